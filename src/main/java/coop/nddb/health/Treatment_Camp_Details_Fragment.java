/*
 * Shows a read-only table of treatment camp records passed in through the fragment's arguments.
 * onCreateView inflates the header layout, and bindView looks up the header cells and the table,
 * reads the serialized record list, then starts DisplayData. DisplayData shows a progress dialog,
 * inflates and fills one row per record, and posts each row to the UI thread to be appended. The
 * fragment's row-view fields are shared and reassigned for every row. Each row's Modify label
 * carries its record as a tag, so one click listener can pass the right record to a hosting
 * Treatment_Camp_Activity.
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
import coop.nddb.health.VO.TreatmentCampVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Treatment_Camp_Details_Fragment extends
		Fragment {

	// **************************Constants********************//
	public final static String PASS_TREATMENT_CAMP_DETAILS = "TreatmentCampDetails";
	
	// **************************UI Variables********************//
	private View rootView;
	/**
	 * Target table for the content rows. DisplayData keeps its own reference, taken when setValues
	 * builds the task.
	 */
	private TableLayout tableLayout ;
	
	private TextView tvHeaderSelect, tvHeaderVisitDate,
	tvHeaderEmployee_Code, tvHeaderVillage_Name, tvHeaderCattleCnt, tvHeaderBuffaloCnt;
	private View vwHeaderDividerModify, vvHeaderVisitDate, vvHeaderEmployee_Code, vvHeaderVillage_Name, vvHeaderCattleCnt, vvHeaderBuffaloCnt;
	
	/**
	 * Reassigned by setContentRowData for every row, so after loading these point at the last
	 * row's views only.
	 */
	private TextView tvModify,
	tv_VisitDt, tv_Employee_Code, tv_Village_Name, tv_CattleCnt, tv_BuffaloCnt;
	private View vwDividerModify, vwDivider_VisitDt, vwDivider_Employee_Code, vwDivider_Village_Name, vwDivider_CattleCnt, vwDivider_BuffaloCnt;
	
	// **************************Other Variables********************//
	
	private ArrayList<TreatmentCampVO> treatmentCampDetails;
	

	/**
	 * attachToRoot is false because the fragment machinery adds the returned view to the
	 * container. Loading starts inside bindView, before the view is even returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_health_treatment_camp_header_fragment, container, false);
		bindView();
		return rootView;
	}
	
	/**
	 * Order matters here: getValues must fill the list and the table must be found before
	 * setValues, because DisplayData copies both references in its constructor.
	 */
	private void bindView(){
		bindHeaderRow();
		
		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
		getValues();
		setValues();
	}

	private void bindHeaderRow() {
		tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
		tvHeaderVisitDate = (TextView) rootView.findViewById(R.id.tvHeaderVisitDate);
		tvHeaderEmployee_Code = (TextView) rootView.findViewById(R.id.tvHeaderEmployee_Code);
		tvHeaderVillage_Name = (TextView) rootView.findViewById(R.id.tvHeaderVillage_Name);
		tvHeaderCattleCnt = (TextView) rootView.findViewById(R.id.tvHeaderCattleCnt);
		tvHeaderBuffaloCnt = (TextView) rootView.findViewById(R.id.tvHeaderBuffaloCnt);
		
		vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);
		vvHeaderVisitDate = rootView.findViewById(R.id.vvHeaderVisitDate);
		vvHeaderEmployee_Code = rootView.findViewById(R.id.vvHeaderEmployee_Code);
		vvHeaderVillage_Name = rootView.findViewById(R.id.vvHeaderVillage_Name);
		vvHeaderCattleCnt = rootView.findViewById(R.id.vvHeaderCattleCnt);
		vvHeaderBuffaloCnt = rootView.findViewById(R.id.vvHeaderBuffaloCnt);
	}
	

	/**
	 * Unchecked cast. Whatever object is stored under the key is assumed to be an ArrayList of
	 * TreatmentCampVO.
	 */
	private void getValues(){
		Bundle bundle = getArguments();
		if(bundle != null){
			treatmentCampDetails = (ArrayList<TreatmentCampVO>) bundle.getSerializable(PASS_TREATMENT_CAMP_DETAILS);			
		}
	}

	/**
	 * Each call starts a new task that appends rows. Calling it again would add a second copy of
	 * every row, not replace them.
	 */
	private void setValues(){
		new DisplayData(getActivity(), tableLayout, treatmentCampDetails).execute();		
	}
 
	/**
	 * Fills one inflated row from one record. It first repoints the shared row fields at this
	 * row's child views, then writes the values. For example, a record with a blank VisitDate and
	 * visibility_Edit false gets an empty date cell and a hidden Modify label.
	 */
	private void setContentRowData(View view, TreatmentCampVO treatmentCampVO)
	{
		tvModify = (TextView) view.findViewById(R.id.tvModify);
		tv_VisitDt = (TextView) view.findViewById(R.id.tv_VisitDt);
		tv_Employee_Code = (TextView) view.findViewById(R.id.tv_Employee_Code);
		tv_Village_Name = (TextView) view.findViewById(R.id.tv_Village_Name);
		tv_CattleCnt = (TextView) view.findViewById(R.id.tv_CattleCnt);
		tv_BuffaloCnt = (TextView) view.findViewById(R.id.tv_BuffaloCnt);
		
		vwDividerModify = view.findViewById(R.id.vwDividerModify);
		vwDivider_VisitDt = view.findViewById(R.id.vwDivider_VisitDt);
		vwDivider_Employee_Code = view.findViewById(R.id.vwDivider_Employee_Code);
		vwDivider_Village_Name = view.findViewById(R.id.vwDivider_Village_Name);
		vwDivider_CattleCnt = view.findViewById(R.id.vwDivider_CattleCnt);
		vwDivider_BuffaloCnt = view.findViewById(R.id.vwDivider_BuffaloCnt);
		

		// A date that StringUtility.isNullString reports as null or empty is shown blank instead
		// of being passed to the formatter. Any other value is reformatted to day-month-year, such
		// as 05-03-2019.
		tv_VisitDt.setText(StringUtility.isNullString(treatmentCampVO.VisitDate)? "" : DateUtility.getFormatedDate( treatmentCampVO.VisitDate,"dd-MM-yyyy"));
		tv_Employee_Code.setText(treatmentCampVO.EmployeeCode);
		tv_Village_Name.setText(treatmentCampVO.VillageName);
		tv_CattleCnt.setText(treatmentCampVO.CattleCnt);
		tv_BuffaloCnt.setText(treatmentCampVO.BuffaloCnt);
		
		// In both branches the Modify divider stays visible. INVISIBLE hides the label but keeps
		// its space, so the row's columns stay aligned with the header.
		if(treatmentCampVO.visibility_Edit)
		{
			tvModify.setVisibility(View.VISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}
		else
		{
			tvModify.setVisibility(View.INVISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}
		
		// The tag is how the shared listener knows which record was clicked.
		tvModify.setTag(treatmentCampVO);
		tvModify.setOnClickListener(modifyClick);
	}	

	/**
	 * One listener instance is shared by every row. It reads the record from the clicked view's
	 * tag.
	 */
	private View.OnClickListener modifyClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			FragmentActivity activity = getActivity();
			// getActivity() returns null once the fragment is detached, and instanceof is false
			// for null. So a click does nothing when the fragment is detached or hosted by any
			// other activity.
			if(activity instanceof Treatment_Camp_Activity)
				((Treatment_Camp_Activity) activity).modifyDetails((TreatmentCampVO) v.getTag());
		}
	};

	/**
	 * Builds the table rows. onPreExecute and onPostExecute run on the UI thread, and
	 * doInBackground runs on a worker thread.
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void>
	{
		private Activity mActivity;
		private ArrayList<TreatmentCampVO> mTreatmentCampVO;
		private TableLayout mTableLayout;
		private LayoutInflater mInflater;

		public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<TreatmentCampVO> treatmentCampVOs)
		{
			mActivity = activity;
			mTableLayout = tableLayout;
			mTreatmentCampVO = treatmentCampVOs;
			// The inflater is taken from the activity so the rows are inflated with the activity's
			// theme.
			mInflater = LayoutInflater.from(mActivity);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown before any row is built and hidden only in onPostExecute.
			CommonUIUtility.showProgressDialog(mActivity);

		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// An empty list adds no rows, and the dialog is simply shown and then hidden.
			int size = mTreatmentCampVO.size();
			for (int i = 0; i < size; i++) 
			{
				// Inflated with no parent and not attached, so the row can be filled here and
				// added to the table later on the UI thread.
				final View tableRow = mInflater.inflate(R.layout.activity_health_treatment_camp_content_fragment, null, false);


				setContentRowData(tableRow, mTreatmentCampVO.get(i));

				// rows are filled off the UI thread but added to the table on it
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runnables posted from a worker thread run in the order they were posted,
						// so the rows appear in list order.
						mTableLayout.addView(tableRow);
					}
				});
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The result is delivered through the main thread's queue after the row runnables
			// already posted there, so the dialog closes after the rows are added.
			CommonUIUtility.hideProgressDialog();

		}
	}


}
