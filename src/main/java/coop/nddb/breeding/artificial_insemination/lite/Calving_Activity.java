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

/**
 * This screen records a calving for a dam found by tag number. In lite mode the AI and calving
 * status panels are kept hidden.
 */
public class Calving_Activity extends Activity {

	private static final String TAG_AI_DETAILS = "fragmentAIDetails";
	private static final String TAG_CALVING_DETAILS = "fragmentCalvingDetails";

	private ActionBar mActionBar;

	private boolean isLite = true;

	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	private boolean PDIsNaturalService, PDIsOtherServiceProvder;
	private int abortionCount;
	private boolean abortionMilkStatus;
	private String animalStatus;
	private String[] bi_defects1, bi_defects2;
	private String bi_gender1, bi_gender2, bi_orgName1, bi_orgName2,
			bi_weight1, bi_weight2;
	private String[] calf1GeneticDefects, calf2GeneticDefects;
	private boolean calf1Register, calf2Register;
	private ArrayList<String> calfBreed;
	private Calendar calvingDate;
	private String calvingType;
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
	private boolean isAssumed, isAssumedAI, isInMilk;
	private Calendar lastAIDate;
	private String lastAIDateString;
	private Calendar lastCalvingDate;
	private String lastCalvingDateString;
	private Calendar lastPregnancyDate;
	private String lastPregnancyDateString;
	private boolean milkStatus;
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
	private String nominatedFlag;
	private String ownerName;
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

	String ticketID = "";
	/**
	 * Barcode Scanner
	 */
	private IntentIntegrator qrScan;
	String newAnimalId;
	private static int CAL_ACTION_BARCODE_SCANNER;
	String prevInMilk;
	boolean isNaturalService, isOtherServiceProvder;
	StringBuilder strmsg1, action1;
	Calendar chkInsiminationDt;
	/**
	 * One listener serves all the calf-sex radio buttons and service switches. Only the male
	 * buttons and the two service switches reach a handler. The female buttons and the
	 * retention-placenta switch fall to default and only hide the keyboard.
	 */
	private CompoundButton.OnCheckedChangeListener checkChange = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton view, boolean value) {
			CommonFunctions.hideKeyboard(Calving_Activity.this);
			switch (view.getId()) {
			case R.id.rdoCalf1Male:
			case R.id.rdoCalf2Male:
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
	 * The keyboard is hidden before every click action, including clicks on ids with no handler.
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
	 * The search uses the trimmed tag text. The options menu is then rebuilt to match the result.
	 * In lite mode both status panels are hidden after the search, so they stay hidden whatever
	 * search() set.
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
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;
	private boolean moFlagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	/**
	 * In lite mode only the "more fields" row responds to this listener.
	 */
	private View.OnClickListener liteClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ll_MoreFields) {
				onClickMoreDetails();
			}
		}
	};
	private boolean isForceLiteViewVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lite flag is read before init() so every step of init() sees the current mode.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breeding_calving);
		isLite = Constants.isLiteModeActivated;
		init();
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// The ticket from the launching intent is written after init(), so it lands after
		// resetAll() has run.
		if (b != null && intent.hasExtra("ticket")) {
			String from = b.getString("ticket");
			etTicketNumber.setText(from);
		}
	}

	/**
	 * Order matters here. bindView() must run first because setCurrentDate() and resetAll() write
	 * to the views it looks up. resetAll() runs before the database helpers exist, and
	 * getBasicDetails() needs dbUtilObj, so initDatabaseHelper() must come before it.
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
	 * With no saved "currentUserName", the default basic-details row is read. Otherwise the row is
	 * looked up by that saved name.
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
	 * The text shows the date as dd-MM-yyyy for display. The tag keeps the full Calendar so later
	 * code can read the value without parsing the text.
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
	 * The two message builders and the barcode scanner are created before any view is bound. The
	 * scanner may follow device rotation. All listeners are registered last, once every view they
	 * touch has been found.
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

		// Lite views must be bound before their visibility is set.
		bindViewLite();
		setLiteViewVisibility();
		registerClick();
		registerCheckChangeListener();
		registerForEditorAction();
		registerFocusLostListener();
	}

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
	 * Natural service and another service provider are mutually exclusive. Turning natural service
	 * on forces the other switch off and locks it. If that switch was on, setChecked(false) fires
	 * checkChange, which also clears and disables the provider name field.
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
	 * The provider name field is cleared on every toggle, so any typed name is discarded either
	 * way. It can only be edited while the switch is on.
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
	 * shows nothing. It runs on every change of either male button, whether that button became
	 * checked or unchecked.
	 */
	private void onCheckChangedCalfSex() {
		if (!StringUtility.isNullString(nominatedFlag)) {
			if (nominatedFlag.equalsIgnoreCase("N")) {
				AlertDialog.Builder builder;
				// On Lollipop and later the dialog uses the Material light alert theme. Older
				// versions use the default dialog theme.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
					builder = new AlertDialog.Builder(this,
							android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder = new AlertDialog.Builder(this);
				}
				builder.setMessage("The male calf has born through nominated AI.");
				builder.setPositiveButton("OK", null);
				// The dialog cannot be dismissed by back or an outside touch, only by OK.
				builder.setCancelable(false);
				builder.show();
			}
		}

	}

	/**
	 * Only the keyboard's search action is handled. It is consumed by returning true. Any other
	 * action returns false so default handling still runs.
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
}
