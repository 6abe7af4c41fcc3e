/*
 * Tests the welfare centre. Posts made straight to the server set up a user with 30 points. The
 * test then claims the download task, opens the survey task and exchanges points. Two welfare
 * screens loaded at 80 points show what happens to a screen with a stale score: after one screen
 * spends 50 points, the other's exchange is refused and the no-points popup appears, with the
 * score left at 30. A second test opens the centre from the score hint popup, and the row helper
 * finds a task row by its title.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentalix.meetConfidant.activity.FjSignActivity;
import com.rentalix.meetConfidant.activity.FjVolumeActivity;
import com.rentalix.meetConfidant.activity.FjWelfareActivity;
import com.rentalix.meetConfidant.popups.FjLayerNoScoreActivity;
import com.rentalix.meetConfidant.popups.FjLayerScoreHintActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The welfare centre: tasks, claims, and the points exchange with its "积分不足" gate. */
public class WelfareTest extends RewardTest {

    @Test
    public void claimATaskDoAnotherAndExchangePointsWithoutVip() {
        String m = newUser("13913000011");
        // The sign-in post gives 10 points and the download report gives 20, so the centre opens
        // showing 30.
        postAs(m, "Sign/signInData", "");
        // the app reported claimed: its 20 points are the user's
        postAs(m, "member/downApp", "app_id=1701&type=3");
        FjSignActivity sign = Robolectric.buildActivity(FjSignActivity.class).setup().get();
        sign.findViewById(R.id.exchange).performClick();
        FjWelfareActivity welfare = next(FjWelfareActivity.class);
        waitFor("the tasks", () -> texts(welfare).contains("积分：30") && texts(welfare).contains("下载应用"));
        RecyclerView exchange = welfare.findViewById(R.id.vip_exchange);
        // At 30 points, each visible exchange item's button reads "积分不足" and is disabled.
        for (int i = 0; i < exchange.getChildCount(); i++) {
            TextView btn = exchange.getChildAt(i).findViewById(R.id.btn);
            assertEquals("积分不足", btn.getText().toString());
            assertFalse(btn.isEnabled());
        }

        // the download is reported: its task is claimed
        row(welfare, "下载应用").findViewById(R.id.btn).performClick();
        waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming the download task adds 20 points, so 30 becomes 50.
        waitFor("the new score", () -> texts(welfare).contains("积分：50"));

        // an open task leads to its page
        row(welfare, "完成问卷").findViewById(R.id.btn).performClick();
        assertEquals(FjVolumeActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Submitting the survey and finishing task 1521 directly bring the score to 80; both
        // screens built afterwards load that score.
        postAs(m, "survey/submitOption", "data=" + enc("[{\"id\":\"1203\",\"type\":\"2\",\"content\":\"好\"}]"));
        postAs(m, "score/finishTask", "task_id=1521");
        FjWelfareActivity again = Robolectric.buildActivity(FjWelfareActivity.class).setup().get();
        FjWelfareActivity stale = Robolectric.buildActivity(FjWelfareActivity.class).setup().get();
        waitFor("80 points", () -> texts(again).contains("积分：80") && texts(stale).contains("兑换"));
        TextView first = ((RecyclerView) again.findViewById(R.id.vip_exchange)).getChildAt(0).findViewById(R.id.btn);
        assertTrue(first.isEnabled());
        first.performClick();
        waitFor("the exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first exchange item costs 50 points, so 80 becomes 30, and the server records the
        // exchange under the title "精美壁纸".
        waitFor("the spent points", () -> texts(again).contains("积分：30"));
        assertEquals("精美壁纸", server.records("exchanges").stream()
                .filter(o -> o.get("user").getAsString().equals(server.user(m).get("id").getAsString()))
                .findFirst().get().get("title").getAsString());
        assertEquals("0", server.user(m).get("end_time").getAsString());

        // a screen still showing the old score: the server refuses with 989, the no-points popup leads to the tasks
        ((RecyclerView) stale.findViewById(R.id.vip_exchange)).getChildAt(0).findViewById(R.id.btn).performClick();
        FjLayerNoScoreActivity noScore = next(FjLayerNoScoreActivity.class);
        assertTrue(texts(noScore).contains("积分不足，快去做任务赚积分吧"));
        noScore.findViewById(R.id.invitation).performClick();
        assertEquals(FjWelfareActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The refused exchange takes nothing, so the score stays at 30.
        assertEquals(30, server.user(m).get("score").getAsInt());
    }

    @Test
    public void theSearchHintOffersTheWelfareCentre() {
        newUser("13913000012");
        FjLayerScoreHintActivity.start(mainScreen());
        FjLayerScoreHintActivity hint = next(FjLayerScoreHintActivity.class);
        assertTrue(texts(hint).contains("积分不足，完成任务可以赚取积分"));
        tap(hint.getWindow().getDecorView(), "领取免费VIP");
        assertEquals(FjWelfareActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /** The task row of the welfare list whose title is the given one. */
    static android.view.View row(FjWelfareActivity a, String title) {
        // Only the list's attached child views are scanned, so a row that is not laid out is not
        // found; the error message lists all the list's texts.
        RecyclerView list = a.findViewById(R.id.task_content);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        throw new AssertionError("no task " + title + " in\n" + texts(list));
    }
}
