/*
 * Shows a table of follow-up visit dates for one treatment, one row per ModifyFollowup record
 * taken from the fragment arguments. onCreateView binds the header, reads the list, then starts
 * DisplayData. DisplayData shows a progress dialog, inflates and fills one content row per record,
 * and hands each row to the UI thread to be appended. It hides the dialog when it finishes. Each
 * row's modify text carries its record as a tag, and the shared modifyClick listener passes that
 * record to the hosting FollowupAnimalTreatmentActivity.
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
import coop.nddb.health.VO.ModifyFollowup;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class FollowUP_Treatment_Modify_VisitDt_Fragment extends Fragment {

    private View rootView;

    /**
     * Argument key under which the caller stores an ArrayList of ModifyFollowup; getValues reads
     * it back with getSerializable.
     */
    public static final String PASS_FOLLOW_UP_TREATEMENT_FRAGMENT = "FollowUpTreatementFragment";

    private TableLayout tableLayout;
    /**
     * Source of the table rows; stays null unless the arguments hold a list under
     * PASS_FOLLOW_UP_TREATEMENT_FRAGMENT.
     */
    private ArrayList<ModifyFollowup> modifyFollowup;

    // Header Row Outlets.
    private TextView tvHeaderSelect;
    private TextView tvHeaderVisitDate;
    private View vwHeaderDividerModify;
    private View vwHeaderlbl_VisitDt;

    // Content Row Outlets.
    private TextView tvModify;
    /**
     * Each call to setContentRowData reassigns these outlets, so after the table is built they
     * point only at the last row's views.
     */
    private TextView tv_VisitDate;
    private View vwDividerModify;
    private View vwDivider_VisitDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.activity_health_followup_trearment_modify_visitdt_header_fragment,
                container, false);

        bindView();

        return rootView;
    }

    /**
     * Order matters: the table must be bound and the list read before setValues, because
     * DisplayData captures both when it is constructed.
     */
    private void bindView() {
        bindHeaderRow();
        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
        getValues();
        setValues();
    }

    private void bindHeaderRow() {
        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
        tvHeaderVisitDate = (TextView) rootView
                .findViewById(R.id.tvHeaderVisitDate);
        vwHeaderDividerModify = rootView
                .findViewById(R.id.vwHeaderDividerModify);
        vwHeaderlbl_VisitDt = rootView
                .findViewById(R.id.vwHeaderlbl_VisitDt);
    }

    private void getValues() {
        Bundle bund = getArguments();

        if (null != bund) {
            // The cast is unchecked; a bundle without this key leaves modifyFollowup null.
            modifyFollowup = (ArrayList<ModifyFollowup>) bund
                    .getSerializable(PASS_FOLLOW_UP_TREATEMENT_FRAGMENT);
        }
    }

    private void setValues() {
        // The task keeps its own references to the activity, table and list, so reassigning
        // modifyFollowup afterwards does not change the rows being built.
        new DisplayData(getActivity(), tableLayout, modifyFollowup).execute();
    }

    /**
     * Builds the table rows off the UI thread and only touches the TableLayout through
     * runOnUiThread.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private TableLayout mTableLayout;
        private ArrayList<ModifyFollowup> mModifyFollowup;
        private LayoutInflater mInflater;

        public DisplayData(Activity activity, TableLayout tableLayout,
                           ArrayList<ModifyFollowup> modifyFollowup) {
            this.mActivity = activity;
            this.mTableLayout = tableLayout;
            this.mModifyFollowup = modifyFollowup;
            this.mInflater = LayoutInflater.from(activity);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up before any row is
            // added.
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The list must be non-null here, since size() is called without a check; an empty
            // list adds no rows and only shows and hides the dialog.
            int count = mModifyFollowup.size();
            for (int i = 0; i < count; i++) {

                // Inflated with no parent, so the row gets no layout params from the table until
                // addView attaches it.
                final View tableRow = mInflater
                        .inflate(
                                R.layout.activity_health_followup_trearment_modify_visitdt_content_fragment,
                                null, false);

                setContentRowData(tableRow, mModifyFollowup.get(i));

                // Each row is posted separately to the UI thread in list order, so three records
                // produce three posts that append rows 1, 2, 3 in sequence.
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
            // Called on the UI thread after doInBackground returns, so the row additions it queued
            // were posted before the dialog is hidden.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * One listener serves every row; it finds which record was tapped from the view tag set in
     * setContentRowData.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Activity act = getActivity();

            // A tap does nothing unless the host activity is a FollowupAnimalTreatmentActivity.
            if (act instanceof FollowupAnimalTreatmentActivity) {
                FollowupAnimalTreatmentActivity fup_treatmentactivity = (FollowupAnimalTreatmentActivity) act;
                ModifyFollowup modifyFollowup = (ModifyFollowup) v.getTag();
                fup_treatmentactivity.modifyDetailsFragment(modifyFollowup);
            }

        }
    };

    private void setContentRowData(View rowView, ModifyFollowup modifyFollowup) {
        tvModify = (TextView) rowView.findViewById(R.id.tvModify);
        tv_VisitDate = (TextView) rowView.findViewById(R.id.tv_VisitDate);
        vwDividerModify = rowView.findViewById(R.id.vwDividerModify);
        vwDivider_VisitDate = rowView
                .findViewById(R.id.vwDivider_VisitDate);

        // The date is reformatted to dd-MM-yyyy only when VisitDateString is not a null string;
        // otherwise the row keeps the layout's default text.
        if (!StringUtility.isNullString(modifyFollowup.VisitDateString)) {
            tv_VisitDate.setText(DateUtility.getFormatedDate(
                    modifyFollowup.VisitDateString, "dd-MM-yyyy"));
        }

        // INVISIBLE, unlike GONE, keeps the modify cell's width, so rows stay aligned with the
        // header columns; the divider is visible in both branches.
        if (modifyFollowup.visibility_Edit == true) {
            tvModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvModify.setVisibility(View.INVISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        }

        // The tag and listener are set even when the modify text is invisible.
        tvModify.setTag(modifyFollowup);
        tvModify.setOnClickListener(modifyClick);

    }
}
