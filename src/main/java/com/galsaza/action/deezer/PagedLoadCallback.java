/*
 * The paged counterpart of ActionCallback, used through ContentLoader.requestPage.
 */
package com.galsaza.action.deezer;

/**
 * Answers a page request, on the main thread; loadMore is the flag the request was made with.
 */
public interface PagedLoadCallback {
    void onSuccess(Object result, boolean loadMore);

    void onFailure(boolean loadMore);
}
