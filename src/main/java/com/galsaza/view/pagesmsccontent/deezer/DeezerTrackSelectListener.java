/*
 * Turns a click on a playlist row into a request for the fragment's selected entry. The row's
 * param is appended as the p query value to the selected entry's URL. The reply goes to
 * CreatePlaylistCallback when the param names a new list, and to AddToPlaylistCallback otherwise.
 * Each callback gets the same URL so it can retry it.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.Section;

import java.util.List;

/**
 * A listener that adds the selected entry to the clicked playlist, or starts creating a new playlist.
 */
final class DeezerTrackSelectListener implements ItemClickListener<Section> {
    final AddToPlaylistFragment fragment;

    @Override
    public final void onItemClick(int position, List<Section> items) {
        Section section = items.get(position);

        if (section == null) {
            return;
        }

        // Nothing is sent until setSelectedEntry or a completed load has set the selection.
        ContentEntry selectedEntry = fragment.selectedEntry;
        if (selectedEntry == null)  {
            return;
        }

        // 如果是新建List，就弹出新建列表的dialog
        boolean newListRequired = section.param.toLowerCase().contains("new");
        if(newListRequired) {

            // Example: a url of u and a param of New gives u?p=New. The param is inserted as is,
            // and the case-insensitive match means NEW_LIST also opens the name dialog.
            String requestUrl = selectedEntry.url + String.format("?p=%s", section.param);
            ContentLoader.load(requestUrl, new CreatePlaylistCallback(fragment, requestUrl));
        } else {
            // Add to the chosen playlist
            String requestUrl = selectedEntry.url + String.format("?p=%s", section.param);
            ContentLoader.load(requestUrl, new AddToPlaylistCallback(fragment, requestUrl));
        }
    }

    DeezerTrackSelectListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
