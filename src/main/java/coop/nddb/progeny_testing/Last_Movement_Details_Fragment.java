/*
 * Shows an animal's last movement, its status date and movement type, with an optional modify
 * control. On view creation the layout is inflated, the views are bound, the arguments are read
 * under the PASS_ keys and the text is set, in that order. The public setValues lets a host
 * replace the text and editability later. setEditable both toggles visibility and manages the
 * click listener, which forwards taps to a Male_Calf_Procurement_Activity host.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Last_Movement_Details_Fragment extends Fragment {

    /**
     * Argument keys for the Bundle that creates this fragment; getValues looks them up by exactly
     * these names.
     */
    public static final String PASS_STATUSDATE = "StatusDate";
    public static final String PASS_MOVEMENTTYPE = "MovementType";
    public static final String PASS_IS_EDITABLE = "isEditable";

    private boolean isEditable;
    private String valStatusDate, valMovementType;
    private View rootView;
    private TextView tv_StatusDate,tv_MovementType,tvModify,tvheaderModify;
    private View vwDividerHeaderModify;
    private View vwDividerModify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without being attached; the fragment system adds it to the
        // container.
        rootView = inflater
                .inflate(R.layout.activity_pt_last_movement_details_fragment,
                        container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        tv_StatusDate = (TextView) rootView.findViewById(R.id.tv_StatusDate);
        tv_MovementType = (TextView) rootView.findViewById(R.id.tv_MovementType);
        getValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();
        // With no arguments the values stay null and isEditable false, so the modify views start
        // hidden.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valStatusDate = getStringValueFromBundle(bundle, PASS_STATUSDATE);
            valMovementType = getStringValueFromBundle(bundle, PASS_MOVEMENTTYPE);
        }
        setValues();
    }

    /**
     * Returns "" for a missing key; a key present with a null value still yields null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        return value;
    }

    /**
     * A missing key or a non-boolean entry both give false.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        boolean value = false;
        value = bundle.getBoolean(key, false);
        return value;
    }

    private void setValues() {
        setEditable(isEditable);
        tv_StatusDate.setText(valStatusDate);
        tv_MovementType.setText(valMovementType);
    }

    /**
     * The value passed as Location is what appears in the status date view.
     */
    public void setValues(boolean isEditable, String Location, String MovementType) {
        setEditable(isEditable);
        tv_StatusDate.setText(Location);
        tv_MovementType.setText(MovementType);
    }

    /**
     * With false the modify views are hidden and any listener installed earlier is removed.
     */
    public void setEditable(boolean isEditable) {
        if (isEditable) {
            tvheaderModify.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            vwDividerHeaderModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvheaderModify.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
            vwDividerHeaderModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);
            tvModify.setOnClickListener(null);
        }
        // Called in both branches; with false, registerClick installs nothing, so only the null
        // listener set above remains.
        registerClick(isEditable);
    }

    private void registerClick(boolean isEditable) {
        if(isEditable) {
            tvModify.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentActivity ac = getActivity();
                    // The edit callback runs only when the host is a
                    // Male_Calf_Procurement_Activity; any other host, or none, makes the tap a
                    // no-op.
                    if (ac instanceof Male_Calf_Procurement_Activity) {
                        ((Male_Calf_Procurement_Activity) ac).edit_Details();
                    }
                }
            });
        }
    }
}
