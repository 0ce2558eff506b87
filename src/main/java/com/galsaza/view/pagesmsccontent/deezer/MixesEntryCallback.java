/*
 * Receives page results for DeezerMyMixesFragment. It retries failed requests and passes each
 * non-null success to onMixesLoaded with the loadMore flag it came with.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.action.deezer.PagedLoadCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

final class MixesEntryCallback implements PagedLoadCallback {
    final DeezerMyMixesFragment fragment;
    /**
     * Counts failures since the last non-null success; the fragment shares one instance across its
     * first-page and load-more requests.
     */
    private int retryCount;

    MixesEntryCallback(DeezerMyMixesFragment fragment) {
        this.fragment = fragment;
        this.retryCount = 0;
    }

    @Override
    public final void onFailure(boolean loadMore) {
        ++this.retryCount;
        // Failures one to three request fragment.playlistId again, so a retry follows whatever
        // link the fragment last set. The fourth failure ends the refresh, passes false to
        // showProgressDialog and dispatches DeezerFallbackCallback.
        if (this.retryCount <= 3) {
            ContentLoader.requestPage(this.fragment.playlistId, loadMore, this);
        } else {
            this.fragment.listView.onRefreshComplete();
            WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
            Log.i("Deezer", "FragDeezerMyMixes中获取mixesEntry失败超过3次");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(this.fragment));
        }
    }

    @Override
    public final void onSuccess(Object result, boolean loadMore) {
        ContentEntry entry = (ContentEntry)result;
        // A null result is ignored: the count is not reset and the refresh is not ended here.
        if (entry != null) {
            this.retryCount = 0;
            // Refresh completion is posted before the page is applied, for first loads and
            // load-more alike.
            this.fragment.handler.post(new CompleteRefreshTask(this.fragment));
            this.fragment.onMixesLoaded(entry, loadMore, false);
        }

    }
}
