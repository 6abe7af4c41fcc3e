/*
 * Drives the love-talk tab through its three pager pages. The chat cards have a like counter and
 * copy on long press. On 热门, open items go to the chat view and locked ones to the VIP hint; on
 * 精选, every item is behind the VIP hint. A second test runs without logging in and checks that the
 * hot list and 精选 both ask for a login, and that the dialog's button turns the pager back. Each
 * page's view is taken from the pager fragment's list at the same index that is set on the
 * ViewPager.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rentalix.meetConfidant.activity.FjChatImitateActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.fragment.maintab.CirclePagerFragment;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.yueguan.lahsbd.R;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Love talk on the main screen's first tab (chat cards, 热门, 精选) and its chat view. */
@Config(qualifiers = "h1500dp")
public class LoveTalkTest extends TalkTest {

    @Test
    public void chatCardsListsAndTheChatView() {
        loginAs("13800000001");
        FjMainActivity main = mainScreen();
        CirclePagerFragment pager = fragment(main, CirclePagerFragment.class);
        // Index 0 of the pager's fragment list is the chat-card page, and its view is read once
        // and reused for every check.
        View chat = pager.fragments.get(0).getView();
        waitFor("a chat card", () -> texts(chat).contains("见你第一眼就心动了"));
        assertTrue(texts(chat).contains("有用(1)"));
        chat.findViewById(R.id.like).performClick();
        // Waits until the counter moves from 有用(1) to 有用(2) rather than asserting right after the
        // click.
        waitFor("the like counted", () -> texts(chat).contains("有用(2)"));

        // long press on a bubble: 复制
        find(chat, "见你第一眼就心动了").performLongClick();
        // Item 0 of the long-press list is 复制, so the clipboard must then hold exactly the
        // bubble's text.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        toast("已复制到粘贴板！");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("见你第一眼就心动了", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // 热门: a list; an open item opens the chat view, a closed one the VIP hint
        ((ViewPager) pager.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        View hot = pager.fragments.get(1).getView();
        waitFor("the hot list", () -> texts(hot).contains("情话3"));
        tap(hot, "情话3");
        FjChatImitateActivity talk = next(FjChatImitateActivity.class);
        waitFor("the chat view", () -> texts(talk).contains("我的心里只有你"));
        assertTrue(!texts(talk).contains("删除"));   // the read-only bubbles: no edit box or delete buttons
        find(talk.getWindow().getDecorView(), "我的心里只有你").performLongClick();   // 转发: copy, then a chat app
        // Item 1 is 转发, which leads to the open-app popup carrying the copied hint.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        Intent open = nextIntent();
        assertEquals(FjOpenAppActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("已经成功复制，快去聊天吧", open.getStringExtra("hint"));
        // Back on the hot list, 情话10 is locked, so the VIP hint comes with the SVIP message.
        tap(hot, "情话10");
        Intent hint = nextIntent();
        assertEquals(FjLayerVipHintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("您当前为非SVIP会员，升级SVIP可阅读全部精选土味情话！", hint.getStringExtra("hint"));

        // 精选: VIP items only, each behind the VIP hint
        ((ViewPager) pager.getView().findViewById(R.id.viewpager)).setCurrentItem(2);
        View best = pager.fragments.get(2).getView();
        waitFor("the VIP list", () -> texts(best).contains("情话7"));
        // The trailing newline keeps longer titles such as 情话10 from matching, since 情话10 does not
        // contain 情话1 followed by a newline.
        assertTrue(!texts(best).contains("情话1\n"));
        tap(best, "情话7");
        assertEquals(FjLayerVipHintActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void visitorsAreAskedToLogIn() {
        // No login here: the main screen opens for a visitor.
        FjMainActivity main = mainScreen();
        CirclePagerFragment pager = fragment(main, CirclePagerFragment.class);
        ViewPager vp = pager.getView().findViewById(R.id.viewpager);
        vp.setCurrentItem(1);
        View hot = pager.fragments.get(1).getView();
        waitFor("the hot list", () -> texts(hot).contains("情话3"));
        tap(hot, "情话3");
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，请先登录", shadowOf(login).getMessage().toString());
        // Dismissed so that the latest alert afterwards is the one opened by the page switch.
        login.dismiss();

        // 精选 needs login; the dialog's button leads back to the last tab
        vp.setCurrentItem(2);
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，请先登录", shadowOf(gate).getMessage().toString());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button moves the pager back to index 1.
        waitFor("back on 热门", () -> vp.getCurrentItem() == 1);
    }
}
