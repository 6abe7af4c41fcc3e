package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.meetConfidant.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: typing, tapping by text, toasts and the message dialogs. */
public abstract class AccountTest extends AppTest {

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the first clickable view that shows text (or holds a view that does). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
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

    /** A fresh user registered straight through the server's API (sms/send then register/doRegister). */
    protected static void newUser(String mobile, String password) {
        post("sms/send", "mobile=" + mobile + "&smstype=1");
        post("register/doRegister", "mobile=" + mobile + "&member_pass=" + password + "&smstype=1&smscode=" + server.smsCode(mobile, "1"));
        assertNotNull(server.user(mobile));
    }

    private static void post(String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + server.PREFIX + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            c.getInputStream().readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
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
