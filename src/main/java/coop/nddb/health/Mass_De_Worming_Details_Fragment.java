/*
 * Shows a list of past mass de-worming records as table rows under a header row, and hands a
 * tapped record back to the host activity for editing. The record list arrives in the fragment
 * arguments. onCreateView inflates the header layout, finds the header and table views, reads the
 * list and starts a DisplayData task. That task shows a progress dialog, inflates one content row
 * per record and fills it through bindContentRow. It posts each row to the UI thread to be
 * appended to the table. Each row's modify cell carries its record as a tag, which modifyClick
 * reads when the cell is tapped.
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

import coop.nddb.base.Fragment;
import coop.nddb.health.VO.MassDewormingLastDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Mass_De_Worming_Details_Fragment extends Fragment {

	/* public field initialization */
	public static final String PASS_MASS_DE_WOMING_DETAILS = "MassDeWormingDetails";

	/**
	 * Inflated header layout; the header views and the table are all looked up inside it, so it
	 * must be set before bindView runs.
	 */
	private View rootView;
	private TableLayout tableLayout;
	/**
	 * Records to display, read from the arguments under PASS_MASS_DE_WOMING_DETAILS; each one
	 * becomes one table row, in list order.
	 */
	private ArrayList<MassDewormingLastDetailsVO> lastMassDeWormingDetails;

	/* Header declaration */
	private View vwHeaderDividerModify;

	private View vvHeaderDeWormedOn;
	private View vvHeaderSpicesName;
	private View vvHeaderBatch;
	private View vvHeaderMedicineName;
	private View vvHeaderDosageQty;
	private View vvHeaderNextDeWormedOn;
	private View vvHeaderManufacturer;

	private TextView tvHeaderSelect;

	private TextView tvHeaderDeWormedOn;
	private TextView tvHeaderSpicesName;
	private TextView tvHeaderBatch;
	private TextView tvHeaderMedicineName;
	private TextView tvHeaderDosageQty;
	private TextView tvHeaderNextDeWormedOn;
	private TextView tvHeaderManufacturer;

	/* content rows declaration */
	private View vwDividerModify;

	/**
	 * The content-row fields are shared by every row: bindContentRow overwrites them for each row
	 * it binds, so after the loop they refer to the last row only. A row's own record is reached
	 * through the tag on its modify cell instead.
	 */
	private View vwDivider_DeWormedOn;
	private View vwDivider_SpicesName;
	private View vwDivider_Batch;
	private View vwDivider_MedicineName;
	private View vwDivider_DosageQty;
	private View vwDivider_NextDeWormedOn;
	private View vwDivider_Manufacturer;

	private TextView tvModify;
	private TextView tv_DeWormedOn;
	private TextView tv_SpicesName;
	private TextView tv_Batch;
	private TextView tv_MedicineName;
	private TextView tv_DosageQty;
	private TextView tv_NextDeWormedOn;
	private TextView tv_Manufacturer;

	/**
	 * One listener serves every row's modify cell, because the record comes from the tapped view's
	 * tag set in bindContentRow.
	 */
	private View.OnClickListener modifyClick = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			Activity mActivity = getActivity();
			// The edit request only reaches the host when it is a MassDe_Worming_Activity; under
			// any other host a tap does nothing.
			if (mActivity instanceof MassDe_Worming_Activity) {

				MassDe_Worming_Activity activityRef = (MassDe_Worming_Activity) mActivity;
				MassDewormingLastDetailsVO temp = (MassDewormingLastDetailsVO) v
						.getTag();

				activityRef.modifyDetails(temp);
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater
				.inflate(
						R.layout.activity_health_mass_de_worming_header_fragment,
						container, false);

		// bindView runs here, so rows start loading as soon as the view is created, before it is
		// returned.
		bindView();

		return rootView;
	}

	/* bind component with xml file */
	private void bindView() {
		// Order matters: the table must be found before setValues hands it to the task, and
		// getValues must fill the list before setValues passes it on.
		bindHeaderRow();
		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
		getValues();
		setValues();
	}

	/* Bind header table row */
	private void bindHeaderRow() {
		tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
		tvHeaderDeWormedOn = (TextView) rootView
				.findViewById(R.id.tvHeaderDeWormedOn);
		tvHeaderSpicesName = (TextView) rootView
				.findViewById(R.id.tvHeaderSpicesName);
		tvHeaderBatch = (TextView) rootView.findViewById(R.id.tvHeaderBatch);
		tvHeaderMedicineName = (TextView) rootView
				.findViewById(R.id.tvHeaderMedicineName);
		tvHeaderDosageQty = (TextView) rootView
				.findViewById(R.id.tvHeaderDosageQty);
		tvHeaderNextDeWormedOn = (TextView) rootView
				.findViewById(R.id.tvHeaderNextDeWormedOn);
		tvHeaderManufacturer = (TextView) rootView
				.findViewById(R.id.tvHeaderManufacturer);

		vwHeaderDividerModify = rootView
				.findViewById(R.id.vwHeaderDividerModify);
		vwHeaderDividerModify = rootView
				.findViewById(R.id.vwHeaderDividerModify);

		vvHeaderDeWormedOn = rootView.findViewById(R.id.vvHeaderDeWormedOn);
		vvHeaderSpicesName = rootView.findViewById(R.id.vvHeaderSpicesName);
		vvHeaderBatch = rootView.findViewById(R.id.vvHeaderBatch);
		vvHeaderMedicineName = rootView.findViewById(R.id.vvHeaderMedicineName);
		vvHeaderDosageQty = rootView.findViewById(R.id.vvHeaderDosageQty);
		vvHeaderNextDeWormedOn = rootView
				.findViewById(R.id.vvHeaderNextDeWormedOn);
		vvHeaderManufacturer = rootView.findViewById(R.id.vvHeaderManufacturer);
	}

	/* get all values from preceding activity */
	private void getValues() {
		// The arguments must hold the list before the view is created; with no arguments the field
		// keeps its prior value, which is null on first creation.
		Bundle bndl = getArguments();
		if (bndl != null) {
			// The unchecked cast relies on the caller having stored an ArrayList of
			// MassDewormingLastDetailsVO under this key.
			lastMassDeWormingDetails = (ArrayList<MassDewormingLastDetailsVO>) bndl
					.getSerializable(PASS_MASS_DE_WOMING_DETAILS);
		}
	}

	/* set all values to widget */
	private void setValues() {

		// A new task is built on each call because an AsyncTask instance can be executed only
		// once.
		new DisplayData(getActivity(), tableLayout, lastMassDeWormingDetails)
				.execute();
	}

	/* Bind content table row */
	private void bindContentRow(View vw, MassDewormingLastDetailsVO massDewormingLastDetailsVO) {
		// Looks up every cell of one freshly inflated content row and fills it from the given
		// record; DisplayData calls it once per record.
		tvModify = (TextView) vw.findViewById(R.id.tvModify);
		tv_DeWormedOn = (TextView) vw.findViewById(R.id.tv_DeWormedOn);
		tv_SpicesName = (TextView) vw.findViewById(R.id.tv_SpicesName);
		tv_Batch = (TextView) vw.findViewById(R.id.tv_Batch);
		tv_MedicineName = (TextView) vw.findViewById(R.id.tv_MedicineName);
		tv_DosageQty = (TextView) vw.findViewById(R.id.tv_DosageQty);
		tv_NextDeWormedOn = (TextView) vw.findViewById(R.id.tv_NextDeWormedOn);
		tv_Manufacturer = (TextView) vw.findViewById(R.id.tv_Manufacturer);

		vwDividerModify = vw.findViewById(R.id.vwDividerModify);
		vwDivider_DeWormedOn = vw.findViewById(R.id.vwDivider_DeWormedOn);
		vwDivider_SpicesName = vw.findViewById(R.id.vwDivider_SpicesName);
		vwDivider_Batch = vw.findViewById(R.id.vwDivider_Batch);
		vwDivider_MedicineName = vw.findViewById(R.id.vwDivider_MedicineName);
		vwDivider_DosageQty = vw.findViewById(R.id.vwDivider_DosageQty);
		vwDivider_NextDeWormedOn = vw.findViewById(R.id.vwDivider_NextDeWormedOn);
		vwDivider_Manufacturer = vw.findViewById(R.id.vwDivider_Manufacturer);

		// Each date cell is filled only when its string form is non-empty; otherwise the cell
		// stays empty, as the layout gives it.
		if (!StringUtility.isNullString(massDewormingLastDetailsVO.DewormedDtStr)) {
			// Both dates are shown as day-month-year, for example 05-03-2014.
			tv_DeWormedOn.setText(DateUtility.getFormatedDate(
					massDewormingLastDetailsVO.DewormedDt,
					"dd-MM-yyyy"));
		}
		tv_SpicesName.setText(massDewormingLastDetailsVO.SpeciesName);
		tv_Batch.setText(massDewormingLastDetailsVO.BatchNo);
		tv_MedicineName.setText(massDewormingLastDetailsVO.MedicineDesc);
		tv_DosageQty.setText(massDewormingLastDetailsVO.DosageQty);
		if (!StringUtility.isNullString(massDewormingLastDetailsVO.NextDewormingDtStr)) {
			tv_NextDeWormedOn.setText(DateUtility.getFormatedDate(
					massDewormingLastDetailsVO.NextDewormingDtStr,
					"dd-MM-yyyy"));
		}
		tv_Manufacturer.setText(massDewormingLastDetailsVO.Manufacturer);

		// When editing is not allowed the modify cell is made INVISIBLE rather than GONE, so it
		// keeps its width and the row's columns stay lined up with the header; the divider is
		// shown in both cases.
		if (massDewormingLastDetailsVO.visibility_Edit) {
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		} else {
			tvModify.setVisibility(View.INVISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}

		// Attaching the record lets modifyClick hand exactly this row's record to the activity.
		tvModify.setTag(massDewormingLastDetailsVO);
		tvModify.setOnClickListener(modifyClick);
	}

	/**
	 * Builds the table rows from the record list while a progress dialog is up, using its own
	 * references to the activity, table and list given at construction.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {

		private LayoutInflater mInflater;
		private TableLayout mTableLayout;
		private ArrayList<MassDewormingLastDetailsVO> mMassDewormingLastDetailsVO;
		private Activity mActivity;

		public DisplayData(Activity activity, TableLayout tableLayout,
				ArrayList<MassDewormingLastDetailsVO> massDewormingLastDetailsVO) {
			mActivity = activity;
			mTableLayout = tableLayout;
			mMassDewormingLastDetailsVO = massDewormingLastDetailsVO;
			// The inflater comes from the activity, so rows are built with the activity's context
			// and theme.
			mInflater = LayoutInflater.from(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		protected Void doInBackground(Void... params) {
			final int length = mMassDewormingLastDetailsVO.size();

			for (int i = 0; i < length; i++) {
				// Inflated with no parent, so the row is free to be attached to the table
				// afterwards; with a null root, the layout parameters of the row's root element
				// are not applied at this point.
				final View tableRow = mInflater.inflate(
						R.layout.activity_health_mass_de_worming_content_fragment,
						null, false);
				bindContentRow(tableRow, mMassDewormingLastDetailsVO.get(i));
				// Views may only be added to the table on the UI thread, so each finished row is
				// posted there, in list order.
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						mTableLayout.addView(tableRow);
					}
				});
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs after the loop has posted every row and closes the dialog opened in
			// onPreExecute.
			CommonUIUtility.hideProgressDialog();
		}
	}
}
