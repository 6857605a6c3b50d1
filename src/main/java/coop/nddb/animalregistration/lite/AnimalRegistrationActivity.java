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

// Animal registration screen. Sets up the form's fields, the lite-mode click handling,
// the checked-change listeners and the text watchers for calving, year and month entries.
public class AnimalRegistrationActivity extends Activity {

	private Button btnOwner;

	private Context mContext;

	private View outsideView;

	private CommonUIUtility uiUtility;

	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;

	/**
	 * Being static, this value outlives the activity and is shared by every instance.
	 */
	public static AnimalMovementDTO previousOwnerDTO = null;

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

	String strSpeciesCD="2";

	private String animalGender="Dam";


	private boolean isForceLiteViewVisible = true;


	/**
	 * Milk, in-milk and pregnant flags use "Y"/"N". Immediate milk recording uses "0"/"1".
	 */
	private String strMilkRecordingFlg="N", strInMilkFlg="N", strPregnantFlg="N",strIsImmediateMilkRecordingFlg="0";

	private String strNoOfCalving="0",strLastCalvingDate=null,strLastInseminatioDate=null,strLastPregnancyDate=null;

	private String strLastModifiedTime = null;

	String searchedAnimalTagId;

	private EditText et_dam_id;

	private Switch sw_species;

	private int FLAG_W = 0, FLAG_R = 1;

	private int MODE = FLAG_W;  //MODE - Indicates whether R/W /View Mode

	private Activity mActivity;

	private String[] mAnimalImage;

	public int FROM_FLAG;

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


	private String tempSireID="",tempDamID="",tempSiresSireID="",tempDamsSireID="";

	private String tempLastAIDateForCalving, tempLastAIDateForPregnant;
	Date tempRegDateforCalvingDate;

	private boolean  ADD_SIRE_DAM_INFO=false, ADD_CALV_INSE_PREG_INFO = false, ADD_INSE_PREG_INFO = false ,
			ADD_SIRE_ANIMAL_HISTORY = false, ADD_SIRES_SIRE_ANIMAL_HISTORY=false, ADD_DAM_ANIMAL_HISTORY = false,
			ADD_DAMS_SIRE_ANIMAL_HISTORY = false;




	private boolean CHECK_OWNER_EXISTANCE=false;


	boolean isSireIdCheck = true;
	boolean isSiresSireIdCheck = true;
	boolean isDamIdCheck = true;
	boolean isDamSireIdCheck = true;

	private String animalTagID="";
	
	private ProgressDialog pd;

	private boolean isEditActivated = false;
	private boolean isCurrentAnimalSire = false;
	private boolean isPrevAnimalSire = false;



	private String strToOwnerLocation = "";


	boolean IS_RBP_DONE = false;

	private String strAnimalTagID;
	private String strBloodLevelPercentage;
	

	private boolean firstTimeFlag = true;
	
	private boolean isBtnSaveEnabled = false,isBtnModifyEnabled = false, isBtnDeleteEnabled = false, isBtnPreOwnerEnabled = false;

	

	TextView tv_forAnimal_Details;
	private TextView tv_forAutovalue;


	private MultiSelectionAdapter adaptBreed;

	private String breed;


	private boolean isSireEntered = false, isDamEntered = false;

	private DateUtility dateUtility;

	private String sireSpecies = "";

	private String isDamsSire = "", isSire = "", isDam = "", isSiresSire = "";


	private String VBookingid = "";

	private TextView tvProgressMessage;
	private RelativeLayout pdBg;
	

	private EditText et_Search;

	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;

	private LinearLayout sideNavigationMenu;

	ActionBar mActionbar;

	private EditText etTicketNumber;
	private EditText etReceiptNumber;
	private EditText etRegistrationCharges;

	private String animalIDDelete,paymentIDDelete;

	public String s,s1;
	private String damSpecies = "";

	private String[] prgMonth;
	private ArrayAdapter<String> adapterprgMonth;

	private String finalVillageID;private String personnelId;
	private String finalHamletID,finalOwnerName;
	private String isOwnerExists;
	private String locationID;

	//on click for lite view
	private View.OnClickListener liteClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the more-fields row and the species row react. Any other view id is ignored.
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
		// Lite mode is read from the global setting once per creation. A later change to the
		// setting does not affect this screen.
		isLite = Constants.isLiteModeActivated;
		ImageUtility.deleteAllImages();
		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1 = new DatabaseHelper_I(this);
		mResource = getResources();
		init();
		addClickListeners();
		addTextChangedListeners();
		addCheckedChangedListeners();
		checkButtons();
	}

	private void addCheckedChangedListeners() {
		sw_pregnancy_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				// The month value is cleared on every toggle. When on in lite mode, it is then
				// prefilled with "3".
				tv_pregnancy_month_value.setText("");
				if (isChecked == true) {
					AnimalRegistrationActivity.this.strPregnantFlg = "Y";
					ll_fourthdRow_Pregnancy_Detail.setVisibility(View.VISIBLE);
					view_seprator4_Pregnancy_Detail.setVisibility(View.VISIBLE);

					if(isLite){
						tv_pregnancy_month_value.setText("3");
						// The row is hidden only when the lite view is not forced visible. The
						// field starts as true.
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
					AnimalRegistrationActivity.this.strInMilkFlg="N";
					// Unchecking fires the immediate-recording listener, which unchecks this
					// switch again. The state is already off, so no further callback follows.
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
					strIsImmediateMilkRecordingFlg="1";
					AnimalRegistrationActivity.this.strMilkRecordingFlg="Y";
					// Immediate milk recording and in-milk status move together both ways. Each
					// setChecked triggers the other listener only when the state actually changes,
					// which stops the loop.
					sw_Milking_status.setChecked(true);
					strInMilkFlg = "Y";


				} else {
					strIsImmediateMilkRecordingFlg="0";
					AnimalRegistrationActivity.this.strMilkRecordingFlg="N";
					// Turning immediate recording off also turns milking status off, not only the
					// recording flags.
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
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 12) {
						// Clearing the field fires this watcher again with empty text. That pass
						// runs the else branch, which resets the count to "0" and nulls the three
						// dependent dates.
						et_no_of_calving.setText("");
						String message = mResource.getString(R.string.Numberofcalvingshouldnotbegreater);
						et_no_of_calving.setError(message);
						return;
					}
					// Zero calvings clears the last calving date to an empty string, not null. The
					// return skips the lite-mode default below.
					if (Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
						strLastCalvingDate = "";
						tv_last_calving_date_value.setText("");
						return;
					}
					// In lite mode the last calving date defaults to six months before registration
					if (isLite && Integer.parseInt(et_no_of_calving.getText().toString().trim()) > 0) {
						// Expects the registration date text as day-month-year joined by hyphens.
						// The middle part is a 1-based month, so it is turned into Calendar's
						// 0-based month.
						String[] dateParts = tv_registration_date_value.getText().toString().split("-");
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[0]));
						calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
						calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[2]));
						// Calendar clamps the day when the target month is shorter. For example,
						// day 31 of month 8 minus six months gives the last day of month 2, not an
						// invalid 31st.
						calendar.add(Calendar.MONTH, -6);
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH);
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						// The month is shifted back to 1-based and nothing is zero-padded. The
						// parse/format round trip below turns "5-3-…" into "05-03-…" for display.
						String dateText = day + "-" + (month + 1) + "-" + year;
						DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
						// Unlike the display text, this passes Calendar's 0-based month.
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
					// Empty input leaves the dates null, unlike the zero case above, which sets an
					// empty string.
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
				if (!hasFocus && et_year.getText().toString().trim().length() == 0) {
					// An empty field becomes "0" on leaving it. That fires the year watcher, so
					// the date of birth is recalculated if a registration date is shown.
					et_year.setText("0");
				}
			}
		});

		et_year.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				if (et_year.getText().toString().trim().length() != 0) {
					if (Integer.parseInt(et_year.getText().toString().trim()) > 20) {
						// As with the calving count, clearing re-enters this watcher, and the
						// empty branch wipes the date of birth.
						et_year.setText("");
						String message = mResource.getString(R.string.Yearshouldbelessthan20);
						et_year.setError(message);
					} else if (tv_registration_date_value.getText().length() > 0) {
						// In write mode, a new year count resets months to "0" first. That reset
						// fires the month watcher, so the date of birth is recalculated there and
						// again on the next line.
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
					if (et_year.getText().toString().trim().length() == 0) {
						// Filling in the year fires the year watcher before the month limit is
						// checked.
						et_year.setText("0");
					}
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
					// An empty field becomes "0" on leaving it, so the month watcher runs once
					// more with a value.
					et_month.setText("0");
				}
			}
		});
	}


}
