/*
 * Checks the update check against the server's update data. The start shows an offer whose upgrade
 * button downloads and requests an APK install. About checks again on tap and reports "latest"
 * when the server has no newer version or the can_update console switch is 0. The @After restores
 * both server values, because main() in other tests expects the offer.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.rentalix.meetConfidant.activity.FjAboutActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check against the server's update/get (version 9.9.0): silent at start, on tap in About. */
public class UpdateTest extends MainTest {

    @After
    public void restore() {
        server.setInit("module_console.can_update", 1);
        server.setUpdate("verid", 990);
    }

    @Test
    public void startOffersTheNewVersionAndUpgradingInstallsTheApk() {
        mainScreen();
        assertEquals("是否升级到9.9.0版本？", dialogTitle());
        assertTrue(dialogText().contains("1. 新增话术"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download toast must appear before the install intent is taken.
        waitFor("the download toast", () -> "开始下载".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = nextIntent();
        // The install request is an ACTION_VIEW intent typed with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aboutChecksOnTapAndCanUpdateZeroSaysLatest() {
        loginAs("13800000001");
        FjMainActivity main = main();
        tab(main, R.id.navigation_user);
        // The About row's label is built from the app name resource, so it follows the build's app
        // name.
        String aboutRow = "关于" + main.getString(R.string.app_name);
        waitFor("the user page's rows", () -> texts(main).contains(aboutRow));
        tap(main.getWindow().getDecorView(), aboutRow);
        FjAboutActivity about = next(FjAboutActivity.class);
        about.findViewById(R.id.update).performClick();
        assertEquals("是否升级到9.9.0版本？", dialogTitle());
        // Declining closes the offer and leaves About open for the next tap.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // no newer version on the server
        server.setUpdate("verid", 0);
        about.findViewById(R.id.update).performClick();
        waitFor("the latest-version toast", () -> "现在已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        // the console switch: no check at start, "latest" on tap
        server.setInit("module_console.can_update", 0);
        server.setUpdate("verid", 990);
        mainScreen();
        waitFor("the start", () -> true);
        // The earlier dialogs remain the latest one, so "not showing" proves this start raised no
        // new offer.
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Resetting drops the earlier "latest" toast, so only the tap below can satisfy the check.
        ShadowToast.reset();
        about = Robolectric.buildActivity(FjAboutActivity.class).setup().get();
        about.findViewById(R.id.update).performClick();
        // Checked without waiting, so with can_update at 0 the toast must follow the tap
        // immediately.
        assertEquals("现在已经是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
