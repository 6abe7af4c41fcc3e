package com.rentalix.meetConfidant.base;

import androidx.appcompat.app.AppCompatActivity;

import com.rentalix.meetConfidant.view.ActivityPublicView;

/**
 * Base of the main screen. The subclass sets its own layout in onCreate; the shared title bar and
 * status bar spacer of that layout are wired as soon as it is set, before any fragment is added.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ActivityPublicView.publicView(this);
    }

    //标题
    public String getTag() {
        return "";
    }

    //true 隐藏标题栏底部分割线
    public boolean isSwipeEnabled() {
        return false;
    }

    //右侧标题
    public String getPageName() {
        return "";
    }

    //1 白色标题、白色返回键、透明标题栏
    public int getMenuId() {
        return 0;
    }
}
