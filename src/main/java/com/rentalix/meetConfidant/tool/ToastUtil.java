package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Short system toasts.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
