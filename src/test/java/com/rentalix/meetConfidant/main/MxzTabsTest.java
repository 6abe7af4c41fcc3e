/*
 * Runs the main screen under the MXZ tab set and checks four things: each tab's fragment with
 * server data, channel editing, article search with its server-kept history, and the home page's
 * buttons and routes. A class rule switches the style for every test in the class. The h2000dp
 * qualifier gives a tall window, so lists lay out more rows at once and texts can reach items far
 * down. shown finds a tab's view by its fragment class, so each tab is checked through its own
 * view rather than the whole window.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.rentalix.meetConfidant.activity.FjFindTabSelectActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjVideoSlide2Activity;
import com.rentalix.meetConfidant.activity.PracticalArticleActivity;
import com.rentalix.meetConfidant.activity.QinghuaActivity;
import com.rentalix.meetConfidant.activity.SearchArticleActivity;
import com.rentalix.meetConfidant.activity.Video2Activity;
import com.rentalix.meetConfidant.fragment.maintab.ArticleTabFragment;
import com.rentalix.meetConfidant.fragment.maintab.CircleClassFragment;
import com.rentalix.meetConfidant.fragment.maintab.HomeFragment;
import com.rentalix.meetConfidant.fragment.maintab.SkillCatalogFragment;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.yueguan.lahsbd.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.prefs.AppPrefs;

/**
 * The MXZ tab set (HomeFragment, ArticleTabFragment, CircleClassFragment, SkillCatalogFragment), started
 * through the setting app.style=mxz. eachTabOpensWithTheServersData is also the README's MXZ start command.
 */
@Config(qualifiers = "h2000dp")
public class MxzTabsTest extends MainTest {

    /**
     * As a ClassRule, mxzStyle wraps the whole class once rather than each test.
     */
    @ClassRule
    public static final TestRule MXZ_STYLE = mxzStyle();

    /**
     * Returns the view of the first attached fragment of the given class.
     */
    private static View shown(FjMainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        // This is reached when no fragment of that class is attached yet, for example before its
        // tab was selected.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void eachTabOpensWithTheServersData() {
        loginAs("13800000001");
        FjMainActivity main = main();
        View home = shown(main, HomeFragment.class);
        // texts joins the text of views with newlines, so "话术库\n实战案例" requires the two grid labels
        // to be adjacent and in this order.
        waitFor("the home grid and lists", () -> texts(home).contains("话术库\n实战案例") && texts(home).contains("第一次约会聊什么")
                && texts(home).contains("搭讪开场白示范") && texts(home).contains("追到女神的三个月"));
        // Each tab's full text is printed so the run's output shows what the tab rendered.
        System.out.println("== tab 1: " + HomeFragment.class.getSimpleName() + "\n" + texts(home));

        tab(main, R.id.navigation_tab2);
        View articles = shown(main, ArticleTabFragment.class);
        waitFor("the article tabs and 精选's list", () -> texts(articles).contains("精选\n最新\n恋爱技巧\n")
                && texts(articles).contains("第一次约会聊什么"));
        // The banner container's first child is the RecyclerView that holds the banner pages.
        RecyclerView banner = (RecyclerView) ((ViewGroup) articles.findViewById(R.id.banner)).getChildAt(0);
        waitFor("the banner", () -> banner.getChildCount() > 0);
        System.out.println("== tab 2: " + ArticleTabFragment.class.getSimpleName() + "\n" + texts(articles));
        banner.getChildAt(0).findViewById(R.id.image).performClick();   // action 1003
        next(PracticalArticleActivity.class);

        tab(main, R.id.navigation_tab3);
        View circle = shown(main, CircleClassFragment.class);
        waitFor("the moment categories and moments", () -> texts(circle).contains("早安") && texts(circle).contains("和你在一起的每一天都很甜"));
        System.out.println("== tab 3: " + CircleClassFragment.class.getSimpleName() + "\n" + texts(circle));

        tab(main, R.id.navigation_tab4);
        View skills = shown(main, SkillCatalogFragment.class);
        waitFor("the chat-skill categories", () -> texts(skills).contains("开场搭讪") && texts(skills).contains("约看电影")
                && texts(skills).contains("已收录10万+聊天话术"));
        // the banner items are SVIP's
        RecyclerView top = skills.findViewById(R.id.rv_content);
        // Exactly two rows are expected in rv_content.
        waitFor("the banner items", () -> top.getChildCount() == 2);
        System.out.println("== tab 4: " + SkillCatalogFragment.class.getSimpleName() + "\n" + texts(skills));
        top.getChildAt(0).performClick();
        Intent hint = nextIntent();
        // The hint intent carries source 7, the value this entry point sends.
        assertEquals(7, hint.getIntExtra("source", 0));
        assertTrue(texts(open(FjLayerVipHintActivity.class, hint)).contains("开通SVIP可解锁全部恋爱话术库内容！"));
    }

    @Test
    public void channelsAndArticleSearch() throws Exception {
        loginAs("13800000002");
        FjMainActivity main = main();
        tab(main, R.id.navigation_tab2);
        View articles = shown(main, ArticleTabFragment.class);
        TabLayout tabs = articles.findViewById(R.id.tabLayout);
        // The article tab starts with three channel tabs, which is the baseline for the added one
        // below.
        waitFor("the tabs", () -> tabs.getTabCount() == 3);

        // 频道定制: 约会攻略 added, the tabs follow
        articles.findViewById(R.id.class_set).performClick();
        Intent edit = nextIntent();
        FjFindTabSelectActivity select = open(FjFindTabSelectActivity.class, edit);
        tap(select.findViewById(R.id.recyclerViewaNotSelect), "约会攻略");
        // The selection is saved as soon as an item is tapped: three channels plus the added one
        // make four entries under "save_find_tab2".
        List<?> saved = (List<?>) AppPrefs.loadSerializable(RuntimeEnvironment.getApplication(), "save_find_tab2");
        assertEquals(4, saved.size());
        // Feeding result 99 back to the main screen is what makes the article tab rebuild its tabs
        // from the saved list.
        shadowOf(main).receiveResult(edit, 99, null);
        waitFor("the new tab", () -> tabs.getTabCount() == 4 && "约会攻略".contentEquals(tabs.getTabAt(3).getText()));

        articles.findViewById(R.id.search).performClick();
        SearchArticleActivity search = next(SearchArticleActivity.class);
        search.findViewById(R.id.search).performClick();
        // An empty query only raises the toast.
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_text)).setText("异地恋");
        search.findViewById(R.id.search).performClick();
        waitFor("the found article", () -> texts(search).contains("异地恋怎么维持"));
        // The results must be filtered, so an unrelated article title must not appear.
        assertTrue(!texts(search).contains("第一次约会聊什么"));
        // history, kept by the server, then cleared
        SearchArticleActivity again = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        View history = again.findViewById(R.id.rv_history);
        waitFor("the history", () -> texts(history).contains("异地恋"));
        again.findViewById(R.id.clean).performClick();
        waitFor("cleared", () -> !texts(history).contains("异地恋"));
    }

    @Test
    public void homeButtonsAndRoutes() {
        loginAs("13800000001");
        // Marking guide 2 as seen keeps the route jumps below on their own tabs.
        AppPrefs.incrementCount(RuntimeEnvironment.getApplication(), "home_guide2");
        FjMainActivity main = main();
        View home = shown(main, HomeFragment.class);
        waitFor("the home lists", () -> texts(home).contains("搭讪开场白示范") && texts(home).contains("追到女神的三个月"));
        home.findViewById(R.id.video_more).performClick();
        Video2Activity videos = next(Video2Activity.class);
        waitFor("the videos", () -> texts(videos).contains("搭讪开场白示范"));
        home.findViewById(R.id.sz_article_more).performClick();
        next(PracticalArticleActivity.class);
        tap(home, "约会穿搭分享");
        Intent slide = nextIntent();
        // The extra "index" is 1 because the tapped video is the second in the list.
        assertEquals(1, slide.getIntExtra("index", -1));
        FjVideoSlide2Activity video = open(FjVideoSlide2Activity.class, slide);
        waitFor("the tapped video", () -> texts(video).contains("约会穿搭分享"));

        // 1008 (土味情话) is this style's own screen, 1007 (话术库) and 1002 its tabs, 1001 the videos
        tap(home, "土味情话");
        QinghuaActivity qinghua = next(QinghuaActivity.class);
        waitFor("the love talk", () -> texts(qinghua).contains("情话1"));
        tap(home, "话术库");
        // Route 1007, reached by tapping "话术库", jumps to tab4 in this style.
        jump(main, R.id.navigation_tab4);
        AppNavigator.openPage(main, 1002);
        jump(main, R.id.navigation_tab2);
        AppNavigator.openPage(main, 1001);
        next(Video2Activity.class);
    }

    /**
     * Takes the next intent, checks its "ids" extra names the tab, delivers it through the
     * protected onNewIntent, then waits for the bottom navigation to select that tab.
     */
    private static void jump(FjMainActivity main, int tab) {
        Intent jump = nextIntent();
        assertEquals(tab, jump.getIntExtra("ids", 0));
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, jump));
        waitFor("the tab", () -> main.bottomNavigation.getSelectedItemId() == tab);
    }
}
