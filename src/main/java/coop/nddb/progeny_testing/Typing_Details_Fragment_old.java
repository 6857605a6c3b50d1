/*
 * Shows a stature value and a last typing date, plus a modify header and button with dividers that
 * appear only when the fragment is editable. onCreateView inflates the layout, and bindView looks
 * up the views. getValues then reads the argument Bundle, and setValues pushes the values into the
 * views. That order matters because setValues uses views that only bindView sets. The public
 * setValues lets the host refresh the screen later. A tap on modify is forwarded to the host
 * activity.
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

public class Typing_Details_Fragment_old extends Fragment {

    private View rootView;
    private TextView tvheaderModify, tvModify;
    private View vwDividerHeaderModify, vwDividerModify;

    private TextView tv_Stature, tv_Last_Typing_Date;
    private String valStature, valLast_typing_date;

    /**
     * Argument keys the host uses to fill the fragment's Bundle. getValues reads them with these
     * exact strings.
     */
    public static final String PASS_STATURE = "STATURE";
    public static final String PASS_LAST_TYPING_DATE = "LAST_TYPING_DATE";
    public static final String PASS_IS_EDITABLE = "isEditable";

    private boolean isEditable;

    /**
     * The framework recreates fragments through this no-argument constructor, so data has to
     * arrive through setArguments.
     */
    public Typing_Details_Fragment_old() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_pt_typing_details_fragment_old, container, false);
        // Binding runs before the view is returned, so every view field is set by the time
        // getValues and setValues fill them.
        bindView();
        
        return rootView;
    }


    private void bindView() {

        tvheaderModify=(TextView) rootView.findViewById(R.id.tvheaderModify);
        tvModify=(TextView) rootView.findViewById(R.id.tvModify);
        vwDividerHeaderModify=(View) rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerModify=(View) rootView.findViewById(R.id.vwDividerModify);

        tv_Stature = (TextView) rootView.findViewById(R.id.tv_Stature);
        tv_Last_Typing_Date = (TextView) rootView.findViewById(R.id.tv_Last_Typing_Date);

        getValues();
    }

    private void getValues() {
        // With no arguments the fields keep their defaults: not editable and null texts.
        Bundle args = getArguments();
        if (args != null){
            isEditable = getBooleanValueFromBundle(args,PASS_IS_EDITABLE);

            valStature = getStringValueFromBundle(args,PASS_STATURE);
            valLast_typing_date = getStringValueFromBundle(args,PASS_LAST_TYPING_DATE);
        }
        setValues();
    }

    /**
     * Returns an empty string when the key is absent. A key that is present with a null or
     * non-String value gives null from getString.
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
     * Visibility is applied first, then the texts. All views must already be bound.
     */
    private void setValues(){
        setEditable(isEditable);
        tv_Stature.setText(valStature);
        tv_Last_Typing_Date.setText(valLast_typing_date);
    }

    /**
     * For the host to refresh a fragment whose view already exists. Called before onCreateView,
     * the view fields are still null and this throws a NullPointerException.
     */
    public void setValues(boolean isEditable, String valStature, String valLast_typing_date){
        setEditable(isEditable);
        this.tv_Stature.setText(valStature);
        this.tv_Last_Typing_Date.setText(valLast_typing_date);
    }

    /**
     * GONE hides the modify header, the button and both dividers, and also frees their layout
     * space.
     */
    public void setEditable(boolean isEditable) {
        if (isEditable){
            tvheaderModify.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);

            vwDividerHeaderModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);

        }else{
            tvheaderModify.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);

            vwDividerHeaderModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);
        }

        registerClick(isEditable);

    }

    /**
     * A listener is set only when editable. Passing false leaves any earlier listener in place,
     * but the modify view is then GONE and cannot be tapped.
     */
    private void registerClick(boolean isEdit){
        if (isEdit){
            tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    // Only a Typing_Activity_old host gets the modify request. Any other host, or
                    // a detached fragment whose getActivity is null, ignores the tap.
                    if (activity instanceof Typing_Activity_old){
                        ((Typing_Activity_old) activity).modify_delete_Details();
                    }
                }
            });
        }
    }

}
