/*
 * Publishes a moment end to end with the publish screen built directly. It goes through the tips
 * dialog, the refusals for empty content and a missing topic, and the choice of the first topic.
 * An image is then picked through the photo dialog, the storage confirm and a faked picker result.
 * A seven-byte file is written to the cache, its file URI is handed back as the result, and the
 * test waits for a second image slot and a seven-byte upload record. After publishing it checks
 * the stored category, status and image, then downloads that image and expects the same seven
 * bytes.
 */
package com.rentalix.meetConfidant.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rentalix.meetConfidant.activity.PyqPublishActivity;
import com.rentalix.meetConfidant.popups.ClassSelectDialog;
import com.rentalix.meetConfidant.popups.PhotoSelectDialog;
import com.rentalix.meetConfidant.popups.PyqTipsDialog;
import com.yueguan.lahsbd.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Publish a moment. Only CircleClassFragment (an MXZ tab; MxzTest publishes from there) opens
 * PyqPublishActivity, so the test starts it by intent: tips, checks, topic, an image picked and uploaded, publish.
 */
public class PublishMomentTest extends TalkTest {

    @Test
    public void publishAMomentWithATopicAndAnImage() throws Exception {
        newUser(fresh("1391000"));
        PyqPublishActivity pub = Robolectric.buildActivity(PyqPublishActivity.class).setup().get();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PyqTipsDialog && tips.isShowing());
        tips.findViewById(R.id.confirm).performClick();

        pub.findViewById(R.id.publish).performClick();
        toast("发布内容不能为空！");
        ((EditText) pub.findViewById(R.id.et_content)).setText("一起去看星星吧");
        // The counter shows content length over 200: 一起去看星星吧 is 7 characters, giving 7/200.
        assertEquals("7/200", ((TextView) pub.findViewById(R.id.number)).getText().toString());
        pub.findViewById(R.id.publish).performClick();
        toast("请选择话题分类！");

        pub.findViewById(R.id.select_topic).performClick();
        Dialog topics = ShadowDialog.getLatestDialog();
        assertTrue(topics instanceof ClassSelectDialog);
        waitFor("the topics", () -> texts(topics.getWindow().getDecorView()).contains("恋爱技巧"));
        RecyclerView rows = topics.findViewById(R.id.rv_class);
        // Row 0 is 恋爱技巧, which the hint then shows and which is stored as category 1.
        rows.getChildAt(0).findViewById(R.id.select_btn).performClick();
        topics.findViewById(R.id.complete).performClick();
        assertEquals("已选 恋爱技巧", ((TextView) pub.findViewById(R.id.hint)).getText().toString());

        // the image slot: 相册 -> storage confirm -> the picker's result -> uploaded
        RecyclerView images = pub.findViewById(R.id.rv_image);
        // The first slot is the add slot, and after an upload the adapter must hold two items.
        images.getChildAt(0).findViewById(R.id.image).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        assertTrue(source instanceof PhotoSelectDialog);
        source.findViewById(R.id.photo).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否允许访问存储空间权限，用于上传图片？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda pass the found request out of waitFor, since locals
        // captured by a lambda must be effectively final.
        ShadowActivity.IntentForResult[] f = new ShadowActivity.IntentForResult[1];
        waitFor("the picker", () -> (f[0] = shadowOf(pub).getNextStartedActivityForResult()) != null);
        Intent pick = f[0].intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file holds seven bytes, the size that both the upload record and the downloaded
        // image are checked against.
        File png = new File(pub.getCacheDir(), "star.png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Delivers the result to the publish screen as if the picker had returned this file's URI.
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("the image uploaded", () -> images.getAdapter().getItemCount() == 2
                && server.records("uploads").stream().anyMatch(o -> o.get("size").getAsInt() == 7));

        pub.findViewById(R.id.publish).performClick();
        // The storage confirm is still the latest alert, so a different latest alert means the
        // publish answer has come.
        waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("发布成功，等待审核", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JsonObject stored = null;
        // Found by its content, keeping the last match.
        for (JsonObject c : server.contributions()) if ("一起去看星星吧".equals(c.get("content").getAsString())) stored = c;
        assertEquals("1", stored.get("category_id").getAsString());
        assertEquals(5, stored.get("status").getAsInt());
        String url = stored.getAsJsonArray("image").get(0).getAsString();
        // A path starting with a slash is resolved against the test server's address, and anything
        // else is opened as given.
        try (InputStream in = new URL(url.startsWith("/") ? server.url() + url : url).openStream()) {
            assertEquals(7, in.readAllBytes().length);   // served back
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog must finish the publish screen.
        waitFor("the screen closed", pub::isFinishing);
    }
}
