/*
 * Shows an entry's page items as track rows in one of three header modes, chosen by fields set
 * before the view exists: a non-null seeAll means section mode, listHeader means list mode, and
 * neither means no header. initViews reads those fields to shape the header and the adapter, and
 * bindListeners wires the matching click handlers. onResume fetches the entry's url when it has no
 * items yet and feeds the result to onEntryLoaded. Subclasses can change the adapter and the row
 * handlers through createAdapter and bindRowListeners.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRListView;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.adapter.deezer.BaseTracksAdapter;
import com.galsaza.adapter.deezer.TracksAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.event.StateEvent;
import com.galsaza.model.event.StateEventType;
import com.galsaza.rongtaitingshu.R;

import java.util.Observable;

/**
 * Lists the page items of an entry. As a section (setHeader) the header shows the title and a see
 * all button and the rows are capped; as a list (showHeader) it shows the title, back and more;
 * otherwise it has no header, as inside the charts container.
 */
public class DeezerTracksFragment extends DeezerBaseFragment {
    /**
     * Its page items fill the rows; onEntryLoaded replaces it with the fetched entry.
     */
    ContentEntry entry = null;
    String title;
    Button backButton;
    Button addButton;
    BaseTracksAdapter adapter = null;
    /** The see all text; set only in section mode. */
    String seeAll = null;
    /**
     * Set by showHeader; it is ignored when seeAll is set, because section mode is tested first.
     */
    boolean listHeader = false;
    TrackEntryCallback entryCallback = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and kept, so initViews and bindListeners run only for the first view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_rhapsody_listview, null);
            initViews();
            bindListeners();
            applyTheme();
        }
        return rootView;
    }

    /**
     * Makes the row adapter: TracksAdapter, capped in section mode.
     */
    BaseTracksAdapter createAdapter() {
        TracksAdapter tracks = new TracksAdapter(this);
        // seeAll doubles as the section-mode flag, so setHeader must be called before the view is
        // made for the cap to apply.
        if (seeAll != null) {
            tracks.limitItems();
        }
        return tracks;
    }

    @Override
    public void initViews() {
        View header = rootView.findViewById(R.id.vheader);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtitle);
        backButton = (Button) rootView.findViewById(R.id.vback);
        addButton = (Button) rootView.findViewById(R.id.vmore);
        // Section mode wins over list mode: the back button is gone and the more button carries
        // the see all text instead of an icon.
        if (seeAll != null) {
            header.setVisibility(View.VISIBLE);
            titleView.setText(title);
            backButton.setVisibility(View.GONE);
            addButton.setText(seeAll);
        } else if (listHeader) {
            header.setVisibility(View.VISIBLE);
            titleView.setText(title);
            addButton.setBackgroundResource(R.drawable.select_icon_search_make);
        }

        listView = (PTRListView) rootView.findViewById(R.id.vlist);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // Rows already in the entry show at once; an entry without a page keeps the adapter empty
        // until onResume's load.
        if (entry != null && entry.page != null) {
            adapter.setEntries(entry.page.items);
        }
    }

    @Override
    public void bindListeners() {
        // In section mode the hidden back button gets no listener. Otherwise both buttons share
        // one TracksHeaderClickListener, even when no header is shown.
        if (seeAll != null) {
            addButton.setOnClickListener(new TitleMenuClickListener(this));
        } else {
            View.OnClickListener headerListener = new TracksHeaderClickListener(this);
            backButton.setOnClickListener(headerListener);
            addButton.setOnClickListener(headerListener);
        }
        bindRowListeners();
    }

    /**
     * A row plays its track, its more button opens the options popup.
     */
    void bindRowListeners() {
        adapter.setItemClickListener(new DeezerTrackClickListener(this));
        adapter.setItemSelectListener(new DeezerTrackPlayListener(this));
    }

    @Override
    public void applyTheme() {
        rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
    }

    public void setEntry(ContentEntry entry) {
        this.entry = entry;
    }

    /**
     * Section mode: the header shows the title and the see all text, and the rows are capped.
     */
    public void setHeader(String title, String seeAll) {
        this.title = title;
        this.seeAll = seeAll;
    }

    /**
     * List mode: the header shows title, back and more. Call before the view is made.
     */
    public void showHeader() {
        listHeader = true;
    }

    /**
     * A loaded entry replaces the entry and its items the rows, and the dialog goes; null changes
     * nothing.
     */
    static void onEntryLoaded(DeezerTracksFragment f, ContentEntry e) {
        if (e == null) {
            return;
        }
        // entry is replaced even when the new one has no page; the rows then keep what they
        // showed.
        f.entry = e;
        if (e.page != null) {
            f.adapter.setEntries(e.page.items);
        }
        // The dialog goes even when the page was missing. DeezerLibraryFragment differs here: it
        // keeps the dialog when children are absent.
        WAApplication.instance.showProgressDialog(f.getActivity(), false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the entry has no page items, e.g. an artist opened from a list.
        if (entry != null && (entry.page == null || entry.page.items == null || entry.page.items.size() == 0)) {
            if (entryCallback == null) {
                entryCallback = new TrackEntryCallback(this);
            }
            // The dialog is raised before loading, so an immediate result can hide it.
            showLoading(resources.getString(R.string.loading), 15000L);
            // A result returned at once is applied immediately; a null return changes nothing.
            onEntryLoaded(this, ContentLoader.load(entry.url, entryCallback));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // Redraws the rows (the playing one) when a screen above this one leaves.
        if (data instanceof StateEvent && ((StateEvent) data).getType() == StateEventType.TYPE_FRAGMENT_HIDE && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
