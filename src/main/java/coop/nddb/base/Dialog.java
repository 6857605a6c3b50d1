/*
 * Dialog that applies the app's language fonts to its window on the first show, or on the next
 * show after setTranslate(true).
 */
package coop.nddb.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;

import coop.nddb.utils.CommonUIUtility;

/**
 * Base class as Dialog holder.
 */
public class Dialog extends android.app.Dialog {

    /**
     * True until fonts have been applied.
     */
    private boolean mTranslate = true;

    public Dialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Dialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public Dialog(Context context) {
        super(context);
    }

    public void setTranslate(boolean translate) {
        mTranslate = translate;
    }

    @Override
    public void show() {
        super.show();

        if (mTranslate) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();

            CommonUIUtility.setFont(getContext(), viewGroup);
            // Cleared so later shows skip walking the view tree again; setTranslate(true)
            // re-enables it.
            mTranslate = false;
        }
    }
}
