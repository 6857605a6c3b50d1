/*
 * Shows a read-only table of an animal's earlier medicine treatments, one row per
 * MedicineDetailsVO found in the fragment arguments. onCreateView inflates the header layout, and
 * bindView then binds the header cells, reads the list and starts DisplayData. DisplayData shows a
 * progress dialog and inflates one content row per item off the UI thread. It fills each row
 * through setContentRowData and posts the row to the UI thread to be appended to the table, then
 * hides the dialog when done. The modify column is hidden in every row, so rows offer no action.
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
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Followup_Animal_Treatment_Previuos_Treatment_Fragment extends Fragment {

    /**
     * Argument key for the serializable list of treatments; the caller must store the list under
     * this exact key for getValues to find it.
     */
    public static final String PASS_PREVIOUS_ANIMAL_TREATMENT = "PreviousAnimalTreatmentFragment";

    private View rootView;
    private TableLayout tableLayout;

    /**
     * Filled by getValues from the arguments Bundle; it stays null when the fragment was created
     * without arguments.
     */
    private ArrayList<MedicineDetailsVO> modifyFollowup;

    /**
     * Header Row
     */
    private TextView tvHeaderSelect;
    private View vwHeaderDividerModify;

    private TextView tvHeaderTreatementDate;
    private View vwHeaderlbl_TreatementDate;

    private TextView tvHeaderClass;
    private View vwHeaderlbl_Class;

    private TextView tvHeaderMedicine;
    private View vwHeaderlbl_Medicine;

    private TextView tvHeaderForm;
    private View vwHeaderlbl_Form;

    private TextView tvHeaderRoute;
    private View vwHeaderlbl_Route;

    private TextView tvHeaderDosage;
    private View vwHeaderlbl_Dosage;

    /**
     * Content Row
     */
    private TextView tvModify;

    /**
     * These content-row fields are reassigned by setContentRowData for every row, so once the
     * table is built they point at the last row's views.
     */
    private View vwDividerModify;

    private TextView tv_TreatementDate;
    private View vwDivider_TreatementDate;

    private TextView tv_Class;
    private View vwDivider_Class;

    private TextView tv_Medicine;
    private View vwDivider_Medicine;

    private TextView tv_Form;
    private View vwDivider_Form;

    private TextView tv_Route;
    private View vwDivider_Route;

    private TextView tv_Dosage;
    private View vwDivider_Dosage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header layout holds both the header cells and tableLayout, under which the data rows
        // are appended later.
        rootView = inflater.inflate(R.layout.activity_health_followup_animal_treatment_previous_treatment_fragment_header, container, false);

        bindView();

        return rootView;
    }

    private void bindView(){
        bindHeaderRow();

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

        // getValues must run before setValues, because setValues hands the current modifyFollowup
        // reference to the DisplayData constructor.
        getValues();

        setValues();
    }

    private void bindHeaderRow(){
        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);

        tvHeaderTreatementDate = (TextView) rootView.findViewById(R.id.tvHeaderTreatementDate);

        tvHeaderClass = (TextView) rootView.findViewById(R.id.tvHeaderClass);

        tvHeaderMedicine = (TextView) rootView.findViewById(R.id.tvHeaderMedicine);

        tvHeaderForm = (TextView) rootView.findViewById(R.id.tvHeaderForm);

        tvHeaderRoute = (TextView) rootView.findViewById(R.id.tvHeaderRoute);

        tvHeaderDosage = (TextView) rootView.findViewById(R.id.tvHeaderDosage);

        vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);

        vwHeaderlbl_TreatementDate = rootView.findViewById(R.id.vwHeaderlbl_TreatementDate);

        vwHeaderlbl_Class = rootView.findViewById(R.id.vwHeaderlbl_Class);

        vwHeaderlbl_Medicine = rootView.findViewById(R.id.vwHeaderlbl_Medicine);

        vwHeaderlbl_Form = rootView.findViewById(R.id.vwHeaderlbl_Form);

        vwHeaderlbl_Route = rootView.findViewById(R.id.vwHeaderlbl_Route);

        vwHeaderlbl_Dosage = rootView.findViewById(R.id.vwHeaderlbl_Dosage);
    }

    private void getValues(){
        Bundle extras = getArguments();
        // Without arguments the field keeps its previous value, which is null on a fresh instance.
        if(null != extras){
            this.modifyFollowup = (ArrayList<MedicineDetailsVO>) extras.getSerializable(PASS_PREVIOUS_ANIMAL_TREATMENT);
        }
    }

    private void setValues(){
        // The host activity is used for the progress dialog, for the row inflater and for
        // runOnUiThread.
        new DisplayData(getActivity(), tableLayout, modifyFollowup).execute();
    }

    /**
     * Builds the table rows: onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs on a worker thread and queues each finished row back to the UI thread.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private LayoutInflater mInflater;
        private TableLayout mTableLayout;
        private ArrayList<MedicineDetailsVO> mModifyFollowup;

        public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<MedicineDetailsVO> modifyFollowup){
            this.mActivity = activity;
            this.mTableLayout = tableLayout;
            this.mModifyFollowup = modifyFollowup;
            // The inflater comes from the activity, so the rows are inflated with the activity's
            // context.
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            MedicineDetailsVO vo;
            // The size is read once, so for a list of 3 items the loop runs for indices 0, 1 and 2
            // and queues 3 rows in list order.
            int size = mModifyFollowup.size();
            for (int i = 0; i < size; i++) {
                // A null parent with attachToRoot false returns a detached row, which can then be
                // added to the table on the UI thread.
                final View tableRow = mInflater.inflate(R.layout.activity_health_followup_animal_treatment_previous_treatment_fragment_content, null, false);

                vo = mModifyFollowup.get(i);

                setContentRowData(tableRow, vo);

                // Views in the table may only be changed on the UI thread, so each addView is
                // posted there; tableRow is final so the Runnable can capture it.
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after doInBackground returns and dismisses the dialog that
            // onPreExecute opened.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * Looks up every cell of one inflated row, stores the cells in the content-row fields and
     * copies the values of one MedicineDetailsVO into them.
     */
    private void setContentRowData(View tableRow, final MedicineDetailsVO vo){
        tvModify = (TextView) tableRow.findViewById(R.id.tvModify);

        tv_TreatementDate = (TextView)  tableRow.findViewById(R.id.tv_TreatementDate);

        tv_Class = (TextView)  tableRow.findViewById(R.id.tv_Class);

        tv_Medicine = (TextView) tableRow.findViewById(R.id.tv_Medicine);

        tv_Form = (TextView) tableRow.findViewById(R.id.tv_Form);

        tv_Route = (TextView) tableRow.findViewById(R.id.tv_Route);

        tv_Dosage = (TextView) tableRow.findViewById(R.id.tv_Dosage);



        vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);

        vwDivider_TreatementDate = tableRow.findViewById(R.id.vwDivider_TreatementDate);

        vwDivider_Class = tableRow.findViewById(R.id.vwDivider_Class);

        vwDivider_Medicine = tableRow.findViewById(R.id.vwDivider_Medicine);

        vwDivider_Form = tableRow.findViewById(R.id.vwDivider_Form);

        vwDivider_Route = tableRow.findViewById(R.id.vwDivider_Route);

        vwDivider_Dosage = tableRow.findViewById(R.id.vwDivider_Dosage);




        // Each cell is set only when isNullString rejects its value; otherwise it stays empty, as
        // the content layout gives it.
        if(!StringUtility.isNullString(vo.dtTreatmentDatestr)){
            // Reformats the stored date string to the pattern dd-MM-yyyy, that is, a two-digit
            // day, a two-digit month and a four-digit year joined by dashes.
            String treatmentDate = DateUtility.getFormatedDate(vo.dtTreatmentDatestr, "dd-MM-yyyy");
            tv_TreatementDate.setText(treatmentDate);
        }

        if(!StringUtility.isNullString(vo.MedicineClassName)){
            tv_Class.setText(vo.MedicineClassName);
        }

        if(!StringUtility.isNullString(vo.MedicineName)){
            tv_Medicine.setText(vo.MedicineName);
        }

        if(!StringUtility.isNullString(vo.From)){
            // The Form column is filled from the VO field named From.
            tv_Form.setText(vo.From);
        }

        if(!StringUtility.isNullString(vo.Route)){
            tv_Route.setText(vo.Route);
        }

        if(!StringUtility.isNullString(vo.Dosages)){
            tv_Dosage.setText(vo.Dosages);
        }



        // GONE rather than INVISIBLE, so the hidden modify cell and its divider take up no width
        // in the row.
        tvModify.setVisibility(View.GONE);
        vwDividerModify.setVisibility(View.GONE);

        tvModify.setTag(modifyFollowup);
    }

}
