package com.rentalix.meetConfidant.api.helper;

import android.util.Log;

/**
 * Error log of the API layer.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
