/*
 * Sends a tap on a playlist row's more button to the adapter's moreListener, if one is set, with
 * the row position and the adapter's whole entry list.
 */
package com.galsaza.adapter.deezer;

import android.view.View;

final class PlaylistMoreClickListener
    implements android.view.View.OnClickListener
{

    final PlaylistAdapter adapter;
    final int position;

    PlaylistMoreClickListener(PlaylistAdapter playlistadapter, int i)
    {
        adapter = playlistadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.moreListener != null)
            adapter.moreListener.onItemSelected(position, adapter.entries);
    }
}
