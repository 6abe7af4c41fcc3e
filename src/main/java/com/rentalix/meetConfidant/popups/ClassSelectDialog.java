/*
 * Shows a bottom sheet that lists article categories from the server, lets the user filter them by
 * name and mark at most one, and passes the mark to OnClassSelectedListener when the complete
 * button is tapped. onCreate sizes the window, builds the views and starts the request that fills
 * allCategories and the adapter. The search watcher swaps the adapter's data between allCategories
 * and filteredCategories. selectedId and selectedName are shared by the dialog and its rows: rows
 * draw their state from selectedId, and their clicks rewrite both fields.
 */
package com.rentalix.meetConfidant.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.entity.FjArticleCategoryEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.tool.EditTextUtils;
import com.rentalix.meetConfidant.tool.ScreenUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectDialog extends Dialog implements View.OnClickListener {
    private TextView completeButton;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    private ClassAdapter classAdapter;
    private Window window;
    private OnClassSelectedListener selectListener;

    private Context context;

    /**
     * Full list from the last successful request. Each load replaces it rather than appending, and
     * filterCategories searches it.
     */
    private List<FjArticleCategoryEntity> allCategories = new ArrayList<>();
    /**
     * Buffer for search results, cleared and refilled for each non-empty keyword.
     */
    private List<FjArticleCategoryEntity> filteredCategories = new ArrayList<>();


    /**
     * Id of the marked category; an empty string means none is marked.
     */
    private String selectedId = "";
    /**
     * Only a row click sets this, so an id given through setSelectedId comes with an empty name.
     */
    private String selectedName = "";

    public ClassSelectDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
        this.context = context;
    }

    public ClassSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_select);
        initViews();

        // 加载默认数据
        loadDefaultCategories();
    }

    /**
     * When the body's data is non-null, it becomes allCategories and is shown in full, which drops
     * any search filter in effect. Exceptions while handling the response are printed, and the
     * list stays as it was.
     */
    private void loadCategories(int size) {
        ApiRequests.getChildCategories(context, new ResponseCallback<FjHttpEntity<List<FjArticleCategoryEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjArticleCategoryEntity>>> response) {
                try {
                    // When handleEntityWithVip returns true, the list is not updated.
                    if(handleEntityWithVip(response.body(),context)){
                        return ;
                    }
                    if(response.body().getData()!=null){
                        allCategories = response.body().getData();
                        classAdapter.setNewData(allCategories);
                    }
                }catch (Exception error){
                    error.printStackTrace();
                }
            }
        });
    }

    private void loadDefaultCategories() {
        loadCategories(5);
    }


    private void initViews() {
        // 设置窗口属性
        window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 对话框显示在底部
        window.setWindowAnimations(R.style.dialogStyle); // 动画效果，需要在style中定义

        // 宽度铺满屏幕，高度为屏幕高度减去130dp
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // For example, on a 2340px-high screen where dp2px gives 390px for 130dp, the dialog is
        // 1950px high.
        params.height = ScreenUtil.getScreenHeight(context)-ScreenUtil.dp2px(context,130.0F);
        window.setAttributes(params);

        completeButton = findViewById(R.id.complete);
        searchEdit = findViewById(R.id.search);
        classAdapter = new ClassAdapter();
        recyclerView = findViewById(R.id.rv_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(classAdapter);


        EditTextUtils.blockSpecialChars(searchEdit);

        // 设置搜索框监听器
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, using the whole current text rather than just the
                // change.
                filterCategories(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        completeButton.setOnClickListener(this);
    }


    /**
     * Case-sensitive substring match on each name, keeping list order: with 数学, 语文 and 数据, the
     * keyword 数 leaves 数学 and 数据. An empty keyword shows allCategories itself, so clearing the box
     * restores the full list. Does nothing before initViews has built the adapter.
     */
    private void filterCategories(String keyword) {
        if (classAdapter == null || allCategories == null) {
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            classAdapter.setNewData(allCategories);
        } else {
            if (filteredCategories != null) {
                filteredCategories.clear();
            } else {
                filteredCategories = new ArrayList<>();
            }
            for (FjArticleCategoryEntity category:allCategories){
                if(category.getName().contains(keyword)){
                    filteredCategories.add(category);
                }
            }
            classAdapter.setNewData(filteredCategories);
        }
    }


    /**
     * Loads the URL as a bitmap, skipping Glide's memory cache but caching on disk; an empty URL
     * leaves the view as it is.
     */
    public void loadIcon(ImageView imageView,String url){
        if(TextUtils.isEmpty(url)){
            return ;
        }
        if(context != null && imageView != null && imageView.getContext()!=null){
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(url).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }
    }


    public void setOnClassSelectedListener(OnClassSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * Only updates the field; rows already on screen show the new mark when they are next bound.
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
    }


    /**
     * Any click routed here dismisses the dialog. Only the complete button also passes selectedId
     * and selectedName, even if both are empty, so a listener must be set before it is tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == completeButton) {
            selectListener.onClassSelected(selectedId,selectedName);
        }
        dismiss();
    }

    public class ClassAdapter extends BaseQuickAdapter<FjArticleCategoryEntity, BaseViewHolder> {
        public ClassAdapter() {
            super(R.layout.item_class_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjArticleCategoryEntity item) {
            helper.setText(com.youth.banner.R.id.title, item.getName());
            loadIcon((ImageView) helper.getView(com.yalantis.ucrop.R.id.image), item.getIcon());
            final TextView selectButton = (TextView) helper.getView(R.id.select_btn);
            selectButton.setSelected(item.getId().equals(selectedId));
            selectButton.setText(item.getId().equals(selectedId) ? "已选" : "选择");
            helper.getView(R.id.select_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the marked row clears the mark and redraws only that row.
                    if(selectedId.equals(item.getId())){
                        selectedId = "";
                        selectedName = "";
                        notifyItemChanged(getData().indexOf(item));
                        return ;
                    }
                    // Otherwise the previously marked row is cleared and redrawn if it is in the
                    // adapter's current data. A row hidden by the filter binds unmarked later,
                    // because selectedId changes.
                    for(FjArticleCategoryEntity entity:getData()){
                        if(selectedId.equals(entity.getId())){
                            selectedId = "";
                            notifyItemChanged(getData().indexOf(entity));
                        }
                    }
                    selectedId = item.getId();
                    selectedName = item.getName();
                    // The tapped row is updated directly rather than through notifyItemChanged. It
                    // keeps that state on rebinding because selectedId now holds its id.
                    selectButton.setSelected(true);
                    selectButton.setText("已选");
                }
            });
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, so searchEdit exists by this point. Clearing
        // it fires the watcher, which restores the full list after an earlier search.
        super.show();
        //显示执行
        searchEdit.setText("");
    }

    public interface OnClassSelectedListener {
        void onClassSelected(String selectedId, String selectedName);
    }

}
