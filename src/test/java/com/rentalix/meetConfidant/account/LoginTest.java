/*
 * Covers the login screen: a visitor sent there from a main-screen tab that needs login, and the
 * checks the form runs before and after the server answers. Success is read from the stored token
 * and phone, failure from the toast and the token staying empty.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.AppPrefs;

/** Log in with phone and password. */
public class LoginTest extends AccountTest {

    @Test
    public void visitorLogsInFromTheMainScreen() {
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab2);
        waitFor("the discover grid", () -> texts(main).contains("男神穿搭"));
        tap(main.getWindow().getDecorView(), "男神穿搭");
        // Confirming the not-logged-in dialog starts the login screen.
        dialog("您还未登录，请先登录", OK);

        FjLoginActivity login = next(FjLoginActivity.class);
        type(login, R.id.user, "13800000001");
        type(login, R.id.pwd, "123456");
        // Tapping the agreement text ticks the box; without it login stops at the agreement toast,
        // as the second test shows.
        tap(login, R.id.agree_text);
        tap(login, R.id.login);
        next(FjMainActivity.class);
        assertNotEquals("", AppPrefs.getToken(login));
        assertEquals("13800000001", AppPrefs.getPhone(login));
    }

    @Test
    public void wrongInputShowsTheCodesMessages() {
        FjLoginActivity login = Robolectric.buildActivity(FjLoginActivity.class).setup().get();
        type(login, R.id.user, "13800");
        type(login, R.id.pwd, "123456");
        // Each check stops the tap with a toast before any request: user name shorter than 6, then
        // password shorter than 6, then the unticked agreement.
        assertToast(() -> tap(login, R.id.login), "用户名不能少于6位数");
        type(login, R.id.user, "13800000001");
        type(login, R.id.pwd, "12345");
        assertToast(() -> tap(login, R.id.login), "密码不能少于6位数");
        type(login, R.id.pwd, "654321");
        assertFalse(((android.widget.CheckBox) login.findViewById(R.id.agree)).isChecked());
        assertToast(() -> tap(login, R.id.login), "请阅读并勾选同意《用户协议》和《隐私政策》");
        tap(login, R.id.agree_text);
        // The server rejects the seed user's wrong password and its toast arrives later, so toast
        // waits here where assertToast would read too early.
        tap(login, R.id.login);
        toast("账号或密码错误");
        assertEquals("", AppPrefs.getToken(login));
    }
}
