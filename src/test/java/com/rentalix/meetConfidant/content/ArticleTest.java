package com.rentalix.meetConfidant.content;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import androidx.test.platform.app.InstrumentationRegistry;

/** The discover tab's articles, the article page, its like and collect. */
public class ArticleTest extends ContentTest {

    /** Opens the discover tab's article with this title. */
    static FjJokeBrowseActivity openArticle(FjMainActivity main, String title) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab2);
        waitFor("the articles", () -> texts(main).contains(title));
        find(main, R.id.style1, title).performClick();
        return next(FjJokeBrowseActivity.class);
    }

    @Test
    public void articlePageCountsAHitAndTogglesLikeAndCollect() {
        newUser(fresh("1390900"));
        FjMainActivity main = mainScreen();
        FjJokeBrowseActivity page = openArticle(main, "暧昧期的五个信号");
        assertTrue(texts(page).contains("暧昧期的五个信号"));
        WebView web = page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("这是一篇关于恋爱沟通的文章，第3篇"));
        waitFor("the hit", () -> server.records("hits").stream().anyMatch(h -> h.get("id").getAsString().equals("3")));
        assertTrue(texts(page).contains("有用(2)\n收藏(2)"));

        page.findViewById(R.id.like).performClick();
        waitFor("liked", () -> texts(page).contains("有用(3)"));
        page.findViewById(R.id.collection).performClick();
        waitFor("collected", () -> texts(page).contains("收藏(3)"));
        page.findViewById(R.id.collection).performClick();
        waitFor("collect undone", () -> texts(page).contains("收藏(2)"));
        page.findViewById(R.id.collection).performClick();
        waitFor("collected again", () -> texts(page).contains("收藏(3)"));
        // back in the list the row shows the new count
        page.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        waitFor("the row's count", () -> texts(main).contains("暧昧期的五个信号\n3人觉得有用"));
    }

    @Test
    public void visitorsAreAskedToLogIn() {
        FjMainActivity main = mainScreen();
        // a love talk card's like: the server answers 999 and the app asks for a login
        waitFor("a chat card", () -> find(main, R.id.like, "") != null);
        find(main, R.id.like, "").performClick();
        waitFor("the login dialog", () -> alertShown("请先登录"));
        // an article of the discover tab
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_tab2);
        waitFor("the articles", () -> texts(main).contains("暧昧期的五个信号"));
        find(main, R.id.style1, "暧昧期的五个信号").performClick();
        assertTrue(alertShown("您还未登录，请先登录"));
    }

    /** Whether an alert with this message is shown (the update check's alert may come first). */
    static boolean alertShown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
        return false;
    }
}
