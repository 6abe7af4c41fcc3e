/*
 * Handles the callback that ShareHelper.shareContent registers when it saves a Bitmap, and then
 * shares that Bitmap. The constructor stores the target package, the context, the platform and the
 * Bitmap itself. For package com.tencent.mm, when BaseApplication.sPublicHandler has a share
 * config, the stored Bitmap goes to ShareUtil.shareToPlatform. Any other non-empty package instead
 * gets a dialog saying the image was saved, and its positive button hands this object to
 * ContinueSaveListener.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import com.rentalix.meetConfidant.BaseApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.R;

import callback.ImageCallback;

class BitmapShareCallback implements ImageCallback {
    /**
     * ContinueSaveListener also reads this field and context, to launch the package from the
     * dialog.
     */
    final String packageName;
    final Context context;
    final SHARE_MEDIA platform;
    final Object data;

    BitmapShareCallback(String packageName, Context context, SHARE_MEDIA platform, Object data) {
        this.packageName = packageName;
        this.context = context;
        this.platform = platform;
        this.data = data;
    }

    @Override
    public void onResult(Object data) {
        // An empty package does nothing. A null package passes this check, fails the equals below,
        // and so ends in the dialog.
        if (!"".equals(packageName)) {
            if ("com.tencent.mm".equals(packageName) && BaseApplication.sPublicHandler.getShareConfig() != null) {
                // The onResult argument shadows the field. Sharing uses this.data, the constructor's
                // object, so it must be a Bitmap.
                ShareUtil.shareToPlatform(context, platform, (Bitmap) (this.data), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // A throwable message containing "2008" selects the "未安装微信" toast; a null
                        // message, or any other message, gives "分享失败".
                        ToastUtil.show(context, throwable.getMessage() != null && throwable.getMessage().contains("2008") ? "未安装微信" : "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            } else {
                // setCancelable(false) is applied to the already shown dialog, so only its two
                // buttons close it.
                new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("已保存图片到相册")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("继续分享", new ContinueSaveListener(this)).show()
                        .setCancelable(false);
            }
        }
    }
}
