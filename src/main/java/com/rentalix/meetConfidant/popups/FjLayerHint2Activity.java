/*
 * Dialog screen fed by show(): initView fills the hint from the launching intent's "msg" extra and
 * wires two buttons. The confirm view routes through onClick, which forwards to
 * FjRealNameActivity, while the ok button has its own listener that just finishes.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.activity.FjRealNameActivity;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.yueguan.lahsbd.R;

/**
 * Real-name hint shown before paying. The message comes from the caller; confirm opens
 * FjRealNameActivity, close only closes this dialog.
 */
public class FjLayerHint2Activity extends BaseBackActivity {

    View confirmView;
    TextView hintText;

    /**
     * The "msg" extra becomes the hint text.
     */
    public static void show(Context ctx, String msg) {
        ctx.startActivity(new Intent(ctx, FjLayerHint2Activity.class).putExtra("msg", msg));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fj_layer_hint2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        confirmView = findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

        hintText = ((TextView) findViewById(R.id.tv_hint));
        hintText.setText(getIntent().getStringExtra("msg"));

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, so only the view found by R.id.confirm opens the real-name screen;
        // any other click routed here does nothing.
        if (confirmView == v) {
            startActivity(new Intent(getActivityContext(), FjRealNameActivity.class));
            // Finishing after the start means going back from the real-name screen does not return
            // to this hint.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
