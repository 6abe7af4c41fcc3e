/*
 * Renders coupon rows and keeps them counting down once per second. A java.util.Timer task
 * advances the shared currentTime (in seconds) and posts message 1 to a Handler on the looper of
 * the thread that built the adapter. That handler marks each still-live row changed with a
 * non-empty payload. Partial binds go through onBindViewHolder, which rewrites only the expiry
 * text, the expired look and, in mode 1, the shrinking amount; full binds go through convert.
 * setCurrentTime seeds the clock before startTimer, and stopTimer drops the timer and any queued
 * tick.
 */
package com.rentalix.meetConfidant.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.yueguan.lahsbd.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CouponAdapter extends MyBaseAdapter<CouponsEntity.ListBean, BaseViewHolder> {
    /**
     * Clock in seconds, compared with each coupon's start_time and end_time; the timer thread
     * writes it and the handler and bind code read it.
     */
    public long currentTime;
    private Timer timer;
    private boolean running = false;
    /**
     * In mode 1 the amount shrinks as time passes; in mode 0 isHasEmpty turns on the placeholder.
     */
    private int mode;
    private Context context;
    /**
     * Runs on the Timer's own thread each second. It only advances the clock and hands row updates
     * to the handler, because views must be changed on the thread that owns them.
     */
    TimerTask ticker = new TimerTask() {
        public void run() {
            currentTime++;
            handler.sendEmptyMessageDelayed(1, 0);
        }
    };
    /**
     * Handles each tick. It skips used coupons (status 2) and coupons whose end_time has passed.
     * The >= still lets a row through on its exact expiry second, so the partial bind can switch
     * that row to expired.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i) != null && getData().get(i).getStatus() != 2 && getData().get(i).getEnd_time() >= currentTime) {
                            notifyItemChanged(i, "aaaa");
                        }
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };
    private CouponAdapter.CountdownListener listener;

    public CouponAdapter(Context context, int layoutResId, int mode) {
        super(layoutResId);
        this.mode = mode;
        this.context = context;
    }

    public CouponAdapter(Context context, int layoutResId, int mode, CouponAdapter.CountdownListener listener) {
        super(layoutResId);
        this.mode = mode;
        this.context = context;
        this.listener = listener;
    }

    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Returns at once when no timer exists. Removing queued message 1 keeps an already posted tick
     * from refreshing rows after the stop.
     */
    public void stopTimer() {
        if (timer == null) {
            return;
        }
        running = false;
        handler.removeMessages(1);
        timer.cancel();
        timer.purge();
        timer = null;
    }

    /**
     * Full bind. The mask and state icon are hidden first because holders are recycled and may
     * still show another row's used or expired look. In mode 1 one unit comes off the amount per
     * 14400 s since start_time: 30000 s gives 2, so 10 shows 8, and any result below zero shows 0.
     */
    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity.ListBean item) {
        helper.setText(com.youth.banner.R.id.title, item.getTitle());
        View btnUse = helper.getView(R.id.btnUse);
        View mask = helper.getView(R.id.mask);
        ImageView stateImg = helper.getView(R.id.state);
        setViewVisible(mask, View.GONE);
        setViewVisible(stateImg, View.GONE);
        if (btnUse != null) {
            btnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FjUpgradeVipWebActivity.startWithSource(context, 35);
                }
            });
        }
        if (item.getStatus() == 2) {// 已使用
            setViewVisible(btnUse, View.GONE);
            setViewVisible(stateImg, View.VISIBLE);
            if (stateImg != null) {
                stateImg.setImageResource(R.mipmap.ic_status_used);
            }
            helper.setText(R.id.money, "" + item.getSubtract_money());
            helper.setText(R.id.limit, "已使用");
        } else {
            if (mode == 1) {// 每过4小时金额减1
                int remain = (int) ((currentTime - item.getStart_time()) / 4 / 3600);
                helper.setText(R.id.money, item.getSubtract_money() - remain >= 0 ? "" + (item.getSubtract_money() - remain) : "0");
            } else {
                helper.setText(R.id.money, item.getSubtract_money() >= 0 ? "" + item.getSubtract_money() : "0");
            }
            if (currentTime >= item.getEnd_time()) {//已过期
                setViewVisible(btnUse, View.GONE);
                setViewVisible(stateImg, View.VISIBLE);
                setViewVisible(mask, View.VISIBLE);
                if (stateImg != null) {
                    stateImg.setImageResource(R.mipmap.ic_status_expired);
                }
                helper.setText(R.id.limit, "已过期");
            } else {
                setViewVisible(btnUse, View.VISIBLE);
                setViewVisible(stateImg, View.GONE);
                setViewVisible(mask, View.GONE);
                // More than 48 hours (172800 s) left shows the end date, with seconds turned into
                // milliseconds; otherwise the remaining seconds are shown as a countdown.
                if (item.getEnd_time() - currentTime > 48 * 3600) {
                    helper.setText(R.id.limit, DateUtils.formatIsoDate(item.getEnd_time() * 1000L) + "到期");
                } else {
                    helper.setText(R.id.limit, DateUtils.formatDuration(item.getEnd_time() - currentTime) + "后到期");

                }
            }
        }
    }

    /**
     * Any non-empty payload, such as the handler's, takes this light path and convert does not
     * run. Within the last 48 hours the countdown text is rewritten on each tick; further out, the
     * date set by convert stays.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            CouponsEntity.ListBean data = getData().get(position);
            if (data != null) {
                if (data.getEnd_time() <= currentTime) {//已过期
                    holder.setText(R.id.limit, "已过期");
                    setViewVisible(holder.getView(R.id.btnUse), View.GONE);
                    setViewVisible(holder.getView(R.id.mask), View.VISIBLE);
                    setViewVisible(holder.getView(R.id.state), View.VISIBLE);
                    if (holder.getView(R.id.state) != null) {
                        ((ImageView) holder.getView(R.id.state)).setImageResource(R.mipmap.ic_status_expired);
                    }
                } else if (data.getEnd_time() - currentTime <= 48 * 3600) {
                    holder.setText(R.id.limit, DateUtils.formatDuration(data.getEnd_time() - currentTime) + "后到期");
                }
                // The amount is redrawn only when the elapsed seconds fall exactly on a 4-hour
                // step: 28800 s gives remain 2. The listener is then told that the amount changed.
                if (mode == 1  && (currentTime - data.getStart_time()) % 14400 == 0) {
                    int remain = (int) ((currentTime - data.getStart_time()) / 4 / 3600);
                    holder.setText(R.id.money,
                            data.getSubtract_money() - remain >= 0 ? "" + (data.getSubtract_money() - remain) : "0");
                    if (listener != null) {
                        listener.onMoneyUpdated();
                    }
                }
                Log.e("timestamp_remain", "" + (currentTime - data.getStart_time()));
            }
        }
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The running flag makes a second call do nothing. The first tick fires at once, then one
     * every 1000 ms.
     */
    public void startTimer() {
        if (running) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        running = true;
        timer.schedule(ticker, 0, 1000);
    }

    @Override
    public boolean isHasEmpty() {
        return mode == 0;
    }

    /**
     * Called from the partial bind each time a mode-1 coupon reaches another 4-hour step.
     */
    public interface CountdownListener {
        void onMoneyUpdated();
    }
}
