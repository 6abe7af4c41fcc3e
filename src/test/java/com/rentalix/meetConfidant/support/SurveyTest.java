/*
 * A fresh user answers the three-question survey from the user tab, and the test checks the
 * empty-answer toast and the answers the server stores. It then opens the user tab again and
 * checks that the finished survey leads, through a confirm dialog, to the results web page. The
 * second half depends on the stored user info reporting the survey as done before 问卷调查 is clicked
 * again.
 */
package com.rentalix.meetConfidant.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjVolumeActivity;
import com.rentalix.meetConfidant.activity.FjWebActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The survey (问卷调查) from the user tab; once done, the tab offers the results page. */
public class SurveyTest extends SupportTest {

    @Test
    public void surveyIsAnsweredOnceThenTheResultsAreOffered() {
        String mobile = "13912000001";
        register(mobile, "123456", null);
        click(userTab(mobile), "问卷调查");
        FjVolumeActivity survey = next(FjVolumeActivity.class);
        waitFor("the first question", () -> texts(survey).contains("1.你的性别\n1/3题"));
        // the title's 中奖名单 opens the results page
        click(survey, "中奖名单");
        // Only the started intent's title extra is checked, and the test goes on clicking inside
        // the survey.
        assertEquals("中奖结果", nextIntent().getStringExtra("title"));
        click(survey, "女");
        click(survey, "下一题");
        assertTrue(texts(survey).contains("2.你最常用的功能"));
        click(survey, "话术");
        click(survey, "下一题");
        assertTrue(texts(survey).contains("3.你的建议"));
        EditText answer = survey.findViewById(R.id.leave_word);
        // Whitespace alone is refused with the empty-content toast.
        answer.setText("  ");
        click(survey, "提交");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        answer.setText("多一些话术");
        click(survey, "提交");
        // The user record's survey flag reads 1 once the answers are saved.
        waitFor("the answers stored", () -> server.user(mobile).get("survey").getAsInt() == 1);
        waitFor("the toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        StringBuilder stored = new StringBuilder();
        String uid = server.user(mobile).get("id").getAsString();
        // Collects this user's stored answers in record order as id=answer pairs, each followed by
        // a space, so the trailing space is part of the match. The expected string has 女 stored as
        // 2, 话术 as 1 and the free text as typed.
        for (JsonObject a : server.records("survey"))
            if (uid.equals(a.get("user").getAsString())) stored.append(a.get("id").getAsString()).append('=').append(a.get("answer").getAsString()).append(' ');
        assertEquals("1201=2 1202=1 1203=多一些话术 ", stored.toString());
        waitFor("the survey to close", survey::isFinishing);

        FjMainActivity again = userTab(mobile);
        // the tab shows the cached user info (survey 0) first: wait for the server's, which stores the survey done
        waitFor("the fresh user info", () -> "1".equals(AppPrefs.getSurvey(again)));
        click(again, "问卷调查");
        // found by its message: a dialog the start still opens may come after it
        String done = "你已完成问卷调查，是否前往查看中奖名单？";
        AlertDialog confirm = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && d.isShowing() && done.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).findFirst().orElse(null);
        assertNotNull(done, confirm);
        // The positive button is the way on to the results web page.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FjWebActivity results = next(FjWebActivity.class);
        assertTrue(texts(results).contains("中奖结果"));
        // The web view must load the survey page from the test server's own address.
        assertEquals(server.url() + "/files/survey.html", shadowOf((android.webkit.WebView) results.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
