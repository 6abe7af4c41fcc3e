/*
 * Shows the app's About screen: version label, agent name, optional about-us HTML, a share popup
 * and a manual update check. initView fills views that initData looks up, so initData must run
 * first. Clicks on the update, share and title-background views all go to onClick, which
 * dispatches by view id. The update check sends request parameters to the update endpoint, then
 * turns the JSON reply into an UpdateAppBean in parseJson. The cached FjInitEntity read in
 * initView can stop that check before any request is made.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiConstants;
import com.rentalix.meetConfidant.api.callback.GsonUtils;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.entity.FjUpdateEntity;
import com.rentalix.meetConfidant.entity.FjUpdateResponse;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.rentalix.meetConfidant.tool.AppInfoHelper;
import com.rentalix.meetConfidant.tool.OkGoUpdateHttp;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.yueguan.lahsbd.R;

import java.util.Map;

import com.vector.update_app.listener.ExceptionHandler;
import app.prefs.AppPrefs;

/**
 * Description 关于页面
 */
public class FjAboutActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private TextView versionView;
    private TextView hintView;
    private TextView agentNameView;
    private TextView shareTextView;
    private View updateView;
    private View shareView;
    private View titleBgView;
    private TextView aboutUsView;

    /**
     * Created on the first share tap and reused afterwards, so it keeps the invitation entity it
     * was built with.
     */
    private ShareDialog sharePopup;
    private FjInvitationEntity invitationEntity;

    /**
     * Cached init config loaded in initView; it stays null if loading fails, in which case the
     * about-us text stays hidden and checkUpdate always goes to the network.
     */
    private FjInitEntity initEntity;

    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new ShareDialog(this, invitationEntity);
        }
        sharePopup.show();
    }

    /**
     * Posts on the view's own handler, so the agent name hides 3000 ms after the tap that revealed
     * it.
     */
    private void hideAgentNameDelayed() {
        agentNameView.postDelayed(new Runnable() {
            @Override
            public void run() {
                agentNameView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * The entity travels under the "data" key and is read back with getSerializableExtra in
     * initView.
     */
    public static void start(Context context, FjInvitationEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("data", entity);
        intent.setClass(context, FjAboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_fj;
    }

    @Override
    public void initView() {
        // Reads views that initData looked up, so this only works when initData has already run.
        invitationEntity = (FjInvitationEntity) getIntent().getSerializableExtra("data");
        // A run mode of 1 appends a test-build suffix to the version name.
        versionView.setText(new AppInfoHelper(this).getVersionName() + (BaseApplication.sRunMode == 1 ? "(测试包)" : ""));
        try {
            // A load failure is only logged, leaving initEntity null.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(FjAboutActivity.this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String agentName = new AppInfoHelper(getSelf()).getAgentName(getSelf());
        // The value "default" leaves the agent label with its layout text; any other name replaces
        // it.
        if (!agentName.equals("default")){
            agentNameView.setText(agentName);
        }

        if (initEntity != null){
            // The about-us text is parsed as HTML, and LinkMovementMethod makes its links
            // tappable; with empty text the view keeps its layout visibility.
            if (!TextUtils.isEmpty(initEntity.getAbout_us())){
                aboutUsView.setVisibility(View.VISIBLE);
                aboutUsView.setText(Html.fromHtml(initEntity.getAbout_us()));
                aboutUsView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void initData() {
        versionView = (TextView) findView(R.id.version);
        agentNameView = (TextView) findView(R.id.agentname);
        hintView = (TextView) findView(R.id.hint);
        shareTextView = (TextView) findView(R.id.tv_share);
        hintView.setText("撩妹神器《" + getString(com.umeng.R.string.app_name) + "》上线啦，20W+恋爱聊天话术，海量聊天实战案例，教科书级别的把妹宝典，助你成功脱单的神器。");
        shareTextView.setText("分享" + getString(com.umeng.R.string.app_name));

        updateView = findView(R.id.update);
        shareView = findView(R.id.share);
        titleBgView = findView(R.id.title_bg);
        aboutUsView = (TextView) findView(R.id.tvAboutUs);

        // All three views share this activity as listener; onClick tells them apart by id.
        setClickListeners(updateView, shareView, titleBgView);

    }

    @Override
    public String getSubtitle() {
        return "关于" + getString(com.umeng.R.string.app_name);
    }


    /**
     * silent only hides the "no new version" and parse-error toasts; the early exit below shows
     * its toast either way.
     */
    public void checkUpdate(final boolean silent) {
        if (initEntity != null) {
            // A can_update of 0 in the cached config ends the check here with no request.
            if (initEntity.getModule_console().getCan_update() == 0) {
                ToastUtil.show(this, "现在已经是最新版本了");
                return;
            }
        }

        // Build parameters with argument 0, then add the shared common parameters before sending
        // them to the update URL.
        Map<String, String> params = new AppInfoHelper(this).buildParams(0);
        AppInfoHelper.addCommonParams(params, false);
        String url = ApiConstants.buildUrl(ApiConstants.updateGet);
        new UpdateAppManager
                .Builder()
                .setParams(params)
                .setActivity(this)
                .setUpdateUrl(url)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setHttpManager(new OkGoUpdateHttp())
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected void noNewApp(String errorInfo) {
                        super.noNewApp(errorInfo);
                        // A silent check says nothing when the server reports no new version.
                        if (silent) {
                        } else {
                            ToastUtil.show(FjAboutActivity.this, "现在已经是最新版本了");
                        }
                    }

                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            FjHttpEntity<FjUpdateEntity> response = GsonUtils.fromString(json, FjUpdateResponse.class);
                            if ("200".equals(response.getCode())) {
                                if (response.getData() != null) {
                                    updateAppBean.setNewVersion(response.getData().getVersions());
                                    updateAppBean.setUpdateLog(response.getData().getContent());
                                    updateAppBean.setApkFileUrl(response.getData().getUrl());
                                    //Yes 表示需要更新，No 表示无需更新
                                    String packageName = response.getData().getPackageName();
                                    if (packageName != null) {
                                        packageName = packageName.trim();
                                    }
                                    // When the server names a different package, the update is
                                    // offered only if that package is not yet installed, whatever
                                    // the version numbers say.
                                    if (!TextUtils.isEmpty(packageName) && !packageName.equals(BaseApplication.getInstance().getPackageName())) {//当前包名和要下载的包名不一致时
                                        if (!BaseApplication.getInstance().isPackageInstalled(packageName)) {
                                            updateAppBean.setUpdate("Yes");
                                        } else {
                                            updateAppBean.setUpdate("No");
                                        }
                                    } else {
                                        // Same package: offer the update only for a strictly
                                        // higher code, e.g. verid 12 against versionCode 10 gives
                                        // "Yes", while 10 against 10 gives "No".
                                        if (response.getData().getVerid() > BaseApplication.getInstance().getVersionCode()) {
                                            updateAppBean.setUpdate("Yes");
                                        } else {
                                            updateAppBean.setUpdate("No");
                                        }
                                    }

                                    //是否强制升级
                                    if (response.getData().getType() == 1) {
                                        // A type of 1 marks the update as forced.
                                        updateAppBean.setConstraint(true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure still returns the partly filled bean; only
                            // non-silent checks show the error toast and log.
                            if (!silent) {
                                ToastUtil.show(FjAboutActivity.this, "网络数据异常，请稍后再试!");
                                Log.e("tag", "error:::", e);
                            }
                        }
                        return updateAppBean;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                checkUpdate(false);
                break;
            case R.id.share:
                showSharePopup();
                break;
            case R.id.title_bg:
                // Tapping the title background reveals the agent name for three seconds; taps
                // while it is showing schedule no extra hide.
                if (agentNameView.getVisibility() != View.VISIBLE) {
                    agentNameView.setVisibility(View.VISIBLE);
                    hideAgentNameDelayed();
                }
                break;
        }
    }

}
