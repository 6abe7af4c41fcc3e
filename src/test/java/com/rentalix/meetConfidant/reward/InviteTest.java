/*
 * Tests the invite features from the user tab: the invite screen, the share sheet and entering an
 * inviter's code. The first test reads the user's invite code from the fake server, checks the QR
 * code and the copied link, and registers a second number with that code through the raw API. It
 * then checks the masked friend in the invite list and the inviter's score, and saves the poster.
 * The other tests cover WeChat sharing without WeChat installed, and the code form's messages for
 * an empty code and the user's own code before an accepted one.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

import com.rentalix.meetConfidant.activity.FjInviteActivity;
import com.rentalix.meetConfidant.activity.FjInviteListActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.popups.FjLayerYddsActivity;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invite friends (link, QR poster, invite list, share sheet) and enter an inviter's code. */
public class InviteTest extends RewardTest {

    @Test
    public void inviteCopyTheLinkSeeTheInvitedFriendAndSaveThePoster() {
        String m = newUser("13913000031");
        String code = server.user(m).get("invite_code").getAsString();
        // Storage permissions are needed for the poster save at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(userTab().getWindow().getDecorView(), "邀请有礼");
        FjInviteActivity invite = next(FjInviteActivity.class);
        waitFor("the invitation", () -> texts(invite).contains("我的邀请码:" + code));
        assertTrue(texts(invite).contains("好友注册你得50积分"));
        // The QR code image must have been drawn.
        assertNotNull(((ImageView) invite.findViewById(R.id.code)).getDrawable());

        invite.findViewById(R.id.btn_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends in this user's invite code.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("invite.html?code=" + code));

        // A friend registers through the raw API with this code, using the SMS code the fake
        // server holds for type "1".
        post("sms/send", "mobile=13913000032&smstype=1");
        post("register/doRegister", "mobile=13913000032&member_pass=123456&invite_code=" + code
                + "&smscode=" + server.smsCode("13913000032", "1"));
        invite.findViewById(R.id.tv_title_right).performClick();
        FjInviteListActivity list = next(FjInviteListActivity.class);
        // The friend shows with a masked number: 13913000032 becomes 139****0032.
        waitFor("the invited friend", () -> texts(list).contains("139****0032"));
        // The friend's registration raises the inviter's score to 50.
        assertEquals(50, server.user(m).get("score").getAsInt());

        // the poster: the server's background with the QR code, saved to the gallery
        invite.findViewById(R.id.btn_save).performClick();
        waitFor("the saved poster", () -> "图片已保存至相册！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareTheAppFromTheUserTab() {
        newUser("13913000033");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        FjMainActivity main = userTab();
        tap(main.getWindow().getDecorView(), "分享给朋友");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The latest dialog must be the share sheet and must be showing.
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.share_wx).performClick();
        // Choosing WeChat closes the sheet.
        assertTrue(!sheet.isShowing());
        // no WeChat API here: the poster is saved and the user is offered to go on in WeChat, which is not installed
        waitFor("the saved-poster prompt", () -> ShadowDialog.getLatestDialog() != sheet
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已保存图片到相册"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续分享");
        // Going on with the share checks for WeChat and reports that it is not installed.
        waitFor("the WeChat check", () -> "未安装该应用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void enterAnInvitersCode() {
        String m = newUser("13913000034");
        String own = server.user(m).get("invite_code").getAsString();
        tap(userTab().getWindow().getDecorView(), "填写邀请码");
        FjLayerYddsActivity ydds = next(FjLayerYddsActivity.class);
        EditText input = ydds.findViewById(R.id.invite_code);
        // Submitting an empty code gives a toast.
        ydds.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入邀请码！", ShadowToast.getTextOfLatestToast());
        // The user's own code in lower case is still refused as the user's own.
        input.setText(own.toLowerCase());
        ydds.findViewById(R.id.btn_submit).performClick();
        assertEquals("推荐人不能为自己", ShadowToast.getTextOfLatestToast());

        // The inviter's score is read first, so the +50 can be checked against it.
        int score = server.user("13800000001").get("score").getAsInt();
        input.setText(server.user("13800000001").get("invite_code").getAsString());
        ydds.findViewById(R.id.btn_submit).performClick();
        waitFor("the code accepted", ydds::isFinishing);
        // An accepted code closes the form with result code 999, records the inviter on the user
        // and adds 50 to the inviter's score.
        assertEquals(999, shadowOf(ydds).getResultCode());
        assertEquals(server.user("13800000001").get("id").getAsString(), server.user(m).get("inviter").getAsString());
        assertEquals(score + 50, server.user("13800000001").get("score").getAsInt());
    }
}
