package coop.nddb.rbp_feed_fodder;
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
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddViewAnimalDetailActivity extends Activity {
    int sidemenuSwitch;
    LinearLayout llDryOfDate;
    LinearLayout llCurrentDryOfDate;
    LinearLayout llCalvingDate;
    private LinearLayout sideNavigationMenu;
    String BreedSelect;
    String BirthDate;
    ArrayList<AnimalRegestrationDTO> breadList;
    Switch swRationImplemented;
    Switch swSpecies;
    Switch swClass;
    Switch swGender;
    Switch swPregnant;
    Switch swMilkingStatus;
    TextView tvBreed;
    EditText etAge;
    EditText etMonth;
    TextView tvTransactionDate;
    TextView tvLstRecDate;
    TextView tvBodyWeight;
    TextView tvCurrentDryOfDate;
    TextView tvPragnancyMonth;
    TextView tvCalvingDate;
    TextView tvDryOfDate;
    EditText etMonthsAfterCalving;
    EditText etLactationNo;
    EditText etMilkProduction;
    EditText etMilkPrice;
    TextView tvFatInMilk;
    TextView tvSNF;
    String tranDateFromRBP;
    String pdDatStr = "";
    Integer transMonth;
    Integer transYear;
    Integer transDay;
    boolean isAnimalDry;
    boolean isRBAdult;
    String animalId;
    String calvingDate;
    String TableName;
    StringBuilder CurrentDate;
    DateFormat df;
    String rowlstInceminationDate = "";
    String lstRecommDate;
    private Context mContext;
    private DatabaseHelper dbUtilObj;
    private View outsideView;
    private Switch swhDeWormed, swhBQ, swhHS, swhFMD, swhAnthrax, swhBrucella, swhTheileria;
    private TextView tvFeed_Fodder_Consumption;
    String milkingStatus;
    String lactationNo;
    String bodyWeight;
    String pregnancyMonth;
    String Species123;
    String RegistrationDate;
    String animalAge;
    String monAfterCalving;
    String fatInMilk;
    String snf;
    String milkProduction;
    String milkPrice;
    String dryOfDate;
    String CurrentDryOffDt;
    String lstRecoFromRBP;
    String pregnant;
    Integer OldYear;
    Integer OldMonth;
    private int year;
    private int month;
    private int day;
    private ArrayList<String> feedFodderNameList;
    private String DewormedFlg;
    private String BQFlg;
    private String HSFlg;
    private String FMDFlg;
    private String AnthraxFlg;
    private String BrucellaFlg;
    private String TheileriaFlg;
    private String FeedFodderCode;

    /**
     * Fills the form from one of three sources chosen by TableName: RBAnimalProfile,
     * DamInformation or SireInformation. dbUtilObj, animalId, TableName and the views must be set
     * before this is called.
     */
    public void setValues() {
        tvDryOfDate.setText("");
        RegistrationDate = dbUtilObj.RegistrationDate(animalId);
        ArrayList<String> animalDetail = new ArrayList<>();
        BirthDate = dbUtilObj.getBirthDate(animalId);
        etAge.setEnabled(false);
        etMonth.setEnabled(false);
        etMonthsAfterCalving.setEnabled(false);

        try {
            if (BirthDate == null || BirthDate.equals("")) {
            } else {
                df = new SimpleDateFormat("yyyy-MM-dd");
                Date birthDate = df.parse(BirthDate);
                Date curDate = null;
                // In modify mode, age is measured up to the saved transaction date, reformatted
                // from "yyyy-MM-dd HH:mm:ss". Otherwise it is measured up to CurrentDate, which
                // must already be in yyyy-MM-dd.
                if (ActivityPriviousRBP.isRBPModify) {
                    curDate = df.parse(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                } else {
                    curDate = df.parse(CurrentDate.toString());
                }
                // The month count is split into years and months. For example, 27 months shows 2
                // years and 3 months.
                int age = getNumberOfMonths(birthDate, curDate);
                Integer months = 0, years = 0;
                years = age / 12;
                months = age % 12;
                etAge.setText(years.toString());
                etMonth.setText(months.toString());
                // For a recommended-profile animal the stored age is used. The other tables take
                // the age just computed from the birth date.
                if (TableName.equals("RBAnimalProfile")) {
                    // animalAge is stored as "years.months". For example, "4.7" gives OldYear 4
                    // and OldMonth 7, and "4" gives OldMonth 0. A trailing "4." leaves OldMonth
                    // unchanged.
                    String startActiveMonth = animalAge;
                    String delims = "\\.";

                    String token[] = startActiveMonth.split(delims);

                    String theAgeInYears = token[0];
                    if (theAgeInYears == null || theAgeInYears.equals("")) {
                        OldYear = 0;
                    } else {
                        OldYear = Integer.parseInt(token[0]);
                    }
                    if (token.length > 1) {
                        String theAgeInMonths = token[1];

                        if ((!theAgeInMonths.equals(""))) {
                            OldMonth = Integer.parseInt(token[1]);
                        }
                    } else {
                        OldMonth = 0;
                    }
                } else {
                    OldYear = years;
                    OldMonth = months;
                }

                if (years <= 3) {
                    if (years == 3) {

                    }
                }
            }

        } catch (ParseException p) {
            Log.e("Error", "Error", p);
        }

        if (TableName.equalsIgnoreCase("RBAnimalProfile")) {

            lstRecommDate = dbUtilObj.getLastRecommendedDate(animalId);

            ArrayList<String> ar;
            dbUtilObj.getBirthDate(animalId);

            String Gender = dbUtilObj.getGender(animalId);

            if (Gender.equalsIgnoreCase("Female")) {
                swGender.setChecked(false);
                // The detail list holds the species code at index 1 and the breed code at index 2.
                // Both are read just below.
                ar = dbUtilObj.getDam_RBDeatil(animalId);

            } else {
                swGender.setChecked(true);
                ar = dbUtilObj.getSire_RBDeatil(animalId);
                disableGenderMale();
            }


            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecommDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            Species123 = dbUtilObj.getSpecies(ar.get(1).toString());
            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            swRationImplemented.setChecked(false);

            String breed = dbUtilObj.getBreed(ar.get(2).toString(), ar.get(1).toString());

            tvBreed.setText(breed);

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date


            StringBuilder currentdate = new StringBuilder().append(day).append("-")
                    .append((month + 1)).append("-").append(year)
                    .append(" ");
            // In modify mode the transaction date is filled from the saved record at the end of
            // this method instead.
            if (!ActivityPriviousRBP.isRBPModify) {
                tvTransactionDate.setText(currentdate.toString());
            }
            transYear = year;
            transMonth = month;
            transDay = day;

            if (Gender.equalsIgnoreCase("Female")) {
                //	* Heifer: Lactation No = 0
                //	* Adult: Lactation No > 0
                if (lactationNo != null) {
                    if (Integer.parseInt(lactationNo) > 0) {
                        isRBAdult = true;
                        swClass.setChecked(false);
                        enableHeifer();
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(true);
                        disableHeifer();
                    }
                } else {
                    // With no lactation number, an age over 3 whole years (from the stored profile
                    // age) counts as adult.
                    if (OldYear > 3) {
                        isRBAdult = true;
                        swClass.setChecked(true);
                    } else {
                        isRBAdult = false;
                        swClass.setChecked(false);
                        disableHeifer();
                    }
                }
            } else {
                isRBAdult = false;
                swClass.setChecked(false);
            }

            if (ActivityPriviousRBP.isRBPModify) {
                tvBodyWeight.setText(bodyWeight);
            }

            if (pregnant.equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
            } else {
                swPregnant.setChecked(false);
            }

            tvPragnancyMonth.setText(pregnancyMonth);

            if (Gender.equalsIgnoreCase("Female")) {
                // For a milking female the current dry-off date is locked. The previous dry-off
                // date is only editable after the first lactation. This parse needs lactationNo to
                // be set and numeric.
                if (milkingStatus.equalsIgnoreCase("Y")) {
                    swMilkingStatus.setChecked(true);
                    llCurrentDryOfDate.setEnabled(false);
                    if (Integer.parseInt(lactationNo) == 1) {
                        llDryOfDate.setEnabled(false);
                    } else {
                        llDryOfDate.setEnabled(true);
                    }
                    llCalvingDate.setEnabled(true);
                    isAnimalDry = false;

                    if (milkPrice != null) {
                        if (ActivityPriviousRBP.isRBPModify) {
                            etMilkPrice.setText(milkPrice);
                        }
                    } else {
                        etMilkPrice.setText("");
                    }
                } else {
                    swMilkingStatus.setChecked(false);
                    isAnimalDry = true;
                }

                if (calvingDate != null) {
                    String CalvingDt = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                    tvCalvingDate.setText(CalvingDt);
                } else {
                    etMonthsAfterCalving.setText("0");
                }

                // "-" stands for no date and is shown as blank, like null.
                if (dryOfDate == null || dryOfDate.equals("-")) {
                    tvDryOfDate.setText("");
                } else {
                    tvDryOfDate.setText(DateUtility.getddMMyyyy(dryOfDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
                }

                if (CurrentDryOffDt == null || CurrentDryOffDt.equals("-")) {
                    tvCurrentDryOfDate.setText("");
                } else {
                    // The current dry-off date is stored with milliseconds, unlike the other dates
                    // here.
                    String val = DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                    tvCurrentDryOfDate.setText(val);
                }

                etLactationNo.setText(lactationNo);

                etMonthsAfterCalving.setText(monAfterCalving);

                if (ActivityPriviousRBP.isRBPModify) {
                    etMilkProduction.setText(milkProduction);
                }
                if (ActivityPriviousRBP.isRBPModify) {
                    tvFatInMilk.setText(fatInMilk);
                }

                if (ActivityPriviousRBP.isRBPModify) {
                    tvSNF.setText(snf);
                }
                if (!ActivityPriviousRBP.isRBPModify) {
                    etMilkPrice.setText("");
                }

                // Codes "2", "3" and "4" map to entries 0, 1 and 2 of feedFodderNameList, that is,
                // code minus 2. Any other code shows blank. Code "4" needs at least three names in
                // the list.
                if (StringUtility.isNullString(FeedFodderCode)) {
                    tvFeed_Fodder_Consumption.setText("");
                } else {
                    if (FeedFodderCode.equalsIgnoreCase("2")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(0).toString());
                    } else if (FeedFodderCode.equalsIgnoreCase("3")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(1).toString());
                    } else if (FeedFodderCode.equalsIgnoreCase("4")) {
                        tvFeed_Fodder_Consumption.setText(feedFodderNameList.get(2).toString());
                    } else {
                        tvFeed_Fodder_Consumption.setText("");
                    }
                }


                // Each health flag switch is on only for "Y" in any case. Null, empty or any other
                // value leaves it off.
                if (StringUtility.isNullString(DewormedFlg)) {
                    swhDeWormed.setChecked(false);
                } else {
                    if (DewormedFlg.equalsIgnoreCase("Y")) {

                        swhDeWormed.setChecked(true);
                    } else {
                        swhDeWormed.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(BQFlg)) {
                    swhBQ.setChecked(false);
                } else {
                    if (BQFlg.equalsIgnoreCase("Y")) {

                        swhBQ.setChecked(true);
                    } else {
                        swhBQ.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(HSFlg)) {
                    swhHS.setChecked(false);
                } else {
                    if (HSFlg.equalsIgnoreCase("Y")) {

                        swhHS.setChecked(true);
                    } else {
                        swhHS.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(FMDFlg)) {
                    swhFMD.setChecked(false);
                } else {
                    if (FMDFlg.equalsIgnoreCase("Y")) {
                        swhFMD.setChecked(true);

                    } else {
                        swhFMD.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(AnthraxFlg)) {
                    swhAnthrax.setChecked(false);
                } else {
                    if (AnthraxFlg.equalsIgnoreCase("Y")) {
                        swhAnthrax.setChecked(true);
                    } else {
                        swhAnthrax.setChecked(false);
                    }
                }

                if (StringUtility.isNullString(BrucellaFlg)) {
                    swhBrucella.setChecked(false);
                } else {
                    if (BrucellaFlg.equalsIgnoreCase("Y")) {

                        swhBrucella.setChecked(true);
                    } else {
                        swhBrucella.setChecked(false);
                    }
                }


                if (StringUtility.isNullString(TheileriaFlg)) {
                    swhTheileria.setChecked(false);
                } else {
                    if (TheileriaFlg.equalsIgnoreCase("Y")) {
                        swhTheileria.setChecked(true);
                    } else {
                        swhTheileria.setChecked(false);
                    }
                }


            }


        }


        if (TableName.equalsIgnoreCase("DamInformation")) {

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date

            StringBuilder currentdate = new StringBuilder();
            currentdate.append(day);
            currentdate.append("-");
            currentdate.append((month + 1));
            currentdate.append("-");
            currentdate.append(year);
            currentdate.append(" ");
            tvTransactionDate.setText(currentdate.toString());

            transYear = year;
            transMonth = month;
            transDay = day;

            animalDetail = new ArrayList<>();

            // Dam detail list indexes used below: 0 species code, 1 breed code, 2 pregnant flag, 3
            // body weight, 4 milking flag, 5 calving date, 6 current dry-off date, 7 lactation
            // number, 8 PD date, 9 last insemination date.
            animalDetail = dbUtilObj.getDamInformation(animalId);

            tvLstRecDate.setText((""));

            swRationImplemented.setChecked(false);

            swGender.setChecked(false);

            Species123 = dbUtilObj.getSpecies(animalDetail.get(0).toString());

            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(animalDetail.get(1).toString().toString(), animalDetail.get(0).toString());

            tvBreed.setText(breed);

            if (animalDetail.get(2).toString().equalsIgnoreCase("Y")) {
                swPregnant.setChecked(true);
                pdDatStr = animalDetail.get(8).toString();
                rowlstInceminationDate = animalDetail.get(9).toString();

                // The PD date is stored with milliseconds and the insemination date without them.
                // Each is reformatted with its own pattern before both are parsed as dd-MM-yyyy.
                String Date1 = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                String Date2 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                df = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date ZeorSessionDate = df.parse(Date1);//pd_date
                    // The transfer date string has unpadded day and month and a trailing space.
                    // SimpleDateFormat parses only the leading date and ignores the rest.
                    Date curDate = df.parse(currentdate.toString());//transfer date
                    Date lastPregnantDate = df.parse(Date2);//last insemination date

                    // Months from the last insemination to the transfer date, as counted by
                    // getNumberOfMonths. For example, an insemination four months back shows "4".
                    int intMonth = getNumberOfMonths(lastPregnantDate, curDate);

                    // A pregnancy month is only counted when the PD date falls after the last
                    // insemination. Otherwise the month is shown as 0 but the pregnant switch
                    // stays on.
                    if (ZeorSessionDate.after(lastPregnantDate)) {
                        // Cattle allow up to 10 months since insemination and other species up to
                        // 11. Past that limit the month resets to 0 and the animal is shown as not
                        // pregnant. For example, 12 months for a non-cattle animal gives "0".
                        if (Species123.equalsIgnoreCase("Cattle")) {
                            if (intMonth > 10) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(intMonth));
                            }
                        } else {
                            if (intMonth > 11) {
                                tvPragnancyMonth.setText("0");
                                swPregnant.setChecked(false);
                            } else {
                                tvPragnancyMonth.setText(String.valueOf(intMonth));
                            }
                        }
                    } else {
                        tvPragnancyMonth.setText("0");
                    }
                } catch (ParseException p) {
                    Log.e("Error", "Error", p);
                }

            } else {
                swPregnant.setChecked(false);
            }

            tvBodyWeight.setText(animalDetail.get(3).toString());

            if (animalDetail.get(4).toString().equalsIgnoreCase("Y")) {

                swMilkingStatus.setChecked(true);
                llCurrentDryOfDate.setEnabled(false);
                llDryOfDate.setEnabled(true);
                llCalvingDate.setEnabled(true);
                isAnimalDry = false;


            } else {

                swMilkingStatus.setChecked(false);
                isAnimalDry = true;
            }


            if (animalDetail.get(5) == null) {
                tvCalvingDate.setText("");
                etMonthsAfterCalving.setText("0");

            } else {
                calvingDate = animalDetail.get(5).toString();
                String CalvingDt = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                tvCalvingDate.setText(CalvingDt);
            }


            if (animalDetail.get(6) == null) {
                tvCurrentDryOfDate.setText("");

            } else {

                String val = DateUtility.getddMMyyyy(animalDetail.get(6).toString(), "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                tvCurrentDryOfDate.setText(val);
            }


            // A missing lactation number is kept as "0" so that parseInt below succeeds, while the
            // field itself is left blank.
            if (animalDetail.get(7) == null || animalDetail.get(7).toString().equals("")) {
                lactationNo = "0";
                etLactationNo.setText("");
            } else {

                lactationNo = animalDetail.get(7).toString();

                etLactationNo.setText(animalDetail.get(7).toString());
            }

            etMilkProduction.setText("");
            tvFatInMilk.setText("");
            tvSNF.setText("");
            etMilkPrice.setText("");

            // Lactation above 0 marks the dam as an adult. Otherwise she is treated as a heifer.
            if (Integer.parseInt(lactationNo) > 0) {
                swClass.setChecked(false);
                enableHeifer();
            } else {
                swClass.setChecked(true);
                disableHeifer();
            }


        }


        if (TableName.equalsIgnoreCase("SireInformation")) {

            Calendar c = Calendar.getInstance();

            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            //Transfer Date

            StringBuilder currentdate = new StringBuilder()
                    .append(day).append("-")
                    .append((month + 1)).append("-")
                    .append(year)
                    .append(" ");
            tvTransactionDate.setText(currentdate.toString());

            transYear = year;
            transMonth = month;
            transDay = day;

            animalDetail = new ArrayList<>();

            // Sire detail list indexes: 0 species code, 1 breed code, 2 body weight.
            animalDetail = dbUtilObj.getSireInformation(animalId);

            tvLstRecDate.setText((""));

            swRationImplemented.setChecked(false);

            swGender.setChecked(true);

            Species123 = dbUtilObj.getSpecies(animalDetail.get(0).toString());

            if (Species123.equalsIgnoreCase("Cattle")) {
                swSpecies.setChecked(false);
            } else {
                swSpecies.setChecked(true);
            }

            String breed = dbUtilObj.getBreed(animalDetail.get(1).toString().toString(), animalDetail.get(0).toString());

            tvBreed.setText(breed);

            // Sires cannot be pregnant, so the switch is locked.
            swPregnant.setEnabled(false);

            tvBodyWeight.setText(animalDetail.get(2).toString());

            disableGenderMale();
        }

        disableCommon();

        // This runs after every table branch. It locks all fields and replaces the dates set above
        // with the ones saved in the record. A bad date is only logged, so the rest of the form
        // stays filled.
        if (ActivityPriviousRBP.isRBPModify) {
            disableAll();
            try{
            tvLstRecDate.setText(DateUtility.getddMMyyyy(lstRecoFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
            tvTransactionDate.setText(DateUtility.getddMMyyyy(tranDateFromRBP, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        }
    }

    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * The menu's current visibility decides whether this call opens it or closes it.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Hides the overlay and slides the menu out. When sidemenuSwitch is 0, the breeds picked in
     * MultiSelectionAdapter are applied to the form.
     */
    public void hideMenu() {

      outsideView.setVisibility(View.GONE);
      outsideView.startAnimation(AnimationUtils.loadAnimation(this.mContext, R.anim.side_navigation_fade_out));
      sideNavigationMenu.setVisibility(View.GONE);
      sideNavigationMenu.startAnimation(
          AnimationUtils.loadAnimation(this.getBaseContext(),R.anim.side_navigation_out_to_right)
      );

      if (sidemenuSwitch == 0) {
        if (MultiSelectionAdapter.selected.size() > 0) {

          // Only the first two selections are used. Their names are joined as "first, second".
          if (MultiSelectionAdapter.selected.size() > 1) {

            // Selected values are positions in breadList, so they must be valid for the current
            // list.
            AnimalRegestrationDTO dt = breadList.get(MultiSelectionAdapter.selected.get(0));
            AnimalRegestrationDTO dt1 = breadList.get(MultiSelectionAdapter.selected.get(1));

            String BreedCD = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
            String BreedCD1= breadList.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();


            if (dt.getBreedCD().length() > 0) {
              BreedCD = dt.getBreedCD();
            } else if (dt1.getBreedCD().length() > 0) {
              BreedCD = dt1.getBreedCD();
            }

            BreedSelect = dt.getBreedName() + ", " + dt1.getBreedName();
            tvBreed.setText(dt.getBreedName() + ", " + dt1.getBreedName());
          } else {
            AnimalRegestrationDTO dt = breadList.get(MultiSelectionAdapter.selected.get(0));
            BreedSelect = dt.getBreedName();
            tvBreed.setText(dt.getBreedName());
            String BreedCD = breadList.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();

          }
        }

      }
    }
}
