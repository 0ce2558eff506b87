package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.service.PlaybackController;

import java.util.Arrays;
import java.util.List;

final class MixesItemClickListener implements ItemClickListener<ContentEntry> {
    final DeezerMyMixesFragment fragment;

    MixesItemClickListener(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, List<ContentEntry> entries) {
        ContentEntry entry = entries.get(position);
        if (entry != null) {
            org.teleal.cling.support.c.a.a.d.a_2 source = new org.teleal.cling.support.c.a.a.d.a_2();
            source.b = entry.title;
            source.c = "Deezer";
            source.d = entry.url;
            List<PlayItem> items = Arrays.asList(new PlayItem());
            PlaybackController.play(source, items, 0);
            this.fragment.onPlayStarted();
        }

    }
}
