/*
 * Starts playback when a mix row is clicked. It builds a PlaySource from the entry's title and
 * URL, passes it to PlaybackController.play with a one-item list of a new PlayItem at index 0, and
 * then calls the fragment's onPlayStarted.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.service.PlaybackController;

import org.teleal.cling.support.PlaySource;

import java.util.Arrays;
import java.util.List;

final class MixesItemClickListener implements ItemClickListener<ContentEntry> {
    final DeezerMyMixesFragment fragment;

    MixesItemClickListener(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, List<ContentEntry> entries) {
        // A null entry at the clicked position does nothing.
        ContentEntry entry = entries.get(position);
        if (entry != null) {
            PlaySource source = new PlaySource();
            source.name = entry.title;
            source.service = "Deezer";
            source.url = entry.url;
            List<PlayItem> items = Arrays.asList(new PlayItem());
            PlaybackController.play(source, items, 0);
            this.fragment.onPlayStarted();
        }

    }
}
