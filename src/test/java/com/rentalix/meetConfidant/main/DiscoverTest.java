/*
 * Drives the discover hub and AppNavigator.openPage's numeric routes, checking which screen each
 * tap or route asks to start. Each test gets the main screen from main(), so the start's update
 * offer is already answered. Most then switch to tab2 and wait until a grid label and an article
 * title have both rendered before tapping. The visitor test expects the login prompt. The
 * logged-in tests pair a label or route number with the expected activity class and take each
 * started intent before the next tap, so every check stays paired with its own tap.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.rentalix.meetConfidant.activity.*;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.AppPrefs;

/** The discover hub (tab2/tab4 FindFragment) and AppNavigator.openPage's routes. */
public class DiscoverTest extends MainTest {

    @Test
    public void visitorTappingAFeatureIsAskedToLogIn() {
        // No loginAs call is made here, so every tap below meets the visitor's login gate.
        FjMainActivity main = main();
        tab(main, R.id.navigation_tab2);
        // Waiting on both a grid label and an article title ensures the grid and the article list
        // have both loaded before anything is tapped.
        waitFor("the grid", () -> texts(main).contains("话术库") && texts(main).contains("第一次约会聊什么"));
        tap(main.getWindow().getDecorView(), "恋爱秘籍");
        assertTrue(dialogText().contains("您还未登录，请先登录"));
        // The positive button leads on to the login screen, checked through the next started
        // intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(FjLoginActivity.class.getName(), nextIntent().getComponent().getClassName());

        tap(main.getWindow().getDecorView(), "第一次约会聊什么");
        assertTrue(dialogText().contains("您还未登录，请先登录"));
        // The negative button only dismisses the prompt, so the main screen stays in front for the
        // route call below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Route 1013 opens FjSignActivity for a logged-in user, as the routes table further down
        // shows; for a visitor it meets the same prompt, so openPage applies the gate as well as
        // the grid.
        AppNavigator.openPage(main, 1013);
        assertTrue(dialogText().contains("您还未登录，请先登录"));
    }

    @Test
    public void gridArticlesAndSearchOpenTheirScreens() {
        loginAs("13800000001");
        FjMainActivity main = main();
        tab(main, R.id.navigation_tab2);
        waitFor("the grid", () -> texts(main).contains("话术库") && texts(main).contains("第一次约会聊什么"));
        // Each row pairs a grid label with the activity class that tapping it is expected to
        // start.
        Object[][] grid = {{"话术库", ChatSkillActivity.class}, {"实战案例", PracticalArticleActivity.class},
                {"恋爱秘籍", SecretBookActivity.class}, {"土味情话", FjMainActivity.class},
                {"表情包", ExpressionActivity.class}, {"情侣头像", LoversPhotoClassActivity.class},
                {"男神穿搭", InterestingActivity.class}};
        for (Object[] g : grid) {
            tap(main.getWindow().getDecorView(), (String) g[0]);
            // Here the label starts no separate screen: it re-launches FjMainActivity with an
            // "ids" extra that selects tab1.
            if (g[1] == FjMainActivity.class) { // this build's love-talk screen is tab1 (QinghuaActivity is the MXZ style's)
                assertEquals(R.id.navigation_tab1, nextIntent().getIntExtra("ids", 0));
                continue;
            }
            // The unchecked cast only fits the row's Class object to next's generic parameter.
            @SuppressWarnings("unchecked") Class<Activity> cls = (Class<Activity>) g[1];
            next(cls);
        }
        // the article page gets the row's article
        tap(main.getWindow().getDecorView(), "第一次约会聊什么");
        // The article intent carries an FjWebEntity under webEntityKey, and its title must match
        // the tapped row.
        Intent article = nextIntent();
        assertEquals(FjJokeBrowseActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("第一次约会聊什么",
                ((FjWebEntity) article.getSerializableExtra(FjJokeBrowseActivity.webEntityKey)).getTitle());
        main.findViewById(R.id.search).performClick();
        next(FjSearchActivity.class);
    }

    @Test
    public void everyOtherRouteOpensItsScreen() {
        loginAs("13800000001");
        // the guide 2 step is past (a first logged-in tab jump goes to tab1 for it)
        AppPrefs.incrementCount(RuntimeEnvironment.getApplication(), "home_guide2");
        FjMainActivity main = main();
        // Routes 1000, 1001, 1002 and 1004 start no screen of their own; each sends an intent back
        // to FjMainActivity that selects the paired bottom tab.
        int[][] tabs = {{1000, R.id.navigation_tab1}, {1001, R.id.navigation_tab3},
                {1002, R.id.navigation_tab4}, {1004, R.id.navigation_user}};
        for (int[] t : tabs) {
            AppNavigator.openPage(main, t[0]);
            Intent jump = nextIntent();
            assertEquals(FjMainActivity.class.getName(), jump.getComponent().getClassName());
            // onNewIntent is called reflectively so that the running main screen actually receives
            // the jump intent taken above and switches its tab.
            ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, jump));
            // The selected bottom-navigation item confirms that the jump reached the expected tab.
            waitFor("the tab of " + t[0], () -> main.bottomNavigation.getSelectedItemId() == t[1]);
        }
        // Every remaining route, including 995 and 10 outside the 1000 block, starts its own
        // activity.
        Object[][] routes = {{1005, FjUpgradeVipWebActivity.class}, {1006, FjInviteActivity.class},
                {1010, FjVolumeActivity.class}, {1011, FjRealNameActivity.class}, {1013, FjSignActivity.class},
                {1024, FjQhPublishActivity.class}, {1101, FjDownloadTaskActivity.class},
                {995, FjHelpActivity.class}, {10, InterestingActivity.class}};
        for (Object[] r : routes) {
            AppNavigator.openPage(main, (Integer) r[0]);
            @SuppressWarnings("unchecked") Class<Activity> cls = (Class<Activity>) r[1];
            next(cls);
        }
    }
}
