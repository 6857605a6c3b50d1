/*
 * Registers a cattle or buffalo animal as a dam or sire, shows a found record read-only, lets it
 * be edited, and deletes it. onCreate reads the lite flag, binds views and writes defaults in
 * init, then attaches the watchers and listeners. Parent-tag fields are checked against the local
 * database when they lose focus, and breed picks feed the blood-level calculation. Save runs
 * validateForm, which checks fields and fills DTOs and flags; AnimalRegistrationBackgroundTask
 * writes the tables and then queues sync messages. In read mode (MODE == FLAG_R) the same task
 * loads the record, and setValues and makeViewable fill and lock the form. MODE, isEditActivated,
 * the static tag-search flag, FROM_FLAG and the static MultiSelectionAdapter.selected are state
 * shared across these steps.
 */
package coop.nddb.animalregistration.lite;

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
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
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
import coop.nddb.animalregistration.PreviousOwnerActivity;
import coop.nddb.base.AlertDialog;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.base.Validations;
import android.view.inputmethod.InputMethodManager;
import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.database.dto.BloodLevelInfo;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.utils.NetworkUtility;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import android.os.AsyncTask;
import coop.nddb.BarcodeScanner.BarcodeScanner_Activity;
import com.google.gson.Gson;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.sync.WebService;

// Animal registration screen. Sets up the form's fields, the lite-mode click handling,
// the checked-change listeners and the text watchers for calving, year and month entries.
@SuppressWarnings("deprecation")
public class AnimalRegistrationActivity extends Activity {

	private Button btnOwner;

	private Context mContext;

	private View outsideView;

	private CommonUIUtility uiUtility;

	private DatabaseHelper dbUtilObj;
	/**
	 * dbUtilObj serves almost every query and write here; dbUtilObj1 is used only for species
	 * names, species codes and the species list.
	 */
	private DatabaseHelper_I dbUtilObj1;

	/**
	 * Other screens reach this through the static field. init replaces it with an empty DTO on
	 * every start. The read-mode load copies the previous owner's price, name, location and
	 * remarks into it, and the save task fills in the rest and writes it as the registration's
	 * tracking row.
	 */
	public static AnimalMovementDTO previousOwnerDTO = null;

	/**
	 * Copied once from Constants.isLiteModeActivated in onCreate. Later changes to that global,
	 * such as the one the owner button makes, do not change this screen's mode. Lite mode shows
	 * the species picker row and the More/Less Fields bar, and onPrepareOptionsMenu then uses the
	 * lite privilege set.
	 */
	private boolean isLite = true;
	private TextView tv_Species_Lite;
	private ImageView ivToggleMoreDetails;
	private TextView tvToggleMoreDetails;
	private LinearLayout ll_MoreFields;
	private LinearLayout ll_Species_Lite;
	private ImageView iv_Species_Lite;
	private LinearLayout ll_forOther_Details;

	private String TAG = "AnimalRegistrationActivity";

	private EditText et_tagno;

	private EditText et_no_of_calving,et_year,et_month;
	private TextView tv_date_of_birth_value,tv_registration_date_value,tv_last_calving_date_value,tv_pregnancy_month_value,tv_breed_value;
	private LinearLayout ll_FirstRow_of_Registration_Details,ll_fourthdRow_Pregnancy_Detail;
	private LinearLayout ll_ThirdRow_Pregnancy_Detail,ll_firstRow_Other_Detail,ll_SecondRow_Other_Detail;
	private View ivVerifyTagNoOnline;
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	private AnimalRegestrationDTO ARDto;

	private ListView lvItems;


	private String ticketID = "";

	private String strBreedCD = "";

	private String strDOB = "";

	private String strOrgCode = "";

	/**
	 * Species code kept in step with sw_species and the species picker: "1" when the switch is
	 * checked, shown as Cattle, and "2" when it is unchecked, shown as Buffalo. Breed lists, the
	 * dam species check and the visit-booking update read it.
	 */
	String strSpeciesCD = "2";

	private String animalGender = "Dam";


	/**
	 * Starts true, but bindViewLite calls onClickMoreDetails, which flips it. A lite form
	 * therefore opens with the optional rows collapsed and the toggle reading More Fields.
	 */
	private boolean isForceLiteViewVisible = true;


	/**
	 * Dam-only flags copied into the saved DTO. The milking and immediate-recording switch
	 * listeners keep them in step: "Y"/"N" for the first three and "1"/"0" for immediate milk
	 * recording.
	 */
	private String strMilkRecordingFlg = "N", strInMilkFlg = "N", strPregnantFlg = "N", strIsImmediateMilkRecordingFlg = "0";

	/**
	 * Calving count and the dates derived from it. validateForm fills them before it builds the
	 * save DTOs, and emptying the calving field resets them to "0" and null.
	 */
	private String strNoOfCalving = "0", strLastCalvingDate = null, strLastInseminatioDate = null, strLastPregnancyDate = null;

	private String strLastModifiedTime = null;

	String searchedAnimalTagId;

	private EditText et_dam_id;

	private Switch sw_species;

	/**
	 * Mode values. FLAG_W means entry or edit, and FLAG_R means read-only display of a found
	 * record. The year watcher and calculateDOB skip some resets in FLAG_R, so a loaded age is not
	 * overwritten.
	 */
	private int FLAG_W = 0, FLAG_R = 1;

	private int MODE = FLAG_W;  //MODE - Indicates whether R/W /View Mode

	private Activity mActivity;

	private String[] mAnimalImage;

	/**
	 * Tells the shared side list what a tap means: 0 is breed, committed by hideMenu through
	 * NumberOfBreeds; 1 is pregnancy month; 2 is registering organization; 3 is species. Each
	 * opener sets it before it calls toggleMenu.
	 */
	public int FROM_FLAG;

	/**
	 * Breed rows for the current species. MultiSelectionAdapter.selected holds positions in this
	 * list, which is why the focus handlers and the breed row reload it from strSpeciesCD before
	 * those positions are read.
	 */
	ArrayList<AnimalRegestrationDTO> arlstBreed;

	Resources mResource;

	String damBloodLevel,sireBloodLevel;


	private Switch sw_gender ;

	private LinearLayout ll_ThirdRow_of_Animal_Details;

	private EditText et_dams_sire_id,et_sires_sire_id, et_sire_id;


	private Switch sw_pregnancy_status, sw_Milking_status, sw_immediate_milk_recording;



	private LinearLayout ll_forParentage_Details, ll_forPregnancy_Details;
	private LinearLayout ll_fourthdRow_of_Animal_Details;
	private LinearLayout ll_FourthdRow_Pregnancy_Detail,ll_SecondtRow_of_Pregnancy_Details;
	private View view_seprator3_of_Registration_Details, view_seprator4_of_Registration_Details,view_seprator5_of_Registration_Details;
	private View view_seprator4_Pregnancy_Detail,view_seprator3_Pregnancy_Detail,view_seprator2_Pregnancy_Detail,view_seprator1_Other_Detail;
	private String strRegistrationDate;

	/**
	 * Time of day as zero-padded HH:mm:ss.SSS, captured when the default registration date was
	 * written. Every date picked later reuses it through DateUtility.getRequiredFormmatedDate, so
	 * stored dates share one time part.
	 */
	private String strTime;
	private String strHours,strMinute,strSecond,strMilliSeconds,strVisitTime;
	private String strCurrentDate;

	private LinearLayout ll_ThirdRow_of_Registration_Details,ll_fourthdRow_of_Registration_Details,ll_fifthRow_of_Registration_Details, ll_sixthRow_of_Registration_Details;
	TextView tv_dam_id,tv_tagno,tv_breed,tv_date_of_birth,tv_age,tv_sire_id,tv_sires_sire_id,tv_dams_dam_id,tv_gender,tv_immediate_milk_recording,tv_milking_status,tv_pregnancy_status,tv_last_calving_date,tv_no_of_calving,tv_biood_group;
	TextView tv_species,tv_registering_orgnization,tv_forOther_Details,tv_forParentage_Details,tv_forPregnancy_Details;
	AnimalRegestrationDTO calvingDTO,pregnantDTO,damAnimalHistoryDTO,sireAnimalHistoryDTO,siresSireAnimalHistoryDTO,damsDamAnimalHistoryDTO;
	int strCreatedBy;
	TextView tv_forRegistrationl_Details;
	TextView tv_registration_date;
	private TextView tv_registering_orgnaization_value;


	/**
	 * Trimmed parent tags captured at the start of validateForm. A non-empty value makes
	 * validateForm build the matching history DTO and set its save flag.
	 */
	private String tempSireID = "", tempDamID = "", tempSiresSireID = "", tempDamsSireID = "";

	private String tempLastAIDateForCalving, tempLastAIDateForPregnant;
	Date tempRegDateforCalvingDate;

	/**
	 * validateForm sets these to tell AnimalRegistrationBackgroundTask which tables to write.
	 * Within this class they are only ever assigned true.
	 */
	private boolean  ADD_SIRE_DAM_INFO = false, ADD_CALV_INSE_PREG_INFO = false, ADD_INSE_PREG_INFO = false, ADD_SIRE_ANIMAL_HISTORY = false, ADD_SIRES_SIRE_ANIMAL_HISTORY = false, ADD_DAM_ANIMAL_HISTORY = false, ADD_DAMS_SIRE_ANIMAL_HISTORY = false;




	private boolean CHECK_OWNER_EXISTANCE = false;


	/**
	 * validateForm sets each one false when its parent field has text, and back to true once the
	 * matching history DTO is built. The save task starts only when the checks that apply are
	 * true.
	 */
	boolean isSireIdCheck = true;
	boolean isSiresSireIdCheck = true;
	boolean isDamIdCheck = true;
	boolean isDamSireIdCheck = true;

	private String animalTagID = "";
	
	private ProgressDialog pd;

	/**
	 * Set by the Edit menu item. It turns off the new-tag existence checks and makes the save task
	 * delete old rows before it writes new ones.
	 */
	private boolean isEditActivated = false;
	/**
	 * isCurrentAnimalSire follows the gender switch at save time. isPrevAnimalSire is the gender
	 * the loaded record had; it picks which table's row is deleted and which delete message is
	 * queued when an edit is saved.
	 */
	private boolean isCurrentAnimalSire = false;
	private boolean isPrevAnimalSire = false;



	private String strToOwnerLocation = "";


	/**
	 * Set when isRBPDoneOnAnimal finds the animal in RBAnimalProfile; makeViewable then turns
	 * Delete off.
	 */
	boolean IS_RBP_DONE = false;

	private String strAnimalTagID;
	private String strBloodLevelPercentage;
	

	/**
	 * Lets the breed list seed its selection from the shown breed names on its first opening only.
	 */
	private boolean firstTimeFlag = true;
	
	/**
	 * Read by onPrepareOptionsMenu to enable Save, Edit, Delete and the previous-owner item.
	 * Change them, then call invalidateOptionsMenu.
	 */
	private boolean isBtnSaveEnabled = false,isBtnModifyEnabled = false, isBtnDeleteEnabled = false, isBtnPreOwnerEnabled = false;

	

	TextView tv_forAnimal_Details;
	private TextView tv_forAutovalue;


	private MultiSelectionAdapter adaptBreed;

	private String breed;


	/**
	 * Set true only while a parent's focus handler fills in and locks that parent's own sire, then
	 * reset before the handler returns.
	 */
	private boolean isSireEntered = false, isDamEntered = false;

	private DateUtility dateUtility;

	private String sireSpecies = "";

	private String isDamsSire = "", isSire = "", isDam = "", isSiresSire = "";


	/**
	 * Visit booking id from the launching intent. When present, a save updates that booking, and
	 * the success dialog opens the treatment screen instead of the dashboard.
	 */
	private String VBookingid = "";

	private TextView tvProgressMessage;
	private RelativeLayout pdBg;
	

	private EditText et_Search;

	/**
	 * The watcher currently attached to the shared search box. The breed and organization openers
	 * remove it before adding their own, so filters do not pile up across openings.
	 */
	private TextWatcher searchWatcher;

	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;

	private LinearLayout sideNavigationMenu;

	ActionBar mActionbar;

	private EditText etTicketNumber;
	private EditText etReceiptNumber;
	private EditText etRegistrationCharges;

	private String animalIDDelete,paymentIDDelete;

	public String s,s1;
	private String damSpecies = "";

	/**
	 * Pregnancy month choices "1" to "n". The pregnancy row click replaces them with nine entries
	 * before it shows the list.
	 */
	private String[] prgMonth;
	private ArrayAdapter<String> adapterprgMonth;

	/**
	 * Owner village, hamlet and name from OwnerRegistrationActivity's result. validateForm reloads
	 * village and hamlet from the temp owner table before it saves.
	 */
	private String finalVillageID = null;private String personnelId;
	private String finalHamletID = null, finalOwnerName = null;
	private String isOwnerExists;
	private String locationID;

	//on click for lite view
	private View.OnClickListener liteClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Routes the two lite-only rows: the More/Less Fields bar toggles the optional rows,
			// and the species row opens the species list. Any other id is ignored.
			int id = v.getId();
			if (id != R.id.ll_MoreFields) {
				if (id == R.id.ll_Species_Lite) {
					onClickSpeciesLite();
				}
			} else {
				onClickMoreDetails();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_registration);
		// Read before init, because bindViews ends in setLiteViewVisibility, which uses isLite.
		isLite = Constants.isLiteModeActivated;
		ImageUtility.deleteAllImages();
		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
		mResource = getResources();
		// init binds views and writes default values before any listener exists, so the "0" put
		// into year, month and calving does not fire the watchers attached next.
		init();
		addClickListeners();
		addTextChangedListeners();
		addCheckedChangedListeners();
		// Runs the status checks that can turn off Save, Edit and Delete for the searched tag.
		checkButtons();
	}

	private void addCheckedChangedListeners() {
		sw_pregnancy_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				// Every toggle clears the pregnancy month, so an old value is not carried across a
				// switch change; the lite default below refills it.
				tv_pregnancy_month_value.setText("");
				if (isChecked == true) {
					AnimalRegistrationActivity.this.strPregnantFlg = "Y";
					ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
					view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);

					// Lite mode defaults the month to 3. While the optional rows are collapsed it
					// keeps the month row hidden, so that default is saved without being shown.
					if(isLite){
						tv_pregnancy_month_value.setText("3");
						if(!isForceLiteViewVisible){
							ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
							view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
						}
					}



				} 
				else {
					ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);	
					view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
					AnimalRegistrationActivity.this.strPregnantFlg = "N";
				}
			}

		});


		sw_Milking_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				if (isChecked) {
					AnimalRegistrationActivity.this.strInMilkFlg="Y";

				} else {
					// Turning milking off also turns immediate recording off. That switch's
					// listener then calls setChecked(false) on milking again, which fires nothing
					// because milking is already off.
					AnimalRegistrationActivity.this.strInMilkFlg="N";
					sw_immediate_milk_recording.setChecked(false);
					strIsImmediateMilkRecordingFlg ="0";
					strMilkRecordingFlg ="N";

				}
			}

		});


		sw_immediate_milk_recording.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				if (isChecked) {
					// Immediate recording drives milking: checking it turns milking on, and
					// unchecking it turns milking off, so both flags move together when this
					// switch changes.
					strIsImmediateMilkRecordingFlg="1";
					AnimalRegistrationActivity.this.strMilkRecordingFlg="Y";
					sw_Milking_status.setChecked(true);
					strInMilkFlg = "Y";


				} else {
					strIsImmediateMilkRecordingFlg="0";
					AnimalRegistrationActivity.this.strMilkRecordingFlg="N";
					sw_Milking_status.setChecked(false);
					strInMilkFlg = "N";


				}
			}

		});


	}   

	private void addTextChangedListeners() {
		et_no_of_calving.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				if (et_no_of_calving.getText().toString().trim().length() > 0) {
					// Runs on every edit. A count above 12 is wiped, and setText("") re-enters
					// this watcher with empty text; that pass takes the else branch and resets the
					// stored count and all derived dates.
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 12) {
						et_no_of_calving.setText("");
						String message = mResource.getString(R.string.Numberofcalvingshouldnotbegreater);
						et_no_of_calving.setError(message);
						return;
					}
					// A count of 0 means no calving, so any last calving date is dropped.
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
						strLastCalvingDate = "";
						tv_last_calving_date_value.setText("");
						return;
					}
					// In lite mode the last calving date defaults to six months before registration
					if (isLite && Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 0) {
						// Expects the shown registration date as dd-MM-yyyy. Calendar.add rolls
						// the year and clamps the day: month 3 gives month 9 of the previous year,
						// and day 31 moved into a 30-day month becomes 30.
						String[] dateParts = tv_registration_date_value.getText().toString().split("-");
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[0]));
						calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
						calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
						calendar.add(Calendar.MONTH, -6);
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						// The text is built unpadded, then parsed and reformatted so the field
						// shows dd-MM-yyyy; day 5 of month 2 becomes "05-02-" followed by the
						// year.
						String dateText = day + "-" + (month + 1) + "-" + year;
						DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
						// The stored value takes the picker-style zero-based month and the form's
						// captured time of day.
						strLastCalvingDate = DateUtility.getRequiredFormmatedDate(year, month, day, strTime);
						try {
							String formattedDate = format.format(format.parse(dateText));
							Log.v("SystemOutMessage", formattedDate);
							tv_last_calving_date_value.setText(formattedDate);
						} catch (ParseException e) {
							Log.e("Error", "Error", e);
						}
					}
				} else {
					// An empty field means no calving count, so the stored calving, insemination
					// and pregnancy dates are cleared too.
					strNoOfCalving = "0";
					tv_last_calving_date_value.setText("");
					strLastCalvingDate = null;
					strLastInseminatioDate = null;
					strLastPregnancyDate = null;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}
		});

		et_year.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the year empty writes "0", and the year watcher then treats the age as
				// zero years.
				if (!hasFocus && et_year.getText().toString().trim().length() == 0) {
					et_year.setText("0");
				}
			}
		});

		et_year.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				if (et_year.getText().toString().trim().length() != 0) {
					// Years above 20 are rejected by clearing the field. The cleared text
					// re-enters this watcher and blanks the date of birth.
					if (Integer.parseInt(et_year.getText().toString().trim()) > 20) {
						et_year.setText("");
						String message = mResource.getString(R.string.Yearshouldbelessthan20);
						et_year.setError(message);
					} else if (tv_registration_date_value.getText().length() > 0) {
						// In entry mode a new year resets the months to "0" first. That write
						// fires the month watcher, so calculateDOB runs twice. In read mode the
						// loaded months are kept.
						if (MODE == FLAG_W) {
							et_month.setText("0");
						}
						calculateDOB();
					}
				} else {
					tv_date_of_birth_value.setText("");
					strDOB = "";
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}
		});

		et_month.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				if (et_month.getText().toString().trim().length() != 0) {
					// A month with no year gets year "0"; that write fires the year watcher.
					if (et_year.getText().toString().trim().length() == 0) {
						et_year.setText("0");
					}
					// Months run from 0 to 11; 12 or more is cleared with an error, since that
					// much belongs in the year field.
					if (Integer.parseInt(et_month.getText().toString()) > 11) {
						et_month.setText("");
						String message = mResource.getString(R.string.Monthshouldbelessthan11);
						et_month.setError(message);
					} else if (tv_registration_date_value.getText().length() > 0) {
						calculateDOB();
					}
				} else {
					tv_date_of_birth_value.setText("");
					strDOB = "";
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}
		});

		et_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && et_month.getText().toString().trim().length() == 0) {
					et_month.setText("0");
				}
			}
		});
	}

	private void addClickListeners() {

		et_sires_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					// Reloaded on every focus loss so the positions in
					// MultiSelectionAdapter.selected point into the list for the current species.
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					sw_species.isChecked();
					// Species is compared by display name, "Cattle" or "Buffalo", the same names
					// that CheckSireSpecies and CheckBullSpecies return.
					String species = tv_Species_Lite.getText().toString();

					if (!StringUtility.isNullString(et_sires_sire_id.getText()
							.toString())) {
						try {
							String sireId = et_sires_sire_id.getText()
									.toString().trim();
							// A tag the sire table knows is checked first for gender and then for
							// species. Either failure shows a dialog, clears the field and stops.
							if (!StringUtility.isNullString(dbUtilObj
									.CheckSireIDAvailability(sireId))) {
								if (!StringUtility.isNullString(dbUtilObj
										.ValidateSireID(sireId))) {
									ErrorHandler.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different gender.");
									et_sires_sire_id.setText("");
									return;
								}
								if (!species.equalsIgnoreCase(CheckSireSpecies(sireId))) {
									ErrorHandler.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different species.");
									et_sires_sire_id.setText("");
									return;
								}
							}
						} catch (Exception e) {
							// fall back to the bull master for the species
							String bullSpecies = CheckBullSpecies(et_sires_sire_id
									.getText().toString());
							// A bull with no known species (empty string) is accepted; only a
							// known, different species clears the field.
							if (!StringUtility.isNullString(bullSpecies)
									&& !bullSpecies.equalsIgnoreCase(species)) {
								ErrorHandler.showErrorDialog(
										AnimalRegistrationActivity.this,
										"Sire ID of different species.");
								et_sires_sire_id.setText("");
								return;
							}
						}
					}

					// Only while registering a dam (gender switch off): record in isSiresSire
					// whether the sire's sire exists in the bull master.
					if (!sw_gender.isChecked()
							&& !StringUtility.isNullString(et_sires_sire_id
									.getText().toString())) {
						if (!DatabaseHelper.checkCursor(dbUtilObj
								.getBullIDForValidation(et_sires_sire_id
										.getText().toString()))) {
							isSiresSire = "N";
							return;
						}
						isSiresSire = "Y";
					}
				}
			}
		});

		et_dams_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					sw_species.isChecked();
					String species = tv_Species_Lite.getText().toString();

					if (!StringUtility.isNullString(et_dams_sire_id.getText()
							.toString())) {
						try {
							String sireId = et_dams_sire_id.getText()
									.toString();
							// Same gender-then-species check as for the sire's sire, applied to
							// the dam's sire field.
							if (!StringUtility.isNullString(dbUtilObj
									.CheckSireIDAvailability(sireId))) {
								if (!StringUtility.isNullString(dbUtilObj
										.ValidateSireID(sireId))) {
									ErrorHandler.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different gender.");
									et_dams_sire_id.setText("");
									return;
								}
								// Here the lookup result is the receiver, so a found sire whose
								// species code is neither 1 nor 2 gives "" and is reported as a
								// different species.
								if (!CheckSireSpecies(sireId).equalsIgnoreCase(species)) {
									ErrorHandler.showErrorDialog(
											AnimalRegistrationActivity.this,
											"Sire ID of different species.");
									et_dams_sire_id.setText("");
									return;
								}
							}
						} catch (Exception e) {
							// fall back to the bull master for the species
							String bullSpecies = CheckBullSpecies(et_dams_sire_id
									.getText().toString());
							if (!StringUtility.isNullString(bullSpecies)
									&& !bullSpecies.equalsIgnoreCase(species)) {
								ErrorHandler.showErrorDialog(
										AnimalRegistrationActivity.this,
										"Sire ID of different species.");
								et_dams_sire_id.setText("");
								return;
							}
						}
					}

					if (!sw_gender.isChecked()
							&& !StringUtility.isNullString(et_dams_sire_id
									.getText().toString())) {
						if (!DatabaseHelper.checkCursor(dbUtilObj
								.getBullIDForValidation(et_dams_sire_id
										.getText().toString()))) {
							isDamsSire = "N";
							return;
						}
						isDamsSire = "Y";
					}
				}
			}
		});

		et_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					sw_species.isChecked();
					String species = tv_Species_Lite.getText().toString();

					String genderCheck;
					if (!StringUtility.isNullString(et_sire_id.getText()
							.toString())) {
						try {
							// A non-empty answer from ValidateSireID means the tag belongs to an
							// animal of the other gender. A lookup exception is treated as no
							// conflict.
							genderCheck = dbUtilObj.ValidateSireID(et_sire_id
									.getText().toString().trim());
						} catch (Exception e) {
							Log.e("Error", "Error", e);
							genderCheck = "";
						}
					} else {
						genderCheck = "";
					}

					if (!StringUtility.isNullString(genderCheck)) {
						ErrorHandler.showErrorDialog(
								AnimalRegistrationActivity.this,
								"Sire ID of different gender.");
						et_sire_id.setText("");
						return;
					}

					// isSireEntered keeps this branch from being re-entered while the sire's sire
					// is filled in below.
					if (!StringUtility.isNullString(et_sire_id.getText()
							.toString()) && !isSireEntered) {
						Cursor bullIDForValidation = dbUtilObj
								.getBullIDForValidation(et_sire_id.getText()
										.toString());
						// Not in the bull master: the sire counts as unknown, the blood level is
						// recomputed from the breeds alone, and the sire's sire field is cleared
						// and unlocked for manual entry.
						if (!DatabaseHelper.checkCursor(bullIDForValidation)) {
							if (bullIDForValidation != null) {
								bullIDForValidation.close();
							}
							// sire not in the bull master
							isSireEntered = true;
							isSire = "N";
							if (!StringUtility.isNullString(tv_breed_value
									.getText().toString())) {
								BreedExoticBloodLevel();
							} else {
								tv_forAutovalue.setText("");
							}
							et_sires_sire_id.setText("");
							et_sires_sire_id.setEnabled(true);
							isSiresSire = "N";
							isSireEntered = false;
							return;
						}

						// Column 1 of the bull row is compared with the species name shown for
						// this animal.
						sireSpecies = bullIDForValidation.getString(1);
						bullIDForValidation.close();
						if (!sireSpecies.equalsIgnoreCase(species)) {
							ErrorHandler.showErrorDialog(
									AnimalRegistrationActivity.this,
									"Sire ID of different species.");
							et_sire_id.setText("");
							return;
						}

						isSire = "Y";
						// BreedExoticBloodLevel runs as part of this test and already updates the
						// label, the breed codes and the stored percentage. An empty result clears
						// the label.
						if (!StringUtility.isNullString(et_sire_id.getText()
								.toString())
								&& !StringUtility.isNullString(et_dam_id
										.getText().toString())
								&& !sw_gender.isChecked()
								&& StringUtility
										.isNullString(BreedExoticBloodLevel())) {
							tv_forAutovalue.setText("");
						}

						isSireEntered = true;
						// A known sire fills in and locks its own sire from the bull master.
						// isSiresSire records whether one was found.
						et_sires_sire_id.setText(dbUtilObj.BullsBullID(et_sire_id
								.getText().toString().trim()));
						et_sires_sire_id.setEnabled(false);
						if (!StringUtility.isNullString(et_sires_sire_id
								.getText().toString().trim())) {
							isSiresSire = "Y";
						} else {
							isSiresSire = "N";
						}
						isSireEntered = false;
						return;
					}

					// Reached with text present only when the first branch was skipped, that is
					// while isSireEntered is set, and only for a dam registration.
					if (!StringUtility.isNullString(et_sire_id.getText()
							.toString()) && !sw_gender.isChecked()) {
						isSiresSire = "N";
						isSire = "N";
						et_sires_sire_id.setText("");
						et_sires_sire_id.setEnabled(true);
						if (!StringUtility.isNullString(tv_breed_value
								.getText().toString())) {
							BreedExoticBloodLevel();
						} else {
							tv_forAutovalue.setText("");
						}
					}
				}
			}
		});

		et_dam_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					sw_species.isChecked();
					String species = tv_Species_Lite.getText().toString();

					try {
						// CheckDamID returning text means the tag belongs to an animal of the
						// other gender. A lookup exception is reported the same way and clears the
						// field.
						String damCheck = !StringUtility.isNullString(et_dam_id
								.getText().toString()) ? dbUtilObj
								.CheckDamID(et_dam_id.getText().toString()
										.trim()) : "";
						if (!StringUtility.isNullString(damCheck)) {
							ErrorHandler.showErrorDialog(
									AnimalRegistrationActivity.this,
									"Dam ID of different gender.");
							et_dam_id.setText("");
							return;
						}
					} catch (Exception e) {
						ErrorHandler.showErrorDialog(
								AnimalRegistrationActivity.this,
								"Dam ID of different gender.");
						et_dam_id.setText("");
						return;
					}

					if (!StringUtility.isNullString(et_dam_id.getText()
							.toString())
							&& !sw_gender.isChecked()
							&& !isDamEntered) {
						// ValidateTag also loads damSpecies, which the species check below depends
						// on, so it must run first.
						if (!ValidateTag()) {
							// dam not registered
							isDamEntered = true;
							isDam = "N";
							if (!StringUtility.isNullString(tv_breed_value
									.getText().toString())) {
								BreedExoticBloodLevel();
							} else {
								tv_forAutovalue.setText("");
							}
							et_dams_sire_id.setText("");
							et_dams_sire_id.setEnabled(true);
							isDamsSire = "N";
							isDamEntered = false;
							return;
						}

						// Unlike the sire checks, the dam is compared by species code rather than
						// by name.
						if (!damSpecies.equalsIgnoreCase(strSpeciesCD)) {
							ErrorHandler.showErrorDialog(
									AnimalRegistrationActivity.this,
									"Dam ID of different species.");
							et_dam_id.setText("");
							return;
						}

						isDam = "Y";
						if (!StringUtility.isNullString(et_sire_id.getText()
								.toString())
								&& !StringUtility.isNullString(et_dam_id
										.getText().toString())
								&& !sw_gender.isChecked()
								&& StringUtility
										.isNullString(BreedExoticBloodLevel())) {
							tv_forAutovalue.setText("");
						}

						isDamEntered = true;
						// A registered dam fills in and locks her own sire from the database, and
						// isDamsSire records whether one was found.
						et_dams_sire_id.setText(dbUtilObj.getDamSire(et_dam_id
								.getText().toString()));
						et_dams_sire_id.setEnabled(false);
						if (!StringUtility.isNullString(et_dams_sire_id
								.getText().toString())) {
							isDamsSire = "Y";
						} else {
							isDamsSire = "N";
						}
						isDamEntered = false;
						return;
					}

					// An empty dam field while registering a dam unlocks the dam's sire field and
					// recomputes the blood level from the breeds alone. Any other case marks isDam
					// as "N".
					if (StringUtility.isNullString(et_dam_id.getText()
							.toString()) && !sw_gender.isChecked()) {
						isDamsSire = "Y";
						isDam = "Y";
						et_dams_sire_id.setText("");
						et_dams_sire_id.setEnabled(true);
						if (!StringUtility.isNullString(tv_breed_value
								.getText().toString())) {
							BreedExoticBloodLevel();
						} else {
							tv_forAutovalue.setText("");
						}
					} else {
						isDam = "N";
					}
				}
			}
		});

		et_tagno.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Checks tag format and duplicates as soon as the field loses focus;
					// validateForm repeats the same check at save.
					tagIdValidation();
				}
			}
		});

		sw_species.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Breed positions belong to the old species list, so the selection, breed codes,
				// blood level and pregnancy state are cleared. The parents' sire fields are
				// cleared and unlocked because their species may no longer match.
				MultiSelectionAdapter.selected = new ArrayList<>();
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
				int animailMonths = 0;
				// Checked means cattle (code "1", 11 pregnancy months); unchecked means buffalo
				// ("2", 12 months).
				if (arg1) {
					strSpeciesCD = "1";
					animailMonths = 11;
					tv_Species_Lite.setText("Cattle");
				} else {
					strSpeciesCD = "2";
					animailMonths = 12;
					tv_Species_Lite.setText("Buffalo");
				}

				prgMonth = new String[animailMonths];

				for (int i = 0; i < animailMonths; i++) {
					prgMonth[i] = "" + (i + 1);
				}

				// This adapter is not attached to the list here; the pregnancy row builds its own
				// nine-entry adapter when it opens.
				adapterprgMonth = new ArrayAdapter<String>(mContext,
						R.layout.component_side_view, prgMonth);
			}

		});
		sw_gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Checked means sire. The pregnancy section and the first other-details row are
				// hidden, and validateForm applies its calving and pregnancy checks only to dams.
				if (arg1) {
					ll_forPregnancy_Details.setVisibility(View.GONE);
					ll_firstRow_Other_Detail.setVisibility(View.GONE);
					view_seprator1_Other_Detail.setVisibility(View.GONE);
					animalGender = "Sire";
					isCurrentAnimalSire = true;
				} else {
					ll_forPregnancy_Details.setVisibility(View.VISIBLE);
					ll_firstRow_Other_Detail.setVisibility(View.VISIBLE);
					view_seprator1_Other_Detail.setVisibility(View.VISIBLE);
					animalGender = "Dam";
					isCurrentAnimalSire = false;
				}
			}
		});
		ll_FirstRow_of_Registration_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

					CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

					// code to set the default date to the Date Picker Dialog
					final Calendar c = Calendar.getInstance();
					final int currentYear = c.get(Calendar.YEAR);
					final int currentmonth = c.get(Calendar.MONTH);
					final int currentday = c.get(Calendar.DAY_OF_MONTH);

					int year = 0;
					int month = 0;
					int day = 0;

					// check for the text field on the screen, if it is not
					// NULL than get the Date and
					// set the date for the Date Picker Dialog else set the
					// current System Date for Date Picker Dialog.
					if (tv_registration_date_value.getText().toString().trim()
							.length() > 0) {
						SimpleDateFormat sdf = new SimpleDateFormat(
								"dd-MM-yyyy", Locale.US);
						try {
							Date d = sdf.parse(tv_registration_date_value
									.getText().toString().trim());
							c.setTime(d);
						} catch (ParseException e) {
							Log.e("Error", "Error", e);
						}
						year = c.get(Calendar.YEAR);
						month = c.get(Calendar.MONTH);
						day = c.get(Calendar.DAY_OF_MONTH);
					} else {
						year = c.get(Calendar.YEAR);
						month = c.get(Calendar.MONTH);
						day = c.get(Calendar.DAY_OF_MONTH);
					}

					DatePickerDialog dialog = new DatePickerDialog(mContext,
							new DatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker arg0,
										int year1, int month1, int day) {

									// The picker's month is zero-based; month holds the one-based
									// value used in the text dates.
									int month = month1 + 1;

									String interDate = day + "/" + month + "/"
											+ year1;

									SimpleDateFormat curFormater = new SimpleDateFormat(
											"dd/MM/yyyy", Locale.US);
									Date interDateObj;

									try {

										interDateObj = curFormater
												.parse(interDate);

										// Both sides are parsed from d/M/yyyy text, so the time of
										// day drops out and today itself is still allowed.
										if (interDateObj.after(curFormater
												.parse(currentday + "/"
														+ (currentmonth + 1)
														+ "/" + currentYear))) {
											String text = mResource
													.getString(R.string.Registrationdateshouldnotbegreaterthancurrentdate);
											uiUtility.showAlertWithOkButton(text);
											
											return;
										}
										else {
											
											// Stored with the form's captured time of day;
											// DateUtility receives the zero-based month.
											strRegistrationDate = DateUtility.getRequiredFormmatedDate(year1, month1, day, strTime);
											Log.v(TAG,"new reg date: "+strRegistrationDate);
										}
										// Code for Date Format
										String dateString = day + "-" + month
												+ "-" + year1;
										SimpleDateFormat fromF = new SimpleDateFormat(
												"dd-MM-yyyy", Locale.US);
										Date d;
										String currentDate = "";
										try {
											d = fromF.parse(dateString);
											SimpleDateFormat toF = new SimpleDateFormat(
													"dd-MM-yyyy", Locale.US);
											currentDate = toF.format(d);
											Log.v("SystemOutMessage",
													currentDate);
											// The shown date is reformatted to padded dd-MM-yyyy,
											// the form the calving watcher and calculateDOB parse.
											tv_registration_date_value.setText(currentDate);
											String monthText = et_month.getText()
													.toString().trim();
											String yearText = et_year.getText()
													.toString().trim();
											boolean isYearEmpty = StringUtility
													.isNullString(yearText);
											// recalculate the date of birth when an age is entered
											if ((!isYearEmpty && !yearText
													.equalsIgnoreCase("0"))
													|| (!StringUtility
															.isNullString(monthText) && !monthText
															.equalsIgnoreCase("0"))) {
												// A zero age is skipped here because calculateDOB in
												// entry mode returns without a change for 0 years
												// and 0 months.
												calculateDOB();
											}

										} catch (ParseException e) {
											Log.e("Error", "Error", e);
										}
									} catch (ParseException e1) {
										Log.e("Error", "Error", e1);
									}

								}

							}, year, month, day);

					dialog.show();
				

			}
		});

		btnOwner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				// Each launch starts the owner screen in add mode.
				OwnerRegistrationActivity.isEditActivated = false;

				// With both full and lite owner privileges the full owner form opens; with only
				// the lite privilege the lite form opens; otherwise the full form opens. The
				// global lite flag is set for OwnerRegistrationActivity to read, while this
				// screen's own isLite stays as it was at onCreate.
				if (CommonUIUtility.ModulePrevileges
						.getOwnerRegistration_Lite().isView()
						&& (CommonUIUtility.ModulePrevileges
								.getOwnerRegistration().isView())) {

					Constants.isLiteModeActivated = false;

					Intent i = new Intent(mContext,
							OwnerRegistrationActivity.class);
					// The registration date goes along as "DOB". Request code 1 matches the owner
					// branch of onActivityResult.
					i.putExtra("DOB", tv_registration_date_value.getText()
							.toString());
					i.putExtra("FROM_ACTIVITY",
							"AnimalRegistrationActivity");
					startActivityForResult(i, 1);

				} else if (CommonUIUtility.ModulePrevileges
						.getOwnerRegistration_Lite().isView()) {

					Constants.isLiteModeActivated = true;

					Intent i = new Intent(mContext,
							OwnerRegistrationActivity.class);
					i.putExtra("DOB", tv_registration_date_value.getText()
							.toString());
					i.putExtra("FROM_ACTIVITY",
							"AnimalRegistrationActivity");
					startActivityForResult(i, 1);

				} else {
					Constants.isLiteModeActivated = false;
					Intent i = new Intent(mContext,
							OwnerRegistrationActivity.class);
					i.putExtra("DOB", tv_registration_date_value.getText()
							.toString());
					i.putExtra("FROM_ACTIVITY",
							"AnimalRegistrationActivity");
					startActivityForResult(i, 1);
				}

			}
		});

		ll_fourthdRow_of_Animal_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				ArrayList<String> arrTempList = new ArrayList<String>();
				// Show the breed list
				dbUtilObj = new DatabaseHelper(mContext);

				// Reloaded for the current species so the positions in the static selection map to
				// the rows shown.
				arlstBreed = new ArrayList<AnimalRegestrationDTO>();
				arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);

				arlstOrganizationList = new ArrayList<AnimalRegestrationDTO>();

				ArrayList<String> strArray = new ArrayList<String>();

				for (int k = 0; k < arlstBreed.size(); k++) {
					strArray.add(arlstBreed.get(k).getBreedName());
				}
				ArrayList<Integer> strSelectedBreed = new ArrayList<Integer>();

				// First opening only: rebuild the selection from the names already shown, for
				// example after a loaded record filled the breed field.
				if (firstTimeFlag) {
					highlightBreedItemInList();
					firstTimeFlag = false;
				}

				// The adapter shares the static MultiSelectionAdapter.selected; hideMenu reads it
				// back through NumberOfBreeds when the list closes.
				adaptBreed = new MultiSelectionAdapter(mContext,
						R.layout.component_side_view, arlstBreed,
						strSelectedBreed, mActivity);

				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(
						R.string.searchBreed));

				// 0 marks the list as breeds, so closing it in any way commits the selection.
				FROM_FLAG = 0;
				toggleMenu();
				lvItems.setAdapter(adaptBreed);

				// Drops the previous search watcher so that only this list's filter reacts to
				// typing.
				if (searchWatcher != null) {
					et_Search.removeTextChangedListener(searchWatcher);
				}
				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();
				et_Search.addTextChangedListener(searchWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						adaptBreed.getFilter().filter(s.toString());
					}

					@Override
					public void beforeTextChanged(CharSequence s,
							int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});

			}
		});

		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping outside the side list closes it; for the breed list that also commits
				// the selection.
				toggleMenu();
			}

		});

		ll_SecondRow_Other_Detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				// Show the registering organization list
				arlstOrganizationList = dbUtilObj.getOrganizationList();

				// Names are kept in list order. A tap is mapped back to its code by name in
				// listViewHandle, and the first match wins.
				String[] strArray = new String[arlstOrganizationList.size()];
				for (int i = 0; i < arlstOrganizationList.size(); i++) {
					strArray[i] = arlstOrganizationList.get(i)
							.getOrganizationName();
				}

				final ArrayAdapter<String> adapterprregOrg = new ArrayAdapter<String>(
						AnimalRegistrationActivity.this,
						R.layout.component_side_view, strArray);
				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(
						R.string.searchRegisteringOrg));

				// 2 routes a tap to the organization branch of listViewHandle.
				FROM_FLAG = 2;

				toggleMenu();
				lvItems.setAdapter(adapterprregOrg);
				if (searchWatcher != null) {
					et_Search.removeTextChangedListener(searchWatcher);
				}
				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();
				et_Search.addTextChangedListener(searchWatcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable editible) {
						// Filtering runs after each change, whereas the breed list filters in
						// onTextChanged.
						adapterprregOrg.getFilter().filter(editible);
					}
				});

			}
		});
		listViewHandle();

		// The first month choices come from the database for the current species; the species
		// switch and the pregnancy row replace them later.
		int animalMonth = 0;
		if (sw_species.isChecked()) {
			animalMonth = dbUtilObj.getPregnancyMonths("1");
		} else {
			animalMonth = dbUtilObj.getPregnancyMonths("2");
		}

		prgMonth = new String[animalMonth];

		for (int i = 0; i < animalMonth; i++) {
			prgMonth[i] = "" + (i + 1);
		}

		adapterprgMonth = new ArrayAdapter<String>(AnimalRegistrationActivity.this,
				R.layout.component_side_view, prgMonth);
		// ** Pregnant Details Click Events

		ll_fourthdRow_Pregnancy_Detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				// Show the pregnancy month list

				et_Search.setVisibility(View.GONE);
				// Re-syncs the species code and label from the switch before the months are
				// listed.
				if (sw_species.isChecked()) {
					strSpeciesCD = "1";
					tv_Species_Lite.setText("Cattle");
				} else {
					strSpeciesCD = "2";
					tv_Species_Lite.setText("Buffalo");
				}

				// Nine choices whatever the species, so a chosen month runs from 1 to 9.
				prgMonth = new String[9];

				for (int i = 0; i < 9; i++) {
					prgMonth[i] = "" + (i + 1);
				}

				adapterprgMonth = new ArrayAdapter<String>(mContext,
						R.layout.component_side_view, prgMonth);
				FROM_FLAG = 1;

				toggleMenu();

				lvItems.setAdapter(adapterprgMonth);

			}
		});
		// Sets the same item listener again; this later call replaces the earlier one.
		listViewHandle();

		ll_SecondtRow_of_Pregnancy_Details
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonFunctions
								.hideKeyboard(AnimalRegistrationActivity.this);

						Log.d(TAG,
								"----------------------- REG DATE : "
										+ tv_registration_date_value.getText());

						// The picker needs a registration date and a calving count above zero.
						// Otherwise it flags the missing field, and for the count it also drops
						// any calving date.
						if (tv_registration_date_value.getText().toString()
								.equals("")) {
							tv_registration_date_value.setError(mResource
									.getString(R.string.firstenterregistrationdate));
						} else if (et_no_of_calving.getText().toString().trim()
								.length() == 0
								|| Integer.parseInt(et_no_of_calving.getText()
										.toString().trim()) == 0) {
							et_no_of_calving.setError(mResource
									.getString(R.string.PleaseEnterNumberofCalvings));
							tv_last_calving_date_value.setText("");
							strLastCalvingDate = null;

						} else {
							final Calendar c = Calendar.getInstance();
							final int currentYear = c.get(Calendar.YEAR);
							final int currentmonth = c.get(Calendar.MONTH);
							final int currentday = c.get(Calendar.DAY_OF_MONTH);

							int year = 0;
							int month = 0;
							int day = 0;

							// check for the text field on the screen, if it is
							// not NULL than get the Date and
							// set the date for the Date Picker Dialog else set
							// the current System Date for
							// Date Picker Dialog.
							if (tv_last_calving_date_value.getText().toString()
									.trim().length() > 0) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"dd-MM-yyyy", Locale.US);
								try {
									Date d = sdf.parse(tv_last_calving_date_value
											.getText().toString().trim());
									c.setTime(d);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}
								year = c.get(Calendar.YEAR);
								month = c.get(Calendar.MONTH);
								day = c.get(Calendar.DAY_OF_MONTH);
							} else {
								year = c.get(Calendar.YEAR);
								month = c.get(Calendar.MONTH);
								day = c.get(Calendar.DAY_OF_MONTH);
							}

							DatePickerDialog dialog = new DatePickerDialog(
									mContext, new DatePickerDialog.OnDateSetListener() {

										@Override
										public void onDateSet(DatePicker arg0,
												int year1, int month1, int day) {

											int month = month1 + 1;

											String strlastCal = day + "-"
													+ month + "-" + year1;

											SimpleDateFormat CalfDateFormater = new SimpleDateFormat(
													"dd-MM-yyyy", Locale.US);
											String strRegistration = tv_registration_date_value
													.getText().toString();
											Date currentRegistrationDate = null;

											try {
												currentRegistrationDate = CalfDateFormater
														.parse(strRegistration);
											} catch (ParseException e1) {
												Log.e("Error", "Error", e1);
											}
											Date currentDateCallfingDate = null;
											try {

												currentDateCallfingDate = CalfDateFormater
														.parse(strlastCal);
												// A date after today (compared as text, so the time
												// drops out) or after the shown registration date is
												// rejected, and the previous calving date stays in
												// place.
												if (currentDateCallfingDate
														.after(CalfDateFormater
																.parse(currentday
																		+ "-"
																		+ (currentmonth + 1)
																		+ "-"
																		+ currentYear))) {
													String text = mResource
															.getString(R.string.Lastcalvingdateshouldnotbegreater);
													uiUtility
															.showAlertWithOkButton(text);
													return;
												}
												if (currentDateCallfingDate
														.after(currentRegistrationDate)) {
													String text = mResource
															.getString(R.string.Last_calving_date_should_not_be_greater_than_registration_date);
													uiUtility
															.showAlertWithOkButton(text);
													return;
												}
												// Code for Date Format
												String dateString = day + "-"
														+ month + "-" + year1;
												SimpleDateFormat fromF = new SimpleDateFormat(
														"dd-MM-yyyy",
														Locale.US);
												Date d;
												SimpleDateFormat toF = new SimpleDateFormat(
														"dd-MM-yyyy",
														Locale.US);
												String currentDate;

												// Stored with the zero-based month and the form's
												// captured time of day, like the registration date.
												strLastCalvingDate = DateUtility
														.getRequiredFormmatedDate(
																year1, month1,
																day, strTime);

												try {
													d = fromF.parse(dateString);
													currentDate = toF
															.format(d);
													Log.v("SystemOutMessage",
															currentDate);
													tv_last_calving_date_value
															.setText(currentDate);
												} catch (ParseException e) {
													Log.e("Error", "Error", e);

												}

											} catch (ParseException e1) {
												Log.e("Error", "Error", e1);
											}

										}

									}, year, month, day);

							dialog.show();
						}

					}
				});

	}

	private boolean tagIdValidation() {

		// A record opened from tag search already owns its tag, so none of the checks apply.
		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			return true;
		}

		if (et_tagno.getText().toString().trim().length() == 0) {
			ErrorHandler.showAlertWithOkButton(AnimalRegistrationActivity.this,
					mResource.getString(R.string.pleaseentertagno));
			et_tagno.setError(mResource
					.getString(R.string.pleaseentertagno));
			return false;
		} else {
			// The tag must be all digits, since Long.parseLong reads it; isTagNumberValidAnimalReg
			// then rules on the number.
			if (!CommonFunctions.isTagNumberValidAnimalReg(Long
					.parseLong(et_tagno.getText().toString()))) {
				et_tagno.setError(mResource
						.getString(R.string.TagIdisnotvalid));
				ErrorHandler.showAlertWithOkButton(
						AnimalRegistrationActivity.this,
						mResource.getString(R.string.TagIdisnotvalid));
				return false;
			} else {

				// New registrations only: the tag must not already exist as a dam, sire, tag
				// detail or bull. The first hit flags the field, shows an alert and returns false.
				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInDamInfo(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(getResources().getString(
								R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInSireInfo(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}
				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInTagDetails(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

				if (!isEditActivated)
					if (dbUtilObj
							.isEarTagIdPresentInBull(Long
									.parseLong(et_tagno.getText().toString()
											.trim()))) {
						et_tagno.setError(mResource
								.getString(R.string.Eartagalreadyexist));
						ErrorHandler.showAlertWithOkButton(
								AnimalRegistrationActivity.this,
								mResource
										.getString(R.string.Eartagalreadyexist));
						return false;
					}

			}
		}
		return true;
	}

	private void getDbData() {
		// Finds the logged-in personnel id: by the saved user name when there is one, otherwise
		// from the default basic-details row. The two lookups read the column as "personnelID" and
		// "PersonnelID".
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				mContext, "currentUserName"))) {
			Cursor curLoggedUser = dbUtilObj.getBasicDetails();
			personnelId = curLoggedUser.getString(curLoggedUser
					.getColumnIndex("personnelID"));
		} else {
			Cursor curLoggedUser = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(mContext,
							"currentUserName"));
			personnelId = curLoggedUser.getString(curLoggedUser
					.getColumnIndex("PersonnelID"));
		}

		// personnelId must parse as an int for the location lookup.
		locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer
				.parseInt(personnelId));

	}

	private void init() {
		// The temp owner table starts empty on each visit; the owner screen and the save task fill
		// it and then clear it.
		dbUtilObj.dropTableTemp_OwnerMaster();
		dbUtilObj.clearTempOwnerMaster();
		mActionbar = getActionBar();
		mActionbar.setDisplayHomeAsUpEnabled(true);
		mContext = this;

		mActivity = this;

		uiUtility = new CommonUIUtility(mContext);
		dateUtility = new DateUtility();

		// A static that other screens can reach; it is replaced with an empty DTO each time this
		// screen starts. PreviousOwnerActivity writes the full form's, so both share this one.
		previousOwnerDTO = coop.nddb.animalregistration.AnimalRegistrationActivity.previousOwnerDTO = new AnimalMovementDTO();
		// the previous owner's values start empty for each registration, none kept from the last
		PreviousOwnerActivity.fromOwnerName = PreviousOwnerActivity.fromOwnerLocation = "NA";
		PreviousOwnerActivity.fromOwnerRemarks = "";
		PreviousOwnerActivity.fromPrice = "0";

		bindViews();

		Intent i = getIntent();
		String type = i.getStringExtra("FORM_TYPE");
		searchedAnimalTagId = i.getStringExtra("animalId");
		VBookingid = i.getStringExtra("VBookingid");
		// personnelId must be loaded before the tag-search queries and the organization lookup
		// below.
		getDbData();
		// Opened from tag search: load the animal and its ticket, and start with Edit and Delete
		// enabled instead of Save.
		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			dbUtilObj.SearchAnimal(searchedAnimalTagId, personnelId);
			// quotes are doubled so the tag id stays a plain SQL literal
			String escapedTagId = searchedAnimalTagId == null ? null
					: searchedAnimalTagId.replace("'", "''");
			String sqlText = "select ticketID from (select ticketID from SireInformation where AnimalTagID = '"
					+ escapedTagId
					+ "' " + "UNION "
					+ "select ticketID from DamInformation where AnimalTagID = '"
					+ escapedTagId + "') AS ticket";
			// The union covers the sire and dam tables, and the first row's ticket wins. With no
			// row, the intent's "ticket" extra is used, otherwise no ticket.
			Cursor ticketCursor = dbUtilObj.ExecuteRawSql(sqlText);
			if (ticketCursor != null && ticketCursor.getCount() > 0) {
				ticketID = ticketCursor.getString((0));
				etTicketNumber.setText(ticketID);
			} else {
				if (getIntent().getExtras() != null) {

					if (getIntent().hasExtra("ticket")) {
						etTicketNumber.setText(getIntent()
								.getStringExtra("ticket"));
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

			OwnerRegistrationActivity.checkForOwnerExistance = true;
			ivVerifyTagNoOnline.setVisibility(View.GONE);
			isBtnSaveEnabled = false;
			isBtnDeleteEnabled = true;
			isBtnModifyEnabled = true;
		} else {
			// New registration: the ticket comes only from the intent extra, Save is the only
			// action enabled, and the online tag check is offered.
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (intent.hasExtra("ticket")) {
					String strBundle = bundle.getString("ticket");
					if (strBundle.equalsIgnoreCase(""))
						etTicketNumber.setText("");
					else
						etTicketNumber.setText(strBundle);
				} else {
					etTicketNumber.setText("");
				}

			} else {
				etTicketNumber.setText("");

			}
			ivVerifyTagNoOnline.setVisibility(View.VISIBLE);
			isBtnSaveEnabled = true;
			isBtnDeleteEnabled = false;
			isBtnModifyEnabled = false;
		}
		// The intent must carry FORM_TYPE, since equalsIgnoreCase is called on it. "TYPE_R" opens
		// the searched animal read-only; its ID is the tag with "3" appended, the form used for
		// animal IDs throughout this screen.
		if (type.equalsIgnoreCase("TYPE_R")) {
			if (dbUtilObj.isRBPDoneOnAnimal(
					"RBAnimalProfile",
					searchedAnimalTagId + "3")) {
				IS_RBP_DONE = true;
				invalidateOptionsMenu();
			} else {
				IS_RBP_DONE = false;
			}
			OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
			changeButtonColor();
			OwnerRegistrationActivity.OWNER_SELECTED = true;
			MODE = FLAG_R;
			isOwnerExists = "true";
			// A row in DamInformation marks a dam; anything else is treated as a sire, and both
			// the current and previous gender start from that.
			if (dbUtilObj.damOrSireHasElements("DamInformation",
					searchedAnimalTagId)) {
				isCurrentAnimalSire = false;
				isPrevAnimalSire = false;
				animalGender = "Dam";
				Log.v(TAG, "Current Gender : " + animalGender);
			} else {
				animalGender = "Sire";
				isCurrentAnimalSire = true;
				isPrevAnimalSire = true;
				Log.v("GENDER: ", animalGender);
			}

			// The task loads the record off the UI thread; its onPostExecute then fills and locks
			// the form.
			new AnimalRegistrationBackgroundTask().execute();

		}

		if (AnimalRegistrationTagSearchActivity.isOnlyShows) {
			invalidateOptionsMenu();
		} else {
			invalidateOptionsMenu();
		}
		// The registering organization defaults to the user's own, shown by name and stored by
		// code.
		Cursor curOrg = getOrganizationDetails();
		strOrgCode = dbUtilObj.getOrgCodeFromOrgName(curOrg.getString(curOrg
				.getColumnIndex("OrganizationName")));
		tv_registering_orgnaization_value.setText(curOrg.getString(curOrg
				.getColumnIndex("OrganizationName")));

	}

	private Cursor getOrganizationDetails() {
		// Returns null if the lookup throws.
		try {
			return dbUtilObj.getOrganizationDetails(personnelId);
		} catch (Exception e) {
		}
		return null;
	}

	private void bindViews() {

		// Find and initilizing Views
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
		// The dam's sire field is bound to the view id et_dams_dam_id.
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

		// For Different View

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
		etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);

		// Defaults are written before any listener exists. bindViewLite needs the lite rows found
		// before it toggles their visibility.
		setDefaultValues();
		bindViewLite();
		setLiteViewVisibility();
	}

	private void setDefaultValues() {
		// The selection list is static, so one left by an earlier screen is cleared here.
		MultiSelectionAdapter.selected = new ArrayList<>();
		setDefualtRegistrationDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the owner or other screens can change owner state and animal status, so
		// the menu flags and the owner button color are refreshed.
		checkButtons();
		changeButtonColor();
	}

	private void changeButtonColor() {
		// Green when the temp owner table has rows, grey otherwise.
		if (OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS) {
			btnOwner.setBackgroundColor(getResources().getColor(
					R.color.green_dark4));
		} else {

			btnOwner.setBackgroundColor(getResources().getColor(
					R.color.btn_grey));
		}
	}

	private void setDefualtRegistrationDate() {
		Calendar c = Calendar.getInstance();
		Log.d(TAG, "Current time => " + c.getTime());
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());
		tv_registration_date_value.setText(formattedDate);
		// Stored dates use yyyy-MM-dd HH:mm:ss.SSS, while the shown date uses dd-MM-yyyy.
		strRegistrationDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());
		strCurrentDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

		strSecond = "" + c.get(Calendar.SECOND);
		strMinute = "" + c.get(Calendar.MINUTE);
		// Calendar.HOUR is the 12-hour field and these parts are not zero-padded. strTime uses the
		// 24-hour field with padding: at 15:07:09.045 it becomes "15:07:09.045".
		strHours = "" + c.get(Calendar.HOUR);
		strMilliSeconds = "" + c.get(Calendar.MILLISECOND);
		strTime = String.format(Locale.US, "%02d:%02d:%02d.%03d",
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));
		// The checks below replace this with an unpadded 12-hour time: at 15:07 it becomes "3:7
		// PM", at 12:30 "12:30 PM", and at 00:05 "0:5 AM".
		strVisitTime = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(c.getTime());

		if (c.get(Calendar.HOUR_OF_DAY) > 12) {
			strVisitTime = strHours + ":" + strMinute + " PM";
		}
		if (c.get(Calendar.HOUR_OF_DAY) == 12) {
			strVisitTime = "12:" + strMinute + " PM";
		}
		if (c.get(Calendar.HOUR_OF_DAY) < 12) {
			strVisitTime = strHours + ":" + strMinute + " AM";
		}
		
		// Age starts at zero years and zero months. On reset these writes pass through the
		// watchers, which leave a 0/0 age without a date of birth.
		et_year.setText("0");
		et_month.setText("0");

	}

	private void calculateDOB() {
		Calendar c = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		if (et_year.getText().toString().trim().length() != 0
				&& et_month.getText().toString().trim().length() != 0) {

			// In entry mode a 0/0 age leaves the date of birth unchanged.
			if (MODE == FLAG_W) {
				if (Integer.parseInt(et_year.getText().toString().trim()) == 0
						&& Integer.parseInt(et_month.getText().toString()
								.trim()) == 0) {
					return;
				}
			}

			try {
				// Subtracts months, then years, from the registration date: 5 months and 2 years
				// from month 3 give month 10 three calendar years earlier. The day is clamped when
				// the target month is shorter, and a parse failure leaves the calendar at the
				// current time.
				c.setTime(df.parse(tv_registration_date_value.getText()
						.toString()));
				c.add(Calendar.MONTH, -Integer.parseInt(et_month.getText()
						.toString().trim()));
				c.add(Calendar.YEAR, -Integer.parseInt(et_year.getText()
						.toString().trim()));
			} catch (ParseException e) {
				Log.e("Error", "Error", e);
			}

			tv_date_of_birth_value.setText(df.format(c.getTime()));

			// The stored date of birth keeps the time-of-day part of the calculation in the
			// database format.
			strDOB = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
					Locale.US).format(c.getTime());
			Log.v(TAG, "DOB: " + strDOB);
		} else {
			// Missing age parts: in entry mode, both empty asks for the age, and an empty year
			// asks for the year.
			if (MODE == FLAG_W) {
				if (et_year.getText().toString().trim().length() == 0
						&& et_month.getText().toString().trim().length() == 0) {
					String alertMsg = mResource
							.getString(R.string.PleaseentertheAgeFirst);
					uiUtility.showAlertWithOkButton(alertMsg);
					return;
				}
			}

			String strMessage = null;
			if (MODE == FLAG_W) {
				if (et_year.getText().toString().trim().length() == 0) {
					strMessage = mResource
							.getString(R.string.Pleaseenteryearofage);
				}
			}
			uiUtility.showAlertWithOkButton(strMessage);
		}
	}

	public String getAIDate() {
		String strAIDate;
		Calendar damCalendarCalvingDate = null;
		// Counts back from the last calving date when a dam has both a count and a date, otherwise
		// from the registration date: 279 days for cattle (switch checked) and 310 for buffalo.
		if (sw_species.isChecked()) {
			if (animalGender.equalsIgnoreCase("Dam")
					&& et_no_of_calving.getText().toString().trim().length() > 0
					&& tv_last_calving_date_value.getText().toString().trim()
							.length() > 0) {
				damCalendarCalvingDate = DateUtility
						.getCalendar(strLastCalvingDate);
			} else {
				damCalendarCalvingDate = DateUtility
						.getCalendar(strRegistrationDate);
			}
			damCalendarCalvingDate.add(Calendar.DATE, -279);
			strAIDate = DateUtility.getFormatedDate(damCalendarCalvingDate,
					"yyyy-MM-dd HH:mm:ss.SSS");
		} else {
			if (animalGender.equalsIgnoreCase("Dam")
					&& et_no_of_calving.getText().toString().trim().length() > 0
					&& tv_last_calving_date_value.getText().toString().trim()
							.length() > 0) {
				damCalendarCalvingDate = DateUtility
						.getCalendar(strLastCalvingDate);
			} else {
				damCalendarCalvingDate = DateUtility
						.getCalendar(strRegistrationDate);
			}
			damCalendarCalvingDate.add(Calendar.DATE, -310);
			strAIDate = DateUtility.getFormatedDate(damCalendarCalvingDate,
					"yyyy-MM-dd HH:mm:ss.SSS");
		}
		return strAIDate;
	}

	public String getPDDate(String strAIDate) {
		// Reads its argument as a day count and returns the registration date minus that many
		// days; "30" gives 30 days before registration, at the same time of day.
		int pdValue = Integer.parseInt(strAIDate);
		Calendar damCalendarCalvingDate = DateUtility
				.getCalendar(strRegistrationDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		damCalendarCalvingDate.add(Calendar.DATE, -pdValue);
		return df.format(damCalendarCalvingDate.getTime());
	}

	public String getPDDateAfterInsemination(String actualDate) {
		Calendar damCalendarCalvingDate = DateUtility.getCalendar(actualDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		// Pregnancy diagnosis date: 60 days after the given date, keeping its time of day.
		damCalendarCalvingDate.add(Calendar.DATE, 60);
		return df.format(damCalendarCalvingDate.getTime());
	}

	// Side navigation button operations...
	public boolean isShown() {
		// Visible state of the side list, used by toggleMenu and the back button.
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			// Field errors are cleared before the list is shown so their popups do not sit over
			// it.
			onSetErrorNull();
			showMenu();
		}
	}

	// Set error null on side menu click...
	private void onSetErrorNull() {
		et_month.setError(null);
		et_year.setError(null);
		et_sire_id.setError(null);
		et_sires_sire_id.setError(null);
		et_dam_id.setError(null);
		et_dams_sire_id.setError(null);
		et_no_of_calving.setError(null);
	}

	/*
	 * Handling ListView selection i.e: Month, Organization, etc
	 */

	public void listViewHandle() {
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each row of component_side_view is read as a TextView, so that layout's root
				// view must be one.
				String strName = ((TextView) view).getText().toString();

				if (FROM_FLAG == 1) { // Pregnancy
					tv_pregnancy_month_value.setText(strName);
				}

				if (FROM_FLAG == 2) { // Organization

					tv_registering_orgnaization_value.setText(strName);

					// Get orgCode from arlstOrganizationList ...
					for (int i = 0; i < arlstOrganizationList.size(); i++) {
						AnimalRegestrationDTO orgDTO = arlstOrganizationList
								.get(i);

						if (orgDTO.getOrganizationName().equalsIgnoreCase(
								strName)) {
							strOrgCode = arlstOrganizationList.get(i)
									.getOrganizationCD();
							Log.v(TAG, "ORG CODE : " + strOrgCode);
							break;
						}
					}
					hideSoftKeyboard();
				}

				if (FROM_FLAG == 3) { // Species
					onSelectSpecies(strName);
				}

				// Every tap closes the list through toggleMenu.
				toggleMenu();
			}

		});
	}

	/*
	 * this is a method which check number of breed and set breed name to
	 * textview
	 */

	private boolean NumberOfBreeds() {
		// Commits at most the first two selected positions.
		if (MultiSelectionAdapter.selected.size() > 0) {
			if (MultiSelectionAdapter.selected.size() > 1) {
				AnimalRegestrationDTO animalRegestrationDTO1 = adaptBreed
						.getItem(MultiSelectionAdapter.selected.get(0)
								.intValue());
				AnimalRegestrationDTO animalRegestrationDTO2 = adaptBreed
						.getItem(MultiSelectionAdapter.selected.get(1)
								.intValue());
				if (animalRegestrationDTO1.getBreedCD().length() > 0) {
					strBreedCD = animalRegestrationDTO1.getBreedCD();
				} else if (animalRegestrationDTO2.getBreedCD().length() > 0) {
					strBreedCD += ";" + animalRegestrationDTO2.getBreedCD();
				}
				// The stored codes come from arlstBreed by the selected positions and are joined
				// with ";": positions 0 and 3 give "code0;code3", replacing the value set just
				// above.
				strBreedCD = arlstBreed.get(
						MultiSelectionAdapter.selected.get(0).intValue())
						.getBreedCD()
						+ ";"
						+ arlstBreed.get(
								MultiSelectionAdapter.selected.get(1)
										.intValue()).getBreedCD();
				tv_breed_value.setText(animalRegestrationDTO1.getBreedName()
						+ ", " + animalRegestrationDTO2.getBreedName());
			} else {
				AnimalRegestrationDTO OneanimalRegestrationDTO = adaptBreed
						.getItem(MultiSelectionAdapter.selected.get(0)
								.intValue());
				tv_breed_value.setText(OneanimalRegestrationDTO.getBreedName());
				strBreedCD = OneanimalRegestrationDTO.getBreedCD();
			}
			// bloodLevelPercentageForDB returns "", so the stored percentage stays empty until
			// BreedExoticBloodLevel sets it.
			strBloodLevelPercentage = bloodLevelPercentageForDB().toString();
		} else {
			MultiSelectionAdapter.selected = new ArrayList<Integer>();
			strBreedCD = "";
			tv_breed_value.setText("");
			strBloodLevelPercentage = null;
		}
		if (MultiSelectionAdapter.selected.size() == 0) {
			if (!sw_gender.isChecked())
				tv_forAutovalue.setText("");
		}
		// BreedExoticBloodLevel runs inside this test and can update the label, breed codes and
		// percentage; an empty result clears the label.
		if (MultiSelectionAdapter.selected.size() >= 1
				&& StringUtility.isNullString(BreedExoticBloodLevel())) {
			tv_forAutovalue.setText("");
		}
		return true;
	}

	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
		// Closing the breed list by a tap, an outside touch or the back button commits the
		// selection.
		if (FROM_FLAG == 0) {
			NumberOfBreeds();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Owner chosen: the form switches to edit mode, the owner button turns blue, and the
		// owner's village, hamlet, existence flag and name are kept for the save.
		if (requestCode == 1
				&& resultCode == RESULT_OK) {
			// OWNER NAME
			onEdit();
			btnOwner.setBackgroundColor(getResources().getColor(
					R.color.fentblue));
			finalVillageID = data
					.getStringExtra("villageId");
			finalHamletID = data.getStringExtra("hamletID");
			isOwnerExists = data.getStringExtra("ownerAllreadyExists");
			finalOwnerName = data.getStringExtra("ownerName");
		}

		// Animal images
		if (requestCode == Constants.ACTION_CAPTURE_ANIMAL_IMAGE
				&& resultCode == RESULT_OK) {
			// Images are kept for a later save and stored at once only for a record already
			// loaded.
			if (data != null) {
				Bundle mBundle = data.getExtras();
				mAnimalImage = mBundle
						.getStringArray("ANIMAL_IMAGES");
				saveImageInDB(mAnimalImage);
			}
		}

		// Scanned animal tag
		if (requestCode == Constants.ACTION_BARCODE_SCANNER
				&& resultCode == RESULT_OK) {
			// Setting the text causes no focus change, so the tag checks run when the field next
			// loses focus or at save.
			Bundle mBundle = data.getExtras();
			et_tagno.setText(mBundle.getString("AnimalTag"));
		}
	}

	private void saveImageInDB(String[] strAnimalImage) {
		// Stores captured images only for a record already loaded, then queues an image message
		// for its tag.
		if (searchedDamAnimalDTO != null
				&& !StringUtility.isNullString(searchedDamAnimalDTO
						.getAnimalID())) {
			saveImageInDB(searchedDamAnimalDTO.getAnimalID(), strAnimalImage);
			new GenerateMessage("INST_AnimalImage",
					searchedDamAnimalDTO.getAnimalTagId(), null, null, false,
					AnimalRegistrationActivity.this, false).execute();
		}
	}

	private void saveImageInDB(String animalID, String[] strAnimalImage) {
		try {
			if (!StringUtility.isNullString(animalID)) {
				// Each image gets an increasing version number starting at 0, in array order; an
				// IOException stops the remaining ones.
				int version = 0;
				for (String strImg : strAnimalImage) {

					byte[] byteImg = ImageUtility.getBytes(strImg);

					dbUtilObj.insertImage(animalID, version, byteImg,
							personnelId);
					version++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
	}

	public String getStringImage(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100, encoded with Base64.DEFAULT, which inserts line breaks.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		return Base64.encodeToString(imageBytes,
				Base64.DEFAULT);
	}

	/*
	 * if user select breed then it show breed name in text view here break that
	 * breed name and highlight in lisitem in multi select list
	 */

	private void highlightBreedItemInList() {

		// Splits the shown names on "," and adds to the static selection the position of each of
		// the first two that match a breed name, ignoring case.
		if (tv_breed_value.getText().toString().trim().length() > 0) {
			String strBreedName = tv_breed_value.getText().toString().trim();
			String[] strtokenName = null;
			StringTokenizer tokenCount = new StringTokenizer(strBreedName, ";");
			strtokenName = new String[tokenCount.countTokens()];
			strtokenName = StringUtility.split(strBreedName, ',');
			if (!strtokenName[0].equals("")) {
				String str = strtokenName[0].toString().trim();
				for (int i = 0; i < arlstBreed.size(); i++) {
					if (str.equalsIgnoreCase(arlstBreed.get(i).getBreedName())) {
						MultiSelectionAdapter.selected.add(i);
						break;
					}
				}
				Log.v("BREED 1: ", str);
			}
			if (strtokenName.length > 1) {
				if (strtokenName[1].equals("")) {
					return;
				} else {
					String str = strtokenName[1].toString().trim();

					for (int i = 0; i < arlstBreed.size(); i++) {
						if (str.equalsIgnoreCase(arlstBreed.get(i)
								.getBreedName())) {
							MultiSelectionAdapter.selected.add(i);
							break;
						}
					}
					Log.v("BREED 2: ", str);
				}
			}

		}
	}

	/******
	 * Breed names for the selected breed codes
	 ******/
	private String showBreedNameFromID() {
		// Maps each ";"-separated code to its name for the current species and joins the names
		// with "," and no space: "c1;c2" gives "Name1,Name2". Empty codes give "".
		String returnString = "";
		if (!StringUtility.isNullString(strBreedCD)) {
			StringTokenizer tokenCount = new StringTokenizer(strBreedCD, ";");
			String[] strtoken = new String[tokenCount.countTokens()];
			String retStr;
			Log.d(TAG, "" + tokenCount.countTokens());
			if (tokenCount.countTokens() > 1) {
				int i = 0;
				while (tokenCount.hasMoreElements()) {
					strtoken[i] = (String) tokenCount.nextElement();
					strtoken[i] = strtoken[i].trim();
					retStr = dbUtilObj.getBreedNameFromBreedCD(strtoken[i],
							strSpeciesCD);
					if (i == 0)
						returnString = returnString.concat(retStr);
					else
						returnString = returnString + "," + retStr;

					Log.d(TAG, "Final String : " + returnString);
					i++;
				}
			} else {
				strtoken = new String[1];
				strtoken[0] = (String) tokenCount.nextElement();
				strtoken[0] = strtoken[0].trim();
				String str = dbUtilObj.getBreedNameFromBreedCD(strtoken[0],
						strSpeciesCD);
				returnString = str;
			}
		}
		return returnString;
	}

	private CharSequence getExoticBloodLevel() {
		// Builds the label from the shown names. Two or more names each get their first three
		// letters plus "-50", joined by "; "; a single name gets "-100". "Alpha, Beta" gives
		// "Alp-50; Bet-50".
		String returnString = "";
		if (!StringUtility.isNullString(tv_breed_value.getText().toString())) {
			String strBreedValue = tv_breed_value.getText().toString();
			StringTokenizer tokenCount = new StringTokenizer(strBreedValue, ",");
			String retStr = "";
			String[] strtoken = new String[tokenCount.countTokens()];
			Log.d(TAG, "" + tokenCount.countTokens());
			if (tokenCount.countTokens() > 1) {
				int i = 0;
				while (tokenCount.hasMoreElements()) {
					Log.d(TAG, "I----" + i);
					strtoken[i] = (String) tokenCount.nextElement();
					strtoken[i] = strtoken[i].trim();
					if (strtoken[i].length() >= (3)) {
						retStr = strtoken[i].substring(0, (3)) + "-50";
					} else
						retStr = strtoken[i] + "-50";

					if (i == 0)
						returnString = returnString.concat(retStr);
					else
						returnString = returnString + "; " + retStr;

					Log.d(TAG, "Final String : " + returnString);
					i++;
				}
			} else {
				strtoken = new String[1];
				strtoken[0] = (String) tokenCount.nextElement();
				strtoken[0] = strtoken[0].trim();
				if (strtoken[0].length() >= (3)) {
					retStr = strtoken[0].substring(0, (3)) + "-100";
				} else
					retStr = strtoken[0] + "-100";
				returnString = retStr;
			}
		}
		return returnString;
	}

	/* Blood level percentage stored with the breed selection; always empty */

	private CharSequence bloodLevelPercentageForDB() {
		// NumberOfBreeds stores this result as the blood-level percentage.
		new StringTokenizer(strBreedCD, ";");
		return "";
	}

	// Side navigation button operations...
	public void showMenu() {
		// Shown with fade and slide-in animations; hideMenu reverses them.
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	/*
	 * Resets all form fields and state to their defaults
	 */
	public void onReset() {
		// Restores a fresh entry form. The switch changes fire their listeners, which clear breed
		// and pregnancy state just as a user toggle would.
		isEditActivated = false;
		hideKeyboard();
		et_tagno.setText("");
		sw_gender.setChecked(false);
		animalGender = "Dam";
		sw_species.setChecked(false);
		tv_Species_Lite.setText("Buffalo");
		strSpeciesCD = "2";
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
		// Empty calving text fires its watcher, which also resets the stored calving dates.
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
		// The organization goes back to the user's own.
		Cursor organizationData = getOrganizationDetails();
		strOrgCode = dbUtilObj
				.getOrgCodeFromOrgName(organizationData.getString(organizationData
						.getColumnIndex("OrganizationName")));
		tv_registering_orgnaization_value.setText(organizationData
				.getString(organizationData
						.getColumnIndex("OrganizationName")));
		setDefualtRegistrationDate();
		// The owner picked for the cleared entry is dropped, and the owner button turns grey.
		dbUtilObj.clearTempOwnerMaster();
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
		changeButtonColor();

	}

	/*
	 * Enables the form fields for editing; the tag number stays locked
	 */

	public void makeEditable() {
		// Unlocks the input fields but keeps the tag locked. Unlike onEdit it leaves the row
		// clicks, MODE and the menu flags untouched.
		et_tagno.setEnabled(false);
		sw_gender.setEnabled(true);
		sw_species.setEnabled(true);
		ll_Species_Lite.setEnabled(true);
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

	/**
	 * Method to make the user interface viewable
	 */
	public void makeViewable() {
		// Locks every field and row click for read-only display, then decides which menu actions
		// apply.
		et_tagno.setEnabled(false);
		sw_gender.setEnabled(false);
		sw_species.setEnabled(false);

		ll_Species_Lite.setEnabled(false);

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

		// Later checks override earlier ones: start with Edit and Delete on, drop Delete when RBP
		// is done, drop both when ARCheckForModifyDelete finds a row, drop all three for a Died,
		// Cull or Sold status, and for an RR movement leave only Delete.
		isBtnSaveEnabled = false;
		isBtnDeleteEnabled = true;
		isBtnModifyEnabled = true;

		if (dbUtilObj.isRBPDoneOnAnimal("RBAnimalProfile",
				searchedAnimalTagId + "3")) {
			IS_RBP_DONE = true;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
		} else {
			IS_RBP_DONE = false;
		}

		// A loaded record already has an owner in the temp table, so the owner step counts as
		// done.
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
		changeButtonColor();
		OwnerRegistrationActivity.OWNER_SELECTED = true;
		MODE = FLAG_R;
		isOwnerExists = "true";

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

		if(!CheckForModidyDelete(searchedAnimalTagId))
		{
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}

		isBtnPreOwnerEnabled = true;

		if(!CheckTagForAnimalMovement(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}

		if(!CheckTagForAnimalRR(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =true;
			isBtnModifyEnabled=false;
		}


		invalidateOptionsMenu();

	}

	/**
	 * Method to disable the buttons when the animal may not be changed
	 */
	private void checkButtons() {
		// Any of the three checks failing turns Save, Edit and Delete off together.
		// CheckTagForAnimalMovement shows its error dialog each time it fails, and this method
		// runs on create and on every resume.
		if(!CheckForModidyDelete(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		if(!CheckTagForAnimalMovement(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		if(!CheckTagForAnimalRR(searchedAnimalTagId))
		{
			isBtnSaveEnabled=false;
			isBtnDeleteEnabled =false;
			isBtnModifyEnabled=false;
		}
		invalidateOptionsMenu();
	}

	/**
	 * Method to set values to text fields.
	 */
	public void setValues() {
		// Fills the form from searchedDamAnimalDTO, which the read-mode task loads; call it only
		// after that load.
		strCreatedBy = searchedDamAnimalDTO.getPersonnelID();
		strLastModifiedTime = searchedDamAnimalDTO.getLastModifiedDate();

		et_tagno.setText(searchedDamAnimalDTO.getAnimalTagId());

		// setChecked fires the species listener, which clears breed data and resets the species
		// code. Species is therefore set before the breed, and the code is assigned again
		// afterwards.
		if ((strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD())
				.equalsIgnoreCase("2")) {
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(dbUtilObj1
				.getSpeciesName(searchedDamAnimalDTO.getSpeciesCD()));
		strSpeciesCD = searchedDamAnimalDTO.getSpeciesCD();

		strBreedCD = searchedDamAnimalDTO.getBreedCD();
		tv_breed_value.setText(showBreedNameFromID());
		tv_forAutovalue.setText(getExoticBloodLevel());
		strBloodLevelPercentage = searchedDamAnimalDTO
				.getBloodLevelPercentage();

		String strAnimalBirthDate = strDOB = searchedDamAnimalDTO
				.getAnimalBirthDate();
		String strRegistrationDt = strRegistrationDate = searchedDamAnimalDTO
				.getRegistrationDate();

		strAnimalBirthDate = DateUtility.getFormatedDate(
				strAnimalBirthDate, "yyyy-MM-dd HH:mm:ss.SSS");
		strRegistrationDt = DateUtility.getFormatedDate(
				strRegistrationDt, "yyyy-MM-dd HH:mm:ss.SSS");

		tv_date_of_birth_value.setText(DateUtility.getFormatedDate(
				strAnimalBirthDate, "dd-MM-yyyy"));
		tv_registration_date_value.setText(DateUtility
				.getFormatedDate(strRegistrationDt, "dd-MM-yyyy"));

		// getMonthAndYearDifference gives months at index 0 and years at index 1. Writing them
		// fires the watchers, but MODE is already FLAG_R, so the year watcher keeps the months,
		// and calculateDOB rebuilds the date of birth from the registration date and age.
		String value[] = dateUtility.getMonthAndYearDifference(
				strRegistrationDt, strAnimalBirthDate);

		et_month.setText(value[0]);
		et_year.setText(value[1]);

		animalIDDelete = searchedDamAnimalDTO.getDamId();
		paymentIDDelete = searchedDamAnimalDTO.getPaymentID();
		etRegistrationCharges.setText(searchedDamAnimalDTO
				.getRegistrationCharges());
		etReceiptNumber.setText(searchedDamAnimalDTO
				.getReceiptNumber());

		Log.d(TAG, "Month : " + et_month.getText().toString());

		if (StringUtility.isNullString(strOrgCode)) {
			Cursor organizationCursor = getOrganizationDetails();
			String strOrgName = organizationCursor
					.getString(organizationCursor
							.getColumnIndex("OrganizationName"));
			strOrgCode = this.dbUtilObj.getOrgCodeFromOrgName(strOrgName);
		}

		// strOrgCode must be numeric here.
		tv_registering_orgnaization_value
				.setText(this.dbUtilObj.getOrgNameFromOrgCode(Integer
						.parseInt(strOrgCode)));

		// Parent tags come from the breeding-value row: column 1 is the dam and column 2 the sire.
		Cursor getBreedingValue = dbUtilObj.animalDetails_BreedingValue(
				dbUtilObj.getAnimalIdFromTagId(et_tagno.getText()
						.toString()));

		if (DatabaseHelper.checkCursor(getBreedingValue)) {
			if (!StringUtility.isNullString(getBreedingValue.getString(1))) {
				et_dam_id.setText(getBreedingValue.getString(1));
			}
			if (!StringUtility.isNullString(getBreedingValue.getString(2))) {
				et_sire_id.setText(getBreedingValue.getString(2));
			}
		}

		// The parents' own sires come from animal history. Setting text fires no focus handler, so
		// no lookups or locks happen here.
		if (!StringUtility.isNullString(et_dam_id.getText()
				.toString())) {
			Cursor getDamDamID = dbUtilObj
					.fetchAnimalHistoryDamTrans(et_dam_id.getText()
							.toString());

			if (DatabaseHelper.checkCursor(getDamDamID)) {
				if (!StringUtility.isNullString(getDamDamID.getString(0))) {
					et_dams_sire_id.setText(getDamDamID.getString(0));
					et_dams_sire_id.setEnabled(true);
				}
			}
		}
		if (!StringUtility.isNullString(et_sire_id.getText()
				.toString())) {

			Cursor getSireSireID = dbUtilObj.FetchAnimalHistorySireTrans(et_sire_id.getText()
					.toString());

			if (DatabaseHelper.checkCursor(getSireSireID)) {
				if (!StringUtility.isNullString(getSireSireID.getString(0))) {
					et_sires_sire_id.setText(getSireSireID.getString(0));
					et_sires_sire_id.setEnabled(true);
				}
			}
		}

		// Defaults to sire; the dam branch below fills calving, pregnancy and milking details.
		animalGender = "Sire";
		if (!isCurrentAnimalSire) {
			sw_gender.setChecked(false);
			animalGender = "Dam";
			if (searchedDamAnimalDTO.getCurrentLactationNumber() != null) {
				et_no_of_calving.setText(searchedDamAnimalDTO
						.getCurrentLactationNumber());
			} else {
				et_no_of_calving.setText("");
			}

			// A calving value of "-" or one that is not a date is skipped.
			if (searchedDamAnimalDTO.getLastCalvingDate() != null
					&& (!searchedDamAnimalDTO.getLastCalvingDate()
					.equals("-") && DateUtility
					.isDate(searchedDamAnimalDTO
							.getLastCalvingDate()))) {
				strLastCalvingDate = searchedDamAnimalDTO
						.getLastCalvingDate();
				tv_last_calving_date_value
						.setText(DateUtility.getFormatedDate(
								searchedDamAnimalDTO
										.getLastCalvingDate(),
								"dd-MM-yyyy"));
			}

			if (searchedDamAnimalDTO.getPregnantFlag()
					.equalsIgnoreCase("Y")) {
				// Checking pregnancy fires its listener, which clears the month and in lite mode
				// writes "3"; the loaded month below overwrites that.
				sw_pregnancy_status.setChecked(true);
				strPregnantFlg = "Y";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
				if (searchedDamAnimalDTO.getLastInseminationDate() != null
						&& !searchedDamAnimalDTO
						.getLastInseminationDate().equals("-")) {
					strLastInseminatioDate = searchedDamAnimalDTO
							.getLastInseminationDate();
					// The shown month is the months part of the gap between registration and last
					// insemination.
					String[] date = dateUtility
							.getMonthAndYearDifference(
									strRegistrationDate,
									strLastInseminatioDate);

					tv_pregnancy_month_value.setText(date[0]);
				}

			} else {
				sw_pregnancy_status.setChecked(false);
				strPregnantFlg = "N";
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}

			if (searchedDamAnimalDTO.getInMilkFlag().equalsIgnoreCase(
					"Y")) {
				sw_Milking_status.setChecked(true);
				strInMilkFlg = "Y";
			} else {
				sw_Milking_status.setChecked(false);
				strInMilkFlg = "N";
			}

			// Set last: checking immediate recording turns milking on through its listener. Both
			// "1" and "True" count as on.
			if (searchedDamAnimalDTO.getIsImmediateMilkRecording() != null
					&& (searchedDamAnimalDTO
					.getIsImmediateMilkRecording()
					.equalsIgnoreCase("1") || searchedDamAnimalDTO
					.getIsImmediateMilkRecording()
					.equalsIgnoreCase("True"))) {
				sw_immediate_milk_recording.setChecked(true);
				strIsImmediateMilkRecordingFlg = "1";
			} else {
				sw_immediate_milk_recording.setChecked(false);
				strIsImmediateMilkRecordingFlg = "0";
			}
		} else {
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
		// Visibility follows the lite or full animal registration privileges, and enabled state
		// follows the button flags. Previous owner and image capture are hidden here in every
		// case.
		if (isLite) {
			menu.findItem(R.id.save).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isAdd());
			menu.findItem(R.id.edit).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isModify());
			menu.findItem(R.id.delete).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration_Lite()
							.isDelete());

		} else {
			menu.findItem(R.id.save).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isAdd());
			menu.findItem(R.id.edit).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isModify());
			menu.findItem(R.id.delete).setVisible(
					CommonUIUtility.ModulePrevileges.getAnimalRegistration()
							.isDelete());
		}

		menu.findItem(R.id.prevOwner).setVisible(false);

		menu.findItem(R.id.save).setEnabled(isBtnSaveEnabled);
		menu.findItem(R.id.edit).setEnabled(isBtnModifyEnabled);
		menu.findItem(R.id.delete).setEnabled(isBtnDeleteEnabled);
		menu.findItem(R.id.prevOwner).setEnabled(isBtnPreOwnerEnabled);
		menu.findItem(R.id.captureImage).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);

		switch (item.getItemId()) {
			case R.id.save:
				// Save validates first; validateForm starts the save task only when every check
				// passes.
				validateForm();
				break;
			case R.id.edit:
				isEditActivated = true;
				invalidateOptionsMenu();
				onEdit();
				break;
			case R.id.reset:
				clearTicket();
				// Reset closes a tag-search record instead of clearing it, and clears the ticket
				// either way.
				if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH)
					finish();
				else
					onReset();
				break;
			case R.id.delete:
				onDelete();
				break;
			case R.id.prevOwner:
				startActivity(new Intent(mContext, PreviousOwnerActivity.class));
				break;
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.captureImage:

				Intent intentCaptureImage = new Intent(mContext, CaptureImage_Activity.class);

				if (searchedDamAnimalDTO != null
						&& !StringUtility.isNullString(searchedDamAnimalDTO.getAnimalID())) {
					intentCaptureImage.putExtra("AnimalID", searchedDamAnimalDTO.getAnimalID());
				}

				if (mAnimalImage != null && mAnimalImage.length > 0) {
					intentCaptureImage.putExtra("ANIMAL_IMAGES", mAnimalImage);
				}
				startActivityForResult(intentCaptureImage, Constants.ACTION_CAPTURE_ANIMAL_IMAGE);

				break;
		}
		return true;
	}

	/**
	 * Method to delete data about an animal
	 */
	private void onDelete() {
		// The tag is captured now for the delete messages queued after the delete.
		animalTagID = et_tagno.getText().toString();
		showDeleteConfirmationDialog();
	}

	/**
	 * Method to show confirmation dialog for deletion
	 */
	private void showDeleteConfirmationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(mResource.getString(R.string.Do_you_really_want_to_delete_animal));
		builder.setPositiveButton(mResource.getString(R.string.ok),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion runs in AnimalDeleteBackgroundTask after confirmation; Cancel
						// only closes the dialog.
						dialog.cancel();
						new AnimalDeleteBackgroundTask().execute();
					}
				});
		builder.setNegativeButton(mResource.getString(R.string.Cancle),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.show();

	}

	/**
	 * Method to enable the fields for editing.
	 */
	private void onEdit() {
		// Back to entry mode. A tag-search record keeps its tag and the parents' sire fields
		// locked, while a new entry unlocks them.
		MODE = FLAG_W;
		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			et_tagno.setEnabled(false);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);

			ll_Species_Lite.setEnabled(true);
		} else {
			et_tagno.setEnabled(true);
			sw_gender.setEnabled(true);
			sw_species.setEnabled(true);

			ll_Species_Lite.setEnabled(true);
		}

		ll_fourthdRow_of_Animal_Details.setEnabled(true);

		ll_FirstRow_of_Registration_Details.setEnabled(true);
		et_year.setEnabled(true);
		et_month.setEnabled(true);
		tv_date_of_birth_value.setEnabled(true);
		tv_forAutovalue.setEnabled(true);

		et_sire_id.setEnabled(true);
		et_dam_id.setEnabled(true);

		if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
			et_sires_sire_id.setEnabled(false);
			et_dams_sire_id.setEnabled(false);

		} else {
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

		// Edit is spent once chosen; Save becomes the next action.
		isBtnModifyEnabled = false;
		isBtnSaveEnabled = true;

		invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {

		// Does nothing while the progress overlay is visible. Otherwise it closes the side list
		// first, goes straight to the dashboard from read mode, and asks before leaving an entry.
		if (pdBg.getVisibility() == View.GONE) {
			if (isShown())
				toggleMenu();
			else if (MODE == FLAG_R) {
				Intent intent = new Intent();
				intent.setClass(mContext,
						NewDashboard.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getResources().getString(
						R.string.want_to_exit));
				builder.setPositiveButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								reDirectSuccessfullyDialog();
							}
						});
				builder.setNegativeButton(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
		}

	}

  // ***********************************validations &
  // save******************************************** //
  // ********************************************************************************//

  // Validates the form and prepares the animal, sire, dam and owner records before saving.
  private void validateForm() {

    // Animal's Gender is Checked
    if (sw_gender.isChecked()) {
     // The gender switch decides the gender for this save; isPrevAnimalSire keeps the loaded one.
     isCurrentAnimalSire = true;
    } else {
     isCurrentAnimalSire = false;
    }
    tempSireID = "";
    tempDamID = "";
    tempSiresSireID = "";
    tempDamsSireID = "";

    // check sire id
    isSireIdCheck = true;
    // check sires sire id
    isSiresSireIdCheck = true;
    // check dam id
    isDamIdCheck = true;
    // check dams sire id
    isDamSireIdCheck = true;
    // Each non-empty parent field is copied to its temp value and marked unchecked until its
    // history DTO is built.
    if (et_sire_id.getText().toString().trim().length() > 0) {
     tempSireID = et_sire_id.getText().toString().trim();
     isSireIdCheck = false;
     Log.v(TAG, et_sire_id.getText().toString().trim());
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
    // check Animal's Gender is dam or sire
    if (animalGender.equalsIgnoreCase("Dam")
      && animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0) {
     strNoOfCalving = et_no_of_calving.getText().toString().trim();
    } else {
     strNoOfCalving = "0";
    }

    // For a dam with a calving date, the insemination date starts as 279 or 310 days before
    // calving (getAIDate); a pregnancy entry below replaces it.
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().toString().trim().length() > 0) {
      strLastInseminatioDate = getAIDate();
     Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && sw_pregnancy_status.isChecked()
      && tv_pregnancy_month_value.getText().toString().trim().length() > 0) {
      // Pregnant dam: insemination is the chosen number of months before registration, and the PD
      // date is 60 days after that. If dateComparison rejects registration against that PD date,
      // the PD date becomes one day before registration at the same time of day.
      strLastInseminatioDate = calculateAIDateIfPregnanent(Integer.parseInt(tv_pregnancy_month_value
      .getText().toString().trim()));
      Log.v("LAST INSEMINATION DATE: ",strLastInseminatioDate);

      strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);
      // check last pregnancy date against registration date
      if (!DateUtility.dateComparison(strRegistrationDate,
        strLastPregnancyDate)) {
       Calendar cal = Calendar.getInstance();
       SimpleDateFormat format = new SimpleDateFormat(
         "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
       try {
       cal.setTime(format.parse(strRegistrationDate));
       cal.add(Calendar.DATE, -1);
       strLastPregnancyDate = format.format(cal.getTime());
       } catch (ParseException e) {
        Log.e("Error", "Error", e);
       }
       Log.v(TAG, "last pregnancy date: "+format.format(cal.getTime()));
      }

    } else if (et_no_of_calving.getText().toString().trim().length() > 0
      && !et_no_of_calving.getText().toString().trim()
        .equalsIgnoreCase("0")
      && tv_last_calving_date_value.getText().toString().trim()
        .length() > 0) {
     // Not pregnant but with calvings: insemination comes from the shown calving date, followed by
     // the same PD rule.
     strLastInseminatioDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
       tv_last_calving_date_value.getText().toString().trim());
     Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

     strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);
     // check last pregnancy date against registration date
     if (!DateUtility.dateComparison(strRegistrationDate,strLastPregnancyDate)) {
      Calendar cal = Calendar.getInstance();
      SimpleDateFormat format = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
      try {
         cal.setTime(format.parse(strRegistrationDate));
         cal.add(Calendar.DATE, -1);
         strLastPregnancyDate = format.format(cal.getTime());
     } catch (ParseException e) {
      Log.e("Error", "Error", e);
     }
      Log.v(TAG, "last pregnancy date: "+format.format(cal.getTime()));
     }

    }

    // validations for the EditTexts

    if (!tagIdValidation()) {
     // The field checks run in order; the first failure shows its message and ends the save.
     et_tagno.setFocusableInTouchMode(true);
     et_tagno.requestFocus();
     return;
    }
    if (tv_Species_Lite.getText().toString().trim().length() == 0) {
    String selSpecies =  mResource.getString(R.string.PleaseselectSpecies);
     uiUtility.showAlertWithOkButton(selSpecies);
     return;
    }
    if (tv_breed_value.getText().toString().trim().length() == 0) {
     String selBreed =  mResource.getString(R.string.PleaseselectBreed);
     uiUtility.showAlertWithOkButton(selBreed);
     return;
    }
    if (strRegistrationDate.length() == 0) {
     String SelRegDate =  mResource.getString(R.string.Pleaseselectregistrationdate);
     uiUtility.showAlertWithOkButton(SelRegDate);
     return;
    }
  
    if (et_year.getText().toString().trim().length() == 0) {
     String enteYrOfAge =  mResource.getString(R.string.Pleaseenteryearofage);
     et_year.setError(enteYrOfAge);
     et_year.setFocusableInTouchMode(true);
     et_year.requestFocus();
     return;
    }
    if (et_month.getText().toString().trim().length() == 0) {
     String enterMonth =  mResource.getString(R.string.Pleaseenterthemonth);
     et_month.setError(enterMonth);
     et_month.setFocusableInTouchMode(true);
     et_month.requestFocus();
     return;
    }
    // Only calculateDOB and setValues set a non-empty date of birth, so a 0/0 age in entry mode
    // fails here.
    if (strDOB.length() == 0) {
     String EnterDOB =  mResource.getString(R.string.PleaseEnterdateofbirth);
     uiUtility.showAlertWithOkButton(EnterDOB);
     return;
    }
    if (tv_registering_orgnaization_value.getText().toString().trim()
      .length() == 0) {
     String selOrg =  mResource.getString(R.string.Pleaseselectorganization);
     uiUtility.showAlertWithOkButton(selOrg);
     return;
    }

    // A dam needs a calving count, even if it is 0.
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() == 0) {
     String enterNoOfCalv =  mResource.getString(R.string.Enterthenumberofcalving);
     et_no_of_calving.setError(enterNoOfCalv);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() == 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim().length() > 0) {
     String enterNoOfCalv =  mResource.getString(R.string.Enterthenumberofcalving);
     et_no_of_calving.setError(enterNoOfCalv);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    // A non-zero count needs a last calving date, and a calving date needs a non-zero count.
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() != 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim().length() == 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().toString().trim()
        .length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
     String numbOfCalvShouldnotZero =  mResource.getString(R.string.Numberofcalvingshouldnotbe0);
     et_no_of_calving.setError(numbOfCalvShouldnotZero);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0
      && tv_last_calving_date_value.getText().toString().trim()
        .length() == 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim()
        .length() == 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     return;
    }

    // Calving date rules, all through DateUtility: not before birth, not after the current
    // timestamp, not after registration, enough age at calving (16 months per the message), and a
    // calving count that fits the age.
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !DateUtility.dateComparison(strLastCalvingDate, strDOB)) {
     String lstCalvDateShouldNotLesserThanDOB =  mResource.getString(R.string.Lastcalvingdateshouldnotbelesserthanbirthdate);
     uiUtility.showAlertWithOkButton(lstCalvDateShouldNotLesserThanDOB);
     return;
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !DateUtility.dateComparison(strCurrentDate,strLastCalvingDate)) {
     String lstCalvDateShouldNotGrtrThanCurrentdate =  mResource.getString(R.string.Lastcalvingdateshouldnotbegreaterthancurrentdate);
     uiUtility.showAlertWithOkButton(lstCalvDateShouldNotGrtrThanCurrentdate);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && DateUtility.getDateDifferenceInDays(strLastCalvingDate, strRegistrationDate) > 0) {
     uiUtility.showAlertWithOkButton("Last calving date should not be greater than the Registration date.");
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !dateUtility.isCalvDateisLessThanDOB(strLastCalvingDate, strDOB)) {
     String ageofAnimalshoulbeGrtThan16Monts =  mResource.getString(R.string.Ageofanimalshouldbemorethan16monthsbeforecalvingdate);
     uiUtility.showAlertWithOkButton(ageofAnimalshoulbeGrtThan16Monts);
     return;
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && !dateUtility.getDateDifferenceInDays(strLastCalvingDate, strDOB,
        et_no_of_calving.getText().toString().trim())) {
     String pleaseValidPregnCalvMontString =  mResource.getString(R.string.Pleaseentervalidnoofcalvings);
     uiUtility.showAlertWithOkButton(pleaseValidPregnCalvMontString);
     return;
    }
    // Milking needs a calving date, and pregnancy needs a month.
    if (animalGender.equalsIgnoreCase("Dam")
      && sw_Milking_status.isChecked()
      && tv_last_calving_date_value.getText().length() == 0) {
     String pleaseEnterCalvDetails =  mResource.getString(R.string.Pleaseentercalvingdetails);
     uiUtility.showAlertWithOkButton(pleaseEnterCalvDetails);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && sw_pregnancy_status.isChecked()
      && tv_pregnancy_month_value.getText().toString().trim().length() == 0) {
     String pleaseEntePregnMonths =  mResource.getString(R.string.PleaseEnterPregnancyMonths);
     uiUtility.showAlertWithOkButton(pleaseEntePregnMonths);
     return;
    }
 
 // A pregnant dam's last calving must fall before the computed insemination date; the message
 // shows that date as dd-MM-yyyy.
 if (animalGender.equalsIgnoreCase("Dam")
          && sw_pregnancy_status.isChecked()
          && strLastCalvingDate != null
          && DateUtility.getDateDifferenceInDays(strLastCalvingDate, strLastInseminatioDate) >=0) {
       String calvDate = "Last calving date should be lesser than insemination date "+ DateUtility.getFormatedDate(strLastInseminatioDate, "dd-MM-yyyy");
      uiUtility.showAlertWithOkButton(calvDate);
         return;
        }
 
    String regCharges = etRegistrationCharges.getText().toString();
    if(!StringUtility.isNullString(regCharges)){
  // Charges are optional but are checked by decimalLengthCheck with 7 and 2 when present. A
  // non-zero charge needs a receipt number, and parseDouble runs only after that check passes.
  String regChargeErrMsg= Validations.decimalLengthCheck(regCharges, 7, 2);
  if(!StringUtility.isNullString(regChargeErrMsg)){
   etRegistrationCharges.requestFocus();
   ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, regChargeErrMsg);
   return;
  } else if(Double.parseDouble(regCharges) != 0 && StringUtility.isNullString(etReceiptNumber.getText().toString())) {
   etReceiptNumber.requestFocus();
   ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Please Enter Receipt Number.");
   return;
  }
 }
   String  receiptNumber = etReceiptNumber.getText().toString();
    String ticketNumber = etTicketNumber.getText().toString().trim();
 // A receipt number without charges is rejected as well.
 if (!StringUtility.isNullString(receiptNumber) && StringUtility.isNullString(regCharges)) {
  etRegistrationCharges.requestFocus();
  ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Please Enter Registration Charges.");
  return;
 }
    // Breeding age rule: age in days divided by 30, minus the months pregnant, must be at least
    // 10. At 420 days and 3 months pregnant, 14 minus 3 gives 11 and passes; at 360 days and 3
    // months, 12 minus 3 gives 9 and is rejected.
    long pregnancy = 0;
    int breedingAge = 10;
    if (animalGender.equalsIgnoreCase("Dam") && sw_pregnancy_status.isChecked() && !StringUtility.isNullString(tv_pregnancy_month_value.getText().toString().trim())) {
     try {
     Long.parseLong(et_year.getText().toString());
    } catch(Exception e) {}
     try{
     Long.parseLong(et_month.getText().toString());
    } catch(Exception e) {}
        try{
         pregnancy = Long.parseLong(tv_pregnancy_month_value.getText().toString().trim());
        } catch(Exception e) {}
        if ((DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(strRegistrationDate, strDOB)/30 - pregnancy) < breedingAge ) {
         uiUtility.showAlertWithOkButton("Animal can be pregnant only after " + breedingAge + " months of age.");
         return;
        }
 }
    if (strOrgCode.length() == 0) {
     String pleaseSelectRegistOrg =  mResource.getString(R.string.Pleaseselectregistringorganisation);
     uiUtility.showAlertWithOkButton(pleaseSelectRegistOrg);
     return;
    }
    // Owner details must already sit in the temp owner table, filled by the owner screen or by the
    // read-mode load.
    if (!dbUtilObj.hasElements("temp_OwnerMaster")) {
    String pleaseProOwnerDetail =  mResource.getString(R.string.Pleaseprovideownerdetails);
     uiUtility.showAlertWithOkButton(pleaseProOwnerDetail);
     return;
    }
    
    if (!CheckSameTagNo()) {
  ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Tag number should be unique for all animals");
  return;
 }
    // History rows: the animal (tag plus "3") linked to its sire. The blocks below link the sire
    // to its own sire, the animal to its dam, and the dam to her sire.
    if (!StringUtility.isNullString(tempSireID)) {
     sireAnimalHistoryDTO = new AnimalRegestrationDTO();
     sireAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString().trim()
       + "3");
     sireAnimalHistoryDTO.setAnimalTagId(et_tagno.getText().toString()
       .trim());
     sireAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     sireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     sireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     sireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     sireAnimalHistoryDTO.setRelatedAnimalTagId(tempSireID);
     sireAnimalHistoryDTO.setRelatedAnimalId(et_sire_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for sire
      */
     ADD_SIRE_ANIMAL_HISTORY = true;
     isSireIdCheck = true;
    }
    if (!StringUtility.isNullString(tempSiresSireID)) {
     siresSireAnimalHistoryDTO = new AnimalRegestrationDTO();
     siresSireAnimalHistoryDTO.setAnimalID(tempSireID + "3");
     siresSireAnimalHistoryDTO.setAnimalTagId(tempSireID);
     siresSireAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     siresSireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     siresSireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     siresSireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     siresSireAnimalHistoryDTO.setRelatedAnimalTagId(tempSiresSireID);
     siresSireAnimalHistoryDTO.setRelatedAnimalId(et_sires_sire_id
       .getText().toString().trim());
     /***
      * To Insert animal history for sire's sire
      */
     ADD_SIRES_SIRE_ANIMAL_HISTORY = true;
     isSiresSireIdCheck = true;
    }
    if (!StringUtility.isNullString(tempDamID)) {
     damAnimalHistoryDTO = new AnimalRegestrationDTO();
     damAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString().trim()
       + "3");
     damAnimalHistoryDTO.setAnimalTagId(et_tagno.getText().toString()
       .trim());
     damAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     damAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     damAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     damAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     damAnimalHistoryDTO.setRelatedAnimalTagId(tempDamID);
     damAnimalHistoryDTO.setRelatedAnimalId(et_dam_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for Dam
      */
     ADD_DAM_ANIMAL_HISTORY = true;
     isDamIdCheck = true;
    }
    if (!StringUtility.isNullString(tempDamsSireID)) {
     damsDamAnimalHistoryDTO = new AnimalRegestrationDTO();
     damsDamAnimalHistoryDTO.setAnimalID(tempDamID + "3");
     damsDamAnimalHistoryDTO.setAnimalTagId(tempDamID);
     damsDamAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     damsDamAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     damsDamAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     damsDamAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     damsDamAnimalHistoryDTO.setRelatedAnimalTagId(tempDamsSireID);
     damsDamAnimalHistoryDTO.setRelatedAnimalId(et_dams_sire_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for dam's sire
      */
     ADD_DAMS_SIRE_ANIMAL_HISTORY = true;
     isDamSireIdCheck = true;
    }

    // The save DTOs and flags are built only when breed codes are present.
    if (!StringUtility.isNullString(strBreedCD)) {
    
     animalTagID = et_tagno.getText().toString().trim();

     // The calving DTO recomputes insemination and PD dates from the shown calving date on its
     // own, apart from any pregnancy-based dates computed above.
     if (animalGender.equalsIgnoreCase("Dam")
       && et_no_of_calving.getText().toString().trim().length() > 0
       && tv_last_calving_date_value.getText().toString().trim()
         .length() > 0) {
      calvingDTO = new AnimalRegestrationDTO();
      String lastInsemiDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
        tv_last_calving_date_value.getText().toString().trim());
      String lastPgDate = getPDDateAfterInsemination(lastInsemiDate);
      calvingDTO.setLastCalvingDate(strLastCalvingDate);
      calvingDTO.setLastPDDate(lastPgDate);
      calvingDTO.setLastInseminationDate(lastInsemiDate);
      calvingDTO.setAnimalID(et_tagno.getText().toString().trim()+ "3");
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
      // The pregnancy DTO carries the dates computed at the top of this method.
      pregnantDTO = new AnimalRegestrationDTO();
      pregnantDTO.setLastInseminationDate(strLastInseminatioDate);
      pregnantDTO.setLastPDDate(strLastPregnancyDate);
      pregnantDTO.setLastCalvingDate(strLastCalvingDate);
      pregnantDTO.setAnimalID(et_tagno.getText().toString().trim()+ "3");
      pregnantDTO.setCreatedBy(strCreatedBy);
      pregnantDTO.setLastModifiedDate(strCurrentDate);
      pregnantDTO.setPersonnelID(Integer.parseInt(personnelId));
      pregnantDTO.setNoOfLactation(strNoOfCalving);
      pregnantDTO.setRegistrationDate(strRegistrationDate);
      pregnantDTO.setVisitTime(strVisitTime);
      ADD_INSE_PREG_INFO = true;
     }

     // isOwnerExists comes from the owner screen's result or is "true" in read mode; "true" makes
     // the save task skip writing owner rows.
     if (isOwnerExists.equalsIgnoreCase("true")) {
      CHECK_OWNER_EXISTANCE = true;
     } else {
      CHECK_OWNER_EXISTANCE = false;
     }
     finalVillageID = dbUtilObj.getVillageIDFromTempTable();
     finalHamletID = dbUtilObj.getHamletIdFromTempTable();
     
     ADD_SIRE_DAM_INFO = true;
     
     // The main record. Its animal ID is the tag plus "3", and registration charges default to "0"
     // when blank.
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
     String registrationCharges = !StringUtility.isNullString(etRegistrationCharges.getText().toString()) ? etRegistrationCharges.getText().toString().trim() : "0";
     ARDto.setRegistrationCharges(registrationCharges);
     ARDto.setReceiptNumber(StringUtility.isNullString(etReceiptNumber.getText().toString().trim()) ? "" : etReceiptNumber.getText().toString().trim());
     
     // Calving, pregnancy and milking fields are set only for a dam.
     if(animalGender.equalsIgnoreCase("Dam")){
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

     Log.i("System out", ""+AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH);
     // Tag-search records need only the sire and dam checks, while new entries also need both
     // parents' sire checks. Each check passes once its DTO was built or its field was empty.
     if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
     if (isSireIdCheck && isDamIdCheck) {
      new  AnimalRegistrationBackgroundTask().execute();
     } else {
    	 String pleaseEnterValideFileds =  mResource.getString(R.string.Pleaseentervalidfields);
      uiUtility.showAlertWithOkButton(pleaseEnterValideFileds);
     }
     }else{
     if (isSireIdCheck && isSiresSireIdCheck && isDamIdCheck
       && isDamSireIdCheck) {
     
      new AnimalRegistrationBackgroundTask().execute();
     } else {
      String pleaseEnterValideFileds =  mResource.getString(R.string.Pleaseentervalidfields);
      uiUtility.showAlertWithOkButton(pleaseEnterValideFileds);
     }
    }
    }
  }
	
	// Last insemination date: registration date minus the given number of months.
		private String calculateAIDateIfPregnanent(int ageInDays) {
				
			Calendar calFirst = Calendar.getInstance();
			// The pattern stops at seconds, and DateFormat.parse ignores the trailing ".SSS", so
			// the result keeps the registration time with milliseconds .000. Three months before
			// registration comes out with the same day and time.
			DateFormat dfLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US),
					dfActualLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);
				try {

					calFirst.setTime(dfLastInsemDate.parse(strRegistrationDate));
					calFirst.add(Calendar.MONTH, -ageInDays);
				} catch (ParseException e) {
					// On a parse failure no months are subtracted, and the current time is
					// returned.
					Log.e("Error", "Error", e);
				}
				
				Log.v(TAG,"last insemination date: " + dfActualLastInsemDate.format(calFirst.getTime()));
			
				return dfActualLastInsemDate.format(calFirst.getTime());
			
		}
		
		// Last insemination date: last calving date (dd?MM?yyyy) minus 310 days, or 279 days when the species switch is checked.
		private String calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(String strLastCalvingDate) {
				
			Calendar calFirst = Calendar.getInstance();
			DateFormat dfLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
					dfActualLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
			// Rebuilds dd-MM-yyyy as yyyy-MM-dd, then appends the rest of strRegistrationDate
			// after its first ten characters, which is its time part: "07-04-YYYY" with a
			// registration time of 10:15:30.250 becomes "YYYY-04-07 10:15:30.250". Day and month
			// must be two digits.
			String strFormattedLastCalvingDate = strLastCalvingDate.substring(6) + "-" + strLastCalvingDate.substring(3, 5)
					+ "-" + strLastCalvingDate.substring(0, 2);
			
			strFormattedLastCalvingDate +=  strRegistrationDate.substring(strFormattedLastCalvingDate.length());
				try {

					calFirst.setTime(dfLastInsemDate.parse(strFormattedLastCalvingDate));
					
					if(sw_species.isChecked()==false)
						calFirst.add(Calendar.DAY_OF_MONTH, -310);
					else
						calFirst.add(Calendar.DAY_OF_MONTH, -279);
				
				} catch (ParseException e) {
					Log.e("Error", "Error", e);
				}
				
				Log.v(TAG,"last insemination date: " + dfActualLastInsemDate.format(calFirst.getTime()));
			
				return dfActualLastInsemDate.format(calFirst.getTime());
		}

				// Function To show a AlertDialog when Data saved Successfully
		private void showSuccessfullyRegisteredDialog() {	
			

			AlertDialog.Builder Dialog = new AlertDialog.Builder(AnimalRegistrationActivity.this);						
			Dialog.setMessage("Animal Successfully Registered.");						
			Dialog.setPositiveButton(getResources().getString(R.string.ok),
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			
			reDirectSuccessfullyDialog();
			}
			});
			// Not cancelable, so OK, with its redirect, is the only way out.
			Dialog.setCancelable(false);
			Dialog.show();
		}
		
		
		  private void reDirectSuccessfullyDialog()
		    {
		    	// No booking: back to the dashboard, then close. With a booking: open the
		    	// treatment screen for this tag and booking.
		    	if(StringUtility.isNullString(VBookingid))
				  {
		    		Intent Calvingintent = new Intent();
					Calvingintent.setClass(mContext, NewDashboard.class);
					Calvingintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
					// Go back to the dashboard
					startActivity(Calvingintent);
					finish();
				  }
		    	else
		    	{
		    		Intent i = new Intent(AnimalRegistrationActivity.this,AnimalTreatmentActivity.class);
		    	 	i.putExtra("AnimalTagID", et_tagno.getText().toString().trim());
		    	 	i.putExtra("VBookingid", VBookingid);
		    	    startActivity(i);
		    	    finish();
		    	}
		    		
		    }


/*
 * To delete Animal Details of a sire.
 * The delete message lists the tables and where clauses to remove.
 * So this method will not validate the values.
*/
	public void deleteSire(){

	// Tables and where clauses are paired by index, so both arrays must keep the same length and
	// order. Each value sits between the same marker string that AnimalDeleteBackgroundTask uses.
	String[] strtablename={"AnimalTracking","AnimalHistory","AnimalLocation","PaymentInformation","SireInformation"};
	String[] whereClause={"AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","PaymentID=COOMMAAEEZ"+paymentIDDelete+"COOMMAAEEZ","SireID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ"};

	// Queue the delete message.
	new GenerateMessage("DEL_AnimalRegistration", animalTagID, strtablename,whereClause,true, this).execute();
	}
	
	/*
	 * To delete Animal Details of a dam.
	 * The delete message lists the tables and where clauses to remove.
	 * So this method will not validate the values.
	*/
	public void deleteDam(){

	// Dams add Calving, Pregnancy and Insemination, keyed by DamID, ahead of the tables a sire
	// uses; the pairing by index is the same.
	String[] strtablename={"Calving","Pregnancy","Insemination","AnimalTracking","AnimalHistory","AnimalLocation","PaymentInformation","DamInformation"};
	String[] whereClause={"DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","PaymentID=COOMMAAEEZ"+paymentIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ"};

	// Queue the delete message.
	new GenerateMessage("DEL_AnimalRegistration", animalTagID, strtablename,whereClause,true, this).execute();

	}

	// To Hide Software keyboard of the search edit text.
	private void hideSoftKeyboard() {
		 InputMethodManager imm = (InputMethodManager)getSystemService(
		      INPUT_METHOD_SERVICE);
		 // Uses the search box's window token, so it hides the keyboard that list search opened.
		 imm.hideSoftInputFromWindow(et_Search.getWindowToken(), 0);
		       
			
		}

		public void hideKeyboard()
		{
			// Hide the software input
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    // The decor view's token covers whichever field has focus.
		    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	
	//  True when an animal is registered under the dam tag.
	private boolean ValidateTag()
	{
		// The dam counts as registered only when the tag passes validateTagNumber and
		// checkForTagNumber returns a row whose first column equals the tag plus "3". The row's
		// second column goes to damSpecies for the caller's species check, and any exception gives
		// false.
		String strDamTagNo="",strTagNo="";
		StringBuilder strErrorMessage = new StringBuilder();
		try{
			if (false == CommonFunctions.validateTagNumber(et_dam_id.getText().toString(), strErrorMessage))
				return false;

			String strDamKey = et_dam_id.getText().toString() + "3";
			Cursor cd = null;
			cd = dbUtilObj.checkForTagNumber(strDamKey);
			if (DatabaseHelper.checkCursor(cd)) {

				strDamTagNo = cd.getString(0);
				damSpecies=cd.getString(1);
			} 
		
				strTagNo=et_tagno.getText().toString();
			
		if(strDamKey.equals(strDamTagNo))
			return true;
 }
	  catch (Exception ex) {
		return false;
	}

	return false;	
			
		
	}

	// To check if a string contains Alphabets.
	public boolean hasAlphabets(String value) {
		// Character.isLetter also accepts non-Latin letters; an empty string gives false.
		char[] chars = value.toCharArray();

		for (char c : chars) {
			if (Character.isLetter(c)) {
				return true;
			}
		}
		return false;
	}
	

// To get the species of the entered sire tag.
	  	private String CheckSireSpecies(String strSireID) {
		// Maps the stored species code to the names the switch shows: "1" is Cattle and "2" is
		// Buffalo. A missing row or any other code gives "".
		String strSpecies="";		
		Cursor cd=dbUtilObj.getSireSpecies(strSireID);
		
			String strSireSpecies = "";
			if (DatabaseHelper.checkCursor(cd)) {
				strSireSpecies = cd.getString(0);
			}

			if (!StringUtility.isNullString(strSireSpecies)) {
				if(strSireSpecies.equalsIgnoreCase("1")) {					
					strSpecies="Cattle";
				} else if(strSireSpecies.equalsIgnoreCase("2")) {
					strSpecies="Buffalo";
					
				} 
			}
		return strSpecies;
		}

		
//  To get the species of the entered bull tag.
		private String CheckBullSpecies(String strBullID) {
			// Same mapping as CheckSireSpecies, read from the bull master instead.
			String strSpecies="";	
			
			Cursor cd=dbUtilObj.GetBullSpecies(strBullID);
			
				String strSpecies1 = "";
				if (DatabaseHelper.checkCursor(cd)) {
					
					strSpecies1 =cd.getString(0);	
					
				}

				if (!StringUtility.isNullString(strSpecies1)) {
					if(strSpecies1.equalsIgnoreCase("1")) {					
						strSpecies="Cattle";
					} else if(strSpecies1.equalsIgnoreCase("2")) {
						strSpecies="Buffalo";
						
					} 
					}
				return strSpecies;
		}


	// To Check that entered tag number for present animal, its sire and dam are not same.
	private boolean CheckSameTagNo() {
		String strAnimaltag, strSireTag, strDamTag, strSiresSireTag, strDamsSireTag;
		// Compares all ten pairs of the five tag fields, ignoring case and skipping empty ones;
		// any match returns false. Text is not trimmed, so "12" and "12 " differ.
		strAnimaltag = et_tagno.getText().toString();
		strSireTag = et_sire_id.getText().toString();
		strDamTag = et_dam_id.getText().toString();
		strSiresSireTag = et_sires_sire_id.getText().toString();
		strDamsSireTag = et_dams_sire_id.getText().toString();
		
		if(!StringUtility.isNullString(strAnimaltag) && !StringUtility.isNullString(strSireTag) && strAnimaltag.equalsIgnoreCase(strSireTag))
			return false;
		if(!StringUtility.isNullString(strAnimaltag) && !StringUtility.isNullString(strDamTag) && strAnimaltag.equalsIgnoreCase(strDamTag))
			return false;
		if(!StringUtility.isNullString(strAnimaltag) && !StringUtility.isNullString(strSiresSireTag) && strAnimaltag.equalsIgnoreCase(strSiresSireTag))
			return false;
		if(!StringUtility.isNullString(strAnimaltag) && !StringUtility.isNullString(strDamsSireTag) && strAnimaltag.equalsIgnoreCase(strDamsSireTag))
			return false;
		if(!StringUtility.isNullString(strSireTag) && !StringUtility.isNullString(strDamTag) && strSireTag.equalsIgnoreCase(strDamTag))
			return false;
		if(!StringUtility.isNullString(strSireTag) && !StringUtility.isNullString(strSiresSireTag) && strSireTag.equalsIgnoreCase(strSiresSireTag))
			return false;
		if(!StringUtility.isNullString(strSireTag) && !StringUtility.isNullString(strDamsSireTag) && strSireTag.equalsIgnoreCase(strDamsSireTag))
			return false;
		if(!StringUtility.isNullString(strDamTag) && !StringUtility.isNullString(strSiresSireTag) && strDamTag.equalsIgnoreCase(strSiresSireTag))
			return false;
		if(!StringUtility.isNullString(strDamTag) && !StringUtility.isNullString(strDamsSireTag) && strDamTag.equalsIgnoreCase(strDamsSireTag))
			return false;
		if(!StringUtility.isNullString(strDamsSireTag) && !StringUtility.isNullString(strSiresSireTag) && strDamsSireTag.equalsIgnoreCase(strSiresSireTag))
			return false;
			
		return true;
	}
	
	
	// 	 To calculate Blood Level percentage value for Exotic animal.
	private String BreedExoticBloodLevel() {

		int i;
		HashMap<Integer, AnimalRegestrationDTO> hmpTemp;
		String strBreedText = "";
		breed = "";
		// Puts the codes of the first two selected positions in arlstBreed into the breed field,
		// which ComputeExoticBloodLevel reads.
		int nCount = MultiSelectionAdapter.selected.size();

		if (nCount > 1) {
			breed = arlstBreed
					.get(MultiSelectionAdapter.selected.get(0)).getBreedCD()
					+ ";"
					+ arlstBreed.get(MultiSelectionAdapter.selected.get(1))
							.getBreedCD();
		} else if (nCount == 1) {
			breed = arlstBreed
					.get(MultiSelectionAdapter.selected.get(0))
					.getBreedCD();
		}

		String strBloodLevel = ComputeExoticBloodLevel();
		
		if(StringUtility.isNullString(strBloodLevel))
			return "";
		
		// A result such as "5 50.00;12 50.00" becomes the stored percentage. The loop then
		// rebuilds the breed codes as "5;12" in the result's order, and the label from each breed
		// name's first three letters plus its share.
		strBloodLevelPercentage=strBloodLevel;

		String[] strBlood = strBloodLevel.split(";");
		int nCnt = strBlood.length;
		breed = "";
		String strTemp = "" , strTempBloodLevel = "";

		for (i = 0; i < nCnt; i++) {
			strTemp = strBlood[i];

			String[] strBreedPer = strTemp.split(" ");
			strTempBloodLevel = strBreedPer[1];
			breed += strBreedPer[0] + ";";

			// A negative code is looked up as 0, although its original text stays in the rebuilt
			// codes.
			if (Integer.parseInt(strBreedPer[0]) < 0){
				strBreedPer[0] = "0";
				}
			int intPos = Integer.parseInt(strBreedPer[0]);							

			hmpTemp = new java.util.HashMap<Integer, AnimalRegestrationDTO>();
			// The map comes from CommonFunctions.convertToHashMap over the breed list and is
			// looked up by the numeric code.
			hmpTemp = CommonFunctions.convertToHashMap(arlstBreed);	

			if(hmpTemp.size() > 0){
				if(hmpTemp.get(intPos).getBreedName().length()>3)
					strBreedText += hmpTemp.get(intPos).getBreedName().substring(0, 3) +   " " + strTempBloodLevel + ";";
				else
					strBreedText += hmpTemp.get(intPos).getBreedName() + " " + strTempBloodLevel + ";";					
			}
			
		}
		
		// Drops the trailing ";" before the codes are stored.
		breed = breed.substring(0, breed.length() - 1);
		strBreedCD= breed;
		if(!StringUtility.isNullString(strBreedText))
		{
		tv_forAutovalue.setText(strBreedText.substring(0, strBreedText.length()-1));
		}

		return strBloodLevel;
	}

	//  To calculate Blood Level percentage value for Exotic animal.
	private String ComputeExoticBloodLevel() {

		String[] breedcd;
		String strAIRecommendation = "";

		// The caller must set breed first; an empty value splits into one empty code.
		breedcd = breed.split(";");


			
		// One breed with a parent missing means that breed is 100%.
		if ((breedcd.length == 1)
				&&
				(StringUtility.isNullString(et_dam_id.getText().toString())
						|| StringUtility.isNullString(et_sire_id.getText()
								.toString()))
				&& !StringUtility.isNullString(breedcd[0])) {
			return breedcd[0] + " 100.00";	
		}

		// If Sire_ID or Dam_ID field is kept as empty and more than one
		// breed is selected, then assign the blood percentage "50 / 50" to
		// the first two breeds by default.
		if (StringUtility.isNullString(et_dam_id.getText().toString())
				|| StringUtility.isNullString(et_sire_id.getText().toString())) {
			if (breedcd.length > 1) {

				strAIRecommendation = ComputeDefaultExoticBloodLevel(breedcd);
				if (strAIRecommendation.length() != 0)
					return strAIRecommendation;
			}
		}
		strAIRecommendation = "";

		// With both parents, or with a missing dam sent as "0", the database returns blood-level
		// rows. The code reads the first as the dam's and the second as the sire's, each as "code
		// level;code level".
		Cursor cdBreedPercentage = dbUtilObj.getBreedNameBloodPer((StringUtility.isNullString(et_dam_id.getText().toString().trim()) ? "0" : et_dam_id.getText().toString().trim()), et_sire_id.getText().toString().trim());

		if(DatabaseHelper.checkCursor(cdBreedPercentage)){

		// Not exactly two rows: several breeds fall back to 50/50, and a single breed gives "".
		if (cdBreedPercentage.getCount() != 2 && breedcd.length > 1) {
			return ComputeDefaultExoticBloodLevel(breedcd);
		} else {

			if (cdBreedPercentage.getCount() != 2 && breedcd.length == 1) {
				return strAIRecommendation;
			}
		}

		cdBreedPercentage.moveToFirst();
		damBloodLevel = cdBreedPercentage.getString(2);

		cdBreedPercentage.moveToNext();
		sireBloodLevel = cdBreedPercentage.getString(2);

		// An empty level string falls back to 50/50; otherwise the mix is computed from both
		// parents. An empty cursor gives "".
		if ((sireBloodLevel.length() == 0)
				|| (damBloodLevel.length() == 0 && breedcd[0] != ""))
			return ComputeDefaultExoticBloodLevel(breedcd);
		else{
			strAIRecommendation = ComputeActualExoticBloodLevel(sireBloodLevel, damBloodLevel, breedcd);
			return strAIRecommendation;
		}
		}
		return strAIRecommendation;
	}

	
	// To calculate actual blood level of breeds from dam and sire of Exotic animal.
	private String ComputeActualExoticBloodLevel(String strSireBloodLevel, String strDamBloodLevel,
			String breedcd[]) {
		String strSireBreed[];
		String strDamBreed[];
		ArrayList<String> arlstBloodLevel = new ArrayList<String>();
		ArrayList<String> arlstBreed = new ArrayList<String>();
		// Each breed's share is half the sire's level plus half the dam's: sire "A 100" and dam "A
		// 50;B 50" give A 50 + 25 = 75 and B 25, returned as "A 75.00;B 25.00".
		strSireBreed = strSireBloodLevel.split(";");
		strDamBreed = strDamBloodLevel.split(";");
		int nCountSire =strSireBreed.length;
		int nCountDam = strDamBreed.length;
		BloodLevelInfo[] objBloodLevel = new BloodLevelInfo[nCountSire
				+ nCountDam];

		int nIndxSire = -1, nIndxDam = -1;
		String strMessage = "";

		for (int i = 0; i < nCountSire; i++) {
			nIndxSire++;
			String[] sireBreedBloodLevel = strSireBreed[nIndxSire].split(" ");
			String strBreedName = sireBreedBloodLevel[0].toString();

			arlstBreed.add(strBreedName);
		}

		for (int j = 0; j < nCountDam; j++) {
			// The list is sorted before each dam entry is checked, and breeds only the dam has are
			// appended.
			Collections.sort(arlstBreed);
			nIndxDam++;
			if (!arlstBreed.contains(strDamBreed[nIndxDam])
					&& !arlstBreed.contains(strDamBreed[nIndxDam].split(" ")[0]))
				arlstBreed.add(strDamBreed[nIndxDam].split(" ")[0].toString());
		}

		nIndxDam = -1;
		nIndxSire = -1;
		int nCnt = arlstBreed.size();
		for (int i = 0; i < nCountSire; i++) {
			objBloodLevel[i] = new BloodLevelInfo();
			nIndxSire++;
			String[] sireBreedBloodLevel = strSireBreed[nIndxSire].split(" ");
			String strSireBreedName = sireBreedBloodLevel[0].toString();
			String strSireLevel = sireBreedBloodLevel[1].toString();
			objBloodLevel[i].breedName = strSireBreedName;
			objBloodLevel[i].bloodLevel = Float.parseFloat(strSireLevel);
			objBloodLevel[i].type = "Sire";
		}

		for (int j = 0; j < nCountDam; j++) {
			nIndxDam++;
			objBloodLevel[j + nCountSire] = new BloodLevelInfo();
			String[] damBreedBloodLevel = strDamBloodLevel.split(";")[nIndxDam]
					.split(" ");
			String strDamBreedName = damBreedBloodLevel[0].toString();
			String strDamLevel = damBreedBloodLevel[1].toString();
			objBloodLevel[j + nCountSire].breedName = strDamBreedName;
			objBloodLevel[j + nCountSire].bloodLevel = Float
					.parseFloat(strDamLevel);
			objBloodLevel[j + nCountSire].type = "Dam";
		}

		for (int v = 0; v < nCnt; v++) {
			float strBloodSum = 0;
			for (int k = 0; k < (nCountSire + nCountDam); k++) {
				if (arlstBreed.get(v).equalsIgnoreCase(
						objBloodLevel[k].breedName)) {
					strBloodSum = strBloodSum + (objBloodLevel[k].bloodLevel / 2f);

				}
			}

			// A breed without a share makes the whole result empty.
			if (!(strBloodSum > 0.0))
				return "";
			else {
				arlstBloodLevel.add(arlstBreed.get(v) + " "
						+ getFloatRoundedTwoDecimal(strBloodSum));
			}
		}

		for (int l = 0; l < arlstBloodLevel.size(); l++) {
			strMessage += arlstBloodLevel.get(l) + ";";
		}
		return strMessage.substring(0, strMessage.length() - 1);
	}
	
	
	// To set format of entered float value.
	private String getFloatRoundedTwoDecimal(float f) {

		// "##.00" keeps two decimals, drops the leading zero below 1 and rounds half-even: 75
		// gives "75.00", 0.5 gives ".50".
		DecimalFormat formatter = new DecimalFormat("##.00");

		return formatter.format(f);

	}
	
	//       To calculate default blood level percentage (50 each) for the first two breeds.
	private String ComputeDefaultExoticBloodLevel(String breedcd[]) {

		// Takes at most the first two codes at 50.00 each: ["5","12","7"] gives "5 50.00;12
		// 50.00", ["5"] gives "5 50.00", and an empty array gives "".
		int j = breedcd.length;

		String strBloodLevel = "";

		for (int i = 0; i < j; i++) {

			if (i == 2)
				break;
			strBloodLevel += breedcd[i];
			strBloodLevel += " 50.00;";
		}
		if (strBloodLevel.length() > 0)
			strBloodLevel = strBloodLevel.substring(0,
					strBloodLevel.length() - 1);
		return strBloodLevel;
	}
	

	// To check for Modify delete for certain animal.
	private boolean checkForModidyDelete(String strAnimalID) {
		// A row from ARCheckForModifyDelete returns false.
		if(DatabaseHelper.checkCursor(dbUtilObj.ARCheckForModifyDelete(strAnimalID)))
			return false;
		else
			return true;
	}
	

    // Returns false and appends an error if the tag's status is Died, Cull or Sold.
	private boolean checkTagForAnimalMovement(String strTagNo,StringBuilder strErrorMessage ) {
		
				 // Unlike CheckTagForAnimalMovement, this leaves showing the message to the
				 // caller.
				 boolean isAnimalDocumented = true;
				 Cursor c = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
				 if(DatabaseHelper.checkCursor(c))
				 {
					 String strStatus = c.getString(c.getColumnIndex("StatusDesc"));
					
					if(strStatus.equalsIgnoreCase("Died") || strStatus.equalsIgnoreCase("Cull") || strStatus.equalsIgnoreCase("Sold")){
						 isAnimalDocumented = false;
						 strErrorMessage.append(ErrorHandler.getErrorMessage(1013));
					 }
				 }
				 
				 return isAnimalDocumented;

	}

	// Get recent status of each tag of animal and check whether movement status is 'RR' OR Not.
	private boolean checkTagForAnimalRR(String strTagNo) {
		
		// False when the movement type read for the tag is RR.
		boolean isAnimalDocumented = true;
		 Cursor c = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		 
		 if(DatabaseHelper.checkCursor(c))
		 {
			 if(c.getString(c.getColumnIndex("MovementType")).equalsIgnoreCase("RR"))
				 isAnimalDocumented = false;
			 
		 }
		 
		 return isAnimalDocumented;
		
	}
	
	
	/** Validates the entered tag number and checks that it is not already in the
	 * local database, then verifies it online when a connection is available.
	 * */
	public void verfiyTagIDOnline(View v){
		// The public (View) signature is the one an android:onClick handler has.
		CommonFunctions.hideKeyboard(this);
		String strTagId = et_tagno.getText().toString();
		
		StringBuilder strErrorMessage = new StringBuilder();
		
		// Local checks come first: format, then the dam, sire and tag-detail tables, with the bull
		// table skipped while editing. Only after those does VerifyID query the server, and only
		// when online.
		if(!(CommonFunctions.validateTagNumber(strTagId, strErrorMessage))){
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMessage.toString());
			return;
		}else if(dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(et_tagno.getText().toString().trim()))){
			String strErrorMsg = "Tag ID \""+et_tagno.getText().toString().trim()+"\" is already available in local database.";
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMsg);
			return;
		}else if(dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(et_tagno.getText().toString().trim()))){
			String strErrorMsg = "Tag ID \""+et_tagno.getText().toString().trim()+"\" is already available in local database.";
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMsg);
			return;
		}else if(dbUtilObj.isEarTagIdPresentInTagDetails(Long.parseLong(et_tagno.getText().toString().trim()))){
			String strErrorMsg = "Tag ID \""+et_tagno.getText().toString().trim()+"\" is already available in local database.";
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMsg);
			return;
		}
		if(!isEditActivated){
		if(dbUtilObj.isEarTagIdPresentInBull(Long.parseLong(et_tagno.getText().toString().trim()))){
			String strErrorMsg = "Tag ID \""+et_tagno.getText().toString().trim()+"\" is already available in local database.";
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMsg);
			return;
		}
		}
		NetworkUtility networkUtil = new NetworkUtility(AnimalRegistrationActivity.this);
	           if(networkUtil.isOnline()){
				new VerifyID(this).execute(strTagId);
	           }else{
	        	   ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, getString(R.string.no_internet_connectivity));
	           }
	}
	
	private void showAnimalStatusDialog(final AnimalDetails animalDetails){
		// OK closes; Status Report opens the online status report with these details. The dialog
		// cannot be cancelled.
		AlertDialog dialog = new AlertDialog(AnimalRegistrationActivity.this);
		dialog.setMessage(animalDetails.ResMessage);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener) null);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(AnimalRegistrationActivity.this, AnimalStatusReportNewActivity.class);
				intent.putExtra("AnimalDetails", animalDetails);
				intent.putExtra("OnLine", true);
	  			startActivity(intent);
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private boolean CheckForModidyDelete(String strAnimalID) {
		Cursor cursor;
		// A row from ARCheckForModifyDelete blocks modify and delete.
		cursor = dbUtilObj.ARCheckForModifyDelete(strAnimalID);
			if (DatabaseHelper.checkCursor(cursor)) 
			return false;
		 else 
			return true;			
	}



	private boolean CheckTagForAnimalMovement(String strTagNo) {
		// Shows error 1013 as a dialog each time the status is Died, Cull or Sold, and returns
		// false.
		Cursor cursor = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
		if (DatabaseHelper.checkCursor(cursor) == true) {

			String statusDesc = cursor.getString(cursor
					.getColumnIndex("StatusDesc"));

			if (statusDesc.equalsIgnoreCase("Died")
					|| statusDesc.equalsIgnoreCase("Cull")
					|| statusDesc.equalsIgnoreCase("Sold")) {
				ErrorHandler
						.showErrorDialog(this, ErrorHandler.getErrorMessage(1013));

				return false;
			}
		}
		return true;
	}

	private boolean CheckTagForAnimalRR(String strTagNo) {
		// Returns false when the movement type read is RR; with no row the tag counts as not
		// re-registered.
		Cursor cursor = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		boolean isRegistered = false;
		if (DatabaseHelper.checkCursor(cursor) == true) {
			String MovementType = cursor.getString(cursor
					.getColumnIndex("MovementType"));
			if (MovementType.equalsIgnoreCase("RR"))
				isRegistered = true;

		}
		return !isRegistered;
	}

	public void onClickBarcodeScanner(View v) {
		CommonFunctions.hideKeyboard(this);
		Intent barcodeIntent = new Intent(this, BarcodeScanner_Activity.class);
		// The scanned tag comes back through onActivityResult.
		startActivityForResult(barcodeIntent, Constants.ACTION_BARCODE_SCANNER);
	}

	@Override
	protected void onDestroy() {
		// clearData receives this screen's helper before super.onDestroy runs; captured image
		// files are deleted afterwards.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
		ImageUtility.deleteAllImages();
	}

	private void bindViewLite() {

		ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
		ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
		tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
		ll_ThirdRow_of_Animal_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Animal_Details);

		ll_Species_Lite = (LinearLayout) findViewById(R.id.ll_Species_Lite);
		tv_Species_Lite = (TextView) findViewById(R.id.tv_Species_Lite);

		iv_Species_Lite = (ImageView) findViewById(R.id.iv_Species_Lite);

		ll_ThirdRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_ThirdRow_of_Registration_Details);
		view_seprator3_of_Registration_Details = findViewById(R.id.view_seprator3_of_Registration_Details);
		ll_fourthdRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_fourthdRow_of_Registration_Details);
		view_seprator4_of_Registration_Details = findViewById(R.id.view_seprator4_of_Registration_Details);
		ll_fifthRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_fifthRow_of_Registration_Details);
		view_seprator5_of_Registration_Details = findViewById(R.id.view_seprator5_of_Registration_Details);
		ll_sixthRow_of_Registration_Details = (LinearLayout) findViewById(R.id.ll_sixthRow_of_Registration_Details);
		ll_forParentage_Details = (LinearLayout) findViewById(R.id.ll_forParentage_Details);

		view_seprator2_Pregnancy_Detail = findViewById(R.id.view_seprator2_Pregnancy_Detail);
		ll_ThirdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_ThirdRow_Pregnancy_Detail);
		view_seprator3_Pregnancy_Detail = findViewById(R.id.view_seprator3_Pregnancy_Detail);
		ll_FourthdRow_Pregnancy_Detail = (LinearLayout) findViewById(R.id.ll_FourthdRow_Pregnancy_Detail);
		ll_forOther_Details = (LinearLayout) findViewById(R.id.ll_forOther_Details);

		// The calving count starts at "0", before its watcher is attached.
		et_no_of_calving.setText("0");
		// Flips the initial true to false, collapsing the optional rows and labelling the toggle
		// More Fields.
		onClickMoreDetails();
		registerLiteViewClickEvent();
	}

	private void registerLiteViewClickEvent() {
		ll_MoreFields.setOnClickListener(liteClick);
		ll_Species_Lite.setOnClickListener(liteClick);
	}

	private void onClickMoreDetails() {
		// Each tap flips the expanded state and reapplies visibility; the label names what the
		// next tap will do.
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

	private void setForceLiteViewVisible(boolean isLiteViewVisible) {
		isForceLiteViewVisible = isLiteViewVisible;
	}

	private void toggleForceLiteViewVisible() {
		isForceLiteViewVisible = !isForceLiteViewVisible;
	}

	private void setLiteViewVisibility() {
		// Full mode shows every row, while lite mode shows the optional rows only when expanded.
		// Lite also swaps the species switch row for the species picker row and shows the toggle
		// bar.
		boolean isVisible = false;
		if (isLite && !isForceLiteViewVisible) {
			isVisible = false;
		} else {
			isVisible = true;
		}

		if (isLite) {
			ll_MoreFields.setVisibility(View.VISIBLE);
			ll_ThirdRow_of_Animal_Details.setVisibility(View.GONE);
			ll_Species_Lite.setVisibility(View.VISIBLE);
		} else {
			ll_MoreFields.setVisibility(View.GONE);
			ll_ThirdRow_of_Animal_Details.setVisibility(View.VISIBLE);
			ll_Species_Lite.setVisibility(View.GONE);
		}

		if (isVisible) {
			updateLiteViewVisibility(View.VISIBLE);
		} else {
			updateLiteViewVisibility(View.GONE);
		}
	}

	private void updateLiteViewVisibility(int visibility) {
		// ll_FourthdRow_Pregnancy_Detail and ll_fourthdRow_Pregnancy_Detail are different views.
		// The second, the pregnancy month row, is shown only for a pregnant animal with the
		// optional rows expanded.
		view_seprator3_of_Registration_Details.setVisibility(visibility);
		ll_fourthdRow_of_Registration_Details.setVisibility(visibility);
		view_seprator4_of_Registration_Details.setVisibility(visibility);
		ll_fifthRow_of_Registration_Details.setVisibility(visibility);
		view_seprator5_of_Registration_Details.setVisibility(visibility);
		ll_sixthRow_of_Registration_Details.setVisibility(visibility);
		ll_forParentage_Details.setVisibility(visibility);
		ll_SecondtRow_of_Pregnancy_Details.setVisibility(visibility);
		view_seprator2_Pregnancy_Detail.setVisibility(visibility);
		view_seprator3_Pregnancy_Detail.setVisibility(visibility);
		ll_FourthdRow_Pregnancy_Detail.setVisibility(visibility);
		ll_forOther_Details.setVisibility(visibility);

		if (sw_pregnancy_status.isChecked()) {
			if (isForceLiteViewVisible) {
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);
			} else {
				ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
				view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
			}
		} else {
			ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
			view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
		}
	}

	private void onClickSpeciesLite() {
		CommonFunctions.hideKeyboard(this);

		// Species names come from the database. FROM_FLAG 3 routes the tap to onSelectSpecies.
		et_Search.setVisibility(View.GONE);
		ArrayList<String> lstSpeciesNames = dbUtilObj1.getSpeciesList();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.component_side_view, lstSpeciesNames);
		lvItems.setAdapter(adapter);
		FROM_FLAG = 3;
		toggleMenu();
	}

	private void onSelectSpecies(String strSpeciesDesc) {
		// setChecked fires the species listener only when the state changes, so the same clearing
		// is repeated here for a pick that keeps the switch state. The code then comes from the
		// database by name, replacing the listener's fixed code, and the label shows the picked
		// name.
		if (strSpeciesDesc.equalsIgnoreCase("Buffalo")) {
			sw_species.setChecked(false);
		} else {
			sw_species.setChecked(true);
		}
		tv_Species_Lite.setText(strSpeciesDesc);
		strSpeciesCD = String.valueOf(dbUtilObj1.getSpeciesCode(strSpeciesDesc));
		MultiSelectionAdapter.selected = new ArrayList<>();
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
	}

	private boolean validateTicket(String strTicket) {

		// An empty ticket passes; otherwise a row must exist for this user and ticket.
		if (strTicket.equalsIgnoreCase("")) {
			return true;
		} else {
			// quotes in the ticket are doubled so it stays a single SQL literal
			String qry = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelId
					+ "' AND ticketID = '"
					+ strTicket.replace("'", "''")
					+ "' "
					+ "ORDER BY ServiceName";

			Cursor cursor = dbUtilObj.ExecuteRawSql(qry);
			if (DatabaseHelper.checkCursor(cursor)) {
				cursor.close();
				return true;
			} else {
				return false;
			}
		}
	}

	private boolean validateTicket(String strTicket, String serviceCode) {
		// Also needs the first row's service code to equal serviceCode, ignoring case.
		if (strTicket.equalsIgnoreCase("")) {
			return true;
		} else {
			// quotes in the ticket are doubled so it stays a single SQL literal
			String qry = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
					+ personnelId + "' AND ticketID = '" + strTicket.replace("'", "''") + "' ";

			Cursor cursor = dbUtilObj.ExecuteRawSql(qry);
			if (DatabaseHelper.checkCursor(cursor)) {
				String serviceCodeTb = cursor.getString(0);
				if (serviceCode.equalsIgnoreCase(serviceCodeTb)) {
					cursor.close();
					return true;
				} else {
					cursor.close();
					return false;
				}
			} else {
				return false;
			}
		}
	}

	private void clearTicket() {
		etTicketNumber.setText("");
		ticketID = "";
	}

	private class AnimalRegistrationBackgroundTask extends
			AsyncTask<Void, Void, Void> {
		/**
		 * State id followed by two location ids from LocationHierarchy, used to build the new
		 * owner's location text.
		 */
		String[] locationArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			locationArray = new String[3];
			// The overlay also makes the back button do nothing while the task runs. The message
			// says loading in read mode and saving otherwise.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText("Authenticating with server...");

			if (MODE == FLAG_R) {
				tvProgressMessage.setText(getResources().getString(
						R.string.loading_animal));
			} else {
				tvProgressMessage.setText(getResources().getString(
						R.string.saving_animal));
			}
		}

        @Override
        protected Void doInBackground(Void... params) {

            if (MODE == FLAG_R) {

                Log.v("TimeStamp - 1", Calendar.getInstance().toString());

                // Loads from the dam or sire table by the gender init found.
                if (!isCurrentAnimalSire) {
                    searchedDamAnimalDTO = dbUtilObj.getDamDetails(searchedAnimalTagId);
                } else {
                    searchedDamAnimalDTO = dbUtilObj.getSireDetails(searchedAnimalTagId);
                }

                /** if temp_OwnerMaster table is not created it will be created here */

                dbUtilObj.checkAndCreateTable(4);

                /** deleting the temp_OwnerMaster for fresh entry */
                dbUtilObj.deleteTableData("temp_OwnerMaster");

                /*
                 * copy the old Owner details to temp table for further process
                 */

                dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID",
                        searchedDamAnimalDTO.getOwnerUniqueId());

                /**
                 * to add the owner details for previous owner
                 */
                String[] previousOwnerDetailData = dbUtilObj
                        .getPreviousOwnerDetailData(searchedAnimalTagId + "3");
                // The array is read as price, name, location and remarks. It is used only when
                // element 1, which is also stored as the from-owner name, is set and is not "NA".
                if (previousOwnerDetailData != null) {
                    String remarks = previousOwnerDetailData[1];
                    if (remarks != null && !remarks.equalsIgnoreCase("NA")) {
                        previousOwnerDTO.setStrPrice(previousOwnerDetailData[0]);
                        previousOwnerDTO.setStrFromOwnerName(previousOwnerDetailData[1]);
                        previousOwnerDTO.setStrFromOwnerLocation(previousOwnerDetailData[2]);
                        previousOwnerDTO.setStrFromOwnerRemarks(previousOwnerDetailData[3]);
                    }
                }

                /**
                 * it will help owner master data for ownerregistrationactivity
                 */
                OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;

            } else {

                /** Add or Update Sire / Dam Information */
                if (ADD_SIRE_DAM_INFO) {
                    // New records are inserted. Edits and tag-search records first delete the row
                    // from the previous gender's table, so a gender change moves the record
                    // between tables.
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                    } else {
                        if (!isPrevAnimalSire) {
                            dbUtilObj.deleteDataFromMainTableForAm("DamInformation",
                                    ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
                            Log.v("DELETE OLD VALUES: ", "DELETE OLD DAM");
                            dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                            Log.v("ADD NEW VALUES: ", "ADD NEW DAM");
                        } else {
                            dbUtilObj.deleteDataFromMainTableForAm("SireInformation",
                                    ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
                            Log.v("DELETE OLD VALUES: ", "DELETE OLD SIRE");
                            dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                            Log.v("ADD NEW VALUES: ", "ADD NEW SIRE");
                        }
                    }
                    Log.v(TAG, "FLAG 1");
                }

                /** Add Calving, Insemination and Pregnancy Information */
                if (ADD_CALV_INSE_PREG_INFO) {
                    // Calving, pregnancy and insemination rows are all written from the calving
                    // DTO; on edit the old rows go first.
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.insertCalvingInfo(calvingDTO);
                        dbUtilObj.insertPregnancyInfo(calvingDTO, "");
                        dbUtilObj.insertInseminationInfo(calvingDTO, "");
                        Log.v(TAG, "FLAG 2");
                    } else {
                        dbUtilObj.deleteDataFromMainTableForAm("Calving",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Pregnancy",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Insemination",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        Log.v("DELETE OLD VALUES: ", "DELETE OLD ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.insertCalvingInfo(calvingDTO);
                        dbUtilObj.insertPregnancyInfo(calvingDTO, "");
                        dbUtilObj.insertInseminationInfo(calvingDTO, "");
                        Log.v("ADD NEW VALUES: ", "ADD NEW ADD_CALV_INSE_PREG_INFO");
                        Log.v(TAG, "FLAG 2");
                    }
                }

                // The pregnancy DTO writes its own pregnancy and insemination rows, with the same
                // delete-first rule on edit.
                if (ADD_INSE_PREG_INFO) {
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
                        dbUtilObj.insertInseminationInfo(pregnantDTO, "");
                        Log.v(TAG, "FLAG 2-2");
                    } else {
                        dbUtilObj.deleteDataFromMainTableForAm("Pregnancy",
                                pregnantDTO.getAnimalID(), "ADD_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Insemination",
                                pregnantDTO.getAnimalID(), "ADD_INSE_PREG_INFO");
                        Log.v("DELETE OLD VALUES: ", "DELETE OLD ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
                        dbUtilObj.insertInseminationInfo(pregnantDTO, "");
                        Log.v("ADD NEW VALUES: ", "ADD NEW ADD_INSE_PREG_INFO");
                        Log.v(TAG, "FLAG 2-1");
                    }
                }

                // All history deletes run before any insert. The sire and dam DTOs share the
                // animal ID, so a delete after the first insert would receive that ID again.
                if (ADD_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                sireAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                siresSireAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_DAM_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                damAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                damsDamAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                // Sire links are written as "Father" and the dam link as "Mother".
                if (ADD_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(sireAnimalHistoryDTO.getAnimalTagId(),
                            sireAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(sireAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(sireAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(sireAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(sireAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 3");
                }

                if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(siresSireAnimalHistoryDTO.getAnimalTagId(),
                            siresSireAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(siresSireAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(siresSireAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(siresSireAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(siresSireAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 4");
                }

                if (ADD_DAM_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(damAnimalHistoryDTO.getAnimalTagId(),
                            damAnimalHistoryDTO.getRelatedAnimalTagId(), "Mother",
                            "Y", String.valueOf(damAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(damAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(damAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(damAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 5");
                }

                if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(damsDamAnimalHistoryDTO.getAnimalTagId(),
                            damsDamAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(damsDamAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(damsDamAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(damsDamAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(damsDamAnimalHistoryDTO.getPersonnelID()));
                }

                /** Add Owner master information */
                if (!CHECK_OWNER_EXISTANCE) {

                    // Owner rows are written only for a new owner. An edited owner replaces its
                    // main row from the temp table; otherwise the temp rows are copied in.
                    String ownerUniqId = dbUtilObj.getownerUniqId();

                    if (OwnerRegistrationActivity.isEditActivated) {
                        /* Update the details for owner master */
                        dbUtilObj.deleteDataFromMainTable("OwnerMaster", ownerUniqId);
                        dbUtilObj.updateTempDataToOriginalTable(ownerUniqId);
                        Log.v("OWNER UPDATED", "OWNER UPDATED");
                    } else {
                        dbUtilObj.copyTempDataToOriginalTable();
                    }

                    Log.v(TAG, "FLAG 7");
                }

                // Builds the new owner's location as five ";"-joined names: the state, two
                // location levels from LocationHierarchy, the village and the hamlet.
                // finalVillageID must parse as an int.
                locationArray = dbUtilObj.getLocationMasterID("LocationHierarchy",
                        Integer.parseInt(finalVillageID));

                strToOwnerLocation = dbUtilObj.getLoggedUserData("StateMaster",
                        "StateName", "StateID", locationArray[0]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                locationArray[1]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                locationArray[2]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                finalVillageID);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("HamletMaster",
                                "HamletName", "HAMLETID", finalHamletID);

                Log.v("STR TO OWNER LOCATION: ", strToOwnerLocation);

                previousOwnerDTO.setStrFromPersonnelID(personnelId);
                previousOwnerDTO
                        .setStrAnimalID(et_tagno.getText().toString().trim() + "3");
                previousOwnerDTO.setStrCreatedDate(strRegistrationDate);
                // The new owner's name falls back to the previous owner's name.
                previousOwnerDTO.setStrToOwnerName(!StringUtility.isNullString(finalOwnerName) ? finalOwnerName
                        : previousOwnerDTO.getStrFromOwnerName());
                previousOwnerDTO.setStrToOwnerLocation(strToOwnerLocation);
                previousOwnerDTO.setStrVillageID(finalVillageID);
                previousOwnerDTO.setStrHamletID(finalHamletID);

                /** To take care of sold for zero */
                if (previousOwnerDTO.getStrPrice() == null)
                    previousOwnerDTO.setStrPrice("0");
                // Without a recorded previous owner, the tracking row runs from the new owner and
                // location to themselves, at price 0 with empty remarks.
                if (previousOwnerDTO.getStrFromOwnerName() == null)
                    previousOwnerDTO.setStrFromOwnerName(finalOwnerName);
                if (previousOwnerDTO.getStrFromOwnerLocation() == null)
                    previousOwnerDTO.setStrFromOwnerLocation(strToOwnerLocation);
                if (previousOwnerDTO.getStrFromOwnerRemarks() == null)
                    previousOwnerDTO.setStrFromOwnerRemarks("");

                /**
                 * To delete the previous track and location info of the same
                 * animal before adding the new ones
                 */
                dbUtilObj.deletePreviousAnimalTrackInfoDuringReg("AnimalTracking",
                        et_tagno.getText().toString().trim() + "3");
                dbUtilObj.deletePreviousAnimalLocationInfoDuringReg("AnimalLocation",
                        et_tagno.getText().toString().trim() + "3");

                // Type "R" tracking row; the logged-in personnel id fills every personnel column.
                dbUtilObj.insertAnimalTracking(previousOwnerDTO.getStrAnimalID(),
                        previousOwnerDTO.getStrCreatedDate(), "R",
                        previousOwnerDTO.getStrPrice(), previousOwnerDTO.getStrFromOwnerName(),
                        previousOwnerDTO.getStrFromOwnerLocation(), previousOwnerDTO.getStrToOwnerName(),
                        previousOwnerDTO.getStrToOwnerLocation(), previousOwnerDTO.getStrFromPersonnelID(),
                        previousOwnerDTO.getStrFromOwnerRemarks(), previousOwnerDTO.getStrToOwnerRemarks(),
                        previousOwnerDTO.getStrVillageID(), previousOwnerDTO.getStrHamletID(),
                        previousOwnerDTO.getStrFromPersonnelID(), previousOwnerDTO.getStrFromPersonnelID(),
                        previousOwnerDTO.getStrFromPersonnelID(), previousOwnerDTO.getStrFromPersonnelID(),
                        dbUtilObj.getownerUniqId(), null);

                dbUtilObj.updateHamlet(dbUtilObj.getownerUniqId(),
                        dbUtilObj.getLoggedUserData("HamletMaster",
                                "HamletName", "HAMLETID", finalHamletID));

                // Clear the temp owner table.
                dbUtilObj.deleteTableData("temp_OwnerMaster");

                // Images captured before saving are stored under the new animal ID.
                if (mAnimalImage != null) {
                    if (mAnimalImage[0] != null) {
                        saveImageInDB(ARDto.getAnimalID(), mAnimalImage);
                    }
                }
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(LinearLayout.GONE);
            // Read mode fills the form, then locks it.
            if (MODE == FLAG_R) {
                setValues();
                makeViewable();
            } else {

                // Owner message: an insert for a new owner, an update for an edited one, and none
                // otherwise.
                if (!OwnerRegistrationActivity.checkForOwnerExistance)
                    new GenerateMessage("INST_OwnerRegistration5", OwnerRegistrationActivity.ownerName,
                            null, null, false, AnimalRegistrationActivity.this,
                            false).execute();
                else if (OwnerRegistrationActivity.isEditActivated)
                    new GenerateMessage("UPD_OwnerRegistration5", OwnerRegistrationActivity.ownerName, null,
                            null, false, AnimalRegistrationActivity.this, false).execute();

                // The dam and sire branches differ only in the insert message type. On edit or tag
                // search, a delete message for the previous gender's tables is queued before the
                // insert.
                if (!isCurrentAnimalSire) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }

                    // A used ticket is closed with status 3 and marked for sync, and every other
                    // ticket's sync markers are cleared; with no ticket, all of them are cleared.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                    } else {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    new GenerateMessage("INST_AnimalRegistration_Dam_6", animalTagID,
                            null, null, false, AnimalRegistrationActivity.this, false).execute();

                    new GenerateMessage("INST_AnimalImage", animalTagID, null, null,
                            false, AnimalRegistrationActivity.this, true).execute();

                } else {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        if (isPrevAnimalSire) {
                            deleteSire();
                        } else {
                            deleteDam();
                        }
                    }

                    if (etTicketNumber.getText().toString().trim().length() > 0) {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
                    } else {
                        dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
                    }
                    new GenerateMessage("INST_AnimalRegistration_Sire_3", animalTagID,
                            null, null, false, AnimalRegistrationActivity.this, false).execute();

                    new GenerateMessage("INST_AnimalImage", animalTagID, null, null,
                            false, AnimalRegistrationActivity.this, true).execute();

                }

                // A visit booking is updated with the tag and species code.
                if (!StringUtility.isNullString(VBookingid))
                    dbUtilObj.UpdateVisit_Booking(et_tagno.getText().toString().trim(), strSpeciesCD, VBookingid);

                // The temp owner table and ticket are cleared before the success dialog.
                dbUtilObj.clearTempOwnerMaster();
                clearTicket();

                showSuccessfullyRegisteredDialog();
            }

        }
	}


    private class VerifyID extends AsyncTask<String, Void, Boolean> {

        private Activity mActivity;
        private String displayMessage = "";
        private AnimalDetails animalDetails;

        public VerifyID(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // responseResult[1] holds an error text and [0] the JSON. Only the first AnimalDetails
            // entry is used.
            String[] responseResult = WebService.GetAnimalDetails(params[0]);
            if (!StringUtility.isNullString(responseResult[1])) {
                displayMessage = responseResult[1];
                return false;
            } else {
                Gson gson = new Gson();
                String jsondata = responseResult[0];
                AnimalTagDetails tagDetails = gson.fromJson(jsondata, AnimalTagDetails.class);
                animalDetails = tagDetails.AnimalDetails.get(0);
                displayMessage = tagDetails.AnimalDetails.get(0).ResMessage;
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            CommonUIUtility.hideProgressDialog();
            // An empty message shows nothing. ResCode 2 is shown as an error, and any other code
            // opens the status dialog.
            if (!StringUtility.isNullString(displayMessage)) {
                if (result) {
                    if (animalDetails.ResCode == 2) {
                        ErrorHandler.showErrorDialog(mActivity, displayMessage);
                    } else {
                        showAnimalStatusDialog(animalDetails);
                    }
                } else {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                }
            }
        }
    }

    private class AnimalDeleteBackgroundTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog that cannot be cancelled stays up for the whole delete.
            pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.deleting));
            pd.setCancelable(false);
            pd.show();

        }

        protected Void doInBackground(Void... voids) {
            // Dams first lose their calving, pregnancy and insemination rows by DamID. History and
            // the main row are matched by tag, the rest by animal ID.
            if (!isCurrentAnimalSire) {
                dbUtilObj.deleteAnimalFromTable("Calving", "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Pregnancy", "DamID", animalIDDelete);
                dbUtilObj.deleteAnimalFromTable("Insemination", "DamID", animalIDDelete);
            }
            dbUtilObj.deleteAnimalFromTable("AnimalTracking", "AnimalID", animalIDDelete);
            dbUtilObj.deleteAnimalFromTable("AnimalHistory", "AnimalTagID", et_tagno.getText().toString());
            dbUtilObj.deleteAnimalFromTable("AnimalLocation", "AnimalID", animalIDDelete);

            if (!isCurrentAnimalSire)
                dbUtilObj.deleteAnimalFromTable("DamInformation", "AnimalTagID", et_tagno.getText().toString());
            else
                dbUtilObj.deleteAnimalFromTable("SireInformation", "AnimalTagID", et_tagno.getText().toString());

            return null;
        }

        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // Queues the delete message with tables and where clauses paired by index, in the same
            // form deleteSire and deleteDam build.
            if (isCurrentAnimalSire) {
                String[] tableArray = {"AnimalTracking", "AnimalHistory", "AnimalLocation", "PaymentInformation", "SireInformation"};
                String[] condition = {"AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "PaymentID=COOMMAAEEZ" + paymentIDDelete + "COOMMAAEEZ", "SireID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration", animalTagID, tableArray, condition, true, AnimalRegistrationActivity.this).execute();
            } else {
                String[] tableArray = {"Calving", "Pregnancy", "Insemination", "AnimalTracking",
                        "AnimalHistory", "AnimalLocation", "PaymentInformation", "DamInformation"};
                String[] condition = {"DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ",
                        "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ", "AnimalID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ",
                        "PaymentID=COOMMAAEEZ" + paymentIDDelete + "COOMMAAEEZ", "DamID=COOMMAAEEZ" + animalIDDelete + "COOMMAAEEZ"};
                new GenerateMessage("DEL_AnimalRegistration", animalTagID, tableArray, condition, true, AnimalRegistrationActivity.this).execute();
            }

            // The dialog closes after the messages are queued, and a success alert follows.
            pd.dismiss();
            String message = mResource.getString(R.string.Animaldeletedsuccessfully);
            uiUtility.showAlertWithOkButton(message, mContext);

        }
    }
}
