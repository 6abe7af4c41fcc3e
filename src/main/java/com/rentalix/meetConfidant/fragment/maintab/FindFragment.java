/*
 * Builds the home "find" page: a four-column grid of feature shortcuts picked from module switches
 * in the cached init settings, and an article list. The list is first filled by the home-index
 * request and then extended by paged requests while scrolling. initView must load FjInitEntity
 * from prefs before initData runs, because loadHomeIndex and buildThemes read it, and both the
 * article section and paging run only when school_tab is 1. Articles opened from the list come
 * back through a "FindArticle" event that updates the matching row in place. Shortcut and article
 * taps need a non-empty token; otherwise a login dialog is shown.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjArticleEntity;
import com.rentalix.meetConfidant.entity.FjHomeIndexEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjThemeEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.ClipboardUtil;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.TextViewUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 本类业务点：
 * 滚动事件分页加载文章，
 * 同步文章的点赞、收藏等状态
 * 
 * */

public class FindFragment extends BaseFragment {
    private View searchView;
    private TextView searchText;
    /**
     * Read from prefs in initView; while it is null the article section stays hidden and
     * buildThemes leaves the shortcut list empty.
     */
    public FjInitEntity initEntity;
    public RecyclerView recyclerView;
    private View articleLayout;
    private ArticleAdapter articleAdapter;
    /**
     * Holds the refresh layout, page counter and article adapter once init is called in initView.
     */
    private RecyclerViewTool recyclerViewTool = new RecyclerViewTool();
    private FjWebEntity webEntity;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }
    
    private void loadArticles(int page) {
        // recyclerViewTool.getPage turns the passed value into the page number to request, with 5
        // articles per page.
        ApiRequests.getArticleListPaged(getContext(), null, recyclerViewTool.getPage(page), 5, -1, "", new ResponseCallback<FjHttpEntity<List<FjArticleEntity>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext())) {
                        return;
                    }
                    List<FjArticleEntity> data = response.body().getData();
                    // The same value used to build the request is passed to setData.
                    recyclerViewTool.setData(data,page);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the loading indicator stops on success, on a parse
                    // failure and on an early return.
                    recyclerViewTool.hiLoad();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                super.onError(response);
                recyclerViewTool.hiLoad();
            }
        });
    }

    private List<FjArticleEntity> articles;
    /**
     * Time in milliseconds of the last accepted request; 0 lets the first call through.
     */
    private long lastLoadTime = 0;

    public void loadHomeIndex() {
        // 防止频繁加载，3 秒内只能加载一次
        if (System.currentTimeMillis() - lastLoadTime > 3000) {
            // Set before the request is sent, so a failed request also blocks retries for 3
            // seconds. Example: calls at 0 s and 2 s send one request, and a call at 3.5 s sends
            // another.
            lastLoadTime = System.currentTimeMillis();
            ApiRequests.getHomeIndex(getContext(), 10, 4, new ResponseCallback<FjHttpEntity<FjHomeIndexEntity>>() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<FjHttpEntity<FjHomeIndexEntity>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        if (response.body().getData() == null) {
                            return;
                        }
                        // Shown only when school_tab is 1; otherwise the section is hidden and the
                        // current list is left as it is.
                        if (initEntity != null && initEntity.getModule_console().getSchool_tab() == 1) {
                            articleLayout.setVisibility(View.VISIBLE);
                            articles = response.body().getData().getArticle();
                            // Home-index articles replace the list, and the page counter is reset
                            // to 1 so scroll paging continues after them.
                            recyclerViewTool.setData(articles, 5);
                            recyclerViewTool.page = 1;
                        } else {
                            articleLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        recyclerViewTool.hiLoad();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<FjHttpEntity<FjHomeIndexEntity>> response) {
                    super.onError(response);
                    recyclerViewTool.hiLoad();
                }
            });
        } else {
            recyclerViewTool.hiLoad();
        }
    }

    /**
     * Reused across calls: it is cleared and refilled on each buildThemes.
     */
    public List<FjThemeEntity> themes = new ArrayList<>();
    public void buildThemes() {
        if (themes != null) {
            themes.clear();
        }
        if (initEntity == null) {
            return;
        }
        // Each module switch equal to 1 adds one shortcut, in this fixed order; the number is the
        // action code passed to AppNavigator on tap.
        if (1 == initEntity.getModule_console().getChan_module()) {
            themes.add(new FjThemeEntity("话术库", R.mipmap.ic_huashuku, 1007));
        }
        if (1 == initEntity.getModule_console().getShizhan_module()) {
            themes.add(new FjThemeEntity("实战案例", R.mipmap.ic_shizhan, 1003));
        }
        if (1 == initEntity.getModule_console().getBook_module()) {
            themes.add(new FjThemeEntity("恋爱秘籍", R.mipmap.ic_miji, 998));
        }
        if (1 == initEntity.getModule_console().getQinghua_module()) {
            themes.add(new FjThemeEntity("土味情话", R.mipmap.ic_qinghua, 1008));
        }
        if (1 == initEntity.getModule_console().getEmoji_module()) {
            themes.add(new FjThemeEntity("表情包", R.mipmap.ic_biaoqing, 1009));
        }
        if (1 == initEntity.getModule_console().getLover_module()) {
            themes.add(new FjThemeEntity("情侣头像", R.mipmap.ic_touxiang, 997));
        }
        // Once initEntity is present, exactly one outfit shortcut is added: skin 1 gives code 10
        // and any other skin gives code 7, with the same icon for both.
        if (1 == AppPrefs.getSkin(getContext())) {
            themes.add(new FjThemeEntity("女神穿搭", R.mipmap.ic_nscd_boy, 10));
        } else {
            themes.add(new FjThemeEntity("男神穿搭", R.mipmap.ic_nscd_boy, 7));
        }
        // Without the grid view the list is filled but not displayed.
        if (recyclerView == null) {
            return;
        }
        // Nested scrolling is turned off so the grid does not scroll on its own inside its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4,RecyclerView.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new ThemeAdapter(themes));
    }

    public class ThemeAdapter extends BaseQuickAdapter<FjThemeEntity, BaseViewHolder> {
        public ThemeAdapter(@NonNull List<FjThemeEntity> data) {
            super(R.layout.item_home_theme_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjThemeEntity item) {
            helper.setImageResource(R.id.cv_img, item.getImg());
            helper.setText(com.youth.banner.R.id.title, item.getTitle());

            helper.itemView.setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View view) {
                    // An empty token means the user is not logged in, so the login dialog is shown
                    // instead of navigating.
                    if (AppPrefs.getToken(FindFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(FindFragment.this.getContext());
                        return;
                    }


                    AppNavigator.openPage(getActivity(), item.getActionCode());
                }
            });
        }
    }

    @Override
    public void initData() {
        // Depends on initEntity already being loaded by initView.
        loadHomeIndex();
        buildThemes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the clipboard text goes through ClipboardUtil into the search field.
        ClipboardUtil.pasteClipboardText(getContext(), searchText);
    }

    @Override
    public void initView() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        try {
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getContext(),FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView = findView(R.id.search);
        searchText = (TextView) findView(R.id.search_text);
        recyclerView = (RecyclerView) findView(R.id.rv_content);
        articleLayout = findView(R.id.ll_article);

        articleAdapter = new ArticleAdapter();
        recyclerViewTool.init(getContext(), rootView, articleAdapter);
        articleAdapter.setGoneLoading(true);
        // Pull-to-refresh reuses loadHomeIndex, so it is throttled the same way and resets paging
        // to page 1.
        recyclerViewTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeIndex();
            }
        });
        recyclerViewTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change loads another page when school_tab is 1; the adapter's
                // load state is set to 1 first.
                if (initEntity == null || initEntity.getModule_console().getSchool_tab() != 1) { return; }
                recyclerViewTool.adapter.setLoadState(1);
                loadArticles(4);
            }
        });
        setClickListeners(searchView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case "changeSkin":
                // A skin change reloads through BaseFragment's onLazyLoad.
                onLazyLoad();
                break;
            case "FindArticle":
                // The data is the FjWebEntity built in bindArticle, matched by the "FindArticle"
                // tag passed to the browse screen.
                webEntity = (FjWebEntity)event.getData();
                if (webEntity == null || articleAdapter == null) {
                    break;
                }
                // Linear search by id that skips null rows; only the first match is updated and
                // redrawn, with booleans stored as 1 or 0.
                for (int i = 0; i < articleAdapter.getData().size(); ++i) {
                    if (articleAdapter.getData().get(i) == null) {
                        continue;
                    }
                    if (articleAdapter.getData().get(i).getId().equals(webEntity.getId())) {
                        articleAdapter.getData().get(i).setIs_collect(webEntity.isCollection() ? 1 : 0);
                        articleAdapter.getData().get(i).setIs_like(webEntity.isLike() ? 1 : 0);
                        articleAdapter.getData().get(i).setPost_like(webEntity.getLikeNum());
                        articleAdapter.getData().get(i).setPost_favorites(webEntity.getCollectionNum());
                        articleAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (searchView == v) {
            // Non-empty trimmed text is stored with setCopy; the search opens even with an empty
            // string.
            String str = searchText.getText().toString().trim();
            if (!str.equals("")) {
                AppPrefs.setCopy(getContext(), str);
            }
            FjSearchActivity.startSearch(getContext(), str);
        }
    }

    public class ArticleAdapter extends MyBaseAdapter<FjArticleEntity, BaseViewHolder> {

        public ArticleAdapter() {
            super(R.layout.item_home2_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjArticleEntity item) {
            try {
                // Hides the divider on the last row; for example, with 5 items only index 4 loses
                // it. indexOf finds the first equal item.
                if (getData().indexOf(item) == getData().size() - 1) {
                    helper.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                View style1 = helper.itemView.findViewById(R.id.style1);
                View style2 = helper.itemView.findViewById(R.id.style2);
                // Only the style1 layout is used; style2 is hidden on every bind.
                style1.setVisibility(View.VISIBLE);
                style2.setVisibility(View.GONE);
                bindArticle(style1, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void bindArticle(View root, final FjArticleEntity article) {
            TextViewUtil.setTextById(root, R.id.article_chat_name, article.getPost_title());
            // A like count of 12 shows as "12人觉得有用".
            TextViewUtil.setTextById(root, R.id.like, article.getPost_like() + "人觉得有用");
            TextViewUtil.setTextById(root, R.id.type, article.getCategory_name());
            ImageView imageView = (ImageView)root.findViewById(R.id.article_thumb);
            loadImage(imageView, article.getImage());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppPrefs.getToken(FindFragment.this.getContext()).equals("")) {
                        DialogUtil.showLoginDialog(FindFragment.this.getContext());
                        return;
                    }

                    // Captures the current like and collect state and counts, so the browse screen
                    // starts from what this list shows.
                    FjWebEntity item = new FjWebEntity();
                    item.setId(article.getId());
                    item.setTitle(article.getPost_title());
                    item.setContent(article.getPost_content());
                    item.setType(FjWebEntity.TITLE_SPECIAL);
                    item.setLike(article.getIs_like() == 1);
                    item.setCollection(article.getIs_collect() == 1);
                    item.setLikeNum(article.getPost_like());
                    item.setCollectionNum(article.getPost_favorites());
                    item.setTime(article.getCreate_time());
                    item.setCategory_name(article.getCategory_name());
                    FjJokeBrowseActivity.start(FindFragment.this.getContext(), item, article.getId(), "FindArticle");
                }
            });
        }
    }
}
