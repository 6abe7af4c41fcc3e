package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Tests of sign-in, welfare, downloads, invites, VIP and coupons: a fresh user per test. */
abstract class RewardTest extends AppTest {

    /** Registers 1391300nnnn through the server (sms code, register) and logs it in as the app would. */
    static String newUser(String mobile) {
        post("sms/send", "mobile=" + mobile + "&smstype=1");
        post("register/doRegister", "mobile=" + mobile + "&member_pass=123456&smscode=" + server.smsCode(mobile, "1"));
        loginAs(mobile);
        return mobile;
    }

    /** The main screen's user tab (我的), its menus bound once the user's info has arrived, the start's update offer closed. */
    static FjMainActivity userTab() {
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> texts(main).contains("邀请码：") && texts(main).contains("福利中心") && texts(main).contains("分享给朋友"));
        settle("the user tab's answers (user info, invitation)");
        closeUpdateOffer();
        return main;
    }

    /** Clicks the shown view whose text is the given one, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** What the user with this mobile does outside the screen under test (a form POST with its token). */
    static String as(String mobile, String path, String form) {
        return post(path, "token=" + server.tokenFor(mobile) + "&" + form);
    }

    /** One form POST to the server outside the app; answers the body. */
    static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + server.PREFIX + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
