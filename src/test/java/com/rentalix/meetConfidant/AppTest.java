package com.rentalix.meetConfidant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.activity.FjInitActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import server.ApiServer;

/** Runs the app under Robolectric against the replacement API server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            // read where ApiConstants fills its hosts
            System.setProperty("api.host", server.url());
        }
    }

    /** For a class's @ClassRule: its tests start the app in the MXZ style, through the setting app.style=mxz. */
    protected static ExternalResource mxzStyle() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("app.style", "mxz");
            }

            @Override
            protected void after() {
                System.clearProperty("app.style");
            }
        };
    }

    /** A user of the server's seed data (13800000001, 13800000002) logged in, as the login screen leaves it. */
    protected static void loginAs(String mobile) {
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), server.tokenFor(mobile));
    }

    /** The launcher on a later start: agreement given and help pages seen; the splash's skip leads on. */
    protected static FjMainActivity mainScreen() {
        skipSplash();
        FjMainActivity main = next(FjMainActivity.class);
        // the start's answers (update offer, coupons, ...) all in: none lands later over a step's own dialog
        settle("the start's answers");
        return main;
    }

    /** The launcher on a later start, up to the tap on the splash's skip count. */
    protected static void skipSplash() {
        AppPrefs.setIsAgree(RuntimeEnvironment.getApplication(), "1");
        AppPrefs.incrementCount(RuntimeEnvironment.getApplication(), "index_app");
        org.robolectric.android.controller.ActivityController<FjInitActivity> splash = Robolectric.buildActivity(FjInitActivity.class).setup();
        View skip = splash.get().findViewById(R.id.tvSkip);
        waitFor("the splash's skip count", () -> skip.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) skip).getText().toString().startsWith("跳过 "));
        skip.performClick();
        // the splash finishes behind the next screen, its countdown with it (Robolectric destroys no finished activity)
        splash.pause().stop().destroy();
    }

    /** Waits for the start's update offer (server: 9.9.0) and answers it "取消", so it cannot turn up over a later dialog. */
    protected static void closeUpdateOffer() {
        android.app.Dialog[] offer = new android.app.Dialog[1];
        waitFor("the start's update offer", () -> (offer[0] = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("是否升级到")).findFirst().orElse(null)) != null);
        ((android.app.AlertDialog) offer[0]).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** Requests still in flight would answer into the next test's start: cancelled, their threads let finish. */
    @After
    public void cancelRequests() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        calls.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.onSpinWait();
    }

    /** FileProvider keeps each authority's roots in a static cache: they would point at this test's temp dirs in the next. */
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Lets every request in flight be answered and the main looper run dry. */
    protected static void settle(String what) {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(what, () -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Lets the main looper run until the condition holds: the server answers on okhttp's threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The next activity the app started, which must be of the given class, created and shown. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static Intent nextIntent() {
        Intent[] found = new Intent[1];
        waitFor("an activity to start", () ->
                (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    private static int nextMobile = (int) (System.nanoTime() % 5000);

    /** A mobile not used yet in this JVM: the area's 7-digit prefix and 4 more digits. */
    protected static String fresh(String prefix) {
        return String.format("%s%04d", prefix, nextMobile++);
    }

    /** Registers mobile through the server's API (sms/send, then register/doRegister, invite code optional); answers its token. */
    protected static String register(String mobile, String password, String inviteCode) {
        post("sms/send", "mobile=" + mobile + "&smstype=1");
        String body = post("register/doRegister", "mobile=" + mobile + "&member_pass=" + password + "&smscode=" + server.smsCode(mobile, "1")
                + (inviteCode == null ? "" : "&invite_code=" + inviteCode));
        assertNotNull(server.user(mobile));
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
    }

    /** Registers mobile (password 123456) and leaves the token the server issued in prefs, as the app's login does; answers mobile. */
    protected static String newUser(String mobile) {
        AppPrefs.setToken(RuntimeEnvironment.getApplication(), register(mobile, "123456", null));
        return mobile;
    }

    /** What the user with this mobile does outside the screen under test (a form POST with its token). */
    protected static String postAs(String mobile, String path, String form) {
        return post(path, "token=" + server.tokenFor(mobile) + "&" + form);
    }

    /** One form POST to the server outside the app; answers the body. */
    protected static String post(String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + ApiServer.PREFIX + path).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) { out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8)); }
            assertEquals(200, c.getResponseCode());
            try (java.io.InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8); }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown view whose text is the given one, or its nearest parent with a click listener. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in\n" + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** Clicks the shown view whose text is the given one, or its nearest clickable parent, once the main looper ran. */
    protected static void click(Activity a, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && !v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** The first shown TextView whose text is the given one, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Every shown text of the screen, one a line, as a user reads it. */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) sb.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
