/*
 * Sets up the shared title bar and status-bar spacer in activity and fragment layouts, and puts a
 * login check in front of click handling. Each static publicView overload looks up optional views
 * by id, skips any that are absent, and fills them from getters on the host: the back action,
 * title texts, divider visibility and the spacer height. When the host's chosen getter returns 1,
 * the bar is restyled as transparent with white text. An instance holds a context and a delegate
 * listener, and views bound through mySetOnClick reach that delegate only after the login check.
 */
package com.rentalix.meetConfidant.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.base.BaseActivity;
import com.rentalix.meetConfidant.base.BaseBackActivity;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.yueguan.lahsbd.R;

import java.util.HashSet;

import app.prefs.AppPrefs;

public class ActivityPublicView {

    /**
     * Index 1 (white) is what the transparent-bar branches apply to both title texts.
     */
    public static int[] color = {Color.parseColor("#3e3e3e"), Color.parseColor("#ffffff")};

    /**
     * Receives every click that passes the login check in onClickListener.
     */
    private View.OnClickListener activityOnClick;

    /**
     * Used for the token lookup and as the owner of the login dialog, so it must be set before any
     * gated click fires.
     */
    private Context context;

    public ActivityPublicView(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.activityOnClick = onClickListener;
    }

    /**
     * Back icon finishes the activity, the spacer's minimum height becomes the status-bar height,
     * and titles come from getTag and getPageName.
     */
    public static void publicView(final BaseActivity activity) {
        //===================返回键逻辑================
        ImageView backView = activity.findViewById(R.id.iv_back);
        if (backView != null)
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        //=================状态栏高度逻辑==================
        View view = activity.findViewById(R.id.v_activity_top);
        if (view != null) {
            BaseApplication application = (BaseApplication) activity.getApplicationContext();
            view.setMinimumHeight(BaseApplication.getStatusBarHeight(activity));
        }
        //================标题栏逻辑===============
        TextView titleView = activity.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(activity.getTag());
        }
        View topLine = activity.findViewById(R.id.top_line);
        if (topLine != null) {
            // The divider under the bar is hidden when isSwipeEnabled returns true and shown
            // otherwise.
            topLine.setVisibility(activity.isSwipeEnabled() ? View.GONE : View.VISIBLE);
        }
        TextView rightTitle = activity.findViewById(R.id.tv_title_right);
        if (rightTitle != null) {
            rightTitle.setText(activity.getPageName());
        }
        View titleBar = activity.findViewById(R.id.titlebar);
        // A menu id of 1 selects the transparent style: background #00000000 (alpha 0) lets
        // content show through, while the title texts and the back icon switch to white so they
        // stay visible.
        if (activity.getMenuId() == 1 && titleBar != null) {
            titleView.setTextColor(color[1]);
            rightTitle.setTextColor(color[1]);
            backView.setImageResource(R.mipmap.fj_ic_nav_back_white);
            titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    //===================需要登录检查的按键============
    private HashSet<View> needLogin = new HashSet<>();

    /**
     * A null array or null entries are ignored, so callers may pass views that a layout lacks.
     */
    public void addNeedLogin(View... views) {
        if (views == null) return;
        for (View view : views)
            if (view != null) needLogin.add(view);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view in needLogin goes to the delegate only when the stored token is not the empty
            // string; otherwise the login dialog opens and the delegate is not called, so the
            // click is dropped. All other views, and a null view, go straight to the delegate.
            if (v != null && needLogin.contains(v))
                if ("".equals(AppPrefs.getToken(context)))
                    DialogUtil.showLoginDialog(context);
                else activityOnClick.onClick(v);
            else activityOnClick.onClick(v);
        }
    };

    /**
     * Any view not registered with addNeedLogin still gets this listener but passes through to the
     * delegate unchecked.
     */
    public void mySetOnClick(View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Same steps as the BaseActivity overload, but some views come from findView, and the texts,
     * divider and style come from getSubtitle, getTitle2, isTransparent and getBarColor.
     */
    public static void publicView(final BaseSwipeBackActivity activity) {
        //===================返回键逻辑================
        ImageView backView = (ImageView) activity.findView(R.id.iv_back);
        if (backView != null)
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        //=================状态栏高度逻辑==================
        View view = activity.findViewById(R.id.v_activity_top);
        if (view != null) {
            BaseApplication application = (BaseApplication) activity.getApplicationContext();
            view.setMinimumHeight(BaseApplication.getStatusBarHeight(activity));
        }
        //================标题栏逻辑===============
        TextView titleView = (TextView) activity.findView(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(activity.getSubtitle());
        }
        View topLine = activity.findViewById(R.id.top_line);
        if (topLine != null) {
            topLine.setVisibility(activity.isTransparent() ? View.GONE : View.VISIBLE);
        }
        TextView rightTitle = (TextView) activity.findView(R.id.tv_title_right);
        if (rightTitle != null) {
            rightTitle.setText(activity.getTitle2());
        }
        View titleBar = activity.findViewById(R.id.titlebar);
        if (activity.getBarColor() == 1 && titleBar != null) {
            titleView.setTextColor(color[1]);
            rightTitle.setTextColor(color[1]);
            backView.setImageResource(R.mipmap.fj_ic_nav_back_white);
            titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * A fragment cannot finish itself, so the back icon is hidden instead. The status-bar height
     * is taken from the host activity, and getEmptyLayoutId returning 1 selects the transparent
     * style.
     */
    public static void publicView(final BaseFragment fragment) {
        //===================返回键逻辑================
        ImageView backView = (ImageView) fragment.findView(R.id.iv_back);
        if (backView != null) backView.setVisibility(View.GONE);
        //=================状态栏高度逻辑==================
        View view = fragment.findView(R.id.v_activity_top);
        if (view != null) {
            BaseApplication application = (BaseApplication) fragment.getActivity().getApplicationContext();
            view.setMinimumHeight(BaseApplication.getStatusBarHeight(fragment.getActivity()));
        }
        //================标题栏逻辑===============
        TextView titleView = (TextView) fragment.findView(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(fragment.getSubtitle());
        }
        View topLine = fragment.findView(R.id.top_line);
        if (topLine != null) {
            // Here isNeedLogin controls the divider: true hides it.
            topLine.setVisibility(fragment.isNeedLogin() ? View.GONE : View.VISIBLE);
        }
        TextView rightTitle = (TextView) fragment.findView(R.id.tv_title_right);
        if (rightTitle != null) {
            rightTitle.setText(fragment.getHintText());
        }
        View titleBar = fragment.findView(R.id.titlebar);
        if (fragment.getEmptyLayoutId() == 1 && titleBar != null) {
            titleView.setTextColor(color[1]);
            rightTitle.setTextColor(color[1]);
            backView.setImageResource(R.mipmap.fj_ic_nav_back_white);
            titleBar.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Only the status-bar spacer is adjusted. The title bar and back icon are left to the activity
     * itself.
     */
    public static void publicView(final BaseBackActivity activity) {
        //=================状态栏高度逻辑==================
        View view = activity.findViewById(R.id.v_activity_top);
        if (view != null) {
            BaseApplication application = (BaseApplication) activity.getApplicationContext();
            view.setMinimumHeight(BaseApplication.getStatusBarHeight(activity));
        }
    }


    /**
     * For an inflated view not tied to a host class. The spacer is searched inside the given view
     * only, and the context supplies the status-bar height.
     */
    public static void publicView(Context context, View view) {
        //=================状态栏高度逻辑==================
        View v = view.findViewById(R.id.v_activity_top);
        if (v != null) {
            BaseApplication application = (BaseApplication) context.getApplicationContext();
            v.setMinimumHeight(BaseApplication.getStatusBarHeight(context));
        }
    }
}
