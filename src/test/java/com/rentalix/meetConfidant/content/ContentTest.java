package com.rentalix.meetConfidant.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.Config;

import app.prefs.AppPrefs;
import com.google.gson.JsonParser;
import com.rentalix.meetConfidant.AppTest;

import server.ApiServer;

/**
 * The content tests' base: a fresh user (1390900xxxx) registered through the server and logged in;
 * the article page's GIFs decode through ShadowGifInfoHandle.
 */
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public abstract class ContentTest extends AppTest {
    private static int next = (int) (System.nanoTime() % 5000);

    /** A MediaPlayer started with no source reports an error, as on a device, instead of failing the shadow. */
    @Before
    public void mediaPlayerLikeADevice() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** Registers a fresh mobile (sms code, then register) and leaves its token in prefs. */
    protected static String newUser() {
        String mobile = String.format("1390900%04d", next++);
        call("sms/send", "mobile=" + mobile + "&smstype=1");
        String body = call("register/doRegister", "mobile=" + mobile + "&member_pass=123456&smscode=" + server.smsCode(mobile, "1"));
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), token);
        return mobile;
    }

    /** Lets answers already on their way arrive, for checks that something did not show. */
    protected static void settle() {
        try { Thread.sleep(500); } catch (InterruptedException e) { throw new AssertionError(e); }
        waitFor("the main looper", () -> true);
    }

    /** The first shown view with this id whose texts contain text, or null. */
    protected static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        return null;
    }

    protected static View find(Activity screen, int id, String text) {
        return find(screen.getWindow().getDecorView(), id, text);
    }

    /** Posts a form to the server, as the given user when the form has its token. */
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
}
