/*
 * Lets the user pick which article categories appear as tabs, split into a selected grid and an
 * unselected grid. The category list is loaded from AppPrefs under the key given by the "type"
 * extra and split by is_top. It is shown after fixed, id-less placeholder entries that depend on
 * the type. Tapping a category moves it to the other grid, flips is_top, saves both lists back
 * under the same key and sets result 99. initData must create the recyclers before initView
 * attaches the adapters.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

/**
 * 发现页tab选择界面
 */
public class FjFindTabSelectActivity extends BaseSwipeBackActivity {

    RecyclerView selectedRecycler, unselectedRecycler;

    /**
     * Both lists are handed to the adapters and are also read when saving, so they hold the
     * on-screen order.
     */
    List<FjArticleCategoryEntity> selectedCategories = new ArrayList<>();
    List<FjArticleCategoryEntity> unselectedCategories = new ArrayList<>();
    CategoryAdapter selectedAdapter, unselectedAdapter;

    private String type;
    private TextView hintView, hintView1;

    /**
     * Uses the "save_find_tab2" type, which gets two placeholder tabs ahead of the saved
     * categories.
     */
    public static void startForSave(Context context) {
        startForResult(context, "频道定制", "save_find_tab2", ErrorCodes.FIND_TAB_REQUEST);
    }

    /**
     * context must be an Activity because it is cast. The resultCode argument is passed as the
     * request code, and the extras set here are read back as "title" and "type".
     */
    public static void startForResult(Context context, String title, String type, int resultCode) {
        ((Activity) context).startActivityForResult(new Intent(context, FjFindTabSelectActivity.class).putExtra("title", title).putExtra("type", type), resultCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_tab_select_fj;
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // Clearing first keeps placeholders and saved items from being added twice if initView
        // runs again.
        selectedCategories.clear();
        unselectedCategories.clear();
        if ("save_find_tab2".equals(type)) {
            // These entries have no id, so they cannot be moved, show no delete mark and are left
            // out when saving.
            selectedCategories.add(new FjArticleCategoryEntity("精选"));
            selectedCategories.add(new FjArticleCategoryEntity("最新"));
        } else if ("pyqCategory".equals(type)) {
            selectedCategories.add(new FjArticleCategoryEntity("精选"));
        }
        // Any exception while loading or iterating, such as one from a null result, is caught.
        // That leaves only the placeholders on screen.
        try {
            List<FjArticleCategoryEntity> list = (List<FjArticleCategoryEntity>) AppPrefs.loadSerializable(getSelf(), type);
            for (FjArticleCategoryEntity category : list) {
                // is_top 1 puts the category in the selected grid. Any other value puts it in the
                // unselected grid.
                if (category.getIs_top() == 1) {
                    selectedCategories.add(category);
                } else {
                    unselectedCategories.add(category);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedAdapter = new CategoryAdapter(selectedCategories, 0);
        selectedRecycler.setAdapter(selectedAdapter);
        unselectedAdapter = new CategoryAdapter(unselectedCategories, 1);
        unselectedRecycler.setAdapter(unselectedAdapter);
    }

    @Override
    public void initData() {
        hintView = (TextView) findView(R.id.hint);
        hintView1 = (TextView) findView(R.id.hint1);
        // A "分类" title only swaps the two section headings. The data flow stays the same.
        if ("分类".equals(getIntent().getStringExtra("title"))) {
            hintView.setText("已选分类");
            hintView1.setText("精选分类");
        }
        selectedRecycler = (RecyclerView) findView(R.id.recyclerViewaLreadySelect);
        unselectedRecycler = (RecyclerView) findView(R.id.recyclerViewaNotSelect);
        // Both grids use four columns per row.
        selectedRecycler.setLayoutManager(new GridLayoutManager(getSelf(), 4, LinearLayoutManager.VERTICAL, false));
        unselectedRecycler.setLayoutManager(new GridLayoutManager(getSelf(), 4, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off, so the grids move with their parent instead of scrolling
        // on their own.
        selectedRecycler.setNestedScrollingEnabled(false);
        unselectedRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }

    public class CategoryAdapter extends BaseQuickAdapter<FjArticleCategoryEntity, BaseViewHolder> {

        /**
         * 0 marks the selected grid and 1 the unselected one. It only controls the delete mark.
         */
        public int mode = 0;

        public CategoryAdapter(List<FjArticleCategoryEntity> data, int mode) {
            super(R.layout.item_find_tab_fj, data);
            this.mode = mode;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjArticleCategoryEntity item) {
            if (mode == 0) {
                // The delete mark shows only in the selected grid, and only for movable items:
                // those with an id and with fixed not equal to 1.
                if (item.getId() == null || item.getFixed() == 1) {
                    helper.itemView.findViewById(R.id.del_tab).setVisibility(View.GONE);
                } else {
                    helper.itemView.findViewById(R.id.del_tab).setVisibility(View.VISIBLE);
                }
            } else {
                helper.itemView.findViewById(R.id.del_tab).setVisibility(View.GONE);
            }
            helper.setText(R.id.name, item.getName());
            final CategoryAdapter adapter = this;
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (item.getId() == null) {
                            return;
                        }
                        if (item.getFixed() == 1) {
                            return;
                        }
                        // The adapter is identified by reference. A tap in the unselected grid
                        // promotes the item, and a tap elsewhere demotes it. getData here is the
                        // tapped adapter's own list.
                        if (adapter == unselectedAdapter) {
                            item.setIs_top(1);
                            getData().remove(item);
                            selectedAdapter.getData().add(item);
                        } else {
                            item.setIs_top(0);
                            getData().remove(item);
                            unselectedAdapter.getData().add(item);
                        }
                        // Every move changes both grids, so both are refreshed.
                        selectedAdapter.notifyDataSetChanged();
                        unselectedAdapter.notifyDataSetChanged();
                        // Example: selected holds placeholders 精选 and 最新 plus A, and unselected
                        // holds B. Tapping B saves [A, B], both with is_top 1, and the next load
                        // puts both back in the selected grid.
                        List<FjArticleCategoryEntity> list = new ArrayList<>();
                        // Placeholders are skipped so they are not stored; initView adds them
                        // again on the next load.
                        for (FjArticleCategoryEntity x : selectedCategories) {
                            if (x.getId() == null) {
                                continue;
                            }
                            list.add(x);
                        }
                        list.addAll(unselectedCategories);
                        AppPrefs.saveSerializable(getSelf(), list, type);
                        // Any saved change sets result 99, which the calling activity can check to
                        // see that the tabs were edited.
                        setResult(99);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
