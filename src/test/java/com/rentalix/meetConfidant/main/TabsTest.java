/*
 * Walks the default bottom navigation. A visitor visits tabs 1 to 4, waiting for server data on
 * each, and the user tab raises the login prompt. Server console switches can hide tabs, and a
 * logged-in user reaches their own page. The console switches are set back to 1 afterwards, so
 * later tests see all tabs.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.Button;

import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bottom navigation: each tab of the default ("Fj") set opens with the server's data. */
public class TabsTest extends MainTest {

    @Test
    public void visitorBrowsesTheTabsAndIsAskedToLogInOnTheUserTab() {
        FjMainActivity main = main();
        waitFor("tab1's love talk", () -> texts(main).contains("情话1"));

        tab(main, R.id.navigation_tab2);
        waitFor("the discover grid and articles", () -> texts(main).contains("话术库") && texts(main).contains("第一次约会聊什么"));
        assertTrue(texts(main).contains("男神穿搭"));

        tab(main, R.id.navigation_tab3);
        waitFor("the video tab", () -> texts(main).contains("搭讪开场白示范"));

        tab(main, R.id.navigation_tab4);
        // Tab4 shows the same discover hub content as tab2.
        waitFor("the discover hub again", () -> texts(main).contains("话术库"));

        tab(main, R.id.navigation_user);
        assertTrue(dialogText().contains("您还未登录，请先登录"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the prompt leaves the selection on the last tab, so the user tab never
        // becomes selected for a visitor.
        waitFor("back on the last tab", () -> main.bottomNavigation.getSelectedItemId() == R.id.navigation_tab4);
        tab(main, R.id.navigation_user);
        // This call only waits for the second prompt to show.
        dialogTitle();
        Button login = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("去登录", login.getText().toString());
        login.performClick();
        next(FjLoginActivity.class);
    }

    @Test
    public void consoleSwitchesHideTheDiscoverAndVideoTabs() {
        server.setInit("module_console.discover_tab", 0);
        server.setInit("module_console.video_tab", 0);
        // try/finally restores both switches even when an assertion fails.
        try {
            FjMainActivity main = main();
            assertFalse(main.bottomNavigation.getMenu().findItem(R.id.navigation_tab2).isVisible());
            assertFalse(main.bottomNavigation.getMenu().findItem(R.id.navigation_tab3).isVisible());
            // Only the two switched tabs are hidden; tab4 stays visible.
            assertTrue(main.bottomNavigation.getMenu().findItem(R.id.navigation_tab4).isVisible());
        } finally {
            server.setInit("module_console.discover_tab", 1);
            server.setInit("module_console.video_tab", 1);
        }
    }

    @Test
    public void userTabShowsTheLoggedInUser() {
        loginAs("13800000001");
        FjMainActivity main = main();
        tab(main, R.id.navigation_user);
        waitFor("the user's name", () -> texts(main).contains("小甜"));
        // A logged-in user's tap really selects the user tab, unlike the visitor's.
        assertEquals(R.id.navigation_user, main.bottomNavigation.getSelectedItemId());
    }
}
