package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.rentalix.meetConfidant.activity.FjLoginActivity;

/**
 * The app's plain alert dialogs.
 */
public class DialogUtil {

    public static void showLoginDialog(Context context) {
        showLoginDialog(context, "您还未登录，请先登录");
    }

    public static void showLoginDialog(Context context, String msg) {
        showLoginDialogWithListener(context, msg, null);
    }

    /** The listener is called when the user declines to log in. */
    public static void showLoginDialogWithListener(Context context, String msg, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            FjLoginActivity.startForResult(context);
                        } else {
                            context.startActivity(new Intent(context, FjLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                })
                .show();
    }

    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener cancel, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", cancel)
                .setPositiveButton("确定", ok)
                .show();
    }

    public static void showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener ok) {
        showConfirmDialog(context, "提示", msg, null, ok);
    }

    public static void showMessageDialog(Context context, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", ok)
                .show();
    }

    public static void showPaySuccess(Context context, DialogInterface.OnClickListener ok) {
        showMessageDialog(context, "支付成功", ok);
    }

    public static void showPayFailed(Context context, DialogInterface.OnClickListener ok) {
        showMessageDialog(context, "支付失败", ok);
    }

    /** Order paid (status "2"). */
    public static void showOrderDialog(Context context, DialogInterface.OnClickListener ok) {
        showMessageDialog(context, "支付成功", ok);
    }

    /** Order neither pending nor paid. */
    public static void showStatusDialog(Context context, DialogInterface.OnClickListener ok) {
        showMessageDialog(context, "订单状态异常，支付未完成", ok);
    }

    public static void showLogoutDialog(Context context, DialogInterface.OnClickListener ok) {
        showConfirmDialog(context, "提示", "确定要退出登录吗？", null, ok);
    }

    public static void showSearchTooFrequent(Context context) {
        showMessageDialog(context, "搜索太频繁，请稍后再试", null);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.show(context, "未安装该应用");
            return;
        }
        context.startActivity(intent);
    }
}
