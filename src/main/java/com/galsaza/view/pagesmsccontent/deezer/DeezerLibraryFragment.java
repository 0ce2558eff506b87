/*
 * Shows a library's parts in a pull-to-refresh list. The caller sets libraryEntry before the
 * screen resumes, onResume fetches that entry's url through ContentLoader, and onEntryLoaded fills
 * the TracksAdapter with the entry's children. Both header buttons share one
 * MyLibraryClickListener, and a row tap goes to LibraryItemClickListener, which opens the part.
 * The view is built once and reused when the fragment comes back.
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
import com.galsaza.adapter.deezer.TracksAdapter;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

/**
 * The user's library: lists its parts (favourite mixes, playlists) and opens them.
 */
public final class DeezerLibraryFragment extends DeezerBaseFragment {
    ContentEntry libraryEntry = null;
    TracksAdapter adapter = null;
    /**
     * Shared by the back and more buttons.
     */
    private View.OnClickListener clickListener = new MyLibraryClickListener(this);
    Button backButton;
    Button moreButton;
    /**
     * Made on the first load and then reused, so every load of this fragment reports to the same
     * callback.
     */
    MyLibraryEntryCallback entryCallback = null;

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

    @Override
    public final void initViews() {
        rootView.findViewById(R.id.vheader).setVisibility(View.VISIBLE);
        TextView titleView = (TextView) rootView.findViewById(R.id.vtitle);
        titleView.setText(resources.getString(R.string.my_library_title));
        backButton = (Button) rootView.findViewById(R.id.vback);
        moreButton = (Button) rootView.findViewById(R.id.vmore);
        moreButton.setBackgroundResource(R.drawable.select_icon_search_make);
        moreButton.setVisibility(View.VISIBLE);

        // The adapter is attached at once but stays empty until onEntryLoaded gives it the
        // children.
        listView = (PTRListView) rootView.findViewById(R.id.vlist);
        adapter = new TracksAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void bindListeners() {
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        adapter.setItemClickListener(new LibraryItemClickListener(this));
    }

    @Override
    public final void applyTheme() {
        rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
    }

    public void setLibraryEntry(ContentEntry e) {
        libraryEntry = e;
    }

    /**
     * Lists the loaded library's parts and hides the dialog; null changes nothing.
     */
    static void onEntryLoaded(DeezerLibraryFragment f, ContentEntry e) {
        // An entry without children leaves both the rows and the dialog as they are; the dialog is
        // hidden only once rows arrive.
        if (e == null || e.children == null) {
            return;
        }
        f.adapter.setEntries(e.children.entries);
        WAApplication.instance.showProgressDialog(f.getActivity(), false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while no part is listed, so coming back does not refetch.
        if (libraryEntry != null && (adapter.getEntries() == null || adapter.getEntries().size() == 0)) {
            if (entryCallback == null) {
                entryCallback = new MyLibraryEntryCallback(this);
            }
            // The loading dialog comes up before the fetch starts, so a result handed back at once
            // can already hide it.
            showLoading(resources.getString(R.string.loading), 15000L);
            // Whatever load returns at once goes straight through onEntryLoaded; a null return
            // leaves the list empty for now.
            onEntryLoaded(this, ContentLoader.load(libraryEntry.url, entryCallback));
        }
    }
}
