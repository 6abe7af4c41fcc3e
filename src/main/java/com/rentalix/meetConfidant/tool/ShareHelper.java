/*
 * Entry points for sharing invitations, bitmaps, videos and articles to a social platform.
 * shareInvitation and the Bitmap branch of shareContent first hand the image to ShareHelper2.
 * InvitationShareCallback or BitmapShareCallback then chooses between a direct share and a dialog
 * that launches the target package. Videos are downloaded into DCIM/Camera, scanned and handed to
 * FjShareHintActivity. Articles are shared directly for com.tencent.mm with a share config;
 * otherwise their link is copied.
 */
package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.liulishuo.okdownload.DownloadTask;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.entity.FjDailyPushEntity;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.popups.FjShareHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yalantis.ucrop.R;

import java.io.File;
import java.util.Date;

public class ShareHelper {

    public static void shareInvitation(Context context, SHARE_MEDIA platform, String packageName, FjInvitationEntity data, boolean isFirstOpen) {
        try {
            // Passes the background image, invite_url, and the x_code, y_code and width values to
            // ShareHelper2 along with an InvitationShareCallback. A non-Activity context makes the
            // cast throw, and the catch only prints it.
            ShareHelper2.generateQrWithPermissionAndSave((Activity) context, data.getBackground().getImage(), data.getInvite().getInvite_url(), data.getBackground().getMore().getX_code(),
                    data.getBackground().getMore().getY_code(), data.getBackground().getMore().getWidth(), isFirstOpen, new InvitationShareCallback(packageName, context, platform));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareContent(Context context, SHARE_MEDIA platform, String packageName, Object data) {
        try {
            // The three type checks are independent; null, or data of any other type, does
            // nothing.
            if (data instanceof Bitmap) {
                // The Bitmap goes in twice: once to be saved here, and once kept in the callback
                // for sharing.
                ShareHelper2.saveBitmapAndCallback((Activity) context, (Bitmap) data, new BitmapShareCallback(packageName, context, platform, data));
            }
            if (data instanceof FjVideoEntity) {
                downloadAndShareVideo(context, (FjVideoEntity) data, platform, packageName);
            }
            if (data instanceof FjDailyPushEntity.ArticleBean) {
                // This follows the image callbacks' rule. Any other package, including an empty
                // one, copies the article's share_url and offers to launch that package.
                if ("com.tencent.mm".equals(packageName) && BaseApplication.sPublicHandler.getShareConfig() != null) {
                    ShareUtil.shareToPlatform(context, platform, data, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtil.show(context, throwable.getMessage() != null && throwable.getMessage().contains("2008") ? "未安装微信" : "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                } else {
                    ClipboardHelper.copyToClipboard(context, ((FjDailyPushEntity.ArticleBean) data).getShare_url());
                    // Only the buttons close this dialog, because setCancelable(false) is applied
                    // after show.
                    new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("已成功复制链接")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DialogUtil.launchApp(context, packageName);
                                    dialogInterface.dismiss();
                                }
                            }).show()
                            .setCancelable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downloadAndShareVideo(Context context, FjVideoEntity data, SHARE_MEDIA platform, String packageName) {
        try {
            // The loading screen opens with id 0 before the download starts, and both completed
            // and error send its finish broadcast.
            FjVideoLoadingActivity.startWithId(context, 0L);
            // Naming the file with the current milliseconds gives each share a new file.
            // setPassIfAlreadyCompleted(false) makes the task download again rather than skip.
            String formatedFilename = new Date().getTime() + ".mp4";
            new DownloadTask.Builder(data.getUrl(), new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera"))
                    .setFilename(formatedFilename)
                    .setMinIntervalMillisCallbackProcess(30)
                    .setPassIfAlreadyCompleted(false)
                    .build().enqueue(new DownloadListener() {
                @Override
                protected void completed(@NonNull DownloadTask task) {
                    // The path is rebuilt from the same directory and name as the download target,
                    // so the scan and the share both see the downloaded file.
                    MediaScanUtil.scanMediaPath(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + formatedFilename);

                    FjVideoLoadingActivity.sendFinishBroadcast(context);

                    try {
                        // Exceptions from starting the share screen are caught here, after the
                        // loading screen has already been told to finish.
                        FjShareHintActivity.shareAndStart(context, "2", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + formatedFilename, data, platform, packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                }

                @Override
                protected void error(@NonNull DownloadTask task, Exception realCause) {
                    // On failure the loading screen is finished and nothing is shared.
                    FjVideoLoadingActivity.sendFinishBroadcast(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareBitmapImage(Context context, SHARE_MEDIA platform, Object data, UMShareListener listener) {
        // data must be a Bitmap or the cast throws, and ShareAction needs context to be an
        // Activity. One bitmap serves as both the image and its thumbnail.
        Bitmap bitmap = (Bitmap) data;

        UMImage resizedImage = new UMImage(context, bitmap);
        resizedImage.setThumb(new UMImage(context, bitmap));
        ShareAction shareAction = new ShareAction((Activity) context).setPlatform(platform).withMedia(resizedImage);
        shareAction.setCallback(listener).share();
    }
}
