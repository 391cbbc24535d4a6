/*
 * TextView subclass with no added behaviour. Its three constructors pass straight to TextView's,
 * so it can be built in code or declared in XML with or without a style attribute.
 */
package com.belsatra.repository.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 设置项、店铺信息行用的文本条目
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
