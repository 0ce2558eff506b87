/*
 * Subclasses own the entry list through getEntries and setEntries. getItem and getItemId are built
 * on that list, with the position serving as the id. The two listener fields are package-visible
 * so that click helpers such as NumberedRowClickListener read them at tap time; either may be
 * null.
 */
package com.galsaza.adapter.deezer;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.service.PlaybackController;
import com.galsaza.view.pagesmsccontent.deezer.DeezerBaseFragment;

import java.util.List;

/**
 * Base of the Deezer row adapters. A row tap goes to rowListener, a tap on the row's more button
 * to moreListener, each with the position and the whole entry list.
 */
public abstract class BaseTracksAdapter extends BaseAdapter
{
    ItemClickListener rowListener;
    ItemSelectListener moreListener;

    public void setItemClickListener(ItemClickListener itemclicklistener)
    {
        rowListener = itemclicklistener;
    }

    public void setItemSelectListener(ItemSelectListener itemselectlistener)
    {
        moreListener = itemselectlistener;
    }

    public abstract List<ContentEntry> getEntries();

    public abstract void setEntries(List<ContentEntry> list);

    @Override
    public Object getItem(int position)
    {
        // An out-of-range position throws from List.get.
        return getEntries().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * True for the entry of the track that the speaker last answered it plays.
     */
    public boolean isPlaying(ContentEntry contententry)
    {
        // Entries without an id never count as playing. PlaybackController.playing is read on
        // every call, so each redraw reflects the latest answer.
        return PlaybackController.playing != null && contententry.id != null
            && contententry.id.equals(PlaybackController.playing.id);
    }

    /**
     * fragment must be a DeezerBaseFragment, or the cast throws ClassCastException.
     */
    public void loadImage(Fragment fragment, String url, ImageView imageview)
    {
        ((DeezerBaseFragment)fragment).loadImage(imageview, url);
    }

    public String getImageUrl(ContentEntry cover)
    {
        // Null when cover or its url is null.
        return ContentEntry.getPictureUrl(cover);
    }
}
