/*
 * Records, changes and deletes deworming treatments for one animal that is found by its tag
 * number, with the data kept in the local database through DatabaseHelper. A search does not run
 * in place: it restarts the activity with the tag as an intent extra, and the new instance looks
 * the tag up and reaches search() through the onSelect callback. search() loads the animal into
 * objIndividualDeWorming and its past treatments into a list, which is passed to
 * De_Worming_Details_Fragment for display. Picking a past row calls modifyDetails, which fills the
 * form and remembers which row Modify or Delete will replace. Save, modify and delete each gather
 * SQL statements in a list, run them in one ExecuteSql call, queue a GenerateMessage, and then
 * restart the screen. The three boolean flags decide which action bar items are enabled, and
 * invalidateOptionsMenu must follow every change to them.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.IndDewormingdtails;
import coop.nddb.health.VO.IndividualDeWorming;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Single screen for individual deworming. Its state lives in fields that are filled step by step:
 * search first, then record selection, then save, modify or delete.
 */
public class De_Worming_Activity extends Activity{

	/**
	 * Form inputs for the treatment being entered. etSlideMenuSearch is the slide menu's filter
	 * box, which bindSlideMenu hides.
	 */
	private EditText etTagNumber,etManufacturer,etBatchNumber,etDosage,etAmount_to_be_paid,etReceiptNumber,
	etSlideMenuSearch;
	private ImageView ivSeachTagNumber;
	private LinearLayout llDewormingDetails,llDateofDeWorming,llDeWormerName,
	sideNavigationMenu;
	private ListView lvSlideMenuList;
	/**
	 * Created in init before any query runs. It is handed to CommonUIUtility.clearData in
	 * onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * Replaced by a new object on every search. It holds the animal's data from populateAnimalInfo
	 * and the form values copied in by save or modify, so those paths expect a search to have run
	 * first.
	 */
	private IndividualDeWorming objIndividualDeWorming;
	private ActionBar mActionBar;
	private ScrollView svDeworming;
	private IntentIntegrator qrScan;
	private View outsideView,vwDivider;
	/**
	 * Shared error buffer that search, save and modify reassign to a new builder. deleteDetails
	 * appends to whichever builder was created last.
	 */
	private StringBuilder refErrorMessage;
	private TextView tvDateofDeWorming,tvDeWormerName;
	/**
	 * Past treatment rows built by populateAllAnimalInfoNew. Only rows that have a deworming date
	 * are included.
	 */
	private ArrayList<IndDewormingdtails> objIndiDewormingdetail;
	/**
	 * Statements collected by the DatabaseHelper insert, update and delete helpers. ExecuteSql
	 * then runs each list as one batch.
	 */
	private ArrayList<String> saveQuery,modifyQuery;
	private String mUsername,personnelID;
	private ArrayAdapter<String> adapterGetDrugType;
	/**
	 * Filled once in init from the medicine query. The slide menu adapter shows this same list, so
	 * the position of a clicked item is also its index here.
	 */
	private ArrayList<String> getDrugList = new ArrayList<String>(); 
	/**
	 * Intent extra key that carries the tag across restarts. resetValues puts it and
	 * onClickResetButton removes it.
	 */
	public static final String PASS_RESETANIMALTAGID = "ResetAnimalTagID";	
	/**
	 * Read by onPrepareOptionsMenu. All three start false, so Save, Modify and Delete stay
	 * disabled until a search or a record selection turns them on.
	 */
	private boolean isBtnSaveEnabled = false,isBtnModifyEnabled = false,isBtnDeleteEnabled = false;

	private boolean isContinue = false;
	/**
	 * paymentID is generated anew for each save or modify. oldAnimalID, PaymaentIDN and
	 * DewormDtWhereClauseStr are copied by modifyDetails from the chosen past record and name the
	 * row that modify and delete remove.
	 */
	private String paymentID = "", oldAnimalID = "",PaymaentIDN = "",DewormDtWhereClauseStr = "";
	/**
	 * Null until a record with a usable where-clause date is chosen. modifyDetails and
	 * deleteDetails format it into the delete condition.
	 */
	private Calendar DewormDtWhereClause = null;
	/**
	 * Internal animal ID that modify and delete look up again from the tag through
	 * Health_Get_DamID_SireID_Sycnch.
	 */
	private String animalID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// All setup happens in init, so a restart through resetValues or onClickResetButton
		// repeats it all.
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * All initialization block  
	 */
	private void init() {
		// The order matters. getBasicDetails sets personnelID, which later searches need. bindView
		// must run before initValues and registerForEditorAction, which use the views. afterReset
		// comes last because it can start a search that needs everything else ready.
		initActionbar();
		setContentView(R.layout.activity_health_de_worming);
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
		getDrugList();
		registerForEditorAction();
		afterReset();
	}

	/**
	 * if reset button is clicked get tag number from Animal Tag ID and search for individual
	 */
	private void afterReset() {
		// The extra is present only when resetValues restarted the activity. onClickResetButton
		// strips it, so a plain reset opens an empty form.
		String tagNumber = getIntent().getStringExtra(PASS_RESETANIMALTAGID);
		if (!StringUtility.isNullString(tagNumber)) {
			etTagNumber.setText(tagNumber);
			// The onSelect callback passed here is what finally sets the tag text and calls
			// search().
			CommonUIUtility.searchTagNumber(etTagNumber, this,
					Query.AnimalType.All, onSelect);
		}
	}

	/**
	 * initialize actionBar object and action back button
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		// The home button is handled in onOptionsItemSelected through android.R.id.home, which
		// calls onBackPressed.
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * initialize sqlite helper class
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * getBasicDetails from sqlite
	 */
	private void getBasicDetails() {
		// With no saved current user name, the no-argument lookup is used. Otherwise the user row
		// is looked up by the saved name.
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor cursor = dbUtilObj.getBasicDetails();
			// The cursor is read at its current position without any move, so getBasicDetails must
			// return it already on the user's row.
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
		} else {
			Cursor cursor = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this, "currentUserName"));
			mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
		}
	}


	/**
	 * initialise textview values
	 */
	private void initValues() {
		// The Calendar stored in the tag is what validation and saving read; the text is only for
		// display. Both start as today, for example 05-03-2024 shown for a Calendar on that day.
		Calendar calendar = Calendar.getInstance();
		tvDateofDeWorming.setTag(calendar);
		tvDateofDeWorming.setText(DateUtility.getFormatedDate(calendar,"dd-MM-yyyy"));
	}


	/**
	 * loads the medicine names shown in the dewormer list
	 */
	private void getDrugList() {
		Cursor cursor = dbUtilObj.getMedicineName_Health();
		// The loop counts getCount() rows and reads column 0 before each moveToNext, so it expects
		// checkCursor to leave the cursor on the first row. With 3 rows, 3 names are added in
		// query order.
		if (DatabaseHelper.checkCursor(cursor)) {
			for(int i = 0; i < cursor.getCount(); i++){
				getDrugList.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
	}

	/**
	 * this function gets the role description of the logged-in user
	 * @return the role description, or an empty string if none is found
	 */
	private String getRoleDesc() {
		String ROLE_TYPE="";
		// Reads column 1 of the first login-module row for mUsername. If the cursor check fails,
		// the empty string is returned.
		Cursor cursor = dbUtilObj.getLoginModuleName(mUsername);
		if (DatabaseHelper.checkCursor(cursor)) {
			ROLE_TYPE = cursor.getString(1);
		}

		return ROLE_TYPE;
	}

	/**
	 * starts the search when the keyboard search action is pressed
	 */
	private void registerForEditorAction() {
		// Only the keyboard's search action is handled, and it returns true to consume the event.
		// Any other action returns false so the default handling still runs.
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard(De_Worming_Activity.this);
					onClickSearch();	
					return true;
				}
				return false;	
			}
		});
	}

	/**
	 * initialise the view
	 */
	private void bindView() {
		// The integrator is bound to this activity, so the scan result comes back through
		// onActivityResult. Scanning is not held to one screen orientation.
		qrScan = new IntentIntegrator(this);
		qrScan.setOrientationLocked(false);
		etTagNumber = (EditText)findViewById(R.id.etTagNumber);
		etManufacturer = (EditText)findViewById(R.id.etManufacturer);
		etBatchNumber = (EditText)findViewById(R.id.etBatchNumber);
		etDosage = (EditText)findViewById(R.id.etDosage);
		etAmount_to_be_paid = (EditText)findViewById(R.id.etAmount_to_be_paid);
		etReceiptNumber = (EditText)findViewById(R.id.etReceiptNumber);
		ivSeachTagNumber = (ImageView)findViewById(R.id.ivSeachTagNumber);
		svDeworming = (ScrollView)findViewById(R.id.svDeworming);
		llDewormingDetails = (LinearLayout)findViewById(R.id.llDewormingDetails);
		llDateofDeWorming = (LinearLayout)findViewById(R.id.llDateofDeWorming);
		llDeWormerName = (LinearLayout)findViewById(R.id.llDeWormerName);	
		tvDateofDeWorming = (TextView)findViewById(R.id.tvDateofDeWorming);
		tvDeWormerName = (TextView)findViewById(R.id.tvDeWormerName);
		// Listeners are attached only after every view has been found; attaching them earlier
		// would touch null fields.
		OnClickListner();
	}

	/**
	 * button link to onclick button
	 */
	private void OnClickListner() {
		ivSeachTagNumber.setOnClickListener(click);
		llDateofDeWorming.setOnClickListener(click);
		llDeWormerName.setOnClickListener(click);
	}

	/**
	 * button click listener
	 */
	private View.OnClickListener click =new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden before any of the three click actions runs.
			CommonFunctions.hideKeyboard(De_Worming_Activity.this);
			switch (v.getId()) {

			case R.id.ivSeachTagNumber:
				onClickSearch();
				break;

			case R.id.llDateofDeWorming:
				onClickDateOfDeWorming();
				break;

			case R.id.llDeWormerName:
				// The dewormer name row has no text input. The name can only be chosen from the
				// slide menu list.
				getDrugType();
				break;


			default:
				break;
			}

		}
	};

	/**
	 * initialised view of slide menu bar
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout)findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText)findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView)findViewById(R.id.side_navigation_listview);
		// The slide menu is used only as a pick list for drug names, so its filter box and divider
		// are hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	public void hideMenu() {
		// Visibility is set before each animation starts, so the overlay and the panel are already
		// gone when the fade and slide-out play.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.side_navigation_out_to_right));	
	}

	/**
	 * show slide menu bar
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_fade_in));
		// The dimmed overlay outside the panel closes the menu when tapped, through toggleMenu.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_in_from_right));
	}

	/**
	 * check for whether slide menu bar is shown or not
	 * @return true if the slide menu bar is shown
	 */
	public boolean isShown() {
		// View.isShown is true only when the panel and all of its ancestors are visible.
		return sideNavigationMenu.isShown();
	}

	/**
	 * toggle to show the slide menu bar
	 */
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();	
		} else {
			showMenu();	
		}		
	}

	/**
	 * handles action bar item clicks
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The keyboard is hidden before any menu action runs.
		CommonFunctions.hideKeyboard(this);
		switch (itemId) {
		case R.id.action_save:
			onClickSaveButton();
			return true;

		case R.id.action_edit:
			onClickModifyButton();
			return true;

		case R.id.action_reset:
			onClickResetButton();
			return true;

		case R.id.action_delete:
			onClickDeleteButton();
			return true;

		case android.R.id.home:
			onBackPressed();
			return true;

		}
		// Unhandled items return false so other handlers can still process them.
		return false;
	}

	/**
	 * to create action bar menu inflate the menu
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Privileges decide whether each item is visible, and the flags decide whether it is
		// enabled. A user with add rights sees Save, but it stays disabled until a successful
		// search sets isBtnSaveEnabled.
		menu.findItem(R.id.action_save)
		.setVisible(CommonUIUtility.ModulePrevileges.getIndividualDeworming().isAdd());
		menu.findItem(R.id.action_edit)
		.setVisible(CommonUIUtility.ModulePrevileges.getIndividualDeworming().isModify());
		menu.findItem(R.id.action_delete)
		.setVisible(CommonUIUtility.ModulePrevileges.getIndividualDeworming().isDelete());
		menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
		return true;
	}

	/**
	 * calendar for select date of deworming
	 */
	private void onClickDateOfDeWorming() {
		// The picker is bound to tvDateofDeWorming, the view whose tag holds the Calendar that
		// save and modify read.
		DateUtility.showDatePickerDialog(this, tvDateofDeWorming);
	}

	/**
	 * on click of search button the screen is reloaded with the entered tag number
	 */
	private void onClickSearch() {
		// The search is not run here. The activity restarts with the typed tag so the form is
		// cleared, and afterReset in the new instance starts the lookup.
		resetValues();
	}

	/**
	 * searches the entered tag number and shows its deworming details
	 */
	private void search() {
		// A new object is created first, so nothing from an earlier animal carries over into this
		// search.
		objIndividualDeWorming = new IndividualDeWorming();
		if (StringUtility.isNullString(etTagNumber.getText().toString().trim())) {
			ErrorHandler.showErrorDialog(this,"Enter Tag Number First");
			return;
		} else {
			refErrorMessage = new StringBuilder();
			// validateTagNumber writes its reason into refErrorMessage, and that text is shown
			// as-is.
			if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), refErrorMessage)) {
				ErrorHandler.showErrorDialog(this,refErrorMessage.toString());
				return;
			}

			// A location status of "0" or "false", in any letter case, stops the search with error
			// 1708. A null or empty status lets the search go on.
			String animalLocationStatus = dbUtilObj.checkAnimalLocation(etTagNumber.getText().toString().trim(),personnelID);

			if (!StringUtility.isNullString(animalLocationStatus)) {
				if (animalLocationStatus.equalsIgnoreCase("0") || animalLocationStatus.equalsIgnoreCase("false")) {
					ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1708));
					return;
				}
			}

			objIndividualDeWorming.setTagID(etTagNumber.getText().toString().trim());

			// On success each loaded row is copied into a new list for the fragment. A stored date
			// string that contains "0001" is shown blank with a null Calendar; any other date is
			// reformatted to dd-MM-yyyy.
			if (fetchDetails(refErrorMessage)) {
				int getcount = objIndiDewormingdetail.size();
				svDeworming.setVisibility(View.VISIBLE);
				ArrayList<IndDewormingdtails> objIndiDewormingdetail2 = new ArrayList<IndDewormingdtails>();
				IndDewormingdtails objIndiDewormingdetail2_sub;
				for (int i = 0; i < getcount; i++) {
					objIndiDewormingdetail2_sub = new IndDewormingdtails();

					objIndiDewormingdetail2_sub.animalIDmodify = objIndiDewormingdetail.get(i).animalIDmodify;
					objIndiDewormingdetail2_sub.animalIDModDel = objIndiDewormingdetail.get(i).animalIDModDel;
					objIndiDewormingdetail2_sub.sex = objIndiDewormingdetail.get(i).sex;
					objIndiDewormingdetail2_sub.species = objIndiDewormingdetail.get(i).species;
					objIndiDewormingdetail2_sub.age = objIndiDewormingdetail.get(i).age;
					objIndiDewormingdetail2_sub.ownerName = objIndiDewormingdetail.get(i).ownerName;
					objIndiDewormingdetail2_sub.villageName = objIndiDewormingdetail.get(i).villageName;
					objIndiDewormingdetail2_sub.hamletName = objIndiDewormingdetail.get(i).hamletName;

					if (!DateUtility.isDate(objIndiDewormingdetail2_sub.dewormerName)) {
						if(!StringUtility.isNullString(objIndiDewormingdetail.get(i).dewormingDtStr)
								&& objIndiDewormingdetail.get(i).dewormingDtStr .contains("0001")) {
							objIndiDewormingdetail2_sub.dewormingDtStr = "";
							objIndiDewormingdetail2_sub.dewormingDt = null;
						} else {
							objIndiDewormingdetail2_sub.dewormingDtStr = 
									DateUtility.getFormatedDate(objIndiDewormingdetail.get(i).dewormingDtStr, "dd-MM-yyyy");
							objIndiDewormingdetail2_sub.dewormingDt = objIndiDewormingdetail.get(i).dewormingDt;
						}
						objIndiDewormingdetail2_sub.dewormerName = objIndiDewormingdetail.get(i).dewormerName;
						objIndiDewormingdetail2_sub.manufacturerName = objIndiDewormingdetail.get(i).manufacturerName;
						objIndiDewormingdetail2_sub.batchNumber = objIndiDewormingdetail.get(i).batchNumber;
						objIndiDewormingdetail2_sub.dosesQty = objIndiDewormingdetail.get(i).dosesQty;
						objIndiDewormingdetail2_sub.amount = objIndiDewormingdetail.get(i).amount;
						objIndiDewormingdetail2_sub.receiptNo = objIndiDewormingdetail.get(i).receiptNo;
						objIndiDewormingdetail2_sub.paymentIDM = objIndiDewormingdetail.get(i).paymentIDM;
						if (!StringUtility.isNullString(objIndiDewormingdetail.get(i).dewormingDtWhereClauseString) ||
								objIndiDewormingdetail.get(i).dewormingDtWhereClauseString .contains("0001")) {
							objIndiDewormingdetail2_sub.dewormingDtWhereClauseString = objIndiDewormingdetail.get(i).dewormingDtWhereClauseString;
							objIndiDewormingdetail2_sub.dewormingDtWhereClause = objIndiDewormingdetail.get(i).dewormingDtWhereClause;
						}
					}
					objIndiDewormingdetail2.add(objIndiDewormingdetail2_sub);
				}
				// Only Save is enabled after a search. Modify and Delete wait until a row is
				// picked in the fragment, which calls modifyDetails.
				displayLastDeWormingDetails(objIndiDewormingdetail2);
				isBtnSaveEnabled = true;
				// The search icon is disabled after a successful lookup. A new search goes through
				// a restart.
				ivSeachTagNumber.setEnabled(false);
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
			} else {
				if(isContinue){
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setMessage("Animal is not eligible for deworming. Do you want to continue ?");
					alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							dialog.cancel();
							fecthDetails_Continue();
						}
					});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
							dialog.cancel();
						}
					});
					alertDialog.setCancelable(false);
					alertDialog.show();
				}else{
					// Shows whatever validateTagNumber, the tag status check or fetchDetails
					// appended while the lookup failed.
					ErrorHandler.showErrorDialog(this,refErrorMessage.toString());
					return;
				}
			}
		}
	}

	private void fecthDetails_Continue() {
		DateUtility.isDefaultDate(objIndividualDeWorming.getDateOfDeworming());
		isBtnSaveEnabled = true;
		ivSeachTagNumber.setEnabled(false);
		ArrayList<IndDewormingdtails> objIndiDewormingdetail2 = new ArrayList<IndDewormingdtails>();
		IndDewormingdtails objIndiDewormingdetail2_sub;
		// Builds a single display row from the animal object, with an empty dewormer name.
		// modifyDetails rejects rows that have no dewormer name, so this row cannot be loaded for
		// modify or delete.
		objIndiDewormingdetail2_sub = new IndDewormingdtails();
		objIndiDewormingdetail2_sub.dewormingDtStr = objIndividualDeWorming.getLastDateOfDewormingStr();
		objIndiDewormingdetail2_sub.dewormingDt = objIndividualDeWorming.getLastDateOfDeworming();
		objIndiDewormingdetail2_sub.dewormerName = "";
		objIndiDewormingdetail2_sub.manufacturerName = objIndividualDeWorming.getManufacturer();
		objIndiDewormingdetail2_sub.batchNumber = objIndividualDeWorming.getBatchNumber();
		objIndiDewormingdetail2_sub.sex = objIndividualDeWorming.getSex();
		objIndiDewormingdetail2.add(objIndiDewormingdetail2_sub);
		displayLastDeWormingDetails(objIndiDewormingdetail2);
		invalidateOptionsMenu();

	}


	/**
	 * function to fetch details of individual deworming
	 * @param errorMessage
	 * @return
	 */
	private boolean fetchDetails(StringBuilder errorMessage) {
		// The lookup runs in steps, each able to stop with a message in errorMessage: validate the
		// tag, check the tag status, read the animal row, then read the treatment history.
		if (!CommonFunctions.validateTagNumber(objIndividualDeWorming.getTagID(),errorMessage)) {
			errorMessage.append(ErrorHandler.getErrorMessage(1002));
			return false;
		}
		Cursor cursor = dbUtilObj.getAnimalDetails_IndDeworm(objIndividualDeWorming.getTagID(),personnelID);

		// The result of this check is not used here. populateAnimalInfo runs its own checkCursor
		// on the same cursor.
		DatabaseHelper.checkCursor(cursor);
		Cursor cursor1 = dbUtilObj.checkForTagNumberStatusTagID(objIndividualDeWorming.getTagID());
		if(DatabaseHelper.checkCursor(cursor1))					
		{
			// When checkTagStatus returns true, the status blocks the lookup and its reason is
			// already in errorMessage. Both cursors are closed before returning.
			if(Validations.checkTagStatus(cursor1,errorMessage))
				//validating the animalStatus
			{					
				closeCursor(cursor1);
				closeCursor(cursor);
				return false;
			}
		}
		closeCursor(cursor1);
		// The animal cursor is read before it is closed, and closing happens whether or not
		// population succeeds.
		boolean isAnimalPopulated = populateAnimalInfo(cursor, errorMessage);
		closeCursor(cursor);
		if(!isAnimalPopulated){
			return false;
		}
		Cursor cursor2 = dbUtilObj.getAnimalDetails_IndDeworm_New(objIndividualDeWorming.getTagID(),personnelID);

		// A history query with no rows ends the lookup with message 1043.
		int retdbValue2 = !DatabaseHelper.checkCursor(cursor2) ? 0 : 1;
		if (retdbValue2 == 0) {
			closeCursor(cursor2);
			errorMessage.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}
		boolean isAllPopulated = populateAllAnimalInfoNew(cursor2,errorMessage);
		closeCursor(cursor2);
		if(isAllPopulated){
			return true;
		}
		else{				
			errorMessage.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}
	}

	/**
	 * function to populate animal information
	 * @param cursor
	 * @param errorMessage
	 * @return
	 */
	private boolean populateAnimalInfo(Cursor cursor,StringBuilder errorMessage) {
		if (!DatabaseHelper.checkCursor(cursor)) {
			errorMessage.append(ErrorHandler.getErrorMessage(1043));
			return false;
		}

		// Columns are read by position: 0 animal ID, 1 last deworming date, 2 birth date, 3
		// status, 4 sex, 5 registration date. Empty date and sex columns are skipped, leaving
		// those fields unset on the new object.
		objIndividualDeWorming.setAnimalID(cursor.getString(0));
		if(!StringUtility.isNullString(cursor.getString(1))) {
			objIndividualDeWorming.setLastDateOfDeworming(DateUtility.getCalendar(cursor.getString(1)));
			objIndividualDeWorming.setLastDateOfDewormingStr(cursor.getString(1));
		}

		if(!StringUtility.isNullString(cursor.getString(2))) {
			objIndividualDeWorming.setDateOfBirth(DateUtility.getCalendar(cursor.getString(2)));
			objIndividualDeWorming.setDateOfBirthStr(cursor.getString(2));
		}

		objIndividualDeWorming.setAnimalStatus(cursor.getString(3));

		if(!StringUtility.isNullString(cursor.getString(4))) {
			objIndividualDeWorming.setSex(cursor.getString(4));
		}
		if(!StringUtility.isNullString(cursor.getString(5))) {
			objIndividualDeWorming.setRegistereddate(DateUtility.getCalendar(cursor.getString(5)));
			objIndividualDeWorming.setRegistereddateStr(cursor.getString(5));
		}
		return true;
	}

	private boolean populateAllAnimalInfoNew(Cursor cursorAll,StringBuilder errorMessage) {

		// A new list is built on every call. All getCount() rows are visited from the first, but
		// only rows with a non-empty DewormingDt are added. For example, 3 rows where 1 has no
		// date give 2 entries; an animal with no history still gives an empty list.
		objIndiDewormingdetail = new  ArrayList<IndDewormingdtails>();
		int count = cursorAll.getCount();
		cursorAll.moveToFirst();
		for(int i = 0; i < count; i++) 
		{
			IndDewormingdtails objIndiDewormingdetail_sub = new IndDewormingdtails();
			objIndiDewormingdetail_sub.animalIDmodify = cursorAll.getString(cursorAll.getColumnIndex("AnimalID"));
			objIndiDewormingdetail_sub.animalIDModDel = cursorAll.getString(cursorAll.getColumnIndex("ModAnimalID"));
			objIndiDewormingdetail_sub.sex = cursorAll.getString(cursorAll.getColumnIndex("Sex"));
			objIndiDewormingdetail_sub.species = cursorAll.getString(cursorAll.getColumnIndex("Species"));
			if(!StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("DateOfBirth")))) {
				DateUtility.getCalendar(cursorAll.getString(cursorAll.getColumnIndex("DateOfBirth")));
				long age = 0;
				long month = 0;
				objIndiDewormingdetail_sub.age = age + "." + month;
			}
			else {
				objIndiDewormingdetail_sub.age = "0";
			}
			objIndiDewormingdetail_sub.ownerName = cursorAll.getString(cursorAll.getColumnIndex("Owner"));
			objIndiDewormingdetail_sub.villageName = cursorAll.getString(cursorAll.getColumnIndex("Village"));
			objIndiDewormingdetail_sub.hamletName = cursorAll.getString(cursorAll.getColumnIndex("Hamlet"));
			if (!StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("DewormingDt")))) {
				objIndiDewormingdetail_sub.dewormingDtStr = cursorAll.getString(cursorAll.getColumnIndex("DewormingDt"));
				objIndiDewormingdetail_sub.dewormingDt = DateUtility.getCalendar(cursorAll.getString(cursorAll.getColumnIndex("DewormingDt")));
				objIndiDewormingdetail_sub.dewormerName = cursorAll.getString(cursorAll.getColumnIndex("DewormerName"));
				objIndiDewormingdetail_sub.manufacturerName = cursorAll.getString(cursorAll.getColumnIndex("ManufacturerName"));
				objIndiDewormingdetail_sub.batchNumber = cursorAll.getString(cursorAll.getColumnIndex("BatchNumber"));
				objIndiDewormingdetail_sub.statusDescription =cursorAll.getString(cursorAll.getColumnIndex("StatusDescription"));
				objIndiDewormingdetail_sub.registrationDtStr = cursorAll.getString(cursorAll.getColumnIndex("RegistrationDt"));
				objIndiDewormingdetail_sub.registrationDt = DateUtility.getCalendar(cursorAll.getString(cursorAll.getColumnIndex("RegistrationDt")));
				objIndiDewormingdetail_sub.dosesQty = cursorAll.getString(cursorAll.getColumnIndex("DosesQty"));
				// An empty amount becomes "0", and an empty receipt number or payment ID becomes
				// "". This gives the fragment and modifyDetails non-null strings for these fields.
				if (StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("Amount")))) {
					objIndiDewormingdetail_sub.amount ="0";
				} else {
					objIndiDewormingdetail_sub.amount = cursorAll.getString(cursorAll.getColumnIndex("Amount"));
				}
				if (StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("ReceiptNo")))) {
					objIndiDewormingdetail_sub.receiptNo = "";
				} else {
					objIndiDewormingdetail_sub.receiptNo = cursorAll.getString(cursorAll.getColumnIndex("ReceiptNo"));
				}
				if (StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("PaymentID")))) {
					objIndiDewormingdetail_sub.paymentIDM = "";
				} else {
					objIndiDewormingdetail_sub.paymentIDM = cursorAll.getString(cursorAll.getColumnIndex("PaymentID"));
				}

				if(!StringUtility.isNullString(cursorAll.getString(cursorAll.getColumnIndex("LastModifiedTime")))) {
					objIndiDewormingdetail_sub.lastModifiedTimeStr = cursorAll.getString(cursorAll.getColumnIndex("LastModifiedTime"));
					objIndiDewormingdetail_sub.lastModifiedTime = DateUtility.getCalendar(cursorAll.getString(cursorAll.getColumnIndex("LastModifiedTime")));
				}

				// The where-clause date is kept both as text and as a Calendar. modifyDetails
				// later reads the text to target the exact row for delete.
				objIndiDewormingdetail_sub.dewormingDtWhereClauseString = cursorAll.getString(cursorAll.getColumnIndex("DewormingDtWhereClause"));
				objIndiDewormingdetail_sub.dewormingDtWhereClause = DateUtility.getCalendar(cursorAll.getString(cursorAll.getColumnIndex("DewormingDtWhereClause")));


				objIndiDewormingdetail.add(objIndiDewormingdetail_sub);
			}
			// The cursor advances for every row, including skipped ones, so the loop count and the
			// cursor position stay in step.
			cursorAll.moveToNext();
		}
		return true;
	}

	/**
	 * this function shows the list of drugs in the slide menu to pick the dewormer name
	 */
	private void getDrugType() {
		// The adapter is rebuilt each time the menu opens. A click sets the name from getDrugList
		// at the same position and then closes the menu.
		adapterGetDrugType = new ArrayAdapter<String>(getApplicationContext(),R.layout.component_sidemenu,getDrugList);
		lvSlideMenuList.setAdapter(adapterGetDrugType);

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvDeWormerName.setText(getDrugList.get(position));
				toggleMenu();
			}
		});

		showMenu();

	}

	/**
	 * on click of save button the save operation is performed at the click save
	 */
	private void onClickSaveButton() {

		// The checks run in order and the first failure stops the save. The dewormer name is
		// required. A date later than today is rejected, which is when the helper gives a negative
		// day difference between now and the chosen date. The amount format is then checked.
		refErrorMessage = new StringBuilder();

		if(StringUtility.isNullString(tvDeWormerName.getText().toString())) {
			ErrorHandler.showErrorDialog(this,"All Fields marked with (*) are Mandatory");
			return;
		}
		if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar)tvDateofDeWorming.getTag()) < 0) {
			ErrorHandler.showErrorDialog(this,"Date of De-Worming should be lesser than or equal to Current Date");
			return;
		}
		String amount = etAmount_to_be_paid.getText().toString();
		if (!StringUtility.isNullString(amount)) {
			// decimalLengthCheck returns error text. An empty result means the amount passed.
			String IntLengthValidation = Validations.decimalLengthCheck(amount,7,2);
			if (!StringUtility.isNullString(IntLengthValidation)) {
				ErrorHandler.showErrorDialog(this,IntLengthValidation);
				return;
			}	
		}
		if (!amountValidation()) return;

		if(!StringUtility.isNullString(objIndividualDeWorming.getLastDateOfDewormingStr())) {
			// Applies only when the animal has a last deworming date. A chosen date on the same
			// day as that date, or earlier (difference of zero or less), is rejected.
			if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateofDeWorming.getTag(), objIndividualDeWorming.getLastDateOfDeworming()) <= 0) {
				ErrorHandler.showErrorDialog(this,"Date of De-Worming should be greater than Last Date of Deworming");
				return;
			}
		}
		if (!StringUtility.isNullString(etAmount_to_be_paid.getText().toString().trim())) {
			// A second length check on the trimmed amount. It writes its reason into
			// refErrorMessage.
			if(!Validations.floatLengthCheck(etAmount_to_be_paid.getText().toString().trim(),refErrorMessage,11)) {
				ErrorHandler.showErrorDialog(this,refErrorMessage.toString());
				return;
			}
		}



		// The form is copied into the animal object before Validate_Deworming runs, because that
		// check reads getDateOfDeworming. Empty optional fields are stored as null here, and an
		// empty amount as "0".
		objIndividualDeWorming.setDateOfDeworming((Calendar)tvDateofDeWorming.getTag());
		objIndividualDeWorming.setDateOfDewormingStr(DateUtility.getFormatedDate((Calendar)tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
		objIndividualDeWorming.setDrugType(tvDeWormerName.getText().toString());
		if (!StringUtility.isNullString(etManufacturer.getText().toString().trim())) {
			objIndividualDeWorming.setManufacturer(etManufacturer.getText().toString().trim());
		} else {
			objIndividualDeWorming.setManufacturer(null);
		}
		if (!StringUtility.isNullString(etBatchNumber.getText().toString().trim())) {
			objIndividualDeWorming.setBatchNumber(etBatchNumber.getText().toString().trim());
		} else {
			objIndividualDeWorming.setBatchNumber(null);
		}
		if (!StringUtility.isNullString(etDosage.getText().toString().trim())) {
			objIndividualDeWorming.setDosage(etDosage.getText().toString().trim());
		} else {
			objIndividualDeWorming.setDosage(null);
		}
		if (!StringUtility.isNullString(etAmount_to_be_paid.getText().toString().trim())) {
			objIndividualDeWorming.setAmount(etAmount_to_be_paid.getText().toString().trim());
		} else {
			objIndividualDeWorming.setAmount("0");
		}
		if (!StringUtility.isNullString(etReceiptNumber.getText().toString().trim())) {
			objIndividualDeWorming.setReceiptNo(etReceiptNumber.getText().toString().trim());
		} else {
			objIndividualDeWorming.setReceiptNo(null);
		}      
		boolean isDeworming = false;

		// The check at 703 already returned when the difference was zero or less. So whenever a
		// last date exists, this prompt appears before the save goes on.
		if(!StringUtility.isNullString(objIndividualDeWorming.getLastDateOfDewormingStr()) && 
				(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateofDeWorming.getTag(), objIndividualDeWorming.getLastDateOfDeworming())) > 0) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("Deworming already done.Do you want to continue?");
			alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					dialog.cancel();
					onClickSaveProcessContinue(refErrorMessage);
					return;
				}
			});
			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
					dialog.cancel();
					return;
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.show();
			// The dialog does not block. This flag stops the direct continuation below, so the
			// save resumes only from the Yes button.
			isDeworming = true;
		}


		if(!isDeworming) {
			onClickSaveProcessContinue(refErrorMessage);
			return;
		}
	}

	private void onClickSaveProcessContinue(final StringBuilder errMsg) {
		// A deworming date before the registration date (negative difference) fails with message
		// 2014.
		if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateofDeWorming.getTag(), objIndividualDeWorming.getRegistereddate()) < 0) {
			errMsg.append(ErrorHandler.getErrorMessage(2014));
			ErrorHandler.showErrorDialog(this,errMsg.toString());
			return;
		}
		// When IsFreq is false, the failure is final and is shown as an error. When it is true,
		// the failure is a frequency warning that the user may accept with Yes, which goes on to
		// the save confirmation.
		if(!Validate_Deworming(errMsg)){
			if(!objIndividualDeWorming.IsFreq){
				ErrorHandler.showErrorDialog(this,errMsg.toString());
				return;
			}else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage(errMsg.toString());
				alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						showSaveConfirmDialog(errMsg);
					}
				});
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
				// the save confirmation follows only when the warning is accepted
				return;
			}
		}
		showSaveConfirmDialog(errMsg);
	}

	private void closeCursor(Cursor cursor) {
		// Does nothing for a null cursor or one that is already closed, so calling it twice is
		// harmless.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	private boolean amountValidation() {
		// An amount that parses to a value below zero is rejected. An empty amount passes.
		if ((!StringUtility.isNullString(etAmount_to_be_paid.getText().toString().trim())) && (Float.parseFloat(etAmount_to_be_paid.getText().toString().trim()) < 0)) {
			ErrorHandler.showErrorDialog(this,"Amount cannot be a Negative Value");
			return false;
		}
		return true;
	}

	/**
	 * To check eligible deworming frequency
	 * @param errorMessage
	 * @return
	 */
	private boolean Validate_Deworming(StringBuilder errorMessage) {

		// The first two rule rows are read: row 0 gives age0 and freq0, row 1 gives age1 and
		// freq1. With no rows, IsFreq is set false and message 1162 is returned as a hard error.
		Cursor cursor = dbUtilObj.getAssignDeworming();
		int retdbValue = !DatabaseHelper.checkCursor(cursor) ? 0 : 1;

		if (retdbValue == 0) {
			closeCursor(cursor);
			objIndividualDeWorming.IsFreq = false;
			errorMessage.append(ErrorHandler.getErrorMessage(1162));
			return false;
		}

		int i = 0;
		ArrayList<TestRange> testRanges = new ArrayList<TestRange>();
		cursor.moveToFirst();
		while(i < cursor.getCount()){
			TestRange testRange = new TestRange();
			testRange.setAnimalType(cursor.getString(0));
			testRange.setAge(cursor.getString(1));
			testRange.setFrequency(cursor.getString(2));
			testRanges.add(testRange);
			cursor.moveToNext();
			i++;
		}
		closeCursor(cursor);
		// Indices 0 and 1 are read directly, so the rule query must return at least two rows.
		int age0 = Integer.parseInt(testRanges.get(0).getAge());
		int freq0 = Integer.parseInt(testRanges.get(0).getFrequency());
		int age1 = Integer.parseInt(testRanges.get(1).getAge());
		int freq1 = Integer.parseInt(testRanges.get(1).getFrequency());
		// The animal's age and the time since the last treatment are both measured up to the
		// chosen deworming date, using DateUtility.getDateDifference.
		long animalAge = DateUtility.getDateDifference(objIndividualDeWorming.getDateOfDeworming(), objIndividualDeWorming.getDateOfBirth());
		long lastDewormingAge = 0;
		// When the last deworming date is the default date, lastDewormingAge stays 0 and only the
		// first-treatment rule applies.
		if (!DateUtility.isDefaultDate(objIndividualDeWorming.getLastDateOfDeworming())) {
			lastDewormingAge = DateUtility.getDateDifference(objIndividualDeWorming.getDateOfDeworming(), objIndividualDeWorming.getLastDateOfDeworming());
		}

		// Died or Cull status, in any letter case, gives message 1013. Any other status turns on
		// the overridable frequency rules.
		if(!objIndividualDeWorming.getAnimalStatus().equalsIgnoreCase("Died")&&!objIndividualDeWorming.getAnimalStatus().equalsIgnoreCase("Cull")){
			objIndividualDeWorming.IsFreq=true;
			// Example with age0=12, freq0=6, age1=3, freq1=3. First treatment: age must exceed 3.
			// Otherwise, age below 3 fails; age between 3 and 12 (exclusive) needs a gap of at
			// least 3; age 12 or more needs a gap of at least 6. An age exactly equal to age1 with
			// an earlier treatment matches none of these branches and passes.
			if(DateUtility.isDefaultDate(objIndividualDeWorming.getLastDateOfDeworming())){
				if (!(animalAge>age1)){
					errorMessage.append(ErrorHandler.getErrorMessage(1164));
					return false; }
			}else{
				if (animalAge<age1){
					errorMessage.append(ErrorHandler.getErrorMessage(1164));
					return false;}
				else if((animalAge>age1)&&(animalAge<age0)){
					if (lastDewormingAge<freq1){
						errorMessage.append(ErrorHandler.getErrorMessage(1164));
						return false; }
				}
				else if(animalAge >= age0){
					if(lastDewormingAge<freq0){
						errorMessage.append(ErrorHandler.getErrorMessage(1164));
						return false;}

				}
			}

		}else{
			errorMessage.append(ErrorHandler.getErrorMessage(1013));
			return false;}
		return true;
	}

	/**
	 * Function to show confirmation message while saving
	 * */
	private void showSaveConfirmDialog(final StringBuilder errMsg) {

		// This is the last prompt before writing. Only Yes calls saveDeWormingDetails.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("All the validations has been done. Do you want to save the transaction?");

		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int which) {
				dialog.cancel();
				saveDeWormingDetails(errMsg);
			}
		});

		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,	int which) {
				dialog.cancel();
			}
		});

		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private void saveDeWormingDetails(StringBuilder errMessage) {
		// Both branches show errMessage. After a successful save it holds message 3002; after a
		// failure it holds the reason.
		if (saveDetails(errMessage)) {
			showDialogGenerateMessageSuccessfully(errMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(errMessage.toString());
		}
	}

	/** 
	 * Function to save the individual deworming details */

	private boolean saveDetails(StringBuilder errMsg){

		// The tag and registration date are checked again before writing. Each database helper
		// below adds its statements to saveQuery, and ExecuteSql runs the whole list under the
		// label "IndividualDeworming-Save".
		try{
			if (!CommonFunctions.validateTagNumber(objIndividualDeWorming.getTagID(),errMsg)) {
				return false;
			}
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objIndividualDeWorming.getDateOfDeworming(), objIndividualDeWorming.getRegistereddate()) < 0) {
				errMsg.append(ErrorHandler.getErrorMessage(2014));
				return false;
			}

			// One new payment ID links the payment row and the deworming row queued below.
			paymentID = generatePaymentID(objIndividualDeWorming.getTagID(),2);

			saveQuery = new ArrayList<String>();

			try{
				// A failure at any of these queuing steps shows its own message (1018, 1044, 1104,
				// 1704) and returns false before ExecuteSql runs.
				dbUtilObj.insertPaymentInformation(paymentID,objIndividualDeWorming.getAmount(),objIndividualDeWorming.getReceiptNo(),
						"0","0",personnelID,personnelID,personnelID,personnelID, saveQuery);
			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1018));
				return false;
			}
			try{
				dbUtilObj.insertIndDeworming(objIndividualDeWorming.getBatchNumber(), DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(), "yyyy-MM-dd HH:mm:ss.SSS"),
						objIndividualDeWorming.getAnimalID(),objIndividualDeWorming.getDosage(),paymentID,
						objIndividualDeWorming.getDrugType(),objIndividualDeWorming.getManufacturer(),"N",personnelID,personnelID,personnelID,personnelID,personnelID,saveQuery);

			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1044));
				return false;
			}

			try{			
				dbUtilObj.updateDamInformation_IndDeworm(DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(),"yyyy-MM-dd HH:mm:ss.SSS"),
						objIndividualDeWorming.getAnimalID(),personnelID,personnelID, saveQuery);
			} catch(Exception e){

				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1104));
				return false;
			}
			
			// The animal's transaction date is moved to the deworming date only when the helper
			// gives a difference of zero or more against the stored last date, or when there is no
			// valid stored date.
			String lastDate = dbUtilObj.getLastTransactionDate(objIndividualDeWorming.getAnimalID());
			if (!DateUtility.isDefaultDate(lastDate)) {
				if(DateUtility.getDateDifferenceInDays(objIndividualDeWorming.getDateOfDewormingStr(), lastDate)>=0){
					try{
						dbUtilObj.updateTransactionDate_(DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(), "yyyy-MM-dd HH:mm:ss.SSS"),
								objIndividualDeWorming.getAnimalID(),personnelID,personnelID,saveQuery);
					}catch (Exception e) {
						ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1704));							
						return false;
					}	
				}
			}else{
				try{
					dbUtilObj.updateTransactionDate_(DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(), "yyyy-MM-dd HH:mm:ss.SSS"),
							objIndividualDeWorming.getAnimalID(),personnelID,personnelID,saveQuery);
				}catch (Exception e) {
					ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1704));							
					return false;
				}
			}
			String message = dbUtilObj.ExecuteSql(saveQuery, "IndividualDeworming-Save");
			// An empty result from ExecuteSql means success. The INST message for the tag is then
			// queued, and message 3002 is appended.
			if(StringUtility.isNullString(message)) {
				new GenerateMessage("INST_IndividualDeworming", etTagNumber.getText().toString(), null, null, false, this).execute();
				errMsg.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {
				errMsg.append("Please Contact to admin.\n"+message);
				return false;
			}
		} catch(Exception e){
			// Any other exception ends the save with a generic message that has no detail.
			errMsg.append("Please Contact to admin.\n");
			return false;
		}	
	}

	/**
	 * Called with source 2 by both save and modify. A formatting failure is logged and null is
	 * returned.
	 */
	private String generatePaymentID(String AnimalID_DAM,int Source){
		try{
			Calendar currentTime = Calendar.getInstance();
			// HH is the 24-hour hour, so 14:07:09 and 02:07:09 on the same day give different
			// digits. The ID is the tag, then the source digit, then 14 timestamp digits: tag "T1"
			// with source 2 gives "T12" followed by the timestamp.
			String timestamp = DateUtility.getFormatedDate(currentTime, "ddMMyyyyHHmmss");
			return (AnimalID_DAM+Source+timestamp);
		}catch(Exception exp){
			Log.e("Error","AbstractInfoGeneratePaymentID",exp);
			return null;
		}
	}

	private void displayLastDeWormingDetails(final ArrayList<IndDewormingdtails> lastDetails){
		// The details container is made visible only for a non-empty list. The fragment is still
		// replaced every time, receiving the list as a serializable argument under
		// "lastDeWormingDetails".
		if (lastDetails != null && lastDetails.size() > 0) {
			llDewormingDetails.setVisibility(View.VISIBLE);
		}
		Bundle inData = new Bundle();		
		inData.putSerializable ("lastDeWormingDetails", lastDetails);			
		Fragment fragment = new De_Worming_Details_Fragment();
		fragment.setArguments(inData);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.contentDewormingDetailsFragment, fragment);
		transaction.commit();
	}

	/**
	 * save the value retrieved from fragment
	 * @param details
	 */
	public void modifyDetails(IndDewormingdtails details) {
		// Public entry point that takes a chosen past record. Rows without a dewormer name are
		// rejected, which includes the placeholder row built by fecthDetails_Continue.
		if (StringUtility.isNullString(details.dewormerName)) {
			ErrorHandler.showErrorDialog(this,"No previous deworming record available");
			return;
		}
		etManufacturer.setText(details.manufacturerName);
		etBatchNumber.setText(details.batchNumber);
		etDosage.setText(details.dosesQty);
		etReceiptNumber.setText(details.receiptNo);
		etAmount_to_be_paid.setText(details.amount);
		// The date tag is replaced only by a non-default treatment date. Otherwise the form keeps
		// its current date.
		if(!DateUtility.isDefaultDate(details.dewormingDt)) {
			tvDateofDeWorming.setTag(details.dewormingDt);
			tvDateofDeWorming.setText(DateUtility.getFormatedDate(details.dewormingDt,"dd-MM-yyyy"));
		}
		tvDeWormerName.setText(details.dewormerName);

		// These three values name the row that modify and delete will remove. The where-clause
		// date changes only when it is present and non-default; otherwise the previous value
		// stays, which is null on a fresh screen.
		oldAnimalID = details.animalIDModDel;
		PaymaentIDN = details.paymentIDM;
		if (!StringUtility.isNullString(details.dewormingDtWhereClauseString)) {
			if (!DateUtility.isDefaultDate(details.dewormingDtWhereClauseString)) {
				DewormDtWhereClauseStr = DateUtility.getFormatedDate(details.dewormingDtWhereClauseString,"dd-MM-yyyy");
				DewormDtWhereClause = DateUtility.getCalendar(details.dewormingDtWhereClauseString);
			}
		}
		// After a record is picked, Save is disabled and Modify and Delete are enabled.
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = true;
		isBtnDeleteEnabled = true;
		invalidateOptionsMenu();
	}

	/**
	 * on click of modify button the modify operation is performed at the click modify
	 */
	private void onClickModifyButton() {
		// Runs the same input checks as save, but skips the last-date rule and the frequency
		// rules. Empty optional fields are stored as "" here instead of null, and an empty amount
		// as "0".
		refErrorMessage = new StringBuilder();
		if(StringUtility.isNullString(tvDeWormerName.getText().toString())) {
			ErrorHandler.showErrorDialog(this,"All Fields marked with (*) are Mandatory");
			return;
		}
		if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar)tvDateofDeWorming.getTag()) < 0) {
			ErrorHandler.showErrorDialog(this,"Date of De-Worming should be lesser than or equal to Current Date");
			return;
		}
		String amount = etAmount_to_be_paid.getText().toString();
		if (!StringUtility.isNullString(amount)) {
			String IntLengthValidation = Validations.decimalLengthCheck(amount,7,2);
			if (!StringUtility.isNullString(IntLengthValidation)) {
				ErrorHandler.showErrorDialog(this,IntLengthValidation);
				return;
			}	
		}
		if (!amountValidation()) return;
		if (!StringUtility.isNullString(etAmount_to_be_paid.getText().toString().trim())) {
			if(!Validations.floatLengthCheck(etAmount_to_be_paid.getText().toString().trim(),refErrorMessage,11)) {
				ErrorHandler.showErrorDialog(this,refErrorMessage.toString());
				return;
			}
		}

		// The dewormer name is assigned to the field directly; save uses setDrugType for the same
		// value.
		objIndividualDeWorming.DrugType=tvDeWormerName.getText().toString();

		objIndividualDeWorming.setDateOfDeworming((Calendar)tvDateofDeWorming.getTag());
		objIndividualDeWorming.setDateOfDewormingStr(DateUtility.getFormatedDate((Calendar)tvDateofDeWorming.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"));
		if(!StringUtility.isNullString(etManufacturer.getText().toString().trim())) {
			objIndividualDeWorming.setManufacturer(etManufacturer.getText().toString().trim());
		} else {
			objIndividualDeWorming.setManufacturer("");
		}
		if(!StringUtility.isNullString(etBatchNumber.getText().toString().trim())) {
			objIndividualDeWorming.setBatchNumber(etBatchNumber.getText().toString().trim());
		} else {
			objIndividualDeWorming.setBatchNumber("");
		}
		if(!StringUtility.isNullString(etDosage.getText().toString().trim())) {
			objIndividualDeWorming.setDosage(etDosage.getText().toString().trim());
		} else {
			objIndividualDeWorming.setDosage("");
		}
		if (!StringUtility.isNullString(etAmount_to_be_paid.getText().toString().trim())) {
			objIndividualDeWorming.setAmount(etAmount_to_be_paid.getText().toString().trim());
		} else {
			objIndividualDeWorming.setAmount("0");
		}
		if(!StringUtility.isNullString(etReceiptNumber.getText().toString().trim())) {
			objIndividualDeWorming.setReceiptNo(etReceiptNumber.getText().toString().trim());
		} else {
			objIndividualDeWorming.setReceiptNo("");
		}
		showModifyConfirmDialog(refErrorMessage);
	}

	/**
	 * Function to show confirmation message while Modify
	 * */
	private void showModifyConfirmDialog(final StringBuilder errMsg) {		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage("All the validations has been done. Do you want to save the transaction?");
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Only Yes runs the modify. No closes the dialog and leaves the form as it is.
				modifyDeWormingDetails(errMsg);
				return;
			}
		});

		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog,
					int which) {
				dialog.cancel();
				return;
			}
		});

		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private void modifyDeWormingDetails(StringBuilder errMessage) {
		// Success shows a fixed text. Failure shows the accumulated reason.
		if (modifyDetails(errMessage)) {
			showDialogGenerateMessageSuccessfully("Data Modified Sucessfully");
		} else {
			showDialogGenerateMessageSuccessfully(errMessage.toString());
		}
	} 

	/** 
	 * Function to replace the selected deworming record with the modified details
	 */
	private boolean modifyDetails(StringBuilder errMsg){
		// Modify is done as delete plus insert in one batch. The old row found by oldAnimalID,
		// PaymaentIDN and the where-clause date is deleted. A new payment and a new deworming row
		// are then inserted under a new payment ID, and the dam information is updated, all in
		// modifyQuery run under "IndividualDeworming-Update".
		try {
			if (!CommonFunctions.validateTagNumber(objIndividualDeWorming.getTagID(),errMsg)) {
				return false;
			}
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(objIndividualDeWorming.getDateOfDeworming(), objIndividualDeWorming.getRegistereddate()) < 0) {
				errMsg.append(ErrorHandler.getErrorMessage(2014));
				return false;
			}
			
			paymentID = generatePaymentID(objIndividualDeWorming.getTagID(), 2);

			modifyQuery = new ArrayList<String>();
			// The new rows use the animal ID looked up from the tag, not oldAnimalID from the
			// chosen record.
			animalID = dbUtilObj.Health_Get_DamID_SireID_Sycnch(objIndividualDeWorming.getTagID());
			String deleteIDs[][] = null; 
			try {
				// delete_IndDeworm returns ID arrays. Elements 0 and 1 are passed to the DEL
				// message once the batch succeeds.
				deleteIDs = dbUtilObj.delete_IndDeworm(oldAnimalID,PaymaentIDN,DateUtility.getFormatedDate(DewormDtWhereClause, "yyyy-MM-dd HH:mm:ss.SSS"),modifyQuery);			
			} catch (Exception e){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1077));
				return false;
			}

			try {
				dbUtilObj.insertPaymentInformation(paymentID,objIndividualDeWorming.getAmount(),objIndividualDeWorming.getReceiptNo(),
						"0","0",personnelID,personnelID,personnelID,personnelID, modifyQuery);
			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1018));
				return false;
			}
			try {
				dbUtilObj.insertIndDeworming(objIndividualDeWorming.getBatchNumber(),DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(), "yyyy-MM-dd HH:mm:ss.SSS"),
						animalID,objIndividualDeWorming.getDosage(),paymentID,
						objIndividualDeWorming.getDrugType(),objIndividualDeWorming.getManufacturer(),"N",personnelID,personnelID,
						personnelID,personnelID,personnelID,modifyQuery);

			} catch (Exception e) {
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1044));
				return false;
			}
			try{			
				dbUtilObj.updateDamInformation_IndDeworm(DateUtility.getFormatedDate(objIndividualDeWorming.getDateOfDeworming(),"yyyy-MM-dd HH:mm:ss.SSS"),
						animalID,personnelID,personnelID, modifyQuery);
			} catch(Exception e){
				ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(1044));
				return false;
			}	
			String message = dbUtilObj.ExecuteSql(modifyQuery, "IndividualDeworming-Update");
			if(StringUtility.isNullString(message)) {
				// Two messages are queued: first the DEL message carrying the removed IDs, then
				// the UPD message for the tag.
				new GenerateMessage("DEL_IndividualDeworming", etTagNumber.getText().toString().trim(), deleteIDs[0], deleteIDs[1], true, this).execute();
				new GenerateMessage("UPD_IndividualDeworming", etTagNumber.getText().toString(), null, null, false, this).execute();
				errMsg.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {
				errMsg.append("Please Contact to admin.\n"+message);
				return false;
			}
		} catch(Exception  exp) {
			// Unexpected failures show the exception's own message.
			errMsg.append(exp.getMessage());
			return false;
		}
	}

	/**
	 * asks for confirmation before deleting a record
	 */
	private void onClickDeleteButton() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Do you want to delete this transaction?");
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// The delete runs before the dialog is dismissed. Its result dialog then restarts
				// the screen.
				deleteDeWormingDetails();
				dialog.cancel();
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.cancel();
				return;
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	private void deleteDeWormingDetails() {
		// Success shows a fixed text. Failure shows whatever deleteDetails appended to
		// refErrorMessage.
		if (deleteDetails()) {
			showDialogGenerateMessageSuccessfully("Record delete sucessfully");
		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}
	}

	/**
	 * To delete  a individual deworming record on the basis of amimalID
	 */
	private boolean deleteDetails(){
		// The row is found by the animal ID looked up from the tag, together with PaymaentIDN and
		// the where-clause date set by modifyDetails. After the batch runs, the animal's last
		// transaction date is recalculated through updateLastTransactionDate.
		animalID = dbUtilObj.Health_Get_DamID_SireID_Sycnch(objIndividualDeWorming.getTagID());
		ArrayList<String> DeleteQuery = new ArrayList<String>();
		try {
			String deleteIDs[][] = dbUtilObj.delete_IndDeworm(animalID,PaymaentIDN,DateUtility.getFormatedDate(DewormDtWhereClause, "yyyy-MM-dd HH:mm:ss.SSS"),DeleteQuery);
			String message = dbUtilObj.ExecuteSql(DeleteQuery,"DEL_IndividualDeworming");
			if (StringUtility.isNullString(message)) {
				dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
				new GenerateMessage("DEL_IndividualDeworming", etTagNumber.getText().toString().trim(), deleteIDs[0], deleteIDs[1], true, this).execute();
				new GenerateMessage("DEL_IndividualDeworming", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
				refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
				return true;
			} else {
				refErrorMessage.append("Please Contact to admin.\n"+message);	
				return false;
			}
		} catch(Exception  exp) {
			// Any exception during lookup, queuing or execution becomes message 1077.
			refErrorMessage.append(ErrorHandler.getErrorMessage(1077));
			return false;
		}
	}

	/**
	 * shows the result message and resets the screen when it is confirmed.
	 * @param message
	 */
	private void showDialogGenerateMessageSuccessfully(String message) { 
		// The dialog cannot be cancelled. Its OK button restarts the screen through
		// onClickResetButton, so every save, modify or delete result ends in a fresh form.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				onClickResetButton();
				invalidateOptionsMenu();
			}
		});

		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * activity restarted
	 */
	private void onClickResetButton() {
		Intent intent = getIntent();
		// Removing the extra before restarting makes the new instance open empty instead of
		// searching again. Passing zero animations makes the restart look instant.
		intent.removeExtra(PASS_RESETANIMALTAGID);
		finish();
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
	/**
	 * refresh the activity
	 */
	private void resetValues() {
		Intent intent = getIntent();
		finish();
		// The typed tag goes into the same intent, so afterReset in the new instance searches it.
		intent.putExtra(PASS_RESETANIMALTAGID, etTagNumber.getText().toString());
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	/**
	 * Barcode Scan functionality
	 */
	public void onClickBarcodeScanner(View view) {
		CommonFunctions.hideKeyboard(this);
		try {
			// If the scan cannot be started, the tag field is cleared.
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// ZXing returns null for request codes that are not its own, and those leave the tag
			// as it is. A cancelled scan with no contents clears the tag.
			IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanningResult != null) {
				if (scanningResult.getContents() == null) {
					etTagNumber.setText("");
				} else {
					etTagNumber.setText(scanningResult.getContents().toString());
				}
			}
		} catch (Exception e) {
			etTagNumber.setText("");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		// The database helper is handed to clearData before the base class is destroyed.
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * search animal tag number
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNumber) {
			etTagNumber.setText(tagNumber);
			search();
		}
	};

	/**
	 * deworming age and frequency range of an animal type
	 */
	private class TestRange {
		private String AnimalType;
		private String Age;
		private String Frequency;

		public String getAnimalType() {
			return AnimalType;
		}

		public void setAnimalType(String animalType) {
			AnimalType = animalType;
		}

		public String getAge() {
			return Age;
		}

		public void setAge(String age) {
			this.Age = age;
		}

		public String getFrequency() {
			return Frequency;
		}

		public void setFrequency(String frequency) {
			this.Frequency = frequency;
		}	
	}
}
