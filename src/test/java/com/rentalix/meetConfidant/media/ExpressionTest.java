/*
 * Covers the emoji screens. The pack list opens through route 1009, then its hot packs, a pack's
 * detail with the SVIP gate on saving the whole pack, saving and sharing one emoji from a set, and
 * pack search. Each test registers a new user through newUser(fresh("1391100")) before opening any
 * screen. Storage permissions are granted before saving, and the server's "hits" records are
 * checked for the saved emoji's id.
 */
package com.rentalix.meetConfidant.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.ExpressionActivity;
import com.rentalix.meetConfidant.activity.ExpressionDetailListActivity;
import com.rentalix.meetConfidant.activity.ExpressionSingleActivity;
import com.rentalix.meetConfidant.activity.SearchExpressionActivity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.LayerExpressionActivity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Emoji packs, browse, save one emoji, the VIP gate on a whole pack, search. */
public class ExpressionTest extends AppTest {

    @Test
    public void browsePacksSaveOneEmojiAndMeetTheWholePackGate() {
        newUser(fresh("1391100"));
        // Granting both storage permissions up front lets the gallery save proceed without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Route 1009 opens the pack list, ExpressionActivity.
        AppNavigator.openPage(mainScreen(), 1009);
        ExpressionActivity packs = next(ExpressionActivity.class);
        RecyclerView hot = packs.findViewById(R.id.rv_hot);
        waitFor("the hot packs", () -> texts(hot).contains("可爱猫咪"));
        packs.findViewById(R.id.more).performClick();
        ExpressionSingleActivity allHot = next(ExpressionSingleActivity.class);
        waitFor("all hot packs", () -> texts(allHot).contains("可爱猫咪"));
        // recreated (e.g. after a configuration change), the screen keeps one list
        ActivityController<ExpressionSingleActivity> again = Robolectric.buildActivity(ExpressionSingleActivity.class, allHot.getIntent()).setup();
        again.recreate();
        // Exactly one fragment after recreation means the recreated screen did not add a second
        // list fragment.
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().size());
        // Tapping the first hot pack opens that pack's detail.
        hot.getChildAt(0).performClick();

        ExpressionDetailListActivity pack = next(ExpressionDetailListActivity.class);
        waitFor("the long image", () -> pack.findViewById(R.id.ll_img).getVisibility() == View.VISIBLE);
        // The save bar is tapped only once it is enabled; a tap before that would not start the
        // save.
        waitFor("the save bar", () -> pack.findViewById(R.id.ll_save).isEnabled());
        pack.findViewById(R.id.ll_save).performClick();
        // Saving a whole pack sends this user to the VIP hint instead of saving.
        Intent hint = nextIntent();
        assertEquals(FjLayerVipHintActivity.class.getName(), hint.getComponent().getClassName());
        FjLayerVipHintActivity gate = Robolectric.buildActivity(FjLayerVipHintActivity.class, hint).setup().get();
        assertTrue(texts(gate).contains("升级SVIP可解锁保存全部表情包功能"));

        // the "精选套图" page opens a pack as a grid: one emoji is saved to the gallery
        ViewPager pages = packs.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        // getChildAt(1) takes the ViewPager's second child as the page just selected.
        RecyclerView sets = pages.getChildAt(1).findViewById(R.id.recyclerView);
        waitFor("the sets", () -> texts(sets).contains("搞怪狗狗"));
        sets.getChildAt(0).performClick();
        ExpressionDetailListActivity list = next(ExpressionDetailListActivity.class);
        RecyclerView emojis = list.findViewById(R.id.recyclerView);
        waitFor("the emojis", () -> emojis.getChildCount() >= 3);
        // Tapping the second emoji's image opens the single-emoji layer for it.
        emojis.getChildAt(1).findViewById(R.id.image).performClick();
        LayerExpressionActivity one = next(LayerExpressionActivity.class);
        one.findViewById(R.id.share_saveimg).performClick();
        waitFor("the save", () -> "已保存至相册！".equals(ShadowToast.getTextOfLatestToast()));
        // The save also reports a hit for id 7021 to the server.
        waitFor("the download count", () -> server.records("hits").stream().anyMatch(h -> h.get("id").getAsString().equals("7021")));
        // sharing saves it too, then the chosen app is launched when installed
        one.findViewById(R.id.share_wx).performClick();
        // Sharing first saves the image and shows this AlertDialog before anything is launched.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已保存图片到相册"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the chosen app missing in the test environment, the confirm button only raises the
        // toast.
        waitFor("the app check", () -> "未安装该应用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchNeedsTextAndFindsPacks() {
        newUser(fresh("1391100"));
        SearchExpressionActivity search = Robolectric.buildActivity(SearchExpressionActivity.class).setup().get();
        search.findViewById(R.id.search).performClick();
        // An empty query only raises the toast.
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_text)).setText("晚安");
        search.findViewById(R.id.search).performClick();
        waitFor("the found pack", () -> texts(search).contains("晚安"));
        // The results are filtered, so a pack that does not match the query must be absent.
        assertTrue(!texts(search).contains("撒娇"));
    }
}
