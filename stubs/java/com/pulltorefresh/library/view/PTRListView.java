// Stand-in for the pull-to-refresh library that the app was built with; no registry serves it.
package com.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView in a frame. In mode PULL_FROM_END (or BOTH), unless just scrolling, a drag upward
 * while the list can't scroll further down tells the refresh listener once, until
 * onRefreshComplete().
 */
public class PTRListView extends FrameLayout {
    private final ListView listView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean justScrolling;
    private OnRefreshListener<ListView> listener;
    private boolean refreshing;
    private float downY;

    public PTRListView(Context context) {
        this(context, null);
    }

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Inside a scrolling page (an unbounded height) the list is as tall as all its rows.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setJustScrolling(boolean justScrolling) {
        this.justScrolling = justScrolling;
    }

    public void setOnRefreshListener(OnRefreshListener<ListView> listener) {
        this.listener = listener;
    }

    /**
     * Ends the refresh; the next pull tells the listener again.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !justScrolling && !refreshing
                && listener != null && !listView.canScrollVertically(1)) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }
}
