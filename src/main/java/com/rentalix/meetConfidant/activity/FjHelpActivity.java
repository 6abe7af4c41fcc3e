/*
 * Shows the usage help as one large image in a SubsamplingScaleImageView, scaled to the screen
 * width with zoom turned off. The image depends on isDefaultStyle. When the screen was opened with
 * a non-zero style, closing it stores the help as seen and posts a "hiddenHelp" event on EventBus.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

import org.greenrobot.eventbus.EventBus;

import app.prefs.AppPrefs;

public class FjHelpActivity extends BaseSwipeBackActivity {

    private int style = 0;

    private SubsamplingScaleImageView imageView;
    private float scale;

    public static void start(Context context) {
        // Style 0 skips the seen flag and the event in onDestroy.
        startWithStyle(context, 0);
    }

    public static void startWithStyle(Context context, int style) {
        context.startActivity(new Intent(context, FjHelpActivity.class).putExtra("style", style));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help2_fj;
    }

    @Override
    public void initView() {
        style = getIntent().getIntExtra("style", 0);
    }

    @Override
    public void initData() {
        imageView = (SubsamplingScaleImageView) findView(R.id.imageView);
        imageView.setMinimumScaleType(3);
        imageView.setZoomEnabled(false);
        // Maps a 750-pixel-wide image to the screen width. On a 1080-pixel screen the scale is
        // 1080 / 750 = 1.44.
        scale = (float) (ScreenUtil.getScreenWidth(this) * 1.0 / 750);
        // The initial state fixes that scale, with center point (0, 0) and orientation 0.
        imageView.setImage(ImageSource.resource(BaseApplication.sPublicHandler.isDefaultStyle() ? R.mipmap.img_help : R.mipmap.fj_img_help), new ImageViewState(scale, new PointF(0, 0), 0));
    }

    @Override
    public String getSubtitle() {
        return "使用帮助";
    }

    @Override
    public void onDestroy() {
        // Only a non-zero style marks the help as shown and posts the event for listeners.
        if (style != 0) {
            AppPrefs.setIsHelp(this, "1");
            FjMessageEvent event = new FjMessageEvent();
            event.setMessage("hiddenHelp");
            EventBus.getDefault().post(event);
        }
        // Frees the image's bitmap tiles before the activity is torn down.
        imageView.recycle();
        super.onDestroy();
    }
}
