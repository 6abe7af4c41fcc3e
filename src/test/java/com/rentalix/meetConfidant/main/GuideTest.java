/*
 * Checks the first-use guide layers that the main screen starts once its start-up update check
 * finds no newer version. The @Before sets the server's update version to 0 so no update dialog
 * comes first. The @After restores 990 and tutorials on, so later tests see the defaults that
 * main() expects. Guide activities are built from the taken intent, and their result is handed
 * back to the main screen with receiveResult. count reads the counters kept in the "count"
 * SharedPreferences.
 */
package com.rentalix.meetConfidant.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide1Activity;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide2Activity;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide3Activity;
import com.yueguan.lahsbd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The first-use guide layers, shown after the start's update check finds no newer version. */
public class GuideTest extends MainTest {

    @Before
    public void noNewerVersion() {
        server.setUpdate("verid", 0);
    }

    @After
    public void restore() {
        server.setUpdate("verid", 990);
        server.setInit("module_console.tutorials", 1);
    }

    /**
     * Reads name + "_count", so "home_guide1" reads "home_guide1_count"; it is 0 when the key is
     * absent.
     */
    private static int count(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("count", 0).getInt(name + "_count", 0);
    }

    @Test
    public void visitorSeesGuide1OnceAndItLeadsToTheLoginPrompt() {
        FjMainActivity main = mainScreen();
        Intent request = nextIntent();
        FjLayerHomeGuide1Activity guide = open(FjLayerHomeGuide1Activity.class, request);
        guide.findViewById(R.id.guide).performClick();
        // Tapping the guide finishes it and sets the result code read below.
        assertTrue(guide.isFinishing());
        // Handing the guide's result code to the main screen is what moves it to the user page and
        // raises the login prompt.
        shadowOf(main).receiveResult(request, shadowOf(guide).getResultCode(), null);
        // the user page behind the login prompt
        assertTrue(dialogText().contains("您还未登录，请先登录"));
        assertTrue(texts(main).contains("点击头像登录"));

        // a later start: counted, not shown again
        mainScreen();
        waitFor("the second start's guide count", () -> count("home_guide1") == 2);
        // A null next started activity means this start launched no guide layer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loggedInUserSeesGuide2ThenTheSearchWithGuide3() {
        loginAs("13800000001");
        FjMainActivity main = mainScreen();
        Intent request = nextIntent();
        // With a logged-in user the start shows guide 2 instead of guide 1.
        FjLayerHomeGuide2Activity guide = open(FjLayerHomeGuide2Activity.class, request);
        guide.findViewById(R.id.search).performClick();
        shadowOf(main).receiveResult(request, shadowOf(guide).getResultCode(), null);

        FjSearchActivity search = next(FjSearchActivity.class);
        assertTrue(texts(search).contains("你好"));
        FjLayerHomeGuide3Activity guide3 = next(FjLayerHomeGuide3Activity.class);
        guide3.findViewById(R.id.guide).performClick();
        // Guide 3 finishes with result code 3.
        assertEquals(3, shadowOf(guide3).getResultCode());
    }

    @Test
    public void tutorialsOffShowsNoGuide() {
        server.setInit("module_console.tutorials", 0);
        mainScreen();
        // Waiting on the counter ensures the start has run its guide step before checking that
        // nothing was started.
        waitFor("the start's guide count", () -> count("home_guide1") == 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
