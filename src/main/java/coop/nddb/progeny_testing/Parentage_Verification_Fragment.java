/*
 * Shows the village, owner, species, test date, laboratory and result of a parentage verification
 * test, read from the fragment's argument Bundle. onCreateView inflates the layout and calls
 * bindView, then getValues and setValues in that order, which fills the TextViews. When the
 * editable flag is true, the modify header, control and dividers are made visible, and a click
 * calls modify_delete_Details on the host activity if it is a Parentage_Verification_Activity.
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

public class Parentage_Verification_Fragment extends Fragment {
	
	private View rootView;
	private TextView tvheaderModify,tvModify;
	private View vwDividerHeaderModify,vwDividerModify;
	
	private String valVillage, valOwner, valSpecies, valTest_Date,
			valLaboratory, valResult;
	
	private boolean isEditable;
	
	private TextView tv_Village, tv_Owner, tv_Species, tv_Test_Date,
	tv_Laboratory,tv_Result;
	
	/**
	 * Argument keys a caller must use when putting values into the Bundle.
	 */
	public static final String PASS_IS_EDITABLE = "isEditable";
	public static final String PASS_VILLAGE = "Village";
	public static final String PASS_OWNER = "Owner";
	public static final String PASS_SPECIES = "Species";
	public static final String PASS_TEST_DATE = "Test_Date";
	public static final String PASS_LABORATORY = "Laboratory";
	public static final String PASS_RESULT = "Result";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(
				R.layout.activity_pt_parentage_verification_modify_delete_fragment,
				parent, false);
		// Finds the views and fills them before the view is returned.
		bindView();
		return rootView;
	}
	
	private void bindView(){
		tvheaderModify = (TextView)rootView.findViewById(R.id.tvheaderModify);
		tvModify = (TextView)rootView.findViewById(R.id.tvModify);
		
		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
		
		tv_Village = (TextView)rootView.findViewById(R.id.tv_Village);
		tv_Owner = (TextView)rootView.findViewById(R.id.tv_Owner);
		tv_Species = (TextView)rootView.findViewById(R.id.tv_Species);
		tv_Test_Date = (TextView)rootView.findViewById(R.id.tv_Test_Date);
		tv_Laboratory = (TextView)rootView.findViewById(R.id.tv_Laboratory);
		tv_Result = (TextView)rootView.findViewById(R.id.tv_Result);
		
		getValues();
	}
	
	private void getValues(){
		Bundle bundle = getArguments();
		
		if(bundle!=null){
			// A missing key gives false, so no listener is set.
			isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
			
			valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
			valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
			valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
			
			valTest_Date = getStringValueFromBundle(bundle, PASS_TEST_DATE);
			valLaboratory = getStringValueFromBundle(bundle, PASS_LABORATORY);
			valResult = getStringValueFromBundle(bundle, PASS_RESULT);
		}
		
		setValues();
	}
	
	/**
	 * A missing key gives an empty string; if there is no Bundle at all, the fields stay null.
	 */
	private String getStringValueFromBundle(Bundle bundle, String key){
		if(bundle.containsKey(key)){
			return bundle.getString(key);
		}
		return "";
	}
	
	private boolean getBooleanValueFromBundle(Bundle bundle, String key){
		return bundle.getBoolean(key, false);
	}
	
	private void setValues(){
		setEditable(isEditable);
		
		tv_Village.setText(valVillage);
		tv_Owner.setText(valOwner);
		tv_Species.setText(valSpecies);
		
		tv_Test_Date.setText(valTest_Date);
		tv_Laboratory.setText(valLaboratory);
		tv_Result.setText(valResult);
	}
	
	/**
	 * Updates only the six displayed values, and it needs the views from onCreateView.
	 */
	public void setValues(boolean isEditable,String valVillage, String valOwner, 
			String valSpecies, String valTest_Date, 
			String valLaboratory,String valResult,
			String valPrevPrevEveningMilkYield,
			String valOwner1){
		
		setEditable(isEditable);
		
		tv_Village.setText(valVillage);
		tv_Owner.setText(valOwner);
		tv_Species.setText(valSpecies);
		
		tv_Test_Date.setText(valTest_Date);
		tv_Laboratory.setText(valLaboratory);
		tv_Result.setText(valResult);
	}
	
	/**
	 * This method only makes the modify views visible; with false, they keep whatever visibility
	 * they already had.
	 */
	public void setEditable(boolean isEditable){
		if(isEditable){
			tvheaderModify.setVisibility(View.VISIBLE);
			tvModify.setVisibility(View.VISIBLE);
			
			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}
		
		registerClick(isEditable);
	}
	
	/**
	 * The listener is set only when editable, so a false call does not remove a listener that is
	 * already set.
	 */
	private void registerClick(boolean isEditable){
		if(isEditable){
			tvModify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentActivity fragmentActivity = getActivity();
					// Any other host activity ignores the click.
					if(fragmentActivity instanceof Parentage_Verification_Activity){
						((Parentage_Verification_Activity)fragmentActivity).modify_delete_Details();
					}
				}
			});
		}
	}

}
