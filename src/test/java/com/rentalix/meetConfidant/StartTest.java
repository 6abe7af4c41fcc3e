/*
 * Drives the app's start under Robolectric. It covers the first start through the agreement dialog
 * and help pages, a later start through the splash, the server's forced-login switch, and refusing
 * the agreement. Each change of screen is read from the next started intent and built by hand with
 * next, since Robolectric only records started activities.
 */
package com.rentalix.meetConfidant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.rentalix.meetConfidant.activity.FjIndexHelpActivity;
import com.rentalix.meetConfidant.activity.FjInitActivity;
import com.rentalix.meetConfidant.activity.FjLoginActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.popups.AgreementDialog;
import com.yueguan.lahsbd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The first start, from the launcher to the main screen. Also the README's start command. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAgreesAndReachesTheMainScreen() {
        FjInitActivity init = Robolectric.buildActivity(FjInitActivity.class).setup().get();
        // Robolectric gives each test fresh preferences, so this start finds no stored agreement
        // and shows the dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        System.out.println("== " + init.getClass().getSimpleName() + ": agreement dialog\n" + texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.yes).performClick();

        FjIndexHelpActivity help = next(FjIndexHelpActivity.class);
        ViewPager pager = help.findViewById(R.id.viewPager);
        System.out.println("== " + help.getClass().getSimpleName() + ": " + pager.getAdapter().getCount() + " pages");
        // Jumps to the last page, then waits until the pager has child views; it may hold
        // neighbouring pages too, hence tapping every child below.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor("the last help page", () -> pager.getChildCount() > 0);
        // only the last page's tap opens the main screen
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();

        FjMainActivity main = next(FjMainActivity.class);
        // the first tab's love talk, from the server's data
        waitFor("the main screen's love talk", () -> texts(main).contains("情话1"));
        System.out.println("== " + main.getClass().getSimpleName() + "\n" + texts(main));
        // A label of the bottom navigation, present once the main screen is laid out.
        assertTrue(texts(main).contains("我的"));
    }

    @Test
    public void laterStartShowsTheSplashWithoutTheAgreement() {
        FjMainActivity main = mainScreen();
        // mainScreen stored the agreement before starting, so no agreement dialog may appear.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof AgreementDialog);
        waitFor("the main screen's love talk", () -> texts(main).contains("情话1"));
    }

    @Test
    public void coercedLoginLeadsAVisitorToTheLoginScreen() {
        // The init flag is server state shared by every test in the JVM, so finally resets it even
        // when an assertion fails.
        server.setInit("coerce_login", 1);
        try {
            skipSplash();
            // With the flag on and no token stored, the splash's skip leads to login instead of
            // the main screen.
            next(FjLoginActivity.class);
        } finally {
            server.setInit("coerce_login", 0);
        }
    }

    @Test
    public void disagreeingClosesTheApp() {
        FjInitActivity init = Robolectric.buildActivity(FjInitActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Refusing the agreement finishes the launcher activity.
        assertTrue(init.isFinishing());
    }
}
