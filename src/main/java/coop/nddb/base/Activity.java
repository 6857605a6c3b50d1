/*
 * Base for the app's screens. onCreate installs the crash-logging handler once per process,
 * setContentView applies language fonts to each inflated layout, onPostCreate restyles the
 * platform action bar title for non-English languages, and onStart and onStop start SynchService
 * whenever its static isExecuting flag is false.
 */
package coop.nddb.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentActivity;

import coop.nddb.sync.SynchService;
import coop.nddb.utils.CommonUIUtility;

/**
 * Base class as Activity holder.
 */
public abstract class Activity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CustomExceptionHandler saves the current default handler and forwards to it, so wrapping
        // again on each new activity would log one crash several times.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        String mLang = CommonUIUtility.getLanguage(this);

        // English keeps the platform font. The framework title view is looked up by resource name
        // and may be absent, hence the null check.
        if (!mLang.equalsIgnoreCase("English")) {
            int actionBarTitle = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
            TextView abTitle = (TextView) getWindow().findViewById(actionBarTitle);

            Typeface mTypeFace = CommonUIUtility.getTypeface(this, mLang);

            if (abTitle != null) {
                CommonUIUtility.setText(abTitle, mLang, mTypeFace);
                abTitle.setTypeface(mTypeFace);
            }
        }
    }

    /**
     * Final so subclasses cannot skip the font step; only this int overload applies it.
     */
    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        CommonUIUtility.setFont(this, viewGroup);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();

            // Any exception here, including one from super.onStart(), is printed and swallowed.
            if (!SynchService.isExecuting) {
                startService(new Intent(Activity.this, SynchService.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();

            if (!SynchService.isExecuting) {
                startService(new Intent(Activity.this, SynchService.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
