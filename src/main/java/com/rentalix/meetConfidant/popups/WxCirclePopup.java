/*
 * Shows a small popup of like, share and report actions next to an anchor view and forwards taps
 * to a WxCircleListener. The popup is inflated and wired in the constructor, placed by
 * showAsDropDown, and closed through onDismiss after any tap. When the stored token is an empty
 * string, the login dialog is shown instead and the listener is not called.
 */
package com.rentalix.meetConfidant.popups;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

/**
 * 朋友圈条目的喜欢、分享、举报弹窗
 */
public class WxCirclePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;

    private ImageView likeIcon;

    private View likeButton;
    private View shareButton;
    private View reportButton;
    private WxCircleListener listener;

    public WxCirclePopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_wx_circle, null);
        // The popup is focusable and sized to its content; the BitmapDrawable background lets
        // outside touches dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        likeButton = contentView.findViewById(R.id.like);
        shareButton = contentView.findViewById(R.id.share);
        reportButton = contentView.findViewById(R.id.report);
        likeIcon = contentView.findViewById(R.id.iv_like);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    /**
     * The liked icon depends on the skin setting: skin 0 uses one drawable and any other value the
     * girl variant; not liked uses the plain icon.
     */
    public void setLiked(boolean liked) {
        if (likeIcon != null) {
            if (liked) {
                if(AppPrefs.getSkin(context)==0){
                    likeIcon.setImageResource(R.mipmap.fj_ic_fun_liked);
                }else{
                    likeIcon.setImageResource(R.mipmap.fj_ic_fun_liked_girl);
                }
            } else {
                likeIcon.setImageResource(R.mipmap.ic_fun_like);
            }
        }
    }

    public void setListener(WxCircleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Login is checked before any action. The listener is then called without a null check, so
        // setListener must come first.
        if("".equals(AppPrefs.getToken(context))){
            DialogUtil.showLoginDialog(context);
            onDismiss();
            return;
        }
        if (v == likeButton) {
            listener.onLike();
        } else if (v == shareButton) {
            listener.onShare();
        } else if (v == reportButton) {
            listener.onReport();
        }
        onDismiss();
    }


    @Override
    public void onDismiss() {
        // Also the PopupWindow.OnDismissListener method; here it closes the window directly.
        popupWindow.dismiss();

    }

    public void showAsDropDown(View anchorView) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural width before it is
        // shown.
        popupWindow.getContentView().measure(0, 0);
        // Places the popup to the left of the anchor: x = anchorX - width - 8dp, y = anchorY -
        // 1dp. For example, an anchor at x 900 with width 300 at density 3 gives x = 900 - 300 -
        // 24 = 576.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - popupWindow.getContentView().getMeasuredWidth() - ScreenUtil.dp2px(context, 8), location[1] - ScreenUtil.dp2px(context, 1));
    }

    public interface WxCircleListener {
        void onLike();

        void onShare();

        void onReport();
    }
}
