/*
 * Keeps the name dialog's confirm button enabled and blue while its text is non-empty, and greyed
 * and disabled while it is empty.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.widget.Button;

import com.galsaza.app.WAApplication;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.dlg.ButtonStateListener;

/**
 * Enables the dialog's confirm button only while the entered playlist name is not empty.
 */
final class EmptyNameButtonToggler implements ButtonStateListener {
    final AddToPlaylistFragment fragment;

    EmptyNameButtonToggler(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, Button confirm) {
        // Any character counts, so a name made only of spaces enables the button.
        // NewPlaylistDialogCallback then rejects that name after trimming.
        if(s.length() > 0) {
            confirm.setTextColor(WAApplication.instance.getResources().getColor(R.color.blue_txt_normal));
            confirm.setEnabled(true);
        } else {
            confirm.setTextColor(WAApplication.instance.getResources().getColor(R.color.gray_light));
            confirm.setEnabled(false);
        }
    }
}
