/*
 * Reacts to a change of the checked charts tab by swapping the fragment in the charts container
 * and updating the title. Tabs are matched by their position in the group, so children 0 to 3 must
 * stay tracks, albums, artists and playlists, the order in which DeezerChartsFragment adds them.
 * Each section fragment is created once, kept on the charts fragment and reused on later visits.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.widget.RadioGroup;

import com.galsaza.rongtaitingshu.R;

final class ChartsTabListener implements RadioGroup.OnCheckedChangeListener
{
    final DeezerChartsFragment charts;
    
    ChartsTabListener(DeezerChartsFragment fragment)
    {
        charts = fragment;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // All tabs are disabled here and TabsEnableRunnable turns them back on 500 ms later, so
        // tab changes are limited to about one per half second.
        DeezerChartsFragment.setTabsEnabled(charts.tabGroup, false);
        charts.handler.postDelayed(new TabsEnableRunnable(this), 500);
        
    	if(checkedId == charts.tabGroup.getChildAt(0).getId()) // tracks
        {
            if(charts.tracksFragment == null)
                charts.tracksFragment = new ChartsTracksFragment();
            
            // The entry is set again on every visit because findSections may have replaced it
            // since the fragment was created; it is still null if no matching section was found.
            charts.tracksFragment.setEntry(charts.tracksEntry);
            DeezerBaseFragment.showFragment(charts.getActivity(), R.id.deezer_charts_container, charts.tracksFragment);
            charts.title.setText(charts.resources.getString(R.string.top_tracks).toUpperCase());
        }
    	else if(checkedId == charts.tabGroup.getChildAt(1).getId()) // albums
        {
    	    if(charts.albumsFragment == null)
    	        charts.albumsFragment = new AlbumListFragment();
            
    	    charts.albumsFragment.setEntry(charts.albumsEntry);
            DeezerBaseFragment.showFragment(charts.getActivity(), R.id.deezer_charts_container, charts.albumsFragment);
            charts.title.setText(charts.resources.getString(R.string.top_albums).toUpperCase());
        }
    	else if(checkedId == charts.tabGroup.getChildAt(2).getId()) // artists
        {
    		if(charts.artistsFragment == null)
    			charts.artistsFragment = new ChartsArtistsFragment();
    		
    		charts.artistsFragment.setEntry(charts.artistsEntry);
            DeezerBaseFragment.showFragment(charts.getActivity(), R.id.deezer_charts_container, charts.artistsFragment);
            charts.title.setText(charts.resources.getString(R.string.top_artists).toUpperCase());
        }
    	else if(checkedId == charts.tabGroup.getChildAt(3).getId()) // playlists
        {
    		if(charts.playlistsFragment == null)
    			charts.playlistsFragment = new ChartsPlaylistsFragment();
    		
    		charts.playlistsFragment.setEntry(charts.playlistsEntry);
            DeezerBaseFragment.showFragment(charts.getActivity(), R.id.deezer_charts_container, charts.playlistsFragment);
            charts.title.setText(charts.resources.getString(R.string.top_playlists).toUpperCase());
        }
    }
}
