/*
 * AlertDialog with a Builder that collects a title, a message, whether Back closes the dialog, and
 * up to two buttons, then applies them all in create(). Button labels are stored as string
 * resource ids and resolved only in create. A button whose id was never set stays 0 and is left
 * off the dialog.
 */
package com.lantera.shopmanager.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：标题、内容、确定与取消按钮，可设置能否用返回键关闭
 */
public class MAlertDialog extends AlertDialog {

    protected MAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Defaults to true, so a dialog closes on Back unless setCanBack(false) is called.
         */
        private boolean canBack = true;
        private int positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCanBack(boolean canBack) {
            this.canBack = canBack;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public MAlertDialog create() {
            MAlertDialog dialog = new MAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(canBack);
            // 0 is never a valid resource id, so it stands for "no button". A null listener is
            // allowed, and the button then only dismisses the dialog.
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText), positiveListener);
            }
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText), negativeListener);
            }
            return dialog;
        }
    }
}
