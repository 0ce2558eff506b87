/*
 * Shows the charts screen: a header with a title, back and more buttons, a row of four tabs, and a
 * container below them that shows one section list at a time. The view is built once and cached in
 * rootView. On resume, the charts entry given through setChartsEntry is split into its child
 * sections by key, and each section is handed to its own fragment. ChartsTabListener then switches
 * between those fragments, using the entry and fragment fields it shares with this class.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

import java.util.List;

public final class DeezerChartsFragment extends DeezerBaseFragment
{
    TextView title;
    Button backButton;
    Button moreButton;
    
    private ContentEntry chartsEntry = null;
    
    /**
     * These are child sections of chartsEntry found by findSections; each stays null until a child
     * with a matching key appears.
     */
    ContentEntry tracksEntry = null;
    ContentEntry albumsEntry = null;
    ContentEntry artistsEntry = null;
    ContentEntry playlistsEntry = null;
    
    /**
     * Section fragments are created on first need by findSections or ChartsTabListener and then
     * reused.
     */
    ChartsTracksFragment tracksFragment = null;
    AlbumListFragment albumsFragment = null;
    ChartsArtistsFragment artistsFragment = null;
    ChartsPlaylistsFragment playlistsFragment = null;
    
    private View.OnClickListener clickListener = new ChartsClickListener(this);
    
    RadioGroup tabGroup;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is kept, so when the fragment's view is requested again, the same view
        // and tabs are returned instead of being built and wired a second time.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.frag_deezer_charts, null);
            initViews();
            // Listeners are bound after initViews, so checking the Tracks tab there does not fire
            // ChartsTabListener.
            bindListeners();
            applyTheme();
        }
        return rootView;
    }
    
    @Override
    public void applyTheme()
    {
        rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
    }
    
    @Override
    public void bindListeners()
    {
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        tabGroup.setOnCheckedChangeListener(new ChartsTabListener(this));
    }
    
    @Override
    public void initViews()
    {
    	// The title starts with the top_tracks string to match the Tracks tab, which is checked at
    	// the end of this method.
    	title = (TextView)rootView.findViewById(R.id.vtitle);
    	title.setText(resources.getString(R.string.top_tracks).toUpperCase());
    	backButton = (Button)rootView.findViewById(R.id.vback);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        moreButton.setBackgroundResource(R.drawable.select_icon_search_make);
        moreButton.setVisibility(View.VISIBLE);
        
        tabGroup = (RadioGroup)rootView.findViewById(R.id.rg_tab);
        
        if(tabGroup != null)
        {
        	// All four tabs share one params object with weight 1, so each gets the same layout
        	// and none takes more room than the others.
        	RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        	params.weight = 1.0f;
        	
        	RadioButton tracks = new RadioButton(getActivity());
        	tracks.setButtonDrawable(null);
        	tracks.setBackgroundResource(R.drawable.select_rhapsody_tab);
        	tracks.setChecked(false);
        	tracks.setTextColor(resources.getColorStateList(R.color.color_radiogroup_radiotext));
        	tracks.setSingleLine(true);
			tracks.setEllipsize(TruncateAt.END);
			tracks.setGravity(Gravity.CENTER);
			tracks.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ts_big));
        	tracks.setText(resources.getString(R.string.Tracks));
        	tracks.setLayoutParams(params);
        	
            RadioButton albums = new RadioButton(getActivity());
            albums.setButtonDrawable(null);
            albums.setBackgroundResource(R.drawable.select_rhapsody_tab);
            albums.setChecked(false);
            albums.setTextColor(resources.getColorStateList(R.color.color_radiogroup_radiotext));
            albums.setSingleLine(true);
            albums.setEllipsize(TruncateAt.END);
			albums.setGravity(Gravity.CENTER);
			albums.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ts_big));
            albums.setText(resources.getString(R.string.Albums));
            albums.setLayoutParams(params);
        	
            RadioButton artists = new RadioButton(getActivity());
            artists.setButtonDrawable(null);
            artists.setBackgroundResource(R.drawable.select_rhapsody_tab);
            artists.setChecked(false);
            artists.setTextColor(resources.getColorStateList(R.color.color_radiogroup_radiotext));
            artists.setSingleLine(true);
            artists.setEllipsize(TruncateAt.END);
			artists.setGravity(Gravity.CENTER);
			artists.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ts_big));
            artists.setText(resources.getString(R.string.Artists));
            artists.setLayoutParams(params);
        	
            RadioButton playlists = new RadioButton(getActivity());
            playlists.setButtonDrawable(null);
            playlists.setBackgroundResource(R.drawable.select_rhapsody_tab);
            playlists.setChecked(false);
            playlists.setTextColor(resources.getColorStateList(R.color.color_radiogroup_radiotext));
            playlists.setSingleLine(true);
            playlists.setEllipsize(TruncateAt.END);
			playlists.setGravity(Gravity.CENTER);
			playlists.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.ts_big));
            playlists.setText(resources.getString(R.string.Playlists));
            playlists.setLayoutParams(params);
        	
        	// This add order sets the child indexes 0 to 3 that ChartsTabListener compares
        	// against.
        	tabGroup.addView(tracks);
        	tabGroup.addView(albums);
        	tabGroup.addView(artists);
        	tabGroup.addView(playlists);
        	
        	tracks.setChecked(true);
        }
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	// Sections are looked up only when the charts entry already has children; otherwise
    	// nothing is loaded and the container stays as it was.
    	if(chartsEntry != null && chartsEntry.children != null && chartsEntry.children.entries != null && chartsEntry.children.entries.size() > 0)
    	{
    		findSections(chartsEntry);
    	}
    }
    
    /**
     * Enables or disables every child of the group. ChartsTabListener uses it to block tab
     * changes, and TabsEnableRunnable uses it to allow them again.
     */
    public static void setTabsEnabled(RadioGroup tabs, boolean enabled)
    {
    	for(int i = 0; i < tabs.getChildCount(); i++)
    	{
    		tabs.getChildAt(i).setEnabled(enabled);
    	}
    }
    
    /**
     * Call this before the fragment resumes; onResume is the only place the entry is read.
     */
    public void setChartsEntry(ContentEntry entry)
    {
        chartsEntry = entry;
    }
    
    /**
     * Walks the children in order and sorts them by key, compared in lower case, so for example
     * "Charts.Tracks" matches "charts.tracks". The first matching test wins for a child, and a
     * later child of the same kind replaces the earlier one.
     */
    private void findSections(ContentEntry chartsEntry)
    {
    	if(chartsEntry == null || chartsEntry.children == null || chartsEntry.children.entries == null || chartsEntry.children.entries.size() == 0)
    		return;
    	
    	List<ContentEntry> entries = chartsEntry.children.entries;
    	
    	for(int i = 0; i < entries.size(); i++)
    	{
    		ContentEntry entry = entries.get(i);
    		
    		if(entry == null)
    			continue;
    		
    		// Only the tracks section is shown at once, because Tracks is the tab checked first.
    		// The other sections are only prepared here and appear when their tab is chosen.
    		if(entry.key.toLowerCase().contains("charts.tracks"))
    		{
    		    if(entry != null)
    		    {
    		        // A new fragment is made and shown only when the tracks entry id changes, so
    		        // resuming with the same entry does not rebuild the list.
    		        if(tracksEntry == null || !tracksEntry.id.equals(entry.id))
    		        {
    		            tracksEntry = entry;
    		            tracksFragment = new ChartsTracksFragment();
    		            tracksFragment.setEntry(tracksEntry);
    		            showFragment(getActivity(), R.id.deezer_charts_container, tracksFragment);
    		        }
    		    }
    		}
    		else if(entry.key.toLowerCase().contains("charts.albums"))
    		{
    		    // The albums, artists and playlists fragments are reused and only receive the
    		    // latest entry, which ChartsTabListener passes again when their tab is selected.
    		    albumsEntry = entry;
    		    
    		    if(albumsFragment == null)
    		        albumsFragment = new AlbumListFragment();
    		    
    		    albumsFragment.setEntry(albumsEntry);
    		}
    		else if(entry.key.toLowerCase().contains("charts.artists"))
    		{
    			artistsEntry = entry;
    			
    			if(artistsFragment == null)
    				artistsFragment = new ChartsArtistsFragment();
    			
    			artistsFragment.setEntry(artistsEntry);
    		}
    		else if(entry.key.toLowerCase().contains("charts.playlists"))
    		{
    			playlistsEntry = entry;
    			
    			if(playlistsFragment == null)
    				playlistsFragment = new ChartsPlaylistsFragment();
    			
    			playlistsFragment.setEntry(playlistsEntry);
    		}
    	}
    }
}
