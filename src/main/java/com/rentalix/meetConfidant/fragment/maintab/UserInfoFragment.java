/*
 * Shows the profile tab: name, avatar, invite code, coupon and score counts, VIP status, and grids
 * of shortcut tiles that open other screens. initView looks up the views, registers with EventBus
 * and requests VIP status when a token is stored. initData reloads the cached init settings and
 * fills the fixed tile grid, then either shows the logged-out placeholders or calls
 * refreshUserInfo. A successful user-info response is cached in prefs and passed to bindUserInfo,
 * which rebuilds the common tile list and redraws the VIP block from the last stored VIP result.
 * All three click paths check for an empty token first and show the login dialog instead.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.CouponsActivity;
import com.rentalix.meetConfidant.activity.FjAboutActivity;
import com.rentalix.meetConfidant.activity.FjCollectionActivity;
import com.rentalix.meetConfidant.activity.FjFeedbackActivity;
import com.rentalix.meetConfidant.activity.FjHelpActivity;
import com.rentalix.meetConfidant.activity.FjInviteActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjMyContributeActivity;
import com.rentalix.meetConfidant.activity.FjSignActivity;
import com.rentalix.meetConfidant.activity.FjSystemActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.activity.FjUserDataActivity;
import com.rentalix.meetConfidant.activity.FjVolumeActivity;
import com.rentalix.meetConfidant.activity.FjWebActivity;
import com.rentalix.meetConfidant.activity.FjWelfareActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjThemeEntity;
import com.rentalix.meetConfidant.entity.FjUserInfoEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjLayerYddsActivity;
import com.rentalix.meetConfidant.popups.ShareDialog;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;
import util.StringUtils;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    public View signView;

    /**
     * Last user info bound. It is read by handleVipInfo for search counts and by the row clicks
     * for codes 2, 4 and 6.
     */
    public FjUserInfoEntity userInfo;
    /**
     * Init settings loaded from prefs in initData. Its module_console flags decide which tiles and
     * texts appear. It is null when nothing could be loaded.
     */
    public FjInitEntity initEntity;

    public RecyclerView commonRecycler;
    public UserInfoAdapter commonAdapter;
    /**
     * Rebuilt by setupCommonThemes in display order and shown one per row in commonRecycler.
     */
    public List<FjThemeEntity> commonItems;


    public RecyclerView otherRecycler;
    public HomeThemeAdapter otherAdapter;
    /**
     * Holds the four fixed tiles built by setupOtherThemes and dispatched by HomeThemeAdapter.
     */
    public List<FjThemeEntity> otherItems;

    public RecyclerView funRecycler;
    public HomeThemeAdapter funAdapter;
    public List<FjThemeEntity> funItems;
    /**
     * Fetched by requestInvitation while logged in and still null; passed to ShareDialog and
     * FjAboutActivity.
     */
    public FjInvitationEntity invitationEntity;
    public TextView userNameText;
    public ImageView userImage;
    public TextView copyButton;
    public TextView inviteCodeText;
    /**
     * Set from user info in bindUserInfo; copied by the copy button and passed to
     * FjLayerYddsActivity.
     */
    public String inviteCode;
    /**
     * Passed as the source value when the VIP center view opens the upgrade page.
     */
    public int vipType = 1;


    public int pageNumber = 1;

    private TextView searchCountText;
    private TextView discountText;
    private TextView scoreText;
    private View discountView;
    private View discountIconView;
    private View welfareIconView;
    private View tipsView;
    private View vipCenterView;
    private TextView timeLimitText;
    private TextView vipOpenButton;
    private TextView permanentVipText;
    /**
     * Last VIP response, kept so bindUserInfo can redraw the VIP block after user info changes
     * without a new request.
     */
    public FjHttpEntity<FjVipEntity> vipEntity;



    public Intent resultIntent = null;
    /**
     * URL of the avatar last loaded, compared to skip reloading the same image. It is reset to ""
     * on logout so the next login loads the avatar again.
     */
    private String avatarUrl = "";
    /**
     * Time of the last user-info request in milliseconds, used by the throttle in refreshUserInfo.
     */
    public long lastRefreshTime = 0;
    /**
     * Created on first use and reused on every later tap of the share row.
     */
    public ShareDialog invitationDialog;

    /**
     * Rebuilds the fixed tiles with action codes 101, 105, 106 and 102, then sizes the grid and
     * attaches otherAdapter.
     */
    private void setupOtherThemes() {
        if (otherItems != null) otherItems.clear();
        // Without init settings the list is left empty and the adapter is not given new data.
        if (initEntity == null) return;
        // 邀请有礼
        otherItems.add(new FjThemeEntity("邀请有礼", R.mipmap.fj_ic_invition, 101));

        // 填写邀请码
        otherItems.add(new FjThemeEntity("填写邀请码", R.mipmap.ic_yyds, 105));

        // 福利中心
        otherItems.add(new FjThemeEntity("福利中心", R.mipmap.ic_welfare, 106));

        // 我的收藏
        otherItems.add(new FjThemeEntity("我的收藏", R.mipmap.fj_ic_collection, 102));



        if (otherAdapter != null) {
            // Fewer than four tiles get one column each plus a 10dp bottom margin, so a row of 3
            // fills the width with 3 columns. With the four tiles added above, the else branch
            // runs with four columns.
            if (otherItems.size() < 4) {
                // Copies the current params into LinearLayout params so setMargins can be applied
                // while keeping the existing width and height.
                LinearLayout.LayoutParams constraintLayout = new LinearLayout.LayoutParams(otherRecycler.getLayoutParams());

                constraintLayout.setMargins(0, 0, 0, ScreenUtil.dp2px(getContext(), 10.0F));

                otherRecycler.setLayoutParams(constraintLayout);
                otherRecycler.setLayoutManager(new GridLayoutManager(getContext(), otherItems.size(), RecyclerView.VERTICAL, false));

            } else {
                otherRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
            }


            otherAdapter.setNewData(otherItems);
            otherRecycler.setAdapter(otherAdapter);
        }
    }


    @Override
    public void handleVipInfo(FjHttpEntity<FjVipEntity> fjHttpEntity) {
        // Until initView has found these views, nothing is drawn and the result is not stored.
        if (timeLimitText == null || vipOpenButton == null || searchCountText == null) {
            return;
        }


        this.vipEntity = fjHttpEntity;
        Log.e("setVipInfo", "setVipInfo");
        // For an active member, is_sign "1" shows the permanent label and hides the open button.
        // Otherwise the end time is formatted as yyyy.MM.dd with the expiry suffix.
        if (VipStatusUtil.isVipNotExpired(fjHttpEntity)) {
            if ("1".equals(fjHttpEntity.getData().getIs_sign())) {
                timeLimitText.setText("");
                vipOpenButton.setVisibility(View.GONE);
                permanentVipText.setVisibility(View.VISIBLE);
            } else {
                timeLimitText.setText(DateUtils.formatTimestamp("yyyy.MM.dd", fjHttpEntity.getData().getEnd_time()) + "到期");
                // renew_module 1 or 3 shows the renewal discount to active members. The check
                // further down uses 2 or 3 for non-members. So 3 shows the discount to both
                // groups, 1 only to active members and 2 only to non-members.
                if (initEntity != null && (initEntity.getModule_console().getRenew_module() == 1
                        || initEntity.getModule_console().getRenew_module() == 3)) {
                    vipOpenButton.setText("续费最高减￥100");
                } else {
                    vipOpenButton.setText("去开通");
                }

                permanentVipText.setVisibility(View.GONE);
                vipOpenButton.setVisibility(View.VISIBLE);
            }


            // Any active membership shows unlimited searches, whatever the user's counts are.
            searchCountText.setText("不限搜索次数");

        } else {

            if (userInfo != null) {
                // A search_sum of 999 or more counts as unlimited. Otherwise the text shows
                // free/sum in bold; for example, free_search 2 and search_sum 5 show 2/5. Without
                // userInfo the text is left as it was.
                if (userInfo.getSearch_sum() >= 999) {
                    searchCountText.setText("不限搜索次数");
                } else {
                    searchCountText.setText(Html.fromHtml("搜索次数 <b>" + userInfo.getFree_search() + "/" + userInfo.getSearch_sum() + "</b>"));
                }

            }

            permanentVipText.setVisibility(View.GONE);
            vipOpenButton.setVisibility(View.VISIBLE);

            // fjHttpEntity may be null on this branch, hence the chain of null checks. A non-null
            // end_time marks a user who once had a membership, and only such a user is offered the
            // renewal text.
            if (fjHttpEntity != null && fjHttpEntity.getData() != null &&
                    fjHttpEntity.getData().getEnd_time() != null && initEntity != null && (initEntity.getModule_console().getRenew_module() == 2
                    || initEntity.getModule_console().getRenew_module() == 3)) {
                vipOpenButton.setText("续费最高减￥100");
            } else {
                vipOpenButton.setText("去开通");
            }


            timeLimitText.setText("开通会员，享八大专属特权");

        }
    }


    @Override
    public void initListener() {
        super.initListener();
        // The 3-second throttle in refreshUserInfo merges this call with the one from initData
        // when both run close together.
        refreshUserInfo();
    }

    /**
     * Share and edit come first, and feedback, about and settings come last. Contribute, agent,
     * survey and help rows depend on flags. A null argument (logged out) leaves out the agent row.
     * commonItems must already exist, since adding runs even when the clear is skipped.
     */
    public void setupCommonThemes(FjUserInfoEntity userInfoEntity) {
        if (commonItems != null) commonItems.clear();
        commonItems.add(new FjThemeEntity("分享给朋友", R.mipmap.fj_icon_share, 7));
        commonItems.add(new FjThemeEntity("编辑资料", R.mipmap.icon_user_data, 14));

        // The contribute row appears if either the qinghua_module or interesting_pyq flag is 1.
        // These flags are read from the application's init entity, not from the initEntity field.
        if (BaseApplication.getInstance().loadInitEntity().getModule_console().getQinghua_module() == 1 || BaseApplication.getInstance().loadInitEntity().getModule_console().getInteresting_pyq() == 1) {
            commonItems.add(new FjThemeEntity("我的投稿", R.mipmap.icon_contribute, 12));
        }

        // 我要代理
        if (userInfoEntity != null && userInfoEntity.getInvite_count() >= 5) {
            commonItems.add(new FjThemeEntity("我要代理", R.mipmap.fj_icon_agent, 6));
        }

        // 问卷调查
        if (initEntity != null && initEntity.getModule_console().getSurvey_module() == 1) {
            commonItems.add(new FjThemeEntity("问卷调查", R.mipmap.fj_icon_survey, 4));
        }

        // 客服反馈
        commonItems.add(new FjThemeEntity("客服反馈", R.mipmap.fj_icon_opinion, 5));

        // 使用帮助
        if (initEntity != null && initEntity.getModule_console().getUse_help() == 1) {
            commonItems.add(new FjThemeEntity("使用帮助", R.mipmap.fj_icon_help, 3));
        }

        // 关于
        commonItems.add(new FjThemeEntity("关于" + getString(com.umeng.R.string.app_name), R.mipmap.fj_icon_about, 8));

        // 系统设置
        commonItems.add(new FjThemeEntity("设置", R.mipmap.fj_icon_system, 9));

        commonAdapter.setNewData(commonItems);
    }

    /**
     * Fetches the invitation data used by the share dialog and the about screen.
     */
    public void requestInvitation() {
        ApiRequests.getInvitation(getContext(), new ResponseCallback<FjHttpEntity<FjInvitationEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjInvitationEntity>> response) {
                try {
                    // When handleEntityWithVip returns true, the response is not stored.
                    if (handleEntityWithVip(response.body(), getContext())) return;

                    invitationEntity = response.body().getData();

                } catch (Exception e) {
                    // On failure invitationEntity stays null, so the next initData while logged in
                    // requests it again.
                    e.printStackTrace();
                }
            }
        });
    }

    public int getMipmapResId(String name) {
        // getIdentifier returns 0 when no mipmap has that name.
        return getResources().getIdentifier(name, "mipmap", getContext().getPackageName());
    }

    public void loadVipInfo() {
        // The result arrives through the callback and goes to handleVipInfo, which stores it in
        // vipEntity.
        VipStatusUtil.refreshVipWithCallback(getContext(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> entity) {
                handleVipInfo(entity);
            }
        });
    }

    public void showInvitationDialog() {
        if (invitationDialog == null) {
            // The dialog is built once with the invitationEntity current at that moment, and later
            // taps reuse that instance.
            invitationDialog = new ShareDialog(getContext(), invitationEntity);
        }
        invitationDialog.show();
    }

    /**
     * Steps run in order: invite code, avatar, name, coupons, score, stored survey flag, common
     * rows, userInfo, then the VIP block. An exception anywhere skips the remaining steps and is
     * only printed.
     */
    public void bindUserInfo(FjUserInfoEntity userInfoEntity){
        try {
            inviteCode = userInfoEntity.getInvite_code();
            inviteCodeText.setText( "邀请码：" + inviteCode);
            // A null avatar never equals the cached string, so it is passed to loadAvatar on every
            // bind while avatarUrl is stored as "".
            if (!avatarUrl.equals(userInfoEntity.getAvatar())) {
                loadAvatar(userImage, userInfoEntity.getAvatar());
                if (!TextUtils.isEmpty(userInfoEntity.getAvatar()))
                    avatarUrl = userInfoEntity.getAvatar();
                else
                    avatarUrl = "";
            }
            String nickName = userInfoEntity.getNickname();
            // When the nickname is null or empty, the login name is shown instead.
            if (nickName ==null||"".equals(nickName)) {
                userNameText.setText(userInfoEntity.getMember_login());
            }else {
                userNameText.setText(nickName);
            }

            //优惠券
            if (initEntity != null && initEntity.getModule_console().getDiscount_module() == 1
                    && userInfoEntity.getDiscounts() != 0) {
                discountText.setText(Html.fromHtml("优惠券 <b>" + userInfoEntity.getDiscounts() + "</b>"));

                discountText.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.VISIBLE);
                discountIconView.setVisibility(View.VISIBLE);
                discountView.setVisibility(View.VISIBLE);
            } else {
                discountText.setText("优惠券");
                discountText.setVisibility(View.GONE);
                tipsView.setVisibility(View.GONE);
                discountIconView.setVisibility(View.GONE);
                discountView.setVisibility(View.GONE);
                if (getActivity() != null)
                    ((FjMainActivity) getActivity()).resetCoupons();
            }

            //积分
            if (userInfoEntity.getScore() == 0) {
                scoreText.setText("积分");
            } else {
                scoreText.setText(Html.fromHtml("积分 <b>" + userInfoEntity.getScore() + "</b>"));
            }

            int survey = userInfoEntity.getSurvey();
            // The survey count is stored in prefs as a string.
            AppPrefs.setSurvey(getContext(), String.valueOf(survey));

            setupCommonThemes(userInfoEntity);
            // Assigned after the rows are built from the argument and before handleVipInfo, which
            // reads userInfo for the search count text.
            userInfo = userInfoEntity;
            // 处理VIP状态
            handleVipInfo(vipEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshUserInfo() {
        // refresh at most once every 3 seconds
        if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            lastRefreshTime = System.currentTimeMillis();

            ApiRequests.getJokeUserInfo(getContext(), new ResponseCallback<FjHttpEntity<FjUserInfoEntity>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<FjUserInfoEntity>> response) {
                    try {


                        if (handleEntityWithVip(response.body(), getContext())) return;


                        // The data is cached in prefs under its class-name key before the views
                        // are bound, and the raw response is handed to deliverResponse.
                        AppPrefs.saveSerializable(getContext(), response.body().getData(), FjUserInfoEntity.className);
                        deliverResponse(response);

                        bindUserInfo(response.body().getData());


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Runs on the main thread because both cases touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        // Switching on a null String would throw, so events without a message are ignored.
        if (event.getMessage() == null) return;
        switch (event.getMessage()) {

            case "updateUserData":
                refreshUserInfo();
                break;
            case "changeSkin":
                setupOtherThemes();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_info_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity triggers a full reload through initData. Result code 999 also
        // shows the submitted toast.
        initData();
        if (resultCode == 999) {
            ToastUtil.show(getContext(),"提交成功");
        }
    }


    @Override
    public void onClick(View v) {
        // Logged-out taps on any of these views only show the login dialog.
        if ("".equals(AppPrefs.getToken(getContext()))) {
            DialogUtil.showLoginDialog(getContext());
            return;
        }


        // Clicked views are matched by identity against the fields set in initView.
        if (v == userImage) {
            FjUserDataActivity.start(getContext());
        } else if (v == vipCenterView) {
            FjUpgradeVipWebActivity.startWithSource(getContext(), vipType);
        } else if (v == copyButton) {
            // inviteCode is set only after bindUserInfo has run.
            ClipboardHelper.copyToClipboard(getContext(), inviteCode);

            ToastUtil.show(getContext(),"邀请码已复制！");
        } else if (v == signView) {
            FjSignActivity.start(getContext());
        }  else if (v == discountView) {
            CouponsActivity.start(getContext());
        } else if (v == welfareIconView){
            FjWelfareActivity.start(getContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, and the check keeps the removal from running
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {
        try {
            // If loading or the cast fails, the error is printed and initEntity keeps its previous
            // value.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getContext(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The invitation is requested only while logged in and not yet loaded.
        if (invitationEntity == null && !"".equals(AppPrefs.getToken(getContext()))) {
            requestInvitation();
        }


        // Fresh lists must exist before setupOtherThemes and setupCommonThemes add to them.
        otherItems = new ArrayList<>();
        funItems = new ArrayList<>();
        commonItems = new ArrayList<>();


        setupOtherThemes();

        // Before initView has found the views, only the tile lists are prepared.
        if (userNameText == null) return;
        // When logged out, the avatar cache is reset and placeholders are shown. The common rows
        // are built without user data, so the agent row is left out.
        if ("".equals(AppPrefs.getToken(getContext()))) {
            avatarUrl = "";
            userNameText.setText("点击头像登录");
            inviteCodeText.setText("");
            userImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fj_user_image));
            setupCommonThemes(null);
        } else {
            refreshUserInfo();
        }
    }


    @Override
    public void initView() {
        // Registers only once, since initView may run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        userNameText = (TextView) findView(R.id.user_name);
        userImage = (ImageView) findView(R.id.user_image);

        otherRecycler = (RecyclerView) findView(R.id.rv_other);

        // otherRecycler gets its layout manager and adapter later, in setupOtherThemes.
        otherAdapter = new HomeThemeAdapter();

        otherRecycler.setNestedScrollingEnabled(false);



        funAdapter = new HomeThemeAdapter();


        funRecycler = (RecyclerView) findView(R.id.rv_fun);

        funRecycler.setNestedScrollingEnabled(false);


        commonAdapter = new UserInfoAdapter();

        commonRecycler = (RecyclerView) findView(R.id.rv_common);
        commonRecycler.setAdapter(commonAdapter);
        // A one-column grid lays out the common rows as a vertical list.
        commonRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        commonRecycler.setNestedScrollingEnabled(false);

        copyButton = (TextView) findView(R.id.copy);
        inviteCodeText = (TextView) findView(R.id.invite_code);

        searchCountText = (TextView) findView(R.id.title1);
        discountText = (TextView) findView(R.id.title3);
        scoreText = (TextView) findView(R.id.title4);
        discountView = findView(R.id.tab3);
        discountIconView = findView(R.id.cv_img3);
        welfareIconView = findView(R.id.cv_img4);
        tipsView = findView(R.id.tips);

        vipCenterView = findView(R.id.vip_center);
        timeLimitText = (TextView) findView(R.id.time_limit);
        vipOpenButton = (TextView) findView(R.id.vip_open);
        permanentVipText = (TextView) findView(R.id.permanent_vip);
        signView = findView(R.id.toSign);
        // The default avatar is shown until user data loads one.
        userImage.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fj_user_image));
        if (!"".equals(AppPrefs.getToken(getContext()))) {
            // VIP status is only requested when a login token is stored.
            loadVipInfo();

        }


        setClickListeners(signView, userImage, copyButton, discountView, welfareIconView,vipCenterView);

    }


    /**
     * Grid tile showing an image and title. A tap is dispatched on the tile's action code after
     * the login check, and unmatched codes do nothing.
     */
    public class HomeThemeAdapter extends BaseQuickAdapter<FjThemeEntity, BaseViewHolder> {

        public HomeThemeAdapter() {
            super(R.layout.item_home_theme_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjThemeEntity item) {


            helper.setImageResource(R.id.cv_img, item.getImg());
            helper.setText(com.youth.banner.R.id.title, item.getTitle());


            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppPrefs.getToken(getContext()).equals("")) {
                        switch (item.getActionCode()) {
                            case 101:

                                FjInviteActivity.launch(getContext());
                                break;
                            case 102:
                                FjCollectionActivity.start(getContext());
                                break;
                            case 103:
                                FjMyContributeActivity.start(getContext());
                                break;
                            case 105:
                                FjLayerYddsActivity.start(getContext(), inviteCode);
                                break;
                            case 106:
                                FjWelfareActivity.start(getContext());
                                break;

                        }
                    } else {
                        DialogUtil.showLoginDialog(getContext());
                    }


                }
            });


        }
    }


    /**
     * Row for the common list. An image id of -1 means the icon comes from the item's resource
     * through loadImageWithType.
     */
    public class UserInfoAdapter extends BaseQuickAdapter<FjThemeEntity, BaseViewHolder> {


        public UserInfoAdapter() {
            super(R.layout.item_user_info_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjThemeEntity item) {

            if (item.getImg() != -1) {
                helper.setImageResource(R.id.cv_img, item.getImg());
            } else {
                loadImageWithType((ImageView) helper.getView(R.id.cv_img), item.getResource(), 1);
            }


            // The gold badge appears only on the share row and is hidden on reused rows otherwise.
            if (item.getActionCode() == 7 && "分享给朋友".equals(item.getTitle())) {
                helper.getView(R.id.ll_gold).setVisibility(View.VISIBLE);

            } else {
                helper.getView(R.id.ll_gold).setVisibility(View.GONE);
            }
            helper.setText(com.youth.banner.R.id.title, item.getTitle());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("".equals(AppPrefs.getToken(getContext()))) {
                        DialogUtil.showLoginDialog(getContext());
                        return;
                    }
                    // Each action code opens its own screen; codes without a branch do nothing.
                    if (item.getActionCode() == 1) {
                        FjWelfareActivity.start(getContext());
                    } else if (item.getActionCode() == 2) {
                        // This screen opens only when is_invite is 0.
                        if (userInfo.getIs_invite() == 0) {

                            FjLayerYddsActivity.start(getContext(), inviteCode);
                        }
                    } else if (item.getActionCode() == 3) {
                        FjHelpActivity.startWithStyle(getContext(), 0);
                    } else if (item.getActionCode() == 4) {
                        // A survey count above 0 means the survey is done, so a confirm dialog
                        // offers the results page from initEntity's survey URL. Otherwise the
                        // survey screen opens.
                        if (userInfo.getSurvey() >0) {
                            DialogUtil.showConfirmDialog(getContext(), "你已完成问卷调查，是否前往查看中奖名单？", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FjWebActivity.start(getContext(), initEntity.getSurvey(), "中奖结果");
                                }
                            });
                        } else {
                            FjVolumeActivity.start3(getContext());
                        }
                    } else if (item.getActionCode() == 5) {
                        FjFeedbackActivity.start(getContext());
                    } else if (item.getActionCode() == 6) {
                        // The agent page opens only with a non-empty agency URL and at least 5
                        // invites, the same threshold used when the row is added.
                        if (initEntity != null && !StringUtils.isEmpty(initEntity.getAgency_url())&&
                                userInfo.getInvite_count() >= 5) {
                            FjWebActivity.start(getContext(), initEntity.getAgency_url(), item.getTitle());
                        }
                    } else if (item.getActionCode() == 7) {

                        // Shows the lazily built share dialog.
                        showInvitationDialog();
                    } else if (item.getActionCode() == 8) {
                        FjAboutActivity.start(getContext(), invitationEntity);
                    } else if (item.getActionCode() == 9) {
                        FjSystemActivity.start(getContext());
                    } else if (item.getActionCode() == 10) {
                        FjInviteActivity.launch(getContext());
                    } else if (item.getActionCode() == 11) {
                        FjCollectionActivity.start(getContext());
                    } else if (item.getActionCode() == 12) {
                        FjMyContributeActivity.start(getContext());
                    } else if (item.getActionCode() == 14) {
                        FjUserDataActivity.start(getContext());
                    }


                }
            });


        }
    }


}
