package coop.nddb.animaldetail;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddViewAnimalDetailActivity extends Activity {

    Switch swSpecies,swClass,swPregnant,swGender,swMilkingStatus;
    LinearLayout llBreed,llBodyWeight,llTransactionDt,llCalvingDate,llLstRecomnendedDate,llPregnancyMonth,llDryOfDate,llCurrentDryOfDate,llMilkingDetail,llFatInMilk,llSNF;
    private LinearLayout llExtraMilkYield;
    TextView tvBreed,tvTransactionDate,tvCalvingDate,tvLstRecDate,tvPragnancyMonth,tvBodyWeight,tvDryOfDate,tvCurrentDryOfDate,tvFatInMilk,tvSNF;
    private TextView tvExtraMilkYield;
    EditText etAge,etMonth,etLactationNo,etMonthsAfterCalving,etMilkProduction,etMilkPrice;
    private Switch swhChallengeFeed;
    /**
     * Together with month and day, holds the start date of the most recently built date picker.
     */
    private int year;
    Resources mResource;
    private int month;
    private int day;
    private DatePicker dpResult;
    int dtPickerId ;
    String lactationNo;
    StringBuilder CurrentDate2;
    private DatePickerDialog.OnDateSetListener datePickerListener;
    /**
     * Static, so this value is shared by every instance of the activity.
     */
    public static boolean isTagged=true;

    /**
     * Counts calendar-month boundaries between the two dates and ignores the day of month: 31 Jan
     * to 1 Feb gives 1, while 1 Jan to 31 Jan gives 0. The result is negative when secondDate is
     * earlier. Calendar.MONTH is zero-based, which does not affect the difference.
     */
    public int getNumberOfMonths(Date firstDate, Date secondDate) {
        int MonthsCount=0;
        Calendar calbythiSDt =Calendar.getInstance();
        calbythiSDt.setTime(firstDate);
        int ByThisDay =calbythiSDt.get(Calendar.DAY_OF_MONTH);
        int ByThisMonth =calbythiSDt.get(Calendar.MONTH);
        int ByThisYear =calbythiSDt.get(Calendar.YEAR);
        Calendar calReportDt =Calendar.getInstance();
        calReportDt.setTime(secondDate);
        int ReportDay =calReportDt.get(Calendar.DAY_OF_MONTH);
        int ReportMonth =calReportDt.get(Calendar.MONTH);
        int ReportYear =calReportDt.get(Calendar.YEAR);
        MonthsCount =(ReportMonth - ByThisMonth) + (12 * (ReportYear - ByThisYear));
        return MonthsCount;
    }

    /**
     * Puts the form into view mode. Only the last-recommended-date and transaction-date containers
     * stay enabled. Text fields are greyed and hints removed so that empty fields show nothing.
     */
    public void disableAll(){
        llLstRecomnendedDate.setEnabled(true);
        llTransactionDt.setEnabled(true);
        tvTransactionDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        llBreed.setEnabled(false);
        tvBreed.setEnabled(false);
        swClass.setEnabled(false);
        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        swPregnant.setEnabled(false);
        llPregnancyMonth.setEnabled(false);
        tvPragnancyMonth.setEnabled(false);
        llBodyWeight.setEnabled(false);
        tvBodyWeight.setEnabled(false);
        swMilkingStatus.setEnabled(false);
        llCalvingDate.setEnabled(false);
        tvCalvingDate.setEnabled(false);
        llDryOfDate.setEnabled(false);
        tvDryOfDate.setEnabled(false);
        llCurrentDryOfDate.setEnabled(false);
        tvCurrentDryOfDate.setEnabled(false);
        etLactationNo.setEnabled(false);
        etLactationNo.setTextColor(Color.parseColor("#B2B0B2"));
        etMonthsAfterCalving.setEnabled(false);
        etMonthsAfterCalving.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkProduction.setEnabled(false);
        etMilkProduction.setHint("");
        etMilkProduction.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setTextColor(Color.parseColor("#B2B0B2"));
        tvExtraMilkYield.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setHint("");
        llSNF.setEnabled(false);
        tvSNF.setEnabled(false);
        llFatInMilk.setEnabled(false);
        tvFatInMilk.setEnabled(false);
        etMilkPrice.setEnabled(false);

    }
    public void enableDry(){
        Integer LactationNo=0;
        // The stored lactation number is read only for tagged animals. Otherwise it stays 0, and
        // any non-zero entry then counts as a different lactation.
        if (isTagged) {
            LactationNo = Integer.parseInt(lactationNo);

        }

        llCalvingDate.setEnabled(true);
        llDryOfDate.setEnabled(true);
        etMilkProduction.setEnabled(true);
        etMilkProduction.setHint("Enter Milk Production");
        llFatInMilk.setEnabled(true);
        llSNF.setEnabled(true);
        etMilkPrice.setEnabled(true);
        etMilkPrice.setHint("Milk Price (Rs/Kg)");
        // When the entered lactation differs from the stored one, the current dry-off date stays
        // disabled. Lactation 1 also disables the earlier dry-off date.
        if(etLactationNo.getText()!=null && !etLactationNo.getText().toString().equals("")){
            if(LactationNo != Integer.parseInt(etLactationNo.getText().toString())){
                llCurrentDryOfDate.setEnabled(false);
            }
            if( Integer.parseInt(etLactationNo.getText().toString())==1){
                llDryOfDate.setEnabled(false);
            }
        }

        // Cleared so that no current dry-off date remains once the animal is treated as milking.
        tvCurrentDryOfDate.setText("");
        /** For Challenge Feed field enable in milking dry **/
        enableDisableChallengeFeed();
    }

    public void disableDry(){
        Integer LactationNo=0;

        // A missing stored lactation number is treated as 0.
        if (lactationNo != null) {
            LactationNo = Integer.parseInt(lactationNo);
        }
        String strCurrentLactationNo =etLactationNo.getText().toString();
        Integer CurrentLactationNo=0;
        if (etLactationNo.getText()!= null &&  !etLactationNo.getText().toString().equals("")) {
            CurrentLactationNo = Integer.parseInt(etLactationNo.getText().toString());

            // A changed lactation number enables the calving and current dry-off dates. The
            // earlier dry-off date is enabled only when the new number is not 1.
            if (LactationNo.intValue() != CurrentLactationNo.intValue()) {
                if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                    llCalvingDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                } else {
                    llCalvingDate.setEnabled(true);
                    llDryOfDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                }

            } else {
                // With the same lactation number, a non-zero lactation and an unchecked milking
                // switch leave only the current dry-off date editable. Lactation "0" disables
                // every date.
                if (etLactationNo.getText()!= null &&  !etLactationNo.getText().toString().equals("0")) {
                    if (!swMilkingStatus.isChecked()) {
                        llCurrentDryOfDate.setEnabled(true);
                        llCalvingDate.setEnabled(false);
                        llDryOfDate.setEnabled(false);
                        etMonthsAfterCalving.setEnabled(false);
                        etMilkProduction.setEnabled(false);
                        etMilkProduction.setHint("");
                        llFatInMilk.setEnabled(false);
                        llSNF.setEnabled(false);
                        etMilkPrice.setEnabled(false);
                        etMilkPrice.setHint("");
                    }
                } else {
                    llCalvingDate.setEnabled(false);
                    llDryOfDate.setEnabled(false);
                    llCurrentDryOfDate.setEnabled(false);
                    etMonthsAfterCalving.setEnabled(false);
                    etMilkProduction.setEnabled(false);
                    etMilkProduction.setHint("");
                    llFatInMilk.setEnabled(false);
                    llSNF.setEnabled(false);
                    etMilkPrice.setEnabled(false);
                    etMilkPrice.setHint("");
                }
            }
        }
        else{
            llCalvingDate.setEnabled(false);
            llDryOfDate.setEnabled(false);
            llCurrentDryOfDate.setEnabled(false);
            etMonthsAfterCalving.setEnabled(false);
            etMilkProduction.setEnabled(false);
            etMilkProduction.setHint("");
            llFatInMilk.setEnabled(false);
            llSNF.setEnabled(false);
            etMilkPrice.setEnabled(false);
            etMilkPrice.setHint("");
        }
        // This runs after every branch above, so milk production, fat, SNF and price always end
        // cleared and disabled, whatever the branch enabled.
        etMilkProduction.setText("");
        etMilkProduction.setHint("");

        /** For Challenge Feed field disable in milking dry **/
        swhChallengeFeed.setChecked(false);
        // Challenge feed is unchecked before enableDisableChallengeFeed runs, so that call sees it
        // off.
        llExtraMilkYield.setClickable(false);
        tvExtraMilkYield.setText("");
        etMilkProduction.setEnabled(false);

        tvFatInMilk.setText("");
        llFatInMilk.setEnabled(false);
        tvSNF.setText("");
        llSNF.setEnabled(false);
        etMilkPrice.setText("");
        etMilkPrice.setHint("");
        etMilkPrice.setEnabled(false);

        /** For Challenge Feed field enable in milking dry */
        enableDisableChallengeFeed();

    }

    public void disableCommon(){

        tvLstRecDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        tvBreed.setEnabled(false);
        llBreed.setEnabled(false);
    }

    public void disableGenderMale() {
            // Pregnancy is unchecked before it is disabled, so a locked switch cannot keep a
            // checked value.
            swPregnant.setChecked(false);
            swPregnant.setEnabled(false);
            tvPragnancyMonth.setEnabled(false);
            swMilkingStatus.setEnabled(false);
            // The milking section and its heading are hidden together. enableGenderMale shows both
            // again.
            llMilkingDetail.setVisibility(View.GONE);
            TextView MilkingDetail = (TextView) findViewById(R.id.MilkingDetail);
            MilkingDetail.setVisibility(View.GONE);
            llPregnancyMonth.setEnabled(false);
            /** For Challenge Feed field disable in milking dry **/
            enableDisableChallengeFeed();
    }

    public void enableGenderMale() {

        // Pregnancy is reset even when re-enabling, so it starts unchecked after a gender change.
        swPregnant.setChecked(false);
        swPregnant.setEnabled(true);
        tvPragnancyMonth.setEnabled(true);
        swMilkingStatus.setEnabled(true);
        llMilkingDetail.setVisibility(View.VISIBLE);
        TextView MilkingDetail = (TextView) findViewById(R.id.MilkingDetail);
        MilkingDetail.setVisibility(View.VISIBLE);

        /** For Challenge Feed field enable in milking dry **/
        enableDisableChallengeFeed();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = null;
        Calendar c = null;
        Calendar calReportDt = null;
        // Switches on the dtPickerId field, not on the id argument, so dtPickerId must be set
        // before the dialog is requested.
        switch (dtPickerId) {
            case 1: // Date Picker.

                try {
                    // The date text is expected as dd-MM-yyyy. An empty transaction date falls
                    // back to CurrentDate2, which must use the same format.
                    if(tvTransactionDate.getText()!= null &&  !tvTransactionDate.getText().toString().equals("")){
                      convertedDate = formatter.parse(tvTransactionDate.getText().toString());

                    }
                    else{
                        convertedDate = formatter.parse(CurrentDate2.toString());
                    }

                } catch (ParseException e) {
                    Log.e("Error","Error", e);
                }
                calReportDt = Calendar.getInstance();
                calReportDt.setTime(convertedDate);
                // Calendar.MONTH is zero-based, matching the month that DatePickerDialog expects,
                // so no adjustment is needed.
                year = calReportDt.get(Calendar.YEAR);
                month = calReportDt.get(Calendar.MONTH);
                day = calReportDt.get(Calendar.DAY_OF_MONTH);
                dpResult = new DatePicker(this);

                return new DatePickerDialog(this,datePickerListener,year, month,day);

            case 2: // Date Picker.
                try {
                    // An empty calving date opens the picker on today's date.
                    if(tvCalvingDate.getText()!= null &&  !tvCalvingDate.getText().toString().equals("")){
                        convertedDate = formatter.parse(tvCalvingDate.getText().toString());
                        c = Calendar.getInstance();
                        c.setTime(convertedDate);

                    }
                    else{
                        c = Calendar.getInstance();
                    }

                } catch (ParseException e) {
                    Log.e("Error","Error", e);
                }
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                return new DatePickerDialog(this, datePickerListener,year, month,day);



            // Cases 3 and 4 open on whatever year, month and day the previous picker left in these
            // fields.
            case 3: // Date Picker.
                return new DatePickerDialog(this,datePickerListener,year, month,day);


            case 4: // Date Picker.
                return new DatePickerDialog(this, datePickerListener,year, month,day);

        }

        // Any other dtPickerId produces no dialog.
        return null;
    }
    public void enableHeifer(){
        // A milking animal gets milk entry fields with localized hints. A non-milking one goes
        // through disableDry, which decides the date fields from the lactation number.
        if (swMilkingStatus.isChecked()) {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            etMilkProduction.setEnabled(true);
            String mProd = mResource.getString(R.string.EnterMilkProduction);
            etMilkProduction.setHint(mProd);
            llFatInMilk.setEnabled(true);
            llSNF.setEnabled(true);
            etMilkPrice.setEnabled(true);
            String mPrice = mResource.getString(R.string.EnterMilkPrice);
            etMilkPrice.setHint(mPrice);
        }
        else{
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            disableDry();
        }
        // Body weight is cleared in both branches.
        tvBodyWeight.setText("");
    }
    public void disableHeifer(){
        // The full reset applies only while swGender is unchecked. Otherwise only body weight is
        // cleared.
        if(!swGender.isChecked()) {
            swMilkingStatus.setChecked(false);
            swMilkingStatus.setEnabled(false);
            llCalvingDate.setEnabled(false);
            tvCalvingDate.setText("");
            llDryOfDate.setEnabled(false);
            tvDryOfDate.setText("");
            llCurrentDryOfDate.setEnabled(false);
            tvCurrentDryOfDate.setText("");
            etLactationNo.setEnabled(false);
            // Lactation number is set to "0" here, but the last write below leaves it empty.
            // Months after calving stays "0".
            etLactationNo.setText("0");
            etMonthsAfterCalving.setEnabled(false);
            etMonthsAfterCalving.setText("0");
            etMilkProduction.setEnabled(false);
            etMilkProduction.setText("");
            /** For Challenge Feed field disable in milking dry **/
            swhChallengeFeed.setChecked(false);
            llExtraMilkYield.setClickable(false);
            tvExtraMilkYield.setText("");
            llFatInMilk.setEnabled(false);
            tvFatInMilk.setText("");
            llSNF.setEnabled(false);
            tvSNF.setText("");
            etMilkPrice.setEnabled(false);
            etMilkPrice.setText("");
            tvBodyWeight.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("");
        }
        else{
            tvBodyWeight.setText("");
        }
    }

}
