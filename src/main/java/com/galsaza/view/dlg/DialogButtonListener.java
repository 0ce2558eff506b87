/*
 * One instance serves both buttons of an EditNameDialog and tells them apart by identity.
 */
package com.galsaza.view.dlg;

import android.view.View;

/**
 * Passes cancel to callback.onCancel() and confirm to callback.onConfirm(text). Does nothing
 * without a callback.
 */
final class DialogButtonListener implements View.OnClickListener
{
    final EditNameDialog dialog;

    DialogButtonListener(EditNameDialog editnamedialog)
    {
        dialog = editnamedialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (dialog.callback == null)
            return;
        if (view == dialog.cancelButton)
            dialog.callback.onCancel();
        else if (view == dialog.confirmButton)
            dialog.callback.onConfirm(dialog.inputField.getText().toString());
    }
}
