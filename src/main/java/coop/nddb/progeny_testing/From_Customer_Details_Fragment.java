/*
 * Shows a customer's name and location as seven read-only texts: subcentre, state, district,
 * tehsil, village and hamlet. onCreateView inflates the layout, and bindView first hides the
 * modify header, the Modify text and both dividers. bindView then finds the seven value views and
 * calls getValues, which reads the arguments and has setValues write them out. The public
 * setValues lets a host replace the texts once the view exists.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class From_Customer_Details_Fragment extends Fragment {
    /**
     * The isEditable entry is read as a boolean and every other key as a String. A caller must use
     * these exact names, or that field shows an empty string.
     */
    public static final String PASS_IS_EDITABLE = "isEditable";
    public static final String PASS_CUSTOMERNAME = "CustomerName";
    public static final String PASS_SUBCENTRE = "Subcentre";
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
    private TextView tv_Customer_Name;
    private TextView tv_Subcentre;
    private TextView tv_State;
    private TextView tv_District;
    private TextView tv_Tehsil;
    private TextView tv_Village;
    private TextView tv_Halmet;

    //Values
    private boolean isEditable;
    private String valCustomerName;
    private String valSubcentre;
    private String valState;
    private String valDistrict;
    private String valTehsil;
    private String valVillage;
    private String valHamlet;


    public From_Customer_Details_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_pt_from_customer_details_fragment, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {


        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify = (TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
        // The modify header, link and dividers are set to GONE each time the view is created, so
        // they take no layout space. Nothing in this class makes them visible again.
        tvheaderModify.setVisibility(View.GONE);
        tvModify.setVisibility(View.GONE);
        vwDividerHeaderModify.setVisibility(View.GONE);
        vwDividerModify.setVisibility(View.GONE);

        // These seven lookups must come before getValues, because its setValues call writes into
        // each of them.
        tv_Customer_Name = (TextView) rootView.findViewById(R.id.tv_Customer_Name);
        tv_Subcentre = (TextView) rootView.findViewById(R.id.tv_Subcentre);
        tv_State = (TextView) rootView.findViewById(R.id.tv_State);
        tv_District = (TextView) rootView.findViewById(R.id.tv_District);
        tv_Tehsil = (TextView) rootView.findViewById(R.id.tv_Tehsil);
        tv_Village = (TextView) rootView.findViewById(R.id.tv_Village);
        tv_Halmet = (TextView) rootView.findViewById(R.id.tv_Halmet);
        getValues();

    }

    private void getValues() {
        Bundle bundle = getArguments();
        // Without arguments every read is skipped. setValues still runs and gives each view null
        // text, which shows as empty.
        if (bundle != null) {
            isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
            valCustomerName = getStringValueFromBundle(bundle, PASS_CUSTOMERNAME);
            valSubcentre = getStringValueFromBundle(bundle, PASS_SUBCENTRE);
            valState = getStringValueFromBundle(bundle, PASS_STATE);
            valDistrict = getStringValueFromBundle(bundle, PASS_DISTRICT);
            valTehsil = getStringValueFromBundle(bundle, PASS_TEHSIL);
            valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
            valHamlet = getStringValueFromBundle(bundle, PASS_HAMLET);
        }
        setValues();
    }

    /**
     * Returns "" for a key that was never put. A key put with a null String, or mapped to a
     * non-String value, returns null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return "";
    }

    /**
     * Returns false for a missing key or a non-boolean value, so editing is off unless the caller
     * puts true.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key, false);
    }

    /**
     * Each val field goes to the view bound for the same key in bindView.
     */
    private void setValues() {
        tv_Customer_Name.setText(valCustomerName);
        tv_Subcentre.setText(valSubcentre);
        tv_State.setText(valState);
        tv_District.setText(valDistrict);
        tv_Tehsil.setText(valTehsil);
        tv_Village.setText(valVillage);
        tv_Halmet.setText(valHamlet);
    }

    /**
     * Writes the seven strings straight to the views and leaves the val fields as they are. It
     * must run after onCreateView. If the view is created again, the argument values are shown,
     * not these.
     */
    public void setValues(boolean isEditable, String CustomerName, String Subcentre, String State, String District,
                          String Tehsil, String Village, String halmet) {

        tv_Customer_Name.setText(CustomerName);
        tv_Subcentre.setText(Subcentre);
        tv_State.setText(State);
        tv_District.setText(District);
        tv_Tehsil.setText(Tehsil);
        tv_Village.setText(Village);
        tv_Halmet.setText(halmet);
    }

}
