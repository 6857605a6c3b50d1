/*
 * Records parentage verification test results for an animal looked up by its tag number, which can
 * be typed, picked from a search or scanned. search() clears the screen, validates the tag and
 * calls FetchDetails, which runs a chain of status, area and parentage checks, loads the animal's
 * details into fields and shows its last test in a fragment. The menu's save, edit and delete
 * items read the isBtn flags through onPrepareOptionsMenu, so each change to those flags is
 * followed by invalidateOptionsMenu. Save inserts a new record, modify updates in place or inserts
 * and deletes, and delete removes the record at previousTestDate; each first checks that the tag
 * text still equals sSearchedTagId. A side list fills either the laboratory or the result field,
 * chosen by sidemenuSwitch.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Parentage_Verification_Activity extends Activity{

	private ImageView ivSeachTagNumber;

	/**
	 * Enabled state of the save, edit and delete menu items, read by onPrepareOptionsMenu;
	 * visibility comes from module privileges instead.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;
	/**
	 * Failure text set by the check and write methods and shown by their callers. Methods with a
	 * local StringBuilder of the same name reach this field through this.errorMessage.
	 */
	private String errorMessage = "";
	private EditText et_tagNumber;

	private TextView tvTestDate, tvLaboratory, tvResult;
	private LinearLayout sideNavigationMenu, llResult, llLaboratory, llTestDate;
	private ScrollView scroolView;
	private View outsideView;
	/**
	 * Target of a side-list tap: 0 writes the item into tvLaboratory, 1 into tvResult, any other
	 * value writes nothing.
	 */
	int sidemenuSwitch;
	private ListView lvItems;
	ArrayAdapter<String> adapterResult;
	ArrayAdapter<String> adapterLaboratoty;

	private IntentIntegrator qrScan;

	private ActionBar mActionBar;
	private DatabaseHelper dbUtilObj;

	/**
	 * Calendar parsed from lastTestDate during search; null after a reset or when the animal has
	 * no earlier test.
	 */
	private Calendar lastTestDateDT;
	private Date valAnimalRegistrationDtDisplay, valAnimalStatusDtDisplay;
	/**
	 * personnelID is set once by getBasicDetails and passed to most database lookups and writes
	 * below.
	 */
	private String mUsername, personnelID,lastTestDateDTDisplay,animalSex;

	/**
	 * Tag under which the details fragment is added, so the reset can find and remove it.
	 */
	private final static String TAG_PARCENTAGE_VERIFICATION_DETAILS = "fragmentParcentageVerificationDetails";
	/**
	 * Section flags set by search and cleared on reset; grdLastVerificationDetail becomes the
	 * fragment's isEditable argument.
	 */
	private boolean  grdLastVerificationDetail=false,grpboxAddModyfy=false,grpboxVerificationDetail=false;


	/**
	 * Tag text as it stood when search passed validation. Save, modify and delete refuse to run
	 * when the field no longer matches it, so a record is never written for an animal that was not
	 * looked up.
	 */
	private String sSearchedTagId = "";

	ArrayList<String> list_Laboratoty;
	ArrayList<String> list_Result;


	/*	Animal Tag Change	*/
	private String valAnimaTagID = "", valStatusDesc = "", valStatusDt = "", valRegistration = "", valF = "";
	/**
	 * Built in populateAnimalInfo from the last transaction dates; search queries it for
	 * modifiability, so it must be filled before that call.
	 */
	private MilkRecordingTransactionDates objTransactionDates = null;

	/*	Last_Parcentage_Verification_Details(villagename,owner,species,
                                            previousTestDate,LastLabName,lastResultName,resultID,daminfo(3),genderlifedt,registrationDt,
                                            lastTransactionDate,lastParentageModifiedDate) */
	private String villagename = "", owner = "", species = "", villageID = "", hamletID = "", previousTestDate = "",lastTestDate = "",
			LastLabName = "", lastResultName = "", resultID = "", daminfo = "",gender = "", registrationDt = "",lastTransactionDate = "",
			lastParentageModifiedDate = "",dateOfTesting = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	/**
	 * The order matters: the database helper must exist before bindView reads the laboratory and
	 * result lists, and the views must be bound before initValues writes the date. getBasicDetails
	 * sets personnelID for later lookups.
	 */
	private void init()
	{
		initActionbar();
		setContentView(R.layout.activity_pt_parentage_verification);
		initDatabaseHelper();
		bindView();
		initValues();
		getBasicDetails();
	}
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	private void bindView() {

		// Scanner helper started by onClickBarcodeScanner; its result comes back through
		// onActivityResult.
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);

		/*	Array for Dynamic design*/
		list_Laboratoty = new ArrayList<String>();
		list_Result = new ArrayList<>();
		// The two empty lists are replaced by the database results, which back the side-list
		// adapters.
		list_Laboratoty = dbUtilObj.getMRLabInfo("MR");
		list_Result = dbUtilObj.getAllParentageResult();

		tvTestDate = (TextView) findViewById(R.id.tvTestDate);
		tvLaboratory = (TextView) findViewById(R.id.tvLaboratory);
		tvResult = (TextView) findViewById(R.id.tvResult);

		llTestDate = (LinearLayout) findViewById(R.id.llTestDate);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		llLaboratory = (LinearLayout) findViewById(R.id.llLaboratory);
		llResult = (LinearLayout) findViewById(R.id.llResult);

		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		et_tagNumber = (EditText) findViewById(R.id.etTagNumber);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);

		scroolView = (ScrollView) findViewById(R.id.ScroolView);

		// Listeners are attached only after every view above is found, since they refer to those
		// fields.
		setOnClickListner();
		ItemClickListner();
		registerForEditorAction();

	}
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}
	/**
	 * With no saved current user name, the default basic details row is read; otherwise the row
	 * for that name. The personnel ID column is spelled differently in the two cursors. Each
	 * cursor is read at its current position, so the helper must return it placed on a row.
	 */
	private void getBasicDetails() {
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))){
			Cursor userDetails = dbUtilObj.getBasicDetails();
			mUsername = userDetails.getString(userDetails
					.getColumnIndex("UserName"));
			personnelID = userDetails.getString(userDetails
					.getColumnIndex("personnelID"));
			userDetails.close();
		}else{
			Cursor userDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = userDetails.getString(userDetails
					.getColumnIndex("UserName"));
			personnelID = userDetails.getString(userDetails
					.getColumnIndex("PersonnelID"));
			userDetails.close();
		}
	}
	/**
	 * The Calendar stored as the tag is what save and modify read; the text is only its dd-MM-yyyy
	 * display.
	 */
	private void initValues() {

		Calendar currentDate = Calendar.getInstance();
		tvTestDate.setTag(currentDate);
		tvTestDate.setText(DateUtility.getFormatedDate(currentDate, "dd-MM-yyyy"));
	}

	/**
	 * A tap copies the chosen text into the field named by sidemenuSwitch, then toggles the open
	 * menu shut.
	 */
	private void ItemClickListner() {
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Put the selected item into the field the side menu was opened for
				String item = (parent.getItemAtPosition(position)).toString();

				switch (sidemenuSwitch) {
					case 0:
						tvLaboratory.setText(item);
						break;
					case 1:
						tvResult.setText(item);
						break;
					default:
						break;
				}
				toggleMenu();
			}
		});
	}

	private void registerForEditorAction() {
		et_tagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v,
										  int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a lookup; returning false lets other
				// actions take their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(Parentage_Verification_Activity.this);
					onClickSearchButton();
					return true;
				}
				return false;
			}
		});

	}
	/**
	 * SET CLICK METHOD OF ALL THE UI ELEMENTS
	 */
	private void setOnClickListner() {
		llTestDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Parentage_Verification_Activity.this);
				DateUtility.showDatePickerDialog(Parentage_Verification_Activity.this,tvTestDate);
			}
		});
		ivSeachTagNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Parentage_Verification_Activity.this);
				onClickSearchButton();
			}
		});
		llLaboratory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// sidemenuSwitch is set before the menu opens so the later item tap knows which
				// field to fill. A new adapter is built on each open over the list loaded in
				// bindView.
				sidemenuSwitch = 0;
				adapterLaboratoty = new ArrayAdapter<String>(
						Parentage_Verification_Activity.this,
						R.layout.component_sidemenu,
						list_Laboratoty);
				lvItems.setAdapter(adapterLaboratoty);
				toggleMenu();
			}
		});
		llResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sidemenuSwitch = 1;
				adapterResult = new ArrayAdapter<String>(
						Parentage_Verification_Activity.this,
						R.layout.component_sidemenu,
						list_Result);
				lvItems.setAdapter(adapterResult);
				toggleMenu();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// The keyboard is hidden before any action so dialogs are not covered.
		CommonFunctions.hideKeyboard(Parentage_Verification_Activity.this);
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_save:
				onClickSaveButton();
				return true;
			case R.id.action_edit:
				onClickModifyButton();
				return true;
			case R.id.action_delete:
				onClickDeleteButton();
				return true;
			case R.id.action_reset:
				onClickResetButton();
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	/**
	 * Example: after a search for an animal whose last result is "Parentage Confirmed", save stays
	 * visible when the user has add privilege but is disabled, because search cleared
	 * isBtnSaveEnabled.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getPercentageVerification().isAdd());
		menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getPercentageVerification().isModify());
		menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getPercentageVerification().isDelete());

		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

		return true;
	}

	/**
	 * View.isShown is false if the menu or any ancestor is not visible, and toggleMenu opens or
	 * closes on that basis.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}
	/**
	 * The outside view and the menu are made visible first, then each plays its entry animation.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
		outsideView.startAnimation(fadeInAnimation);

		sideNavigationMenu.setVisibility(View.VISIBLE);

		Animation rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(rightInAnimation);

	}

	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
		outsideView.startAnimation(fadeOutAnimation);

		sideNavigationMenu.setVisibility(View.GONE);

		Animation rightOutAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right);
		sideNavigationMenu.startAnimation(rightOutAnimation);
	}

	/**
	 * Packs the values into a Bundle under the keys the fragment reads and replaces whatever is in
	 * contentFrame. The transaction is committed, not run at once, so the fragment attaches on a
	 * later pass of the main thread.
	 */
	private void fill_Parcentage_Verification_Details(boolean isEditable,String Village, String Owner,
							   String Species, String Test_Date, String Laboratory, String Result) {

		Fragment fragment = new Parentage_Verification_Fragment();

		Bundle args = new Bundle();
		args.putBoolean("isEditable", isEditable);
		args.putString("Village", Village);
		args.putString("Owner", Owner);
		args.putString("Species", Species);
		args.putString("Test_Date", Test_Date);
		args.putString("Laboratory", Laboratory);
		args.putString("Result", Result);

		fragment.setArguments(args);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.contentFrame, fragment,
				TAG_PARCENTAGE_VERIFICATION_DETAILS);

		fragmentTransaction.commit();

	}

	private void onClickResetButton() {
		et_tagNumber.setText("");
		resetAllExceptTagNumber();
	}

	/**
	 * Clears every value tied to the last searched animal, hides the details and removes the
	 * fragment, while keeping the tag text so search can read it. Called both before each search
	 * and after each successful save, update or delete.
	 */
	private void resetAllExceptTagNumber() {

		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;

		tvLaboratory.setText("");
		tvResult.setText("");
		errorMessage = "";
		lastTestDateDT = null ;
		lastTestDateDTDisplay = "" ;
		grdLastVerificationDetail = false ;
		grpboxAddModyfy = false ;
		grpboxVerificationDetail = false ;

		/*	Animal Tag Change	*/
		valAnimaTagID = "";
		valStatusDesc = "";
		valStatusDt = "";
		valRegistration = "";
		valF = "";

		valAnimalStatusDtDisplay = null ;
		valAnimalRegistrationDtDisplay = null ;

		animalSex = "" ;

		/*	Last_Parcentage_Verification_Details(villagename,owner,species,
            previousTestDate,LastLabName,lastResultName,resultID,daminfo(3),genderlifedt,registrationDt,
            lastTransactionDate,lastParentageModifiedDate)	*/
		villagename = "" ;
		owner = "" ;
		species = "";
		villageID = "" ;
		hamletID = "" ;
		previousTestDate = "" ;
		lastTestDate = "" ;
		LastLabName = "" ;
		lastResultName = "" ;
		resultID = "" ;
		daminfo = "" ;
		gender = "" ;
		registrationDt = "" ;
		lastTransactionDate = "" ;
		lastParentageModifiedDate = "" ;

		scroolView.setVisibility(View.GONE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		Fragment fragment = (Fragment) fragmentManager
				.findFragmentByTag(TAG_PARCENTAGE_VERIFICATION_DETAILS);

		// The fragment is absent when no search has succeeded since the last reset, so removal is
		// skipped.
		if (fragment != null)
			fragmentTransaction.remove(fragment);

		fragmentTransaction.commit();

		dateOfTesting = "";
		sSearchedTagId = "";

		// Makes the menu pick up the three cleared flags.
		invalidateOptionsMenu();
	}

	/**
	 * Clearing first means a failed lookup leaves no details from the previous animal. The search
	 * helper calls onSelect with the chosen tag.
	 */
	private void onClickSearchButton() {
		resetAllExceptTagNumber();
		invalidateOptionsMenu();
		CommonUIUtility.searchTagNumber(et_tagNumber, this,
				Query.AnimalType.All, onSelect);
	}
	/**
	 * Puts the chosen tag in the field and runs the lookup on it.
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			et_tagNumber.setText(tagNumber);
			search();
		}
	};

	/**
	 * Validates the tag text, records it as sSearchedTagId and runs FetchDetails. On success it
	 * sets the screen to add mode, disables save when parentage is already confirmed, shows the
	 * fragment and refreshes the menu; on failure it shows this.errorMessage.
	 */
	private void search() {
		String searchedTagNumber = et_tagNumber.getText().toString().trim();

		StringBuilder errorMessage = new StringBuilder();
		if (!CommonFunctions.validateTagNumber(searchedTagNumber, errorMessage)) {
			ErrorHandler.showErrorDialog(this,errorMessage.toString());
			return;
		}
		sSearchedTagId = "" + et_tagNumber.getText().toString().trim();
		if (FetchDetails()) {
			// A confirmed result only warns here; the lookup still goes on and save is disabled
			// further down.
			if (lastResultName.equalsIgnoreCase("Parentage Confirmed")) {
				ErrorHandler.showErrorDialog(this,"Parentage for TagNo - "
						+ et_tagNumber.getText().toString() + " is confirmed.");
			}
			if (!StringUtility.isNullString(lastTestDate)) {
				lastTestDateDT = DateUtility.getCalendar(lastTestDate);
				lastTestDateDTDisplay = DateUtility
						.getFormatedDate(lastTestDateDT, "dd-MM-yyyy");
			}

			// Last-test details are shown editable only when a real earlier test date exists.
			if (!DateUtility.isDefaultDate(lastTestDateDT)) {
				grdLastVerificationDetail = true;
				grpboxVerificationDetail = true;
			} else {
				grdLastVerificationDetail = false;
				grpboxVerificationDetail = false;
			}
			// A fresh lookup always starts in add mode: save on, edit and delete off.
			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;
			llTestDate.setClickable(true);
			llLaboratory.setClickable(true);
			llResult.setClickable(true);
			grpboxAddModyfy = true;
			// If the last parentage transaction can no longer be modified, the verification group
			// stays off even when an earlier test exists.
			if (!objTransactionDates
					.isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_Parentage)) {
				grpboxVerificationDetail = false;
			}

			if (lastResultName.equalsIgnoreCase("Parentage Confirmed")) {
				isBtnSaveEnabled = false;
			}

			// Fill Parcentage_Verification Details...
			fill_Parcentage_Verification_Details(grdLastVerificationDetail,
					villagename, owner, species, lastTestDateDTDisplay,
					LastLabName, lastResultName);

			scroolView.setVisibility(View.VISIBLE);
			invalidateOptionsMenu();
			return;

		}

		// Reached only when FetchDetails returned false; the text is whatever message the failing
		// step stored.
		ErrorHandler.showErrorDialog(this,this.errorMessage);
		return;
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure: tag status, animal area,
	 * tag record, parentage eligibility, life status, then loading the verification info. Each
	 * step that fails returns false, leaving its message in this.errorMessage where it sets one.
	 */
	private boolean FetchDetails() {

		StringBuilder errorMessage = new StringBuilder();
		Cursor objCur = dbUtilObj.checkForTagNumberStatus(et_tagNumber.getText().toString() + "3");
		// The lookup is refused only when the cursor has rows and checkTagStatus reports a
		// problem; its message is copied into the field.
		if (DatabaseHelper.checkCursor(objCur) == true && Validations.checkTagStatus(objCur, errorMessage)) {
			objCur.close();
			this.errorMessage = errorMessage.toString();
			return false;
		}
		if (objCur != null) objCur.close();
		// "not found" maps to message 1043 and "false" to 1708; "true" and "tagchange" let the
		// lookup continue.
		String areaStatus = validateArea();

		if (areaStatus.equalsIgnoreCase("not found")) {
			this.errorMessage = ErrorHandler.getErrorMessage(1043);
			return false;
		} else if (areaStatus.equalsIgnoreCase("false")) {
			this.errorMessage = ErrorHandler.getErrorMessage(1708);
			return false;
		}

		// Also fills the val fields that checktagStatus reads next, so this call must come first.
		if (checkTagNumberStatus(et_tagNumber.getText().toString()) == false) {
			this.errorMessage = ErrorHandler.getErrorMessage(1043);
			return false;
		}

		if (!dbUtilObj.CheckParentage(et_tagNumber.getText().toString())) {
			this.errorMessage = ErrorHandler.getErrorMessage(6000);
			return false;
		}
		// True here means the animal cannot be used; checktagStatus has already set the message.
		if (checktagStatus()) {
			return false;
		}

		// Loads village, owner, last test and transaction dates for this animal and user; an empty
		// cursor ends the lookup.
		objCur = dbUtilObj.getParentageVerificationInfo(et_tagNumber.getText().toString(), personnelID);
		if (!DatabaseHelper.checkCursor(objCur)) {
			if (objCur != null) objCur.close();
			return false;
		}

		if (populateAnimalInfo(objCur) == false) {
			objCur.close();
			return false;
		}
		objCur.close();

		return true;
	}

	/**
	 * Reduces the helper's answer to one of "not found", "tagchange", "false" or "true". Example:
	 * "1" gives "true", "0" or null gives "false", and any unrecognised text also gives "true".
	 */
	private String validateArea() {

		String aniLoc = dbUtilObj.checkAnimalLocation_MR(et_tagNumber.getText().toString().trim(),personnelID);

		String result = "false";
		if (aniLoc != null) {
			if (aniLoc.equalsIgnoreCase("not found")) {
				result = "not found";
			} else if (aniLoc.equalsIgnoreCase("tagchange")) {
				result = "tagchange";
			} else if (aniLoc.equalsIgnoreCase("false")
					|| aniLoc.equalsIgnoreCase("0")) {
				result = "false";
			} else if (aniLoc.equalsIgnoreCase("true")) {
				result = "true";
			} else if (aniLoc.equalsIgnoreCase("1")) {
				result = "true";
			} else {
				result = "true";
			}
		} else {
			result = "false";
		}
		return result;
	}

	/**
	 * Reads tag ID, status, status date, registration date and the 'F' column from the first row
	 * into the val fields. An empty cursor gives message 1043 and false.
	 */
	private boolean checkTagNumberStatus(String sTagId) {
		Cursor objCur = dbUtilObj.checkForTagNumberStatusTagID(sTagId);

		if (!DatabaseHelper.checkCursor(objCur)){
			if (objCur != null) objCur.close();
			errorMessage = ErrorHandler.getErrorMessage(1043);
			return false;
		}else{
			//clear previous details
			valAnimaTagID = "";
			valStatusDesc = "";
			valStatusDt = "";
			valRegistration = "";
			valF = "";
			valAnimaTagID = objCur.getString(objCur.getColumnIndex("AnimalTagID"));
			valStatusDesc = objCur.getString(objCur.getColumnIndex("StatusDesc"));
			valStatusDt = objCur.getString(objCur.getColumnIndex("StatusDt"));
			valRegistration = objCur.getString(objCur.getColumnIndex("RegistrationDt"));
			// animalSex later takes this value in checktagStatus.
			valF = objCur.getString(objCur.getColumnIndex("'F'"));
			objCur.close();
			return true;
		}
	}

	/**
	 * Returns true when the animal's status blocks a new test and sets the message. TagChange
	 * blocks with its own text; Died, Sold, Cull and Moved block with the status date in
	 * dd-MM-yyyy; Alive and any other status pass. The status and registration dates are parsed
	 * only when present.
	 */
	private boolean checktagStatus() {


		if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
			errorMessage = "The animal tag has been changed with new tag.";
			return true;
		} else {

			if (!StringUtility.isNullString(valStatusDt)) {
				valAnimalStatusDtDisplay = DateUtility
						.getDateFromString(valStatusDt);
			}

			if (!StringUtility.isNullString(valRegistration)) {
				valAnimalRegistrationDtDisplay = DateUtility
						.getDateFromString(valRegistration);
			}
			animalSex = valF;
			if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
				errorMessage = "The animal tag has been changed with new tag.";
				return true;
			}else if (valStatusDesc.trim().toString().equalsIgnoreCase("Alive")) {
			}else if (valStatusDesc.trim().toString().equalsIgnoreCase("Died")) {
				errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
				return true;
			}else if (valStatusDesc.trim().toString().equalsIgnoreCase("Sold")) {
				errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
				return true;
			}else if (valStatusDesc.trim().toString().equalsIgnoreCase("Cull")) {
				errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
				return true;
			}else if (valStatusDesc.trim().toString().equalsIgnoreCase("Moved")) {
				errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
						+ DateUtility.getFormatedDate(valAnimalStatusDtDisplay, "dd-MM-yyyy");
				return true;
			}

		}

		return false;
	}

	/**
	 * Copies each column into its field only when it is non-empty, so a missing value keeps the ""
	 * left by the reset. daminfo and gender are copied as they are, even when empty. A new
	 * transaction-dates object is built on every call.
	 */
	private boolean populateAnimalInfo(Cursor objCur) {
		objTransactionDates = new MilkRecordingTransactionDates();
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("village")))) {
			villagename = objCur.getString(objCur.getColumnIndex("village"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("OwnerName")))) {
			owner = objCur.getString(objCur.getColumnIndex("OwnerName"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("SpeciesName")))) {
			species = objCur.getString(objCur.getColumnIndex("SpeciesName"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("VillageID")))) {
			villageID = objCur.getString(objCur.getColumnIndex("VillageID"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("HamletID")))) {
			hamletID = objCur.getString(objCur.getColumnIndex("HamletID"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("Testdt")))) {
			// Testdt sets both fields: lastTestDate drives the display, while previousTestDate is
			// the key later used to update or delete that record.
			lastTestDate = objCur.getString(objCur.getColumnIndex("Testdt"));
			previousTestDate = objCur.getString(objCur.getColumnIndex("Testdt"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("LaboratoryName")))) {
			LastLabName = objCur.getString(objCur.getColumnIndex("LaboratoryName"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("ParentageResultName")))) {
			lastResultName = objCur.getString(objCur.getColumnIndex("ParentageResultName"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("ResultID")))) {
			resultID = objCur.getString(objCur.getColumnIndex("ResultID"));
		}

		// daminfo is the animal ID that the record checks, inserts, updates and deletes below use
		// as a key.
		daminfo = objCur.getString(objCur.getColumnIndex("AnimalID"));
		gender = objCur.getString(objCur.getColumnIndex("Gender"));
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("RegDt")))) {
			registrationDt = objCur.getString(objCur.getColumnIndex("RegDt"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("LastTransactionDate")))) {
			lastTransactionDate = objCur.getString(objCur.getColumnIndex("LastTransactionDate"));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("LastModifiedDate")))) {
			lastParentageModifiedDate = objCur.getString(objCur.getColumnIndex("LastModifiedDate"));
		}

		// These last-transaction dates feed the isLastTransactionModifiable check made in search.
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("MilkRecordingDate")))) {
			objTransactionDates.setDtLastMilkRecording(objCur.getString(objCur.getColumnIndex("MilkRecordingDate")));
		}

		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("LastDryOffDate")))) {
			objTransactionDates.setDtLastDryOff(objCur.getString(objCur.getColumnIndex("LastDryOffDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("GrowthDate")))) {
			objTransactionDates.setDtLastGrowthMonitoring(objCur.getString(objCur.getColumnIndex("GrowthDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("ParentageDate")))) {
			objTransactionDates.setDtLastParentage(objCur.getString(objCur.getColumnIndex("ParentageDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("TypingDate")))) {
			objTransactionDates.setDtLastTyping(objCur.getString(objCur.getColumnIndex("TypingDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("InseminationDate")))) {
			objTransactionDates.setDtLastInsemination(objCur.getString(objCur.getColumnIndex("InseminationDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("PDDate")))) {
			objTransactionDates.setDtLastPD(objCur.getString(objCur.getColumnIndex("PDDate")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("CalvingDt")))) {
			objTransactionDates.setDtLastCalving(objCur.getString(objCur.getColumnIndex("CalvingDt")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("StatusDt")))) {
			objTransactionDates.setDtLastMovement(objCur.getString(objCur.getColumnIndex("StatusDt")));
		}
		if (!StringUtility.isNullString(objCur.getString(objCur.getColumnIndex("TagDate")))) {
			objTransactionDates.setDtLastEarTagChange(objCur.getString(objCur.getColumnIndex("TagDate")));
		}
		return true;
	}

	/**
	 * Requires date, laboratory and result, then builds dateOfTesting from the picked day plus the
	 * current clock time. It checks in order that the tag is unchanged, the day is not in the
	 * future, it is not before registration, it is not before the previous test, and no record
	 * exists for that time; only then does it save.
	 */
	private void onClickSaveButton() {
		if (StringUtility.isNullString(tvTestDate.getText().toString()) ||
				StringUtility.isNullString(tvLaboratory.getText().toString()) ||
				StringUtility.isNullString(tvResult.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
			return;
		}

		Calendar currentDate = Calendar.getInstance();
		// The tag's Calendar is changed in place, so the stored date also carries the new time of
		// day.
		Calendar testDate = (Calendar) tvTestDate.getTag();

		testDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
		testDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
		testDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
		testDate.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND));

		// Example: a picked day with the clock at 14:05:09.123 gives that day followed by
		// 14:05:09.123 in this pattern, the same form used by the checks and the insert.
		dateOfTesting = DateUtility.getFormatedDate(testDate, "yyyy-MM-dd HH:mm:ss.SSS");


		if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, errorMessage);
			return;
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), DateUtility.getCalendar(dateOfTesting)) < 0) {
			ErrorHandler.showErrorDialog(this, "The date of testing cannot be greater than the present date.");
		} else if (DateUtility.dateComparisonPT(dateOfTesting,formatRegistrationDate(registrationDt))) {
			ErrorHandler.showErrorDialog(this, "Parentage verification test date cannot be less than animal registration date.");
		} else if (!StringUtility.isNullString(previousTestDate) && DateUtility.getDateDifferenceInDays(dateOfTesting, previousTestDate) > 0l) {
			ErrorHandler.showErrorDialog(this, "Current parentage verification test date cannot be less than previous test date.");
		} else {
			// checkRecord returns true when a record already exists for this time, animal and
			// user.
			if (!checkRecord(dateOfTesting, daminfo, personnelID)) {
				saveDetails();
			} else {
				ErrorHandler.showErrorDialog(this, "Record already present for same test date.");
			}

		}
	}

	/**
	 * Sets message 1714 when the field was edited after the lookup.
	 */
	private boolean checkValidTagNumberForOperation(String searchedTagId, String enteredTag) {
		if (!searchedTagId.equals(enteredTag)) {
			errorMessage = ErrorHandler.getErrorMessage(1714);
			return false;
		}
		return true;
	}

	/**
	 * Truncates the registration date to midnight and formats it in the same pattern as
	 * dateOfTesting, so dateComparisonPT compares like with like.
	 */
	private String formatRegistrationDate(String dt) {
		Calendar cal = DateUtility.getCalendar(dt);
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return sdf.format(cal.getTime());
	}

	/**
	 * Any exception from the lookup is treated as no existing record, which lets the save go on.
	 */
	private boolean checkRecord(String testDate, String daminfo, String personnelID) {
		boolean isRecordAlreadyPresent = false;
		try {
			isRecordAlreadyPresent = dbUtilObj.parentageCheckRecord(testDate, daminfo, personnelID);
		} catch (Exception exception) {
			return isRecordAlreadyPresent;
		}

		return isRecordAlreadyPresent;
	}

	/**
	 * On success the whole screen is reset; on failure all three actions are disabled, so a new
	 * search is needed before another try.
	 */
	private void saveDetails() {
		if (saveDetails1()) {
			ErrorHandler.showErrorDialog(this,"Record save sucessfully.");
			onClickResetButton();
		} else {
			ErrorHandler.showErrorDialog(this,errorMessage);
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
			invalidateOptionsMenu();
		}
	}

	/**
	 * Re-checks the tag and the date against the latest record, turns the result name into its ID,
	 * inserts the record with personnelID in each user slot, then updates the animal's last
	 * transaction date and queues an insert message. The message is sent only after the insert
	 * succeeds.
	 */
	private boolean saveDetails1() {
		StringBuilder errorMessage = new StringBuilder();
		if (!CommonFunctions.validateTagNumber(et_tagNumber.getText().toString(), errorMessage)) {
			ErrorHandler.showErrorDialog(this, errorMessage.toString());
			return false;
		}
		// On failure IsNewDateValid has already set this.errorMessage.
		if (!IsNewDateValid(dateOfTesting, "I", false)) {
			return false;
		}
		String ResultCode = dbUtilObj.getParentageResultID(tvResult.getText().toString().trim());

		if (!dbUtilObj.insertParentageVerificationInfo(et_tagNumber.getText().toString(), daminfo, dateOfTesting, tvLaboratory.getText().toString(),
				ResultCode, personnelID, gender, villageID, hamletID, personnelID, personnelID, personnelID, personnelID)) {
			this.errorMessage = ErrorHandler.getErrorMessage(1035);
			return false;
		}
		dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(dateOfTesting,"yyyy-MM-dd HH:mm:ss.SSS"), daminfo);

		new GenerateMessage("INST_ParentageVerification_1",et_tagNumber.getText().toString().trim(), null, null, false, this).execute();

		return true;
	}

	/**
	 * Reads the animal's latest test date (MaxPVDate) and record count for this user. An empty
	 * cursor or empty MaxPVDate means valid. With action "I", a new date on the same day as the
	 * latest gives 2027, and when Count is 2 or more a new date before the latest gives 2025. With
	 * any other action, a date before the latest gives 2025.
	 */
	private boolean IsNewDateValid(String sNewTestDate, String action,
								   boolean isActionModify) {
		String action1;
		Cursor mcur = dbUtilObj.isNewParentageDateValid(daminfo, personnelID, action);
		if (!DatabaseHelper.checkCursor(mcur)){
			if (mcur != null) mcur.close();
			return true;
		}
		if (mcur != null && mcur.getCount() > 0) {

			if (!StringUtility.isNullString(mcur.getString(mcur.getColumnIndex("MaxPVDate")))) {



				if (!StringUtility.isNullString(mcur.getString(mcur.getColumnIndex("MaxPVDate")))) {
					String sMaxDate = mcur.getString(mcur.getColumnIndex("MaxPVDate"));

					// On the modify path with "I", only the same-day check is made; with "U" it is
					// skipped here.
					if (isActionModify) {
						action1 = action;
						if (!action1.equalsIgnoreCase("I")
								&& !action1.equalsIgnoreCase("u")) {

						} else {

							if (!action1.equalsIgnoreCase("I")) {
							} else if (DateUtility.dateEquals(sNewTestDate, sMaxDate)) {
								this.errorMessage = ErrorHandler.getErrorMessage(2027);
								mcur.close();
								return false;
							}
						}

					} else if (action.equalsIgnoreCase("I")) {
						if (DateUtility.dateEquals(sNewTestDate, sMaxDate)) {
							this.errorMessage = ErrorHandler.getErrorMessage(2027);
							mcur.close();
							return false;
						}
					}

					// Anything other than "I", such as the "U" used by modify, must not be earlier
					// than the latest date.
					if (!action.equalsIgnoreCase("I")) {
						if (DateUtility.dateComparisonPT(sNewTestDate, sMaxDate)) {
							errorMessage = ErrorHandler.getErrorMessage(2025);
							mcur.close();
							return false;
						}
					} else {

						// Count must be an integer string or parseInt throws; counts 0 and 1 skip
						// the earlier-date check.
						String sCnt = mcur.getString(mcur.getColumnIndex("Count"));
						if (Integer.parseInt(sCnt) == 1
								|| Integer.parseInt(sCnt) == 0) {
						}
						else {
							if (DateUtility.dateComparisonPT(sNewTestDate, sMaxDate)) {
								errorMessage = ErrorHandler.getErrorMessage(2025);
								mcur.close();
								return false;
							}
						}
					}

				}
			}
		}
		mcur.close();
		return true;
	}

	/**
	 * Loads the last record into the input fields and switches to modify/delete mode: save off,
	 * edit and delete on. The test date changes only when a real last test date exists; otherwise
	 * the current picked date stays.
	 */
	public void modify_delete_Details() {

		if (!StringUtility.isNullString(lastTestDate) && !DateUtility.isDefaultDate(lastTestDate)) {
			tvTestDate.setText(StringUtility.isNullString(lastTestDate) ? "" : DateUtility.getFormatedDate(lastTestDateDT, "dd-MM-yyyy"));
			Calendar testDate = DateUtility.getCalendarFromString(lastTestDate);
			tvTestDate.setTag(testDate);
		}
		tvLaboratory.setText(LastLabName);
		// The result text comes from resultID, not from lastResultName.
		tvResult.setText(dbUtilObj.getParentageResultName(resultID));
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;
		llTestDate.setClickable(true);
		llLaboratory.setClickable(true);
		llResult.setClickable(true);
		grpboxVerificationDetail = false;
		invalidateOptionsMenu();

	}

	/**
	 * Builds dateOfTesting as save does and runs the same tag, future and registration checks, but
	 * not the previous-test or duplicate checks, before modifyDetails.
	 */
	private void onClickModifyButton() {
		Calendar currentDate = Calendar.getInstance();
		Calendar testDate = (Calendar) tvTestDate.getTag();

		testDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
		testDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
		testDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
		testDate.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND));

		dateOfTesting = DateUtility.getFormatedDate(testDate, "yyyy-MM-dd HH:mm:ss.SSS");

		if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, errorMessage);
			return;
		}
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), DateUtility.getCalendar(dateOfTesting)) < 0) {
			ErrorHandler.showErrorDialog(this, "The date of testing cannot be greater than the present date.");
		} else if (DateUtility.dateComparisonPT(dateOfTesting,formatRegistrationDate(registrationDt))) {
			ErrorHandler.showErrorDialog(this, "Parentage verification test date cannot be less than animal registration date.");
		} else {
			modifyDetails();
		}
	}

	/**
	 * On failure only save is disabled; edit and delete stay available for another try.
	 */
	private void modifyDetails() {
		if (modifyDetails1()) {
			ErrorHandler.showErrorDialog(this, "Record update sucessfully.");
			onClickResetButton();
		} else {
			ErrorHandler.showErrorDialog(this,errorMessage);
			isBtnSaveEnabled = false;
			invalidateOptionsMenu();
		}
	}

	/**
	 * When the picked date differs from previousTestDate's day, the change is made by deleting
	 * the old record and inserting a new one. When it is the same day, the row at
	 * previousTestDate is updated in place.
	 */
	private boolean modifyDetails1() {

		// dateOfTesting is built again from the tag with the current clock, so its time may differ
		// slightly from the value checked in onClickModifyButton.
		Calendar currentDate = Calendar.getInstance();
		Calendar testDate = (Calendar) tvTestDate.getTag();

		testDate.set(Calendar.HOUR_OF_DAY, currentDate.get(Calendar.HOUR_OF_DAY));
		testDate.set(Calendar.MINUTE, currentDate.get(Calendar.MINUTE));
		testDate.set(Calendar.SECOND, currentDate.get(Calendar.SECOND));
		testDate.set(Calendar.MILLISECOND, currentDate.get(Calendar.MILLISECOND));

		String newDateOfTesting = DateUtility.getFormatedDate(testDate, "yyyy-MM-dd HH:mm:ss.SSS");
		dateOfTesting = newDateOfTesting;


		// The dates are compared as dates, the time of day left out.
		if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(newDateOfTesting, previousTestDate) != 0) {
			// Checked as an insert, so a new day equal to the latest test date is refused.
			if (!IsNewDateValid(dateOfTesting, "I", true)) {
				return false;
			}

			String ResultCode = dbUtilObj.getParentageResultID(tvResult.getText().toString().trim());
			if (!dbUtilObj.insertParentageVerificationInfo(et_tagNumber.getText().toString(), daminfo, dateOfTesting, tvLaboratory.getText().toString(),
					ResultCode, personnelID, gender, villageID, hamletID, personnelID, personnelID, personnelID, personnelID)) {
				errorMessage = "Unable to save Details.";
				return false;
			}
			// The old record is deleted only once the new one is written. deleteParentageError()
			// always returns true.
			if (deleteParentageError()) {
				// Last transaction date and insert message follow only after the old record has
				// been deleted.
				dbUtilObj.updateLastTransactionDate(dateOfTesting, daminfo);
				new GenerateMessage("INST_ParentageVerification_1",et_tagNumber.getText().toString().trim(), null, null, false, this).execute();
			}
		} else {
			// Checked as an update: no same-day check, but the date may not be earlier than the
			// latest.
			if (!IsNewDateValid(dateOfTesting, "U", true)) {
				return false;
			}
			// Set from previousTestDate before the update is tried, since the record keeps its old
			// date.
			dbUtilObj.updateLastTransactionDate(previousTestDate, daminfo);

			String ResultCode = dbUtilObj.getParentageResultID(tvResult.getText().toString().trim());
			// The record is found by previousTestDate; the new time of day in dateOfTesting is not
			// written.
			if (!dbUtilObj.updateParentageVerificationInfo(et_tagNumber.getText().toString(), daminfo, previousTestDate, tvLaboratory.getText().toString(),
					ResultCode, personnelID, gender, personnelID, personnelID)) {
				errorMessage = "Unable to Update Details.";
				return false;
			}

			new GenerateMessage("UPD_ParentageVerification", et_tagNumber.getText().toString().trim(), null, null, false, this).execute();
		}

		return true;
	}

	/**
	 * Deletes the animal's record at previousTestDate for this user, resets the last transaction
	 * date by tag and queues two delete messages, the first carrying the first two rows the delete
	 * returned. The returned array must have at least two rows or the indexing throws.
	 */
	private boolean deleteParentageError() {

		String arrParentage[][] = dbUtilObj.deleteParentageVerificationInfo(daminfo, previousTestDate, personnelID);
		dbUtilObj.updateLastTransactionDate(et_tagNumber.getText().toString().trim());
		new GenerateMessage("DEL_ParentageVerification", et_tagNumber.getText().toString().trim(), arrParentage[0], arrParentage[1], true, this).execute();
		GenerateMessage generateMsgReject = new GenerateMessage("DEL_ParentageVerification", et_tagNumber.getText().toString().trim(), null, null, false, this);
		generateMsgReject.execute();
		return true;
	}

	/**
	 * Requires every field and an unchanged tag before asking for confirmation. The dialog cannot
	 * be cancelled, so the user must choose Yes or NO.
	 */
	private void onClickDeleteButton() {
		if (StringUtility.isNullString(tvTestDate.getText().toString()) ||
				StringUtility.isNullString(tvLaboratory.getText().toString()) ||
				StringUtility.isNullString(tvResult.getText().toString()) ||
				StringUtility.isNullString(et_tagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
			return;
		}
		if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
			ErrorHandler.showErrorDialog(this, errorMessage);
			return;
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Parentage_Verification_Activity.this);
		alertDialogBuilder.setMessage("Do you want to delete the record? ");
		alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (deleteParentageError()) {
					ErrorHandler.showErrorDialog(Parentage_Verification_Activity.this, "Record delete sucessfully");
					onClickResetButton();
				} else {
					ErrorHandler.showErrorDialog(Parentage_Verification_Activity.this, "Unable delete record");
				}
			}
		});

		alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}

	/**
	 * Starts the scanner; if it cannot start, the tag field is cleared.
	 */
	public void onClickBarcodeScanner(View v){
		CommonFunctions.hideKeyboard(this);
		try{
			qrScan.initiateScan();
		}catch (Exception e){
			e.printStackTrace();
			et_tagNumber.setText("");
		}
	}

	/**
	 * parseActivityResult gives null for results not produced by the scanner, which are left
	 * alone. A cancelled scan has null contents and clears the field. A scanned tag is only placed
	 * in the field; the user still runs the search.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		try {
			//retrieve scan result
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanningResult != null) {
				//we have a result
				if(scanningResult.getContents() == null){
					et_tagNumber.setText("");
				}else{
					String scanContent = scanningResult.getContents().toString();
					et_tagNumber.setText(scanContent);
				}
			}
		}catch (Exception e){
			et_tagNumber.setText("");
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		// Shared data is cleared with the helper before the activity is torn down.
		new CommonUIUtility(Parentage_Verification_Activity.this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
