/*
 * Daily sign-in and task-reward screen. initData binds the views, sets up a seven-column date
 * strip and a task list, and leaves the sign button disabled; initView then reads the cached init
 * entity and fetches score info and the task list. loadSignInfo derives the date strip, the score,
 * the streak and the button state from the server timestamp and the last scoring time. Signing
 * opens a loading screen, fetches the reward and shows a GoldDialog whose dismissal reloads sign
 * info; claiming a task reward re-runs initView.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.rentalix.meetConfidant.entity.FjScoreInfoEntity;
import com.rentalix.meetConfidant.entity.FjSignContnetEntity;
import com.rentalix.meetConfidant.entity.FjTaskItemEntity;
import com.rentalix.meetConfidant.popups.FjVideoLoadingActivity;
import com.rentalix.meetConfidant.popups.GoldDialog;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class FjSignActivity extends BaseSwipeBackActivity {


    /**
     * title
     */
    private TextView tv_title_right;

    private ImageView background;

    private TextView dateText;
    private TextView goldText;

    private View signButton;

    private View signImage;

    private TextView signButtonText;

    private TextView hintText;

    private GoldDialog rewardDialog;
    private TextView exchangeHint;

    private RecyclerView dateList;

    private RecyclerView rewardList;

    private DateAdapter dateAdapter;

    private RewardAdapter rewardAdapter;

    private View exchangeView;

    /**
     * Latest score info from the server, replaced on each successful loadSignInfo and read for the
     * score, the streak and the last scoring time.
     */
    private FjScoreInfoEntity scoreInfo;

    private FjInitEntity fjInitEntity;

    /**
     * Replaces the task rows with the server list; a response that handleEntityWithVip takes over,
     * or one with null data, leaves the current rows unchanged.
     */
    private void loadTaskList() {
        ApiRequests.getTaskList(this, new ResponseCallback<FjHttpEntity<List<FjTaskItemEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjTaskItemEntity>>> response) {

                if (handleEntityWithVip(response.body(), getSelf())) return;

                if (response.body().getData() != null) {
                    rewardAdapter.setNewData(response.body().getData());
                }
            }
        });
    }


    /**
     * Claims the reward of the task with this id. On success it re-runs initView to reload the
     * score, date strip and task list, so the claimed row is redrawn from server state; it then
     * shows a toast and refreshes the VIP status. Exceptions are printed and dropped.
     */
    private void receiveReward(int id) {
        ApiRequests.claimTaskReward(getSelf(), id, new ResponseCallback<FjHttpEntity<String>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<String>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) return;

                    initView();
                    ToastUtil.show(getSelf(), "领取成功");
                    VipStatusUtil.refreshVipStatus(getSelf());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * loadList decides whether the task list is fetched here too, which happens only when the
     * server day equals the last scoring day; initView passes false because it fetches the list
     * itself, while the dialog dismissal passes true.
     */
    private void loadSignInfo(boolean loadList) {
        ApiRequests.getScoreInfo(this, new ResponseCallback<FjHttpEntity<FjScoreInfoEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjScoreInfoEntity>> response) {

                if (handleEntityWithVip(response.body(), getSelf())) return;

                if (response.body().getData() == null) return;

                List<Long> timeList = new ArrayList<>();

                dateText.setText(DateUtils.formatWithPattern(response.body().getTimestamp() * 1000L, "yyyy.MM.dd") + " " + DateUtils.weekdayName(response.body().getTimestamp() * 1000L));

                // Builds seven timestamps one day (86,400,000 ms) apart, starting at the server
                // time converted from seconds; a timestamp of 1,000 s gives 1,000,000, 87,400,000
                // and so on up to 519,400,000 ms. The offset is computed in int and peaks at
                // 518,400,000, which fits before it is added to the long.
                for (int i = 0; i < 7; i++) {
                    timeList.add(response.body().getTimestamp() * 1000L + (24 * 60 * 60) * 1000 * i);
                }

                dateAdapter.setNewData(timeList);

                scoreInfo = response.body().getData();

                goldText.setText(scoreInfo.getScore() + "");

                // Whole days are compared rather than raw timestamps, so both values are formatted
                // to day strings first.
                int days = DateUtils.daysBetween(DateUtils.formatDayFromLong(scoreInfo.getScore_time() * 1000L), DateUtils.formatDayFromLong(response.body().getTimestamp() * 1000L));

                // More than one day between the last scoring day and the server day means the
                // streak is broken, so 0 is shown instead of sign_days; with 0 or 1 days the
                // stored count is shown.
                if (days > 1) {
                    hintText.setText("当前积分丨连续签到0天");
                } else {
                    hintText.setText("当前积分丨连续签到" + scoreInfo.getSign_days() + "天");
                }

                // Already scored today: the button is disabled and relabelled, and the task list
                // is reloaded only when loadList asks for it. Otherwise the button is enabled so
                // sign can run.
                if (DateUtils.formatDayFromLong(response.body().getTimestamp() * 1000L).equals(DateUtils.formatDayFromLong(scoreInfo.getScore_time() * 1000L))) {
                    signImage.setVisibility(View.GONE);
                    signButtonText.setTextSize(16);
                    signButton.setEnabled(false);
                    signButtonText.setText("今日已签");
                    if (loadList) {
                        loadTaskList();
                    }
                } else {
                    signButton.setEnabled(true);
                    signImage.setVisibility(View.VISIBLE);
                    signButtonText.setTextSize(16);
                }
            }
        });
    }

    /**
     * The dialog is created once and reused, so its listener is set only on the first call; each
     * dismissal then reloads sign info together with the task list. The dialog is shown before its
     * reward text, gold amount and title are filled in.
     */
    private void showSignDialog(int score, String msg, boolean isDailyTask, String title) {
        if (rewardDialog == null) {
            rewardDialog = new GoldDialog(getSelf());

            rewardDialog.setListener(new GoldDialog.RewardListener() {
                @Override
                public void onReward() {
                }

                @Override
                public void onDismiss() {
                    loadSignInfo(true);
                }
            });
        }
        rewardDialog.show();
        rewardDialog.showRewardLayout(msg);
        rewardDialog.showGold(score);
        rewardDialog.setTitle(title);
    }


    /**
     * Requires an Activity context, because it is cast to start this screen for a result with
     * ErrorCodes.REQUEST_CODE_SIGN.
     */
    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, FjSignActivity.class), ErrorCodes.REQUEST_CODE_SIGN);
    }


    @Override
    public int getBarColor() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_fj;
    }

    @Override
    public String getTitle2() {
        return "攻略";
    }

    @Override
    public void initView() {
        // A missing or unreadable cached init entity is printed and ignored, so the fetches below
        // still run.
        try {
            fjInitEntity = (FjInitEntity) AppPrefs.loadSerializable(this, FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadSignInfo(false);
        loadTaskList();
    }

    @Override
    public void initData() {
        tv_title_right = (TextView) findView(R.id.tv_title_right);

        background = (ImageView) findView(R.id.bg);

        background.setImageDrawable(getResources().getDrawable(R.mipmap.fj_ic_sign_bg));

        dateText = (TextView) findView(R.id.date);
        goldText = (TextView) findView(R.id.gold);
        signButton = findView(R.id.btn_sign);
        signImage = findView(R.id.btn_img);
        signButtonText = (TextView) findView(R.id.tv_btn);
        hintText = (TextView) findView(R.id.hint);
        exchangeView = findView(R.id.exchange);

        exchangeHint = (TextView) findView(R.id.exchange_hint);
        exchangeHint.setText("使用积分兑换" + getString(com.umeng.R.string.app_name) + "Svip");

        dateAdapter = new DateAdapter();
        dateList = (RecyclerView) findView(R.id.rv_date);
        dateList.setLayoutManager(new GridLayoutManager(this, 7));
        dateList.setNestedScrollingEnabled(false);
        dateList.setAdapter(dateAdapter);


        rewardAdapter = new RewardAdapter();
        rewardList = (RecyclerView) findView(R.id.rv_reward);
        rewardList.setLayoutManager(new LinearLayoutManager(this));
        rewardList.setNestedScrollingEnabled(false);
        rewardList.setAdapter(rewardAdapter);


        // Stays disabled until loadSignInfo finds that today has not been signed yet.
        signButton.setEnabled(false);

        setClickListeners(tv_title_right, signButton, exchangeView);

    }

    @Override
    public boolean isTransparent() {
        return true;
    }


    @Override
    public String getSubtitle() {
        return "签到领好礼";
    }


    @Override
    public void onClick(View view) {

        if (view == tv_title_right) {
            FjSignRulesActivity.start(this);
        } else if (view == signButton) {
            sign();
        } else if (view == exchangeView) {
            // This screen is finished after the welfare screen opens, so going back does not
            // return here.
            FjWelfareActivity.start(this);
            finish();
        }
    }


    /**
     * The loading screen opens before the request. The finally block sends its finish broadcast on
     * every path through onSuccess, including the handleEntityWithVip early return and a caught
     * exception. The reward dialog appears only when data is present.
     */
    public void sign() {
        FjVideoLoadingActivity.start(this);
        ApiRequests.getSignContent(getSelf(), new ResponseCallback<FjHttpEntity<FjSignContnetEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjSignContnetEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getSelf())) return;
                    if (response.body().getData() != null) {
                        showSignDialog(response.body().getData().getAdd_score(), response.body().getData().getMsg(), true, "签到成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FjVideoLoadingActivity.sendFinishBroadcast(getSelf());
                }
            }
        });
    }

    public class DateAdapter extends BaseQuickAdapter<Long, BaseViewHolder> {
        public DateAdapter() {
            super(R.layout.item_date_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, Long item) {

            // The month is read as the two-digit "MM" string, parsed to an int such as 3, and
            // turned into an abbreviation followed by a dot.
            helper.setText(R.id.day, DateUtils.formatWithPattern(item, "dd")).setText(R.id.month, DateUtils.monthAbbreviation(Integer.parseInt(DateUtils.formatWithPattern(item, "MM"))) + ".");

            // indexOf relies on Long equality. The seven timestamps are a day apart and therefore
            // distinct, so only the first one, the server day, gets the highlighted colours and
            // top shape.
            if (getData().indexOf(item) == 0) {
                ((TextView) helper.getView(R.id.month)).setTextColor(Color.parseColor("#ffc600"));
                ((TextView) helper.getView(R.id.day)).setTextColor(Color.parseColor("#ffc600"));

                helper.itemView.setBackground(getResources().getDrawable(R.drawable.fj_shape_white_top_co4));
            } else {

                ((TextView) helper.getView(R.id.month)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) helper.getView(R.id.day)).setTextColor(getResources().getColor(R.color.white));

                helper.itemView.setBackground(getResources().getDrawable(R.drawable.fj_shape_gradient_ffc558_ffa705_top_co4));
            }
        }
    }

    public class RewardAdapter extends BaseQuickAdapter<FjTaskItemEntity, BaseViewHolder> {
        public RewardAdapter() {
            super(R.layout.item_sign_reward_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjTaskItemEntity item) {

            TextView view = (TextView) helper.getView(R.id.btn);

            // Reset to disabled on every bind because rows are recycled; only an is_open of 1
            // enables it again, and any other value leaves it disabled.
            view.setEnabled(false);

            ((TextView) helper.getView(R.id.gold)).setTextColor(Color.parseColor("#FFAD01"));

            helper.setText(com.youth.banner.R.id.title, item.getName()).setText(R.id.hint, item.getRemark()).setText(R.id.gold, "+" + item.getGold()).setText(R.id.days, item.getNumber() + "");

            if (item.getNumber() >= 100) {
                ((TextView) helper.getView(R.id.days)).setTextSize(13);
            } else {
                ((TextView) helper.getView(R.id.days)).setTextSize(16);
            }


            // Type 7 rows show the VIP block in place of gold; other rows show the gold block only
            // when gold is non-zero.
            if (item.getType() == 7) {
                helper.getView(R.id.ll_vip).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_gold).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_vip).setVisibility(View.GONE);

                if (item.getGold() == 0) {
                    helper.getView(R.id.ll_gold).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_gold).setVisibility(View.VISIBLE);
                }
            }

            // Maps is_open onto the button: 0 and 2 stay disabled with their own label and
            // background, and 1 becomes the enabled claim button.
            if (item.getIs_open() == 0) {
                view.setEnabled(false);
                view.setText("未完成");

                helper.getView(R.id.btn).setBackground(getResources().getDrawable(R.drawable.fj_shape_gradient_ffa601_ffb733_co20_60));
            } else if (item.getIs_open() == 1) {
                view.setEnabled(true);
                view.setText("领取");

                helper.getView(R.id.btn).setBackground(getResources().getDrawable(R.drawable.fj_shape_gradient_ffa601_ffb733_co20));
            } else if (item.getIs_open() == 2) {
                view.setEnabled(false);
                view.setText("已领取");

                helper.getView(R.id.btn).setBackground(getResources().getDrawable(R.drawable.fj_shape_d2d2d2_co20));
            }

            // A listener is attached on every bind, but a disabled view delivers no clicks, so
            // receiveReward runs only from rows whose is_open is 1.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveReward(item.getId());
                }
            });
        }
    }

}
