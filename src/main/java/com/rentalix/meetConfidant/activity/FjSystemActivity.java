/*
 * Settings screen. initData loads the cached init entity, binds the entry views and hides logout
 * when the stored token is an empty string, and onClick routes each entry. Logout, security centre
 * and user info check the token first and show a login dialog when it is empty. Confirming logout
 * launches login and posts an "outLogin" event on the default EventBus. A login result with code
 * 999 closes this screen.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

import app.prefs.AppPrefs;

public class FjSystemActivity extends BaseSwipeBackActivity {

    Button exitView;

    View userInfoView;

    View securityCenterView;

    View adFeedbackView;

    View permissionsView;

    View protocolView;

    View privacyView;


    FjInitEntity initInfo;

    /**
     * Requires an Activity context for the cast, and starts this screen for a result with request
     * code 900.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjSystemActivity.class);
        ((Activity) context).startActivityForResult(intent, 900);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_fj;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        try {
            // A load failure is printed and ignored, leaving initInfo null.
            initInfo = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        privacyView = findView(R.id.privacy);
        protocolView = findView(R.id.protocol);
        permissionsView = findView(R.id.permissions);
        adFeedbackView = findView(R.id.ad_feedback);
        securityCenterView = findView(R.id.security_center);
        userInfoView = findView(R.id.user_info);
        exitView = (Button) findView(R.id.esc_login);

        // 未登录时隐藏退出登录按钮
        if ("".equals(AppPrefs.getToken(getSelf()))) {
            exitView.setVisibility(View.GONE);
        }

        setClickListeners(privacyView, protocolView, permissionsView, securityCenterView, adFeedbackView, userInfoView, exitView);


    }


    @Override
    public String getSubtitle() {
        return "设置";
    }


    /**
     * Opens the system app-details settings page for this package through a "package:" URI.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this screen when the login screen started with ErrorCodes.REQUEST_CODE_LOGIN
        // returns result code 999; other results are ignored here.
        if (requestCode == ErrorCodes.REQUEST_CODE_LOGIN && resultCode == 999) {
            finish();
        }
    }


    @Override
    public void onClick(View view) {

        if (view == privacyView) {
            // The privacy entry opens the agreement page with 1, and the protocol entry opens it
            // with 0.
            FjAgreementWebActivity.start(this, 1);
        } else if (view == protocolView) {
            FjAgreementWebActivity.start(this, 0);
        } else if (permissionsView == view) {
            openAppSettings();
        } else if (view == exitView) {
            // Only an empty token string counts as logged out; in that case the login dialog
            // replaces the logout confirmation.
            if ("".equals(AppPrefs.getToken(this))) {
                DialogUtil.showLoginDialog(this);
                return;
            }
            DialogUtil.showLogoutDialog(getSelf(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    boolean coerceLogin = false;
                    try {
                        // The init entity is reloaded at click time. If that fails, login is
                        // still launched without coercion and the logout event is still posted.
                        FjInitEntity initEntity = (FjInitEntity) AppPrefs.loadSerializable(getSelf(), FjInitEntity.className);
                        coerceLogin = initEntity.getCoerce_login() == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Login is launched before the event is posted, and both share one try
                        // block, so an exception from launch skips the event.
                        FjLoginActivity.launch(getSelf(), coerceLogin);
                        FjMessageEvent messageEvent = new FjMessageEvent();
                        messageEvent.setMessage("outLogin");
                        EventBus.getDefault().post(messageEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (view == adFeedbackView) {
            AdsFeedbackActivity.start(this);
        } else if (securityCenterView == view) {
            // Security centre and user info both need a non-empty token, the same check used for
            // logout.
            if ("".equals(AppPrefs.getToken(this))) {
                DialogUtil.showLoginDialog(this);
                return;
            }
            FjSecurityActivity.start(getSelf());
        } else if (userInfoView == view) {
            if ("".equals(AppPrefs.getToken(this))) {
                DialogUtil.showLoginDialog(this);
                return;
            }
            FjUserDataActivity.start(getSelf());
        }

    }

}
