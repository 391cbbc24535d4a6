/*
 * TextView that darkens its top compound drawable while pressed and clears the tint when the touch
 * ends. onTouchEvent consumes every event and never calls the TextView handler, so the click is
 * raised by hand on ACTION_UP.
 */
package com.lantera.shopmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FilterTextView extends TextView {

    public FilterTextView(Context context) {
        super(context);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel are handled; moves and other actions are still consumed but
        // change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                applyIconTint();
                break;
            case MotionEvent.ACTION_UP:
                performClick(); // Call View's onClick method.
            // ACTION_UP falls through to here, so the tint is cleared after both a completed tap
            // and a cancelled touch.
            case MotionEvent.ACTION_CANCEL:
                clearIconTint();
                break;
        }

        // 主动消费事件；
        return true;
    }

    private void clearIconTint() {
        // Index 1 of getCompoundDrawables is the top drawable; when none is set it is null and
        // nothing happens.
        Drawable drawableTop = getCompoundDrawables()[1];
        if (null != drawableTop)
            drawableTop.clearColorFilter();
    }

    /**
     * Darker the Icon to simulate the touch action.
     */
    private void applyIconTint() {
        Drawable drawableTop = getCompoundDrawables()[1];
        if (null != drawableTop)
            drawableTop.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
    }
}
