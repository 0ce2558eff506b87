package com.galsaza.adapter.deezer;

import android.content.res.Resources;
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

/**
 * Uses the same row layout as TracksAdapter but also shows the duration and leaves the divider
 * untouched. limitItems() caps the list at 10 rows.
 */
public final class PlaylistAdapter extends BaseTracksAdapter
{
    List<ContentEntry> entries;
    private LayoutInflater inflater;
    private Fragment fragment;
    // A negative value means the list is not capped.
    private int maxItems;

    public PlaylistAdapter(Fragment fragment1)
    {
        inflater = null;
        fragment = null;
        maxItems = -1;
        inflater = LayoutInflater.from(WAApplication.instance);
        fragment = fragment1;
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
     * Caps the list at 10 rows. No shown method sets it back to uncapped.
     */
    public final void limitItems()
    {
        maxItems = 10;
    }

    @Override
    public final int getCount()
    {
        // A null list counts as 0 rows. When capped, 25 entries give 10.
        int i = 0;
        if (maxItems < 0)
        {
            if (entries != null)
                i = entries.size();
        } else
        if (entries != null)
        {
            if (entries.size() > maxItems)
                i = maxItems;
            else
                i = entries.size();
        }
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        return super.getItem(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return super.getItemId(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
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
            // The holder here has no divider field, so the divider keeps whatever the layout gives
            // it.
            holder = (PlaylistViewHolder)view.getTag();
        }
        ContentEntry contententry = entries.get(i);
        // Builds "artist - album". With only an album it starts with " - ". With neither, the
        // subtitle is empty.
        String s = "";
        if (contententry.artist != null)
            s = (new StringBuilder()).append(s).append(contententry.artist.name).toString();
        if (contententry.album != null)
            s = (new StringBuilder()).append(s).append(" - ").append(contententry.album.name).toString();
        holder.title.setText(contententry.title);
        TextView textview;
        Resources resources;
        int j;
        // The playing entry is blue. Other entries are white when they have a streamUrl and 40%
        // white when they do not.
        if (isPlaying(contententry))
        {
            textview = holder.title;
            resources = WAApplication.instance.getResources();
            j = R.color.blue_txt_normal;
        } else
        {
            textview = holder.title;
            resources = WAApplication.instance.getResources();
            if (contententry != null && contententry.streamUrl != null)
                j = R.color.white;
            else
                j = R.color.percent_40_white;
        }
        textview.setTextColor(resources.getColor(j));
        // Subtitle visibility is never changed here, so an empty subtitle keeps the layout's
        // visibility.
        holder.subtitle.setText(s);
        holder.subtitle.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        holder.duration.setText(TimeFormat.formatDuration(contententry.duration));
        holder.duration.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        loadImage(fragment, getImageUrl(contententry.cover), holder.cover);
        // Listeners are rebuilt on every bind so that a recycled row reports its current position.
        holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, i));
        view.setBackgroundResource(R.drawable.select_playing_item_bg);
        view.setOnClickListener(new PlaylistRowClickListener(this, i));
        return view;
    }
}
