/*
 * Account deletion screen. initData looks up the title, content and confirm views. initView fills
 * them from the cached FjInitEntity, or uses built-in text when its fields are empty. Confirming
 * in a dialog sends a request through ApiRequests.getLoginInfo. On a success the base class does
 * not handle, the screen logs out locally, clears the saved login info, sets result 999 and, one
 * second later, opens the main screen on its first tab.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjLoginEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;
import util.StringUtils;

/**
 * 注销登录页
 */
public class FjLogoutActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private TextView titleView, contentView;
    private TextView ensureView;

    private void requestLogout() {
        ApiRequests.getLoginInfo(this,
                new ResponseCallback<FjHttpEntity<FjLoginEntity>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<FjLoginEntity>> fjHttpEntityResponse) {
                        try {
                            // If handleEntityWithVip returns true, nothing local changes and the
                            // screen stays open.
                            if (handleEntityWithVip(fjHttpEntityResponse.body(), getSelf())) return;
                            ToastUtil.show(getSelf(), "注销成功");
                            BaseApplication.sPublicHandler.logout(getSelf());
                            // Writes null over the "UserLoginInfoEntity" entry, the same key
                            // FjLoginActivity reads to prefill the form.
                            AppPrefs.saveSerializable(getSelf(), null, "UserLoginInfoEntity");
                            setResult(999);
                            // The toast is shown first. Switching to the main screen and finishing
                            // follow 1000 ms later, posted through ensureView.
                            ensureView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FjMainActivity.startAtTab(getSelf(), R.id.navigation_tab1);
                                    finish();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The context must be an Activity. Request code 999 is also the result code set after a
     * successful deletion.
     */
    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, FjLogoutActivity.class), 999);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_fj;
    }

    @Override
    public void initView() {
        try {
            FjInitEntity fjInitEntity = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
            // When no init entity is cached, neither text is set here and both keep their layout
            // contents. The defaults apply only to empty fields of a cached entity.
            if (fjInitEntity != null) {
                if (!StringUtils.isEmpty(fjInitEntity.getLogout_title())) {
                    titleView.setText(fjInitEntity.getLogout_title());
                } else {
                    this.titleView.setText("注销须知");
                }
                if (!StringUtils.isEmpty(fjInitEntity.getLogout_content())) {
                    this.contentView.setText(fjInitEntity.getLogout_content());
                } else {
                    this.contentView.setText(
                            "1.账号一旦注销将不可恢复，无法找回（包括但不限于已收藏过的app内部内容、充值记录、个人资料等）\n" +
                                    "2.您在app内历史获得的积分、会员权益等均视为您自行放弃，将无法继续使用\n" +
                                    "3.账号注销后，该账号将无法继续登录app，将自动解除当前账号绑定的手机号，身份证等相关信息");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        titleView = (TextView) findView(com.youth.banner.R.id.title);
        contentView = (TextView) findView(com.yalantis.ucrop.R.id.content);
        ensureView = (TextView) findView(R.id.ensure);
        setClickListeners(ensureView);
    }

    @Override
    public String getSubtitle() {
        return "注销账号";
    }

    @Override
    public void onClick(View v) {
        if (v == ensureView) {
            // The request is sent only after the user confirms in the dialog.
            DialogUtil.showConfirmDialog(this, "确定要注销账号吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestLogout();
                }
            });
        }
    }

}
