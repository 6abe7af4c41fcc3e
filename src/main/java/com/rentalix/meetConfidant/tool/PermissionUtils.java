/*
 * Checks and requests the storage and phone-state runtime permissions. Below API 23 every check
 * treats the permission as held; otherwise ContextCompat's result is compared against 0, the
 * granted value. The request methods hand off to AndPermission and report back through a callback.
 * Storage checks look only at the write permission, even when the whole storage group is
 * requested. The two DenyCallback methods call onDenied for each outcome they report, while
 * requestStorage separates onGranted from onDenied.
 */
package com.rentalix.meetConfidant.tool;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.umeng.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class PermissionUtils {

    /**
     * The checks below read only index 0; the read-permission entry is never checked.
     */
    protected static String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    //判断是否已经有存储权限
    public static boolean hasStoragePermission(Context context){
        if(Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context, storagePermissions[0]) != 0){
            return false;
        }
        return true;
    }

    //判断是否已经有获取手机标识权限
    public static boolean hasPhoneStatePermission(Context context){
        if(Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != 0){
            return false;
        }
        return true;
    }


    //权限结果回调
    public interface DenyCallback{
        //结果回调
        void onDenied();
    }

    /**
     * 获取手机标识权限
     * @param context
     * @param denyCallback 结果回调
     * @param needToast 是否发起权限申请
     * @return  是否已有该权限
     */
    public static boolean requestPhoneStatePermission(final Context context
            , final DenyCallback denyCallback, boolean needToast){
        // If the permission is already held, or the API is below 23, onDenied is called at once
        // and the method returns true.
        if(Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == 0){
            if(denyCallback != null){
                denyCallback.onDenied();
            }
            return true;
        }
        // With needToast false, the method returns false without requesting or calling back. With
        // needToast true, it starts the request and also returns false; the result arrives later
        // through onDenied, for both a grant and a denial.
        if(needToast) {
            AndPermission.with(context).runtime().permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        //授权回调
                        @Override
                        public void onAction(List<String> data) {
                            if(denyCallback != null){
                                denyCallback.onDenied();
                            }
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if(denyCallback != null){
                                denyCallback.onDenied();
                            }
                        }
                    }).start();
            return false;
        }else {
            return false;
        }
    }

    /**
     * Used by requestStorage, which calls exactly one of these methods per outcome.
     */
    public interface PermissionCallback {
         //拒绝或没有回调
         void onDenied();
         //通过回调
         void onGranted();
    }

    /**
     * 获取存储权限
     * @param context
     * @param permissionCallback 被禁止回调接口
     */
    public static void requestStoragePermission(final Context context
             , final DenyCallback permissionCallback){
        // If the permission is already held, or the API is below 23, onDenied is called at once
        // and no dialog is shown.
        if( Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                storagePermissions[0]) == 0){
            if(permissionCallback != null){
                permissionCallback.onDenied();
            }
            return;
        }
        // The first listener does nothing; only the second starts the storage group request.
        DialogUtil.showConfirmDialog(context, "权限申请", "是否允许访问存储空间权限，用于保存图片或文件？"
                , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndPermission.with(context).runtime().permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            //授权回调
                            @Override
                            public void onAction(List<String> permissions) {
                                if(permissionCallback != null){
                                    permissionCallback.onDenied();
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // After a denial the write permission is checked again. If it is
                                // still missing, a toast naming the app points to settings and no
                                // callback runs; otherwise onDenied runs.
                                if(ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0){
                                    ToastUtil.show(context, "请在手机设置中打开"
                                            + context.getString(R.string.app_name)
                                            + "的存储空间权限");
                                } else {
                                    if(permissionCallback != null){
                                        permissionCallback.onDenied();
                                    }
                                }
                            }
                        }).start();
            }
        });

    }



    /**
     * 获取存储权限
     * @param context
     * @param callback 回调接口
     */
    public static void requestStorage(final Context context
            , final PermissionCallback callback){
        // Unlike requestStoragePermission, no confirm dialog is shown before the system request.
        if(Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context,
                storagePermissions[0]) == 0){
            if(callback != null){
                callback.onGranted();
            }
            return;
        }
                       AndPermission.with(context).runtime().permission(Permission.Group.STORAGE)
                               .onGranted(new Action<List<String>>() {
                                   //授权回调
                                   @Override
                                   public void onAction(List<String> permissions) {
                                       if(callback != null){
                                           callback.onGranted();
                                       }
                                   }
                               })
                               .onDenied(new Action<List<String>>() {
                                   @Override
                                   public void onAction(List<String> permissions) {
                                       // A denial is rechecked on the write permission. If it is
                                       // really missing, the toast is shown and onDenied runs;
                                       // otherwise onGranted runs.
                                       if(ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0){
                                           ToastUtil.show(context, "请在手机设置中打开"
                                                   + context.getString(R.string.app_name)
                                                   + "的存储空间权限");
                                           if(callback != null){
                                               callback.onDenied();
                                           }
                                       } else {
                                           if(callback != null){
                                               callback.onGranted();
                                           }
                                       }
                                   }
                               }).start();

    }
}
