/*
 * Hosts the link flow in a FrameLayout built in code with the id R.id.vfrag. onCreate starts the
 * flow with an AmazonLoginFragment for the current session device, marked as in the link flow and
 * kept off the back stack. showFragment adds any fragment to that same container through
 * FragmentNavigator.
 */
package com.galsaza.view.pagesmsccontent.easylink;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.galsaza.model.session.DeviceSessionManager;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.alexasetup.AmazonLoginFragment;

/**
 * The link flow: signs the current device in to Amazon, then shows the next setup screens over the
 * earlier ones in its container R.id.vfrag.
 */
public final class LinkDeviceAddActivity extends FragmentActivity
{
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id must be set before any fragment is added, since FragmentNavigator is given
        // R.id.vfrag as the container.
        container.setId(R.id.vfrag);
        setContentView(container);
        AmazonLoginFragment login = new AmazonLoginFragment();
        login.setDevice(DeviceSessionManager.getInstance().getDevice());
        login.setInLinkFlow(true);
        showFragment(login, false);
    }

    public final void showFragment(Fragment fragment, boolean addToBackStack)
    {
        FragmentNavigator.addFragment(this, R.id.vfrag, fragment, addToBackStack);
    }
}
