/*
 * Resets a password from a phone number, an SMS code and a new password typed twice. SmsCodeButton
 * handles sending the code for the phone field. The confirm button validates the fields and passes
 * them, with the sender's type, to BaseApplication.sPublicHandler.register.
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

public class FjForgetPwdActivity extends BaseSwipeBackActivity implements View.OnClickListener {


    public View confirmButton;

    private EditText pwdEdit, phoneEdit, codeEdit, confirmPwdEdit;
    private TextView sendCodeView;
    private SmsCodeButton codeSender;

    /**
     * context must be an Activity because it is cast. The screen is opened with request code 2.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjForgetPwdActivity.class);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_fj;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        confirmButton = findView(R.id.confirms);
        pwdEdit = (EditText) findView(R.id.pwd);
        confirmButton.setOnClickListener(this);
        codeEdit = (EditText) findView(R.id.codeEdit);
        phoneEdit = (EditText) findView(R.id.phone);
        sendCodeView = (TextView) findView(R.id.send_code);
        confirmPwdEdit = (EditText) findView(R.id.toPwd);
        // The button is built with the code view, phone field, code field and type "2". register
        // later reads that type back from codeSender.type.
        codeSender = new SmsCodeButton(getSelf(), sendCodeView, phoneEdit, codeEdit, "2");
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "忘记密码";
    }



    @Override
    public void onClick(View v) {
        if (confirmButton == v) {
            // Closes the soft keyboard before validation so the toasts and the request are not
            // hidden behind it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            String pwd = pwdEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Checks run in order and stop at the first failure: password of at least 6
            // characters, phone of exactly 11 characters, a non-empty code, then a matching
            // confirmation.
            if (pwd.length() < 6) {
                ToastUtil.show(this, "密码不能少于6位数");
                return;
            }
            if (phone.length() != 11) {
                ToastUtil.show(this, "请输入11位的手机号码");
                return;
            }
            if (code.length() == 0) {
                ToastUtil.show(this, "验证码不能为空");
                return;
            }
            // Only the confirmation is trimmed. A password "abc123 " with the same confirmation
            // compares "abc123" to "abc123 " and fails.
            if(!confirmPwdEdit.getText().toString().trim().equals(pwd)){
                ToastUtil.show(this, "两次密码不一致");
                return;
            }
            BaseApplication.sPublicHandler.register(this, pwd, phone, code, codeSender.type);
        }
    }
}
