/*
 * Shows an animal's last movement records as rows of a table. onCreateView inflates the layout,
 * binds the header views, reads the list passed in the arguments under PASS_LAST_MOVEMENT_DETAILS
 * and hands it to an AsyncTask. The task shows a progress dialog, inflates and fills one row per
 * record off the UI thread, posts each row to the table through runOnUiThread and hides the dialog
 * when done. Tapping a row's Modify cell hands that row's record to the hosting
 * AnimalReRegistration_Activity.
 */
package coop.nddb.animalreregistration;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class LastAnimalMovementDetails_Fragment extends Fragment {
    /**
     * Arguments key; the caller must store an ArrayList of LastAnimalMovementDetailsVO under it,
     * since getValues casts the stored value to that type.
     */
    public static final String PASS_LAST_MOVEMENT_DETAILS = "lastMovementDetails";
    private View rootView;

    private TextView tvheaderModify, tvheader_MovementType, tvheader_FromOwner, tvheader_FromLocation, tvheader_ToOwner,
            tvheader_ToLocation;
    private View vwDividerHeaderModify, vwDividerHeader_MovementType, vwDividerHeader_FromOwner,
            vwDividerHeader_FromLocation, vwDividerHeader_ToOwner, vwDividerHeader_ToLocation;

    private TextView tv_Modify, tv_MovementType, tv_FromOwner, tv_FromLocation, tv_ToOwner, tv_ToLocation;
    private View vwDivider_Modify, vwDivider_MovementType, vwDivider_FromOwner, vwDivider_FromLocation,
            vwDivider_ToOwner, vwDivider_ToLocation;


    private TableLayout tableLayout;
    private ArrayList<LastAnimalMovementDetailsVO> lastAnimalMovementDetailsVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_animal_re_registration_last_movement_details_fragment,
                container,
                false);
        // Runs before the view is returned, so loading the rows starts as part of creating the
        // view.
        bindView();
        return rootView;
    }

    /**
     * Order matters: the table must be found and the list read before setValues passes both to the
     * task.
     */
    private void bindView() {
        bindHeaderRow();
        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
        getValues();
        setValues();
    }

    private void bindHeaderRow() {
        tvheaderModify = (TextView) rootView.findViewById(R.id.tvheaderModify);
        tvheader_MovementType = (TextView) rootView.findViewById(R.id.tvheader_MovementType);
        tvheader_FromOwner = (TextView) rootView.findViewById(R.id.tvheader_FromOwner);
        tvheader_FromLocation = (TextView) rootView.findViewById(R.id.tvheader_FromLocation);
        tvheader_ToOwner = (TextView) rootView.findViewById(R.id.tvheader_ToOwner);
        tvheader_ToLocation = (TextView) rootView.findViewById(R.id.tvheader_ToLocation);
        vwDividerHeaderModify = rootView.findViewById(R.id.vwDividerHeaderModify);
        vwDividerHeader_MovementType = rootView.findViewById(R.id.vwDividerHeader_MovementType);
        vwDividerHeader_FromOwner = rootView.findViewById(R.id.vwDividerHeader_FromOwner);
        vwDividerHeader_FromLocation = rootView.findViewById(R.id.vwDividerHeader_FromLocation);
        vwDividerHeader_ToOwner = rootView.findViewById(R.id.vwDividerHeader_ToOwner);
        vwDividerHeader_ToLocation = rootView.findViewById(R.id.vwDividerHeader_ToLocation);
    }


    private void getValues() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the Serializable stored under the key; when the fragment has no
            // arguments the field keeps whatever value it already had.
            lastAnimalMovementDetailsVO =
                    (ArrayList<LastAnimalMovementDetailsVO>) bundle.getSerializable(PASS_LAST_MOVEMENT_DETAILS);
        }

    }

    private void setValues() {
        // A new task is created on each call, since an AsyncTask instance can be executed only
        // once.
        new DisplayData(getActivity(), tableLayout, lastAnimalMovementDetailsVO).execute();
    }


    /**
     * Splits the work: rows are inflated and filled in doInBackground, but each is attached to the
     * on-screen table on the UI thread, the only thread allowed to change the live view tree.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {
        private Activity mActivity;
        private TableLayout mTableLayout;
        private ArrayList<LastAnimalMovementDetailsVO> mLastAnimalMovementDetails;
        private LayoutInflater mInflater;

        public DisplayData(Activity activity, TableLayout tableLayout,
                           ArrayList<LastAnimalMovementDetailsVO> lastAnimalMovementDetails) {
            mActivity = activity;
            mTableLayout = tableLayout;
            mLastAnimalMovementDetails = lastAnimalMovementDetails;
            // Taken from the activity once and reused for every row.
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background work starts and hidden again in
            // onPostExecute.
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Rows are processed in list order; for three records, three rows are inflated and
            // three add actions are posted, so the rows appear in the same order as the list.
            int totalRows = mLastAnimalMovementDetails.size();
            for (int row = 0; row < totalRows; row++) {
                // Inflated with no parent and without attaching, so the row belongs to no view
                // tree until the posted action adds it.
                final View tableRow =
                        mInflater.inflate(R.layout.activity_animal_re_registration_last_movement_content_fragment,
                                null, false);
                setContentRowData(tableRow, mLastAnimalMovementDetails.get(row));
                // tableRow is final so the anonymous Runnable can capture it.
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
            // onPostExecute is delivered through the main thread's queue after the add actions
            // posted during the loop, so those rows are queued ahead of the dialog being hidden.
            CommonUIUtility.hideProgressDialog();
        }
    }

    /**
     * Called from doInBackground for each row; it looks up the row's views and fills them from the
     * record. The tv_ and vwDivider_ fields it writes are overwritten on every call, so afterwards
     * they point into the last row handled.
     */
    private void setContentRowData(View tableRow, LastAnimalMovementDetailsVO lastAnimalMovementDetailsVO) {
        tv_Modify = (TextView) tableRow.findViewById(R.id.tv_Modify);
        tv_MovementType = (TextView) tableRow.findViewById(R.id.tv_MovementType);
        tv_FromOwner = (TextView) tableRow.findViewById(R.id.tv_FromOwner);
        tv_FromLocation = (TextView) tableRow.findViewById(R.id.tv_FromLocation);
        tv_ToOwner = (TextView) tableRow.findViewById(R.id.tv_ToOwner);
        tv_ToLocation = (TextView) tableRow.findViewById(R.id.tv_ToLocation);
        vwDivider_Modify = tableRow.findViewById(R.id.vwDivider_Modify);
        vwDivider_MovementType = tableRow.findViewById(R.id.vwDivider_MovementType);
        vwDivider_FromOwner = tableRow.findViewById(R.id.vwDivider_FromOwner);
        vwDivider_FromLocation = tableRow.findViewById(R.id.vwDivider_FromLocation);
        vwDivider_ToOwner = tableRow.findViewById(R.id.vwDivider_ToOwner);
        vwDivider_ToLocation = tableRow.findViewById(R.id.vwDivider_ToLocation);

        tv_MovementType.setText(lastAnimalMovementDetailsVO.MovementType);
        tv_FromOwner.setText(lastAnimalMovementDetailsVO.FromOwner);
        tv_FromLocation.setText(lastAnimalMovementDetailsVO.FromLocation);
        tv_ToOwner.setText(lastAnimalMovementDetailsVO.ToOwner);
        tv_ToLocation.setText(lastAnimalMovementDetailsVO.ToLocation);

        // With the flag off the Modify text is made INVISIBLE rather than GONE, so it keeps its
        // space and the columns stay aligned; the divider is left visible in both branches.
        if (lastAnimalMovementDetailsVO.visibility_Modify) {
            tv_Modify.setVisibility(View.VISIBLE);
            vwDivider_Modify.setVisibility(View.VISIBLE);
        } else {
            tv_Modify.setVisibility(View.INVISIBLE);
            vwDivider_Modify.setVisibility(View.VISIBLE);
        }
        // Storing the record as the view's tag lets the one shared listener tell which row was
        // tapped.
        tv_Modify.setTag(lastAnimalMovementDetailsVO);
        tv_Modify.setOnClickListener(modifyClick);
    }

    /**
     * Shared by all rows; it reads the record back from the tapped view's tag. If the host
     * activity is not an AnimalReRegistration_Activity, the tap does nothing.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            if (activity instanceof AnimalReRegistration_Activity) {
                AnimalReRegistration_Activity animalReRegistration_activity =
                        (AnimalReRegistration_Activity) activity;
                LastAnimalMovementDetailsVO lastAnimalMovementDetailsVO = (LastAnimalMovementDetailsVO) v.getTag();
                animalReRegistration_activity.modifyDetails(lastAnimalMovementDetailsVO);
            }
        }
    };
}
