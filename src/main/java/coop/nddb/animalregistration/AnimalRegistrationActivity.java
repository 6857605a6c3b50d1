/*
 * Runs the screen that registers an animal as a dam or sire, and reopens an existing registration
 * to view, edit or delete it. onCreate wires the form. Field listeners then check tag, parentage,
 * age and calving input against the local database while the user types or leaves a field, and
 * side-menu picks fill breed, organization, species and pregnancy month. The save action runs
 * validateForm, which derives insemination and pregnancy-check dates, builds DTOs and raises ADD_*
 * flags; AnimalRegistrationBackgroundTask reads those flags to write rows and then queues sync
 * messages through GenerateMessage. In read mode (MODE set to FLAG_R) the same task loads the
 * animal, and setValues fills the form from it. Much state lives in mutable fields and in static
 * fields shared with OwnerRegistrationActivity, AnimalRegistrationTagSearchActivity and
 * MultiSelectionAdapter, so the order of listener calls matters.
 */
package coop.nddb.animalregistration;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import java.util.ArrayList;
import java.util.Date;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import coop.nddb.base.Log;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.Constants;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import coop.nddb.messagequeue.GenerateMessage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import coop.nddb.animal_health_card.CaptureImage_Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.base.Validations;
import android.view.inputmethod.InputMethodManager;
import coop.nddb.database.dto.BloodLevelInfo;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.utils.NetworkUtility;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import android.os.AsyncTask;
import coop.nddb.BarcodeScanner.BarcodeScanner_Activity;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import com.google.gson.Gson;
import coop.nddb.sync.WebService;

public class AnimalRegistrationActivity extends Activity {
	
	/**
	 * Log tag built from the class's simple name; many Log calls here use it, though some pass
	 * their own literal tags instead.
	 */
	private String TAG = AnimalRegistrationActivity.class.getSimpleName();
	private TextView tv_Species_Lite;
	TextView tv_forRegistrationl_Details, tv_forAnimal_Details, tv_forParentage_Details,
	tv_forPregnancy_Details, tv_gender, tv_species, tv_tagno, tv_immediate_milk_recording,
	tv_pregnancy_status, tv_milking_status, tv_sire_id, tv_sires_sire_id, tv_dam_id,
	tv_dams_dam_id, tv_no_of_calving, tv_last_calving_date, tv_forOther_Details,
	tv_registration_date, tv_registering_orgnization, tv_age, tv_date_of_birth;
	private TextView tv_forAutovalue;

	private EditText et_no_of_calving; 
	private EditText et_sire_id,et_dam_id,et_dams_sire_id,et_tagno,et_sires_sire_id,et_year,et_month;
	private EditText et_Search;
	private TextWatcher searchWatcher;
	private EditText etTicketNumber;
	private EditText etReceiptNumber;
	private EditText etRegistrationCharges;
	private Activity mActivity;
	private Context mContext;
	Resources mResource;
	ActionBar mActionbar;
	private ImageView iv_Species_Lite;
	private Switch sw_species, sw_gender, sw_pregnancy_status, sw_Milking_status, sw_immediate_milk_recording;
	private RelativeLayout pdBg;
	TextView tv_breed,tv_biood_group;
	private TextView tvProgressMessage;
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private LinearLayout ll_Species_Lite, ll_forPregnancy_Details;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	private CommonUIUtility uiUtility;
	private String animalTagID = "";

	private DateUtility dateUtility;
	private TextView tv_registering_orgnaization_value,
	tv_registration_date_value, tv_pregnancy_month_value, tv_last_calving_date_value,
	tv_breed_value, tv_date_of_birth_value;
	private LinearLayout ll_FirstRow_of_Registration_Details;
	private LinearLayout ll_firstRow_Other_Detail;
	private LinearLayout ll_SecondRow_Other_Detail;
	private LinearLayout ll_SecondtRow_of_Pregnancy_Details;
	private LinearLayout ll_fourthdRow_Pregnancy_Detail;
	private LinearLayout ll_ThirdRow_of_Animal_Details;
	private LinearLayout ll_fourthdRow_of_Animal_Details;
	private View view_seprator1_Other_Detail;
	private View view_seprator4_Pregnancy_Detail;
	private Button btnOwner;
	public String s,s1;
	public int FROM_FLAG;
	private boolean CHECK_OWNER_EXISTANCE = false;
	/**
	 * Save-plan flags. validateForm raises each one when it builds the matching DTO or decides a
	 * row must be written, and AnimalRegistrationBackgroundTask reads them in write mode to choose
	 * which tables to clear and insert into.
	 */
	private boolean ADD_SIRE_DAM_INFO = false, ADD_CALV_INSE_PREG_INFO = false, ADD_INSE_PREG_INFO = false, ADD_SIRE_ANIMAL_HISTORY = false;
	private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY = false;
	private boolean ADD_DAM_ANIMAL_HISTORY = false ;
	private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false;

	/**
	 * Parentage gates for saving. validateForm sets a gate to false when its field holds text and
	 * back to true once it has built that parent's history DTO; the background task starts only
	 * when the needed gates are true.
	 */
	boolean isSireIdCheck = true, isSiresSireIdCheck = true, isDamIdCheck = true, isDamSireIdCheck = true;
	/**
	 * isCurrentAnimalSire follows the gender chosen now, while isPrevAnimalSire keeps the gender
	 * the animal had when it was loaded. An edit uses the second to decide whether to remove the
	 * old row from DamInformation or SireInformation, and which delete message to queue.
	 */
	private boolean isCurrentAnimalSire = false, isPrevAnimalSire = false;
	boolean IS_RBP_DONE = false;
	/**
	 * Makes the breed list preselect the breeds already named in the breed text on its first
	 * opening only; later openings keep MultiSelectionAdapter.selected as the user left it.
	 */
	private boolean firstTimeFlag = true;
	/**
	 * Enabled state of the save, edit, delete and previous-owner menu items, applied by
	 * onPrepareOptionsMenu each time invalidateOptionsMenu runs.
	 */
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false,
	isBtnPreOwnerEnabled = false;
	/**
	 * Raised while a parent focus listener rewrites the related fields, and lowered again at the
	 * end of the same block.
	 */
	private boolean isSireEntered = false, isDamEntered = false;

	private String strCurrentDate;
	/**
	 * Static, so other screens can read the same movement record. init replaces it with a new
	 * object each time this activity is created, and the background task fills its from/to owner
	 * fields before it writes AnimalTracking.
	 */
	public static AnimalMovementDTO previousOwnerDTO;
	/**
	 * MODE is FLAG_W (0) while entering or editing, and FLAG_R (1) while an existing animal is
	 * only shown. DOB recalculation, the progress text, the back button and the background task
	 * all branch on it.
	 */
	private int FLAG_W = 0,FLAG_R = 1, MODE = 0;
	private boolean isEditActivated = false;
	/**
	 * Labels "1" up to n for the side-menu month list; the pregnancy month row rebuilds it with
	 * nine entries each time it is clicked.
	 */
	private String prgMonth[];
	private String mAnimalImage[];
	private ArrayAdapter<String> adapterprgMonth;
	private String animalIDDelete, paymentIDDelete, strBreedCD = "";
	private String breed;
	private String strTime, strHours, strMinute,strSecond,strMilliSeconds;
	int strCreatedBy;
	/**
	 * The defaults match the unchecked switches: species code "2" with the Buffalo label, and
	 * gender "Dam". Flags hold "Y"/"N" and the immediate-recording flag holds "1"/"0". Date
	 * strings use the yyyy-MM-dd HH:mm:ss.SSS form, and null calving or insemination dates mean
	 * none was entered.
	 */
	private String strRegistrationDate, personnelId, strAnimalTagID, strDOB = "", strOrgCode = "", strSpeciesCD = "2", animalGender = "Dam", strVisitTime, ticketID = "", strMilkRecordingFlg = "N", strIsImmediateMilkRecordingFlg = "0", strInMilkFlg = "N", strPregnantFlg = "N", strNoOfCalving = "0", strLastCalvingDate = null, strLastInseminatioDate = null, strLastPregnancyDate = null, strLastModifiedTime = null, strBloodLevelPercentage, tempLastAIDateForCalving, tempLastAIDateForPregnant, tempSireID = "", tempDamID = "", tempSiresSireID = "", tempDamsSireID = "";
	private String strToOwnerLocation = "";
	private String finalOwnerName;
	Date tempRegDateforCalvingDate ;
	private AnimalRegestrationDTO ARDto;
	private ListView lvItems;
	private MultiSelectionAdapter adaptBreed;
	ArrayList<AnimalRegestrationDTO> arlstBreed;
	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;
	private String locationID, finalVillageID, finalHamletID;
	private String VBookingid = "";
	private String isOwnerExists;
	
	AnimalRegestrationDTO damAnimalHistoryDTO, sireAnimalHistoryDTO, calvingDTO, damsDamAnimalHistoryDTO, 
	siresSireAnimalHistoryDTO, pregnantDTO;
	/**
	 * Tag passed in the "animalId" extra. It is null for a new registration, and then the modify,
	 * movement and RR checks all pass.
	 */
	String searchedAnimalTagId;
	/**
	 * Record of the loaded animal, from getDamDetails or getSireDetails. setValues, image saving
	 * and the capture-image action read it.
	 */
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	/**
	 * "Y"/"N" markers written by the parentage focus listeners. damSpecies is the species code
	 * that ValidateTag reads from the dam's row.
	 */
	private String sireSpecies = "", isDamsSire = "",isSire = "",isDam ="",isSiresSire ="", damSpecies = "";
	/**
	 * Raw blood level strings of the dam (first cursor row) and the sire (second row), as read by
	 * ComputeExoticBloodLevel. Each is a ";"-separated list of "<breed> <percent>" parts.
	 */
	String sireBloodLevel, damBloodLevel;
	private ProgressDialog pd;
	/**
	 * Online tag check icon. init shows it for a new registration and hides it when the screen
	 * opens from tag search.
	 */
	private View ivVerifyTagNoOnline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_registration);

		// Delete all stored images at once.
		ImageUtility.deleteAllImages();

		// Two helpers over the local database: dbUtilObj serves almost every read and write, and
		// dbUtilObj1 serves only the species name, code and list lookups.
		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
		
		mResource = getResources();
		
		// init runs before any listener is attached. It reads the logged-in user, writes default
		// age values and may start loading an animal. Because the watchers are added afterwards,
		// the default "0" written to the age fields does not start a DOB calculation.
		init();
		addClickListeners();
		addTextChangedListeners();
		addCheckedChangedListeners();
		
		// Runs after init has set the button flags for new or loaded mode; each of its checks can
		// only turn flags off.
		checkButtons();
	}

	private void addCheckedChangedListeners() {
		
		// Checking the pregnancy switch sets strPregnantFlg to "Y" and shows the pregnancy month
		// row and its separator; unchecking hides them and sets "N". The month text is cleared on
		// every toggle, so a month picked earlier never survives a status change.
		sw_pregnancy_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	
	        	CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);	        	
	        	tv_pregnancy_month_value.setText("");
            	if (isChecked) {
            		strPregnantFlg = "Y";
            		ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
            		view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
					
				} else {
					ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
					view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
					strPregnantFlg = "N";
				}
	        }
		});
		
		
		// Turning milking off also turns immediate milk recording off. setChecked on a switch
		// fires its listener when the state changes, so the immediate-recording listener then runs
		// and sets milking off again, which causes no further change.
		sw_Milking_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	
	        	CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
	        	
            	if (isChecked) {
					strInMilkFlg = "Y";
					
				} else {
					strInMilkFlg = "N";
					
					sw_immediate_milk_recording.setChecked(false);
					strIsImmediateMilkRecordingFlg = "0";
					strMilkRecordingFlg = "N";
				}
	        }
		});
		
		// Immediate milk recording implies milking. Checking it also checks the milking switch and
		// sets both flags; unchecking it unchecks milking too. The nested setChecked call runs the
		// milking listener, which ends with the same flag values written here.
		sw_immediate_milk_recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	
	        	CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
	        	
            	if (isChecked) {
            		strIsImmediateMilkRecordingFlg = "1";
					strMilkRecordingFlg = "Y";
					
					sw_Milking_status.setChecked(true);
					strInMilkFlg = "Y";
					
				} else {
					strIsImmediateMilkRecordingFlg = "0";
					strMilkRecordingFlg = "N";
					
					sw_Milking_status.setChecked(false);
					strInMilkFlg = "N";
				}
	        }
		});
	}

	private void addTextChangedListeners() {
		// Calving count watcher, run on every edit. A value above 12 clears the field and shows an
		// error. Exactly 0 empties the last calving date. An empty field resets the count to "0"
		// and sets the calving, insemination and pregnancy dates to null. Clearing the field from
		// inside this method runs the watcher again on the empty text, so the above-12 case also
		// ends with those resets.
		et_no_of_calving.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (et_no_of_calving.getText().toString().trim().length() > 0) {
					// The field is parsed as an int, so it is expected to hold digits only; for
					// example "13" is cleared and "5" is kept.
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 12) {
						et_no_of_calving.setText("");
						String errorEmptyNoOfCalving = mResource.
								getString(R.string.Numberofcalvingshouldnotbegreater);

						et_no_of_calving.setError(errorEmptyNoOfCalving);
					}
					else if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
						strLastCalvingDate = "";
						tv_last_calving_date_value.setText("");
					} 
				} else {
					strNoOfCalving = "0";
					tv_last_calving_date_value.setText("");
					strLastCalvingDate = null;
					strLastInseminatioDate = null;
					strLastPregnancyDate = null;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// A year field left blank gets "0" when focus leaves it, so validateForm and calculateDOB
		// see a number rather than an empty string.
		et_year.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (et_year.getText().toString().trim().length() == 0) {
						et_year.setText("0");
					}
				}
			}
		});
		et_year.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A year above 20 clears the field and shows an error, and the resulting empty
				// text clears the DOB. Otherwise the DOB is recalculated once a registration date
				// exists.
				if(et_year.getText().toString().trim().length() != 0){
					if(Integer.parseInt(et_year.getText().toString().trim()) > 20){
						et_year.setText("");
						String errorEmptyNoOfCalving = mResource.
								getString(R.string.Yearshouldbelessthan20);

						et_year.setError(errorEmptyNoOfCalving);
					}else{
						
						if(tv_registration_date_value.getText().length()>0){
							// In write mode a new year also resets the month to "0". That setText
							// runs the month watcher, which recalculates the DOB before
							// calculateDOB runs again here. For example, typing 3 gives a DOB
							// exactly three years before the registration date.
							if(MODE == FLAG_W){
								et_month.setText("0");
									
							}
							calculateDOB();
						}
						
					}
				}else{
					// With no year there is no age to count back from, so the shown DOB and the
					// stored DOB are both cleared.
					tv_date_of_birth_value.setText("");
					strDOB = "";
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		et_month.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A month above 11 is cleared with an error, because whole years belong in the
				// year field. A valid month recalculates the DOB when a registration date exists.
				if(et_month.getText().toString().trim().length() != 0){
					// An empty year is filled with "0" first so calculateDOB has both parts. That
					// setText runs the year watcher, which in write mode resets this field to "0"
					// before the check below reads it.
					if(et_year.getText().toString().trim().length() == 0){
						et_year.setText("0");
					}
				 
					
					if(Integer.parseInt(et_month.getText().toString()) > 11){
						et_month.setText("");
						String errorEmptyNoOfCalving = mResource.
								getString(R.string.Monthshouldbelessthan11);

						et_month.setError(errorEmptyNoOfCalving);
					}else{
						
						if(tv_registration_date_value.getText().length() > 0){
							calculateDOB();
						}
														
					}
				}else{
					tv_date_of_birth_value.setText("");
					strDOB = "";
				}
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		

		// Like the year field, a blank month becomes "0" when focus leaves it.
		et_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (et_month.getText().toString().trim().length() == 0) {
						et_month.setText("0");
					}
				}
			}
		});
		
	}

	/** Method to add All Listeners on Screen **/
	private void addClickListeners() {
        // The lite species row opens the side menu with the species list (FROM_FLAG 3).
        ll_Species_Lite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickSpeciesLite();
			}
		});
		// Sire's sire checks run when the field loses focus. The breed list is reloaded for the
		// current species, so later blood level lookups index the same list that the breed
		// selection refers to.
		et_sires_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public  void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					// Species label shown on screen ("Cattle" or "Buffalo" after a switch toggle).
					// It is compared with the name that CheckSireSpecies maps the sire's species
					// code to.
					String cerrentAnimalSpecies=tv_Species_Lite.getText().toString();
					if(!StringUtility.isNullString(et_sires_sire_id.getText().toString())){
						try {
							String enteredAnimalSire=et_sires_sire_id.getText().toString().trim();

							// Only an ID that CheckSireIDAvailability reports is checked further.
							// A non-empty ValidateSireID result is treated as a gender mismatch,
							// and a species name that differs from the label as a species
							// mismatch; either one clears the field and ends the listener.
							String getBullIDAvailability=dbUtilObj.CheckSireIDAvailability(enteredAnimalSire);
							
							if(!StringUtility.isNullString(getBullIDAvailability)){
									String checkForSireValidation=dbUtilObj.ValidateSireID(enteredAnimalSire);
									if(!StringUtility.isNullString(checkForSireValidation)){
										ErrorHandler
												.showErrorDialog(
												AnimalRegistrationActivity.this,
												"Sire ID of different gender.");
										et_sires_sire_id.setText("");
										return;
									}
									String sireSpecies=CheckSireSpecies(enteredAnimalSire);
									if(!cerrentAnimalSpecies.equalsIgnoreCase(sireSpecies)){
										ErrorHandler
												.showErrorDialog(
												AnimalRegistrationActivity.this,
												"Sire ID of different species.");
										et_sires_sire_id.setText("");
										return;
									}
								}
						} catch (Exception e) {
							// fall back to the bull master species lookup
							String getBull_getSireSpecies=CheckBullSpecies(et_sires_sire_id.getText().toString());

							// An empty species from the bull lookup skips the species check and
							// keeps the entered ID.
							if((!StringUtility.isNullString(getBull_getSireSpecies))){
								if(!getBull_getSireSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
									ErrorHandler
											.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different species.");
									et_sires_sire_id.setText("");
									return;
								}
								
							}
						}
						
					}
					
					// For a dam being registered, isSiresSire records whether
					// getBullIDForValidation finds the entered ID ("Y") or not ("N"). For a sire
					// it keeps its earlier value.
					if(!sw_gender.isChecked() && !StringUtility.isNullString(et_sires_sire_id.getText().toString())){
							if(DatabaseHelper.checkCursor(dbUtilObj.getBullIDForValidation(et_sires_sire_id.getText().toString()))){
								isSiresSire="Y";
							}else{
								isSiresSire="N";
							}
					}
				}
			}
		});
		
		// The dam's sire field follows the same steps as the sire's sire field and stores its
		// result in isDamsSire. Here the ID is passed to the lookups without trimming.
		et_dams_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					String cerrentAnimalSpecies=tv_Species_Lite.getText().toString();
					if(!StringUtility.isNullString(et_dams_sire_id.getText().toString())){
						try {
							String enteredAnimalSire=et_dams_sire_id.getText().toString();

							String getBullIDAvailability=dbUtilObj.CheckSireIDAvailability(enteredAnimalSire);

							if(!StringUtility.isNullString(getBullIDAvailability)){
									String checkForSireValidation=dbUtilObj.ValidateSireID(enteredAnimalSire);
									if(!StringUtility.isNullString(checkForSireValidation)){
										ErrorHandler
												.showErrorDialog(
												AnimalRegistrationActivity.this,
												"Sire ID of different gender.");
										et_dams_sire_id.setText("");
										return;
									}
									String sireSpecies=CheckSireSpecies(enteredAnimalSire);
									if(!sireSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
										ErrorHandler
												.showErrorDialog(
												AnimalRegistrationActivity.this,
												"Sire ID of different species.");
										et_dams_sire_id.setText("");
										return;
									}
								}
						} catch (Exception e) {
							// fall back to the bull master species lookup
							String getBull_getSireSpecies=CheckBullSpecies(et_dams_sire_id.getText().toString());

							if((!StringUtility.isNullString(getBull_getSireSpecies))){
								if(!getBull_getSireSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
									ErrorHandler
											.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different species.");
									et_dams_sire_id.setText("");
									return;
								}
								
							}
						}
						
					}
					
					if(!sw_gender.isChecked() && !StringUtility.isNullString(et_dams_sire_id.getText().toString())){
						if(DatabaseHelper.checkCursor(dbUtilObj.getBullIDForValidation(et_dams_sire_id.getText().toString()))){
							isDamsSire="Y";
						}else{
							isDamsSire="N";
						}
					}
				}
			}
		});

		// Sire field, checked on focus loss. A non-empty ValidateSireID result (gender mismatch)
		// clears the field. An exception from that lookup is only logged, and the ID is then
		// handled as valid.
		et_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public  void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					String checkForSireValidation = "";
					String cerrentAnimalSpecies=tv_Species_Lite.getText().toString();
					if(!StringUtility.isNullString(et_sire_id.getText().toString())){
						try {

							checkForSireValidation = dbUtilObj.ValidateSireID(
									et_sire_id.getText().toString().trim());

						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					}else{
						checkForSireValidation = "";
					}
					if(!StringUtility.isNullString(checkForSireValidation)){
						ErrorHandler
								.showErrorDialog(AnimalRegistrationActivity.this,
										"Sire ID of different gender.");
						et_sire_id.setText("");
						
						return;
					}else{
							if(!StringUtility.isNullString(et_sire_id.getText().toString()) && !isSireEntered){

								// An ID missing from the bull lookup is kept as an unregistered
								// sire: isSire becomes "N", the sire's sire is cleared and made
								// editable, and the blood level text is recomputed from the breeds
								// alone, or cleared when no breed is set.
								Cursor getBullCursor=dbUtilObj.getBullIDForValidation(et_sire_id.getText().toString());
								if(!DatabaseHelper.checkCursor(getBullCursor)){
									// sire not found in the bull master
									if(getBullCursor!=null){
										// The close is guarded because checkCursor also returns
										// false for a null cursor.
										getBullCursor.close();
									}
									    isSireEntered=true;
										isSire="N";
										if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
											BreedExoticBloodLevel();
										}else{
											tv_forAutovalue.setText("");
										}
										et_sires_sire_id.setText("");
										et_sires_sire_id.setEnabled(true);
										isSiresSire="N";
										isSireEntered=false;
								}else{
									// Column 1 of the bull row is compared with the species label
									// text, so the sire is accepted only when that column equals
									// the label, ignoring case.
									sireSpecies=getBullCursor.getString(1);
									getBullCursor.close();
									if(sireSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
										
										isSire="Y";
										
										// Both parents' blood levels are combined only for a dam
										// with both IDs filled; a blank result clears the shown
										// level.
										if(!StringUtility.isNullString(et_sire_id.getText().toString()) && !StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked()){
											String bloodLevelPercentage=BreedExoticBloodLevel();
											if(StringUtility.isNullString(bloodLevelPercentage)){
												tv_forAutovalue.setText("");
											}
										}
										
										isSireEntered=true;
										
										// fill in the sire's sire from the bull master
										et_sires_sire_id.setText(dbUtilObj.BullsBullID(et_sire_id.getText().toString().trim()));
										// The sire's sire comes from the bull record and is
										// locked. isSiresSire is "Y" only when that lookup
										// returned a non-empty ID.
										et_sires_sire_id.setEnabled(false);
										if(!StringUtility.isNullString(et_sires_sire_id.getText().toString().trim())){
											isSiresSire="Y";
										}else{
											isSiresSire="N";
										}
										isSireEntered=false;
									}else{
										ErrorHandler
										.showErrorDialog(AnimalRegistrationActivity.this,
												"Sire ID of different species.");
										et_sire_id.setText("");
										
										return;
									}
								}
							}else if(!StringUtility.isNullString(et_sire_id.getText().toString())){
								// Reached only while isSireEntered is raised. For a dam it resets
								// the sire markers and the sire's sire field, then recomputes the
								// blood level.
								if(!sw_gender.isChecked()){
									isSiresSire="N";
									isSire="N";
									et_sires_sire_id.setText("");
									et_sires_sire_id.setEnabled(true);
									if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
										BreedExoticBloodLevel();
									}else{
										tv_forAutovalue.setText("");
									}
									
								}
							}
					}
				}
			}
		});
		
		// Dam field, checked on focus loss. A non-empty CheckDamID result, or any exception from
		// it, is reported as a gender mismatch and clears the field before any other check.
		et_dam_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String checkForDamValidation = null;
					String cerrentAnimalSpecies=tv_Species_Lite.getText().toString();
					try {

						if(!StringUtility.isNullString(et_dam_id.getText().toString())){
							checkForDamValidation = dbUtilObj.CheckDamID(et_dam_id
									.getText().toString().trim());
						}else{			
							checkForDamValidation="";
						}
						if(!StringUtility.isNullString(checkForDamValidation)){
							ErrorHandler
							.showErrorDialog(AnimalRegistrationActivity.this,
									"Dam ID of different gender.");
							et_dam_id.setText("");
							return;
						}
					} catch (Exception e) {
						ErrorHandler
						.showErrorDialog(AnimalRegistrationActivity.this,
								"Dam ID of different gender.");
						et_dam_id.setText("");

						return;
					}
					 // For a dam being registered with a dam ID, ValidateTag decides whether the
					 // dam is a known animal. An unknown dam gets isDam "N", a cleared and
					 // editable dam's sire field, and a blood level from the breeds alone.
					 if(!StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked() && !isDamEntered){
						if(!ValidateTag()){
							isDamEntered=true;
							isDam="N";
							if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
								BreedExoticBloodLevel();
							}else{
								tv_forAutovalue.setText("");
							}
							et_dams_sire_id.setText("");
							et_dams_sire_id.setEnabled(true);
							isDamsSire="N";
							isDamEntered=false;
							
						}else{
							// damSpecies is the species code that ValidateTag read from the dam's
							// row, so it is compared with strSpeciesCD (the code), not with the
							// label.
							if(!damSpecies.equalsIgnoreCase(strSpeciesCD)){
								ErrorHandler
								.showErrorDialog(AnimalRegistrationActivity.this,
										"Dam ID of different species.");
								et_dam_id.setText("");
								
							}else{
								isDam="Y";
								if(!StringUtility.isNullString(et_sire_id.getText().toString()) && !StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked()){
									String bloodLevelPercentage=BreedExoticBloodLevel();
									if(StringUtility.isNullString(bloodLevelPercentage)){
										tv_forAutovalue.setText("");
									}
								}
								isDamEntered=true;
								// fill in the dam's sire from the dam record
								et_dams_sire_id.setText(dbUtilObj.getDamSire(et_dam_id.getText().toString()));
								// The dam's sire is locked after being filled. isDamsSire is "Y"
								// only when getDamSire returned a non-empty ID.
								et_dams_sire_id.setEnabled(false);
								if(!StringUtility.isNullString(et_dams_sire_id.getText().toString())){
									isDamsSire="Y";
								}else{
									isDamsSire="N";
								}
								isDamEntered=false;
							}
						}
					}else if(StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked()){
							
							// An empty dam ID on a dam sets both dam markers to "Y", reopens the
							// dam's sire field and recomputes the blood level from the breeds
							// alone.
							isDamsSire="Y";
							isDam="Y";
							et_dams_sire_id.setText("");
							et_dams_sire_id.setEnabled(true);
							if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
								BreedExoticBloodLevel();
							}else{
								tv_forAutovalue.setText("");
							}
					}else{
						// For a sire, isDam is set to "N" whatever the dam field holds.
						isDam="N";
					}
				}
			}
		});

		et_tagno.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the tag field runs the same checks as saving, but here the result only
				// shows as alerts and a field error.
				if(!hasFocus){
					tagIdValidation();
				}
			}
		});

		sw_species.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changing species invalidates species-specific input. The static breed selection,
				// breed code and text, blood level, pregnancy state and both parents' sire fields
				// are reset, and those sire fields are unlocked.
				MultiSelectionAdapter.selected = new ArrayList<Integer>();
				strBreedCD = "";
				tv_breed_value.setText("");
				strBloodLevelPercentage = null;
				tv_forAutovalue.setText("");
				tv_pregnancy_month_value.setText("");
				sw_pregnancy_status.setChecked(false);
				strPregnantFlg = "N";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);

				et_dams_sire_id.setEnabled(true);
                et_sires_sire_id.setEnabled(true);
				et_dams_sire_id.setText("");
				et_sires_sire_id.setText("");
				if (isChecked) {
					// cattle
					strSpeciesCD = "1";
					// Cattle get 11 month labels and buffalo 12, but the pregnancy month row
					// rebuilds the list with nine entries when it is clicked.
					prgMonth = new String[11];
					tv_Species_Lite.setText("Cattle");
				} else {
					// buff
					strSpeciesCD = "2";
					prgMonth = new String[12];
					tv_Species_Lite.setText("Buffalo");
				}
				for (int i = 0; i < prgMonth.length; i++) {
					prgMonth[i] = "" + (i + 1);
				}
				adapterprgMonth = new ArrayAdapter<String>(mContext,
						R.layout.component_side_view, prgMonth);

			}
		});
		sw_gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A sire hides the pregnancy section and the first row of other details, which
				// holds the milk recording switch.
				if(isChecked){
                    ll_forPregnancy_Details.setVisibility(View.GONE);
                    ll_firstRow_Other_Detail.setVisibility(View.GONE);
                    view_seprator1_Other_Detail.setVisibility(View.GONE);
					animalGender = "Sire";
					
					isCurrentAnimalSire = true;
				}else {
                    ll_forPregnancy_Details.setVisibility(View.VISIBLE);
                    ll_firstRow_Other_Detail.setVisibility(View.VISIBLE);
                    view_seprator1_Other_Detail.setVisibility(View.VISIBLE);
					animalGender = "Dam";
					isCurrentAnimalSire = false;
				}
			}
		});
		ll_FirstRow_of_Registration_Details.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				// The registration date row opens a date picker at the date already shown, or at
				// today when none is shown.
				final Calendar c = Calendar.getInstance();
				// today's date, taken before c is moved to the entered registration date
				final int currentYear = c.get(Calendar.YEAR);
				final int currentMonth = c.get(Calendar.MONTH);
				final int currentDay = c.get(Calendar.DAY_OF_MONTH);
				int mYear;
				int mMonth;
				int mDay;

				if (tv_registration_date_value.getText().toString().trim()
						.length() > 0) {
					// The shown date uses dd-MM-yyyy. If it fails to parse, the error is logged
					// and the picker opens at today.
					DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy",
							Locale.US);
					try {
						c.setTime(dateFormat.parse(tv_registration_date_value
								.getText().toString().trim()));
					} catch (ParseException e) {
						Log.e("Error", "Error", e);
					}
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);
				} else {

					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);

				}

				DatePickerDialog datePickerDialog = new DatePickerDialog(
						mContext, new DatePickerDialog.OnDateSetListener() {

					
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, so monthOfYear 0 is the first month;
						// one is added for display and parsing.
						int myear = monthOfYear + 1;

						String whipDOB = dayOfMonth + "/" + myear + "/"
								+ year;

						// Today's date in the same d/M/yyyy form. The "dd/MM/yyyy" pattern also
						// parses unpadded parts, so a day of 5 and month of 3 compare correctly.
						String currDate = currentDay + "/"
								+ (currentMonth + 1) + "/"
								+ currentYear;

						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd/MM/yyyy", Locale.US);

						try {
							Date dateBirth = sdf.parse(whipDOB);
							Date currentDate = sdf.parse(currDate);

							// registration date must not be in the future
							if (dateBirth.after(currentDate)) {
								String str=mResource.getString(R.string.Registrationdateshouldnotbegreaterthancurrentdate);
								uiUtility.showAlertWithOkButton(str);

								return;
							}

							// The stored registration date joins the picked day with strTime, the
							// time of day captured when the screen set its default date.
							strRegistrationDate = DateUtility
									.getRequiredFormmatedDate(year,
											monthOfYear, dayOfMonth, strTime);
							Log.v(TAG,"new reg date: "+strRegistrationDate);
							// Parsing and formatting again pads day and month: day 5 of month 3
							// becomes "05-03-" followed by the year.
							String str = dayOfMonth + "-" + myear + "-"
									+ year;
							SimpleDateFormat sourceFormat = new SimpleDateFormat(
									"dd-MM-yyyy", Locale.US);

							try {
								String registrationDate = sourceFormat
										.format(sourceFormat
												.parse(str));
								Log.v("SystemOutMessage", registrationDate);
								tv_registration_date_value
										.setText(registrationDate);
								String tempMonth = et_month.getText().toString()
										.trim();
								String tempYear = et_year.getText().toString()
										.trim();
								// recalculate the birth date from the entered age
								if ((!StringUtility.isNullString(tempYear) && !tempYear.equalsIgnoreCase("0"))
										|| (!StringUtility.isNullString(tempMonth) && !tempMonth.equalsIgnoreCase("0"))) {
									calculateDOB();
								}

							} catch (ParseException e) {
								Log.e("Error", "Error", e);
							}
						} catch (ParseException e) {
							Log.e("Error", "Error", e);
						}
					}
				}, mYear, mMonth, mDay);

				datePickerDialog.show();
			}
		});
		// The owner button opens OwnerRegistrationActivity with request code 1 and passes the
		// registration date as "DOB". All three branches start the same activity; they differ only
		// in Constants.isLiteModeActivated, which is true only when the user may view the lite
		// owner screen but not the full one.
		btnOwner.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				OwnerRegistrationActivity.isEditActivated = false;

				if (	CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isView() &&
						CommonUIUtility.ModulePrevileges.getOwnerRegistration().isView()){
					Constants.isLiteModeActivated = false;
					Intent mIntent = new Intent(mContext,
							OwnerRegistrationActivity.class);
					mIntent.putExtra("DOB", tv_registration_date_value.getText().toString());
					mIntent.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
					startActivityForResult(mIntent, 1);
				}else if (	CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isView()){
					Constants.isLiteModeActivated = true;
					Intent mIntent = new Intent(mContext,
							OwnerRegistrationActivity.class);
					mIntent.putExtra("DOB", tv_registration_date_value.getText().toString());
					mIntent.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
					startActivityForResult(mIntent, 1);
				}else{
					Constants.isLiteModeActivated = false;
					Intent mIntent = new Intent(mContext,
							OwnerRegistrationActivity.class);
					mIntent.putExtra("DOB", tv_registration_date_value.getText().toString());
					mIntent.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
					startActivityForResult(mIntent, 1);
				}

			}
		});
		ll_fourthdRow_of_Animal_Details.setOnClickListener(new View.OnClickListener() {

			
			// The breed row reloads the breed list for the current species and shows it in the
			// side menu with a search box. The chosen breeds are applied when the menu closes,
			// because FROM_FLAG 0 makes hideMenu call NumberOfBreeds.
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				// A new helper instance replaces dbUtilObj here, and later calls in this activity
				// use that new instance.
				dbUtilObj = new DatabaseHelper(mContext);
				arlstBreed  = new ArrayList<AnimalRegestrationDTO>();
				arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);

				arlstOrganizationList = new ArrayList<AnimalRegestrationDTO>();

				ArrayList<String> myShortString = new ArrayList<String>();
				for (int i = 0; i < arlstBreed.size(); i++) {
					myShortString.add(arlstBreed.get(i).getBreedName());

				}
				ArrayList<Integer> arlistselection = new ArrayList<Integer>();
				// The first opening adds the breeds already named in the breed text to
				// MultiSelectionAdapter.selected, so a loaded animal shows its breeds as selected.
				if(firstTimeFlag){
					highlightBreedItemInList();
					firstTimeFlag=false;
				}
				// The list passed here is a fresh empty one; the current selection lives in the
				// static MultiSelectionAdapter.selected.
				adaptBreed=new MultiSelectionAdapter(mContext,R.layout.component_side_view, arlstBreed, arlistselection,mActivity);

				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(R.string.searchBreed));
				FROM_FLAG = 0;

				toggleMenu();

				lvItems.setAdapter(adaptBreed);

				// The search box is cleared and focused so that typing filters the new list
				// straight away.
				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();


				// Each opening of the breed list replaces the TextWatcher on the same search
				// field.
				if (searchWatcher != null) et_Search.removeTextChangedListener(searchWatcher);
				et_Search.addTextChangedListener(searchWatcher = new TextWatcher() {

					
					public void onTextChanged(CharSequence cs, int start, int before,
											  int count) {
						// When user changed the Text
						adaptBreed.getFilter().filter(cs.toString());

					}

					
					public void beforeTextChanged(CharSequence cs,
												  int start, int count, int after) {
					}

					
					public void afterTextChanged(Editable editable) {
					}
				});

			}
		});
		// A tap outside the side menu closes it, and also applies the breeds when the breed list
		// was open.
		outsideView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				toggleMenu();

			}
		});
		ll_SecondRow_Other_Detail.setOnClickListener(new View.OnClickListener() {

			
			// The registering organization row lists the organization names from the database in
			// the side menu with a filter box. A pick sets the shown name and strOrgCode through
			// listViewHandle (FROM_FLAG 2).
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				arlstOrganizationList = dbUtilObj.getOrganizationList();
				// Local array of organization names; inside this method it hides the field of the
				// same name.
				String[] prgMonth = new String[arlstOrganizationList.size()];

				for (int i = 0; i < arlstOrganizationList.size(); i++) {
					prgMonth[i] = arlstOrganizationList.get(i)
							.getOrganizationName();
				}
				final ArrayAdapter<String> adapterprregOrg = new ArrayAdapter<String>(
						AnimalRegistrationActivity.this,
						R.layout.component_side_view, prgMonth);

				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(
						R.string.searchRegisteringOrg));

				FROM_FLAG = 2;
				toggleMenu();

				lvItems.setAdapter(adapterprregOrg);

				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();

				if (searchWatcher != null) et_Search.removeTextChangedListener(searchWatcher);
				// This filter runs in afterTextChanged, while the breed filter runs in
				// onTextChanged; both receive the full current text.
				et_Search.addTextChangedListener(searchWatcher = new TextWatcher() {

					
					public void onTextChanged(CharSequence cs, int start, int before,
											  int count) {
					}

					
					public void beforeTextChanged(CharSequence cs,
												  int start, int count, int after) {
					}

					
					public void afterTextChanged(Editable editable) {
						// When user changed the Text
						adapterprregOrg.getFilter().filter(editable);
					}
				});


			}
		});
		// listViewHandle installs the single item listener for the side menu. It is called again
		// below, and each call replaces the listener with an identical one.
		listViewHandle();
		// The initial month labels come from the number of pregnancy months stored for the species
		// selected at start-up.
		int prgMonthLength = 0;
		if (sw_species.isChecked()) {
			prgMonthLength = dbUtilObj.getPregnancyMonths("1");
		} else {
			prgMonthLength = dbUtilObj.getPregnancyMonths("2");
		}
		prgMonth = new String[prgMonthLength];

		for (int i = 0; i < prgMonth.length; i++) {
			prgMonth[i] = "" + (i + 1);
		}
		adapterprgMonth = new ArrayAdapter<String>(
				AnimalRegistrationActivity.this, R.layout.component_side_view,
				prgMonth);
		
		ll_fourthdRow_Pregnancy_Detail.setOnClickListener(new View.OnClickListener() {
			
			// The pregnancy month row re-syncs the species code and label with the switch, then
			// lists months 1 to 9 in the side menu with the search box hidden. A pick fills the
			// month text (FROM_FLAG 1).
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				et_Search.setVisibility(View.GONE);

				if (sw_species.isChecked()) {
					strSpeciesCD = "1";
					tv_Species_Lite.setText("Cattle");
				} else {
					strSpeciesCD = "2";
					tv_Species_Lite.setText("Buffalo");
				}
				prgMonth = new String[9];
				for (int i = 0; i < prgMonth.length; i++) {
					prgMonth[i] = "" + (i + 1);
				}
				adapterprgMonth = new ArrayAdapter<String>(mContext,
						R.layout.component_side_view, prgMonth);

				FROM_FLAG = 1;
				toggleMenu();
				lvItems.setAdapter(adapterprgMonth);

			}
		});
		listViewHandle();
		
		ll_SecondtRow_of_Pregnancy_Details.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The last calving date row needs a registration date and a non-zero calving
				// count, because the picked date is checked against the registration date and only
				// makes sense after a calving. Otherwise it shows a field error.
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				Log.d(TAG,"----------------------- REG DATE : "+tv_registration_date_value.getText());
				if (tv_registration_date_value.getText().toString()
						.equals("")) {
					tv_registration_date_value.setError(mResource
							.getString(R.string.firstenterregistrationdate));
				} else {

					// An empty or "0" count skips the picker, and the else branch clears any last
					// calving date.
					if (et_no_of_calving.getText().toString().trim().length() != 0
							&& Integer.parseInt(et_no_of_calving.getText()
							.toString().trim()) != 0) {

						final Calendar c = Calendar.getInstance();
						// today's date, taken before c is moved to the entered last calving date
						final int currentYear = c.get(Calendar.YEAR);
						final int currentMonth = c.get(Calendar.MONTH);
						final int currentDay = c.get(Calendar.DAY_OF_MONTH);
						int mYear;
						int mMonth;
						int mDay;

						if (tv_last_calving_date_value.getText().toString()
								.trim().length() > 0) {

							DateFormat dateFormat = new SimpleDateFormat(
									"dd-MM-yyyy", Locale.US);
							try {
								c.setTime(dateFormat
										.parse(tv_last_calving_date_value
												.getText().toString().trim()));
							} catch (ParseException e) {
								Log.e("Error", "Error", e);
							}
							mYear = c.get(Calendar.YEAR);
							mMonth = c.get(Calendar.MONTH);
							mDay = c.get(Calendar.DAY_OF_MONTH);
						} else {
							mYear = c.get(Calendar.YEAR);
							mMonth = c.get(Calendar.MONTH);
							mDay = c.get(Calendar.DAY_OF_MONTH);
						}

						DatePickerDialog datePickerDialog = new DatePickerDialog(
								mContext, new DatePickerDialog.OnDateSetListener() {

							
							public void onDateSet(DatePicker view,
												  int year, int monthOfYear, int dayOfMonth) {
								int myear = monthOfYear + 1;

								String str = dayOfMonth + "-" + myear
										+ "-" + year;
								SimpleDateFormat sdfTemp = new SimpleDateFormat(
										"dd-MM-yyyy", Locale.US);

								// Registration date read from the screen and used as the upper
								// bound; a parse failure leaves it null.
								Date dateBirth;// reg date
								String getEntDate = tv_registration_date_value
										.getText()
										.toString();

								try {
									dateBirth = sdfTemp.parse(getEntDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
									dateBirth = null;
								}

								try {
									Date currentDate = sdfTemp.parse(str); // last calving date

									// The picked calving date is rejected when it is later than
									// today, and then when it is later than the registration date.
									// The same day as either is accepted, because Date.after is
									// strict.
									if (currentDate
											.after(sdfTemp
													.parse(currentDay
															+ "-"
															+ (currentMonth + 1)
															+ "-"
															+ currentYear))) {
										String message = mResource
												.getString(R.string.Lastcalvingdateshouldnotbegreater);

										uiUtility
												.showAlertWithOkButton(message);

									} else if (currentDate
											.after(dateBirth)) {
										String message = mResource
												.getString(R.string.Last_calving_date_should_not_be_greater_than_registration_date);

										uiUtility
												.showAlertWithOkButton(message);

									} else {

										str = dayOfMonth + "-" + myear
												+ "-" + year;
										SimpleDateFormat sourceFormat = new SimpleDateFormat(
												"dd-MM-yyyy", Locale.US);

										// Stored with the same strTime as the registration date,
										// so both strings share a time of day.
										strLastCalvingDate = DateUtility
												.getRequiredFormmatedDate(
														year, monthOfYear,
														dayOfMonth,
														strTime);

										try {
											String lastCalvingDate = sourceFormat
													.format(sourceFormat
															.parse(str));
											Log.v("SystemOutMessage", lastCalvingDate);
                                            tv_last_calving_date_value
													.setText(lastCalvingDate);

										} catch (ParseException e) {
											Log.e("Error", "Error", e);
										}
									}
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}

							}
						}, mYear, mMonth, mDay);

						datePickerDialog.show();

					} else {
						// Asks for a calving count first, and drops any calving date left from
						// before.
						et_no_of_calving.setError(mResource
								.getString(R.string.PleaseEnterNumberofCalvings));
						tv_last_calving_date_value.setText("");
						strLastCalvingDate = null;
					}

				}
			}
		});


	}

    /**
     * Returns true when the tag can be used for this save; otherwise it shows an alert and a field
     * error at the first failing check. From tag search every check is skipped. For a new entry
     * the tag must be non-empty, pass isTagNumberValidAnimalReg, and, unless an edit is active, be
     * absent from dam, sire, tag details and bull data, checked in that order.
     */
    private boolean tagIdValidation() {
        boolean isValid = false;
        if (!AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
            // Each check after this one parses the text with Long.parseLong, so the tag is
            // expected to be all digits; a non-numeric value throws NumberFormatException.
            if (et_tagno.getText().toString().trim().length() == 0) {
                ErrorHandler.showAlertWithOkButton(this, mResource.getString(R.string.pleaseentertagno));
                et_tagno.setError(mResource.getString(R.string.pleaseentertagno));
            } else if (!CommonFunctions.isTagNumberValidAnimalReg(Long.parseLong(et_tagno.getText().toString()))) {
                ErrorHandler.showAlertWithOkButton(this, "Please enter 12 digit tag number");
                et_tagno.setError(mResource.getString(R.string.TagIdisnotvalid));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInDamInfo(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(getResources().getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInSireInfo(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInTagDetails(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else if (!isEditActivated && dbUtilObj.isEarTagIdPresentInBull(
                    Long.parseLong(et_tagno.getText().toString().trim()))) {
                et_tagno.setError(mResource.getString(R.string.Eartagalreadyexist));
                ErrorHandler.showAlertWithOkButton(this, getResources().getString(R.string.Eartagalreadyexist));
            } else {
                isValid = true;
            }
        } else
            isValid = true;
        return isValid;
    }

    /**
     * method to load the logged-in user's personnel id and location id
     */
    private void getDbData() {
        // With no saved "currentUserName" the default basic-details row is read; otherwise the row
        // for that user is read. The two rows name the column "personnelID" and "PersonnelID", so
        // each branch reads its own spelling. The personnel ID must be numeric, because it is
        // parsed to find the user's location.
        Cursor c;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(mContext,
                "currentUserName"))) {
            c = dbUtilObj.getBasicDetails();
            personnelId = c.getString(c.getColumnIndex("personnelID"));
        } else {
            c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(mContext,
                    "currentUserName"));
            personnelId = c.getString(c.getColumnIndex("PersonnelID"));
        }
        locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer
                .parseInt(personnelId));
    }

    private void init() {
        // The temporary owner table is dropped and cleared first, so owner data left by an earlier
        // registration is not taken as the owner of this one.
        dbUtilObj.dropTableTemp_OwnerMaster();
        dbUtilObj.clearTempOwnerMaster();
        mActionbar = getActionBar();
        mActionbar.setDisplayHomeAsUpEnabled(true);

        mContext = this;
        mActivity = this;
        uiUtility = new CommonUIUtility(mContext);
        dateUtility = new DateUtility();
        // A fresh shared movement record for this screen; the read-mode task and the save fill it
        // later.
        previousOwnerDTO = new AnimalMovementDTO();
        bindViews();
        Intent i = getIntent();
        // FORM_TYPE must be present, because it is compared with equalsIgnoreCase further down and
        // a null value throws there. "TYPE_R" opens an existing animal in read mode.
        String action = i.getStringExtra("FORM_TYPE");
        searchedAnimalTagId = i.getStringExtra("animalId");
        VBookingid = i.getStringExtra("VBookingid");
        // personnelId must be loaded before the tag search lookup and the organization query
        // below, which both use it.
        getDbData();

        if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
            dbUtilObj.SearchAnimal(searchedAnimalTagId, personnelId);

            // quotes are escaped because the tag id is embedded in the query text
            String safeTagId = String.valueOf(searchedAnimalTagId).replace("'", "''");
            // The ticket linked to the animal is looked up in both the sire and dam tables with
            // UNION. If there is none, a "ticket" extra from the intent is used instead; otherwise
            // the ticket is cleared.
            String ticketQuery = "select ticketID from " +
                    "(select ticketID from SireInformation where AnimalTagID = '" + safeTagId + "'" +
                    " UNION select ticketID from DamInformation where AnimalTagID = '" + safeTagId + "'" +
                    ") AS ticket";
            Cursor ticketCursor = dbUtilObj.ExecuteRawSql(ticketQuery);

            if (ticketCursor != null && ticketCursor.getCount() > 0) {
                String ticketNumber = ticketID = ticketCursor.getString(0);
                etTicketNumber.setText(ticketNumber);
            } else {

                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("ticket")) {
                        String ticketProvided = getIntent().getStringExtra("ticket");
                        etTicketNumber.setText(ticketProvided);
                    } else {
                        ticketID = "";
                        etTicketNumber.setText("");
                    }
                } else {
                    ticketID = "";
                    etTicketNumber.setText("");
                }
            }
            if (ticketCursor != null) {
                ticketCursor.close();
            }

            // From tag search the owner already exists, the online check is hidden, and only
            // modify and delete start enabled.
            OwnerRegistrationActivity.checkForOwnerExistance = true;
            ivVerifyTagNoOnline.setVisibility(View.GONE);
            isBtnSaveEnabled = false;
            isBtnDeleteEnabled = true;
            isBtnModifyEnabled = true;
        } else {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (intent.hasExtra("ticket")) {
                    String ticketProvide = extras.getString("ticket");
                    if (ticketProvide.equalsIgnoreCase("")) {
                        etTicketNumber.setText("");
                    } else {
                        etTicketNumber.setText(ticketProvide);
                    }
                } else {
                    etTicketNumber.setText("");
                }
            } else {
                etTicketNumber.setText("");
            }
            // A new registration shows the online check and starts with only save enabled.
            ivVerifyTagNoOnline.setVisibility(View.VISIBLE);
            isBtnSaveEnabled = true;
            isBtnDeleteEnabled = false;
            isBtnModifyEnabled = false;
        }

        if (action.equalsIgnoreCase("TYPE_R")) {

            // The RBAnimalProfile check takes the animal ID, formed by appending "3" to the tag,
            // as is each animal ID built in this class.
            if (dbUtilObj.isRBPDoneOnAnimal("RBAnimalProfile", searchedAnimalTagId + "3")) {
                IS_RBP_DONE = true;
                // to call onPrepareOptionMenu
                invalidateOptionsMenu();
            } else {
                IS_RBP_DONE = false;
            }

            // In read mode the owner counts as already chosen, so the owner button turns green and
            // the save sees an existing owner.
            OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
            changeButtonColor();
            OwnerRegistrationActivity.OWNER_SELECTED = true;
            MODE = FLAG_R;
            isOwnerExists = "true";


            // A row in DamInformation marks the animal as a dam; otherwise it is taken as a sire.
            // Both gender fields start equal, so a later edit can tell whether the gender changed.
            if (dbUtilObj.damOrSireHasElements("DamInformation", searchedAnimalTagId)) {
                isCurrentAnimalSire = false;
                isPrevAnimalSire = false;
                animalGender = "Dam";
                Log.v(TAG, "Current Gender : " + animalGender);
            } else {
                animalGender = "Sire";
                isCurrentAnimalSire = true;
                isPrevAnimalSire = true;
                Log.v("GENDER: ", "Sire");
            }

            // Loads the animal and its owner in the background; onPostExecute then calls setValues
            // and makeViewable.
            new AnimalRegistrationBackgroundTask().execute();
        }
        if (AnimalRegistrationTagSearchActivity.isOnlyShows)
            invalidateOptionsMenu();
        else
            invalidateOptionsMenu();


        // The default registering organization is the logged-in user's: its code goes to
        // strOrgCode and its name to the screen.
        Cursor curOrg = getOrganizationDetails();
        String strOrgName = curOrg.getString(curOrg
                .getColumnIndex("OrganizationName"));
        strOrgCode = dbUtilObj
                .getOrgCodeFromOrgName(strOrgName);
        tv_registering_orgnaization_value.setText(curOrg
                .getString(curOrg.getColumnIndex("OrganizationName")));

    }

    /**
     * method to getOrganization details
     */
    private Cursor getOrganizationDetails() {
        // Returns the organization row for personnelId, or null when the lookup throws.
        try {
            return dbUtilObj.getOrganizationDetails(personnelId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * method to bind view from xml
     */
    private void bindViews() {
        // The IDs and layouts bound here are the same views that the listeners, setValues and
        // validateForm read and write.
        ivVerifyTagNoOnline = findViewById(R.id.ivVerifyTagNoOnline);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);
        tv_breed_value = (TextView) findViewById(R.id.tv_breed_value);
        et_tagno = (EditText) findViewById(R.id.et_tagno);
        sw_gender = (Switch) findViewById(R.id.sw_gender);
        sw_species = (Switch) findViewById(R.id.sw_species);
        ll_fourthdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_fourthdRow_of_Animal_Details);
        ll_FirstRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_FirstRow_of_Registration_Details);
        tv_date_of_birth_value = (TextView) findViewById(R.id.tv_date_of_birth_value);
        tv_registration_date_value = (TextView) findViewById(R.id.tv_registration_date_value);
        et_year = (EditText) findViewById(R.id.et_year);
        et_month = (EditText) findViewById(R.id.et_month);
        tv_forAutovalue = (TextView) findViewById(R.id.tv_forAutovalue);
        etRegistrationCharges = (EditText) findViewById(R.id.etRegistrationCharges);
        etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
        et_sire_id = (EditText) findViewById(R.id.et_sire_id);
        et_sires_sire_id = (EditText) findViewById(R.id.et_sires_sire_id);
        et_dam_id = (EditText) findViewById(R.id.et_dam_id);
        // The dam's sire field is the layout view with id et_dams_dam_id.
        et_dams_sire_id = (EditText) findViewById(R.id.et_dams_dam_id);
        ll_forPregnancy_Details = (LinearLayout) findViewById(R.id.ll_forPregnancy_Details);
        et_no_of_calving = (EditText) findViewById(R.id.et_no_of_calving);
        ll_SecondtRow_of_Pregnancy_Details = (LinearLayout) findViewById(R.id.ll_SecondtRow_of_Pregnancy_Details);
        tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
        ll_fourthdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_fourthdRow_Pregnancy_Detail);
        tv_pregnancy_month_value = (TextView) findViewById(R.id.tv_pregnancy_month_value);
        sw_pregnancy_status = (Switch) findViewById(R.id.sw_pregnancy_status);
        tv_last_calving_date_value = (TextView) findViewById(R.id.tv_last_calving_date_value);
        view_seprator4_Pregnancy_Detail = findViewById(R.id.view_seprator4_Pregnancy_Detail);
        sw_Milking_status = (Switch) findViewById(R.id.sw_milking_status);
        ll_firstRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_firstRow_Other_Detail);
        view_seprator1_Other_Detail = findViewById(R.id.view_seprator1_Other_Detail);
        ll_SecondRow_Other_Detail = (LinearLayout) findViewById(R.id.ll_SecondRow_Other_Detail);
        tv_registering_orgnaization_value = (TextView) findViewById(R.id.tv_registering_orgnaization_value);
        sw_immediate_milk_recording = (Switch) findViewById(R.id.sw_immediate_milk_recording);
        et_Search = (EditText) findViewById(R.id.editText);
        btnOwner = (Button) findViewById(R.id.btnOwner);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        // TextView for heading
        tv_forAnimal_Details = (TextView) findViewById(R.id.Animal_Details);
        tv_tagno = (TextView) findViewById(R.id.Tag_No);
        tv_gender = (TextView) findViewById(R.id.Gender);
        tv_species = (TextView) findViewById(R.id.Species);
        tv_breed = (TextView) findViewById(R.id.Breed);
        tv_forRegistrationl_Details = (TextView) findViewById(R.id.Registration_Details);
        tv_registration_date = (TextView) findViewById(R.id.Registration_Date);
        tv_age = (TextView) findViewById(R.id.Age);
        tv_date_of_birth = (TextView) findViewById(R.id.Date_Of_Birth);
        tv_biood_group = (TextView) findViewById(R.id.Blood_Group);
        tv_forParentage_Details = (TextView) findViewById(R.id.Parentage_Details);
        tv_sire_id = (TextView) findViewById(R.id.Sire_Id);
        tv_sires_sire_id = (TextView) findViewById(R.id.Sire_Sire_Id);
        tv_dam_id = (TextView) findViewById(R.id.Dam_Id);
        tv_dams_dam_id = (TextView) findViewById(R.id.Dam_Sir_Id);
        tv_forPregnancy_Details = (TextView) findViewById(R.id.Pregnancy_Details);
        tv_no_of_calving = (TextView) findViewById(R.id.No_Of_Calving);
        tv_last_calving_date = (TextView) findViewById(R.id.Last_Calving_Date);
        tv_pregnancy_status = (TextView) findViewById(R.id.Pregnancy_Status);
        tv_milking_status = (TextView) findViewById(R.id.Milking_Status);
        tv_forOther_Details = (TextView) findViewById(R.id.Other_Details);
        tv_immediate_milk_recording = (TextView) findViewById(R.id.Immediate_Milk_Recording);
        tv_registering_orgnization = (TextView) findViewById(R.id.Registering_Organization);

        // setting default values
        setDefaultValues();
        ll_ThirdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Animal_Details);
        ll_Species_Lite = (LinearLayout) findViewById(R.id.ll_Species_Lite);
        tv_Species_Lite = (TextView) findViewById(R.id.tv_Species_Lite);
        iv_Species_Lite = (ImageView) findViewById(R.id.iv_Species_Lite);
        // Only the lite species row is shown; the third animal row is hidden.
        ll_ThirdRow_of_Animal_Details.setVisibility(View.GONE);
        ll_Species_Lite.setVisibility(View.VISIBLE);
        etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
    }


    /**
     * setting default values
     */
    private void setDefaultValues() {
        // Clears the shared breed selection, so a selection made on an earlier screen is not
        // applied here, then sets today's date and a zero age.
        MultiSelectionAdapter.selected = new ArrayList<Integer>();
        setDefualtRegistrationDate();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on return from other screens, such as owner registration, which can change
        // the owner flag and the animal's status.
        checkButtons();
        changeButtonColor();
    }


    private void changeButtonColor() {
        // Green when the shared temporary-owner flag says an owner has been entered, grey
        // otherwise.
        if (OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS) {
            btnOwner.setBackgroundColor(getResources().getColor(R.color.green_dark4));
        } else {
            btnOwner.setBackgroundColor(getResources().getColor(R.color.btn_grey));
        }
    }


    private void setDefualtRegistrationDate() {

        Calendar c = Calendar.getInstance();
        Log.d(TAG, "Current time => " + c.getTime());
        // The shown date uses the device's default locale; the other formats here do not pass a
        // locale either.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c.getTime());

        tv_registration_date_value.setText(formattedDate);
        // The registration date and the current date both start as now, with milliseconds;
        // validateForm uses strCurrentDate as the "today" bound for calving.
        strRegistrationDate = "" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());
        strCurrentDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .format(c.getTime());
        strSecond = "" + c.get(Calendar.SECOND);
        strMinute = "" + c.get(Calendar.MINUTE);
        // Calendar.HOUR is the 12-hour field, so 14:05 gives strHours "2" and 00:30 gives "0".
        strHours = "" + c.get(Calendar.HOUR);
        strMilliSeconds = "" + c.get(Calendar.MILLISECOND);
        // strTime uses the 24-hour field with padding: 14:05:09.042 gives "14:05:09.042".
        strTime = String.format(Locale.US, "%02d:%02d:%02d.%03d", c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));

        strVisitTime = "" + new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

        // strVisitTime becomes a 12-hour time with unpadded parts, replacing the full timestamp
        // assigned just before. For example 14:05 becomes "2:5 PM", 12:30 becomes "12:30 PM" and
        // 09:07 becomes "9:7 AM".
        if (c.get(Calendar.HOUR_OF_DAY) > 12) {
            strVisitTime = strHours + ":" + strMinute + " PM";
        }
        if (c.get(Calendar.HOUR_OF_DAY) == 12) {
            strVisitTime = "12:" + strMinute + " PM";
        }
        if (c.get(Calendar.HOUR_OF_DAY) < 12) {
            strVisitTime = strHours + ":" + strMinute + " AM";
        }
        // In onCreate this runs before the age watchers are attached; on reset they are attached,
        // so these writes also run them.
        et_year.setText("0");
        et_month.setText("0");

    }

	/**
	 * Sets date of birth
	 */
	private void calculateDOB() {
		
		// Counts the entered age back from the registration date. Months are subtracted before
		// years, and Calendar.add clamps the day, so going back one month from the 31st into a
		// 30-day month gives the 30th. Example: registration on the 15th with age 2 years 3 months
		// gives the 15th of the month 27 months earlier.
		Calendar date_brith = Calendar.getInstance();
		
		SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US);

		if (et_year.getText().toString().trim().length() != 0 && et_month.getText().toString().trim().length() != 0) {

			// In write mode an age of 0 years 0 months leaves the DOB as it was.
			if (MODE == FLAG_W && Integer.parseInt(et_year.getText().toString().trim()) == 0 && Integer.parseInt(et_month.getText().toString().trim()) == 0) {
				return;
			}

			try {
				// A parse failure is logged, and the calculation then counts back from now, the
				// calendar's starting value.
				date_brith.setTime(simpleDate.parse(tv_registration_date_value.getText().toString()));
				date_brith.add(Calendar.MONTH, -Integer.parseInt(et_month.getText().toString().trim()));
				date_brith.add(Calendar.YEAR, -Integer.parseInt(et_year.getText().toString().trim()));

			} catch (ParseException e) {
				Log.e("Error", "Error", e);
			}
			
			// Shown as dd-MM-yyyy and stored as yyyy-MM-dd HH:mm:ss.SSS. The parsed registration
			// text has no time, so the stored DOB is at midnight.
			tv_date_of_birth_value.setText(simpleDate.format(date_brith.getTime()));
			
			
			SimpleDateFormat dbSimpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);

			strDOB = dbSimpleDateFormatDate.format(date_brith.getTime()) + "";
			Log.v(TAG, "DOB: "+ strDOB);

		} else {
            // Reached when either part is blank. In write mode, both blank asks for the age and
            // stops; a blank year asks for the year.
            String msg = null;
			if (MODE == FLAG_W
					&& et_year.getText().toString().trim().length() == 0
					&& et_month.getText().toString().trim().length() == 0) {
				msg = mResource.getString(R.string.PleaseentertheAgeFirst);
                uiUtility.showAlertWithOkButton(msg);

				return;
			}

			if (MODE == FLAG_W
					&& et_year.getText().toString().trim().length() == 0) {
				msg = mResource.getString(R.string.Pleaseenteryearofage);
			}

            uiUtility.showAlertWithOkButton(msg);
		}
	}

	/**
	 * Returns the estimated last insemination date, counted back from the last
	 * calving date or else from the registration date.
	 */
	public String getAIDate(){
		// The checked species switch counts back 279 days and the unchecked one 310. The calving
		// date is the starting point only for a dam with both a calving count and a shown calving
		// date; otherwise the registration date is.
		if (sw_species.isChecked())
		{
			Calendar lastAIDate;
			if(animalGender.equalsIgnoreCase("Dam") && et_no_of_calving.getText().toString().trim().length() >0
					&& tv_last_calving_date_value.getText().toString().trim().length()>0)
			{
				lastAIDate = DateUtility.getCalendar(strLastCalvingDate);
			}
			else
			{
				lastAIDate = DateUtility.getCalendar(strRegistrationDate);
			}
			lastAIDate.add(Calendar.DATE, -279);
			return DateUtility.getFormatedDate(lastAIDate, "yyyy-MM-dd HH:mm:ss.SSS");
		}
		else
		{
			Calendar lastAIDate;
			if(animalGender.equalsIgnoreCase("Dam") && et_no_of_calving.getText().toString().trim().length() >0
					&& tv_last_calving_date_value.getText().toString().trim().length()>0)
			{
				lastAIDate = DateUtility.getCalendar(strLastCalvingDate);
			}
			else
			{
				lastAIDate = DateUtility.getCalendar(strRegistrationDate);
			}
			lastAIDate.add(Calendar.DATE, -310);
			return DateUtility.getFormatedDate(lastAIDate, "yyyy-MM-dd HH:mm:ss.SSS");
		}

	}

	/**
	 * Returns the date the given number of days before the registration date.
	 * @param strDate number of days
	 * @return 
	 */
	public String getPDDate(String strDate)
	{
		// The argument must be an integer string; "30" gives the timestamp 30 days before the
		// registration date, with its time of day kept.
		int days = Integer.parseInt(strDate);
		Calendar cal = DateUtility.getCalendar(strRegistrationDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);

		cal.add(Calendar.DATE, -days);
		return sdf.format(cal.getTime()) + "";
	}

	/**
	 * Returns date of expected PD checkup, 60 days after insemination.
	 * @param insDate insemination date
	 * @return 
	 */
	public String getPDDateAfterInsemination(String insDate)
	{
		// The date is read by DateUtility.getCalendar, and the result keeps its time of day in the
		// yyyy-MM-dd HH:mm:ss.SSS form.
		Calendar cal = DateUtility.getCalendar(insDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);

		cal.add(Calendar.DATE, 60);
		return sdf.format(cal.getTime()) + "";
	}


	/**
	 * Returns true is side menu is visible 
	 */

	public boolean isShown() {
		// View.isShown is true only when the menu and all of its ancestors are visible.
		return sideNavigationMenu.isShown();
	}
	/**
	 * Toggle the side menu.
	 */
	public void toggleMenu() {
		// Opening the menu first clears validation errors on the text fields, so their error
		// popups do not sit over the menu.
		if (isShown()) {
			hideMenu();

		} else {
			onSetErrorNull();
			showMenu();

		}

	}

	/**
	 * Removes validation error from text boxes.
	 */
	private void onSetErrorNull(){
		// Only the age, parentage and calving fields are cleared here; the tag, charge and receipt
		// fields keep their errors.
		et_month.setError(null);
		et_year.setError(null);

		et_sire_id.setError(null);
		et_sires_sire_id.setError(null);
		et_dam_id.setError(null);
		et_dams_sire_id.setError(null);
		et_no_of_calving.setError(null);

	}
	/**
	 * Handle the item selection of side menu options and display the same in respective text box.
	 */
	public void listViewHandle() {

		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,long rowid) {
				// Each row is read as a TextView, so side-menu row layouts must be TextViews.
				// FROM_FLAG says which list is open: 1 pregnancy months, 2 organizations, 3
				// species. Breeds (0) are applied in hideMenu instead.
				String text = ((TextView) v).getText().toString();

				/*******************Pregnancy month*******************/
				if (FROM_FLAG == 1) {
					tv_pregnancy_month_value.setText(text);

				}
				/*******************Registration Organization*******************/
				if (FROM_FLAG == 2) {

					tv_registering_orgnaization_value.setText(text);
					// The code is found by matching the picked name, ignoring case, against the
					// list loaded when the organization menu opened; the first match wins.
					for (int i = 0; i < arlstOrganizationList.size(); i++) {
						if (arlstOrganizationList.get(i).getOrganizationName()
								.equalsIgnoreCase(text)) {
							strOrgCode = arlstOrganizationList.get(i).getOrganizationCD();
							Log.v(TAG, "ORG CODE : " + strOrgCode);

							break;
						}
					}
					hideKeyboard();
				}
				/*******************Species*******************/
				if(FROM_FLAG == 3){
					onSelectSpecies(text);
				}
				// Each pick closes the menu, which also applies the breed selection when that list
				// is open.
				toggleMenu();
			}

		});
	}

	/**
	 * Applies the breeds selected in the breed list to the breed text and the breed code.
	 * @return true
	 */
	private boolean NumberOfBreeds() {
		// Only the first two selected positions are used. Two breeds with codes 12 and 34 and
		// names A and B give strBreedCD "12;34" and breed text "A, B"; one breed gives its own
		// code and name. An empty selection clears the breed code, the text and the blood level.
		if (MultiSelectionAdapter.selected.size() > 0) {
			if (MultiSelectionAdapter.selected.size() > 1) {
				AnimalRegestrationDTO firstBreed = adaptBreed.getItem(MultiSelectionAdapter.selected.get(0));
				AnimalRegestrationDTO secondBreed = adaptBreed.getItem(MultiSelectionAdapter.selected.get(1));
				if (firstBreed.getBreedCD().length() > 0) {
					strBreedCD = firstBreed.getBreedCD();
				} else {
					if (secondBreed.getBreedCD().length() > 0) {
						strBreedCD = strBreedCD + ";" + secondBreed.getBreedCD();
					}
				}
				//for database entry use ; to separate breed and set the generated value to strBreedCD
				strBreedCD = arlstBreed.get(MultiSelectionAdapter.selected
						.get(0)).getBreedCD()
						+ ";"
						+ arlstBreed.get(MultiSelectionAdapter.selected.get(1))
						.getBreedCD();
				tv_breed_value.setText(firstBreed.getBreedName() + ", "
						+ secondBreed.getBreedName());

			}else{
				//set the value in breed text box on display
				AnimalRegestrationDTO obj = adaptBreed.getItem(MultiSelectionAdapter.selected.get(0));
				tv_breed_value.setText(obj.getBreedName());
				strBreedCD = obj.getBreedCD();
			}
			// Reset to the value returned by bloodLevelPercentageForDB before
			// BreedExoticBloodLevel below may replace it.
			strBloodLevelPercentage = bloodLevelPercentageForDB().toString();

		} else{
			MultiSelectionAdapter.selected = new ArrayList<Integer>();
			strBreedCD =""; 
			tv_breed_value.setText("");
			strBloodLevelPercentage = null;
		}
		if(MultiSelectionAdapter.selected.size() ==0 && !sw_gender.isChecked()){
			tv_forAutovalue.setText("");
		}
		// With at least one breed, BreedExoticBloodLevel recomputes the level and may rewrite
		// strBreedCD and strBloodLevelPercentage; a blank result clears the shown level.
		if(MultiSelectionAdapter.selected.size() >=1){
			if(StringUtility.isNullString(BreedExoticBloodLevel())){
				tv_forAutovalue.setText("");
			}
		}
		return true;
	}

	/**
	 * Close the side menu
	 */
	public void hideMenu() {
		// The overlay and menu are hidden at once; the animations only play over the change.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));

		// Closing the breed list is the step that applies the selection to the form.
		if (FROM_FLAG == 0) {
			NumberOfBreeds();
		}

	}

	/**
	 * Receive the result from respected activity result on base of request code and process the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 is the owner screen opened by the owner button. A successful return puts the
		// form into edit mode and stores the owner's village, hamlet, owner-exists flag and name
		// for the save.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				onEdit();
				btnOwner.setBackgroundColor(getResources().getColor(R.color.fentblue));
				finalVillageID = data.getStringExtra("villageId");
				finalHamletID = data.getStringExtra("hamletID");
				isOwnerExists = data.getStringExtra("ownerAllreadyExists");
				finalOwnerName = data.getStringExtra("ownerName");
			}
		}

		// Captured images arrive as a string array under "ANIMAL_IMAGES". They are kept in
		// mAnimalImage for the save and stored now as well when an animal is loaded.
		if (requestCode == Constants.ACTION_CAPTURE_ANIMAL_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					mAnimalImage = bundle.getStringArray("ANIMAL_IMAGES");
					saveImageInDB(mAnimalImage);
				}
			}
		}


		/* Capture Animal TAG ID */
		if (requestCode == Constants.ACTION_BARCODE_SCANNER){
			// The scanned tag goes into the tag field; the tag checks run when that field later
			// loses focus or the form is saved.
			if(resultCode == Activity.RESULT_OK){
				Bundle extras = data.getExtras();
				String tag_tagMobileGen = extras.getString("AnimalTag");
				et_tagno.setText(tag_tagMobileGen);
			}
		}

	}

	/**
	 * Save image
	 */
	private void saveImageInDB(String[] mAnimalImage) {
		// Stores images only for a loaded animal with an ID, then queues an INST_AnimalImage
		// message with its tag.
		if(searchedDamAnimalDTO != null && !StringUtility.isNullString(searchedDamAnimalDTO.getAnimalID())){
			saveImageInDB(searchedDamAnimalDTO.getAnimalID(), mAnimalImage);
			new GenerateMessage("INST_AnimalImage",  searchedDamAnimalDTO.getAnimalTagId(), null, null, false, AnimalRegistrationActivity.this, false).execute();
		}
	}

	/**
	 * Call the database helper to insert image.
	 */
	private void saveImageInDB(String animal_id, String[] mAnimalImage) {
		// Images are inserted with their array position as index: 0, 1, 2 and so on. An
		// IOException stops the loop and is only printed, so the images inserted before it stay.
		try {
			if(!StringUtility.isNullString(animal_id)){
				byte[] imageByte;
				int i = 0;
				for (String image : mAnimalImage) {
					imageByte = ImageUtility.getBytes(image);
					dbUtilObj.insertImage(animal_id, i, imageByte, personnelId);
					i++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which breaks the text into
	 * lines.
	 */
	public String getStringImage(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		return Base64.encodeToString(imageBytes, Base64.DEFAULT);
	}

	/**
	 * Highlights covered breeds
	 */
	private void highlightBreedItemInList() {
		// Splits the shown breed text on commas and, for each of the first two names, adds to the
		// shared selection the position of the first breed whose name matches, ignoring case; a
		// name with no match adds nothing.
		if (tv_breed_value.getText().toString().trim().length() > 0) {

			String text = tv_breed_value.getText().toString().trim();
			String tempBreed[] = null;
			// The tokenizer only sizes the array, which the split result then replaces.
			StringTokenizer st = new StringTokenizer(text,";");
			tempBreed = new String[st.countTokens()];
			tempBreed = StringUtility.split(text, ',');
			if (!tempBreed[0].equals("")) {
				String s = tempBreed[0].toString().trim();
				for (int j = 0; j < arlstBreed.size(); j++) {
					if (s.equalsIgnoreCase(arlstBreed.get(j).getBreedName())) {
						MultiSelectionAdapter.selected.add(j);
						break;
					}
				}
				Log.v("BREED 1: ", s);
			}

			if (tempBreed.length > 1) {
				if (!tempBreed[1].equals("")) {
					String s = tempBreed[1].toString().trim();
					for (int j = 0; j < arlstBreed.size(); j++) {
						if (s.equalsIgnoreCase(arlstBreed.get(j).getBreedName())) {
							MultiSelectionAdapter.selected.add(j);
							break;
						}
					}
					Log.v("BREED 2: ", s);
				}

			}

		}

	}

	/**
	 * Return breed names
	 */
	private String showBreedNameFromID() {
		String breedNames = "";
		String tempBreed[] = null;
		// "12;34" gives the two names joined by a comma without a space, each looked up for the
		// current species; a single code gives one name; an empty code gives "".
		if(!StringUtility.isNullString(strBreedCD)){
			StringTokenizer st = new StringTokenizer(strBreedCD,";");
			tempBreed = new String[st.countTokens()];
			Log.d(TAG, st.countTokens() +"");
			if (st.countTokens()>1) {
				int i=0;
				while(st.hasMoreElements()){
					tempBreed[i] = (String) st.nextElement();
					String breedCode = tempBreed[i].trim();
					String breedName = dbUtilObj.getBreedNameFromBreedCD(breedCode, strSpeciesCD);
					if(i==0){
						breedNames=breedNames.concat(breedName);
					}
					else{
						breedNames= breedNames + "," + breedName;
					}
					Log.d(TAG, "Final String : "+breedNames);
					i++;

				}
			}else{
				String breedCode = ((String) st.nextElement()).trim();
				breedNames = dbUtilObj.getBreedNameFromBreedCD(breedCode, strSpeciesCD);
			}
		}
		return breedNames;
	}


	/**
	 * Returns exotic blood level of covered breeds
	 * @return
	 */
	private CharSequence getExoticBloodLevel() {

		String exoticBreed = "";
		String tempBreed[] = null;
		// Builds a display string from the shown breed names, not from stored percentages. Each
		// name is cut to three letters; with two or more names each gets "-50" and they are joined
		// by "; ", while a single name gets "-100". Example: "Alpha, Beta" gives "Alp-50; Bet-50"
		// and "Alpha" gives "Alp-100".
		if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
			String strBreedValue = tv_breed_value.getText().toString();
			StringTokenizer st = new StringTokenizer(strBreedValue,",");
			tempBreed = new String[st.countTokens()];
			Log.d(TAG, st.countTokens() +"");
			if (st.countTokens()>1) {
				int i=0;
				while(st.hasMoreElements()){
					Log.d(TAG, "I----"+i);
					tempBreed[i] = (String) st.nextElement();
					String breedCode = tempBreed[i].trim();
					if(breedCode.length()>=3){
						breedCode=breedCode.substring(0, 3)+"-50";
					}else{
						breedCode=breedCode+"-50";
					}
					if(i==0){
						exoticBreed=exoticBreed.concat(breedCode);
					}
					else{
						exoticBreed= exoticBreed + "; " + breedCode;
					}
					Log.d(TAG, "Final String : "+exoticBreed);
					i++;


				}
			}else{
				String breedCode = ((String) st.nextElement()).trim();
				if(breedCode.length()>=3){
					breedCode=breedCode.substring(0, 3)+"-100";
				}else{
					breedCode=breedCode+"-100";
				}
				exoticBreed = breedCode;
			}
		}
		return exoticBreed;
	}
	/**
	 * Blood level percentage to save in the database; currently always empty.
	 * @return
	 */
	private CharSequence bloodLevelPercentageForDB() {
		StringTokenizer st = new StringTokenizer(strBreedCD,";");

		return "";

	}

	/**
	 * Shows the side navigation menu.
	 */
	public void showMenu() {
		// The overlay and menu become visible at once; the animations only play over the change.
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	/**
	 * Resets the registration form to its default values.
	 */
	public void onReset() {
		
		// Returns the form to a fresh buffalo dam entry. The switch changes below fire their
		// listeners, which also clear pregnancy, breed and parents' sire state.
		tv_Species_Lite.setText("Buffalo");
		isEditActivated = false;
		hideKeyboard();

		et_tagno.setText("");
		sw_gender.setChecked(false);
		animalGender="Dam";

		sw_species.setChecked(false);
		strSpeciesCD="2";

		tv_breed_value.setText("");
		strBreedCD = "";
		strDOB = "";
		et_sire_id.setText("");
		et_sires_sire_id.setText("");
		et_dam_id.setText("");
		et_dams_sire_id.setText("");
		tempSireID = "";
		tempDamID = "";
		tempSiresSireID = "";
		tempDamsSireID = "";
		tv_forAutovalue.setText("");
		strBloodLevelPercentage = "";
		etRegistrationCharges.setText("");
		etReceiptNumber.setText("");
		et_no_of_calving.setText("");
		strNoOfCalving = "0";

		tv_last_calving_date_value.setText("");
		strLastCalvingDate = null;
		
		sw_pregnancy_status.setChecked(false);
		strPregnantFlg = "N";
		tv_pregnancy_month_value.setText("");
		
		sw_Milking_status.setChecked(false);
		strInMilkFlg = "N";

		sw_immediate_milk_recording.setChecked(false);
		strMilkRecordingFlg = "N";
		
		strLastInseminatioDate = null;
		strLastPregnancyDate = null;

		tv_date_of_birth_value.setText("");
		strLastModifiedTime = null;

		et_tagno.setError(null);
		et_year.setError(null);

		
		et_month.setError(null);
		et_sire_id.setError(null);
		et_sires_sire_id.setError(null);
		et_dam_id.setError(null);
		et_dams_sire_id.setError(null);
		et_no_of_calving.setError(null);

		// The organization is reloaded from the logged-in user, replacing any organization picked
		// in the side menu.
		Cursor mCursor = getOrganizationDetails();
		strOrgCode = dbUtilObj.getOrgCodeFromOrgName(mCursor.getString(mCursor.getColumnIndex("OrganizationName")));

		tv_registering_orgnaization_value.setText(mCursor.getString(mCursor.getColumnIndex("OrganizationName")));

		// Resetting the date also writes "0" to both age fields, which runs their watchers; with a
		// zero age in write mode, calculateDOB leaves the DOB unchanged.
		setDefualtRegistrationDate();

		/* Clear Temp OwnerMaster data on activity reset */
		dbUtilObj.clearTempOwnerMaster();
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;

		changeButtonColor();
	}



	/**
	 * Make all edit text editable.
	 */
	public void makeEditable(){
		// The tag stays locked, because it identifies the animal being edited.
		et_tagno.setEnabled(false);

		sw_gender.setEnabled(true);
		sw_species.setEnabled(true);
		et_year.setEnabled(true);
		et_month.setEnabled(true);
		etRegistrationCharges.setEnabled(true);
		etReceiptNumber.setEnabled(true);
		et_sire_id.setEnabled(true);
		et_sires_sire_id.setEnabled(true);
		et_dam_id.setEnabled(true);
		et_dams_sire_id.setEnabled(true);
		et_no_of_calving.setEnabled(true);

		sw_pregnancy_status.setEnabled(true);
		sw_Milking_status.setEnabled(true);
		sw_immediate_milk_recording.setEnabled(true);
	}
	
	// make animal registration views viewble
	public void makeViewable(){
		// Locks every input and row of a loaded animal, then sets the menu state: modify and
		// delete on and save off. Delete is also off when RBAnimalProfile holds the animal, and
		// all three are off when the modify/delete, movement or RR checks fail.
		ll_Species_Lite.setEnabled(false);
		et_tagno.setEnabled(false);
		sw_gender.setEnabled(false);
		sw_species.setEnabled(false);
		ll_fourthdRow_of_Animal_Details.setEnabled(false);
		ll_FirstRow_of_Registration_Details.setEnabled(false);
		et_year.setEnabled(false);
		et_month.setEnabled(false);
		tv_date_of_birth_value.setEnabled(false);
		tv_forAutovalue.setEnabled(false);
		etRegistrationCharges.setEnabled(false);
		etReceiptNumber.setEnabled(false);
		et_sire_id.setEnabled(false);
		et_sires_sire_id.setEnabled(false);
		et_dam_id.setEnabled(false);
		et_dams_sire_id.setEnabled(false);
		et_no_of_calving.setEnabled(false);
		ll_SecondtRow_of_Pregnancy_Details.setEnabled(false);
		sw_pregnancy_status.setEnabled(false);
		sw_Milking_status.setEnabled(false);
		sw_immediate_milk_recording.setEnabled(false);
		ll_SecondRow_Other_Detail.setEnabled(false);
		
		isBtnSaveEnabled = false;
		isBtnDeleteEnabled = true;
		isBtnModifyEnabled = true;
		
		// The RBAnimalProfile lookup uses the animal ID, which is the tag with "3" appended.
		boolean isRBPDoneOnAnimal = dbUtilObj.isRBPDoneOnAnimal(
				"RBAnimalProfile", (searchedAnimalTagId + "3"));
		if(isRBPDoneOnAnimal){
			IS_RBP_DONE = true;
			isBtnDeleteEnabled = false; 
			invalidateOptionsMenu();
		} else {
			IS_RBP_DONE = false;
		}
		
		// The loaded owner counts as entered, so the owner button is green.
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
		changeButtonColor();

		OwnerRegistrationActivity.OWNER_SELECTED = true;
		MODE = FLAG_R;
		isOwnerExists = "true";

		// Gender is read again from DamInformation, the same way as in init.
		boolean isRbPdoneOnTag = dbUtilObj.damOrSireHasElements("DamInformation", searchedAnimalTagId);
		if(isRbPdoneOnTag){
			isCurrentAnimalSire = false;
			isPrevAnimalSire = false;
			animalGender = "Dam";
			Log.v(TAG, "Current Gender : "+animalGender);
		}else{
			animalGender = "Sire";
			isCurrentAnimalSire = true;
			isPrevAnimalSire = true;
			Log.v("GENDER: ", "Sire");
		}
		//disable for animal movement and  Modify delete
		if(!CheckForModidyDelete(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		
		// Enabled here, but onPrepareOptionsMenu keeps the previous-owner item hidden.
		isBtnPreOwnerEnabled = true; 
		
		//disable for animal movement
		if(!CheckTagForAnimalMovement(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}

		//if RR is pending then disable all
		if(!CheckTagForAnimalRR(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		// Applies the flags set above to the menu.
		invalidateOptionsMenu();
	}
	
	//check for the movement option buttons
	private void checkButtons(){
		//disable for animal movement and  Modify delete
		if(!CheckForModidyDelete(searchedAnimalTagId)){
			// The same three checks as in makeViewable. A null or empty tag passes each, so a new
			// registration keeps its flags.
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		
		//disable for animal movement
		if(!CheckTagForAnimalMovement(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}

		//if RR is pending then disable all
		if(!CheckTagForAnimalRR(searchedAnimalTagId)){
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		invalidateOptionsMenu();
	}
	/**
	 * Fills the form from searchedDamAnimalDTO in read mode. Several setters fire listeners, so
	 * order matters: the species switch is set before the breed values because its listener clears
	 * them, and the pregnancy switch before the month text because its listener clears the month.
	 */
	public void setValues(){
		strCreatedBy = searchedDamAnimalDTO.getPersonnelID();
		strLastModifiedTime = searchedDamAnimalDTO.getLastModifiedDate();
		et_tagno.setText(searchedDamAnimalDTO.getAnimalTagId());
		// Species code "2" unchecks the switch; any other code checks it.
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();
		if (strSpeciesCD.equalsIgnoreCase("2")){
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(dbUtilObj1.getSpeciesName(searchedDamAnimalDTO.getSpeciesCD()));
		
		// Read from the record again, because the species switch listener has just overwritten
		// strSpeciesCD with "1" or "2".
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();

		strBreedCD = searchedDamAnimalDTO.getBreedCD();

		
		tv_breed_value.setText(showBreedNameFromID());
		tv_forAutovalue.setText(getExoticBloodLevel());
		// The stored percentage replaces whatever the breed handling computed; the shown level
		// comes from the breed names.
		strBloodLevelPercentage = searchedDamAnimalDTO.getBloodLevelPercentage();
		
		

		strDOB = searchedDamAnimalDTO.getAnimalBirthDate();
		// The DOB is formatted twice: first to the full timestamp form used for the age
		// difference, then to dd-MM-yyyy for display.
		String formattedDOB = DateUtility.getFormatedDate(strDOB, "yyyy-MM-dd HH:mm:ss.SSS");
		tv_date_of_birth_value.setText(DateUtility.getFormatedDate(formattedDOB, "dd-MM-yyyy"));

		strRegistrationDate = searchedDamAnimalDTO.getRegistrationDate();
		String formattedRegistrationDate = DateUtility.getFormatedDate(strRegistrationDate, "yyyy-MM-dd HH:mm:ss.SSS");
		tv_registration_date_value.setText(DateUtility.getFormatedDate(formattedRegistrationDate, "dd-MM-yyyy"));

		// Element 0 holds months and element 1 years. Writing them runs the age watchers; since
		// MODE is FLAG_R here, the year watcher does not reset the month.
		String[] monthAndYear = dateUtility.getMonthAndYearDifference(formattedRegistrationDate,formattedDOB);
		et_month.setText(monthAndYear[0]);
		et_year.setText(monthAndYear[1]);
		
		// The dam ID and payment ID are kept for the delete task and the delete messages.
		animalIDDelete = searchedDamAnimalDTO.getDamId();
		paymentIDDelete = searchedDamAnimalDTO.getPaymentID();

		etRegistrationCharges.setText(searchedDamAnimalDTO.getRegistrationCharges());
		etReceiptNumber.setText(searchedDamAnimalDTO.getReceiptNumber());


		Log.d(TAG, "Month : "+et_month.getText().toString());

		// An empty organization code falls back to the logged-in user's organization; the code
		// must be an integer string for the name lookup below.
		if(StringUtility.isNullString(strOrgCode)){
			Cursor organizationCursor = getOrganizationDetails();
			strOrgCode = dbUtilObj.getOrgCodeFromOrgName(organizationCursor.getString(organizationCursor.getColumnIndex("OrganizationName")));
		}
		tv_registering_orgnaization_value.setText(dbUtilObj.getOrgNameFromOrgCode(Integer.parseInt(strOrgCode)));

		// Parents come from the breeding value row: column 1 is the dam and column 2 the sire.
		// Empty values leave the fields as they are.
		Cursor animalDetailsBreedingValue_Cursor = dbUtilObj.animalDetails_BreedingValue(dbUtilObj.getAnimalIdFromTagId(et_tagno.getText().toString()));
		if (DatabaseHelper.checkCursor(animalDetailsBreedingValue_Cursor)) {
			if (!StringUtility.isNullString(animalDetailsBreedingValue_Cursor.getString(1)))
				et_dam_id.setText(animalDetailsBreedingValue_Cursor.getString(1));
			if (!StringUtility.isNullString(animalDetailsBreedingValue_Cursor.getString(2)))
				et_sire_id.setText(animalDetailsBreedingValue_Cursor.getString(2));
		}

		// The dam's sire comes from the dam's history; the field stays editable.
		if (!StringUtility.isNullString(et_dam_id.getText().toString())) {
			Cursor damHistoryCursor = dbUtilObj.fetchAnimalHistoryDamTrans(et_dam_id.getText().toString());
			if (DatabaseHelper.checkCursor(damHistoryCursor)) {
				if (!StringUtility.isNullString(damHistoryCursor.getString(0))) {
					et_dams_sire_id.setText(damHistoryCursor.getString(0));
					et_dams_sire_id.setEnabled(true);
				}
			}
		}

		// The sire's sire comes from the sire's history; the field stays editable.
		if (!StringUtility.isNullString(et_sire_id.getText().toString())) {
			Cursor sireTransCursor = dbUtilObj.FetchAnimalHistorySireTrans(et_sire_id.getText().toString());
			if (DatabaseHelper.checkCursor(sireTransCursor)) {
				if (!StringUtility.isNullString(sireTransCursor.getString(0))) {
					et_sires_sire_id.setText(sireTransCursor.getString(0));
					et_sires_sire_id.setEnabled(true);
				}
			}
		}
	
		
		// Gender is decided from isCurrentAnimalSire, which init set from DamInformation.
		animalGender = "Sire";
		if(!isCurrentAnimalSire)
		{
			sw_gender.setChecked(false); 
			animalGender = "Dam";
			if(searchedDamAnimalDTO.getCurrentLactationNumber()!=null){
				et_no_of_calving.setText(searchedDamAnimalDTO.getCurrentLactationNumber());
			}else{
				et_no_of_calving.setText("");
			}
			// get the calving date
			if(searchedDamAnimalDTO.getLastCalvingDate()!= null && (!searchedDamAnimalDTO.getLastCalvingDate().equals("-")
					&& DateUtility.isDate(searchedDamAnimalDTO.getLastCalvingDate()))){
				// Only a real date is taken; null, "-" or a value that DateUtility.isDate rejects
				// leaves the calving date empty.
				strLastCalvingDate = searchedDamAnimalDTO.getLastCalvingDate();
				tv_last_calving_date_value.setText(DateUtility.getFormatedDate(searchedDamAnimalDTO.getLastCalvingDate(), "dd-MM-yyyy"));
			}

			if (searchedDamAnimalDTO.getPregnantFlag().equalsIgnoreCase("Y")){
				sw_pregnancy_status.setChecked(true);
				strPregnantFlg = "Y";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
				
				// The pregnancy month shown is the month part of the gap between the registration
				// and insemination dates.
				if(searchedDamAnimalDTO.getLastInseminationDate() != null && !searchedDamAnimalDTO.getLastInseminationDate().equals("-")){
					strLastInseminatioDate = searchedDamAnimalDTO.getLastInseminationDate();
					String[] monthAndYear2 = dateUtility.getMonthAndYearDifference(strRegistrationDate,strLastInseminatioDate);
					tv_pregnancy_month_value.setText(monthAndYear2[0]);
				}
			} else {
				sw_pregnancy_status.setChecked(false);
				strPregnantFlg = "N";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}

			if (searchedDamAnimalDTO.getInMilkFlag().equalsIgnoreCase("Y")){
				sw_Milking_status.setChecked(true);
				strInMilkFlg = "Y";
			} else {
				sw_Milking_status.setChecked(false);
				strInMilkFlg = "N";
			}

			// "1" or "True", with case ignored, both count as immediate recording.
			if (searchedDamAnimalDTO.getIsImmediateMilkRecording() != null &&
					(searchedDamAnimalDTO.getIsImmediateMilkRecording().equalsIgnoreCase("1") ||
							searchedDamAnimalDTO.getIsImmediateMilkRecording().equalsIgnoreCase("True"))){
				sw_immediate_milk_recording.setChecked(true);
				strIsImmediateMilkRecordingFlg = "1";
			} else {
				sw_immediate_milk_recording.setChecked(false);
				strIsImmediateMilkRecordingFlg = "0";
			}

		} else {   
			// A sire's record has no calving, pregnancy or milk values, so only the gender state
			// is set.
			sw_gender.setChecked(true);
			isCurrentAnimalSire = true;
			animalGender = "Sire";
			isPrevAnimalSire = true;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_animal_registration, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Visibility follows the user's privileges, and the enabled state follows the isBtn flags;
		// the previous-owner and capture-image items stay hidden.
		menu.findItem(R.id.save)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isAdd());
		
		menu.findItem(R.id.edit)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isModify());
		
		menu.findItem(R.id.delete)
		.setVisible(CommonUIUtility.ModulePrevileges.getAnimalRegistration().isDelete());
		menu.findItem(R.id.prevOwner).setVisible(false);
		
		// for save
				if(isBtnSaveEnabled){
					menu.findItem(R.id.save).setEnabled(true);
				}
				else{
					menu.findItem(R.id.save).setEnabled(false);
				}
				
				// for edit
				if(isBtnModifyEnabled){
					menu.findItem(R.id.edit).setEnabled(true);
				} else {
					menu.findItem(R.id.edit).setEnabled(false);
				}
				
				// for delete
				if(isBtnDeleteEnabled){
					menu.findItem(R.id.delete).setEnabled(true);
				} else {
					menu.findItem(R.id.delete).setEnabled(false);
				}
				
				// for previous
				if(isBtnPreOwnerEnabled){
					menu.findItem(R.id.prevOwner).setEnabled(true);
				} else {
					menu.findItem(R.id.prevOwner).setEnabled(false);
				}
		
		menu.findItem(R.id.captureImage).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.save:
			validateForm();
			return true;
		case R.id.reset:
			// Reset clears the ticket. From tag search it closes the screen; otherwise the form
			// returns to its defaults.
			clearTicket();
			if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
				finish();
			}
			else{
				onReset();
			}
			return true;
		case R.id.edit:
			// Edit sets isEditActivated, which makes the save delete the old rows before inserting
			// and skips the tag duplicate checks.
			isEditActivated = true;
			this.invalidateOptionsMenu();
			onEdit();
			return true;
		case R.id.delete:
			onDelete();
			return true;
		case R.id.prevOwner:
			Intent prevOwnerIntent = new Intent(mContext,
					PreviousOwnerActivity.class);
			startActivity(prevOwnerIntent);
			return true;
		case R.id.captureImage:
			// Capture passes the loaded animal's ID and any images captured so far; the result
			// comes back under ACTION_CAPTURE_ANIMAL_IMAGE.
			Intent in = new Intent(mContext, CaptureImage_Activity.class);
			if (searchedDamAnimalDTO != null) {
				if (!StringUtility.isNullString(searchedDamAnimalDTO
						.getAnimalID())) {
					in.putExtra("AnimalID",
							searchedDamAnimalDTO.getAnimalID());
				}
			}
			if (mAnimalImage != null && mAnimalImage.length > 0)
				in.putExtra("ANIMAL_IMAGES", mAnimalImage);
			startActivityForResult(in, Constants.ACTION_CAPTURE_ANIMAL_IMAGE);
			return true;
		// Items not handled above are still reported as handled.
		default:
			return true;
		}
	}

	private void onDelete(){
		// animalTagID is the tag that the delete messages carry.
		animalTagID = et_tagno.getText().toString();
		showDeleteConfirmationDialog();
	}

	private void showDeleteConfirmationDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
					AnimalRegistrationActivity.this);

			builder.setMessage(mResource
					.getString(R.string.Do_you_really_want_to_delete_animal));
			builder.setPositiveButton(mResource.getString(R.string.ok),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								// Only OK starts the delete task; cancel closes the dialog without
								// changes.
								new AnimalDeleteBackgroundTask().execute();
						}
					});

			builder.setNegativeButton(mResource.getString(R.string.Cancle),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					});

			builder.show();
			
	}

	private void onEdit(){
		// Switches to write mode and unlocks the form. From tag search the tag and the sire's sire
		// and dam's sire fields stay locked; a fresh entry unlocks them.
		MODE = FLAG_W;
		if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
			et_tagno.setEnabled(false);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);
			ll_Species_Lite.setEnabled(true);
		}
		else{
			ll_Species_Lite.setEnabled(true);
			et_tagno.setEnabled(true);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);
		}
		ll_fourthdRow_of_Animal_Details.setEnabled(true);
		ll_FirstRow_of_Registration_Details.setEnabled(true);
		et_year.setEnabled(true);
		et_month.setEnabled(true);
		tv_date_of_birth_value.setEnabled(true);
		tv_forAutovalue.setEnabled(true);

		et_sire_id.setEnabled(true);
		et_dam_id.setEnabled(true);
		if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
			et_sires_sire_id.setEnabled(false);
			et_dams_sire_id.setEnabled(false);
		}
		else{
			et_sires_sire_id.setEnabled(true);
			et_dams_sire_id.setEnabled(true);
		}

		etRegistrationCharges.setEnabled(true);
		etReceiptNumber.setEnabled(true);

		et_no_of_calving.setEnabled(true);
		ll_SecondtRow_of_Pregnancy_Details.setEnabled(true);
		sw_pregnancy_status.setEnabled(true);
		sw_Milking_status.setEnabled(true);
		sw_immediate_milk_recording.setEnabled(true);
		ll_SecondRow_Other_Detail.setEnabled(true);
		
		
		// While editing, save is on and modify is off.
		isBtnModifyEnabled = false;
		isBtnSaveEnabled = true;

		this.invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the progress overlay is shown, so a running save or load is not
		// left. An open side menu closes first.
		if(pdBg.getVisibility() == View.GONE ){
			if (isShown())
				toggleMenu();
			else {
				// Read mode goes straight to the dashboard; write mode asks before leaving.
				if (MODE == FLAG_R) {
					Intent intent = new Intent();
					intent.setClass(mContext, NewDashboard.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					AlertDialog.Builder alb = new AlertDialog.Builder(AnimalRegistrationActivity.this);
					alb.setMessage(getResources().getString(R.string.want_to_exit));
					alb.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming uses the same redirect as a successful save: the
							// dashboard, or animal treatment when a booking ID was passed.
							AnimalRegistrationActivity.this.reDirectSuccessfullyDialog();
						}
					});
					alb.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							d.dismiss();
						}
					});
					alb.show();
				}
			}
		}
		
	}

    /**
     * Displays error message if validation fails, otherwise prepares the data
     * and starts saving it in the data-base.
     */
    private void validateForm() {
        // The switch is read again here rather than relying on the flag its listener set.
        if (sw_gender.isChecked()) {
            isCurrentAnimalSire = true;
        } else {
            isCurrentAnimalSire = false;
        }
        // Parent IDs and gates are reset each save. Each filled parent field then copies its
        // trimmed ID and lowers its gate.
        tempSireID = "";
        tempDamID = "";
        tempSiresSireID = "";
        tempDamsSireID = "";
        isSireIdCheck = true;
        isSiresSireIdCheck = true;
        isDamIdCheck = true;
        isDamSireIdCheck = true;

        if (et_sire_id.getText().toString().trim().length() > 0) {
            tempSireID = et_sire_id.getText().toString().trim();
            isSireIdCheck = false;
            Log.v(TAG, tempSireID);
        }

        if (et_dam_id.getText().toString().trim().length() > 0) {
            tempDamID = et_dam_id.getText().toString().trim();
            isDamIdCheck = false;
        }

        if (et_sires_sire_id.getText().toString().trim().length() > 0) {
            tempSiresSireID = et_sires_sire_id.getText().toString().trim();
            isSiresSireIdCheck = false;
        }

        if (et_dams_sire_id.getText().toString().trim().length() > 0) {
            tempDamsSireID = et_dams_sire_id.getText().toString().trim();
            isDamSireIdCheck = false;
        }

        // For a dam the calving count comes from its field; otherwise it is "0".
        if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0) {
            strNoOfCalving = et_no_of_calving.getText().toString().trim();
        } else {
            strNoOfCalving = "0";
        }

        if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {
            // With a calving date, a first insemination estimate counts back from it; the pregnant
            // and calving cases below may replace it.
            strLastInseminatioDate = getAIDate();
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);
        }

        // for illegal pregnancy date
        if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && tv_pregnancy_month_value.getText().toString().trim()
                        .length() > 0) {

            // A pregnant dam's insemination date is the registration date moved back by the
            // pregnancy month count, for example 4 months; the PD date is 60 days after that.
            strLastInseminatioDate = calculateAIDateIfPregnanent(Integer
                    .parseInt(tv_pregnancy_month_value.getText().toString()
                            .trim()));
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

            strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);

            // When dateComparison returns false for the registration date against the PD date, the
            // PD date is replaced by the day before registration, at the same time of day.
            if (!DateUtility.dateComparison(strRegistrationDate,
                    strLastPregnancyDate)) {

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                try {
                    Date date = sdf.parse(strRegistrationDate);
                    cal.setTime(date);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                String dt = sdf.format(cal.getTime());

                Log.v(TAG, "last pregnancy date: " + dt);
                strLastPregnancyDate = dt;

            }

        } else if (et_no_of_calving.getText().toString().trim().length() > 0
                && !et_no_of_calving.getText().toString().trim()
                        .equalsIgnoreCase("0")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {

            // A non-pregnant dam with calvings takes her insemination date from the last calving
            // date and her PD date 60 days later, with the same day-before-registration
            // replacement.
            strLastInseminatioDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(tv_last_calving_date_value
                    .getText().toString().trim());
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

            strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);

            if (!DateUtility.dateComparison(strRegistrationDate,
                    strLastPregnancyDate)) {

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                try {
                    Date date = sdf.parse(strRegistrationDate);
                    cal.setTime(date);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                String dt = sdf.format(cal.getTime());

                Log.v(TAG, "last pregnancy date: " + dt);
                strLastPregnancyDate = dt;

            }

        }


        // The checks below stop at the first failure and show a dialog, or a field error with
        // focus. The order is tag, species, breed, registration date, age, DOB, organization, then
        // the dam's calving, milking and pregnancy rules.
        if (!tagIdValidation()) {
            et_tagno.setFocusableInTouchMode(true);
            et_tagno.requestFocus();
            return;
        } else if (tv_Species_Lite.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.PleaseselectSpecies);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (tv_breed_value.getText().toString().trim().length() == 0) {
            String errorString = mResource.getString(R.string.PleaseselectBreed);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (strRegistrationDate.length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectregistrationdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (et_year.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenteryearofage);
            et_year.setError(errorString);
            et_year.setFocusableInTouchMode(true);
            et_year.requestFocus();
            return;

        } else if (et_month.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterthemonth);
            et_month.setError(errorString);
            et_month.setFocusableInTouchMode(true);
            et_month.requestFocus();
            return;

        } else if (strDOB.length() == 0) {
            // strDOB is set only by calculateDOB or setValues, so a new entry whose age is left at
            // 0 years 0 months fails here.
            String errorString = mResource.getString(R.string.PleaseEnterdateofbirth);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (tv_registering_orgnaization_value.getText().toString()
                .trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectorganization);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() == 0) {
            // A dam must have a calving count, even if it is "0".
            String errorString = mResource
                    .getString(R.string.Enterthenumberofcalving);
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() == 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {
            String errorString = mResource
                    .getString(R.string.Enterthenumberofcalving);
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() != 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0) {
            // A non-zero count needs a last calving date.
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            et_no_of_calving.requestFocus();
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) == 0) {
            String errorString = mResource
                    .getString(R.string.Numberofcalvingshouldnotbe0);
            // A calving date together with a count of 0 is rejected.
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;

        }

        else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }
        else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !DateUtility.dateComparison(strLastCalvingDate, strDOB)) {
            // Here dateComparison is called with the calving date first and the DOB second.
            String errorString = mResource
                    .getString(R.string.Lastcalvingdateshouldnotbelesserthanbirthdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !DateUtility.dateComparison(strCurrentDate, strLastCalvingDate)) {
            // strCurrentDate was captured when the default date was set, so it acts as "today" for
            // this check.
            String errorString = mResource
                    .getString(R.string.Lastcalvingdateshouldnotbegreaterthancurrentdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

            // Check whether last calving date is after the registration date.
        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && DateUtility.getDateDifferenceInDays(strLastCalvingDate,
                        strRegistrationDate) > 0) {
            String errorString = "Last calving date should not be greater than the Registration date.";
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        // Check whether calving date is not before 16 months of birth date.
        else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !dateUtility.isCalvDateisLessThanDOB(strLastCalvingDate,
                        strDOB)) {
            String errorString = mResource
                    .getString(R.string.Ageofanimalshouldbemorethan16monthsbeforecalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        }

        // Check whether no of lactation is valid or not.
        else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && !dateUtility
                        .getDateDifferenceInDays(strLastCalvingDate, strDOB,
                                et_no_of_calving.getText().toString().trim())) {
            String errorString = mResource
                    .getString(R.string.Pleaseentervalidnoofcalvings);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        }
        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_Milking_status.isChecked()
                && tv_last_calving_date_value.getText().length() == 0) {
            // A milking dam needs calving details.
            String errorString = mResource
                    .getString(R.string.Pleaseentercalvingdetails);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && tv_pregnancy_month_value.getText().toString().trim()
                        .length() == 0) {
            // A pregnant dam needs a pregnancy month.
            String errorString = mResource
                    .getString(R.string.PleaseEnterPregnancyMonths);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && strLastCalvingDate != null
                && DateUtility.getDateDifferenceInDays(strLastCalvingDate,
                        strLastInseminatioDate) >= 0) {
            // For a pregnant dam with a calving date, a getDateDifferenceInDays(calving,
            // insemination) result of 0 or more is rejected, and the message shows the
            // insemination date.
            String errorString = "Last calving date should be lesser than insemination date "
                    + DateUtility.getFormatedDate(strLastInseminatioDate,
                            "dd-MM-yyyy");
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        // For validating Registration Charges and Receipt Number validation.

        String regCharge = etRegistrationCharges.getText().toString();

        // Check for NULL String then don't validate the value.
        if (!StringUtility.isNullString(regCharge)) {
            // A non-empty result from Validations.decimalLengthCheck with limits 7 and 2 is an
            // error message, and the save stops.
            String chargeFallback = Validations.decimalLengthCheck(regCharge,
                    7, 2);

            if (!StringUtility.isNullString(chargeFallback)) {
                etRegistrationCharges.requestFocus();
                ErrorHandler.showErrorDialog(this, chargeFallback);
                return;
            }

            // Check whether receipt number is blank if registration charge
            // entered is valid and not zero.
            else if (Double.parseDouble(regCharge) != 0) {

                // A charge that parses to non-zero needs a receipt number; "0" or "0.00" needs
                // none.
                if (StringUtility.isNullString(etReceiptNumber.getText()
                        .toString())) {
                    etReceiptNumber.requestFocus();
                    ErrorHandler.showErrorDialog(this,
                            "Please Enter Receipt Number.");
                    return;
                }
            }
        }

        String ticketNumber = etTicketNumber.getText().toString().trim();

        // Check whether registration charge is empty and receipt number is not
        // empty.
        if (!StringUtility.isNullString(etReceiptNumber.getText().toString())
                && StringUtility.isNullString(regCharge)) {
            // A receipt number without a charge is rejected.
            etRegistrationCharges.requestFocus();
            ErrorHandler.showErrorDialog(this,
                    "Please Enter Registration Charges.");
            return;
        }

        // End of validation for Registration Charges and Receipt Number
        // validation.

        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && !StringUtility.isNullString(tv_pregnancy_month_value.getText().toString().trim())
                ) {

            // Pregnancy age check. A value that fails to parse stays at 0.
            long ageInMonths = 0;

            long animalYear = 0;
            long animalMonth = 0;
            long compMonth = 0;

            try {

                animalYear = Long.parseLong(et_year.getText().toString());

            } catch (Exception ex) {

            }

            try {
                animalMonth = Long.parseLong(et_month.getText().toString());
            } catch (Exception ex) {

            }

            try {
                compMonth =Long.parseLong(tv_pregnancy_month_value.getText().toString().trim());
            } catch (Exception ex) {

            }

            // Age in months at the start of the pregnancy.
            ageInMonths = (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    strRegistrationDate, strDOB) / 30)
                    - compMonth;

            // Whole months from DOB to registration (days divided by 30, integer division) minus
            // the months pregnant. For example 450 days gives 15; 6 months pregnant leaves 9,
            // which is rejected, while 5 leaves 10, which passes.
            if(ageInMonths<10){

                uiUtility.showAlertWithOkButton("Animal can be pregnant only after 10 months of age.");
                return;
            }

        }

        // Without an organization code nothing more runs. Without rows in temp_OwnerMaster the
        // owner message is shown instead of saving.
        if (strOrgCode.length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectregistringorganisation);
            uiUtility.showAlertWithOkButton(errorString);
        } else if (dbUtilObj.hasElements("temp_OwnerMaster")) {
            // No two of the five IDs may be equal.
            if (!CheckSameTagNo()) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Tag number should be unique for all animals");
                return;
            }

            // if user enters Sire ID this block will run
            if (!StringUtility.isNullString(tempSireID)) {
                // Sire history row: the animal is this tag with "3" appended, and the related tag
                // is the sire ID.
                sireAnimalHistoryDTO = new AnimalRegestrationDTO();
                sireAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString()
                        .trim()
                        + "3");
                sireAnimalHistoryDTO.setAnimalTagId(et_tagno.getText()
                        .toString().trim());
                sireAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                sireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
                sireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                sireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                sireAnimalHistoryDTO.setRelatedAnimalTagId(tempSireID);
                sireAnimalHistoryDTO.setRelatedAnimalId(et_sire_id.getText()
                        .toString().trim());
                ADD_SIRE_ANIMAL_HISTORY = true;
                isSireIdCheck = true;
            }

            // if user enters Sire's Sire ID this block will run
            if (!StringUtility.isNullString(tempSiresSireID)) {
                siresSireAnimalHistoryDTO = new AnimalRegestrationDTO();
                // The sire's sire row is keyed on the sire: its animal ID is the sire's tag plus
                // "3".
                siresSireAnimalHistoryDTO.setAnimalID(tempSireID + "3");
                siresSireAnimalHistoryDTO.setAnimalTagId(tempSireID);
                siresSireAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                siresSireAnimalHistoryDTO
                        .setRegistrationDate(strRegistrationDate);
                siresSireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                siresSireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                siresSireAnimalHistoryDTO.setRelatedAnimalTagId(tempSiresSireID);
                siresSireAnimalHistoryDTO.setRelatedAnimalId(et_sires_sire_id
                        .getText().toString().trim());
                ADD_SIRES_SIRE_ANIMAL_HISTORY = true;
                isSiresSireIdCheck = true;

            }

            // if user enters Dam ID this block will run
            if (!StringUtility.isNullString(tempDamID)) {
                // Dam history row, keyed on this animal like the sire row.
                damAnimalHistoryDTO = new AnimalRegestrationDTO();
                damAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString()
                        .trim()
                        + "3");
                damAnimalHistoryDTO.setAnimalTagId(et_tagno.getText()
                        .toString().trim());
                damAnimalHistoryDTO
                        .setPersonnelID(Integer.parseInt(personnelId));
                damAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
                damAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                damAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                damAnimalHistoryDTO.setRelatedAnimalTagId(tempDamID);
                damAnimalHistoryDTO.setRelatedAnimalId(et_dam_id.getText()
                        .toString().trim());
                ADD_DAM_ANIMAL_HISTORY = true;
                isDamIdCheck = true;

            }

            // if user enters Dam's Sire ID this block will run
            if (!StringUtility.isNullString(tempDamsSireID)) {
                damsDamAnimalHistoryDTO = new AnimalRegestrationDTO();
                // The dam's sire row is keyed on the dam: its animal ID is the dam's tag plus "3".
                damsDamAnimalHistoryDTO.setAnimalID(tempDamID + "3");
                damsDamAnimalHistoryDTO.setAnimalTagId(tempDamID);
                damsDamAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                damsDamAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                damsDamAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                damsDamAnimalHistoryDTO
                        .setRegistrationDate(strRegistrationDate);
                damsDamAnimalHistoryDTO.setRelatedAnimalTagId(tempDamsSireID);
                damsDamAnimalHistoryDTO.setRelatedAnimalId(et_dams_sire_id
                        .getText().toString().trim());
                ADD_DAMS_SIRE_ANIMAL_HISTORY = true;
                isDamSireIdCheck = true;

            }

            // With an empty breed code nothing is saved and no message is shown.
            if (!StringUtility.isNullString(strBreedCD)) {

                animalTagID = et_tagno.getText().toString().trim();

                if (animalGender.equalsIgnoreCase("Dam")
                        && et_no_of_calving.getText().toString().trim()
                                .length() > 0
                        && tv_last_calving_date_value.getText().toString()
                                .trim().length() > 0) {

                    // The calving DTO computes its insemination date again from the calving date,
                    // separately from the pregnancy case above.
                    calvingDTO = new AnimalRegestrationDTO();

                    String insemDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(tv_last_calving_date_value
                            .getText().toString().trim());

                    String pdDate = getPDDateAfterInsemination(insemDate);

                    calvingDTO.setLastCalvingDate(strLastCalvingDate);
                    calvingDTO.setLastPDDate(pdDate);
                    calvingDTO.setLastInseminationDate(insemDate);
                    calvingDTO.setAnimalID(et_tagno.getText().toString().trim()
                            + "3");
                    calvingDTO.setCreatedBy(strCreatedBy);
                    calvingDTO.setLastModifiedDate(strCurrentDate);
                    calvingDTO.setPersonnelID(Integer.parseInt(personnelId));
                    calvingDTO.setNoOfLactation(strNoOfCalving);
                    calvingDTO.setRegistrationDate(strRegistrationDate);
                    calvingDTO.setVisitTime(strVisitTime);
                    ADD_CALV_INSE_PREG_INFO = true;
                }

                if (animalGender.equalsIgnoreCase("Dam")
                        && sw_pregnancy_status.isChecked()
                        && tv_pregnancy_month_value.getText().toString().trim()
                                .length() > 0) {
                    // The pregnancy DTO carries the dates worked out above, including any PD date
                    // replaced by the day before registration.
                    pregnantDTO = new AnimalRegestrationDTO();
                    pregnantDTO.setLastInseminationDate(strLastInseminatioDate);
                    pregnantDTO.setLastPDDate(strLastPregnancyDate);
                    pregnantDTO.setLastCalvingDate(strLastCalvingDate);
                    pregnantDTO.setAnimalID(et_tagno.getText().toString()
                            .trim()
                            + "3");
                    pregnantDTO.setCreatedBy(strCreatedBy);
                    pregnantDTO.setLastModifiedDate(strCurrentDate);
                    pregnantDTO.setPersonnelID(Integer.parseInt(personnelId));
                    pregnantDTO.setNoOfLactation(strNoOfCalving);
                    pregnantDTO.setRegistrationDate(strRegistrationDate);
                    pregnantDTO.setVisitTime(strVisitTime);
                    ADD_INSE_PREG_INFO = true;

                }

                // When isOwnerExists is "true" the task skips copying the temporary owner into
                // OwnerMaster.
                if (isOwnerExists.equalsIgnoreCase("true")) {
                    CHECK_OWNER_EXISTANCE = true;
                } else {
                    CHECK_OWNER_EXISTANCE = false;
                }

                // Village and hamlet come from the temporary owner table, replacing the values
                // returned by the owner screen.
                finalVillageID = dbUtilObj.getVillageIDFromTempTable();
                finalHamletID = dbUtilObj.getHamletIdFromTempTable();
                ADD_SIRE_DAM_INFO = true;

                // Main record for DamInformation or SireInformation; the animal ID is the tag with
                // "3" appended.
                ARDto = new AnimalRegestrationDTO();
                ARDto.setOwnerUniqueId(dbUtilObj.getownerUniqId());
                ARDto.setAnimalTagId(et_tagno.getText().toString().trim());
                ARDto.setRegistrationDate(strRegistrationDate);
                ARDto.setAnimalBirthDate(strDOB);
                ARDto.setBreedCD(strBreedCD);
                ARDto.setSpeciesCD(strSpeciesCD);
                ARDto.setOrgCode(strOrgCode);
                ARDto.setBloodLevelPercentage(strBloodLevelPercentage);
                ARDto.setVillageId(finalVillageID);
                ARDto.setHamletId(finalHamletID);
                ARDto.setPersonnelID(Integer.parseInt(personnelId));
                ARDto.setAnimalID(et_tagno.getText().toString().trim() + "3");
                ARDto.setOwnerName(finalOwnerName);
                ARDto.setLastModifiedDate(strCurrentDate);
                ARDto.setCreatedBy(strCreatedBy);
                ARDto.setTicketId(ticketNumber);
                ARDto.setIsParentageError("N");

                // An empty charge is saved as "0" and an empty receipt as "".
                ARDto.setRegistrationCharges(!StringUtility
                        .isNullString(etRegistrationCharges.getText()
                                .toString()) ? etRegistrationCharges.getText()
                        .toString().trim() : "0");

                // Set Receipt Number blank if user left blank else set Receipt
                // No from edittext.
                ARDto.setReceiptNumber(StringUtility.isNullString(etReceiptNumber
                        .getText().toString().trim()) ? "" : etReceiptNumber
                        .getText().toString().trim());


                // Dam-only fields; a sire's record leaves them unset.
                if (animalGender.equalsIgnoreCase("Dam")) {
                    ARDto.setPregnantFlag(strPregnantFlg);
                    ARDto.setInMilkFlag(strInMilkFlg);
                    ARDto.setNoOfLactation(strNoOfCalving);
                    ARDto.setLastCalvingDate(strLastCalvingDate);
                    ARDto.setLastInseminationDate(strLastInseminatioDate);
                    ARDto.setLastPDDate(strLastPregnancyDate);
                    ARDto.setMilkRecordingFlag(strMilkRecordingFlg);
                    ARDto.setCurrentLactationNumber(strNoOfCalving);
                    ARDto.setIsImmediateMilkRecording(strIsImmediateMilkRecordingFlg);

                }

                // schedule background for data saving
                Log.i("System out",
                        "" + AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH);
                // From tag search only the sire and dam gates must hold; a new entry needs all
                // four.
                if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH
                        && isSireIdCheck && isDamIdCheck) {

                    new AnimalRegistrationBackgroundTask().execute();

                } else if (isSireIdCheck && isSiresSireIdCheck && isDamIdCheck
                        && isDamSireIdCheck) {

                    new AnimalRegistrationBackgroundTask().execute();
                } else {

                    String errorString = mResource
                            .getString(R.string.Pleaseentervalidfields);
                    uiUtility.showAlertWithOkButton(errorString);
                }
            }

        } else {

            // Without owner rows the user is asked for owner details.
            String errorString = mResource
                    .getString(R.string.Pleaseprovideownerdetails);
            uiUtility.showAlertWithOkButton(errorString);

        }

    }

    /**
     * This method will calculate the last insemination date of the animal,
     * if pregnant, from the registration date
     *
     * @param numberOfMonthsPregnant
     * @return
     */

    private String calculateAIDateIfPregnanent(int numberOfMonthsPregnant) {
        // The parse pattern has no milliseconds. DateFormat.parse reads a leading match and
        // ignores the rest, so ".SSS" is dropped and the output ends in ".000". For example, 3
        // months back from the registration date keeps the same day, clamped by Calendar.add in
        // shorter months.
        Calendar calCalvingMonth = Calendar.getInstance();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.US);
        DateFormat outputDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);

        try {
            calCalvingMonth.setTime(date.parse(strRegistrationDate));
            calCalvingMonth.add(Calendar.MONTH, -(numberOfMonthsPregnant));
        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }
        Log.v(TAG,
                "last insemination date: "+ outputDate.format(calCalvingMonth.getTime()));

        return outputDate.format(calCalvingMonth.getTime());
    }

    /**
     * This method will calculate the last insemination date of the animal,
     * if not pregnant, from the given dd-MM-yyyy date
     *
     * @param VTSDate
     * @return
     */
    private String calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
            String VTSDate) {
        Calendar calCalvingMonth = Calendar.getInstance();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.US);
        DateFormat outputDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);
        String date_ = "";
        // Turns dd-MM-yyyy into yyyy-MM-dd (10 characters), so VTSDate must be exactly in that
        // form.
        date_ = VTSDate.substring(6) + "-" + VTSDate.substring(3, 5) + "-"
                + VTSDate.substring(0, 2);
        // Appends the rest of the registration timestamp from index 10, which is its time part, so
        // the calving day parses with the full pattern and carries the registration time.
        date_ += strRegistrationDate.substring(date_.length());
        try {
            calCalvingMonth.setTime(date.parse(date_));
            // The checked species switch counts back 279 days and the unchecked one 310, the same
            // offsets as getAIDate.
            if (sw_species.isChecked()) {
                calCalvingMonth.add(Calendar.DATE, -279);
            } else {
                calCalvingMonth.add(Calendar.DATE, -310);
            }
        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }
        Log.v(TAG,"last insemination date: "+outputDate.format(calCalvingMonth.getTime()));
        return outputDate.format(calCalvingMonth.getTime());
    }

    /**
     * This method will display the successful register dialog
     */
    private void showSuccessfullyRegisteredDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(
                AnimalRegistrationActivity.this);
        alert.setMessage("Animal Successfully Registered.");
        alert.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        dialog.dismiss();
                        reDirectSuccessfullyDialog();
                    }
                });
        // Not cancelable, so only OK leaves the dialog, and OK redirects.
        alert.setCancelable(false);
        alert.show();

    }

    /**
     * This method will redirect to the dashboard, or to animal treatment
     * when a booking ID is set
     */
    private void reDirectSuccessfullyDialog() {

        // Without a booking ID the user goes to the dashboard; with one, to animal treatment with
        // the tag and the booking. This screen finishes in both cases.
        if (StringUtility.isNullString(VBookingid)) {
            Intent nextscreen = new Intent();
            nextscreen.setClass(this.mContext, NewDashboard.class);
            nextscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextscreen);
            this.finish();
        } else {
            Intent goTOAnimalTreatment = new Intent(this,
                    AnimalTreatmentActivity.class);
            goTOAnimalTreatment.putExtra("AnimalTagID", et_tagno.getText()
                    .toString().trim());
            goTOAnimalTreatment.putExtra("VBookingid", VBookingid);
            startActivity(goTOAnimalTreatment);
            this.finish();
        }

    }

    /**
     * This method will delete the sire information
     */
    public void deleteSire() {
        // Parallel arrays: each table pairs with the where clause at the same index, and IDs are
        // wrapped in the COOMMAAEEZ marker. The tracking clause also limits MovementType to R, the
        // movement type this class writes on registration.
        String[] message_type = {"AnimalTracking", "AnimalHistory",
                "AnimalLocation", "PaymentInformation", "SireInformation"};

        String[] clausePart = new String[5];

        clausePart[0] = "AnimalID=COOMMAAEEZ"
                + this.animalIDDelete
                + "COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ";
        clausePart[1] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[2] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[3] = "PaymentID=COOMMAAEEZ" + this.paymentIDDelete
                + "COOMMAAEEZ";
        clausePart[4] = "SireID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";

        // Queues one DEL_AnimalRegistration message for the tag carrying all five table/clause
        // pairs.
        new GenerateMessage(
                "DEL_AnimalRegistration", this.animalTagID, message_type,
                clausePart, true, this).execute();

    }

    /**
     * This method will delete the dam information
     */
    public void deleteDam() {
        // Eight tables: Calving, Pregnancy, Insemination and DamInformation are matched on DamID,
        // tracking, history and location on AnimalID, and payment on PaymentID.
        String[] message_type = {"Calving", "Pregnancy", "Insemination",
                "AnimalTracking", "AnimalHistory", "AnimalLocation",
                "PaymentInformation", "DamInformation"};
        String[] clausePart = new String[8];

        clausePart[0] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[1] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[2] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[3] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ";
        clausePart[4] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[5] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[6] = "PaymentID=COOMMAAEEZ" + this.paymentIDDelete
                + "COOMMAAEEZ";
        clausePart[7] = "DamID=COOMMAAEEZ" + this.animalIDDelete + "COOMMAAEEZ";

        new GenerateMessage(
                "DEL_AnimalRegistration", this.animalTagID, message_type,
                clausePart, true, this).execute();
    }

    /**
     * This method will hide the software keyboard
     */

    @SuppressWarnings("unused")
    private void hideSoftKeyboard() {
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_Search.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        // hide the software keyboard
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(AnimalRegistrationActivity.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Returns true only when the dam ID passes tag validation and an animal is registered under
     * it with "3" appended. It sets damSpecies (that animal's species code) as a side effect, and
     * any exception yields false.
     */
    private boolean ValidateTag() {
        Cursor cursor = null;
        String originalTagNo = "";
        String newTag = "";
        StringBuilder errorMessage = new StringBuilder();
        try {

            // validateTagNumber writes its reason into errorMessage, which is not shown here; a
            // failed format check just returns false.
            if(CommonFunctions.validateTagNumber(this.et_dam_id.getText().toString(),errorMessage)) {
                newTag = this.et_dam_id.getText().toString() + "3";
                cursor = this.dbUtilObj.checkForTagNumber(newTag);
                if (DatabaseHelper.checkCursor(cursor)) {
                    originalTagNo = cursor.getString(0);
                    this.damSpecies = cursor.getString(1);
                }
                // True only when a row is found with the same ID; with no row originalTagNo stays
                // "" and the result is false.
                if (originalTagNo.equals(newTag))
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns true at the first character that Character.isLetter accepts, non-Latin letters
     * included; "" gives false.
     */
    public boolean hasAlphabets(String str) {
        boolean hasAlpha = false;
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (Character.isLetter(c)) {
                hasAlpha = true;
                break;
            }
        }
        return hasAlpha;
    }

    /**
     * Maps the sire's species code "1" to "Cattle" and "2" to "Buffalo"; no row, or any other
     * code, gives "".
     */
    private String CheckSireSpecies(String siredata) {
        Cursor csr = this.dbUtilObj.getSireSpecies(siredata);

        String speciesStatus = "";
        String species = "";

        if (DatabaseHelper.checkCursor(csr)) {
            speciesStatus = csr.getString(0);
        }
        if (!StringUtility.isNullString(speciesStatus)) {
            if (speciesStatus.equalsIgnoreCase("1")) {
                species = "Cattle";
            } else if (speciesStatus.equalsIgnoreCase("2")) {
                species = "Buffalo";
            }
        }
        return species;
    }

    /**
     * Same mapping as CheckSireSpecies, but read through GetBullSpecies.
     */
    private String CheckBullSpecies(String bullcd) {
        Cursor csr = this.dbUtilObj.GetBullSpecies(bullcd);

        String bullspeciesStatus = "";
        String bullspecies = "";

        if (DatabaseHelper.checkCursor(csr)) {
            bullspeciesStatus = csr.getString(0);
        }
        if (!StringUtility.isNullString(bullspeciesStatus)) {
            if (bullspeciesStatus.equalsIgnoreCase("1")) {
                bullspecies = "Cattle";
            } else if (bullspeciesStatus.equalsIgnoreCase("2")) {
                bullspecies = "Buffalo";
            }
        }
        return bullspecies;
    }

    /**
     * Compares every pair among the five IDs (ten pairs), ignoring case and skipping empty fields;
     * any equal pair gives false.
     */
    private boolean CheckSameTagNo() {
        String tagno = this.et_tagno.getText().toString();
        String sireid = this.et_sire_id.getText().toString();
        String damid = this.et_dam_id.getText().toString();
        String siressireid = this.et_sires_sire_id.getText().toString();
        String damssireid = this.et_dams_sire_id.getText().toString();

        if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(sireid)
                && tagno.equalsIgnoreCase(sireid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(damid)
                && tagno.equalsIgnoreCase(damid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(siressireid)
                && tagno.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(damssireid)
                && tagno.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(damid)
                && sireid.equalsIgnoreCase(damid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(siressireid)
                && sireid.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(damssireid)
                && sireid.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(damid)
                && !StringUtility.isNullString(siressireid)
                && damid.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(damid)
                && !StringUtility.isNullString(damssireid)
                && damid.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(damssireid)
                && !StringUtility.isNullString(siressireid)
                && damssireid.equalsIgnoreCase(siressireid)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Breed codes from the first two selected positions go into this.breed, for example "12;34".
     * ComputeExoticBloodLevel turns them into "<code> <percent>" parts such as "12 50.00;34
     * 50.00". An empty result returns "" with nothing changed; otherwise the result is stored, the
     * codes are collected again in result order into strBreedCD, and the display text is shown.
     */
    private String BreedExoticBloodLevel() {
        breed = "";
        String breedandblood = "";
        String blood = "";
        int count = MultiSelectionAdapter.selected.size();
        if (count > 1) {
            breed = arlstBreed.get(MultiSelectionAdapter.selected.get(0)).getBreedCD()
                    + ";"
                    + arlstBreed.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();
        } else if (count == 1) {
            breed = arlstBreed.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
        }
        blood = ComputeExoticBloodLevel();
        if (StringUtility.isNullString(blood)) {
            return "";
        } else {

            strBloodLevelPercentage = blood;
        }

        String[] bloodLevel = blood.split(";");
        this.breed = "";

        for (int i = 0; i < bloodLevel.length; i++) {
            String[] bloodper = bloodLevel[i].split(" ");
            this.breed += bloodper[0] + ";";

            // The code is parsed as an int, a negative value becomes 0, and it is used as the key
            // into the map built by CommonFunctions.convertToHashMap; the map is rebuilt on each
            // pass.
            int indexOfBloodLevel = Integer.parseInt(bloodper[0]);
            indexOfBloodLevel = indexOfBloodLevel >= 0 ? indexOfBloodLevel : 0;

            HashMap<Integer, AnimalRegestrationDTO> hmapBreedwiseBlood = CommonFunctions
                    .convertToHashMap(arlstBreed);
            if (hmapBreedwiseBlood.size() > 0) {
                // Names longer than three letters are cut to three, giving display parts such as
                // "Alp 50.00".
                if (hmapBreedwiseBlood.get(indexOfBloodLevel).getBreedName()
                        .length() > 3) {
                    breedandblood += hmapBreedwiseBlood.get(indexOfBloodLevel)
                            .getBreedName().substring(0, 3)
                            + " " + bloodper[1] + ";";
                } else {
                    breedandblood += hmapBreedwiseBlood.get(indexOfBloodLevel)
                            .getBreedName()
                            + " " + bloodper[1] + ";";
                }

            }

        }
        // Drops the trailing ";" so strBreedCD has the same "12;34" form as the breed selection
        // produces.
        this.breed = this.breed.substring(0, this.breed.length() - 1);
        strBreedCD = this.breed;
        if (!StringUtility.isNullString(breedandblood)) {
            tv_forAutovalue.setText(breedandblood.substring(0,breedandblood.length() - 1));
        }
        return blood;
    }

    private String ComputeExoticBloodLevel() {
        String[] arrbreed = breed.split(";");

        // One breed with a parent missing gives that breed at 100, for example "12 100.00".
        if ((arrbreed.length == 1)
                && ((StringUtility.isNullString(this.et_dam_id.getText()
                .toString())) || (StringUtility.isNullString(this.et_sire_id
                .getText().toString())))) {
            if (!StringUtility.isNullString(arrbreed[0])) {
                return (arrbreed[0] + " 100.00");
            }
        }

        else if ((StringUtility.isNullString(this.et_dam_id.getText()
                .toString())) || (StringUtility.isNullString(this.et_sire_id
                .getText().toString()))) {
            // Two or more breeds with a parent missing give the default split from
            // ComputeDefaultExoticBloodLevel.
            if (arrbreed.length > 1) {
                String blood = ComputeDefaultExoticBloodLevel(arrbreed);
                if (blood.length() != 0) {
                    return blood;
                }
            }

        }

        // Otherwise the parents' stored levels are read, with "0" standing for a blank dam ID; the
        // code reads the first row as the dam and the second as the sire.
        Cursor cursor = this.dbUtilObj.getBreedNameBloodPer(
                StringUtility.isNullString(this.et_dam_id.getText().toString()
                        .trim()) ? "0" : this.et_dam_id.getText().toString()
                        .trim(), this.et_sire_id.getText().toString().trim());
        if (DatabaseHelper.checkCursor(cursor)) {

            // Anything other than exactly two rows gives the default split for several breeds and
            // "" for one.
            if (cursor.getCount() != 2) {

                if (arrbreed.length > 1) {
                    return ComputeDefaultExoticBloodLevel(arrbreed);
                } else if (arrbreed.length == 1) {
                    return "";
                }

            }

            cursor.moveToFirst();
            this.damBloodLevel = cursor.getString(2);

            cursor.moveToNext();
            this.sireBloodLevel = cursor.getString(2);

            // Both stored levels present (or, for the dam, the reference check on an empty first
            // breed) lead to the computed mix; otherwise the default split.
            if (this.sireBloodLevel.length() != 0
                    && (this.damBloodLevel.length() != 0 || arrbreed[0] == "")) {
                return ComputeActualExoticBloodLevel(this.sireBloodLevel,
                        this.damBloodLevel, arrbreed);
            }
            return ComputeDefaultExoticBloodLevel(arrbreed);
        }
        // No rows at all give "", which callers treat as no level.
        return "";
    }

    /**
     * Each parent passes on half of each breed it carries. Example: sire "A 100.00" and dam "B
     * 50.00;C 50.00" give A 50, B 25 and C 25, returned as "A 50.00;B 25.00;C 25.00".
     */
    private String ComputeActualExoticBloodLevel(String sBloodLevel,
                                                 String dBloodLevel, String[] arrBreed) {
        ArrayList<String> ArrCalcBlood = new ArrayList<String>();
        ArrayList<String> ArrDistinctBreed = new ArrayList<String>();

        float calcVal;
        int distinctbreedcount;
        String[] arrSireBloodLevel = sBloodLevel.split(";");
        String[] arrDamBloodLevel = dBloodLevel.split(";");

        int sirelength = arrSireBloodLevel.length;
        int damlength = arrDamBloodLevel.length;
        int loop_count = sirelength + damlength;
        BloodLevelInfo[] infoObjs = new BloodLevelInfo[loop_count];

        // Distinct breed names start with the sire's; dam breeds not already present are added
        // after them.
        for (int i = 0; i < sirelength; i++) {
            String[] data = arrSireBloodLevel[i].split(" ");
            ArrDistinctBreed.add(data[0].toString());
        }

        for (int i = 0; i < damlength; i++) {

            // The list is sorted at the start of each dam pass, so sire breeds and earlier dam
            // additions end up in name order before later additions.
            Collections.sort(ArrDistinctBreed);
            if (ArrDistinctBreed.contains(arrDamBloodLevel[i])) {
                continue;
            }

            if (ArrDistinctBreed.contains(arrDamBloodLevel[i].split(" ")[0])) {
                continue;
            }
            ArrDistinctBreed.add(arrDamBloodLevel[i].split(" ")[0].toString());
        }
        distinctbreedcount = ArrDistinctBreed.size();

        // One entry per parent part, sire parts first, holding breed, level and side.
        for (int i = 0; i < sirelength; i++) {
            infoObjs[i] = new BloodLevelInfo();
            String[] sire = arrSireBloodLevel[i].split(" ");
            infoObjs[i].breedName = sire[0].toString();
            infoObjs[i].bloodLevel = Float.parseFloat(sire[1]);
            infoObjs[i].type = "Sire";
        }
        for (int i = 0; i < damlength; i++) {
            infoObjs[sirelength + i] = new BloodLevelInfo();
            String[] dam = arrDamBloodLevel[i].split(" ");
            infoObjs[sirelength + i].breedName = dam[0].toString();
            infoObjs[sirelength + i].bloodLevel = Float.parseFloat(dam[1]);
            infoObjs[sirelength + i].type = "Dam";
        }
        String bloodLevel = "";
        for (int i = 0; i < distinctbreedcount; i++) {
            calcVal = 0.0f;

            // each parent passes on half of its blood level per breed
            for (int j = 0; j < loop_count; j++) {
                if ((ArrDistinctBreed.get(i))
                        .equalsIgnoreCase(infoObjs[j].breedName)) {
                    calcVal += infoObjs[j].bloodLevel / 2;
                }
            }
            // A distinct breed whose sum is not above zero ends the calculation with "".
            if (calcVal > 0.0) {

                ArrCalcBlood.add(ArrDistinctBreed.get(i) + " " + getFloatRoundedTwoDecimal(calcVal));
            } else {
                return "";
            }
        }

        for (int j = 0; j < distinctbreedcount; j++) {
            bloodLevel += ArrCalcBlood.get(j) + ";";
        }
        return bloodLevel.substring(0, bloodLevel.length() - 1);
    }

    /**
     * "##.00" always prints two decimals and no leading zero: 50 gives "50.00", 0.5 gives ".50",
     * 37.5 gives "37.50". The separator follows the default locale.
     */
    private String getFloatRoundedTwoDecimal(float calcVal) {
        DecimalFormat df = new DecimalFormat("##.00");
        return df.format(calcVal);
    }

    /**
     * Each of the first two codes gets " 50.00" and later codes are dropped: ["12","34","56"]
     * gives "12 50.00;34 50.00", ["12"] gives "12 50.00" and an empty array gives "".
     */
    private String ComputeDefaultExoticBloodLevel(String[] arrBreed) {
        String etBreedPercentage = "";
        int noOfBreeds = arrBreed.length;
        for (int i = 0; i < noOfBreeds; i++) {
            if (i != 2) {
                etBreedPercentage += arrBreed[i];
                etBreedPercentage += " 50.00";
                etBreedPercentage += ";";
            } else {
                break;
            }
        }
        if (etBreedPercentage.length() > 0) {
            etBreedPercentage = etBreedPercentage.substring(0,
                    etBreedPercentage.length() - 1);
        }
        return etBreedPercentage;
    }

    /**
     * This method will check that the tag no has no modify/delete record
     * @param selectedIDNo
     */
    private boolean checkForModidyDelete(String selectedIDNo) {
        // True when ARCheckForModifyDelete returns no rows for the tag.
        boolean validated = false;

        Cursor cursortagno = this.dbUtilObj.ARCheckForModifyDelete(selectedIDNo);
        if (!DatabaseHelper.checkCursor(cursortagno)) {
            validated = true;
        }
        return validated;
    }

    /**
     * This method will check the animal status
     * Died ,Sold,Cull
     * @param selectedIDNo
     */
    private boolean checkTagForAnimalMovement(String selectedIDNo, StringBuilder errorMessage) {
        // For a status of Died, Cull or Sold, error 1013 is appended to errorMessage and the
        // result is false; any other status, or no row, gives true.
        boolean validated = false;
        Cursor cursortagno = dbUtilObj.checkForTagNumberStatusAR(selectedIDNo);
        if (DatabaseHelper.checkCursor(cursortagno)) {
            String movetype = cursortagno.getString(cursortagno.getColumnIndex("StatusDesc"));
            if (movetype.equalsIgnoreCase("Died") || movetype.equalsIgnoreCase("Cull") || movetype.equalsIgnoreCase("Sold")) {
                errorMessage.append(ErrorHandler.getErrorMessage(1013));
                validated = true;
            }
        }
        if (validated != true)
            return true;
        else return false;
    }

    /**
     * This method will check the animal status
     * RR
     * @param selectedIDNo
     */
    private boolean checkTagForAnimalRR(String selectedIDNo) {
        // A MovementType of "RR" gives false; any other value, or no row, gives true.
        boolean validated = false;
        Cursor cursortagno = dbUtilObj.checkForTagNumberStatusReReg(selectedIDNo);
        if (DatabaseHelper.checkCursor(cursortagno)) {
            String StatusDesc = cursortagno.getString(cursortagno
                    .getColumnIndex("MovementType"));
            if (StatusDesc.equalsIgnoreCase("RR")) {
                validated = true;
            }
        }
        if (validated != true)
            return true;
        else
            return false;
    }

    /**
     * Click handler for the online check. It validates the format, then looks for the tag locally
     * in dam, sire and tag details data, and also in bull data unless an edit is active. The first
     * hit shows an "already available" dialog; only a tag that is absent locally is sent online,
     * and only with a network connection.
     */
    public void verfiyTagIDOnline(View v) {
        CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

        String selectedIDNo = et_tagno.getText().toString();
        StringBuilder errorMessage = new StringBuilder();
        boolean validated = CommonFunctions.validateTagNumber(selectedIDNo,errorMessage);
        if(validated) {
            validated = dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(et_tagno.getText()
                    .toString().trim()))
                    ? false : true;
            if (!validated) {
                ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Tag ID " +
                        "\"" + et_tagno.getText().toString().trim() + "\"" + " is already available in local database.");

            } else {
                validated = dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(et_tagno.getText()
                        .toString().trim())) ? false : true;
                if (!validated) {
                    ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this,
                            "Tag ID " +
                                    "\"" + et_tagno.getText().toString().trim() + "\"" + " is already available in local database.");
                } else {
                    validated = dbUtilObj.isEarTagIdPresentInTagDetails(Long.parseLong(et_tagno
                            .getText().toString().trim())) ? false : true;
                    if (!validated) {
                        ErrorHandler.showErrorDialog(
                                AnimalRegistrationActivity.this, "Tag ID " +
                                        "\"" + et_tagno.getText().toString().trim() + "\"" +
                                        " is already available in local database.");
                    } else if (!isEditActivated) {
                        validated = dbUtilObj.isEarTagIdPresentInBull(Long.parseLong(et_tagno
                                .getText().toString().trim())) ? false : true;
                        if (!validated) {
                            ErrorHandler.showErrorDialog(
                                    AnimalRegistrationActivity.this, "Tag " +
                                            "ID " + "\"" + et_tagno.getText().toString()
                                            .trim() +
                                            "\"" + " is already available in local database.");
                        }
                    }
                }
            }
        }else {
            ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, errorMessage.toString());
        }

        if (validated) {
            // The online lookup runs only when NetworkUtility reports a connection; otherwise a
            // no-connectivity dialog is shown.
            if (new NetworkUtility(AnimalRegistrationActivity.this).isOnline()) {
                new VerifyID(AnimalRegistrationActivity.this)
                        .execute(selectedIDNo);
            } else {
                String noInternetConnectivity = AnimalRegistrationActivity.this
                        .getString(R.string.no_internet_connectivity);
                ErrorHandler.showErrorDialog(
                        AnimalRegistrationActivity.this, noInternetConnectivity);
            }
        }
    }
	
	
	
	/**
	 * Asynctask Initiated on Web service call
	 * Used to show the loading progress
	 * 
	 */

	private class AnimalRegistrationBackgroundTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the state ID and two location IDs (indexes 0 to 2) that getLocationMasterID
		 * returns for the village in write mode.
		 */
		@SuppressWarnings("unused")
		String []locationArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			locationArray = new String[3];
			
			// The overlay stays visible until onPostExecute, and onBackPressed ignores back while
			// it is shown.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText("Authenticating with server...");				
			if(MODE == FLAG_R)
			{
				tvProgressMessage.setText(getResources().getString(R.string.loading_animal));				

			}else
			{ 
				tvProgressMessage.setText(getResources().getString(R.string.saving_animal));				
			}				
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Write mode: save or update the registration.
			if (MODE != FLAG_R) {

				if (ADD_SIRE_DAM_INFO) {

					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						// The old row is removed according to the loaded gender and the new one is
						// added under the current gender, so a gender change moves the animal
						// between the dam and sire tables.
						if (!isPrevAnimalSire) {
							dbUtilObj.deleteDataFromMainTableForAm(
									"DamInformation", ARDto.getAnimalTagId(),
									"ADD_SIRE_DAM_INFO");
							Log.v("DELETE OLD VALUES: ", "DELETE OLD DAM");
							dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
							Log.v("ADD NEW VALUES: ", "ADD NEW DAM");
						} else {
							dbUtilObj.deleteDataFromMainTableForAm(
									"SireInformation",
									ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
							Log.v("DELETE OLD VALUES: ", "DELETE OLD SIRE");
							dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
							Log.v("ADD NEW VALUES: ", "ADD NEW SIRE");
						}
					} else {
						dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
					}

					Log.v(TAG, "FLAG 1");
				}
				if (ADD_CALV_INSE_PREG_INFO) {

					// Calving, pregnancy and insemination rows for the animal are deleted before
					// the new three are inserted, so a re-save leaves one set.
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {

						dbUtilObj.deleteDataFromMainTableForAm(
								"Calving", calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Pregnancy", calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Insemination",
								calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						Log.v("DELETE OLD VALUES: ",
								"DELETE OLD ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.insertCalvingInfo(calvingDTO);
						dbUtilObj.insertPregnancyInfo(calvingDTO, "");
						dbUtilObj.insertInseminationInfo(calvingDTO, "");
						Log.v("ADD NEW VALUES: ",
								"ADD NEW ADD_CALV_INSE_PREG_INFO");
						Log.v(TAG, "FLAG 2");
					} else {
						dbUtilObj.insertCalvingInfo(calvingDTO);
						dbUtilObj.insertPregnancyInfo(calvingDTO, "");
						dbUtilObj.insertInseminationInfo(calvingDTO, "");
						Log.v(TAG, "FLAG 2");
					}
				}
				if (ADD_INSE_PREG_INFO) {

					// Pregnancy and insemination rows are replaced the same way for the pregnant
					// case.
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {

						dbUtilObj.deleteDataFromMainTableForAm(
								"Pregnancy", pregnantDTO.getAnimalID(),
								"ADD_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Insemination",
								pregnantDTO.getAnimalID(),
								"ADD_INSE_PREG_INFO");
						Log.v("DELETE OLD VALUES: ",
								"DELETE OLD ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
						dbUtilObj.insertInseminationInfo(pregnantDTO, "");
						Log.v("ADD NEW VALUES: ", "ADD NEW ADD_INSE_PREG_INFO");
						Log.v(TAG, "FLAG 2-1");
					} else {
						dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
						dbUtilObj.insertInseminationInfo(pregnantDTO, "");
						Log.v(TAG, "FLAG 2-2");
					}
				}
				// Animal History Information
				if (ADD_SIRE_ANIMAL_HISTORY) {
					// All four history deletes run before any insert. Sire and dam rows share this
					// animal's ID, so deleting one after inserting the other would remove it.
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								sireAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								siresSireAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_DAM_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								damAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								damsDamAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				// The sire, sire's sire and dam's sire links are stored as "Father", the dam link
				// as "Mother".
				if (ADD_SIRE_ANIMAL_HISTORY) {
					dbUtilObj
							.insertAnimalHistory(
									sireAnimalHistoryDTO.getAnimalTagId(),
									sireAnimalHistoryDTO
											.getRelatedAnimalTagId(),
									"Father",
									"Y",
									String.valueOf(sireAnimalHistoryDTO
											.getCreatedBy()),
									String.valueOf(sireAnimalHistoryDTO
											.getPersonnelID()),
									String.valueOf(sireAnimalHistoryDTO
											.getCreatedBy()),
									String.valueOf(sireAnimalHistoryDTO
											.getPersonnelID()));
					Log.v(TAG, "FLAG 3");
				}
				if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							siresSireAnimalHistoryDTO.getAnimalTagId(),
							siresSireAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Father", "Y", String
									.valueOf(siresSireAnimalHistoryDTO
											.getCreatedBy()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getPersonnelID()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getCreatedBy()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getPersonnelID()));
					Log.v(TAG, "FLAG 4");
				}
				if (ADD_DAM_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							damAnimalHistoryDTO.getAnimalTagId(),
							damAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Mother", "Y",
							String.valueOf(damAnimalHistoryDTO.getCreatedBy()),
							String.valueOf(damAnimalHistoryDTO.getPersonnelID()),
							String.valueOf(damAnimalHistoryDTO.getCreatedBy()),
							String.valueOf(damAnimalHistoryDTO.getPersonnelID()));
					Log.v(TAG, "FLAG 5");
				}
				if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							damsDamAnimalHistoryDTO.getAnimalTagId(),
							damsDamAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Father",
							"Y",
							String.valueOf(damsDamAnimalHistoryDTO
									.getCreatedBy()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getPersonnelID()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getCreatedBy()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getPersonnelID()));
				}
				// Add Owner Information
				if (!CHECK_OWNER_EXISTANCE) {
					// When the owner is new, the temporary owner data moves into OwnerMaster; when
					// the owner screen was editing, the existing row is replaced by the temporary
					// one.
					String s = dbUtilObj.getownerUniqId();
					if (OwnerRegistrationActivity.isEditActivated) {
						dbUtilObj.deleteDataFromMainTable("OwnerMaster", s);
						dbUtilObj.updateTempDataToOriginalTable(s);

						Log.v("OWNER UPDATED", "OWNER UPDATED");
					} else {
						dbUtilObj.copyTempDataToOriginalTable();
					}
					Log.v(TAG, "FLAG 7");
				}

				// finalVillageID must be an integer string here.
				locationArray = dbUtilObj.getLocationMasterID("LocationHierarchy",
						Integer.parseInt(finalVillageID));

				// The location string reads "state;place;place;village;hamlet", one lookup per
				// part.
				strToOwnerLocation = dbUtilObj
						.getLoggedUserData("StateMaster", "StateName",
								"StateID", locationArray[0]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", locationArray[1]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", locationArray[2]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", finalVillageID);

				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData("HamletMaster",
								"HamletName", "HAMLETID", finalHamletID);
				Log.v("STR TO OWNER LOCATION: ", strToOwnerLocation);
				previousOwnerDTO.setStrFromPersonnelID(personnelId);
				previousOwnerDTO.setStrAnimalID(et_tagno.getText().toString()
						.trim()
						+ "3");
				previousOwnerDTO.setStrCreatedDate(strRegistrationDate);
				// The to-owner name falls back to the previous from-owner name when no new owner
				// name was returned.
				previousOwnerDTO
						.setStrToOwnerName(!StringUtility
								.isNullString(finalOwnerName) ? finalOwnerName
								: previousOwnerDTO.getStrFromOwnerName());
				previousOwnerDTO.setStrToOwnerLocation(strToOwnerLocation);
				previousOwnerDTO.setStrVillageID(finalVillageID);
				previousOwnerDTO.setStrHamletID(finalHamletID);
				// Missing price, from-owner and remarks values get defaults, so the tracking row
				// has no nulls in these fields.
				if (previousOwnerDTO.getStrPrice() == null) {
					previousOwnerDTO.setStrPrice("0");
				}
				if (previousOwnerDTO.getStrFromOwnerName() == null) {
					previousOwnerDTO.setStrFromOwnerName(finalOwnerName);
				}
				if (previousOwnerDTO.getStrFromOwnerLocation() == null) {
					previousOwnerDTO
							.setStrFromOwnerLocation(strToOwnerLocation);
				}
				if (previousOwnerDTO.getStrFromOwnerRemarks() == null) {
					previousOwnerDTO.setStrFromOwnerRemarks("");
				}
				// Earlier tracking and location rows of this animal are deleted before a new
				// tracking row with movement type "R" is inserted, so a re-save does not duplicate
				// them.
				dbUtilObj.deletePreviousAnimalTrackInfoDuringReg(
						"AnimalTracking", et_tagno.getText()
								.toString().trim()
								+ "3");
				dbUtilObj.deletePreviousAnimalLocationInfoDuringReg(
						"AnimalLocation", et_tagno.getText().toString().trim()
								+ "3");
				dbUtilObj.insertAnimalTracking(
						previousOwnerDTO.getStrAnimalID(),
						previousOwnerDTO.getStrCreatedDate(), "R",
						previousOwnerDTO.getStrPrice(),
						previousOwnerDTO.getStrFromOwnerName(),
						previousOwnerDTO.getStrFromOwnerLocation(),
						previousOwnerDTO.getStrToOwnerName(),
						previousOwnerDTO.getStrToOwnerLocation(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromOwnerRemarks(),
						previousOwnerDTO.getStrToOwnerRemarks(),
						previousOwnerDTO.getStrVillageID(),
						previousOwnerDTO.getStrHamletID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						dbUtilObj.getownerUniqId(), null);
				// The owner's hamlet is set to the hamlet name looked up for finalHamletID.
				dbUtilObj.updateHamlet(
						dbUtilObj.getownerUniqId(),
						dbUtilObj.getLoggedUserData(
								"HamletMaster", "HamletName",
								"HAMLETID", finalHamletID));
				// The temporary owner table is emptied once its data has been used.
				dbUtilObj.deleteTableData("temp_OwnerMaster");
				// Images captured before the save are stored under the new animal ID when the
				// first entry is not null.
				if (mAnimalImage != null) {
					if (mAnimalImage[0] != null)
						saveImageInDB(ARDto.getAnimalID(), mAnimalImage);
				}
			} else {
				// Read mode: load the animal and its owner.
				Log.v("TimeStamp - 1", Calendar.getInstance().toString());

				// Dam or sire details are chosen by the gender that init found.
				if (!isCurrentAnimalSire) {
					searchedDamAnimalDTO = dbUtilObj
							.getDamDetails(searchedAnimalTagId);
				} else {
					searchedDamAnimalDTO = dbUtilObj
							.getSireDetails(searchedAnimalTagId);
				}
				dbUtilObj.checkAndCreateTable(4);
				// The animal's owner row is copied into the emptied temporary table, so the owner
				// screen and a later save work from it as for a new entry.
				dbUtilObj.deleteTableData("temp_OwnerMaster");

				dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster",
						"temp_OwnerMaster", "OwnerUniqID",
						searchedDamAnimalDTO.getOwnerUniqueId());
				// Entries 0 to 3 are price, name, location and remarks of the previous owner; they
				// are ignored when the name is null or "NA".
				String[] previousOwnerDetailData = dbUtilObj
						.getPreviousOwnerDetailData(searchedAnimalTagId
								+ "3");

				if (previousOwnerDetailData != null) {

					if (previousOwnerDetailData[1] != null
							&& !previousOwnerDetailData[1]
									.equalsIgnoreCase("NA")) {
						previousOwnerDTO.setStrPrice(previousOwnerDetailData[0]);
						previousOwnerDTO
								.setStrFromOwnerName(previousOwnerDetailData[1]);
						previousOwnerDTO
								.setStrFromOwnerLocation(previousOwnerDetailData[2]);
						previousOwnerDTO
								.setStrFromOwnerRemarks(previousOwnerDetailData[3]);
					}
				}
				// Marks the owner as entered for the owner button and the save.
				OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
			}
			return null;
		}

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hidden first, so back works again and the dialogs below are reachable.
            pdBg.setVisibility(View.GONE);

            // In read mode the form is filled and locked.
            if (MODE == FLAG_R) {
                setValues();
                makeViewable();
            } else {
                // The owner message is an insert when the owner did not exist yet, and an update
                // when the owner screen was editing.
                if (!OwnerRegistrationActivity.checkForOwnerExistance) {
                    new GenerateMessage("INST_OwnerRegistration5",
                            OwnerRegistrationActivity.ownerName, null, null, false,
                            AnimalRegistrationActivity.this, false).execute(new Void[0]);

                } else if (OwnerRegistrationActivity.isEditActivated) {
                    new GenerateMessage("UPD_OwnerRegistration5",
                            OwnerRegistrationActivity.ownerName, null, null,
                            false, AnimalRegistrationActivity.this, false).execute(new Void[0]);
                }
                // The dam and sire branches differ only in the registration message name.
                if (!isCurrentAnimalSire) {
                    // For an edit or a tag search, a delete message for the previously loaded
                    // gender is queued first, so a gender change also removes the old record from
                    // sync.
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }
                    // A ticket closes with status '3', a closed date of now and both sync flags
                    // set to 1; every other ticket's flags become NULL. Quotes in the ticket are
                    // doubled for the SQL text. Without a ticket, the flags of every ticket are
                    // cleared.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"
                                        + "ClosedDate='"
                                        + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")
                                        + "' where ticketID = '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                    } else {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    // The registration message is queued first, then the image message for the
                    // same tag.
                    new GenerateMessage("INST_AnimalRegistration_Dam_6", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();
                    new GenerateMessage("INST_AnimalImage", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, true).execute();
                } else {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }
                    // Same ticket closing as in the dam branch.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"
                                        + "ClosedDate='"
                                        + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")
                                        + "' where ticketID = '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                                        + etTicketNumber.getText().toString().trim().replace("'", "''")
                                        + "' ");
                    } else {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    // The sire registration message is queued first, then the image message for
                    // the same tag.
                    new GenerateMessage("INST_AnimalRegistration_Sire_3", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();
                    new GenerateMessage("INST_AnimalImage", animalTagID, null,
                            null, false, AnimalRegistrationActivity.this, true).execute();
                }

                // Update the visit booking once the animal is registered
                if (!StringUtility.isNullString(VBookingid)) {
                    // A visit booking passed in is updated with the new tag and species.
                    dbUtilObj.UpdateVisit_Booking(et_tagno.getText().toString().trim(), strSpeciesCD, VBookingid);
                }
                // Clears the temporary owner table and the ticket before the success dialog, whose
                // OK leaves the screen.
                dbUtilObj.clearTempOwnerMaster();
                clearTicket();
                showSuccessfullyRegisteredDialog();
            }

        }
	}
	
	/**
	 * Function to display the animal details if the animal is already registered.
	 */
	private void showAnimalStatusDialog(final AnimalDetails animalDetails)
	{
		// OK just closes; "Status Report" opens the status report with these details and the
		// online flag. The dialog cannot be cancelled by tapping outside it.
		AlertDialog dialog = new AlertDialog(this);
		dialog.setMessage(animalDetails.ResMessage);
		
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener)null); 
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(AnimalRegistrationActivity.this,AnimalStatusReportNewActivity.class);  
				intent.putExtra("AnimalDetails", animalDetails);
				intent.putExtra("OnLine", true);
				startActivity(intent);
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Returns false if the tag number has a record blocking modify/delete.
	 */
	private boolean CheckForModidyDelete(String strTagNo) {
		// An empty tag passes; otherwise any row from ARCheckForModifyDelete blocks modify and
		// delete.
		if(StringUtility.isNullString(strTagNo))
			return true;
		Cursor ModifyDeletecheck = dbUtilObj.ARCheckForModifyDelete(strTagNo);
		boolean flag = DatabaseHelper.checkCursor(ModifyDeletecheck);
		return flag!=true;
	}

	/**
	 * Returns false (and shows an error) if the tagged animal died, was culled or sold.
	 */
	private boolean CheckTagForAnimalMovement(String strTagNo) {
		// Shows the 1013 error dialog as a side effect, so each call for a died, culled or sold
		// animal (in onCreate, onResume and makeViewable) can show it again.
		if(StringUtility.isNullString(strTagNo))
			return true;
		boolean flag= false;
		Cursor ARCheckTag = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
		if(DatabaseHelper.checkCursor(ARCheckTag)){
			if(ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Died") ||
					ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Cull") ||
					ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Sold"))
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1013));
				flag=true;
			}
		}
		return flag!=true;

	}

	/**
	 * Returns false if the tag number has an "RR" movement record.
	 */
	private boolean CheckTagForAnimalRR(String strTagNo) {
		// An empty tag passes; a MovementType of "RR" blocks every action.
		if(StringUtility.isNullString(strTagNo))
			return true;
		boolean flag = false;
		Cursor ARCheckTagfromRR = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		if(DatabaseHelper.checkCursor(ARCheckTagfromRR)){
			if(ARCheckTagfromRR.getString(ARCheckTagfromRR.getColumnIndex("MovementType")).equalsIgnoreCase("RR"))
				flag = true;
		}
		return flag!=true;
	}
	
	/**
	 * Function to open the barcode scanner
	 * 
	 * @param view
	 */
	public void onClickBarcodeScanner(View view) {
		
		// The scan result comes back in onActivityResult and fills the tag field.
		CommonFunctions.hideKeyboard(this);
		Intent i = new Intent(AnimalRegistrationActivity.this, BarcodeScanner_Activity.class);
		startActivityForResult(i, Constants.ACTION_BARCODE_SCANNER);

	}
	


	/**
	 * Clears the cached data and deletes the captured images when the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		// Cached data is cleared with the helper before the superclass call; the captured images
		// are deleted afterwards, matching the deletion in onCreate, so captured files do not
		// outlive the screen.
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
		ImageUtility.deleteAllImages();
	}


	/**
	 * Lists species names from dbUtilObj1 with the search box hidden; a pick goes to
	 * onSelectSpecies (FROM_FLAG 3).
	 */
	private void onClickSpeciesLite() {
		CommonFunctions.hideKeyboard(this);
		et_Search.setVisibility(View.GONE);
		ArrayList<String> speciesList = dbUtilObj1.getSpeciesList();
		ArrayAdapter<String> speciesAdapter = new ArrayAdapter<String>(this,R.layout.component_side_view, speciesList);
		lvItems.setAdapter(speciesAdapter);
		FROM_FLAG = 3;
		toggleMenu();
	}
	
	private void onSelectSpecies(String item) {
		// "Buffalo" unchecks the switch and any other name checks it. The switch listener then
		// clears breed and pregnancy state and writes its own label and code, which the next two
		// lines replace with the picked name and its database code.
		if(item.equalsIgnoreCase("Buffalo"))
			sw_species.setChecked(false);
		else
			sw_species.setChecked(true);
		tv_Species_Lite.setText(item);
		strSpeciesCD = String.valueOf(dbUtilObj1.getSpeciesCode(item));
		
		/*Clear Breed parameter*/
		MultiSelectionAdapter.selected = new ArrayList<>();
		strBreedCD = "";
		tv_breed_value.setText("");
		
		/*Clear Breed Blood percentage*/
		strBloodLevelPercentage = null;
		
		/*Clear Pregnancy Parameter*/
		tv_forAutovalue.setText("");
		tv_pregnancy_month_value.setText("");
		sw_pregnancy_status.setChecked(false);
		strPregnantFlg="N";
		ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
		view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
		
		/*Enable Dam and Sire Sire*/
		et_dams_sire_id.setEnabled(true);
		et_sires_sire_id.setEnabled(true);
		
		/*Clear Dam And Sire Sire*/
		et_dams_sire_id.setText("");
		et_sires_sire_id.setText("");
		
	}

	/**
	 * Function to check whether the entered ticket is valid or not
	 * 
	 * @param ticket Entered ticket number
	 * @return true if valid ticked, else false
	 */
	private boolean validateTicket(String ticket) {
		// An empty ticket counts as valid; otherwise a row for this personnel and ticket must
		// exist. Quotes in the ticket are doubled for the SQL text.
		if(ticket.equalsIgnoreCase(""))
			return true;
		
		Cursor ticketNumber = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"+ personnelId +"' AND ticketID = '" + ticket.replace("'", "''") + "' ORDER BY ServiceName");
		if (DatabaseHelper.checkCursor(ticketNumber)) {
			ticketNumber.close();
			return true;

		}
		return false;

	}
	
	/**
	 * Function to check whether the entered ticket service code is valid or not
	 * 
	 * @param ticket Current ticket number
	 * @param strServiceCode service code associated with ticket
	 * @return true if valid ticket number and service code, else false
	 */
	private boolean validateTicket(String ticket,String strServiceCode) {
		
		if(ticket.equalsIgnoreCase(""))
			return true;
		
		Cursor ticketNumber = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"+ personnelId +"' AND ticketID = '" + ticket.replace("'", "''") + "' ");
		if (DatabaseHelper.checkCursor(ticketNumber)) {
			// The ticket's service code must equal the given one, ignoring case; the cursor is
			// closed in both outcomes of this comparison.
			if(strServiceCode.equalsIgnoreCase(ticketNumber.getString(0)))
			{
			ticketNumber.close();	
			return true;
			}else
			{
				ticketNumber.close();
			}
			
		}
		return false;

	}
	
	/**
	 * Function to clear the ticket details
	 */
	private void clearTicket()
	{
		// Clears both the shown ticket and the ticket ID field.
		etTicketNumber.setText("");
		ticketID="";
	}

    /**
     * Online tag lookup. A non-empty result[1] is an error message; otherwise result[0] is JSON
     * that Gson maps to AnimalTagDetails, and its first AnimalDetails entry is used.
     */
    private class VerifyID extends AsyncTask<String, Void, Boolean> {
        private String displayMessage = "";
        private Activity mActivity;
        private AnimalDetails animalDetails;

        /**
         * The activity shows the progress dialog and the result dialogs.
         */
        public VerifyID(Activity activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and hidden in onPostExecute.
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String[] result = WebService.GetAnimalDetails(params[0]);
            if (!StringUtility.isNullString(result[1])) {
                displayMessage = result[1];
                return false;
            } else {
                Gson gson = new Gson();
                AnimalTagDetails animalTagDetails = gson.fromJson(result[0], AnimalTagDetails.class);
                animalDetails = animalTagDetails.AnimalDetails.get(0);
                displayMessage = animalTagDetails.AnimalDetails.get(0).ResMessage;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            CommonUIUtility.hideProgressDialog();
            // Nothing is shown when there is no message.
            if (!StringUtility.isNullString(displayMessage)) {
                if (!isSuccess) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else {
                    // ResCode 2 shows the message as an error; any other code opens the status
                    // dialog with the details.
                    if (animalDetails.ResCode == 2) {
                        ErrorHandler.showErrorDialog(mActivity, displayMessage);
                    } else {
                        showAnimalStatusDialog(animalDetails);
                    }
                }
            }
        }
    }

    /**
     * Deletes the animal's rows locally, then queues the matching delete message.
     */
    private class AnimalDeleteBackgroundTask extends
            AsyncTask<Void, Void, Void> {

        @SuppressWarnings("deprecation")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show already displays the dialog; cancel is turned off so the delete
            // runs to the end.
            pd = ProgressDialog.show(mContext, "", getResources()
                    .getString(R.string.deleting));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Calving, pregnancy and insemination rows exist only for a dam and are matched on
            // DamID.
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("Calving",
                        "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Pregnancy",
                        "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Insemination",
                        "DamID", animalIDDelete);
            }

            dbUtilObj.deleteAnimalFromTable("AnimalTracking",
                    "AnimalID", animalIDDelete);
            // History rows are matched on the tag text; the other rows on animalIDDelete.
            dbUtilObj.deleteAnimalFromTable("AnimalHistory",
                    "AnimalTagID", et_tagno.getText().toString());
            dbUtilObj.deleteAnimalFromTable("AnimalLocation",
                    "AnimalID", animalIDDelete);
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("DamInformation",
                        "AnimalTagID", et_tagno.getText().toString());
            } else {
                dbUtilObj.deleteAnimalFromTable("SireInformation",
                        "AnimalTagID", et_tagno.getText().toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Builds the same table lists as deleteSire and deleteDam; here the tracking clause
            // has no MovementType condition.
            if (isCurrentAnimalSire) {
                String[] strTableName = {"AnimalTracking",
                        "AnimalHistory", "AnimalLocation",
                        "PaymentInformation", "SireInformation"};
                String[] strWhereClauseDT = {"AnimalID" + "=" + "COOMMAAEEZ"
                        + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID" + "=" + "COOMMAAEEZ"
                                + paymentIDDelete + "COOMMAAEEZ",
                        "SireID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ"};

                new GenerateMessage("DEL_AnimalRegistration",
                        animalTagID, strTableName, strWhereClauseDT, true,
                        AnimalRegistrationActivity.this).execute();

            } else {
                String[] strTableName = {"Calving", "Pregnancy",
                        "Insemination", "AnimalTracking",
                        "AnimalHistory", "AnimalLocation",
                        "PaymentInformation", "DamInformation"};

                String[] strWhereClauseDT = {
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID" + "=" + "COOMMAAEEZ"
                                + paymentIDDelete + "COOMMAAEEZ",
                        "DamID" + "=" + "COOMMAAEEZ"
                                + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration",
                        animalTagID, strTableName, strWhereClauseDT, true,
                        AnimalRegistrationActivity.this).execute();
            }
            // Dismissed after the message is queued, then a success alert is shown.
            pd.dismiss();
            String alertMsge = mResource.getString(R.string.Animaldeletedsuccessfully);
            uiUtility.showAlertWithOkButton(alertMsge,
                    AnimalRegistrationActivity.this.mContext);
        }
    }
}
