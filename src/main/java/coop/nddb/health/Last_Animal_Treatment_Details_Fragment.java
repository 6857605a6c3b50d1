/*
 * Shows a read-only table of an animal's past treatment cases, one row per MedicineDetailsVO, each
 * with an optional Modify link. onCreateView binds the header row, then takes the list from the
 * fragment arguments and starts DisplayData, which inflates each content row, fills it through
 * setContentRowData and appends it on the UI thread while a progress dialog is shown. A tap on
 * Modify passes that row's entry to the hosting AnimalTreatmentActivity.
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
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class Last_Animal_Treatment_Details_Fragment extends Fragment {

    /**
     * Argument key for the ArrayList of MedicineDetailsVO; the caller must set it before the view
     * is created, and getValues casts it without checking.
     */
    public static final String PASS_LAST_ANIMAL_TREATEMENT_DETAILS = "lastAnimalTreatment";

    private View rootView;
    private TableLayout tableLayout;
    /**
     * Null until getValues finds a bundle, and DisplayData is built with this same reference.
     */
    private ArrayList<MedicineDetailsVO> lastAnimalTreatementDetails;

    // row contents
    private TextView tvModify,tv_AnimalID,tv_ReportedDate,tv_CaseStatus,tv_CaseID,tv_UserID;
    /**
     * Shared by all rows and overwritten by each setContentRowData call, so they end up pointing
     * at the last row's views.
     */
    private View vwDividerModify,vwDivider_AnimalID,vwDivider_ReportedDate,vwDivider_CaseStatus,vwDivider_CaseID,vwDivider_UserID;

    private TextView tvHeaderSelect,tvHeaderAnimalID,tvHeaderReportedDate,tvHeaderCaseStatus,tvHeaderCaseID,tvHeaderUserID;
    private View vwHeaderDividerModify,vvHeaderAnimalID,vvHeaderReportedDate,vvHeaderCaseStatus,vvHeaderCaseID,vwHeaderUserID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_health_last_animal_details_fragment_header, container, false);
        bindView();
        return rootView;
    }

    /**
     * The list must be read before setValues, because the task captures the list reference when it
     * is constructed.
     */
    private void bindView() {
        bindHeaderRow();
        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
        getValues();
        setValues();
    }

    private void bindHeaderRow() {

        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
        tvHeaderAnimalID = (TextView) rootView.findViewById(R.id.tvHeaderAnimalID);
        tvHeaderReportedDate = (TextView) rootView.findViewById(R.id.tvHeaderReportedDate);
        tvHeaderCaseStatus = (TextView) rootView.findViewById(R.id.tvHeaderCaseStatus);
        tvHeaderCaseID = (TextView) rootView.findViewById(R.id.tvHeaderCaseID);
        tvHeaderUserID = (TextView) rootView.findViewById(R.id.tvHeaderUserID);

        vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);
        vvHeaderAnimalID = rootView.findViewById(R.id.vvHeaderAnimalID);
        vvHeaderReportedDate = rootView.findViewById(R.id.vvHeaderReportedDate);
        vvHeaderCaseID = rootView.findViewById(R.id.vvHeaderCaseID);
        vvHeaderCaseStatus = rootView.findViewById(R.id.vvHeaderCaseStatus);
        vwHeaderUserID = rootView.findViewById(R.id.vwHeaderUserID);
    }


    private void getValues() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The stored value is cast directly to the expected list type.
            lastAnimalTreatementDetails = (ArrayList<MedicineDetailsVO>) bundle.getSerializable(PASS_LAST_ANIMAL_TREATEMENT_DETAILS);
        }
    }

    private void setValues() {
        new DisplayData(getActivity(), tableLayout, lastAnimalTreatementDetails).execute();
    }


    /**
     * Shows the progress dialog, builds one row per entry in list order and posts each row to the
     * table, then hides the dialog when the loop ends.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {

        private Activity mActivity;
        private TableLayout mTableLayout;
        private ArrayList<MedicineDetailsVO> mMedicineDetailsVO;
        private LayoutInflater mInflater;

        public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<MedicineDetailsVO> medicineDetailsVO) {
            this.mActivity = activity;
            this.mTableLayout = tableLayout;
            this.mMedicineDetailsVO = medicineDetailsVO;
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The row count is taken straight from the list passed in, with no null check here.
            int rowCount = mMedicineDetailsVO.size();

            for (int i = 0; i < rowCount; i++) {
                // Rows are inflated without a parent and attached only by the posted addView.
                final View rowView = mInflater.inflate(R.layout.activity_health_last_animal_details_fragment_content, null, false);
                // No row index is passed, so any row may show Modify; it depends only on the
                // entry's visibility_IsCheked.
                setContentRowData(rowView, mMedicineDetailsVO.get(i));

                // Posts run on the UI thread in the order they were made, so the table keeps the
                // list order.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTableLayout.addView(rowView);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            CommonUIUtility.hideProgressDialog();
        }
    }

    private void setContentRowData(View rowView, MedicineDetailsVO mdvo) {

        tvModify = (TextView) rowView.findViewById(R.id.tvModify);
        tv_AnimalID = (TextView) rowView.findViewById(R.id.tv_AnimalID);
        tv_ReportedDate = (TextView) rowView.findViewById(R.id.tv_ReportedDate);
        tv_CaseStatus = (TextView) rowView.findViewById(R.id.tv_CaseStatus);
        tv_CaseID = (TextView) rowView.findViewById(R.id.tv_CaseID);
        tv_UserID = (TextView) rowView.findViewById(R.id.tv_UserID);

        vwDividerModify = rowView.findViewById(R.id.vwDividerModify);
        vwDivider_AnimalID = rowView.findViewById(R.id.vwDivider_AnimalID);
        vwDivider_ReportedDate = rowView.findViewById(R.id.vwDivider_ReportedDate);
        vwDivider_CaseStatus = rowView.findViewById(R.id.vwDivider_CaseStatus);
        vwDivider_CaseID = rowView.findViewById(R.id.vwDivider_CaseID);
        vwDivider_UserID = rowView.findViewById(R.id.vwDivider_UserID);

        // Fields are copied as stored; CaseResultDesc fills the status column.
        tv_AnimalID.setText(mdvo.AnimalID);
        tv_ReportedDate.setText(mdvo.ReportedDt);
        tv_CaseStatus.setText(mdvo.CaseResultDesc);
        tv_CaseID.setText(mdvo.CaseID);
        tv_UserID.setText(mdvo.UserID);

        // An entry with visibility_IsCheked false gets an INVISIBLE link that still holds its
        // width, so columns stay aligned; the divider is visible either way.
        if (mdvo.visibility_IsCheked) {
            tvModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvModify.setVisibility(View.INVISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        }

        // The tag carries the entry to modifyClick, which casts it back.
        tvModify.setTag(mdvo);
        tvModify.setOnClickListener(modifyClick);
    }

    // Passes the tapped row's details to the hosting treatment activity for modification or deletion
    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MedicineDetailsVO mdvo = (MedicineDetailsVO) v.getTag();
            Activity mActivity = getActivity();
            // Only AnimalTreatmentActivity is handled; under any other host, or once detached, the
            // tap does nothing.
            if (mActivity instanceof AnimalTreatmentActivity) {
                AnimalTreatmentActivity activityInstance = (AnimalTreatmentActivity) getActivity();
                activityInstance.modify_delete_Details(mdvo);
            }
        }
    };
}
