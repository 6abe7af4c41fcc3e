/*
 * Tests the course part of the school screen. The course helper logs in, opens the school screen,
 * taps a course and waits for a chapter title in its catalogue. A free course's chapter opens its
 * details and the chapter list. For a paid course not bought, tapping a chapter opens the pay
 * screen, where WeChat pay makes an unpaid order and Alipay answers failure, and the details
 * screen's next button asks the user to buy. The banner test taps the first slide's image.
 */
package com.rentalix.meetConfidant.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.ChapterDetailsActivity;
import com.rentalix.meetConfidant.activity.CourseActivity;
import com.rentalix.meetConfidant.activity.CoursePayActivity;
import com.rentalix.meetConfidant.activity.ExpressionActivity;
import com.rentalix.meetConfidant.activity.FjPayWebActivity;
import com.rentalix.meetConfidant.activity.SecretBookActivity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Courses (恋爱秘籍): course, catalogue, chapter, and the buy prompt of a course not bought. */
@Config(qualifiers = "h3000dp")
public class CourseTest extends AppTest {

    private static CourseActivity course(String title, String chapter) {
        loginAs("13800000001");
        Activity school = Robolectric.buildActivity(SecretBookActivity.class).setup().get();
        // The course title may only appear after the school data loads, so the click waits for it.
        waitFor("the courses", () -> texts(school).contains(title));
        click(school, title);
        CourseActivity course = next(CourseActivity.class);
        waitFor("the catalogue", () -> texts(course).contains(chapter));
        return course;
    }

    @Test
    public void bannerOpensItsPage() {
        loginAs("13800000001");
        Activity school = Robolectric.buildActivity(SecretBookActivity.class).setup().get();
        ViewGroup banner = school.findViewById(R.id.banner);
        // The banner's first child holds the slide views, so both levels need children before the
        // image can be found.
        waitFor("the banners", () -> banner.getChildCount() > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).findViewById(R.id.image).performClick();
        String page = nextIntent().getComponent().getClassName();
        // slide 10's banners lead to 998 (this screen) and 1009 (emoji packs)
        assertTrue(page, page.equals(SecretBookActivity.class.getName()) || page.equals(ExpressionActivity.class.getName()));
    }

    @Test
    public void freeCourseChapterPlays() {
        CourseActivity course = course("恋爱入门课", "第1课 开场白");
        // The header texts come back joined by newlines: 3 chapters updated, price ¥0, original
        // price ¥0 and the play button.
        assertTrue(texts(course).contains("已更新完3节\n¥0\n原价:¥0\n开始播放"));
        click(course, "第1课 开场白");
        ChapterDetailsActivity chapter = next(ChapterDetailsActivity.class);
        // the chapter's details (its audio is handed to MediaPlayer); the list holds the course's 3 chapters
        waitFor("the chapter", () -> texts(chapter).contains("101次播放\n01:00"));
        // The third chapter's title shows that the chapter list holds the whole course.
        waitFor("the chapter list", () -> texts(chapter).contains("第3课 推进关系"));
    }

    @Test
    public void lockedChapterAsksToBuyAndPaymentStaysUnpaid() {
        CourseActivity course = course("聊天进阶课", "第2课 建立话题");
        assertTrue(texts(course).contains("立即购买"));
        click(course, "第2课 建立话题");
        CoursePayActivity pay = next(CoursePayActivity.class);
        assertTrue(texts(pay).contains("99元/确认支付"));
        int orders = server.records("orders").size();
        // 微信 (preselected): an unpaid order, then the pay page
        waitFor("the course id", () -> {
            pay.findViewById(R.id.pay).performClick();
            return shadowOf(pay.getApplication()).peekNextStartedActivity() != null;
        });
        // The WeChat path starts the video loading screen first and then the web pay page.
        assertEquals(FjVideoLoadingActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(FjPayWebActivity.class.getName(), nextIntent().getComponent().getClassName());
        List<JsonObject> all = server.records("orders");
        // The newest order on the server is named after the course.
        assertEquals("聊天进阶课", all.get(all.size() - 1).get("product_name").getAsString());
        // 支付宝: the stand-in SDK answers unpaid
        click(pay, "支付宝");
        pay.findViewById(R.id.pay).performClick();
        waitFor("the failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    @Test
    public void nextChapterOfACourseNotBoughtAsksToBuy() {
        CourseActivity course = course("聊天进阶课", "第1课 开场白");
        click(course, "第1课 开场白");
        ChapterDetailsActivity chapter = next(ChapterDetailsActivity.class);
        chapter.findViewById(R.id.next).performClick();
        // On a course not bought, the next button shows an alert asking whether to go and buy; its
        // positive button opens the course pay screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未购买本课程，是否前往购买本课程？", String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(CoursePayActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
