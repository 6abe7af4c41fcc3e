/*
 * Password change form. onClick checks the three trimmed fields locally, and only when they pass
 * does submitModify send the current and new password to the server. The server's reply message is
 * shown in a dialog whose button closes the screen, unless the base handler takes over the
 * response first.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

public class FjPwdModifyActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjPwdModifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_modify_fj;
    }

    /**
     * Current, new and repeated new password fields, bound in initData.
     */
    EditText usedPwdEdit;
    EditText newPwdEdit;
    EditText againPwdEdit;

    Button confirmButton;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        usedPwdEdit = (EditText) findView(R.id.used_pwd);
        newPwdEdit = (EditText) findView(R.id.new_pwd);
        againPwdEdit = (EditText) findView(R.id.again_pwd);
        confirmButton = (Button) findView(R.id.confirms);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public String getSubtitle() {
        return "修改密码";
    }

    public void submitModify(String p1, String p2) {
        // p1 is the current password and p2 the new one; the repeat field is never sent.
        ApiRequests.changePassword(this, p1, p2, new ResponseCallback<FjHttpEntity<Object>>() {

            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                try {
                    // A true return means the base handler dealt with the response, so no dialog
                    // is shown.
                    if (handleEntityWithVip(response.body(), FjPwdModifyActivity.this)) {
                        return;
                    } else {
                        // The server message is shown whatever it says, so both success and
                        // rejection close the screen after the dialog.
                        DialogUtil.showMessageDialog(FjPwdModifyActivity.this, response.body().getMsg(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                    }
                } catch (Exception e) {
                    // A null body lands here and is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Trimming happens before the length checks, so "  12345  " counts as 5 characters and
            // is rejected.
            String p1 = usedPwdEdit.getText().toString().trim();
            String p2 = newPwdEdit.getText().toString().trim();
            String p3 = againPwdEdit.getText().toString().trim();
            // Checks run in order and stop at the first failure, so only one toast appears per
            // tap.
            if (p1.length() < 6) {
                ToastUtil.show(this, "当前密码不能少于6位数");
                return;
            }
            if (p2.length() < 6) {
                ToastUtil.show(this, "修改密码不能少于6位数");
                return;
            }
            // Compared after trimming, so a repeat that differs only by surrounding spaces still
            // matches.
            if (!p3.equals(p2)) {
                ToastUtil.show(this, "两次密码不一致");
                return;
            }
            submitModify(p1, p2);

        }
    }
}
