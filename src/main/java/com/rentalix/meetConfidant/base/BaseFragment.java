package com.rentalix.meetConfidant.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.view.ActivityPublicView;

/**
 * Base of every page fragment. The view is inflated from getLayoutId into rootView; once it is
 * created the shared title bar is wired through ActivityPublicView, then initView runs before
 * initData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    private String pageName;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityPublicView.publicView(this);
        initView();
        loadData();
    }

    /**
     * Runs initData once the view is ready. BaseFragment2 may put it off until the page is visible.
     */
    void loadData() {
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onPageShow();
        }
    }

    @Override
    public void onClick(View v) {
    }

    //页面名，分页标签的标题
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTitle() {
        return null;
    }

    //标题
    public String getSubtitle() {
        return "";
    }

    //true 隐藏标题栏底部分割线
    public boolean isNeedLogin() {
        return false;
    }

    //右侧标题
    public String getHintText() {
        return "";
    }

    //1 白色标题、白色返回键、透明标题栏
    public int getEmptyLayoutId() {
        return 0;
    }

    //页面被选中显示时
    public void initListener() {
    }

    //分页被选中时
    public void onRefresh2() {
    }

    //分页被切走时
    public void onNetworkRetry() {
    }

    //重新加载页面数据
    public void onLazyLoad() {
        initData();
    }

    //隐藏后重新显示时
    public void onPageShow() {
    }

    //会员信息更新
    public void handleVipInfo(FjHttpEntity<FjVipEntity> fjHttpEntity) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) view.setOnClickListener(this);
        }
    }

    protected void loadImage(ImageView imageView, String url) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadImage(ImageView imageView, int resId) {
        Glide.with(this).load(resId).into(imageView);
    }

    /**
     * type 1 is an emoji image, which may be a GIF. Glide detects and animates GIFs by itself, so
     * every type loads the same way.
     */
    protected void loadImageWithType(ImageView imageView, String url, int type) {
        Glide.with(this).load(url).into(imageView);
    }

    protected void loadAvatar(ImageView imageView, String url) {
        Glide.with(this).load(url).circleCrop().into(imageView);
    }
}
