/*
 * Displays nine string values, passed as fragment arguments under the PASS_ keys, as text in a
 * status layout. onCreateView inflates the layout and bindView finds each TextView. Then getValues
 * copies the arguments into the val fields and setValues writes them out, showing the last
 * insemination date blank when DateUtility.isDefaultDate accepts it. After creation, the host can
 * update the views through the public setValues overload or setGestationDays; both need the views
 * to be bound first.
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

public class ArtificialInsemination_Status_Calving_Fragment extends Fragment {

    /**
     * Matched by string value, so callers must use these exact strings, including
     * "CurrentLactaionNumber", even though the matching field and view are spelled "Lactation".
     */
    public static final String PASS_VILLAGE = "Village";
    public static final String PASS_OWNER = "Owner";
    public static final String PASS_SPECIES = "Species";
    public static final String PASS_LAST_INSEMINATION_DATE = "LastInseminationDate";
    public static final String PASS_GESTATION_DAYS = "GestationDays";
    public static final String PASS_BULL_ID = "BullID";
    public static final String PASS_CURRENT_LACTAION_NUMBER = "CurrentLactaionNumber";
    public static final String PASS_NO_OF_ABORTION = "NoOfAbortion";
    public static final String PASS_DAM_ID = "DamID";

    private View rootView;
    private TextView tvBullID;
    private TextView tvVillage;
    private TextView tvOwner;
    private TextView tvSpecies;
    private TextView tvLastInseminationDate;
    private TextView tvGestationDays;
    private TextView tvCurrentLactationNumber;
    private TextView tvNoOfAbortion;
    private TextView tvDamID;

    /**
     * Each is "" when its key is absent from the arguments.
     */
    private String valBullID;
    private String valVillage;
    private String valOwner;
    private String valSpecies;
    private String valLastInseminationDate;
    private String valGestationDays;
    private String valCurrentLactationNumber;
    private String valNoOfAbortion;
    private String valDamID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_breeding_artificial_insemination_status_calving,
                container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tvBullID = (TextView) rootView.findViewById(R.id.tvBullID);
        tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
        tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);
        tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
        tvLastInseminationDate = (TextView) rootView
                .findViewById(R.id.tvLastInseminationDate);
        tvGestationDays = (TextView) rootView
                .findViewById(R.id.tvGestationDays);
        tvCurrentLactationNumber = (TextView) rootView
                .findViewById(R.id.tvCurrentLactationNumber);
        tvNoOfAbortion = (TextView) rootView.findViewById(R.id.tvNoOfAbortion);
        tvDamID = (TextView) rootView.findViewById(R.id.tvDamID);

        getValues();
        setValues();
    }

    private void getValues() {
        // A fragment created without arguments skips every read, so all val fields keep null.
        Bundle bundle = getArguments();

        if (bundle != null) {

            valBullID = getStringValueFromBundle(bundle, PASS_BULL_ID);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valLastInseminationDate = getStringValueFromBundle(bundle,
                    PASS_LAST_INSEMINATION_DATE);
            valGestationDays = getStringValueFromBundle(bundle,
                    PASS_GESTATION_DAYS);
            valCurrentLactationNumber = getStringValueFromBundle(bundle,
                    PASS_CURRENT_LACTAION_NUMBER);
            valNoOfAbortion = getStringValueFromBundle(bundle,
                    PASS_NO_OF_ABORTION);
            valDamID = getStringValueFromBundle(bundle, PASS_DAM_ID);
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

        tvBullID.setText(valBullID);
        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        // Shows the date as empty text when DateUtility.isDefaultDate flags it, otherwise as
        // stored.
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvGestationDays.setText(valGestationDays);
        tvCurrentLactationNumber.setText(valCurrentLactationNumber);
        tvNoOfAbortion.setText(valNoOfAbortion);
        tvDamID.setText(valDamID);

    }

    /**
     * Writes the given values straight to the views, with the same default-date blanking as the
     * no-argument version, but does not save them in the val fields. It throws if called before
     * onCreateView has bound the views.
     */
    public void setValues(String valBullID, String valVillage, String valOwner,
                          String valSpecies, String valLastInseminationDate,
                          String valGestationDays, String valCurrentLactationNumber,
                          String valNoOfAbortion, String valDamID) {

        tvBullID.setText(valBullID);
        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvGestationDays.setText(valGestationDays);
        tvCurrentLactationNumber.setText(valCurrentLactationNumber);
        tvNoOfAbortion.setText(valNoOfAbortion);
        tvDamID.setText(valDamID);

    }

    /**
     * Unlike the bulk setter, this keeps the value in valGestationDays as well as showing it, so
     * the field and the view agree.
     */
    public void setGestationDays(String valGestationDays) {
        this.valGestationDays = valGestationDays;
        tvGestationDays.setText(this.valGestationDays);
    }

}
