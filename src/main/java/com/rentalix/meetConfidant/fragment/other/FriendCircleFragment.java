/*
 * Shows a paged list of fun entries in a RecyclerView managed by RecyclerViewTool, and the style
 * argument picks one of three requests to fetch each page. newInstanceWithArgs packs style,
 * category id and title into the fragment's arguments. initView reads them back, builds the
 * adapter, and wires pull-to-refresh to loadPage(5) and the scroll-to-end listener to loadPage(4);
 * initData then loads the first page. Each response first goes to handleEntityWithVip, which can
 * stop handling early; otherwise listHelper.setData applies the list, and hiLoad runs on every
 * success and error path.
 */
package com.rentalix.meetConfidant.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lzy.okgo.model.Response;
import com.rentalix.meetConfidant.activity.FjMainActivity;
import com.rentalix.meetConfidant.adapters.FriendCircleAdapter;
import com.rentalix.meetConfidant.api.ApiRequests;
import com.rentalix.meetConfidant.api.callback.ResponseCallback;
import com.rentalix.meetConfidant.base.BaseFragment;
import com.rentalix.meetConfidant.entity.FjHttpEntity;
import com.rentalix.meetConfidant.entity.FunEntity;
import com.rentalix.meetConfidant.tool.ErrorCodes;
import com.rentalix.meetConfidant.view.MyBaseAdapter;
import com.rentalix.meetConfidant.view.RecyclerViewTool;
import com.yueguan.lahsbd.R;

import java.util.List;

import util.StringUtils;

/**
 * 朋友圈列表页
 */

public class FriendCircleFragment extends BaseFragment {
    /**
     * Built in initView from the style argument; its onCheck click switches FjMainActivity to
     * navigation_tab3.
     */
    private FriendCircleAdapter adapter;
    /**
     * Created with the fragment, so it is never null. Its init call in initView binds it to
     * rootView and the adapter, and that call must come before any loadPage.
     */
    private RecyclerViewTool listHelper = new RecyclerViewTool();
    /**
     * Found in initView. A successful style 0 or 2 load makes it visible.
     */
    private View recyclerView;
    /**
     * Found in initView. A successful style 0 or 2 load hides it.
     */
    private View loadingView;
    /**
     * 0, 1 or 2 selects the request in loadPage, and any other value sends nothing. The value is
     * also passed to the adapter and checked in onActivityResult.
     */
    private int style = 0;
    private int pageType;
    /**
     * Stays null when the fragment has no arguments; newInstance stores an empty string instead.
     */
    private String categoryId;

    public static FriendCircleFragment newInstance(int style) {
        // Empty category and title, so getPageName falls back to its default and style 0 requests
        // send an empty category id.
        return newInstanceWithArgs(style, "", "");
    }


    /**
     * The arguments are read back in initView and getPageName. For example, newInstanceWithArgs(0,
     * "7", "Tips") sends category 7 with the style 0 request and titles the page Tips.
     */
    public static FriendCircleFragment newInstanceWithArgs(int style, String categoryId, String title) {
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putString("category_id", categoryId);
        args.putString("title", title);
        FriendCircleFragment fragment = new FriendCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // loadType: 5 刷新，4 加载更多
    private void loadPage(final int loadType) {
        // Style 0 asks listHelper for the page (5 restarts at page 1, 4 the next one) and sends
        // categoryId.
        if (style == 0) {
            // On refresh, the list is shown and the loader hidden before the request goes out, not
            // only after it returns.
            if (loadType == 5) {
                if (listHelper != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
            pageType = 2;
            // getPage returns a string, which is parsed to an int for this request. Style 0 sends
            // the trailing arguments 2 and 0, while style 2 sends 2 and 1 with an empty category.
            ApiRequests.getFunListPaged(getContext(), Integer.parseInt(listHelper.getPage(loadType)), categoryId, 2, 0, new ResponseCallback<FjHttpEntity<List<FunEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FunEntity>>> response) {
                    try {
                        // When handleEntityWithVip returns true the data is not applied, but the
                        // finally block still restores the views and calls hiLoad.
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        // setData gets the same loadType, so it can treat the page as a refresh or
                        // a load-more.
                        listHelper.setData(response.body().getData(), loadType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (listHelper != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        // Because hiLoad runs on both success and error, the loading state is
                        // cleared however the request ends.
                        listHelper.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FunEntity>>> response) {
                    // The base callback handles the error first. Only the list's loading state is
                    // cleared here, and view visibility is left unchanged.
                    super.onError(response);
                    listHelper.hiLoad();
                }
            });

        } else if (style == 1) {
            // Style 1 searches with the fixed key "pyq" and passes the page string unparsed. Its
            // finally block only calls hiLoad and leaves view visibility alone.
            ApiRequests.searchFunByKey(getContext(), listHelper.getPage(loadType), "pyq", new ResponseCallback<FjHttpEntity<List<FunEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FunEntity>>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        listHelper.setData(response.body().getData(), loadType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        listHelper.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FunEntity>>> response) {
                    super.onError(response);
                    listHelper.hiLoad();
                }
            });
        } else if (style == 2) {
            // Style 2 uses the paged list request with no category and a last argument of 1
            // instead of 0.
            ApiRequests.getFunListPaged(getContext(), Integer.parseInt(listHelper.getPage(loadType)), "", 2, 1, new ResponseCallback<FjHttpEntity<List<FunEntity>>>() {
                @Override
                public void onSuccess(Response<FjHttpEntity<List<FunEntity>>> response) {
                    try {
                        if (handleEntityWithVip(response.body(), getContext())) {
                            return;
                        }
                        listHelper.setData(response.body().getData(), loadType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (listHelper != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        listHelper.hiLoad();
                    }
                }

                @Override
                public void onError(Response<FjHttpEntity<List<FunEntity>>> response) {
                    super.onError(response);
                    listHelper.hiLoad();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        // A non-empty title argument wins. With no arguments, or a title that StringUtils.isEmpty
        // reports empty, the page is named 朋友圈.
        if (getArguments() != null && !StringUtils.isEmpty(getArguments().getString("title")))
            return getArguments().getString("title");
        else return "朋友圈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_list_fj;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only style 1 reacts, and only to ErrorCodes.REQUEST_REFRESH; the result code and data
        // are ignored.
        if (requestCode == ErrorCodes.REQUEST_REFRESH && style == 1) {

            onRefresh2();
        }
    }

    @Override
    public void initData() {
        // Relies on initView having run, since loadPage needs style, categoryId and an initialised
        // listHelper.
        loadPage(5);
    }

    @Override
    public void initView() {

        // Without arguments, style stays 0 and categoryId stays null.
        if (getArguments() != null) {
            style = getArguments().getInt("style", 0);
            categoryId = getArguments().getString("category_id");
        }

        recyclerView = findView(R.id.RecyclerViewColor);
        loadingView = findView(R.id.ll_loading);

        adapter = new FriendCircleAdapter(getContext(), style);

        adapter.setOnClickListener(new MyBaseAdapter.OnClickListener() {
            @Override
            public void onCheck() {
                FjMainActivity.startAtTab(getContext(), R.id.navigation_tab3);
            }
        });

        // Binds the helper to rootView and the adapter; the refresh and scroll listeners below are
        // attached through the helper.
        listHelper.init(getContext(), rootView, adapter);
        listHelper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//刷新
            @Override
            public void onRefresh() {

                loadPage(5);
            }
        });

        listHelper.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // RecyclerViewTool passes this on only when scrolling stops with the last row in
                // view and no page is loading; it sets the adapter's load state to 1 and requests
                // a load-more.
                listHelper.adapter.setLoadState(1);
                loadPage(4);
            }
        });
    }
}
