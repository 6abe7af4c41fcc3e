/*
 * Wires a RecyclerView found by fixed view ids to a MyBaseAdapter and handles paged loading and
 * pull-to-refresh. An init overload looks up the list, an optional header and a refresh container,
 * then data() attaches adapter and layout manager and finds any NestedScrollView or
 * CoordinatorLayout ancestor. The scroll wrapper from addOnScrollListener reads the adapter's load
 * state to decide when to ask for the next page. Callers get a page number from getPage and hand
 * results to setData(list, type), which updates the shared list, the load state and the refresh
 * spinner together.
 */
package com.rentalix.meetConfidant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.rentalix.meetConfidant.BaseApplication;
import com.rentalix.meetConfidant.tool.ToastUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewTool {
    /**
     * LOADING, LOADING_COMPLETE and LOADING_END are values of adapter.loadState; SETDATA_ADD and
     * SETDATA_SET pick append or replace in getPage and setData.
     */
    public static final int LOADING = 1;
    public static final int SETDATA_ADD = 4;
    public static final int SETDATA_SET = 5;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    /**
     * Page count of data loaded so far; only addData raises it and only getPage(SETDATA_SET)
     * resets it to 1.
     */
    public int page = 1;

    public MyBaseAdapter adapter;
    public RecyclerView mRecyclerView;
    public View swipeRefreshLayout;
    View header;
    private long currentTime = 0;
    private View refresh_header;
    /**
     * After init this is the adapter's own list, so changes here change what the adapter shows.
     */
    public List data = new ArrayList();
    private Context context;

    private void data(Context context, MyBaseAdapter a, RecyclerView.LayoutManager manager) {
        this.context = context;
        adapter = a;
        data = adapter.data;
        try {
            // The adapter is set before the layout manager for most managers, but after it for a
            // staggered grid (see the end of this method).
            if (!(manager instanceof StaggeredGridLayoutManager)) {
                mRecyclerView.setAdapter(a);
            }
            if (swipeRefreshLayout != null) {
                if (swipeRefreshLayout instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) swipeRefreshLayout).setColorSchemeColors(Color.parseColor("#4DB6AC"));
                }
                // With a refresh container present, nested scrolling is turned off so the list's
                // scrolls are not passed to a parent.
                this.mRecyclerView.setNestedScrollingEnabled(false);
            }

            this.mRecyclerView.setLayoutManager(manager);
            // Searches every ancestor, not only the direct parent, for a NestedScrollView.
            NestedScrollView n = nestedScrollView(mRecyclerView.getParent());
            if (n != null) {
                // Inside a NestedScrollView the list does not scroll on its own, so the end of the
                // list is found from the outer view's scroll position instead.
                mRecyclerView.setNestedScrollingEnabled(false);
                n.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // NestedScrollView已经滚动到底了
                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                            // onListener is read when the scroll happens, so addOnScrollListener
                            // may be called after init and still be reached from here.
                            if (RecyclerViewTool.this.onListener != null) {
                                // Passes 0, which is RecyclerView.SCROLL_STATE_IDLE, so the
                                // wrapper treats reaching the bottom as a finished scroll.
                                RecyclerViewTool.this.onListener.onScrollStateChanged(RecyclerViewTool.this.mRecyclerView, 0);

                            }

                        }


                    }
                });
            }
            // A found CoordinatorLayout relaxes the bottom check in the scroll wrapper.
            setCoordinatorLayout(getCoordinatorLayout(this.mRecyclerView.getParent()));

            if (manager instanceof StaggeredGridLayoutManager) {
                mRecyclerView.setAdapter(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects a non-empty array; a staggered grid gives one last position per span, e.g. {7, 9, 8}
     * gives 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Appends a page, marks loading complete and advances the page: getPage(SETDATA_ADD) returned
     * "2" while page was 1, and this raises page to 2.
     */
    public void addData(List list) {
        try {
            data.addAll(list);
            adapter.setLoadState(LOADING_COMPLETE);
            ++page;
            hiLoad();
            updateMoreData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecyclerView.OnScrollListener onListener;

    /**
     * Wraps the caller's listener so it fires only when the list has reached its end and no load
     * is running or finished.
     */
    public void addOnScrollListener(@NonNull final RecyclerView.OnScrollListener listener) {
        onListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("onListener", "onListener");
                int loadState = adapter.loadState;
                // While a page is loading, or after an empty result set LOADING_END, no further
                // load is asked for.
                if (LOADING_END == loadState || LOADING == loadState) {
                    return;
                }
                Log.e("onListener", "onListener2");
                // Inside a CoordinatorLayout the check runs on every state change, not only when
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || (coordinatorLayout != null)) {
                    int lastVisibleItemPosition = 0;
                    // 获取最后一个显示的item position
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int totalItemCount = layoutManager.getItemCount();

                    // GridLayoutManager is tested before LinearLayoutManager because it is a
                    // subclass of it.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMax(lastPositions);
                    }
                    Log.e("totalItemCount", totalItemCount + "");

                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == totalItemCount - 1
                            || (adapter.isGoneLoading() && lastVisibleItemPosition == totalItemCount - 2)
                            || ((coordinatorLayout != null) && lastVisibleItemPosition > totalItemCount - 10)) {
                        //加载更多功能的代码
                        listener.onScrollStateChanged(recyclerView, newState);
                    } else {
                        Log.e("totalItemCount", "没满足条件    " + totalItemCount + "   " + lastVisibleItemPosition);
                    }


                }
            }
        };
        mRecyclerView.addOnScrollListener(onListener);
    }

    /**
     * Empties the list through setDataTop and hides the adapter's empty view.
     */
    public void clearData() {
        if (adapter != null) {
            setDataTop(null);
            adapter.setEmptyVisibility(View.GONE);
        }

    }

    /**
     * Walks up the parent chain and returns the first CoordinatorLayout, or null at the root.
     */
    public CoordinatorLayout getCoordinatorLayout(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        try {
            Log.e("ViewParent", parent + "");
            if (parent instanceof CoordinatorLayout) {
                return (CoordinatorLayout) parent;
            } else {
                return getCoordinatorLayout(parent.getParent());
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the page to request: the next one for appending, 1 for replacing (which also resets
     * page), otherwise the current one.
     */
    public String getPage(int state) {
        if (SETDATA_ADD == state) {
            return "" + (page + 1);
        } else if (SETDATA_SET == state) {
            page = 1;
            return "" + page;
        }
        return "" + page;
    }

    /**
     * Ends a load in progress and stops whichever refresh container is in use from showing its
     * spinner.
     */
    public void hiLoad() {
        try {
            if (adapter.loadState == LOADING) {
                adapter.setLoadState(LOADING_COMPLETE);
            }
            if (swipeRefreshLayout instanceof SwipeRefreshLayout) {
                if (swipeRefreshLayout != null && ((SwipeRefreshLayout) swipeRefreshLayout).isRefreshing()) {
                    ((SwipeRefreshLayout) swipeRefreshLayout).setRefreshing(false);
                }
            } else if (swipeRefreshLayout instanceof SwipeToLoadLayout) {
                if (swipeRefreshLayout != null && ((SwipeToLoadLayout) swipeRefreshLayout).isRefreshing()) {
                    ((SwipeToLoadLayout) swipeRefreshLayout).setRefreshing(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private CoordinatorLayout coordinatorLayout;

    /**
     * Defaults to a one-column grid.
     */
    public void init(Context context, View view, final MyBaseAdapter a) {
        init(context, view, a, 1);
    }

    /**
     * Same upward walk as getCoordinatorLayout, for NestedScrollView.
     */
    public NestedScrollView nestedScrollView(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        try {
            if (parent instanceof NestedScrollView) {
                return (NestedScrollView) parent;
            } else {
                return nestedScrollView(parent.getParent());
            }
        } catch (Exception e) {
            return null;
        }
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    /**
     * Replaces the list without touching page; a null list just clears it.
     */
    public void setData(List list) {
        try {
            data.clear();
            if (list != null)
                data.addAll(list);
            adapter.setLoadState(LOADING_COMPLETE);
            hiLoad();
            updateMoreData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears and refills the shared list, marks loading complete and stops the spinner, notifying
     * the adapter after each change.
     */
    public void setDataTop(List list) {
        try {
            data.clear();
            adapter.notifyDataSetChanged();
            if (list != null) {
                data.addAll(list);
                adapter.notifyDataSetChanged();
            }
            adapter.setLoadState(LOADING_COMPLETE);
            hiLoad();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void init(Context context, View view, final MyBaseAdapter a, int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        // With at least one header, position 0 takes the whole row: with spanCount 3 it spans 3
        // columns and every other item spans 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 && a.getHeadersCount() >= 1) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        init(context, view, a, gridLayoutManager);
    }

    /**
     * A SwipeRefreshLayout gets the listener directly; a SwipeToLoadLayout gets a wrapper that
     * throttles refreshes.
     */
    public void setOnRefreshListener(@NonNull final SwipeRefreshLayout.OnRefreshListener listener) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) swipeRefreshLayout).setOnRefreshListener(listener);
            } else if (swipeRefreshLayout instanceof SwipeToLoadLayout) {
                ((SwipeToLoadLayout) swipeRefreshLayout).setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Accepts a refresh only if more than 3000 ms have passed since the last
                        // accepted one; currentTime starts at 0, so the first always passes.
                        if (System.currentTimeMillis() - currentTime > 3000) {
                            listener.onRefresh();
                            currentTime = System.currentTimeMillis();
                        } else {
                            ToastUtil.show(context, "操作频繁");
                            // A rejected refresh still has to stop the spinner the gesture
                            // started.
                            hiLoad();
                        }
                    }
                });
            }
        }
    }

    /**
     * With a null view, context must be an Activity, since the views are then looked up in it.
     */
    public void init(Context context, View view, final MyBaseAdapter a, RecyclerView.LayoutManager manager) {
        if (view != null) {
            header = view.findViewById(R.id.header);

            mRecyclerView = view.findViewById(R.id.recyclerView);
            if (mRecyclerView == null) {
                // Falls back to the swipe_target id when no recyclerView id is present.
                mRecyclerView = view.findViewById(R.id.swipe_target);
            }
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            refresh_header = view.findViewById(R.id.refresh_header);
        } else {
            Activity activity = (Activity) context;
            header = activity.findViewById(R.id.header);

            mRecyclerView = activity.findViewById(R.id.recyclerView);
            if (mRecyclerView == null) {
                mRecyclerView = activity.findViewById(R.id.swipe_target);
            }
            swipeRefreshLayout = activity.findViewById(R.id.swipe_refresh_layout);
            refresh_header = activity.findViewById(R.id.refresh_header);

        }
        if (mRecyclerView != null) {
            if (header != null) {
                // Posted, so the header moves into the adapter after data() below has set it up.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewParent parent = header.getParent();
                        // The header must leave its layout parent before the adapter can add it,
                        // since a view has only one parent.
                        if (parent instanceof LinearLayout) {
                            ((LinearLayout) parent).removeView(header);
                        }
                        if (manager instanceof StaggeredGridLayoutManager) {
                            header.setVisibility(View.GONE);
                        }
                        a.addHeaderView(header);
                    }
                });

            }
        }
        data(context, a, manager);
    }


    /**
     * Adds a status-bar-height top padding to the refresh header, or removes it.
     */
    public void setTopPadding(boolean isSet) {
        if (refresh_header != null) {
            refresh_header.setPadding(0, isSet ? BaseApplication.getStatusBarHeight(context) : 0, 0, 0);
        }
    }

    /**
     * Refreshes only the last adapter position; with a null list and an empty adapter it does
     * nothing.
     */
    public void updateMoreData(List data) {
        try {
            if (data != null) {
                adapter.notifyItemRangeChanged(adapter.getItemCount() != 0 ? adapter.getItemCount() - 1 : 0, 1);
            } else if (adapter.getItemCount() > 0) {
                // 如果没有更多数据了
                adapter.notifyItemRangeChanged(adapter.getItemCount() != 0 ? adapter.getItemCount() - 1 : 0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entry point for a loaded page, with setDataType SETDATA_ADD or SETDATA_SET.
     */
    public void setData(List data, int setDataType) {
        try {
            if (adapter != null) {
                if (adapter.isHasEmpty()) {
                    adapter.setEmptyVisibility(View.VISIBLE);
                }
            }
            // A null or empty result stops further loading through LOADING_END, and for a replace
            // also clears the list.
            if (data == null || data.size() == 0) {
                if (setDataType == SETDATA_SET) {
                    setDataTop(null);
                }
                adapter.setLoadState(LOADING_END);
                return;
            }
            if (setDataType == SETDATA_ADD) {
                addData(data);
            } else if (setDataType == SETDATA_SET) {
                if (adapter.getHeadersCount() == 1) {
                    // With exactly one header, a null is put at index 0 of the caller's list, so
                    // the header's position also holds a data entry.
                    data.add(0, null);
                }
                setDataTop(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
