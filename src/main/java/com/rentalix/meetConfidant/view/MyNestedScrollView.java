/*
 * A NestedScrollView that can be told to stop intercepting touches, and otherwise claims a gesture
 * as soon as the finger moves vertically past the system touch slop from where it went down, so
 * children lose vertical drags to the scroll view.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {


    boolean isSroll = true;

    public void setSroll(boolean sroll) {
        isSroll = sroll;
    }

    public MyNestedScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int downY;
    private int mTouchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling switched off the view never intercepts, leaving every event to its
        // children.
        if(!isSroll){
            return false;
        }
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - downY;
                // With a touch slop of 8 px, a move to 9 px above or below the down point is
                // intercepted; this branch ignores horizontal motion.
                if (Math.abs(deltaY) > mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
