/*
 * Shows a table of last-vaccination records that the caller passes in through the fragment
 * arguments. onCreateView inflates the header layout, binds the header row, reads the record list,
 * and then starts DisplayData. DisplayData inflates one content row per record, fills it through
 * setContentRowData, and posts each row to the UI thread to be appended under the header. A
 * progress dialog is shown before this work starts and hidden after it ends. The Modify link hands
 * its record to the hosting VaccinationCampaign_Activity. The row-level view fields are shared,
 * and each row that is filled reassigns them.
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
import coop.nddb.health.VO.LastVaccineDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class LastVaccinationCampaignDetails_Fragment extends Fragment {

	/**
	 * Key under which the caller stores an ArrayList of LastVaccineDetailsVO in the arguments
	 * Bundle; getValues reads it back with the same key.
	 */
	public static final String PASS_LAST_VACCINE_DETAILS = "lastVaccineDetails";
	/**
	 * Row-level views are reassigned by setContentRowData for every record, so after display they
	 * point at the views of the last row filled.
	 */
	private TextView tvTicketNumber,tvModify, tv_Delete , tv_AnimalID , tv_VaccineCd , tv_PaymentID , tv_Sex , tv_Specie ;
	private TextView tv_Age , tv_owner , tv_Village , tv_Hamlet , tv_LastVaccinationDate , tv_VaccinationFor,tv_vaccinetypecd ;
	private View vwDividerModify, vwDivider_Delete , vwDivider_AnimalID , vwDivider_VaccineCd,vwDivider_vaccinetypecd ;
	private View vwDivider_PaymentID , vwDivider_Sex , vwDivider_Specie , vwDivider_Age , vwDivider_owner ;
	private View vwDivider_Village , vwDivider_Hamlet , vwDivider_LastVaccinationDate , vwDivider_VaccinationFor ;
	private View rootView;
	/**
	 * Header views are looked up once in bindHeaderRow; tvheader_VaccinationOption is looked up
	 * again inside each content row by setContentRowData.
	 */
	private TextView tvheaderModify, tvheader_Delete , tvheader_AnimalID , tvheader_VaccineCd , tvheader_PaymentID ;
	private TextView tvheader_Sex , tvheader_Specie , tvheader_Age , tvheader_owner , tvheader_Village , tvheader_Hamlet ;
	private TextView tvheader_VaccinationOption,tvheader_Ticket,tvheader_LastVaccinationDate , tvheader_VaccinationFor,tvheader_vaccinetypecd ;
	private View vwDividerHeaderModify, vwDividerHeader_Delete , vwDividerHeader_AnimalID , vwDividerHeader_VaccineCd ;
	private View vwDividerHeader_PaymentID , vwDividerHeader_Sex , vwDividerHeader_Specie , vwDividerHeader_Age ;
	private View vwDividerHeader_owner , vwDividerHeader_Village , vwDividerHeader_Hamlet , vwDividerHeader_LastVaccinationDate ;
	private View vwDividerHeader_VaccinationFor,vwDividerHeader_vaccinetypecd,vwDividerHeader_VaccinationOption,vwDividerHeader_Ticket;
	private TableLayout tableLayout;
	/**
	 * Set by getValues; stays null when the fragment has no arguments.
	 */
	private ArrayList<LastVaccineDetailsVO> lastVaccineDetails;
	private TextView tv_DiseaseCd;
	private TextView tv_VisitDt;
	private TextView tv_Vaccination_Option;
	private View vwDivider_DiseaseCd;
	private View vwDivider_Vaccination_Option;
	private View vwDivider_VisitDt;
	private View vwDivider_Ticket;
	private TextView tvheader_DiseaseCd;
	private TextView tvheader_VisitDt;
	private View vwDividerHeader_DiseaseCd;
	private View vwDividerHeader_VisitDt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.activity_health_vaccination_last_vaccination_details_header_fragment, container, false);
		bindView();
		return rootView;
	}

	/**
	 * Method to bind views from layout file
	 */
	private void bindView(){

		// Order matters: tableLayout and lastVaccineDetails must be assigned before setValues,
		// because DisplayData copies both references in its constructor.
		bindHeaderRow();
		tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
		getValues();
		setValues();
	}

	/**
	 * Method to bind header row views
	 */
	private void bindHeaderRow() {
		tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
		tvheader_Delete = (TextView) rootView.findViewById(R.id.tvheader_Delete);
		tvheader_AnimalID = (TextView) rootView.findViewById(R.id.tvheader_AnimalID);
		tvheader_VaccineCd = (TextView) rootView.findViewById(R.id.tvheader_VaccineCd);
		tvheader_PaymentID = (TextView) rootView.findViewById(R.id.tvheader_PaymentID);
		tvheader_Sex = (TextView) rootView.findViewById(R.id.tvheader_Sex);
		tvheader_Specie = (TextView) rootView.findViewById(R.id.tvheader_Specie);
		tvheader_Age = (TextView) rootView.findViewById(R.id.tvheader_Age);
		tvheader_owner = (TextView) rootView.findViewById(R.id.tvheader_owner);
		tvheader_Village = (TextView) rootView.findViewById(R.id.tvheader_Village);
		tvheader_Hamlet = (TextView) rootView.findViewById(R.id.tvheader_Hamlet);
		tvheader_LastVaccinationDate = (TextView) rootView.findViewById(R.id.tvheader_LastVaccinationDate);
		tvheader_VaccinationFor = (TextView) rootView.findViewById(R.id.tvheader_VaccinationFor);
		tvheader_vaccinetypecd = (TextView) rootView.findViewById(R.id.tvheader_vaccinetypecd);
		
		tvheader_DiseaseCd = (TextView) rootView.findViewById(R.id.tvheader_DiseaseCd);
		
		tvheader_VisitDt= (TextView) rootView.findViewById(R.id.tvheader_VisitDt);
		
		
		tvheader_Ticket= (TextView) rootView.findViewById(R.id.tvheader_Ticket);
		tvheader_VaccinationOption= (TextView) rootView.findViewById(R.id.tvheader_VaccinationOption);
		vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
		vwDividerHeader_Delete = rootView.findViewById(R.id.vwDividerHeader_Delete);
		vwDividerHeader_AnimalID = rootView.findViewById(R.id.vwDividerHeader_AnimalID);
		vwDividerHeader_VaccineCd = rootView.findViewById(R.id.vwDividerHeader_VaccineCd);
		vwDividerHeader_PaymentID = rootView.findViewById(R.id.vwDividerHeader_PaymentID);
		vwDividerHeader_Sex = rootView.findViewById(R.id.vwDividerHeader_Sex);
		vwDividerHeader_Specie = rootView.findViewById(R.id.vwDividerHeader_Specie);
		vwDividerHeader_Age = rootView.findViewById(R.id.vwDividerHeader_Age);
		vwDividerHeader_owner = rootView.findViewById(R.id.vwDividerHeader_owner);
		vwDividerHeader_Village = rootView.findViewById(R.id.vwDividerHeader_Village);
		vwDividerHeader_Hamlet = rootView.findViewById(R.id.vwDividerHeader_Hamlet);
		vwDividerHeader_LastVaccinationDate = rootView.findViewById(R.id.vwDividerHeader_LastVaccinationDate);
		vwDividerHeader_VaccinationFor = rootView.findViewById(R.id.vwDividerHeader_VaccinationFor);
		vwDividerHeader_vaccinetypecd = rootView.findViewById(R.id.vwDividerHeader_vaccinetypecd);
		
		vwDividerHeader_DiseaseCd = rootView.findViewById(R.id.vwDividerHeader_DiseaseCd);
		vwDividerHeader_VisitDt= rootView.findViewById(R.id.vwDividerHeader_VisitDt);
		vwDividerHeader_VaccinationOption= rootView.findViewById(R.id.vwDividerHeader_VaccinationOption);
		vwDividerHeader_Ticket= rootView.findViewById(R.id.vwDividerHeader_Ticket);
	}

	/**
	 * Method to get values passed in the fragment arguments
	 */
	private void getValues() {

		// getArguments returns null when no arguments were set, and the list is then left null.
		Bundle bundle = getArguments();

		if (bundle != null) {

			// Unchecked cast; the caller must have stored an ArrayList of LastVaccineDetailsVO
			// under this key.
			lastVaccineDetails = (ArrayList<LastVaccineDetailsVO>) bundle.getSerializable(PASS_LAST_VACCINE_DETAILS);
		}
	}

	/**
	 * Method to set values to view components
	 */
	private void setValues() {
		// Passes the activity the fragment is attached to at this moment; the task keeps that
		// reference for the progress dialog, the inflater and the UI-thread posts.
		new DisplayData(getActivity(), tableLayout, lastVaccineDetails).execute();
	}

	/**
	 * Method to bind different content views
	 * @param contentRow : row view
	 * @param contentVO : value to be set for binding
	 */
	private void setContentRowData(View contentRow, LastVaccineDetailsVO contentVO, int row_index) {

		// Lookups are made in the given row, not in rootView, so each record's values land in its
		// own inflated row.
		tvModify = (TextView) contentRow.findViewById(R.id.tvModify);
		tv_Delete = (TextView) contentRow.findViewById(R.id.tv_Delete);
		tv_AnimalID = (TextView) contentRow.findViewById(R.id.tv_AnimalID);
		tv_VaccineCd = (TextView) contentRow.findViewById(R.id.tv_VaccineCd);
		tv_PaymentID = (TextView) contentRow.findViewById(R.id.tv_PaymentID);
		tv_Sex = (TextView) contentRow.findViewById(R.id.tv_Sex);
		tv_Specie = (TextView) contentRow.findViewById(R.id.tv_Specie);
		tv_Age = (TextView) contentRow.findViewById(R.id.tv_Age);
		tv_owner = (TextView) contentRow.findViewById(R.id.tv_owner);
		tv_Village = (TextView) contentRow.findViewById(R.id.tv_Village);
		tv_Hamlet = (TextView) contentRow.findViewById(R.id.tv_Hamlet);
		tv_LastVaccinationDate = (TextView) contentRow.findViewById(R.id.tv_LastVaccinationDate);
		tv_VaccinationFor = (TextView) contentRow.findViewById(R.id.tv_VaccinationFor);
		tv_vaccinetypecd = (TextView) contentRow.findViewById(R.id.tv_vaccinetypecd);
		
		tv_DiseaseCd= (TextView) contentRow.findViewById(R.id.tv_DiseaseCd);
		tv_VisitDt= (TextView) contentRow.findViewById(R.id.tv_VisitDt);
		tv_Vaccination_Option= (TextView) contentRow.findViewById(R.id.tv_Vaccination_Option);
		tvTicketNumber= (TextView) contentRow.findViewById(R.id.tvTicketNumber);
		tvheader_VaccinationOption = (TextView) contentRow.findViewById(R.id.tvheader_VaccinationOption);
		vwDividerModify = contentRow.findViewById(R.id.vwDividerModify);
		vwDivider_Delete = contentRow.findViewById(R.id.vwDivider_Delete);
		vwDivider_AnimalID = contentRow.findViewById(R.id.vwDivider_AnimalID);
		vwDivider_VaccineCd = contentRow.findViewById(R.id.vwDivider_VaccineCd);
		vwDivider_PaymentID = contentRow.findViewById(R.id.vwDivider_PaymentID);
		vwDivider_Sex = contentRow.findViewById(R.id.vwDivider_Sex);
		vwDivider_Specie = contentRow.findViewById(R.id.vwDivider_Specie);
		vwDivider_Age = contentRow.findViewById(R.id.vwDivider_Age);
		vwDivider_owner = contentRow.findViewById(R.id.vwDivider_owner);
		vwDivider_Village = contentRow.findViewById(R.id.vwDivider_Village);
		vwDivider_Hamlet = contentRow.findViewById(R.id.vwDivider_Hamlet);
		vwDivider_LastVaccinationDate = contentRow.findViewById(R.id.vwDivider_LastVaccinationDate);
		vwDivider_VaccinationFor = contentRow.findViewById(R.id.vwDivider_VaccinationFor);
		vwDivider_vaccinetypecd = contentRow.findViewById(R.id.vwDivider_vaccinetypecd);
		vwDivider_DiseaseCd = contentRow.findViewById(R.id.vwDivider_DiseaseCd);
		vwDivider_VisitDt= contentRow.findViewById(R.id.vwDivider_VisitDt);
		vwDivider_Vaccination_Option= contentRow.findViewById(R.id.vwDivider_Vaccination_Option);
		vwDivider_Ticket = contentRow.findViewById(R.id.vwDivider_Ticket);
		
		
		
		tv_AnimalID.setText(contentVO.AnimalID);
		tv_VaccineCd.setText(contentVO.VaccineCd);
		tv_PaymentID.setText(contentVO.PaymentID);
		tv_Sex.setText(contentVO.Sex);
		tv_Specie.setText(contentVO.Specie);
		tv_Age.setText(contentVO.Age);
		tv_owner.setText(contentVO.owner);
		tv_Village.setText(contentVO.Village);
		tv_Hamlet.setText(contentVO.Hamlet);
		tv_LastVaccinationDate.setText(contentVO.LastVaccinationDate);
		tv_VaccinationFor.setText(contentVO.VaccinationFor);
		tv_vaccinetypecd.setText(contentVO.VaccineTypeCD);
		tv_DiseaseCd.setText(contentVO.DiseaseCd);
		tv_VisitDt.setText(contentVO.VisitDt);
		tvTicketNumber.setText(contentVO.ticketID);
		
		// Vaccination option text is shown only when StringUtility.isNullString does not flag
		// VaccinationFor; otherwise the cell is cleared.
		if(StringUtility.isNullString(contentVO.VaccinationFor)){
			tv_Vaccination_Option.setText("");
		}else{
			tv_Vaccination_Option.setText(contentVO.VaccinationOption);
		}
		
		// Modify option is shown only on the first row, and only when editing is allowed
		if(contentVO.visibility_Edit){
			
			// For example, with three editable records only row 0 shows Modify; rows 1 and 2 get
			// INVISIBLE, which keeps the cell's space so the columns stay aligned with the header.
			// The divider is VISIBLE in every branch.
			if(row_index == 0){
				tvModify.setVisibility(View.VISIBLE);
				vwDividerModify.setVisibility(View.VISIBLE);
			}else{
				tvModify.setVisibility(View.INVISIBLE);
				vwDividerModify.setVisibility(View.VISIBLE);
			}
		}else{
			tvModify.setVisibility(View.INVISIBLE);
			vwDividerModify.setVisibility(View.VISIBLE);
		}
		
		// The tag carries the record, so the one shared listener can tell which row was tapped;
		// the listener is attached to every row, whatever its visibility.
		tvModify.setTag(contentVO);
		tvModify.setOnClickListener(modifyClick);
	}

	/**
	 * Listener to open the selected vaccination details for modification
	 */
	private View.OnClickListener modifyClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// getActivity is null once the fragment is detached; instanceof is then false, and the
			// tap does nothing, as it also does under any other host activity.
			FragmentActivity activity = getActivity();
			
			if (activity instanceof VaccinationCampaign_Activity) {
				
				((VaccinationCampaign_Activity) activity).modifyDetails((LastVaccineDetailsVO) v.getTag());
			}
		}
	};

	/**
	 * Async task to show content rows view
	 */
	private class DisplayData extends AsyncTask<Void, Void, Void> {
		
		/**
		 * All four fields are captured in the constructor, so the task works on the list and table
		 * as they were when setValues ran.
		 */
		private Activity mActivity;
		private LayoutInflater mInflater;
		private TableLayout mTableLayout;
		private ArrayList<LastVaccineDetailsVO> mLastVaccineDetails;

		public DisplayData(Activity context, TableLayout tableLayout, ArrayList<LastVaccineDetailsVO> lastVaccineDetails) {
			mActivity = context;
			mTableLayout = tableLayout;
			mLastVaccineDetails = lastVaccineDetails;
			// The inflater is taken from the activity context, so the rows are inflated with the
			// activity's theme.
			mInflater = LayoutInflater.from(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is up while rows are
			// being built.
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The list must be non-null here, because size() is called on it directly. An empty
			// list skips the loop and leaves only the header row in the table.
			final int vaccination_Size = mLastVaccineDetails.size();

			// Run the loop to get values specific to each row view
			for (int i = 0; i < vaccination_Size; i++) {

				final LastVaccineDetailsVO lastVaccineDetailsVO = mLastVaccineDetails.get(i);
				// Inflated with no parent, so the row is detached when setContentRowData fills it
				// on this worker thread; addView later gives it TableLayout's default layout
				// params.
				final View contentRow = mInflater.inflate(R.layout.activity_health_vaccination_last_vaccination_details_content_fragment, null, false);
				setContentRowData(contentRow, lastVaccineDetailsVO, i);

				// Views may only be attached to the visible hierarchy on the UI thread. Runnables
				// posted from here run in the order they were posted, so row order matches list
				// order.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mTableLayout.addView(contentRow);
					}
				});
			}

			// The task produces no result; its output is the rows posted to the table.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground returns; the row-adding runnables were
			// queued earlier, so the dialog closes once they have run.
			CommonUIUtility.hideProgressDialog();
		}
	}
}
