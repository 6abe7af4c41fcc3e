/*
 * Shows one category's articles as a paged list with pull-to-refresh and, on the page named "精选",
 * a banner strip above it. initView reads the "id" and "name" arguments that withArguments sets,
 * registers with EventBus, and wires refresh and scroll to loadArticles; initData then makes the
 * first refresh request. loadArticles sends a feedType that moves up on each refresh and wraps
 * from 7 back to 0, except on "精选", where it is fixed at 5 with no category path. EventBus
 * messages either reload the list ("changeSkin") or, when they name this page, copy like and
 * collect state from an FjWebEntity into the matching rows.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.banner.BannerLayout;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjArticleEntity;
import com.rentalix.meetConfidant.entity.FjBannerEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.rentalix.meetConfidant.view.WebBannerAdapter;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

public class ArticleListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Category id from the "id" argument, sent as the request path unless the page is "精选".
     */
    public String categoryId;
    /**
     * Holds the list, its adapter, and its paging and refresh state; every load goes through it.
     */
    RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private ArticleAdapter articleAdapter;
    private BannerLayout bannerLayout;
    private FjWebEntity webEntity;
    private FjInitEntity initEntity;
    /**
     * Page name from the "name" argument; it is read again in several places and compared with
     * "精选" and "最新" to pick the request and the events to accept.
     */
    private String selectedName = "";
    /**
     * Starts at -1 so the first refresh moves it to 0.
     */
    int feedType = -1;


    /**
     * Fills bannerLayout from the banner request; initView calls it only on the "精选" page, which
     * is the only case where bannerLayout is looked up.
     */
    private void loadBanners() {
        ApiRequests.getBannerList(getContext(), 11, new ResponseCallback<FjHttpEntity<List<FjBannerEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjBannerEntity>>> response) {
                try {
                    // When handleEntityWithVip returns true, the response is not used further.
                    if (handleEntityWithVip(response.body(), getContext()))
                        return;
                    // Null data hides the banner; the null check covers a bannerLayout that was
                    // never found.
                    if (response.body().getData() == null) {
                        if (bannerLayout != null) {
                            bannerLayout.setVisibility(View.GONE);
                        }
                        return;
                    }

                    deliverResponse(response);
                    // Two parallel lists, images for display and entities for clicks, so a clicked
                    // position maps straight to that banner's action code.
                    List<Object> dataList = new ArrayList<>();
                    List<FjBannerEntity> actionList = new ArrayList<>();
                    for (FjBannerEntity fjBannerEntity : response.body().getData()) {
                        dataList.add(fjBannerEntity.getImage());
                        actionList.add(fjBannerEntity);
                    }
                    WebBannerAdapter bannerAdapter = new WebBannerAdapter(getContext(), dataList, true, 2.64f);
                    bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // An empty token means the user is not logged in, so a login dialog
                            // shows instead of the banner's target page.
                            if (AppPrefs.getToken(getContext()).equals("")) {
                                DialogUtil.showLoginDialog(getContext());
                            } else {
                                AppNavigator.openPage(getContext(), actionList.get(position).getAction_code());
                            }
                        }
                    });
                    bannerLayout.setAdapter(bannerAdapter);
                    // One banner hides the indicator; zero banners hide the whole strip.
                    if (dataList.size() == 1) {
                        bannerLayout.setShowIndicator(false);
                    }
                    if (dataList.size() == 0) {
                        bannerLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any failure while building the banner is printed, and the banner stays as it
                    // was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param type 5 下拉刷新  4上拉加载
     */
    public void loadArticles(final RecyclerViewTool recyclerTool, final String cat_id, final int type) {
        // Increment feedType
        String path = cat_id;
        // Only a pull-to-refresh (5) moves feedType on; a load-more (4) keeps it, so later pages
        // use the same value as the first. From a new fragment: initData's refresh turns -1 into
        // 0, six more refreshes reach 6, and the next gives 7, which is wrapped to 0.
        if (type == 5) {
            feedType = feedType + 1;
        }

        // Wrap feedType back to 0
        if (feedType > 6) {
            feedType = 0;
        }

        // Check if selectedName is "精选"
        if ("精选".equals(selectedName)) {
            // On "精选" every call sends feedType 5 and a null path; the increment above still runs
            // but is overwritten here.
            feedType = 5;
            path = null;
        }


        // The page number comes from recyclerTool.getPage for the given type, and the same type is
        // later passed to setData.
        ApiRequests.getArticlesByParams(getContext(), path, recyclerTool.getPage(type), feedType, "", new ResponseCallback<FjHttpEntity<List<FjArticleEntity>>>() {

            @Override
            public void onError(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                // hiLoad runs here on error and in the finally block on success, so it is reached
                // on every outcome, including a thrown exception.
                super.onError(response);
                recyclerTool.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext()))
                        return;
                    recyclerTool.setData(response.body().getData(), type);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }
            }
        });
    }

    /**
     * Stores "id" and "name" for initView and returns this, so creating and configuring fit in one
     * expression.
     */
    public ArticleListFragment withArguments(String fj_category_id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("id", fj_category_id);
        bundle.putString("name", name);
        setArguments(bundle);
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent messageEvent) {
        if (messageEvent.getMessage() == null) {
            return;
        }


        // A skin change reloads as a pull-to-refresh, which also moves feedType on.
        if ("changeSkin".equals(messageEvent.getMessage())) {
            loadArticles(recyclerTool, categoryId, 5);
        } else {


            // Read again from the arguments so the comparison uses the current page name.
            selectedName = getPageName();
            // Accepts events that name this page, and also "精选" events on the "最新" page, so both
            // lists reflect the same article change.
            if (selectedName != null &&
                    (selectedName.equals(messageEvent.getMessage()) || (selectedName.equals("最新") && "精选".equals(messageEvent.getMessage())))) {
                // Such events are cast to FjWebEntity; a null payload is skipped below.
                webEntity = (FjWebEntity) messageEvent.getData();
                if (webEntity != null && articleAdapter != null) {
                    for (int i = 0; i < articleAdapter.getData().size(); i++) {
                        // Rows are matched by id, and every match is updated: booleans become 1 or
                        // 0 (liked gives is_like 1), counts are copied, and only that row is
                        // redrawn.
                        if (articleAdapter.getData().get(i) != null && articleAdapter.getData().get(i).getId().equals(webEntity.getId())) {
                            articleAdapter.getData().get(i).setIs_collect(webEntity.isCollection() ? 1 : 0);
                            articleAdapter.getData().get(i).setIs_like(webEntity.isLike() ? 1 : 0);
                            articleAdapter.getData().get(i).setPost_like(webEntity.getLikeNum());
                            articleAdapter.getData().get(i).setPost_favorites(webEntity.getCollectionNum());
                            articleAdapter.notifyItemChanged(i);
                        }
                    }
                }

            }
        }
    }


    @Override
    public String getPageName() {
        // Without arguments, the last known selectedName is returned unchanged.
        if (getArguments() != null) {
            selectedName = getArguments().getString("name");
        }
        return selectedName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle_fj;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {

        // The name is refreshed before loading because loadArticles checks it for "精选".
        if (getArguments() != null) {
            selectedName = getArguments().getString("name");
        }
        loadArticles(recyclerTool, categoryId, 5);
    }

    @Override
    public void initView() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Arguments must already be set (see withArguments) before the view is built, since both
        // values are read from them directly.
        categoryId = getArguments().getString("id");
        selectedName = getArguments().getString("name");
        articleAdapter = new ArticleAdapter();
        recyclerTool.init(getContext(), rootView, articleAdapter);
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadArticles(recyclerTool, categoryId, 5);
            }
        });
        // Each scroll-state change sets the adapter's load state to 1 and requests the next page
        // with type 4, keeping the current feedType.
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerTool.adapter.setLoadState(1);
                loadArticles(recyclerTool, categoryId, 4);
            }
        });
        // Only the "精选" page looks up and loads the banner; on other pages bannerLayout stays
        // null.
        if ("精选".equals(selectedName)) {
            bannerLayout = findView(R.id.banner);
            loadBanners();
        }
    }

    /**
     * Row adapter for FjArticleEntity items, using the item_article layout given in its
     * constructor.
     */
    public class ArticleAdapter extends MyBaseAdapter<FjArticleEntity, BaseViewHolder> {
        /**
         * Three image slots that bindMultiImage fills in order.
         */
        public int[] imageIds = {R.id.article_image1, R.id.article_image2, R.id.article_image3};

        @Override
        protected void convert(BaseViewHolder helper, final FjArticleEntity item) {
            // Every row shows the style1 block bound through bindSingleImage and hides style2,
            // whatever the item holds.
            View view1 = helper.itemView.findViewById(R.id.style1);
            View view2 = helper.itemView.findViewById(R.id.style2);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            bindSingleImage(view1, item);

        }

        /**
         * Binds thumbnail, title and like count (followed by "人觉得有用"), and makes the whole block
         * open the article.
         */
        public void bindSingleImage(View view, final FjArticleEntity article) {

            ImageView imageView = view.findViewById(R.id.article_thumb);
            ArticleListFragment.this.loadImage(imageView, article.getImage());
            setText(view, R.id.article_chat_name, article.getPost_title());
            setText(view, R.id.like, article.getPost_like() + "人觉得有用");

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no token a login dialog shows; otherwise the row's fields are copied
                    // into an FjWebEntity typed TITLE_SPECIAL, with is_like and is_collect of 1
                    // becoming true, and the browse activity opens with it, the article id and the
                    // page name.
                    if (AppPrefs.getToken(ArticleListFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(ArticleListFragment.this.getContext());
                    } else {
                        FjWebEntity entity = new FjWebEntity();
                        entity.setId(article.getId());
                        entity.setTitle(article.getPost_title());
                        entity.setContent(article.getPost_content());
                        entity.setType(FjWebEntity.TITLE_SPECIAL);
                        entity.setLike(article.getIs_like() == 1 ? true : false);
                        entity.setCollection(article.getIs_collect() == 1 ? true : false);
                        entity.setLikeNum(article.getPost_like());
                        entity.setCollectionNum(article.getPost_favorites());
                        entity.setTime(article.getCreate_time());
                        entity.setCategory_name(article.getCategory_name());
                        FjJokeBrowseActivity.start(ArticleListFragment.this.getContext(), entity, article.getId(), selectedName);
                    }
                }
            });
        }

        /**
         * Fills the three slots from getMorepic in order; with two pictures, slots 0 and 1 get
         * them and slot 2 gets an empty path. Clicking works as in bindSingleImage.
         */
        public void bindMultiImage(View view, final FjArticleEntity article) {

            setText(view, R.id.article_chat_name, article.getPost_title());
            setText(view, R.id.like, article.getPost_like() + "人觉得有用");
            for (int i = 0; i < imageIds.length; i++) {
                ImageView imageView = view.findViewById(imageIds[i]);
                if (i < article.getMorepic().size()) {
                    ArticleListFragment.this.loadImage(imageView, article.getMorepic().get(i));
                } else {
                    ArticleListFragment.this.loadImage(imageView, "");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.getToken(ArticleListFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(ArticleListFragment.this.getContext());
                    } else {

                        FjWebEntity entity = new FjWebEntity();
                        entity.setId(article.getId());
                        entity.setTitle(article.getPost_title());
                        entity.setContent(article.getPost_content());
                        entity.setType(FjWebEntity.TITLE_SPECIAL);
                        entity.setLike(article.getIs_like() == 1 ? true : false);
                        entity.setCollection(article.getIs_collect() == 1 ? true : false);
                        entity.setLikeNum(article.getPost_like());
                        entity.setCollectionNum(article.getPost_favorites());
                        entity.setTime(article.getCreate_time());
                        entity.setCategory_name(article.getCategory_name());
                        FjJokeBrowseActivity.start(ArticleListFragment.this.getContext(), entity, article.getId(), selectedName);
                    }
                }
            });
        }

        /**
         * item_article holds both the style1 and style2 blocks that convert looks up.
         */
        public ArticleAdapter() {
            super(R.layout.item_article);
        }
    }
}
