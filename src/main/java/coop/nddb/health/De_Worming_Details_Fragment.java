/*
 * Lists deworming records in a table, one inflated row per record, under a header row.
 * onCreateView inflates the header layout, and bindView then binds the header views, finds the
 * table, reads the record list from the arguments, and starts a DisplayData AsyncTask. The task
 * shows a progress dialog, builds each row off the UI thread through setContentRowData, posts each
 * finished row into the table, and hides the dialog at the end. Each row's Modify text carries its
 * record as a tag. The shared click listener hands that record to the host activity when the host
 * is a De_Worming_Activity.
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
import coop.nddb.health.VO.IndDewormingdtails;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;

public class De_Worming_Details_Fragment extends Fragment {

    /**
     * Argument key; the value stored under it must be a Serializable ArrayList of
     * IndDewormingdtails.
     */
    public static final String PASS_DE_WOMING_DETAILS = "lastDeWormingDetails";

    private View rootView;
    private TableLayout tableLayout;

    private TextView tvHeaderSelect;
    private TextView tvHeaderAnimalID;
    private TextView tvHeaderSex;
    private TextView tvHeaderSpecies;
    private TextView tvHeaderAge;
    private TextView tvHeaderOwner;
    private TextView tvHeaderVillage;
    private TextView tvHeaderHamlet;
    private TextView tvHeaderLast_De_worming_Date;
    private TextView tvHeaderLast_De_wormer_Name;
    private TextView tvHeaderLast_Manufacturer_Name;
    private TextView tvHeaderLast_Batch_Number;


    /**
     * These row views are reassigned for every row in setContentRowData, so after display they
     * refer to the last row built.
     */
    private TextView tv_AnimalID;
    private TextView tv_Sex;
    private TextView tv_Species;
    private TextView tv_Age;
    private TextView tv_Owner;
    private TextView tv_Village;
    private TextView tv_Hamlet;
    private TextView tv_Last_De_worming_Date;
    private TextView tv_Last_De_wormer_Name;
    private TextView tv_Manufacturer_Name;
    private TextView tv_Last_Batch_Number;

        /*contentView*/
        private View vwDivider_AnimalID;
        private View vwDivider_Sex;
        private View vwDivider_Species;
        private View vwDivider_Age;
        private View vwDivider_Owner;
        private View vwDivider_Village;
        private View vwDivider_hamlet;
        private View vwDivider_Last_De_worming_Date;
        private View vwDivider_Last_De_wormer_Name;
        private View vwDivider_Manufacturer_Name;
        private View vwDivider_Last_Batch_Number;


         /*headerView*/
        private View vvHeaderAnimalID;
        private View vvHeaderSex;
        private View vvHeaderSpecies;
        private View vvHeaderAge;
        private View vvHeaderOwner;
        private View vvHeaderVillage;
        private View vvHeaderHamlet;
        private View vvHeaderLast_De_worming_dt;
        private View vvHeaderLast_De_Wormer_Name;
        private View vvHeaderLast_Manufacture_Name;
        private View vwHeadertvLast_Batch_Number;

        private View vwHeaderDividerModify;

        private TextView tvModify;
        private View vwDividerModify;

    /**
     * Set only by getValues and handed to DisplayData, which builds one row per element in list
     * order.
     */
    private ArrayList<IndDewormingdtails> lastDeWormingDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.activity_health_last_de_worming_header_fragment, container,
                false);

        bindView();
        return rootView;
    }

    /**
     * Initialize all views
     */
    private void bindView() {

        // The header views come from the inflated header layout, while the data rows are added
        // later into tableLayout.
        bindHeaderRow();

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);

        // getValues must run before setValues, because DisplayData keeps the list reference it
        // receives in its constructor.
        getValues();
        setValues();
    }

    private void bindHeaderRow() {

        tvHeaderSelect = (TextView) rootView.findViewById(R.id.tvHeaderSelect);
        tvHeaderAnimalID = (TextView) rootView.findViewById(R.id.tvHeaderAnimalID);
        tvHeaderSex = (TextView) rootView.findViewById(R.id.tvHeaderSex);
        tvHeaderSpecies = (TextView) rootView.findViewById(R.id.tvHeaderSpecies);
        tvHeaderAge = (TextView) rootView.findViewById(R.id.tvHeaderAge);
        tvHeaderOwner = (TextView) rootView.findViewById(R.id.tvHeaderOwner);
        tvHeaderVillage = (TextView) rootView.findViewById(R.id.tvHeaderVillage);
        tvHeaderHamlet = (TextView) rootView.findViewById(R.id.tvHeaderHamlet);
        tvHeaderLast_De_worming_Date = (TextView) rootView.findViewById(R.id.tvHeaderLast_De_worming_Date);
        tvHeaderLast_De_wormer_Name = (TextView) rootView.findViewById(R.id.tvHeaderLast_De_wormer_Name);
        tvHeaderLast_Manufacturer_Name = (TextView) rootView.findViewById(R.id.tvHeaderLast_Manufacturer_Name);
        tvHeaderLast_Batch_Number = (TextView) rootView.findViewById(R.id.tvHeaderLast_Batch_Number);

        vwHeaderDividerModify=rootView.findViewById(R.id.vwHeaderDividerModify) ;

        /*Headerview*/
        vvHeaderAnimalID=rootView.findViewById(R.id.vvHeaderAnimalID);
        vvHeaderSex=rootView.findViewById(R.id.vvHeaderSex);
        vvHeaderSpecies=rootView.findViewById(R.id.vvHeaderSpecies);
        vvHeaderAge=rootView.findViewById(R.id.vvHeaderAge);
        vvHeaderOwner=rootView.findViewById(R.id.vvHeaderOwner);
        vvHeaderVillage=rootView.findViewById(R.id.vvHeaderVillage);
        vvHeaderHamlet=rootView.findViewById(R.id.vvHeaderHamlet);
        vvHeaderLast_De_worming_dt=rootView.findViewById(R.id.vvHeaderLast_De_worming_dt) ;
        vvHeaderLast_De_Wormer_Name=rootView.findViewById(R.id.vvHeaderLast_De_Wormer_Name) ;
        vvHeaderLast_Manufacture_Name=rootView.findViewById(R.id.vvHeaderLast_Manufacture_Name) ;
        vwHeadertvLast_Batch_Number=rootView.findViewById(R.id.vwHeadertvLast_Batch_Number) ;


    }

    /**
     * Get values passed from the activity
     */
    private void getValues() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getSerializable returns null when the key is missing; the unchecked cast fails at
            // runtime if another type was stored under the key.
            lastDeWormingDetails = (ArrayList<IndDewormingdtails>) bundle.getSerializable(PASS_DE_WOMING_DETAILS);

        }


    }

    /**
     * Set values to views
     */
    private void setValues() {
        /*dynamic rows*/
        new DisplayData(getActivity(), tableLayout, lastDeWormingDetails).execute();
    }

    /**
     * Looks up the cells inside one freshly inflated row, copies the record's fields into them,
     * and wires the Modify link. The row field assignments here are shared by every call, so each
     * call replaces the previous row's references.
     */
    private void setContentRowData(View convertView, IndDewormingdtails indDewormingdtails) {

        tvModify = (TextView)convertView.findViewById(R.id.tvModify);

        tv_AnimalID = (TextView) convertView.findViewById(R.id.tv_AnimalID);
        tv_Sex = (TextView) convertView.findViewById(R.id.tv_Sex);
        tv_Species = (TextView) convertView.findViewById(R.id.tv_Species);
        tv_Age = (TextView) convertView.findViewById(R.id.tv_Age);
        tv_Owner = (TextView) convertView.findViewById(R.id.tv_Owner);
        tv_Village = (TextView) convertView.findViewById(R.id.tv_Village);
        tv_Hamlet = (TextView) convertView.findViewById(R.id.tv_Hamlet);
        tv_Last_De_worming_Date = (TextView) convertView.findViewById(R.id.tv_Last_De_worming_Date);
        tv_Last_De_wormer_Name = (TextView) convertView.findViewById(R.id.tv_Last_De_wormer_Name);
        tv_Manufacturer_Name = (TextView) convertView.findViewById(R.id.tv_Manufacturer_Name);
        tv_Last_Batch_Number = (TextView) convertView.findViewById(R.id.tv_Last_Batch_Number);
        vwDividerModify=convertView.findViewById(R.id.vwDividerModify);


        vwDivider_AnimalID = convertView.findViewById(R.id.vwDivider_AnimalID);
        vwDivider_Sex = convertView.findViewById(R.id.vwDivider_Sex);
        vwDivider_Species = convertView.findViewById(R.id.vwDivider_Species);
        vwDivider_Age = convertView.findViewById(R.id.vwDivider_Age);
        vwDivider_Owner = convertView.findViewById(R.id.vwDivider_Owner);
        vwDivider_Village = convertView.findViewById(R.id.vwDivider_Village);
        vwDivider_hamlet = convertView.findViewById(R.id.vwDivider_hamlet);
        vwDivider_Last_De_worming_Date= convertView.findViewById(R.id.vwDivider_Last_De_worming_Date);
        vwDivider_Last_De_wormer_Name=convertView.findViewById(R.id.vwDivider_Last_De_wormer_Name);
        vwDivider_Manufacturer_Name=convertView.findViewById(R.id.vwDivider_Manufacturer_Name);
        vwDivider_Last_Batch_Number=convertView.findViewById(R.id.vwDivider_Last_Batch_Number);



        // The animal ID column shows the record's animalIDmodify field.
        tv_AnimalID.setText(indDewormingdtails.animalIDmodify);
        tv_Sex.setText(indDewormingdtails.sex);
        tv_Species.setText(indDewormingdtails.species);
        tv_Age.setText(indDewormingdtails.age);
        tv_Owner.setText(indDewormingdtails.ownerName);
        tv_Village.setText(indDewormingdtails.villageName);
        tv_Hamlet.setText(indDewormingdtails.hamletName);
        tv_Last_De_worming_Date.setText(indDewormingdtails.dewormingDtStr);
        tv_Last_De_wormer_Name.setText(indDewormingdtails.dewormerName);
        tv_Manufacturer_Name.setText(indDewormingdtails.manufacturerName);
        tv_Last_Batch_Number.setText(indDewormingdtails.batchNumber);


        // INVISIBLE still reserves the Modify cell's width, so columns in rows without the link
        // stay aligned with the other rows; the divider is shown in both cases.
        if (indDewormingdtails.visibility_Edit) {
            tvModify.setVisibility(View.VISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);
        } else {
            tvModify.setVisibility(View.INVISIBLE);
            vwDividerModify.setVisibility(View.VISIBLE);

        }

        // The tag is how the single shared listener knows which record was clicked.
        tvModify.setTag(indDewormingdtails);
        tvModify.setOnClickListener(modifyClick);
    }

    /**
     * A single listener instance is shared by all rows; the record comes from the clicked view's
     * tag, not from the row fields.
     */
    private View.OnClickListener modifyClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Activity mActivity = getActivity();
            // When the fragment is hosted by any other activity, a click does nothing.
            if(mActivity instanceof De_Worming_Activity)
            {
                ((De_Worming_Activity)mActivity).modifyDetails((IndDewormingdtails) v.getTag());
            }
        }
    };

    /**
     * Runs row construction in doInBackground, with the progress dialog bracketing the whole build
     * in onPreExecute and onPostExecute.
     */
    private class DisplayData extends AsyncTask<Void, Void, Void> {

        private TableLayout mTableLayout;
        private ArrayList<IndDewormingdtails> mIndDewormingdtails;
        private Activity mActivity;
        private LayoutInflater mInflater;

        public DisplayData(Activity activity, TableLayout tableLayout, ArrayList<IndDewormingdtails> indDewormingdtails) {
            mActivity = activity;
            mTableLayout = tableLayout;
            mIndDewormingdtails = indDewormingdtails;
            // The inflater is taken from the activity, so the rows inflate with the activity's
            // theme.
            mInflater = LayoutInflater.from(mActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts, so the dialog is up before any
            // row is built.
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Example: with 3 records, three rows are inflated and three addView calls are posted
            // in that order, so the table order matches the list order.
            final int len = mIndDewormingdtails.size();
            for (int i = 0; i < len; i++) {
                // Inflating with a null parent means the row root's layout_ attributes are not
                // turned into layout params; the table supplies its own params on addView.
                final View convertView = mInflater.inflate(R.layout.activity_health_last_de_worming_content_fragment, null, false);
                setContentRowData(convertView, mIndDewormingdtails.get(i));
                // Rows are built here, but added to the table on the UI thread
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // convertView is final so this runnable can capture the row built in this
                        // iteration.
                        mTableLayout.addView(convertView);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The result is delivered after the addView posts were queued, so the rows are already
            // in the table when the dialog closes.
            CommonUIUtility.hideProgressDialog();
        }

    }

}
