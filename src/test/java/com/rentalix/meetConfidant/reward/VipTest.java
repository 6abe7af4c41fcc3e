/*
 * Tests the VIP upgrade paths, on which every payment ends unpaid. One test pays by Alipay through
 * the pay page's "lb" JavaScript bridge. It checks the order and its single payment record, and
 * then checks that the user is still not VIP after the main screen re-reads the VIP info. Another
 * test goes through the pay-ways screen and the web pay page and checks that the orders stay
 * pending. A third turns on the coerce_auth init flag so the real-name hint comes before any order
 * is made, and the last follows a VIP hint popup to the VIP page.
 */
package com.rentalix.meetConfidant.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjPayUpgradeVipActivity;
import com.rentalix.meetConfidant.activity.FjPayWebActivity;
import com.rentalix.meetConfidant.activity.FjRealNameActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjLayerHint2Activity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Upgrade to VIP from the user tab; every payment answers unpaid and the user stays non-VIP. */
public class VipTest extends RewardTest {

    @Test
    public void payingByAlipayFromTheVipPageLeavesTheUserNonVip() {
        String m = newUser("13913000041");
        FjMainActivity main = userTab();
        // Records when the VIP page was opened, so the test can later wait out the main screen's
        // minimum gap between VIP reads.
        long opened = System.currentTimeMillis();
        main.findViewById(R.id.vip_center).performClick();
        FjUpgradeVipWebActivity vip = next(FjUpgradeVipWebActivity.class);
        WebView web = vip.findViewById(R.id.webview);
        waitFor("the pay page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/files/pay.html"));
        // The pay page reaches the app through the JavaScript interface registered as "lb"; the
        // test calls its methods directly instead of running page script.
        FjUpgradeVipWebActivity.JsBridge lb = (FjUpgradeVipWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("lb");
        assertTrue(lb.loadPayData().contains("月卡SVIP"));
        assertTrue(lb.isShowCoupons());
        waitFor("the coupons", () -> lb.loadCouponsData().contains("新人优惠券"));

        // pay2 with product "1" and "alipay" makes an order for the monthly SVIP and starts the
        // payment, which answers with a "支付失败" alert.
        lb.pay2("1", "alipay");
        waitFor("the payment's answer \"支付失败\"", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        List<JsonObject> orders = orders(m);
        assertEquals(1, orders.size());
        assertEquals("月卡SVIP", orders.get(0).get("product_name").getAsString());
        // The order keeps status "1", the same status that the pending orders in the next test
        // assert, and exactly one payment row carries its order id.
        assertEquals("1", orders.get(0).get("status").getAsString());
        assertEquals(1, server.records("payments").stream().filter(p -> p.get("order_id").equals(orders.get(0).get("order_id"))).count());

        // back on the main screen the VIP info is read again (at most once in 3 s): still not VIP
        waitFor("the main screen's 3 s between VIP reads", () -> System.currentTimeMillis() - opened > 3100);
        // Clearing the cached VIP entity makes cachedVip return null until the main screen's
        // re-read stores the entity again, so the wait below sees a fresh read and not the old
        // cache.
        AppPrefs.clearFile(main, FjVipEntity.class.getName());
        // Delivering a cancelled result for the activity the main screen started for a result is
        // how the main screen is brought back from the VIP page, which starts the VIP re-read.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor("the VIP info read again", () -> cachedVip(main) != null);
        assertFalse(VipStatusUtil.isVipActive(main));
        // The server's end_time for the user stays "0", the same value the other tests assert for
        // users with no VIP.
        assertEquals("0", server.user(m).get("end_time").getAsString());
    }

    @Test
    public void payingThroughThePayWaysAndTheWebPayPageLeavesTheOrderUnpaid() {
        String m = newUser("13913000042");
        mainScreen();
        FjUpgradeVipWebActivity vip = Robolectric.buildActivity(FjUpgradeVipWebActivity.class).setup().get();
        WebView web = vip.findViewById(R.id.webview);
        // Waits for any page load rather than a particular URL, after which the bridge is fetched.
        waitFor("the pay page", () -> shadowOf(web).getLastLoadedUrl() != null);
        ((FjUpgradeVipWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("lb")).pay("2");
        FjPayUpgradeVipActivity order = next(FjPayUpgradeVipActivity.class);
        waitFor("the order and pay ways", () -> texts(order).contains("年卡SVIP") && texts(order).contains("198元")
                && texts(order).contains("微信支付"));
        tap(order.getWindow().getDecorView(), "微信支付");
        FjPayWebActivity pay = next(FjPayWebActivity.class);
        WebView page = pay.findViewById(R.id.webview);
        List<JsonObject> orders = orders(m);   // the VIP page's order, then the pay screen's
        // The user's last order belongs to the pay screen, and the web pay page carries its id in
        // the URL query.
        String orderId = orders.get(orders.size() - 1).get("order_id").getAsString();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/files/paystub.html?order_id=" + orderId));
        ((FjPayWebActivity.JsBridge) shadowOf(page).getJavascriptInterface("yysdk")).payNotify(orderId);
        long asked = System.currentTimeMillis();
        // Waits a fixed second instead of a condition, because a pending order changes nothing
        // that could be waited for.
        waitFor("the order query's answer", () -> System.currentTimeMillis() - asked > 1000);
        // still pending: no "支付成功", the page stays
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null
                || !"支付成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(pay.isFinishing());
        assertTrue(orders(m).stream().allMatch(o -> o.get("status").getAsString().equals("1")));
        assertEquals("0", server.user(m).get("end_time").getAsString());
    }

    @Test
    public void theRealNameCheckComesBeforePaying() {
        newUser("13913000043");
        // Sets the init flag coerce_auth to 1 so paying demands real-name verification first; the
        // finally block sets it back to 0 for later tests.
        server.setInit("coerce_auth", 1);
        try {
            mainScreen();
            FjUpgradeVipWebActivity vip = Robolectric.buildActivity(FjUpgradeVipWebActivity.class).setup().get();
            WebView web = vip.findViewById(R.id.webview);
            waitFor("the pay page", () -> shadowOf(web).getLastLoadedUrl() != null);
            ((FjUpgradeVipWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("lb")).pay("1");
            FjLayerHint2Activity hint = next(FjLayerHint2Activity.class);
            assertTrue(texts(hint).contains("请先完成实名认证"));
            hint.findViewById(R.id.confirm).performClick();
            // Confirming the hint opens real-name verification, and the server holds no order for
            // this user.
            assertEquals(FjRealNameActivity.class.getName(), nextIntent().getComponent().getClassName());
            assertTrue(server.records("orders").stream().noneMatch(o -> o.get("user").getAsString()
                    .equals(server.user("13913000043").get("id").getAsString())));
        } finally {
            server.setInit("coerce_auth", 0);
        }
    }

    @Test
    public void aVipHintLeadsToTheVipPage() {
        newUser("13913000044");
        FjMainActivity main = mainScreen();
        // Starts the hint with its text and source 20, and the started intent is used to build the
        // hint screen by hand.
        FjLayerVipHintActivity.startWithHint(main, "开通SVIP可保存朋友圈图片", 20);
        Intent asked = nextIntent();
        FjLayerVipHintActivity hint = Robolectric.buildActivity(FjLayerVipHintActivity.class, asked).setup().get();
        assertTrue(texts(hint).contains("开通SVIP可保存朋友圈图片"));
        hint.findViewById(R.id.pay_vip).performClick();
        // The hint's result code and intent are handed back to the main screen, which then starts
        // the VIP page with the same source, 20.
        shadowOf(main).receiveResult(asked, shadowOf(hint).getResultCode(), shadowOf(hint).getResultIntent());
        Intent vip = nextIntent();
        assertEquals(FjUpgradeVipWebActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(20, vip.getIntExtra("source", 0));
    }

    /**
     * Loading from an empty store can throw, and any exception is treated as "no cached entity" by
     * returning null.
     */
    private static Object cachedVip(Activity a) {
        try {
            return AppPrefs.loadSerializable(a, FjVipEntity.class.getName());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Orders are matched through the server's user id, looked up from the mobile number, and they
     * keep the order in which server.records lists them.
     */
    private static List<JsonObject> orders(String mobile) {
        String uid = server.user(mobile).get("id").getAsString();
        return server.records("orders").stream().filter(o -> o.get("user").getAsString().equals(uid)).collect(Collectors.toList());
    }
}
