/*
 * Collects a new phone number and an SMS code, checks them locally and passes both to
 * BaseApplication.sPublicHandler.submitWithMessage. The screen is launched for a result through
 * start, which also supplies the title. initData wires the confirm button and an SmsCodeButton
 * that works from the phone and code fields.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.tool.SmsCodeButton;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

public class FjNewPhoneActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    View confirmButton;
    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeText;

    private SmsCodeButton codeSender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_phone_fj;
    }

    @Override
    public void initView() {
    }

    /**
     * Casts the context to Activity for startActivityForResult with request code 1, so it must be
     * called with an Activity; a plain Context throws ClassCastException. The title extra becomes
     * the subtitle.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, FjNewPhoneActivity.class);
        intent.putExtra("title", title);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public void initData() {
        confirmButton = (View) findView(R.id.confirms);
        phoneEdit = (EditText) findView(R.id.new_phone);
        codeEdit = (EditText) findView(R.id.code);
        sendCodeText = (TextView) findView(R.id.send_code);
        confirmButton.setOnClickListener(this);
        // The SmsCodeButton receives the send-code text and both inputs, so sending the code is
        // handled there, apart from onClick.
        codeSender = new SmsCodeButton(getSelf(), sendCodeText, phoneEdit, codeEdit, "3");
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            // Only leading and trailing spaces are trimmed. "138 0000 0000" stays 13 characters
            // and fails the exact-11 check below.
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();

            if (phone.length() != 11) {
                ToastUtil.show(FjNewPhoneActivity.this, "请输入11位的手机号码");
                return;
            }

            if (code.length() == 0) {
                ToastUtil.show(FjNewPhoneActivity.this, "验证码不能为空");
                return;
            }

            // Reached only with an 11-character phone and a non-empty code. What happens with the
            // result is up to submitWithMessage, not this class.
            BaseApplication.sPublicHandler.submitWithMessage(this, phone, code);
        }
    }
}
