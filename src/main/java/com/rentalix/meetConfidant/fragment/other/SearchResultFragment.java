/*
 * Runs keyword searches for chat scripts and lists each result as a question followed by its
 * replies, each reply with a copy button. loadSearchResults sends the keyword stored in the
 * arguments by setKeyword, together with the "type" argument, and hands the list to listTool,
 * whose JokeAdapter draws the rows. The VIP response fetched in initData decides whether rows
 * after the fourth show replies or an upgrade hint. Copy taps go through createCopyListener, whose
 * listeners share rate-limit and lock state and report each copy with lastKeyword. searchIfNeeded
 * uses pendingSearch to put off a search until initData when no activity is attached.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjSearchActivity;
import com.rentalix.meetConfidant.activity.FjUpgradeVipWebActivity;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjJokeListEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.Date;
import java.util.List;

import app.prefs.AppPrefs;

public class SearchResultFragment extends BaseFragment {
    public long lastSearchTime;
    /**
     * Keyword of the last accepted result. It is cleared when a response is refused, so
     * searchIfNeeded will send the same keyword again. It is also sent with each copy report.
     */
    public String lastKeyword;

    private JokeAdapter jokeAdapter;
    private LayoutInflater inflater;
    boolean vipValid;
    /**
     * Read by convert on every bind, so notifyDataSetChanged after it arrives redraws the rows
     * with the new state.
     */
    FjHttpEntity<FjVipEntity> vipInfo;

    /**
     * Set once a copy opens the follow-up screen and cleared in onResume. Only one copy tap is
     * handled until the user comes back to this screen.
     */
    private boolean clickLocked;
    private String lastCopiedKey;
    /**
     * Passed as the source value to the VIP hint and upgrade screens.
     */
    int pageSize = 5;

    public static SearchResultFragment newInstance(String type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    private RecyclerViewTool listTool = new RecyclerViewTool();

    /**
     * Reports a copy with both ids and lastKeyword; the response is not used.
     */
    public void recordCopy(String jokeListEntityId, String chatContentEntityId){
        ApiRequests.copyChatReply(getContext(), jokeListEntityId, chatContentEntityId, lastKeyword, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> entity) {

            }
        });
    }

    /**
     * page goes through listTool.getPage. A new search or a refresh passes 5; scrolling passes 4.
     */
    public void loadSearchResults(final String keyword, final int page){
        lastSearchTime = new Date().getTime();
        ApiRequests.searchJokes( getContext(),keyword,getArguments().getString("type")+"",listTool.getPage(page), new ResponseCallback<FjHttpEntity<List<FjJokeListEntity>>>() {
                    @Override
                    public void onSuccess(Response<FjHttpEntity<List<FjJokeListEntity>>> entity) {
                        lastKeyword = keyword;
                        try {
                            // Code "988" means the free searches are used up. free_search on the
                            // activity's user info is set to 0, lastKeyword is cleared and the VIP
                            // hint opens; no results are shown.
                            if(entity.body().getCode().equals("988")){
                                if (getActivity() instanceof FjSearchActivity){
                                    if (((FjSearchActivity)getActivity()).userInfo!=null){
                                        ((FjSearchActivity)getActivity()).userInfo.setFree_search(0);
                                    }
                                }
                                lastKeyword = "";
                                FjLayerVipHintActivity.start(getContext(),pageSize);
                                return;
                            }
                            if (handleEntityWithVip(entity.body(), getContext())){
                                lastKeyword = "";
                                return;
                            }
                            if (getActivity() instanceof FjSearchActivity){
                                // Only a first-page result (5) counts against the free searches;
                                // loading more does not.
                                if (page == 5){
                                    ((FjSearchActivity)getActivity()).decrementFreeSearch();
                                }
                            }
                            lastSearchTime = new Date().getTime();
                            // Made visible again here because clearResults hides the list.
                            listTool.mRecyclerView.setVisibility(View.VISIBLE);
                            listTool.setData(entity.body().getData(), page);
                        }catch (Exception e){
                            e.printStackTrace();
                        }finally {
                            // Also runs after both early returns, so the loading indicator is
                            // cleared in every success case.
                            listTool.hiLoad();
                        }

                    }

                    @Override
                    public void onError(Response<FjHttpEntity<List<FjJokeListEntity>>> entity) {
                        super.onError(entity);
                        listTool.hiLoad();
                    }
                });

    }

    /**
     * Empties the adapter list and hides the view. It does nothing if the list tool is not set up
     * or the list is null.
     */
    public void clearResults() {
        if (listTool != null && listTool.adapter != null && listTool.mRecyclerView!=null ) {
            if(listTool.adapter.data==null){
                return;
            }
            listTool.adapter.data.clear();
            listTool.adapter.notifyDataSetChanged();
            listTool.mRecyclerView.setVisibility(View.GONE);
        }

    }
    boolean pendingSearch = false;
    /**
     * Skips the search when there is no activity (it records pendingSearch for initData), no
     * keyword, or no login token. It also skips when the keyword equals lastKeyword, so an
     * accepted search is not repeated.
     */
    public void searchIfNeeded(){

        if(getActivity()==null){
            pendingSearch=true;
            return;
        }

        String search = getArguments().getString("search");
        if (search == null)
            return;
        if("".equals(AppPrefs.getToken(getContext()))){
            return;
        }
        if (search.equals(lastKeyword)){
            return;
        }
        loadSearchResults(search, 5);
    }
    public void setKeyword(String search){
        // Stores the keyword without searching; a search runs through searchIfNeeded or a refresh.
        getArguments().putString("search", search);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_fj;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Frees the copy lock once the user is back from the screen that the copy opened.
        clickLocked = false;
    }

    @Override
    public void initData() {
        // Runs the search that searchIfNeeded put off because no activity was attached.
        if(pendingSearch){
            loadSearchResults(getArguments().getString("search"), 5);
        }
        // Once the VIP state arrives, rows are redrawn so the pay hint or the replies match it.
        VipStatusUtil.refreshVipWithCallback(getContext(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> entity) {
                vipValid = VipStatusUtil.isVipNotExpired(entity);
                vipInfo=entity;
                if (jokeAdapter != null) {
                    jokeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initView() {
        inflater = getLayoutInflater();
        jokeAdapter = new JokeAdapter();
        listTool.init(getContext(), rootView, jokeAdapter);
        listTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The keyboard is hidden before refreshing with the stored keyword.
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                loadSearchResults(getArguments().getString("search"), 5);
            }
        });

        listTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Each time scrolling stops, the keyboard is
                // hidden and the next page is requested with 4.
                if (newState == 0){
                    listTool.adapter.setLoadState(1);
                    InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    loadSearchResults(getArguments().getString("search"), 4);
                }
            }
        });

    }

    /**
     * Rate-limit state shared by every copy listener, across all rows.
     */
    private long lastCopyTime = 0;
    private int copyCount=0;
    //region 复制话术详情
    public class JokeAdapter extends MyBaseAdapter<FjJokeListEntity, BaseViewHolder> {

        public JokeAdapter() {
            super(R.layout.item_joke_fj);
        }

        /**
         * A different reply, or at least 61 s since lastCopyTime, restarts the count at 1; the
         * seconds come from integer division, so 60.9 s counts as 60. Otherwise each tap adds one,
         * and reaching 5 resets the time. A further tap on the same reply within 60 s of that
         * shows the too-frequent toast and copies nothing. For example, five quick copies of one
         * reply succeed and a sixth within a minute is refused.
         */
        private View.OnClickListener createCopyListener(String jokeListEntityId, String chatContentEntityId, String content) {
            return new View.OnClickListener() {
                public void onClick(View v) {
                    if (clickLocked){
                        return;
                    }
                    if((System.currentTimeMillis() - lastCopyTime )/1000 > 60 || !chatContentEntityId.equals(lastCopiedKey)){
                        copyCount=1;
                        lastCopiedKey=chatContentEntityId;
                        lastCopyTime=System.currentTimeMillis();
                    }else {
                        if (copyCount==5 && (System.currentTimeMillis() - lastCopyTime) / 1000 <= 60 ){
                            ToastUtil.show(getContext(), "操作频繁，请稍后再试");
                            return;
                        }
                        copyCount++;
                        if (copyCount==5){
                            lastCopyTime=System.currentTimeMillis();
                        }
                    }
                    // The lock is set before the follow-up screen opens and is cleared again in
                    // onResume.
                    clickLocked = true;
                    ClipboardHelper.copyToClipboard(getContext(), content);
                    recordCopy(jokeListEntityId, chatContentEntityId);
                    FjOpenAppActivity.startWithType(getContext(),"已经成功复制，快去聊天吧", content, 1);
                }
            };
        }

        @Override
        protected void convert(BaseViewHolder helper, FjJokeListEntity item) {
            // Forced visible on each bind because row views are reused.
            View content=helper.getView(com.yalantis.ucrop.R.id.content);
            content.setVisibility(View.VISIBLE);

            try {
                LinearLayout msgs = (LinearLayout) helper.itemView.findViewById(R.id.msgs);
                // Reused rows still hold the message views from their last bind, so those are
                // removed before rebuilding.
                msgs.removeAllViews();
                // The first view is the question. Its icon follows quiz_sex "0", "1" or "2", and
                // any other value keeps the layout's image. The copy button is hidden for the
                // question.
                View v = inflater.inflate(R.layout.item_dialog_fj, null);
                if ("0".equals(item.getQuiz_sex())){
                    ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_unknown);
                }else if ("1".equals(item.getQuiz_sex())){
                    ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_male);
                }else if ("2".equals(item.getQuiz_sex())){
                    ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_female);
                }
                ((TextView)v.findViewById(R.id.msg)).setText(item.getChat_name());
                ((TextView)v.findViewById(R.id.msg)).getPaint().setFakeBoldText(true);
                v.findViewById(R.id.copy).setVisibility(View.GONE);
                msgs.addView(v);
                // Without an unexpired VIP, rows at index 4 and after show the pay hint instead of
                // replies, so the fifth result is the first one hidden. indexOf returns the first
                // equal element.
                if (!VipStatusUtil.isVipNotExpired(vipInfo) && data.indexOf(item) > 3){
                    View hintView = inflater.inflate(R.layout.item_hint_pay_vip_fj, null);
                    hintView.findViewById(R.id.pay_vip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FjUpgradeVipWebActivity.startWithSource(getContext(), pageSize);
                        }
                    });
                    msgs.addView(hintView);
                }else {
                    // Each reply gets its own view and a copy listener bound to the result id, the
                    // reply id and the reply text.
                    for (int i = 0; i < item.getChat_content().size(); i++) {
                        v = inflater.inflate(R.layout.item_dialog_fj, null);
                        if ("0".equals(item.getChat_content().get(i).getAns_sex())){
                            ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_unknown);
                        }else if ("1".equals(item.getChat_content().get(i).getAns_sex())){
                            ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_male);
                        }else if ("2".equals(item.getChat_content().get(i).getAns_sex())){
                            ((ImageView)v.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_female);
                        }
                        ((TextView)v.findViewById(R.id.msg)).setText(item.getChat_content().get(i).getContent());
                        v.findViewById(R.id.copy).setOnClickListener(createCopyListener(item.getId(),item.getChat_content().get(i).getId(), item.getChat_content().get(i).getContent()));

                        msgs.addView(v);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
