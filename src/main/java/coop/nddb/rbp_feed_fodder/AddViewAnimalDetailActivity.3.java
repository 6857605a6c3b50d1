package coop.nddb.rbp_feed_fodder;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.animaldetail.RBAnimalProfileBean;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity to add or view the animal details used for the nutrient requirement.
 */
public class AddViewAnimalDetailActivity extends Activity {

    /**
     * Dry-off date carried over from earlier data, in "yyyy-MM-dd HH:mm:ss.SSS" form. When it is
     * not null and the lactation number changes, it is copied into the previous dry-off field.
     */
    String CurrentDryOffDt;
    /**
     * Highest selectable pregnancy month: 11 for cattle, 12 for buffalo. It is set only when the
     * pregnancy month list is opened and stays 0 until then. The body weight lookup compares the
     * chosen month against it.
     */
    int maxPragMonth;

    /**
     * The two dates start as "" rather than null because the transaction date watcher tests them
     * with equals("") before using them.
     */
    String personnelId, rowlstInceminationDate = "", pdDatStr = "";
    String animalId;
    String TableName;
    String tranDateFromRBP;
    /**
     * value of last recommended date
     */
    String lstRecoFromRBP;
    /**
     * Last recommended date handed to addToTempRBPage when the screen is not in modify mode. In
     * modify mode lstRecoFromRBP from the intent is used instead.
     */
    String lstRecommDate;
    /**
     * Holds "Cattle" or "Buffalo". It drives the fat and SNF lists and the pregnancy month limits
     * (10/11 in the watcher, 11/12 in the picker list).
     */
    String Species123;
    TextView TransactionDate, Last_Recommended_Date, Ration_Implemented, Details,
            Animal_Details, Gender, BodyWeight, Species, Breed, Class, Age, Pregnant,
            PregnancyMonth, MilkingDetail, MilkingStatus, CalvingDate, MonthsAfterCalving;
    TextView Privous_DryofDate, CurrentDryofDate;
    TextView LactationNo, MilkProduction, FatinMilk, SNF, MilkPrice;
    EditText etAge, etMonth, etMonthsAfterCalving, etLactationNo;
    EditText etMilkPrice, etMilkProduction;
    EditText etsideMenuSearch;
    DateFormat df;
    /**
     * Identifies which date field the picker dialog is for: 1 transaction date, 2 calving date, 3
     * previous dry-off date, 4 current dry-off date. It is passed to showDialog.
     */
    int dtPickerId;
    /**
     * switch to represent the species, male or female, adult or new born, pregnant or not
     * in milk or not and ration implemented or not
     */
    Switch swSpecies, swGender, swClass, swPregnant, swMilkingStatus, swRationImplemented;
    TextView tvPragnancyMonth, tvBodyWeight, tvLstRecDate, tvTransactionDate, tvCurrentDryOfDate, tvCalvingDate, tvDryOfDate;
    /**
     * 0 breed,
     * 1 pragnancy month
     * 2 body weight
     * 3 fat in milk
     * 4 SNF
     * 6 feed fodder consumption
     */
    int sidemenuSwitch;
    /**
     * Static list, replaced with a new empty list on every onCreate.
     */
    public static ArrayList<String> ExtraNutrients;
    /**
     * Month is zero-based in Calendar, so 1 is added. No zero padding is applied, so the fifth of
     * March gives year-3-5 in CurrentDate and 5-3-year in CurrentDate2, each followed by a
     * trailing space.
     */
    StringBuilder CurrentDate, CurrentDate2;
    /**
     * Stored calving date in "yyyy-MM-dd HH:mm:ss" form. The watchers reformat it to dd-MM-yyyy
     * for display and for the 330-day comparison.
     */
    String calvingDate;
    /**
     * lactationNo is the previously recorded lactation number. It is parsed with Integer.parseInt
     * both on submit and in the lactation watcher when the animal is tagged.
     */
    String monAfterCalving, lactationNo;
    AlertDialog alertDialog;
    /**
     * date picker initialization
     */
    private int year, month, day;
    private DatePicker dpResult;
    private DatabaseHelper dbUtilObj;
    /**
     * Static and replaced with a fresh bean each time the nutrient requirement button passes every
     * check.
     */
    public static RBAnimalProfileBean bean;
    TextView tvFatInMilk, tvBreed, tvSNF;
    String fatInMilk, snf;
    ArrayList<AnimalRegestrationDTO> breadList;
    MultiSelectionAdapter multiSelectAdapter;
    ArrayList<Integer> selectedBL;
    ArrayAdapter<String> adapter;
    LinearLayout llLstRecomnendedDate, llTransactionDt, llAge, llPregnancyMonth, llBodyWeight, llCalvingDate, llFatInMilk, llSNF, llBreed, llDryOfDate, llCurrentDryOfDate;
    LinearLayout llMilkingDetail;
    ImageView ivLstRecomnendedDate, ivTransactionDt, ivPregnancyMonth, ivBodyWeight, ivCalvingDate, ivFatInMilk, ivSNF, ivBreed;
    private ListView lvItems;
    private LinearLayout sideNavigationMenu;
    ActionBar actionBar;
    /**
     * Static. onCreate overwrites it from the "isTagged" extra.
     */
    public static boolean isTagged = true;
    /**
     * When true, switching the class to heifer is refused and the switch is reset.
     */
    boolean isRBAdult;
    /**
     * Codes in the same order as the feed fodder side-menu items. The clicked position indexes
     * into this list, so the order of the two must match.
     */
    private ArrayList<String> feedFodderCodeList;
    /**
     * Code of the chosen feed fodder consumption item. It is saved as the bean's TranType and sent
     * on as "TranType".
     */
    private String FeedFodderCode;
    private Switch swhDeWormed,swhBQ,swhTheileria,swhHS,swhBrucella,swhFMD,swhAnthrax;
    Context context;
    private Context mContext;
    Resources mResource;
    private View outsideView;
    private RelativeLayout pdBg;
    private TextView tvFeed_Fodder_Consumption;
    private TextView tvProgressMessage;
    Button btnViewNutrientRequirement;

    /**
     * On create Of Activity
     * Initialization and event listeners binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The temporary owner table is dropped on every creation, before any data is read.
        setContentView(R.layout.activity_add_view_animal_detail);
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj.dropTableTemp_OwnerMaster();

        // Runs before animalId and the other intent extras are read below.
        getDbData();

        addFeedFodderValue();
        mResource = getResources();
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        // The launching intent is expected to carry extras. All four values arrive as strings,
        // isTagged included.
        Bundle b = getIntent().getExtras();
        animalId = b.getString("animalId");
        tranDateFromRBP = b.getString("transactionDate");
        lstRecoFromRBP = b.getString("lastRecommandedDate");
        // Boolean.valueOf yields true only for "true" in any case. A missing extra or any other
        // text gives false.
        isTagged = Boolean.valueOf(b.getString("isTagged"));
        context = this;
        ivLstRecomnendedDate = (ImageView) findViewById(R.id.ivLstRecomnendedDate);
        ivTransactionDt = (ImageView) findViewById(R.id.ivTransactionDt);
        ivPregnancyMonth = (ImageView) findViewById(R.id.ivPregnancyMonth);
        ivBodyWeight = (ImageView) findViewById(R.id.ivBodyWeight);
        ivCalvingDate = (ImageView) findViewById(R.id.ivCalvingDate);
        ivFatInMilk = (ImageView) findViewById(R.id.ivFatInMilk);
        ivSNF = (ImageView) findViewById(R.id.ivSNF);
        ivBreed = (ImageView) findViewById(R.id.ivBreed);

        etMonth = (EditText) findViewById(R.id.etMonth);
        etLactationNo = (EditText) findViewById(R.id.etLactationNo);

        etMonthsAfterCalving = (EditText) findViewById(R.id.etMonthsAfterCalving);
        etMilkProduction = (EditText) findViewById(R.id.etMilkProduction);


        etMilkPrice = (EditText) findViewById(R.id.etMilkPrice);
        etsideMenuSearch = (EditText) findViewById(R.id.editText);
        etAge = (EditText) findViewById(R.id.etAge);
        etMilkProduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMilkProduction.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Age and month start at "0". Submit rejects the case where both are still "0".
        etAge.setText("0");
        etMonth.setText("0");
        swSpecies = (Switch) findViewById(R.id.swSpecies);
        swGender = (Switch) findViewById(R.id.swGender);
        swClass = (Switch) findViewById(R.id.swClass);
        swPregnant = (Switch) findViewById(R.id.swPregnant);
        swMilkingStatus = (Switch) findViewById(R.id.swMilkingStatus);
        swRationImplemented = (Switch) findViewById(R.id.swRationImpleted);
        mContext = this;

        llMilkingDetail = (LinearLayout) findViewById(R.id.llMilkingDetail);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        tvBodyWeight = (TextView) findViewById(R.id.tvBodyWeight);
        tvLstRecDate = (TextView) findViewById(R.id.tvLstRecDate);
        tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
        tvPragnancyMonth = (TextView) findViewById(R.id.tvPragnancyMonth);
        tvCurrentDryOfDate = (TextView) findViewById(R.id.tvCurrentDryOfDate);
        tvDryOfDate = (TextView) findViewById(R.id.tvDryOfDate);
        tvCalvingDate = (TextView) findViewById(R.id.tvCalvingDate);
        tvFatInMilk = (TextView) findViewById(R.id.tvFatInMilk);
        tvSNF = (TextView) findViewById(R.id.tvSNF);
        tvBreed = (TextView) findViewById(R.id.tvBreed);

        llLstRecomnendedDate = (LinearLayout) findViewById(R.id.llLstRecomnendedDate);
        llTransactionDt = (LinearLayout) findViewById(R.id.llTransactionDt);
        llAge = (LinearLayout) findViewById(R.id.llAge);
        llPregnancyMonth = (LinearLayout) findViewById(R.id.llPregnancyMonth);
        llBodyWeight = (LinearLayout) findViewById(R.id.llBodyWeight);
        llCalvingDate = (LinearLayout) findViewById(R.id.llCalvingDate);
        llFatInMilk = (LinearLayout) findViewById(R.id.llFatInMilk);
        llSNF = (LinearLayout) findViewById(R.id.llSNF);
        llBreed = (LinearLayout) findViewById(R.id.llBreed);
        llDryOfDate = (LinearLayout) findViewById(R.id.llDryOfDate);
        llCurrentDryOfDate = (LinearLayout) findViewById(R.id.llCurrentDryOfDate);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);

        btnViewNutrientRequirement = (Button) findViewById(R.id.btnViewNutrientRequirement);

        // Called only after all the views above have been looked up.
        bindView();

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Built from today's date as captured here. The date pickers below also open on this year,
        // month and day.
        CurrentDate = new StringBuilder().append(year).append("-").append((month + 1)).append("-").append(day).append(" ");
        CurrentDate2 = new StringBuilder().append(day).append("-").append((month + 1)).append("-").append(year).append(" ");
        ExtraNutrients = new ArrayList<String>();

        // Index 0 holds the owner's social status and index 1 the number of milch animals. If
        // either is missing, the user is sent to owner registration and this screen finishes.
        ArrayList<String> getRbpErrorList = dbUtilObj.getRBPOwnerValidationInfo(animalId);
        if (getRbpErrorList.size() > 0) {

            if (getRbpErrorList.get(0) == null) {

                alertDialog = new AlertDialog(mContext);
                alertDialog.setMessage("Please Enter Social Stuatus");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent mainIntent = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                        mainIntent.putExtra("FROM_ACTIVITY", "");
                        mainIntent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
                        mainIntent.putExtra("animalId", animalId);
                        mainIntent.putExtra("isTagged", String.valueOf(AddViewAnimalDetailActivity.isTagged));
                        startActivity(mainIntent);
                        finish();
                    }
                });
                alertDialog.show();
                // Set after show() so the dialog can be closed only through OK, which always leads
                // to the redirect.
                alertDialog.setCancelable(false);

            } else if ((getRbpErrorList.get(1) == null) || (getRbpErrorList.get(1).equals(""))) {

                alertDialog = new AlertDialog(mContext);
                alertDialog.setMessage("Please Enter No. of Milch Animal");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent mainIntent = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
                        mainIntent.putExtra("FROM_ACTIVITY", "");
                        mainIntent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
                        mainIntent.putExtra("animalId", animalId);
                        mainIntent.putExtra("isTagged", String.valueOf(AddViewAnimalDetailActivity.isTagged));
                        startActivity(mainIntent);
                        finish();
                    }
                });
                alertDialog.show();
                alertDialog.setCancelable(false);

            }

        }
        // In modify mode the transaction date and the ration implemented switch stay editable. In
        // both modes, tagged animals load their data through MyTask.
        if (ActivityPriviousRBP.isRBPModify) {
            try {
                llTransactionDt.setEnabled(true);
                swRationImplemented.setEnabled(true);
            } catch (Exception e) {
            }
            if (isTagged) {

                new MyTask().execute();
            }
        } else {
            if (isTagged) {
                new MyTask().execute();
            } else {
                // Defaults for a new untagged animal: lactation 0, female, cattle, adult, not
                // pregnant, in milk, with ration implemented off and locked. The listeners are
                // attached only further down, so these setChecked calls do not run enableDry,
                // enableHeifer or the other handlers.
                etLactationNo.setText("0");
                swGender.setChecked(false);
                swSpecies.setChecked(false);
                swClass.setChecked(false);
                swPregnant.setChecked(false);
                swMilkingStatus.setChecked(true);
                swRationImplemented.setChecked(false);
                swRationImplemented.setEnabled(false);
                etMonthsAfterCalving.setEnabled(false);
                // swSpecies was just unchecked, so this branch always yields "Cattle".
                if (swSpecies.isChecked()) {
                    Species123 = "Buffalo";
                } else {
                    Species123 = "Cattle";
                }
            }
        }
        // Checked means male, which disables the female-only fields. Unchecking restores them.
        swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    disableGenderMale();
                } else {
                    enableGenderMale();
                }
            }

        });
        // A breed chosen for one species is invalid for the other, so the shared selection, the
        // breed text and the breed list are all cleared on every species change.
        swSpecies.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MultiSelectionAdapter.selected = new ArrayList<Integer>();
                tvBreed.setText("");
                breadList = new ArrayList<AnimalRegestrationDTO>();
            }

        });
        // Runs the checks in a fixed order. Most checks show a message and return at the first
        // failure. The age error, empty month and month error only set flag, so later checks still
        // run, but no record is built unless flag stays 0.
        btnViewNutrientRequirement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int flag = 0;

                String error = "";

                // Feed fodder consumption is checked before everything else.
                if(StringUtility.isNullString(tvFeed_Fodder_Consumption.getText().toString())){
                    ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this,"All Fields marked with (*) are Mandatory");
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();

                if(!isValidFeedFodderValidation(stringBuilder)){
                    ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, stringBuilder.toString());
                    return;
                }
                // pLN is the previously recorded lactation number, compared below against the
                // number now entered.
                Integer pLN;
                if (StringUtility.isNullString(lactationNo) && lactationNo == null) {
                    pLN = 0;
                } else pLN = Integer.parseInt(lactationNo);

                // This relies on the error that the lactation watcher sets on the field (over 15,
                // above age, or below the previous number).
                if (etLactationNo.getError() != null) {
                    flag = 1;
                    error = mResource.getString(R.string.CorrectLactationNumber);

                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                // An empty age marks the field itself instead of opening a dialog.
                if (StringUtility.isNullString(etAge.getText().toString().trim())) {
                    flag = 1;
                    error = mResource.getString(R.string.EnterAge);
                    etAge.setError(error);
                    return;
                }

                if (etAge.getError() != null) {
                    flag = 1;
                }
                if (etMonth.getText() == null
                        || etMonth.getText().toString().equals("")) {
                    flag = 1;
                    error = mResource.getString(R.string.EnterMonth);
                    etMonth.setError(error);
                }
                // Zero years and zero months together are rejected as no age at all.
                if (etMonth.getText().toString().equals("0")
                        && etAge.getText().toString().equals("0")) {
                    error = mResource.getString(R.string.EnterCorrectAge);
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                if (etMonth.getError() != null) {
                    flag = 1;
                }

                // A body weight of "0" counts as missing.
                if (StringUtility.isNullString(tvBodyWeight.getText().toString()) || tvBodyWeight.getText().toString().equalsIgnoreCase("0")) {
                    flag = 1;
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mResource.getString(R.string.EnterBodyWeight));
                    return;
                }

                if (etMonthsAfterCalving.getError() != null) {
                    flag = 1;
                    error = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                    return;
                }

                if (swPregnant.isChecked()) {
                    if (StringUtility.isNullString(tvPragnancyMonth.getText().toString().trim())) {
                        flag = 1;
                        error = mResource.getString(R.string.EnterPragnancyMonth);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }

                // These checks run only when the entered lactation number differs from the
                // previous one, meaning a new calving is being recorded. In milk: a calving date
                // is needed, plus a previous dry-off date when the lactation is not the first ("-"
                // counts as empty). Not in milk: a calving date is needed, a previous dry-off date
                // from the second lactation on, and the current dry-off date whenever that field
                // is enabled.
                if (!StringUtility.isNullString(etLactationNo.getText().toString().trim()) && !StringUtility.isNullString(etLactationNo.getText().toString().trim()))
                    if (pLN != Integer.parseInt(etLactationNo.getText().toString())) {

                        if (swMilkingStatus.isChecked()) {

                            if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                flag = 1;
                                error = mResource.getString(R.string.EnterCalvingDate);
                                ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                return;
                            }

                            else if (Integer.parseInt(etLactationNo.getText().toString()) != 1) {
                                if (StringUtility.isNullString(tvDryOfDate.getText().toString()) || tvDryOfDate.getText().toString().equalsIgnoreCase("-")) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterPreviousDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }

                            }


                        } else {

                            if (Integer.parseInt(etLactationNo.getText().toString()) == 1) {
                                if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCalvingDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (llCurrentDryOfDate.isEnabled() && StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCurrentDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                            }
                            else {
                                if (StringUtility.isNullString(tvCalvingDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCalvingDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (StringUtility.isNullString(tvDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterPreviousDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }
                                else if (llCurrentDryOfDate.isEnabled() && StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                                    flag = 1;
                                    error = mResource.getString(R.string.EnterCurrentDryoffDate);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;
                                }


                            }
                        }

                    }

                // Milking fields are required only when in milk, when the field is enabled, and
                // when the milking section is not GONE.
                if (swMilkingStatus.isChecked()) {
                    if (etLactationNo.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)

                        if (StringUtility.isNullString(etLactationNo.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterLactationNumber);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }


                    if (etMonthsAfterCalving.isEnabled() & llMilkingDetail.getVisibility() != View.GONE) {
                        if (StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMonthsAfterCalving);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }


                        else if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                            if (!StringUtility.isNullString(tvCalvingDate.getText().toString()) && !StringUtility.isNullString(tvTransactionDate.getText().toString())) {

                                // Both dates are shown as dd-MM-yyyy.
                                df = new SimpleDateFormat("dd-MM-yyyy");
                                Date calDate = null;
                                Date tranDate = null;
                                try {
                                    calDate = df.parse(tvCalvingDate.getText().toString());
                                    tranDate = df.parse(tvTransactionDate.getText().toString());

                                } catch (ParseException e) {
                                    Log.e("Error","Error",e);
                                }
                                Integer MAC = getNumberOfMonths(calDate, tranDate);
                                // less than a month counts as one month when more than 15 days have passed
                                if (MAC.equals(0)) {
                                    long diff = calDate.getTime() - tranDate.getTime();
                                    float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                                    if (dayCount > 15)
                                        MAC = 1;
                                }
                                // The typed months-after-calving value must equal the value
                                // computed from the calving and transaction dates.
                                if (Integer.parseInt(etMonthsAfterCalving.getText().toString()) != MAC) {
                                    flag = 1;
                                    error = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
                                    ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                    return;


                                }
                            }

                        }

                    }

                    if (etMilkProduction.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(etMilkProduction.getText().toString().trim())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMilkProduction);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }

                    if (llFatInMilk.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(tvFatInMilk.getText().toString()) || tvFatInMilk.getText().toString().equals("0")) {
                            flag = 1;
                            error = mResource.getString(R.string.SelectFatinMilk);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }

                    if (etMilkPrice.isEnabled() & llMilkingDetail.getVisibility() != View.GONE)
                        if (StringUtility.isNullString(etMilkPrice.getText().toString())) {
                            flag = 1;
                            error = mResource.getString(R.string.EnterMilkPrice);
                            ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                            return;
                        }
                }

                // When the lactation number is unchanged and the animal is not in milk, the
                // current lactation needs its dry-off date. Lactation "0" and an empty value are
                // exempt.
                if (llCurrentDryOfDate.isEnabled()) {
                    if (StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                        String LN = etLactationNo.getText().toString();
                        if (!StringUtility.isNullString(etLactationNo.getText().toString()) && !etLactationNo.getText().toString().equals("0")) {

                            if (Integer.parseInt(etLactationNo.getText().toString()) == pLN && !swMilkingStatus.isChecked()) {
                                flag = 1;
                                error = mResource.getString(R.string.EnterDryoffDateforCurrentLactation);
                                ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                                return;
                            }
                        }
                    }
                }

                // The transaction date is mandatory only while its row is enabled.
                if (llTransactionDt.isEnabled()) {
                    if (StringUtility.isNullString(tvTransactionDate.getText().toString())) {
                        flag = 1;
                        error = mResource.getString(R.string.EnterTransactionDate);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }

                // An unchecked class switch means adult. An adult must have a lactation number of
                // at least 1.
                if (!swClass.isChecked()) {
                    String LN = etLactationNo.getText().toString();
                    if (StringUtility.isNullString(etLactationNo.getText().toString()) || etLactationNo.getText().toString().equals("0")) {

                        error = mResource.getString(R.string.EnterCalvingdetailsforAdultAnimal);
                        ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, error);
                        return;
                    }
                }
                if (flag == 0) {

                    CommonFunctions commonFunctions = new CommonFunctions(mContext);

                    DateUtility objDateUtility = new DateUtility();

                    bean = new RBAnimalProfileBean();
                    bean.setAnimalID(animalId);
                    // This one timestamp is used as the record date, the creation date and the
                    // last-modified time.
                    String dateWithQuote = DateUtility.getDate();
                    commonFunctions.getTimeStamp();
                    df = new SimpleDateFormat("dd-MM-yyyy");
                    Date tranDate = null;
                    try {
                        tranDate = df.parse(tvTransactionDate.getText().toString());
                    } catch (ParseException e) {
                        Log.e("Error","Error",e);
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    if (tranDate != null) {
                        String finalDate = dateFormat.format(tranDate);
                        String data[] = tvTransactionDate.getText().toString().trim().split("-");
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.DATE, Integer.parseInt(data[0]));
                        calendar.set(Calendar.MONTH, Integer.parseInt(data[1]) - 1);
                        calendar.set(Calendar.YEAR, Integer.parseInt(data[2]));
                        // The bean's transaction date is set only when the shown text parsed as
                        // dd-MM-yyyy. Otherwise it keeps the bean's default.
                        bean.setTransactionDate(DateUtility.getFormatedDate(tvTransactionDate.getText().toString(),"yyyy-MM-dd HH:mm:ss.SSS"));
                    }

                    bean.setDate(dateWithQuote);
                    if (swRationImplemented.isChecked()) {
                        bean.setRationImplementationFlg("Y");
                    } else {
                        bean.setRationImplementationFlg("N");
                    }
                    // The switch is inverted: checked means heifer, so isAdult is "N".
                    String isAdult = "Y";
                    if (swClass.isChecked()) {
                        isAdult = "N";
                        bean.setIsAdult("N");
                    } else {
                        isAdult = "Y";
                        bean.setIsAdult("Y");
                    }

                    Integer varAge = null;
                    Integer varMonth = null;

                    if (etAge != null) {
                        if (!etAge.getText().toString().equals(""))
                            varAge = Integer.parseInt(etAge.getText().toString());
                        else
                            varAge = 0;
                    }

                    if (etMonth != null) {
                        if (!etMonth.getText().toString().equals(""))
                            varMonth = Integer.parseInt(etMonth.getText().toString());

                        else
                            varMonth = 0;
                    }

                    // Age is sent as "years.months" text, not as a decimal. 3 years 4 months gives
                    // "3.4", while 3 years 10 months gives "3.10". These values must not be
                    // compared as numbers.
                    String co = varAge.toString();

                    String mo = varMonth.toString();

                    String Age = co + "." + mo;
                    bean.setAge(Age);

                    String IsPragnant = "N";
                    if (swPregnant.isChecked()) {
                        IsPragnant = "Y";
                        bean.setIsPregnant("Y");
                    } else {
                        IsPragnant = "N";
                        bean.setIsPregnant("N");
                    }
                    // preMonth stays "0" when no pregnancy month was chosen, and the bean gets the
                    // same "0".
                    String preMonth = "0";
                    if (!StringUtility.isNullString(tvPragnancyMonth.getText().toString())) {
                        preMonth = tvPragnancyMonth.getText().toString();
                        bean.setPregMonths(tvPragnancyMonth.getText().toString());
                    } else {
                        bean.setPregMonths("0");
                    }
                    if (!StringUtility.isNullString(tvBodyWeight.getText().toString())) {

                        bean.setBodyWeight(tvBodyWeight.getText().toString());
                    } else {
                        bean.setBodyWeight("-");
                    }
                    String inMilk = "N";
                    if (swMilkingStatus.isChecked()) {
                        inMilk = "Y";
                        bean.setInMilkFlg("Y");

                    } else {
                        inMilk = "N";
                        bean.setInMilkFlg("N");
                    }

                    String amc = "0";

                    if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())) {
                        amc = etMonthsAfterCalving.getText().toString();
                        bean.setCalvingMonths(etMonthsAfterCalving.getText().toString());
                    } else {
                        amc = "0";
                        bean.setCalvingMonths("0");
                    }
                    if (!StringUtility.isNullString(tvFatInMilk.getText().toString())) {
                        bean.setFatPercentage(tvFatInMilk.getText().toString());
                    } else {
                        bean.setFatPercentage("0");
                    }
                    // When empty, the bundle gets "0.0" but the bean gets "0".
                    String milkProduction = "0.0";
                    if (!StringUtility.isNullString(etMilkProduction.getText().toString())) {
                        milkProduction = etMilkProduction.getText().toString();
                        bean.setMilkProduction(etMilkProduction.getText().toString());
                    } else {
                        milkProduction = "0.0";
                        bean.setMilkProduction("0");
                    }
                    String extraNutrients = "";
                    bean.setExtraNutrients(extraNutrients);
                    bean.setPersonnelID(personnelId);
                    bean.setLastModifiedTime(dateWithQuote);
                    bean.setCreatedDate(dateWithQuote);
                    bean.setCreatedBy(personnelId);
                    bean.setModifiedBy(personnelId);
                    bean.setBOFCreatedBy(personnelId);
                    bean.setBOFModifiedBy(personnelId);
                    // Converts dd-MM-yyyy to "yyyy-MM-dd HH:mm:ss.SSS" at midnight, so day 07 of
                    // month 04 becomes yyyy-04-07 00:00:00.000. Without a calving date the bean
                    // gets "-".
                    String lastCalvingDt = "";
                    if (!StringUtility.isNullString(tvCalvingDate.getText().toString())
                            && !tvCalvingDate.getText().toString().equals("-")) {

                        String calvingDateText = tvCalvingDate.getText().toString();
                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        Date date = null;
                        try {
                            date = df.parse(calvingDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }
                        lastCalvingDt = dateFormatYMD.format(date);


                    } else {

                        lastCalvingDt = "-";
                    }

                    bean.setLastCalvingDt(lastCalvingDt);


                    // A negative day difference is rejected, per the message, as a calving date
                    // later than the transaction date.
                    if (!StringUtility.isNullString(bean.getLastCalvingDt())
                            && !bean.getLastCalvingDt().equalsIgnoreCase("-")
                            && !DateUtility.isDate(bean.getLastCalvingDt())) {
                        if (!DateUtility.isDate(bean.getTransactionDate())) {
                            long diff = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getLastCalvingDt());

                            if (diff < 0) {
                                ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Last Calving date should not be greater than the Transaction Date.");
                                return;
                            }

                        }
                    }
                    // The current dry-off date is stored as yyyy-MM-dd plus a space and the time
                    // from getTimeStamp(), or as "-" when empty.
                    String dryoffDate = "";
                    if (!StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())) {
                        String dryoffDateText = tvCurrentDryOfDate.getText().toString();

                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = df.parse(dryoffDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }
                        dryoffDate = dateFormatYMD.format(date) + " " + commonFunctions.getTimeStamp();

                    } else {
                        dryoffDate = "-";
                    }

                    bean.setDryOffDt(dryoffDate);

                    // This check runs only when a last calving date is present. It then compares
                    // the current dry-off date with the transaction date.
                    if (!StringUtility.isNullString(bean.getLastCalvingDt())
                            && !bean.getLastCalvingDt().equalsIgnoreCase("-")
                            && !DateUtility.isDate(bean.getLastCalvingDt())) {
                        if (!DateUtility.isDate(bean.getDryOffDt())) {
                            long diff = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getDryOffDt());

                            if (diff < 0) {
                                ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Current DryOff Date can not be greater than Transaction Date .");
                                return;
                            }

                        }
                    }


                    // The previous dry-off date uses the same yyyy-MM-dd plus time form. Both ""
                    // and "-" are stored as "-".
                    String prevDryoffDate = "";
                    if (!StringUtility.isNullString(tvDryOfDate.getText().toString()) && !tvDryOfDate.getText().toString().equals("-")) {
                        String prevDryoffDateText = tvDryOfDate.getText().toString();

                        df = new SimpleDateFormat("dd-MM-yyyy");

                        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = df.parse(prevDryoffDateText);
                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }

                        prevDryoffDate = dateFormatYMD.format(date) + " " + commonFunctions.getTimeStamp();

                    } else {
                        prevDryoffDate = "-";

                    }
                    bean.setPrevDryOffDt(prevDryoffDate);

                    if (!StringUtility.isNullString(etLactationNo.getText().toString().trim())) {
                        bean.setCurrentLactationNo(etLactationNo.getText().toString());
                    } else {
                        bean.setCurrentLactationNo("0");
                    }


                    if (!StringUtility.isNullString(tvSNF.getText().toString())) {
                        bean.setSNFPERCENTAGE(tvSNF.getText().toString());
                    } else {
                        bean.setSNFPERCENTAGE("0");
                    }
                    if (!StringUtility.isNullString(etMilkPrice.getText().toString().trim())) {
                        bean.setMILKPRICE(etMilkPrice.getText().toString());
                    } else {
                        bean.setMILKPRICE("-");
                    }
                    // Checked switches mean male and buffalo. Species code "2" is buffalo and "1"
                    // is cattle.
                    String gender = "F";
                    if (swGender.isChecked()) {
                        gender = "M";
                    } else {
                        gender = "F";
                    }
                    String specieCode = "";
                    String speciesName = "";
                    if (swSpecies.isChecked()) {
                        specieCode = "2";
                        speciesName = "Buffalo";
                    } else {
                        specieCode = "1";
                        speciesName = "Cattle";
                    }
                    // Each new temporary record starts with both flags at "0".
                    bean.setIS_SYNC("0");
                    bean.setIs_Update("0");
                    bean.setOwnerUniqID(dbUtilObj.getOwnerUniqueId(animalId));
                    bean.setTranType(FeedFodderCode);
                    // The same Y/N health flags are put into the bundle below. The two sets must
                    // stay in agreement.
                    bean.setDewormedFlg(swhDeWormed.isChecked()? "Y":"N");
                    bean.setBQFlg(swhBQ.isChecked()? "Y":"N");
                    bean.setHSFlg(swhHS.isChecked()? "Y":"N");
                    bean.setFMDFlg(swhFMD.isChecked()? "Y":"N");
                    bean.setAnthraxFlg(swhAnthrax.isChecked()? "Y":"N");
                    bean.setBrucellaFlg(swhBrucella.isChecked()? "Y":"N");
                    bean.setTheileriaFlg(swhTheileria.isChecked()? "Y":"N");

                    // The last recommended date comes from the intent in modify mode, and from
                    // lstRecommDate otherwise.
                    if (ActivityPriviousRBP.isRBPModify) {
                        dbUtilObj.addToTempRBPage(bean, lstRecoFromRBP);
                    } else {
                        dbUtilObj.addToTempRBPage(bean, lstRecommDate);
                    }
                    String lstRecDt = "";
                    if (!StringUtility.isNullString(tvLstRecDate.getText().toString())) {
                        lstRecDt = tvLstRecDate.getText().toString();
                    } else {
                        lstRecDt = "";
                    }
                    // Keys keep their spelling ("IsPragnant", "PragnantMonth", "IsAdault").
                    // Renaming any of them changes what the next screen receives.
                    Intent i = new Intent(AddViewAnimalDetailActivity.this, FillCurrentFeedingPracticesActivity.class);
                    Bundle bWeight = new Bundle();

                    bWeight.putString("Weight", tvBodyWeight.getText().toString());
                    bWeight.putString("IsPragnant", IsPragnant);
                    bWeight.putString("PragnantMonth", preMonth);
                    bWeight.putString("IsAdault", isAdult);
                    bWeight.putString("Gender", gender);
                    bWeight.putString("SpeciesCode", specieCode);
                    bWeight.putString("SpeciesName", speciesName);
                    bWeight.putString("AGE", bean.getAge());
                    bWeight.putString("Fat", tvFatInMilk.getText().toString());
                    bWeight.putString("InMilkFlag", inMilk);
                    bWeight.putString("MilkProduction", milkProduction);
                    bWeight.putString("CalvingMonths", amc);
                    bWeight.putString("RationImplemented", bean.getRationImplementationFlg());
                    bWeight.putString("lstRecDt", lstRecDt);
                    bWeight.putString("Breed",tvBreed.getText().toString());
                    bWeight.putString("TranType",FeedFodderCode);
                    bWeight.putString("DewormedFlg",swhDeWormed.isChecked()? "Y":"N");
                    bWeight.putString("BQFlg",swhBQ.isChecked()? "Y":"N");
                    bWeight.putString("HSFlg",swhHS.isChecked()? "Y":"N");
                    bWeight.putString("FMDFlg",swhFMD.isChecked()? "Y":"N");
                    bWeight.putString("AnthraxFlg",swhAnthrax.isChecked()? "Y":"N");
                    bWeight.putString("BrucellaFlg",swhBrucella.isChecked()? "Y":"N");
                    bWeight.putString("TheileriaFlg",swhTheileria.isChecked()? "Y":"N");
                    i.putExtras(bWeight);

                    startActivity(i);

                }
            }
        });

        getIntent().getExtras().getString("TranType");
        // Switching ration implemented on is refused when the animal's data did not come from
        // RBAnimalProfile. Without a last recommended date, the switch is turned straight back
        // off. Each refusal resets the switch, and that re-entry with isChecked false does
        // nothing.
        swRationImplemented.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!TableName.equals("RBAnimalProfile")) {
                        final AlertDialog alertDialog1 = new AlertDialog(mContext);
                        alertDialog1.setMessage(mResource.getString(R.string.AnimalisNewtoRBP));
                        alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog1.dismiss();
                                swRationImplemented.setChecked(false);
                            }
                        });
                        alertDialog1.show();
                        alertDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                swRationImplemented.setChecked(false);
                            }
                        });
                    }
                    if (!tvLstRecDate.getText().toString().equals("")) {
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date lstRecDate = df.parse(tvLstRecDate.getText().toString());
                            Date tranDate = df.parse(tvTransactionDate.getText().toString());
                            long diff = tranDate.getTime() - lstRecDate.getTime();
                            // Whole days only, because integer division drops any partial day. A
                            // follow-up 28 days after the last recommendation passes. Exactly 21
                            // or 35 days fails, because both bounds are strict.
                            long dayCount = diff / (24 * 60 * 60 * 1000);
                            // the follow-up must fall between 21 and 35 days after the last recommendation
                            boolean date15 = (dayCount > 21);
                            boolean date30 = (dayCount < 35);
                            if (!(date15 & date30)) {
                                final AlertDialog alertDialog1 = new AlertDialog(mContext);
                                alertDialog1.setMessage(mResource.getString(R.string.RB_follow_upshould));
                                alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog1.dismiss();
                                        swRationImplemented.setChecked(false);
                                    }
                                });
                                alertDialog1.setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        swRationImplemented.setChecked(false);
                                    }
                                });
                                alertDialog1.show();
                            }

                        } catch (Exception e) {
                            Log.e("Error","Error",e);
                        }
                    } else
                        swRationImplemented.setChecked(false);
                }
            }
        });

        // Resetting the switch after a refused heifer change fires this listener again with false,
        // which runs enableHeifer.
        swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRBAdult & isChecked) {
                    final AlertDialog alertDialog1 = new AlertDialog(mContext);
                    alertDialog1.setMessage(mResource.getString(R.string.AnimalCannotchangetoHeifer));
                    alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.dismiss();
                            swClass.setChecked(false);
                        }
                    });
                    alertDialog1.show();
                    alertDialog1.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            swClass.setChecked(false);
                        }
                    });
                } else {

                    if (isChecked) {
                        disableHeifer();
                    } else {
                        enableHeifer();
                    }
                }
            }

        });

        etMonthsAfterCalving.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Checks the entered lactation number against three limits: at most 15, not above the age
        // in years (only when age is set and not 0), and not below the previous number. A changed,
        // valid number unlocks the calving date and then sets the dry-off fields by milking
        // status. In milk: lactation 1 locks both dry-off fields, and higher lactations allow only
        // the previous one. Not in milk: lactation 1 allows only the current one, and higher
        // lactations allow both.
        etLactationNo.addTextChangedListener(new TextWatcher() {
            String Message = "";
            boolean errflag = false;

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence value, int start, int before, int count) {
                Integer PLN = 0;
                // For untagged animals the previous number counts as 0.
                if (isTagged) {
                    PLN = Integer.parseInt(lactationNo);
                }
                if (value != null & !value.toString().equals("")) {
                    if (Integer.valueOf(Integer.parseInt(value.toString())) > 15) {
                        Message = mResource.getString(R.string.Lactationshouldnumberlessthean15);
                        etLactationNo.setError(Message);
                        errflag = true;
                    }

                    if (!StringUtility.isNullString(etAge.getText().toString().trim()) && !etAge.getText().toString().trim().equalsIgnoreCase("0")) {
                        if (Integer.parseInt(value.toString()) > Integer.parseInt(etAge.getText().toString())) {
                            Message = mResource.getString(R.string.LactationNumberCannotbeGreaterthanage);
                            etLactationNo.setError(Message);
                            errflag = true;
                        }
                    }
                    if (PLN > Integer.parseInt(value.toString())) {
                        Message = mResource.getString(R.string.LactationNumberCantlessthanPrivious);
                        etLactationNo.setError(Message);
                        errflag = true;
                    }


                    if (!errflag & PLN != Integer.parseInt(value.toString())) {

                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        llCalvingDate.setEnabled(true);
                        if (!swMilkingStatus.isChecked()) {
                            if (Integer.parseInt(value.toString()) == 1) {
                                llDryOfDate.setEnabled(false);
                                llCurrentDryOfDate.setEnabled(true);
                            } else {
                                llDryOfDate.setEnabled(true);
                                llCurrentDryOfDate.setEnabled(true);
                            }
                        } else {

                            if (Integer.parseInt(value.toString()) == 1) {
                                llDryOfDate.setEnabled(false);
                                llCurrentDryOfDate.setEnabled(false);

                            } else {
                                llDryOfDate.setEnabled(true);
                                llCurrentDryOfDate.setEnabled(false);
                            }
                        }

                        // Confirming clears all three dates so they must be entered for the new
                        // lactation. Setting the calving text here also triggers the calving date
                        // watcher.
                        Message = mResource.getString(R.string.EnterCalvingDateforCurrentLactationNumber);
                        alertDialog.setMessage(Message);
                        alertDialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        llCalvingDate.setEnabled(true);
                                        tvCalvingDate.setText("");
                                        tvCurrentDryOfDate.setText("");
                                        tvDryOfDate.setText("");
                                        if (CurrentDryOffDt != null) {
                                            llDryOfDate.setEnabled(true);
                                            tvDryOfDate.setEnabled(true);
                                            tvDryOfDate.setText(DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy"));
                                            tvCurrentDryOfDate.setText("");
                                        }

                                        alertDialog.dismiss();

                                    }
                                });
                        alertDialog.show();
                    }
                    // An unchanged number restores the stored calving date and locks it. Not in
                    // milk, the current dry-off row stays open only while it is empty and the
                    // animal is adult.
                    if (!errflag & PLN == Integer.parseInt(value.toString())) {
                        if (!swMilkingStatus.isChecked()) {
                            llCalvingDate.setEnabled(false);
                            llDryOfDate.setEnabled(false);

                            if (tvCurrentDryOfDate.getText().toString().equals("") == false) {
                                llCurrentDryOfDate.setEnabled(false);
                            } else if (!swClass.isChecked()) {
                                llCurrentDryOfDate.setEnabled(true);
                                tvCurrentDryOfDate.setText("");
                            }

                            if (calvingDate != null) {
                                tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));

                            } else {
                                tvCalvingDate.setText("");
                            }
                        } else {
                            llCalvingDate.setEnabled(false);
                            // In milk, the previous dry-off date is editable only from the second
                            // previous lactation on.
                            if (PLN == 0 || PLN == 1) {
                                llDryOfDate.setEnabled(false);

                            } else {
                                llDryOfDate.setEnabled(true);
                            }

                            llCurrentDryOfDate.setEnabled(false);
                        }

                    } else if (calvingDate != null) {
                        tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));

                    } else {
                        tvCalvingDate.setText("");
                    }
                }
            }
        });

        etMilkPrice.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Prices above 999 get a field error. A lone "-" is skipped so typing can continue.
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                String error = "";

                boolean hasvalue = (value != null & !value.toString().equals("")) ? true : false;

                if (!value.toString().equals("-") & hasvalue) {
                    if (Integer.valueOf(Integer.parseInt(value.toString())) > 999) {
                        error = mResource.getString(R.string.MilkPriceshouldnumberlessthean1000);
                        etMilkPrice.setError(error);

                    }

                }
            }
        });

        tvTransactionDate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // These recalculations run only when the screen is not in modify mode.
            public void onTextChanged(CharSequence value, int start, int before, int count) {

                Date StartDate;
                if (!ActivityPriviousRBP.isRBPModify) {
                    if (tvCalvingDate.getText() != null &&
                            !tvCalvingDate.getText().toString().equals("")) {
                        boolean hasvalue = value != null ? true : false;
                        if (!value.toString().equals("") & hasvalue) {

                            String dateIn = tvTransactionDate.getText().toString();
                            df = new SimpleDateFormat("dd-MM-yyyy");
                            Integer MonAfCal = 0;
                            try {
                                StartDate = df.parse(dateIn);
                                Date DOB = df.parse(tvCalvingDate.getText().toString());
                                long diff = StartDate.getTime() - DOB.getTime();
                                float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                                // Months after calving round up: 45 days gives 1 remainder 15, so
                                // 2. 60 days gives exactly 2, and 0 days gives 0.
                                int dayCountINT = Math.round(dayCount);
                                MonAfCal = dayCountINT / 30;

                                if (dayCountINT % 30 != 0) {
                                    MonAfCal = MonAfCal + 1;
                                }
                                monAfterCalving = MonAfCal.toString();
                                etMonthsAfterCalving.setText(MonAfCal.toString());
                            } catch (Exception e) {
                                Log.e("Error","Error",e);
                            }
                        }
                    } else etMonthsAfterCalving.setText("0");


                    // Pregnancy month is counted in months from the last insemination to the
                    // transaction date. It is valid only when the pregnancy diagnosis date falls
                    // after the insemination. Beyond 10 months for cattle or 11 for buffalo, the
                    // animal is treated as no longer pregnant.
                    if (swPregnant.isChecked() && !rowlstInceminationDate.equals("") && !pdDatStr.equals("")) {
                        String dateIn = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        String lstInceminationDate1 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            StartDate = df.parse(dateIn);
                            String tranDateSt = tvTransactionDate.getText().toString();
                            Date tranDate = df.parse(tranDateSt);
                            Date inceminationDate = df.parse(lstInceminationDate1);
                            Integer MonAfCal = getNumberOfMonths(inceminationDate, tranDate);

                            if (StartDate.after(inceminationDate)) {

                                if (Species123.equalsIgnoreCase("Cattle")) {
                                    if (MonAfCal > 10) {
                                        // Unchecking the switch fires its listener, which clears
                                        // the pregnancy month, so the "0" set just before does not
                                        // remain.
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));

                                } else {
                                    if (MonAfCal > 11) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);

                                    } else
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));
                                }
                            } else {
                                tvPragnancyMonth.setText("0");

                            }

                        } catch (ParseException e) {
                            Log.e("Error","Error",e);
                        }

                    } else if (!rowlstInceminationDate.equals("") && !pdDatStr.equals("")) {

                        String dateIn = DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
                        String lstInceminationDate1 = DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            StartDate = df.parse(dateIn);
                            String tranDateSt = tvTransactionDate.getText().toString();
                            Date tranDate = df.parse(tranDateSt);
                            Date inceminationDate = df.parse(lstInceminationDate1);
                            Integer MonAfCal = getNumberOfMonths(inceminationDate, tranDate);

                            if (StartDate.after(inceminationDate)) {
                                if (Species123.equalsIgnoreCase("Cattle")) {
                                    if (MonAfCal > 10) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else {
                                        swPregnant.setChecked(true);
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));
                                    }
                                } else {
                                    if (MonAfCal > 11) {
                                        tvPragnancyMonth.setText("0");
                                        swPregnant.setChecked(false);
                                    } else {
                                        swPregnant.setChecked(true);
                                        tvPragnancyMonth.setText(String.valueOf(MonAfCal));

                                    }

                                }

                            } else tvPragnancyMonth.setText("0");


                        } catch (ParseException e) {

                            Log.e("Error","Error",e);
                        }

                    }
                }
            }

        });

        tvCalvingDate.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Recomputes months after calving the same way as the transaction date watcher. A new
            // calving date less than 330 days after the stored one only raises a warning, and the
            // date is kept.
            public void onTextChanged(CharSequence value, int start, int before, int count) {


                Date StartDate;
                if (tvCalvingDate.getText() != null && !tvCalvingDate.equals("-")) {
                    boolean hasvalue = value != null ? true : false;

                    if (hasvalue & !value.toString().equals("")) {
                        String dateIn = tvTransactionDate.getText().toString();
                        df = new SimpleDateFormat("dd-MM-yyyy");
                        Integer MonAfCal = 0;
                        try {

                            StartDate = df.parse(dateIn);
                            Date DOB = df.parse(tvCalvingDate.getText().toString());
                            long diff = StartDate.getTime() - DOB.getTime();
                            float dayCount = (float) diff / (24 * 60 * 60 * 1000);
                            int dayCountINT = Math.round(dayCount);
                            MonAfCal = dayCountINT / 30;

                            if (dayCountINT % 30 != 0) {
                                MonAfCal = MonAfCal + 1;
                            }
                            monAfterCalving = MonAfCal.toString();
                            etMonthsAfterCalving.setText(MonAfCal.toString());


                            if (calvingDate != null && !calvingDate.equals("")) {
                                String calDate = DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");

                                String lrecommDt = value.toString();
                                df = new SimpleDateFormat("dd-MM-yyyy");
                                Date lstReco = df.parse(calDate);
                                Date lstTransDt = df.parse(lrecommDt);
                                // two calvings must be at least 330 days apart
                                if (!calDate.equalsIgnoreCase(lrecommDt)) {
                                    Float dayCount1 = (float) (lstTransDt.getTime() - lstReco.getTime()) / (24 * 60 * 60 * 1000);
                                    if (dayCount1 < 330) {
                                        final AlertDialog alertDialog = new AlertDialog(mContext);
                                        alertDialog.setMessage(mResource.getString(R.string.DateDifferencebetweentwoCalvingDates));
                                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();

                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("Error","Error",e);
                        }
                    }
                } else etMonthsAfterCalving.setText("0");

            }

        });
        // Each picker opens on the date captured in onCreate. showDialog hands the id to
        // onCreateDialog(int).
        llDryOfDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 3;
                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                showDialog(dtPickerId);
            }
        });
        llCurrentDryOfDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 4;
                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                showDialog(dtPickerId);
            }
        });
        llCalvingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 2;
                try {
                    dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                    dpResult.updateDate(year, month, day);
                    showDialog(dtPickerId);
                } catch (Exception e) {
                    Log.e("Error","Error",e);
                }

            }
        });

        // Checked means in milk.
        swMilkingStatus.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enableDry();
                } else {
                    disableDry();
                }
            }

        });

        etMonth.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Months above 11 are reset to "0" and flagged. The reset re-enters this watcher with
            // "0", which passes the check.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((etMonth.getText().toString().trim().length() != 0) && (Integer.parseInt(etMonth.getText().toString()) > 11)) {
                    etMonth.setText("0");
                    String message = mResource.getString(R.string.PleaseEnterMonthvaluelessthan11);
                    etMonth.setError(message);
                }

            }
        });
        etAge.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        llTransactionDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dtPickerId = 1;

                dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
                dpResult.updateDate(year, month, day);
                showDialog(dtPickerId);
            }
        });

        llLstRecomnendedDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        });

        // The breed list is loaded for the species shown on the switch and starts with nothing
        // selected.
        llBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 0;

                String Species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                breadList = new ArrayList<AnimalRegestrationDTO>();
                breadList = dbUtilObj.getBreedList(dbUtilObj.getSpeciesCode(Species));
                selectedBL = new ArrayList<Integer>();

                multiSelectAdapter = new MultiSelectionAdapter(mContext, R.layout.component_side_view, breadList, selectedBL, AddViewAnimalDetailActivity.this);

                lvItems.setAdapter(multiSelectAdapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        llAge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }

        });

        llPregnancyMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Lists months 1 to 11 for cattle and 1 to 12 for buffalo, and records that
                // maximum in maxPragMonth.
                if (swPregnant.isChecked()) {
                    sidemenuSwitch = 1;

                    if (Species123.equalsIgnoreCase("Cattle")) {
                        maxPragMonth = 11;
                    } else {
                        maxPragMonth = 12;
                    }
                    String[] strMonth = new String[maxPragMonth];
                    int i = 0;
                    for (i = 0; i < maxPragMonth; i++) {
                        final int j = i + 1;
                        strMonth[i] = Integer.valueOf(j).toString();
                    }


                    adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, strMonth);

                    lvItems.setAdapter(adapter);
                    etsideMenuSearch.setVisibility(View.GONE);
                    toggleMenu();
                } else {
                    final AlertDialog alertDialog1 = new AlertDialog(mContext);
                    alertDialog1.setMessage(mResource.getString(R.string.AnimalisnotPregnant));
                    alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog1.dismiss();
                        }
                    });
                    alertDialog1.show();
                }
            }
        });

        swPregnant.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tvPragnancyMonth.setText("");
            }

        });

        // Body weight choices depend on species, adult flag, gender and a pregnancy code. The code
        // is "Y" only when the pregnancy month exceeds maxPragMonth. A pregnant animal needs a
        // pregnancy month before the list opens.
        llBodyWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 2;

                String[] Bodyweight = null;

                String PregantAnimaCode = "", preg, AdultAnimal, animalGender, species;

                if (swPregnant.isChecked()) {
                    if (tvPragnancyMonth.getText() == null | tvPragnancyMonth.getText().toString().equals("")) {
                        final AlertDialog alertDialog1 = new AlertDialog(mContext);
                        alertDialog1.setMessage(mResource.getString(R.string.SelectPragnancyMonth));
                        alertDialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialog1.dismiss();
                            }
                        });
                        alertDialog1.show();

                    } else {

                        species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                        AdultAnimal = swClass.isChecked() ? "N" : "Y";

                        PregantAnimaCode = "N";

                        if (swPregnant.isChecked()) {
                            if (tvPragnancyMonth.getText() != null) {
                                PregantAnimaCode = Integer.parseInt(tvPragnancyMonth.getText().toString()) > maxPragMonth ? "Y" : "N";
                            }
                        } else {
                            PregantAnimaCode = "N";
                        }

                        animalGender = swGender.isChecked() ? "M" : "F";
                        Bodyweight = dbUtilObj.getAnimalBodyWeight(species, AdultAnimal, PregantAnimaCode, animalGender);

                        adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, Bodyweight);
                        lvItems.setAdapter(adapter);
                        etsideMenuSearch.setVisibility(View.GONE);
                        toggleMenu();
                    }
                } else {

                    species = swSpecies.isChecked() ? "Buffalo" : "Cattle";

                    AdultAnimal = swClass.isChecked() ? "N" : "Y";

                    PregantAnimaCode = "N";
                    if (swPregnant.isChecked()) {
                        preg = tvPragnancyMonth.getText().toString();
                        if (!StringUtility.isNullString(preg)) {
                            PregantAnimaCode = Integer.parseInt(preg) > maxPragMonth ? "Y" : "N";
                        }
                    } else {
                        PregantAnimaCode = "N";
                    }

                    animalGender = swGender.isChecked() ? "M" : "F";
                    Bodyweight = dbUtilObj.getAnimalBodyWeight(species, AdultAnimal, PregantAnimaCode, animalGender);
                    // When the lookup returns nothing, the side menu keeps its previous list.
                    if (Bodyweight != null && Bodyweight.length > 0) {
                        adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, Bodyweight);
                        lvItems.setAdapter(adapter);
                    }
                    etsideMenuSearch.setVisibility(View.GONE);
                    toggleMenu();
                }
            }
        });

        llFatInMilk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 3;

                ArrayList<String> arrayList = dbUtilObj.fatInMilk(Species123);

                adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, arrayList);
                lvItems.setAdapter(adapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        llSNF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sidemenuSwitch = 4;
                ArrayList<String> arrayList = dbUtilObj.getSNF(Species123);

                adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this, R.layout.component_sidemenu, arrayList);
                lvItems.setAdapter(adapter);
                etsideMenuSearch.setVisibility(View.GONE);
                toggleMenu();
            }
        });

        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleMenu();
            }
        });

        // The item's meaning depends on sidemenuSwitch, which the row that opened the menu sets.
        // Breed (0) has no case here.
        lvItems.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final String item = parent.getItemAtPosition(position).toString();
                switch (sidemenuSwitch) {
                    case 1:
                        tvPragnancyMonth.setText(item);

                        break;
                    case 2:
                        tvBodyWeight.setText(item);
                        break;
                    case 3:
                        tvFatInMilk.setText(item);
                        break;
                    case 4:
                        tvSNF.setText(item);
                        break;
                    case 6:
                        tvFeed_Fodder_Consumption.setText(item);
                        FeedFodderCode  = feedFodderCodeList.get(position).toString();
                        break;
                }
                toggleMenu();
            }

        });

        Details = (TextView) this.findViewById(R.id.Details);
        Ration_Implemented = (TextView) this.findViewById(R.id.Ration_Implemented);
        Last_Recommended_Date = (TextView) this.findViewById(R.id.Last_Recommended_Date);
        TransactionDate = (TextView) this.findViewById(R.id.TransactionDate);
        Animal_Details = (TextView) this.findViewById(R.id.Animal_Details);
        Gender = (TextView) this.findViewById(R.id.Gender);
        Species = (TextView) this.findViewById(R.id.Species);
        Breed = (TextView) this.findViewById(R.id.Breed);
        Class = (TextView) this.findViewById(R.id.Class);
        Age = (TextView) this.findViewById(R.id.Age);
        Pregnant = (TextView) this.findViewById(R.id.Pregnant);
        PregnancyMonth = (TextView) this.findViewById(R.id.PregnancyMonth);
        BodyWeight = (TextView) this.findViewById(R.id.BodyWeight);
        MilkingDetail = (TextView) this.findViewById(R.id.MilkingDetail);
        MilkingStatus = (TextView) this.findViewById(R.id.MilkingStatus);
        CalvingDate = (TextView) this.findViewById(R.id.CalvingDate);
        Privous_DryofDate = (TextView) this.findViewById(R.id.Privous_DryofDate);
        CurrentDryofDate = (TextView) this.findViewById(R.id.CurrentDryofDate);
        LactationNo = (TextView) this.findViewById(R.id.LactationNo);
        MonthsAfterCalving = (TextView) this.findViewById(R.id.MonthsAfterCalving);
        MilkProduction = (TextView) this.findViewById(R.id.MilkProduction);
        FatinMilk = (TextView) this.findViewById(R.id.FatinMilk);
        SNF = (TextView) this.findViewById(R.id.SNF);
        MilkPrice = (TextView) this.findViewById(R.id.MilkPrice);
        // Called last, after every listener above is attached.
        setMonthsAfterCalving();
    }
}
