/*
 * Base for the support tests, run on a very tall screen. Its helper logs in, switches the bottom
 * navigation to the user tab and waits for the 客服反馈 entry. It then lets the tab's requests settle
 * and closes the update offer, in that order, before handing back the main screen.
 */
package com.rentalix.meetConfidant.support;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import org.robolectric.annotation.Config;

/** The main screen's user tab (我的), whose list leads to the support screens. */
@Config(qualifiers = "h3000dp")
public abstract class SupportTest extends AppTest {

    protected static FjMainActivity userTab(String mobile) {
        loginAs(mobile);
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> texts(main).contains("客服反馈"));
        settle("the user tab's answers (user info, invitation)");
        closeUpdateOffer();
        return main;
    }
}
