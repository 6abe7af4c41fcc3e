/*
 * Tests the chat-line search opened from the discover tab. A logged-in user's first visit starts a
 * guide layer and pre-fills 你好, which is then cleared. A user with free searches left is asked to
 * spend one; confirming lowers the server's count and lists rows, and for a non-VIP the fifth
 * row's replies are hidden. Copies and the search history are recorded. A seeded user with no free
 * searches left is offered SVIP instead.
 */
package com.rentalix.meetConfidant.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide3Activity;
import com.rentalix.meetConfidant.popups.FjLayerScoreHintActivity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Searching chat lines from the discover tab's search box. */
public class SearchTest extends ContentTest {

    /** The main screen's 话术 tab (FindFragment) and its search box. */
    static FjSearchActivity openSearch() {
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab4);
        waitFor("the discover tab", () -> texts(main).contains("话术库"));
        main.findViewById(R.id.search).performClick();
        // firstVisit runs here, so every caller starts from an empty search box.
        return firstVisit(next(FjSearchActivity.class));
    }

    /** A logged-in user's first search screen pre-fills "你好" and shows its guide layer. */
    static FjSearchActivity firstVisit(FjSearchActivity search) {
        // The guide layer must be the next intent started after the search screen.
        assertEquals(FjLayerHomeGuide3Activity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals("你好", ((EditText) search.findViewById(R.id.search_text)).getText().toString());
        ((EditText) search.findViewById(R.id.search_text)).setText("");
        return search;
    }

    @Test
    public void searchSpendsAFreeSearchShowsRepliesAndCopiesOne() {
        String mobile = newUser(fresh("1390900"));
        FjSearchActivity search = openSearch();
        waitFor("hot words and the statistics", () -> texts(search).contains("晚安") && texts(search).contains("已收录10万+聊天话术"));
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_text)).setText("你");
        // The click is only made once the user's info has loaded, because the hint that follows
        // reports the remaining free searches.
        waitFor("the user's free searches", () -> search.userInfo != null);
        search.findViewById(R.id.search).performClick();
        // the first search asks to spend one of the 3 free searches
        Intent hint = nextIntent();
        // The hint layer is built by hand from the captured intent. Its result code after button1
        // is fed back to the search screen as the answer to that intent, and the search then runs.
        FjLayerScoreHintActivity layer = Robolectric.buildActivity(FjLayerScoreHintActivity.class, hint).setup().get();
        assertTrue(texts(layer).contains("是否消耗1次免费次数，今日剩余次数3"));
        layer.findViewById(R.id.button1).performClick();
        shadowOf(search).receiveResult(hint, shadowOf(layer).getResultCode(), null);
        waitFor("the results", () -> texts(search).contains("你好，很高兴认识你"));
        // The prompt showed 3 free searches left; confirming spends one, leaving 2 on the server.
        assertEquals(2, server.user(mobile).get("free_search").getAsInt());
        ((RecyclerView) search.findViewById(R.id.recyclerView)).scrollToPosition(4);
        // a non-VIP sees the fifth row's question, not its replies
        waitFor("the fifth row", () -> texts(search).contains("你好可爱"));
        assertFalse(texts(search).contains("你也是"));
        assertTrue(texts(search).contains("开通VIP"));

        ((RecyclerView) search.findViewById(R.id.recyclerView)).scrollToPosition(0);
        waitFor("the first row", () -> texts(search).contains("你好，很高兴认识你"));
        ViewGroup rows = search.findViewById(R.id.msgs);
        // The third row in msgs is reply 5011, and copying it must store the keyword 你 with it.
        rows.getChildAt(2).findViewById(R.id.copy).performClick();
        assertTrue(texts(next(FjOpenAppActivity.class)).contains("已经成功复制，快去聊天吧"));
        waitFor("the copy stored", () -> server.records("copies").stream().anyMatch(c ->
                c.get("reply_id").getAsString().equals("5011") && c.get("keyword").getAsString().equals("你")));

        // the search is in this user's history; clearing it empties the list the next visit shows
        FjSearchActivity again = Robolectric.buildActivity(FjSearchActivity.class).setup().get();
        waitFor("the history", () -> texts(again.findViewById(R.id.rv_history)).equals("你\n"));
        again.findViewById(R.id.clean).performClick();
        // settle lets the clear request reach the server before the next visit loads its history.
        settle();
        FjSearchActivity third = Robolectric.buildActivity(FjSearchActivity.class).setup().get();
        waitFor("the hot words", () -> texts(third).contains("晚安"));
        // The second settle lets a late history answer arrive, so the empty check cannot pass
        // merely because nothing has loaded yet.
        settle();
        assertEquals("", texts(third.findViewById(R.id.rv_history)));
    }

    @Test
    public void noFreeSearchLeftShowsTheVipHint() {
        // This seeded user has no free searches left, so the same click leads to the SVIP offer
        // rather than the spend prompt.
        loginAs("13800000002");
        FjSearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_text)).setText("你好");
        waitFor("the user's free searches", () -> search.userInfo != null);
        search.findViewById(R.id.search).performClick();
        Intent hint = nextIntent();
        FjLayerScoreHintActivity layer = Robolectric.buildActivity(FjLayerScoreHintActivity.class, hint).setup().get();
        assertTrue(texts(layer).contains("开通SVIP会员"));
    }
}
