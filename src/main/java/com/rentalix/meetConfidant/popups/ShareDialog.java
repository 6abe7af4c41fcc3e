/*
 * Shows a bottom sheet with QQ, WeChat and WeChat Moments share targets. When built with an
 * FjInvitationEntity, each target shares that invitation directly through ShareHelper with the
 * target app's package name. Otherwise the matching ShareListener method is called, if a listener
 * is set. Cancel and every target tap close the dialog.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.entity.FjInvitationEntity;
import com.rentalix.meetConfidant.tool.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yueguan.lahsbd.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Window window;
    private Context context;

    private TextView cancelButton;
    private View qqButton;
    private View wxCircleButton;
    private View wxButton;
    private ShareListener listener;

    /**
     * Non-null only through the invitation constructor; it decides between direct sharing and the
     * listener.
     */
    private FjInvitationEntity invitation = null;


    public ShareDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    /**
     * Runs from onCreate after setContentView: anchors the window at the bottom with full width,
     * then wires the four buttons.
     */
    private void setupViews() {
        window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        cancelButton = findViewById(R.id.cancel);
        qqButton = findViewById(R.id.share_qq);
        wxCircleButton = findViewById(R.id.share_wxcircle);
        wxButton = findViewById(R.id.share_wx);
        cancelButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);

        // The Moments button is made visible only when the public handler has a share config;
        // otherwise it keeps its layout visibility.
        if (BaseApplication.sPublicHandler.getShareConfig() != null) {
            wxCircleButton.setVisibility(View.VISIBLE);
            wxCircleButton.setOnClickListener(this);
        }
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel returns early, so it dismisses once and skips the share switch.
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.share_qq:
                if (invitation != null) {
                    // QQ passes no SHARE_MEDIA and true as the last argument, while the WeChat
                    // targets pass true only when there is no share config.
                    ShareHelper.shareInvitation(context, null, "com.tencent.mobileqq",
                            invitation, true);
                } else if (listener != null) {
                    listener.onQqShare();
                }
                break;
            case R.id.share_wxcircle:
                if (invitation != null) {
                    ShareHelper.shareInvitation(context, SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm",
                            invitation, BaseApplication.sPublicHandler.getShareConfig() == null);
                } else if (listener != null) {
                    listener.onWxCircleShare();
                }
                break;
            case R.id.share_wx:
                if (invitation != null) {
                    ShareHelper.shareInvitation(context, SHARE_MEDIA.WEIXIN, "com.tencent.mm",
                            invitation, BaseApplication.sPublicHandler.getShareConfig() == null);
                } else if (listener != null) {
                    listener.onWxShare();
                }
                break;
        }
        // Reached by every share target, whether or not anything was shared.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_share_app_fj);
        setupViews();
    }

    /**
     * Routes through the themed constructor, then sets context and invitation, which onClick
     * reads.
     */
    public ShareDialog(@NonNull Context context, FjInvitationEntity invitation) {
        this(context, R.style.DialogTheme);
        this.context = context;
        this.invitation = invitation;
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface ShareListener {
        void onWxShare();

        void onWxCircleShare();

        void onQqShare();
    }
}
