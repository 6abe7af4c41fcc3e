/*
 * Account security screen with rows for password, phone, real-name check and logout, each opening
 * its own screen from onClick. initView fetches the user's info and sets hasPhone from the mobile
 * number. hasPhone picks the phone row's label and whether that row binds a new number or changes
 * the current one. initData binds the views and must run before initView, which uses realNameView
 * at once. Every return from a child screen refetches the info, except the 999/999 result, which
 * is passed up and closes this screen.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

public class FjSecurityActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    View setPwdView, setPhoneView, realNameView, logoutView;
    TextView bindingHint;
    FjUserInfoEntity userInfo;
    int hasPhone = 0;

    /**
     * The context must be an Activity. The screen is started for a result under REQUEST_SECURITY.
     */
    public static void start(Context mContext) {
        Intent starter = new Intent();
        starter.setClass(mContext, FjSecurityActivity.class);
        ((Activity) mContext).startActivityForResult(starter, ErrorCodes.REQUEST_SECURITY);
    }

    /**
     * Same as start, but the entity is added as the "entity" extra.
     */
    public static void startWithUser(Context mContext, FjUserInfoEntity entity) {
        Intent starter = new Intent();
        starter.putExtra("entity",entity);
        starter.setClass(mContext, FjSecurityActivity.class);
        ((Activity) mContext).startActivityForResult(starter, ErrorCodes.REQUEST_SECURITY);
    }

    
    @Override
    public int getLayoutId() {
        return R.layout.activity_security_fj;
    }

    @Override
    public void initView() {

        // The real-name row is made visible only when BaseApplication.sEnabled is set; otherwise
        // it keeps its layout visibility.
        if (BaseApplication.sEnabled) {
            realNameView.setVisibility(View.VISIBLE);
        }

        ApiRequests.getJokeUserInfo(getSelf(), new ResponseCallback<FjHttpEntity<FjUserInfoEntity>>() {

            @Override
            public void onSuccess(Response<FjHttpEntity<FjUserInfoEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    deliverResponse(response);

                   userInfo = response.body().getData();

                    // A null or empty mobile gives hasPhone 0 and the label 绑定手机号 (bind). Any
                    // other value gives 1 and 变更手机号 (change). Until this reply arrives, hasPhone
                    // stays 0.
                    hasPhone = (userInfo.getMobile() == null || "".equals(userInfo.getMobile())) ? 0 : 1;
                    bindingHint.setText(hasPhone == 0 ? "绑定手机号" : "变更手机号");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initData() {
        setPwdView = findView(R.id.set_pwd);
        setPhoneView = findView(R.id.set_phone);
        bindingHint = (TextView) findView(R.id.binding_hint);
        realNameView = findView(R.id.layout_real_name);
        logoutView = findView(R.id.layout_logout);

        setClickListeners(realNameView, setPwdView, setPhoneView,logoutView);
    }

    @Override
    public String getSubtitle() {
        return "账号安全";
    }

    @Override
    public void onClick(View view) {
        if (view == setPwdView) {
            FjPwdModifyActivity.start(this);
        } else if (view == setPhoneView) {
            // hasPhone 0 opens the bind flow. Otherwise the current number goes to the change
            // screen; hasPhone becomes 1 only after userInfo is set, so userInfo is non-null on
            // that path.
            if (hasPhone == 0) {
                FjNewPhoneActivity.start(this, "绑定");
            } else {
                FjSetPhoneActivity.start(this, userInfo.getMobile());
            }
        } else if (view == realNameView) {
            FjRealNameActivity.checkAuthStatus(this);
        }else if(view == logoutView){
             FjLogoutActivity.start(this);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When both codes are 999, this screen sets 999 as its own result and closes, passing it
        // to its caller. Any other return reruns initView, so a changed phone number updates the
        // label.
        if (requestCode == 999 && resultCode == 999) {
            setResult(999);
            finish();
        } else {
            initView();
        }
    }
}
