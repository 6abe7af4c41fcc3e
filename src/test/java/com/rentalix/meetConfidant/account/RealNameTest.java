/*
 * Walks the real-name form opened from the security screen. The name must be at least two Chinese
 * characters and the ID number must be 18 characters; each failure shows its own toast. A valid
 * submission is stored in the idcards records, and on the next visit the status screen shows the
 * name with the ID number masked.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rentalix.meetConfidant.activity.FjRealNameActivity;
import com.rentalix.meetConfidant.activity.FjRealNameStyleActivity;
import com.rentalix.meetConfidant.activity.FjSecurityActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Real-name verification, then its status. */
public class RealNameTest extends AccountTest {

    @Test
    public void submitTheRealNameThenSeeTheStatus() {
        register("13908000031", "abc123", null);
        loginAs("13908000031");
        FjSecurityActivity security = Robolectric.buildActivity(FjSecurityActivity.class).setup().get();
        tap(security.getWindow().getDecorView(), "实名认证");
        FjRealNameActivity form = next(FjRealNameActivity.class);
        dialog("实名信息仅用于身份核验", OK);

        type(form, R.id.name, "张");
        assertToast(() -> tap(form, R.id.submission), "姓名长度不能少于2位!");
        type(form, R.id.name, "Zhang");
        assertToast(() -> tap(form, R.id.submission), "请输入中文名!");
        type(form, R.id.name, "张三");
        type(form, R.id.identity_number, "11010119900307123");
        // A 17-digit number is rejected, and only the 18-digit one below passes.
        assertToast(() -> tap(form, R.id.submission), "请输入正确的身份证号码!");
        type(form, R.id.identity_number, "110101199003071234");
        tap(form, R.id.submission);
        dialog("认证成功", OK);
        assertTrue(form.isFinishing());
        // The newest idcards record, which is the last in the list, must hold the submitted
        // number.
        assertEquals("110101199003071234", server.records("idcards").get(server.records("idcards").size() - 1).get("id_card").getAsString());

        tap(security.getWindow().getDecorView(), "实名认证");
        FjRealNameStyleActivity status = next(FjRealNameStyleActivity.class);
        assertTrue(texts(status).contains("已实名"));
        assertTrue(texts(status).contains("张三"));
        // The mask keeps the first 3 and the last 4 of the 18 characters and stars the 11 between
        // them.
        assertTrue(texts(status).contains("110***********1234"));
    }
}
