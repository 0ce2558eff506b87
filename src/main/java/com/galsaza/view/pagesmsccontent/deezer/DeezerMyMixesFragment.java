/*
 * Shows a paged list of mixes in a pull-to-refresh list under a header bar. onResume requests the
 * first page of the playlist given to setPlaylist through ContentLoader. Pulling from the list's
 * end lets MixesRefreshListener request the next page. MixesEntryCallback passes each result to
 * onMixesLoaded, which replaces or appends adapter entries. The callback, refresh listener and
 * click listeners all read and write the package-visible fields playlist, playlistId, adapter and
 * entryCallback, so these are shared state. Views are built only while rootView is null, so a
 * recreated view reuses the existing hierarchy.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.pulltorefresh.library.view.Mode;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.adapter.deezer.TracksAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.event.StateEvent;
import com.galsaza.model.event.StateEventType;
import com.galsaza.rongtaitingshu.R;

import java.util.List;
import java.util.Observable;

public final class DeezerMyMixesFragment extends DeezerBaseFragment {
    /**
     * Holds the last page received; its page.next.link is what the refresh listener loads next.
     */
    ContentEntry playlist = null;
    TracksAdapter adapter = null;
    private View.OnClickListener clickListener = new MixesClickListener(this);
    Button backButton;
    Button moreButton;
    private TextView titleView;
    /**
     * URL of the page being requested. onResume sets it to the playlist URL and the refresh
     * listener sets it to the next-page link; retries in MixesEntryCallback reuse whatever it
     * holds.
     */
    String playlistId = "";
    /**
     * Created lazily and shared by onResume and the refresh listener, so its retry count spans
     * both kinds of request.
     */
    MixesEntryCallback entryCallback = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_rhapsody_listview, null);
            initViews();
            // bindListeners uses the adapter, list and buttons that initViews creates, so it must
            // run second.
            bindListeners();

            rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
        }

        return rootView;
    }

    /**
     * Applies a loaded page. With loadMore the page's items are appended to the adapter's current
     * list; otherwise they replace it. silent is used for the value requestPage returns directly:
     * with it, a null or empty result leaves the list, the empty view and the progress dialog
     * untouched, so the callback's result decides.
     */
    void onMixesLoaded(ContentEntry entry, boolean loadMore, boolean silent) {
        if (entry == null) {
            if (!silent) {
                WAApplication.instance.showProgressDialog(this.getActivity(), false, null);
            }
        } else {
            this.playlist = entry;
            boolean hasItems = entry != null && entry.page != null && entry.page.items != null && entry.page.items.size() > 0;

            // Appending an empty next page leaves the list as it is and shows a no-more-results
            // toast.
            if (loadMore) {
                if (hasItems) {
                    List<ContentEntry> items = this.adapter.getEntries();
                    if (items != null) {
                        items.addAll(entry.page.items);
                        this.adapter.setEntries(items);
                    }
                } else {
                    WAApplication.instance.showToast(this.getActivity(), this.resources.getString(R.string.msg_ttpod_search_no_more_results));
                }
            } else if (hasItems) {
                this.adapter.setEntries(entry.page.items);
                this.showEmptyView(this.rootView, false, null);
            } else if (!silent) {
                this.adapter.setEntries(null);
                this.showEmptyView(this.rootView, true, this.resources.getString(R.string.no_favorite_mixes));
            }

            // Runs for any non-null entry but an empty silent one.
            if (hasItems || !silent) {
                WAApplication.instance.showProgressDialog(this.getActivity(), false, null);
            }
        }
    }

    public final void setPlaylist(ContentEntry playlist) {
        this.playlist = playlist;
    }

    @Override
    public final void initViews() {
        View headerBar = this.rootView.findViewById(R.id.vheader);
        headerBar.setVisibility(View.VISIBLE);
        this.titleView = (TextView) rootView.findViewById(R.id.vtitle);
        this.titleView.setText(this.resources.getString(R.string.my_mixes).toUpperCase());
        this.backButton = (Button) rootView.findViewById(R.id.vback);
        this.moreButton = (Button) rootView.findViewById(R.id.vmore);
        this.moreButton.setBackgroundResource(R.drawable.select_icon_search_make);
        moreButton.setVisibility(View.VISIBLE);

        this.listView = (PTRListView) rootView.findViewById(R.id.vlist);
        this.listView.getRefreshableView().setDivider(null);
        this.adapter = new TracksAdapter(this);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void bindListeners() {
        this.listView.setOnRefreshListener(new MixesRefreshListener(this));
        this.backButton.setOnClickListener(this.clickListener);
        this.moreButton.setOnClickListener(this.clickListener);
        this.adapter.setItemClickListener(new MixesItemClickListener(this));
        this.adapter.setItemSelectListener(new MixesItemSelectListener(this));
    }

    @Override
    public final void applyTheme() {
        this.rootView.setBackgroundColor(this.resources.getColor(R.color.content_bg));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling from the end, not the start, triggers MixesRefreshListener, so a pull means
        // loading more.
        this.listView.setMode(Mode.PULL_FROM_END);
        this.listView.setJustScrolling(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Deezer", "onResume....");
        // Loads only when a playlist is set and nothing is shown yet, so returning to a filled
        // list does not reload it.
        if (this.playlist != null && (this.adapter.getEntries() == null || this.adapter.getEntries().size() == 0)) {
            if (this.entryCallback == null) {
                this.entryCallback = new MixesEntryCallback(this);
            }

            this.showLoading(this.resources.getString(R.string.loading), 15000L);
            // Resetting playlistId to the playlist URL starts again from the first page, even if
            // earlier refreshes moved it to a later link.
            this.playlistId = this.playlist.url;
            // The value requestPage returns directly is applied silently; results that arrive
            // through entryCallback go through onMixesLoaded with silent false.
            this.onMixesLoaded(ContentLoader.requestPage(this.playlistId, false, this.entryCallback), false, true);
        }

    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        if (data instanceof StateEvent) {
            StateEvent event = (StateEvent)data;
            if (event.getType() == StateEventType.TYPE_FRAGMENT_HIDE) {
                // On a fragment-hide event the adapter refresh is posted to the handler instead of
                // being run inside update.
                this.handler.post(new NotifyAdapterTask(this));
            }
        }
    }
}
