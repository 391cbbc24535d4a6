/*
 * Replacement for XRefreshView (com.andview.refreshview, not served): a vertical LinearLayout that
 * holds the list (a RecyclerView child) under a small header. Pulling the list down past its top
 * starts a refresh (onRefresh), pulling it up past its end starts loading more (onLoadMore);
 * stopRefresh / stopLoadMore end those states. The empty view shows while the list's adapter has
 * no items.
 */
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * 下拉刷新、上拉加载更多的容器。
 */
public class XRefreshView extends LinearLayout {

    /** 拉动超过这个距离（dp）松手才会刷新或加载。 */
    private static final int PULL_DISTANCE_DP = 60;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final TextView headerView;
    private final int touchSlop;
    private final int pullDistance;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private int pinnedTime;
    private boolean autoLoadMore;
    private boolean releaseToLoadMore;
    private boolean recyclerViewPullUp;
    private boolean pullUpWhenLoadCompleted;
    private View emptyView;
    private XRefreshViewListener listener;

    private RecyclerView contentView;
    private BaseRecyclerAdapter adapter;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private int dragMode = DRAG_NONE;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            headerView.setVisibility(GONE);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // The header here is a plain centred TextView showing a text hint, whereas XRefreshView's
        // own header view also has an arrow, a progress spinner and the last refresh time.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        headerView.setPadding(padding, padding, padding, padding);
        headerView.setVisibility(GONE);
        // 头部在最前，布局里的子 View 跟在后面
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * density);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** 是否可以上拉加载；关闭时列表底部也不再显示加载更多的 footer。 */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (adapter != null) {
            adapter.insideEnableFooter(enable);
        }
    }

    /** 刷新完成后，头部停留的时间（毫秒）。 */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** true 时马上开始一次刷新。 */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    /** true 时列表滑到底部就自动加载更多，不用上拉。 */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true：上拉超过距离后松手才加载；false：拉过距离就加载。 */
    public void enableReleaseToLoadMore(boolean enable) {
        releaseToLoadMore = enable;
    }

    /** 列表到底部后是否可以继续上拉（上拉加载更多要用到）。 */
    public void enableRecyclerViewPullUp(boolean enable) {
        recyclerViewPullUp = enable;
    }

    /** 数据全部加载完后是否还能上拉；这里没有“全部加载完”的状态，所以总能上拉。 */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
        pullUpWhenLoadCompleted = enable;
    }

    /** 列表没有数据时显示的 View；它在本容器里时会代替列表显示。 */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** 开始刷新：显示头部并回调 onRefresh()。 */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        removeCallbacks(hideHeader);
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** 结束刷新：头部显示“刷新完成”，停留 pinnedTime 后收起。 */
    public void stopRefresh() {
        if (!refreshing) {
            if (dragMode != DRAG_DOWN) {
                headerView.setVisibility(GONE);
            }
            return;
        }
        refreshing = false;
        headerView.setText("刷新完成");
        // The header simply vanishes after pinnedTime; XRefreshView instead scrolls the header
        // back out of sight with an animation.
        postDelayed(hideHeader, pinnedTime);
    }

    /** 结束加载更多：footer 回到“上拉加载更多”。 */
    public void stopLoadMore() {
        loadingMore = false;
        showFooterState(false, false);
    }

    /**
     * 由 BaseRecyclerAdapter 在它被设置到本容器里的 RecyclerView 时调用：记下列表和适配器，
     * 以便上拉判断、footer 状态和空 View 的显示。
     */
    public void attachContent(final RecyclerView recyclerView, BaseRecyclerAdapter recyclerAdapter) {
        contentView = recyclerView;
        adapter = recyclerAdapter;
        adapter.insideEnableFooter(pullLoadEnable);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
        updateEmptyView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 列表之外（例如空 View 上）按下，也要接着收到拖动
                downY = ev.getY();
                dragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(dy);
                if (dragMode == DRAG_DOWN) {
                    removeCallbacks(hideHeader);
                    headerView.setText(dy >= pullDistance ? "松开刷新" : "下拉刷新");
                    // Dragging only changes the header's text and visibility; the list itself does
                    // not follow the finger, whereas XRefreshView moves the header and content by
                    // the pulled distance.
                    headerView.setVisibility(VISIBLE);
                } else if (dragMode == DRAG_UP && !loadingMore) {
                    if (!releaseToLoadMore && -dy >= pullDistance) {
                        startLoadMore();
                    } else {
                        showFooterState(false, -dy >= pullDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragMode == DRAG_DOWN) {
                    if (released && dy >= pullDistance) {
                        startRefresh();
                    } else {
                        headerView.setVisibility(GONE);
                    }
                } else if (dragMode == DRAG_UP && !loadingMore) {
                    if (released && -dy >= pullDistance) {
                        startLoadMore();
                    } else {
                        showFooterState(false, false);
                    }
                }
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    /** 列表已到顶再下拉，或已到底再上拉，且拉过了触摸阈值时，开始拖动。 */
    private void checkDragStart(float dy) {
        if (dragMode != DRAG_NONE || refreshing || loadingMore) {
            return;
        }
        boolean canScrollUp = contentView != null && contentView.getVisibility() == VISIBLE
                && contentView.canScrollVertically(-1);
        boolean canScrollDown = contentView != null && contentView.getVisibility() == VISIBLE
                && contentView.canScrollVertically(1);
        if (dy > touchSlop && pullRefreshEnable && !canScrollUp) {
            dragMode = DRAG_DOWN;
        } else if (dy < -touchSlop && pullLoadEnable && recyclerViewPullUp && adapter != null
                && adapter.getAdapterItemCount() > 0 && !canScrollDown) {
            dragMode = DRAG_UP;
        }
    }

    /** 开始加载更多：footer 显示“正在加载”并回调 onLoadMore(false)。 */
    private void startLoadMore() {
        if (loadingMore || refreshing || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        showFooterState(true, false);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private void showFooterState(boolean loading, boolean readyToRelease) {
        if (adapter == null || !(adapter.getCustomLoadMoreView() instanceof XRefreshViewFooter)) {
            return;
        }
        XRefreshViewFooter footer = (XRefreshViewFooter) adapter.getCustomLoadMoreView();
        if (loading) {
            footer.onStateRefreshing();
        } else if (readyToRelease) {
            footer.onReleaseToLoadMore();
        } else {
            footer.onStateReady();
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty = adapter.getAdapterItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        if (emptyView.getParent() == this) {
            contentView.setVisibility(empty ? GONE : VISIBLE);
        }
    }

    /**
     * 刷新和加载更多的回调。
     */
    public interface XRefreshViewListener {
        void onRefresh();

        /**
         * @param isSilence 是否为静默加载（这里总是 false）
         */
        void onLoadMore(boolean isSilence);
    }

    /**
     * 空实现的监听，只重写需要的回调。
     */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
