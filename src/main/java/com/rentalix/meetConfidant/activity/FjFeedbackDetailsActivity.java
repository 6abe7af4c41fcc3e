/*
 * Shows one help question passed in as a serialized FjFeedbackEntity, renders its HTML body, and
 * lets the user vote it useful or useless. Votes go through sendFeedback to
 * ApiRequests.submitRadioAnswer with "up" or "down". A useless vote also opens FjOpinionActivity,
 * and a link in the hint text opens it too. initData finds the views and wires the clicks, and
 * initView fills the title and body, so those views must be assigned before initView reads them.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjFeedbackEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;
import util.StringUtils;

/**
 * 问题详情
 */
public class FjFeedbackDetailsActivity extends BaseSwipeBackActivity {

    private TextView titleView, contentView;
    private View usefulView, uselessView;
    private ImageView usefulIcon;
    private TextView usefulText, hintView;
    private FjFeedbackEntity feedbackEntity;

    /**
     * Passes the entity under the "data" key, which initView reads back with getSerializableExtra.
     */
    public static void start(Context context, FjFeedbackEntity item) {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        intent.setClass(context, FjFeedbackDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_details;
    }

    @Override
    public void initView() {
        // A missing extra leaves feedbackEntity null. The text then stays empty, and sendFeedback
        // later returns without making a request.
        feedbackEntity = (FjFeedbackEntity) getIntent().getSerializableExtra("data");
        if (feedbackEntity != null) {
            titleView.setText(feedbackEntity.getTitle());
            contentView.setText(Html.fromHtml(feedbackEntity.getContent()));
        }
    }

    @Override
    public void initData() {
        titleView = (TextView) findView(R.id.title);
        contentView = (TextView) findView(R.id.content);
        usefulView = findView(R.id.useful);
        uselessView = findView(R.id.useless);
        usefulIcon = (ImageView) findView(R.id.iv_useful);
        usefulText = (TextView) findView(R.id.tv_useful);
        hintView = (TextView) findView(R.id.hint);
        // The hint is 12 characters long. Only its last four become a link through the span set
        // below.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("仍无法解决？点击意见反馈");
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FjOpinionActivity.start(getSelf());
            }

            /**
             * 去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so only this color is applied and the default link drawing
                // of ClickableSpan is left out.
                ds.setColor(Color.parseColor("#4891E1"));
            }
        };
        // Start 8 and end 12 (exclusive) cover indices 8 to 11, the last four characters, so the
        // first eight characters stay plain text.
        spannableString.setSpan(clickableSpan, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(spannableString);
        // Hides the background highlight that LinkMovementMethod paints over a tapped span.
        hintView.setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        // Both vote views route their taps to onClick below.
        setClickListeners(usefulView, uselessView);
    }

    @Override
    public String getSubtitle() {
        return "问题详情";
    }

    @Override
    public void onClick(View v) {
        if (v == usefulView) {
            // A useful vote needs a stored token. An empty one shows the login dialog and sends
            // nothing.
            if ("".equals(AppPrefs.getToken(getSelf()))) {
                DialogUtil.showLoginDialog(getSelf());
                return;
            }
            sendFeedback("up");
            // Disabled right after the request starts, before any response, so repeated taps
            // cannot send more up votes. Nothing in this class enables it again.
            usefulView.setEnabled(false);
        } else if (v == uselessView) {
            // A down vote has no login check. It is sent and the opinion page opens at once,
            // without waiting for the result.
            sendFeedback("down");
            FjOpinionActivity.start(this);
        }
    }

    private void sendFeedback(final String type) {
        // Skips the request when there is no entity or its id is empty, so neither vote reaches
        // the server in that case.
        if (feedbackEntity == null || StringUtils.isEmpty(feedbackEntity.getId())) {
            return;
        }
        ApiRequests.submitRadioAnswer(this, feedbackEntity.getId(), type, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                // The UI changes only when handleEntityWithVip returns false, and only for an up
                // vote. A down vote changes nothing on screen.
                if (!handleEntityWithVip(response.body(), getSelf())) {
                    if ("up".equals(type)) {
                        // Skin 0 uses the default liked icon and theme color. Any other skin value
                        // uses the alternate icon and color.
                        if (AppPrefs.getSkin(getSelf()) == 0) {
                            usefulIcon.setImageResource(R.mipmap.fj_ic_fun_liked);
                            usefulText.setTextColor(Color.parseColor(getString(R.string.colorThemeString)));
                        } else {
                            usefulIcon.setImageResource(R.mipmap.fj_ic_fun_liked_girl);
                            usefulText.setTextColor(Color.parseColor(getString(R.string.colorThemeString_girl)));
                        }
                    }
                }
            }
        });
    }
}
