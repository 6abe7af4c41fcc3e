/*
 * Help screen that shows a support contact number and offers two actions: opening the password
 * recovery screen and copying the number to the clipboard. The number comes from the init data
 * cached in AppPrefs, with a built-in fallback when loading fails. initView writes to the text
 * view found in initData, so initData must run first.
 */
package com.rentalix.meetConfidant.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

public class FjProblemActivity extends BaseSwipeBackActivity {

    View forgetPwdView;
    View copyQqView;
    TextView qqText;
    /**
     * Number shown and copied; set in initView.
     */
    String qq;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjProblemActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_fj;
    }

    private FjInitEntity initEntity;
    @Override
    public void initView() {
        // A missing or unreadable cache, including a null entity, throws and falls through to the
        // fallback number.
        try {
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
            qq = initEntity.getQq();
        } catch (Exception e) {
            qq = "10001000100";
            e.printStackTrace();
        }
        qqText.setText("客服QQ:"+qq);
    }

    @Override
    public void initData() {
        forgetPwdView = findView(R.id.forgetPwd);
        copyQqView = findView(R.id.copy_qq);
        qqText = (TextView) findView(R.id.qq_text);
        setClickListeners(forgetPwdView, copyQqView);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "遇到问题";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the ones found in initData.
        if (forgetPwdView == v) {
            FjForgetPwdActivity.start(getSelf());
        } else if (copyQqView == v) {
            try {
                // Clipboard failures are only logged, and no toast is shown.
                ClipboardManager cm = (ClipboardManager) getSelf().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", qq));
                ToastUtil.show(getSelf(), "已复制");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
