/*
 * Shows the details of an animal's last milk recording, taken from the fragment's argument Bundle.
 * onCreateView inflates the layout and calls bindView, which looks up the views and then calls
 * getValues; getValues reads the Bundle, and setValues writes the text and applies the editable
 * state. When editable, the modify views are shown and a click is passed to the modifyDetails
 * method of the host activity, which is either the morning or the noon-evening recording activity.
 * The public setValues and setEditable use views found in onCreateView, so they can only be called
 * after the view has been created.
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

public class Morning_Milk_Recording_Fragment extends Fragment{
	
	private View rootView;
	private TextView tvheaderModify,tvModify;
	private View vwDividerHeaderModify,vwDividerModify;
	
	/**
	 * Values read from the arguments; if there is no Bundle at all, they stay null.
	 */
	private String valCalvingDate, valLactationNO, valLastMrDate, valMorningMilkProduction,
			valPrevAfternoonMilkProduction,valPrevPrevEveningMilkYield, valRecordNO,
			valVillage,valOwner,valSpecies;
	
	private boolean isEditable;
	
	private TextView tvCalvingDate, tvLactationNumber,tvMilkRecordingDate,tvRecordingNo,tvMorningMilkProduction,
			tvAfternoonMilkProduction,tvEveningMilkProduction,tvVillage,tvOwner,tvSpecies;
	/**
	 * Argument keys that a caller must use when putting values into the Bundle; each key matches a
	 * value field and a TextView.
	 */
	public static final String PASS_IS_EDITABLE = "isEditable";
	public static final String PASS_CALVING_DATE = "CalvingDate";
	public static final String PASS_LACTATION_NO = "LactationNo";
	public static final String PASS_LAST_MR_DATE = "LastMRDate";
	public static final String PASS_RECORD_NO = "RecordNo";
	public static final String PASS_MORNING_MILK_PRODUCTION = "MorningMilkProduction";
	public static final String PASS_PREV_AFTERNOON_MILK_PRODUCTION = "AfterNoonMilkProduction";
	public static final String PASS_PREV_PREV_EVENING_MILK_YIELD = "PrevPrevEveningMilkYield";
	public static final String PASS_VILLAGE = "Village";
	public static final String PASS_OWNER = "Owner";
	public static final String PASS_SPECIES = "Species";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(
				R.layout.activity_pt_last_milk_recording_details, parent, false);
		// Must run before the view is returned, because every other method here uses the views it
		// finds.
		bindView();
		return rootView;
	}
	
	private void bindView(){
		tvheaderModify = (TextView)rootView.findViewById(R.id.tvheaderModify);
		tvModify = (TextView)rootView.findViewById(R.id.tvModify);
		
		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);
		
		tvCalvingDate = (TextView)rootView.findViewById(R.id.tvCalvingDate);
		tvLactationNumber = (TextView)rootView.findViewById(R.id.tvLactationNumber);
		tvMilkRecordingDate = (TextView)rootView.findViewById(R.id.tvMilkRecordingDate);
		tvRecordingNo = (TextView)rootView.findViewById(R.id.tvRecordingNo);
		
		tvMorningMilkProduction = (TextView)rootView.findViewById(R.id.tvMorningMilkProduction);
		tvAfternoonMilkProduction = (TextView)rootView.findViewById(R.id.tvAfternoonMilkProduction);
		tvEveningMilkProduction = (TextView)rootView.findViewById(R.id.tvEveningMilkProduction);
		
		tvVillage = (TextView)rootView.findViewById(R.id.tvVillage);
		tvOwner = (TextView)rootView.findViewById(R.id.tvOwner);
		tvSpecies = (TextView)rootView.findViewById(R.id.tvSpecies);
		
		getValues();
	}
	
	private void getValues(){
		Bundle bundle = getArguments();
		
		if(bundle!=null){
			// A missing key gives false, which hides the modify controls.
			isEditable = getBooleanValueFromBundle(bundle, PASS_IS_EDITABLE);
			
			valCalvingDate = getStringValueFromBundle(bundle, PASS_CALVING_DATE);
			valLactationNO = getStringValueFromBundle(bundle, PASS_LACTATION_NO);
			valLastMrDate = getStringValueFromBundle(bundle, PASS_LAST_MR_DATE);
			valRecordNO = getStringValueFromBundle(bundle, PASS_RECORD_NO);
			valMorningMilkProduction = getStringValueFromBundle(bundle, PASS_MORNING_MILK_PRODUCTION);
			valPrevAfternoonMilkProduction = getStringValueFromBundle(bundle, PASS_PREV_AFTERNOON_MILK_PRODUCTION);
			valPrevPrevEveningMilkYield = getStringValueFromBundle(bundle, PASS_PREV_PREV_EVENING_MILK_YIELD);
			
			valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
			valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
			valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
		}
		
		setValues();
	}
	
	/**
	 * A missing key gives an empty string, so that view shows nothing.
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
		// The editable state is applied first, so the click listener is in place before the values
		// are shown.
		setEditable(isEditable);
		
		tvCalvingDate.setText(valCalvingDate);
		tvLactationNumber.setText(valLactationNO);
		tvMilkRecordingDate.setText(valLastMrDate);
		tvRecordingNo.setText(valRecordNO);
		tvMorningMilkProduction.setText(valMorningMilkProduction);
		tvAfternoonMilkProduction.setText(valPrevAfternoonMilkProduction);
		// The evening view shows the value passed under the PrevPrevEveningMilkYield key.
		tvEveningMilkProduction.setText(valPrevPrevEveningMilkYield);
		
		tvVillage.setText(valVillage);
		tvOwner.setText(valOwner);
		tvSpecies.setText(valSpecies);
	}
	
	/**
	 * Updates the displayed text directly. The parameters shadow the fields, so the values stored
	 * from the arguments do not change.
	 */
	public void setValues(boolean isEditable,String valCalvingDate, String valLactationNO, 
			String valLastMrDate, String valRecordNO, 
			String valMorningMilkProduction,String valPrevAfternoonMilkProduction,
			String valPrevPrevEveningMilkYield,
			String valVillage, String valOwner,String valSpecies){
		
		setEditable(isEditable);
		
		tvCalvingDate.setText(valCalvingDate);
		tvLactationNumber.setText(valLactationNO);
		tvMilkRecordingDate.setText(valLastMrDate);
		tvRecordingNo.setText(valRecordNO);
		tvMorningMilkProduction.setText(valMorningMilkProduction);
		tvAfternoonMilkProduction.setText(valPrevAfternoonMilkProduction);
		tvEveningMilkProduction.setText(valPrevPrevEveningMilkYield);
		
		tvVillage.setText(valVillage);
		tvOwner.setText(valOwner);
		tvSpecies.setText(valSpecies);
	}
	
	/**
	 * Showing the controls also sets the click listener. Hiding them with GONE leaves any earlier
	 * listener attached to the hidden view.
	 */
	public void setEditable(boolean isEditable){
		if(isEditable){
			tvheaderModify.setVisibility(View.VISIBLE);
			tvModify.setVisibility(View.VISIBLE);
			
			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
			
			registerClick();
		} else{
			tvheaderModify.setVisibility(View.GONE);
			tvModify.setVisibility(View.GONE);
			
			vwDividerHeaderModify.setVisibility(View.GONE);
			vwDividerModify.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the modify control visible but stops it taking clicks.
	 */
	public void disableEditable(){
		tvModify.setEnabled(false);
	}
	
	private void registerClick(){
		tvModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivity fragmentActivity = getActivity();
				// The host is checked against both recording activities, and any other host
				// ignores the click.
				if(fragmentActivity instanceof Morning_Milk_Recording_Activity){
					((Morning_Milk_Recording_Activity)fragmentActivity).modifyDetails();
				}
				
				else if(fragmentActivity instanceof Noon_Evening_Milk_Recording_Activity){
					((Noon_Evening_Milk_Recording_Activity)fragmentActivity).modifyDetails();
				}
			}
		});
	}
}
