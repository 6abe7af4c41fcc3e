/*
 * Shows the user agreement or the privacy policy in a WebView, selected by the int "type" extra.
 * onCreate sets orientation, makes the status bar transparent, inflates the layout, then calls
 * initView before initData, because initData uses the title and WebView that initView looks up.
 * The back key steps back through the WebView's history before it closes the screen.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ImmersiveUtil;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

public class FjAgreementWebActivity extends AppCompatActivity {
    WebView webView;

    TextView titleView;

    int type;
    String agreementTitle;
    String content;
    FjInitEntity initEntity = null;

    /**
     * Wraps an HTML fragment in a full page whose style scales images down to the view width and
     * sets line height and fonts.
     */
    private String wrapHtml(String source) {
        return "<html><head><style>img{max-width: 100%!important;height:auto!important;}body{background:#fff;position: relative;line-height:1.6;font-family:Microsoft YaHei,Helvetica,Tahoma,Arial,\\5FAE\\8F6F\\96C5\\9ED1,sans-serif}</style></head><body>"
                + source + "</body></html>";
    }

    /**
     * NEW_TASK allows this to be started from a non-activity context such as the application.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, FjAgreementWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int getLayoutId() {
        return R.layout.activity_agreement_web_fj;
    }

    public void initData() {
        // A missing extra gives -1, which matches neither branch below.
        type = getIntent().getIntExtra("type", -1);
        try {
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(FjAgreementWebActivity.this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 0 loads the user agreement page, 1 the privacy policy, and each sets its matching title.
        if (type == 0){
            webView.loadUrl("https://h5.agreement.example/app/portal?id=3");
            agreementTitle = "用户协议";
        } else if (type == 1){
            webView.loadUrl("https://h5.agreement.example/app/portal?id=63");
            agreementTitle = "隐私政策";
        }

        // With any other type the title is null and no page is loaded.
        titleView.setText(agreementTitle);
        if (content != null) {
            webView.loadDataWithBaseURL(null, wrapHtml(content), "text/html", "utf-8", null);
        }
    }

    public void initView() {
        View rootView = findViewById(R.id.v_activity_top);
        BaseApplication application = (BaseApplication) getApplicationContext();
        // A minimum height equal to the status bar keeps the content below the transparent status
        // bar.
        rootView.setMinimumHeight(BaseApplication.getStatusBarHeight(FjAgreementWebActivity.this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时按默认处理，取消加载
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 上透明或浮动的页面不能固定方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ScreenUtil.isTranslucentOrFloating(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Orientation is requested before super.onCreate, and the Android 8.0 check above falls
        // back to unspecified for translucent or floating windows.
        super.onCreate(savedInstanceState);
        ImmersiveUtil.applyTransparentStatusBar(this);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key.
        if (keyCode == 4 && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
