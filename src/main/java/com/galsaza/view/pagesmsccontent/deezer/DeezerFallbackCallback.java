/*
 * Ends a screen whose load could not be recovered. Either answer of the dispatched sign-in hides
 * the progress dialog and then pops the back stack of the fragment's activity, so the user returns
 * to the screen below. Only onSuccess shows a toast, and only for a non-null answer.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

/**
 * The fall-back after a screen failed to load: whatever the sign-in answers, it hides the loading
 * dialog and leaves the screen; a successful sign-in's message is toasted first.
 */
public final class DeezerFallbackCallback implements ActionCallback
{
    final DeezerBaseFragment fragment;

    public DeezerFallbackCallback(DeezerBaseFragment f)
    {
        fragment = f;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // Hidden first, so the dialog goes even when the answer is null and no toast follows.
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        ContentEntry answer = (ContentEntry)result;
        if (answer != null)
            WAApplication.instance.showToast(fragment.getActivity(), answer.message);
        leaveScreen();
    }

    @Override
    public final void onFailure()
    {
        WAApplication.instance.showProgressDialog(fragment.getActivity(), false, null);
        leaveScreen();
    }

    // Pops the back stack while the fragment still has an activity.
    private void leaveScreen()
    {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null)
            activity.getSupportFragmentManager().popBackStack();
    }
}
