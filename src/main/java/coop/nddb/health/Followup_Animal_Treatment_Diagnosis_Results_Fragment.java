/*
 * Shows one diagnostic sample result: collection date, sample id and type, examination type and
 * subtype, unit, minimum and maximum range, result and testing charges. onCreateView inflates the
 * layout, and bindView binds the outlets and then calls getValues. getValues copies the edit flag
 * and the ten strings from the arguments and writes them to the views through setValues. The
 * public setValues replaces the shown values directly. setEditable switches the modify header, the
 * select text and their dividers between visible and removed.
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

public class Followup_Animal_Treatment_Diagnosis_Results_Fragment extends
		Fragment {

	private View rootView;

	// Public Fragment Constants.
	public static final String PASS_SAMPLECOLLECTIONDATE = "SampleCollectionDate";
	public static final String PASS_SAMPLEID = "SampleId";
	public static final String PASS_SAMPLETYPE = "SampleType";
	public static final String PASS_TYPEOFEXAMINATION = "TypeOfExamination";
	public static final String PASS_EXAMSUBTYPE = "ExamSubType";
	public static final String PASS_MEASUREMENTUNIT = "MeasurementUnit";
	public static final String PASS_MINRANGE = "MinRange";
	public static final String PASS_MAXRANGE = "MaxRange";
	public static final String PASS_RESULT = "Result";
	public static final String PASS_TESTINGCHARGES = "TestingCharges";
	public static final String PASS_IS_EDITABLE = "isEditable";

	// Bundle Values.
	private String valMinRange;
	private String valMaxRange;
	private String valResult;
	private String valTestingCharges;

	/**
	 * False unless the arguments carry true under PASS_IS_EDITABLE.
	 */
	private boolean isEditable;

	private String valSampleCollectionDate;
	private String valSampleID;
	private String valSampleType;
	private String valTypeofExamination;
	private String valExamSubType;
	private String valMeasurementUnit;

	// Control Outlets.

	private TextView tvSelect;
	private TextView tvSampleCollectionDate;
	private TextView tvSampleId;
	private TextView tvSample_Type;
	private TextView tvTypeofExamination;
	private TextView tvExamSubType;
	private TextView tvMeasurementUnit;
	private TextView tvMinRange;
	private TextView tvMaxRange;
	private TextView tvResult;
	private TextView tvTestingCharge;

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
						R.layout.activity_health_followup_animal_treatment_diagnosis_results_fragment,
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

		tvSampleCollectionDate = (TextView) rootView
				.findViewById(R.id.tvSampleCollectionDate);

		tvSampleId = (TextView) rootView.findViewById(R.id.tvSampleId);

		tvSample_Type = (TextView) rootView.findViewById(R.id.tvSample_Type);

		tvTypeofExamination = (TextView) rootView
				.findViewById(R.id.tvTypeofExamination);

		tvExamSubType = (TextView) rootView.findViewById(R.id.tvExamSubType);

		tvMeasurementUnit = (TextView) rootView
				.findViewById(R.id.tvMeasurementUnit);

		tvMinRange = (TextView) rootView.findViewById(R.id.tvMinRange);

		tvMaxRange = (TextView) rootView.findViewById(R.id.tvMaxRange);

		tvResult = (TextView) rootView.findViewById(R.id.tvResult);

		tvTestingCharge = (TextView) rootView.findViewById(R.id.tvTestingCharge);
		// getValues runs last, since it writes into every outlet bound above.
		getValues();
	}

	private void getValues() {

		Bundle bund = getArguments();

		// Without arguments the flag stays false and the val fields stay null, and setValues still
		// runs.
		if (null != bund) {

			isEditable = getBooleanValueFromBundle(bund, PASS_IS_EDITABLE); 

			valSampleCollectionDate = getStringValueFromBundle(bund,
					PASS_SAMPLECOLLECTIONDATE);

			valSampleID = getStringValueFromBundle(bund, PASS_SAMPLEID);

			valSampleType = getStringValueFromBundle(bund, PASS_SAMPLETYPE);

			valTypeofExamination = getStringValueFromBundle(bund,
					PASS_TYPEOFEXAMINATION);

			valExamSubType = getStringValueFromBundle(bund, PASS_EXAMSUBTYPE);
			valMeasurementUnit = getStringValueFromBundle(bund,
					PASS_MEASUREMENTUNIT);

			valMinRange = getStringValueFromBundle(bund, PASS_MINRANGE);

			valMaxRange = getStringValueFromBundle(bund, PASS_MAXRANGE);

			valResult = getStringValueFromBundle(bund, PASS_RESULT);

			valTestingCharges = getStringValueFromBundle(bund,
					PASS_TESTINGCHARGES);
		}

		setValues();
	}

	/**
	 * A missing key gives "" instead of null, so absent fields show empty text; a key present with
	 * a null value still gives null.
	 */
	private String getStringValueFromBundle(Bundle bund, String key) {
		if (bund.containsKey(key)) {
			return bund.getString(key);
		} else {
			return "";
		}

	}

	private boolean getBooleanValueFromBundle(Bundle bund, String key) {
		// Missing keys read as false.
		return bund.getBoolean(key, false);
	}

	private void setValues() {
		// Visibility is set before the text fields are filled.
		setEditable(isEditable);
		tvSampleCollectionDate.setText(valSampleCollectionDate);
		tvSampleId.setText(valSampleID);
		tvSample_Type.setText(valSampleType);
		tvTypeofExamination.setText(valTypeofExamination);
		tvExamSubType.setText(valExamSubType);
		tvMeasurementUnit.setText(valMeasurementUnit);
		tvMinRange.setText(valMinRange);
		tvMaxRange.setText(valMaxRange);
		tvResult.setText(valResult);
		tvTestingCharge.setText(valTestingCharges);
	}

	// public method to bind values.
	public void setValues(boolean isEditable, String SampleCollectionDate,
			String SampleId, String SampleType, String TypeOfExamination,
			String ExamSubType, String MeasurementUnit, String MinRange,
			String MaxRange, String TestingCharges, String Result) {

		setEditable(isEditable);

		tvSampleCollectionDate.setText(SampleCollectionDate);
		tvSampleId.setText(SampleId);
		tvSample_Type.setText(SampleType);
		tvTypeofExamination.setText(TypeOfExamination);
		tvExamSubType.setText(ExamSubType);
		tvMeasurementUnit.setText(MeasurementUnit);
		tvMinRange.setText(MinRange);
		tvMaxRange.setText(MaxRange);
		tvResult.setText(Result);
		tvTestingCharge.setText(TestingCharges);
	}

	// General Modify & Select Text Compound Event .

	public void setEditable(boolean isEditable) {

		if (isEditable == true) {

			tvheaderModify.setVisibility(View.VISIBLE);
			tvSelect.setVisibility(View.VISIBLE);

			vwDividerHeaderModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);

			tvSelect.setTextColor(Color.parseColor("#2780DF"));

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
