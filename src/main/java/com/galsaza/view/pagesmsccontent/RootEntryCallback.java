/*
 * Carries ContentLoader's answer for the root url to MusicContentPagersActivity.setPages on the
 * main thread.
 */
package com.galsaza.view.pagesmsccontent;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.model.deezer.ContentEntry;

/**
 * Sets the launcher's pages from the content server's root entry, or without it when the server
 * can't be reached.
 */
final class RootEntryCallback implements ActionCallback
{
    final MusicContentPagersActivity activity;

    RootEntryCallback(MusicContentPagersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // ContentLoader passes a ContentEntry on success, so the cast holds.
        activity.setPages((ContentEntry) result);
    }

    @Override
    public final void onFailure()
    {
        // A failure still builds the pages, only without charts or library entries.
        activity.setPages(null);
    }
}
