/*
 * Shows five read-only text fields: taluka, village, owner, tv_Spices and last calving date.
 * onCreateView inflates the layout and bindView looks up the views. getValues reads the argument
 * Bundle and setValues writes the values out, so the views must be bound before any text is set.
 * The public setValues lets the host replace the texts after the view exists.
 */
package coop.nddb.progeny_testing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Typing_LastCalvingDetails_Fragment_old extends Fragment {

    private View rootView;

    private TextView tv_Taluka,tv_Village,tv_Owner,tv_Spices;
    private TextView tv_LastClavingDate;

    private String valTaluka,valVillage,valOwner,valSpices,valLastClavinGDate;

    /**
     * Argument keys the host uses to build the Bundle. getValues reads each by its exact,
     * case-sensitive string.
     */
    public static final String PASS_TALUKA = "TALUKA";
    public static final String PASS_VILLAGE = "VILLAGE";
    public static final String PASS_OWNER = "OWNER";
    public static final String PASS_SPICES = "SPICES";
    public static final String PASS_LASTCLAVINGDATE = "LASTCLAVINGDATE";

    public static final String PASS_IS_EDITABLE = "isEditable";

    private boolean isEditable;

    public Typing_LastCalvingDetails_Fragment_old() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_pt_typing_last_calving_details_fragment_old, container, false);
        // Binding runs before the view is returned, so the TextViews exist when getValues leads
        // into setValues.
        bindView();
        
        return rootView;
    }


    private void bindView() {

        tv_Taluka=(TextView) rootView.findViewById(R.id.tv_Taluka);
        tv_Village=(TextView) rootView.findViewById(R.id.tv_Village);
        tv_Owner=(TextView) rootView.findViewById(R.id.tv_Owner);
        tv_Spices=(TextView) rootView.findViewById(R.id.tv_Spices);
        tv_LastClavingDate=(TextView) rootView.findViewById(R.id.tv_LastClavingDate);

        getValues();
    }

    private void getValues() {
        Bundle args = getArguments();
        // With no arguments the five strings stay null and isEditable stays false.
        if (args != null){
            isEditable = getBooleanValueFromBundle(args,PASS_IS_EDITABLE);

            valTaluka = getStringValueFromBundle(args,PASS_TALUKA);
            valVillage = getStringValueFromBundle(args,PASS_VILLAGE);
            valOwner = getStringValueFromBundle(args,PASS_OWNER);
            valSpices = getStringValueFromBundle(args,PASS_SPICES);
            valLastClavinGDate = getStringValueFromBundle(args,PASS_LASTCLAVINGDATE);
        }
        setValues();
    }

    /**
     * Returns an empty string when the key is missing, and null when the key is present with a
     * null or non-String value.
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

    private void setValues(){
        setEditable(isEditable);
        tv_Taluka.setText(valTaluka);
        tv_Village.setText(valVillage);
        tv_Owner.setText(valOwner);
        tv_Spices.setText(valSpices);
        // The date string is shown exactly as received, with no reformatting.
        tv_LastClavingDate.setText(valLastClavinGDate);
    }

    /**
     * Works only after onCreateView has bound the TextViews. Before that the fields are null and
     * the first setText throws.
     */
    public void setValues(boolean isEditable, String valTaluka, String valVillage, String ValOwner, String valSpices, String valLastClavingDate){
        setEditable(isEditable);
        this.tv_Taluka.setText(valTaluka);
        this.tv_Village.setText(valVillage);
        this.tv_Owner.setText(ValOwner);
        this.tv_Spices.setText(valSpices);
        this.tv_LastClavingDate.setText(valLastClavingDate);
    }

    /**
     * The flag goes to registerClick and is not stored, so the isEditable field keeps its argument
     * value.
     */
    public void setEditable(boolean isEditable) {
        registerClick(isEditable);
    }

    private void registerClick(boolean isEdit){
    }

}
