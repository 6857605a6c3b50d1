/*
 * Shows a read-only table of an animal's past vaccinations, one row per entry, with a Modify link
 * that can only appear on the first row. onCreateView binds the header row, then reads the list
 * from the fragment arguments and starts DisplayData. DisplayData inflates one content row per
 * entry, fills it through setContentRowData and appends it to the table on the UI thread, with a
 * progress dialog shown for the whole run. Tapping Modify, or calling modifyLatest from outside,
 * hands an entry to whichever of the two Vaccination_Activity classes hosts the fragment.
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
import coop.nddb.health.VO.LastVaccineDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class LastVaccinationDetails_Fragment extends Fragment {

    /**
     * Argument key under which the caller must store an ArrayList of LastVaccineDetailsVO before
     * the view is created; getValues casts whatever it finds there without checking.
     */
    public static final String PASS_LAST_VACCINE_DETAILS = "lastVaccineDetails";

    private View rootView;
    private TableLayout tableLayout;
    /**
     * Stays null when no arguments were set; both DisplayData and modifyLatest read it, and index
     * 0 is the entry treated as the latest one.
     */
    private ArrayList<LastVaccineDetailsVO> lastVaccineDetails;

    // row contents
    private TextView tvModify, tv_AnimalID, tv_VaccineCd, tv_PaymentID, tv_Sex, tv_Specie, tv_Age, tv_owner, tv_Village, tv_Hamlet, tv_LastVaccinationDate, tv_VaccinationFor, tv_vaccinetypecd, tv_DiseaseCd, tv_VisitDt, tv_Vaccination_Option,tv_Delete;
    /**
     * These row fields are shared by all rows: each setContentRowData call overwrites them, so
     * after rendering they point at the last row's views, and clicks find their row through the
     * view tag instead.
     */
    private View vwDividerModify, vwDivider_AnimalID, vwDivider_VaccineCd, vwDivider_PaymentID, vwDivider_Sex, vwDivider_Specie, vwDivider_Age, vwDivider_owner, vwDivider_Village, vwDivider_Hamlet, vwDivider_LastVaccinationDate, vwDivider_VaccinationFor, vwDivider_vaccinetypecd, vwDivider_DiseaseCd, vwDivider_VisitDt, vwDivider_Vaccination_Option,vwDivider_Delete;

    /**
     * Header views are looked up once in bindHeaderRow from the inflated header layout.
     */
    private TextView tvheaderModify, tvheader_AnimalID, tvheader_VaccineCd, tvheader_PaymentID, tvheader_Sex, tvheader_Specie, tvheader_Age, tvheader_owner, tvheader_Village, tvheader_Hamlet, tvheader_LastVaccinationDate, tvheader_VaccinationFor, tvheader_vaccinetypecd, tvheader_DiseaseCd, tvheader_VisitDt, tvheader_VaccinationOption,tvheader_Delete,tvTicketNumber,tvheader_Ticket;
    private View vwDividerHeaderModify, vwDividerHeader_AnimalID, vwDividerHeader_VaccineCd, vwDividerHeader_PaymentID, vwDividerHeader_Sex, vwDividerHeader_Specie, vwDividerHeader_Age, vwDividerHeader_owner, vwDividerHeader_Village, vwDividerHeader_Hamlet, vwDividerHeader_LastVaccinationDate, vwDividerHeader_VaccinationFor, vwDividerHeader_vaccinetypecd, vwDividerHeader_DiseaseCd, vwDividerHeader_VisitDt, vwDividerHeader_VaccinationOption,vwDividerHeader_Delete,vwDivider_Ticket,vwDividerHeader_Ticket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header layout holds both the fixed header row and the TableLayout that the content
        // rows are appended to.
        rootView = inflater.inflate(R.layout.activity_health_vaccination_last_vaccination_details_header_fragment, container, false);
        // Binding and loading happen inside onCreateView, so arguments set after the view has been
        // created are never shown.
        bindView();
        return rootView;
    }

    private void bindView() {
        bindHeaderRow();
        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
        // getValues must run before setValues, because DisplayData copies the list reference when
        // it is constructed.
        getValues();
        setValues();
    }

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
        tvheader_VaccinationOption = (TextView) rootView.findViewById(R.id.tvheader_VaccinationOption);
        tvheader_vaccinetypecd = (TextView) rootView.findViewById(R.id.tvheader_vaccinetypecd);
        tvheader_DiseaseCd = (TextView) rootView.findViewById(R.id.tvheader_DiseaseCd);
        tvheader_VisitDt = (TextView) rootView.findViewById(R.id.tvheader_VisitDt);
        tvheader_Ticket = (TextView) rootView.findViewById(R.id.tvheader_Ticket);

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
        vwDividerHeader_VisitDt = rootView.findViewById(R.id.vwDividerHeader_VisitDt);
        vwDividerHeader_VaccinationOption = rootView.findViewById(R.id.vwDividerHeader_VaccinationOption);
        vwDividerHeader_Ticket = rootView.findViewById(R.id.vwDividerHeader_Ticket);
    }

    private void getValues() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without this key yields null, which DisplayData then treats as zero rows.
            lastVaccineDetails = (ArrayList<LastVaccineDetailsVO>) bundle.getSerializable(PASS_LAST_VACCINE_DETAILS);
        }
    }

    private void setValues() {
        // The host Activity is captured now, while the fragment is attached; the task uses it for
        // the dialog, the inflater and runOnUiThread.
        new DisplayData(getActivity(), tableLayout, lastVaccineDetails).execute();
    }

    /**
     * Runs in three steps: onPreExecute shows the progress dialog, doInBackground builds and posts
     * each row, and onPostExecute hides the dialog.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {

        private Activity mActivity;
        private TableLayout mTableLayout;
        private ArrayList<LastVaccineDetailsVO> mLastVaccineDetails;
        private LayoutInflater mInflater;

        public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<LastVaccineDetailsVO> lastVaccineDetails) {
            this.mActivity = activity;
            this.mTableLayout = tableLayout;
            this.mLastVaccineDetails = lastVaccineDetails;
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A null list counts as zero rows, so only the dialog is shown and hidden and the
            // table keeps just its header.
            int rowCount = mLastVaccineDetails == null ? 0 : mLastVaccineDetails.size();

            for (int i = 0; i < rowCount; i++) {
                // Inflated with no parent, so the row is not attached here; it is attached later
                // by the posted addView.
                final View rowView = mInflater.inflate(R.layout.activity_health_vaccination_last_vaccination_details_content_fragment, null, false);
                // The loop index is passed so setContentRowData can tell the first row, the only
                // one that may show Modify, from the rest.
                setContentRowData(rowView, mLastVaccineDetails.get(i), i);

                // addView is posted to the UI thread, and the posts run in the order they were
                // made, so rows appear in list order.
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

    /**
     * Looks up every cell of one content row, copies the entry's text fields into it and sets up
     * the Modify link; cnt is the row's position in the list.
     */
    private void setContentRowData(View rowView, LastVaccineDetailsVO lvdvo, int cnt) {
        tvModify = (TextView) rowView.findViewById(R.id.tvModify);
        tv_Delete = (TextView) rowView.findViewById(R.id.tv_Delete);
        tv_AnimalID = (TextView) rowView.findViewById(R.id.tv_AnimalID);
        tv_VaccineCd = (TextView) rowView.findViewById(R.id.tv_VaccineCd);
        tv_PaymentID = (TextView) rowView.findViewById(R.id.tv_PaymentID);
        tv_Sex = (TextView) rowView.findViewById(R.id.tv_Sex);
        tv_Specie = (TextView) rowView.findViewById(R.id.tv_Specie);
        tv_Age = (TextView) rowView.findViewById(R.id.tv_Age);
        tv_owner = (TextView) rowView.findViewById(R.id.tv_owner);
        tv_Village = (TextView) rowView.findViewById(R.id.tv_Village);
        tv_Hamlet = (TextView) rowView.findViewById(R.id.tv_Hamlet);
        tv_LastVaccinationDate = (TextView) rowView.findViewById(R.id.tv_LastVaccinationDate);
        tv_VaccinationFor = (TextView) rowView.findViewById(R.id.tv_VaccinationFor);
        tv_vaccinetypecd = (TextView) rowView.findViewById(R.id.tv_vaccinetypecd);
        tv_DiseaseCd = (TextView) rowView.findViewById(R.id.tv_DiseaseCd);
        tv_VisitDt = (TextView) rowView.findViewById(R.id.tv_VisitDt);
        tv_Vaccination_Option = (TextView) rowView.findViewById(R.id.tv_Vaccination_Option);
        tvheader_VaccinationOption = (TextView) rowView.findViewById(R.id.tvheader_VaccinationOption);
        tvTicketNumber = (TextView) rowView.findViewById(R.id.tvTicketNumber);

        vwDivider_Vaccination_Option = rowView.findViewById(R.id.vwDivider_Vaccination_Option);
        vwDividerModify = rowView.findViewById(R.id.vwDividerModify);
        vwDivider_Delete = rowView.findViewById(R.id.vwDivider_Delete);
        vwDivider_AnimalID = rowView.findViewById(R.id.vwDivider_AnimalID);
        vwDivider_VaccineCd = rowView.findViewById(R.id.vwDivider_VaccineCd);
        vwDivider_PaymentID = rowView.findViewById(R.id.vwDivider_PaymentID);
        vwDivider_Sex = rowView.findViewById(R.id.vwDivider_Sex);
        vwDivider_Specie = rowView.findViewById(R.id.vwDivider_Specie);
        vwDivider_Age = rowView.findViewById(R.id.vwDivider_Age);
        vwDivider_owner = rowView.findViewById(R.id.vwDivider_owner);
        vwDivider_Village = rowView.findViewById(R.id.vwDivider_Village);
        vwDivider_Hamlet = rowView.findViewById(R.id.vwDivider_Hamlet);
        vwDivider_LastVaccinationDate = rowView.findViewById(R.id.vwDivider_LastVaccinationDate);
        vwDivider_VaccinationFor = rowView.findViewById(R.id.vwDivider_VaccinationFor);
        vwDivider_vaccinetypecd = rowView.findViewById(R.id.vwDivider_vaccinetypecd);
        vwDivider_DiseaseCd = rowView.findViewById(R.id.vwDivider_DiseaseCd);
        vwDivider_VisitDt = rowView.findViewById(R.id.vwDivider_VisitDt);
        vwDivider_Vaccination_Option = rowView.findViewById(R.id.vwDivider_Vaccination_Option);
        vwDivider_Ticket = rowView.findViewById(R.id.vwDivider_Ticket);

        // Values are shown as stored in the entry, with no formatting; the header keeps its own
        // column order.
        tv_AnimalID.setText(lvdvo.AnimalID);
        tv_VaccineCd.setText(lvdvo.VaccineCd);
        tv_PaymentID.setText(lvdvo.PaymentID);
        tv_Sex.setText(lvdvo.Sex);
        tv_Specie.setText(lvdvo.Specie);
        tv_Age.setText(lvdvo.Age);
        tv_owner.setText(lvdvo.owner);
        tv_Village.setText(lvdvo.Village);
        tv_Hamlet.setText(lvdvo.Hamlet);
        tv_LastVaccinationDate.setText(lvdvo.LastVaccinationDate);
        tv_VaccinationFor.setText(lvdvo.VaccinationFor);
        tv_vaccinetypecd.setText(lvdvo.VaccineTypeCD);
        tv_DiseaseCd.setText(lvdvo.DiseaseCd);
        tv_VisitDt.setText(lvdvo.VisitDt);
        tvTicketNumber.setText(lvdvo.ticketID);

        // The option text is shown only when VaccinationFor has a value by
        // StringUtility.isNullString; e.g. VaccinationFor empty and VaccinationOption set gives a
        // blank option cell.
        if (StringUtility.isNullString(lvdvo.VaccinationFor)) {
            tv_Vaccination_Option.setText("");
        } else {
            tv_Vaccination_Option.setText(lvdvo.VaccinationOption);
        }

        // With visibility_Edit true on all three entries of a three-entry list, row 0 shows Modify
        // and rows 1 and 2 hide it; INVISIBLE rather than GONE keeps the cell's space so columns
        // stay aligned, and the divider stays visible in every case.
        if (lvdvo.visibility_Edit) {
            if(cnt==0){
                tvModify.setVisibility(View.VISIBLE);
                vwDividerModify.setVisibility(View.VISIBLE);
            } else {
                tvModify.setVisibility(View.INVISIBLE);
                vwDividerModify.setVisibility(View.VISIBLE);
            }
        } else {
            tvModify.setVisibility(View.INVISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        }

        // The entry is stored on the link so the shared modifyClick listener knows which row was
        // tapped.
        tvModify.setTag(lvdvo);
        tvModify.setOnClickListener(modifyClick);
    }

    // Passes the tapped row's details to the hosting vaccination activity for modification
    private View.OnClickListener modifyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag always holds the LastVaccineDetailsVO set in setContentRowData for this row.
            LastVaccineDetailsVO lvdvo = (LastVaccineDetailsVO) v.getTag();
            Activity mActivity = getActivity();
            // Two host types are accepted; with any other host, or none once detached, getActivity
            // matches neither branch and the click does nothing.
            if (mActivity instanceof Vaccination_Activity) {
                Vaccination_Activity activityInstance = (Vaccination_Activity) getActivity();
                activityInstance.modifyDetails(lvdvo);
            } else if (mActivity instanceof coop.nddb.health.lite.Vaccination_Activity) {
                coop.nddb.health.lite.Vaccination_Activity activityInstance = (coop.nddb.health.lite.Vaccination_Activity) getActivity();
                activityInstance.modifyDetails(lvdvo);
            }
        }
    };

    /**
     * Acts like tapping Modify on the first row: it sends entry 0 to the host activity, and
     * returns without effect when the list is null or empty or when that entry's visibility_Edit
     * is false.
     */
    public void modifyLatest() {
        if(lastVaccineDetails != null && lastVaccineDetails.size() != 0) {
            if(lastVaccineDetails.get(0).visibility_Edit == false) return;
            Activity mActivity = getActivity();
            if (mActivity instanceof Vaccination_Activity) {
                Vaccination_Activity activityInstance = (Vaccination_Activity) getActivity();
                activityInstance.modifyDetails(lastVaccineDetails.get(0));
            } else if (mActivity instanceof coop.nddb.health.lite.Vaccination_Activity) {
                coop.nddb.health.lite.Vaccination_Activity activityInstance = (coop.nddb.health.lite.Vaccination_Activity) getActivity();
                activityInstance.modifyDetails(lastVaccineDetails.get(0));
            }
        }
    }

}
