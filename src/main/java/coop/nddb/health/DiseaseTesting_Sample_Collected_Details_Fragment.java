/*
 * Shows a list of collected-sample records, received as fragment arguments, as rows of a table
 * below a fixed header row. onCreateView inflates the header layout, and bindView binds the header
 * views and the table, reads the list from the arguments and starts DisplayData. The task shows a
 * progress dialog, inflates and fills one content row per sample in the background through
 * setContentRowData, and posts each row to the UI thread to be appended to the table. Each row's
 * modify cell stores its sample as a tag and shares one click listener; a sample flagged as not
 * editable keeps an empty, disabled cell so the columns stay aligned.
 */
package coop.nddb.health;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nddb.base.Fragment;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class DiseaseTesting_Sample_Collected_Details_Fragment extends Fragment {

	/**
	 * Bundle key for the sample list; the caller must store an ArrayList of SampleDetailsVO under
	 * it as a Serializable.
	 */
	public static final String PASS_DISEASE_TESTING_SAMPLE_COLLECTED_DETAILS = "DiseaseTestingSampleCollectedDetails";

	/**
	 * Remains null when no arguments bundle is set, and DisplayData calls size() on it directly,
	 * so supplying the list is a precondition of showing this fragment.
	 */
	private ArrayList<SampleDetailsVO> sampleDetailsVO;

	private View rootView;

	private TableLayout tableLayout;

	/**
	 * Row views are reassigned for every row built, so once loading finishes they refer to the
	 * views of the last sample's row only.
	 */
	private View vwDivider_Sample_Collection_Date, vwDivider_Sample_ID,
			vwDivider_Sample_Type, vwDivider_Type_Of_Examination,
			vwDivider_Exam_Sub_Type, vwDivider_Measurement_Unit,
			vwDivider_Min_Value, vwDivider_Max_Value, vwDivider_Result,
			vwDivider_Lab_Testing_Charge, vwDividerModify;

	private TextView tv_Sample_Collection_Date, tv_Sample_ID, tv_Sample_Type,
			tv_Type_Of_Examination, tv_Exam_Sub_Type, tv_Measurement_Unit,
			tv_Min_Value, tv_Max_Value, tv_Result, tv_Lab_Testing_Charge,
			tvModify;

	/**
	 * Header views are bound once by bindHeaderRow and are not changed afterwards.
	 */
	private TextView tvHeaderSelect, tvHeaderSample_Collection_Date,
			tvHeaderSample_ID, tvHeaderSample_Type,
			tvHeaderType_Of_Examination, tvHeaderExam_Sub_Type,
			tvHeaderMeasurement_Unit, tvHeaderMin_Value, tvHeaderMax_Value,
			tvHeaderResult, tvHeaderLab_Testing_Charge;

	private View vwHeaderDividerModify, vvHeaderSample_Collection_Date,
			vvHeaderSample_ID, vvHeaderSample_Type,
			vvHeaderType_Of_Examination, vvHeaderExam_Sub_Type,
			vvHeaderMeasurement_Unit, vvHeaderMin_Value, vvHeaderMax_Value,
			vvHeaderResult, vvHeaderLab_Testing_Charge;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container.
		rootView = inflater
				.inflate(
						R.layout.activity_health_disease_testing_sample_collected_header_fragment,
						container, false);

		bindView();

		return rootView;
	}

	/**
	 * bindHeaderRow and the tableLayout lookup must run before setValues, and getValues before it
	 * as well, because DisplayData copies the table and list references at construction.
	 */
	private void bindView() {
		bindHeaderRow();
		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

		getValues();
		setValues();
	}

	private void bindHeaderRow() {
		tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
		tvHeaderSample_Collection_Date = (TextView) rootView
				.findViewById(R.id.tvHeaderSample_Collection_Date);
		tvHeaderSample_ID = (TextView) rootView
				.findViewById(R.id.tvHeaderSample_ID);
		tvHeaderSample_Type = (TextView) rootView
				.findViewById(R.id.tvHeaderSample_Type);
		tvHeaderType_Of_Examination = (TextView) rootView
				.findViewById(R.id.tvHeaderType_Of_Examination);
		tvHeaderExam_Sub_Type = (TextView) rootView
				.findViewById(R.id.tvHeaderExam_Sub_Type);
		tvHeaderMeasurement_Unit = (TextView) rootView
				.findViewById(R.id.tvHeaderMeasurement_Unit);
		tvHeaderMin_Value = (TextView) rootView
				.findViewById(R.id.tvHeaderMin_Value);
		tvHeaderMax_Value = (TextView) rootView
				.findViewById(R.id.tvHeaderMax_Value);
		tvHeaderResult = (TextView) rootView.findViewById(R.id.tvHeaderResult);
		tvHeaderLab_Testing_Charge = (TextView) rootView
				.findViewById(R.id.tvHeaderLab_Testing_Charge);
		vwHeaderDividerModify = rootView
				.findViewById(R.id.vwHeaderDividerModify);

		vvHeaderSample_Collection_Date = rootView
				.findViewById(R.id.vvHeaderSample_Collection_Date);
		vvHeaderSample_ID = rootView
				.findViewById(R.id.vvHeaderSample_ID);
		vvHeaderSample_Type = rootView
				.findViewById(R.id.vvHeaderSample_Type);
		vvHeaderType_Of_Examination = rootView
				.findViewById(R.id.vvHeaderType_Of_Examination);
		vvHeaderExam_Sub_Type = rootView
				.findViewById(R.id.vvHeaderExam_Sub_Type);
		vvHeaderMeasurement_Unit = rootView
				.findViewById(R.id.vvHeaderMeasurement_Unit);
		vvHeaderMin_Value = rootView
				.findViewById(R.id.vvHeaderMin_Value);
		vvHeaderMax_Value = rootView
				.findViewById(R.id.vvHeaderMax_Value);
		vvHeaderResult = rootView.findViewById(R.id.vvHeaderResult);
		vvHeaderLab_Testing_Charge = rootView
				.findViewById(R.id.vvHeaderLab_Testing_Charge);
	}

	private void getValues() {
		Bundle args = getArguments();

		if (args != null) {

			// Unchecked cast; a mismatched element type only surfaces later, when
			// setContentRowData reads a SampleDetailsVO field.
			sampleDetailsVO = (ArrayList<SampleDetailsVO>) args
					.getSerializable(PASS_DISEASE_TESTING_SAMPLE_COLLECTED_DETAILS);
		}
	}

	private void setValues() {
		// execute is called from onCreateView, which satisfies AsyncTask's rule that it start on
		// the main thread.
		new DisplayData(getActivity(), tableLayout, sampleDetailsVO).execute();
	}

	/**
	 * Called from the background loop on a freshly inflated, unattached row; it binds that row's
	 * cells and copies one sample's fields into them.
	 */
	private void setContentRowData(View tableRow,
			SampleDetailsVO sampleDetailsVO) {

		tvModify = (TextView) tableRow.findViewById(R.id.tvModify);
		tv_Sample_Collection_Date = (TextView) tableRow
				.findViewById(R.id.tv_Sample_Collection_Date);
		tv_Sample_ID = (TextView) tableRow.findViewById(R.id.tv_Sample_ID);
		tv_Sample_Type = (TextView) tableRow.findViewById(R.id.tv_Sample_Type);
		tv_Type_Of_Examination = (TextView) tableRow
				.findViewById(R.id.tv_Type_Of_Examination);
		tv_Exam_Sub_Type = (TextView) tableRow
				.findViewById(R.id.tv_Exam_Sub_Type);
		tv_Measurement_Unit = (TextView) tableRow
				.findViewById(R.id.tv_Measurement_Unit);
		tv_Min_Value = (TextView) tableRow.findViewById(R.id.tv_Min_Value);

		tv_Max_Value = (TextView) tableRow.findViewById(R.id.tv_Max_Value);

		tv_Result = (TextView) tableRow.findViewById(R.id.tv_Result);

		tv_Lab_Testing_Charge = (TextView) tableRow
				.findViewById(R.id.tv_Lab_Testing_Charge);

		vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);

		vwDivider_Sample_Collection_Date = tableRow
				.findViewById(R.id.vwDivider_Sample_Collection_Date);

		vwDivider_Sample_ID = tableRow
				.findViewById(R.id.vwDivider_Sample_ID);

		vwDivider_Sample_Type = tableRow
				.findViewById(R.id.vwDivider_Sample_Type);

		vwDivider_Type_Of_Examination = tableRow
				.findViewById(R.id.vwDivider_Type_Of_Examination);

		vwDivider_Exam_Sub_Type = tableRow
				.findViewById(R.id.vwDivider_Exam_Sub_Type);

		vwDivider_Measurement_Unit = tableRow
				.findViewById(R.id.vwDivider_Measurement_Unit);

		vwDivider_Min_Value = tableRow
				.findViewById(R.id.vwDivider_Min_Value);

		vwDivider_Max_Value = tableRow
				.findViewById(R.id.vwDivider_Max_Value);

		vwDivider_Result = tableRow
				.findViewById(R.id.vwDivider_Result);

		vwDivider_Lab_Testing_Charge = tableRow
				.findViewById(R.id.vwDivider_Lab_Testing_Charge);

		tv_Sample_Collection_Date
				.setText(sampleDetailsVO.SampleDt);
		tv_Sample_ID.setText(sampleDetailsVO.SampleID);
		tv_Sample_Type.setText(sampleDetailsVO.SampleType);
		tv_Type_Of_Examination
				.setText(sampleDetailsVO.TypeOfExamination);
		tv_Exam_Sub_Type.setText(sampleDetailsVO.SubTypeName);
		tv_Measurement_Unit.setText(sampleDetailsVO.MeasurementUnit);
		tv_Min_Value.setText(sampleDetailsVO.Min_Value);
		tv_Max_Value.setText(sampleDetailsVO.Max_Value);
		tv_Result.setText(sampleDetailsVO.ContentValue);
		tv_Lab_Testing_Charge
				.setText(sampleDetailsVO.LabTestingCharges);

		// Editable samples get a visible modify cell; the rest keep the cell visible but empty and
		// disabled, so the column keeps its width and a disabled view does not fire its click
		// listener.
		if (sampleDetailsVO.visibility_Edit) {
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		} else {
			tvModify.setText(""); 
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
			tvModify.setEnabled(false);
			vwDividerModify.setEnabled(false);
		}

		// The sample is stored as the tag so the one shared listener can identify which row's
		// modify cell was tapped.
		tvModify.setTag(sampleDetailsVO);
		tvModify.setOnClickListener(modifyClick);

	}

	private View.OnClickListener modifyClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			FragmentActivity activity = getActivity();
			// Only acts when the host is a DiseaseTesting_Activity; with any other host activity
			// nothing happens.
			if (activity instanceof DiseaseTesting_Activity) {

				DiseaseTesting_Activity diseaseTestingActivity = (DiseaseTesting_Activity) activity;
			}

		}
	};

	/**
	 * The task holds its own copies of the activity, table and list references, taken once in the
	 * constructor.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {
		private TableLayout mTableLayout;
		private Activity mActivity;
		private LayoutInflater mInflater;
		private ArrayList<SampleDetailsVO> msampleDetailsVO;

		public DisplayData(Activity activity, TableLayout tableLayout,
				ArrayList<SampleDetailsVO> sampleDetailsVO) {
			mActivity = activity;
			mTableLayout = tableLayout;
			msampleDetailsVO = sampleDetailsVO;

			// Inflater taken from the activity, so rows use the activity's theme.
			mInflater = LayoutInflater.from(activity);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The size is read once; with five samples exactly five rows are inflated, filled and
			// posted.
			int totalSize = msampleDetailsVO.size();
			for (int i = 0; i < totalSize; i++) {

				// With a null parent the row has no layout params until addView gives it the
				// table's defaults.
				final View tableRow = mInflater
						.inflate(
								R.layout.activity_health_disease_testing_sample_collected_content_fragment,
								null, false);
				setContentRowData(tableRow, msampleDetailsVO.get(i));

				// Attaching is posted to the UI thread, one runnable per row, so rows are appended
				// in list order.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mTableLayout.addView(tableRow);
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Every addView runnable is posted before doInBackground returns, so the rows are
			// queued ahead of this hide of the progress dialog.
			CommonUIUtility.hideProgressDialog();
		}
	}

}
