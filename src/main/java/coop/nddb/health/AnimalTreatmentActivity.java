/*
 * Records a treatment case for one tagged animal in the local database, and lets a user modify or
 * delete an earlier case. A tag search loads the animal and its past cases through DatabaseHelper
 * into the *Search lists. Pop-up dialogs fill the symptom, disease, medicine and sample *Insert
 * lists; their pick lists open in a shared side menu. Save and modify validate the form, copy it
 * into the objNewCase* fields, pass several confirmation dialogs, then write rows and call execute
 * on a GenerateMessage. Delete builds delete queries and runs them, and each path ends in a result
 * dialog whose OK restarts the activity.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.PaymentDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.health.VO.VisitInfomationDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Fragment;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import coop.nddb.base.Validations;
import coop.nddb.utils.Query;
import android.content.DialogInterface;
import androidx.fragment.app.FragmentManager;
import coop.nddb.base.AlertDialog;
import coop.nddb.messagequeue.GenerateMessage;
import java.text.SimpleDateFormat;
import java.util.Locale;
import android.content.Intent;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.google.zxing.integration.android.IntentResult;

/**
 * Suppresses deprecation warnings for the whole class. Among other things, it uses the platform
 * ProgressDialog and AsyncTask types, both deprecated on current Android releases.
 */
@SuppressWarnings("deprecation")
public class AnimalTreatmentActivity extends Activity {


	/**
	 * Holds the same tag text that fillAnimalDetails and onClickReset write out as a literal. The
	 * fragment is added and later found by that text, so all three must stay equal.
	 */
	private final static String TAG_ANIMAL_DETAILS = "fragmentAnimalDetails";
	/**
	 * Rows that act as buttons on the main form. llTreatmentDate, llCaseStatus, llLaboratoryName
	 * and llSampleCollectedDate get the shared click listener in OnClickListner. llAnimalTreatment
	 * is made visible by search when the animal has earlier cases.
	 */
	private LinearLayout llTreatmentDate, llCaseStatus, llLaboratoryName, llSampleCollectedDate, llAnimalDetails, llAnimalTreatment;
	/**
	 * tvTreatmentDate and tvSampleCollectionDate keep a Calendar in their view tag next to the
	 * shown text, and most validations read the tag. tvBal and tvUnit are rebound to the medicine
	 * dialog each time it opens.
	 */
	private TextView tvTreatmentDate, tvCaseStatus, tvSampleCollectionDate, tvLaboratoryName, tvBal, tvUnit;
	/**
	 * Vital-sign and remark inputs. Each vital is range-checked when it loses focus in
	 * addTextChangedListeners, and is staged as the text 0 when left blank at save time.
	 */
	private EditText etTemperature, etPulseMin, etRespirationMin, etRumenMotilityMin, etRemarks;
	/**
	 * etTagNumber drives every search and is disabled once an animal is loaded.
	 * etTotalLabTestingCharges is filled only by the total button or by loading a case, and save
	 * refuses sample data while it is empty.
	 */
	private EditText etTagNumber, etTotalLabTestingCharges, etTreatmentCharges, etReceiptNo, etEmployeeCode;
	private EditText etLabTestingCharge;
	private Button btnAddSymptoms, btnViewSymptom;
	private Button btnAddDisease, btnViewDisease;
	private Button btnAddMedicine, btnViewMedicine;
	private Button btnAddSample, btnViewSample, btnTotalAmount;
	/**
	 * Search and scan icons. Both are disabled together with the tag field after a successful
	 * search, and onClickReset enables them again.
	 */
	private ImageView ivSeachTagNumber, ivBarcodeScanner;
	/**
	 * Container for the case form below the tag row. search makes it visible and onClickReset
	 * hides it again.
	 */
	private ScrollView scroolView;
	/**
	 * ZXing scan helper created in bindView. Its result comes back through onActivityResult.
	 */
	private IntentIntegrator qrScan;

	/**
	 * Case results loaded once from getFCCaseResult. GetCaseStatus shows them in the side menu and
	 * writes the pick into tvCaseStatus.
	 */
	private ArrayAdapter<String> adapter_CaseStatus;
	private ArrayList<String> list_CaseStatus, list_LabName;

	/**
	 * listMedicineFromName lists medicine forms for onClickFrom. list_ExamSubType is fetched again
	 * by GetExamSubType, for the chosen type of examination, each time that row is tapped.
	 */
	private ArrayList<String> listMedicineFromName, list_ExamSubType;
	private ArrayList<String> list_MedicineRoute;

	// Pop-Up Symptoms dialog
	private ArrayList<String> list_SymptomClassName, list_TypeOfExamination,list_SampleType;
	/**
	 * These views belong to whichever add dialog was built last, because addSymptomsDialog and
	 * addSampleDialog rebind them on every open. A picker listener therefore always writes into
	 * the newest dialog.
	 */
	private TextView tvSymptomClassName, tvSymptomsPresent, tvTypeOfExamination, tvExamSubType, tvSampleType;

	/**
	 * Dimmed area shown behind the side menu. Tapping it closes the menu and brings back a hidden
	 * add dialog, as set up in showMenu.
	 */
	private View outsideView;

	// Pop-Up Diagnosis dialog
	private ArrayList<String> list_DiseaseClassName, list_SymptomPresent;
	/**
	 * Suspected diseases for the chosen class, or every disease when the All box is checked in the
	 * disease dialog.
	 */
	private ArrayList<String> list_SuspectedDisease;
	private TextView tvDiseaseClassName, tvSuspectedDisease;

	/**
	 * Disease dialog controls, rebound each time addDiseaseDialog runs. etAllDisease takes a typed
	 * disease name and is enabled only after the class Other is picked.
	 */
	private CheckBox chkDiseaseAll;
	private EditText etAllDisease;
	/**
	 * Free-text symptom name, used only when the symptom class is Other. GetSymptomsClassName
	 * enables it for Other, and clears and disables it for any other class.
	 */
	private EditText etAllSymptom;
	private Switch sw_SampleCollected;
	/**
	 * Mirrors the Sample Collected switch through OnClickChekedListner; the Add Sample button does
	 * nothing while it is false. The save and modify paths read the switch itself instead of this
	 * flag.
	 */
	private boolean isSampleCollected = false;

	// database operations
	private DatabaseHelper dbUtilObj;
	/**
	 * Calendar of the case being modified, set together with reportedDate in
	 * modify_delete_Details.
	 */
	private Calendar reportedDateCal;
	/**
	 * Shared error buffer. Most entry points replace it with a new StringBuilder before use, so
	 * text from an earlier action does not leak into a later message.
	 */
	private StringBuilder refErrorMessage;

	/**
	 * Pairs a village name with its location ID. GetVillageNameVacc builds a list of these, and
	 * save_2 copies the first entry's ID into locationIDvacc, which the payment insert then uses.
	 */
	public class VillageNameVacc {

		private String LocationName;
		private String LocationID;

		public String getLocationName() {
			return LocationName;
		}

		public void setLocationName(String locationName) {
			this.LocationName = locationName;
		}

		public String getLocationID() {
			return LocationID;
		}

		public void setLocationID(String locationID) {
			this.LocationID = locationID;
		}
	}

	// User details
	private String mUsername, personnelID;
	/**
	 * Action bar whose up button reaches onOptionsItemSelected as android.R.id.home and is routed
	 * to onBackPressed.
	 */
	private ActionBar mActionBar;

	// for slide menu
	private LinearLayout sideNavigationMenu;
	/**
	 * The one list every picker on this screen uses. Each picker sets its own adapter and item
	 * listener, replacing the previous ones, so only the listener of the most recently opened
	 * picker is active.
	 */
	private ListView lvSlideMenuList;
	/**
	 * Search box of the side menu. bindSlideMenu hides it together with the divider, so the pick
	 * lists cannot be filtered.
	 */
	private EditText etSlideMenuSearch;
	private View vwDivider;
	/**
	 * Two-row result of DatabaseHelper.deleteAnimalTreatment. deleteTreatmentRecording passes rows
	 * 0 and 1 to GenerateMessage after the delete queries run with no error output.
	 */
	private String[][] deleteAnimalTreatment;


	/**
	 * Enable states for the Save, Edit and Delete menu items, read by onPrepareOptionsMenu. Every
	 * change is followed by invalidateOptionsMenu, so the menu is rebuilt with the new states.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;
	/**
	 * Set by fetchDetails. It starts true and becomes false when the case has more than one
	 * follow-up or any sample follow-up; modify_delete_Details then disables all three actions.
	 */
	private boolean isModifyDelete;
	/**
	 * Handles the main-form buttons and rows. The keyboard is hidden first, so it does not cover
	 * the side menu or dialog that the chosen action opens.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this);
			switch (v.getId()) {

				case R.id.llCaseStatus:
					GetCaseStatus();
					break;

				case R.id.btnAddSymptoms:
					addSymptomsDialog();
					break;

				case R.id.btnViewSymptom:
					viewSymptomsDialog();
					break;

				case R.id.btnAddDisease:
					addDiseaseDialog();
					break;

				case R.id.btnViewDisease:
					viewDiseaseDialog();
					break;

				case R.id.btnAddMedicine:
					onClickShowAddMedicineDialog();
					break;

				case R.id.btnViewMedicine:
					onClickShowViewMedicineDialog();
					break;

				// Add Sample stays enabled but opens nothing while the Sample Collected switch is
				// off.
				case R.id.btnAddSample:
					if (isSampleCollected) {
						addSampleDialog();
					}
					break;

				case R.id.btnViewSample:
					viewSampleDialog();
					break;

				case R.id.llLaboratoryName:
					onClickLabName();
					break;

				case R.id.ivSeachTagNumber:
					onClickSearch();
					break;

				case R.id.llTreatmentDate:
					onClickDateOfAnimalTreatment();
					break;

				case R.id.llSampleCollectedDate:
					onClickDateOfSampleCollectionDate();
					break;

				case R.id.btnTotalAmount:
					onClickTotalAmount();
					break;
			}
		}
	};

	// add symptoms, disease, medicine, sample
	private Dialog dialogCommen = null;
	/**
	 * The entry lists the user fills through the add dialogs. The view dialogs' adapters read them
	 * directly and delete by position, and save_2 and modify_2 copy them into the objNewCase*
	 * lists. dialogCommen above is the add dialog in use: each add dialog replaces it, and the
	 * pickers hide and show it around the side menu.
	 */
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();

	// Pop-Up Medicine dialog

	private EditText etDosage;
	/**
	 * Medicine dialog rows and labels. They are bound each time onClickShowAddMedicineDialog
	 * builds the dialog, and are read by dialogMedicineCommenClick and onClickAddMedicine.
	 */
	private LinearLayout llMedicineName, llMedicineFromName, llRoute;
	private TextView tvMedicineName, tvFrom, tvRoute, tvMedicineClass;
	/**
	 * Medicine names for the picker, set by the BindMedicineName task. The field is null until
	 * that task's background step has returned.
	 */
	private ArrayList<String> listMedicine = null;

	private Button btnCancelMedicineDialog, btnAddMedicineDialog;
	/**
	 * Add and Cancel buttons of the sample dialog. The medicine dialog keeps its own pair in
	 * btnAddMedicineDialog and btnCancelMedicineDialog.
	 */
	private Button btnAdd, btnCancel;
	/**
	 * Click handler for the medicine dialog. Every branch hides the keyboard; Add and Cancel hide
	 * it again using etDosage as the focused view.
	 */
	private View.OnClickListener dialogMedicineCommenClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this);
			switch (v.getId()) {

				case R.id.llMedicineName:
					onClickBindMedicineNameAdater();
					break;

				case R.id.llMedicineFromName:
					onClickFrom();
					break;

				case R.id.llRoute:
					// Routes depend on the chosen form. The form name is mapped to its code by
					// getFromCode before the route list is fetched, and nothing opens while no
					// form is chosen.
					if (!StringUtility.isNullString(tvFrom.getText().toString()))
						onClickRoute(dbUtilObj.getFromCode(tvFrom.getText().toString()));

					break;

				case R.id.btnAdd:
					CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etDosage);
					onClickAddMedicine();
					break;

				case R.id.btnCancel:
					CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etDosage);
					dialogCommen.dismiss();
					break;
			}
		}
	};

	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	/**
	 * Trimmed tag of the loaded animal, set by search after validation. generatePaymentID and the
	 * delete call use it, while several other calls read etTagNumber again.
	 */
	private String tagID = "";
	/**
	 * Dates of the newest and the previous past case, as search takes them from
	 * listMedicineDetailsVO. AnimalTreatCnt holds how many past cases were found, and
	 * checkMandatory and save_2 compare the new treatment date against the two calendars.
	 */
	private String PrevTransactionDate = "";
	private String LastTransactionDate = "";
	private Calendar PrevTransactionDateCalander;
	private Calendar LastTransactionDateCalander;
	private int AnimalTreatCnt = 0;

	/**
	 * Callback for the tag search started by onClickSearch. The chosen tag is written into the
	 * field, and search then runs against it.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String selectedTagNumber) {
			etTagNumber.setText(selectedTagNumber);
			search();
		}

	};
	/**
	 * Shown while BindMedicineName loads the medicine names.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Village lookup result of the latest save.
	 */
	private ArrayList<VillageNameVacc> newvillage;

	/**
	 * Both lists are rebuilt by populateAnimalTreatmentDetails_MedicalCheckupData, with one entry
	 * per past case. The first keeps the stored ReportedDt text for the date checks; the second
	 * holds a dd-MM-yyyy copy for the last-treatment fragment.
	 */
	private ArrayList<MedicineDetailsVO> listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
	private ArrayList<MedicineDetailsVO> displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();

	/**
	 * VO loaded from the visit information cursor. modify_delete_Details copies its vitals and
	 * remark into the form.
	 */
	private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
	/**
	 * Cursors from the seven-part case query, kept as fields. onClickDelete checks
	 * curMedicalCheckupData to decide whether there is a case to delete.
	 */
	private Cursor curVisitInformationData, curSymptomsObservedData, curDiagnosisData, curMedicinesPrescribedData,
			curMedicalCheckupData, curSamplesData, curPaymentData;
	/**
	 * Lists loaded from the case cursors by the populate methods. modify_delete_Details copies
	 * them into the matching entry lists.
	 */
	private ArrayList<SymptomsDetailsVO> listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();

	/**
	 * Payment row of the loaded case. modify_delete_Details reads its charge and receipt number.
	 */
	private PaymentDetailsVO paymentDetailsVOSearch = null;
	/**
	 * Payment ID of the loaded case. SaveDetails and updateDetails overwrite it with a newly
	 * generated ID before inserting payment rows.
	 */
	private String paymentID = null;
	/**
	 * Animal loaded by the last search or modify load. Its status, registration date, location and
	 * species are used by the save writes.
	 */
	private AnimalDetailsVO animalDetailsVO = null;
	/**
	 * Sample types allowed for the animal's status, filled by populateAnimalSampleDetails.
	 */
	private ArrayList<SampleDetailsVO> sampleTypes = null;
	

	/**
	 * Staging fields. save_2, modify_2 and modify_delete_Details copy the form into them after
	 * validation, and SaveDetails and updateDetails read them for the database writes, so they
	 * must be filled before those run.
	 */
	private String objNewCaseDateOfEntryStr = "";
	private String objNewCaseCaseStatus = "";
	private String objNewCaseRecieptNumber = "";
	private String objNewCaseDateOfSampleStr = "";
	private String objNewCaseLabName = "";
	private String objNewCaseTreatmentcharges = "";
	private String objNewCaseAmount = "";
	private String objNewCaseRemark = "";
	private String objNewCaseTemperature = "";
	private String objNewCasePulse = "";
	private String objNewCaseRespiration = "";
	private String objNewCaseMotility = "";
	/**
	 * Calendars behind the two *Str date fields above, which hold the same dates as yyyy-MM-dd
	 * HH:mm:ss.SSS text.
	 */
	private Calendar objNewCaseDateOfEntry = null;
	private Calendar objNewCaseDateOfSample = null;
	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
	private ArrayList<SampleDetailsVO> objNewCaseSample = null;
	/**
	 * Set only when the switch is on and all sample checks pass. The writers insert sample rows
	 * only while it is true.
	 */
	private boolean objNewCaseIsSampleRequired = false;
	/**
	 * Location ID of the animal's village, from GetVillageNameVacc. The payment insert sends 0
	 * instead while locationIDvacc is empty.
	 */
	private String retparam = "";
	private String EmpCode = "";
	private String locationIDvacc = "";
	/**
	 * Case being written or loaded. It comes from the loaded rows, from the row chosen for modify,
	 * or from generateCaseID in SaveDetails.
	 */
	private String caseID = "";
	private int noOfMedicines = 0;
	/**
	 * One entry per distinct sample ID, rebuilt by computeSampleID or computeSampleID_Modify
	 * before the sample info rows are inserted.
	 */
	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();

	/**
	 * Delete queries filled by DatabaseHelper.deleteAnimalTreatment and run by
	 * deleteTreatmentRecording. updateDetails uses its own local list of the same name instead.
	 */
	private ArrayList<String> deleteQuery= new ArrayList<String>();
	/**
	 * Date of the case being modified, set in modify_delete_Details. It stays empty for a new case
	 * and is passed to the delete and visit-booking calls.
	 */
	private String reportedDate = "";
	/**
	 * Visit booking ID from the launching intent. The three-argument UpdateVisitBookingStatus
	 * sends it with a new case.
	 */
	private String VBookingid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}


	private void init() {
		// Order matters. setContentView must precede bindView and bindSlideMenu, which look views
		// up by ID. initDatabaseHelper must precede getBasicDetails and bindView, which query the
		// database. getBasicDetails must run before bindView starts BindMedicineName, which needs
		// personnelID.
		initActionbar();
		setContentView(R.layout.activity_health_animal_treatment);
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		// initValues and setValue write into views, so they come after binding. setValue may start
		// a search for a tag passed in the intent.
		initValues();
		registerForEditorAction();
		setValue();

	}

	private void initActionbar() {
		mActionBar = getActionBar();
		// The up arrow and home button are enabled here; their click reaches
		// onOptionsItemSelected.
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// With no saved user name, the default details row is read; otherwise the row for the
		// saved name is read. Values are read without moving the cursor, so the helper must return
		// it already on a row.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("personnelID"));
			curBasicDetails.close();
		} else {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,
					"currentUserName"));
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("PersonnelID"));
			curBasicDetails.close();
		}
	}

	private void initValues() {
		// Both dates start at today. The view tag holds the Calendar that the validations use, and
		// the text holds the dd-MM-yyyy form. Both tags refer to the same Calendar object.
		Calendar todaysCal = Calendar.getInstance();
		tvTreatmentDate.setTag(todaysCal);
		tvTreatmentDate.setText(DateUtility.getFormatedDate(todaysCal, "dd-MM-yyyy"));

		tvSampleCollectionDate.setTag(todaysCal);
		tvSampleCollectionDate.setText(DateUtility.getFormatedDate(todaysCal, "dd-MM-yyyy"));
	}

	
	private void bindView() {

		// initialise scanner
		qrScan = new IntentIntegrator(this);
		// Lets the scanner follow the device rotation instead of locking the orientation.
		qrScan.setOrientationLocked(false);

		llTreatmentDate = (LinearLayout) findViewById(R.id.llTreatmentDate);
		llCaseStatus = (LinearLayout) findViewById(R.id.llCaseStatus);
		llLaboratoryName = (LinearLayout) findViewById(R.id.llLaboratoryName);
		llSampleCollectedDate = (LinearLayout) findViewById(R.id.llSampleCollectedDate);

		llAnimalDetails = (LinearLayout) findViewById(R.id.llAnimalDetails);
		llAnimalTreatment = (LinearLayout) findViewById(R.id.llAnimalTreatment);

		tvTreatmentDate = (TextView) findViewById(R.id.tvTreatmentDate);
		tvCaseStatus = (TextView) findViewById(R.id.tvCaseStatus);
		tvSampleCollectionDate = (TextView) findViewById(R.id.tvSampleCollectionDate);
		tvLaboratoryName = (TextView) findViewById(R.id.tvLaboratoryName);

		etTemperature = (EditText) findViewById(R.id.etTemperature);
		etPulseMin = (EditText) findViewById(R.id.etPulseMin);
		etRespirationMin = (EditText) findViewById(R.id.etRespirationMin);
		etRumenMotilityMin = (EditText) findViewById(R.id.etRumenMotilityMin);

		etRemarks = (EditText) findViewById(R.id.etRemarks);

		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		etTotalLabTestingCharges = (EditText) findViewById(R.id.etTotalLabTestingCharges);
		etTreatmentCharges = (EditText) findViewById(R.id.etTreatmentCharges);
		etReceiptNo = (EditText) findViewById(R.id.etReceiptNo);
		etEmployeeCode = (EditText) findViewById(R.id.etEmployeeCode);

		btnAddSymptoms = (Button) findViewById(R.id.btnAddSymptoms);
		btnViewSymptom = (Button) findViewById(R.id.btnViewSymptom);
		btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
		btnViewDisease = (Button) findViewById(R.id.btnViewDisease);
		btnAddMedicine = (Button) findViewById(R.id.btnAddMedicine);
		btnViewMedicine = (Button) findViewById(R.id.btnViewMedicine);
		btnAddSample = (Button) findViewById(R.id.btnAddSample);
		btnViewSample = (Button) findViewById(R.id.btnViewSample);
		btnTotalAmount = (Button) findViewById(R.id.btnTotalAmount);

		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);
		scroolView = (ScrollView) findViewById(R.id.ScroolView);

		sw_SampleCollected = (Switch) findViewById(R.id.sw_SampleCollected);
		// isSampleCollected is still false at this point, so the sample-date row and the
		// total-amount button start disabled. The switch listener below toggles both of them.
		if (isSampleCollected) {
			llSampleCollectedDate.setEnabled(true);
			btnTotalAmount.setEnabled(true);
		} else {
			llSampleCollectedDate.setEnabled(false);
			btnTotalAmount.setEnabled(false);
		}

		// Lookups load before the listeners are attached, so pickers opened right away have data.
		// Medicine names are the exception and arrive later from BindMedicineName.
		bindDataBaseValue();
		OnClickListner();
		OnClickChekedListner();
		addTextChangedListeners();

		// Medicine names load off the main thread. Until doInBackground returns, listMedicine is
		// still null.
		new BindMedicineName().execute();

	}

	private void bindDataBaseValue() {
		// Each new ArrayList is replaced at once by the helper's result. The lists are loaded once
		// here and fetched again only by the pickers that depend on another choice.
		list_CaseStatus = new ArrayList<String>();
		list_CaseStatus = dbUtilObj.getFCCaseResult();

		list_LabName = new ArrayList<String>();
		list_LabName = dbUtilObj.getMRLabInfo("DT");

		listMedicineFromName = new ArrayList<String>();
		listMedicineFromName = dbUtilObj.getCNCMedicineFormName();

		list_SymptomClassName = new ArrayList<String>();
		list_SymptomClassName = dbUtilObj.getSymptomClassNames_Admin();

		list_DiseaseClassName = new ArrayList<String>();
		list_DiseaseClassName = dbUtilObj.getDiseaseClassName_admin();

		list_TypeOfExamination = new ArrayList<String>();
		list_TypeOfExamination = dbUtilObj.getSampleTestTypeDetails();

		// The case status is still empty here, and GetCaseStatusSampleType maps that to Alive.
		// GetSampleType reloads this list from the status chosen later.
		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(""));

	}
	private void OnClickListner() {
		// One shared listener serves all main-form controls and dispatches on the view ID.
		llCaseStatus.setOnClickListener(click);
		btnAddSymptoms.setOnClickListener(click);
		btnViewSymptom.setOnClickListener(click);
		btnAddDisease.setOnClickListener(click);
		btnViewDisease.setOnClickListener(click);
		btnAddMedicine.setOnClickListener(click);
		btnViewMedicine.setOnClickListener(click);
		btnAddSample.setOnClickListener(click);
		btnViewSample.setOnClickListener(click);
		llLaboratoryName.setOnClickListener(click);
		ivSeachTagNumber.setOnClickListener(click);
		llTreatmentDate.setOnClickListener(click);
		llSampleCollectedDate.setOnClickListener(click);
		btnTotalAmount.setOnClickListener(click);

	}
	private void OnClickChekedListner() {
		// Keeps isSampleCollected, the sample date row and the total button in step with the
		// switch. modify_delete_Details turns the switch on when the loaded case has samples;
		// since that changes the checked state, this listener also runs then.
		sw_SampleCollected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					isSampleCollected = true;
					llSampleCollectedDate.setEnabled(true);
					btnTotalAmount.setEnabled(true);
				} else {
					isSampleCollected = false;
					llSampleCollectedDate.setEnabled(false);
					btnTotalAmount.setEnabled(false);
				}

			}
		});
	}

	/**
	 * Loads the medicine picker names on a background thread while a non-cancelable progress
	 * dialog is shown.
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and only assigns the field; no views are touched here.
			listMedicine = getMedicineNames(personnelID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread once the names are in place.
			hideProgressDialog();
		}
	}

    /**
     * Range checks run when a vital-sign field loses focus. The bounds are inclusive: temperature
     * 95 to 108, pulse 10 to 150, respiration and rumen motility 10 to 100. An out-of-range
     * temperature only shows a warning and keeps its text, while the other three fields are also
     * cleared. Text that will not parse as a float shows the second message and clears any of the
     * four fields.
     */
    private void addTextChangedListeners(){
            etTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b){
                        if (!(StringUtility.isNullString(etTemperature.getText()
                                .toString()))) {
                            try {
                                // Example: 94.5 is below 95 and shows the range warning. "abc"
                                // makes Float.parseFloat throw NumberFormatException, so the catch
                                // shows the other message and empties the field.
                                if(Float.parseFloat(etTemperature.getText().toString()) < 95 || Float.parseFloat(etTemperature.getText().toString()) > 108)
                                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,getString(R.string.lbl_validate_Temperature_range));
                            } catch (Exception e) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Temperature_range1));
                                etTemperature.setText("");
                            }
                        }
                    }
                }
            });
        etPulseMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etPulseMin.getText()
                            .toString()))) {
                        try {
                            // Example: 160 is above 150, so the warning shows and the field is
                            // emptied. 150 itself passes.
                            if(Float.parseFloat(etPulseMin.getText().toString()) < 10 || Float.parseFloat(etPulseMin.getText().toString()) > 150) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Pulse_range));
                                etPulseMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Pulse_range1));
                            etPulseMin.setText("");
                        }
                    }
                }
            }
        });

        etRespirationMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etRespirationMin.getText()
                            .toString()))) {
                        try {
                            // Example: 9 is below 10 and is cleared with a warning, while 10 and
                            // 100 both pass.
                            if(Float.parseFloat(etRespirationMin.getText().toString()) < 10 || Float.parseFloat(etRespirationMin.getText().toString()) > 100) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Respiration_range));
                                etRespirationMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Respiration_range1));
                            etRespirationMin.setText("");
                        }
                    }
                }
            }
        });

        etRumenMotilityMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etRumenMotilityMin.getText()
                            .toString()))) {
                        try {
                            // Same 10 to 100 bounds as respiration, with its own pair of messages.
                            if(Float.parseFloat(etRumenMotilityMin.getText().toString()) < 10 || Float.parseFloat(etRumenMotilityMin.getText().toString()) > 100) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Rumen_motility_range));
                                etRumenMotilityMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Rumen_motility_range1));
                            etRumenMotilityMin.setText("");
                        }
                    }
                }
            }
        });
        }


    private void bindSlideMenu() {
        // Only binds the side menu views; showMenu opens the menu later.
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        // The pick lists on this screen are short, so the menu's search box and its divider are
        // hidden.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);


    }




    public void hideMenu() {
        // Hides the dim overlay and the menu, each with its own exit animation.
        outsideView.setVisibility(View.GONE);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outAnim);

        sideNavigationMenu.setVisibility(View.GONE);
        Animation outToRightAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right);

        sideNavigationMenu.startAnimation(outToRightAnim);
    }

    public void showMenu() {
        // The overlay's listener is set on every show. Tapping it closes the menu and reopens
        // dialogCommen only if the dialog exists, is not showing and its window is still attached.
        // Dialog.hide keeps the window attached while dismiss removes it, so a hidden dialog comes
        // back and a dismissed one does not.
        outsideView.setVisibility(LinearLayout.VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
        outsideView.startAnimation(inAnim);
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMenu();
                if (dialogCommen != null && !dialogCommen.isShowing() && dialogCommen.getWindow().getDecorView().isAttachedToWindow()) {
                    dialogCommen.show();
                }
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation inFromRightAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(inFromRightAnim);

    }

    public boolean isShown() {
        // View.isShown is true only when the menu and all of its ancestors are visible.
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {

        // Pickers call this both to open the menu and, from their item listeners, to close it.
        if (isShown())
            hideMenu();
        else
            showMenu();


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();

        // Hide the keyboard from screen
        CommonFunctions.hideKeyboard(this);

        // Returning true marks an item as handled. Unknown IDs return false so that the framework
        // can handle them.
        switch (itemId) {
            case R.id.action_save:
                onClickSave();
                return true;

            case R.id.action_edit:
                onClickModify();
                return true;

            case R.id.action_delete:
                onClickDelete();
                return true;

            case R.id.action_reset:
                // Reset clears the form state, then restarts the activity through
                // onClickResetButton.
                onClickReset();
                onClickResetButton();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility follows the user's module privileges, while the enabled state follows the
        // flags set by search and the modify load. An item can therefore be visible yet disabled
        // until an animal is loaded.
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }


    private void fillAnimalDetails(String species, String sex, String PregnancyStatus, String MilkingStatus,String Owner, String District, String Taluka, String Village, String VillageInstitution){

        Fragment newFragment = new AnimalDetails_Fragment();
        // The animal summary goes to the fragment as string arguments under fixed keys.
        Bundle args = new Bundle();
        args.putString("Species", species);
        args.putString("Sex", sex);
        args.putString("PregnancyStatus", PregnancyStatus);
        args.putString("MilkingStatus", MilkingStatus);
        args.putString("Owner", Owner);
        args.putString("District", District);
        args.putString("Taluka", Taluka);
        args.putString("Village", Village);
        args.putString("VillageInstitution", VillageInstitution);
        newFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is in the frame and tags the new one, so onClickReset can
        // find and remove it by that tag.
        transaction.replace(R.id.contentFrameAnimalDetails, newFragment,"fragmentAnimalDetails");
        transaction.commit();

    }


    private void GetCaseStatus(){

        // Shows the case results in the side menu. Picking Died only warns here; saving or
        // modifying asks for confirmation again.
        adapter_CaseStatus = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, list_CaseStatus);

        lvSlideMenuList.setAdapter(adapter_CaseStatus);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        String caseStatus =list_CaseStatus.get(position);
                        // The match ignores case, so DIED or died also triggers the warning.
                        if(!StringUtility.isNullString(caseStatus) && caseStatus.equalsIgnoreCase("Died")){
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "CAUTION !! Animal declared died!");
                        }

                        tvCaseStatus.setText(caseStatus);
                        toggleMenu();
                    }
                });

        showMenu();

    }


    private void addSymptomsDialog(){


        // A new dialog replaces dialogCommen on each open, so entries typed into an earlier dialog
        // are not carried over.
        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_symptoms_heath);

        // The keyboard stays hidden when the dialog appears, since most fields are picked from
        // lists.
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copying the current attributes before changing the width and height keeps the other
        // window settings, such as the animation set above.
        wmlp.copyFrom(dialogCommen.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(wmlp);

        // The dialog is shown before its views are looked up; findViewById on a dialog works once
        // setContentView has run.
        dialogCommen.show();

        LinearLayout llSymptomClassName = (LinearLayout) dialogCommen.findViewById(R.id.llSymptomClassName);
        tvSymptomClassName = (TextView)dialogCommen.findViewById(R.id.tvSymptomClassName);
        // When All is checked, the pick order is reversed. The symptom picker then offers every
        // symptom, and the class picker is fetched for the symptom already chosen.
        final CheckBox chkAllSymptom = (CheckBox)dialogCommen.findViewById(R.id.chkAll_Symptom);
        etAllSymptom = (EditText)dialogCommen.findViewById(R.id.etAllSymptom);
        tvSymptomsPresent = (TextView) dialogCommen.findViewById(R.id.tvSymptomsPresent);

        llSymptomClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecked, the usual class list is shown. Checked, the classes fetched for the
                // symptom already picked are shown.
                if(!chkAllSymptom.isChecked()){
                    GetSymptomsClassName();
                }else{

                    list_SymptomClassName = new ArrayList<String>();
                    list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());

                    final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this,
                            R.layout.component_side_view, list_SymptomClassName);

                    lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                    lvSlideMenuList
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tvSymptomClassName.setText(lvSlideMenuListAdpt.getItem(position));

                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                    // Hiding rather than dismissing keeps the dialog and its entries, so the item
                    // listener can show it again after the menu closes.
                    dialogCommen.hide();
                    toggleMenu();
                }
            }
        });

        LinearLayout llSymptomPresentName= (LinearLayout) dialogCommen.findViewById(R.id.llSymptomPresentName);
        llSymptomPresentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!chkAllSymptom.isChecked()){
                    GetSymptomsPresent(tvSymptomClassName.getText().toString());
                }else{

                    list_SymptomClassName = new ArrayList<String>();
                    list_SymptomClassName = dbUtilObj.getNDDB_SP_getAllSymptomNames();

                    final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this,
                            R.layout.component_side_view, list_SymptomClassName);

                    lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                    lvSlideMenuList
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tvSymptomsPresent.setText(lvSlideMenuListAdpt.getItem(position));

                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                    dialogCommen.hide();
                    toggleMenu();
                }
            }
        });

        ((Button)dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add closes the dialog before validating. Any error message therefore appears
                // with the dialog already gone, and the user must open a new one.
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this,
                        etAllSymptom);
                dialogCommen.dismiss();
               SymptomsDetailsVO  symptomsDetailsVO = new SymptomsDetailsVO();

                // The add is refused when the class is empty, or when the symptom is empty for any
                // class other than "Other".
                if(StringUtility.isNullString(tvSymptomClassName.getText().toString()) || StringUtility.isNullString(tvSymptomsPresent.getText().toString()) && !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
                    // Example: class Other with no picked symptom passes the test above and moves
                    // on to the Other branch. A class other than Other with no symptom stops here.
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected.");
                    return;
                }else{
                    // For an ordinary class, the pair is checked against earlier entries, then the
                    // class picker is cleared. The symptom is cleared too, unless All is checked,
                    // so it can be reused.
                    if(!(tvSymptomClassName.getText().toString().equalsIgnoreCase("Other"))){
                        if(CheckDuplicateSymtoms(tvSymptomClassName.getText().toString(), tvSymptomsPresent.getText().toString())){
                            if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !StringUtility.isNullString(tvSymptomsPresent.getText().toString())){
                                symptomsDetailsVO.setSymptomClassName(tvSymptomClassName.getText().toString());
                                symptomsDetailsVO.setSymptomsPresent(tvSymptomsPresent.getText().toString());
                                tvSymptomClassName.setText("");
                                if(!chkAllSymptom.isChecked())
                                    tvSymptomsPresent.setText("");
                            }
                        }else{
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
                            return;
                        }
                    }else{ //If symptomClassName = Other

                        // For class Other, the name typed in etAllSymptom becomes the symptom, and
                        // only one Other entry is allowed in the list.
                        if(!StringUtility.isNullString(etAllSymptom.getText().toString())){
                            if(CheckDuplicateSymtoms(etAllSymptom.getText().toString(), tvSymptomsPresent.getText().toString())){
                                if(!StringUtility.isNullString(tvSymptomClassName.getText().toString())){
                                    if(tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
                                        int size = listSymptomsInsert.size();

                                        // Example: with one Other entry already listed, a second
                                        // Other entry is refused here even when its typed name
                                        // differs.
                                        for(int i=0; i<size; i++){
                                            if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other")){
                                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same symptoms class name already exists.");
                                                return;
                                            }
                                        }

                                        if(StringUtility.isNullString(etAllSymptom.getText().toString())){
                                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please enter symptom name.");
                                            return;
                                        }

                                        symptomsDetailsVO.setSymptomClassName(tvSymptomClassName.getText().toString());
                                        symptomsDetailsVO.setSymptomsPresent(etAllSymptom.getText().toString());
                                        if(!chkAllSymptom.isChecked())
                                            tvSymptomsPresent.setText("");
                                    }

                                }

                            }else{
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
                                return;
                            }
                        }else{
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected");
                            return;
                        }
                        etAllSymptom.setText("");
                    }
                }
                // Both branches reach here only after all checks have passed, because every
                // refusal above returns first.
                listSymptomsInsert.add(symptomsDetailsVO);
            }
        });

        ((Button)dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this,
                        etAllSymptom);
                dialogCommen.dismiss();
            }
        });
    }

    // Returns false when the same class and symptom pair has already been added.
    private boolean CheckDuplicateSymtoms(String SymptomClassName,
                                          String SymptomsPresent) {

        // Example: with Respiratory/Cough already in the list, respiratory/cough returns false,
        // since both comparisons ignore case.
        int size = listSymptomsInsert.size();
        for (int i = 0; i < size; i++) {
            if (listSymptomsInsert.get(i).getSymptomClassName()
                    .equalsIgnoreCase(SymptomClassName)
                    && listSymptomsInsert.get(i).getSymptomsPresent()
                    .equalsIgnoreCase(SymptomsPresent)) {
                return false;
            }
        }
        return true;
    }

    private void GetSymptomsClassName() {

        // Uses the class list loaded at start, or the one last assigned by the All branch.
        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this, R.layout.component_side_view, list_SymptomClassName);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        tvSymptomClassName.setText((String) lvSlideMenuListAdpt
                                .getItem(position));
                        // Only the class Other accepts a typed symptom. Any other class empties
                        // and locks that field.
                        if (tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")) {
                            etAllSymptom.setEnabled(true);
                        } else {
                            etAllSymptom.setText("");
                            etAllSymptom.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        dialogCommen.hide();
        toggleMenu();
    }


    private void GetSymptomsPresent(String SymptomClassName) {
        // Symptoms are fetched for the class in the dialog. With no class picked, an empty name is
        // passed to the helper.
        list_SymptomPresent = new ArrayList<String>();
        list_SymptomPresent = (dbUtilObj.getNDDB_SP_getSymptomNames(SymptomClassName));

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this, R.layout.component_side_view, list_SymptomPresent);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tvSymptomsPresent.setText((String) lvSlideMenuListAdpt
                        .getItem(position));
                toggleMenu();
                dialogCommen.show();
            }
        });
        dialogCommen.hide();
        toggleMenu();
    }

    private void addDiseaseDialog() {
        // Builds the disease dialog the same way as the symptom dialog: a fresh dialogCommen,
        // pickers in the side menu, and an All box that reverses the pick order.
        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_disease_heath);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialogCommen.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(params);
        dialogCommen.show();

        LinearLayout llDiseaseClassName = (LinearLayout) dialogCommen
                .findViewById(R.id.llDiseaseClassName);
        LinearLayout llSuspectedDisease = (LinearLayout) dialogCommen
                .findViewById(R.id.llSuspectedDisease);

        chkDiseaseAll = (CheckBox) dialogCommen
                .findViewById(R.id.chkDiseaseAll);

        tvDiseaseClassName = (TextView) dialogCommen
                .findViewById(R.id.tvDiseaseClassName);
        tvSuspectedDisease = (TextView) dialogCommen
                .findViewById(R.id.tvSuspectedDisease);
        etAllDisease = (EditText) dialogCommen
                .findViewById(R.id.etAllDisease);

        llDiseaseClassName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecked, the stored class list is shown. Checked, the classes fetched
                        // for the disease already picked are shown.
                        if (!chkDiseaseAll.isChecked()) {
                            GetDiseaseClass();
                        } else {
                            final ArrayAdapter lvSlideMenuListAdpt;
                            list_DiseaseClassName = new ArrayList<String>();
                            list_DiseaseClassName = (dbUtilObj.getDiseaseClass_IndHealth(tvSuspectedDisease.getText().toString()));
                            lvSlideMenuListAdpt = new ArrayAdapter(AnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);
                            lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                            lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    tvDiseaseClassName.setText((String) lvSlideMenuListAdpt.getItem(position));
                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                            dialogCommen.hide();
                            toggleMenu();
                        }
                    }
                });

        llSuspectedDisease.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Unchecked, only diseases of the chosen class are shown. Checked, every
                        // disease is listed.
                        if (!chkDiseaseAll.isChecked()) {
                            GetSuspectedDisease(tvDiseaseClassName.getText()
                                    .toString());
                        } else {
                            final ArrayAdapter lvSlideMenuListAdpt;
                            list_SuspectedDisease = new ArrayList<String>();
                            list_SuspectedDisease = (dbUtilObj.getDiseaseName_IndAllHealth());
                            lvSlideMenuListAdpt = new ArrayAdapter(AnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);
                            lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                            lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    tvSuspectedDisease.setText((String) lvSlideMenuListAdpt.getItem(position));
                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                            dialogCommen.hide();
                            toggleMenu();
                        }
                    }
                });


        ((Button) dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etAllDisease);
                // As in the symptom dialog, the dialog is closed before the checks run.
                dialogCommen.dismiss();

                DiseaseDetailsVO vo = new DiseaseDetailsVO();
                // In Java, && binds tighter than ||, so this reads as (class and disease both set)
                // or class is Other. Example: class Other with no disease passes; a class other
                // than Other without a disease fails, and the else branch shows the message.
                if ((!StringUtility.isNullString(tvDiseaseClassName.getText()
                        .toString()))
                        && (!StringUtility.isNullString(tvSuspectedDisease
                        .getText().toString()))
                        || tvDiseaseClassName.getText().toString()
                        .equalsIgnoreCase("Other")) {

                    if (!tvDiseaseClassName.getText().toString()
                            .equalsIgnoreCase("Other")) {

                        // For an ordinary class, the entry is refused if the same pair is already
                        // listed. Otherwise the class picker is cleared, and the disease picker
                        // too unless All is checked.
                        if (CheckDuplicateDiseases(tvDiseaseClassName.getText()
                                        .toString(),
                                tvSuspectedDisease.getText().toString())) {

                            if (!StringUtility.isNullString(tvDiseaseClassName
                                    .getText().toString())
                                    || !StringUtility
                                    .isNullString(tvSuspectedDisease
                                            .getText().toString())) {
                                vo.setDiseaseClassName(tvDiseaseClassName
                                        .getText().toString());
                                vo.setSuspectedDisease(tvSuspectedDisease
                                        .getText().toString());

                                tvDiseaseClassName.setText("");

                                if (!chkDiseaseAll.isChecked()) {
                                    tvSuspectedDisease.setText("");
                                }
                            }
                        } else {
                            ErrorHandler
                                    .showErrorDialog(AnimalTreatmentActivity.this,
                                            "Same combination of disease class and suspected disease already exists");

                            return;
                        }

                    } else {
                        if (!StringUtility.isNullString(tvDiseaseClassName
                                .getText().toString())
                                && tvDiseaseClassName.getText().toString()
                                .equalsIgnoreCase("Other")) {

                            // Only one Other disease may be in the list, whatever its typed name.
                            int size = listDiseaseInsert.size();
                            for (int i = 0; i < size; i++) {
                                if (listDiseaseInsert.get(i)
                                        .getDiseaseClassName()
                                        .equalsIgnoreCase("Other")) {
                                    ErrorHandler
                                            .showErrorDialog(AnimalTreatmentActivity.this,
                                                    "Same disease class name already exists.");
                                    return;
                                }
                            }

                            if (StringUtility.isNullString(etAllDisease
                                    .getText().toString())) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
                                        "Please enter disease name.");
                                return;
                            }

                            vo.setDiseaseClassName(tvDiseaseClassName
                                    .getText().toString());
                            vo.setSuspectedDisease(etAllDisease.getText()
                                    .toString());

                            if (!chkDiseaseAll.isChecked()) {
                                tvSuspectedDisease.setText("");
                            }
                        }

                        // The typed name is cleared once the Other branch completes.
                        etAllDisease.setText("");
                    }

                    // Reached by both branches after every refusal above has returned.
                    listDiseaseInsert.add(vo);
                } else {
                    ErrorHandler
                            .showErrorDialog(AnimalTreatmentActivity.this,
                                    "Either disease class or suspected disease has not been selected");
                }
            }
        });

        ((Button) dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etAllDisease);
                dialogCommen.dismiss();
            }
        });
    }

    private void GetDiseaseClass() {

        // Shows the stored class list, and enables the typed disease field only for class Other.
        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this,
                R.layout.component_side_view, list_DiseaseClassName);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        tvDiseaseClassName.setText((String) lvSlideMenuListAdpt
                                .getItem(position));
                        if (tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other")) {
                            etAllDisease.setEnabled(true);
                        } else {
                            etAllDisease.setText("");
                            etAllDisease.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        dialogCommen.hide();
        toggleMenu();
    }

    // Returns false when the same disease class and suspected disease pair has already been added.
    private boolean CheckDuplicateDiseases(String diseaseClassName,
                                           String suspectedDisease) {
        // Both comparisons ignore case, so MASTITIS under a class matches mastitis under the same
        // class.
        int size = listDiseaseInsert.size();
        for (int i = 0; i < size; i++) {
            if (listDiseaseInsert.get(i).getDiseaseClassName()
                    .equalsIgnoreCase(diseaseClassName)
                    && listDiseaseInsert.get(i).getSuspectedDisease()
                    .equalsIgnoreCase(suspectedDisease)) {
                return false;
            }
        }
        return true;
    }

    private void GetSuspectedDisease(String DiseaseClassName) {
        // Fetches diseases for the class currently in the dialog, then applies the same Other rule
        // as GetDiseaseClass when a disease is picked.
        list_SuspectedDisease = new ArrayList<String>();
        list_SuspectedDisease = (dbUtilObj.getDiseaseName_IndHealth(DiseaseClassName));

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this,
                R.layout.component_side_view, list_SuspectedDisease);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        tvSuspectedDisease
                                .setText((String) lvSlideMenuListAdpt
                                        .getItem(position));
                        if (tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other")) {
                            etAllDisease.setEnabled(true);
                        } else {
                            etAllDisease.setText("");
                            etAllDisease.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        dialogCommen.hide();
        toggleMenu();
    }

    private void onClickShowAddMedicineDialog() {
        // Each open builds a fresh dialog and rebinds the medicine fields, so
        // dialogMedicineCommenClick always acts on the newest dialog.
        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_medicine_heath_treatment_camp);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialogCommen.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(params);
        dialogCommen.show();

        /** Medicine add dialog view binding code starts here. */
        llMedicineName = (LinearLayout) dialogCommen
                .findViewById(R.id.llMedicineName);
        llMedicineFromName = (LinearLayout) dialogCommen
                .findViewById(R.id.llMedicineFromName);
        llRoute = (LinearLayout) dialogCommen.findViewById(R.id.llRoute);

        tvMedicineName = (TextView) dialogCommen
                .findViewById(R.id.tvMedicineName);
        tvMedicineClass = (TextView) dialogCommen
                .findViewById(R.id.tvMedicineClass);
        tvFrom = (TextView) dialogCommen.findViewById(R.id.tvFrom);
        tvRoute = (TextView) dialogCommen.findViewById(R.id.tvRoute);
        tvUnit = (TextView) dialogCommen.findViewById(R.id.tvUnit);
        tvBal = (TextView) dialogCommen.findViewById(R.id.tvBal);

        etDosage = (EditText) dialogCommen.findViewById(R.id.etDosage);

        btnAddMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnAdd);
        btnCancelMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnCancel);

        MedicineDialogCommenClick();
        /** Medicine add dialog view binding code ends here. */
    }

    private void MedicineDialogCommenClick() {
        // The name, form and route rows open pickers, and Add and Cancel finish the dialog.
        llMedicineName.setOnClickListener(dialogMedicineCommenClick);
        llMedicineFromName.setOnClickListener(dialogMedicineCommenClick);
        llRoute.setOnClickListener(dialogMedicineCommenClick);
        btnAddMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
        btnCancelMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
    }

    private void onClickBindMedicineNameAdater() {
        // Uses the names loaded by BindMedicineName. The clicked row is cast to TextView, so each
        // row of component_sidemenu must be a TextView.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.component_sidemenu, listMedicine);
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position,
                                            long id) {
                        TextView tv = (TextView) v;
                        String medicineName = tv.getText().toString();
                        tvMedicineName
                                .setText(medicineName);

                        // Class, unit and balance are filled right after the pick so they match
                        // the chosen name.
                        setMedicineDetails(medicineName);
                        toggleMenu();
                        dialogCommen.show();
                    }
                });

        dialogCommen.hide();
        toggleMenu();
    }

    private void setMedicineDetails(String medicineName) {
        ArrayList<MedicineDetailsVO> listMedicineDetails = new ArrayList<MedicineDetailsVO>();
        // Looks the medicine up for this user. Form and route are preset to Injection and
        // Intra-muscular and the dosage to 0. onClickAddMedicine refuses a dosage of 0, so the
        // user must enter one before adding.
        Cursor cursor = (dbUtilObj.getMedicineUnit_Ver3(medicineName, personnelID));

        if (DatabaseHelper.checkCursor(cursor)) {
            MedicineDetailsVO vo;
            // Columns 0, 1 and 2 are read by position as class name, unit and balance. The form
            // fields are filled from the first row only.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                vo = new MedicineDetailsVO();
                vo.setMedicineClassName(cursor.getString(0));
                vo.setUnit(cursor.getString(1));
                vo.setBal(cursor.getString(2));
                listMedicineDetails.add(vo);
                cursor.moveToNext();
            }

            tvMedicineClass.setText(listMedicineDetails.get(0).getMedicineClassName());
            tvFrom.setText("Injection");
            tvRoute.setText("Intra-muscular");
            etDosage.setText("0");
            tvUnit.setText(listMedicineDetails.get(0).getUnit());
            tvBal.setText(listMedicineDetails.get(0).getBal());
        }
        if (cursor != null)
            cursor.close();

    }

	private boolean CheckMedicineDetails()
	{
		// Compares every pair once, i against each later j, so n entries take n(n-1)/2
		// comparisons. Example: two entries with the same class, name, form and route but
		// different dosages count as duplicates and make this return false.
		int sizeinsert = listMedicineInsert.size();
		for (int i = 0; i < sizeinsert; i++)
		{
			for (int j = i + 1; j < sizeinsert; j++)
			{
				if (listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineClassName())
						&& listMedicineInsert.get(i).getMedicineName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineName())
						&& listMedicineInsert.get(i).getFrom().equalsIgnoreCase(listMedicineInsert.get(j).getFrom())
						&& listMedicineInsert.get(i).getRoute().equalsIgnoreCase(listMedicineInsert.get(j).getRoute()))
				{
					return false;
				}
			}
		}
		return true;
	}

	private void AddMedicineDetails()
	{
		// Appends the dialog values unconditionally, with the dosage trimmed. onClickAddMedicine
		// runs the duplicate check afterwards and removes this last entry if the check fails.
		MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();

		medicineDetailsVO.setMedicineName(tvMedicineName.getText().toString());
		medicineDetailsVO.setMedicineClassName(tvMedicineClass.getText().toString());
		medicineDetailsVO.setFrom(tvFrom.getText().toString());
		medicineDetailsVO.setRoute(tvRoute.getText().toString());
		medicineDetailsVO.setUnit(tvUnit.getText().toString());
		medicineDetailsVO.setBal(tvBal.getText().toString());
		medicineDetailsVO.setDosages(etDosage.getText().toString().trim());
		listMedicineInsert.add(medicineDetailsVO);
	}

	private void onClickFrom()
	{
		// Shows the form names loaded at start. A pick writes tvFrom and reopens the hidden
		// dialog.
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, listMedicineFromName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvFrom.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickRoute(String medicineFormName)
	{
		// Routes are fetched again for the given form code on every open.
		list_MedicineRoute = new ArrayList<String>();
		list_MedicineRoute = dbUtilObj.getCNCRouteName(medicineFormName);

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_MedicineRoute);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvRoute.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickAddMedicine()
	{
		// The checks run in the order the fields appear: name, form, route, then dosage.
		if(StringUtility.isNullString(tvMedicineName.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select medicine name.");
			return;
		}

		if(StringUtility.isNullString(tvFrom.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select form name.");
			return;
		}

		if(StringUtility.isNullString(tvRoute.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this, "Please select route name.");
			return;
		}

		if(StringUtility.isNullString(etDosage.getText().toString().trim()))
		{
			ErrorHandler.showErrorDialog(this, "Please enter number of dosage.");
			return;
		}
		// Only the exact text 0 is refused; 0.0 or 00 passes this check.
		if(etDosage.getText().toString().toString().trim().equalsIgnoreCase("0"))
		{
			ErrorHandler.showErrorDialog(this, "Dosage should not be 0");
			return;
		}
		// The new entry is appended first, and CheckMedicineDetails then scans the whole list. On
		// a duplicate, only the last entry, the one just added, is removed.
		AddMedicineDetails();
		if(!CheckMedicineDetails())
		{
			listMedicineInsert.remove(listMedicineInsert.size() - 1);
			ErrorHandler.showErrorDialog(this,"Same Combination of Class,Medicine,Form and Route Already Exists");
			return;
		}

		// The dialog is closed after the new row has been appended to listMedicineInsert.
		dialogCommen.dismiss();
	}

	private void addSampleDialog() {

		dialogCommen = new Dialog(this);
		// The sample dialog is built like the others; its add path also checks charges and
		// duplicates before keeping an entry.
		dialogCommen.getWindow().getAttributes().windowAnimations= R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_sample_heath);
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		dialogCommen.setCancelable(true);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialogCommen.getWindow().getAttributes());

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();

		// LinearLayout Sample Type
		LinearLayout llSampleType = (LinearLayout) dialogCommen.findViewById(R.id.llSampleType);
		// LinearLayout Type of Examination
		LinearLayout llTypeOfExamination = (LinearLayout) dialogCommen.findViewById(R.id.llTypeOfExamination);
		// LinearLayout Exam Sub Type
		LinearLayout llExamSubType = (LinearLayout) dialogCommen.findViewById(R.id.llExamSubType);
		// Button Add
		btnAdd = (Button) dialogCommen.findViewById(R.id.btnAdd);
		// Button Cancel
		btnCancel = (Button) dialogCommen.findViewById(R.id.btnCancel);
		// TextView Sample Type
		tvSampleType = (TextView) dialogCommen.findViewById(R.id.tvSampleType);
		// EditText Testing Charges
		etLabTestingCharge = (EditText) dialogCommen.findViewById(R.id.etLabTestingCharge);
		// TextView Type Of Examination
		tvTypeOfExamination = (TextView) dialogCommen.findViewById(R.id.tvTypeOfExamination);
		// TextView Exam Sub Type
		tvExamSubType = (TextView) dialogCommen.findViewById(R.id.tvExamSubType);

		llSampleType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sample types are fetched again for the current case status each time this row is
				// tapped.
				GetSampleType();
			}
		});

		llTypeOfExamination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetTypeOfExamination();
			}
		});

		llExamSubType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sub-types depend on the type of examination, so this row does nothing until a
				// type is picked.
				if(!StringUtility.isNullString(tvTypeOfExamination.getText().toString()))
					GetExamSubType(tvTypeOfExamination.getText().toString());
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etLabTestingCharge);
				// The dialog closes before the checks, as in the other add dialogs.
				dialogCommen.dismiss();

				SampleDetailsVO sampleDetailsVO = new SampleDetailsVO();

				// All four fields are required, including the charge.
				if (StringUtility.isNullString(tvSampleType.getText().toString())
						|| StringUtility.isNullString(tvTypeOfExamination.getText().toString())
						|| StringUtility.isNullString(tvExamSubType.getText().toString())
						|| StringUtility.isNullString(etLabTestingCharge.getText().toString())) {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory.");
					return;
				}

				if(!CheckTestingCharges())
					return;

				sampleDetailsVO.setSampleType(tvSampleType.getText().toString());
				sampleDetailsVO.setTypeOfExamination(tvTypeOfExamination.getText().toString());
				sampleDetailsVO.setExamSubType(tvExamSubType.getText().toString());
				sampleDetailsVO.setLabTestingCharges(etLabTestingCharge.getText().toString());

				// Appended before the duplicate check, which scans the whole list. A duplicate
				// removes only this last entry.
				listSampleInsert.add(sampleDetailsVO);
				if(!CheckSampleDetails())
				{
					listSampleInsert.remove(listSampleInsert.size() - 1);
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Duplicate Sample Type and Type of Examination are Entered");
					return;
				}
				etLabTestingCharge.setText("");
				tvSampleType.setText("");
				tvTypeOfExamination.setText("");
				tvExamSubType.setText("");
				etLabTestingCharge.setText("");
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogCommen.dismiss();
			}
		});
	}

	private boolean CheckSampleDetails()
	{
		// The same pairwise scan as CheckMedicineDetails, keyed on sample type and type of
		// examination only. Example: Blood/Culture and blood/culture are duplicates even with
		// different sub-types or charges.
		int sizeinsert = listSampleInsert.size();
		for (int i = 0; i < sizeinsert; i++)
		{
			for (int j = i + 1; j < sizeinsert; j++)
			{
				if (listSampleInsert.get(i).getSampleType().equalsIgnoreCase(listSampleInsert.get(j).getSampleType())
					&& listSampleInsert.get(i).getTypeOfExamination().equalsIgnoreCase(listSampleInsert.get(j).getTypeOfExamination()))
				{
					return false;
				}
			}
		}
		return true;
	}

	private boolean CheckTestingCharges()
	{
	    // Checks every stored charge that is not empty. First comes the length rule in
	    // Validations.floatLengthCheck with 11 as its limit, whose message goes into errorMessage,
	    // then a check that the charge is not negative. The first failing entry shows its message
	    // and ends the scan. A charge that is not a number makes Float.parseFloat throw, and that
	    // is not caught here.
	    StringBuilder errorMessage = new StringBuilder();
	    int sizeinsert = listSampleInsert.size();
	    for (int i = 0; i < sizeinsert; i++) {
            if (!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()) && ! Validations.floatLengthCheck(listSampleInsert.get(i).getLabTestingCharges(),errorMessage, 11)) {
                ErrorHandler.showErrorDialog(this, errorMessage.toString());
                return false;
            }
            if (!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()) && Float.parseFloat(listSampleInsert.get(i).getLabTestingCharges()) < 0) {
                ErrorHandler.showErrorDialog(this, "Testing charges cannot be negative");
                return false;
            }
        }
	    return true;
	}
	private void GetTypeOfExamination()
	{
		// Type-of-examination list loaded once at start.
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_TypeOfExamination);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvTypeOfExamination.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private String GetCaseStatusSampleType(String caseStatus)
	{
		if (caseStatus.equalsIgnoreCase("Cured") || caseStatus.equalsIgnoreCase("Under Treatment")) {
			return "Alive";
		} else if (caseStatus.equalsIgnoreCase("Died")) {
			return "Died";
		} else {
			return "Alive";
		}
	}

	private void GetSampleType()
	{
		// Sample types are fetched again for the status currently shown, so changing the status to
		// Died changes this list.
		list_SampleType = new ArrayList<String>();
		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(tvCaseStatus.getText().toString()));

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_SampleType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvSampleType.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void GetExamSubType(String typeOfExamName)
	{
		// Sub-types are fetched again for the given type on every open.
		list_ExamSubType = new ArrayList<String>();
		list_ExamSubType = dbUtilObj.getExamSubTypes(typeOfExamName);

		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_ExamSubType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvExamSubType.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickLabName()
	{
		// The laboratory row is on the main form, not in a dialog, so this picker neither hides
		// nor reshows dialogCommen.
		ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this, R.layout.component_side_view, list_LabName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				tvLaboratoryName.setText(lvSlideMenuListAdpt.getItem(i));
				toggleMenu();
			}
		});
		toggleMenu();
	}

	/**
	 * Register for an on editor action event so that when a user clicks on Search
	 * on keyboard it will hide the keyboard and initiate searching.
	 */
	private void registerForEditorAction() {
		// The Search key on the keyboard starts the same tag search as the search icon. Other
		// editor actions return false and keep their default handling.
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions
					.hideKeyboard(AnimalTreatmentActivity.this);
					onClickSearch();
					return true;
				}
				return false;
			}
		});
	}


	/**
	 * Starts the tag number search over all animal types.
	 */
	private void onClickSearch() {
		// Searches over all animal types. When a tag is chosen, onSelect writes it into the field
		// and runs search.
		CommonUIUtility.searchTagNumber(etTagNumber, AnimalTreatmentActivity.this,Query.AnimalType.All,onSelect);
	}
	/**
	 * Updates animal details pertaining to a TagNo.
	 *
	 */
	private void search() {

		// validate input/////
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			// An empty or all-space tag stops before any database call.
			ErrorHandler.showErrorDialog(this, "Please enter tag number first");
			return;
		}

		tagID = etTagNumber.getText().toString().trim();

		// tagNumber will be as per business logic
		StringBuilder error = new StringBuilder();
		// The tag format rules live in CommonFunctions.validateTagNumber, which writes its own
		// message into error.
		if (!CommonFunctions.validateTagNumber(tagID,error)) {
			ErrorHandler.showErrorDialog(this, error.toString());
			return;

		}

		// for Animal Location
		String animalLocationResults = dbUtilObj.checkAnimalLocation(etTagNumber.getText().toString().trim(),personnelID);

		// A location result of 0 or false, in any case, is refused with message 1708. An empty
		// result lets the search go on.
		if(!StringUtility.isNullString(animalLocationResults)){
			if((animalLocationResults.equalsIgnoreCase("0") ||((animalLocationResults.equalsIgnoreCase("false"))))){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1708));
				return;
			}
		}

		refErrorMessage = new StringBuilder();

		// fetchDetailsSearch fills animalDetailsVO and the past-case lists. On failure it leaves
		// its message in refErrorMessage, which is shown at the end.
		if (fetchDetailsSearch(refErrorMessage) == true) {

			// Animals whose status is Died, Cull or Sold cannot get a new case.
			if(animalDetailsVO.getStatus().equalsIgnoreCase("Died") ||
					animalDetailsVO.getStatus().equalsIgnoreCase("Cull")||
					animalDetailsVO.getStatus().equalsIgnoreCase("Sold")){
				ErrorHandler.showErrorDialog(this, "Either Animal has been SOLD or CULLed or DIED.");
				return;
			}

			fillAnimalDetails(animalDetailsVO.getSpecies(),animalDetailsVO.getSex(),
					animalDetailsVO.getPregnantFlag(),animalDetailsVO.getMikingStatus(),
					animalDetailsVO.getOwnerName(),animalDetailsVO.getDistrictName(),
					animalDetailsVO.getTehsilName(),animalDetailsVO.getVillageName(),
					animalDetailsVO.getVillageInstitute());

			scroolView.setVisibility(ScrollView.VISIBLE);
			// The tag controls are locked so the loaded animal cannot change under the form;
			// onClickReset unlocks them.
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			ivBarcodeScanner.setEnabled(false);

			// The last-treatment panel appears only when the animal has past cases.
			if(listMedicineDetailsVO.size() > 0)
			{
				llAnimalTreatment.setVisibility(LinearLayout.VISIBLE);
				displayLastAnimalTreatment(displayLastAnimalDetails);
			}

			// Row 0 is taken as the last case and row 1, if present, as the previous one; with one
			// row both dates are the same. Example: rows dated d2 then d1 give Last = d2 and Prev
			// = d1.
			if(listMedicineDetailsVO.size() > 0) {
				if (listMedicineDetailsVO.size() == 1) {
					PrevTransactionDate = listMedicineDetailsVO.get(0).getReportedDt();
					if (!StringUtility.isNullString(PrevTransactionDate)) {
						PrevTransactionDateCalander = DateUtility.getCalendar(PrevTransactionDate);
					}
				} else if (listMedicineDetailsVO.size() >= 2) {
					PrevTransactionDate = listMedicineDetailsVO.get(1).getReportedDt();
					if (!StringUtility.isNullString(PrevTransactionDate)) {
						PrevTransactionDateCalander = DateUtility.getCalendar(PrevTransactionDate);
					}
				}

				LastTransactionDate = listMedicineDetailsVO.get(0).getReportedDt();
				if (!StringUtility.isNullString(LastTransactionDate)) {
					LastTransactionDateCalander = DateUtility.getCalendar(LastTransactionDate);
				}

				AnimalTreatCnt = listMedicineDetailsVO.size();
			}

			// A search only allows saving a new case. Edit and Delete wait for
			// modify_delete_Details.
			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;

			invalidateOptionsMenu();
			return;
		}
		ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
	}

	private void displayLastAnimalTreatment(ArrayList<MedicineDetailsVO> data) {
		// The list is passed as a Serializable argument, so MedicineDetailsVO must be serializable
		// along with the ArrayList.
		Bundle animalList = new Bundle();
		animalList.putSerializable("lastAnimalTreatment", data);
		Fragment newFragment = new Last_Animal_Treatment_Details_Fragment();
		newFragment.setArguments(animalList);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(
				R.id.contentFrameLastAnimalTreatmentDetails,
				newFragment);

		transaction.commit();
	}

	private boolean fetchDetailsSearch(StringBuilder error) {
		Cursor cursor = dbUtilObj.getCNCDamOrSireInfo(etTagNumber.getText()
				.toString(), personnelID);
		// No row here means the tag cannot be used by this user. The tag status lookup then
		// decides the message, and the method returns false on both paths.
		if (!DatabaseHelper.checkCursor(cursor)) {
			cursor = dbUtilObj
					.checkForTagNumberStatusTagID(etTagNumber.getText()
							.toString());
			if (DatabaseHelper.checkCursor(cursor)) {
				if (!Validations.checkTagStatus(cursor, error)) {
					error.append(ErrorHandler
							.getErrorMessage(1043));
				}
				return false;

			} else {
				error.append(ErrorHandler
						.getErrorMessage(1043));
			}
			return false;
		} else {
			// The case query returns seven cursors in a fixed order: medical checkup, visit,
			// symptoms, diagnosis, medicines, samples and payment.
			Cursor[] curAnimalCaseInfo = dbUtilObj.getAnimalCaseInformation_NEW(
					etTagNumber.getText().toString(), personnelID);
			curMedicalCheckupData = curAnimalCaseInfo[0];
			curVisitInformationData = curAnimalCaseInfo[1];
			curSymptomsObservedData = curAnimalCaseInfo[2];
			curDiagnosisData = curAnimalCaseInfo[3];
			curMedicinesPrescribedData = curAnimalCaseInfo[4];
			curSamplesData = curAnimalCaseInfo[5];
			curPaymentData = curAnimalCaseInfo[6];
			// Each section loads only when its cursor has rows and getError gives a non-empty
			// first column. A first column of Error or blank skips that section.
			if (DatabaseHelper.checkCursor(curMedicalCheckupData)
					&& !StringUtility.isNullString(getError(curMedicalCheckupData))) {
				populateAnimalTreatmentDetails_MedicalCheckupData(curMedicalCheckupData);
			}
			if (DatabaseHelper.checkCursor(curVisitInformationData)
					&& !StringUtility.isNullString(getError(curVisitInformationData))) {
				populateAnimalTreatmentDetails_Visit_Information_Data(curVisitInformationData);
			}
			if (DatabaseHelper.checkCursor(curSymptomsObservedData)
					&& !StringUtility.isNullString(getError(curSymptomsObservedData))) {
				populateAnimalTreatmentDetails_Symptoms_Observed_Data(curSymptomsObservedData);
			}
			if (DatabaseHelper.checkCursor(curDiagnosisData)
					&& !StringUtility.isNullString(getError(curDiagnosisData))) {
				if (!populateAnimalTreatmentDetails_Diagnosis_Data(curDiagnosisData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)
					&& !StringUtility.isNullString(getError(curMedicinesPrescribedData))) {
				if (!populateAnimalTreatmentDetails_MedicinesPrescribed_Data(curMedicinesPrescribedData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curSamplesData)
					&& !StringUtility.isNullString(getError(curSamplesData))) {
				if (!populateAnimalTreatmentDetails_Samples_Data(curSamplesData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curPaymentData)
					&& !StringUtility.isNullString(getError(curPaymentData))) {
				if (!populateAnimalTreatmentDetails_Payment_Data(curPaymentData)) {
					return false;
				}
			}

			// Its false result is not used here; search checks the same statuses itself once this
			// method returns.
			populateAnimalDetails(cursor, error);

			Cursor cursor_SampleType;
			// If no sample type exists for the animal's status, the search fails with message
			// 1123.
			cursor_SampleType = dbUtilObj.getCNCSampleTypeName(animalDetailsVO
					.getStatus());
			if (!DatabaseHelper.checkCursor(cursor_SampleType)) {
				error.append(ErrorHandler
						.getErrorMessage(1123));
				return false;
			} else {

				this.populateAnimalSampleDetails(cursor_SampleType);
			}
		}

		return true;
	}

	// Returns the first column unless it is empty or holds "Error"
	private String getError(Cursor cursor) {
		// Reads column 0 of the cursor's current row, and the Error comparison ignores case.
		if (!StringUtility.isNullString(cursor.getString(0))) {
			if (cursor.getString(0).equalsIgnoreCase("Error")) {
				return "";
			} else {
				return cursor.getString(0);
			}
		}
		return "";
	}

	// Populate the Animal Treatment Details - MedicalCheckupData VO
	private boolean populateAnimalTreatmentDetails_MedicalCheckupData(
			Cursor curMedicalCheckupData) {

		// Both lists are replaced, so rows from an earlier search never mix in. caseID and EmpCode
		// are overwritten on each row and end with the last row's values.
		listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
		displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();
		MedicineDetailsVO medicineDetailsVO;
		if (DatabaseHelper.checkCursor(curMedicalCheckupData)) {
			curMedicalCheckupData.moveToFirst();
			for (int i = 0; i < curMedicalCheckupData.getCount(); i++) {
				medicineDetailsVO = new MedicineDetailsVO();
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("ReportedDt")))) {
					medicineDetailsVO.setReportedDt(curMedicalCheckupData.getString(curMedicalCheckupData
							.getColumnIndex("ReportedDt")));
					medicineDetailsVO.setReportedDtCal(DateUtility.getCalendar(curMedicalCheckupData.getString(curMedicalCheckupData
							.getColumnIndex("ReportedDt"))));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseResultDesc")))) {
					medicineDetailsVO.setCaseResultDesc(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseResultDesc")));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseID")))) {
					medicineDetailsVO.setCaseID(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseID")));
					caseID = curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseID"));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("AnimalID")))) {
					medicineDetailsVO.setAnimalID(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("AnimalID")));
				}
				medicineDetailsVO
						.setEmpCode(curMedicalCheckupData
								.getString(curMedicalCheckupData
										.getColumnIndex("EmpCode")));
				EmpCode = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("EmpCode"));

				medicineDetailsVO
						.setUserID(curMedicalCheckupData
								.getString(curMedicalCheckupData
										.getColumnIndex("UserID")));

				// A second VO per row feeds the last-treatment fragment, with the date reformatted
				// for display.
				MedicineDetailsVO vo = new MedicineDetailsVO();
				vo.AnimalID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("AnimalID"));

				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("ReportedDt")))) {
					vo.ReportedDt = DateUtility
							.getFormatedDate(
									curMedicalCheckupData
											.getString(curMedicalCheckupData
													.getColumnIndex("ReportedDt")),
									"dd-MM-yyyy");
					vo.ReportedDtCal = DateUtility.getCalendar(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("ReportedDt")));
				} else {
					// A missing date is shown blank, with a fixed early calendar so later date
					// code still has a value.
					vo.ReportedDt = "";
					vo.ReportedDtCal = DateUtility
							.getCalendar("1900-01-01 00:00:00");
				}
				vo.CaseResultDesc = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseResultDesc"));
				vo.CaseID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseID"));
				vo.UserID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("UserID"));
				this.displayLastAnimalDetails.add(vo);
				listMedicineDetailsVO.add(medicineDetailsVO);
				curMedicalCheckupData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - Visit_Information VO
	private boolean populateAnimalTreatmentDetails_Visit_Information_Data(
			Cursor curVisitInformationData) {

		// Reads only the first visit row. Each vital and the remark are stored as read, unless
		// empty or exactly 0, in which case 0 is stored. modify_delete_Details turns a 0 vital
		// back into an empty field but shows a 0 remark as it is.
		visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
		if (DatabaseHelper.checkCursor(curVisitInformationData)) {
			curVisitInformationData.moveToFirst();
			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Temperature")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Temperature"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setTemperature(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Temperature")));
			} else {
				visitInfomationDetailsVOSearch.setTemperature("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Pulse")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Pulse"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setPulse(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Pulse")));
			} else {
				visitInfomationDetailsVOSearch.setPulse("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Respiration")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Respiration"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setRespiration(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Respiration")));
			} else {
				visitInfomationDetailsVOSearch.setRespiration("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Motility")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Motility"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch.setMotility(curVisitInformationData
						.getString(curVisitInformationData
								.getColumnIndex("Motility")));
			} else {
				visitInfomationDetailsVOSearch.setMotility("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Remark")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Remark"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setRemark(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Remark")));
			} else {
				visitInfomationDetailsVOSearch.setRemark("0");
			}

		}
		return true;
	}

	// Populate the Animal Treatment Details - Symptoms Observed Data VO
	private boolean populateAnimalTreatmentDetails_Symptoms_Observed_Data(
			Cursor curSymptomsObservedData) {

		// Rebuilt on each load, with one entry per symptom row; SymptomDesc becomes the symptom.
		listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
		SymptomsDetailsVO symptomsDetailsVO;

		if (DatabaseHelper.checkCursor(curSymptomsObservedData)) {
			curSymptomsObservedData.moveToFirst();
			for (int i = 0; i < curSymptomsObservedData.getCount(); i++) {
				symptomsDetailsVO = new SymptomsDetailsVO();
				symptomsDetailsVO
						.setSymptomCD(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomCD")));

				if (curSymptomsObservedData
						.getString(
								curSymptomsObservedData
										.getColumnIndex("SymptomClassName"))
						.equalsIgnoreCase("Other")) {
					symptomsDetailsVO.setSymptomsClassName_Other("Other");
				} else {
					symptomsDetailsVO.setSymptomsClassName_Other(curSymptomsObservedData
							.getString(curSymptomsObservedData
									.getColumnIndex("SymptomClassName")));
				}

				symptomsDetailsVO
						.setSymptomClassCD(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomClassCD")));
				symptomsDetailsVO.setSymptomClassName(curSymptomsObservedData
						.getString(curSymptomsObservedData
								.getColumnIndex("SymptomClassName")));
				symptomsDetailsVO
						.setSymptomsPresent(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomDesc")));
				// The cursor moves before the entry is added. The entry is already complete at
				// that point, so the order does not matter.
				curSymptomsObservedData.moveToNext();
				this.listSymptomsDetailsVOSearch.add(symptomsDetailsVO);
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - DiagnosisData VO
	private boolean populateAnimalTreatmentDetails_Diagnosis_Data(
			Cursor curDiagnosisData) {

		// Rebuilt on each load, with one entry per diagnosis row; DetailedDesc becomes the
		// suspected disease.
		listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
		DiseaseDetailsVO diseaseDetailsVO;
		if (DatabaseHelper.checkCursor(curDiagnosisData)) {
			curDiagnosisData.moveToFirst();
			for (int i = 0; i < curDiagnosisData.getCount(); i++) {
				diseaseDetailsVO = new DiseaseDetailsVO();
				diseaseDetailsVO.setDiseaseCD(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseCD")));

				if (curDiagnosisData
						.getString(
								curDiagnosisData
										.getColumnIndex("DiseaseClassName"))
						.equalsIgnoreCase("Other")) {
					diseaseDetailsVO.setDiseaseClassName_Other("Other");
				} else {
					diseaseDetailsVO.setDiseaseClassName_Other(curDiagnosisData
							.getString(curDiagnosisData
									.getColumnIndex("DiseaseClassName")));
				}

				diseaseDetailsVO.setDiseaseClassCD(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseClassCD")));
				diseaseDetailsVO.setDiseaseClassName(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseClassName")));
				diseaseDetailsVO.setSuspectedDisease(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DetailedDesc")));

				this.listDiseaseDetailsVOSearch.add(diseaseDetailsVO);
				curDiagnosisData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - MedicinesPrescribed Data VO
	private boolean populateAnimalTreatmentDetails_MedicinesPrescribed_Data(
			Cursor curMedicinesPrescribedData) {

		// Rebuilt on each load. Code columns are copied only when present, and unit and balance
		// come from a second lookup by medicine name for this user.
		listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
		MedicineDetailsVO medicineDetailsVO;

		if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)) {
			curMedicinesPrescribedData.moveToFirst();
			for (int i = 0; i < curMedicinesPrescribedData.getCount(); i++) {
				medicineDetailsVO = new MedicineDetailsVO();

				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("FormCD")))) {
					//FormCD
					medicineDetailsVO.setFromCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("FormCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("RouteCD")))) {
					//RouteCD
					medicineDetailsVO.setRouteCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("RouteCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("MedicineCD")))) {
					//MedicineCD
					medicineDetailsVO.setMedicineCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("MedicineCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("MedicineClassCD")))) {
					//MedicineClassCD
					medicineDetailsVO
							.setMedicineClassCD(curMedicinesPrescribedData
									.getString(curMedicinesPrescribedData
											.getColumnIndex("MedicineClassCD")));
				}
				
				// The name is kept in a local because the unit lookup below uses it, even when it
				// is empty.
				String medicineName = curMedicinesPrescribedData
						.getString(curMedicinesPrescribedData
								.getColumnIndex("MedicineDesc"));
				if (!StringUtility.isNullString(medicineName)) {
					medicineDetailsVO.setMedicineName(medicineName);
				}

				medicineDetailsVO
						.setMedicineClassName(curMedicinesPrescribedData
								.getString(curMedicinesPrescribedData
										.getColumnIndex("MedicineClassName")));
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("FormName")))) {
					medicineDetailsVO.setFrom(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("FormName")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("RouteName")))) {
					medicineDetailsVO.setRoute(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("RouteName")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("DosageQty")))) {
					medicineDetailsVO.setDosages(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("DosageQty")));
				}

				// Unit and balance of the medicine
				Cursor medicineUnit = dbUtilObj.getMedicineUnit_Ver3(
						medicineName, personnelID);
				if (DatabaseHelper.checkCursor(medicineUnit)) {

					medicineDetailsVO.setUnit(medicineUnit.getString(1));
					medicineDetailsVO.setBal(medicineUnit.getString(2));
				}
				listMedicinesPrescribedDataDetailsVOSearch.add(medicineDetailsVO);
				curMedicinesPrescribedData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - Samples Data VO
	private boolean populateAnimalTreatmentDetails_Samples_Data(
			Cursor curSamplesData) {

		// Rebuilt on each load. Each column is copied only when present, so missing ones stay
		// unset in the VO.
		listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();
		SampleDetailsVO sampleDetailsVO;

		if (DatabaseHelper.checkCursor(curSamplesData)) {
			curSamplesData.moveToFirst();
			for (int i = 0; i < curSamplesData.getCount(); i++) {
				sampleDetailsVO = new SampleDetailsVO();
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleID")))) {
					sampleDetailsVO.setSampleID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeCD")))) {
					sampleDetailsVO.setSampleTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeDesc")))) {
					sampleDetailsVO.setSampleType(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeDesc")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("LabCD")))) {
					sampleDetailsVO.setLabCD(curSamplesData
							.getString(curSamplesData.getColumnIndex("LabCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("PaymentID")))) {
					sampleDetailsVO.setPaymentID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("PaymentID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("LaboratoryName")))) {
					sampleDetailsVO.setLaboratoryName(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("LaboratoryName")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeCD")))) {
					sampleDetailsVO.setSampleTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestTypeCD")))) {
					sampleDetailsVO.setTestTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestDesc")))) {
					sampleDetailsVO.setTypeOfExamination(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestDesc")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestingCharges")))) {
					sampleDetailsVO.setLabTestingCharges(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestingCharges")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("ExaminationSubTypeID")))) {
					sampleDetailsVO.setExaminationSubTypeID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("ExaminationSubTypeID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SubTypeName")))) {
					sampleDetailsVO.setExamSubType(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SubTypeName")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleDt")))) {
					sampleDetailsVO.setSampleDt(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleDt")));
				}
				this.listSampleDetailsVOSearch.add(sampleDetailsVO);
				curSamplesData.moveToNext();
			}
		}

		return true;
	}

    private boolean populateAnimalTreatmentDetails_Payment_Data(Cursor payment) {

        // Reads the first payment row. Besides the VO, the paymentID field is set, and the delete
        // path passes it to DatabaseHelper.
        paymentDetailsVOSearch = new PaymentDetailsVO();

        if (DatabaseHelper.checkCursor(payment)) {
            payment.moveToFirst();

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("PaymentID"))))
            {
                paymentDetailsVOSearch.setPaymentId(payment.getString(payment.getColumnIndex("PaymentID")));
                paymentID = payment.getString(payment.getColumnIndex("PaymentID"));}

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("ChargeAmt"))))
            {paymentDetailsVOSearch.setChargeAmt(payment.getString(payment.getColumnIndex("ChargeAmt")));}

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("ReceiptNo"))))
            {paymentDetailsVOSearch.setReceiptNo(payment.getString(payment.getColumnIndex("ReceiptNo")));}

        }
        return true;

    }

    private boolean populateAnimalDetails(Cursor animalDetailsCursor, StringBuilder refErrorMessage) {

        // Always makes a new VO. Status must be set before the Died, Cull or Sold test below; on a
        // match, message 1013 is appended and the registration date is left unread.
        animalDetailsVO = new AnimalDetailsVO();

        if (DatabaseHelper.checkCursor(animalDetailsCursor)) {
            animalDetailsCursor.moveToFirst();

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("AnimalID"))))
            {animalDetailsVO.setAnimalID(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("AnimalID")));}
            animalDetailsVO.setSex(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Sex")));
            animalDetailsVO.setPregnantFlag(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("PregnantFlag")));
            animalDetailsVO.setMikingStatus(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("InMilkFlag")));
            animalDetailsVO.setVillageName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageName")));
            animalDetailsVO.setVillageInstitute(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageInstitute")));
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageID"))))
            {animalDetailsVO.setLocationID(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageID")));}
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("SpeciesCD"))))
            {animalDetailsVO.setSpeciesCD(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("SpeciesCD")));}

            animalDetailsVO.setOwnerName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("OwnerName")));
            animalDetailsVO.setTehsilName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("TehsilName")));
            animalDetailsVO.setDistrictName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("DistrictName")));
            animalDetailsVO.setSpecies(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Species")));

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Status"))))
            {animalDetailsVO.setStatus(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Status")));}
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("StatusDt"))))
            {animalDetailsVO.setStatusDt(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("StatusDt")));}

            if (animalDetailsVO.getStatus().equalsIgnoreCase("Died") ||
                    animalDetailsVO.getStatus().equalsIgnoreCase("Cull") ||
                    animalDetailsVO.getStatus().equalsIgnoreCase("Sold")) {
                //if fetched animal status is one of the above tagID is not valid
                refErrorMessage.append(ErrorHandler.getErrorMessage(1013));
                return false;
            }

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("RegistrationDt"))))
            {animalDetailsVO.setRegistrationDt(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("RegistrationDt")));}
        }
        return true;
    }

    private void populateAnimalSampleDetails(Cursor sampleCursor) {

        // Each row gives a sample type code, description and status description, read by column
        // position.
        sampleTypes = new ArrayList<>();

        if (DatabaseHelper.checkCursor(sampleCursor)) {
            int count = 0;
            sampleCursor.moveToFirst();
            while (count < sampleCursor.getCount()) {

                SampleDetailsVO voSamplDetails = new SampleDetailsVO();
                voSamplDetails.setSampleTypeCD(sampleCursor.getString(0));
                voSamplDetails.setSampleTypeDesc(sampleCursor.getString(1));
                voSamplDetails.setStatusDesc(sampleCursor.getString(2));
                sampleTypes.add(voSamplDetails);
                sampleCursor.moveToNext();
                count++;
            }
        }
    }

    //Shows date picker for the treatment date
    private void onClickDateOfAnimalTreatment() {
        DateUtility.showDatePickerDialog(this, tvTreatmentDate);
    }

    //Shows date picker for the sample collection date
    private void onClickDateOfSampleCollectionDate() {
        DateUtility.showDatePickerDialog(this, tvSampleCollectionDate);
    }

    //resets all the values
    private void onClickReset() {
        // Clears the loaded animal and the search state, and hides the form. The entry lists are
        // not cleared here; both callers follow with onClickResetButton, which restarts the
        // activity.
        tagID = "";
        etTagNumber.setText("");
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        ivBarcodeScanner.setEnabled(true);

        PrevTransactionDate = "";
        LastTransactionDate = "";
        AnimalTreatCnt = 0;
        refErrorMessage = new StringBuilder();
        listMedicineDetailsVO = new ArrayList<>();

        this.visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
        this.listSymptomsDetailsVOSearch = new ArrayList<>();
        this.listDiseaseDetailsVOSearch = new ArrayList<>();
        this.listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<>();
        this.listSampleDetailsVOSearch = new ArrayList<>();
        this.paymentDetailsVOSearch = new PaymentDetailsVO();
        this.animalDetailsVO = new AnimalDetailsVO();

        this.sampleTypes = new ArrayList<>();

        FragmentManager fm1 = getSupportFragmentManager();
        FragmentTransaction ft1 = fm1.beginTransaction();
        // Removes the animal details fragment by the tag fillAnimalDetails gave it. When none is
        // found, an empty transaction is committed, which FragmentTransaction allows.
        Fragment getAnimalDetailsFragmentRemove = (Fragment) getSupportFragmentManager().findFragmentByTag("fragmentAnimalDetails");
        if (getAnimalDetailsFragmentRemove != null) {
            ft1.remove(getAnimalDetailsFragmentRemove);
        }
        ft1.commit();

        // The form is hidden, and all three menu actions are disabled until the next search.
        scroolView.setVisibility(View.GONE);


        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        invalidateOptionsMenu();
    }

    private void viewSymptomsDialog() {

        // With nothing to show, a message appears instead of an empty dialog.
        if (listSymptomsInsert == null || listSymptomsInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Symptoms Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
            // The adapter reads listSymptomsInsert directly, so the rows show the live list.
            SymptomsAdapter symptomAdapter = new SymptomsAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(symptomAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a row asks whether to delete that symptom.
                    showSingleSymptomsDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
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
            // Back and outside touches do not close it; it closes only through OK or after a
            // delete.
            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        }
    }

    private void showSingleSymptomsDeleteDialog(final Dialog dialogAddedSample, final int position) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected symptom?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Removes the entry at the tapped position, then dismisses the list, so it
                        // is never shown with shifted positions.
                        listSymptomsInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void viewDiseaseDialog() {

        if (listDiseaseInsert == null || listDiseaseInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Disease Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Reuses the symptom list layout and relabels its headers for diseases.
            dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);

            //setting header name
            TextView selectedHeaderTV = (TextView) dialogAddedSample.findViewById(R.id.tvSelectedSymptoms);
            TextView classNameTV = (TextView) dialogAddedSample.findViewById(R.id.tvSymptomClassName);
            TextView symptomsNameTV = (TextView) dialogAddedSample.findViewById(R.id.tvSymptom);

            selectedHeaderTV.setText("Selected Disease");
            classNameTV.setText("Disease Class");
            symptomsNameTV.setText("Disease");

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
            DiseaseAdapter diseaseAdapter = new DiseaseAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(diseaseAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleDiseaseDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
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

    private void showSingleDiseaseDeleteDialog(final Dialog dialogAddedSample, final int position) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected disease?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Removes by the tapped position and closes the list, as the symptom
                        // delete does.
                        listDiseaseInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void onClickShowViewMedicineDialog() {

        if (listMedicineInsert == null || listMedicineInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Medicine Collected");
        }
        else {

            final Dialog dialogAddedMedicine = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedMedicine.setContentView(R.layout.dialog_show_medicine_heath_treatment_camp);
            // Full width, so all the medicine columns fit.
            dialogAddedMedicine.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final ListView lvMedicineAddedInDialog = (ListView) dialogAddedMedicine.findViewById(R.id.lvMedicine);
            MedicineAdapter medicineAdapter = new MedicineAdapter(AnimalTreatmentActivity.this);
            lvMedicineAddedInDialog.setAdapter(medicineAdapter);
            lvMedicineAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleMedicineDeleteDialog(dialogAddedMedicine, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedMedicine.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
                        dialogAddedMedicine.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
            Button btnDelete = (Button) dialogAddedMedicine.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
                        dialogAddedMedicine.dismiss();
                    }
                }
            });
            dialogAddedMedicine.setCancelable(false);
            dialogAddedMedicine.show();
        }
    }

    private void showSingleMedicineDeleteDialog(final Dialog dialogAddedMedicine, final int position) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected medicine?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Removes the medicine at the tapped position, then closes the list
                        // dialog.
                        listMedicineInsert.remove(position);
                        dialogAddedMedicine.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void viewSampleDialog() {
        if (listSampleInsert == null || listSampleInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Sample Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
            // The adapter reads listSampleInsert directly; a row tap asks to delete that sample.
            SampleAdapter sampleAdapter = new SampleAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(sampleAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleSampleDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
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

    private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample, final int position) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected sample?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        listSampleInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void onClickTotalAmount() {

        float TotalLabTestingCharges = 0;

        // A total is refused for an empty sample list, or when any stored charge fails
        // CheckTestingCharges.
        if (listSampleInsert.size() == 0) {
            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Enter Atleast One Sample Data");
            return;
        } else if (!CheckTestingCharges()) {
            return;
        }

        int listSize = listSampleInsert.size();

        // each addition keeps its fraction
        for (int lCtr = 0; lCtr < listSize; lCtr++) {
            // For charges 12.75 and 7.5 the total is 20.25. A loaded sample without a charge adds
            // nothing; a non-numeric charge makes Float.parseFloat throw.
            if (StringUtility.isNullString(listSampleInsert.get(lCtr).getLabTestingCharges())) {
                continue;
            }
            TotalLabTestingCharges += Float.parseFloat(listSampleInsert.get(lCtr).getLabTestingCharges());
        }

        // The total is shown with its fraction.
        etTotalLabTestingCharges.setText(String.valueOf(TotalLabTestingCharges));

    }

	
	private boolean checkMandatory() {
		refErrorMessage = new StringBuilder();
		
		// Checks stop at the first failure. The order is case status, at least one symptom, at
		// least one disease, treatment date, charge format, medicine duplicates, negative charge,
		// vital formats, then the previous-case date.
		if (StringUtility.isNullString(tvCaseStatus.getText().toString())) {
			ErrorHandler.showErrorDialog(
					AnimalTreatmentActivity.this,
					"All Fields marked with (*) are Mandatory");
			return false;
		}


		if (listSymptomsInsert.size() == 0) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Enter atleast one symptom details");
			return false;
		}

		if (listDiseaseInsert.size() == 0) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Enter atleast one disease details");
			return false;
		}

		Calendar currDate = Calendar.getInstance();
		// The helper compares today with the Calendar in the treatment date tag. A negative result
		// is refused with the message that the treatment date must not be after today.
		if (DateUtility.getDateDifferenceInDays(currDate,
				(Calendar) tvTreatmentDate.getTag()) < 0) {
			ErrorHandler
					.showErrorDialog(
							AnimalTreatmentActivity.this,
							"Date of treatment should be lesser than or equal to current Date");
			return false;
		}

		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
		{
		// Length rule from Validations.floatLengthCheck with 11 as its limit. Its message is
		// written into refErrorMessage.
		if (!Validations.floatLengthCheck(etTreatmentCharges.getText().toString(),refErrorMessage,11))
		{
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,refErrorMessage.toString());
			return false;
		}
		}

		if (listMedicineInsert.size() != 0) {
			// The whole medicine list is checked again for duplicate combinations before anything
			// is staged.
			if (!CheckMedicineDetails()) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Same combination of Class, Medicine, Form and Route already exists");
				return false;
			}
		}
		

		// AmountValidation shows its own message and fails only for a non-empty negative charge.
		if (!AmountValidation()) {
			if(!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
			return false;
		}
		
		
		if (!StringUtility.isNullString(etTemperature.getText().toString())) {
			// Temperature is checked by Validations.decimalLengthCheck with 7 and 2 as its
			// arguments. A non-empty result is the message to show.
			String decimalError = Validations.decimalLengthCheck(etTemperature.getText().toString(), 7, 2);
			if (!StringUtility.isNullString(decimalError)) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						decimalError);
				return false;
			}
		}

		if (!StringUtility.isNullString(etPulseMin.getText().toString())) {
			if (!Validations.isNumeric(etPulseMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		if (!StringUtility.isNullString(etRespirationMin.getText().toString())) {
			if (!Validations.isNumeric(etRespirationMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString())) {
			if (!Validations.isNumeric(etRumenMotilityMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		// Applies only with more than one past case. The treatment date is compared with the
		// previous case's date, while save_2 compares it with the last one.
		if (AnimalTreatCnt > 1 && PrevTransactionDateCalander != null) {
			if (DateUtility.getDateDifferenceInDays(
					(Calendar) tvTreatmentDate.getTag(),
					PrevTransactionDateCalander) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of treatment should be greater than last date of treatment.");
				return false;
			}
		}

		return true;
	}


	private boolean AmountValidation() {
		// Example: -5 is refused and an empty field passes. Text that is not a number makes
		// Float.parseFloat throw, which is not caught here.
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
		{
		 if(Float.parseFloat(etTreatmentCharges.getText().toString())<0)
		{
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Treatment Charges cannot be a Negative Value");
			return false;
		}
		}
		return true;
	}
	
	private void onClickSave() {
		// The save chain runs checkMandatory, a Died confirmation when needed, save_2, the charge
		// and final confirmations, then SaveDetails and the result dialog.
		refErrorMessage = new StringBuilder();
			if (!checkMandatory())
				return;

			String strBtnValue = tvCaseStatus.getText().toString();
			if (!StringUtility.isNullString(strBtnValue)) {
				// Died needs an extra confirmation, and only Yes goes on to save_2.
				if (strBtnValue.equalsIgnoreCase("Died")) {
					showDiedConfirmationDialog_Save();
					return;
				}
			}
			save_2();
			
	}

	private void showDiedConfirmationDialog_Save() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		builder.setMessage("CAUTION!! Animal declared died! Are you sure?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				save_2();
			}
		});

		// No closes the dialog and stops the save.
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setCancelable(false);
		builder.show();
	}

	private void save_2() {

		if (LastTransactionDateCalander != null) {
			// The new date is compared with the last past case, and a negative difference stops
			// the save before anything is staged.
			if (DateUtility.getDateDifferenceInDays(
					(Calendar) tvTreatmentDate.getTag(),
					LastTransactionDateCalander) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of treatment should be greater than last date of treatment.");
				return;
			}
		}

		// Saving Symptoms
		objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
		// Entries are copied into fresh VOs, so the staged list does not share objects with the
		// list the dialogs edit.
		int cntSymptoms = listSymptomsInsert.size();
		for (int i = 0; i < cntSymptoms; i++) {
			SymptomsDetailsVO obj = new SymptomsDetailsVO();
			obj.setSymptomClassName(listSymptomsInsert.get(i)
					.getSymptomClassName());
			obj.setSymptomsPresent(listSymptomsInsert.get(i)
					.getSymptomsPresent());
			
			// For class Other, the typed name also goes into the Other column; for any other class
			// that column is empty.
			if(listSymptomsInsert.get(i)
					.getSymptomClassName().equalsIgnoreCase("Other"))
				obj.setSymptomsClassName_Other(listSymptomsInsert.get(i)
						.getSymptomsPresent());
			else
				obj.setSymptomsClassName_Other("");
			objNewCaseSymptoms.add(obj);
		}

		// Saving Disease
		objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
		int cntDisease = listDiseaseInsert.size();
		for (int i = 0; i < cntDisease; i++) {
			DiseaseDetailsVO obj = new DiseaseDetailsVO();
			obj.setDiseaseClassName(listDiseaseInsert.get(i)
					.getDiseaseClassName());
			obj.setSuspectedDisease(listDiseaseInsert.get(i)
					.getSuspectedDisease());
			
			// The same rule applies to diseases: for class Other, the Other column carries the
			// typed disease name.
			if(listDiseaseInsert.get(i)
					.getDiseaseClassName().equalsIgnoreCase("Other"))
				obj.setDiseaseClassName_Other(listDiseaseInsert.get(i)
						.getSuspectedDisease());
			else
				obj.setDiseaseClassName_Other("");
			objNewCaseDisease.add(obj);
		}

		// Date of Treatment
		objNewCaseDateOfEntry = (Calendar) tvTreatmentDate.getTag();
		// Stored as yyyy-MM-dd HH:mm:ss.SSS text, the form every insert below receives.
		objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(
				objNewCaseDateOfEntry, "yyyy-MM-dd HH:mm:ss.SSS");

		// Saving Medicine
		objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();
		int cntMedicine = listMedicineInsert.size();
		if (cntMedicine > 0) {
			for (int i = 0; i < cntMedicine; i++) {
				MedicineDetailsVO obj = new MedicineDetailsVO();
				obj.setMedicineClassName(listMedicineInsert.get(i)
						.getMedicineClassName());
				obj.setMedicineName(listMedicineInsert.get(i).getMedicineName());

				// Form, route and dosage are checked again for each entry, and a missing one stops
				// the save with the matching message.
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getFrom())) {
					obj.setFrom(listMedicineInsert.get(i).getFrom());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please select form name.");
					return;
				}
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getRoute())) {
					obj.setRoute(listMedicineInsert.get(i).getRoute());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please select route name.");
					return;
				}
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getDosages())) {
					obj.setDosages(listMedicineInsert.get(i).getDosages());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please enter number of dosage.");
					return;
				}

				// For class Other, the Other column holds the class name itself.
				if(listMedicineInsert.get(i)
						.getMedicineClassName().equalsIgnoreCase("Other"))
					obj.setMedicineClassName_Other(listMedicineInsert.get(i)
							.getMedicineClassName());
				else
					obj.setMedicineClassName_Other("");
				
				obj.setUnit(listMedicineInsert.get(i).getUnit());
				obj.setMedicineBalance(listMedicineInsert.get(i)
						.getMedicineBalance());
				objNewCaseMedicine.add(obj);

			}
		}

		// Status of the Animal
		objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();

		// Reciept Number
		if (!StringUtility.isNullString(etReceiptNo.getText().toString()
				.trim())) {
			objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
		} else {
			// With no receipt number, the literal text NULL is staged, not a null reference.
			objNewCaseRecieptNumber = "NULL";
		}
		// Sample Collected
		objNewCaseIsSampleRequired = false;
		if (sw_SampleCollected.isChecked()) {

			// With the switch on, all of these must pass: a laboratory chosen, a sample date not
			// after today, a treatment date not before the sample date, at least one sample, no
			// duplicate pairs, a calculated total and valid charges.
			if (StringUtility.isNullString(tvLaboratoryName.getText()
					.toString().trim())) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"All Fields marked with (*) are Mandatory.");
				return;
			}

			// Sample collection date should not be after the current date
			if (DateUtility.getDateDifferenceInDays(
					DateUtility.getDate(),
					DateUtility.getFormatedDate(tvSampleCollectionDate
							.getText().toString(),
							"yyyy-MM-dd HH:mm:ss.SSS")) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of sample collection should be lesser than or equal to current date");
				return;
			}

			// Date of Sample Collection should not be after Date of
			// Treatment
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					objNewCaseDateOfEntryStr,
					(Calendar) tvSampleCollectionDate.getTag()) < 0) {
				ErrorHandler
						.showErrorDialog(AnimalTreatmentActivity.this,
								"Date of treatment should be greater than or equal to date of sample collection ");
				return;
			}

			if (listSampleInsert.size() == 0) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"Enter atleast one sample data");
				return;
			}

			if (!CheckSampleDetails()) {
				ErrorHandler
						.showErrorDialog(AnimalTreatmentActivity.this,
								"Duplicate sample type and type of examination are entered");
				return;
			}
			
			// The total is required but not recalculated here. It must come from the total button
			// or from a loaded case.
			if (StringUtility.isNullString(etTotalLabTestingCharges
					.getText().toString().trim())) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"Calculate the total testing charges before saving");
				return;
			}
			
			if(!CheckTestingCharges())
				return;
			
			// Flagged only after every sample check has passed.
			objNewCaseIsSampleRequired = true;
			objNewCaseDateOfSample = (Calendar) tvSampleCollectionDate.getTag();
			objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(
					objNewCaseDateOfSample,
					"yyyy-MM-dd HH:mm:ss.SSS");

			// Copies each sample, keeping a sample ID only when the entry already has one.
			int cntSample = listSampleInsert.size();
			if (cntSample > 0) {
				objNewCaseSample = new ArrayList<SampleDetailsVO>();
				for (int i = 0; i < cntSample; i++) {
					SampleDetailsVO obj = new SampleDetailsVO();

					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getSampleType())) {
						obj.setSampleType(listSampleInsert.get(i)
								.getSampleType());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getTypeOfExamination())) {
						obj.setTypeOfExamination(listSampleInsert.get(i)
								.getTypeOfExamination());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getExamSubType())) {
						obj.setExamSubType(listSampleInsert.get(i)
								.getExamSubType());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getLabTestingCharges())) {
						obj.setLabTestingCharges(listSampleInsert.get(i)
								.getLabTestingCharges());
					}

					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getSampleID())) {
						obj.setSampleID(listSampleInsert.get(i).getSampleID());
					}
					objNewCaseSample.add(obj);
				}
			}

			objNewCaseLabName = tvLaboratoryName.getText().toString().trim();
		}
		
		// The total equals the treatment charge. Example: 150 gives 150.0 for both, since
		// String.valueOf on a float adds .0. An empty charge gives 0 as the charge and an empty
		// total.
		String strTotalAmount = "", strTreatmentCharges = "0";
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
		float fTotalAmount = 0;
		float fTreatmentCharges = Float
				.parseFloat(etTreatmentCharges.getText()
						.toString().trim());
		fTotalAmount = Float.parseFloat(etTreatmentCharges.getText()
					.toString().trim())
					+ fTotalAmount;
		strTreatmentCharges = String.valueOf(fTreatmentCharges);
		strTotalAmount = String.valueOf(fTotalAmount);
		}
		else
		{
			strTreatmentCharges = "0";
		}
		objNewCaseTreatmentcharges = strTreatmentCharges;
		objNewCaseAmount = strTotalAmount;
		objNewCaseRemark = etRemarks.getText().toString().trim();

		// The village name is used to look up its location ID. If no rows are found,
		// locationIDvacc keeps its earlier value.
		if (!StringUtility.isNullString(animalDetailsVO.getVillageName())) {
			newvillage = new ArrayList<VillageNameVacc>();
			newvillage = GetVillageNameVacc(animalDetailsVO.getVillageName());
			if (!newvillage.isEmpty()) {
				retparam = newvillage.get(0).LocationID;
				locationIDvacc = retparam;
			}
		}

		// Blank vitals are staged as 0.
		if (!StringUtility.isNullString(etTemperature.getText().toString().trim()))
		objNewCaseTemperature = etTemperature.getText().toString().trim();
		else
			objNewCaseTemperature = "0";
		
		if (!StringUtility.isNullString(etPulseMin.getText().toString().trim()))
		objNewCasePulse = etPulseMin.getText().toString().trim();
		else
			objNewCasePulse = "0";
		
		if (!StringUtility.isNullString(etRespirationMin.getText().toString().trim()))
		objNewCaseRespiration = etRespirationMin.getText().toString().trim();
		else
			objNewCaseRespiration = "0";
		
		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim()))
		objNewCaseMotility = etRumenMotilityMin.getText().toString().trim();
		else
			objNewCaseMotility = "0";
		
		// The employee code is read again in SaveDetails just before writing.
		EmpCode = etEmployeeCode.getText().toString().trim();
		
		// Staging is complete; SaveFormData only adds confirmations before the write.
		SaveFormData();
	}

	
	private ArrayList<VillageNameVacc> GetVillageNameVacc(
			String maxLocationID) {
		// Returns one entry per row, with the name from column 0 and the ID from column 1. On an
		// exception it shows a message and returns null.
		try {
		ArrayList<VillageNameVacc> obj = new ArrayList<VillageNameVacc>();
		Cursor cur = dbUtilObj.getVillageName(maxLocationID);
		if (DatabaseHelper.checkCursor(cur)) {
			for (int i = 0; i < cur.getCount(); i++) {
				VillageNameVacc obj_ListData = new VillageNameVacc();
				obj_ListData.setLocationName(cur.getString(0));
				obj_ListData.setLocationID(cur.getString(1));
				obj.add(obj_ListData);
			}
		}
		return obj;
		} catch (Exception ex) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Error In GetVillagesforVet");
			return null;
		}

	}

	private void SaveFormData() {
		// A charge that is blank, 0 or 0.00 brings a question about continuing without charges.
		// Any other text goes straight to the final confirmation; for example, 0.0 does not ask.
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
			if (etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0") || etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0.00")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
				builder.setMessage("Do you want to Continue without Treatment Charges?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
			                 	SaveFormData_Procee1();
			                 	}
				});
				
				builder.setNegativeButton("No", null);
				
				builder.setCancelable(false);
				builder.show();
			}
			else {
				SaveFormData_Procee1();
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
			builder.setMessage("Do you want to Continue without Treatment Charges?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
		                 	SaveFormData_Procee1();
		                 	}
			});
			
			builder.setNegativeButton("No", null);
			
			builder.setCancelable(false);
			builder.show();
		}
		
	}

	private void SaveFormData_Procee1() {
		// Last confirmation before the database writes.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SaveFormData_Procee2();
						
					}
				});

		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();
	
	}

	private void SaveFormData_Procee2() {
		refErrorMessage = new StringBuilder();
		boolean refSaveFlag = false; 
		// The result dialog appears either way. refErrorMessage holds either the success text with
		// the case ID or the error appended by SaveDetails.
		refSaveFlag = SaveDetails(refErrorMessage);

		if (refSaveFlag) {
			// The message for the new case is started only after SaveDetails returns true.
			GenerateMessage objMessage = new GenerateMessage(
					"INST_AnimalTreatment",
					etTagNumber.getText().toString().trim(), null, null,
					false, AnimalTreatmentActivity.this);
			objMessage.execute();
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}

	}

	private boolean SaveDetails(StringBuilder refErrorMessage2) {

		// Writes run in this order: medical checkup, payment, visit, symptoms, diagnoses,
		// medicines, sample info, sample tests, transaction date and visit booking. A failing step
		// appends its message and returns false; rows written before it are not removed by this
		// method.
		EmpCode = etEmployeeCode.getText().toString().trim();

		if(!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(),refErrorMessage2)){
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,refErrorMessage2.toString());
			return false;
		}

		// The treatment date may not come before the animal's registration date; message 2016 is
		// used otherwise.
		if(DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr,animalDetailsVO.getRegistrationDt()) < 0){
			refErrorMessage2.append(ErrorHandler.getErrorMessage(2016));
			return false;
		}

		// CaseID generation.
		caseID = generateCaseID();

		// PaymentID Generation.
		paymentID = generatePaymentID(tagID, 0);

		// The case ID and payment ID generated just above are used by every insert of this case.
		try {
			dbUtilObj.insertCNCMedicalCheckUp_AT(caseID, animalDetailsVO.getAnimalID(), objNewCaseDateOfEntryStr, "T", null, objNewCaseCaseStatus, personnelID, personnelID, personnelID, personnelID);
		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1049));
			return false;
		}

		try {

			// Without a village location ID, both location arguments are 0.
			dbUtilObj.insertPaymentInformation_Treatment(paymentID, objNewCaseTreatmentcharges, objNewCaseRecieptNumber, StringUtility.isNullString(locationIDvacc)?"0":locationIDvacc, StringUtility.isNullString(locationIDvacc)?"0":locationIDvacc, personnelID, personnelID, personnelID, personnelID, caseID);

		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1018));
			return false;
		}

		try {
			// Y or N records whether samples were collected, as read from the switch.
			dbUtilObj.InsertCNCVisitInfo_NEW(caseID, objNewCaseDateOfEntryStr, personnelID, paymentID, 
					(sw_SampleCollected.isChecked()?"Y":"N"), objNewCaseTemperature, objNewCasePulse, objNewCaseRespiration, objNewCaseMotility,
					objNewCaseRemark, personnelID, personnelID, personnelID, personnelID,EmpCode);
		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1048));
			return false;
		}

		int symptomsSize = objNewCaseSymptoms.size();
		if (symptomsSize > 0) {

			for (int symptomCount = 0; symptomCount < symptomsSize; symptomCount++) {
				try {
					dbUtilObj.insertCNCSymptomsObserved(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseSymptoms.get(symptomCount).getSymptomsPresent(),  objNewCaseSymptoms.get(symptomCount).getSymptomsClassName_Other(),personnelID, personnelID, personnelID, personnelID);
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1051));
					return false;
				}
			}
		}

		int diseaseSize = objNewCaseDisease.size();
		if (diseaseSize > 0) {
			for (int count = 0; count < diseaseSize; count++) {

				try {
					dbUtilObj.insertCNCDiagnosisInfo(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseDisease.get(count).getSuspectedDisease(), animalDetailsVO.getLocationID(), "S", objNewCaseDisease.get(count).getDiseaseClassName_Other(), personnelID, personnelID, personnelID, personnelID);
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1062));
					return false;
				}
			}
		}

		if (objNewCaseMedicine != null) {
			noOfMedicines = objNewCaseMedicine.size();
			if (noOfMedicines > 0) {
				for (int count = 0; count < noOfMedicines; count++) {
					try {

						dbUtilObj.insertCNCMedicinesPrescribed(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseMedicine.get(count).getMedicineName(), 
								objNewCaseMedicine.get(count).getFrom(), objNewCaseMedicine.get(count).getRoute(),
								objNewCaseMedicine.get(count).getDosages(), objNewCaseMedicine.get(count).getMedicineClassName_Other(),
								personnelID, personnelID, personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}

				}
			}
		}

		if (objNewCaseIsSampleRequired) {

			// Sample IDs are assigned first: samples of the same type share one ID, and
			// sampleInfoList gets one entry per ID. Info rows are written per ID, and test rows
			// per sample entry.
			int sampleSize = objNewCaseSample.size();

			if (sampleSize > 0) {

				sampleInfoList = new ArrayList<SampleDetailsVO>();

				// Sample ID generation.

				for (int count = 0; count < sampleSize; count++) {
					computeSampleID(count);
				}

				for (int count = 0; count < sampleInfoList.size(); count++) {

					try {

						dbUtilObj.insertCNCSamplesInfo_tratment(caseID, sampleInfoList.get(count).getSampleID(),
								"NULL", sampleInfoList.get(count).getSampleType(), animalDetailsVO.getLocationID(),
								personnelID, objNewCaseLabName, paymentID, animalDetailsVO.getSpeciesCD(),
								objNewCaseDateOfEntryStr, objNewCaseDateOfSampleStr, personnelID, personnelID,
								personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1053));
						return false;
					}
				}

				for (int count = 0; count < sampleSize; count++) {

					try {

						dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(objNewCaseSample.get(count).getSampleID(),
								objNewCaseSample.get(count).getTypeOfExamination(), objNewCaseSample.get(count).getSampleType(),
								objNewCaseSample.get(count).getLabTestingCharges(), objNewCaseSample.get(count).getExamSubType(),
								personnelID, personnelID, personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1054));
						return false;
					}
				}
			}
		}

		if (StringUtility.isNullString(animalDetailsVO.getAnimalID()) || animalDetailsVO.getAnimalID().equalsIgnoreCase("-")) {
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(), personnelID, personnelID, objNewCaseCaseStatus  );
			} catch (Exception e) {
				refErrorMessage2.append(ErrorHandler.getErrorMessage(1704));
				return false;
			}
		}else {
			if (!DateUtility.isDefaultDate(animalDetailsVO.getAnimalID())) {
				try {
					dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(), personnelID, personnelID, objNewCaseCaseStatus   );
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			}
		}

		// Update Visit Booking STATUS
		UpdateVisitBookingStatus("1", caseID, objNewCaseDateOfEntryStr);

		// Success text 3002, followed by the new case ID.
		refErrorMessage2.append(ErrorHandler.getErrorMessage(3002) + "\n\nCase ID is : " + caseID);
		return true;
	}

	/**
	 * The ID has 17 digits: 8 for the date, 6 for the 24-hour time and 3 for milliseconds. Returns
	 * null if formatting fails.
	 */
	private String generateCaseID() {

		try {

			Calendar now = Calendar.getInstance();
			// Locale.US keeps the digits ASCII whatever the device locale is, so the ID stays
			// purely numeric.
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.US);
			return dateFormat.format(now.getTime());

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString() + ": GenerateCaseID");
			return null;
		}
	}

	private String generatePaymentID(String tagid, int Allve) {

		try {

			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);
			// Builds tag + Allve + a 14-digit ddMMyyyyHHmmss stamp. Example: tag T1 with 0 gives
			// T10 followed by the 14 digits. Both callers pass 0, so two calls in the same second
			// give the same ID.
			return tagid + Allve + dateFormat.format(now.getTime());
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString() + ": GeneratePaymentID");
			return null;
		}
	}

	private void computeSampleID(int count) {

		// The first sample always gets a new ID. A later sample reuses the ID of the first earlier
		// sample of the same type, compared without regard to case, and is not added to
		// sampleInfoList. Example: types Blood, Milk, blood get IDs a, b, a and make two
		// sampleInfoList entries.
		if (count == 0) {

			objNewCaseSample.get(count).setSampleID(generateSampleID(2));
			addSamplDetails(count);

		} else {

			for (int innerCount = 0; innerCount < count; innerCount++) {
				if (objNewCaseSample.get(innerCount).getSampleType().equalsIgnoreCase(objNewCaseSample.get(count).getSampleType())) {
					objNewCaseSample.get(count).setSampleID(objNewCaseSample.get(innerCount).getSampleID());
					return;
				}
			}

			objNewCaseSample.get(count).setSampleID(generateSampleID(2));
			addSamplDetails(count);

		}
	}

	/**
	 * Static, so it outlives this activity instance and keeps IDs from successive calls in the
	 * process at least one second apart.
	 */
	private static long lastSampleTime;

	/**
	 * The serial number is placed before a 14-digit stamp, so 2 gives "2" followed by 14 digits.
	 * A call within the second of the one before it takes the next second. Returns an empty
	 * string on failure.
	 */
	private String generateSampleID(int sampleserialNumber) {
		try {
			Calendar now = Calendar.getInstance();
			// Example: a last stamp at 10:00:05.900 and now at 10:00:05.950 fall in the same
			// second, so now becomes 10:00:06.900.
			if (now.getTimeInMillis() / 1000 <= lastSampleTime / 1000)
				now.setTimeInMillis(lastSampleTime + 1000);
			lastSampleTime = now.getTimeInMillis();
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US);
			return sampleserialNumber + dateFormat.format(now.getTime());
		} catch (Exception e) {

			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString()+ ": GeneratePaymentID");
			return "";
		}
	}

	private void addSamplDetails(int count) {

		// Records the ID and type for the sample info insert.
		SampleDetailsVO ob = new SampleDetailsVO();
		ob.setSampleID(objNewCaseSample.get(count).getSampleID());
		ob.setSampleType(objNewCaseSample.get(count).getSampleType());
		sampleInfoList.add(ob);
	}

	// Onclick of Modify Button.
	private void onClickModify() {

		// The modify chain mirrors save: checkMandatory, a Died confirmation when needed,
		// modify_2, the charge and final confirmations, then updateDetails.
		refErrorMessage = new StringBuilder();

		if (!checkMandatory()) {
			return;
		}

		String mStatus = tvCaseStatus.getText().toString();
		if (!StringUtility.isNullString(mStatus)&&mStatus.equalsIgnoreCase("Died")) {
			showDiedConfirmationDialog_Modify();
			return;
		}

		modify_2();

	}

	private void showDiedConfirmationDialog_Modify() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("CAUTION!! Animal declared died! Are you sure?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				modify_2();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancelled.
			}
		});

		builder.setCancelable(false);
		builder.show();
	}

    private void modify_2() {
        //collecting data from form
        refErrorMessage = new StringBuilder();
        // Unlike save_2, this path neither compares with the last case date nor looks up the
        // village, so locationIDvacc keeps whatever value it already has.
        objNewCaseAmount = "0";
        //Symptoms
        objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
        int numSym = listSymptomsInsert.size();
        for (int j = 0; j < numSym; j++) {
            SymptomsDetailsVO symptomsDetailsVO = new SymptomsDetailsVO();
            symptomsDetailsVO.setSymptomClassName(listSymptomsInsert.get(j).getSymptomClassName());
            symptomsDetailsVO.setSymptomsPresent(listSymptomsInsert.get(j).getSymptomsPresent());
            // If other is selected then update Symptom other column
            if (listSymptomsInsert.get(j).getSymptomClassName().equalsIgnoreCase("Other")) {
                symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsInsert.get(j).getSymptomsPresent());
            } else {
                symptomsDetailsVO.setSymptomsClassName_Other("");
            }
            objNewCaseSymptoms.add(symptomsDetailsVO);
        }
        //Disease
        objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
        int numDis = listDiseaseInsert.size();
        for (int j = 0; j < numDis; j++) {
            DiseaseDetailsVO diseaseDetailsVO = new DiseaseDetailsVO();
            diseaseDetailsVO.setDiseaseClassName(listDiseaseInsert.get(j).getDiseaseClassName());
            diseaseDetailsVO.setSuspectedDisease(listDiseaseInsert.get(j).getSuspectedDisease());
            // If other is selected then update Suspected disease other column
            if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase("Other")) {
                diseaseDetailsVO.setDiseaseClassName_Other(listDiseaseInsert.get(j).getSuspectedDisease());
            } else {
                diseaseDetailsVO.setDiseaseClassName_Other("");
            }
            objNewCaseDisease.add(diseaseDetailsVO);
        }
        //Treatment details
        objNewCaseDateOfEntry = (Calendar) tvTreatmentDate.getTag();
        objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(objNewCaseDateOfEntry, "yyyy-MM-dd HH:mm:ss.SSS");
        //Medicine
        objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();
        int numMed = listMedicineInsert.size();
        if (numMed > 0) {
            for (int j = 0; j < numMed; j++) {
                MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();
                medicineDetailsVO.setMedicineClassName(listMedicineInsert.get(j).getMedicineClassName());
                medicineDetailsVO.setMedicineName(listMedicineInsert.get(j).getMedicineName());
                if(!StringUtility.isNullString(listMedicineInsert.get(j).getFrom()))
                {
                    medicineDetailsVO.setFrom(listMedicineInsert.get(j).getFrom());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please select form name.");
                    return;
                }
                if(!StringUtility.isNullString(listMedicineInsert.get(j).getRoute())) {
                    medicineDetailsVO.setRoute(listMedicineInsert.get(j).getRoute());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please select route name.");
                    return;
                }

                if(!StringUtility.isNullString(listMedicineInsert.get(j).getDosages()))
                {
                    medicineDetailsVO.setDosages(listMedicineInsert.get(j).getDosages());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please enter number of dosage.");
                    return;
                }
                // If other is selected then update medicine other column
                if (listMedicineInsert.get(j).getMedicineClassName().equalsIgnoreCase("Other")) {
                    medicineDetailsVO.setMedicineClassName_Other(listMedicineInsert.get(j).getMedicineClassName());
                } else {
                    medicineDetailsVO.setMedicineClassName_Other("");
                }
                medicineDetailsVO.setUnit(listMedicineInsert.get(j).getUnit());
                medicineDetailsVO.setMedicineBalance(listMedicineInsert.get(j).getMedicineBalance());
                objNewCaseMedicine.add(medicineDetailsVO);
            }
        }
        objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();

        if (!StringUtility.isNullString(etReceiptNo.getText().toString().trim())) {
            objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
        } else {
            objNewCaseRecieptNumber = "NULL";
        }
        objNewCaseIsSampleRequired = false;
        if (sw_SampleCollected.isChecked()) {
            if (!StringUtility.isNullString(tvLaboratoryName.getText().toString().trim())) {
                long diffInDaysForSampleDate;
                // Same sample rules as save_2, nested. A negative difference between today and the
                // sample date, or between the treatment date and the sample date, stops the update
                // with the matching message.
                diffInDaysForSampleDate = DateUtility.getDateDifferenceInDays(DateUtility.getDate(), DateUtility.getFormatedDate(tvSampleCollectionDate.getText().toString(), "yyyy-MM-dd HH:mm:ss.SSS"));
                if (diffInDaysForSampleDate >= 0) {
                    long diffInDaysForVisitDate;
                    diffInDaysForVisitDate = DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr, DateUtility.getFormatedDate(tvSampleCollectionDate.getText().toString(), "yyyy-MM-dd HH:mm:ss.SSS"));
                    if (diffInDaysForVisitDate >= 0) {
                        if (listSampleInsert.size() > 0) {
                           if(CheckSampleDetails())
                            {
                                //total testing charges
                                if (!StringUtility.isNullString(etTotalLabTestingCharges.getText().toString().trim())) {
                                    if (CheckTestingCharges())
                                    {
                                        objNewCaseIsSampleRequired = true;
                                        objNewCaseDateOfSample = (Calendar) tvSampleCollectionDate.getTag();
                                        objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(objNewCaseDateOfSample, "yyyy-MM-dd HH:mm:ss.SSS");
                                    }
                                    else
                                    {
                                        return;
                                    }
                                } else {
                                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Calculate the total testing charges before saving");
                                    return;
                                }
                            }
                            else
                            {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Duplicate sample type and type of examination are entered");
                                return;
                            }
                        } else {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Enter atleast one sample data");
                            return;
                        }
                    } else {
                        ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Date of treatment should be greater than or equal to date of sample collection ");
                        return;
                    }
                } else {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Date of sample collection should be lesser than or equal to current date");
                    return;
                }
            } else {
                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory.");
                return;
            }
            // Samples are copied only after every check above has passed.
            objNewCaseSample = new ArrayList<SampleDetailsVO>();
            int numSample = listSampleInsert.size();
            if (numSample > 0) {
                objNewCaseSample = new ArrayList<SampleDetailsVO>();
                for (int j = 0; j < numSample; j++) {
                    SampleDetailsVO sampleVO = new SampleDetailsVO();
                    //Sample Details
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getSampleType())){
                        sampleVO.setSampleType(listSampleInsert.get(j).getSampleType());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getTypeOfExamination())){
                        sampleVO.setTypeOfExamination(listSampleInsert.get(j).getTypeOfExamination());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getExamSubType())){
                        sampleVO.setExamSubType(listSampleInsert.get(j).getExamSubType());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getLabTestingCharges())){
                        sampleVO.setLabTestingCharges(listSampleInsert.get(j).getLabTestingCharges());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getSampleID())){
                        sampleVO.setSampleID(listSampleInsert.get(j).getSampleID());
                    }
                    objNewCaseSample.add(sampleVO);
                }
            }
            objNewCaseLabName = tvLaboratoryName.getText().toString().trim();
        }

        if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
            float ftreatmentCharges;
            float fTotalcharges;
            ftreatmentCharges = Float.parseFloat(etTreatmentCharges.getText().toString().trim());
            fTotalcharges = 0 + Float.parseFloat(etTreatmentCharges.getText().toString().trim());
            objNewCaseTreatmentcharges = String.valueOf(ftreatmentCharges);
            objNewCaseAmount = String.valueOf(fTotalcharges);
        } else {
            // An empty charge stages 0 as the charge and an empty total, as save_2 does.
            objNewCaseTreatmentcharges = "0";
            objNewCaseAmount = "";
        }
        objNewCaseRemark = etRemarks.getText().toString().trim();

        if (!StringUtility.isNullString(etTemperature.getText().toString().trim())) {
            objNewCaseTemperature = etTemperature.getText().toString().trim();
        } else {
            objNewCaseTemperature = "0";
        }
        if (!StringUtility.isNullString(etPulseMin.getText().toString().trim())) {
            objNewCasePulse = etPulseMin.getText().toString().trim();
        } else {
            objNewCasePulse = "0";
        }
        if (!StringUtility.isNullString(etRespirationMin.getText().toString().trim())) {
            objNewCaseRespiration = etRespirationMin.getText().toString().trim();
        } else {
            objNewCaseRespiration = "0";
        }
        if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim())) {
            objNewCaseMotility = etRumenMotilityMin.getText().toString().trim();
        } else {
            objNewCaseMotility = "0";
        }

        UpdateFormData();
    }

    private void UpdateFormData() {
        // Same charge confirmations as SaveFormData: a blank, 0 or 0.00 charge asks first.
        if (StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to Continue without Treatment Charges?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    UpdateFormData_Procee1();
                }
            });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else if ((etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0")) || (etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0.00"))) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to Continue without Treatment Charges?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    UpdateFormData_Procee1();
                }
            });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            UpdateFormData_Procee1();
        }
    }

    private void UpdateFormData_Procee1() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                        UpdateFormData_Procee2();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void UpdateFormData_Procee2() {

        refErrorMessage = new StringBuilder();
        // On failure, a fixed message is shown instead of the text updateDetails wrote.
        if (updateDetails(refErrorMessage)) {
            new GenerateMessage("INST_AnimalTreatment", etTagNumber.getText().toString(), null, null, false, this)
                    .execute();
            showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
        } else {

            showDialogGenerateMessageSuccessfully("Details could not be updated.");
        }
    }

    private void showDialogGenerateMessageSuccessfully(String successfull_msg) {
        // Used for success and failure alike; OK resets the form and restarts the activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(successfull_msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickReset();
                onClickResetButton();
                invalidateOptionsMenu();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void onClickResetButton() {
        // The booking extras are removed so the restarted activity does not search the booked tag
        // again, since setValue needs both. finish followed by startActivity with the same intent
        // restarts the screen, and overridePendingTransition(0, 0) removes the transition
        // animation.
        Intent i = getIntent();
        i.removeExtra("AnimalTagID");
        i.removeExtra("VBookingid");
        finish();
        startActivity(i);
        overridePendingTransition(0, 0);
    }


	/**
	 * Function to validate the details entered by the user on the activity and
	 * update into database
	 */
	private boolean updateDetails(StringBuilder statusMessage) {

		// Modify replaces the case. Its rows are deleted with the M marker, then written again
		// under the same case ID with a new payment ID.
		EmpCode = etEmployeeCode.getText().toString().trim();

		// Stop updation of details if Tag Number is invalid
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), statusMessage)) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,statusMessage.toString());
			return false;    
		}

		long dateDifference = DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr, animalDetailsVO.getRegistrationDt());
		if (dateDifference < 0) {
			statusMessage.append(ErrorHandler.getErrorMessage(2016));		
			return false;
		}
		tagID = etTagNumber.getText().toString().trim();
		//Deleteing the Existing record.

		ArrayList<String> lData = new ArrayList<String>();
		// Arguments for deleteAnimalTreatment_Modify, in the order it takes them: case, tag,
		// reported date, personnel, payment, the M marker, case status and treatment date.
		lData.add(caseID);	
		lData.add(tagID);
		lData.add(reportedDate);
		lData.add(personnelID);	
		lData.add(paymentID);	
		lData.add("M");	
		lData.add(objNewCaseCaseStatus);
		lData.add(objNewCaseDateOfEntryStr);

		try {				
			
			// A local list shadows the field of the same name. The helper fills it with delete
			// queries, which ExecuteSql then runs.
			ArrayList<String> deleteQuery = new ArrayList<String>();
			
			String[][] medicalCheckupDetails = dbUtilObj.deleteAnimalTreatment_Modify(lData.get(0).toString(),lData.get(1).toString(),lData.get(2).toString(), lData.get(3).toString(),lData.get(4).toString(),lData.get(5).toString(),	
					lData.get(6).toString(),lData.get(7).toString(),deleteQuery);		
			
			String outputSQL = dbUtilObj.ExecuteSql(deleteQuery,"DEL_AnimalTreatment");
			
			// An empty result from ExecuteSql is taken as success, and two messages are started:
			// one with the deleted details and one without.
			if(StringUtility.isNullString(outputSQL)){
				
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), medicalCheckupDetails[0], medicalCheckupDetails[1],true, this).execute();
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), null, null,false, this).execute();
			}
			
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(2029));
			return false;
		}

		
		//for payment Id 
		paymentID=generatePaymentID(tagID,0);

		try {

			// The medical checkup row is updated in place rather than inserted again.
			dbUtilObj.updateFCMedicalCheckInfo(caseID,objNewCaseCaseStatus,objNewCaseDateOfEntryStr,personnelID,personnelID);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,ErrorHandler.getErrorMessage(1049));		
			return false;			
		}

		try {

			// Insert Payment Information in database
			dbUtilObj.insertPaymentInformation_Treatment(paymentID, objNewCaseTreatmentcharges, objNewCaseRecieptNumber,
					(StringUtility.isNullString(locationIDvacc) ? "0"	: locationIDvacc), (StringUtility.isNullString(locationIDvacc) ? "0" : locationIDvacc), personnelID, personnelID, personnelID, personnelID, caseID);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,ErrorHandler.getErrorMessage(1018));		
			return false;		
		}

		try {

			// Insert Amimal Visit Information in database
			dbUtilObj.InsertCNCVisitInfo_NEW(caseID, objNewCaseDateOfEntryStr, personnelID, paymentID, (sw_SampleCollected.isChecked() ? "Y" : "N"),
					objNewCaseTemperature, objNewCasePulse,
					objNewCaseRespiration, objNewCaseMotility, objNewCaseRemark,
					personnelID, personnelID, personnelID, personnelID,EmpCode);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1048));		
			return false;
		}

		// Insert Symptom details
		int size = objNewCaseSymptoms.size();
		if (size > 0) {

			for (int k = 0; k < size; k++) {

				try {

					// Insert Symptom Information in database
					dbUtilObj.insertCNCSymptomsObserved(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseSymptoms.get(k).getSymptomsPresent(), objNewCaseSymptoms.get(k).getSymptomsClassName_Other(), personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1051));				
					return false;
				} 
			}
		}

		// Insert Disease Details
		int diseaseDetailsSize = objNewCaseDisease.size();
		if (diseaseDetailsSize > 0) {
			for (int k = 0; k < diseaseDetailsSize; k++) {

				try {

					// Insert Diease Information into Database
					dbUtilObj.insertCNCDiagnosisInfo(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseDisease.get(k).getSuspectedDisease(), animalDetailsVO.getLocationID(), "S", objNewCaseDisease.get(k).getDiseaseClassName_Other(), personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1062));
					return false;			
				}
			}
		}

		// Insert Medicine Details
		if (objNewCaseMedicine != null) {

			noOfMedicines = objNewCaseMedicine.size();
			if (noOfMedicines > 0) {			

				for (int k = 0; k < noOfMedicines; k++) {

					try {

						// Insert Medicine Information into Database
						dbUtilObj.insertCNCMedicinesPrescribed(caseID,
								objNewCaseDateOfEntryStr, personnelID,
								objNewCaseMedicine.get(k).getMedicineName(),
								objNewCaseMedicine.get(k).getFrom(),
								objNewCaseMedicine.get(k).getRoute(),
								objNewCaseMedicine.get(k).getDosages(),
								objNewCaseMedicine.get(k).getMedicineClassName_Other(), 
								personnelID, personnelID, personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1072));				
						return false;	
					}// try end

				}// for end
			}// if end
		}// if end

		if (objNewCaseIsSampleRequired) {
			// Generate Sample ID and store Sample Details
			int noOfSamples = objNewCaseSample.size();
			if (noOfSamples > 0) {

				sampleInfoList = new ArrayList<SampleDetailsVO>();
				for (int k = 0; k < noOfSamples; k++) {
					computeSampleID_Modify(k);
				}

				// Insert Sample Information into database
				int sampleCount = sampleInfoList.size();
				for (int k = 0; k < sampleCount; k++) {

					try {

						dbUtilObj.insertCNCSamplesInfo_tratment(caseID,
								sampleInfoList.get(k).getSampleID(),
								"NULL",
								sampleInfoList.get(k).getSampleType(),
								animalDetailsVO.getLocationID(),
								personnelID,
								objNewCaseLabName,
								paymentID,
								animalDetailsVO.getSpeciesCD(),
								objNewCaseDateOfEntryStr,
								objNewCaseDateOfSampleStr,
								personnelID, personnelID, personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1053));				
						return false;		
					}// try end

				} // for end

				for (int k = 0; k < noOfSamples; k++) {

					try {

						// Insert Sample Test Information into Database
						dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(objNewCaseSample.get(k).getSampleID(), objNewCaseSample.get(k).getTypeOfExamination(),objNewCaseSample.get(k).getSampleType(),objNewCaseSample.get(k).getLabTestingCharges(),
								objNewCaseSample.get(k).getExamSubType(),personnelID,personnelID,personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1054));				
						return false;	
					}// try end

				}// for end
			}// if end
		}      
		// Update last transaction date in the animal info table
		String lastTransDate = dbUtilObj.getLastTransactionDate(animalDetailsVO.getAnimalID());

		if(!DateUtility.isDefaultDate(lastTransDate)){
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(),personnelID,personnelID,objNewCaseCaseStatus);			
			} catch (Exception e) {

				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1704));
				return false;	
			}
		}
		else {
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(),personnelID,personnelID,objNewCaseCaseStatus);
			} catch (Exception e) {

				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1704));
				return false;	
			}			
		}
		// Uses the five-argument booking update with the case ID and the reported date.
		UpdateVisitBookingStatus("1", caseID, objNewCaseDateOfEntryStr,caseID,reportedDate);

		statusMessage.append(ErrorHandler.getErrorMessage(3002) +
				"\n\nCase ID is : " + caseID);		
		return true;
	}

	/**
	 * Function to generate sample ID depending on the Sample Type. If the
	 * position of the sample in the list is the only sample of that type in the
	 * list, generate a new sample ID for the sample. Else, do not generate
	 * sample ID for the sample and assign the one that has been assigned to
	 * previous sample of the same type.
	 * 
	 * @param position
	 *            : Position of the sample in the list
	 */
	private void computeSampleID_Modify(int position) {

		// Check for all positions of this list
		if (position == 0) {
			// Position 0 keeps its loaded sample ID or gets a new one, and is always added to
			// sampleInfoList.
			if (!StringUtility.isNullString(objNewCaseSample	.get(position).getSampleID())) {
				objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(position).getSampleID());
			} else {
				objNewCaseSample.get(position).setSampleID(generateSampleID(2));
				
				
			}
			addSamplDetails(position);
		} else {
			// A later sample reuses the ID of the first earlier sample of the same type and is not
			// listed again. Otherwise it keeps its own ID or gets a new one, and is listed.
			int flag = 0;
			for (int k = 0; k < position; k++) {
				if (objNewCaseSample.get(k).getSampleType().equalsIgnoreCase(objNewCaseSample.get(position).getSampleType())) {
					objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(k).getSampleID());
					flag = 1;
					break;
				}
			}

			if (flag == 0) {
				if (!StringUtility.isNullString(objNewCaseSample.get(position).getSampleID())) {
					objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(position).getSampleID());
				} else {
					objNewCaseSample.get(position).setSampleID(generateSampleID(2));
				}
				addSamplDetails(position);
			}// if end
		}// else end
	}

	/**
	 * Function to ask for confirmation and delete the treatment record.
	 */
	private void onClickDelete() {
		/* Check if record has been inserted or not */
		if (curMedicalCheckupData == null
				|| curMedicalCheckupData.getCount() <= 0) {
			// Nothing is deleted unless a case row has been loaded.
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		alert.setMessage("Do you want to delete this tranction?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancel the dialog
						dialog.cancel();
						// cancel closes the confirmation before the delete runs.
						deleteTreatmentRecording();
					}

				});
		alert.setNegativeButton("No", null);
		alert.setCancelable(false);
		alert.show();
	}
	
	/**
	 * Function to Delete Medical Checkup Details and TransactionDate for
	 * particular Record.
	 */

	private void deleteTreatmentRecording() {
		StringBuilder statusMessage = new StringBuilder();
		// deleteTreatmentRecording1 fills the deleteQuery field, and the queries run only when it
		// returns true.
		boolean outputFlag = deleteTreatmentRecording1(statusMessage);
		if (outputFlag) {
			String outputSQL = dbUtilObj.ExecuteSql(deleteQuery,"DEL_AnimalTreatment");			
			// Empty output from ExecuteSql is taken as success: the last transaction date is
			// refreshed and two messages are started.
			if(StringUtility.isNullString(outputSQL)){
				dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
				
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), deleteAnimalTreatment[0], deleteAnimalTreatment[1], true, this).execute();
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
			}

			showDialogGenerateMessageSuccessfully(statusMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(statusMessage.toString());
		}
	}
	
	/**
	 * Function to Delete Medical Checkup Details for particular Record.
	 */
	private boolean deleteTreatmentRecording1(StringBuilder statusMesssage) {	
		// Stop updation of details if Tag Number is invalid
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), statusMesssage)) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,statusMesssage.toString());
			return false;    
		}

		// Prepare the delete queries for the treatment record
		try {

			// Builds the delete queries into deleteQuery with the D marker, and keeps the two-row
			// result for the messages.
			deleteAnimalTreatment = dbUtilObj.deleteAnimalTreatment(caseID,tagID,reportedDate,personnelID,paymentID,"D",objNewCaseCaseStatus,deleteQuery);
			
			// Booking update with 0 as its first argument, using the five-argument overload.
			UpdateVisitBookingStatus("0", null, null,caseID,reportedDate);   
			statusMesssage.append("Record delete sucessfully.");
		} catch (Exception e) {
			statusMesssage.append	(ErrorHandler.getErrorMessage(2029));
			return false;
		}
		return true;
	}

	public void modify_delete_Details(MedicineDetailsVO obj) {
		// Loads an earlier case, passed in as a MedicineDetailsVO, into the form for Edit or
		// Delete.
		refErrorMessage = new StringBuilder();
		caseID = obj.CaseID;
		// Clears staged values and form fields before the load, so nothing from the current form
		// remains.
		resetFunctionOnModify();
		if (fetchDetails(refErrorMessage)) {

			// Only Died, Cull and Sold animals are refused. Save stays disabled while a past case
			// is loaded.
			if (!animalDetailsVO.getStatus().equalsIgnoreCase("Died") && !animalDetailsVO.getStatus().equalsIgnoreCase("Cull") && !animalDetailsVO.getStatus().equalsIgnoreCase("Sold")) {
				isBtnSaveEnabled = false;
				invalidateOptionsMenu();


				// A date containing 0001 is treated as no date, which leaves today's date in the
				// form.
				if (!obj.ReportedDt.contains("0001")) {
					objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(obj.ReportedDtCal, "yyyy-MM-dd HH:mm:ss.SSS");
					objNewCaseDateOfEntry = obj.ReportedDtCal;
					tvTreatmentDate.setTag(objNewCaseDateOfEntry);
					tvTreatmentDate.setText(DateUtility.getFormatedDate(objNewCaseDateOfEntry, "dd-MM-yyyy"));
					reportedDate = DateUtility.getFormatedDate(obj.ReportedDtCal, "yyyy-MM-dd HH:mm:ss.SSS");
					reportedDateCal = obj.ReportedDtCal;
				}


				if (!StringUtility.isNullString(obj.CaseResultDesc)) {
					tvCaseStatus.setText(obj.CaseResultDesc);
				}
				if (!StringUtility.isNullString(obj.EmpCode)) {
					etEmployeeCode.setText(obj.EmpCode);
				} else {
					etEmployeeCode.setText(EmpCode);
				}

				// Symptoms
				int sy_size = listSymptomsDetailsVOSearch.size();
				// The entry lists are rebuilt from the loaded lists, so the view dialogs and the
				// save paths see the stored case.
				listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
				for (int index = 0; index < sy_size; index++) {
					SymptomsDetailsVO symptomsDetailsVO = new SymptomsDetailsVO();
					symptomsDetailsVO.setSymptomCD(listSymptomsDetailsVOSearch.get(index).getSymptomCD());
					symptomsDetailsVO.setSymptomClassCD(listSymptomsDetailsVOSearch.get(index).getSymptomClassCD());
					symptomsDetailsVO.setSymptomClassName(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					symptomsDetailsVO.setSymptomsPresent(listSymptomsDetailsVOSearch.get(index).getSymptomsPresent());
					if (listSymptomsDetailsVOSearch.get(index).getSymptomClassName().equalsIgnoreCase("Other")) {
						symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					} else {
						symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					}
					listSymptomsInsert.add(symptomsDetailsVO);
				}

				// Disease
				int d_size = listDiseaseDetailsVOSearch.size();
				listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();

				for (int outerIndex = 0; outerIndex < d_size; outerIndex++) {
					DiseaseDetailsVO diseaseDetailsVO = new DiseaseDetailsVO();
					diseaseDetailsVO.setDiseaseCD(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseCD());
					if (listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName().equalsIgnoreCase("Other")) {
						diseaseDetailsVO.setDiseaseClassName_Other("Other");
					} else {
						diseaseDetailsVO.setDiseaseClassName_Other(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName());
					}
					diseaseDetailsVO.setDiseaseClassCD(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassCD());
					diseaseDetailsVO.setDiseaseClassName(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName());
					diseaseDetailsVO.setSuspectedDisease(listDiseaseDetailsVOSearch.get(outerIndex).getSuspectedDisease());
					listDiseaseInsert.add(diseaseDetailsVO);
				}

				// Medicine
				int m_size = listMedicinesPrescribedDataDetailsVOSearch.size();
				listMedicineInsert = new ArrayList<MedicineDetailsVO>();

				if (m_size > 0) {
					for (int outerIndex = 0; outerIndex < m_size; outerIndex++) {
						MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFromCD())) {
							medicineDetailsVO.setFromCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFromCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRouteCD())) {
							medicineDetailsVO.setRouteCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRouteCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineCD())) {
							medicineDetailsVO.setMedicineCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassCD())) {
							medicineDetailsVO.setMedicineClassCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineName())) {
							medicineDetailsVO.setMedicineName(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineName());
						}
						medicineDetailsVO.setMedicineClassName(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassName());
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFrom())) {
							medicineDetailsVO.setFrom(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFrom());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRoute())) {
							medicineDetailsVO.setRoute(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRoute());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getDosages())) {
							medicineDetailsVO.setDosages(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getDosages());
						}
						medicineDetailsVO.setUnit(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getUnit());
						medicineDetailsVO.setBal(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getBal());
						listMedicineInsert.add(medicineDetailsVO);
					}
				}
				// Samples
				int s_size = listSampleDetailsVOSearch.size();
				listSampleInsert = new ArrayList<SampleDetailsVO>();
				if (s_size > 0) {
					// Charges are summed as they are copied. Example: 12.75 and 7.5 show 20.25 in
					// the total field.
					float sum_l_charge = 0;
					for (int outerIndex = 0; outerIndex < s_size; outerIndex++) {
						SampleDetailsVO sampleDetailsVO = new SampleDetailsVO();
						float l_charge = 0;
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleID())) {
							sampleDetailsVO.setSampleID(listSampleDetailsVOSearch.get(outerIndex).getSampleID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleTypeCD())) {
							sampleDetailsVO.setSampleTypeCD(listSampleDetailsVOSearch.get(outerIndex).getSampleTypeCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLabCD())) {
							sampleDetailsVO.setLabCD(listSampleDetailsVOSearch.get(outerIndex).getLabCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getPaymentID())) {
							sampleDetailsVO.setPaymentID(listSampleDetailsVOSearch.get(outerIndex).getPaymentID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLaboratoryName())) {
							sampleDetailsVO.setLaboratoryName(listSampleDetailsVOSearch.get(outerIndex).getLaboratoryName());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleType())) {
							sampleDetailsVO.setSampleType(listSampleDetailsVOSearch.get(outerIndex).getSampleType());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getTestTypeCD())) {
							sampleDetailsVO.setTestTypeCD(listSampleDetailsVOSearch.get(outerIndex).getTestTypeCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getTypeOfExamination())) {
							sampleDetailsVO.setTypeOfExamination(listSampleDetailsVOSearch.get(outerIndex).getTypeOfExamination());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges())) {
							sampleDetailsVO.setLabTestingCharges(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges());
							l_charge = Float.parseFloat(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getExaminationSubTypeID())) {
							sampleDetailsVO.setExaminationSubTypeID(listSampleDetailsVOSearch.get(outerIndex).getExaminationSubTypeID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getExamSubType())) {
							sampleDetailsVO.setExamSubType(listSampleDetailsVOSearch.get(outerIndex).getExamSubType());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleDt())) {
							sampleDetailsVO.setSampleDt(listSampleDetailsVOSearch.get(outerIndex).getSampleDt());
						}
						sum_l_charge += l_charge;
						listSampleInsert.add(sampleDetailsVO);
					}

					etTotalLabTestingCharges.setText(String.valueOf(sum_l_charge));

					if (listSampleDetailsVOSearch.size() > 0) {
						// Turning the switch on also enables the sample date row and the total
						// button through its listener.
						sw_SampleCollected.setChecked(true);
					} else {
						sw_SampleCollected.setChecked(false);
					}


					// The first sample's date and laboratory fill the form fields, and a date of
					// 0001 is treated as no date.
					if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(0).getSampleDt()) && !listSampleDetailsVOSearch.get(0).getSampleDt().equalsIgnoreCase("0001")) {
						objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(listSampleDetailsVOSearch.get(0).getSampleDt(), "yyyy-MM-dd HH:mm:ss.SSS");
						objNewCaseDateOfSample = DateUtility.getCalendar(objNewCaseDateOfSampleStr);
						tvSampleCollectionDate.setTag(objNewCaseDateOfSample);
						tvSampleCollectionDate.setText(DateUtility.getFormatedDate(objNewCaseDateOfSampleStr, "dd-MM-yyyy"));
					}
					if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(0).getLaboratoryName())) {
						tvLaboratoryName.setText(listSampleDetailsVOSearch.get(0).getLaboratoryName());
					}

				}

				if (paymentDetailsVOSearch != null) {
					if (!StringUtility.isNullString(paymentDetailsVOSearch.getChargeAmt())) {
						etTreatmentCharges.setText(paymentDetailsVOSearch.getChargeAmt());
					}
					if (!StringUtility.isNullString(paymentDetailsVOSearch.getReceiptNo())) {
						etReceiptNo.setText(paymentDetailsVOSearch.getReceiptNo());
					}
				}

				objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();
				if (!StringUtility.isNullString(etReceiptNo.getText().toString().trim())) {
					objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
				} else {
					objNewCaseRecieptNumber = "NULL";
				}

				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getRemark())) {
					etRemarks.setText(visitInfomationDetailsVOSearch.getRemark());
				} else {
					etRemarks.setText("");
				}

				// A stored 0 vital is shown as an empty field.
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getTemperature()) && !visitInfomationDetailsVOSearch.getTemperature().equalsIgnoreCase("0")) {
					etTemperature.setText(visitInfomationDetailsVOSearch.getTemperature());
				} else {
					etTemperature.setText("");
				}
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getPulse()) && !visitInfomationDetailsVOSearch.getPulse().equalsIgnoreCase("0")) {
					etPulseMin.setText(visitInfomationDetailsVOSearch.getPulse());
				} else {
					etPulseMin.setText("");
				}
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getRespiration()) && !visitInfomationDetailsVOSearch.getRespiration().equalsIgnoreCase("0")) {
					etRespirationMin.setText(visitInfomationDetailsVOSearch.getRespiration());
				} else {
					etRespirationMin.setText("");
				}

				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getMotility()) && !visitInfomationDetailsVOSearch.getMotility().equalsIgnoreCase("0")) {
					etRumenMotilityMin.setText(visitInfomationDetailsVOSearch.getMotility());
				} else {
					etRumenMotilityMin.setText("");
				}
				// Edit and Delete are enabled, then all three actions are disabled again when the
				// case has later follow-ups.
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				invalidateOptionsMenu();

				if (!isModifyDelete) {
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
					ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, "Animal used in transaction.Record can not be modified.");
				}
			} else {
				ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, "Either Animal has been SOLD or CULLed or DIED");
			}
		} else {
			ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, refErrorMessage.toString());
		}
	}

	private void resetFunctionOnModify() {
		// Today's date is staged for both dates, and the switch, receipt, total, laboratory,
		// vitals and remark fields are cleared.
		objNewCaseDateOfEntryStr = DateUtility.getDate();
		objNewCaseDateOfEntry = DateUtility.getCalendar(objNewCaseDateOfEntryStr);
		sw_SampleCollected.setChecked(false);
		etReceiptNo.setText("");
		etTotalLabTestingCharges.setText("");

		tvLaboratoryName.setText("");

		etTemperature.setText("");
		etPulseMin.setText("");
		etRespirationMin.setText("");

		etRemarks.setText("");

		objNewCaseDateOfSampleStr = DateUtility.getDate();
		objNewCaseDateOfSample = DateUtility.getCalendar(objNewCaseDateOfSampleStr);

		objNewCaseSample = new ArrayList<SampleDetailsVO>();
		objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
		objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
		objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();


	}

	private boolean fetchDetails(StringBuilder sbError) {
		StringBuilder sbErrorCode = new StringBuilder();
		// An invalid tag stops the load with message 1002; the message validateTagNumber writes is
		// not shown.
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString(),
				sbErrorCode)) {
			sbError.append(ErrorHandler.getErrorMessage(1002));
			return false;
		}
		Cursor curCNCDamOrSireInfo = dbUtilObj.getCNCDamOrSireInfo(etTagNumber
				.getText().toString().trim(), personnelID);
		if (DatabaseHelper.checkCursor(curCNCDamOrSireInfo)) {
			// The case query is limited to caseID, the case chosen for modify.
			Cursor[] cursorTreatmentDetails = dbUtilObj
					.getAnimalCaseInformation_modify_NEW(
							etTagNumber.getText().toString().trim(),
							personnelID, caseID);
			if (!populateAnimalTreatmentDetails(cursorTreatmentDetails)) {
				return false;
			}
			populateAnimalDetails(curCNCDamOrSireInfo, sbError);
			Cursor curCNCSampleTypeName = dbUtilObj
					.getCNCSampleTypeName(animalDetailsVO.getStatus());
			if (DatabaseHelper.checkCursor(curCNCSampleTypeName)) {
				populateAnimalSampleDetails(curCNCSampleTypeName);
			} else {
				sbError.append(ErrorHandler.getErrorMessage(1123));
				return false;
			}

			// Modify and delete are allowed unless the first column of the follow-up query exceeds
			// 1 or the sample follow-up count is above 0.
			isModifyDelete = true;
			Cursor follow = dbUtilObj.getFollowupCountForTreatment_IsModify(
					tagID, personnelID, caseID);
			if (DatabaseHelper.checkCursor(follow)) {
				int count = CommonFunctions.getInt(follow.getString(0));
				if (count > 1) {
					isModifyDelete = false;
				}
			}
			Cursor follow_Sample = dbUtilObj
					.getFollowupCountForTreatment_IsModify(caseID);
			if (DatabaseHelper.checkCursor(follow_Sample)) {
				int count = CommonFunctions.getInt(follow_Sample
						.getString(follow_Sample.getColumnIndex("SampleID")));
				if (count > 0) {
					isModifyDelete = false;
				}
			}

			return true;
		} else {
			Cursor curTagNumStatus = dbUtilObj
					.checkForTagNumberStatusTagID(etTagNumber.getText()
							.toString().trim());
			if (DatabaseHelper.checkCursor(curTagNumStatus)) {
				// A known tag only gets a message when its status check fails
				StringBuilder innerBuilder = new StringBuilder();
				if (!Validations.checkTagStatus(curTagNumStatus, innerBuilder)) {
					sbError.append(ErrorHandler.getErrorMessage(1043));
				}
				return false;
			}

			sbError.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}
	}

	private boolean populateAnimalTreatmentDetails(Cursor[] cursorArray) {
		// Unlike fetchDetailsSearch, the sections here need only rows in their cursor, not a first
		// column free of Error.
		curMedicalCheckupData = cursorArray[0];
		curVisitInformationData = cursorArray[1];
		curSymptomsObservedData = cursorArray[2];
		curDiagnosisData = cursorArray[3];
		curMedicinesPrescribedData = cursorArray[4];
		curSamplesData = cursorArray[5];
		curPaymentData = cursorArray[6];

		if (DatabaseHelper.checkCursor(curMedicalCheckupData)) {

			populateAnimalTreatmentDetails_MedicalCheckupData(curMedicalCheckupData);
		}
		// The visit VO and the medicine and sample lists are replaced before their checks, so a
		// case without such rows does not keep the previous search's values.
		visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
		listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
		listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();
		if (DatabaseHelper.checkCursor(curVisitInformationData)) {
			populateAnimalTreatmentDetails_Visit_Information_Data(curVisitInformationData);

		}

		if (DatabaseHelper.checkCursor(curSymptomsObservedData)) {
			populateAnimalTreatmentDetails_Symptoms_Observed_Data(curSymptomsObservedData);
		}
		if (DatabaseHelper.checkCursor(curDiagnosisData)) {
			populateAnimalTreatmentDetails_Diagnosis_Data(curDiagnosisData);
		}

		if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)) {
			populateAnimalTreatmentDetails_MedicinesPrescribed_Data(curMedicinesPrescribedData);
		}
		if (DatabaseHelper.checkCursor(curSamplesData)) {
			populateAnimalTreatmentDetails_Samples_Data(curSamplesData);
		}
		if (DatabaseHelper.checkCursor(curPaymentData)) {
			populateAnimalTreatmentDetails_Payment_Data(curPaymentData);
		}

		return true;
	}

	/**
	 * Row adapter for the symptom view dialog. It reads listSymptomsInsert on every call, so a
	 * replaced list is picked up.
	 */
	private class SymptomsAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		SymptomsAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listSymptomsInsert != null) {
				return listSymptomsInsert.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows are read by position in ViewHolder.setData.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are inflated once and then reused; the holder keeps the looked-up text views on
			// the row's tag.
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
								null);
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
			TextView tvSymptomsClassNameDialogContent;
			TextView tvSymptomDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSymptomsClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomsClassNameDialogContent);
				tvSymptomDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomDialogContent);
			}

			private void setData(int pos) {
				SymptomsDetailsVO symptomsDetailsVO = listSymptomsInsert
						.get(pos);
				tvSymptomsClassNameDialogContent.setText(symptomsDetailsVO
						.getSymptomClassName());
				tvSymptomDialogContent.setText(symptomsDetailsVO
						.getSymptomsPresent());
			}
		}
	}

	/**
	 * Same row layout as the symptom adapter, filled with the disease class and the suspected
	 * disease.
	 */
	private class DiseaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		DiseaseAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listDiseaseInsert != null) {
				return listDiseaseInsert.size();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
								null);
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
			TextView tvSymptomsClassNameDialogContent;
			TextView tvSymptomDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSymptomsClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomsClassNameDialogContent);
				tvSymptomDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSymptomDialogContent);
			}

			private void setData(int pos) {
				DiseaseDetailsVO diseaseDetailsVO = listDiseaseInsert.get(pos);
				tvSymptomsClassNameDialogContent.setText(diseaseDetailsVO
						.getDiseaseClassName());
				tvSymptomDialogContent.setText(diseaseDetailsVO
						.getSuspectedDisease());
			}
		}
	}

	/**
	 * Each row shows class, name, form, route, dosage, unit and balance for one medicine entry.
	 */
	private class MedicineAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		MedicineAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listMedicineInsert != null) {
				return listMedicineInsert.size();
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.dialog_show_medicine_heath_treatment_camp_content,
								null);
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
			TextView tvMedicineClassNameDialogContent,
					tvMedicineDialogContent;
			TextView tvFormDialogContent, tvRouteDialogContent,
					tvDosageDialogContent, tvUnitDialogContent,
					tvBalDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvMedicineClassNameDialogContent = (TextView) lvRow
						.findViewById(R.id.tvMedicineClassNameDialogContent);
				tvMedicineDialogContent = (TextView) lvRow
						.findViewById(R.id.tvMedicineDialogContent);
				tvFormDialogContent = (TextView) lvRow
						.findViewById(R.id.tvFormDialogContent);
				tvRouteDialogContent = (TextView) lvRow
						.findViewById(R.id.tvRouteDialogContent);
				tvDosageDialogContent = (TextView) lvRow
						.findViewById(R.id.tvDosageDialogContent);
				tvUnitDialogContent = (TextView) lvRow
						.findViewById(R.id.tvUnitDialogContent);
				tvBalDialogContent = (TextView) lvRow
						.findViewById(R.id.tvBalDialogContent);
			}

			private void setData(int pos) {
				MedicineDetailsVO diseaseDetailsVO = listMedicineInsert
						.get(pos);
				tvMedicineClassNameDialogContent
						.setText(diseaseDetailsVO.getMedicineClassName());
				tvMedicineDialogContent.setText(diseaseDetailsVO
						.getMedicineName());
				tvFormDialogContent.setText(diseaseDetailsVO.getFrom());
				tvRouteDialogContent.setText(diseaseDetailsVO.getRoute());
				tvDosageDialogContent.setText(diseaseDetailsVO.getDosages());
				tvUnitDialogContent.setText(diseaseDetailsVO.getUnit());
				tvBalDialogContent.setText(diseaseDetailsVO.getBal());
			}
		}
	}

	/**
	 * Each row shows sample type, examination, sub-type and charge.
	 */
	private class SampleAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		SampleAdapter(Context aContext) {
			mInflater = LayoutInflater.from(aContext);
		}

		@Override
		public int getCount() {
			if (listSampleInsert != null) {
				return listSampleInsert.size();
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.activity_health_animal_treatement_show_sample_dialog_content,
								null);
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
			TextView tvSampleTypeDialogContent,
					tvTypeOfExaminationDialogContent;
			TextView tvExamSubTypeDialogContent,
					tvLabTestingChargesDialogContent;

			ViewHolder(View row) {
				lvRow = row;
				tvSampleTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvSampleTypeDialogContent);
				tvTypeOfExaminationDialogContent = (TextView) lvRow
						.findViewById(R.id.tvTypeOfExaminationDialogContent);
				tvExamSubTypeDialogContent = (TextView) lvRow
						.findViewById(R.id.tvExamSubTypeDialogContent);
				tvLabTestingChargesDialogContent = (TextView) lvRow
						.findViewById(R.id.tvLabTestingChargesDialogContent);
			}

			private void setData(int pos) {
				SampleDetailsVO sampleDetailsVO = listSampleInsert.get(pos);
				tvSampleTypeDialogContent.setText(sampleDetailsVO
						.getSampleType());
				tvTypeOfExaminationDialogContent.setText(sampleDetailsVO
						.getTypeOfExamination());
				tvExamSubTypeDialogContent.setText(sampleDetailsVO
						.getExamSubType());
				tvLabTestingChargesDialogContent.setText(sampleDetailsVO
						.getLabTestingCharges());
			}
		}
	}

	private void showProgressDialog() {
		// Creates a new dialog only when none is showing; it is indeterminate and cannot be
		// cancelled.
		if (mProgressDialog == null
				|| (mProgressDialog != null && !mProgressDialog.isShowing())) {
			mProgressDialog = ProgressDialog.show(
					AnimalTreatmentActivity.this, "", "Getting data...", true,
					false);
		}
	}

	private void hideProgressDialog() {
		// Dismisses the dialog only when one is showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private ArrayList<String> getMedicineNames(String personnelID) {
		ArrayList<String> medicineList = new ArrayList<String>();
		// Runs on the background thread, and column 1 of each row is the name. The loop counts
		// rows and moves after each read, so it needs the cursor to start on the first row.
		Cursor data = dbUtilObj.getAllMedicineName_new(personnelID);
		if (DatabaseHelper.checkCursor(data)) {
			for (int i = 0; i < data.getCount(); i++) {
				String name = data.getString(1);
				medicineList.add(name);
				data.moveToNext();
			}
		}
		return medicineList;
	}

	private void setValue() {
		Intent in = getIntent();
		// Both extras must be present. The tag is then searched, and the tag and treatment date
		// are locked.
		String tagNo = in.getStringExtra("AnimalTagID");
		VBookingid = in.getStringExtra("VBookingid");

		if (!StringUtility.isNullString(tagNo)
				&& !StringUtility.isNullString(VBookingid)) {
			etTagNumber.setText(tagNo);
			onClickSearch();
			setDisableDetails();
		}
	}

	private void setDisableDetails() {
		// Locks the tag controls and the treatment date for a booked visit.
		etTagNumber.setEnabled(false);
		ivSeachTagNumber.setEnabled(false);
		ivBarcodeScanner.setEnabled(false);
		llTreatmentDate.setEnabled(false);
		tvTreatmentDate.setEnabled(false);
	}

	private void UpdateVisitBookingStatus(String SevrerCaseID, String appdate,
			String comment) {
		// Three-argument form used for a new case; it adds VBookingid from the intent.
		dbUtilObj.UpdateVisit_Booking(SevrerCaseID, appdate, VBookingid,
				comment);
	}

	private void UpdateVisitBookingStatus(String vBookingId, String SevrerCaseID,
			String appdate, String personnelID, String comment) {
		// Five-argument form used by modify and delete, which pass a booking value as the first
		// argument.
		dbUtilObj.UpdateVisit_Booking(vBookingId, SevrerCaseID, appdate,
				personnelID, comment);
	}

	public void onClickBarcodeScanner(View view) {
		// The View parameter matches what an android:onClick attribute requires.
		CommonFunctions.hideKeyboard(this);
		try {
			// A failure to start the scanner is printed, and the tag field is cleared.
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// parseActivityResult returns null for results that did not come from the scanner.
			// Null contents mean the scan was cancelled, which clears the field. A successful scan
			// only fills the tag and does not start a search.
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
					resultCode, intent);
			if (result != null) {
				if (result.getContents() == null) {
					etTagNumber.setText("");
				} else {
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
		// Hands dbUtilObj to CommonUIUtility.clearData before super.onDestroy runs.
		CommonUIUtility uiUtilObj = new CommonUIUtility(
				AnimalTreatmentActivity.this);
		uiUtilObj.clearData(dbUtilObj);
		super.onDestroy();

	}
}
