/*
 * Replacement for XRefreshView's footer (com.andview.refreshview, not served): the load-more row
 * shown as the last item of a BaseRecyclerAdapter list.
 */
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部“加载更多”的提示行。
 */
public class XRefreshViewFooter extends LinearLayout {

    private final TextView hintView;

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        // The footer holds only this text, without the progress spinner that XRefreshView's footer
        // shows while loading.
        hintView = new TextView(context);
        addView(hintView);
        onStateReady();
    }

    /** 普通状态。 */
    public void onStateReady() {
        hintView.setText("上拉加载更多");
    }

    /** 已拉过距离，松手即加载。 */
    public void onReleaseToLoadMore() {
        hintView.setText("松开加载更多");
    }

    /** 正在加载。 */
    public void onStateRefreshing() {
        hintView.setText("正在加载...");
    }
}
