/*
 * Displays a set of string values, passed in as fragment arguments, as text in a status layout.
 * When the caller allows editing, it also shows a Modify control that calls back into the hosting
 * activity. onCreateView inflates the layout, then bindView looks up every view, getValues copies
 * the arguments into the val fields, and setValues writes them out. The isEditable flag is shared
 * by setEditable, disableEditable and isEditable(), and decides whether the Modify header, text
 * and dividers are visible. The public setValues overload and disableEditable touch the views
 * directly, so they work only after onCreateView has run.
 */
package coop.nddb.breeding.artificial_insemination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

public class ArtificialInsemination_Status_AI_Fragment extends Fragment {

    /**
     * Argument keys, matched by their string values, so the spelling "CurrentLactaionNumber" must
     * stay as it is. "LastPDDate" is also read by the PT status fragment, and "NoOfActualAIs",
     * "ticketID", "SexSortedSemen" and "UniqueSeqNumber" by the PD status fragment.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_OWNER = "Owner";
    public static final String PASS_VILLAGE = "Village";
    public static final String PASS_SPECIES = "Species";
    public static final String PASS_LASTINSEMINATIONDATE = "LastInseminationDate";
    public static final String PASS_BULLNUMBER = "BullNumber";
    public static final String PASS_LASTPDDATE = "LastPDDate";
    public static final String PASS_CURRENTLACTAIONNUMBER = "CurrentLactaionNumber";
    public static final String PASS_NOOFACTUALAIS = "NoOfActualAIs";
    public static final String PASS_DAMID = "DamID";
    public static final String PASS_TOTALAICOUNT = "TotalAICount";
    public static final String PASS_BREED = "Breed";
    public static final String ticketID = "ticketID";
    public static final String IS_SexSortedSemen = "SexSortedSemen";
    public static final String UniqueSeqNumber = "UniqueSeqNumber";

    /**
     * Null until onCreateView inflates it, and every view lookup in bindView depends on it.
     */
    private View rootView;

    /**
     * Stays false when the key or the whole arguments bundle is missing, and false hides the
     * Modify controls.
     */
    private boolean isEditable;
    private TextView tvVillage;
    private TextView tvOwner;
    private TextView tvSpecies;
    private TextView tvLastInseminationDate;
    private TextView tvBullNumber;
    private TextView tvLastPDDate;
    private TextView tvCurrentLactaionNumber;
    private TextView tvNoOfActualAIs;
    private TextView tvDamID;
    private TextView tvTotalAICount;
    private TextView tvBreed;
    private TextView tvheaderModify;
    private TextView tvModify;
    private TextView tvTicketNumber;
    private TextView tvSexSorted;
    private TextView tvUinqueCode;

    private View vwDividerHeaderModify;
    private View vwDividerModify;

    /**
     * Each is "" when its key is absent, and all stay null when the fragment has no arguments.
     */
    private String valVillage;
    private String valOwner;
    private String valSpecies;
    private String valLastInseminationDate;
    private String valBullNumber;
    private String valLastPDDate;
    private String valCurrentLactaionNumber;
    private String valNoOfActualAIs;
    private String valDamID;
    private String valTotalAICount;
    private String valBreed;
    private String valticketID;
    private String valIS_SexSortedSemen;
    private String valUniqueSeqNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_breeding_artificial_insemination_status_test,
                container, false);
        bindView();
        return rootView;
    }

    /**
     * Must run after rootView is set. An id that is not in the inflated layout leaves its field
     * null, and the later setText would throw.
     */
    private void bindView() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);

        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

        tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
        tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);
        tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
        tvLastInseminationDate = (TextView) rootView
                .findViewById(R.id.tvLastInseminationDate);
        tvBullNumber = (TextView) rootView.findViewById(R.id.tvBullNumber);
        tvLastPDDate = (TextView) rootView.findViewById(R.id.tvLastPDDate);
        tvCurrentLactaionNumber = (TextView) rootView
                .findViewById(R.id.tvCurrentLactaionNumber);
        tvNoOfActualAIs = (TextView) rootView.findViewById(R.id.tvNoOfActualAIs);
        tvDamID = (TextView) rootView.findViewById(R.id.tvDamID);
        tvTotalAICount = (TextView) rootView.findViewById(R.id.tvTotalAICount);
        tvBreed = (TextView) rootView.findViewById(R.id.tvBreed);
        tvTicketNumber = (TextView) rootView.findViewById(R.id.tvTicketNumber);
        tvSexSorted = (TextView) rootView.findViewById(R.id.tvSexSorted);
        tvUinqueCode = (TextView) rootView.findViewById(R.id.tvUinqueCode);

        getValues();
        setValues();
    }

    private void getValues() {
        // getArguments is null when the fragment was built without setArguments; the reads are
        // then skipped and isEditable keeps its current value.
        Bundle bundle = getArguments();

        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
            valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
            valLastInseminationDate = getStringValueFromBundle(bundle,
                    PASS_LASTINSEMINATIONDATE);
            valBullNumber = getStringValueFromBundle(bundle, PASS_BULLNUMBER);
            valLastPDDate = getStringValueFromBundle(bundle, PASS_LASTPDDATE);
            valCurrentLactaionNumber = getStringValueFromBundle(bundle,
                    PASS_CURRENTLACTAIONNUMBER);
            valNoOfActualAIs = getStringValueFromBundle(bundle, PASS_NOOFACTUALAIS);
            valDamID = getStringValueFromBundle(bundle, PASS_DAMID);
            valTotalAICount = getStringValueFromBundle(bundle, PASS_TOTALAICOUNT);
            valBreed = getStringValueFromBundle(bundle, PASS_BREED);
            valticketID = getStringValueFromBundle(bundle, ticketID);
            valIS_SexSortedSemen = getStringValueFromBundle(bundle, IS_SexSortedSemen);
            valUniqueSeqNumber = getStringValueFromBundle(bundle, UniqueSeqNumber);
        }

        setValues();
    }

    /**
     * An absent key gives "", which shows as blank text. A key that is present but holds null or a
     * non-String makes Bundle.getString return null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        String value = "";
        if (bundle.containsKey(key))
            value = bundle.getString(key);

        return value;
    }

    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        // A missing key or a non-boolean value yields false, the non-editable state.
        return bundle.getBoolean(key, false);
    }

    private void setValues() {
        setEditable(isEditable);

        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        // A date for which DateUtility.isDefaultDate is true is shown as empty text; the last PD
        // date two lines down is treated the same way.
        tvLastInseminationDate.setText(DateUtility.isDefaultDate(valLastInseminationDate) ? "" : valLastInseminationDate);
        tvBullNumber.setText(valBullNumber);
        tvLastPDDate.setText(DateUtility.isDefaultDate(valLastPDDate) ? "" : valLastPDDate);
        tvCurrentLactaionNumber.setText(valCurrentLactaionNumber);
        tvNoOfActualAIs.setText(valNoOfActualAIs);
        tvDamID.setText(valDamID);
        tvTotalAICount.setText(valTotalAICount);
        tvBreed.setText(valBreed);
        tvTicketNumber.setText(valticketID);
        tvSexSorted.setText(valIS_SexSortedSemen);
        tvUinqueCode.setText(valUniqueSeqNumber);
    }

    /**
     * Writes the given values straight to the views without storing them in the val fields. Dates
     * are shown as passed, without the isDefaultDate blanking, and the ticket, sex-sorted and
     * unique code views keep their text. It throws if called before onCreateView has bound the
     * views.
     */
    public void setValues(boolean isEditable, String valVillage,
                          String valOwner, String valSpecies,
                          String valLastInseminationDate, String valBullNumber,
                          String valLastPDDate, String valCurrentLactaionNumber,
                          String valNoOfActualAIs, String valDamID,
                          String valTotalAICount, String valBreed) {
        this.isEditable = isEditable;
        setEditable(isEditable);
        tvVillage.setText(valVillage);
        tvOwner.setText(valOwner);
        tvSpecies.setText(valSpecies);
        tvLastInseminationDate.setText(valLastInseminationDate);
        tvBullNumber.setText(valBullNumber);
        tvLastPDDate.setText(valLastPDDate);
        tvCurrentLactaionNumber.setText(valCurrentLactaionNumber);
        tvNoOfActualAIs.setText(valNoOfActualAIs);
        tvDamID.setText(valDamID);
        tvTotalAICount.setText(valTotalAICount);
        tvBreed.setText(valBreed);

    }

    /**
     * When not editable, it hides all four Modify views and returns before registerClick, so that
     * path attaches no listener. When editable, it shows them and sets a new listener, which
     * replaces any earlier one on tvModify.
     */
    private void setEditable(boolean isEditable) {

        this.isEditable = isEditable;

        if (!isEditable) {

            tvheaderModify.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);

            vwDividerHeaderModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);

            return;
        }


        tvheaderModify.setVisibility(View.VISIBLE);
        tvModify.setVisibility(View.VISIBLE);

        vwDividerHeaderModify.setVisibility(View.VISIBLE);
        vwDividerModify.setVisibility(View.VISIBLE);

        registerClick();
    }

    /**
     * Turns editing off without hiding anything: tvModify stays visible but disabled, so taps do
     * nothing, and the listener stays attached. A later setEditable(true) shows the controls again
     * but does not re-enable tvModify.
     */
    public void disableEditable() {

        this.isEditable = false;

        tvModify.setEnabled(false);

    }

    public boolean isEditable() {
        return isEditable;
    }

    private void registerClick() {
        tvModify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Either fill-details screen may host this fragment
                FragmentActivity activity = getActivity();
                // The host is looked up at click time, and the lite package's activity is tested
                // first. Any other host, or a null activity after detach, makes the tap do
                // nothing.
                if (activity instanceof coop.nddb.breeding.artificial_insemination.lite.ArtificialInsemination_FillDetails_Activity)
                    ((coop.nddb.breeding.artificial_insemination.lite.ArtificialInsemination_FillDetails_Activity) activity).modifyDetails();
                else if (activity instanceof ArtificialInsemination_FillDetails_Activity)
                    ((ArtificialInsemination_FillDetails_Activity) activity).modifyDetails();
            }
        });
    }
}
