/*
 * Covers sign-up through the register screen. A full run with phone, SMS code, password and invite
 * code ends on the skin picker and then the main screen. A run of bad inputs stops at a toast each
 * time. Together these fix the order in which the screen checks its fields: password length, phone
 * length, code, then the agreement box.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjRegisterActivity;
import com.rentalix.meetConfidant.popups.FjSelectSkinActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.AppPrefs;

/** Register with an SMS code, then pick the skin. */
public class RegisterTest extends AccountTest {

    @Test
    public void registerWithTheSmsCodeThenPickTheGirlSkin() {
        FjLoginActivity login = Robolectric.buildActivity(FjLoginActivity.class).setup().get();
        tap(login, R.id.register);
        FjRegisterActivity register = next(FjRegisterActivity.class);
        type(register, R.id.phone, "13908000001");
        smsCode(register, R.id.send_code, R.id.codeEdit, "13908000001", "1");
        type(register, R.id.pwd, "abc123");
        type(register, R.id.inviteEdit, "SEED01");
        tap(register, R.id.agree);
        tap(register, R.id.register);

        FjSelectSkinActivity skin = next(FjSelectSkinActivity.class);
        assertEquals("abc123", server.user("13908000001").get("password").getAsString());
        // The invite code SEED01 must link the new user to the seeded account 13800000001 as its
        // inviter.
        assertEquals(server.user("13800000001").get("id"), server.user("13908000001").get("inviter"));
        tap(skin, R.id.btn2);
        tap(skin, R.id.btn);
        next(FjMainActivity.class);
        // Choosing btn2 and confirming must store sex 2 for the user and skin 1 locally. Both are
        // only checked after the main screen starts, hence the waits.
        waitFor("the skin saved", () -> "2".equals(server.user("13908000001").get("sex").getAsString()));
        waitFor("the girl skin", () -> AppPrefs.getSkin(skin) == 1);
    }

    @Test
    public void wrongInputShowsTheCodesMessages() {
        FjRegisterActivity register = Robolectric.buildActivity(FjRegisterActivity.class).setup().get();
        type(register, R.id.pwd, "abc12");
        assertToast(() -> tap(register, R.id.register), "密码不能少于6位数");
        type(register, R.id.pwd, "abc123");
        type(register, R.id.phone, "2");
        // The phone field drops a first digit other than 1, which leaves it empty.
        assertEquals("", ((TextView) register.findViewById(R.id.phone)).getText().toString());   // must start with 1
        type(register, R.id.phone, "1390800000");
        // With 10 digits the send-code button has no click listener yet.
        assertFalse(register.findViewById(R.id.send_code).hasOnClickListeners());               // sends at 11 digits only
        assertToast(() -> tap(register, R.id.register), "请输入11位的手机号码");
        type(register, R.id.phone, "13800000001");
        tap(register, R.id.send_code);
        // 13800000001 is a seeded account, so asking for a code for it is refused.
        toast("该手机号已注册");
        type(register, R.id.phone, "13908000002");
        assertToast(() -> tap(register, R.id.register), "验证码不能为空");
        type(register, R.id.codeEdit, "123456");
        assertToast(() -> tap(register, R.id.register), "请阅读并勾选同意《用户协议》和《隐私政策》");
        tap(register, R.id.agree);
        tap(register, R.id.register);
        // The code 123456 was never sent, so it is rejected and no user is created.
        toast("验证码错误或已过期");
        assertNull(server.user("13908000002"));
    }
}
