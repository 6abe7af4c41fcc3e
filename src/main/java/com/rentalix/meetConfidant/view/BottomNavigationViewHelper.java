package com.rentalix.meetConfidant.view;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.yueguan.lahsbd.R;

/**
 * Hides the bottom tabs whose module switches are off: discover_tab 0 hides the second tab,
 * video_tab 0 the third (video) tab.
 */
public class BottomNavigationViewHelper {

    public static void hiTab(BottomNavigationView navigationView, FjInitEntity.ModuleConsoleEntity console, Activity activity) {
        Menu menu = navigationView.getMenu();
        if (console.getDiscover_tab() == 0 && menu.findItem(R.id.navigation_tab2) != null) {
            menu.findItem(R.id.navigation_tab2).setVisible(false);
        }
        if (console.getVideo_tab() == 0 && menu.findItem(R.id.navigation_tab3) != null) {
            menu.findItem(R.id.navigation_tab3).setVisible(false);
        }
    }
}
