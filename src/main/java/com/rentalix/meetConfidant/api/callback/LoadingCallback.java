/*
 * Response callback that shows a modal spinner dialog for the life of a request. The dialog is
 * built on the given Activity at construction, shown in onStart and dismissed in onFinish; data
 * handling is left to subclasses.
 */
package com.rentalix.meetConfidant.api.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.request.base.Request;

/**
 * <p>描述：显示加载对话框</p>
 */
public abstract class LoadingCallback<T> extends ResponseCallback<T> {
    private ProgressDialog progressDialog;

    public LoadingCallback(Activity activity) {
        super();
        initDialog(activity);
    }


    /**
     * 初始化Loading
     */
    private void initDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);//设置外视图不可点击
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The isShowing checks keep a reused callback from showing the dialog twice or dismissing
        // a hidden one.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
