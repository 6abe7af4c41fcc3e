package com.rentalix.meetConfidant.reward;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.AppTest;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.yueguan.lahsbd.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Tests of sign-in, welfare, downloads, invites, VIP and coupons: a fresh user per test. */
abstract class RewardTest extends AppTest {

    /** The main screen's user tab (我的), its menus bound once the user's info has arrived, the start's update offer closed. */
    static FjMainActivity userTab() {
        FjMainActivity main = mainScreen();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_user);
        waitFor("the user tab", () -> texts(main).contains("邀请码：") && texts(main).contains("福利中心") && texts(main).contains("分享给朋友"));
        settle("the user tab's answers (user info, invitation)");
        closeUpdateOffer();
        return main;
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
