/*
 * Converts between dp and px using the display density. It also resizes a view to fill the screen
 * width minus two margins while keeping a reference width-to-height ratio. adaptLayout is the
 * equal-margin form of adaptLayoutSize, which writes the new size into the view's existing
 * LayoutParams.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * ************************************
 * 视图布局相关
 * <p>
 * ************************************
 */

public class LayoutUtil {
    /**
     * dp to px(dp转px)
     *
     * @param context context
     * @param dpValue dp值
     * @return int
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values: 16dp at
        // density 2.75 gives 44.5, cast to 44. Negative results truncate toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dp(px转dp)
     *
     * @param context context
     * @param pxValue px值
     * @return int
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100px at density 2.75 gives 36.36 + 0.5, cast to
        // 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 缩放尺寸自适应屏幕
     *
     * @param screenWidth  参考屏幕宽度
     * @param screenHeight 参考屏幕高度
     * @param marginLR     两侧边距
     * @return LayoutParams
     */
    public static ViewGroup.LayoutParams adaptLayout(Context context,
                                                     View dependView,
                                                     float screenWidth,
                                                     int screenHeight,
                                                     float marginLR) {
        // The single margin is passed for both sides, so it is subtracted from the screen width
        // twice.
        return adaptLayoutSize(context,
                dependView,
                screenWidth,
                screenHeight,
                marginLR,
                marginLR);
    }

    /**
     * 缩放尺寸自适应屏幕
     *
     * @param screenWidth  参考屏幕宽度
     * @param screenHeight 参考屏幕高度
     * @param marginT      一侧边距（从屏幕宽度中扣除）
     * @param marginB      另一侧边距（从屏幕宽度中扣除）
     * @return LayoutParams
     */

    public static ViewGroup.LayoutParams adaptLayoutSize(Context context,
                                                         View dependView,
                                                         float screenWidth,
                                                         int screenHeight,
                                                         float marginT,
                                                         float marginB) {
        if (context != null && dependView != null) {
            int sdw = ScreenUtil.getScreenWidth(context.getApplicationContext()) -
                    ScreenUtil.dp2px(context.getApplicationContext(), marginT) -
                    ScreenUtil.dp2px(context.getApplicationContext(), marginB);
            // Height keeps the reference ratio. With sdw 990 and a 345 by 150 reference, 990 / 345
            // * 150 is 430.4, cast to 430.
            int sdh = (int) ((float) sdw / screenWidth * (float) screenHeight);
            // The view's existing LayoutParams object is changed in place and returned, so the
            // view must already have LayoutParams.
            ViewGroup.LayoutParams layoutParams = dependView.getLayoutParams();
            layoutParams.width = sdw;
            layoutParams.height = sdh;
            Log.e("1511", "w>>" + sdw + "h>>" + sdh);
            return layoutParams;
        }
        // A null context or view gives null instead of LayoutParams, so callers must check the
        // result before using it.
        return null;
    }

}
