/*
 * Shows a gold reward amount with a double button that fires a one-time reward callback, a close
 * button and an optional confirm button. Every close path goes through the overridden dismiss,
 * which empties the ad container and calls the listener's onDismiss. After a reward, the listener
 * therefore gets onReward and then onDismiss. showGold resets the claim flag, so a reused dialog
 * can pay out again.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.prefs.AppPrefs;
import util.StringUtils;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.yueguan.lahsbd.R;

public class GoldDialog extends Dialog {
    private Context context;
    private LinearLayout adContainer;

    private TextView promptText;
    private TextView goldText;
    private TextView hintText;

    private View goldLayout;
    private View doubleButton;
    private ImageView closeButton;
    private FjInitEntity initEntity;

    private RewardListener listener;

    private TextView confirmButton;

    /**
     * 领取了一次奖励就不让再领取了，并关闭弹窗
     */
    private boolean rewardClaimed = false;

    private TextView titleText;

    /**
     * onCreate and bindViews read context, which both constructors set.
     */
    public GoldDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    private void bindViews() {
        goldText = findViewById(R.id.gold);
        // The title id comes from the banner library's R class, so the layout must use that id.
        titleText = findViewById(com.youth.banner.R.id.title);
        goldLayout = findViewById(R.id.ll_gold);
        promptText = findViewById(R.id.prompt);
        hintText = findViewById(R.id.hint);
        doubleButton = findViewById(R.id.btn_double);
        confirmButton = findViewById(R.id.confirm);
        // The confirm button is optional in the layout; when present it only dismisses.
        if (confirmButton != null) {
            confirmButton.setBackground(context.getResources().getDrawable(R.drawable.fj_shape_ffc600_co6));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        doubleButton.setBackground(context.getResources().getDrawable(R.drawable.fj_shape_theme_co6));
        closeButton = findViewById(R.id.ivClose);
        adContainer = findViewById(R.id.adContainer);
        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the first claim are ignored, so the reward callback fires at most
                // once per showGold.
                if (rewardClaimed) {
                    return;
                }
                rewardClaimed = true;
                if (listener != null) {
                    listener.onReward();
                }
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Ad views are dropped on every dismiss; showGold looks the container up again if it is
        // still null.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * Looks the gold text and ad container up again if bindViews has not set them, then shows the
     * amount with a plus sign, e.g. 25 becomes "+25".
     */
    public void showGold(int gold) {
        if (goldText == null) {
            goldText = findViewById(R.id.gold);
        }
        rewardClaimed = false;
        goldText.setText("+" + gold);
        if (adContainer == null) {
            adContainer = findViewById(R.id.adContainer);
        }
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }


    /**
     * Switches from the prompt to the gold layout; both views come from bindViews, so this needs
     * onCreate to have run.
     */
    public void showRewardLayout(String prompt) {
        promptText.setVisibility(View.GONE);
        goldLayout.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        if (titleText == null) {
            return;
        }
        // A title that StringUtils.isEmpty reports as empty leaves the title view unchanged.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure reading the init entity is printed, and the layout still loads.
        try {
            initEntity = AppPrefs.getInitEntity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.layer_gold_no_ad_fj);
        bindViews();
    }

    public GoldDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public interface RewardListener {
        void onReward();

        void onDismiss();
    }
}
