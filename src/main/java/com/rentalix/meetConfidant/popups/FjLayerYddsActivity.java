/*
 * Dialog that collects a referral code and verifies it with the server. start passes a code as the
 * "inviteCode" extra, which initData keeps as referrerCode. On submit, the trimmed input is
 * refused when it is empty or matches that code ignoring case; otherwise the keyboard is hidden
 * and ApiRequests.verifyCode is called. A successful response that handleEntityWithVip does not
 * intercept sets result 999 and closes the dialog, while cancel closes it without setting a
 * result.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

public class FjLayerYddsActivity extends BaseBackActivity implements View.OnClickListener {
    private TextView cancelButton;
    private TextView submitButton;
    private EditText inviteCodeInput;
    /**
     * Must be non-null when submit is tapped, since equalsIgnoreCase is called on it.
     */
    private String referrerCode;

    public static void start(Context context, String inviteCode) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(context, FjLayerYddsActivity.class);
        intent.putExtra("inviteCode", inviteCode);
        activity.
                startActivityForResult(intent, 1);
    }

    private void submitInviteCode(String inviteCode) {

        // Only the success path is overridden. Errors go to ResponseCallback's own handling, and
        // the dialog stays open.
        ApiRequests.verifyCode(this, inviteCode, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                if (handleEntityWithVip(response.body(), getActivityContext())) {
                    return;
                }
                setResult(999);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ydds_fj;
    }

    @Override
    public void initData() {
        referrerCode = getIntent().getStringExtra("inviteCode");
    }

    @Override
    public void initView() {
        inviteCodeInput = (EditText) findViewById(R.id.invite_code);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        // The input is also a click target, so tapping it calls EditTextUtils.showKeyboard.
        setClickListeners(inviteCodeInput, submitButton, cancelButton);
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (view == inviteCodeInput) {
            EditTextUtils.showKeyboard(this, inviteCodeInput);
        } else if (view == submitButton) {
            if (TextUtils.isEmpty(inviteCodeInput.getText().toString().trim())) {
                ToastUtil.show(this, "请输入邀请码！");
                return;
            }
            // For example, referrerCode "AB12" with input " ab12 " is trimmed and refused, because
            // the match ignores case.
            if (referrerCode.equalsIgnoreCase(inviteCodeInput.getText().toString().trim())) {
                ToastUtil.show(this, "推荐人不能为自己");
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            submitInviteCode(inviteCodeInput.getText().toString().trim());
        } else if (view == cancelButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
