/*
 * Publishes love talk from the first tab and follows it to 我的投稿. The editor opens with a tips
 * dialog and three empty bubbles. The test checks two refusal toasts, one while bubbles are empty
 * and one when none are left. It then adds one bubble, types and clears text, and submits real
 * text. The stored contribution must have status 5, and 我的投稿 must list it as pending and open it
 * in the chat view.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.rentalix.meetConfidant.activity.FjChatImitateActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjMyContributeActivity;
import com.rentalix.meetConfidant.activity.FjQhPublishActivity;
import com.rentalix.meetConfidant.popups.PyqTipsDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Publish love talk from the first tab's 投稿, then find it under 我的 > 我的投稿. */
@Config(qualifiers = "h2000dp")
public class PublishLoveTalkTest extends TalkTest {

    @Test
    public void publishedLoveTalkIsPendingUnderMyContributions() {
        newUser(fresh("1391000"));
        FjMainActivity main = mainScreen();
        waitFor("the first tab", () -> texts(main).contains("投稿"));
        main.findViewById(R.id.contribute).performClick();
        FjQhPublishActivity pub = next(FjQhPublishActivity.class);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PyqTipsDialog && tips.isShowing());
        tips.findViewById(R.id.confirm).performClick();

        // three empty bubbles to start with
        RecyclerView bubbles = pub.findViewById(R.id.rv_msg);
        waitFor("three bubbles", () -> bubbles.getChildCount() == 3);
        pub.findViewById(R.id.submit).performClick();
        toast("请将情话内容编辑完整！");
        // Deletes bubbles from the top. Each row shows one of two delete views, so whichever is
        // visible is clicked. Each pass waits for both the adapter count and the laid-out children
        // to drop by one, so the next getChildAt(0) is not the row just removed.
        while (bubbles.getAdapter().getItemCount() > 0) {
            // Copied into a local each pass so the lambda sees this pass's count.
            int n = bubbles.getAdapter().getItemCount();
            View b = bubbles.getChildAt(0);
            View del = b.findViewById(R.id.tv_del).getVisibility() == View.VISIBLE ? b.findViewById(R.id.tv_del) : b.findViewById(R.id.tv_del1);
            del.performClick();
            waitFor("a bubble deleted", () -> bubbles.getAdapter().getItemCount() == n - 1 && bubbles.getChildCount() == n - 1);
        }
        pub.findViewById(R.id.submit).performClick();
        // With no bubbles left the refusal message differs from the incomplete-bubble one.
        toast("请编辑你要分享的情话！");

        pub.findViewById(R.id.add).performClick();
        waitFor("a new bubble", () -> bubbles.getChildCount() == 1);
        // text typed and then deleted again leaves the bubble empty
        ((EditText) bubbles.getChildAt(0).findViewById(R.id.et_title)).setText("删掉的话");
        ((EditText) bubbles.getChildAt(0).findViewById(R.id.et_title)).setText("");
        pub.findViewById(R.id.submit).performClick();
        toast("请将情话内容编辑完整！");
        ((EditText) bubbles.getChildAt(0).findViewById(R.id.et_title)).setText("你是我的小星星");
        pub.findViewById(R.id.submit).performClick();
        toast("提交成功");
        // If several contributions carry this chat_name, the last in the server's list is kept.
        JsonObject stored = null;
        for (JsonObject c : server.contributions())   // love talk and, from other tests, moments (no chat_name)
            if (c.has("chat_name") && "你是我的小星星".equals(c.get("chat_name").getAsString())) stored = c;
        assertEquals("5", stored.get("status").getAsString());

        // 我的 > 我的投稿: pending, and it opens in the chat view
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> find(main.getWindow().getDecorView(), "我的投稿") != null);
        tap(main.getWindow().getDecorView(), "我的投稿");
        FjMyContributeActivity mine = next(FjMyContributeActivity.class);
        // The trailing newline ties the match to the whole line.
        waitFor("my love talk", () -> texts(mine).contains("你是我的小星星\n"));
        assertTrue(texts(mine).contains("审核中"));
        tap(mine.getWindow().getDecorView(), "你是我的小星星");
        FjChatImitateActivity talk = next(FjChatImitateActivity.class);
        waitFor("the chat view", () -> texts(talk).contains("你是我的小星星"));
    }
}
