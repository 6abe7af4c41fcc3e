/*
 * Tests the main screen's video tab and the players it opens, each test starting from a new user.
 * `videoTab` switches the bottom navigation to the third tab and hands back the fragment's view,
 * and the tests find views inside it. The ViewPager inside that view chooses the page: 0 is the
 * feed, 1 the hot list and 2 the featured page behind a VIP hint. The tests cover liking, ad
 * slots, sharing with a download, search and the VIP gates, collecting and replaying, and the
 * separate Video2Activity screen.
 */
package com.rentalix.meetConfidant.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjCollectionActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSearchVideoActivity;
import com.rentalix.meetConfidant.activity.FjVideoSlide2Activity;
import com.rentalix.meetConfidant.activity.FjVideoSlideActivity;
import com.rentalix.meetConfidant.activity.Video2Activity;
import com.rentalix.meetConfidant.fragment.other.VideoSlideFragment;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjShareHintActivity;
import com.rentalix.meetConfidant.popups.FjVideoShareActivity;
import com.rentalix.meetConfidant.popups.VipHintDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Videos, from the main screen's video tab (default tab 3). */
public class VideoTest extends AppTest {

    /**
     * Selecting the item alone does not build the fragment's view at once, so the method waits
     * until `thirdTabFragment` has a view before returning it.
     */
    private static View videoTab(FjMainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab3);
        waitFor("the video tab", () -> main.thirdTabFragment.getView() != null);
        return main.thirdTabFragment.getView();
    }

    @Test
    public void feedPlaysAndLikes() {
        newUser(fresh("1391100"));
        FjMainActivity main = mainScreen();
        View tab = videoTab(main);
        // The feed is ready once a known video title shows.
        waitFor("the feed", () -> texts(tab).contains("搭讪开场白示范"));
        RecyclerView feed = tab.findViewById(R.id.recycler);
        View page = feed.getChildAt(0);
        TextView hearts = page.findViewById(R.id.tv_heart_num);
        // The heart count is read as an int before the tap, and the like must raise it by exactly
        // one.
        int before = Integer.parseInt(hearts.getText().toString());
        page.findViewById(R.id.iv_heart).performClick();
        // The comparison is done as strings, so for example 12 must become "13".
        waitFor("the like", () -> hearts.getText().toString().equals("" + (before + 1)));

        // five videos of the chosen category, then an in-house ad whose button opens its page; a page takes ad slots
        // only when the ads came before it, so the feed is seen again (left and rebuilt) once they are in
        VideoSlideFragment slide = (VideoSlideFragment) main.thirdTabFragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideoSlideFragment).findFirst().get();
        // Ad slots go only into pages built after the ads arrived, so the ads are awaited before
        // the feed is rebuilt.
        waitFor("the ads", () -> !slide.adList.isEmpty());
        ViewPager pages = tab.findViewById(R.id.viewpager);
        // Moving to page 1 and back to page 0 leaves the feed and rebuilds it, now with the ads.
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        // More than five items means an ad slot follows the five videos.
        waitFor("the feed again", () -> feed.getAdapter().getItemCount() > 5);
        // Position 5 is the sixth item, the ad that follows the five videos.
        feed.scrollToPosition(5);
        waitFor("the ad", () -> texts(feed).contains("推荐应用"));
        // After the scroll, the last visible child is taken to be the ad row.
        View ad = feed.getChildAt(feed.getChildCount() - 1);
        assertEquals("点击下载", ((TextView) ad.findViewById(R.id.ads_btn)).getText().toString());
        ad.findViewById(R.id.ads_btn).performClick();
        // The ad button fires an ACTION_VIEW intent to a page ending in /files/about.html.
        Intent adPage = nextIntent();
        assertEquals(Intent.ACTION_VIEW, adPage.getAction());
        assertTrue(adPage.getDataString().endsWith("/files/about.html"));
    }

    @Test
    public void hotListOpensThePlayerWhichSavesAndShares() {
        // The user's server id is kept so the hits records at the end can be matched to this user.
        String uid = server.user(newUser(fresh("1391100"))).get("id").getAsString();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FjMainActivity main = mainScreen();
        View tab = videoTab(main);
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        waitFor("the hot list", () -> list.getChildCount() > 0 && texts(list).contains("情侣日常vlog"));
        list.getChildAt(0).performClick();

        // Tapping a hot-list row opens FjVideoSlide2Activity, and the wait checks that it shows
        // the expected title.
        FjVideoSlide2Activity player = next(FjVideoSlide2Activity.class);
        waitFor("the player", () -> texts(player).contains("搭讪开场白示范"));
        player.findViewById(R.id.iv_share).performClick();
        FjVideoShareActivity share = next(FjVideoShareActivity.class);
        waitFor("the apps", () -> texts(share).contains("微信"));
        ((RecyclerView) share.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.app_image).performClick();
        // Picking an app finishes the share screen.
        assertTrue(share.isFinishing());
        // Its result code is handed to the player with receiveResult, since the player starts the
        // download only when that result arrives.
        shadowOf(player).receiveResult(new Intent(player, FjVideoShareActivity.class), shadowOf(share).getResultCode(), null);

        // the video is downloaded behind the loading screen, then the share hint opens
        Intent hint = nextIntent();
        while (!hint.getComponent().getClassName().equals(FjShareHintActivity.class.getName())) hint = nextIntent();
        // The hint screen is built from the intent that was found, so it runs as the app would
        // start it.
        Robolectric.buildActivity(FjShareHintActivity.class, hint).setup();
        // The downloaded video must land in DCIM/Camera; `list()` returns null if that folder is
        // missing.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(camera.list().length > 0);
        // For each of view_num and share_num there must be a hits record for video "301" by this
        // user.
        for (String field : new String[]{"view_num", "share_num"})
            assertTrue(field, server.records("hits").stream().anyMatch(h -> h.get("id").getAsString().equals("301")
                    && h.get("field").getAsString().equals(field) && h.get("user").getAsString().equals(uid)));
    }

    @Test
    public void searchFindsVideosAndVipGatesFeaturedAndOneTapSaves() {
        newUser(fresh("1391100"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FjMainActivity main = mainScreen();
        View tab = videoTab(main);
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 holds the featured videos, and a user without VIP gets a VipHintDialog with the
        // upgrade text.
        waitFor("the VIP hint", () -> ShadowDialog.getLatestDialog() instanceof VipHintDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("升级SVIP可观看全部精选视频内容！"));

        tab.findViewById(R.id.search).performClick();
        FjSearchVideoActivity search = next(FjSearchVideoActivity.class);
        // Searching with an empty box gives a toast instead of a search.
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_text)).setText("表情包");
        search.findViewById(R.id.search).performClick();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        waitFor("the results", () -> texts(results).contains("斗图表情包合集"));
        // text typed after the search is not searched: the player goes on with the searched keyword
        ((EditText) search.findViewById(R.id.search_text)).setText("没搜过");
        results.getChildAt(0).performClick();
        FjVideoSlide2Activity player = next(FjVideoSlide2Activity.class);
        // The player receives the searched keyword in the "keyword" extra, not the box's current
        // text.
        assertEquals("表情包", player.getIntent().getStringExtra("keyword"));
        waitFor("the player", () -> texts(player).contains("一键下载视频表情包"));
        // One-tap download is gated too and opens FjLayerVipHintActivity.
        player.findViewById(R.id.down_express).performClick();
        FjLayerVipHintActivity gate = next(FjLayerVipHintActivity.class);
        assertTrue(texts(gate).contains("升级SVIP可解锁一键下载视频表情包功能"));
    }

    @Test
    public void playerCollectsAndTheCollectionReplaysIt() {
        newUser(fresh("1391100"));
        FjMainActivity main = mainScreen();
        View tab = videoTab(main);
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The second row is clicked later, so at least two rows must be present.
        waitFor("the hot list", () -> list.getChildCount() > 1 && texts(list).contains("情侣日常vlog"));
        list.getChildAt(1).performClick();
        FjVideoSlide2Activity player = next(FjVideoSlide2Activity.class);
        waitFor("the player", () -> texts(player).contains("情侣日常vlog"));
        TextView hearts = player.findViewById(R.id.tv_heart_num);
        int before = Integer.parseInt(hearts.getText().toString());
        player.findViewById(R.id.iv_heart).performClick();
        // The label says this one tap both likes and collects, and only the heart count is checked
        // here.
        waitFor("the like and collect", () -> hearts.getText().toString().equals("" + (before + 1)));

        FjCollectionActivity.start(main);
        FjCollectionActivity collections = next(FjCollectionActivity.class);
        TabLayout tabs = collections.findViewById(R.id.tabLayout);
        // Tab texts are CharSequences, so contentEquals is used; the tab labelled 视频 is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("视频".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        waitFor("the collected video", () -> texts(collections).contains("情侣日常vlog"));
        RecyclerView collected = null;
        // Each touchable that shows the title has its parent taken as the list; if several match,
        // the last one wins.
        for (View v : collections.getWindow().getDecorView().getTouchables()) if (texts(v).contains("情侣日常vlog")) collected = (RecyclerView) v.getParent();
        collected.getChildAt(0).performClick();
        // Replaying from the collection opens FjVideoSlideActivity, not FjVideoSlide2Activity.
        FjVideoSlideActivity replay = next(FjVideoSlideActivity.class);
        waitFor("the replay", () -> texts(replay).contains("情侣日常vlog"));
    }

    @Test
    public void videoScreenOfTheHomeMoreButtonHasItsBackButton() {
        newUser(fresh("1391100"));
        // Video2Activity is started from the main screen, and its back button must finish it.
        Video2Activity.start(mainScreen());
        Video2Activity videos = next(Video2Activity.class);
        waitFor("the feed", () -> texts(videos).contains("搭讪开场白示范"));
        videos.findViewById(R.id.back).performClick();
        assertTrue(videos.isFinishing());
    }
}
