/*
 * Shows the sign-in rules page in a WebView. initData turns on JavaScript and exposes a bridge
 * named "lb" whose close() finishes this screen. initView then loads the sign_in address taken
 * from the cached init entity.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;
import util.StringUtils;

public class FjSignRulesActivity extends BaseSwipeBackActivity {


    private WebView webView;


    public static void start(Context context) {
        Intent intent = new Intent(context, FjSignRulesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_rules_fj;
    }

    /**
     * Needs initData to have run first, because webView is assigned there. With no cached entity
     * or an empty sign_in value nothing is loaded, and exceptions are printed and dropped.
     */
    @Override
    public void initView() {
        try {
            FjInitEntity initEntity = AppPrefs.getInitEntity(this);

            if (initEntity == null) {
                return;
            }

            if (!StringUtils.isEmpty(initEntity.getSign_in())) {
                webView.loadUrl(initEntity.getSign_in());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

        webView = (WebView) findView(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsCloseBridge(), "lb");
    }

    public class JsCloseBridge {
        @JavascriptInterface
        public void close() {
            FjSignRulesActivity.this.finish();
        }
    }

}
