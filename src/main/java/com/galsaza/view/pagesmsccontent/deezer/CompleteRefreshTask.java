/*
 * Ends the pull-to-refresh state of a DeezerMyMixesFragment list when run; the mixes callback and
 * refresh listener post it through the fragment's handler.
 */
package com.galsaza.view.pagesmsccontent.deezer;

final class CompleteRefreshTask implements Runnable {
    final DeezerMyMixesFragment fragment;

    CompleteRefreshTask(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.listView.onRefreshComplete();
    }
}
