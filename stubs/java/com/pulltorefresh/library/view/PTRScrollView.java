// Stand-in for the pull-to-refresh library that the app was built with; no registry serves it.
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view (the app never pulls it to refresh).
 */
public class PTRScrollView extends ScrollView {

    public PTRScrollView(Context context) {
        super(context);
    }

    public PTRScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
