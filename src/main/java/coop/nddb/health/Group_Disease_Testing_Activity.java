package coop.nddb.health;

import android.app.ActionBar;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.GroupActivityDetails;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.Samples;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity for conducting group disease tests and viewing their results.
 */
public class Group_Disease_Testing_Activity extends Activity {

	/** The result fragment layout. */
	private LinearLayout llResultFragment;

	/** The result fragment layout shown when viewing test results. */
	private LinearLayout llResultFragment_view_conduct;

	/** The details fragment layout. */
	private LinearLayout llDetailsFragment;

	/** The species details layout. */
	private LinearLayout llSpicesDetails;

	/** The lab testing charges layout. */
	private LinearLayout llLabTestingCharges;

	/** The lab testing charge edit text. */
	private EditText etLabTestingCharge;

	/** The placeholder for slide menu. */
	private LinearLayout sideNavigationMenu;

	/** The outside view on slide menu. */
	private View outsideView;

	/** The database access class. */
	private DatabaseHelper dbUtilObj;

	/** The m username. */
	private String mUsername;

	/** The personnel id. */
	private String personnelID;

	/** The m action bar. */
	private ActionBar mActionBar;

	/** The ll from date. */
	private LinearLayout llFromDate;

	/** The ll to date. */
	private LinearLayout llToDate;

	/** The ll date of disease testing. */
	private LinearLayout llDateofDiseaseTesting;

	/** The ll disease suspected. */
	private LinearLayout llDiseaseSuspected;

	/** The on spot disease testing layout. */
	private LinearLayout llOnSpotDiseaseTesting;

	/** The ll result. */
	private LinearLayout llResult;

	/** The ll lab name. */
	private LinearLayout llLabName;

	/** The ll village. */
	private LinearLayout llVillage;

	/** The ll select. */
	private LinearLayout llSelect;

	/** The species layout. */
	private LinearLayout llSpecies;

	/** The sample collected. */
	private LinearLayout llSampleCollected;

	/** The immediate_ testing_ charge. */
	private LinearLayout llImmediate_Testing_Charge;

	/** The tv village. */
	private TextView tvVillage;

	/** The tv disease suspected. */
	private TextView tvDiseaseSuspected;

	/** The tv result. */
	private TextView tvResult;

	/** The tv lab name. */
	private TextView tvLabName;

	/** The tv species. */
	private TextView tvSpecies;

	/** The conduct test and view test results radio buttons. */
	private RadioButton radioConduct_Test, radioView_Test_Results;

	/** The sample collected switch. */
	private Switch swhSampleCollected;

	/** The et test type. */
	private EditText etTestType;

	/** The et receipt number. */
	private EditText etReceiptNumber;

	/** The et immediate testing charge. */
	private EditText etImmediateTestingCharge;

	/** The et total animals. */
	private EditText etTotalAnimals;

	/** The is btn save enabled. */
	private boolean isBtnSaveEnabled = true;

	/** The is btn modify enabled. */
	private boolean isBtnModifyEnabled = false;

	/** The is btn delete enabled. */
	private boolean isBtnDeleteEnabled = false;

	/** The search, add sample and view sample buttons. */
	private Button btnSearch, btnAddSample, btnViewSample;

	/** Helper that populates standard views. */
	private Populate populate = new Populate(this);

	/** The Cursor object to get various data. */
	private Cursor curSamplesmodify = null;

	/** The animal info cursor. */
	private Cursor dsAnimalInfo = null;

	/* Variables for side panel of blocks */

	/** The et slide menu search. */
	private EditText etSlideMenuSearch;

	/** The lv slide menu list. */
	private ListView lvSlideMenuList;

	/** The v divider. */
	private View vwDivider;

	/* TextView */
	/** The tv from date. */
	private TextView tvFromDate;

	/** The tv to date. */
	private TextView tvToDate;

	/** The pd bg. */
	private RelativeLayout pdBg;

	/** The tv progress message. */
	private TextView tvProgressMessage;

	/** The tv date of disease testing. */
	private TextView tvDateofDiseaseTesting;

	/** The tv select. */
	private TextView tvSelect;

	/** The tv type of examination. */
	private TextView tvTypeOfExamination;

	/** The tv sample type. */
	private TextView tvSampleType;

	/** The tv exam sub type. */
	private TextView tvExamSubType;

	// ArrayList Declaration
	/** The listVillage for Village combo contents. */
	private ArrayList<LocationVO> listVillage = null;

	/** The list spices vo. */
	private ArrayList<Populate.SpicesVo> listSpicesVo;

	/** The new village. */
	private String newvillage = "";

	/** The return parameter. */
	private String retparam = "";

	/** The location id for vaccination. */
	private String locationIDvacc = "";

	/** Stores Selected Location ID. */
	private String locationID = "";

	/** The is modify delete. */
	private boolean isModifyDelete = true;

	/** The is modify mass deworm. */
	private boolean IsmodifyMassDeworm = false;

	/** The ismodifyon popup. */
	private boolean IsmodifyonPopup = false;

	/** The get row date. */
	private String GetRowDate = "";

	/** The vaccination date. */
	private String varVaccinationdate = "";

	/** The animal id used in the popup. */
	private String AnimalIDpopup = "0";

	/** The sample collected details dialog. */
	private Dialog dialogSampleCollectedDetails = null;

	// ArrayList Object
	private ArrayList<SampleDetailsVO> OBJSampleDetails;

	/** The added sample details. */
	private ArrayList<SampleDetailsVO> addSampleDetails = new ArrayList<SampleDetailsVO>();

	/** The sample info list. */
	private ArrayList<SampleDetailsVO> sampleInfoList;

	/** The sample types. */
	private ArrayList<Samples> samapletype;

	/** The OBJ deworming details. */
	private ArrayList<GroupActivityDetails> OBJDewormingDetails;

	/** The animal, sample, case and sample type id lists. */
	private ArrayList<String> arrGetAnimalID, arrSampleID, arrSampleIDmod, arrCaseID, arrSampleType;

	/** The arr cattle. */
	private ArrayList<String> arrCattle = new ArrayList<String>();

	/** The arr buffalo. */
	private ArrayList<String> arrBuffalo = new ArrayList<String>();

	/** The arr both. */
	private ArrayList<String> arrBoth = new ArrayList<String>();

	/** The dg select. */
	private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<SpiceDetailsVO>();

	/** The Disease Suspected */
	private String Disease = "", TestDateString = "", RecieptNo = "", D_testType = "", Result = "", LabName = "",
			newTestDateString = "", registereddateString = "", lastTestDateString = "", Species = "";
	private float TestCharge = 0f, ImmediatedCharges = 0f, Amount = 0f, age = 0, freq = 0;

	// Calendar Object
	/** The Test Date Calendar */
	private Calendar TestDate, dateOfBirth, newTestDate1, registereddate, lastTestDate;

	/** The is freq */
	private boolean isFreq, IsOnspot, IsSampleCollected, isNewTest = true, isCaseIDAsign = false;;

	/** The inmilk. */
	private String inMilk = "";

	/** The case id. */
	private String caseID = "";

	/** The getpayment id. */
	private String paymentID = "";

	private String _iSampleID = "";

	/**
	 * Override Method for OnCreat.
	 *
	 * @param savedInstanceState the saved instance state
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	/** Initialize all the basic modules of the activity. */
	private void init() {
		initActionbar();
		// Views are looked up only after this call; every later step that binds or fills views
		// must stay below it.
		setContentView(R.layout.activity_health_group_disease_testing);
		// The helper must exist before getBasicDetails and getRoleDesc query through it.
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
		OnClickListner();
		// Runs after initValues and the default switch layout, so setting those initial states
		// does not reach the check-change listener.
		registerCheckChangedEvent();
	}

	/** Initializes action bar. */
	private void initActionbar() {
		mActionBar = getActionBar();
		// Shows the up arrow. Its android.R.id.home click is handled in onOptionsItemSelected as a
		// back press.
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/** Initializes Database Helper class. */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/** Gets the basic details from database. */
	private void getBasicDetails() {
		// With no saved current user name, the basic details are read without a name. Otherwise
		// they are read for that user. Both branches read the cursor at its current position
		// without moving it first.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("personnelID"));
		} else {
			Cursor curBasicDetails = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("PersonnelID"));
		}
	}

	/** Binds view variables to views in corresponding XMLs. */
	private void bindView() {
		// ------LinearLayout------------------
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llDateofDiseaseTesting = (LinearLayout) findViewById(R.id.llDateofDiseaseTesting);
		llDiseaseSuspected = (LinearLayout) findViewById(R.id.llDiseaseSuspected);
		llOnSpotDiseaseTesting = (LinearLayout) findViewById(R.id.llOnSpotDiseaseTesting);
		llResult = (LinearLayout) findViewById(R.id.llResult);
		llResultFragment = (LinearLayout) findViewById(R.id.llResultFragment);
		llSpicesDetails = (LinearLayout) findViewById(R.id.llSpicesDetails);
		llLabTestingCharges = (LinearLayout) findViewById(R.id.llLabTestingCharges);
		llLabName = (LinearLayout) findViewById(R.id.llLabName);
		llSampleCollected = (LinearLayout) findViewById(R.id.llSampleCollected);
		llResultFragment_view_conduct = (LinearLayout) findViewById(R.id.llResultFragment_view_conduct);
		llDetailsFragment = (LinearLayout) findViewById(R.id.llDetailsFragment);
		llSelect = (LinearLayout) findViewById(R.id.llSelect);
		llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
		llImmediate_Testing_Charge = (LinearLayout) findViewById(R.id.llImmediate_Testing_Charge);

		// ------TextView------------------

		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvDateofDiseaseTesting = (TextView) findViewById(R.id.tvDateofDiseaseTesting);
		tvDiseaseSuspected = (TextView) findViewById(R.id.tvDiseaseSuspected);
		tvResult = (TextView) findViewById(R.id.tvResult);
		tvLabName = (TextView) findViewById(R.id.tvLabName);
		tvSelect = (TextView) findViewById(R.id.tvSelect);
		tvSpecies = (TextView) findViewById(R.id.tvSpecies);

		// /------Button------------------
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnAddSample = (Button) findViewById(R.id.btnAddSample);
		btnViewSample = (Button) findViewById(R.id.btnViewSample);

		// /------RadioButton------------------
		radioConduct_Test = (RadioButton) findViewById(R.id.radioConduct_Test);
		radioView_Test_Results = (RadioButton) findViewById(R.id.radioView_Test_Results);

		// /------Switch------------------
		swhSampleCollected = (Switch) findViewById(R.id.swhSampleCollected);

		// /------EditText------------------
		etTestType = (EditText) findViewById(R.id.etTestType);
		etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
		etImmediateTestingCharge = (EditText) findViewById(R.id.etImmediateTestingCharge);
		etLabTestingCharge = (EditText) findViewById(R.id.etLabTestingCharge);
		etTotalAnimals = (EditText) findViewById(R.id.etTotalAnimals);

		// ------- RelativeLayout ----------
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		// ------- TextView ----------
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// Runs last in bindView because it uses the switch, layouts and buttons bound above. It
		// also brings the screen in line with the switch's initial checked state.
		setDefalutSampleCollectedData();

	}

	/** Set the layout data based on Sample Collected dependent activities */
	private void setDefalutSampleCollectedData() {

		// Checked means samples are collected, so on-spot testing and result are hidden and the
		// sample, lab charge and lab name sections are shown. Unchecked is the exact reverse. Both
		// branches clear result, test type, lab charge and lab name, so no value carries over
		// after a toggle.
		if (swhSampleCollected.isChecked()) {

			llOnSpotDiseaseTesting.setVisibility(View.GONE);

			llResult.setVisibility(View.GONE);
			llResult.setEnabled(false);
			tvResult.setText("");
			etTestType.setText("");
			llResultFragment.setVisibility(View.VISIBLE);
			btnAddSample.setEnabled(true);
			btnViewSample.setEnabled(true);

			llLabTestingCharges.setVisibility(View.VISIBLE);
			llLabTestingCharges.setEnabled(true);

			etLabTestingCharge.setText("");
			etLabTestingCharge.setEnabled(true);

			llLabName.setVisibility(View.VISIBLE);
			llLabName.setEnabled(true);
			tvLabName.setText("");

		} else {

			llOnSpotDiseaseTesting.setVisibility(View.VISIBLE);

			llResult.setVisibility(View.VISIBLE);
			llResult.setEnabled(true);
			tvResult.setText("");
			etTestType.setText("");
			llResultFragment.setVisibility(View.GONE);
			btnAddSample.setEnabled(false);
			btnViewSample.setEnabled(false);

			llLabTestingCharges.setVisibility(View.GONE);
			llLabTestingCharges.setEnabled(false);

			etLabTestingCharge.setText("");
			etLabTestingCharge.setEnabled(false);

			llLabName.setVisibility(View.GONE);
			llLabName.setEnabled(false);
			tvLabName.setText("");

		}
	}

	/** Binds variables to side menu in corresponding XMLs. */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// The side menu's search box and divider are not used on this screen.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/** Hide drawer menu. */
	public void hideMenu() {
		// Visibility is set to GONE before the fade starts. The animation still plays on the view,
		// and the final state is hidden.
		outsideView.setVisibility(View.GONE);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
		outsideView.startAnimation(fadeOutAnimation);

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu
				.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/** Shows drawer menu. */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
		outsideView.startAnimation(fadeInAnimation);

		// The outside area gets its click listener each time the menu opens. A tap there toggles
		// the open menu closed.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	/**
	 * Checks if drawer is shown.
	 *
	 * @return true, if is shown
	 */
	public boolean isShown() {
		// View.isShown is true only when the menu and all its ancestors are visible and attached.
		// A visible menu under a hidden parent therefore counts as closed.
		return sideNavigationMenu.isShown();
	}

	/** Toggles side navigation menu (Drawer). */
	public void toggleMenu() {
		if (isShown())
			hideMenu();
		else
			showMenu();
	}

	/** Sets default data to views. */
	private void initValues() {
		// One Calendar object is the tag of all three date views. Changing it in place would
		// change all three, so a new Calendar should be set as the tag instead.
		Calendar today = Calendar.getInstance();
		tvFromDate.setTag(today);
		tvFromDate.setText(DateUtility.getFormatedDate(today, "dd-MM-yyyy"));
		tvToDate.setTag(today);
		tvToDate.setText(DateUtility.getFormatedDate(today, "dd-MM-yyyy"));
		tvDateofDiseaseTesting.setTag(today);
		tvDateofDiseaseTesting.setText(DateUtility.getFormatedDate(today, "dd-MM-yyyy"));

	}

	/**
	 * Get role of logged in user.
	 *
	 * @return User's Role
	 */
	private String getRoleDesc() {
		String roleDesc = "";
		Cursor curFetchRole = dbUtilObj.getLoginModuleName(mUsername);
		if (DatabaseHelper.checkCursor(curFetchRole)) {
			// Reads column 1 of the login module row. When checkCursor rejects the cursor, an
			// empty role is returned.
			roleDesc = curFetchRole.getString(1);
		}
		return roleDesc;
	}

	/**
	 * Action on OptionItem select.
	 *
	 * @param item the item
	 * @return true, if successful
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The keyboard is hidden before any menu item is handled, including items this method does
		// not recognise.
		CommonFunctions.hideKeyboard(this);
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.action_reset:
			onClickReset();
			return true;
		case R.id.action_edit:
			onClickEdit();
			return true;
		case R.id.action_delete:
			onClickDelete();
			return true;
		case R.id.action_save:
			onClickSave();
			return true;
		}
		// Returning false leaves unrecognised items to the default handling.
		return false;
	}

	/**
	 * Action on creation of menu items.
	 *
	 * @param menu the menu
	 * @return true, if successful
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility comes from the module privileges for group disease testing. Enabled state
		// comes from the screen's own flags. A hidden item stays hidden whatever its flag says.
		menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isAdd());
		menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isModify());
		menu.findItem(R.id.action_delete)
				.setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isDelete());
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * Action upon clicking present controls.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		// One listener serves every clickable control and dispatches on the view id. A view
		// reaches its handler only if this listener is set on it. Other ids are ignored.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.llFromDate:
				onClickFromDate();
				break;

			case R.id.llToDate:
				onClickToDate();
				break;

			case R.id.llDateofDiseaseTesting:
				onClickDateofDiseaseTesting();
				break;

			case R.id.llVillage:
				onClickVillage();
				break;

			case R.id.llDiseaseSuspected:
				onClickDiseaseSuspected();
				break;

			case R.id.llResult:
				onClickResult();
				break;

			case R.id.llLabName:
				onClickLabName();
				break;

			case R.id.btnSearch:
				onClickSearch();
				break;

			case R.id.btnAddSample:
				onClickAddSample();
				break;

			case R.id.btnViewSample:
				onClickViewSample();
				break;

			case R.id.llSpecies:
				onClickSpecies();
				break;

			case R.id.llSelect:
				onClickSelect();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * CompoundButton.OnCheckedChangeListener used to enable or disable fields
	 * based on selection of radio button or switch box.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Any mode change closes the keyboard so it does not stay over fields that were just
			// hidden or disabled.
			CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this);
			switch (buttonView.getId()) {
			case R.id.radioConduct_Test:
				// A radio group calls this for both the button being cleared and the one being
				// selected. The isChecked guard makes only the newly selected mode apply its
				// settings.
				if (radioConduct_Test.isChecked()) {
					llDateofDiseaseTesting.setEnabled(true);
					tvDateofDiseaseTesting.setEnabled(true);
					llDiseaseSuspected.setEnabled(true);
					llSampleCollected.setVisibility(View.VISIBLE);
					// If the switch was checked, this fires its own listener, which runs
					// setDefalutSampleCollectedData. The lines below run after that handler, so
					// they win for any view both of them touch, such as llResultFragment and
					// llLabName.
					swhSampleCollected.setChecked(false);
					llOnSpotDiseaseTesting.setVisibility(View.VISIBLE);

					tvResult.setText("");
					etTestType.setText("");
					llResultFragment.setVisibility(View.VISIBLE);
					// The view-results fragment and the conduct fragment are never visible
					// together. Each radio branch shows one and hides the other.
					llResultFragment_view_conduct.setVisibility(View.GONE);
					etReceiptNumber.setEnabled(true);
					etImmediateTestingCharge.setEnabled(true);
					llImmediate_Testing_Charge.setVisibility(View.VISIBLE);
					llLabTestingCharges.setVisibility(View.GONE);
					llLabTestingCharges.setEnabled(false);
					llLabName.setVisibility(View.GONE);
					llLabName.setEnabled(false);
					tvLabName.setEnabled(false);
					etTestType.setEnabled(false);

					// Only save is turned back on here. The modify and delete flags keep whatever
					// value they already had.
					isBtnSaveEnabled = true;

					// Causes onPrepareOptionsMenu to run again so the changed flags reach the menu
					// items.
					invalidateOptionsMenu();
				}
				break;

			case R.id.radioView_Test_Results:
				// View mode makes date and disease read-only and hides the whole sample-collected
				// section. Save, modify and delete are all disabled, since nothing is recorded in
				// this mode.
				if (radioView_Test_Results.isChecked()) {
					llDateofDiseaseTesting.setEnabled(false);
					tvDateofDiseaseTesting.setEnabled(false);
					llDiseaseSuspected.setEnabled(false);
					llSampleCollected.setVisibility(View.GONE);
					llOnSpotDiseaseTesting.setVisibility(View.GONE);

					tvResult.setText("");
					etTestType.setText("");
					llResultFragment.setVisibility(View.GONE);
					llResultFragment_view_conduct.setVisibility(View.VISIBLE);
					etReceiptNumber.setEnabled(false);
					etImmediateTestingCharge.setEnabled(false);
					llImmediate_Testing_Charge.setVisibility(View.GONE);
					// Lab name and lab charges are shown but disabled, so in view mode they only
					// display values.
					llLabName.setVisibility(View.VISIBLE);
					llLabName.setEnabled(false);
					tvLabName.setEnabled(false);
					llLabTestingCharges.setVisibility(View.VISIBLE);
					llLabTestingCharges.setEnabled(false);
					etTestType.setEnabled(false);

					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
				}
				break;

			case R.id.swhSampleCollected:
				// Handles both directions of the switch. The same method sets up the screen at
				// start.
				setDefalutSampleCollectedData();
				break;
			}

		}
	};
}
