/*
 * Makes the user choose one of two skins before entering the main screen. Tapping either image
 * moves the selection mark to it and recolors the enter button. The enter button passes the choice
 * to the shared public handler, opens FjMainActivity and closes this screen. A first back press is
 * swallowed.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.base.BaseActivity2;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

public class FjSelectSkinActivity extends BaseActivity2 implements View.OnClickListener{

    private ImageView skinOneView,skinTwoView;
    private TextView enterButton;
    /**
     * 0 means the first skin and 1 the second. Starting at 0 means pressing enter with no tap
     * applies the first skin.
     */
    private int selectedSkin = 0;

    /**
     * context must be an Activity or the cast throws. The request code is
     * ErrorCodes.REQUEST_SELECT_SKIN.
     */
    public static void launchForResult(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, FjSelectSkinActivity.class), ErrorCodes.REQUEST_SELECT_SKIN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_skin_fj);
        enterButton = findViewById(R.id.btn);
        skinOneView = findViewById(R.id.btn1);
        skinTwoView = findViewById(R.id.btn2);
        // The label is the fixed prefix followed by the app_name string from the com.umeng R
        // class.
        enterButton.setText("进入"+getString(com.umeng.R.string.app_name));
        enterButton.setOnClickListener(this);
        skinOneView.setOnClickListener(this);
        skinTwoView.setOnClickListener(this);
    }

    // back key is ignored until a skin is chosen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed. Repeat events from a held key fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == skinOneView){
            skinOneView.setImageResource(R.mipmap.fj_select_state);
            skinTwoView.setImageDrawable(null);
            enterButton.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co6));
            selectedSkin = 0;
        }else if (v == skinTwoView){
            skinTwoView.setImageResource(R.mipmap.fj_select_state);
            skinOneView.setImageDrawable(null);
            enterButton.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co6_g));
            selectedSkin = 1;
        }else if (v == enterButton){
            // The handler receives selectedSkin+1, so the two skins arrive as 1 and 2. The main
            // screen is started before this one finishes.
            BaseApplication.sPublicHandler.changeSkin(this,"",selectedSkin+1,"",false);
            FjMainActivity.startWithInitData(this);
            finish();
        }
    }
}
