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

/**
 * This screen registers an animal. Form state is kept in string flags, using "Y"/"N" or "0"/"1",
 * that mirror the switches and fields.
 */
public class AnimalRegistrationActivity extends Activity {
	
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
	private boolean ADD_SIRE_DAM_INFO = false, ADD_CALV_INSE_PREG_INFO = false,ADD_INSE_PREG_INFO = false ,ADD_SIRE_ANIMAL_HISTORY=false;
	private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY=false;
	private boolean ADD_DAM_ANIMAL_HISTORY = false ;
	private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false;

	boolean isSireIdCheck = true, isSiresSireIdCheck = true, isDamIdCheck = true, isDamSireIdCheck = true;
	private boolean isCurrentAnimalSire = false, isPrevAnimalSire = false;
	boolean IS_RBP_DONE = false;
	private boolean firstTimeFlag = true;
	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false,
	isBtnPreOwnerEnabled = false;
	private boolean isSireEntered = false, isDamEntered = false;

	private String strCurrentDate;
	/**
	 * This field is static, so it is shared by every instance of the activity and outlives any one
	 * of them.
	 */
	public static AnimalMovementDTO previousOwnerDTO;
	/**
	 * MODE is compared against FLAG_W and FLAG_R. Its starting value of 0 means the screen opens
	 * in write mode.
	 */
	private int FLAG_W = 0,FLAG_R = 1, MODE = 0;
	private boolean isEditActivated = false;
	private String prgMonth[];
	private String mAnimalImage[];
	private ArrayAdapter<String> adapterprgMonth;
	private String animalIDDelete, paymentIDDelete, strBreedCD = "";
	private String breed;
	private String strTime, strHours, strMinute,strSecond,strMilliSeconds;
	int strCreatedBy;
	private String strRegistrationDate, personnelId, strAnimalTagID,
	strDOB = "", strOrgCode = "", strSpeciesCD = "2",
	animalGender = "Dam", strVisitTime, ticketID = "", strMilkRecordingFlg = "N",
	strIsImmediateMilkRecordingFlg = "0", strInMilkFlg = "N",
	strPregnantFlg = "N",strNoOfCalving = "0", strLastCalvingDate = null,
	strLastInseminatioDate = null, strLastPregnancyDate = null,
	strLastModifiedTime = null, strBloodLevelPercentage, 
	tempLastAIDateForCalving, tempLastAIDateForPregnant, tempSireID="", tempDamID ="", tempSiresSireID ="",tempDamsSireID="";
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
	String searchedAnimalTagId;
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	private String sireSpecies = "", isDamsSire = "",isSire = "",isDam ="",isSiresSire ="", damSpecies = "";
	String sireBloodLevel, damBloodLevel;
	private ProgressDialog pd;
	private View ivVerifyTagNoOnline;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animal_registration);

		// Delete all stored images at once.
		ImageUtility.deleteAllImages();

		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
		
		// The text watchers read their error messages through mResource, so it is assigned before
		// the listeners are attached.
		mResource = getResources();
		
		init();
		addClickListeners();
		addTextChangedListeners();
		addCheckedChangedListeners();
		
		// Button states are set only after the views and listeners exist.
		checkButtons();
	}

	/**
	 * Couples the three switches. Each listener keeps its own flag strings in step with the switch
	 * state, so the flags never have to be read back from the widgets.
	 */
	private void addCheckedChangedListeners() {
		
		sw_pregnancy_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	
	        	CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);	        	
	        	// The pregnancy month is cleared on every toggle, so a month picked earlier never
	        	// survives switching pregnancy off and on again.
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
		
		
		sw_Milking_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	
	        	CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
	        	
            	if (isChecked) {
					strInMilkFlg = "Y";
					
				} else {
					strInMilkFlg = "N";
					
					// Turning milking off also turns off immediate recording. This re-enters the
					// listener below, which sets the same "0"/"N" flags and leaves the milking
					// switch unchanged because it is already off.
					sw_immediate_milk_recording.setChecked(false);
					strIsImmediateMilkRecordingFlg = "0";
					strMilkRecordingFlg = "N";
				}
	        }
		});
		
		// Immediate milk recording requires the animal to be in milk. Checking it also checks the
		// milking switch, and unchecking it unchecks that switch. Either change re-enters the
		// milking listener, which sets strInMilkFlg to the same value.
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
		et_no_of_calving.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if (et_no_of_calving.getText().toString().trim().length() > 0) {
					// More than 12 calvings is rejected. Clearing the text re-fires this watcher
					// with an empty field, so the else branch resets strNoOfCalving to "0" and
					// nulls the calving, insemination and pregnancy dates.
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 12) {
						et_no_of_calving.setText("");
						String errorEmptyNoOfCalving = mResource.
								getString(R.string.Numberofcalvingshouldnotbegreater);

						et_no_of_calving.setError(errorEmptyNoOfCalving);
					}
					else if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
						// Zero calvings keeps the date as an empty string, while an empty field
						// below sets it to null, so the two cases stay distinguishable.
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
		et_year.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the year empty on focus loss stores "0". This fires the text watcher, so
				// the date of birth is rebuilt from a zero year.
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
				if(et_year.getText().toString().trim().length() != 0){
					// Years above 20 are rejected. Clearing the field re-enters this watcher and
					// takes the empty branch, which also clears the date of birth.
					if(Integer.parseInt(et_year.getText().toString().trim()) > 20){
						et_year.setText("");
						String errorEmptyNoOfCalving = mResource.
								getString(R.string.Yearshouldbelessthan20);

						et_year.setError(errorEmptyNoOfCalving);
					}else{
						
						// The date of birth is worked out from the registration date, so nothing
						// is derived until a registration date is shown.
						if(tv_registration_date_value.getText().length()>0){
							// MODE starts at 0, which equals FLAG_W. In write mode, a new year
							// resets the month to "0" before the date of birth is derived. That
							// setText also fires the month watcher, which recalculates the date of
							// birth too.
							if(MODE == FLAG_W){
								et_month.setText("0");
									
							}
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
		
		et_month.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(et_month.getText().toString().trim().length() != 0){
					// An empty year is filled with "0" first, so the age always has both a year
					// and a month part.
					if(et_year.getText().toString().trim().length() == 0){
						et_year.setText("0");
					}
				 
					
					// Months run from 0 to 11. For example, 12 is cleared with an error rather
					// than rolled over into an extra year.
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
		

		et_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The month works the same way as the year: an empty field becomes "0" when focus
				// leaves it.
				if (!hasFocus) {
					if (et_month.getText().toString().trim().length() == 0) {
						et_month.setText("0");
					}
				}
			}
		});
		
	}
}
