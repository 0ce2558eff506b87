package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.service.PlaybackController;

import org.teleal.cling.support.PlaySource;

import java.util.ArrayList;
import java.util.List;

/**
 * A click listener that plays the clicked Deezer track, or reports that it is not available.
 */
final class DeezerTrackClickListener implements ItemClickListener<ContentEntry> {
    final DeezerTracksFragment fragment;

    DeezerTrackClickListener(DeezerTracksFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null entry is ignored. An entry without a stream URL only shows a toast, so nothing is
     * queued or played.
     */
    @Override
    public final void onItemClick(int position, List<ContentEntry> items) {
        if (items.get(position) == null) {
            return;
        }

        if (items.get(position).streamUrl == null) {
            WAApplication.instance.showToast(fragment.getActivity(), fragment.context.getString(R.string.this_track_is_not_available));
        } else {
            // The descriptor's fields come from the fragment's current entry, not the clicked
            // item. Only position identifies the clicked track.
            PlaySource source = new PlaySource();
            source.name = fragment.entry.id;
            source.service = "Deezer";
            source.url = fragment.entry.url;

            // One play item per track of the list
            List<PlayItem> playItems = new ArrayList<PlayItem>();
            for (int k = 0; k < items.size(); k++) {
                playItems.add(DeezerItemConverter.fromEntry(items.get(k)));
            }

            PlaybackController.play(source, playItems, position);
            fragment.onPlayStarted();
        }
    }
}
