/*
 * Binds ContentEntry items to compact track rows with a cover, a title, an optional artist and
 * album subtitle and a divider, keeping the duration hidden. setEntries stores the list and
 * refreshes the view. limitItems caps getCount at three rows; without it the full list is counted,
 * or zero while no list is set. getView reuses rows through a TracksViewHolder cached in the row
 * tag. Taps reach the base class's rowListener or moreListener through TracksRowClickListener and
 * TracksMoreClickListener, which pass the position and the full list.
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
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;

import java.util.List;

public final class TracksAdapter extends BaseTracksAdapter
{
    List<ContentEntry> entries;
    private LayoutInflater inflater;
    private Fragment fragment;
    // A negative value means the list is not capped.
    private int maxItems;

    public TracksAdapter(Fragment fragment)
    {
        maxItems = -1;
        inflater = LayoutInflater.from(WAApplication.instance);
        this.fragment = fragment;
    }

    public final List<ContentEntry> getEntries()
    {
        return entries;
    }

    public final void setEntries(List<ContentEntry> list)
    {
        entries = list;
        notifyDataSetChanged();
    }

    public final void limitItems()
    {
        // Sets a cap of three and triggers no refresh, so it takes effect on the next
        // notifyDataSetChanged, such as from setEntries; a list of 8 entries then shows 3 rows.
        maxItems = 3;
    }

    @Override
    public final int getCount()
    {
        // A list shorter than the cap is shown whole: 2 entries with a cap of 3 give 2 rows.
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
        TracksViewHolder holder;
        if (view == null)
        {
            // Uses the same layout as the playlist rows but also looks up the divider view.
            view = inflater.inflate(R.layout.deezer_tracks_item, null);
            holder = new TracksViewHolder(this);
            holder.cover = (ImageView)view.findViewById(R.id.vimg);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.subtitle = (TextView)view.findViewById(R.id.subtitle);
            holder.duration = (TextView)view.findViewById(R.id.duration);
            holder.moreButton = (RelativeLayout)view.findViewById(R.id.item_more);
            holder.divider = view.findViewById(R.id.vline);
            view.setTag(holder);
        } else
        {
            holder = (TracksViewHolder)view.getTag();
        }
        ContentEntry contententry = entries.get(position);
        holder.title.setText(contententry.title);
        // A title that is not playing is white whether or not the entry has a streamUrl.
        if (isPlaying(contententry))
            holder.title.setTextColor(WAApplication.instance.getResources().getColor(R.color.blue_txt_normal));
        else
            holder.title.setTextColor(WAApplication.instance.getResources().getColor(R.color.white));
        holder.subtitle.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        String subtitle = "";
        if (contententry.artist != null)
            subtitle += contententry.artist.name;
        if (contententry.album != null)
            subtitle += " - " + contententry.album.name;
        // Hides the subtitle when there is neither an artist nor an album. Otherwise it is made
        // visible again, because a recycled row may have been hidden.
        if (StringUtils.isEmpty(subtitle))
        {
            holder.subtitle.setVisibility(View.GONE);
        } else
        {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(subtitle);
        }
        // Set on every bind, so the duration stays hidden on new and reused rows alike.
        holder.duration.setVisibility(View.GONE);
        loadImage(fragment, getImageUrl(contententry.cover), holder.cover);
        holder.moreButton.setOnClickListener(new TracksMoreClickListener(this, position));
        view.setBackgroundResource(R.drawable.select_playing_item_bg);
        view.setOnClickListener(new TracksRowClickListener(this, position));
        // The divider color is set again on every bind, along with the rest of the row state.
        holder.divider.setBackgroundColor(WAApplication.instance.getResources().getColor(R.color.vlist_sperator_gray));
        return view;
    }
}
