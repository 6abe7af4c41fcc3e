/*
 * Tests the user tab's help and about screens and the agent page. The about screen shows the
 * version and the about text, a header tap shows the channel for 3 seconds, and the share button
 * opens the share dialog. The agent entry appears only after five users register with this user's
 * invite code, and the agreement screen takes its title from the type extra.
 */
package com.rentalix.meetConfidant.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.rentalix.meetConfidant.activity.FjAboutActivity;
import com.rentalix.meetConfidant.activity.FjAgreementWebActivity;
import com.rentalix.meetConfidant.activity.FjHelpActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjWebActivity;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Help, about (version, about text, share, channel; the update check is main/UpdateTest's), the agent page. */
public class HelpAboutTest extends SupportTest {

    @Test
    public void helpAndAboutFromTheUserTab() {
        FjMainActivity main = userTab("13800000001");
        // fewer than 5 invites: no agent entry
        assertFalse(texts(main).contains("我要代理"));
        click(main, "使用帮助");
        assertTrue(texts(next(FjHelpActivity.class)).contains("使用帮助"));

        click(main, "关于恋爱话术");
        FjAboutActivity about = next(FjAboutActivity.class);
        assertTrue(texts(about).contains("关于恋爱话术\n1.0.0\n"));
        assertTrue(texts(about).contains("恋爱话术助手：聊天话术、恋爱技巧、情侣头像。"));
        // a tap on the header shows the channel for 3 s
        about.findViewById(R.id.title_bg).performClick();
        assertTrue(texts(about).contains("official"));
        // Moving the main looper on 3 seconds runs the delayed hide, after which the channel view
        // is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, about.findViewById(R.id.agentname).getVisibility());
        about.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agentPageOpensAfterFiveInvites() {
        register("13912000010", "123456", null);
        String code = server.user("13912000010").get("invite_code").getAsString();
        // Registers 13912000011 to 13912000015 with the invite code, which makes five invites.
        for (int i = 1; i <= 5; i++) register("1391200001" + i, "123456", code);
        click(userTab("13912000010"), "我要代理");
        FjWebActivity agent = next(FjWebActivity.class);
        assertTrue(texts(agent).contains("我要代理"));
        // The agent page loads agency.html from the server's files.
        assertEquals(server.url() + "/files/agency.html", shadowOf((WebView) agent.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void agreementPagesShowTheirTitles() {
        for (int type = 0; type <= 1; type++) {
            FjAgreementWebActivity page = Robolectric.buildActivity(FjAgreementWebActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FjAgreementWebActivity.class).putExtra("type", type)).setup().get();
            // Type 0 shows the user agreement title and type 1 the privacy policy title.
            assertTrue(texts(page).contains(type == 0 ? "用户协议" : "隐私政策"));
        }
    }
}
