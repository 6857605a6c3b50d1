package coop.nddb.animalregistration;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for entering a new animal's species, gender, parentage, breed, registration date and
 * pregnancy details.
 */
public class AnimalRegistrationActivity extends Activity {
	public int FROM_FLAG;
	private TextView tv_Species_Lite, tv_forAutovalue, tv_pregnancy_month_value, tv_last_calving_date_value, tv_breed_value,
            tv_registration_date_value;

	Resources mResource;
	private Switch sw_species;
	private Switch sw_gender;
	private LinearLayout ll_Species_Lite,ll_FirstRow_of_Registration_Details;
	private Context mContext;
	private LinearLayout ll_firstRow_Other_Detail,
			ll_SecondRow_Other_Detail, ll_forPregnancy_Details;
	private String[] prgMonth;
	private String strBloodLevelPercentage;
	private String strBreedCD = "", strSpeciesCD = "2",
			animalGender = "Dam";
	private String strPregnantFlg = "N";
	private String strLastCalvingDate = null;
	private boolean isEditActivated=false;
	private boolean isCurrentAnimalSire = false;
	private Switch sw_pregnancy_status;
	private View view_seprator1_Other_Detail,view_seprator4_Pregnancy_Detail;
	private LinearLayout ll_SecondtRow_of_Pregnancy_Details,ll_fourthdRow_Pregnancy_Detail,ll_fourthdRow_of_Animal_Details;
	private EditText et_dam_id,et_month,et_year,et_tagno,et_Search, et_sire_id, et_no_of_calving,
	    et_sires_sire_id,et_dams_sire_id; 
	private String strTime;
	private String TAG = "AnimalRegistrationActivity";
	private  boolean firstTimeFlag=true;
	private  boolean isSireEntered=false;
	private  boolean isDamEntered=false;
	private String strRegistrationDate,sireSpecies="",isDamsSire="",isSire="",isDam="",isSiresSire="",damSpecies="";

	public String s, s1;

	private Button btnOwner;

	private ListView lvItems;
	private MultiSelectionAdapter adaptBreed;
	private ArrayAdapter<String> adapterprgMonth;
	ArrayList<AnimalRegestrationDTO> arlstBreed;
	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;
	private DatabaseHelper dbUtilObj;
	private Activity mActivity;
	private View outsideView;
	private CommonUIUtility uiUtility;

	/** Method to add All Listeners on Screen **/
	private void addClickListeners() {
        ll_Species_Lite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickSpeciesLite();
			}
		});
		et_sires_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public  void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					String cerrentAnimalSpecies=tv_Species_Lite.getText().toString();
					// Sire's sire checks run in order: known sire ID, then gender, then species.
					// Any failure clears the field and returns before isSiresSire is updated.
					if(!StringUtility.isNullString(et_sires_sire_id.getText().toString())){
						try {
							String enteredAnimalSire=et_sires_sire_id.getText().toString().trim();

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
					
					// isSiresSire is tracked only for a female animal; it is "Y" when the entered
					// ID is found in the bull master.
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
									// A non-empty result from ValidateSireID means the ID belongs
									// to an animal of the wrong gender.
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
					
					// isDamsSire is tracked only for a female animal; it is "Y" when the entered
					// ID is found in the bull master.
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
					// The gender check comes first; an ID of the wrong gender is cleared before
					// any bull lookup runs.
					if(!StringUtility.isNullString(checkForSireValidation)){
						ErrorHandler
								.showErrorDialog(AnimalRegistrationActivity.this,
										"Sire ID of different gender.");
						et_sire_id.setText("");
						
						return;
					}else{
							if(!StringUtility.isNullString(et_sire_id.getText().toString()) && !isSireEntered){

								Cursor getBullCursor=dbUtilObj.getBullIDForValidation(et_sire_id.getText().toString());
								// A sire not in the bull master unlocks the sire's sire field and
								// clears it, so it can be typed by hand.
								if(!DatabaseHelper.checkCursor(getBullCursor)){
									// sire not found in the bull master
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
									// Column 1 of the bull cursor is compared with the species
									// label text, so it must hold the same wording as "Cattle" or
									// "Buffalo" or every bull is rejected as a different species.
									sireSpecies=getBullCursor.getString(1);
									if(sireSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
										
										isSire="Y";
										
										if(!StringUtility.isNullString(et_sire_id.getText().toString()) && !StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked()){
											String bloodLevelPercentage=BreedExoticBloodLevel();
											if(StringUtility.isNullString(bloodLevelPercentage)){
												tv_forAutovalue.setText("");
											}
										}
										
										// isSireEntered stays true only while this block updates
										// the dependent fields and is reset to false at its end.
										isSireEntered=true;
										
										// fill in the sire's sire from the bull master
										et_sires_sire_id.setText(dbUtilObj.BullsBullID(et_sire_id.getText().toString().trim()));
										// A known bull's own sire comes from the bull master, so
										// the field is locked to keep the two consistent.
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
						// A non-empty CheckDamID result means the ID belongs to an animal of the
						// wrong gender. Any exception from the lookup gets the same message and
						// clears the field.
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
					 if(!StringUtility.isNullString(et_dam_id.getText().toString()) && !sw_gender.isChecked() && !isDamEntered){
						// When ValidateTag returns true, damSpecies is compared next, so it must
						// already hold that dam's species.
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
							// A dam of another species is cleared, and the dam's sire and isDam
							// are left as they were.
							if(!damSpecies.equalsIgnoreCase(cerrentAnimalSpecies)){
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
								// The dam's sire is taken from the dam's record and locked; it is
								// unlocked again only when the dam is unknown or removed.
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
						isDam="N";
					}
				}
			}
		});

		et_tagno.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					tagIdValidation();
				}
			}
		});

		// Breed, blood level and pregnancy data depend on species, so switching species discards
		// all of them, including the static selection in MultiSelectionAdapter.
		sw_species.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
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
				// A checked switch means cattle (code "1") and an unchecked one means buffalo
				// (code "2"), matching the defaults in the fields.
				if (isChecked) {
					// cattle
					strSpeciesCD = "1";
					prgMonth = new String[11];
					tv_Species_Lite.setText("Cattle");
				} else {
					// buff
					strSpeciesCD = "2";
					prgMonth = new String[12];
					tv_Species_Lite.setText("Buffalo");
				}
				// The month list holds "1" through "n" as text, with n being 11 for cattle and 12
				// for buffalo here.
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
				// A sire has no pregnancy or first-row other details, so those rows are hidden
				// while the gender switch is checked.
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
						// DatePicker months are zero-based, so one is added before building the
						// text; day 5 with monthOfYear 2 gives "5-3-<year>", which the dd-MM-yyyy
						// round trip below turns into "05-03-<year>".
						int myear = monthOfYear + 1;

						String whipDOB = dayOfMonth + "/" + myear + "/"
								+ year;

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

							// DateUtility receives the zero-based month as the picker gives it,
							// unlike the display text, which uses myear.
							strRegistrationDate = DateUtility
									.getRequiredFormmatedDate(year,
											monthOfYear, dayOfMonth, strTime);
							Log.v(TAG,"new reg date: "+strRegistrationDate);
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
		btnOwner.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				OwnerRegistrationActivity.isEditActivated = false;

				// All three branches start the same owner screen with request code 1. Lite mode is
				// set only when the lite owner view is permitted and the full one is not.
				if (	CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isView() &&
						CommonUIUtility.ModulePrevileges.getOwnerRegistration().isView()){
					Constants.isLiteModeActivated = false;
					Intent mIntent = new Intent(mContext,
							OwnerRegistrationActivity.class);
					// The "DOB" extra carries the registration date text, not a birth date.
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

			
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				dbUtilObj = new DatabaseHelper(mContext);
				arlstBreed  = new ArrayList<AnimalRegestrationDTO>();
				arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);

				arlstOrganizationList = new ArrayList<AnimalRegestrationDTO>();

				ArrayList<String> myShortString = new ArrayList<String>();
				for (int i = 0; i < arlstBreed.size(); i++) {
					myShortString.add(arlstBreed.get(i).getBreedName());

				}
				ArrayList<Integer> arlistselection = new ArrayList<Integer>();
				// The stored breed is highlighted only on the first opening of the breed list;
				// later openings keep the selection already in the adapter.
				if(firstTimeFlag){
					highlightBreedItemInList();
					firstTimeFlag=false;
				}
				adaptBreed=new MultiSelectionAdapter(mContext,R.layout.component_side_view, arlstBreed, arlistselection,mActivity);

				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(R.string.searchBreed));
				// FROM_FLAG tells the shared list which content is shown: 0 breeds, 1 pregnancy
				// months, 2 organizations.
				FROM_FLAG = 0;

				toggleMenu();

				lvItems.setAdapter(adaptBreed);

				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();


				// Each opening of the breed list adds another TextWatcher to the same search
				// field.
				et_Search.addTextChangedListener(new TextWatcher() {

					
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
		outsideView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				toggleMenu();

			}
		});
		ll_SecondRow_Other_Detail.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				arlstOrganizationList = dbUtilObj.getOrganizationList();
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

				et_Search.addTextChangedListener(new TextWatcher() {

					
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
		listViewHandle();
		// The initial pregnancy month list gets its length from the database for the current
		// species and holds "1" up to that length.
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
				// Opening the pregnancy month list always offers months 1 to 9, whatever the
				// species.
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
				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);
				Log.d(TAG,"----------------------- REG DATE : "+tv_registration_date_value.getText());
				// The registration date must be chosen first because the last calving date is
				// checked against it.
				if (tv_registration_date_value.getText().toString()
						.equals("")) {
					String str = mResource
							.getString(R.string.firstenterregistrationdate);
					tv_registration_date_value.setError(str);
				} else {

					// The calving count must be non-empty, parse as an int and be non-zero before
					// the picker opens; otherwise the last calving date is cleared below.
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

								Date dateBirth;// reg date
								String getEntDate = tv_registration_date_value
										.getText()
										.toString();

								try {
									// The registration text is read in the same dd-MM-yyyy form
									// the registration picker writes into
									// tv_registration_date_value.
									dateBirth = sdfTemp.parse(getEntDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
									dateBirth = null;
								}

								try {
									Date currentDate = sdfTemp.parse(str); // last calving date

									// The chosen calving date is refused if it falls after today
									// or after the registration date; a date equal to either is
									// accepted.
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
						String str = mResource
								.getString(R.string.PleaseEnterNumberofCalvings);
						et_no_of_calving.setError(str);
						// With no calvings entered, the last calving date is cleared both on
						// screen and in strLastCalvingDate, so the two never disagree.
						tv_last_calving_date_value.setText("");
						strLastCalvingDate = null;
					}

				}
			}
		});


	}
	
}
