/*
 * Long-press or more-button handler that AlbumListFragment installs; it fills the base class's
 * popup state in the order the popup needs.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemSelectListener;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the options popup for the row's entry with rows 0 to 2 only (play, favourite, add to
 * playlist).
 */
final class AlbumItemSelectListener implements ItemSelectListener<ContentEntry> {
    final AlbumListFragment fragment;

    AlbumItemSelectListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position, List<ContentEntry> entries) {
        ContentEntry entry = entries.get(position);
        if (entry != null) {
            // The entry is turned into a play item, so the popup holds one item, selected at 0.
            List items = Arrays.asList(DeezerItemConverter.fromEntry(entry));
            fragment.setSelectedItems(items, 0);
            fragment.setActions(entry.actions);
            // Hides rows 3 to 7 for this screen from now on; rows 1 and 2 still appear only when
            // the entry has their action.
            fragment.updateOptions(false, 3, 4, 5, 6, 7);
            // The popup uses the fragment's rootView only to reach its window and opens at the
            // bottom of the screen.
            fragment.showOptionsPopup(fragment.rootView);
        }
    }
}
