/*
 * Fragment base that applies the app's language fonts to its view tree once the view is created.
 */
package coop.nddb.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coop.nddb.utils.CommonUIUtility;

/**
 * Base class as Fragment holder.
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view must be a ViewGroup or the cast throws ClassCastException.
        CommonUIUtility.setFont(getActivity(), (ViewGroup) view);
    }
}
