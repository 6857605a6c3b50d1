/*
 * Displays one lactation record of an animal as eleven read-only texts: lactation number, calving
 * date, yields over 90, 150 and 305 days, total and peak yield, milk days, dry-off date, and
 * average fat and SNF. Every value arrives as a String in the fragment arguments, one under each
 * PASS_ key. onCreateView inflates the layout, and bindView finds each TextView and then calls
 * getValues. getValues fills the val fields and passes them to setValues. Nothing here parses or
 * checks the numbers, so each string is shown exactly as given.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Elite_Animal_Identification_Details_Fragment extends Fragment {

    /**
     * Each argument key pairs with one val field and one TextView. A caller must put Strings under
     * these exact names, for example putString(PASS_TOTAL_YIELD, "2450"). A number stored with
     * putInt would not come back as text.
     */
    public static final String PASS_LACTATIONNO = "LactationNo";
    public static final String PASS_CALVINGDATE = "CalvingDate";
    public static final String PASS_YIELD_90_DAYS = "Yield_90_days";
    public static final String PASS_YIELD_150_DAYS = "Yield_150_days";
    public static final String PASS_YIELD_305_DAYS = "Yield_305_days";
    public static final String PASS_TOTAL_YIELD = "Total_Yield";
    public static final String PASS_PEAK_YIELD = "Peak_Yield";
    public static final String PASS_MILK_DAYS = "Milk_Days";
    public static final String PASS_DRYOFDATE = "DryofDate";
    public static final String PASS_AVG_FAT = "Avg_Fat";
    public static final String PASS_AVG_SNF = "Avg_SNF";
    //Layouts
    private View rootView;

    //Controls
    private TextView tv_LactationNo;
    private TextView tv_CalvingDate;
    private TextView tv_Yield_90_days;
    private TextView tv_Yield_150_days;
    private TextView tv_Yield_305_days;
    private TextView tv_Total_Yield;
    private TextView tv_Peak_Yield;
    private TextView tv_Milk_Days;
    private TextView tv_DryofDate;
    private TextView tv_Avg_Fat;
    private TextView tv_Avg_SNF;

    //Values
    private String valLactationNo;
    private String valCalvingDate;
    private String valYield_90_days;
    private String valYield_150_days;
    private String valYield_305_days;
    private String valTotal_Yield;
    private String valPeak_Yield;
    private String valMilk_Days;
    private String valDryofDate;
    private String valAvg_Fat;
    private String valAvg_SNF;

    public Elite_Animal_Identification_Details_Fragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain all eleven ids looked up in bindView, or the matching field
        // stays null and setValues fails on it.
        rootView = inflater.inflate(R.layout.activity_pt_elite_animal_identification_elite_details_fragment, container, false);
        bindView();
        return rootView;
    }

    private void bindView() {
        tv_LactationNo = (TextView) rootView.findViewById(R.id.tv_LactationNo);
        tv_CalvingDate = (TextView) rootView.findViewById(R.id.tv_CalvingDate);
        tv_Yield_90_days = (TextView) rootView.findViewById(R.id.tv_Yield_90_days);
        tv_Yield_150_days = (TextView) rootView.findViewById(R.id.tv_Yield_150_days);
        tv_Yield_305_days = (TextView) rootView.findViewById(R.id.tv_Yield_305_days);
        tv_Total_Yield = (TextView) rootView.findViewById(R.id.tv_Total_Yield);
        tv_Peak_Yield = (TextView) rootView.findViewById(R.id.tv_Peak_Yield);
        tv_Milk_Days = (TextView) rootView.findViewById(R.id.tv_Milk_Days);
        tv_DryofDate = (TextView) rootView.findViewById(R.id.tv_DryofDate);
        tv_Avg_Fat = (TextView) rootView.findViewById(R.id.tv_Avg_Fat);
        tv_Avg_SNF = (TextView) rootView.findViewById(R.id.tv_Avg_SNF);


        // getValues must come after all eleven lookups, because its setValues call writes into
        // each view. Moving it earlier would reach views that are still null.
        getValues();

    }

    private void getValues() {
        Bundle bundle = getArguments();
        // Missing arguments skip every read. setValues then hands null to each view, which
        // TextView shows as empty.
        if(bundle != null) {
            valLactationNo = getStringValueFromBundle(bundle, PASS_LACTATIONNO);
            valCalvingDate = getStringValueFromBundle(bundle, PASS_CALVINGDATE);
            valYield_90_days = getStringValueFromBundle(bundle, PASS_YIELD_90_DAYS);
            valYield_150_days = getStringValueFromBundle(bundle, PASS_YIELD_150_DAYS);
            valYield_305_days = getStringValueFromBundle(bundle, PASS_YIELD_305_DAYS);
            valTotal_Yield = getStringValueFromBundle(bundle, PASS_TOTAL_YIELD);
            valPeak_Yield = getStringValueFromBundle(bundle, PASS_PEAK_YIELD);
            valMilk_Days = getStringValueFromBundle(bundle, PASS_MILK_DAYS);
            valDryofDate = getStringValueFromBundle(bundle, PASS_DRYOFDATE);
            valAvg_Fat = getStringValueFromBundle(bundle, PASS_AVG_FAT);
            valAvg_SNF = getStringValueFromBundle(bundle, PASS_AVG_SNF);
        }
        setValues();
    }

    /**
     * An absent key yields "" rather than null. A key mapped to a non-String value, such as an
     * Integer, makes getString return null.
     */
    private String getStringValueFromBundle(Bundle bundle, String key) {
        if (bundle.containsKey(key))
        {
            return bundle.getString(key);
        }
        return "";
    }

    /**
     * Reads with a default of false, so an absent or non-boolean entry counts as false.
     */
    private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
        return bundle.getBoolean(key,false);
    }

    /**
     * Each val field goes to the view bound for the same key in bindView, in the same order as the
     * key constants.
     */
    private void setValues() {
        tv_LactationNo.setText(valLactationNo);
        tv_CalvingDate.setText(valCalvingDate);
        tv_Yield_90_days.setText(valYield_90_days);
        tv_Yield_150_days.setText(valYield_150_days);
        tv_Yield_305_days.setText(valYield_305_days);
        tv_Total_Yield.setText(valTotal_Yield);
        tv_Peak_Yield.setText(valPeak_Yield);
        tv_Milk_Days.setText(valMilk_Days);
        tv_DryofDate.setText(valDryofDate);
        tv_Avg_Fat.setText(valAvg_Fat);
        tv_Avg_SNF.setText(valAvg_SNF);
    }

    /**
     * The eleven strings follow the same order as the key constants, so swapping two arguments
     * swaps the labels they appear under. This writes only to the views and bypasses both the
     * bundle and the val fields. It must run after onCreateView has bound the views.
     */
    public void setValues(String LactationNo, String CalvingDate, String Yield_90_days, String Yield_150_days,
                          String Yield_305_days, String Total_Yield,String Peak_Yield, String Milk_Days,
                          String DryofDate, String Avg_Fat, String Avg_SNF) {
        tv_LactationNo.setText(LactationNo);
        tv_CalvingDate.setText(CalvingDate);
        tv_Yield_90_days.setText(Yield_90_days);
        tv_Yield_150_days.setText(Yield_150_days);
        tv_Yield_305_days.setText(Yield_305_days);
        tv_Total_Yield.setText(Total_Yield);
        tv_Peak_Yield.setText(Peak_Yield);
        tv_Milk_Days.setText(Milk_Days);
        tv_DryofDate.setText(DryofDate);
        tv_Avg_Fat.setText(Avg_Fat);
        tv_Avg_SNF.setText(Avg_SNF);
    }

}
