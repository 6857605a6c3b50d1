package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

/**
 * It provides view of some typing details and Modify option to opt.
 */
public class Typing_Details_Fragment extends Fragment {
    /**
     * Keys and values for bundle to define values to be passed.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_STATURE = "STATURE";
    public static final String PASS_LAST_TYPING_DATE = "LAST_TYPING_DATE";

    /**
     * Flag to state on editable status.
     */
    private boolean isEditable;

    /**
     * Layout view root of the fragment.
     */
    private View rootView;

    /**
     * Modify related components to hide or show.
     */
    private TextView tvheaderModify, tvModify;
    private View vwDividerHeaderModify, vwDividerModify;

    /**
     * Holds various details for typing.
     */
    private TextView tv_Stature, tv_Last_Typing_Date;

    /**
     * Holds values received through bundle argument values to set values.
     */
    private String valStature, valLast_typing_date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Defining layout for this fragment activity.
         */
        rootView = inflater.inflate(R.layout.activity_pt_typing_details_fragment, container, false);
        /**
         * Begin binding and other important activity for this fragment.
         */
        bindView();
        return rootView;
    }

    /**
     * Binding views and other important activity required for this fragment.
     */
    private void bindView() {
        /**
         * Binding major views.
         */
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        /**
         * Binding details typing views.
         */
        tv_Stature = (TextView) rootView.findViewById(R.id.tv_Stature);
        tv_Last_Typing_Date = (TextView) rootView.findViewById(R.id.tv_Last_Typing_Date);

        /**
         * Get values passed through bundle.
         */
        getValues();
    }

    /**
     * Getting values passed through bundle.
     */
    private void getValues() {
        Bundle bnd = getArguments();
        // Without arguments the fields keep their defaults, false and null, and setValues still
        // runs with them.
        if (bnd != null) {
            isEditable = getBooleanValueFromBundle(bnd, PASS_IS_EDITABLE);
            valStature = getStringValueFromBundle(bnd, PASS_STATURE);
            valLast_typing_date = getStringValueFromBundle(bnd, PASS_LAST_TYPING_DATE);
        }
        setValues();
    }

    /**
     * Get string value from bundle.
     *
     * @param bnd {@link Bundle} holds string value for its key.
     * @param key {@link String} key for respective its value.
     * @return {@link String} holds its respective value.
     */
    private String getStringValueFromBundle(Bundle bnd, String key) {
        // An absent key gives an empty string rather than null; a key stored with a null value
        // still returns null.
        return (bnd.containsKey(key)) ? bnd.getString(key) : "";
    }

    /**
     * Get boolean value from bundle.
     *
     * @param bnd {@link Bundle} holds boolean value for its key.
     * @param key {@link String} key for respective its value.
     * @return boolean value of its key.
     */
    private boolean getBooleanValueFromBundle(Bundle bnd, String key) {
        // Gives false when the key is missing, so the fragment shows as read-only by default.
        return bnd.getBoolean(key, false);
    }

    /**
     * Setting the recieved values from bundle.
     */
    private void setValues() {
        setEditable(isEditable);
        tv_Stature.setText(valStature);
        tv_Last_Typing_Date.setText(DateUtility.getFormatedDate(valLast_typing_date, "dd-MM-yyyy"));
    }

    /**
     * Setting the given values for the typing components.
     *
     * @param status       boolean flag to hold values show or hide typing modify fields.
     * @param Stature      {@link String} value of stature.
     * @param LastTypeDate {@link String} value of last typing date.
     */
    public void setValues(boolean status, String Stature, String LastTypeDate) {
        // Public refresh for the host; call it only after onCreateView has bound the views, since
        // it sets them directly.
        setEditable(status);
        tv_Stature.setText(Stature);
        tv_Last_Typing_Date.setText(DateUtility.getFormatedDate(LastTypeDate, "dd-MM-yyyy"));
    }


    /**
     * Determine if it's editable or not and change visibility accordingly.
     * also register listener if editable.
     *
     * @param editable flag, is true if its editable.
     */
    public void setEditable(boolean editable) {
        // Header, Modify label and both dividers always change visibility together.
        if (editable) {
            tvheaderModify.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            vwDividerHeaderModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvheaderModify.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
            vwDividerHeaderModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);
        }
        registerClick(editable);
    }

    /**
     * Register click listener according to its editable state.
     *
     * @param isEditable flag, is true if its editable.
     */
    private void registerClick(boolean isEditable) {
        // This only ever attaches a listener. When editable later turns false, an earlier listener
        // stays on tvModify, which is hidden instead.
        if (isEditable) {
            /**
             * Modify Details click for editing typing details.
             */
            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity fragParActiv = getActivity();
                    // Modify acts only when the host is a Typing_Activity; with any other host the
                    // tap does nothing.
                    if (fragParActiv instanceof Typing_Activity) {
                        ((Typing_Activity) fragParActiv).modify_delete_Details();
                    }
                }
            });
        }
    }
}
