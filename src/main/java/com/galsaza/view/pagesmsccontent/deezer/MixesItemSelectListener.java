/*
 * Opens the options popup for a selected mix row after making that entry the only selected item
 * and giving its actions to the fragment.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemSelectListener;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;

import java.util.Arrays;
import java.util.List;

final class MixesItemSelectListener implements ItemSelectListener<ContentEntry> {
    final DeezerMyMixesFragment fragment;

    MixesItemSelectListener(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position, List<ContentEntry> entries) {
        ContentEntry entry = entries.get(position);
        if (entry != null) {
            // The selection holds just this entry at index 0, while setSourceList keeps the full
            // list and the row's position.
            List items = Arrays.asList(DeezerItemConverter.fromEntry(entry));
            this.fragment.setSelectedItems(items, 0);
            this.fragment.setActions(entry.actions);
            this.fragment.updateOptions(false, 2, 3, 4, 5, 6, 7);
            this.fragment.setSourceList(entries, position);
            this.fragment.showOptionsPopup(this.fragment.rootView);
        }

    }
}
