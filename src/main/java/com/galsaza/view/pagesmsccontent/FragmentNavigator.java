/*
 * Both public methods go through show, which differs only in calling replace or add. containerId
 * must name a view in the activity's layout for the transaction to run.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts fragments into a container of an activity, on the back stack or not.
 */
public final class FragmentNavigator
{
    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack)
    {
        show(activity, containerId, fragment, addToBackStack, false);
    }

    public static void replaceFragment(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack)
    {
        show(activity, containerId, fragment, addToBackStack, true);
    }

    // A detached fragment's callback may pass a null activity; then there is nothing to show.
    private static void show(FragmentActivity activity, int containerId, Fragment fragment, boolean addToBackStack, boolean replace)
    {
        if (activity == null)
            return;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (replace)
            transaction.replace(containerId, fragment);
        else
            transaction.add(containerId, fragment);
        // With a back stack entry, Back undoes the add or replace; without one, the fragment stays
        // until something removes it, as switchToPage does.
        if (addToBackStack)
            transaction.addToBackStack(null);
        // This commits even after the activity has saved its state, where commit would throw. The
        // change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
