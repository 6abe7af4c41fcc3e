/*
 * Shows the text passed in the "msg" extra in a single TextView, under the title from getSubtitle.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.yueguan.lahsbd.R;

/**
 * 激活码使用规则
 *
 * */

public class RuleActivity extends BaseSwipeBackActivity {

    /**
     * The key "msg" must match the one initView reads.
     */
    public static void start(Context context,String msg){
        context.startActivity(new Intent(context,RuleActivity.class).putExtra("msg",msg));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_code_rule;
    }

    private String message;

    @Override
    public void initView() {
        // Needs initData to have bound ruleText first; a missing extra gives null, which TextView
        // shows as empty text.
        message = getIntent().getStringExtra("msg");
        ruleText.setText(message);
    }

    private TextView ruleText;

    @Override
    public void initData() {
        ruleText = (TextView) findView(R.id.rule);
    }

    @Override
    public String getSubtitle() {
        return "使用规则";
    }
}
