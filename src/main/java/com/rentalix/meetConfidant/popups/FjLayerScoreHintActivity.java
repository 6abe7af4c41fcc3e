/*
 * Confirmation dialog with two modes chosen by the "type" extra, both opened for
 * ErrorCodes.REQUEST_VIP_HINT. start opens it as "search", and startWithFreeNum opens it as
 * "search_num" with a count to show. initView binds the views and the ok and no_hint handlers,
 * then initData fills in the texts and sets the button handlers for the mode. In "search" mode,
 * button1 returns RESULT_PAY_VIP and button2 opens the welfare screen. In "search_num" mode,
 * button1 returns 99, first storing a no-hint mark when the box is checked.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rentalix.meetConfidant.activity.FjWelfareActivity;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

public class FjLayerScoreHintActivity extends BaseBackActivity {
    CheckBox notHintCheckBox;
    TextView hintText, button1, button2;
    /**
     * Fixed at 5 and returned as the source extra with RESULT_PAY_VIP.
     */
    int source = 5;
    private View noHintView;
    /**
     * Read from the intent in initData and reused as the key passed to AppPrefs.markNotHint.
     */
    String type;

    public static void start(Context ctx) {
        ((Activity) ctx).startActivityForResult(new Intent(ctx, FjLayerScoreHintActivity.class)
                .putExtra("type", "search"), ErrorCodes.REQUEST_VIP_HINT);
    }

    public static void startWithFreeNum(Context ctx, String freeNum) {
        ((Activity) ctx).
                startActivityForResult(new Intent(ctx, FjLayerScoreHintActivity.class)
                        .putExtra("type", "search_num").putExtra("freeNum", freeNum), ErrorCodes.REQUEST_VIP_HINT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layer_score_hint_fj;
    }

    /**
     * Uses views bound in initView, so initView must run first. A missing saved entity leaves the
     * default hint text. Any exception, such as a missing "type" extra, is caught and leaves the
     * default texts.
     */
    @Override
    public void initData() {
        try {
            // Loaded before the type check, but only "search" mode uses it, through
            // getExpense_test.
            FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(getActivityContext(), FjInitEntity.className);
            type = getIntent().getStringExtra("type");
            if (type.equals("search")) {
                if (entity != null) {
                    hintText.setText(entity.getExpense_test());
                }
                button1.setText("开通SVIP会员");
                button2.setText("领取免费VIP");
                // Search mode hides the no_hint row, and its buttons never read the checkbox.
                noHintView.setVisibility(View.GONE);

                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(ErrorCodes.RESULT_PAY_VIP, new Intent().putExtra("source", source));
                        finish();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FjWelfareActivity.start(getActivityContext());
                        finish();
                    }
                });
            } else if (type.equals("search_num")) {
                // The count is appended exactly as passed; for example, freeNum "3" gives text
                // ending in 今日剩余次数3.
                hintText.setText("是否消耗1次免费次数，今日剩余次数"+getIntent().getStringExtra("freeNum"));
                button1.setText("消耗次数");
                // With button2 hidden, button1 and ok are the on-screen actions in this mode.
                button2.setVisibility(View.GONE);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notHintCheckBox.isChecked()) {
                            // The mark is stored under the "search_num" type before result 99 is
                            // returned.
                            AppPrefs.markNotHint(getActivityContext(), type);
                        }
                        setResult(99);
                        finish();
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

        notHintCheckBox = (CheckBox) findViewById(R.id.not_hint);
        noHintView = findViewById(R.id.no_hint);
        button1 = (TextView) findViewById(R.id.button1);
        button2 = (TextView) findViewById(R.id.button2);
        hintText = ((TextView) findViewById(R.id.tv_hint));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping anywhere on the no_hint row flips the checkbox, not just the box itself.
        noHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notHintCheckBox.setChecked(!notHintCheckBox.isChecked());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
