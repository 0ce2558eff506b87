/*
 * Shows the user's playlists so the selected entry can be added to one of them or to a new list.
 * On resume, the selected entry's URL is loaded through ContentLoader; whatever comes back, at
 * once or later through onEntryLoaded, goes to loadTracks. loadTracks fills the PlaylistAdapter
 * from the first child's tracks. Row clicks go to DeezerTrackSelectListener, and the header
 * buttons go to BackOrMoreClickListener. The listeners and callbacks read selectedEntry, adapter
 * and the two buttons directly from this fragment.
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
import com.galsaza.app.WAApplication;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.adapter.deezer.PlaylistAdapter;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

public final class AddToPlaylistFragment extends DeezerBaseFragment {
	Button backButton;
	Button moreButton;
	private TextView titleView;

	/**
	 * The entry whose URL is loaded on resume and extended with a playlist param on a row click.
	 * It stays null until set, and while null neither happens.
	 */
	ContentEntry selectedEntry = null;
	PlaylistAdapter adapter = null;
	private View.OnClickListener clickListener = new BackOrMoreClickListener(this);
	/**
	 * Created on the first resume that has a selection, then reused on later resumes.
	 */
	EntryLoadCallback loadCallback = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated only once, and later calls return the same rootView, so initViews
		// and bindListeners run once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_rhapsody_listview, null);
			initViews();
			bindListeners();
			rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
		}
		return rootView;
	}

	/**
	 * Only the first child's tracks are shown. A null entry, no children, or an empty first child
	 * leaves the adapter untouched. In that empty case the progress dialog is hidden only when
	 * okRefresh is false.
	 */
	private void loadTracks(ContentEntry entry, boolean okRefresh) {
		if(entry == null || entry.children == null || entry.children.entries.size() == 0) {
			if(!okRefresh) {
				WAApplication.instance.showProgressDialog(getActivity(), false, null);
			}
			
			return;
		}
		
		WAApplication.instance.showProgressDialog(getActivity(), false, null);
		
		ContentEntry tmp = entry.children.entries.get(0);
		if (tmp.tracks != null && tmp.tracks.size() != 0) {
			// The loaded entry replaces the selection, so the next resume reloads from its URL
			// rather than from the one given to setSelectedEntry.
			this.selectedEntry = entry;
			adapter.setEntries(tmp.tracks);
		}
	}

	/**
	 * Static entry point for the asynchronous path. It passes okRefresh false, so even an empty
	 * result hides the progress dialog.
	 */
	static void onEntryLoaded(AddToPlaylistFragment fragment, ContentEntry entry) {
		fragment.loadTracks(entry, false);
	}

	/**
	 * A null argument is ignored, so the previous selection stays in place.
	 */
	public final void setSelectedEntry(ContentEntry entry) {
		if(entry != null) {
		    this.selectedEntry = entry;
		}
	}
	
	@Override
	public final void initViews() {
		View header = rootView.findViewById(R.id.vheader);
		header.setVisibility(View.VISIBLE);
		titleView = (TextView) rootView.findViewById(R.id.vtitle);
		titleView.setText(context.getString(R.string.add_to_playlist).toUpperCase());		
		backButton = (Button) rootView.findViewById(R.id.vback);
		moreButton = (Button) rootView.findViewById(R.id.vmore);
		moreButton.setBackgroundResource(R.drawable.select_icon_search_make);

		// The more button gets its icon and click listener but stays invisible, keeping its space
		// in the header.
		moreButton.setVisibility(View.INVISIBLE);
		listView = (PTRListView) rootView.findViewById(R.id.vlist);
		adapter = new PlaylistAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public final void bindListeners() {
		backButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);
		adapter.setItemClickListener(new DeezerTrackSelectListener(this));
	}

	@Override
	public final void applyTheme() {
		rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
	}

	@Override
	public final void onResume() {
		super.onResume();
		Log.i("Deezer", "onResume....");
		if (selectedEntry != null) {
			if (loadCallback == null)  {
				loadCallback = new EntryLoadCallback(this);
			}
			showLoading(context.getString(R.string.loading), 15000L);
			// The entry returned here is shown at once with okRefresh true. An empty result
			// therefore leaves the progress dialog for the loadCallback path to hide.
			ContentEntry result = ContentLoader.load(selectedEntry.url, loadCallback);
			loadTracks(result, true);
		}
	}
}
