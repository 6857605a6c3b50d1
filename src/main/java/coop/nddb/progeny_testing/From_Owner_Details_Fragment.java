/*
 * Shows an owner's name and location as six read-only texts: state, district, tehsil, village and
 * hamlet. On view creation, bindView hides the modify header, Modify text and dividers. bindView
 * then locates the value views and calls getValues, which copies the arguments into the val fields
 * and displays them through setValues. A host can call the public setValues later to overwrite
 * what is shown.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class From_Owner_Details_Fragment extends Fragment {
    /**
     * These keys must match those the caller puts into the arguments. isEditable is a boolean, and
     * the rest are Strings.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_OWNERNAME = "OwnerName";
    public static final String PASS_STATE = "State";
    public static final String PASS_DISTRICT = "District";
    public static final String PASS_TEHSIL = "Tehsil";
    public static final String PASS_VILLAGE = "Village";
    public static final String PASS_HAMLET = "Hamlet";


    //Layouts
    private View rootView;

    //Controls
    private View vwDividerHeaderModify;

    private View vwDividerModify;
    private TextView tvheaderModify;

    private TextView tvModify;
    private TextView tv_OwnerName;
    private TextView tv_State;
    private TextView tv_District;
    private TextView tv_Tehsil;
    private TextView tv_Village;
    private TextView tv_Hamlet;

    //Values
    private boolean isEditable;
    private String valOwnerName;
    private String valState;
    private String valDistrict;
    private String valTehsil;
    private String valVillage;
    private String valHamlet;


    public From_Owner_Details_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_pt_from_owner_details_fragment, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {


        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
        // The modify controls are set to GONE, not INVISIBLE, so the owner details move up into
        // their space. Nothing in this class shows them again.
        tvheaderModify.setVisibility(View.GONE);
        tvModify.setVisibility(View.GONE);
        vwDividerHeaderModify.setVisibility(View.GONE);
        vwDividerModify.setVisibility(View.GONE);

        // getValues is called only after these six views are found, because its setValues call
        // writes into all of them.
        tv_OwnerName = (TextView) rootView.findViewById(R.id.tv_OwnerName);
        tv_State = (TextView) rootView.findViewById(R.id.tv_State);
        tv_District = (TextView) rootView.findViewById(R.id.tv_District);
        tv_Tehsil = (TextView) rootView.findViewById(R.id.tv_Tehsil);
        tv_Village = (TextView) rootView.findViewById(R.id.tv_Village);
        tv_Hamlet = (TextView) rootView.findViewById(R.id.tv_Hamlet);
        getValues();

    }

    private void getValues() {
        Bundle bundle = getArguments();
        // A null bundle skips every read, leaving isEditable false and the strings null. The views
        // then show empty text.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valOwnerName = getStringValueFromBundle(bundle, PASS_OWNERNAME);
            valState = getStringValueFromBundle(bundle, PASS_STATE);
            valDistrict = getStringValueFromBundle(bundle, PASS_DISTRICT);
            valTehsil = getStringValueFromBundle(bundle, PASS_TEHSIL);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valHamlet = getStringValueFromBundle(bundle, PASS_HAMLET);
        }
        setValues();
    }

    /**
     * Returns "" when the key is absent. A key present with a null or non-String value returns
     * null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return "";
    }

    /**
     * Returns false when the key is absent or holds a non-boolean value.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key, false);
    }

    /**
     * This writes each val field into the view bound for the same key.
     */
    private void setValues() {
        tv_OwnerName.setText(valOwnerName);
        tv_State.setText(valState);
        tv_District.setText(valDistrict);
        tv_Tehsil.setText(valTehsil);
        tv_Village.setText(valVillage);
        tv_Hamlet.setText(valHamlet);
    }

    /**
     * Sets the six texts directly and leaves the val fields as they are. It requires the views
     * from onCreateView. A later rebuild of the view shows the argument values again, not these.
     */
    public void setValues(boolean isEditable, String OwnerName, String State, String District,
                          String Tehsil, String Village, String Hamlet) {

        tv_OwnerName.setText(OwnerName);
        tv_State.setText(State);
        tv_District.setText(District);
        tv_Tehsil.setText(Tehsil);
        tv_Village.setText(Village);
        tv_Hamlet.setText(Hamlet);
    }

}
