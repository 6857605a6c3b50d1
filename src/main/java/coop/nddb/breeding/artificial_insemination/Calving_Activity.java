/*
 * Records a dam's calving or abortion, lets the user modify or delete the stored record, and
 * registers up to two calves in the local database. A dam search runs fetchDetails and
 * populateCalvingDetails, which load her status, last AI, pregnancy and lactation data into
 * fields. populateFetchedData shows that data in an AI status fragment, and search_1 may load an
 * existing calving record into a second fragment through the mo* fields. Saving chains
 * saveProcess1 (date and gestation rules), optional confirmation dialogs, saveProcess3 (test-dose
 * notice) and saveDetails, which writes calf, dam, pregnancy and insemination rows. Modify and
 * delete reuse the mo* fields, so they work only after search_1 and modifyDetails have filled them
 * for the same dam.
 */
package coop.nddb.breeding.artificial_insemination;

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
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import coop.nddb.base.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Log;
import android.content.DialogInterface;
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
 * One activity holds both the new-entry and the modify flow; isModifyMode decides which path
 * selectCalvingType, the Register buttons and the abortion dialogs take, while the menu flags
 * decide which actions the user can start.
 */
public class Calving_Activity extends Activity {

	/**
	 * dbUtilObj serves most lookups and the calf, tracking, history and ticket writes; dbUtilObj1
	 * serves the calving-modify query, the lactation lookups and the dam, insemination and calving
	 * updates. Both are created in initDatabaseHelper, which init runs after resetAll, so nothing
	 * reached from resetAll may touch them.
	 */
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	/**
	 * Filled by getBasicDetails; personnelID is passed to nearly every query and insert as the
	 * acting and creating user id.
	 */
	private String mUsername, personnelID;

	/**
	 * Read by onPrepareOptionsMenu to enable the save, edit and delete items; a change takes
	 * effect only after invalidateOptionsMenu.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;
	private EditText etTagNumber, etRemarks,
			etServiceProviderName;
	private ScrollView svCalvingDetails;

	private EditText etCalfWeight1, etCalfTagNumber1;

	private EditText etCalfWeight2, etCalfTagNumber2;

	private static int CAL_ACTION_BARCODE_SCANNER;
	private static final String TAG_AI_DETAILS = "fragmentAIDetails";
	private static final String TAG_CALVING_DETAILS = "fragmentCalvingDetails";
	/**
	 * Kept after populateFetchedData replaces the fragment so that the date picker and
	 * modifyDetails can push a fresh gestation-day count into it.
	 */
	private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;
	private ImageView ivSeachTagNumber;
	private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving,
			tvGeneticDefects1, tvCalfOrganization1, tvGeneticDefects2,
			tvCalfOrganization2;
	private LinearLayout llDateOfCalving, llCalvingType, llEaseOfCalving,
			llGeneticDefects1, llCalfOrganization1, llGeneticDefects2,
			llCalfOrganization2;
	private LinearLayout llNaturalService, llRetentionPlacenta,
			llOtherServiceProvider;
	private Switch swhNaturalService, swhRetentionPlacenta,
			swhOtherServiceProvider;
	private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;
	private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male,
			rdoCalf2Female;
	private Button btnRegisterCalf1, btnRegisterCalf2;
	private View llAIStatus, llCalvingStatus, llCalvingFill, llCalf1, llCalf2;

	private ImageView ivVerifyTagNoOnline1, ivBarcodeScanner1;

	private ImageView ivVerifyTagNoOnline2, ivBarcodeScanner2;

	private View outsideView;
	private View vwDivider;
	private LinearLayout sideNavigationMenu;
	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;

	private ActionBar mActionBar;
	/**
	 * newAnimalId1 and newAnimalId2 hold the calf tags of a stored calving, set by
	 * populateCalvingBind; the focus-lost validators skip their checks when the typed tag equals
	 * either, because those tags already exist in the database.
	 */
	private String userOrganization, ownerName, village, newAnimalId1,
			newAnimalId2, calvingType;
	private String animalStatus;
	/**
	 * calfBreed, sireBreed and sireBloodLevel are filled by computeBreed and then read by
	 * computeExoticBloodLevel, so computeBreed must run first in the same save.
	 */
	private ArrayList<String> calfBreed;
	private String sireTagNumber, sireBreed;
	private String sireBloodLevel, damId, damBloodLevel;
	private String damSpecies, damBreed;
	/**
	 * bi_* hold the stored calves' defects, organization, weight and sex as read by
	 * populateCalvingBind; setDefaultCalfs copies them into the calf sections when modify mode
	 * starts.
	 */
	private String bi_defects1[], bi_defects2[], bi_orgName1, bi_orgName2;
	private String bi_weight1, bi_gender1, bi_weight2, bi_gender2;
	/**
	 * Semicolon-split defect names built by saveCalvingData and consumed by the insert loops in
	 * saveCalf1Details and saveCalf2Details.
	 */
	private String[] calf1GeneticDefects, calf2GeneticDefects;
	/**
	 * Number of semicolon-separated breed entries for each parent; computeExoticBloodLevel sizes
	 * its array as their sum.
	 */
	private int sireBreedCount, damBreedCount;
	/**
	 * Taken from the InseminationType column; when it is "N" a male calf triggers the nominated-AI
	 * alert and a female calf's record is flagged as nominated.
	 */
	private String damOwnerID, nominatedFlag;
	/**
	 * Tag read from NewAnimalTagId of the stored calving; modifyDetails empties the calf 1 tag
	 * field when this is empty or "0".
	 */
	String newAnimalId;
	/**
	 * A calf's details are validated and its defects collected only while its flag is true; it
	 * turns true when Register is pressed or setDefaultCalfs loads a stored calf, and
	 * selectCalvingType clears both flags.
	 */
	private boolean calf1Register, calf2Register;
	/**
	 * calvingDate is captured from the date tag by saveCalvingData and used by every write;
	 * dateOfBirth and registrationDate bound the calving date, and movementDate is added to the
	 * status error.
	 */
	private Calendar dateOfBirth, calvingDate, registrationDate, movementDate;
	private String dateOfBirthString, registrationDateString, movementDateString;
	/**
	 * Ticket id of the stored calving, copied into the ticket field by modifyDetails and passed to
	 * the calving status fragment; clearTicket empties it.
	 */
	String ticketID = "";

	/**
	 * Hides the keyboard, then reacts per control; only a male radio button turning checked runs
	 * the nominated-AI check, and the retention-placenta switch and female buttons fall to the
	 * default branch.
	 */
	private CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			CommonFunctions.hideKeyboard(Calving_Activity.this);
			switch (buttonView.getId()) {
			case R.id.swhNaturalService:
				onCheckChangedNaturalService();
				break;
			case R.id.swhOtherServiceProvider:
				onCheckChangedOtherServiceProvider();
				break;
			case R.id.rdoCalf1Male:
			case R.id.rdoCalf2Male:
				if (isChecked)
					onCheckChangedCalfSex();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shared click handler; each row either toggles its switch, opens the slide-menu picker for
	 * that field or starts calf registration.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CommonFunctions.hideKeyboard(Calving_Activity.this);
			switch (v.getId()) {
			case R.id.llNaturalService:
				onClickNaturalService();
				break;
			case R.id.llRetentionPlacenta:
				onClickRetentionPlacenta();
				break;
			case R.id.llOtherServiceProvider:
				onClickOtherServiceProvider();
				break;
			case R.id.btnRegisterCalf1:
				onClickRegisterCalf1();
				break;
			case R.id.btnRegisterCalf2:
				onClickRegisterCalf2();
				break;
			case R.id.ivSeachTagNumber:
				onClickSearchTagNumber();
				break;
			case R.id.llDateOfCalving:
				onClickDateOfCalving();
				break;
			case R.id.llCalvingType:
				onClickCalvingType();
				break;
			case R.id.llEaseOfCalving:
				onClickEaseOfCalving();
				break;
			case R.id.llGeneticDefects1:
				onClickGeneticDefects1();
				break;
			case R.id.llCalfOrganization1:
				onClickCalfOrganization1();
				break;
			case R.id.llGeneticDefects2:
				onClickGeneticDefects2();
				break;
			case R.id.llCalfOrganization2:
				onClickCalfOrganization2();
				break;
			}
		}
	};

	/**
	 * Set true only by modifyDetails after all lock checks pass; it keeps loaded calf values in
	 * selectCalvingType, changes how the Register buttons enable fields, and suppresses the
	 * not-dried-off prompt.
	 */
	private boolean isModifyMode = false;

	/**
	 * Created fresh by search; saveCalf1Details and saveCalf2Details append the owner-lookup error
	 * to it.
	 */
	private StringBuilder refErrorMessage;

	/**
	 * True when the dam record's PregnancyStatus is "Y"; validate rejects the dam when it is
	 * false.
	 */
	private boolean pregnancyStatus = false;
	/**
	 * Days between the chosen calving date and lastAIDate, shown as gestation days in the AI
	 * status fragment.
	 */
	private long gestationPeriod = 0;
	/**
	 * When the dam's insemination is marked assumed, the fragment shows an empty last-insemination
	 * date.
	 */
	private boolean isAssumedAI;
	/**
	 * Starts true and turns false when the dam's last dry-off record has its completion flag set
	 * to "Y"; only a false value shows the not-dried-off prompt.
	 */
	private boolean isDryOff = true;
	/**
	 * Turns 1 after the doubtful-parentage alert so populateFetchedData, which runs several times
	 * per search, shows it once.
	 */
	private int iParentageDoubtful = 0;
	/**
	 * Passed to search_1, which then removes the calving grid when no calving status was shown;
	 * search sets it on failed fetches.
	 */
	private boolean isResetRequired = false;
	/**
	 * Owner name and location of the dam, read in the calf save methods; the name is written to
	 * the calf's tracking row.
	 */
	private String strOwnerName = "", strOwnerLoc = "";
	/**
	 * In-milk value stored with the calving being modified, passed back to deleteCalving and the
	 * modify dam update.
	 */
	String prevInMilk;
	/**
	 * "T" makes the save and modify flows show the start-milk-recording notice before the final
	 * confirmation.
	 */
	private String daughterTestDoseFlag;
	/**
	 * Abortion answers from the in-milk and next-lactation dialogs, set through setAbortionFlag
	 * and passed to the dam, insemination and calf writes.
	 */
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;

	/**
	 * Parsed from the dam record and written as strings to the calf tracking and defect rows.
	 */
	private long hamletID, villageID;
	/**
	 * The mo* fields describe the stored calving loaded by populateCalvingDetailsM; modify and
	 * delete identify the record by moDamID and moInsiminatDateString.
	 */
	String serviceProviderName, moAnimalTagID, moDamID,
			moCalvingDateString;
	private String lastAIDateString,
			lastCalvingDateString, lastPregnancyDateString;
	String moCalvingType, moEasyofCalving, moCalvingRemarks,
			moInsiminatDateString;
	/**
	 * Read from the dam record; when lastAIDate is the default date, the writes use
	 * moInsiminatDateString from the stored calving instead.
	 */
	private Calendar lastAIDate, lastCalvingDate, lastPregnancyDate;
	Calendar moInsiminatDate, moCalvingDate;
	/**
	 * Abortion flags of the stored calving; modifyDetails copies them into the live flags and
	 * deleteCalving receives them to undo the stored effect.
	 */
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	/**
	 * Read from the dam record; saveDetails adds one for an abortion, and the modify routine
	 * increments the field itself.
	 */
	private int abortionCount;
	private int currentLactationNumber;

	/**
	 * Set as a side effect of computeLactationNumber and computeLactationNumber_modify, so one of
	 * them must run before isInMilk is read for a dam update.
	 */
	private boolean isInMilk;
	/**
	 * milkStatus is the dam's Milkingstatus flag; together with abortionMilkStatus it selects the
	 * dry-off rule and the modify lactation rule.
	 */
	private boolean milkStatus;
	/**
	 * Turns true when the user answers Yes to the not-dried-off prompt.
	 */
	private boolean abortionMilkStatus;
	/**
	 * Service flags of the last pregnancy diagnosis; the bull-id update for the pregnancy runs
	 * only when both are false but a service switch is now on.
	 */
	private boolean PDIsNaturalService;
	private boolean PDIsOtherServiceProvder;
	/**
	 * Last insemination date fetched by fetchInsiminatonDate and compared with the stored calving
	 * date.
	 */
	Calendar chkInsiminationDt;
	String chkInsiminationDtString;
	/**
	 * Service choices of the stored calving, applied to the switches by modifyDetails.
	 */
	boolean isNaturalService;
	boolean isOtherServiceProvder;
	/**
	 * Passed as "isEditable" to the calving status fragment; search and search_1 narrow it by the
	 * assumed-calving and later-transaction checks.
	 */
	private boolean canLastRecodrModify;
	/**
	 * True when the calving or last transaction is assumed; search_1 then skips loading the stored
	 * calving and search marks the last record read-only.
	 */
	private boolean isAssumed;

	/**
	 * init must run first because the ticket field is bound in bindView; a "ticket" extra then
	 * pre-fills it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_calving);

		init();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			if (intent.hasExtra("ticket")) {
				String ticket = extras.getString("ticket");
				etTicketNumber.setText(ticket);

			}
		}
	}

	/**
	 * Order matters: views are bound before setCurrentDate and resetAll write to them, the helpers
	 * exist before getBasicDetails queries, and the slide menu is bound before any picker opens.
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
	 * Picks the user row by the saved "currentUserName", or takes the unfiltered query when none
	 * is saved, and reads the current row without moving the cursor; the two queries spell the
	 * personnel column differently.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor userDetails = dbUtilObj.getBasicDetails();
			mUsername = userDetails.getString(userDetails
					.getColumnIndex("UserName"));
			personnelID = userDetails.getString(userDetails
					.getColumnIndex("personnelID"));
		} else {
			Cursor userDetails = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = userDetails.getString(userDetails
					.getColumnIndex("UserName"));
			personnelID = userDetails.getString(userDetails
					.getColumnIndex("PersonnelID"));
		}
	}

	/**
	 * Callback of the tag search dialog: fills the dam tag, runs the full search on the trimmed
	 * text and refreshes the menu for the new flags.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search(etTagNumber.getText().toString().trim());
			invalidateOptionsMenu();
		}
	};

	/**
	 * The text is for display and for seeding the date picker; the Calendar tag is what every date
	 * check and gestation calculation reads.
	 */
	private void setCurrentDate() {
		Calendar now = Calendar.getInstance();
		tvDateOfCalving.setText(DateUtility.getFormatedDate(now, "dd-MM-yyyy"));
		tvDateOfCalving.setTag(now);
	}

	/**
	 * Turns on the up arrow; its android.R.id.home click runs onBackPressed in
	 * onOptionsItemSelected.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Message and action code appended by the gestation checks; the gestation dialogs show
	 * strmsg1, so saveProcess1 and modifyProcess1 create new builders before each run.
	 */
	StringBuilder strmsg1;
	StringBuilder action1;

	/**
	 * zxing scanner launcher with orientation unlocked; onActivityResult receives its result.
	 */
	private IntentIntegrator qrScan;
	EditText etTicketNumber;

	/**
	 * Finds every view, then registers the listeners last because they reference these fields.
	 */
	private void bindView() {

		strmsg1 = new StringBuilder();
		action1 = new StringBuilder();

		qrScan = new IntentIntegrator(this);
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
		llCalvingType = (LinearLayout) findViewById(R.id.llCalvingType);
		llEaseOfCalving = (LinearLayout) findViewById(R.id.llEaseOfCalving);
		llGeneticDefects1 = (LinearLayout) findViewById(R.id.llGeneticDefects1);
		llCalfOrganization1 = (LinearLayout) findViewById(R.id.llCalfOrganization1);
		llGeneticDefects2 = (LinearLayout) findViewById(R.id.llGeneticDefects2);
		llCalfOrganization2 = (LinearLayout) findViewById(R.id.llCalfOrganization2);

		llNaturalService = (LinearLayout) findViewById(R.id.llNaturalService);
		llRetentionPlacenta = (LinearLayout) findViewById(R.id.llRetentionPlacenta);
		llOtherServiceProvider = (LinearLayout) findViewById(R.id.llOtherServiceProvider);
		swhNaturalService = (Switch) findViewById(R.id.swhNaturalService);
		swhRetentionPlacenta = (Switch) findViewById(R.id.swhRetentionPlacenta);
		swhOtherServiceProvider = (Switch) findViewById(R.id.swhOtherServiceProvider);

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

		// Registration order has no dependency, but each call needs the views found above.
		registerClick();
		registerCheckChangeListener();
		registerForEditorAction();
		registerFocusLostListener();
	}

	/**
	 * The female buttons are registered too, though only male ones trigger an action.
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
	 * Natural service and another service provider exclude each other: checking natural service
	 * unchecks and disables the provider switch and row, and unchecking re-enables them.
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
	 * Both branches clear the provider name, so a name never survives a toggle; it is editable
	 * only while the switch is on.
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
	 * Shows an OK-only alert when the dam's last insemination type is "N"; the male selection
	 * itself is left in place.
	 */
	private void onCheckChangedCalfSex() {
		// The listener calls this only when a male button becomes checked.
		if (!StringUtility.isNullString(nominatedFlag)) {
			if (nominatedFlag.equalsIgnoreCase("N")) {
				AlertDialog.Builder builder;
				// Uses the Material light alert theme on API 21 and later, the default builder
				// otherwise.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
	 * The keyboard's search action on the dam tag takes the same path as the search icon.
	 */
	private void registerForEditorAction() {
		etTagNumber
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
     * Each calf tag field is validated when it loses focus, in this order: empty is skipped,
     * stored tags in modify mode are skipped, sex-specific tag check, tag-plus-"3" check, tag
     * format check, duplicate check. Each failure shows its message and posts a delayed
     * requestFocus to send the user back.
     */
    private void registerFocusLostListener() {
		etCalfTagNumber1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus) {
					StringBuilder error = new StringBuilder();
					
					// An empty tag means the calf is unregistered, so nothing is checked.
					if(StringUtility.isNullString(etCalfTagNumber1.getText().toString()))
						return;
					
					// When an edit is possible a stored calving is loaded; its own calf tags would
					// fail the duplicate checks, so they pass.
					if(isBtnModifyEnabled) {
						String tagNo = etCalfTagNumber1.getText().toString();
						if(tagNo.equalsIgnoreCase(newAnimalId1) || tagNo.equalsIgnoreCase(newAnimalId2))
							return;
					} 
					
					// The check runs only when a sex is chosen; the calf 1 male branch discards
					// any exception thrown by the check.
					if(rdoCalf1Male.isChecked()) {
						try{
							if(!Validations.ChecktagNo(etCalfTagNumber1.getText().toString(), error)){
								ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
								// The delay lets the focus change finish before focus returns to
								// the field; an immediate requestFocus would be overridden by the
								// field taking focus.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										etCalfTagNumber1.requestFocus();
									}
								}, 100);
								return;
							}
						}catch(Exception e){}
					}
					
					if(rdoCalf1Female.isChecked()) {

						if(!Validations.ChecktagNo(etCalfTagNumber1.getText().toString(), error)){
							ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
							
							new Handler().postDelayed(new Runnable() {
								public void run() {
									etCalfTagNumber1.requestFocus();
								}
							}, 50);
							
							return;
						}
					}
					
					// Rejects a tag whose "3"-suffixed form already exists.
					if(!checkTagBeforeCalving(etCalfTagNumber1.getText().toString(), error)){
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						
						return;
					}
					
					// Format validation; its message is appended to the same builder as the
					// earlier checks.
					if(! CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), error)) {
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						
						return;
					}
					
					// checkForDuplicateTagID returns false when the tag already has a status row,
					// which shows message 1007.
					if(!checkForDuplicateTagID(etCalfTagNumber1.getText().toString())){
						ErrorHandler.showErrorDialog(Calving_Activity.this, ErrorHandler.getErrorMessage(1007));
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						return;
					}
				}
			}
		});
		
		// Same sequence for calf 2, with the female branch first and wrapped in an exception
		// guard, and a 100 ms refocus delay.
		etCalfTagNumber2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus) {
					StringBuilder error = new StringBuilder();
					
					if(StringUtility.isNullString(etCalfTagNumber2.getText().toString()))
						return;
					
					if(isBtnModifyEnabled) {
						String tagNo = etCalfTagNumber2.getText().toString();
						if(tagNo.equalsIgnoreCase(newAnimalId1) || tagNo.equalsIgnoreCase(newAnimalId2))
							return;
					}
					
					// As for calf 1, only a chosen sex runs the check.
					if(rdoCalf2Female.isChecked()){
						try{
							if(!Validations.ChecktagNo(etCalfTagNumber2.getText().toString(),error)){
								ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
								new Handler().postDelayed(new Runnable() {
									public void run() {
										etCalfTagNumber2.requestFocus();
									}
								}, 100);
								return;
							}
						}catch(Exception e){}
					}
					
					if(rdoCalf2Male.isChecked()) {
						if(!Validations.ChecktagNo(etCalfTagNumber2.getText().toString(), error)){
							ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
							
							new Handler().postDelayed(new Runnable() {
								public void run() {
									etCalfTagNumber2.requestFocus();
								}
							}, 100);
							return;
						}
					}
					
					if(!checkTagBeforeCalving(etCalfTagNumber2.getText().toString(), error)){
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}
					
					if(! CommonFunctions.validateTagNumber(etCalfTagNumber2.getText().toString(), error)) {
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}

					if(!checkForDuplicateTagID(etCalfTagNumber2.getText().toString())){
						ErrorHandler.showErrorDialog(Calving_Activity.this, ErrorHandler.getErrorMessage(1007));
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}
				}
			}
		});
	}
    
    
	/**
	 * Appends "3" to the tag and looks it up; for example "12345" is checked as "123453", and a
	 * hit appends message 1104 and returns false.
	 */
	private boolean checkTagBeforeCalving(String tagno, StringBuilder error){
		tagno = tagno + "3";
		if(IsDuplicateTagID(tagno)){
			error.append(ErrorHandler.getErrorMessage(1104));
			return false;
		}
		return true;
	}
	  
	/**
	 * True when checkCursor accepts the lookup for the exact tag passed in.
	 */
	private boolean IsDuplicateTagID(String tagID) {
	    if (DatabaseHelper.checkCursor(dbUtilObj.checkForTagNumber(tagID))) {
	    	return true;
	    }
	    else
	    {
	    	return false;
	    }
	}
	
	/**
	 * The slide menu is reused by every picker in this screen; its search box and divider are
	 * hidden for all of them.
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch=(EditText)findViewById(R.id.editText);
		vwDivider=findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}
	
	/**
	 * The verify and barcode icons are not registered here; they reach their public handlers that
	 * take a View.
	 */
	private void registerClick() {
		ivSeachTagNumber.setOnClickListener(click);
		llDateOfCalving.setOnClickListener(click);
		llCalvingType.setOnClickListener(click);
		llEaseOfCalving.setOnClickListener(click);
		llNaturalService.setOnClickListener(click);
		llRetentionPlacenta.setOnClickListener(click);
		llOtherServiceProvider.setOnClickListener(click);
		llGeneticDefects1.setOnClickListener(click);
		llCalfOrganization1.setOnClickListener(click);
		btnRegisterCalf1.setOnClickListener(click);
		llGeneticDefects2.setOnClickListener(click);
		llCalfOrganization2.setOnClickListener(click);
		btnRegisterCalf2.setOnClickListener(click);
	}
	
	/**
	 * Clicking a row flips its switch, which fires checkChange just like touching the switch.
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
	 * Clears the calving grid and dam variables before opening the dam-only search dialog; a
	 * selection goes through onSelect.
	 */
	private void onClickSearchTagNumber() {
		resetCalvingGrid();
		resetVariables();
		CommonUIUtility.searchTagNumber(etTagNumber, Calving_Activity.this,Query.AnimalType.Dam,onSelect);
	}
	
	/**
	 * The picker writes both the display text and the Calendar tag of tvDateOfCalving.
	 */
	private void onClickDateOfCalving() {
		showCalvingDatePickerDialog(Calving_Activity.this,tvDateOfCalving);
	}
	
	/**
	 * Lists the calving types from the database; choosing one applies it, closes the menu and then
	 * opens the abortion dialogs or, in new-entry mode, the not-dried-off prompt.
	 */
	private void onClickCalvingType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getCalvingType()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				// selectCalvingType runs before the abortion dialogs because its calvingTypeReset
				// clears the abortion flags those dialogs set.
				selectCalvingType(str);
				hideSlideMenu();
				
				// The not-dried-off prompt shows only when isDryOff is false, so most types close
				// with no dialog.
				if(str.equalsIgnoreCase("Abortion")) {
					showInMilkAfterAbortionDialog();
				} else if(! isModifyMode) {
					showAnimalNotDriedOffDialog();
				}
			}
		});
        // The menu is hidden at this point, so toggling shows it with the list just set.
        toggleMenu();
	}
	
	/**
	 * Shapes the calf sections by type: "Abortion" hides both calves, "Still Birth" shows calf 1
	 * with selectable sex and no Register, "Single Male" or "Single Female" show calf 1 with fixed
	 * sex and Register on, and any other name shows both calves fully editable. Both register
	 * flags are cleared at the end.
	 */
	private void selectCalvingType(String str) {
		tvCalvingType.setText(str);
		
		if(str.equalsIgnoreCase("Abortion")) {
			llCalf1.setVisibility(View.GONE);
			llCalf2.setVisibility(View.GONE);
			if(str.equalsIgnoreCase("Still Birth")){
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
			}
			else{
			rdoGrpCalf1Sex.setEnabled(false);
			rdoCalf1Male.setEnabled(false);
			rdoCalf1Female.setEnabled(false);
			}
			
			// With Register off no animal record is created for these types; calvingTypeReset
			// clears every calf input and the abortion flags.
			btnRegisterCalf1.setEnabled(false);
			calvingTypeReset();
		} else if(str.equalsIgnoreCase("Still Birth")) {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.GONE);
			if(str.equalsIgnoreCase("Still Birth")){
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
			}
			else{
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				}
			
			btnRegisterCalf1.setEnabled(false);
			calvingTypeReset();
		} else if(str.equalsIgnoreCase("Single Male") || str.equalsIgnoreCase("Single Female")) {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.GONE);
			if(!isModifyMode) {
				calvingTypeReset();
			}
			
			// Checking male fires checkChange, so a nominated dam shows the male-calf alert here.
			if(str.equalsIgnoreCase("Single Male")) {
				rdoCalf1Male.setChecked(true);
			}
			
			if(str.equalsIgnoreCase("Single Female")) {
				rdoCalf1Female.setChecked(true);
			}
			
			rdoGrpCalf1Sex.setEnabled(false);
			rdoCalf1Male.setEnabled(false);
			rdoCalf1Female.setEnabled(false);
			btnRegisterCalf1.setEnabled(true);
		} else {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.VISIBLE);
			if(!isModifyMode) {
				calvingTypeReset();
				rdoGrpCalf1Sex.clearCheck();
				rdoGrpCalf2Sex.clearCheck();
			}
			rdoGrpCalf1Sex.setEnabled(true);
			rdoCalf1Male.setEnabled(true);
			rdoCalf1Female.setEnabled(true);
			btnRegisterCalf1.setEnabled(true);
			rdoGrpCalf2Sex.setEnabled(true);
			rdoCalf2Female.setEnabled(true);
			rdoCalf2Male.setEnabled(true);
			btnRegisterCalf2.setEnabled(true);
		}
		
		// Both branches clear the register flags, so a calf is saved only after its Register is
		// pressed again or setDefaultCalfs marks it.
		if(isModifyMode) {
			calf1Register = false;
			calf2Register = false;
			
			if(! StringUtility.isNullString(calvingType)) {
				if(calvingType.toLowerCase().equalsIgnoreCase("single".toLowerCase())) {
					
				} else {
					
				}
			}
		} else {
			calf1Register = false;
			calf2Register = false;
		}
	}
	
	/**
	 * Clears the ease of calving and every calf field, disables the calf inputs and hides their
	 * verify and scan icons; visibility of the calf sections and the Register buttons are left to
	 * the caller.
	 */
	private void calvingTypeReset() {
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
		
		// Any abortion answers given so far are dropped, so the abortion dialogs must run after
		// this.
		flagInMilkAbortion = false;
		flagNxtLactAbortion = false;
	}
	
	/**
	 * Single-choice picker: the tapped text becomes the ease of calving and the menu closes.
	 */
	private void onClickEaseOfCalving() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getEaseOfCalving()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				tvEaseOfCalving.setText(str);
				hideSlideMenu();
			}
		});
        toggleMenu();
	}
	
	/**
	 * A new empty selection list and tvGeneticDefects1 are handed to the adapter on each open; no
	 * item-click listener is set here, and saveCalvingData later splits that text on ";".
	 */
	private void onClickGeneticDefects1() {
		ArrayList<Integer> arGeneticDefects = new ArrayList<Integer>();
		
		GeneticDefectsAdapter adapter = new GeneticDefectsAdapter(Calving_Activity.this, 
				R.layout.component_side_view, getGeneticDefects(), arGeneticDefects, tvGeneticDefects1);
		lvSlideMenuList.setAdapter(adapter);
        toggleMenu();
	}
	
	/**
	 * Single-choice picker over the organizations of this user; the tapped name goes to calf 1.
	 */
	private void onClickCalfOrganization1() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getOrganizationName()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				tvCalfOrganization1.setText(str);
				hideSlideMenu();
			}
		});
        toggleMenu();
	}
	
	/**
	 * In new-entry mode the calf 1 fields are cleared and enabled, the user's organization is
	 * filled in and the tag field gets focus; in modify mode the loaded values stay and only empty
	 * organization is filled.
	 */
	private void onClickRegisterCalf1() {
		llCalfOrganization1.setEnabled(true);
		// reset() hides the verify and scan icons, so they are shown again right after it.
		if(!isModifyMode){
		reset();
		ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
		ivBarcodeScanner1.setVisibility(View.VISIBLE);
		// getOrganizationDetails returns null when the query throws; the organization then stays
		// empty.
		Cursor cOrg = getOrganizationDetails();
		if(DatabaseHelper.checkCursor(cOrg)) {
			tvCalfOrganization1.setText(cOrg.getString(cOrg.getColumnIndex("OrganizationName")));
		}
		
		// The 75 ms delay lets the click finish before focus and the keyboard move to the tag
		// field.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				etCalfTagNumber1.requestFocus();
				CommonFunctions.showKeyboard(Calving_Activity.this,etCalfTagNumber1);
			}
		}, 75);
		} else {
			// Modify mode enables the calf 1 inputs without clearing the loaded values and marks
			// calf 1 for saving.
			ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
			ivBarcodeScanner1.setVisibility(View.VISIBLE);
			etCalfTagNumber1.setEnabled(true);
			etCalfWeight1.setEnabled(true);
			llGeneticDefects1.setEnabled(true);
			calf1Register = true;
			btnRegisterCalf1.setEnabled(false);
			// Only an empty organization is replaced with the user's own.
			if(StringUtility.isNullString(tvCalfOrganization1.getText().toString())){
				Cursor cOrg=dbUtilObj.getOrganizationDetails(personnelID);
				if(DatabaseHelper.checkCursor(cOrg))
					tvCalfOrganization1.setText(cOrg.getString(cOrg.getColumnIndex("OrganizationName")));
			}
			// Single types lock the sex to match the type; other types unlock it and clear both
			// sex groups.
			if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")){
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				rdoCalf1Female.setChecked(true);
			}
			else if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")){
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				rdoCalf1Male.setChecked(true);
			}
			else
			{
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
				rdoGrpCalf1Sex.clearCheck();
				rdoGrpCalf2Sex.clearCheck();
			}
			
			new Handler().postDelayed(new Runnable() {
				public void run() {
					etCalfTagNumber1.requestFocus();
					CommonFunctions.showKeyboard(Calving_Activity.this,etCalfTagNumber1);
				}
			}, 75);
		}
	}


    /**
     * Same multi-choice defect picker as calf 1, writing into tvGeneticDefects2.
     */
    private void onClickGeneticDefects2() {
        ArrayList<Integer> selectedItems = new ArrayList<>();
        GeneticDefectsAdapter defectsAdapter = new GeneticDefectsAdapter(this,
                R.layout.component_side_view, getGeneticDefects(), selectedItems,
                tvGeneticDefects2);
        lvSlideMenuList.setAdapter(defectsAdapter);

        toggleMenu();
    }

    /**
     * Single-choice organization picker for calf 2.
     */
    private void onClickCalfOrganization2() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                R.layout.component_side_view, getOrganizationName());

        lvSlideMenuList.setAdapter(arrayAdapter);

        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv = (TextView) view;
                        String organizationName = tv.getText().toString();
                        tvCalfOrganization2.setText(organizationName);
                        hideSlideMenu();
                    }
                });

        toggleMenu();
    }


    /**
     * Mirrors onClickRegisterCalf1 for calf 2; here the keyboard is asked for at once while focus
     * moves after 75 ms.
     */
    private void onClickRegisterCalf2() {
        // Set before the branch, so calf 2 is marked for saving in both modes.
        calf2Register = true;
        if (!isModifyMode) {
            resetCalf2();
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);
            Cursor organizationCurDetails = dbUtilObj
                    .getOrganizationDetails(personnelID);
            if (DatabaseHelper.checkCursor(organizationCurDetails))
                tvCalfOrganization2
                        .setText(organizationCurDetails.getString(organizationCurDetails
                                .getColumnIndex("OrganizationName")));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        } else {
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            etCalfTagNumber2.setEnabled(true);
            etCalfWeight2.setEnabled(true);
            llGeneticDefects2.setEnabled(true);
            llCalfOrganization2.setEnabled(true);
            if (StringUtility.isNullString(tvCalfOrganization2.getText()
                    .toString())) {
                Cursor organizationCurDetails = dbUtilObj
                        .getOrganizationDetails(personnelID);
                if (DatabaseHelper.checkCursor(organizationCurDetails))
                    tvCalfOrganization2
                            .setText(organizationCurDetails.getString(organizationCurDetails
                                    .getColumnIndex("OrganizationName")));
            }
            btnRegisterCalf2.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        }
    }

    /**
     * Provides the save, edit, delete and reset items whose state onPrepareOptionsMenu sets.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility comes from the calving module privileges and enabled state from the flags; a user
     * with add but no modify right never sees edit, whatever isBtnModifyEnabled holds.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * Reset and home act at once; save, edit and delete move focus to the dam tag first so that
     * any calf tag field loses focus and its validator runs.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(this);

        // These two items return true at once, without the delayed focus round.
        switch (item.getItemId()) {
            case R.id.action_reset:
                onClickReset();
                this.invalidateOptionsMenu();
                return true;

            case android.R.id.home:
                onBackPressed();
                this.invalidateOptionsMenu();
                return true;
        }

        // Taking focus here triggers the focus-lost validators of the calf tag fields.
        etTagNumber.requestFocus();
        // Delay the action so that the focus change is processed first
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A validator that failed has put an error on screen; the action is abandoned so
                // the user fixes the tag first.
                if (ErrorHandler.isErrorDialogOnScreen()) {
                    return;
                }
                switch (item.getItemId()) {
                    case R.id.action_save:
                        onClickSaveCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_edit:
                        onClickModifyCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_delete:
                        onClickDeleteCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case android.R.id.home:
                        onBackPressed();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_reset:
                        break;
                    default:
                        break;
                }
            }
        }, 75);

        // False is returned for items handled in the delayed runnable.
        return false;

    }

    /**
     * Clears the form and the dam tag, then refreshes the menu.
     */
    private void onClickReset() {
        resetAll();
        etTagNumber.setText("");
        Calving_Activity.this.invalidateOptionsMenu();
    }

    /**
     * Entry to the save chain.
     */
    private void onClickSaveCalving() {
        saveProcess1();
    }

    /**
     * Entry to the delete chain, which first checks milk recording.
     */
    private void onClickDeleteCalving() {

        deleteProcess1();

    }

    /**
     * Validates and saves the changed calving; it relies on the mo* fields filled when the stored
     * record was loaded.
     */
    private void onClickModifyCalving() {
        modifyProcess1();
        invalidateOptionsMenu();
    }

    /**
     * Opens calf 1 for input and sets sex by calving type exactly as the modify branch of Register
     * does.
     */
    private void enableCalf1() {
        etCalfTagNumber1.setEnabled(true);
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

    /**
     * Locks every calf 1 input, including both sex buttons.
     */
    private void disableCalf1() {
        etCalfTagNumber1.setEnabled(false);
        rdoGrpCalf1Sex.setEnabled(false);
        rdoCalf1Male.setEnabled(false);
        rdoCalf1Female.setEnabled(false);
        etCalfWeight1.setEnabled(false);
        llGeneticDefects1.setEnabled(false);
        llCalfOrganization1.setEnabled(false);
    }

    /**
     * Opens every calf 2 input, sex buttons included.
     */
    private void enableCalf2() {
        etCalfTagNumber2.setEnabled(true);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        llCalfOrganization2.setEnabled(true);
    }

    private void disableCalf2() {
        etCalfTagNumber2.setEnabled(false);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(false);
        llGeneticDefects2.setEnabled(false);
        llCalfOrganization2.setEnabled(false);
    }

    /**
     * Opens or closes the slide menu depending on whether it is on screen.
     */
    public void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Shows the dimmed outside view and the menu with their animations; a tap outside closes the
     * menu.
     */
    public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        Animation outsideViewAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in);
        outsideView.startAnimation(outsideViewAnimation);

        // The listener is set on every show; a tap goes through toggleMenu, which hides the menu.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);

        Animation sideNavigationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(sideNavigationAnimation);
    }

    /**
     * View.isShown also turns false if an ancestor is hidden.
     */
    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Drops the adapter and item listener so the next picker starts without a stale handler, then
     * hides both views with their exit animations.
     */
    public void hideSlideMenu() {
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);

        outsideView.setVisibility(View.GONE);
        Animation outsideViewAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outsideViewAnimation);

        sideNavigationMenu.setVisibility(View.GONE);
        Animation sideNavigationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right);
        sideNavigationMenu.startAnimation(sideNavigationAnimation);
    }

    /**
     * Returns the screen to its empty state: clears inputs and calf data, sets today's date, hides
     * every section and leaves modify mode; init, search, reset and the save, modify and delete
     * endings all run it.
     */
    private void resetAll() {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        // Empty arrays let the defect loops in setDefaultCalfs run zero times.
        bi_defects1 = new String[0];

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

        calf1Register = false;
        calf2Register = false;

        resetVariables();
        // Both calf organization labels get userOrganization, which may be null.
        tvCalfOrganization1.setText(userOrganization);
        tvCalfOrganization2.setText(userOrganization);

        isModifyMode = false;

        // Every section is hidden until a search shows the data it found.
        llAIStatus.setVisibility(View.GONE);
        llCalvingStatus.setVisibility(View.GONE);
        llCalvingFill.setVisibility(View.GONE);
        llCalf1.setVisibility(View.GONE);
        llCalf2.setVisibility(View.GONE);
        iParentageDoubtful = 0;

        // Refreshes the menu so the cleared flags disable the actions.
        invalidateOptionsMenu();
    }

    /**
     * Removes the calving status fragment, if present, by its tag.
     */
    private void resetCalvingGrid() {
        Fragment fragment = (Fragment) getSupportFragmentManager()
                .findFragmentByTag("fragmentCalvingDetails");
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * Clears the dam-derived state a new search refills; damId returns to "0".
     */
    private void resetVariables() {
        // The literal "0" rather than null keeps damId usable as a query argument.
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

        prevInMilk = "";
        abortionMilkStatus = false;

        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        moFlagNxtLactAbortion = false;

    }

    /**
     * Runs the whole dam lookup: reset, tag check, dam fetch, then search_1 for any stored
     * calving. Depending on the fetch error message the search stops, continues with actions
     * disabled or marks the last record read-only.
     */
    private void search(String tagNumber) {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        resetAll();
        isModifyMode = false;
        canLastRecodrModify = true;


        refErrorMessage = new StringBuilder();

        // An invalid tag stops the search before any query runs.
        if (!CommonFunctions.validateTagNumber(tagNumber, refErrorMessage)) {
            ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            return;
        }
        // A previous dam's calving grid must not remain while the new one is fetched.
        resetCalvingGrid();

        // fetchDetails fills the dam fields, validates status and pregnancy, and may append the
        // dry-off message, which also clears isDryOff.
        if (fetchDetails(tagNumber, refErrorMessage)) {
            // An undried dam still shows her data; search_1 then loads the stored calving and the
            // method ends.
            if (!isDryOff) {
                populateFetchedData();
                search_1(tagNumber, refErrorMessage, isResetRequired);
                return;
            } else {
                populateFetchedData();
                // The message must be exactly the assumed-calving text; if another message was
                // also appended, the comparison fails and the record stays modifiable.
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(3004))) {
                    canLastRecodrModify = false;
                }
            }
        } else {
            // A dead, culled or sold dam gets her status message, extended with the status date
            // when one is known, and the search stops with every action disabled.
            if (refErrorMessage.toString().equalsIgnoreCase(
                    ErrorHandler.getErrorMessage(1013))) {
                String s = "";

                // With a real status date the message reads "<status message> on - dd-MM-yyyy".
                if (!DateUtility.isDefaultDate(movementDate)) {
                    s = refErrorMessage.toString()
                            + " on - "
                            + DateUtility.getFormatedDate(
                            movementDate,
                            "dd-MM-yyyy");

                    ErrorHandler.showErrorDialog(this, s);
                } else
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString());

                // No search_1 runs in this branch, so no calving grid appears.
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                canLastRecodrModify = false;
                isResetRequired = true;
                return;

            } else {
                // Every other fetch failure is shown before deciding whether to continue.
                ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
                // isAssumed may have been set from Is_Assumed_calving before the failure.
                if (isAssumed)
                    canLastRecodrModify = false;
                // A dam that is not pregnant cannot record a new calving, but search_1 still loads
                // a stored calving for modification.
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(1025))) {

                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    // search_1 can re-enable save through populateFetchedData.
                    search_1(tagNumber, refErrorMessage, isResetRequired);

                    // So save is switched off again after search_1 whenever the last record can be
                    // modified.
                    if (canLastRecodrModify) {
                        isBtnSaveEnabled = false;
                    }
                    return;
                }
                // A tag with no status row at all ends the search with nothing else shown.
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(1043))) {
                    return;
                }
                // Remaining failures continue into search_1 with a request to clear the grid.
                isResetRequired = true;
            }
        }
        search_1(tagNumber, refErrorMessage, isResetRequired);
    }


    /**
     * Loads the stored calving unless the calving was assumed, builds the calving status fragment,
     * fills the stored calves and reads the last pregnancy diagnosis to set the service switches.
     * The locals declared next shadow fields of the same names, so the fields are reached through
     * "this".
     */
    private void search_1(String animalId, StringBuilder sbStatusMsg,
                          boolean isAlreadyExecuted) {
        // Assigning these locals leaves the fields unchanged; modify and delete keep reading the
        // fields.
        String damId = "", moAnimalTagID = "", moInsiminatDateString = "", moCalvingDateString = "", moCalvingType = "", moEasyofCalving = "";
        boolean canLastRecodrModify = false;
        // May set isAssumed, which decides whether the stored calving is loaded at all.
        fetchLastTransactionTypeCheck(animalId);
        // Load the existing calving record unless the calving was assumed
        if (!isAssumed) {
            // fetchDetailsModify fills the mo* fields, restores the retention switch and appends
            // its own messages to sbStatusMsg.
            if (fetchDetailsModify(animalId, sbStatusMsg)) {
                // The display values are copied only when the stored calving date is a real date;
                // otherwise the fragment gets empty strings.
                if (!DateUtility.isDefaultDate(moCalvingDate)) {
                    resetCalvingGrid();
                    damId = moDamID;
                    moAnimalTagID = this.moAnimalTagID;
                    moInsiminatDateString = DateUtility.getFormatedDate(
                            moInsiminatDate, "dd-MM-yyyy");
                    moCalvingDateString = DateUtility.getFormatedDate(
                            moCalvingDate, "dd-MM-yyyy");
                    moCalvingType = this.moCalvingType;
                    moEasyofCalving = this.moEasyofCalving;
                }
                // The record is editable only when a calving date exists, checkLastTransation
                // allows it and the search has not already forbidden it.
                boolean Flag = true;
                if (DateUtility.isDefaultDate(moCalvingDate)) {
                    Flag = false;
                } else {
                    Flag = checkLastTransation(animalId, this.moCalvingDateString);
                }
                if (Flag == true) {
                    canLastRecodrModify = this.canLastRecodrModify;
                } else {
                    canLastRecodrModify = false;
                }
                /** For Fragement Calving Status **/
                String sexSortedSemen = "";
                String uniqueSeqNumber = "";
                // Sexed-semen details come from the AI matching the dam's last insemination date;
                // with no date they stay empty.
                if (!StringUtility.isNullString(lastAIDateString)) {
                    Cursor cursor = this.dbUtilObj
                            .getAILastPregnancyDetailsForPD(animalId,
                                    lastAIDateString);
                    if (cursor.getCount() > 0 && cursor != null) {
                        sexSortedSemen = cursor.getString(cursor
                                .getColumnIndex("SexSortedSemen"));
                        uniqueSeqNumber = cursor.getString(cursor
                                .getColumnIndex("UniqueSeqNumber"));
                    }
                }
                // The fragment always replaces the previous one under the tag resetCalvingGrid
                // removes.
                Fragment frag = new Calving_Status_Calving_Fragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("isEditable", canLastRecodrModify);
                arguments.putString("DamID", damId);
                arguments.putString("AnimalTagID", moAnimalTagID);
                arguments.putString("InseminationDate", moInsiminatDateString);
                arguments.putString("CalvingDate", moCalvingDateString);
                arguments.putString("CalvigType", moCalvingType);
                arguments.putString("EaseOfCalving", moEasyofCalving);
                arguments.putString("ticketID", ticketID);
                // SortedSexSemen
                arguments.putString("SexSortedSemen", sexSortedSemen);
                arguments.putString("UniqueSeqNumber", uniqueSeqNumber);
                frag.setArguments(arguments);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentFrameCalving, frag,
                        "fragmentCalvingDetails");
                fragmentTransaction.commit();
                // The calving status section opens only here, which later decides whether the grid
                // is cleared.
                llCalvingStatus.setVisibility(View.VISIBLE);

                // Refreshes the AI status fragment, which also re-enables save.
                populateFetchedData();
            }

        }
        // When the caller asked for a reset and no calving status was shown, any leftover grid is
        // removed.
        if ((llCalvingStatus.getVisibility() != View.VISIBLE)
                && isAlreadyExecuted)
            resetCalvingGrid();
        // Calf details are loaded only when the stored calving has an insemination date.
        if (!DateUtility.isDefaultDate(moInsiminatDate))
            fetchDetailsBindData(sbStatusMsg);
        try {
            String TAgNumber = this.etTagNumber.getText().toString().trim();
            // The service switches follow the last pregnancy diagnosis for the dam's last AI date,
            // and the PD flags remember that state for saveDetails.
            Cursor cng_lastPregncy = this.dbUtilObj
                    .getLastPregnancyDetailsForPD_NEW(TAgNumber, lastAIDateString);
            if (DatabaseHelper.checkCursor(cng_lastPregncy)) {
                String NaturalService = cng_lastPregncy.getString(cng_lastPregncy
                        .getColumnIndex("NaturalServiceFlg"));
                if (!StringUtility.isNullString(NaturalService)) {
                    // "YES", "Y" and "1" all count as natural service; an empty value leaves the
                    // switch as it was.
                    if (NaturalService.equalsIgnoreCase("YES") || NaturalService.equalsIgnoreCase("Y") || NaturalService.equalsIgnoreCase("1")) {
                        swhNaturalService.setChecked(true);
                        PDIsNaturalService = true;
                    } else {
                        swhNaturalService.setChecked(false);
                        PDIsNaturalService = false;
                    }
                }
                String ServiceProvider = cng_lastPregncy.getString(cng_lastPregncy
                        .getColumnIndex("OtherServiceProvider"));
                // Any non-empty provider name turns the switch on and fills the name field.
                if (StringUtility.isNullString(ServiceProvider)) {
                    swhOtherServiceProvider.setChecked(false);
                    PDIsOtherServiceProvder = false;
                } else {
                    // Checking the switch fires onCheckChangedOtherServiceProvider, which clears
                    // the name, so the name is set after it.
                    swhOtherServiceProvider.setChecked(true);
                    PDIsOtherServiceProvder = true;
                    etServiceProviderName.setText(ServiceProvider);
                }
                this.populateFetchedData();
            }
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        // The calving entry section opens when any action is enabled.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns false only when the helper answers "Do not Delete" (case ignored); any other answer
     * allows the change.
     */
    private boolean checkLastTransation(String animalTagID, String calvingDate) {
        String returnedString = dbUtilObj.checkLatestTransaction(animalTagID,
                calvingDate);

        if (returnedString.equalsIgnoreCase("Do not Delete"))
            return false;
        else
            return true;
    }

    /**
     * True for an empty calf id or when the helper finds no rows for it; setDefaultCalfs treats
     * false as a later transaction on that calf.
     */
    private boolean CheckForModidyDelete(String animalId) {
        boolean isTime = false;
        if (StringUtility.isNullString(animalId)) {
            return true;
        }
        Cursor cursor_Trans = dbUtilObj
                .CalvingCheckForModifyDelete(animalId);
        boolean isCheck = DatabaseHelper.checkCursor(cursor_Trans);
        if (!isCheck) {
            isTime = true;
        }
        return isTime;
    }

    /**
     * Loads the stored calves for the stored dam, user and insemination date and returns false
     * when there are none, skipping the dry-off check.
     */
    private boolean fetchDetailsBindData(StringBuilder sbStatusMsg) {
        Cursor cursorCalfDetails = dbUtilObj.getCalfDetails(moDamID,
                this.personnelID, moInsiminatDateString);
        boolean isCursor = DatabaseHelper.checkCursor(cursorCalfDetails);
        if (isCursor) {
            populateCalvingBind(cursorCalfDetails);

        } else
            return false;
        // The dry-off check uses damId from the dam search, not the stored calving's dam id; a
        // completed flag "Y" appends message 1141 and clears isDryOff.
        Cursor cursorLastDryOffDetails = this.dbUtilObj.getLastDryOffDt(damId);

        if (DatabaseHelper.checkCursor(cursorLastDryOffDetails)) {
            String IsCompleted = cursorLastDryOffDetails.getString(1);
            if (IsCompleted.equalsIgnoreCase("Y")) {
                sbStatusMsg.append(ErrorHandler.getErrorMessage(1141));
                isDryOff = false;
            }
        }
        return true;
    }

    /**
     * The first calf row fills the calf 1 fields and the second row fills calf 2; further rows are
     * not read.
     */
    private void populateCalvingBind(Cursor cursorCalfDetails) {
        if (DatabaseHelper.checkCursor(cursorCalfDetails))
        {
            newAnimalId1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("AnimalTagID"));
            bi_gender1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("Gender"));
            bi_weight1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("WeightKGS"));
            bi_orgName1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("OrganizationName"));

            Cursor cursorCalfDefects = dbUtilObj.getCalfGeneticDefects(
                    newAnimalId1, personnelID, moInsiminatDateString);
            if (DatabaseHelper.checkCursor(cursorCalfDefects)) {
                cursorCalfDefects.moveToFirst();
                // The array is sized by the defect row count, so three defect rows give a
                // three-element array filled in row order from column 0.
                bi_defects1 = new String[cursorCalfDefects.getCount()];
                int i = 0;
                while (!cursorCalfDefects.isAfterLast()) {
                    bi_defects1[i] = cursorCalfDefects.getString(0);
                    i++;
                    cursorCalfDefects.moveToNext();
                }
            } else
                bi_defects1 = new String[0];
            // Advancing past the only row leaves calf 2 unset.
            cursorCalfDetails.moveToNext();
            if (!cursorCalfDetails.isAfterLast()) {
                newAnimalId2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("AnimalTagID"));
                bi_gender2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("Gender"));
                bi_weight2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("WeightKGS"));
                bi_orgName2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("OrganizationName"));
                cursorCalfDefects = dbUtilObj.getCalfGeneticDefects(
                        newAnimalId2, personnelID, moInsiminatDateString);
                if (DatabaseHelper.checkCursor(cursorCalfDefects)) {
                    bi_defects2 = new String[cursorCalfDefects.getCount()];
                    int i = 0;
                    while (!cursorCalfDefects.isAfterLast()) {
                        bi_defects2[i] = cursorCalfDefects.getString(0);
                        i++;
                        cursorCalfDefects.moveToNext();
                    }
                } else
                    bi_defects2 = new String[0];
            }
        }
    }

    /**
     * Description : Used to fetch the Dam Details
     *
     * @param animalId    : tag number of the dam
     * @param sbStatusMsg : the String builder in which the errors are appended
     * @return : true if the details were fetched and populated
     */
    private boolean fetchDetails(String animalId, StringBuilder sbStatusMsg) {
        // The tag is validated from the text field, not the parameter; the search passes the same
        // trimmed text.
        try {
            if (!CommonFunctions.validateTagNumber(this.etTagNumber.getText()
                    .toString().trim(), sbStatusMsg)) {
                ErrorHandler
                        .showErrorDialog(Calving_Activity.this, sbStatusMsg.toString());
                return false;
            }
            // No dam row for this tag and user sends the code into the status checks.
            Cursor cursor = dbUtilObj.getAnimalDetails(animalId, personnelID);
            if (!DatabaseHelper.checkCursor(cursor)) {

                // The status lookup uses the tag with "3" appended; no status row at all means
                // message 1043.
                Cursor cursorCheckTagNumberStatus = this.dbUtilObj
                        .checkForTagNumberStatus(animalId + "3");
                if (!DatabaseHelper.checkCursor(cursorCheckTagNumberStatus)) {
                    sbStatusMsg
                            .append(ErrorHandler.getErrorMessage(1043));

                    return false;
                } else {

                    // When checkTagStatus fails, column 4 equal to "M" selects message 1709,
                    // anything else 1708; the method returns false whether or not the check
                    // passed.
                    boolean checkFlgValue = Validations.checkTagStatus(
                            cursorCheckTagNumberStatus, sbStatusMsg);

                    if (!checkFlgValue) {
                        // The status cursor is checked again before column 4 is read.
                        if (DatabaseHelper.checkCursor(cursorCheckTagNumberStatus)
                                && cursorCheckTagNumberStatus.getString(4)
                                .equalsIgnoreCase("M")) {
                            sbStatusMsg.append(ErrorHandler
                                    .getErrorMessage(1709));
                        } else {
                            sbStatusMsg.append(ErrorHandler
                                    .getErrorMessage(1708));
                        }

                    }
                    return false;
                }

            }

            // Populate Calving Details
            boolean isFetchNFilled = this.populateCalvingDetails(cursor,
                    sbStatusMsg);
            if (!isFetchNFilled) {
                return false;
            }
            // A dry-off record whose column 1 is "Y" appends message 1141 and marks the dam as not
            // dried off, yet fetchDetails still returns true.
            Cursor cursorLastDryOffDetails = this.dbUtilObj.getLastDryOffDt(damId);

            if (DatabaseHelper.checkCursor(cursorLastDryOffDetails)) {
                String IsCompleted = cursorLastDryOffDetails.getString(1);
                if (IsCompleted.equalsIgnoreCase("Y")) {
                    sbStatusMsg.append(ErrorHandler.getErrorMessage(1141));
                    isDryOff = false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Error", "Error", e);
            sbStatusMsg.append("Execption Raised in Fetch Details");

            return false;
        }
    }

    /**
     * Description : Used to populate dam Details
     *
     * @param cursor      : Cursor that contains fetched details of the dam
     * @param sbStatusMsg : the String builder in which the errors in validation
     *                    of field are appended
     * @return : true or false on the basis of success of populating and
     * validating the fetched data
     */
    private boolean populateCalvingDetails(Cursor cursor,
                                           StringBuilder sbStatusMsg) {
        // Cursor has data populate it in fields
        village = cursor.getString(cursor.getColumnIndex("LocationName"));
        damId = cursor.getString(cursor.getColumnIndex("DamID"));
        String pStatus = cursor.getString(cursor
                .getColumnIndex("PregnancyStatus"));
        // An empty PregnancyStatus leaves the value set by resetVariables, which is false.
        if (!StringUtility.isNullString(pStatus)) {
            pregnancyStatus = pStatus.equalsIgnoreCase("Y");
        }
        String mStatus = cursor.getString(cursor
                .getColumnIndex("Milkingstatus"));
        if (!StringUtility.isNullString(mStatus)) {
            milkStatus = mStatus.equalsIgnoreCase("Y");
        }
        // Animal status and status date
        animalStatus = cursor.getString(cursor.getColumnIndex("Status"));
        // The status date is kept so a dead, culled or sold dam's message can show it.
        movementDateString = cursor.getString(cursor.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getCalendar(movementDateString);
        // Species and date of birth
        damSpecies = cursor.getString(cursor.getColumnIndex("Species"));
        dateOfBirthString = cursor.getString(cursor.getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getCalendar(dateOfBirthString);
        // last CalvingDate
        lastCalvingDateString = cursor.getString(cursor.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);
        // last AI Date
        lastAIDateString = cursor.getString(cursor
                .getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getCalendar(lastAIDateString);
        // Current lactation number
        String currentLactationNumberString = cursor.getString(cursor
                .getColumnIndex("CurrentLactationNo"));
        // Numbers are parsed after trim; a non-numeric value throws, and fetchDetails turns that
        // into its generic error.
        if (!StringUtility.isNullString(currentLactationNumberString)) {
            currentLactationNumber = Integer
                    .parseInt(currentLactationNumberString.trim());
        }
        // last Pregnancy date
        lastPregnancyDateString = cursor.getString(cursor
                .getColumnIndex("LastPregnancyDate"));
        lastPregnancyDate = DateUtility.getCalendar(lastPregnancyDateString);
        // abortion count
        String abortionCountString = cursor.getString(cursor
                .getColumnIndex("AbortionCount"));
        if (!StringUtility.isNullString(abortionCountString)) {
            abortionCount = Integer.parseInt(abortionCountString.trim());
        }
        // Dam Owner ID
        damOwnerID = cursor.getString(cursor.getColumnIndex("OwnerUniqID"));

        // Bull Tag Number
        sireTagNumber = cursor.getString(cursor.getColumnIndex("LastSireTagID"));

        // RegisterationDate
        registrationDateString = cursor.getString(cursor
                .getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility
                .getCalendar(registrationDateString);
        // Insemination type
        nominatedFlag = cursor.getString(cursor
                .getColumnIndex("InseminationType"));

        // Village Id and Hamlet id
        String VillageID = cursor.getString(cursor.getColumnIndex("VillageID"));

        if (!StringUtility.isNullString(VillageID)) {
            this.villageID = Long.parseLong(VillageID.trim());
        }
        String HamletID = cursor.getString(cursor.getColumnIndex("HamletID"));
        if (!StringUtility.isNullString(HamletID)) {
            this.hamletID = Long.parseLong(HamletID.trim());
        }
        ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));

        // Data fetched for Insemination
        String assumedValueAI = cursor.getString(cursor.getColumnIndex("Is_Assumed"));
        // "True" or "1" marks the insemination as assumed; an empty value leaves the previous
        // flag.
        if (!StringUtility.isNullString(assumedValueAI)) {
            if (assumedValueAI.equalsIgnoreCase("True") || assumedValueAI.equalsIgnoreCase("1"))
                isAssumedAI = true;
            else
                isAssumedAI = false;
        }

        String assumedValue = cursor.getString(cursor
                .getColumnIndex("Is_Assumed_calving"));
        // Only the exact word "True" counts here, so "1" does not mark an assumed calving.
        if (!StringUtility.isNullString(assumedValue)) {
            if (assumedValue.equalsIgnoreCase("True"))
                sbStatusMsg.append(ErrorHandler.getErrorMessage(3004));
            isAssumed = assumedValue.equalsIgnoreCase("True");
        }

        // Validate animal status and pregnancy status
        boolean valid = validate(sbStatusMsg);
        // Status is checked before the AI-date check, so a dead dam reports only the status
        // message.
        if (!valid) {
            return false;
        }

        // checkForCalving rejects a dam whose last AI date is present but default.
        boolean flag = checkForCalving(sbStatusMsg);
        if (!flag) {
            return false;
        }

        return true;
    }

    /**
     * Populates the AI status fragment with the fetched dam details.
     */

    private void populateFetchedData() {
        // Rebuilds the AI status fragment from the dam fields and enables save; it runs from
        // search, search_1 and the pregnancy lookup, so it can run several times per search.
        String InsiminationDate = null;
        String GestationDays = null;
        String CurrentLactationNumber = null;
        String NoOfAbortionPer = null;

        isBtnSaveEnabled = true;
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        // Gestation uses the calving date tag, which is today's date until the user picks another.
        gestationPeriod = getGestationPeriod();
        // last insemination details
        InsiminationDate = DateUtility.getFormatedDate(lastAIDate,
                "dd-MM-yyyy");
        // An assumed insemination shows an empty date instead of the stored one.
        if (isAssumedAI)
            InsiminationDate = "";
        GestationDays = String.valueOf(gestationPeriod);
        // The fragment shows the current lactation plus one, so a dam at lactation 2 shows "3".
        CurrentLactationNumber = String.valueOf(currentLactationNumber + 1);
        NoOfAbortionPer = String.valueOf(abortionCount);
        // first fragment Show Hide
        Bundle arguments = new Bundle();
        arguments.putString("BullID", sireTagNumber);
        arguments.putString("Village", village);
        arguments.putString("Owner", ownerName);
        arguments.putString("Species", damSpecies);
        arguments.putString("LastInseminationDate", InsiminationDate);
        arguments.putString("GestationDays", GestationDays);
        arguments.putString("CurrentLactaionNumber", CurrentLactationNumber);
        arguments.putString("NoOfAbortion", NoOfAbortionPer);
        // A new fragment replaces the old one each call, so the stored reference always points at
        // the one on screen.
        fragmentAIDetails = new ArtificialInsemination_Status_Calving_Fragment();
        fragmentAIDetails.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameAI, fragmentAIDetails,
                "fragmentAIDetails");
        fragmentTransaction.commit();
        llAIStatus.setVisibility(View.VISIBLE);
        // A dam with no known sire gets the doubtful-parentage alert, once per search because the
        // counter is set to 1.
        if (StringUtility.isNullString(sireTagNumber)
                && iParentageDoubtful == 0) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "Parentage of Calf is doubtful.");
            iParentageDoubtful = 1;
        }
        this.invalidateOptionsMenu();
    }

    /**
     * Description : Used to validate Dam on the basis of her status and
     * pregnancy status
     *
     * @param sbStatusMsg : the String builder in which the errors in validation
     *                    of field are appended
     * @return : true if the dam is alive and pregnant
     */
    private boolean validate(StringBuilder sbStatusMsg) {

        // Died, Cull or Sold (case ignored) fail with message 1013 before pregnancy is looked at.
        if (animalStatus.equalsIgnoreCase("Died")
                || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            sbStatusMsg.append(ErrorHandler.getErrorMessage(1013));
            return false;
        }
        // A living dam passes only when pregnant; otherwise message 1025 is appended.
        if (pregnancyStatus) {
            return true;
        }
        sbStatusMsg.append(ErrorHandler.getErrorMessage(1025));
        return false;

    }

    private boolean checkForCalving(StringBuilder sbStatusMsg) {
        // A null last AI date passes; only a present but default date fails with message 1021.
        if (lastAIDate != null && DateUtility.isDefaultDate(lastAIDate)) {
            sbStatusMsg.append(ErrorHandler.getErrorMessage(1021));
            return false;
        }
        DateUtility.isDefaultDate(lastCalvingDate);
        return true;
    }

    // Gestation between 8 and 11 months (30-day months)
    private boolean checkForGestationPeriod() {
        // Integer division truncates: 275 days gives 9 and passes, 239 days gives 7 and 330 days
        // gives 11, both failing.
        long noOfMonths = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate) / 30;
        return noOfMonths >= 8 && noOfMonths < 11;
    }

    /**
     * Rates the gestation of a non-abortion calving by species and returns true only without a
     * warning. warningFlag "false" means outside the allowed range, "true" means a confirmable
     * warning and "default" is the generic months check.
     */
    private boolean checkForGestationPeriod_Species_vaccType(
            String damSpecies,
            String lastAIType, StringBuilder sbStatusMsg,
            StringBuilder warningFlag) {

        long subtractedDate = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        // Cattle: under 220 or over 320 days gives "false"; 221 to 259 or 301 to 319 gives "true";
        // 220, 260 to 300 and 320 pass with "no_warning".
        if (damSpecies.toLowerCase().equalsIgnoreCase("cattle")) {
            if (subtractedDate < 220) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (subtractedDate > 320) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if ((220 < subtractedDate) && (subtractedDate < 260)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if ((300 < subtractedDate) && (subtractedDate < 320)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                warningFlag.append("no_warning");
                sbStatusMsg.append("no_warning");
                return true;
            }
        } else if (damSpecies.toLowerCase().equalsIgnoreCase(
                "buffalo")) {
            // Buffalo uses the same scheme with limits 250 and 350 and warning bands 251 to 289
            // and 331 to 349; 290 to 330 passes.
            if (subtractedDate < 250) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (subtractedDate > 350) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if ((250 < subtractedDate) && (subtractedDate < 290)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if ((330 < subtractedDate) && (subtractedDate < 350)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                warningFlag.append("no_warning");
                sbStatusMsg.append("no_warning");
                return true;
            }
        } else {
            // Other species use 30-day months: 8, 9 or 10 months pass, anything else returns
            // "default".
            long noOfMonths = subtractedDate / 30;
            if (noOfMonths >= 8 && noOfMonths < 11) {
                warningFlag.append("no_worning");
                sbStatusMsg.append("no_warning");
                return true;

            } else {
                warningFlag.append("default");
                sbStatusMsg
                        .append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }
    }
	/**
	 * Display format used in the registration-date error message.
	 */
	private static final String DATE_FORMAT = "dd-MM-yyyy";

	/**
	 * Days from lastAIDate to the calving date tag; the callers treat a negative difference from
	 * this helper as the first date being earlier.
	 */
	private long getGestationPeriod() {

		Calendar lCalvingDate = (Calendar) tvDateOfCalving.getTag();
		return DateUtility.getDateDifferenceInDays(lCalvingDate,
				lastAIDate);
	}

	/**
	 * This method is used to check the date difference between lastAIDate
	 * and dateOfCalving of an abortion for the species of the dam.
	 * 
	 * @return true if condition passed otherwise false
	 */
	private boolean checkForGestationPeriod_Species_Abortion(
			String lSpeicesName, String lCalvingType,
			StringBuilder lWarningMessage, StringBuilder lActionFlag) {

		boolean lRet = true;
		long lDiffDays;

		Calendar lDateOfCalving = (Calendar) tvDateOfCalving.getTag();

		lDiffDays = DateUtility.getDateDifferenceInDays(lDateOfCalving,
				lastAIDate);

		// Abortion limits: cattle over 260 days and buffalo over 290 days give "false"; shorter
		// periods pass, since an abortion has no lower bound here.
		if (lSpeicesName.toLowerCase().equalsIgnoreCase("cattle")) {

			if (lDiffDays > 260) {

				lActionFlag.append("false");
				lWarningMessage
						.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 260 days");

				lRet = false;

			} else {

				lActionFlag.append("no_warning");
				lWarningMessage.append("no_warning");
				lRet = true;
			}

		} else if (lSpeicesName.toLowerCase().equalsIgnoreCase("buffalo")) {

			if (lDiffDays > 290) {

				lActionFlag.append("false");
				lWarningMessage
						.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 290 days");
				lRet = false;

			} else {

				lActionFlag.append("no_warning");
				lWarningMessage.append("no_warning");
				lRet = true;
			}

		} else {

			// Other species fall back to the 8-to-10-month rule of the normal calving check.
			long lDiffMonth = lDiffDays / 30;

			if (lDiffMonth >= 8 && lDiffMonth < 11) {

				lActionFlag.append("no_worning");
				lWarningMessage.append("no_warning");
				lRet = true;
			} else {

				lActionFlag.append("default");
				lWarningMessage
						.append("Gestation period should be between 8-11 months. Do you want to continue?");
				lRet = false;
			}

		}

		return lRet;
	}

	/**
	 * This method is used to get the value of IsAssumed flag of the last
	 * transaction from the database.
	 * 
	 * @param animalUniqueId
	 *            is the ID of the animal
	 * @return true if the last transaction is assumed or the lookup failed,
	 *         otherwise false
	 */

	private boolean fetchLastTransactionTypeCheck(String animalUniqueId) {

		Cursor mComCheckCursor;

		try {

			mComCheckCursor = dbUtilObj1.getLastTypeCD(animalUniqueId);

			if (DatabaseHelper.checkCursor(mComCheckCursor)) {

				// Column 1 of this query holds the assumed flag.
				String lIsAssumed = mComCheckCursor.getString(1);

				if (lIsAssumed.equalsIgnoreCase("1")
						|| lIsAssumed.equalsIgnoreCase("True")) {

					isAssumed = true;
					return true;

				}
			}

			return false;
		}

		catch (Exception e) {

			// A failed lookup returns true without touching isAssumed.
			return true;
		}
	}

	/**
	 * Loads the stored calving for the tag and user into the mo* fields, then checks the dam's
	 * dry-off record; false means no stored record or a failed read.
	 */
	private boolean fetchDetailsModify(String animalTagId, StringBuilder lErrBuff) {

		Cursor mCursor;

		try {

			mCursor = dbUtilObj1.getCALVING_MODIFY_NEW(animalTagId,
					personnelID);

			if (!DatabaseHelper.checkCursor(mCursor)) {

				return false;
			} else {

				// A populate failure means the cursor was no longer valid after reading.
				if (!populateCalvingDetailsM(mCursor, lErrBuff)) {

					return false;
				} else {

					Cursor mLastDryoff;
					// The dry-off check uses damId from the dam search.
					mLastDryoff = dbUtilObj.getLastDryOffDt(damId);
					if (DatabaseHelper.checkCursor(mLastDryoff)) {
						
						String lDryoffYN = mLastDryoff.getString(1);
						if (lDryoffYN.equalsIgnoreCase("Y")) {
							lErrBuff.append(ErrorHandler.getErrorMessage(1141));
							isDryOff = false;
						}
					}

					return true;
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed and the record counts as not found.
			e.printStackTrace();
		}
		return false;
	}

	// Fills the fields of the record being modified from the cursor
	private boolean populateCalvingDetailsM(Cursor mCursor,
			StringBuilder lErrBuff) {

		// Each column is read from the current row; the ticket id later fills the ticket field in
		// modifyDetails.
		ticketID = mCursor.getString(mCursor
				.getColumnIndex("ticketID"));

		moDamID = mCursor.getString(mCursor
				.getColumnIndex("DamID"));

		moAnimalTagID = mCursor.getString(mCursor
				.getColumnIndex("AnimalTagID"));

		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("remarks")))) {

			moCalvingRemarks = mCursor.getString(mCursor
					.getColumnIndex("remarks"));

		}

		moInsiminatDateString = mCursor.getString(mCursor
				.getColumnIndex("LastInseminationDate"));

		moInsiminatDate = DateUtility.getCalendar(moInsiminatDateString);

		moCalvingDateString = mCursor.getString(mCursor
				.getColumnIndex("LastCalvingDate"));

		moCalvingDate = DateUtility.getCalendar(moCalvingDateString);

		moCalvingType = mCursor.getString(mCursor
				.getColumnIndex("CalvingType"));

		moEasyofCalving = mCursor.getString(mCursor
				.getColumnIndex("CalvingEase"));

		newAnimalId = mCursor.getString(mCursor
				.getColumnIndex("NewAnimalTagId"));

		// Natural service counts only when the stored flag is "Yes" (case ignored).
		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("NaturalServiceFlg")))
				&& (mCursor.getString(mCursor
						.getColumnIndex("NaturalServiceFlg"))
						.equalsIgnoreCase("Yes"))) {
			isNaturalService = true;
		} else {
			isNaturalService = false;
		}

		// The retention switch is set directly from "rop"; no field keeps this value.
		if (!StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("rop")))
				&& (mCursor.getString(mCursor
						.getColumnIndex("rop"))
						.equalsIgnoreCase("Y"))) {
			swhRetentionPlacenta.setChecked(true);
		} else {
			swhRetentionPlacenta.setChecked(false);
		}

		// Any non-empty provider name marks the stored calving as using another provider.
		if (StringUtility.isNullString(mCursor.getString(mCursor
				.getColumnIndex("OtherServiceProvider")))) {
			isOtherServiceProvder = false;
		} else {
			isOtherServiceProvder = true;
		}

		serviceProviderName = mCursor.getString(mCursor
				.getColumnIndex("OtherServiceProvider"));

		// The stored calving's bull id replaces the sire tag read during the dam search.
		sireTagNumber = mCursor.getString(mCursor
				.getColumnIndex("BullID"));

		String lIsAssumed = mCursor.getString(mCursor
				.getColumnIndex("Is_Assumed"));

		// An assumed stored record adds message 3004 to the caller's buffer.
		if (!StringUtility.isNullString(lIsAssumed)) {

			if (lIsAssumed.equalsIgnoreCase("True")
					|| lIsAssumed.equalsIgnoreCase("1")) {

				lErrBuff.append(ErrorHandler.getErrorMessage(3004));
			}
		}

		// In-milk check for abortion
		prevInMilk = mCursor.getString(mCursor
				.getColumnIndex("prevInMilk"));

		// When the dam's last entry is this calving and it was an abortion, both stored abortion
		// flags turn true; a non-abortion last calving leaves them as resetVariables set them.
		String lLstActivity = mCursor.getString(mCursor
				.getColumnIndex("LastEntry"));

		if (!StringUtility.isNullString(lLstActivity)
				&& lLstActivity.equalsIgnoreCase("Calving")) {

			// moCalvingType is read without a null check; a null type throws, and
			// fetchDetailsModify catches it.
			if (moCalvingType.equalsIgnoreCase("Abortion")) {

				moFlagInMilkAbortion = true;
				moFlagNxtLactAbortion = true;

			}
		} else {

			// Otherwise only the in-milk answer is recovered: "1" or "Y" sets it, and the
			// next-lactation flag is false.
			String InMilk = mCursor.getString(mCursor
					.getColumnIndex("inMilk"));

			if (!StringUtility.isNullString(InMilk)
					&& (InMilk.equalsIgnoreCase("1") || InMilk
							.equalsIgnoreCase("Y"))) {

				moFlagInMilkAbortion = true;
			}

			moFlagNxtLactAbortion = false;

		}

		// The result reflects whether the cursor is still valid after reading.
		if (DatabaseHelper.checkCursor(mCursor)) {
			return true;
		} else {
			return false;

		}
	}

	/**
	 * Save entry: checks the mandatory fields, the date rules and the calf inputs, rates the
	 * gestation, then runs saveCalvingData and opens the service and gestation dialogs in turn
	 * before saveProcess2.
	 */
	private void saveProcess1() {

		strmsg1 = new StringBuilder();
		action1 = new StringBuilder();

		// Tag, calving type and ease of calving are mandatory; the final else shows the generic
		// mandatory-field message.
		if (!StringUtility.isNullString(etTagNumber.getText().toString())
				&& !StringUtility.isNullString(tvCalvingType.getText()
						.toString())
				&& !StringUtility.isNullString(tvEaseOfCalving.getText()
						.toString())) {

			// The dam must be at least 480 days old on the calving date, which the message words
			// as 16 months.
			long lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(), dateOfBirth);
			// A dam born 470 days before the chosen date fails here.
			if (lcheckDateDifference < 480) {

				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Age of Animal should be more than 16 months before calving!");
				return;
			}
			// The calving date may not be before the last AI date.
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);
			if (lcheckDateDifference < 0) {
				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Calving date should be greater than the last insemination date.");
				return;
			}
			// Nor before the registration date, which the message shows in dd-MM-yyyy.
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							(Calendar) tvDateOfCalving.getTag(),
							registrationDate);

			if (lcheckDateDifference < 0) {

				ErrorHandler
						.showErrorDialog(
								Calving_Activity.this,
								"The date of calving cannot be less than the date of registration of animal "
										+ DateUtility.getFormatedDate(
												registrationDate,
												Calving_Activity.DATE_FORMAT));
				return;
			}

			// Today minus the calving date must not be negative, so future dates fail.
			lcheckDateDifference = DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(
							Calendar.getInstance(),
							(Calendar) tvDateOfCalving.getTag());

			if (lcheckDateDifference < 0) {

				ErrorHandler
						.showErrorDialog(Calving_Activity.this,
								"Calving date should not be greater than the current date.");
				return;
			}

			// Comparing dd/MM/yyyy strings ignores time of day, so any calving on the diagnosis
			// day fails.
			if (lastPregnancyDate != null
					&& (Calendar) tvDateOfCalving.getTag() != null) {

				if (DateUtility.getFormatedDate(
						(Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
						.equalsIgnoreCase(
								DateUtility.getFormatedDate(lastPregnancyDate,
										"dd/MM/yyyy"))) {

					ErrorHandler
							.showErrorDialog(Calving_Activity.this,
									"The date of calving cannot be same as the pregnancy diagnosis!");
					return;
				}

			}

			// The diagnosis check only applies when the dam has a diagnosis date.
			if (lastPregnancyDate != null) {

				lcheckDateDifference = DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								(Calendar) tvDateOfCalving.getTag(),
								lastPregnancyDate);
				if (lcheckDateDifference < 0) {

					ErrorHandler
							.showErrorDialog(Calving_Activity.this,
									"Calving date should be greater than the pregnancy diagnosis date.");
					return;
				}
			}

			// Twin calves need different tags when both tag fields are enabled; the comparison
			// ignores case.
			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& etCalfTagNumber1.isEnabled()
					&& etCalfTagNumber2.isEnabled()
					&& etCalfTagNumber1
							.getText()
							.toString()
							.equalsIgnoreCase(
									etCalfTagNumber2.getText().toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Unique tag Id's must be given to both calves.");
				return;
			}

			// Twin calves each need a sex, and a still birth needs one for calf 1.
			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& (!rdoCalf1Male.isChecked() && !rdoCalf1Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf 1 gender.");
				return;

			}
			if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")
					&& (!rdoCalf2Male.isChecked() && !rdoCalf2Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf 2 gender.");
				return;

			}
			if (tvCalvingType.getText().toString()
					.equalsIgnoreCase("Still Birth")
					&& (!rdoCalf1Male.isChecked() && !rdoCalf1Female
							.isChecked())) {

				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"Please select calf gender.");
				return;

			}

			boolean flagOfNaturalService = false;
			boolean flagOfOtherService = false;
			boolean flagOfgestationPeriod = false;

			// The service choices become flags that select which confirmation dialogs open.
			if (swhNaturalService.isChecked()) {
				flagOfNaturalService = true;

			}
			// Another provider requires a non-blank name.
			if (swhOtherServiceProvider.isChecked()) {
				flagOfOtherService = true;

				if (StringUtility.isNullString(etServiceProviderName.getText()
						.toString().trim())) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"Please Enter the Service Provider Name");
					return;
				}

			}

			// Abortion uses the abortion gestation check; any other type uses the species check.
			if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion")) {

				if (!checkForGestationPeriod_Species_Abortion(damSpecies,
						calvingType, strmsg1, action1)) {

					// An out-of-range gestation blocks the save unless natural service or another
					// provider is chosen; those paths then run their own limit checks in the
					// service dialogs.
					if (action1.toString().equalsIgnoreCase("false")) {

						if (!swhNaturalService.isChecked()
								&& !swhOtherServiceProvider.isChecked()) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									strmsg1.toString());
							return;
						}
					} else if (action1.toString().equalsIgnoreCase("true")) {

						// A warning or the months rule only adds the gestation confirmation
						// dialog.
						flagOfgestationPeriod = true;

					} else if (!action1.toString().equalsIgnoreCase(
							"no_warning")) {

						if (action1.toString().equalsIgnoreCase("default")) {

							flagOfgestationPeriod = true;
						}

					}
				}

			}

			else if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion") == false) {

				// Same handling for a normal calving through the species check.
				if (!checkForGestationPeriod_Species_vaccType(damSpecies,
						calvingType, strmsg1, action1)) {

					if (action1.toString().equalsIgnoreCase("false")) {

						if (!swhNaturalService.isChecked()
								&& !swhOtherServiceProvider.isChecked()) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									strmsg1.toString());
							return;
						}

					}

					else if (action1.toString().equalsIgnoreCase("true")) {

						flagOfgestationPeriod = true;
					} else if (!action1.toString().equalsIgnoreCase(
							"no_warning")) {
						if (action1.toString().equalsIgnoreCase("default")) {
							flagOfgestationPeriod = true;

						}
					}
				}

			}

			else if (tvCalvingType
					.getText()
					.toString()
					.toLowerCase()
					.equalsIgnoreCase("abortion")) {

				if (!checkForGestationPeriod()) {

					action1.append("default");
					strmsg1
							.append("Gestation period should be between 8-11 months. Do you want to continue?");

					flagOfgestationPeriod = true;
				}

			}

			// saveCalvingData captures the date and type and validates registered calves; it shows
			// its own error and returns false.
			if (saveCalvingData()) {

				// The dialogs are chained: natural service first, then other provider, then
				// gestation, then saveProcess2.
				if (flagOfNaturalService) {
					showDialogNaturalServiceForSave(flagOfOtherService,
							flagOfgestationPeriod);
				} else if (flagOfOtherService) {
					showDialogOtherServiceForSave(flagOfgestationPeriod);
				}

				else if (flagOfgestationPeriod) {
					showDialogGestationPeriodForSave();
				} else {
					saveProcess2();
				}

			}

		} else {
			ErrorHandler.showErrorDialog(Calving_Activity.this,
					"All Fields marked with (*) are Mandatory");
		}

	}

	/**
	 * Confirms natural service; Yes continues to the provider or gestation dialog, or re-checks
	 * the species limits that an out-of-range gestation skipped before saving.
	 */
	private void showDialogNaturalServiceForSave(final boolean OtherService,
			final boolean gestationPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for natural service."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (OtherService) {
					showDialogOtherServiceForSave(gestationPeriod);
				} else if (gestationPeriod) {
					showDialogGestationPeriodForSave();
				} else {

					// Normal calving: buffalo needs at least 250 days and cattle at least 220;
					// species names are compared ignoring case.
					if (!tvCalvingType
							.getText()
							.toString()
							.toLowerCase()
							.equalsIgnoreCase("abortion")) {

						long lDiffDays = DateUtility.getDateDifferenceInDays(
								(Calendar) tvDateOfCalving.getTag(),
								lastAIDate);

						if (damSpecies.equalsIgnoreCase("Buffalo")) {

							if (lDiffDays < 250) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 250 days");
								return;
							}

						}

						else if (damSpecies.equalsIgnoreCase("Cattle")) {

							if (lDiffDays < 220) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should be more than 220 days");
								return;
							}

						}

					}

					// Abortion: buffalo may not exceed 290 days and cattle 260.
					if (tvCalvingType
							.getText()
							.toString()
							.toLowerCase()
							.equalsIgnoreCase("abortion")) {

						long lDiffDays = DateUtility.getDateDifferenceInDays(
								(Calendar) tvDateOfCalving.getTag(),
								lastAIDate);

						if (damSpecies.equalsIgnoreCase("Buffalo")) {

							if (lDiffDays > 290) {

								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should not be more than 290 days");
								return;
							}

						}

						else if (damSpecies.equalsIgnoreCase("Cattle")) {

							if (lDiffDays > 260) {
								ErrorHandler
										.showErrorDialog(Calving_Activity.this,
												"Gestation Period should not be more than 260 days");
								return;
							}

						}

					}

					// Reached only when the limits hold or the species is neither cattle nor
					// buffalo.
					saveProcess2();
				}
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * Confirms another provider; Yes applies the same species limits as the natural-service
	 * dialog, then goes on to the gestation dialog or saveProcess2.
	 */
	private void showDialogOtherServiceForSave(final boolean gestationPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for other service provider."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (!tvCalvingType
						.getText()
						.toString()
						.toLowerCase()
						.equalsIgnoreCase("abortion")) {

					long lDiffDays = DateUtility.getDateDifferenceInDays(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);

					if (damSpecies.equalsIgnoreCase("Buffalo")) {

						if (lDiffDays < 250) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 250 days");
							return;
						}

					}

					else if (damSpecies.equalsIgnoreCase("Cattle")) {

						if (lDiffDays < 220) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should be more than 220 days");
							return;
						}

					}

				}

				if (tvCalvingType
						.getText()
						.toString()
						.toLowerCase()
						.equalsIgnoreCase("abortion")) {

					long lDiffDays = DateUtility.getDateDifferenceInDays(
							(Calendar) tvDateOfCalving.getTag(), lastAIDate);

					if (damSpecies.equalsIgnoreCase("Buffalo")) {

						if (lDiffDays > 290) {

							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should not be more than 290 days");
							return;
						}

					}

					else if (damSpecies.equalsIgnoreCase("Cattle")) {

						if (lDiffDays > 260) {
							ErrorHandler.showErrorDialog(Calving_Activity.this,
									"Gestation Period should not be more than 260 days");
							return;
						}

					}

				}

				// The gestation flag set in saveProcess1 decides whether one more confirmation is
				// needed.
				if (gestationPeriod) {
					showDialogGestationPeriodForSave();
				} else
					saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * Confirms retention of placenta, then goes on to the gestation dialog or saveProcess2
	 * depending on the flag.
	 */
	private void showDialogRetentionPlacentaForSave(
			final boolean retentionPlacentaPeriod) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("You have selected for Retention of placenta."
				+ "Do you want to continue?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (retentionPlacentaPeriod) {
					showDialogGestationPeriodForSave();
				} else
					saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * Shows the gestation message built by the last check, or the generic months question when
	 * none was built.
	 */
	private void showDialogGestationPeriodForSave() {
		String message = strmsg1.toString();
		if (StringUtility.isNullString(message)) {
			message = "Gestation period should be between 8-11 months. Do you want to continue?";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// saveCalvingData runs again so the date, type and defects reflect the screen at
				// confirmation time.
				if (!saveCalvingData()) {
					return;
				}
				saveProcess2();
			}

		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * Continues the save chain into the organization and test-dose checks.
	 */
	private void saveProcess2() {

		saveProcess3();

	}

	/**
	 * Runs after saveDetails succeeds: stamps the dam's last transaction date, closes or releases
	 * tickets, queues the calving message and resets the screen.
	 */
	private void showSaveConfirmDialog()
	{
		// Uses calvingDate captured by saveCalvingData, so this must run before the resets clear
		// it.
		dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(this.calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), damId);

		// A typed ticket is closed with status 3 and marked for update and sync.
		if(etTicketNumber.getText().toString().trim().length()>0)
			 {
			// escape quotes so the ticket number cannot break the statement
			String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
			// All other tickets lose their update and sync marks; with no ticket typed, every
			// ticket does.
			dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + ticketNumber + "' ");
			 dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + ticketNumber + "' ");	
			 }
		 else
		 dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");			

		// The message reads the dam tag before saveReset clears the field.
		new GenerateMessage("INST_Calving_6", etTagNumber.getText().toString(), null,
				null, false, this).execute();
		// The ticket is cleared before the resets, which do not touch it.
		clearTicket();
		ErrorHandler.showErrorDialog(Calving_Activity.this, "Details saved successfully");
		saveReset();	
		resetAll();
		resetCalvinfInfo();
	}

	/**
	 * Final confirmation; Yes runs saveDetails and shows its message on failure or finishes
	 * through showSaveConfirmDialog.
	 */
	private void saveCalvingDetails()
	{
		// Appropriate comment to be displayed for submit button.
		AlertDialog.Builder adb = new AlertDialog.Builder(
				coop.nddb.breeding.artificial_insemination.Calving_Activity.this);
		adb.setMessage("All the validations has been done. Do you want to save the transaction?");
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				StringBuilder errorMsg = new StringBuilder();
				// saveDetails returns false with an empty message when an exception is caught.
				boolean result = saveDetails(errorMsg);
				if (!result) {
					ErrorHandler.showErrorDialog(coop.nddb.breeding.artificial_insemination.Calving_Activity.this, errorMsg
							.toString());
				} else {
					showSaveConfirmDialog();
				}
			}
		});
		adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				/**
				 * Do nothing. Simply close the dialog.
				 */
			}
		});
		adb.setCancelable(false);
		adb.show();
	}

	/**
	 * Captures the calving date and type into the fields every later write uses and checks the
	 * tags of registered calves; calf 2 is considered only for "Twin".
	 */
	private boolean saveCalvingData()
	{
		StringBuilder sb = new StringBuilder();
		// Later date logic reads calvingDate, not the tag, so this must run before saveDetails.
		calvingDate = (Calendar) tvDateOfCalving.getTag();
		calvingType = tvCalvingType.getText().toString();

		//calf1 details
		if (!calf1Register) {
			// An unregistered calf gets no defects, and its tag field is not checked here.
			calf1GeneticDefects = new String[]{};
		} else {
			if (StringUtility.isNullString(etCalfTagNumber1.getText().toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return false;
			}
			if (CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), sb) == false) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return false;
			}
			// "A;B" splits into two names, while empty text gives one empty string that the insert
			// loops skip.
			calf1GeneticDefects = tvGeneticDefects1.getText().toString().trim().split(";");
		}

		//calf2 details
		if (calvingType.equalsIgnoreCase("Twin")) {
			// Calf 2 is validated the same way when it is registered.
			if (!calf2Register) {
				calf2GeneticDefects = new String[]{};
			} else {
				if (StringUtility.isNullString(etCalfTagNumber2.getText().toString())) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"All Fields marked with (*) are Mandatory");
					return false;
				}
				if (CommonFunctions.validateTagNumber(etCalfTagNumber2.getText().toString(), sb) == false) {
					ErrorHandler.showErrorDialog(Calving_Activity.this,
							"All Fields marked with (*) are Mandatory");
					return false;
				}
				calf2GeneticDefects = tvGeneticDefects2.getText().toString().trim().split(";");
			}
		}
		return true;
	}

	/**
	 * Resets the flag, then reads TestDoseFlag for the dam and user; a missing row or an exception
	 * leaves it empty.
	 */
	private void fetchDaughterFlag()
	{
		daughterTestDoseFlag = "";
		try {
			Cursor cur = dbUtilObj.fetchDaughterTestDoseFlag(damId, personnelID);
			if (DatabaseHelper.checkCursor(cur)) {
				daughterTestDoseFlag = cur.getString(cur.getColumnIndex("TestDoseFlag"));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Requires an organization for every calf with a tag, shows the test-dose notice when the flag
	 * is "T", then opens the final confirmation.
	 */
	private void saveProcess3()
	{
		// A typed tag without an organization stops the save.
		if (StringUtility.isNullString(etCalfTagNumber1.getText().toString())
				== false) {
			if (StringUtility.isNullString(tvCalfOrganization1.getText()
					.toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}

		if (StringUtility.isNullString(etCalfTagNumber2.getText().toString())
				== false) {
			if (StringUtility.isNullString(tvCalfOrganization2.getText()
					.toString())) {
				ErrorHandler.showErrorDialog(Calving_Activity.this,
						"All Fields marked with (*) are Mandatory");
				return;
			}
		}

		// Check for daughters for test dose.
		try {
			// The notice's OK button continues to the final confirmation.
			fetchDaughterFlag();

			if (!StringUtility.isNullString(daughterTestDoseFlag)
					&& daughterTestDoseFlag.equalsIgnoreCase("T")) {
				AlertDialog.Builder builder = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder =
							new AlertDialog.Builder(Calving_Activity.this,
									android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder = new AlertDialog.Builder(Calving_Activity.this);
				}
				builder.setMessage("Start Milk Recording Immediately.");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveCalvingDetails();
					}
				});
				builder.setCancelable(false);
				builder.show();
				// Returning here stops the confirmation from opening twice.
				return;
			}
		} catch (Exception e) {

		}

		// Without the notice the confirmation opens at once.
		saveCalvingDetails();
	}

	/**
	 * Clears the inputs and every dam, calf and stored-calving field after a save or modify, then
	 * reloads the user details.
	 */
	private void saveReset() {
		etTagNumber.setText("");
		etTagNumber.requestFocus();
		etTagNumber.setEnabled(true);
		ivSeachTagNumber.setEnabled(true);
		tvEaseOfCalving.setText("");
		tvCalvingType.setText("");

		//calf1 details
		calf1Register = false;
		etCalfTagNumber1.setText("");
		rdoGrpCalf1Sex.clearCheck();
		etCalfWeight1.setText("");
		tvGeneticDefects1.setText("");
		tvCalfOrganization1.setText("");

		//calf2 details
		calf2Register = false;
		etCalfTagNumber2.setText("");
		rdoGrpCalf2Sex.clearCheck();
		etCalfWeight2.setText("");
		tvGeneticDefects2.setText("");
		tvCalfOrganization2.setText("");

		isBtnSaveEnabled = false;
		setCurrentDate();

		// resetVariables covers part of this list; the lines below also clear breed, owner and
		// stored-calving data.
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

		// "0" marks the stored-calving ids as empty.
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

		//response class variable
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
		// The user's organization is dropped here and resetAll, called next by both success paths,
		// copies it into the calf labels.
		userOrganization = null;
		iParentageDoubtful = 0;
		bi_orgName1 = null;
		bi_weight1 = null;
		bi_gender1 = null;
		newAnimalId1 = null;
		bi_defects1 = new String[]{};
		bi_orgName2 = null;
		bi_weight2 = null;
		bi_gender2 = null;
		newAnimalId2 = null;
		bi_defects2 = new String[]{};

		moFlagNxtLactAbortion = false;
		moFlagInMilkAbortion = false;

		// Reloads the user name and personnel id.
		getBasicDetails();

		invalidateOptionsMenu();
	}

	/**
	 * Writes the calving: sire lookup, dry-off rules, calf tag checks, calf records, optional
	 * pregnancy bull-id update, then dam, pregnancy and insemination updates. Any exception
	 * returns false with no message.
	 */
	private boolean saveDetails(StringBuilder errorMsg) {
		boolean isSaved = true;

		try {
			// The sire found for the last AI date replaces sireTagNumber and sets the calves'
			// father and breed.
			fetchSireIdForCalf();

			//Check for Dry off
			if (calvingType.equalsIgnoreCase("Abortion") && abortionMilkStatus && milkStatus == true) {
				// An abortion is checked against dry-off only when the user accepted an undried
				// dam and the dam is milking; any other type is always checked.
				Cursor cur = dbUtilObj.getLastDryOffDt(damId);
				if (DatabaseHelper.checkCursor(cur)) {
					// Column 1 is the completion flag and column 2 the dry-off date; an open
					// dry-off dated after the calving fails with message 1506.
					if (cur.getString(1).equalsIgnoreCase("N") && !StringUtility.isNullString(cur.getString(2))) {
						// A positive difference means the dry-off date is later than the calving
						// date.
						long days = DateUtility.getDateDifferenceInDays(DateUtility.getCalendar(cur.getString(2)), calvingDate);
						if (days > 0) {
							errorMsg.append(ErrorHandler.getErrorMessage(1506));
							return false;
						}
					} else if (cur.getString(1).equalsIgnoreCase("Y")) {
						// A completed dry-off still fails with message 1141 when the
						// milk-recording count is not zero.
						if (!fetchDetailsMikkStatus()) {
							errorMsg.append(ErrorHandler.getErrorMessage(1141));
							return false;
						}
					}
				}
			} else if (!calvingType.equalsIgnoreCase("Abortion")) {
				// The same rules for every non-abortion type.
				Cursor cur = dbUtilObj.getLastDryOffDt(damId);
				if (DatabaseHelper.checkCursor(cur)) {
					if (cur.getString(1).equalsIgnoreCase("N") && !StringUtility.isNullString(cur.getString(2))) {
						long days = DateUtility.getDateDifferenceInDays(DateUtility.getCalendar(cur.getString(2)), calvingDate);
						if (days > 0) {
							errorMsg.append(ErrorHandler.getErrorMessage(1506));
							return false;
						}
					} else if (cur.getString(1).equalsIgnoreCase("Y")) {
						if (!fetchDetailsMikkStatus()) {
							errorMsg.append(ErrorHandler.getErrorMessage(1141));
							return false;
						}
					}
				}
			}

			// This local shadows the field, so the field keeps its value for later use.
			int abortionCount = 0;
			String calf1TagNumber = etCalfTagNumber1.getText().toString().trim();
			String calf2TagNumber = "";

			// A blank calf 1 tag becomes "1", which skips validation and saves only a calving row
			// with no animal record.
			if (StringUtility.isNullString(calf1TagNumber)) {
				calf1TagNumber = "1";
			}

			// Real tags must pass format validation (message 1002) and must not exist yet (message
			// 1007).
			if (!StringUtility.isNullString(calf1TagNumber) && !calf1TagNumber.equalsIgnoreCase("0")
					&& !calf1TagNumber.equalsIgnoreCase("1")  && !calf1TagNumber.equalsIgnoreCase("2")) {
				StringBuilder sb = new StringBuilder();
				if (CommonFunctions.validateTagNumber(calf1TagNumber, sb) == false) {
					errorMsg.append(ErrorHandler.getErrorMessage(1002));
					return false;
				} else {
					// check for duplicate tag ID.
					if (checkForDuplicateTagID(calf1TagNumber) == false) {
						errorMsg.append(ErrorHandler.getErrorMessage(1007));
						return false;
					}
				}
			}

			calf2TagNumber = etCalfTagNumber2.getText().toString().trim();
			if (StringUtility.isNullString(calf2TagNumber))
				calf2TagNumber = "2";

			if (!StringUtility.isNullString(calf2TagNumber) && !calf2TagNumber.equalsIgnoreCase("0")
					&& !calf2TagNumber.equalsIgnoreCase("1") && !calf2TagNumber.equalsIgnoreCase("2")) {
				StringBuilder sb = new StringBuilder();
				if (CommonFunctions.validateTagNumber(calf2TagNumber, sb) == false) {
					errorMsg.append(ErrorHandler.getErrorMessage(1002));
					return false;
				} else {
					// check for duplicate tag ID.
					if (checkForDuplicateTagID(calf2TagNumber) == false) {
						errorMsg.append(ErrorHandler.getErrorMessage(1007));
						return false;
					}
				}
			}

			//Calf Info
			if (!saveCalf1Details(calf1TagNumber)) {
				errorMsg.append(ErrorHandler.getErrorMessage(1712));
				return false;
			}

			// Calf 2 is saved only for twins; its blank tag became "2".
			if (calvingType.equalsIgnoreCase("Twin")) {
				if (!saveCalf2Details(calf2TagNumber)) {
					errorMsg.append(ErrorHandler.getErrorMessage(1712));
					return false;
				}
			}

			//update pregnancy info
			if (PDIsNaturalService == false && PDIsOtherServiceProvder == false
					&& (swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked())) {

				// The pregnancy record gets the bull id only when it had no service type and one
				// is now selected.
				PregnancyDiagnosisInfo ppdi = new PregnancyDiagnosisInfo();
				ppdi.setDamId(damId);
				if (DateUtility.isDefaultDate(lastAIDate) == true) {
					ppdi.setLastAIDateString(moInsiminatDateString);
				} else {
					ppdi.setLastAIDateString(lastAIDateString);
				}
				ppdi.setLastAIDate(lastAIDate);
				dbUtilObj.updateBullIDForOtherServiceProvider_NEW(ppdi);
			}


			// Abortion adds one to the count. In the dam update below computeLactationNumber is
			// evaluated before isInMilk in argument order, so it sets isInMilk in time.
			if (calvingType.equalsIgnoreCase("Abortion")) {
				abortionCount = this.abortionCount + 1;
			} else {
				abortionCount = this.abortionCount;
			}

			//Update Dam, Pregnancy and AI Info on Calving
			dbUtilObj1.updateDamInfo_Calving(damId, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(abortionCount), String.valueOf(computeLactationNumber()),
					isInMilk == true ? "Y" : "N", calvingType,
					flagInMilkAbortion, flagNxtLactAbortion);

			String calvingStatusName = "Calved";
			if (calvingType.equalsIgnoreCase("Abortion")) {
				calvingStatusName = "Abortion";
			}

			// The pregnancy becomes "Abortion" or "Calved", keyed by the last AI date or the
			// stored insemination date when that is default.
			dbUtilObj.updatePregnancy_Calving(damId, (DateUtility.isDefaultDate(lastAIDate) == true ? moInsiminatDateString
							: lastAIDateString),
					DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, calvingStatusName);

			// The insemination record receives the new lactation number and the abortion flags.
			dbUtilObj1.updateInsemination_Calving(damId, DateUtility.isDefaultDate(lastAIDate) == true ? moInsiminatDateString
							: lastAIDateString, String.valueOf(computeLactationNumber()), calvingType,
					flagInMilkAbortion, flagNxtLactAbortion);

			// The success message is appended on success.
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
		} catch (Exception e) {
			// Any exception marks the save failed; rows written before it stay written.
			Log.e("Error", "Error", e);
			isSaved = false;
		}
		return isSaved;
	}

	/**
	 * Returns the lactation this calving gives. Non-abortion: current plus one and in milk.
	 * Abortion in milk with next lactation accepted: plus one; in milk without it: unchanged; not
	 * in milk: unchanged and isInMilk false. For example lactation 2 gives 3 for a normal calving.
	 */
	private int computeLactationNumber() {
		int lactationNo = currentLactationNumber;
		// In both in-milk abortion cases isInMilk keeps its earlier value.
		if (calvingType.equalsIgnoreCase("Abortion")) {
			if (flagInMilkAbortion) {
				if (flagNxtLactAbortion) {
					lactationNo++;
				}
			} else {
				isInMilk = false;
			}

		} else {
			// A normal calving always starts a new lactation in milk.
			lactationNo++;
			isInMilk = true;
		}
		return lactationNo;
	}

	/**
	 * Reloads the current lactation, then applies the modify rules. Non-abortion: plus one and in
	 * milk. Abortion: plus one and in milk unless the undried-dam prompt was refused, which keeps
	 * the number with isInMilk equal to the dam's milk status. Lactation 2 on a non-milking dam
	 * with an accepted prompt gives 3.
	 */
	private int computeLactationNumber_modify() {
		String currentTagID = etTagNumber.getText().toString();
		// A value from column 0 replaces the one read at search time; an empty value means 0.
		Cursor cur = dbUtilObj.LastLactationNo(currentTagID);
		if (DatabaseHelper.checkCursor(cur)) {
			if (!StringUtility.isNullString(cur.getString(0))) {
				currentLactationNumber = Integer.parseInt(cur.getString(0));
			} else {
				currentLactationNumber = 0;
			}
		}

		int lactationNo = currentLactationNumber;

		// Four cases of milkStatus and abortionMilkStatus.
		if (calvingType.equalsIgnoreCase("Abortion")) {
			if (milkStatus == false && abortionMilkStatus == true) {
				lactationNo++;
				isInMilk = true;
			} else if (milkStatus == false && abortionMilkStatus == false) {
				//no change in lactation number
				lactationNo = currentLactationNumber;
				isInMilk = false;
			} else if (milkStatus == true && abortionMilkStatus == false) {
				//no lactation change
				lactationNo = currentLactationNumber;
				isInMilk = true;
			} else {
				// Both increment the field as well.
				lactationNo = ++currentLactationNumber;
				isInMilk = true;
			}
		} else {
			lactationNo = ++currentLactationNumber;
			isInMilk = true;
		}
		return lactationNo;
	}

	
	/**
	 * One parent breed with its blood level; type is "Sire" or "Dam".
	 */
	private class BloodLevelInfo 
	{
		public String breedName = null;
		public float bloodLevel = 0;
		public String type = null;
	}
	
	/*
	 * Function to save the first calf's details depending on the sequence number
	 */
	private boolean saveCalf1Details(String seq)
	{
		// An empty or "0" sequence saves nothing and returns true.
		if(!StringUtility.isNullString(seq) && !seq.equalsIgnoreCase("0"))
		{
			// Placeholders "1" and "2" skip the animal records and go straight to the calving row.
			if(!seq.equalsIgnoreCase("1") && !seq.equalsIgnoreCase("2"))
			{
				// The dam's owner is required; without it message 1712 goes to refErrorMessage and
				// the calf fails.
				Cursor c = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
				if(DatabaseHelper.checkCursor(c))
				{
					strOwnerName = c.getString(0);
					strOwnerLoc = c.getString(1);
				}
				else
				{
					refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
					return false;
				}
				// A female calf is inserted as a dam record, a male as a sire record; with no sex
				// chosen neither is inserted but tracking and history still are.
				if(rdoCalf1Female.isChecked())
				{
					String sireBloodLevel1;
					// The father is unknown when no sire tag was found.
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					// computeBreed runs first because it also fills damBloodLevel, read on the
					// next line for an unknown sire.
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							// A breed string longer than one character gets computed blood levels;
							// a one-character result such as the no-data "0" becomes "0 100.00".
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +" "+"100.00";
						}			
					// Flag "Y" records an unknown father.
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					
					// InseminationType "N" becomes nominateFlag "Y"; any other value, or none,
					// gives "N".
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						// The calving date doubles as birth date and registration date of the
						// calf.
						dbUtilObj.insertDamInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
												null, "0", "N","N",etCalfWeight1.getText().toString().trim(), damOwnerID, sireBloodLevel1,
												UnknownFlag, nominateFlag, tvCalfOrganization1.getText().toString() , DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
												"0", personnelID, personnelID);
					
					
					// The nominated flag is also set on the new record.
					if(!StringUtility.isNullString(nominatedFlag)){
						if(nominatedFlag.equalsIgnoreCase("N")){
							dbUtilObj.updateDamInfo_NominatedFlg(CommonFunctions.generateAnimalID(seq), "Y");
						}
					}
				}
				else if(rdoCalf1Male.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +" "+"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertSireInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								etCalfWeight1.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag,nominateFlag,tvCalfOrganization1.getText().toString(), DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID);
					
					
				}
				
				// Tracking uses the tag with "3" appended and places the calf with the dam's owner
				// and location.
				String animalID = seq+"3";
				dbUtilObj.insertAnimalTracking(animalID,DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"R","0",
						strOwnerName,dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),strOwnerName,
						dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),personnelID, "From Calving", "", String.valueOf(villageID),
						String.valueOf(hamletID),personnelID,personnelID,personnelID,personnelID,damOwnerID,null);
				
				// Empty defect names are skipped.
				int noofGeneticDeftCalfHEifer=calf1GeneticDefects.length;
				for(int k=0;k<noofGeneticDeftCalfHEifer;k++){
					if(StringUtility.isNullString(calf1GeneticDefects[k]))
						continue;
					dbUtilObj.insertAnimalDef(CommonFunctions.generateAnimalID(seq),calf1GeneticDefects[k], String.valueOf(villageID),
							String.valueOf(hamletID),String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), personnelID);
				}
				// The dam is always written as mother; the sire is written as father only when
				// known and natural service is off.
				dbUtilObj.insertAnimalHistory(seq, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				if(!StringUtility.isNullString(sireTagNumber))
				{
					if(!swhNaturalService.isChecked())
						dbUtilObj.insertAnimalHistory(seq, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				}
			}
			
			// The calving row records sex as "F", "M" or empty, the AI date with its fallback, the
			// service choices, abortion flags, ticket and retention; its result is the method's
			// result.
			return dbUtilObj1.insertCalfInfo_v4(calvingType,tvEaseOfCalving.getText().toString(), (DateUtility.isDefaultDate(lastAIDate)?moInsiminatDateString:lastAIDateString), damId,
									CommonFunctions.generateAnimalID(seq), personnelID, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
									(rdoCalf1Female.isChecked()?"F":(rdoCalf1Male.isChecked()?"M":"")),
									personnelID, personnelID, personnelID, personnelID,
									etRemarks.getText().toString(),
									(swhNaturalService.isChecked() ? "Y" : "N"), etServiceProviderName.getText().toString(),flagInMilkAbortion,flagNxtLactAbortion,etTicketNumber.getText().toString().trim(),
									(swhRetentionPlacenta.isChecked() ? "Y" : "N"));
		}
		// Sequences that save nothing count as success.
		return true;
	}
	
	/*
	 * Function to save the second calf's details depending on the sequence number
	 */
	private boolean saveCalf2Details(String seq)
	{
		// Same steps as saveCalf1Details using the calf 2 inputs.
		if(!StringUtility.isNullString(seq) && !seq.equalsIgnoreCase("0"))
		{
			if(!seq.equalsIgnoreCase("1") && !seq.equalsIgnoreCase("2"))
			{
				Cursor c = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
				if(DatabaseHelper.checkCursor(c))
				{
					strOwnerName = c.getString(0);
					strOwnerLoc = c.getString(1);
				}
				else
				{
					refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
					return false;
				}
				if(rdoCalf2Female.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +" "+"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertDamInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								null, "0", "N", "N",etCalfWeight2.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag,nominateFlag,tvCalfOrganization2.getText().toString() , DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								"0", personnelID, personnelID);
					
					
					if(!StringUtility.isNullString(nominatedFlag)){
						if(nominatedFlag.equalsIgnoreCase("N")){
							dbUtilObj.updateDamInfo_NominatedFlg(CommonFunctions.generateAnimalID(seq), "Y");
						}
					}
				}
				else if(rdoCalf2Male.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +" "+"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertSireInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								etCalfWeight2.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag, nominateFlag, tvCalfOrganization2.getText().toString(), DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID);				
					
				}
				// Tracking uses the tag with "3" appended, as for calf 1.
				String animalID = seq+"3";
				dbUtilObj.insertAnimalTracking(animalID,DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"R","0",
						strOwnerName,dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),strOwnerName,
						dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),personnelID, "From Calving", "", String.valueOf(villageID),
						String.valueOf(hamletID),personnelID,personnelID,personnelID,personnelID,damOwnerID,null);
				
				
				int noofGeneticDeftCalfCow=calf2GeneticDefects.length;
				for(int k=0;k<noofGeneticDeftCalfCow;k++)
				{
					if(StringUtility.isNullString(calf2GeneticDefects[k]))
						continue;
					dbUtilObj.insertAnimalDef(CommonFunctions.generateAnimalID(seq),calf2GeneticDefects[k], String.valueOf(villageID),
							String.valueOf(hamletID),String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), personnelID);
				}
				dbUtilObj.insertAnimalHistory(seq, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				if(!StringUtility.isNullString(sireTagNumber))
				{
					if(!swhNaturalService.isChecked())
						dbUtilObj.insertAnimalHistory(seq, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				}
			}
			// The calving row for calf 2 goes through dbUtilObj and carries no abortion flags or
			// ticket.
			return dbUtilObj.insertCalfInfo_NEW_1(calvingType,tvEaseOfCalving.getText().toString(), (DateUtility.isDefaultDate(lastAIDate)?moInsiminatDateString:lastAIDateString), damId,
									CommonFunctions.generateAnimalID(seq), personnelID, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
									(rdoCalf2Female.isChecked()?"F":(rdoCalf2Male.isChecked()?"M":"")),
									personnelID, personnelID, personnelID, personnelID,
									etRemarks.getText().toString(), (swhNaturalService.isChecked() ? "Y" : "N"), etServiceProviderName.getText().toString(), (swhRetentionPlacenta.isChecked() ? "Y" : "N"));
		}
		return true;
	}
	
	/**
	 * Replaces sireTagNumber when a sire is found for the last AI date; a missing row or an
	 * exception keeps the old value.
	 */
	private void fetchSireIdForCalf() 
	{
		try
		{
			Cursor c = dbUtilObj.fetchSireForCalf(damId, lastAIDateString);
			if(DatabaseHelper.checkCursor(c))
			{
				sireTagNumber = c.getString(c.getColumnIndex("SireID"));
			}
		}
		catch(Exception e)
		{}
	}	
	
	/**
	 * True only when column 0 of the milk-recording check for the dam and current lactation is 0;
	 * a count of 3, no row or an exception gives false, which callers treat as recording done.
	 */
	private boolean fetchDetailsMikkStatus()
	{
		try
		{
			boolean mrFlag;
			
			Cursor c = dbUtilObj.checkMilkRecording(damId, currentLactationNumber);
			if(DatabaseHelper.checkCursor(c))
			{
				// Column 0 holds the milk-recording count.
				if(c.getInt(0) == 0)
					mrFlag = true;
				else
					mrFlag = false;
			}
			else
				mrFlag = false;
			
			return mrFlag;
		}
		catch(Exception e)
		{
			Log.e("Error","Error",e);
			return false;
		}
	}
	
	/**
	 * True when the tag is free, that is when its status lookup finds nothing.
	 */
	private boolean checkForDuplicateTagID(String tagID)
	{
		Cursor c = dbUtilObj.checkForTagNumberStatus(tagID);
		if(DatabaseHelper.checkCursor(c))
			return false;
		else
			return true;
	}
	/**
	 * Builds the calf's breed list from the dam (by tag text) and sire rows. With both rows, sire
	 * breeds come first and dam breeds not yet present follow: sire "A;B" and dam "B;C" give
	 * "A;B;C". One row returns damBreed, and no rows return "0".
	 */
	private String computeBreed()
	{
		calfBreed = new ArrayList<String>();
		// Column 0 names the parent role, column 1 its breeds and column 2 its blood levels, all
		// ";"-separated.
		Cursor c = dbUtilObj.getBreedNameBloodPer(etTagNumber.getText().toString(), sireTagNumber);
		if(DatabaseHelper.checkCursor(c))
		{
			int count = c.getCount();
			c.moveToFirst();
			for(int i = 0; i < count; i++)
			{
				// With only a sire row, damBreed keeps its earlier value.
				if(c.getString(0).equalsIgnoreCase("Sire"))
				{
					sireBreed=c.getString(1);
					sireBloodLevel=c.getString(2);
				}
				else if(c.getString(0).equalsIgnoreCase("Dam"))
				{
					damBreed=c.getString(1);
					damBloodLevel=c.getString(2);
				}
				c.moveToNext();
			}
			// The counts are stored for computeExoticBloodLevel to size its array.
			if(count==2){
				String[] sireB=sireBreed.split(";");
				String[] damB=damBreed.split(";");
				sireBreedCount=sireB.length;
				for(int i=0;i<sireBreedCount;i++)
				{
					calfBreed.add(sireB[i]);
				}
				damBreedCount=damB.length;
				for(int i=0;i<damBreedCount;i++)
				{
					// contains is case-sensitive, so "a" and "A" both survive.
					if(!calfBreed.contains(damB[i]))
						calfBreed.add(damB[i]);
				}
				int calfBreedSize=calfBreed.size();
				String calfBreeds="";
				for(int j=0;j<calfBreedSize;j++)
				{
					calfBreeds+=calfBreed.get(j)+";";
				}	
				// Drops the trailing ";".
				calfBreeds=calfBreeds.substring(0,calfBreeds.length()-1);
				return calfBreeds;
			}
			else
			{
				return damBreed;
			}
		}
		// "0" is the no-data result, which the callers turn into "0 100.00".
		return "0";
	}
	
	/**
	 * Gives each calf breed half of every matching parent level: sire "A 100.00" and dam "A
	 * 50.00;B 50.00" give "A 75.00;B 25.00". It uses calfBreed, the counts and both level lists
	 * from the computeBreed call just before.
	 */
	private String computeExoticBloodLevel()
	{
		ArrayList<String> calfBreedBloodLevels=new ArrayList<String>();		
		// One slot per parent breed entry, sire entries first.
		BloodLevelInfo []bloodlevels=new BloodLevelInfo[sireBreedCount+damBreedCount];
		int calfBreedcount=calfBreed.size();
		String[] sireBreedBloodLevels=sireBloodLevel.split(";");
		String[] damBreedBloodLevels=damBloodLevel.split(";");		
		
		for(int k=0;k<sireBreedCount;k++){
			bloodlevels[k]=new BloodLevelInfo();
			// Each entry is "<breed> <level>", split on a space.
			String[] bloodA=sireBreedBloodLevels[k].split(" ");
			bloodlevels[k].breedName=bloodA[0];
			bloodlevels[k].bloodLevel=Float.parseFloat(bloodA[1]);
			bloodlevels[k].type="Sire";
		}
		for(int k=0;k<damBreedCount;k++){
			bloodlevels[k+sireBreedCount]=new BloodLevelInfo();
			String[] bloodB=damBreedBloodLevels[k].split(" ");
			bloodlevels[k+sireBreedCount].breedName=bloodB[0];
			bloodlevels[k+sireBreedCount].bloodLevel=Float.parseFloat(bloodB[1]);
			bloodlevels[k+sireBreedCount].type="Dam";
		}
		// Matching ignores case, and a breed found in both parents sums both halves.
		for(int i=0;i<calfBreedcount;i++)
		{
			// The calf inherits half of each parent's level for a breed
			float total=0.0f;	
			for(int k=0;k<sireBreedCount+damBreedCount;k++)
			{
				if(calfBreed.get(i).equalsIgnoreCase(bloodlevels[k].breedName))
				{
					// Halving a float: 100 and 50 contribute 50 and 25.
					total+=(bloodlevels[k].bloodLevel/2);
				}
			}
			// Two decimals with HALF_UP, so 12.345 becomes "12.35".
			DecimalFormat df = new DecimalFormat("#,##0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			// The regex removes a leading "-" when the rest is zero, so "-0.00" becomes "0.00".
			String eTotal = df.format(total).replaceAll("^-(?=0(.0*)?$)", "");
			
			calfBreedBloodLevels.add(calfBreed.get(i)+" "+eTotal);
		}
		int sss=calfBreedBloodLevels.size();
		String calfBreedsBLOODLEVEL="";
		for(int j=0;j<sss;j++)
		{
			calfBreedsBLOODLEVEL+=calfBreedBloodLevels.get(j)+";";
		}	
		// Drops the trailing ";".
		calfBreedsBLOODLEVEL=calfBreedsBLOODLEVEL.substring(0,calfBreedsBLOODLEVEL.length()-1);
		return calfBreedsBLOODLEVEL;
	}

	/**
	 * Prepares calf 1 for a new entry: clears and enables its inputs, marks it for saving, hides
	 * the icons, empties the organization and disables Register.
	 */
	private void reset() {
		etCalfWeight1.setText(""); tvGeneticDefects1.setText(""); etCalfTagNumber1.setText("");  
		etCalfTagNumber1.setEnabled(true); etCalfWeight1.setEnabled(true); 
		llGeneticDefects1.setEnabled(true); calf1Register = true; ivVerifyTagNoOnline1.setVisibility(View.GONE);
		ivBarcodeScanner1.setVisibility(View.GONE); tvCalfOrganization1.setText(""); btnRegisterCalf1.setEnabled(false);
	}

	/**
	 * Returns the user's organization cursor, or null when the query throws.
	 */
	private Cursor getOrganizationDetails(){
		Cursor organzationCursor;
		try {
			organzationCursor = dbUtilObj.getOrganizationDetails(personnelID);
		} catch (Exception e) {
			organzationCursor = null;
		}
		return organzationCursor;
	}

	/**
	 * Same preparation for calf 2, with its organization row enabled.
	 */
	private void resetCalf2() {
		etCalfWeight2.setText(""); tvGeneticDefects2.setText("");etCalfTagNumber2.setText("");
		etCalfTagNumber2.setEnabled(true); etCalfWeight2.setEnabled(true); llGeneticDefects2.setEnabled(true);
		calf2Register = true; ivVerifyTagNoOnline2.setVisibility(View.GONE);ivBarcodeScanner2.setVisibility(View.GONE);
		llCalfOrganization2.setEnabled(true);btnRegisterCalf2.setEnabled(false);
	}

	/**
	 * Lists defect names from column 0, moving to the first row explicitly, and closes the cursor
	 * afterwards.
	 */
	private ArrayList<String> getGeneticDefects() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateGeneticDef();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			for(defectsCursor.moveToFirst(); !defectsCursor.isAfterLast(); 
					defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		// The null check allows closing whatever the helper returned.
		if(defectsCursor != null)
			defectsCursor.close();
		return data;
	}

	/**
	 * Lists organization names from the cursor's current row onwards.
	 */
	private ArrayList<String> getOrganizationName() {
		ArrayList<String> data = new ArrayList<>();
		Cursor nameCursor = dbUtilObj.getOrgForUserRegistration(personnelID, null);
		if(DatabaseHelper.checkCursor(nameCursor)) {
			for(; !nameCursor.isAfterLast(); 
					nameCursor.moveToNext()) {
				data.add(nameCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}

	/**
	 * Lists calving type names from the current row onwards.
	 */
	private ArrayList<String> getCalvingType() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateCalvingType();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			for(;!defectsCursor.isAfterLast(); defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}

	/**
	 * Lists ease-of-calving names from the current row onwards.
	 */
	private ArrayList<String> getEaseOfCalving() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateCalvingEase();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			for(; !defectsCursor.isAfterLast(); defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}


	/**
	 * Enters modify mode for the stored calving after three locks: typing done, a later
	 * insemination, and later records. Passing all, it fills the form from the mo* fields and
	 * stored calves, then refreshes the gestation days.
	 */
	public void modifyDetails() {
		
		AlertDialog.Builder builder1;
		
		
		// A record already typed cannot change; all edit flags are cleared.
		if(!dbUtilObj1.isCalvingRecordEditable(etTagNumber.getText().toString())){
			ErrorHandler.showAlertWithOkButton(this, "Typing is done.Can not Modify OR Delete Data.");
			
			isModifyMode = false;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
		}
		else {
			// An insemination after the stored calving locks the record.
			if(fetchInsiminatonDate()){
				if (Build.VERSION.SDK_INT >= 21) {
					builder1 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder1 = new AlertDialog.Builder(this);
				}
				builder1.setMessage("Insimination or Pregnancy Diagnosis is done.Can not Modify OR Delete Data.");
				builder1.setPositiveButton("OK",null);
				builder1.setCancelable(false);
				builder1.show();
				isModifyMode = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
			}else{
				// Later records found by checkForModidyDelete lock it silently.
				if(!checkForModidyDelete()){
					isModifyMode = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
				}else{
					isModifyMode = true;
					isBtnModifyEnabled = true;
					isBtnDeleteEnabled = true;
					// The stored ticket goes back into the ticket field.
					etTicketNumber.setText(ticketID);

					// Both the date tag and its text are restored so date checks use the stored
					// calving date.
					tvDateOfCalving.setTag(moCalvingDate);
					tvDateOfCalving.setText(DateUtility.getFormatedDate(moCalvingDate, "dd-MM-yyyy")); tvCalvingType.setText(moCalvingType);
					// selectCalvingType runs in modify mode, so calf values are not cleared.
					selectCalvingType(moCalvingType);
					// The stored abortion flags are restored after selectCalvingType, whose reset
					// paths clear them.
					flagInMilkAbortion = moFlagInMilkAbortion;
					flagNxtLactAbortion = moFlagNxtLactAbortion;
					// A stored remark of "-" shows as empty.
					tvEaseOfCalving.setText(moEasyofCalving); etRemarks.setText( 
							(!StringUtility.isNullString(moCalvingRemarks)&&moCalvingRemarks.equalsIgnoreCase("-"))?"":moCalvingRemarks );   
					// The provider switch fires the listener that clears the name, so the name is
					// set after it.
					swhNaturalService.setChecked(isNaturalService); swhOtherServiceProvider.setChecked(isOtherServiceProvder); 
					etServiceProviderName.setText((StringUtility.isNullString(serviceProviderName))?"":serviceProviderName );
					// A missing calf tag leaves calf 1 empty.
					if(StringUtility.isNullString(newAnimalId) || newAnimalId.equalsIgnoreCase("0")) {
						etCalfTagNumber1.setText("");
					}
					isBtnModifyEnabled = true;
					isBtnDeleteEnabled = true;
					// Calf sexes come from the stored calf rows in order: first row calf 1, second
					// row calf 2.
					Cursor c = dbUtilObj.getCalfData(moDamID, moCalvingDateString, moInsiminatDateString); 
					if(DatabaseHelper.checkCursor(c)) {
						if(!c.isAfterLast()) {
							String calf1gender = c.getString(c.getColumnIndex("CalfGender")); 
							if(!StringUtility.isNullString(calf1gender)) {
								rdoCalf1Male.setChecked(calf1gender.equalsIgnoreCase("M")); rdoCalf1Female.setChecked(calf1gender.equalsIgnoreCase("F"));
							}
							c.moveToNext(); 
						}
						if(!c.isAfterLast()) {
							String calf2gender = c.getString(c.getColumnIndex("CalfGender")); 
							if(!StringUtility.isNullString(calf2gender)) {
								rdoCalf2Male.setChecked(calf2gender.equalsIgnoreCase("M")); rdoCalf2Female.setChecked(calf2gender.equalsIgnoreCase("F"));  
							}
						}
					}
					// Loads the stored calves and may still leave modify mode if a calf is locked.
					setDefaultCalfs();
					setLactationNo();
				}
			}
		}
		// The entry section opens when any action is enabled.
		if(isBtnSaveEnabled||isBtnModifyEnabled||isBtnDeleteEnabled){
			llCalvingFill.setVisibility(View.VISIBLE);	
		}
		invalidateOptionsMenu();
		// Refreshes gestation days for the restored calving date.
		if(fragmentAIDetails != null){
			try {
				fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}
	}

	/**
	 * True when the dam's last insemination falls after the stored calving date, which blocks
	 * modify and delete.
	 */
	private boolean fetchInsiminatonDate(){
		Cursor insiminationCursor=dbUtilObj.getLastInsimininationDate(moDamID,personnelID);
		if(DatabaseHelper.checkCursor(insiminationCursor)){
			chkInsiminationDtString=insiminationCursor.getString(insiminationCursor.getColumnIndex("LastInseminationDt"));
			chkInsiminationDt=DateUtility.getCalendar(chkInsiminationDtString);
			if(!StringUtility.isNullString(chkInsiminationDtString)) {
				Log.i("System Out", moCalvingDateString + moCalvingDate.getTime());
				Log.i("System Out", chkInsiminationDtString + chkInsiminationDt.getTime());
				// A positive difference means the insemination is later.
				if(DateUtility.getDateDifferenceInDays(chkInsiminationDt, moCalvingDate)>0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when the later-record check finds nothing.
	 */
	private boolean checkForModidyDelete(){
		boolean isSaved=true;
		Cursor insiminationCursor=dbUtilObj.
											calvingCheckModifyDelete_Check(etTagNumber.getText().toString().trim(),	moCalvingDateString);
		if(DatabaseHelper.checkCursor(insiminationCursor)){
			isSaved=false;
		}
		return isSaved;
	}
	/**
	 * For each stored calf, a growth-monitoring record or a later transaction ends modify mode
	 * with a message; otherwise its tag, weight, defects, organization and sex are shown and it is
	 * marked for saving. Tags of "0" are cleared at the end.
	 */
	private void setDefaultCalfs(){
		if(!StringUtility.isNullString(newAnimalId1)){
			AlertDialog.Builder but;
			if (Build.VERSION.SDK_INT >= 21) {
				but = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				but = new AlertDialog.Builder(this);
			}
			etCalfTagNumber1.setText(newAnimalId1);
			// A calf with growth monitoring cannot be changed.
			Cursor growthCursor=dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId1);
			if(DatabaseHelper.checkCursor(growthCursor)){
				but.setMessage("Growth monitoring has done for calf "+newAnimalId1+".Can not Modify OR Delete Data.");
				but.setPositiveButton("OK",null);
				but.setCancelable(false);
				but.show();
				isModifyMode = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				etCalfTagNumber1.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");
				return;
			}
			// A calf with later transactions also locks the record.
			if(!CheckForModidyDelete(newAnimalId1)){
				but.setMessage("Transaction already perform on calf "+newAnimalId1 +". Can not modify or delete data");
				but.setPositiveButton("OK",null);
				but.setCancelable(false);
				but.show();
				isModifyMode = false;
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
				return;
			}
			// Calf 1 passes both checks and is filled from the bi_* values.
			etCalfWeight1.setText(bi_weight1);
			calf1Register = true; 
			String defects=""; 
			// Defects are joined with ";", so {"A","B"} shows "A;B".
			for(String bDefects : bi_defects1) {
				defects = defects + bDefects+";";  
			} 
			tvGeneticDefects1.setText(StringUtility.isNullString(defects)?"":defects.substring(0, defects.length()-1)); tvCalfOrganization1.setText(bi_orgName1); rdoCalf1Female.setChecked(bi_gender1.equalsIgnoreCase("F")); rdoCalf1Male.setChecked(bi_gender1.equalsIgnoreCase("M"));
		
			llCalf1.setVisibility(View.VISIBLE);
		
			// Calf 2 gets the same checks and filling.
			if(!StringUtility.isNullString(newAnimalId2)){
				AlertDialog.Builder but2;
				if (Build.VERSION.SDK_INT >= 21) {
					but2 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					but2 = new AlertDialog.Builder(this);
				}
				etCalfTagNumber2.setText(newAnimalId2); 
				Cursor growthCursor2=dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId2);
				if(DatabaseHelper.checkCursor(growthCursor2)){
					but2.setMessage("Growth monitoring has done for calf "+newAnimalId2+".Can not Modify OR Delete Data.");
					but2.setPositiveButton("OK",null);
					but2.setCancelable(false);
					but2.show();
					isModifyMode = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
					return;
				}
				if(!CheckForModidyDelete(newAnimalId2)){
					but2.setMessage("Transaction already perform on calf "+newAnimalId2 +". Can not modify or delete data");
					but2.setPositiveButton("OK",null);
					but2.setCancelable(false);
					but2.show();
					isModifyMode = false;
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
					return;
				}
				etCalfWeight2.setText(bi_weight2);  
				calf2Register = true; 
				String defects2=""; 
				for(String bDefects : bi_defects2) {
					defects2 = defects2 + bDefects+";";  } 
				tvGeneticDefects2.setText(StringUtility.isNullString(defects2)?"":defects2.substring(0, defects2.length()-1)); tvCalfOrganization2.setText(bi_orgName2); rdoCalf2Female.setChecked(bi_gender2.equalsIgnoreCase("F")); rdoCalf2Male.setChecked(bi_gender2.equalsIgnoreCase("M"));
			
				llCalf2.setVisibility(View.VISIBLE);
			}
		}
		// Stored placeholder tags of "0" show as empty fields.
		if(!StringUtility.isNullString(etCalfTagNumber1.getText().toString().trim()) && etCalfTagNumber1.getText().toString().trim().equalsIgnoreCase("0")) etCalfTagNumber1.setText("");  
		if(!StringUtility.isNullString(etCalfTagNumber2.getText().toString().trim()) && etCalfTagNumber2.getText().toString().trim().equalsIgnoreCase("0")) etCalfTagNumber2.setText("");
	}
	
	/**
	 * Steps the lactation back by one because the modified calving will be counted again; if the
	 * dam's previous lactation-calving flag is "1" it returns to the original. For example 3
	 * becomes 2 unless the flag is "1".
	 */
	private void setLactationNo() {
		if(currentLactationNumber!=0){
			currentLactationNumber--;
			Cursor cr=dbUtilObj.checkLactationNumber(damId);
			if(DatabaseHelper.checkCursor(cr)){
				String previousLactCalving=cr.getString(0);
				if(previousLactCalving.equalsIgnoreCase("1")){
					currentLactationNumber++;
				}
			}
		}
	}


    /**
     * Modify counterpart of saveProcess1: same field and date rules, measured against the stored
     * insemination date, plus a milk-recording lock, then the update dialog chain.
     */
    private void modifyProcess1() {

        strmsg1 = new StringBuilder();
        action1 = new StringBuilder();

        try {

            // Tag, calving type and ease of calving are mandatory here too.
            if (StringUtility.isNullString(etTagNumber.getText().toString())
                    ||
                    StringUtility.isNullString(tvCalvingType.getText().toString())
                    ||
                    StringUtility.isNullString(tvEaseOfCalving.getText().toString())
                    ) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory"
                );
                return;
            }

            // The same 480-day minimum age at calving.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag(),
                    dateOfBirth) < 480) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Age of Animal should be more than 16 months before calving!");
                return;
            }

            // Compared with the stored insemination date rather than the last AI date.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag()
                            ,moInsiminatDate
                    ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the last insemination date."
                        );
                return;
            }

            if (DateUtility.getDateDifferenceInDays(
                    (Calendar) tvDateOfCalving.getTag(),
                    registrationDate
            ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be less than the date of registration of animal " +
                                        DateUtility
                                                .getFormatedDate(registrationDate,"dd-MM-yyyy")
                        );
                return;
            }

            // Future calving dates are refused.
            if (DateUtility
                    .getDateDifferenceInDaysWithoutRespectOfTime(
                            Calendar.getInstance()
                            ,(Calendar) tvDateOfCalving.getTag()
                    ) < 0  // Current date - Calfdate
                    ) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should not be greater than the current date."
                        );
                return;

            } if (lastPregnancyDate != null) {

              if ((Calendar) tvDateOfCalving.getTag()  != null) {
                if (
                        DateUtility.getFormatedDate((Calendar) tvDateOfCalving.getTag()
                                ,"dd/MM/yyyy"
                        ).equalsIgnoreCase(
                                DateUtility.getFormatedDate(lastPregnancyDate
                                        ,"dd/MM/yyyy")
                        )
                        ) {
                    ErrorHandler
                            .showErrorDialog(this,
                                    "The date of calving cannot be same as the pregnancy diagnosis!");
                    return;
                }
            }
            if (DateUtility.getDateDifferenceInDays(
                    (Calendar) tvDateOfCalving.getTag(),
                    lastPregnancyDate
            ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the pregnancy diagnosis date."
                        );
                return;
            }
        }

        // Twin tags must differ when both fields are enabled.
        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin"))
        {
            if(etCalfTagNumber1.isEnabled() && etCalfTagNumber2.isEnabled()) {
                if (etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())) {
                    ErrorHandler.showErrorDialog(this, "Unique tag Id's must be given to both calves.");
                    return;
                }
            }
        }

        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && !rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf 1 gender.");
            return;
        }

        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && !rdoCalf2Male.isChecked() && !rdoCalf2Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf 2 gender.");
            return;
        }

        if (tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth") && !rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf gender.");
            return;
        }

        // Milk recording already done in the current lactation locks the calving.
        boolean checkMilkRecording_Status = fetchDetailsMikkStatus();

        if (!checkMilkRecording_Status) {
            {
                AlertDialog.Builder dialBuilder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialBuilder = new AlertDialog.Builder(
                            this,
                            android.R.style.Theme_Material_Light_Dialog_Alert
                    );
                } else {
                    dialBuilder = new AlertDialog.Builder(this);
                }


                dialBuilder.setMessage(
                        "Milk Recording Is done Cannot Modify Record."
                );
                dialBuilder.setPositiveButton("OK", null);
                dialBuilder.setCancelable(false);
                dialBuilder.show();
            }
            return;
        }

        // The service choices select which update dialogs open.
        boolean checkNaturalService = swhNaturalService.isChecked();

        boolean checkOtherService = false;
        if (swhOtherServiceProvider.isChecked()) {
            if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "Please Enter the Service Provider Name"
                );
                return;
            }
            checkOtherService = true;
        }


        boolean bShowingDialogGestation = false;

        // Abortion rating; an out-of-range result blocks unless a service switch is on, and
        // warnings add the gestation dialog.
        if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {

            if (checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1 ,action1
            )) {
                //continue further
            } else{
                if(action1.toString().equalsIgnoreCase("false")) {
                    if(swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()){
                    }else {
                        ErrorHandler
                                .showErrorDialog(this, strmsg1.toString());
                        return;

                    }
                } else if (action1.toString().equalsIgnoreCase("true")) {
                    bShowingDialogGestation = true;
                } else if (action1.toString().equalsIgnoreCase("No_warning")) {
                } else if (action1.toString().equalsIgnoreCase("default")) {
                    bShowingDialogGestation = true;
                }
            }

        } else if (!tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase(
                "abortion"
        )) {

            // Normal calving rating, handled the same way.
            if (checkForGestationPeriod_Species_vaccType(damSpecies, calvingType, strmsg1,action1
            )) {
                //continue further
            } else {

                if (action1.toString().equalsIgnoreCase("false")) {
                    if(swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()){
                    }else {
                        ErrorHandler
                                .showErrorDialog(this, strmsg1.toString());
                        return;
                    }
                } else if (action1.toString().equalsIgnoreCase("true")) {
                    bShowingDialogGestation = true;
                } else if (action1.toString().equalsIgnoreCase("No_warning")) {
                } else if (action1.toString().equalsIgnoreCase("default")) {
                    bShowingDialogGestation = true;
                }
            }
        } else {

            if (!checkForGestationPeriod()) {
                action1.append("default");
                strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");

                bShowingDialogGestation = true;
            }
        }

        // Captures the date, type and calf data before the dialogs run.
        if (!saveCalvingData()) return;
        if (checkNaturalService) {
            showDialogNaturalServiceForUpdate(checkOtherService, bShowingDialogGestation);
        } else {
            if (checkOtherService) {
                showDialogOtherServiceForUpdate(bShowingDialogGestation);
            } else {
                if (bShowingDialogGestation) {
                    showDialogGestationPeriodForUpdate();
                } else {
                    modifyProcess2();
                }

            }
        }
    }catch (Exception e){
            Log.e("Error","to Modify the Calving", e);
        }
    }

    /**
     * Confirms natural service on update; Yes goes on to the provider dialog, the gestation dialog
     * or modifyProcess2, with no species re-check.
     */
    private void showDialogNaturalServiceForUpdate(
            final boolean doPromptForOtherService,
            final boolean doPromptForGestationPeriod){

            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("You have selected for natural service.Do you want to continue?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (doPromptForOtherService) {
                                showDialogOtherServiceForUpdate(doPromptForGestationPeriod);
                            } else {
                                if (doPromptForGestationPeriod) {
                                    showDialogGestationPeriodForUpdate();
                                } else {
                                    modifyProcess2();
                                }
                            }

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();

    }

    /**
     * Confirms another provider on update, then the gestation dialog or modifyProcess2.
     */
    private void showDialogOtherServiceForUpdate(
            final boolean doPromptForGestationPeriod){

            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("You have selected for other service provider.Do you want to continue?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (doPromptForGestationPeriod) {
                                showDialogGestationPeriodForUpdate();
                            } else {
                                modifyProcess2();
                            }

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();

    }

    /**
     * Shows the gestation message from the last check, or the generic months question.
     */
    private void showDialogGestationPeriodForUpdate(){
        String strGestation = strmsg1.toString();
        if(StringUtility.isNullString(strGestation)) {
            strGestation = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(strGestation);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Captures the screen again before continuing.
                            if (!saveCalvingData()) return;
                            modifyProcess2();

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
    }


    /**
     * Requires an organization for each calf with a tag, shows the test-dose notice when the flag
     * is "T", then opens the confirmation.
     */
    private void modifyProcess2() {

        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())
                && StringUtility.isNullString(
                tvCalfOrganization1.getText().toString())) {
            ErrorHandler
                    .showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory"
                    );
            return;
        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())
                && StringUtility.isNullString(
                tvCalfOrganization2.getText()
                        .toString())) {
            ErrorHandler
                    .showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory");
            return;
        }

        try
        {
            fetchDaughterFlag() ;


            // The notice's OK continues to the confirmation; the return stops it opening twice.
            if (!StringUtility.isNullString(daughterTestDoseFlag)) {
                if (daughterTestDoseFlag.equalsIgnoreCase("T")) {
                    AlertDialog.Builder dialBuilder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dialBuilder = new AlertDialog.Builder(
                                this,
                                android.R.style.Theme_Material_Light_Dialog_Alert
                        );
                    } else {
                        dialBuilder = new AlertDialog.Builder(this);
                    }


                    dialBuilder.setMessage(
                            "Start Milk Recording Immediately."
                    );
                    dialBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showModifyConfirmDialog();
                        }
                    });
                    dialBuilder.setCancelable(false);
                    dialBuilder.show();
                    return;
                }
            }
        } catch(Exception e){
            // Any failure while checking the daughter flag falls through to the confirmation
        }

        // Without the notice the confirmation opens at once.
        showModifyConfirmDialog();


    }

    /**
     * Final update confirmation; Yes runs modifyCalvingDetails.
     */
    private void showModifyConfirmDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(
                "All the validations has been done. Do you want to save the transaction?"
        );
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modifyCalvingDetails();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                return;
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

    /**
     * Runs the modify write; on success it stamps the dam, queues a delete message for the old
     * calves and an update message, settles tickets and resets the screen.
     */
    private void modifyCalvingDetails() {


        // Filled with the calf id arrays returned by deleteCalving; both stay null when no stored
        // calves existed.
        final String[][] arrMsg = new String[2][];
        StringBuilder strMsg = new StringBuilder();

        // On failure the message from the modify write is shown and nothing else changes.
        if (!modifyCalvingbyManohar(strMsg, arrMsg)) {
            ErrorHandler.showErrorDialog(this, strMsg.toString());
        } else {

            // Uses calvingDate captured by saveCalvingData.
            dbUtilObj.updateLastTransactionDate(
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"),
                    damId
            );

            // The old calves' ids go out as a delete message before the update message.
            GenerateMessage msgObjCal = new GenerateMessage(
                    "DEL_Calving",
                    etTagNumber.getText().toString().trim(),
                    arrMsg[0], arrMsg[1],true,this
            );
            msgObjCal.execute();

            //Update the Ticket Number
            if (etTicketNumber.getText().toString().trim().length() > 0) {
                // Escape quotes so the ticket number cannot break out of the SQL literal
                String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1,"
                        +
                        " IS_SYNC = 1,ClosedDate='" +
                        DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS")+"'" +
                        " where ticketID = '"
                        +
                        ticketNumber + "' ");

                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL,"
                        +
                        " IS_SYNC = NULL where ticketID <> '"
                        +
                        ticketNumber + "' ");

            } else {
                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
            }

            // The update message reads the dam tag before saveReset clears it.
            GenerateMessage msgObj = new GenerateMessage(
                    "UPD_Calving_6",
                    etTagNumber.getText().toString(),
                    null, null, false, this
            );

            msgObj.execute();
            clearTicket();
            ErrorHandler.showErrorDialog(this, strMsg.toString());
            saveReset();
            resetAll();
            resetCalvinfInfo();
        }

    }

    /**
     * Replaces the stored calving: placeholders and tag checks as in saveDetails, removal of the
     * stored calves, new calf records, then dam, pregnancy and insemination updates using the
     * modify lactation rules.
     */
    private boolean modifyCalvingbyManohar(
            StringBuilder outMessage,
            String[][] outMessageArray){
        try {

            // Blank tags become "1" and "2", which skip validation.
            String strCalfID1 = etCalfTagNumber1.getText().toString().trim();
            if (StringUtility.isNullString(strCalfID1)) {
                strCalfID1 = "1";
            }

            if (!(StringUtility.isNullString(strCalfID1) || strCalfID1.equalsIgnoreCase("0") || strCalfID1.equalsIgnoreCase("1") || strCalfID1.equalsIgnoreCase("2")))
            {
                StringBuilder message = new StringBuilder();
                if (!CommonFunctions.validateTagNumber(strCalfID1, message)) {
                    outMessage.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }

            String strCalfID2 = etCalfTagNumber2.getText().toString().trim();
            if (StringUtility.isNullString(strCalfID2)) {
                strCalfID2 = "2";
            }

            if (!(StringUtility.isNullString(strCalfID2) || strCalfID2.equalsIgnoreCase("0") || strCalfID2.equalsIgnoreCase("1") || strCalfID2.equalsIgnoreCase("2")))
            {
                StringBuilder message = new StringBuilder();
                if (!CommonFunctions.validateTagNumber(strCalfID2, message)) {
                    outMessage.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }


            // Stored calves are removed only when rows exist for the stored dam and insemination
            // date.
            Cursor cur_fetch_calfID = dbUtilObj1.getCalfID(moDamID,moInsiminatDateString);
            if (DatabaseHelper.checkCursor(cur_fetch_calfID)) {

                //delete calf and give calf ids to delete
                String[][] arr_CalfIDs = dbUtilObj1.deleteCalving(moInsiminatDateString,
                        moDamID, moCalvingType,prevInMilk,
                        moFlagInMilkAbortion, moFlagNxtLactAbortion);
                outMessageArray[0] = arr_CalfIDs[0];
                outMessageArray[1] = arr_CalfIDs[1];
            }

            // The sire comes from the stored insemination date.
            fetchSireIdForCalfModify();
            //saving calf1's details
            saveCalf1Details(strCalfID1);

            // Calf 2 is saved again only for twins.
            if (calvingType.equalsIgnoreCase("Twin")) {
                //saving calf2's details
                saveCalf2Details(strCalfID2);
            }


            // Same bull-id rule for the pregnancy as in saveDetails.
            if (!(
                    PDIsNaturalService
                            ||
                            PDIsOtherServiceProvder
            )
                            && (swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked()))
            {
                PregnancyDiagnosisInfo pdi = new PregnancyDiagnosisInfo();
                pdi.setDamId(damId);
                pdi.setLastAIDateString(
                               DateUtility.isDefaultDate(lastAIDate) ?
                                       moInsiminatDateString : lastAIDateString);
                pdi.setLastAIDate(lastAIDate);
                dbUtilObj.updateBullIDForOtherServiceProvider_NEW(pdi);
            }

            //IF Calving is Abortion Increase Abortion count else do nothing
            if(calvingType.equalsIgnoreCase("Abortion")) {
                // Here the field itself grows, unlike the local count in saveDetails.
                abortionCount++;
            }

            //Updating IsInMilk, LactationID, abortion count, LastCalving Date in Dam
            String lactationNo = String.valueOf(computeLactationNumber_modify());
            // computeLactationNumber_modify has already set isInMilk, which is read here.
            dbUtilObj1.updateDamInfoCalvingForModify(damId,
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortionCount),
                    lactationNo,
                    isInMilk ? "Y" : "N",
                    calvingType, prevInMilk,
                    flagInMilkAbortion, flagNxtLactAbortion
            );

            //Pregnancy status depends on the calving type
            String pregStatus;
            if (calvingType.equalsIgnoreCase("Abortion")) {
                pregStatus = "Abortion";
            } else {
                pregStatus = "Calved";
            }

            //Update the pregnancy with calving date and status
            dbUtilObj.updatePregnancy_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ?
                            moInsiminatDateString :
                            lastAIDateString,
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
                    pregStatus
            );

            //Update the insemination with lactation number and calving type
            dbUtilObj1.updateInsemination_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ?
                            moInsiminatDateString :
                            lastAIDateString,
                    lactationNo,
                    calvingType, flagInMilkAbortion, flagNxtLactAbortion);



            // Success message for the caller to show.
            outMessage.append(ErrorHandler.getErrorMessage(3002));
            return true;

        } catch (Exception ex) {
            // Any exception makes the modify fail with no message appended.
            Log.e("Error", "Error", ex);
            Log.e("Error", "to Modify the Calving: modifyCalvingbyManohar()", ex
            );
            return false;
        }
    }

    /**
     * Replaces sireTagNumber with the sire found for the stored insemination date, when one
     * exists.
     */
    private void fetchSireIdForCalfModify(){
        Cursor sire = dbUtilObj.fetchSireForCalf(
                damId,
                moInsiminatDateString
        );
        if(DatabaseHelper.checkCursor(sire)) {
            sireTagNumber = sire.getString(sire.getColumnIndex("SireID"));
        }
    }


    /**
     * Hands the database helper to the common clean-up before destruction.
     */
    @Override
    protected void onDestroy() {
        CommonUIUtility common = new CommonUIUtility(this);
        common.clearData(dbUtilObj);
        super.onDestroy();
    }

    /**
     * Clears the calving, dam and stored-calving state left after save, modify or delete,
     * including the calf inputs through calvingTypeReset.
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

        // isInMilk returns to true, its value before any lactation calculation.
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
        bi_defects1 = new String[]{};
        bi_defects2 = new String[]{};
        bi_orgName1 = "";
        bi_orgName2 = "";

    }


    /**
     * Clears the last-AI, pregnancy, calving and lactation data and the assumed flag.
     */
    private void resetLastAIDetails() {

        lastAIDate = null;
        lastAIDateString = "";
        currentLactationNumber = 0;
        sireTagNumber = "";

        {
            abortionCount = 0;
            lastPregnancyDate = null;
            lastPregnancyDateString = "";
            lastCalvingDate = null;
            lastCalvingDateString = "";
            isAssumed = false;
        }
    }


    /**
     * Delete is allowed only while no milk recording exists for the current lactation; otherwise
     * an OK-only message explains why.
     */
    private void deleteProcess1() {

        boolean mkStatus = fetchDetailsMikkStatus();

        if (mkStatus == true) {

            showDeleteConfirmDialog();
        } else {

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setMessage("Milk Recording Is done Cannot Delete Record.")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).show();
        }

    }

    /**
     * Asks once more before the permanent delete.
     */
    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete the Item,It will delete data for permanently")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteData();
                    }
                }).setNegativeButton("NO", null).setCancelable(false).show();
    }

    /**
     * Deletes the stored calving and its calves when calf rows exist, queues the delete messages
     * and resets the screen in every case.
     */
    private void deleteData() {

        Cursor cursorObjTmp = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);

        // Nothing is deleted when no calf rows match the stored dam and insemination date.
        if (DatabaseHelper.checkCursor(cursorObjTmp)) {
            String[][] data = dbUtilObj1.deleteCalving(moInsiminatDateString, moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);

            // Restamps the dam's last transaction date by tag after the delete.
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
            new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), data[0], data[1], true, this).execute();

            // A second message with no id arrays follows the one carrying them.
            new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), null,
                    null, false, this).execute();


        }

        // The screen resets whether or not a delete happened.
        resetAll();
        resetCalvinfInfo();
    }


    /**
     * Opens a date picker seeded from the current text, or today, and writes back both the text
     * and a Calendar tag.
     */
    private void showCalvingDatePickerDialog(Context con, final TextView tv) {
        int day, month, year;
        String dateStr = tv.getText().toString();

        // The text splits on DATE_SEPRATOR into day, month and year.
        if (!StringUtility.isNullString(dateStr)) {
            String date[] = dateStr.split(String.valueOf(DateUtility.DATE_SEPRATOR));
            day = Integer.parseInt(date[0]);
            // Calendar months count from 0, so text month 3 becomes index 2.
            month = Integer.parseInt(date[1]) - 1;
            year = Integer.parseInt(date[2]);

        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(con,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Day and month are zero-padded, so day 7 and month index 2 give "07" and
                        // "03".
                        tv.setText(String.format("%02d", dayOfMonth) + DateUtility.DATE_SEPRATOR + String.format("%02d", (monthOfYear + 1)) + DateUtility.DATE_SEPRATOR + year);

                        // The new Calendar keeps the current time of day with only the date
                        // changed.
                        Calendar calvingDate = Calendar.getInstance();
                        calvingDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calvingDate.set(Calendar.MONTH, monthOfYear);
                        calvingDate.set(Calendar.YEAR, year);
                        tv.setTag(calvingDate);
                        // The AI status fragment gets the new gestation days.
                        if (fragmentAIDetails != null) {
                            try {
                                fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
                            } catch (Exception e) {
                                Log.e("Error", "Error", e);
                            }
                        }

                    }
                }, year, month, day);
        dpd.show();
    }


    /**
     * Checks calf 1's tag format, refuses it if the dam or sire tables already hold it, then
     * verifies it online when the device has a connection.
     */
    @SuppressWarnings("deprecation")
    public void verfiyTagIDOnlineCalf1(View v) {

        CommonFunctions.hideKeyboard(this);

        String tagNumber = etCalfTagNumber1.getText().toString();

        StringBuilder errorString = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagNumber, errorString)) {
            ErrorHandler.showErrorDialog(this, errorString.toString());
            return;
        }

        // The tag parses as a number after validateTagNumber has accepted it.
        if (dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber1.getText().toString().trim() + "\" is already available in local database.");
            return;
        } else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber1.getText().toString().trim() + "\" is already available in local database.");
            return;
        }

        // Online verification runs off the UI thread through VerifyID.
        if (new NetworkUtility(this).isOnline()) {
            new VerifyID(this).execute(tagNumber);
        } else {
            ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
            return;
        }
    }

    /**
     * Same checks for calf 2's tag.
     */
    @SuppressWarnings("deprecation")
    public void verfiyTagIDOnlineCalf2(View v) {

        CommonFunctions.hideKeyboard(this);

        String tagNumber = etCalfTagNumber2.getText().toString();

        StringBuilder errorString = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagNumber, errorString)) {
            ErrorHandler.showErrorDialog(this, errorString.toString());
            return;
        }

        if (dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber2.getText().toString().trim() + "\" is already available in local database.");
            return;
        } else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber2.getText().toString().trim() + "\" is already available in local database.");
            return;
        }

        if (new NetworkUtility(this).isOnline()) {
            new VerifyID(this).execute(tagNumber);
        } else {
            ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
            return;
        }
    }

    /**
     * Background tag lookup: shows a progress dialog, calls the web service, and reports an error,
     * a response-code-2 message or the animal status dialog.
     */
    private class VerifyID extends AsyncTask<String, Void, Boolean> {

        private String displayMessage = "";
        private Activity mActivity;
        private AnimalDetails animalDetails;

        public VerifyID(Activity activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // result[1] carries an error text and result[0] the JSON body.
            String result[] = WebService.GetAnimalDetails(params[0]);

            if (!StringUtility.isNullString(result[1])) {
                displayMessage = result[1];
                return false;
            } else {
                // Gson maps the body; only the first animal entry is used.
                AnimalTagDetails Result = new Gson().fromJson(result[0], AnimalTagDetails.class);
                animalDetails = Result.AnimalDetails.get(0);
                displayMessage = Result.AnimalDetails.get(0).ResMessage;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            CommonUIUtility.hideProgressDialog();

            // An empty message shows nothing.
            if (!StringUtility.isNullString(displayMessage)) {
                if (!result) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else if (animalDetails.ResCode == 2) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else {
                    showAnimalStatusDialog(animalDetails);
                }
            }
        }
    }

    /**
     * Shows the response message with OK and a Status Report button that opens the status report
     * for this animal, flagged as online data.
     */
    private void showAnimalStatusDialog(final AnimalDetails animalDetails) {

        AlertDialog cDialog = new AlertDialog(this);
        cDialog.setMessage(animalDetails.ResMessage);
        cDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener) null);
        // The details go as an extra together with "OnLine" true.
        cDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent newAnimal = new Intent(Calving_Activity.this, AnimalStatusReportNewActivity.class);
                newAnimal.putExtra("AnimalDetails", animalDetails);
                newAnimal.putExtra("OnLine", true);
                startActivity(newAnimal);
            }
        });
        cDialog.setCancelable(false);
        cDialog.show();
    }

    /**
     * The static selector decides which field the scan result fills: ACTION_BARCODE_SCANNER for
     * the dam tag, ACTION_BARCODE_SCANNER1 for calf 1, ACTION_BARCODE_SCANNER2 for calf 2. Being
     * static, it is shared by every instance of this activity.
     */
    public void onClickBarcodeScanner(View v) {
        // The keyboard is hidden before the scanner opens.
        CommonFunctions.hideKeyboard(this);
        try {
            // The selector is set before the scan starts because the result arrives later in
            // onActivityResult.
            CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER;
            qrScan.initiateScan();

        } catch (Exception e) {
            // If the scanner cannot start, the dam tag field is cleared.
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    /**
     * Same as onClickBarcodeScanner with the result routed to calf 1.
     */
    public void onClickBarcodeScanner1(View v) {
        CommonFunctions.hideKeyboard(this);
        try {
            CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER1;
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etCalfTagNumber1.setText("");
        }
    }

    /**
     * Same with the result routed to calf 2.
     */
    public void onClickBarcodeScanner2(View v) {
        CommonFunctions.hideKeyboard(this);
        try {
            CAL_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER2;
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etCalfTagNumber2.setText("");
        }
    }

    /**
     * Routes a scan result to the field the selector names; a cancelled scan or a failure clears
     * that field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Returns null for results that do not belong to the scanner, which are ignored.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                    // Null contents mean the scan was cancelled.
                    if (result.getContents() == null) {
                        etTagNumber.setText("");
                    } else {

                        etTagNumber.setText(result.getContents().toString());

                    }
                } else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                    if (result.getContents() == null) {
                        etCalfTagNumber1.setText("");
                    } else {

                        etCalfTagNumber1.setText(result.getContents().toString());
                    }
                } else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
                    if (result.getContents() == null) {
                        etCalfTagNumber2.setText("");
                    } else {

                        etCalfTagNumber2.setText(result.getContents().toString());
                    }
                }



            }


        } catch (Exception e) {

            // On an exception the targeted field is cleared.
            if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER) {
                etTagNumber.setText("");
            } else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                etCalfTagNumber1.setText("");
            } else if (CAL_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
                etCalfTagNumber2.setText("");
            }

            e.printStackTrace();
        }

    }

    /**
     * Runs only for an undried dam: Yes sets abortionMilkStatus, which saveDetails uses for an
     * abortion's dry-off check, and No resets the whole form.
     */
    private void showAnimalNotDriedOffDialog() {

        if (!isDryOff) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Animal is not dried off.Do you want to continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Accepting continues with the current entry.
                            abortionMilkStatus = true;
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing clears the form and the dam tag.
                    onClickReset();
                }
            }).setCancelable(false).show();
        }


    }

    /**
     * Asks whether the dam is in milk after the abortion; Yes opens the next-lactation question
     * and No clears both flags.
     */
    private void showInMilkAfterAbortionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Animal inmilk after abortion?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // show() does not wait, so flags (true, false) are set first and the next
                        // answer overwrites them.
                        showAbortionNextLactationDialog();
                        setAbortionFlag(true, false);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Not in milk means neither flag holds.
                setAbortionFlag(false, false);
            }
        }).setCancelable(false).show();
    }

    /**
     * Yes sets both flags and, in new-entry mode, runs the not-dried-off prompt; No keeps in-milk
     * only and checks for a heifer.
     */
    private void showAbortionNextLactationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Accept Milk in next Lactation?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both abortion flags are true.
                        setAbortionFlag(true, true);
                        if (!isModifyMode) {
                            showAnimalNotDriedOffDialog();
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setAbortionFlag(true, false);


                // The lactation recorded against the last AI date decides whether this is a
                // heifer.
                int currentLactationno = dbUtilObj1.getLactatinNoAgainstAIDate(etTagNumber.getText().toString(), lastAIDateString);
                // -1 with a current lactation of 0, or a lookup result of 0, counts as a heifer at
                // lactation 0.
                if (currentLactationno == -1) {
                    if (currentLactationNumber == 0) {
                        showAbortionHeiferInMilkNotNextLactationDialog();
                    }
                } else if (currentLactationno == 0) {
                    showAbortionHeiferInMilkNotNextLactationDialog();
                }
            }
        }).setCancelable(false).show();
    }

    /**
     * Tells the user a heifer at lactation 0 cannot be in milk, then clears the calving type and
     * calf inputs.
     */
    private void showAbortionHeiferInMilkNotNextLactationDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("Animal is Heifer with Lact# 0. Milk cannot be recorded. Review abortion options, again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        tvCalvingType.setText("");
                        calvingTypeReset();
                        // With in-milk false, setAbortionFlag clears both flags, so (false, true)
                        // gives false and false.
                        setAbortionFlag(false, true);
                    }
                }).show();

    }



    /**
     * A false in-milk answer forces both flags false; otherwise both values are copied as given.
     */
    private void setAbortionFlag(boolean inMilkFlag, boolean nxtLactFlag) {
        if (inMilkFlag == false) {
            flagInMilkAbortion = false;
            flagNxtLactAbortion = false;
        } else {
            flagInMilkAbortion = inMilkFlag;
            flagNxtLactAbortion = nxtLactFlag;
        }
    }

    /**
     * An empty ticket is accepted; otherwise it must belong to the current user.
     */
    private boolean validateTicket(String ticket) {
        if (ticket.equalsIgnoreCase("")) {
            return true;
        }
        Cursor cursor = null;
        // quotes are doubled so the values stay inside their SQL literals
        String sq = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='" + String.valueOf(personnelID).replace("'", "''")
                + "' AND ticketID = '" + ticket.replace("'", "''") + "' ORDER BY ServiceName";
        // Accepted when the query returns a row.
        cursor = dbUtilObj.ExecuteRawSql(sq);
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like the one-argument check, but the ticket's service code must also equal serviceCode, case
     * ignored.
     */
    private boolean validateTicket(String ticket, String serviceCode) {
        if (ticket.equalsIgnoreCase("")) {
            return true;
        } else {
            Cursor cursor = null;
            // quotes are doubled so the values stay inside their SQL literals
            String sq = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='" + String.valueOf(personnelID).replace("'", "''")
                    + "' AND ticketID = '" + ticket.replace("'", "''") + "' ";
            cursor = dbUtilObj.ExecuteRawSql(sq);
            if (DatabaseHelper.checkCursor(cursor)) {
                // Compares with column 0, the stored service code.
                if (serviceCode.equalsIgnoreCase(cursor.getString(0))) {
                    cursor.close();
                    return true;
                } else {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Empties the ticket field and the stored ticket id.
     */
    private void clearTicket() {
        etTicketNumber.setText("");
        ticketID = "";

    }
}
