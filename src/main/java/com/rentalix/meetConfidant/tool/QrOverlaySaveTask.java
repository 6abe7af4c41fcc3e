package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import callback.ImageCallback;

/**
 * Like QrOverlayTask, except that the composite is saved only when save is true. Either way it
 * reaches onResult on the UI thread. An exception at any step is only logged, and the
 * callback then never fires.
 */
class QrOverlaySaveTask implements Runnable {
    final Bitmap qrBitmap;
    final int size;
    final Activity activity;
    final String overlayUrl;
    final int x;
    final int y;
    final boolean save;
    final ImageCallback callback;

    QrOverlaySaveTask(Bitmap qrBitmap, int size, Activity activity, String overlayUrl, int x, int y, boolean save, ImageCallback callback) {
        this.qrBitmap = qrBitmap;
        this.size = size;
        this.activity = activity;
        this.overlayUrl = overlayUrl;
        this.x = x;
        this.y = y;
        this.save = save;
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
            if(save) {
                ImageUtils.saveBitmapAsync(activity, newBmp);
            }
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
