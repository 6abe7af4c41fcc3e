package com.rentalix.meetConfidant.support;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ApiServer;

/** The main screen's user tab (我的), whose list leads to the support screens. */
@Config(qualifiers = "h3000dp")
public abstract class SupportTest extends AppTest {

    protected static FjMainActivity userTab(String mobile) {
        loginAs(mobile);
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> texts(main).contains("客服反馈"));
        settle("the user tab's answers (user info, invitation)");
        closeUpdateOffer();
        return main;
    }

    /** Registers a fresh user through the server's own register endpoint (SMS code, then register). */
    protected static void register(String mobile, String inviteCode) {
        post("sms/send", "mobile=" + mobile + "&smstype=1");
        post("register/doRegister", "mobile=" + mobile + "&member_pass=123456&smscode=" + server.smsCode(mobile, "1")
                + (inviteCode == null ? "" : "&invite_code=" + inviteCode));
        assertNotNull(server.user(mobile));
    }

    private static void post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ApiServer.PREFIX + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            c.getInputStream().readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the nearest clickable view around the shown text. */
    protected static void click(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
