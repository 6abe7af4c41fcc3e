/*
 * Hint screen that asks the user to continue sharing inside another app, then launches that app by
 * package when they tap continue. Both static starters look up the CopyApp whose id matches in the
 * serialized init entity. Either starter may hand the file off instead of showing the screen:
 * start through the public handler's shareWeChat, shareAndStart through ShareUtil with the given
 * SHARE_MEDIA. When the screen opens, onCreate finds the views first, then initContent repeats the
 * id lookup to fill the text.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppPrefs;

import util.StringUtils;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseActivity2;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.tool.ShareUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yueguan.lahsbd.R;

public class FjShareHintActivity extends BaseActivity2 implements View.OnClickListener {

    View layerLine,closeView;
    LinearLayout pagesLayout;
    TextView continueButton,contentText;
    /**
     * Only packageName has an initializer. appId and fileName start null, and initContent
     * overwrites packageName with the extra, which is null when start was used.
     */
    String appId,fileName,packageName = "";

    /**
     * Set by initContent. It stays null when no entry matches, and continue then does nothing
     * unless a packageName was passed.
     */
    FjInitEntity.CopyApp selectedApp;

    /**
     * The hint screen is not started when the matched app's shareWeChat returns false. If no
     * entry matches or loading fails, it starts without calling shareWeChat.
     */
    public static void start(Context context, String id,String fileName,Object file) {
        Intent intent = new Intent();
        // NEW_TASK lets this be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, FjShareHintActivity.class);
        intent.putExtra("app_id", id);
        intent.putExtra("file", fileName);
        FjInitEntity.CopyApp selectedApp = null;
        try {
            // A null entity or list throws inside the try, and so does any exception from
            // shareWeChat. The empty catch then falls through and starts the screen.
            FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(context,FjInitEntity.className);
            for (FjInitEntity.CopyApp app:entity.getCopy_app()){
                // The first entry with an equal id wins. An entry with a null id throws here and
                // ends the search in the catch.
                if (app.getId().equals(id)){
                    selectedApp = app;
                    break;
                }
            }
            if (selectedApp != null){
                if (!BaseApplication.sPublicHandler.shareWeChat(context,selectedApp.getName(),selectedApp.getAction(),file)){
                    return;
                }
            }
        } catch (Exception e) {
        }
        context.startActivity(intent);
    }

    /**
     * When an entry matches and shareMedia is non-null, the file goes to ShareUtil.shareToPlatform
     * and the hint screen is not started. Otherwise the screen starts with packageName in its
     * intent. The matched entry only decides which path is taken; it is not passed on.
     */
    public static void shareAndStart(Context context, String id,String fileName,Object file, SHARE_MEDIA shareMedia,String packageName) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, FjShareHintActivity.class);
        intent.putExtra("app_id", id);
        intent.putExtra("file", fileName);
        intent.putExtra("packageName",packageName);
        FjInitEntity.CopyApp selectedApp = null;
        try {
            FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(context,FjInitEntity.className);
            for (FjInitEntity.CopyApp app:entity.getCopy_app()){
                if (app.getId().equals(id)){
                    selectedApp = app;
                    break;
                }
            }
            if (selectedApp != null && shareMedia != null){
                ShareUtil.shareToPlatform(context, shareMedia, file, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Picks one of two toasts, depending on whether the error message contains
                        // "2008". A null message always gets the generic failure toast.
                        ToastUtil.show(context,throwable.getMessage() != null && throwable.getMessage().contains("2008")?"未安装微信":"分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
                return;
            }
        } catch (Exception e) {
        }
        context.startActivity(intent);
    }

    /**
     * Must run after initViews because it writes to contentText. If no entry is found, contentText
     * keeps the text set by the layout.
     */
    public void initContent(){
        appId = getIntent().getStringExtra("app_id");
        fileName = getIntent().getStringExtra("file");
        packageName = getIntent().getStringExtra("packageName");
        try {
            FjInitEntity entity = (FjInitEntity) AppPrefs.loadSerializable(this,FjInitEntity.className);
            for (FjInitEntity.CopyApp app:entity.getCopy_app()){
                if (app.getId().equals(appId)){
                    selectedApp = app;
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (selectedApp == null){
            return;
        }
        contentText.setText("由于"+selectedApp.getName()+"分享限制，请点击继续分享后，到"+selectedApp.getName()+"上传视频来分享");
    }

    public void initViews(){
        layerLine = findViewById(R.id.layer_line);
        pagesLayout = findViewById(R.id.pages);
        continueButton = findViewById(R.id.continues);
        contentText = findViewById(R.id.tv_content);

        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);
        pagesLayout.setOnClickListener(this);
        layerLine.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    /**
     * Unlike FjOpenAppActivity.openApp, this neither finishes the screen nor catches exceptions.
     * Closing the screen is left to the delayed finish in onClick.
     */
    public void openAppByPackage(String packageName){
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null){
            startActivity(intent);
        } else {
            ToastUtil.show(this,"未安装该应用");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_share_hint_fj);
        initViews();
        initContent();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition on every finish, including
        // the delayed one after continue.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // pagesLayout and layerLine also send clicks here, but they match no branch, so tapping
        // them does nothing.
        if (closeView == v){
            finish();
        }else if (continueButton == v){
            if (!StringUtils.isEmpty(packageName)){
                openAppByPackage(packageName);
            }else {
                // With no packageName and no matched app, continue does nothing and the screen
                // stays open.
                if (selectedApp == null){
                    return;
                }
                openAppByPackage(selectedApp.getAction());
            }
            // The screen closes one second after the launch attempt, even when the app was missing
            // and only the toast was shown.
            continueButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }
    }
}
