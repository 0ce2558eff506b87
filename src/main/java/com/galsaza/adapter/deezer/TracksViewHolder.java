/*
 * Caches a track row's child views, including the divider, so getView can rebind a recycled row
 * without looking them up again.
 */
package com.galsaza.adapter.deezer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class TracksViewHolder
{

    ImageView cover;
    TextView title;
    TextView subtitle;
    TextView duration;
    RelativeLayout moreButton;
    View divider;
    final TracksAdapter adapter;

    TracksViewHolder(TracksAdapter tracksadapter)
    {
        adapter = tracksadapter;
    }
}
