/*
 * Shared helpers for the main-area tests, built on AppTest. They open the main screen past its
 * update offer, open an activity from an intent already taken, switch tabs, and read the latest
 * AlertDialog. Each helper ends with a waitFor call before handing control back to the test.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's helpers for this area's tests. */
public abstract class MainTest extends AppTest {

    /** The main screen with the start's update offer (server: 9.9.0) answered "取消". */
    protected static FjMainActivity main() {
        FjMainActivity main = mainScreen();
        // This assertion fails when the server has no newer version, so tests that change the
        // update version must restore it.
        assertEquals("是否升级到9.9.0版本？", dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return main;
    }

    /** Opens the activity an intent already taken (nextIntent) asks for. */
    protected static <T extends android.app.Activity> T open(Class<T> cls, android.content.Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        // The always-true condition makes this only a settling step after setup, not a real wait
        // on a state.
        waitFor("the screen", () -> true);
        return activity;
    }

    protected static void tab(FjMainActivity main, int id) {
        main.findViewById(id).performClick();
        waitFor("the tab", () -> true);
    }

    protected static String dialogTitle() {
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The first line of the dialog's joined text is taken as its title.
        return texts(d.getWindow().getDecorView()).split("\n")[0];
    }

    protected static String dialogText() {
        // dialogTitle is called first, only to wait until a dialog is showing.
        dialogTitle();
        return texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
    }
}
