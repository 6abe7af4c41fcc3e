/*
 * Shares the invitation image that ShareHelper2.generateQrWithPermissionAndSave passes back to
 * this callback, which ShareHelper.shareInvitation supplies. For package com.tencent.mm, when a
 * share config is present, the object given to onResult goes to ShareHelper.shareBitmapImage. Any
 * other non-empty package gets a dialog saying the image was saved, and its positive button uses
 * ContinueShareListener to launch that package.
 */
package com.rentalix.meetConfidant.tool;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rentalix.meetConfidant.BaseApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yalantis.ucrop.R;

import callback.ImageCallback;

class InvitationShareCallback implements ImageCallback {

    /**
     * ContinueShareListener also reads this field and packageName.
     */
    final String packageName;
    final Context context;
    final SHARE_MEDIA platform;

    InvitationShareCallback(String packageName, Context context, SHARE_MEDIA platform) {
        this.packageName = packageName;
        this.context = context;
        this.platform = platform;
    }

    @Override
    public void onResult(Object data) {
        // An empty package does nothing; null passes this check and falls through to the dialog.
        if (!"".equals(packageName)) {
            if ("com.tencent.mm".equals(packageName) && BaseApplication.sPublicHandler.getShareConfig() != null) {
                // Unlike BitmapShareCallback, this shares the onResult argument, which
                // shareBitmapImage casts to Bitmap.
                ShareHelper.shareBitmapImage(context, platform, data, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // A message containing "2008" shows "未安装微信"; any other message, or none,
                        // shows "分享失败".
                        ToastUtil.show(context, throwable.getMessage() != null && throwable.getMessage().contains("2008") ? "未安装微信" : "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            } else {
                new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("已保存图片到相册")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("继续分享", new ContinueShareListener(this)).show()
                        .setCancelable(false);
            }

        }
    }
}
