/*
 * Shows nine text facts about one animal (species, sex, pregnancy and milking status, owner, and
 * location down to village institution), taken from the fragment's argument Bundle. onCreateView
 * inflates the layout and then runs a fixed chain: bindView finds the text views, calls getValues
 * to copy the arguments into the val fields, and getValues calls setValues to push them into the
 * views. The public setValues overload lets the host activity overwrite the text later. It depends
 * on the views bindView assigned, so it works only after onCreateView has run.
 */
package coop.nddb.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class AnimalDetails_Fragment extends Fragment {
	
	/**
	 * Argument keys the caller uses when it puts the String values into the Bundle; each key feeds
	 * exactly one text view.
	 */
	public static final String PASS_SPECIES = "Species";
	public static final String PASS_SEX = "Sex";
	public static final String PASS_PREGNANCYSTATUS = "PregnancyStatus";
	public static final String PASS_MILKINGSTATUS = "MilkingStatus";
	public static final String PASS_OWNER = "Owner";
	public static final String PASS_DISTRICT = "District";
	public static final String PASS_TALUKA = "Taluka";
	public static final String PASS_VILLAGE = "Village";
	public static final String PASS_VILLAGE_INSTITUTION = "VillageInstitution";
	
	private View rootView;
	private TextView tvSpecies;
	private TextView tvSex;
	private TextView tvPregnancyStatus;
	private TextView tvMilkingStatus;
	private TextView tvOwner;
	private TextView tvDistrict;
	private TextView tvTaluka;
	private TextView tvVillage;
	private TextView tvVillageInstitution;
	
	/**
	 * These hold the argument values between getValues and setValues, and stay null when the
	 * fragment has no arguments Bundle.
	 */
	private String valSpecies;
	private String valSex;
	private String valPregnancyStatus;
	private String valMilkingStatus;
	private String valOwner;
	private String valDistrict;
	private String valTaluka;
	private String valVillage;
	private String valVillageInstitution;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With attachToRoot false, the view is returned unattached and the fragment framework adds
        // it to the container itself.
        rootView = inflater.inflate(R.layout.activity_health_animal_details_vo_fragment, container,
                false);
        
        // Runs after inflation because every findViewById lookup searches rootView, which is null
        // before this point.
        bindView();

        return rootView;
    }
	
	/** 
	 * Initialize all views
	 */
	private void bindView() {
		tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);
		tvSex = (TextView) rootView.findViewById(R.id.tvSex);
		tvPregnancyStatus = (TextView) rootView.findViewById(R.id.tvPregnancyStatus);
		tvMilkingStatus = (TextView) rootView.findViewById(R.id.tvMilkingStatus);
		tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);
		tvDistrict = (TextView) rootView.findViewById(R.id.tvDistrict);
		tvTaluka = (TextView) rootView.findViewById(R.id.tvTaluka);
		tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);
		tvVillageInstitution = (TextView) rootView.findViewById(R.id.tvVillageInstitution);
		
		// The text is set at the end of this chain, so the views are filled as soon as they exist.
		getValues();
	}
	
	/** 
	 * Get values passed from the activity
	 */
	private void getValues() {
		Bundle bundle = getArguments();
		
		// When there is no Bundle, the val fields stay null and setValues still passes those nulls
		// to setText.
		if(bundle != null) {
			valSpecies = getStringValueFromBundle(bundle, PASS_SPECIES);
			valSex = getStringValueFromBundle(bundle, PASS_SEX);
			valPregnancyStatus = getStringValueFromBundle(bundle, PASS_PREGNANCYSTATUS);
			valMilkingStatus = getStringValueFromBundle(bundle, PASS_MILKINGSTATUS);
			valOwner = getStringValueFromBundle(bundle, PASS_OWNER);
			valDistrict = getStringValueFromBundle(bundle, PASS_DISTRICT);
			valTaluka = getStringValueFromBundle(bundle, PASS_TALUKA);
			valVillage = getStringValueFromBundle(bundle, PASS_VILLAGE);
			valVillageInstitution = getStringValueFromBundle(bundle, PASS_VILLAGE_INSTITUTION);
		}
		
		setValues();
		
	}
	
	/**
	 * Returns String value from Bundle, or an empty string if the key is absent
	 */
	private String getStringValueFromBundle(Bundle bundle, String key) {

		// The empty-string fallback applies only when the key is absent; a key stored with a null
		// value returns null.
		if (bundle.containsKey(key))
			return bundle.getString(key);

		return "";

	}
	
	/**
	 * Returns Boolean value from Bundle
	 */
	private boolean getBooleanValueFromBundle(Bundle bundle, String key) {
		// Bundle.getBoolean returns the default false when the key is missing or holds a
		// non-boolean value.
		return bundle.getBoolean(key, false);
	}

	/** 
	 * Set values to views
	 */
	private void setValues() {
		tvSpecies.setText(valSpecies);
		tvSex.setText(valSex);
		tvPregnancyStatus.setText(valPregnancyStatus);
		tvMilkingStatus.setText(valMilkingStatus);
		tvOwner.setText(valOwner);
		tvDistrict.setText(valDistrict);
		tvTaluka.setText(valTaluka);
		tvVillage.setText(valVillage);
		tvVillageInstitution.setText(valVillageInstitution);
	}
	
	/** 
	 * Set values to views that is passed through arguments
	 */
	public void setValues(String species, String sex, String pregnancyStatus, String milkingStatus, String owner, String district, String taluka, String village, String villageInstitution) {
		// Writes straight to the views and leaves the val fields unchanged; calling it before
		// onCreateView hits null view fields.
		tvSpecies.setText(species);
		tvSex.setText(sex);
		tvPregnancyStatus.setText(pregnancyStatus);
		tvMilkingStatus.setText(milkingStatus);
		tvOwner.setText(owner);
		tvDistrict.setText(district);
		tvTaluka.setText(taluka);
		tvVillage.setText(village);
		tvVillageInstitution.setText(villageInstitution);
	}

}
