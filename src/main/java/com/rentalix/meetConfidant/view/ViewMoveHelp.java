/*
 * Makes a floating view draggable within the screen width and a given height, snaps it to the
 * nearer side on release, and after a three-second pause slides it half off that edge. Unless
 * sPublicHandler reports dragging disabled, the constructor installs the touch and click listeners
 * and calls initLocation, which restores the last saved side and top from AppPrefs. Snapping,
 * half-hiding and tap-to-reveal all go through startFloatAnim. It saves the final side and top,
 * then either schedules adsorption or marks the view as tucked. The shared handler and runnable
 * hold the pending half-hide, which every new animation cancels.
 */
package com.rentalix.meetConfidant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.tool.ScreenUtil;

import app.prefs.AppPrefs;

public class ViewMoveHelp {

    private View view;
    private int lastMoveX;
    private int lastMoveY;
    private int startDownX;
    private int startDownY;
    private boolean isIntercept = false;
    private Context context;
    private int height,width;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int viewMarginBottom = 0;
    /**
     * Side the view rests on, 0 for left and 1 for right; set by adsorption and by the restored
     * location.
     */
    private int direction = 1;
    /**
     * True while the view is half hidden at an edge; a tap then slides it back out instead of
     * reporting a click.
     */
    private boolean isSide = false;
    /**
     * True during a drag so a half-hide that fires mid-drag does nothing.
     */
    private boolean isMove = false;
    private OnViewInit onViewInit;
    private Handler handler = new Handler();
    private Runnable runnable;

    public ViewMoveHelp(Context context, View view, int height, OnViewInit onViewInit) {
        this.context = context;
        this.view = view;
        this.onViewInit = onViewInit;
        this.height = height;
        width = ScreenUtil.getScreenWidth(context);
        // initListener replaces this listener when dragging is enabled, so it is the one in use
        // only when dragging is disabled.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSide&& !BaseApplication.sPublicHandler.isDragDisabled()){
                    startFloatAnim(v,direction == 0?0:width-ScreenUtil.dp2px(context,60),true);
                }else{
                    if(onViewInit != null){
                        onViewInit.onViewClick();
                    }
                }
            }
        });
        if(!BaseApplication.sPublicHandler.isDragDisabled()){
            initLocation();
            initListener();
        }
    }

    /**
     * 吸附动画
     */
    private void adsorption(final View v) {
        // After 3000 ms, slides the view half past the nearest edge: a view at left 0 goes to
        // minus half its width, any other to width minus half its width. With width 1080 and a 150
        // px view, that is -75 or 1005. Passing false makes the animation end by setting isSide
        // instead of scheduling again.
        runnable = new Runnable() {
            @Override
            public void run() {
                if(v == null){return;}
                if(isMove){
                    runnable = null;
                    return;
                }
                //控件贴在左边时，向左边吸附。
                if (v.getLeft() == 0){
                    direction = 0;
                    startFloatAnim(v,-v.getWidth()/2,false);
                }else {
                    direction = 1;
                    startFloatAnim(v,width-v.getWidth()/2,false);
                }
                runnable = null;
            }
        };
        handler.postDelayed(runnable,3000);
    }


    private void initListener() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while tucked slides the view fully back in, to left 0 or width minus
                // viewWidth. Passing true schedules a new half-hide.
                if(isSide){
                    if(direction == 0){
                        startFloatAnim(v,0,true);
                    }else {
                        startFloatAnim(v,width-viewWidth,true);
                    }
                }else{
                    if(onViewInit != null){
                        onViewInit.onViewClick();
                    }
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastMoveX = startDownX = (int) event.getRawX();
                        lastMoveY = startDownY = (int) event.getRawY();
                        isIntercept = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        int disX = (int) event.getRawX() - lastMoveX;
                        int disY = (int) event.getRawY() - lastMoveY;

                        // Each move shifts the view by the distance since the previous event, then
                        // clamps it inside 0..width and 0..height while keeping its size.
                        int left = v.getLeft() + disX;
                        int top = v.getTop() + disY;
                        int right = v.getRight() + disX;
                        int bottom = v.getBottom() + disY;

                        if (left < 0) { //left
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > width) { //right
                            right = width;
                            left = right - v.getWidth();
                        }
                        if (top < 0){ //top
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > height) { //bottom
                            bottom = height;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view without touching its layout params; those are
                        // rewritten on release so a later layout pass keeps the position.
                        v.layout(left, top, right, bottom);

                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        isMove = false;
                        int right_up = width - v.getWidth();
                        int xDistance = Math.abs((int) event.getRawX() - startDownX);
                        int yDistance = Math.abs((int) event.getRawY() - startDownY);

                        //如果滑动距离大于wd像素，那么不给点击事件
                        int wd = 20;

                        // Travel within 20 px on both axes since the down event counts as a tap,
                        // and false is returned so the click listener still runs.
                        if (xDistance <= wd && yDistance <= wd){
                            isIntercept = false;
                        }else {
                            //此处重新设置此view的params
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());

                            params.leftMargin = v.getLeft();
                            params.topMargin = v.getTop();

                            v.setLayoutParams(params);
                            // 以屏幕宽度的中间为界，如果控件居于屏幕左边
                            if (params.leftMargin + v.getWidth() / 2 <= width / 2) {
                                startFloatAnim(v,0,true);
                            } else {
                                //如果居于屏幕右边
                                startFloatAnim(v,right_up,true);
                            }
                            // Returning true consumes the release so a drag does not also fire a
                            // click.
                            isIntercept = true;
                        }

                        break;
                }

                return isIntercept;
            }
        });
    }


    /**
     * 开始动画
     * @param view 移动的控件
     * @param left 动画结束的left
     * @param isSuctionSide 是否需要吸附
     */
    private void startFloatAnim(final View view, int left, final boolean isSuctionSide) {
        // Clearing isSide and cancelling the pending half-hide stop an earlier delay from moving
        // the view during this animation.
        isSide = false;
        if(handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        ValueAnimator objectAnimator = ValueAnimator.ofInt(view.getLeft(),left);
        objectAnimator.setDuration(200);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                view.layout(val, view.getTop(), val + view.getWidth(), view.getBottom());
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Margins are copied from the final position so the next layout pass does not
                // reset it.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
                params.leftMargin = view.getLeft();
                params.topMargin = view.getTop();
                view.setLayoutParams(params);
                if(isSuctionSide){
                    adsorption(view);
                }else{
                    isSide = true;
                }
                // Saves side 0 when left is at or past the left edge, otherwise 1, together with
                // the top; initLocation reads these back.
                AppPrefs.setHomeToTaskDy(context,(view.getLeft() <= 0?0:1),view.getTop());

            }
        });
        objectAnimator.start();
    }


    public void initLocation(){
        // Posted, so it runs later on the view's queue, and setViewWidth and setViewHeight called
        // right after construction are seen.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location_y = AppPrefs.getHomeToTaskDy(context);
                // A stored side of -1 falls back to the right side.
                if (location_y[0] == -1){
                    location_y[0] = 1;
                }
                // A top outside 0..height minus viewHeight is replaced by a spot above the bottom.
                // The offset is the dp2px value of viewMarginBottom, or of 100 when that is 0.
                if (location_y[1] < 0||location_y[1] > height - viewHeight) {
                    location_y[1] = height - viewHeight - ScreenUtil.dp2px(context,viewMarginBottom == 0?100:viewMarginBottom);
                }
                direction = location_y[0];
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Places the view flush at its side before adsorption schedules the half-hide.
                param.setMargins(location_y[0] == 0?0:width - viewWidth, location_y[1], 0, 0);
                view.setLayoutParams(param);
                adsorption(view);

                if(onViewInit != null){onViewInit.onInitFinish();}
            }
        });
    }
    public interface OnViewInit{
        void onViewClick();
        void onInitFinish();
    }

    /**
     * Converted with ScreenUtil.dp2px before storing; used as the view's width when placing it at
     * the right edge.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = ScreenUtil.dp2px(context,viewWidth);
    }


    public void setViewHeight(int viewHeight) {
        this.viewHeight = ScreenUtil.dp2px(context,viewHeight);
    }

    /**
     * Stored as given, unlike width and height; initLocation passes it to dp2px when it picks a
     * default top.
     */
    public void setViewMarginBottom(int viewMarginBottom) {
        this.viewMarginBottom = viewMarginBottom;
    }
}
