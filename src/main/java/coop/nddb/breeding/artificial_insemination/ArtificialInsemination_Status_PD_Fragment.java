/*
 * Displays twelve string values from the fragment arguments as text in a status layout, blanking
 * the last insemination date when DateUtility.isDefaultDate flags it. onCreateView inflates the
 * layout, bindView looks up each TextView, and getValues copies the arguments into the val fields
 * before setValues writes them to the views. After creation, the host can refresh nine of the
 * views through the public setValues overload. It can refresh the days-since-insemination view
 * alone through setNumberOfDaysAfterLastInsemination. Both need the views bound first.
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

public class ArtificialInsemination_Status_PD_Fragment extends Fragment {

    /**
     * Matched by string value, so the spelling "CurrentLactaionNumber" must be kept.
     * PASS_NO_OF_ACTUAL_AI is the string "NoOfActualAIs", and it and the last three keys are the
     * same strings the AI status fragment reads.
     */
    public static final String PASS_VILLAGE = "Village";
    public static final String PASS_OWNER = "Owner";
    public static final String PASS_SPECIES = "Species";
    public static final String PASS_LAST_INSEMINATION_DATE = "LastInseminationDate";
    public static final String PASS_NUMBER_OF_DAYS_AFTER_LAST_INSEMINATION = "NumberOfDaysAfterLastInsemination";
    public static final String PASS_BULL_ID = "BullID";
    public static final String PASS_CURRENT_LACTAION_NUMBER = "CurrentLactaionNumber";
    public static final String PASS_NO_OF_ACTUAL_AI = "NoOfActualAIs";
    public static final String PASS_AI_TYPE = "AIType";
    public static final String ticketID = "ticketID";
    public static final String IS_SexSortedSemen = "SexSortedSemen";
    public static final String UniqueSeqNumber = "UniqueSeqNumber";


    private View rootView;
    private TextView tvBullID;
    private TextView tvVillage;
    private TextView tvOwner;
    private TextView tvSpecies;
    private TextView tvLastInseminationDate;
    private TextView tvNumberOfDaysAfterLastInsemination;
    private TextView tvCurrentLactationNumber;
    private TextView tvNoOfActualAIs;
    private TextView tvAIType;
    private TextView tvTicketNumber;
    private TextView tvSexSortedSemen;
    private TextView tvUniqueSeqNumber;

    /**
     * Each is "" when its key is absent, and all stay null when the fragment has no arguments.
     */
    private String valBullID;
    private String valVillage;
    private String valOwner;
    private String valSpecies;
    private String valLastInseminationDate;
    private String valNumberOfDaysAfterLastInsemination;
    private String valCurrentLactaionNumber;
    private String valNoOfActualAIs;
    private String valAIType;
    private String valticketID;
    private String valSexSortedSemen;
    private String valUniqueSeqNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_breeding_artificial_insemination_status_pd,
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
        // Bound to the view with id tvNumberOfDaysAfterLastAI, whose name differs from the
        // field's; a layout change must keep that id.
        tvNumberOfDaysAfterLastInsemination = (TextView) rootView
                .findViewById(R.id.tvNumberOfDaysAfterLastAI);
        tvCurrentLactationNumber = (TextView) rootView
                .findViewById(R.id.tvCurrentLactationNumber);
        tvNoOfActualAIs = (TextView) rootView.findViewById(R.id.tvNoOfActualAIs);
        tvAIType = (TextView) rootView.findViewById(R.id.tvAIType);
        tvTicketNumber = (TextView) rootView.findViewById(R.id.tvTicketNumber);
        tvSexSortedSemen = (TextView) rootView.findViewById(R.id.tvSexSortedSemen);
        tvUniqueSeqNumber = (TextView) rootView.findViewById(R.id.tvUniqueSeqNumber);

        getValues();
        setValues();
    }

    private void getValues() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            valBullID = getStringValueFromBundle(bundle, PASS_BULL_ID);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valLastInseminationDate = getStringValueFromBundle(bundle,
                    PASS_LAST_INSEMINATION_DATE);
            valNumberOfDaysAfterLastInsemination = getStringValueFromBundle(bundle,
                    PASS_NUMBER_OF_DAYS_AFTER_LAST_INSEMINATION);
            valCurrentLactaionNumber = getStringValueFromBundle(bundle,
                    PASS_CURRENT_LACTAION_NUMBER);
            valNoOfActualAIs = getStringValueFromBundle(bundle,
                    PASS_NO_OF_ACTUAL_AI);
            valAIType = getStringValueFromBundle(bundle, PASS_AI_TYPE);
            valticketID = getStringValueFromBundle(bundle, ticketID);
            valSexSortedSemen = getStringValueFromBundle(bundle, IS_SexSortedSemen);
            valUniqueSeqNumber = getStringValueFromBundle(bundle, UniqueSeqNumber);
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
        // Only this date is checked with DateUtility.isDefaultDate and blanked; every other value
        // is shown as stored.
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvNumberOfDaysAfterLastInsemination
                .setText(valNumberOfDaysAfterLastInsemination);
        tvCurrentLactationNumber.setText(valCurrentLactaionNumber);
        tvNoOfActualAIs.setText(valNoOfActualAIs);
        tvAIType.setText(valAIType);
        tvTicketNumber.setText(valticketID);
        tvSexSortedSemen.setText(valSexSortedSemen);
        tvUniqueSeqNumber.setText(valUniqueSeqNumber);

    }

    /**
     * Writes the given values straight to the views, with the same default-date blanking, but does
     * not keep them in the val fields. The ticket, sex-sorted semen and unique sequence views keep
     * their text. It throws if called before onCreateView has bound the views.
     */
    public void setValues(String valBullID, String valVillage, String valOwner,
                          String valSpecies, String valLastInseminationDate,
                          String valNumberOfDaysAfterLastInsemination,
                          String valCurrentLactaionNumber, String valNoOfActualAIs,
                          String valAIType) {
        tvBullID.setText(valBullID);
        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvNumberOfDaysAfterLastInsemination
                .setText(valNumberOfDaysAfterLastInsemination);
        tvCurrentLactationNumber.setText(valCurrentLactaionNumber);
        tvNoOfActualAIs.setText(valNoOfActualAIs);
        tvAIType.setText(valAIType);

    }

    /**
     * Stores the value as well as showing it, so valNumberOfDaysAfterLastInsemination matches the
     * view, which the bulk setter does not do.
     */
    public void setNumberOfDaysAfterLastInsemination(
            String valNumberOfDaysAfterLastInsemination) {
        this.valNumberOfDaysAfterLastInsemination = valNumberOfDaysAfterLastInsemination;
        tvNumberOfDaysAfterLastInsemination
                .setText(this.valNumberOfDaysAfterLastInsemination);
    }
}
