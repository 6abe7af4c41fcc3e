/*
 * Screen for changing the account's phone number. initData reads the current number from the
 * "mobile" extra, binds the views and attaches an SmsCodeButton to the send-code view and the code
 * field. initView then shows the number masked. Tapping confirm hides the keyboard, requires a
 * non-empty code, and passes the stored number and that code to the shared public handler's
 * changePhone.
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

public class FjSetPhoneActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    TextView sendCodeView;
    EditText codeInput;
    TextView phoneView;
    View confirms;

    private SmsCodeButton codeSender;
    String phone;

    /**
     * The context is cast to Activity, so callers must pass an Activity; this screen is started
     * for a result with request code 1.
     */
    public static void start(Context context, String text) {
        Intent intent = new Intent();
        intent.putExtra("mobile", text);
        intent.setClass(context, FjSetPhoneActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_phone_fj;
    }

    @Override
    public void initView() {
        // Relies on initData having run first, because both phone and phoneView are assigned only
        // there.
        if ("".equals(phone) || phone == null) {
            phoneView.setText("无");
        } else {
            // Keeps the first three and last four characters, so "13812345678" becomes
            // "138***5678"; the number needs at least four characters for both substrings.
            phoneView.setText(phone.substring(0, 3) + "***" + phone.substring(phone.length() - 4, phone.length()));
        }
    }

    @Override
    public void initData() {
        try {
            phone = getIntent().getStringExtra("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        confirms = findView(R.id.confirms);
        phoneView = (TextView) findView(R.id.phone);
        codeInput = (EditText) findView(R.id.code);
        sendCodeView = (TextView) findView(R.id.send_code);
        confirms.setOnClickListener(this);
        codeSender = new SmsCodeButton(getSelf(), sendCodeView, phone, codeInput, "4");
    }

    @Override
    public String getSubtitle() {
        return "变更手机号";
    }


    @Override
    public void onClick(View view) {

        if (view == confirms) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
            String code = codeInput.getText().toString().trim();

            if (code.length() == 0) {
                ToastUtil.show(this, "验证码不能为空");
                return;
            }
            // The number sent is the one passed in at start, not anything typed here; only the
            // trimmed code comes from the form.
            BaseApplication.sPublicHandler.changePhone(this, phone, code);
        }
    }
}
