/*
 * Binds a list of ContentEntry items to rows that show a zero-padded track number, a title and a
 * duration. setEntries stores the list and refreshes the view. getCount reports the list size, or
 * zero while no list is set. getView fills new or recycled rows through a NumberedViewHolder
 * cached in the row's tag. Each bind attaches fresh listeners for the row and its more button;
 * NumberedMoreClickListener passes the position and the full list to the base class's
 * moreListener.
 */
package com.galsaza.adapter.deezer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.TimeFormat;
import com.galsaza.rongtaitingshu.R;

import java.util.List;

public final class NumberedTracksAdapter extends BaseTracksAdapter
{
    /**
     * Read directly by NumberedMoreClickListener, which hands this whole list, not only the
     * counted rows, to moreListener; null until setEntries is called.
     */
    List<ContentEntry> entries;
    private LayoutInflater inflater;
    // A negative value means the list is not capped.
    private int maxItems;

    /**
     * Starts uncapped, and takes the inflater from the application-wide instance rather than from
     * an Activity.
     */
    public NumberedTracksAdapter()
    {
        maxItems = -1;
        inflater = LayoutInflater.from(WAApplication.instance);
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

    /**
     * Keeps the caller's list by reference, so later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public final void setEntries(List<ContentEntry> list)
    {
        entries = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // Returns zero while entries is null; with a cap it uses the smaller of size and cap, so a
        // cap of 10 over 25 entries gives 10 and over 4 entries gives 4.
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
        NumberedViewHolder holder;
        // A null view means no row can be reused, so one is inflated and its child views are found
        // once and kept in the tag; a reused row takes its holder from the tag.
        if (view == null)
        {
            view = inflater.inflate(R.layout.deezer_tracks_item1, null);
            holder = new NumberedViewHolder(this);
            holder.number = (TextView)view.findViewById(R.id.vnum);
            holder.title = (TextView)view.findViewById(R.id.title);
            holder.duration = (TextView)view.findViewById(R.id.duration);
            holder.moreButton = (RelativeLayout)view.findViewById(R.id.item_more);
            view.setTag(holder);
        } else
        {
            holder = (NumberedViewHolder)view.getTag();
        }
        // getView is only asked for positions below getCount, and getCount is zero while entries
        // is null.
        ContentEntry contententry = entries.get(position);
        // Positions start at zero, so position 0 shows "01" and position 9 shows "10".
        int number = position + 1;
        String text;
        // Track numbers below 10 get a leading zero.
        if (number < 10)
            text = "0" + number;
        else
            text = String.valueOf(number);
        holder.number.setText(text);
        holder.number.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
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
        holder.duration.setText(TimeFormat.formatDuration(contententry.duration));
        holder.duration.setTextColor(WAApplication.instance.getResources().getColor(R.color.percent_40_white));
        // A new listener is made on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        holder.moreButton.setOnClickListener(new NumberedMoreClickListener(this, position));
        view.setBackgroundResource(R.drawable.select_playing_item_bg);
        view.setOnClickListener(new NumberedRowClickListener(this, position));
        return view;
    }
}
