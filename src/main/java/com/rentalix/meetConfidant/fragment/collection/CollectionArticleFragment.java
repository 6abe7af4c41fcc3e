/*
 * Lists school articles in a paged list for a user with a stored token and keeps rows in step with
 * results from the article page. newInstance stores an int type in the arguments; initView reads
 * it and builds the RecyclerViewTool with ArticleAdapter, and initData maps it to category ids and
 * loads. loadPage sends getSchoolArticles and passes the list to RecyclerViewTool.setData;
 * pull-to-refresh, idle scrolling and a refresh result all call it again. A row tap opens
 * FjJokeBrowseActivity, and onActivityResult uses a returned FjWebEntity to drop or update the
 * matching row.
 */
package com.rentalix.meetConfidant.fragment.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import app.prefs.AppPrefs;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjSchoolArticleEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

public class CollectionArticleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Type 0 names the page "实战"; every other value, not only 1, names it "文章", while initData
     * maps only 0 and 1 to categories.
     */
    public static CollectionArticleFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CollectionArticleFragment fragment = new CollectionArticleFragment();
        if (type == 0) {
            fragment.setPageName("实战");
        } else {
            fragment.setPageName("文章");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerViewTool recyclerViewTool;
    private int type;
    /**
     * Null until initData sets it, and it stays null for any type other than 0 or 1.
     */
    private String categoryIds;
    private FjWebEntity webEntity;

    /**
     * The argument is passed through recyclerViewTool.getPage and then back into setData
     * unchanged; callers pass 5 from initData, refresh and the refresh result, and 4 from the
     * scroll listener.
     */
    public void loadPage(int page) {
        // An empty token sends no request and leaves the loading indicator as it is; a null token
        // is not equal to "" and does not stop the call.
        if ("".equals(AppPrefs.getToken(getContext()))) return;
        ApiRequests.getSchoolArticles(getContext(), recyclerViewTool.getPage(page), "school", categoryIds, new ResponseCallback<FjHttpEntity<List<FjSchoolArticleEntity>>>() {
            @Override
            public void onError(Response<FjHttpEntity<List<FjSchoolArticleEntity>>> response) {
                super.onError(response);
                recyclerViewTool.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjSchoolArticleEntity>>> response) {
                try {
                    // When handleEntityWithVip reports that it has dealt with the body, the list
                    // is left unchanged; the return still runs the finally block, so hiLoad is
                    // called on this path as well.
                    if (handleEntityWithVip(response.body(), getContext())) {
                        return;
                    }
                    recyclerViewTool.setData(response.body().getData(), page);
                } catch (Exception e) {
                    // Any exception, such as a null body, is printed and swallowed, and the
                    // finally block still stops the loading indicator.
                    e.printStackTrace();
                } finally {
                    recyclerViewTool.hiLoad();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_list_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 5 carries an updated FjWebEntity under "data"; request
        // CODE_REFRESH with result 40 only reloads the list.
        if (requestCode == 1 && resultCode == 5) {
            webEntity = (FjWebEntity) data.getSerializableExtra("data");
            if (webEntity == null) return;
            if (recyclerViewTool == null || recyclerViewTool.adapter == null) return;
            for (int i = 0; i < recyclerViewTool.adapter.getData().size(); i++) {
                if (recyclerViewTool.adapter.getData().get(i) == null) continue;
                if (webEntity == null) continue;
                if (((FjSchoolArticleEntity) recyclerViewTool.adapter.getData().get(i)).getId().equals(webEntity.getId())) {
                    // For the row whose id equals the returned id: if the entity is no longer
                    // collected, the row is removed and the whole list is redrawn; otherwise the
                    // like flag, like count, favourite count and collect flag are copied over and
                    // only row i is redrawn.
                    if (!webEntity.isCollection()) {
                        recyclerViewTool.adapter.data.remove(i);
                        recyclerViewTool.adapter.notifyDataSetChanged();
                    } else {
                        ((FjSchoolArticleEntity) recyclerViewTool.adapter.getData().get(i)).setIs_like(webEntity.isLike() ? 1 : 0);
                        ((FjSchoolArticleEntity) recyclerViewTool.adapter.getData().get(i)).setPost_like(webEntity.getLikeNum());
                        ((FjSchoolArticleEntity) recyclerViewTool.adapter.getData().get(i)).setPost_favorites(webEntity.getCollectionNum());
                        ((FjSchoolArticleEntity) recyclerViewTool.adapter.getData().get(i)).setIs_collect(webEntity.isCollection() ? 1 : 0);
                        recyclerViewTool.adapter.notifyItemChanged(i);
                    }
                }
            }
        } else if (requestCode == ErrorCodes.CODE_REFRESH && resultCode == 40) {
            loadPage(5);
        }
    }

    @Override
    public void initData() {
        // Type 0 requests category "2" and type 1 requests "1,3" as a single comma-joined string;
        // type here is the value initView read from the arguments.
        if (type == 0) {
            categoryIds = "2";
        } else if (type == 1) {
            categoryIds = "1,3";
        }
        loadPage(5);
    }

    @Override
    public void initView() {
        type = getArguments().getInt("type");
        recyclerViewTool = new RecyclerViewTool();
        MyBaseAdapter adapter = new ArticleAdapter();
        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                // The empty-state check action opens page 1003 for type 0 and 1002 for any other
                // type.
                if (type == 0) {
                    AppNavigator.openPage(getContext(), 1003);
                } else {
                    AppNavigator.openPage(getContext(), 1002);
                }
            }
        });
        recyclerViewTool.init(getContext(), rootView, adapter);
        recyclerViewTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(5);
            }
        });
        recyclerViewTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops with the last row in
                // view and no page loading (RecyclerViewTool passes on nothing else), the load
                // state is set to 1 and loadPage(4) runs.
                if (newState == 0) {
                    recyclerViewTool.adapter.setLoadState(1);
                    loadPage(4);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    public class ArticleAdapter extends MyBaseAdapter<FjSchoolArticleEntity, BaseViewHolder> {

        public ArticleAdapter() {
            super(R.layout.item_home2_sz_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjSchoolArticleEntity article) {
            helper.setText(R.id.article_chat_name, article.getPost_title());
            // create_time is a String of seconds: "1700000000" is parsed to 1700000000 and
            // multiplied by 1000 to give 1700000000000 milliseconds before formatting; a
            // non-numeric value throws NumberFormatException.
            helper.setText(com.youth.banner.R.id.time, DateUtils.formatIsoDate(Long.parseLong(article.getCreate_time()) * 1000));
            helper.setText(R.id.like, article.getPost_like() + "人觉得有用");
            ImageView imageView = (ImageView) helper.getView(R.id.article_thumb);
            loadImage(imageView, article.getImage());

            helper.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies the article's id, title, content, like and collect state, counts,
                    // time and category into an FjWebEntity; the int flags become booleans by
                    // comparing with 1, so any value other than 1 reads as false.
                    FjWebEntity filter = new FjWebEntity();
                    filter.setId(article.getId());
                    filter.setTitle(article.getPost_title());
                    filter.setContent(article.getPost_content());
                    filter.setType(FjWebEntity.TITLE_SPECIAL);
                    filter.setLike(article.getIs_like() == 1);
                    filter.setCollection(article.getIs_collect() == 1);
                    filter.setLikeNum(article.getPost_like());
                    filter.setCollectionNum(article.getPost_favorites());
                    filter.setTime(article.getCreate_time());
                    filter.setCategory_name(article.getCategory_name());
                    FjJokeBrowseActivity.start(CollectionArticleFragment.this.getContext(), filter, article.getId(), "collectArticle");
                }
            });
        }

        @Override
        public boolean isHasEmpty() {
            return true;
        }
    }
}
