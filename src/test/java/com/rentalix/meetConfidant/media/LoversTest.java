/*
 * Walks one new user through the couple-photo screens in a single test, starting at AppNavigator
 * page 997 from the main screen. The path goes from the category grid to a category's photo list,
 * then to the pair screen. There it collects, shares and saves, opens one image to save it alone,
 * and ends on the full sorted list. Each screen comes from `next`, and each step waits for its
 * async answer before the next click, so the order of steps must be kept.
 */
package com.rentalix.meetConfidant.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.ImageSelectActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoClassActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoClassItemListActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoImageSelectActivity;
import com.rentalix.meetConfidant.activity.LoversPhotoListActivity;
import com.rentalix.meetConfidant.entity.LoversListsEntity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.FileUtils;
import com.rentalix.meetConfidant.tool.Md5Util;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Couple photos (情侣头像), from AppNavigator 997 to the pair, its save, collect, share and lists. */
public class LoversTest extends AppTest {

    @Test
    public void categoriesListsAndThePair() {
        newUser(fresh("1391100"));
        // Storage permissions are granted first because the later save steps write image files,
        // and the test then checks those files exist.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the init answer (lover_url) is saved on the way to the main screen
        AppNavigator.openPage(mainScreen(), 997);
        LoversPhotoClassActivity classes = next(LoversPhotoClassActivity.class);
        RecyclerView categories = classes.findViewById(R.id.recyclerView);
        // The category rows are filled asynchronously, so the first row is clicked only once a
        // known category title is on screen.
        waitFor("the categories", () -> texts(categories).contains("甜蜜情头"));
        categories.getChildAt(0).performClick();

        LoversPhotoClassItemListActivity lists = next(LoversPhotoClassItemListActivity.class);
        // The list screen has two tabs, and both tab labels must be present.
        assertTrue(texts(lists).contains("精选") && texts(lists).contains("最新"));
        RecyclerView photos = lists.findViewById(R.id.recyclerView);
        // MyBaseAdapter always shows its load-more footer: a row beside it is a loaded photo
        waitFor("the photos", () -> photos.getChildCount() > 1);
        // The first row (index 0) is clicked, which the wait above proves is a loaded photo.
        photos.getChildAt(0).performClick();

        LoversPhotoImageSelectActivity pair = next(LoversPhotoImageSelectActivity.class);
        // The pair screen gets its photo as a LoversListsEntity in the "data" extra, and the first
        // photo of the first category carries cid "81" in the test data.
        LoversListsEntity shown = (LoversListsEntity) pair.getIntent().getSerializableExtra("data");
        assertEquals("81", shown.getCid());
        RecyclerView guess = pair.findViewById(R.id.recyclerView);
        // More than one item is needed before the recommendations count as loaded.
        waitFor("guess you like", () -> guess.getAdapter().getItemCount() > 1);

        pair.findViewById(R.id.collection).performClick();
        // Collecting sets result code 1 and puts the updated entity, with is_collect now 1, into
        // the result intent.
        waitFor("the collect", () -> shadowOf(pair).getResultCode() == 1);
        assertEquals(1, ((LoversListsEntity) shadowOf(pair).getResultIntent().getSerializableExtra("data")).getIs_collect());

        pair.findViewById(R.id.share).performClick();
        // Sharing copies a link to the clipboard that ends in the photo's lover_id, and then
        // starts FjOpenAppActivity.
        String link = ((ClipboardManager) pair.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("/files/lover.html?lover_id=" + shown.getId()));
        assertEquals(FjOpenAppActivity.class.getName(), nextIntent().getComponent().getClassName());

        pair.findViewById(R.id.save_image).performClick();
        waitFor("the save", () -> "图片已保存！".equals(ShadowToast.getTextOfLatestToast()));
        // both images of the pair, named by their URL's MD5
        assertTrue(new File(FileUtils.getPicturesDir(), Md5Util.md5(shown.getImage()) + ".png").length() > 0);
        assertTrue(new File(FileUtils.getPicturesDir(), Md5Util.md5(shown.getImage2()) + ".png").length() > 0);

        // The single-image screen uses a different toast text ("图片保存成功！" rather than "图片已保存！"), so
        // this wait cannot pass on the earlier save's toast.
        pair.findViewById(R.id.loversImage1).performClick();
        ImageSelectActivity images = next(ImageSelectActivity.class);
        images.findViewById(R.id.save_image).performClick();
        waitFor("the image save", () -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The more button opens the full list, which must show more than one item.
        pair.findViewById(R.id.more_list).performClick();
        LoversPhotoListActivity more = next(LoversPhotoListActivity.class);
        RecyclerView all = more.findViewById(R.id.recyclerView);
        waitFor("the sorted list", () -> all.getAdapter().getItemCount() > 1);
    }
}
