/*
 * Shows a table of infertility camp records that arrive through the fragment arguments, one row
 * per record under a fixed header row. onCreateView inflates the header layout, binds its views,
 * reads the list from the arguments and starts a DisplayData task. That task builds and fills one
 * content row per record and adds each row to the table on the UI thread while a progress dialog
 * is shown. Tapping a row's Modify cell passes that row's record to the hosting activity.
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
import coop.nddb.health.VO.IndividualFertilityDetail;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Last_Village_Infertility_Camps_Fragment extends Fragment
{

	// View
	private View rootView;

	// Table Layout
	private TableLayout tableLayout;

	// Strings
	public static final String PASS_LAST_VILLAGE_INFERTILITY_CAMPS_DETAILS = "VillageInfertilityCampsDetails";

	// TextView Header
	private TextView tvheader_SpicesCount, tvheader_Village, tvheader_DateOfExamination, tvheaderModify;

	// Header View
	private View vwDividerHeader_SpicesCount, vwDividerHeader_Village, vwDividerHeader_DateOfExamination, vwDividerHeaderModify;

	// Content TextView
	private TextView tv_SpicesCount, tv_Village, tv_DateOfExamination, tvModify, tv_Spices;

	// Content View
	private View vwDivider_SpicesCount, vwDivider_Village, vwDivider_DateOfExamination, vwDividerModify, vwDivider_Spices;

	/**
	 * Set from the arguments bundle in getValues; stays null when the fragment was given no
	 * arguments.
	 */
	private ArrayList<IndividualFertilityDetail> lastVillageInferlityDetails;

	public Last_Village_Infertility_Camps_Fragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_health_village_inferitity_camps_header_fragment, container, false);

		bindView();

		return rootView;
	}

	/**
	 * Order matters: tableLayout and the list must be assigned before setValues, because
	 * DisplayData copies both references in its constructor and does not see later assignments.
	 */
	private void bindView()
	{
		bindHeaderRow();

		tableLayout = ((TableLayout) rootView.findViewById(R.id.tableLayout));

		getValues();

		setValues();
	}

	private void bindHeaderRow()
	{
		tvheaderModify = ((TextView) rootView.findViewById(R.id.tvheaderModify));
		tvheader_Village = ((TextView) rootView.findViewById(R.id.tvheader_Village));
		tvheader_DateOfExamination = ((TextView) rootView.findViewById(R.id.tvheader_DateOfExamination));
		tvheader_SpicesCount = ((TextView) rootView.findViewById(R.id.tvheader_SpicesCount));

		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerHeader_Village = rootView.findViewById(R.id.vwDividerHeader_Village);
		vwDividerHeader_DateOfExamination = rootView.findViewById(R.id.vwDividerHeader_DateOfExamination);
		vwDividerHeader_SpicesCount = rootView.findViewById(R.id.vwDividerHeader_SpicesCount);
	}

	private void getValues()
	{
		Bundle mBundle = getArguments();

		if (mBundle != null)
		{
			// The list is stored as a Serializable; this cast to a generic list is unchecked, so
			// element types are only checked when rows read them.
			lastVillageInferlityDetails = (ArrayList<IndividualFertilityDetail>) mBundle.getSerializable(PASS_LAST_VILLAGE_INFERTILITY_CAMPS_DETAILS);
		}
	}

	private void setValues()
	{
		new DisplayData(getActivity(), tableLayout, lastVillageInferlityDetails).execute();
	}

	/**
	 * Fills one inflated content row. The row fields are overwritten for every row, so after the
	 * task they point at the last row's views; each row keeps its own data in its views and tag.
	 */
	private void setContentRowData(View view, IndividualFertilityDetail mIndividualFertilityDetail)
	{
		tvModify = ((TextView) view.findViewById(R.id.tvModify));

		tv_Spices = ((TextView) view.findViewById(R.id.tv_Spices));
		tv_Village = ((TextView) view.findViewById(R.id.tv_Village));
		tv_DateOfExamination = ((TextView) view.findViewById(R.id.tv_DateOfExamination));
		tv_SpicesCount = ((TextView) view.findViewById(R.id.tv_SpicesCount));

		vwDividerModify = view.findViewById(R.id.vwDividerModify);

		vwDivider_Spices = view.findViewById(R.id.vwDivider_Spices);
		vwDivider_Village = view.findViewById(R.id.vwDivider_Village);
		vwDivider_DateOfExamination = view.findViewById(R.id.vwDivider_DateOfExamination);
		vwDivider_SpicesCount = view.findViewById(R.id.vwDivider_SpicesCount);

		// pass values to Text View
		tv_Spices.setText(mIndividualFertilityDetail.getSpecies());
		tv_Village.setText(mIndividualFertilityDetail.getVillageName());

		// The date cell is set only when the string form is present. Otherwise it stays empty, as
		// the layout gives it.
		if (!StringUtility.isNullString(mIndividualFertilityDetail.getFertilityDtString()))
		{
			tv_DateOfExamination.setText(DateUtility.getFormatedDate(mIndividualFertilityDetail.getFertilityDt(), "dd-MM-yyyy"));
		}

		// String.valueOf turns the count into text, so a count of 12 shows as "12".
		tv_SpicesCount.setText(String.valueOf(mIndividualFertilityDetail.getSpeciesCount()));

		// The tag carries this row's record, so the one shared listener can tell which row was
		// tapped.
		tvModify.setTag(mIndividualFertilityDetail);
		tvModify.setOnClickListener(modifyClick);

	}

	private View.OnClickListener modifyClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			FragmentActivity mActivity = getActivity();

			// getActivity returns null once the fragment is detached, and instanceof is then
			// false, so the tap does nothing; it also does nothing under any other host activity.
			if (mActivity instanceof Village_Infertility_Camps_Activity)
			{
				((Village_Infertility_Camps_Activity) mActivity).modifyDetails((IndividualFertilityDetail) v.getTag());
			}
		}
	};

	private class DisplayData extends AsyncTask<Void, Void, Void>
	{

		private Activity mActivity;
		private TableLayout mTableLayout;
		private ArrayList<IndividualFertilityDetail> mIndividualFertilityDetail;

		private LayoutInflater mInflater;

		public DisplayData(Activity mActivity, TableLayout mTableLayout, ArrayList<IndividualFertilityDetail> mIndividualFertilityDetail)
		{
			this.mActivity = mActivity;
			this.mTableLayout = mTableLayout;
			this.mIndividualFertilityDetail = mIndividualFertilityDetail;

			mInflater = LayoutInflater.from(mActivity);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// onPreExecute runs on the UI thread before doInBackground starts, so the dialog is up
			// before any row is built.
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			int rowCount = mIndividualFertilityDetail.size();

			// An empty list runs no iterations: only the header row shows, and the dialog is still
			// shown and then hidden.
			for (int index = 0; index < rowCount; index++)
			{
				// Inflated with no parent, so the row belongs to no view yet; it joins the table
				// only when the posted runnable adds it.
				final View tr = mInflater.inflate(R.layout.activity_health_village_inferitity_camps_content_fragment, null, false);

				setContentRowData(tr, mIndividualFertilityDetail.get(index));

				// Adding to the table is posted to the UI thread; posts run in the order they were
				// made, so rows appear in list order.
				mActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						mTableLayout.addView(tr);
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);

			// onPostExecute runs on the UI thread after doInBackground has returned.
			CommonUIUtility.hideProgressDialog();
		}

	}
}
