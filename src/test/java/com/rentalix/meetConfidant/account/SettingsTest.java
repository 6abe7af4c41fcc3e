/*
 * Checks the settings screens in three states. A logged-in user follows each settings entry and
 * logs out. A visitor sees no logout entry and is sent to log in from the security center. A third
 * user deletes the account. Logging out and deleting both clear the stored token. After logout,
 * the returned intent is delivered to a new main screen, which must open the login screen.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.rentalix.meetConfidant.activity.AdsFeedbackActivity;
import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjLogoutActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSecurityActivity;
import com.rentalix.meetConfidant.activity.FjSystemActivity;
import com.rentalix.meetConfidant.activity.SettingActivity;
import com.rentalix.meetConfidant.activity.FjUserDataActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.prefs.AppPrefs;

/** Settings, log out, delete the account. */
public class SettingsTest extends AccountTest {

    @Test
    public void settingsAdFeedbackAndLogOut() {
        register("13908000051", "abc123", null);
        loginAs("13908000051");
        FjMainActivity main = mainScreen();
        userPage(main);
        tap(main.getWindow().getDecorView(), "设置");
        FjSystemActivity system = next(FjSystemActivity.class);
        tap(system, R.id.privacy);
        // The privacy entry starts a screen with extra type 1. The next two entries are only
        // checked by the component they target.
        assertEquals(1, nextIntent().getIntExtra("type", -1));
        tap(system, R.id.security_center);
        assertEquals(FjSecurityActivity.class.getName(), nextIntent().getComponent().getClassName());
        tap(system, R.id.user_info);
        assertEquals(FjUserDataActivity.class.getName(), nextIntent().getComponent().getClassName());

        tap(system, R.id.ad_feedback);
        AdsFeedbackActivity ads = next(AdsFeedbackActivity.class);
        // Toggling the switch writes the preference directly, so the value read afterwards must be
        // the opposite of the one read before.
        boolean personalized = AppPrefs.getAdFeedbackCheckPersonalized(ads);
        ((Switch) ads.findViewById(R.id.switch_personalized)).toggle();
        assertEquals(!personalized, AppPrefs.getAdFeedbackCheckPersonalized(ads));

        tap(system, R.id.esc_login);
        dialog("确定要退出登录吗？", OK);
        Intent back = nextIntent();
        assertEquals("doLogin", back.getStringExtra("type"));
        // The token is already empty once the logout is confirmed, before any login screen is
        // shown.
        assertEquals("", AppPrefs.getToken(system));
        // A main screen receiving the type doLogin intent is what leads on to the login screen.
        Robolectric.buildActivity(FjMainActivity.class).setup().newIntent(back);
        next(FjLoginActivity.class);
    }

    @Test
    public void loginScreenSettingsAndTheVisitorGate() {
        FjLoginActivity login = Robolectric.buildActivity(FjLoginActivity.class).setup().get();
        tap(login, R.id.title_right_image);
        SettingActivity setting = next(SettingActivity.class);
        boolean push = AppPrefs.getPersonalizedPush(setting);
        ((Switch) setting.findViewById(R.id.float_switch2)).toggle();
        assertEquals(!push, AppPrefs.getPersonalizedPush(setting));

        FjSystemActivity system = Robolectric.buildActivity(FjSystemActivity.class).setup().get();
        // With no token the logout entry is hidden, and the security center asks for a login
        // instead of opening.
        assertEquals(View.GONE, system.findViewById(R.id.esc_login).getVisibility());
        tap(system, R.id.security_center);
        dialog("您还未登录，请先登录", OK);
        next(FjLoginActivity.class);
    }

    @Test
    public void deleteTheAccount() {
        register("13908000061", "abc123", null);
        loginAs("13908000061");
        mainScreen();   // the start loads the init config, which has the notice's title and text
        FjSecurityActivity security = Robolectric.buildActivity(FjSecurityActivity.class).setup().get();
        tap(security, R.id.layout_logout);
        FjLogoutActivity logout = next(FjLogoutActivity.class);
        assertTrue(texts(logout).contains("注销后账号数据将被删除且无法恢复。"));
        tap(logout, R.id.ensure);
        dialog("确定要注销账号吗？", OK);
        toast("注销成功");
        assertNull(server.user("13908000061"));
        assertEquals("", AppPrefs.getToken(logout));
        // The return to the main screen is only looked for after the main looper has run one more
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = nextIntent();
        assertEquals(FjMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(logout.isFinishing());
        // The intent to the main screen must carry an ids extra.
        assertNotEquals(-1, main.getIntExtra("ids", -1));
    }
}
