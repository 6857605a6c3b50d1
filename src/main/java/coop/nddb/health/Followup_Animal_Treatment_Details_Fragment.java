/*
 * Shows read-only details of the animal under follow-up: species, owner, village, taluka,
 * district, sex, pregnancy status and milking status. onCreateView inflates the layout, and
 * bindView binds the eight text views and then calls getValues. getValues copies each value from
 * the arguments by its PASS_ key and writes all of them through setValues. The public setValues
 * lets a host replace the shown text later without new arguments.
 */
package coop.nddb.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Followup_Animal_Treatment_Details_Fragment extends Fragment {

	private View rootView;

	// Public Fragment Constants.
	public static final String PASS_SPECIES = "Species";
	public static final String PASS_OWNER = "Owner";
	public static final String PASS_VILLAGE = "Village";
	public static final String PASS_TALUKA = "Taluka";
	public static final String PASS_DISTRICT = "District";
	public static final String PASS_SEX = "Sex";
	public static final String PASS_PREGNANCYSTATUS = "PregnancyStatus";
	public static final String PASS_MILKINGSTATUS = "MilkingStatus";

	// Bundle Values.
	private String valSpecies;
	private String valOwner;
	private String valVillage;
	private String valTaluka;
	private String valDistrict;
	private String valSex;
	private String valPregnancyStatus;
	private String valMilkingStatus;

	// Control Outlets.
	private TextView tvSpecies;
	private TextView tvOwner;
	private TextView tvVillage;
	private TextView tvTaluka;
	private TextView tvDistrict;
	private TextView tvSex;
	private TextView tvPregnancyStatus;
	private TextView tvMilkingStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(
						R.layout.activity_health_followup_animal_treatment_details_fragment,
						container, false);

		bindView();

		return rootView;
	}

	private void bindView() {

		tvSpecies = (TextView) rootView.findViewById(R.id.tvSpecies);

		tvOwner = (TextView) rootView.findViewById(R.id.tvOwner);

		tvVillage = (TextView) rootView.findViewById(R.id.tvVillage);

		tvTaluka = (TextView) rootView.findViewById(R.id.tvTaluka);

		tvDistrict = (TextView) rootView.findViewById(R.id.tvDistrict);

		tvSex = (TextView) rootView.findViewById(R.id.tvSex);

		tvPregnancyStatus = (TextView) rootView
				.findViewById(R.id.tvPregnancyStatus);

		tvMilkingStatus = (TextView) rootView.findViewById(R.id.tvMilkingStatus);

		// Values are read only after all outlets are bound, because getValues finishes by setting
		// their text.
		getValues();
	}

	private void getValues() {

		Bundle bund = getArguments();

		// With no arguments every val field remains null, and setValues is still called.
		if (null != bund) {

			valSpecies = getStringValueFromBundle(bund, PASS_SPECIES);

			valOwner = getStringValueFromBundle(bund, PASS_OWNER);

			valVillage = getStringValueFromBundle(bund, PASS_VILLAGE);

			valTaluka = getStringValueFromBundle(bund, PASS_TALUKA);

			valDistrict = getStringValueFromBundle(bund, PASS_DISTRICT);

			valSex = getStringValueFromBundle(bund, PASS_SEX);

			valPregnancyStatus = getStringValueFromBundle(bund,
					PASS_PREGNANCYSTATUS);

			valMilkingStatus = getStringValueFromBundle(bund, PASS_MILKINGSTATUS);
		}

		setValues();
	}

	/**
	 * Returns "" for an absent key so the view shows empty text; a key stored with a null value
	 * still yields null.
	 */
	private String getStringValueFromBundle(Bundle bund, String key) {
		if (bund.containsKey(key)) {
			return bund.getString(key);
		} else {
			return "";
		}

	}

	/**
	 * Returns false when the key is missing.
	 */
	private boolean getBooleanValueFromBundle(Bundle bund, String key) {
		return bund.getBoolean(key, false);
	}

	private void setValues() {
		tvSpecies.setText(valSpecies);
		tvOwner.setText(valOwner);
		tvVillage.setText(valVillage);
		tvTaluka.setText(valTaluka);
		tvDistrict.setText(valDistrict);
		tvSex.setText(valSex);
		tvPregnancyStatus.setText(valPregnancyStatus);
		tvMilkingStatus.setText(valMilkingStatus);
	}

	// public method to bind values.
	public void setValues(String species, String Owner, String village,
			String taluka, String district, String sex,
			String pregnancyStatus, String milkingStatus) {

		tvSpecies.setText(species);
		tvOwner.setText(Owner);
		tvVillage.setText(village);
		tvTaluka.setText(taluka);
		tvDistrict.setText(district);
		tvSex.setText(sex);
		tvPregnancyStatus.setText(pregnancyStatus);
		tvMilkingStatus.setText(milkingStatus);
	}

}
