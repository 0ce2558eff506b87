/*
 * Row click handler that AlbumListFragment installs on its adapter.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.model.deezer.ContentEntry;

import java.util.List;

/**
 * Opens the tapped row's entry.
 */
final class AlbumItemClickListener implements ItemClickListener<ContentEntry> {
    final AlbumListFragment fragment;

    AlbumItemClickListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, List<ContentEntry> entries) {
        // position must lie within entries; a null entry at that place is ignored.
        ContentEntry entry = entries.get(position);
        if (entry != null) {
            fragment.openEntry(entry);
        }
    }
}
