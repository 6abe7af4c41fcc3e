/*
 * Shows the chat-skill catalogue: an optional four-column grid of recommended items on top and,
 * below, one section per server category holding a three-column grid of its child items. initData
 * reads the cached init settings, then requests statistics for the hint text and top grid and the
 * category list for the sections. initListener requests categories again only while no category
 * adapter exists, and a "changeSkin" event repeats both requests. Tapping an item opens its list
 * screen after a token check; top items also need a valid VIP status, otherwise a VIP hint screen
 * opens.
 */
package com.rentalix.meetConfidant.fragment.maintab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjJokeListActivity;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHomeEntity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjInitEntity;
import com.rentalix.meetConfidant.entity.FjMessageEvent;
import com.rentalix.meetConfidant.entity.FjStatisticsEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.yueguan.lahsbd.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.prefs.AppPrefs;

/**
 * 技能分类
 * */
public class SkillCatalogFragment extends BaseFragment {

    private RecyclerView contentRecycler; /*顶部内容*/

    private RecyclerView homeRecycler; /*底部分类内容*/
    private TheAdapter theAdapter; /*顶部适配器*/
    private HomeCategoryAdapter homeAdapter; /*底部适配器*/
    private TextView searchText; /*搜索文本*/

    /**
     * Cached settings read in initData; loadStatistics needs it non-null before the top grid may
     * be shown.
     */
    private FjInitEntity initEntity; /*初始化数据*/

    private View backView; /*返回控件*/
    private View searchView; /*搜索控件*/
    private TextView addChatHint; /*统计描述*/

    /**
     * 返回布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_skill_fj;
    }


    /**
     * 分类未加载时请求分类
     */
    @Override
    public void initListener() {
        // homeAdapter is set only by a successful category reply, so this repeats the request
        // until one has arrived.
        if (homeAdapter == null){
            loadHomeCategories();
        }
    }


    /**
     * 请求分类详情
     */
    public void loadHomeCategories() {
        // Asynchronous; on success a new adapter replaces the old one, and on any exception the
        // list keeps its previous adapter.
        ApiRequests.getJokeHome(getContext(),new ResponseCallback<FjHttpEntity<List<FjHomeEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjHomeEntity>>> response) {
                try {
                    // A true return from handleEntityWithVip ends handling before deliverResponse
                    // and the adapter update.
                    if (handleEntityWithVip(response.body(), getContext())) return;
                    deliverResponse(response);
                    homeAdapter = new HomeCategoryAdapter(response.body().getData());
                    homeRecycler.setAdapter(homeAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载统计信息
     */
    public void loadStatistics(){
        ApiRequests.getStatistics(getContext(),new ResponseCallback<FjHttpEntity<FjStatisticsEntity>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<FjStatisticsEntity>> response) {
                try {
                    if (handleEntityWithVip(response.body(), getContext())) return;
                    // A reply without data leaves the hint text and the top grid unchanged.
                    if (response.body().getData() == null) return;
                    deliverResponse(response);
                    addChatHint.setText(response.body().getData().getMsg());
                    // The top grid shows only when the cached settings exist, their
                    // dialogue_top_banner value is 1 and the recommended list is non-empty; in
                    // every other case it is hidden, even if it was visible before.
                    if (initEntity != null && initEntity.getModule_console().getDialogue_top_banner() == 1 && response.body().getData().getRecommended() != null && response.body().getData().getRecommended().size() > 0) { //有配置的时候走这里
                        theAdapter = new TheAdapter(response.body().getData().getRecommended());
                        contentRecycler.setAdapter(theAdapter);
                        contentRecycler.setVisibility(View.VISIBLE);
                    }else {
                        contentRecycler.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 初始化布局
     */
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //顶部内容展示
        contentRecycler = (RecyclerView) findView(R.id.rv_content);
        // Four columns for recommended items, with nested scrolling off so the grids move with the
        // surrounding page.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4, RecyclerView.VERTICAL,false);
        contentRecycler.setLayoutManager(layoutManager);
        contentRecycler.setNestedScrollingEnabled(false);

        homeRecycler = (RecyclerView) findView(R.id.recyclerView);
        // A one-column grid, used as a plain vertical list of category sections.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(),1,RecyclerView.VERTICAL,false);
        homeRecycler.setLayoutManager(layoutManager1);
        homeRecycler.setNestedScrollingEnabled(false);

        searchText = (TextView) findView(R.id.search_text);

        backView = findView(R.id.iv_back);
        addChatHint = (TextView) findView(R.id.add_chat_hint);
        searchView = findView(R.id.search);
        // Always hidden here, so this screen offers no back action.
        backView.setVisibility(View.GONE);

        setClickListeners(searchView);
    }

    /**
     * 点击搜索跳转搜索界面
     */
    @Override
    public void onClick(View view) {
        if (view == searchView) {
            // Opens search with an empty query.
            FjSearchActivity.startSearch(getContext(),"");
        }
    }


    /**
     * 接收eventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(FjMessageEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        switch (event.getMessage()) {
            case "changeSkin":  //换肤后刷新
                // Both requests run again; each success installs a new adapter.
                loadStatistics();
                loadHomeCategories();
                break;

            default:
                break;
        }
    }

    /**
     * 注销eventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        try {
            // A failed cache read is printed and leaves initEntity null, which keeps the top grid
            // hidden.
            initEntity = (FjInitEntity) AppPrefs.loadSerializable(getContext(), FjInitEntity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The settings are loaded before this request so the statistics callback can consult them.
        loadStatistics();
        loadHomeCategories();

    }

    /**
     * 顶部推荐列表
     */
    class TheAdapter extends BaseQuickAdapter<FjHomeEntity.ChildrenEntity, BaseViewHolder> {

        public TheAdapter(List<FjHomeEntity.ChildrenEntity> data) {
            super(R.layout.item_chat_skill_top_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FjHomeEntity.ChildrenEntity item) {
            loadImage((ImageView) helper.getView(R.id.img), item.getImage());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored token shows the login dialog; otherwise VipStatusUtil
                    // decides between the list screen and the VIP hint screen.
                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                        return;
                    }
                    if (VipStatusUtil.hasValidVip(getContext())) {  //如果是SVIP跳转
                        FjJokeListActivity.start(getContext(), item.getId(),item.getName());
                    } else {
                            FjLayerVipHintActivity.startWithHint(getContext(), "您当前为非SVIP会员，开通SVIP可解锁全部恋爱话术库内容！", 7);
                    }
                }
            });
        }
    }


    /**
     * 首页分类列表
     */
    class HomeCategoryAdapter extends BaseQuickAdapter<FjHomeEntity, BaseViewHolder> {

        public HomeCategoryAdapter(List<FjHomeEntity> data) {
            super(R.layout.item_home_fj, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjHomeEntity item) {
            RecyclerView child = (RecyclerView) helper.itemView.findViewById(R.id.rv_home);
            // A new three-column manager and child adapter are created each time a section is
            // bound, so a recycled row shows the children of its current category.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3,RecyclerView.VERTICAL,false);
            child.setLayoutManager(layoutManager);
            helper.setText(R.id.tv_skillcat, item.getName());
            child.setAdapter(new SkillAdapter(item.getChildren()));
        }
    }
    /**
     * 分类子项列表
     */
    class SkillAdapter extends BaseQuickAdapter<FjHomeEntity.ChildrenEntity, BaseViewHolder> {

        public SkillAdapter(List<FjHomeEntity.ChildrenEntity> data) {
            super(R.layout.item_skill_fj, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FjHomeEntity.ChildrenEntity item) {
            helper.setText(R.id.home_category, item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AppPrefs.getToken(getContext()).equals("")) {
                        DialogUtil.showLoginDialog(getContext());
                        return;
                    }
                    // Child items only need a non-empty token; unlike the top grid there is no VIP
                    // check.
                    FjJokeListActivity.start(getContext(), item.getId(),item.getName());
                }
            });
        }
    }

}
