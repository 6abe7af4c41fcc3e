/*
 * Lets a RecyclerView sit inside a parent that scrolls too. On each touch event it tells the
 * parent whether it may intercept, then always passes the event to the normal dispatch. A down
 * event claims the gesture. A move hands it back when this list cannot scroll along the dominant
 * direction, and up or cancel releases it.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class RecyclerViewAtRecycleView extends RecyclerView {

    private int startX,startY;
    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtRecycleView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // getAction keeps the pointer-index bits, so secondary-pointer actions match no case and
        // only reach super.
        switch (action){
            case MotionEvent.ACTION_DOWN: // 手指按下
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true); // 禁止父布局拦截
                break;
            case MotionEvent.ACTION_MOVE: // 手指滑动

                int endX = (int) ev.getX();
                int endY = (int) ev.getY();

                // Displacement is measured from the down point, and ties count as vertical. E.g.
                // down at x=100 and move to x=40 gives startX-endX of 60, so the list keeps the
                // gesture only if it can still scroll in that direction.
                if (Math.abs(endX-startX)>Math.abs(endY-startY)){ // 水平方向
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX-endX)); // 判断是否可以滑动 左右滑动
                }else { // 垂直方向
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY-endY));
                }

                break;
            case MotionEvent.ACTION_CANCEL: // 事件取消
                getParent().requestDisallowInterceptTouchEvent(false); // 允许父布局拦截
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false); // 允许父布局拦截
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
