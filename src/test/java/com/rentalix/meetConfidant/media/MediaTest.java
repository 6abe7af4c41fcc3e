package com.rentalix.meetConfidant.media;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;
import com.google.gson.JsonParser;
import com.rentalix.meetConfidant.AppTest;

import server.ApiServer;

/** The media tests' base: a fresh user (1391100xxxx) registered through the server and logged in. */
public abstract class MediaTest extends AppTest {
    private static int next = (int) (System.nanoTime() % 5000);

    /** Registers a fresh mobile (sms code, then register) and leaves its token in prefs. */
    protected static String newUser() {
        String mobile = String.format("1391100%04d", next++);
        call("sms/send", "mobile=" + mobile + "&smstype=1");
        String body = call("register/doRegister", "mobile=" + mobile + "&member_pass=123456&smscode=" + server.smsCode(mobile, "1"));
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), token);
        return mobile;
    }

    private static String call(String path, String form) {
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
