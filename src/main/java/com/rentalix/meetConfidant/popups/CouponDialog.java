/*
 * Shows a list of coupons whose amounts drop as time passes, with a running total, or in any other
 * mode a renewal view; either button opens the VIP upgrade web screen. onCreate builds the
 * CouponAdapter, whose countdown callback lowers the shown total. setCoupons needs the adapter, so
 * it must follow creation. setMode and setServerTime should come before it, because
 * populateCoupons only runs in mode 0 and hands serverTime to the adapter. clearAdapter stops the
 * adapter's timer.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.adapters.CouponAdapter;
import com.rentalix.meetConfidant.entity.CouponsEntity;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.rentalix.meetConfidant.view.HeightLimitRecyclerView;
import com.yueguan.lahsbd.R;

import java.util.List;

public class CouponDialog extends Dialog implements View.OnClickListener {
    /**
     * 14400. Each full multiple of this between a coupon's start time and the adapter's current
     * time takes one off that coupon's amount.
     */
    private static final int HOUR_4 = 3600 * 4;
    private Context context;
    private int mode;

    private View styleOneView;
    private View renewalView;
    private RecyclerView couponsRecycler;
    private TextView moneyText;
    private View useButton;
    private CouponAdapter adapter;

    private List<CouponsEntity.ListBean> coupons;
    /**
     * Public and also set through setServerTime; it is handed to the adapter's clock when coupons
     * are populated.
     */
    public long serverTime;
    /**
     * Sum of the coupons' current amounts; recomputed by updateTotal and decremented by the
     * adapter's countdown callback.
     */
    private int totalMoney = 0;

    public CouponDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    private void populateCoupons() {
        if (mode != 0) {
            return;
        }
        // Caps the list at a third of the screen when more than two coupons would be taller than
        // that. For example, 5 coupons at 88dp = 264px each (density 3) give 1320px, above 1920/3
        // = 640, so the max height becomes 640. The cast requires rv_coupons to be a
        // HeightLimitRecyclerView.
        if (coupons.size() > 2) {
            if (coupons.size() * ScreenUtil.dp2px(context, 88) > ScreenUtil.getScreenHeight(context) / 3) {
                if (couponsRecycler != null) {
                    ((HeightLimitRecyclerView) couponsRecycler).setMaxHeight(ScreenUtil.getScreenHeight(context) / 3);
                }
            }
        }
        // The adapter is created in bindViews, so this path needs onCreate to have run.
        adapter.setNewData(coupons);
        adapter.setCurrentTime(serverTime);
        adapter.startTimer();
        updateTotal();
    }

    private void bindViews() {
        styleOneView = findViewById(R.id.style1);
        renewalView = findViewById(R.id.renewal);
        couponsRecycler = findViewById(R.id.rv_coupons);
        moneyText = findViewById(R.id.money);
        useButton = findViewById(R.id.btn_use);
        View cancel = findViewById(R.id.iv_close);

        renewalView.setOnClickListener(this);
        useButton.setOnClickListener(this);
        cancel.setOnClickListener(this);

        couponsRecycler.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            // The countdown callback lowers the total by one on each adapter update and shows 0
            // once it goes negative.
            adapter = new CouponAdapter(context, R.layout.item_dialog_coupons, 1, new CouponAdapter.CountdownListener() {
                                                                                     @Override
                                                                                     public void onMoneyUpdated() {
                                                                                         totalMoney--;
                                                                                         if (moneyText != null) {
                                                                                             moneyText.setText(totalMoney >= 0 ? "" + totalMoney : "0");
                                                                                         }
                                                                                     }
                                                                                 }
            );
            adapter.setGoneLoading(true);
        }
        couponsRecycler.setAdapter(adapter);
    }

    public void clearAdapter(){
        if(adapter !=null){
            adapter.stopTimer();
        }
    }

    public void setCoupons(List<CouponsEntity.ListBean> coupons) {
        if (coupons == null) {
            return;
        }
        // Identity check: passing the same list object again does not restart the adapter timer,
        // but a new list with equal content does.
        if (this.coupons == coupons) {
            return;
        }
        this.coupons = coupons;
        populateCoupons();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Views exist only after onCreate, so before that only the mode field changes.
        if (styleOneView != null) {
            styleOneView.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        }
        if (renewalView != null) {
            renewalView.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setServerTime(long serverTime) {
        // Zero and unchanged values are ignored, so a later zero never clears a known time.
        if (serverTime == 0) {
            return;
        }
        if (this.serverTime == serverTime) {
            return;
        }
        this.serverTime = serverTime;
    }

    public void updateTotal() {
        if (coupons == null || coupons.size() == 0) {
            return;
        }
        if (adapter == null) {
            return;
        }

        totalMoney = 0;
        for (CouponsEntity.ListBean coupon : coupons) {
            // Elapsed steps use adapter.currentTime, not serverTime. Example: amount 10, start 0,
            // current 30000 gives passed 2 and adds 8; when passed is at or above the amount,
            // nothing is added.
            int passed = (int) ((adapter.currentTime - coupon.getStart_time()) / HOUR_4);
            if (coupon.getSubtract_money() - passed > 0) {
                totalMoney += coupon.getSubtract_money() - passed;
            }
        }
        adapter.notifyDataSetChanged();

        if (moneyText != null) {
            moneyText.setText(totalMoney >= 0 ? "" + totalMoney : "0");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click, including the close icon, ends in dismiss. The use and renewal buttons
        // first open the upgrade screen with source 33 or 34.
        if (v == useButton) {
            FjUpgradeVipWebActivity.startWithSource(context, 33);
        } else if (v == renewalView) {
            FjUpgradeVipWebActivity.startWithSource(context, 34);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_coupons);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, which triggers onCreate on the first show, so the adapter exists
        // and the total reflects its current time.
        updateTotal();
    }
}
