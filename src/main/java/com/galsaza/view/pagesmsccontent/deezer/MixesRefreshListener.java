/*
 * Runs when the mixes list is pulled from its end. If the last page has a next link, it requests
 * that page as a load-more; otherwise it only ends the refresh.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.widget.ListView;

import com.pulltorefresh.library.view.OnRefreshListener;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.view.alarm.util.StringUtils;

final class MixesRefreshListener implements OnRefreshListener<ListView> {
    final DeezerMyMixesFragment fragment;

    MixesRefreshListener(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Needs the playlist, its page, page.next and a non-empty next link; if any of them is
        // missing, there is no further page.
        if (this.fragment.playlist != null && this.fragment.playlist.page != null && this.fragment.playlist.page.next != null && !StringUtils.isEmpty(this.fragment.playlist.page.next.link)) {
            if (this.fragment.entryCallback == null) {
                this.fragment.entryCallback = new MixesEntryCallback(this.fragment);
            }

            // Storing the link in playlistId lets MixesEntryCallback retry this same page on
            // failure.
            this.fragment.playlistId = this.fragment.playlist.page.next.link;
            ContentLoader.requestPage(this.fragment.playlistId, true, this.fragment.entryCallback);
        } else {
            // Nothing else ends the refresh on this path, so CompleteRefreshTask is posted here.
            this.fragment.handler.post(new CompleteRefreshTask(this.fragment));
        }
    }
}
