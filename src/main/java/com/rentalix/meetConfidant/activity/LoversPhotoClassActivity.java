/*
 * Fetches the list of photo categories and shows them in a three-column grid, each cell with a
 * name and an image. Tapping a cell opens LoversPhotoClassItemListActivity for that category.
 * initView issues the request, and its callback fills categoryList, which initData assigns. The
 * screen is opened with request code 20 and closes with result 20 on every exit.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.LoversCategoryEntity;
import com.yueguan.lahsbd.R;

import java.util.List;

public class LoversPhotoClassActivity extends BaseSwipeBackActivity {
    RecyclerView categoryList;

    public static void start(Context context) {
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, LoversPhotoClassActivity.class);
        activity.startActivityForResult(intent, 20);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lovers_photo_class;
    }

    @Override
    public void initView() {
        ApiRequests.getLoversCategories(getSelf(), new ResponseCallback<FjHttpEntity<List<LoversCategoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<LoversCategoryEntity>>> response) {
            try {
                // If handleEntityWithVip takes the body, the grid is not filled. Any exception,
                // such as from missing data, is caught and printed.
                if (handleEntityWithVip(response.body(), getSelf())) {
                    return;
                }
                deliverResponse(response);
                categoryList.setAdapter(new CategoryAdapter(response.body().getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        });


    }

    @Override
    public void initData() {
        categoryList = (RecyclerView) findView(R.id.recyclerView);
        categoryList.setNestedScrollingEnabled(false);
        // Three columns scrolling vertically, with nested scrolling off so the grid does not drive
        // a parent's scrolling.
        categoryList.setLayoutManager(new GridLayoutManager(getSelf(), 3, GridLayoutManager.VERTICAL, false));
    }

    @Override
    public String getSubtitle() {
        return "更多分类";
    }

    @Override
    public void finish() {
        // Result 20 is set on every exit with no data, matching the request code used in start.
        setResult(20);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class CategoryAdapter extends BaseQuickAdapter<LoversCategoryEntity, BaseViewHolder> {

        public CategoryAdapter(@NonNull List<LoversCategoryEntity> data) {
            super(R.layout.item_lovers_photo_class, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoversCategoryEntity item) {
            try {
                helper.setText(R.id.item_title, item.getName());
                loadImage((ImageView) helper.itemView.findViewById(com.yalantis.ucrop.R.id.image), item.getImage());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoversPhotoClassItemListActivity.start(getSelf(), item);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
