package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.AppPrefs;
import com.google.gson.JsonParser;
import com.rentalix.meetConfidant.AppTest;

import server.ApiServer;

/** The talk tests' base: fresh users (1391000xxxx), taps by text, toasts, the server called as the app calls it. */
public abstract class TalkTest extends AppTest {
    private static int next = (int) (System.nanoTime() % 5000);

    /** Registers a fresh mobile (sms code, then register), leaves its token in prefs and returns the token. */
    protected static String newUser() {
        String mobile = String.format("1391000%04d", next++);
        call("sms/send", "mobile=" + mobile + "&smstype=1");
        String body = call("register/doRegister", "mobile=" + mobile + "&member_pass=123456&smscode=" + server.smsCode(mobile, "1"));
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }

    protected static String call(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + ApiServer.PREFIX + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The shown fragment of the class in the activity (or nested in one of its fragments). */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the first clickable view that shows text (or holds a view that does). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    protected static void toast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
