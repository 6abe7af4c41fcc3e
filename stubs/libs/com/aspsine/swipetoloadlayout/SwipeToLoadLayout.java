// Stand-in for SwipeToLoadLayout (not served here): pull-to-refresh around its swipe_target child, handed to androidx SwipeRefreshLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
    }

    /**
     * The child with id swipe_target (or else the last child) moves into the refresh layout; a
     * custom header or footer child is hidden, the refresh layout draws its own spinner.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != View.NO_ID && "swipe_target".equals(getResources().getResourceEntryName(child.getId()))) {
                target = child;
            }
        }
        if (target == null && getChildCount() > 0) target = getChildAt(getChildCount() - 1);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != target) getChildAt(i).setVisibility(GONE);
        }
        if (target != null) {
            removeView(target);
            refreshLayout.addView(target, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
