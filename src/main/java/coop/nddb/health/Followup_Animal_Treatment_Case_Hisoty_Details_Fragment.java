/*
 * Shows one set of clinical readings: temperature, pulse, respiration and rumen motility.
 * onCreateView inflates the layout and bindView looks up the outlets. bindView then calls
 * getValues, which copies the PASS_ values and the edit flag from the arguments and writes them to
 * the views through setValues. A host can later replace the shown values with the public
 * setValues, which writes straight to the views. setEditable shows or removes the modify header,
 * the select text and their dividers.
 */
package coop.nddb.health;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;

public class Followup_Animal_Treatment_Case_Hisoty_Details_Fragment extends Fragment {

	private View rootView;

	// Public Fragment Constants.
	public static final String PASS_RESPIRATION = "Respiration";
	public static final String PASS_TEMPERATURE = "Temperature";
	public static final String PASS_PULSE = "Pulse";
	public static final String PASS_RUMENMOTILITY = "RumenMotility";
	public static final String PASS_IS_EDITABLE = "isEditable";

	// Bundle Values.
	private String valTemperature;
	private String valPulse;
	private String valRespiration;
	private String valRumenMotility;

	/**
	 * Defaults to false when the arguments lack PASS_IS_EDITABLE or there are no arguments.
	 */
	private boolean isEditable;

	// Control Outlets.

	private TextView tvSelect;
	private TextView tvTemperature;
	private TextView tvPulse;
	private TextView tvRespiration;
	private TextView tvRumenMotility;

	// Heading Textview.
	private TextView tvheaderModify;

	// Divider Views.
	private View vwDividerHeaderModify;
	private View vwDividerModify;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(
						R.layout.activity_health_followup_animal_treatment_case_history_fragment,
						container, false);

		bindView();

		return rootView;
	}

	private void bindView() {

		// Heading Textview.
		tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);

		tvSelect = (TextView) rootView.findViewById(R.id.tvSelect);

		// Divider Views.
		vwDividerHeaderModify = rootView
				.findViewById(R.id.vwDividerHeaderModify);
		vwDividerModify = rootView.findViewById(R.id.vwDividerModify);

		tvTemperature = (TextView) rootView.findViewById(R.id.tvTemperature);

		tvPulse = (TextView) rootView.findViewById(R.id.tvPulse);

		tvRespiration = (TextView) rootView.findViewById(R.id.tvRespiration);

		tvRumenMotility = (TextView) rootView.findViewById(R.id.tvRumenMotility);

		// getValues must run after every outlet is bound, since it ends by writing into the text
		// views.
		getValues();
	}

	private void getValues() {

		Bundle bund = getArguments();

		// Without arguments the val fields stay null, and setValues still runs with those nulls.
		if (null != bund) {

			isEditable = getBooleanValueFromBundle(bund, PASS_IS_EDITABLE);

			valTemperature = getStringValueFromBundle(bund, PASS_TEMPERATURE);

			valPulse = getStringValueFromBundle(bund, PASS_PULSE);

			valRespiration = getStringValueFromBundle(bund, PASS_RESPIRATION);

			valRumenMotility = getStringValueFromBundle(bund,
					PASS_RUMENMOTILITY);
		}

		setValues();
	}

	/**
	 * An absent key gives "" instead of null; a key present with a null value still returns null.
	 */
	private String getStringValueFromBundle(Bundle bund, String key) {
		if (bund.containsKey(key)) {
			return bund.getString(key);
		} else {
			return "";
		}

	}

	private boolean getBooleanValueFromBundle(Bundle bund, String key) {
		return bund.getBoolean(key, false);
	}

	private void setValues() {
		setEditable(isEditable);
		tvTemperature.setText(valTemperature);
		tvPulse.setText(valPulse);
		tvRespiration.setText(valRespiration);
		tvRumenMotility.setText(valRumenMotility);
	}

	// public method to bind values.
	public void setValues(boolean isEditable, String temperature, String pulse,
			String respiration, String rumenMotility) {

		setEditable(isEditable);
		tvTemperature.setText(temperature);
		tvPulse.setText(pulse);
		tvRespiration.setText(respiration);
		tvRumenMotility.setText(rumenMotility);
	}

	// General Modify & Select Text Compound Event .

	public void setEditable(boolean isEditable) {

		if (isEditable == true) {

			tvheaderModify.setVisibility(View.VISIBLE);
			tvSelect.setVisibility(View.VISIBLE);

			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);

			tvSelect.setTextColor(Color.parseColor("#2780DF"));

			// Only the editable branch registers the click, so a non-editable fragment attaches
			// nothing here.
			registerClick();

		} else {

			tvheaderModify.setVisibility(View.GONE);
			tvSelect.setVisibility(View.GONE);

			vwDividerHeaderModify.setVisibility(View.GONE);
			vwDividerModify.setVisibility(View.GONE);
			tvSelect.setTextColor(Color.parseColor("#000000"));
		}

	}

	// Register click.
	private void registerClick() {

	}

}
