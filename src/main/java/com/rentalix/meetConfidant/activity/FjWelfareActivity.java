/*
 * Shows a rewards page that loads the user's score, rule text, exchangeable items and task list
 * from the server. It then lets the user open a task's page, claim a finished task or exchange
 * points, and every successful claim or exchange reloads everything through loadTaskData. The load
 * callback writes into the views and adapters that initData creates, and it creates the UiHandler
 * before binding rows, because binding a row in cooldown posts to that handler. The busy flag
 * blocks repeated task taps until a claim callback, a finished load or onResume clears it.
 * serverTime and loadClock let rows estimate the current server time, and seconds, countDown,
 * actionButton and actionName drive a single countdown that UiHandler runs.
 */
package com.rentalix.meetConfidant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjTaskDetailsEntity;
import com.rentalix.meetConfidant.entity.FjTaskItemEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.LayoutUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;
import app.prefs.AppPrefs;
import util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FjWelfareActivity extends BaseSwipeBackActivity {
    private List<FjTaskItemEntity> taskItems;
    private TaskAdapter taskAdapter;
    private TextView goldView;
    private TextView ruleText;
    private RecyclerView exchangeRecycler;
    private ExchangeAdapter exchangeAdapter;
    private List<FjTaskDetailsEntity.ScoreOrderBean> scoreOrders;
    private int score = 0;
    private RecyclerView taskRecycler;
    /**
     * Set on any task-button tap. It is cleared by either claim callback, by a successful load, or
     * by onResume, which then reloads.
     */
    private boolean busy = false;//防止多次触发提交
    private LinearLayout.LayoutParams processLlp;//任务的进度条
    private View llDay;
    private TextView actionButton;
    private String actionName = "";
    private UiHandler handler;
    /**
     * Overwritten each time a row in cooldown is bound, and decremented once per tick by
     * UiHandler.
     */
    private long seconds = 120L;//倒计时时间
    /**
     * True while the tick chain runs, so rebinding rows does not start a second chain.
     */
    private boolean countDown = false;
    private FjInitEntity mInitEntity;
    /**
     * Server timestamp from the last successful load, treated as seconds, because rows add elapsed
     * seconds to it and compare the result against 120.
     */
    private long serverTime = 0L;
    /**
     * elapsedRealtime taken at the same moment as serverTime. The difference from it measures the
     * time passed since the load without depending on the device wall clock.
     */
    private long loadClock = 0L;

    /**
     * Holds the activity only weakly, so queued delayed messages do not keep it alive; once it is
     * collected, messages are dropped.
     */
    private static class UiHandler extends Handler {
        WeakReference<FjWelfareActivity> weakReference;

        UiHandler(FjWelfareActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FjWelfareActivity current = weakReference.get();
            if (current == null) {
                return;
            }
            switch (msg.what) {
                // Tick: shows the remaining seconds, queues the next tick one second later, then
                // decrements. Example: with seconds at 2 it shows 2s, 1s and 0s, and on the fourth
                // tick (value -1) it posts message 2.
                case 1:
                    if (current.seconds >= 0) {
                        current.actionButton.setText(current.seconds + "s");
                        current.handler.sendEmptyMessageDelayed(1, 1000);
                        current.seconds--;
                    } else {
                        current.handler.sendEmptyMessageDelayed(2, 0);
                    }
                    break;
                // Restores the tracked button to its enabled, themed state with its saved label,
                // and clears countDown so a later bind can start a new run.
                case 2:
                    int skin = AppPrefs.getSkin(current);
                    int colorThemeId = skin == 1 ? R.color.colorTheme_g : R.color.colorTheme;
                    current.actionButton.setEnabled(true);
                    current.countDown = false;
                    current.actionButton.setText(current.actionName);
                    if (skin == 1) {
                        current.actionButton.setBackground(current.getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15_g));
                    } else {
                        current.actionButton.setBackground(current.getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15));
                    }
                    current.actionButton.setTextColor(current.getResources().getColor(colorThemeId));
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welfare_fj;
    }

    @Override
    public int getBarColor() {
        return 1;
    }

    @Override
    public void initView() {
        try {
            // Cached init data. If loading fails it stays null, and code 1021 items are then
            // dropped without adding the promote list.
            mInitEntity = (FjInitEntity) AppPrefs.loadSerializable(getSelf(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadTaskData();
    }

    /**
     * A delay of 0 just queues the first tick on the handler; ticks continue from handleMessage.
     */
    private void scheduleCountdown() {
        handler.sendEmptyMessageDelayed(1, 0);
    }

    //获取任务信息
    private void loadTaskData() {
        ApiRequests.getTaskDetails(getSelf(), new ResponseCallback<FjHttpEntity<FjTaskDetailsEntity>>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<FjHttpEntity<FjTaskDetailsEntity>> response) {
                try {
                    // When the helper reports the response as handled, nothing more happens here;
                    // the dialog's button closes the page.
                    if (handleEntityWithDialog(response.body(), getSelf(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })) {
                        return;
                    }
                    // Must exist before taskAdapter gets data below, since binding a row in
                    // cooldown calls scheduleCountdown.
                    handler = new UiHandler(FjWelfareActivity.this);
                    serverTime = response.body().getTimestamp();
                    loadClock = SystemClock.elapsedRealtime();
                    taskItems = new ArrayList<>();
                    goldView.setText("积分：" + response.body().getData().getScore());
                    // ExchangeAdapter reads this field while binding. setNewData just below
                    // rebinds the grid, so the new score takes effect there.
                    score = response.body().getData().getScore();
                    if (!StringUtils.isEmpty(response.body().getData().getRule())) {
                        ruleText.setVisibility(View.VISIBLE);
                        ruleText.setText(response.body().getData().getRule());
                    } else {
                        ruleText.setVisibility(View.GONE);
                    }
                    exchangeAdapter.setNewData(response.body().getData().getScore_order());
                    if (response.body().getData().getTask().getEveryday() != null) {
                        // Daily items with code 1002 or 1020 are dropped. A code 1021 item is
                        // replaced by the whole promote list, but only when the init data exists
                        // and app_down is 1; otherwise it is dropped too. Example: daily [A(1002),
                        // B(1021), C] with app_down 1 and promote [P1, P2] gives [P1, P2, C].
                        for (FjTaskItemEntity t : response.body().getData().getTask().getEveryday()) {
                            if (t.getAction_code() == 1002 || t.getAction_code() == 1020) {
                                continue;
                            }
                            if (t.getAction_code() == 1021) {
                                if (mInitEntity != null && mInitEntity.getModule_console().getApp_down() == 1) {
                                    if (response.body().getData().getTask().getPromote() != null) {
                                        taskItems.addAll(response.body().getData().getTask().getPromote());
                                    }
                                }
                                continue;
                            }
                            taskItems.add(t);
                        }
                    }
                    // Welfare items come after the daily ones, in server order.
                    if (response.body().getData().getTask().getWelfare() != null) {
                        List<FjTaskItemEntity> temp = new ArrayList<>();
                        for (FjTaskItemEntity n : response.body().getData().getTask().getWelfare()) {
                            if (n.getIs_open() != 2) {//2为已领取的，不再显示
                                temp.add(n);
                            }
                        }
                        if (temp.size() > 0) {
                            taskItems.addAll(temp);
                        }
                    }

                    // With nothing to show, the whole task section is hidden instead of showing an
                    // empty list.
                    if (taskItems.size() > 0) {
                        taskAdapter.setNewData(taskItems);
                        llDay.setVisibility(View.VISIBLE);
                    } else {
                        llDay.setVisibility(View.GONE);
                    }
                    // Re-enables task taps once fresh data is bound.
                    busy = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //点击奖品兑换
    public void exchangeGift(int id) {
        // When handleEntityWithVip reports the response as handled, there is no toast and no
        // reload. On success, the reload refreshes the score and every exchange button.
        ApiRequests.getVipPayInfo(getSelf(), id, new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    ToastUtil.show(getSelf(), "兑换成功");
                    loadTaskData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initData() {
        ruleText = (TextView) findView(R.id.hint);
        goldView = (TextView) findView(R.id.gold);

        exchangeRecycler = (RecyclerView) findView(R.id.vip_exchange);
        scoreOrders = new ArrayList<>();
        exchangeAdapter = new ExchangeAdapter(scoreOrders);
        // Three columns. With nested scrolling off, the grid moves with the page rather than
        // scrolling on its own.
        GridLayoutManager gm = new GridLayoutManager(getSelf(), 3, RecyclerView.VERTICAL, false);
        exchangeRecycler.setLayoutManager(gm);
        exchangeRecycler.setNestedScrollingEnabled(false);

        exchangeRecycler.setAdapter(exchangeAdapter);


        llDay = findView(R.id.ll_day);
        taskRecycler = (RecyclerView) findView(R.id.task_content);
        taskAdapter = new TaskAdapter();
        taskRecycler.setAdapter(taskAdapter);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this));
        taskRecycler.setNestedScrollingEnabled(false);

    }

    //任务列表
    public class TaskAdapter extends BaseQuickAdapter<FjTaskItemEntity, BaseViewHolder> {
        /**
         * Switched to the green variant on the first bind when skin is 1.
         */
        private int colorThemeId = R.color.colorTheme;
        /**
         * Read once, when the adapter is built; skin changes made later do not reach it.
         */
        private int skin = AppPrefs.getSkin(getSelf());

        public TaskAdapter() {
            super(R.layout.item_welfare_fj);
        }

        @Override
        protected void convert(BaseViewHolder h, FjTaskItemEntity item) {
            if (skin == 1) {
                colorThemeId = R.color.colorTheme_g;
            }
            loadImage((ImageView) h.getView(R.id.image), item.getImage());
            h.setText(R.id.title, item.getName())
                    .setText(R.id.hint, item.getRemark())
                    .setText(R.id.gold, "+" + item.getGold());
            h.getView(R.id.video_ad_number).setVisibility(View.GONE);
            //积分为0不显示
            if (item.getGold() == 0) {
                h.getView(R.id.ll_gold).setVisibility(View.GONE);
            } else {
                h.getView(R.id.ll_gold).setVisibility(View.VISIBLE);
            }

            //需要完成不止一次的任务，显示进度
            if (item.getTask_number() > 1) {
                // Shared field reused for each row. The bar's full width is 120dp, and partial
                // progress scales it by done/total.
                processLlp = (LinearLayout.LayoutParams) h.getView(R.id.process).getLayoutParams();
                h.getView(R.id.ll_process).setVisibility(View.VISIBLE);
                h.setText(R.id.number, item.getMem_task_num() + "").setText(R.id.tv_number, "/" + item.getTask_number());
                // States 1 and 2 show the target count and a full bar, whatever mem_task_num says.
                if (item.getIs_open() == 1 || item.getIs_open() == 2) {//已经完成
                    h.setText(R.id.number, item.getTask_number() + "");
                    processLlp.width = LayoutUtil.dpToPx(getSelf(), 120f);
                } else if (item.getIs_open() == 0) {//未完成
                    // Example: 3 of 5 done, with 120dp converting to 360 px, gives 0.6 × 360 = 216
                    // px.
                    processLlp.width = (int) (((item.getMem_task_num() * 1.0) / item.getTask_number()) * LayoutUtil.dpToPx(getSelf(), 120f));
                }
                h.getView(R.id.process).setLayoutParams(processLlp);
            } else {//隐藏进度
                h.getView(R.id.ll_process).setVisibility(View.GONE);
            }

            // These codes always get the active-style button, whatever their is_open state.
            if (item.getAction_code() == 1013 || item.getAction_code() == 1101 || item.getAction_code() == 1020) {
                //这些任务不需要完成就能点去完成
                setActionButton((TextView) h.getView(R.id.btn), item.getAction_name());
            } else if (item.getAction_code() == 1021) {//视频广告，带冷却倒计时
                h.setText(R.id.video_ad_number, item.getAlready_receive() + "/" + item.getTask_total());
                h.getView(R.id.video_ad_number).setVisibility(View.VISIBLE);
                // The tick and reset messages update whatever button these fields point to. Only
                // the most recently bound code 1021 row is tracked.
                actionButton = (TextView) h.getView(R.id.btn);
                actionName = item.getAction_name();
                // Estimated server time in seconds. Example: serverTime 1000 with 30500 ms elapsed
                // since the load gives 1000 + 30 = 1030.
                long now = serverTime + (SystemClock.elapsedRealtime() - loadClock) / 1000;
                if (item.getAlready_receive() >= item.getTask_total() || (now - AppPrefs.getVideoAdViewTime(getSelf())) >= 2 * 60) {
                    //已经达到任务次数，或者大于2分钟
                    setActionButton((TextView) h.getView(R.id.btn), item.getAction_name());
                } else {
                    // Grays the style and disables the button for the cooldown; the text stays as
                    // it was until the countdown shows it.
                    setDisableButton((TextView) h.getView(R.id.btn), false);
                    // Remaining cooldown in seconds is 120 minus the time since the last view.
                    // With a current time of 1000 and a stored view time of 950, 50 s have passed,
                    // so 70 s remain.
                    seconds = 2 * 60 - now + AppPrefs.getVideoAdViewTime(getSelf());
                    // setDisableButton called with false leaves the enabled state alone, so the
                    // button is disabled here.
                    actionButton.setEnabled(false);
                    // If a chain is already running, it simply continues with the seconds value
                    // just recomputed.
                    if (!countDown) {
                        countDown = true;
                        scheduleCountdown();
                    }
                }
            } else {
                if (item.getIs_open() == 0) {
                    setActionButton((TextView) h.getView(R.id.btn), item.getAction_name());
                } else if (item.getIs_open() == 1) {//可领取
                    setReceiveButton((TextView) h.getView(R.id.btn));
                } else if (item.getIs_open() == 2) {//已领取
                    setDisableButton((TextView) h.getView(R.id.btn), true);
                }
            }

            // A set busy flag swallows the tap. Items not yet done, and codes 1013, 1020 and 1021,
            // route by action code; state 1 claims the reward. Every accepted tap sets busy first.
            h.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (busy) {
                        return;
                    }
                    busy = true;
                    if (item.getIs_open() == 0 || item.getAction_code() == 1013
                            || item.getAction_code() == 1020
                            || item.getAction_code() == 1021) {//未完成
                        // busy stays set while the user is away. onResume then clears it and
                        // reloads, so the progress shown is current.
                        AppNavigator.routePageWithFinish(getSelf(), item.getAction_code(), true);
                    } else if (item.getIs_open() == 1) {//已完成
                        receiveTask(item.getId());
                    }
                }
            });

        }

        /**
         * Outlined, enabled style used for going to do a task.
         */
        private void setActionButton(TextView view, String text) {
            view.setEnabled(true);
            view.setText(text);
            if (skin == 1) {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15_g));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_str1_co15));
            }
            view.setTextColor(getResources().getColor(colorThemeId));
        }

        /**
         * Filled style with white text, used when a reward can be claimed.
         */
        private void setReceiveButton(TextView view) {
            view.setEnabled(true);
            if (skin == 1) {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co15_g));
            } else {
                view.setBackground(getResources().getDrawable(R.drawable.fj_shape_theme_co15));
            }
            view.setTextColor(getResources().getColor(R.color.white));
            view.setText("领取");
        }

        /**
         * With setText false only the colors change; the caller controls the text and the enabled
         * state.
         */
        private void setDisableButton(TextView view, boolean setText) {
            if (setText) {
                view.setEnabled(false);
                view.setText("已领取");
            }
            view.setBackground(getResources().getDrawable(R.drawable.fj_shape_f4f4f4_co15));
            view.setTextColor(getResources().getColor(R.color.gray_cc));
        }
    }

    //积分兑换
    public class ExchangeAdapter extends BaseQuickAdapter<FjTaskDetailsEntity.ScoreOrderBean, BaseViewHolder> {
        public ExchangeAdapter(List<FjTaskDetailsEntity.ScoreOrderBean> data) {
            super(R.layout.item_vip_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder h, FjTaskDetailsEntity.ScoreOrderBean item) {
            loadImage((ImageView) h.getView(R.id.bg), item.getImages());
            h.setText(R.id.title, item.getTitle()).setText(R.id.use_gold, "消耗" + item.getAmount() + "积分");
            // Equal counts as enough. Example: score 100 and cost 100 gives an enabled exchange
            // button.
            if (score >= item.getAmount()) {//积分足够
                h.setText(R.id.btn, "兑换").getView(R.id.btn).setEnabled(true);
            } else {
                h.setText(R.id.btn, "积分不足").getView(R.id.btn).setEnabled(false);
            }

            h.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no busy guard here, so each tap sends its own exchange request.
                    exchangeGift(item.getId());

                }
            });
        }
    }

    //点击领取任务
    private void receiveTask(final int id) {
        // Both callbacks clear busy first, so taps work again even when the request fails. Only a
        // success that is not already handled reloads.
        ApiRequests.completeTask(getSelf(), id, new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onError(Response<FjHttpEntity<String>> response) {
                busy = false;
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                busy = false;
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    ToastUtil.show(getSelf(), "领取成功");
                    loadTaskData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "福利中心";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 799 switches to the main screen's first tab and closes this
        // page; other results are ignored.
        if (requestCode == 799) {
            FjMainActivity.startAtTab(getSelf(), R.id.navigation_tab1);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set flag means a tap sent the user elsewhere. It is cleared, and the list is reloaded
        // to show what changed meanwhile.
        if (busy) {
            busy = false;
            loadTaskData();
        }
    }

    public static void start(Context context) {
        // An empty token shows the login dialog instead. Otherwise the page starts for a result,
        // which needs context to be an Activity because of the cast.
        if (AppPrefs.getToken(context).equals("")) {
            DialogUtil.showLoginDialog(context);
        } else {
            ((Activity) context).startActivityForResult(new Intent(context, FjWelfareActivity.class), ErrorCodes.CODE_F);
        }
    }
}
