/*
 * Posted on a fragment-hide event to redraw the mixes adapter's rows; it does nothing while no
 * adapter exists yet.
 */
package com.galsaza.view.pagesmsccontent.deezer;

final class NotifyAdapterTask implements Runnable {
    final DeezerMyMixesFragment fragment;

    NotifyAdapterTask(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }

    }
}
