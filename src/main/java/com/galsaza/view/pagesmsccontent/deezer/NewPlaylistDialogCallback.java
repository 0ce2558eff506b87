/*
 * Finishes creating a playlist from the name dialog. Cancel and confirm both hide the keyboard and
 * dismiss the dialog. Confirm then sends the name to the URL of the entry returned for the
 * new-list option. The reply goes to AddToPlaylistCallback, which toasts the server message and
 * leaves the screen.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.DialogCallback;
import com.galsaza.view.dlg.EditNameDialog;

import java.net.URLEncoder;

/**
 * A callback that handles the result of EditNameDialog that works just for adding a new playlist.
 */
final class NewPlaylistDialogCallback implements DialogCallback {
    final AddToPlaylistFragment fragment;
    final EditNameDialog dialog;
    final ContentEntry entry;

    NewPlaylistDialogCallback(AddToPlaylistFragment fragment, EditNameDialog dialog, ContentEntry entry) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public final void onCancel() {
        InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(dialog.inputField.getWindowToken(),0);
        dialog.dismiss();
    }

    @Override
    public final void onConfirm(String input) {
        InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(dialog.inputField.getWindowToken(),0);

        // The dialog is dismissed before the name is checked, so a blank name closes it and only
        // shows a toast, and the user must start again.
        dialog.dismiss();
        if(StringUtils.isBlank(input.trim())) {
            Toast.makeText(fragment.getActivity(), fragment.context.getString(R.string.name_can_not_be_blank), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Example: My Mix gives entry.url plus ?name=My+Mix, since URLEncoder turns spaces into
        // plus signs. The trim runs after encoding, so leading or trailing spaces stay as plus
        // signs.
        String url = entry.url + String.format("?name=%s", URLEncoder.encode(input).trim());
        // Reusing AddToPlaylistCallback gives the same three retries, the toast and the back-stack
        // pop on success.
        ContentLoader.load(url, new AddToPlaylistCallback(fragment, url));
    }
}
