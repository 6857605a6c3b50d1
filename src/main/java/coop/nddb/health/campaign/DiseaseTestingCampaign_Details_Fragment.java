/*
 * Shows a table of disease-testing records passed in through the fragment arguments, with one row
 * per record under a fixed header row. onCreateView inflates the header layout and binds the
 * header views and the table. It then reads the record list from the arguments and starts
 * DisplayData, which shows a progress dialog, builds one row per record and adds each row to the
 * table on the UI thread. Each row's modify cell carries its record as a tag, so one shared
 * listener can pass the tapped record to the hosting activity.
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
import coop.nddb.health.VO.DiseaseTesting_ModificationDetails;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class DiseaseTestingCampaign_Details_Fragment extends
		Fragment {

	/**
	 * Key under which callers must store the serializable record list in this fragment's arguments
	 * before it is shown.
	 */
	public final static String PASS_DISEASE_TESTING_DETAILS = "DiseaseTestingDetails";

	private View rootView;
	private TableLayout tableLayout;

	// HEADER VIEW

	private TextView tvHeaderSelect;
	private TextView tvHeaderTagID, tvHeaderOwner, tvHeaderVillage,
			tvHeaderSpecie, tvHeaderGender, tvHeaderDisease_Testing_Date,
			tvHeaderlbl_Disease_Suspected, tvHeaderlbl_Sample_Collected,
			tvHeaderlbl_Result;
	private View vwHeaderDividerModify;
	private View vvHeaderTagID, vvHeaderOwner, vvHeaderVillage, vvHeaderSpecie,
			vvHeaderGender, vvHeaderDisease_Testing_Date,
			vvHeaderlbl_Disease_Suspected, vvHeaderlbl_Sample_Collected,
			vvHeaderlbl_Result;

	// CONTENT VIEW

	private TextView tvModify, tv_TagID, tv_Owner, tv_Village, tv_Specie,
			tv_Gender, tv_Disease_Testing, tv_Disease_Suspected,
			tv_Sample_Collected, tv_Result;
	private View vwDividerModify, vwDivider_TagID, vwDivider_Owner,
			vwDivider_Village, vwDivider_Specie, vwDivider_Gender,
			vwDivider_Disease_Testing, vwDivider_Disease_Suspected,
			vwDivider_Sample_Collected, vwDivider_Result;

	/**
	 * Stays null when the fragment has no arguments; it is filled only by getValues.
	 */
	private ArrayList<DiseaseTesting_ModificationDetails> diseaseTestingModificationDetails;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself; rootView must be set before bindView, which looks up every view inside it.
		rootView = inflater.inflate(
				R.layout.activity_health_disease_testing_header_fragment,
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
		// Must follow getValues, since DisplayData is handed whatever list getValues stored at
		// that moment.
		setValues();
	}

	private void bindHeaderRow() {

		// HEADER TEXTVIEW

		tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
		tvHeaderTagID = (TextView) rootView.findViewById(R.id.tvHeaderTagID);
		tvHeaderOwner = (TextView) rootView.findViewById(R.id.tvHeaderOwner);
		tvHeaderVillage = (TextView) rootView
				.findViewById(R.id.tvHeaderVillage);
		tvHeaderSpecie = (TextView) rootView.findViewById(R.id.tvHeaderSpecie);
		tvHeaderGender = (TextView) rootView.findViewById(R.id.tvHeaderGender);
		tvHeaderDisease_Testing_Date = (TextView) rootView
				.findViewById(R.id.tvHeaderDisease_Testing_Date);
		tvHeaderlbl_Disease_Suspected = (TextView) rootView
				.findViewById(R.id.tvHeaderlbl_Disease_Suspected);
		tvHeaderlbl_Sample_Collected = (TextView) rootView
				.findViewById(R.id.tvHeaderlbl_Sample_Collected);
		tvHeaderlbl_Result = (TextView) rootView
				.findViewById(R.id.tvHeaderlbl_Result);

		// HEADER VIEW

		vwHeaderDividerModify = rootView
				.findViewById(R.id.vwHeaderDividerModify);
		vvHeaderTagID = rootView.findViewById(R.id.vvHeaderTagID);
		vvHeaderOwner = rootView.findViewById(R.id.vvHeaderOwner);
		vvHeaderVillage = rootView.findViewById(R.id.vvHeaderVillage);
		vvHeaderSpecie = rootView.findViewById(R.id.vvHeaderSpecie);
		vvHeaderGender = rootView.findViewById(R.id.vvHeaderGender);
		vvHeaderDisease_Testing_Date = rootView
				.findViewById(R.id.vvHeaderDisease_Testing_Date);
		vvHeaderlbl_Disease_Suspected = rootView
				.findViewById(R.id.vvHeaderlbl_Disease_Suspected);
		vvHeaderlbl_Sample_Collected = rootView
				.findViewById(R.id.vvHeaderlbl_Sample_Collected);
		vvHeaderlbl_Result = rootView
				.findViewById(R.id.vvHeaderlbl_Result);

	}

	// GETTING VALUES AND SET VALUES

	private void getValues() {
		Bundle args = getArguments();
		if (args != null) {
			// Unchecked cast: the value stored under the key must be an ArrayList of
			// DiseaseTesting_ModificationDetails, or this cast throws ClassCastException.
			diseaseTestingModificationDetails = (ArrayList<DiseaseTesting_ModificationDetails>) args
					.getSerializable(PASS_DISEASE_TESTING_DETAILS);
		}
	}

	private void setValues() {
		// Runs on each onCreateView, so a recreated view gets a new task that fills its own new
		// table.
		new DisplayData(getActivity(), tableLayout,
				diseaseTestingModificationDetails).execute();

	}

	/**
	 * Keeps its own references to the activity, table and list, so doInBackground does not read
	 * the fragment's fields while it runs.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {

		private Activity mActivity;
		private TableLayout mTableLayout;
		private LayoutInflater mInflater;
		private ArrayList<DiseaseTesting_ModificationDetails> mDiseaseTestingModificationDetails;

		public DisplayData(
				Activity activity,
				TableLayout tableLayout,
				ArrayList<DiseaseTesting_ModificationDetails> diseaseTestingModificationDetails) {
			mActivity = activity;
			mTableLayout = tableLayout;
			mDiseaseTestingModificationDetails = diseaseTestingModificationDetails;
			// Rows are inflated with the activity's inflater, so they use the activity's theme.
			mInflater = LayoutInflater.from(mActivity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... vo) {

			// j caches the list size once. For an empty list no rows are added, but the progress
			// dialog is still shown and then hidden.
			for (int i = 0, j = mDiseaseTestingModificationDetails.size(); i < j; i++) {
				// Inflated with no parent, so the row gets its layout params from the TableLayout
				// when addView adds it.
				final View tableRow = mInflater.inflate(
						R.layout.activity_health_disease_testing_content_fragment,
						null, false);
				setContentRowData(tableRow,
						mDiseaseTestingModificationDetails.get(i));
				// Only adding the row to the table is posted to the UI thread. Rows are posted in
				// list order, so for three records rows 0, 1 and 2 appear top to bottom.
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
	 * The row view fields are reassigned for every row, so after the loop they refer to the last
	 * row built. Each text is copied from the matching field of details without any formatting.
	 */
	private void setContentRowData(View view,
			final DiseaseTesting_ModificationDetails details) {

		tvModify = (TextView) view.findViewById(R.id.tvModify);

		tv_TagID = (TextView) view.findViewById(R.id.tv_TagID);

		tv_Owner = (TextView) view.findViewById(R.id.tv_Owner);

		tv_Village = (TextView) view.findViewById(R.id.tv_Village);

		tv_Specie = (TextView) view.findViewById(R.id.tv_Specie);

		tv_Gender = (TextView) view.findViewById(R.id.tv_Gender);

		tv_Disease_Testing = (TextView) view
				.findViewById(R.id.tv_Disease_Testing);

		tv_Disease_Suspected = (TextView) view
				.findViewById(R.id.tv_Disease_Suspected);

		tv_Sample_Collected = (TextView) view
				.findViewById(R.id.tv_Sample_Collected);

		tv_Result = (TextView) view.findViewById(R.id.tv_Result);

		// DIVIDER VIEW

		vwDivider_Gender = view.findViewById(R.id.vwDivider_Gender);
		vwDivider_Specie = view.findViewById(R.id.vwDivider_Specie);
		vwDivider_Village = view.findViewById(R.id.vwDivider_Village);
		vwDivider_Owner = view.findViewById(R.id.vwDivider_Owner);
		vwDivider_TagID = view.findViewById(R.id.vwDivider_TagID);
		vwDividerModify = view.findViewById(R.id.vwDividerModify);
		vwDivider_Disease_Testing = view
				.findViewById(R.id.vwDivider_Disease_Testing);
		vwDivider_Disease_Suspected = view
				.findViewById(R.id.vwDivider_Disease_Suspected);
		vwDivider_Sample_Collected = view
				.findViewById(R.id.vwDivider_Sample_Collected);
		vwDivider_Result = view.findViewById(R.id.vwDivider_Result);

		// SETTING VALUES TO VIEW

		tv_TagID.setText(details.TagId);

		tv_Owner.setText(details.OwnerName);

		tv_Village.setText(details.LocationName);

		tv_Specie.setText(details.SpeciesName);

		tv_Gender.setText(details.Gender);

		tv_Disease_Testing.setText(details.DiseaseTestingDateString);

		tv_Disease_Suspected.setText(details.DiseaseDesc);

		tv_Sample_Collected.setText(details.SampleCollectedFlg);

		tv_Result.setText(details.SpotTestingChr);

		// INVISIBLE, unlike GONE, keeps the modify cell's space, so the columns of rows that
		// cannot be modified stay lined up with the header. The divider stays visible in both
		// cases.
		if (details.ISModify) {
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		} else {
			tvModify.setVisibility(View.INVISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}

		// The listener is shared by all rows, so the tag is how a tap finds its own record.
		tvModify.setTag(details);
		tvModify.setOnClickListener(modifyClick);
	}

	/**
	 * Forwards the tapped row's record to modifyDetails only when the host is a
	 * DiseaseTestingCampaign_Activity; under any other host a tap does nothing.
	 */
	private View.OnClickListener modifyClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FragmentActivity activity = getActivity();
			if (activity instanceof DiseaseTestingCampaign_Activity) {
				DiseaseTestingCampaign_Activity diseaseTestingCampaign_Activity = (DiseaseTestingCampaign_Activity) activity;

				diseaseTestingCampaign_Activity
						.modifyDetails((DiseaseTesting_ModificationDetails) v
								.getTag());

			}

		}
	};

}
