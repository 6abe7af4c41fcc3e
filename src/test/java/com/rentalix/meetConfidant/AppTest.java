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
