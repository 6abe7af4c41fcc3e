/*
 * Checks three rules outside any one screen. The first is how the response callback treats the
 * server's codes 999, 988, 989 and 200. The second is when VipStatusUtil counts a VIP as still
 * valid, and the third is that DateUtils.daysBetween counts calendar days. The first test talks to
 * the test server; the other two are plain calls on objects built in place.
 */
package com.rentalix.meetConfidant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentalix.meetConfidant.activity.FjAboutActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjLayerNoScoreActivity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.VipStatusUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.TimeZone;

import app.prefs.AppPrefs;

/** The rules every screen's answer goes through: the response codes, the VIP expiry and the sign-in day count. */
public class RulesTest extends AppTest {

    @Test
    public void responseCodes999988989() {
        // The created activity is the context the callback opens its dialog and starts popups
        // from.
        Activity screen = Robolectric.buildActivity(FjAboutActivity.class).setup().get();
        AppPrefs.setIsAgree(screen, "1");
        AppPrefs.setToken(screen, "stale-token");
        // An empty subclass, used only to call handleEntityWithVip directly on the answer; the
        // request below has its own callback that just keeps the body.
        ResponseCallback<FjHttpEntity<FjUserInfoEntity>> callback = new ResponseCallback<FjHttpEntity<FjUserInfoEntity>>() {};
        // the server answers 999 to a token it does not know: the token goes, the login dialog opens
        FjHttpEntity<FjUserInfoEntity>[] answer = new FjHttpEntity[1];
        ApiRequests.getJokeUserInfo(screen, new ResponseCallback<FjHttpEntity<FjUserInfoEntity>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FjHttpEntity<FjUserInfoEntity>> response) {
                answer[0] = response.body();
            }
        });
        // waitFor keeps running the main looper until onSuccess has stored the body.
        waitFor("member/info", () -> answer[0] != null);
        assertEquals("999", answer[0].getCode());
        assertTrue(callback.handleEntityWithVip(answer[0], screen));
        assertEquals("", AppPrefs.getToken(screen));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The same entity is reused with each code set by hand; 988 and 989 each start one popup,
        // read in order with nextIntent.
        answer[0].setCode("988");
        assertTrue(callback.handleEntityWithVip(answer[0], screen));
        assertEquals(FjLayerVipHintActivity.class.getName(), nextIntent().getComponent().getClassName());
        answer[0].setCode("989");
        assertTrue(callback.handleEntityWithVip(answer[0], screen));
        assertEquals(FjLayerNoScoreActivity.class.getName(), nextIntent().getComponent().getClassName());
        // 200 is none of the handled codes, so handleEntityWithVip returns false.
        answer[0].setCode("200");
        assertFalse(callback.handleEntityWithVip(answer[0], screen));
    }

    @Test
    public void vipLastsUntilItsEndTimeOrForEverWhenSigned() {
        FjHttpEntity<FjVipEntity> info = new FjHttpEntity<>();
        FjVipEntity vip = new FjVipEntity();
        info.setData(vip);
        // An end one unit after the timestamp is still valid and an end equal to it has expired,
        // so the comparison is strict.
        info.setTimestamp(1700000000L);
        vip.setEnd_time("1700000001");
        assertTrue(VipStatusUtil.isVipNotExpired(info));
        vip.setEnd_time("1700000000");
        assertFalse(VipStatusUtil.isVipNotExpired(info));
        // With is_sign "1" the end time stops mattering: the same expired end now passes.
        vip.setIs_sign("1");
        assertTrue(VipStatusUtil.isVipNotExpired(info));
    }

    @Test
    public void theSignInStreakCountsADayAcrossADaylightSavingChangeAsOne() {
        TimeZone zone = TimeZone.getDefault();
        // The zone's spring-forward day lies between these dates and lasts 23 hours; 23 hours
        // divided by 24 floors to 0, while one calendar day is expected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(1, DateUtils.daysBetween("2024-03-10", "2024-03-11"));
        } finally {
            // The default zone is shared by the whole JVM; restoring it keeps later tests on their
            // usual zone.
            TimeZone.setDefault(zone);
        }
    }
}
