/*
 * Shows one playlist's tracks under a header image and a line with the track count and total
 * duration, with options to play tracks, remove a track or delete the playlist. The playlist comes
 * from setPlaylist before the view is built. initViews fills the list from it, and onResume
 * fetches it through ContentLoader while the adapter is still empty. The fetch result goes to
 * onPlaylistLoaded, which replaces the entries, the summary and the image. Option handlers find
 * the matching action URL on the selected track and start a ContentLoader request whose callback
 * does the follow-up work.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.adapter.deezer.PlaylistAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;
import com.galsaza.model.event.StateEvent;
import com.galsaza.model.event.StateEventType;
import com.galsaza.rongtaitingshu.R;

import java.util.List;
import java.util.Observable;

public final class DeezerPlaylistFragment extends DeezerBaseFragment {
    /**
     * initViews reads this for the title, entries and header, so setPlaylist must be called before
     * onCreateView for them to show.
     */
    ContentEntry playlist = null;
    PlaylistAdapter adapter = null;
    private View.OnClickListener clickListener = new PlaylistClickListener(this);
    Button backButton;
    Button moreButton;
    private TextView titleView;
    private ImageView headerImage = null;
    TextView infoText = null;
    boolean editMode = false;
    ChartsPlaylistsFragment editListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_rhapsody_listview, null);
            initViews();
            bindListeners();

            rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
        }

        return rootView;
    }

    @Override
    public final void initViews() {
        View headerBar = this.rootView.findViewById(R.id.vheader);
        headerBar.setVisibility(View.VISIBLE);
        this.titleView = (TextView) this.rootView.findViewById(R.id.vtitle);
        // onPlaylistLoaded never changes the title, so it stays as set here, and it is empty when
        // no playlist was given.
        this.titleView.setText(this.playlist == null ? "" : this.playlist.title.toUpperCase());
        this.backButton = (Button) this.rootView.findViewById(R.id.vback);
        this.moreButton = (Button) this.rootView.findViewById(R.id.vmore);
        this.moreButton.setBackgroundResource(R.drawable.select_icon_more);
        this.moreButton.setVisibility(View.VISIBLE);

        this.listView = (PTRListView) this.rootView.findViewById(R.id.vlist);
        this.listView.getRefreshableView().setDivider(null);
        this.adapter = new PlaylistAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Entries already on the passed playlist are shown at once, which also makes onResume skip
        // its fetch.
        if (this.playlist != null && this.playlist.page != null && this.playlist.page.items != null && this.playlist.page.items.size() > 0) {
            this.adapter.setEntries(this.playlist.page.items);
        }

        ContentEntry entry = this.playlist;
        View headerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.deezer_playlist_header, null);
        // The header is five sixths of the screen width high, multiplied before dividing in
        // integers: a width of 720 gives 600.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(WAApplication.instance.screenWidth, WAApplication.instance.screenWidth * 5 / 6);
        headerView.setLayoutParams(layoutParams);
        this.headerImage = (ImageView) headerView.findViewById(R.id.playlist_image);
        this.infoText = (TextView) headerView.findViewById(R.id.playlist_info);
        this.listView.getRefreshableView().addHeaderView(headerView);
        if (entry != null) {
            this.loadImage(this.headerImage, ContentEntry.getPictureUrl(entry.picture));
            if (entry.page != null) {
                String summary = this.buildDurationSummary(entry.page.items);
                this.infoText.setText(summary);
            }
        }

    }

    // Builds "<count> Tracks · [hh:]mm:ss" from the summed track durations
    private String buildDurationSummary(List<ContentEntry> tracks) {
        // Returns an empty string for a null or empty list. Null tracks add nothing to the sum but
        // are still counted by tracks.size().
        String summary = "";
        if (tracks != null && tracks.size() != 0) {
            int trackCount = tracks.size();
            int totalSeconds = 0;

            for(int index = 0; index < tracks.size(); ++index) {
                ContentEntry track = tracks.get(index);
                if (track != null) {
                    // Durations are summed as seconds in an int; for example, tracks of 200, 185
                    // and 3340 give 3725.
                    totalSeconds += track.duration;
                }
            }

            // 3725 splits into 1 hour and a rest of 125, which is 2 minutes and 5 seconds, giving
            // 01:02:05. Without a full hour the text still starts with 00:, so 185 gives 00:03:05.
            long hours = totalSeconds / 3600L;
            long rest = totalSeconds % 3600L;
            long minutes = rest / 60L;
            long seconds = rest % 60L;
            String time;
            // Any part below 10 gets a leading zero so each field has two digits; 100 hours or
            // more print in full.
            if (hours <= 0L) {
                time = "00:";
                String padding;
                if (minutes < 10L) {
                    padding = "0";
                } else {
                    padding = "";
                }

                time = time + padding + minutes + ":";
                if (seconds < 10L) {
                    padding = "0";
                } else {
                    padding = "";
                }

                time = time + padding + seconds;
            } else {
                String padding;
                if (hours < 10L) {
                    padding = "0";
                } else {
                    padding = "";
                }

                time = padding + hours + ":";
                if (minutes < 10L) {
                    padding = "0";
                } else {
                    padding = "";
                }

                time = time + padding + minutes + ":";
                if (seconds < 10L) {
                    padding = "0";
                } else {
                    padding = "";
                }

                time = time + padding + seconds;
            }

            // For example, 3 tracks totalling 3725 seconds give 3, the localized Tracks word, a
            // middle dot and 01:02:05.
            summary = trackCount + " " + this.resources.getString(R.string.Tracks) + " · " + time;
        }

        return summary;
    }

    /**
     * Applies a fetched playlist only when it has at least one track. A null or empty result keeps
     * the current playlist and views and, unless silent, only passes false to showProgressDialog.
     * A non-empty result replaces the playlist, entries, summary line and header image.
     */
    private void onPlaylistLoaded(ContentEntry entry, boolean silent) {
        boolean hasItems = entry != null && entry.page != null && entry.page.items != null && entry.page.items.size() > 0;

        if (!hasItems) {
            if (!silent) {
                WAApplication.instance.showProgressDialog(this.getActivity(), false, null);
            }
        } else {
            this.playlist = entry;
            this.adapter.setEntries(entry.page.items);
            String summary = this.buildDurationSummary(entry.page.items);
            this.infoText.setText(summary);
            this.loadImage(this.headerImage, ContentEntry.getPictureUrl(entry.picture));
            WAApplication.instance.showProgressDialog(this.getActivity(), false, null);
        }
    }

    /**
     * Takes the non-silent path, so an empty result hides the dialog.
     */
    static void onEntryLoaded(DeezerPlaylistFragment fragment, ContentEntry entry) {
        fragment.onPlaylistLoaded(entry, false);
    }

    /**
     * Selects the given list with position 0.
     */
    static void selectFirst(DeezerPlaylistFragment fragment, List list) {
        fragment.setSelectedItems(list, 0);
    }

    /**
     * Gives other classes in this package the private duration summary.
     */
    static String durationSummary(DeezerPlaylistFragment fragment, List list) {
        return fragment.buildDurationSummary(list);
    }

    @Override
    protected final void onAddToPlaylistOption() {
        super.onAddToPlaylistOption();
    }

    @Override
    protected final void onDeletePlaylistOption() {
        // Acts only when hasPopupSelection is true; the item is then read from optionsPopup.items
        // at optionsPopup.position.
        if (this.hasPopupSelection()) {
            PlayItem item = this.optionsPopup.items.get(this.optionsPopup.position);
            // Only DeezerItemConverter items carry the entry whose actions hold the delete URL.
            if (item != null && item instanceof DeezerItemConverter) {
                String url = "";
                DeezerItemConverter deezerItem = (DeezerItemConverter)item;
                if (deezerItem.entry != null && deezerItem.entry.actions != null && deezerItem.entry.actions.size() != 0) {
                    for(int index = 0; index < deezerItem.entry.actions.size(); ++index) {
                        ContentEntry action = deezerItem.entry.actions.get(index);
                        // The first action whose type contains playlist.delete supplies the URL;
                        // the break ignores any later match.
                        if (action.type.contains("playlist.delete")) {
                            url = action.url;
                            ContentLoader.load(url, new DeletePlaylistCallback(this, url));
                            break;
                        }
                    }

                    // The popup is dismissed whenever the entry has actions, whether or not a
                    // delete action was found.
                    if (this.optionsPopup != null && this.optionsPopup.isShowing()) {
                        this.optionsPopup.dismiss();
                    }
                }
            }

        }
    }

    @Override
    protected final void onRemoveFromPlaylistOption() {
        if (this.hasPopupSelection()) {
            PlayItem item = this.optionsPopup.items.get(this.optionsPopup.position);
            if (item != null && item instanceof DeezerItemConverter) {
                String url = "";
                DeezerItemConverter deezerItem = (DeezerItemConverter)item;
                if (deezerItem.entry != null && deezerItem.entry.actions != null && deezerItem.entry.actions.size() != 0) {
                    for(int index = 0; index < deezerItem.entry.actions.size(); ++index) {
                        ContentEntry action = deezerItem.entry.actions.get(index);
                        // Same lookup as the delete option, but for playlist.remove;
                        // RemoveTrackCallback also receives the track entry along with the URL.
                        if (action.type.contains("playlist.remove")) {
                            url = action.url;
                            ContentLoader.load(url, new RemoveTrackCallback(this, url, deezerItem.entry));
                            break;
                        }
                    }

                    if (this.optionsPopup != null && this.optionsPopup.isShowing()) {
                        this.optionsPopup.dismiss();
                    }
                }
            }

        }
    }

    public final void setPlaylist(ContentEntry playlist) {
        // A null playlist is ignored, and one with the current playlist's URL is not stored, so a
        // playlist that a load has already filled is kept.
        if (playlist != null && (this.playlist == null || !this.playlist.url.equals(playlist.url))) {
            this.playlist = playlist;
        }

    }

    /**
     * Only stores the values; no view changes here.
     */
    public final void setEditOptions(boolean editMode, ChartsPlaylistsFragment editListener) {
        this.editMode = editMode;
        this.editListener = editListener;
    }

    @Override
    public final void bindListeners() {
        this.backButton.setOnClickListener(this.clickListener);
        this.moreButton.setOnClickListener(this.clickListener);
        this.adapter.setItemClickListener(new PlaylistItemClickListener(this));
        this.adapter.setItemSelectListener(new PlaylistItemSelectListener(this));
    }

    @Override
    public final void applyTheme() {
        this.rootView.setBackgroundColor(this.resources.getColor(R.color.content_bg));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Deezer", "onResume....");
        // Fetches only when a playlist is set and the adapter is empty, so returning to a filled
        // list does not reload it.
        if (this.playlist != null && (this.adapter.getEntries() == null || this.adapter.getEntries().size() == 0)) {
            this.showLoading(this.resources.getString(R.string.loading), 15000L);
            // The value load returns directly is applied silently; PlaylistEntryCallback gets the
            // same playlist URL for the response path.
            this.onPlaylistLoaded(ContentLoader.load(this.playlist.url, new PlaylistEntryCallback(this, this.playlist.url)), true);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (data instanceof StateEvent) {
            StateEvent event = (StateEvent)data;
            if (event.getType() == StateEventType.TYPE_FRAGMENT_HIDE) {
                // On fragment hide, the adapter refresh is posted to the handler rather than run
                // inside update.
                this.handler.post(new PlaylistNotifyAdapterTask(this));
            }
        }
    }
}
