/*
 * Drives the profile editor end to end for a freshly registered user. The user tab shows the
 * default nickname, and a blank name is refused. An avatar picked from the gallery is uploaded and
 * read back from the stub server, then the new nickname, gender and birthday are saved. Each edit
 * is checked both on screen and in the server's user record, and the chosen gender is also checked
 * against the locally stored skin.
 */
package com.rentalix.meetConfidant.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;

import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjUserDataActivity;
import com.rentalix.meetConfidant.view.MyRadioGroup;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import app.prefs.AppPrefs;

/** Edit the profile (nickname, gender, birthday, avatar); the gender switches the skin. */
public class ProfileTest extends AccountTest {

    @Test
    public void editTheProfileAndUploadTheAvatar() throws Exception {
        register("13908000041", "abc123", null);
        loginAs("13908000041");
        FjMainActivity main = mainScreen();
        userPage(main);
        assertTrue(texts(main).contains("用户0041"));
        main.findViewById(R.id.user_image).performClick();

        FjUserDataActivity data = next(FjUserDataActivity.class);
        MyRadioGroup sex = data.findViewById(R.id.sex);
        // The gender group is filled after the screen opens, so the test waits for index 0 before
        // editing and later taps start from the stored value.
        waitFor("the stored gender", () -> sex.getIndex() == 0);
        assertTrue(texts(data).contains("用户0041"));
        // A single space counts as empty: saving is refused with the empty-name toast.
        type(data, R.id.name, " ");
        assertToast(() -> tap(data, R.id.tv_title_right), "用户名不能为空");

        // avatar: the permission question, then the gallery's pick is uploaded
        tap(data, R.id.image);
        dialog("是否允许访问相册、相机，用于修改头像？", OK);
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The stub server's avatar file is copied to a temp file, and that file's Uri is handed
        // back as the gallery's result, so the uploaded bytes can be compared with the original.
        File png = File.createTempFile("avatar", ".png");
        byte[] bytes = Files.readAllBytes(new File("stubs/server/files/avatar.png").toPath());
        Files.write(png.toPath(), bytes);
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        toast("头像上传成功");
        String avatar = server.user("13908000041").get("avatar").getAsString();
        // The stored avatar path is relative to the server's base URL, and downloading it must
        // return exactly the bytes that were picked.
        assertArrayEquals(bytes, new java.net.URL(server.url() + avatar).openStream().readAllBytes());

        type(data, R.id.name, "小新");
        tap(data, R.id.sex_1);
        tap(data, R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so (2000, 1, 3) is 3 February 2000 and shows as
        // 2000-02-03.
        picker.updateDate(2000, 1, 3);
        picker.getButton(OK).performClick();
        waitFor("the picked birthday", () -> texts(data).contains("2000-02-03"));
        tap(data, R.id.tv_title_right);
        dialog("修改成功", OK);
        assertTrue(data.isFinishing());
        assertEquals("小新", server.user("13908000041").get("nickname").getAsString());
        // Tapping sex_1 is stored as sex 2 on the server and selects skin 1 locally, the same
        // pairing the register test checks for its girl skin.
        assertEquals("2", server.user("13908000041").get("sex").getAsString());
        assertEquals("2000-02-03", server.user("13908000041").get("birthday").getAsString());
        assertEquals(1, AppPrefs.getSkin(data));
    }
}
