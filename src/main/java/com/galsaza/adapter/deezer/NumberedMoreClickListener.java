/*
 * Sends a tap on a numbered row's more button to the adapter's moreListener, if one is set, with
 * the row position fixed at bind time and the adapter's whole entry list.
 */
package com.galsaza.adapter.deezer;

import android.view.View;

final class NumberedMoreClickListener
    implements android.view.View.OnClickListener
{

    final NumberedTracksAdapter adapter;
    final int position;

    NumberedMoreClickListener(NumberedTracksAdapter numberedtracksadapter, int i)
    {
        adapter = numberedtracksadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.moreListener != null)
            adapter.moreListener.onItemSelected(position, adapter.entries);
    }
}
