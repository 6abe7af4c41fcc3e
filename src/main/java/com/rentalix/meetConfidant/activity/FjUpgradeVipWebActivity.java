/*
 * Hosts a membership purchase web page and lets that page drive payment through a JavaScript
 * bridge registered as "lb". initData sets up the WebView, reads the cached init entity and the
 * "source" extra, and asks whether the member has already signed; initView fetches VIP settings,
 * only then loads the pay URL, and fetches coupons. The page pulls coupons and pay info as JSON
 * through the bridge and calls pay, pay2 or pay3. Each pay path creates an order either directly
 * or after a real-name check, and pay2/pay3 continue into requestPay. The initView callback uses
 * webView, so initData must have assigned it before that response arrives.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.prefs.AppPrefs;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjOrderVipEntity;
import com.rentalix.meetConfidant.entity.FjPayEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.tool.AlipayHelper;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FjUpgradeVipWebActivity extends BaseSwipeBackActivity {

    /**
     * Passed to every createPayOrder call, including those made by PayClickListener and
     * VipClickListener.
     */
    WebView webView;
    /**
     * Read from the "source" intent extra, defaulting to 0 when absent.
     */
    int source;
    /**
     * Loading overlay that onProgressChanged shows once and hides at 100 percent.
     */
    View loadingView;
    /**
     * Set from the VIP refresh when is_sign equals "1". It stays false until that callback
     * arrives, so payment is allowed before then.
     */
    boolean signed = false;
    AlipayHelper alipayHelper = new AlipayHelper();

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade_vip_web_fj;
    }

    /**
     * Data from getVipSettings. It is null until that response succeeds, so loadPayData serializes
     * it as "null" before then.
     */
    Map payInfo;

    /**
     * Cached init entity. It stays null if loading it threw, and every use checks for null before
     * reading it.
     */
    FjInitEntity initEntity;

    /**
     * Holds a single key, "list", which each successful coupon load overwrites. The page therefore
     * receives {"list":[...]}, or "{}" before the first load completes.
     */
    Map couponsList = new HashMap();

    /**
     * 加载优惠卷数据
     */
    private void loadCoupons() {
        // Requests coupons with "1". If handleEntityWithVip consumes the response, couponsList
        // keeps its previous content. Missing data becomes an empty list, so the page still gets a
        // "list" key.
        ApiRequests.getCoupons(this, "1", new ResponseCallback<FjHttpEntity<CouponsEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<CouponsEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    couponsList.put("list", (response.body().getData() != null && response.body().getData().getList() != null) ? response.body().getData().getList() : new ArrayList<>());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 启动
     *
     * @param context 上下文
     * @param source  来源
     */
    public static void startWithSource(Context context, int source) {
        // Requires a non-empty stored token, otherwise the login page opens instead. The context
        // is cast to Activity, so a non-Activity context throws ClassCastException.
        if (!AppPrefs.getToken(context).equals("")) {
            ((Activity) context).startActivityForResult(new Intent(context, FjUpgradeVipWebActivity.class).putExtra("source", source), ErrorCodes.REQUEST_UPGRADE_VIP);
        } else {
            // 跳转登录页
            FjLoginActivity.startForResult(context);
        }
    }

    /**
     * Same as startWithSource, but the caller picks the request code that onActivityResult will
     * receive.
     */
    public static void startForResult(Context context, int source, int requestCode) {
        if (!AppPrefs.getToken(context).equals("")) {
            ((Activity) context).startActivityForResult(new Intent(context, FjUpgradeVipWebActivity.class).putExtra("source", source), requestCode);
        } else {
            // 跳转登录页
            FjLoginActivity.startForResult(context);
        }
    }


    /**
     * 启动
     *
     * @param context  上下文
     * @param source   来源
     * @param discount 附加参数
     * @param amount   金额
     * @param breaks   附加参数
     */
    public static void startWithDiscount(Context context, int source, int discount, int amount, int breaks) {
        // Adds discount, amount and breaks extras beside source. The login check and the Activity
        // cast are the same as in startWithSource.
        if (!AppPrefs.getToken(context).equals("")) {
            ((Activity) context).startActivityForResult(new Intent(context, FjUpgradeVipWebActivity.class).putExtra("source", source).putExtra("discount", discount).putExtra("amount", amount).putExtra("breaks", breaks), ErrorCodes.REQUEST_UPGRADE_VIP);
        } else {
            // 跳转登录页
            FjLoginActivity.startForResult(context);
        }
    }

    /**
     * The pay URL is loaded only after VIP settings succeed, so payInfo is usually set when the
     * page asks for it. If the cached init entity is null, the exception is caught and no page is
     * loaded.
     */
    @Override
    public void initView() {
        // 支付信息获取
        ApiRequests.getVipSettings(this, new ResponseCallback<FjHttpEntity<Map>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Map>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    payInfo = response.body().getData();
                    FjInitEntity initEntity = (FjInitEntity) AppPrefs.loadSerializable(getSelf(), FjInitEntity.className);
                    webView.loadUrl(initEntity.getPay_url());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 优惠卷获取
        loadCoupons();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // A failure here leaves initEntity null. Bridge methods and the pay paths treat null as
        // "no settings".
        try {
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        source = getIntent().getIntExtra("source", 0);

        webView = (WebView) findView(R.id.webview);
        webView.getSettings().setUseWideViewPort(true);
        loadingView = findView(R.id.loading);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Disables the cache, so each load fetches the pay page fresh from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page scripts reach JsBridge methods as lb.close(), lb.pay(...) and so on.
        webView.addJavascriptInterface(new JsBridge(), "lb");
        WebViewClient webViewClient = new WebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // loadingShown limits the overlay to the first load. For example, after a page
                // reaches 100 and the user navigates, progress at 30 does not show it again.
                if (newProgress == 100) {
                    loadingView.setVisibility(View.GONE);
                } else {

                    if (!loadingShown && loadingView.getVisibility() == View.GONE) {
                        loadingShown = true;
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // 获取会员签名情况
        VipStatusUtil.refreshVipWithCallback(getSelf(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> fjHttpEntity) {
                try {
                    signed = "1".equals(fjHttpEntity.getData().getIs_sign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Set once the overlay has been shown, and never reset.
     */
    private boolean loadingShown;

    public class JsBridge {

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public boolean isShowCoupons() {
            // Returns true only when the init entity loaded and its console discount_start equals
            // 1. A missing init entity hides coupons.
            if (initEntity != null && initEntity.getModule_console().getDiscount_start() == 1) {
                return true;
            }
            return false;
        }

        @JavascriptInterface
        public String loadCouponsData() {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(couponsList);
            System.out.println(json);
            Log.e("loadCouponsData", json);
            return json;
        }

        /**
         * 获得支付信息
         */
        @JavascriptInterface
        public String loadPayData() {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            String json = gson.toJson(payInfo);
            System.out.println(json);
            Log.e("loadPayData", json);
            return json;
        }

        /**
         * 支付
         *
         * @param vipId vipId
         */
        @JavascriptInterface
        public void pay(String vipId) {
            if (signed) {
                DialogUtil.showMessageDialog(getSelf(), "您已经是终身会员，不需要再次充值！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return;
            }
            // For example, with sEnabled true and a null initEntity, the condition is false, so
            // the real-name check branch runs.
            if (!BaseApplication.sEnabled || (initEntity != null && initEntity.getCoerce_auth() == 0)) {
                ApiRequests.createPayOrder(getSelf(), vipId, source, 0, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {
                    @Override
                    public void onError(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                        super.onError(response);
                        FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                    }

                    @Override
                    public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                        try {
                            if (handleEntityWithVip(response.body(), getSelf())) {
                                FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                                return;
                            }
                            FjPayUpgradeVipActivity.startWithDiscount(FjUpgradeVipWebActivity.this, vipId, "vip", 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(getSelf(), "支付失败！");
                        }
                        // Reached after both a normal start and a caught exception, so the loading
                        // screen closes either way.
                        FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                    }
                });
                return;
            }

            // The second listener runs when the check is not passed, and it closes the loading
            // screen.
            FjRealNameActivity.checkAuthThen(getSelf(), new PayClickListener(FjUpgradeVipWebActivity.this, vipId), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }
            });

        }


        /**
         * 支付
         *
         * @param vipId   vipId
         * @param payType 支付方式
         */
        @JavascriptInterface
        public void pay2(String vipId, String payType) {
            // Same as pay3 with discount 0.
            payVip(vipId, 0, payType);
        }

        /**
         * 支付
         *
         * @param vipId    vipId
         * @param discount 折扣
         * @param payType  支付方式
         */
        @JavascriptInterface
        public void pay3(String vipId, int discount, String payType) {
            payVip(vipId, discount,payType);
        }
    }

    /**
     * Shared by pay2 and pay3. It shows the loading screen, creates an order with the given
     * discount, then hands the order id to requestPay. It uses the same auth rule as pay, and
     * VipClickListener defers the call when a real-name check is needed.
     */
    private void payVip(String vipId, int discount, String payType) {
        if (signed) {
            DialogUtil.showMessageDialog(getSelf(), "您已经是终身会员，不需要再次充值！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            return;
        }
        // Checked before the loading screen starts, so an early return leaves nothing to dismiss.
        if (vipId == null || payType == null) {
            return;
        }
        FjVideoLoadingActivity.start(getSelf());

        if (!BaseApplication.sEnabled || (initEntity != null && initEntity.getCoerce_auth() == 0)) {
            ApiRequests.createPayOrder(getSelf(), vipId, source, discount, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {
                @Override
                public void onError(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                    super.onError(response);
                    ToastUtil.show(getSelf(), "支付失败！");
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }

                @Override
                public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getSelf())) {
                            FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                            return;
                        }
                        // On success the loading screen stays up here; requestPay closes it once
                        // payment is handed off.
                        requestPay(response.body().getData().getOrder_id(), discount, payType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getSelf(), "支付失败！");
                    }
                }
            });
        } else {
            // VipClickListener keeps discount and payType so the deferred order reaches requestPay
            // with the same values.
            FjRealNameActivity.checkAuthThen(getSelf(), new VipClickListener(this, vipId, discount, payType), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }
            });
        }
    }

    /**
     * Asks the server for a payment token for the order. Callers must pass a non-null payType,
     * because it is compared with equals. For "alipay" the token is handed to AlipayHelper; for
     * any other type it is opened as a URL in FjPayWebActivity titled "订单支付".
     */
    public void requestPay(String orderId, int discount, String payType) {
        ApiRequests.payOrder(this, orderId, payType, discount, new ResponseCallback<FjHttpEntity<FjPayEntity>>() {

            @Override
            public void onSuccess(Response<FjHttpEntity<FjPayEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                        return;
                    }
                    FjWebEntity webEntity = new FjWebEntity();
                    webEntity.setTitle("订单支付");
                    webEntity.setUrl(response.body().getData().getToken());
                    if (payType.equals("alipay")) {
                        // HTML-escaped ampersands are restored first, for example "a=1&amp;b=2"
                        // becomes "a=1&b=2".
                        alipayHelper.pay(getSelf(), response.body().getData().getToken().replace("&amp;", "&"), new AlipayHelper.PayCallback() {
                            @Override
                            public void onResult(boolean status) {
                                FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                                if (status) {
                                    // 刷新重新获取一下优惠券的使用状态
                                    loadCoupons();
                                    DialogUtil.showPaySuccess(getSelf(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                } else {
                                    DialogUtil.showPayFailed(getSelf(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                        FjPayWebActivity.start(getSelf(), webEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(getSelf(), "支付失败！");
                }
            }

        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @JavascriptInterface
    public void loadUrl() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Walks back through the page history first, and closes the activity only when the history is
     * empty.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another screen returning this request code means coupon state may have changed, so the
        // list is fetched again.
        if (requestCode == ErrorCodes.REQUEST_REFRESH_COUPONS) {
            loadCoupons();
        }
    }


}
