/*
 * Shows the read-only growth-monitoring details of an animal (village, owner, species, last
 * monitoring date, length, girth, weight, birth date) and, when allowed, a modify control. On view
 * creation the layout is inflated, the views are looked up, the fragment arguments are read under
 * the PASS_ keys and the text is filled in, in that order. A host can later push new values
 * through the public setValues. Tapping modify calls back into the hosting GrowthMonitoring
 * activity.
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

public class GrowthMonitoring_Fragment extends Fragment {

    /**
     * Argument keys a caller must use when building this fragment's Bundle; the names must match
     * those read in getValues.
     */
    public static final String PASS_VILLAGE = "village";
    public static final String PASS_OWNER = "owner";
    public static final String PASS_SPECIES = "species";
    public static final String PASS_LAST_GROWTH_MONITORING_DATE = "last_growthmonitoring_date";
    public static final String PASS_Length = "length";
    public static final String PASS_GIRTH = "girth";
    public static final String PASS_WEIGHT = "weight";
    public static final String PASS_BIRTH_DATE = "birthdate";
    public static final String PASS_IS_EDITABLE = "isEditable";

    private boolean isEditable;
    private String valVillage, valOwner, valSpecies, valLast_Growth_Monitoring_Date, valLength,
            valGirth, valWeight, valBirthDate;
    private View rootView;
    private TextView tvVillage, tvOwnerName, tvSpecies, tvLastGrowthMonitoringDate, tvLength,
            tvGirth, tvWeight, tvBirthDate, tvheaderModify, tvModify;
    private View vwDividerHeaderModify;
    private View vwDividerModify;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the fragment system attach the view to the container itself.
        rootView = inflater
                .inflate(R.layout.activity_pt_growth_monitoring_details,
                        container, false);
        // Views must be bound before values are set, because setValues writes straight into these
        // TextView fields.
        bindView();
        return rootView;
    }

    private void bindView() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
        tvOwnerName = (TextView) rootView.findViewById(R.id.tvOwnerName);
        tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
        tvLastGrowthMonitoringDate = (TextView) rootView
                .findViewById(R.id.tvLastGrowthMonitoringDate);
        tvLength = (TextView) rootView.findViewById(R.id.tvLength);
        tvGirth = (TextView) rootView.findViewById(R.id.tvGirth);
        tvWeight = (TextView) rootView.findViewById(R.id.tvWeight);
        tvBirthDate = (TextView) rootView.findViewById(R.id.tvBirthDate);
        getValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();
        // Without arguments every val field stays null and isEditable stays false, so the modify
        // views are hidden and the labels are set with null.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valLast_Growth_Monitoring_Date = getStringValueFromBundle(bundle, PASS_LAST_GROWTH_MONITORING_DATE);
            valLength = getStringValueFromBundle(bundle, PASS_Length);
            valGirth = getStringValueFromBundle(bundle, PASS_GIRTH);
            valWeight = getStringValueFromBundle(bundle, PASS_WEIGHT);
            valBirthDate = getStringValueFromBundle(bundle, PASS_BIRTH_DATE);
        }
        setValues();
    }

    /**
     * An absent key gives an empty string, but a key stored with a null value still returns null.
     * For example, a Bundle without "owner" yields "" for valOwner.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        return value;
    }

    /**
     * Bundle.getBoolean returns the false default both when the key is missing and when it holds a
     * non-boolean value.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        boolean value = false;
        value = bundle.getBoolean(key, false);
        return value;
    }

    private void setValues() {
        // The visibility of the modify views is decided before any text is written.
        setEditable(isEditable);
        tvVillage.setText(valVillage);
        tvOwnerName.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tvLastGrowthMonitoringDate.setText(valLast_Growth_Monitoring_Date);
        tvLength.setText(valLength);
        tvGirth.setText(valGirth);
        tvWeight.setText(valWeight);
        tvBirthDate.setText(valBirthDate);
    }

    /**
     * Lets the host refresh the display after creation. It writes to views bound in onCreateView,
     * so it must not be called before that has run.
     */
    public void setValues(boolean isEditable, String Village, String Owner, String Species, String Last_Growth_Monitoring_Date,
                          String Length, String Girth, String Weight, String BirthDate) {
        setEditable(isEditable);
        tvVillage.setText(Village);
        tvOwnerName.setText(Owner);
        tvSpecies.setText(Species);
        tvLastGrowthMonitoringDate.setText(Last_Growth_Monitoring_Date);
        tvLength.setText(Length);
        tvGirth.setText(Girth);
        tvWeight.setText(Weight);
        tvBirthDate.setText(BirthDate);
    }

    /**
     * Passing true shows the modify header, button and both dividers and installs the click
     * listener. Passing false only hides them and installs no listener.
     */
    public void setEditable(boolean isEditable) {
        if (isEditable) {
            tvheaderModify.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            vwDividerHeaderModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
            registerClick();
        } else {
            tvheaderModify.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
            vwDividerHeaderModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);
        }
    }

    private void registerClick() {
        // Each call replaces any earlier listener on tvModify, so repeated setEditable(true) calls
        // do not stack handlers.
        tvModify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentActivity ac = getActivity();
                // Outside a GrowthMonitoring host, or when detached and getActivity returns null,
                // the tap does nothing.
                if (ac instanceof GrowthMonitoring) {
                    ((GrowthMonitoring) ac).modifyDetails();
                }
            }
        });
    }
}
