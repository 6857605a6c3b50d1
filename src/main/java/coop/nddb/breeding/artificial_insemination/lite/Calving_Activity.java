/*
 * Records, modifies and deletes a calving for a dam found by ear-tag number. It writes calf, dam,
 * pregnancy and insemination rows through two local database helpers and queues messages with
 * GenerateMessage. A search loads the dam into many fields and shows them in an AI status fragment
 * and, when a previous calving exists, in a calving status fragment. Save and modify run a chain
 * of checks, then confirmation dialogs whose Yes handlers call the next step, ending in the
 * writes. State lives in shared fields cleared by resetAll, resetVariables, saveReset and
 * resetCalvinfInfo. Save, modify and delete rely on a prior search having filled damId, the dates
 * and the mo fields.
 */
package coop.nddb.breeding.artificial_insemination.lite;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import com.google.zxing.integration.android.IntentIntegrator;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_Calving_Fragment;
import coop.nddb.breeding.artificial_insemination.Calving_Status_Calving_Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import coop.nddb.base.Validations;
import coop.nddb.breeding.artificial_insemination.GeneticDefectsAdapter;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Log;
import android.content.DialogInterface;
import coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo;
import coop.nddb.messagequeue.GenerateMessage;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.DatePicker;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentResult;
import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.sync.WebService;
import coop.nddb.utils.NetworkUtility;

/**
 * One instance holds a single calving transaction in its fields: the dam loaded by search, the
 * existing record loaded for modification (the mo fields), and the calf data being entered. Most
 * methods read and write these fields directly rather than passing values. Clearing them between
 * transactions is therefore as important as filling them.
 */
public class Calving_Activity extends Activity {

	private static final String TAG_AI_DETAILS = "fragmentAIDetails";
	private static final String TAG_CALVING_DETAILS = "fragmentCalvingDetails";

	private ActionBar mActionBar;

	/**
	 * Overwritten in onCreate from Constants.isLiteModeActivated before init runs. It picks the
	 * privilege set that controls menu visibility, whether the edit button and the More Fields row
	 * are shown, and whether two ease-of-calving options are dropped.
	 */
	private boolean isLite = true;

	/**
	 * Read only by onPrepareOptionsMenu to enable the Save, Modify and Delete items. Any change
	 * must be followed by invalidateOptionsMenu before the action bar reflects it.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	/**
	 * Set in search_1 from the pregnancy diagnosis record. saveDetails and the modify routine
	 * update the bull ID for natural service or another provider only when both flags are false
	 * and one of the two switches is now on.
	 */
	private boolean PDIsNaturalService, PDIsOtherServiceProvder;
	/**
	 * Number of abortions loaded from the dam row. It is written back increased by one when the
	 * saved calving type is Abortion.
	 */
	private int abortionCount;
	/**
	 * Set true only by the Yes answer of the not-dried-off dialog. saveDetails needs it, together
	 * with milkStatus, before running the dry-off checks for an abortion.
	 * computeLactationNumber_modify uses it to choose the lactation transition.
	 */
	private boolean abortionMilkStatus;
	private String animalStatus;
	/**
	 * The bi_ fields hold the calves of the existing record, loaded by populateCalvingBind from
	 * the first and second cursor rows. setDefaultCalfs copies them into the calf inputs when a
	 * record is opened for modification.
	 */
	private String[] bi_defects1, bi_defects2;
	private String bi_gender1, bi_gender2, bi_orgName1, bi_orgName2,
			bi_weight1, bi_weight2;
	/**
	 * Filled by saveCalvingData by splitting the defect text on ";". The insert loops skip empty
	 * entries, so an empty text, which splits to one empty string, writes no defect.
	 */
	private String[] calf1GeneticDefects, calf2GeneticDefects;
	/**
	 * True once a calf section has been opened through its register button or loaded for
	 * modification. saveCalvingData validates a calf's tag only when its flag is set.
	 */
	private boolean calf1Register, calf2Register;
	/**
	 * List of breeds filled by computeBreed: sire breeds first, then dam breeds not already
	 * present. computeExoticBloodLevel walks it in the same order to build the blood-level string.
	 */
	private ArrayList<String> calfBreed;
	private Calendar calvingDate;
	private String calvingType;
	/**
	 * Starts true on each search. Cleared for an assumed calving or a blocked animal. search_1
	 * passes it to the calving fragment as the editable flag when the last transaction check
	 * allows editing.
	 */
	private boolean canLastRecodrModify;
	String chkInsiminationDtString;
	private int currentLactationNumber;
	private String damBloodLevel, damBreed;
	private int damBreedCount;
	private String damId, damOwnerID, damSpecies;
	private Calendar dateOfBirth;
	private String dateOfBirthString;
	private String daughterTestDoseFlag;
	private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;
	private Calving_Status_Calving_Fragment fragmentCalvingDetails;
	private long hamletID;
	/**
	 * isInMilk is set as a side effect of computeLactationNumber and
	 * computeLactationNumber_modify. The update calls read it right after, in the same argument
	 * list.
	 */
	private boolean isAssumed, isAssumedAI, isInMilk;
	private Calendar lastAIDate;
	private String lastAIDateString;
	private Calendar lastCalvingDate;
	private String lastCalvingDateString;
	private Calendar lastPregnancyDate;
	private String lastPregnancyDateString;
	private boolean milkStatus;
	/**
	 * Fields prefixed mo hold the last stored calving record, filled by populateCalvingDetailsM.
	 * modifyDetails, the modify routine and deleteData work from these values rather than from the
	 * form.
	 */
	String moAnimalTagID;
	Calendar moCalvingDate;
	String moCalvingDateString;
	String moCalvingRemarks;
	String moCalvingType;
	String moDamID;
	String moEasyofCalving;
	Calendar moInsiminatDate;
	String moInsiminatDateString;
	private Calendar movementDate;
	private String movementDateString;
	private String newAnimalId1, newAnimalId2;
	/**
	 * Insemination type read from the dam row. A value of "N" in any case triggers the male-calf
	 * alert and makes saved calves carry a nominated flag of "Y".
	 */
	private String nominatedFlag;
	private String ownerName;
	/**
	 * Collects search error texts. It is recreated on each search and in saveReset.
	 * saveCalf1Details and saveCalf2Details append to it when the dam owner is missing.
	 */
	private StringBuilder refErrorMessage;
	private Calendar registrationDate;
	private String registrationDateString;
	String serviceProviderName;
	private String sireBloodLevel, sireBreed;
	private int sireBreedCount;
	private String sireTagNumber;
	private String userOrganization;
	private String village;
	private long villageID;

	/**
	 * Overwritten with the stored record's ticket in populateCalvingDetailsM. It is passed to the
	 * calving fragment and shown in the ticket field when a record is opened for modification.
	 */
	String ticketID = "";
	/**
	 * Barcode Scanner
	 */
	private IntentIntegrator qrScan;
	String newAnimalId;
	/**
	 * Static, so it keeps its value between the scan request and onActivityResult. It decides
	 * which tag field receives the scanned text.
	 */
	private static int CAL_ACTION_BARCODE_SCANNER;
	String prevInMilk;
	boolean isNaturalService, isOtherServiceProvder;
	/**
	 * Recreated at the start of each save or modify and filled by the gestation checks. action1
	 * carries the outcome ("false", "true", "default" or a no-warning marker) and strmsg1 the text
	 * shown in the gestation dialog.
	 */
	StringBuilder strmsg1, action1;
	Calendar chkInsiminationDt;
	/**
	 * The retention placenta switch is also registered with this listener, but its id falls into
	 * the default case, so toggling it only hides the keyboard.
	 */
	private CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton view, boolean value) {
			CommonFunctions.hideKeyboard(Calving_Activity.this);
			switch (view.getId()) {
			case R.id.rdoCalf1Male:
			case R.id.rdoCalf2Male:
				// Runs only when a male button becomes checked, so unchecking male or choosing
				// female shows no alert.
				if (value)
					onCheckChangedCalfSex();
				break;
			case R.id.swhNaturalService:
				onCheckChangedNaturalService();
				break;
			case R.id.swhOtherServiceProvider:
				onCheckChangedOtherServiceProvider();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * One listener shared by every clickable row and button, dispatched by view id. Each handler
	 * first hides the keyboard so slide menus and dialogs are not covered.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(Calving_Activity.this);
			switch (v.getId()) {
			case R.id.btnRegisterCalf1:
				onClickRegisterCalf1();
				break;
			case R.id.btnRegisterCalf2:
				onClickRegisterCalf2();
				break;
			case R.id.ivSeachTagNumber:
				onClickSearchTagNumber();
				break;
			case R.id.llCalfOrganization1:
				onClickCalfOrganization1();
				break;
			case R.id.llCalfOrganization2:
				onClickCalfOrganization2();
				break;
			case R.id.llCalvingType:
				onClickCalvingType();
				break;
			case R.id.llDateOfCalving:
				onClickDateOfCalving();
				break;
			case R.id.llEaseOfCalving:
				onClickEaseOfCalving();
				break;
			case R.id.llGeneticDefects1:
				onClickGeneticDefects1();
				break;
			case R.id.llGeneticDefects2:
				onClickGeneticDefects2();
				break;
			case R.id.llNaturalService:
				onClickNaturalService();
				break;
			case R.id.llOtherServiceProvider:
				onClickOtherServiceProvider();
				break;
			case R.id.llRetentionPlacenta:
				onClickRetentionPlacenta();
				break;
			default:
				break;
			}
		}
	};
	private boolean isModifyMode = false;
	/**
	 * Callback from the tag search list. It writes the chosen tag into the field, runs the full
	 * search and, in lite mode, hides both status panels that search had just shown.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {

		@Override
		public void onSelect(final String animalid) {
			etTagNumber.setText(animalid);
			search(etTagNumber.getText().toString().trim());
			invalidateOptionsMenu();
			if (isLite) {
				llAIStatus.setVisibility(View.GONE);
				llCalvingStatus.setVisibility(View.GONE);
			}
		}
	};

	private boolean pregnancyStatus = false;
	private long gestationPeriod = 0L;
	private boolean isDryOff = true;
	private int iParentageDoubtful = 0;
	private boolean isResetRequired = false;
	private String strOwnerName = "";
	private String strOwnerLoc = "";
	/**
	 * Abortion answers collected by setAbortionFlag from the abortion dialogs. They are passed to
	 * the dam, insemination and calf writes and used by computeLactationNumber. calvingTypeReset
	 * and resetVariables clear them.
	 */
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;
	/**
	 * Abortion flags of the stored record, derived in populateCalvingDetailsM. modifyDetails
	 * copies them into the live flags, and delete passes them to deleteCalving so the old state
	 * can be undone.
	 */
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	/**
	 * Only the More Fields row uses this listener; it flips between showing and hiding the
	 * optional fields.
	 */
	private View.OnClickListener liteClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_MoreFields) {
				onClickMoreDetails();
			}
		}
	};
	/**
	 * Starts true, but bindViewLite calls onClickMoreDetails once, which flips it to false. The
	 * lite screen therefore opens with the optional fields hidden and the label reading More
	 * Fields.
	 */
	private boolean isForceLiteViewVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_calving);
		isLite = Constants.isLiteModeActivated;
		init();
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b != null && intent.hasExtra("ticket")) {
			String from = b.getString("ticket");
			etTicketNumber.setText(from);
		}
	}

	/**
	 * Order matters: views are bound before setCurrentDate and resetAll touch them, and the
	 * database helpers are created before getBasicDetails queries through them.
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

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
	}

	private String mUsername;
	private String personnelID;

	/**
	 * Loads the user name and personnel ID that later queries and inserts use. With no saved
	 * current user it reads the default basic details; otherwise it reads the row for the saved
	 * name. The two paths read the ID from columns spelled personnelID and PersonnelID.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor c = dbUtilObj.getBasicDetails();
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("personnelID"));
		} else {
			Cursor c = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("PersonnelID"));
		}
	}

	/**
	 * The text shows the date to the user and is parsed again by the date picker. The tag holds
	 * the Calendar that every date check and gestation calculation reads.
	 */
	private void setCurrentDate() {
		Calendar currentDate = Calendar.getInstance();

		tvDateOfCalving.setText(DateUtility.getFormatedDate(currentDate,
				"dd-MM-yyyy"));
		tvDateOfCalving.setTag(currentDate);
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving,
			tvGeneticDefects1, tvCalfOrganization1, tvGeneticDefects2,
			tvCalfOrganization2, tvToggleMoreDetails;
	private ImageView ivSeachTagNumber, ivVerifyTagNoOnline1,
			ivVerifyTagNoOnline2, ivBarcodeScanner1, ivBarcodeScanner2;
	private View llAIStatus, llCalvingStatus, llCalvingFill, llCalf1, llCalf2;
	private View outsideView, vwDivider;
	private LinearLayout llDateOfCalving, llRetentionPlacenta, llCalvingType,
			llEaseOfCalving, llGeneticDefects1, llCalfOrganization1,
			llGeneticDefects2, llCalfOrganization2, llCalfSex1, llCalf1_weight,
			llCalfSex2, llCalf2_weight, llNaturalService,
			llOtherServiceProvider, llOtherServiceProviderName,
			llCalvingRemarks, sideNavigationMenu;
	private EditText etTagNumber, etCalfTagNumber1, etCalfTagNumber2,
			etCalfWeight1, etCalfWeight2, etRemarks, etServiceProviderName,
			etSlideMenuSearch;
	private ListView lvSlideMenuList;

	EditText etTicketNumber;
	private ImageView ivToggleMoreDetails;
	private Switch swhNaturalService, swhRetentionPlacenta,
			swhOtherServiceProvider;
	private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;
	private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male,
			rdoCalf2Female;

	private Button btnRegisterCalf1, btnRegisterCalf2, btnEditLite;

	private ScrollView svCalvingDetails;

	private LinearLayout ll_MoreFields;

	/**
	 * Creates the message builders and the scanner integrator before finding the views. Listener
	 * registration comes last because it needs every view bound.
	 */
	private void bindView() {

		strmsg1 = new StringBuilder();
		action1 = new StringBuilder();
		qrScan = new IntentIntegrator(this);
		// With orientation unlocked, the scan screen can rotate instead of being held in one
		// orientation.
		qrScan.setOrientationLocked(false);

		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);

		svCalvingDetails = (ScrollView) findViewById(R.id.svCalvingDetails);

		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		etTagNumber = (EditText) findViewById(R.id.etTagNumber);
		tvDateOfCalving = (TextView) findViewById(R.id.tvDateOfCalving);
		tvCalvingType = (TextView) findViewById(R.id.tvCalvingType);
		tvEaseOfCalving = (TextView) findViewById(R.id.tvEaseOfCalving);
		tvGeneticDefects1 = (TextView) findViewById(R.id.tvGeneticDefects1);
		tvCalfOrganization1 = (TextView) findViewById(R.id.tvCalfOrganization1);
		tvGeneticDefects2 = (TextView) findViewById(R.id.tvGeneticDefects2);
		tvCalfOrganization2 = (TextView) findViewById(R.id.tvCalfOrganization2);

		llAIStatus = findViewById(R.id.llAIStatus);
		llCalvingStatus = findViewById(R.id.llCalvingStatus);
		llCalvingFill = findViewById(R.id.llCalvingFill);
		llCalf1 = findViewById(R.id.llCalf1);
		llCalf2 = findViewById(R.id.llCalf2);

		llDateOfCalving = (LinearLayout) findViewById(R.id.llDateOfCalving);
		llRetentionPlacenta = (LinearLayout) findViewById(R.id.llRetentionPlacenta);
		llCalvingType = (LinearLayout) findViewById(R.id.llCalvingType);
		llEaseOfCalving = (LinearLayout) findViewById(R.id.llEaseOfCalving);
		llGeneticDefects1 = (LinearLayout) findViewById(R.id.llGeneticDefects1);
		llCalfOrganization1 = (LinearLayout) findViewById(R.id.llCalfOrganization1);
		llGeneticDefects2 = (LinearLayout) findViewById(R.id.llGeneticDefects2);
		llCalfOrganization2 = (LinearLayout) findViewById(R.id.llCalfOrganization2);

		llNaturalService = (LinearLayout) findViewById(R.id.llNaturalService);
		llOtherServiceProvider = (LinearLayout) findViewById(R.id.llOtherServiceProvider);

		swhNaturalService = (Switch) findViewById(R.id.swhNaturalService);
		swhOtherServiceProvider = (Switch) findViewById(R.id.swhOtherServiceProvider);
		swhRetentionPlacenta = (Switch) findViewById(R.id.swhRetentionPlacenta);

		rdoGrpCalf1Sex = (RadioGroup) findViewById(R.id.rdoGrpCalf1Sex);
		rdoGrpCalf2Sex = (RadioGroup) findViewById(R.id.rdoGrpCalf2Sex);
		rdoCalf1Male = (RadioButton) findViewById(R.id.rdoCalf1Male);
		rdoCalf1Female = (RadioButton) findViewById(R.id.rdoCalf1Female);
		rdoCalf2Male = (RadioButton) findViewById(R.id.rdoCalf2Male);
		rdoCalf2Female = (RadioButton) findViewById(R.id.rdoCalf2Female);

		btnRegisterCalf1 = (Button) findViewById(R.id.btnRegisterCalf1);
		btnRegisterCalf2 = (Button) findViewById(R.id.btnRegisterCalf2);

		ivVerifyTagNoOnline1 = (ImageView) findViewById(R.id.ivVerifyTagNoOnline1);
		ivVerifyTagNoOnline2 = (ImageView) findViewById(R.id.ivVerifyTagNoOnline2);
		ivBarcodeScanner1 = (ImageView) findViewById(R.id.ivBarcodeScanner1);
		ivBarcodeScanner2 = (ImageView) findViewById(R.id.ivBarcodeScanner2);

		etCalfTagNumber1 = (EditText) findViewById(R.id.etCalfTagNumber1);
		etCalfTagNumber2 = (EditText) findViewById(R.id.etCalfTagNumber2);
		etCalfWeight1 = (EditText) findViewById(R.id.etCalfWeight1);
		etCalfWeight2 = (EditText) findViewById(R.id.etCalfWeight2);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		etServiceProviderName = (EditText) findViewById(R.id.etServiceProviderName);

		bindViewLite();
		setLiteViewVisibility();
		registerClick();
		registerCheckChangeListener();
		registerForEditorAction();
		registerFocusLostListener();
	}

	/**
	 * Both sex groups and all three switches share checkChange; it decides what to do from the
	 * view id.
	 */
	private void registerCheckChangeListener() {
		rdoCalf1Male.setOnCheckedChangeListener(checkChange);
		rdoCalf1Female.setOnCheckedChangeListener(checkChange);
		rdoCalf2Male.setOnCheckedChangeListener(checkChange);
		rdoCalf2Female.setOnCheckedChangeListener(checkChange);
		swhNaturalService.setOnCheckedChangeListener(checkChange);
		swhRetentionPlacenta.setOnCheckedChangeListener(checkChange);
		swhOtherServiceProvider.setOnCheckedChangeListener(checkChange);
	}

	/**
	 * Natural service and another service provider exclude each other. Turning natural service on
	 * unchecks and disables the other switch, which fires its own listener and clears the provider
	 * name.
	 */
	private void onCheckChangedNaturalService() {
		if (swhNaturalService.isChecked()) {
			swhOtherServiceProvider.setChecked(false);
			swhOtherServiceProvider.setEnabled(false);
			llOtherServiceProvider.setEnabled(false);
		} else {
			swhOtherServiceProvider.setEnabled(true);
			llOtherServiceProvider.setEnabled(true);
		}
	}

	/**
	 * The provider name is cleared on every change, so checking the switch always starts from an
	 * empty name. It is editable only while the switch is on.
	 */
	private void onCheckChangedOtherServiceProvider() {
		if (swhOtherServiceProvider.isChecked()) {
			etServiceProviderName.setEnabled(true);
			etServiceProviderName.setText("");
		} else {
			etServiceProviderName.setEnabled(false);
			etServiceProviderName.setText("");
		}
	}

	/**
	 * The alert appears only when nominatedFlag is "N", in any letter case. A null or empty flag
	 * shows nothing. It runs only when either male button becomes checked.
	 */
	private void onCheckChangedCalfSex() {
		if (!StringUtility.isNullString(nominatedFlag)) {
			if (nominatedFlag.equalsIgnoreCase("N")) {
				AlertDialog.Builder builder;
				// On API 21 and later the alert uses the light material dialog theme; older
				// versions use the default builder.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					builder = new AlertDialog.Builder(this,
							android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder = new AlertDialog.Builder(this);
				}
				builder.setMessage("The male calf has born through nominated AI.");
				builder.setPositiveButton("OK", null);
				builder.setCancelable(false);
				builder.show();
			}
		}

	}

	/**
	 * The keyboard's search action runs the same search as the search icon. Returning true
	 * consumes the event, and other actions are left to the default handling.
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(Calving_Activity.this);
					onClickSearchTagNumber();
					return true;
				}
				return false;
			}
		});
	}


    /**
     * Checks each calf tag when its field loses focus, stopping at the first failure. The order
     * is: own tags in modify mode, a sex-dependent tag check, a tag with suffix "3" already
     * present, the general tag format, and an existing tag status row. Each failure shows the
     * error and posts a short delayed request to focus the field again, so the field is reselected
     * after the dialog appears.
     */
    private void registerFocusLostListener() {

        etCalfTagNumber1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    StringBuilder errorMsg = new StringBuilder();
                    if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())) {
                        /**
                         * If Modify is enabled, the calves' own tag numbers need no validation.
                         */
                        if (isBtnModifyEnabled == true) {
                            // In modify mode, a tag equal to either stored calf tag passes without
                            // checks. Re-entering or swapping the record's own calf tags is
                            // therefore not reported as a duplicate.
                            String enteredTagNoSource = etCalfTagNumber1.getText().toString();
                            if (enteredTagNoSource.equalsIgnoreCase(newAnimalId1) || enteredTagNoSource.equalsIgnoreCase(newAnimalId2))
                                return;
                        }

                        // The sex-dependent ChecktagNo runs only when a sex is chosen. With
                        // neither button checked, validation goes straight to the suffix check.
                        if (rdoCalf1Male.isChecked()) {
                            try {
                                if (!Validations
                                        .ChecktagNo(etCalfTagNumber1.getText().toString(),
                                        errorMsg)) {
                                    ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            etCalfTagNumber1.requestFocus();
                                        }
                                    }, 100);
                                    return;
                                }

                            } catch (Exception ex) {

                            }
                        }


                        if (rdoCalf1Female.isChecked()) {

                            if (!Validations
                                    .ChecktagNo(etCalfTagNumber1.getText().toString(),
                                            errorMsg)) {
                                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        etCalfTagNumber1.requestFocus();
                                    }
                                }, 50);
                                return;
                            }
                        }

                        // Looks for the entered tag with "3" appended; a match fails with message
                        // 1104.
                        if (!checkTagBeforeCalving(
                                etCalfTagNumber1.getText().toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);
                            return;
                        }

                        if (!CommonFunctions.validateTagNumber(etCalfTagNumber1.getText()
                                .toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);
                            return;
                        }

                        // A tag that already has a status row fails with message 1007. This is the
                        // last check, so no return is needed after it.
                        if (!checkForDuplicateTagID(etCalfTagNumber1.getText()
                                .toString())) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    ErrorHandler.getErrorMessage(1007));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);

                        }


                    }
                }

            }
        });

        // Same chain as calf one, using calf two's sex buttons. The female check comes first, and
        // the delays are 100 ms.
        etCalfTagNumber2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    StringBuilder errorMsg = new StringBuilder();
                    if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())) {
                        /**
                         * If Modify is enabled, the calves' own tag numbers need no validation.
                         */
                        if (isBtnModifyEnabled == true) {
                            String enteredTagNoSource = etCalfTagNumber2.getText().toString();
                            if (enteredTagNoSource.equalsIgnoreCase(newAnimalId1) || enteredTagNoSource.equalsIgnoreCase(newAnimalId2))
                                return;
                        }

                        if (rdoCalf2Female.isChecked()) {

                            try {
                                if (!Validations
                                        .ChecktagNo(etCalfTagNumber2.getText().toString(),
                                                errorMsg)) {
                                    ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            etCalfTagNumber2.requestFocus();
                                        }
                                    }, 100);
                                    return;
                                }

                            } catch (Exception ex) {

                            }
                        }

                        if (rdoCalf2Male.isChecked()) {

                            if (!Validations
                                    .ChecktagNo(etCalfTagNumber2.getText().toString(),
                                            errorMsg)) {
                                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        etCalfTagNumber2.requestFocus();
                                    }
                                }, 100);
                                return;
                            }
                        }


                        if (!checkTagBeforeCalving(
                                etCalfTagNumber2.getText().toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);
                            return;
                        }

                        if (!CommonFunctions.validateTagNumber(etCalfTagNumber2.getText()
                                .toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);
                            return;
                        }

                        if (!checkForDuplicateTagID(etCalfTagNumber2.getText()
                                .toString())) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    ErrorHandler.getErrorMessage(1007));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);

                        }


                    }
                }

            }
        });

    }

    /**
     * For an entered tag "12345" the lookup uses "123453". The same suffix is used when the dam's
     * tag status is checked and when tracking rows are inserted for new calves.
     */
    private boolean checkTagBeforeCalving(String tagNumberEntered, StringBuilder errorString) {
        // check whether the tag number with suffix "3" already exists
        String tagNumber = tagNumberEntered + "3";
        if (IsDuplicateTagID(tagNumber)) {
            errorString.append(ErrorHandler
                    .getErrorMessage(1104));
            return false;
        }
        return true;
    }

    /**
     * True when the tag lookup returns a usable row, meaning the suffixed tag is already known
     * locally.
     */
    private boolean IsDuplicateTagID(String tagNumber) {
        Cursor cUC = dbUtilObj.checkForTagNumber(tagNumber);
        if (DatabaseHelper.checkCursor(cUC)) {
            return true;
        } else
            return false;
    }

    /**
     * The slide menu is reused as a picker list; its search box and divider are hidden because the
     * lists are short fixed lookups.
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

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llDateOfCalving.setOnClickListener(click);
        llCalvingType.setOnClickListener(click);
        llEaseOfCalving.setOnClickListener(click);
        llNaturalService.setOnClickListener(click);
        llOtherServiceProvider.setOnClickListener(click);
        llRetentionPlacenta.setOnClickListener(click);
        llGeneticDefects1.setOnClickListener(click);
        llCalfOrganization1.setOnClickListener(click);
        btnRegisterCalf1.setOnClickListener(click);
        llGeneticDefects2.setOnClickListener(click);
        llCalfOrganization2.setOnClickListener(click);
        btnRegisterCalf2.setOnClickListener(click);

    }

    /**
     * Tapping the whole row toggles the switch, which also fires checkChange as if the switch
     * itself were tapped.
     */
    private void onClickNaturalService() {
        swhNaturalService.setChecked(!swhNaturalService.isChecked());
    }

    private void onClickRetentionPlacenta() {
        swhRetentionPlacenta.setChecked(!swhRetentionPlacenta.isChecked());
    }

    private void onClickOtherServiceProvider() {
        swhOtherServiceProvider.setChecked(!swhOtherServiceProvider.isChecked());
    }

    /**
     * Removes the old calving fragment and clears the dam fields before the lookup opens, so
     * nothing from the previous dam survives. The search itself runs when the onSelect callback
     * returns a tag.
     */
    private void onClickSearchTagNumber() {
        resetCalvingGrid();
        resetVariables();
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
    }

    private void onClickDateOfCalving() {
        showCalvingDatePickerDialog(this, tvDateOfCalving);
    }

    /**
     * Fills the slide menu with calving types from the database. After a choice, Abortion asks the
     * in-milk questions. Any other type asks about dry-off, but only for a new entry, and that
     * dialog appears only when isDryOff is false.
     */
    private void onClickCalvingType() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getCalvingType()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedText = ((TextView)view).getText().toString();
                selectCalvingType(selectedText);
                hideSlideMenu();
                // ask about in-milk status if type is abortion.
                if(selectedText.equalsIgnoreCase("Abortion"))
                    showInMilkAfterAbortionDialog();
                else
                    if(!isModifyMode)
                        showAnimalNotDriedOffDialog();

            }
        });
        toggleMenu();
    }

    /**
     * Method to select calving type for the registered calf. Also clears all data based on modifyMode
     * @param calvingType : calving type selected by farmer
     */
    private void selectCalvingType(String calvingType) {
        tvCalvingType.setText(calvingType);

        // Abortion hides both calf sections and disables the sex buttons and calf registration.
        // calvingTypeReset also clears the abortion flags, which is why the click handler asks the
        // abortion questions only after this method returns.
        if (calvingType.equalsIgnoreCase("Abortion")) {
            llCalf1.setVisibility(View.GONE); // hide calf1 and 2
            llCalf2.setVisibility(View.GONE);

            if (calvingType.equalsIgnoreCase("Still Birth")) {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female
            } else {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female
            }

            btnRegisterCalf1.setEnabled(false); // disable register calf button
            calvingTypeReset();
        } else if (calvingType.equalsIgnoreCase("Still Birth")) {
            // Still Birth shows calf one with sex selectable but registration disabled;
            // calvingTypeReset then empties the calf fields.
            llCalf1.setVisibility(View.VISIBLE); // show calf 1 details
            llCalf2.setVisibility(View.GONE); // hide calf 2 details

            if (calvingType.equalsIgnoreCase("Still Birth")) {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female
            } else {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female
            }

            btnRegisterCalf1.setEnabled(false); // disable register calf button
            calvingTypeReset();
        } else if (calvingType.equalsIgnoreCase("Single Male") ||
                calvingType.equalsIgnoreCase("Single Female")) {
            llCalf1.setVisibility(View.VISIBLE);
            llCalf2.setVisibility(View.GONE);

            // In modify mode the loaded calf values are kept. A new entry is cleared first, and
            // the sex is then fixed from the type and locked.
            if (!isModifyMode)
                calvingTypeReset();

            if (calvingType.equalsIgnoreCase("Single Male"))
                rdoCalf1Male.setChecked(true);

            if (calvingType.equalsIgnoreCase("Single Female"))
                rdoCalf1Female.setChecked(true);

            // disable sex field and male and female rdo options
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false); // disable male
            rdoCalf1Female.setEnabled(false); // disable female

            btnRegisterCalf1.setEnabled(true);
        } else {
            // Twin, and any type not matched above, shows both calves with sex and registration
            // enabled. Sex choices are cleared only for a new entry.
            llCalf1.setVisibility(View.VISIBLE); // show calf 1 details
            llCalf2.setVisibility(View.VISIBLE); // show calf 2 details

            if (!isModifyMode) { // if modify is not enabled then reset calving grid based on calving type.
                calvingTypeReset();
                rdoGrpCalf1Sex.clearCheck();
                rdoGrpCalf2Sex.clearCheck();
            }
            rdoGrpCalf1Sex.setEnabled(true); // enable sex field
            rdoCalf1Male.setEnabled(true); // enable male
            rdoCalf1Female.setEnabled(true); // enable female
            btnRegisterCalf1.setEnabled(true); // enable register calf button

            rdoGrpCalf2Sex.setEnabled(true); // enable sex field
            rdoCalf2Female.setEnabled(true); // enable female
            rdoCalf2Male.setEnabled(true); // enable male
            btnRegisterCalf2.setEnabled(true); // enable register calf button
        }

        // Both branches clear both registration flags, so a calf is saved only after its register
        // button is pressed again or setDefaultCalfs marks it loaded.
        if (isModifyMode) {
            calf1Register = false;
            calf2Register = false;

            if(!StringUtility.isNullString(this.calvingType)) {
                if (this.calvingType.toLowerCase().equalsIgnoreCase("single".toLowerCase())) {

                }
            }
        }
        else {
            calf1Register = false;
            calf2Register = false;
        }
    }

    /**
     * Method to reset Calving type section.
     */
    private void calvingTypeReset() {

        // Reset calf1
        tvEaseOfCalving.setText("");
        rdoGrpCalf1Sex.clearCheck();
        etCalfTagNumber1.setText("");
        etCalfTagNumber1.setEnabled(false);
        ivVerifyTagNoOnline1.setVisibility(View.GONE);
        ivBarcodeScanner1.setVisibility(View.GONE);
        etCalfWeight1.setText("");
        etCalfWeight1.setEnabled(false);
        tvGeneticDefects1.setText("");
        llGeneticDefects1.setEnabled(false);
        tvCalfOrganization1.setText("");
        llCalfOrganization1.setEnabled(false);

        // Reset calf2
        rdoGrpCalf2Sex.clearCheck();
        etCalfTagNumber2.setText("");
        etCalfTagNumber2.setEnabled(false);
        ivVerifyTagNoOnline2.setVisibility(View.GONE);
        ivBarcodeScanner2.setVisibility(View.GONE);
        etCalfWeight2.setText("");
        etCalfWeight2.setEnabled(false);
        tvGeneticDefects2.setText("");
        llGeneticDefects2.setEnabled(false);
        tvCalfOrganization2.setText("");
        llCalfOrganization2.setEnabled(false);

        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
    }

    /**
     * Single-choice picker: a tap writes the text into the field and closes the menu.
     */
    private void onClickEaseOfCalving() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getEaseOfCalving()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView)view).getText().toString();
                tvEaseOfCalving.setText(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * A fresh empty selection list is built on every opening, and the adapter is given the defect
     * text view as its target. saveCalvingData later reads that text and splits it on ";".
     */
    private void onClickGeneticDefects1() {

        ArrayList<Integer> selectedDefects = new ArrayList<Integer>();
        GeneticDefectsAdapter defectListAdapter = new GeneticDefectsAdapter(
                this, R.layout.component_side_view, getGeneticDefects(),
                selectedDefects, tvGeneticDefects1);
        lvSlideMenuList.setAdapter(defectListAdapter);
        toggleMenu();
    }

    /**
     * Organization names come from the query for the current personnel ID; a tap copies the chosen
     * name into calf one's organization field.
     */
    private void onClickCalfOrganization1() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getOrganizationName()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String orgnName = ((TextView)view).getText().toString();
                tvCalfOrganization1.setText(orgnName);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * For a new entry, reset enables calf one's inputs, marks the calf registered and clears the
     * organization. The personnel's organization is then filled in, and focus and keyboard are
     * posted after 75 ms so they land after the layout changes. In modify mode the fields are
     * enabled without clearing, and an existing organization is kept.
     */
    private void onClickRegisterCalf1() {

        llCalfOrganization1.setEnabled(true);

        if (!(isModifyMode)) {
            reset();
            ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
            ivBarcodeScanner1.setVisibility(View.VISIBLE);

            // Set organization name of the personnel.
            Cursor c = getOrganizationDetails();
            if (DatabaseHelper.checkCursor(c)) {
                String organization = c.getString(c
                        .getColumnIndex("OrganizationName"));
                tvCalfOrganization1.setText(organization);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    etCalfTagNumber1.requestFocus();
                    CommonFunctions.showKeyboard(Calving_Activity.this, etCalfTagNumber1);
                }
            }, 75);

        } else {
            ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
            ivBarcodeScanner1.setVisibility(View.VISIBLE);

            etCalfTagNumber1.setEnabled(true);
            etCalfWeight1.setEnabled(true);
            llGeneticDefects1.setEnabled(true);

            calf1Register = true;
            btnRegisterCalf1.setEnabled(false);

            if (StringUtility.isNullString(tvCalfOrganization1.getText().toString())) {
                Cursor c = dbUtilObj.getOrganizationDetails(personnelID);
                if (DatabaseHelper.checkCursor(c)) {
                    String organization = c.getString(c
                            .getColumnIndex("OrganizationName"));
                    tvCalfOrganization1.setText(organization);
                }
            }


            // If calving type is Single Female/Male then select sex accordingly and disable sex field
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")) {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female

                rdoCalf1Female.setChecked(true);
            }
            else if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")) {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female

                rdoCalf1Male.setChecked(true);
            }
            else {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female

                rdoGrpCalf1Sex.clearCheck();
                rdoGrpCalf2Sex.clearCheck();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    etCalfTagNumber1.requestFocus();
                    CommonFunctions.showKeyboard(Calving_Activity.this, etCalfTagNumber1);
                }
            }, 75);
        }

    }

    private void onClickGeneticDefects2() {

        ArrayList<Integer> selectedDefects = new ArrayList<Integer>();
        GeneticDefectsAdapter defectListAdapter = new GeneticDefectsAdapter(
                this, R.layout.component_side_view, getGeneticDefects(),
                selectedDefects, tvGeneticDefects2);
        lvSlideMenuList.setAdapter(defectListAdapter);
        toggleMenu();
    }

    private void onClickCalfOrganization2() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getOrganizationName()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView)view).getText().toString();
                tvCalfOrganization2.setText(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

	/**
	 * This Class is created to register the Calving
	 */


    //register the second calf
    private void onClickRegisterCalf2() {
        // Marks calf two registered before either branch. For a new entry resetCalf2 sets the flag
        // again and the organization is always refilled. In modify mode an existing organization
        // is kept. The keyboard is requested at once while focus follows after 75 ms.
        calf2Register = true;

        if (!isModifyMode) {

            resetCalf2();

            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            //display Organization name of the user
            Cursor cursor = dbUtilObj.getOrganizationDetails(personnelID);

            if (DatabaseHelper.checkCursor(cursor)) {
                tvCalfOrganization2.setText(cursor.getString(cursor
                        .getColumnIndex("OrganizationName")));
            }

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    etCalfTagNumber2.requestFocus();
                }
            }, 75L);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        } else {
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            etCalfTagNumber2.setEnabled(true);
            etCalfWeight2.setEnabled(true);
            llGeneticDefects2.setEnabled(true);
            llCalfOrganization2.setEnabled(true);

            // display Organization name of the user when none is shown
            if (StringUtility.isNullString(tvCalfOrganization2.getText().toString())) {
                Cursor cursor = dbUtilObj.getOrganizationDetails(personnelID);

                if (DatabaseHelper.checkCursor(cursor)) {
                    tvCalfOrganization2.setText(cursor.getString(cursor
                            .getColumnIndex("OrganizationName")));
                }
            }

            // register button stays disabled while calf 2 is entered
            btnRegisterCalf2.setEnabled(false);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75L);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Item visibility comes from the lite or full calving privileges. Enabled state comes from the
     * three button flags, so a hidden item stays hidden even when its flag is true.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (isLite) {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isAdd());
            menu.findItem(R.id.action_edit)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isModify());
            menu.findItem(R.id.action_delete)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isDelete());
        } else {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getCalving().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getCalving().isModify());
            menu.findItem(R.id.action_delete)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving().isDelete());
        }

        // Delete and Modify remains disabled when appropriate
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * Home and Reset act at once. Save, Modify and Delete first move focus to the dam tag field,
     * so a calf tag field loses focus and runs its validation. The action then runs after 75 ms
     * only if that validation has not left an error dialog on screen. Deferred actions return
     * false.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                invalidateOptionsMenu();
                return true;

            case R.id.action_reset:
                // Functionality to reset all the views
                onClickReset();
                invalidateOptionsMenu();

                return true;

            default:
                etTagNumber.requestFocus();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (ErrorHandler.isErrorDialogOnScreen()) {
                            return;
                        }
                        switch (item.getItemId()) {

                            case android.R.id.home:
                                onBackPressed();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_save:
                                // Functionality to save the Calving details
                                onClickSaveCalving();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_edit:
                                // Functionality to modify the Calving
                                // details
                                onClickModifyCalving();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_delete:
                                // Functionality to delete the Calving details
                                onClickDeleteCalving();
                                invalidateOptionsMenu();
                                break;
                        }
                    }
                }, 75L);
                break;
        }

        return false;
    }


    /**
     * resetAll leaves the dam tag text alone, so it is cleared here to give a fully empty form.
     */
    private void onClickReset() {
        resetAll();
        etTagNumber.setText("");

        invalidateOptionsMenu();
    }

    //saving the details
    private void onClickSaveCalving() {

        saveProcess1();
    }

    private void onClickDeleteCalving() {

        deleteProcess1();
    }

    private void onClickModifyCalving() {
        modifyProcess1();
        invalidateOptionsMenu();
    }

    // This function is created to enable the fields of calf1 section for editing;
    // the sex is fixed for single calvings.
    private void enableCalf1() {
        etCalfTagNumber1.setEnabled(true);

        //Calf 1 Sex
        if (tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")) {
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false);
            rdoCalf1Female.setEnabled(false);
            rdoCalf1Female.setChecked(true);
        } else if (tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")) {
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false);
            rdoCalf1Female.setEnabled(false);
            rdoCalf1Male.setChecked(true);
        } else {
            rdoGrpCalf1Sex.setEnabled(true);
            rdoCalf1Male.setEnabled(true);
            rdoCalf1Female.setEnabled(true);
            rdoGrpCalf1Sex.clearCheck();
        }

        etCalfWeight1.setEnabled(true);
        llGeneticDefects1.setEnabled(true);
        llCalfOrganization1.setEnabled(true);
    }

    //This method is declared for disabling calf1 fields
    private void disableCalf1() {
        etCalfTagNumber1.setEnabled(false);
        rdoGrpCalf1Sex.setEnabled(false);
        rdoCalf1Male.setEnabled(false);
        rdoCalf1Female.setEnabled(false);
        etCalfWeight1.setEnabled(false);
        llGeneticDefects1.setEnabled(false);
        llCalfOrganization1.setEnabled(false);
    }

    //This method is declared for enabling calf2 fields
    private void enableCalf2() {
        etCalfTagNumber2.setEnabled(true);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        llCalfOrganization2.setEnabled(true);
    }

    //This method is declared for disabling calf2 fields; the sex selection stays enabled
    private void disableCalf2() {
        etCalfTagNumber2.setEnabled(false);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(false);
        llGeneticDefects2.setEnabled(false);
        llCalfOrganization2.setEnabled(false);
    }

    //this method is declared for showing slide menu------
    public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right));
    }

    //this method is declared to check if the side menu is ON
    public boolean isSlideMenuShown() {
        // isShown is false whenever the menu or any parent is not visible, so it reflects what is
        // actually on screen.
        return sideNavigationMenu.isShown();
    }

    //this method is declared for toggling the menu--------
    public void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    //this method is declared for hiding slide menu--------
    public void hideSlideMenu() {
        // Removing the adapter and item listener means the next picker sets its own list and
        // handler from scratch.
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));
    }

    //this method is declared for reseting all the fields

    private void resetAll() {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        // Calf1 registration details
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        // Calf2 registration details
        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];

        etTagNumber.setEnabled(true);
        etCalfTagNumber1.setText("");
        etCalfTagNumber2.setText("");
        etRemarks.setText("");
        setCurrentDate();
        rdoGrpCalf1Sex.clearCheck();
        rdoGrpCalf2Sex.clearCheck();
        etCalfWeight1.setText("");
        etCalfWeight2.setText("");
        tvEaseOfCalving.setText("");
        tvGeneticDefects1.setText("");
        tvGeneticDefects2.setText("");
        tvCalvingType.setText("");

        isBtnSaveEnabled = false;

        ivSeachTagNumber.setEnabled(true);
        btnEditLite.setEnabled(false);
        btnEditLite.setVisibility(View.GONE);

        calf1Register = false;
        calf2Register = false;

        resetVariables();

        // Both organization fields take userOrganization, which the shown code assigns only to
        // null in saveReset.
        tvCalfOrganization1.setText(userOrganization);
        tvCalfOrganization2.setText(userOrganization);

        isModifyMode = false;

        llAIStatus.setVisibility(View.GONE);
        llCalvingStatus.setVisibility(View.GONE);
        llCalvingFill.setVisibility(View.GONE);
        llCalf1.setVisibility(View.GONE);
        llCalf2.setVisibility(View.GONE);
        iParentageDoubtful = 0;
        invalidateOptionsMenu();

    }


    //this method is declared for removing the calving details fragment if it is shown

    private void resetCalvingGrid() {

        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "fragmentCalvingDetails");
        if (prev != null) {

            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }

    }

    //this method is declared for reseting the dam and calving variables

    private void resetVariables() {
        damId = "0";
        pregnancyStatus = false;
        animalStatus = null;
        damSpecies = null;

        lastCalvingDateString = "";
        lastCalvingDate = null;

        lastAIDateString = "";
        lastAIDate = null;

        lastPregnancyDateString = "";
        lastPregnancyDate = null;

        currentLactationNumber = 0;
        abortionCount = 0;

        damOwnerID = "";
        sireTagNumber = "";

        gestationPeriod = 0;

        nominatedFlag = "";
        isDryOff = true;

        registrationDateString = "";
        registrationDate = null;

        // Calf1 registration details
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        // Calf2 registration details
        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];

        prevInMilk = "";

        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        moFlagNxtLactAbortion = false;

        abortionMilkStatus = false;
    }


    /**
     * This Method is implemented to Search the details of tag entered by the user
     */
    private void search(String tagNo) {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        resetAll();
        isModifyMode = false;
        canLastRecodrModify = true;
        refErrorMessage = new StringBuilder();

        if (CommonFunctions.validateTagNumber(tagNo, refErrorMessage)) {
            resetCalvingGrid();
            if (fetchDetails(tagNo, refErrorMessage)) {
                if (!isDryOff) {
                    populateFetchedData();
                    search_1(tagNo, refErrorMessage, isResetRequired);
                    return;
                } else {
                    populateFetchedData();
                    // The whole text is compared, so the assumed-calving message 3004 blocks
                    // modification only when it is the only message appended.
                    if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(3004))) {
                        canLastRecodrModify = false;
                    }
                }
            } else {

                if (refErrorMessage
                        .toString()
                        .equalsIgnoreCase(
                                ErrorHandler.getErrorMessage(1013))) {
                    if (!DateUtility.isDefaultDate(movementDate)) {
                        ErrorHandler.showErrorDialog(
                                Calving_Activity.this, refErrorMessage
                                        .toString()
                                        + " on - "
                                        + DateUtility.getFormatedDate(
                                        movementDate, "dd-MM-yyyy"));
                    } else {
                        ErrorHandler
                                .showErrorDialog(this, refErrorMessage
                                        .toString());
                    }

                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    canLastRecodrModify = false;
                    isResetRequired = true;
                    return;
                } else {
                    ErrorHandler.showErrorDialog(this, refErrorMessage
                            .toString());
                    if (isAssumed) {
                        canLastRecodrModify = false;
                    }

                    if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(1025))) {

                        isBtnSaveEnabled = false;
                        isBtnModifyEnabled = false;
                        isBtnDeleteEnabled = false;
                        search_1(tagNo, refErrorMessage, isResetRequired);
                        if (canLastRecodrModify) {
                            isBtnSaveEnabled = false;
                        }

                        return;
                    } else if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(1043))) {
                        return;
                    }
                    // Reset all fields
                    isResetRequired = true;
                }
            }
        } else {
            ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            return;
        }
        search_1(tagNo, refErrorMessage, isResetRequired);
    }

    /**
     * Loads the stored calving for this tag, unless the last transaction was assumed. When a
     * calving date exists, a calving fragment is built whose editable flag depends on the
     * last-transaction check. The stored calves, the natural service and other provider answers
     * from the pregnancy diagnosis, and the fill panel are set up after that.
     */
    private void search_1(String value, StringBuilder errorMessage, boolean isFetchRequiredForCalvingStatus) {
        String SexSortedSemen = "";
        String UniqueSeqNumber = "";

        // Sets isAssumed when the last transaction type is "1" or "True". That in turn skips the
        // modify fetch on the next line.
        fetchLastTransactionTypeCheck(value);

        // Retrieve Animal Details
        if (!isAssumed && fetchDetailsModify(value, errorMessage)) {
            // fetch Calving Status Details

            String strdamID;
            String strAnimaltagID;
            String insiminatDate;
            String calvingDate;
            String strcalvigType;
            String stMadEasyofCalving;

            if (!DateUtility.isDefaultDate(moCalvingDate)) {

                resetCalvingGrid();
                strdamID = this.moDamID;
                strAnimaltagID = this.moAnimalTagID;
                insiminatDate = DateUtility.getFormatedDate(this.moInsiminatDate, "dd-MM-yyyy");
                calvingDate = DateUtility.getFormatedDate(this.moCalvingDate, "dd-MM-yyyy");
                strcalvigType = this.moCalvingType;
                stMadEasyofCalving = this.moEasyofCalving;
            } else {
                strdamID = "";
                strAnimaltagID = "";
                insiminatDate = "";
                calvingDate = "";
                strcalvigType = "";
                stMadEasyofCalving = "";
            }

            boolean isEditable;
            if (!DateUtility.isDefaultDate(moCalvingDate)) {

                // checkLastTransation is false when the database reports "Do not Delete" for this
                // calving date. The lite edit button is then hidden and the fragment is not
                // editable.
                boolean isTransactionAllow = checkLastTransation(value, moCalvingDateString);
                if (isTransactionAllow) {
                    if (isLite) {
                        btnEditLite.setEnabled(true);
                        btnEditLite.setVisibility(View.VISIBLE);
                    }
                    isEditable = this.canLastRecodrModify;
                } else {
                    btnEditLite.setEnabled(false);
                    btnEditLite.setVisibility(View.GONE);
                    isEditable = false;
                }
            } else {
                isEditable = false;
            }

            if (!StringUtility.isNullString(this.lastAIDateString)) {
                // Sex-sorted semen and its sequence number come from the AI record for the last AI
                // date. They stay empty when there is none.
                Cursor aiDataCursor = dbUtilObj.getAILastPregnancyDetailsForPD(value, lastAIDateString);
                if (aiDataCursor.getCount() > 0 && aiDataCursor != null) {
                    SexSortedSemen = aiDataCursor.getString(aiDataCursor.getColumnIndex("SexSortedSemen"));
                    UniqueSeqNumber = aiDataCursor.getString(aiDataCursor.getColumnIndex("UniqueSeqNumber"));
                }
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditable", isEditable);
            bundle.putString("DamID", strdamID);
            bundle.putString("AnimalTagID", strAnimaltagID);
            bundle.putString("InseminationDate", insiminatDate);
            bundle.putString("CalvingDate", calvingDate);
            bundle.putString("CalvigType", strcalvigType);
            bundle.putString("EaseOfCalving", stMadEasyofCalving);
            bundle.putString("ticketID", ticketID);
            bundle.putString("SexSortedSemen", SexSortedSemen);
            bundle.putString("UniqueSeqNumber", UniqueSeqNumber);

            fragmentCalvingDetails = new Calving_Status_Calving_Fragment();
            fragmentCalvingDetails.setArguments(bundle);
            FragmentTransaction fragmentTranstion = getSupportFragmentManager().beginTransaction();
            // replace puts the calving fragment in contentFrameCalving under the tag that
            // resetCalvingGrid looks for.
            fragmentTranstion.replace(R.id.contentFrameCalving, fragmentCalvingDetails, "fragmentCalvingDetails");
            fragmentTranstion.commit();

            llCalvingStatus.setVisibility(View.VISIBLE);
            populateFetchedData();

        }

        // If the calving panel never became visible and a reset was requested, any stale calving
        // fragment is removed.
        if (llCalvingStatus.getVisibility() != View.VISIBLE
                && isFetchRequiredForCalvingStatus) {
            resetCalvingGrid();
        }

        // The stored calves are loaded only when the record has a real insemination date, because
        // that date is part of the calf lookup.
        if (!DateUtility.isDefaultDate(moInsiminatDate)) {
            fetchDetailsBindData(errorMessage);
        }

        try {
            Cursor cur = null;
            // The pregnancy diagnosis for the typed tag and last AI date supplies the service
            // switches. Natural service counts as YES, Y or 1. Another provider counts when its
            // name is not empty.
            cur = dbUtilObj.getLastPregnancyDetailsForPD_NEW(etTagNumber.getText().toString().trim(), lastAIDateString);

            if (DatabaseHelper.checkCursor(cur)) {
                String strNaturalServiceFlag = "";
                // Check Natural Service Flag

                strNaturalServiceFlag = cur.getString(cur.getColumnIndex("NaturalServiceFlg"));

                if (!StringUtility.isNullString(strNaturalServiceFlag)) {
                    if (strNaturalServiceFlag.equalsIgnoreCase("YES") || strNaturalServiceFlag.equalsIgnoreCase("Y")
                            || strNaturalServiceFlag.equalsIgnoreCase("1")) {
                        swhNaturalService.setChecked(true);
                        PDIsNaturalService = true;
                    } else {
                        swhNaturalService.setChecked(false);
                        PDIsNaturalService = false;
                    }
                }

                String strOtherServiceProvider = "";
                // Check Other Service Provider

                strOtherServiceProvider = cur.getString(cur.getColumnIndex("OtherServiceProvider"));

                // setChecked fires the listener that clears the provider name, so the name is
                // written only after the switch is set.
                if (StringUtility.isNullString(strOtherServiceProvider)) {
                    swhOtherServiceProvider.setChecked(false);
                    PDIsOtherServiceProvder = false;
                } else {
                    swhOtherServiceProvider.setChecked(true);
                    PDIsOtherServiceProvder = true;
                    etServiceProviderName.setText(strOtherServiceProvider);
                }

                populateFetchedData();
            }

        } catch (Exception exp) {
            Log.e("Error", "Error", exp);
        }

        // The fill panel is shown only when at least one of Save, Modify or Delete is enabled.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }
    }

    private boolean checkLastTransation(String value, String calvingdate) {

        String latestTransaction = "";
        latestTransaction = dbUtilObj.checkLatestTransaction(value, calvingdate);
        if (latestTransaction.equalsIgnoreCase("Do not Delete")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when the calf tag is blank or the calving modify/delete check returns no rows. A row
     * means another transaction blocks changes to that calf.
     */
    private boolean CheckForModidyDelete(String tagNumber) {

        // Check for Calving Modify Delete
        if (StringUtility.isNullString(tagNumber)) {

            return true;
        }
        Cursor calvingcheckCursor = dbUtilObj.CalvingCheckForModifyDelete(tagNumber);
        if (!DatabaseHelper.checkCursor(calvingcheckCursor)) {
            return true;
        }
        return false;
    }

    /**
     * Loads the stored calves for the record's dam and insemination date into the bi_ fields. It
     * then repeats the dry-off check against damId, so isDryOff reflects the latest state.
     */
    private boolean fetchDetailsBindData(StringBuilder errorMessage) {

        Cursor cursor = dbUtilObj.getCalfDetails(moDamID, personnelID, moInsiminatDateString);
        if (!DatabaseHelper.checkCursor(cursor)) {
            return false;
        }

        // Populate calf details
        populateCalvingBind(cursor);

        Cursor checkForCalving = dbUtilObj.getLastDryOffDt(damId);
        if (DatabaseHelper.checkCursor(checkForCalving)
                && checkForCalving.getString(1).equalsIgnoreCase("Y")) {
            errorMessage.append(ErrorHandler.getErrorMessage(1141));

            isDryOff = false;
        }

        return true;
    }

    /**
     * The first cursor row becomes calf one and the second calf two; any later rows are not read.
     * Each calf's defect codes come from column 0 of a second query, and with no rows the calf
     * gets an empty array.
     */
    private void populateCalvingBind(Cursor cursor) {
        if (DatabaseHelper.checkCursor(cursor)) {
            newAnimalId1 = cursor.getString(cursor.getColumnIndex("AnimalTagID"));
            bi_gender1 = cursor.getString(cursor.getColumnIndex("Gender"));
            bi_weight1 = cursor.getString(cursor.getColumnIndex("WeightKGS"));
            bi_orgName1 = cursor.getString(cursor.getColumnIndex("OrganizationName"));

            int i = 0;
            Cursor calfGeneticDefects = dbUtilObj.getCalfGeneticDefects(newAnimalId1, personnelID,
                    moInsiminatDateString);
            if (DatabaseHelper.checkCursor(calfGeneticDefects)) {
                calfGeneticDefects.moveToFirst();
                bi_defects1 = new String[calfGeneticDefects.getCount()];
                while (!calfGeneticDefects.isAfterLast()) {
                    bi_defects1[i] = calfGeneticDefects.getString(0);
                    i++;
                    calfGeneticDefects.moveToNext();
                }
            } else {
                bi_defects1 = new String[0];
            }

            cursor.moveToNext();

            if (!cursor.isAfterLast()) {
                newAnimalId2 = cursor.getString(cursor.getColumnIndex("AnimalTagID"));
                bi_gender2 = cursor.getString(cursor.getColumnIndex("Gender"));
                bi_weight2 = cursor.getString(cursor.getColumnIndex("WeightKGS"));
                bi_orgName2 = cursor.getString(cursor.getColumnIndex("OrganizationName"));

                int j = 0;
                Cursor calfGeneticDefects2 = dbUtilObj.getCalfGeneticDefects(newAnimalId2, personnelID,
                        moInsiminatDateString);
                if (DatabaseHelper.checkCursor(calfGeneticDefects2)) {
                    bi_defects2 = new String[calfGeneticDefects2.getCount()];
                    while (!calfGeneticDefects2.isAfterLast()) {
                        bi_defects2[j] = calfGeneticDefects2.getString(0);
                        j++;
                        calfGeneticDefects2.moveToNext();
                    }
                } else {
                    bi_defects2 = new String[0];
                }

            }
        }
    }

    /**
     * Validates the text in the tag field, then loads the dam. With no dam row, the tag with
     * suffix "3" is checked. No status row gives 1043, a failed status check gives 1709 when
     * column 4 is "M" or 1708 otherwise, and the result is always false. With a dam row, the
     * fields are filled and validated. A last dry-off row whose column 1 is "Y" appends 1141 and
     * sets isDryOff false. Any exception yields false with a fixed message.
     */
    private boolean fetchDetails(String value, StringBuilder errorMessage) {
        try {

            if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), errorMessage)) {
                String errorMessageStr = errorMessage.toString();
                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMessageStr);
                return false;
            }

            Cursor animalDetails = dbUtilObj.getAnimalDetails(value, personnelID);
            if (!DatabaseHelper.checkCursor(animalDetails)) {
                // No Tagged Animal Found

                Cursor tagStatusCursor = dbUtilObj.checkForTagNumberStatus(value + "3");

                if (!DatabaseHelper.checkCursor(tagStatusCursor)) {

                    errorMessage.append(ErrorHandler.getErrorMessage(1043));
                    return false;
                }

                if (!Validations.checkTagStatus(tagStatusCursor, errorMessage)) {
                    if (DatabaseHelper.checkCursor(tagStatusCursor)
                            && tagStatusCursor.getString(4).equalsIgnoreCase("M")) {
                        errorMessage.append(ErrorHandler.getErrorMessage(1709));
                        return false;
                    }
                    errorMessage.append(ErrorHandler.getErrorMessage(1708));
                }
                return false;
            }

            if (!populateCalvingDetails(animalDetails, errorMessage)) {
                return false;
            }

            Cursor checkForCalving = dbUtilObj.getLastDryOffDt(damId);
            if (DatabaseHelper.checkCursor(checkForCalving)
                    && checkForCalving.getString(1).equalsIgnoreCase("Y")) {
                errorMessage.append(ErrorHandler.getErrorMessage(1141));

                isDryOff = false;
            }

            return true;

        } catch (Exception exp) {
            Log.e("Error", "Error", exp);
            errorMessage.append("Execption Raised in Fetch Details");
        }
        return false;
    }

    /**
     * Copies one dam row into the fields. Yes/No columns become booleans only when present, and
     * numbers are parsed only when not empty, so the values from resetVariables remain otherwise.
     * Is_Assumed ("True" or "1") hides the last AI date on display. Is_Assumed_calving "True"
     * appends 3004 and sets isAssumed. The dam must then pass validate and checkForCalving.
     */
    private boolean populateCalvingDetails(Cursor cursor, StringBuilder errorMessage) {

        village = cursor.getString(cursor.getColumnIndex("LocationName"));

        String strTmp = "";

        damId = cursor.getString(cursor.getColumnIndex("DamID"));

        strTmp = cursor.getString(cursor.getColumnIndex("PregnancyStatus"));
        if (!StringUtility.isNullString(strTmp)) {
            pregnancyStatus = strTmp.equalsIgnoreCase("Y");
        }

        strTmp = cursor.getString(cursor.getColumnIndex("Milkingstatus"));
        if (!StringUtility.isNullString(strTmp)) {
            milkStatus = strTmp.equalsIgnoreCase("Y");
        }

        animalStatus = cursor.getString(cursor.getColumnIndex("Status"));

        movementDateString = cursor.getString(cursor.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getCalendar(movementDateString);

        damSpecies = cursor.getString(cursor.getColumnIndex("Species"));

        dateOfBirthString = cursor.getString(cursor.getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getCalendar(dateOfBirthString);

        lastCalvingDateString = cursor.getString(cursor.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);

        lastAIDateString = cursor.getString(cursor.getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getCalendar(lastAIDateString);

        String tagCurrentLactationNo = cursor.getString(cursor.getColumnIndex("CurrentLactationNo"));
        if (!StringUtility.isNullString(tagCurrentLactationNo)) {
            currentLactationNumber = Integer.parseInt(tagCurrentLactationNo.trim());
        }

        lastPregnancyDateString = cursor.getString(cursor.getColumnIndex("LastPregnancyDate"));
        lastPregnancyDate = DateUtility.getCalendar(lastPregnancyDateString);

        strTmp = cursor.getString(cursor.getColumnIndex("AbortionCount"));
        if (!StringUtility.isNullString(strTmp)) {
            abortionCount = Integer.parseInt(strTmp.trim());
        }
        damOwnerID = cursor.getString(cursor.getColumnIndex("OwnerUniqID"));

        sireTagNumber = cursor.getString(cursor.getColumnIndex("LastSireTagID"));

        registrationDateString = cursor.getString(cursor.getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility.getCalendar(registrationDateString);

        nominatedFlag = cursor.getString(cursor.getColumnIndex("InseminationType"));

        strTmp = cursor.getString(cursor.getColumnIndex("VillageID"));
        if (!StringUtility.isNullString(strTmp)) {
            villageID = Long.parseLong(strTmp.trim());
        }

        strTmp = cursor.getString(cursor.getColumnIndex("HamletID"));
        if (!StringUtility.isNullString(strTmp)) {
            hamletID = Long.parseLong(strTmp.trim());
        }

        ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));

        strTmp = cursor.getString(cursor.getColumnIndex("Is_Assumed"));

        if (!StringUtility.isNullString(strTmp)) {
            if (strTmp.equalsIgnoreCase("True") || strTmp.equalsIgnoreCase("1")) {
                isAssumedAI = true;
            } else {
                isAssumedAI = false;
            }
        }

        String assumingValue = cursor.getString(cursor.getColumnIndex("Is_Assumed_calving"));

        if (!StringUtility.isNullString(assumingValue)) {
            if (assumingValue.equalsIgnoreCase("True")) {
                errorMessage.append(ErrorHandler.getErrorMessage(3004));
                isAssumed = true;
            } else {
                isAssumed = false;
            }

        }

        if (!validate(errorMessage)) {
            return false;
        }

        if (!checkForCalving(errorMessage)) {
            return false;
        }

        return true;
    }

    /**
     * The status check comes first: Died, Cull or Sold append 1013. Only then is pregnancy
     * required, with 1025 for a dam not marked pregnant.
     */
    private boolean validate(StringBuilder errorMessage) {
        if (animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            // Invalid Operation on this tagged Animal
            errorMessage.append(ErrorHandler.getErrorMessage(1013));
            return false;
        }

        if (!pregnancyStatus) {
            errorMessage.append(ErrorHandler.getErrorMessage(1025));
            return false;
        }

        return true;
    }

    /**
     * Rejects only a last AI date that is present but equal to the default date, with error 1021;
     * a null date passes.
     */
    private boolean checkForCalving(StringBuilder errorMessage) {
        // A last insemination date that is set but still the default date is rejected
        if (lastAIDate != null) {
            if (DateUtility.isDefaultDate(lastAIDate)) {
                errorMessage.append(ErrorHandler.getErrorMessage(1021));
                return false;
            }
        }
        DateUtility.isDefaultDate(lastCalvingDate);
        return true;
    }

    /**
     * Enables Save and rebuilds the AI status fragment from the loaded fields. The gestation days
     * are the calving date minus the last AI date, and the lactation shown is the stored number
     * plus one (2 shows as "3"). The parentage warning for a missing sire appears at most once per
     * search because iParentageDoubtful is set after it.
     */
    private void populateFetchedData() {

        isBtnSaveEnabled = true;
        etTagNumber.setEnabled(true);

        ivSeachTagNumber.setEnabled(true);

        gestationPeriod = getGestationPeriod();

        String strLastAIDate = DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy");

        if (isAssumedAI) {
            strLastAIDate = "";
        }

        String strGestationDays = String.valueOf(gestationPeriod);

        String strCurrentLactaionNumber = String.valueOf(currentLactationNumber + 1);

        String strNoOfAbortion = String.valueOf(abortionCount);

        Bundle bundle = new Bundle();
        bundle.putString("BullID", sireTagNumber);
        bundle.putString("Village", village);
        bundle.putString("Owner", ownerName);
        bundle.putString("Species", damSpecies);
        bundle.putString("LastInseminationDate", strLastAIDate);
        bundle.putString("GestationDays", strGestationDays);
        bundle.putString("CurrentLactaionNumber", strCurrentLactaionNumber);
        bundle.putString("NoOfAbortion", strNoOfAbortion);

        fragmentAIDetails = new ArtificialInsemination_Status_Calving_Fragment();
        fragmentAIDetails.setArguments(bundle);
        FragmentTransaction fragmentTranstion = getSupportFragmentManager().beginTransaction();
        fragmentTranstion.replace(R.id.contentFrameAI, fragmentAIDetails, "fragmentAIDetails");
        fragmentTranstion.commit();

        llAIStatus.setVisibility(View.VISIBLE);

        if (StringUtility.isNullString(sireTagNumber) && iParentageDoubtful == 0) {
            ErrorHandler.showErrorDialog(Calving_Activity.this, "Parentage of Calf is doubtful.");
            iParentageDoubtful = 1;
        }

        invalidateOptionsMenu();
    }

    /**
     * Days run from the last AI date to the calving date. Cattle: under 220 or over 320 fails with
     * "false"; 221–259 or 301–319 warns with "true"; exactly 220, 260–300 and 320 pass. Buffalo
     * works the same way with 250/350 hard limits and 251–289 or 331–349 warning. Other species
     * use whole months (days/30): 8 to 10 pass, so 300 days (10) passes and 330 days (11) returns
     * "default". Only a pass returns true.
     */
    private boolean checkForGestationPeriod_Species_vaccType(String species, String date_of_vaccination,
                                                             StringBuilder errorMessage, StringBuilder returnMsg) {

        long gestationPeriod = 0;

        gestationPeriod = DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag(), lastAIDate);

        if (species.toLowerCase().equalsIgnoreCase("cattle")) {

            if (gestationPeriod < 220) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (gestationPeriod > 320) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (gestationPeriod > 220 && gestationPeriod < 260) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if (gestationPeriod > 300 && gestationPeriod < 320) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                returnMsg.append("no_warning");
                errorMessage.append("no_warning");
                return true;
            }
        } else if (species.toLowerCase().equalsIgnoreCase("buffalo")) {

            if (gestationPeriod < 250) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (gestationPeriod > 350) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (gestationPeriod > 250 && gestationPeriod < 290) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if (gestationPeriod > 330 && gestationPeriod < 350) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                returnMsg.append("no_warning");
                errorMessage.append("no_warning");
                return true;
            }
        } else {
            // Other species are checked in months
            gestationPeriod = gestationPeriod / 30;
            if (gestationPeriod >= 8 && gestationPeriod < 11) {
                returnMsg.append("no_worning");
                errorMessage.append("no_warning");
                return true;
            } else {
                returnMsg.append("default");
                errorMessage.append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }

    }

    /**
     * For abortions only an upper limit applies: cattle over 260 days and buffalo over 290 days
     * fail with "false". Other species use the same 8–10 whole-month window as a normal calving.
     */
    private boolean checkForGestationPeriod_Species_Abortion(String species,
                                                             String animaltype, StringBuilder strMsgs, StringBuilder strAction) {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        if (species.toLowerCase().equalsIgnoreCase("cattle")) {
            if (gestationDays > 260) {
                strAction.append("false");
                strMsgs.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 260 days");
                return false;
            } else {
                strAction.append("no_warning");
                strMsgs.append("no_warning");
                return true;
            }
        } else if (species.toLowerCase().equalsIgnoreCase("buffalo")) {
            if (gestationDays > 290) {
                strAction.append("false");
                strMsgs.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 290 days");
                return false;
            } else {
                strAction.append("no_warning");
                strMsgs.append("no_warning");
                return true;
            }
        } else {
            long gestationMonths = gestationDays / 30;
            if (gestationMonths >= 8 && gestationMonths < 11) {
                strAction.append("no_worning");
                strMsgs.append("no_warning");
                return true;
            } else {
                strAction.append("default");
                strMsgs.append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }
    }

    /**
     * Month-only window check: 240 days gives 8 months and passes, 330 days gives 11 and fails.
     */
    private boolean checkForGestationPeriod() {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        long gestationMonths = gestationDays / 30;
        if (gestationMonths >= 8 && gestationMonths < 11)
            return true;
        else
            return false;
    }

    private long getGestationPeriod() {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        return gestationDays;
    }

    /**
     * Sets isAssumed when column 1 of the last transaction type row is "1" or "True". An exception
     * returns true without setting the flag.
     */
    private boolean fetchLastTransactionTypeCheck(String animal_id) {
        try {
            Cursor cLastTypcd = dbUtilObj1.getLastTypeCD(animal_id);
            if (coop.nddb.database.DatabaseHelper.checkCursor(cLastTypcd)) {
                String lastType = cLastTypcd.getString(1);
                if (lastType.equalsIgnoreCase("1")
                        || lastType.equalsIgnoreCase("True")) {
                    isAssumed = true;
                    return true;
                }
            } else
                return false;
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * Loads the stored calving through the second helper, using the value passed in, which
     * search_1 supplies as the tag, together with the personnel ID. After the mo fields are
     * filled, the dry-off state is checked again for damId.
     */
    private boolean fetchDetailsModify(String ticketID, StringBuilder messgae) {
        try {
            Cursor moCursor = dbUtilObj1
                    .getCALVING_MODIFY_NEW(ticketID, personnelID);
            if (coop.nddb.database.DatabaseHelper.checkCursor(moCursor)) {
                if (populateCalvingDetailsM(moCursor, messgae)) {
                    // check for taging of completed dryoff for that animal
                    Cursor c = dbUtilObj.getLastDryOffDt(damId);
                    if (coop.nddb.database.DatabaseHelper.checkCursor(c)
                            && c.getString(1).equalsIgnoreCase("Y")) {
                        messgae.append(ErrorHandler.getErrorMessage(1141));
                        isDryOff = false;
                    }

                    return true;
                } else
                    return false;

            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the stored calving into the mo fields and also overwrites ticketID and sireTagNumber.
     * Unlike the other answers, the retention placenta switch is set at once. Remarks are copied
     * only when present.
     */
    private boolean populateCalvingDetailsM(Cursor moCursorCalvingDetails, StringBuilder message) {

        ticketID = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("ticketID"));
        moDamID = moCursorCalvingDetails.getString(moCursorCalvingDetails.getColumnIndex("DamID"));
        moAnimalTagID = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("AnimalTagID"));
        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("remarks"))))
            moCalvingRemarks = moCursorCalvingDetails
                    .getString(moCursorCalvingDetails
                            .getColumnIndex("remarks"));
        moInsiminatDateString = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("LastInseminationDate"));
        moInsiminatDate = DateUtility
                .getCalendar(moInsiminatDateString);

        moCalvingDateString = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("LastCalvingDate"));
        moCalvingDate = DateUtility.getCalendar(moCalvingDateString);

        moCalvingType = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("CalvingType"));

        moEasyofCalving = moCursorCalvingDetails.getString(
                moCursorCalvingDetails.getColumnIndex("CalvingEase"));
        newAnimalId = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("NewAnimalTagId"));

        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("NaturalServiceFlg")))
                && moCursorCalvingDetails.getString(
                moCursorCalvingDetails
                        .getColumnIndex("NaturalServiceFlg"))
                .equalsIgnoreCase("Yes"))
            isNaturalService = true;
        else
            isNaturalService = false;
        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("rop"))) && moCursorCalvingDetails.getString(
                moCursorCalvingDetails
                        .getColumnIndex("rop")).equalsIgnoreCase("Y"))

            swhRetentionPlacenta.setChecked(true);
        else
            swhRetentionPlacenta.setChecked(false);
        if (StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("OtherServiceProvider"))))
            isOtherServiceProvder = false;
        else
            isOtherServiceProvder = true;


        serviceProviderName = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("OtherServiceProvider"));

        sireTagNumber = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("BullID"));

        String temp_moassumedflg = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("Is_Assumed"));
        if (!StringUtility.isNullString(temp_moassumedflg)
                && (temp_moassumedflg.equalsIgnoreCase("True") || temp_moassumedflg
                .equalsIgnoreCase("1"))) {
            message.append(ErrorHandler.getErrorMessage(3004));
        }

        prevInMilk = moCursorCalvingDetails.getString(moCursorCalvingDetails.getColumnIndex("prevInMilk"));

        String lastEntryType = moCursorCalvingDetails
                .getString(moCursorCalvingDetails.
                        getColumnIndex("LastEntry"));

        // When the last entry is the calving itself and it was an abortion, both abortion flags
        // are taken as set. Otherwise the in-milk flag comes from the inMilk column ("1" or "Y")
        // and the next-lactation flag is false.
        if (!StringUtility.isNullString(lastEntryType) && lastEntryType.equalsIgnoreCase("Calving")) {

            if (moCalvingType.equalsIgnoreCase("Abortion")) {
                moFlagInMilkAbortion = true;
                moFlagNxtLactAbortion = true;
            }
        } else {
            String inMilkFlg = moCursorCalvingDetails
                    .getString(moCursorCalvingDetails
                            .getColumnIndex("inMilk"));
            if (!StringUtility.isNullString(inMilkFlg) && (inMilkFlg.equalsIgnoreCase("1") || inMilkFlg.equalsIgnoreCase("Y"))) {
                moFlagInMilkAbortion = true;
            }
            moFlagNxtLactAbortion = false;
        }

        if (coop.nddb.database.DatabaseHelper.checkCursor(moCursorCalvingDetails))
            return true;
        else
            return false;

    }


    /**
     * Validates the new calving in order: required fields, dam age of at least 480 days, after the
     * last AI, registration and pregnancy diagnosis, not in the future, twin tags and sexes,
     * provider name, then gestation. saveCalvingData runs before any dialog. The natural service,
     * other provider and gestation dialogs follow in that order, each Yes leading to the next, and
     * saveProcess2 is reached directly only when none applies.
     */
    private void saveProcess1() {
        action1 = new StringBuilder();
        strmsg1 = new StringBuilder();

        if (StringUtility.isNullString(etTagNumber.getText().toString())
                || StringUtility.isNullString(tvCalvingType.getText().toString())
                || StringUtility.isNullString(tvEaseOfCalving.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        } else {
            // the animal has to be at least 480 days old on the calving date
            long nAgeAnimal = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), dateOfBirth);
            if (nAgeAnimal < 480) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Age of Animal should be more than 16 months before calving!");
                return;
            }

            long nLastAIDate = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), lastAIDate);
            if (nLastAIDate < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Calving date should be greater than the last insemination date.");
                return;
            }

            /* Calving date check with Registration Date */
            long daysDifference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), registrationDate);
            if (daysDifference < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "The date of calving cannot be less than the date of registration of animal "
                                + DateUtility.getFormatedDate(registrationDate, "dd-MM-yyyy")
                );
                return;
            }

            long currDateDifference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), (Calendar) tvDateOfCalving.getTag());
            if (currDateDifference < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Calving date should not be greater than the current date.");
                return;
            }

            // The dates are compared as day/month/year text, so a calving on the diagnosis day is
            // rejected whatever the time of day.
            if (lastPregnancyDate != null &&
                    ((Calendar) tvDateOfCalving.getTag()) != null
                    && DateUtility.getFormatedDate(
                    (Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
                    .equalsIgnoreCase(DateUtility.getFormatedDate(
                            lastPregnancyDate, "dd/MM/yyyy"))) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "The date of calving cannot be same as the pregnancy diagnosis!");
                return;
            } else if (lastPregnancyDate != null) {
                long daysDiff = DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                (Calendar) tvDateOfCalving.getTag(),
                                lastPregnancyDate);
                if (daysDiff < 0) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Calving date should be greater than the pregnancy diagnosis date.");
                    return;
                }
            }

            if (tvCalvingType.getText().toString()
                    .equalsIgnoreCase("Twin")) {
                if (etCalfTagNumber1.isEnabled()&& etCalfTagNumber2.isEnabled()) {
                    if( etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())) {
                        ErrorHandler.showErrorDialog(Calving_Activity.this,
                                "Unique tag Id's must be given to both calves.");
                        return;
                    }
                }

            }

            if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")) {
                if (!rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf 1 gender.");
                    return;
                }
            }
            if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")) {
                if (!rdoCalf2Male.isChecked() && !rdoCalf2Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf 2 gender.");
                    return;
                }
            }

            if (tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth")) {
                if (!rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf gender.");
                    return;
                }
            }

            boolean naturalService = swhNaturalService.isChecked();
            boolean showGestation = false, showOtherService = false;
            if (swhOtherServiceProvider.isChecked()) {
                if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please Enter the Service Provider Name");
                    return;
                } else
                    showOtherService = true;
            } else
                showOtherService = false;

            // A hard gestation failure ("false") is shown and stops the save unless natural
            // service or another provider is switched on; then it passes with no gestation dialog.
            // Warnings ("true" or "default") set showGestation so the user confirms later.
            if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {

                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            showGestation = false;
                        } else {
                            ErrorHandler.showErrorDialog(Calving_Activity.this, strmsg1.toString());
                            return;
                        }
                    } else {
                        if (action1.toString().equalsIgnoreCase("true")) {
                            showGestation = true;
                        } else if (action1.toString().equalsIgnoreCase("default")) {
                            showGestation = true;
                        }
                    }
                }
            } else if (!tvCalvingType.getText().toString().toLowerCase()
                    .equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_vaccType(damSpecies,
                        calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            showGestation = false;
                        } else {
                            ErrorHandler.showErrorDialog(Calving_Activity.this, strmsg1.toString());
                            return;
                        }
                    } else {
                        if (action1.toString().equalsIgnoreCase("true")) {
                            showGestation = true;
                        } else if (action1.toString().equalsIgnoreCase("default")) {
                            showGestation = true;
                        }
                    }
                }
            } else if (!checkForGestationPeriod()) {
                action1.append("default");
                strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");
                showGestation = true;
            }

            // Copies the calving date and type into fields and checks registered calf tags before
            // any dialog, because the dialogs and saveDetails read those fields.
            if (!saveCalvingData())
                return;

            if (naturalService) {
                showDialogNaturalServiceForSave(showOtherService, showGestation);
                return;
            }

            if (showOtherService) {
                showDialogOtherServiceForSave(showGestation);
                return;
            }

            if (showGestation) {
                showDialogGestationPeriodForSave();
                return;
            }

            saveProcess2();
        }

    }


    /**
     * Yes moves to the provider dialog when that switch is on, or to the gestation dialog when a
     * warning is pending. Otherwise the species limits are enforced again: for a normal calving
     * only the lower bound (buffalo 250, cattle 220), for an abortion only the upper bound
     * (buffalo 290, cattle 260). For example, cattle at 200 days with natural service passed the
     * first check but stops here.
     */
    private void showDialogNaturalServiceForSave(final boolean showOtherService, final boolean showGestation) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for natural service."
                + "Do you want to continue?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (showOtherService) {
                            showDialogOtherServiceForSave(showGestation);
                        } else {
                            if (showGestation) {
                                showDialogGestationPeriodForSave();
                                return;
                            } else {
                                if (!tvCalvingType
                                        .getText()
                                        .toString()
                                        .toLowerCase()
                                        .equalsIgnoreCase(
                                                "abortion")) {
                                    long days = DateUtility
                                            .getDateDifferenceInDays(
                                                    (Calendar) tvDateOfCalving
                                                            .getTag(),
                                                    lastAIDate);
                                    if (damSpecies.equalsIgnoreCase("Buffalo")
                                            && days < 250) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 250 days");
                                        return;
                                    }
                                    if (damSpecies.equalsIgnoreCase("Cattle")
                                            && days < 220) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 220 days");
                                        return;
                                    }
                                }

                                if (tvCalvingType.getText().toString().toLowerCase().
                                        equalsIgnoreCase("abortion")) {
                                    long days = DateUtility
                                            .getDateDifferenceInDays(
                                                    (Calendar) tvDateOfCalving
                                                            .getTag(),
                                                    lastAIDate);
                                    if (damSpecies.equalsIgnoreCase("Buffalo")
                                            && days > 290) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should not be more than 290 days");
                                        return;
                                    }
                                    if ((damSpecies.equalsIgnoreCase("Cattle")
                                            && days > 260)) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should not be more than 260 days");
                                        return;
                                    }
                                }
                                saveProcess2();
                            }
                        }
                    }
                });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Yes applies the same species limits as the natural service dialog, then shows the gestation
     * dialog when a warning is pending or saves directly.
     */
    private void showDialogOtherServiceForSave(final boolean showGestation) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for other service provider."
                + "Do you want to continue?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!tvCalvingType
                                .getText()
                                .toString()
                                .toLowerCase()
                                .equalsIgnoreCase(
                                        "abortion")) {
                            long days = DateUtility
                                    .getDateDifferenceInDays(
                                            (Calendar) tvDateOfCalving
                                                    .getTag(),
                                            lastAIDate);
                            if (damSpecies.equalsIgnoreCase("Buffalo")
                                    && days < 250) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 250 days");
                                return;
                            }
                            if (damSpecies.equalsIgnoreCase("Cattle")
                                    && days < 220) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 220 days");
                                return;
                            }

                        }

                        if (tvCalvingType.getText().toString().toLowerCase().
                                equalsIgnoreCase("abortion")) {
                            long days = DateUtility
                                    .getDateDifferenceInDays(
                                            (Calendar) tvDateOfCalving
                                                    .getTag(),
                                            lastAIDate);
                            if (damSpecies.equalsIgnoreCase("Buffalo")
                                    && days > 290) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should not be more than 290 days");
                                return;
                            }
                            if ((damSpecies.equalsIgnoreCase("Cattle")
                                    && days > 260)) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should not be more than 260 days");
                                return;
                            }
                        }
                        if (showGestation) {
                            showDialogGestationPeriodForSave();
                        } else {
                            saveProcess2();
                        }
                    }
                });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the warning collected by the gestation check, or the month-range text when none was
     * stored. Yes runs saveCalvingData again so the fields match the form before saving.
     */
    private void showDialogGestationPeriodForSave() {
        String message = "";
        message = strmsg1.toString();
        if (StringUtility.isNullString(message)) {
            message = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!saveCalvingData())
                            return;

                        saveProcess2();
                    }

                });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }


    private void saveProcess2() {
        saveProcess3();
    }

    /**
     * A calf with a tag must have an organization. When the dam's daughter test dose flag is "T",
     * a milk recording notice is shown first and its OK continues the save. Any exception in that
     * step is printed and the save continues.
     */
    private void saveProcess3() {
        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())
                && StringUtility.isNullString(tvCalfOrganization1.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())
                && StringUtility.isNullString(tvCalfOrganization2.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }


        try {
            fetchDaughterFlag();
            if (!StringUtility.isNullString(daughterTestDoseFlag)
                    && daughterTestDoseFlag.equalsIgnoreCase("T")) {
                AlertDialog.Builder builder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(Calving_Activity.this,
                            android.R.style.Theme_Material_Light_Dialog_Alert);
                } else
                    builder = new AlertDialog.Builder(Calving_Activity.this);
                builder.setMessage("Start Milk Recording Immediately.");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                saveCalvingDetails();


                            }
                        });
                builder.setCancelable(false);
                builder.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveCalvingDetails();

    }

    /**
     * Runs after saveDetails succeeded. It stores the calving date as the dam's last transaction
     * date and closes the entered ticket with status 3 and the current time. The update and sync
     * marks of every other ticket are cleared, or of all tickets when none was entered. Then the
     * calving message is queued and the form is cleared through all three reset methods.
     */
    private void showSaveConfirmDialog() {
        String currentTime = DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS");
        dbUtilObj.updateLastTransactionDate(currentTime, damId);
        if (etTicketNumber.getText().toString().trim().length() > 0) {
            // ticket id is quoted into the SQL, so single quotes are escaped
            dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                    + DateUtility.getFormatedDate(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '"
                    + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");

            dbUtilObj
                    .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                            + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
        } else
            dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

        new GenerateMessage("INST_Calving_6", etTagNumber.getText().toString(), null, null, false, Calving_Activity.this).execute();
        clearTicket();
        ErrorHandler.showErrorDialog(Calving_Activity.this,
                "Details saved successfully");
        saveReset();
        resetAll();
        resetCalvinfInfo();
    }


    /**
     * Saves the Calving details
     */
    private void saveCalvingDetails() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("All the validations has been done. Do you want to save the transaction?");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                boolean isSaved;
                StringBuilder sb = new StringBuilder();
                isSaved = saveDetails(sb);

                if (!isSaved)
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            sb.toString());
                else if (isSaved) {
                    showSaveConfirmDialog();
                }
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.setCancelable(false);
        adb.show();
    }


    /**
     * Saves the calving values
     *
     * @return true/false
     */
    private boolean saveCalvingData() {
        StringBuilder sb = new StringBuilder();
        calvingDate = (Calendar) tvDateOfCalving.getTag();
        calvingType = tvCalvingType.getText().toString();

        if (!calf1Register) {
            if (calvingType.equalsIgnoreCase("Still Birth")) {
            } else if (calvingType.equalsIgnoreCase("Single Male")
                    || calvingType.equalsIgnoreCase("Single Female")
                    || calvingType.equalsIgnoreCase("Twin")) {
            }
            calf1GeneticDefects = new String[0];
        } else {
            // If Calf is registered
            if (StringUtility.isNullString(etCalfTagNumber1.getText()
                    .toString())) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "All Fields marked with (*) are Mandatory");
                return false;
            } else if
                    (!CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), sb)) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "All Fields marked with (*) are Mandatory");
                return false;
            }
            calf1GeneticDefects = tvGeneticDefects1.getText().toString()
                    .trim().split(";");
        }

        if (calvingType.equalsIgnoreCase("Twin")) {
            if (!calf2Register) {
                calf2GeneticDefects = new String[0];
            } else {
                // If Calf 2 is registered
                if (StringUtility.isNullString(etCalfTagNumber2.getText()
                        .toString())) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "All Fields marked with (*) are Mandatory");
                    return false;
                } else if (!CommonFunctions.validateTagNumber(etCalfTagNumber2
                        .getText().toString(), sb)) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "All Fields marked with (*) are Mandatory");
                    return false;
                }
                calf2GeneticDefects = tvGeneticDefects2.getText().toString()
                        .trim().split(";");
            }
        }
        return true;
    }

    /**
     * Fetches the Daugther Flag for the mother
     */
    private void fetchDaughterFlag() {
        Cursor cursor;
        daughterTestDoseFlag = "";
        try {
            cursor = dbUtilObj.fetchDaughterTestDoseFlag(damId, personnelID);
            if (DatabaseHelper.checkCursor(cursor)) {
                daughterTestDoseFlag = cursor.getString(cursor
                        .getColumnIndex("TestDoseFlag"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets the value after Calving
     */
    private void saveReset() {
        etTagNumber.setText("");
        etTagNumber.requestFocus();
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        tvEaseOfCalving.setText("");
        tvCalvingType.setText("");
        calf1Register = false;
        etCalfTagNumber1.setText("");
        rdoGrpCalf1Sex.clearCheck();
        etCalfWeight1.setText("");
        tvGeneticDefects1.setText("");
        tvCalfOrganization1.setText("");
        calf2Register = false;
        etCalfTagNumber2.setText("");
        rdoGrpCalf2Sex.clearCheck();
        etCalfWeight2.setText("");
        tvGeneticDefects2.setText("");
        tvCalfOrganization2.setText("");
        isBtnSaveEnabled = false;
        setCurrentDate();
        resetVariables();
        sireBreed = "";
        sireBloodLevel = "";
        damBreed = "";
        damBloodLevel = "";
        sireBreedCount = 0;
        damBreedCount = 0;
        calfBreed = null;
        strOwnerName = "";
        strOwnerLoc = "";
        daughterTestDoseFlag = "";
        calvingDate = null;
        calvingType = "";
        calf1GeneticDefects = null;
        calf2GeneticDefects = null;
        moDamID = "0";
        moAnimalTagID = "0";
        moInsiminatDate = null;
        moCalvingDate = null;
        moInsiminatDateString = "";
        moCalvingDateString = "";
        moCalvingType = "";
        moEasyofCalving = "";
        moCalvingRemarks = "";
        newAnimalId = "";
        village = "";
        movementDate = null;
        dateOfBirth = null;
        lastPregnancyDate = null;
        movementDateString = "";
        dateOfBirthString = null;
        lastPregnancyDateString = null;
        villageID = 0;
        hamletID = 0;
        ownerName = "";
        refErrorMessage = new StringBuilder();
        canLastRecodrModify = false;
        damId = "0";
        pregnancyStatus = false;
        animalStatus = "";
        damSpecies = "";
        lastCalvingDateString = "";
        lastAIDateString = "";
        lastCalvingDate = null;
        lastAIDate = null;
        currentLactationNumber = 0;
        lastPregnancyDateString = "";
        lastPregnancyDate = null;
        abortionCount = 0;
        damOwnerID = "";
        sireTagNumber = "";
        gestationPeriod = 0;
        nominatedFlag = "";
        isDryOff = true;
        registrationDateString = "";
        registrationDate = null;
        userOrganization = null;
        iParentageDoubtful = 0;
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];
        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];
        moFlagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        getBasicDetails();

        invalidateOptionsMenu();
    }

    /**
     * Saves the details
     *
     * @param errorMessage
     * @return true/false
     */
    private boolean saveDetails(StringBuilder errorMessage) {
        Cursor cursor;
        try {
            // fetch sire id for calf

            fetchSireIdForCalf();
            // The dry-off checks run for every non-abortion, and for an abortion only when the
            // user confirmed milking and the dam is in milk. A last dry-off row marked "N" with a
            // dry-off date after the calving date fails with 1506. One marked "Y" fails with 1141
            // unless no milk recording exists for the current lactation.
            if ((calvingType.equalsIgnoreCase("Abortion") && abortionMilkStatus && milkStatus)
                    || !calvingType.equalsIgnoreCase("Abortion")) {
                cursor = dbUtilObj.getLastDryOffDt(damId);
                if (DatabaseHelper.checkCursor(cursor)) {
                    if (cursor.getString(1).equalsIgnoreCase("N")
                            && !StringUtility.isNullString(cursor.getString(2))) {
                        if (DateUtility.getDateDifferenceInDays(
                                DateUtility.getCalendar(cursor.getString(2)),
                                calvingDate) > 0) {
                            errorMessage.append(ErrorHandler
                                    .getErrorMessage(1506));
                            return false;
                        }
                    } else if (cursor.getString(1).equalsIgnoreCase("Y")) {

                        if (!fetchDetailsMikkStatus()) {
                            errorMessage
                                    .append(ErrorHandler
                                            .getErrorMessage(1141));
                            return false;
                        }
                    }
                }
            }
            // validate calf tag ids and check for duplicates.
            String strFailedTagID1 = etCalfTagNumber1.getText().toString()
                    .trim();
            // A blank calf tag becomes "1" (or "2" for calf two). The tags "0", "1" and "2" skip
            // validation, and the save methods then write only the calf record, with no animal
            // registration.
            if (StringUtility.isNullString(strFailedTagID1))
                strFailedTagID1 = "1";
            if (!StringUtility.isNullString(strFailedTagID1)
                    && !strFailedTagID1.equalsIgnoreCase("0")
                    && !strFailedTagID1.equalsIgnoreCase("1")
                    && !strFailedTagID1.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(strFailedTagID1, new StringBuilder())) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1002));
                    return false;
                }
                // checkForDuplicateTagID is false when a status row already exists for the tag,
                // which fails with 1007.
                if (!checkForDuplicateTagID(strFailedTagID1)) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1007));
                    return false;
                }
            }

            String strFailedTagID2 = etCalfTagNumber2.getText().toString()
                    .trim();
            if (StringUtility.isNullString(strFailedTagID2))
                strFailedTagID2 = "2";

            if (!StringUtility.isNullString(strFailedTagID2)
                    && !strFailedTagID2.equalsIgnoreCase("0")
                    && !strFailedTagID2.equalsIgnoreCase("1")
                    && !strFailedTagID2.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(strFailedTagID2, new StringBuilder())) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1002));
                    return false;
                }
                if (!checkForDuplicateTagID(strFailedTagID2)) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1007));
                    return false;
                }
            }
            if (!saveCalf1Details(strFailedTagID1)) {
                errorMessage.append(ErrorHandler.getErrorMessage(1712));
                return false;
            }

            if (calvingType.equalsIgnoreCase("Twin")) {
                if (!saveCalf2Details(strFailedTagID2)) {
                    errorMessage.append(ErrorHandler.getErrorMessage(1712));
                    return false;
                }
            }

            // The bull ID for natural service or another provider is updated only when the
            // diagnosis had neither answer and one switch is now on. The AI date falls back to the
            // record's insemination date when the last AI date is the default.
            if (!PDIsNaturalService && !PDIsOtherServiceProvder) {
                /* update switch value of Bullid for Other Provider and Natural Service*/
                if (swhOtherServiceProvider.isChecked() == true || swhNaturalService.isChecked() == true) {
                    PregnancyDiagnosisInfo objpdi = new PregnancyDiagnosisInfo();
                    objpdi.setDamId(this.damId);
                    objpdi.setLastAIDateString(DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                            : lastAIDateString);
                    objpdi.setLastAIDate(lastAIDate);

                    dbUtilObj.updateBullIDForOtherServiceProvider_NEW(objpdi);


                }
            }

            // Arguments are evaluated left to right, so computeLactationNumber sets isInMilk
            // before the next argument reads it.
            int abortCount = calvingType.equalsIgnoreCase("Abortion") ? (abortionCount + 1)
                    : abortionCount;
            // update dam information
            dbUtilObj1.updateDamInfo_Calving(damId, DateUtility
                    .getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortCount), String
                            .valueOf(computeLactationNumber()),
                    isInMilk ? "Y" : "N", calvingType,
                    flagInMilkAbortion, flagNxtLactAbortion);
            // update pregnancy information
            String calvingStatus = calvingType.equalsIgnoreCase("Abortion") ? "Abortion"
                    : "Calved";
            dbUtilObj
                    .updatePregnancy_Calving(
                            damId,
                            DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                                    : lastAIDateString,
                            DateUtility.getFormatedDate(calvingDate,
                                    "yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
                            calvingStatus);
            dbUtilObj1.updateInsemination_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                            : lastAIDateString, String
                            .valueOf(computeLactationNumber()), calvingType,
                    flagInMilkAbortion, flagNxtLactAbortion);

            // On save this success text is not shown, because showSaveConfirmDialog displays its
            // own message; the modify path shows it.
            errorMessage.append(ErrorHandler
                    .getErrorMessage(3002));

            return true;
        } catch (Exception ex) {
            Log.e("Error", "Error", ex);
            return false;
        }
    }

    /**
     * Computes the lactation number
     *
     * @return the computed lactation number
     */
    private int computeLactationNumber() {
        int intLactNo = currentLactationNumber;
        if (calvingType.equalsIgnoreCase("Abortion")) {
            if (flagInMilkAbortion) {
                if (flagNxtLactAbortion)
                    intLactNo += 1;
            } else {
                isInMilk = false;
            }
        } else {
            intLactNo += 1;
            isInMilk = true;
        }
        return intLactNo;

    }

    /**
     * Computes the lactation number for modification, reloading the last
     * lactation number of the animal first
     *
     * @return the computed lactation number modify
     */
    private int computeLactationNumber_modify() {
        String tagNo = etTagNumber.getText().toString();
        Cursor cursor;
        cursor = dbUtilObj.LastLactationNo(tagNo);
        if (DatabaseHelper.checkCursor(cursor)) {
            if (!StringUtility.isNullString(cursor.getString(0))) {
                String num = cursor.getString(0);
                currentLactationNumber = Integer.parseInt(num);
            } else {
                currentLactationNumber = 0;
            }
        }

        if (calvingType.equalsIgnoreCase("Abortion")) {
            if (!milkStatus && abortionMilkStatus) {
                // FC to Lactation
                isInMilk = true;
                return currentLactationNumber + 1;
            } else if (!milkStatus && !abortionMilkStatus) {
                // FC to FC
                isInMilk = false;
                return currentLactationNumber;
            } else if (milkStatus && !abortionMilkStatus) {
                // Lactation to FC
                isInMilk = true;
                return currentLactationNumber;
            }

        }
        isInMilk = true;
        return ++currentLactationNumber;
    }


    /**
     * One parent's share of one breed, built by computeExoticBloodLevel from entries such as "HF
     * 50.00".
     */
    private class BloodLevelInfo {
        //Used to store the BreedName, BloodLevel and Type
        public String breedName = null;
        public float bloodLevel = 0.0f;
        public String type = null;
    }

    /**
     * "0" or blank writes nothing and succeeds. "1" or "2" writes only the calf record. A real tag
     * requires the dam's owner row, failing with 1712 in refErrorMessage. It then registers the
     * calf as a dam (female) or sire (male), adds a tracking row under the tag with "3", the
     * defect rows and the mother history, plus father history when a sire is known and natural
     * service is off. The result of the calf record insert is returned.
     */
    private boolean saveCalf1Details(String calfTag) {

        if (StringUtility.isNullString(calfTag) || calfTag.equalsIgnoreCase("0")
                ) {
            return true;
        }
        else {
            String format = "yyyy-MM-dd HH:mm:ss.SSS";
            if (calfTag.equalsIgnoreCase("1") || calfTag.equalsIgnoreCase("2")) {
                //-- nothing
            } else {

                String organization;
                String nominatedFlg = "N", calfBreed, calfBloodLevel, pure;
                Cursor cursorTempOwner = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
                if (!DatabaseHelper.checkCursor(cursorTempOwner)) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
                    return false;
                }
                strOwnerName=cursorTempOwner.getString(0);
                strOwnerLoc=cursorTempOwner.getString(1);
                if (rdoCalf1Female.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    // The local calfBreed string hides the list field of the same name;
                    // computeBreed fills the list, which computeExoticBloodLevel reads. With no
                    // sire the dam's blood level is used. A breed longer than one character gets
                    // computed levels, otherwise the breed plus " 100.00", so the "0" from
                    // computeBreed yields "0 100.00".
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel:
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + " 100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization1.getText().toString();
                    dbUtilObj.insertDamInfo(calfTag,
                            CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            null,
                            "0",
                            "N",
                            "N",
                            etCalfWeight1.getText().toString().trim(),         // weight
                            damOwnerID,
                            calfBloodLevel,                // blood level
                            pure,          // isPure
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            "0",
                            personnelID,
                            personnelID);
                    // With insemination type "N", the new animal is also updated to nominated flag
                    // "Y", matching the flag passed to the insert.
                    if (!StringUtility.isNullString(nominatedFlag) && nominatedFlag.equalsIgnoreCase("N")) {
                        dbUtilObj.updateDamInfo_NominatedFlg(
                                CommonFunctions.generateAnimalID(calfTag),
                                "Y");
                    }
                } else if (rdoCalf1Male.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + " 100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization1.getText().toString();

                    dbUtilObj.insertSireInfo(calfTag, CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            etCalfWeight1.getText().toString().trim(),
                            damOwnerID,
                            calfBloodLevel,
                            pure,
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            personnelID,
                            personnelID);
                }

                // The tracking row uses the "3"-suffixed tag, "R", the dam owner's name and
                // location, and the text "From Calving".
                dbUtilObj.insertAnimalTracking(calfTag+"3",
                        DateUtility.getFormatedDate(calvingDate,format),
                        "R", "0", strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),
                        strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID), personnelID,
                        "From Calving", "", String.valueOf(villageID),String.valueOf(hamletID), personnelID,personnelID, personnelID, personnelID,damOwnerID,null);



                int listSize1 = calf1GeneticDefects.length;
                String animalIDCalfTag = CommonFunctions.generateAnimalID(calfTag);
                for (int i = 0; i < listSize1; i++) {
                  if (StringUtility.isNullString(calf1GeneticDefects[i]))
                      continue;
                  dbUtilObj.insertAnimalDef(animalIDCalfTag , calf1GeneticDefects[i], String.valueOf(villageID), String.valueOf(hamletID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), personnelID);
                }

                dbUtilObj.insertAnimalHistory(calfTag, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), String.valueOf(personnelID));
                    // The father link is skipped under natural service even when a sire tag is
                    // known.
                    if (!(StringUtility.isNullString(sireTagNumber)) && !(swhNaturalService.isChecked())) {
                        dbUtilObj.insertAnimalHistory(calfTag, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
                    }
                }


            // Unlike calf two, this calf record also carries the abortion flags and the ticket
            // number; the sex is "F", "M" or empty when neither button is checked.
            return dbUtilObj1.insertCalfInfo_v4(calvingType,
                    tvEaseOfCalving.getText().toString(),
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    damId,
                    CommonFunctions.generateAnimalID(calfTag),
                    personnelID, DateUtility.getFormatedDate(calvingDate, format),
                    rdoCalf1Female.isChecked() ? "F" : rdoCalf1Male.isChecked() ? "M" : "",
                    personnelID,
                    personnelID,
                    personnelID,
                    personnelID,
                    etRemarks.getText().toString(),
                    swhNaturalService.isChecked() ? "Y" : "N",
                    etServiceProviderName.getText().toString(),
                    flagInMilkAbortion,
                    flagNxtLactAbortion,
                    etTicketNumber.getText().toString().trim(),
                    swhRetentionPlacenta.isChecked()? "Y" :"N");

        }

    }

    /**
     * Same steps as saveCalf1Details using calf two's inputs and defects. The calf record goes
     * through insertCalfInfo_NEW_1, which takes neither the abortion flags nor the ticket.
     */
    private boolean saveCalf2Details(String calfTag) {

            if (StringUtility.isNullString(calfTag) || calfTag.equalsIgnoreCase("0")
                    ) {
            return true;
        }
        else {
            String format = "yyyy-MM-dd HH:mm:ss.SSS";
            if (calfTag.equalsIgnoreCase("1") || calfTag.equalsIgnoreCase("2")) {
                //-- nothing
            } else {

                String organization;
                String nominatedFlg = "N", calfBreed, calfBloodLevel, pure;

                Cursor cursorTempOwner=dbUtilObj.getOwnerDetailsofDamNewMan(damId);
                    if(!DatabaseHelper.checkCursor(cursorTempOwner)){

                        refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
                        return false;
                    }
                    strOwnerName=cursorTempOwner.getString(0);
                    strOwnerLoc=cursorTempOwner.getString(1);

                if (rdoCalf2Female.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + " 100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization2.getText().toString();
                    dbUtilObj.insertDamInfo(calfTag,
                            CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            null,
                            "0",
                            "N",
                            "N",
                            etCalfWeight2.getText().toString().trim(),         // weight
                            damOwnerID,
                            calfBloodLevel,                // blood level
                            pure,          // isPure
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            "0",
                            personnelID,
                            personnelID);
                    if (!StringUtility.isNullString(nominatedFlag) && nominatedFlag.equalsIgnoreCase("N")) {
                        dbUtilObj.updateDamInfo_NominatedFlg(
                                CommonFunctions.generateAnimalID(calfTag),
                                "Y");
                    }
                } else if (rdoCalf2Male.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);

                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + " 100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization2.getText().toString();

                    dbUtilObj.insertSireInfo(calfTag, CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            etCalfWeight2.getText().toString().trim(),
                            damOwnerID,
                            calfBloodLevel,
                            pure,
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            personnelID,
                            personnelID);
                }

                dbUtilObj.insertAnimalTracking(calfTag+"3",
                        DateUtility.getFormatedDate(calvingDate,format),
                        "R", "0", strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),
                        strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID), personnelID,
                        "From Calving", "", String.valueOf(villageID),String.valueOf(hamletID), personnelID,personnelID, personnelID, personnelID,damOwnerID,null);





                   int listSize2 = calf2GeneticDefects.length;
                String animalIDCalfTag = CommonFunctions.generateAnimalID(calfTag);
                for (int i = 0; i < listSize2; i++) {
                  if (StringUtility.isNullString(calf2GeneticDefects[i]))
                      continue;
                  dbUtilObj.insertAnimalDef(animalIDCalfTag, calf2GeneticDefects[i], String.valueOf(villageID), String.valueOf(hamletID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), personnelID);
                }
                dbUtilObj.insertAnimalHistory(calfTag, etTagNumber.getText().toString().trim(), "Mother", "Y",String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), String.valueOf(personnelID));



                    if (!(StringUtility.isNullString(sireTagNumber)) && !(swhNaturalService.isChecked())) {
                        dbUtilObj.insertAnimalHistory(calfTag, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
                    }
                }
            return  dbUtilObj.insertCalfInfo_NEW_1(calvingType,
                    tvEaseOfCalving.getText().toString(),
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    damId,
                    CommonFunctions.generateAnimalID(calfTag),
                    personnelID, DateUtility.getFormatedDate(calvingDate, format),
                    rdoCalf2Female.isChecked() ? "F" : rdoCalf2Male.isChecked() ? "M" : "",
                    personnelID,
                    personnelID,
                    personnelID,
                    personnelID,
                    etRemarks.getText().toString(),
                    swhNaturalService.isChecked() ? "Y" : "N",
                    etServiceProviderName.getText().toString(),
                    swhRetentionPlacenta.isChecked()? "Y" :"N");

        }

    }

    /**
     * Replaces sireTagNumber with the SireID recorded for the dam and last AI date. With no row
     * the earlier value is kept, and exceptions are ignored.
     */
    private void fetchSireIdForCalf() {
        try {
            Cursor cursorSire = dbUtilObj.fetchSireForCalf(damId, lastAIDateString);
            if (DatabaseHelper.checkCursor(cursorSire)) {
                sireTagNumber = cursorSire.getString(cursorSire.getColumnIndex("SireID"));
            }
        } catch(Exception ex) {
        }
    }




    /**
     * True only when a count row exists and the count is 0, meaning no milk recording in the
     * current lactation. No row or an exception gives false, which blocks save after dry-off,
     * modification and deletion.
     */
    private boolean fetchDetailsMikkStatus() {
        try {
            boolean mrFlag = false;
            Cursor cursorMilkRecord = dbUtilObj.checkMilkRecording(damId, currentLactationNumber);
            if (DatabaseHelper.checkCursor(cursorMilkRecord)) {
                int count = cursorMilkRecord.getInt(0);
                if (count == 0) {
                    mrFlag = true;
                }
            }
            return  mrFlag;
        } catch (Exception ex) {
            Log.e("Error", "Error", ex);
            return false;
        }

    }

    /**
     * True means the tag is free, because no status row exists. IsDuplicateTagID works the other
     * way round and appends "3" first.
     */
    private boolean checkForDuplicateTagID(String calfTag) {
        boolean flag;
        Cursor cTagStatus =dbUtilObj.checkForTagNumberStatus(calfTag);
        if(!DatabaseHelper.checkCursor(cTagStatus)){
            flag=true;
        }
        else
            flag=false;
        return (flag);
    }

    /**
     * Rows whose column 0 is "Sire" or "Dam" give that parent's breed list (column 1) and blood
     * levels (column 2). With exactly two rows the calf breed is the union in order: sire "HF" and
     * dam "Gir;HF" give "HF;Gir". With no rows it returns "0"; with any other count it returns the
     * dam breed. The breed counts are set only in the two-row case.
     */
    private String computeBreed(){
        Cursor cursorBreed;
        calfBreed=new ArrayList<String>();


         cursorBreed=dbUtilObj.getBreedNameBloodPer(etTagNumber.getText().toString(), sireTagNumber);
        if(!DatabaseHelper.checkCursor(cursorBreed))
            return "0";
        int noOfRecs=cursorBreed.getCount();
        cursorBreed.moveToFirst();
        for(int i=0;i<noOfRecs;i++){

            if(cursorBreed.getString(0).equalsIgnoreCase("Sire")){
                sireBreed=cursorBreed.getString(1);
                sireBloodLevel=cursorBreed.getString(2);
            }
                else if(cursorBreed.getString(0).equalsIgnoreCase("Dam")){
                    damBreed=cursorBreed.getString(1);
                    damBloodLevel=cursorBreed.getString(2);
            }
            cursorBreed.moveToNext();
        }
        if(noOfRecs==2){
            String arrBreed0[]=sireBreed.split(";");
            String arrBreed1[]=damBreed.split(";");
            sireBreedCount=arrBreed0.length;
            for(int i=0;i<sireBreedCount;i++){
                calfBreed.add(arrBreed0[i]);
            }

            damBreedCount=arrBreed1.length;
            for(int i=0;i<damBreedCount;i++){
                if((!calfBreed.contains(arrBreed1[i])))
                    calfBreed.add(arrBreed1[i]);
            }
            int sizeOfBreedArrayList=calfBreed.size();
            String tempBreedList="";
            for (int i=0;i<sizeOfBreedArrayList;i++){
                tempBreedList=tempBreedList+calfBreed.get(i)+";";
            }
            tempBreedList=tempBreedList.substring(0,tempBreedList.length()-1);
            return tempBreedList;
        }
            else
            return damBreed;

    }

    /**
     * Each calf breed gets half of each parent's level for that breed, summed. Sire "HF 100.00"
     * and dam "Gir 50.00;HF 50.00" give HF 50+25=75 and Gir 25, so "HF 75.00;Gir 25.00". "Zero" is
     * read as 0, and values are rounded half-up to two places. The split arrays must match the
     * counts that computeBreed set.
     */
    private String computeExoticBloodLevel(){
        ArrayList<String> arBreedBloodLevel=new ArrayList<String>();
        int totalBreeds=sireBreedCount+damBreedCount;
        BloodLevelInfo bloodLevelInfo[] = new BloodLevelInfo[totalBreeds];
        int sizeOfBreedList=calfBreed.size();
        String strTempBreedLevel = "";
        String arrTempBreedLvl0[]=sireBloodLevel.split(";");
        String arrTempBreedLvl1[]=damBloodLevel.split(";");
        for (int i = 0; i < sireBreedCount; i++) {
            bloodLevelInfo[i] = new BloodLevelInfo();
            strTempBreedLevel = arrTempBreedLvl0[i];
            String strTempBL3 [] = strTempBreedLevel.split(" ");
            bloodLevelInfo[i].breedName = strTempBL3[0];
            bloodLevelInfo[i].bloodLevel = Float.parseFloat(strTempBL3[1].replace("Zero", "0"));
            bloodLevelInfo[i].type = "Sire";

        }
        for (int i = 0; i < damBreedCount; i++) {
            bloodLevelInfo[sireBreedCount +i] = new BloodLevelInfo();
            strTempBreedLevel = arrTempBreedLvl1[i];
            String strTempBL3 [] = strTempBreedLevel.split(" ");
            bloodLevelInfo[sireBreedCount + i].breedName = strTempBL3[0];
            bloodLevelInfo[sireBreedCount + i].bloodLevel = Float.parseFloat(strTempBL3[1].replace("Zero", "0"));
            bloodLevelInfo[sireBreedCount + i].type = "Dam";

        }
        String strCalfBloodString="";
        for(int i=0;i<sizeOfBreedList;i++){
            float sum=0;
            for (int j=0;j<totalBreeds;j++){
                if((calfBreed.get(i)).equalsIgnoreCase(bloodLevelInfo[j].breedName)){
                    sum+=(bloodLevelInfo[j].bloodLevel)/2.0f;
                }
            }
            DecimalFormat df=new DecimalFormat("#,##0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String decSum=df.format(sum);
            // Removes the minus sign from a negative zero result such as "-0.00", leaving other
            // values unchanged.
            decSum=decSum.replaceAll("^-(?=0(.0*)?$)", "");
            arBreedBloodLevel.add(calfBreed.get(i)+" "+decSum);

        }
        for(int i=0;i<sizeOfBreedList;i++){
            strCalfBloodString=strCalfBloodString+arBreedBloodLevel.get(i)+";";
        }
        strCalfBloodString=strCalfBloodString.substring(0,strCalfBloodString.length()-1);
        return strCalfBloodString;
    }

    /**
     * Opens calf one for new entry: clears its inputs, enables them, marks it registered and
     * disables its register button. The organization is cleared so the caller can fill in the
     * user's own.
     */
    private void reset() {

        etCalfWeight1.setText("");
        tvGeneticDefects1.setText("");
       etCalfTagNumber1.setText("");
        etCalfTagNumber1.setEnabled(true);
        etCalfWeight1.setEnabled(true);
        llGeneticDefects1.setEnabled(true);
        calf1Register = true;
        ivVerifyTagNoOnline1.setVisibility(View.GONE);
        ivBarcodeScanner1.setVisibility(View.GONE);
        tvCalfOrganization1.setText("");
        btnRegisterCalf1.setEnabled(false);
    }

    /**
     * Returns null if the query throws, so callers see no organization rather than an exception.
     */
    private Cursor getOrganizationDetails(){
        try{
            return dbUtilObj.getOrganizationDetails(personnelID);
        }catch(Exception e){
            return null;
        }
    }

	/*
	 * Calving record handling: loading the lookup lists, opening the record for
	 * modification or deletion, checking whether it can still be changed, and
	 * filling the calf fields.
	 */
    private void resetCalf2() {
        etCalfWeight2.setText("");
        tvGeneticDefects2.setText("");
        etCalfTagNumber2.setText("");
        etCalfTagNumber2.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        calf2Register = true;
        ivVerifyTagNoOnline2.setVisibility(View.GONE);
        ivBarcodeScanner2.setVisibility(View.GONE);
        llCalfOrganization2.setEnabled(true);
        btnRegisterCalf2.setEnabled(false);
    }

    /**
     * Reads every genetic defect name from column 0 and closes the cursor; with no rows the list
     * is empty.
     */
    private ArrayList<String> getGeneticDefects() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateGeneticDef();
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    private ArrayList<String> getOrganizationName() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.getOrgForUserRegistration(personnelID, null);
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        return result;
    }

    private ArrayList<String> getCalvingType() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateCalvingType();
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    /**
     * In lite mode "Heavy Pull" and "Slight Pull" are removed by exact text, so a database
     * spelling that differs would keep them.
     */
    private ArrayList<String> getEaseOfCalving() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateCalvingEase();
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        if(isLite) {
            result.remove("Heavy Pull");
            result.remove("Slight Pull");
        }
        return result;
    }

    /**
     * Opens the stored calving for editing only when the record is editable, no insemination
     * follows the calving, and the modify/delete check finds nothing. Otherwise modify and delete
     * stay disabled; the last case shows no message. On success the form is filled from the mo
     * fields, the calf sexes come from the calf data, and setDefaultCalfs and setLactationNo run.
     * The gestation days are refreshed at the end.
     */
    public void modifyDetails() {

        AlertDialog.Builder allertbox;
        boolean flag = dbUtilObj1.isCalvingRecordEditable(etTagNumber.getText().toString());
        if (!flag) {
            ErrorHandler.showAlertWithOkButton(this, "Typing is done.Can not Modify OR Delete Data.");
            isModifyMode = false;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;
            invalidateOptionsMenu();
        } else {
            boolean insimDateDone = fetchInsiminatonDate();
            if (insimDateDone) {
                if (Build.VERSION.SDK_INT >= 21)
                    allertbox = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    allertbox = new AlertDialog.Builder(Calving_Activity.this);

                allertbox.setMessage("Insimination or Pregnancy Diagnosis is done.Can not Modify OR Delete Data.");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
            } else {
                boolean checkForModidyDelete = checkForModidyDelete();
                if (!checkForModidyDelete) {
                    isModifyMode = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    invalidateOptionsMenu();
                } else {
                    isModifyMode = true;
                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;

                    tvDateOfCalving.setTag(moCalvingDate);
                    tvDateOfCalving.setText(DateUtility.getFormatedDate(moCalvingDate, "dd-MM-yyyy"));

                    // isModifyMode is already true here, so single types keep their loaded values.
                    // Abortion and Still Birth still run calvingTypeReset, which clears the
                    // abortion flags; that is why they are restored from the mo copies afterwards.
                    tvCalvingType.setText(moCalvingType);
                    selectCalvingType(moCalvingType);
                    flagInMilkAbortion = moFlagInMilkAbortion;
                    flagNxtLactAbortion = moFlagNxtLactAbortion;

                    tvEaseOfCalving.setText(moEasyofCalving);
                    etTicketNumber.setText(ticketID);
                    // A stored remark of "-" is shown as empty; any other value, or none, is shown
                    // as stored.
                    etRemarks.setText(StringUtility.isNullString(moCalvingRemarks) || !moCalvingRemarks.equalsIgnoreCase("-") ? moCalvingRemarks : "");
                    swhNaturalService.setChecked(isNaturalService);

                    swhOtherServiceProvider.setChecked(isOtherServiceProvder);

                    etServiceProviderName.setText(StringUtility.isNullString(serviceProviderName) ? "" : serviceProviderName);
                    if (StringUtility.isNullString(newAnimalId) || newAnimalId.equalsIgnoreCase("0"))
                        etCalfTagNumber1.setText("");

                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;
                    // The first row gives calf one's sex and the second calf two's; a missing or
                    // empty gender leaves the buttons as they are.
                    Cursor cursor = dbUtilObj.getCalfData(moDamID, moCalvingDateString, moInsiminatDateString);

                    if (DatabaseHelper.checkCursor(cursor)) {

                        if (!cursor.isAfterLast()) {
                            String temp = cursor.getString(cursor.getColumnIndex("CalfGender"));
                            if (!StringUtility.isNullString(temp)) {
                                rdoCalf1Male.setChecked(temp.equalsIgnoreCase("M"));
                                rdoCalf1Female.setChecked(temp.equalsIgnoreCase("F"));
                            }
                            cursor.moveToNext();
                        }

                        if (!cursor.isAfterLast()) {
                            String temp = cursor.getString(cursor.getColumnIndex("CalfGender"));
                            if (!StringUtility.isNullString(temp)) {
                                rdoCalf2Male.setChecked(temp.equalsIgnoreCase("M"));
                                rdoCalf2Female.setChecked(temp.equalsIgnoreCase("F"));
                            }
                        }
                    }
                    setDefaultCalfs();
                    setLactationNo();
                }
            }
        }

        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }

        invalidateOptionsMenu();
        if (fragmentAIDetails != null) {
            try {
                fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
            } catch (Exception ex) {
                Log.e("Error", "Error", ex);
            }
        }
    }

    /**
     * True when the dam's latest insemination date is later than the stored calving date, meaning
     * a newer insemination exists and the calving can no longer change.
     */
    private boolean fetchInsiminatonDate() {

        Cursor getLastInseminationDate = dbUtilObj.getLastInsimininationDate(moDamID, personnelID);
        if (DatabaseHelper.checkCursor(getLastInseminationDate)) {
            chkInsiminationDtString = getLastInseminationDate.getString(getLastInseminationDate.getColumnIndex("LastInseminationDt"));
            chkInsiminationDt = DateUtility.getCalendar(chkInsiminationDtString);
            if (!StringUtility.isNullString(chkInsiminationDtString)) {
                Log.i("System Out", moCalvingDateString + moCalvingDate.getTime());
                Log.i("System Out", chkInsiminationDtString + chkInsiminationDt.getTime());
                long actDays = DateUtility.getDateDifferenceInDays(chkInsiminationDt, moCalvingDate);
                if (actDays > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True when the modify/delete check for the tag and calving date returns no rows.
     */
    private boolean checkForModidyDelete() {
        String tagNo = etTagNumber.getText().toString().trim();
        Cursor checkDeleteCursor = dbUtilObj.calvingCheckModifyDelete_Check(tagNo, moCalvingDateString);
        return !DatabaseHelper.checkCursor(checkDeleteCursor);
    }


    /**
     * Puts the stored calves back into the inputs. Growth monitoring or another transaction on a
     * calf blocks modification, shows a message and clears the calving fields. Defect codes are
     * joined with ";" (codes A and B show as "A;B"). A stored tag of "0" is shown as empty.
     */
    private void setDefaultCalfs() {
        String[] codes;
        if (!StringUtility.isNullString(newAnimalId1)) {
            AlertDialog.Builder allertbox;
            if (Build.VERSION.SDK_INT >= 21)
                allertbox = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                allertbox = new AlertDialog.Builder(Calving_Activity.this);
            etCalfTagNumber1.setText(newAnimalId1);
            Cursor cursor = dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId1);
            if (DatabaseHelper.checkCursor(cursor)) {

                allertbox.setMessage("Growth monitoring has done for calf " + newAnimalId1 + ".Can not Modify OR Delete Data.");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                etCalfTagNumber1.setText("");
                tvCalvingType.setText("");
                tvEaseOfCalving.setText("");
                return;

            }
            boolean modidyDelete = CheckForModidyDelete(newAnimalId1);
            if (!modidyDelete) {
                allertbox.setMessage("Transaction already perform on calf " + newAnimalId1 + ". Can not modify or delete data");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                etCalfTagNumber1.setText("");
                etCalfTagNumber2.setText("");
                tvCalvingType.setText("");
                tvEaseOfCalving.setText("");
                etCalfWeight2.setText("");
                tvGeneticDefects2.setText("");
                tvCalfOrganization2.setText("");
                llCalf1.setVisibility(View.GONE);
                return;
            }
            etCalfWeight1.setText(bi_weight1);
            calf1Register = true;
            String defects = "";
            codes = bi_defects1;
            for (String code : codes) {
                defects += code + ";";
            }
            tvGeneticDefects1.setText(StringUtility.isNullString(defects) ? "" : defects.substring(0, defects.length() - 1));
            tvCalfOrganization1.setText(bi_orgName1);
            rdoCalf1Female.setChecked(bi_gender1.equalsIgnoreCase("F"));
            rdoCalf1Male.setChecked(bi_gender1.equalsIgnoreCase("M"));
            llCalf1.setVisibility(View.VISIBLE);
            //For second free Calf
            if (!StringUtility.isNullString(newAnimalId2)) {
                AlertDialog.Builder allertbox1;
                if (Build.VERSION.SDK_INT >= 21)
                    allertbox1 = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    allertbox1 = new AlertDialog.Builder(Calving_Activity.this);

                etCalfTagNumber2.setText(newAnimalId2);

                Cursor cursor1 = dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId2);
                if (DatabaseHelper.checkCursor(cursor1)) {

                    allertbox1.setMessage("Growth monitoring has done for calf " + newAnimalId2 + ".Can not Modify OR Delete Data.");
                    allertbox1.setPositiveButton("OK", null);
                    allertbox1.setCancelable(false);
                    allertbox1.show();
                    isModifyMode = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    etCalfTagNumber1.setText("");
                    etCalfTagNumber2.setText("");
                    tvCalvingType.setText("");
                    tvEaseOfCalving.setText("");
                    etCalfWeight2.setText("");
                    tvGeneticDefects2.setText("");
                    tvCalfOrganization2.setText("");
                    llCalf1.setVisibility(View.GONE);
                    return;

                }
                boolean modidyDelete2 = CheckForModidyDelete(newAnimalId2);
                if (!modidyDelete2) {
                    allertbox1.setMessage("Transaction already perform on calf " + newAnimalId2 + ". Can not modify or delete data");
                    allertbox1.setPositiveButton("OK", null);
                    allertbox1.setCancelable(false);
                    allertbox1.show();
                    isModifyMode = false;
                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    etCalfTagNumber1.setText("");
                    etCalfTagNumber2.setText("");
                    tvCalvingType.setText("");
                    tvEaseOfCalving.setText("");
                    etCalfWeight2.setText("");
                    tvGeneticDefects2.setText("");
                    tvCalfOrganization2.setText("");
                    llCalf1.setVisibility(View.GONE);
                    return;
                }
                etCalfWeight2.setText(bi_weight2);
                calf2Register = true;
                String defects1 = "";
                codes = bi_defects2;
                for (String code : codes) {
                    defects1 += code + ";";
                }
                tvGeneticDefects2.setText(StringUtility.isNullString(defects1) ? "" : defects1.substring(0, defects1.length() - 1));
                tvCalfOrganization2.setText(bi_orgName2);
                rdoCalf2Female.setChecked(bi_gender2.equalsIgnoreCase("F"));
                rdoCalf2Male.setChecked(bi_gender2.equalsIgnoreCase("M"));
                llCalf2.setVisibility(View.VISIBLE);
            }
        }

        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString().trim()) && etCalfTagNumber1.getText().toString().trim().equalsIgnoreCase("0"))
            etCalfTagNumber1.setText("");

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString().trim()) && etCalfTagNumber2.getText().toString().trim().equalsIgnoreCase("0"))
            etCalfTagNumber2.setText("");

    }

    /**
     * Steps the loaded lactation number back by one, unless it is 0; 3 becomes 2. When the dam's
     * lactation check returns "1", one is added back, leaving 3.
     */
    private void setLactationNo() {
        if (currentLactationNumber != 0) {
            currentLactationNumber = currentLactationNumber - 1;

            Cursor checkLactation = dbUtilObj.checkLactationNumber(damId);
            boolean isLactationFirst = DatabaseHelper.checkCursor(checkLactation) && checkLactation.getString(0).equalsIgnoreCase("1");
            if (isLactationFirst)
                currentLactationNumber += 1;
        }
    }
    

    /**
     * Checks the modified calving. It follows the save order, except that the AI check uses the
     * record's insemination date and an existing milk recording blocks the change. Hard gestation
     * failures pass when natural service or another provider is on; warnings require the gestation
     * dialog. The natural service, provider and gestation dialogs run before modifyProcess2. Any
     * exception is logged and the modify stops.
     */
    private void modifyProcess1() {
        action1 = new StringBuilder();
        strmsg1 = new StringBuilder();
        try {
            if (StringUtility.isNullString(etTagNumber.getText()
                    .toString()) || StringUtility.isNullString(tvCalvingType.getText().toString())
                    || StringUtility.isNullString(tvEaseOfCalving.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), dateOfBirth) < (16 * 30)) {
                ErrorHandler.showErrorDialog(this,
                        "Age of Animal should be more than 16 months before calving!");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), moInsiminatDate) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Calving date should be greater than the last insemination date.");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), registrationDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be less than the date of registration of animal "
                                        + DateUtility
                                        .getFormatedDate(registrationDate, "dd-MM-yyyy"));
                return;
            }
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfCalving.getTag()) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Calving date should not be greater than the current date.");
                return;
            }
            if (lastPregnancyDate != null && ((Calendar) tvDateOfCalving.getTag() != null)
                    && (DateUtility.getFormatedDate((Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
                    .equalsIgnoreCase(DateUtility.getFormatedDate(lastPregnancyDate, "dd/MM/yyyy")))) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be same as the pregnancy diagnosis!");
                return;
            }

            if (lastPregnancyDate != null
                    && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), lastPregnancyDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the pregnancy diagnosis date.");
                return;
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && etCalfTagNumber1.isEnabled() && etCalfTagNumber2.isEnabled()){
                if(etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())){
                    ErrorHandler.showErrorDialog(this, "Unique tag Id's must be given to both calves.");
                    return;
                }
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") &&
                    rdoCalf1Male.isChecked() == false && rdoCalf1Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf 1 gender.");
                return;
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") &&
                    rdoCalf2Male.isChecked() == false && rdoCalf2Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf 2 gender.");
                return;
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth") &&
                    rdoCalf1Male.isChecked() == false && rdoCalf1Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf gender.");
                return;
            }
            boolean mikkStatus = fetchDetailsMikkStatus();

            if (!mikkStatus) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(Calving_Activity.this);
                }
                builder.setMessage("Milk Recording Is done Cannot Modify Record.");
                builder.setPositiveButton("OK",
                        null);
                builder.setCancelable(false);
                builder.show();
                return;
            }

            // The switch states are captured here and passed to the dialogs, so they do not change
            // if the form changes while a dialog is open.
            final boolean isNaturalService = swhNaturalService.isChecked();
            final boolean isServiceProvider = swhOtherServiceProvider.isChecked();
            boolean isProceedForNaturalOrServiceProvider = false;
            if (isServiceProvider) {
                if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "Please Enter the Service Provider Name");
                    return;
                }

            }

            if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            
                        } else {
                            ErrorHandler.showErrorDialog(this, strmsg1.toString());
                            return;
                        }
                    } else if (action1.toString().equalsIgnoreCase("true")) {
                        isProceedForNaturalOrServiceProvider = true;
                    } else if (!action1.toString().equalsIgnoreCase("no_warning")) {
                        if (action1.toString().equalsIgnoreCase("default")) {
                            isProceedForNaturalOrServiceProvider = true;
                        }
                    }
                }
            } else if (!tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_vaccType(damSpecies, calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            
                        } else {
                            ErrorHandler.showErrorDialog(this, strmsg1.toString());
                            return;
                        }
                    } else if (action1.toString().equalsIgnoreCase("true")) {
                        isProceedForNaturalOrServiceProvider = true;
                    } else if (!action1.toString().equalsIgnoreCase("no_warning")) {
                        if (action1.toString().equalsIgnoreCase("default")) {
                            isProceedForNaturalOrServiceProvider = true;
                        }
                    }
                }
            } else {
                if (!checkForGestationPeriod()) {
                    action1.append("default");
                    strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");
                    isProceedForNaturalOrServiceProvider = true;
                }
            }

            if (!saveCalvingData()) {
                return;
            }

            if (isNaturalService) {
                showDialogNaturalServiceForUpdate(isServiceProvider, isProceedForNaturalOrServiceProvider);
                return;
            }

            if (isServiceProvider) {
                showDialogOtherServiceForUpdate(isProceedForNaturalOrServiceProvider);
                return;
            }

            if (isProceedForNaturalOrServiceProvider) {
                showDialogGestationPeriodForUpdate();
                return;
            }

            modifyProcess2();
        } catch (Exception ex) {
            Log.e("Error", "to Modify the Calving", ex);
        }
    }

    /**
     * Yes continues to the provider dialog, then the gestation dialog, then modifyProcess2. Unlike
     * the save dialogs, no species limits are checked again here.
     */
    private void showDialogNaturalServiceForUpdate(final boolean isServiceProvider, final boolean isProceedForNaturalOrServiceProvider) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("You have selected for natural service.Do you want to continue?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (isServiceProvider) {
                            showDialogOtherServiceForUpdate(isProceedForNaturalOrServiceProvider);
                            return;
                        }
                        if (isProceedForNaturalOrServiceProvider) {
                            showDialogGestationPeriodForUpdate();
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }

    private void showDialogOtherServiceForUpdate(final boolean isProceedForNaturalOrServiceProvider) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("You have selected for other service provider.Do you want to continue?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (isProceedForNaturalOrServiceProvider) {
                            showDialogGestationPeriodForUpdate();
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Shows the stored gestation warning, or the month-range text when none was stored. Yes reruns
     * saveCalvingData before continuing.
     */
    private void showDialogGestationPeriodForUpdate() {
        String infoMessage = strmsg1.toString();
        if (StringUtility.isNullString(infoMessage)) {
            infoMessage = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage(infoMessage);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!saveCalvingData()) {
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }
    /**
     * A calf with a tag must have an organization. When the daughter test dose flag is "T", the
     * milk recording notice comes first and its OK opens the confirmation. Exceptions are ignored,
     * and the confirmation is shown directly.
     */
    private void modifyProcess2()
    {
        if (!StringUtility.isNullString(etCalfTagNumber1.getText()
                .toString())) {
            if (StringUtility.isNullString(tvCalfOrganization1.getText()
                    .toString())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory");
                return;
            }

        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText()
                .toString())) {
            if (StringUtility.isNullString(tvCalfOrganization2.getText()
                    .toString())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory");
                return;
            }
        }

        try {
            fetchDaughterFlag();
            if (!StringUtility.isNullString(daughterTestDoseFlag)) {
                if (daughterTestDoseFlag.equalsIgnoreCase("T")) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(
                                Calving_Activity.this,
                                android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(
                                Calving_Activity.this);
                    }

                    builder.setMessage("Start Milk Recording Immediately.");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    showModifyConfirmDialog();
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }
        } catch (Exception e) {
        }
        showModifyConfirmDialog();
    }

    private void showModifyConfirmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("All the validations has been done. Do you want to save the transaction?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modifyCalvingDetails();
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * After a successful modification it stores the calving date as the last transaction date. It
     * queues the deletion message with the rows removed from the old record (empty when no calves
     * were found), then the update message. It closes the ticket as on save, shows the success
     * text and clears the form.
     */
    private void modifyCalvingDetails() {
            String msgTXT[][] = new String[2][];
            StringBuilder message = new StringBuilder();
            boolean flag = modifyCalvingbyManohar(message, msgTXT);
            if (!flag) {
                ErrorHandler.showErrorDialog(this,
                        message.toString());
            } else {
                dbUtilObj
                        .updateLastTransactionDate(
                                DateUtility
                                        .getFormatedDate(calvingDate,
                                                "yyyy-MM-dd HH:mm:ss.SSS"),
                                damId);

                new GenerateMessage("DEL_Calving", etTagNumber.getText()
                        .toString().trim(), msgTXT[0], msgTXT[1], true, this)
                        .execute();
                if (etTicketNumber.getText().toString().trim().length() > 0) {
                    // quotes are doubled so the ticket id stays a single SQL literal
                    String ticketId = etTicketNumber.getText().toString().trim().replace("'", "''");
                    String sql1 = "UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                            + DateUtility
                            .getFormatedDate(
                                    Calendar.getInstance(),
                                    "yyyy-MM-dd HH:mm:ss.SSS")
                            + "' where ticketID = '"
                            + ticketId
                            + "' ";
                    dbUtilObj.ExecuteSql(sql1);

                    String sql2 = "UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                            + ticketId + "' ";
                    dbUtilObj.ExecuteSql(sql2);
                } else {
                    String sql3 = "UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ";
                    dbUtilObj.ExecuteSql(sql3);
                }

                new GenerateMessage("UPD_Calving_6", etTagNumber.getText()
                        .toString(), null, null, false, this).execute();

                clearTicket();
                ErrorHandler.showErrorDialog(this, message.toString());
                // clear all fields
                saveReset();
                resetAll();
                resetCalvinfInfo();
            }
    }

    /**
     * Replaces the stored calving. Calf tags are checked with the same placeholders as save ("1"
     * and "2" for blank). The old record is deleted with its original type, milk state and
     * abortion flags when calves exist for it. The calves are then saved again as new, and the
     * dam, pregnancy and insemination rows are updated. Any exception is logged and returns false.
     */
    private boolean modifyCalvingbyManohar(StringBuilder message, String[][] messageText){
        try{

            final String abort = "Abortion";
            String calf1tagNumber = etCalfTagNumber1.getText().toString().trim();
            if(StringUtility.isNullString(calf1tagNumber))
                calf1tagNumber = "1";
            if(!StringUtility.isNullString(calf1tagNumber) && !calf1tagNumber.equalsIgnoreCase("0") &&!calf1tagNumber.equalsIgnoreCase("1")&&!calf1tagNumber.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(calf1tagNumber, new StringBuilder())) {
                    message.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }
            String calf2tagNumber = etCalfTagNumber2.getText().toString().trim();
            if(StringUtility.isNullString(calf2tagNumber))
                calf2tagNumber = "2";
            if(!StringUtility.isNullString(calf2tagNumber)&&!calf2tagNumber.equalsIgnoreCase("0") && !calf2tagNumber.equalsIgnoreCase("1")&&!calf2tagNumber.equalsIgnoreCase("2")){
                if(!CommonFunctions.validateTagNumber(calf2tagNumber, new StringBuilder())) {
                    message.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }
            // The deleted data goes into the two message arrays for the deletion message; they
            // stay null when no calf rows match.
            Cursor calfCursor = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);
            if (DatabaseHelper.checkCursor(calfCursor)) {
                String[][] deletedText = dbUtilObj1.deleteCalving(moInsiminatDateString,
                        moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);
                messageText[0] = deletedText[0];
                messageText[1] = deletedText[1];
            }
            // The sire is looked up by the record's insemination date rather than the last AI
            // date.
            fetchSireIdForCalfModify();
            saveCalf1Details(calf1tagNumber);
            if (calvingType.equalsIgnoreCase("Twin")) {
                saveCalf2Details(calf2tagNumber);
            }

            if (!(PDIsNaturalService || PDIsOtherServiceProvder)) {
                if ((swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked())) {
                    PregnancyDiagnosisInfo pdInfo = new PregnancyDiagnosisInfo();
                    pdInfo.setDamId(damId);
                    pdInfo.setLastAIDateString(DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString);
                    pdInfo.setLastAIDate(lastAIDate);
                    dbUtilObj.updateBullIDForOtherServiceProvider_NEW(pdInfo);
                }
            }

            // The abortion count field itself is raised, so it is passed increased to the dam
            // update.
            if (calvingType.equalsIgnoreCase("Abortion"))
                abortionCount += 1;

            // Computed once and reused for both updates; computing it also sets isInMilk before
            // the dam update reads it.
            String modifyLactationNo = String.valueOf(computeLactationNumber_modify());
            dbUtilObj1.updateDamInfoCalvingForModify(damId, DateUtility
                            .getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortionCount),
                    modifyLactationNo,
                    isInMilk ? "Y" : "N", calvingType, prevInMilk, flagInMilkAbortion,
                    flagNxtLactAbortion);

            String pregnancyState = calvingType.equalsIgnoreCase("Abortion") ? abort : "Calved";

            dbUtilObj
                    .updatePregnancy_Calving(
                            damId,
                            DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                            DateUtility.getFormatedDate(calvingDate,
                                    "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, pregnancyState);
            dbUtilObj1.updateInsemination_Calving(
                    damId,
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    modifyLactationNo, calvingType, flagInMilkAbortion, flagNxtLactAbortion);

            message.append(ErrorHandler.getErrorMessage(3002));

            return true;
        }catch (Exception e) {
            Log.e("Error", "Error", e);
            Log.e("Error", "to Modify the Calving: modifyCalvingbyManohar()", e);
        }
        return false;
    }

    /**
     * Replaces sireTagNumber with the SireID for the dam and the record's insemination date; with
     * no row the earlier value is kept.
     */
    private void fetchSireIdForCalfModify() {
        Cursor c = dbUtilObj.fetchSireForCalf(damId, moInsiminatDateString);
        if (DatabaseHelper.checkCursor(c))
            sireTagNumber = c.getString(c
                    .getColumnIndex("SireID"));
    }

    /**
     * Clears calving, dam and record fields after a save, modify or delete. calvingTypeReset also
     * empties the calf inputs, and isInMilk returns to true.
     */
    private void resetCalvinfInfo() {
        calvingDate = null;
        lastCalvingDate = null;
        lastCalvingDateString = "";
        calvingType = "";
        calvingTypeReset();
        resetLastAIDetails();

        damId = "";
        pregnancyStatus = false;
        milkStatus = false;
        animalStatus = "";
        gestationPeriod = 0;
        damSpecies = "";
        damOwnerID = "";
        sireBreed = "";
        damBreed = "";
        sireBloodLevel = "";
        damBloodLevel = "";
        calfBreed = new ArrayList<String>();
        sireBreedCount = 0;
        damBreedCount = 0;
        isInMilk = true;
        nominatedFlag = "";
        calf1Register = false;
        calf2Register = false;
        dateOfBirth = null;
        dateOfBirthString = "";
        isDryOff = true;
        registrationDate = null;
        registrationDateString = "";
        abortionMilkStatus = false;
        movementDate = null;
        movementDateString = "";
        strOwnerName = "";
        strOwnerLoc = "";
        moDamID = "";
        moAnimalTagID = "";
        moInsiminatDate = null;
        moInsiminatDateString = "";
        moCalvingDate = null;
        moCalvingDateString = "";
        moEasyofCalving = "";
        moCalvingRemarks = "";
        ownerName = "";
        village = "";
        villageID = 0;
        hamletID = 0;
        daughterTestDoseFlag = "";
        chkInsiminationDt = null;
        chkInsiminationDtString = "";
        newAnimalId = "";
        bi_gender1 = "";
        bi_gender2 = "";
        bi_weight1 = "";
        bi_weight2 = "";
        bi_defects1 = new String[0];
        bi_defects2 = new String[0];
        bi_orgName1 = "";
        bi_orgName2 = "";
    }
    private void resetLastAIDetails() {
        lastAIDate = null;
        lastAIDateString = "";
        currentLactationNumber = 0;
        sireTagNumber = "";
        abortionCount = 0;
        lastPregnancyDate = null;
        lastPregnancyDateString = "";
        lastCalvingDate = null;
        lastCalvingDateString = "";
        isAssumed = false;
    }
	

	/**
	 * Delete is offered only when no milk recording exists for the current lactation; otherwise a
	 * message explains why it cannot proceed.
	 */
	private void deleteProcess1() {
		if (fetchDetailsMikkStatus()) {
			showDeleteConfirmDialog();
		} else {
			AlertDialog.Builder alertbox = null;
			if (Build.VERSION.SDK_INT >= 21) {
				alertbox = new AlertDialog.Builder(this,
						android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				alertbox = new AlertDialog.Builder(this);
			}

			// set the message to display

			alertbox.setMessage("Milk Recording Is done Cannot Delete Record.");

			alertbox.setPositiveButton("OK",
					null);

			// show it
			alertbox.setCancelable(false);
			alertbox.show();
		}
	}

	private void showDeleteConfirmDialog() {
		AlertDialog.Builder confirmationDialog = new AlertDialog.Builder(
				Calving_Activity.this);
		confirmationDialog
				.setMessage("Are you sure to delete the Item,It will delete data for permanently");
		confirmationDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						deleteData();
					}
				});
		confirmationDialog.setNegativeButton("NO", null);
		confirmationDialog.setCancelable(false);
		confirmationDialog.show();
	}

	/**
	 * Deletes only when calf rows exist for the record's dam and insemination date, then queues
	 * one deletion message with the removed data and a second one without data. The form is reset
	 * in both cases.
	 */
	private void deleteData() {
		Cursor cur = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);
		if (DatabaseHelper.checkCursor(cur)) {
			String[][] calvingDeleteResultSet = dbUtilObj1
					.deleteCalving(moInsiminatDateString, moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);
			dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());

			// prepare the message and save in database
			new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(),
					calvingDeleteResultSet[0], calvingDeleteResultSet[1], true,
					Calving_Activity.this).execute();

			new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), null,
					null ,false, Calving_Activity.this).execute();

		}

		resetAll();
		resetCalvinfInfo();
	}

	/**
	 * Starts the picker at the date shown, split on the date separator with the month made
	 * zero-based, so a shown month of 03 becomes index 2. With no text it starts today. The chosen
	 * date is shown in the same format.
	 */
	private void showCalvingDatePickerDialog(Context context,
			final TextView view) {
		int year = 0;
		int month = 0;
		int dayOfMonth = 0;

		String textViewDate = view.getText().toString();
		if (!StringUtility.isNullString(textViewDate)) {
			String[] dateParts = textViewDate.split(String
					.valueOf(DateUtility.DATE_SEPRATOR));
			dayOfMonth = Integer.parseInt(dateParts[0]);
			month = Integer.parseInt(dateParts[1]) - 1;
			year = Integer.parseInt(dateParts[2]);
		} else {
			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		}
		DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker arg0, int year, int monthOfYear,
					int dayOfMonth) {
				view.setText(String.format("%02d", (dayOfMonth))
						+ DateUtility.DATE_SEPRATOR
						+ String.format("%02d", (monthOfYear + 1))
						+ DateUtility.DATE_SEPRATOR + year);
				// The new Calendar keeps the current time of day with the chosen date, and is
				// stored as the tag that all date checks read.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				cal.set(Calendar.MONTH, monthOfYear);
				cal.set(Calendar.YEAR, year);

				view.setTag(cal);

				// The AI fragment's gestation days are refreshed at once, because they depend on
				// the calving date just chosen.
				if (fragmentAIDetails != null) {
					try {
						fragmentAIDetails.setGestationDays(String
								.valueOf(getGestationPeriod()));
					} catch (Exception ex) {
						Log.e("Error", "Error", ex);
					}
				}

			}
		};
		DatePickerDialog dialog = new DatePickerDialog(context,
				onDateSetListener, year, month, dayOfMonth);
		dialog.show();
	}

	/**
	 * A valid tag already in the local dam or sire tables is reported without going online. Only
	 * an unknown tag is checked with the web service, and only when the device is online.
	 */
	public void verfiyTagIDOnlineCalf1(View v) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		String tagID = etCalfTagNumber1.getText().toString();
		StringBuilder errorMsg = new StringBuilder();
		if (CommonFunctions.validateTagNumber(tagID, errorMsg)) {
			if (dbUtilObj
					.isEarTagIdPresentInDamInfo(Long
							.parseLong(etCalfTagNumber1.getText().toString()
									.trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber1.getText().toString().trim()
								+ "\" is already available in local database.");
			} else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long
					.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber1.getText().toString().trim()
								+ "\" is already available in local database.");
			} else {
				NetworkUtility nu = new NetworkUtility(this);
				if (nu.isOnline()) {
					VerifyID verifyIDObj = new VerifyID(
							Calving_Activity.this);
					verifyIDObj.execute(tagID);
				} else {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							getString(R.string.no_internet_connectivity));
				}
			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					errorMsg.toString());
		}
	}

	/**
	 * Same lookup as calf one, using calf two's tag field.
	 */
	public void verfiyTagIDOnlineCalf2(View v) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		String tagID = etCalfTagNumber2.getText().toString();
		StringBuilder errorMsg = new StringBuilder();
		if (CommonFunctions.validateTagNumber(tagID, errorMsg)) {
			if (dbUtilObj
					.isEarTagIdPresentInDamInfo(Long
							.parseLong(etCalfTagNumber2.getText().toString()
									.trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber2.getText().toString().trim()
								+ "\" is already available in local database.");
			} else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long
					.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Tag ID \""
								+ etCalfTagNumber2.getText().toString().trim()
								+ "\" is already available in local database.");
			} else {
				NetworkUtility nu = new NetworkUtility(this);
				if (nu.isOnline()) {
					VerifyID verifyIDObj = new VerifyID(
							Calving_Activity.this);
					verifyIDObj.execute(tagID);
				} else {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							getString(R.string.no_internet_connectivity));
				}
			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					errorMsg.toString());
		}
	}

	/**
	 * Looks up a tag online with a progress dialog. Element 1 of the result is an error text;
	 * otherwise element 0 is JSON parsed with Gson, and the first animal entry supplies the
	 * details and message.
	 */
	private class VerifyID extends AsyncTask<String, Void, Boolean> {
		private Activity mActivity;
		private String displayMessage = "";
		private AnimalDetails animalDetails;

		public VerifyID(Activity mContext) {
			super();
			this.mActivity = mContext;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CommonUIUtility.showProgressDialog(mActivity);
		}

		@Override
		protected Boolean doInBackground(String... tagID) {
			String[] animalDetailsResult = WebService
					.GetAnimalDetails(tagID[0]);

			// A non-empty error text ends the task with false, and that text is shown.
			if (!StringUtility.isNullString(animalDetailsResult[1])) {
				displayMessage = animalDetailsResult[1];
				return false;
			}
			AnimalTagDetails tagDetails = new Gson().fromJson(
					animalDetailsResult[0], AnimalTagDetails.class);
			animalDetails = tagDetails.AnimalDetails.get(0);
			displayMessage = tagDetails.AnimalDetails.get(0).ResMessage;
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			CommonUIUtility.hideProgressDialog();
			if (!StringUtility.isNullString(displayMessage)) {
				if (!result) {
					ErrorHandler.showErrorDialog(mActivity, displayMessage);
				} else {
					// A result code of 2 shows only the message; any other code opens the status
					// dialog with the report option. Nothing is shown when the message is empty.
					long resultCode = animalDetails.ResCode;
					if (resultCode == 2) {
						ErrorHandler.showErrorDialog(mActivity, displayMessage);
					} else {
						showAnimalStatusDialog(animalDetails);
					}
				}
			}
		}
	}

	/**
	 * OK closes the dialog. Status Report opens the status report screen with the animal details
	 * and an online flag.
	 */
	private void showAnimalStatusDialog(final AnimalDetails animalDetails) {
		AlertDialog alertDialog = new AlertDialog(Calving_Activity.this);
		alertDialog.setMessage(animalDetails.ResMessage);
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK",
				(DialogInterface.OnClickListener) null);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent myIntent = new Intent(Calving_Activity.this,
								AnimalStatusReportNewActivity.class);
						myIntent.putExtra("AnimalDetails", animalDetails);
						myIntent.putExtra("OnLine", true);
						startActivity(myIntent);

					}
				});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * If the scanner cannot start, the target field is cleared and the error printed.
	 */
	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			// The code is stored in a static field rather than given to the scanner;
			// onActivityResult reads it to pick the target field: ACTION_BARCODE_SCANNER the dam
			// tag, ACTION_BARCODE_SCANNER1 calf one, ACTION_BARCODE_SCANNER2 calf two.
			CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etTagNumber.setText("");
		}
	}

	public void onClickBarcodeScanner1(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER1;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etCalfTagNumber1.setText("");
		}
	}

	public void onClickBarcodeScanner2(View view) {
		CommonFunctions.hideKeyboard(Calving_Activity.this);
		try {
			CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER2;
			qrScan.initiateScan();
		} catch (Exception ex) {
			ex.printStackTrace();
			etCalfTagNumber2.setText("");
		}
	}

	/**
	 * On activity result.
	 * 
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param intent
	 *            the intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		try {

			IntentResult scanResult = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, intent);

			if (scanResult != null) {
				// process received data
				if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
					if (scanResult.getContents() == null) {
						etTagNumber.setText("");
					} else {
						etTagNumber.setText(scanResult.getContents()
								.toString());
					}
				} else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
					if (scanResult.getContents() == null) {
						etCalfTagNumber1.setText("");
					} else {
						etCalfTagNumber1.setText(scanResult.getContents()
								.toString());
					}
				} else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
					if (scanResult.getContents() == null) {
						etCalfTagNumber2.setText("");
					} else {
						etCalfTagNumber2.setText(scanResult.getContents()
								.toString());
					}
				}
			}
		} catch (Exception ex) {
			if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
				etTagNumber.setText("");
			} else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
				etCalfTagNumber1.setText("");
			} else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
				etCalfTagNumber2.setText("");
			}
			ex.printStackTrace();
		}

	}

	/**
	 * Shown only when the dam is not dried off. Yes records that the animal is still milking; No
	 * resets the whole form.
	 */
	private void showAnimalNotDriedOffDialog() {
		if (!isDryOff) {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setMessage("Animal is not dried off.Do you want to continue?");

			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							abortionMilkStatus = true;
						}
					});

			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							onClickReset();
						}
					});
			alertbox.setCancelable(false);

			alertbox.show();
		}
	}

	/**
	 * Yes sets the in-milk flag without next lactation and asks about the next lactation. No
	 * clears both flags and asks nothing more.
	 */
	private void showInMilkAfterAbortionDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("Animal inmilk after abortion?");

		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						showAbortionNextLactationDialog();
						setAbortionFlag(true,false);
					}
				});

		alertbox.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						setAbortionFlag(false,false);
					}
				});
		alertbox.setCancelable(false);

		alertbox.show();

	}

	/**
	 * Yes sets both flags and, for a new entry, asks about dry-off. No keeps the animal in milk
	 * without next lactation. It then asks the heifer warning when the lactation number for this
	 * AI date is 0, or is -1 while the current lactation is 0.
	 */
	private void showAbortionNextLactationDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("Accept Milk in next Lactation?");

		alertbox.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						setAbortionFlag(true,true);
						if(!isModifyMode){
							showAnimalNotDriedOffDialog();
						}
					}
				});

		alertbox.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface,
							int i) {
						setAbortionFlag(true,false);
						int lactNumber = dbUtilObj1.getLactatinNoAgainstAIDate(etTagNumber.getText().toString(), lastAIDateString);
						if(lactNumber == -1){
							if(currentLactationNumber == 0){
								showAbortionHeiferInMilkNotNextLactationDialog();
							}
						}else if(lactNumber == 0){
							showAbortionHeiferInMilkNotNextLactationDialog();
						}
					}
				});
		alertbox.setCancelable(false);

		alertbox.show();

	}

	/**
	 * OK clears the calving type and calf fields and both abortion flags, so the user has to
	 * choose the type again.
	 */
	private void showAbortionHeiferInMilkNotNextLactationDialog() {
		AlertDialog.Builder alertbox = null;

		if (Build.VERSION.SDK_INT >= 21) {
			alertbox = new AlertDialog.Builder(this,
					android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			alertbox = new AlertDialog.Builder(this);
		}

		alertbox.setMessage("Animal is Heifer with Lact# 0. Milk cannot be recorded. Review abortion options, again.");

		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				tvCalvingType.setText("");
				calvingTypeReset();
				setAbortionFlag(false,true);
			}
		});

		alertbox.show();
	}


	/**
	 * The next-lactation flag is kept only when the in-milk flag is true: (false, true) clears
	 * both, while (true, true) sets both.
	 */
	private void setAbortionFlag(boolean flagInMilkAbortion,boolean flagNxtLactAbortion){
		if(!flagInMilkAbortion){
			this.flagInMilkAbortion = false;
			this.flagNxtLactAbortion = false;
		}else{
			this.flagInMilkAbortion = flagInMilkAbortion;
			this.flagNxtLactAbortion = flagNxtLactAbortion;
		}
	}

	/**
	 * Bind view lite.
	 */
	private void bindViewLite() {
		btnEditLite = (Button) findViewById(R.id.btnEditLite);
		ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
		ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
		tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
		llCalvingRemarks = (LinearLayout) findViewById(R.id.llCalvingRemarks);
		llOtherServiceProviderName = (LinearLayout) findViewById(R.id.llOtherServiceProviderName);
		llCalf1_weight = (LinearLayout) findViewById(R.id.llCalf1_weight);
		llCalf2_weight = (LinearLayout) findViewById(R.id.llCalf2_weight);

		onClickMoreDetails();
		registerLiteViewClickEvent();
	}

	/**
	 * Register lite view click event.
	 */
	private void registerLiteViewClickEvent() {
		ll_MoreFields.setOnClickListener(liteClick);
	}

	/**
	 * On click more details.
	 */
	private void onClickMoreDetails() {
		toggleForceLiteViewVisible();
		setLiteViewVisibility();
		if (isForceLiteViewVisible) {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
			tvToggleMoreDetails.setText("Less Fields");
		} else {
			ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
			tvToggleMoreDetails.setText("More Fields");
		}
	}

	/**
	 * On click edit lite.
	 * 
	 * @param view
	 *            the view
	 */
	public void onClickEditLite(View view) {
		onClickSearchTagNumber();
		Handler h = new Handler();
		h.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (fragmentCalvingDetails != null) {
					if (fragmentCalvingDetails.isEditable()) {
						modifyDetails();
						if (isLite) {
							llAIStatus.setVisibility(View.GONE);
							llCalvingStatus.setVisibility(View.GONE);
						}
					}
				}
			}
		}, 75);

	}

	/**
	 * Sets the force lite view visible.
	 * 
	 * @param isVisible
	 *            the new force lite view visible
	 */
	private void setForceLiteViewVisible(boolean isVisible) {
		isForceLiteViewVisible = isVisible;
	}

	/**
	 * Toggle force lite view visible.
	 */
	private void toggleForceLiteViewVisible() {
		isForceLiteViewVisible = !isForceLiteViewVisible;
	}

	/**
	 * Sets the lite view visibility.
	 */
	private void setLiteViewVisibility() {
		boolean isVisible = true;
		if (isLite) {
			isVisible = isForceLiteViewVisible == false ? false : true;
		}

		if (isLite) {
			ll_MoreFields.setVisibility(View.VISIBLE);
		} else {
			btnEditLite.setVisibility(View.GONE);
			ll_MoreFields.setVisibility(View.GONE);
		}

		if (isVisible) {
			updateLiteViewVisibility(View.VISIBLE);
		} else {
			updateLiteViewVisibility(View.GONE);
		}
	}

	/**
	 * Update lite view visibility.
	 * 
	 * @param visibility
	 *            the visibility
	 */
	private void updateLiteViewVisibility(int visibility) {
		llCalvingRemarks.setVisibility(visibility);
		llNaturalService.setVisibility(visibility);
		llOtherServiceProvider.setVisibility(visibility);
		llOtherServiceProviderName.setVisibility(visibility);
		llCalf1_weight.setVisibility(visibility);
		llGeneticDefects1.setVisibility(visibility);
		llCalfOrganization1.setVisibility(visibility);
		llCalf2_weight.setVisibility(visibility);
		llGeneticDefects2.setVisibility(visibility);
		llCalfOrganization2.setVisibility(visibility);
		
		
	}

	

	/**
	 * Validate ticket.
	 * 
	 * @param ticketID
	 *            the ticket id
	 * @return true, if successful
	 */
	private boolean validateTicket(String ticketID) {
		boolean result = false;
		if (ticketID.equalsIgnoreCase("")) {
			result = true;
		} else {
			// quotes are doubled so the ticket text stays a literal
			String query = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelID
					+ "' AND ticketID = '"
					+ ticketID.replace("'", "''")
					+ "' ORDER BY ServiceName";

			Cursor cur = dbUtilObj.ExecuteRawSql(query);

			if (DatabaseHelper.checkCursor(cur)) {
				result = true;
				cur.close();
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Validate ticket.
	 * 
	 * @param ticketID
	 *            the ticket id
	 * @param serviceCode
	 *            the service code
	 * @return true, if successful
	 */
	private boolean validateTicket(String ticketID, String serviceCode) {
		boolean result = false;
		if (ticketID.equalsIgnoreCase("")) {
			result = true;
		} else {
			// quotes are doubled so the ticket text stays a literal
			String query = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelID
					+ "' AND ticketID = '"
					+ ticketID.replace("'", "''")
					+ "' ";

			Cursor cur = dbUtilObj.ExecuteRawSql(query);

			if (DatabaseHelper.checkCursor(cur)) {
				if (serviceCode.equalsIgnoreCase(cur.getString(0))) {
					result = true;
					cur.close();
				} else {
					cur.close();
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Clear ticket.
	 */
	private void clearTicket() {
		etTicketNumber.setText("");
		ticketID = "";
	}

	@Override
	protected void onDestroy() {
		CommonUIUtility cui = new CommonUIUtility(this);
		cui.clearData(dbUtilObj);
		super.onDestroy();
	}
}
