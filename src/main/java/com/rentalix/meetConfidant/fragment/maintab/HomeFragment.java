/*
 * Builds the home tab: a search box, a skin toggle, a grid of theme shortcuts, a row of fun
 * entries, and lists of articles, videos and practical-case articles. initView binds the views and
 * reads a cached FjInitEntity whose module flags decide which sections appear. loadHomeIndex then
 * fetches the home index, fills the three list adapters, and finally rebuilds the fun entries.
 * EventBus messages and onActivityResult copy like and collect changes made in detail screens back
 * into the matching rows. Every adapter's item click first checks for a stored token and shows a
 * login dialog when it is empty, and the stored skin value shapes both the theme menu and the fun
 * entries.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.BuzzwordActivity;
import com.rentalix.meetConfidant.activity.FjJokeBrowseActivity;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.activity.FjVideoSlide2Activity;
import com.rentalix.meetConfidant.activity.InterestingActivity;
import com.rentalix.meetConfidant.activity.PracticalArticleActivity;
import com.rentalix.meetConfidant.activity.Video2Activity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjArticleEntity;
import com.rentalix.meetConfidant.entity.FjHomeIndexEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjThemeEntity;
import com.rentalix.meetConfidant.entity.FjTuijianEntity;
import com.rentalix.meetConfidant.entity.FjVideoEntity;
import com.rentalix.meetConfidant.entity.FjWebEntity;
import com.rentalix.meetConfidant.tool.AppNavigator;
import com.rentalix.meetConfidant.tool.ClipboardUtil;
import com.rentalix.meetConfidant.tool.DateUtils;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.TextViewUtil;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import util.StringUtils;

public class HomeFragment extends BaseFragment {
    /**
     * Header buttons and the search box; onClick tells them apart by reference, and initView
     * registers them through setClickListeners.
     */
    private View themeBtn, searchBox, articleMoreBtn, videoMoreBtn, szArticleMoreBtn;
    private TextView searchText;
    /**
     * Read from preferences in initView and may stay null if that read throws, so each place that
     * reads module flags checks it for null first.
     */
    public FjInitEntity initEntity;
    private RecyclerView funRecycler;
    private FunctionAdapter funAdapter;
    private View funLayout;
    /**
     * Created once in initView and cleared and refilled by updateFunSection, so the same list
     * object is reused on each rebuild.
     */
    private List<FjThemeEntity> themeList;
    private View articleLayout;
    private RecyclerView articleRecycler;
    private List<FjArticleEntity> articleList;
    private ArticleAdapter articleAdapter;
    private RecyclerView videoRecycler;
    private VideoAdapter videoAdapter;
    private View videoLayout;
    private List<FjVideoEntity> videoList;
    private View shizhanLayout;
    public RecyclerView contentRecycler;
    private List<FjTuijianEntity> shizhanList;
    private RecyclerView szArticleRecycler;
    private SzArticleAdapter szArticleAdapter;
    /**
     * Drives the pull-to-refresh layout; hiLoad is called on every exit path of loadHomeIndex,
     * including throttled calls.
     */
    private RecyclerViewTool listHelper = new RecyclerViewTool();
    /**
     * Time in milliseconds of the last accepted home index request; starting at 0 lets the first
     * call always pass the 3000 ms check.
     */
    private long lastLoadTime = 0;
    /**
     * Same 3000 ms throttle as lastLoadTime, but for the skin toggle button.
     */
    private long lastClickTime = 0;

    @Override
    public void initData() {
        //填充之前复制的内容
        ClipboardUtil.pasteClipboardText(getContext(), searchText);
        // onLazyLoad also calls loadHomeIndex, so if both run within 3 seconds the second request
        // is dropped by the throttle.
        loadHomeIndex();
    }

    public void loadHomeIndex() {
        // Throttle example: with lastLoadTime 8000, a call at 10000 gives 2000 and is skipped,
        // while a call at 11500 gives 3500 and is sent.
        if (System.currentTimeMillis() - lastLoadTime > 3000) {
            // The timestamp is set before the request goes out, so repeated calls made while a
            // slow request is pending are also throttled.
            lastLoadTime = System.currentTimeMillis();
            ApiRequests.getHomeIndex(getContext(),5,4, new ResponseCallback<FjHttpEntity<FjHomeIndexEntity>>() {
                @Override
                public void onError(Response<FjHttpEntity<FjHomeIndexEntity>> response) {
                    super.onError(response);
                    // On error the fun section is still rebuilt, because it depends only on the
                    // config and the skin, not on the response.
                    listHelper.hiLoad();
                    updateFunSection();
                }

                @Override
                public void onSuccess(Response<FjHttpEntity<FjHomeIndexEntity>> response) {
                    try {
                        // Sections are filled only when handleEntityWithVip returns false; when it
                        // returns true, the finally block still runs.
                        if (!handleEntityWithVip(response.body(), getContext())) {
                            if (response.body().getData() != null) {
                                // Each section needs its module flag equal to 1. The article
                                // section then shows even with an empty list, while video and
                                // practical cases also need a non-empty list.
                                if (initEntity!=null&&initEntity.getModule_console().getSchool_tab() == 1) {
                                    articleLayout.setVisibility(View.VISIBLE);
                                    // articleList is replaced by the server's list. If the
                                    // response has none, it becomes null, and the reload check in
                                    // initListener no longer fires.
                                    articleList = response.body().getData().getArticle();
                                    articleAdapter.setNewData(articleList);
                                } else {
                                    articleLayout.setVisibility(View.GONE);
                                }

                                if (initEntity!=null&&initEntity.getModule_console().getVideo_tab() == 1) {
                                    if (response.body().getData().getVideo() != null && response.body().getData().getVideo().size() != 0) {
                                        videoLayout.setVisibility(View.VISIBLE);
                                        videoList = response.body().getData().getVideo();
                                        videoAdapter.setNewData(videoList);
                                    }else {
                                        videoLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    videoLayout.setVisibility(View.GONE);
                                }

                                if (initEntity!=null&&initEntity.getModule_console().getShizhan_module() == 1) {
                                    if (response.body().getData().getShizhan() != null && response.body().getData().getShizhan().size() != 0) {
                                        shizhanLayout.setVisibility(View.VISIBLE);
                                        shizhanList = response.body().getData().getShizhan();
                                        szArticleAdapter.setNewData(shizhanList);
                                    }else {
                                        shizhanLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    shizhanLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after success, after a handled response and after an exception, so
                        // loading always ends and the fun entries are always rebuilt.
                        listHelper.hiLoad();
                        updateFunSection();
                    }
                }
            });
        } else {
            // A throttled call still calls hiLoad, so the refresh path ends the same way whether
            // or not a request was sent.
            listHelper.hiLoad();
        }
    }

    /*
     * 根据配置和皮肤刷新趣味功能入口
     * */
    private void updateFunSection() {
        // The list is cleared first so repeated calls do not add duplicate entries to the reused
        // list.
        if (themeList != null) {
            themeList.clear();
        }
        // Without config, or with the interesting module off, the section is hidden and the list
        // stays empty.
        if (initEntity==null||initEntity.getModule_console().getInteresting_module() != 1) {
            funLayout.setVisibility(View.GONE);
            return;
        }
        // Entries exist only for skin 1. Example: with interesting_internet 0 the list holds codes
        // 8 and 9; with 1 it also holds 3. The default skin hides the section.
        if (AppPrefs.getSkin(getContext()) == 1) {
            themeList.add(new FjThemeEntity(R.mipmap.home_fun8, 8));
            themeList.add(new FjThemeEntity(R.mipmap.home_fun9, 9));
            if (initEntity.getModule_console().getInteresting_internet() == 1){
                themeList.add(new FjThemeEntity(R.mipmap.home_fun3, 3));
            }
            if (themeList.size() > 0) {
                funLayout.setVisibility(View.VISIBLE);
                funAdapter.setNewData(themeList);
            } else {
                funLayout.setVisibility(View.GONE);
            }
        } else {
            funLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 加载文章列表
     * */
    private void loadArticles(final int page) {
        // The page number is passed through listHelper.getPage. Results go to listHelper.setData
        // with the same page, and hiLoad runs in finally.
        ApiRequests.getArticleListPaged(getContext(), null, listHelper.getPage(page), 5, -1, "", new ResponseCallback<FjHttpEntity<List<FjArticleEntity>>>() {
            @Override
            public void onError(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                super.onError(response);
                listHelper.hiLoad();
            }

            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjArticleEntity>>> response) {
                try {
                    if (!handleEntityWithVip(response.body(), getContext())) {
                        listHelper.setData(response.body().getData(), page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    listHelper.hiLoad();
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // The lists are non-null after initView, but loadHomeIndex can set articleList to a null
        // server value, which makes this whole condition false.
        if (
                articleList != null &&
                        shizhanList != null &&
                        videoList != null &&
                        (
                                (
                                        initEntity != null &&
                                                initEntity.getModule_console().getSchool_tab() == 1 &&
                                                articleList.size() == 0
                                ) ||
                                (
                                        initEntity != null &&
                                                initEntity.getModule_console().getShizhan_module() == 1 &&
                                                shizhanList.size() == 0
                                ) ||
                                (
                                        initEntity != null &&
                                                initEntity.getModule_console().getVideo_tab() == 1 &&
                                                videoList.size() == 0
                                )
                        )
        ) {
            loadHomeIndex();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            // The skin button posts this message and also calls onLazyLoad itself. This subscriber
            // therefore runs onLazyLoad a second time: its loadHomeIndex falls inside the
            // throttle, but loadThemeMenu runs again.
            case "changeSkin":
                onLazyLoad();
                break;
            // ArticleAdapter passes this tag to FjJokeBrowseActivity.start, and the event data
            // carries the FjWebEntity with the updated state.
            case "homeArticle":
                curWebEntity = (FjWebEntity) event.getData();
                if (curWebEntity == null||articleAdapter == null) {
                    return;
                }
                // Only the first row whose id matches is updated in place and redrawn. If no row
                // matches, the whole page reloads through onLazyLoad.
                for (int i = 0; i < articleAdapter.getData().size(); i++) {
                    if (articleAdapter.getData().get(i) != null && articleAdapter.getData().get(i).getId().equals(curWebEntity.getId())) {
                        // Booleans become 1 or 0 because the row keeps int flags, which
                        // bindArticle compares against 1.
                        articleAdapter.getData().get(i).setIs_collect(curWebEntity.isCollection() ? 1 : 0);
                        articleAdapter.getData().get(i).setIs_like(curWebEntity.isLike() ? 1 : 0);
                        articleAdapter.getData().get(i).setPost_like(curWebEntity.getLikeNum());
                        articleAdapter.getData().get(i).setPost_favorites(curWebEntity.getCollectionNum());
                        articleAdapter.notifyItemChanged(i);
                        // Returning here skips the onLazyLoad fallback below the loop.
                        return;
                    }
                }
                onLazyLoad();
                break;
            // SzArticleAdapter passes this tag. Unlike homeArticle, nothing reloads when no row
            // matches, and break stops at the first match.
            case "homeSzArticle":
                curWebEntity = (FjWebEntity) event.getData();
                if (curWebEntity == null||articleAdapter == null) {
                    return;
                }
                for (int i = 0; i < szArticleAdapter.getData().size(); i++) {
                    if (szArticleAdapter.getData().get(i) != null && szArticleAdapter.getData().get(i).getId().equals(curWebEntity.getId())) {
                        szArticleAdapter.getData().get(i).setIs_collect(curWebEntity.isCollection() ? 1 : 0);
                        szArticleAdapter.getData().get(i).setIs_like(curWebEntity.isLike() ? 1 : 0);
                        szArticleAdapter.getData().get(i).setPost_like(curWebEntity.getLikeNum());
                        szArticleAdapter.getData().get(i).setPost_favorites(curWebEntity.getCollectionNum());
                        szArticleAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the shortcut grid from module flags in a fixed order and sets a new ThemeAdapter
     * each time. The clothing entry is always added once config exists: code 10 for skin 1,
     * otherwise 7. Example: with only chan_module and emoji_module on and skin 0, the codes are
     * 1007, 7, 1009.
     */
    public void loadThemeMenu() {
        if (themeItems != null) {
            themeItems.clear();
        }
        // Without config the list is left empty and contentRecycler keeps its previous adapter.
        if (initEntity == null){
            return;
        }
        if (initEntity.getModule_console().getChan_module() == 1) {
            themeItems.add(new FjThemeEntity("话术库", R.mipmap.ic_huashuku, 1007));
        }
        if (initEntity.getModule_console().getShizhan_module() == 1) {
            themeItems.add(new FjThemeEntity("实战案例", R.mipmap.ic_shizhan, 1003));
        }
        if (initEntity.getModule_console().getBook_module() == 1) {
            themeItems.add(new FjThemeEntity("恋爱秘籍", R.mipmap.ic_miji, 998));
        }
        if (initEntity.getModule_console().getQinghua_module() == 1) {
            themeItems.add(new FjThemeEntity("土味情话", R.mipmap.ic_qinghua, 1008));
        }
        if (AppPrefs.getSkin(getContext()) == 1) {
            themeItems.add(new FjThemeEntity("女神穿搭", R.mipmap.ic_nscd_boy, 10));
        } else {
            themeItems.add(new FjThemeEntity("男神穿搭", R.mipmap.ic_nscd_boy, 7));
        }
        if (initEntity.getModule_console().getEmoji_module() == 1) {
            themeItems.add(new FjThemeEntity("表情包", R.mipmap.ic_biaoqing, 1009));
        }
        if (initEntity.getModule_console().getLover_module() == 1) {
            themeItems.add(new FjThemeEntity("情侣头像", R.mipmap.ic_touxiang, 997));
        }
        // contentRecycler is assigned in initView before loadThemeMenu is first called there.
        if (contentRecycler != null) {
            contentRecycler.setAdapter(new ThemeAdapter(themeItems));
        }
    }

    /**
     * Initialized at declaration so loadThemeMenu can clear and fill it at any time.
     */
    public List<FjThemeEntity> themeItems = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 445 is the request code VideoAdapter passes to FjVideoSlide2Activity.startWithType.
        // Every row whose id matches an entry of the returned "data2" list takes that entry's
        // like/collect flags and counts. Rows or entries with a null id are skipped.
        if (requestCode == 445) {
            if (videoAdapter != null) {
                // The extra must hold an ArrayList of FjVideoEntity for the cast below.
                if (data != null && data.getSerializableExtra("data2") != null) {
                    List<FjVideoEntity> plist = (ArrayList<FjVideoEntity>) data.getSerializableExtra("data2");
                    // Every returned entry is compared against every row, so the cost is the
                    // returned size times the adapter size.
                    for (int i = 0; i < plist.size(); i++) {
                        for (int j = 0; j < videoAdapter.getData().size(); j++) {
                            if (videoAdapter.getData().get(j) != null && videoAdapter.getData().get(j).getId() != null && plist.get(i) != null && plist.get(i).getId() != null) {
                                if (plist.get(i).getId().equals(videoAdapter.getData().get(j).getId())) {
                                    videoAdapter.getData().get(j).setIs_collect(plist.get(i).is_collect() ? 1 : 0);
                                    videoAdapter.getData().get(j).setIs_Like(plist.get(i).is_like() ? 1 : 0);
                                    videoAdapter.getData().get(j).setCollect_num(plist.get(i).getCollect_num());
                                    videoAdapter.getData().get(j).setLike_num(plist.get(i).getLike_num());
                                }
                            }
                        }
                    }
                    // A single full refresh after all matches replaces per-row notifications.
                    videoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (searchBox == view) {
            String text = searchText.getText().toString().trim();
            // Non-empty text is saved through AppPrefs.setCopy. Empty text still opens the search
            // screen.
            if (!text.equals("")) AppPrefs.setCopy(getContext(), text);
            FjSearchActivity.startSearch(getContext(), text);
        } else if (articleMoreBtn == view) {
            FjMainActivity.startAtTab(getContext(), R.id.navigation_tab2);
        } else if (videoMoreBtn == view) {
            Video2Activity.start(getContext());
        } else if (szArticleMoreBtn == view) {
            // An empty token string counts as logged out here and in every adapter click.
            if (AppPrefs.getToken(getContext()).equals("")) {
                DialogUtil.showLoginDialog(getContext());
            } else {
                PracticalArticleActivity.start(getContext());
            }
        } else if (themeBtn == view) {
            if (AppPrefs.getToken(getContext()).equals("")) {
                DialogUtil.showLoginDialog(getContext());
            } else {
                // Example: after an accepted toggle at 20000, a tap at 22000 (difference 2000)
                // only shows a toast, while one at 23500 toggles again.
                if (System.currentTimeMillis() - lastClickTime > 3000) {
                    //点击3秒内无效
                    lastClickTime = System.currentTimeMillis();
                    // The skin flips between 0 and 1. Value 1 loads the "girl" skin and 0 restores
                    // the default theme, and the new value is saved before the event is posted so
                    // subscribers read it.
                    if (AppPrefs.getSkin(getContext()) == 0) {
                        AppPrefs.setSkin(getContext(), 1);
                        SkinCompatManager.getInstance().loadSkin("girl", null, 1);
                    } else {
                        AppPrefs.setSkin(getContext(), 0);
                        SkinCompatManager.getInstance().restoreDefaultTheme();
                    }
                    // Posted to every EventBus subscriber, including this fragment's messageEvent.
                    FjMessageEvent event = new FjMessageEvent();
                    event.setMessage("changeSkin");
                    EventBus.getDefault().post(event);
                    onLazyLoad();
                 } else {
                    ToastUtil.show(getContext(), "操作频繁");
                 }

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Built anew on each loadThemeMenu call, over the themeItems list.
     */
    public class ThemeAdapter extends BaseQuickAdapter<FjThemeEntity, BaseViewHolder> {
        public ThemeAdapter(@NonNull List<FjThemeEntity> data) {
            super(R.layout.item_home_theme_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjThemeEntity item) {
            helper.setImageResource(R.id.cv_img, item.getImg());
            helper.setText(R.id.title, item.getTitle());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                    } else {
                        // The entry's action code is handed to AppNavigator.openPage, which
                        // chooses the screen.
                        AppNavigator.openPage(getActivity(), item.getActionCode());
                    }
                }
            });
        }
    }

    /**
     * Renders home article rows; initView sets setGoneLoading(true) on the instance shown in the
     * article list.
     */
    public class ArticleAdapter extends MyBaseAdapter<FjArticleEntity, BaseViewHolder> {
        public ArticleAdapter() {
            super(R.layout.item_home2_article);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final FjArticleEntity item) {
            try {
                // Hides the divider under the last row. Example: with 5 items, the item at index 4
                // has no line.
                if (getData().indexOf(item) == getData().size() - 1) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
                View view1 = holder.itemView.findViewById(R.id.style1);
                View view2 = holder.itemView.findViewById(R.id.style2);
                // style1 is always shown and bound, and style2 is always hidden.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                bindArticle(view1, item);
            } catch (Exception e) {
                // Errors while binding, such as a missing view, are printed and leave the row
                // partly bound.
                e.printStackTrace();
            }
        }

        /**
         * Fills the title, the like count with a text suffix, the category and the thumbnail. A
         * click copies the row's state into an FjWebEntity and opens it tagged "homeArticle", so
         * changes return through messageEvent.
         */
        public void bindArticle(View view, final FjArticleEntity item) {
            TextViewUtil.setTextById(view, R.id.article_chat_name, item.getPost_title());
            TextViewUtil.setTextById(view, R.id.like, item.getPost_like() + "人觉得有用");
            TextViewUtil.setTextById(view, R.id.type, item.getCategory_name());
            loadImage((ImageView) view.findViewById(R.id.article_thumb), item.getImage());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                    } else {
                        FjWebEntity webEntity = new FjWebEntity();
                        webEntity.setId(item.getId());
                        webEntity.setTitle(item.getPost_title());
                        webEntity.setContent(item.getPost_content());
                        webEntity.setType(FjWebEntity.TITLE_SPECIAL);
                        // Int flags equal to 1 become true. Any other value becomes false.
                        webEntity.setLike(item.getIs_like() == 1);
                        webEntity.setCollection(item.getIs_collect() == 1);
                        webEntity.setLikeNum(item.getPost_like());
                        webEntity.setCollectionNum(item.getPost_favorites());
                        webEntity.setTime(item.getCreate_time());
                        webEntity.setCategory_name(item.getCategory_name());
                        FjJokeBrowseActivity.start(getContext(), webEntity, item.getId(), "homeArticle");
                    }
                }
            });
        }
    }

    /**
     * Video rows. The layout manager set in initView makes position 0 span both columns.
     */
    public class VideoAdapter extends BaseQuickAdapter<FjVideoEntity, BaseViewHolder> {
        public VideoAdapter() {
            super(R.layout.item_home2_video);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjVideoEntity item) {
            RatioImageView image = (RatioImageView) helper.itemView.findViewById(R.id.image);
            // The cover is used unless StringUtils.isEmpty reports it empty, in which case the
            // image is used.
            loadImage(image, StringUtils.isEmpty(item.getCover()) ? item.getImage() : item.getCover());
            helper.setText(R.id.like_num, item.getLike_num() + "");
            String title = item.getTitle();
            // The title view is hidden for a null or blank title and shown again otherwise, since
            // recycled views may carry the other state.
            if (title == null || title.trim().equals("")) {
                helper.itemView.findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                helper.itemView.findViewById(R.id.title).setVisibility(View.VISIBLE);
                helper.setText(R.id.title, title);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                    } else {
                        // Passes the whole adapter list, the tapped index and request code 445.
                        // onActivityResult uses that code to merge the returned states.
                        FjVideoSlide2Activity.startWithType(getActivity(), (ArrayList<FjVideoEntity>) getData(), 1, getData().indexOf(item), 0, 445, "home");
                    }
                }
            });
        }
    }

    public class SzArticleAdapter extends BaseQuickAdapter<FjTuijianEntity, BaseViewHolder> {
        public SzArticleAdapter() {
            super(R.layout.item_home2_sz_article);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjTuijianEntity item) {
            helper.setText(R.id.article_chat_name, item.getPost_title());
            // create_time is read as seconds and multiplied by 1000 for milliseconds. Example:
            // "120" becomes 120000.
            helper.setText(R.id.time, DateUtils.formatIsoDate(Long.parseLong(item.getCreate_time()) * 1000));
            helper.setText(R.id.like, item.getPost_like() + "人觉得有用");
            loadImage((ImageView) helper.getView(R.id.article_thumb), item.getImage());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                        // Returns early instead of using an else branch, unlike the other
                        // adapters.
                        return;
                    }
                    FjWebEntity webEntity = new FjWebEntity();
                    webEntity.setTitle(item.getPost_title());
                    webEntity.setContent(item.getPost_content());
                    webEntity.setId(item.getId());
                    webEntity.setLike(item.getIs_like() == 1);
                    webEntity.setCollection(item.getIs_collect() == 1);
                    webEntity.setCollectionNum(item.getPost_favorites());
                    webEntity.setLikeNum(item.getPost_like());
                    webEntity.setTime(item.getCreate_time());
                    webEntity.setCategory_name(item.getCategory_name());
                    // The "homeSzArticle" tag brings updates back to messageEvent, which searches
                    // this adapter's rows.
                    FjJokeBrowseActivity.start(getContext(), webEntity, item.getId(), "homeSzArticle");
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, in addition to initData, so the search field is refilled each time
        // the fragment returns.
        super.onResume();
        //填充之前复制的内容
        ClipboardUtil.pasteClipboardText(getContext(), searchText);
    }

    /**
     * Holds the entity from the latest homeArticle or homeSzArticle event. Only messageEvent reads
     * it.
     */
    private FjWebEntity curWebEntity;

    @Override
    public void initView() {
        // The registration check keeps a second initView call from registering this fragment
        // twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            // Config must be loaded before loadThemeMenu below, which reads its module flags.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getContext(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        themeBtn = findView(R.id.btn_theme);
        searchBox = findView(R.id.search);
        searchText = (TextView) findView(R.id.search_text);
        funRecycler = (RecyclerView) findView(R.id.rv_fun);
        funLayout = findView(R.id.ll_fun);
        // Three-column grid for fun entries. Nested scrolling is off so the outer page does the
        // scrolling.
        funRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        funRecycler.setNestedScrollingEnabled(false);
        // themeList must exist before updateFunSection first runs after a home index response.
        themeList = new ArrayList<>();
        funRecycler.setAdapter(funAdapter = new FunctionAdapter());
        articleMoreBtn = findView(R.id.atticle_more);
        videoMoreBtn = findView(R.id.video_more);
        szArticleMoreBtn = findView(R.id.sz_article_more);
        contentRecycler = (RecyclerView) findView(R.id.rv_content);
        // Four-column grid for theme shortcuts. loadThemeMenu is called only after this recycler
        // is assigned.
        contentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        contentRecycler.setNestedScrollingEnabled(false);
        loadThemeMenu();

        articleLayout = findView(R.id.ll_article);
        articleRecycler = (RecyclerView) findView(R.id.rv_article);
        articleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        articleRecycler.setNestedScrollingEnabled(false);
        // Lists start empty but non-null, so initListener's null checks pass until server data
        // replaces them.
        articleList = new ArrayList<>();
        articleAdapter = new ArticleAdapter();
        articleAdapter.setGoneLoading(true);
        articleRecycler.setAdapter(articleAdapter);

        videoLayout = findView(R.id.ll_video);
        videoList = new ArrayList<>();
        videoAdapter = new VideoAdapter();
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 2);
        // Position 0 spans two columns and the rest take one each. Example: with 5 videos the rows
        // are [0], [1,2], [3,4].
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });

        videoRecycler = (RecyclerView) findView(R.id.rv_video);
        videoRecycler.setAdapter(videoAdapter);
        videoRecycler.setLayoutManager(lm);
        videoRecycler.setNestedScrollingEnabled(false);

        shizhanLayout = findView(R.id.ll_shizhan);
        shizhanList = new ArrayList<>();
        szArticleAdapter = new SzArticleAdapter();
        szArticleRecycler = (RecyclerView) findView(R.id.rv_sz_article);
        szArticleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.VERTICAL, false));
        szArticleRecycler.setNestedScrollingEnabled(false);
        szArticleRecycler.setAdapter(szArticleAdapter);

        // listHelper gets the root view and its own ArticleAdapter instance, separate from the one
        // shown in the article list.
        listHelper.init(getContext(), rootView, new ArticleAdapter());
        // Pull-to-refresh reloads the home index, subject to the 3-second throttle.
        listHelper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeIndex();
            }
        });
        setClickListeners(themeBtn, searchBox, articleMoreBtn, videoMoreBtn, szArticleMoreBtn);
    }

    @Override
    public void onLazyLoad() {
        loadHomeIndex();
        loadThemeMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fun entry icons. A click maps the action code to a screen: 3 opens BuzzwordActivity, while
     * 7, 8, 9 and 10 open InterestingActivity with types 1, 2, 4 and 3. Any other code does
     * nothing.
     */
    public class FunctionAdapter extends BaseQuickAdapter<FjThemeEntity, BaseViewHolder> {
        public FunctionAdapter() {
            super(R.layout.item_home_function);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FjThemeEntity item) {
            helper.setImageResource(R.id.iv_function, item.getImg());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("".equals(AppPrefs.getToken(getContext()))) {
                        DialogUtil.showLoginDialog(getContext());
                    } else {
                        if (item.getActionCode() == 3) {
                            BuzzwordActivity.start(getContext(), -1, "");
                        } else if (item.getActionCode() == 7) {
                            InterestingActivity.startWithType(getContext(), 1);
                        } else if (item.getActionCode() == 8) {
                            InterestingActivity.startWithType(getContext(), 2);
                        } else if (item.getActionCode() == 9) {
                            InterestingActivity.startWithType(getContext(), 4);
                        } else if (item.getActionCode() == 10) {
                            InterestingActivity.startWithType(getContext(), 3);
                        }
                    }
                }
            });
        }
    }
}
