/*
 * Shows a web page whose URL and title come from the launching intent. Links starting with http or
 * https stay inside the WebView, and other schemes are handed to the system.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.yueguan.lahsbd.R;

public class FjWebActivity extends BaseSwipeBackActivity {

    private String url;
    private String title;
    private WebView webView;
    private TextView titleView;


    public static void start(Context context, String url, String title) {
        // Starts from the given context directly, passing the URL and title as the "url" and
        // "title" extras.
        context.startActivity(new Intent(context, FjWebActivity.class).putExtra("url", url).putExtra("title",title));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_fj;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Relies on initData having already found webView and titleView.
        webView.loadUrl(url);
        titleView.setText(title);
    }

    @Override
    public void initData() {
        webView = findView(R.id.webview);
        titleView = findView(R.id.tv_title);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.matches("http.?://.*")) {
                    /*返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器*/
                    view.loadUrl(url);
                } else {
                    try {
                        Intent webIntent = new Intent();
                        // Other schemes are sent as an Intent carrying only the URI. If nothing
                        // can handle it, the exception is printed.
                        webIntent.setData(Uri.parse(url));
                        startActivity(webIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns true in every case, so the WebView never follows a link on its own; this
                // method decides each navigation.
                return true;
            }
        });

    }

}
