/*
 * Shows a table of mass vaccination records passed in through the fragment arguments, one row per
 * record under a fixed header row. onCreateView inflates the header layout, binds the header views
 * and the table, reads the list from the arguments and starts a DisplayData task. That task builds
 * and fills one content row per record and adds each row to the table on the UI thread while a
 * progress dialog is shown. Each record's visibility_SelectAnimal flag decides whether its row
 * shows a Modify cell, and a tap on that cell passes the record to the hosting activity.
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
import coop.nddb.health.VO.MassVaccinationVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class MassVaccinationDetails_Fragment extends Fragment {

    // View
    private View rootView;
    // Table Layout
    private TableLayout tableLayout;
    // ArrayList
    private ArrayList<MassVaccinationVO> massVaccinationVO;
    // Strings
    public static final String PASS_MASS_VACCINATION_DETAILS = "MassVaccinationDetails";
    // TextView Header

    private TextView tvHeaderVaccination_For_Disease, tvHeaderVaccine_Type, tvHeaderVaccine_Sub_Type,
            tvHeaderDosage, tvHeaderManufacturer, tvHeaderBatch_Number, tvHeaderRoute, tvHeaderFrom,
            tvHeaderSpices_Name, tvHeaderVaccination_Count, tvHeaderVaccination_Date, tvHeaderSelectAnimals;

    // Header View

    private View vvHeaderVaccination_For_Disease, vvHeaderVaccine_Type, vvHeaderVaccine_Sub_Type,
            vvHeaderDosage, vvHeaderManufacturer, vvHeaderBatch_Number, vvHeaderRoute, vvHeaderFrom,
            vvHeaderSpices_Name, vvHeaderVaccination_Count, vvHeaderVaccination_Date, vwHeaderDividerModify;

    // Content TextView
    private TextView tv_Vaccination_For_Disease, tv_Vaccine_Type, tv_Vaccine_Sub_Type, tv_Dosage,
            tv_Manufacturer, tv_Batch_Number, tv_Route, tv_From, tv_Spices_Name, tv_Vaccination_Count,
            tv_Vaccination_Date, tvModify;

    // Content View
    private View vwDividerVaccination_For_Disease, vwDivider_Vaccine_Type, vwDivider_Vaccine_Sub_Type,
            vwDivider_Dosage, vwDivider_Manufacturer, vwDivider_Batch_Number, vwDivider_Route,
            vwDivider_From, vwDivider_Spices_Name, vwDivider_Vaccination_Count, vwDivider_Vaccination_Date, vwDividerModify;


    public MassVaccinationDetails_Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.activity_health_mass_vaccination_details_header_fragment, container, false);

        bindView();

        return rootView;
    }

    /**
     * Order matters: tableLayout and massVaccinationVO must be set before setValues, since
     * DisplayData takes both as constructor arguments and does not see later changes.
     */
    private void bindView() {
        bindHeaderRow();

        tableLayout = ((TableLayout) rootView.findViewById(R.id.tableLayout));

        getValues();

        setValues();
    }

    private void bindHeaderRow() {
        tvHeaderSelectAnimals = ((TextView)rootView.findViewById(R.id.tvHeaderSelectAnimals));

        tvHeaderVaccination_For_Disease = ((TextView) rootView.findViewById(R.id.tvHeaderVaccination_For_Disease));
        tvHeaderVaccine_Type = ((TextView) rootView.findViewById(R.id.tvHeaderVaccine_Type));
        tvHeaderVaccine_Sub_Type = ((TextView) rootView.findViewById(R.id.tvHeaderVaccine_Sub_Type));
        tvHeaderDosage = ((TextView) rootView.findViewById(R.id.tvHeaderDosage));
        tvHeaderManufacturer = ((TextView) rootView.findViewById(R.id.tvHeaderManufacturer));
        tvHeaderBatch_Number = ((TextView) rootView.findViewById(R.id.tvHeaderBatch_Number));
        tvHeaderRoute = ((TextView) rootView.findViewById(R.id.tvHeaderRoute));
        tvHeaderFrom = ((TextView) rootView.findViewById(R.id.tvHeaderFrom));
        tvHeaderSpices_Name = ((TextView) rootView.findViewById(R.id.tvHeaderSpices_Name));
        tvHeaderVaccination_Count = ((TextView) rootView.findViewById(R.id.tvHeaderVaccination_Count));
        tvHeaderVaccination_Date = ((TextView) rootView.findViewById(R.id.tvHeaderVaccination_Date));

        // The Modify divider in the header uses the vwHeader prefix while the other header
        // dividers use vvHeader; the view ids follow the same naming, so keep both in step when
        // renaming.
        vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);

        vvHeaderVaccination_For_Disease = rootView.findViewById(R.id.vvHeaderVaccination_For_Disease);
        vvHeaderVaccine_Type = rootView.findViewById(R.id.vvHeaderVaccine_Type);
        vvHeaderVaccine_Sub_Type = rootView.findViewById(R.id.vvHeaderVaccine_Sub_Type);
        vvHeaderDosage = rootView.findViewById(R.id.vvHeaderDosage);
        vvHeaderManufacturer = rootView.findViewById(R.id.vvHeaderManufacturer);
        vvHeaderBatch_Number = rootView.findViewById(R.id.vvHeaderBatch_Number);
        vvHeaderRoute = rootView.findViewById(R.id.vvHeaderRoute);
        vvHeaderFrom = rootView.findViewById(R.id.vvHeaderFrom);
        vvHeaderSpices_Name = rootView.findViewById(R.id.vvHeaderSpices_Name);
        vvHeaderVaccination_Count = rootView.findViewById(R.id.vvHeaderVaccination_Count);
        vvHeaderVaccination_Date = rootView.findViewById(R.id.vvHeaderVaccination_Date);
    }

    /**
     * The bundle returns a plain Serializable, so the cast to a generic list is unchecked; a list
     * of another element type would fail only when a row is read.
     */
    @SuppressWarnings("unchecked")
    private void getValues() {
        Bundle mBundle = getArguments();

        if (mBundle != null) {
            massVaccinationVO = (ArrayList<MassVaccinationVO>) mBundle.getSerializable(PASS_MASS_VACCINATION_DETAILS);
        }
    }

    private void setValues() {
        // execute() is called on the UI thread, which AsyncTask requires, and each call here
        // builds a new task, since a task instance runs once.
        new DisplayData(getActivity(), tableLayout, massVaccinationVO).execute();
    }

    /**
     * Fills one freshly inflated content row from one record. The content fields are shared and
     * overwritten for each row, so after the task they refer to the last row's views; per-row data
     * lives in the views and the tag.
     */
    private void setContentRowData(View view, MassVaccinationVO vo) {
        tvModify = ((TextView) view.findViewById(R.id.tvModify));

        tv_Vaccination_For_Disease = ((TextView) view.findViewById(R.id.tv_Vaccination_For_Disease));
        tv_Vaccine_Type = ((TextView) view.findViewById(R.id.tv_Vaccine_Type));
        tv_Vaccine_Sub_Type = ((TextView) view.findViewById(R.id.tv_Vaccine_Sub_Type));
        tv_Dosage = ((TextView) view.findViewById(R.id.tv_Dosage));
        tv_Manufacturer = ((TextView) view.findViewById(R.id.tv_Manufacturer));
        tv_Batch_Number = ((TextView) view.findViewById(R.id.tv_Batch_Number));
        tv_Route = ((TextView) view.findViewById(R.id.tv_Route));
        tv_From = ((TextView) view.findViewById(R.id.tv_From));
        tv_Spices_Name = ((TextView) view.findViewById(R.id.tv_Spices_Name));
        tv_Vaccination_Count = ((TextView) view.findViewById(R.id.tv_Vaccination_Count));
        tv_Vaccination_Date = ((TextView) view.findViewById(R.id.tv_Vaccination_Date));

        vwDividerModify = view.findViewById(R.id.vwDividerModify);

        vwDividerVaccination_For_Disease = view.findViewById(R.id.vwDividerVaccination_For_Disease);
        vwDivider_Vaccine_Type = view.findViewById(R.id.vwDivider_Vaccine_Type);
        vwDivider_Vaccine_Sub_Type = view.findViewById(R.id.vwDivider_Vaccine_Sub_Type);
        vwDivider_Dosage = view.findViewById(R.id.vwDivider_Dosage);
        vwDivider_Manufacturer = view.findViewById(R.id.vwDivider_Manufacturer);
        vwDivider_Batch_Number = view.findViewById(R.id.vwDivider_Batch_Number);
        vwDivider_Route = view.findViewById(R.id.vwDivider_Route);
        vwDivider_From = view.findViewById(R.id.vwDivider_From);
        vwDivider_Spices_Name = view.findViewById(R.id.vwDivider_Spices_Name);
        vwDivider_Vaccination_Count = view.findViewById(R.id.vwDivider_Vaccination_Count);
        vwDivider_Vaccination_Date = view.findViewById(R.id.vwDivider_Vaccination_Date);

        // pass values to Text View
        tv_Vaccination_For_Disease.setText(vo.Vaccination_For_Disease);
        tv_Vaccine_Type.setText(vo.Vaccine_Type);
        tv_Vaccine_Sub_Type.setText(vo.Vaccine_Sub_Type);
        tv_Dosage.setText(vo.Dosage);
        tv_Manufacturer.setText(vo.Manufacturer);
        tv_Batch_Number.setText(vo.Batch_Number);
        tv_Route.setText(vo.Route);
        tv_From.setText(vo.From);
        tv_Spices_Name.setText(vo.Spices_Name);
        tv_Vaccination_Count.setText(vo.Vaccination_Count);
        // The formatted date is used only when the string form is non-empty; otherwise the cell
        // gets an empty string, so a row with no date string shows a blank date.
        tv_Vaccination_Date.setText(StringUtility.isNullString(vo.Vaccination_DateString) ? "" : DateUtility.getFormatedDate(vo.Vaccination_Date, "dd-MM-yyyy"));

        // The flag is read per record, so one table can mix rows with and without a Modify cell.
        if (vo.visibility_SelectAnimal)
        {
            tvModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        }

        else
        {
            tvModify.setText("");
            // GONE, not INVISIBLE, so the hidden cell and its divider take no width in the row.
            tvModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);

            // Disabled as well as hidden, so the cell does not react to taps; the tag and listener
            // below are still set on it.
            tvModify.setEnabled(false);
            vwDividerModify.setEnabled(false);
        }

        // The tag carries this row's record, so the single shared listener knows which record was
        // tapped.
        tvModify.setTag(vo);
        tvModify.setOnClickListener(modifyClick);

    }

    /**
     * One listener serves every row; it reads the record from the tapped view's tag rather than
     * from any field.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity mActivity = getActivity();

            // getActivity returns null once the fragment is detached, and instanceof is then
            // false, so nothing happens; under any other host activity the tap is also ignored.
            if (mActivity instanceof MassVaccination_Activity) {
                ((MassVaccination_Activity) mActivity).modifyDetails((MassVaccinationVO) v.getTag());
            }
        }
    };

    /**
     * Builds the table rows. onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, which runs on a worker thread.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {

        private Activity mActivity;
        private TableLayout mTableLayout;
        private ArrayList<MassVaccinationVO> mMassVaccinationVO;
        private LayoutInflater mInflater;

        public DisplayData(Activity mActivity, TableLayout mTableLayout, ArrayList<MassVaccinationVO> mMassVaccinationVO) {
            this.mActivity = mActivity;
            this.mTableLayout = mTableLayout;
            this.mMassVaccinationVO = mMassVaccinationVO;

            // The inflater is taken from the activity, so rows are inflated with the activity's
            // context.
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown before doInBackground begins, so the dialog covers the whole time rows are
            // being built.
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The size is read once; with an empty list the loop does not run, the table keeps
            // only its header row, and the dialog is still shown and hidden.
            int rowCount = mMassVaccinationVO.size();

            for (int index = 0; index < rowCount; index++) {
                // Inflated with no parent, so the row is not yet in the view tree until the posted
                // runnable adds it.
                final View tr = mInflater.inflate(R.layout.activity_health_mass_vaccination_details_content_fragment, null, false);

                // The row is filled before it is posted, so it is complete by the time it is added
                // to the table.
                setContentRowData(tr, mMassVaccinationVO.get(index));

                // Adding to the table is posted to the UI thread; posts run in the order they were
                // made, so rows keep list order.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTableLayout.addView(tr);
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Called after doInBackground has returned, on the UI thread.
            CommonUIUtility.hideProgressDialog();
        }

    }
}
