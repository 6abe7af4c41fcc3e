/*
 * Shows a list of help topics from ApiRequests.getFeedbackList and a button that opens the
 * feedback form. initData must build the adapter before initView starts the request, because the
 * success callback fills that adapter with setNewData. Opening a topic or the form first checks
 * the stored token and shows a login dialog instead when the token is empty.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjFeedbackEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.yueguan.lahsbd.R;

import java.util.List;

public class FjFeedbackActivity extends BaseSwipeBackActivity {

    private TextView feedbackButton;
    private RecyclerView recyclerView;
    private FeedbackAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_fj;
    }

    @Override
    public void initView() {
        loadFeedbacks();
    }

    private void loadFeedbacks() {
        ApiRequests.getFeedbackList(this, new ResponseCallback<FjHttpEntity<List<FjFeedbackEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjFeedbackEntity>>> input) {
                // A response taken by handleEntityWithVip leaves the list unchanged.
                if (handleEntityWithVip(input.body(), getSelf())) {
                    return;
                }
                adapter.setNewData(input.body().getData());
            }
        });
    }

    @Override
    public void initData() {
        adapter = new FeedbackAdapter();
        adapter.setGoneLoading(true);
        recyclerView = findView(R.id.rv_problem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        feedbackButton = findView(R.id.feedback);
        setClickListeners(feedbackButton);
    }

    @Override
    public String getSubtitle() {
        return "反馈与帮助";
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FjFeedbackActivity.class);
        context.startActivity(intent);
    }

    public class FeedbackAdapter extends MyBaseAdapter<FjFeedbackEntity, BaseViewHolder> {
        public FeedbackAdapter() {
            super(R.layout.item_feedback_fj);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjFeedbackEntity entity) {
            helper.setText(com.youth.banner.R.id.title, entity.getTitle());
            // Each row passes its own entity to FjFeedbackDetailsActivity, but only when the token
            // is non-empty.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("".equals(AppPrefs.getToken(getSelf()))) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    FjFeedbackDetailsActivity.start(getSelf(), entity);
                }
            });
        }
    }

    /**
     * Only feedbackButton is handled; any other view that reaches this listener is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == feedbackButton) {
            if ("".equals(AppPrefs.getToken(getSelf()))) {
                DialogUtil.showLoginDialog(getSelf());
                return;
            }
            FjOpinionActivity.start(this);
        }
    }
}
