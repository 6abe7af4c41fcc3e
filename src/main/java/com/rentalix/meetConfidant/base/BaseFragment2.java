package com.rentalix.meetConfidant.base;

import androidx.fragment.app.Fragment;

import visibility.VisibilityListener;

/**
 * A page fragment that knows when it is visible to the user: resumed, not hidden, the selected
 * page of its pager, and its parent fragment not hidden. With isLazyLoadEnabled, initData is put
 * off until the page is first visible. The VisibilityListener is told each change; the checks run
 * on the fragment's own lifecycle and on the page hooks its host calls (initListener when shown,
 * onRefresh2 when selected, onNetworkRetry when left).
 */
public abstract class BaseFragment2 extends BaseFragment {

    private boolean dataPending;

    private boolean lastVisible;

    private VisibilityListener visibilityListener;

    public boolean isLazyLoadEnabled() {
        return false;
    }

    public String getTabTitle() {
        return getPageName();
    }

    public boolean isFragmentVisible() {
        Fragment parent = getParentFragment();
        return isResumed() && !isHidden() && getUserVisibleHint()
                && (parent == null || !parent.isHidden());
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    void loadData() {
        dataPending = true;
        if (!isLazyLoadEnabled()) {
            loadPendingData();
        }
    }

    private void loadPendingData() {
        if (dataPending && getView() != null) {
            dataPending = false;
            initData();
        }
    }

    private void checkVisibility(boolean visible) {
        if (visible) {
            loadPendingData();
        }
        if (visible != lastVisible) {
            lastVisible = visible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility(isFragmentVisible());
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isFragmentVisible());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(isFragmentVisible());
    }

    @Override
    public void initListener() {
        super.initListener();
        checkVisibility(isFragmentVisible());
    }

    @Override
    public void onRefresh2() {
        super.onRefresh2();
        checkVisibility(isFragmentVisible());
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        checkVisibility(isFragmentVisible());
    }
}
