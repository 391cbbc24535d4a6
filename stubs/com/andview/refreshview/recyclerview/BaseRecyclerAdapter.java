/*
 * Replacement for XRefreshView's BaseRecyclerAdapter (com.andview.refreshview, not served): a
 * RecyclerView.Adapter whose subclasses give the data rows (getAdapterItemCount,
 * onCreateViewHolder / onBindViewHolder with isItem) and which adds the load-more footer as the
 * last row.
 */
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;

/**
 * 带“加载更多” footer 的 RecyclerView 适配器。
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_FOOTER = -1;

    private View customLoadMoreView;
    private boolean footerEnabled = true;

    /** 为 footer 等非数据行的 View 创建 ViewHolder。 */
    public abstract VH getViewHolder(View view);

    /** 创建数据行的 ViewHolder。 */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** 绑定数据行。 */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** 数据行的个数（不含 footer）。 */
    public abstract int getAdapterItemCount();

    /** 设置加载更多的 footer（例如 XRefreshViewFooter），有数据时显示在最后一行。 */
    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** 由 XRefreshView 按是否可以上拉加载来打开或关闭 footer。 */
    public void insideEnableFooter(boolean enable) {
        footerEnabled = enable;
        notifyDataSetChanged();
    }

    private boolean isFooterShown() {
        return customLoadMoreView != null && footerEnabled && getAdapterItemCount() > 0;
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data row gets view type 0, so a subclass cannot give rows different types;
        // XRefreshView's adapter offers getAdapterItemViewType for that.
        return isFooterShown() && position == getAdapterItemCount() ? VIEW_TYPE_FOOTER : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_FOOTER) {
            onBindViewHolder(holder, position, true);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getParent() instanceof XRefreshView) {
            ((XRefreshView) recyclerView.getParent()).attachContent(recyclerView, this);
        }
    }
}
