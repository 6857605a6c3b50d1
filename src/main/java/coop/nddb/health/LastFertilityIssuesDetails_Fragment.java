/*
 * Lists fertility issue records in a table, one inflated content row per LastFertilityIssuesVO
 * passed in the fragment arguments under PASS_LAST_FERTILITY_ISSUES. onCreateView inflates the
 * header layout, and bindView binds the header cells, finds the table, reads the list and starts
 * DisplayData, in that order. DisplayData shows a progress dialog, fills each row with
 * setContentRowData off the UI thread, posts it to the UI thread to be appended, then hides the
 * dialog. Each row's modify cell carries its VO as a tag, and a tap hands that VO to
 * FertilityIssues_Activity.modifyDetails when that activity hosts the fragment.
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
import coop.nddb.health.VO.LastFertilityIssuesVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class LastFertilityIssuesDetails_Fragment extends Fragment {

    private View rootView;
    private TableLayout tableLayout;

    /**
     * Bundle key the caller must use to store an ArrayList of LastFertilityIssuesVO; getValues
     * reads the list back with it.
     */
    public static final String PASS_LAST_FERTILITY_ISSUES = "LastFertilityIssues";

    /**
     * Null until getValues finds arguments; DisplayData's constructor reads this field directly,
     * so it must be filled before setValues runs.
     */
    private ArrayList<LastFertilityIssuesVO> lastFertilityIssues;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.activity_health_fertility_issues_last_fertility_issues_header_fragment, container, false);

        bindView();

        return rootView;
    }

    private void bindView() {
        // Order matters: tableLayout and lastFertilityIssues must both be set before setValues
        // starts DisplayData, which captures them in its constructor.
        bindHeaderRow();

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

        getValues();

        setValues();
    }

    private TextView tvheaderModify;
    private TextView tvheader_TagNo;
    private TextView tvheader_Sex;
    private TextView tvheader_Species;
    private TextView tvheader_Age;
    private TextView tvheader_Owner;
    private TextView tvheader_Village;
    private TextView tvheader_Hamlet;
    private TextView tvheader_DateOfExamination;
    private TextView tvheader_AnimalID;
    private TextView tvheader_DateOfFertility;
    private TextView tvheader_Village_;
    private TextView tvheader_SymptomPresent;
    private TextView tvheader_SuspectedDisease;

    private View vwDividerHeaderModify;
    private View vwDividerHeader_TagNo;
    private View vwDividerHeader_Sex;
    private View vwDividerHeader_Species;
    private View vwDividerHeader_Age;
    private View vwDividerHeader_Owner;
    private View vwDividerHeader_Village;
    private View vwDividerHeader_Hamlet;
    private View vwDividerHeader_DateOfExamination;
    private View vwDividerHeader_AnimalID;
    private View vwDividerHeader_DateOfFertility;
    private View vwDividerHeader_Village_;
    private View vwDividerHeader_SymptomPresent;
    private View vwDividerHeader_SuspectedDisease;

    /**
     * Looks up the header cells and their dividers once in rootView and keeps them in the fields
     * above.
     */
    private void bindHeaderRow() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvheader_TagNo = (TextView) rootView.findViewById(R.id.tvheader_TagNo);
        tvheader_Sex = (TextView) rootView.findViewById(R.id.tvheader_Sex);
        tvheader_Species = (TextView) rootView.findViewById(R.id.tvheader_Species);
        tvheader_Age = (TextView) rootView.findViewById(R.id.tvheader_Age);
        tvheader_Owner = (TextView) rootView.findViewById(R.id.tvheader_Owner);
        tvheader_Village = (TextView) rootView.findViewById(R.id.tvheader_Village);
        tvheader_Hamlet = (TextView) rootView.findViewById(R.id.tvheader_Hamlet);
        tvheader_DateOfExamination = (TextView) rootView.findViewById(R.id.tvheader_DateOfExamination);
        tvheader_AnimalID = (TextView) rootView.findViewById(R.id.tvheader_AnimalID);
        tvheader_DateOfFertility = (TextView) rootView.findViewById(R.id.tvheader_DateOfFertility);
        tvheader_Village_ = (TextView) rootView.findViewById(R.id.tvheader_Village_);
        tvheader_SymptomPresent = (TextView) rootView.findViewById(R.id.tvheader_SymptomPresent);
        tvheader_SuspectedDisease = (TextView) rootView.findViewById(R.id.tvheader_SuspectedDisease);

        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerHeader_TagNo = rootView.findViewById(R.id.vwDividerHeader_TagNo);
        vwDividerHeader_Sex = rootView.findViewById(R.id.vwDividerHeader_Sex);
        vwDividerHeader_Species = rootView.findViewById(R.id.vwDividerHeader_Species);
        vwDividerHeader_Age = rootView.findViewById(R.id.vwDividerHeader_Age);
        vwDividerHeader_Owner = rootView.findViewById(R.id.vwDividerHeader_Owner);
        vwDividerHeader_Village = rootView.findViewById(R.id.vwDividerHeader_Village);
        vwDividerHeader_Hamlet = rootView.findViewById(R.id.vwDividerHeader_Hamlet);
        vwDividerHeader_DateOfExamination = rootView.findViewById(R.id.vwDividerHeader_DateOfExamination);
        vwDividerHeader_AnimalID = rootView.findViewById(R.id.vwDividerHeader_AnimalID);
        vwDividerHeader_DateOfFertility = rootView.findViewById(R.id.vwDividerHeader_DateOfFertility);
        vwDividerHeader_Village_ = rootView.findViewById(R.id.vwDividerHeader_Village_);
        vwDividerHeader_SymptomPresent = rootView.findViewById(R.id.vwDividerHeader_SymptomPresent);
        vwDividerHeader_SymptomPresent = rootView.findViewById(R.id.vwDividerHeader_SymptomPresent);
        vwDividerHeader_SuspectedDisease = rootView.findViewById(R.id.vwDividerHeader_SuspectedDisease);
    }

    /**
     * Leaves lastFertilityIssues null when there are no arguments; doInBackground calls size() on
     * the list, so the caller has to supply arguments that hold it.
     */
    private void getValues() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The cast checks only that the stored object is an ArrayList; elements are read as
            // LastFertilityIssuesVO later, in doInBackground.
            lastFertilityIssues = (ArrayList<LastFertilityIssuesVO>) bundle.getSerializable(PASS_LAST_FERTILITY_ISSUES);
        }
    }

    private void setValues() {

        // execute() runs onPreExecute on this (UI) thread before returning, so the progress dialog
        // shows before any row is built.
        new DisplayData(getActivity(), tableLayout, lastFertilityIssues).execute();

    }

    /**
     * Recovers the VO that setContentRowData stored as the tapped view's tag and passes it to the
     * host's modifyDetails; with any other host activity the tap does nothing.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            FragmentActivity fA = getActivity();

            // The instanceof check guards the cast, and it is false when getActivity() returns
            // null, such as after the fragment is detached.
            if (fA instanceof FertilityIssues_Activity) {
                ((FertilityIssues_Activity) fA).modifyDetails((LastFertilityIssuesVO) v.getTag());
            }
        }
    };

    /**
     * Builds and appends the rows in list order, keeping its own references to the activity, table
     * and list.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private TableLayout mTableLayout;
        private LayoutInflater mInflater;
        private ArrayList<LastFertilityIssuesVO> mLastFertilityIssues;

        public DisplayData(final Activity activity, final TableLayout tableLayout, final ArrayList<LastFertilityIssuesVO> list) {
            mActivity = activity;
            mTableLayout = tableLayout;
            mLastFertilityIssues = lastFertilityIssues;

            // The inflater comes from the activity, so rows are inflated with that activity's
            // context and theme.
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // The list read here is the fragment's lastFertilityIssues field, captured in the
            // constructor. Example: two records give two rows appended in list order; an empty
            // list adds nothing and onPostExecute closes the dialog at once.
            int length = mLastFertilityIssues.size();

            for (int i = 0; i < length; i++) {
                // Inflated with no parent and attachToRoot false, so the row stays unattached
                // until the UI-thread runnable adds it to the table.
                final View tableRow = mInflater.inflate(R.layout.activity_health_fertility_issues_last_fertility_issues_content_fragment, null,
                        false);

                // setContentRowData rebinds the fragment's shared row fields to this row's views
                // and fills them; the loop handles one row at a time.
                setContentRowData(tableRow, mLastFertilityIssues.get(i));

                // addView must run on the UI thread, so the filled row is posted there; tableRow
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
            // result, so they run first and the dialog closes after the last row is added.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * Row cell and divider fields, overwritten by every setContentRowData call; after loading they
     * point at the last row's views.
     */
    private TextView tvModify;
    private TextView tv_TagNo;
    private TextView tv_Sex;
    private TextView tv_Species;
    private TextView tv_Age;
    private TextView tv_Owner;
    private TextView tv_Village;
    private TextView tv_Hamlet;
    private TextView tv_DateOfExamination;
    private TextView tv_AnimalID;
    private TextView tv_DateOfFertility;
    private TextView tv_Village_;
    private TextView tv_SymptomPresent;
    private TextView tv_SuspectedDisease;

    private View vwDividerModify;
    private View vwDivider_TagNo;
    private View vwDivider_Sex;
    private View vwDivider_Species;
    private View vwDivider_Age;
    private View vwDivider_Owner;
    private View vwDivider_Village;
    private View vwDivider_Hamlet;
    private View vwDivider_DateOfExamination;
    private View vwDivider_AnimalID;
    private View vwDivider_DateOfFertility;
    private View vwDivider_Village_;
    private View vwDivider_SymptomPresent;
    private View vwDivider_SuspectedDisease;

    /**
     * Fills one inflated row from a LastFertilityIssuesVO: eleven of the cells get the matching VO
     * field as text, then the visibility of the modify cell is chosen and the cell is tagged and
     * wired to modifyClick.
     */
    private void setContentRowData(final View tableRow, final LastFertilityIssuesVO lastFertilityIssuesVO) {
        tvModify = (TextView) tableRow.findViewById(R.id.tvModify);
        tv_TagNo = (TextView) tableRow.findViewById(R.id.tv_TagNo);
        tv_Sex = (TextView) tableRow.findViewById(R.id.tv_Sex);
        tv_Species = (TextView) tableRow.findViewById(R.id.tv_Species);
        tv_Age = (TextView) tableRow.findViewById(R.id.tv_Age);
        tv_Owner = (TextView) tableRow.findViewById(R.id.tv_Owner);
        tv_Village = (TextView) tableRow.findViewById(R.id.tv_Village);
        tv_Hamlet = (TextView) tableRow.findViewById(R.id.tv_Hamlet);
        tv_DateOfExamination = (TextView) tableRow.findViewById(R.id.tv_DateOfExamination);
        tv_AnimalID = (TextView) tableRow.findViewById(R.id.tv_AnimalID);
        tv_DateOfFertility = (TextView) tableRow.findViewById(R.id.tv_DateOfFertility);
        tv_Village_ = (TextView) tableRow.findViewById(R.id.tv_Village_);
        tv_SymptomPresent = (TextView) tableRow.findViewById(R.id.tv_SymptomPresent);
        tv_SuspectedDisease = (TextView) tableRow.findViewById(R.id.tv_SuspectedDisease);

        vwDividerModify = tableRow.findViewById(R.id.vwDividerModify);
        vwDivider_TagNo = tableRow.findViewById(R.id.vwDivider_TagNo);
        vwDivider_Sex = tableRow.findViewById(R.id.vwDivider_Sex);
        vwDivider_Species = tableRow.findViewById(R.id.vwDivider_Species);
        vwDivider_Age = tableRow.findViewById(R.id.vwDivider_Age);
        vwDivider_Owner = tableRow.findViewById(R.id.vwDivider_Owner);
        vwDivider_Village = tableRow.findViewById(R.id.vwDivider_Village);
        vwDivider_Hamlet = tableRow.findViewById(R.id.vwDivider_Hamlet);
        vwDivider_DateOfExamination = tableRow.findViewById(R.id.vwDivider_DateOfExamination);
        vwDivider_AnimalID = tableRow.findViewById(R.id.vwDivider_AnimalID);
        vwDivider_DateOfFertility = tableRow.findViewById(R.id.vwDivider_DateOfFertility);
        vwDivider_Village_ = tableRow.findViewById(R.id.vwDivider_Village_);
        vwDivider_SymptomPresent = tableRow.findViewById(R.id.vwDivider_SymptomPresent);
        vwDivider_SymptomPresent = tableRow.findViewById(R.id.vwDivider_SymptomPresent);
        vwDivider_SuspectedDisease = tableRow.findViewById(R.id.vwDivider_SuspectedDisease);

        // The modify cell's label comes from the VO itself, so each record can carry its own text
        // for this cell.
        tvModify.setText(lastFertilityIssuesVO.Modify);
        tv_TagNo.setText(lastFertilityIssuesVO.TagNo);
        tv_Sex.setText(lastFertilityIssuesVO.Sex);
        tv_Species.setText(lastFertilityIssuesVO.Specie);
        tv_Age.setText(lastFertilityIssuesVO.Age);
        tv_Owner.setText(lastFertilityIssuesVO.Owner);
        tv_Village.setText(lastFertilityIssuesVO.Village);
        tv_Hamlet.setText(lastFertilityIssuesVO.Hamlet);
        tv_DateOfExamination.setText(lastFertilityIssuesVO.DateOfExamination);
        tv_DateOfFertility.setText(lastFertilityIssuesVO.DateOfFertility);
        tv_AnimalID.setText(lastFertilityIssuesVO.AnimalID);

        // INVISIBLE, unlike GONE, keeps the modify cell's space in the row, so rows with and
        // without a modify action keep the same cell positions; the divider stays visible in both
        // cases.
        if (lastFertilityIssuesVO.visibility_Modify) {
            tvModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvModify.setVisibility(View.INVISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        }

        // The tag and listener are set on every row, whatever visibility_Modify is; modifyClick
        // relies on this tag holding the row's VO.
        tvModify.setTag(lastFertilityIssuesVO);
        tvModify.setOnClickListener(modifyClick);
    }
}
