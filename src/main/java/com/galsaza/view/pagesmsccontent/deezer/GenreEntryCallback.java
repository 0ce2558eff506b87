/*
 * Receives the result of loading a genre entry for GenreDetailFragment. A non-null result goes to
 * loadSections, and a failure starts another load of the same genre id.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

final class GenreEntryCallback implements ActionCallback 
{
	final GenreDetailFragment fragment;
	
	private int retryCount = 0;
	
	GenreEntryCallback(GenreDetailFragment f)
	{
		fragment = f;
	}
	
    @Override
    public void onFailure() 
    {
    	// Failures 1 to 3 each start a new load; the fourth failure gives up, makes the
    	// progress-dialog call and dispatches DeezerFallbackCallback. A non-null success resets
    	// the count to 0.
    	retryCount++;
    	
    	if(retryCount <= 3) // 重试3次
    	{
    		ContentLoader.loadEntry(fragment.genreEntry.id, this);
    	}
    	else // give up after three retries
    	{
    		WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
    		Log.i("Deezer", "FragDeezerGenreDetail中获取genreEntry失败超过3次");
            
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
    	}
    }
    
    @Override
    public void onSuccess(Object result) 
    {
        ContentEntry ce = (ContentEntry)result;
        
        if(ce != null)
        {
        	retryCount = 0;
        	
        	fragment.loadSections(ce, false);
        }
    }
}
