package com.rentalix.meetConfidant.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentalix.meetConfidant.tool.ImmersiveUtil;
import com.rentalix.meetConfidant.view.ActivityPublicView;

import java.io.File;

/**
 * Base of the ordinary screens. onCreate sets the layout, wires the shared title bar through
 * ActivityPublicView, then runs initData before initView (subclasses' initView reads what
 * initData assigned).
 */
public abstract class BaseSwipeBackActivity extends AppCompatActivity implements View.OnClickListener {

    //侧滑返回
    protected SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    //点击事件经此转发到onClick，需登录的控件未登录时弹出登录提示
    private ActivityPublicView activityPublicView = new ActivityPublicView(this, this);

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersive()) {
            ImmersiveUtil.applyTransparentStatusBar(this);
        }
        setContentView(getLayoutId());
        ActivityPublicView.publicView(this);
        initData();
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackLayout.onTouch(ev)) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
    }

    //标题
    public String getSubtitle() {
        return "";
    }

    //右侧标题
    public String getTitle2() {
        return "";
    }

    //true 隐藏标题栏底部分割线
    public boolean isTransparent() {
        return false;
    }

    //1 白色标题、白色返回键、透明标题栏
    public int getBarColor() {
        return 0;
    }

    //true 透明状态栏
    public boolean isImmersive() {
        return true;
    }

    public boolean showTitleRight() {
        return false;
    }

    //侧滑返回的边缘宽度(px)
    public int getEdgeSize() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    public Activity getSelf() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void setClickListeners(View... views) {
        activityPublicView.mySetOnClick(views);
    }

    //这些控件的点击需先登录
    protected void setNeedLoginViews(View... views) {
        activityPublicView.addNeedLogin(views);
    }

    protected void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(visibility);
        }
    }

    protected void loadImage(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadImage(ImageView imageView, int resId) {
        Glide.with(this).load(resId).into(imageView);
    }

    /**
     * type 1 is an emoji image, which may be a GIF. Glide detects and animates GIFs by itself, so
     * every type loads the same way.
     */
    protected void loadImageWithType(ImageView imageView, String url, int type) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadFileImage(File file, ImageView imageView) {
        Glide.with(this).load(file).into(imageView);
    }

    protected void loadImageWithClick(ImageView imageView, String url, View.OnClickListener listener) {
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(listener);
    }

    /**
     * Swipe back: a touch that goes down within getEdgeSize() of the left edge and is lifted more
     * than a third of the screen width further right closes the screen. Subclasses turn it off
     * while a horizontal pager needs the gesture.
     */
    public class SwipeBackLayout {
        private boolean enableGesture = true;
        private boolean tracking;
        private float downX;

        public void setEnableGesture(boolean enableGesture) {
            this.enableGesture = enableGesture;
        }

        /**
         * True when the touch completes a swipe back.
         */
        boolean onTouch(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                tracking = enableGesture && downX <= getEdgeSize();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                boolean swiped = tracking && enableGesture
                        && ev.getX() - downX > getResources().getDisplayMetrics().widthPixels / 3f;
                tracking = false;
                return swiped;
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                tracking = false;
            }
            return false;
        }
    }
}
