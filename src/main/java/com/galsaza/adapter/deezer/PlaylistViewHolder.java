/*
 * Caches a playlist row's child views after the first lookup, so getView can rebind a recycled row
 * without searching it again.
 */
package com.galsaza.adapter.deezer;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlaylistViewHolder
{

    ImageView cover;
    TextView title;
    TextView subtitle;
    TextView duration;
    RelativeLayout moreButton;
    final PlaylistAdapter adapter;

    PlaylistViewHolder(PlaylistAdapter playlistadapter)
    {
        adapter = playlistadapter;
    }
}
