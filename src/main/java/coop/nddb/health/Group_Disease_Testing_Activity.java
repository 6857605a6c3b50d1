/*
 * Records group disease tests for a village and species, and lists saved tests and their lab
 * sample results for a date range. Pickers share one slide-in side list, and each picker fills it
 * with its own adapter and click handler. A Conduct/View radio pair and a sample-collected switch
 * decide which of the on-spot result, lab name and lab charge sections are shown. Search loads
 * saved tests into a details fragment, and the public modifyDetails method reloads one of them
 * into the form. Save, modify and delete each validate the form, ask for confirmation, queue SQL
 * strings into one list, run that list as one ExecuteSql batch, then queue a sync message and
 * restart the activity. Many fields carry state between steps (Disease, TestDate, Result, charges,
 * the per-species animal lists and the sample rows), and the validation step must set them before
 * the write step reads them.
 */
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Fragment;
import coop.nddb.health.VO.GroupDiseaseTestingVO;
import coop.nddb.utils.ErrorHandler;
import android.view.Window;
import android.view.WindowManager;
import coop.nddb.base.Validations;
import coop.nddb.health.VO.SelectSpicesDetailsAdapter;
import android.content.DialogInterface;
import coop.nddb.base.AlertDialog;
import coop.nddb.messagequeue.GenerateMessage;
import java.util.List;
import android.content.Intent;
import java.text.SimpleDateFormat;
import java.util.Locale;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
	private String varDiseaseTestingDate = "";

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
	/**
	 * TestCharge is overwritten for each sample row copied in save or modify, so it ends up
	 * holding the charge of the last row. ImmediatedCharges goes into every medical check-up row.
	 * Amount goes into the payment row, and both save and modify build it only from the immediate
	 * testing charge box, or 0.
	 */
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

	/**
	 * Holds the sample ID of the row most recently queued. The write loops use it to build the
	 * "sampleID,sampleType" strings collected in arrSampleID.
	 */
	private String _iSampleID = "";

	/**
	 * Override Method for OnCreat.
	 *
	 * @param savedInstanceState the saved instance state
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup happens in init, in a fixed order. The content view must exist before views
		// are bound, and personnelID must be loaded before any picker or write uses it.
		init();

	}

	/** Initialize all the basic modules of the activity. */
	private void init() {
		// The action bar is set up before setContentView. Its home button becomes onBackPressed in
		// onOptionsItemSelected.
		initActionbar();
		setContentView(R.layout.activity_health_group_disease_testing);
		// The helper must exist before getBasicDetails, which reads the user name and personnel ID
		// through it. Every later query and insert in this class also goes through this one
		// instance.
		initDatabaseHelper();
		getBasicDetails();
		// bindView must run before bindSlideMenu, initValues and the listener registration,
		// because all of them use the bound views. bindView also applies the switch's default
		// section layout.
		bindView();
		bindSlideMenu();
		initValues();
		OnClickListner();
		// Listeners are attached last. The default layout applied inside bindView therefore calls
		// setDefalutSampleCollectedData directly instead of going through checkChangeListener.
		registerCheckChangedEvent();
	}

	/** Initializes action bar. */
	private void initActionbar() {
		// Turning on home-as-up shows the back arrow. Its android.R.id.home click is handled in
		// onOptionsItemSelected.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/** Initializes Database Helper class. */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/** Gets the basic details from database. */
	private void getBasicDetails() {
		// When no current user name has been saved, the default basic-details row is read.
		// Otherwise the row for the saved user is read. mUsername later drives the role lookup for
		// the village list, and personnelID is passed as the user argument of every queued insert
		// and update.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails.getColumnIndex("personnelID"));
		} else {
			// This branch reads the personnel ID from the column PersonnelID, while the other
			// branch reads personnelID, matching what each query returns.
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

		// Applying the switch state here sets the first visibility of the on-spot and lab sections
		// from the switch's layout state, before any listener can react.
		setDefalutSampleCollectedData();

	}

	/** Set the layout data based on Sample Collected dependent activities */
	private void setDefalutSampleCollectedData() {

		// With samples collected, the on-spot result is hidden and the sample buttons, lab charge
		// and lab name are shown and enabled; without samples, the reverse. Both branches clear
		// the result, test type, total lab charge and lab name text, so flipping the switch drops
		// what was entered for the other mode. addSampleDetails is left untouched, so samples
		// added earlier stay in the list.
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

			// On-spot mode needs a Positive/Negative result from llResult, which onClickSave
			// checks before saving.
			llOnSpotDiseaseTesting.setVisibility(View.VISIBLE);

			llResult.setVisibility(View.VISIBLE);
			llResult.setEnabled(true);
			tvResult.setText("");
			etTestType.setText("");
			llResultFragment.setVisibility(View.GONE);
			// The add and view buttons are disabled while the test is reported on the spot.
			// Samples already in addSampleDetails are kept, but onClickSave copies them only in
			// sample mode.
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
		// One side list, lvSlideMenuList, serves every picker. Each picker replaces the adapter
		// and item-click listener before opening it, so the handler in force is always the one set
		// by the last picker opened.
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// The search box and divider are hidden, so every picker shows its full list with no
		// filtering.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/** Hide drawer menu. */
	public void hideMenu() {
		// Both the dimmed outside view and the menu are set to GONE, then the fade-out and
		// slide-out-to-right animations are played. Unlike a tap on the outside view, this path
		// does not reshow the add-sample dialog, so the item handlers that need it reshow it
		// themselves.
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

		// A new listener replaces the old one each time the menu opens. A tap outside closes the
		// menu and brings back the add-sample dialog that the sample pickers hide while the list
		// is open, so cancelling a pick returns the user to the dialog.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
				// The dialog is reshown only when it exists, is not already showing, and still has
				// its decor view attached to a window. A dismissed dialog fails the last test, so
				// it is not reopened.
				if (dialogSampleCollectedDetails != null && !dialogSampleCollectedDetails.isShowing() && dialogSampleCollectedDetails.getWindow().getDecorView().isAttachedToWindow()) {
					dialogSampleCollectedDetails.show();
				}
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
		// View.isShown is true only when the menu and all its ancestors are visible. In practice
		// it follows the VISIBLE/GONE state that showMenu and hideMenu set.
		return sideNavigationMenu.isShown();
	}

	/** Toggles side navigation menu (Drawer). */
	public void toggleMenu() {
		// The disease, result, lab and sample pickers open through this toggle. The village and
		// species pickers call showMenu directly, so they open even when the menu is already
		// showing.
		if (isShown())
			hideMenu();
		else
			showMenu();
	}

	/** Sets default data to views. */
	private void initValues() {
		// Each date view keeps its Calendar in the tag and the dd-MM-yyyy text for display.
		// Search, save, modify and the animal lookup read the tag, not the text, so the two must
		// always be set together. All three start at the current date and time.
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
		// Returns the second column of the login-module row for mUsername, or an empty string when
		// checkCursor rejects the cursor. The cursor is closed on both paths.
		String roleDesc = "";
		Cursor curFetchRole = dbUtilObj.getLoginModuleName(mUsername);
		// getString(1) is read from the cursor's current position; no move call is made here.
		if (DatabaseHelper.checkCursor(curFetchRole)) {
			roleDesc = curFetchRole.getString(1);
		}
		if (curFetchRole != null)
			curFetchRole.close();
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
		// The keyboard is hidden first, before any dialog opened by the action. Reset restarts the
		// activity. Edit, delete and save each start their own validate, confirm and write chain.
		int id = item.getItemId();
		CommonFunctions.hideKeyboard(this);
		switch (id) {
		case android.R.id.home:
			onBackPressed();
			return true;
		// Reset throws away all entered data by restarting the activity with its original intent.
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
		// IDs not handled here return false, so the framework goes on with its default handling.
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
		// All four actions are always inflated; onPrepareOptionsMenu then hides or disables them.
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the user's add, modify and delete privileges for group disease
		// testing. The enabled state follows the isBtn*Enabled flags. Code that changes those
		// flags must call invalidateOptionsMenu for this method to run again.
		menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isAdd());
		menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isModify());
		menu.findItem(R.id.action_delete)
				.setVisible(CommonUIUtility.ModulePrevileges.getGroupDiseaseTesting().isDelete());
		// A privileged action can be visible but disabled, for example Modify before a record has
		// been loaded by modifyDetails.
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * Action upon clicking present controls.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		// One listener handles every clickable view and dispatches on view ID. OnClickListner
		// attaches it. A view ID with no case here falls to default and nothing happens.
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
			// Conduct Test makes the entry fields editable, resets the switch to not-collected,
			// hides the view-results section and enables Save. View Test Results disables entry,
			// shows lab name and charge read-only, and disables all three actions.
			CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this);
			switch (buttonView.getId()) {
			case R.id.radioConduct_Test:
				// A change fires for both radio buttons, one being unchecked and the other
				// checked. The isChecked test makes only the newly checked button's branch run.
				if (radioConduct_Test.isChecked()) {
					llDateofDiseaseTesting.setEnabled(true);
					tvDateofDiseaseTesting.setEnabled(true);
					llDiseaseSuspected.setEnabled(true);
					llSampleCollected.setVisibility(View.VISIBLE);
					// setChecked calls the switch listener synchronously when the state changes,
					// which runs setDefalutSampleCollectedData in its unchecked branch. The lines
					// below then override part of that, so llResultFragment ends VISIBLE.
					swhSampleCollected.setChecked(false);
					llOnSpotDiseaseTesting.setVisibility(View.VISIBLE);

					tvResult.setText("");
					etTestType.setText("");
					// This runs after the switch reset above, so it wins over the GONE that the
					// reset set.
					llResultFragment.setVisibility(View.VISIBLE);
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

					// Only Save is changed here. Modify and Delete keep their earlier state until
					// modifyDetails sets them.
					isBtnSaveEnabled = true;

					invalidateOptionsMenu();
				}
				break;

			case R.id.radioView_Test_Results:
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
					llLabName.setVisibility(View.VISIBLE);
					llLabName.setEnabled(false);
					tvLabName.setEnabled(false);
					llLabTestingCharges.setVisibility(View.VISIBLE);
					llLabTestingCharges.setEnabled(false);
					etTestType.setEnabled(false);

					// View mode is read-only, so all actions are disabled and the menu is rebuilt.
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
				}
				break;

			case R.id.swhSampleCollected:
				// The switch only re-lays out the sections; it does not recheck which radio mode
				// is selected.
				setDefalutSampleCollectedData();
				break;
			}

		}
	};



    /**
     * The date rows, village, disease, result, lab name, species, animal selection, search and
     * both sample buttons all share the one click listener.
     */
    private void OnClickListner(){
        llFromDate.setOnClickListener(click);
        llToDate.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
        llDateofDiseaseTesting.setOnClickListener(click);
        llDiseaseSuspected.setOnClickListener(click);
        llResult.setOnClickListener(click);
        btnAddSample.setOnClickListener(click);
        btnViewSample.setOnClickListener(click);
        llLabName.setOnClickListener(click);
        llSelect.setOnClickListener(click);
        llSpecies.setOnClickListener(click);
    }

    private void registerCheckChangedEvent(){

        // The switch and both radio buttons share checkChangeListener, which dispatches on the
        // button ID.
        swhSampleCollected.setOnCheckedChangeListener(checkChangeListener);
        radioConduct_Test.setOnCheckedChangeListener(checkChangeListener);
        radioView_Test_Results.setOnCheckedChangeListener(checkChangeListener);

    }

    private void onClickFromDate(){

        // onClickSearch casts this view's tag to Calendar, so whatever the date picker stores
        // there must remain a Calendar.
        DateUtility.showDatePickerDialog(this,tvFromDate);
    }

    private void onClickToDate(){

        DateUtility.showDatePickerDialog(this,tvToDate);
    }

    private void onClickDateofDiseaseTesting(){

        // This view's tag is the test date read by save, modify, the future-date check and the
        // eligible-animal query.
        DateUtility.showDatePickerDialog(this,tvDateofDiseaseTesting);
    }

    private void onClickVillage() {
        // Builds a new village list each time and sets it into the shared side list. The picked
        // village's name goes into the text and its location ID into the tag. Search, save, delete
        // and the animal lookup read that tag.
        listVillage = new ArrayList<>();

        String strRole = getRoleDesc();
        // Veterinarian and Typer roles (matched ignoring case) get the vet-specific village list
        // for the personnel ID. Every other role, including an empty role, gets the general list.
        if(strRole.equalsIgnoreCase("Veterinarian") || strRole.equalsIgnoreCase("Typer"))
            listVillage = populate.getVillageNamesForVet(personnelID);
        else{
            listVillage = populate.getVillageNames(personnelID);
        }
        // The item handler indexes listVillage by adapter position, so the names must be in the
        // same order as listVillage.
        ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, Populate.getAllLocationNames(listVillage));
        lvSlideMenuList.setAdapter(villageAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group_Disease_Testing_Activity.this.tvVillage.setText(listVillage.get(position).getLocationName());
                Group_Disease_Testing_Activity.this.tvVillage.setTag(listVillage.get(position).getLocationID());
                toggleMenu();
            }
        });
        // showMenu is used instead of toggleMenu, so the list opens even if the menu is already
        // visible.
        showMenu();
    }

    private void onClickDiseaseSuspected(){

        // The disease names come from the disease list for the DiseaseTesting module. Only the
        // visible text is kept, with no code in a tag, so save looks the disease up again by name
        // for the frequency rule and the message code.
        ArrayAdapter<String> diseaseAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                CommonFunctions.GetDiseaseList(dbUtilObj,"DiseaseTesting"));
        lvSlideMenuList.setAdapter(diseaseAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedDisease = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvDiseaseSuspected.setText(selectedDisease);
                hideMenu();
            }
        });
        // The toggle opens the menu only when it is closed. If it was already open, this tap
        // closes it, with the new adapter already in place for the next opening.
        toggleMenu();
    }

    private void onClickResult(){

        // A fixed two-item list. Save and modify store Negative as N and Positive as P in the
        // diagnosis row, and modifyDetails maps P and N back to these words.
        ArrayList<String> listResult = new ArrayList<>();
        listResult.add("Positive");
        listResult.add("Negative");


        ArrayAdapter<String> resultAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                listResult);
        lvSlideMenuList.setAdapter(resultAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedResult = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvResult.setText(selectedResult);
                hideMenu();
            }
        });
        toggleMenu();
    }

    private void onClickLabName(){

        // Lab names come from getMRLabInfo with the argument "MR". Only the name is kept, and save
        // stores it as LabName on every sample info row.
        ArrayAdapter<String> labNameAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                dbUtilObj.getMRLabInfo("MR"));
        lvSlideMenuList.setAdapter(labNameAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedLabName = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvLabName.setText(selectedLabName);
                hideMenu();
            }
        });
        toggleMenu();
    }


    /**
     * In View Test Results mode, the lab sample results in the date range are loaded into the
     * result fragment first. Then, in either mode, the group test records for the same range are
     * loaded into the details fragment.
     */
    private void onClickSearch(){

        if(radioView_Test_Results.isChecked()){

            llResultFragment_view_conduct.setVisibility(View.VISIBLE);
            llResultFragment.setVisibility(View.GONE);

            // A village is optional for search. Without one, locationIDvacc keeps its earlier
            // value, which starts as an empty string, and that value is passed to the query.
            if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                newvillage = tvVillage.getTag().toString();
                retparam = tvVillage.getTag().toString();
                locationIDvacc = tvVillage.getTag().toString();
            }
            // The range covers whole days: the from-date at 00:00:00.000 and the to-date at
            // 23:59:59.999. Picking the same day for both therefore matches every time on that
            // day.
            String FromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
            String ToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
            Cursor labInfo = dbUtilObj.getLabVSTRSampleTypeName_GDTNEW(FromDate,ToDate,locationIDvacc);

            // With no rows, an empty list still replaces the result fragment, so old results are
            // cleared. The error is shown and the method returns before the details search.
            if (!DatabaseHelper.checkCursor(labInfo)) {
                if (labInfo != null)
                    labInfo.close();
                displayGroup_Disease_Testing_View_Test_Result_Fragment(new ArrayList<SampleDetailsVO>());
                ErrorHandler.showErrorDialog(this, "Records Not Found.");
                return;
            }
            ArrayList<SampleDetailsVO> listSampleDetails = new ArrayList<>();
            // The loop starts at the cursor's current position and advances once per row, for
            // getCount rows. No moveToFirst is called here.
            for (int i = 0; i < labInfo.getCount(); i++) {
                SampleDetailsVO vo =new SampleDetailsVO();
                String  SampleType =labInfo.getString(labInfo.getColumnIndex("SampleTypeDesc"));
                String  TypeOfExamination =labInfo.getString(labInfo.getColumnIndex("TestDesc"));
                String  SampleContentDesc =labInfo.getString(labInfo.getColumnIndex("SampleContentDesc"));
                String  MeasurementUnit =labInfo.getString(labInfo.getColumnIndex("MeasurementUnit"));
                String  TestingCharges =labInfo.getString(labInfo.getColumnIndex("TestingCharges"));
                String  SampleID =labInfo.getString(labInfo.getColumnIndex("SampleID"));
                String  MinRange =labInfo.getString(labInfo.getColumnIndex("MinRange"));
                String  MaxRange =labInfo.getString(labInfo.getColumnIndex("MaxRange"));
                String  ContentValue =labInfo.getString(labInfo.getColumnIndex("ContentValue"));
                String  SubTypeName =labInfo.getString(labInfo.getColumnIndex("SubTypeName"));
                String  SampleDt =labInfo.getString(labInfo.getColumnIndex("SampleDt"));


                vo.SampleType =SampleType;
                vo.TypeOfExamination =TypeOfExamination;
                vo.SampleContentDesc=SampleContentDesc;
                vo.ContentValue =ContentValue;
                vo.MeasurementUnit =MeasurementUnit;
                vo.LabTestingCharges =TestingCharges;
                vo.SampleID =SampleID;
                vo.Min_Value =MinRange;
                vo.Max_Value =MaxRange;
                vo.SubTypeName =SubTypeName;
                // SampleDt is reformatted to dd-MM-yyyy only when present; otherwise the VO keeps
                // its default value.
                if(!StringUtility.isNullString(SampleDt)) {
                    vo.SampleDt = DateUtility.getFormatedDate(SampleDt, "dd-MM-yyyy");
                }
                listSampleDetails.add(vo);
                labInfo.moveToNext();
            }
            labInfo.close();
            displayGroup_Disease_Testing_View_Test_Result_Fragment(listSampleDetails);
        }
        // The village tag is copied again here for the details search, because fetchDetails reads
        // the location only through locationIDvacc.
        if (!StringUtility.isNullString(tvVillage.getText().toString())) {
            newvillage = tvVillage.getTag().toString();
            retparam = tvVillage.getTag().toString();
            locationIDvacc = tvVillage.getTag().toString();
        }
        String FromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
        String ToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
        ArrayList<String> param = new ArrayList<>();
        param.add(FromDate);//0
        param.add(ToDate);//1
        // fetchDetails leaves its cursor in dsAnimalInfo. Each row becomes one
        // GroupDiseaseTestingVO, and its DiseaseTestingDate is the key that modifyDetails uses to
        // reload the record.
        if(fetchDetails("",param)){
            ArrayList<GroupDiseaseTestingVO> gdtVOList = new ArrayList<>();
            Cursor rs =dsAnimalInfo;
            for (int i = 0; i < rs.getCount(); i++) {
                GroupDiseaseTestingVO vo = new GroupDiseaseTestingVO();
                String DiseaseTestingDT = rs.getString(rs.getColumnIndex("DiseaseTestingDT"));
                vo.LocationID = rs.getString(rs.getColumnIndex("LocationID"));
                vo.Location = rs.getString(rs.getColumnIndex("LocationName"));

                vo.DiseaseTestingDate = DiseaseTestingDT;
                vo.Spices = rs.getString(rs.getColumnIndex("SpeciesName"));
                vo.SpicesCount = rs.getString(rs.getColumnIndex("SpeciesCnt"));
                vo.Disease = rs.getString(rs.getColumnIndex("Disease"));
                vo.Result = rs.getString(rs.getColumnIndex("OnSpotTestResult"));

                gdtVOList.add(vo);
                rs.moveToNext();
            }
            displayGroupDiseaseTestingDetailsFragment(gdtVOList);
            // Save is enabled after a search that found records. Modify and Delete wait until
            // modifyDetails loads a record.
            isBtnSaveEnabled = true;
            invalidateOptionsMenu();
        }else{
            ErrorHandler.showErrorDialog(this, "Records Not Found.");
        }

    }
    /**
     * Replaces the result fragment with a new one that gets the list under the key
     * "GroupDiseaseTestingViewTestResult". An empty list still replaces it, but only a non-empty
     * list switches which section is visible.
     */
    private void displayGroup_Disease_Testing_View_Test_Result_Fragment(ArrayList<SampleDetailsVO> listSampleDetails){
        if((listSampleDetails != null) && (listSampleDetails.size() > 0)){

            llResultFragment.setVisibility(View.GONE);
            llResultFragment_view_conduct.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupDiseaseTestingViewTestResult",listSampleDetails);
        Fragment sampleFragment = new Group_Disease_Testing_View_Test_Result_Fragment();
        sampleFragment.setArguments(bundle);
        // replace removes any fragment already in contentResultFragment, so repeated searches do
        // not stack fragments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentResultFragment, sampleFragment);
        transaction.commit();
    }
    /**
     * Returns true and keeps the cursor in dsAnimalInfo only when checkCursor accepts it. A
     * rejected cursor or any exception gives false, which onClickSearch reports as no records.
     */
    private boolean fetchDetails(String queryType, ArrayList<String> param) {
        try {
            Cursor AnimalInfoDs = null;
            ArrayList<String> PSlist = new ArrayList<>();
            // The query type does not change the lookup below
            if (queryType.equalsIgnoreCase("NDDB_GET_SAMPLEIDCOUNT_MASS_MODIFY")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_NEW")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_GELABNAME")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getLabVSTRSampleTypeName_GDTNEW")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalIDlist")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_NEW1")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_Group")) {
            }

            // The list order is location, from-date, to-date, which is the argument order of
            // getAnimalsGroupDiseaseTestingDetails.
            PSlist.add(locationIDvacc);
            PSlist.add(param.get(0).toString());
            PSlist.add(param.get(1).toString());
            AnimalInfoDs = dbUtilObj.getAnimalsGroupDiseaseTestingDetails(PSlist.get(0).toString(), PSlist.get(1).toString(), PSlist.get(2).toString());
            // On this false path dsAnimalInfo keeps its earlier cursor. The caller does not read
            // it then.
            if (!DatabaseHelper.checkCursor(AnimalInfoDs)) {
                return false;
            }
            dsAnimalInfo = AnimalInfoDs;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    /**
     * Works like the result fragment: the list goes under the key "GroupDiseaseTestingDetails"
     * into contentDetailsFragment. Its GroupDiseaseTestingVO items are the type that modifyDetails
     * takes.
     */
    private void displayGroupDiseaseTestingDetailsFragment(ArrayList<GroupDiseaseTestingVO> gdtVOList){
        if((gdtVOList != null) && (gdtVOList.size() > 0)){
            llDetailsFragment.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupDiseaseTestingDetails",gdtVOList);
        Fragment sampleFragment = new Group_Disease_Testing_Details_Fragment();
        sampleFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentDetailsFragment, sampleFragment);
        transaction.commit();
    }

	/**
	 * Reloads one saved group test into the form for modify or delete, keyed by its
	 * DiseaseTestingDate. The per-animal rows fill the date, disease, switch, test type, receipt,
	 * charge and result, and collect animal tags. The group query fills the sample list and lab
	 * name. A sample-in-use count then decides whether the actions stay enabled.
	 */
	public void modifyDetails(GroupDiseaseTestingVO vstr) {
		// Save is turned off for a loaded record. Modify and Delete are turned on only on the
		// non-null path, and a null VO changes nothing else except the flags at the end.
		isBtnSaveEnabled = false;
		if (vstr != null) {
			Cursor temp;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			dgSelect = new ArrayList<SpiceDetailsVO>();
			addSampleDetails = new ArrayList<SampleDetailsVO>();
			// Both fields keep the original test date. GetAnimalIDPopupbeforeSelect later compares
			// it with TestDateString to find the record's animals.
			GetRowDate = vstr.DiseaseTestingDate;
			varDiseaseTestingDate = vstr.DiseaseTestingDate;
			locationID = vstr.LocationID;
			temp = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_NEW(vstr.DiseaseTestingDate);
			if (DatabaseHelper.checkCursor(temp)) {
				int cou = temp.getCount();
				StringBuilder animalTagList = new StringBuilder();
				// Each row overwrites the same form fields, so the last row's values are what
				// remain. Only the tag list builds up across rows.
				for (int i = 0; i < cou; i++) {
					tvDateofDiseaseTesting.setText(DateUtility
							.getFormatedDate((temp.getString(0)),
									"dd-MM-yyyy"));
					tvDateofDiseaseTesting.setTag(DateUtility
							.getCalendar(temp.getString(0)));
					// The loaded date becomes TestDateString. modifyProcess3 and deleteProcess2
					// use it to find the rows to delete, and fall back to the date view only when
					// it is empty.
					TestDateString = DateUtility.getFormatedDate(
							((Calendar) tvDateofDiseaseTesting.getTag()),
							"yyyy-MM-dd HH:mm:ss.SSS");
					tvDiseaseSuspected
							.setText(temp.getString(1));
					// Changing the switch fires its listener, which clears the test type, result,
					// lab name and lab charge. The fields set after this line are filled after
					// that reset, so they are kept.
					if (temp.getString(2)
							.equalsIgnoreCase("Y"))
						swhSampleCollected.setChecked(true);
					else
						swhSampleCollected.setChecked(false);
					tvSpecies.setText(vstr.Spices);
					etTotalAnimals
							.setText(vstr.SpicesCount);
					etTestType.setText(temp.getString(3));
					// Column 7 is the animal ID. A blank one is kept as "0" in AnimalIDpopup. Its
					// tag number, when found, is appended to the list followed by ";".
					if (!StringUtility.isNullString(temp.getString(7))) {
						AnimalIDpopup = temp.getString(7);
					} else {
						AnimalIDpopup = "0";
					}
					String tagNo = dbUtilObj.getAnimalTagID(temp
							.getString(7));
					if (!StringUtility.isNullString(tagNo)) {
						animalTagList.append(tagNo + ";");
					}
					etReceiptNumber.setText(StringUtility
							.isNullString(temp.getString(4)) ? "" : temp
							.getString(4));
					etImmediateTestingCharge
							.setText(StringUtility.isNullString(temp.getString(5)) ? ""
									: temp.getString(5));
					// The result is shown only when the VO names a disease. P shows Positive, N
					// shows Negative, a blank column clears the text, and any other value leaves
					// the text unchanged.
					if (!StringUtility.isNullString(vstr.Disease)) {
						if (!StringUtility.isNullString(temp.getString(6))) {
							if (temp.getString(
									6).equalsIgnoreCase("P")) {
								tvResult.setText("Positive");
							} else if (temp.getString(
									6).equalsIgnoreCase("N")) {
								tvResult.setText("Negative");
							}
						} else {
							tvResult.setText("");
						}
					}
					temp.moveToNext();
				}

				tvSpecies.setText(vstr.Spices);

				dgSelect = new ArrayList<SpiceDetailsVO>();
				// With at least one tag, the tag list goes into tvSelect, and the current
				// selection is rebuilt into dgSelect through an adapter that is created only to
				// call getSelectedAllDetails.
				if (animalTagList.length() > 0) {
					// drop the trailing ";" separator
					String AnimalIDs = animalTagList.substring(0,
							(animalTagList.length() - 1));
					tvSelect.setText(AnimalIDs);

					ArrayList<Integer> selectedPosition = new ArrayList<Integer>();

					// getListOfSelectedDetails reads tvVillage's tag and tvSpecies' text, so a
					// village must have been picked. The total count set above must parse as an
					// int for the adapter's last argument.
					dgSelect = (new SelectSpicesDetailsAdapter(
							Group_Disease_Testing_Activity.this,
							R.layout.activity_health_mass_de_worming_show_dialog_content,
							getListOfSelectedDetails(),
							selectedPosition,
							tvSelect,
							Integer.parseInt(etTotalAnimals.getText()
									.toString().trim())).getSelectedAllDetails());
				}

				// The species text decides which one of the three lists gets dgSelect's tags. Save
				// and modify read only the list that matches the species.
				arrBuffalo = new ArrayList<String>();
				arrCattle = new ArrayList<String>();
				arrBoth = new ArrayList<String>();
				if (dgSelect.size() > 0) {
					for (int i = 0; i < dgSelect.size(); i++) {
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Buffalo")) {
							arrBuffalo.add(dgSelect.get(i)
									.getAnimalTagID());
						}
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Cattle")) {
							arrCattle.add(dgSelect.get(i)
									.getAnimalTagID());
						}
						if (tvSpecies.getText().toString()
								.equalsIgnoreCase("Both")) {
							arrBoth.add(dgSelect.get(i)
									.getAnimalTagID());
						}
					}
				}
				
			}
			addSampleDetails = new ArrayList<SampleDetailsVO>();
			Cursor[] temp1;
			// The two cursors come back in order: sample sub-types first, lab names second.
			temp1 = dbUtilObj.getVSTRAnimalDiseaseTestingInfo_Group(vstr.DiseaseTestingDate);
			Cursor tempSubType = temp1[0];
			Cursor tempLabName = temp1[1];
			// Each row becomes a sample with type, examination, sub-type and charge, the same
			// shape onClickAddSample builds. The duplicate check and the sample list dialog
			// therefore treat loaded rows and new rows the same way.
			if (DatabaseHelper.checkCursor(tempSubType)) {
				int cou = tempSubType.getCount();
				for (int i = 0; i < cou; i++) {
					SampleDetailsVO tempSample = new SampleDetailsVO();
					tempSample.setSampleType(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("SampleTypeDesc")));			
					tempSample.setTypeOfExamination(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("TestDesc")));
					tempSample.setExamSubType(
							tempSubType.getString(
									tempSubType
									.getColumnIndex("SubTypeName")));
					tempSample.setTestingCharges(
							tempSubType.getString(
									tempSubType
											.getColumnIndex("TestingCharges")));
					addSampleDetails.add(tempSample);
					tempSubType.moveToNext();
				}
				tvSpecies.setText(vstr.Spices);
				etTotalAnimals.setText(vstr.SpicesCount);
			StringBuilder errMsg = new StringBuilder();
			// TestingCharges totals the loaded charges into etLabTestingCharge, as
			// calculateLabTestingCharges does after an add.
			TestingCharges(errMsg);
			// The lab name is looked up by the test date only when the group query's lab cursor
			// was accepted.
			if (DatabaseHelper.checkCursor(tempLabName)) {

				Cursor temprslt=dbUtilObj.GELabName(vstr.DiseaseTestingDate);
				   if (DatabaseHelper.checkCursor(temprslt)) {
					    cou = temprslt.getCount();
					    for (int i = 0; i < cou; i++) {
					   				tvLabName.setText(temprslt.getString(0));	    
					   				}
			   }
			   }
			}

			isModifyDelete = true;
			// records whose samples are already in use cannot be modified
			Cursor temp3 = dbUtilObj.GET_SAMPLEIDCOUNT_MASS_MODIFY(vstr.DiseaseTestingDate);
			if (DatabaseHelper.checkCursor(temp3)) {
				// The SampleID column holds a count. Any value above 0 disables all three actions
				// and returns before the modify flags below are set.
				int CountSample = Integer.parseInt(temp3.getString(temp3
						.getColumnIndex("SampleID")));
				if (CountSample > 0) {
					isModifyDelete = false;
				}
			}
			if (isModifyDelete == false) {
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
				ErrorHandler
						.showErrorDialog(
								Group_Disease_Testing_Activity.this,
								"Animal used in transaction.Record can not be modified.");
				return;
			}
		}
		// Reached on every path except the in-use return, including a null VO.
		IsmodifyMassDeworm = true;
		IsmodifyonPopup = false;

		invalidateOptionsMenu();
	}

/**
 * Adds up each non-blank charge after checking it with floatLengthCheck and the limit 11; blank
 * charges add nothing. For example, charges "150", "" and "75.5" write 225.5. A charge that fails
 * the check returns before the box is written, and its message goes into errMsg.
 */
private void TestingCharges(StringBuilder errMsg) {
		int count=addSampleDetails.size();
		float totalLabCharges=0;
		for (int j = 0; j <count; j++) {
			if(!StringUtility.isNullString(addSampleDetails.get(j).getTestingCharges())){
			StringBuilder incomeBuilder = new StringBuilder();
			if (!Validations
					.floatLengthCheck(addSampleDetails.get(j).getTestingCharges(), incomeBuilder, 11)) {
				errMsg.append(incomeBuilder.toString());
				return;
			}
			totalLabCharges = totalLabCharges
					+ Float.parseFloat(addSampleDetails.get(j)
							.getTestingCharges());
			
		}	
		}
		// String.valueOf on a float always shows a decimal point, so a total of 200 shows as
		// "200.0".
		etLabTestingCharge.setText(String.valueOf(totalLabCharges));

	}

	
	/**
	 * Builds a new full-width dialog for one sample row and keeps it in
	 * dialogSampleCollectedDetails, which the pickers and the outside tap reuse. Type, examination
	 * and sub-type are picked from the side list; the charge is typed. Add checks the row, appends
	 * it to addSampleDetails and recomputes the total lab charge.
	 */
	private void onClickAddSample() {
		dialogSampleCollectedDetails = new Dialog(
				Group_Disease_Testing_Activity.this);
		// The animation style is written into the window's current attributes before the dialog is
		// shown.
		dialogSampleCollectedDetails.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogSampleCollectedDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSampleCollectedDetails.setContentView(R.layout.dialog_add_sample_heath);
		// The keyboard starts hidden. Each picker also hides it for the charge box before opening
		// the side list.
		dialogSampleCollectedDetails.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogSampleCollectedDetails.setCancelable(true);
		// The current attributes are copied first, so only width and height change: full screen
		// width and content height.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    lp.copyFrom(dialogSampleCollectedDetails.getWindow().getAttributes());  
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
	    dialogSampleCollectedDetails.getWindow().setAttributes(lp);
		dialogSampleCollectedDetails.show();

		 LinearLayout llSampleType = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llSampleType);
		 LinearLayout llTypeOfExamination = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llTypeOfExamination);
		 LinearLayout llExamSubType = (LinearLayout) dialogSampleCollectedDetails
					.findViewById(R.id.llExamSubType);
		 Button btnAdd = (Button) dialogSampleCollectedDetails
					.findViewById(R.id.btnAdd);
		 Button btnCancelDialog = (Button) dialogSampleCollectedDetails
					.findViewById(R.id.btnCancel);
		 // These three views are fields, not locals, because the picker handlers write into them
		 // after this method has returned.
		 tvSampleType = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvSampleType);
		 tvTypeOfExamination = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvTypeOfExamination);
		 tvExamSubType = (TextView) dialogSampleCollectedDetails
					.findViewById(R.id.tvExamSubType);
		 final EditText etTestingCharge =(EditText) dialogSampleCollectedDetails
					.findViewById(R.id.etLabTestingCharge);		 		
		// The charge starts at "0", so a row added without typing carries a zero charge.
		etTestingCharge.setText("0");

		llSampleType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				onClickSampleType();
			}
		});	
		llTypeOfExamination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				onClickTypeOfExamination();
			}
		});	
		llExamSubType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				// The sub-type list depends on the chosen examination, so the examination must be
				// picked first.
				if(StringUtility.isNullString(tvTypeOfExamination.getText().toString())){
					ErrorHandler
					.showErrorDialog(
							Group_Disease_Testing_Activity.this,
							"Select Type Of Examination.");
					return;
					}
				onClickExamType();
			}
		});	
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				// All three picks are required and checked in order. The first missing one is
				// reported, and the dialog stays open with what was already entered.
				if (StringUtility.isNullString(tvSampleType.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Sample Type has not been selected");
					return;
				}

				if (StringUtility.isNullString(tvTypeOfExamination.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Type of Examination has not been selected");
					return;
				}

				
				if (StringUtility.isNullString(tvExamSubType.getText()
						.toString())) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this, "Exam Subtype has not been selected");
					return;
				}
				// CheckTestingCharges checks the typed charge and every row already added. On
				// failure it shows its own message and the dialog stays open.
				if (!CheckTestingCharges(etTestingCharge.getText().toString().trim()))
					return;
			
				// The dialog is closed only after all checks pass. The row then keeps the trimmed
				// charge text, and a blank charge counts as 0 in the total and is saved as "0".
				dialogSampleCollectedDetails.dismiss();
				SampleDetailsVO tempSample = new SampleDetailsVO();
				tempSample.setSampleType(tvSampleType.getText().toString());				
				tempSample.setTypeOfExamination(tvTypeOfExamination.getText().toString());
				tempSample.setExamSubType(tvExamSubType.getText().toString());
				tempSample.setTestingCharges(etTestingCharge.getText().toString().trim());
				addSampleDetails.add(tempSample);
				// This is the activity's total lab charge box, not the dialog's charge box. It is
				// cleared here and then refilled by calculateLabTestingCharges.
				etLabTestingCharge.setText("");
				tvSampleType.setText("");
				tvTypeOfExamination.setText("");
				tvExamSubType.setText("");
				etLabTestingCharge.setText("");
				calculateLabTestingCharges();	
			}
		});

		btnCancelDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Group_Disease_Testing_Activity.this, etTestingCharge);
				dialogSampleCollectedDetails.dismiss();
				
			}
		});
	}

	/**
	 * The dialog is hidden rather than dismissed, so its picks stay while the side list is open.
	 * Choosing an item writes the sample type name to the text and its code to the tag, closes the
	 * list and shows the dialog again.
	 */
	private void onClickSampleType() {
		samapletype=new ArrayList<Samples>();
		// The handler indexes samapletype by adapter position, so the names from
		// getSampleType_Populate must be in the same order as the list.
		samapletype = populate.getSampleType(); 
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, Populate.getSampleType_Populate(samapletype)));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tvSampleType.setText(samapletype.get(position).getSampleType());
				tvSampleType.setTag(samapletype.get(position).getSampleCode());
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		// Hiding keeps the dialog attached to its window, which lets the outside tap in showMenu
		// bring it back.
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}
	/**
	 * Same hide, pick and reshow pattern. Only the text of the clicked row is kept, with no code.
	 */
	private void onClickTypeOfExamination() {
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, populate.getSampleTestTypeDetails()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String examTypeText = ((TextView) view).getText().toString();
				tvTypeOfExamination.setText(examTypeText);
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}
	/**
	 * Sub-types are looked up by the chosen examination text. Picking a different examination
	 * later does not clear a sub-type that was already chosen.
	 */
	private void onClickExamType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter(this,
				R.layout.component_side_view, dbUtilObj.getExamSubTypes(tvTypeOfExamination.getText().toString())));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String examTypeText = ((TextView) view).getText().toString();
				tvExamSubType.setText(examTypeText);
				hideMenu();
				dialogSampleCollectedDetails.show();
			}
		});
		dialogSampleCollectedDetails.hide();
		toggleMenu();
	}

	/**
	 * Checks the given amount, when not blank, for length with floatLengthCheck and the limit 11,
	 * then for a negative value. Each stored row is then checked the same way. The first failure
	 * shows its message and returns false; all checks share one errMsg builder.
	 */
	private boolean CheckTestingCharges(String labTestingAmt) {
		int counter;
		StringBuilder errMsg = new StringBuilder();
		 int count= addSampleDetails.size();
		 if (!(StringUtility.isNullString(labTestingAmt))) {
				if (!Validations.floatLengthCheck(labTestingAmt, errMsg, 11)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, errMsg.toString());
					return false;
				}
				if(Float.parseFloat(labTestingAmt) < 0){
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Testing Charges cannot be a Negative Value");
					return false;
				}
		 }
		 // The rows are checked again on every call, so a row added earlier is checked once more
		 // before a later add and again at save.
		 for (counter = 0; counter < count; counter++) {
				if (!(StringUtility.isNullString(addSampleDetails.get(counter).getTestingCharges()))) {
					if (!Validations.floatLengthCheck(addSampleDetails.get(counter).getTestingCharges(), errMsg, 11)) {
						ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, errMsg.toString());
						return false;
					}
				}
				if (!(StringUtility.isNullString(addSampleDetails.get(counter).getTestingCharges()))) {
					if(Float.parseFloat(addSampleDetails.get(counter).getTestingCharges()) < 0){
							ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
									"Testing Charges cannot be a Negative Value");
							return false;
						}
				}
			}
		return true;
	}

	/**
	 * Adds up every row, treating a blank charge as 0. For example, "100", "" and "50" write
	 * 150.0. When the list is empty, the box is left as it is.
	 */
	private void calculateLabTestingCharges() {
		float labTestingCharges = 0;
		if (addSampleDetails != null && addSampleDetails.size() > 0) {
			for (int i = 0; i < addSampleDetails.size(); i++) {
				String labchr = addSampleDetails.get(i).getTestingCharges();
				if (StringUtility.isNullString(labchr)) {
					labchr = "0";
				}
				float lab = Float.parseFloat(labchr);
				labTestingCharges = labTestingCharges + lab;
			}

			etLabTestingCharge.setText(String.valueOf(labTestingCharges));
		}
	}
	/**
	 * Shows the added rows through SelectedSampleAdpt, and a tap on a row asks whether to delete
	 * it. The dialog cannot be closed by back or an outside touch, only by OK, and its delete
	 * button is hidden.
	 */
	private void onClickViewSample() {
		if (addSampleDetails != null && addSampleDetails.size() != 0) {
			final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
			dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);
			ListView lvSample = (ListView) dialogAddedSample
					.findViewById(R.id.lvSample);
			lvSample.setAdapter(new SelectedSampleAdpt(this));
			lvSample.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					showSingleSampleDeleteDialog(dialogAddedSample, position);
				}
			});
			Button bDialog = (Button) dialogAddedSample.findViewById(R.id.btnOK);
			bDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
						dialogAddedSample.dismiss();
					}
				}
			});
			Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
			btnDelete.setVisibility(View.GONE);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
						dialogAddedSample.dismiss();
					}
				}
			});
			// With cancel turned off, OK and a confirmed row delete are the only ways to close
			// this dialog.
			dialogAddedSample.setCancelable(false);
			dialogAddedSample.show();
		} else {
			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "No Sample Collected");
		}
	}


    private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample,final int index)
    {
        AlertDialog.Builder builderDelete = new AlertDialog.Builder(this);
        builderDelete.setMessage("Do you want to delete selected sample?");
        builderDelete.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // The index is the list position, which equals the addSampleDetails index because
                // the adapter reads that list in order. On Yes the row is removed and the list
                // dialog is closed; reopening View Sample shows the remaining rows.
                addSampleDetails.remove(index);
                dialogAddedSample.dismiss();
            }
        });
        builderDelete.setNegativeButton("No", null);
        builderDelete.setCancelable(false);
        builderDelete.show();
    }

    /**
     * The species name goes into the text and its code into the tag. Save and modify branch on the
     * text, matching Buffalo and Cattle ignoring case, and any other name takes the Both path.
     */
    private void onClickSpecies()
    {
        listSpicesVo = new ArrayList<>();
        listSpicesVo = populate.getSpicesGroup();
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.component_sidemenu, Populate.getSpicesGroupNames(listSpicesVo));
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                tvSpecies.setText(listSpicesVo.get(i).getSpeciesName());
                tvSpecies.setTag(listSpicesVo.get(i).getSpeciesCD());
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Requires a village, a species and a total count, in that order. It then opens a dialog of
     * animals eligible at the test date. OK copies the adapter's selection into dgSelect and sorts
     * its tags into the list for the chosen species.
     */
    private void onClickSelect()
    {
        if (StringUtility.isNullString(tvVillage.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Select village");
            return;
        }
        else if (StringUtility.isNullString(tvSpecies.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Select spices");
            return;
        }
        else if (StringUtility.isNullString(etTotalAnimals.getText().toString().trim()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Enter number of total animal .");
            return;
        }
        // The loading overlay stays up while the eligible-animal query and the adapter run on the
        // main thread. It is hidden once the dialog reports that it is showing.
        pdBg.setVisibility(View.VISIBLE);
        tvProgressMessage.setText(getResources().getString(R.string.loading));
        ArrayList<Integer> selectedAllVo = new ArrayList<>();
        // The total count is parsed as an int and passed to the adapter, so a non-numeric count
        // throws here. The adapter is also given tvSelect.
        final SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(Group_Disease_Testing_Activity.this, R.layout.activity_health_mass_de_worming_show_dialog_content, getListOfSelectedDetails(), selectedAllVo, tvSelect,Integer.parseInt(etTotalAnimals.getText().toString().trim()));
        final Dialog dialogAddedlvSpecies = new Dialog(Group_Disease_Testing_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedlvSpecies.setContentView(R.layout.activity_health_mass_de_worming_show_dialog);
        ListView lvSpecies = (ListView) dialogAddedlvSpecies.findViewById(R.id.lvSpecies);
        lvSpecies.setAdapter(adpt);
        Button btnOk = (Button) dialogAddedlvSpecies.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (dialogAddedlvSpecies != null && dialogAddedlvSpecies.isShowing())
                    dialogAddedlvSpecies.dismiss();
                // The lists are rebuilt from scratch on each OK, so a new selection replaces the
                // earlier one instead of adding to it.
                dgSelect = new ArrayList<SpiceDetailsVO>();
                dgSelect = adpt.getSelectedAllDetails();

                arrCattle = new ArrayList<String>();
                arrBuffalo = new ArrayList<String>();
                arrBoth = new ArrayList<String>();
                if (dgSelect.size() > 0)
                {
                    for (int i = 0; i < dgSelect.size(); i++)
                    {
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle"))
                        {
                            arrCattle.add(dgSelect.get(i).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo"))
                        {
                            arrBuffalo.add(dgSelect.get(i).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Both"))
                        {
                            arrBoth.add(dgSelect.get(i).getAnimalTagID());
                        }
                    }
                }
            }
        });
        Button btnDelete = (Button) dialogAddedlvSpecies.findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        dialogAddedlvSpecies.setCancelable(false);
        dialogAddedlvSpecies.show();
        if (dialogAddedlvSpecies.isShowing())
            pdBg.setVisibility(View.GONE);
    }

    /**
     * Queries animals for the village tag and the species text at the test date, formatted as
     * yyyy-MM-dd HH:mm:ss.SSS. An empty or rejected cursor gives an empty list.
     */
    private ArrayList<SpiceDetailsVO> getListOfSelectedDetails()
    {
        ArrayList<SpiceDetailsVO> selectedVo = new ArrayList<>();
        Cursor csr = dbUtilObj.getAnimalsEligibleforVaccination_New_VaccDate(tvVillage.getTag().toString(), tvSpecies.getText().toString(), DateUtility.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(csr))
        {
            // moveToFirst is called here, so every row is read from the first, whatever position
            // checkCursor left the cursor at.
            csr.moveToFirst();
            while (!csr.isAfterLast())
            {
                // Columns 0 to 6 go to the constructor in order. The last two arguments are fixed
                // at false and "0" for every row.
                selectedVo.add(new SpiceDetailsVO(csr.getString(0), csr.getString(1), csr.getString(2), csr.getString(3), csr.getString(4), csr.getString(5), csr.getString(6), false, "0"));
                csr.moveToNext();
            }
        }
        return selectedVo;
    }

    /**
     * In Conduct Test mode, validates in a fixed order and copies the form into the fields
     * saveProcess3 reads: Disease, TestDate, RecieptNo, the sample rows or the on-spot Result, and
     * the charges. The disease frequency rule then passes, warns with an OK that still continues,
     * or blocks. In View mode only the result is copied before confirming.
     */
    private void onClickSave()
    {

        // The village check comes first in both modes, because saveProcess1 reads the village tag
        // as the location ID.
        if (StringUtility.isNullString(tvVillage.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please select Village.");
            return;
        }

        if(radioConduct_Test.isChecked())
        {

            if(StringUtility.isNullString(tvDiseaseSuspected.getText().toString()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"All Fields marked with (*) are Mandatory.");
                return;
            }

            // As the message states, a difference above 0 between the test date and now rejects a
            // test date later than today.
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateofDiseaseTesting.getTag(), Calendar.getInstance())>0)
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"The Date of Disease Testing cannot be greater than the present Date");
                return ;
            }

            if(StringUtility.isNullString(tvSpecies.getText().toString()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please select species details");
                return ;
            }

            if(StringUtility.isNullString(etTotalAnimals.getText().toString().trim()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Enter number of total animal .");
                return;
            }

            // A given immediate charge must pass decimalLengthCheck with 7 and 2, then
            // AmountValidation (not negative), then floatLengthCheck with 11, in that order.
            if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
            {
                StringBuilder errorMessage1 = new StringBuilder();
                if (!Validations.decimalLengthCheck(etImmediateTestingCharge.getText().toString().trim(),errorMessage1,7,2))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,errorMessage1.toString());
                    return;
                }
            }

            if(!AmountValidation())
                return;

            if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
            {
                StringBuilder ErrorMessage = new StringBuilder();
                if(!Validations.floatLengthCheck(etImmediateTestingCharge.getText().toString().trim(), ErrorMessage, 11))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,ErrorMessage.toString());
                    return;
                }
            }

            Disease = tvDiseaseSuspected.getText().toString();
            TestDateString = DateUtility.getFormatedDate((Calendar)tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            TestDate = (Calendar)tvDateofDiseaseTesting.getTag();

            // A blank receipt number is stored as "0" in the payment row.
            if(!StringUtility.isNullString(etReceiptNumber.getText().toString().trim()))
                RecieptNo =etReceiptNumber.getText().toString().trim();
            else
                RecieptNo ="0";

            float amount = 0;
            // Sample mode needs a lab name, at least one sample row, no blank sample type, no
            // repeated combination of type, examination and sub-type, valid charges, and a
            // non-blank total box.
            if(swhSampleCollected.isChecked())
            {
                IsOnspot=false;
                if(StringUtility.isNullString(tvLabName.getText().toString()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"All Fields marked with (*) are Mandatory.");
                    return ;
                }
                if(addSampleDetails.size()==0)
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Enter Atleast One Sample Type Details");
                    return;
                }

                StringBuilder ErrorMessage = new StringBuilder();
                if(!CheckDataGridEmpty(ErrorMessage))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,ErrorMessage.toString());
                    return;
                }

                // The duplicate check compares text ignoring case, so rows that differ only in
                // letter case count as the same combination.
                if(!CheckDuplicateRows())
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Same Combination of Sample Type , Type of Examination and Examination Sub Type Already Exists");
                    return;
                }

                if(!CheckTestingCharges(etLabTestingCharge.getText().toString().trim()))
                    return;

                if(StringUtility.isNullString(etLabTestingCharge.getText().toString().trim()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Calculate the total Lab Testing Charges before Saving");
                    return;
                }

                IsSampleCollected=true;

                // OBJSampleDetails is a new copy of the rows, with blank charges stored as "0".
                // The write step sets sample IDs on these copies, not on addSampleDetails.
                OBJSampleDetails = new ArrayList<SampleDetailsVO>();
                int len = addSampleDetails.size();
                SampleDetailsVO BO;
                for(int i =0 ; i < len ; i++)
                {
                    BO = new SampleDetailsVO();

                    BO.setSampleType(addSampleDetails.get(i).getSampleType());
                    BO.setTypeOfExamination(addSampleDetails.get(i).getTypeOfExamination());
                    BO.setExamSubType(addSampleDetails.get(i).getExamSubType());

                    if(!StringUtility.isNullString(addSampleDetails.get(i).getTestingCharges()))
                    {
                        BO.setTestingCharges(addSampleDetails.get(i).getTestingCharges());
                        TestCharge = Float.parseFloat(addSampleDetails.get(i).getTestingCharges());
                    }
                    else
                    {
                        BO.setTestingCharges("0");
                        TestCharge = 0;
                    }
                    OBJSampleDetails.add(BO);
                }
                LabName = tvLabName.getText().toString();
            }
            else
            {
                // On-spot mode: the test type is optional, and a result is required.
                IsOnspot=true;
                IsSampleCollected=false;


                if(!StringUtility.isNullString(etTestType.getText().toString().trim()))
                {
                    D_testType =etTestType.getText().toString().trim();
                }
                if(StringUtility.isNullString(tvResult.getText().toString()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please Select The Result");
                    return ;
                }
                Result = tvResult.getText().toString();
            }

            // The immediate charge counts only while its row is visible, which Conduct mode sets.
            // The payment total, Amount, is that charge or 0.
            if(llImmediate_Testing_Charge.getVisibility()==View.VISIBLE)
            {
                if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
                {
                    ImmediatedCharges = Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
                    amount = amount + Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
                }
                else
                    ImmediatedCharges =0;
            }
            else
                ImmediatedCharges =0;
            Amount = amount;
            StringBuilder errormsg = new StringBuilder();

            // A failed frequency check with isFreq set shows the rule message with a single OK
            // that goes on to saveProcess1. Without isFreq, for example when the disease has no
            // frequency row, the message is shown and save stops.
            if(!CheckDiseaseTestingDetails(errormsg))
            {
                if(isFreq)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
                    alertDialogBuilder.setMessage(errormsg.toString());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                            saveProcess1();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                }
                else
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,errormsg.toString());
                    return ;
                }
            }
            else
                saveProcess1();
        }
        else
        {
            // View mode copies only the result into Result and skips all other validation.
            Result = tvResult.getText().toString();
            showSaveConfirmDialog();
        }

    }



    /**
     * Rejects a negative immediate charge. A blank box passes.
     */
    private boolean AmountValidation()
    {
        if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
        {
            if(Float.parseFloat(etImmediateTestingCharge.getText().toString().trim())<0)
            {
                ErrorHandler.showErrorDialog(this,"Immediate Testing Charges cannot be a Negative Value");
                return false;
            }
        }
        return true;
    }


    /**
     * Returns false and appends the grid message when the scan sets the flag; otherwise returns
     * true and leaves the builder untouched.
     */
    private  boolean CheckDataGridEmpty(StringBuilder ErrorMessage)
    {
        boolean flag=false;
        for(int i=0;i<addSampleDetails.size();i++)
        {
            for(int j =1;j<addSampleDetails.size()-1;j++)
            {
                if(StringUtility.isNullString(addSampleDetails.get(i).getSampleType()))
                {
                    flag=true;
                    break;
                }
            }
        }
        if(flag == true)
        {
            ErrorMessage.append("The cells in the Datagrid cannot be empty");
            return false;
        }
        else
            return true;
    }

    /**
     * Compares each pair of rows once, with j starting after i, on all three fields ignoring case;
     * the charge is not compared. Rows "X/Y/Z" and "x/y/z" count as duplicates. The first match
     * returns false.
     */
    private boolean CheckDuplicateRows()
    {
        int TempCount= addSampleDetails.size();
        for (int i = 0; i < TempCount; i++)
        {
            for(int j = i + 1; j < TempCount; j++)
            {
                if(addSampleDetails.get(i).getSampleType().equalsIgnoreCase(addSampleDetails.get(j).getSampleType())
                        && addSampleDetails.get(i).getTypeOfExamination().equalsIgnoreCase(addSampleDetails.get(j).getTypeOfExamination())
                        && addSampleDetails.get(i).getExamSubType().equalsIgnoreCase(addSampleDetails.get(j).getExamSubType()))
                    return false;
            }
        }
        return true;
    }

    /**
     * Reads the disease's frequency row as minimum days, minimum frequency and frequency type;
     * blanks become 0, 0 and "". Type N first compares the test date with dateOfBirth against the
     * minimum days. For either type, a non-blank, non-default last test date must be at least
     * minfreq days before the test date; for example, minfreq 90 with a last test 60 days earlier
     * fails. Each rule failure sets isFreq.
     */
    private boolean CheckDiseaseTestingDetails(StringBuilder ErrorMessage)
    {
        Cursor c_Freq = dbUtilObj.getFrequencyForIDT(this.Disease);
        if(!DatabaseHelper.checkCursor(c_Freq))
        {
            isFreq=false;
            // A missing frequency row stops the save outright. isFreq is false here, so the
            // callers show the message without offering to continue.
            ErrorMessage.append(ErrorHandler.getErrorMessage(1161));
            return false;
        }
        int mindays;
        if(!StringUtility.isNullString(c_Freq.getString(0)))
            mindays=Integer.parseInt(c_Freq.getString(0));
        else
            mindays=0;
        int minfreq;
        if(!StringUtility.isNullString(c_Freq.getString(1)))
            minfreq=Integer.parseInt(c_Freq.getString(1));
        else
            minfreq=0;
        String frqType;
        if(!StringUtility.isNullString(c_Freq.getString(2)))
            frqType=c_Freq.getString(2);
        else
            frqType="";

        // The frequency type is matched as N ignoring case. Any other type skips the dateOfBirth
        // check and applies only the last-test rule.
        if(frqType.equalsIgnoreCase("N"))
        {
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.dateOfBirth)<mindays)
            {
                isFreq=true;
                ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                return false;
            }
            else if(!StringUtility.isNullString(this.lastTestDateString) && !DateUtility.isDefaultDate(this.lastTestDateString))
            {
                if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.lastTestDate)<minfreq)
                {
                    isFreq=true;
                    ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                    return false;
                }
                else
                    return true;
            }
        }
        else if(!StringUtility.isNullString(this.lastTestDateString) && !DateUtility.isDefaultDate(this.lastTestDateString))
        {
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.lastTestDate)<minfreq)
            {
                isFreq=true;
                ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                return false;
            }
            else
                return true;
        }
        return true;

    }

    /**
     * Builds one GroupActivityDetails per selected animal, each holding the test date, species and
     * total count. It then copies the species, village name and location ID into fields and asks
     * for confirmation.
     */
    private void saveProcess1()
    {
        int selectedCount = dgSelect.size();
        OBJDewormingDetails = new ArrayList<>();
        if (selectedCount > 0)
            OBJDewormingDetails = new ArrayList<>();

        int len = dgSelect.size();
        if (len > 0)
        {
            OBJDewormingDetails = new ArrayList<>();
        }
        GroupActivityDetails BO;
        for (int i = 0; i < len; i++)
        {
            BO = new GroupActivityDetails();
            BO.setDewarmed_date(DateUtility.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
            BO.setSpecies(tvSpecies.getText().toString());
            BO.setNoOfAnimal(etTotalAnimals.getText().toString().trim());
            // The parse result is thrown away. The call only throws NumberFormatException when the
            // total count is not an int.
            Integer.parseInt(etTotalAnimals.getText().toString().trim());
            OBJDewormingDetails.add(BO);
        }

        // locationID comes from the village tag, which every queued row uses as the location.
        Species = tvSpecies.getText().toString();
        retparam = tvVillage.getText().toString();
        locationID = tvVillage.getTag().toString();

        showSaveConfirmDialog();
    }

    /**
     * Yes runs saveProcess2. No only closes the dialog and leaves the form and the copied fields
     * as they are.
     */
    private void showSaveConfirmDialog()
    {
        AlertDialog.Builder builderSaveConfirm = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
        builderSaveConfirm.setMessage("All the validations has been done. Do you want to save the transaction?");
        builderSaveConfirm.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                saveProcess2();
            }
        });
        builderSaveConfirm.setNegativeButton("No", null);
        builderSaveConfirm.setCancelable(false);
        builderSaveConfirm.show();
    }

    /**
     * Both outcomes go through the same message dialog, whose OK restarts the activity, so a
     * failed save also clears the form.
     */
    private void saveProcess2()
    {
        StringBuilder ErrorMessage = new StringBuilder();
        if (saveProcess3(ErrorMessage))
        {
            showDialogGenerateMessageSuccessfully(ErrorMessage.toString());
        }
        else
            showDialogGenerateMessageSuccessfully(ErrorMessage.toString());
    }

	/**
	 * Purpose :This Activity is used for record Group disease testing details. It
	 * includes disease name, species type, total number of animals, testing details
	 * with name,date, result and payment details.
	 * Also records sample collection information.
	 */


    private boolean saveProcess3(StringBuilder messageToDisplay) {

        // Both lists are reset for each save. They collect the "sampleID,sampleType" strings and
        // the case IDs as rows are queued.
        arrSampleID = new ArrayList<String>();
        arrCaseID = new ArrayList<String>();
        // Nothing is written before the end. Each insert helper appends SQL to updateSQL, and
        // ExecuteSql runs the whole list once. Any earlier return false drops the list.
        ArrayList<String> updateSQL = new ArrayList<String>();

        try {

            int botharraylen = 0, cattlearraylen = 0, buffalo = 0;
            if (arrBoth.size() > 0) {
                botharraylen = arrBoth.size();
            }
            if (arrCattle.size() > 0) {
                cattlearraylen = arrCattle.size();
            }
            if (arrBuffalo.size() > 0) {
                buffalo = arrBuffalo.size();
            }

            // Look up the disease code for the disease name
            Cursor curDCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
            String DiseasecodeforMessage = "";
            if (DatabaseHelper.checkCursor(curDCode)) {
                DiseasecodeforMessage = curDCode.getString(0);
            }
            // If It is not a newTest then update FCDiagnosis
            if (!isNewTest) {
                try {
                    dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString,
                            personnelID, Disease, personnelID,
                            personnelID, updateSQL);
                } catch (Exception ex) {
                    messageToDisplay.append(ErrorHandler
                            .getErrorMessage(1062));
                    return false;
                }
            } else {

                // The k loop runs exactly once; it only wraps the species branches.
                for (int k = 0; k < 1; k++) {

                    String layertype = tvSpecies.getText().toString();
                    TestDateString = DateUtility.getFormatedDate(TestDate,
                            "yyyy-MM-dd HH:mm:ss.SSS");
                    newTestDateString = DateUtility.getFormatedDate(TestDate,
                            "yyyy-MM-dd HH:mm:ss.SSS");
                    // Each species branch queues rows in this order: one population row, one
                    // payment row, then for each selected animal a check-up, visit and diagnosis
                    // row, an FC diagnosis update when on-spot, and sample rows when collected.
                    // With no animal selected, these rows are queued once with animal ID "0".
                    if (layertype.equalsIgnoreCase("Buffalo")) {
                        // As the error shows, a negative day difference between the test date and
                        // registereddate stops the save before anything is queued.
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            // The population row stores the total count as typed, with the species
                            // text and the location.
                            dbUtilObj
                                    .insertGrpDiseaseTestingPopulation(locationID,
                                            newTestDateString, etTotalAnimals
                                                    .getText().toString().trim(),
                                            Disease,
                                            tvSpecies.getText().toString(), personnelID,
                                            personnelID, personnelID, personnelID,
                                            updateSQL);

                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        String AnimalIDtemp = "0";
                        if (arrBuffalo != null && (arrBuffalo.size() > 0))
                            AnimalIDtemp = arrBuffalo.get(0).toString();
                        if (StringUtility.isNullString(AnimalIDtemp))
                            AnimalIDtemp = "0";
                        // The payment ID is the first buffalo ID, or "0", then 3, then the current
                        // time. For example, "0" gives "03" followed by 14 digits. One payment ID
                        // is shared by every case in this save.
                        paymentID = GeneratePaymentID(AnimalIDtemp, 3);
                        try {
                            dbUtilObj.insertPaymentInformation(
                                    paymentID, String.valueOf(Amount), RecieptNo,
                                    locationID, "0", personnelID, personnelID,
                                    personnelID, personnelID, updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        if (buffalo > 0) {
                            for (int i = 0; i < buffalo; i++) {
                                // GenerateCaseID returns a digit string, so + i appends the index
                                // as text. With a 17-digit base B, animals 0, 1 and 2 get B0, B1
                                // and B2, and a new base is taken on each pass.
                                caseID = GenerateCaseID() + i;
                                AnimalIDpopup = arrBuffalo.get(i).toString();

                                // Now commit medical checkup details
                                try {
                                    arrCaseID.add(caseID);
                                    dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                            caseID,
                                            AnimalIDpopup,
                                            newTestDateString,
                                            "D",
                                            String.valueOf(ImmediatedCharges),
                                            "DTM",
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1049));
                                    return false;
                                }

                                // Finally commit visit details
                                try {
                                    dbUtilObj.InsertCNCVisitInfo_Disease(
                                            caseID,
                                            newTestDateString,
                                            personnelID,
                                            paymentID,
                                            (swhSampleCollected.isChecked() ? "Y"
                                                    : "N"),
                                            etTestType.getText().toString().trim(),
                                            "",
                                            "", personnelID, personnelID,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1048));

                                    return false;
                                }

                                // commit diseasediagnosis details
                                try {
                                    String DiseaseStatus = "";
                                    // Negative becomes N and Positive becomes P. Anything else,
                                    // including the empty result of sample mode, stores an empty
                                    // status.
                                    if ((Result.equalsIgnoreCase("Negative"))) {
                                        DiseaseStatus = "N";
                                    } else if ((Result.equalsIgnoreCase("Positive"))) {
                                        DiseaseStatus = "P";
                                    }
                                    dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                            caseID, newTestDateString, personnelID,
                                            Disease, locationID, "S", "",
                                            DiseaseStatus, personnelID,
                                            personnelID, personnelID, personnelID,
                                            updateSQL);

                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                                // Update the diagnosis when the result is reported on the spot
                                if (IsOnspot) {
                                    try {
                                        dbUtilObj.UpdateFCDiagnosis(caseID,
                                                newTestDateString, personnelID,
                                                Disease, personnelID,
                                                personnelID, updateSQL);
                                    } catch (Exception ex) {
                                        messageToDisplay.append(ErrorHandler
                                                .getErrorMessage(1062));
                                        return false;
                                    }
                                }
                                // Generate the sample IDs and record the sample information
                                if (IsSampleCollected) {
                                    int collectsize = OBJSampleDetails.size();
                                    if (collectsize > 0) {
                                        sampleInfoList = new ArrayList<>();
                                        for (int i1 = 0; i1 < collectsize; i1++) {
                                            // sampleInfoList is recreated for each case, but the
                                            // IDs are written onto the OBJSampleDetails rows. A
                                            // later animal whose row already has an ID does not
                                            // get a fresh ID for a repeated type.
                                            ComputeSampleID(i1);
                                        }
                                        int addedsize = sampleInfoList.size();


                                        for (int j = 0; j < sampleInfoList.size(); j++) {

                                            try {
                                                _iSampleID = sampleInfoList.get(j)
                                                        .getSampleID();
                                                dbUtilObj.InsertCNCSamplesInfo_Disease(
                                                        caseID,
                                                        sampleInfoList.get(j)
                                                                .getSampleID(),
                                                        "", sampleInfoList.get(j)
                                                                .getSampleType(),
                                                        locationID, personnelID,
                                                        LabName, paymentID,
                                                        newTestDateString,
                                                        personnelID, personnelID,
                                                        personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1053));
                                                return false;
                                            }

                                            arrSampleID.add(_iSampleID + ","
                                                    + OBJSampleDetails.get(j).getSampleType());

                                        }

                                        int testtypecount = OBJSampleDetails.size();
                                        for (int t = 0; t < testtypecount; t++) {
                                            _iSampleID = OBJSampleDetails.get(t)
                                                    .getSampleID();
                                            try {
                                                dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                                .get(t).getSampleID(),
                                                        OBJSampleDetails.get(t).getTypeOfExamination(),
                                                        OBJSampleDetails.get(t).getSampleType(),
                                                        OBJSampleDetails.get(t).getTestingCharges(),
                                                        OBJSampleDetails.get(t).getExamSubType(),
                                                        personnelID,
                                                        personnelID, personnelID,
                                                        personnelID, updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1054));
                                                return false;
                                            }
                                        }
                                    }
                                }

                            }

                        }
                        // With no buffalo selected, one case with animal ID "0" stands for the
                        // whole group.
                        if (buffalo == 0) {
                            // No index is appended here, so the case ID has the 17 digits of the
                            // format.
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {

                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));
                                return false;
                            }
                            arrCaseID.add(caseID);
                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString, personnelID, Disease,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();


                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j).getSampleID(),
                                                    "", sampleInfoList.get(j).getSampleType(),
                                                    locationID, personnelID, LabName, paymentID,
                                                    newTestDateString, personnelID,
                                                    personnelID, personnelID, personnelID,
                                                    updateSQL);
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(_iSampleID,
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(), personnelID,
                                                    personnelID, personnelID,
                                                    personnelID, updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }
                                    }
                                }
                            }
                        }

                    } else if (layertype.equalsIgnoreCase("Cattle")) {
                        // The Cattle branch queues the same rows in the same order as the Buffalo
                        // branch, taking animals from arrCattle.
                        TestDateString = DateUtility.getFormatedDate(TestDate,
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        newTestDateString = DateUtility.getFormatedDate(TestDate,
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            dbUtilObj.insertGrpDiseaseTestingPopulation(
                                    locationID, newTestDateString, etTotalAnimals
                                            .getText().toString().trim(), Disease,
                                    tvSpecies.getText().toString(), personnelID,
                                    personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        // The first cattle ID, or "0", is the start of the payment ID.
                        String styleFarmer = "0";
                        if (arrCattle != null && (arrCattle.size() > 0))
                            styleFarmer = arrCattle.get(0).toString();
                        paymentID = GeneratePaymentID(styleFarmer, 3);
                        try {
                            dbUtilObj.insertPaymentInformation(paymentID,
                                    String.valueOf(Amount), RecieptNo, locationID,
                                    "0", personnelID, personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        // cattlearraylen was measured before this branch; it is 0 when no cattle
                        // were selected, which sends the save to the "0" case below.
                        if (cattlearraylen > 0) {
                            for (int i = 0; i < cattlearraylen; i++) {
                                caseID = GenerateCaseID() + i;
                                AnimalIDpopup = arrCattle.get(i).toString();
                                try {
                                    dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                            caseID,
                                            AnimalIDpopup,
                                            newTestDateString,
                                            "D",
                                            String.valueOf(ImmediatedCharges),
                                            "DTM",
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1049));

                                    return false;
                                }
                                arrCaseID.add(caseID);

                                // Finally commit visit details
                                try {
                                    dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                            newTestDateString, personnelID, paymentID,
                                            (swhSampleCollected.isChecked() ? "Y" : "N"),
                                            etTestType.getText().toString().trim(),
                                            "",
                                            "", personnelID, personnelID,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1048));

                                    return false;
                                }

                                // commit diseasediagnosis details
                                try {

                                    String DiseaseStatus = "";
                                    if ((Result.equalsIgnoreCase("Negative"))) {

                                        DiseaseStatus = "N";
                                    } else if ((Result.equalsIgnoreCase("Positive"))) {
                                        DiseaseStatus = "P";
                                    }
                                    dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                            caseID, newTestDateString, personnelID,
                                            Disease, locationID, "S", "", DiseaseStatus,
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                                // Update the diagnosis when the result is reported on the spot
                                if (IsOnspot) {
                                    try {
                                        dbUtilObj.UpdateFCDiagnosis(caseID,
                                                newTestDateString, personnelID,
                                                Disease, personnelID,
                                                personnelID, updateSQL);
                                    } catch (Exception ex) {
                                        messageToDisplay.append(ErrorHandler
                                                .getErrorMessage(1062));
                                        return false;
                                    }
                                }
                                // Generate the sample IDs and record the sample information
                                if (IsSampleCollected) {
                                    int collectsize = OBJSampleDetails.size();
                                    if (collectsize > 0) {
                                        sampleInfoList = new ArrayList<>();
                                        for (int i1 = 0; i1 < collectsize; i1++) {
                                            ComputeSampleID(i1);
                                        }
                                        int addedsize = sampleInfoList.size();

                                        for (int j = 0; j < sampleInfoList.size(); j++) {
                                            try {

                                                _iSampleID = sampleInfoList.get(j)
                                                        .getSampleID();
                                                dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                        sampleInfoList.get(j).getSampleID(),
                                                        "", sampleInfoList.get(j).getSampleType(),
                                                        locationID, personnelID, LabName,
                                                        paymentID,
                                                        newTestDateString, personnelID,
                                                        personnelID, personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1053));
                                                return false;
                                            }
                                            arrSampleID.add(_iSampleID + ","
                                                    + OBJSampleDetails.get(j).getSampleType());

                                        }

                                        int testtypecount = OBJSampleDetails.size();
                                        for (int t = 0; t < testtypecount; t++) {
                                            _iSampleID = OBJSampleDetails.get(t)
                                                    .getSampleID();
                                            try {
                                                dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails.get(t)
                                                                .getSampleID(),
                                                        OBJSampleDetails.get(t).getTypeOfExamination(),
                                                        OBJSampleDetails.get(t).getSampleType(),
                                                        OBJSampleDetails.get(t).getTestingCharges(),
                                                        OBJSampleDetails.get(t).getExamSubType(),
                                                        personnelID, personnelID,
                                                        personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1054));
                                                return false;
                                            }
                                        }

                                    }
                                }

                            }
                        }

                        // With no cattle selected, a single case with animal ID "0" is queued for
                        // the group.
                        if (cattlearraylen == 0) {
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));
                                return false;
                            }
                            arrCaseID.add(caseID);
                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText().toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID, updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString,
                                            personnelID, Disease,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();

                                    for (int j = 0; j < sampleInfoList.size(); j++) {

                                        try {
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }

                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID, updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Animals of both species are taken together in one list
                        List<String> CattleArr = new ArrayList<String>();
                        List<String> BuffaloArr = new ArrayList<String>();
                        // The Both branch copies arrBoth into CattleArr and loops over that copy.
                        for (int i = 0; i < arrBoth.size(); i++) {
                            CattleArr.add(arrBoth.get(i).toString());
                        }
                        // This branch takes the test date again from the date view and sets
                        // TestDate from it. It stores the population row with the literal species
                        // "Both".
                        TestDateString = DateUtility.getFormatedDate(
                                (Calendar) tvDateofDiseaseTesting.getTag(),
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        TestDate = (Calendar) tvDateofDiseaseTesting.getTag();
                        newTestDateString = TestDateString;
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            // The species argument is "Both" here, not the species text, so any
                            // name other than Buffalo or Cattle is stored as Both.
                            dbUtilObj.insertGrpDiseaseTestingPopulation(
                                    locationID, newTestDateString, etTotalAnimals
                                            .getText().toString().trim(), Disease,
                                    "Both", personnelID,
                                    personnelID, personnelID, personnelID, updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        String styleFarmer = "0";
                        if (arrBoth != null && (arrBoth.size() > 0))
                            styleFarmer = arrBoth.get(0).toString();

                        paymentID = GeneratePaymentID(styleFarmer, 3);
                        try {
                            dbUtilObj.insertPaymentInformation(paymentID,
                                    String.valueOf(Amount), RecieptNo,
                                    locationID, "0", personnelID,
                                    personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        // Each animal gets its own case with an index suffix and shares the
                        // payment ID built above.
                        for (int i = 0; i < CattleArr.size(); i++) {
                            AnimalIDpopup = CattleArr.get(i).toString();
                            caseID = GenerateCaseID() + i;
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM",
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));

                                return false;
                            }
                            arrCaseID.add(caseID);

                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString, personnelID,
                                            Disease, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));

                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();

                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }

                                    }
                                }

                            }

                        }

                        // With no animals in the copy, one case with animal ID "0" is queued.
                        if (CattleArr.size() == 0) {
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));

                                return false;
                            }
                            arrCaseID.add(caseID);

                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            TestDateString, personnelID,
                                            Disease, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));

                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();


                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {

                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();

                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any unexpected exception appends its text and drops the queued SQL.
            messageToDisplay.append("Please Contact to admin.\n" + ex);
            return false;
        }

        // A blank result from ExecuteSql is taken as success; the second argument names the batch.
        String error = dbUtilObj.ExecuteSql(updateSQL, "GroupDiseaseTesting-Save");
        if (StringUtility.isNullString(error)) {

            // Generate Message Queue
            GenerateMessage _iGenerateMessage = new GenerateMessage(
                    "INST_GRPDiseaseTesting", locationID,
                    null, null, false, Group_Disease_Testing_Activity.this);
            // After a successful batch, an INST_GRPDiseaseTesting message for the location is
            // queued and the success text is taken from the error table.
            _iGenerateMessage.execute();

            messageToDisplay.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            messageToDisplay.append("Please Contact to admin.\n" + error);
            return false;
        }
    }


	/**
	 * The result is payid, then the district number, then a 14-digit ddMMyyyyHHmmss timestamp. For
	 * example, payid "P" and district 12 give "P12" followed by 14 digits.
	 */
	private String GeneratePaymentID(String payid, int districtID) {
		// districtID is appended as decimal text; every caller in this class passes 3.
		String DistID = payid + districtID;
		String TransId = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");
		TransId = DistID + TransId;

		return TransId;
	}

	private String GenerateCaseID() {
		try {

			Calendar cal = Calendar.getInstance();
			// "HH" is the 24-hour hour, so a time and the same time twelve hours later give
			// different IDs. Calls within one millisecond give the same ID.
			SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.US);

			return sdf.format(cal.getTime());

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, e.toString() + ": GenerateCaseID");
			return null;

		}
	}

	/**
	 * Row 0, or any row whose sample type matches no earlier row, gets a new ID from
	 * GenerateSampleID(2) and is copied into sampleInfoList. A later row of a type already seen
	 * takes that earlier row's ID and is not copied. For example, types X, Y, X get IDs A, B, A,
	 * and sampleInfoList holds two entries.
	 */
	private void ComputeSampleID(int i) {
		if (i == 0) {
			int SampleTypeID = 2;
			String Id = this.GenerateSampleID(SampleTypeID);
			OBJSampleDetails.get(i).setSampleID(Id);
			AddSamplDetails(i);
		} else {
			for (int cnt = 0; cnt < i; cnt++) {
				String prevSampleType = OBJSampleDetails.get(cnt).getSampleType();
				String CurrSampleType = OBJSampleDetails.get(i).getSampleType();
				if (prevSampleType.equalsIgnoreCase(CurrSampleType)) {
					String sampleID = OBJSampleDetails.get(cnt).getSampleID();
					OBJSampleDetails.get(i).setSampleID(sampleID);
					return;
				}
			}
			int SampleTypeID = 2;
			String Id = this.GenerateSampleID(SampleTypeID);
			OBJSampleDetails.get(i).setSampleID(Id);
			AddSamplDetails(i);

		}
	}

	/**
	 * Copies the row, with its ID, into sampleInfoList. The caller must create sampleInfoList
	 * before the first call.
	 */
	private void AddSamplDetails(int i) {
		SampleDetailsVO SampleDtls = new SampleDetailsVO();
		SampleDtls.setSampleID(OBJSampleDetails.get(i).getSampleID());
		SampleDtls.setSampleType(OBJSampleDetails.get(i).getSampleType());
		SampleDtls.setTypeOfExamination(OBJSampleDetails.get(i).getTypeOfExamination());
		SampleDtls.setExamSubType(OBJSampleDetails.get(i).getExamSubType());
		SampleDtls.setTestingCharges(OBJSampleDetails.get(i).getTestingCharges());
		sampleInfoList.add(SampleDtls);

	}

	/**
	 * Static, so every instance of this activity in the process shares it. This keeps sample IDs
	 * strictly increasing across saves and across the restart that follows each save.
	 */
	private static long lastSampleTime;

	/**
	 * The ID is the type number followed by 17 timestamp digits in the case ID's format, e.g. type
	 * 2 gives "2" plus 17 digits. A call within the millisecond of the one before it takes the next
	 * one.
	 */
	private String GenerateSampleID(int SampleTypeID) {
		Calendar cal = Calendar.getInstance();
		// For example, three calls in the same millisecond t use t, t+1 and t+2, giving three
		// different IDs.
		if (cal.getTimeInMillis() <= lastSampleTime)
			cal.setTimeInMillis(lastSampleTime + 1);
		lastSampleTime = cal.getTimeInMillis();
		return SampleTypeID + new SimpleDateFormat("ddMMyyyyHHmmssSSS", Locale.US).format(cal.getTime());
	}

	/**
	 * The dialog cannot be cancelled, and OK restarts the activity. Every save, modify and delete
	 * outcome therefore ends with a fresh screen.
	 */
	private void showDialogGenerateMessageSuccessfully(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
		builder.setMessage(message);
		builder.setCancelable(false);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				onClickReset();
				invalidateOptionsMenu();

			}
		});
		builder.setCancelable(false);

		builder.show();

	}

	/**
	 * finish followed by startActivity with the same intent gives a fresh instance with default
	 * values. The original intent and its extras are reused.
	 */
	private void onClickReset() {
		Intent intent = getIntent();

		// finish is called before startActivity; the new instance still starts because the call is
		// made on this activity's context.
		finish();

		startActivity(intent);
	}


	/*
	 * Validates the entered disease testing details and, once they are valid,
	 * asks the user to confirm saving the transaction.
	 */

	private void onClickEdit() {

		if (StringUtility.isNullString(tvVillage.getText().toString())) {

			ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Please select Village.");
			return;
		}
		if (radioConduct_Test.isChecked()) {
			// The disease text is copied into Disease before the checks below.
			Disease = tvDiseaseSuspected.getText().toString();

			// A test date later than today is rejected first. A date earlier than lastTestDate, as
			// the message states, is rejected next.
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateofDiseaseTesting.getTag(), Calendar.getInstance()) > 0) {

				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"The Date of Disease Testing cannot be greater than the present Date");
				return;

			} else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateofDiseaseTesting.getTag(),
					lastTestDate) < 0) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"The Date of Disease Testing cannot be less than the last Disease Testing Date");
				return;

			}
			if (StringUtility.isNullString(tvSpecies.getText().toString())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Please select species details");

				return;

			}
			if (StringUtility.isNullString(etTotalAnimals.getText().toString().trim())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Enter number of total animal .");
				return;
			}

			if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
				StringBuilder validationMessage = new StringBuilder();
				if (!Validations.decimalLengthCheck(etImmediateTestingCharge.getText().toString().trim(), validationMessage, 7, 2)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, validationMessage.toString());
					return;
				}
			}

			if (!AmountValidation()) {
				return;
			}

			if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
				StringBuilder validationMessage = new StringBuilder();
				if (!Validations.floatLengthCheck(etImmediateTestingCharge.getText().toString().trim(), validationMessage, 11)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, validationMessage.toString());
					return;
				}
			}
			TestDateString = DateUtility
					.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
			TestDate = (Calendar) tvDateofDiseaseTesting.getTag();

			if (!StringUtility.isNullString(etReceiptNumber.getText().toString().trim())) {
				RecieptNo = etReceiptNumber.getText().toString().trim();
			} else {
				RecieptNo = "0";
			}

			// The sample-mode and on-spot checks match onClickSave's, and OBJSampleDetails is
			// rebuilt the same way, with blank charges as "0".
			if (swhSampleCollected.isChecked()) {
				IsOnspot = false;
				if (StringUtility.isNullString(tvLabName.getText().toString())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"All Fields marked with (*) are Mandatory.");
					return;
				}

				if (addSampleDetails.size() == 0) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Enter Atleast One Sample Type Details");
					return;
				}
				StringBuilder validationMessage = new StringBuilder();
				if (!CheckDataGridEmpty(validationMessage)) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							validationMessage.toString());
					return;
				}
				// Second Check for Duplicate Rows in Data Grid
				if (!CheckDuplicateRows()) {
					ErrorHandler
							.showErrorDialog(Group_Disease_Testing_Activity.this,
									"Same Combination of Sample Type , Type of Examination and Examination Sub Type Already Exists");
					return;
				}

				if (!CheckTestingCharges(etLabTestingCharge.getText().toString().trim())) {
					return;
				}
				if (StringUtility.isNullString(etLabTestingCharge.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Calculate the total Lab Testing Charges before Saving");
					return;
				}
				IsSampleCollected = true;
				OBJSampleDetails = new ArrayList<>();

				for (int q = 0, n = addSampleDetails.size(); q < n; q++) {

					SampleDetailsVO SampleInfoData = new SampleDetailsVO();
					SampleInfoData.setSampleType(addSampleDetails.get(q).getSampleType());
					SampleInfoData.setTypeOfExamination(addSampleDetails.get(q).getTypeOfExamination());
					SampleInfoData.setExamSubType(addSampleDetails.get(q).getExamSubType());
					if (!StringUtility.isNullString(addSampleDetails.get(q).getTestingCharges())) {
						SampleInfoData.setTestingCharges(addSampleDetails.get(q).getTestingCharges());
						TestCharge = Float.parseFloat(addSampleDetails.get(q).getTestingCharges());
					} else {
						SampleInfoData.setTestingCharges("0");
						TestCharge = 0;
					}
					OBJSampleDetails.add(SampleInfoData);

				}
				LabName = tvLabName.getText().toString();

			} else {
				IsOnspot = true;
				IsSampleCollected = false;
				if (!StringUtility.isNullString(etTestType.getText().toString().trim())) {
					D_testType = etTestType.getText().toString().trim();
				}

				if (StringUtility.isNullString(tvResult.getText().toString())) {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							"Please Select The Result");
					return;
				} else {
					Result = tvResult.getText().toString();
				}

			}
			// Amount is reset to 0 here, so a repeated edit in the same session does not add to an
			// earlier total.
			Amount = 0;
			if ((llImmediate_Testing_Charge.getVisibility() == LinearLayout.VISIBLE)) {

				if (!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim())) {
					ImmediatedCharges = Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
					Amount = Amount + Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
				} else {
					ImmediatedCharges = 0;
				}

			} else {
				ImmediatedCharges = 0;
			}

			StringBuilder validationMessage = new StringBuilder();
			// The frequency rule works as in save: warn and continue with OK when isFreq is set,
			// otherwise show the message and stop.
			if (!CheckDiseaseTestingDetails(validationMessage)) {
				if (isFreq) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Group_Disease_Testing_Activity.this);
					builder.setMessage(validationMessage.toString());
					builder.setCancelable(false);

					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							modifyProcess1();

						}
					});
					builder.setCancelable(false);

					builder.show();
				} else {
					ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
							validationMessage.toString());
					return;
				}
			} else
				modifyProcess1();
		} else {
			// View mode copies only the result and goes straight to confirmation.
			Result = tvResult.getText().toString();
			showModifyConfirmDialog();

		}

	}


	/**
	 * Yes runs modifyProcess2; No leaves the form as it is.
	 */
	private void showModifyConfirmDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				modifyProcess2();
			}
		});
		builder.setNegativeButton("No", null);
		builder.setCancelable(false);
		builder.show();

	}

	/**
	 * Rebuilds the per-animal details as saveProcess1 does, then copies the species text, village
	 * name and location ID before confirming. In on-spot mode it checks once more that a result is
	 * chosen.
	 */
	private void modifyProcess1() {
		int len = dgSelect.size();
		OBJDewormingDetails = new ArrayList<>();
		if (len > 0) {
			OBJDewormingDetails = new ArrayList<>();
		}
		len = this.dgSelect.size();
		if (len > 0) {
			OBJDewormingDetails = new ArrayList<>();
			for (int i = 0; i < len; i++) {
				GroupActivityDetails RDD = new GroupActivityDetails();

				RDD.setDewarmed_date(DateUtility.getFormatedDate((Calendar) this.tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));

				RDD.setSpecies(tvSpecies.getText().toString());
				RDD.setNoOfAnimal(etTotalAnimals.getText().toString().trim());

				Integer.parseInt(this.etTotalAnimals.getText().toString().trim());
				this.OBJDewormingDetails.add(RDD);
			}
			if (len == 1)
				this.Species = this.dgSelect.get(0).getSpeciesName();
			else {
				this.Species = "";
			}
		}
		// This line sets Species from the species text whatever the selection count above gave.
		this.Species = tvSpecies.getText().toString();
		this.retparam = this.tvVillage.getText().toString();
		this.locationID = this.tvVillage.getTag().toString();

		// Only on-spot mode needs the result, and it is copied again into Result.
		if (!swhSampleCollected.isChecked()) {
			if (StringUtility.isNullString(this.tvResult.getText().toString())) {
				ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,
						"Please Select The Result");
				return;
			}
			this.Result = tvResult.getText().toString();
		}

		showModifyConfirmDialog();
	}

	/**
	 * Both outcomes show the message through the dialog whose OK restarts the activity.
	 */
	private void modifyProcess2() {
		StringBuilder message1 = new StringBuilder();
		if (modifyProcess3(message1)) {
			showDialogGenerateMessageSuccessfully(message1.toString());
		} else {

			showDialogGenerateMessageSuccessfully(message1.toString());
		}
	}


	/**
	 * Deletes the existing group disease testing record and saves it again
	 * with the modified details.
	 * 
	 * @return true when the record was saved
	 */

	private boolean modifyProcess3(StringBuilder messageBuilder) {
		// intnumAnimals is 1, so the outer loop below runs once and only wraps the species
		// branches.
		int intnumAnimals = 1;
		arrSampleID = new ArrayList<String>();
		arrCaseID = new ArrayList<String>();
		Cursor cPaymentID = dbUtilObj.getPaymentID(this.TestDateString);
		if (DatabaseHelper.checkCursor(cPaymentID)) {
			cPaymentID.getString(0);
		}

		Cursor cSampleID = dbUtilObj.getSampleID(this.TestDateString);
		if (DatabaseHelper.checkCursor(cSampleID) && cSampleID.getCount() > 0) {
			cSampleID.getString(cSampleID.getColumnIndex("SampleID"));
		}

		// TestDateString comes from modifyDetails. Only when it is empty is it taken from the date
		// view. It is the key for both the old sample lookup and the delete.
		if (StringUtility.isNullString(TestDateString)) {
			TestDateString = DateUtility.getFormatedDate(
					(Calendar) tvDateofDiseaseTesting.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS");
		}
		// curSamplesmodify holds the record's rows of case ID, sample ID, sample type and animal
		// ID. The helpers below read it to give re-inserted cases and samples their old IDs.
		curSamplesmodify = dbUtilObj.getSAMPLEID_grpDisTEST(TestDateString);
		if (arrBuffalo.size() > 0) {
			arrBuffalo.size();
		}
		if (arrCattle.size() > 0) {
			arrCattle.size();
		}
		if (arrBoth.size() > 0) {
			arrBoth.size();
		}
		ArrayList<String> sqlList = new ArrayList<String>();

		String[][] DeletedMessageStrings;
		ArrayList<String> sqlListDelete = new ArrayList<String>();
		// The delete statements are queued at the head of sqlList, so they run in the same
		// ExecuteSql batch as the inserts below. A later return false leaves the old record in
		// place.
		try {
			DeletedMessageStrings = dbUtilObj.DeleteGroupDiseaseTestingDetails(
					TestDateString, sqlListDelete);
			// The two returned arrays are kept for the DEL_GRPDiseaseTesting message that is sent
			// after a successful batch.
			sqlList.addAll(sqlListDelete);

		} catch (Exception e) {
			messageBuilder.append(ErrorHandler.getErrorMessage(1062));
			return false;
		}

		Cursor curDCode = dbUtilObj.getDiseaseCodeForMessage(Disease);
		if (DatabaseHelper.checkCursor(curDCode)) {
			curDCode.getString(0);
		}

		// For a test that is not new, only the FC diagnosis is updated, keyed on
		// lastTestDateString. No population, payment, visit or sample rows are queued, although
		// the delete above is queued in the same batch.
		if (!isNewTest) {
			try {
				dbUtilObj.UpdateFCDiagnosis(caseID, lastTestDateString,
						personnelID, Disease, personnelID, personnelID,
						sqlList);
			} catch (Exception e) {
				messageBuilder.append(ErrorHandler.getErrorMessage(1062));
				return false;
			}

		} else {
			// The species text picks the branch, ignoring case, and any name other than Buffalo or
			// Cattle takes the Both branch.
			for (int animal = 0; animal < intnumAnimals; animal++) {
				String species = tvSpecies.getText().toString();
				// animal ID used to generate the payment ID
				String firstAnimalID = "0";
				if (species.equalsIgnoreCase("Buffalo")) {
					// When no buffalo were selected in this session, the original record's animals
					// are reloaded into arrBuffalo, looked up by its original date.
					if (arrBuffalo.size() == 0) {
						GetAnimalIDPopupbeforeSelect();

						int d = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrBuffalo = new ArrayList<String>();
							for (int n = 0; n < d; n++) {
								arrBuffalo.add(arrGetAnimalID.get(n)
										.toString());
							}
						}
					}
					// As in save, a negative day difference from registereddate stops the modify,
					// and the queued delete is dropped with everything else.
					long intDiffDays = DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						dbUtilObj.insertGrpDiseaseTestingPopulation(locationID, newTestDateString,
								etTotalAnimals.getText().toString().trim(), Disease, tvSpecies.getText().toString(), 
								personnelID, personnelID, personnelID, personnelID, sqlList);
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					if (arrBuffalo != null && arrBuffalo.size() > 0) {
						firstAnimalID = arrBuffalo.get(0).toString();
					}
					// The payment ID is rebuilt from the first animal ID, or "0", and the current
					// time, so the replaced record gets a new payment ID.
					this.paymentID = GeneratePaymentID(firstAnimalID, 3);
					try {
						dbUtilObj.insertPaymentInformation(paymentID, String.valueOf(Amount), RecieptNo, locationID, "0", personnelID, personnelID, personnelID, personnelID,sqlList);
					} catch (Exception e) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					// Each animal reuses the old case and sample IDs found by GetCaseSampleID when
					// the record had them.
					if (arrBuffalo != null && arrBuffalo.size() > 0) {
						for (int k = 0; k < arrBuffalo.size(); k++) {
							String animalID = arrBuffalo.get(k).toString();
							// GetCaseSampleID is given the ID returned by
							// Health_Get_DamID_SireID_Sycnch for this animal. It sets caseID and
							// the old type and sample-ID lists that ComputeSampleIDModify reads.
							GetCaseSampleID(dbUtilObj.Health_Get_DamID_SireID_Sycnch(animalID));

							try {
								dbUtilObj.InsertCNCMedicalCheckUpDisease(
										this.caseID, animalID,
										this.newTestDateString, "D",
										String.valueOf(ImmediatedCharges),
										"DTM", personnelID, personnelID,
										personnelID, personnelID, sqlList);
							} catch (Exception e1) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1049));
								return false;
							}
							try {
								dbUtilObj.InsertCNCVisitInfo_Disease(
										this.caseID, this.newTestDateString,
										personnelID, this.paymentID,
										swhSampleCollected.isChecked() ? "Y"
												: "N", etTestType.getText()
												.toString().trim(), "",

										"", personnelID, personnelID,
										personnelID, personnelID, sqlList);
							} catch (Exception e1) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1048));
								return false;
							}
							// ******DIGNOSIS INFO TABLE
							try {
								String _IDiseaseResult = "";
								if (Result.equalsIgnoreCase("Negative")) {
									_IDiseaseResult = "N";
								} else if (Result
										.equalsIgnoreCase("Positive")) {
									_IDiseaseResult = "P";
								}

								dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
										this.caseID, this.newTestDateString,
										personnelID, Disease, locationID, "S",
										"", _IDiseaseResult, personnelID,
										personnelID, personnelID, personnelID,
										sqlList);
							} catch (Exception e) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
							// *******FC DIAGNOSIS UPDATE
							try {
								if (IsOnspot) {
									dbUtilObj.UpdateFCDiagnosis(this.caseID,
											this.newTestDateString,
											personnelID, Disease, personnelID,
											personnelID, sqlList);
								}
							} catch (Exception e) {
								messageBuilder
										.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
							// *****SAMPLE_INFO***************************
							if (IsSampleCollected) {
								// Unlike ComputeSampleID, ComputeSampleIDModify adds every row to
								// sampleInfoList, so a sample info row is queued for each sample
								// row.
								if (OBJSampleDetails.size() > 0) {
									sampleInfoList = new ArrayList<SampleDetailsVO>();
									for (int i = 0; i < OBJSampleDetails
											.size(); i++) {
										// Reuses the old sample ID of the first old sample with
										// the same type, or makes a new one with type number 2.
										ComputeSampleIDModify(i);
									}
									int cnt = sampleInfoList.size();

									for (int i = 0; i < sampleInfoList.size(); i++) {
										try {
											_iSampleID = sampleInfoList.get(i)
													.getSampleID();

											dbUtilObj.InsertCNCSamplesInfo_Disease(
													caseID,
													sampleInfoList.get(i)
															.getSampleID(),
													"",
													sampleInfoList.get(i)
															.getSampleType(),
													locationID, personnelID,
													LabName, paymentID,
													newTestDateString,
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1053));
											return false;
										}
										arrSampleID.add(_iSampleID+","+OBJSampleDetails.get(i).getSampleType());
									}
									int sSampleLen = OBJSampleDetails.size();
									if (sSampleLen > 0) {
										for (int n = 0; n < sSampleLen; n++) {

											try {
												dbUtilObj.InsertCNCSamplesTestConducted(
														OBJSampleDetails.get(n).getSampleID(),
														OBJSampleDetails.get(n).getTypeOfExamination(),
														OBJSampleDetails.get(n).getSampleType(),
														OBJSampleDetails.get(n).getTestingCharges(),
														OBJSampleDetails.get(n).getExamSubType(),
														personnelID,
														personnelID,
														personnelID,
														personnelID,
														sqlList);
											} catch (Exception e) {
												messageBuilder
														.append(ErrorHandler
																.getErrorMessage(1054));
												return false;
											}
										}
									}
								}
							}
						}
					}
					// GetCaseSampleID_RecordAddWithoutAnimalTagID takes the record's case when the
					// cursor had rows, otherwise a new case ID.
					if (arrBuffalo.size() == 0) {
						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, "0", this.newTestDateString,
									"D", String.valueOf(ImmediatedCharges),
									"DTM", personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",
									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}
							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.newTestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {

							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
								}
								int sSampleLen = OBJSampleDetails.size();
								if (sSampleLen > 0) {
									for (int n = 0; n < sSampleLen; n++) {
										try {
											dbUtilObj.InsertCNCSamplesTestConducted(
													OBJSampleDetails.get(n)
															.getSampleID(),
													OBJSampleDetails.get(n)
															.getTypeOfExamination(),
													OBJSampleDetails.get(n)
															.getSampleType(),
													OBJSampleDetails.get(n)
															.getTestingCharges(),
													OBJSampleDetails.get(n)
															.getExamSubType(),
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1054));
											return false;
										}
									}
								}
							}
						}
					}
				} else if (species.equalsIgnoreCase("Cattle")) {
					// As with buffalo, an empty cattle list is refilled from the original record's
					// animals before rows are queued.
					if (arrCattle.size() == 0) {
						GetAnimalIDPopupbeforeSelect();

						int d = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrCattle = new ArrayList<String>();
							for (int n = 0; n < d; n++) {
								arrCattle.add(arrGetAnimalID.get(n).toString());
							}
						}
					}
					// The cattle branch sets newTestDateString from TestDateString before any of
					// its rows are queued.
					this.newTestDateString = TestDateString;
					long intDiffDays = DateUtility
							.getDateDifferenceInDaysWithoutRespectOfTime(
									TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						dbUtilObj.insertGrpDiseaseTestingPopulation(
								locationID,
								 newTestDateString, 
								etTotalAnimals.getText().toString().trim(), 
								Disease, tvSpecies.getText().toString(),
								personnelID, personnelID, personnelID, personnelID, sqlList);
						
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					if (arrCattle != null && arrCattle.size() > 0) {
						firstAnimalID = arrCattle.get(0).toString();
					}
					this.paymentID = GeneratePaymentID(firstAnimalID, 3);
					try {
						dbUtilObj.insertPaymentInformation(paymentID,
								String.valueOf(Amount), RecieptNo, locationID,
								"0", personnelID, personnelID, personnelID,
								personnelID, sqlList);
					} catch (Exception e) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					// For each cattle animal, caseID and the old sample IDs come from
					// GetCaseSampleID before its rows are queued.
					for (int k = 0; k < arrCattle.size(); k++) {
						AnimalIDpopup = arrCattle.get(k).toString();
						GetCaseSampleID(dbUtilObj
								.Health_Get_DamID_SireID_Sycnch(AnimalIDpopup));
						arrCaseID.add(this.caseID);
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}
							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.TestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i).getSampleID(),
												"", sampleInfoList.get(i).getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n).getSampleID(),
												OBJSampleDetails.get(n).getTypeOfExamination(),
												OBJSampleDetails.get(n).getSampleType(),
												OBJSampleDetails.get(n).getTestingCharges(),
												OBJSampleDetails.get(n).getExamSubType(),
												personnelID,
												personnelID,
												personnelID,
												personnelID,
												sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}
						}
					}
					// With no cattle, a single case is queued; its animal argument is whatever
					// AnimalIDpopup holds at this point.
					if (arrCattle.size() == 0) {

						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();
						arrCaseID.add(this.caseID);

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj
										.UpdateFCDiagnosis(this.caseID,
												TestDateString, personnelID,
												Disease, personnelID,
												personnelID, sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								if (sSampleLen > 0) {
									for (int n = 0; n < sSampleLen; n++) {
										try {
											dbUtilObj.InsertCNCSamplesTestConducted(
													OBJSampleDetails.get(n)
															.getSampleID(),
													OBJSampleDetails.get(n)
															.getTypeOfExamination(),
													OBJSampleDetails.get(n)
															.getSampleType(),
													OBJSampleDetails.get(n)
															.getTestingCharges(),
													OBJSampleDetails.get(n)
															.getExamSubType(),
													personnelID, personnelID,
													personnelID, personnelID,
													sqlList);
										} catch (Exception e) {
											messageBuilder
													.append(ErrorHandler
															.getErrorMessage(1054));
											return false;
										}
									}
								}
							}
						}
					}

				} else {// if animal species=both
					// The Both branch loops over animalTagID, a copy of arrBoth taken at this
					// point.
					int cLenCaseId = arrBoth.size();
					ArrayList<String> animalTagID = new ArrayList<String>();
					ArrayList<String> Sample = new ArrayList<String>();
					for (int j = 0; j < cLenCaseId; j++) {
						animalTagID.add(arrBoth.get(j).toString());
					}

					// When arrBoth is empty, the original record's animals are loaded into
					// arrBoth, using the original date.
					if (arrBoth.size() == 0) {

						GetAnimalIDPopupbeforeSelect();

						int f = arrGetAnimalID.size();
						if (arrGetAnimalID.size() != 0) {
							arrBoth = new ArrayList<String>();
							for (int n = 0; n < f; n++) {
								arrBoth.add(arrGetAnimalID.get(n).toString());
							}
						}
					}
					long intDiffDays = DateUtility.getDateDifferenceInDays(
							TestDate, registereddate);
					if (intDiffDays < 0) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(2015));
						return false;
					}
					try {
						dbUtilObj.insertGrpDiseaseTestingPopulation(locationID, 
									newTestDateString, 
								etTotalAnimals.getText().toString().trim(),
								Disease, "Both", personnelID, personnelID,
								personnelID, personnelID, sqlList);
					} catch (Exception e2) {
						messageBuilder.append(ErrorHandler.getErrorMessage(1045));
						return false;
					}
					if (arrBoth != null && arrBoth.size() > 0) {
						firstAnimalID = arrBoth.get(0).toString();
					}
					this.paymentID = GeneratePaymentID(firstAnimalID, 3);
					try {
						dbUtilObj.insertPaymentInformation(paymentID,
								String.valueOf(Amount), RecieptNo, locationID,
								"0", personnelID, personnelID, personnelID,
								personnelID, sqlList);
					} catch (Exception e) {
						messageBuilder
								.append(ErrorHandler.getErrorMessage(1018));
						return false;
					}
					// Each tagged animal reuses its old case through GetCaseSampleID, as in the
					// other branches.
					for (int k = 0; k < animalTagID.size(); k++) {
						String animalID = animalTagID.get(k).toString();
						GetCaseSampleID(dbUtilObj
								.Health_Get_DamID_SireID_Sycnch(animalID));
						arrCaseID.add(this.caseID);

						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, animalID,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										this.newTestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n)
														.getSampleID(),
												OBJSampleDetails.get(n)
														.getTypeOfExamination(),
												OBJSampleDetails.get(n)
														.getSampleType(),
												OBJSampleDetails.get(n)
														.getTestingCharges(),
												OBJSampleDetails.get(n)
														.getExamSubType(),
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}

						}
					}
					// With no tagged animals, one case is queued through the no-tag helper.
					if (animalTagID.size() == 0) {

						// blank animaltagid
						GetCaseSampleID_RecordAddWithoutAnimalTagID();
						arrCaseID.add(this.caseID);

						// ********MEDICAL CHECK UP INFO_Disease
						try {
							dbUtilObj.InsertCNCMedicalCheckUpDisease(
									this.caseID, AnimalIDpopup,
									this.newTestDateString, "D",
									String.valueOf(ImmediatedCharges), "DTM",
									personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1049));
							return false;
						}
						arrCaseID.add(this.caseID);
						// ********VISIT INFO_Disease
						try {
							dbUtilObj.InsertCNCVisitInfo_Disease(this.caseID,
									this.newTestDateString, personnelID,
									this.paymentID,
									swhSampleCollected.isChecked() ? "Y" : "N",

									etTestType.getText().toString().trim(), "",

									"", personnelID, personnelID, personnelID,
									personnelID, sqlList);
						} catch (Exception e1) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1048));
							return false;
						}
						// ******DIGNOSIS INFO TABLE
						try {
							String _IDiseaseResult = "";
							if (Result.equalsIgnoreCase("Negative")) {
								_IDiseaseResult = "N";
							} else if (Result.equalsIgnoreCase("Positive")) {
								_IDiseaseResult = "P";
							}

							dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
									this.caseID, this.newTestDateString,
									personnelID, Disease, locationID, "S", "",
									_IDiseaseResult, personnelID, personnelID,
									personnelID, personnelID, sqlList);
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *******FC DIAGNOSIS UPDATE
						try {
							if (IsOnspot) {
								dbUtilObj.UpdateFCDiagnosis(this.caseID,
										TestDateString, personnelID,
										Disease, personnelID, personnelID,
										sqlList);
							}
						} catch (Exception e) {
							messageBuilder
									.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
						// *****SAMPLE_INFO***************************
						if (IsSampleCollected) {
							if (OBJSampleDetails.size() > 0) {
								sampleInfoList = new ArrayList<SampleDetailsVO>();
								for (int i = 0; i < OBJSampleDetails.size(); i++) {
									ComputeSampleIDModify(i);
								}
								int cnt = sampleInfoList.size();

								for (int i = 0; i < sampleInfoList.size(); i++) {
									try {
										_iSampleID = sampleInfoList.get(i)
												.getSampleID();
										dbUtilObj.InsertCNCSamplesInfo_Disease(
												caseID,
												sampleInfoList.get(i)
														.getSampleID(),
												"",
												sampleInfoList.get(i)
														.getSampleType(),
												locationID, personnelID, LabName,
												paymentID, this.newTestDateString,
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1053));
										return false;
									}
									arrSampleID.add(_iSampleID + ","
											+ OBJSampleDetails.get(i).getSampleType());
								}
								int sSampleLen = OBJSampleDetails.size();
								for (int n = 0; n < sSampleLen; n++) {
									try {
										dbUtilObj.InsertCNCSamplesTestConducted(
												OBJSampleDetails.get(n)
														.getSampleID(),
												OBJSampleDetails.get(n)
														.getTypeOfExamination(),
												OBJSampleDetails.get(n)
														.getSampleType(),
												OBJSampleDetails.get(n)
														.getTestingCharges(),
												OBJSampleDetails.get(n)
														.getExamSubType(),
												personnelID, personnelID,
												personnelID, personnelID, sqlList);
									} catch (Exception e) {
										messageBuilder
												.append(ErrorHandler
														.getErrorMessage(1054));
										return false;
									}
								}
							}
						}
					}
				}
			}
		}
		// The delete statements queued first and all inserts run here as one batch.
		String _strResultFlag = this.dbUtilObj.ExecuteSql(sqlList,
				"GroupDiseaseTesting-Update");
		if (StringUtility.isNullString(_strResultFlag)) {
			// On success the delete message is queued first with the arrays from
			// DeleteGroupDiseaseTestingDetails, then the insert message for the location.
			new GenerateMessage("DEL_GRPDiseaseTesting", locationID,
					DeletedMessageStrings[0], DeletedMessageStrings[1],
					true, this, false).execute(new Void[0]);

			new GenerateMessage("INST_GRPDiseaseTesting", locationID, null,
					null, false, this).execute(new Void[0]);
			messageBuilder.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}
		messageBuilder.append("Please Contact to admin.\n" + _strResultFlag);
		return false;
	}
	//endregion

	private void GetAnimalIDPopupbeforeSelect() {
		arrGetAnimalID = new ArrayList<String>();
		// While the date is still the default, no lookup is made and the list stays empty. The
		// rows of TestDateString are deleted in the same batch, so they are not counted.
		if(!DateUtility.isDefaultDate(varDiseaseTestingDate) && !varDiseaseTestingDate.equals(TestDateString)) {
			// Each row's first column is one animal ID. Reading starts at the cursor's current
			// position and moves one row per count.
			Cursor  curgetAnimalIDlist = dbUtilObj.getVSTRAnimalIDlist(varDiseaseTestingDate);
			if(DatabaseHelper.checkCursor(curgetAnimalIDlist)) {
				final int recCount = curgetAnimalIDlist.getCount();
				for (int index = 0; index < recCount; index++) {
					arrGetAnimalID.add(curgetAnimalIDlist.getString(0));
					curgetAnimalIDlist.moveToNext();
				}
			}
		}
	}	
	
	//region Get CaseID and sampleID added in modify case
	private void GetCaseSampleID(String animalID) {
		// Scans curSamplesmodify in cursor order for a row whose animal column equals animalID,
		// ignoring case. On a match, caseID becomes that row's case, and every row of the same
		// case adds its type and sample ID. A row with a blank animal ID reached first ends the
		// scan: its case is reused once per activity through isCaseIDAsign, and after that a new
		// case ID is made.
		arrSampleType = new ArrayList<String>();
		arrSampleIDmod = new ArrayList<String>();
		if(DatabaseHelper.checkCursor(curSamplesmodify)) {
			final int recCount = curSamplesmodify.getCount();
			for (int index = 0; index < recCount; index++) {
				// Columns: CaseID, SampleID, SampleType, SampleGivenAnimalID
				curSamplesmodify.moveToPosition(index);
				// Column 3 is the animal the sample was given for, column 0 the case, column 1 the
				// sample ID and column 2 the sample type.
				if(!StringUtility.isNullString(curSamplesmodify.getString(3))) {
					if(curSamplesmodify.getString(3).equalsIgnoreCase(animalID)) {
						caseID = curSamplesmodify.getString(0);
						for (int recind = 0; recind < recCount; recind++) {
							curSamplesmodify.moveToPosition(recind);
							if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
								arrSampleType.add(curSamplesmodify.getString(2));
								arrSampleIDmod.add(curSamplesmodify.getString(1));
							}
						}
						return;
					}
				} else {
					// No animal ID: reuse this case once, otherwise generate a new caseID
					if(!isCaseIDAsign) {
						// The first blank-animal case found is reused once, together with all its
						// samples. isCaseIDAsign then stops it being given to a second animal.
						caseID = curSamplesmodify.getString(0);
						for (int recind = 0; recind < recCount; recind++) {
							curSamplesmodify.moveToPosition(recind);
							if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
								arrSampleType.add(curSamplesmodify.getString(2));
								arrSampleIDmod.add(curSamplesmodify.getString(1));
							}
						}
						isCaseIDAsign = true;
						return;
					} else {
						// After the one reuse, each later call that reaches a blank-animal row
						// gets a new case ID.
						caseID = GenerateCaseID();
						return;
					}
				}
			}
			caseID = GenerateCaseID();
		}
	}		
	//endregion

	//region Compute SampleID Modify
	private void ComputeSampleIDModify(final int intIndex) {
		// Finds the first old sample of the same type, ignoring case, in arrSampleType and
		// arrSampleIDmod, and copies its ID onto the row. With no match the row gets
		// GenerateSampleID(2).
		final int recCount = arrSampleType.size();
		boolean isMatchFound = false;
		for (int i = 0; i < recCount; i++) {
			if(OBJSampleDetails.get(intIndex).getSampleType().equalsIgnoreCase(arrSampleType.get(i).toString())) {
				OBJSampleDetails.get(intIndex).setSampleID(arrSampleIDmod.get(i).toString());
				isMatchFound = true;
				break;
			}
		}
		// Both paths add the row to sampleInfoList, so rows of a repeated type each get their own
		// sample info row.
		if(isMatchFound) {
			AddSamplDetails(intIndex);
		} else {
			OBJSampleDetails.get(intIndex).setSampleID(GenerateSampleID(2));
			AddSamplDetails(intIndex);
		}
	}	
	//endregion

	//region Get CaseID and sampleID with animalID without tag
	private void GetCaseSampleID_RecordAddWithoutAnimalTagID() {
		// Takes the case of the cursor's current row, and collects the type and sample ID for rows
		// of that case. An empty cursor gives a new case ID.
		arrSampleType = new ArrayList<String>();
		arrSampleIDmod = new ArrayList<String>();
		if(DatabaseHelper.checkCursor(curSamplesmodify)) {
			final int recCount = curSamplesmodify.getCount();			
			if(recCount > 0) {
				caseID = curSamplesmodify.getString(0);
				for (int recind = 0; recind < recCount; recind++) {
					if(caseID.equalsIgnoreCase(curSamplesmodify.getString(0))) {
						arrSampleType.add(curSamplesmodify.getString(2));
						arrSampleIDmod.add(curSamplesmodify.getString(1));
					}
				}
			} else {
				caseID = GenerateCaseID();
			}
		}
	}		
	//endregion

	//region Delete record
	private void onClickDelete() {
		// Yes runs deleteProcess1; No leaves everything as it is.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete this tranction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteProcess1();
			}
		});

		builder.setNegativeButton("No", null);
		builder.setCancelable(false);
		builder.show();		
	}
	
	private void deleteProcess1() {
		StringBuilder errorMessage = new StringBuilder();
		// Both outcomes go through the message dialog whose OK restarts the activity.
		if (deleteProcess2(errorMessage))
			showDialogGenerateMessageSuccessfully("Record delete sucessfully");
		else
			showDialogGenerateMessageSuccessfully(errorMessage.toString());		
	}		

	/**
	 * Deletes the record keyed by TestDateString, which modifyDetails sets, or by the date view's
	 * date when that is empty. The location comes from the village tag when there is one. The
	 * delete SQL runs as its own batch and, on success, a DEL_GRPDiseaseTesting message is queued
	 * with the arrays the delete returned.
	 */
	private boolean deleteProcess2(StringBuilder errorMessage){
		if (tvVillage.getTag() != null)
			locationID = tvVillage.getTag().toString();
		
		// When no record was loaded, the date view's date is used as the key.
		if(StringUtility.isNullString(TestDateString)) {
			TestDateString = DateUtility.getFormatedDate((Calendar)tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
		}

		ArrayList<String> sqlStatements = new ArrayList<String>();
		try {
			// DeleteGroupDiseaseTestingDetails fills sqlStatements and returns the arrays for the
			// message. Nothing changes in the database until ExecuteSql runs the list.
			String[][] dbParamList = dbUtilObj.DeleteGroupDiseaseTestingDetails(TestDateString, sqlStatements);
			final String batchReplaceError = dbUtilObj.ExecuteSql(sqlStatements, "GroupDiseaseTesting-Delete");
			if (StringUtility.isNullString(batchReplaceError)) {
				(new GenerateMessage("DEL_GRPDiseaseTesting", locationID, dbParamList[0], dbParamList[1], true, this, false)).execute();
				return true;
			} else {
				errorMessage.append("Please Contact to admin.\n");
				return false;
			}
		} catch (Exception ex) {
			// An exception while building or running the delete adds the error table's text and
			// falls through to false.
			errorMessage.append(ErrorHandler.getErrorMessage(1077));
		}
		return false;
	}	
	//endregion
    
    private class SelectedSampleAdpt extends BaseAdapter {
    	// Private variable
    	private LayoutInflater mInflater;
    	private Context mContext;
    	
    	/**
    	 * Reads addSampleDetails directly, so it shows the current list each time the dialog is
    	 * built.
    	 */
    	SelectedSampleAdpt(Context context){
    		mInflater = LayoutInflater.from(context);
    	}
    	@Override
		public int getCount() {
			// A null list gives zero rows.
			if(addSampleDetails!=null)
				return addSampleDetails.size();
			else
				return 0;
		}
		@Override
		public Object getItem(int position) {
			// getItem returns the position rather than the row; the click handler in
			// onClickViewSample uses the position directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View cv = convertView;
			ViewHolder views;
			// A row view is inflated and given a ViewHolder only when convertView is null. A
			// recycled view gets its holder back from the tag and is only refilled.
			if (cv == null) {
				cv = mInflater.inflate(R.layout.activity_health_animal_treatement_show_sample_dialog_content, null);
				views = new ViewHolder(cv);
				cv.setTag(views);
			} else
				views = (ViewHolder) cv.getTag();
			views.setData(position);
			return cv;
		}

		class ViewHolder {
	    	View lvRow;  
	    	TextView tvSampleTypeDialogContent, tvTypeOfExaminationDialogContent, tvExamSubTypeDialogContent, tvLabTestingChargesDialogContent;
	    	
			ViewHolder(View row){
	    		lvRow = row;
	    		tvSampleTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvSampleTypeDialogContent);
		    	tvTypeOfExaminationDialogContent = (TextView) lvRow.findViewById(R.id.tvTypeOfExaminationDialogContent);
		    	tvExamSubTypeDialogContent = (TextView) lvRow.findViewById(R.id.tvExamSubTypeDialogContent);
		    	tvLabTestingChargesDialogContent = (TextView) lvRow.findViewById(R.id.tvLabTestingChargesDialogContent);
	    	}
	    	
	    	/**
	    	 * Fills the row's four text views from addSampleDetails at that index.
	    	 */
	    	private void setData(int intIndex) {
	    		//Get object
	    		final SampleDetailsVO OBJSampleDetailsVO =  addSampleDetails.get(intIndex);
	    		
	    		// The charge is shown as stored, so a blank charge shows as blank rather than 0.
	    		tvSampleTypeDialogContent.setText(OBJSampleDetailsVO.getSampleType());
	    		tvTypeOfExaminationDialogContent.setText(OBJSampleDetailsVO.getTypeOfExamination()); 
	    		tvExamSubTypeDialogContent.setText(OBJSampleDetailsVO.getExamSubType());
	    		tvLabTestingChargesDialogContent.setText(OBJSampleDetailsVO.getTestingCharges());
	    	}		
		}
	}    

	@Override
	protected void onDestroy() {
		// clearData is given the database helper before the framework tears the activity down.
		CommonUIUtility commonForm = new CommonUIUtility(this);
		commonForm.clearData(dbUtilObj);
		super.onDestroy();
	}
}
