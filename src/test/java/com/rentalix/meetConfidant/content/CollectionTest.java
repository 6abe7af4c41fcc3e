/*
 * Checks the collections screen reached from the user tab. Collections are created directly
 * through the stub server's collect endpoints using the stored token. The screen's pager is then
 * walked tab by tab to find each item. An empty love-talk tab must lead back to the main screen's
 * first tab. A collected love talk opens a chat view whose collect and like counters move by one
 * on each tap.
 */
package com.rentalix.meetConfidant.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjChatImitateActivity;
import com.rentalix.meetConfidant.activity.FjCollectionActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.fragment.collection.FeelingsCollectFragment;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPrefs;

/** My collections (我的收藏 on the user tab), one tab per kind the handler lists. */
public class CollectionTest extends ContentTest {

    /**
     * Shared by all three tests: it opens the user tab and clicks the parent of the 我的收藏 title
     * view.
     */
    static FjCollectionActivity openCollections() {
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> texts(main).contains("我的收藏"));
        ((View) find(main, R.id.title, "我的收藏").getParent()).performClick();
        return next(FjCollectionActivity.class);
    }

    @Test
    public void tabsShowWhatThisUserCollected() {
        newUser(fresh("1390900"));
        // The token is read from the app's preferences, so the collections posted below belong to
        // the user just logged in.
        String token = "token=" + AppPrefs.getToken(RuntimeEnvironment.getApplication());
        post("qinghua/collect", token + "&qid=602");
        post("school/collect", token + "&article_id=102");
        post("school/collect", token + "&article_id=4");
        post("lover/collect", token + "&lover_id=801");
        post("video/collect", token + "&vid=302");
        FjCollectionActivity collections = openCollections();
        ViewPager pager = collections.findViewById(R.id.viewpager);
        waitFor("the love talk", () -> texts(collections).contains("情话2"));
        // Pager pages 0, 1, 2 and 5 hold love talk, cases, articles and videos; no other page is
        // checked here.
        pager.setCurrentItem(1);
        waitFor("the case", () -> texts(collections).contains("从朋友到恋人"));
        pager.setCurrentItem(2);
        waitFor("the article", () -> texts(collections).contains("异地恋怎么维持"));
        pager.setCurrentItem(5);
        waitFor("the video", () -> texts(collections).contains("约会穿搭分享"));
    }

    @Test
    public void emptyLoveTalkLeadsToTheLoveTalkTab() {
        newUser(fresh("1390900"));
        FjCollectionActivity collections = openCollections();
        // Only the FeelingsCollectFragment's own view is searched, so no other page can supply the
        // match. get() throws if that fragment is not attached.
        View feelings = collections.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeelingsCollectFragment).findFirst().get().getView();
        waitFor("the empty state", () -> find(feelings, R.id.btn_check, "") != null);
        find(feelings, R.id.btn_check, "").performClick();
        // in this build love talk is the main screen's first tab
        Intent intent = nextIntent();
        assertEquals(FjMainActivity.class.getName(), intent.getComponent().getClassName());
        // The ids extra names the bottom tab to select.
        assertEquals(R.id.navigation_tab1, intent.getIntExtra("ids", 0));
    }

    /** The love talk chat view opened from the collection: its collect and like flip on the server. */
    @Test
    public void collectedLoveTalkOpensItsChatViewWhereCollectAndLikeToggle() {
        newUser(fresh("1390900"));
        String token = "token=" + AppPrefs.getToken(RuntimeEnvironment.getApplication());
        post("qinghua/collect", token + "&qid=603");
        FjCollectionActivity collections = openCollections();
        waitFor("the love talk", () -> find(collections, R.id.title, "情话3") != null);
        ((View) find(collections, R.id.title, "情话3").getParent()).performClick();
        FjChatImitateActivity chat = next(FjChatImitateActivity.class);
        waitFor("the chat view", () -> texts(chat).contains("收藏("));
        // The starting counts are read from the screen, so each later wait is relative. For
        // example, 4 collects before means 3 after the first tap and 4 again after the second.
        String before = texts(chat);
        int collects = count(before, "收藏("), likes = count(before, "有用(");
        chat.findViewById(R.id.collection).performClick();
        // The love talk was collected above, so the first collect tap undoes it.
        waitFor("collect undone", () -> texts(chat).contains("收藏(" + (collects - 1) + ")"));
        chat.findViewById(R.id.like).performClick();
        waitFor("liked", () -> texts(chat).contains("有用(" + (likes + 1) + ")"));
        chat.findViewById(R.id.collection).performClick();
        waitFor("collected again", () -> texts(chat).contains("收藏(" + collects + ")"));
        chat.findViewById(R.id.like).performClick();
        waitFor("like undone", () -> texts(chat).contains("有用(" + likes + ")"));
    }

    /**
     * Reads the number after a label such as 收藏( up to the next closing bracket. In "有用(7)" the
     * label ends at index 3 and the result is 7. The label must be present in texts.
     */
    private static int count(String texts, String label) {
        int at = texts.indexOf(label) + label.length();
        return Integer.parseInt(texts.substring(at, texts.indexOf(')', at)));
    }
}
