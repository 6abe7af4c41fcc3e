/*
 * Shows a paged list of chat snippets for one category and lets the user copy single messages.
 * initView reads the category from the "key" extra, starts an asynchronous VIP status refresh and
 * requests the first page. initData installs JokeAdapter and wires pull-to-refresh, which reloads
 * with type 5, and scroll-to-end, which loads with type 4. Items marked closed show only their
 * first message plus a pay prompt. Open items list every message with a copy button. Copying needs
 * a saved token; it reports the copy, fills the clipboard and opens a prompt screen, and the
 * clipboard text is stored in preferences on pause and destroy.
 */
package com.rentalix.meetConfidant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FjJokeListEntity;
import com.rentalix.meetConfidant.entity.FjVipEntity;
import com.rentalix.meetConfidant.popups.FjOpenAppActivity;
import com.rentalix.meetConfidant.tool.ClipboardHelper;
import com.rentalix.meetConfidant.tool.ClipboardUtil;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import app.prefs.AppPrefs;

import java.util.List;

public class FjJokeListActivity extends BaseSwipeBackActivity {
    /**
     * Sent with every list request. It is read from the "key" extra in initView and is null if the
     * caller gave no extra.
     */
    private String categoryKey;
    private LayoutInflater inflater;
    /**
     * Holds the list, its swipe refresh and the paging state. loadJokes passes the same load type
     * to getPage and to setData, so the page asked for and the way the result is merged match.
     */
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_detail_fj;
    }

    /**
     * Filled only by the VIP callback in initView. Until that callback runs it is null and isVip
     * stays false.
     */
    FjHttpEntity<FjVipEntity> vipInfo;
    boolean isVip = false;
    @Override
    public void initView() {
        categoryKey = getIntent().getStringExtra("key");
        // 获取VIP状态
        VipStatusUtil.refreshVipWithCallback(getSelf(), new VipStatusUtil.VipCallback() {
            @Override
            public void onResult(FjHttpEntity<FjVipEntity> vipEntityFjHttpEntity) {
                isVip = VipStatusUtil.isVipNotExpired(vipEntityFjHttpEntity);
                vipInfo = vipEntityFjHttpEntity;
            }
        });
        // Type 5 is used both here and for pull-to-refresh, so the first load and a refresh take
        // the same path through RecyclerViewTool.
        loadJokes(5);
    }

    @Override
    public void initData() {
        // Kept in a field because JokeAdapter.convert inflates every message row and the pay hint
        // with it.
        inflater = getLayoutInflater();
        // input adapter of jokes
        recyclerTool.init(this, null, new JokeAdapter());
        // set listeners
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJokes(5);
            }
        });

        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // RecyclerViewTool passes this on only when scrolling stops with the last row
                    // in view and no page is loading; the load state is set to 1 and a type-4 load
                    // is requested.
                    recyclerTool.adapter.setLoadState(1);
                    loadJokes(4);
                }
            }
        });
    }

    /**
     * Both extras are read back later: "key" in initView as the category and "title" in
     * getSubtitle.
     */
    public static void start(Context context, String key, String title) {
        Intent intent = new Intent();
        intent.setClass(context, FjJokeListActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getSubtitle() {
        return getIntent().getStringExtra("title");
    }

    /**
     * An inner class, so it can use the activity's inflater and getSelf() and start screens
     * directly.
     */
    public class JokeAdapter extends MyBaseAdapter<FjJokeListEntity, BaseViewHolder> {
        public JokeAdapter() {
            super(R.layout.item_joke_fj);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final FjJokeListEntity jokeListEntity) {
            try {
                // Rows are recycled, so any message views left from an earlier item are removed
                // before this item's views are added.
                ViewGroup msgs = (LinearLayout) baseViewHolder.itemView.findViewById(R.id.msgs);
                msgs.removeAllViews();
                // An is_open of 0 means a locked item. For example, an item with three messages
                // shows only message 0 in bold with its copy button hidden, then the pay hint. An
                // empty chat list shows the hint alone.
                if (jokeListEntity.getIs_open() == 0) {
                    // show first only
                    int i = 0;
                    if (jokeListEntity.getChat_content().size() >= 1) {
                        View itemView = inflater.inflate(R.layout.item_dialog_fj, null);
                        // Ans_sex "0", "1" and "2" pick the unknown, male and female icons. Any
                        // other value leaves the icon set in the layout.
                        if ("0".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                            ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_unknown);
                        } else if ("1".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                            ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_male);
                        } else if ("2".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                            ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_female);
                        }
                        ((TextView) itemView.findViewById(R.id.msg)).setText(jokeListEntity.getChat_content().get(i).getContent());
                        ((TextView) itemView.findViewById(R.id.msg)).getPaint().setFakeBoldText(true);
                        // hide copy button when not open
                        itemView.findViewById(R.id.copy).setVisibility(View.GONE);
                        msgs.addView(itemView);
                    }
                    // add "pay to open chat" view
                    View itemView1 = inflater.inflate(R.layout.item_hint_pay_vip_fj, null);
                    // Opens the VIP upgrade page with source 7.
                    itemView1.findViewById(R.id.pay_vip).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FjUpgradeVipWebActivity.startWithSource(getSelf(), 7);
                        }
                    });
                    msgs.addView(itemView1);
                    return;
                }
                // Items with any other is_open value show all messages in order. Each row gets its
                // own copy listener bound to that message's text.
                for (int i = 0; i < jokeListEntity.getChat_content().size(); i++) {
                    View itemView = inflater.inflate(R.layout.item_dialog_fj, null);
                    if ("0".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                        ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_unknown);
                    } else if ("1".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                        ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_male);
                    } else if ("2".equals(jokeListEntity.getChat_content().get(i).getAns_sex())) {
                        ((ImageView) itemView.findViewById(R.id.sex_img)).setImageResource(R.mipmap.fj_sex_female);
                    }
                    ((TextView) itemView.findViewById(R.id.msg)).setText(jokeListEntity.getChat_content().get(i).getContent());
                    itemView.findViewById(R.id.copy).setOnClickListener(createCopyListener(jokeListEntity.getId(), jokeListEntity.getChat_content().get(i).getId(), jokeListEntity.getChat_content().get(i).getContent()));
                    msgs.addView(itemView);
                }
            } catch (Exception e) {
                // Any failure while binding, such as a null chat list, is only logged. The row
                // keeps whatever views were added before the failure.
                e.printStackTrace();
            }
        }

        /**
         * The ids and text are captured as final values when the row is bound, so a click copies
         * the message that row showed at that time.
         */
        private View.OnClickListener createCopyListener(final String jokeId, final String chatId, final String content) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 存到剪贴板
                    String token = AppPrefs.getToken(getSelf());
                    // An empty token is treated as not logged in. Nothing is copied or reported,
                    // and the login dialog is shown instead.
                    if (token.equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                        return;
                    }
                    // The copy is reported to the server first, then the text goes to the
                    // clipboard and the prompt screen opens with the same text and type 1.
                    reportCopied(jokeId);
                    ClipboardHelper.copyToClipboard(getSelf(), content);
                    // 打开app(带当前文字)
                    FjOpenAppActivity.startWithType(getSelf(), "已经成功复制，快去聊天吧", content, 1);
                }
            };
        }
    }


    public void reportCopied(final String jokeId) {
        // Sends only the item id. The response is ignored, so a failed report does not affect the
        // copy.
        ApiRequests.copyChatMessage(this, jokeId, new ResponseCallback<FjHttpEntity<Object>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<Object>> response) {
            }
        });
    }

    public void loadJokes(final int loadType) {
        // The page number comes from recyclerTool for this load type. The callback hands the list
        // to setData with the same type so it can replace or append.
        ApiRequests.getJokeList(this, categoryKey, recyclerTool.getPage(loadType), new ResponseCallback<FjHttpEntity<List<FjJokeListEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<FjJokeListEntity>>> response) {
                try {
                    // When handleEntityWithVip returns true, the body is left unused and the list
                    // is not changed. Any exception is only logged.
                    if (handleEntityWithVip(response.body(), FjJokeListActivity.this)) return;
                    recyclerTool.setData(response.body().getData(), loadType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores the current clipboard text under the copy preference. onPause does the same, so
        // the stored value follows the clipboard each time the screen leaves the foreground.
        AppPrefs.setCopy(this, ClipboardUtil.getClipboardText(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppPrefs.setCopy(this, ClipboardUtil.getClipboardText(this));
    }
}
