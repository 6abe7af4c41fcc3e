/*
 * Turns an integer page code into navigation. openPage, openPageWithParam and routePageWithFinish
 * fill in defaults and call routePage, which first requires a stored login token and then opens
 * the matching activity or main-screen tab. launchAppByPackage is separate: it starts another
 * installed app through the package manager's launch intent and shows a toast when it cannot.
 */
package com.rentalix.meetConfidant.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.ChatSkillActivity;
import com.rentalix.meetConfidant.activity.ExpressionActivity;
import com.rentalix.meetConfidant.activity.FjDownloadTaskActivity;
import com.rentalix.meetConfidant.activity.FjHelpActivity;
import com.rentalix.meetConfidant.activity.FjInviteActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjQhPublishActivity;
import com.rentalix.meetConfidant.activity.FjRealNameActivity;
import com.rentalix.meetConfidant.activity.FjSignActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.activity.FjVolumeActivity;
import com.rentalix.meetConfidant.activity.InterestingActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoClassActivity;
import com.rentalix.meetConfidant.activity.PracticalArticleActivity;
import com.rentalix.meetConfidant.activity.QinghuaActivity;
import com.rentalix.meetConfidant.activity.SecretBookActivity;
import com.rentalix.meetConfidant.activity.Video2Activity;
import com.yueguan.lahsbd.R;

public class AppNavigator {
    /**
     * 根据包名打开第三方应用
     */
    public static void launchAppByPackage(Context context,String packageName){
        try {
            // The package manager returns null here when the package is not installed or has no
            // launcher activity, which leads to the toast branch instead of a start attempt.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null){
                context.startActivity(intent);
            }else {
                ToastUtil.show(context,"\u672a\u5b89\u88c5\u8be5\u5e94\u7528");
            }
        }catch (Exception e){
            // Any exception while resolving or starting the intent ends in the same toast as the
            // null case, so the caller never sees a failure.
            ToastUtil.show(context,"\u672a\u5b89\u88c5\u8be5\u5e94\u7528");
        }
    }

    public static void openPage(Context context, int data) {
        // 14 is the default typePos. Only code 1005 reads typePos, so for every other code this
        // behaves like openPageWithParam with any value.
        routePage(context, data, 14, false);
    }

    public static void openPageWithParam(Context context, int data, int typePos) {
        routePage(context, data, typePos, false);
    }

    public static void routePage(Context context, int data, int typePos, boolean finish) {
        // With an empty token the login dialog is shown and no page opens, whatever the code.
        // Every route below therefore runs only for a logged-in user.
        if (AppPrefs.getToken(context).equals("")) {
            DialogUtil.showLoginDialog(context);
            return;
        }
        // Codes with no case, such as 1012, reach default and do nothing, with no message to the
        // user.
        switch (data) {
            case 1000:
                FjMainActivity.startAtTab(context, R.id.navigation_tab1);
                // finish is honoured only for codes 1000, 1002 and 1004 and casts context to
                // Activity, so passing true with a non-Activity context throws. The current page
                // is closed after the new one has been started.
                if (finish) ((Activity) context).finish();
                break;
            case 1001:
                // Codes 1001, 1002 and 1007 pick their destination by the tab style, separately from
                // the token check above.
                if (BaseApplication.sPublicHandler.isMxzStyle()) {
                    Video2Activity.start(context);
                } else {
                    FjMainActivity.startAtTab(context, R.id.navigation_tab3);
                }
                break;
            case 1002:
                if (BaseApplication.sPublicHandler.isMxzStyle()) {
                    FjMainActivity.startAtTab(context, R.id.navigation_tab2);
                } else {
                    FjMainActivity.startAtTab(context, R.id.navigation_tab4);
                }
                if (finish) ((Activity) context).finish();
                break;
            case 1003:
                PracticalArticleActivity.start(context);
                break;
            case 1004:
                FjMainActivity.startAtTab(context, R.id.navigation_user);
                if (finish) ((Activity) context).finish();
                break;
            case 1005:
                // typePos is forwarded here, for example 14 when reached through openPage or
                // routePageWithFinish.
                FjUpgradeVipWebActivity.startWithSource(context, typePos);
                break;
            case 1006:
                FjInviteActivity.launch(context);
                break;
            case 1007:
                if (BaseApplication.sPublicHandler.isMxzStyle()) {
                    FjMainActivity.startAtTab(context, R.id.navigation_tab4);
                } else {
                    ChatSkillActivity.start(context);
                }
                break;
            case 1008:
                QinghuaActivity.start(context);
                break;
            case 1009:
                ExpressionActivity.start(context);
                break;
            case 1010:
                FjVolumeActivity.start3(context);
                break;
            case 1011:
                // This code calls checkAuthStatus rather than a start method, so whether a page
                // opens depends on that method.
                FjRealNameActivity.checkAuthStatus(context);
                break;
            case 1013:
                FjSignActivity.start(context);
                break;
            case 1024:
                FjQhPublishActivity.start(context);
                break;
            case 1101:
                FjDownloadTaskActivity.start(context);
                break;
            // Codes below 1000 are accepted too. 7 and 10 open the same activity and differ only
            // in the type value passed (1 or 3).
            case 995:
               FjHelpActivity.startWithStyle(context,0);
               break;
            case 997:
                LoversPhotoClassActivity.start(context);
                break;

            case 998:
                SecretBookActivity.start(context);
                break;
            case 7:
                InterestingActivity.startWithType(context,1);
                break;
            case 10:
                InterestingActivity.startWithType(context,3);
                break;
            default:
                break;
        }
    }

    //finish是否关闭当前页面
    public static void routePageWithFinish(Context context, int data, boolean finish) {
        // Same as openPage with typePos 14, but lets the caller close the current Activity for the
        // codes that support it.
        routePage(context, data, 14, finish);
    }
}
