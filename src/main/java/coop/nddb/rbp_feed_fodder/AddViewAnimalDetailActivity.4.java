package coop.nddb.rbp_feed_fodder;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddViewAnimalDetailActivity extends Activity {

    /**
     * Static, so the value is shared by every instance of this activity in the process.
     */
    public static boolean isTagged = true;
    StringBuilder CurrentDate2;
    private int year;
    private int month;
    private int day;
    int dtPickerId;
    Resources mResource;

    int sidemenuSwitch;

    EditText etsideMenuSearch, etLactationNo, etMonthsAfterCalving, etMilkProduction, etMilkPrice, etAge, etMonth;
    Switch swGender, swSpecies, swClass, swPregnant, swMilkingStatus;
    LinearLayout llTransactionDt, llLstRecomnendedDate, llBreed, llPregnancyMonth, llBodyWeight, llMilkingDetail, llCalvingDate, llCurrentDryOfDate, llDryOfDate, llFatInMilk, llSNF;

    //LinearLayout of other details switches
    private LinearLayout llDeWormed, llBQ, llHS, llFMD, llAnthrax, llBrucella, llTheileria, llOtherDtails;
    TextView tvTransactionDate;

    String lactationNo;

    //Switches of other details
    private Switch swhDeWormed, swhBQ, swhHS, swhFMD, swhAnthrax, swhBrucella, swhTheileria;

    //TextViews of left panel
    TextView tvPragnancyMonth, tvBreed, tvLstRecDate, tvCalvingDate, tvCurrentDryOfDate, tvDryOfDate, tvSNF, tvFatInMilk, tvBodyWeight;
    private TextView tvOtherDetails, tvFeed_Fodder_Consumption;

    private ListView lvItems;

    // This method used for linking im the controls with objects
    private void bindView() {

        //Switches
        swhDeWormed = (Switch) findViewById(R.id.swhDeWormed);
        swhBQ = (Switch) findViewById(R.id.swhBQ);
        swhHS = (Switch) findViewById(R.id.swhHS);
        swhFMD = (Switch) findViewById(R.id.swhFMD);
        swhAnthrax = (Switch) findViewById(R.id.swhAnthrax);
        swhBrucella = (Switch) findViewById(R.id.swhBrucella);
        swhTheileria = (Switch) findViewById(R.id.swhTheileria);

        //LinearLayouts
        llDeWormed = (LinearLayout) findViewById(R.id.llDeWormed);
        llBQ = (LinearLayout) findViewById(R.id.llBQ);
        llHS = (LinearLayout) findViewById(R.id.llHS);
        llFMD = (LinearLayout) findViewById(R.id.llFMD);
        llAnthrax = (LinearLayout) findViewById(R.id.llAnthrax);
        llBrucella = (LinearLayout) findViewById(R.id.llBrucella);
        llTheileria = (LinearLayout) findViewById(R.id.llTheileria);
        llOtherDtails = (LinearLayout) findViewById(R.id.llOtherDtails);
        llFeed_Fodder_Consumption = (LinearLayout) findViewById(R.id.llFeed_Fodder_Consumption);

        //TextViews
        tvOtherDetails = (TextView) findViewById(R.id.tvOtherDetails);
        tvFeed_Fodder_Consumption = (TextView) findViewById(R.id.tvFeed_Fodder_Consumption);

        //View
        viewLine = findViewById(R.id.viewLine);

        // The feed and fodder row, its separator line and the other-details section are always
        // shown on this screen.
        llFeed_Fodder_Consumption.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        tvOtherDetails.setVisibility(View.VISIBLE);
        llOtherDtails.setVisibility(View.VISIBLE);

        // Listeners are attached last, once every row they use has been looked up above.
        OnClickListner();
    }

    private DatePickerDialog.OnDateSetListener datePickerListener;

    private void OnClickListner() {
        llDeWormed.setOnClickListener(click);
        llBQ.setOnClickListener(click);
        llHS.setOnClickListener(click);
        llFMD.setOnClickListener(click);
        llAnthrax.setOnClickListener(click);
        llBrucella.setOnClickListener(click);
        llTheileria.setOnClickListener(click);
        llFeed_Fodder_Consumption.setOnClickListener(click);
    }

    private View.OnClickListener click;

    /**
     * Each row toggles its switch, so a tap anywhere on the row flips the value.
     */
    private void onClickDeWormed() {
        swhDeWormed.setChecked(!swhDeWormed.isChecked());
    }

    private void onClickBQ() {
        swhBQ.setChecked(!swhBQ.isChecked());
    }

    private void onClickHS() {
        swhHS.setChecked(!swhHS.isChecked());
    }

    private void onClickFMD() {
        swhFMD.setChecked(!swhFMD.isChecked());
    }

    private void onClickAnthrax() {
        swhAnthrax.setChecked(!swhAnthrax.isChecked());
    }

    private void onClickBrucella() {
        swhBrucella.setChecked(!swhBrucella.isChecked());
    }

    private void onClickTheileria() {
        swhTheileria.setChecked(!swhTheileria.isChecked());
    }

    private ArrayList<String> feedFodderNameList;
    private ArrayList<String> feedFodderCodeList;

    /**
     * The name and code lists are parallel: index i of one matches index i of the other, so
     * entries must be added to both in the same order.
     */
    private void addFeedFodderValue() {
        feedFodderNameList = new ArrayList<>();
        feedFodderNameList.add("Pregnancy Feed");
        feedFodderNameList.add("Calf Starter");
        feedFodderNameList.add("Calf growth meal");

        feedFodderCodeList = new ArrayList<>();
        feedFodderCodeList.add("2");
        feedFodderCodeList.add("3");
        feedFodderCodeList.add("4");
    }

    /**
     * feedFodderNameList must already be filled by addFeedFodderValue, or the adapter has no list
     * to show. sidemenuSwitch 6 marks the side menu as showing feed and fodder items. The search
     * box is hidden for this short list.
     */
    private void onClickFeedFodderConsumption() {
        sidemenuSwitch = 6;
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(this, R.layout.component_sidemenu, feedFodderNameList);
        lvItems.setAdapter(adapter);
        etsideMenuSearch.setVisibility(View.GONE);
        toggleMenu();
    }

    private LinearLayout llFeed_Fodder_Consumption;
    private View viewLine;

    public int getNumberOfMonths(Date date1, Date date2) {
        Calendar dob1 = Calendar.getInstance();
        dob1.setTime(date1);
        int day1 = dob1.get(Calendar.DAY_OF_MONTH);
        int month1 = dob1.get(Calendar.MONTH);
        int year1 = dob1.get(Calendar.YEAR);

        Calendar dob2 = Calendar.getInstance();
        dob2.setTime(date2);
        int day2 = dob2.get(Calendar.DAY_OF_MONTH);
        int month2 = dob2.get(Calendar.MONTH);
        int year2 = dob2.get(Calendar.YEAR);

        // Only year and month count, the day is ignored: Jan 31 to Feb 1 gives 1, and Mar of one
        // year to Jan of the next gives 12 - 2 = 10. The result is negative when date2 is earlier
        // than date1.
        return ((year2 - year1) * 12) + (month2 - month1);
    }

    public void disableAll() {
        // These two date rows stay enabled while everything else below is locked.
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
        // Disabled text fields also get a grey text colour and an empty hint so they read as
        // locked.
        etLactationNo.setTextColor(Color.parseColor("#B2B0B2"));
        etMonthsAfterCalving.setEnabled(false);
        etMonthsAfterCalving.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkProduction.setEnabled(false);
        etMilkProduction.setHint("");
        etMilkProduction.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setTextColor(Color.parseColor("#B2B0B2"));
        etMilkPrice.setHint("");
        llSNF.setEnabled(false);
        tvSNF.setEnabled(false);
        llFatInMilk.setEnabled(false);
        tvFatInMilk.setEnabled(false);
        etMilkPrice.setEnabled(false);

        //other Details background and switches background disbled
        llDeWormed.setEnabled(false);
        llBQ.setEnabled(false);
        llHS.setEnabled(false);
        llFMD.setEnabled(false);
        llAnthrax.setEnabled(false);
        llBrucella.setEnabled(false);
        llTheileria.setEnabled(false);
        llOtherDtails.setEnabled(false);
        llFeed_Fodder_Consumption.setEnabled(false);
        swhDeWormed.setEnabled(false);
        swhBQ.setEnabled(false);
        swhHS.setEnabled(false);
        swhFMD.setEnabled(false);
        swhAnthrax.setEnabled(false);
        swhBrucella.setEnabled(false);
        swhTheileria.setEnabled(false);
    }

    public void enableDry() {
        Integer la = isTagged ?
                Integer.valueOf(Integer.parseInt(lactationNo)) : 0;
        String laValue = "";
        if ((etLactationNo.getText() != null) & !etLactationNo.getText().toString().equals("")) {
            laValue = etLactationNo.getText().toString();
        }
        llCalvingDate.setEnabled(true);
        llDryOfDate.setEnabled(true);
        etMilkProduction.setEnabled(true);
        etMilkProduction.setHint("Enter Milk Production");
        llFatInMilk.setEnabled(true);
        llSNF.setEnabled(true);
        etMilkPrice.setEnabled(true);
        etMilkPrice.setHint("Milk Price (Rs/Kg)");

        // An entered lactation number that differs from the stored one keeps the current dry-off
        // date disabled. When the numbers match, its state is left unchanged.
        if (etLactationNo.getText() != null && !etLactationNo.getText().toString().equals("")) {
            if (la.intValue() != Integer.parseInt(etLactationNo.getText().toString()))
                llCurrentDryOfDate.setEnabled(false);
        }
        // An entered lactation number of 1 keeps the dry-off date disabled even though it was
        // enabled above.
        if (etLactationNo.getText() != null && !etLactationNo.getText().toString().equals("")) {
            if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                llDryOfDate.setEnabled(false);
            }
        }
        tvCurrentDryOfDate.setText("");
    }

    public void disableDry() {
        // A null stored lactation number counts as 0. The entered text must be empty or a decimal
        // integer, or parseInt throws.
        Integer la = lactationNo == null ? Integer.valueOf(0) :
                Integer.valueOf(Integer.parseInt(lactationNo));
        String s = etLactationNo.getText().toString();
        // An empty lactation field locks every calving and milking input.
        if ((etLactationNo.getText() == null) || etLactationNo.getText().toString().equals("")) {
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
        } else {
            // The entered lactation number differs from the stored one. Calving and current
            // dry-off dates open, and the dry-off date opens only when the number is not 1.
            if (la.intValue() != Integer.parseInt(etLactationNo.getText().toString())) {
                if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                    llCalvingDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                } else {
                    llCalvingDate.setEnabled(true);
                    llDryOfDate.setEnabled(true);
                    llCurrentDryOfDate.setEnabled(true);
                }
            } else {
                // The entered number matches the stored one. If it is not "0" and the animal is
                // not milking, only the current dry-off date stays open. If it is "0", the rows
                // below lock everything.
                if ((etLactationNo.getText() != null)
                        && !etLactationNo.getText().toString().equals("0")) {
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
        // Whatever branch ran above, milk production, fat, SNF and price always end cleared and
        // disabled here, overriding any enable set earlier in this method.
        etMilkProduction.setText("");
        etMilkProduction.setHint("");
        etMilkProduction.setEnabled(false);
        tvFatInMilk.setText("");
        llFatInMilk.setEnabled(false);
        tvSNF.setText("");
        llSNF.setEnabled(false);
        etMilkPrice.setText("");
        etMilkPrice.setHint("");
        etMilkPrice.setEnabled(false);
    }

    public void disableCommon() {
        tvLstRecDate.setEnabled(false);
        swGender.setEnabled(false);
        swSpecies.setEnabled(false);
        tvBreed.setEnabled(false);
        llBreed.setEnabled(false);
    }

    public void disableGenderMale() {
        // Pregnancy is unchecked before it is disabled, so no pregnant state remains behind a
        // locked switch.
        swPregnant.setChecked(false);
        swPregnant.setEnabled(false);
        tvPragnancyMonth.setEnabled(false);
        swMilkingStatus.setEnabled(false);
        // The milking detail section and its label are both hidden, and enableGenderMale shows
        // both again.
        llMilkingDetail.setVisibility(View.GONE);
        TextView tvMilkingDetail1 = (TextView) findViewById(R.id.MilkingDetail);
        tvMilkingDetail1.setVisibility(View.GONE);
    }

    public void enableGenderMale() {
        swPregnant.setChecked(false);
        swPregnant.setEnabled(true);
        tvPragnancyMonth.setEnabled(true);
        swMilkingStatus.setEnabled(true);
        llMilkingDetail.setVisibility(View.VISIBLE);
        TextView tvMilkingDetail1 = (TextView) findViewById(R.id.MilkingDetail);
        tvMilkingDetail1.setVisibility(View.VISIBLE);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        final Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date dt;
        // 1: transaction date, 2: calving date
        switch (dtPickerId) {
            case 1: {
                dt = null;
                // An empty transaction date falls back to CurrentDate2. Either text must parse as
                // dd-MM-yyyy before setTime runs.
                String CurrentDate =
                        (tvTransactionDate.getText() == null ? false
                                : true) & (!tvTransactionDate.getText().toString()
                                .equals("")) ?
                                tvTransactionDate.getText().toString() : CurrentDate2.toString();
                try {
                    dt = df.parse(CurrentDate);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }
                c.setTime(dt);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                dpResult = new DatePicker(this);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            }
            case 2: {

                dt = null;
                Calendar cal = null;
                // An empty calving date opens the picker on today's date.
                String currentDate = (tvCalvingDate.getText() == null ? false : true) & (!tvCalvingDate.getText().toString().equals("")) ? tvCalvingDate.getText().toString() : "";
                try {
                    if (!"".equals(currentDate)) {
                        dt = df.parse(tvCalvingDate.getText().toString());
                        c.setTime(dt);
                        cal = c;
                    } else {
                        cal = Calendar.getInstance();
                    }
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            }
            // Cases 3 and 4 reuse whatever year, month and day the last picker left in the fields.
            case 3:
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case 4:
                return new DatePickerDialog(this, datePickerListener, year, month, day);

        }

        // Any other dtPickerId gives no dialog.
        return null;
    }

    /**
     * When milking, the production, fat, SNF and price inputs open with hints from resources.
     * Otherwise disableDry decides which calving rows open and clears the milk inputs.
     */
    public void enableHeifer() {
        if (swMilkingStatus.isChecked()) {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            etMilkProduction.setEnabled(true);
            String EnterMilkProduction = mResource.getString(R.string.EnterMilkProduction);
            etMilkProduction.setHint(EnterMilkProduction);
            llFatInMilk.setEnabled(true);
            llSNF.setEnabled(true);
            etMilkPrice.setEnabled(true);
            String EnterMilkPrice = mResource.getString(R.string.EnterMilkPrice);
            etMilkPrice.setHint(EnterMilkPrice);
        } else {
            swMilkingStatus.setEnabled(true);
            etLactationNo.setEnabled(true);
            disableDry();
        }
        // Body weight is cleared on both paths.
        tvBodyWeight.setText("");
    }

    public void disableHeifer() {
        // The full reset runs only when swGender is unchecked. Otherwise only body weight is
        // cleared.
        if (!swGender.isChecked()) {
            swMilkingStatus.setChecked(false);
            swMilkingStatus.setEnabled(false);
            llCalvingDate.setEnabled(false);
            tvCalvingDate.setText("");
            llDryOfDate.setEnabled(false);
            tvDryOfDate.setText("");
            llCurrentDryOfDate.setEnabled(false);
            tvCurrentDryOfDate.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("0");
            etMonthsAfterCalving.setEnabled(false);
            etMonthsAfterCalving.setText("0");
            etMilkProduction.setEnabled(false);
            etMilkProduction.setText("");
            llFatInMilk.setEnabled(false);
            tvFatInMilk.setText("");
            llSNF.setEnabled(false);
            tvSNF.setText("");
            etMilkPrice.setEnabled(false);
            etMilkPrice.setText("");
            tvBodyWeight.setText("");
            etLactationNo.setEnabled(false);
            etLactationNo.setText("");
        } else {
            tvBodyWeight.setText("");
        }
    }

    private DatePicker dpResult;
}
