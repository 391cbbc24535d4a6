/*
 * EditText subclass with no added behaviour. Its three constructors pass straight to EditText's,
 * so it can be built in code or declared in XML with or without a style attribute.
 */
package com.belsatra.repository.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（登录、找回密码、意见反馈用）
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
