/*
 * Follows one promoted app from the welfare centre through download, install, open and claim in a
 * single test. `button` and `label` read the first app row's button and its text, and give null or
 * "" while the list is empty. `states` joins, in record order, the state types the server recorded
 * for app "1701" and this user. The first download reports "1", and after open and claim the
 * record reads "1,2,3". A second screen is built once a launcher is registered for the package, so
 * the row is rebuilt as an installed app.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rentalix.meetConfidant.activity.FjDownloadTaskActivity;
import com.rentalix.meetConfidant.activity.FjWelfareActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

/** A promoted app from the welfare centre: download, install, open, claim, each state reported. */
public class DownloadTaskTest extends RewardTest {

    @Test
    public void downloadInstallOpenAndClaimAPromotedApp() {
        String m = newUser("13913000021");
        mainScreen();   // the launcher sets up okdownload
        // The welfare centre is built directly, and `WelfareTest.row` finds the download task's
        // row by its text.
        FjWelfareActivity welfare = Robolectric.buildActivity(FjWelfareActivity.class).setup().get();
        waitFor("the tasks", () -> texts(welfare).contains("下载应用"));
        WelfareTest.row(welfare, "下载应用").findViewById(R.id.btn).performClick();
        FjDownloadTaskActivity apps = next(FjDownloadTaskActivity.class);
        waitFor("the promoted apps", () -> texts(apps).contains("恋爱日记") && texts(apps).contains("点击下载"));

        // The first tap starts the download; once it ends, the label changes to 立即安装.
        button(apps).performClick();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor("the download", () -> "立即安装".equals(label(apps)));
        assertEquals("1", states(m));

        // The second tap asks to install the APK through a content URI.
        button(apps).performClick();
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        // the app is installed now: the row opens it and reports it opened
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.app1";
        launcher.activityInfo.name = "com.example.app1.Main";
        // Registering a launcher activity for com.example.app1 makes the package manager resolve
        // it, so the app counts as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.app1"), launcher);
        // A new screen is built so the row is bound again with the app now installed.
        FjDownloadTaskActivity again = Robolectric.buildActivity(FjDownloadTaskActivity.class).setup().get();
        waitFor("the open label", () -> "打开".equals(label(again)));
        // Tapping 打开 launches the package, and the label then turns to 领取.
        button(again).performClick();
        assertEquals("com.example.app1", nextIntent().getComponent().getPackageName());
        waitFor("the claim label", () -> "领取".equals(label(again)));
        button(again).performClick();
        // The claim gives its toast and leaves the label at 详情.
        waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && "详情".equals(label(again)));
        assertEquals("1,2,3", states(m));
        // After the claim the user's score reads 20.
        assertEquals(20, server.user(m).get("score").getAsInt());
    }

    /** The first app's button, or null before the list is shown. */
    private static View button(FjDownloadTaskActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // This returns null while the list has no rows.
        return list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.btn);
    }

    private static String label(FjDownloadTaskActivity a) {
        // The text of the button's view is trimmed; "" means no row yet.
        return button(a) == null ? "" : texts(button(a)).trim();
    }

    /** The states reported for the first app by this user, in order. */
    private static String states(String mobile) {
        // The user's server id is looked up by mobile so the downloads records can be matched to
        // it.
        String uid = server.user(mobile).get("id").getAsString();
        return server.records("downloads").stream().filter(o -> o.get("user").getAsString().equals(uid) && o.get("app_id").getAsString().equals("1701"))
                .map(o -> o.get("type").getAsString()).collect(Collectors.joining(","));
    }
}
