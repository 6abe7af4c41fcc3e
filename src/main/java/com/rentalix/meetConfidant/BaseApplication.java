package com.rentalix.meetConfidant;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.liulishuo.okdownload.OkDownload;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.publics.MainActivityTarget;
import com.rentalix.meetConfidant.publics.MxzActivityTarget;
import com.rentalix.meetConfidant.publics.UserActionsBase;

import app.prefs.AppPrefs;

public class BaseApplication extends Application {

    /**
     * Picks the API hosts in ApiConstants: 1 test host, 2 the other single host, anything else the
     * two release hosts. Read once, when ApiConstants is loaded.
     */
    public static int sRunMode = 0;

    /**
     * Real-name verification is part of this build: the security screen shows its row and paying
     * checks it when the server asks for it (coerce_auth).
     */
    public static boolean sEnabled = true;

    //登录、注册、分享、样式等的处理
    public static UserActionsBase sPublicHandler;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The system property app.style=mxz picks the MXZ style; without it the Fj style stays.
        sPublicHandler = "mxz".equals(System.getProperty("app.style")) ? new MxzActivityTarget() : new MainActivityTarget();
    }

    /**
     * Started once the user has agreed to the privacy terms. OkDownload is given the application
     * context here, since no provider of its own starts it.
     */
    public void initSdk() {
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(this).build());
        } catch (IllegalArgumentException e) {
            // already set up by an earlier start of the splash screen
        }
    }

    /**
     * The remote configuration cached by the splash screen, or null before the first answer.
     */
    public FjInitEntity loadInitEntity() {
        try {
            return (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
