/*
 * Reaches collected moments through the user tab's 我的收藏 screen after setting the init flag
 * ios_check, and turns the flag off again in a finally block. Two moments are collected by direct
 * requests before any screen opens. One is then reported, shared and uncollected through its
 * more-menu. The other's image is opened, and saving it ends at the VIP hint for this non-VIP
 * user. The menu helper finds a post by its text and clicks one item of that post's popup.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rentalix.meetConfidant.activity.FjCollectionActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.ImageSelectActivity;
import com.rentalix.meetConfidant.fragment.other.FriendCircleFragment;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPrefs;

/**
 * Moments as this build reaches them: collected moments under 我的 > 我的收藏 > 朋友圈 (a tab the init's
 * ios_check turns on): the post's menu (report, share as an image, collect), its images (save: VIP).
 */
@Config(qualifiers = "h2000dp")
public class MomentsTest extends TalkTest {

    /**
     * Climbs from the matched text to the first ancestor that holds the more button, which is
     * taken as the post's row. It opens that row's popup and clicks the item with the given id.
     */
    private static void menu(View list, String text, int id) {
        View post = find(list, text);
        while (post.findViewById(R.id.more) == null) post = (View) post.getParent();
        post.findViewById(R.id.more).performClick();
        // Takes the most recent popup the application shadow knows, so the menu must be the last
        // popup shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(id).performClick();
    }

    @Test
    public void collectedMomentsReportShareUncollectAndImages() {
        // Set before the user and the main screen exist, so the flag is in place from the start.
        server.setInit("ios_check", true);
        try {
            newUser(fresh("1391000"));
            String token = AppPrefs.getToken(RuntimeEnvironment.getApplication());
            // Collects moments 1002 and 1004 under key pyq through the API, so the collection has
            // content without going through the UI.
            post("interesting/collectSave", "token=" + token + "&key=pyq&id=1002");
            post("interesting/collectSave", "token=" + token + "&key=pyq&id=1004");
            FjMainActivity main = mainScreen();
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
            waitFor("the user tab", () -> find(main.getWindow().getDecorView(), "我的收藏") != null);
            tap(main.getWindow().getDecorView(), "我的收藏");
            FjCollectionActivity mine = next(FjCollectionActivity.class);
            TabLayout tabs = mine.findViewById(R.id.tabLayout);
            // The tab is picked by its text, not its position, so it is found wherever it sits
            // among the tabs.
            for (int i = 0; i < tabs.getTabCount(); i++) if ("朋友圈".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
            View list = fragment(mine, FriendCircleFragment.class).getView();
            waitFor("the collected moments", () -> texts(list).contains("晚安，愿你有个好梦") && texts(list).contains("周末的阳光正好"));

            menu(list, "周末的阳光正好", R.id.report);
            toast("举报成功，我们会尽快处理");
            // A report record naming 1004, the 周末的阳光正好 post, must exist on the server.
            assertTrue(server.records("reports").stream().anyMatch(o -> o.get("item_id").getAsString().equals("1004")));

            menu(list, "周末的阳光正好", R.id.share);
            Dialog share = ShadowDialog.getLatestDialog();
            assertTrue(share instanceof ShareDialog && share.isShowing());
            // The share_wx button should show a hint dialog about the saved image and then lead to
            // a copies record for 1004.
            share.findViewById(R.id.share_wx).performClick();
            waitFor("the share hint", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已保存图片到相册"));
            waitFor("the share counted", () -> server.records("copies").stream().anyMatch(o -> o.get("id").getAsString().equals("1004")));

            menu(list, "周末的阳光正好", R.id.like);   // uncollect: gone from the collection
            waitFor("the moment uncollected", () -> !texts(list).contains("周末的阳光正好"));

            // Looked up from the root view, which returns the first rv_image found. After the
            // uncollect only the 晚安 post is left, so this is its image list.
            RecyclerView images = (RecyclerView) find(list, "晚安，愿你有个好梦").getRootView().findViewById(R.id.rv_image);
            waitFor("the post's image", () -> images.getChildCount() == 1);
            images.getChildAt(0).performClick();
            ImageSelectActivity image = next(ImageSelectActivity.class);
            image.findViewById(R.id.save_image).performClick();
            Intent hint = nextIntent();   // the server answers 988 for a non-VIP
            assertEquals(FjLayerVipHintActivity.class.getName(), hint.getComponent().getClassName());
            assertEquals(20, hint.getIntExtra("source", 0));
        } finally {
            // Turned off in finally so the flag is reset whether or not the assertions pass.
            server.setInit("ios_check", false);
        }
    }
}
