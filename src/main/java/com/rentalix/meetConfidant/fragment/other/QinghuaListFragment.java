/*
 * Shows one of three feeds of chat-line articles in a swipe-to-refresh list, picked by the integer
 * "type" argument that initView reads. loadPage sends a different request per type: type 0 fetches
 * a page and hands it to loadAndMerge, which fetches a "rand" list and interleaves the two; type 1
 * fetches with flag 1 and trims the list for users without a valid VIP; type 2 shows a "rand" page
 * as is. Results go into listTool, whose ArticleAdapter draws each row and opens the chat screen
 * on tap. That screen sends back the list, page and position, and onActivityResult restores them
 * into the same listTool.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.activity.FjChatImitateActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjQinghuaEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class QinghuaListFragment extends BaseFragment implements View.OnClickListener{
    /**
     * 页类型，热门（0），精选（1），发现（2）
     */
    private int type = 0;

    /**
     * Lets the host react when the user dismisses the not-logged-in dialog that onRefresh2 shows.
     */
    public interface  CancelListener{
        void onCancel();
    }

    private CancelListener cancelListener;

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * The type is saved in the arguments so initView can read it back. Type 0 is named 热门 and type
     * 1 is named 精选. Any other value is named 发现, or 推荐 when the personalized-push preference is
     * on.
     */
    public static QinghuaListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        QinghuaListFragment fragment = new QinghuaListFragment();
        if (type==0){
            fragment.setPageName("热门");
        }else if (type==1){
            fragment.setPageName("精选");
        }else {
            String pageName ="发现";
            if (AppPrefs.getPersonalizedPush(BaseApplication.getInstance())){
                pageName = "推荐";
            }
            fragment.setPageName(pageName);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qinghua_list_fj;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is offset by type, the same way ArticleAdapter builds it for
        // FjChatImitateActivity.start. Each tab therefore only handles chats it launched itself;
        // for example, type 2 expects CHAT_REQUEST_CODE + 2.
        if (requestCode == ErrorCodes.CHAT_REQUEST_CODE + type){
            // Only result code 1 brings a list back; any other code leaves the shown list
            // untouched.
            if (resultCode == 1){
                if (data == null){
                    return;
                }
                if (displayData == null){
                    displayData = new ArrayList<>();
                }
                displayData.clear();
                restoredData = (ArrayList<FjQinghuaEntity>) data.getSerializableExtra("data");

                if (null != listTool ){
                    if (null != listTool.adapter ){
                        // Passes 5, the same page value that initData and pull-to-refresh use. The
                        // page counter is then taken from the result, and is 1 if the result does
                        // not carry it.
                        listTool.setData(restoredData, 5);
                        listTool.page = data.getIntExtra("page", 1);
                        if (listTool.mRecyclerView != null)
                            listTool.mRecyclerView.scrollToPosition(data.getIntExtra("index", 0));
                        listTool.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // needsReload is set only by onRefresh2 and cleared by onNetworkRetry. Once a type 1
        // refresh has been requested, every later resume repeats the login check or the first
        // load.
        if (needsReload)
            onRefresh2();
    }

    @Override
    public void initData() {
        // 5 is the page value for a first load and for pull-to-refresh; the scroll listener uses
        // 4.
        loadPage(5);
    }

    RecyclerViewTool listTool = new RecyclerViewTool();

    /**
     * Read position in the "rand" list while merging; loadAndMerge resets it to 0 for each merge.
     */
    private int insertIndex = 0;

    /**
     * Last list returned by the chat screen.
     */
    private ArrayList<FjQinghuaEntity> restoredData;

    /**
     * Type 0 working list that loadAndMerge fills with merged items.
     */
    private ArrayList<FjQinghuaEntity> displayData;

    /**
     * Fetches page "1" of the "rand" list and interleaves it into dataRecommend. After each
     * recommended item whose index i is above 0 with i % 5 == 0, one rand item is appended. For
     * example, 12 recommended items get rand items after indices 5 and 10, giving 14 entries. An
     * empty rand list means nothing is shown for this load.
     */
    private void loadAndMerge(int page, List<FjQinghuaEntity> dataRecommend){
        if (displayData == null)
            displayData = new ArrayList<>();
        // Cleared when the request is sent, not when the response arrives.
        displayData.clear();
        ApiRequests.getQinghuaListOrdered(getContext(), "1", "rand", 0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> entity) {
                try {
                    // A true result means the shared handler has already dealt with the response,
                    // so nothing is added.
                    if (handleEntityWithVip(entity.body(), getContext())){

                    }else {
                        List<FjQinghuaEntity> data = entity.body().getData();
                        if (data == null || data.size() == 0)
                            return;
                        insertIndex = 0;
                        for (int i = 0; i < dataRecommend.size(); i++){
                            displayData.add(dataRecommend.get(i));
                            if (i > 0 && i % 5 == 0){
                                displayData.add(data.get(insertIndex));
                                insertIndex ++;
                            }
                        }
                        listTool.setData(displayData, page);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // hiLoad also runs after the early return for an empty list, so the loading
                    // indicator is cleared on every success path.
                    listTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                super.onError(response);
                listTool.hiLoad();
            }
        });
    }


    /**
     * page goes through listTool.getPage to form the request page and is then passed to setData.
     * Callers pass 5 for a first load and 4 for the next page. A type outside 0–2 sends no
     * request.
     */
    public void loadPage(final int page){
        if (type == 0){
            ApiRequests.getQinghuaListOrdered(getContext(), listTool.getPage(page), "", 0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> entity) {
                    try {
                        if (handleEntityWithVip(entity.body(), getContext())){

                        }else {
                            List<FjQinghuaEntity> data = entity.body().getData();
                            if (data == null || data.size() == 0)
                                return;
                            // Type 0 does not show this list directly; loadAndMerge shows it after
                            // the second response. The finally below clears the indicator before
                            // that second request returns.
                            loadAndMerge(page, data);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        listTool.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    listTool.hiLoad();
                }
            });
        }else if(type == 1){
            ApiRequests.getQinghuaListOrdered(getContext(), listTool.getPage(page), "", 1, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> entity) {
                    try {
                        if (handleMessageOptional(entity.body(), getContext(), false)){

                        }else {
                            List<FjQinghuaEntity> data = entity.body().getData();
                            if (data == null || data.size() == 0)
                                return;
                            // On a load-more for type 1, users without a valid VIP get only the
                            // first six items. The last one is marked check 2, so convert renders
                            // it as the upgrade prompt. With fewer than six items, all of them are
                            // kept.
                            if (!VipStatusUtil.hasValidVip(getContext())){
                                if (page == 4){
                                    data = data.subList(0, Math.min(6, data.size()));
                                    data.get(data.size() - 1).setCheck(2);
                                }
                            }
                            listTool.setData(data, page);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        listTool.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    listTool.hiLoad();
                }
            });
        }else if (type == 2){
            // Type 2 requests the "rand" order for the given page and shows the result without
            // merging.
            ApiRequests.getQinghuaListOrdered(getContext(), listTool.getPage(page), "rand", 0, new ResponseCallback<FjHttpEntity<List<FjQinghuaEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FjQinghuaEntity>>> entity) {
                    try {
                        if (handleEntityWithVip(entity.body(), getContext())){

                        }else {
                            List<FjQinghuaEntity> data = entity.body().getData();
                            if (data == null || data.size() == 0)
                                return;
                            listTool.setData(data, page);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        listTool.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FjQinghuaEntity>>> response) {
                    super.onError(response);
                    listTool.hiLoad();
                }
            });
        }

    }

    private ArticleAdapter articleAdapter;


    /**
     * 是否需要强制刷新
     */
    private boolean needsReload = false;

    /**
     * A network retry clears needsReload, so the next onResume no longer calls onRefresh2.
     */
    @Override
    public void onNetworkRetry() {
        needsReload = false;
    }


    @Override
    public void initView() {
        // type is read from the arguments that newInstance set; until this runs, it keeps its
        // default of 0.
        type = getArguments().getInt("type");
        displayData = new ArrayList<>();
        articleAdapter = new ArticleAdapter();
        listTool.init(getContext(), rootView, articleAdapter);
        // Pull-to-refresh reloads with 5, the same as initData.
        listTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(5);
            }
        });

        // Another page is requested only when scrolling becomes idle at the end of the list.
        listTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For type 1 users without a valid VIP, no further page is requested once
                // listTool.page is 2.
                if (type == 1){
                    if (listTool.page == 2){
                        if (!VipStatusUtil.hasValidVip(getActivity())){
                            return;
                        }
                    }
                }
                // Marks the adapter as loading, then asks for the next page with 4.
                listTool.adapter.setLoadState(1);
                loadPage(4);
            }
        });
    }
    @Override
    public void onRefresh2(){
        if (type==1){
            needsReload = true;
            // 如果未登录，显示提示
            if("".equals(AppPrefs.getToken(getContext()))){
                DialogUtil.showMessageDialog(getContext(), "您还未登录，请先登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog tells the host through cancelListener, if one has
                        // been set.
                        if (cancelListener != null)
                            cancelListener.onCancel();
                    }
                });

                return;
            }else {
                if (null != listTool){
                    if (listTool.data.size() == 0){
                        loadPage(5);
                    }
                }
            }

        }

    }
    /**
     * Binds FjQinghuaEntity rows. A row with check 2 shows the upgrade layout in place of the
     * article.
     */
    public class ArticleAdapter extends MyBaseAdapter<FjQinghuaEntity, BaseViewHolder> {

        public ArticleAdapter() {
            super(R.layout.item_home_sz_article_fj);

        }

        protected void convert(BaseViewHolder helper, FjQinghuaEntity item) {
            try {

                loadImage((ImageView) helper.getView(R.id.article_thumb), item.getImage());
                helper.setText(R.id.article_chat_name, item.getChat_name());
                helper.setText(R.id.like, item.getLike() + "人觉得有用");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // With no stored token, a tap opens the login dialog instead of the chat.
                        if(AppPrefs.getToken(getContext()).equals("")){
                            DialogUtil.showLoginDialog(getContext());
                        }else {
                            // Every type 1 item, and any item whose is_open is not 1, needs a
                            // valid VIP. Without one, the hint screen opens and the chat does not
                            // start.
                            if (type == 1 || item.getIs_open() != 1){
                                if (!VipStatusUtil.hasValidVip(getActivity())){
                                    FjLayerVipHintActivity.startWithHint(getContext(), "您当前为非SVIP会员，升级SVIP可阅读全部精选土味情话！", 10);
                                    return;
                                }
                            }

                            // Passes the whole adapter list, the page from getPage(4), the tapped
                            // position and the type-offset request code. onActivityResult uses
                            // what comes back to restore the list.
                            FjChatImitateActivity.start(getContext(), listTool.adapter.data,
                                    Integer.parseInt(listTool.getPage(4)), ArticleAdapter.this.data.indexOf(item), type, ErrorCodes.CHAT_REQUEST_CODE + type);
                        }

                    }
                });

                helper.itemView.findViewById(R.id.pay_vip).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FjUpgradeVipWebActivity.startWithSource(getContext(), 10);
                    }
                });

                // Rows with check 2 hide the content, show pay_vip_layout and drop the row click,
                // so only the pay_vip button responds. The else branch sets visibility again
                // because row views are reused.
                if (item.getCheck() == 2){
                    helper.itemView.findViewById(com.yalantis.ucrop.R.id.content).setVisibility(View.GONE);
                    helper.itemView.findViewById(R.id.pay_vip_layout).setVisibility(View.VISIBLE);
                    helper.itemView.setOnClickListener(null);
                }else {
                    helper.itemView.findViewById(com.yalantis.ucrop.R.id.content).setVisibility(View.VISIBLE);
                    helper.itemView.findViewById(R.id.pay_vip_layout).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
