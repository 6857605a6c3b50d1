/*
 * Records an animal's individual vaccinations and lets the user modify or delete earlier ones. A
 * tag number goes through search(), which checks format, area and animal status, shows the history
 * in LastVaccinationDetails_Fragment and opens the entry form, whose choice fields are filled from
 * one shared slide menu. Save runs date, round, charge, booster, reason and frequency checks, asks
 * for confirmation, then saveDetails runs its collected statements in one ExecuteSql call. Modify
 * starts in modifyDetails, is checked by onClickEdit and applied by UpdateDetails, which deletes
 * the old record and inserts a new one. State lives in fields, and the isBtn flags drive the menu
 * whenever invalidateOptionsMenu runs.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.defulatValueDisease;
import coop.nddb.health.VO.LastVaccineDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Age;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

import static coop.nddb.base.Validations.ChecktagNo;
import static coop.nddb.base.Validations.checkTagStatus;
import static coop.nddb.base.Validations.decimalLengthCheck;
import static coop.nddb.base.Validations.floatLengthCheck;
import static coop.nddb.database.DatabaseHelper.checkCursor;
import static coop.nddb.utils.CommonFunctions.GetDiseaseList;
import static coop.nddb.utils.CommonFunctions.validateTagNumber;
import static coop.nddb.utils.CommonUIUtility.showAlertWithOkButtonStatic;
import static coop.nddb.utils.DateUtility.calculateAge;
import static coop.nddb.utils.DateUtility.isDate;
import static coop.nddb.utils.DateUtility.showDatePickerDialog;
import static coop.nddb.utils.ErrorHandler.showErrorDialog;
import static coop.nddb.utils.Query.getSpeciesQury;
import static coop.nddb.utils.StringUtility.isNullString;

/**
 * Every step of the screen works through the fields below instead of passing values along. search
 * fills the animal fields, onClickSave and onClickEdit copy widget values into the form fields
 * just before their checks, and modifyDetails stores the history row being edited.
 * resetAllVariables clears most of them, so any path that starts over goes through it.
 */
public class Vaccination_Activity extends Activity {
	/*********************************************************
	*			   				DECALARATION 
	 *********************************************************/
	// MISC
	private String 					mUsername, personnelID, locationID, gender;
	/**
	 * Filled from the animal row by PopulateAnimalInfo and from the history by search. The
	 * frequency, Brucellosis and registration-date checks read dateOfBirth and registereddate.
	 * onClickSave and onClickEdit compare the chosen date with lastVaccinationDate.
	 */
	private Calendar 				dateOfBirth, registereddate, lastVaccinationDate;
	private String 					animalStatus, dateOfBirthString, registereddateString;
	private String 					lastVaccinationDateString, diseaseVaccinated;
	private String					modAnimalID;
	private String					TagID;
	private String					lastVisitDate;
	private DatabaseHelper 			dbUtilObj;
	private DatabaseHelper_I 		dbUtilObj1;
	private IntentIntegrator		qrScan;
	/**
	 * Copies of the form taken by onClickSave or onClickEdit just before the frequency checks.
	 * saveDetails and UpdateDetails write most columns from these fields rather than from the
	 * widgets, so the copying must happen first. Optional text fields become "" and an empty
	 * charge becomes "0.00".
	 */
	private Calendar				VaccinationDate, LastVaccinationDate_Disease, UpdateDate, VaccinationDate_Modify;
	private String					FormName, Route, VaccinationSubType, VaccinationType, Disease, RecieptNo, Amount, BatchNumber, Manufacturer, Dosage, AnimalID, lastVaccinationDate_DiseaseString, VaccinationDate_ModifyString, UpdateDateString, Vaccine_Type, Disease_Type, paymentID, OldPaymentID;
	/**
	 * Set to true by checkVaccinationDetails and checkVaccinationDetailsEdit whenever they fail,
	 * which makes the caller show the message in an OK-only dialog. It goes back to false only in
	 * resetAllVariables.
	 */
	private boolean					isFreq;
	private String					animalID;
	String							val = "";
	private int 					HamletID, VillageID;
	/**
	 * Holds either the raw answer of checkAgeForBoosterDose in checkAge or "bypass", which the
	 * booster checks set when the booster falls 1 to 20 days after the earlier dose. onClickSave
	 * asks for confirmation before saving when it reads "bypass".
	 */
	String 							boosters ="";
	/**
	 * Static, so its value is shared by every instance of this activity. It only carries a
	 * formatted date into the message text of the round and booster checks.
	 */
	public static String	 		lastBoostrDate = ""; 
	/**
	 * The "true" or "false" string that checkAge returns. Being a field, it keeps its value
	 * between calls until a branch sets it again.
	 */
	String 							returnValue = "false";
	public boolean 					bypass = false;
	/**
	 * The result of the latest checkForBoosterDose or checkForBoosterDoseEdit call. Every branch
	 * of those methods sets it before they return it.
	 */
	public boolean 					booster = true;
	
	// Slide Menu
	private View					outsideView;
	private LinearLayout			sideNavigationMenu;
	private EditText 				etSlideMenuSearch;
	private View 					vwDivider;
	private ListView 				lvSlideMenuList;

	// MENUS
	private ActionBar				mActionBar;
	/**
	 * Read by onPrepareOptionsMenu to enable or disable the menu items. search turns on Save,
	 * modifyDetails turns on Modify and Delete, and resetAllVariables turns all three off. A
	 * change is seen only after the next invalidateOptionsMenu.
	 */
	private boolean 				isBtnSaveEnabled, isBtnModifyEnabled, isBtnDeleteEnabled;
	
	// CONTAINERS
	private LinearLayout 			llLastVaccinationDetails, llVaccinationFillDetails, llVaccinationDate,
									llVaccinationFor, llVaccineType, llVaccineSubType, llForm,
									llRoute,llVaccineDetails;
	
	private ScrollView 				svFillVaccination;
	
	// WIDGETS
	private EditText 				etTagNumber, etDosage, etManufracturer, etVaccinationCharge, etBatchNumber, etReceiptNumber;
	/**
	 * The call-center ticket number. onCreate fills it from the "ticket" extra. After a successful
	 * save or modify, its trimmed text is stored with the vaccination, the matching ticket row is
	 * closed and clearTicket empties it.
	 */
	EditText						etTicketNumber;
	private ImageView  				ivSeachTagNumber;
	private EditText 				etPaymentID;
	private LinearLayout 			llEligibleForVaccine,llReasonForNotVaccinated,ll_ReasonForNotVaccinated,llReasonForRepeatVaccination,llVaccinationOption;
	private CheckedTextView 		chkEligibleForVaccine;
	private TextView 				tvVaccinationDate, tvVaccinationFor, tvVaccineType, tvVaccineSubType, tvForm, tvRoute,tvReasonForNotVaccinated,tvReasonForRepeatVaccination,tvVaccinationType;
	/**
	 * One cursor shared by all FetchDetails queries. Each call replaces it, so a caller must read
	 * it right after its own FetchDetails call, before any later call overwrites it.
	 */
	private Cursor					curVaccination;
	/**
	 * The history row picked for modification. Only modifyDetails sets it, and deleteVaccination
	 * and onClickEdit read its codes and payment ID from it.
	 */
	private LastVaccineDetailsVO 	lastVaccinDetails;
	
	// ID's
	private String					ticketID = "";
	/**
	 * The species name of the searched animal, found with getSpeciesQury during search. The
	 * frequency and lifetime-flag queries and the vaccination-type list use it, and
	 * resetAllVariables empties it.
	 */
	private String					SpeciesName = "";	
	
	/**********************************************************
	*					 			EVENTS
	**********************************************************/
	/*
	 * On create of the activity
	 *
	 * @params 		Bundle savedInstanceState
	 */
	@Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_health_vaccination );
        init();
        // init runs first because etTicketNumber is bound in bindView; reading the extra before
        // that would find no view to fill.
        Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle!=null && intent.hasExtra("ticket")){
			String ticket = bundle.getString("ticket");
			etTicketNumber.setText(ticket);
		}
    }
	
	/*
	 * Handles activity result
	 * 
	 * @params 		int requestCode, int resultCode, Intent intent
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		super.onActivityResult( requestCode, resultCode, intent );
		try {
			// parseActivityResult returns null for results that did not come from the scanner, so
			// such results leave the tag field as it was.
			IntentResult scanningResult = IntentIntegrator.parseActivityResult( requestCode, resultCode, intent );
			if (scanningResult != null) {
				// A cancelled scan gives null contents and empties the field. A successful scan
				// only fills the field and does not start a search.
				if(scanningResult.getContents() == null) {
					etTagNumber.setText( "" );
				} else {
					etTagNumber.setText( scanningResult.getContents().toString() );
				}
			}
		} catch ( Exception e) {
			etTagNumber.setText( "" );
			e.printStackTrace();
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_save_modify_delete_reset, menu);
	    return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility comes from the user's privileges for the vaccination module. The enabled
		// state comes from the isBtn flags, so a hidden item stays hidden even when its flag is
		// true.
		menu.findItem(R.id.action_save).setVisible( CommonUIUtility.ModulePrevileges.getVaccination().isAdd());
		menu.findItem(R.id.action_edit).setVisible( CommonUIUtility.ModulePrevileges.getVaccination().isModify());
		menu.findItem(R.id.action_delete).setVisible( CommonUIUtility.ModulePrevileges.getVaccination().isDelete());
		menu.findItem(R.id.action_save).setEnabled( isBtnSaveEnabled );
		menu.findItem(R.id.action_edit).setEnabled( isBtnModifyEnabled );
		menu.findItem(R.id.action_delete).setEnabled( isBtnDeleteEnabled );
		return true;
	}
	
	/*
	 * Handles events of all menu options
	 * 
	 * @params 		MenuItem menuItem
	 */
	@Override
	public boolean onOptionsItemSelected( MenuItem menuItem ) {
		// The keyboard is hidden before any action. Each action is followed by
		// invalidateOptionsMenu, so onPrepareOptionsMenu reads the flags that the action may have
		// changed.
		CommonFunctions.hideKeyboard( this ); 
	    switch ( menuItem.getItemId()) {
	    	case android.R.id.home:
	    		onBackPressed();
	    		return true;
	    		
	    	case R.id.action_save:
	    		onClickSave();
	    		invalidateOptionsMenu();
		    	return true;
	    		
	    	case R.id.action_edit:
	    		onClickEdit();
	    		invalidateOptionsMenu();
		    	return true;
		    	
	    	case R.id.action_delete:
	    		onClickDelete();
	    		invalidateOptionsMenu();
		    	return true;
		    	
		    case R.id.action_reset:
		    	onClickReset();
		    	invalidateOptionsMenu();
		    	return true;
		    	
	    	default:
	    		return false;	            
	    }
	}
	
	/*
	 * Barcode scanner button click listener
	 *
	 * @params 		View view
	 */
	public void onClickBarcodeScanner( View view ) {
		CommonFunctions.hideKeyboard( this );
		try {
			// initiateScan starts the barcode scanner; the scanned text comes back later through
			// onActivityResult.
			qrScan.initiateScan();
		} catch (Exception e) {
			e.printStackTrace();
			etTagNumber.setText( "" );
		}
	}
	
	/**
	 * Returns true at once for an empty ticket number. Otherwise it returns true only when
	 * callCenter_ticketBucket has a row for this personnel ID and ticket. Single quotes in the
	 * ticket are doubled so the text stays inside the SQL literal. checkCursor's result is taken
	 * to mean that the row exists.
	 */
	private boolean validateTicket( String ticketID ) {
		if( ticketID.equalsIgnoreCase( "" ) ) {
			return true;
		} else {
			Cursor curGetTicket = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"+personnelID+"' AND ticketID = '"+ticketID.replace("'", "''")+"' ORDER BY ServiceName");
			if( checkCursor( curGetTicket )) {
				curGetTicket.close();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same lookup as the one-argument form, but a matching row must also carry the given service
	 * code. The code is compared without regard to case against the first column of the first row.
	 */
	private boolean validateTicket( String ticketID, String serviceCode ) {
		if( ticketID.equalsIgnoreCase( "" ) ) {
			return true;
		} else {
			Cursor curGetTicket = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"+personnelID+"' AND ticketID = '"+ticketID.replace("'", "''")+"' ");
			if( checkCursor( curGetTicket )) {
				if(serviceCode.equalsIgnoreCase(curGetTicket.getString(0))) {
					curGetTicket.close();
					return true;
				} else {
					curGetTicket.close();
				}
			}
		}
		return false;
	}
	
	/**
	 * Runs after a successful save or modify so that the next entry is not tied to the same
	 * ticket.
	 */
	private void clearTicket() {
		etTicketNumber.setText("");
		ticketID = "";
	}
	
	/** 
	 * This is the destroy function of activity
	 */
	@Override
	protected void onDestroy() {
		// Data is cleared through CommonUIUtility with this screen's database helper before the
		// activity is torn down.
		new CommonUIUtility( this ).clearData(dbUtilObj);
		super.onDestroy();
	}
	 
	/**********************************************************
	*					 METHOD DECLARATION
	**********************************************************/	
	/**
	 * This method will initialize the activity 
	 */
	private void init() {
		// ACTIONBAR
		initActionbar();
		
		// VIEWS
		bindView();
		
		// SLIDE MENU
		bindSlideMenu();
		
		// RESET
		resetAll();
		
		// SETTING THE CURRENT DATE
		setCurrentDate();
		
		// DATABASE HELPER
		initDatabaseHelper();
		
		// LOGGED USER DETAILS
		getBasicDetails();
	}

	/**
	 * This method will initialize the database helper classes
	 */
	private void initDatabaseHelper() {
		// init calls this after the views are reset and before getBasicDetails, which needs
		// dbUtilObj. onClickReset builds fresh helpers in the same order.
		dbUtilObj = new DatabaseHelper( this );
		dbUtilObj1 = new DatabaseHelper_I( this );
	}

	/**
	 * This method will get the basic details of currently logged user
	 */
	private void getBasicDetails() {
		Cursor curUsers;
		// A saved "currentUserName" picks that user's details; with none saved, the helper's
		// default user is used. The two queries spell the personnel column with different case.
		// Both branches read the cursor at once, so they rely on the helper returning it already
		// on a row.
		if( isNullString( CommonFunctions.getSavedStringData( this, "currentUserName" )) ) {
			curUsers = dbUtilObj.getBasicDetails();
			mUsername = curUsers.getString( curUsers.getColumnIndex( "UserName" )); 
			personnelID = curUsers.getString( curUsers.getColumnIndex( "personnelID" )); 
		} else {
			curUsers = dbUtilObj.getBasicDetails( CommonFunctions.getSavedStringData( this, "currentUserName" ));
			mUsername = curUsers.getString( curUsers.getColumnIndex( "UserName" ));
			personnelID = curUsers.getString( curUsers.getColumnIndex( "PersonnelID" ));
		}
		curUsers.close();
	}

	/**
	 * This method will set the current date
	 */
	private void setCurrentDate() {
		// The text shows dd-MM-yyyy, but the save and modify checks read the Calendar stored as
		// the view's tag. Text and tag must therefore be set together.
		Calendar currentDate = Calendar.getInstance();
		tvVaccinationDate.setText( DateUtility.getFormatedDate( currentDate, "dd-MM-yyyy" ));
		tvVaccinationDate.setTag( currentDate );
	}
	
	/** 
	 * This method will initialize the action bar of the activity
	 */
	private void initActionbar() {
		// Home-as-up makes the action-bar icon deliver android.R.id.home, which
		// onOptionsItemSelected turns into onBackPressed.
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled( true );
		mActionBar.setHomeButtonEnabled( true );
	}

	/**
	 * This method will bind the views with xml
	 */
	private void bindView() {
		// BARCODE SCANNER
		qrScan = new IntentIntegrator( this );
		// Unlocking orientation lets the scanner screen rotate with the device.
		qrScan.setOrientationLocked( false );
		
		// SEARCH DIARY - ID 
		etTagNumber = ( EditText ) findViewById( R.id.etTagNumber );
		// The ticket field is bound here, so onCreate can fill it only after init.
		etTicketNumber = ( EditText ) findViewById( R.id.etTicketNumber );
		
		ivSeachTagNumber = ( ImageView ) findViewById( R.id.ivSeachTagNumber );
		
		// CONTAINERS
		svFillVaccination = ( ScrollView ) findViewById( R.id.svFillVaccination );
		llLastVaccinationDetails = ( LinearLayout ) findViewById( R.id.llLastVaccinationDetails );
		llVaccinationFillDetails = ( LinearLayout ) findViewById( R.id.llVaccinationFillDetails );
		llVaccinationDate = ( LinearLayout ) findViewById( R.id.llVaccinationDate );
		tvVaccinationDate = ( TextView )  findViewById( R.id.tvVaccinationDate );
		
		llVaccinationFor = ( LinearLayout ) findViewById( R.id.llVaccinationFor );
		tvVaccinationFor = ( TextView )  findViewById( R.id.tvVaccinationFor );
		
		llVaccineType = ( LinearLayout ) findViewById( R.id.llVaccineType );
		tvVaccineType = ( TextView )  findViewById( R.id.tvVaccineType );
		
		llVaccineSubType = ( LinearLayout ) findViewById( R.id.llVaccineSubType );
		tvVaccineSubType = ( TextView )  findViewById( R.id.tvVaccineSubType );
		
		llForm = ( LinearLayout ) findViewById( R.id.llForm );
		tvForm = ( TextView )  findViewById( R.id.tvForm );
		
		llRoute = ( LinearLayout ) findViewById( R.id.llRoute );
		tvRoute = ( TextView )  findViewById( R.id.tvRoute );
		
		etManufracturer = ( EditText ) findViewById( R.id.etManufracturer );
		etDosage = ( EditText ) findViewById( R.id.etDosage );
		etVaccinationCharge = ( EditText ) findViewById( R.id.etVaccinationCharge );
		
		etBatchNumber = ( EditText ) findViewById( R.id.etBatchNumber );
		etReceiptNumber = ( EditText ) findViewById( R.id.etReceiptNumber );
		etPaymentID = (EditText) findViewById(R.id.etPaymentID);
		
		llEligibleForVaccine = ( LinearLayout ) findViewById( R.id.llEligibleForVaccine );
		chkEligibleForVaccine = ( CheckedTextView ) findViewById( R.id.chkEligibleForVaccine );
		// The eligibility row and the not-vaccinated reason row start hidden, while the vaccine
		// details block is shown.
		llEligibleForVaccine.setVisibility(View.GONE);
		llVaccineDetails = (LinearLayout) findViewById(R.id.llVaccineDetails);
		llVaccineDetails.setVisibility(View.VISIBLE);
		
		ll_ReasonForNotVaccinated = (LinearLayout) findViewById(R.id.ll_ReasonForNotVaccinated);
		llReasonForNotVaccinated = ( LinearLayout ) findViewById( R.id.llReasonForNotVaccinated );
		tvReasonForNotVaccinated = ( TextView )  findViewById( R.id.tvReasonForNotVaccinated );
		ll_ReasonForNotVaccinated.setVisibility(View.GONE);
		llReasonForRepeatVaccination = (LinearLayout) findViewById(R.id.llReasonForRepeatVaccination);
		llVaccinationOption = (LinearLayout) findViewById(R.id.llVaccinationOption);
		tvReasonForRepeatVaccination = ( TextView ) findViewById( R.id.tvReasonForRepeatVaccination );
		
		tvVaccinationType = (TextView) findViewById(R.id.tvVaccinationType);
		
		// REGISTER AFTER VIEW BINDING
		registerClick();
		// Listeners are attached only after every view above is bound, because the shared click
		// listener and the editor listener use those fields.
		registerForEditorAction();
		
		
		// Every form starts as "Primo/Regular", the same default that resetAllViews restores.
		tvVaccinationType.setText("Primo/Regular");
	}
	
	/** 
	 * This method will register for the on editor action of certain edittext
	 */
	private void registerForEditorAction() {
		etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				// The keyboard's search key does the same as the search icon. Returning true
				// consumes the action; other actions fall through to default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					CommonFunctions.hideKeyboard( Vaccination_Activity.this );
					onClickSearchTagNumber();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * This method will register for the click of the in form widgets
	 */
	private void registerClick() {		
		// Every clickable row shares the one listener below, which dispatches on the view ID.
		ivSeachTagNumber.setOnClickListener( click );
		llVaccinationDate.setOnClickListener( click );
		llVaccinationFor.setOnClickListener( click );
		llVaccineType.setOnClickListener( click );
		llVaccineSubType.setOnClickListener( click );
		llForm.setOnClickListener( click );
		llRoute.setOnClickListener( click );
		llReasonForRepeatVaccination.setOnClickListener( click );	
		llVaccinationOption.setOnClickListener( click );				
	}

	/** 
	 * This will handle the event of the click of the views 
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick( View view ) {
			CommonFunctions.hideKeyboard( Vaccination_Activity.this );
			// The keyboard is hidden before every branch. Each branch either opens a slide-menu
			// list or starts a search or date pick.
			switch ( view.getId() ) {
				case R.id.ivSeachTagNumber:
					onClickSearchTagNumber();
					break;
					
				case R.id.llVaccinationDate:
					onClickVaccinationDate();
					break;
					
				case R.id.llVaccinationFor:
					onClickVaccinationFor();
					break;
				case R.id.llVaccinationOption:
					onClickVaccinationOption();
					break;	
				case R.id.llVaccineType:
					onClickVaccineType();
					break;
					
				case R.id.llVaccineSubType:
					onClickVaccineSubType();
					break;
					
				case R.id.llForm:
					onClickForm();
					break;
					
				case R.id.llRoute:
					onClickRoute();
					break;
				case R.id.llReasonForRepeatVaccination:
					onClickReasonForRepeatVaccinated();
				default:
					break;
			}
		}
	};
	
	/**********************************************************
	*					 SEARCH
	**********************************************************/
	/** 
	 * Click event for the search icon which will open dialog box to search for the tag number
	 */
	private void onClickSearchTagNumber() {
		// Old state is cleared before the search dialog opens, so the selection handled in
		// onSelect starts from empty fields. The tag field is kept so the dialog can use what was
		// typed.
		resetBeforeSearch();
		invalidateOptionsMenu();
		CommonUIUtility.searchTagNumber( etTagNumber, Vaccination_Activity.this, Query.AnimalType.All, onSelect);
	}
	
	/** 
	 * This will handle the event after tag number selection from dialogbox
	 */
	private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect( String tagNumber ) {
			// The chosen tag is written into the field first because search reads it from there.
			etTagNumber.setText( tagNumber );
			search();
		}
	};
	
	/** 
	 * This method will be called to search the tag number from the database
	 * </p>
	 * On search following operation will be performed:
	 * <ul>
	 * 	<li> Populate sex, species age, name, village and hamlet in last vaccination details</li>
	 *  <li> Populate last vaccination details in the fragment LastVaccinationDetails_Fragemnt</li>
	 *  
	 */ 
	private void search() {
		// One builder is shared by the tag check and every FetchDetails call below, so the failure
		// dialog shows whatever message the failing step appended.
		StringBuilder errorMessage = new StringBuilder();
		String tagNumber = etTagNumber.getText().toString();
		
		// CHECK FOR ANIMAL STATUS AND TAG VALIDATION
		if ( isNullString( tagNumber )) {
			// An empty tag stops before any database work.
			showErrorDialog( this, "Enter Tag Number First");
			etTagNumber.requestFocus();
			return;
		} 
		
		// ChecktagNo checks the tag's format and appends the reason when it fails.
		if ( !ChecktagNo( tagNumber, errorMessage )) {
			showErrorDialog( this, errorMessage.toString());
			etTagNumber.requestFocus();
			return;
		}
		
		// FetchDetails validates and queries with TagID rather than with the field, so TagID must
		// be set before any fetch.
		TagID = etTagNumber.getText().toString();
		// CHECK IF ANIMAL LOCATION BELONGS TO USER AREA OF OPERATION
		String animalLocation = dbUtilObj.checkAnimalLocation(tagNumber,personnelID);
		// The location check answers with a string; "false" or "0" (any case) means the animal
		// lies outside the user's area, and the search stops.
		if(animalLocation.equalsIgnoreCase("false") || animalLocation.equalsIgnoreCase("0")){
			showErrorDialog(this, "Searched animal is not available in your area of operation.");
			etTagNumber.requestFocus();
			return;
		}
		
		// FETCH DETAILS
		if( FetchDetails( null, null, errorMessage )) {
			// The default FetchDetails branch has just loaded the animal, checked its tag status
			// and run Validate. Whatever the first test decides, the lines after it open the form,
			// reset the date and enable Save, so every successful search ends with Save on and
			// Modify off.
			if( DateUtility.isDefaultDate(lastVaccinationDate) && StringUtility.isNullString(diseaseVaccinated) ) {
				llVaccinationFillDetails.setVisibility( View.VISIBLE );
				setCurrentDate();
				isBtnSaveEnabled = true;
			}
			llVaccinationFillDetails.setVisibility( View.VISIBLE );
			setCurrentDate();			
			
			isBtnSaveEnabled = true;
			isBtnModifyEnabled = false;

			// The history rows come from DatabaseHelper_I. An empty cursor counts as zero rows and
			// leads to the basic-details query below.
			if( FetchDetails( "NDDB_SP_getAnimalDetails_GridBind", null, errorMessage )) {
				int vaccinationCount = checkCursor( curVaccination ) ? curVaccination.getCount() : 0;
				
				if(vaccinationCount==0) {
					// With no history, getAnimalDetailsNew still supplies sex, species, age, owner
					// and location so the fragment has something to show.
					if (FetchDetails("NDDB_SP_getAnimalDetailsNew", null, errorMessage)) {
						if( !checkCursor( curVaccination )) {
							return;
						}
						int count = curVaccination.getCount();
						ArrayList<LastVaccineDetailsVO> listLastVaccineDetailsVO = new ArrayList<LastVaccineDetailsVO>();
						
						curVaccination.moveToFirst();
						for( int i = 0; i < count; i++) {
							LastVaccineDetailsVO lastVaccineDetailsVO = new LastVaccineDetailsVO();
							
							lastVaccineDetailsVO.AnimalID = curVaccination.getString(curVaccination.getColumnIndex("AnimalID")); 
							lastVaccineDetailsVO.Sex = curVaccination.getString(curVaccination.getColumnIndex("Sex"));
							// The species code is turned into a name with a second query.
							// SpeciesName keeps the last row's value. Age is written as years, a
							// dot, then months: 3 years 7 months gives "3.7", and 1 year 10 months
							// gives "1.10".
							lastVaccineDetailsVO.Specie = dbUtilObj.ExecuteRawSql(getSpeciesQury(curVaccination.getString(curVaccination.getColumnIndex("Specie")))).getString(0);
							SpeciesName = lastVaccineDetailsVO.Specie;
							Age age = calculateAge(curVaccination.getString(curVaccination.getColumnIndex("BirthDate")));
							lastVaccineDetailsVO.Age = age.getYears()+"."+age.getMonths();
							lastVaccineDetailsVO.owner = curVaccination.getString(curVaccination.getColumnIndex("owner")); 
							lastVaccineDetailsVO.Village = curVaccination.getString(curVaccination.getColumnIndex("Village"));
							lastVaccineDetailsVO.Hamlet = curVaccination.getString(curVaccination.getColumnIndex("Hamlet"));
	
							// visibility_Edit false marks these rows as having no vaccination
							// record to edit.
							lastVaccineDetailsVO.visibility_Edit = false;
							lastVaccineDetailsVO.VaccinationOption = "";
							lastVaccineDetailsVO.ticketID = "";
							
							listLastVaccineDetailsVO.add(lastVaccineDetailsVO);
							
							curVaccination.moveToNext();
						}
						
						displayLastVaccinationDetails(listLastVaccineDetailsVO);
					}
				} else {
					ArrayList<LastVaccineDetailsVO> listLastVaccineDetailsVO = new ArrayList<LastVaccineDetailsVO>();
					
					curVaccination.moveToFirst();
					for( int i = 0; i < vaccinationCount; i++) {
						LastVaccineDetailsVO lastVaccineDetailsVO = new LastVaccineDetailsVO();
						
						// Each history row carries the codes that modify and delete need later:
						// vaccine, disease and vaccine-type codes, payment ID and the raw visit
						// time.
						lastVaccineDetailsVO.AnimalID = curVaccination.getString(curVaccination.getColumnIndex("AnimalID")); 
						lastVaccineDetailsVO.VaccineCd = curVaccination.getString(curVaccination.getColumnIndex("VaccineCD"));
						lastVaccineDetailsVO.PaymentID = curVaccination.getString(curVaccination.getColumnIndex("PaymentID"));
						
						lastVaccineDetailsVO.Sex = curVaccination.getString(curVaccination.getColumnIndex("Sex"));
						lastVaccineDetailsVO.Specie = dbUtilObj.ExecuteRawSql(getSpeciesQury(curVaccination.getString(curVaccination.getColumnIndex("Specie")))).getString(0);
						SpeciesName = lastVaccineDetailsVO.Specie;
						Age age = calculateAge(curVaccination.getString(curVaccination.getColumnIndex("BirthDate")));
						lastVaccineDetailsVO.Age = age.getYears()+"."+age.getMonths();
						lastVaccineDetailsVO.owner = curVaccination.getString(curVaccination.getColumnIndex("owner")); 
						lastVaccineDetailsVO.Village = curVaccination.getString(curVaccination.getColumnIndex("Village"));
						lastVaccineDetailsVO.Hamlet = curVaccination.getString(curVaccination.getColumnIndex("Hamlet"));
						
						lastVaccineDetailsVO.LastVaccinationDate = DateUtility.getFormatedDate(curVaccination.getString(curVaccination.getColumnIndex("LastVaccinationDt")),"dd-MM-yyyy");
						
						// lastVaccinationDate is overwritten for each row, and the block after the
						// loop then replaces it with the maximum date the database reports for the
						// tag.
						lastVaccinationDateString = curVaccination.getString(curVaccination.getColumnIndex("LastVaccinationDt"));
						lastVaccinationDate = DateUtility.getCalendar(lastVaccinationDateString);
						lastVaccineDetailsVO.VisitDt = curVaccination.getString(curVaccination.getColumnIndex("LastVaccinationDt"));
			
						lastVaccineDetailsVO.VaccinationFor = curVaccination.getString(curVaccination.getColumnIndex("DiseaseVaccinatedFor"));
						lastVaccineDetailsVO.VaccineTypeCD = curVaccination.getString(curVaccination.getColumnIndex("VaccineTypeCD"));
						
						lastVaccineDetailsVO.DiseaseCd = curVaccination.getString(curVaccination.getColumnIndex("DiseaseCD"));
						lastVaccineDetailsVO.VaccinationOption = curVaccination.getString(curVaccination.getColumnIndex("Booster_Dose"));
						lastVaccineDetailsVO.ticketID = curVaccination.getString(curVaccination.getColumnIndex("ticketID"));
						lastVaccineDetailsVO.visibility_Edit = true;
						
						listLastVaccineDetailsVO.add(lastVaccineDetailsVO);
						curVaccination.moveToNext();
					}
					
					if(listLastVaccineDetailsVO.size() > 0) {
						// This value is the one onClickSave compares against, so a new entry must
						// be dated after the latest recorded vaccination.
						lastVaccinationDateString = dbUtilObj.getMaxDateForVaccination_Last(TagID,"0");
						lastVaccinationDate = DateUtility.getCalendar( lastVaccinationDateString );
					}
					
					displayLastVaccinationDetails(listLastVaccineDetailsVO);
					
				}
			}
			
			if(!StringUtility.isNullString(TagID)) {
				// The search path cleared tvVaccinationFor in resetBeforeSearch, so setNewOption
				// gets an empty disease here and disables the repeat-reason row.
				setNewOption(TagID, tvVaccinationFor.getText().toString().trim(), "0");
			}
			
			invalidateOptionsMenu();
		} else {
			// On failure the message is shown and onClickReset clears the screen, including the
			// typed tag, and reloads the user.
			showErrorDialog( this, errorMessage.toString());
			etTagNumber.requestFocus();
			onClickReset();
		}
	}
	
	
	
	/** 
	 * This method will reset the the required views before every search
	 */
	private void resetBeforeSearch() {
		// The variables are cleared fully, but resetAllViewsSearch keeps the tag field, the type
		// label and the reason text, which resetAllViews would clear.
		resetAllVariables();
		resetAllViewsSearch();
	}
	
	/** 
	 * This method will populate last vaccination details in the fragment LastVaccinationDetails_Fragemnt
	 * 
	 * @param listLastVaccineDetailsVO		List of details of last vaccination
	 */
	private void displayLastVaccinationDetails(
			ArrayList<LastVaccineDetailsVO> listLastVaccineDetailsVO) {
		// A null or empty list leaves the history container as it was. Otherwise the list travels
		// to the fragment as a Serializable argument named "lastVaccineDetails", and the fragment
		// replaces whatever was in contentFrame.
		if( listLastVaccineDetailsVO != null && listLastVaccineDetailsVO.size() > 0 ) {
			llLastVaccinationDetails.setVisibility(View.VISIBLE);
			Bundle bundle = new Bundle();
			bundle.putSerializable("lastVaccineDetails",listLastVaccineDetailsVO);
			Fragment lastVaccinationDetails_Fragment = new LastVaccinationDetails_Fragment();
			lastVaccinationDetails_Fragment.setArguments(bundle);
		
			FragmentTransaction fm;
		    fm = getSupportFragmentManager().beginTransaction();    
		    fm.replace(R.id.contentFrame, lastVaccinationDetails_Fragment);
		    fm.commit(); 
		}	
	}

	public void setPopup() {
		// Public, like modifyDetails, so it can be called from outside this class. modifyDetails
		// calls it when the chosen record has a camp number.
		showAlertWithOkButtonStatic("You can not edit campagion entry",Vaccination_Activity.this);	
	}
	
	/** 
	 * This method will fetch the details from the database using following sp given as in parameter:
	 * <ul>
	 * <li>NDDB_SP_CheckLastVaccinationDate
	 * <li>NDDB_SP_getAnimalDetailsNew
	 * <li>NDDB_SP_getAnimalDetails_GridBind
	 * <li>NDDB_SP_EditIndVaccination
	 * </ul>
	 * 
	 * @param spName		Name of sp
	 * @param parameters	Array of parameters to be passed to sp
	 * @param errorMessage	StringBuilder object for appending error message if any
	 * @return				true if details fetched successfully
	 */
	private boolean FetchDetails( String spName, String[] parameters, StringBuilder errorMessage ) {
		// The name is matched without regard to case, and a null name takes the final branch.
		// Every branch first validates TagID. The parameter arrays are positional: four values for
		// CheckLastVaccinationDate and six for EditIndVaccination. A true result only means the
		// query ran, so callers still check curVaccination for rows.
		if( !isNullString( spName ) && spName.equalsIgnoreCase( "NDDB_SP_CheckLastVaccinationDate" )) {
			if( !validateTagNumber( TagID, errorMessage )) {
				return false;
			} else {
				// The four values are the tag, personnel ID and the start and end of the
				// vaccination day, as saveProcess1 and onClickEdit build them.
				curVaccination = dbUtilObj.CheckLastVaccinationDate( parameters[ 0 ], parameters[ 1 ], parameters[ 2 ], parameters[ 3] );
				checkCursor( curVaccination );
				return true;
			}	
		} else if( !isNullString( spName ) && spName.equalsIgnoreCase( "NDDB_SP_getAnimalDetailsNew" )) {
			if( !validateTagNumber( TagID, errorMessage )) {
				return false;
			} else {
				curVaccination = dbUtilObj.getAnimalDetailsNew( TagID, personnelID );
				checkCursor(curVaccination );
				return true;
			}
		} else if(!isNullString( spName ) && spName.equalsIgnoreCase("NDDB_SP_getAnimalDetails_GridBind")) {
			if( !validateTagNumber( TagID, errorMessage )) {
				return false;
			} else {
				curVaccination = dbUtilObj1.getAnimalDetails_GridBind(TagID, personnelID, "0");
				checkCursor( curVaccination );
				return true;
			}
		} else if(!isNullString( spName ) && spName.equalsIgnoreCase( "NDDB_SP_EditIndVaccination")) {
			if( !validateTagNumber( TagID, errorMessage )) {
				return false;
			} else {
				// Unlike the other branches, the cursor is not passed to checkCursor here;
				// modifyDetails does that itself.
				curVaccination = dbUtilObj.EditIndVaccination(parameters[0], parameters[1], parameters[2], parameters[3], parameters[4], parameters[5]);
				return true;
			}
		} else {
			if( !validateTagNumber( TagID, errorMessage )) {
				return false;
			} else {
				// The default branch is the one search uses. It loads the animal row into
				// curVaccination, then requires a tag-status row (error 1043 when missing). A true
				// answer from checkTagStatus stops the search. PopulateAnimalInfo then fills the
				// animal fields and runs Validate.
				curVaccination = dbUtilObj.getAnimalDetails_FirstAid(TagID, personnelID);
				checkCursor( curVaccination );
	
				Cursor curAnimalInfo = dbUtilObj.checkForTagNumberStatusTagID( TagID );
				if( !checkCursor( curAnimalInfo )) {
					errorMessage.append( ErrorHandler.getErrorMessage( 1043 ));
					return false;
				}
				if( checkTagStatus( curAnimalInfo, errorMessage )) {
					return false;
				}
				if( !PopulateAnimalInfo( curVaccination, errorMessage )) {
					return false;
				}
				return true;	
			}
		}
	}
	
	/** 
	 * This method will populate the animal details in the variables declare in the activity 
	 */
	private Boolean PopulateAnimalInfo( Cursor curAnimalInfo, StringBuilder errorMessage ) {
		// Columns are read by position: 0 animal ID (kept twice), 1 status, 3 birth date, 4
		// gender, 5 location, 7 registration date. Dates are parsed only when isDate accepts them,
		// otherwise the fields keep their earlier value. Validate runs before the registration
		// date is read, so a rejected animal leaves registereddate unset.
		if( checkCursor( curAnimalInfo )) {
			animalID = curAnimalInfo.getString( 0 );
			modAnimalID = curAnimalInfo.getString( 0 ); 
			animalStatus = curAnimalInfo.getString( 1 );
			dateOfBirthString = curAnimalInfo.getString( 3 );
			if( !isNullString( dateOfBirthString ) && isDate(dateOfBirthString)) {
				dateOfBirth = DateUtility.getCalendar( dateOfBirthString );
			}
			
			gender = curAnimalInfo.getString( 4 );   
			locationID = curAnimalInfo.getString( 5 );
			
			if( !Validate( errorMessage )) {
				return false; 
			}
			registereddateString = curAnimalInfo.getString( 7 );
			if( !isNullString( registereddateString ) && isDate(registereddateString) ) {
				registereddate = DateUtility.getCalendar( registereddateString );
			}
			
			return true;
		} else {
			return false;
		}
	}

	/** 
	 * This method will validate the animal status and the date difference
	 */
	private Boolean Validate( StringBuilder errorMessage ) {
		// A Died, Cull or Sold animal, in any case, gets error 1013. On the search path,
		// resetBeforeSearch has already cleared lastVaccinationDate, so there the day check below
		// passes.
		if( animalStatus.equalsIgnoreCase( "Died" ) || animalStatus.equalsIgnoreCase( "Cull" ) || animalStatus.equalsIgnoreCase( "Sold" )) {
			errorMessage.append( ErrorHandler.getErrorMessage( 1013 ));
			return false;
		}
		// At least 22 days must have passed since lastVaccinationDate: 21 days gives error 1055,
		// and 22 passes. With no lastVaccinationDate set, the check passes.
		long difference = lastVaccinationDate == null ? Long.MAX_VALUE : DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),lastVaccinationDate);
		if(difference < 22) {
			errorMessage.append(ErrorHandler.getErrorMessage(1055));
			return false;
		}
		return true;
	}
	
	/** 
	 * This method will populate the vaccination details in the variables declare in the activity 
	 */
	private boolean PopulateVaccinationDetails( Cursor curVaccinationDetails ) {
		// Column 0 is parsed as the last vaccination date and column 1 as the disease. A null or
		// empty cursor leaves both fields alone, and the method returns true either way.
		if( curVaccinationDetails != null && curVaccinationDetails.getCount() > 0) {
			lastVaccinationDateString = curVaccinationDetails.getString(0);
			if( !isNullString( lastVaccinationDateString )) {
				lastVaccinationDate = DateUtility.getCalendar( lastVaccinationDateString );
			}
			
			diseaseVaccinated = curVaccinationDetails.getString(1);
		}
		return true;
	}

	/**********************************************************
	*					 RESET
	**********************************************************/
	/** 
	 * Click event for the reset button
	 */
	private void onClickReset() {
		// resetAll blanks the date text, so setCurrentDate must follow it. The database helpers
		// and the logged-in user are then reloaded as in init.
		resetAll();
		setCurrentDate();
		initDatabaseHelper();
		getBasicDetails();
		invalidateOptionsMenu();
	}
	
	/** 
	 * This method will reset all the views and variables
	 */
	private void resetAll() {
		resetAllVariables();
		resetAllViews();
	}
	
	/** 
	 * This method will reset all the declared variables in the activity
	 */
	private void resetAllVariables() {
		// The logged-in user (mUsername, personnelID) and the modify-only fields such as
		// lastVaccinDetails, lastVisitDate, UpdateDateString and VaccinationDate_ModifyString are
		// not cleared here. They keep the values from the last modifyDetails call.
		SpeciesName = "";
		// With TagID null, any FetchDetails call fails validateTagNumber until search sets it
		// again.
		TagID = null;
		curVaccination = null;
		locationID = null;
		gender = null;
		animalStatus = null;
		modAnimalID = null;
		animalID = null;
		registereddateString = null;
		dateOfBirthString = null;
		registereddate = null;
		dateOfBirth = null;
		lastVaccinationDate = null;
		lastVaccinationDateString = null;
		diseaseVaccinated = null;
		
		// The menu shows these cleared flags only at the next invalidateOptionsMenu.
		isBtnSaveEnabled = false;
		isBtnModifyEnabled = false;
		isBtnDeleteEnabled = false;
		
		VaccinationDate = null; 
		FormName = null; 
		Route = null; 
		VaccinationSubType = null; 
		VaccinationType = null; 
		Disease = null; 
		RecieptNo = null; 
		Amount = null; 
		BatchNumber = null; 
		Manufacturer = null; 
		Dosage = null;
		AnimalID = null;
		
		HamletID = 0;
		VillageID = 0;
		lastVaccinationDate_DiseaseString = null;
		LastVaccinationDate_Disease = null;
		isFreq = false;
		
		// The static lastBoostrDate is cleared along with the instance fields.
		boosters ="";
		lastBoostrDate="";
	}

	/** 
	 * This method will reset all the view in the activity
	 */
	private void resetAllViews() {
		// Clears the tag and all form fields, hides the history and form panes, re-enables the
		// option and disease rows and restores the "Primo/Regular" label. The ticket and
		// payment-ID fields are not touched.
		etTagNumber.setText( "" );
		tvVaccinationDate.setText( "" );
		tvVaccinationFor.setText( "" );
		tvVaccineType.setText( "" );
		tvVaccineSubType.setText( "" );
		tvForm.setText( "" );
		tvRoute.setText( "" );
		etManufracturer.setText( "" );
		etDosage.setText( "" );
		etVaccinationCharge.setText( "" );
		etBatchNumber.setText( "" );
		etReceiptNumber.setText( "" );
		llLastVaccinationDetails.setVisibility( View.GONE );
		llVaccinationFillDetails.setVisibility( View.GONE );
		tvReasonForRepeatVaccination.setText("");
		llVaccinationOption.setEnabled(true);
		llVaccinationOption.setClickable(true);
		tvVaccinationType.setText("Primo/Regular");
		llVaccinationFor.setEnabled(true);
		llVaccinationFor.setClickable(true);
	}
	
	/** 
	 * This method will reset all the view in the activity on search click
	 */
	private void resetAllViewsSearch() {
		// The same as resetAllViews minus the tag field, the reason text, the type label and the
		// re-enabling of rows.
		tvVaccinationDate.setText( "" );
		tvVaccinationFor.setText( "" );
		tvVaccineType.setText( "" );
		tvVaccineSubType.setText( "" );
		tvForm.setText( "" );
		tvRoute.setText( "" );
		etManufracturer.setText( "" );
		etDosage.setText( "" );
		etVaccinationCharge.setText( "" );
		etBatchNumber.setText( "" );
		etReceiptNumber.setText( "" );
		llLastVaccinationDetails.setVisibility( View.GONE );
		llVaccinationFillDetails.setVisibility( View.GONE );
	}
	
	/**********************************************************
	*					 SAVE
	**********************************************************/	
	/**
	 * Checks the vaccination round for the given date
	 * 
	 * @return		true if the entry has to be stopped
	 */
	private boolean checkForRoundDate(String tagId,String disease,Calendar vacdate,String vtype) {
		// The round query gets the date as yyyy-MM-dd. Only the two answers tested below, matched
		// without regard to case, stop the entry; any other answer lets it go on. For
		// "regular/primo found", the date shown comes from getMaxDateForPrimoFMD_1 up to the
		// chosen date, reformatted as dd-MM-yyyy.
		boolean found = false;
		String result = dbUtilObj.checkForVaccinationEntryRoundDate(tagId,disease,DateUtility.getFormatedDate(vacdate, "yyyy-MM-dd"),vtype);
		if(result.equalsIgnoreCase("animal not found")){
			showErrorDialog(this, "Animal Not Found");
			found = true;
		}else if(result.equalsIgnoreCase("regular/primo found")){
			lastBoostrDate = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber.getText().toString(),DateUtility.getFormatedDate(vacdate, "yyyy-MM-dd"));
			lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate, "dd-MM-yyyy");
			showErrorDialog(this, "Regular/Primo Vaccination recorded on date : "+lastBoostrDate);
			found = true;
		}
		return found;
	}
	
	/** 
	 * Click event of save button whch will do theValidation of all required fields 
	 */
	private void onClickSave() {
		StringBuilder errorMessage = new StringBuilder();
		// The tag, disease, vaccine type, sub-type, form and route are mandatory. The date is
		// always set by setCurrentDate or the picker. Dosage, manufacturer, batch, charge and
		// receipt are optional.
		if( !isNullString( etTagNumber.getText().toString()) && !isNullString( tvVaccinationFor.getText().toString())
				&& !isNullString( tvVaccineType.getText().toString()) && !isNullString( tvVaccineSubType.getText().toString())
				&& !isNullString( tvForm.getText().toString()) && !isNullString( tvRoute.getText().toString())) {
			 // The chosen date is measured against the latest recorded vaccination, with the
			 // difference taken as days from the second date to the first, as the checks here use
			 // it. A same-day entry gives 0 and a later one 1 or more; both 0 and negative values
			 // are refused with the same message.
			 long differenceVaccination= DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(),lastVaccinationDate);
			if(differenceVaccination == 0){
				showErrorDialog( this, "Date of vaccination should be greater than last vaccination date." );
				return;
			}
			else if(differenceVaccination < 0) {
				showErrorDialog( this, "Date of vaccination should be greater than last vaccination date." );
				return;
			}
			else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),(Calendar)tvVaccinationDate.getTag())< 0) {
					showErrorDialog( this, "Date of vaccination should be less than or equal to current date." );
					return;
				}
			
				boolean btnSelected = true;
				
				// checkForRoundDate returns true when the entry must stop; it has already shown
				// its own message.
				btnSelected = checkForRoundDate(etTagNumber.getText().toString(), tvVaccinationFor.getText().toString(),(Calendar)tvVaccinationDate.getTag(), tvVaccinationType.getText().toString());
				
			
			
			  if (btnSelected )
			  {
				  return;
			  }
			
			// The charge is first checked with decimalLengthCheck's limits. It is then checked for
			// a negative value, and last against floatLengthCheck's limit. Each failure shows its
			// own message and stops.
			if(!isNullString(etVaccinationCharge.getText().toString())){
				if(!decimalLengthCheck(etVaccinationCharge.getText().toString(), errorMessage, 7, 2)){
					showErrorDialog(this, errorMessage.toString());
					return;
				}
			}
			
			if(!AmountValidation())
				return;
			
			if(!isNullString(etVaccinationCharge.getText().toString())){
				if(!floatLengthCheck(etVaccinationCharge.getText().toString(), errorMessage, 11)){
					showErrorDialog(this, errorMessage.toString());
					return;
				}
			}
			// The disease is lower-cased because checkForBoosterDose tests the single-disease case
			// with a case-sensitive equals("fmd").
			if(!checkForBoosterDose(tvVaccinationFor.getText().toString().toLowerCase(), etTagNumber.getText().toString(), (Calendar)tvVaccinationDate.getTag())){
				return;
			}
			
			
			// checkReason fails only for a repeat vaccination with no reason chosen.
			if(!checkReason())
			{
				showErrorDialog(this, "please select valid reason");
				return;
			}
			
			
			// From here on, saveDetails and the frequency check read these copies. AnimalID takes
			// the tag itself, so the frequency queries are keyed by tag number. Village and hamlet
			// IDs are always written as 0.
			TagID = etTagNumber.getText().toString();
			VaccinationDate = (Calendar)tvVaccinationDate.getTag(); 
			Disease = tvVaccinationFor.getText().toString();
			VaccinationType = tvVaccineType.getText().toString();
			VaccinationSubType = tvVaccineSubType.getText().toString();
			Route = tvRoute.getText().toString();
			FormName = tvForm.getText().toString();
			if (!isNullString(etDosage.getText().toString())) {
				Dosage = etDosage.getText().toString();
			} else {
				Dosage = "";
			}
			
			if (!isNullString(etManufracturer.getText().toString())) {
				Manufacturer = etManufracturer.getText().toString();
			} else {
				Manufacturer = "";
			}
			
			if (!isNullString(etBatchNumber.getText().toString())) {
				BatchNumber = etBatchNumber.getText().toString();
			} else {
				BatchNumber = "";
			}
			
			if (!isNullString(etVaccinationCharge.getText().toString())) {
				Amount = etVaccinationCharge.getText().toString();
			} else {
				Amount = "0.00";
			}
			
			AnimalID = TagID;
			VillageID = 0;
			HamletID = 0;
			
			
			if (!isNullString(etReceiptNumber.getText().toString())) {
				RecieptNo = etReceiptNumber.getText().toString();
			} else {
				RecieptNo = "";
			}
			
			boolean checkFreq = false;
			// Every false return of checkVaccinationDetails sets isFreq first, so its failures end
			// in the OK-only dialog and nothing is saved. Only a false without isFreq would take
			// the plain error branch.
			if(!checkVaccinationDetails(errorMessage)) {
				
				if(isFreq)
					
				{
					checkFreq=true;
				}
				else
				{
					
					showErrorDialog( this, errorMessage.toString() );
					return;
				}				
			}
			
			if(checkFreq)
			{
				
				ShowFreqDialogForSave1(errorMessage.toString());
				return;
			}
			else
			{
				
				
				// A booster 1 to 20 days after the earlier dose needs an extra Yes before
				// saveProcess1 runs. No only closes the dialog. The dialog cannot be dismissed by
				// tapping outside it.
				if(boosters.equals("bypass"))
			{	
					try
					{
						
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Booster dose vaccination prior to 21 days of primo vaccination date not recommended. Press Yes to Continue");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss( );
						saveProcess1();										      
						
						   }
						});
					
					builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss( );
						}
						});
					
					builder.setCancelable(false);
					builder.show();	
					
					}catch (Exception e) {
					e.printStackTrace();
					}	
					return;
				}else{
					// Without the "bypass" marker the same-day check in saveProcess1 runs at once.
					saveProcess1();}
			}
			

			return;
			
		} else {
			showErrorDialog( this, "All Fields marked with (*) are Mandatory." );
			return;
		}
	}
	
	// chk for booster dose
	private String checkAge(boolean IsRepeat,final String  VaccinationOption)
	{
		try
		{
			
			// Only FMD is looked at, compared without regard to case; any other disease, or
			// IsRepeat false, sets the "Primo/Regular" label and "false". For FMD, the string from
			// checkAgeForBoosterDose picks the branch. "Animal Not Found" resets the label, the
			// "150" answer asks the user through a dialog, and every other answer sets the label
			// to the requested option.
			if(tvVaccinationFor.getText().toString().toLowerCase().equals("fmd"))
 				 {
				 if(IsRepeat)
					 
				 {
					 etTagNumber.getText().toString();
					 boosters =dbUtilObj.checkAgeForBoosterDose(etTagNumber.getText().toString(),tvVaccinationFor.getText().toString().toLowerCase(),(Calendar)tvVaccinationDate.getTag(),"0");
					 if(boosters.equals("Animal Not Found"))
					 {
						 returnValue ="false";
						 tvVaccinationType.setText("Primo/Regular");
						 
					 }
					 else if(boosters.equals("FMD ENTRY NOT FOUND"))
					 {
						 returnValue ="false";
						 
						 tvVaccinationType.setText(VaccinationOption);
						 
						 
					 }
					 else if(boosters.equals("0"))
					 {							
						 returnValue ="false";
						 tvVaccinationType.setText(VaccinationOption);
						 
							
					 }
					 else if(boosters.equals("150"))
					 {
						  
							  lastBoostrDate=dbUtilObj.getMaxDateForPrimoFMD(etTagNumber.getText().toString(),"0");
							  lastBoostrDate=DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
									  
								    // Only this dialog's Yes sets returnValue to "true" and
								    // applies the requested label. No sets "false" and goes back
								    // to "Primo/Regular".
								    AlertDialog.Builder builder = new AlertDialog.Builder(this);
								    builder.setMessage("Animal is greater than 5 months of age on primo vaccination date " + lastBoostrDate + ". Do you want to record booster dose vaccination ? Press \u2018Yes\u2019 to continue\u2026");
								    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								      public void onClick(DialogInterface dialog, int which) {
									
									      
									       tvVaccinationType.setText(VaccinationOption);  
									       returnValue ="true";
									  
								      }
								    });
								    
								    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
										      public void onClick(DialogInterface dialog, int which) {
										    	  returnValue ="false";
										    	  tvVaccinationType.setText("Primo/Regular");
										    	  
										      }
									});
								    
								    builder.setCancelable(false);
								    builder.show();
							  
					 }
					 else 
					 {
						  
						 returnValue ="false";
						 tvVaccinationType.setText(VaccinationOption);
						 
						 }
				 }
				 else
				 {
					 returnValue ="false";
					 tvVaccinationType.setText("Primo/Regular");
				 }
				 
				 }
				 else
				 {
					 returnValue ="false";
					 tvVaccinationType.setText("Primo/Regular");
					 
				 }
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		  return returnValue;
	
	}
	/**
	 * Labels are compared trimmed and without regard to case. Booster, ring, primo and empty
	 * labels always pass.
	 */
	private boolean checkReason() {
		boolean status =true;
		if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination") && tvReasonForRepeatVaccination.getText().toString().trim().length() <= 0)
		{
			status =false;
		}
		return status;
	}
	
	private boolean checkForBoosterDose(String disease, String tag_Number, Calendar vaccination_Date)
	{
		StringBuilder errorMessage = new StringBuilder();
		// boosters is emptied first so a "bypass" left by an earlier check cannot trigger the
		// confirmation dialog in onClickSave.
		boosters ="";
		try
		{
			// Only a "booster" label leads into the checks; any other label, or a disease outside
			// FMD and the HS family, returns true.
			if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("booster"))
			{
			if(disease.equals("fmd"))
			{
					{
						// _checkPrimoEntry answers "true" or not, and also writes a number into
						// errorMessage; the number 2 is treated the same as a missing primo dose.
						if(dbUtilObj._checkPrimoEntry(TagID,disease,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
						
							int hamletid = Integer.parseInt(errorMessage.toString());
							if(hamletid==2)
							{
								showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
								booster = false;
								
							}
							else
							{
								// A booster already recorded for this disease blocks a second one.
								// The alert shows the earlier booster's date, and the type label
								// is left as it was.
								if(dbUtilObj._checkBoosterEntry(TagID,disease,"0").toLowerCase().trim().equalsIgnoreCase("true")){
									booster = false;
									lastBoostrDate = dbUtilObj.getMaxDateForBooster(etTagNumber.getText().toString().trim(),disease);
									lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
									showAlertWithOkButtonStatic("Booster dose already recorded on " + lastBoostrDate + ". Another dose not acceptable",Vaccination_Activity.this);
								}else{
									lastBoostrDate = dbUtilObj.getMaxDateForVaccination(etTagNumber.getText().toString().trim(),disease);
									lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"yyyy-MM-dd");
									// The gap is measured from the latest vaccination for the
									// disease to the chosen date. Below 0 it is refused; above 35
									// it is refused; 21 to 35 is accepted; 1 to 20 is accepted but
									// marked "bypass"; 0 falls to the last branch and is accepted.
									// For example, 28 passes, 10 asks for confirmation and 40 is
									// refused.
									long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateUtility.getFormatedDate(vaccination_Date,"yyyy-MM-dd"),lastBoostrDate);
									if ( difference < 0) {
										showErrorDialog( this, "Vaccination date is must be greater then last vaccination date.");
										booster = false;
									}
									else if ( difference > 35 ) 
									{
										// The refusal message shows the latest booster date, not
										// the date the gap was measured from.
										lastBoostrDate = dbUtilObj.getMaxDateForBooster(tag_Number,disease);
										lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
										showErrorDialog( this, "Booster dose vaccination being attempted after 35 days of primo vaccination " + lastBoostrDate + ". Not acceptable");
										booster = false;
										
									}
									else if (difference >= 21 && difference <= 35) 
									{
										booster = true;
									}
									else if (difference >= 1 && difference <= 21) 
									{

									    boosters ="bypass";
										booster = true;
									}
									else 
									{
										booster = true;
									}
									
								}
							}
						}else{
							showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;
						}
					}
			}
			else if(disease.equalsIgnoreCase("FMD+HS") || disease.equalsIgnoreCase("HS+BQ") || disease.equalsIgnoreCase("FMD+HS+BQ") || disease.equalsIgnoreCase("HS"))
			{
				// The HS family repeats the FMD steps. The gap is taken from the date view's tag,
				// which holds the same Calendar onClickSave passes as vaccination_Date.
				if(dbUtilObj._checkPrimoEntry(TagID,disease,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
					
					int hamletid = Integer.parseInt(errorMessage.toString());
					if(hamletid==2)
					{
						showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
						booster = false;
						
					}
					else
					{
						if(dbUtilObj._checkBoosterEntry(TagID,disease,"0").toLowerCase().trim().equalsIgnoreCase("true")){
							booster = false;
							lastBoostrDate = dbUtilObj.getMaxDateForBooster(etTagNumber.getText().toString().trim(),disease);
							lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
							showAlertWithOkButtonStatic("Booster dose already recorded on " + lastBoostrDate + ". Another dose not acceptable",Vaccination_Activity.this);
						}else{
							lastBoostrDate = dbUtilObj.getMaxDateForVaccination(etTagNumber.getText().toString().trim(),disease);
							lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"yyyy-MM-dd");
							long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateUtility.getFormatedDate( (Calendar)tvVaccinationDate.getTag(),"yyyy-MM-dd"),lastBoostrDate);
							if ( difference < 0) {
								showErrorDialog( this, "Vaccination date is must be greater then last vaccination date.");
								booster = false;
							}
							else if( difference > 35) 
							{
								lastBoostrDate = dbUtilObj.getMaxDateForBooster(tag_Number,disease);
								lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
								showErrorDialog( this, "Booster dose vaccination being attempted after 35 days of primo vaccination " + lastBoostrDate + ". Not acceptable");
								booster = false;
								
							}
							else if (difference >= 21 && difference <= 35) 
							{
								booster = true;
							}
							else if (difference >= 1 && difference <= 21) 
							{

							   boosters ="bypass";
								booster = true;
							}
							else 
							{
								booster = true;
							}
							
						}
					}
				}else{
					showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
					booster = false;
				}
				
			}else{
				booster = true;
			}
			}else{
				booster = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return booster;
	}
	
	
	/**
	 * Mirrors checkForBoosterDose for an edit, with two differences. There is no already-booster
	 * check, and the gap is measured from the latest primo date (getMaxDateForPrimo). The refusal
	 * above 35 days quotes secondLast, which onClickEdit passes as lastDate1.
	 */
	private boolean checkForBoosterDoseEdit(String disease, String tag_Number, Calendar vaccination_Date, String vaccinationDate, String secondLast) {
		StringBuilder errorMessage = new StringBuilder();
		boosters ="";
		try
		{
			if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("booster"))
			{
			if(disease.equals("fmd"))
			{
					{
						if(dbUtilObj._checkPrimoEntry(TagID,disease,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
						
							int hamletid = Integer.parseInt(errorMessage.toString());
							if(hamletid==2)
							{
								showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
								booster = false;
								
							}
							else
							{
								
									lastBoostrDate = dbUtilObj.getMaxDateForPrimo(etTagNumber.getText().toString().trim(),disease);
									lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"yyyy-MM-dd");
									// Same ranges as on save: below 0 or above 35 is refused, 21
									// to 35 accepted, 1 to 20 marked "bypass", and 0 accepted.
									// onClickEdit does not read "bypass", so an edit never shows
									// the extra confirmation.
									long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateUtility.getFormatedDate(vaccination_Date,"yyyy-MM-dd"),lastBoostrDate);
									if ( difference < 0) {
										showErrorDialog( this, "Vaccination date is must be greater then last vaccination date.");
										booster = false;
									}
									else if ( difference > 35 ) 
									{
										lastBoostrDate = DateUtility.getFormatedDate(secondLast,"dd-MM-yyyy");
										showErrorDialog( this, "Booster dose vaccination being attempted after 35 days of primo vaccination " + lastBoostrDate + ". Not acceptable");
										booster = false;
										
									}
									else if (difference >= 21 && difference <= 35) 
									{
										booster = true;
									}
									else if (difference >= 1 && difference <= 21) 
									{

									    boosters ="bypass";
										booster = true;
									}
									else 
									{
										booster = true;
									}
									
								
							}
						}else{
							showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
							booster = false;
						}
					}
			}
			else if(disease.equalsIgnoreCase("FMD+HS") || disease.equalsIgnoreCase("HS+BQ") || disease.equalsIgnoreCase("FMD+HS+BQ") || disease.equalsIgnoreCase("HS"))
			{
				if(dbUtilObj._checkPrimoEntry(TagID,disease,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
					
					int hamletid = Integer.parseInt(errorMessage.toString());
					if(hamletid==2)
					{
						showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
						booster = false;
						
					}
					else
					{
						
							lastBoostrDate = dbUtilObj.getMaxDateForPrimo(etTagNumber.getText().toString().trim(),disease);
							lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"yyyy-MM-dd");
							long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(DateUtility.getFormatedDate( (Calendar)tvVaccinationDate.getTag(),"yyyy-MM-dd"),lastBoostrDate);
							if ( difference < 0) {
								showErrorDialog( this, "Vaccination date is must be greater then last vaccination date.");
								booster = false;
							}
							else if( difference > 35) 
							{
								lastBoostrDate = DateUtility.getFormatedDate(secondLast,"dd-MM-yyyy");
								showErrorDialog( this, "Booster dose vaccination being attempted after 35 days of primo vaccination " + lastBoostrDate + ". Not acceptable");
								booster = false;
								
							}
							else if (difference >= 21 && difference <= 35) 
							{
								booster = true;
							}
							else if (difference >= 1 && difference <= 21) 
							{

							   boosters ="bypass";
								booster = true;
							}
							else 
							{
								booster = true;
							}
							
						
					}
				}else{
					showErrorDialog( this, "Primo Vaccination not available against the disease. Booster dose not possible.");
					booster = false;
				}
				
			}else{
				booster = true;
			}
			}else{
				booster = true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return booster;
	}

	private void saveProcess1()
	{
		StringBuilder errorMessage = new StringBuilder();
		// The chosen day is turned into a window from its first to its last millisecond, written
		// as yyyy/MM/dd. CheckLastVaccinationDate then finds any vaccination already recorded that
		// day.
		String vaccinationDate = DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy/MM/dd 00:00:00.000");
		String updatevaccinationDate = DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy/MM/dd 23:59:59.999");
		String[] params = {TagID, personnelID, vaccinationDate, updatevaccinationDate};
		// No rows leads to the plain confirmation and one or more to the "already done" question;
		// a Yes in either runs saveProcess. A tag that fails validation stops here silently.
		if( FetchDetails( "NDDB_SP_CheckLastVaccinationDate", params, errorMessage )) {
			if((checkCursor( curVaccination ) ? curVaccination.getCount() : 0) == 0){
				showSaveConfirmDialog();
			}
			else{
				ShowVaccinationAlreadyDoneDialogForSave();
			}
		}
				
	}
	
	/**
	 * This will generate alert dialog to confirm the frequency of vaccination 
	 * 
	 * @param message		Message generated after checking frequency validation
	 */
	private void ShowFreqDialogForSave(String message )
	{
		// Yes goes back through saveProcess1 and its same-day check; No only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				saveProcess1();				          
			}
		});
		builder.setNegativeButton("No", null);
		builder.setCancelable(false);
		builder.show();		
	}
	
	private void ShowFreqDialogForSave1(String _message) {
		// Only an OK button is offered, so a frequency failure ends the save or modify; the user
		// must change the entry and try again.
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( _message );
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
		        dialog.dismiss();						
			}
		});		
		builder.setCancelable( false );
		builder.show();	
	}

	/**
	 * Used to check vaccination frequency validation
	 * 
	 * @param errorMessage	StringBuilder object to append error message
	 * @return				true if validation is checked successfully
	 */
	private boolean checkVaccinationDetails(StringBuilder errorMessage) {
		// The latest date for this disease is keyed by AnimalID, which holds the tag. An empty
		// value is parsed from a fixed early date string, and the repeat-interval test below runs
		// only when isDefaultDate says the date is not the default. With no row at all, the field
		// keeps its earlier value.
		Cursor LastVaccinationDate_Dis = dbUtilObj.getFrequencyForIndVacc_Disease(AnimalID,Disease);
		if( checkCursor( LastVaccinationDate_Dis )) {
			lastVaccinationDate_DiseaseString = LastVaccinationDate_Dis.getString(0);
			if( !isNullString( lastVaccinationDate_DiseaseString )) {
				LastVaccinationDate_Disease = DateUtility.getCalendar(lastVaccinationDate_DiseaseString);
			} else {
				LastVaccinationDate_Disease = DateUtility.getCalendar("1900-01-01 00:00:00");
			}
		}
		
		
		// Brucellosis, in any case, is checked only when a species-wise frequency row exists. Age
		// in days at vaccination must lie from 120 to 240: 119 and 241 both give error 1058, while
		// 120 and 240 pass.
		if(Disease.equalsIgnoreCase("Brucellosis")){
			Cursor curVaccinationBrucellosis = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
			if( checkCursor( curVaccinationBrucellosis )) {
				
					long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth);
					if ( difference < 120) {
					isFreq = true;
					errorMessage.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}
					if ( difference > 240) {
					isFreq = true;
					errorMessage.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}
			}
		}else{
			
			// The species-specific row is used when there is one; otherwise the disease-only row.
			// Column 0 is taken as the minimum age in days and column 1 as the repeat interval in
			// days. An empty value counts as 0, which no non-negative difference is below.
			Cursor curVaccination = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
			Cursor curVaccinationDisease = dbUtilObj.getFrequencyForIndVacc(Disease);
			
			if( checkCursor( curVaccination )) {
				String minimumAge = curVaccination.getString(0);
				int minAge = 0;
				if( !isNullString( minimumAge ) ) {
					minAge = Integer.parseInt(minimumAge); 
				}
			
				String rapeatInSoManyDays = curVaccination.getString(1);
				int repeatDays = 0;
				if( !isNullString( rapeatInSoManyDays ) ) {
					repeatDays =  Integer.parseInt(rapeatInSoManyDays);
				}
			
				// The minimum age is skipped for a repeat vaccination. With a minimum of 90, an
				// animal aged 60 days at vaccination gets error 1163.
				if ( DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth) < minAge && !tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination"))
				{
					isFreq=true;
					errorMessage.append(ErrorHandler.getErrorMessage(1163));
					return false;
				}
				// The interval applies only to a "Primo/Regular" entry. With an interval of 180
				// and the last dose 150 days before, 150 is below 180 and error 1163 is added.
				if ( !DateUtility.isDefaultDate(LastVaccinationDate_Disease) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, LastVaccinationDate_Disease) < repeatDays && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) {
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 1163 ));
					return false;
				}
				// The FMD-combination check runs only on the species-specific branch. It gets the
				// interval as the raw string, so an empty interval makes its parseInt throw, which
				// it catches and treats as false.
				if (checkFMDCombinationDays(Disease,SpeciesName,AnimalID,VaccinationDate,rapeatInSoManyDays) && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) {
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 6003 ));
					return false;
				}
						
			} else if( checkCursor( curVaccinationDisease )) {
				String minimumAge = curVaccinationDisease.getString(0);
				int minAge = 0;
				if( !isNullString( minimumAge ) ) {
					minAge = Integer.parseInt(minimumAge); 
				}
			
				String rapeatInSoManyDays = curVaccinationDisease.getString(1);
				int repeatDays = 0;
				if( !isNullString( rapeatInSoManyDays ) ) {
					repeatDays =  Integer.parseInt(rapeatInSoManyDays);
				}
			
				
				if ( DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth) < minAge && !tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination"))
				{
					isFreq=true;
					errorMessage.append(ErrorHandler.getErrorMessage(1163));
					return false;
				}
				if ( !DateUtility.isDefaultDate(LastVaccinationDate_Disease) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, LastVaccinationDate_Disease) < repeatDays && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) 
				{
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 1163 ));
					return false;
				}
			}
		}
		
		return true;		
	}

	/**
	 * Used to check vaccination frequency validation while modifying
	 * 
	 * @param errorMessage		StringBuilder object to append error message
	 * @param lastDiseaseDate	Date of the previous vaccination against the disease
	 * @return					true if validation is checked successfully
	 */
	private boolean checkVaccinationDetailsEdit(StringBuilder errorMessage, String lastDiseaseDate) {
		// lastDiseaseDate comes from getSecondLast in onClickEdit, so the interval is measured
		// against the vaccination before the one being edited. Most tests read the date view's
		// tag, which onClickEdit has just copied into VaccinationDate.
		LastVaccinationDate_Disease = DateUtility.getCalendar(lastDiseaseDate);
		
		if(Disease.equalsIgnoreCase("Brucellosis")){
			Cursor curVaccinationBrucellosis = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
			if( checkCursor( curVaccinationBrucellosis )) {
					long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth);
					if ( difference < 120) {
						isFreq = true;
						errorMessage.append(ErrorHandler.getErrorMessage(1058));
						return false;
					}
					if ( difference > 240) {
						isFreq = true;
						errorMessage.append(ErrorHandler.getErrorMessage(1058));
						return false;
					}
			}
		}else{
			
			Cursor curVaccination = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
			Cursor curVaccinationDisease = dbUtilObj.getFrequencyForIndVacc(Disease);
			
			if( checkCursor( curVaccination )) {
				String minimumAge = curVaccination.getString(0);
				int minAge = 0;
				if( !isNullString( minimumAge ) ) {
					minAge = Integer.parseInt(minimumAge); 
				}
			
				String rapeatInSoManyDays = curVaccination.getString(1);
				int repeatDays = 0;
				if( !isNullString( rapeatInSoManyDays ) ) {
					repeatDays =  Integer.parseInt(rapeatInSoManyDays);
				}
				
				if ( DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(), dateOfBirth) < minAge && !tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination"))
				{
					isFreq=true;
					errorMessage.append(ErrorHandler.getErrorMessage(1163));
					return false;
				}
				// On the species branch, the repeat test and the FMD-combination test are skipped
				// when no earlier date was found. The FMD test then uses check_FMD_IntervalEdit,
				// which takes that date.
				if ( !isNullString(lastDiseaseDate) && !DateUtility.isDefaultDate(LastVaccinationDate_Disease) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(), LastVaccinationDate_Disease) < repeatDays && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) {
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 1163 ));
					return false;
				}
				if (!isNullString(lastDiseaseDate) && checkFMDCombinationDays_Edit(Disease,SpeciesName,AnimalID,(Calendar)tvVaccinationDate.getTag(),rapeatInSoManyDays, lastDiseaseDate) && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) {
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 6003 ));
					return false;
				}
						
			} else if( checkCursor( curVaccinationDisease )) {
				// The disease-only fallback has the same minimum-age and interval tests but no
				// empty-date guard and no FMD-combination test.
				String minimumAge = curVaccinationDisease.getString(0);
				int minAge = 0;
				if( !isNullString( minimumAge ) ) {
					minAge = Integer.parseInt(minimumAge); 
				}
			
				String rapeatInSoManyDays = curVaccinationDisease.getString(1);
				int repeatDays = 0;
				if( !isNullString( rapeatInSoManyDays ) ) {
					repeatDays =  Integer.parseInt(rapeatInSoManyDays);
				}
			
				
				if ( DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(), dateOfBirth) < minAge && !tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination"))
				{
					isFreq=true;
					errorMessage.append(ErrorHandler.getErrorMessage(1163));
					return false;
				}
				if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(), LastVaccinationDate_Disease) < repeatDays && tvVaccinationType.getText().toString().equalsIgnoreCase("Primo/Regular")) 
				{
					isFreq = true;
					errorMessage.append( ErrorHandler.getErrorMessage( 1163 ));
					return false;
				}
			}
		}
		
		return true;		
	}
	
	/**
	 * Handles the negative amount validation
	 * 
	 * @return		true if Amount validation is successfull
	 */
	private boolean AmountValidation() {
		// Only a non-empty charge is tested; "0" passes and any value below zero, such as "-5", is
		// refused.
		if(!isNullString( etVaccinationCharge.getText().toString()) && CommonFunctions.getFloat(etVaccinationCharge.getText().toString()) < 0){
			showErrorDialog(this, "Amount cannot be a Negative Value");
			return false;
		}else 
		return true;
	}
	
	/**
	 * This will check if vaccination was alreay done and generates a alert dialog
	 * accordingly
	 */
	private void ShowVaccinationAlreadyDoneDialogForSave()
	{
		// Shown when saveProcess1 finds a vaccination on the same day; Yes saves anyway through
		// saveProcess.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Vaccination already done. Do you want to continue?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				saveProcess();				          
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();		
	}
	
	/**
	 * Generate a confirmation dialog box to save the details
	 */
	private void showSaveConfirmDialog() {
		// The last step before saving; No leaves the form untouched.
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( "All the validations has been done. Do you want to save the transaction?" );
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				saveProcess();						
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable( false );
		builder.show();
	}
	
	/** 
	 * This method will save the details of vaccination into the database
	 */
	private void saveProcess() {
		StringBuilder errorMessage = new StringBuilder();
		
		// Success and failure both show whatever saveDetails appended. Only success resets the
		// form.
		if( saveDetails( errorMessage )) {
			showErrorDialog( this, errorMessage.toString() );
			resetAll();
		} else {
			showErrorDialog( this, errorMessage.toString() );
		}
	}
	
	private boolean saveDetails( StringBuilder errorMessage ) {
		try {	
			// CHECK FOR REGISTRATION DATE
			long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, registereddate);
			// A vaccination dated before registration gives a negative difference and error 2012.
			if( difference < 0 ) {
				errorMessage.append(ErrorHandler.getErrorMessage(2012));
				return false;
			}
			
			// IF BRUCELLOSIS CHECK FOR GENDER
			if(Disease.equalsIgnoreCase("Brucellosis")) {
				// Males get error 1057. The Brucellosis branch queries with animalID from the
				// animal row, while the other branch uses AnimalID, the tag. A missing status row
				// gives 1108.
				if( Disease.equalsIgnoreCase("Brucellosis") && gender.equalsIgnoreCase("M")) {
					errorMessage.append(ErrorHandler.getErrorMessage(1057));
					return false;
				}
				Cursor curBrucellosis = dbUtilObj.CheckVaccinationDoneForBrucellosis(animalID, Disease);
				if( !checkCursor( curBrucellosis )) {
					errorMessage.append(ErrorHandler.getErrorMessage(1108));
					return false;
				}
				// PopulateBrucella returns false when the status count is not 0. A lifetime flag
				// of "Y" for this species then refuses the entry with 1109.
				if( !PopulateBrucella( curBrucellosis )) {
					Cursor curSpeciesWise = dbUtilObj.CheckVaccinationLifeTimeFlag_speciesWise(Disease, SpeciesName );
					if( checkCursor( curSpeciesWise )) {
						String flagYN = curSpeciesWise.getString(0);
						if( !isNullString( flagYN ) && flagYN.equalsIgnoreCase("Y") ) {
							errorMessage.append( ErrorHandler.getErrorMessage( 1109 ) );
							return false;
						}
					}
				}
				// The 120 to 240 day age window is checked again here, after the frequency check
				// applied it earlier.
				difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth);
				if ( difference < 120) {
					errorMessage.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}
				difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, dateOfBirth);
				if ( difference > 240) {
					errorMessage.append(ErrorHandler.getErrorMessage(1058));
					return false;
				}
			} else {
				Cursor curBrucellosis = dbUtilObj.CheckVaccinationDoneForBrucellosis(AnimalID, Disease);
				if( !checkCursor( curBrucellosis )) {
					errorMessage.append(ErrorHandler.getErrorMessage(1108));
					return false;
				}
				// For other diseases, a lifetime flag of "Y" gives a message built from the
				// disease name instead of a numbered error.
				if( !PopulateBrucella( curBrucellosis )) {
					Cursor curSpeciesWise = dbUtilObj.CheckVaccinationLifeTimeFlag_speciesWise( Disease, SpeciesName );
					if( checkCursor( curSpeciesWise )) {
						String flagYN = curSpeciesWise.getString(0);
						if( !isNullString( flagYN ) && flagYN.equalsIgnoreCase("Y") ) {
							errorMessage.append(Disease +" can be given once in a lifetime.");
							return false;
						}
					}
				} 
				
					Age age = calculateAge(dateOfBirth);
					if (age.getYears() <4 && age.getYears() >12) {
						errorMessage.append(ErrorHandler.getErrorMessage(1058));
						return false;
					}
				}
			
			// GET ANIMAL ID
			String transactionAnimalID = animalID;
			// An 8-character ID that does not end in "3" gets "3" appended for the
			// transaction-date update: "12345678" becomes "123456783", while "12345673" and IDs of
			// other lengths stay as they are.
			if (animalID.length() == 8) {
			    if (!(animalID.substring(7).equalsIgnoreCase("3"))) {
			        transactionAnimalID = animalID + "3";
			    }
			}
			
			// GENERATE PAYMENT ID
			String paymentID = generatePaymentID(TagID, 4);
			
			// PAYMENT TRASACTION
			ArrayList<String> transactionList = new ArrayList<String>();
			// The same payment ID links the payment row and the vaccination row. The statements
			// are collected in transactionList and run together by the single ExecuteSql call
			// below.
			dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, String.valueOf(VillageID), String.valueOf(HamletID), personnelID, personnelID, personnelID, personnelID, transactionList);
			
			if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination")){
				// The reason ID is looked up only for a repeat vaccination; every other type
				// stores an empty reason.
				val = dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination.getText().toString());
			}else{
				val = "";
			}
			
			Boolean boosterDose=false;
			Boolean repeat=false;
			Boolean ring=false;
			// At most one of the three flags is set, from the trimmed label compared without
			// regard to case. "Primo/Regular" or any other label leaves all three false.
			if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("Booster")){
				
				boosterDose=true;
				
			}else if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination")){
				
				repeat=true;
			}
			else if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("Ring-vaccination on outbreak")){
				
				ring=true;
			}
			else{
				
				boosterDose=false;
				repeat=false;
				ring=false;
				
			}
			
			// The stored time is the Calendar's own date and time plus ".000". setCurrentDate
			// gives the current time of day.
			String currenttime = DateUtility.getFormatedDate(VaccinationDate,"yyyy-MM-dd HH:mm:ss");
			currenttime = currenttime + ".000";
			// INSERT VACCINATION DATA
			dbUtilObj.insertVaccinationDetails(TagID, currenttime,Dosage,BatchNumber,paymentID,Route,VaccinationSubType,VaccinationType,Disease,Manufacturer,personnelID,FormName,personnelID,personnelID,personnelID,personnelID,boosterDose,repeat,val,ring,transactionList,etTicketNumber.getText().toString().trim());
			
			// UPDATE ANIMAL MASTER
			dbUtilObj.updateAnimalInformation_IndVacc(currenttime,TagID,personnelID,personnelID,transactionList);
			
			// UPDATE LAST TRANSACTION DATE
			dbUtilObj.updateTransactionDate(currenttime,transactionAnimalID,personnelID,personnelID,transactionList);
			
			// An empty result means every collected statement ran; any text is shown to the user
			// as the error.
			String result = dbUtilObj.ExecuteSql( transactionList, "Execute Vaccination-Save" );
			if( isNullString( result )) {
				// TICKET ID ESCAPED FOR THE SQL LITERAL
				String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
				// With a ticket, that ticket is closed with status '3', both sync flags set and
				// the current time, and the flags are cleared on all other tickets. Without one,
				// the flags are cleared on every ticket row.
				if( etTicketNumber.getText().toString().trim().length() > 0 ) {
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"+DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"' where ticketID = '"+ticketNumber+"' ");
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"+ticketNumber+"' ");
				} else {
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
				}
				
				// GENERATE MESSAGE
				GenerateMessage generateMessage = new GenerateMessage("INST_IndividualVaccination_7", etTagNumber.getText().toString(), null, null,false,this);
				// The message is generated only after the database work succeeded.
				generateMessage.execute();
				
				// CLEAR TICKET
				clearTicket();
				
				// Error 3002's text is used as the success message that saveProcess shows.
				errorMessage.append(ErrorHandler.getErrorMessage(3002));
			} else {
				errorMessage.append( "Please Contact to admin.\n" + result );
				return false;
			}
		} catch ( Exception e ) {
			Log.e("Error", "Error", e);
			errorMessage.append( "Please Contact to admin.\nVaccinationIndividual - Save Details Error" );
			return false;
		}
		return true;
	}
	
	/**
	 * Used to populate flag for brucellosis if vaccinated
	 * 
	 * @param curBrucellosis	Cursor object to read brucellosis vaccination status
	 * @return					true if not vaccinated
	 */
	private Boolean PopulateBrucella(Cursor curBrucellosis) {
		// A count of 0 in the first column means no earlier Brucellosis vaccination and returns
		// true. The caller checks the lifetime flag only when this returns false.
		if(curBrucellosis.getInt(0)==0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Generates a payment id based on given parameters
	 * 
	 * @param animalID			Animal id
	 * @param locationType		Code appended after the animal id
	 * @return					generated payment id
	 */
	private String generatePaymentID( String animalID, int locationType ) {
		Calendar cal = Calendar.getInstance();
		// The 24-hour clock (HH) makes morning and evening times differ.
		String datetime = DateUtility.getFormatedDate(cal, "ddMMyyyyHHmmss");
		// The payment ID is the tag, then the location type digit, then the current time as
		// ddMMyyyyHHmmss (14 characters). A 12-character tag with type 4 gives 12 + 1 + 14 = 27
		// characters. Two IDs made for the same tag in the same second are identical. HH is the
		// 24-hour field, so a morning time and an evening time give different digits.
		return animalID + locationType + datetime;
	}
	
	/**********************************************************
	*					 DELETE
	**********************************************************/	
	/** 
	 * Click event of delete button 
	 */
	private void onClickDelete() {
		// Delete always goes through a confirmation first. The Delete item is enabled only after
		// modifyDetails has set lastVaccinDetails.
		showDeleteConfirmDialog();
	}

	/**
	 * Generate a confirmation dialog box to delete the details
	 */
	private void showDeleteConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to delete the transaction?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				deleteVaccination();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	/** 
	 * This method will delete the details of vaccination from the database
	 */
	private void deleteVaccination() {
		// The history row chosen in modifyDetails supplies the animal ID and payment ID.
		// UpdateDateString, also set there, locates the record by its visit time.
		Vaccine_Type = lastVaccinDetails.VaccineCd;
		Disease_Type = lastVaccinDetails.DiseaseCd;
		paymentID = etPaymentID.getText().toString();
		
		ArrayList<String> transactionList = new ArrayList<String>();
		// deleteVaccination collects its statements in transactionList and returns the two message
		// arrays that go into the delete message below.
		String[][] messages = dbUtilObj.deleteVaccination(lastVaccinDetails.AnimalID,personnelID,lastVaccinDetails.PaymentID,UpdateDateString,transactionList);
		String result = dbUtilObj.ExecuteSql( transactionList, "Execute Vaccination-Delete" );
		if( isNullString( result )) {
			// After a successful delete, the last transaction date is refreshed and two delete
			// messages are generated. The first carries the returned arrays; the second carries
			// none.
			dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
			GenerateMessage generateMessage = new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), messages[0], messages[1],true, this);
			generateMessage.execute();
			
			generateMessage = new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), null, null,false, this);
			generateMessage.execute();
			
			showErrorDialog( this, "Record deleted successfully." );
			resetAll();
		} else {
			showErrorDialog( this, "Please Contact to admin.\n" + result );
		}
		
	}
	
	/**********************************************************
	*					 MODIFY
	**********************************************************/
	/**
	 * This method will set the current details of the selected vaccination reading from last vaccination fragment
	 * to modify the same
	 * @param listLastVaccineDetailsVO 
	 */
	public void modifyDetails(LastVaccineDetailsVO listLastVaccineDetailsVO) {
		StringBuilder errorMessage = new StringBuilder();
		// Save is turned off and Modify and Delete on before the lookup, so the flags change even
		// when the lookup returns early.
		lastVaccinDetails = listLastVaccineDetailsVO;
		
		isBtnSaveEnabled = false; isBtnModifyEnabled = true; isBtnDeleteEnabled = true;
		
		// The visit time is kept in several forms: dd-MM-yyyy for getSecondLast in onClickEdit, a
		// millisecond timestamp for the edit query and deleteVaccination, and the raw string for
		// the replace in UpdateDetails.
		Calendar VaccinationDate_Obj = DateUtility.getCalendar(listLastVaccineDetailsVO.VisitDt);
		
		tvVaccinationDate.setText(DateUtility.getFormatedDate(VaccinationDate_Obj,"dd-MM-yyyy"));
		tvVaccinationDate.setTag(VaccinationDate_Obj);
		lastVisitDate = DateUtility.getFormatedDate(VaccinationDate_Obj,"dd-MM-yyyy");
		UpdateDateString = DateUtility.getFormatedDate(VaccinationDate_Obj,"yyyy-MM-dd HH:mm:ss.SSS");
		
		UpdateDate = VaccinationDate_Obj;
		
		VaccinationDate_Modify = VaccinationDate_Obj;
		VaccinationDate_ModifyString = listLastVaccineDetailsVO.VisitDt;
		// The order is animal ID, disease code, vaccine code, vaccine-type code, personnel ID and
		// visit timestamp, the six values the EditIndVaccination branch passes on.
		String[] param = {listLastVaccineDetailsVO.AnimalID,listLastVaccineDetailsVO.DiseaseCd,listLastVaccineDetailsVO.VaccineCd,listLastVaccineDetailsVO.VaccineTypeCD,personnelID,UpdateDateString};
		
		if( FetchDetails( "NDDB_SP_EditIndVaccination", param, errorMessage )) {
			if(!checkCursor( curVaccination )) {
				return;
			}

			// A record with a non-empty camp number other than "0" cannot be edited here; setPopup
			// explains why and the form is left unfilled.
			if(!isNullString( curVaccination.getString( curVaccination.getColumnIndex( "CampNo" )) ) && !curVaccination.getString( curVaccination.getColumnIndex( "CampNo" ) ).equalsIgnoreCase( "0" )) {
				setPopup();
				return;
			}

			String updatedDateTime;
			// The date view's tag and text are replaced with the record's own visit time, which
			// the edit checks then read.
			updatedDateTime = curVaccination.getString( curVaccination.getColumnIndex( "VisitDt" ));
			tvVaccinationDate.setTag( DateUtility.getCalendar( updatedDateTime ));
			tvVaccinationDate.setText( DateUtility.getFormatedDate( updatedDateTime, "dd-MM-yyyy" ));
			
			tvVaccinationFor.setText(curVaccination.getString(curVaccination.getColumnIndex("DetailedDesc")));
			etDosage.setText(curVaccination.getString(curVaccination.getColumnIndex("DosageQty")));
			tvVaccineType.setText(curVaccination.getString(curVaccination.getColumnIndex("VaccineDesc")));
			tvVaccineSubType.setText(curVaccination.getString(curVaccination.getColumnIndex("VaccineTypeDesc")));
			etManufracturer.setText(curVaccination.getString(curVaccination.getColumnIndex("Manufacturer")));
			etBatchNumber.setText(curVaccination.getString(curVaccination.getColumnIndex("BatchNo")));
			etVaccinationCharge.setText(curVaccination.getString(curVaccination.getColumnIndex("ChargeAmt")));
			etReceiptNumber.setText(curVaccination.getString(curVaccination.getColumnIndex("ReceiptNo")));
			etPaymentID.setText(curVaccination.getString(curVaccination.getColumnIndex("PaymentID")));

			tvForm.setText(curVaccination.getString(curVaccination.getColumnIndex("FormName")));
			tvRoute.setText(curVaccination.getString(curVaccination.getColumnIndex("RouteName")));
			
			
			
			// The type label comes from the stored flags, each true when it reads "1" or "true" in
			// any case. Repeat wins over booster, booster over ring, and ring over primo. When all
			// three are empty the label keeps its current text.
			String bostDose = curVaccination.getString(curVaccination.getColumnIndex("Booster_Dose"));
			String repeat = curVaccination.getString(curVaccination.getColumnIndex("Repeat_vaccination"));
			String reasonId = curVaccination.getString(curVaccination.getColumnIndex("Repeat_Vacc_Reason_id")); 
			String ring = curVaccination.getString(curVaccination.getColumnIndex("Ring_Vacc"));
			
			etTicketNumber.setText(curVaccination.getString(curVaccination.getColumnIndex("ticketID")));
			
			
			if(!isNullString(reasonId)){
			tvReasonForRepeatVaccination.setText(dbUtilObj.getVaccinationReason_Name(reasonId));
			}else{tvReasonForRepeatVaccination.setText("");}
			
			if(isNullString(repeat) && isNullString(bostDose) && isNullString(ring) )
			{}
			else
			{
				if(!isNullString(repeat) && (repeat.equalsIgnoreCase("1") || repeat.equalsIgnoreCase("true")) )
				{					
					tvVaccinationType.setText("Repeat vaccination");
					llReasonForRepeatVaccination.setClickable(true);					
				}
				else	if(!isNullString(bostDose) && (bostDose.equalsIgnoreCase("1") || bostDose.equalsIgnoreCase("true")) )
				{					
					tvVaccinationType.setText("Booster");
					llReasonForRepeatVaccination.setClickable(false);					
				}
				else if(!isNullString(ring) && (ring.equalsIgnoreCase("1") || ring.equalsIgnoreCase("true")) )
				{					
					tvVaccinationType.setText("Ring-vaccination on outbreak");
					llReasonForRepeatVaccination.setClickable(false);	
				}
				else
				{
					tvVaccinationType.setText("Primo/Regular");
					llReasonForRepeatVaccination.setClickable(false);					
				}
				
			}
			
			// These run after the branch above, so the reason row ends clickable in every case.
			// onClickReasonForRepeatVaccinated still opens the list only when the label is "repeat
			// vaccination".
			llReasonForRepeatVaccination.setClickable(true);
			llVaccinationOption.setClickable(true);
			llVaccinationFor.setClickable(true);
			
			
		}
		invalidateOptionsMenu();
	}
	
	/**
	 * Checks the vaccination round for the modified date
	 * 
	 * @return		true if the modification has to be stopped
	 */
	private boolean checkForRoundDate1(String tagId,String disease,Calendar vacdate,String vtype,String lastDate) {
		boolean found = false;
		// Like checkForRoundDate, but the _Edit query also receives the previous vaccination's
		// date as yyyy-MM-dd.
		String result = dbUtilObj.checkForVaccinationEntryRoundDate_Edit(tagId,disease,DateUtility.getFormatedDate(vacdate, "yyyy-MM-dd"),vtype,DateUtility.getFormatedDate(lastDate, "yyyy-MM-dd"));
		if(result.equalsIgnoreCase("animal not found")){
			showErrorDialog(this, "Animal Not Found");
			found = true;
		}else if(result.equalsIgnoreCase("regular/primo found")){
			lastBoostrDate = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber.getText().toString(),DateUtility.getFormatedDate(vacdate, "yyyy-MM-dd"));
			lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate, "dd-MM-yyyy");
			showErrorDialog(this, "Regular/Primo Vaccination recorded on date : "+lastBoostrDate);
			found = true;
		}
		return found;
	}

	/** 
	 * Click event of Modify button whch will do the validation of all required fields and shows popup 
	 */
	private void onClickEdit() {
		StringBuilder errorMessage = new StringBuilder();		
		// lastDate and LastVaccinationDate_Disease come from the same getSecondLast query on tag
		// and visit date. lastDate1 also filters by disease and uses the raw visit time.
		String lastDate = dbUtilObj.getSecondLast(etTagNumber.getText().toString(),lastVisitDate);
		String LastVaccinationDate_Disease = dbUtilObj.getSecondLast(etTagNumber.getText().toString(), lastVisitDate);
		String lastDate1 = dbUtilObj.getSecondLast1(etTagNumber.getText().toString(), VaccinationDate_ModifyString, tvVaccinationFor.getText().toString());
		
		if (isNullString(lastDate))
		{				
			
			// With no earlier vaccination, lastDate becomes the chosen date itself, so the
			// comparisons against it give 0 and pass.
			lastDate = DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy-MM-dd");
		}
		
		// checkAIDate returns a "days" column for the chosen date against lastDate. It runs before
		// the mandatory-field check, and its value is parsed below; a negative number refuses the
		// edit.
		Cursor differenceValue = dbUtilObj.checkAIDate(DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy-MM-dd"), DateUtility.getFormatedDate(lastDate,"yyyy-MM-dd"));
		String differenceValueIntegerString = differenceValue.getString(differenceValue.getColumnIndex("days"));
		StringBuilder errorMessage1 = new StringBuilder();
		if(!isNullString(etTagNumber.getText().toString()) && !isNullString( tvVaccinationFor.getText().toString()) && !isNullString( tvVaccineType.getText().toString()) && !isNullString( tvVaccineSubType.getText().toString()) && !isNullString( tvForm.getText().toString()) && !isNullString( tvRoute.getText().toString())) {
			// "found" means another vaccination already exists between the last recorded date and
			// the chosen date, and the edit is refused.
			if ("found".equals(dbUtilObj.checkVaccEntries(etTagNumber.getText().toString(),DateUtility.getFormatedDate(lastVaccinationDate, "yyyy-MM-dd"),DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy-MM-dd"))))
				{
					showErrorDialog( this, "Date of vaccination all ready exist." );
					return;
				}
			else if(Integer.parseInt(differenceValueIntegerString) < 0){
				showErrorDialog( this, "Date of vaccination should be greater than last vaccination date." );
				return;
			}else if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvVaccinationDate.getTag(),lastDate) < 0) 
			{
				// The chosen date must not fall before the previous vaccination; a gap of -1 or
				// less is refused.
				showErrorDialog( this, "Date of vaccination should be greater than last vaccination date." );
				return;
			}
			else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),(Calendar)tvVaccinationDate.getTag()) < 0) 
			{
				// As on save, a date after today is refused.
				showErrorDialog( this, "Date of vaccination should be less than or equal to current date." );
				return;
			}
			
			// The round check runs only when a previous vaccination for the same disease exists.
			if(!isNullString(lastDate1)){
			boolean btnSelected = true;
			btnSelected = checkForRoundDate1(etTagNumber.getText().toString(), tvVaccinationFor.getText().toString(),(Calendar)tvVaccinationDate.getTag(), tvVaccinationType.getText().toString(), lastDate1);
			
            if (btnSelected )
            {  
            	return;
            }
			}
			
			// The same charge checks as on save, in the same order.
			if(!isNullString(etVaccinationCharge.getText().toString())){
				if(!decimalLengthCheck(etVaccinationCharge.getText().toString(), errorMessage, 7, 2)){
					showErrorDialog(this, errorMessage.toString());
					return;
				}
			}
			
			if(!AmountValidation())
				return;
			if(!isNullString(etVaccinationCharge.getText().toString())){
				if(!floatLengthCheck(etVaccinationCharge.getText().toString(), errorMessage, 11)){
					showErrorDialog(this, errorMessage.toString());
					return;
				}
			}
			
			if(!checkForBoosterDoseEdit(tvVaccinationFor.getText().toString().toLowerCase(), etTagNumber.getText().toString(), (Calendar)tvVaccinationDate.getTag(),VaccinationDate_ModifyString,lastDate1)){
				return;
			}
			if(!checkReason())
			{
				showErrorDialog(this, "please select valid reason");
				return;
			}
			
			// A repeat or booster edit needs a primo dose. _checkPrimoEntryEdit receives the
			// edited record's visit time, and errorMessage1 only collects its side output.
			if(tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination") || tvVaccinationType.getText().toString().equalsIgnoreCase("booster"))
			{
				String val = dbUtilObj._checkPrimoEntryEdit(TagID,tvVaccinationFor.getText().toString(),"0",errorMessage1,VaccinationDate_ModifyString);				
				if(val.toLowerCase().trim().equalsIgnoreCase("false"))
				{
					
					showErrorDialog( this, "Primo Vaccination not available against the disease. " + tvVaccinationType.getText().toString()+ " dose not possible." );
					return;
				}
				
			}
			
			// The same copying as on save; UpdateDetails reads these fields.
			TagID = etTagNumber.getText().toString();
			VaccinationDate = (Calendar)tvVaccinationDate.getTag(); 
			Disease = tvVaccinationFor.getText().toString();
			VaccinationType = tvVaccineType.getText().toString();
			VaccinationSubType = tvVaccineSubType.getText().toString();
			Route = tvRoute.getText().toString();
			FormName = tvForm.getText().toString();
			if (!isNullString(etDosage.getText().toString())) {
				Dosage = etDosage.getText().toString();
			} else {
				Dosage = "";
			}
			
			if (!isNullString(etManufracturer.getText().toString())) {
				Manufacturer = etManufracturer.getText().toString();
			} else {
				Manufacturer = "";
			}
			
			if (!isNullString(etBatchNumber.getText().toString())) {
				BatchNumber = etBatchNumber.getText().toString();
			} else {
				BatchNumber = "";
			}
			
			if (!isNullString(etVaccinationCharge.getText().toString())) {
				Amount = etVaccinationCharge.getText().toString();
			} else {
				Amount = "0.00";
			}
			
			AnimalID = TagID;
			VillageID = 0;
			HamletID = 0;
			
			
			if (!isNullString(etReceiptNumber.getText().toString())) {
				RecieptNo = etReceiptNumber.getText().toString();
			} else {
				RecieptNo = "";
			}
			
			boolean checkFreq = false;
			
			// The frequency check measures against the vaccination before the edited one, not
			// against the edited record itself.
			if(!checkVaccinationDetailsEdit(errorMessage, LastVaccinationDate_Disease)) {
				if(isFreq)
					checkFreq=true;
				else
				{
					showErrorDialog( this, errorMessage.toString() );
					return;
				}
				
				
			} 
			
			
			if(checkFreq)
			{
				
				ShowFreqDialogForSave1(errorMessage.toString());
				return;
			}
			else
			{
				// OldPaymentID is the payment of the record being edited, loaded into etPaymentID
				// by modifyDetails; UpdateDetails deletes the old record by it.
				Vaccine_Type = lastVaccinDetails.VaccineCd;
				Disease_Type = lastVaccinDetails.DiseaseCd;
				paymentID = etPaymentID.getText().toString();
				OldPaymentID = etPaymentID.getText().toString();
				
				String vaccinationDate = DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy/MM/dd 00:00:00.000");
				String updatevaccinationDate = DateUtility.getFormatedDate((Calendar)tvVaccinationDate.getTag(),"yyyy/MM/dd 23:59:59.999");
				String[] param = {TagID, personnelID, vaccinationDate, updatevaccinationDate};
				// Both outcomes of the same-day lookup show the same confirmation, so an existing
				// same-day record does not change the edit flow.
				if( FetchDetails( "NDDB_SP_CheckLastVaccinationDate", param, errorMessage )) {
					if((checkCursor( curVaccination ) ? curVaccination.getCount() : 0) == 0){
						showModifyConfirmDialog();
					}
					else{
						showModifyConfirmDialog();
					}
				}
			}
			
			
		} else {
			showErrorDialog( this, "All Fields marked with (*) are Mandatory." );
			return;
		}
	}
	
	/** 
	 * Generate a confirmation dialog box to modify the details
	 */
	private void showModifyConfirmDialog() {
		// Yes starts ModifyProcess; No does nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( "All the validations has been done. Do you want to save the transaction?" );
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				ModifyProcess();						
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
			}
		});
		builder.setCancelable( false );
		builder.show();
	}

	/** 
	 * This method will update the details of vaccination into the database 
	 */
	private void ModifyProcess() {
		StringBuilder errorMessage = new StringBuilder();
		// As with saving, success and failure both show the collected message, and only success
		// resets the form.
		if( UpdateDetails( errorMessage )) {
			showErrorDialog( this, errorMessage.toString() );
			resetAll();
		} else {
			showErrorDialog( this, errorMessage.toString());
		}
	}
	
	private boolean UpdateDetails( StringBuilder errorMessage ) {
		try {	
			// The same registration-date rule as on save, with error 2012.
			long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(VaccinationDate, registereddate);
			if( difference < 0 ) {
				errorMessage.append(ErrorHandler.getErrorMessage(2012));
				return false;
			}
			// The flags are chosen exactly as in saveDetails.
			Boolean boosterDose=false;
			Boolean repeat=false;
			Boolean ring=false;
			if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("Booster")){
				
				boosterDose=true;
				
			}else if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination")){
				
				repeat=true;
			}
			else if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("Ring-vaccination on outbreak")){
				
				ring=true;
			}
			else{
				
				boosterDose=false;
				repeat=false;
				ring=false;
				
			}
			
			String currenttime = DateUtility.getFormatedDate(VaccinationDate,"yyyy-MM-dd HH:mm:ss");
			currenttime = currenttime + ".000";
			// An edit gets a fresh payment ID instead of keeping the old one.
			String paymentID = generatePaymentID(TagID, 4);
					
			ArrayList<String> transactionList = new ArrayList<String>();
			// The old record is removed, by tag, old payment ID and original visit time, in the
			// same statement list as the new inserts, so ExecuteSql runs the removal and re-insert
			// together.
			String[][] messages = dbUtilObj.deleteVaccination(TagID,personnelID,OldPaymentID,VaccinationDate_ModifyString,transactionList);
			
			// PAYMENT TRASACTION
			dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo, String.valueOf(VillageID), String.valueOf(HamletID), personnelID, personnelID, personnelID, personnelID, transactionList);
			// Unlike saveDetails, the reason ID is looked up from the reason text for every type,
			// and the last-transaction-date update is not collected.
			dbUtilObj.insertVaccinationDetails(TagID, currenttime,Dosage,BatchNumber,paymentID,Route,VaccinationSubType,VaccinationType,Disease,Manufacturer,personnelID,FormName,personnelID,personnelID,personnelID,personnelID,boosterDose,repeat,dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination.getText().toString()),ring,transactionList,etTicketNumber.getText().toString().trim());
			dbUtilObj.updateAnimalInformation_IndVacc(currenttime,TagID,personnelID,personnelID,transactionList);
			String result = dbUtilObj.ExecuteSql( transactionList, "Execute Vaccination-Edit" );
			if( isNullString( result ) ) {
				
				// The delete message uses the arrays returned when the old record was queued for
				// removal. The update message follows after the ticket handling.
				GenerateMessage generateMessage = new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), messages[0], messages[1],true, this);
				generateMessage.execute();
				
				// TICKET ID ESCAPED FOR THE SQL LITERAL
				String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
				if( etTicketNumber.getText().toString().trim().length() > 0 ) {
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"+DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"' where ticketID = '"+ticketNumber+"' ");
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"+ticketNumber+"' ");
				} else {
					dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
				}
				
				// GENERATE MESSAGE
				generateMessage = new GenerateMessage("UPD_IndividualVaccination_7", etTagNumber.getText().toString(), null, null,false,this);
				// The update message is generated only after the database work and ticket update
				// succeeded.
				generateMessage.execute();
				
				// CLEAR TICKET
				clearTicket();
				
				errorMessage.append(ErrorHandler.getErrorMessage(3002));
			} else {
				errorMessage.append( "Please Contact to admin.\n" + result );
				return false;
			}
		} catch ( Exception e ) {
			Log.e("Error", "Error", e);
			errorMessage.append( "Please Contact to admin.\nVaccinationIndividual - Modify Details Error" );
			return false;
		}
		return true;	
	}
	
	/**
	 * Enables the repeat-reason row only for FMD or the HS family, compared without regard to
	 * case, when check_vaccination_entry shows the animal has an earlier vaccination. An empty or
	 * other disease disables it and clears the reason. It reads the TagID field for both database
	 * checks.
	 */
	private void setNewOption(String tagNumber, String diseaseName, String age) {
		try
		{
			if(isNullString(diseaseName))
			{
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				
			}
			else if(diseaseName.toLowerCase().equalsIgnoreCase("fmd")){ 
				// An answer of "false" (trimmed, any case) means no earlier vaccination, so the
				// reason row is disabled and made unclickable.
				if(dbUtilObj.check_vaccination_entry(TagID,"0").toLowerCase().trim().equals("false"))
				{
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
					llReasonForRepeatVaccination.setClickable(false);
				}else{
					
					// The checkForBooster answer picks between two sub-branches. Both enable the
					// reason row; the "true" one also re-enables the disease row.
					if(dbUtilObj.checkForBooster(TagID, diseaseName, "0").toLowerCase().trim().equals("true"))
					{
						llReasonForRepeatVaccination.setEnabled(true);
						llReasonForRepeatVaccination.setClickable(true);
						llVaccinationFor.setEnabled(true);
						llVaccinationFor.setClickable(true);
					}
					else
					{
						llReasonForRepeatVaccination.setEnabled(true);
						llReasonForRepeatVaccination.setClickable(true);
						
					}
				}				
			}
			else if(((diseaseName.toLowerCase().equalsIgnoreCase("HS")) || (diseaseName.toLowerCase().equalsIgnoreCase("fmd+hs"))
					|| (diseaseName.toLowerCase().equalsIgnoreCase("HS+BQ")) || (diseaseName.toLowerCase().equalsIgnoreCase("FMD+HS+BQ")) ))
			
			{
				if(dbUtilObj.check_vaccination_entry(TagID,"0").toLowerCase().trim().equals("false"))
				{
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
					llReasonForRepeatVaccination.setClickable(false);
				}
				else
				{	
					if(dbUtilObj.checkForBooster(TagID, diseaseName, "0").toLowerCase().trim().equals("true"))
					{
						llReasonForRepeatVaccination.setEnabled(true);
						llReasonForRepeatVaccination.setClickable(true);
					}
					else
					{
						llReasonForRepeatVaccination.setEnabled(true);
						llReasonForRepeatVaccination.setClickable(true);
						
					}	
				}
			}
			else
			{
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				llReasonForRepeatVaccination.setClickable(false);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Applies a chosen Booster or Repeat option after checking the history. An empty disease, or
	 * no earlier vaccination at all, falls back to "Primo/Regular". FMD and the combined diseases
	 * get primo and booster checks, and any other disease takes the option as chosen. A refused
	 * option shows an alert and usually resets the label.
	 */
	private void setNewOptionLast(String tagNumber, String diseaseName, String age,String vaccinationOption) {
		StringBuilder errorMessage = new StringBuilder();	
		try
		{
			if(isNullString(diseaseName))
			{
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				tvVaccinationType.setText("Primo/Regular");
			}
			else if(dbUtilObj.check_vaccination_entry(TagID,"0").toLowerCase().trim().equals("false"))
			{
				tvVaccinationType.setText("Primo/Regular");
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
			}
			else if(diseaseName.equalsIgnoreCase("fmd")){ 
				if(dbUtilObj.check_vaccination_entry(TagID,"0").toLowerCase().trim().equals("false"))
				{
					tvVaccinationType.setText("Primo/Regular");
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
				}
				else
				{
					// The chosen option is compared without regard to case. Primo and ring options
					// are taken as they are.
					if(vaccinationOption.equalsIgnoreCase("Primo/Regular"))
					{
						tvVaccinationType.setText(vaccinationOption);
						llReasonForRepeatVaccination.setEnabled(false);
						tvReasonForRepeatVaccination.setText("");						
					}
					else
					if(vaccinationOption.equalsIgnoreCase("booster"))
					{
						// A primo count of 2 in the side output, or no primo entry at all, refuses
						// the booster and resets the label to "Primo/Regular".
						if(dbUtilObj._checkPrimoEntry(TagID,diseaseName,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
							
							int hamletid = Integer.parseInt(errorMessage.toString());
							if(hamletid==2)
							{
								showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.",Vaccination_Activity.this);
								tvVaccinationType.setText("Primo/Regular");
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");
								
							}
							
							else 
							{
								
								// An existing booster refuses another and shows its date. The type
								// label keeps its earlier text.
								if(dbUtilObj._checkBoosterEntry(TagID,diseaseName,"0").toLowerCase().trim().equalsIgnoreCase("true")){
									
										
										llReasonForRepeatVaccination.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");
										lastBoostrDate = dbUtilObj.getMaxDateForBooster(etTagNumber.getText().toString().trim(),diseaseName);
										lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
										showAlertWithOkButtonStatic("Booster dose already recorded on " + lastBoostrDate + ". Another dose not acceptable",Vaccination_Activity.this);
										
										
								}
								else
								{
									
									// For FMD, checkAge then decides the label; a refusal leaves
									// the reason row disabled.
									if(checkAge(true,vaccinationOption)=="true"){
										tvVaccinationType.setText(vaccinationOption);
										if(vaccinationOption.equalsIgnoreCase("booster"))
											{
											llReasonForRepeatVaccination.setEnabled(false);
											tvReasonForRepeatVaccination.setText("");
											}
										else
										{
											llReasonForRepeatVaccination.setEnabled(true);
										}
												}
									else{
										llReasonForRepeatVaccination.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");
											 }
									
								}
							}
						}else{
							showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.",Vaccination_Activity.this);
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");
						}
					}
					else
					{
						if(vaccinationOption.equalsIgnoreCase("repeat vaccination"))
						{
							// Repeat needs a primo entry; the reason row is enabled and emptied so
							// the user must pick a new reason.
							if(dbUtilObj._checkPrimoEntry(TagID,diseaseName,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
								
								
									tvVaccinationType.setText(vaccinationOption);
									llReasonForRepeatVaccination.setEnabled(true);
									tvReasonForRepeatVaccination.setText("");
								
								
							}
							else
							{	
								showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Repeat not possible.",Vaccination_Activity.this);
								tvVaccinationType.setText("Primo/Regular");
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");
								
							}	
						}
						else
						if(vaccinationOption.equalsIgnoreCase("Ring-vaccination on outbreak"))
						{
								tvVaccinationType.setText(vaccinationOption);
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");
							
						}
						else
						{
							
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");	
						}						
					}
				}				
			}
			
		else if((diseaseName.equalsIgnoreCase("FMD+HS") || (diseaseName.equalsIgnoreCase("HS+BQ"))
				|| (diseaseName.equalsIgnoreCase("FMD+HS+BQ"))))
		
			{
				// The combined diseases follow the FMD steps without the checkAge step; "HS" alone
				// is not in this list and takes the final branch.
				if(dbUtilObj.check_vaccination_entry(TagID,"0").toLowerCase().trim().equals("false"))
				{
					tvVaccinationType.setText("Primo/Regular");
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
				}
				else
				{
					if(vaccinationOption.equalsIgnoreCase("Primo/Regular"))
					{
						tvVaccinationType.setText(vaccinationOption);
						llReasonForRepeatVaccination.setEnabled(false);
						tvReasonForRepeatVaccination.setText("");						
					}
					else
					if(vaccinationOption.equalsIgnoreCase("booster"))
					{
						if(dbUtilObj._checkPrimoEntry(TagID,diseaseName,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
							
							int hamletid = Integer.parseInt(errorMessage.toString());
							if(hamletid==2)
							{
								showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.",Vaccination_Activity.this);
								tvVaccinationType.setText("Primo/Regular");
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");
								
							}
							
							else 
							{
								
								if(dbUtilObj._checkBoosterEntry(TagID,diseaseName,"0").toLowerCase().trim().equalsIgnoreCase("true")){
									
										
										llReasonForRepeatVaccination.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");
										lastBoostrDate = dbUtilObj.getMaxDateForBooster(etTagNumber.getText().toString().trim(),diseaseName);
										lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,"dd-MM-yyyy");
										showAlertWithOkButtonStatic("Booster dose already recorded on " + lastBoostrDate + ". Another dose not acceptable",Vaccination_Activity.this);
										
										
								}
								else
								{
										tvVaccinationType.setText(vaccinationOption);
										llReasonForRepeatVaccination.setEnabled(false);
										tvReasonForRepeatVaccination.setText("");
								}
							}
						}else{
							showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.",Vaccination_Activity.this);
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");
						}
						
						
					}else if(vaccinationOption.equalsIgnoreCase("repeat vaccination"))
					{
						if(dbUtilObj._checkPrimoEntry(TagID,diseaseName,"0",errorMessage).toLowerCase().trim().equalsIgnoreCase("true")){
							
							   tvVaccinationType.setText(vaccinationOption);
								llReasonForRepeatVaccination.setEnabled(true);
								tvReasonForRepeatVaccination.setText("");
								
						}
					 else{
							showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Repeat not possible.",Vaccination_Activity.this);
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");
							
						}		
					}
				
					else
						if(vaccinationOption.equalsIgnoreCase("Ring-vaccination on outbreak"))
						{
								tvVaccinationType.setText(vaccinationOption);
								llReasonForRepeatVaccination.setEnabled(false);
								tvReasonForRepeatVaccination.setText("");
							
						}
						else
						{
							
							tvVaccinationType.setText("Primo/Regular");
							llReasonForRepeatVaccination.setEnabled(false);
							tvReasonForRepeatVaccination.setText("");	
						}	
					
				}				
			}
		else
		{
			// Any other disease takes the option as chosen; only a repeat vaccination leaves the
			// reason row enabled.
			tvVaccinationType.setText(vaccinationOption);
			if(vaccinationOption.equalsIgnoreCase("repeat vaccination"))
			{
				llReasonForRepeatVaccination.setEnabled(true);
			}
			else{
				llReasonForRepeatVaccination.setEnabled(false);
			}
			tvReasonForRepeatVaccination.setText("");
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**********************************************************
	*					 CLICK
	**********************************************************/
	/** 
	 * This method will show the date picker and will set the selected date in the view 
	 */
	private void onClickVaccinationDate() {
		// The save and modify checks read the chosen Calendar from this view's tag, not from its
		// text.
		showDatePickerDialog( this, tvVaccinationDate );
	}
	
	/** 
	 * This method will call the slide menu to display the list of reasons for repeat vaccination
	 */
	private void onClickReasonForRepeatVaccinated()
	{
		// A booster label does nothing; only "repeat vaccination" opens the reason list from
		// DatabaseHelper_I. Any other label also does nothing.
		if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("booster"))
		{
			
		}
		else if(tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination"))
		{
			// Each slide-menu opener sets its own adapter and item listener before showing the
			// menu, and hideSlideMenu removes both again.
			lvSlideMenuList.setAdapter( new ArrayAdapter<String>( this,R.layout.component_side_view, dbUtilObj1.GetReasonForRepeatVaccination()));
			lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
					String selectedItem = ((TextView)view).getText().toString();
					selectReasonForRepeatVaccinated(selectedItem);
					hideSlideMenu();
				}
			});
			toggleMenu();
		}
	}
	
	
	private void onClickVaccinationOption() {
		// The option list needs a disease first; it is built for the searched species and the
		// chosen disease.
		if(!isNullString(tvVaccinationFor.getText().toString().trim()))
		{
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,R.layout.component_side_view,	dbUtilObj1.GetVaccinationTypesName(dbUtilObj1.GetVaccinationTypes(SpeciesName, tvVaccinationFor.getText().toString().trim()))));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				selectVaccinatedOption(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
		}
	}
	
	
	private void selectVaccinatedOption(String selectedItem){
		
		if(!isNullString( tvVaccinationFor.getText().toString().trim() ))
		{
			if(!isNullString( selectedItem)){
				// Primo and ring are applied directly. Booster and repeat go through
				// setNewOptionLast's history checks, and names other than these four are ignored.
				if(selectedItem.equalsIgnoreCase("Primo/Regular")){
				tvVaccinationType.setText(selectedItem);
				llReasonForRepeatVaccination.setEnabled(false);
				tvReasonForRepeatVaccination.setText("");
				}
				else if(selectedItem.equalsIgnoreCase("Booster"))
				{
					setNewOptionLast(TagID , tvVaccinationFor.getText().toString().trim(),"0" ,selectedItem);
				}else if(selectedItem.equalsIgnoreCase("Repeat vaccination"))
				{
					setNewOptionLast(TagID , tvVaccinationFor.getText().toString().trim(),"0" ,selectedItem);
				}else if(selectedItem.equalsIgnoreCase("Ring-vaccination on outbreak"))
				{
					tvVaccinationType.setText(selectedItem);
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
				}
				
			}
		}
		
	}
	
	/**
	 * An empty choice leaves the reason unchanged.
	 */
	private void selectReasonForRepeatVaccinated(String selectedItem){
		if(!isNullString( selectedItem)){
			tvReasonForRepeatVaccination.setText(selectedItem);
		}
	}
	
	/** 
	 * This method will call the slide menu to display the list of vaccinations and will set the selected vaccination in the view 
	 */
	private void onClickVaccinationFor() {
		
		// The tag-specific disease list is used when it has entries; otherwise the general
		// vaccination list is shown.
		ArrayList<String> diseaseList = GetDiseaseList(dbUtilObj, "Vaccination",etTagNumber.getText().toString().trim());
	
		if(diseaseList.size() > 0 && diseaseList != null){
			lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,R.layout.component_side_view,diseaseList));
		}else{
			lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,R.layout.component_side_view,GetDiseaseList(dbUtilObj, "Vaccination")));
					
			}
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				
				selectVaccinationFor(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	private void setVaccType_subType_form_route(String disease){
		
		try {
			// Fills vaccine type, sub-type, form and route from the first default row for the
			// disease. An empty list makes get(0) throw, which is caught and printed, leaving the
			// fields as they were.
			ArrayList<defulatValueDisease> dvdobj=dbUtilObj.getDefualtValueForDisease(disease);
			
			tvVaccineType.setText(dvdobj.get(0).getVaccineType());
			tvVaccineSubType.setText(dvdobj.get(0).getVaccineSubType());
			tvForm.setText(dvdobj.get(0).getForm());
			tvRoute.setText(dvdobj.get(0).getRoute());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void selectVaccinationFor( String selectedItem) {
		
			if(!isNullString( selectedItem )) {
				// FMD and the HS family go through setNewOption. Any other disease disables the
				// reason row and empties the type label.
				tvVaccinationFor.setText( selectedItem );
				
				if(selectedItem.toLowerCase().equalsIgnoreCase("fmd"))
					setNewOption(TagID,selectedItem,"0");
				
				else if(selectedItem.toLowerCase().equalsIgnoreCase("HS") || selectedItem.toLowerCase().equalsIgnoreCase("FMD+HS") || selectedItem.toLowerCase().equalsIgnoreCase("HS+BQ") || selectedItem.toLowerCase().equalsIgnoreCase("FMD+HS+BQ"))
					setNewOption(TagID,selectedItem,"0");
				else
				{
					llReasonForRepeatVaccination.setEnabled(false);
					tvReasonForRepeatVaccination.setText("");
					tvVaccinationType.setText("");
				}				
					// Type and sub-type are cleared after every disease change because their lists
					// depend on the disease; form and route are kept.
					tvVaccineType.setText("");
					tvVaccineSubType.setText("");
				
			}
		
	}
	
	/** 
	 * This method will call the slide menu to display the list of vaccine type and will set the selected vaccine type in the view 
	 */
	private void onClickVaccineType() {
		// The vaccine list is filtered by the chosen disease.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,R.layout.component_side_view, dbUtilObj.getVaccineDesc_App( tvVaccinationFor.getText().toString()) ));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				selectVaccineType(selectedItem);
				hideSlideMenu();
			}
		});
		
		toggleMenu();
	}
	
	/** 
	 * This method will select the required vaccine type
	 *  
	 * @param vaccineType		Vaccine type to be selected
	 */
	private void selectVaccineType( String vaccineType) {
		if( !isNullString( vaccineType )) {
			// The sub-type is cleared because its list depends on the vaccine type chosen here.
			tvVaccineType.setText( vaccineType );
			tvVaccineSubType.setText( "" );
		}
	}
	
	/** 
	 * This method will call the slide menu to display the list of vaccine type and will set the selected vaccine sub type in the view 
	 */
	private void onClickVaccineSubType() {
		// Sub-types are listed for the chosen vaccine type and disease together.
		lvSlideMenuList.setAdapter( new ArrayAdapter<String>( this, R.layout.component_side_view, dbUtilObj.getDiseaseVaccinations_VaccineTypeDesc_ForHealth(tvVaccineType.getText().toString(),tvVaccinationFor.getText().toString()) ));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				selectVaccineSubType(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/** 
	 * This method will select the required vaccine sub type
	 *  
	 * @param vaccineSubType		Vaccine sub type to be selected
	 */
	private void selectVaccineSubType( String vaccineSubType ) {
		if( !isNullString( vaccineSubType )) {
			tvVaccineSubType.setText( vaccineSubType);
		}
	}

	/** 
	 * This method will call the slide menu to display the list of forms and will set the selected form in the view 
	 */
	private void onClickForm() {
		lvSlideMenuList.setAdapter( new ArrayAdapter<String>( this, R.layout.component_side_view, dbUtilObj.getCNCMedicineFormName()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				selectForm(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/** 
	 * This method will select the required form
	 *  
	 * @param form		Form to be selected
	 */
	private void selectForm( String form ) {
		if( !isNullString( form )) {
			// The route is cleared because onClickRoute lists routes for the selected form.
			tvForm.setText( form );
			tvRoute.setText( "" );
		}
	}

	/** 
	 * This method will call the slide menu to display the list of routes and will set the selected route in the view 
	 */
	private void onClickRoute() {
		// Routes are listed for the form currently shown.
		lvSlideMenuList.setAdapter( new ArrayAdapter<String>( this, R.layout.component_side_view, dbUtilObj.getCNCFormRouteName( tvForm.getText().toString())));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
				String selectedItem = ((TextView)view).getText().toString();
				selectRoute(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	/** 
	 * This method will select the required route
	 *  
	 * @param route		Route to be selected
	 */
	private void selectRoute( String route ) {
		if( !isNullString( route )) {
			tvRoute.setText( route );
		}
	}
	
	/**********************************************************
	*					 SLIDE MENU
	**********************************************************/
	private void bindSlideMenu() {
		outsideView = findViewById( R.id.side_navigation_outside_view );
		sideNavigationMenu = ( LinearLayout ) findViewById( R.id.side_navigation_menu );
		etSlideMenuSearch = ( EditText ) findViewById( R.id.editText );
		vwDivider = findViewById( R.id.vwDivider );
		lvSlideMenuList = ( ListView ) findViewById( R.id.side_navigation_listview );
		// The slide menu's search box and divider stay hidden on this screen.
		etSlideMenuSearch.setVisibility( View.GONE );
		vwDivider.setVisibility( View.GONE );
	}
	
	private void toggleMenu() {
		// The menu's current visibility decides the direction. If an opener runs while the menu is
		// open, this hides it and hideSlideMenu drops the list just set.
		if( isSlideMenuShown() ) {
        	hideSlideMenu();
        } else {
        	showSlideMenu();
        }
	}
	
	private void showSlideMenu() {
		outsideView.setVisibility( View.VISIBLE );
    	outsideView.startAnimation( AnimationUtils.loadAnimation( this, R.anim.side_navigation_fade_in ));
    	
    	// A tap on the dimmed area outside the menu closes it through toggleMenu.
    	outsideView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				toggleMenu();
			}
		});
    	
    	sideNavigationMenu.setVisibility( View.VISIBLE );
    	sideNavigationMenu.startAnimation( AnimationUtils.loadAnimation( this, R.anim.side_navigation_in_from_right ));
	}
	
	private boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}
	
	private void hideSlideMenu() {
		// The adapter and listener are removed so a later tap cannot reach an earlier list's
		// handler.
		lvSlideMenuList.setAdapter( null );
		lvSlideMenuList.setOnItemClickListener( null );
		
		outsideView.setVisibility( View.GONE );
        outsideView.startAnimation( AnimationUtils.loadAnimation( this, R.anim.side_navigation_fade_out ));
        sideNavigationMenu.setVisibility( View.GONE );
        sideNavigationMenu.startAnimation( AnimationUtils.loadAnimation( this, R.anim.side_navigation_out_to_right ));
	}
	//CHK FREQUENCY
	
	private boolean checkFMDCombinationDays(String diseaseName,String entity,String animalID,Calendar vaccinationDate,String maxVaccFreqByDiseaseID)
	{
		try
		{
			// Only cattle or buffalo, in any case, are checked; other species return false.
			if(!(entity.equalsIgnoreCase("cattle") || entity.equalsIgnoreCase("Buffalo")))
				return false;
			// The cursor is read as column 0 the earlier date and column 1 the earlier disease.
			// Each disease accepts a different set of earlier diseases: FMD accepts FMD, FMD+HS
			// and FMD+HS+BQ, and each combined disease accepts FMD and itself.
			Cursor curFMDCombo = dbUtilObj.check_FMD_Interval(animalID,"FMD+HS");
			if(diseaseName.equalsIgnoreCase("fmd"))
			{
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
				}
				if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS+BQ"))
				{
					if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) )) {
						long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(vaccinationDate, DateUtility.getCalendar( curFMDCombo.getString(0)));
						// True means too soon. With an interval of "180" and an earlier dose 100
						// days before, 100 is below 180, so the caller adds error 6003. A missing
						// or unparseable earlier date falls through to false.
						if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							return true;
						else
							return false;
					}
				}
				else
					return false;
				
			}
			else if(diseaseName.equalsIgnoreCase("FMD+HS"))
			{
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
			}
			if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS"))
			{
				if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) )) {
					long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime( vaccinationDate, DateUtility.getCalendar( curFMDCombo.getString(0)));
					if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							return true;
					else	
					return false;
				}}
			else
				return false;
			}
			else if(diseaseName.equalsIgnoreCase("FMD+HS+BQ"))
			{
								
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
			}
			if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS+BQ"))
			{
				if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) ))  {
						long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(vaccinationDate,DateUtility.getCalendar( curFMDCombo.getString(0)));
						if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							{
							return true;
							}
						else
							{
							return false;
							}
					} }
			else
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	private boolean checkFMDCombinationDays_Edit(String diseaseName,String entity,String animalID,Calendar vaccinationDate,String maxVaccFreqByDiseaseID,String modDatestring)
	{
		try
		{
			if(!(entity.equalsIgnoreCase("cattle") || entity.equalsIgnoreCase("Buffalo")))
				return false;
			// The same rules as checkFMDCombinationDays, but the earlier dose comes from
			// check_FMD_IntervalEdit with the date passed in modDatestring. Any exception, such as
			// an unparseable interval, gives false.
			Cursor curFMDCombo = dbUtilObj.check_FMD_IntervalEdit(animalID,modDatestring);
			if(diseaseName.equalsIgnoreCase("fmd"))
			{
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
				}
				if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS+BQ"))
				{
					if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) )) {
						long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(vaccinationDate, DateUtility.getCalendar( curFMDCombo.getString(0)));
						if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							return true;
						else
							return false;
					}
				}
				else
					return false;
				
			}
			else if(diseaseName.equalsIgnoreCase("FMD+HS"))
			{
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
			}
			if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS"))
			{
				if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) )) {
					long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime( vaccinationDate, DateUtility.getCalendar( curFMDCombo.getString(0)));
					if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							return true;
					else	
					return false;
				}}
			else
				return false;
			}
			else if(diseaseName.equalsIgnoreCase("FMD+HS+BQ"))
			{
								
				if(curFMDCombo==null || curFMDCombo.getCount() == 0){
					return false;
			}
			if(curFMDCombo.getString(1).equalsIgnoreCase("fmd") || curFMDCombo.getString(1).equalsIgnoreCase("FMD+HS+BQ"))
			{
				if( !isNullString( curFMDCombo.getString( 0 )) && isDate( curFMDCombo.getString( 0 ) ))  {
						long difference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(vaccinationDate,DateUtility.getCalendar( curFMDCombo.getString(0)));
						if (difference < Integer.parseInt(maxVaccFreqByDiseaseID))
							{
							return true;
							}
						else
							{
							return false;
							}
					} }
			else
				return false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
}
