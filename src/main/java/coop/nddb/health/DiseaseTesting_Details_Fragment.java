/*
 * Shows a list of disease-testing records, received as fragment arguments, as rows of a table
 * under a fixed header row. onCreateView inflates the header layout, and bindView then binds the
 * header views and the table, reads the list from the arguments and starts DisplayData. That task
 * inflates one content row per record in the background, fills it through setContentRowData, and
 * posts each finished row to the UI thread to be added to the table, with a progress dialog shown
 * for the whole run. Each row's modify cell carries its record as a tag, so one shared listener
 * can pass the tapped record to the host activity.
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
import coop.nddb.health.VO.DiseaseTesting_ModificationDetails;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class DiseaseTesting_Details_Fragment extends Fragment {

	/**
	 * Bundle key for the record list; the caller must store an ArrayList of
	 * DiseaseTesting_ModificationDetails under it as a Serializable, and getValues reads it back.
	 */
	public static final String PASS_DISEASE_TESTING_DETAILS = "DiseaseTestingDetails";

	/**
	 * Stays null when the fragment has no arguments, and DisplayData calls size() on it without a
	 * null check, so the caller must always supply the list.
	 */
	private ArrayList<DiseaseTesting_ModificationDetails> diseaseTestingModificationDetails;

	private View rootView;

	private TableLayout tableLayout;

	/**
	 * Row-level views, reassigned by setContentRowData for every row built, so after loading they
	 * point at the last row; with three records they hold the third row's views.
	 */
	private View vwDivider_TagID, vwDivider_Owner, vwDivider_Village,
			vwDivider_Specie, vwDivider_Gender, vwDivider_Disease_Testing,
			vwDivider_Disease_Suspected, vwDivider_Sample_Collected,
			vwDivider_Result, vwDividerModify;

	private TextView tv_TagID, tv_Owner, tv_Village, tv_Specie, tv_Gender,
			tv_Disease_Testing, tv_Disease_Suspected, tv_Sample_Collected,
			tv_Result, tvModify;

	/**
	 * Header views are looked up once from rootView by bindHeaderRow and are not changed
	 * afterwards.
	 */
	private TextView tvHeaderSelect, tvHeaderTagID, tvHeaderOwner,
			tvHeaderVillage, tvHeaderSpecie, tvHeaderGender,
			tvHeaderDisease_Testing_Date, tvHeaderlbl_Disease_Suspected,
			tvHeaderlbl_Sample_Collected, tvHeaderlbl_Result;

	private View vwHeaderDividerModify, vvHeaderTagID, vvHeaderOwner,
			vvHeaderVillage, vvHeaderSpecie, vvHeaderGender,
			vvHeaderDisease_Testing_Date, vvHeaderlbl_Disease_Suspected,
			vvHeaderlbl_Sample_Collected, vvHeaderlbl_Result;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(
				R.layout.activity_health_disease_testing_header_fragment,
				container, false);

		bindView();

		return rootView;
	}

	/**
	 * Order matters: tableLayout and the list must both be set before setValues, because
	 * DisplayData copies both references when it is constructed.
	 */
	private void bindView() {
		bindHeaderRow();
		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

		getValues();
		setValues();
	}

	private void bindHeaderRow() {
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

	private void getValues() {
		Bundle args = getArguments();

		if (args != null) {

			// Unchecked cast of the Serializable back to the list type; a different object type
			// under this key only fails when elements are read as
			// DiseaseTesting_ModificationDetails.
			diseaseTestingModificationDetails = (ArrayList<DiseaseTesting_ModificationDetails>) args
					.getSerializable(PASS_DISEASE_TESTING_DETAILS);
		}
	}

	private void setValues() {
		// AsyncTask.execute must be called on the main thread, which holds here because this runs
		// inside onCreateView.
		new DisplayData(getActivity(), tableLayout,
				diseaseTestingModificationDetails).execute();
	}

	/**
	 * Runs on the background thread from doInBackground, on a row that is not yet attached to any
	 * window; it looks up that row's cells and copies one record's fields into them.
	 */
	private void setContentRowData(View tableRow,
			DiseaseTesting_ModificationDetails diseaseTestingModificationDetails) {

		tvModify = (TextView) tableRow.findViewById(R.id.tvModify);
		tv_TagID = (TextView) tableRow.findViewById(R.id.tv_TagID);
		tv_Owner = (TextView) tableRow.findViewById(R.id.tv_Owner);
		tv_Village = (TextView) tableRow.findViewById(R.id.tv_Village);
		tv_Specie = (TextView) tableRow.findViewById(R.id.tv_Specie);
		tv_Gender = (TextView) tableRow.findViewById(R.id.tv_Gender);
		tv_Disease_Testing = (TextView) tableRow
				.findViewById(R.id.tv_Disease_Testing);
		tv_Disease_Suspected = (TextView) tableRow
				.findViewById(R.id.tv_Disease_Suspected);
		tv_Sample_Collected = (TextView) tableRow
				.findViewById(R.id.tv_Sample_Collected);
		tv_Result = (TextView) tableRow.findViewById(R.id.tv_Result);

		vwDivider_Gender = tableRow.findViewById(R.id.vwDivider_Gender);

		vwDivider_Specie = tableRow.findViewById(R.id.vwDivider_Specie);

		vwDivider_Village = tableRow
				.findViewById(R.id.vwDivider_Village);

		vwDivider_Owner = tableRow.findViewById(R.id.vwDivider_Owner);

		vwDivider_TagID = tableRow.findViewById(R.id.vwDivider_TagID);

		vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);

		vwDivider_Disease_Testing = tableRow
				.findViewById(R.id.vwDivider_Disease_Testing);

		vwDivider_Disease_Suspected = tableRow
				.findViewById(R.id.vwDivider_Disease_Suspected);

		vwDivider_Sample_Collected = tableRow
				.findViewById(R.id.vwDivider_Sample_Collected);

		vwDivider_Result = tableRow
				.findViewById(R.id.vwDivider_Result);

		tv_TagID.setText(diseaseTestingModificationDetails.TagId);
		tv_Owner.setText(diseaseTestingModificationDetails.OwnerName);
		tv_Village.setText(diseaseTestingModificationDetails.LocationName);
		tv_Specie.setText(diseaseTestingModificationDetails.SpeciesName);
		tv_Gender.setText(diseaseTestingModificationDetails.Gender);
		tv_Disease_Testing
				.setText(diseaseTestingModificationDetails.DiseaseTestingDateString);
		tv_Disease_Suspected
				.setText(diseaseTestingModificationDetails.DiseaseDesc);
		tv_Sample_Collected
				.setText(diseaseTestingModificationDetails.SampleCollectedFlg);
		tv_Result.setText(diseaseTestingModificationDetails.SpotTestingChr);

		// INVISIBLE instead of GONE keeps the modify cell's width, so the columns of rows that
		// cannot be modified stay aligned with the header; the divider is shown in both cases.
		if (diseaseTestingModificationDetails.ISModify) {
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		} else {
			tvModify.setVisibility(View.INVISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}

		// The record is stored as the tag so the single shared listener can tell which row was
		// tapped.
		tvModify.setTag(diseaseTestingModificationDetails);
		tvModify.setOnClickListener(modifyClick);

	}

	private View.OnClickListener modifyClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			FragmentActivity activity = getActivity();
			// Only a DiseaseTesting_Activity host receives modifyDetails; under any other host
			// activity the tap has no effect.
			if (activity instanceof DiseaseTesting_Activity) {

				((DiseaseTesting_Activity) activity)
						.modifyDetails((DiseaseTesting_ModificationDetails) view
								.getTag());
			}

		}
	};

	/**
	 * The task captures the activity, table and list at construction, so it keeps working on those
	 * references even if the fragment's own fields change later.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {
		private TableLayout mTableLayout;
		private Activity mActivity;
		private LayoutInflater mInflater;
		private ArrayList<DiseaseTesting_ModificationDetails> mDiseaseTestingModificationDetails;

		public DisplayData(
				Activity activity,
				TableLayout tableLayout,
				ArrayList<DiseaseTesting_ModificationDetails> diseaseTestingModificationDetails) {
			mActivity = activity;
			mTableLayout = tableLayout;
			mDiseaseTestingModificationDetails = diseaseTestingModificationDetails;

			// The inflater is taken from the activity so rows are inflated with the activity's
			// theme.
			mInflater = LayoutInflater.from(activity);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params) {

			int totalSize = mDiseaseTestingModificationDetails.size();
			for (int i = 0; i < totalSize; i++) {

				// A null parent gives the row no layout params until it is added to the table.
				final View tableRow = mInflater
						.inflate(
								R.layout.activity_health_disease_testing_content_fragment,
								null, false);
				setContentRowData(tableRow,
						mDiseaseTestingModificationDetails.get(i));

				// Rows are built off the UI thread and only attached on it; the runnables are
				// posted in loop order, so rows appear in list order.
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

			// The addView runnables are all posted before doInBackground returns, so they are
			// queued ahead of this call that hides the dialog.
			CommonUIUtility.hideProgressDialog();
		}
	}

}
