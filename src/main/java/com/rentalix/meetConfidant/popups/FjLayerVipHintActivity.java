/*
 * Dialog that shows a hint text with two actions, opened for ErrorCodes.REQUEST_VIP_HINT with a
 * source code and an optional hint. initView reads source and binds ok and pay_vip. initData then
 * shows the hint extra, or the saved FjInitEntity's article text when no hint was passed. ok
 * returns result 400, and pay_vip returns RESULT_PAY_VIP carrying the source back to the caller.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

public class FjLayerVipHintActivity extends BaseBackActivity {

    TextView hintText;
    View okView, pagesView;
    View payVipView;
    /**
     * Overwritten in initView from the "source" extra, or 0 when it is absent. It comes back
     * unchanged; for example, start(ctx, 3) followed by a pay_vip tap returns source 3.
     */
    int source = 0;

    public static void start(Context ctx, int source) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerVipHintActivity.class).putExtra("source", source), ErrorCodes.REQUEST_VIP_HINT);
    }

    public static void startWithHint(Context ctx, String hint, int source) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerVipHintActivity.class).putExtra("source", source)
                        .putExtra("hint", hint), ErrorCodes.REQUEST_VIP_HINT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer_vip_hint_fj;
    }

    @Override
    public void initData() {
        try {
            // Only a missing extra falls back to the saved entity; an empty hint string is still
            // shown as given.
            if (getIntent().getStringExtra("hint") == null) {
                FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(getActivityContext(), FjInitEntity.className);
                // A missing saved entity throws here and is caught below, leaving the layout's
                // default text.
                hintText.setText(entity.getArticle_test());
            } else {
                hintText.setText(getIntent().getStringExtra("hint"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        source = getIntent().getIntExtra("source", 0);
        okView = findViewById(R.id.ok);
        payVipView = findViewById(R.id.pay_vip);
        pagesView = findViewById(R.id.pages);
        hintText = ((TextView) findViewById(R.id.tv_hint));
        okView.setOnClickListener(this);
        payVipView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (okView == v) {
            setResult(400);
            finish();
        } else if (payVipView == v) {
            setResult(ErrorCodes.RESULT_PAY_VIP, new Intent().putExtra("source", source));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
