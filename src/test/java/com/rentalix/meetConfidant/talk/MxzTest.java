/*
 * Runs the main screen in the MXZ style for the whole class and covers three parts. The first is
 * the home fun grid leading to the buzzwords. The second is the moments tab with categories,
 * collecting, search and tab editing. The third is publishing a moment that then shows as pending
 * under 我的投稿. Each test starts with a fresh user, and momentsPage selects the third bottom tab and
 * returns the moments fragment's view. The tabs helper turns a TabLayout into one string so a
 * whole tab order can be compared at once.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.activity.BuzzwordActivity;
import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjMyContributeActivity;
import com.rentalix.meetConfidant.activity.PyqPublishActivity;
import com.rentalix.meetConfidant.activity.SearchPyqActivity;
import com.rentalix.meetConfidant.fragment.maintab.CircleClassFragment;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.yueguan.lahsbd.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPrefs;

/**
 * The MXZ tabs, started through the setting app.style=mxz. The moments (CircleClassFragment: categories,
 * lists, collect, tab editing, search and publish), the moments page and the buzzwords
 * (HomeFragment's grid, code 3).
 */
@Config(qualifiers = "h2000dp")
public class MxzTest extends TalkTest {

    /**
     * As a class rule it wraps all tests of this class at once rather than each test.
     */
    @ClassRule
    public static final TestRule MXZ_STYLE = mxzStyle();

    /**
     * Joins each tab's text with a single space and trims the last one, so three tabs give 精选 早安
     * 晚安.
     */
    private static String tabs(TabLayout tabs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) sb.append(tabs.getTabAt(i).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void buzzwordsFromTheHomeGrid() {
        newUser(fresh("1391000"));
        AppPrefs.setSkin(RuntimeEnvironment.getApplication(), 1);   // the fun grid is the girls' skin's
        FjMainActivity main = mainScreen();
        RecyclerView fun = main.findViewById(R.id.rv_fun);
        // The grid must show three entries, and the third, at index 2, opens the buzzwords.
        waitFor("the fun grid", () -> fun.getChildCount() == 3);
        fun.getChildAt(2).performClick();
        BuzzwordActivity words = next(BuzzwordActivity.class);
        waitFor("the buzzwords", () -> texts(words).contains("YYDS\n永远的神") && texts(words).contains("绝绝子"));
        assertTrue(texts(words).contains("网络流行语"));
    }

    @Test
    public void momentsTab() {
        newUser(fresh("1391000"));
        String token = AppPrefs.getToken(RuntimeEnvironment.getApplication());
        FjMainActivity main = mainScreen();
        View circle = momentsPage(main);
        TabLayout tabs = circle.findViewById(R.id.tabLayout);
        // Compares the full tab order, waiting until all three categories are in place.
        waitFor("the categories", () -> tabs(tabs).equals("精选 早安 晚安"));
        waitFor("精选's moments", () -> texts(circle).contains("和你在一起的每一天都很甜"));
        // 精选 must not show the 晚安 post, so finding it after the switch proves another list was
        // loaded.
        assertTrue(!texts(circle).contains("晚安，愿你有个好梦"));
        ((ViewPager) circle.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor("晚安's moments", () -> texts(circle).contains("晚安，愿你有个好梦"));

        // collect from the post's menu
        View post = find(circle, "晚安，愿你有个好梦");
        while (post.findViewById(R.id.more) == null) post = (View) post.getParent();
        // The climb to the ancestor holding the more button matches MomentsTest's menu helper,
        // then the popup is opened by hand.
        post.findViewById(R.id.more).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The like item in this popup collects, and success is checked on the server's collect
        // list for this token rather than on screen.
        pop.getContentView().findViewById(R.id.like).performClick();
        waitFor("collected", () -> post("interesting/collectList", "token=" + token).contains("晚安，愿你有个好梦"));

        circle.findViewById(R.id.search).performClick();
        // Only checks that the search screen starts; nothing is typed.
        next(SearchPyqActivity.class);

        // 频道定制: add 情话, the tabs follow
        circle.findViewById(R.id.class_set).performClick();
        Intent edit = nextIntent();
        // The tab editor is built directly from the captured intent, because Robolectric records
        // started activities without running them.
        FjFindTabSelectActivity select = Robolectric.buildActivity(FjFindTabSelectActivity.class, edit).setup().get();
        tap(select.findViewById(R.id.recyclerViewaNotSelect), "情话");
        // Hands the main screen a result for the editor's intent with request code 99 and no data;
        // the tabs must then end with 情话.
        shadowOf(main).receiveResult(edit, 99, null);
        waitFor("the new tab", () -> tabs(tabs).equals("精选 早安 晚安 情话"));
    }

    @Test
    public void publishAMomentThenSeeItInMyContributions() {
        newUser(fresh("1391000"));
        FjMainActivity main = mainScreen();
        momentsPage(main).findViewById(R.id.publish).performClick();
        PyqPublishActivity pub = next(PyqPublishActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();   // the tips
        ((EditText) pub.findViewById(R.id.et_content)).setText("我的第一条朋友圈");
        pub.findViewById(R.id.select_topic).performClick();
        Dialog topics = ShadowDialog.getLatestDialog();
        RecyclerView rows = topics.findViewById(R.id.rv_class);
        waitFor("the topics", () -> rows.getChildCount() > 0);
        // Picks the first topic before completing, since publishing needs a topic.
        rows.getChildAt(0).findViewById(R.id.select_btn).performClick();
        topics.findViewById(R.id.complete).performClick();
        pub.findViewById(R.id.publish).performClick();
        // Waits until the latest alert carries the pending-review message.
        waitFor("published", () -> "发布成功，等待审核".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> find(main.getWindow().getDecorView(), "我的投稿") != null);
        tap(main.getWindow().getDecorView(), "我的投稿");
        FjMyContributeActivity mine = next(FjMyContributeActivity.class);
        TabLayout tabs = mine.findViewById(R.id.tabLayout);
        // The contributions screen has love talk first, so index 1 is the moments list.
        assertEquals("情话 朋友圈", tabs(tabs));
        tabs.getTabAt(1).select();
        View list = fragment(mine, FriendCircleFragment.class).getView();
        // The newline ties the match to the whole content line, and 审核中 shows the post is still
        // pending.
        waitFor("my moment", () -> texts(list).contains("我的第一条朋友圈\n") && texts(list).contains("审核中"));
    }

    /** The main screen's third MXZ tab, the moments. */
    private static View momentsPage(FjMainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab3);
        return fragment(main, CircleClassFragment.class).getView();
    }
}
