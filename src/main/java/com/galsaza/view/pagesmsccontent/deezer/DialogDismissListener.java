/*
 * Hides the soft keyboard whenever the new-playlist name dialog closes, whatever closed it, using
 * the window token of the dialog's input field. The input method service is read through the
 * fragment's activity, so the fragment must still be attached when the dialog is dismissed.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.galsaza.view.dlg.EditNameDialog;

/**
 * Hide the keyboard upon dialog dismiss.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AddToPlaylistFragment fragment;
    final EditNameDialog dialog;

    DialogDismissListener(AddToPlaylistFragment fragment, EditNameDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(dialog.inputField.getWindowToken(),0);
    }
}
