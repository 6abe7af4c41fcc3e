package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import callback.ImageCallback;

/**
 * Runs on a worker thread. Fetches the background at overlayUrl, pastes the scaled QR at x and y,
 * always saves the result, then posts onResult to the UI thread. Any exception is only
 * logged, and the callback is skipped.
 */
class QrOverlayTask implements Runnable {
    final Bitmap qrBitmap;
    final int size;
    final Activity activity;
    final String overlayUrl;
    final int x;
    final int y;
    final ImageCallback callback;

    QrOverlayTask(Bitmap qrBitmap, int size, Activity activity, String overlayUrl, int x, int y, ImageCallback callback) {
        this.qrBitmap = qrBitmap;
        this.size = size;
        this.activity = activity;
        this.overlayUrl = overlayUrl;
        this.x = x;
        this.y = y;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Bitmap scaled = ShareHelper2.scaleBitmap(qrBitmap, size, size);
            File backFile = (File) com.bumptech.glide.Glide.with(activity)
                            .load(overlayUrl)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
            Bitmap backgroundBitmap = BitmapFactory.decodeFile(backFile.getPath());
            final Bitmap newBmp = ShareHelper2.overlayBitmap(backgroundBitmap,scaled,x,y);
            ImageUtils.saveBitmapAsync(activity,newBmp);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(newBmp);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
