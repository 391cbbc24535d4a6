/*
 * Full-screen PopupWindow laid over an Activity. Its content, animated child, enter and exit
 * animations and tap-to-close view all come from subclass hooks, each called once in the
 * constructor. show places the window on the decor view and plays the enter animation.
 * dismissPopup plays the exit animation and closes the window through dismissNow once that
 * animation's duration has passed. isExitAnimating blocks repeated dismiss requests during the
 * exit; it is reset both in dismissNow and in the window's own dismiss listener, which also
 * forwards to the caller's OnDismissListener.
 */
package com.belsatra.repository.framework.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 弹窗基类：用 PopupWindow 把子类的视图盖在 Activity 上，显示时在动画视图上播放进入动画，
 * 点击 getClickToDismissView 或调用 dismissPopup 时播放退出动画后关闭
 */
public abstract class BasePopupWindow {

    protected Activity context;

    private PopupWindow popupWindow;
    private View popupView;
    private View animationView;
    private Animation showAnimation;
    private Animation exitAnimation;
    private OnDismissListener onDismissListener;
    /**
     * True from the start of the exit animation until the window actually closes; dismissPopup
     * ignores calls while it is set.
     */
    private boolean isExitAnimating = false;
    /**
     * Bound to the main looper, so the delayed close runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupWindow(Activity context) {
        this.context = context;
        // These abstract hooks run inside the base constructor, before subclass field initializers
        // and constructor bodies, so they must not depend on subclass fields. They run in this
        // order and only once, so later changes to what they would return are not picked up.
        popupView = onCreatePopupView();
        animationView = getAnimationView();
        showAnimation = initShowAnimation();
        exitAnimation = initExitAnimation();

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // 有背景才能响应返回键和外部点击
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Also covers closes that bypass dismissNow, such as the back key during an exit
                // animation, so the flag cannot stay set after the window is gone.
                isExitAnimating = false;
                if (onDismissListener != null)
                    onDismissListener.onDismiss();
            }
        });

        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        }
    }

    /** 进入动画 */
    protected abstract Animation initShowAnimation();

    /** 退出动画，可为 null */
    public abstract Animation initExitAnimation();

    /** 点击后关闭弹窗的视图，可为 null */
    protected abstract View getClickToDismissView();

    /** 弹窗视图 */
    public abstract View onCreatePopupView();

    /** 执行动画的视图 */
    public abstract View getAnimationView();

    /**
     * 垂直平移动画
     *
     * @param fromY      起始偏移(px)
     * @param toY        结束偏移(px)
     * @param durationMs 时长(ms)
     */
    protected Animation getTranslateAnimation(int fromY, int toY, int durationMs) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMs);
        // Keeps the view at the end offset after the animation. An exit slide therefore stays put
        // until the window closes instead of snapping back. Example: getTranslateAnimation(h, 0,
        // 300) slides the view up from h px below into place over 300 ms.
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 盖在 Activity 的 decor view 上显示，并播放进入动画
     */
    public void show() {
        // Returning early avoids restarting the enter animation on a popup that is already
        // visible.
        if (popupWindow.isShowing())
            return;
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (animationView != null && showAnimation != null) {
            // Clearing first drops any fill-after transform left by a previous exit, so the enter
            // animation starts from its own first frame.
            animationView.clearAnimation();
            animationView.startAnimation(showAnimation);
        }
    }

    /**
     * 播放退出动画，结束后关闭弹窗
     */
    public void dismissPopup() {
        // Ignores calls when the popup is hidden or an exit is already running, so rapid taps
        // schedule only one delayed close.
        if (!popupWindow.isShowing() || isExitAnimating)
            return;
        if (animationView != null && exitAnimation != null) {
            isExitAnimating = true;
            animationView.clearAnimation();
            animationView.startAnimation(exitAnimation);
            // The close is timed by the animation's duration; for example, a 300 ms exit closes
            // the window about 300 ms after this call.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissNow();
                }
            }, exitAnimation.getDuration());
        } else {
            // With no animated view or no exit animation, the window closes at once.
            dismissNow();
        }
    }

    private void dismissNow() {
        // The window may already have been closed by the back key before the delayed close runs.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        isExitAnimating = false;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
