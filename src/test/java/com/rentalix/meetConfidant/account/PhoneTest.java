/*
 * Covers changing the bound phone in two steps. The old-number step needs the SMS code sent to the
 * current number; the new-number step needs an 11-digit number and a code sent to it. The end
 * state is checked on the server, where the account is found under the new number only.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rentalix.meetConfidant.activity.FjNewPhoneActivity;
import com.rentalix.meetConfidant.activity.FjSecurityActivity;
import com.rentalix.meetConfidant.activity.FjSetPhoneActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Change the phone in two steps (old number's code, then the new number's code). */
public class PhoneTest extends AccountTest {

    @Test
    public void changeThePhoneWithBothCodes() {
        register("13908000021", "abc123", null);
        loginAs("13908000021");
        FjSecurityActivity security = Robolectric.buildActivity(FjSecurityActivity.class).setup().get();
        // The security screen's rows load after setup; tapping before this would hit an empty
        // screen.
        waitFor("the phone row", () -> texts(security).contains("变更手机号"));
        tap(security, R.id.set_phone);

        FjSetPhoneActivity old = next(FjSetPhoneActivity.class);
        // The old number shows masked, keeping its first three and last four digits.
        assertTrue(texts(old).contains("139***0021"));
        assertToast(() -> tap(old, R.id.confirms), "验证码不能为空");
        // Type 4 for the old number here, type 3 for the new one below.
        smsCode(old, R.id.send_code, R.id.code, "13908000021", "4");
        tap(old, R.id.confirms);

        FjNewPhoneActivity fresh = next(FjNewPhoneActivity.class);
        assertTrue(old.isFinishing());
        assertTrue(texts(fresh).contains("变更手机号"));
        type(fresh, R.id.new_phone, "1390800002");
        assertToast(() -> tap(fresh, R.id.confirms), "请输入11位的手机号码");
        type(fresh, R.id.new_phone, "13908000022");
        assertToast(() -> tap(fresh, R.id.confirms), "验证码不能为空");
        smsCode(fresh, R.id.send_code, R.id.code, "13908000022", "3");
        tap(fresh, R.id.confirms);
        dialog("手机号绑定成功", OK);
        assertTrue(fresh.isFinishing());
        // The old number finds no user any more, and the new number's user logs in with it.
        assertNull(server.user("13908000021"));
        assertEquals("13908000022", server.user("13908000022").get("member_login").getAsString());
    }
}
