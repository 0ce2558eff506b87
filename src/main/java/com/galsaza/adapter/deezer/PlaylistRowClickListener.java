/*
 * Sends a tap on a playlist row to the adapter's rowListener, if one is set, with the position
 * captured at bind time and the adapter's whole entry list.
 */
package com.galsaza.adapter.deezer;

import android.view.View;

final class PlaylistRowClickListener
    implements android.view.View.OnClickListener
{

    final PlaylistAdapter adapter;
    final int position;

    PlaylistRowClickListener(PlaylistAdapter playlistadapter, int i)
    {
        adapter = playlistadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.rowListener != null)
            adapter.rowListener.onItemClick(position, adapter.entries);
    }
}
