/*
 * Lets a user look up a female animal by tag number, check it against the local database, and then
 * record, modify or delete an elite or unelite declaration that is queued for sync. Picking a tag
 * from the search list runs search(), which calls FetchDetails(). That chain of checks fills many
 * string fields and, on success, shows up to three fragments with animal, lactation and
 * last-declaration data. Save, modify and delete read those fields, above all DamID, the stored
 * dates and the Calendar kept in the date view's tag, so they only make sense after a successful
 * search. Each of them first checks that the tag field still matches the searched tag. Menu items
 * are enabled through three flags that search() and modify_delete_Details() set, and reset()
 * clears every field, flag and fragment before each search and after each finished save or modify.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the state of one searched animal at a time in plain fields rather than in a model object.
 * The populate methods fill these fields from database cursors, and the validation, save, modify
 * and delete paths read them back. reset() sets them back to "" or null, so a failed or new search
 * never works on the previous animal's values.
 */
public class Elite_Animal_Identification_Activity extends Activity {
    private LinearLayout llDate_of_Declaration, llDetails, llModifyDelete;
    private RelativeLayout ll_EliteFemale;
    private TextView tvDate_of_Declaration;
    private ImageView ivSeachTagNumber;

    private EditText et_tagNumber, etRemarks;
    private IntentIntegrator qrScan;
    private ActionBar mActionBar;
    /**
     * Health status and remarks of the last elite record, taken as-is from populateLastEliteFlg;
     * modify_delete_Details copies them into the radio group and remarks box.
     */
    private String HealthStatus,Remarks;
    private DatabaseHelper dbUtilObj;
    private Switch sw_yes_no;
    private RadioGroup rdoHealthStatus;
    private RadioButton rdoHealthStatusFit, rdoHealthStatusUnfit;

    private ScrollView scroolview;
    /**
     * Read by onPrepareOptionsMenu to enable the save, edit and delete items. search() turns on
     * save only, modify_delete_Details() turns on edit and delete and turns off save, and reset()
     * turns all three off.
     */
    private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,isBtnDeleteEnabled = false;
    /**
     * errorMessage carries the reason from a failing check back to the caller that shows the
     * dialog. switch_value mirrors sw_yes_no: "1" for elite and "0" for unelite, and it is the
     * value written to the database.
     */
    private String errorMessage = "", switch_value="1";
    /**
     * Filled once in getBasicDetails; personnelID is passed to the area, owner, lactation and
     * write queries.
     */
    private String mUsername, personnelID;
    /**
     * Parsed from fromDate and toDate in search(); each stays null when its string is empty or a
     * default date, and search() then passes "" to the modify fragment.
     */
    private Calendar fromDateCal, todateCal;


    // Fragment tags
    private static final String TAG_ANIMAL_DETAILS = "fragmentAnimalDetails";
    /**
     * The tags let reset() find these fragments with findFragmentByTag and remove them, and let
     * each fill method replace the one already shown.
     */
    private static final String TAG_DETAILS = "fragmentDetails";
    private static final String TAG_MODIFY = "fragmentMODIFY";

    /**
     * Callback for the tag search list: the chosen tag is written into the field and search() runs
     * at once, so picking a tag is enough to load the animal.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String tagNumber) {
            et_tagNumber.setText(tagNumber);
            search();
        }
    };

    /**
     * Rebuilt on every successful FetchDetails, either filled from the last elite record or left
     * empty, so search() can ask whether the last elite transaction may still be changed.
     */
    private MilkRecordingTransactionDates objTransactionDates = null;
    /**
     * Trimmed tag text at the last search attempt. Save, modify and delete compare the field
     * against it, so changing the tag after a search blocks those actions until the new tag is
     * searched.
     */
    private String sSearchedTagId = "";

    /**
     * Calendar form of lastCalvingDt, parsed in populateLactationDetails so search() can show it
     * as dd-MM-yyyy.
     */
    private Calendar lastCalvingDtCal = null;

    // Server Value
    private  String LastDeclDate = "";
    /**
     * eliteGrid is "Elite", "UnElite", or "" when no last elite record was found. fromDate and
     * toDate keep the raw database strings of that record's declaration and end dates.
     */
    private  String eliteGrid = "", fromDate = "", toDate = "";
    private  String lasttransDt = "";
    /**
     * Passed to the modify fragment as isEditable; search() sets it to false when the last elite
     * transaction is not modifiable, and reset() sets it back to true.
     */
    boolean grdLastEliteDtl = true;
    private  String lastAnimalTransactionDate = "", lastEliteTransactionDate = "";
    /**
     * Lactation number of the first lactation row; when it is non-empty, search() shows the
     * lactation details fragment.
     */
    private  String lactationdtl = "";
    private  String lastCalvingDt = "", avgQuarterlyYield = "",
            yield_5Month = "", yield_305Days = "", totalYield = "", peakYield = "", dryOffDt = "",
            numDaysSinceCalving = "", totalFatContentKGs = "", totalSNFContentKGs = "";

    // Basic Information
    private  String DamID = "", village = "", ownerName = "", speciesName = "", villageID = "",
            hamletID = "", fatherID = "", motherID = "";
    /**
     * animalStatus drives the Died/Cull/Sold check in populateTypingDetails. lastCalvingDate and
     * animalRegistrationDate are the lower bounds that chekTagNoBefore checks the declaration date
     * against.
     */
    private  String animalStatus = "", lastRegistrationDate = "", lastCalvingDate = "",
            animalRegistrationDate = "";
    /**
     * Raw values from checkTagNumberStatus. checktagStatus reads them, so checkTagNumberStatus
     * must run first.
     */
    private String valAnimaTagID,valStatusDesc,valStatusDt,valRegistration,valF;
    private Date valAnimalStatusDtDisplay,valAnimalRegistrationDtDisplay;
    private String animalSex;
    /**
     * Declaration date as "yyyy-MM-dd 00:00:00.000", built by onClickSaveData or onClickModifyData
     * and read later by the dialog handlers and the write methods.
     */
    private String dateOfDeclaration = "";

    // Validation
    boolean doPopMessageElite = false;
    /**
     * "1" or "0" from the stored elite flag of the dam, set by populateEliteFlgDetails and
     * compared with switch_value in onClickSaveData to reject a repeat declaration.
     */
    private String checkSaveEliteYesNo = "";

    /**
     * Last declaration date read by populateDateEliteDetails during modify.
     */
    private String modifyLastDeclDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() runs right after the base class setup, so all views, the database helper and the
        // user details exist before any listener can fire.
        super.onCreate(savedInstanceState);
        // Initilaizing the activity
        init();
    }

    /**
     * Method to initialize the object of the Data Members for the Activity
     */
    private void init() {

        // bindView must run after setContentView because it looks views up in that layout.
        // initValues needs the bound date view, and getBasicDetails needs dbUtilObj from
        // initDatabaseHelper, so this order is required.
        initActionbar();
        setContentView(R.layout.activity_pt_elite_animal_identification);
        bindView();

        initDatabaseHelper();
        initValues();
        getBasicDetails();
    }

    private void initActionbar() {
        // Enables the up arrow; its clicks arrive as android.R.id.home in onOptionsItemSelected,
        // which calls onBackPressed.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Method to Bind all the view from xml to object
     */
    private void bindView() {

        // initialize the QR Scan object
        qrScan = new IntentIntegrator(this);
        // Lets the barcode scanner screen follow device rotation instead of staying in one
        // orientation.
        qrScan.setOrientationLocked(false);

        tvDate_of_Declaration = (TextView) findViewById(R.id.tvDate_of_Declaration);
        llDate_of_Declaration = (LinearLayout) findViewById(R.id.llDate_of_Declaration);
        llDetails = (LinearLayout) findViewById(R.id.llDetails);
        llModifyDelete = (LinearLayout) findViewById(R.id.llModifyDelete);


        ll_EliteFemale = (RelativeLayout) findViewById(R.id.ll_EliteFemale);
        sw_yes_no = (Switch) findViewById(R.id.sw_yes_no);
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        scroolview = (ScrollView) findViewById(R.id.Scroolview);

        et_tagNumber = (EditText) findViewById(R.id.etTagNumber);
        rdoHealthStatus = (RadioGroup) findViewById(R.id.rdoHealthStatus);
        rdoHealthStatusFit = (RadioButton) findViewById(R.id.rdoHealthStatusFit);
        rdoHealthStatusUnfit = (RadioButton) findViewById(R.id.rdoHealthStatusUnfit);
        etRemarks = (EditText) findViewById(R.id.etRemarks);

        // Listeners are attached here, after every view they use has been found.
        setOnClickListner();

        registerForEditorAction();
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Loads the user name and personnel ID of the current user.
     */
    private void getBasicDetails() {
        // Picks the current user's name and personnel ID. With no saved user name, the helper's
        // default basic-details row is used; otherwise the row for that name. The two branches
        // read the ID from columns spelled "personnelID" and "PersonnelID". The values are read
        // straight from the returned cursor's current position.
        Cursor basicDetailsCursor;

        String currentUserName = CommonFunctions.getSavedStringData(this,
                "currentUserName");

        if (StringUtility.isNullString(currentUserName)) {
            basicDetailsCursor = dbUtilObj.getBasicDetails();
            // UserName
            mUsername = basicDetailsCursor.getString(basicDetailsCursor
                    .getColumnIndex("UserName"));

            // personnelID
            personnelID = basicDetailsCursor.getString(basicDetailsCursor
                    .getColumnIndex("personnelID"));
        } else {
            basicDetailsCursor = dbUtilObj.getBasicDetails(currentUserName);

            // UserName
            mUsername = basicDetailsCursor.getString(basicDetailsCursor
                    .getColumnIndex("UserName"));
            // Personel ID
            personnelID = basicDetailsCursor.getString(basicDetailsCursor
                    .getColumnIndex("PersonnelID"));
        }

    }

    /**
     * Initialize the value for Views.
     */
    private void initValues() {
        // The declaration date defaults to today. The Calendar is stored in the view's tag because
        // save, modify and delete read the date from the tag, not from the text.
        Calendar myCalendar = Calendar.getInstance();

        tvDate_of_Declaration.setTag(myCalendar);
        tvDate_of_Declaration.setText(DateUtility.getFormatedDate(myCalendar,
                "dd-MM-yyyy"));

    }

    /**
     * Method to register the Search Button on keyboard
     */
    private void registerForEditorAction() {
        // The keyboard's search action acts like the search icon: it hides the keyboard and runs
        // searchButtonClick.
        et_tagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        // Only IME_ACTION_SEARCH is consumed; for any other action false is
                        // returned, so the system's default handling still applies.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            CommonFunctions.hideKeyboard(Elite_Animal_Identification_Activity.this);
                            searchButtonClick();
                            handled = true;
                        }
                        return handled;
                    }
                });
    }

    private void setOnClickListner() {

        // Tapping the date row opens a picker bound to tvDate_of_Declaration.
        llDate_of_Declaration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions
                        .hideKeyboard(Elite_Animal_Identification_Activity.this);
                DateUtility.showDatePickerDialog(
                        Elite_Animal_Identification_Activity.this,
                        tvDate_of_Declaration);
            }
        });

        // Keeps switch_value in step with the switch, including when reset() or
        // modify_delete_Details() call setChecked, since setChecked fires this listener whenever
        // the state changes.
        sw_yes_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                CommonFunctions.hideKeyboard(Elite_Animal_Identification_Activity.this);
                if (isChecked) {
                    switch_value="1";
                } else {
                    switch_value="0";
                }
            }
        });

        ivSeachTagNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Elite_Animal_Identification_Activity.this);
                searchButtonClick();
            }
        });
    }


    private void searchButtonClick() {
        // reset() runs before the search list opens, so the previous animal's fields, fragments
        // and menu state are gone even if the new search fails. It leaves the tag text in place,
        // which the search needs.
        reset();
        // Opens the tag search limited to dams; a chosen tag comes back through onSelect, which
        // runs search().
        CommonUIUtility.searchTagNumber(et_tagNumber, this, Query.AnimalType.Dam,
                onSelect);
    }

    private void search() {
        // The tag format is checked before any database work; a bad tag shows the validator's
        // message and changes nothing.
        String tagNumber = et_tagNumber.getText().toString().trim();
        StringBuilder msg = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagNumber, msg)) {
            ErrorHandler.showErrorDialog(this, msg.toString());
            return;
        }
        sSearchedTagId = "" + et_tagNumber.getText().toString().trim();
        // FetchDetails either fills the animal fields and returns true, or sets errorMessage and
        // returns false.
        if (FetchDetails()) {
            // Set the basic details
            fill_Animal_Details(village, ownerName, speciesName, fatherID,
                    motherID);
            scroolview.setVisibility(View.VISIBLE);

            // The lactation fragment is shown only when a lactation number was found. The calving
            // date is shown as dd-MM-yyyy, or "" when there is none.
            if (!StringUtility.isNullString(lactationdtl)) {
                String lastCalvingDtStr = (StringUtility.isNullString(lastCalvingDt) ? "": DateUtility.getFormatedDate(lastCalvingDtCal,
                        "dd-MM-yyyy"));
                fill_Details(lactationdtl, lastCalvingDtStr, avgQuarterlyYield, yield_5Month,
                        yield_305Days, totalYield, peakYield,
                        numDaysSinceCalving, dryOffDt, totalFatContentKGs,
                        totalSNFContentKGs);
            }

            // Empty strings and default dates leave the Calendar null, which makes the modify
            // fragment receive "" for that date.
            if (!StringUtility.isNullString(fromDate)
                    && !DateUtility.isDefaultDate(fromDate)) {
                fromDateCal = DateUtility.getCalendar(fromDate);
            }
            if (!StringUtility.isNullString(toDate)
                    && !DateUtility.isDefaultDate(toDate)) {
                todateCal = DateUtility.getCalendar(toDate);
            }
            // objTransactionDates is never null here, because FetchDetails assigns a new instance
            // before every successful return. When the last elite transaction cannot be changed,
            // the modify fragment is marked not editable.
            if (!objTransactionDates
                    .isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_Elite)) {
                grdLastEliteDtl = false;
            }

            // The modify fragment is shown only if at least one of lactation, elite status or the
            // two dates is non-empty; see fill_content_ModifyDelete.
            fill_content_ModifyDelete(grdLastEliteDtl, lactationdtl, eliteGrid,
                    (!StringUtility.isNullString(fromDate) && fromDateCal != null ? DateUtility.getFormatedDate(fromDateCal, "dd-MM-yyyy") : ""),
                    (!StringUtility.isNullString(toDate) && todateCal != null ? DateUtility.getFormatedDate(todateCal, "dd-MM-yyyy") : ""));

            // A fresh search allows only a new declaration; edit and delete stay off until
            // modify_delete_Details loads the last record into the form.
            isBtnSaveEnabled = true;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;
            invalidateOptionsMenu();

        } else {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, which sets errorMessage and
     * returns false: tag status, area, tag existence, tag change, sex and status, owner info,
     * lactation, last elite record, and finally typing details. Later checks rely on fields filled
     * by earlier ones, for example checktagStatus reads the val fields set by
     * checkTagNumberStatus.
     */
    private boolean FetchDetails() {
        String tagNumber = et_tagNumber.getText().toString().trim();
        StringBuilder msg = new StringBuilder();
        // A status row for the tag is passed to Validations.checkTagStatus, where true means
        // blocked and its message becomes errorMessage. When no row comes back, this check passes.
        Cursor animalTagIDCursor =dbUtilObj.checkForTagNumberStatus(et_tagNumber.getText().toString() + '3');
            if( DatabaseHelper.checkCursor(animalTagIDCursor)) {
                if(Validations.checkTagStatus(animalTagIDCursor,msg)){
                    closeCursors(animalTagIDCursor);
                    errorMessage = msg.toString();
                    return false;
                }
            }
            closeCursors(animalTagIDCursor);
            // Check if the animal belongs to same area or not
            String checkAnimalLocation = validateArea();
            // validateArea folds the database answer into four strings. "not found" gives error
            // 1043, "tagchange" gives the tag-changed text, and "false" gives 1708. Only "true"
            // goes on.
            if (checkAnimalLocation.equalsIgnoreCase("not found")) {
                errorMessage = ErrorHandler.getErrorMessage(1043);
                return false;
            } else if (checkAnimalLocation.equalsIgnoreCase("tagchange")) {
                errorMessage = "The animal tag has been changed with new tag.";
                return false;
            } else if (checkAnimalLocation.equalsIgnoreCase("false")) {
                errorMessage = ErrorHandler.getErrorMessage(1708);
                return false;
            }
            // This will check tag Number Available in Backend or not
            if (!checkTagNumberStatus(tagNumber)) {
                errorMessage = ErrorHandler.getErrorMessage(1043);
                return false;
            }
            // Check for tag change, sex and status of the animal
            if (checktagStatus()) {
                return false;
            }

            // this will fetch information for Animal like village,Owner,sire,dan
            Cursor ownerInfo = dbUtilObj.getOwnerInfoElite(tagNumber,personnelID);

            if ( !DatabaseHelper.checkCursor(ownerInfo)) {
                closeCursors(ownerInfo);
                errorMessage = ErrorHandler.getErrorMessage(1711);
                return false;
            }

            // This will fetch the lactation information
            Cursor lactationInfo =dbUtilObj.getLactationInfoElite(tagNumber,personnelID);

            // Lactation data is optional: with no rows, the lactation fields stay "" and search()
            // skips the lactation fragment.
            if( DatabaseHelper.checkCursor(lactationInfo)){
                if(populateLactationDetails(lactationInfo)==false){
                    closeCursors(ownerInfo, lactationInfo);
                    return false;
                }

            }
            closeCursors(lactationInfo);
            // Get Last Transaction date If there any
            Cursor eliteGridCursor =dbUtilObj.getLastEliteInformation(tagNumber);

            // Without a last elite record, an empty transaction-dates object is used so search()
            // can still query modifiability.
            if( DatabaseHelper.checkCursor(eliteGridCursor)){
                if(populateLastEliteFlg(eliteGridCursor)==false){
                    closeCursors(ownerInfo, eliteGridCursor);
                    return false;
                }

            } else {
                objTransactionDates = new MilkRecordingTransactionDates();
            }
            closeCursors(eliteGridCursor);

            // Finally populate all the values to populate whether animal active
            // or not along with animal ownership details
           boolean populateAnimalStatus= populateTypingDetails(ownerInfo);
            closeCursors(ownerInfo);
            if( populateAnimalStatus==false){
                errorMessage = ErrorHandler.getErrorMessage(1013);
                return false;
            }
         return true;
    }


    /**
     * Skips null and already closed cursors, so the same cursor can be passed more than once, as
     * happens with ownerInfo across the failure paths.
     */
    private void closeCursors(Cursor... cursors) {
        for (Cursor cursor : cursors) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Fills eliteGrid, the two dates, the transaction dates, health status and remarks from the
     * cursor's current row. With an empty or null cursor, it returns false and only the fresh,
     * empty objTransactionDates is left.
     */
    private boolean populateLastEliteFlg( Cursor cursor) {
        objTransactionDates = new MilkRecordingTransactionDates();
        if (cursor != null
                && cursor.getCount() > 0) {
            // "1" or "true" in any case means "Elite". Any other value, including null, becomes
            // "UnElite", so a found record never leaves eliteGrid empty.
            String eliteFlg = cursor.getString(cursor.getColumnIndex("EliteFLG"));
            if (!StringUtility
                    .isNullString(eliteFlg)
                    && (eliteFlg
                    .equalsIgnoreCase("1") || eliteFlg
                    .equalsIgnoreCase("true"))) {
                eliteGrid = "Elite";
            } else {
                eliteGrid = "UnElite";
            }
            // Each date is copied only when non-empty, so a missing value keeps the "" set by
            // reset().
            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("DeclarationDt")))) {
                fromDate = cursor.getString(cursor.getColumnIndex("DeclarationDt"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("ToDate")))) {
                toDate = cursor.getString(cursor.getColumnIndex("ToDate"));

            }

            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("AnimalModified")))) {
                lastAnimalTransactionDate = cursor.getString(cursor
                        .getColumnIndex("AnimalModified"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("EliteModified")))) {
                lastEliteTransactionDate = cursor.getString(cursor
                        .getColumnIndex("EliteModified"));
            }

            // Every known transaction date goes into objTransactionDates, which later decides
            // whether the last elite transaction can still be changed.
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("LastEliteDate")))) {
                objTransactionDates.setDtLastEliteRecording(cursor.getString(cursor
                        .getColumnIndex("LastEliteDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("InseminationDate")))) {
                objTransactionDates.setDtLastInsemination(cursor.getString(cursor
                        .getColumnIndex("InseminationDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("MilkRecordingDate")))) {
                objTransactionDates.setDtLastMilkRecording(cursor
                        .getString(cursor.getColumnIndex("MilkRecordingDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("LastDryOffDate")))) {
                objTransactionDates.setDtLastDryOff(cursor.getString(cursor
                        .getColumnIndex("LastDryOffDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("GrowthDate")))) {
                objTransactionDates.setDtLastGrowthMonitoring(cursor
                        .getString(cursor.getColumnIndex("GrowthDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("ParentageDate")))) {
                objTransactionDates.setDtLastParentage(cursor
                        .getString(cursor.getColumnIndex("ParentageDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("TypingDate")))) {
                objTransactionDates.setDtLastTyping(cursor
                        .getString(cursor.getColumnIndex("TypingDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("PDDate")))) {
                objTransactionDates.setDtLastPD(cursor.getString(cursor
                        .getColumnIndex("PDDate")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("CalvingDt")))) {
                objTransactionDates.setDtLastCalving(cursor.getString(cursor
                        .getColumnIndex("CalvingDt")));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("StatusDt")))) {
                objTransactionDates.setDtLastMovement(cursor.getString(cursor
                        .getColumnIndex("StatusDt")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("TagDate")))) {
                objTransactionDates.setDtLastEarTagChange(cursor.getString(cursor.getColumnIndex("TagDate")));
            }
            // These two are copied even when null; modify_delete_Details only applies HealthStatus
            // when it is non-empty.
            HealthStatus=cursor.getString(cursor.getColumnIndex("HealthStatus"));
            Remarks=cursor.getString(cursor.getColumnIndex("Remarks"));
        }
    else{
        return false;
    }
        return true;
    }

    /**
     * Reads only the first row. Each field is overwritten only when its column is non-empty, so
     * absent values keep their "" from reset(). Returns false for a null or empty cursor.
     */
    private boolean populateLactationDetails(Cursor cursor) {

        if (cursor != null
                && cursor.getCount() > 0) {
            //Used For the First Record only
            cursor.moveToFirst();
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("LactationNo")))) {
                lactationdtl = cursor.getString(cursor.getColumnIndex("LactationNo"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("LastCalvingDt")))) {
                lastCalvingDt = cursor.getString(cursor.getColumnIndex("LastCalvingDt"));
                // Parsed here so search() can format the calving date without parsing again.
                lastCalvingDtCal = DateUtility.getCalendar(lastCalvingDt);
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("AvgQuarterlyYield")))) {
                avgQuarterlyYield = cursor.getString(cursor.getColumnIndex("AvgQuarterlyYield"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("Yield_5Month")))) {
                yield_5Month = cursor.getString(cursor.getColumnIndex("Yield_5Month"));
            }
            if (!StringUtility
                    .isNullString(cursor
                            .getString(cursor
                                    .getColumnIndex("Yield_305Days")))) {
                yield_305Days = cursor.getString(cursor.getColumnIndex("Yield_305Days"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("TotalYield")))) {
                totalYield = cursor.getString(cursor.getColumnIndex("TotalYield"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("PeakYield")))) {
                peakYield = cursor.getString(cursor.getColumnIndex("PeakYield"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("DryOffDt")))) {
                dryOffDt = cursor.getString(cursor.getColumnIndex("DryOffDt"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("NumDaysSinceCalving")))) {
                numDaysSinceCalving = cursor.getString(cursor
                        .getColumnIndex("NumDaysSinceCalving"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("TotalFatContentKGs")))) {
                totalFatContentKGs = cursor.getString(cursor
                        .getColumnIndex("TotalFatContentKGs"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor
                            .getColumnIndex("TotalSNFContentKGs")))) {
                totalSNFContentKGs = cursor.getString(cursor
                        .getColumnIndex("TotalSNFContentKGs"));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies owner, location, parent, status and date fields from the first owner row, each only
     * when non-empty. It then accepts the animal unless its status is Died, Cull or Sold. A null
     * or empty cursor returns false.
     */
    private boolean populateTypingDetails(Cursor cursor) {
        if (cursor != null
                && cursor.getCount() > 0) {
            //Used For the First Record only
            cursor.moveToFirst();
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("DamID")))) {
                DamID = cursor.getString(cursor.getColumnIndex("DamID"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("village")))) {
                village = cursor.getString(cursor.getColumnIndex("village"));
            }
            if (!StringUtility
                    .isNullString(cursor.getString(cursor.getColumnIndex("OwnerName")))) {
                ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("SpeciesName")))) {
                speciesName = cursor.getString(cursor
                        .getColumnIndex("SpeciesName"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("VillageID")))) {
                villageID = cursor.getString(cursor
                        .getColumnIndex("VillageID"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("HamletID")))) {
                hamletID = cursor.getString(cursor.getColumnIndex("HamletID"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("father")))) {
                fatherID = cursor.getString(cursor.getColumnIndex("father"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("mother")))) {
                motherID = cursor.getString(cursor.getColumnIndex("mother"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("StatusDesc")))) {
                animalStatus = cursor.getString(cursor
                        .getColumnIndex("StatusDesc"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("RegistrationDt")))) {
                lastRegistrationDate = cursor.getString(cursor
                        .getColumnIndex("RegistrationDt"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("LastCalvingDt")))) {
                lastCalvingDate = cursor.getString(cursor
                        .getColumnIndex("LastCalvingDt"));
            }
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("RegDt")))) {
                animalRegistrationDate = cursor.getString(cursor
                        .getColumnIndex("RegDt"));
            }

            // Compared after trimming and without regard to case: " sold " is rejected with error
            // 1013, while "" (no status) or "Moved" passes this check. Moved animals are already
            // stopped earlier by checktagStatus.
            if (!(animalStatus.trim().toString()
                    .equalsIgnoreCase("Died")
                    || animalStatus.trim().toString()
                    .equalsIgnoreCase("Cull")
                    || animalStatus.trim().toString()
                    .equalsIgnoreCase("Sold")
                    )) {
                return true;
            } else {
                errorMessage = ErrorHandler.getErrorMessage(1013);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps the location check to one of four strings. A null answer stays "false". "0" is treated
     * like "false", and any other value, such as "1", becomes "true".
     */
    private String validateArea() {
        String returnVal = "false";
        String _returnVal = dbUtilObj.checkAnimalLocation_MR(
                et_tagNumber.getText().toString().trim(), personnelID);

        if (_returnVal != null) {
            if (_returnVal.equalsIgnoreCase("not found")) {
                returnVal = "not found";
            } else if (_returnVal.equalsIgnoreCase("tagchange")) {
                returnVal = "tagchange";
            } else if (_returnVal.equalsIgnoreCase("false")) {
                returnVal = "false";
            } else if (_returnVal.equalsIgnoreCase("0")) {
                returnVal = "false";
            } else {
                returnVal = "true";
            }
        }
        return returnVal;
    }

    /**
     * Returns true when the tag exists and copies its tag ID, status, status date, registration
     * date and the 'F' column into the val fields. Otherwise it sets error 1043.
     */
    private boolean checkTagNumberStatus(String tagNumber) {
        Cursor cursor = dbUtilObj.checkForTagNumberStatusTagID(tagNumber);
        if ( DatabaseHelper.checkCursor(cursor)) {

            valAnimaTagID=cursor.getString(cursor.getColumnIndex("AnimalTagID"));
            valStatusDesc=cursor.getString(cursor.getColumnIndex("StatusDesc"));
            valStatusDt=cursor.getString(cursor.getColumnIndex("StatusDt"));
            valRegistration=cursor.getString(cursor.getColumnIndex("RegistrationDt"));
            valF=cursor.getString(cursor.getColumnIndex("'F'"));
            return true;
        }else {
            errorMessage = ErrorHandler.getErrorMessage(1043);
            return false;
        }

    }

    /**
     * Returns true to block the animal, with errorMessage set. The order matters: a changed tag is
     * reported before sex or status is looked at.
     */
    private boolean checktagStatus() {
        if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }

        // Dates are parsed only when present, so the status date in the messages below can be null
        // when StatusDt was empty.
        if (!StringUtility.isNullString(valStatusDt)) {
            valAnimalStatusDtDisplay = DateUtility.getDateFromString(valStatusDt);
        }
        if (!StringUtility.isNullString(valRegistration)) {
            valAnimalRegistrationDtDisplay = DateUtility.getDateFromString(valRegistration);
        }
        // The value from the 'F' column is taken as the sex code; only "M" (trimmed, any case) is
        // rejected.
        animalSex = valF;

        // Male animals cannot be declared elite
        if (animalSex.trim().toString().equalsIgnoreCase("M")) {
            errorMessage = ErrorHandler.getErrorMessage(1709);
            return true;
        }

        //Death state
        if (valStatusDesc.trim().toString().equalsIgnoreCase("Died")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD"
                    + " - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay,
                    "dd-MM-yyyy");
            return true;
        } else if (valStatusDesc.trim().toString().equalsIgnoreCase("Sold")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD"
                    + " - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay,
                    "dd-MM-yyyy");
            return true;
        } else if (valStatusDesc.trim().toString().equalsIgnoreCase("Cull")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD"
                    + " - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay,
                    "dd-MM-yyyy");
            return true;
        } else if (valStatusDesc.trim().toString().equalsIgnoreCase("Moved")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD"
                    + " - "
                    + DateUtility.getFormatedDate(valAnimalStatusDtDisplay,
                    "dd-MM-yyyy");
            return true;
        } else if (valStatusDesc.trim().toString()
                .equalsIgnoreCase("Transfer")) {
            return false;
        }
        return false;
    }

    /**
     * Unlike reset() alone, this also empties the tag field, so the screen returns to its starting
     * state.
     */
    private void onClickReset() {
        et_tagNumber.setText("");
        reset();
    }

    /**
     * The keyboard is hidden before any action. Each handled item returns true; unknown items
     * return false so the framework can handle them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        CommonFunctions.hideKeyboard(this);
        switch (id) {
            case R.id.action_save:
                onClickSaveData();
                return true;

            case R.id.action_reset:
                onClickReset();
                return true;
            case R.id.action_edit:
                onClickModifyData();
                return true;
            case R.id.action_delete:
                onClickDeleteData();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Visibility comes from the user's module rights, while enabled state comes from the
        // flags; invalidateOptionsMenu() makes this run again with the current flags.
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getEliteAnimalIdentification()
                        .isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getEliteAnimalIdentification()
                        .isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getEliteAnimalIdentification()
                        .isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Uses replace rather than add, so repeated searches do not stack fragments; the tag lets
     * reset() remove it.
     */
    private void fill_Animal_Details(String village, String owner,
                                     String species, String sire_id, String dam_id) {
        Fragment fragment = new Elite_Animal_Identification_AnimalDetails_Fragment();

        Bundle bundle = new Bundle();
        bundle.putString("village", village);
        bundle.putString("owner", owner);
        bundle.putString("species", species);
        bundle.putString("sire_id", sire_id);
        bundle.putString("dam_id", dam_id);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_Animal_Details, fragment, TAG_ANIMAL_DETAILS);
        ft.commit();
    }

    /**
     * The bundle keys differ from the values the caller passes. avgQuarterlyYield goes under
     * "Yield_90_days", yield_5Month under "Yield_150_days", numDaysSinceCalving under "Milk_Days",
     * and the fat and SNF totals under "Avg_Fat" and "Avg_SNF".
     */
    private void fill_Details(String LactationNo, String CalvingDate,
                              String Yield_90_days, String Yield_150_days, String Yield_305_days,
                              String Total_Yield, String Peak_Yield, String Milk_Days,
                              String DryofDate, String Avg_Fat, String Avg_SNF) {
        Fragment fragment = new Elite_Animal_Identification_Details_Fragment();

        Bundle bundle = new Bundle();

        bundle.putString("LactationNo", LactationNo);
        bundle.putString("CalvingDate", CalvingDate);
        bundle.putString("Yield_90_days", Yield_90_days);
        bundle.putString("Yield_150_days", Yield_150_days);
        bundle.putString("Yield_305_days", Yield_305_days);
        bundle.putString("Total_Yield", Total_Yield);
        bundle.putString("Peak_Yield", Peak_Yield);
        bundle.putString("Milk_Days", Milk_Days);
        bundle.putString("DryofDate", DryofDate);
        bundle.putString("Avg_Fat", Avg_Fat);
        bundle.putString("Avg_SNF", Avg_SNF);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_Details, fragment, TAG_DETAILS);
        ft.commit();
        llDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when any of the four values is non-empty. eliteGrid is passed under "AnimalStatus",
     * and isEditable tells the fragment whether the last record may be changed.
     */
    private void fill_content_ModifyDelete(boolean isEditable,
                                           String lactationdtl, String eliteGrid, String fromDate,
                                           String toDate) {

        if (!StringUtility.isNullString(lactationdtl)
                || !StringUtility.isNullString(eliteGrid)
                || !StringUtility.isNullString(fromDate)
                || !StringUtility.isNullString(toDate)) {

            llModifyDelete.setVisibility(View.VISIBLE);

            Fragment fragment = new Elite_Animal_Identification_Modify_Delete_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditable", isEditable);
            bundle.putString("AnimalStatus", eliteGrid);
            bundle.putString("FromDate", fromDate);
            bundle.putString("ToDate", toDate);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content_ModifyDelete, fragment, TAG_MODIFY);
            ft.commit();

        }
    }

    // Modify / Delete
    public void modify_delete_Details() {
        // Loads the last declaration into the form for editing: the elite flag, the date, health
        // status and remarks. It then locks the switch and enables edit and delete instead of
        // save.
        if (!StringUtility.isNullString(eliteGrid)) {
            if (eliteGrid.equalsIgnoreCase("Elite")) {
                sw_yes_no.setChecked(true);
                switch_value="1";
            } else {
                sw_yes_no.setChecked(false);
                switch_value="0";
            }
        }

        // toDate wins over fromDate. The text comes from todateCal, parsed in search(), and the
        // tag Calendar is parsed again from toDate with getCalendarFromString. Without a toDate,
        // the form shows fromDate, or keeps today's date if fromDate cannot be parsed.
        if (!StringUtility.isNullString(toDate)) {
            String modifyToDate = (StringUtility.isNullString(toDate) ? "" : DateUtility.getFormatedDate(todateCal, "dd-MM-yyyy"));
            tvDate_of_Declaration.setText(modifyToDate);
            Calendar myCalendar = DateUtility.getCalendarFromString(toDate);
            tvDate_of_Declaration.setTag(myCalendar);
        } else {
            Calendar fromdateCal = DateUtility.getCalendar(fromDate);
            if (fromdateCal != null) {
                tvDate_of_Declaration.setText(DateUtility.getFormatedDate(fromdateCal, "dd-MM-yyyy"));
                tvDate_of_Declaration.setTag(fromdateCal);
            }
        }

        // "Y" selects Fit and "N" selects Unfit. Any other non-empty value leaves the radios as
        // reset() left them, with Fit checked.
        if (!StringUtility.isNullString(HealthStatus)) {
            if(HealthStatus.equalsIgnoreCase("Y"))
            {
               rdoHealthStatusFit.setChecked(true);
            }
            else if (HealthStatus.equalsIgnoreCase("N"))
            {
                rdoHealthStatusUnfit.setChecked(true);
            }

        }
        etRemarks.setText(Remarks);
        // The switch stops taking taps, so a modify keeps the stored elite flag; reset() makes it
        // clickable again.
        sw_yes_no.setClickable(false);
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = true;
        invalidateOptionsMenu();
    }

    // Save the Details Start
    private void onClickSaveData() {
        // Check Whether Tag Number is Same or not
        if (StringUtility.isNullString(et_tagNumber.getText().toString().trim())) {
            // Save runs its checks in order: tag entered, tag unchanged since the search, date not
            // in the future, date not before registration, not the same day as the last record,
            // elite-flag rules, and chekTagNoBefore. Only then does it ask for confirmation.
            ErrorHandler.showErrorDialog(this,"Enter Tag Number First");
            return;
        }

        // The field must equal the tag of the last search exactly, otherwise error 1714 is shown.
        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,errorMessage);
            return;
        }

        Calendar mycurrentCal = Calendar.getInstance();
        // Check whether date is not greater than system datre
        Calendar myCalendar = (Calendar) tvDate_of_Declaration
                .getTag();
        // The tag's Calendar is changed in place to today's time of day, but the format below
        // writes a literal midnight, so only its date reaches dateOfDeclaration.
        myCalendar.set(Calendar.HOUR_OF_DAY, mycurrentCal.get(Calendar.HOUR_OF_DAY));
        myCalendar.set(Calendar.MINUTE, mycurrentCal.get(Calendar.MINUTE));
        myCalendar.set(Calendar.SECOND, mycurrentCal.get(Calendar.SECOND));
        myCalendar.set(Calendar.MILLISECOND, mycurrentCal.get(Calendar.MILLISECOND));

        // A date picked as the 7th of a month, for example, becomes "yyyy-MM-07 00:00:00.000" with
        // that year and month, whatever the current time.
        dateOfDeclaration = DateUtility.getFormatedDate(myCalendar, "yyyy-MM-dd 00:00:00.000");
        Calendar todayCal = Calendar.getInstance();
        // A positive day difference means the declaration date lies after today, which is
        // rejected.
        long diffDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dateOfDeclaration, todayCal);

        if (diffDays > 0) {
            ErrorHandler.showErrorDialog(this,"The date of declaration cannot be greater than the current date");
            return;
        }
        // The registration date is cut to midnight first, so a registration on the declaration day
        // itself, at any hour, does not count as later.
        if (DateUtility.dateComparisonPT(dateOfDeclaration, formatRegistrationDate(animalRegistrationDate))) {
            ErrorHandler.showErrorDialog(this,"Elite recording date cannot be less than animal registration date.");
            return;
        }

        // The new date must differ from both stored dates of the last record. The match is on the
        // whole string, so it only catches dates stored in the same "yyyy-MM-dd 00:00:00.000"
        // form.
        if (!dateOfDeclaration.equalsIgnoreCase(StringUtility.isNullString(toDate) ? "" : toDate)
                && !dateOfDeclaration
                .equalsIgnoreCase(!StringUtility.isNullString(fromDate) ? fromDate : "")) {

            String tagNumber = et_tagNumber.getText().toString().trim();
            // When the dam already has an elite flag, choosing the same value again is rejected.
            // Switching to elite first shows the last declaration date. When no flag row exists,
            // the first declaration must be elite.
            if (checkEliteFlgDtl()) {
                if (switch_value.equalsIgnoreCase(checkSaveEliteYesNo)) {
                    if (checkSaveEliteYesNo
                            .equalsIgnoreCase("0")) {
                        ErrorHandler.showErrorDialog(this,"Animal already declared as Unelite.");
                    } else {
                        ErrorHandler.showErrorDialog(this,"Animal already declared as Elite.");
                    }
                    return;
                } else {
                    // Show the last elite declaration date before declaring as elite
                    if (switch_value.equalsIgnoreCase("1")) {
                        // popMessage_Elite returns true when its dialog is shown, and save then
                        // stops here; the dialog's Yes button repeats the last check and opens the
                        // confirmation itself.
                        if (popMessage_Elite()) {
                            return;
                        }
                    }
                }
            } else {
                if(switch_value.equalsIgnoreCase("0")){
                    ErrorHandler.showErrorDialog(this,"Please select animal as Elite.");
                    return;
                }
            }

            // chekTagNoBefore checks the date against registration, last calving and the last
            // declaration; passing leads to the save confirmation.
            if (!chekTagNoBefore(dateOfDeclaration)) {
                ErrorHandler.showErrorDialog(this,errorMessage);
                return;
            } else {
                showSaveConfirmDialogDialog("save");
            }
        } else {
            ErrorHandler.showErrorDialog(this,"Elite recording cannot be done on the same day.");
            return;
        }

    }

    /**
     * Shows the last elite declaration date before a new elite declaration. The dialog does not
     * block, so true is returned whenever the dialog opens.
     * doPopMessageElite turns true only in the Yes handler, which opens the save confirmation
     * itself. The dialog has no other button and cannot be cancelled.
     */
    private boolean popMessage_Elite() {

        // The dialog is shown only when the dam has a stored last elite date; otherwise
        // doPopMessageElite decides, and it is false after every reset().
        String val = dbUtilObj.getElite_validation(DamID);
        if (!StringUtility.isNullString(val)) {
            String btn_Info = " Last Elite declaration date : "
                    + DateUtility.getFormatedDate(val, "dd-MM-yyyy");
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(btn_Info);
            // positive choice
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    doPopMessageElite = true;
                    // The Yes path repeats chekTagNoBefore because onClickSaveData returned before
                    // reaching that check.
                    if (chekTagNoBefore(dateOfDeclaration)) {
                        showSaveConfirmDialogDialog("save");
                    }
                }
            });

            dialog.setCancelable(false);

            dialog.show();
            return true;
        }
        return doPopMessageElite;
    }

    /**
     * Returns true only when a flag row exists for DamID and could be read; checkSaveEliteYesNo
     * and LastDeclDate are then set.
     */
    private boolean checkEliteFlgDtl() {
        Cursor cursor = dbUtilObj.checkEliteFlgInfo(DamID);
        if (!DatabaseHelper.checkCursor(cursor)) {
            return false;
        }

        if(!populateEliteFlgDetails(cursor)){
            return false;
        }
        return true;
    }

    /**
     * Reads by column position: column 0 is the elite flag and column 1 the last declaration date.
     * "True" or "1" in any case gives "1". Any other value, or an empty one, gives "0".
     * LastDeclDate is only overwritten when column 1 is non-empty.
     */
    private boolean populateEliteFlgDetails(Cursor cursor) {
        if (cursor != null
                && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String checkEliteFlg = cursor.getString(0);
            if (!StringUtility.isNullString(checkEliteFlg)) {
                if (checkEliteFlg
                        .equalsIgnoreCase("True")
                        || checkEliteFlg.equalsIgnoreCase("1")) {
                    checkSaveEliteYesNo = "1";
                } else {
                    checkSaveEliteYesNo = "0";
                }
            } else {
                checkSaveEliteYesNo = "0";
            }
            if (!StringUtility.isNullString(cursor.getString(1))) {
                LastDeclDate = cursor.getString(1);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks run in order and the first failure wins: tag format, then registration date (2022),
     * last calving date (2021) and last declaration date (1710). Each failure sets errorMessage
     * and shows its own dialog before returning false. Calving and declaration checks are skipped
     * when those dates are empty.
     */
    private boolean chekTagNoBefore(String displayDate) {
        StringBuilder msg = new StringBuilder();

        if (!CommonFunctions.validateTagNumber(et_tagNumber.getText().toString()
                .trim(), msg)) {
            ErrorHandler.showErrorDialog(this,msg.toString());
            return false;
        }

        // Check whether date is not less than barth date / animal Registration Date
        if (DateUtility.dateComparisonPT(displayDate, animalRegistrationDate)) {
            errorMessage = ErrorHandler.getErrorMessage(2022);
            ErrorHandler.showErrorDialog(this,errorMessage);
            return false;
        } else if (!StringUtility.isNullString(lastCalvingDate) &&
                (DateUtility.dateComparisonPT(displayDate, lastCalvingDate))) {
            errorMessage = ErrorHandler.getErrorMessage(2021);
            ErrorHandler.showErrorDialog(this,errorMessage);
            return false;
        } else if (!StringUtility.isNullString(LastDeclDate) && (DateUtility.dateComparisonPT(displayDate, LastDeclDate))) {
            errorMessage = ErrorHandler.getErrorMessage(1710);
            ErrorHandler.showErrorDialog(this,errorMessage);
            return false;
        }

        return true;

    }

    /**
     * Exact, case-sensitive comparison; any difference sets error 1714.
     */
    private boolean checkValidTagNumberForOperation(String searchedTagId, String enteredTag) {
        if (!searchedTagId.equals(enteredTag)) {
            errorMessage = ErrorHandler.getErrorMessage(1714);
            return false;
        }
        return true;
    }

    private void reset() {
        // Reset all the Valiables
        isBtnSaveEnabled = false;
        // Clears every value from the last search so the next search or write starts from
        // defaults: today's date, elite switched on, health status Fit, empty remarks, no
        // fragments, and all menu actions disabled.
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        doPopMessageElite = false;

        rdoHealthStatus.clearCheck();
        // clearCheck first, then Fit is checked, so Fit is the default health status for a new
        // declaration.
        rdoHealthStatusFit.setChecked(true);
        rdoHealthStatusUnfit.setChecked(false);
        etRemarks.setText("");

        initValues();
        errorMessage = "";

        fromDateCal = null;
        todateCal = null;
        // Undoes the lock that modify_delete_Details puts on the switch.
        sw_yes_no.setClickable(true);

        scroolview.setVisibility(View.GONE);

        sSearchedTagId = "";
        lastCalvingDtCal = null;
        // Server Value
        LastDeclDate = "";
        eliteGrid = "";
        fromDate = "";
        toDate = "";
        lastAnimalTransactionDate = "";
        lastEliteTransactionDate = "";
        lactationdtl = "";
        lastCalvingDt = "";
        avgQuarterlyYield = "";
        yield_5Month = "";
        yield_305Days = "";
        totalYield = "";
        peakYield = "";
        dryOffDt = "";
        numDaysSinceCalving = "";
        totalFatContentKGs = "";
        totalSNFContentKGs = "";

        // Basic Information
        DamID = "";
        village = "";
        ownerName = "";
        speciesName = "";
        villageID = "";
        hamletID = "";
        fatherID = "";
        motherID = "";
        animalStatus = "";
        lastRegistrationDate = "";
        lastCalvingDate = "";
        animalRegistrationDate = "";

        valAnimaTagID="";
        valStatusDesc="";
        valStatusDt="";
        valRegistration="";
        valF="";
        valAnimalStatusDtDisplay=null;
        valAnimalRegistrationDtDisplay=null;

        animalSex = "";

        dateOfDeclaration = "";
        grdLastEliteDtl = true;
        sw_yes_no.setChecked(true);
        switch_value = "1";
        // All three fragments are removed in one transaction; any that is not shown is skipped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment fragAnimalDetails = (Fragment) fragmentManager.findFragmentByTag(TAG_ANIMAL_DETAILS);
        Fragment fragDetails = (Fragment) fragmentManager.findFragmentByTag(TAG_DETAILS);
        Fragment fragMODIFY = (Fragment) fragmentManager.findFragmentByTag(TAG_MODIFY);

        if (fragAnimalDetails != null) {
            ft.remove(fragAnimalDetails);
        }
        if (fragDetails != null) {
            ft.remove(fragDetails);
        }
        if (fragMODIFY != null) {
            ft.remove(fragMODIFY);
        }
        ft.commit();

        // Re-runs onPrepareOptionsMenu so the cleared flags disable save, edit and delete.
        invalidateOptionsMenu();
    }

    /**
     * Cuts a date string to midnight and returns it as "yyyy-MM-dd HH:mm:ss.SSS". A registration
     * at 14:25:10.500 becomes the same day at "00:00:00.000", the form dateOfDeclaration uses.
     */
    private String formatRegistrationDate(String days305CalvingDt) {
        Calendar cal = DateUtility.getCalendar(days305CalvingDt);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        String date = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS")
                .format(cal.getTime());
        return date;
    }

    /**
     * Yes runs saveDetails for "save" and modifyDetails for "modify"; any other string does
     * nothing. The dialog cannot be cancelled, so the user must pick Yes or NO.
     */
    private void showSaveConfirmDialogDialog(final String numberodCondition) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("All the validations has been done. Do you want to save the transaction?");
        // positive choice
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (numberodCondition.equalsIgnoreCase("save")) {
                    saveDetails();
                }
                else if(numberodCondition.equalsIgnoreCase("modify")){
                    modifyDetails();
                }
            }
        });
        // negative choise
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Both outcomes show errorMessage and reset the screen. On success it holds message 3002 from
     * saveDetails1, on failure the message of the step that failed.
     */
    private void saveDetails() {
        if (saveDetails1()) {
            ErrorHandler.showErrorDialog(this,errorMessage);
            onClickReset();
        } else {
            ErrorHandler.showErrorDialog(this,errorMessage);
            onClickReset();
        }
    }

    /**
     * Writes in order: the elite record, the dam's elite flag and date, then the dam's transaction
     * date. If the record insert or the flag update fails, false is returned and no later step
     * runs.
     */
    private boolean saveDetails1() {
        // Save details
        if (saveEliteDetails()) {
            // Update the elite flag of the dam
            if (UpdateDamElite()) {
                // The transaction date is updated only when there is no stored date (a default
                // date) or when dateComparison holds for the new declaration date against the
                // stored one.
                String statusDate = dbUtilObj.getLastTransactionDate(DamID);
                if (!DateUtility.isDefaultDate(statusDate)) {
                    if (DateUtility.dateComparison(dateOfDeclaration, statusDate)) {
                        dbUtilObj.updateTransactionDate(dateOfDeclaration,
                                DamID, personnelID, personnelID);
                    }
                } else {
                    dbUtilObj.updateTransactionDate(dateOfDeclaration,
                            DamID, personnelID, personnelID);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        // After the local writes, an "INST_EliteInfo" message keyed by the trimmed tag is queued
        // with no update fields or where clause.
        dbUtilObj.updateLastTransactionDate(dateOfDeclaration, DamID);
        //  sync Parameters
        String uniqColumnValue = et_tagNumber.getText().toString().trim();
        String[] updateFields = null;
        String[] whereClause = null;
        new GenerateMessage("INST_EliteInfo", uniqColumnValue, updateFields,
                whereClause, false, this).execute();
        errorMessage = ErrorHandler.getErrorMessage(3002);
        return true;
    }

    private boolean saveEliteDetails() {
        // Insert Elite parameters details
        if (!dbUtilObj.insertEliteInfo(DamID, switch_value, dateOfDeclaration,
                personnelID, villageID, hamletID, GenUniqueColValueForSynch(),rdoHealthStatusFit.isChecked()?"Y":rdoHealthStatusUnfit.isChecked()?"N":"",etRemarks.getText().toString().trim())) {
            // A failed insert stops the save with error 1077, before the dam's flag is touched.
            errorMessage = ErrorHandler.getErrorMessage(1077);
            return false;
        }
        Cursor uniqCD = dbUtilObj.getEliteRecordExists(DamID);
        if (uniqCD != null && uniqCD.getCount() > 0) {
            uniqCD.moveToFirst();
            String count = uniqCD.getString(uniqCD
                    .getColumnIndex("count"));
            if (!count.equalsIgnoreCase("0")) {
                String CurrentDate = DateUtility.getFormatedDate(
                        Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS");
                Cursor LastEliteDtl=dbUtilObj.getEliteLastDecDate(DamID);
                if (LastEliteDtl != null && LastEliteDtl.getCount() > 0) {
                    LastEliteDtl.moveToFirst();
                    String  sToDate = StringUtility.isNullString(LastEliteDtl
                            .getString(LastEliteDtl.getColumnIndex("DeclarationDt")))?"":LastEliteDtl
                            .getString(LastEliteDtl.getColumnIndex("DeclarationDt"));
                }
            }
        }
        return true;
    }

    /**
     * Builds the sync key as "OL" + DamID + time in "ddMMyyyyHHmmssSSSS". HH is the 24-hour clock,
     * and SSSS pads milliseconds to four digits. DamID 123 at 03:07:09.045 PM gives "OL123", then
     * ddMMyyyy, then "150709" and "0045".
     */
    private String GenUniqueColValueForSynch() {
        String val = "OL";
        val = val + "" + DamID;

        String currentDatetime = DateUtility.getFormatedDate(
                Calendar.getInstance(), "ddMMyyyyHHmmssSSSS");

        val = val + "" + currentDatetime;

        return val;
    }

    /**
     * Writes the elite flag and declaration date onto the dam; failure sets error 1060, and
     * saveDetails1 then stops.
     */
    private boolean UpdateDamElite() {
        if (dbUtilObj.updateDamInfoEliteFlgDt(DamID, switch_value, dateOfDeclaration)) {
            return true;
        } else {
            errorMessage = ErrorHandler.getErrorMessage(1060);
            return false;
        }
    }

    // Modify start

    private void onClickModifyData() {
        // Check Whether Tag Number is Same or not
        if (StringUtility.isNullString(et_tagNumber.getText()
                .toString().trim())) {
            // Modify uses the same entry checks and date preparation as save, but skips the
            // elite-flag rules because the switch stays locked during a modify.
            ErrorHandler.showErrorDialog(this,"Enter Tag Number First");
            return;
        }

        if (!checkValidTagNumberForOperation(sSearchedTagId,
                et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,errorMessage);
            return;
        }

        Calendar mycurrentCal = Calendar.getInstance();
        // Check whether date is not greater than system datre
        Calendar myCalendar = (Calendar) tvDate_of_Declaration
                .getTag();
        myCalendar.set(Calendar.HOUR_OF_DAY,
                mycurrentCal.get(Calendar.HOUR_OF_DAY));
        myCalendar.set(Calendar.MINUTE,
                mycurrentCal.get(Calendar.MINUTE));
        myCalendar.set(Calendar.SECOND,
                mycurrentCal.get(Calendar.SECOND));
        myCalendar.set(Calendar.MILLISECOND,
                mycurrentCal.get(Calendar.MILLISECOND));

        dateOfDeclaration = DateUtility.getFormatedDate(
                myCalendar,
                "yyyy-MM-dd 00:00:00.000");
        Calendar todayCal = Calendar.getInstance();
        long diffDays = DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(dateOfDeclaration,
                        todayCal);

        if (diffDays > 0) {
            ErrorHandler.showErrorDialog(this,"The date of declaration cannot be greater than the current date");
            return;
        }
        if (DateUtility.dateComparisonPT(dateOfDeclaration,
                formatRegistrationDate(animalRegistrationDate))) {
            ErrorHandler.showErrorDialog(this,"Elite recording date cannot be less than animal registration date.");
            return;
        }

        // The same-day rule uses the same whole-string comparison as in save.
        if (!dateOfDeclaration
                .equalsIgnoreCase(StringUtility.isNullString(toDate) ? ""
                        : toDate)
                && !dateOfDeclaration
                .equalsIgnoreCase(!StringUtility.isNullString(fromDate) ? fromDate
                        : "")) {
            // When a last declaration row exists, its date is also copied into lasttransDt.
            if (checkLastElitedate()) {
                lasttransDt = modifyLastDeclDate;
            }
            // LastDeclDate is only filled by checkEliteFlgDtl during a save attempt, so here the
            // last-declaration check applies only if a save was tried since the last search.
            if (!chekTagNoBefore(dateOfDeclaration)) {
                ErrorHandler.showErrorDialog(this,errorMessage);
                return;
            } else {
                showSaveConfirmDialogDialog("modify");
            }

        } else {
            ErrorHandler.showErrorDialog(this,"Elite recording cannot be done on the same day.");
            return;
        }

    }

    /**
     * Returns false when the query returns no usable row; otherwise modifyLastDeclDate is filled
     * from the first row and true is returned.
     */
    private boolean checkLastElitedate() {
        try {
            Cursor cursor = dbUtilObj.fetchLastDateEliteFlgInfo(DamID);
            if (!DatabaseHelper.checkCursor(cursor)) {
                return false;
            }

            if(!populateDateEliteDetails(cursor)){
                return false;
            }

        } catch (Exception ex) {

        }
        return true;
    }

    /**
     * Copies DeclarationDate from the first row only when non-empty; a null or empty cursor
     * returns false.
     */
    private boolean populateDateEliteDetails(Cursor cursor) {
        if (cursor != null
                && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!StringUtility.isNullString(cursor
                    .getString(cursor.getColumnIndex("DeclarationDate")))) {
                modifyLastDeclDate = cursor.getString(cursor
                        .getColumnIndex("DeclarationDate"));
            }
            return true;
        }
        return false;
    }

    /**
     * On success, message 3002 is shown; on failure, the message from modifyEliteDetails. The
     * screen is reset either way.
     */
    private void modifyDetails() {
        if (modifyEliteDetails()) {
            errorMessage = ErrorHandler.getErrorMessage(3002);
            ErrorHandler.showErrorDialog(this,errorMessage);
            onClickReset();
        } else {
            ErrorHandler.showErrorDialog(this,errorMessage);
            onClickReset();
        }
    }

    /**
     * Updates the record, refreshes the last transaction date and queues an "UPD_EliteInfo"
     * message. Any exception along the way is reported as error 1077.
     */
    private boolean modifyEliteDetails() {
        try {
            // modify Elite parameters details
            if (!addModifyEliteDetails()) {
                return false;
            }

            // dateOfDeclaration is reformatted to "yyyy-MM-dd HH:mm:ss.SSS" before being stored as
            // the last transaction date.
            dbUtilObj.updateLastTransactionDate(
                    DateUtility.getFormatedDate(dateOfDeclaration,
                            "yyyy-MM-dd HH:mm:ss.SSS"),
                    DamID);
            // sync Parameters

            String uniqColumnValue = et_tagNumber.getText().toString()
                    .trim();
            String[] updateFields = null;
            String[] whereClause = null;
            new GenerateMessage("UPD_EliteInfo", uniqColumnValue,
                    updateFields, whereClause, false, this).execute();

        } catch (Exception ex) {
            errorMessage = ErrorHandler.getErrorMessage(1077);
            return false;
        }
        return true;
    }

    private boolean addModifyEliteDetails() {

        // modify Elite parameters details
        if (!dbUtilObj.modifyEliteDamInfo(
                DamID, switch_value, dateOfDeclaration, personnelID,
                rdoHealthStatusFit.isChecked()?"Y":rdoHealthStatusUnfit.isChecked()?"N":"",etRemarks.getText().toString().trim())) {
            // A failed update of the record returns false with error 1077, so no sync message is
            // queued.
            errorMessage = ErrorHandler.getErrorMessage(1077);
            return false;
        }
        Cursor uniqCD = dbUtilObj.getEliteInfoRecordExists(DamID);
        String todate = "";

        if (uniqCD != null && uniqCD.getCount() > 0) {
            uniqCD.moveToFirst();
            String count = uniqCD.getString(uniqCD
                    .getColumnIndex("count"));
            if (count.equalsIgnoreCase("0")) {
                dbUtilObj
                        .GetEliteLastToDateNotNull_uniqCol(DamID);
                String hGridstatus = dbUtilObj
                        .GetEliteLastToDateNotNull_Flag(DamID);

                if (!hGridstatus.equalsIgnoreCase(switch_value)
                        && !StringUtility.isNullString(dbUtilObj.getToDateAsMaxDecDt(DamID))) {
                    todate = dbUtilObj.getToDateAsMaxDecDt(DamID);
                }
            }

        } else {
            if (!StringUtility.isNullString(dbUtilObj
                    .GetEliteLastToDateNotNull_uniqCol(DamID))) {
                dbUtilObj
                        .GetEliteLastToDateNotNull_uniqCol(DamID);
            }
            String mtodate = dbUtilObj
                    .getTodateModifyEliteInfo(DamID);
            if (!StringUtility.isNullString(mtodate)) {
                todate = dbUtilObj
                        .getTodateModifyEliteInfo(DamID);
            } else {
                todate = "";
            }
        }
        return true;
    }

    /**
     * Requires an entered tag that matches the searched tag, then asks for confirmation; only Yes
     * starts the delete, and NO just closes the dialog.
     */
    private void onClickDeleteData() {
        // Check Whether Tag Number is Same or not
        if (StringUtility.isNullString(et_tagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,"Enter Tag Number First");
            return;
        }

        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,errorMessage);
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure to delete the Record,It will delete data for permanently.");
        // positive choice
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteEliteDetails();
            }
        });
        // negative choise
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On success, a fixed message is shown and the screen resets; on failure, the form stays as it
     * is so the user can retry.
     */
    private void deleteEliteDetails() {
        if (deleteEliteDetails1()) {
            ErrorHandler.showErrorDialog(this,"Record delete sucessfully");
            onClickReset();
        } else {
            ErrorHandler.showErrorDialog(this,errorMessage);
        }
    }

    private boolean deleteEliteDetails1() {
        if (deleteEliteParamDetails()) {
            return true;
        }
        return false;
    }

    /**
     * The delete timestamp is the date in the date view's tag plus the current time of day,
     * written in full ("yyyy-MM-dd HH:mm:ss.SSS"), unlike the midnight form used by save and
     * modify.
     */
    private boolean deleteEliteParamDetails() {
        Calendar mycurrentCal = Calendar.getInstance();
        // Declaration date with the current time of day
        Calendar myCalendar = (Calendar) tvDate_of_Declaration
                .getTag();
        myCalendar.set(Calendar.HOUR_OF_DAY,
                mycurrentCal.get(Calendar.HOUR_OF_DAY));
        myCalendar.set(Calendar.MINUTE,
                mycurrentCal.get(Calendar.MINUTE));
        myCalendar.set(Calendar.SECOND,
                mycurrentCal.get(Calendar.SECOND));
        myCalendar.set(Calendar.MILLISECOND,
                mycurrentCal.get(Calendar.MILLISECOND));

        String todate="";

        // The end date passed to the delete is the value from getToDateAsMaxDecDt, or "" when none
        // is found.
        if (!StringUtility.isNullString(dbUtilObj.getToDateAsMaxDecDt(DamID)))
        {
            todate = dbUtilObj.getToDateAsMaxDecDt(DamID);
        } else {
            todate = "";
        }
        String currentDatetime = DateUtility.getFormatedDate(myCalendar,
                "yyyy-MM-dd HH:mm:ss.SSS");
        // deleteEliteParameters
        String[][] sp_DeleteEliteParameters_referenceTables = dbUtilObj
                .deleteEliteDamInfo(DamID, todate, currentDatetime);

        dbUtilObj.updateLastTransactionDate(et_tagNumber.getText().toString()
                .trim());
        // Send Delete Elite Parameters message

        String uniqColumnValue = et_tagNumber.getText().toString().trim();
        String[] updateFields = sp_DeleteEliteParameters_referenceTables[0];
        String[] whereClause = sp_DeleteEliteParameters_referenceTables[1];

        // Two messages are queued for one delete: this one carries the arrays with the true flag,
        // and the next one carries none with the false flag, like the insert and update messages.
        new GenerateMessage("DEL_EliteInfo", uniqColumnValue, updateFields,
                whereClause, true, this).execute();

        // sync Parameters
        String[] updateFields_historical = null;
        String[] whereClause_historical = null;
        new GenerateMessage("DEL_EliteInfo", uniqColumnValue,
                updateFields_historical, whereClause_historical, false,
                this).execute();

        errorMessage = ErrorHandler.getErrorMessage(3002);
        return true;
    }

    //Function to call the Barcode scanner for reading the Barcode
    public void onClickBarcodeScanner(View v) {
        // Starts the barcode scan; the result arrives in onActivityResult. A failure to start
        // clears the tag field.
        CommonFunctions.hideKeyboard(Elite_Animal_Identification_Activity.this);
        try {
            qrScan.initiateScan();

        } catch (Exception ex) {
            ex.printStackTrace();
            et_tagNumber.setText("");
        }
    }

    //the intent result is the barcode of animal
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not from the scanner, and those
        // leave the field alone. A cancelled scan (null contents) clears the field, and a scanned
        // code only fills it: the user still has to start the search.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() == null) {

                    et_tagNumber.setText("");
                } else {
                    et_tagNumber.setText(result.getContents().toString());
                }
            }
        } catch (Exception ex) {
            et_tagNumber.setText("");
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper's data is cleared with dbUtilObj before the base class finishes destroying
        // the activity.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }
}
