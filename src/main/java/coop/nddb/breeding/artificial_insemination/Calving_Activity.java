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
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording a calving against a dam's tag number, with separate input groups for up to
 * two calves.
 */
public class Calving_Activity extends Activity {

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private String mUsername, personnelID;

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
	private String userOrganization, ownerName, village, newAnimalId1,
			newAnimalId2, calvingType;
	private String animalStatus;
	private ArrayList<String> calfBreed;
	private String sireTagNumber, sireBreed;
	private String sireBloodLevel, damId, damBloodLevel;
	private String damSpecies, damBreed;
	private String bi_defects1[], bi_defects2[], bi_orgName1, bi_orgName2;
	private String bi_weight1, bi_gender1, bi_weight2, bi_gender2;
	private String[] calf1GeneticDefects, calf2GeneticDefects;
	private int sireBreedCount, damBreedCount;
	private String damOwnerID, nominatedFlag;
	String newAnimalId;
	private boolean calf1Register, calf2Register;
	private Calendar dateOfBirth, calvingDate, registrationDate, movementDate;
	private String dateOfBirthString, registrationDateString, movementDateString;
	String ticketID = "";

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
				onCheckChangedCalfSex();
				break;
			default:
				break;
			}
		}
	};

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

	private boolean isModifyMode = false;

	private StringBuilder refErrorMessage;

	private boolean pregnancyStatus = false;
	private long gestationPeriod = 0;
	private boolean isAssumedAI;
	private boolean isDryOff = true;
	private int iParentageDoubtful = 0;
	private boolean isResetRequired = false;
	private String strOwnerName = "", strOwnerLoc = "";
	String prevInMilk;
	private String daughterTestDoseFlag;
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;

	private long hamletID, villageID;
	String serviceProviderName, moAnimalTagID, moDamID,
			moCalvingDateString;
	private String lastAIDateString,
			lastCalvingDateString, lastPregnancyDateString;
	String moCalvingType, moEasyofCalving, moCalvingRemarks,
			moInsiminatDateString;
	private Calendar lastAIDate, lastCalvingDate, lastPregnancyDate;
	Calendar moInsiminatDate, moCalvingDate;
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	private int abortionCount;
	private int currentLactationNumber;

	private boolean isInMilk;
	private boolean milkStatus;
	private boolean abortionMilkStatus;
	private boolean PDIsNaturalService;
	private boolean PDIsOtherServiceProvder;
	Calendar chkInsiminationDt;
	String chkInsiminationDtString;
	boolean isNaturalService;
	boolean isOtherServiceProvder;
	private boolean canLastRecodrModify;
	private boolean isAssumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_calving);

		// init() must run before the extras are read, because etTicketNumber is only bound inside
		// bindView().
		init();
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// With no extras, or no "ticket" key, the ticket field keeps whatever init() left in it.
		if (extras != null) {
			if (intent.hasExtra("ticket")) {
				String ticket = extras.getString("ticket");
				etTicketNumber.setText(ticket);

			}
		}
	}

	private void init() {
		// The order matters: bindView() binds the views that setCurrentDate() and the listeners
		// use, and initDatabaseHelper() must come before getBasicDetails(), which queries
		// dbUtilObj.
		initActionbar();
		bindView();
		bindSlideMenu();
		// resetAll() runs after the current date is set and before the database helpers exist.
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
	 * Loads the user name and personnel id, using the saved "currentUserName" when one is stored
	 * and the default user row from getBasicDetails() otherwise.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			// The cursor is read directly with no move call, so this relies on getBasicDetails()
			// returning a cursor already on a row.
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

	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			// The search uses the trimmed text, so stray spaces around a selected tag do not
			// affect the lookup.
			search(etTagNumber.getText().toString().trim());
			// Rebuilds the options menu so that it reflects the animal just searched.
			invalidateOptionsMenu();
		}
	};

	private void setCurrentDate() {
		Calendar now = Calendar.getInstance();
		tvDateOfCalving.setText(DateUtility.getFormatedDate(now, "dd-MM-yyyy"));
		// The Calendar is kept in the tag so later code can read the calving date without parsing
		// the displayed text.
		tvDateOfCalving.setTag(now);
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	StringBuilder strmsg1;
	StringBuilder action1;

	private IntentIntegrator qrScan;
	EditText etTicketNumber;

	private void bindView() {

		strmsg1 = new StringBuilder();
		action1 = new StringBuilder();

		qrScan = new IntentIntegrator(this);
		// The scanner screen is left free to rotate.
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
		llAIStatus = (View) findViewById(R.id.llAIStatus);
		llCalvingStatus = (View) findViewById(R.id.llCalvingStatus);
		llCalvingFill = (View) findViewById(R.id.llCalvingFill);
		llCalf1 = (View) findViewById(R.id.llCalf1);
		llCalf2 = (View) findViewById(R.id.llCalf2);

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

		// Listeners are registered last because they need every view bound above.
		registerClick();
		registerCheckChangeListener();
		registerForEditorAction();
		registerFocusLostListener();
	}

	private void registerCheckChangeListener() {
		// All four sex buttons and all three switches share checkChange. Only the two male buttons
		// and two of the switches have cases there, so the female buttons and the retention switch
		// fall through to default and do nothing.
		rdoCalf1Male.setOnCheckedChangeListener(checkChange);
		rdoCalf1Female.setOnCheckedChangeListener(checkChange);
		rdoCalf2Male.setOnCheckedChangeListener(checkChange);
		rdoCalf2Female.setOnCheckedChangeListener(checkChange);
		swhNaturalService.setOnCheckedChangeListener(checkChange);
		swhRetentionPlacenta.setOnCheckedChangeListener(checkChange);
		swhOtherServiceProvider.setOnCheckedChangeListener(checkChange);
	}

	/**
	 * Natural service and another service provider exclude each other.
	 */
	private void onCheckChangedNaturalService() {
		if (swhNaturalService.isChecked()) {

			// Unchecking the other-provider switch also fires its listener, which clears and
			// disables the provider name field.
			swhOtherServiceProvider.setChecked(false);
			swhOtherServiceProvider.setEnabled(false);
			llOtherServiceProvider.setEnabled(false);
		} else {
			swhOtherServiceProvider.setEnabled(true);
			llOtherServiceProvider.setEnabled(true);
		}
	}

	/**
	 * The provider name is cleared on every toggle, so a name typed earlier never carries over to
	 * the next state.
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
	 * Shows a notice when nominatedFlag is "N", compared case-insensitively. A null or empty flag
	 * shows nothing.
	 */
	private void onCheckChangedCalfSex() {
		// The listener calls this for any state change of a male button, so the notice can appear
		// when the button is unchecked as well as when it is checked.
		if (!StringUtility.isNullString(nominatedFlag)) {
			if (nominatedFlag.equalsIgnoreCase("N")) {
				AlertDialog.Builder builder;
				// The Material alert theme needs API 21, so older devices get the default dialog
				// theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder = new AlertDialog.Builder(this,
							android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder = new AlertDialog.Builder(this);
				}
				builder.setMessage("The male calf has born through nominated AI.");
				builder.setPositiveButton("OK", null);
				// The dialog is not cancelable, so it can only be closed with OK.
				builder.setCancelable(false);
				builder.show();
			}
		}
	}

	/**
	 * Lets the keyboard's search action on the tag field run the same search as the search icon.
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
							// Returning true consumes the search action. Any other action returns
							// false, so the system handles it as usual.
							return true;
						}
						return false;
					}
				});
	}
}
