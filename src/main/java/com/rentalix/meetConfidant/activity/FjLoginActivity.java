/*
 * Collects credentials and logs in through BaseApplication.sPublicHandler. initData looks up the
 * views, wires clicks, restores the agreement checkbox from preferences, adds a settings icon and
 * builds the agreement text with two links. initView then fills the form from saved login info, so
 * it relies on the fields set in initData. Login runs only after the username and password each
 * reach 6 characters and the agreement box is ticked. The static entry points clear the stored
 * login state before opening anything.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjUserLoginInfoEntity;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

public class FjLoginActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private EditText userInput, pwdInput;
    private View loginButton, registerButton;
    private CheckBox savePwdCheckBox;
    private CheckBox agreeCheckBox;
    private View savePwdTextView, forgetPwdView;
    private TextView agreeTextView;

    /**
     * 清除本地的用户登录状态
     */
    public static void clearLoginState(Context context) {
        try {
            BaseApplication.sPublicHandler.logout(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to login, which also sends the save-password checkbox state.
     */
    private void doLogin(String username , String password) {
        login(username, password);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_fj;
    }

    @Override
    public void initView() {
        // 判断手机登录，那么填上一次的信息
        try {
            // Info saved under "PhoneLoginInfoEntity" takes priority, and "UserLoginInfoEntity" is
            // used only when that is null. A password is filled, and the save box ticked, only
            // when the saved password is non-null.
            FjUserLoginInfoEntity info = (FjUserLoginInfoEntity) AppPrefs.loadSerializable(getSelf(), "PhoneLoginInfoEntity");
            if (info != null) {
                userInput.setText(info.getId());
                if (info.getPwd() != null) {
                    savePwdCheckBox.setChecked(true);
                    pwdInput.setText(info.getPwd());
                }
            } else {
                // 填充用户名和密码
                FjUserLoginInfoEntity info1 = (FjUserLoginInfoEntity) AppPrefs.loadSerializable(getSelf(), "UserLoginInfoEntity");
                if (info1 != null) {
                    userInput.setText(info1.getId());
                    if (info1.getPwd() != null) {
                        savePwdCheckBox.setChecked(true);
                        pwdInput.setText(info1.getPwd());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {
        userInput = (EditText) findView(R.id.user);
        pwdInput = (EditText) findView(R.id.pwd);
        loginButton = findView(R.id.login);
        registerButton = findView(R.id.register);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        savePwdCheckBox = (CheckBox) findView(R.id.save_pwd);
        agreeCheckBox = (CheckBox) findView(R.id.agree);
        savePwdTextView = findView(R.id.save_pwd_text);
        savePwdTextView.setOnClickListener(this);
        forgetPwdView = findView(R.id.forgetPwd);
        forgetPwdView.setOnClickListener(this);

        // Tapping this text is handled in onClick and toggles the agree checkbox, as tapping the
        // save-password label toggles its box.
        agreeTextView = (TextView) findView(R.id.agree_text);
        agreeTextView.setOnClickListener(this);
        // 获取已同意协议的数据
        agreeCheckBox.setChecked("1".equals(AppPrefs.getIsCheck(this)));

        // The settings icon in the title bar opens SettingActivity.
        ImageView settingImageView = (ImageView) findView(R.id.title_right_image);
        settingImageView.setImageResource(R.mipmap.ic_login_setting);
        settingImageView.setVisibility(View.VISIBLE);
        settingImageView.setOnClickListener(v -> SettingActivity.start(FjLoginActivity.this));

        initAgreementText();
    }

    /**
     * 初始化同意书内容，并增加点击和高亮交互
     */
    private void initAgreementText() {
        final String titleText = "同意《用户协议》和《隐私条款》接受免除或者限制责任、诉讼管辖约定等粗体标示条款";
        SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
        // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        final int linkColor = Color.parseColor("#65A3DD");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Agreement page 0. The second link opens page 1.
                FjAgreementWebActivity.start(FjLoginActivity.this, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the links are drawn without
                // the default underline.
                ds.setColor(linkColor);
            }
        };
        ssb.setSpan(clickableSpan, 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FjAgreementWebActivity.start(FjLoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
            }
        };
        ssb.setSpan(clickableSpan1, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link area from showing a colored block while pressed.
        agreeTextView.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        agreeTextView.setText(ssb);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }


    @Override
    public String getSubtitle() {
        return "登录";
    }

    public void login(String username, String pwd) {
        // Hands off the whole login, including whether to keep the password, to the shared
        // handler.
        BaseApplication.sPublicHandler.login(getSelf(), username, pwd, savePwdCheckBox.isChecked());
    }

    /**
     * The context must be an Activity, because of the cast, and the result comes back with request
     * code 799.
     */
    public static void startForResult(Context context) {
        clearLoginState(context);
        Intent intent = new Intent();
        intent.setClass(context, FjLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, 799);
    }

    /**
     * With true, login opens in a new task that clears the existing back stack. With false, the
     * handler's target activity opens with type "doLogin". Both paths turn off the transition
     * animation and need an Activity context.
     */
    public static void launch(Context context, boolean startMainActivity) {
        clearLoginState(context);
        if (startMainActivity) {
            Intent intent = new Intent(context, FjLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);

        } else {
            Intent intent = new Intent(context, BaseApplication.sPublicHandler.getTargetActivity());
            intent.putExtra("type", "doLogin");
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before any close, including those from onActivityResult.
        EditTextUtils.hideKeyboard(this);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from request 1 is passed up, as result 11 with the same data, and the
        // screen then closes.
        if (requestCode == 1) {
            if (resultCode == 1) {
                setResult(11, data);
                finish();
            }
        }
        if (requestCode == 2) {
            // Request 2 refills the form from the saved login info when that screen returns.
            initView();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == loginButton) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            String username = userInput.getText().toString();
            String pwd = pwdInput.getText().toString();
            // The checks run in order and only the first failure is shown. A 5-character username
            // gets the username message even if the password is also short.
            if (username.length() < 6) {
                ToastUtil.show(getSelf(), "用户名不能少于6位数");
            } else if (pwd.length() < 6) {
                ToastUtil.show(getSelf(), "密码不能少于6位数");
            } else if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(FjLoginActivity.this, "请阅读并勾选同意《用户协议》和《隐私政策》");
            } else {
                doLogin(username, pwd);
            }
        } else if (view == registerButton) {
            FjRegisterActivity.open(this);
        } else if (view == savePwdTextView) {
            savePwdCheckBox.setChecked(!savePwdCheckBox.isChecked());
        } else if (forgetPwdView == view) {
            FjProblemActivity.start(getSelf());
        } else if (agreeTextView == view) {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        }
    }
}
