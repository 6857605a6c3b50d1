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

public class FollowupAnimalTreatmentActivity extends Activity {
	/**
	 * These fragment tags must stay distinct, because each one finds its own fragment.
	 */
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_DETAILS_FRAGMENT = "fragmentFollowupAnimalTreatmentDetails";
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_DIAGNOSIS_RESULTS_FRAGMENT = "fragmentFollowupAnimalTreatmentDiagnosisResults";
	private static final String TAG_MODIFY_FOLLOWUP_ANIMAL_TREATMENT_CASE_HISTORY_FRAGMENT = "fragmentFollowupAnimalTreatmentCaseHistory";
	
	private ActionBar mActionBar;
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

	private ArrayList<String> arryCaseStatus;
	private ArrayList<String> arrycaseIDs;
	private ArrayList<LocationVO> listVillage;
	private ArrayAdapter<String> adapterVillage;
	private ArrayList<String> arryTypeOfExam, arryLabName;

	private ListView lvSlideMenuList;

	/**
	 * All actions start disabled until a later step turns them on.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	/**
	 * Shared by the main form's buttons and rows. The keyboard is hidden before every dispatch so
	 * that pickers and dialogs are not covered by it. Clicks from views whose id is not listed are
	 * ignored.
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

	private DatabaseHelper dbUtilObj;
	private Populate populate = new Populate(this);
	private Calendar dateOfFirstVisit, dateOfLastVisit, ReportedDate,
			DateOfSampleCollection;
	/**
	 * These flags start false by Java default until a search or selection sets them.
	 */
	private boolean isSerchByTagNumber, isModifyDelete;
	private String personnelID;
	/**
	 * These start as empty strings rather than null, so string checks on them are safe before a
	 * village or tag is chosen.
	 */
	private String villageID = "", tagID = "";
	private String[][] deleteDeleteFollowupQuery;

	/**
	 * Called when a tag number is picked from the search list. The field is filled before search()
	 * runs, so the search reads the chosen number.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search();

		}
	};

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
	private ArrayList<String> prevSymptoms = new ArrayList<String>();
	private String CaseID = "";
	private ArrayList<ModifyFollowup> dgModifyFollowup = new ArrayList<ModifyFollowup>();

	private Dialog dialogCommen = null;

	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	/**
	 * In a comma declaration the initializer binds only to the last name. Here only
	 * list_SymptomClassName starts as an empty list, and list_SuspectedDisease stays null until it
	 * is assigned.
	 */
	private ArrayList<String> list_SuspectedDisease,
			list_SymptomClassName = new ArrayList<String>();
	private String damID = "";
	private ArrayList<String> sampleTypes = new ArrayList<String>();
	private ArrayList<String> prevDisease;
	private String dateOfLastVisitstr = "", dateOfFirstVisitstr = "";
	/**
	 * Starts at zero until a case's visit history is loaded.
	 */
	private int noofVisits = 0;
	private String caseStatus = "";
	private String PrevTemperature = "", PrevPulse = "", PrevRespiration = "",
			PrevMotility = "";

	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	private Switch swSampleCollected;
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<String> listMedicine = null;

	/**
	 * Shared by the add-medicine dialog's views. dialogCommen must be the showing dialog before
	 * any of these clicks arrive, because Cancel dismisses it directly.
	 */
	private View.OnClickListener dialogMedicineCommenClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this);
			switch (v.getId()) {
			// Routes are looked up by the code of the chosen medicine form. With no form chosen
			// yet, the tap is ignored rather than querying with an empty code.
			case R.id.llRoute:
				if (!StringUtility.isNullString(tvFrom.getText().toString())) {
					onClickRoute(dbUtilObj.getFromCode(tvFrom.getText()
							.toString()));
				}
				break;
			case R.id.btnAdd:
				onClickAddMedicine();
				break;
			// The keyboard is hidden for etDosage itself before dismissing, while that field's
			// dialog is still attached.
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
	private ArrayList<String> list_DiseaseClassName;
	private ArrayList<String> list_TypeOfExamination;
	private ArrayList<String> list_ExamSubType;
	private ArrayList<String> list_MedicineRoute;
	private StringBuilder refErrorMessage;
	private ArrayList<SymptomsDetailsVO> Other_Symptoms = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> Other_Disease = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDeatils> ObjMedicineFollowUp = new ArrayList<MedicineDeatils>();
	private ArrayList<SampleDetailsVO> ObjSampleFollowUp = new ArrayList<SampleDetailsVO>();
	private String ReceiptNo = "", Treatmentcharges = "", Temperature = "",
			Pulse = "", Respiration = "", Motility = "", Remark = "",
			DateOfSampleCollectionString = "", LabName = "", paymentID = "";
	/**
	 * These totals are floats, so charge sums are kept in single precision.
	 */
	private float totalAmount = 0, Amount = 0;
	private ProgressDialog mProgressDialog;
	private ArrayList<String> PrevDiagDiseaseList = new ArrayList<String>();
	private String EmpCode = "";
	private ArrayList<MedicineDetailsVO> objMedicine;
	private ArrayList<SampleTestResult> objSample;
	private ArrayList<String> listMedicineFromName;
	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();

	private String ReportedDateString = "";
	private ArrayList<PaymentDetailsVO> listPaymentDetails;
	private String mUsername;
	private String VBookingid = "";
	private ArrayList<String> list_SampleType;
	private IntentIntegrator qrScan;
	private CheckBox chkDiseaseAll;
	private View outsideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Order matters. dbUtilObj is created before getBasicDetails, which queries through it. The
	 * action bar is set up before the content view, which is the order in which getActionBar() is
	 * first called.
	 */
	private void init() {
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
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * Loads the logged-in user's name and personnel id. If no user name was saved, the unfiltered
	 * basic-details row is used. Otherwise the row matching the saved name is used.
	 */
	private void getBasicDetails() {
		Cursor cr = null;
		// A saved name that is null or empty, as judged by isNullString, takes the unfiltered
		// branch.
		if (StringUtility.isNullString(CommonFunctions
				.getSavedStringData(this, "currentUserName"))) {
			cr = dbUtilObj.getBasicDetails();
			// The cursor is read at its current position, so the helper must return it already
			// placed on a row.
			mUsername = cr.getString(cr.getColumnIndex("UserName"));
			personnelID = cr.getString(cr.getColumnIndex("personnelID"));
		} else {
			cr = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					this, "currentUserName"));
			mUsername = cr.getString(cr.getColumnIndex("UserName"));
			personnelID = cr.getString(cr.getColumnIndex("PersonnelID"));
		}
	}


}
