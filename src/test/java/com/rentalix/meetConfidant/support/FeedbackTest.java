/*
 * Tests the customer service screens reached from the user tab. It covers the FAQ list, the useful
 * and useless votes on an answer, which the server records in order, and the opinion form with its
 * QQ check and submission. The support QQ comes from the init config, which is set only while the
 * form opens and then restored in a finally block.
 */
package com.rentalix.meetConfidant.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rentalix.meetConfidant.activity.FjFeedbackActivity;
import com.rentalix.meetConfidant.activity.FjFeedbackDetailsActivity;
import com.rentalix.meetConfidant.activity.FjOpinionActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Feedback and customer service, from the user tab's 客服反馈. */
public class FeedbackTest extends SupportTest {

    private static FjFeedbackActivity faq() {
        click(userTab("13800000001"), "客服反馈");
        FjFeedbackActivity faq = next(FjFeedbackActivity.class);
        // The FAQ titles must appear in this order, one per line.
        waitFor("the FAQ", () -> texts(faq).contains("如何开通会员\n积分怎么获得\n忘记密码怎么办"));
        return faq;
    }

    @Test
    public void faqAnswerIsRated() {
        click(faq(), "积分怎么获得");
        FjFeedbackDetailsActivity details = next(FjFeedbackDetailsActivity.class);
        assertTrue(texts(details).contains("积分怎么获得\n每日签到、完成任务都可以获得积分。"));
        // The vote count before voting gives the indexes of the new votes: votes for the first and
        // votes + 1 for the second.
        int votes = server.records("votes").size();
        details.findViewById(R.id.useful).performClick();
        // The useful button is disabled at once, before the server has recorded the vote.
        assertFalse(details.findViewById(R.id.useful).isEnabled());
        waitFor("the vote", () -> server.records("votes").size() == votes + 1);
        details.findViewById(R.id.useless).performClick();
        // The useless vote also opens the opinion form.
        assertEquals(FjOpinionActivity.class.getName(), nextIntent().getComponent().getClassName());
        waitFor("the second vote", () -> server.records("votes").size() == votes + 2);
        List<JsonObject> all = server.records("votes");
        // The first new vote is for answer 1102 with radio "up".
        assertEquals("1102 up", all.get(votes).get("id").getAsString() + " " + all.get(votes).get("radio").getAsString());
        assertEquals("down", all.get(votes + 1).get("radio").getAsString());
    }

    @Test
    public void opinionIsSentAndStored() {
        server.setInit("qq", "10086100");
        FjOpinionActivity opinion;
        try {
            click(faq(), "反馈");
            opinion = next(FjOpinionActivity.class);
        } finally {
            // The init value is restored right after the form opens, and the form still shows
            // 10086100, so it reads the QQ when it opens.
            server.setInit("qq", "123456789");
        }
        // the support QQ of the init config
        assertTrue(texts(opinion).contains("客服QQ:10086100"));
        opinion.findViewById(R.id.copy_qq).performClick();
        assertEquals("客服QQ已复制！", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) opinion.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10086100", cm.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) opinion.findViewById(R.id.contact)).setText("12345");
        ((EditText) opinion.findViewById(R.id.contact2)).setText("13800000001");
        ((EditText) opinion.findViewById(R.id.content)).setText("希望/多一些\\话术");
        opinion.findViewById(R.id.send).performClick();
        // A five-digit QQ is refused without a server call, with the toast "QQ不能少于6位数！".
        assertEquals("QQ不能少于6位数！", ShadowToast.getTextOfLatestToast());

        int rows = server.feedback().size();
        // Remembers the latest alert so the wait can tell the server's answer from an older
        // dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) opinion.findViewById(R.id.contact)).setText("123456");
        opinion.findViewById(R.id.send).performClick();
        waitFor("the server's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", String.valueOf(shadowOf(answer).getMessage()));
        JsonObject row = server.feedback().get(rows);
        // The stored content loses its "/" and "\\": 希望/多一些\话术 is stored as 希望多一些话术.
        assertEquals("123456 13800000001 希望多一些话术", row.get("contact_qq").getAsString() + " "
                + row.get("contact").getAsString() + " " + row.get("content").getAsString());
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer's positive button closes the form.
        waitFor("the screen to close", opinion::isFinishing);
    }
}
