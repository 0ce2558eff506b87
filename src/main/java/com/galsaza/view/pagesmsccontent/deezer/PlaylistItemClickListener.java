/*
 * Plays a clicked track of DeezerPlaylistFragment. A track without a stream URL only shows a
 * not-available toast. Otherwise the whole list becomes the play queue, starting at the clicked
 * track, under a PlaySource built from the fragment playlist's title and URL.
 */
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

final class PlaylistItemClickListener implements ItemClickListener<ContentEntry> {
    final DeezerPlaylistFragment fragment;

    PlaylistItemClickListener(DeezerPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, List<ContentEntry> tracks) {
        ContentEntry track = tracks.get(position);
        if (track != null) {
            // A null streamUrl marks a track that cannot be streamed.
            if (tracks.get(position).streamUrl == null) {
                WAApplication.instance.showToast(this.fragment.getActivity(), this.fragment.resources.getString(R.string.this_track_is_not_available));
            } else if (position >= 0 && position < tracks.size()) {
                PlaySource source = new PlaySource();
                source.name = this.fragment.playlist.title;
                source.service = "Deezer";
                source.url = this.fragment.playlist.url;
                // One PlayItem per track, so the queue holds the list's tracks and position
                // points at the clicked track.
                ArrayList<PlayItem> items = new ArrayList<>();

                for(int index = 0; index < tracks.size(); ++index) {
                    items.add(DeezerItemConverter.fromEntry(tracks.get(index)));
                }

                // Clicking the third of ten tracks queues all ten and passes position 2. Tracks
                // without a stream URL are queued as well.
                PlaybackController.play(source, items, position);
                this.fragment.onPlayStarted();
            }

        }
    }
}
