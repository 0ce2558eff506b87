/*
 * Called from a button click on the main thread; input is the raw field text.
 */
package com.galsaza.view.dlg;

/**
 * Receives the buttons of EditNameDialog: cancel, or confirm with the entered text.
 */
public interface DialogCallback
{
    void onCancel();

    void onConfirm(String input);
}
