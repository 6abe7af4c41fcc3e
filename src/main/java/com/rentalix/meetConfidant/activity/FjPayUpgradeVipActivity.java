/*
 * Creates an order for a VIP or score purchase and pays for it through Alipay or a payment web
 * screen. start passes a fixed pay type, while startWithDiscount passes none plus a discount,
 * which makes loadOrder fetch the available pay ways into a two-column grid. loadOrder runs from
 * initView; it requests the order and, when needed, the pay-way list, and the order reply fills
 * the texts and orderEntity. Tapping the pay button or a pay-way card calls pay only once
 * orderEntity exists. pay sends the order id, pay type and discount, then hands the returned token
 * to Alipay or FjPayWebActivity.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjOrderVipEntity;
import com.rentalix.meetConfidant.entity.FjPayEntity;
import com.rentalix.meetConfidant.entity.FjPayPaywayEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AlipayHelper;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import java.util.List;

public class FjPayUpgradeVipActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    View payButton;
    TextView orderIdText;
    TextView nameText;
    TextView amountText;
    String vipId;
    RecyclerView payList;
    /**
     * The default is replaced in initData by the pay_type extra, which is null when the screen is
     * launched through startWithDiscount. Tapping a pay-way card later overwrites it with that
     * way's payname.
     */
    public String payType = "alipay";
    /**
     * Null until an order request succeeds; onClick refuses to pay while it is null.
     */
    FjOrderVipEntity orderEntity;
    AlipayHelper alipayHelper = new AlipayHelper();


    /**
     * Binds each pay way as a card showing its name and image. Tapping a card picks its payname
     * and goes through the same onClick as the pay button.
     */
    public class PayWayAdapter extends BaseQuickAdapter<FjPayPaywayEntity, BaseViewHolder> {

        public PayWayAdapter(@NonNull List<FjPayPaywayEntity> data) {
            super(R.layout.item_pay_payway_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FjPayPaywayEntity payway) {
            // A null field such as status throws inside the try, so that card is left without its
            // background and click handler.
            try {
                holder.setText(R.id.b_pay, payway.getRealname());


                ImageView imageView = (ImageView) holder.itemView.findViewById(com.yalantis.ucrop.R.id.image);
                loadImage(imageView, payway.getImage());
                // Pay ways whose status is not "1" are shown greyed out
                if (!payway.getStatus().equals("1")) {
                    CardView cardView = (CardView) holder.itemView.findViewById(R.id.card_pay);
                    ((CardView) cardView).setCardBackgroundColor(Color.parseColor("#A4A4A4"));
                }else {
                    // Status "1" uses the server's bgcolor. Color.parseColor throws on a malformed
                    // value, and the catch then skips the click listener, so that card does not
                    // respond to taps.
                    CardView cardView = (CardView) holder.itemView.findViewById(R.id.card_pay);
                    ((CardView) cardView).setCardBackgroundColor(Color.parseColor(payway.getBgcolor()));
                }
                holder.itemView.findViewById(R.id.card_pay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payType = payway.getPayname();
                        // Routed through onClick so the null-orderEntity guard also covers cards
                        // tapped before the order has loaded.
                        FjPayUpgradeVipActivity.this.onClick(payButton);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts no pay_type, so payType ends up null and the pay-way list is shown; the discount is
     * passed on to payOrder. Like start, it casts the context to Activity, so it needs an
     * Activity.
     */
    public static void startWithDiscount(Context context, String vipId, String orderType, int discount) {
        Intent intent = new Intent();
        intent.putExtra("vip_id", vipId);
        intent.putExtra("order_type", orderType);
        intent.putExtra("discount", discount);
        intent.setClass(context, FjPayUpgradeVipActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.PAY_REQUEST_CODE);
    }

    /**
     * Puts no discount extra, so discount reads as 0 in initData.
     */
    public static void start(Context context, String vipId, String payType, String orderType) {
        Intent intent = new Intent();
        intent.putExtra("vip_id", vipId);
        intent.putExtra("pay_type", payType);
        intent.putExtra("order_type", orderType);
        intent.setClass(context, FjPayUpgradeVipActivity.class);
        ((Activity) context).startActivityForResult(intent, ErrorCodes.PAY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set for anything the base onCreate
        // triggers.
        vipId = getIntent().getStringExtra("vip_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_upgrade_vip_fj;
    }

    @Override
    public void initView() {
        loadOrder();
    }

    @Override
    public void initData() {
        payButton = findViewById(R.id.b_pay);
        orderIdText = (TextView) findView(R.id.tv_order_id);
        nameText = (TextView) findView(R.id.tv_name);
        amountText = (TextView) findView(R.id.tv_amount);
        payList = (RecyclerView) findView(R.id.recyclerView_pay);
        // Two columns, scrolling vertically, for the pay-way cards.
        payList.setLayoutManager(new GridLayoutManager(getSelf(), 2, GridLayoutManager.VERTICAL, false));
        payButton.setOnClickListener(this);
        payType = getIntent().getStringExtra("pay_type");
        // orderType and discount are read here, so loadOrder needs initData to have run first.
        orderType = getIntent().getStringExtra("order_type");
        discount = getIntent().getIntExtra("discount", 0);
    }

    @Override
    public String getSubtitle() {
        return "充值中心";
    }


    /**
     * order_type picks the request: "score" sends vipId as vip_id, "score_custom" sends it as
     * custom_amount, and "vip" uses createVipOrder(vipId). Any other value creates no order, so
     * paying never starts. A null orderType throws here.
     */
    public void loadOrder() {
        if (orderType.equals("score")) {
            ApiRequests.createVipOrder(this, "vip_id", vipId, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                    try {
                        // When handleEntityWithVip takes the reply the screen closes, since no
                        // orderEntity was stored and there is nothing to pay.
                        if (handleEntityWithVip(response.body(), FjPayUpgradeVipActivity.this)) {
                            FjPayUpgradeVipActivity.this.finish();
                            return;
                        }

                        // The texts are set before orderEntity is stored, so a null data object
                        // throws here and orderEntity stays null, which leaves the pay button
                        // without effect; the other two branches behave the same way. The amount
                        // gets a 元 suffix, so an amount of 30 shows as 30元.
                        orderIdText.setText(response.body().getData().getOrder_id());
                        nameText.setText(response.body().getData().getProduct_name());
                        amountText.setText(response.body().getData().getAmount() + "元");
                        orderEntity = response.body().getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (orderType.equals("score_custom")) {
            ApiRequests.createVipOrder(this, "custom_amount", vipId, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), FjPayUpgradeVipActivity.this)) {
                            FjPayUpgradeVipActivity.this.finish();
                            return;
                        }

                        orderIdText.setText(response.body().getData().getOrder_id());
                        nameText.setText(response.body().getData().getProduct_name());
                        amountText.setText(response.body().getData().getAmount() + "元");
                        orderEntity = response.body().getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (orderType.equals("vip")) {
            ApiRequests.createVipOrder(this, vipId, new ResponseCallback<FjHttpEntity<FjOrderVipEntity>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<FjOrderVipEntity>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), FjPayUpgradeVipActivity.this)) {
                            FjPayUpgradeVipActivity.this.finish();
                            return;
                        }

                        orderIdText.setText(response.body().getData().getOrder_id());
                        nameText.setText(response.body().getData().getProduct_name());
                        amountText.setText(response.body().getData().getAmount() + "元");
                        orderEntity = response.body().getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Without a preset pay type the user picks one from the list
        if (payType == null) {
            // The pay-way request is sent whatever the outcome of the order request.
            payButton.setVisibility(View.GONE);
            payList.setVisibility(View.VISIBLE);
            ApiRequests.getPayWays(getSelf(), new ResponseCallback<FjHttpEntity<List<FjPayPaywayEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjPayPaywayEntity>>> response) {
                    try {
                        // Unlike the order callbacks, a reply handled here does not close the
                        // screen.
                        if (handleEntityWithVip(response.body(), FjPayUpgradeVipActivity.this.getSelf())) {
                            return;
                        }
                        deliverResponse(response);
                        payList.setAdapter(new PayWayAdapter(response.body().getData()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With a preset pay type only the single pay button is shown.
            payList.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 unless startWithDiscount supplied a value.
     */
    private int discount;
    /**
     * Holds the order_type extra read in initData; loadOrder branches on it.
     */
    String orderType;

    /**
     * Called only from onClick after orderEntity is set. payType is then either the launch value
     * or the payname of the tapped card.
     */
    public void pay() {
        ApiRequests.payOrder(this, orderEntity.getOrder_id(), payType, discount, new ResponseCallback<FjHttpEntity<FjPayEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjPayEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), FjPayUpgradeVipActivity.this)) {
                        return;
                    }
                    // The title and the token as URL are used only on the non-Alipay path, where
                    // the entity is passed to FjPayWebActivity.
                    FjWebEntity entity = new FjWebEntity();
                    entity.setTitle("订单支付");
                    entity.setUrl(response.body().getData().getToken());
                    if (payType.equals("alipay")) {
                        // &amp; sequences in the token are turned back into & before it is handed
                        // to Alipay.
                        alipayHelper.pay(FjPayUpgradeVipActivity.this.getSelf(), response.body().getData().getToken().replace("&amp;", "&"),
                                new AlipayHelper.PayCallback() {
                                    @Override
                                    public void onResult(boolean succeed) {
                                        // Success and failure both end with a dialog whose button
                                        // closes the screen.
                                        if (succeed) {
                                            DialogUtil.showPaySuccess(FjPayUpgradeVipActivity.this.getSelf(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    FjPayUpgradeVipActivity.this.finish();
                                                }
                                            });
                                        } else {
                                            DialogUtil.showPayFailed(FjPayUpgradeVipActivity.this.getSelf(), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    FjPayUpgradeVipActivity.this.finish();
                                                }
                                            });
                                        }
                                    }
                                });
                    } else {
                        FjPayWebActivity.start(FjPayUpgradeVipActivity.this, entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and resultCode, so any screen that returns a result to this one
        // closes it, returning to the caller that started it with ErrorCodes.PAY_REQUEST_CODE.
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (payButton == v) {
            // Taps before the order has loaded, or after the order request failed, do nothing.
            if (orderEntity == null) {
                return;
            }
            pay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
