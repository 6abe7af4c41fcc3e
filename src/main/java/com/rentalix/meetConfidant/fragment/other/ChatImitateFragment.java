/*
 * Shows a paged, snap-scrolling feed of chat-script entries fetched through
 * ApiRequests.getQinghuaListOrdered and bound by ChatAdapter, with each entry's messages drawn by
 * a nested ChatContentAdapter as left or right bubbles. For type 0, a random-order page is set
 * directly and a one-time guide image may appear. For other types, the plain-order page is
 * interleaved with a second, random-order request in loadInsertedPage. Binding the last row
 * requests another page, pull-to-refresh reloads, and the snap helper records the snapped row from
 * the view tag ChatAdapter sets.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.noober.menu.FloatMenu;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.ActivityPublicView;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChatImitateFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    /**
     * Read from the "type" argument in initData; 0 selects random order and direct display, and
     * any other value selects the interleaved path through loadInsertedPage.
     */
    private int type;
    public ArrayList list;
    String title;
    /**
     * Passed to getQinghuaListOrdered by loadData and reassigned on every call: "rand" for type 0,
     * an empty string for other types.
     */
    private String sortMode="";
    private ChatAdapter adapter;
    /**
     * Holds the last merged page built by loadInsertedPage; initView starts it empty and each call
     * of loadInsertedPage replaces it.
     */
    private ArrayList<FjQinghuaEntity> entities;
    /**
     * Adapter position of the row the PagerSnapHelper last snapped to, taken from that row's view
     * tag; initData scrolls to it, and it stays 0 until a snap is recorded.
     */
    int snapPosition = 0;
    private LinearLayout guideLayout;
    private ImageView guideImage;
    private FrameLayout bannerContainer;


    /**
     * Read position in the current random batch used by loadInsertedPage. It is reset to 0 for
     * each new batch.
     */
    private int insertIndex = 0; // 记录插入指针

    /**
     * Puts type into the arguments for initData and sets the page name: for type 0 the name
     * depends on the personalized-push preference, and every other type gets one fixed name.
     */
    public static ChatImitateFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ChatImitateFragment fragment = new ChatImitateFragment();
        if (type == 0) {
            fragment.setPageName(AppPrefs.getPersonalizedPush(BaseApplication.getInstance()) ? "推荐" : "发现");
        } else {
            fragment.setPageName("热门");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return "ChatImitateFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_imitate;
    }

    private int pageSize = 20;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData(){
        // Relies on newInstance having set the arguments, since getArguments() is not null-checked
        // here.
        type = getArguments().getInt("type");
        if (type == 0){
            pageSize = 20;
        }else {
            pageSize = 4;
        }
        // Uses the same page value as pull-to-refresh, and needs initView to have already run
        // recyclerTool.init, because the next line uses recyclerTool.mRecyclerView.
        loadData(5);
        recyclerTool.mRecyclerView.scrollToPosition(snapPosition);

        // 刷新VIP状态
        VipStatusUtil.refreshVipWithCallback(getContext(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> responseBody) {}
        });
    }

    private boolean loaded = false;
    /**
     * Fetches a random-order page for the same page value and merges it into listPage, placing one
     * random item before every fifth original item after the first. The merged list is what
     * setData receives for this page. It is called only from loadData for non-zero types, after
     * the plain-order page has arrived.
     */
    private void loadInsertedPage(int page,List<FjQinghuaEntity> listPage) {
        ApiRequests.getQinghuaListOrdered(getContext(), recyclerTool.getPage(page), "rand",0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                try {
                    // When handleEntityWithVip reports it handled the response, nothing is shown,
                    // but the finally block still calls hiLoad.
                    if (handleEntityWithVip(response.body(), getContext())) {
                        return;
                    }
                    List<FjQinghuaEntity> listPage1 = response.body().getData();
                    // A missing or empty random page drops the whole page, including listPage,
                    // because setData is never reached.
                    if(listPage1 == null || listPage1.size() == 0){
                        return;
                    }
                    entities = new ArrayList<>();
                    insertIndex = 0;
                    // With 12 items in listPage, i = 5 and i = 10 insert random items 0 and 1,
                    // giving 14 entries: originals 0-4, random 0, originals 5-9, random 1,
                    // originals 10-11. With 5 or fewer items nothing is inserted. The random page
                    // needs at least (size-1)/5 items; otherwise get throws, the catch logs it and
                    // setData is skipped.
                    for (int i = 0; i < listPage.size(); i++) {
                        if (i >0&&i%5==0){
                            entities.add(listPage1.get(insertIndex));
                            insertIndex++;
                        }
                        entities.add(listPage.get(i));
                    }
                    // entities is rebuilt on each call, so setData receives only this page.
                    recyclerTool.setData(entities, page);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // Runs after success, early return and exception alike, so hiLoad is reached
                    // on every onSuccess path.
                    recyclerTool.hiLoad();
                }

            }

            @Override
            public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                super.onError(response);
                recyclerTool.hiLoad();
            }
        });

    }

    /**
     * Requests one page in the order chosen by type, then either shows it directly (type 0) or
     * passes it to loadInsertedPage. It is called with 5 from initData and refresh, and with 4
     * from ChatAdapter when the last row binds; the same value goes to getPage and setData.
     */
    public void loadData(final int page) {
        try {
            if (type == 0) {
                sortMode = "rand";
            }else{
                sortMode = "";
            }

            ApiRequests.getQinghuaListOrdered(getContext(), recyclerTool.getPage(page), sortMode,0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        List<FjQinghuaEntity> entities = response.body().getData();
                        // An empty page leaves the list unchanged, while hiLoad still runs from
                        // the finally block.
                        if(entities == null || entities.size() == 0){
                            return;
                        }
                        if (type==0){
                            // This path also resets the insertion pointer.
                            insertIndex = 0;
                            // The page goes straight to recyclerTool; the Log call only traces
                            // this path.
                            recyclerTool.setData(entities, page);
                            Log.e("requestPermissOk","22222");
                            // Called on every successful type 0 load; the preference counter
                            // inside showGuideOnce decides whether the guide actually appears.
                            showGuideOnce();
                        }else {
                            // On this path the finally block below calls hiLoad at once, before
                            // the random request in loadInsertedPage completes, and that request
                            // calls hiLoad again when it finishes.
                            loadInsertedPage(page,entities);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        recyclerTool.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    recyclerTool.hiLoad();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * 判断是否是第一次打开App，需要显示引导图
     */
    private void showGuideOnce(){

        // The guide shows only when incrementCount for the "qinghua" key returns 0, and a delayed
        // post on the guide layout hides it again after 3000 ms.
        if (AppPrefs.incrementCount(getContext(),"qinghua")==0){
            loadImage(guideImage,R.drawable.fj_qinghua_guide);
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guideLayout.setVisibility(View.GONE);
                }
            },3000);
        }

    }
    @Override
    public void initView() {
        // The adapter must reach recyclerTool first, because initData, the snap helper and the
        // refresh listener all use recyclerTool.mRecyclerView, which init sets up.
        adapter = new ChatAdapter();
        recyclerTool.init(getContext(), rootView,adapter);
        entities = new ArrayList<>();
        guideImage = (ImageView) findView(R.id.guide);
        guideLayout = (LinearLayout) findView(R.id.guide_layout);
        bannerContainer = (FrameLayout)findView(R.id.bannerContainer);
        // Subclassed only to capture the snapped row: findSnapView reads the Integer tag
        // ChatAdapter stores on each content row and keeps it in snapPosition, while
        // findTargetSnapPosition returns the default result unchanged.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {

            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view = super.findSnapView(layoutManager);
                if (view == null) return view;

                // 记录当前吸附item的position（保存在tag中）
                try {
                    // Rows that returned at the VIP check get no tag during that bind, so the view
                    // may carry a stale index or none. A null tag fails the unboxing, the catch
                    // logs it and snapPosition keeps its previous value.
                    snapPosition = (Integer) view.getTag();
                }catch (Exception e){
                    e.printStackTrace();
                }

                return view;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                //这里的position已经是snap后的item的position了
                return position;
            }
        };
        // PagerSnapHelper makes each fling settle on a single row of the list set up by
        // recyclerTool.init.
        snapHelper.attachToRecyclerView(recyclerTool.mRecyclerView);

        // A pull-to-refresh repeats the initial load with page value 5.
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(5);
            }
        });


    }



    /**
     * Binds one chat-script entry per row: counter labels and icons, then either a pay prompt for
     * locked entries or the message list with collect and like buttons. Binding the last row also
     * calls loadData(4).
     */
    public class ChatAdapter extends MyBaseAdapter<FjQinghuaEntity,BaseViewHolder>{


        public ChatAdapter(){
            super(R.layout.item_chat_layout_fj);

        }
        @Override
        protected void convert(final BaseViewHolder holder, final FjQinghuaEntity entity) {
            try {
                View vipHintLayout = holder.itemView.findViewById(R.id.vip_hint_layout);
                View recyclerViewMsg = holder.itemView.findViewById(R.id.recyclerView_msg);
                View bottom = holder.itemView.findViewById(com.yalantis.ucrop.R.id.bottom);
                ImageView collection = holder.itemView.findViewById(R.id.collection);
                ImageView like = holder.itemView.findViewById(R.id.like);
                TextView collectionNum = holder.itemView.findViewById(R.id.tv_collection_num);
                TextView likeNum = holder.itemView.findViewById(R.id.like_num);
                collectionNum.setText("收藏(" + entity.getCollect_num() + ")");
                likeNum.setText("有用(" + entity.getLike() + ")");
                View payVip = holder.itemView.findViewById(R.id.pay_vip);
                // 默认隐藏内容区
                recyclerViewMsg.setVisibility(View.GONE);
                vipHintLayout.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);

                if(entity.getIs_collect() == 0){
                    collection.setImageResource(R.mipmap.fj_article_collection);
                } else {
                    collection.setImageResource(R.mipmap.fj_article_collection_red);
                }
                if(entity.getIs_like() == 0){
                    like.setImageResource(R.mipmap.fj_article_like);
                } else {
                    like.setImageResource(R.mipmap.fj_article_like_red);
                }
                // indexOf compares with equals and returns the first match. The next page is
                // requested whenever the row being bound is the last element, even if it will show
                // the pay prompt, and every rebind of that row requests again.
                if (data.size()-1 == data.indexOf(entity)){
                    loadData(4);
                }

                // === VIP 权限判断：is_open==0 且非VIP → 显示付费提示 ===
                if (entity.getIs_open() == 0 && !VipStatusUtil.hasValidVip(getContext())) {
                    vipHintLayout.setVisibility(View.VISIBLE);
                    payVip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FjUpgradeVipWebActivity.startWithSource(getContext(), 10);
                        }
                    });

                    // Returning here leaves the content and bottom bar hidden, and skips the hit
                    // record, the click listeners and the tag the snap helper reads.
                    return;
                }

                // 有权限（VIP或免费），正常显示内容并更新记录
                recyclerViewMsg.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                // Sent each time a row with visible content binds, so scrolling back to a row
                // records it again.
                ApiRequests.updateRecord(getContext(), entity.getId(), "qinghua", "hits");

                ActivityPublicView.publicView(getContext(), holder.itemView);

                // inFlight starts true, is cleared on tap and set back on error or success.
                // onSuccess toggles only while it is false, so when two taps overlap, the first
                // response to arrive toggles and later ones are ignored; a response caught by
                // handleRelogin also resets it without toggling.
                collection.setOnClickListener(new View.OnClickListener() {
                    boolean inFlight = true;
                    @Override
                    public void onClick(View view) {
                        inFlight = false;
                        ApiRequests.deleteQuestion(getContext(), entity.getId(), new ResponseCallback<FjHttpEntity<Object>>(){
                            @Override
                            public void onError(Response<FjHttpEntity<Object>> response) {
                                super.onError(response);
                                inFlight = true;
                            }

                            @Override
                            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                                if (inFlight || handleRelogin(response.body(), getContext())) {
                                    inFlight = true;
                                    return;
                                }
                                inFlight = true;
                                // Icon and count change locally after the call succeeds, not from
                                // the response body. For example, is_collect 0 and collect_num 7
                                // become 1 and 8, with the red icon shown.
                                int isCollect = entity.getIs_collect() == 0 ? 1 : 0;
                                entity.setIs_collect(isCollect);
                                if (entity.getIs_collect() == 0){
                                    ((ImageView)holder.itemView.findViewById(R.id.collection)).setImageResource(R.mipmap.fj_article_collection);
                                    collectionNum.setText("收藏(" + (entity.getCollect_num() - 1) + ")");
                                    entity.setCollect_num(entity.getCollect_num() - 1);
                                } else {
                                    ((ImageView)holder.itemView.findViewById(R.id.collection)).setImageResource(R.mipmap.fj_article_collection_red);
                                    collectionNum.setText("收藏(" + (entity.getCollect_num() + 1) + ")");
                                    entity.setCollect_num(entity.getCollect_num() + 1);
                                }


                            }
                        });
                    }
                });

                // Uses the same inFlight guard as the collect button, but calls
                // deleteQuestionAnswer. is_like and like toggle locally; for example, is_like 1
                // and like 3 become 0 and 2.
                like.setOnClickListener(new View.OnClickListener() {
                    boolean inFlight = true;
                    @Override
                    public void onClick(View view) {
                        inFlight = false;
                        ApiRequests.deleteQuestionAnswer(getContext(), entity.getId(), new ResponseCallback<FjHttpEntity<Object>>(){
                            @Override
                            public void onError(Response<FjHttpEntity<Object>> response) {
                                super.onError(response);
                                inFlight = true;
                            }

                            @Override
                            public void onSuccess(Response<FjHttpEntity<Object>> response) {
                                if (inFlight || handleRelogin(response.body(), getContext())) {
                                    inFlight = true;
                                    return;
                                }
                                inFlight = true;
                                int isLike = entity.getIs_like() == 0 ? 1 : 0;
                                entity.setIs_like(isLike);
                                //点赞
                                if (entity.getIs_like() == 0){
                                    ((ImageView) holder.itemView.findViewById(R.id.like)).setImageResource(R.mipmap.fj_article_like);
                                    likeNum.setText("有用(" + (entity.getLike() - 1) + ")");
                                    entity.setLike(entity.getLike() - 1);
                                }else{
                                    ((ImageView) holder.itemView.findViewById(R.id.like)).setImageResource(R.mipmap.fj_article_like_red);
                                    likeNum.setText("有用(" + (entity.getLike() + 1) + ")");
                                    entity.setLike(entity.getLike() + 1);
                                }

                            }
                        });
                    }
                });
                // Stores the row's list index for the snap helper's findSnapView; the tag is set
                // only on this unlocked path.
                holder.itemView.setTag(data.indexOf(entity));

                RecyclerView recyclerView_msg= (RecyclerView) holder.itemView.findViewById(R.id.recyclerView_msg);
                // A span count of 1 lays the messages out one per row; a new layout manager and
                // ChatContentAdapter are created on every bind.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, 1, false);

                recyclerView_msg.setLayoutManager(layoutManager);
                ChatContentAdapter adapter = new ChatContentAdapter(entity.getChat_content(),getContext());
                recyclerView_msg.setAdapter(adapter);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders each message of one entry as a bubble placed left or right by getAns_sex, and gives
     * the text a long-press menu to copy or forward it.
     */
    public class ChatContentAdapter extends BaseQuickAdapter<FjQinghuaEntity.ChatContentEntity,BaseViewHolder> {
        List datas ;
        public ChatContentAdapter(@Nullable List data, Context context) {
            super(R.layout.item_chat_imitate_fj, data);
            datas = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, FjQinghuaEntity.ChatContentEntity entity) {
            try {
                holder.setText(com.youth.banner.R.id.title, entity.getContent());
                // A new FloatMenu is built on every bind and anchored to the message text view.
                final FloatMenu menu = new FloatMenu(getContext(), holder.itemView.findViewById(com.youth.banner.R.id.title));
                menu.items("复制", "转发");
                menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View itemView, int position) {
                        // Item 0 copies the text and confirms with a toast; item 1 copies it and
                        // opens FjOpenAppActivity with the same text.
                        if (position == 0) {
                            ClipboardHelper.copyToClipboard(getContext(),entity.getContent());
                            ToastUtil.show(getContext(), "已复制到粘贴板！");
                        }else if (position==1){
                            ClipboardHelper.copyToClipboard(getContext(),entity.getContent());
                            FjOpenAppActivity.startWithText(getContext(), "已经成功复制，快去聊天吧",entity.getContent());
                        }

                    }
                });

                holder.itemView.findViewById(com.youth.banner.R.id.title).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        menu.show();
                        // Returning false does not consume the long press, so other long-click
                        // handling on the text view still runs.
                        return false;
                    }
                });
                 //设置可以点击
                TextView titleNew = holder.itemView.findViewById(com.youth.banner.R.id.title);
                titleNew.setMovementMethod(LinkMovementMethod.getInstance());
                // setAlignment calls equals on getAns_sex, so a null value throws; the catch logs
                // it, and the bubble keeps whatever alignment the recycled view had.
                setAlignment(holder.itemView,entity.getAns_sex());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Only "1" puts the bubble on the right with the right-hand avatar, and any other value
         * puts it on the left. INVISIBLE rather than GONE keeps the hidden avatar's space, so both
         * sides stay indented alike.
         */
        public void setAlignment(View view,String who){
            if(who.equals("1")){//我发送的消息
                view.findViewById(R.id.image_right).setVisibility(View.VISIBLE);
                view.findViewById(R.id.image_left).setVisibility(View.INVISIBLE);
                ((LinearLayout)view.findViewById(R.id.ll_direction)).setGravity(Gravity.RIGHT);
            }else{//收到的消息
                view.findViewById(R.id.image_right).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.image_left).setVisibility(View.VISIBLE);
                ((LinearLayout)view.findViewById(R.id.ll_direction)).setGravity(Gravity.LEFT);
            }
        }


    }

}
