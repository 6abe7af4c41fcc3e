/*
 * Covers the forgotten-password path from the login screen through the help screen to the SMS
 * reset, the reset form's input checks in their order, and changing the password from account
 * security. Users are registered straight through the server's API, and each result is checked
 * against the password the server then holds.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.rentalix.meetConfidant.activity.FjForgetPwdActivity;
import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjProblemActivity;
import com.rentalix.meetConfidant.activity.FjPwdModifyActivity;
import com.rentalix.meetConfidant.activity.FjSecurityActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Reset a forgotten password, change the password. */
public class PasswordTest extends AccountTest {

    @Test
    public void resetTheForgottenPasswordWithTheSmsCode() {
        // Registered through the server so the reset has a known user; the app holds no token for
        // it.
        register("13908000011", "old123", null);
        mainScreen();   // the start loads the init config, which has the support QQ
        FjLoginActivity login = Robolectric.buildActivity(FjLoginActivity.class).setup().get();
        tap(login, R.id.forgetPwd);
        FjProblemActivity problem = next(FjProblemActivity.class);
        // Copy puts the support QQ on the clipboard, and the shown text must carry that same
        // number.
        tap(problem, R.id.copy_qq);
        toast("已复制");
        ClipboardManager cm = (ClipboardManager) problem.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(texts(problem).contains("客服QQ:" + cm.getPrimaryClip().getItemAt(0).getText()));
        tap(problem, R.id.forgetPwd);

        FjForgetPwdActivity forget = next(FjForgetPwdActivity.class);
        type(forget, R.id.phone, "13908000011");
        // Type 2 is the code kind this screen asks for; smsCode waits for a code that differs from
        // any earlier one and types it in.
        smsCode(forget, R.id.send_code, R.id.codeEdit, "13908000011", "2");
        type(forget, R.id.pwd, "new456");
        type(forget, R.id.toPwd, "new456");
        tap(forget, R.id.confirms);
        // Pressing OK on the success dialog finishes the screen, and the server now stores the new
        // password.
        dialog("密码重置成功", OK);
        assertTrue(forget.isFinishing());
        assertEquals("new456", server.user("13908000011").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordInputMistakes() {
        // Checks run in a fixed order and stop at the first failure: password length, phone
        // length, empty code, then the mismatched repeat; each step fixes the field before it.
        FjForgetPwdActivity forget = Robolectric.buildActivity(FjForgetPwdActivity.class).setup().get();
        type(forget, R.id.pwd, "12345");
        assertToast(() -> tap(forget, R.id.confirms), "密码不能少于6位数");
        type(forget, R.id.pwd, "123456");
        // Ten digits, one short of the required 11.
        type(forget, R.id.phone, "1390800001");
        assertToast(() -> tap(forget, R.id.confirms), "请输入11位的手机号码");
        type(forget, R.id.phone, "13908000012");
        assertToast(() -> tap(forget, R.id.confirms), "验证码不能为空");
        type(forget, R.id.codeEdit, "111111");
        type(forget, R.id.toPwd, "654321");
        assertToast(() -> tap(forget, R.id.confirms), "两次密码不一致");
    }

    @Test
    public void changeThePasswordFromAccountSecurity() {
        register("13908000013", "old123", null);
        // Stores the server's token for this user, so the security screen acts as logged in.
        loginAs("13908000013");
        FjSecurityActivity security = Robolectric.buildActivity(FjSecurityActivity.class).setup().get();
        tap(security, R.id.set_pwd);
        FjPwdModifyActivity modify = next(FjPwdModifyActivity.class);
        // The fields are checked in order (current password, new password, its repeat), and a
        // 5-character value fails each length check.
        type(modify, R.id.used_pwd, "old12");
        assertToast(() -> tap(modify, R.id.confirms), "当前密码不能少于6位数");
        type(modify, R.id.used_pwd, "old123");
        type(modify, R.id.new_pwd, "new45");
        assertToast(() -> tap(modify, R.id.confirms), "修改密码不能少于6位数");
        type(modify, R.id.new_pwd, "new456");
        type(modify, R.id.again_pwd, "new457");
        assertToast(() -> tap(modify, R.id.confirms), "两次密码不一致");
        type(modify, R.id.again_pwd, "new456");
        tap(modify, R.id.confirms);
        dialog("密码修改成功", OK);
        assertTrue(modify.isFinishing());
        assertEquals("new456", server.user("13908000013").get("password").getAsString());
    }
}
