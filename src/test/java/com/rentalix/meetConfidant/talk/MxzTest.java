package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.BuzzwordActivity;
import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjMyContributeActivity;
import com.rentalix.meetConfidant.activity.PyqPublishActivity;
import com.rentalix.meetConfidant.activity.SearchPyqActivity;
import com.rentalix.meetConfidant.fragment.maintab.CircleClassFragment;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.rentalix.meetConfidant.publics.MainActivityTarget;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs.AppPrefs;

/**
 * The MXZ tabs, which this build's handler (isMxzStyle false) never shows: here a handler answering
 * true stands in, as in an MXZ build. Job 24 (CircleClassFragment: categories, lists, collect, tab
 * editing, search and publish buttons), job 26's moments page (with ios_check) and job 30's buzzwords
 * (HomeFragment's grid, code 3).
 */
@Config(qualifiers = "h2000dp")
public class MxzTest extends TalkTest {

    private static void mxzStyle() {
        BaseApplication.sPublicHandler = new MainActivityTarget() {
            @Override
            public boolean isMxzStyle() {
                return true;
            }
        };
    }

    private static String tabs(TabLayout tabs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) sb.append(tabs.getTabAt(i).getText()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void buzzwordsFromTheHomeGrid() {
        newUser(fresh("1391000"));
        AppPrefs.setSkin(RuntimeEnvironment.getApplication(), 1);   // the fun grid is the girls' skin's
        mxzStyle();
        FjMainActivity main = mainScreen();
        RecyclerView fun = main.findViewById(R.id.rv_fun);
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
        mxzStyle();
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab3);
        View circle = fragment(main, CircleClassFragment.class).getView();
        TabLayout tabs = circle.findViewById(R.id.tabLayout);
        waitFor("the categories", () -> tabs(tabs).equals("精选 早安 晚安"));
        waitFor("精选's moments", () -> texts(circle).contains("和你在一起的每一天都很甜"));
        assertTrue(!texts(circle).contains("晚安，愿你有个好梦"));
        ((ViewPager) circle.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitFor("晚安's moments", () -> texts(circle).contains("晚安，愿你有个好梦"));

        // collect from the post's menu
        View post = find(circle, "晚安，愿你有个好梦");
        while (post.findViewById(R.id.more) == null) post = (View) post.getParent();
        post.findViewById(R.id.more).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.like).performClick();
        waitFor("collected", () -> post("interesting/collectList", "token=" + token).contains("晚安，愿你有个好梦"));

        circle.findViewById(R.id.search).performClick();
        assertEquals(SearchPyqActivity.class.getName(), nextIntent().getComponent().getClassName());
        circle.findViewById(R.id.publish).performClick();
        assertEquals(PyqPublishActivity.class.getName(), nextIntent().getComponent().getClassName());

        // 频道定制: add 情话, the tabs follow
        circle.findViewById(R.id.class_set).performClick();
        Intent edit = nextIntent();
        FjFindTabSelectActivity select = Robolectric.buildActivity(FjFindTabSelectActivity.class, edit).setup().get();
        tap(select.findViewById(R.id.recyclerViewaNotSelect), "情话");
        shadowOf(main).receiveResult(edit, 99, null);
        waitFor("the new tab", () -> tabs(tabs).equals("精选 早安 晚安 情话"));
    }

    @Test
    public void myMomentContributions() {
        server.setInit("ios_check", true);   // the handler lists module 8 (moments) only then
        try {
            newUser(fresh("1391000"));
            String token = AppPrefs.getToken(RuntimeEnvironment.getApplication());
            post("pyq/contribution", "token=" + token + "&category_id=21&content=" + "我的第一条朋友圈");
            mxzStyle();
            FjMainActivity main = mainScreen();
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
            waitFor("the user tab", () -> find(main.getWindow().getDecorView(), "我的投稿") != null);
            tap(main.getWindow().getDecorView(), "我的投稿");
            FjMyContributeActivity mine = next(FjMyContributeActivity.class);
            TabLayout tabs = mine.findViewById(R.id.tabLayout);
            assertEquals("情话 朋友圈", tabs(tabs));
            tabs.getTabAt(1).select();
            View list = fragment(mine, FriendCircleFragment.class).getView();
            waitFor("my moment", () -> texts(list).contains("我的第一条朋友圈\n") && texts(list).contains("审核中"));
        } finally {
            server.setInit("ios_check", false);
        }
    }
}
