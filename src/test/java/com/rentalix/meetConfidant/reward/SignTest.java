/*
 * Drives daily sign-in through the app and checks it against the server. The first test goes from
 * the main screen's user tab to the sign screen and signs. It then checks the gold dialog and the
 * score, claims the streak reward and opens the rules page. The second test loads two sign screens
 * before either signs, so the second screen's click reaches the server after the first has signed
 * and is refused. It then moves the server a day ahead to check that the streak continues, and
 * moves it back in a finally block so later tests keep the original day.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSignActivity;
import com.rentalix.meetConfidant.activity.FjSignRulesActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.GoldDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Daily sign-in from the user tab, the streak's reward, one sign-in per server day. */
public class SignTest extends RewardTest {

    @Test
    public void signInFromTheUserTabThenClaimTheStreakReward() {
        String m = newUser("13913000001");
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        // The sign entry can only be clicked once the user tab's layout is showing, so the wait
        // needs the view to exist and also to be shown.
        waitFor("the user tab", () -> main.findViewById(R.id.toSign) != null && main.findViewById(R.id.toSign).isShown());
        main.findViewById(R.id.toSign).performClick();
        FjSignActivity sign = next(FjSignActivity.class);
        View button = sign.findViewById(R.id.btn_sign);
        // The sign button stays disabled until the sign state has loaded; reading the streak text
        // before this would read an unloaded screen.
        waitFor("the sign state", button::isEnabled);
        assertTrue(texts(sign).contains("连续签到0天"));
        // A new user starts with a zero-day streak ("连续签到0天") and seven cells in the date strip.
        assertEquals(7, ((RecyclerView) sign.findViewById(R.id.rv_date)).getChildCount());

        button.performClick();
        // Signing first starts the video loading screen, checked here only by the class name of
        // the started intent.
        assertEquals(FjVideoLoadingActivity.class.getName(), nextIntent().getComponent().getClassName());
        waitFor("the gold dialog", () -> ShadowDialog.getLatestDialog() instanceof GoldDialog);
        Dialog gold = ShadowDialog.getLatestDialog();
        assertTrue(texts(gold.getWindow().getDecorView()).contains("签到成功"));
        assertTrue(texts(gold.getWindow().getDecorView()).contains("+10"));
        // The dialog's "+10" matches the server: the new user's score goes from 0 to 10.
        assertEquals(10, server.user(m).get("score").getAsInt());

        gold.dismiss();
        // Once the dialog is dismissed the screen reloads, showing "signed today" and a one-day
        // streak.
        waitFor("the signed state", () -> texts(sign).contains("今日已签") && texts(sign).contains("连续签到1天"));
        waitFor("the streak reward", () -> texts(sign).contains("领取"));
        sign.findViewById(R.id.rv_reward).findViewById(R.id.btn).performClick();
        waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The one-day streak reward adds 5 points, so the score goes from 10 to 15 after the
        // "领取成功" toast.
        assertEquals(15, server.user(m).get("score").getAsInt());

        sign.findViewById(R.id.tv_title_right).performClick();
        FjSignRulesActivity rules = next(FjSignRulesActivity.class);
        // The title bar's right button opens the sign rules, a web page whose URL ends in
        // /files/sign.html.
        assertTrue(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/files/sign.html"));
    }

    @Test
    public void signingTwiceTheSameDayIsRefusedAndTheNextDayContinuesTheStreak() {
        newUser("13913000002");
        // Both screens are built and loaded before either signs, so the second one still shows an
        // enabled button after the first has signed.
        FjSignActivity first = Robolectric.buildActivity(FjSignActivity.class).setup().get();
        FjSignActivity second = Robolectric.buildActivity(FjSignActivity.class).setup().get();
        waitFor("both screens open for signing", () -> first.findViewById(R.id.btn_sign).isEnabled()
                && second.findViewById(R.id.btn_sign).isEnabled());
        first.findViewById(R.id.btn_sign).performClick();
        waitFor("the gold dialog", () -> ShadowDialog.getLatestDialog() instanceof GoldDialog);
        Dialog gold = ShadowDialog.getLatestDialog();
        gold.dismiss();
        // The second screen's click is sent after the first sign, and the server refuses it with
        // the toast "今天已经签到过了".
        second.findViewById(R.id.btn_sign).performClick();
        waitFor("the refusal", () -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // Moves the server's day forward by one; the finally block shifts it back even if an
        // assertion fails.
        server.shiftDays(1);
        try {
            FjSignActivity next = Robolectric.buildActivity(FjSignActivity.class).setup().get();
            waitFor("the next day open for signing", () -> next.findViewById(R.id.btn_sign).isEnabled());
            // Before it signs, the new day's screen shows yesterday's one-day streak.
            assertTrue(texts(next).contains("连续签到1天"));
            next.findViewById(R.id.btn_sign).performClick();
            // The first day's dialog may still be the latest one, so the wait also requires a
            // different dialog instance.
            waitFor("the next day's gold dialog", () -> ShadowDialog.getLatestDialog() instanceof GoldDialog
                    && ShadowDialog.getLatestDialog() != gold);
            ShadowDialog.getLatestDialog().dismiss();
            waitFor("a two-day streak", () -> texts(next).contains("连续签到2天"));
        } finally {
            server.shiftDays(-1);
        }
    }
}
