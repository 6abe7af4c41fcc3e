/*
 * Full-screen viewer that pages vertically through chat-script entries. It is opened through start
 * with a list, a page, a starting index and a type, and it hands back index, page and list through
 * finish. initData reads the extras, finds the views and attaches a PagerSnapHelper; initView then
 * binds ChatAdapter over chatList and scrolls to the starting index. Binding the last entry calls
 * loadMore, which picks an endpoint by type, appends the next page to chatList and advances page
 * through refreshList; for types other than 2, 3 and 4, loadRandomChats first interleaves the page
 * with random entries. Each entry shows its messages through ChatContentAdapter when type, is_open
 * or VIP status allows it, and otherwise shows a VIP prompt.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.noober.menu.FloatMenu;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.ActivityPublicView;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表
 */
public class FjChatImitateActivity extends BaseSwipeBackActivity {
    RecyclerView recyclerView;
    ChatAdapter adapter;
    /**
     * Next unused index into the random batch in loadRandomChats.
     */
    private int dataIndex = 0;
    private TextView titleView;
    /**
     * Shared list of FjQinghuaEntity items. ChatAdapter displays it, loadMore and loadRandomChats
     * append to it, and the snap helper and convert index into it.
     */
    public ArrayList chatList = new ArrayList();

    /**
     * Fetches page 1 of random entries and merges it with continuedEntities, the page just loaded
     * by the fallback branch of loadMore, before appending the result.
     */
    private void loadRandomChats(List<FjQinghuaEntity> continuedEntities) {
            ApiRequests.getQinghuaListOrdered(getSelf(), "" + 1, "rand", 0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    // Clearing requestedPage lets the next loadMore send the same page again.
                    requestedPage=0;
                }
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    //刷新完成
                    try{
                        if (handleEntityWithVip(response.body(),getSelf())) {
                            return;
                        }
                        List<FjQinghuaEntity> data = response.body().getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        List<FjQinghuaEntity> qinghuaEntities = new ArrayList<>();
                        // Each merge draws random entries from the start of this batch.
                        dataIndex = 0;
                        // 每隔5条插入一条随机数据
                        for (int i = 0; i < continuedEntities.size(); i++) {
                            FjQinghuaEntity itemQinghua = continuedEntities.get(i);
                            qinghuaEntities.add(itemQinghua);
                            // One random entry follows the items at index 5, 10, 15 and so on; 12
                            // entries get two inserts, giving 14. If the random batch holds fewer
                            // entries than the inserts need, get throws, the catch below prints
                            // it, and nothing from this batch is appended.
                            if (i > 0 && (i % 5) == 0) {
                                FjQinghuaEntity axEntity = data.get(dataIndex);
                                qinghuaEntities.add(axEntity);
                                dataIndex++;
                            }
                        }

                        // page only advances here, so a failed or empty random fetch leaves page
                        // unchanged; loadMore sends that page again only after a request error.
                        chatList.addAll(qinghuaEntities);
                        refreshList();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Index in chatList of the entry on screen. It is set from the intent, updated by the snap
     * helper and returned by finish.
     */
    int position=0;
    /**
     * Selects the endpoint in loadMore. Types 3 and 4 show content without the VIP check, and type
     * 4 also hides the bottom bar and the guide.
     */
    private int type;
    /**
     * Next page to request. Only refreshList advances it, after a non-empty page was appended.
     */
    private int page=1;
    /**
     * Page whose request was last sent; loadMore does not send it again unless that request
     * failed.
     */
    private int requestedPage=0;

    /**
     * Launches the viewer for a result. context must be an Activity and informList an ArrayList of
     * serializable entries, since both are cast.
     */
    public static void start(Context context,
                             List informList,
                             int page,
                             int index,
                             int type,
                             int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FjChatImitateActivity.class);
        intent.putExtra("data", (ArrayList)informList);
        intent.putExtra("index", index);
        intent.putExtra("page",page);
        intent.putExtra("type",type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Called only after entries were appended, so page moves on by one. The adapter normally
     * exists already from initView and is just notified.
     */
    private void refreshList() {
        page++;
        if (adapter == null) {
            adapter = new ChatAdapter(chatList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getEdgeSize() {
        return 500;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_imitate_fj;
    }

    LinearLayout  guideLayout;
    ImageView guideImage;
    /**
     * Relies on initData having set chatList, position, titleView, recyclerView and the guide
     * views. It replaces the placeholder adapter with one over chatList and opens at position.
     */
    @Override
    public void initView() {

        if(chatList!=null && chatList.size()>0){
            FjQinghuaEntity dataBean=(FjQinghuaEntity)chatList.get(position);
            titleView.setText(dataBean.getChat_name());
        }

        adapter = new ChatAdapter(chatList);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(position);
        adapter.notifyDataSetChanged();
        if(chatList.size()-1==chatList.indexOf(position)){
            loadMore();
        }
        loadImage(guideImage, R.drawable.fj_qinghua_guide);
        // The guide overlay is shown when type is not 4 and incrementCount returns 0 for the
        // "qinghua" key, and it is hidden again after 3000 ms.
        if(type!=4 && AppPrefs.incrementCount(getSelf(),"qinghua")==0){//第一次打开
            guideLayout.setVisibility(View.VISIBLE);//显示引导
            guideLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    guideLayout.setVisibility(View.GONE);
                }
            }, 3000);//隐藏提示图片
        }
    }

    /**
     * Missing extras default to index 0, page 1 and type 0. If reading them throws, chatList
     * becomes an empty list.
     */
    @Override
    public void initData() {
        try{
            chatList = (ArrayList) getIntent().getSerializableExtra("data");//传过来的数据
            position=getIntent().getIntExtra("index",0);
            page=getIntent().getIntExtra("page",1);
            type=getIntent().getIntExtra("type",0);
        }catch (Exception e){
            e.printStackTrace();
            chatList=new ArrayList();
        }

        //实例化recycler view
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        titleView = (TextView) findView(R.id.tv_title);
        guideImage=(ImageView)findView(R.id.guide);
        guideLayout=(LinearLayout)findView(R.id.guide_layout);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getSelf(),
                LinearLayoutManager.VERTICAL, false);

        // The PagerSnapHelper subclass keeps position and the title in step with whichever item it snaps to.
        PagerSnapHelper snapHelper = new PagerSnapHelper(){
            @NonNull
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View view= super.findSnapView(layoutManager);
                if (view == null){
                    return view;
                }
                // 更新当前位置和标题
                try{
                    // The tag is the entry's chatList index set in ChatAdapter.convert. A missing
                    // tag throws before position changes, and the catch leaves the title as it
                    // was.
                    position=(int)view.getTag();
                    FjQinghuaEntity dataBean=(FjQinghuaEntity) chatList.get(position);
                    titleView.setText(dataBean.getChat_name());
                }catch (Exception e){
                    e.printStackTrace();
                }
                return view;
            }

            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                return targetPos;
            }
        };
        recyclerView.setLayoutManager(mLayoutManager);
        snapHelper.attachToRecyclerView(recyclerView);


        // A one-item placeholder adapter is attached here until initView replaces it with one over
        // chatList.
        List data = new ArrayList<>();
        try{
            data.add(new String("你"));
            //设置adapter
            adapter = new ChatAdapter(data);
            recyclerView.setAdapter(adapter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Hands back the current index, the next page and the grown list with result code 1, so
        // the caller can resume where the viewer stopped.
        Intent intentData = new Intent();
        intentData.putExtra("index",position);
        intentData.putExtra("page",page);
        intentData.putExtra("data",chatList);
        setResult(1, intentData);
        super.finish();
    }

    /**
     * Example: with page 3, requestedPage becomes 3. A non-empty reply appends and makes page 4,
     * so the next last-item bind asks for page 4. An error sets requestedPage to 0, so page 3 can
     * be sent again. An empty reply leaves both at 3, so later calls return at the guard without a
     * request.
     */
    public void loadMore() {
        if(requestedPage==page){
            return;
        }
        requestedPage=page;
        // Type 2 reads random-sorted pages.
        if(type==2){
            ApiRequests.getQinghuaListOrdered(this,""+page,"rand",0,new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    requestedPage=0;
                }

                @Override
                public void onSuccess( Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    //刷新完成
                    try{
                        if (handleEntityWithVip(response.body(),getSelf())) {
                            return;
                        }
                        List<FjQinghuaEntity> data= response.body().getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        chatList.addAll(response.body().getData());
                        refreshList();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else if(type==4){
            // Type 4 reads getQinghuaList, and type 3 below reads getQinghuaByType.
            ApiRequests.getQinghuaList(this,""+page,new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    requestedPage=0;
                }

                @Override
                public void onSuccess( Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    //刷新完成
                    try{
                        if (handleEntityWithVip(response.body(),getSelf())) {
                            return;
                        }
                        List<FjQinghuaEntity> data= response.body().getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        chatList.addAll(response.body().getData());
                        refreshList();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else if(type==3){
            ApiRequests.getQinghuaByType(this,""+page,new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    requestedPage=0;
                }

                @Override
                public void onSuccess( Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    //刷新完成
                    try{
                        if (handleEntityWithVip(response.body(),getSelf())) {
                            return;
                        }
                        // A null or empty page adds nothing and leaves page as it is.
                        List<FjQinghuaEntity> data= response.body().getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        chatList.addAll(response.body().getData());
                        refreshList();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // Any other type reads ordered pages, passing 1 as the last argument only for type 1.
            // A non-empty page goes to loadRandomChats, which appends it and advances page.
            ApiRequests.getQinghuaListOrdered(this,""+page,"",type==1?1:0,new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    requestedPage=0;
                }

                @Override
                public void onSuccess( Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    //刷新完成
                    try{
                        if (handleEntityWithVip(response.body(),getSelf())) {
                            return;
                        }
                        List<FjQinghuaEntity> data= response.body().getData();
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        // page does not advance here; loadRandomChats appends and refreshes only
                        // after its own request succeeds.
                        loadRandomChats(data);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds one full-screen entry: the collect and like counts and icons, and either the message
     * list with its action listeners or the VIP prompt.
     */
    public class ChatAdapter extends BaseQuickAdapter<FjQinghuaEntity, BaseViewHolder> {
        public ChatAdapter(@NonNull List data) {
            super(R.layout.item_chat_layout_fj, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FjQinghuaEntity dataBean) {
            try {
                // The snap helper reads this tag back as position. indexOf uses equals, so if an
                // entry appears twice its first index is used.
                holder.itemView.setTag(chatList.indexOf(dataBean));
                // 聊天列表
                View vipHint = holder.itemView.findViewById(R.id.vip_hint_layout);
                View recyclerViewMsg = holder.itemView.findViewById(R.id.recyclerView_msg);
                View bottom =  holder.itemView.findViewById(com.yalantis.ucrop.R.id.bottom);
                ImageView collection = (ImageView) holder.itemView.findViewById(R.id.collection);
                ImageView like = (ImageView) holder.itemView.findViewById(R.id.like);
                TextView collectionText = (TextView) holder.itemView.findViewById(R.id.tv_collection_num);
                TextView likeText = (TextView) holder.itemView.findViewById(R.id.like_num);
                collectionText.setText("收藏(" + dataBean.getCollect_num() + ")");
                likeText.setText("有用(" + dataBean.getLike() + ")");
                if (dataBean.getIs_collect() == 0) {
                    collection.setImageResource(R.mipmap.fj_article_collection);
                } else {
                    collection.setImageResource(R.mipmap.fj_article_collection_red);
                }

                if (dataBean.getIs_like() == 0) {
                    like.setImageResource(R.mipmap.fj_article_like);
                } else {
                    like.setImageResource(R.mipmap.fj_article_like_red);
                }

                View payVipView = holder.itemView.findViewById(R.id.pay_vip);
                // The optional sections are hidden first, so a recycled view starts from the same
                // state before the checks below show them.
                recyclerViewMsg.setVisibility(View.GONE);
                vipHint.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                // Binding the last entry requests the next page; loadMore skips a page it has
                // already requested.
                if(chatList.size()-1==chatList.indexOf(dataBean)){//如果打开的聊天记录为最后一条，则加载更多
                    loadMore();
                }
                // Content is always shown for types 3 and 4. For other types it is shown when
                // is_open is non-zero or VipStatusUtil.hasValidVip reports a valid VIP.
                if(type==3||type==4 || (dataBean.getIs_open() != 0 || VipStatusUtil.hasValidVip(getSelf()))){//判断是否有vip
                    recyclerViewMsg.setVisibility(View.VISIBLE);
                    if(type==4){
                        bottom.setVisibility(View.GONE);
                    }else{
                        bottom.setVisibility(View.VISIBLE);
                    }
                    // Runs on every bind of a shown entry, so rebinding it, for example after
                    // notifyDataSetChanged, sends the hits update again.
                    ApiRequests.updateRecord(getSelf(),dataBean.getId(),"qinghua","hits");
                    ActivityPublicView.publicView(getSelf(),holder.itemView);
                    // New listeners are made on each bind, each with its own busy flag, and they
                    // update this entity and these views directly.
                    collection.setOnClickListener(new CollectClickListener(FjChatImitateActivity.this, dataBean, holder, collectionText));
                    like.setOnClickListener(new LikeClickListener(FjChatImitateActivity.this, dataBean, holder, likeText));
                    RecyclerView msgRecycler = holder.itemView.findViewById(R.id.recyclerView_msg);
                    // One-column vertical grid for the messages.
                    GridLayoutManager layoutManager = new GridLayoutManager(getSelf(), 1, GridLayoutManager.VERTICAL, false);
                    msgRecycler.setLayoutManager(layoutManager);
                    msgRecycler.setAdapter(new ChatContentAdapter(dataBean.getChat_content(), getSelf()));

                }else {//未购买vip
                    vipHint.setVisibility(View.VISIBLE);
                    payVipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FjUpgradeVipWebActivity.startWithSource(getSelf(), 10);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 聊天对话适配器
     */
    public class ChatContentAdapter extends BaseQuickAdapter<FjQinghuaEntity.ChatContentEntity, BaseViewHolder> {

        List chatContents;

        public ChatContentAdapter(@NonNull List data, Context context) {
            super(R.layout.item_chat_imitate_fj, data);
            chatContents = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, FjQinghuaEntity.ChatContentEntity content) {
            try{
                holder.setText(com.youth.banner.R.id.title, content.getContent());
                // A float menu is built for each bound message. Item 0 copies the text and shows a
                // toast; item 1 copies it and opens FjOpenAppActivity with the text.
                final FloatMenu centerPopupMenu = new FloatMenu(getSelf(), holder.itemView.findViewById(com.youth.banner.R.id.title));
                centerPopupMenu.items("复制", "转发");
                centerPopupMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        if(position==0){
                            ClipboardHelper.copyToClipboard(getSelf(), content.getContent());
                            ToastUtil.show(getSelf(),"已复制到粘贴板！");
                        } else if(position==1){
                            ClipboardHelper.copyToClipboard(getSelf(), content.getContent());
                            FjOpenAppActivity.startWithText(getSelf(),"已经成功复制，快去聊天吧",content.getContent());
                        }
                    }
                });

                holder.itemView.findViewById(com.youth.banner.R.id.title).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed.
                        centerPopupMenu.show();
                        return false;
                    }
                });

                TextView textView = holder.itemView.findViewById(com.youth.banner.R.id.title);
                // LinkMovementMethod lets links in the message text respond to taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // A null ans_sex throws inside setAlignment and is caught below, leaving the
                // alignment from the layout or a previous bind.
                setAlignment(holder.itemView, content.getAns_sex());//设置聊天布局方向
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * ans_sex "1" shows the right avatar and aligns the row right; any other value shows the
         * left avatar and aligns it left.
         */
        public void setAlignment(View itemView, String align) {
            if (align.equals("1")) {
                itemView.findViewById(R.id.image_right).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.image_left).setVisibility(View.INVISIBLE);//invisible会占位置，节点没被销毁
                ((LinearLayout) itemView.findViewById(R.id.ll_direction)).setGravity(Gravity.RIGHT);
            } else {
                itemView.findViewById(R.id.image_right).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.image_left).setVisibility(View.VISIBLE);
                ((LinearLayout) itemView.findViewById(R.id.ll_direction)).setGravity(Gravity.LEFT);
            }
        }
    }
}
