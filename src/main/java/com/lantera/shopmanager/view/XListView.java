/*
 * ListView that raises a refresh on a downward drag while the first row is visible, and a
 * load-more on an upward drag while the last row is visible; both are judged only when the finger
 * lifts. Each one sets its busy flag, shows its hint row and calls the listener. The caller must
 * then call stopRefresh or stopLoadMore, or no further request of that kind is raised. Refresh is
 * on by default and load-more is off.
 */
package com.lantera.shopmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantera.shopmanager.R;

/**
 * 可下拉刷新、上拉加载更多的列表：列表头（位置 0）显示刷新中，列表尾显示加载中
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    // 手指移动超过这个距离（dp）才算下拉或上拉
    private static final int PULL_DISTANCE = 50;

    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private TextView headerView;
    private TextView footerView;
    private float downY;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        headerView = hintView(context);
        footerView = hintView(context);
        // a list row keeps its height when hidden, so each hint sits in a holder that shrinks with it
        addHeaderView(holder(context, headerView), null, false);
        addFooterView(holder(context, footerView), null, false);
    }

    private View holder(Context context, View hint) {
        LinearLayout holder = new LinearLayout(context);
        holder.addView(hint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return holder;
    }

    private TextView hintView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 10 dp of padding above and below, converted to pixels, for example 15 px at density 1.5.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setText(R.string.xlistview_header_hint_loading);
        view.setVisibility(View.GONE);
        return view;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // For example, at density 2 the finger must travel more than 100 px between down and
            // up.
            float distance = PULL_DISTANCE * getResources().getDisplayMetrics().density;
            float dy = ev.getY() - downY;
            // Only the start and end points count, so a drag that goes down and comes back up
            // raises nothing.
            if (dy > distance && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                refreshing = true;
                headerView.setVisibility(View.VISIBLE);
                listener.onRefresh();
            } else if (-dy > distance && pullLoadEnable && !loadingMore
                    && getLastVisiblePosition() >= getCount() - 1) {
                loadingMore = true;
                footerView.setVisibility(View.VISIBLE);
                listener.onLoadMore();
            }
        }
        // The event always goes on to ListView, so normal scrolling and clicks keep working
        // alongside the pull checks.
        return super.onTouchEvent(ev);
    }
}
