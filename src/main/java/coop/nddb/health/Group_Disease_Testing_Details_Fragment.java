/*
 * Shows a table of group disease test records, one row per GroupDiseaseTestingVO passed in the
 * fragment arguments, and lets the user choose a row to edit. onCreateView inflates the header
 * layout, and bindView binds the header, reads the list and starts DisplayData. DisplayData shows
 * a progress dialog, inflates and fills one content row per record off the UI thread, posts each
 * row to the UI thread to be appended, then hides the dialog. Each row shows a modify cell tagged
 * with its own record. A click on that cell passes the record to the hosting
 * Group_Disease_Testing_Activity through modifyDetails.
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
import coop.nddb.health.VO.GroupDiseaseTestingVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Group_Disease_Testing_Details_Fragment extends Fragment {

    /**
     * Argument key for the serializable list of test records; getValues reads the list back under
     * this same key.
     */
    public static final String PASS_GROUP_DISEASE_TESTING_DETAILS = "GroupDiseaseTestingDetails";

    private View rootView;
    private TableLayout tableLayout;

    /**
     * Set by getValues from the arguments Bundle; it remains null when no arguments were supplied.
     */
    private ArrayList<GroupDiseaseTestingVO> lastGroupDiseaseTestingVO;

    /**
     * Header Row
     */
    private TextView tvHeaderSelect;
    private View vwHeaderDividerModify;

    private TextView tvHeaderLocation;
    private View vvHeaderLocation;

    private TextView tvHeaderDiseaseTestingDate;
    private View vvHeaderDiseaseTestingDate;

    private TextView tvHeaderSpices;
    private View vvHeaderSpices;

    private TextView tvHeaderSpicesCount;
    private View vvHeaderSpicesCount;

    private TextView tvHeaderDisease;
    private View vvHeaderDisease;

    private TextView tvHeaderResult;
    private View vvHeaderResult;

    /**
     * Content Row
     */
    private TextView tvModify;

    /**
     * These fields are overwritten by setContentRowData for each row, so after display they refer
     * to the last row's views.
     */
    private View vwDividerModify;

    private TextView tv_Location;
    private View vwDivider_Location;

    private TextView tv_Disease_Testing_Date;
    private View vwDivider_Disease_Testing_Date;

    private TextView tv_Spices;
    private View vwDivider_Spices;

    private TextView tv_Spices_Count;
    private View vwDivider_Spices_Count;

    private TextView tv_Disease;
    private View vwDivider_Disease;

    private TextView tvResult;
    private View vwDividerResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header layout contains tableLayout, under which one content row per record is
        // appended.
        rootView = inflater.inflate(R.layout.activity_health_group_disease_testing_details_header_fragment, container, false);

        bindView();

        return rootView;
    }

    private void bindView(){
        bindHeaderRow();

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

        // Must come before setValues, since DisplayData receives the list reference at
        // construction time.
        getValues();

        setValues();
    }

    private void bindHeaderRow(){
        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);

        tvHeaderLocation = (TextView) rootView.findViewById(R.id.tvHeaderLocation);

        tvHeaderDiseaseTestingDate = (TextView) rootView.findViewById(R.id.tvHeaderDiseaseTestingDate);

        tvHeaderSpices = (TextView) rootView.findViewById(R.id.tvHeaderSpices);

        tvHeaderSpicesCount = (TextView) rootView.findViewById(R.id.tvHeaderSpicesCount);

        tvHeaderDisease = (TextView) rootView.findViewById(R.id.tvHeaderDisease);

        tvHeaderResult = (TextView) rootView.findViewById(R.id.tvHeaderResult);

        vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);

        vvHeaderLocation = rootView.findViewById(R.id.vvHeaderLocation);

        vvHeaderDiseaseTestingDate = rootView.findViewById(R.id.vvHeaderDiseaseTestingDate);

        vvHeaderSpices = rootView.findViewById(R.id.vvHeaderSpices);

        vvHeaderSpicesCount = rootView.findViewById(R.id.vvHeaderSpicesCount);

        vvHeaderDisease = rootView.findViewById(R.id.vvHeaderDisease);

        vvHeaderResult = rootView.findViewById(R.id.vvHeaderResult);
    }

    private void getValues(){
        Bundle extras = getArguments();
        // When there are no arguments, the list field is left unchanged.
        if(null != extras){
            this.lastGroupDiseaseTestingVO = (ArrayList<GroupDiseaseTestingVO>) extras.getSerializable(PASS_GROUP_DISEASE_TESTING_DETAILS);
        }
    }

    private void setValues(){
        // The activity serves as the dialog owner, the inflater's context and the target of
        // runOnUiThread.
        new DisplayData(getActivity(), tableLayout, lastGroupDiseaseTestingVO).execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread; doInBackground runs on a worker thread
     * and hands each finished row back to the UI thread.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private LayoutInflater mInflater;
        private TableLayout mTableLayout;
        private ArrayList<GroupDiseaseTestingVO> mGroupDiseaseTestingVO;

        public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<GroupDiseaseTestingVO> diseaseTestingVO){
            this.mActivity = activity;
            this.mTableLayout = tableLayout;
            this.mGroupDiseaseTestingVO = diseaseTestingVO;
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            GroupDiseaseTestingVO vo;
            // The size is captured once; for 2 records the loop queues 2 rows, in list order.
            int size = mGroupDiseaseTestingVO.size();
            for (int i = 0; i < size; i++) {
                // The row is inflated without a parent and not attached, so it can be added to the
                // table later on the UI thread.
                final View tableRow = mInflater.inflate(R.layout.activity_health_group_disease_testing_details_content_fragment, null, false);

                vo = mGroupDiseaseTestingVO.get(i);

                setContentRowData(tableRow, vo);

                // Changes to the view hierarchy must happen on the UI thread, so each addView is
                // posted there; the final tableRow is captured by the Runnable.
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
            // Closes the progress dialog opened in onPreExecute once the worker loop has finished.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * Binds the cells of one inflated row to the content-row fields, writes one record's values
     * into them and wires the row's modify cell.
     */
    private void setContentRowData(View tableRow, final GroupDiseaseTestingVO vo){
        tvModify = (TextView) tableRow.findViewById(R.id.tvModify);

        tv_Location = (TextView)  tableRow.findViewById(R.id.tv_Location);

        tv_Disease_Testing_Date = (TextView)  tableRow.findViewById(R.id.tv_Disease_Testing_Date);

        tv_Spices = (TextView) tableRow.findViewById(R.id.tv_Spices);

        tv_Spices_Count = (TextView) tableRow.findViewById(R.id.tv_Spices_Count);

        tv_Disease = (TextView) tableRow.findViewById(R.id.tv_Disease);

        tvResult = (TextView) tableRow.findViewById(R.id.tvResult);



        vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);

        vwDivider_Location = tableRow.findViewById(R.id.vwDivider_Location);

        vwDivider_Disease_Testing_Date = tableRow.findViewById(R.id.vwDivider_Disease_Testing_Date);

        vwDivider_Spices = tableRow.findViewById(R.id.vwDivider_Spices);

        vwDivider_Spices_Count = tableRow.findViewById(R.id.vwDivider_Spices_Count);

        vwDivider_Disease = tableRow.findViewById(R.id.vwDivider_Disease);

        vwDividerResult = tableRow.findViewById(R.id.vwDividerResult);



        // Location, species, count, disease and result are copied with no null check; only the
        // date gets one.
        tv_Location.setText(vo.Location);

        // The date cell receives an empty string when isNullString accepts the value; otherwise
        // the value is reformatted to dd-MM-yyyy, a two-digit day and month and a four-digit year.
        String diseaseTestingDate = StringUtility.isNullString(vo.DiseaseTestingDate) ? "" : DateUtility.getFormatedDate(vo.DiseaseTestingDate, "dd-MM-yyyy");
        tv_Disease_Testing_Date.setText(diseaseTestingDate);

        tv_Spices.setText(vo.Spices);

        tv_Spices_Count.setText(vo.SpicesCount);

        tv_Disease.setText(vo.Disease);

        tvResult.setText(vo.Result);




        // The modify cell and its divider are made visible in every row, so each record can be
        // edited.
        tvModify.setVisibility(View.VISIBLE);
        vwDividerModify.setVisibility(View.VISIBLE);

        // The tag carries this row's own record, which lets the single shared listener tell which
        // row was clicked.
        tvModify.setTag(vo);
        // Every row shares the same listener instance; the row is told apart only by its tag.
        tvModify.setOnClickListener(modifyClick);
    }

    /**
     * Click event while clicking on modify text.
     * Passes the row's details to {@link coop.nddb.health.Group_Disease_Testing_Activity} for modification.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();

            // When the fragment is hosted by any other activity, or is detached so that
            // getActivity returns null, the instanceof check fails and the click does nothing.
            if(activity instanceof Group_Disease_Testing_Activity) {
                Group_Disease_Testing_Activity act = (Group_Disease_Testing_Activity) activity;
                // The tag set in setContentRowData is cast back to the record and handed to the
                // host activity for editing.
                act.modifyDetails((GroupDiseaseTestingVO) v.getTag());
            }
        }
    };
}
