/*
 * Shows one genre as a header, a cover image and up to five section areas: selection, albums,
 * playlists, artists and tracks. The genre entry is set through setGenreEntry before the view is
 * built. If that entry has no children, onResume loads it through ContentLoader with
 * GenreEntryCallback, which retries on failure and passes a loaded entry to loadSections.
 * loadSections matches each child by key and posts one runnable per new section, and those
 * runnables create the section fragments stored in the fields here.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pulltorefresh.library.view.PTRScrollView;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.rongtaitingshu.R;

import java.util.List;

public final class GenreDetailFragment extends DeezerBaseFragment
{
    private TextView title;
    Button backButton;
    Button moreButton;
    
    /**
     * Set by setGenreEntry and replaced by loadSections once a loaded entry with children arrives;
     * GenreEntryCallback reads its id to retry.
     */
    ContentEntry genreEntry = null;
    private ImageView coverImage = null;
    private View.OnClickListener clickListener = new GenreDetailClickListener(this);
    GenreEntryCallback genreEntryCallback = null;
    
    /**
     * Each section keeps the last entry it was built from, so loadSections can skip a section
     * whose entry id has not changed. The matching fragment field is filled in later by the posted
     * runnable.
     */
    ContentEntry selectionEntry = null;
    GenreSectionFragment selectionSection = null;
    
    ContentEntry albumsEntry = null;
    GenreSectionFragment albumsSection = null;
    
    ContentEntry playlistsEntry = null;
    GenrePlaylistsFragment playlistsSection = null;
    
    ContentEntry artistsEntry = null;
    GenreArtistsFragment artistsSection = null;
    
    ContentEntry tracksEntry = null;
    DeezerTracksFragment tracksSection = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.frag_deezer_genre_detail, null);
            initViews();
            bindListeners();
            applyTheme();
        }
        return rootView;
    }
    
    @Override
    public void initViews()
    {
        scrollView = (PTRScrollView)rootView.findViewById(R.id.main_view);
        rootView.findViewById(R.id.vheader).setVisibility(View.VISIBLE);
        title = (TextView)rootView.findViewById(R.id.vtitle);
        
        // An empty title is used when no genre entry was set before the view was built.
        String titleString = genreEntry == null ? "" : genreEntry.title;
        title.setText(titleString.toUpperCase());
        backButton = (Button)rootView.findViewById(R.id.vback);
        moreButton = (Button)rootView.findViewById(R.id.vmore);
        moreButton.setBackgroundResource(R.drawable.select_icon_search_make);
        moreButton.setVisibility(View.VISIBLE);
        
        coverImage = (ImageView)rootView.findViewById(R.id.vimg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)coverImage.getLayoutParams();
        // The cover is five sixths of the screen width tall, for example 1080 * 5 / 6 = 900 px.
        params.height = (WAApplication.instance.screenWidth * 5) / 6;
        coverImage.setLayoutParams(params);
        
        if (genreEntry != null)
        {
            String imgUrl = ContentEntry.getImageUrl(genreEntry.images);
            loadImage(coverImage, imgUrl);
        }
    }
    
    /**
     * backup is true for the immediate result of ContentLoader.loadEntry in onResume and false
     * when the callback delivers the result. For an empty result, the progress-dialog call is made
     * only when backup is false, so an empty first result leaves the dialog to the callback path.
     */
    void loadSections(ContentEntry genre, boolean backup)
    {
    	if(genre == null || genre.children == null || genre.children.entries == null || genre.children.entries.size() == 0)
    	{
    	    if(!backup)
    	    {
    	        WAApplication.instance.showProgressDialog(getActivity(), false, null);
    	    }
    	    
    		return;
    	}
    	
    	genreEntry = genre;
    	
    	List<ContentEntry> entries = genre.children.entries;
    	
    	for(int i = 0; i < entries.size(); i++)
    	{
    		ContentEntry entry = entries.get(i);
    		
    		if(entry == null)
    			continue;
    		
    		// Keys are compared in lower case against "genre", a dot, one or more digits, a dot
    		// and the section name, anywhere in the key. For example, "Genre.7.Selection" matches
    		// this test. The first matching test wins.
    		if(entry.key.toLowerCase().matches(".*[g][e][n][r][e][.][0-9]+[.][s][e][l][e][c][t][i][o][n].*"))
    		{
    		    if(entry != null)
    		    {
    		        if(selectionEntry == null || !selectionEntry.id.equals(entry.id))
    		        {
    		            selectionEntry = entry;
    		            // The selection section is posted after 250 ms and the others after 500
    		            // ms, so it is built first; the other four then run in the order they were
    		            // posted.
    		            handler.postDelayed(new GenreSelectionRunnable(this, entry), 250);
    		        }
    		    }
    		}
    		else if(entry.key.toLowerCase().matches(".*[g][e][n][r][e][.][0-9]+[.][a][l][b][u][m][s].*"))
    		{
    		    if(entry != null)
    		    {
    		        if(albumsEntry == null || !albumsEntry.id.equals(entry.id))
    		        {
    		            albumsEntry = entry;
    		            handler.postDelayed(new GenreAlbumsRunnable(this, entry), 500);
    		        }
    		    }
    		}
    		else if(entry.key.toLowerCase().matches(".*[g][e][n][r][e][.][0-9]+[.][p][l][a][y][l][i][s][t][s].*"))
    		{
    		    if(entry != null)
    		    {
    		        if(playlistsEntry == null || !playlistsEntry.id.equals(entry.id))
    		        {
    		            playlistsEntry = entry;
    		            handler.postDelayed(new GenrePlaylistsRunnable(this, entry), 500);
    		        }
    		    }
    		}
    		else if(entry.key.toLowerCase().matches(".*[g][e][n][r][e][.][0-9]+[.][a][r][t][i][s][t][s].*"))
    		{
    		    if(entry != null)
    		    {
    		        if(artistsEntry == null || !artistsEntry.id.equals(entry.id))
    		        {
    		            artistsEntry = entry;
    		            handler.postDelayed(new GenreArtistsRunnable(this, entry), 500);
    		        }
    		    }
    		}
            else if(entry.key.toLowerCase().matches(".*[g][e][n][r][e][.][0-9]+[.][t][r][a][c][k][s].*"))
            {
                if(entry != null)
                {
                    if(tracksEntry == null || !tracksEntry.id.equals(entry.id))
                    {
                        tracksEntry = entry;
                        handler.postDelayed(new GenreTracksRunnable(this, entry), 500);
                    }
                }
            }
    	}
    	
    	// This is reached whenever at least one child exists, even if no key matched.
    	WAApplication.instance.showProgressDialog(getActivity(), false, null);
    }
    
    /**
     * Null entries and an entry with the current id are ignored, so the current entry, which may
     * already hold loaded children, is kept.
     */
    public void setGenreEntry(ContentEntry entry)
    {
        if(entry != null)
        {
            if(genreEntry == null || !genreEntry.id.equals(entry.id))
            {
                genreEntry = entry;
            }
        }
    }
    
    @Override
    public void bindListeners()
    {
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
    }

    @Override
    public void applyTheme()
    {
        rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Loading starts only when the genre entry has no children; nothing is loaded here for a
        // null entry or one that already has children.
        if(genreEntry != null && (genreEntry.children == null || genreEntry.children.entries == null || genreEntry.children.entries.size() == 0))
        {
            if(genreEntryCallback == null)
            {
                // One callback is created per fragment and kept, so its retry count carries across
                // resumes.
                genreEntryCallback = new GenreEntryCallback(this);
            }
            
            showLoading(resources.getString(R.string.loading), 15000L);
            loadSections(ContentLoader.loadEntry(genreEntry.id, genreEntryCallback), true);
        }
    }
}
