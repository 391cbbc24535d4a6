/*
 * Swaps a view in place for a FrameLayout holding that view, a centred progress bar and a centred
 * message text, then shows exactly one of the three at a time. The constructor must run while the
 * target is attached to a ViewGroup parent, because it reads the parent, the position and the
 * layout params to put the frame where the view was.
 */
package com.lantera.shopmanager.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在内容视图的位置上切换显示：内容、加载中、出错提示
 */
public class DynamicBox {

    private final View contentView;
    private final ProgressBar loadingView;
    private final TextView exceptionView;

    public DynamicBox(Activity activity, View targetView) {
        contentView = targetView;
        // With no parent, parent is null and the next call throws, so the view must already be
        // attached.
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        // A view can have only one parent, so it has to leave the old one before the frame can
        // take it.
        parent.removeViewAt(index);
        FrameLayout box = new FrameLayout(activity);
        box.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(activity);
        box.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        exceptionView = new TextView(activity);
        box.addView(exceptionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The frame takes the old index and the old layout params, so the siblings and the
        // parent's layout treat it as they treated the original view.
        parent.addView(box, index, params);
        hideAll();
    }

    public void showLoadingLayout() {
        show(loadingView);
    }

    public void showExceptionLayout() {
        show(exceptionView);
    }

    public void setOtherExceptionMessage(String message) {
        exceptionView.setText(message);
    }

    /**
     * 收起加载与出错提示，显示内容
     */
    public void hideAll() {
        show(contentView);
    }

    /**
     * Every call sets all three views, so the box never shows two of them at once.
     */
    private void show(View view) {
        contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        exceptionView.setVisibility(view == exceptionView ? View.VISIBLE : View.GONE);
    }
}
