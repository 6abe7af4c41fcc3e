/*
 * Runs the app's main screen: a bottom navigation bar over a set of tab fragments, shown one at a
 * time by hiding all the others. A flag on BaseApplication.sPublicHandler picks one of two
 * variants, and the variant sets the layout, the menu and the fragment classes. onCreate reads the
 * cached init data, builds the tabs, checks for an app update and loads VIP info. The VIP reply
 * decides which coupon icon appears and whether the coupon dialog pops up by itself. An empty
 * stored token means a guest. EventBus brings in skin-change and logout events and sends out
 * stopPlay and pausePlay messages.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiConstants;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.api.callback.GsonUtils;
import com.rentalix.meetConfidant.base.BaseActivity;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjUpdateEntity;
import com.rentalix.meetConfidant.entity.FjUpdateResponse;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.fragment.maintab.ArticleTabFragment;
import com.rentalix.meetConfidant.fragment.maintab.CircleClassFragment;
import com.rentalix.meetConfidant.fragment.maintab.CirclePagerFragment;
import com.rentalix.meetConfidant.fragment.maintab.FindFragment;
import com.rentalix.meetConfidant.fragment.maintab.HomeFragment;
import com.rentalix.meetConfidant.fragment.maintab.SkillCatalogFragment;
import com.rentalix.meetConfidant.fragment.maintab.UserInfoFragment;
import com.rentalix.meetConfidant.fragment.maintab.VideoTabFragment;
import com.rentalix.meetConfidant.popups.CouponDialog;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide1Activity;
import com.rentalix.meetConfidant.popups.FjLayerHomeGuide2Activity;
import com.rentalix.meetConfidant.tool.AppInfoHelper;
import com.rentalix.meetConfidant.tool.ClipboardUtil;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.OkGoUpdateHttp;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.BottomNavigationViewHelper;
import com.rentalix.meetConfidant.view.ViewMoveHelp;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FjMainActivity extends BaseActivity {

    /**
     * Tab fragments in tab order, filled by setupFragments; a position in this list is the index
     * that showFragment takes.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public BottomNavigationView bottomNavigation;

    public Fragment firstTabFragment;
    public Fragment secondTabFragment;
    public Fragment thirdTabFragment;
    public Fragment fourthTabFragment;
    public Fragment userTabFragment;

    /**
     * Menu item id that selectTab and the "jump" intent fall back to; it is a menu id, not a list
     * index.
     */
    public int defaultTabId = R.id.navigation_tab1;
    /**
     * Last tab the user may stay on. Guests never store navigation_user here, so the login
     * dialog's button can go back to it through selectTab.
     */
    public int selectedTabId = R.id.navigation_tab1;

    private ViewMoveHelp viewMoveHelper;

    public ImageView recommendIcon;
    public ImageView couponsIcon;

    private CouponDialog couponsDialog;

    private FjHttpEntity<FjVipEntity> vipResponse;
    public FjInitEntity initData;

    /**
     * Starts at 0, becomes 1 only when the VIP reply has is_sign "1", and becomes -1 on logout;
     * only the value 1 is ever tested.
     */
    private int vipStatus = 0;

    /**
     * Set by the ViewMoveHelp init callback. Until then the floating welfare icon stays hidden,
     * except on the isMxzStyle variant.
     */
    private boolean viewInitialized = false;

    /**
     * Time of the last coupon request, used for the 10-minute throttle in checkCoupons. It is
     * reset to 0 on logout and after VIP payment results, so the next check sends a new request.
     */
    private long lastCouponsRequestTime = 0;
    public List<CouponsEntity.ListBean> coupons;
    private boolean couponsShown;// 是否显示过优惠券弹窗
    private long couponsTimestamp;// 优惠券列表时间戳
    public boolean popupSuppressed = false;// 为true时不自动弹出优惠券弹窗

    /**
     * mContext must be an Activity, since it is cast for overridePendingTransition. CLEAR_TOP
     * finishes the activities above an existing instance. When an existing instance gets this
     * intent, onNewIntent handles type "initdata".
     */
    public static void startWithInitData(Context mContext) {
        Intent inttent = new Intent();
        inttent.setClass(mContext, BaseApplication.sPublicHandler.getTargetActivity());
        inttent.putExtra("type", "initdata");
        inttent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(inttent);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * tabId is a menu item id such as R.id.navigation_tab2; it goes to selectTab, not to
     * showFragment.
     */
    public static void startAtTab(Context mContext, int tabId) {
        startWithJump(mContext, tabId, "");
    }

    /**
     * Sends type "jump", which onNewIntent uses to select tab ids. This method never puts the
     * optional "index" extra, so onNewIntent finds -1 unless another sender adds it.
     */
    public static void startWithJump(Context mContext, int tabId, String className) {
        Intent inttent = new Intent();
        inttent.setClass(mContext, BaseApplication.sPublicHandler.getTargetActivity());
        inttent.putExtra("type", "jump");
        inttent.putExtra("ids", tabId);
        inttent.putExtra("className", className);
        inttent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(inttent);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * The layout, the menu resource and the fragment classes all depend on the same isMxzStyle
     * flag, so they have to change together.
     */
    public int getLayoutId() {
        if (BaseApplication.sPublicHandler.isMxzStyle()) {
            return R.layout.activity_main;
        } else {
            return R.layout.activity_main_fj;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // EventBus throws if the same subscriber registers twice, so the check guards against
        // that; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // On a fresh create, checkUpdate and refreshVipInfo below already do the guide and VIP
        // work that onNewIntent does for "initdata". Removing the marker keeps it from being acted
        // on again.
        if ("initdata".equals(getIntent().getStringExtra("type"))) {
            getIntent().removeExtra("type");
        }

        // If reading the cached entity fails, initData stays null. Then the welfare icon, the
        // coupons and the update switch all act as if the console turned them off.
        try {
            initData = AppPrefs.getInitEntity(FjMainActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        recommendIcon = (ImageView) findViewById(R.id.main_recommend);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);

        // The menu is inflated here, in code, before the listener, the colours and the fragments
        // are set up; every tab id that the listener checks comes from these menus.
        if (BaseApplication.sPublicHandler.isMxzStyle()) {
            bottomNavigation.inflateMenu(R.menu.navigation_mxz);
        } else {
            bottomNavigation.inflateMenu(R.menu.navigation);
        }

        couponsIcon = (ImageView) findViewById(R.id.main_coupons);
        // 点击优惠券图标，打开优惠券弹窗
        couponsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false marks this as a manual open. tryShowCouponsPopup then ignores
                // popupSuppressed and couponsShown.
                tryShowCouponsPopup(false);
            }
        });

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);

        // 设置效果为始终显示 文字
        bottomNavigation.setLabelVisibilityMode(1);
        // The posted call runs after this setup finishes. applyTabColors then replaces the null
        // tint set below with the checked/unchecked colour list, so the null tint only lasts until
        // then.
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                applyTabColors();
            }
        });

        bottomNavigation.setPadding(0, 0, 0, 10);
        // 去掉menu item默认的tint颜色（使item自身图标有颜色）
        bottomNavigation.setItemIconTintList(null);

        // The fragments must exist before hiTab and before the VIP callback, which passes its
        // reply to userTabFragment.
        setupFragments(savedInstanceState);

        if (initData != null && initData.getModule_console() != null) {
            BottomNavigationViewHelper.hiTab(bottomNavigation, initData.getModule_console(), FjMainActivity.this);
        }

        // 检查app更新
        checkUpdate(true);

        // 加载用户-会员信息
        refreshVipInfo();

    }

    /**
     * Builds fresh instances first. After a process restore, restoreFragments swaps in the
     * fragments the FragmentManager brought back under their class-name tags, so showFragment does
     * not add a second copy. The list then gets the first tab, the present middle tabs and the
     * user tab last, and the first tab is shown.
     */
    private void setupFragments(Bundle savedInstanceState) {
        createFragments();

        if (savedInstanceState != null) {
            // Fragment可能会在意外销毁时被系统找回需要重新赋值
            restoreFragments();
        }

        // Position 0 is always the first tab and the user tab is appended last. With all four
        // middle slots filled, the user tab lands at index 4, as the listener expects.
        fragments.add(firstTabFragment);

        if (secondTabFragment != null) {
            fragments.add(secondTabFragment);
        }
        if (thirdTabFragment != null) {
            fragments.add(thirdTabFragment);
        }
        if (fourthTabFragment != null) {
            fragments.add(fourthTabFragment);
        }
        
        fragments.add(userTabFragment);

        showFragment(0);

    }

    /**
     * Skin value 1 uses colorTheme_g as the theme colour; any other value uses colorTheme. Called
     * again on a "changeSkin" event.
     */
    private void applyTabColors() {
        int colorTheme = AppPrefs.getSkin(FjMainActivity.this) == 1 ?
                getResources().getColor(R.color.colorTheme_g) : getResources().getColor(R.color.colorTheme);
        int[] colors = new int[]{getResources().getColor(R.color.main_tab_default), colorTheme};
        int[][] states = new int[2][1];
        // ColorStateList uses the first state set that matches. So unchecked items get
        // main_tab_default and checked items get the theme colour, for text and icons alike.
        states[0] = new int[]{-android.R.attr.state_checked};
        states[1] = new int[]{android.R.attr.state_checked};
        ColorStateList cl = new ColorStateList(states, colors);
        // 设置menu item点击(checked)前后的颜色变化
        bottomNavigation.setItemTextColor(cl);
        bottomNavigation.setItemIconTintList(cl);
        bottomNavigation.invalidate();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Choosing any tab except tab3 posts stopPlay, so playback on the tab being left
            // stops.
            if (item.getItemId() != R.id.navigation_tab3) {
                // 停止视频播放
                FjMessageEvent fjMessageEvent = new FjMessageEvent();
                fjMessageEvent.setMessage("stopPlay");
                EventBus.getDefault().post(fjMessageEvent);
            }
            // This is the same as "logged in, or not the user tab". A guest tapping the user tab
            // leaves selectedTabId unchanged, and the login dialog later restores that tab.
            if (!"".equals(AppPrefs.getToken(FjMainActivity.this)) || ("".equals(AppPrefs.getToken(FjMainActivity.this)) && item.getItemId() != R.id.navigation_user)) {
                selectedTabId = item.getItemId();
            }
            // Runs before the switch, so both floating icons already reflect the new
            // selectedTabId; they show only on tab1.
            updateViewVisibility();

            switch (item.getItemId()) {
                // The coupon popup is tried only until it has been shown once. Non-VIP users go
                // through checkCoupons, which may fetch a list first. VIP users go straight to the
                // popup, which works out the renewal mode itself.
                case R.id.navigation_tab1:
                    showFragment(0);
                    // 显示优惠券弹窗
                    if (!couponsShown) {
                        if (!VipStatusUtil.isVipActive(FjMainActivity.this)) {
                            // 非会员时检查优惠券
                            checkCoupons();
                        } else {
                            // 会员显示续费福利
                            showCouponsPopup();
                        }
                    }
                    return true;

                case R.id.navigation_tab2:
                    showFragment(1);
                    return true;

                case R.id.navigation_tab3:
                    showFragment(2);
                    return true;

                // A guest is blocked only when this item's title is the favourites label.
                // Returning false leaves the item unselected, and the dialog button reselects the
                // previous tab.
                case R.id.navigation_tab4:
                    // “收藏”tab游客不允许打开
                    if ("收藏".equals(item.getTitle()) && AppPrefs.getToken(FjMainActivity.this).equals("")) {
                        DialogUtil.showLoginDialogWithListener(FjMainActivity.this, "您还未登录，请先登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                selectTab(selectedTabId);
                            }
                        });
                        return false;
                    }
                    showFragment(3);
                    return true;

                // Opening the user tab hides the welfare icon. A guest still sees the login
                // dialog, and the item is reported as selected even though selectedTabId is not
                // updated.
                case R.id.navigation_user:
                    //点过“用户”不再显示的福利
                    recommendIcon.setVisibility(View.INVISIBLE);

                    if (AppPrefs.getToken(FjMainActivity.this).equals("")) {
                        // pendingUserTab is set when request 110 returns result 1. It shows the
                        // user fragment once even though the token is still empty.
                        if (pendingUserTab) {
                            pendingUserTab = false;
                            // 恢复登录跳转“用户”情况下显示的页面
                            showFragment(4);
                        }
                        DialogUtil.showLoginDialogWithListener(FjMainActivity.this, "您还未登录，请先登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                selectTab(selectedTabId);
                            }
                        });

                    } else {
                        showFragment(4);
                    }
                    return true;
            }
            // Ids that no case handles are not selected.
            return false;
        }
    };

    /**
     * 获取当前会员信息
     */
    private long lastVipRequestTime = 0;
    /**
     * Drops calls that come within 3000 ms of the last one. For example, calls at 0 ms and 2500 ms
     * run once, and a third call at 3001 ms runs again. The time is recorded before the token
     * check, so guest calls also count.
     */
    private void loadVipInfo() {
        if (System.currentTimeMillis() - lastVipRequestTime <= 3000) {
            return;
        }
        lastVipRequestTime = System.currentTimeMillis();

        if (AppPrefs.getToken(FjMainActivity.this).equals("")) {
            // 未登录，直接更新视图状态
            updateViewVisibility();
            return;
        }

        // Keeps the reply in vipResponse, caches it when it has data and gives it to the user
        // fragment. The finally block then resets a welfare timestamp, refreshes the icons and
        // picks between the coupon flow and the renewal popup.
        ResponseCallback<FjHttpEntity<FjVipEntity>> responseCallback = new ResponseCallback<FjHttpEntity<FjVipEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjVipEntity>> response) {

                try {
                    // Stored before anything is parsed, so tryShowCouponsPopup sees this reply
                    // even if a later step throws.
                    vipResponse = response.body();

                    if (response.body().getData() != null) {
                        AppPrefs.saveSerializable(FjMainActivity.this, response.body(), FjVipEntity.class.getName());

                        // vipStatus is only raised to 1 here and never lowered; only logout sets
                        // it back, to -1.
                        if ("1".equals(response.body().getData().getIs_sign())) {
                            vipStatus = 1;
                        }
                    }

                    if (userTabFragment != null) {
                        ((BaseFragment) userTabFragment).handleVipInfo(response.body());
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {

                    // The finally block runs even when the try block throws. A VIP that has not
                    // expired clears the overdue-popup timestamp, so a later expiry can pop up
                    // again. Otherwise the renewal timestamp is cleared.
                    if (VipStatusUtil.isVipNotExpired(vipResponse)) {
                        // 非过期，重置过期续费福利时间戳
                        AppPrefs.setOverdueRenewalWelfareTimestamp(FjMainActivity.this, 0);
                    } else {
                        AppPrefs.setRenewalWelfareTimestamp(FjMainActivity.this, 0);
                    }

                    // 更新首页悬浮福利按钮显示状态
                    updateViewVisibility();

                    // 是否显示过期福利优惠券图标
                    if (!VipStatusUtil.checkRenewModule(response.body())) {
                        couponsIcon.setImageResource(R.mipmap.main_coupons);

                        checkCoupons();
                    } else {
                        couponsIcon.setImageResource(R.mipmap.main_coupons_vip);

                        showCouponsPopup();
                    }
                }
            }
        };

        // The callback above runs when this request succeeds; the 3-second throttle was already
        // counted before sending.
        ApiRequests.getVipInfo(FjMainActivity.this, responseCallback);
    }

    /**
     * 更新首页悬浮福利按钮和优惠券图标的显示状态
     */
    private void updateViewVisibility() {
        // Both icons can be null when this runs before onCreate has found them, so each part
        // returns early on null.
        if (recommendIcon == null) {
            return;
        }

        // The welfare icon is visible only when the floating view is ready or the variant is
        // isMxzStyle, tab1 is selected, vipStatus is not 1, and the console's fulizhongxin is 1.
        if (viewInitialized || BaseApplication.sPublicHandler.isMxzStyle()) {
            if (selectedTabId != R.id.navigation_tab1) {
                recommendIcon.setVisibility(View.INVISIBLE);

            } else {
                if (vipStatus != 1) {
                    // 非会员：操作台开启福利中心时显示福利
                    if (initData != null && initData.getModule_console().getFulizhongxin() == 1) {
                        recommendIcon.setVisibility(View.VISIBLE);

                    } else {
                        // 不显示福利，含游客
                        recommendIcon.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // 不显示福利，指会员
                    recommendIcon.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // viewMoveHelp需要初始化好，才让福利显示
            recommendIcon.setVisibility(View.INVISIBLE);
        }

        // 检查显示是否显示优惠券图标
        if (couponsIcon == null) {
            return;
        }
        // The coupon icon is visible only for a logged-in user on tab1. A VIP user also needs
        // vipStatus other than 1. A non-VIP user also needs discount_module 1 and a non-empty
        // coupon list.
        if ("".equals(AppPrefs.getToken(FjMainActivity.this)) || selectedTabId != R.id.navigation_tab1) {
            //（1）未登录, （2）除首页外的其他tab
            couponsIcon.setVisibility(View.GONE);

        } else {
            if (VipStatusUtil.isVipActive(FjMainActivity.this)) {
                // （3）会员
                if (vipStatus != 1) {
                    couponsIcon.setVisibility(View.VISIBLE);
                } else {
                    couponsIcon.setVisibility(View.GONE);
                }
            } else {
                // （4）非会员
                if (initData != null
                        && initData.getModule_console().getDiscount_module() == 1
                        && coupons != null && coupons.size() > 0) {
                    // 操作台配置允许显示、当前优惠券列表不为空，则   显示
                    couponsIcon.setVisibility(View.VISIBLE);
                } else {
                    couponsIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 非会员且已登录时获取优惠券列表，并尝试弹出优惠券弹窗
     */

    private void checkCoupons() {
        if (initData == null) {
            return;
        }
        if (initData.getModule_console().getDiscount_module() != 0 && !VipStatusUtil.hasValidVip(this) && !"".equals(AppPrefs.getToken(FjMainActivity.this))) {
            // 操作台配置 允许 显示优惠券、非会员、已登录，请求获取优惠券
            if (System.currentTimeMillis() - lastCouponsRequestTime > 600000) {
                // 超过10分钟才请求新的优惠券
                lastCouponsRequestTime = System.currentTimeMillis();
                ApiRequests.getCouponList(FjMainActivity.this,
                        new ResponseCallback<FjHttpEntity<List<CouponsEntity.ListBean>>>() {
                            @Override
                            public void onSuccess(Response<FjHttpEntity<List<CouponsEntity.ListBean>>> response) {
                                // When handleMessageOptional returns true, the reply is dropped
                                // and coupons, the timestamp and the icon are left as they were.
                                if (handleMessageOptional(response.body(), FjMainActivity.this, false)) {
                                    return;
                                }
                                // An empty or missing list hides the icon; coupons keeps its
                                // previous value.
                                if (response.body().getData() == null || response.body().getData().size() == 0) {
                                    couponsIcon.setVisibility(View.GONE);
                                    return;
                                }
                                if (selectedTabId == R.id.navigation_tab1) {
                                    couponsIcon.setVisibility(View.VISIBLE);
                                }
                                // The server timestamp is kept so the dialog can be given the
                                // server time along with the list.
                                couponsTimestamp = response.body().getTimestamp();
                                coupons = response.body().getData();
                                showCouponsPopup();
                            }
                        });
            } else {
                // 否则显示当前优惠券列表，不重新请求
                showCouponsPopup();
            }
        }
    }

    /**
     * 首次进入时显示首页引导
     */
    public void showHomeGuide() {
        if (AppPrefs.getToken(FjMainActivity.this).equals("")) {
            // 游客
            int num = AppPrefs.incrementCount(FjMainActivity.this, "home_guide1");
            if (num == 0) {
                AppPrefs.setCopy(FjMainActivity.this, ClipboardUtil.getClipboardText(FjMainActivity.this));
                FjLayerHomeGuide1Activity.start(FjMainActivity.this);
            }

        } else {
            // 已登录
            AppPrefs.incrementCount(FjMainActivity.this, "home_guide1");
            int num = AppPrefs.incrementCount(FjMainActivity.this, "home_guide2");
            if (num == 0) {
                AppPrefs.setCopy(FjMainActivity.this, ClipboardUtil.getClipboardText(FjMainActivity.this));
                FjLayerHomeGuide2Activity.start(FjMainActivity.this);
            }
        }
    }

    // 点击返回键回到桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press sends the home intent instead of finishing, so this activity stays in
        // the task. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            goHome();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void goHome() {
        try {
            Intent home = new Intent();
            home.setAction("android.intent.action.MAIN");
            home.addCategory("android.intent.category.HOME");
            startActivity(home);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIntent must come first so that every later getIntent() call reads this intent. Any
     * exception in the branches is caught and only printed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            if ("jump".equals(getIntent().getStringExtra("type"))) {
                // ids is a menu item id, passed through selectTab, which may replace it with
                // defaultTabId for guests or on the first logged-in run.
                selectTab(getIntent().getIntExtra("ids", defaultTabId));
                int index = getIntent().getIntExtra("index", -1);
                // currentFragment is whichever fragment showFragment last showed. It gets a fresh
                // Bundle holding the index and is refreshed through onRefresh2. Putting -1 back
                // into the intent keeps a later read of the same intent from applying the index
                // again.
                if (index != -1 && currentFragment != null) {
                    currentFragment.setArguments(new Bundle());
                    // 传参完重置为-1
                    getIntent().putExtra("index", -1);
                    currentFragment.getArguments().putInt("index", index);
                    currentFragment.onRefresh2();
                }

            } else if ("doLogin".equals(getIntent().getStringExtra("type"))) {
                // Opens login for a result; the result comes back through the CODE_LOGIN branch of
                // onActivityResult.
                FjLoginActivity.startForResult(FjMainActivity.this);

            } else if ("initdata".equals(getIntent().getStringExtra("type"))) {
                // 重新针对各种状态做引导
                selectTab(selectedTabId);

                // Reselect the tab, reload VIP info, then show the first-run guide, so each of
                // them reflects the state just restored.
                refreshVipInfo();
                showHomeGuide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the branches in order: a CODE_UPGRADE_VIP result code first, whatever the request;
     * then payment requests; then request 110; login; and 1000. Unless a branch returns early, the
     * result is then forwarded to the tab fragments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == ErrorCodes.CODE_UPGRADE_VIP) {
            // Source falls back to 999 when the result has no "source" extra.
            FjUpgradeVipWebActivity.startWithSource(FjMainActivity.this, data.getIntExtra("source", 999));

        } else if (requestCode == ErrorCodes.CODE_UPGRADE_VIP
                || requestCode == ErrorCodes.CODE_VIP_ORDER
                || requestCode == ErrorCodes.CODE_VIP_REBUY
                || requestCode == ErrorCodes.CODE_VIP_PAY) {
            // 重新获取会员状态
            lastCouponsRequestTime = 0;
            loadVipInfo();


        } else if (requestCode == 110 && resultCode > 0) {
            // Result 1 arms pendingUserTab so the listener shows the user tab once. Result 2 opens
            // search. The return skips forwarding this result to the fragments.
            if (resultCode == 1) {
                pendingUserTab = true;
                selectTab(R.id.navigation_user);

            } else if (resultCode == 2) {
                BaseApplication.sPublicHandler.openSearch(FjMainActivity.this);
            }
            return;

        } else if (ErrorCodes.CODE_LOGIN == requestCode) {
            // Result 11 shows the returned message and waits for its button before reselecting the
            // tab. A null data intent returns at once, which also skips forwarding to the
            // fragments.
            if (resultCode == 11) {
                if (data == null) {
                    return;
                }
                try {
                    DialogUtil.showMessageDialog(FjMainActivity.this, data.getStringExtra("msg"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectTab(selectedTabId);
                            // incrementCount runs only when the token is non-empty, because of
                            // short-circuiting. Each time it runs it also moves the home_guide2
                            // count forward.
                            if (!AppPrefs.getToken(FjMainActivity.this).equals("")
                                    && AppPrefs.incrementCount(FjMainActivity.this, "home_guide2") == 0) {
                                // 登录状态，首次进入
                                FjLayerHomeGuide2Activity.start(FjMainActivity.this);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    selectTab(selectedTabId);
                    if (!AppPrefs.getToken(FjMainActivity.this).equals("")
                            && AppPrefs.incrementCount(FjMainActivity.this, "home_guide2") == 0) {
                        // 登录状态，首次进入
                        FjLayerHomeGuide2Activity.start(FjMainActivity.this);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } else if (requestCode == 1000) {
            // Request 1000 lifts the suppression so the automatic popup can appear again.
            popupSuppressed = false;
            showCouponsPopup();
        }

        // Each non-null tab fragment gets the result, including request codes this activity
        // already handled.
        if (firstTabFragment != null) {
            firstTabFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (secondTabFragment != null) {
            secondTabFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (userTabFragment != null) {
            userTabFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (thirdTabFragment != null) {
            thirdTabFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (fourthTabFragment != null && fourthTabFragment != secondTabFragment) {
            fourthTabFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * An empty list, not null, so for a non-VIP user the size check in updateViewVisibility hides
     * the coupon icon.
     */
    public void resetCoupons() {
        coupons = new ArrayList<>();
        updateViewVisibility();
    }

    /**
     * One-shot flag set for request 110 with result 1; the user-tab case clears it after using it.
     */
    private boolean pendingUserTab = false;

    /**
     * Guests whose selectedTabId is the user tab go back to defaultTabId. For logged-in users,
     * incrementCount runs first. When it returns 0 the count is set back to 0 and the default tab
     * is chosen, so this check alone does not use up the first-run guide. Otherwise tabId is
     * selected and the listener runs for it.
     */
    public void selectTab(@IdRes int tabId) {
        if ("".equals(AppPrefs.getToken(FjMainActivity.this)) && selectedTabId == R.id.navigation_user) {
            // selectedTabId is assigned inside the argument, so it is already the default when the
            // listener runs.
            bottomNavigation.setSelectedItemId((selectedTabId = defaultTabId));

        } else if (!"".equals(AppPrefs.getToken(FjMainActivity.this))
                && AppPrefs.incrementCount(FjMainActivity.this, "home_guide2") == 0) {
            // 首次进入引导
            AppPrefs.setCount(FjMainActivity.this, "home_guide2", 0);
            bottomNavigation.setSelectedItemId((selectedTabId = defaultTabId));

        } else
            bottomNavigation.setSelectedItemId(tabId);
    }

    /**
     * 处理切换皮肤和退出登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }

        switch (event.getMessage()) {
            case "changeSkin":
                applyTabColors();
                break;
            case "outLogin":
                // Logout clears the coupon throttle, the shown flag, the VIP status and the list.
                // After the next login, coupons are fetched again and can pop up again.
                lastCouponsRequestTime = 0;
                couponsShown = false;
                vipStatus = -1;
                coupons = null;
                couponsIcon.setVisibility(View.GONE);
                break;
            default:

        }
    }

    /**
     * The index is a position in fragments, not a menu id: 0 tab1, 1 tab2, 2 tab3, 3 tab4, 4 user.
     * This holds only while setupFragments has added all five entries. A fragment shared by two
     * positions (FindFragment) is shown at both, not hidden again at the other one.
     */
    public void showFragment(int index) {

        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            if (fragments.get(i) != fragments.get(index)) {
                ft.hide(fragments.get(i));
                ft.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();

            } else {
                if (!fragments.get(index).isAdded()) {
                    ft.add(R.id.fragment_container, fragments.get(index),
                            fragments.get(index).getClass().getName());
                }
                // previousFragment is the fragment shown by the last call, which may be the target
                // itself. It is told to retry before currentFragment changes.
                if (previousFragment != null) {
                    previousFragment.onNetworkRetry();
                }

                currentFragment = (BaseFragment) fragments.get(index);

                ft.show(fragments.get(index)).commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();

                ((BaseFragment) fragments.get(index)).initListener();

                previousFragment = (BaseFragment) fragments.get(index);
            }
        }
    }

    /**
     * Package-private; onNewIntent uses it to pass the "index" argument.
     */
    BaseFragment currentFragment;
    private BaseFragment previousFragment;


    public void refreshVipInfo() {
        loadVipInfo();
    }

    /**
     * Finds restored fragments by the class-name tags that showFragment used. Only the ones found
     * replace the fresh instances from createFragments. CirclePagerFragment is looked up on both
     * variants, but on isMxzStyle a found HomeFragment takes its place.
     */
    public void restoreFragments() {
        Fragment basePagerFragment = getSupportFragmentManager().findFragmentByTag(CirclePagerFragment.class.getName());

        Fragment videoTabFragment = getSupportFragmentManager().findFragmentByTag(VideoTabFragment.class.getName());

        Fragment userInfoFragment = getSupportFragmentManager().findFragmentByTag(UserInfoFragment.class.getName());

        if (basePagerFragment != null) {
            this.firstTabFragment = basePagerFragment;
        }

        if (BaseApplication.sPublicHandler.isMxzStyle()) {
            Fragment skillCatalogFragment = getSupportFragmentManager().findFragmentByTag(SkillCatalogFragment.class.getName());
            Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
            Fragment articleTabFragment = getSupportFragmentManager().findFragmentByTag(ArticleTabFragment.class.getName());
            Fragment circleClassFragment = getSupportFragmentManager().findFragmentByTag(CircleClassFragment.class.getName());

            if (homeFragment != null) {
                this.firstTabFragment = homeFragment;
            }
            if (articleTabFragment != null) {
                this.secondTabFragment = articleTabFragment;
            }
            if (circleClassFragment != null) {
                this.thirdTabFragment = circleClassFragment;
            }
            if (skillCatalogFragment != null) {
                this.fourthTabFragment = skillCatalogFragment;
            }

        } else {
            Fragment findFragment = getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName());

            if (videoTabFragment != null) {
                this.thirdTabFragment = videoTabFragment;
            }

            if (findFragment != null) {
                this.fourthTabFragment = findFragment;
            }
            // Makes the second and fourth slots the same object again, whether or not a
            // FindFragment was restored.
            this.secondTabFragment = this.fourthTabFragment;
        }

        if (userInfoFragment != null) {
            this.userTabFragment = userInfoFragment;
        }
    }

    /**
     * Must run before restoreFragments; each slot it fills is the fallback when no restored
     * fragment is found.
     */
    public void createFragments() {
        if (BaseApplication.sPublicHandler.isMxzStyle()) {
            this.firstTabFragment = new HomeFragment();
            this.secondTabFragment = new ArticleTabFragment();
            this.thirdTabFragment = new CircleClassFragment();
            this.fourthTabFragment = new SkillCatalogFragment();

        } else {
            this.firstTabFragment = new CirclePagerFragment();
            this.thirdTabFragment = new VideoTabFragment();
            // On this layout the second and fourth tab share one FindFragment, so the fragments
            // list holds it at positions 1 and 3, and onActivityResult forwards each result to it
            // once.
            this.secondTabFragment = this.fourthTabFragment = new FindFragment();
        }

        // The user tab is created the same way on both variants.
        this.userTabFragment = new UserInfoFragment();
    }

    @Override
    public void onStop() {
        super.onStop();

        // 暂停视频播放
        FjMessageEvent fjMessageEvent = new FjMessageEvent();
        // Sent every time the activity stops, whichever tab is showing.
        fjMessageEvent.setMessage("pausePlay");
        EventBus.getDefault().post(fjMessageEvent);
    }

    @Override
    public void onDestroy() {
        // Dismissing the reused dialog before the window goes away avoids a leaked window;
        // clearAdapter releases its list.
        if (couponsDialog != null) {
            couponsDialog.dismiss(); // 关闭优惠券弹窗
            couponsDialog.clearAdapter();
        }


        super.onDestroy();
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新优惠券窗口中的累计优惠价格
        if (couponsDialog != null && couponsDialog.isShowing()) {
            couponsDialog.updateTotal();
        }
    }

    public void showCouponsPopup() {
        tryShowCouponsPopup(true);
    }

    /**
     * isTakingTheInitiative true means an automatic popup, which popupSuppressed and the once-only
     * and per-day rules can block; false is a manual tap. Mode 0 shows the coupon list; mode 1
     * shows the renewal welfare chosen by checkRenewModule.
     */
    public void tryShowCouponsPopup(boolean isTakingTheInitiative) {
        //（1）未登录, （2）除首页外的其他tab
        if ("".equals(AppPrefs.getToken(FjMainActivity.this)) || selectedTabId != R.id.navigation_tab1) {
            return;
        }

        if (popupSuppressed && isTakingTheInitiative) {
            // 不允许自动弹出，只能手动
            return;
        }

        // 是否显示过期福利优惠券
        int mode = VipStatusUtil.checkRenewModule(vipResponse) ? 1 : 0;

        // Mode 0 needs initData, discount_module not 0 and a non-empty list. An automatic popup is
        // also skipped once couponsShown is true.
        if (mode == 0) {
            // 操作台配置不允许显示、当前优惠券列表为空、自动弹出且已弹过，则不显示
            if (initData == null || initData.getModule_console().getDiscount_module() == 0
                    || coupons == null || coupons.size() == 0
                    || (isTakingTheInitiative && couponsShown)) {
                return;
            }

        } else {
            // 未过期：自动弹出只在即将过期时每天一次
            if (isTakingTheInitiative && VipStatusUtil.isVipNotExpired(vipResponse)
                    && (!VipStatusUtil.isExpiringSoon(vipResponse)
                    || DateUtils.formatIsoDate(AppPrefs.getRenewalWelfareTimestamp(this))
                    .equals(DateUtils.formatIsoDate(System.currentTimeMillis())))) {
                return;
            }
            // 已过期：过期未满一天或已自动弹过，则不自动弹出
            if (isTakingTheInitiative && !VipStatusUtil.isVipNotExpired(vipResponse)
                    && (vipResponse.getTimestamp() - Long.parseLong(vipResponse.getData().getEnd_time()) < 86400
                    || AppPrefs.getOverdueRenewalWelfareTimestamp(this) != 0)) {
                return;
            }
            // else:手动点图标，窗口在所有情况下显示
        }

        // 第一次初始化窗口
        if (couponsDialog == null) {
            // Created once and reused; onResume and onDestroy act on this same instance.
            couponsDialog = new CouponDialog(FjMainActivity.this);
        }

        // setMode runs after show. Only mode 0 passes the server time and the list. Mode 1 stamps
        // both welfare timestamps with the current time, which closes the per-day and overdue
        // gates above.
        couponsDialog.show();
        couponsDialog.setMode(mode);
        if (mode == 0) {
            couponsDialog.setServerTime(couponsTimestamp);
            couponsDialog.setCoupons(coupons);
        } else {
            AppPrefs.setRenewalWelfareTimestamp(this, System.currentTimeMillis());
            AppPrefs.setOverdueRenewalWelfareTimestamp(this, System.currentTimeMillis());
        }
        // Set on every show, manual or automatic, so the automatic popups from the listener and
        // checkCoupons stop after this.
        couponsShown = true;
    }

    /**
     * Builds the floating view only once. The post delays this until the layout is done, so
     * bottomNavigation.getTop() has a measured value. ViewMoveHelp reports when it is ready, which
     * sets viewInitialized and refreshes the icons; a tap opens the welfare page.
     */
    private void initFloatingView() {
        if (viewMoveHelper != null) {
            return;
        }
        bottomNavigation.post(new Runnable() {
            @Override
            public void run() {
                viewMoveHelper = new ViewMoveHelp(FjMainActivity.this, recommendIcon, bottomNavigation.getTop(), new ViewMoveHelp.OnViewInit() {
                    @Override
                    public void onInitFinish() {
                        viewInitialized = true;
                        updateViewVisibility();
                    }

                    @Override
                    public void onViewClick() {
                        // 跳转会员福利页
                        FjWelfareActivity.start(FjMainActivity.this);
                    }
                });
                viewMoveHelper.setViewMarginBottom(60);
                viewMoveHelper.setViewWidth(60);
                viewMoveHelper.setViewHeight(60);
            }
        });
    }

    /**
     * @param isSilent 是否静默操作
     */

    public void checkUpdate(final boolean isSilent) {
        // The floating view is set up even when the update check is turned off below.
        initFloatingView();

        // 操作台关闭更新检查时
        if (initData != null && initData.getModule_console().getCan_update() == 0) {
            if (isSilent) {
                return;
            }
            ToastUtil.show(FjMainActivity.this, "现在已经是最新版本了");
            return;
        }

        // The request parameters come from AppInfoHelper plus the common parameters, sent to the
        // updateGet address through OkGoUpdateHttp.
        Map<String, String> params = new AppInfoHelper(FjMainActivity.this).buildParams(0);
        AppInfoHelper.addCommonParams(params, false);
        final String url = ApiConstants.buildUrl(ApiConstants.updateGet);
        new com.vector.update_app.UpdateAppManager.Builder()
                .setParams(params)
                .setActivity(this)
                .setUpdateUrl(url)
                .handleException(new com.vector.update_app.listener.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setHttpManager(new OkGoUpdateHttp())
                .build()
                .checkNewApp(new com.vector.update_app.UpdateCallback() {
                    @Override
                    protected void noNewApp(String json) {
                        super.noNewApp(json);
                        // The home guide is shown only from this no-update branch, before the
                        // silent check ends.
                        showHomeGuide();
                        if (isSilent) {
                            return;
                        }
                        ToastUtil.show(FjMainActivity.this, "现在已经是最新版本了");
                    }

                    @Override
                    protected com.vector.update_app.UpdateAppBean parseJson(String json) {
                        com.vector.update_app.UpdateAppBean updateBean = new com.vector.update_app.UpdateAppBean();
                        try {
                            FjHttpEntity entity = (FjUpdateResponse) GsonUtils.fromString(json, FjUpdateResponse.class);
                            if (!"200".equals(entity.getCode()) || entity.getData() == null) {
                                return updateBean;
                            }
                            updateBean.setNewVersion(((FjUpdateEntity) entity.getData()).getVersions());
                            updateBean.setUpdateLog(((FjUpdateEntity) entity.getData()).getContent());
                            updateBean.setApkFileUrl(((FjUpdateEntity) entity.getData()).getUrl());
                            String packageName = ((FjUpdateEntity) entity.getData()).getPackageName();
                            if (packageName != null) {
                                packageName = packageName.trim();
                            }
                            // 更新包为其他包名时，按是否已安装判断
                            if (!TextUtils.isEmpty(packageName) && !packageName.equals(BaseApplication.getInstance().getPackageName())) {
                                if (!BaseApplication.getInstance().isPackageInstalled(packageName)) {
                                    updateBean.setUpdate("Yes");
                                } else {
                                    updateBean.setUpdate("No");
                                }
                            } else if (((FjUpdateEntity) entity.getData()).getVerid() > BaseApplication.getInstance().getVersionCode()) {
                                updateBean.setUpdate("Yes");
                            } else {
                                updateBean.setUpdate("No");
                            }
                            // Type 1 makes the update mandatory through setConstraint.
                            if (((FjUpdateEntity) entity.getData()).getType() == 1) {
                                updateBean.setConstraint(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure a silent check returns the bean without a
                            // message; a manual one shows a toast and logs the exception.
                            if (isSilent) {
                                return updateBean;
                            }
                            ToastUtil.show(FjMainActivity.this, "网络数据异常，请稍后再试!");
                            Log.e("tag", "error:::", e);
                        }
                        return updateBean;
                    }
                });
    }

}
