/*
 * Displays five string values from the fragment arguments (village, owner, species and two dates)
 * as text. Either date is shown blank when DateUtility.isDefaultDate flags it. onCreateView
 * inflates the layout and bindView finds the TextViews, then getValues and setValues copy the
 * arguments into the val fields and out to the views.
 */
package coop.nddb.breeding.artificial_insemination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

public class ArtificialInsemination_Status_Fragment_PT extends Fragment {

    /**
     * Matched by string value against what the caller stores; these are the same strings the AI
     * status fragment reads for the same data.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_OWNER = "Owner";
    public static final String PASS_VILLAGE = "Village";
    public static final String PASS_SPECIES = "Species";
    public static final String PASS_LASTINSEMINATIONDATE = "LastInseminationDate";
    public static final String PASS_LASTPDDATE = "LastPDDate";

    private View rootView;

    private boolean isEditable;
    private TextView tvVillage;
    private TextView tvOwner;
    private TextView tvSpecies;
    private TextView tvLastInseminationDate;
    private TextView tvLastPDDate;

    private String valVillage;
    private String valOwner;
    private String valSpecies;
    private String valLastInseminationDate;
    private String valLastPDDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_breeding_artificial_insemination_status_pt,
                container, false);
        bindView();
        return rootView;
    }

    private void bindView() {

        tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
        tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);
        tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
        tvLastInseminationDate = (TextView) rootView
                .findViewById(R.id.tvLastInseminationDate);
        tvLastPDDate = (TextView) rootView.findViewById(R.id.tvLastPDDate);


        getValues();
        setValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Stays false when the key is missing; without any arguments, every field here keeps
            // its default.
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valLastInseminationDate = getStringValueFromBundle(bundle,
                    PASS_LASTINSEMINATIONDATE);
            valLastPDDate = getStringValueFromBundle(bundle, PASS_LASTPDDATE);

        }

        setValues();
    }

    /**
     * An absent key gives "". A key that is present but holds null or a non-String makes
     * Bundle.getString return null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle.containsKey(key))
            value = bundle.getString(key);

        return value;
    }

    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key, false);
    }

    private void setValues() {

        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        // Both dates go through DateUtility.isDefaultDate and show as empty text when it returns
        // true.
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvLastPDDate.setText(DateUtility.isDefaultDate(valLastPDDate) ? "" : valLastPDDate);
    }

    /**
     * Writes the given texts straight to the views, without storing them and without the
     * default-date blanking. The views must already be bound by onCreateView or these calls throw.
     */
    public void setValues(boolean isEditable, String valVillage,
                          String valOwner, String valSpecies,
                          String valLastInseminationDate, String valLastPDDate) {
        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tvLastInseminationDate.setText(valLastInseminationDate);
        tvLastPDDate.setText(valLastPDDate);

    }


}
