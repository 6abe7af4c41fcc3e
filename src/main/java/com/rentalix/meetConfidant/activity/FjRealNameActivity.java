/*
 * Checks and collects the user's real-name (ID card) authentication. The static helpers fetch the
 * current status from the server: checkAuthStatus opens either this entry form or
 * FjRealNameStyleActivity, and checkAuthThen runs one of two callbacks depending on whether the
 * status is 2. In the form, text watchers on both inputs recolor the submit view once name and ID
 * both pass the local checks. A click re-runs those checks before sending the name and ID to
 * verifyIdCard. An optional "msg" extra is shown in a dialog when the form opens.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjIdcardEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.popups.FjLayerHint2Activity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

public class FjRealNameActivity extends BaseSwipeBackActivity {
  /**
   * Full-match pattern for two ID number shapes. The 18-character shape is a six-digit area code
   * starting 1-9, a century of 18, 19, 2x or 3x, a two-digit year, month 01-12, day, three digits
   * and a final 0-9 or X/x. The 15-character shape is area code, two-digit year, month, day, two
   * digits and a final 0-9 or X/x. String.matches must consume the whole input, so every other
   * length is rejected.
   */
  String idCardPattern =
      "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx])|([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx])|([1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx])";
  TextView nameInput, identityNumberInput;
  TextView userAgreeView, privacyPolicyView;
  TextView submitView;

  /**
   * Status 2 means verified (see FjRealNameStyleActivity's labels), so any other value opens the
   * entry form with the server's msg. A verified user gets the read-only status page, with the
   * whole entity passed as the "data" extra. A true result from handleEntityWithVip ends the
   * callback without opening anything, and exceptions such as a null body are only logged.
   */
  public static void checkAuthStatus(Context context) {
    ApiRequests.getIdCardInfo(
        context,
        new ResponseCallback<FjHttpEntity<FjIdcardEntity>>() {
          @Override
          public void onSuccess(Response<FjHttpEntity<FjIdcardEntity>> response) {
            try {
              if (handleEntityWithVip(response.body(), context)) return;
              if (response.body().getData().getIs_authentication() != 2) {
                context.startActivity(
                    new Intent(context, FjRealNameActivity.class)
                        .putExtra("msg", response.body().getData().getMsg()));
              } else {
                context.startActivity(
                    new Intent(context, FjRealNameStyleActivity.class)
                        .putExtra("data", response.body().getData()));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * Runs listener only when the fetched status is 2. The other outcomes all run listener2:
   * handleEntityWithVip returning true, an unverified status, an exception while reading the body,
   * or a request error. Both listeners are called with a null View and may themselves be null.
   */
  public static void checkAuthThen(
      final Context context,
      final View.OnClickListener listener,
      final View.OnClickListener listener2) {
    ApiRequests.getIdCardInfo(
        context,
        new ResponseCallback<FjHttpEntity<FjIdcardEntity>>() {
          @Override
          public void onSuccess(Response<FjHttpEntity<FjIdcardEntity>> response) {
            try {
              if (handleEntityWithVip(response.body(), context)) {
                if (listener2 != null) listener2.onClick(null);
                return;
              }
              if (response.body().getData().getIs_authentication() != 2) {
                // For an unverified user the hint text comes from the init entity cached in
                // AppPrefs; any exception here ends in the catch below, which runs listener2.
                FjInitEntity entity =
                    (FjInitEntity) AppPrefs.loadSerializable(context, FjInitEntity.className);
                FjLayerHint2Activity.show(context, entity.getAuth_msg());
                if (listener2 != null) listener2.onClick(null);
              } else {
                if (listener != null) listener.onClick(null);
              }
            } catch (Exception e) {
              e.printStackTrace();
              if (listener2 != null) listener2.onClick(null);
            }
          }

          @Override
          public void onError(Response<FjHttpEntity<FjIdcardEntity>> response) {
            super.onError(response);
            if (listener2 != null) listener2.onClick(null);
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_real_name_fj;
  }

  @Override
  public void initView() {}

  @Override
  public void initData() {
    // Read before the views are bound; a non-null value triggers the message dialog at the end of
    // this method.
    message = getIntent().getStringExtra("msg");
    userAgreeView = (TextView) findView(R.id.user_agree);
    privacyPolicyView = (TextView) findView(R.id.privacy_policy);
    nameInput = (TextView) findView(R.id.name);
    identityNumberInput = (TextView) findView(R.id.identity_number);
    submitView = (TextView) findView(R.id.submission);
    setClickListeners(submitView, userAgreeView, privacyPolicyView);
    // Both watchers re-evaluate the submit color on every text change, so the button reflects the
    // combined validity of the two fields.
    nameInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    identityNumberInput.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButton();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    if (message != null)
      DialogUtil.showMessageDialog(
          getSelf(),
          message,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });
  }

  @Override
  public String getSubtitle() {
    return "实名认证";
  }

  /**
   * Starts from the light theme color (its girl variant when skin is 1) and switches to the full
   * theme color only when the trimmed name has at least 2 characters and the trimmed ID matches
   * idCardPattern. The finally block applies the color even on the early return, so a
   * one-character name, for example, resets the button to the light color.
   */
  public void updateSubmitButton() {
    int color = Color.parseColor(getString(R.string.colorThemeLightString));
    if (AppPrefs.getSkin(this) == 1)
      color = Color.parseColor(getString(R.string.colorThemeLightString_girl));
    try {
      if (nameInput.getText().toString().trim().length() < 2
          || !identityNumberInput.getText().toString().trim().matches(idCardPattern)) return;
      color =
          AppPrefs.getSkin(this) == 1
              ? Color.parseColor(getString(R.string.colorThemeGirlString))
              : Color.parseColor(getString(R.string.colorThemeString));
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      submitView.setBackgroundColor(color);
    }
  }

  @Override
  public void onClick(View v) {
    // Checks run in order and stop at the first failure with a toast. First the trimmed name needs
    // at least 2 characters. Then the name must not consist only of ASCII letters and digits, so
    // "Li" is rejected but a name with any other character passes. Last comes the ID pattern.
    // These repeat updateSubmitButton's checks because that method only changes the color.
    if (submitView == v) {
      if (nameInput.getText().toString().trim().length() < 2) {
        ToastUtil.show(getSelf(), "姓名长度不能少于2位!");
        return;
      }
      if (nameInput.getText().toString().trim().matches("[0-9a-zA-Z]*")) {
        ToastUtil.show(getSelf(), "请输入中文名!");
        return;
      }
      if (!identityNumberInput.getText().toString().trim().matches(idCardPattern)) {
        ToastUtil.show(getSelf(), "请输入正确的身份证号码!");
        return;
      }
      ApiRequests.verifyIdCard(
          getSelf(),
          nameInput.getText().toString().trim(),
          identityNumberInput.getText().toString().trim(),
          new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
              try {
                // Unless handleEntityWithVip returns true, the server's message is shown, and
                // confirming it closes this form without this code checking the verification
                // result.
                if (handleEntityWithVip(response.body(), getSelf())) return;
                DialogUtil.showMessageDialog(
                    getSelf(),
                    response.body().getMsg(),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                      }
                    });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
    } else if (userAgreeView == v) FjAgreementWebActivity.start(this, 0);
    else if (privacyPolicyView == v) FjAgreementWebActivity.start(this, 1);
  }

  /**
   * Holds the "msg" extra passed by checkAuthStatus; it is null when the form is opened without
   * it, and then no dialog appears.
   */
  private String message;

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
