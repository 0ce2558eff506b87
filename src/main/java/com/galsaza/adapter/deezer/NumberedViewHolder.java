/*
 * Each field is one child of a numbered row; adapter links the holder back to the
 * NumberedTracksAdapter that made it.
 */
package com.galsaza.adapter.deezer;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the numbered row's child views, looked up once per inflated row and reused on recycle.
 */
final class NumberedViewHolder
{

    TextView number;
    TextView title;
    TextView duration;
    RelativeLayout moreButton;
    final NumberedTracksAdapter adapter;

    NumberedViewHolder(NumberedTracksAdapter numberedtracksadapter)
    {
        adapter = numberedtracksadapter;
    }
}
