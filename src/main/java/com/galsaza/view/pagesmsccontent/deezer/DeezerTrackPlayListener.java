/*
 * Prepares the options popup for a selected Deezer track. The entry becomes a single PlayItem,
 * handed to the fragment as the selection at index 0. The whole list and the position go to
 * setSourceList, and the popup is shown anchored to the fragment's root view.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemSelectListener;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;

import java.util.Arrays;
import java.util.List;

/**
 * Deezer的歌曲项被选择的时候会触发此listener。
 * 把该歌曲交给fragment，并更新菜单和播放状态。
 */
final class DeezerTrackPlayListener implements ItemSelectListener<ContentEntry> {

    final DeezerTracksFragment fragment;

    DeezerTrackPlayListener(DeezerTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position, List<ContentEntry> items) {
        // A null list or a null entry is ignored, and position must be a valid index into items.
        if (items == null || items.get(position) == null) {
            return;
        }
        ContentEntry entry = items.get(position);
        PlayItem item = DeezerItemConverter.fromEntry(entry);
        // Only the chosen track is in the selection, while setSourceList separately receives every
        // entry and the position.
        fragment.setSelectedItems(Arrays.asList(item), 0);

        // Options 6 and 7 are always shown. An entry without a stream URL then also shows option 5
        // and disables play, otherwise the play options are restored.
        fragment.updateOptions(true, 6, 7);
        fragment.setTitle(entry.title);
        fragment.setSourceList(items, position);

        if (entry.streamUrl == null) {
            fragment.updateOptions(true, 5);
            fragment.setPlayOptionsEnabled(false);
         } else {
             fragment.restorePlayOptions();
         }
        // The popup is shown only after the title and options are set, so it opens with the state
        // for this entry.
        fragment.showOptionsPopup(fragment.rootView);
    }
}
