/*
 * Extends BaseQuickAdapter with one header slot, a load-more footer that always takes the last
 * position, and an optional empty view. getItemCount adds the footer and header to the base count,
 * getItemViewType maps each position to a type, onCreateViewHolder builds a holder for that type,
 * and onBindViewHolder fills the footer from loadState and the visibility flags while handing
 * ordinary rows to the base adapter with the header offset removed. The data field and the base
 * adapter hold the same list reference, and the setters that change the footer trigger a rebind.
 */
package com.rentalix.meetConfidant.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentalix.meetConfidant.tool.TextViewUtil;
import com.yueguan.lahsbd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 有头部的adapter继承这个就好了啊*/
public abstract class MyBaseAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    /**
     * The view passed to addHeaderView; this same instance becomes the header holder's item view.
     */
    View header;
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_TYPE_FOOTER = 4;
    public static final int ITEM_TYPE_TOP = 5;
    public static final int LOADING_END = 3; //上拉加载 - 分页加载完毕
    /**
     * Footer state: 1 loading, 2 complete, 3 no more pages; any other value leaves the footer text
     * empty.
     */
    public int loadState = 2; // 加载状态
    public  final int LOADING = 1; // 正在加载
    public final int LOADING_COMPLETE = 2; // 加载完成
    public ArrayList<T> data;
    private boolean isGoneLoading = false;
    private boolean isGoneHint = true;
    /**
     * A layout resource for the empty view; 0 selects the default empty layout.
     */
    private int empty = 0;
    private int mHeaderCount = 0;//头部View个数
    private View emptyView;
    private OnClickListener listener;

    public interface OnClickListener {
        void onCheck();
    }

    public MyBaseAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
        // The cast requires the list held by the base adapter to be an ArrayList, so the second
        // constructor expects one to be passed.
        data = (ArrayList<T>) getData();
    }

    public MyBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.data = (ArrayList<T>) getData();

    }

    public int getEmpty() {
        return empty;
    }

    public void setEmpty(int empty) {
        this.empty = empty;
    }

    /**
     * Returns false here, so the empty-view branches only run in a subclass that overrides this.
     */
    public boolean isHasEmpty() {
        return false;
    }

    public void setEmptyVisibility(int visibility) {
        if (emptyView != null)
            emptyView.setVisibility(visibility);
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public int getHeadersCount() {
        return mHeaderCount;
    }

    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    @Override
    public int addHeaderView(View header) {
        // Only one header is supported: a later call replaces the view and the count stays 1.
        mHeaderCount = 1;
        this.header = header;
        return mHeaderCount;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the load-more footer and the header slots after the base count, even
        // when there is no data.
        return super.getItemCount() + 1 + mHeaderCount;
    }

    /**
     * Example with 10 data rows and a header: the count is 12, position 0 is the header, 11 the
     * footer, and 1 to 10 are ordinary rows of type 1.
     */
    @Override
    public int getItemViewType(int position) {
        // When the list is empty and an empty view is enabled, every position, header and footer
        // slots included, reports the empty type.
        if (data.size() == 0 && isHasEmpty()) {
            return ITEM_EMPTY;
        }
        // The header check runs before the footer check.
        if (isHeaderView(position)) {
            return ITEM_TYPE_TOP;
        }
        if (position == getItemCount() - 1) {
            return ITEM_TYPE_FOOTER;
        }
        return 1;
    }

    public void setGoneLoading(boolean goneLoading) {
        isGoneLoading = goneLoading;
        // Rebinds everything so the footer picks up the new visibility.
        notifyDataSetChanged();
    }

    public void setGoneHint(boolean goneHint) {
        isGoneHint = goneHint;
        notifyDataSetChanged();
    }

    public boolean isGoneHint() {
        return isGoneHint;
    }

    public boolean isGoneLoading() {
        return isGoneLoading;
    }
    //设置状态
    public void setLoadState(int empty) {
        loadState = empty;
        if (getItemCount() > 1) {// 总数包含额外的底部加载条, 只刷新最后一项
            notifyItemRangeChanged(getItemCount() == 0 ? 0 : getItemCount() - 1, 1);
        }
    }

    //同一item多个可见性设置，用setVisibility比较适合
    public void setVisibility(View view, int resId, int visibility) {
        view.findViewById(resId).setVisibility(visibility);
    }

    //给view中指定id的控件设置文字
    public void setText(View view, int resId, String text) {
        TextViewUtil.setTextById(view, resId, text);
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        if (getItemViewType(position) == ITEM_EMPTY) {
            //解决瀑布流视图中, 空view占据一行
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
            return;
        } else if (getItemViewType(position) == ITEM_TYPE_TOP) {
            Log.e("ITEM_TYPE_TOP", "ITEM_TYPE_TOP");
            // The header is made full-width and visible only when the layout manager is a
            // staggered grid; other layouts skip both steps.
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                if (header != null)
                    header.setVisibility(View.VISIBLE);
            }
            return;
        } else if (getItemViewType(position) == ITEM_TYPE_FOOTER) {
            //解决瀑布流视图中, 底部view占据一行
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
            String fh = "";
            if (loadState == LOADING) {
                fh = "加载更多";
            } else if (loadState == LOADING_COMPLETE) {
                fh = " ";
            } else if (loadState == LOADING_END) {
                fh = "没有更多数据了";
            }
            // isGoneLoading hides the status text and isGoneHint, which starts true, hides the
            // hint view; the text is still set either way.
            if (isGoneLoading) {
                holder.itemView.findViewById(R.id.load_type).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.load_type).setVisibility(View.VISIBLE);
            }
            if (isGoneHint) {
                holder.itemView.findViewById(R.id.hint).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.hint).setVisibility(View.VISIBLE);
            }
            ((TextView) holder.getView(R.id.load_type)).setText(fh);
            return;
        } else {
            // Ordinary rows go to the base adapter with the position shifted past the header.
            super.onBindViewHolder(holder, position - mHeaderCount);
        }

    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty holder needs both the empty type and isHasEmpty; each creation replaces the
        // emptyView reference that setEmptyVisibility acts on.
        if (viewType == ITEM_EMPTY && isHasEmpty()) {
            emptyView = LayoutInflater.from(parent.getContext()).inflate(getEmpty() == 0 ? R.layout.layout_recycle_empty : getEmpty(), parent, false);
            emptyView.setVisibility(View.GONE);//默认实现在第一次没有数据之前进行隐藏
            View btn_check = emptyView.findViewById(R.id.btn_check);
            // The empty layout may lack a btn_check view; if present, its click reaches onCheck
            // only when a listener has been set.
            if (btn_check != null) {
                btn_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCheck();
                        }
                    }
                });
            }
            return (V) new BaseViewHolder(emptyView);
        } else if (viewType == ITEM_TYPE_TOP) {
            // Wraps the stored header view itself rather than inflating one, so addHeaderView must
            // run before this position is created.
            return (V) new BaseViewHolder(header);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            // The footer layout must contain load_type and hint views, which onBindViewHolder
            // looks up.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bottom_fj, parent, false);
            return (V) new BaseViewHolder(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Sets the callback for the empty view's btn_check button.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
