/*
 * Shows the samples collected for a disease test as a table, one row per SampleDetailsVO list item
 * passed in the fragment arguments, under a header row. onCreateView inflates the header layout
 * and binds the header views and the table. It then reads the list and starts DisplayData, which
 * shows a progress dialog while it builds the rows and adds each one to the table on the UI
 * thread. Whether a row's modify cell can be tapped is set by that item's visibility_Edit flag,
 * and the item is kept as the cell's tag for the shared click listener.
 */
package coop.nddb.health.campaign;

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

public class DiseaseTestingCampaign_Sample_Collected_Details_Fragment extends
		Fragment {

	/**
	 * Key under which callers must put the serializable sample list in the fragment arguments.
	 */
	public final static String PASS_DISEASE_TESTING_SAMPLE_COLLECTED_DETAILS = "DiseaseTestingSampleCollectedDetails";

	private View rootView;
	private TableLayout tableLayout;

	// HEADER VIEW
	private TextView tvHeaderSelect;
	private TextView tvHeaderSample_Collection_Date, tvHeaderSample_ID,
			tvHeaderSample_Type, tvHeaderType_Of_Examination,
			tvHeaderExam_Sub_Type, tvHeaderMeasurement_Unit,
			tvHeaderMin_Value, tvHeaderMax_Value, tvHeaderResult,
			tvHeaderLab_Testing_Charge;

	private View vwHeaderDividerModify;
	private View vvHeaderSample_Collection_Date, vvHeaderSample_ID,
			vvHeaderSample_Type, vvHeaderType_Of_Examination,
			vvHeaderExam_Sub_Type, vvHeaderMeasurement_Unit,
			vvHeaderMin_Value, vvHeaderMax_Value, vvHeaderResult,
			vvHeaderLab_Testing_Charge;

	// CONTENT VIEW

	private TextView tvModify, tv_Sample_Collection_Date, tv_Sample_ID,
			tv_Sample_Type, tv_Type_Of_Examination, tv_Exam_Sub_Type,
			tv_Measurement_Unit, tv_Min_Value, tv_Max_Value, tv_Result,
			tv_Lab_Testing_Charge;

	private View vwDividerModify, vwDivider_Sample_Collection_Date,
			vwDivider_Sample_ID, vwDivider_Sample_Type,
			vwDivider_Type_Of_Examination, vwDivider_Exam_Sub_Type,
			vwDivider_Measurement_Unit, vwDivider_Min_Value,
			vwDivider_Max_Value, vwDivider_Result,
			vwDivider_Lab_Testing_Charge;

	/**
	 * Stays null if the fragment was created without arguments; only getValues assigns it.
	 */
	private ArrayList<SampleDetailsVO> sampleDetailsVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, since the framework attaches the returned
		// view; bindView needs rootView to be set first.
		rootView = inflater
				.inflate(
						R.layout.activity_health_disease_testing_sample_collected_header_fragment,
						container, false);
		bindView();
		return rootView;
	}

	private void bindView() {

		// HEADER VIEW

		bindHeaderRow();

		// CONTENT VIEW

		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

		// GETTING VALUES AND SET VALUES
		getValues();
		// setValues runs after getValues so the task receives the list that getValues just read.
		setValues();
	}

	private void bindHeaderRow() {

		// HEADER TEXTVIEW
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

		// HEADER VIEW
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

	// GETTING VALUES AND SET VALUES

	private void getValues() {
		Bundle args = getArguments();
		if (args != null) {
			// Unchecked cast; a value of any other type under this key makes it throw
			// ClassCastException.
			sampleDetailsVO = (ArrayList<SampleDetailsVO>) args
					.getSerializable(PASS_DISEASE_TESTING_SAMPLE_COLLECTED_DETAILS);
		}
	}

	private void setValues() {
		// A new task is started on every onCreateView, each filling the table of the current view.
		new DisplayData(getActivity(), tableLayout, sampleDetailsVO).execute();

	}

	/**
	 * Holds its own copies of the activity, table and list references, taken when the task is
	 * created.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {

		private Activity mActivity;
		private TableLayout mTableLayout;
		private LayoutInflater mInflater;
		private ArrayList<SampleDetailsVO> msampleDetailsVO;

		public DisplayData(Activity activity, TableLayout tableLayout,
				ArrayList<SampleDetailsVO> sampleDetailsVO) {
			mActivity = activity;
			mTableLayout = tableLayout;
			msampleDetailsVO = sampleDetailsVO;

			// Rows are inflated through the activity, so they pick up the activity's theme.
			mInflater = LayoutInflater.from(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... vo) {

			// The size is read once into j. An empty list adds no rows, yet onPreExecute and
			// onPostExecute still show and hide the dialog.
			for (int i = 0, j = msampleDetailsVO.size(); i < j; i++) {
				// No parent is given, so the row's layout params come from the TableLayout when it
				// is added.
				final View tableRow = mInflater
						.inflate(
								R.layout.activity_health_disease_testing_sample_collected_content_fragment,
								null, false);
				setContentRowData(tableRow, msampleDetailsVO.get(i));
				// Only addView is posted to the UI thread. The posts are queued in list order, so
				// row order matches list order.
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
			CommonUIUtility.hideProgressDialog();
		}
	}

	/**
	 * The row view fields are overwritten for each row and end up pointing at the last row's
	 * views. All cell texts are copied as they are from the item's fields.
	 */
	private void setContentRowData(View view,
			final SampleDetailsVO sampleDetailsVO) {

		tvModify = (TextView) view.findViewById(R.id.tvModify);

		tv_Sample_Collection_Date = (TextView) view
				.findViewById(R.id.tv_Sample_Collection_Date);

		tv_Sample_ID = (TextView) view.findViewById(R.id.tv_Sample_ID);

		tv_Sample_Type = (TextView) view.findViewById(R.id.tv_Sample_Type);

		tv_Type_Of_Examination = (TextView) view
				.findViewById(R.id.tv_Type_Of_Examination);

		tv_Exam_Sub_Type = (TextView) view.findViewById(R.id.tv_Exam_Sub_Type);

		tv_Measurement_Unit = (TextView) view
				.findViewById(R.id.tv_Measurement_Unit);

		tv_Min_Value = (TextView) view.findViewById(R.id.tv_Min_Value);

		tv_Max_Value = (TextView) view.findViewById(R.id.tv_Max_Value);

		tv_Result = (TextView) view.findViewById(R.id.tv_Result);

		tv_Lab_Testing_Charge = (TextView) view
				.findViewById(R.id.tv_Lab_Testing_Charge);

		// DIVIDER VIEW

		vwDividerModify = view.findViewById(R.id.vwDividerModify);
		vwDivider_Sample_Collection_Date = view
				.findViewById(R.id.vwDivider_Sample_Collection_Date);
		vwDivider_Sample_ID = view.findViewById(R.id.vwDivider_Sample_ID);
		vwDivider_Sample_Type = view
				.findViewById(R.id.vwDivider_Sample_Type);
		vwDivider_Type_Of_Examination = view
				.findViewById(R.id.vwDivider_Type_Of_Examination);
		vwDivider_Exam_Sub_Type = view
				.findViewById(R.id.vwDivider_Exam_Sub_Type);
		vwDivider_Measurement_Unit = view
				.findViewById(R.id.vwDivider_Measurement_Unit);
		vwDivider_Min_Value = view
				.findViewById(R.id.vwDivider_Min_Value);
		vwDivider_Max_Value = view
				.findViewById(R.id.vwDivider_Max_Value);
		vwDivider_Result = view.findViewById(R.id.vwDivider_Result);
		vwDivider_Lab_Testing_Charge = view
				.findViewById(R.id.vwDivider_Lab_Testing_Charge);

		// SETTING VALUES TO VIEW

		tv_Sample_Collection_Date.setText(sampleDetailsVO.SampleDt);

		tv_Sample_ID.setText(sampleDetailsVO.SampleID);

		tv_Sample_Type.setText(sampleDetailsVO.SampleType);

		tv_Type_Of_Examination.setText(sampleDetailsVO.TypeOfExamination);

		tv_Exam_Sub_Type.setText(sampleDetailsVO.SubTypeName);

		tv_Measurement_Unit.setText(sampleDetailsVO.MeasurementUnit);

		tv_Min_Value.setText(sampleDetailsVO.Min_Value);

		tv_Max_Value.setText(sampleDetailsVO.Max_Value);

		tv_Result.setText(sampleDetailsVO.ContentValue);

		tv_Lab_Testing_Charge.setText(sampleDetailsVO.LabTestingCharges);

		// Both branches keep the modify cell and divider VISIBLE so every row keeps the same
		// columns as the header. When editing is off, the cell is emptied and disabled, so a tap
		// on it does not reach the click listener set below.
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

		// One listener serves every row, and the tag tells it which sample was tapped.
		tvModify.setTag(sampleDetailsVO);
		tvModify.setOnClickListener(modifyClick);
	}

	/**
	 * Attached to every row's modify cell; it acts only when the hosting activity is a
	 * DiseaseTestingCampaign_Activity.
	 */
	private View.OnClickListener modifyClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FragmentActivity activity = getActivity();
			if (activity instanceof DiseaseTestingCampaign_Activity) {
				DiseaseTestingCampaign_Activity diseaseTestingCampaign_Activity = (DiseaseTestingCampaign_Activity) activity;

			}

		}
	};

}
