package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.rentalix.meetConfidant.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: typing, tapping by id, toasts and the message dialogs. */
public abstract class AccountTest extends AppTest {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the toast text (the server's answers come back later). */
    protected static void toast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a shown alert dialog whose message is msg and presses its button. */
    protected static void dialog(String msg, int button) {
        AlertDialog[] d = new AlertDialog[1];
        waitFor("the dialog " + msg, () -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && d[0].isShowing() && msg.equals(String.valueOf(shadowMessage(d[0]))));
        d[0].getButton(button).performClick();
        waitFor("the button's listener", () -> true);
    }

    private static CharSequence shadowMessage(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d).getMessage();
    }

    /** Sends the SMS code of type smsType to mobile from the screen's send button, and types in what the server issued. */
    protected static void smsCode(Activity a, int sendId, int codeId, String mobile, String smsType) {
        String before = server.smsCode(mobile, smsType);
        tap(a, sendId);
        waitFor("the sms code", () -> server.smsCode(mobile, smsType) != null && !server.smsCode(mobile, smsType).equals(before));
        type(a, codeId, server.smsCode(mobile, smsType));
    }

    /** The main screen's user tab, once the first tab has loaded (it would take the selection back). */
    protected static void userPage(com.rentalix.meetConfidant.activity.FjMainActivity main) {
        waitFor("the main screen's love talk", () -> texts(main).contains("情话1"));
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(com.yueguan.lahsbd.R.id.navigation))
                .setSelectedItemId(com.yueguan.lahsbd.R.id.navigation_user);
        waitFor("the user page", () -> texts(main).contains("设置"));
    }

    protected static final int OK = DialogInterface.BUTTON_POSITIVE;

    protected static void assertToast(Runnable action, String text) {
        ShadowToast.reset();
        action.run();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
