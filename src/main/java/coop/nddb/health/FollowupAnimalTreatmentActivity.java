/*
 * Records a follow-up visit on an open animal treatment case, and modifies or deletes a visit
 * already recorded, all on one Android screen. The user finds an animal by tag, scan or village,
 * picks an open case, and onClickViewCaseDetails loads its history through fetchDetails into
 * fields and child fragments. Symptoms, diseases, samples and medicines gathered in dialogs
 * collect in four lists that the view dialogs, save and modify paths all share. Save and modify
 * validate, confirm, then write rows through DatabaseHelper and queue messages, and each result
 * dialog restarts the activity. Every picker reuses one side-menu list, first rebinding its
 * adapter and click listener.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDeatils;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.ModifyFollowup;
import coop.nddb.health.VO.PaymentDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SampleTestResult;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Fragment;
import coop.nddb.base.Validations;
import coop.nddb.utils.Query;
import android.view.Window;
import android.view.WindowManager;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.content.Intent;
import android.widget.AdapterView.OnItemClickListener;
import android.content.DialogInterface;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.messagequeue.GenerateMessage;
import com.google.zxing.integration.android.IntentResult;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds all state for one follow-up session in fields. Search, case loading, the add dialogs and
 * the save, modify and delete paths each read what earlier steps left there, so the order the user
 * follows matters. A fresh session is reached only through onClickResetButton, which restarts the
 * activity.
 */
public class FollowupAnimalTreatmentActivity extends Activity {
	/**
	 * Fragment tags for the three detail panels. The replace calls in the fill methods pass the
	 * same strings as literals, so a rename has to change both places to keep lookups by tag
	 * working.
	 */
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_DETAILS_FRAGMENT = "fragmentFollowupAnimalTreatmentDetails";
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_DIAGNOSIS_RESULTS_FRAGMENT = "fragmentFollowupAnimalTreatmentDiagnosisResults";
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_CASE_HISTORY_FRAGMENT = "fragmentFollowupAnimalTreatmentCaseHistory";
	
	private ActionBar mActionBar;
	/**
	 * Row layouts that act as tap targets for the pickers. Most come from the activity layout in
	 * bindView. llMedicineName, llMedicineFromName and llRoute are looked up again inside each new
	 * medicine dialog, so they point at the latest dialog.
	 */
	private LinearLayout sideNavigationMenu, llSampleDetails, llSelectVillage,
			llOpenCaseID, llCaseStatus, llFirstVisitDate, llLastVisitDate,
			llFollowupTreatmentDate, llSampleCollectedDate,
			llLaboratoryName, llReceiptNo, llTemperature, llRespirationMin,
			llPulseMin, llRumenMotilityMin, llRemarks,
			llFollowupAnimalTreatmentDetails,
			llFollowupDiagnosisResultsFragment,
			llFollowupAnimalTreatmentCaseHisotyDetails,
			llFollowupPreviousTreatementFragment, llModifyVisitDtFrgment,
			llLastVisitDetails, llNoOfVisit, llModifyVisitDt,
			llSelectDiagnosedDisease, llMedicineFromName, llSampleDetailsEnable,	llCaseDetails,
			llSymptoms, llDisease, llMedicineName, llRoute, llMedicine,
			llTreatmentCharges, llTotalLabTestingCharges,
			llEmpCode;

	/**
	 * Display fields. tvSymptomClassName, tvSymptomsPresent, tvDiseaseClassName,
	 * tvSuspectedDisease, tvSampleType and the medicine dialog fields are reassigned whenever
	 * their dialog opens, so picker callbacks write into the most recently created dialog.
	 */
	private TextView tvSuspectedDisease, tvVillage, tvOpenCaseID, tvCaseStatus,
			tvFirstVisitDate, tvLastVisitDate, tvFollowupTreatmentDate,
			tvSampleCollectionDate, tvLaboratoryName, tvDiagnosedDisease,
			tvSymptomsPresent, tvNoOfVisits, tvFrom, tvMedicineName, tvRoute,
			tvMedicineClass, lblPaymentDetails, lbl_DiseaseDetails,
			lbl_SymptomsDetails, lbl_Medicine, tvUnit, tvSampleType,
			tvTypeOfExamination, tvExamSubType, tvDiseaseClassName,
			tvSymptomClassName, tvBal;

	private View vwDivider, vwLine, vwLabName, vwReceiptNo, vwTotalAmount;
	private ScrollView scrollview;

	/**
	 * Input fields. etAllSymptom, etAllDisease, etLabTestingCharge and etDosage belong to the add
	 * dialogs and are rebound each time one is built; the rest come from the activity layout.
	 */
	private EditText etSlideMenuSearch, etTagNumber, etReceiptNo, etTemperature,
			etRespirationMin, etPulseMin, etRumenMotilityMin, etRemarks,
			edtPreviousSymptoms, edtPreviousDisease, etAllDisease, etAllSymptom,
			etEmployeeCode, etDosage, etTreatmentCharges, etLabTestingCharge,
			etTotalLabTestingCharges;

	private Button btnAdd, btnCancel, btnAddSymptoms, btnAddDisease,
			btnAddSample, btnViewSample, btnViewCaseDetails, btnViewSymptoms,
			btnViewDisease, btnAddMedicine, btnViewMedicine,
			btnAddMedicineDialog, btnCancelMedicineDialog, btnTotalAmount;

	private ImageView ivSeachTagNumber, ivBarcodeScanner;

	/**
	 * Case result names from the database, shown by getCaseStatus. The chosen entry becomes the
	 * case status written on save or modify.
	 */
	private ArrayList<String> arryCaseStatus;
	/**
	 * Open-case display strings of the form "caseID - date - text". The list is null until search
	 * creates it. onClickViewCaseDetails takes the text before the first space as the case ID, so
	 * "C17 - ..." gives "C17".
	 */
	private ArrayList<String> arrycaseIDs;
	private ArrayList<LocationVO> listVillage;
	private ArrayAdapter<String> adapterVillage;
	private ArrayList<String> arryTypeOfExam, arryLabName;

	private ListView lvSlideMenuList;

	/**
	 * Enable states of the save, modify and delete menu items. onPrepareOptionsMenu reads them, so
	 * every change has to be followed by invalidateOptionsMenu before it shows.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	/**
	 * One listener for every tappable control of the main layout, chosen by view id. The keyboard
	 * is hidden first so it does not cover the side menu or dialog that the handler opens. Ids not
	 * listed are ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
			switch (v.getId()) {
			case R.id.btnAddDisease:
				onClickAddDisease();
				break;
			case R.id.btnAddMedicine:
				onClickShowAddMedicineDialog();
				break;
			case R.id.btnAddSample:
				onClickAddSample();
				break;
			case R.id.btnAddSymptoms:
				onClickAddSymptoms();
				break;
			case R.id.btnTotalAmount:
				btnTotalAmountClick();
				break;
			case R.id.btnViewCaseDetails:
				onClickViewCaseDetails();
				break;
			case R.id.btnViewDisease:
				viewDiseaseDialog();
				break;
			case R.id.btnViewMedicine:
				onClickShowViewMedicineDialog();
				break;
			case R.id.btnViewSample:
				viewSampleDialog();
				break;
			case R.id.btnViewSymptoms:
				viewSymptomsDialog();
				break;
			case R.id.ivSeachTagNumber:
				onClickSearch();
				break;
			case R.id.llCaseStatus:
				getCaseStatus();
				break;
			case R.id.llFollowupTreatmentDate:
				onClickDateOfFollowUpAnimalTreatmentDate();
				break;
			case R.id.llLaboratoryName:
				getLabNames();
				break;
			case R.id.llOpenCaseID:
				getCaseIDsByVillage();
				break;
			case R.id.llSampleCollectedDate:
				onClickDateOfFollowUpSampleCollectionDate();
				break;
			case R.id.llSelectDiagnosedDisease:
				onClickDiseases();
				break;
			case R.id.llSelectVillage:
				bindVillage();
				break;
			}
		}
	};

	/**
	 * Database access for every query and write. It is created in initDatabaseHelper before
	 * getBasicDetails, which is the first method to run a query.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * Village lookups for bindVillage, built at field initialisation with this activity as its
	 * argument.
	 */
	private Populate populate = new Populate(this);
	/**
	 * dateOfFirstVisit and dateOfLastVisit come from fetchDetails, and the save and modify paths
	 * compare the follow-up and sample dates against dateOfLastVisit. ReportedDate and
	 * DateOfSampleCollection describe the visit being modified.
	 */
	private Calendar dateOfFirstVisit, dateOfLastVisit, ReportedDate,
			DateOfSampleCollection;
	/**
	 * While isSerchByTagNumber is false, fetchDetails looks up the tag from the case ID.
	 * isModifyDelete is set by FetchDetailsModify and is false when the visit's sample IDs are
	 * counted as used, which locks modify and delete.
	 */
	private boolean isSerchByTagNumber, isModifyDelete;
	private String personnelID;
	/**
	 * villageID is set when a village is picked and passed to the case query. tagID is set by
	 * search or fetchDetails and is the key for most later queries and messages.
	 */
	private String villageID = "", tagID = "";
	/**
	 * The two arrays returned by DeleteFollowup, which DeleteFollowup then passes on to the delete
	 * message.
	 */
	private String[][] deleteDeleteFollowupQuery;

	/**
	 * Callback of the tag-number search dialog opened by onClickSearch. It fills in the chosen tag
	 * and runs search directly.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search();

		}
	};

	/**
	 * Animal details filled by populateNEWAnimalDetails and handed to the details fragment. They
	 * start empty. The fields guarded by a blank check keep their earlier value when a later row
	 * has that column blank.
	 */
	private String sex = "";
	private String villageName = "";
	private String locationID = "";
	private String speciesCD = "";
	private String animalStatus = "";
	private String ownerName = "";
	private String speciesname = "";
	private String taluka = "";
	private String district = "";
	private String pregnancyStatus = "";
	private String milkingStatus = "";
	/**
	 * Symptom descriptions from the case history, one per row, shown one per line in
	 * edtPreviousSymptoms.
	 */
	private ArrayList<String> prevSymptoms = new ArrayList<String>();
	/**
	 * The case being worked on. It is set from the picked case string in onClickViewCaseDetails
	 * and overwritten by PopulateAnimalTreatmentDetails when a visit is loaded for modification.
	 * Every write uses it.
	 */
	private String CaseID = "";
	/**
	 * Visits of the loaded case, each keeping its visit date twice (shown and hidden), passed to
	 * the modify-visit fragment.
	 */
	private ArrayList<ModifyFollowup> dgModifyFollowup = new ArrayList<ModifyFollowup>();

	/**
	 * The add dialog most recently built. Pickers hide it while the side menu is open and show it
	 * again after a pick or an outside tap. Each add button replaces it with a new dialog.
	 */
	private Dialog dialogCommen = null;

	/**
	 * Symptoms added in the dialog or loaded from a visit being modified. The view dialog, the
	 * duplicate check and the save and modify writes all read it.
	 */
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	/**
	 * list_SuspectedDisease starts null and is filled by the disease pickers.
	 * list_SymptomClassName is refilled by the symptom pickers.
	 */
	private ArrayList<String> list_SuspectedDisease,
			list_SymptomClassName = new ArrayList<String>();
	/**
	 * Animal ID from column 0 of the animal cursor. It is used to read and update the animal's
	 * last transaction date after a save or modify.
	 */
	private String damID = "";
	/**
	 * Sample type names for the animal's status, refilled by populateAnimalSampleDetails.
	 */
	private ArrayList<String> sampleTypes = new ArrayList<String>();
	/**
	 * Diseases already recorded for the case; null until fetchDetails loads them. The save path
	 * skips any suspected disease that matches one of these, ignoring case.
	 */
	private ArrayList<String> prevDisease;
	/**
	 * Raw first and last visit date strings. They are formatted for display only when
	 * DateUtility.isDefaultDate reports a real date.
	 */
	private String dateOfLastVisitstr = "", dateOfFirstVisitstr = "";
	private int noofVisits = 0;
	private String caseStatus = "";
	/**
	 * Vital signs of the last visit, shown read-only in the case history fragment. A blank column
	 * leaves the previous value.
	 */
	private String PrevTemperature = "", PrevPulse = "", PrevRespiration = "",
			PrevMotility = "";

	/**
	 * Diseases, samples and medicines gathered for the visit. listSampleInsert is replaced by an
	 * empty list whenever the sample switch changes, so its contents depend on the switch.
	 */
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	private Switch swSampleCollected;
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	/**
	 * Medicine names for the name picker. BindMedicineName fills them on a background thread, and
	 * the list is null until that finishes.
	 */
	private ArrayList<String> listMedicine = null;

	/**
	 * Shared listener for the medicine dialog controls. MedicineDialogCommenClick attaches it each
	 * time the dialog is built.
	 */
	private View.OnClickListener dialogMedicineCommenClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
			switch (v.getId()) {
			case R.id.llRoute:
				// The route list depends on the form, so nothing opens until a form is chosen. The
				// form name is turned into its code first.
				if (!StringUtility.isNullString(tvFrom.getText().toString())) {
					onClickRoute(dbUtilObj.getFromCode(tvFrom.getText()
							.toString()));
				}
				break;
			case R.id.btnAdd:
				// onClickAddMedicine dismisses the dialog only when the entry is accepted.
				onClickAddMedicine();
				break;
			case R.id.btnCancel:
				CommonFunctions.hideKeyboard(
						FollowupAnimalTreatmentActivity.this, etDosage);
				dialogCommen.dismiss();
				break;
			case R.id.llMedicineName:
				onClickBindMedicineNameAdater();
				break;
			case R.id.llMedicineFromName:
				onClickFrom();
				break;
			}
		}
	};
	/**
	 * Picker lists. Disease classes and examination types are loaded once in bindDataBaseValue;
	 * the others are refetched on each picker tap.
	 */
	private ArrayList<String> list_DiseaseClassName;
	private ArrayList<String> list_TypeOfExamination;
	private ArrayList<String> list_ExamSubType;
	private ArrayList<String> list_MedicineRoute;
	/**
	 * Error text collector shared by search, loading, save and modify. Each entry point replaces
	 * it with a new builder before use.
	 */
	private StringBuilder refErrorMessage;
	/**
	 * Copies of the symptom and disease lists built just before a write. They carry the "Other"
	 * free text in their _Other field.
	 */
	private ArrayList<SymptomsDetailsVO> Other_Symptoms = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> Other_Disease = new ArrayList<DiseaseDetailsVO>();
	/**
	 * Write-ready medicine and sample rows, built from the insert lists on save or modify.
	 */
	private ArrayList<MedicineDeatils> ObjMedicineFollowUp = new ArrayList<MedicineDeatils>();
	private ArrayList<SampleDetailsVO> ObjSampleFollowUp = new ArrayList<SampleDetailsVO>();
	/**
	 * Values copied from the form just before a write, or loaded from a visit being modified.
	 * Several are overwritten only when their input is non-blank, so a blank input keeps the
	 * earlier value.
	 */
	private String ReceiptNo = "", Treatmentcharges = "", Temperature = "",
			Pulse = "", Respiration = "", Motility = "", Remark = "",
			DateOfSampleCollectionString = "", LabName = "", paymentID = "";
	/**
	 * totalAmount holds the sum from the total-charges button, and save or modify adds the
	 * treatment charge on top of it; Amount copies it. With a lab total of 150 and a charge of 50,
	 * a save leaves 200.
	 */
	private float totalAmount = 0, Amount = 0;
	private ProgressDialog mProgressDialog;
	/**
	 * Diagnosed diseases split from tvDiagnosedDisease on ";". Save and modify write one diagnosis
	 * row per entry.
	 */
	private ArrayList<String> PrevDiagDiseaseList = new ArrayList<String>();
	/**
	 * Employee code, read from its field at write time or loaded from a visit.
	 */
	private String EmpCode = "";
	/**
	 * Previous medicines and sample results from fetchDetails. The first feeds the previous
	 * treatment fragment, the second the diagnosis results fragment.
	 */
	private ArrayList<MedicineDetailsVO> objMedicine;
	private ArrayList<SampleTestResult> objSample;
	/**
	 * Medicine form names for the form picker, loaded once.
	 */
	private ArrayList<String> listMedicineFromName;
	/**
	 * One entry per distinct sample type with its ID. ComputeSampleID or ComputeSampleID_Modify
	 * rebuilds it, and each entry is written as one sample row.
	 */
	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();

	/**
	 * Visit date of the visit being modified. Together with CaseID it identifies the rows that
	 * DeleteFollowup removes.
	 */
	private String ReportedDateString = "";
	/**
	 * Payment rows of a loaded visit. The last row's ID is also kept in paymentID.
	 */
	private ArrayList<PaymentDetailsVO> listPaymentDetails;
	/**
	 * Login name from getBasicDetails, used by getRoleDesc.
	 */
	private String mUsername;
	/**
	 * Visit booking ID from the launching intent. When it is present together with a tag, setValue
	 * searches at once, and the booking status is updated after each write.
	 */
	private String VBookingid = "";
	private ArrayList<String> list_SampleType;
	/**
	 * Barcode scanner helper from the ZXing integration library, started by onClickBarcodeScanner.
	 */
	private IntentIntegrator qrScan;
	/**
	 * Checkbox of the disease dialog. It switches between class-filtered and all-disease lists and
	 * enables the free-text field.
	 */
	private CheckBox chkDiseaseAll;
	/**
	 * Dimmed area behind the side menu; tapping it closes the menu.
	 */
	private View outsideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs synchronously in init.
		init();
	}

	private void init() {
		// The order matters. The action bar is read before the layout is set, and the database
		// helper exists before getBasicDetails queries. Views are bound before listeners and lists
		// use them. setValue runs last because it may start a search that needs all of them.
		initActionbar();
		setContentView(R.layout.activity_health_follow_up_animal_treatment);
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
		bindDataBaseValue();
		registerForEditorAction();
		setValue();
	}

	private void initActionbar() {
		// Enables the up arrow. Its tap arrives in onOptionsItemSelected as android.R.id.home and
		// goes back.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		// Reads the user name and personnel ID from the user row: the saved current user when one
		// is stored, otherwise the row the no-argument query returns. The two queries spell the ID
		// column differently, so each branch reads its own name. personnelID is the key for nearly
		// every later query.
		Cursor cr = null;
		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(this, "currentUserName"))) {
			cr = dbUtilObj.getBasicDetails();
			mUsername = cr.getString(cr.getColumnIndex("UserName"));
			personnelID = cr.getString(cr.getColumnIndex("personnelID"));
		} else {
			cr = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					this, "currentUserName"));
			mUsername = cr.getString(cr.getColumnIndex("UserName"));
			personnelID = cr.getString(cr.getColumnIndex("PersonnelID"));
		}
		// The cursor is closed once both values are read; the fields keep plain strings.
		cr.close();
	}

	////////////////////////////// Control Declaration Ends //////////////////////
	
	private void bindView() {
		// Sets up the scanner helper and binds the activity-layout views. Listeners and picker
		// lists are attached only after the views exist, and the medicine name load starts last on
		// a background thread.
		qrScan = new IntentIntegrator(this);
		// Lets the scanner follow device rotation.
		qrScan.setOrientationLocked(false);
		
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		etTemperature = (EditText) findViewById(R.id.etTemperature);
		etPulseMin = (EditText) findViewById(R.id.etPulseMin);
		etRumenMotilityMin = (EditText) findViewById(R.id.etRumenMotilityMin);
		etRespirationMin = (EditText) findViewById(R.id.etRespirationMin);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		etTreatmentCharges = (EditText) findViewById(R.id.etTreatmentCharges);
		etReceiptNo = (EditText) findViewById(R.id.etReceiptNo);
		etTotalLabTestingCharges = (EditText) findViewById(R.id.etTotalLabTestingCharges);
		etEmployeeCode = (EditText) findViewById(R.id.etEmployeeCode);
		edtPreviousSymptoms = (EditText) findViewById(R.id.edtPreviousSymptoms);
		edtPreviousDisease = (EditText) findViewById(R.id.edtPreviousDisease);
		
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);
		
		llSelectVillage = (LinearLayout) findViewById(R.id.llSelectVillage);
		llOpenCaseID = (LinearLayout) findViewById(R.id.llOpenCaseID);
		llModifyVisitDtFrgment = (LinearLayout) findViewById(R.id.llModifyVisitDt);
		llFollowupAnimalTreatmentDetails = (LinearLayout) findViewById(R.id.llFollowupAnimalTreatmentDetails);
		llFollowupAnimalTreatmentCaseHisotyDetails = (LinearLayout) findViewById(R.id.llFollowupAnimalTreatmentCaseHisotyDetails);
		llFollowupDiagnosisResultsFragment = (LinearLayout) findViewById(R.id.llFollowupDiagnosisResultsFragment);
		llFollowupPreviousTreatementFragment = (LinearLayout) findViewById(R.id.llFollowupPreviousTreatementFragment);
		llCaseStatus = (LinearLayout) findViewById(R.id.llCaseStatus);
		llFollowupTreatmentDate = (LinearLayout) findViewById(R.id.llFollowupTreatmentDate);
		llSampleCollectedDate = (LinearLayout) findViewById(R.id.llSampleCollectedDate);
		llSelectDiagnosedDisease = (LinearLayout) findViewById(R.id.llSelectDiagnosedDisease);
		llLaboratoryName = (LinearLayout) findViewById(R.id.llLaboratoryName);
		scrollview = (ScrollView) findViewById(R.id.ScroolView);
		
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvOpenCaseID = (TextView) findViewById(R.id.tvOpenCaseID);
		tvCaseStatus = (TextView) findViewById(R.id.tvCaseStatus);
		tvFollowupTreatmentDate = (TextView) findViewById(R.id.tvFollowupTreatmentDate);
		tvSampleCollectionDate = (TextView) findViewById(R.id.tvSampleCollectionDate);
		tvDiagnosedDisease = (TextView) findViewById(R.id.tvDiagnosedDisease);
		tvLaboratoryName = (TextView) findViewById(R.id.tvLaboratoryName);
		
		btnViewCaseDetails = (Button) findViewById(R.id.btnViewCaseDetails);
		btnAddSymptoms = (Button) findViewById(R.id.btnAddSymptoms);
		btnViewSymptoms = (Button) findViewById(R.id.btnViewSymptoms);
		btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
		btnViewDisease = (Button) findViewById(R.id.btnViewDisease);
		btnAddSample = (Button) findViewById(R.id.btnAddSample);
		btnViewSample = (Button) findViewById(R.id.btnViewSample);
		btnAddMedicine = (Button) findViewById(R.id.btnAddMedicine);
		btnViewMedicine = (Button) findViewById(R.id.btnViewMedicine);
		
		swSampleCollected = (Switch) findViewById(R.id.sw_SampleCollected);
		
		llNoOfVisit = (LinearLayout) findViewById(R.id.llNoOfVisit);
		llFirstVisitDate = (LinearLayout) findViewById(R.id.llFirstVisitDate);
		llLastVisitDate = (LinearLayout) findViewById(R.id.llLastVisitDate);
		llModifyVisitDt = (LinearLayout) findViewById(R.id.llModifyVisitDt);
		llLastVisitDetails = (LinearLayout) findViewById(R.id.llLastVisitDetails);
		llCaseDetails = (LinearLayout) findViewById(R.id.llCaseDetails);
		llTemperature = (LinearLayout) findViewById(R.id.llTemperature);
		llPulseMin = (LinearLayout) findViewById(R.id.llPulseMin);
		llRumenMotilityMin = (LinearLayout) findViewById(R.id.llRumenMotilityMin);
		llRespirationMin = (LinearLayout) findViewById(R.id.llRespirationMin);
		llRemarks = (LinearLayout) findViewById(R.id.llRemarks);
		llSymptoms = (LinearLayout) findViewById(R.id.llSymptoms);
		llDisease = (LinearLayout) findViewById(R.id.llDisease);
		llSampleDetails = (LinearLayout) findViewById(R.id.llSampleDetails);
		llMedicine = (LinearLayout) findViewById(R.id.llMedicine);
		llReceiptNo = (LinearLayout) findViewById(R.id.llReceiptNo);
		llTreatmentCharges = (LinearLayout) findViewById(R.id.llTreatmentCharges);
		llTotalLabTestingCharges = (LinearLayout) findViewById(R.id.llTotalLabTestingCharges);
		llSampleDetailsEnable = (LinearLayout) findViewById(R.id.llSampleDetailsEnable);
		llEmpCode = (LinearLayout) findViewById(R.id.llEmpCode);
		
		lbl_SymptomsDetails = (TextView) findViewById(R.id.lbl_SymptomsDetails);
		lbl_DiseaseDetails = (TextView) findViewById(R.id.lbl_DiseaseDetails);
		lbl_Medicine = (TextView) findViewById(R.id.lbl_Medicine);
		lblPaymentDetails = (TextView) findViewById(R.id.lblPaymentDetails);
		
		tvNoOfVisits = (TextView) findViewById(R.id.tvNoOfVisits);
		tvFirstVisitDate = (TextView) findViewById(R.id.tvFirstVisitDate);
		tvLastVisitDate = (TextView) findViewById(R.id.tvLastVisitDate);

		btnTotalAmount = (Button) findViewById(R.id.btnTotalAmount);
		
		vwLabName = findViewById(R.id.vwLabName);
		vwReceiptNo = findViewById(R.id.vwReceiptNo);
		vwLine = findViewById(R.id.vwLine);
		vwTotalAmount = findViewById(R.id.vwTotalAmount);
		
		// These need the views above to be bound already.
		onClickListner();
		onnFocusChangeListener();
		fillCombValue();
		
		// Medicine names load off the main thread. A non-cancelable progress dialog stays up until
		// they arrive.
		BindMedicineName medicineTask = new BindMedicineName();
		medicineTask.execute();
		
	}

	/**
	 * Reveals every case section, label and divider. onClickViewCaseDetails calls it only after
	 * fetchDetails succeeds.
	 */
	private void setVisibleDetails() {
		
		llNoOfVisit.setVisibility(View.VISIBLE);
		llFirstVisitDate.setVisibility(View.VISIBLE);
		llLastVisitDate.setVisibility(View.VISIBLE);
		llLastVisitDetails.setVisibility(View.VISIBLE);
		llCaseDetails.setVisibility(View.VISIBLE);
		llTemperature.setVisibility(View.VISIBLE);
		llPulseMin.setVisibility(View.VISIBLE);
		llRumenMotilityMin.setVisibility(View.VISIBLE);
		llRespirationMin.setVisibility(View.VISIBLE);
		llRemarks.setVisibility(View.VISIBLE);
		llSymptoms.setVisibility(View.VISIBLE);
		llDisease.setVisibility(View.VISIBLE);
		llSampleDetails.setVisibility(View.VISIBLE);
		llMedicine.setVisibility(View.VISIBLE);
		llReceiptNo.setVisibility(View.VISIBLE);
		llTreatmentCharges.setVisibility(View.VISIBLE);
		llTotalLabTestingCharges.setVisibility(View.VISIBLE);
		llSelectDiagnosedDisease.setVisibility(View.VISIBLE);
		llLaboratoryName.setVisibility(View.VISIBLE);
		llFollowupTreatmentDate.setVisibility(View.VISIBLE);
		
		lbl_SymptomsDetails.setVisibility(View.VISIBLE);
		lbl_DiseaseDetails.setVisibility(View.VISIBLE);
		lbl_Medicine.setVisibility(View.VISIBLE);
		lblPaymentDetails.setVisibility(View.VISIBLE);
		lbl_SymptomsDetails.setVisibility(View.VISIBLE);
		lbl_DiseaseDetails.setVisibility(View.VISIBLE);
		lbl_Medicine.setVisibility(View.VISIBLE);
		lblPaymentDetails.setVisibility(View.VISIBLE);
		
		btnTotalAmount.setVisibility(View.VISIBLE);
		vwLabName.setVisibility(View.VISIBLE);
		vwReceiptNo.setVisibility(View.VISIBLE);
		vwLine.setVisibility(View.VISIBLE);
		vwTotalAmount.setVisibility(View.VISIBLE);
	}
	
	private void fillCombValue() {
		// Loads the lists for the case status, laboratory and examination pickers once per screen.
		// The "DT" argument selects the laboratory set and is passed as is.
		arryCaseStatus = new ArrayList<String>();
		arryCaseStatus = dbUtilObj.getFCCaseResult();
		
		arryLabName = new ArrayList<String>();
		arryLabName = dbUtilObj.getMRLabInfo("DT");
		
		arryTypeOfExam = new ArrayList<String>();
		arryTypeOfExam = dbUtilObj.getSampleTestTypeDetails();
	}

	private void fillCaseIDByVillage(String personnelID, String villageID) {

		// Appends one "caseID - date - village" string per open case to arrycaseIDs, from the
		// first cursor the query returns. Column 0 is the case ID, 1 the village and 2 the date. A
		// blank date leaves the middle part empty. arrycaseIDs must already exist, which search
		// ensures.
		Cursor cursor = dbUtilObj.getFollowupCaseForLocation(personnelID,
				villageID)[0];

		// When the cursor check fails nothing is added, so the case picker shows an empty list.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				String caseID = cursor.getString(0);
				String caseNumber = "";
				if (!StringUtility.isNullString(cursor.getString(2)))
					caseNumber = DateUtility.getFormatedDate(
							cursor.getString(2), "dd-MM-yyyy");
				String villageName = cursor.getString(1);

				arrycaseIDs.add(caseID + " - " + caseNumber + " - "
						+ villageName);
				cursor.moveToNext();
			}
		}
	}

	/**
	 * 
	 * Class to Bind Medicine Name in an asynchronous task
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		/**
		 * Loads medicine names for the current user. The progress dialog is shown on the UI thread
		 * before the query, the query runs in doInBackground, and the dialog is dismissed on the
		 * UI thread afterwards.
		 */
		@Override
		protected void onPreExecute() {
			  super.onPreExecute();
			  showProgressDialog();
		 }

		@Override
		protected Void doInBackground(Void... params) {
			// Writes the shared field from the background thread; readers use it later on the UI
			// thread. personnelID is already set because getBasicDetails runs before bindView.
			listMedicine = getMedicineNames(personnelID);
			  return null;
		 }
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgressDialog();
		 }
	}
	
	private void getCaseStatus() {
		// Rebinds the shared side-menu list to the case statuses. Choosing "Died" only shows a
		// caution; the status is still set.
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arryCaseStatus);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				String caseStatus = arryCaseStatus.get(positin);
				if (!StringUtility.isNullString(caseStatus) && caseStatus.equalsIgnoreCase("Died"))
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"CAUTION !! Transaction details of this animal will be removed from the 'Main App'");
				
				tvCaseStatus.setText(caseStatus);
				toggleMenu();
			}
		});
		showMenu();
	}
	
	private void onClickDiseases() {
		ArrayList<Integer> selectedDiseases = new ArrayList<Integer>();
		// Opens a multi-select disease list. The adapter's own row clicks toggle selections and
		// write them, joined by ";", into tvDiagnosedDisease. Earlier picks are read back from
		// that text so they show highlighted.
		PrevDiseasesAdapter diseaseCategoryAdapter = new PrevDiseasesAdapter(this, R.layout.component_side_view, dbUtilObj.getCNCDiseaseList(), selectedDiseases, tvDiagnosedDisease);
		lvSlideMenuList.setAdapter(diseaseCategoryAdapter);
		toggleMenu();
	}

	private void getLabNames() {
		
		// Rebinds the side menu to the laboratory names. The choice fills tvLaboratoryName, which
		// the sample checks require when samples were collected.
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arryLabName);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				tvLaboratoryName.setText(arryLabName.get(positin));
				toggleMenu();
			}
		});
		showMenu();
	}
	
	private void getCaseIDsByVillage() {
		// Shows the open cases found by search. The pick fills tvOpenCaseID, which
		// onClickViewCaseDetails parses. Before any search arrycaseIDs is null.
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, arrycaseIDs);
		lvSlideMenuList.setAdapter(categoryAdapter);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positin, long arg3) {
				tvOpenCaseID.setText(arrycaseIDs.get(positin));
				toggleMenu();
			}
		});
		showMenu();
	}
	
	/** Bind slide menu control. */
	private void bindSlideMenu() {
		// Finds the side menu views once. Its search box and divider are hidden for every picker
		// on this screen.
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/** Method will be used to hide slide menu. */
	public void hideMenu() {
		// Hides the dimmed area and the menu with fade and slide animations.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/** Method will be used to show slide menu. */
	public void showMenu() {
		// Shows the menu and makes an outside tap close it. When an add dialog was hidden for a
		// picker, the same tap shows it again, so the dialog is not lost.
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
				// The dialog is shown again only if it exists, is hidden and its window is still
				// attached; a dismissed dialog is left alone.
				if (dialogCommen != null && !dialogCommen.isShowing() && dialogCommen.getWindow().getDecorView().isAttachedToWindow()) {
					dialogCommen.show();
				}
			}
		});
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	/** Method will be used to check side menu is showing or not. */
	public boolean isShown() {
		// Tells toggleMenu whether the menu panel is on screen.
		return sideNavigationMenu.isShown();
	}

	/** Method will be used to toggle slide menu. */
	public void toggleMenu() {
		// Pickers call this right after hiding their dialog to open the menu, and their item
		// clicks call it again to close it.
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}
	
	private void initValues() {
		// Defaults both dates to today. The tag holds the Calendar used by every date check and
		// database write; the text only shows it as dd-MM-yyyy. Both views get the same Calendar
		// object.
		Calendar calendar = Calendar.getInstance();
		tvFollowupTreatmentDate.setTag(calendar);
		tvFollowupTreatmentDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvSampleCollectionDate.setTag(calendar);
		tvSampleCollectionDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Routes menu actions. The keyboard is hidden first so the dialogs that follow are not
		// covered.
		int id = item.getItemId();
		CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
		switch (id) {
		case R.id.action_save:
			onClickSaveButton();
			return true;

		case R.id.action_reset:
			onClickResetButton();
			return true;

		case R.id.action_edit:
			onClickModifyButton();
			return true;

		case R.id.action_delete:
			onClickDeleteButton();
			return true;

		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			break;
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always inflates all four actions; onPrepareOptionsMenu then decides what shows and what
		// is enabled.
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Visibility follows the user's module privileges for this screen, while enabling follows
		// the flags set as the workflow advances, so an allowed action can still be greyed out.
		menu.findItem(R.id.action_save).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isAdd());
		menu.findItem(R.id.action_edit).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isModify());
		menu.findItem(R.id.action_delete).setVisible(
				CommonUIUtility.ModulePrevileges.getFollowUpAnimalTreatment()
						.isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

    private void onClickListner() {
        // Attaches the shared click listener to every main-layout control it handles. The barcode
        // icon is not in this list.
        ivSeachTagNumber.setOnClickListener(click);
        llSelectVillage.setOnClickListener(click);
        llOpenCaseID.setOnClickListener(click);
        btnViewCaseDetails.setOnClickListener(click);
        llCaseStatus.setOnClickListener(click);
        llFollowupTreatmentDate.setOnClickListener(click);
        btnAddSymptoms.setOnClickListener(click);
        btnViewSymptoms.setOnClickListener(click);
        llSampleCollectedDate.setOnClickListener(click);
        btnAddDisease.setOnClickListener(click);
        btnViewDisease.setOnClickListener(click);
        btnAddSample.setOnClickListener(click);
        btnViewSample.setOnClickListener(click);
        btnAddMedicine.setOnClickListener(click);
        btnViewMedicine.setOnClickListener(click);
        llSelectDiagnosedDisease.setOnClickListener(click);
        llLaboratoryName.setOnClickListener(click);
        btnTotalAmount.setOnClickListener(click);
    }

    private void registerForEditorAction() {
        // The keyboard's search action runs the same search as the search icon and consumes the
        // event; other actions fall through.
        etTagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            CommonFunctions
                                    .hideKeyboard(FollowupAnimalTreatmentActivity.this);
                            onClickSearch();
                            return true;
                        }
                        return false;
                    }
                });
    }

    private void onnFocusChangeListener() {
        // Each vital sign is checked when its field loses focus, and blank input is skipped. Input
        // is parsed as a whole number, so "101.5" throws and is cleared with the "valid value"
        // message. An out-of-range number such as 94 shows the range alert and is cleared.
        etTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etTemperature.getText()
                            .toString().trim())) {
                        try {
                            float temperatureValue = Integer
                                    .parseInt(etTemperature.getText()
                                            .toString().trim());
                            // The range is inclusive, so 95 and 108 both pass.
                            if (!(temperatureValue >= 95 && temperatureValue <= 108)) {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Temperature range should be between 95 to 108.",
                                                FollowupAnimalTreatmentActivity.this);
                                etTemperature.setText("");
                                etTemperature.setFocusable(true);
                                etTemperature.setFocusableInTouchMode(true);
                            }
                        } catch (NumberFormatException nfe) {
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Please enter Valid value.Temperature range should be between 95 to 108.",
                                            FollowupAnimalTreatmentActivity.this);
                            etTemperature.setText("");
                            etTemperature.setFocusable(true);
                            etTemperature.setFocusableInTouchMode(true);
                        }
                    }
                }
            }
        });

        etPulseMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etPulseMin.getText()
                            .toString().trim())) {
                        try {
                            float pulseValue = Integer.parseInt(etPulseMin
                                    .getText().toString().trim());
                            // Inclusive pulse range 10 to 150; 151 is cleared.
                            if (!(pulseValue >= 10 && pulseValue <= 150)) {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Pulse range should be between 10 to 150.",
                                                FollowupAnimalTreatmentActivity.this);
                                etPulseMin.setText("");
                                etPulseMin.setFocusable(true);
                                etPulseMin.setFocusableInTouchMode(true);
                            }
                        } catch (NumberFormatException nfe) {
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Please enter Valid value.Pulse range should be between 10 to 150.",
                                            FollowupAnimalTreatmentActivity.this);
                            etPulseMin.setText("");
                            etPulseMin.setFocusable(true);
                            etPulseMin.setFocusableInTouchMode(true);
                        }
                    }
                }
            }
        });

        etRumenMotilityMin
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!StringUtility
                                    .isNullString(etRumenMotilityMin.getText()
                                            .toString().trim())) {
                                try {
                                    float rumenMotilityValue = Integer
                                            .parseInt(etRumenMotilityMin
                                                    .getText().toString()
                                                    .trim());
                                    // Inclusive motility range 0 to 10. Negative numbers parse and
                                    // are then rejected here.
                                    if (!(rumenMotilityValue >= 0 && rumenMotilityValue <= 10)) {
                                        CommonUIUtility
                                                .showAlertWithOkButtonStatic(
                                                        "Motility range should be between 0 to 10.",
                                                        FollowupAnimalTreatmentActivity.this);
                                        etRumenMotilityMin.setText("");
                                        etRumenMotilityMin.setFocusable(true);
                                        etRumenMotilityMin
                                                .setFocusableInTouchMode(true);
                                    }
                                } catch (NumberFormatException nfe) {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Please enter Valid value.Motility range should be between 0 to 10.",
                                                    FollowupAnimalTreatmentActivity.this);
                                    etRumenMotilityMin.setText("");
                                    etRumenMotilityMin.setFocusable(true);
                                    etRumenMotilityMin
                                            .setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                });

        etRespirationMin
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!StringUtility
                                    .isNullString(etRespirationMin.getText()
                                            .toString().trim())) {
                                try {
                                    float respirationValue = Integer
                                            .parseInt(etRespirationMin
                                                    .getText().toString()
                                                    .trim());
                                    // Inclusive respiration range 10 to 100.
                                    if (!(respirationValue >= 10 && respirationValue <= 100)) {
                                        CommonUIUtility
                                                .showAlertWithOkButtonStatic(
                                                        "Respiration range should be between 10 to 100.",
                                                        FollowupAnimalTreatmentActivity.this);
                                        etRespirationMin.setText("");
                                        etRespirationMin.setFocusable(true);
                                        etRespirationMin
                                                .setFocusableInTouchMode(true);
                                    }
                                } catch (NumberFormatException nfe) {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Please enter Valid value.Respiration range should be between 10 to 100.",
                                                    FollowupAnimalTreatmentActivity.this);
                                    etRespirationMin.setText("");
                                    etRespirationMin.setFocusable(true);
                                    etRespirationMin
                                            .setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                });

        swSampleCollected
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // Every toggle, on or off, discards the samples added so far.
                        // modifyDetailsFragment restores its list right after turning the switch
                        // on for this reason.
                        listSampleInsert = new ArrayList<>();
                        // The sample section appears only while the switch is on, matching the
                        // sample checks, which also run only then.
                        if (isChecked) {
                            llSampleDetailsEnable.setVisibility(View.VISIBLE);
                        } else {
                            llSampleDetailsEnable.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void bindVillage() {
        // Veterinarians get their own village list; other roles get the villages for the personnel
        // ID.
        listVillage = new ArrayList<>();
        if (getRoleDesc().equalsIgnoreCase("Veterinarian")) {
            listVillage = populate.getVillageNamesForVet(personnelID);
        } else {
            listVillage = populate.getVillageNames(personnelID);
        }
        // Display names are built from the same list the click handler indexes, so positions line
        // up.
        ArrayList<String> list = Populate
                .getAllLocationNames(listVillage);
        adapterVillage = new ArrayAdapter<String>(
                FollowupAnimalTreatmentActivity.this,
                R.layout.component_sidemenu, list);

        lvSlideMenuList.setAdapter(adapterVillage);

        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        tvVillage
                                .setText(listVillage.get(position)
                                        .getLocationName());
                        // The picked village's ID is what fillCaseIDByVillage queries. The tag
                        // field is cleared so that onClickSearch takes the village path.
                        villageID = listVillage.get(position).getLocationID();
                        if (!StringUtility.isNullString(etTagNumber.getText()
                                .toString().trim())) {
                            etTagNumber.setText("");
                        }
                        // Searching at once fills the case list for the village before the menu
                        // closes.
                        onClickSearch();
                        toggleMenu();
                    }
                });

        showMenu();
    }

    private String getRoleDesc() {
        // Returns column 1 of the login module row for the user, which bindVillage compares to
        // "Veterinarian". Returns an empty string when no row comes back.
        String userName = "";
        Cursor cursor = dbUtilObj.getLoginModuleName(mUsername);
        if (DatabaseHelper.checkCursor(cursor)) {
            userName = cursor.getString(1);
        }
        return userName;

    }

    private void displayLastModifyVisitDt(ArrayList<ModifyFollowup> refCase) {

        // The visit list section is revealed only when there are visits, but the fragment is
        // replaced with the list either way.
        if (refCase != null && refCase.size() > 0) {
            llModifyVisitDt.setVisibility(View.VISIBLE);
        }
        // The list travels serialized in the arguments bundle, under the key the fragment reads.
        Bundle args = new Bundle();
        args.putSerializable("FollowUpTreatementFragment", refCase);
        Fragment fragment = new FollowUP_Treatment_Modify_VisitDt_Fragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameModifyVisitDt,
                fragment);
        fragmentTransaction.commit();
    }

    private void fillFollowUpAnimalTreatmentDetails(String species,
            String owner, String village, String taluka, String district,
            String mSex, String pregnancyStatus, String milkingStatus) {
        // Replaces the animal details panel with a new fragment holding species, owner, place,
        // sex, pregnancy and milking status as bundle strings.
        Fragment fragment = new Followup_Animal_Treatment_Details_Fragment();
        Bundle args = new Bundle();
        args.putString("Species", species);
        args.putString("Owner", owner);
        args.putString("Village", village);
        args.putString("Taluka", taluka);
        args.putString("District", district);
        args.putString("Sex", mSex);
        args.putString("PregnancyStatus", pregnancyStatus);
        args.putString("MilkingStatus", milkingStatus);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFrameFollowupAnimalTreatmentDetails, fragment,
                "fragmentFollowupAnimalTreatmentDetails");
        fragmentTransaction.commit();
    }

    private void fillFollowUpAnimalTreatmentCaseHistory(boolean isEditable,
            String temperature, String pulse, String respiration,
            String rumenMotility) {
        // Replaces the case history panel. With isEditable false it shows the previous vitals for
        // reading only.
        Fragment fragment = new Followup_Animal_Treatment_Case_Hisoty_Details_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("Temperature", temperature);
        args.putString("Pulse", pulse);
        args.putString("Respiration", respiration);
        args.putString("RumenMotility", rumenMotility);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFrameFollowupAnimalTreatmentCaseHisoty, fragment,
                "fragmentFollowupAnimalTreatmentCaseHistory");
        fragmentTransaction.commit();
    }

    private void fillFollowUpAnimalTreatmentDiagnosisResults(
            boolean isEditable, String collectionDate, String sampleID,
            String sampleType, String typeOfExam, String subType,
            String measurementUnit, String minRang, String maxRange,
            String TestingCharges, String resultOfExamination) {
        // Replaces the diagnosis results panel with one sample's details and result, passed as
        // bundle strings.
        Fragment fragment = new Followup_Animal_Treatment_Diagnosis_Results_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("SampleCollectionDate", collectionDate);
        args.putString("SampleId", sampleID);
        args.putString("SampleType", sampleType);
        args.putString("TypeOfExamination", typeOfExam);
        args.putString("ExamSubType", subType);
        args.putString("MeasurementUnit", measurementUnit);
        args.putString("MinRange", minRang);
        args.putString("MaxRange", maxRange);
        args.putString("Result", resultOfExamination);
        args.putString("TestingCharges", TestingCharges);

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFrameDiagnosisResultsFragment, fragment,
                "fragmentFollowupAnimalTreatmentDiagnosisResults");
        fragmentTransaction.commit();
    }

    private void displayPreviuosFollowUpAnimalTreatment(
            ArrayList<MedicineDetailsVO> refCase) {

        // Replaces the previous treatment panel with the medicine list, serialized into the
        // bundle.
        Bundle args = new Bundle();
        args.putSerializable("PreviousAnimalTreatmentFragment", refCase);
        Fragment fragment = new Followup_Animal_Treatment_Previuos_Treatment_Fragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFramePreviousTreatementFragment,
                fragment);
        fragmentTransaction.commit();
    }

    private void onClickDateOfFollowUpAnimalTreatmentDate() {
        // Opens a date picker bound to the follow-up date view; the validations read that view's
        // Calendar tag.
        DateUtility.showDatePickerDialog(FollowupAnimalTreatmentActivity.this,
                tvFollowupTreatmentDate);
    }

    private void onClickDateOfFollowUpSampleCollectionDate() {
        // Opens a date picker bound to the sample collection date view.
        DateUtility.showDatePickerDialog(FollowupAnimalTreatmentActivity.this,
                tvSampleCollectionDate);
    }

    private void onClickSearch() {
        // With neither a village nor a tag, the user is told to enter one. A village runs search
        // directly. A tag alone opens the tag search dialog, whose selection comes back through
        // onSelect and then runs search.
        if (StringUtility.isNullString(tvVillage.getText().toString())
                & StringUtility
                        .isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter tag number or Select Village");
        } else {
            if (!StringUtility.isNullString(tvVillage.getText().toString()
                    .trim())) {
                search();
            } else {
                CommonUIUtility.searchTagNumber(etTagNumber,
                        FollowupAnimalTreatmentActivity.this,
                        Query.AnimalType.All, onSelect);
            }
        }
    }

    private void search() {
        // A new list and error builder per search, so results from an earlier search do not carry
        // into this one.
        arrycaseIDs = new ArrayList<>();
        refErrorMessage = new StringBuilder();

        if (StringUtility.isNullString(tvVillage.getText().toString()) & StringUtility
                .isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter tag number or Select Village");
        } else {
            if (!StringUtility.isNullString(tvVillage.getText().toString()
                    .trim())) {
                // Village path: the case picker is filled from the village's open cases without
                // checking any animal.
                scrollview.setVisibility(View.VISIBLE);
                villageName = tvVillage.getText().toString();
                fillCaseIDByVillage(personnelID, villageID);
            } else if (!StringUtility.isNullString(etTagNumber.getText()
                    .toString().trim())) {
                // Tag path: the tag must be well formed, inside the user's area, with a usable
                // status, and must have open cases. Each failure shows its message and returns,
                // leaving the search controls enabled.
                if (CommonFunctions.validateTagNumber(etTagNumber.getText()
                        .toString().trim(), refErrorMessage)) {
                    tagID = etTagNumber.getText().toString().trim();
                    String checkAvailibilty = dbUtilObj
                            .checkAnimalLocation(etTagNumber.getText()
                                    .toString().trim(), personnelID);
                    // The area check returns text. "0" or "false" means outside the user's area;
                    // any other value continues.
                    if (!(checkAvailibilty.equalsIgnoreCase("0") || checkAvailibilty
                            .equalsIgnoreCase("false"))) {
                        if (fetchDetailsCheckTagStatus(refErrorMessage)) {
                            arrycaseIDs = getCaseIDsByTagID(refErrorMessage);
                            if (!(arrycaseIDs == null || arrycaseIDs.size() < 0)) {
                                scrollview.setVisibility(View.VISIBLE);
                                // The details panel shows the animal fields that getCaseIDsByTagID
                                // filled just before.
                                fillFollowUpAnimalTreatmentDetails(speciesname,
                                        ownerName, villageName, taluka,
                                        district, sex, pregnancyStatus,
                                        milkingStatus);
                            } else {
                                // no open case: the case picker shows an empty list
                                arrycaseIDs = new ArrayList<>();
                                ErrorHandler.showErrorDialog(this,
                                        refErrorMessage.toString());
                                return;
                            }
                        } else {
                            ErrorHandler.showErrorDialog(this,
                                    refErrorMessage.toString());
                            return;
                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "1708:Searched animal is not available in your area of operation.");
                        return;
                    }
                } else {
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString());
                    return;
                }
            }
            // After a successful search the animal can no longer be changed: the search controls
            // are disabled, and the case picker and view button are enabled. Only a reset brings
            // the search controls back.
            btnViewCaseDetails.setEnabled(true);
            etTagNumber.setEnabled(false);
            ivSeachTagNumber.setEnabled(false);
            ivBarcodeScanner.setEnabled(false);
            llSelectVillage.setEnabled(false);
            tvVillage.setEnabled(false);
            llOpenCaseID.setEnabled(true);
            invalidateOptionsMenu();
        }
    }

    private boolean fetchDetailsCheckTagStatus(StringBuilder refErrorMessage) {
        // True when the tag exists and its status allows a follow-up. A missing tag adds message
        // 1043.
        boolean res = false;
        Cursor cur = dbUtilObj.checkForTagNumberStatusTagID(tagID);
        if (!DatabaseHelper.checkCursor(cur)) {
            refErrorMessage.append(ErrorHandler.getErrorMessage(1043));
            return res;
        } else {
            // checkTagStatus returns true when the tag status is not usable
            res = !Validations.checkTagStatus(cur, refErrorMessage);
        }
        return res;
    }
	
	

	/*
	 * Returns the open follow-up cases of the animal with the current tag ID,
	 * each as "caseID - visit date - remarks", or null with an error message.
	 */

	private ArrayList<String>  getCaseIDsByTagID(StringBuilder errorMessage)
	{
		// Validates the tag and reads the animal row. For an animal that is not culled, it fills
		// the animal detail fields and builds the case strings. Case IDs and remarks come from the
		// first cursor and visit dates from the second, paired by position. A thrown exception
		// adds its message and returns null.
		try 
		{
			if(!CommonFunctions.validateTagNumber(tagID,errorMessage))
			{
				ErrorHandler.showErrorDialog(this,errorMessage.toString());
				return null;
			}

			// No animal row for this user: the tag's status decides which message is added, but
			// null is returned either way.
			Cursor cur = dbUtilObj.getCNCDamOrSireInfo(tagID, personnelID);
			if (!DatabaseHelper.checkCursor(cur)) 			
			{
				// tag number with "3" appended is checked for its status
				Cursor TagStatusCursor = dbUtilObj.checkForTagNumberStatus(tagID
						+ "3");
				if (!DatabaseHelper.checkCursor(TagStatusCursor)) 
				{
					errorMessage.append(ErrorHandler.getErrorMessage(1043));
					return null;
				} 
				else 
				{
					// checkTagStatus writes its own messages; 1043 is added only when it returns
					// false.
					if (!Validations.checkTagStatus(TagStatusCursor, errorMessage)) 
					{
						errorMessage.append(ErrorHandler
								.getErrorMessage(1043));

					}

					return null;
				}
			}
			else
			{

				boolean isAnimalStatusCull = validateStatus(cur);
				if (isAnimalStatusCull) 
				{
					errorMessage.append(ErrorHandler.getErrorMessage(1190));
					return null;
				}
				else 
				{
					// Fills sex, village, owner, species, taluka, district and the pregnancy and
					// milking status that the details fragment shows.
					populateNEWAnimalDetails(cur, errorMessage);
					//---------get All case ids , date And Remarks in array-------
					ArrayList<String> openCaseIDs = new ArrayList<String>();
					ArrayList<String> ListCaseID = new ArrayList();
					ArrayList<String> ListRemarks = new ArrayList();
					ArrayList<String> ListVisitsDate = new ArrayList();
					Cursor curCases[] = dbUtilObj
							.getFollowupCaseForAnimalTagID(tagID);

					Cursor casesCursor = curCases[0];
					Cursor visitsDatesCursor = curCases[1];

					if (DatabaseHelper.checkCursor(casesCursor)) {

						casesCursor.moveToFirst();
						for (int i = 0; i < casesCursor.getCount(); i++) {
							ListCaseID.add(casesCursor.getString(0));
							String strRemarks = casesCursor.getString(1);

							// The last character of each remark is dropped, so "sore leg;" becomes
							// "sore leg". An empty remark makes substring throw, and the outer
							// catch turns that into a null result.
							ListRemarks.add(strRemarks.substring(0,
									strRemarks.length() - 1));
							casesCursor.moveToNext();
						}

						visitsDatesCursor.moveToFirst();
						for (int i = 0; i < visitsDatesCursor.getCount(); i++) {
							String insdate = visitsDatesCursor.getString(0);
							ListVisitsDate.add(DateUtility
									.getFormatedDate(insdate, "dd-MM-yyyy"));
							visitsDatesCursor.moveToNext();
						}
						try {
							// If there are fewer visit dates than cases, get throws and null is
							// returned, so no cases are listed.
							for (int i = 0; i < ListCaseID.size(); i++) {
								openCaseIDs
										.add((ListCaseID
												.get(i)).toString() + " - "
												+ (ListVisitsDate
														.get(i)).toString()
														+ " - "
														+ (ListRemarks
																.get(i)).toString());
							}

						} catch (IndexOutOfBoundsException exception) {
							return null;
						}

						return openCaseIDs;
					} else {
						// No open case for the animal gives message 2019.
						errorMessage.append(ErrorHandler.getErrorMessage(2019));
						return null;
					}


				}
			} 

		} catch (Exception e) 
		{
			errorMessage.append(e.getMessage());
			return null;

		}
	}
	/*
	 * Returns true when the status in the first column is "Cull".
	 */

	private boolean validateStatus(Cursor cur) {
		boolean isAnimalCull = false;
		// A null status throws here, and the caller's catch reports it.
		String animalStatus = cur.getString(0);

		if (animalStatus.equalsIgnoreCase("Cull")) 
		{
			isAnimalCull = true;
			return isAnimalCull;
		}
		return isAnimalCull;
	}

	private boolean populateNEWAnimalDetails(Cursor cur,StringBuilder errorMessage) {

		// Columns are read by position (1, 4 to 8 and 14) and by name for tehsil, district and the
		// two flags, so the query's column order has to stay as it is. Sex is "Female" for "F" and
		// "Male" for anything else.
		if (cur.getString(1).equalsIgnoreCase("F")) 
		{
			this.sex = "Female";
		}

		else 
		{
			this.sex = "Male";
		}

		this.villageName = cur.getString(4);
		if (!StringUtility.isNullString(cur.getString(5))) 
		{
			this.locationID = cur.getString(5);
		}

		if (!StringUtility.isNullString(cur.getString(6))) 
		{
			this.speciesCD = cur.getString(6);
		}

		this.animalStatus = cur.getString(7);
		
		this.ownerName = cur.getString(8);
		
		this.speciesname = cur.getString(14);
		
		// A blank named column keeps the previous value, which is empty on a first load.
		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("TehsilName")))) 
		{
			this.taluka = cur.getString(cur.getColumnIndex("TehsilName"));
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("DistrictName")))) 
		{
			this.district = cur.getString(cur.getColumnIndex("DistrictName"));
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("PregnantFlag")))) 
		{
			// A "Y" flag gives "Pregnant" and any other non-blank value "Non Pregnant"; a blank
			// flag leaves the field as it was.
			if (cur.getString(cur.getColumnIndex("PregnantFlag")).equalsIgnoreCase("Y")) 
			{
				this.pregnancyStatus = "Pregnant";
			} 
			else 
			{
				this.pregnancyStatus = "Non Pregnant";
			}
		}

		if (!StringUtility.isNullString(cur.getString(cur.getColumnIndex("InMilkFlag")))) 
		{
			// Likewise "Y" gives "inMilk" and other non-blank values "Dry".
			if (cur.getString(cur.getColumnIndex("InMilkFlag")).equalsIgnoreCase(
					"Y")) 
			{
				this.milkingStatus = "inMilk";
			} 
			else 
			{
				this.milkingStatus = "Dry";
			}
		}

		// The fields above are filled even when the status stops the follow-up; only the return
		// value and message 1013 report that.
		if (animalStatus.equalsIgnoreCase("Died")
				|| animalStatus.equalsIgnoreCase("Cull")
				|| animalStatus.equalsIgnoreCase("Sold")) 
		{
			errorMessage.append(ErrorHandler.getErrorMessage(1013));
			return false;
		} 
		return true;

	}

	/*
	 * Loads the selected case and shows its history and previous visits.
	 */
	private void onClickViewCaseDetails()
	{
		// Needs a picked case. It parses the case ID and loads everything through fetchDetails. A
		// died or culled animal makes it reset the screen. Otherwise it fills the dates, previous
		// symptoms and diseases, diagnosis results, previous treatment, case history, visit list
		// and animal details, then enables save.
		refErrorMessage = new StringBuilder();
		if(StringUtility.isNullString(tvOpenCaseID.getText().toString()))
		{
			ErrorHandler.showErrorDialog(this,"Enter the Case ID First");
			return;
		}

		// The old list is cleared before being replaced, so anything still holding the old
		// instance sees it empty.
		prevSymptoms.clear();
		prevSymptoms= new ArrayList<String>();

		// caseID
		CaseID = tvOpenCaseID.getText().toString().split(" ")[0];

		if (fetchDetails(refErrorMessage)) 
		{

			setVisibleDetails();
			// fetchDetails has already refused died or cured cases by case status; this second
			// check is on the animal's own status.
			if (animalStatus.equalsIgnoreCase("Died")|| animalStatus.equalsIgnoreCase("Cull")) //Check for the status to be Cull or Died
			{
				ErrorHandler.showErrorDialog(this,"Animal has been DIED or CULLed");
				// Reset restarts the screen, so the return that follows only ends this call.
				onClickResetButton();
				return;
			} 
			else
			{
				// DateUtility.isDefaultDate marks placeholder dates, and those are left
				// undisplayed.
				if(!DateUtility.isDefaultDate(dateOfLastVisitstr)) //Check if date of the last visit is old date or New date
				{
					tvLastVisitDate.setText(DateUtility.getFormatedDate(dateOfLastVisitstr, "dd-MM-yyyy"));
				}

				if(!DateUtility.isDefaultDate(dateOfFirstVisitstr)) //Check if date of the first visit is old date or New date
				{
					tvFirstVisitDate.setText(DateUtility.getFormatedDate(dateOfFirstVisitstr, "dd-MM-yyyy"));
				}
				// The visit count is shown only when a real first visit date exists.
				if(!DateUtility.isDefaultDate(dateOfFirstVisitstr)) //Check the number of visits to that case
				{
					tvNoOfVisits.setText(String.valueOf(noofVisits));
				}

				StringBuilder strSymptoms=new StringBuilder();//add previous symptoms
				// One symptom per line; an empty history leaves the field blank.
				for(int i=0;i<prevSymptoms.size();i++)
				{
					strSymptoms.append(prevSymptoms.get(i).toString()+"\n");
				}
				edtPreviousSymptoms.setText(strSymptoms.toString());

				StringBuilder strDesease=new StringBuilder();
				// prevDisease is non-null here, because fetchDetails returns true only after
				// populateDiseaseDetails has run.
				for(int i=0;i<prevDisease.size();i++)
				{
					strDesease.append(prevDisease.get(i).toString()+"\n");
				}
				edtPreviousDisease.setText(strDesease.toString());
				populateDiagnosisResults();
				
				//For Previous Case History
				ArrayList<MedicineDetailsVO> medcineVOArrList = new ArrayList<MedicineDetailsVO>();
				MedicineDetailsVO temp = null;
				// Copies only the fields the previous treatment panel shows into new objects. With
				// no previous medicines, the panel is not replaced.
				if (objMedicine != null && objMedicine.size() > 0) 
				{
					int size = objMedicine.size();
					for (int i = 0; i < size; i++) 
					{
						temp = new MedicineDetailsVO();
						temp.dtTreatmentDatestr = objMedicine.get(i).getDtTreatmentDatestr();
						temp.MedicineClassName = objMedicine.get(i).getMedicineClassName();
						temp.MedicineName = objMedicine.get(i).getMedicineName();
						temp.From = objMedicine.get(i).getFrom();
						temp.Route = objMedicine.get(i).getRoute();
						temp.Dosages = objMedicine.get(i).getDosages();

						medcineVOArrList.add(temp);
					}
					displayPreviuosFollowUpAnimalTreatment(medcineVOArrList);
				}

				fillFollowUpAnimalTreatmentCaseHistory(false, PrevTemperature,PrevPulse, PrevRespiration,PrevMotility);
				// A loaded case can be saved but not modified or deleted; those two are enabled
				// only when a past visit is loaded through modifyDetailsFragment.
				isBtnSaveEnabled= true;
				isBtnModifyEnabled=false;
				isBtnDeleteEnabled=false;
				invalidateOptionsMenu();
				llFollowupPreviousTreatementFragment.setVisibility(0);
				// The case picker and view button are locked so the loaded case cannot change
				// under the data being entered.
				llOpenCaseID.setEnabled(false);
				btnViewCaseDetails.setEnabled(false);
				//------------Get the data for last Visit Date-----------
				Cursor modifyFollowupCursor = dbUtilObj.getFollowupVisits(CaseID);
				// Each visit keeps the raw date string and its Calendar twice, as shown and hidden
				// values; modifyDetailsFragment later reads the hidden pair.
				if(DatabaseHelper.checkCursor(modifyFollowupCursor)){
					modifyFollowupCursor.moveToFirst();
					dgModifyFollowup = new ArrayList<ModifyFollowup>();
					for (int i = 0; i < modifyFollowupCursor.getCount(); i++) {
						ModifyFollowup mfu = new ModifyFollowup();
						String visiyDate = modifyFollowupCursor.getString(modifyFollowupCursor.getColumnIndex("VisitDt"));
						mfu.VisitDateString = visiyDate;
						mfu.VisitDate = DateUtility.getCalendar(visiyDate);
						mfu.hiddenVisitDateString = visiyDate;
						mfu.hiddenVisitDate = DateUtility.getCalendar(visiyDate);
						modifyFollowupCursor.moveToNext();
						dgModifyFollowup.add(mfu);
					}
					displayLastModifyVisitDt(dgModifyFollowup);
				}
				fillFollowUpAnimalTreatmentDetails(speciesname, ownerName, villageName,
						taluka, district, sex, pregnancyStatus, milkingStatus);
				llFollowupAnimalTreatmentCaseHisotyDetails.setVisibility(0);

			}

		} 
		else 
		{
			ErrorHandler.showErrorDialog(this,refErrorMessage.toString());

		}

	}


	private void onClickAddSymptoms() {
		// Builds a new symptom dialog each time and rebinds the symptom fields to it. The checkbox
		// switches between picking a class and then a symptom of that class, and picking from all
		// symptoms with free text enabled. The add button closes the dialog first, then validates
		// and appends to listSymptomsInsert.
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);

		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogCommen.setContentView(R.layout.dialog_add_symptoms_heath);
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		 
		// Widens the dialog to the screen width; its height follows the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialogCommen.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogCommen.getWindow().setAttributes(lp);
		dialogCommen.show();
		
		final LinearLayout llSymptomClassName = (LinearLayout) dialogCommen.findViewById(R.id.llSymptomClassName);
		tvSymptomClassName = (TextView) dialogCommen.findViewById(R.id.tvSymptomClassName);
		final CheckBox chkAllSymptom = (CheckBox) dialogCommen.findViewById(R.id.chkAll_Symptom);
		
		etAllSymptom = (EditText) dialogCommen.findViewById(R.id.etAllSymptom);
		tvSymptomsPresent = (TextView) dialogCommen.findViewById(R.id.tvSymptomsPresent);
		
		
		chkAllSymptom.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When checked, the free-text field is enabled and the class row is locked and
				// cleared. When unchecked, the reverse.
				boolean isChecked =((CheckBox) v).isChecked();
				if (isChecked) {
					etAllSymptom.setEnabled(true);
					llSymptomClassName.setEnabled(false);
					tvSymptomClassName.setEnabled(false);
					tvSymptomClassName.setText("");
				} else {
					etAllSymptom.setEnabled(false);
					llSymptomClassName.setEnabled(true);
					tvSymptomClassName.setEnabled(true);
				}
			}
		});
		
		llSymptomClassName.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {

				// The class picker clears the chosen symptom first, then lists classes: filtered
				// by that symptom text when all-symptom mode is on, otherwise every class.
				tvSymptomsPresent.setText("");
				if(chkAllSymptom.isChecked())
					list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());
				else
					list_SymptomClassName = dbUtilObj.getSymptomClassNames_Admin();
				final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>
				(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SymptomClassName);


				lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

				lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						tvSymptomClassName.setText(lvSlideMenuListAdpt.getItem(arg2));
						toggleMenu();
						dialogCommen.show();

					}
				});

				// The dialog is hidden, not dismissed, so its fields survive while the side menu
				// is open. The item click or an outside tap shows it again.
				dialogCommen.hide();
				toggleMenu();
			}

		});
		LinearLayout llSymptomPresentName = (LinearLayout)dialogCommen.findViewById(R.id.llSymptomPresentName);
		llSymptomPresentName.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View arg0) {

				ArrayList<String> list_SymptomDescription = new ArrayList<String>();
				// All-symptom mode lists every symptom and fills the class from the first class
				// found for the symptom text current at this tap, before the new pick. Otherwise
				// only symptoms of the chosen class are listed, and with no class chosen that
				// query gets an empty string.
				if(chkAllSymptom.isChecked())
				{
					list_SymptomDescription = dbUtilObj.getNDDB_SP_getAllSymptomNames();
					
					list_SymptomClassName = new ArrayList<String>(); 
					list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());
					if(list_SymptomClassName.size() > 0)
						tvSymptomClassName.setText(list_SymptomClassName.get(0).toString());
					
				}
				else
					list_SymptomDescription = dbUtilObj.getNDDB_SP_getSymptomNames(tvSymptomClassName.getText().toString());
				final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>
				(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SymptomDescription);
				
				lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

				lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						tvSymptomsPresent.setText(lvSlideMenuListAdpt.getItem(arg2));
						toggleMenu();
						dialogCommen.show();

					}
				});

				dialogCommen.hide();
				toggleMenu();
			}

		});
		((Button) dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before validation, so after a rejected entry the user has to
				// reopen it, which builds a new dialog with cleared fields.
				dialogCommen.dismiss();
				
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,etAllSymptom);
				SymptomsDetailsVO objSymptoms = new SymptomsDetailsVO();
				// The add is refused when the class is empty, or when the symptom is empty for any
				// class other than "Other".
				if(StringUtility.isNullString(tvSymptomClassName.getText().toString()) || StringUtility.isNullString(tvSymptomsPresent.getText().toString())
						&& !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected.");
					return;
				}
				else if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
					if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !StringUtility.isNullString(tvSymptomsPresent.getText().toString())){
						objSymptoms.setSymptomClassName(tvSymptomClassName.getText().toString());
						objSymptoms.setSymptomsPresent(tvSymptomsPresent.getText().toString());
						tvSymptomClassName.setText("");
						// After an add the class is cleared. The symptom is cleared too, unless
						// all-symptom mode is on, in which case it keeps its value.
						if(!chkAllSymptom.isChecked())
							tvSymptomsPresent.setText("");
					}
				}
				else{
					// The "Other" class takes the symptom from the free-text field, which must
					// hold non-blank text.
					if(!StringUtility.isNullString(etAllSymptom.getText().toString().trim())){
						if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
							// Only one "Other" entry is allowed; a second one is refused whatever
							// its text.
							int symptomLength = listSymptomsInsert.size();
							for(int i = 0; i < symptomLength; i++){
								if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other")){
									ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same symptoms class name already exists.");
									return;
								}
							}
							if(StringUtility.isNullString(etAllSymptom.getText().toString())){
								ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Please enter symptom name.");
								return;
							}
							objSymptoms.setSymptomClassName(tvSymptomClassName.getText().toString());
							objSymptoms.setSymptomsPresent(etAllSymptom.getText().toString());
							if(!chkAllSymptom.isChecked())
								tvSymptomsPresent.setText("");
						}
						etAllSymptom.setText("");
					}
					else{
						ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected");
						return;
					}	
				}
				// Reached only by the accepted paths above, since every rejection returns first.
				listSymptomsInsert.add(objSymptoms);
			}
		});

		((Button) dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,etAllSymptom);
				dialogCommen.dismiss();
			}
		});
	}

	/** Loads the animal and case history details; appends an error message and returns false on failure. */

	private boolean fetchDetails(StringBuilder errorMsgDetails) {
		// When not searching by tag number, the tag is looked up from the case ID.
		if(!isSerchByTagNumber){
			// The case ID maps to its animal tag; no row gives message 1118.
			Cursor curTemp = dbUtilObj.getTagNumber_CaseID(CaseID);
			if(!DatabaseHelper.checkCursor(curTemp)){
				errorMsgDetails.append(ErrorHandler.getErrorMessage(1118));
				return false;
			}
			else if(!StringUtility.isNullString(curTemp.getString(0)))
				tagID = curTemp.getString(0);
		}
		
		// Then the animal row. Without it, the tag's status decides the message, but the load
		// fails either way.
		Cursor curAnimalDetails = dbUtilObj.getCNCDamOrSireInfo(tagID,personnelID);
		if(!DatabaseHelper.checkCursor(curAnimalDetails)){
			Cursor c=dbUtilObj.checkForTagNumberStatus(tagID+"3");

			if(!DatabaseHelper.checkCursor(c))
			{
				errorMsgDetails.append(ErrorHandler.getErrorMessage(1043));
				return false;
			}
			else
			{
				if(!Validations.checkTagStatus(c,errorMsgDetails))
				{
					errorMsgDetails.append(ErrorHandler.getErrorMessage(1043));
					return false;
				}
				else
					return false;
			}
		}
		// Two fillers read the same row. The first sets damID, location, species code and status.
		// The second sets the display fields and, for a died, culled or sold animal, appends
		// message 1013.
		populateAnimalDetails(curAnimalDetails);

		populateNEWAnimalDetails(curAnimalDetails,errorMsgDetails);

		
		
		// The remaining queries run in order, and each required one that returns nothing adds its
		// code and fails the load: sample types by animal status (1112), then last visit, first
		// visit and symptom history (1073 each).
		Cursor curSampleDetails = dbUtilObj.getCNCSampleTypeName(animalStatus);
		if(!DatabaseHelper.checkCursor(curSampleDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1112));
			return false;
		} else 
			populateAnimalSampleDetails(curSampleDetails);

		
		
		Cursor curLastCaseDetails = dbUtilObj.getFCLastVisitInfo(CaseID);
		if(!DatabaseHelper.checkCursor(curLastCaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateLastCaseDetails(curLastCaseDetails);

		
		
		Cursor curFirstCaseDetails = dbUtilObj.getFCFIRSTVisitInfo(CaseID);
		if(!DatabaseHelper.checkCursor(curFirstCaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateFirstCaseDetails(curFirstCaseDetails);

	
		
		
		//Symptom history
		Cursor curPrevSymptomDetails = dbUtilObj.getSymptomHistory(CaseID);
		if(!DatabaseHelper.checkCursor(curPrevSymptomDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else 
			populateSymptomDetails(curPrevSymptomDetails);

		//getVSTRSampleInfo_IDT
		
		objSample = new ArrayList<SampleTestResult>();
		Cursor curLastDiagnosisDetails= dbUtilObj.getVSTRSampleInfo_IDT(CaseID);
				// Diagnosis rows are optional: without them the load still succeeds and the case
				// shows no sample.
				if(DatabaseHelper.checkCursor(curLastDiagnosisDetails))
				     populateLastDiagnosisDeatils(curLastDiagnosisDetails);
								

		// Treatment history is optional, but when rows exist the case status of the last row
		// decides: "Died" fails with 1129 and "Cured" with 2018. With rows ending "Under
		// Treatment" then "Cured", caseStatus is "Cured" and the case is refused.
		Cursor curLastTreatmentDetails = dbUtilObj.getFCLastTreatmentInfo(CaseID);
		if(DatabaseHelper.checkCursor(curLastTreatmentDetails)){
			populateLastTreatmentDetails(curLastTreatmentDetails);
			if(caseStatus.equalsIgnoreCase("Died"))
			{
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1129));
			return false;
			}
			else if(caseStatus.equalsIgnoreCase("Cured") )
			{
				errorMsgDetails.append(ErrorHandler.getErrorMessage(2018));
				return false;
			} 
		}

		
		//Disease History
		Cursor curPrevDiseaseDetails = dbUtilObj.getDiseaseHistory(CaseID);
		// Disease history and the last vital signs are required (1073). Reaching the end means
		// every field that onClickViewCaseDetails reads has been set.
		if(!DatabaseHelper.checkCursor(curPrevDiseaseDetails)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else
			populateDiseaseDetails(curPrevDiseaseDetails);

		Cursor curPrevTempPulseResp = dbUtilObj.getVisitInfoTempPulse(CaseID);
		if(!DatabaseHelper.checkCursor(curPrevTempPulseResp)){
			errorMsgDetails.append(ErrorHandler.getErrorMessage(1073));
			return false;
		} else
			populatePrevTempPulseDetails(curPrevTempPulseResp);

		return true;
	}
	
	private void populateAnimalDetails(Cursor curAnimalDetails) {
		// Only non-blank ID columns overwrite; the status column is always copied.
		if(!StringUtility.isNullString(curAnimalDetails.getString(0)))
			damID = curAnimalDetails.getString(0);
		if(!StringUtility.isNullString(curAnimalDetails.getString(5)))
			locationID = curAnimalDetails.getString(5);
		if(!StringUtility.isNullString(curAnimalDetails.getString(6)))
			speciesCD = curAnimalDetails.getString(6);
		animalStatus = curAnimalDetails.getString(7);
	}

	private void populateAnimalSampleDetails(Cursor curSampleDetails) {
		// One sample type per row from column 1; the old list is emptied first.
		sampleTypes.clear();
		sampleTypes = new ArrayList<String>();
		curSampleDetails.moveToFirst();
		for (int i = 0; i < curSampleDetails.getCount(); i++) {
			sampleTypes.add(curSampleDetails.getString(1));
			curSampleDetails.moveToNext();
		}
	}
	
	private void populateLastCaseDetails(Cursor curLastCaseDetails) {
		// A blank date leaves both the string and the Calendar from an earlier load.
		if(!StringUtility.isNullString(curLastCaseDetails.getString(0))){
			dateOfLastVisitstr = curLastCaseDetails.getString(0);
			dateOfLastVisit = DateUtility.getCalendar(curLastCaseDetails.getString(0));
		}
	}
	
	private void populateFirstCaseDetails(Cursor curFirstCaseDetails) {
		if(!StringUtility.isNullString(curFirstCaseDetails.getString(0))){
			dateOfFirstVisitstr = curFirstCaseDetails.getString(0);
			dateOfFirstVisit = DateUtility.getCalendar(curFirstCaseDetails.getString(0));
		}
		// Column 1 holds the visit count as text, so "3" sets noofVisits to 3.
		if(!StringUtility.isNullString(curFirstCaseDetails.getString(1)))
			noofVisits = Integer.parseInt(curFirstCaseDetails.getString(1));
	}

	
	private void populateSymptomDetails(Cursor curPrevSymptomDetails) {
		// Column 0 of each row is one symptom description.
		prevSymptoms = new ArrayList<String>();
		curPrevSymptomDetails.moveToFirst();
		for (int i = 0; i < curPrevSymptomDetails.getCount(); i++) {
			prevSymptoms.add(curPrevSymptomDetails.getString(0));
			curPrevSymptomDetails.moveToNext();
		}
	}
	
	private void populateLastDiagnosisDeatils(Cursor curLastDiagnosisDetails) {		
		// Each row becomes one result with type, examination, sub type, content, unit, range,
		// charge and dates. A blank content value is stored as the text "NULL" for the content,
		// while the result is left unset. Blank optional columns are skipped.
		objSample = new ArrayList<SampleTestResult>();
		curLastDiagnosisDetails.moveToFirst();
		
		for (int i = 0; i < curLastDiagnosisDetails.getCount(); i++) {
			SampleTestResult objpop = new SampleTestResult();
			objpop.setSampleType(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleTypeDesc")));
			objpop.setTypeOfExamination(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestDesc")));
			objpop.setContentName(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleContentDesc")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue"))))
				objpop.setContentValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue")));
			else 
				objpop.setContentValue("NULL");
			objpop.setMeasurementUnit(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MeasurementUnit")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestingCharges"))))
				objpop.setTestCharge(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("TestingCharges")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt")))){
				objpop.setDtDateofCollectionstr(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt")));
				objpop.setDtDateofCollection(DateUtility.getCalendar(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("VisitDt"))));
			}
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleID"))))
				objpop.setSampleID(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleID")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MinRange"))))
				objpop.setMinValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MinRange")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MaxRange"))))
				objpop.setMaxValue(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("MaxRange")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue"))))
				objpop.setResult(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("ContentValue")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SubTypeName"))))
				objpop.setSubTypeOfExamination(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SubTypeName")));
			if(!StringUtility.isNullString(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt")))){
				objpop.setDtSampleCollectionstr(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt")));
				objpop.setDtSampleCollection(DateUtility.getCalendar(curLastDiagnosisDetails.getString(curLastDiagnosisDetails.getColumnIndex("SampleDt"))));
			}
			objSample.add(objpop);			
			curLastDiagnosisDetails.moveToNext();
		}
	}

	
	private void populateLastTreatmentDetails(Cursor objCursor)
	{
		// Columns 0 to 5 are class, name, form, route, dosage and date. Column 6 is the case
		// status, overwritten on every row, so the last row's value is the one kept.
		objMedicine=new ArrayList<MedicineDetailsVO>();
		objCursor.moveToFirst();
		for (int i=0;i<objCursor.getCount();i++)
		{
			MedicineDetailsVO objMedicineTemp=new MedicineDetailsVO();
			objMedicineTemp.setMedicineClassName(objCursor.getString(0));	
			objMedicineTemp.setMedicineName(objCursor.getString(1));
			objMedicineTemp.setFrom(objCursor.getString(2));
			objMedicineTemp.setRoute(objCursor.getString(3));
			objMedicineTemp.setDosages(objCursor.getString(4));
			if(!StringUtility.isNullString(objCursor.getString(5)))
			{
				objMedicineTemp.setDtTreatmentDatestr(objCursor.getString(5));
				objMedicineTemp.setDtTreatmentDate(DateUtility.getCalendar(objCursor.getString(5)));
			}
			caseStatus=objCursor.getString(6);
			objMedicine.add(objMedicineTemp);
			objCursor.moveToNext();
		}
	}
	private void populateDiseaseDetails(Cursor objCursor)
	{
		// Column 0 of each row is one disease. This list later decides which suspected diseases
		// are skipped on save.
		prevDisease=new ArrayList<String>();
		objCursor.moveToFirst();
		for(int i=0;i<objCursor.getCount();i++)
		{			
			prevDisease.add(objCursor.getString(0));
			objCursor.moveToNext();
		}
	}
	private void populatePrevTempPulseDetails(Cursor objCursor)
	{
		// Only non-blank columns overwrite, so a blank vital keeps whatever an earlier load left.
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Temperature"))))
		{
			PrevTemperature=objCursor.getString(objCursor.getColumnIndex("Temperature"));
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Pulse"))))
		{
			PrevPulse=objCursor.getString(objCursor.getColumnIndex("Pulse"));
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Respiration"))))
		{
			PrevRespiration=objCursor.getString(objCursor.getColumnIndex("Respiration"));	
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Motility"))))
		{
			PrevMotility=objCursor.getString(objCursor.getColumnIndex("Motility"));	
		}
		
	}

	private void onClickAddDisease()
	{		
		// Builds a new disease dialog each time. Unchecked, the user picks a class from the
		// preloaded list and then a disease of that class. Checked, all diseases are listed and
		// free text is enabled. Choosing class "Other" also enables free text. The add button
		// closes the dialog, then validates and appends.
		dialogCommen=new Dialog(FollowupAnimalTreatmentActivity.this);
		dialogCommen.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialogCommen.setContentView(R.layout.dialog_add_disease_heath);
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);	
		LayoutParams params = new LayoutParams();
		params.copyFrom(dialogCommen.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(params);		
		dialogCommen.show();
		LinearLayout llDiseaseClass=(LinearLayout)dialogCommen.findViewById(R.id.llDiseaseClassName);
		LinearLayout llSuspectedDisease=(LinearLayout)dialogCommen.findViewById(R.id.llSuspectedDisease);
		chkDiseaseAll=(CheckBox)dialogCommen.findViewById(R.id.chkDiseaseAll);
		tvDiseaseClassName=(TextView)dialogCommen.findViewById(R.id.tvDiseaseClassName);
		tvSuspectedDisease=(TextView)dialogCommen.findViewById(R.id.tvSuspectedDisease);
		etAllDisease=(EditText)dialogCommen.findViewById(R.id.etAllDisease);
		// Checking enables the free-text field; unchecking only disables it, and its text stays.
		chkDiseaseAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox chk=(CheckBox)v;
				if (chk.isChecked())
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
					etAllDisease.setEnabled(false);
				}
				
			}
		});
		llDiseaseClass.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				// In all-disease mode, the class list is filtered by the suspected disease already
				// chosen.
				if(!chkDiseaseAll.isChecked())
				{
					GetDiseaseClass();
				}
				else
				{				
					list_DiseaseClassName=new ArrayList<String>();
					list_DiseaseClassName=dbUtilObj.getDiseaseClass_IndHealth(tvSuspectedDisease.getText().toString());
					final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);		
					lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
					lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tvDiseaseClassName.setText(lvSlideMenuListAdpt.getItem(position));	
							toggleMenu();
							dialogCommen.show();
						}
					});
					dialogCommen.hide();
					toggleMenu();
				}
			}
		});
		llSuspectedDisease.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				
				// Without all-disease mode, the diseases shown depend on the class text, which is
				// empty until a class is chosen.
				if(!chkDiseaseAll.isChecked())
				{
					GetSuspectedDisease(tvDiseaseClassName.getText().toString());
				}
				else
				{
					list_SuspectedDisease=new ArrayList<String>();
					list_SuspectedDisease=dbUtilObj.getDiseaseName_IndAllHealth();
					final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);		
					lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
					lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tvSuspectedDisease.setText(lvSlideMenuListAdpt.getItem(position));	
							toggleMenu();
							dialogCommen.show();
							
						}
					});
					dialogCommen.hide();
					toggleMenu();
				}
			}
		});
		((Button)dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialogCommen.dismiss();
			
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this, etAllDisease);
				DiseaseDetailsVO objDiseaseTemp=new DiseaseDetailsVO();
				// Accepted shapes are a class and a disease both chosen, or class "Other".
				// Anything else shows the selection error.
				if((!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) && !StringUtility.isNullString(tvSuspectedDisease.getText().toString())) || tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other") )
				{
					if(!tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other") )
					{
						// A non-Other pair already in listDiseaseInsert, ignoring case, is
						// refused.
						if(CheckDuplicateDiseases(tvDiseaseClassName.getText().toString(),tvSuspectedDisease.getText().toString()))
						{
							if(!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) || !StringUtility.isNullString(tvSuspectedDisease.getText().toString()))
							{
								objDiseaseTemp.setDiseaseClassName(tvDiseaseClassName.getText().toString());
								objDiseaseTemp.setSuspectedDisease(tvSuspectedDisease.getText().toString());
								tvDiseaseClassName.setText("");
								if(!chkDiseaseAll.isChecked())
								{
									tvSuspectedDisease.setText("");
								}							
							}
							
						}
						else
						{
							ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of disease class and suspected disease already exists");
							return;
						}
							
					}
					else
					{
						// Class "Other" takes the disease from the free-text field and is allowed
						// once per list.
						if(!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) && tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other"))
						{														
							for (int j=0;j<listDiseaseInsert.size();j++)
							{
								if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase("Other"))
								{
									ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same disease class name already exists.");
									return;
								}
							}	
							
							if(!StringUtility.isNullString(etAllDisease.getText().toString()))
							{
								objDiseaseTemp.setDiseaseClassName(tvDiseaseClassName.getText().toString());
								objDiseaseTemp.setSuspectedDisease(etAllDisease.getText().toString());
								if(!chkDiseaseAll.isChecked())
								{
									tvSuspectedDisease.setText("");
								}
							}
							else
							{
								ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Please enter disease name.");
								return;
							}	
						}												
						etAllDisease.setText("");
					}
									
					// Appended after the checks; this is the list that the view dialog and save
					// read.
					listDiseaseInsert.add(objDiseaseTemp);
					
				}
				else
				{
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either disease class or suspected disease has not been selected");
					return;
				}
			}
		});
		((Button)dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCommen.dismiss();
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this, etAllDisease);
				
			}
		});
	}
	/**
	 * Shows the disease class list in the side menu and fills the picked class into the dialog.
	 */
	private void GetDiseaseClass()
	{		
		// Uses the class list loaded once in bindDataBaseValue, whereas the all-disease branch
		// queries on every tap.
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);		
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvDiseaseClassName.setText(lvSlideMenuListAdpt.getItem(position));	
				// Class "Other" enables the free-text field; any other class clears and locks it.
				if(tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other"))
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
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
	private void bindDataBaseValue()
	{
		// Loads the disease classes, examination types and medicine forms once at start-up, and
		// the pickers for those reuse these lists.
		list_DiseaseClassName=new ArrayList<String>();
		list_DiseaseClassName=dbUtilObj.getDiseaseClassName_admin();	
		
		list_TypeOfExamination=new ArrayList<String>();
		list_TypeOfExamination=dbUtilObj.getSampleTestTypeDetails();
		
		listMedicineFromName=new ArrayList<String>();
		listMedicineFromName=dbUtilObj.getCNCMedicineFormName();
		
	}
	private void GetSuspectedDisease(String diseaseClassName)
	{
		// Diseases of the given class. The "Other" check on pick mirrors GetDiseaseClass, so the
		// free-text field matches the class.
		list_SuspectedDisease=new ArrayList<String>();
		list_SuspectedDisease=dbUtilObj.getDiseaseName_IndHealth(diseaseClassName);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);		
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvSuspectedDisease.setText(lvSlideMenuListAdpt.getItem(position));	
				if(tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other"))
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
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
	private boolean CheckDuplicateDiseases(String diseaseClassName,String suspectedDiseases)
	{
		// True when no entry has this exact pair, ignoring case. With ("ClassA","DiseaseX") in the
		// list, ("classa","diseasex") returns false and ("ClassA","DiseaseY") returns true.
		for (int j=0;j<listDiseaseInsert.size();j++)
		{
			if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase(diseaseClassName)&& listDiseaseInsert.get(j).getSuspectedDisease().equalsIgnoreCase(suspectedDiseases))
			{
				return false;
			}				
		}
		return true;
	}

	private void onClickAddSample() {
		// Builds a new sample dialog and rebinds its fields. Sample type, examination type and sub
		// type come from side-menu pickers; the lab charge is typed. Add closes the dialog, checks
		// that the three picks are filled, checks the charges, appends the entry, and removes it
		// again when it duplicates another.
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);
		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_sample_heath);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);
		LayoutParams layoutParams = new LayoutParams();
		layoutParams.copyFrom(dialogCommen.getWindow().getAttributes());
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(layoutParams);
		dialogCommen.show();

		LinearLayout llSampleType = (LinearLayout) dialogCommen.findViewById(R.id.llSampleType);
		LinearLayout llTypeOfExamination = (LinearLayout) dialogCommen.findViewById(R.id.llTypeOfExamination);
		LinearLayout llExamSubType = (LinearLayout) dialogCommen.findViewById(R.id.llExamSubType);
		btnAdd = (Button) dialogCommen.findViewById(R.id.btnAdd);
		btnCancel = (Button) dialogCommen.findViewById(R.id.btnCancel);

		tvSampleType = (TextView) dialogCommen.findViewById(R.id.tvSampleType);
		etLabTestingCharge = (EditText) dialogCommen.findViewById(R.id.etLabTestingCharge);
		tvTypeOfExamination = (TextView) dialogCommen.findViewById(R.id.tvTypeOfExamination);
		tvExamSubType = (TextView) dialogCommen.findViewById(R.id.tvExamSubType);

		llSampleType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GetSampleType();
			}
		});

		llTypeOfExamination.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				GetTypeOfExamination();
			}
		});

		llExamSubType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sub type list depends on the examination type, so this picker stays closed
				// until one is chosen.
				if (!StringUtility.isNullString(tvTypeOfExamination
						.getText().toString()))
					GetExamSubType(tvTypeOfExamination.getText()
							.toString());
			}
		});
			btnAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogCommen.dismiss();
					CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
					SampleDetailsVO sampleDataObj = new SampleDetailsVO();
					// All three picked values are mandatory; the typed charge is optional.
					if (StringUtility.isNullString(tvSampleType.getText().toString())
							|| StringUtility.isNullString(tvTypeOfExamination.getText().toString())
							|| StringUtility.isNullString(tvExamSubType.getText().toString())) {
						ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory.");
						return;
					}

					// CheckTestingCharges walks the samples already in the list, before this one
					// is appended, so this entry's charge is first checked on the next add, on the
					// total button or on save.
					if(!CheckTestingCharges()){
						return;
					}
					// The sample is stored once the charge check passes, and taken out again when it
					// duplicates one already added. The fields are then cleared for the next entry.
					sampleDataObj.setSampleType(tvSampleType.getText().toString());
					sampleDataObj.setTypeOfExamination(tvTypeOfExamination.getText().toString());
					sampleDataObj.setExamSubType(tvExamSubType.getText().toString());
					sampleDataObj.setLabTestingCharges(etLabTestingCharge.getText().toString().trim());
					listSampleInsert.add(sampleDataObj);
					if(!CheckSampleDetails()) {
						listSampleInsert.remove(listSampleInsert.size() - 1);
						ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Duplicate Sample Type and Type of Examination are Entered");
						return;
					}
					// The fields are cleared for the next entry, although the dialog is already
					// dismissed.
					etLabTestingCharge.setText("");
					tvSampleType.setText("");

					tvTypeOfExamination.setText("");

					tvExamSubType.setText("");

					etLabTestingCharge.setText("");
				}
			});


		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogCommen.dismiss();
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);

			}
		});

	}
	private void GetSampleType() {
		list_SampleType = new ArrayList<String>();
		// Sample types depend on the case status field: "Died" asks for died-animal sample types,
		// and any other status, including blank, asks for live-animal ones.
		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(tvCaseStatus.getText().toString()));
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_SampleType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvSampleType.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}
	private void GetTypeOfExamination() {
		// Uses the examination types loaded once in bindDataBaseValue.
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_TypeOfExamination);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvTypeOfExamination.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}
	private String GetCaseStatusSampleType(String CurrenetStatus){
		// Maps the status text to the query argument, ignoring case. "Cured", "Under Treatment",
		// blank or any unknown text give "Alive"; only "Died" gives "Died".
		String SampleType;
		if(CurrenetStatus.equalsIgnoreCase("Cured")) {
			SampleType = "Alive";
		} else if(CurrenetStatus.equalsIgnoreCase("Under Treatment")) {
			SampleType = "Alive";
		} else if(CurrenetStatus.equalsIgnoreCase("Died")) {
			SampleType = "Died";
		} else {
			SampleType ="Alive";
		}
		return SampleType;
	}
	private void GetExamSubType(String TypeOfExamination) {
		// Sub types of the chosen examination type, fetched on each tap.
		list_ExamSubType = new ArrayList<String>();
		list_ExamSubType = dbUtilObj.getExamSubTypes(TypeOfExamination);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_ExamSubType);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvExamSubType.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}
	private boolean CheckSampleDetails() {
		// The add dialog uses this to undo a duplicate it has just appended, and save and modify
		// check it before writing.
		int n = listSampleInsert.size();
		for(int i = 0; i < n; i++) {
			for(int j = i + 1; j < n; j++) {
				// Returns false when any two entries already in listSampleInsert share sample type
				// and examination sub type, ignoring case. Each pair is compared once (j starts
				// after i), so an empty or one-item list passes.
				if(listSampleInsert.get(i).getSampleType().equalsIgnoreCase(listSampleInsert.get(j).getSampleType()) && listSampleInsert.get(i).getExamSubType().equalsIgnoreCase(listSampleInsert.get(j).getExamSubType()))
					return false;
			}
		}
		return true;
	}
	private boolean CheckTestingCharges() {
		// Checks each non-blank charge in listSampleInsert, first its length and format through
		// Validations.floatLengthCheck with limit 11, then that it is not negative. The first
		// failure shows its own dialog and returns false, so callers only need to stop.
		final StringBuilder errorMsg = new StringBuilder();
		int n = listSampleInsert.size();
		for (int i=0;i<n;i++){
			if(!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()))
				if (!Validations.floatLengthCheck(listSampleInsert.get(i).getLabTestingCharges(), errorMsg, 11)) {
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, errorMsg.toString());
					return false;
				}
			if(!StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges()))
				if(Float.parseFloat(listSampleInsert.get(i).getLabTestingCharges())<0){
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Testing charges cannot be negative");
					return false;
				}
		}
		return true;
	}
	private void onClickShowAddMedicineDialog() {
		// Builds a new medicine dialog, rebinds its fields and buttons, then wires them all to
		// dialogMedicineCommenClick.
		dialogCommen = new Dialog(FollowupAnimalTreatmentActivity.this);
		dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogCommen.setContentView(R.layout.dialog_add_medicine_heath_treatment_camp);
		dialogCommen.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);

		LayoutParams layoutParams = new LayoutParams();
		layoutParams.copyFrom(dialogCommen.getWindow().getAttributes());
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(layoutParams);
		dialogCommen.show();


			llMedicineName = (LinearLayout) dialogCommen.findViewById(R.id.llMedicineName);
			llMedicineFromName = (LinearLayout) dialogCommen.findViewById(R.id.llMedicineFromName);
			llRoute = (LinearLayout) dialogCommen.findViewById(R.id.llRoute);
			tvMedicineName = (TextView) dialogCommen.findViewById(R.id.tvMedicineName);
			tvMedicineClass = (TextView) dialogCommen.findViewById(R.id.tvMedicineClass);
			tvFrom = (TextView) dialogCommen.findViewById(R.id.tvFrom);
			tvRoute = (TextView) dialogCommen.findViewById(R.id.tvRoute);
			tvUnit = (TextView) dialogCommen.findViewById(R.id.tvUnit);
			tvBal = (TextView) dialogCommen.findViewById(R.id.tvBal);
			etDosage = (EditText) dialogCommen.findViewById(R.id.etDosage);
			btnAddMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnAdd);
			btnCancelMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnCancel);
		MedicineDialogCommenClick();
	}

	private void MedicineDialogCommenClick() {
		// Must run after the dialog's views are found, since it attaches the shared listener to
		// them.
		llMedicineName.setOnClickListener(dialogMedicineCommenClick);
		llMedicineFromName.setOnClickListener(dialogMedicineCommenClick);
		llRoute.setOnClickListener(dialogMedicineCommenClick);
		btnAddMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
		btnCancelMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
	}


	private void onClickBindMedicineNameAdater() {
		// Lists the names loaded by BindMedicineName. The picked name is read from the tapped
		// row's text, and setMedicineDetails then fills in class, unit, balance and default form,
		// route and dosage.
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_sidemenu,
				listMedicine);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				String medicineName = ((TextView) v).getText().toString();
				tvMedicineName.setText(medicineName);
				setMedicineDetails(medicineName);
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void setMedicineDetails(String medicineName) {
		// Reads class, unit and balance rows for the medicine and the user, but only the first row
		// fills the dialog. Form and route are preset to "Injection" and "Intra-muscular", and
		// dosage to "0", which onClickAddMedicine rejects, so a real dosage has to be typed. With
		// no row nothing changes.
		ArrayList<MedicineDetailsVO> listMedicineDetails = new ArrayList<MedicineDetailsVO>();
		Cursor cr = dbUtilObj.getMedicineUnit_Ver3(medicineName,personnelID);
		if (DatabaseHelper.checkCursor(cr)) {
			cr.moveToFirst();
			for (int i = 0; i < cr.getCount(); i++) {
				MedicineDetailsVO vo = new MedicineDetailsVO();
				vo.setMedicineClassName(cr.getString(0));// MedicineClass
				vo.setUnit(cr.getString(1));// Unit
				vo.setBal(cr.getString(2));// Balance
				listMedicineDetails.add(vo);
				cr.moveToNext();
			}
			tvMedicineClass.setText(listMedicineDetails.get(0)
					.getMedicineClassName());
			tvFrom.setText("Injection");
			tvRoute.setText("Intra-muscular");
			etDosage.setText("0");
			tvUnit.setText(listMedicineDetails.get(0).getUnit());
			tvBal.setText(listMedicineDetails.get(0).getBal());
		}
		// The cursor is closed whether or not it had rows.
		if (cr != null)
			cr.close();
	}
	private boolean CheckMedicineDetails() {
		// False when two entries share class, name, form and route, ignoring case. Dosage is not
		// compared, so the same medicine twice with different dosages still counts as a duplicate.
		int n = listMedicineInsert.size();
		for(int i = 0; i < n; i++) {
			for(int j = i + 1; j < n; j++) {
				if(listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineClassName()) && listMedicineInsert.get(i).getMedicineName().equalsIgnoreCase(listMedicineInsert.get(j).getMedicineName()) && listMedicineInsert.get(i).getFrom().equalsIgnoreCase(listMedicineInsert.get(j).getFrom()) && listMedicineInsert.get(i).getRoute().equalsIgnoreCase(listMedicineInsert.get(j).getRoute()))
					return  false;
			}
		}
		return true;
	}
	private void onClickAddMedicine() {
		// Checks run in order: name, form, route, blank dosage, then an exact "0"; "00" or "0.0"
		// pass that last check. An accepted entry is appended, removed again if it duplicates an
		// earlier one, and the dialog closes only on success.
		if (StringUtility.isNullString(tvMedicineName.getText()
				.toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select medicine name.");
		} else if (StringUtility.isNullString(tvFrom.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select form name.");
		} else if (StringUtility.isNullString(tvRoute.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please select route name.");
		} else if (StringUtility.isNullString(etDosage.getText()
				.toString().trim())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"Please enter number of dosage.");
		} else if(etDosage.getText().toString().toString().trim().equalsIgnoreCase("0")){
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Dosage should not be 0");
		}
		else {
			AddMedicineDetails();
			if(!CheckMedicineDetails()){
				listMedicineInsert.remove(listMedicineInsert.size() - 1);
				ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same Combination of Class,Medicine,Form and Route Already Exists");
				return;
			}
			CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this,
					etDosage);
			dialogCommen.dismiss();
		}
	}
	private void AddMedicineDetails() {
		// Copies the dialog's current values into a new entry; unit and balance come from the
		// medicine lookup.
		MedicineDetailsVO medicineVo = new MedicineDetailsVO();
		medicineVo.setMedicineName(tvMedicineName.getText().toString());
		medicineVo.setMedicineClassName(tvMedicineClass.getText()
				.toString());
		medicineVo.setFrom(tvFrom.getText().toString());
		medicineVo.setRoute(tvRoute.getText().toString());
		medicineVo.setUnit(tvUnit.getText().toString());
		medicineVo.setBal(tvBal.getText().toString());
		medicineVo.setDosages(etDosage.getText().toString().trim());
		listMedicineInsert.add(medicineVo);
	}
	private void onClickFrom() {
		// Form names loaded once at start-up. Picking one makes the route picker usable.
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				listMedicineFromName);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
									long arg3) {
				tvFrom.setText(lvSlideMenuListAdpt.getItem(position));
					toggleMenu();
					dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickRoute(String CNCFormName) {
		// Routes for the given form code, fetched on each tap.
		list_MedicineRoute = new ArrayList<String>();
		list_MedicineRoute = dbUtilObj.getCNCRouteName(CNCFormName);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
				FollowupAnimalTreatmentActivity.this, R.layout.component_side_view,
				list_MedicineRoute);
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
				tvRoute.setText(lvSlideMenuListAdpt.getItem(position));
				toggleMenu();
				dialogCommen.show();
			}
		});
		dialogCommen.hide();
		toggleMenu();
	}

	private void onClickResetButton() {
		// Restarts the activity with the same intent minus the tag and booking extras, so the new
		// instance does not search again automatically. Zero transitions make the restart look
		// instant. All fields, lists and menu flags start over.
		Intent intent = getIntent();
		intent.removeExtra("AnimalTagID");
		intent.removeExtra("VBookingid");
		finish();
		startActivity(intent);
		overridePendingTransition(0, 0);
	}


	private void onClickSaveButton() {

		// Save validates in order: case status, follow-up date against today and the last visit,
		// treatment charge format and sign, and duplicate symptoms and diseases. It then builds
		// the write lists, checks medicine duplicates and copies form values. When samples were
		// collected it checks laboratory, sample date, samples and total. Only then does
		// showDialogValidation lead to confirmation.
		refErrorMessage = new StringBuilder();

		if(StringUtility.isNullString(tvCaseStatus.getText().toString())){
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory");
			
		}

		// if case follow up treatmet Date less then the current date
		else if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				Calendar.getInstance(), (Calendar) tvFollowupTreatmentDate
						.getTag()) < 0) {

			// Per its message, a negative difference here means the follow-up date lies after
			// today.
			ErrorHandler
					.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"FollowUp Date Should be lesser than or equal to current date");
			
		}
		// if case follow up treatment date lesser then the Previous visit Date
		else if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvFollowupTreatmentDate.getTag(),dateOfLastVisit) < 0){

			// dateOfLastVisit comes from fetchDetails, so this check relies on a case having been
			// viewed first.
			ErrorHandler.showErrorDialog(
					FollowupAnimalTreatmentActivity.this,
					"FollowUp date should be greater than or equal to last visit date");

		}else if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())&& !Validations.floatLengthCheck(
				etTreatmentCharges.getText().toString().trim(),
				refErrorMessage, 11)) {
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, refErrorMessage.toString());
			
		}else if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())&&!AmountValidation()) {
			// AmountValidation already shows its own error

		}
		// If Same Symptoms exsist
		else if (!CheckDuplicateSymtoms()) {
			
			// Same combination of symtoms class and symptoms name
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
			
			
		}
		// If same combination of disease exsist
		else if (!CheckDuplicateDiseases()) {
			
			// Same combination of Disease and Disease Name Exsist
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of disease class and disease name already exists");
			
			
		} else {
			
			// Rebuilt from scratch on each save. For class "Other", the free-text symptom also
			// goes into the _Other field, which the symptom insert passes on.
			Other_Symptoms = new ArrayList<SymptomsDetailsVO>();
			int sizeSymptoms = listSymptomsInsert.size();
			for (int i = 0; i < sizeSymptoms; i++) {
				SymptomsDetailsVO objSymptomDetails = new SymptomsDetailsVO();

				objSymptomDetails.setSymptomClassName(listSymptomsInsert.get(i)
						.getSymptomClassName());
				objSymptomDetails.setSymptomsPresent(listSymptomsInsert.get(i)
						.getSymptomsPresent());

				if (listSymptomsInsert.get(i).getSymptomClassName()
						.equalsIgnoreCase("Other")) {
					objSymptomDetails.setSymptomsClassName_Other(listSymptomsInsert
							.get(i).getSymptomsPresent());
				}
				Other_Symptoms.add(objSymptomDetails);
			}

			// Only the disease text and the Other field are kept. "Other" rows carry the free text
			// in both; other rows get an empty Other field.
			Other_Disease = new ArrayList<DiseaseDetailsVO>();
			int sizeDiseases = listDiseaseInsert.size();
			for (int i = 0; i < sizeDiseases; i++) {
				DiseaseDetailsVO diseaseDetails = new DiseaseDetailsVO();
				
				diseaseDetails.setSuspectedDisease(listDiseaseInsert.get(i)
						.getSuspectedDisease());
				// Disease Class Name_Other holds the suspected disease for class "Other"
				if (listDiseaseInsert.get(i).getDiseaseClassName()
						.equalsIgnoreCase("Other")) {
					diseaseDetails.setDiseaseClassName_Other(listDiseaseInsert
							.get(i).getSuspectedDisease());
				} else
					diseaseDetails.setDiseaseClassName_Other("");

				Other_Disease.add(diseaseDetails);
			}

			// Case status
			caseStatus = tvCaseStatus.getText().toString();

			// DiseaseDiagnosed
			PrevDiagDiseaseList = new ArrayList<String>();
			// An empty field splits into one empty string, so PrevDiagDiseaseList always has at
			// least one entry.
			String[] dis = tvDiagnosedDisease.getText().toString().split(";");
			for (int i = 0; i < dis.length; i++) {
				PrevDiagDiseaseList.add(dis[i].toString());
			}

			ObjMedicineFollowUp = new ArrayList<MedicineDeatils>();
			// Medicine duplicates are checked only when there are medicines, and a duplicate stops
			// the save here, after the lists above have been rebuilt.
			int sizeMedicine = listMedicineInsert.size();

			// Means Medicine List is not Empty
			if (sizeMedicine > 0) {

				// If Duplicate Medicine All ready exists
				if (!CheckDuplicateMedicine()) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same Combination of Class,Medicine,Form and Route Already Exists");
					return;
				
				} else {

					for (int i = 0; i < sizeMedicine; i++) {

						MedicineDeatils medicineDetails = new MedicineDeatils();
						
						medicineDetails.setClassOfMecone(listMedicineInsert
								.get(i).getMedicineClassName());
						medicineDetails.setMedicine(listMedicineInsert.get(i)
								.getMedicineName());
						medicineDetails.setForm(listMedicineInsert.get(i)
								.getFrom());
						medicineDetails.setRoute(listMedicineInsert.get(i)
								.getRoute());
						medicineDetails.setDosage(listMedicineInsert.get(i)
								.getDosages());

						if (listMedicineInsert.get(i).getMedicineClassName()
								.equalsIgnoreCase("Other")) {

							medicineDetails.setOthers(listMedicineInsert.get(i)
									.getMedicineName());

						} else
							medicineDetails.setOthers("");

						// Add this to ArrayList for further Insertion
						ObjMedicineFollowUp.add(medicineDetails);

					}

				}

			}
			if (!StringUtility.isNullString(etReceiptNo.getText().toString()
					.trim())) {
				ReceiptNo = etReceiptNo.getText().toString().trim();
			} else {
				ReceiptNo = "";
			}
			if (!StringUtility.isNullString(etTreatmentCharges.getText()
					.toString().trim())) {
				Treatmentcharges = etTreatmentCharges.getText().toString()
						.trim();
				// The treatment charge is added to totalAmount, which may already hold the lab
				// total; a blank charge is stored as "0".
				totalAmount += Float.parseFloat(Treatmentcharges);// Add To total
																	// Amount
			
			} else {
				Treatmentcharges = "0";
			}
			
			Amount = totalAmount;
			

			// Vitals and remarks are copied only when filled, so a blank field keeps whatever
			// these fields held before.
			if (!StringUtility.isNullString(etTemperature.getText().toString()
					.trim())) {

				Temperature = etTemperature.getText().toString().trim();
			}

			if (!StringUtility.isNullString(etPulseMin.getText().toString()
					.trim())) {
				Pulse = etPulseMin.getText().toString().trim();

			}

			if (!StringUtility.isNullString(etRespirationMin.getText()
					.toString().trim())) {
				Respiration = etRespirationMin.getText().toString().trim();

			}

			if (!StringUtility.isNullString(etRumenMotilityMin.getText()
					.toString().trim())) {

				Motility = etRumenMotilityMin.getText().toString().trim();
			}

			if (!StringUtility.isNullString(etRemarks.getText().toString()
					.trim())) {
				Remark = etRemarks.getText().toString().trim();
			}

			// If Sample Collected is true
			if (swSampleCollected.isChecked()) {

				// The sample checks run only with the switch on, and any failure shows a dialog
				// with nothing saved. The laboratory is required, and the sample date can be
				// neither after today nor before the last visit.
				if (StringUtility.isNullString(tvLaboratoryName.getText()
						.toString())) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"All Fields marked with (*) are Mandatory");

				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								Calendar.getInstance(),
								(Calendar) tvSampleCollectionDate.getTag()) < 0) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Sample Collection Date Should be lesser than or equal to Current Date");

				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								(Calendar) tvSampleCollectionDate.getTag(),
								dateOfLastVisit) < 0) {
			
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Sample Collection Date Should be greater than or equal to Last Visit Date");

				} else if(listSampleInsert.size()==0) {

					// Also needs at least one sample, no duplicate type and sub type pair, valid
					// charges, and a non-blank total, which the total button or a loaded visit
					// sets.
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Enter Atleast One Sample Details");

				} else if (!CheckSampleDetails()) {
				
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Cannot Add duplicate combination of Sample Type and Type Of Examination");

				} else if (!CheckTestingCharges()) {
					// do nothing here
				} else if (StringUtility.isNullString(etTotalLabTestingCharges
						.getText().toString().trim())) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Please Calculate total lab testing charges before Saving");

				} else {

					// The sample date is stored both as a database-format string and as the
					// Calendar.
					DateOfSampleCollectionString = DateUtility.getFormatedDate(
							(Calendar) tvSampleCollectionDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS");

					DateOfSampleCollection = (Calendar) tvSampleCollectionDate
							.getTag();

					ObjSampleFollowUp = new ArrayList<SampleDetailsVO>();
					int sampleSize = listSampleInsert.size();

					if (sampleSize > 0) {

						for (int i = 0; i < sampleSize; i++) {

							SampleDetailsVO samplObject = new SampleDetailsVO();

							samplObject.setSampleType(listSampleInsert.get(i)
									.getSampleType());
							samplObject.setTypeOfExamination(listSampleInsert
									.get(i).getTypeOfExamination());

							// The sub type name is set first and then replaced by getExamSubType,
							// so the stored value is the exam sub type.
							if (!StringUtility.isNullString(listSampleInsert
									.get(i).getSubTypeName())) {

								samplObject.setExamSubType(listSampleInsert
										.get(i).getSubTypeName());

							}

							samplObject.setLabTestingCharges(listSampleInsert
									.get(i).getLabTestingCharges());
							samplObject.setExamSubType(listSampleInsert.get(i)
									.getExamSubType());

							// Add object in ArrayList
							ObjSampleFollowUp.add(samplObject);

						}

					}

					// The lab name is taken last, then the confirmation chain starts.
					LabName = tvLaboratoryName.getText().toString();
					
					showDialogValidation();
				}

			} else {
			
				showDialogValidation();
			}

		}
	}

	// Final Dialogs which are Shown
	private void showDialogValidation() {

		// If Treatment charges filed is are empty then Dialog to be shown
		if (StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())) {

			// A blank charge asks to continue without it. A blank employee code goes on to the
			// save confirmation through showEmployeeCodeConfirmDialog. Otherwise the save
			// confirmation opens directly.
			showTreatmentChargesConfirmDialog();

		} else if (StringUtility.isNullString(etEmployeeCode.getText()
				.toString().trim())) {

			showEmployeeCodeConfirmDialog();

		} else {
		
			showSaveConfirmDialog();
		}
	}

	/**
	 * This method is used to check the duplicate symptoms.
	 * 
	 * @return boolean - true if there is no duplicate and false otherwise.
	 */
	private boolean CheckDuplicateSymtoms() {

		// ("Fever","High") and ("fever","high") count as the same pair. Each pair is compared
		// once, so lists of zero or one entries pass.
		int size = listSymptomsInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {

				if (listSymptomsInsert.get(i).getSymptomClassName()
						.equalsIgnoreCase(
								listSymptomsInsert.get(j).getSymptomClassName())
						&& listSymptomsInsert
								.get(i)
								.getSymptomsPresent()
								.equalsIgnoreCase(
										listSymptomsInsert.get(j)
												.getSymptomsPresent())) {

					// Getting Same Combination of Symptoms Class Name and
					// Symptms
					// ClassName

					return false;
				}

			}
		}

		return true;
	}
	
	/**
	 * This method is used to check the duplicate diseases.
	 * 
	 * @return boolean - true if there is no duplicate and false otherwise.
	 */
	private boolean CheckDuplicateDiseases() {

		// Compares class and suspected disease, ignoring case, so ("Other","x") twice is a
		// duplicate, even though the add dialog already allows only one "Other".
		int size = listDiseaseInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {
				
				if (listDiseaseInsert.get(i)
						.getDiseaseClassName()
						.equalsIgnoreCase(
								listDiseaseInsert.get(j).getDiseaseClassName())
						&& listDiseaseInsert
								.get(i)
								.getSuspectedDisease()
								.equalsIgnoreCase(
										listDiseaseInsert.get(j)
										.getSuspectedDisease())) {

					// Getting Same Combination of Disease Class Name and
					// Suspected Disease

					return false;
				}

			}
		}

		return true;
	}

	
	// This method is used for treatment Ammount Validation
	private boolean AmountValidation() {

		// Only the sign is checked here; both callers run the length and format check before it.
		// "-1" fails and shows the dialog, "0" passes.
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())
				&& Float.parseFloat(etTreatmentCharges.getText().toString()
						.trim()) < 0) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Treatment Charges cannot be a Negative Value");
			return false;
		}
		return true;
	}
	
	// This Method Is Used to check the Duplicate for medicine
	public boolean CheckDuplicateMedicine() {

		// Same rule as CheckMedicineDetails: class, name, form and route compared ignoring case,
		// dosage ignored.
		int size = listMedicineInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {

				if (listMedicineInsert
						.get(i)
						.getMedicineClassName()
						.equalsIgnoreCase(
								listMedicineInsert.get(j)
										.getMedicineClassName())
						&& listMedicineInsert
								.get(i)
								.getMedicineName()
								.equalsIgnoreCase(
										listMedicineInsert.get(j)
												.getMedicineName())
						&& listMedicineInsert.get(i).getFrom()
								.equalsIgnoreCase(listMedicineInsert.get(j).getFrom())
						&& listMedicineInsert.get(i).getRoute()
								.equalsIgnoreCase(listMedicineInsert.get(j).getRoute())) {

					return false;
				}

			}
		}

		return true;
	}
	
	// This Method Is Used to showTreatment charges
		private void showTreatmentChargesConfirmDialog() {

			// If Treatment charges filed is are allso empty then Dialog to be shown
			if (StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {

				// The blank check repeats the caller's. Yes continues to the employee-code step or
				// straight to the save confirmation; No leaves the form as it is.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage("Do you want to Continue without Treatment Charges?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								if (StringUtility.isNullString(etEmployeeCode.getText()
										.toString().trim())) {
									
									showEmployeeCodeConfirmDialog();

								} else {
									showSaveConfirmDialog();

								}
							}

						});

				alert.setNegativeButton("No", null);
				alert.setCancelable(false);
				alert.show();
			} else {
				
				showEmployeeCodeConfirmDialog();
			}
		}

		// Proceeds straight to the save confirmation
		private void showEmployeeCodeConfirmDialog() {
			showSaveConfirmDialog();
			
		}

	
	// Final Dialog to be Shown For Saving The Details
	private void showSaveConfirmDialog() {
				
		// Last confirmation. Yes closes it and runs SaveDetails; No returns to the form with
		// nothing written.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("All the validations has been done. Do you want to save the transaction?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

						// call Save Details here on
						SaveDetails();
					}

				});

		alert.setNegativeButton("NO", null);
		alert.setCancelable(false);
		alert.show();
		
	}

	// This Method calls the Save detail process and shows its result message
	private void SaveDetails() {

		// Runs the writes and shows the collected message in a dialog whose OK restarts the
		// screen, whether the writes succeeded or not.
		refErrorMessage = new StringBuilder();

		boolean saveDetailsStatus = SaveDetailsProcess(refErrorMessage);

		if (saveDetailsStatus) {

			// Generate Message Successfully
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
			

		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}
	}

	private boolean SaveDetailsProcess(StringBuilder errorMessageBuilder) {
		
		// Writes in a fixed order: case status and date, visit row, symptoms, new suspected
		// diseases, medicines, payment, samples and their tests, diagnosed diseases, the animal's
		// transaction date and the booking status, then queues the insert message. Each step is a
		// separate call. A failure appends its code and returns at once, and this method does not
		// undo steps already run.
		try {
			if (!CommonFunctions.validateTagNumber(tagID,
					errorMessageBuilder)) {
				return false;
			}
			EmpCode=etEmployeeCode.getText().toString().trim();

			try {
				// Every date goes to the database as yyyy-MM-dd HH:mm:ss.SSS, taken from the
				// follow-up date view's Calendar tag.
				dbUtilObj.updateFCMedicalCheckInfo(CaseID, this.caseStatus,
						(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
						this.personnelID, this.personnelID);
			} catch (Exception ex) {
				errorMessageBuilder
						.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try {
				// The visit row records the switch as "Y" or "N" for samples taken, together with
				// vitals, remark and employee code.
				this.dbUtilObj
						.InsertCNCVisitInfo_NEW(
								CaseID,
								(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
								personnelID,
								null,
								(swSampleCollected.isChecked() == true ? "Y"
										: "N"), Temperature, Pulse,
								Respiration, Motility, Remark, this.personnelID,
								this.personnelID, this.personnelID, this.personnelID,EmpCode);
			} catch (Exception ex) {
				errorMessageBuilder
						.append(ErrorHandler.getErrorMessage(1048));
				return false;
			}

			int size = 0;
			// The count comes from listSymptomsInsert but the loop reads Other_Symptoms. Both have
			// the same length because Other_Symptoms was rebuilt from it in onClickSaveButton.
			size = listSymptomsInsert.size();
			if (size > 0) {

				for (int i = 0; i < size; i++) {
					try {

						this.dbUtilObj.insertCNCSymptomsObserved(CaseID,
								(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
								personnelID, Other_Symptoms.get(i)
										.getSymptomsPresent(), Other_Symptoms
										.get(i).getSymptomsClassName_Other(),
								this.personnelID, this.personnelID, this.personnelID,
								this.personnelID);

					} catch (Exception ex) {
						errorMessageBuilder.append(ErrorHandler
								.getErrorMessage(1051));
						return false;
					}
				}
			}

			boolean isDuplicate = false;

			int CompareSize = 0;
			int listdisease_InsertSize = listDiseaseInsert.size();
			if (listdisease_InsertSize > 0) {
				// A suspected disease already in the case's disease history, compared ignoring
				// case, is not inserted again. With history ["A"] and new entries ["a","B"], only
				// B is written.
				for (int outer = 0; outer < listdisease_InsertSize; outer++) {
					isDuplicate = false;
					for (int inner = 0; inner < prevDisease.size(); inner++) {
						if (Other_Disease.get(outer).getSuspectedDisease().equalsIgnoreCase(prevDisease.get(inner).toString())) {
							isDuplicate = true;						
							break;
						}						
					}					
					if (isDuplicate == false) {
						try {
							// New suspected diseases are written with type "S"; the diagnosed list
							// further down uses "D". An empty _Other field is passed as an empty
							// string.
							this.dbUtilObj
									.insertCNCDiagnosisInfo(
											CaseID,
											(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
											personnelID,
											Other_Disease.get(outer)
													.getSuspectedDisease(),
											this.locationID, "S",
											(StringUtility.isNullString(Other_Disease
													.get(outer)
													.getDiseaseClassName_Other()) ? ""
													: Other_Disease.get(
															outer)
															.getDiseaseClassName_Other()), this.personnelID,
											this.personnelID, this.personnelID,
											this.personnelID);
						} catch (Exception ex) {
							errorMessageBuilder.append(ErrorHandler
									.getErrorMessage(1062));
							return false;
						}
					}
				}
			}
			

			// One row per medicine, with its Others text, which holds the name for class "Other".
			if (ObjMedicineFollowUp != null) {
				int listMedicine_InsertSize = ObjMedicineFollowUp
						.size();
				if (listMedicine_InsertSize > 0) {

					for (int i = 0; i < listMedicine_InsertSize; i++) {
						try {

							this.dbUtilObj
									.insertCNCMedicinesPrescribed(
											CaseID,
											(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
											personnelID,
											ObjMedicineFollowUp.get(i)
													.getMedicine(),
											ObjMedicineFollowUp.get(i).getForm(),
											ObjMedicineFollowUp.get(i).getRoute(),
											ObjMedicineFollowUp.get(i).getDosage(),
											ObjMedicineFollowUp.get(i).getOthers(), 
											this.personnelID,
											this.personnelID, this.personnelID, this.personnelID);
						} catch (Exception ex) {
							errorMessageBuilder.append(ErrorHandler.getErrorMessage(1072));
							return false;
						}
					}
				}
			}
			

			// The payment ID is built from the tag, this value and the current time. The treatment
			// charge is "0" when its field was blank.
			short PTID = 0; 

			paymentID = generatePaymentID(tagID, PTID);

			try {
				this.dbUtilObj.insertPaymentInformation_Treatment(paymentID,
						Treatmentcharges, ReceiptNo, locationID,
						this.locationID, personnelID, this.personnelID,
						this.personnelID, this.personnelID,CaseID);
			} catch (Exception ex) {
				errorMessageBuilder.append(ErrorHandler.getErrorMessage(1018));
				return false;
			}

			// Samples are written only with the switch on. ComputeSampleID gives samples of the
			// same type one shared ID and lists each type once in sampleInfoList. One sample row
			// per type is inserted, then one test row per sample carrying its ID.
			if (swSampleCollected.isChecked()) {				
				CompareSize = 0;
				CompareSize = ObjSampleFollowUp.size();

				if (CompareSize > 0) {

					// The old list is emptied before being replaced.
					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();

					for (int i = 0; i < CompareSize; i++) {

						ComputeSampleID(i);

					}

					CompareSize = 0;
					CompareSize = sampleInfoList.size();

					if (CompareSize > 0) {

						for (int i = 0; i < CompareSize; i++) {

							try {

								this.dbUtilObj.insertCNCSamplesInfo_tratment(
										CaseID, (sampleInfoList.get(i)
												.getSampleID()), null, sampleInfoList.get(i)
												.getSampleType(), this.locationID,
										personnelID, LabName,
										paymentID, speciesCD, 
										(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
										(DateUtility.getFormatedDate(((Calendar) tvSampleCollectionDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")), 
										this.personnelID,
										this.personnelID, this.personnelID, this.personnelID);

							} catch (Exception ex) {
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1053));
								return false;
							}
						}

					}


					CompareSize = 0;
					CompareSize = ObjSampleFollowUp.size();
					if (CompareSize > 0) {
						for (int i = 0; i < CompareSize; i++) {
							try
							{
								dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(ObjSampleFollowUp.get(i).getSampleID(),
										ObjSampleFollowUp.get(i).getTypeOfExamination(),
										ObjSampleFollowUp.get(i).getSampleType(),
										ObjSampleFollowUp.get(i).getLabTestingCharges(),
										ObjSampleFollowUp.get(i).getExamSubType(),
										this.personnelID,
										this.personnelID, this.personnelID, this.personnelID);
							}catch(Exception ex)
							{
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1054));
								return false;
							}
						}
					}
				}
			}
			
			
			// For each diagnosed disease, an existing diagnosis row for the case is updated;
			// otherwise a new "D" row is inserted.
			CompareSize = 0;
			CompareSize = PrevDiagDiseaseList.size();
			if (CompareSize > 0)
			{


				for (int i = 0; i < CompareSize; i++) {

					{

						if (DatabaseHelper.checkCursor(dbUtilObj.checkForDuplicateDiagDisease(CaseID, this.personnelID,PrevDiagDiseaseList.get(i).toString()))) {
							try {
								dbUtilObj.UpdateFCDiagnosis_FollowUp(CaseID, this.personnelID,PrevDiagDiseaseList.get(i).toString());
							} catch (Exception ex) {
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
						} else {
							try {
								this.dbUtilObj.insertCNCDiagnosisInfo(CaseID,(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")), personnelID, PrevDiagDiseaseList.get(i).toString(),this.locationID, "D", "", this.personnelID, this.personnelID, this.personnelID, this.personnelID);
							} 
							catch (Exception ex) 
							{
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
						}
					}

				}

			}
			
			// Both branches make the same update with the follow-up date and the case status.
			String lastTransDateOfCow = dbUtilObj.getLastTransactionDate(damID);
			if (StringUtility.isNullString(lastTransDateOfCow)
				|| DateUtility.isDefaultDate(lastTransDateOfCow)) {
				try {
					dbUtilObj.updateTransactionDate_Tratment((DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
							damID, this.personnelID, this.personnelID,this.caseStatus);
				} catch (Exception ex) {
					errorMessageBuilder.append(ErrorHandler
							.getErrorMessage(1704));
					return false;
				}
			} else {
				try {
					dbUtilObj.updateTransactionDate_Tratment((DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
							damID, this.personnelID, this.personnelID,this.caseStatus);
				} catch (Exception ex) {
					errorMessageBuilder.append(ErrorHandler
							.getErrorMessage(1704));
					return false;
				}
			}

			
			// Marks the visit booking with "1", passing the case ID and the follow-up date; the
			// booking ID comes from VBookingid.
			UpdateVisitBookingStatus("1",CaseID,DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"));		
						
			// Queues the insert message for this tag once every write has succeeded.
			GenerateMessage obj = new GenerateMessage("INST_FollowUp_AnimalTreatment",
					tagID, null, null, false, this);
			obj.execute();
			
			errorMessageBuilder.append(ErrorHandler.getErrorMessage(3002)+ "\n\nCase ID is : " + CaseID);
			return true;

		} catch (Exception ex) {
			// Any exception not caught by a step above ends here with a generic message.
			errorMessageBuilder.append("Please Contact to admin.\n");
			return false;
		}
	}
	

	/**
	 * Builds the ID as the tag, then ptID, then 14 digits of day, month, year, 24-hour clock hour,
	 * minute and second. With tag "A1" and ptID 0 it starts "A10" and is 17 characters long.
	 */
	private String generatePaymentID(String tagID, int ptID) {
		try {
			// If formatting throws, the error is logged and null is returned as the ID.
			String client_time = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");
			return tagID + (ptID) + client_time;
		} catch (Exception ex) {
			Log.e("Error", "AbstractInfoGeneratePaymentID", ex);
			return null;
		}
	}

	// Samples of the same type share one sample ID; only new types are added to sampleInfoList
	private void ComputeSampleID(int i) {

		// With types Blood, Urine, blood: Blood gets a new ID, Urine finds no earlier match and
		// gets another, and blood reuses Blood's ID because the match ignores case. sampleInfoList
		// ends with two entries.
		short machinceCode = 2;

		short j;

		String sampleID = "";

		if (i == 0) {
			sampleID = GenerateSampleID(machinceCode);
			ObjSampleFollowUp.get(i).setSampleID(sampleID);
			AddSamplDetails(i);
		} else {

			// After the loop, j equals i only when no earlier sample had this type, which is the
			// case that needs a new ID.
			for (j = 0; j < i; j++) {
				if (ObjSampleFollowUp.get(j).getSampleType().equalsIgnoreCase((ObjSampleFollowUp.get(i).getSampleType())))
				{
					sampleID = ObjSampleFollowUp.get(j).getSampleID();
					ObjSampleFollowUp.get(i).setSampleID(sampleID);
					break;
				}
			}

			if (j == i) {
				sampleID = GenerateSampleID(machinceCode);
				ObjSampleFollowUp.get(i).setSampleID(sampleID);
				AddSamplDetails(i);
			}

		}

	}

	/**
	 * Static, so it survives the activity restart that follows each save and keeps IDs generated
	 * later in the same process distinct.
	 */
	private static long lastSampleTime;

	/**
	 * The ID is the machine code followed by the 14-digit time, e.g. code 2 gives a 15-character
	 * ID starting with "2". The clock resolution is one second; a call within the second of the
	 * one before it takes the next second.
	 */
	private String GenerateSampleID(int machineCode) {
		Calendar now = Calendar.getInstance();
		if (now.getTimeInMillis() / 1000 <= lastSampleTime / 1000)
			now.setTimeInMillis(lastSampleTime + 1000);
		lastSampleTime = now.getTimeInMillis();
		String client_time = DateUtility.getFormatedDate(now, "ddMMyyyyHHmmss");
		return machineCode + client_time;
	}

	private void AddSamplDetails(int i) {

		// Records one sample row for the type, with the ID just assigned.
		SampleDetailsVO addObj = new SampleDetailsVO();
		addObj.setSampleID((ObjSampleFollowUp.get(i).getSampleID()));
		addObj.setSampleType((ObjSampleFollowUp.get(i).getSampleType()));
		sampleInfoList.add(addObj);

	}

	public void modifyDetailsFragment(ModifyFollowup obj) {
		
		// Loads a past visit for modification. The visit's hidden date becomes the reported date,
		// FetchDetailsModify fills the lists and fields, and the form is filled from them. A died,
		// culled or sold animal ends in a dialog that restarts the screen. A visit whose sample
		// IDs are in use is loaded but locked.
		ReportedDateString = obj.hiddenVisitDateString;

		ReportedDate =  obj.hiddenVisitDate;	
		
		
		StringBuilder errorMessageBuilder = new StringBuilder();
		if (FetchDetailsModify(errorMessageBuilder)) {

			if(animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") || animalStatus.equalsIgnoreCase("Sold"))
			{ 
				showDialogGenerateMessageSuccessfully("Either Animal has been SOLD or CULLed or DIED");
				return;
			}

			
			isBtnSaveEnabled = false;

			// A reported date containing "0001" is treated as a placeholder and leaves today's
			// date in place.
			if (!ReportedDateString.toString().contains("0001")) {			
				tvFollowupTreatmentDate.setTag(ReportedDate);
				tvFollowupTreatmentDate.setText(DateUtility.getFormatedDate(ReportedDateString, "dd-MM-yyyy"));
	        }

			if (!StringUtility.isNullString(this.caseStatus)) {
				tvCaseStatus.setText(this.caseStatus);

			}
			
			// The sample date is restored only inside the medicine check, so a visit with samples
			// but no medicines keeps today's sample date.
			if (listMedicineInsert != null 	&& listMedicineInsert.size() > 0) {			
				
				if (!StringUtility.isNullString(DateOfSampleCollectionString)
						&& !DateOfSampleCollectionString.contains("0001")) {
					
					tvSampleCollectionDate.setTag(DateOfSampleCollection);
					tvSampleCollectionDate.setText(DateUtility.getFormatedDate(DateOfSampleCollectionString, "dd-MM-yyyy"));


				}
				
				
				
			}

			if (listSampleInsert != null) {

				// The total shown is the sum of the loaded charges: "100", blank and "20" give
				// 120.0.
				double totalCharges = 0;

				for (int index = 0; index < listSampleInsert.size(); index++) {

					// A blank testing charge counts as zero, as in the total button's sum. A
					// non-numeric value throws here, because this method catches nothing.
					totalCharges += Double.parseDouble(StringUtility.isNullString(listSampleInsert.get(index).getLabTestingCharges()) ? "0" : listSampleInsert.get(index).getLabTestingCharges());
				}
				etTotalLabTestingCharges.setText(String.valueOf(totalCharges));

				if (listSampleInsert.size() > 0) {

					// The switch is on when the visit has samples, off otherwise. Turning it on empties
					// the list, so the loaded samples are put back.
					ArrayList<SampleDetailsVO> loadedSamples = listSampleInsert;
					swSampleCollected.setChecked(true);
					listSampleInsert = loadedSamples;

				} else {

					swSampleCollected.setChecked(false);

				}
			}

			// Loaded values go back into the form; the vitals use the fields that
			// PopulateAnimalTreatmentDetails filled.
			etRemarks.setText(Remark);
		
			etTemperature.setText(Temperature);
			etPulseMin.setText(Pulse);
			etRespirationMin.setText(Respiration);
			etRumenMotilityMin.setText(Motility);
			etEmployeeCode.setText(EmpCode);


			
			// Modify and delete are enabled and save stays off, since the loaded visit is changed
			// in place.
			isBtnSaveEnabled = false;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			invalidateOptionsMenu();

			// A visit whose sample IDs are already in use stays read-only: every action is
			// disabled after the message.
			if (!isModifyDelete) {
				ErrorHandler
						.showErrorDialog(
								this,
								"SampleId used in transaction.Record can not be modified.");
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
				return;

			}
			
			
			invalidateOptionsMenu();

		} else {
			invalidateOptionsMenu();
			ErrorHandler.showErrorDialog(this, errorMessageBuilder.toString());
		}

	}

	
	
	private boolean FetchDetailsModify(StringBuilder errorMsg) {
		// Validates the tag (1002 otherwise), requires the animal row, loads the visit, then the
		// sample types for the animal status (1123 otherwise), and finally counts the visit's
		// sample IDs to set isModifyDelete. Without an animal row, the tag status decides whether
		// 1043 is added, but the result is false either way.
		boolean isSuccess = false;
		Cursor cursor = null;
		StringBuilder sbErrorMsg = new StringBuilder();
		if (CommonFunctions.validateTagNumber(tagID, sbErrorMsg)) {
			cursor = dbUtilObj.getCNCDamOrSireInfo(tagID, personnelID);
			if (DatabaseHelper.checkCursor(cursor)) {
				
				
					// Returns seven cursors for the visit, in this order: header, one that is only
					// checked, symptoms, diseases, medicines, samples and payments.
					Cursor cursors[] = dbUtilObj.GetFollowupInformation_Modify_NEW(
							tagID, personnelID, 
							CaseID, this.ReportedDateString);
					isSuccess = PopulateAnimalTreatmentDetails(cursors);
					if (isSuccess) {
						populateAnimalDetails(cursor);
						cursor = dbUtilObj.getCNCSampleTypeName(this.animalStatus);
						if (DatabaseHelper.checkCursor(cursor)) {
							populateAnimalSampleDetails(cursor);
							try
							{
								
								Cursor cnt=dbUtilObj.SampleIDCount_Modify_AnimaltReatment(CaseID, this.ReportedDateString);
								// Defaults to modifiable. A count above zero makes the visit
								// read-only, and a failed count query fails the load with a
								// generic message.
								this.isModifyDelete=true;
								if (DatabaseHelper.checkCursor(cnt))
								{
									String SampleIDCount=cnt.getString(cnt.getColumnIndex("SampleID"));
									if (!StringUtility.isNullString(SampleIDCount) && Integer.parseInt(SampleIDCount)>0)
									{
										this.isModifyDelete=false;
									}
									
								}
							}
							catch (Exception e)
							{
								errorMsg.append("Please Contact to admin.\n");
								isSuccess = false;
								return isSuccess;
							}
							isSuccess = true;
						} else {
							errorMsg.append(ErrorHandler
									.getErrorMessage(1123));
							isSuccess = false;
						}
					}

				
			} else {
				cursor = dbUtilObj.checkForTagNumberStatus(tagID + "3");
				if (DatabaseHelper.checkCursor(cursor)) {
					if (!Validations.checkTagStatus(cursor, new StringBuilder())) {
						errorMsg.append(ErrorHandler
								.getErrorMessage(1043));
					}
					isSuccess = false;
				} else {
					errorMsg.append(ErrorHandler
							.getErrorMessage(1043));
					isSuccess = false;
				}

			}
		} else {
			errorMsg.append(ErrorHandler.getErrorMessage(1002));
			isSuccess = false;
		}

		return isSuccess;
	}
	
	private boolean PopulateAnimalTreatmentDetails(Cursor[] cursors) {
		// Fills the form's backing fields and the four insert lists from the seven cursors, in the
		// order FetchDetailsModify gets them. Each list is emptied and replaced, so a cursor with
		// no rows leaves its list empty. Returns true once all cursors are read.
		boolean isSuccess = false;
		Cursor cursor = null;

		
		cursor = cursors[0];
		// Header values overwrite only when non-blank; CaseID may change here to the row's case.
		if (DatabaseHelper.checkCursor(cursor)) {
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("ReportedDt")))) {
				ReportedDateString = cursor.getString(cursor
						.getColumnIndex("ReportedDt"));
				ReportedDate = DateUtility.getCalendar(ReportedDateString);
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("CaseResultDesc")))) {
				caseStatus = cursor.getString(cursor
						.getColumnIndex("CaseResultDesc"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("CaseID")))) {
				CaseID = cursor.getString(cursor
						.getColumnIndex("CaseID"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Temperature")))) {
				Temperature = cursor.getString(cursor
						.getColumnIndex("Temperature"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Pulse")))) {
				Pulse = cursor.getString(cursor
						.getColumnIndex("Pulse"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Respiration")))) {
				Respiration = cursor.getString(cursor
						.getColumnIndex("Respiration"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Motility")))) {
				Motility = cursor.getString(cursor
						.getColumnIndex("Motility"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Remark")))) {
				Remark = cursor.getString(cursor
						.getColumnIndex("Remark"));
			}
			
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("EmpCode")))) {
				EmpCode = cursor.getString(cursor
						.getColumnIndex("EmpCode"));
			}

		}
		cursor = cursors[1];
		// Only checked; its rows are not read.
		DatabaseHelper.checkCursor(cursor);

		cursor = cursors[2];
		// The old list instance is emptied before being replaced, so anything still holding it
		// sees no rows; a visit without rows keeps none of the visit loaded before it.
		listSymptomsInsert.clear();
		listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
		if (DatabaseHelper.checkCursor(cursor)) {

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				SymptomsDetailsVO vo = new SymptomsDetailsVO();

				vo.setSymptomCD(cursor.getString(cursor
						.getColumnIndex("SymptomCD")));

				vo.setSymptomClassCD(cursor.getString(cursor
						.getColumnIndex("SymptomClassCD")));

				vo.setSymptomClassName(cursor.getString(cursor
						.getColumnIndex("SymptomClassName")));

				vo.setSymptomsPresent(cursor.getString(cursor
						.getColumnIndex("SymptomDesc")));
				
				// For class "Other" the Other column carries the free text; for other classes the
				// description is copied there instead.
				if ((cursor.getString(cursor
						.getColumnIndex("SymptomClassName")).equalsIgnoreCase("Other"))) {
					vo.setSymptomsClassName_Other(cursor.getString(cursor
							.getColumnIndex("Other")));
				}else
					vo.setSymptomsClassName_Other(cursor.getString(cursor
							.getColumnIndex("SymptomDesc")));

				listSymptomsInsert.add(vo);

				cursor.moveToNext();
			}

		}

		cursor = cursors[3];
		listDiseaseInsert.clear();
		listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
		if (DatabaseHelper.checkCursor(cursor)) {

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				DiseaseDetailsVO vo = new DiseaseDetailsVO();

				vo.setDiseaseCD(cursor.getString(cursor
						.getColumnIndex("DiseaseCD")));

				vo.setDiseaseClassCD(cursor.getString(cursor
						.getColumnIndex("DiseaseClassCD")));

				vo.setDiseaseClassName(cursor.getString(cursor
						.getColumnIndex("DiseaseClassName")));

				vo.setSuspectedDisease(cursor.getString(cursor
						.getColumnIndex("DetailedDesc")));
				
				// Same rule for diseases, using the DetailedDesc column.
				if ((cursor.getString(cursor
						.getColumnIndex("DiseaseClassName")).equalsIgnoreCase("Other"))){
					vo.setDiseaseClassName_Other(cursor.getString(cursor
							.getColumnIndex("Other")));
				}else
					vo.setDiseaseClassName_Other(cursor.getString(cursor
							.getColumnIndex("DetailedDesc")));


				listDiseaseInsert.add(vo);

				cursor.moveToNext();
			}

		}
		cursor = cursors[4];
		listMedicineInsert.clear();
		listMedicineInsert = new ArrayList<MedicineDetailsVO>();
		if (DatabaseHelper.checkCursor(cursor)) {

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				MedicineDetailsVO vo = new MedicineDetailsVO();

				// Codes and names are copied when non-blank; the class name is always copied.
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("FormCD")))) {
					vo.setFromCD(cursor.getString(cursor
							.getColumnIndex("FormCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("RouteCD")))) {
					vo.setRouteCD(cursor.getString(cursor
							.getColumnIndex("RouteCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("MedicineCD")))) {
					vo.setMedicineCD(cursor.getString(cursor
							.getColumnIndex("MedicineCD")));
				}

				String sMedicineName = cursor.getString(cursor
						.getColumnIndex("MedicineDesc"));
				if (!StringUtility.isNullString(sMedicineName)) {
					vo.setMedicineName(sMedicineName);
				}

				String sMedicineClass = cursor.getString(cursor
						.getColumnIndex("MedicineClassName"));

				vo.setMedicineClassName(sMedicineClass);

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("FormName")))) {
					vo.setFrom(cursor.getString(cursor
							.getColumnIndex("FormName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("RouteName")))) {
					vo.setRoute(cursor.getString(cursor
							.getColumnIndex("RouteName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("DosageQty")))) {
					vo.setDosages(cursor.getString(cursor
							.getColumnIndex("DosageQty")));
				}

				// Unit and balance are looked up again for each medicine for the current user, as
				// the add dialog does.
				Cursor cursorUnitAndBalance = dbUtilObj
						.getMedicineUnit_Ver3(sMedicineName, personnelID);

				if (DatabaseHelper.checkCursor(cursorUnitAndBalance)) {

					vo.setUnit(cursorUnitAndBalance.getString(1));
					vo.setBal(cursorUnitAndBalance.getString(2));

				}

				listMedicineInsert.add(vo);

				cursor.moveToNext();
			}

		}

		cursor = cursors[5];
		listSampleInsert.clear();
		listSampleInsert = new ArrayList<>();
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			double totalamt=0.0;

			for (int i = 0; i < cursor.getCount(); i++) {
				SampleDetailsVO vo = new SampleDetailsVO();

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleID")))) {
					vo.setSampleID(cursor.getString(cursor
							.getColumnIndex("SampleID")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleTypeCD")))) {
					vo.setSampleTypeCD(cursor.getString(cursor
							.getColumnIndex("SampleTypeCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("LabCD")))) {
					vo.setLabCD(cursor.getString(cursor
							.getColumnIndex("LabCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("PaymentID")))) {
					vo.setPaymentID(cursor.getString(cursor
							.getColumnIndex("PaymentID")));
				}
				// Each sample row with a laboratory name sets the lab shown on screen, so the last
				// such row wins.
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("LaboratoryName")))) {
					vo.setLaboratoryName(cursor.getString(cursor
							.getColumnIndex("LaboratoryName")));
					tvLaboratoryName.setText(cursor.getString(cursor
							.getColumnIndex("LaboratoryName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleTypeDesc")))) {
					vo.setSampleType(cursor.getString(cursor
							.getColumnIndex("SampleTypeDesc")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestTypeCD")))) {
					vo.setTestTypeCD(cursor.getString(cursor
							.getColumnIndex("TestTypeCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestDesc")))) {
					vo.setTypeOfExamination(cursor.getString(cursor
							.getColumnIndex("TestDesc")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestingCharges")))) {
					vo.setLabTestingCharges(cursor.getString(cursor
							.getColumnIndex("TestingCharges")));
				}
				
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ExaminationSubTypeID")))) {
					vo.setExaminationSubTypeID(cursor.getString(cursor
							.getColumnIndex("ExaminationSubTypeID")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SubTypeName")))) {
					vo.setExamSubType(cursor.getString(cursor
							.getColumnIndex("SubTypeName")));
				}
				
				try
				{
					// Adds parsable charges to the total; a blank charge adds 0.
					totalamt+=!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestingCharges"))) ? Double.parseDouble(cursor.getString(cursor
						.getColumnIndex("TestingCharges"))) : 0.0;
				}
				catch 
				(Exception ex)
				{
					// unparsable charges are left out of the total
				}

				listSampleInsert.add(vo);

				cursor.moveToNext();
			}
			etTotalLabTestingCharges.setText(String.valueOf(totalamt));
			// the loop leaves the cursor past the last row
			cursor.moveToFirst();
			// The sample date is read from the first row only.
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("SampleDt")))) {
				DateOfSampleCollectionString = (cursor.getString(cursor
						.getColumnIndex("SampleDt")));

				DateOfSampleCollection = DateUtility.getCalendar(cursor
						.getString(cursor.getColumnIndex("SampleDt")));

			}

		}
		listPaymentDetails = new ArrayList<>();
		cursor = cursors[6];
		// Each payment row sets the treatment charge, receipt and paymentID when non-blank, so the
		// last row's values remain. ModifyDetails passes paymentID to the delete.
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				PaymentDetailsVO vo = new PaymentDetailsVO();

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("PaymentID")))) {
					vo.setPaymentId(cursor.getString(cursor
							.getColumnIndex("PaymentID")));
					paymentID = (cursor.getString(cursor
							.getColumnIndex("PaymentID")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ChargeAmt")))) {
					vo.setChargeAmt(cursor.getString(cursor
							.getColumnIndex("ChargeAmt")));
					etTreatmentCharges.setText(cursor.getString(cursor
							.getColumnIndex("ChargeAmt")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ReceiptNo")))) {
					vo.setReceiptNo(cursor.getString(cursor
							.getColumnIndex("ReceiptNo")));
					etReceiptNo.setText(cursor.getString(cursor
							.getColumnIndex("ReceiptNo")));
				}

				listPaymentDetails.add(vo);

				cursor.moveToNext();
			}

		}

		isSuccess = true;
		return isSuccess;
	}
	
	private void onClickModifyButton() {
		// Validates like save: case status, follow-up date against today and the last visit,
		// charge format and sign, duplicate symptoms, diseases and medicines, and the sample rules
		// when the switch is on. Blank vitals then become "0" before the confirmation chain.
		if (StringUtility.isNullString(tvCaseStatus.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		if (DateUtility
				.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
						.getInstance(), ((Calendar) tvFollowupTreatmentDate
						.getTag())) < 0){
			ErrorHandler
					.showErrorDialog(
							FollowupAnimalTreatmentActivity.this,
							"FollowUp date should be lesser than or equal to current date.");
			return;
		}
		if (DateUtility
				.getDateDifferenceInDaysWithoutRespectOfTime(((Calendar)tvFollowupTreatmentDate.getTag()),dateOfLastVisit) < 0){
			ErrorHandler
					.showErrorDialog(
							FollowupAnimalTreatmentActivity.this,
							"FollowUp date should be greater than or equal to last visit date.");
			return;
		}
			
		
		if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
			StringBuilder sbErrorMsg1=new StringBuilder();
			if (!Validations.floatLengthCheck(etTreatmentCharges.getText().toString().trim(), sbErrorMsg1,11)) {
				ErrorHandler.showErrorDialog(this, sbErrorMsg1.toString());
				return;
			}
		}
		if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
			if(!AmountValidation())
			{
				return;
			}
		}
		if(!CheckDuplicateSymtoms()){
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same combination of symptom class and symptom name already exists");
	    	return;
		}
		if(!CheckDuplicateDiseases())
		{
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same combination of disease class and disease name already exists");
	    	return;
		}
		if (listMedicineInsert.size() > 0) {
			if(!CheckDuplicateMedicine())
			{
				
				ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same Combination of Class,Medicine,Form and Route Already Exists");
		    	return;
			}
		}
		
		if(swSampleCollected.isChecked())
		{
			if(StringUtility.isNullString(tvLaboratoryName.getText().toString().trim()))
			{
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"All Fields marked with (*) are Mandatory");
				return;
			}
			if (DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
							.getInstance(), ((Calendar) tvSampleCollectionDate
							.getTag())) < 0) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Sample Collection Date Should be lesser than or equal to Current Date");
				return;
			}
			if(listSampleInsert.size()==0)
			{
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Enter Atleast One Sample Details");
				return;
			}
			if (!CheckSampleDetails()) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Cannot Add duplicate combination of Sample Type and Type Of Examination");
				return;
			}
			
			if(!CheckTestingCharges()){
				
				return;
			}
			if (StringUtility.isNullString(etTotalLabTestingCharges.getText()
					.toString().trim())) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Please Calculate total lab testing charges before Saving");
				return;
			}
			
		}
			

		// Blank vitals are set to "0" here. ModifyDetails keeps them, because it copies only
		// non-blank fields.
		if (!StringUtility.isNullString(etTemperature.getText().toString()
				.trim())) {
			Temperature = etTemperature.getText().toString().trim();
		} else {
			Temperature = "0";
		}

		if (!StringUtility.isNullString(etPulseMin.getText().toString().trim())) {
			Pulse = etPulseMin.getText().toString().trim();
		} else {
			Pulse = "0";
		}

		if (!StringUtility.isNullString(etRespirationMin.getText().toString()
				.trim())) {
			Respiration = etRespirationMin.getText().toString().trim();
		} else {
			Respiration = "0";
		}

		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString()
				.trim())) {
			Motility = etRumenMotilityMin.getText().toString().trim();
		} else {
			Motility = "0";
		}
		
		if (StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())) {
			showModifyTreatmentChargesConfirmDialog();
		}
		else if (StringUtility.isNullString(etEmployeeCode.getText().toString()
				.trim())) {
				showModifyEmployeeCodeConfirmDialog();
			}
		else
			showModifyConfirmDialog();

	}
	
	private void showModifyTreatmentChargesConfirmDialog() {
		// Yes goes to the employee-code step or straight to the final confirmation; No leaves the
		// form.
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setMessage("Do you want to Continue without Treatment Charges?");
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			
				if (StringUtility.isNullString(etEmployeeCode.getText().toString().trim())) 
					showModifyEmployeeCodeConfirmDialog();
				else
				showModifyConfirmDialog();
				return;
			}

		});

		adb.setNegativeButton("NO", null);
		adb.setCancelable(false);
		adb.show();
	}
	
	private void showModifyEmployeeCodeConfirmDialog() {
					// Goes straight to the final confirmation.
					showModifyConfirmDialog();
			}
    
	private void showModifyConfirmDialog(){
		// Yes closes the dialog and runs ModifyDetails.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				ModifyDetails();
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}
	
	
	private void ModifyDetails(){
		refErrorMessage = new StringBuilder();
		// The parameters are, in order, case ID, tag, reported date, personnel ID and payment ID.
		// ModifySaveDetails passes them to DeleteFollowup by index, so this order must be kept.
		ArrayList<String> parameters=new ArrayList<String>();
		EmpCode=etEmployeeCode.getText().toString().trim();
		
		
		parameters.add(CaseID);
		parameters.add(tagID);
		parameters.add(ReportedDateString);
		parameters.add(personnelID);
		parameters.add(paymentID);
		
		int Count=0;
		// Rebuilds the write lists from the insert lists as save does; here a non-Other symptom
		// leaves its Other field unset.
		Other_Symptoms=new ArrayList<SymptomsDetailsVO>(); 
        Count = listSymptomsInsert.size();
		for(int i=0; i<Count; i++){
			SymptomsDetailsVO obj=new SymptomsDetailsVO();
			obj.setSymptomClassName(listSymptomsInsert.get(i).getSymptomClassName());
			obj.setSymptomsPresent(listSymptomsInsert.get(i).getSymptomsPresent());
			if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other"))
		      obj.setSymptomsClassName_Other(listSymptomsInsert.get(i).getSymptomsPresent());
			Other_Symptoms.add(obj);
		}
		
	    Other_Disease=new ArrayList<DiseaseDetailsVO>(); 
		Count = listDiseaseInsert.size();
        for(int i=0; i<Count; i++){
       	 DiseaseDetailsVO  obj=new DiseaseDetailsVO();
       	 obj.setSuspectedDisease(listDiseaseInsert.get(i).getSuspectedDisease());
       	if(listDiseaseInsert.get(i).getDiseaseClassName().equalsIgnoreCase("Other"))
         obj.setDiseaseClassName_Other(listDiseaseInsert.get(i).getSuspectedDisease());
       	else
           obj.setDiseaseClassName_Other("");	
          Other_Disease.add(obj);
       }
		
		
		caseStatus=tvCaseStatus.getText().toString();
		
		// Appends the split diagnosed diseases to PrevDiagDiseaseList without clearing it first.
		String[] DiseaseArr=tvDiagnosedDisease.getText().toString().split(";");
		for(int i=0; i<DiseaseArr.length ; i++){
			PrevDiagDiseaseList.add(DiseaseArr[i].toString());
		}
		
		ObjMedicineFollowUp=new ArrayList<MedicineDeatils>();
		for(int i=0; i<listMedicineInsert.size(); i++){
			MedicineDeatils ObjMed=new MedicineDeatils();
			ObjMed.setClassOfMecone(listMedicineInsert.get(i).getMedicineClassName());
			ObjMed.setMedicine(listMedicineInsert.get(i).getMedicineName());
			ObjMed.setForm(listMedicineInsert.get(i).getFrom());
			ObjMed.setRoute(listMedicineInsert.get(i).getRoute());
			ObjMed.setDosage(listMedicineInsert.get(i).getDosages());
			if(listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase("Other"))
			   ObjMed.setOthers(listMedicineInsert.get(i).getMedicineName());
			else
				ObjMed.setOthers("");	
			ObjMedicineFollowUp.add(ObjMed);
		}
		
		if(!(StringUtility.isNullString(etReceiptNo.getText().toString().trim())))
			ReceiptNo=etReceiptNo.getText().toString().trim();
		else
			ReceiptNo="";
			
		if(!(StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))){
			Treatmentcharges=etTreatmentCharges.getText().toString().trim();
			// totalAmount grows by the treatment charge, as in save.
			totalAmount=totalAmount+Float.parseFloat(etTreatmentCharges.getText().toString().trim());
		}
		else
			Treatmentcharges="0";
		Amount=totalAmount;
		
		if(!(StringUtility.isNullString(etTemperature.getText().toString().trim())))
			Temperature=etTemperature.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etPulseMin.getText().toString().trim())))
			Pulse=etPulseMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRespirationMin.getText().toString().trim())))
			Respiration=etRespirationMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim())))
			Motility=etRumenMotilityMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRemarks.getText().toString().trim())))
			Remark=etRemarks.getText().toString().trim();
		
		// The sample date is always read from its view, even when there are no samples.
		DateOfSampleCollectionString=DateUtility.getFormatedDate((Calendar)tvSampleCollectionDate.getTag(),
				"yyyy-MM-dd HH:mm:ss.SSS");
		DateOfSampleCollection=(Calendar)tvSampleCollectionDate.getTag();
		
		// ObjSampleFollowUp is rebuilt only when there are samples. Each entry keeps its loaded
		// sample ID, so ComputeSampleID_Modify can reuse it.
		Count=listSampleInsert.size();
		if(Count>0){
			ObjSampleFollowUp=new ArrayList<SampleDetailsVO>();
			for(int i=0; i<Count; i++){
				SampleDetailsVO ObjSampleInfo=new SampleDetailsVO();
				ObjSampleInfo.setSampleType(listSampleInsert.get(i).getSampleType());
				ObjSampleInfo.setTypeOfExamination(listSampleInsert.get(i).getTypeOfExamination());
			
				if(!(StringUtility.isNullString(listSampleInsert.get(i).getExamSubType())))
					ObjSampleInfo.setExamSubType(listSampleInsert.get(i).getExamSubType());
				
					ObjSampleInfo.setLabTestingCharges(listSampleInsert.get(i).getLabTestingCharges());
					if(!(StringUtility.isNullString(listSampleInsert.get(i).getSampleID())))
						ObjSampleInfo.setSampleID(listSampleInsert.get(i).getSampleID());
				
					ObjSampleFollowUp.add(ObjSampleInfo);
				
			}
			
		} 
		
		// The lab name is taken only when one is shown; otherwise the earlier value stays.
		if(!(StringUtility.isNullString(tvLaboratoryName.getText().toString())))
			LabName=tvLaboratoryName.getText().toString();
		
		ModifySaveDetails(parameters);
		
	}
	
	
	private void ModifySaveDetails(ArrayList<String> parameters) {
		// Shows the result in the restarting dialog on success and on failure.
		refErrorMessage = new StringBuilder();

		if (ModifySaveDetails(parameters, refErrorMessage)) {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}
	}
	
	
	private boolean ModifySaveDetails(ArrayList<String> parameters,
			StringBuilder refErrorMessage) {

		// Replaces the visit. It deletes the visit's rows by case, tag, reported date, personnel
		// and payment, then repeats the save writes with the new values. The delete's two result
		// arrays feed the delete message at the end. As in save, a failure returns at once,
		// without this method undoing earlier steps.
		try {
			if (!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
				return false;

			// Delete all the previous records
			String[][] Result;
			try {
				Result = dbUtilObj.DeleteFollowup(parameters.get(0).toString(), parameters.get(1).toString(),
						parameters.get(2).toString(),parameters.get(3).toString(),parameters.get(4).toString());
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			// Update the case details
			try {
				dbUtilObj.updateFCMedicalCheckInfo(CaseID,caseStatus,
						DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
						personnelID);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			// Insert the visit info
			try {
				dbUtilObj.InsertCNCVisitInfo_NEW(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
						"yyyy-MM-dd HH:mm:ss.SSS"), personnelID, null, swSampleCollected.isChecked()?"Y":"N",
						Temperature,Pulse, Respiration,Motility, Remark,personnelID,personnelID,personnelID,personnelID,
						EmpCode);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1048));
				return false;
			}

			// Insert the symptoms observed
			int Count=Other_Symptoms.size();
			if(Count>0){
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCSymptomsObserved(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),
								personnelID,Other_Symptoms.get(i).getSymptomsPresent(), Other_Symptoms.get(i).getSymptomsClassName_Other()
								,personnelID,personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1051));
						return false;
					}
				}
			}

			// Insert the suspected diseases that were not diagnosed before
			Count = Other_Disease.size();
			if(Count>0){
				for(int i=0; i<Count; i++)
				{
					boolean Flag=false;
					// A suspected disease is skipped here when it matches a diagnosed disease in
					// PrevDiagDiseaseList, ignoring case; save compares against the case's disease
					// history instead.
					for(int j=0; j<PrevDiagDiseaseList.size(); j++)
						if(Other_Disease.get(i).getSuspectedDisease().equalsIgnoreCase(PrevDiagDiseaseList.get(j)))
						{
							Flag=true;
							break;
						}

					if(!(Flag)){
						try {
							dbUtilObj.insertCNCDiagnosisInfo(CaseID,
									DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"),
									personnelID, Other_Disease.get(i).getSuspectedDisease(),locationID,"S"
									, Other_Disease.get(i).getDiseaseClassName_Other(),
									personnelID,personnelID,personnelID,personnelID);
						} catch (Exception e) {
							refErrorMessage.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
					}
				}
			}

			// Insert the medicines prescribed
			if(ObjMedicineFollowUp!=null && ObjMedicineFollowUp.size()>0){
				Count=ObjMedicineFollowUp.size();
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCMedicinesPrescribed(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
								ObjMedicineFollowUp.get(i).getMedicine(), ObjMedicineFollowUp.get(i).getForm(), 
								ObjMedicineFollowUp.get(i).getRoute(),
								ObjMedicineFollowUp.get(i).getDosage(),ObjMedicineFollowUp.get(i).getOthers(),
								personnelID,personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}
				}
			}

			// Insert the payment information
			paymentID=generatePaymentID(etTagNumber.getText().toString().trim(),0);	
			// The payment row uses a new payment ID, built just above from the tag field's text, 0
			// and the current time.
			try {
				dbUtilObj.insertPaymentInformation_Treatment(paymentID, Treatmentcharges,
						ReceiptNo,locationID, locationID,personnelID,personnelID,personnelID,
						personnelID,CaseID);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1018));
				return false;
			}

			// Insert the samples and their examinations
			if(swSampleCollected.isChecked()){
				// ComputeSampleID_Modify keeps loaded IDs and groups samples by type; then sample
				// rows per type and test rows per sample are inserted.
				Count=ObjSampleFollowUp.size();
				if(Count>0){
					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();
					for (int i = 0; i < Count; i++) {
						ComputeSampleID_Modify(i);
					}
					int sampleInfoCount=sampleInfoList.size();
					for(int i=0; i<sampleInfoCount; i++){
						try {
							dbUtilObj.insertCNCSamplesInfo_tratment(CaseID ,sampleInfoList.get(i).getSampleID(),null,
									sampleInfoList.get(i).getSampleType(),locationID,personnelID,LabName,
									paymentID,speciesCD,
									DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
											"yyyy-MM-dd HH:mm:ss.SSS"),
									DateUtility.getFormatedDate((Calendar)tvSampleCollectionDate.getTag(),
											"yyyy-MM-dd HH:mm:ss.SSS"),
									personnelID,personnelID,personnelID,personnelID);
						} catch (Exception e) {
							refErrorMessage.append(ErrorHandler.getErrorMessage(1053));
							return false;
						}
					}
					int Count1=ObjSampleFollowUp.size();
					if(Count1>0){
						for(int i=0;i<Count1; i++){
							try {
								dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(
										ObjSampleFollowUp.get(i).getSampleID(),
										ObjSampleFollowUp.get(i).getTypeOfExamination(),ObjSampleFollowUp.get(i).getSampleType(),
										ObjSampleFollowUp.get(i).getLabTestingCharges(), ObjSampleFollowUp.get(i).getExamSubType(),
										personnelID,personnelID,personnelID,personnelID);
							} catch (Exception e) {
								refErrorMessage.append(ErrorHandler.getErrorMessage(1054));
								return false;
							}
						}
					}
				}
			}

			// Insert the previously diagnosed diseases
			if(PrevDiagDiseaseList.size()>0){
				// Every diagnosed entry is inserted as a "D" row.
				Count=PrevDiagDiseaseList.size();
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCDiagnosisInfo(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
								PrevDiagDiseaseList.get(i).toString(),locationID,"D",
								"",personnelID,
								personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1062));
						return false;
					}
				}
			}

			// Update the transaction date of the animal
			if(!DateUtility.isDefaultDate(dbUtilObj.getLastTransactionDate(damID))) {
				// Both branches make the same transaction-date update.
				try {
					dbUtilObj.updateTransactionDate_Tratment(
							DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS"),
							damID, personnelID, personnelID,caseStatus);
				} catch (Exception e) {
					refErrorMessage.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			} else {
				try {
					dbUtilObj.updateTransactionDate_Tratment(
							DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS"),
							damID, personnelID, personnelID,caseStatus);
				} catch (Exception e) {
					refErrorMessage.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			}

			// Booking update with "1", the case ID, the new date, the case ID again and the old
			// reported date. The delete message with the delete's result arrays is queued next,
			// then the insert message.
			UpdateVisitBookingStatus("1",CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS"),CaseID,parameters.get(2).toString()); 

			// Generate Delete message
			new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID,
					Result[0], Result[1], true, FollowupAnimalTreatmentActivity.this).execute();
			// Generate Insert message
			new GenerateMessage("INST_FollowUp_AnimalTreatment", tagID, null,
					null, false, FollowupAnimalTreatmentActivity.this).execute();

			String Message= ErrorHandler.getErrorMessage(3002)+ "\n\nCase ID is : "
					+ CaseID;
			refErrorMessage.append(Message);
			return true;
		}  catch (Exception e) {
			refErrorMessage.append("Please Contact to admin.\n");
			return false;
		}

	}

	// ######################## Follow up of a sample #############
	private void ComputeSampleID_Modify(int i)
	{
		// Like ComputeSampleID, except that a sample which already has an ID from the loaded visit
		// keeps it. For Blood (ID X), blood (no ID) and Urine (no ID), the IDs become X, X and a
		// new one, and sampleInfoList gets Blood and Urine.
		if (i == 0) {
			/**
			 * If no parent of sample then it is the first sample.
			 * Need to generate new Sample ID.
			 */
			if (!StringUtility.isNullString(ObjSampleFollowUp.get(i).getSampleID())) {
				ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(i).getSampleID());
			}else{
				ObjSampleFollowUp.get(i).setSampleID(GenerateSampleID(2));
			}
			
			AddSamplDetails(i);
		} else {
			boolean newSampleFlag = true;
			/**
			 * If parent is available then check for parent Sample ID
			 * For all samples of same animal.
			 */
			for (int j = 0; j < i; j++) {
				if (ObjSampleFollowUp.get(j).getSampleType().equalsIgnoreCase(ObjSampleFollowUp.get(i).getSampleType())) {
					/** If new sample is similar to parent sample then it 
					 * does not need new Sample ID.
					 * Set the sample ID of parent Sample to new sample.
					 */
					ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(j).getSampleID());
					newSampleFlag = false;
					break;
				}// if
			}// for 
			if (newSampleFlag) {
				/** If no sample is similar to this sample.
				 * Create new Sample ID.
				 */
				if (!StringUtility.isNullString(ObjSampleFollowUp.get(i).getSampleID())) {
					ObjSampleFollowUp.get(i).setSampleID(ObjSampleFollowUp.get(i).getSampleID());
					
				}else{
				
					ObjSampleFollowUp.get(i).setSampleID(GenerateSampleID(2));
				}


				AddSamplDetails(i);
			}

		}// else

	}// ComputeSampleID_Modify
	

	private void onClickDeleteButton() {
		// Asks before deleting; Yes runs DeleteDetails.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete followup?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						dialog.cancel();
						DeleteDetails();
					}
				});
		alertDialogBuilder.setNegativeButton("NO", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}

	private void DeleteDetails() {

			// Only the fixed success or failure text is shown; the text collected in
			// refErrorMessage is not displayed. OK restarts the screen.
			refErrorMessage = new StringBuilder();
			boolean deleteSuccess = DeleteFollowup(refErrorMessage);

			if (deleteSuccess) {
				showDialogGenerateMessageSuccessfully("Followup deleted successfully.");
			} else {
				showDialogGenerateMessageSuccessfully("Unable to delete followup.");
			}

	}
		private boolean DeleteFollowup(StringBuilder refErrorMessage) {
			// Deletes the visit's rows, resets its booking status to "0" and recomputes the
			// animal's last transaction date. When the delete returned rows in its first array, it
			// queues two delete messages. Any exception returns false with message 2029.
			try{
			deleteDeleteFollowupQuery = dbUtilObj.DeleteFollowup(CaseID,
					etTagNumber.getText().toString().trim(),ReportedDateString,personnelID,paymentID);
			
			UpdateVisitBookingStatus("0", null,null,CaseID,ReportedDateString);
			
			dbUtilObj.updateLastTransactionDate(tagID);
			if (deleteDeleteFollowupQuery[0].length > 0) {
				new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID,
						deleteDeleteFollowupQuery[0], deleteDeleteFollowupQuery[1],
						true,FollowupAnimalTreatmentActivity.this).execute();
				new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID, null, null,
						false,FollowupAnimalTreatmentActivity.this).execute();
			}
				return true;
			}
			catch(Exception e)
			{
				refErrorMessage.append(ErrorHandler.getErrorMessage(2029));
				return false;
			}
		}

	private void showDialogGenerateMessageSuccessfully(String message) {
		// Result dialog for save, modify, delete and a blocked load. It cannot be cancelled, and
		// OK restarts the activity.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						onClickResetButton();
						invalidateOptionsMenu();
						

					}
				});
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();

	}


	private void viewSymptomsDialog()
	{
		// Lists the added symptoms, and tapping a row asks to delete it. The delete button is
		// hidden, and OK closes the list. With none added, an error is shown instead.
		if (listSymptomsInsert!=null && listSymptomsInsert.size()!=0) 
		{
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
			ListView lvSymptoms= (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
			lvSymptoms.setAdapter(new SymptomsAdapter(this));
			lvSymptoms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleSymptomsDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			
		});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} 
		else 
		{
			ErrorHandler.showErrorDialog(this, "No Symptoms Collected");
		}
	}

	private void showSingleSymptomsDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected symptom?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// Removes the entry at the tapped position and closes the list instead of
						// refreshing it; reopening shows the updated list.
						listSymptomsInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}

	private void viewDiseaseDialog()
	{
		if (listDiseaseInsert!=null && listDiseaseInsert.size()!=0) 
		{
			// Reuses the symptom list layout with its headings changed to disease ones.
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
			TextView tvSelectedSymptomName= (TextView) dialogAddedSample.findViewById(R.id.tvSelectedSymptoms);
			TextView tvSymptomClassName= (TextView) dialogAddedSample.findViewById(R.id.tvSymptomClassName);
			TextView tvSymptomName= (TextView) dialogAddedSample.findViewById(R.id.tvSymptom);
			tvSelectedSymptomName.setText("Selected Disease");
			tvSymptomClassName.setText("Disease Class");
			tvSymptomName.setText("Disease");
			
			ListView lvDisease= (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
			lvDisease.setAdapter(new DiseaseAdapter(this));
			lvDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleDiseaseDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			
		});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} 
		else 
		{
			ErrorHandler.showErrorDialog(this, "No Disease Collected");
		}
	}

	private void showSingleDiseaseDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected disease?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// Removes the tapped disease and closes the list.
						listDiseaseInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}

	private void viewSampleDialog() {
		// Lists the added samples with type, examination, sub type and charge; tapping a row asks
		// to delete it.
		if (listSampleInsert!=null && listSampleInsert.size()!=0) {
			final Dialog dialogAddedSample = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample
			.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);
			ListView lvAddedSample = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
			lvAddedSample.setAdapter(new SampleAdapter(this));
			lvAddedSample.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleSampleDeleteDialog(dialogAddedSample,position);
						
					
				}

				});
			((Button) dialogAddedSample.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedSample != null
							&& dialogAddedSample.isShowing())
						dialogAddedSample.dismiss();
				}
			});
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Sample Collected");
		}
	}
	
	private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample,final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected sample?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// Removing a sample leaves the total field unchanged until the total
						// button is pressed again.
						listSampleInsert.remove(index);
						dialogAddedSample.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}
	
	// **************on Click Button View of medicine*******************
	private void onClickShowViewMedicineDialog() {
		// Lists the added medicines with class, name, form, route, dosage, unit and balance;
		// tapping a row asks to delete it.
		if (listMedicineInsert!=null && listMedicineInsert.size()!=0) {
			final Dialog dialogAddedMedicine = new Dialog(this,	android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedMedicine
					.setContentView(R.layout.dialog_show_medicine_heath_treatment_camp);
			dialogAddedMedicine.getWindow().setLayout(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			ListView lvMedicine = (ListView) dialogAddedMedicine.findViewById(R.id.lvMedicine);
			
			lvMedicine.setAdapter(new MedicineAdapter(this));
			lvMedicine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						final int position, long id) {

						showSingleMedicineDeleteDialog(dialogAddedMedicine,position);
						
					
				}

				});
			((Button) dialogAddedMedicine.findViewById(R.id.btnOK))
			.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedMedicine != null
							&& dialogAddedMedicine.isShowing())
						dialogAddedMedicine.dismiss();
				}
			});
			Button btnDelete = (Button) dialogAddedMedicine.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (dialogAddedMedicine != null
							&& dialogAddedMedicine.isShowing())
						dialogAddedMedicine.dismiss();
				}
			});
			dialogAddedMedicine.setCancelable(false);
			dialogAddedMedicine.show();
		} else {
			ErrorHandler.showErrorDialog(this, "No Medicine Collected");
		}
	}
	
	
	private void showSingleMedicineDeleteDialog(final Dialog dialogAddedMedicine, final int index) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("Do you want to delete selected medicine?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							int id) {
						
						// Removes the tapped medicine and closes the list.
						listMedicineInsert.remove(index);
						dialogAddedMedicine.dismiss();
					}
				});
		alertDialogBuilder.setNegativeButton("No", null);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
		
	}
	
	// Sums the lab testing charges of all samples
			private void btnTotalAmountClick() {

			// Needs at least one sample, no blank type as judged by checkDataGridEmpty, and valid
			// charges. It then resets totalAmount and sums the charges, a blank one counting as 0:
			// "100", blank and "50.5" give 150.5. The sum is shown and copied to Amount.
			StringBuilder refErrorMessage = new StringBuilder();

				if (listSampleInsert.size() <= 0) {
					ErrorHandler.showErrorDialog(this, "Enter Atleast One Sample Data");
					return;
				}
				if (!checkDataGridEmpty(listSampleInsert, refErrorMessage)) {
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				
				if (!CheckTestingCharges()) {
					return;
				}
			
				
				
				
				totalAmount=0;
				String fltAmt="0";
				for (int i = 0; i < listSampleInsert.size(); i++) {
				
					listSampleInsert.get(i).getLabTestingCharges();

					fltAmt = StringUtility.isNullString(listSampleInsert.get(i).getLabTestingCharges())?"0":listSampleInsert.get(i).getLabTestingCharges();
					totalAmount=totalAmount+Float.parseFloat(fltAmt);
				}
						
			
				etTotalLabTestingCharges.setText(String.valueOf(totalAmount));
				
				Amount=totalAmount;
			}
	
		
			private boolean checkDataGridEmpty(final ArrayList<SampleDetailsVO> finalResult,
					final StringBuilder refErrorMessage) {
				// Returns false and appends the message when its loop finds a sample with a blank
				// type; the list it scans is listSampleInsert.
				boolean isEmpty = false;

				for (int i = 0; i < listSampleInsert.size(); i++) {
					for (int j = 1; j < listSampleInsert.size() - 1; j++) {
						if (StringUtility.isNullString(listSampleInsert.get(i).getSampleType())) {
							isEmpty = true;
							break;
						}
					}
				}// for

				if (isEmpty) {
					refErrorMessage
					.append("The cells in the Datagrid cannot be empty");
					return false;
				}

				return true;
			}

		// ######################## Received Visit Booking ###############

		private void setValue() {
			// When launched with both a tag and a booking ID, fills in the tag, searches at once
			// and locks the tag, village and follow-up date controls. Without both it does
			// nothing.
			Intent i = getIntent();

			String TagID=i.getStringExtra("AnimalTagID");
			VBookingid=i.getStringExtra("VBookingid");
			
			if (!StringUtility.isNullString(TagID) && !StringUtility.isNullString(VBookingid)) {
					
					etTagNumber.setText(TagID);
				
					onClickSearch();
					setDisableDetails();

				} 

		}
		private void setDisableDetails() {
			
			etTagNumber.setEnabled(false);
			ivSeachTagNumber.setEnabled(false);
			ivBarcodeScanner.setEnabled(false);
			llSelectVillage.setEnabled(false);
			tvVillage.setEnabled(false);
			// The follow-up date is locked too, so a booked visit keeps today's date.
			llFollowupTreatmentDate.setEnabled(false);
			tvFollowupTreatmentDate.setEnabled(false);
		}
		// ################################ Visit Booking QUERY update
				// ############################3
				
				private void UpdateVisitBookingStatus(String MoveQueue ,String MoveQueueType,String AnimalID)
				{
					// Updates the booking named by VBookingid.
					dbUtilObj.UpdateVisit_Booking(MoveQueue, MoveQueueType,
							VBookingid, AnimalID);
				}
				
				
				private void UpdateVisitBookingStatus(String MoveQueue ,String MoveQueueType,String TreatedMedicine,String BookingID,String AnimalID)
				{
					// Passes all five values through unchanged. DeleteFollowup uses it with "0",
					// two nulls, the case ID and the reported date.
					dbUtilObj.UpdateVisit_Booking(MoveQueue, MoveQueueType,
							TreatedMedicine, BookingID, AnimalID);
				}
			 
				
				/**
				 * Its public signature taking a View is the form a layout onClick attribute calls.
				 * The scan result comes back through onActivityResult, and a failure to start
				 * clears the tag field.
				 */
				public void onClickBarcodeScanner(View view) {
					CommonFunctions.hideKeyboard(this);
					try {
						qrScan.initiateScan();
					} catch (Exception e) {
						e.printStackTrace();
						etTagNumber.setText("");
					}

				}
			 
				@Override
				protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
					// Puts the scanned text into the tag field, and a cancelled scan clears it. No
					// search starts; the user still has to run it.
					super.onActivityResult(requestCode, resultCode, intent);
			 
					try {
						IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode,	resultCode, intent);
			 
						// check we have a valid result
						if (scanningResult != null) {
							// get content from Intent Result
							if (scanningResult.getContents() == null) {
								etTagNumber.setText("");
							} else {
			 
								// put the scanned content into the tag number
								etTagNumber.setText(scanningResult.getContents()
										.toString());
			 
							}
			 
						}
					} catch (Exception e) {
						etTagNumber.setText("");
						e.printStackTrace();
					}
				}
			 
			
    @Override
    protected void onDestroy() {
		// Clears data through the helper before the activity is torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

	private void displayDiagnosisResult(int count, String strDiagnosisResult,
			String strVisitDate, String predicitionVal,
			String resultTreatment,String strTreatmentResult,String tagNumber,String InitialFollowUpDateTime,String InitialFollowUpDetails,String FollowUpDateTime,String extraValue) {
	}

	/**
	 * Shows the case's latest sample result read only, as the case history is.
	 */
	private void populateDiagnosisResults() {
		// Only the first result of the case is shown; with none, the panel is hidden.
		if (objSample == null || objSample.size() == 0) {
			llFollowupDiagnosisResultsFragment.setVisibility(View.GONE);
			return;
		}
		SampleTestResult sample = objSample.get(0);
		fillFollowUpAnimalTreatmentDiagnosisResults(false, sample.getDtSampleCollectionstr(), sample.getSampleID(), sample.getSampleType(),
				sample.getTypeOfExamination(), sample.getSubTypeOfExamination(), sample.getMeasurementUnit(), sample.getMinValue(),
				sample.getMaxValue(), sample.getTestCharge(), sample.getResult());
		llFollowupDiagnosisResultsFragment.setVisibility(View.VISIBLE);
	}

	private void showProgressDialog() {
		// Shows a non-cancelable spinner unless one is already up, so repeated calls do not stack
		// dialogs.
		if (mProgressDialog == null || !mProgressDialog.isShowing())
			mProgressDialog = ProgressDialog.show(this, "", "Getting data...",
					true, false);
	}

	private void hideProgressDialog() {
		// Dismisses only a dialog that is showing.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	private ArrayList<String> getMedicineNames(String registrationID) {
		// One name per row from column 1; an empty list when the cursor check fails.
		ArrayList<String> listNames = new ArrayList<String>();
		Cursor cursorSymptom = dbUtilObj
				.getAllMedicineName_new(registrationID);
		if (DatabaseHelper.checkCursor(cursorSymptom)) {
			int responseCount = cursorSymptom.getCount();
			for (int count = 0; count < responseCount; count++) {
				listNames.add(cursorSymptom.getString(1));
				cursorSymptom.moveToNext();
			}
		}
		return listNames;
	}
      
    /**
     * Multi-select list. Rows are highlighted when their index is in selected, and taps toggle it.
     * The text view gets the selected names in list order, joined by ";". Names map to indices
     * through mapDiseaseName, and a repeated name maps to its last index.
     */
    private class PrevDiseasesAdapter extends ArrayAdapter<String> {

        private ArrayList<String> mData;
        private LayoutInflater inflater;
        private Context context;
        private TextView tvDisplayValue;
        private ArrayList<Integer> selected = new ArrayList<Integer>();
        private HashMap<String,Integer> mapDiseaseName;
        
        public PrevDiseasesAdapter(Context context, int selRow, ArrayList<String> names,ArrayList<Integer> array,TextView tvDisplayValue) {
            // The base adapter gets an empty list; getCount and getView use mData instead.
            super(context, selRow, new ArrayList<String>());
            inflater =  LayoutInflater.from(context);
            this.context = context;
            this.mData = names;
            this.tvDisplayValue=tvDisplayValue;       
            mapDiseaseName=new HashMap<String, Integer>();
            for(int i=0;i<mData.size();i++)
                mapDiseaseName.put( mData.get(i).toString(), i);
            
            // Preselects the names already in the text view by splitting it on ";".
            String selectedValue=tvDisplayValue.getText().toString();
            if(!StringUtility.isNullString(selectedValue))
            {
            String []arr=selectedValue.split(";");
            
            for(int i=0;i<arr.length;i++)
               selected.add(mapDiseaseName.get(arr[i]));
              
            Collections.sort(array);
            }
            
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder viewHolder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.component_breed_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.parentLL = (LinearLayout)vi.findViewById(R.id.parentLL);
                viewHolder.tvBreed = (TextView) vi.findViewById(R.id.tv1);
                vi.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) vi.getTag();

            }

            String tempName = mData.get(position).toString();
            viewHolder.tvBreed.setText(tempName);
            
            // Selected rows use the blue colour; others use the menu background.
            if(selected.contains(mapDiseaseName.get(tempName)))
                viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
            else
                viewHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
            final ViewHolder clickHolder = viewHolder;
            viewHolder.parentLL.setOnClickListener(new View.OnClickListener() {           
                @Override
                public void onClick(View view) {
                    // A tap updates the colour and the selection, then rewrites the text view at
                    // once.
                    if(selected.contains(mapDiseaseName.get(tempName)))
                    {   
                        clickHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blueFbMenuBG));
                        selected.remove(mapDiseaseName.get(tempName));
                    }
                    else
                    {
                        clickHolder.parentLL.setBackgroundColor(context.getResources().getColor(R.color.blue));
                        selected.add(mapDiseaseName.get(tempName));
                    }
                    tvDisplayValue.setText(getSelectedValue());
                }
            });
            
            return vi;
        }

        @Override
        public int getCount() {
            return mData.size();
        }


        public String getSelectedValue(){
            // Sorts the indices and joins the names with a leading ";", which is then stripped.
            // Indices [3,0] on names A to D give ";A;D" and then "A;D".
            Collections.sort(selected);

            int size = selected.size();
            String selectedOptions = "";
            int listIndex;
            for (int i = 0; i < size; i++) {
                //get index of desired value from options list
                try
                {
                    listIndex = selected.get(i);
                    //get entry (string) at desired position
                    String listValue = mData.get(listIndex).toString();
                    //append to selectedOptions
                    selectedOptions = selectedOptions + ";" + listValue;
                }catch(Exception e)
                {
                    Log.e("Error", "Error", e);	
                }
            }
            if(selectedOptions.endsWith(";") && selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length()-1);
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length());
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(0, selectedOptions.length()-1);

            return selectedOptions;
        }
        
        public String getSelectedID(){
            // Builds the same names string as getSelectedValue.
            Collections.sort(selected);

            int size = selected.size();
            String selectedOptions = "";
            int listIndex;
            for (int i = 0; i < size; i++) {
                //get index of desired value from options list
                try
                {
                    listIndex = selected.get(i);
                    //get entry (string) at desired position
                    String listValue = mData.get(listIndex).toString();
                    //append to selectedOptions
                    selectedOptions = selectedOptions + ";" + listValue;
                }catch(Exception e)
                {
                    Log.e("Error", "Error", e);	
                }
            }
            if(selectedOptions.endsWith(";") && selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length()-1);
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(1, selectedOptions.length());
            else if(selectedOptions.startsWith(";"))
                selectedOptions = selectedOptions.substring(0, selectedOptions.length()-1);

            return selectedOptions;
        }

        class ViewHolder
        {
            /**
             * Keeps the row's text and container views, so a recycled row skips the lookups.
             */
            TextView tvBreed;
            LinearLayout parentLL;

        }
    }
    
    private class SymptomsAdapter extends BaseAdapter {
        /**
         * Reads listSymptomsInsert at bind time, so it shows whichever list the field holds.
         * getItem and getItemId both return the position.
         */
        private LayoutInflater mInflater;

        SymptomsAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listSymptomsInsert != null)
            return listSymptomsInsert.size();
        	else
        		return 0;
        	
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent;
            TextView tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            private void setData(int pos) {

            	SymptomsDetailsVO detailsVO = listSymptomsInsert.get(pos);

                tvSymptomsClassNameDialogContent.setText(detailsVO.getSymptomClassName());
                tvSymptomDialogContent.setText(detailsVO.getSymptomsPresent());
            }
        }
    }
    
    private class DiseaseAdapter extends BaseAdapter {
        /**
         * Shows disease class and disease in the symptom row layout.
         */
        private LayoutInflater mInflater;

        DiseaseAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listDiseaseInsert != null)
        		return listDiseaseInsert.size();
        	else
        		return 0;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent;
            TextView tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            private void setData(int pos) {

            	DiseaseDetailsVO detailsVO =  listDiseaseInsert.get(pos);

                tvSymptomsClassNameDialogContent.setText(detailsVO.getDiseaseClassName());
                tvSymptomDialogContent.setText(detailsVO.getSuspectedDisease());
            }
        }
    }
    
    private class SampleAdapter extends BaseAdapter {
        /**
         * Shows each sample's type, examination, sub type and charge.
         */
        private LayoutInflater mInflater;

        SampleAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listSampleInsert != null)
        		return listSampleInsert.size();
        	else
        		return 0;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
            TextView tvSampleTypeDialogContent;
            TextView tvTypeOfExaminationDialogContent;
            TextView tvExamSubTypeDialogContent;
            TextView tvLabTestingChargesDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

            	tvSampleTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvSampleTypeDialogContent);
            	tvTypeOfExaminationDialogContent = (TextView) lvRow.findViewById(R.id.tvTypeOfExaminationDialogContent);
            	tvExamSubTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvExamSubTypeDialogContent);
            	tvLabTestingChargesDialogContent = (TextView) lvRow.findViewById(R.id.tvLabTestingChargesDialogContent);
            }

            private void setData(int pos) {

            	SampleDetailsVO detailsVO = listSampleInsert.get(pos);
            	tvSampleTypeDialogContent.setText(detailsVO.getSampleType());
            	tvTypeOfExaminationDialogContent.setText(detailsVO.getTypeOfExamination());
            	tvExamSubTypeDialogContent.setText(detailsVO.getExamSubType());
            	tvLabTestingChargesDialogContent.setText(detailsVO.getLabTestingCharges());
            }
        }
    }
    
    private class MedicineAdapter extends BaseAdapter {
        /**
         * Shows each medicine's class, name, form, route, dosage, unit and balance.
         */
        private LayoutInflater mInflater;

        MedicineAdapter(Context c){
            mInflater = LayoutInflater.from(c);
        }

        public int getCount() {
        	if(listMedicineInsert != null)
        		return listMedicineInsert.size();
        	else
        		return 0;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dialog_show_medicine_heath_treatment_camp_content, null);

                // Creates a ViewHolder and store references to the children views
                // we want to bind data to.
                holder = new ViewHolder(convertView);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {
        	TextView tvMedicineClassNameDialogContent;
            TextView tvMedicineDialogContent;
            TextView tvFormDialogContent;
            TextView tvRouteDialogContent;
            TextView tvDosageDialogContent;
            TextView tvUnitDialogContent;
            TextView tvBalDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
            	this.lvRow = lvRow;

            	tvMedicineClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineClassNameDialogContent);
            	tvMedicineDialogContent = (TextView) lvRow.findViewById(R.id.tvMedicineDialogContent);
            	tvFormDialogContent = (TextView) lvRow.findViewById(R.id.tvFormDialogContent);
            	tvRouteDialogContent = (TextView) lvRow.findViewById(R.id.tvRouteDialogContent);
            	tvDosageDialogContent = (TextView) lvRow.findViewById(R.id.tvDosageDialogContent);
            	tvUnitDialogContent = (TextView) lvRow.findViewById(R.id.tvUnitDialogContent);
            	tvBalDialogContent = (TextView) lvRow.findViewById(R.id.tvBalDialogContent);
            }

            private void setData(int pos) {

				MedicineDetailsVO detailsVO = listMedicineInsert.get(pos);
				tvMedicineClassNameDialogContent.setText(detailsVO.getMedicineClassName());
				tvMedicineDialogContent.setText(detailsVO.getMedicineName());
				tvFormDialogContent.setText(detailsVO.getFrom());
				tvRouteDialogContent.setText(detailsVO.getRoute());
				tvDosageDialogContent.setText(detailsVO.getDosages());
				tvUnitDialogContent.setText(detailsVO.getUnit());
				tvBalDialogContent.setText(detailsVO.getBal());
            }
        }
    }
}
