/*
 * Shows a table of sample test results, one inflated content row per SampleDetailsVO passed in the
 * fragment arguments under PASS_GROUP_DISEASE_TESTING_VIEW_TEST_RESULT. onCreateView inflates the
 * header layout, then bindView binds the header cells, finds the table, reads the list and starts
 * DisplayData, in that order, since DisplayData needs both the table and the list. DisplayData
 * shows a progress dialog, fills each row through setContentRowData off the UI thread, posts each
 * finished row to the UI thread to be appended, and hides the dialog when the loop ends.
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
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class Group_Disease_Testing_View_Test_Result_Fragment extends Fragment {

    private View rootView;
    private TableLayout tableLayout;

    /**
     * Bundle key under which the caller must store an ArrayList of SampleDetailsVO; getValues
     * reads the list back with the same key.
     */
    public static final String PASS_GROUP_DISEASE_TESTING_VIEW_TEST_RESULT = "GroupDiseaseTestingViewTestResult";

    /**
     * Null until getValues finds arguments; DisplayData is handed this same list reference, not a
     * copy.
     */
    private ArrayList<SampleDetailsVO> sampleDetailsVO;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.activity_health_group_disease_testing_view_test_result_header_fragment, container, false);

        bindView();

        return rootView;
    }

    private void bindView() {
        // Order matters: tableLayout must be found before setValues hands it to DisplayData, and
        // getValues must fill the list first, because DisplayData reads its size in the
        // background.
        bindHeaderRow();

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

        getValues();

        setValues();
    }

    private TextView tvHeaderSelect;
    private TextView tvHeaderSample_Collection_Date;
    private TextView tvHeaderSample_ID;
    private TextView tvHeaderSample_Type;
    private TextView tvHeaderType_Of_Examination;
    private TextView tvHeaderExam_Sub_Type;
    private TextView tvHeaderUnit;
    private TextView tvHeaderMin_Value;
    private TextView tvHeaderMax_Value;
    private TextView tvHeaderResult;

    private View vwHeaderDividerModify;
    private View vvHeaderSample_Collection_Date;
    private View vvHeaderSample_ID;
    private View vvHeaderSample_Type;
    private View vvHeaderType_Of_Examination;
    private View vvHeaderExam_Sub_Type;
    private View vvHeaderUnit;
    private View vvHeaderMin_Value;
    private View vvHeaderMax_Value;
    private View vvHeaderResult;

    /**
     * Looks up the header cells and their dividers once in rootView and keeps them in the fields
     * above.
     */
    private void bindHeaderRow() {
        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
        tvHeaderSample_Collection_Date = (TextView) rootView.findViewById(R.id.tvHeaderSample_Collection_Date);
        tvHeaderSample_ID = (TextView) rootView.findViewById(R.id.tvHeaderSample_ID);
        tvHeaderSample_Type = (TextView) rootView.findViewById(R.id.tvHeaderSample_Type);
        tvHeaderType_Of_Examination = (TextView) rootView.findViewById(R.id.tvHeaderType_Of_Examination);
        tvHeaderExam_Sub_Type = (TextView) rootView.findViewById(R.id.tvHeaderExam_Sub_Type);
        tvHeaderUnit = (TextView) rootView.findViewById(R.id.tvHeaderUnit);
        tvHeaderMin_Value = (TextView) rootView.findViewById(R.id.tvHeaderMin_Value);
        tvHeaderMax_Value = (TextView) rootView.findViewById(R.id.tvHeaderMax_Value);
        tvHeaderResult = (TextView) rootView.findViewById(R.id.tvHeaderResult);

        vwHeaderDividerModify = rootView.findViewById(R.id.vwHeaderDividerModify);
        vvHeaderSample_Collection_Date = rootView.findViewById(R.id.vvHeaderSample_Collection_Date);
        vvHeaderSample_ID = rootView.findViewById(R.id.vvHeaderSample_ID);
        vvHeaderSample_Type = rootView.findViewById(R.id.vvHeaderSample_Type);
        vvHeaderType_Of_Examination = rootView.findViewById(R.id.vvHeaderType_Of_Examination);
        vvHeaderExam_Sub_Type = rootView.findViewById(R.id.vvHeaderExam_Sub_Type);
        vvHeaderUnit = rootView.findViewById(R.id.vvHeaderUnit);
        vvHeaderMin_Value = rootView.findViewById(R.id.vvHeaderMin_Value);
        vvHeaderMax_Value = rootView.findViewById(R.id.vvHeaderMax_Value);
        vvHeaderResult = rootView.findViewById(R.id.vvHeaderResult);

    }

    /**
     * Leaves sampleDetailsVO null when the fragment has no arguments; doInBackground calls size()
     * on the list, so the caller has to set arguments that hold it.
     */
    private void getValues() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The cast checks only that the stored object is an ArrayList; element types are not
            // checked here, so a list of another type fails later, when setContentRowData reads an
            // element as SampleDetailsVO.
            sampleDetailsVO = (ArrayList<SampleDetailsVO>) bundle
                    .getSerializable(PASS_GROUP_DISEASE_TESTING_VIEW_TEST_RESULT);

        }
    }

    private void setValues() {

        // execute() runs onPreExecute on this (UI) thread before returning, so the progress dialog
        // is up before any row is built.
        new DisplayData(getActivity(), tableLayout, sampleDetailsVO).execute();
    }

    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            FragmentActivity fA = getActivity();

            if (fA instanceof Group_Disease_Testing_Activity) {
            }
        }
    };

    /**
     * Keeps its own references to the activity, table and list it was given, and builds and
     * appends the rows in list order.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private TableLayout mTableLayout;
        private LayoutInflater mInflater;
        private ArrayList<SampleDetailsVO> msampleDetailsVO;

        public DisplayData(final Activity activity, final TableLayout tableLayout, final ArrayList<SampleDetailsVO> list) {
            mActivity = activity;
            mTableLayout = tableLayout;
            msampleDetailsVO = list;

            // The inflater comes from the activity, so rows are inflated with that activity's
            // context and theme.
            mInflater = LayoutInflater.from(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Example: a list of three entries yields three rows, appended after whatever the
            // table already holds, in list order; an empty list adds nothing and onPostExecute
            // closes the dialog right away.
            int length = msampleDetailsVO.size();

            for (int i = 0; i < length; i++) {
                // Inflated with no parent and attachToRoot false, so the row is not attached here;
                // its root layout_* attributes are not applied against a parent at this point.
                final View tableRow = mInflater.inflate(R.layout.activity_health_group_disease_testing_view_test_result_content_fragment, null,
                        false);

                // setContentRowData reuses the fragment's shared row fields, rebinding them to
                // this row's views before filling them; the loop fills one row at a time.
                setContentRowData(tableRow, msampleDetailsVO.get(i));

                // addView must run on the UI thread, so the finished row is posted there; tableRow
                // is final so the Runnable can capture it.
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
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // The add-row runnables were posted to the main thread before the task delivered its
            // result, so they run first and the dialog closes after the last row is in.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * Row cell and divider fields, overwritten by every setContentRowData call; after loading they
     * point at the views of the last row filled.
     */
    private TextView tvModify;
    private TextView tv_Sample_Collection_Date;
    private TextView tv_Sample_ID;
    private TextView tv_Sample_Type;
    private TextView tv_Type_Of_Examination;
    private TextView tv_Exam_Sub_Type;
    private TextView tvUnit;
    private TextView tv_Min_Value;
    private TextView tv_Max_Value;
    private TextView tv_Result;

    private View vwDividerModify;
    private View vwDivider_Sample_Collection_Date;
    private View vwDivider_Sample_ID;
    private View vwDivider_Sample_Type;
    private View vwDivider_Type_Of_Examination;
    private View vwDivider_Exam_Sub_Type;
    private View vwDividerUnit;
    private View vwDivider_Min_Value;
    private View vwDivider_Max_Value;
    private View vwDivider_Result;

    /**
     * Fills one inflated row from a SampleDetailsVO: each result column gets the matching VO field
     * as text, then the modify cell is configured and tagged.
     */
    private void setContentRowData(final View tableRow, final SampleDetailsVO sampleDetailsVO) {
        tvModify = (TextView) tableRow.findViewById(R.id.tvModify);
        tv_Sample_Collection_Date = (TextView) tableRow.findViewById(R.id.tv_Sample_Collection_Date);
        tv_Sample_ID = (TextView) tableRow.findViewById(R.id.tv_Sample_ID);
        tv_Sample_Type = (TextView) tableRow.findViewById(R.id.tv_Sample_Type);
        tv_Type_Of_Examination = (TextView) tableRow.findViewById(R.id.tv_Type_Of_Examination);
        tv_Exam_Sub_Type = (TextView) tableRow.findViewById(R.id.tv_Exam_Sub_Type);
        tvUnit = (TextView) tableRow.findViewById(R.id.tvUnit);
        tv_Min_Value = (TextView) tableRow.findViewById(R.id.tv_Min_Value);
        tv_Max_Value = (TextView) tableRow.findViewById(R.id.tv_Max_Value);
        tv_Result = (TextView) tableRow.findViewById(R.id.tv_Result);

        vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);
        vwDivider_Sample_Collection_Date = tableRow.findViewById(R.id.vwDivider_Sample_Collection_Date);
        vwDivider_Sample_ID = tableRow.findViewById(R.id.vwDivider_Sample_ID);
        vwDivider_Sample_Type = tableRow.findViewById(R.id.vwDivider_Sample_Type);
        vwDivider_Type_Of_Examination = tableRow.findViewById(R.id.vwDivider_Type_Of_Examination);
        vwDivider_Exam_Sub_Type = tableRow.findViewById(R.id.vwDivider_Exam_Sub_Type);
        vwDividerUnit = tableRow.findViewById(R.id.vwDividerUnit);
        vwDivider_Min_Value = tableRow.findViewById(R.id.vwDivider_Min_Value);
        vwDivider_Max_Value = tableRow.findViewById(R.id.vwDivider_Max_Value);
        vwDivider_Result = tableRow.findViewById(R.id.vwDivider_Result);

        tv_Sample_Collection_Date.setText(sampleDetailsVO.SampleDt);
        tv_Sample_ID.setText(sampleDetailsVO.SampleID);
        tv_Sample_Type.setText(sampleDetailsVO.SampleType);
        tv_Type_Of_Examination.setText(sampleDetailsVO.TypeOfExamination);
        tv_Exam_Sub_Type.setText(sampleDetailsVO.SubTypeName);
        tvUnit.setText(sampleDetailsVO.MeasurementUnit);
        tv_Min_Value.setText(sampleDetailsVO.Min_Value);
        tv_Max_Value.setText(sampleDetailsVO.Max_Value);
        tv_Result.setText(sampleDetailsVO.ContentValue);

        // GONE removes the modify cell and its divider from the row layout so they take no space.
        if (sampleDetailsVO.visibility_Edit) {
            tvModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);
        } else {
            // When visibility_Edit is false the modify cell is also cleared and disabled, in
            // addition to being removed from the layout.
            tvModify.setText("");
            tvModify.setVisibility(View.GONE);
            vwDividerModify.setVisibility(View.GONE);

            tvModify.setEnabled(false);
            vwDividerModify.setEnabled(false);
        }

        // The VO is stored as the view's tag so a click handler can tell which sample the tapped
        // row belongs to.
        tvModify.setTag(sampleDetailsVO);
        tvModify.setOnClickListener(modifyClick);
    }
}
