/*
 * Tests the coupon dialog the main screen shows at start, the coupons screen with its rule and
 * countdown, and coupon use on the pay page. Each test uses its own phone number.
 * `server.shiftDays` moves the fake server's clock to make coupons near expiry or past it, and
 * every shift is undone in a finally block so later tests see normal time. `couponDialog` finds
 * the shown dialog, and `limit` reads the first coupon's expiry text.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentalix.meetConfidant.activity.CouponsActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.activity.RuleActivity;
import com.rentalix.meetConfidant.popups.CouponDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coupon check on the main screen, the coupons screen with its countdowns and rule. */
public class CouponsTest extends RewardTest {

    @Test
    public void theMainScreenShowsTheCouponsOnceThenOnTheIcon() {
        newUser("13913000051");
        FjMainActivity main = mainScreen();
        // The dialog is found among all shown dialogs because the update offer may open after it.
        Dialog coupons = couponDialog();
        assertTrue(texts(coupons.getWindow().getDecorView()).contains("新人优惠券"));
        coupons.findViewById(R.id.iv_close).performClick();
        View icon = main.findViewById(R.id.main_coupons);
        // After closing the dialog, the coupon icon stays visible.
        assertEquals(View.VISIBLE, icon.getVisibility());

        // the first tab again: no second automatic dialog; the icon opens it
        main.findViewById(R.id.navigation_tab1).performClick();
        // Coming back to the first tab does not show the dialog again by itself.
        assertFalse(coupons.isShowing());
        icon.performClick();
        assertTrue(coupons.isShowing());
        // The dialog's use button leads to the VIP pay page.
        coupons.findViewById(R.id.btn_use).performClick();
        assertEquals(FjUpgradeVipWebActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void anExpiredVipIsOfferedTheCouponsToo() {
        // An existing account is logged in rather than a new user, and its coupon dialog must
        // still appear.
        loginAs("13800000002");
        mainScreen();
        couponDialog();
    }

    /** The start's coupon dialog, shown: the update offer may open after it. */
    private static Dialog couponDialog() {
        // A one-element array lets the lambda store the dialog it found, which a local variable
        // could not.
        Dialog[] shown = new Dialog[1];
        // The filter keeps only a showing CouponDialog, so the update offer or an older, closed
        // dialog does not count.
        waitFor("the coupon dialog", () -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CouponDialog && d.isShowing()).findFirst().orElse(null)) != null);
        return shown[0];
    }

    @Test
    public void theCouponsScreenFromTheUserTabWithItsRuleAndCountdown() {
        newUser("13913000052");
        FjMainActivity main = userTab();
        // The new user's menu shows two coupons.
        assertTrue(texts(main).contains("优惠券 2"));
        main.findViewById(R.id.tab3).performClick();
        CouponsActivity list = next(CouponsActivity.class);
        waitFor("the coupons", () -> texts(list).contains("新人优惠券") && texts(list).contains("到期"));
        list.findViewById(R.id.title_right_image).performClick();
        RuleActivity rule = next(RuleActivity.class);
        assertTrue(texts(rule).contains("优惠券在有效期内使用"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.btnUse).performClick();
        assertEquals(FjUpgradeVipWebActivity.class.getName(), nextIntent().getComponent().getClassName());

        // a day before they expire the coupons count down
        server.shiftDays(6);
        try {
            // A new activity is built after the shift so its list loads with the shifted time.
            CouponsActivity soon = Robolectric.buildActivity(CouponsActivity.class).setup().get();
            waitFor("the countdown", () -> limit(soon).endsWith("后到期"));
            String first = limit(soon);
            // The text must change from the first reading, which proves the countdown ticks.
            waitFor("the next tick", () -> !limit(soon).equals(first));
            assertNotEquals(first, limit(soon));
        } finally {
            server.shiftDays(-6);
        }
        // expired coupons are neither counted nor offered
        server.shiftDays(8);
        try {
            // `postAs` calls the API directly: the member info counts zero discounts and the
            // discount list is empty.
            assertTrue(postAs("13913000052", "member/info", "").contains("\"discounts\":0"));
            assertTrue(postAs("13913000052", "discount/getDiscount", "").contains("\"data\":[]"));
        } finally {
            server.shiftDays(-8);
        }
    }

    @Test
    public void thePayPageTakesOffAUsableCouponOnlyAndTheServerRefusesAnExpiredOne() {
        String uid = server.user(newUser("13913000053")).get("id").getAsString();
        mainScreen();
        FjUpgradeVipWebActivity vip = Robolectric.buildActivity(FjUpgradeVipWebActivity.class).setup().get();
        WebView web = vip.findViewById(R.id.webview);
        waitFor("the pay page", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The page's "lb" JavaScript interface is called directly, standing in for the page's own
        // pay button.
        FjUpgradeVipWebActivity.JsBridge lb = (FjUpgradeVipWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("lb");
        lb.pay3("1", 1601, "alipay");   // 月卡 30元, 满30减10
        // Per the comment above, a 30 yuan card with the 30-off-10 coupon gives an order of 30 -
        // 10 = 20.
        waitFor("the order less the coupon", () -> server.records("orders").stream()
                .anyMatch(o -> o.get("user").getAsString().equals(uid) && o.get("amount").getAsString().equals("20")));

        server.shiftDays(8);
        try {
            // Paying again once the coupon has expired gets the server's refusal as a toast.
            lb.pay3("1", 1601, "alipay");
            waitFor("the server's message", () -> "该优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
            // Exactly one order for this user shows that the refused payment created none.
            assertEquals(1, server.records("orders").stream().filter(o -> o.get("user").getAsString().equals(uid)).count());
        } finally {
            server.shiftDays(-8);
        }
    }

    /**
     * `limit` returns the first row's limit text, or "" when the list is empty or that view is
     * absent, so waits can poll it before the list loads.
     */
    private static String limit(CouponsActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        View limit = rv.getChildCount() == 0 ? null : rv.getChildAt(0).findViewById(R.id.limit);
        return limit == null ? "" : ((TextView) limit).getText().toString();
    }
}
