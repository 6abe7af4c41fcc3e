/*
 * Makes an Activity's status bar transparent by delegating to StatusBarUtil.setTransparent with
 * true; @TargetApi only silences lint and adds no runtime version check.
 */
package com.rentalix.meetConfidant.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public class ImmersiveUtil {
    /**
     * 沉浸式视觉 -> 透明状态栏
     *
     * @param activity activity
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTransparentStatusBar(Activity activity) {
        StatusBarUtil.setTransparent(activity,true);
    }
}
