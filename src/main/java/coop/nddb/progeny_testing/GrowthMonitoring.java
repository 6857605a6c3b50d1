/*
 * Runs a screen that records an animal's body length and girth, estimates its weight from them,
 * and saves, edits or deletes that growth monitoring entry in the local database. A tag number can
 * be typed, scanned or picked through the shared search. It then passes through search and
 * FetchDetails, which check tag status, location and animal status before
 * populateGrowthMOnitorDetails copies the cursor row into the many str_pop_ and dt_pop_ fields.
 * Those fields, together with the three button flags read by onPrepareOptionsMenu, are the state
 * that every later step shares, so each new search clears them first. Save, modify and delete each
 * validate the form, ask for confirmation, write through DatabaseHelper and queue outgoing
 * messages through GenerateMessage.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every action starts from the options menu or the search controls, and each one reads the fields
 * filled by the last successful search, so an action is only meaningful after a search has loaded
 * an animal.
 */
public class GrowthMonitoring extends Activity {

    /**
     * Fragment tag for the details card placed in contentFrame; both reset methods look the card
     * up by this tag to remove it.
     */
    private static final String TAG_GROWTH_MONITORING = "fragmentGrowthMonitoring";

    /**
     * Input fields; the weight field is filled by MyTextWatcher from length and girth, not typed
     * directly.
     */
    private EditText etTagNumber, etLengthInInches, etGirthInInches, etWeightKg;

    private ImageView ivSeachTagNumber;

    /**
     * The date view keeps the display text and, as its tag, the Calendar that the save, modify and
     * update steps cast and read, so any code that changes the date must set both.
     */
    private TextView tvGrowthMonitoringDate;
    private LinearLayout llGrowth_Monitoring_Date, llGrowthMonitoringDetails;

    private ScrollView scroolView;

    /**
     * Created in init and used for every query and write; onDestroy hands it to
     * CommonUIUtility.clearData.
     */
    private DatabaseHelper dbUtilObj;

    // Animal Details.
    private Calendar dt_pop_GrowthMonitoringDt, dt_pop_BirthDate, dt_pop_RegDt, dt_pop_MilkRecordingDate, dt_pop_LastDryOffDate, dt_pop_GrowthDate, dt_pop_ParentageDate, dt_pop_TypingDate, dt_pop_PDDate, dt_pop_CalvingDt, dt_pop_StatusDt, dt_pop_InseminationDate, dt_pop_TagDate;

    /**
     * Raw column strings copied from the details row by populateGrowthMOnitorDetails; both reset
     * methods set every one of them back to "".
     */
    private String str_pop_AnimalTagId, str_pop_LocationName, str_pop_OwnerName, str_pop_SpeciesName, str_pop_GrowthMonitoringDt, str_pop_VillageID, str_pop_Length, str_pop_Girth, str_pop_Weight, str_pop_HamletID, str_pop_Gender, str_pop_BirthDt, str_pop_Status, str_pop_LastCalvingDt, str_pop_AnimalID, str_pop_RegDt, str_pop_MilkRecordingDate, str_pop_LastDryOffDate;


    /**
     * Filled by checkTagNumberStatus and read by checktagStatus, which requires valStatusDesc to
     * be non-null.
     */
    String valAnimaTagID, valStatusDesc, valStatusDt, valRegistration;

    String valF;
    /**
     * errorMessage is the field that FetchDetails and the save, update and delete steps write, and
     * that search, fnSave and fnUPDATE show in a dialog.
     */
    private String personnelID, mUsername, errorMessage = "";
    /**
     * Sent to the details fragment as its "isEditable" argument; search decides its final value.
     */
    private boolean isModifyOrNot = false;

    private ActionBar mActionBar;

    /**
     * Read only by onPrepareOptionsMenu, so each change must be followed by invalidateOptionsMenu
     * before the menu reflects it.
     */
    private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;

    /**
     * Replaced with a new instance on every FetchDetails, filled with the row's transaction dates,
     * then queried by search for whether the last growth entry can still be edited.
     */
    private MilkRecordingTransactionDates objTransactionDates = null;

    int textlength;

    /**
     * Set by WeightCalculate from the two text fields; SaveGrowthMonitoringDetails formats these
     * stored values, and fnUPDATE re-reads length and girth from the text but keeps Weight from
     * the last calculation.
     */
    double Weight;
    float length, girth;



    /**
     * Parsed status and registration dates, used only to build checktagStatus messages.
     */
    private Date valStatusDtDisplay, valRegistrationDtDisplay;

    GrowthMonitingDTO growthMonitingDTO;
    /**
     * Dates formatted dd-MM-yyyy for the details fragment; "" means no date was available.
     */
    String lastgrowthMonitoringDt = "", dob = "";
    /**
     * Latest growth monitoring date found by IsNewDateValid, parsed from dd-MM-yyyy.
     */
    Date dt_MaxGMDate;

    /**
     * ZXing scanner launcher created in bindView; its result comes back through onActivityResult.
     */
    private IntentIntegrator qrScan;
    private String str_pop_GrowthDate = "", str_pop_ParentageDate = "", str_pop_TypingDate = "", str_pop_PDDate = "", str_pop_CalvingDt = "";
    private String str_pop_StatusDt = "", str_pop_InseminationDate = "", str_pop_TagDate = "";

    /**
     * Result of the insert inside the update transaction; it decides both the commit and the
     * follow-up messages.
     */
    private boolean checkStatusEdit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must finish before the user can act, because every handler relies on the views and
        // dbUtilObj it sets up.
        init();
    }

    private void init() {
        /* Initialise the action bar */
        initActionbar();
        // The layout has to be set before bindView, since findViewById returns null for views that
        // are not in the content view yet.
        setContentView(R.layout.activity_pt_growthmonitoring);
        bindView(); // To bind or Initialise the views with ID
        initDatabaseHelper();
        // initValues puts today's date in the date view again; getBasicDetails then loads
        // personnelID, which the location, details and save queries all filter on.
        initValues();
        getBasicDetails();
    }

    /**
     * Initialization Of Actionbar.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Initialisation of Views.
     */

    private void bindView() {
        // The scanner may rotate with the device because the orientation lock is turned off here.
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);
        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        etLengthInInches = (EditText) findViewById(R.id.etLengthInInches);
        etGirthInInches = (EditText) findViewById(R.id.etGirthInInches);
        etWeightKg = (EditText) findViewById(R.id.etWeightKg);
        // Only the length watcher gets the "LengthInInches" key, which also lets it enable or
        // clear the girth field; the girth watcher with "" only recalculates weight.
        etLengthInInches.addTextChangedListener(new MyTextWatcher(etLengthInInches, "LengthInInches"));
        etGirthInInches.addTextChangedListener(new MyTextWatcher(etGirthInInches, ""));
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        tvGrowthMonitoringDate = (TextView) findViewById(R.id.tvGrowthMonitoringDate);
        llGrowth_Monitoring_Date = (LinearLayout) findViewById(R.id.llGrowth_Monitoring_Date);
        llGrowthMonitoringDetails = (LinearLayout) findViewById(R.id.llGrowthMonitoringDetails);
        scroolView = (ScrollView) findViewById(R.id.ScroolView);
        setCurrentDate();
        OnClickListner();
        registerForEditorAction();
    }

    /**
     * Set the current system date to
     * Growth Monitoring Date.
     */
    private void setCurrentDate() {
        // The same Calendar is both formatted into the text and stored as the tag, so the text and
        // the value that validations read start out equal.
        Calendar cldr = Calendar.getInstance();
        tvGrowthMonitoringDate.setText(
                DateUtility.getFormatedDate(cldr,
                        "dd-MM-yyyy"));
        tvGrowthMonitoringDate.setTag(cldr);
    }

    private void registerForEditorAction() {
        // The keyboard's search key starts the same flow as the search icon.
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(GrowthMonitoring.this);
                    searchButtonClick();
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;

            }
        });
    }

    /**
     * Initialising Database Helper object.
     */
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Loads the logged-in user's name and personnel ID
     * from the database.
     */
    private void getBasicDetails() {
        // For personnel ID.
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
                this, "currentUserName"))) {
            // With no saved user name, the helper's no-argument query supplies the row; the cursor
            // is read without moving it, so the helper has to return it already on a row.
            Cursor c = dbUtilObj.getBasicDetails();
            mUsername = c.getString(c.getColumnIndex("UserName"));
            personnelID = c.getString(c.getColumnIndex("personnelID"));
        } else {
            // With a saved user name, the row for that user supplies the name and personnel ID
            // that the later queries use.
            Cursor c = dbUtilObj.getBasicDetails(CommonFunctions
                    .getSavedStringData(this, "currentUserName"));
            mUsername = c.getString(c.getColumnIndex("UserName"));
            personnelID = c.getString(c.getColumnIndex("PersonnelID"));
        }
    }

    /**
     *  date Picker
     */
    private void onClickGrowthMonitoringDate() {
        // The picker writes the chosen date into the date view that the validations read.
        DateUtility.showDatePickerDialog(this,
                tvGrowthMonitoringDate);
    }

    /**
     * setting OnClick listener
     * to the component defined *
     */
    private void OnClickListner() {
        // Both views share one listener, which dispatches by view id.
        llGrowth_Monitoring_Date.setOnClickListener(click);
        ivSeachTagNumber.setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The keyboard is hidden before any click action so that dialogs and the fragment are
            // not covered.
            CommonFunctions.hideKeyboard(GrowthMonitoring.this);
            switch (id) {
                case R.id.ivSeachTagNumber:
                    searchButtonClick();
                    break;
                case R.id.llGrowth_Monitoring_Date:
                    onClickGrowthMonitoringDate();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; unknown items return false so the framework can handle
        // them.
        int id = item.getItemId();
        CommonFunctions.hideKeyboard(GrowthMonitoring.this);
        switch (id) {
            case R.id.action_save:
                onClickSaveButton();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_edit:
                onClickModifyButton();
                return true;
            case R.id.action_delete:
                onClickDeleteButton();
                return true;
            case R.id.action_reset:
                onClickResetButton();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility comes from the module privileges and enabled state from the flags, so an item
        // the user may not use stays hidden whatever its flag says.
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getGrowthmonitoring().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getGrowthmonitoring().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getGrowthmonitoring().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * Loads the last saved values into the form for editing: the date text comes from
     * lastgrowthMonitoringDt and the date tag from parsing str_pop_GrowthMonitoringDt. It leaves
     * Modify and Delete enabled and Save disabled, then applies the same female-calving and
     * male-age rules that search uses.
     */
    public void modifyDetails() {

        /*  For GRowthMonitoring Date*/
        if (!StringUtility.isNullString(lastgrowthMonitoringDt) && !DateUtility.isDefaultDate(lastgrowthMonitoringDt)) {
            tvGrowthMonitoringDate.setText(lastgrowthMonitoringDt);
            Calendar calGrowthMon = DateUtility.getCalendar(str_pop_GrowthMonitoringDt);
            tvGrowthMonitoringDate.setTag(calGrowthMon);
        }


        /*For Length,Girth And Weight and saving Button*/
        etLengthInInches.setText(str_pop_Length);
        etGirthInInches.setText(str_pop_Girth);
        etWeightKg.setText(str_pop_Weight);
        // Disabling the search icon keeps another search from replacing the animal whose values
        // are being edited.
        ivSeachTagNumber.setEnabled(false);
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;

        if (!StringUtility.isNullString(str_pop_Gender)) {
            if (str_pop_Gender.trim().equalsIgnoreCase("F")) {
                // A female with a real calving date still gets editable length and girth here,
                // with Modify and Delete enabled.
                if (!DateUtility.isDefaultDate(str_pop_CalvingDt)) {

                    etGirthInInches.setEnabled(true);
                    etLengthInInches.setEnabled(true);
                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;

                }
            } else if (str_pop_Gender.trim().equalsIgnoreCase("M")) {

                int RegDtMonth = DateUtility
                        .getMonthYearFormDate(str_pop_RegDt, "MM");
                int BirthMonth = DateUtility.getMonthYearFormDate(
                        str_pop_BirthDt, "MM");
                int RegDtYear = DateUtility.getMonthYearFormDate(
                        str_pop_RegDt, "yyyy");
                int BirthYear = DateUtility.getMonthYearFormDate(
                        str_pop_BirthDt, "yyyy");

                // Age in whole months from birth to registration, ignoring days. For example,
                // birth in month 11 of year Y and registration in month 2 of year Y+4 gives 2 - 11
                // + 4 * 12 = 39, which is over 36, so the details panel is hidden.
                int montDiff = RegDtMonth - BirthMonth + ((RegDtYear - BirthYear) * 12);
                if (montDiff > 36) {
                    isBtnSaveEnabled = false;
                    llGrowthMonitoringDetails.setVisibility(View.GONE);
                    etGirthInInches.setEnabled(true);
                    etLengthInInches.setEnabled(true);
                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;
                }
            }
        }

        // Calls onPrepareOptionsMenu again so the updated flags reach the menu.
        invalidateOptionsMenu();
    }

    /**
     * Populate the card view with the details
     * of the animal previous transactions.
     */
    private void fillLastGrowthMonitoringDetails(boolean isEditable, String villageName, String OwnerID, String SpeciesName, String GrowthMonitoringDt, String Length, String Girth, String Weight, String birthdate) {
        // Builds the details card from the fetched values. replace is used so that repeated
        // searches swap the card instead of stacking new ones, and the tag lets the reset methods
        // find it later.
        Fragment fragment = new GrowthMonitoring_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("village", villageName);
        args.putString("owner", OwnerID);
        args.putString("species", SpeciesName);
        args.putString("last_growthmonitoring_date", GrowthMonitoringDt);
        args.putString("length", Length);
        args.putString("girth", Girth);
        args.putString("weight", Weight);
        args.putString("birthdate", birthdate);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contentFrame, fragment, TAG_GROWTH_MONITORING);
        // commit is asynchronous, so the fragment appears after this method returns.
        fragmentTransaction.commit();
    }

    /**
     * Method invoked when the 'Search' button is clicked on
     * grwothmonitoring page.
     */
    private void searchButtonClick() {
        // The reset runs first so that values from the previous animal cannot leak into this
        // search. searchTagNumber then reports the chosen tag through onSelect, which calls
        // search.
        onClickResetBeforeSerach();
        invalidateOptionsMenu();
        CommonUIUtility.searchTagNumber(etTagNumber, GrowthMonitoring.this, Query.AnimalType.All, onSelect);
    }

    /**
     * This will search the entry from the db
     * for the transactions entry defined
     * with a tag number and display the details.
     */

    private void search() {
        errorMessage = "";
        // Each search starts from today's date; the errorMessage declared below is a local builder
        // that hides the field inside this method, while FetchDetails failures are read back
        // through this.errorMessage.
        setCurrentDate();
        StringBuilder errorMessage = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), errorMessage)) {
            ErrorHandler.showErrorDialog(this, errorMessage.toString());
            return;
        }
        // On a successful fetch the form opens for a new entry: Save is enabled, Modify is
        // disabled, and the rules below may narrow this.
        if (FetchDetails()) {
            llGrowthMonitoringDetails.setVisibility(View.VISIBLE);
            etLengthInInches.setEnabled(true);
            isBtnSaveEnabled = true;
            isBtnModifyEnabled = false;
            //For modification
            if (!StringUtility.isNullString(str_pop_GrowthMonitoringDt) && str_pop_GrowthMonitoringDt != null && !str_pop_GrowthMonitoringDt.equalsIgnoreCase("null")) {
                if (!DateUtility.isDefaultDate(str_pop_GrowthMonitoringDt) && str_pop_GrowthMonitoringDt != null && !str_pop_GrowthMonitoringDt.equalsIgnoreCase("null")) {
                    if (!StringUtility.isNullString(str_pop_GrowthMonitoringDt)) {
                        // The card shows the previous date as dd-MM-yyyy, taken from the Calendar
                        // parsed in populateGrowthMOnitorDetails.
                        lastgrowthMonitoringDt = DateUtility.getFormatedDate(dt_pop_GrowthMonitoringDt, "dd-MM-yyyy");
                        if (lastgrowthMonitoringDt.equalsIgnoreCase("01-01-0001")) {
                            isModifyOrNot = false;
                        }
                        isModifyOrNot = true;
                    }
                } else {
                    isModifyOrNot = false;
                }
            } else {
                isModifyOrNot = false;
            }
            // dob is only set when the birth date is present and not the default, so otherwise the
            // card gets "".
            if (!StringUtility.isNullString(str_pop_BirthDt) && !DateUtility.isDefaultDate(str_pop_BirthDt)) {
                dob = DateUtility.getFormatedDate(dt_pop_BirthDate, "dd-MM-yyyy");
                if (dob.equalsIgnoreCase("01-01-0001")) {
                    isModifyOrNot = false;
                }
            }
            // The transaction dates gathered from the row decide whether the latest growth entry
            // may still be changed; if not, the card is shown read-only.
            if (!objTransactionDates.isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_GrowthMonitoring)) {
                isModifyOrNot = false;
            }

            scroolView.setVisibility(View.VISIBLE);
            if (str_pop_Gender.trim().length() != 0) {
                if (str_pop_Gender.trim().equalsIgnoreCase("F")) {

                    // A female with any non-default last calving date is out of scope: the error
                    // is shown and the date, length, girth and all three actions are disabled.
                    if (!StringUtility.isNullString(str_pop_LastCalvingDt) && str_pop_LastCalvingDt != null
                            && !str_pop_LastCalvingDt.equalsIgnoreCase("null")) {
                        // Female that has already calved
                        if (!DateUtility.isDefaultDate(str_pop_LastCalvingDt)) {
                            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Growth Montoring for female upto first calving");
                            isBtnSaveEnabled = false;
                            llGrowth_Monitoring_Date.setEnabled(false);
                            tvGrowthMonitoringDate.setEnabled(false);
                            etGirthInInches.setEnabled(false);
                            etLengthInInches.setEnabled(false);
                            isBtnModifyEnabled = false;
                            isBtnDeleteEnabled = false;
                            isModifyOrNot = false;
                        }
                    }
                } else if (str_pop_Gender.trim().equalsIgnoreCase("M")) {
                    int RegDtMonth = DateUtility
                            .getMonthYearFormDate(str_pop_RegDt, "MM");
                    int BirthMonth = DateUtility.getMonthYearFormDate(
                            str_pop_BirthDt, "MM");
                    int RegDtYear = DateUtility.getMonthYearFormDate(
                            str_pop_RegDt, "yyyy");
                    int BirthYear = DateUtility.getMonthYearFormDate(
                            str_pop_BirthDt, "yyyy");

                    int montDiff = RegDtMonth - BirthMonth + ((RegDtYear - BirthYear) * 12);
                    // Males are accepted only up to 36 months between birth and registration,
                    // measured with the same month arithmetic as modifyDetails; older males get
                    // every input and action disabled.
                    if (montDiff > 36) {
                        ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Growth Monitoring for male upto 36 months of age");
                        isBtnSaveEnabled = false;
                        llGrowth_Monitoring_Date.setEnabled(false);
                        tvGrowthMonitoringDate.setEnabled(false);
                        etGirthInInches.setEnabled(false);
                        etLengthInInches.setEnabled(false);
                        isBtnModifyEnabled = false;
                        isBtnDeleteEnabled = false;
                        isModifyOrNot = false;
                    }
                }
            }
            llGrowthMonitoringDetails.setVisibility(View.VISIBLE);
            // The card is shown after every successful fetch, including blocked animals, which get
            // isModifyOrNot false.
            fillLastGrowthMonitoringDetails(isModifyOrNot, str_pop_LocationName, str_pop_OwnerName, str_pop_SpeciesName, lastgrowthMonitoringDt, str_pop_Length, str_pop_Girth, str_pop_Weight, dob);
            invalidateOptionsMenu();
        } else {
            // Shows the message that FetchDetails stored in the field.
            ErrorHandler.showErrorDialog(this, this.errorMessage);
        }
    }

    /**
     * Fetches the detail of the list
     * of entry for the tag number defined.
     */
    private boolean FetchDetails() {

        try {
            // Checks run in a fixed order: tag status, location, tag record, animal status, then
            // the details row. The first failure stores its message in this.errorMessage and
            // returns false; any exception returns false with a generic message.
            objTransactionDates = new MilkRecordingTransactionDates();
            String Text = etTagNumber.getText().toString().trim();

            StringBuilder errorMessage = new StringBuilder();
            /* Check the animal's tag status */
            Cursor csrAnimalTagStatus = dbUtilObj.checkForTagNumberStatus(etTagNumber.getText().toString() + "3");
            if (DatabaseHelper.checkCursor(csrAnimalTagStatus)) {
                // A true result means the tag's status blocks the transaction; the message built
                // in the local builder is copied to the field.
                if (Validations.checkTagStatus(csrAnimalTagStatus, errorMessage)) {
                    this.errorMessage = errorMessage.toString();
                    csrAnimalTagStatus.close();
                    return false;
                }
            }
            // The cursor is closed on the success path too, because checkCursor can reject a
            // cursor that is still non-null.
            if (csrAnimalTagStatus != null) {
                csrAnimalTagStatus.close();
            }

            // ValidateArea returns "not found", "tagchange", "false" or "true"; only "true" lets
            // the fetch go on.
            String valchecktagLocation = ValidateArea();
            if (valchecktagLocation.trim().equalsIgnoreCase("not found")) {
                this.errorMessage = ErrorHandler.getErrorMessage(1043);
                return false;
            } else if (valchecktagLocation.trim().equalsIgnoreCase("tagchange")) {
                this.errorMessage = "The animal tag has been changed with new tag.";
                return false;
            } else if (valchecktagLocation.trim().equalsIgnoreCase("false")) {
                this.errorMessage = ErrorHandler.getErrorMessage(1708);
                return false;
            }
            // CHECKING ANIMAL TAG
            if (!checkTagNumberStatus(Text)) {
                this.errorMessage = ErrorHandler.getErrorMessage(1043);
                return false;
            }
            // checktagStatus has already stored its message when it returns true.
            if (checktagStatus()) {
                return false;
            }
            // The details query is filtered by the logged-in personnel ID; if it returns no row,
            // the fetch still succeeds and the str_pop_ fields keep the "" values set by the
            // reset.
            Cursor c = dbUtilObj.getGrowthMonTEST_NEW(Text, personnelID);
            if (DatabaseHelper.checkCursor(c)) {
                // populateGrowthMOnitorDetails returns true whenever it finishes, so in practice
                // this branch only closes the cursor.
                if (!populateGrowthMOnitorDetails(c)) {
                    c.close();
                    return false;
                }
            }
            if (c != null) {
                c.close();
            }

        } catch (Exception ex) {
            // A missing column or a bad value anywhere above ends up here, for example
            // getColumnIndex returning -1 and getString then throwing.
            Log.e("Error", "Error", ex);
            this.errorMessage = "Unable to fetch the animal details";
            return false;
        }
        return true;
    }

    /**
     * Maps the helper's location answer, compared without case: null, "false" or "0" become
     * "false"; "not found" and "tagchange" pass through; any other value becomes "true".
     */
    private String ValidateArea() {
        boolean valFlag = false;
        String getValue;
        String valAnimaTagID = dbUtilObj.checkAnimalLocation_MR(
                etTagNumber.getText().toString().trim(), personnelID);
        if (valAnimaTagID != null) {
            if (valAnimaTagID.equalsIgnoreCase("not found")) {
                return "not found";
            } else if (valAnimaTagID.equalsIgnoreCase("tagchange")) {
                return "tagchange";
            } else if (valAnimaTagID.equalsIgnoreCase("false")
                    || valAnimaTagID.equalsIgnoreCase("0")) {
                valFlag = false;
            } else {
                valFlag = true;
            }

        }
        if (valFlag) {
            getValue = "true";
        } else {
            getValue = "false";
        }
        return getValue;
    }

    private boolean checkTagNumberStatus(String Text) {
        // The first row's AnimalTagID, StatusDesc, StatusDt and RegistrationDt go into the val
        // fields; the cursor is read without moving it, so the helper has to return it on a row.
        Cursor c = dbUtilObj.checkForTagNumberStatusTagID(Text);
        if (DatabaseHelper.checkCursor(c)) {
            valAnimaTagID = c
                    .getString(c
                            .getColumnIndex("AnimalTagID"));
            valStatusDesc = c.getString(c
                    .getColumnIndex("StatusDesc"));

            valStatusDt = c
                    .getString(c
                            .getColumnIndex("StatusDt"));
            valRegistration = c
                    .getString(c
                            .getColumnIndex("RegistrationDt"));

            valF = c
                    .getString(c
                            .getColumnIndex("'F'"));

            c.close();
            return true;
        }
        if (c != null) {
            c.close();
        }
        // On a miss the field gets code 1043; FetchDetails then sets the same code again.
        errorMessage = ErrorHandler.getErrorMessage(1043);
        return false;
    }

    private boolean checktagStatus() {
        // Returns true, with the message set, for the statuses TagChange, Died, Sold, Cull and
        // Moved, compared without case; any other status returns false. A null status throws, and
        // FetchDetails catches that.
        if (valStatusDesc.equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }
        // Status and registration dates are parsed only when present, so a status message can show
        // null when StatusDt is empty.
        if (!StringUtility.isNullString(valStatusDt)) {
            valStatusDtDisplay = DateUtility
                    .getDateFromString(valStatusDt);
        }
        if (!StringUtility.isNullString(valRegistration)) {
            valRegistrationDtDisplay = DateUtility
                    .getDateFromString(valRegistration);
        }
        if (valStatusDesc.equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        } else if (valStatusDesc.equalsIgnoreCase("Died")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + valStatusDtDisplay;

            return true;
        } else if (valStatusDesc.equalsIgnoreCase("Sold")) {
            // Only the Sold message formats the date as dd-MM-yyyy; the Died, Cull and Moved
            // messages append the Date's default string form.
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(valStatusDtDisplay, "dd-MM-yyyy");

            return true;
        } else if (valStatusDesc.equalsIgnoreCase("Cull")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + valStatusDtDisplay;
            return true;
        } else if (valStatusDesc.equalsIgnoreCase("Moved")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + valStatusDtDisplay;
            return true;
        }

        return false;
    }


    private boolean populateGrowthMOnitorDetails(Cursor c) {
        // Uses only the first row. Empty length, girth or weight become "0" so the form shows a
        // number. Each non-empty date is also parsed to a Calendar, and the transaction-type dates
        // are recorded in objTransactionDates. Gender, status and last calving date stay as plain
        // strings.
        c.moveToFirst();

        str_pop_AnimalTagId = c.getString(c.getColumnIndex("AnimalTagID"));
        str_pop_LocationName = c.getString(c.getColumnIndex("LocationName"));
        str_pop_OwnerName = c.getString(c.getColumnIndex("OwnerName"));
        str_pop_SpeciesName = c.getString(c.getColumnIndex("SpeciesName"));
        str_pop_GrowthMonitoringDt = c.getString(c.getColumnIndex("GrowthMonitoringDt"));
        if (!StringUtility.isNullString(str_pop_GrowthMonitoringDt)) {
            dt_pop_GrowthMonitoringDt = DateUtility.getCalendar(str_pop_GrowthMonitoringDt);
        }
        str_pop_VillageID = c.getString(c.getColumnIndex("VillageID"));
        str_pop_Length = c.getString(c.getColumnIndex("Length"));
        // Example: a NULL Length column gives "0", which modifyDetails later writes into the
        // length field.
        if (StringUtility.isNullString(str_pop_Length)) {
            str_pop_Length = "0";
        }
        str_pop_Girth = c.getString(c.getColumnIndex("Girth"));
        if (StringUtility.isNullString(str_pop_Girth)) {
            str_pop_Girth = "0";
        }
        str_pop_Weight = c.getString(c.getColumnIndex("Weight"));
        if (StringUtility.isNullString(str_pop_Weight)) {
            str_pop_Weight = "0";
        }
        str_pop_HamletID = c.getString(c.getColumnIndex("HamletID"));
        str_pop_Gender = c.getString(c.getColumnIndex("Gender"));
        str_pop_BirthDt = c.getString(c.getColumnIndex("BirthDt"));
        if (!StringUtility.isNullString(str_pop_BirthDt)) {
            dt_pop_BirthDate = DateUtility.getCalendar(str_pop_BirthDt);
        }
        str_pop_Status = c.getString(c.getColumnIndex("Status"));
        str_pop_LastCalvingDt = c.getString(c.getColumnIndex("LastCalvingDt"));

        str_pop_RegDt = c.getString(c.getColumnIndex("RegDt"));
        if (!StringUtility.isNullString(str_pop_RegDt)) {
            dt_pop_RegDt = DateUtility.getCalendar(str_pop_RegDt);
        }
        str_pop_MilkRecordingDate = c
                .getString(c.getColumnIndex("MilkRecordingDate"));
        if (!StringUtility.isNullString(str_pop_MilkRecordingDate)) {
            dt_pop_MilkRecordingDate = DateUtility
                    .getCalendar(str_pop_MilkRecordingDate);
            objTransactionDates.setDtLastMilkRecording(str_pop_MilkRecordingDate);
        }
        str_pop_LastDryOffDate = c.getString(c.getColumnIndex("LastDryOffDate"));
        if (!StringUtility.isNullString(str_pop_LastDryOffDate)) {
            dt_pop_LastDryOffDate = DateUtility
                    .getCalendar(str_pop_LastDryOffDate);
            objTransactionDates.setDtLastDryOff(str_pop_LastDryOffDate);
        }


        // GrowthDate, apart from GrowthMonitoringDt, is both recorded as the last growth
        // transaction and used later as the key that selects which record deleteGrowthMonitoring
        // removes.
        str_pop_GrowthDate = c.getString(c.getColumnIndex("GrowthDate"));
        if (!StringUtility.isNullString(str_pop_GrowthDate)) {
            dt_pop_GrowthDate = DateUtility
                    .getCalendar(str_pop_GrowthDate);
            objTransactionDates.setDtLastGrowthMonitoring(str_pop_GrowthDate);
        }


        str_pop_ParentageDate = c.getString(c.getColumnIndex("ParentageDate"));
        if (!StringUtility.isNullString(str_pop_ParentageDate)) {
            dt_pop_ParentageDate = DateUtility
                    .getCalendar(str_pop_ParentageDate);
            objTransactionDates.setDtLastParentage(str_pop_ParentageDate);
        }


        str_pop_TypingDate = c.getString(c.getColumnIndex("TypingDate"));
        if (!StringUtility.isNullString(str_pop_TypingDate)) {
            dt_pop_TypingDate = DateUtility
                    .getCalendar(str_pop_TypingDate);
            objTransactionDates.setDtLastTyping(str_pop_TypingDate);
        }
        str_pop_PDDate = c.getString(c.getColumnIndex("PDDate"));
        if (!StringUtility.isNullString(str_pop_PDDate)) {
            dt_pop_PDDate = DateUtility
                    .getCalendar(str_pop_PDDate);
            objTransactionDates.setDtLastPD(str_pop_PDDate);
        }
        str_pop_CalvingDt = c.getString(c.getColumnIndex("CalvingDt"));
        if (!StringUtility.isNullString(str_pop_CalvingDt)) {
            dt_pop_CalvingDt = DateUtility.getCalendar(str_pop_CalvingDt);
            // The calving, status, insemination and tag dates are read from the cursor a second
            // time for the transaction dates; the value is the same string stored just above.
            objTransactionDates.setDtLastCalving(c.getString(c.getColumnIndex("CalvingDt")));
        }
        str_pop_StatusDt = c.getString(c.getColumnIndex("StatusDt"));
        if (!StringUtility.isNullString(str_pop_StatusDt)) {
            dt_pop_StatusDt = DateUtility.getCalendar(str_pop_StatusDt);
            objTransactionDates.setDtLastMovement(c.getString(c.getColumnIndex("StatusDt")));
        }

        str_pop_InseminationDate = c.getString(c.getColumnIndex("InseminationDate"));
        if (!StringUtility.isNullString(str_pop_InseminationDate)) {
            dt_pop_InseminationDate = DateUtility
                    .getCalendar(str_pop_InseminationDate);
            objTransactionDates.setDtLastInsemination(c.getString(c.getColumnIndex("InseminationDate")));
        }

        str_pop_TagDate = c.getString(c.getColumnIndex("TagDate"));
        if (!StringUtility.isNullString(str_pop_TagDate)) {
            dt_pop_TagDate = DateUtility.getCalendar(str_pop_TagDate);
            objTransactionDates.setDtLastEarTagChange(c.getString(c.getColumnIndex("TagDate")));
        }
        return true;
    }

    /**
     * Callback from the shared tag search: it puts the chosen tag in the field and then runs the
     * search, which reads the tag from that field.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String tagnumber) {
            etTagNumber.setText(tagnumber);
            search();
        }
    };

    /**
     *
     *Calculate the weight of the animal
     *according to its length and girth
     *defined by the user (girth * girth * length / 660).
     */


    private void WeightCalculate() {
        // Estimates weight as girth squared times length divided by 660. For example, girth 60 and
        // length 55 give 3600 * 55 / 660 = 300, shown as "300"; girth 50 and length 40 give 100000
        // / 660 = 151.5151..., shown as "151.52". If either field is empty or not a number,
        // parsing throws and the catch leaves both the weight field and Weight unchanged.
        try {
            length = Float.parseFloat(etLengthInInches.getText().toString());
            girth = Float.parseFloat(etGirthInInches.getText().toString());
            Weight = ((girth * girth) * length) / 660;
            if (!etLengthInInches.getText().toString().equals("") && !etGirthInInches.getText().toString().equals("")) {
                etWeightKg.setText(new DecimalFormat("##.##").format(Weight));
            }
        } catch (Exception e) {

        }
    }


    /***
     * TextWatcher on Length and Girth EditText
     */
    private class MyTextWatcher implements TextWatcher {


        /**
         * The field this watcher listens to, and a key: "LengthInInches" marks the length field,
         * and any other value only recalculates weight.
         */
        private EditText editText;
        private String isCheckEditTxt;


        private MyTextWatcher(EditText editText, String isCheckEditTxt) {
            this.editText = editText;
            this.isCheckEditTxt = isCheckEditTxt;


        }


        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }


        /**
         * Runs on every keystroke in length or girth. Emptying the length disables girth and
         * clears girth and weight. A non-empty watched field recalculates the weight, and an empty
         * one clears it.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (isCheckEditTxt.equalsIgnoreCase("LengthInInches")) {

                String value = etLengthInInches.getText().toString().trim();
                if (value.length() > 0) {
                    etGirthInInches.setEnabled(true);
                } else {

                    etGirthInInches.setEnabled(false);
                    // Clearing the girth text fires the girth watcher as well, which clears the
                    // weight field again through its own empty branch.
                    etGirthInInches.setText("");
                    etWeightKg.setText("");
                }
            }

            // textlength is shared by both watchers and only holds the length of the field that
            // changed last.
            textlength = editText.getText().length();
            if (textlength > 0) {
                WeightCalculate();
            } else {
                etWeightKg.setText("");
            }
        }

    }

    /**
     * Method to reset the UI to
     * normal default view.
     */
    private void onClickResetButton() {
        // Full reset, used by the Reset menu item and after every save, update and delete. It
        // clears the tag field, every fetched value and the action flags, and removes the details
        // card. Only the date text is cleared; the Calendar in its tag is kept.
        etTagNumber.setText("");
        etLengthInInches.setText("");
        etGirthInInches.setText("");
        etWeightKg.setText("");
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        tvGrowthMonitoringDate.setText("");
        llGrowthMonitoringDetails.setVisibility(View.GONE);
        scroolView.setVisibility(View.GONE);
        valAnimaTagID = "";
        valStatusDesc = "";
        valStatusDt = "";
        valRegistration = "";
        valStatusDtDisplay = null;
        valRegistrationDtDisplay = null;
        dt_pop_GrowthMonitoringDt = null;
        dt_pop_BirthDate = null;
        dt_pop_RegDt = null;
        dt_pop_MilkRecordingDate = null;
        dt_pop_LastDryOffDate = null;
        dt_pop_GrowthDate = null;
        dt_pop_ParentageDate = null;
        dt_pop_TypingDate = null;
        dt_pop_PDDate = null;
        dt_pop_CalvingDt = null;
        dt_pop_StatusDt = null;
        dt_pop_InseminationDate = null;
        dt_pop_TagDate = null;
        valF = "";
        isModifyOrNot = false;
        str_pop_AnimalTagId = "";
        str_pop_LocationName = "";
        str_pop_OwnerName = "";
        str_pop_SpeciesName = "";
        str_pop_GrowthMonitoringDt = "";
        str_pop_VillageID = "";
        str_pop_Length = "";
        str_pop_Girth = "";
        str_pop_Weight = "";
        str_pop_HamletID = "";
        str_pop_Gender = "";
        str_pop_BirthDt = "";
        str_pop_Status = "";
        str_pop_LastCalvingDt = "";
        str_pop_AnimalID = "";
        str_pop_RegDt = "";
        str_pop_MilkRecordingDate = "";
        str_pop_LastDryOffDate = "";
        str_pop_GrowthDate = "";
        str_pop_ParentageDate = "";
        str_pop_TypingDate = "";
        str_pop_PDDate = "";
        str_pop_CalvingDt = "";
        str_pop_StatusDt = "";
        str_pop_InseminationDate = "";
        str_pop_TagDate = "";
        errorMessage = "";
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        lastgrowthMonitoringDt = "";
        dob = "";

        // The removal is committed even when no card exists, which leaves an empty transaction.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment milk_recording_fragment = (Fragment) fm
                .findFragmentByTag(TAG_GROWTH_MONITORING);
        if (milk_recording_fragment != null) {
            transaction.remove(milk_recording_fragment);
        }
        transaction.commit();

        invalidateOptionsMenu();
    }

    /**
     *  Method to reset the UI data before the
     *  search button is clicked.
     */
    private void onClickResetBeforeSerach() {
        // Same as onClickResetButton except that the tag number text is kept, because the search
        // that follows reads it from the field.
        etLengthInInches.setText("");
        etGirthInInches.setText("");
        etWeightKg.setText("");
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        tvGrowthMonitoringDate.setText("");
        llGrowthMonitoringDetails.setVisibility(View.GONE);
        scroolView.setVisibility(View.GONE);
        valAnimaTagID = "";
        valStatusDesc = "";
        valStatusDt = "";
        valRegistration = "";
        valStatusDtDisplay = null;
        valRegistrationDtDisplay = null;
        dt_pop_GrowthMonitoringDt = null;
        dt_pop_BirthDate = null;
        dt_pop_RegDt = null;
        dt_pop_MilkRecordingDate = null;
        dt_pop_LastDryOffDate = null;
        dt_pop_GrowthDate = null;
        dt_pop_ParentageDate = null;
        dt_pop_TypingDate = null;
        dt_pop_PDDate = null;
        dt_pop_CalvingDt = null;
        dt_pop_StatusDt = null;
        dt_pop_InseminationDate = null;
        dt_pop_TagDate = null;
        valF = "";
        isModifyOrNot = false;
        str_pop_AnimalTagId = "";
        str_pop_LocationName = "";
        str_pop_OwnerName = "";
        str_pop_SpeciesName = "";
        str_pop_GrowthMonitoringDt = "";
        str_pop_VillageID = "";
        str_pop_Length = "";
        str_pop_Girth = "";
        str_pop_Weight = "";
        str_pop_HamletID = "";
        str_pop_Gender = "";
        str_pop_BirthDt = "";
        str_pop_Status = "";
        str_pop_LastCalvingDt = "";
        str_pop_AnimalID = "";
        str_pop_RegDt = "";
        str_pop_MilkRecordingDate = "";
        str_pop_LastDryOffDate = "";
        str_pop_GrowthDate = "";
        str_pop_ParentageDate = "";
        str_pop_TypingDate = "";
        str_pop_PDDate = "";
        str_pop_CalvingDt = "";
        str_pop_StatusDt = "";
        str_pop_InseminationDate = "";
        str_pop_TagDate = "";
        errorMessage = "";
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        lastgrowthMonitoringDt = "";
        dob = "";

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment milk_recording_fragment = (Fragment) fm
                .findFragmentByTag(TAG_GROWTH_MONITORING);
        if (milk_recording_fragment != null) {
            transaction.remove(milk_recording_fragment);
        }
        transaction.commit();

        invalidateOptionsMenu();
    }

    /**
     * Method to handle the functionality
     * once the 'Save' button is clicked on
     * the menu bar on activity.
     */
    private void onClickSaveButton() {
        DateUtility.getMonthYearFormDate(str_pop_RegDt, "MM");
        DateUtility.getMonthYearFormDate(str_pop_BirthDt, "MM");
        DateUtility.getMonthYearFormDate(str_pop_RegDt, "yyyy");
        DateUtility.getMonthYearFormDate(str_pop_BirthDt, "yyyy");


        // Save checks run in this order: tag present, all three measurements present, date not in
        // the future, length above zero, date on or after the last growth date, not the same day
        // as the last growth date, not before registration, girth above zero, and girth greater
        // than length. The first failure shows its message and stops.
        if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {

            ErrorHandler.showErrorDialog(GrowthMonitoring.this,
                    "Enter Tag Number First");
            etTagNumber.setFocusable(true);
            return;
        }
        if (StringUtility.isNullString(etLengthInInches.getText().toString().trim())
                || StringUtility.isNullString(etGirthInInches.getText().toString().trim()) || StringUtility.isNullString(etWeightKg.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "All Fields marked with (*) are Mandatory");

        } else {

            // The difference is taken between today and the chosen date's Calendar tag, ignoring
            // time of day; a negative result is treated as a future date and rejected.
            long annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvGrowthMonitoringDate.getTag());

            if (annotherday < 0) {
                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Date of growth monitoring should not be greater than current date");
                return;
            }
            if (Float.parseFloat(etLengthInInches.getText().toString()) <= 0) {

                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Length should be greater than 0");
                // A bad length also clears girth, since girth depends on length through the
                // watcher.
                etLengthInInches.setText("");
                etGirthInInches.setText("");
                etLengthInInches.setFocusable(true);
                return;
            }
            // Growth monitoring date must not precede the last growth monitoring date
            annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvGrowthMonitoringDate.getTag(),
                    dt_pop_GrowthMonitoringDt);
            if (annotherday < 0) {
                ErrorHandler.showErrorDialog(
                        GrowthMonitoring.this,
                        "Growth monitoring date cannot be less than last growth monitoring date");
                return;
            }

            annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvGrowthMonitoringDate.getTag(),
                    dt_pop_GrowthMonitoringDt);
            // A difference of 0 means the chosen day is the same calendar day as the last growth
            // entry.
            if (annotherday == 0) {
                ErrorHandler.showErrorDialog(
                        GrowthMonitoring.this,
                        "Growth monitoring cannot be done twice on the same day");
                return;
            }
            // Growth monitoring date must not precede the registration date
            annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvGrowthMonitoringDate.getTag(),
                    dt_pop_RegDt);
            if (annotherday < 0) {
                ErrorHandler.showErrorDialog(
                        GrowthMonitoring.this,
                        "Growth monitoring date cannot be less than animal registration date");
                return;
            }

            if (Float.parseFloat(etGirthInInches.getText().toString()) <= 0) {

                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Girth should be greater than 0");
                etGirthInInches.setText("");
                etGirthInInches.setFocusable(true);
                return;
            }
            // Girth must be strictly greater than length; for example, length 40 with girth 40 is
            // rejected.
            if (Float.parseFloat(etGirthInInches.getText().toString()) <= Float.parseFloat(etLengthInInches.getText().toString())) {
                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Girth should be greater than length");
                return;
            }


            // Nothing is written until the user confirms with Yes in the dialog.
            showSaveConfirmDialog();
        }
    }


    /**
     * Asks the confirmation dialog to user, when user
     * Click Save button.
     */
    private void showSaveConfirmDialog() {
        // The dialog cannot be cancelled, so the user must choose Yes or No; only Yes calls
        // fnSave.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "All the validations has been done. Do you want to save the transaction?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                fnSave();
                            }
                        })
                .setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    private void initValues() {
        // The date view gets today's date both as text and as its Calendar tag, which validations
        // read.
        Calendar mcurrentTime = Calendar.getInstance();
        tvGrowthMonitoringDate.setTag(mcurrentTime);
        tvGrowthMonitoringDate.setText(DateUtility.getFormatedDate(mcurrentTime,
                "dd-MM-yyyy"));
    }
//For Modification

    private void onClickModifyButton() {
        // Uses the same checks as Save except the last-growth-date and same-day checks, since the
        // edited entry replaces the last one; IsNewDateValid in update mode checks the date
        // against the database later.
        if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this,
                    "Enter Tag Number First");
            etTagNumber.setFocusable(true);
            return;
        }
        if (StringUtility.isNullString(etLengthInInches.getText().toString().trim()) || StringUtility.isNullString(etGirthInInches.getText().toString().trim()) || StringUtility.isNullString(etWeightKg.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "All Fields marked with (*) are Mandatory");

        } else {

            long annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvGrowthMonitoringDate.getTag());

            if (annotherday < 0) {
                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Date of growth monitoring should not be greater than current date");
                return;
            }
            if (Float.parseFloat(etLengthInInches.getText().toString()) <= 0) {

                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Length should be greater than 0");
                etLengthInInches.setText("");
                etGirthInInches.setText("");
                etLengthInInches.setFocusable(true);
                return;
            }
            annotherday = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvGrowthMonitoringDate.getTag(),
                    dt_pop_RegDt);
            if (annotherday < 0) {
                ErrorHandler.showErrorDialog(
                        GrowthMonitoring.this,
                        "Growth monitoring date cannot be less than animal registration date");
                return;
            }
            if (Float.parseFloat(etGirthInInches.getText().toString()) <= 0) {

                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Girth should be greater than 0");
                etGirthInInches.setText("");
                etGirthInInches.setFocusable(true);
                return;
            }
            if (Float.parseFloat(etGirthInInches.getText().toString()) <= Float.parseFloat(etLengthInInches.getText().toString())) {

                ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Girth should be greater than length");
                return;
            }
            showModifyConfirmDialog();
        }
    }


    /**
     * Delete asks for all three measurements, which in practice means a record must have been
     * loaded into the form.
     */
    private void onClickDeleteButton() {
        if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this,
                    "Enter Tag Number First");
            etTagNumber.setFocusable(true);
            return;
        }
        if (StringUtility.isNullString(etLengthInInches.getText().toString().trim()) || StringUtility.isNullString(etGirthInInches.getText().toString().trim()) || StringUtility.isNullString(etWeightKg.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "All Fields marked with (*) are Mandatory");

        } else {
            showDeleteConfirmDialogDialog();

        }
    }

    private void showDeleteConfirmDialogDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "Are you sure to delete the Item,It will delete data permanently?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The dialog is closed before the delete starts, so its result
                                // dialog is not stacked on top of it.
                                dialog.dismiss();
                                fnDelete();
                            }
                        })
                .setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows whether the delete worked; either way the screen is fully reset.
     */
    private void fnDelete() {
        if (deleteGrowthMonitoringDetails()) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Record delete sucessfully");
            onClickResetButton();
        } else {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, "Record not deleted.");
            onClickResetButton();
        }
    }

    private boolean deleteGrowthMonitoringDetails() {
        // The delete only goes ahead when health_get_checkdamid_synch returns a row for the tag;
        // otherwise the method returns false and nothing is written.
        dbUtilObj.getDamandSireID(etTagNumber.getText().toString().trim());
        Cursor csrDamDetails = dbUtilObj.health_get_checkdamid_synch(etTagNumber.getText().toString().trim());

        if (csrDamDetails != null && csrDamDetails.getCount() > 0) {
            csrDamDetails.moveToFirst();
            csrDamDetails.getString(0);
            // The record is chosen by tag, personnel ID and str_pop_GrowthDate. The two rows of
            // arr go into the first delete message (flag true), and a second delete message is
            // queued without them (flag false).
            String[][] arr = dbUtilObj.deleteGrowthMonitoring(etTagNumber.getText().toString().trim(), personnelID, str_pop_GrowthDate);
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
            new GenerateMessage("DEL_GrowthMonitoring", etTagNumber.getText().toString().trim(), arr[0], arr[1], true, this).execute();
            new GenerateMessage("DEL_GrowthMonitoring", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
            errorMessage = ErrorHandler.getErrorMessage(3002);
            return true;
        }
        return false;
    }


    /*For Modification*/
    private void showModifyConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                "All the validations has been done. Do you want to save the transaction?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                                fnUPDATE();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        builder.show();
    }

    /**
     * Length and girth are parsed again from the text before the update; Weight keeps the value
     * from the last recalculation. Success and failure both show errorMessage and reset the
     * screen.
     */
    private void fnUPDATE() {
        length = Float.parseFloat(etLengthInInches.getText().toString().trim());
        girth = Float.parseFloat(etGirthInInches.getText().toString().trim());
        if (UpdateGrowthMonitoringDetails()) {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, errorMessage);
            onClickResetButton();
        } else {
            ErrorHandler.showErrorDialog(GrowthMonitoring.this, errorMessage);
            onClickResetButton();
        }
    }


    /**
     * An update first checks the new date against the database in mode "U", then replaces the
     * current record with a new one inside one transaction, and queues messages only after a
     * successful commit.
     */
    private boolean UpdateGrowthMonitoringDetails() {
        String newgrowthmonitoringdate = DateUtility.getFormatedDate((Calendar) tvGrowthMonitoringDate.getTag(),
                "yyyy-MM-dd HH:mm:ss.SSS");
        if (!IsNewDateValid(newgrowthmonitoringdate, "U", true)) {
            return false;
        }

        String tempDamID = dbUtilObj.getDamandSireID(etTagNumber.getText().toString().trim());

        Calendar current = Calendar.getInstance();
        Calendar gmdate = (Calendar) tvGrowthMonitoringDate.getTag();

        // The chosen day gets the current time of day before it is stored. For example, a chosen
        // day edited at 14:22:10.123 is stored as that day at 14:22:10.123. This changes the tag's
        // own Calendar, not a copy of it.
        gmdate.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
        gmdate.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
        gmdate.set(Calendar.SECOND, current.get(Calendar.SECOND));
        gmdate.set(Calendar.MILLISECOND, current.get(Calendar.MILLISECOND));
        String formateddate = DateUtility.getFormatedDate(gmdate, "yyyy-MM-dd HH:mm:ss.SSS");

        // Update is done as delete plus insert, in one transaction. The existing record picked by
        // str_pop_GrowthDate is removed first, then a new one is inserted with the edited values; a
        // failed insert keeps the existing record and queues no message.
        SQLiteDatabase db = dbUtilObj.openWritable();
        db.beginTransaction();
        // arr holds the data of the deleted record, which the delete messages need after the
        // commit.
        String[][] arr = dbUtilObj.deleteGrowthMonitoring(etTagNumber.getText().toString().trim(), personnelID, str_pop_GrowthDate);

        growthMonitingDTO = new GrowthMonitingDTO();
        growthMonitingDTO.setAnimalTagID(etTagNumber.getText().toString().trim());
        growthMonitingDTO.setGrowthMonDate(formateddate);
        // "##.##" keeps at most two decimals and drops trailing zeros, so 42.5 is stored as "42.5"
        // and 40 as "40".
        growthMonitingDTO.setLength(StringUtility.isNullString(String.valueOf(length)) ? "" : new DecimalFormat("##.##").format(length));
        growthMonitingDTO.setGirth(StringUtility.isNullString(String.valueOf(girth)) ? "" : new DecimalFormat("##.##").format(girth));
        growthMonitingDTO.setWeight(StringUtility.isNullString(String.valueOf(Weight)) ? "" : new DecimalFormat("##.##").format(Weight));
        growthMonitingDTO.setPersonalID(personnelID);
        growthMonitingDTO.setCreateDate(DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS"));
        growthMonitingDTO.setVillageEID(str_pop_VillageID);
        growthMonitingDTO.setHamletID(str_pop_HamletID);
        growthMonitingDTO.setCreatedBY(personnelID);
        growthMonitingDTO.setModifyBY(personnelID);
        growthMonitingDTO.setBofcreatedBY(personnelID);
        growthMonitingDTO.setBofmodifeDBY(personnelID);
        growthMonitingDTO.setBofmodifeDBY(personnelID);
        growthMonitingDTO.setAnimalID(tempDamID);
        checkStatusEdit = dbUtilObj.insertGrowthMonitoring(growthMonitingDTO);
        if (checkStatusEdit) {
            db.setTransactionSuccessful();
        }
        // Ending the transaction without marking it successful rolls back the delete above as
        // well.
        db.endTransaction();
        if (checkStatusEdit) {
            // After a commit: the animal's last transaction date is moved to the new timestamp,
            // and three messages are queued in order: the delete with its data, the delete without
            // data, then the insert.
            dbUtilObj.updateLastTransactionDate(formateddate, tempDamID);


            new GenerateMessage("DEL_GrowthMonitoring", etTagNumber.getText().toString().trim(), arr[0], arr[1], true, this).execute();
            new GenerateMessage("DEL_GrowthMonitoring", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
            new GenerateMessage("INST_GrowthMonitoring", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
            errorMessage = ErrorHandler.getErrorMessage(3002);
        } else {
            errorMessage = "Error In Edit Growth Monitoring";
        }
        return checkStatusEdit;
    }


    /**
     * Shows the result of the save; in both cases the screen is fully reset afterwards.
     */
    private void fnSave() {

        if (!SaveGrowthMonitoringDetails()) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            onClickResetButton();
        } else {
            ErrorHandler.showErrorDialog(this, "Record save sucessfully");
            onClickResetButton();
        }
    }

    /**
     * Inserts a new entry in mode "I" after IsNewDateValid accepts the date. The timestamp is the
     * chosen Calendar exactly as it is, without the time-of-day copy that the update does. The
     * animal's last transaction date is then updated and an insert message is queued.
     */
    private boolean SaveGrowthMonitoringDetails() {

        Calendar gmdate = (Calendar) tvGrowthMonitoringDate.getTag();

        if (!IsNewDateValid(DateUtility.getFormatedDate(gmdate, "yyyy-MM-dd HH:mm:ss.SSS"), "I", false)) {
            return false;
        }

        String tempDamID = dbUtilObj.getDamandSireID(etTagNumber.getText().toString().trim());
        growthMonitingDTO = new GrowthMonitingDTO();
        growthMonitingDTO.setAnimalTagID(etTagNumber.getText().toString().trim());
        growthMonitingDTO.setGrowthMonDate(DateUtility.getFormatedDate(gmdate, "yyyy-MM-dd HH:mm:ss.SSS"));
        // Length, girth and Weight come from the last WeightCalculate run, formatted with up to
        // two decimals.
        growthMonitingDTO.setLength(StringUtility.isNullString(String.valueOf(length)) ? "" : new DecimalFormat("##.##").format(length));
        growthMonitingDTO.setGirth(StringUtility.isNullString(String.valueOf(girth)) ? "" : new DecimalFormat("##.##").format(girth));
        growthMonitingDTO.setWeight(StringUtility.isNullString(String.valueOf(Weight)) ? "" : new DecimalFormat("##.##").format(Weight));
        growthMonitingDTO.setPersonalID(personnelID);
        growthMonitingDTO.setCreateDate(DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS"));
        growthMonitingDTO.setVillageEID(str_pop_VillageID);
        growthMonitingDTO.setHamletID(str_pop_HamletID);
        growthMonitingDTO.setCreatedBY(personnelID);
        growthMonitingDTO.setModifyBY(personnelID);
        growthMonitingDTO.setBofcreatedBY(personnelID);
        growthMonitingDTO.setBofmodifeDBY(personnelID);
        growthMonitingDTO.setAnimalID(tempDamID);
        boolean isStatus = dbUtilObj.insertGrowthMonitoring(growthMonitingDTO);
        dbUtilObj.updateLastTransactionDate(
                DateUtility.getFormatedDate(gmdate,
                        "yyyy-MM-dd HH:mm:ss.SSS"), tempDamID);


        new GenerateMessage("INST_GrowthMonitoring", etTagNumber.getText().toString().trim(), null, null, false, this).execute();

        if (!isStatus) {
            errorMessage = "ErrorCode In INST_GrowthMonitoring";
            return false;
        } else {
            errorMessage = ErrorHandler.getErrorMessage(3002);
        }

        return true;
    }

    // Validate Date.
    private boolean IsNewDateValid(String newgrowthmonitoringdate, String mode, boolean isUpdate) {
        // The helper returns the tag's latest growth date as MaxGMDate and, in insert mode, a
        // Count column used below.
        Cursor c = dbUtilObj.isNewGrowthMonitoringDateValid(etTagNumber.getText()
                .toString().trim(), newgrowthmonitoringdate, mode);
        try {
        // No usable row means there is nothing to compare against, so the date is accepted.
        if (!DatabaseHelper.checkCursor(c)) {
            return true;
        }
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            String maxdt = c.getString(c.getColumnIndex("MaxGMDate"));
            if (StringUtility.isNullString(maxdt)) {
                return true;
            } else {
                // Both dates are parsed as dd-MM-yyyy: the stored maximum and the date view's
                // text, not its tag. A parse failure gives null, and the comparisons below then
                // throw.
                dt_MaxGMDate = convertStringToDate(maxdt);
                Date newdate = convertStringToDate(tvGrowthMonitoringDate.getText().toString().trim());
                if (isUpdate) {
                    if (mode.equalsIgnoreCase("I") || mode.equalsIgnoreCase("u")) {
                        // The same-day check below only triggers in insert mode, whether or not
                        // isUpdate is set; a new date equal to the maximum gets code 2024.
                        if (mode.equalsIgnoreCase("i") && newdate.equals(dt_MaxGMDate)) {
                            errorMessage = ErrorHandler.getErrorMessage(2024);
                            return false;
                        }
                    }
                } else {
                    if (mode.equalsIgnoreCase("i") && newdate.equals(dt_MaxGMDate)) {
                        errorMessage = ErrorHandler.getErrorMessage(2024);
                        return false;
                    }
                }
                if (mode.equalsIgnoreCase("I")) {
                    // In insert mode the earlier-date check only applies when Count is neither 0
                    // nor 1. For example, Count 3 with a new date the day before the maximum gets
                    // code 2023, while Count 1 with the same dates is accepted.
                    String temp = c.getString(c.getColumnIndex("Count"));
                    int count = !StringUtility.isNullString(temp) ? Integer.parseInt(temp) : 0;
                    if (count != 1 && count != 0) {
                        if (newdate.before(dt_MaxGMDate)) {
                            errorMessage = ErrorHandler.getErrorMessage(2023);
                            return false;
                        }
                    }
                    return true;
                } else {
                    // Update mode requires the new date to be strictly after the maximum, so a
                    // date equal to it also gets code 2023.
                    if (!newdate.after(dt_MaxGMDate)) {
                        errorMessage = ErrorHandler.getErrorMessage(2023);
                        return false;
                    }
                }
            }
        }
        return true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private Date convertStringToDate(String date) {
        // Locale.ENGLISH keeps parsing the same on every device locale; a bad string is logged and
        // null is returned.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date result = null;
        try {
            result = df.parse(date);
        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }
        return result;
    }

    private void ResetBeforeSearch() {
        // A lighter reset: it clears the tag, the measurements, the date text, the DTO and the
        // action flags, but it leaves the fetched str_pop_ values and the details card in place.
        etTagNumber.setText("");
        etLengthInInches.setText("");
        etWeightKg.setText("");
        etGirthInInches.setText("");
        llGrowthMonitoringDetails.setVisibility(View.GONE);
        tvGrowthMonitoringDate.setText("");
        growthMonitingDTO = null;
        etTagNumber.setFocusable(true);
        ivSeachTagNumber.setEnabled(true);
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        invalidateOptionsMenu();
    }


    /**
     * Starts the ZXing scanner; the result arrives in onActivityResult. If the launch fails, the
     * tag field is cleared.
     */
    public void onClickBarcodeScanner(View v) {
        CommonFunctions.hideKeyboard(GrowthMonitoring.this);
        try {
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // parseActivityResult returns null for results that are not from the scanner, which
            // are ignored. A cancelled scan has null contents and clears the tag. A scanned value
            // only fills the field and does not start a search.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (result.getContents() == null)
                    etTagNumber.setText("");
                else {
                    etTagNumber.setText(result.getContents().toString());
                }
            }
        } catch (Exception e) {
            etTagNumber.setText("");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears shared data through the database helper before the superclass finishes destroying
        // the activity.
        CommonUIUtility c = new CommonUIUtility(this);
        c.clearData(dbUtilObj);
        super.onDestroy();
    }


}
