/*
 * Builds shareable QR images and hands images to other apps. The generate methods first ask
 * PermissionUtils for storage permission, then render an 800 by 800 QR with the app icon on the
 * calling thread and start a worker thread running QrOverlayTask or QrOverlaySaveTask. That task
 * scales the QR with scaleBitmap, pastes it onto the downloaded background with overlayBitmap, and
 * posts the result to the callback on the UI thread. shareImage optionally saves a bitmap, then
 * either sends it through the share SDK or prompts the user to open the target app.
 */
package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.rentalix.meetConfidant.BaseApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yueguan.lahsbd.R;

import callback.ImageCallback;

public class ShareHelper2 {
    /**
     * iconSize is the side length the QR is scaled to before pasting, and marginX and marginY are
     * its top-left position on the background. Only QR creation runs here; the blocking download
     * happens on the new thread. If creation throws, no thread starts and the callback never
     * fires.
     */
    private static void buildQrWithIcon(String contents,
                                        Activity context,
                                        int iconSize,
                                        String imgUrl,
                                        int marginX,
                                        int marginY,
                                        ImageCallback callback){
        try {
            Bitmap newBmp = CodeUtils.createImage(contents,800,800, BitmapFactory.decodeResource(context.getResources(),R.mipmap.app_icon));
            Thread t = new Thread(new QrOverlayTask(newBmp, iconSize, context, imgUrl, marginX, marginY, callback));
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as buildQrWithIcon, except save decides whether the composite is written out.
     */
    private static void buildQrWithIconAndSave(String contents,
                                               Activity context,
                                               int iconSize,
                                               String imgUrl,
                                               int marginX,
                                               int marginY,
                                               boolean save,
                                               ImageCallback callback){
        try {
            Bitmap newBmp = CodeUtils.createImage(contents,800,800, BitmapFactory.decodeResource(context.getResources(),R.mipmap.app_icon));
            Thread t = new Thread(new QrOverlaySaveTask(newBmp, iconSize, context, imgUrl, marginX, marginY, save, callback));
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scale factors are target over source per axis: an 800 by 800 QR with newWidth 200 gives 0.25
     * on each axis. The true flag turns on filtering for smoother scaling.
     */
    public static Bitmap scaleBitmap(Bitmap bm, int newWidth , int newHeight){
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float)newWidth/ width,(float)newHeight/height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
    /**
     * Posts the callback through the decor view so onResult runs on the UI thread even when called
     * from a worker. If saveBitmapAsync throws, the callback is skipped.
     */
    public static void saveBitmapAndCallback(final Activity context, final Bitmap bitmap, final ImageCallback callback){

        try {
            ImageUtils.saveBitmapAsync(context,bitmap);
            context.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The QR is built only inside the permission callback; qrImageWidth becomes the iconSize
     * passed to buildQrWithIcon.
     */
    public static void generateQrWithPermission(final Activity context,
                                                final String backgroundImage,
                                                final String contents,
                                                final int marginX,
                                                final int marginY,
                                                final int qrImageWidth,
                                                final ImageCallback callback){
        PermissionUtils.requestStoragePermission(context,
                () -> buildQrWithIcon(contents,context,qrImageWidth,backgroundImage,marginX,marginY, callback));
    }
    /**
     * shouldSaveLocalFile is passed through as the save flag of QrOverlaySaveTask.
     */
    public static void generateQrWithPermissionAndSave(final Activity context,
                                                       final String backgroundImage,
                                                       final String contents,
                                                       final int marginX,
                                                       final int marginY,
                                                       final int qrImageWidth,
                                                       final boolean shouldSaveLocalFile,
                                                       final ImageCallback callback){
        PermissionUtils.requestStoragePermission(context,
                () -> buildQrWithIconAndSave(contents,context,qrImageWidth,backgroundImage,marginX,marginY, shouldSaveLocalFile, callback));
    }
    /**
     * shareApk is a package name; an empty string stops after the optional save.
     */
    public static void shareImage(final Context context, SHARE_MEDIA shareMedia, String shareApk, Bitmap bitmap,
                                  boolean shouldSaveLocalFile){
        if(shouldSaveLocalFile){
            // A save failure is only logged, so sharing still goes on.
            try {
                ImageUtils.saveBitmapAsync(context,bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!"".equals(shareApk)){
            boolean shouldGotoApk = true;
            // Only the com.tencent.mm package with a non-null share config goes through
            // ShareUtil.shareToPlatform; every other package, or that one without a config, falls
            // through to the prompt.
            if("com.tencent.mm".equals(shareApk)&& BaseApplication.sPublicHandler.getShareConfig()!=null){
                shouldGotoApk = false;
                ShareUtil.shareToPlatform(context, shareMedia, bitmap, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable throwable) {
                        // Only errors reach the user; an error whose message contains 2008 gets
                        // its own toast text, any other error the general one.
                        ToastUtil.show(context,throwable.getMessage() != null && throwable.getMessage().contains("2008")?"未安装微信":"分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {

                    }
                });
            }
            if(shouldGotoApk){
                // The prompt cannot be cancelled, so the user must choose. Cancel only dismisses
                // it, and continue opens shareApk through DialogUtil.launchApp.
                new androidx.appcompat.app.AlertDialog.Builder(context, com.yalantis.ucrop.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("已保存图片到相册")
                        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtil.launchApp(context,shareApk);
                                dialog.dismiss();
                            }
                        })
                        .show().setCancelable(false);
            }
        }
    }

    /**
     * Draws bmp2 over a copy of bmp1 with its top-left corner at the given offset. The result has
     * bmp1's size, so parts of bmp2 past the edges are clipped. Drawing goes into a fresh
     * ARGB_8888 bitmap, so bmp1 itself is left unchanged; a null background yields null.
     */
    static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2, int bmp2_left, int bmp2_top){
        if (bmp1 == null) {
            return null;
        }
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(),bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);

        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, bmp2_left, bmp2_top, null);
        canvas.save();
        canvas.restore();
        return bmOverlay;
    }
}
