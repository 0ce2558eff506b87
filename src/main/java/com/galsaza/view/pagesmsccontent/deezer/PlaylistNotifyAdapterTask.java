/*
 * A Runnable that makes the playlist fragment's adapter redraw its rows when run; it does nothing
 * while that adapter is null.
 */
package com.galsaza.view.pagesmsccontent.deezer;

/**
 * Redraws the playlist's rows when run from the fragment's handler.
 */
final class PlaylistNotifyAdapterTask implements Runnable {
    final DeezerPlaylistFragment fragment;

    PlaylistNotifyAdapterTask(DeezerPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // adapter is only set by initViews, so it can still be null when this runs.
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
