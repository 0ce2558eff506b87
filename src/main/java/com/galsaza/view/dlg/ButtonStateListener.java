/*
 * The listener alone sets confirm's state; EditNameDialog never enables or disables it itself.
 */
package com.galsaza.view.dlg;

import android.widget.Button;

/**
 * Gets EditNameDialog's text and its confirm button, at once and on each change of the text, so
 * it can enable or disable confirm.
 */
public interface ButtonStateListener
{
    void onTextChanged(CharSequence s, Button confirm);
}
