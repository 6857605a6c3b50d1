/*
 * Alert dialogs that apply the app's language fonts to their whole window after being shown,
 * whether shown directly or through Builder.show().
 */
package coop.nddb.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;

import coop.nddb.utils.CommonUIUtility;

/**
 * Base class as AlertDialog holder.
 */
public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AlertDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public AlertDialog(Context context) {
        super(context);
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Done as create-then-show so the dialog's window is reachable; fonts are applied after
         * show(), once its views exist.
         */
        @Override
        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = create();
            dialog.show();

            // The decor view is the window root, so title, message and buttons are all covered.
            ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView();

            CommonUIUtility.setFont(dialog.getContext(), viewGroup);
            return dialog;
        }
    }

    /**
     * Runs on every show, so fonts are reapplied each time, unlike the once-only base Dialog.
     */
    @Override
    public void show() {
        super.show();

        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

        CommonUIUtility.setFont(getContext(), viewGroup);
    }
}
