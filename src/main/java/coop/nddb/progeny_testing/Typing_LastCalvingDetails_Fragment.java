/*
 * Shows seven read-only text fields: taluka, village, owner, tv_Spices, last calving date, current
 * lact number and current calving date. onCreateView inflates the layout and bindView looks up the
 * views. getValues then reads each value from the argument Bundle, and setValues writes them to
 * the screen, so the views must be bound first. The two dates pass through
 * DateUtility.getFormatedDate with the pattern dd-MM-yyyy. The other values are shown as received.
 * The host can push new values later through the public setValues.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;

public class Typing_LastCalvingDetails_Fragment extends Fragment {

    private View rootView;

    private TextView tv_Taluka,tv_Village,tv_Owner,tv_Spices;
    private TextView tv_LastClavingDate,tv_CurrentLactNo,tv_CurrentCalvingDt;

    private String valTaluka,valVillage,valOwner,valSpices,valLastClavinGDate,valCurrentLactNo,valCurrentCalvingDt;

    /**
     * Argument keys the host must use when building the Bundle. getValues looks each one up by its
     * exact string.
     */
    public static final String PASS_TALUKA = "TALUKA";
    public static final String PASS_VILLAGE = "VILLAGE";
    public static final String PASS_OWNER = "OWNER";
    public static final String PASS_SPICES = "SPICES";
    public static final String PASS_LASTCLAVINGDATE = "LASTCLAVINGDATE";
    /**
     * The stored strings differ from the constant names: PASS_CURRENT_CLAVING_DATE holds
     * CURRENTCLAVINGDATE and PASS_CURRENT_LACT_NO holds CURRENTLactNo. Keys are case-sensitive, so
     * hosts should pass the constants, not literals.
     */
    public static final String PASS_CURRENT_CLAVING_DATE = "CURRENTCLAVINGDATE";
    public static final String PASS_CURRENT_LACT_NO = "CURRENTLactNo";

    public static final String PASS_IS_EDITABLE = "isEditable";

    private boolean isEditable;

    public Typing_LastCalvingDetails_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_pt_typing_last_calving_details_fragment, container, false);
        // Binding runs before the view is returned, so every TextView is set before getValues
        // leads into setValues.
        bindView();
        
        return rootView;
    }


    private void bindView() {

        tv_Taluka=(TextView) rootView.findViewById(R.id.tv_Taluka);
        tv_Village=(TextView) rootView.findViewById(R.id.tv_Village);
        tv_Owner=(TextView) rootView.findViewById(R.id.tv_Owner);
        tv_Spices=(TextView) rootView.findViewById(R.id.tv_Spices);
        tv_LastClavingDate=(TextView) rootView.findViewById(R.id.tv_LastClavingDate);
        tv_CurrentLactNo=(TextView) rootView.findViewById(R.id.tv_CurrentLactNo);
        tv_CurrentCalvingDt=(TextView) rootView.findViewById(R.id.tv_CurrentCalvingDt);

        getValues();
    }

    private void getValues() {
        Bundle args = getArguments();
        // With no arguments every value stays null and isEditable stays false.
        if (args != null){
            isEditable = getBooleanValueFromBundle(args,PASS_IS_EDITABLE);

            valTaluka = getStringValueFromBundle(args,PASS_TALUKA);
            valVillage = getStringValueFromBundle(args,PASS_VILLAGE);
            valOwner = getStringValueFromBundle(args,PASS_OWNER);
            valSpices = getStringValueFromBundle(args,PASS_SPICES);
            valLastClavinGDate = getStringValueFromBundle(args,PASS_LASTCLAVINGDATE);
            valCurrentLactNo = getStringValueFromBundle(args,PASS_CURRENT_LACT_NO);
            valCurrentCalvingDt = getStringValueFromBundle(args,PASS_CURRENT_CLAVING_DATE);
        }
        setValues();
    }

    /**
     * Returns an empty string for an absent key. A present key whose value is null or not a String
     * gives null.
     */
    private String getStringValueFromBundle(Bundle args,String key){
        String innerVal = "";
        if (args.containsKey(key)){
            innerVal = args.getString(key);
        }
        return innerVal;
    }

    private boolean getBooleanValueFromBundle(Bundle args,String key){
        return args.getBoolean(key,false);
    }

    /**
     * Only the two date fields are reformatted to dd-MM-yyyy. The other five strings go straight
     * to their views.
     */
    private void setValues(){
        setEditable(isEditable);
        tv_Taluka.setText(valTaluka);
        tv_Village.setText(valVillage);
        tv_Owner.setText(valOwner);
        tv_Spices.setText(valSpices);
        tv_LastClavingDate.setText(DateUtility.getFormatedDate(valLastClavinGDate,"dd-MM-yyyy"));
        tv_CurrentLactNo.setText(valCurrentLactNo);
        tv_CurrentCalvingDt.setText(DateUtility.getFormatedDate(valCurrentCalvingDt,"dd-MM-yyyy"));
    }

    /**
     * valCurrentLactNo comes before valCurrentCalvingDt, the last parameter, so a call reads
     * setValues(flag, taluka, village, owner, spices, lastDate, lactNo, currentDate). Calling this
     * before onCreateView throws, since the TextViews are still null.
     */
    public void setValues(boolean isEditable, String valTaluka, String valVillage, String ValOwner, String valSpices, String valLastClavingDate, String valCurrentLactNo, String valCurrentCalvingDt ){
        setEditable(isEditable);
        this.tv_Taluka.setText(valTaluka);
        this.tv_Village.setText(valVillage);
        this.tv_Owner.setText(ValOwner);
        this.tv_Spices.setText(valSpices);
        this.tv_LastClavingDate.setText(DateUtility.getFormatedDate(valLastClavingDate,"dd-MM-yyyy"));
        this.tv_CurrentLactNo.setText(valCurrentLactNo);
        this.tv_CurrentCalvingDt.setText(DateUtility.getFormatedDate(valCurrentCalvingDt,"dd-MM-yyyy"));
    }

    /**
     * The flag is passed on to registerClick and not stored, so the isEditable field keeps the
     * value read from the arguments.
     */
    public void setEditable(boolean isEditable) {
        registerClick(isEditable);
    }

    private void registerClick(boolean isEdit){
    }


}
