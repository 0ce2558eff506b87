/*
 * Handles the reply to the request for the new-list option. A failure retries the same URL, and
 * the fourth failure in a row dispatches the Deezer fallback action. A non-null reply opens a name
 * dialog wired to three helpers sharing the fragment: NewPlaylistDialogCallback sends the name to
 * the reply entry's URL, DialogDismissListener hides the keyboard, and EmptyNameButtonToggler
 * gates the confirm button.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.dlg.EditNameDialog;

/**
 * A callback that handles the result of creating a new playlist.
 */
final class CreatePlaylistCallback implements ActionCallback {
    final AddToPlaylistFragment fragment;
    private String url = null;
    /**
     * Reset on each non-null reply, so only consecutive failures count toward the limit of three
     * retries.
     */
    private int retryCount = 0;

    public CreatePlaylistCallback(AddToPlaylistFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onFailure() {
        retryCount++;
        if (retryCount <= 3)  {
            // A blank URL skips the reload but still counts the failure, so no further request is
            // made.
            if (!StringUtils.isBlank(url)) {
                ContentLoader.load(url, this);
            }
        } else {
            Log.i("Deezer", "FragDeezerAddToPlaylist中createNewPlaylist失败超过3次");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null) {
            retryCount = 0;
            // The dialog needs a live activity as its context, so a reply that arrives after the
            // fragment is detached opens nothing.
            if (entry != null && fragment.getActivity() != null) {
                EditNameDialog dialog = new EditNameDialog(fragment.getActivity());
                dialog.setClosable(false);
                dialog.setTitle(fragment.context.getString(R.string.create_new_playlist));
                dialog.setHint(fragment.context.getString(R.string.please_enter_a_name));
                dialog.setClosable(false);
                dialog.setOnDismissListener(new DialogDismissListener(fragment, dialog));
                // The reply entry, not the fragment's selection, supplies the URL that the chosen
                // name is sent to.
                dialog.setCallback(new NewPlaylistDialogCallback(fragment, dialog, entry));
                dialog.setButtonStateListener(new EmptyNameButtonToggler(fragment));
                dialog.show();
            }
        }
    }
}
