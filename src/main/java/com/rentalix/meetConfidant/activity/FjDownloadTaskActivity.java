/*
 * Shows a paged list of apps the user can download, fetched with ApiRequests.getAppDownloadList
 * and fed into RecyclerViewTool. Each row's button comes from the server's is_down value plus two
 * local checks. One checks whether an APK named after the MD5 of its URL exists in the app's
 * external downloads folder. The other checks whether the package has a launch intent. A click
 * starts a DownloadHelper download, launches the app, or reports a new is_down value through
 * reportAppInfo; a successful report updates the cached entity and redraws its row. The install
 * path is finished in onResume through pendingInstall and pendingAppId.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.okdownload.DownloadTask;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjAppDownEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.Md5Util;
import com.rentalix.meetConfidant.tool.AdUrlOpener;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.download.DownloadHelper;
import com.rentalix.meetConfidant.tool.download.DownloadListener;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.io.File;
import java.util.List;

public class FjDownloadTaskActivity extends BaseSwipeBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_task_fj;
    }

    private RecyclerViewTool recyclerTool = new RecyclerViewTool();

    @Override
    public void initView() {
        // The first load passes 5 to recyclerTool.getPage, the same value pull-to-refresh uses;
        // loading on scroll passes 4.
        loadTasks(5);
    }

    private DownloadTaskAdapter downloadAdapter;

    @Override
    public void initData() {
        downloadAdapter = new DownloadTaskAdapter();
        recyclerTool.init(this, null, downloadAdapter);
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks(5);
            }
        });
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerViewTool passes this on only when scrolling stops with the last row in
                // view and no page is loading; it sets load state 1 and requests again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerTool.adapter.setLoadState(1);
                    loadTasks(4);
                }
            }
        });
    }

    private void loadTasks(final int page) {
        ApiRequests.getAppDownloadList(this, recyclerTool.getPage(page), new ResponseCallback<FjHttpEntity<List<FjAppDownEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjAppDownEntity>>> input) {
                try {
                    // When handleEntityWithVip takes the response, the list is left untouched. The
                    // finally block still calls hiLoad, as it does after any exception, so the
                    // loading state is cleared on every successful response.
                    if (handleEntityWithVip(input.body(), getSelf())) {
                        return;
                    }
                    recyclerTool.setData(input.body().getData(), page);
                    // Checks the adapter's whole list after setData, not the size of this response
                    // alone.
                    if (recyclerTool.adapter.getData().size() == 0) {
                        ToastUtil.show(getSelf(), "没有更多任务了");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<FjAppDownEntity>>> response) {
                super.onError(response);
                recyclerTool.hiLoad();
            }
        });
    }

    @Override
    public String getSubtitle() {
        return "应用下载";
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FjDownloadTaskActivity.class));
    }

    /**
     * Set when the install button is tapped and consumed by onResume. onResume marks the matching
     * row as is_down 1 and redraws it, so the button is worked out again from the install state.
     */
    private boolean pendingInstall;
    private int pendingAppId;
    /**
     * One field shared by every download this activity starts, holding the latest text written to
     * a button.
     */
    private String progressText = "点击下载";

    public class DownloadTaskAdapter extends MyBaseAdapter<FjAppDownEntity, BaseViewHolder> {

        /**
         * Read once, when the adapter is built in initData; a later skin change does not reach
         * rows drawn by this adapter.
         */
        int uiTheme = AppPrefs.getSkin(getSelf());

        public DownloadTaskAdapter() {
            super(R.layout.item_download_task_fj);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjAppDownEntity entity) {
            // Null when the package has no launchable activity on the device; this choice decides
            // between install and open, both for the label and for the click.
            final Intent launchIntent = getPackageManager().getLaunchIntentForPackage(entity.getPackage_name());
            loadImage((ImageView) helper.getView(R.id.thumb), entity.getIcon());
            final TextView view = (TextView) helper.getView(R.id.btn);
            if (uiTheme == 1) {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15_g));
                view.setTextColor(getResources().getColor(R.color.colorTheme_g));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15));
                view.setTextColor(getResources().getColor(R.color.colorTheme));
            }
            helper.setText(com.youth.banner.R.id.title, entity.getApp_name())
                    .setText(R.id.description, entity.getApp_desc())
                    .setText(R.id.gold, "+" + entity.getScore());
            // Label cases: is_down 0, or 1 with no local APK, shows the download label. A value of
            // 1 with the APK present shows install when there is no launch intent and open when
            // there is. Values 2 and 3 switch to the filled background with white text and show
            // claim and details.
            if (entity.getIs_down() == 0 || (entity.getIs_down() == 1 && !new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Md5Util.md5(entity.getApk_url()) + ".apk").exists())) {
                view.setText("点击下载");
            } else {
                if (entity.getIs_down() == 1) {
                    if (new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Md5Util.md5(entity.getApk_url()) + ".apk").exists() && launchIntent == null) {
                        view.setText("立即安装");
                    } else if (launchIntent != null) {
                        view.setText("打开");
                    }
                } else if (entity.getIs_down() == 2 || entity.getIs_down() == 3) {
                    if (uiTheme == 1) {
                        view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co15_g));
                    } else {
                        view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co15));
                    }
                    view.setTextColor(getResources().getColor(R.color.white));
                    if (entity.getIs_down() == 2) {
                        view.setText("领取");
                    } else {
                        view.setText("详情");
                    }
                }
            }
            helper.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the label logic in convert so the action matches the text shown; the
                    // download path passes a toast flag of true and queue value 0.
                    if (entity.getIs_down() == 0 || (entity.getIs_down() == 1 && !new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Md5Util.md5(entity.getApk_url()) + ".apk").exists())) {
                        startDownload(entity, helper.getView(R.id.btn), true, 0);
                        return;
                    }
                    if (entity.getIs_down() == 1) {
                        // 安装包存在，没有安装app
                        if (new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Md5Util.md5(entity.getApk_url()) + ".apk").exists() && launchIntent == null) {
                            // For an APK that exists but is not launchable, startDownload is
                            // called again with no toast and queue value 2. The flag tells
                            // onResume to refresh this row when the user comes back.
                            pendingInstall = true;
                            pendingAppId = entity.getId();
                            startDownload(entity, helper.getView(R.id.btn), false, 2);
                            return;
                        } else if (launchIntent != null) {
                            // Opening the app reports is_down 2, which on success turns the button
                            // into claim.
                            startActivity(launchIntent);
                            updateDownloadState(entity.getId(), 2);
                            return;
                        }
                    } else if (entity.getIs_down() == 2) {
                        // Claiming reports 3; on success the row switches to details and a success
                        // toast appears.
                        updateDownloadState(entity.getId(), 3);
                    } else if (entity.getIs_down() == 3) {
                        // The details button does nothing when the entity has no website.
                        if (TextUtils.isEmpty(entity.getWebsite())) {
                            return;
                        }
                        AdUrlOpener.open(getSelf(), entity.getWebsite());
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingInstall) {
            // Finds the first row whose id matches pendingAppId; the flag is cleared only when
            // such a row exists.
            for (int i = 0; i < recyclerTool.adapter.getData().size(); i++) {
                if (recyclerTool.adapter.getData().get(i) != null && pendingAppId == ((FjAppDownEntity) recyclerTool.adapter.getData().get(i)).getId()) {
                    ((FjAppDownEntity) recyclerTool.adapter.getData().get(i)).setIs_down(1);
                    pendingInstall = false;
                    recyclerTool.adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public String formatSize(long size) {
        // Whole megabytes, truncated by integer division. For example, 5,500,000 bytes gives
        // 5,500,000/1024 = 5371, then 5371/1024 = 5, so "5"; anything under 1,048,576 bytes gives
        // "0".
        return "" + size / 1024 / 1024;
    }

    private void updateDownloadState(final int appId, final int is_down) {
        ApiRequests.reportAppInfo(this, appId, is_down, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> input) {
                if (handleEntityWithVip(input.body(), getSelf())) {
                    return;
                }
                // The new state is copied only to the first matching row, and that row is redrawn
                // so convert works out the button again.
                for (int i = 0; i < recyclerTool.adapter.getData().size(); i++) {
                    if (recyclerTool.adapter.getData().get(i) != null && appId == ((FjAppDownEntity) recyclerTool.adapter.getData().get(i)).getId()) {
                        ((FjAppDownEntity) recyclerTool.adapter.getData().get(i)).setIs_down(is_down);
                        if (is_down == 3) {
                            ToastUtil.show(getSelf(), "领取成功");
                        }
                        recyclerTool.adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    private DownloadHelper downloadHelper = new DownloadHelper();

    private void startDownload(final FjAppDownEntity entity, final View view, final boolean showToast, int appDownloadQueueSet) {
        downloadHelper.download(this, entity.getApk_url(), showToast, appDownloadQueueSet, new DownloadListener() {
            @Override
            protected void completed(@NonNull DownloadTask task) {
                Log.e("downApp", "completed");
                // A first download reports is_down 1, so the row is redrawn only after that report
                // succeeds.
                if (entity.getIs_down() == 0) {
                    updateDownloadState(entity.getId(), 1);
                } else if (entity.getIs_down() == 1) {
                    for (int i = 0; i < recyclerTool.adapter.getData().size(); i++) {
                        if (recyclerTool.adapter.getData().get(i) != null && entity.getId() == ((FjAppDownEntity) recyclerTool.adapter.getData().get(i)).getId()) {
                            recyclerTool.adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                Log.e("downApp", "error");
                // The text goes to the button view captured when this download was started.
                progressText = "继续下载";
                ((TextView) view).setText(progressText);
                ToastUtil.show(FjDownloadTaskActivity.this, "下载失败");
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // When both sizes are under one megabyte, the preparing text is shown; otherwise,
                // for example, 524,288 of 10,485,760 bytes shows "0/10M".
                if (formatSize(currentOffset).equals("0") && formatSize(totalLength).equals("0")) {
                    progressText = "准备中";
                } else {
                    progressText = formatSize(currentOffset) + "/" + formatSize(totalLength) + "M";
                }
                ((TextView) view).setText(progressText);
            }
        });
    }
}
