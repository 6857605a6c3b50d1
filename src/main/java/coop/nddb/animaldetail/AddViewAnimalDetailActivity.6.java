package coop.nddb.animaldetail;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Detail screen for one animal, filled from one of three tables chosen by TableName:
 * RBAnimalProfile, DamInformation or SireInformation. ActivityPriviousRBP.isRBPModify switches it
 * to showing a stored transaction read-only.
 */
public class AddViewAnimalDetailActivity extends Activity {

    private int year;
    private int month;
    private int day;
    StringBuilder CurrentDate;
    DateFormat df;
    String pregnant;
    String pregnancyMonth;
    String Species123;
    String BreedSelect;
    String dryOfDate;
    String CurrentDryOffDt;
    Integer OldYear;
    Integer OldMonth;
    String milkingStatus;
    String calvingDate;
    String monAfterCalving;
    String lactationNo;
    boolean isAnimalDry;
    String bodyWeight;
    String milkProduction;
    String challengeMilkProduction;
    boolean challengeFeed;
    String fatInMilk;
    String snf;
    String milkPrice;
    String RegistrationDate;
    String tranDateFromRBP;
    String lstRecoFromRBP;
    boolean isRBAdult;
    String animalAge;
    String animalId;
    ArrayList<AnimalRegestrationDTO> breadList;
    int sidemenuSwitch;
    Integer transDay;
    Integer transMonth;
    Integer transYear;
    String rowlstInceminationDate = "";
    String pdDatStr = "";


    EditText etAge, etMonth;

    EditText etMilkPrice;
    EditText etLactationNo;
    EditText etMilkProduction;
    EditText etMonthsAfterCalving;
    String lstRecommDate;
    Switch swPregnant, swMilkingStatus, swGender, swClass, swRationImplemented, swSpecies;
    private Switch swhChallengeFeed;

    LinearLayout llCalvingDate;
    LinearLayout llCurrentDryOfDate;
    LinearLayout llDryOfDate;
    LinearLayout llPregnancyMonth;

    TextView tvBodyWeight;
    TextView tvBreed;
    TextView tvCalvingDate;
    TextView tvCurrentDryOfDate;
    TextView tvDryOfDate;
    private TextView tvExtraMilkYield;
    TextView tvFatInMilk;
    TextView tvLstRecDate;
    TextView tvPragnancyMonth;
    TextView tvSNF;
    TextView tvTransactionDate;

    /**
     * TableName, animalId and, for RBAnimalProfile, the profile fields such as lactationNo,
     * pregnant and milkingStatus must be set before this runs. TableName is dereferenced, so a
     * null value throws.
     */
    public void setValues() {

        tvDryOfDate.setText("");
        RegistrationDate=dbUtilObj.RegistrationDate(animalId);

        ArrayList<String> Val = new ArrayList<String>();
        BirthDate = dbUtilObj.getBirthDate(animalId);

        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        etMonthsAfterCalving.setEnabled(false);
        //Set Age in Month and Years
        try {
            if (BirthDate != null && !BirthDate.equals("")) {
                df = new SimpleDateFormat("yyyy-MM-dd");
                Date start_date = null;
                Date end_date = null;
                start_date = df.parse(BirthDate);
                // When modifying a stored transaction, age is measured up to that transaction's
                // date. Otherwise it is measured up to the field CurrentDate, which must hold
                // yyyy-MM-dd text. The CurrentDate locals in the branches below shadow this field
                // and use d-M-yyyy.
                if(ActivityPriviousRBP.isRBPModify){
                    end_date = df.parse(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                }
                else{
                    end_date = df.parse(CurrentDate.toString());
                }
                int noofMonths = getNumberOfMonths(start_date,end_date);
                // Whole months split into years and months, for example 41 months gives 3 years
                // and 5 months.
                Integer noofYear = noofMonths/12;
                Integer noofMonth = noofMonths%12;
                etAge.setText(noofYear.toString());
                etMonth.setText(noofMonth.toString());

                if(!TableName.equals("RBAnimalProfile")) {
                    OldYear = noofYear;
                    OldMonth = noofMonth;
                }else {
                    // The stored age is "years.months", so "4.7" gives OldYear 4 and OldMonth 7.
                    // An empty first part gives OldYear 0. With no dot, OldMonth is 0. An empty
                    // part after the dot leaves OldMonth as it was.
                    String[] parts = animalAge.split("\\.");

                    if(parts[0] != null && !parts[0].equals("")){
                        OldYear=Integer.parseInt(parts[0]);

                    }else {
                        OldYear=0;
                    }
                    if(parts.length > 1) {
                        if ((parts[1] != null) & !parts[1].equals(""))
                            OldMonth = Integer.parseInt(parts[1]);
                    }else {
                        OldMonth=0;
                    }

                }
                if(noofYear <=3) {
                    if (noofYear == 3) {
                        noofMonth.intValue();
                    }
                }
            }

        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }




        if(TableName.equalsIgnoreCase("RBAnimalProfile"))
        {
            lstRecommDate=dbUtilObj.getLastRecommendedDate(animalId);

            String BirthDate = dbUtilObj.getBirthDate(animalId);
            String Gender = dbUtilObj.getGender(animalId);
            ArrayList<String> Values=new ArrayList<>();
            if(Gender.equalsIgnoreCase("Female")) {

                swGender.setChecked(false);
                Values = dbUtilObj.getDam_RBDeatil(animalId);


            }
            else {

                swGender.setChecked(true);
                Values = dbUtilObj.getSire_RBDeatil(animalId);
                disableGenderMale();
            }


            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));


            // Index 1 of the profile row is passed as the species key, and index 2 is passed with
            // it to getBreed.
            Species123 = dbUtilObj.getSpecies(Values.get(1).toString());
            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            swRationImplemented.setChecked(false);


            String breed = dbUtilObj.getBreed(Values.get(2).toString(), Values.get(1).toString());

            tvBreed.setText(breed);
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero based, hence the +1: day 5 of month index 2 reads "5-3-" then
            // the year, with a trailing space. transMonth keeps the zero-based value.
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            if(!ActivityPriviousRBP.isRBPModify) {
                tvTransactionDate.setText(CurrentDate.toString());
            }
            transYear = year;
            transMonth = month;
            transDay = day;



            // Females with a lactation count above 0 are adults. Without a count, OldYear above 3
            // decides. lactationNo must be numeric here or parseInt throws NumberFormatException.
            if(Gender.equalsIgnoreCase("Female")) {
                if (lactationNo != null) {
                    int LacNo = Integer.parseInt(lactationNo);
                    if (LacNo > 0) {

                        isRBAdult = true;
                        swClass.setChecked(false);
                        enableHeifer();
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(true);
                        disableHeifer();
                    }

                } else {
                    if (OldYear > 3) {
                        isRBAdult = true;
                        swClass.setChecked(true);
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(false);
                        disableHeifer();
                    }
                }
            }
            else
            {
                isRBAdult = false;
                swClass.setChecked(false);
            }

            if(ActivityPriviousRBP.isRBPModify) {
                tvBodyWeight.setText(bodyWeight);
            }

            // pregnant and milkingStatus must be non-null, since equalsIgnoreCase is called on
            // them.
            if (pregnant.equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
            } else {
                swPregnant.setChecked(false);

            }
            tvPragnancyMonth.setText(pregnancyMonth);
            if(Gender.equalsIgnoreCase("Female")) {
            if (milkingStatus.equalsIgnoreCase("Y")) {
                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);

                // lactationNo must be numeric here. For the first lactation the dry-off date stays
                // disabled.
                if (Integer.parseInt(lactationNo) == 1) {
                    llDryOfDate.setEnabled(false);
                } else {
                    llDryOfDate.setEnabled(true);
                }
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;

                if (milkPrice != null) {
                    if(ActivityPriviousRBP.isRBPModify) {
                        etMilkPrice.setText(milkPrice);
                    }
                }
                else{
                    etMilkPrice.setText("");
                }


            } else {
                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }

            if (calvingDate != null) {
                tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                setMonthsAfterCalving();
            } else {
                etMonthsAfterCalving.setText("0");
            }

            // "-" is treated the same as a missing date.
            if (dryOfDate != null && !dryOfDate.equals("-")) {
                tvDryOfDate.setText(DateUtility.getddMMyyyy(dryOfDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            } else {
                tvDryOfDate.setText("");
            }

            if (CurrentDryOffDt != null && !CurrentDryOffDt.equals("-")) {

                // The current dry-off date carries milliseconds, unlike the other stored dates.
                String DryOffDateParsed = DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(DryOffDateParsed);
            } else {
                tvCurrentDryOfDate.setText("");
            }

            etLactationNo.setText(lactationNo);
            etMonthsAfterCalving.setText(monAfterCalving);

            if(ActivityPriviousRBP.isRBPModify) {
                // Challenge feeding: stored production includes the extra yield
                swhChallengeFeed.setChecked(challengeFeed);
                if (challengeFeed) {
                    float milkProd = CommonFunctions.getFloat(milkProduction);
                    float challengeMilkProd = CommonFunctions.getFloat(challengeMilkProduction);
                    // For example, a stored 12.5 with 2.0 extra shows a base yield of 10.5 and an
                    // extra yield of 2.0.
                    float milkYield = milkProd - challengeMilkProd;
                    etMilkProduction.setText(CommonFunctions.getFloatRoundedTwoDecimal(milkYield));
                    tvExtraMilkYield.setText(challengeMilkProduction);
                } else {
                    etMilkProduction.setText(milkProduction);
                }
            }

            if(ActivityPriviousRBP.isRBPModify) {
                tvFatInMilk.setText(fatInMilk);
            }
            if(ActivityPriviousRBP.isRBPModify) {
                tvSNF.setText(snf);
            }
            if(!ActivityPriviousRBP.isRBPModify) {
                etMilkPrice.setText("");
            }


        }
        }

        if(TableName.equalsIgnoreCase("DamInformation"))
        {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            tvTransactionDate.setText(CurrentDate.toString());
            transYear = year;
            transMonth = month;
            transDay = day;


            ArrayList<String> Values = new ArrayList<String>();
            Values = dbUtilObj.getDamInformation(animalId);
            tvLstRecDate.setText("");
            swRationImplemented.setChecked(false);
            swGender.setChecked(false);
            Species123 = dbUtilObj.getSpecies(Values.get(0).toString());
            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(Values.get(1).toString().toString(), Values.get(0).toString());

            tvBreed.setText(breed);

            if (Values.get(2).toString().equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);

                // Index 8 is the pregnancy diagnosis date, with milliseconds. Index 9 is the last
                // insemination date, without them. Each needs its own input pattern.
                pdDatStr = Values.get(8).toString();
                rowlstInceminationDate = Values.get(9).toString();
                String PdDate = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                String lstInceminationDate = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");


                int noofMonths;

                df = new SimpleDateFormat("dd-MM-yyyy");
                Date CurrentDat = null;
                Date PDDat = null;
                Date rowlstInceminationDat = null;
                try {
                    CurrentDat = df.parse(PdDate);
                    // The d-M-yyyy text with its trailing space still parses with dd-MM-yyyy,
                    // because parse(String) accepts one-digit fields and ignores text left over at
                    // the end. PDDat is therefore today and CurrentDat is the diagnosis date.
                    PDDat = df.parse(CurrentDate.toString());
                    rowlstInceminationDat = df.parse(lstInceminationDate);

                    // Pregnancy month counts from the last insemination; past the species limit it resets
                    noofMonths = getNumberOfMonths(rowlstInceminationDat, PDDat);
                    // The month is shown only when the diagnosis came after the insemination;
                    // otherwise it shows 0. A reset past the limit also turns the pregnant switch
                    // off. Cattle reset above 10 months, other species above 11.
                    if (CurrentDat.after(rowlstInceminationDat)) {
                        if (Species123.equalsIgnoreCase("Cattle")) {

                            if (noofMonths > 10) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(noofMonths));
                            }
                        } else {
                            if (noofMonths > 11) {

                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(noofMonths));
                            }
                        }

                    } else {
                        tvPragnancyMonth.setText("0");
                    }

                } catch (ParseException e) {
                    // On a parse failure the pregnancy month keeps its previous text, while the
                    // switch stays on.
                    Log.e("Error", "Error", e);
                }


            } else {
                swPregnant.setChecked(false);

            }

            // Row layout: 3 body weight, 4 milking flag Y/N, 5 calving date, 6 current dry-off
            // date, 7 lactation count.
            tvBodyWeight.setText(Values.get(3).toString());
            //Milking Details
            if (Values.get(4).toString().equalsIgnoreCase("Y")) {
                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);
                llDryOfDate.setEnabled(true);
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;
            } else {
                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }
            if (Values.get(5) != null) {
                calvingDate = Values.get(5).toString();
                String CalvingDate = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                tvCalvingDate.setText(CalvingDate);

                setMonthsAfterCalving();
            } else {
                tvCalvingDate.setText("");
                etMonthsAfterCalving.setText("0");
            }

            if (Values.get(6) != null) {

                String CurrentDryDate = DateUtility.getddMMyyyy(Values.get(6).toString(), "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(CurrentDryDate);
            } else {
                tvCurrentDryOfDate.setText("");

            }

            if(!(StringUtility.isNullString(Values.get(7)))){
                lactationNo = Values.get(7).toString();
                etLactationNo.setText(Values.get(7).toString());
            }else{
                // An empty count becomes "0" so the parseInt below gets a number. A non-numeric
                // count still throws.
                lactationNo = "0";
                etLactationNo.setText("");
            }



            etMilkProduction.setText("");

            swhChallengeFeed.setChecked(false);
            llExtraMilkYield.setClickable(false);
            tvExtraMilkYield.setText("");


            tvFatInMilk.setText("");
            tvSNF.setText("");
            etMilkPrice.setText("");
            // As in the profile branch, a count above 0 means adult with the switch off. Otherwise
            // the animal is a heifer.
            if (Integer.parseInt(lactationNo) > 0) {
                swClass.setChecked(false);
                enableHeifer();
            } else {
                swClass.setChecked(true);
                disableHeifer();
            }

            // The on-label of the class switch reads Heifer for dams and Young for sires.
            swClass.setTextOn(getString(R.string.Heifer));
            llPregnancyMonth.setEnabled(true);
        }

        if(TableName.equalsIgnoreCase("SireInformation"))
        {

            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            StringBuilder CurrentDate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year).append(" ");

            tvTransactionDate.setText(CurrentDate.toString());
            transYear = year;
            transMonth = month;
            transDay = day;

            ArrayList<String> Values = new ArrayList<String>();
            Values = dbUtilObj.getSireInformation(animalId);
            tvLstRecDate.setText("");
            swRationImplemented.setChecked(false);
            swGender.setChecked(true);

            Species123 = dbUtilObj.getSpecies(Values.get(0).toString());
            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }
            String breed = dbUtilObj.getBreed(Values.get(1).toString().toString(), Values.get(0).toString());

            tvBreed.setText(breed);

            swPregnant.setEnabled(false);

            if (!StringUtility.isNullString(Values.get(2))) {
                tvBodyWeight.setText(Values.get(2));
            }
            // Index 3 is passed to calculateAge. A sire is adult only above 2 whole years, so
            // exactly 2 still counts as young.
            if (DateUtility.calculateAge(Values.get(3)).getYears() > 2) {
                swClass.setChecked(false);
            } else {
                swClass.setChecked(true);
            }
            // The listener is removed so that toggling the class switch of a sire runs no handler.
            swClass.setOnCheckedChangeListener(null);
            swClass.setTextOn("Young");
            disableGenderMale();


        }

        // Common disabling and the challenge-feed state are applied after every branch, whichever
        // table supplied the data.
        disableCommon();
        enableDisableChallengeFeed();

        // Modify mode locks every field afterwards and overwrites both dates with the stored ones.
        // If either conversion fails it is only logged, and the text set earlier stays.
        if(ActivityPriviousRBP.isRBPModify)
        {
            disableAll();
            try {
                Log.d("devuser: Last Recommanded Date",lstRecoFromRBP);
                Log.d("devuser: Transaction Date",tranDateFromRBP);

                tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecoFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                tvTransactionDate.setText(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            }
            catch (Exception e){
                Log.e("Error", "Error", e);
            }
        }
    }

    private DatabaseHelper dbUtilObj;
    String BirthDate;
    String TableName;
    private Context mContext;
    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private LinearLayout llExtraMilkYield;

    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }
    /**
     * The menu's visibility decides the direction, so repeated calls alternate between open and
     * closed.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }
    /**
     * Both views hide at once, each with its own exit animation.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(
                AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_out)
        );

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(
                AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right)
        );

        // sidemenuSwitch 0 marks the breed picker. MultiSelectionAdapter.selected holds positions
        // in breadList, and only the first two are used. An empty selection leaves the breed
        // untouched.
        if (sidemenuSwitch == 0) {
            if (MultiSelectionAdapter.selected.size() > 0) {
                if (MultiSelectionAdapter.selected.size() > 1) {
                    String strBreedCode;
                    AnimalRegestrationDTO breed = breadList.get(MultiSelectionAdapter.selected.get(0));
                    AnimalRegestrationDTO breed1 = breadList.get(MultiSelectionAdapter.selected.get(1));

                    if (breed.getBreedCD().length() > 0) {
                        strBreedCode = breed.getBreedCD();
                    } else if (breed1.getBreedCD().length() > 0) {
                        strBreedCode = breed1.getBreedCD();
                    }


                    String breedCode1 = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
                    String breedCode2 = breadList.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();
                    // Two breeds are shown joined with ", " in selection order.
                    BreedSelect = breed.getBreedName() + ", " + breed1.getBreedName();
                    tvBreed.setText(breed.getBreedName() + ", " + breed1.getBreedName());
                } else {
                    AnimalRegestrationDTO animalRegestrationDTO = breadList.get(MultiSelectionAdapter.selected.get(0));
                    BreedSelect = animalRegestrationDTO.getBreedName();
                    tvBreed.setText(animalRegestrationDTO.getBreedName());
                    String strBreedCode = animalRegestrationDTO.getBreedCD();
                }

            }
        }
    }
}
