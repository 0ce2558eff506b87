/*
 * Sends a tap on a track row's more button to the adapter's moreListener, if one is set, with the
 * row position and the adapter's whole entry list.
 */
package com.galsaza.adapter.deezer;

import android.view.View;

final class TracksMoreClickListener
    implements android.view.View.OnClickListener
{

    final TracksAdapter adapter;
    final int position;

    TracksMoreClickListener(TracksAdapter tracksadapter, int i)
    {
        adapter = tracksadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.moreListener != null)
            adapter.moreListener.onItemSelected(position, adapter.entries);
    }
}
