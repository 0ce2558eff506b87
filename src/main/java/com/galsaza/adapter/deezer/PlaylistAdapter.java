/*
 * Binds ContentEntry items to rows showing a cover image, a title, an artist and album subtitle
 * and a duration. setEntries stores the list and refreshes the view. limitItems caps getCount at
 * ten rows; without it the full list is counted, or zero before any list is set. getView reuses
 * rows through a PlaylistViewHolder kept in each row's tag and loads the cover through the base
 * class, using the fragment given to the constructor. PlaylistRowClickListener and
 * PlaylistMoreClickListener send taps to the base class's rowListener or moreListener with the
 * position and the full list.
 */
package com.galsaza.adapter.deezer;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.TimeFormat;
import com.galsaza.rongtaitingshu.R;

import java.util.List;

public final class PlaylistAdapter extends BaseTracksAdapter
{
    List<ContentEntry> entries;
    private LayoutInflater inflater;
    /**
     * Passed to loadImage on every bind, so the cover loads are made against this fragment.
     */
    private Fragment fragment;
    // A negative value means the list is not capped.
    private int maxItems;

    public PlaylistAdapter(Fragment fragment)
    {
        maxItems = -1;
        inflater = LayoutInflater.from(WAApplication.instance);
        this.fragment = fragment;
    }

    public final List<ContentEntry> getEntries()
    {
        return entries;
    }

    @Override
    public final void setItemClickListener(ItemClickListener itemclicklistener)
    {
        super.setItemClickListener(itemclicklistener);
    }

    @Override
    public final void setItemSelectListener(ItemSelectListener itemselectlistener)
    {
        super.setItemSelectListener(itemselectlistener);
    }

    public final void setEntries(List<ContentEntry> list)
    {
        entries = list;
        notifyDataSetChanged();
    }

    /**
     * Only changes the cap and triggers no refresh, so the new count shows after the next
     * notifyDataSetChanged, for example from setEntries.
     */
    public final void limitItems()
    {
        maxItems = 10;
    }

    @Override
    public final int getCount()
    {
        // With the cap of ten set, 25 entries give 10 rows and 6 entries give 6.
        int count = 0;
        if (maxItems < 0)
        {
            if (entries != null)
                count = entries.size();
        } else
        if (entries != null)
        {
            if (entries.size() > maxItems)
                count = maxItems;
            else
                count = entries.size();
        }
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        return super.getItem(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return super.getItemId(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        PlaylistViewHolder holder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.deezer_tracks_item, null);
            holder = new PlaylistViewHolder(this);
            holder.cover = (ImageView)view.findViewById(R.id.vimg);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.subtitle = (TextView)view.findViewById(R.id.subtitle);
            holder.duration = (TextView)view.findViewById(R.id.duration);
            holder.moreButton = (RelativeLayout)view.findViewById(R.id.item_more);
            view.setTag(holder);
        } else
        {
            holder = (PlaylistViewHolder)view.getTag();
        }
        ContentEntry contententry = entries.get(position);
        // Built from whichever parts exist: artist A and album B give "A - B", only album B gives
        // " - B", and neither gives an empty string, which is still set on the view.
        String subtitle = "";
        if (contententry.artist != null)
            subtitle += contententry.artist.name;
        if (contententry.album != null)
            subtitle += " - " + contententry.album.name;
        holder.title.setText(contententry.title);
        int color;
        // The playing entry is blue. Other entries are white when they have a streamUrl and 40%
        // white when they do not.
        if (isPlaying(contententry))
        {
            color = R.color.blue_txt_normal;
        } else
        {
            if (contententry != null && contententry.streamUrl != null)
                color = R.color.white;
            else
                color = R.color.percent_40_white;
        }
        holder.title.setTextColor(WAApplication.instance.getResources().getColor(color));
        holder.subtitle.setText(subtitle);
        holder.subtitle.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        holder.duration.setText(TimeFormat.formatDuration(contententry.duration));
        holder.duration.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        // The URL comes from the base class's getImageUrl applied to the entry's cover.
        loadImage(fragment, getImageUrl(contententry.cover), holder.cover);
        holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, position));
        view.setBackgroundResource(R.drawable.select_playing_item_bg);
        // Like the more button, the row gets a fresh listener on each bind, so its position
        // matches the data now bound to it.
        view.setOnClickListener(new PlaylistRowClickListener(this, position));
        return view;
    }
}
