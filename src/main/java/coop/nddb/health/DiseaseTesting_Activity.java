/*
 * Records disease tests for one tagged animal. The user finds a tag, then either conducts a test
 * or views earlier results. A conducted test is either an on-spot reading with a result, or
 * samples sent to a laboratory with charges. A search loads the animal's registration date and its
 * earlier tests into a details fragment, and modifyDetails, given one of those records, refills
 * the form and enables Modify and Delete. Save, modify and delete each validate the form, queue
 * SQL strings through DatabaseHelper methods, hand the list to ExecuteSql, start GenerateMessage
 * tasks, then restart the activity from the result dialog. Many fields carry state between these
 * steps, so the order matters: search sets registdate, LastTestDate and locationID before save,
 * and modifyDetails sets caseID and ModifytestDateString before modify or delete.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.health.VO.DiseaseTesting_ModificationDetails;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.Samples;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One screen serves three modes, chosen by radioConduct_Test, radioView_Test_Results and
 * chkExcelupload. Each mode only changes which layout sections are visible and which menu actions
 * are enabled. Every pick list (disease, lab, result, sample type, examination, sub type) reuses
 * the single slide menu ListView, swapping its adapter and item listener per field.
 */
public class DiseaseTesting_Activity extends Activity {


    private ActionBar mActionBar;

    /**
     * etLabTestingCharge and etBarcodeSample are not in the activity layout; addSampleDialog
     * rebinds them to the views of each new sample dialog, so they point at the last dialog
     * created and are null until the first one is opened.
     */
    private EditText etTagNumber, etInitial_Reading, etFinal_Reading, etDifference, etLabTestingCharge, etLast_Testing_Date, etTest_Type, etSlideMenuSearch, etReceipt_Number, etImmediate_Testing_Charge, etEmployeeCode, etBarcodeSample, etTotal_Lab_Testing_Charges;
    private View ivBarcodeScannerSample;
    private View ivSeachTagNumber, ivBarcodeScanner;
    /**
     * These sections are shown and hidden by the check listeners and search. Save and edit read
     * llImmediate_Testing_Charge and llResult visibility to decide whether those inputs take part
     * in the amount and result, so their visibility is part of the form state and not only
     * cosmetic.
     */
    private LinearLayout llCampNo, llAnimalToBePerform, llDateOfTesting, llDisease_Suspected, llDiseaseSuspected, llTest_Type, llInitial_Reading, llFinal_Reading, llDifference,
            llOn_Spot_Disease_Testing, llResult, llSample_Collected_Details, llLaboratoryName, llLast_Testing_Date, llPaymentDetails, llReceipt_Number, llImmediate_Testing_Charge, llSampleCollectedFragment, llFillConductDetails,
            llExcelUploadDetails, llModification_Details, llCamp_No, llTesting_Period;
    private RadioGroup radioAnimalToBeperform, rgTestingPeriod;
    private RadioButton radioConduct_Test, radioView_Test_Results, rbTestingPeriod0Day, rbTestingPeriod30Day;
    private Switch swhSampleCollected;
    private Button btnAddSampleCollectedDetails, btnViewSampleCollectedDetails;
    private TextView tvDateOfTesting, tvDiseaseSuspected, tvTypeOfExamination, tvSampleType, tvExamSubType, tvLaboratoryName, tvResult;
    private ListView lvSlideMenuList;
    private LinearLayout llTotal_Lab_Testing_Charges;

    /**
     * Created in initDatabaseHelper, which init calls after bindView, setCurrentDate and resetAll,
     * so none of those steps may touch the database; dbUtilObj1 is used only for the sample info
     * inserts.
     */
    private DatabaseHelper dbUtilObj = null;
    /**
     * Each pick list method replaces its list with a fresh query result before building an
     * adapter, so these hold only the latest list shown.
     */
    private ArrayList<String> listTypeOfExamination, listResult, list_LabName, listExamSubType;

    private View outsideView, vwDivider;
    private LinearLayout sideNavigationMenu;
    /**
     * personnelID is passed to almost every DatabaseHelper call, both as the acting person and in
     * the repeated creator and modifier arguments, and also to checkAnimalLocation and
     * getAnimalDetails_FirstAid_Disease to scope the animal search.
     */
    private String mUsername, personnelID;
    /**
     * Several methods declare a local StringBuilder with the same name, so only the methods that
     * assign this field (search, ViewReset, onClickEdit, ModifyDetails, DeleteIndividualDT) write
     * into it; saveProcess1 passes it to checkDataGridEmpty and checkDiseaseTestingDetails without
     * resetting it.
     */
    private StringBuilder refErrorMessage;

    /**
     * onPrepareOptionsMenu reads these to enable Save, Modify and Delete; every change is followed
     * by invalidateOptionsMenu, so the menu is rebuilt with the new values.
     */
    private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;

    /**
     * LastTestDate comes from search, registdate from fetchDetails, TestDate from the date tag at
     * save or edit, LaseDiseasetestDt_Disease from checkDiseaseTestingDetails and ModifytestDate
     * from modifyDetails; the date checks compare these by day only.
     */
    private Calendar LastTestDate, TestDate, registdate, LaseDiseasetestDt_Disease, ModifytestDate;
    private String LaseDiseasetestDt_DiseaseString;

    private TextView tvCampNo;
    private ScrollView svIndividialDiseaseTesting;
    private CheckBox chkExcelupload;
    private DatabaseHelper_I dbUtilObj1;

    /**
     * Chooses which insert chain runs: true queues sample rows and keeps the sample total when the
     * immediate charge is added; false treats the test as on-spot, starting the amount from zero.
     */
    private boolean IsSampleCollected;
    /**
     * Kept so the sample type item click can look up the Samples object by list position; the
     * adapter strings must stay in the same order as this list.
     */
    private ArrayList<Samples> listSampleType;
    /**
     * A copy of listSampleDetails made at save or edit time. ComputeSampleID and
     * ComputeSampleID_Modify write sample IDs into its rows, and the test-conducted inserts read
     * from it, so it must have the same row count and order as listSampleDetails.
     */
    ArrayList<SampleDetailsVO> OBJSampleDetails;

    /**
     * The layout must be set before init, because init looks up every view by id.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_individual_disease_testing);

        init();
    }

    /**
     * The order matters: bindView creates the views that setCurrentDate writes to, and
     * bindSlideMenu must run before any pick list opens. getBasicDetails needs the helpers from
     * initDatabaseHelper, so it comes last.
     */
    private void init() {

        initActionbar();
        bindView();
        bindSlideMenu();
        setCurrentDate();
        resetAll();
        initDatabaseHelper();
        getBasicDetails();
    }

    private void initDatabaseHelper() {

        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    /**
     * With no saved "currentUserName", the default user row is read; otherwise the row for that
     * name is read. The two queries spell the personnel column differently ("personnelID" and
     * "PersonnelID"), so each branch uses its own name. The cursor is read without a move call, so
     * it must come back already positioned on a row.
     */
    private void getBasicDetails() {

        Cursor curUser = null;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName")))
        {
            curUser = dbUtilObj.getBasicDetails();
            mUsername = curUser.getString(curUser.getColumnIndex("UserName"));
            personnelID = curUser.getString(curUser.getColumnIndex("personnelID"));
        } else {
            curUser = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = curUser.getString(curUser.getColumnIndex("UserName"));
            personnelID = curUser.getString(curUser.getColumnIndex("PersonnelID"));
        }
        curUser.close();
    }

    /**
     * The Calendar object is stored as the view tag. Save, edit and saveProcess2 cast it back as
     * the test date; the text is only the dd-MM-yyyy display.
     */
    private void setCurrentDate() {

        Calendar calCurrent = Calendar.getInstance();
        tvDateOfTesting.setText(DateUtility.getFormatedDate(calCurrent, "dd-MM-yyyy"));
        tvDateOfTesting.setTag(calCurrent);
    }

    /**
     * Home is shown as up; onOptionsItemSelected maps it to onBackPressed.
     */
    private void initActionbar() {

        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * qrScan is created before any click can reach onClickBarcodeScanner, and the orientation lock
     * is turned off so scanning can run in either orientation. Listeners are registered at the
     * end, after every view field is bound.
     */
    private void bindView() {

        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);
        ivBarcodeScanner = findViewById(R.id.ivBarcodeScanner);

        radioAnimalToBeperform = (RadioGroup) findViewById(R.id.radioAnimalToBeperform);

        radioConduct_Test = (RadioButton) findViewById(R.id.radioConduct_Test);
        radioView_Test_Results = (RadioButton) findViewById(R.id.radioView_Test_Results);

        llAnimalToBePerform = (LinearLayout) findViewById(R.id.llAnimalToBePerform);
        llDateOfTesting = (LinearLayout) findViewById(R.id.llDateOfTesting);
        llDiseaseSuspected = (LinearLayout) findViewById(R.id.llDiseaseSuspected);
        llResult = (LinearLayout) findViewById(R.id.llResult);
        llTotal_Lab_Testing_Charges = (LinearLayout) findViewById(R.id.llTotal_Lab_Testing_Charges);
        llLaboratoryName = (LinearLayout) findViewById(R.id.llLaboratoryName);
        llExcelUploadDetails = (LinearLayout) findViewById(R.id.llExcelUploadDetails);
        llLast_Testing_Date = (LinearLayout) findViewById(R.id.llLast_Testing_Date);
        llFillConductDetails = (LinearLayout) findViewById(R.id.llFillConductDetails);
        llSample_Collected_Details = (LinearLayout) findViewById(R.id.llSample_Collected_Details);
        llPaymentDetails = (LinearLayout) findViewById(R.id.llPaymentDetails);
        llImmediate_Testing_Charge = (LinearLayout) findViewById(R.id.llImmediate_Testing_Charge);
        llReceipt_Number = (LinearLayout) findViewById(R.id.llReceipt_Number);
        llSampleCollectedFragment = (LinearLayout) findViewById(R.id.llSampleCollectedFragment);
        llDisease_Suspected = (LinearLayout) findViewById(R.id.llDisease_Suspected);
        llTest_Type = (LinearLayout) findViewById(R.id.llTest_Type);
        llInitial_Reading = (LinearLayout) findViewById(R.id.llInitial_Reading);
        llFinal_Reading = (LinearLayout) findViewById(R.id.llFinal_Reading);
        llDifference = (LinearLayout) findViewById(R.id.llDifference);
        llOn_Spot_Disease_Testing = (LinearLayout) findViewById(R.id.llOn_Spot_Disease_Testing);
        llModification_Details = (LinearLayout) findViewById(R.id.llModification_Details);

        etLast_Testing_Date = (EditText) findViewById(R.id.etLast_Testing_Date);
        etTest_Type = (EditText) findViewById(R.id.etTest_Type);
        etInitial_Reading = (EditText) findViewById(R.id.etInitial_Reading);
        etFinal_Reading = (EditText) findViewById(R.id.etFinal_Reading);
        etDifference = (EditText) findViewById(R.id.etDifference);
        etReceipt_Number = (EditText) findViewById(R.id.etReceipt_Number);
        etImmediate_Testing_Charge = (EditText) findViewById(R.id.etImmediate_Testing_Charge);
        etTotal_Lab_Testing_Charges = (EditText) findViewById(R.id.etTotal_Lab_Testing_Charges);
        etEmployeeCode = (EditText) findViewById(R.id.etEmployeeCode);

        tvDateOfTesting = (TextView) findViewById(R.id.tvDateOfTesting);
        tvResult = (TextView) findViewById(R.id.tvResult);
        tvDiseaseSuspected = (TextView) findViewById(R.id.tvDiseaseSuspected);
        tvLaboratoryName = (TextView) findViewById(R.id.tvLaboratoryName);

        swhSampleCollected = (Switch) findViewById(R.id.swhSampleCollected);
        chkExcelupload = (CheckBox) findViewById(R.id.chkExcelupload);

        btnAddSampleCollectedDetails = (Button) findViewById(R.id.btnAddSampleCollectedDetails);
        btnViewSampleCollectedDetails = (Button) findViewById(R.id.btnViewSampleCollectedDetails);
        svIndividialDiseaseTesting = (ScrollView) findViewById(R.id.svIndividialDiseaseTesting);

        //Camp-No
        llCamp_No = (LinearLayout) findViewById(R.id.llCamp_No);
        llCampNo = (LinearLayout) findViewById(R.id.llCampNo);
        tvCampNo = (TextView) findViewById(R.id.tvCampNo);
        // The camp number and testing period rows stay hidden here and are hidden again in
        // onPrepareOptionsMenu each time the menu is prepared.
        llCamp_No.setVisibility(View.GONE);

        llTesting_Period = (LinearLayout) findViewById(R.id.llTesting_Period);
        rgTestingPeriod = (RadioGroup) findViewById(R.id.rgTestingPeriod);
        rbTestingPeriod0Day = (RadioButton) findViewById(R.id.rbTestingPeriod0Day);
        rbTestingPeriod30Day = (RadioButton) findViewById(R.id.rbTestingPeriod30Day);
        llTesting_Period.setVisibility(View.GONE);

        registerClick();
        registerForEditorAction();
        registerCheckChangedEvent();

    }

    /**
     * Lets the keyboard's search key run the same lookup as the search icon.
     */
    private void registerForEditorAction() {

        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true consumes the search action; any other IME action falls through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(DiseaseTesting_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * One shared listener handles all four buttons, dispatching on the view id.
     */
    private void registerCheckChangedEvent() {

        swhSampleCollected.setOnCheckedChangeListener(checkChangeListener);
        chkExcelupload.setOnCheckedChangeListener(checkChangeListener);
        radioConduct_Test.setOnCheckedChangeListener(checkChangeListener);
        radioView_Test_Results.setOnCheckedChangeListener(checkChangeListener);
    }

    /**
     * Called with false when the conduct radio loses its check, and then does nothing; the
     * view-results handler rebuilds the layout in that case. The last testing date row is disabled
     * rather than hidden, so the value stays on screen but cannot be tapped.
     */
    private void chkRadioConductTestVisibility(boolean isChecked) {

        if (isChecked) {
            // IsNewTest decides whether save and modify run the full insert chain or only the
            // diagnosis update, so entering conduct mode selects the full chain.
            IsNewTest = true;
            llLast_Testing_Date.setEnabled(false);
            llFillConductDetails.setVisibility(View.VISIBLE);
            llPaymentDetails.setVisibility(View.VISIBLE);
            llImmediate_Testing_Charge.setVisibility(View.VISIBLE);
            llReceipt_Number.setVisibility(View.VISIBLE);
            llLaboratoryName.setVisibility(View.GONE);
            llTotal_Lab_Testing_Charges.setVisibility(View.GONE);
            llSample_Collected_Details.setVisibility(View.GONE);
            llExcelUploadDetails.setVisibility(View.GONE);
            llModification_Details.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching to view mode clears every field through ViewReset, hides all input sections and
     * disables Save, Modify and Delete until a search enables them again.
     */
    private void chkRadioViewTestResultsVisibility(boolean isChecked) {

        if (isChecked) {
            ViewReset();
            llFillConductDetails.setVisibility(View.GONE);
            llPaymentDetails.setVisibility(View.GONE);
            llSample_Collected_Details.setVisibility(View.GONE);
            llExcelUploadDetails.setVisibility(View.GONE);
            llModification_Details.setVisibility(View.GONE);

            isBtnSaveEnabled = false;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Puts every per-transaction field back to its empty default and clears the visible inputs.
     * IsNewTest becomes false, so a save started after this point takes the diagnosis-update
     * branch unless conduct mode is chosen again.
     */
    private void ViewReset() {

        IsNewTest = false;

        setCurrentDate();

        list_LabName = new ArrayList<String>();
        listResult = new ArrayList<String>();
        listSampleType = new ArrayList<Samples>();
        listTypeOfExamination = new ArrayList<String>();
        listExamSubType = new ArrayList<String>();
        listSampleDetails = new ArrayList<SampleDetailsVO>();

        sampleCode = "";
        sampleType = "";

        LastTestDateString = "";
        LastTestDate = null;
        refErrorMessage = new StringBuilder();

        Disease = "";
        LabName = "";
        RecieptNo = "";
        Amount = "";
        ImmediatedCharges = "";

        listGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();
        // Passing an empty list replaces the details fragment with one that has no rows, removing
        // any earlier animal's tests from the screen.
        displayLastModifyDetails(listGetDetails);
        etLast_Testing_Date.setText("");
        tvDiseaseSuspected.setText("");

        OBJSampleDetails = new ArrayList<SampleDetailsVO>();

        registdateString = "";
        registdate = null;
        ModifytestDateString = "";
        ModifyPaymentID = "";
        ModifytestDate = null;

        finalflag = false;
        saveenableFlag = false;
        TagID = "";
        SpotTesting = "";
        D_testType = "";
        D_initialReading = "";
        D_FinalReading = "";
        Result = "";
        TestDateString = "";
        TestDate = null;
        IsOnspot = false;
        IsSampleCollected = false;
        LaseDiseasetestDt_DiseaseString = "";
        LaseDiseasetestDt_Disease = null;

        isFreq = false;
        caseID = "";
        paymentID = "";
        // locationID falls back to "0", the same as the field initializer, until a conduct search
        // reads one from the animal details.
        locationID = "0";
        hamletID = "";

        insertQuery = new ArrayList<String>();
        sampleInfoList = new ArrayList<SampleDetailsVO>();
        isModifyDelete = false;

        etLast_Testing_Date.setText("");
        etTest_Type.setText("");
        etInitial_Reading.setText("");
        etFinal_Reading.setText("");
        etDifference.setText("");
        etReceipt_Number.setText("");
        etImmediate_Testing_Charge.setText("");
        etTotal_Lab_Testing_Charges.setText("");
        tvResult.setText("");
        tvDiseaseSuspected.setText("");
        tvLaboratoryName.setText("");
    }

    /**
     * Dispatches by view id. For the sample switch, on shows the laboratory, sample list and total
     * rows and hides the on-spot reading rows; off does the reverse. Visibility set here is what
     * save later reads.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            CommonFunctions.hideKeyboard(DiseaseTesting_Activity.this);

            switch (buttonView.getId()) {
                case R.id.swhSampleCollected:
                    // Setting the switch in code (as modifyDetails does) also calls this when the
                    // state changes, so a loaded record gets the matching layout.
                    if (isChecked) {
                        llDisease_Suspected.setVisibility(View.VISIBLE);
                        llOn_Spot_Disease_Testing.setVisibility(View.GONE);
                        llOn_Spot_Disease_Testing.setEnabled(false);
                        llTest_Type.setVisibility(View.GONE);
                        llInitial_Reading.setVisibility(View.GONE);
                        llFinal_Reading.setVisibility(View.GONE);
                        llDifference.setVisibility(View.GONE);
                        llSample_Collected_Details.setVisibility(View.VISIBLE);
                        llTotal_Lab_Testing_Charges.setVisibility(View.VISIBLE);
                        llLaboratoryName.setVisibility(View.VISIBLE);

                    } else {
                        llDisease_Suspected.setVisibility(View.VISIBLE);
                        llTest_Type.setVisibility(View.VISIBLE);
                        llInitial_Reading.setVisibility(View.VISIBLE);
                        llFinal_Reading.setVisibility(View.VISIBLE);
                        llDifference.setVisibility(View.VISIBLE);
                        llOn_Spot_Disease_Testing.setVisibility(View.VISIBLE);
                        llSample_Collected_Details.setVisibility(View.GONE);
                        llTotal_Lab_Testing_Charges.setVisibility(View.GONE);
                        llLaboratoryName.setVisibility(View.GONE);
                    }
                    break;
                // Excel upload mode locks tag entry and hides the per-animal sections in favour of
                // the upload section; unchecking restores them.
                case R.id.chkExcelupload:
                    if (isChecked) {

                        chkExceluploadFileVisibility(true);
                    } else {
                        chkExceluploadFileVisibility(false);
                    }
                    break;
                // Both radio buttons report their change, one with true and one with false; each
                // helper acts only on true, so the newly checked button sets the layout.
                case R.id.radioConduct_Test:

                    if (isChecked) {
                        chkRadioConductTestVisibility(true);
                    } else {
                        chkRadioConductTestVisibility(false);
                    }

                    break;
                case R.id.radioView_Test_Results:

                    if (isChecked) {

                        chkRadioViewTestResultsVisibility(true);
                    } else {

                        chkRadioViewTestResultsVisibility(false);
                    }
                    break;
            }
        }
    };

    /**
     * In upload mode the tag field, search icon and scanner icon are disabled, so no single-animal
     * search can start while the upload section is shown.
     */
    private void chkExceluploadFileVisibility(boolean isChecked) {

        if (isChecked) {
            etTagNumber.setEnabled(false);
            ivSeachTagNumber.setEnabled(false);
            ivBarcodeScanner.setEnabled(false);
            llAnimalToBePerform.setVisibility(View.GONE);
            llLast_Testing_Date.setVisibility(View.GONE);
            llFillConductDetails.setVisibility(View.GONE);
            llSample_Collected_Details.setVisibility(View.GONE);
            llPaymentDetails.setVisibility(View.GONE);
            llExcelUploadDetails.setVisibility(View.VISIBLE);
        } else {
            etTagNumber.setEnabled(true);
            ivSeachTagNumber.setEnabled(true);
            ivBarcodeScanner.setEnabled(true);
            llAnimalToBePerform.setVisibility(View.VISIBLE);
            llLast_Testing_Date.setVisibility(View.VISIBLE);
            llFillConductDetails.setVisibility(View.VISIBLE);
            llSample_Collected_Details.setVisibility(View.VISIBLE);
            llPaymentDetails.setVisibility(View.VISIBLE);
            llExcelUploadDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Lab name, result and disease rows open slide menu lists; the two buttons open the add and
     * view sample dialogs.
     */
    private void registerClick() {

        ivSeachTagNumber.setOnClickListener(click);
        llDateOfTesting.setOnClickListener(click);
        llDiseaseSuspected.setOnClickListener(click);
        llLaboratoryName.setOnClickListener(click);
        llResult.setOnClickListener(click);
        btnAddSampleCollectedDetails.setOnClickListener(click);
        btnViewSampleCollectedDetails.setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The keyboard is hidden first so it does not cover the slide menu or dialog opened by
            // the click.
            CommonFunctions.hideKeyboard(DiseaseTesting_Activity.this);

            switch (v.getId()) {

                case R.id.ivSeachTagNumber:
                    onClickSearchTagNumber();
                    break;
                case R.id.llDateOfTesting:
                    onClickDateofTesting();
                    break;
                case R.id.llDiseaseSuspected:
                    onClickDiseaseSuspected();
                    break;
                case R.id.llLaboratoryName:
                    onClickLabName();
                    break;
                case R.id.llResult:
                    onClickResult();
                    break;
                case R.id.btnAddSampleCollectedDetails:
                    addSampleDialog();
                    break;
                case R.id.btnViewSampleCollectedDetails:
                    viewSampleDialog();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * The picker is given tvDateOfTesting, whose tag save and edit later read as the test date.
     */
    private void onClickDateofTesting() {

        DateUtility.showDatePickerDialog(this, tvDateOfTesting);
    }

    /**
     * The disease list comes from CommonFunctions.GetDiseaseList for the
     * "IndividualDiseaseTesting" key. The chosen text only goes into the TextView; save and edit
     * copy it into Disease when they run.
     */
    private void onClickDiseaseSuspected() {

        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, R.layout.component_side_view,
                CommonFunctions.GetDiseaseList(dbUtilObj, "IndividualDiseaseTesting"));

        lvSlideMenuList.setAdapter(adp);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String item = ((TextView) view).getText().toString();
                tvDiseaseSuspected.setText(item);
                hideSlideMenu();
            }
        });

        toggleMenu();
    }

    /**
     * Labs come from getMRLabInfo with the "DT" key; the selected name is copied into LabName at
     * save or edit.
     */
    private void onClickLabName() {

        list_LabName = new ArrayList<String>();
        list_LabName = dbUtilObj.getMRLabInfo("DT");


        ArrayAdapter<String> addLabName = new ArrayAdapter<String>(this, R.layout.component_side_view, list_LabName);

        lvSlideMenuList.setAdapter(addLabName);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String labName = ((TextView) view).getText().toString();
                tvLaboratoryName.setText(labName);
                hideSlideMenu();
            }
        });

        toggleMenu();
    }

    /**
     * The two fixed values are later mapped case-insensitively: "Positive" becomes "P" and
     * anything else "N" in the diagnosis insert.
     */
    private void onClickResult() {

        listResult = new ArrayList<String>();
        listResult.add("Positive");
        listResult.add("Negative");

        ArrayAdapter<String> addResultAdp = new ArrayAdapter<String>(this, R.layout.component_side_view, listResult);

        lvSlideMenuList.setAdapter(addResultAdp);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String result = ((TextView) view).getText().toString();
                tvResult.setText(result);
                hideSlideMenu();
            }
        });

        toggleMenu();
    }

    /**
     * The sample dialog is hidden, not dismissed, while the slide menu is open, so its entered
     * values survive and it is shown again after a pick. The item click uses the position to read
     * both code and type from listSampleType, so Populate.getSampleType_Populate must list the
     * same entries in the same order.
     */
    private void onClickSampleType() {

        CommonFunctions.hideKeyboard(this, etBarcodeSample);
        listSampleType = new ArrayList<Samples>();
        listSampleType = populate.getSampleType();


        ArrayAdapter<String> addSampleType = new ArrayAdapter<String>(this, R.layout.component_side_view,
                Populate.getSampleType_Populate(listSampleType));

        lvSlideMenuList.setAdapter(addSampleType);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                sampleCode = listSampleType.get(position).getSampleCode();
                tvSampleType.setText(listSampleType.get(position).getSampleType());
                hideSlideMenu();

                dialogSampleCollectedDetails.show();
            }
        });
        dialogSampleCollectedDetails.hide();
        toggleMenu();

    }

    /**
     * Same hide-and-reshow pattern as the sample type list; the chosen examination also filters
     * the sub type list.
     */
    private void onClickTypeOfExamination() {

        CommonFunctions.hideKeyboard(this, etBarcodeSample);

        listTypeOfExamination = new ArrayList<String>();
        listTypeOfExamination = populate.getSampleTestTypeDetails();

        ArrayAdapter<String> addTypeOfExamination = new ArrayAdapter<String>(this, R.layout.component_side_view, listTypeOfExamination);

        lvSlideMenuList.setAdapter(addTypeOfExamination);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String typeOfExamination = ((TextView) view).getText().toString();
                tvTypeOfExamination.setText(typeOfExamination);
                hideSlideMenu();

                dialogSampleCollectedDetails.show();
            }
        });
        dialogSampleCollectedDetails.hide();
        toggleMenu();
    }

    /**
     * Sub types are queried for the chosen examination text; the click handler in addSampleDialog
     * refuses to open this list before an examination is chosen.
     */
    private void onClickExamSubType(String typeOfExamination) {

        CommonFunctions.hideKeyboard(this, etBarcodeSample);

        listExamSubType = new ArrayList<String>();
        listExamSubType = dbUtilObj.getExamSubTypes(typeOfExamination);

        ArrayAdapter<String> addExamSubType = new ArrayAdapter<String>(this, R.layout.component_side_view, listExamSubType);
        lvSlideMenuList.setAdapter(addExamSubType);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String examSubType = ((TextView) view).getText().toString();
                tvExamSubType.setText(examSubType);
                hideSlideMenu();

                dialogSampleCollectedDetails.show();
            }
        });
        dialogSampleCollectedDetails.hide();
        toggleMenu();

    }

    /**
     * The menu holds save, modify, delete and reset; which of them show and are enabled is settled
     * in onPrepareOptionsMenu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save_modify_delete_reset, menu);

        return true;
    }

    /**
     * Runs after every invalidateOptionsMenu. Visibility follows the user's module privileges
     * (add, modify, delete), while the enabled state follows the activity flags, so an action
     * appears only when permitted and is usable only in the right state.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.action_save).setVisible(
                (CommonUIUtility.ModulePrevileges.getIndividualDiseaseTesting()).isAdd());

        menu.findItem(R.id.action_edit).setVisible(
                (CommonUIUtility.ModulePrevileges.getIndividualDiseaseTesting()).isModify());

        menu.findItem(R.id.action_delete).setVisible(
                (CommonUIUtility.ModulePrevileges.getIndividualDiseaseTesting()).isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        if (llCamp_No != null) {
            llCamp_No.setVisibility(View.GONE);
        }
        if (llTesting_Period != null) {
            llTesting_Period.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Each action is followed by invalidateOptionsMenu so flags changed inside it reach the menu;
     * unknown items return false to let the framework handle them.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_save:
                onClickSave();
                invalidateOptionsMenu();
                return true;

            case R.id.action_reset:
                onClickReset();
                invalidateOptionsMenu();
                return true;

            case R.id.action_edit:
                onClickEdit();
                invalidateOptionsMenu();

                return true;

            case R.id.action_delete:
                onClickDelete();
                invalidateOptionsMenu();

                return true;

            default:
                return false;
        }
    }

    /**
     * onClickResetButton finishes this activity and starts it again with the same intent, so every
     * field is rebuilt from scratch; the lines before it only clear what is visible meanwhile.
     */
    private void onClickReset() {

        resetAll();
        etTagNumber.setText("");
        invalidateOptionsMenu();

        onClickResetButton();
    }

    private void resetAll() {
    }

    /**
     * The slide menu's search box and divider are hidden, so every pick list is shown in full
     * without filtering.
     */
    private void bindSlideMenu() {

        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    /**
     * The menu's shown state decides the direction, so a second call closes a menu the first one
     * opened.
     */
    private void toggleMenu() {

        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * A tap outside the menu closes it. If a sample dialog was hidden for this pick list and its
     * window is still attached, it is shown again, so leaving a list without choosing returns to
     * the dialog.
     */
    private void showSlideMenu() {

        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toggleMenu();
                // The attached check skips a dialog that has already been dismissed, so only a
                // dialog hidden by a pick list comes back.
                if (dialogSampleCollectedDetails != null && !dialogSampleCollectedDetails.isShowing() && dialogSampleCollectedDetails.getWindow().getDecorView().isAttachedToWindow()) {
                    dialogSampleCollectedDetails.show();
                }
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));

    }

    /**
     * isShown is true only when the menu and all its ancestors are visible.
     */
    private boolean isSlideMenuShown() {

        return sideNavigationMenu.isShown();
    }

    /**
     * The adapter and item listener are removed on every close, so a later list cannot fire the
     * previous field's click handler.
     */
    private void hideSlideMenu() {

        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);

        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
    }

    /**
     * A new dialog is built on each call, and the shared field references (tvSampleType,
     * etLabTestingCharge, etBarcodeSample and the rest) are rebound to its views. Rows are only
     * added to listSampleDetails through its Add button.
     */
    private void addSampleDialog() {

        dialogSampleCollectedDetails = new Dialog(this);
        dialogSampleCollectedDetails.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        dialogSampleCollectedDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSampleCollectedDetails.setContentView(R.layout.dialog_add_sample_heath);
        dialogSampleCollectedDetails.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogSampleCollectedDetails.setCancelable(true);
        // The attributes are copied from the window so only width and height change: the dialog
        // spans the screen width and wraps its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogSampleCollectedDetails.getWindow().getAttributes());

        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogSampleCollectedDetails.getWindow().setAttributes(lp);

        dialogSampleCollectedDetails.show();

        LinearLayout llBarcodeID = (LinearLayout) dialogSampleCollectedDetails.findViewById(R.id.llBarcodeID);
        LinearLayout llSampleType = (LinearLayout) dialogSampleCollectedDetails.findViewById(R.id.llSampleType);
        LinearLayout llTypeOfExamination = (LinearLayout) dialogSampleCollectedDetails.findViewById(R.id.llTypeOfExamination);
        LinearLayout llExamSubType = (LinearLayout) dialogSampleCollectedDetails.findViewById(R.id.llExamSubType);

        btnAdd = (Button) dialogSampleCollectedDetails.findViewById(R.id.btnAdd);
        btnCancel = (Button) dialogSampleCollectedDetails.findViewById(R.id.btnCancel);
        ivBarcodeScannerSample = dialogSampleCollectedDetails.findViewById(R.id.ivBarcodeScannerSample);

        tvSampleType = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvSampleType);
        tvTypeOfExamination = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvTypeOfExamination);
        tvExamSubType = (TextView) dialogSampleCollectedDetails.findViewById(R.id.tvExamSubType);

        etLabTestingCharge = (EditText) dialogSampleCollectedDetails.findViewById(R.id.etLabTestingCharge);
        etBarcodeSample = (EditText) dialogSampleCollectedDetails.findViewById(R.id.etBarcodeSample);

        llSampleType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onClickSampleType();
            }
        });

        llTypeOfExamination.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onClickTypeOfExamination();
            }
        });

        llExamSubType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (StringUtility.isNullString(tvTypeOfExamination.getText().toString())) {

                    ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, "Select Type Of Examination.");
                } else {
                    onClickExamSubType(tvTypeOfExamination.getText().toString());
                }
            }
        });

        // Checks run in order: a charge must be present, pass floatLengthCheck with limit 11, and
        // not be negative. Sample type and examination are not required here; checkDataGridEmpty
        // rejects blank ones at save time.
        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CommonFunctions.hideKeyboard(DiseaseTesting_Activity.this, etLabTestingCharge);
                StringBuilder refErrorMessage = new StringBuilder();

                if (StringUtility.isNullString(etLabTestingCharge.getText().toString())) {

                    ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, "Please enter Testing Charges");

                } else if (!Validations.floatLengthCheck(etLabTestingCharge.getText().toString(), refErrorMessage, 11)) {

                    ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, refErrorMessage.toString());

                } else if (Float.parseFloat(etLabTestingCharge.getText().toString()) < 0) {

                    ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, "Testing Charges cannot be a Negative Value");

                } else {

                    // The row is built from the dialog's current text, so an unscanned barcode or
                    // unchosen sub type is stored as an empty string.
                    SampleDetailsVO objSample = new SampleDetailsVO();
                    objSample.setBarcode(etBarcodeSample.getText().toString());
                    objSample.setSampleType(tvSampleType.getText().toString());
                    objSample.setTypeOfExamination(tvTypeOfExamination.getText().toString());
                    objSample.setExamSubType(tvExamSubType.getText().toString());
                    objSample.setLabTestingCharges(etLabTestingCharge.getText().toString());

                    // checkDuplicateRows(objSample) returns false on a match, ignoring case. With
                    // "Blood"/"ELISA" already listed, adding "blood"/"elisa" is refused, while
                    // "Blood"/"PCR" is accepted.
                    if (!checkDuplicateRows(objSample)) {

                        ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, "Same Combination of Sample Type and Type of Examination Already Exists");
                    } else {
                        // The row is added before checkTestingCharges runs over all rows; if that
                        // check fails, it shows its own error and the dialog stays open with the
                        // row already in the list.
                        listSampleDetails.add(objSample);

                        if (checkTestingCharges(refErrorMessage)) {
                            etLabTestingCharge.setText("");
                            tvSampleType.setText("");
                            tvTypeOfExamination.setText("");
                            tvExamSubType.setText("");
                            etLabTestingCharge.setText("");
                            // The total is recomputed from the list after each accepted row, so
                            // etTotal_Lab_Testing_Charges always matches the listed charges after
                            // an add.
                            caluculateTotalLabTestingCharges();
                            dialogSampleCollectedDetails.dismiss();
                        }
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CommonFunctions.hideKeyboard(DiseaseTesting_Activity.this, etBarcodeSample);
                dialogSampleCollectedDetails.dismiss();
            }
        });

        // Only the sample dialog's scanner icon sets the sample barcode target; the tag scanner
        // uses the one-argument onClickBarcodeScanner.
        llBarcodeID.setVisibility(View.VISIBLE);
        ivBarcodeScannerSample.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The scan target is stored in the static DTA_ACTION_BARCODE_SCANNER before the
                // scanner starts. ACTION_BARCODE_SCANNER1 sends the result to the sample barcode
                // field and ACTION_BARCODE_SCANNER to the tag number field.
                DTA_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER1;
                onClickBarcodeScanner(v, Constants.ACTION_BARCODE_SCANNER1);

            }
        });
    }

    /**
     * Sums the charges of all listed rows as floats, counting a blank charge as 0. Rows of "100",
     * "" and "50.5" give "150.5". An empty list leaves the field unchanged, so callers that empty
     * the list must clear it themselves.
     */
    private void caluculateTotalLabTestingCharges() {

        if (listSampleDetails != null && listSampleDetails.size() > 0) {
            float anim_Price = 0;

            for (int i = 0; i < listSampleDetails.size(); i++) {
                String Price = listSampleDetails.get(i).getLabTestingCharges();

                if (StringUtility.isNullString(Price))
                    Price = "0";

                anim_Price = anim_Price + Float.parseFloat(Price);
            }
            etTotal_Lab_Testing_Charges.setText(String.valueOf(anim_Price));
        }
    }

    /**
     * With no rows it only shows an error. Otherwise it lists the rows; tapping one asks whether
     * to delete it. The delete button is hidden, and the dialog cannot be cancelled, so OK is the
     * way out.
     */
    private void viewSampleDialog() {
        if (listSampleDetails == null || listSampleDetails.size() == 0) {
            ErrorHandler.showErrorDialog(this, "No Sample Collected");
        } else {
            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);

            ListView lvSample = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
            lvSample.setAdapter(new SelectedSampleAdpt(this));

            lvSample.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    showSingleSampleDeleteDialog(dialogAddedSample, position);
                }
            });

            Button btnOK = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });
            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        }
    }

    /**
     * Reads listSampleDetails directly on each call rather than keeping a copy, so the row count
     * follows the list. getItem returns the position, not the row object.
     */
    private class SelectedSampleAdpt extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        SelectedSampleAdpt(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            if (listSampleDetails != null) {
                return listSampleDetails.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder reuse: a recycled row keeps its ViewHolder in the tag, so only new rows
         * inflate and look up their views.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            View lvRow;
            TextView tvSampleTypeDialogContent;
            TextView tvTypeOfExaminationDialogContent;
            TextView tvExamSubTypeDialogContent;
            TextView tvLabTestingChargesDialogContent;

            ViewHolder(View lvRow) {
                this.lvRow = lvRow;

                tvSampleTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvSampleTypeDialogContent);
                tvTypeOfExaminationDialogContent = (TextView) lvRow.findViewById(R.id.tvTypeOfExaminationDialogContent);
                tvExamSubTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvExamSubTypeDialogContent);
                tvLabTestingChargesDialogContent = (TextView) lvRow.findViewById(R.id.tvLabTestingChargesDialogContent);

            }

            /**
             * Fills the row from listSampleDetails at the given index; the charge is shown as
             * stored text.
             */
            private void setData(int i) {

                SampleDetailsVO objSampleDetails = listSampleDetails.get(i);
                tvSampleTypeDialogContent.setText(objSampleDetails.getSampleType());
                tvTypeOfExaminationDialogContent.setText(objSampleDetails.getTypeOfExamination());
                tvExamSubTypeDialogContent.setText(objSampleDetails.getExamSubType());
                tvLabTestingChargesDialogContent.setText(objSampleDetails.getLabTestingCharges());
            }
        }
    }

    /**
     * The index is captured when the row is tapped. On Yes the row is removed, the total
     * recomputed, the total cleared if no rows remain (caluculateTotalLabTestingCharges skips an
     * empty list), and the list dialog is dismissed, so reopening it shows the updated rows.
     */
    private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample, final int i) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Do you want to delete selected sample?");

        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                listSampleDetails.remove(i);
                caluculateTotalLabTestingCharges();
                if (listSampleDetails.isEmpty())
                    etTotal_Lab_Testing_Charges.setText("");
                dialogAddedSample.dismiss();

            }

        });
        dialogBuilder.setNegativeButton("No", null);
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    /**
     * Searches across all animal types; the selected tag comes back through onSelect.
     */
    private void onClickSearchTagNumber() {

        CommonUIUtility.searchTagNumber(etTagNumber, this,
                Query.AnimalType.All, onSelect);
    }

    /**
     * Writing the tag and then calling search makes a picked tag behave the same as one typed in
     * and searched.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String pTagNumber) {

            etTagNumber.setText(pTagNumber);
            search();
        }
    };

    /**
     * The branch follows the checked radio. View mode loads the lab sample rows for the tag into
     * the sample fragment. Conduct mode validates the tag, checks the animal belongs to this
     * personnel, loads the registration date and earlier tests, enables Save and locks the tag
     * field.
     */
    private void search() {
        refErrorMessage = new StringBuilder();
        if (radioView_Test_Results.isChecked()) {
            llSample_Collected_Details.setVisibility(View.VISIBLE);
            // fetchSampleDetails only tests for rows and closes its cursor, so the same query is
            // run again here to read them.
            if (fetchSampleDetails()) {
                Cursor curSampleType;
                curSampleType = dbUtilObj.getLabVSTRSampleTypeName_IND(etTagNumber.getText().toString().trim());
                int i;
                // With no rows the method returns quietly and leaves the sample section as it is.
                if (!DatabaseHelper.checkCursor(curSampleType))
                    return;
                curSampleType.moveToFirst();
                ArrayList<SampleDetailsVO> sampleDetailsList = new ArrayList<SampleDetailsVO>();
                // Each row becomes one SampleDetailsVO; SampleDt is reformatted to dd-MM-yyyy only
                // when the column is not blank.
                for (i = 0; i < curSampleType.getCount(); i++) {
                    SampleDetailsVO sampleDetails = new SampleDetailsVO();
                    String SampleTypeDesc = curSampleType.getString(curSampleType.getColumnIndex("SampleTypeDesc"));
                    String TypeOfExamination = curSampleType.getString(curSampleType.getColumnIndex("TestDesc"));
                    String SampleContentDesc = curSampleType.getString(curSampleType.getColumnIndex("SampleContentDesc"));
                    String MeasurementUnit = curSampleType.getString(curSampleType.getColumnIndex("MeasurementUnit"));
                    String LabTestingCharges = curSampleType.getString(curSampleType.getColumnIndex("TestingCharges"));
                    String SampleID = curSampleType.getString(curSampleType.getColumnIndex("SampleID"));
                    String MinRange = curSampleType.getString(curSampleType.getColumnIndex("MinRange"));
                    String MaxRange = curSampleType.getString(curSampleType.getColumnIndex("MaxRange"));
                    String contentValue = curSampleType.getString(curSampleType.getColumnIndex("ContentValue"));
                    String SubTypeName = curSampleType.getString(curSampleType.getColumnIndex("SubTypeName"));
                    String dtstr = curSampleType.getString(curSampleType.getColumnIndex("SampleDt"));

                    sampleDetails.SampleType = SampleTypeDesc;
                    sampleDetails.TypeOfExamination = TypeOfExamination;
                    sampleDetails.SampleContentDesc = SampleContentDesc;
                    sampleDetails.ContentValue = contentValue;
                    sampleDetails.MeasurementUnit = MeasurementUnit;
                    sampleDetails.LabTestingCharges = LabTestingCharges;
                    sampleDetails.SampleID = SampleID;
                    sampleDetails.Min_Value = MinRange;
                    sampleDetails.Max_Value = MaxRange;
                    sampleDetails.SubTypeName = SubTypeName;

                    if (!StringUtility.isNullString(dtstr))
                        sampleDetails.SampleDt = DateUtility.getFormatedDate(dtstr, "dd-MM-yyyy");

                    sampleDetailsList.add(sampleDetails);
                    curSampleType.moveToNext();
                }

                displaySampleCollectedDetails(sampleDetailsList);
                svIndividialDiseaseTesting.setVisibility(View.VISIBLE);

            } else {
                // An empty list still replaces the fragment, so an earlier animal's results
                // disappear before the error is shown.
                displaySampleCollectedDetails(new ArrayList<SampleDetailsVO>());
                ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, "No test results available for the animal");
            }
        } else if (radioConduct_Test.isChecked()) {

            // The tag must be present and pass Validations.ChecktagNo before any database call in
            // this branch.
            if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
                return;
            }
            StringBuilder refErrorMessage = new StringBuilder();

            if (!Validations.ChecktagNo(etTagNumber.getText().toString().trim(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, refErrorMessage.toString());
                return;
            }

            // A blank answer lets the search continue; only "0" or "false", in any case, stops it
            // with message 1708.
            String checkLocation = dbUtilObj.checkAnimalLocation(etTagNumber.getText().toString().trim(), personnelID);

            if (!StringUtility.isNullString(checkLocation)) {

                if (checkLocation.equalsIgnoreCase("0") || checkLocation.equalsIgnoreCase("false")) {
                    ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1708));
                    return;
                }
            }
            llPaymentDetails.setVisibility(View.VISIBLE);
            // fetchDetails sets registdate and fills refErrorMessage on failure; its message is
            // shown in the else branch below.
            if (fetchDetails(refErrorMessage)) {

                Cursor curGetDetail = dbUtilObj.getAnimalDetails_FirstAid_Disease(etTagNumber.getText().toString().trim(), personnelID);

                if (DatabaseHelper.checkCursor(curGetDetail)) {
                    listGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();

                    curGetDetail.moveToFirst();
                    DiseaseTesting_ModificationDetails objItem;
                    String diseaseTestingDate;

                    // Each earlier test becomes a modification row; ISModify is true only when the
                    // row carries a testing date, and its date is kept both formatted for display
                    // and as a Calendar.
                    for (int i = 0; i < curGetDetail.getCount(); i++) {
                        objItem = new DiseaseTesting_ModificationDetails();

                        objItem.TagId = curGetDetail.getString(curGetDetail.getColumnIndex("TagId"));
                        objItem.OwnerName = curGetDetail.getString(curGetDetail.getColumnIndex("OwnerName"));
                        objItem.LocationName = curGetDetail.getString(curGetDetail.getColumnIndex("LocationName"));
                        objItem.SpeciesName = curGetDetail.getString(curGetDetail.getColumnIndex("SpeciesName"));
                        objItem.Gender = curGetDetail.getString(curGetDetail.getColumnIndex("Gender"));

                        diseaseTestingDate = curGetDetail.getString(curGetDetail.getColumnIndex("DiseaseTestingDate"));

                        if (StringUtility.isNullString(diseaseTestingDate)) {
                            objItem.DiseaseTestingDateString = "";
                            objItem.DiseaseTestingDate = null;
                            objItem.ISModify = false;
                        } else {
                            objItem.DiseaseTestingDateString = DateUtility.getFormatedDate(diseaseTestingDate, "dd-MM-yyyy");
                            objItem.DiseaseTestingDate = DateUtility.getCalendar(diseaseTestingDate);
                            objItem.ISModify = true;
                        }

                        objItem.DiseaseDesc = curGetDetail.getString(curGetDetail.getColumnIndex("DiseaseDesc"));
                        objItem.SampleCollectedFlg = curGetDetail.getString(curGetDetail.getColumnIndex("SampleCollectedFlg"));
                        objItem.SpotTestingChr = curGetDetail.getString(curGetDetail.getColumnIndex("SpotTestingChr"));
                        objItem.CaseID = curGetDetail.getString(curGetDetail.getColumnIndex("CaseID"));
                        objItem.PaymentID = curGetDetail.getString(curGetDetail.getColumnIndex("PaymentID"));
                        objItem.LocationID = curGetDetail.getString(curGetDetail.getColumnIndex("LocationID"));

                        // Overwritten on every row, so locationID ends as the last row's value;
                        // the payment and sample inserts use it.
                        locationID = curGetDetail.getString(curGetDetail.getColumnIndex("LocationID"));
                        curGetDetail.moveToNext();
                        listGetDetails.add(objItem);
                    }
                    displayLastModifyDetails(listGetDetails);
                }

                // show the last disease testing date when one is recorded
                if ((DatabaseHelper.checkCursor(curGetDetail)) && !StringUtility.isNullString(curGetDetail.getString(curGetDetail.getColumnIndex("DiseaseTestingDate")))) {
                    LastTestDateString = curGetDetail.getString(curGetDetail.getColumnIndex("DiseaseTestingDate"));
                    LastTestDate = DateUtility.getCalendar(curGetDetail.getString(curGetDetail.getColumnIndex("DiseaseTestingDate")));
                    etLast_Testing_Date.setText(DateUtility.getFormatedDate(LastTestDate, "dd-MM-yyyy"));
                }

                // After a successful conduct search only Save is enabled. The tag field, search
                // icon and scanner are locked, so the loaded details cannot drift from the tag
                // until the activity restarts.
                isBtnSaveEnabled = true;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
                ivSeachTagNumber.setClickable(false);
                ivBarcodeScanner.setClickable(false);
                etTagNumber.setFreezesText(true);
                etTagNumber.setEnabled(false);
                etTagNumber.setFocusable(false);
                etTagNumber.setFocusableInTouchMode(false);

                svIndividialDiseaseTesting.setVisibility(View.VISIBLE);

            } else {
                ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            }

        } else if (radioView_Test_Results.isChecked()) {

            if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
                return;
            }
            StringBuilder refErrorMessage = new StringBuilder();

            if (!Validations.ChecktagNo(etTagNumber.getText().toString().trim(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(DiseaseTesting_Activity.this, refErrorMessage.toString());
                return;
            }
            llPaymentDetails.setVisibility(View.VISIBLE);
            if (fetchDetails(refErrorMessage)) {

                if (!StringUtility.isNullString(LastTestDateString)) {
                    etLast_Testing_Date.setText(DateUtility.getFormatedDate(LastTestDate, "dd-MM-yyyy"));
                }

                tvDiseaseSuspected.setText(Disease);
                tvLaboratoryName.setText(LabName);

                if (!StringUtility.isNullString(RecieptNo)) {
                    etReceipt_Number.setText(RecieptNo);
                }

                if (!StringUtility.isNullString(Amount)) {
                    etLabTestingCharge.setText(Amount);
                }

                if (!StringUtility.isNullString(ImmediatedCharges)) {
                    etImmediate_Testing_Charge.setText(ImmediatedCharges);
                }

                populateDataGrid();

                isBtnSaveEnabled = true;

                svIndividialDiseaseTesting.setVisibility(View.VISIBLE);
                ivSeachTagNumber.setClickable(false);
                ivBarcodeScanner.setClickable(false);
                etTagNumber.setFreezesText(true);
                etTagNumber.setEnabled(false);
                etTagNumber.setFocusable(false);
                etTagNumber.setFocusableInTouchMode(false);

                invalidateOptionsMenu();
            } else {
                ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
                isBtnSaveEnabled = false;
                invalidateOptionsMenu();
            }
        }
    }

    private void populateDataGrid() {

        int totalcnt = OBJSampleDetails.size();

        ArrayList<SampleDetailsVO> DGList = new ArrayList<SampleDetailsVO>();

        for (int i = 0; i < totalcnt; i++) {
            SampleDetailsVO objDetailVo = new SampleDetailsVO();
            if (i == 0) {
                objDetailVo.Barcode = OBJSampleDetails.get(i).getBarcode();
                objDetailVo.SampleType = OBJSampleDetails.get(i).getSampleType();
                objDetailVo.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
                objDetailVo.ContentName = OBJSampleDetails.get(i).getContentName();
                objDetailVo.ContentValue = OBJSampleDetails.get(i).ContentValue;
                objDetailVo.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
                objDetailVo.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;

            } else {
                if (OBJSampleDetails.get(i).getSampleType().equalsIgnoreCase(OBJSampleDetails.get(i - 1).getSampleType())) {
                    if (!OBJSampleDetails.get(i).getTypeOfExamination().equalsIgnoreCase(OBJSampleDetails.get(i - 1).getTypeOfExamination())) {
                        objDetailVo.Barcode = OBJSampleDetails.get(i).getBarcode();
                        objDetailVo.SampleType = OBJSampleDetails.get(i).getSampleType();
                        objDetailVo.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
                        objDetailVo.ContentName = OBJSampleDetails.get(i).getContentName();
                        objDetailVo.ContentValue = OBJSampleDetails.get(i).ContentValue;
                        objDetailVo.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
                        objDetailVo.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;
                    } else {
                        objDetailVo.Barcode = OBJSampleDetails.get(i).getBarcode();
                        objDetailVo.SampleType = OBJSampleDetails.get(i).getSampleType();
                        objDetailVo.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
                        objDetailVo.ContentName = OBJSampleDetails.get(i).getContentName();
                        objDetailVo.ContentValue = OBJSampleDetails.get(i).ContentValue;
                        objDetailVo.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
                        objDetailVo.LabTestingCharges = "";
                    }
                } else {
                    objDetailVo.Barcode = OBJSampleDetails.get(i).getBarcode();
                    objDetailVo.SampleType = OBJSampleDetails.get(i).getSampleType();
                    objDetailVo.TypeOfExamination = OBJSampleDetails.get(i).getTypeOfExamination();
                    objDetailVo.ContentName = OBJSampleDetails.get(i).getContentName();
                    objDetailVo.ContentValue = OBJSampleDetails.get(i).ContentValue;
                    objDetailVo.MeasurementUnit = OBJSampleDetails.get(i).MeasurementUnit;
                    objDetailVo.LabTestingCharges = OBJSampleDetails.get(i).LabTestingCharges;
                }
            }
        }

        if (DGList.size() > 0) {

            displaySampleCollectedDetails(DGList);

        }
    }

    /**
     * Runs the lab sample query only to learn whether the tag has rows, closing the cursor before
     * returning.
     */
    private boolean fetchSampleDetails() {
        Cursor curSampleType;
        curSampleType = dbUtilObj.getLabVSTRSampleTypeName_IND(etTagNumber.getText().toString().trim());

        boolean hasRows = DatabaseHelper.checkCursor(curSampleType);
        if (curSampleType != null)
            curSampleType.close();
        if (!hasRows) {
            return false;
        }
        return true;
    }

    /**
     * Order of checks: tag format through CommonFunctions.validateTagNumber, then a tag status row
     * must exist (message 1043), then Validations.checkTagStatus must not refuse it. On success
     * the registration date is read from column index 3 of the status cursor.
     */
    private boolean fetchDetails(StringBuilder refErrorMessage) {

        StringBuilder errorMsg = new StringBuilder();

        if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), errorMsg)) {
            refErrorMessage.append(errorMsg.toString());
            return false;
        }
        Cursor curGetDetail = dbUtilObj.getAnimalDetails_FirstAid_Disease(etTagNumber.getText().toString().trim(), personnelID);
        DatabaseHelper.checkCursor(curGetDetail);

        // Check for tag number availability and status

        Cursor curTagDetails = dbUtilObj.checkForTagNumberStatusTagID(etTagNumber.getText().toString().trim());

        if (!DatabaseHelper.checkCursor(curTagDetails)) {
            refErrorMessage.append(ErrorHandler.getErrorMessage(1043));
            return false;
        } else if (Validations.checkTagStatus(curTagDetails, refErrorMessage)) {
            return false;
        }
        // When the registration date column is blank, registdate and registdateString keep their
        // earlier values.
        if (!StringUtility.isNullString(curTagDetails.getString(3))) {

            registdateString = curTagDetails.getString(3);
            registdate = DateUtility.getCalendar(curTagDetails.getString(3));
        }
        return true;

    }

    /**
     * With rows, the fragment container is shown and the manual sample section hidden. The list is
     * passed under the key "DiseaseTestingSampleCollectedDetails", and each call replaces the
     * fragment in contentSampleCollectedFragment.
     */
    private void displaySampleCollectedDetails(ArrayList<SampleDetailsVO> DGList) {

        if (DGList != null) {
            if (DGList.size() > 0) {
                llSampleCollectedFragment.setVisibility(View.VISIBLE);
                llSample_Collected_Details.setVisibility(View.GONE);

            }
        }
        Bundle bundle = new Bundle();

        bundle.putSerializable("DiseaseTestingSampleCollectedDetails", DGList);

        Fragment samplefragment = new DiseaseTesting_Sample_Collected_Details_Fragment();

        samplefragment.setArguments(bundle);
        FragmentManager fmSamplecollected = getSupportFragmentManager();
        FragmentTransaction ftSample = fmSamplecollected.beginTransaction();

        ftSample.replace(R.id.contentSampleCollectedFragment, samplefragment);
        ftSample.commit();

    }

    private void displayLastModifyDetails(ArrayList<DiseaseTesting_ModificationDetails> DGList) {

        if (DGList == null && DGList.size() == 0)
            return;

        // The fragment gets the list under "DiseaseTestingDetails" and replaces whatever was in
        // contentModification_Details, so each call shows only the rows passed in.
        Bundle bundle = new Bundle();

        bundle.putSerializable("DiseaseTestingDetails", DGList);

        Fragment fragment = new DiseaseTesting_Details_Fragment();

        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.contentModification_Details, fragment);

        ft.commit();

    }

    // ------------------------------Method For Modify Delete Details
    public void modifyDetails(DiseaseTesting_ModificationDetails pobjItem) {

        // dgGetDetails holds just the chosen record; UpdateDetails later iterates it to queue
        // deletes by its testing date.
        dgGetDetails = new ArrayList<DiseaseTesting_ModificationDetails>();
        isBtnSaveEnabled = false;
        saveenableFlag = true;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;
        listSampleDetails = new ArrayList<>();

        caseID = pobjItem.CaseID;
        // ModifytestDateString, formatted with milliseconds, is the key the fetch, allocation
        // check and delete queries use together with caseID.
        ModifytestDate = pobjItem.DiseaseTestingDate;
        ModifytestDateString = DateUtility.getFormatedDate(ModifytestDate, "yyyy-MM-dd HH:mm:ss.SSS");
        ModifyPaymentID = pobjItem.PaymentID;
        locationID = pobjItem.LocationID;


        dgGetDetails.add(pobjItem);

        // FetchDetailsModify returns true in every case, so this block always runs, and it reads
        // the two cursors that call stored in fields.
        if (FetchDetailsModify()) {

            // Columns 0 to 5 of the first table are date, disease, sample flag, test type and the
            // two readings. With several rows, the last one's values stay on screen.
            int noRows = curAnimalInfoTable1.getCount();

            int i;
            curAnimalInfoTable1.moveToFirst();

            for (i = 0; i < noRows; i++) {

                tvDateOfTesting.setTag(DateUtility.getCalendar(curAnimalInfoTable1.getString(0)));

                tvDateOfTesting.setText(DateUtility.getFormatedDate(curAnimalInfoTable1.getString(0), "dd-MM-yyyy"));

                tvDiseaseSuspected.setText(curAnimalInfoTable1.getString(1));

                // Setting the switch fires checkChangeListener when the state changes, which swaps
                // in the sample layout or the on-spot layout to match the record.
                if (curAnimalInfoTable1.getString(2).equalsIgnoreCase("Y")) {
                    swhSampleCollected.setChecked(true);

                } else {
                    swhSampleCollected.setChecked(false);

                    etTest_Type.setText(curAnimalInfoTable1.getString(3));

                    etInitial_Reading.setText(curAnimalInfoTable1.getString(4));

                    etFinal_Reading.setText(curAnimalInfoTable1.getString(5));

                }

                // A blank SpotTestingChr leaves the result empty; "n" in any case shows Negative
                // and any other value Positive.
                if (!StringUtility.isNullString(curAnimalInfoTable1
                        .getString(curAnimalInfoTable1
                                .getColumnIndex("SpotTestingChr")))) {
                    if (curAnimalInfoTable1.getString(
                            curAnimalInfoTable1.getColumnIndex("SpotTestingChr")).equalsIgnoreCase("n")) {
                        tvResult.setText("Negative");
                    } else {
                        tvResult.setText("Positive");
                    }
                }

                etReceipt_Number.setText(curAnimalInfoTable1.getString(curAnimalInfoTable1
                        .getColumnIndex("ReceiptNo")));

                etImmediate_Testing_Charge.setText(curAnimalInfoTable1.getString(curAnimalInfoTable1
                        .getColumnIndex("IntermediateTestingCharges")));

                if (!StringUtility.isNullString(curAnimalInfoTable1.getString(curAnimalInfoTable1
                        .getColumnIndex("EmpCode")))) {
                    etEmployeeCode.setText(curAnimalInfoTable1.getString(curAnimalInfoTable1
                            .getColumnIndex("EmpCode")));

                    EmpCode = etEmployeeCode.getText().toString().trim();

                }

                curAnimalInfoTable1.moveToNext();
            }

            // Each second-table row becomes a sample row using columns 0 to 5, with the barcode
            // read by name. Charges are summed as doubles and unparseable ones are skipped: "100",
            // "abc" and "50" give 150.0. The laboratory name is taken from the last row.
            if (DatabaseHelper.checkCursor(curAnimalInfoTable2)) {

                double dblTestCharges = 0;
                curAnimalInfoTable2.moveToFirst();

                listSampleDetails = new ArrayList<SampleDetailsVO>();
                String lab = "";
                for (i = 0; i < curAnimalInfoTable2.getCount(); i++) {
                    SampleDetailsVO pojselectedTableETItem = new SampleDetailsVO();
                    pojselectedTableETItem.setSampleType(curAnimalInfoTable2.getString(0));
                    pojselectedTableETItem.setTypeOfExamination(curAnimalInfoTable2.getString(1));
                    pojselectedTableETItem.setExamSubType(curAnimalInfoTable2.getString(2));
                    pojselectedTableETItem.setLabTestingCharges(curAnimalInfoTable2.getString(3));
                    pojselectedTableETItem.setSampleID(curAnimalInfoTable2.getString(5));
                    lab = curAnimalInfoTable2.getString(4);
                    try {
                        dblTestCharges = dblTestCharges
                                + Double.parseDouble(curAnimalInfoTable2
                                .getString(3));
                    } catch (Exception e) {
                    }
                    pojselectedTableETItem
                            .setBarcode(curAnimalInfoTable2
                                    .getString(curAnimalInfoTable2
                                            .getColumnIndex("Barcode")));

                    listSampleDetails.add(pojselectedTableETItem);
                    curAnimalInfoTable2.moveToNext();
                }
                etTotal_Lab_Testing_Charges.setText(String.valueOf(dblTestCharges));
                tvLaboratoryName.setText(lab);
            }
            // The difference is final minus initial, so readings of 12.5 and 20 show 7.5; it is
            // filled only when both are present.
            if (!StringUtility.isNullString(etInitial_Reading.getText().toString().trim())
                    && !StringUtility.isNullString(etFinal_Reading.getText().toString().trim())) {
                float dtdiff = Float.parseFloat(etFinal_Reading.getText().toString().trim())
                        - Float.parseFloat(etInitial_Reading.getText().toString().trim());
                etDifference.setText(String.valueOf(dtdiff));
            }

            // FetchDetailsModify clears isModifyDelete when a follow-up count is above zero; then
            // the record is shown but all three actions are disabled.
            if (!isModifyDelete) {
                ErrorHandler.showErrorDialog(this,
                        "Animal used in transaction.Record can not be modified.");
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
                return;
            } else {
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = true;
                isBtnDeleteEnabled = true;
                invalidateOptionsMenu();
            }
        }

        invalidateOptionsMenu();
    }

    // ---------------------------------Method for Save------------------------------------
    private boolean IsNewTest = true;
    /**
     * Built fresh by saveProcess3 and executed once by saveProcess2, so statements queued by a
     * failed attempt never run.
     */
    private ArrayList<String> insertQuery;
    /**
     * Snapshot of the form taken at save or edit time. The insert calls read these fields and not
     * the views, so they must be filled before the confirmation dialog leads to the insert step.
     */
    private String TagID = "", SpotTesting = "", D_testType = "", D_initialReading = "", D_FinalReading = "",
            Result = "", TestDateString = "", Disease = "", LabName = "", RecieptNo = "", Amount = "", ImmediatedCharges = "",
            LastTestDateString = "";
    private String EmpCode = "";
    /**
     * saveProcess1 returns at once while finalflag is true; ViewReset sets it back to false.
     */
    private boolean finalflag = false, saveenableFlag = false, IsOnspot = false;

    /**
     * Set by totalTestingChrgs or the loop in onClickEdit to the sample total, then raised by the
     * immediate charge; its string form becomes Amount for the payment insert.
     */
    private float totalAmount = 0;
    private boolean isFreq = false;
    private String caseID = "", paymentID = "";
    private String locationID = "0", hamletID = "";
    /**
     * Filled by FetchDetailsModify and read by modifyDetails right after it, so they are only
     * valid during that call.
     */
    private Cursor curAnimalInfoTable1 = null;
    private Cursor curAnimalInfoTable2 = null;
    /**
     * Holds the two arrays returned by the delete helpers; they are passed as the third and fourth
     * arguments of the delete GenerateMessage.
     */
    String[][] deleteQuery_INDDiseaseTestingDetails = null;

    /**
     * Excel upload mode goes to isCheckedExcelUpload; the individual form goes through
     * saveProcess1, which validates and ends at a confirmation dialog.
     */
    private void onClickSave() {

        if (chkExcelupload.isChecked()) {
            isCheckedExcelUpload();

        } else {
            saveProcess1();
        }
    }

    private void isCheckedExcelUpload() {
    }

    /**
     * Conduct mode validates the tag, disease and dates, then either the sample rows or the
     * on-spot result. It then works out the amount, checks the testing frequency and asks for
     * confirmation. View mode only needs a tag before asking.
     */
    private void saveProcess1() {

        if (finalflag) {
            return;
        }

        if (radioConduct_Test.isChecked()) {
            // Both branches require a tag; the individual form also requires a suspected disease.
            if (!chkExcelupload.isChecked()) {
                if (StringUtility.isNullString(etTagNumber.getText().toString().trim())
                        || StringUtility.isNullString(tvDiseaseSuspected.getText().toString())) {
                    ErrorHandler.showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory");
                    return;
                }

            } else if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory");
                return;
            }

            if (!chkExcelupload.isChecked()) {
                Disease = tvDiseaseSuspected.getText().toString();
            }

            // A positive day difference between the chosen date and now is refused as a future
            // date; time of day is ignored, so any time today passes.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfTesting.getTag(), Calendar.getInstance()) > 0) {
                ErrorHandler.showErrorDialog(this,
                        "The date of disease testing cannot be greater than the present Date");
                return;
            }

            // The last-test check runs only when search found an earlier test date.
            if (!StringUtility.isNullString(LastTestDateString)
                    && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfTesting.getTag(), LastTestDate) < 0) {
                ErrorHandler.showErrorDialog(this,
                        "The date of disease testing cannot be less than the last disease testing Date");
                return;
            }

            // registdate comes from fetchDetails, so a conduct search must have succeeded before
            // this check is meaningful.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfTesting.getTag(), registdate) < 0) {
                ErrorHandler.showErrorDialog(this,
                        "The date of disease testing cannot be less than the registration Date");
                return;
            }

            // decimalLengthCheck returns a non-empty message when the value fails, and that
            // message is shown as is.
            if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString().trim())) {
                String message = Validations.decimalLengthCheck(
                        etImmediate_Testing_Charge.getText().toString().trim(), 7, 2);
                if (!StringUtility.isNullString(message)) {
                    ErrorHandler.showErrorDialog(this, message);
                    return;
                }
            }

            if (!amountValidation()) {
                return;
            }

            // TestDateString keeps milliseconds in the yyyy-MM-dd HH:mm:ss.SSS form that every
            // insert receives, while TestDate keeps the Calendar for day comparisons.
            TagID = etTagNumber.getText().toString().trim();
            TestDateString = DateUtility.getFormatedDate(
                    (Calendar) tvDateOfTesting.getTag(),
                    "yyyy-MM-dd HH:mm:ss.SSS");
            TestDate = (Calendar) tvDateOfTesting.getTag();

            if (!StringUtility.isNullString(etReceipt_Number.getText().toString().trim())) {
                RecieptNo = etReceipt_Number.getText().toString().trim();
            } else {
                RecieptNo = "";
            }

            // The sample path needs a laboratory and at least one row. Rows are then checked for
            // blank type or examination, duplicate type and examination pairs, and valid charges.
            // totalTestingChrgs sets totalAmount and Amount from the rows, and the total field
            // must not be empty.
            if (swhSampleCollected.isChecked()) {

                IsOnspot = false;
                if (StringUtility.isNullString(tvLaboratoryName.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory");
                    return;
                }
                if (listSampleDetails.size() == 0) {
                    ErrorHandler.showErrorDialog(this,
                            "Enter at-least one sample type details");
                    return;
                }
                if (!checkDataGridEmpty(listSampleDetails, refErrorMessage)) {
                    ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
                    return;
                }
                if (!checkDuplicateRows()) {
                    ErrorHandler.showErrorDialog(this,
                            "Same combination of sample type and type of examination already exists");
                    return;
                }
                if (!checkTestingCharges(refErrorMessage)) {
                    return;
                }
                if (!totalTestingChrgs()) {
                    return;
                }
                if (StringUtility.isNullString(etTotal_Lab_Testing_Charges.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "Calculate the total lab testing charges before saving");
                    return;
                }

                // The copy carries no sample IDs; ComputeSampleID assigns them in saveProcess3,
                // after the user confirms.
                IsSampleCollected = true;
                OBJSampleDetails = new ArrayList<SampleDetailsVO>();
                int cnt = listSampleDetails.size();
                for (int i = 0; i < cnt; i++) {
                    SampleDetailsVO objSamples = new SampleDetailsVO();
                    objSamples.setBarcode(listSampleDetails.get(i).getBarcode());
                    objSamples.setSampleType(listSampleDetails.get(i).getSampleType());
                    objSamples.setTypeOfExamination(listSampleDetails.get(i).getTypeOfExamination());
                    objSamples.setExamSubType(listSampleDetails.get(i).getExamSubType());
                    objSamples.setLabTestingCharges(listSampleDetails.get(i).getLabTestingCharges());
                    OBJSampleDetails.add(objSamples);
                }

                LabName = tvLaboratoryName.getText().toString().trim();

            } else {

                // The on-spot path requires a result; test type and readings are optional and
                // stored as empty strings when blank.
                if (StringUtility.isNullString(tvResult.getText().toString())) {
                    ErrorHandler.showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory");
                    return;
                }

                IsOnspot = true;
                SpotTesting = tvResult.getText().toString();
                IsSampleCollected = false;

                if (!StringUtility.isNullString(etTest_Type.getText().toString().trim())) {
                    D_testType = etTest_Type.getText().toString().trim();
                } else {
                    D_testType = "";
                }

                if (!StringUtility.isNullString(etInitial_Reading.getText().toString().trim())) {
                    D_initialReading = etInitial_Reading.getText().toString().trim();
                } else {
                    D_initialReading = "";
                }

                if (!StringUtility.isNullString(etFinal_Reading.getText().toString().trim())) {
                    D_FinalReading = etFinal_Reading.getText().toString().trim();
                } else {
                    D_FinalReading = "";
                }

                // Result is taken only while the result row is visible; a hidden row stores an
                // empty result.
                if (llResult.getVisibility() == View.GONE) {
                    Result = "";
                } else {
                    if (StringUtility.isNullString(tvResult.getText().toString())) {
                        ErrorHandler.showErrorDialog(this, "Please select result");
                        return;
                    }
                    Result = tvResult.getText().toString();
                }
            }

            // The immediate charge is added to totalAmount. In the sample path totalTestingChrgs
            // has just set it to the sample total; in the on-spot path it starts from 0.
            // Example: samples 100 and 50 give 150; an immediate charge of 20 then makes Amount
            // "170.0". An empty immediate charge stores "0" in ImmediatedCharges and leaves
            // totalAmount as it was.
            if (llImmediate_Testing_Charge.getVisibility() == View.VISIBLE) {

                if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString().trim())) {

                    ImmediatedCharges = etImmediate_Testing_Charge.getText().toString().trim();
                    totalAmount = (IsSampleCollected ? totalAmount : 0) + Float.parseFloat(etImmediate_Testing_Charge.getText().toString().trim());
                } else {

                    ImmediatedCharges = "0";
                }
            }

            // With samples of 100 and 50 and an immediate charge of 20, Amount is "170.0".
            Amount = String.valueOf(totalAmount);

            // A false answer with isFreq set means the animal is inside the disease's testing
            // interval; the user may still continue through a Yes dialog. Any other false answer
            // stops the save with the message.
            if (!checkDiseaseTestingDetails(refErrorMessage)) {

                if (isFreq) {

                    AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
                    confirmationDialog.setMessage(refErrorMessage.toString());
                    confirmationDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            showSaveEmpCodeConfirmationDialog();
                        }
                    });

                    confirmationDialog.setNegativeButton("NO", null);
                    confirmationDialog.setCancelable(false);
                    confirmationDialog.show();
                } else {
                    ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
                    return;
                }

            } else {
                showSaveEmpCodeConfirmationDialog();
            }

        } else {

            // View mode skips every form check except the tag and goes straight to confirmation.
            if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
                return;
            }
            Result = tvResult.getText().toString();

            showSaveEmpCodeConfirmationDialog();
        }
    }

    /**
     * Reads the last test date for this tag and disease; a blank date becomes 1900-01-01. The
     * disease's frequency row is required (message 1161). Column 1 gives the interval in days and
     * column 2 the type. The test passes when the type is set and not "M", when there is no usable
     * last date, or when enough days have passed.
     */
    private boolean checkDiseaseTestingDetails(StringBuilder refErrorMessage) {

        Cursor curLastTestDate = dbUtilObj.getLastDiseaseTestDt_ByDisease(TagID, Disease);

        if (DatabaseHelper.checkCursor(curLastTestDate)) {
            if (!StringUtility.isNullString(curLastTestDate.getString(0))) {
                LaseDiseasetestDt_DiseaseString = curLastTestDate.getString(0);
                LaseDiseasetestDt_Disease = DateUtility.getCalendar(curLastTestDate.getString(0));
            } else {
                LaseDiseasetestDt_DiseaseString = "1900-01-01 00:00:00";
                LaseDiseasetestDt_Disease = DateUtility.getCalendar("1900-01-01 00:00:00");
            }
        }

        Cursor curFrequency = dbUtilObj.getFrequencyForIDT(Disease);

        if (!DatabaseHelper.checkCursor(curFrequency)) {
            isFreq = false;
            refErrorMessage.append(ErrorHandler.getErrorMessage(1161));
            return false;
        }

        if (!StringUtility.isNullString(curFrequency.getString(0))) {
            // The value is parsed and dropped; a non-numeric value here throws.
            Integer.parseInt(curFrequency.getString(0));
        }

        int frequencyDays = 0;
        if (!StringUtility.isNullString(curFrequency.getString(1))) {
            frequencyDays = Integer.parseInt(curFrequency.getString(1));
        }

        String frequencyType = "";
        if (!StringUtility.isNullString(curFrequency.getString(2))) {
            frequencyType = curFrequency.getString(2);
        }

        // a mandatory frequency blocks a new test inside the frequency period of the last test
        if ((!frequencyType.equalsIgnoreCase("M") && !StringUtility.isNullString(frequencyType))
                || StringUtility.isNullString(LaseDiseasetestDt_DiseaseString)
                || DateUtility.isDefaultDate(LaseDiseasetestDt_Disease)
                || DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, LaseDiseasetestDt_Disease) >= frequencyDays) {
            return true;
        }

        isFreq = true;
        refErrorMessage.append(ErrorHandler.getErrorMessage(1165));
        return false;
    }

    private void showSaveEmpCodeConfirmationDialog() {
        showSaveConfirmDialog();
    }

    /**
     * Yes runs saveProcess2, which queues and executes the inserts; No leaves the form as it is.
     */
    private void showSaveConfirmDialog() {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        confirmationDialog
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        confirmationDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        saveProcess2();
                        dialog.cancel();
                    }
                });

        confirmationDialog.setNegativeButton("NO", null);
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
    }

    /**
     * saveProcess3 only queues statements into insertQuery; nothing is written until ExecuteSql
     * below. A blank error string means success, and then the insert message is started and the
     * success text shown.
     */
    private void saveProcess2() {

        StringBuilder returnMsg = new StringBuilder();

        if (saveProcess3(returnMsg)) {

            String sampleIDs = "";
            // Sample IDs are listed in the success text only for samples whose suspected disease
            // is neither TB nor JD.
            if (!tvDiseaseSuspected.getText().toString().equalsIgnoreCase("TB")
                    && !tvDiseaseSuspected.getText().toString().equalsIgnoreCase("JD")
                    && swhSampleCollected.isChecked()) {
                for (SampleDetailsVO objSample : sampleInfoList) {
                    sampleIDs = sampleIDs + "\n" + objSample.getSampleType() + " : " + objSample.getSampleID();
                }
            }

            radioConduct_Test.isChecked();

            // The tag Calendar is the same object TestDate refers to. It moves forward one second
            // only after the statements were built, so the queued rows keep the earlier time.
            Calendar testDate = (Calendar) tvDateOfTesting.getTag();
            testDate.add(Calendar.SECOND, 1);
            DateUtility.getFormatedDate(testDate, "yyyy-MM-dd HH:mm:ss.SSS");
            tvDateOfTesting.setTag(testDate);
            tvDateOfTesting.setText(DateUtility.getFormatedDate(testDate, "dd-MM-yyyy"));

            etTest_Type.setText("");
            etInitial_Reading.setText("");
            etFinal_Reading.setText("");

            String error = dbUtilObj.ExecuteSql(insertQuery, "DiseaseTesting-Save");

            if (StringUtility.isNullString(error)) {

                new GenerateMessage("INST_DiseaseTesting_2", etTagNumber.getText()
                        .toString(), null, null, false, this).execute();

                showDialogGenerateMessageSuccessfully(ErrorHandler.getErrorMessage(3002) + sampleIDs);
            } else {
                showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + error);
            }
        } else {
            showDialogGenerateMessageSuccessfully(returnMsg.toString());
        }
    }

    /**
     * A new caseID is built from the clock. With IsNewTest false only a diagnosis update is
     * queued. Otherwise payment, check-up, visit and diagnosis rows are queued, an extra update
     * for on-spot tests, and sample rows when samples were collected. Most failures show their own
     * dialog and return false with returnMsg empty; only the registration date failure fills
     * returnMsg.
     */
    private boolean saveProcess3(StringBuilder returnMsg) {

        insertQuery = new ArrayList<String>();
        caseID = generateCaseID();
        EmpCode = etEmployeeCode.getText().toString().trim();

        if (!IsNewTest) {
            try {
                dbUtilObj.UpdateFCDiagnosis(caseID, LastTestDateString, personnelID, Disease, personnelID, personnelID, insertQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                return false;
            }

            Cursor cur = dbUtilObj.getDiseaseCodeForMessage(Disease);

            if (DatabaseHelper.checkCursor(cur))
                cur.getString(0);

        } else {

            // Tag "T" with module 3 gives "T3" followed by 14 clock digits.
            paymentID = generatePaymentID(TagID, 3);

            // The registration check is repeated here because TestDate may have been changed after
            // saveProcess1 ran.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registdate) < 0) {
                returnMsg.append(ErrorHandler.getErrorMessage(2015));
                return false;
            }

            try {
                dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, locationID, hamletID, personnelID, personnelID, personnelID, personnelID, insertQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));
                return false;
            }

            try {
                dbUtilObj.InsertCNCMedicalCheckUp_Disease(caseID, TagID, TestDateString, "D", ImmediatedCharges, personnelID, personnelID, personnelID, personnelID, insertQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1049));
                return false;
            }

            try {
                dbUtilObj.InsertCNCVisitInfo_Disease_NEW(caseID, TestDateString, personnelID, paymentID,
                        (swhSampleCollected.isChecked() ? "Y" : "N"),
                        etTest_Type.getText().toString().trim(),
                        etInitial_Reading.getText().toString().trim(),
                        etFinal_Reading.getText().toString().trim(),
                        personnelID, personnelID, personnelID, personnelID, EmpCode, insertQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1048));
                return false;
            }

            // On-spot results map to "P" for positive, ignoring case, and "N" otherwise; sample
            // tests pass an empty result.
            String result = "";
            if (IsOnspot) {
                if (tvResult.getText().toString().equalsIgnoreCase("positive")) {
                    result = "P";
                } else {
                    result = "N";
                }
            }

            try {
                dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString, personnelID, Disease, "S", null, result, personnelID, personnelID, personnelID, personnelID, TagID, insertQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                return false;
            }

            Cursor cur = dbUtilObj.getDiseaseCodeForMessage(Disease);

            if (DatabaseHelper.checkCursor(cur))
                cur.getString(0);

            if (IsOnspot) {
                try {
                    dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease, personnelID, personnelID, insertQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                    return false;
                }
            }

            // ComputeSampleID runs for each row, giving rows of the same sample type one shared ID
            // and adding one sampleInfoList entry per new ID. Rows Blood/ELISA, Blood/PCR and
            // Milk/ELISA give two sample info inserts and three test-conducted inserts.
            if (IsSampleCollected) {
                int cntsamples = listSampleDetails.size();

                if (cntsamples > 0) {

                    sampleInfoList.clear();
                    sampleInfoList = new ArrayList<SampleDetailsVO>();

                    for (int cntsrl = 0; cntsrl < cntsamples; cntsrl++) {
                        ComputeSampleID(cntsrl);
                    }

                    cntsamples = sampleInfoList.size();
                    for (int i = 0; i < cntsamples; i++) {
                        try {
                            dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID,
                                    sampleInfoList.get(i).getSampleID(), null,
                                    sampleInfoList.get(i).getSampleType(),
                                    locationID, personnelID, LabName, paymentID,
                                    TestDateString, personnelID, personnelID,
                                    personnelID, personnelID, sampleInfoList
                                            .get(i).getBarcode(), insertQuery);
                        } catch (Exception ex) {
                            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1053));
                            return false;
                        }
                    }

                    int Samplecnt = OBJSampleDetails.size();

                    for (int i = 0; i < Samplecnt; i++) {
                        try {
                            dbUtilObj.InsertCNCSamplesTestConducted(
                                    OBJSampleDetails.get(i).getSampleID(),
                                    OBJSampleDetails.get(i).getTypeOfExamination(),
                                    OBJSampleDetails.get(i).getSampleType(),
                                    OBJSampleDetails.get(i).getLabTestingCharges(),
                                    OBJSampleDetails.get(i).getExamSubType(),
                                    personnelID, personnelID, personnelID,
                                    personnelID, insertQuery);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1054));
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Row 0 always gets a new ID. A later row takes the ID of the first earlier row with the same
     * sample type, ignoring case; otherwise it gets a new ID. Only rows with a new ID are added to
     * sampleInfoList, so that list holds one entry per distinct sample type.
     */
    private void ComputeSampleID(int rowno) {

        if (rowno == 0) {
            SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);
            objSamplePerTag.setSampleID(generateSampleID(2));
            OBJSampleDetails.set(rowno, objSamplePerTag);

            AddSamplDetails(rowno);
            return;
        }

        // rows of an already seen sample type share its sample ID
        for (int prerowno = 0; prerowno < rowno; prerowno++) {
            if (OBJSampleDetails.get(prerowno).getSampleType()
                    .equalsIgnoreCase(OBJSampleDetails.get(rowno).getSampleType())) {
                SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);
                objSamplePerTag.setSampleID(OBJSampleDetails.get(prerowno).getSampleID());
                OBJSampleDetails.set(rowno, objSamplePerTag);
                return;
            }
        }

        SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);
        objSamplePerTag.setSampleID(generateSampleID(2));
        OBJSampleDetails.set(rowno, objSamplePerTag);

        AddSamplDetails(rowno);
    }

    /**
     * Follows saveProcess1 with these differences. The future-date check runs only when a last
     * test date exists, and there is no last-date or empty-row check. Stored sample IDs are
     * carried over, and blank on-spot fields become null. The confirmation leads to ModifyDetails
     * in conduct mode and to UpdateDetails in view mode.
     */
    private void onClickEdit() {

        refErrorMessage = new StringBuilder();
        if (radioConduct_Test.isChecked()) {
            if (!chkExcelupload.isChecked()) {
                if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory.");
                    return;
                }

            } else if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory.");
                return;
            }

            if (!chkExcelupload.isChecked()) {
                Disease = tvDiseaseSuspected.getText().toString();
            }

            if (!StringUtility.isNullString(LastTestDateString)) {
                if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                        (Calendar) tvDateOfTesting.getTag(), Calendar.getInstance()) > 0) {
                    ErrorHandler
                            .showErrorDialog(this,
                                    "The Date of disease testing cannot be greater than the present date");
                    return;
                }
            }

            if ((DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfTesting.getTag(), registdate) < 0)) {
                ErrorHandler
                        .showErrorDialog(this,
                                "The date of disease testing cannot be less than the registration Date");
                return;
            }
            if (!StringUtility.isNullString(etImmediate_Testing_Charge
                    .getText().toString().trim())) {
                String message = Validations.decimalLengthCheck(
                        etImmediate_Testing_Charge.getText().toString()
                                .trim(), 7, 2);
                if (!StringUtility.isNullString(message)) {
                    ErrorHandler.showErrorDialog(this, message);
                    return;
                }
            }

            if (!amountValidation()) {
                return;
            }

            TagID = etTagNumber.getText().toString().trim();
            TestDateString = DateUtility.getFormatedDate(
                    (Calendar) tvDateOfTesting.getTag(),
                    "yyyy-MM-dd HH:mm:ss.SSS");

            TestDate = (Calendar) tvDateOfTesting.getTag();
            if (!StringUtility
                    .isNullString(etReceipt_Number.getText().toString().trim())) {
                RecieptNo = etReceipt_Number.getText().toString().trim();
            } else {
                RecieptNo = "";
            }

            if (swhSampleCollected.isChecked()) {

                IsOnspot = false;
                if (StringUtility.isNullString(tvLaboratoryName.getText()
                        .toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory.");
                    return;
                }
                if (listSampleDetails.size() == 0) {
                    ErrorHandler.showErrorDialog(this,
                            "Enter atleast one sample type details");
                    return;
                }

                if (!checkDuplicateRows()) {
                    ErrorHandler
                            .showErrorDialog(
                                    this,
                                    "Same combination of sample type and type of examination already exists");
                    return;
                } else if (!checkTestingCharges(refErrorMessage)) {

                    return;
                }

                if (StringUtility.isNullString(etTotal_Lab_Testing_Charges
                        .getText().toString().trim())) {
                    ErrorHandler
                            .showErrorDialog(this,
                                    "Calculate the total lab testing charges before saving");
                    return;
                }

                // Sums the row charges, skipping blanks, so rows of 100 and 50 give 150 before the
                // immediate charge is added.
                totalAmount = 0;
                for (int row = 0; row < listSampleDetails.size(); row++) {
                    if (!StringUtility.isNullString(listSampleDetails.get(row).getLabTestingCharges())) {
                        totalAmount = totalAmount + Float.parseFloat(listSampleDetails.get(row).getLabTestingCharges());
                    }
                }

                IsSampleCollected = true;
                OBJSampleDetails = new ArrayList<SampleDetailsVO>();
                int cnt = listSampleDetails.size();
                for (int i = 0; i < cnt; i++) {
                    SampleDetailsVO objSamples = new SampleDetailsVO();
                    objSamples.setBarcode(listSampleDetails.get(i).getBarcode());
                    objSamples.setSampleType(listSampleDetails.get(i)
                            .getSampleType());
                    objSamples.setTypeOfExamination(listSampleDetails.get(i)
                            .getTypeOfExamination());
                    objSamples.setExamSubType(listSampleDetails.get(i).getExamSubType());
                    objSamples.setLabTestingCharges(listSampleDetails.get(i).getLabTestingCharges());
                    // A row keeps the sample ID loaded by modifyDetails only when
                    // getTestingCharges is non-blank; otherwise it gets "0", which
                    // ComputeSampleID_Modify treats as needing a new ID.
                    if (!StringUtility.isNullString(objSamples.getTestingCharges())) {
                        objSamples.setSampleID(listSampleDetails.get(i).getSampleID());
                    } else {
                        objSamples.setSampleID("0");
                    }
                    OBJSampleDetails.add(objSamples);
                }

                LabName = tvLaboratoryName.getText().toString().trim();

            } else {

                IsOnspot = true;
                SpotTesting = tvResult.getText().toString();
                TestDateString = DateUtility.getFormatedDate(
                        (Calendar) tvDateOfTesting.getTag(),
                        "yyyy-MM-dd HH:mm:ss.SSS");

                TestDate = (Calendar) tvDateOfTesting.getTag();
                IsSampleCollected = false;

                if (!StringUtility.isNullString(etTest_Type.getText().toString()
                        .trim())) {
                    D_testType = etTest_Type.getText().toString().trim();
                } else {
                    D_testType = null;
                }

                if (!StringUtility.isNullString(etInitial_Reading.getText()
                        .toString().trim())) {
                    D_initialReading = etInitial_Reading.getText().toString()
                            .trim();
                } else {
                    D_initialReading = null;
                }

                if (!StringUtility.isNullString(etFinal_Reading.getText()
                        .toString().trim())) {
                    D_FinalReading = etFinal_Reading.getText().toString().trim();
                } else {
                    D_FinalReading = null;
                }

                if (llResult.getVisibility() == View.VISIBLE) {
                    if (StringUtility.isNullString(tvResult.getText().toString())) {
                        ErrorHandler.showErrorDialog(this,
                                "Please select the result");
                        return;
                    }
                    Result = tvResult.getText().toString();
                }

            }

            if (llImmediate_Testing_Charge.getVisibility() == View.VISIBLE) {

                if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText().toString().trim())) {

                    ImmediatedCharges = etImmediate_Testing_Charge.getText().toString().trim();
                    totalAmount = (IsSampleCollected ? totalAmount : 0) + Float.parseFloat(etImmediate_Testing_Charge.getText().toString().trim());
                } else {

                    ImmediatedCharges = "0";
                }
            }

            Amount = String.valueOf(totalAmount);

            // stopflag ends false only when the frequency check passed (true flipped by the else
            // branch), and then the confirmation is shown directly. When the check fails with
            // isFreq, the Yes dialog leads to the same confirmation and stopflag becomes true so
            // it is not shown twice.
            boolean stopflag = checkDiseaseTestingDetails(refErrorMessage);
            if (!stopflag) {

                if (isFreq) {

                    AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
                    confirmationDialog.setMessage(refErrorMessage.toString());
                    confirmationDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            showModifyEmpCodeConfirmationDialog();
                        }
                    });

                    confirmationDialog.setNegativeButton("NO", null);
                    confirmationDialog.setCancelable(false);
                    confirmationDialog.show();
                    stopflag = true;
                } else {
                    ErrorHandler
                            .showErrorDialog(this, refErrorMessage.toString());
                    return;
                }

            } else {
                stopflag = !stopflag;
            }

            if (!stopflag)
                showModifyEmpCodeConfirmationDialog();

            // Modify and Delete stay enabled after an edit attempt, so the user can retry without
            // searching again.
            isBtnSaveEnabled = false;
            isBtnModifyEnabled = true;
            isBtnDeleteEnabled = true;
            invalidateOptionsMenu();

        } else {

            if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
                return;
            }
            Result = tvResult.getText().toString();

            showUpdateConfirmDialog();

        }
        invalidateOptionsMenu();

    }

    /**
     * Yes runs ModifyDetails, which queues and executes its own statement list.
     */
    private void showModifyConfirmDialog() {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        confirmationDialog
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        confirmationDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ModifyDetails();
                        dialog.cancel();
                    }
                });

        confirmationDialog.setNegativeButton("NO", null);
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

    }

    private void showModifyEmpCodeConfirmationDialog() {
        showModifyConfirmDialog();

    }

    /**
     * Modify flow. With IsNewTest false only the diagnosis update is queued. Otherwise the record
     * is refused with message 1715 when IsSampleAllocated finds rows for the case. Next, the delete
     * statements for the old details of caseID and ModifytestDateString are queued in modifyQuery
     * ahead of the replacement. The new rows then reuse caseID with a fresh paymentID. Nothing is
     * deleted if a later step returns false, because modifyQuery runs only at the end.
     */
    private boolean ModifyDetails() {
        // A fresh list each time, so statements queued by an earlier failed attempt are dropped.
        refErrorMessage = new StringBuilder();
        modifyQuery = new ArrayList<String>();
        EmpCode = etEmployeeCode.getText().toString().trim();

        if (!IsNewTest) {
            try {
                dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease, personnelID, personnelID, modifyQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                return false;
            }
        } else {
            Cursor curIsSampleAllocated = dbUtilObj.IsSampleAllocated(caseID, ModifytestDateString);

            if (DatabaseHelper.checkCursor(curIsSampleAllocated)) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1715));
                return false;
            }

            try {
                ArrayList<String> queries = new ArrayList<String>();

                // The helper fills queries with the delete statements and returns the two arrays
                // kept in deleteQuery_INDDiseaseTestingDetails for the delete message sent after
                // success.
                deleteQuery_INDDiseaseTestingDetails = dbUtilObj.DeleteINDDiseaseTestingDetails(caseID, ModifytestDateString, queries);

                modifyQuery.addAll(queries);
            } catch (Exception e) {

                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(2029));
                return false;
            }

            // The replacement reuses the existing caseID but gets a new payment ID from the tag
            // and the clock.
            paymentID = generatePaymentID(TagID, 3);

            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registdate) < 0) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(2015));
                return false;
            }

            try {

                dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, locationID, hamletID, personnelID, personnelID, personnelID, personnelID, modifyQuery);
            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1018));
                return false;
            }

            try {
                dbUtilObj.InsertCNCMedicalCheckUp_Disease(caseID, TagID, TestDateString, "D", ImmediatedCharges, personnelID, personnelID, personnelID, personnelID, modifyQuery);

            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1049));
                return false;
            }

            try {
                dbUtilObj.InsertCNCVisitInfo_Disease_NEW(caseID, TestDateString, personnelID, paymentID,
                        (swhSampleCollected.isChecked() ? "Y" : "N"),
                        etTest_Type.getText().toString().trim(),
                        etInitial_Reading.getText().toString().trim(),
                        etFinal_Reading.getText().toString().trim(),
                        personnelID, personnelID, personnelID, personnelID, EmpCode, modifyQuery);

            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1048));
                return false;
            }

            try {

                String result = "";
                if (IsOnspot) {

                    if (tvResult.getText().toString().equalsIgnoreCase("positive")) {
                        result = "P";
                    } else {
                        result = "N";
                    }

                }
                dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString, personnelID, Disease, "S", null, result, personnelID, personnelID, personnelID, personnelID, TagID, modifyQuery);

            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                return false;
            }

            Cursor cur = dbUtilObj.getDiseaseCodeForMessage(Disease);

            if (DatabaseHelper.checkCursor(cur))
                cur.getString(0);

            if (IsOnspot) {
                try {
                    dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString, personnelID, Disease, personnelID, personnelID, modifyQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1062));
                    return false;
                }
            }

            // Sample IDs come from ComputeSampleID_Modify, which keeps stored IDs where present,
            // so rewritten samples can keep the IDs they had before.
            if (IsSampleCollected) {
                int cntsamples = listSampleDetails.size();

                if (cntsamples > 0) {

                    sampleInfoList.clear();
                    sampleInfoList = new ArrayList<SampleDetailsVO>();

                    for (int cntsrl = 0; cntsrl < cntsamples; cntsrl++) {
                        ComputeSampleID_Modify(cntsrl);

                    }

                    cntsamples = sampleInfoList.size();
                    for (int i = 0; i < cntsamples; i++) {
                        try {
                            dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID,
                                    sampleInfoList.get(i).getSampleID(), null,
                                    sampleInfoList.get(i).getSampleType(),
                                    locationID, personnelID, LabName, paymentID,
                                    TestDateString, personnelID, personnelID,
                                    personnelID, personnelID, sampleInfoList
                                            .get(i).getBarcode(), modifyQuery);

                        } catch (Exception ex) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            ErrorHandler
                                                    .getErrorMessage(1053));
                            return false;
                        }
                    }

                    int Samplecnt = OBJSampleDetails.size();

                    for (int i = 0; i < Samplecnt; i++) {
                        try {
                            dbUtilObj.InsertCNCSamplesTestConducted(
                                    OBJSampleDetails.get(i).getSampleID(),
                                    OBJSampleDetails.get(i).getTypeOfExamination(),
                                    OBJSampleDetails.get(i).getSampleType(),
                                    OBJSampleDetails.get(i).getLabTestingCharges(),
                                    OBJSampleDetails.get(i).getExamSubType(),
                                    personnelID, personnelID, personnelID,
                                    personnelID, modifyQuery);

                        } catch (Exception e) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            ErrorHandler
                                                    .getErrorMessage(1054));
                            return false;
                        }
                    }

                }
            }

        }

        // All delete and insert statements run in this one call; a blank result means success.
        String errStr = dbUtilObj.ExecuteSql(modifyQuery,
                "DiseaseTesting-Update");

        if (StringUtility.isNullString(errStr)) {

            if (IsNewTest) {
                // The delete message uses the two arrays returned by DeleteINDDiseaseTestingDetails.
                new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText().toString().trim(), deleteQuery_INDDiseaseTestingDetails[0], deleteQuery_INDDiseaseTestingDetails[1], true, this, false).execute();
            }

            // The update message is started after every successful modify, after the delete
            // message when IsNewTest is set.
            new GenerateMessage("UPD_DiseaseTesting_2", etTagNumber.getText()
                    .toString(), null, null, false, this).execute();

            showDialogGenerateMessageSuccessfully(ErrorHandler
                    .getErrorMessage(3002));

            return true;
        } else {
            showDialogGenerateMessageSuccessfully("Please Contact to admin.\n"
                    + errStr);
            return false;
        }

    }

    /**
     * Like ComputeSampleID, but the first row of each sample type keeps its stored ID unless it is
     * blank or "0". A later row of an earlier type takes that earlier row's ID. With rows Blood
     * "25", Blood "0" and Milk "0", Blood keeps 25 for both rows and Milk gets a new ID.
     */
    private void ComputeSampleID_Modify(int rowno) {

        if (rowno == 0) {

            SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);

            if (!StringUtility.isNullString(OBJSampleDetails.get(rowno)
                    .getSampleID())
                    && !OBJSampleDetails.get(rowno).getSampleID()
                    .equalsIgnoreCase("0")) {
                objSamplePerTag.setSampleID(OBJSampleDetails.get(rowno)
                        .getSampleID());

            } else {
                objSamplePerTag.setSampleID(generateSampleID(2));
            }

            OBJSampleDetails.set(rowno, objSamplePerTag);

            AddSamplDetails(rowno);

        } else {
            for (int prerowno = 0; prerowno < rowno; prerowno++) {
                if (OBJSampleDetails.get(prerowno).getSampleType()
                        .equalsIgnoreCase(OBJSampleDetails.get(rowno).getSampleType())) {
                    SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);
                    objSamplePerTag.setSampleID(OBJSampleDetails.get(prerowno)
                            .getSampleID());
                    OBJSampleDetails.set(rowno, objSamplePerTag);
                    return;
                }
            }

            SampleDetailsVO objSamplePerTag = OBJSampleDetails.get(rowno);

            if (!StringUtility.isNullString(OBJSampleDetails.get(rowno)
                    .getSampleID())
                    && !OBJSampleDetails.get(rowno).getSampleID()
                    .equalsIgnoreCase("0")) {
                OBJSampleDetails.get(rowno).setSampleID(OBJSampleDetails.get(rowno).getSampleID());
            } else {
                OBJSampleDetails.get(rowno).setSampleID(generateSampleID(2));
            }

            OBJSampleDetails.set(rowno, objSamplePerTag);

            AddSamplDetails(rowno);
        }

    }

    /**
     * Yes runs UpdateDetails, used in view mode, which deletes the chosen group record and writes
     * it again.
     */
    private void showUpdateConfirmDialog() {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);
        confirmationDialog
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        confirmationDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        UpdateDetails();

                        dialog.cancel();
                    }
                });

        confirmationDialog.setNegativeButton("NO", null);
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

    }

    /**
     * Enables Modify and Delete first. Then it queues a group delete into q for the testing date
     * of each record in dgGetDetails and rebuilds the record through UpdateDetailsProcess1. Both
     * outcomes show returnMsg in the dialog that restarts the activity.
     */
    private void UpdateDetails() {

        isBtnSaveEnabled = false;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;

        invalidateOptionsMenu();

        ArrayList<String> q = new ArrayList<String>();
        int i = 0;

        // Any exception while queueing stops the update before anything is rebuilt, showing the
        // exception text.
        while (i < dgGetDetails.size()) {
            try {
                deleteQuery_INDDiseaseTestingDetails = dbUtilObj
                        .DeleteGroupDiseaseTestingDetails(dgGetDetails.get(i).DiseaseTestingDateString, q);
                i++;

            } catch (Exception e) {
                ErrorHandler.showErrorDialog(this, "Please Contact to admin.\n"
                        + e);
                return;
            }

        }

        if (deleteQuery_INDDiseaseTestingDetails == null) {
            String error = dbUtilObj.ExecuteSql(q, "DEL_DiseaseTesting");
            if (StringUtility.isNullString(error)) {

                new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText()
                        .toString().trim(),
                        deleteQuery_INDDiseaseTestingDetails[0],
                        deleteQuery_INDDiseaseTestingDetails[1], true,
                        this, false).execute();
            }
        }

        StringBuilder returnMsg = new StringBuilder();

        boolean flag = UpdateDetailsProcess1(returnMsg);

        if (flag) {

            showDialogGenerateMessageSuccessfully(returnMsg.toString());

        } else {

            showDialogGenerateMessageSuccessfully(returnMsg.toString());
        }
    }

    /**
     * A new caseID and payment ID are built, and the rows are queued into the modifyQuery field in
     * the same order as saveProcess3, without the visit info insert. Failures append a message to
     * returnMsg instead of showing a dialog, and the outer catch turns any other exception into a
     * message.
     */
    private boolean UpdateDetailsProcess1(StringBuilder returnMsg) {
        try {

            caseID = generateCaseID();

            if (!IsNewTest) {
                try {

                    dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString,
                            personnelID, Disease, personnelID, personnelID,
                            modifyQuery);

                } catch (Exception e) {

                    returnMsg.append(ErrorHandler
                            .getErrorMessage(1062));
                    return false;
                }
            } else {

                paymentID = generatePaymentID(TagID, 3);

                if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                        TestDate, registdate) < 0) {
                    returnMsg.append(ErrorHandler
                            .getErrorMessage(2015));
                    return false;
                }

                try {

                    dbUtilObj.insertPaymentInformation(paymentID, Amount,
                            RecieptNo, locationID, hamletID, personnelID,
                            personnelID, personnelID, personnelID, modifyQuery);

                } catch (Exception e) {

                    returnMsg.append(ErrorHandler
                            .getErrorMessage(1018));
                    return false;
                }

                try {
                    dbUtilObj.InsertCNCMedicalCheckUp_Disease(caseID, TagID,
                            TestDateString, "D", ImmediatedCharges, personnelID,
                            personnelID, personnelID, personnelID, modifyQuery);

                } catch (Exception e) {

                    returnMsg.append(ErrorHandler
                            .getErrorMessage(1049));
                    return false;
                }

                try {
                    String result = "";
                    if (IsOnspot) {

                        if (tvResult.getText().toString()
                                .equalsIgnoreCase("positive")) {
                            result = "P";
                        } else {
                            result = "N";
                        }
                    }
                    dbUtilObj.InsertCNCDiagnosisInfo_IDT(caseID, TestDateString,
                            personnelID, Disease, "S", null, result,
                            personnelID, personnelID, personnelID, personnelID,
                            TagID, modifyQuery);

                } catch (Exception e) {
                    returnMsg.append(ErrorHandler
                            .getErrorMessage(1062));

                    return false;
                }

                Cursor cur = dbUtilObj.getDiseaseCodeForMessage(Disease);

                if (DatabaseHelper.checkCursor(cur))
                    cur.getString(0);

                if (IsOnspot) {
                    try {
                        dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString,
                                personnelID, Disease, personnelID, personnelID,
                                modifyQuery);
                    } catch (Exception e) {
                        returnMsg
                                .append(ErrorHandler
                                        .getErrorMessage(1062));
                        return false;
                    }

                }
                if (IsSampleCollected) {

                    // The loop runs over OBJSampleDetails, which onClickEdit filled, and assigns
                    // fresh IDs through ComputeSampleID, not the modify variant.
                    int cntsamples = OBJSampleDetails.size();

                    if (cntsamples > 0) {

                        sampleInfoList.clear();
                        sampleInfoList = new ArrayList<SampleDetailsVO>();

                        for (int cntsrl = 0; cntsrl < cntsamples; cntsrl++) {
                            ComputeSampleID(cntsrl);

                        }

                        cntsamples = sampleInfoList.size();
                        for (int i = 0; i < cntsamples; i++) {
                            try {
                                dbUtilObj1.InsertCNCSamplesInfo_Disease(caseID,
                                        sampleInfoList.get(i).getSampleID(),
                                        null, sampleInfoList.get(i)
                                                .getSampleType(), locationID,
                                        personnelID, LabName, paymentID,
                                        TestDateString, personnelID,
                                        personnelID, personnelID, personnelID,
                                        sampleInfoList.get(i).getBarcode(),
                                        modifyQuery);

                            } catch (Exception e) {

                                returnMsg
                                        .append(ErrorHandler
                                                .getErrorMessage(1053));

                                return false;
                            }

                        }
                        {
                            cntsamples = OBJSampleDetails.size();

                            for (int i = 0; i < cntsamples; i++) {

                                try {
                                    dbUtilObj.InsertCNCSamplesTestConducted(
                                            OBJSampleDetails.get(i)
                                                    .getSampleID(),
                                            OBJSampleDetails.get(i)
                                                    .getTypeOfExamination(),
                                            OBJSampleDetails.get(i)
                                                    .getSampleType(),
                                            OBJSampleDetails.get(i)
                                                    .getLabTestingCharges(),
                                            OBJSampleDetails.get(i)
                                                    .getExamSubType(),
                                            personnelID, personnelID,
                                            personnelID, personnelID,
                                            modifyQuery);
                                } catch (Exception e) {
                                    returnMsg
                                            .append(ErrorHandler
                                                    .getErrorMessage(1054));
                                    return false;
                                }

                                Cursor TestTypeCodeForMsg = dbUtilObj
                                        .GetTestTypeCodeForMessage(OBJSampleDetails
                                                .get(i).getTypeOfExamination());
                                if (DatabaseHelper
                                        .checkCursor(TestTypeCodeForMsg))
                                    TestTypeCodeForMsg.getString(0);
                            }
                        }

                    }

                }
            }

            // All queued statements run in this one call; on success the insert message is started
            // and message 3002 returned.
            String error = dbUtilObj.ExecuteSql(modifyQuery,
                    "DiseaseTesting-Update");

            if (StringUtility.isNullString(error)) {

                new GenerateMessage("INST_DiseaseTesting_2", etTagNumber
                        .getText().toString(), null, null, false, this)
                        .execute();

                returnMsg.append(ErrorHandler
                        .getErrorMessage(3002));
                return true;
            }

            else {

                returnMsg.append("Please Contact to admin.\n" + error);
                return false;
            }
        } catch (Exception exm) {
            returnMsg.append("Please Contact to admin.\n" + exm.getMessage());
            return false;
        }
    }

    /**
     * Delete is offered only when search loaded earlier tests into listGetDetails.
     */
    private void onClickDelete() {
        if (listGetDetails.size() > 0) {
            showDeleteConfirmDialog();
        }

        invalidateOptionsMenu();
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(this);

        confirmationDialog.setMessage("Do you want to delete this transaction?");
        confirmationDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        DeleteIndividualDT();
                        dialog.cancel();
                    }
                });

        confirmationDialog.setNegativeButton("NO", null);
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
    }

    /**
     * Success shows a fixed confirmation; failure shows whatever DeleteIndividualDT_Processs1
     * appended. Either dialog restarts the activity on OK.
     */
    private void DeleteIndividualDT() {

        refErrorMessage = new StringBuilder();
        boolean flag = DeleteIndividualDT_Processs1(refErrorMessage);

        if (flag) {

            String msg = "Record delete sucessfully";

            showDialogGenerateMessageSuccessfully(msg);

        } else {

            showDialogGenerateMessageSuccessfully(refErrorMessage.toString());

        }
    }

    /**
     * Refuses with message 1715 when samples of this case and date are allocated. Otherwise it
     * queues the detail deletes, executes them, updates the animal's last transaction date, and
     * starts the delete and update messages. Any exception ends with message 2029.
     */
    private boolean DeleteIndividualDT_Processs1(StringBuilder refErrorMessage) {

        ArrayList<String> queries = new ArrayList<String>();
        try {
            Cursor curIsSampleAllocated = dbUtilObj.IsSampleAllocated(caseID,
                    ModifytestDateString);
            if (DatabaseHelper.checkCursor(curIsSampleAllocated)) {

                refErrorMessage.append(ErrorHandler
                        .getErrorMessage(1715));
                return false;

            }

            Cursor curSampleID = dbUtilObj.GetSampleIDForCase(caseID);
            DatabaseHelper.checkCursor(curSampleID);
            String[][] deleteDetails = dbUtilObj
                    .DeleteINDDiseaseTestingDetails(caseID, ModifytestDateString,
                            queries);

            String error = dbUtilObj.ExecuteSql(queries, "DEL_DiseaseTesting");

            if (StringUtility.isNullString(error)) {

                dbUtilObj.updateLastTransactionDate(etTagNumber.getText()
                        .toString().trim());
                new GenerateMessage("DEL_DiseaseTesting", etTagNumber.getText()
                        .toString().trim(),
                        deleteDetails[0],
                        deleteDetails[1], true, this)
                        .execute();

                new GenerateMessage("UPD_DiseaseTesting_2", etTagNumber
                        .getText().toString().trim(), null, null, false, this)
                        .execute();

                refErrorMessage.append(ErrorHandler
                        .getErrorMessage(3002));
                return true;

            } else {

                refErrorMessage
                        .append("Please Contact to admin.\n" + error);
                return false;

            }
        } catch (Exception e) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(2029));

            return false;
        }
    }

    /**
     * Loads both detail tables for caseID and ModifytestDateString into the cursor fields, then
     * reads the follow-up count. isModifyDelete is cleared when the SampleID column parses above
     * zero: "2" blocks changes, "0" or blank allows them. It returns true in every case.
     */
    private boolean FetchDetailsModify() {

        curAnimalInfoTable1 = dbUtilObj
                .getVSTRAnimalDiseaseTestingInfo_IND_NEW_Table1(caseID,
                        ModifytestDateString);
        DatabaseHelper.checkCursor(curAnimalInfoTable1);

        curAnimalInfoTable2 = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_IND_Table2(caseID, ModifytestDateString);
        DatabaseHelper.checkCursor(curAnimalInfoTable2);

        isModifyDelete = true;

        Cursor curSampleIDCount = dbUtilObj
                .getFollowupCountForTreatment_IsModify(caseID);

        if (DatabaseHelper.checkCursor(curSampleIDCount)) {
            String samplecount = curSampleIDCount.getString(curSampleIDCount.getColumnIndex("SampleID"));

            if (!StringUtility.isNullString(samplecount) && Integer.parseInt(samplecount) > 0) {
                isModifyDelete = false;
            }
        }

        return true;
    }

    private boolean isModifyDelete = false;
    private ArrayList<String> modifyQuery = new ArrayList<String>();
    private ArrayList<SampleDetailsVO> listSampleDetails = new ArrayList<SampleDetailsVO>();
    private String sampleCode = "";
    private String sampleType = "";

    private Dialog dialogSampleCollectedDetails = null;
    private Button btnAdd, btnCancel;
    /**
     * Built at field initialization, before onCreate, with this activity as its context.
     */
    private Populate populate = new Populate(this);

    /**
     * listGetDetails holds the tests loaded by search; dgGetDetails holds only the record passed
     * to modifyDetails.
     */
    private ArrayList<DiseaseTesting_ModificationDetails> listGetDetails, dgGetDetails;

    /**
     * Compares every pair of rows once; two rows with the same sample type and examination,
     * ignoring case, return false. Exam sub type is not part of the key, so Blood/ELISA twice with
     * different sub types is still refused.
     */
    private boolean checkDuplicateRows() {

        int cntRows = listSampleDetails.size();
        int rowno = 0;
        while (rowno < cntRows) {
            int nextRowno = rowno + 1;

            while (nextRowno < cntRows) {
                if (listSampleDetails.get(rowno).getSampleType().equalsIgnoreCase(listSampleDetails.get(nextRowno).getSampleType())
                        && (listSampleDetails.get(rowno).getTypeOfExamination())
                        .equalsIgnoreCase(listSampleDetails.get(nextRowno).getTypeOfExamination())) {
                    return false;
                }
                nextRowno++;
            }
            rowno++;
        }

        return true;
    }

    /**
     * For each non-blank charge, floatLengthCheck with limit 11 must pass and the value must not
     * be negative; blank charges are skipped. It shows its own error dialog, so callers just
     * return on false.
     */
    private boolean checkTestingCharges(StringBuilder errorMessage) {

        int rows = listSampleDetails.size();

        for (int row = 0; row < rows; row++) {

            if (!StringUtility.isNullString(listSampleDetails.get(row).getLabTestingCharges())) {
                if (!Validations.floatLengthCheck(listSampleDetails.get(row).getLabTestingCharges(),
                        errorMessage, 11)) {
                    ErrorHandler.showErrorDialog(this, errorMessage.toString());
                    return false;
                }
            }

            if (!StringUtility.isNullString(listSampleDetails.get(row).getLabTestingCharges())) {
                if (Float.parseFloat(listSampleDetails.get(row).getLabTestingCharges()) < 0) {

                    ErrorHandler.showErrorDialog(this,
                            "Testing Charges cannot be a Negative Value");
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Requires at least one row, no blank type or examination, and valid charges. It then sums the
     * non-blank charges into totalAmount and Amount: 100, blank and 50 give "150.0". The total is
     * also written into the sample dialog's charge field.
     */
    private boolean totalTestingChrgs() {

        if (listSampleDetails.size() == 0) {

            ErrorHandler.showErrorDialog(this,
                    "Enter Atleast One Sample Type Details");
            return false;
        }

        StringBuilder refErrorMessage = new StringBuilder();

        if (!checkDataGridEmpty(listSampleDetails, refErrorMessage)) {
            ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            return false;
        }

        if (!checkTestingCharges(refErrorMessage)) {

            return false;
        }

        totalAmount = 0;
        int rows = listSampleDetails.size();

        for (int row = 0; row < rows; row++) {

            if (StringUtility.isNullString(listSampleDetails.get(row).getLabTestingCharges())) {
                continue;
            }

            totalAmount = totalAmount + Float.parseFloat(listSampleDetails.get(row).getLabTestingCharges());

        }

        etLabTestingCharge.setText(String.valueOf(totalAmount));
        Amount = String.valueOf(totalAmount);
        return true;
    }

    /**
     * Only sample type and examination are checked; a blank sub type, barcode or charge passes.
     * The first bad row stops the scan and sets the message.
     */
    private boolean checkDataGridEmpty(ArrayList<SampleDetailsVO> listSampleDetails, StringBuilder refErrorMessage) {

        int row = 0, column = 0;
        boolean Isemptyrow = false;
        int rows = listSampleDetails.size();

        for (row = 0; row < rows; row++) {

            if (StringUtility.isNullString(listSampleDetails.get(row).getSampleType())
                    || StringUtility.isNullString(listSampleDetails.get(row).getTypeOfExamination())) {
                Isemptyrow = true;
                break;
            }
        }
        if (Isemptyrow) {
            refErrorMessage.append("The cells in the Datagrid cannot be empty");
            return false;
        }
        return true;
    }

    /**
     * A payment ID is the tag number, then the module code, then 14 clock digits (dd, MM, yyyy,
     * HH, mm, ss). Tag T with module 3 gives "T3" followed by 14 digits, and IDs built within the
     * same second are equal. Any exception is logged and yields null.
     */
    private String generatePaymentID(String tagNumber, int moduleCode) {
        try {
            Calendar _currentDate = Calendar.getInstance();
            return tagNumber
                    + moduleCode
                    + DateUtility.getFormatedDate(_currentDate,
                    "ddMMyyyyHHmmss");

        } catch (Exception e) {
            Log.e("Error", "AbstractInfoGeneratePaymentID", e);
            return null;
        }

    }

    /**
     * Seventeen clock digits in the order dd, MM, yyyy, HH, mm, ss, SSS; two IDs built in the same
     * millisecond are equal.
     */
    private String generateCaseID() {
        Calendar _systemDate = Calendar.getInstance();

        return DateUtility.getFormatedDate(_systemDate, "ddMMyyyyHHmmssSSS");
    }

    /**
     * Checks a candidate row against the list using the same key as the pairwise check: sample
     * type and examination, ignoring case.
     */
    private boolean checkDuplicateRows(SampleDetailsVO objSample) {

        int cntRows = listSampleDetails.size();

        for (int rowno = 0; rowno < cntRows; rowno++) {

            if (listSampleDetails.get(rowno).getSampleType().equalsIgnoreCase(objSample.getSampleType())
                    && (listSampleDetails.get(rowno).getTypeOfExamination())
                    .equalsIgnoreCase(objSample.getTypeOfExamination())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only a leading minus after trimming is refused, so "-5" fails and "5" passes; number format
     * is left to decimalLengthCheck.
     */
    private boolean amountValidation() {
        if (!StringUtility.isNullString(etImmediate_Testing_Charge.getText()
                .toString().trim())) {

            if (etImmediate_Testing_Charge.getText().toString().trim().startsWith("-")) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Immediate Testing Charges cannot be a Negative Value");
                return false;
            }

        }
        return true;
    }

    /**
     * Static, so it is shared by every instance in the process and survives the restart done after
     * each transaction.
     */
    private static long lastSampleTime;

    /**
     * A sample ID is the module code followed by 17 clock digits in the order dd, MM, yyyy, HH,
     * mm, ss, SSS. Module code 2 therefore gives an 18-character ID. A call within the millisecond
     * of the one before it takes the next millisecond, so each ID differs from the one before it.
     */
    private String generateSampleID(int moduleCode) {

        Calendar _currentDate = Calendar.getInstance();
        // If the clock reads 1000 ms and the last ID used 1000, this ID uses 1001 and
        // lastSampleTime becomes 1001.
        if (_currentDate.getTimeInMillis() <= lastSampleTime)
            _currentDate.setTimeInMillis(lastSampleTime + 1);
        lastSampleTime = _currentDate.getTimeInMillis();
        String sampleID = moduleCode
                + DateUtility.getFormatedDate(_currentDate,
                "ddMMyyyyHHmmssSSS");

        return sampleID;

    }

    /**
     * Stores only barcode, sample ID and type, the fields the sample info insert needs;
     * ComputeSampleID calls it once for each new ID.
     */
    private void AddSamplDetails(int rowno) {

        SampleDetailsVO pojselectedTableETItem = new SampleDetailsVO();
        pojselectedTableETItem.setBarcode(OBJSampleDetails.get(rowno).getBarcode());
        pojselectedTableETItem.setSampleID(OBJSampleDetails.get(rowno).getSampleID());
        pojselectedTableETItem.setSampleType(OBJSampleDetails.get(rowno).getSampleType());
        sampleInfoList.add(pojselectedTableETItem);

    }

    /**
     * Used for both success and failure text. The dialog cannot be cancelled, and OK restarts the
     * activity, so every finished transaction ends with a fresh form.
     */
    private void showDialogGenerateMessageSuccessfully(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        onClickResetButton();
                        invalidateOptionsMenu();
                    }
                });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Restarts the activity with the intent that opened it; overridePendingTransition(0, 0)
     * removes the animation, so the restart looks like an in-place reset.
     */
    private void onClickResetButton() {

        Intent intent = getIntent();
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();
    private String registdateString = "", ModifyPaymentID = "";
    private String ModifytestDateString = "";

    /**
     * dbUtilObj is passed to CommonUIUtility.clearData before the base class teardown.
     */
    @Override
    protected void onDestroy() {
        (new CommonUIUtility(DiseaseTesting_Activity.this)).clearData(dbUtilObj);
        super.onDestroy();

    }

    private IntentIntegrator qrScan;
    /**
     * Static, so the target chosen before the scan is still set when the result returns in
     * onActivityResult, and it is shared by every instance of this activity.
     */
    public static int DTA_ACTION_BARCODE_SCANNER;


    /**
     * The target field is decided by DTA_ACTION_BARCODE_SCANNER, which callers set before calling.
     * If starting the scan throws, the matching field is cleared so no stale code remains.
     */
    public void onClickBarcodeScanner(View v, int action) {
        CommonFunctions.hideKeyboard(this);
        try {
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                etBarcodeSample.setText("");
            } else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                etTagNumber.setText("");
            }
        }
    }


    /**
     * Chooses the tag number field as the scan target before starting the scan.
     */
    public void onClickBarcodeScanner(View v) {
        DTA_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
        onClickBarcodeScanner(v, DTA_ACTION_BARCODE_SCANNER);

    }

    /**
     * Handles a result only while a scan target is set. parseActivityResult returns null for
     * results it does not recognise, and those are ignored. A scan with no contents clears the
     * target field; otherwise the scanned text goes into the tag field or the sample barcode
     * field.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // CHECKING RESULT FROM QR CODE
        try {
            if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1
                    || DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                IntentResult result = IntentIntegrator.parseActivityResult(
                        requestCode, resultCode, intent);

                if (result != null) {
                    if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                        if (result.getContents() == null) {
                            etTagNumber.setText("");
                        } else {
                            etTagNumber.setText(result.getContents().toString());
                        }
                    } else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                        if (result.getContents() == null) {
                            etBarcodeSample.setText("");
                        } else {
                            etBarcodeSample.setText(result.getContents()
                                    .toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {

            // On any exception while reading the result, the target field is cleared, the same as
            // a scan with no contents.
            if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                etBarcodeSample.setText("");
            } else if (DTA_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                etTagNumber.setText("");
            }

            ex.printStackTrace();
        }

    }


}
