/*
 * Shows an animal's status with a from date and a to date, and can offer a Select link that asks
 * the host activity to modify or delete the record. Arguments read in getValues decide both the
 * texts and whether editing is requested. setEditable turns on the header, dividers and link and
 * wires the click. The click calls modify_delete_Details on Elite_Animal_Identification_Activity.
 * When StringUtility.isNullString holds for the status and both dates, the link is hidden even if
 * editing was requested.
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
import coop.nddb.utils.StringUtility;

public class Elite_Animal_Identification_Modify_Delete_Fragment extends Fragment {
    /**
     * The isEditable entry is read as a boolean. The other three keys are read as Strings.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_ANIMALSTATUS = "AnimalStatus";
    public static final String PASS_FROMDATE = "FromDate";
    public static final String PASS_TODATE = "ToDate";

    //Layouts
    private View rootView;

    //Controls
    private View vwDividerHeaderModify;
    private View vwDividerModify;
    private TextView tvheaderModify;
    private TextView tvSelect;
    private TextView tvAnimalStatus;
    private TextView tvFromDate;
    private TextView tvToDate;

    //Values
    private boolean isEditable;
    private String valAnimalStatus;
    private String valFromDate;
    private String valToDate;
    private String valLactationNo;

    public Elite_Animal_Identification_Modify_Delete_Fragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_pt_elite_animal_identification_modify_delete_fragment, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvSelect = (TextView) rootView.findViewById(R.id.tvSelect);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
        tvAnimalStatus = (TextView) rootView.findViewById(R.id.tvAnimalStatus);
        tvFromDate = (TextView) rootView.findViewById(R.id.tvFromDate);
        tvToDate = (TextView) rootView.findViewById(R.id.tvToDate);

        // This must follow the seven lookups, because setEditable and setValues use every one of
        // those views.
        getValues();

    }

    private void getValues() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            // A missing isEditable key gives false, so a caller must pass true explicitly to get
            // the Select link.
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valAnimalStatus = getStringValueFromBundle(bundle, PASS_ANIMALSTATUS);
            valFromDate = getStringValueFromBundle(bundle, PASS_FROMDATE);
            valToDate = getStringValueFromBundle(bundle, PASS_TODATE);
        }
        setValues();
    }

    private String getStringValueFromBundle(Bundle bundle, String key) {
        if (bundle.containsKey(key))
        {
            return bundle.getString(key);
        }
        return "";
    }

    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key,false);
    }

    private void setValues() {
        setEditable(isEditable);
        tvAnimalStatus.setText(valAnimalStatus);
        tvFromDate.setText(valFromDate);
        tvToDate.setText(valToDate);

        // This check runs after setEditable(isEditable), so an empty record overrides the flag.
        // setEditable(false) hides only tvSelect, so the header and dividers stay as the first
        // call left them.
        if(StringUtility.isNullString(valAnimalStatus)&& StringUtility.isNullString(valFromDate)&&StringUtility.isNullString(valToDate)){
            setEditable(false);
        }
    }

    /**
     * A host can call this to refresh the view with new values. It follows the same order and the
     * same empty-record rule as the private setValues, and it needs the views bound by
     * onCreateView.
     */
    public void setValues(boolean isEditabled, String animalstatus, String fromdate,String todate, String lactationNo) {
        setEditable(isEditabled);
        tvAnimalStatus.setText(animalstatus);
        tvFromDate.setText(fromdate);
        tvToDate.setText(todate);

        if(StringUtility.isNullString(animalstatus)&& StringUtility.isNullString(fromdate) && StringUtility.isNullString(todate)){
            setEditable(false);
        }
    }

    /**
     * With true, this reveals the modify header, both dividers and the Select text, and it sets
     * the click listener. With false, it only makes tvSelect INVISIBLE, which keeps its space in
     * the layout.
     */
    public void setEditable(boolean isEditable) {
        if(isEditable) {
            tvheaderModify.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.VISIBLE);
            vwDividerHeaderModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
            // Each call with true sets a new listener that replaces the previous one, so repeated
            // calls do not stack handlers.
            registerClick();
        }
        else{
            tvSelect.setVisibility(View.INVISIBLE);
        }
    }

    private void registerClick() {
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentActivity objContext = getActivity();
                // The callback fires only when the fragment sits in an
                // Elite_Animal_Identification_Activity. Under any other host, or once detached so
                // that getActivity returns null, the click does nothing.
                if (objContext instanceof Elite_Animal_Identification_Activity)
                {
                    ((Elite_Animal_Identification_Activity) objContext).modify_delete_Details();
                }
            }
        });

    }

}
