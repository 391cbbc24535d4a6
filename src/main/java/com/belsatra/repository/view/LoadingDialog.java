/*
 * Shows a modal loading spinner with an optional message over the owning Activity, and cancels
 * itself after a timeout. Each show() rebuilds the content from the size, message and image
 * settings, shows the dialog unless the Activity is finishing, and schedules a one-shot timeout on
 * a single-thread scheduler. When that timeout fires, the dialog is cancelled on the UI thread and
 * the listener gets onFinished(true). A dismiss or cancel before then cancels the pending task,
 * and the listener gets onFinished(false). Settings take effect only on the next show().
 */
package com.belsatra.repository.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.repository.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoadingDialog extends Dialog {

    private Activity activity;
    /**
     * Handle of the pending timeout; stopTimer reports onFinished(false) only when cancelling this
     * handle succeeds.
     */
    private ScheduledFuture timeoutTask;
    /**
     * Created lazily by startTimer and shut down and nulled by stopTimer, so it is non-null only
     * between a show and the next dismiss or cancel.
     */
    private ScheduledExecutorService scheduler;
    private LoadingListener listener;
    // 默认宽和高是系统弹出框默认的大小
    private int width = -1;
    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT once initView copies it into the content view;
     * either side left at -1 also selects the translucent background.
     */
    private int height = -1;
    private String message;
    /**
     * When false, initView hides the spinner image.
     */
    private boolean imageVisible = true;
    /**
     * When true, initView picks the background and shows the message; when false it only removes
     * the dim behind the window.
     */
    private boolean customStyle = true;

    // 超时时间，单位为秒
    public int timeout = 30;

    public void setTimeout(int timeoutInSecNum) {
        this.timeout = timeoutInSecNum;
    }

    private Animation rotateAnimation;

    private View dialogView;

    /**
     * 使用指定主题创建
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException; it is used for
        // the finishing checks and to post the timeout back to the UI thread.
        activity = (Activity) context;
        // Loaded once per instance and restarted on the image each time the window attaches.
        loadAnimation(context);
    }

    public LoadingDialog(Context context) {
        // Uses the library's own dialog theme.
        this(context, R.style.progressDialogCustom);
        activity = (Activity) context;
    }

    public void setMessage(CharSequence message) {
        // Converted at once, so a null argument throws NullPointerException; an empty message
        // hides the text view.
        this.message = message.toString();
    }

    private void loadAnimation(Context context) {
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.public_rotate_anim);

    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    private void showInternal() {
        // No window is added for an Activity that is finishing.
        if (activity != null && !activity.isFinishing())
            super.show();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void show() {
        if (activity != null) {
            // Without an Activity nothing is built or shown and no timer starts.
            initView(activity);
        }
    }

    private void initView(Context context) {
        Window window = getWindow();
        setCanceledOnTouchOutside(false);
        LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;// 从中心显示？
        if (dialogView == null)
            dialogView = LayoutInflater.from(context).inflate(R.layout.progress_dialog_view, null);
        setContentView(dialogView);

        ImageView imageView = (ImageView) findViewById(R.id.progressDialogImg);
        RelativeLayout dialogRLayout = (RelativeLayout) findViewById(R.id.mProgressDialogRL);

        if (!imageVisible)
            imageView.setVisibility(View.GONE);

        // 自定义风格
        if (customStyle) {
            // With the defaults (-1, -1) the layout gets the translucent background and keeps the
            // theme's dim; after setSize(300, 200) it gets the shaped background and no dim.
            if (width == -1 || height == -1) {
                dialogRLayout.setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
            } else {
                dialogRLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_delete_dialog_shape));
                window.setDimAmount(0);
            }
            TextView msgTxv = (TextView) findViewById(R.id.msgTxv);
            // TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(message)) {
                msgTxv.setVisibility(View.VISIBLE);
                msgTxv.setText(message.toString());
            } else {
                msgTxv.setVisibility(View.GONE);
            }
        } else {
            window.setDimAmount(0);
        }
        // 默认宽和高是系统弹出框默认的大小
        dialogView.getLayoutParams().width = width;
        dialogView.getLayoutParams().height = height;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Exceptions from showing or scheduling are printed and swallowed, so show() does not
        // throw to its caller.
        try {
            showInternal();
            startTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer(final LoadingDialog dialog) {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Fires after timeout seconds, 30 by default, and cancels on the UI thread.
        timeoutTask = scheduler.schedule(new Runnable() {

            @Override
            public void run() {
                // This runs on the scheduler thread, so the cancel and the listener call are
                // posted back to the Activity's UI thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dialog.cancel();
                        if (listener != null)
                            listener.onFinished(true);
                    }
                });
            }
        }, timeout, TimeUnit.SECONDS);
    }

    private void stopTimer(final LoadingDialog dialog) {
        // Only an active scheduler counts, so a second dismiss, or one before any show, does not
        // notify the listener. A timer that has already fired reports the timeout itself.
        if (scheduler != null && !scheduler.isShutdown() && !scheduler.isTerminated()) {
            // For example, a dismiss 5 seconds into a 30-second timeout cancels the pending task
            // and reports onFinished(false).
            if (timeoutTask != null && timeoutTask.cancel(true) && listener != null)
                listener.onFinished(false);

            if (scheduler != null)
                scheduler.shutdown();
            // A shut-down executor rejects new tasks, so clearing it makes the next show create a
            // fresh one.
            scheduler = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        ImageView imageView = (ImageView) findViewById(R.id.progressDialogImg);
        if (imageView != null) {
            // Clearing first restarts the rotation from its first frame on every attach.
            imageView.clearAnimation();
            imageView.startAnimation(rotateAnimation);
        }

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ImageView imageView = (ImageView) findViewById(R.id.progressDialogImg);
        rotateAnimation.reset();
        rotateAnimation.cancel();
        if (imageView != null) {
            imageView.clearAnimation();
        }
        // Any detach also runs dismiss, so the timer stops along with the window.
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Also while the Activity is finishing, so that the window does not outlive it.
        stopTimer(this);
        if (activity != null)
            super.dismiss();
    }

    @Override
    public void cancel() {
        stopTimer(this);
        // Unlike dismiss, the base cancel is skipped while the Activity is finishing.
        if (activity != null && !activity.isFinishing())
            super.cancel();
    }

}
