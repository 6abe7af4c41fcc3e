/*
 * Registration screen that collects a password, phone number, SMS code and optional invite code,
 * then hands them to the application-wide handler. SmsCodeButton is wired to the send-code view
 * and to the phone and code inputs with type "1", and that same type is passed on when
 * registering. open starts the screen for a result with request code 1.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.tool.SmsCodeButton;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

public class FjRegisterActivity extends BaseSwipeBackActivity implements View.OnClickListener {

  private EditText pwdInput; // 密码
  private SmsCodeButton smsCodeTimer;
  private EditText codeInput; // 验证码
  private EditText phoneInput; // 手机号
  private TextView sendCodeView; // 发送验证码
  private EditText inviteInput; // 邀请码
  private CheckBox agreeCheck; // 用户协议 隐私政策
  private TextView userAgreementView; // 用户协议
  private TextView privacyPolicyView; // 隐私政策
  public View registerButton; // 注册按钮

  /**
   * Delegates the whole registration to BaseApplication.sPublicHandler.thirdPartyLogin; this class
   * sends nothing to the server itself.
   */
  private void register(
      Context context, String pwd, String inviteCode, String phone, String code, String type) {
    BaseApplication.sPublicHandler.thirdPartyLogin(context, pwd, inviteCode, phone, code, type);
  }
  /** 启动该页面 */
  public static void open(Context context) {
    // The context is cast to Activity to call startActivityForResult, so callers must pass an
    // Activity.
    Intent intent = new Intent();
    intent.setClass(context, FjRegisterActivity.class);
    ((Activity) context).startActivityForResult(intent, 1);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_register_fj;
  }

  @Override
  public boolean isTransparent() {
    return true;
  }

  @Override
  public String getSubtitle() {
    return "注册";
  }

  @Override
  public void initView() {}

 

  @Override
  public void initData() {
    registerButton = findView(R.id.register);
    pwdInput = (EditText) findView(R.id.pwd);
    codeInput = (EditText) findView(R.id.codeEdit);
    phoneInput = (EditText) findView(R.id.phone);
    sendCodeView = (TextView) findView(R.id.send_code);
    inviteInput = (EditText) findView(R.id.inviteEdit);
    agreeCheck = (CheckBox) findView(R.id.agree);
    userAgreementView = (TextView) findView(R.id.user_agreement);
    privacyPolicyView = (TextView) findView(R.id.privacy_policy);

    // The invite hint shows "(optional)" in the theme color, the girl variant when skin is 1. The
    // color string is inserted into a font tag that Html.fromHtml parses.
    String color = getString(R.string.colorThemeString);
    if (AppPrefs.getSkin(this) == 1) {
      color = getString(R.string.colorThemeGirlString);
    }
    inviteInput.setHint(Html.fromHtml("好友给您的邀请码<font color='" + color + "'>(选填)</font>"));
    // The type "1" given here is read back as smsCodeTimer.type when register is called.
    smsCodeTimer = new SmsCodeButton(getSelf(), sendCodeView, phoneInput, codeInput, "1");
    setClickListeners(registerButton, userAgreementView, privacyPolicyView);
   }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view) {
    // The keyboard is hidden first. The inputs are then checked in order, stopping at the first
    // failure with a toast: password of at least 6 characters, phone of exactly 11 characters,
    // non-empty code, agreement box checked. Values are not trimmed, so an 11-character phone
    // containing a space still passes, and the invite code may be empty. For example, the password
    // "12345" stops at the first check.
    if (registerButton == view ) {
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
      String invite = inviteInput.getText().toString();
      String password = pwdInput.getText().toString();
      String phone = phoneInput.getText().toString();
      String code = codeInput.getText().toString();
      if (password.length() < 6) {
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
      if (!agreeCheck.isChecked()) {
        ToastUtil.show(this, "请阅读并勾选同意《用户协议》和《隐私政策》");
        return;
      }
      register(this, password, invite, phone, code, smsCodeTimer.type);
    } else if (view == userAgreementView) {
      FjAgreementWebActivity.start(this, 0);
    } else if (view == privacyPolicyView) {
      FjAgreementWebActivity.start(this, 1);
    }
  }
 }
