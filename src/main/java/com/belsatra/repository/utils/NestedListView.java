/*
 * ListView that measures itself tall enough for all its rows, so an enclosing scroll container
 * does the scrolling.
 */
package com.belsatra.repository.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌套在 ScrollView 中的 ListView：按全部条目测量高度，不再自己滚动
 */
public class NestedListView extends ListView {

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height limit with AT_MOST and a huge size, so ListView measures
        // every row. The value is shifted right by two because MeasureSpec keeps the mode in the
        // top two bits, leaving 30 bits for the size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
