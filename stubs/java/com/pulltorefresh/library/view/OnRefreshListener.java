// Stand-in for the pull-to-refresh library that the app was built with; no registry serves it.
package com.pulltorefresh.library.view;

import android.view.View;

/**
 * Told when the user pulls the view to refresh.
 */
public interface OnRefreshListener<V extends View> {
    void onRefresh();
}
