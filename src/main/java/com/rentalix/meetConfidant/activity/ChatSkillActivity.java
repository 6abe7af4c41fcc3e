/*
 * Shows the phrase library as a vertical list of categories, each holding a three-column grid of
 * child entries that open a joke list screen. start refuses to open the screen when the stored
 * token is empty and shows the login dialog instead. initView fetches the category tree, and when
 * it arrives a CategoryAdapter is built over it. Each category row then binds its own SkillAdapter
 * over that category's children.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHomeEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

import java.util.List;

public class ChatSkillActivity extends BaseSwipeBackActivity {

    RecyclerView recyclerView;
    CategoryAdapter categoryAdapter;

    public static void start(Context context) {
        // An empty stored token counts as logged out.
        if (AppPrefs.getToken(context).equals("")) {
            DialogUtil.showLoginDialog(context);
            return;
        }
        Intent intent = new Intent(context, ChatSkillActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_skill;
    }

    @Override
    public void initView() {
        loadSkills();
    }

    @Override
    public void initData() {
        recyclerView = findView(R.id.recyclerView);
        // A one-column grid lays the categories out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getSelf(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public String getSubtitle() {
        return "话术库";
    }

    public void loadSkills() {
        ApiRequests.getJokeHome(getSelf(), new ResponseCallback<FjHttpEntity<List<FjHomeEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjHomeEntity>>> response) {
                try {
                    // A true result means the base class has already dealt with the response body,
                    // so no list is built.
                    if (handleEntityWithVip(response.body(), getSelf()))
                        return;
                    deliverResponse(response);
                    // A new adapter is built from each successful response and replaces the one
                    // shown.
                    categoryAdapter = new CategoryAdapter(response.body().getData());
                    recyclerView.setAdapter(categoryAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    class CategoryAdapter extends BaseQuickAdapter<FjHomeEntity, BaseViewHolder> {
        public CategoryAdapter(List<FjHomeEntity> categories) {
            super(R.layout.item_home, categories);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, FjHomeEntity category) {
            // The layout manager and a fresh SkillAdapter are set on every bind, so a recycled row
            // always shows the children of the category now bound to it.
            RecyclerView recyclerView = helper.itemView.findViewById(R.id.rv_home);
            GridLayoutManager layoutManager = new GridLayoutManager(getSelf(), 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            helper.setText(R.id.tv_skillcat, category.getName());

            SkillAdapter adapter = new SkillAdapter(category.getChildren());
            recyclerView.setAdapter(adapter);
        }
    }

    class SkillAdapter extends BaseQuickAdapter<FjHomeEntity.ChildrenEntity, BaseViewHolder> {

        public SkillAdapter(List<FjHomeEntity.ChildrenEntity> childrenEntities) {
            super(R.layout.item_skill, childrenEntities);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final FjHomeEntity.ChildrenEntity child) {
            helper.setText(R.id.home_category, child.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the joke list with the tapped entry's id and name.
                    FjJokeListActivity.start(getSelf(),child.getId(),child.getName());
                }
            });
        }
    }
}
