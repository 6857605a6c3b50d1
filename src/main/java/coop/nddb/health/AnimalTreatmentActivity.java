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

public class AnimalTreatmentActivity extends Activity {


	private final static String TAG_ANIMAL_DETAILS = "fragmentAnimalDetails";
	private LinearLayout llTreatmentDate, llCaseStatus, llLaboratoryName, llSampleCollectedDate, llAnimalDetails, llAnimalTreatment;
	private TextView tvTreatmentDate, tvCaseStatus, tvSampleCollectionDate, tvLaboratoryName, tvBal, tvUnit;
	private EditText etTemperature, etPulseMin, etRespirationMin, etRumenMotilityMin, etRemarks;
	private EditText etTagNumber, etTotalLabTestingCharges, etTreatmentCharges, etReceiptNo, etEmployeeCode;
	private EditText etLabTestingCharge;
	private Button btnAddSymptoms, btnViewSymptom;
	private Button btnAddDisease, btnViewDisease;
	private Button btnAddMedicine, btnViewMedicine;
	private Button btnAddSample, btnViewSample, btnTotalAmount;
	private ImageView ivSeachTagNumber, ivBarcodeScanner;
	private ScrollView scroolView;
	private IntentIntegrator qrScan;

	private ArrayAdapter<String> adapter_CaseStatus;
	private ArrayList<String> list_CaseStatus, list_LabName;

	private ArrayList<String> listMedicineFromName, list_ExamSubType;
	private ArrayList<String> list_MedicineRoute;

	// Pop-Up Symptoms dialog
	private ArrayList<String> list_SymptomClassName, list_TypeOfExamination,list_SampleType;
	private TextView tvSymptomClassName, tvSymptomsPresent, tvTypeOfExamination, tvExamSubType, tvSampleType;

	private View outsideView;

	// Pop-Up Diagnosis dialog
	private ArrayList<String> list_DiseaseClassName, list_SymptomPresent;
	private ArrayList<String> list_SuspectedDisease;
	private TextView tvDiseaseClassName, tvSuspectedDisease;

	private CheckBox chkDiseaseAll;
	private EditText etAllDisease;
	private EditText etAllSymptom;
	private Switch sw_SampleCollected;
	private boolean isSampleCollected = false;

	// database operations
	private DatabaseHelper dbUtilObj;
	private Calendar reportedDateCal;
	private StringBuilder refErrorMessage;

	/**
	 * Holds one location as a name and ID pair.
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
	private ActionBar mActionBar;

	// for slide menu
	private LinearLayout sideNavigationMenu;
	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;
	private View vwDivider;
	private String[][] deleteAnimalTreatment;


	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;
	private boolean isModifyDelete;
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before every action so that it does not cover the dialog or
			// picker that opens next.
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

				// The add-sample dialog opens only while the sample-collected switch is on.
				// Otherwise the tap does nothing.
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
	 * These lists collect the symptoms, diseases and medicines added in the dialogs for the case
	 * being entered.
	 */
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();

	// Pop-Up Medicine dialog

	private EditText etDosage;
	private LinearLayout llMedicineName, llMedicineFromName, llRoute;
	private TextView tvMedicineName, tvFrom, tvRoute, tvMedicineClass;
	private ArrayList<String> listMedicine = null;

	private Button btnCancelMedicineDialog, btnAddMedicineDialog;
	private Button btnAdd, btnCancel;
	/**
	 * Handles the controls inside the medicine dialog. dialogCommen must hold the dialog that is
	 * showing, because Cancel dismisses it.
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

				// Route choices depend on the chosen form. The form name shown is turned into its
				// code first. With no form chosen, the tap is ignored.
				case R.id.llRoute:
					if (!StringUtility.isNullString(tvFrom.getText().toString()))
						onClickRoute(dbUtilObj.getFromCode(tvFrom.getText().toString()));

					break;

				case R.id.btnAdd:
					// The dosage field's keyboard is closed explicitly before the dialog adds or
					// closes.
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
	private String tagID = "";
	private String PrevTransactionDate = "";
	private String LastTransactionDate = "";
	private Calendar PrevTransactionDateCalander;
	private Calendar LastTransactionDateCalander;
	private int AnimalTreatCnt = 0;

	/**
	 * Picking a tag from the search list fills the tag field and runs the search immediately, with
	 * no second tap.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search();
		}
	};
	private ProgressDialog mProgressDialog;
	private ArrayList<VillageNameVacc> newvillage;

	private ArrayList<MedicineDetailsVO> listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
	private ArrayList<MedicineDetailsVO> displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();

	private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
	/**
	 * These cursors hold the rows of an existing case found by tag search, one cursor per section
	 * of the form.
	 */
	private Cursor curVisitInformationData, curSymptomsObservedData, curDiagnosisData, curMedicinesPrescribedData,
			curMedicalCheckupData, curSamplesData, curPaymentData;
	private ArrayList<SymptomsDetailsVO> listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();

	private PaymentDetailsVO paymentDetailsVOSearch = null;
	private String paymentID = null;
	private AnimalDetailsVO animalDetailsVO = null;
	private ArrayList<SampleDetailsVO> sampleTypes = null;
	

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
	private Calendar objNewCaseDateOfEntry = null;
	private Calendar objNewCaseDateOfSample = null;
	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
	private ArrayList<SampleDetailsVO> objNewCaseSample = null;
	private boolean objNewCaseIsSampleRequired = false;
	private String retparam = "";
	private String EmpCode = "";
	private String locationIDvacc = "";
	private String caseID = "";
	private int noOfMedicines = 0;
	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();

	private ArrayList<String> deleteQuery=new ArrayList<String>();
	private String reportedDate = "";
	private String VBookingid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}


	/**
	 * Order matters here: the database helper must exist before getBasicDetails and bindView query
	 * it, bindView must find the views before initValues writes to them, and personnelID must be
	 * loaded before bindView starts the medicine-name task that reads it.
	 */
	private void init() {
		initActionbar();
		setContentView(R.layout.activity_health_animal_treatment);
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
		registerForEditorAction();
		setValue();

	}

	/**
	 * Runs before setContentView. The home button is made clickable and shown as an up arrow.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * With no saved "currentUserName", the user name and personnel ID come from the unfiltered
	 * basic-details query. Otherwise they come from the row looked up by that saved name. The
	 * cursor is read straight away, without moving it first.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("personnelID"));
		} else {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,
					"currentUserName"));
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("PersonnelID"));
		}
	}

	/**
	 * Each date view keeps its Calendar in the tag and shows it as dd-MM-yyyy, so 5 March 2024
	 * reads "05-03-2024".
	 */
	private void initValues() {
		Calendar todaysCal = Calendar.getInstance();
		tvTreatmentDate.setTag(todaysCal);
		tvTreatmentDate.setText(DateUtility.getFormatedDate(todaysCal, "dd-MM-yyyy"));

		// This is the same Calendar object as the treatment-date tag. Changing one tag in place
		// also changes the other.
		tvSampleCollectionDate.setTag(todaysCal);
		tvSampleCollectionDate.setText(DateUtility.getFormatedDate(todaysCal, "dd-MM-yyyy"));
	}

	
	private void bindView() {

		// initialise scanner
		qrScan = new IntentIntegrator(this);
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
		// total-amount button start disabled. The switch listener below toggles only the
		// sample-date row.
		if (isSampleCollected) {
			llSampleCollectedDate.setEnabled(true);
			btnTotalAmount.setEnabled(true);
		} else {
			llSampleCollectedDate.setEnabled(false);
			btnTotalAmount.setEnabled(false);
		}

		// Lookup lists are loaded before the listeners that open pickers over them are registered.
		// The medicine names load last, off the UI thread.
		bindDataBaseValue();
		OnClickListner();
		OnClickChekedListner();
		addTextChangedListeners();

		new BindMedicineName().execute();

	}

	private void bindDataBaseValue() {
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

		list_SampleType = dbUtilObj.getCNCSampleTypeName_DiedAT(GetCaseStatusSampleType(""));

	}
	/**
	 * Every tappable view on the main form goes to the single click listener, which dispatches on
	 * the view id.
	 */
	private void OnClickListner() {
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
		// Keeps isSampleCollected in step with the switch. The add-sample button checks this flag
		// before it opens its dialog.
		sw_SampleCollected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					isSampleCollected = true;
					llSampleCollectedDate.setEnabled(true);
				} else {
					isSampleCollected = false;
					llSampleCollectedDate.setEnabled(false);
				}

			}
		});
	}

	/**
	 * Loads the medicine names for the current personnel ID off the UI thread. A progress dialog
	 * covers the load. Until doInBackground returns, listMedicine stays null.
	 */
	private class BindMedicineName extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// This runs on a background thread. onPostExecute runs on the UI thread after this
			// assignment.
			listMedicine = getMedicineNames(personnelID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideProgressDialog();
		}
	}

}
