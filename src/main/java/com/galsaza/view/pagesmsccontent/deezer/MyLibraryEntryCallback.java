/*
 * Receives the library entry for DeezerLibraryFragment. It reloads the entry's URL on failure and
 * passes non-null results to DeezerLibraryFragment.onEntryLoaded.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

final class MyLibraryEntryCallback implements ActionCallback {
    final DeezerLibraryFragment fragment;
    /**
     * Failures since the last non-null success; it is reset only in onSuccess.
     */
    private int retryCount;

    MyLibraryEntryCallback(DeezerLibraryFragment fragment) {
        this.fragment = fragment;
        this.retryCount = 0;
    }

    @Override
    public final void onFailure() {
        ++this.retryCount;
        // Failures one to three reload fragment.libraryEntry.url. The fourth logs, passes false to
        // showProgressDialog and dispatches DeezerFallbackCallback. Unlike the mixes callback, it
        // ends no list refresh.
        if (this.retryCount <= 3) {
            ContentLoader.load(this.fragment.libraryEntry.url, this);
        } else {
            Log.i("Deezer", "FragDeezerMyLibrary中获取libraryEntry失败超过3次");
            WAApplication.instance.showProgressDialog(this.fragment.getActivity(), false, null);
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(this.fragment));
        }
    }

    @Override
    public final void onSuccess(Object result) {
        ContentEntry entry = (ContentEntry)result;
        // A null result is ignored without resetting the count.
        if (entry != null) {
            this.retryCount = 0;
            DeezerLibraryFragment.onEntryLoaded(this.fragment, entry);
        }

    }
}
