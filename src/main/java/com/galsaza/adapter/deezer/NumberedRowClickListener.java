/*
 * One instance per bound row, tying that row's click to its position in NumberedTracksAdapter.
 */
package com.galsaza.adapter.deezer;

import android.view.View;

/**
 * Passes a tap on the row to rowListener with the row position and the whole entry list. Does
 * nothing if no listener is set.
 */
final class NumberedRowClickListener
    implements android.view.View.OnClickListener
{

    final NumberedTracksAdapter adapter;
    final int position;

    NumberedRowClickListener(NumberedTracksAdapter numberedtracksadapter, int i)
    {
        adapter = numberedtracksadapter;
        position = i;
    }

    @Override
    public final void onClick(View view)
    {
        // The position is fixed at construction, while entries is read at tap time, so the
        // listener gets the adapter's list as it is then.
        if (adapter.rowListener != null)
            adapter.rowListener.onItemClick(position, adapter.entries);
    }
}
