/*
 * Lists interest items for one category, chosen by the "type" extra, in a staggered two-column
 * grid with paging, pull to refresh and a search entry. initView maps type to a display name and
 * category id, then loads the first page. initData builds the adapter and wires refresh and scroll
 * events to loadInterests, which keeps its counter in page. Item taps check login and VIP status
 * before opening the detail screen. onActivityResult swaps edited items back into the list and
 * passes a result code up to the caller.
 */
package com.rentalix.meetConfidant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseSwipeBackActivity;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.InterestEntity;
import com.rentalix.meetConfidant.popups.FjLayerVipHintActivity;
import com.rentalix.meetConfidant.tool.DialogUtil;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.tool.VipStatusUtil;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RatioImageView;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

public class InterestingActivity extends BaseSwipeBackActivity {
    /**
     * Values 1 to 4 select a category; the value is also added to CODE_INTEREST in results so the
     * caller can tell which category changed.
     */
    private int type;
    private TextView hintView;
    private View searchView;
    private RecyclerViewTool recyclerTool = new RecyclerViewTool();
    private InterestAdapter adapter;
    private String typeName;
    private int categoryId;
    private InterestEntity interest;
    /**
     * Next page to request; reset by loadInterests for source 5 and advanced after each reply that
     * carries data.
     */
    private int page;

    /**
     * Source 5 is a fresh load (first load or refresh) and source 4 the next page; the value is
     * also passed on to recyclerTool.setData. A fresh load starts at page 1 for non-VIP users and
     * at page 2 for VIP users. For example, a VIP refresh requests "2" and, if data comes back,
     * leaves page at 3 for the next scroll load.
     */
    private void loadInterests(int source) {
        if (source == 5) {
            if (!VipStatusUtil.hasValidVip(InterestingActivity.this)) {
                page = 1;
            } else {
                page = 2;
            }
        }
        ApiRequests.searchInterestItems(this,""+page, type, "", new ResponseCallback<FjHttpEntity<List<InterestEntity>>>() {
            @Override
            public void onSuccess(Response<FjHttpEntity<List<InterestEntity>>> response) {
                try {
                    // When handleEntityWithVip consumes the reply, the list and page stay as they
                    // were, but the finally block still calls hiLoad.
                    if (handleEntityWithVip(response.body(), getSelf())) {
                        return;
                    }
                    recyclerTool.setData(response.body().getData(), source);
                    // A null list leaves page unchanged, so the same page is requested again next
                    // time.
                    if(response.body().getData() != null){
                        page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerTool.hiLoad();
                }
            }

            @Override
            public void onError(Response<FjHttpEntity<List<InterestEntity>>> response) {
                super.onError(response);
                // Mirrors the finally block of onSuccess, so recyclerTool gets hiLoad whichever
                // way the request ends.
                recyclerTool.hiLoad();
            }
        });
    }

    public static void startWithType(Context c, int level) {
        c.startActivity(new Intent(c, InterestingActivity.class).putExtra("type", level));
    }

    /**
     * c must be an Activity because of the cast; the caller later receives the outcome under
     * CODE_INTEREST.
     */
    public static void startForResult(Context c, int level) {
        ((Activity) c).startActivityForResult(new Intent(c, InterestingActivity.class)
                .putExtra("type", level), ErrorCodes.CODE_INTEREST);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interesting;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        // A type outside 1 to 4 leaves typeName null and categoryId 0.
        if (type == 1) {
            typeName = "夏季男生";
            categoryId = 27;
        } else if (type == 2) {
            typeName = "护肤";
            categoryId = 24;
        } else if (type == 3) {
            typeName = "女生穿搭";
            categoryId = 26;
        } else if (type == 4) {
            typeName = "滤镜教程";
            categoryId = 25;
        }
        // hintView is assigned in initData, so this line needs initData to have run first.
        hintView.setText("大家都在搜“" + typeName + "”");
        loadInterests(5);
    }

    @Override
    public void initData() {
        hintView = (TextView) findView(R.id.hint);
        searchView = findView(R.id.search);
        adapter = new InterestAdapter();
        recyclerTool.init(getSelf(), null, adapter, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerTool.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInterests(5);
            }
        });
        // RecyclerViewTool passes this on only when scrolling stops with the last row in view and
        // no page is loading; it requests the next page.
        recyclerTool.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Sets load state 1 on the adapter, then requests the next page; source 4 keeps
                // page as it is instead of resetting it.
                recyclerTool.adapter.setLoadState(1);
                loadInterests(4);
            }
        });
        setClickListeners(searchView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need CODE_INTEREST as the request code, so they react only to screens
        // started for that code.
        if (requestCode == ErrorCodes.CODE_INTEREST && resultCode == ErrorCodes.CODE_INTEREST) {
            if (data == null) {
                return;
            }
            interest = (InterestEntity) data.getSerializableExtra("data");
            if (interest == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            // Matches by id rather than position; every entry with that id is replaced and
            // redrawn, and null entries are skipped. A result such as CODE_INTEREST + 3 for type 3
            // is set only when a match is found.
            for (int i = 0; i < adapter.data.size(); i++) {
                if (adapter.data.get(i) == null) {
                    continue;
                }
                if (!interest.getId().equals(adapter.data.get(i).getId())) {
                    continue;
                }
                adapter.data.set(i, interest);
                adapter.notifyItemChanged(i);
                setResult(ErrorCodes.CODE_INTEREST + type);
            }
        } else if (requestCode == ErrorCodes.CODE_INTEREST && resultCode == ErrorCodes.CODE_REFRESH) {
            setResult(ErrorCodes.CODE_INTEREST + type);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == searchView) {
            // The search screen gets the same type, name and category id that initView resolved.
            SearchInterestingActivity.start(this, type, typeName, categoryId);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public class InterestAdapter extends MyBaseAdapter<InterestEntity, BaseViewHolder> {
        public InterestAdapter() {
            super(R.layout.item_interesting);
        }

        @Override
        protected void convert(BaseViewHolder holder, InterestEntity item) {
            RatioImageView img = holder.itemView.findViewById(com.yalantis.ucrop.R.id.image);
            holder.setText(com.yalantis.ucrop.R.id.content, item.getTitle());
            // The position comes from the data list; only the first item is shown square (ratio
            // 1), and the rest use 0.8.
            int index = getData().indexOf(item);
            if (index == 0) {
                img.setRatio(1);
            } else {
                img.setRatio(0.8f);
            }
            // Only the first entry of the item's image list is shown, so that list must not be
            // empty.
            loadImage(img, item.getImage_list().get(0));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty stored token leads to the login dialog instead of the item.
                    if (AppPrefs.getToken(getSelf()).equals("")) {
                        DialogUtil.showLoginDialog(getSelf());
                    } else {
                        // For users without a valid VIP, locked items (unlock 0) open the VIP hint
                        // with this category's id. Unlocked items, and every item for VIP users,
                        // go to the detail screen.
                        if (!VipStatusUtil.hasValidVip(getSelf()) && item.getUnlock() == 0) {
                            FjLayerVipHintActivity.startWithHint(getSelf(), "您当前为非SVIP会员，开通SVIP可解锁全部趣味功能内容！", categoryId);
                            return;
                        }
                        InterestingInfoActivity.start(getSelf(), item);
                    }
                }
            });
        }
    }
}
