/*
 * Shows a payment page in a WebView, either from a URL or from HTML content wrapped with a default
 * stylesheet, and lets the page report back through a JavaScript bridge named yysdk. A payNotify
 * call from the page either marks the payment done at once or asks the server for the order status
 * through queryPayResult. Both paths set the shared paid flag, so only the first outcome shows a
 * dialog, and that dialog's button closes the screen. RESULT_CODE_PAY_SUCCESS is set only when the
 * caller passed an id through startWithId. initData must run before initView, which uses the
 * entity and WebView it sets up.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjOrderQueryEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.TitleBar;
import com.yueguan.lahsbd.R;
import util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FjPayWebActivity extends BaseSwipeBackActivity {

    /**
     * Order id passed by startWithId; when it is empty or absent, a successful payment sets no
     * activity result.
     */
    private String extraId;
    WebView webView;

    FjWebEntity webEntity = null;

    /**
     * Wraps an HTML fragment in a full document whose style caps images at the view width and sets
     * the background, line height and font stack; used only for content loaded without a URL.
     */
    private String wrapHtml(String str) {
        String styleCss = "<html><head>" +
                "<style>" +
                "img{max-width: 100%!important;height:auto!important;}" +
                "body{background:" +
                "#fff;position: relative;" +
                "line-height:1.6;" +
                "font-family:Microsoft YaHei," +
                "Helvetica,Tahoma,Arial," +
                "\\5FAE\\8F6F\\96C5\\9ED1,sans-serif" +
                "}" +
                "</style></head><body>";
        String preFix = "</body></html>";
        return styleCss + str + preFix;
    }

    /**
     * Set once a success or failure outcome has been handled; payNotify, queryPayResult and its
     * callback all return early when it is true, so repeated notifications or late server replies
     * show no second dialog.
     */
    boolean paid = false;
    // Intent extra key for the web entity
    public static String EXTRA_ENTITY;


    /**
     * Needs an Activity context, because it casts to Activity to start for a result with
     * REQUEST_CODE_PAY_WEB.
     */
    public static void start(Context context, FjWebEntity entity) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ENTITY, entity);
        intent.setClass(context, FjPayWebActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_CODE_PAY_WEB);
    }

    /**
     * Same as start but also passes an id, and that id is what enables the success result code.
     */
    public static void startWithId(Context context, FjWebEntity entity, String id) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ENTITY, entity);
        intent.putExtra("id", id);
        intent.setClass(context, FjPayWebActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.REQUEST_CODE_PAY_WEB);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_web_fj;
    }

    @Override
    public void initView() {
        // A URL wins over inline content; when both are null, nothing is loaded.
        if (webEntity.getUrl() != null) {
            webView.loadUrl(webEntity.getUrl());
        } else if (webEntity.getContent() != null) {
            webView.loadDataWithBaseURL(null, wrapHtml(webEntity.getContent()), "text/html", "utf-8", null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        // The entity must be read first because the title and initView both dereference it.
        readIntent();
        TitleBar t = new TitleBar(findViewById(R.id.titlebar));
        t.enableBackToFinish(this);
        t.setTitle(webEntity.getTitle());
        webView = (WebView) findView(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsBridge to page scripts under the name yysdk; this needs JavaScript enabled on
        // the line above.
        webView.addJavascriptInterface(new JsBridge(), "yysdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                Log.e("webUrl", s + "");
                // Every navigation is handled here and true is returned, so the WebView never
                // loads a URL on its own. URLs on the matched payment host are reloaded with a
                // Referer header built from the URL. Other http or https URLs load as they are.
                // Anything else goes to the system as an ACTION_VIEW intent, and a failure to find
                // a handler is only logged.
                if (s.matches("https://wx[.]tenpay[.]com/.*")) {
                    Map<String, String> extraHeaders;
                    try {
                        extraHeaders = new HashMap<>();
                        // Turning "//" into a backslash first stops the scheme separator from
                        // counting as a path start. The regex then removes everything through
                        // "&redirect_url=" and any path that begins with a single "/", leaving the
                        // redirect target's scheme and host.
                        String referer = s.replace("//", "\\").replaceAll("((.*[&]redirect_url[=])|([/][^/].*))", "");
                        extraHeaders.put("Referer", referer);
                        webView.loadUrl(s, extraHeaders);
                    } catch (Exception e) {
                        // If building the header throws, the same URL is loaded without it.
                        webView.loadUrl(s);
                    }
                } else if (s.matches("http.?://.*")) {
                    view.loadUrl(s);

                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }

    /**
     * The entity extra is required, since initData and initView dereference it; the id extra is
     * optional.
     */
    public void readIntent() {
        extraId = getIntent().getStringExtra("id");
        webEntity = (FjWebEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
    }

    public class JsBridge {

        @JavascriptInterface
        public void payNotify(String orderId) {
            // The literal orderId "aa" counts as an immediate success without a server query; any
            // other id is checked with queryPayResult.
            if (paid) return;
            if (orderId.equals("aa")) {
                Log.e("payCourseResults_wx", "PaySuccess");
                if (!StringUtils.isEmpty(extraId)) {
                    setResult(ErrorCodes.RESULT_CODE_PAY_SUCCESS);
                }
                paid = true;
                DialogUtil.showPaySuccess(getSelf(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            } else {
                queryPayResult(orderId);
            }
        }

        @JavascriptInterface
        public void closeWeb() {
            finish();
        }

        @JavascriptInterface
        public void alert(String msg) {
            DialogUtil.showMessageDialog(getSelf(),msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    /**
     * Asks the server for the order status and reacts once. Status "2" shows success and sets the
     * result code when an id was given; any status other than "1" or "2" shows failure, and both
     * of these set paid. Status "1" leaves paid false, so a later payNotify can query again.
     */
    public void queryPayResult(String orderId) {
        if (paid) return;
        ApiRequests.getOrderStatus(this, orderId, new ResponseCallback<FjHttpEntity<FjOrderQueryEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjOrderQueryEntity>> response) {
                try {
                    // Checked again because the flag may have been set while the request was in
                    // flight.
                    if (paid) return;
                    // A true return means the base handler dealt with the response, so nothing
                    // more happens here.
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    // status "1" means the order is still pending
                    if (!"1".equals(response.body().getData().getStatus())) {
                        if ("2".equals(response.body().getData().getStatus())) {
                            Log.e("payCourseResults_wx", "PaySuccess");
                            if (!StringUtils.isEmpty(extraId)) {
                                setResult(ErrorCodes.RESULT_CODE_PAY_SUCCESS);
                            }
                            paid = true;
                            DialogUtil.showPaySuccess(getSelf(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        } else {
                            paid = true;
                            Log.e("payCourseResults_wx", "PayError");
                            DialogUtil.showPayFailed(getSelf(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
