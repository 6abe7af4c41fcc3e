/*
 * Dialog-style screen that shows the caller's "msg" extra and offers three actions, opened with
 * request code 0. The ok button just closes it, invitation opens FjWelfareActivity and closes, and
 * pay_vip returns ErrorCodes.RESULT_PAY_VIP with the source extra.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.activity.FjWelfareActivity;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

public class FjLayerNoScoreActivity extends BaseBackActivity {

    View payVipView;
    TextView hintText;
    /**
     * Fixed at 5 and sent back as the source extra with RESULT_PAY_VIP; nothing in this class
     * changes it.
     */
    int source = 5;

    public static void start(Context ctx, String msg) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerNoScoreActivity.class).putExtra("msg", msg), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer_no_score_fj;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        payVipView = findViewById(R.id.pay_vip);
        payVipView.setOnClickListener(this);

        hintText = ((TextView) findViewById(R.id.tv_hint));
        hintText.setText(getIntent().getStringExtra("msg"));

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before closing here, so the caller gets the default cancelled
                // result.
                FjWelfareActivity.start(getActivityContext());
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (payVipView == v) {
            setResult(ErrorCodes.RESULT_PAY_VIP, new Intent().putExtra("source", source));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
