/*
 * Only afterTextChanged acts; the other two methods are required by TextWatcher and left empty.
 */
package com.galsaza.view.dlg;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the input text, with the confirm button, to the dialog's
 * ButtonStateListener when one is set.
 */
final class NameTextWatcher implements TextWatcher
{
    final EditNameDialog dialog;

    NameTextWatcher(EditNameDialog editnamedialog)
    {
        dialog = editnamedialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // The listener field is read on every change, so a listener set later takes over from the
        // next edit. The check skips changes made before any listener is set.
        if (dialog.buttonStateListener != null)
            dialog.buttonStateListener.onTextChanged(s, dialog.confirmButton);
    }
}
