package coop.nddb.animalregistration.lite;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class AnimalRegistrationActivity extends Activity {

	private String TAG = "AnimalRegistrationActivity";
	Resources mResource;
	private TextView tv_Species_Lite, tv_registration_date_value,
			tv_breed_value, tv_pregnancy_month_value,
			tv_last_calving_date_value, tv_forAutovalue;
	private EditText et_tagno, et_dams_sire_id, et_sires_sire_id, et_dam_id,
			et_sire_id, et_Search, et_month, et_year, et_no_of_calving;
	private Switch sw_species, sw_gender, sw_pregnancy_status;
	private CommonUIUtility uiUtility;
	private Button btnOwner;
	private Context mContext;
	private ListView lvItems;
	private String strTime;
	public int FROM_FLAG;
	public String s, s1;
	private String sireSpecies = "";

	private LinearLayout ll_fourthdRow_Pregnancy_Detail,
			ll_fourthdRow_of_Animal_Details,
			ll_FirstRow_of_Registration_Details,
			ll_SecondRow_Other_Detail, ll_firstRow_Other_Detail,
			ll_forPregnancy_Details, ll_SecondtRow_of_Pregnancy_Details;

	private View view_seprator1_Other_Detail, view_seprator4_Pregnancy_Detail,
			outsideView;

	private Activity mActivity;

	private String strBloodLevelPercentage;

	private String strBreedCD = "";
	/**
	 * These defaults match the switches' unchecked state: Buffalo with code "2", and a female
	 * ("Dam").
	 */
	String strSpeciesCD = "2";
	private String animalGender = "Dam";
	private String strRegistrationDate;

	private String strPregnantFlg = "N";
	private String strLastCalvingDate = null;

	private String prgMonth[];

	private ArrayAdapter<String> adapterprgMonth;

	private DatabaseHelper dbUtilObj;
	ArrayList<AnimalRegestrationDTO> arlstBreed;
	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;

	private boolean isEditActivated = false;
	private boolean isCurrentAnimalSire = false;

	private boolean firstTimeFlag = true;

	private MultiSelectionAdapter adaptBreed;
	private boolean isSireEntered = false;
	private boolean isDamEntered = false;
	/**
	 * "Y" or "N" flags set by the parent ID listeners. They stay empty until a listener has run.
	 */
	private String isDamsSire = "";
	private String isSire = "";
	private String isDam = "";
	private String isSiresSire = "";
	private String damSpecies = "";

	/**
	 * Registers the focus, switch and click listeners for the form, then builds the initial
	 * pregnancy month list.
	 */
	private void addClickListeners() {

		et_sires_sire_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (!hasFocus) {
					arlstBreed = new ArrayList<AnimalRegestrationDTO>();
					arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);
					sw_species.isChecked();
					String species = tv_Species_Lite.getText().toString();

					if (!StringUtility.isNullString(et_sires_sire_id.getText()
							.toString())) {
						try {
							String sireId = et_sires_sire_id.getText()
									.toString().trim();
							// Gender and species are checked only when CheckSireIDAvailability
							// returns a non-empty value. Any other ID is kept as typed.
							if (!StringUtility.isNullString(dbUtilObj
									.CheckSireIDAvailability(sireId))) {
								// A non-empty result from ValidateSireID means the ID belongs to
								// an animal of the other gender.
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
							// A blank bull-master species leaves the ID in place. Only a known,
							// different species clears it.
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

					// Applies only to a female animal (gender switch off). isSiresSire becomes "Y"
					// when the bull master knows the ID, otherwise "N".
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
							// Any exception from ValidateSireID counts as no gender conflict here.
							// The dam listener instead treats an exception as a conflict.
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

					if (!StringUtility.isNullString(et_sire_id.getText()
							.toString()) && !isSireEntered) {
						Cursor bullIDForValidation = dbUtilObj
								.getBullIDForValidation(et_sire_id.getText()
										.toString());
						if (!DatabaseHelper.checkCursor(bullIDForValidation)) {
							// sire not in the bull master
							isSireEntered = true;
							isSire = "N";
							if (!StringUtility.isNullString(tv_breed_value
									.getText().toString())) {
								BreedExoticBloodLevel();
							} else {
								tv_forAutovalue.setText("");
							}
							// The sire was not found, so the sire's-sire field is emptied and
							// reopened for manual entry.
							et_sires_sire_id.setText("");
							et_sires_sire_id.setEnabled(true);
							isSiresSire = "N";
							isSireEntered = false;
							return;
						}

						// Column 1 of the bull validation row is read as the sire's species and
						// matched, ignoring case, against the species label text.
						sireSpecies = bullIDForValidation.getString(1);
						if (!sireSpecies.equalsIgnoreCase(species)) {
							ErrorHandler.showErrorDialog(
									AnimalRegistrationActivity.this,
									"Sire ID of different species.");
							et_sire_id.setText("");
							return;
						}

						isSire = "Y";
						// BreedExoticBloodLevel is called only when both parent IDs are filled and
						// the animal is female. An empty result clears the auto-filled blood
						// level.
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
						// The sire's own sire is taken from the bull master and the field is
						// locked. isSiresSire records whether a value came back.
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

					// Every exception from the dam check clears the Dam ID and shows the gender
					// error.
					try {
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

						if (!damSpecies.equalsIgnoreCase(species)) {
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
						// The dam's sire comes from the dam's record and the field is locked.
						// isDamsSire follows whether one was found.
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

					// A blank Dam ID on a female marks isDam and isDamsSire as "Y" and reopens the
					// dam's-sire field. Any other case reaching here sets isDam to "N".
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
					tagIdValidation();
				}
			}
		});

		// Switch on means Cattle (code "1") and off means Buffalo (code "2"). Breed, blood level,
		// pregnancy and both parent-sire fields are cleared because they were chosen or validated
		// against the old species.
		sw_species.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// selected is a static field of MultiSelectionAdapter. Resetting it drops the
				// breeds chosen for the previous species.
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
				if (arg1) {
					strSpeciesCD = "1";
					animailMonths = 11;
					tv_Species_Lite.setText("Cattle");
				} else {
					strSpeciesCD = "2";
					animailMonths = 12;
					tv_Species_Lite.setText("Buffalo");
				}

				// Cattle gets 11 entries and Buffalo 12, each numbered from "1" up to the count.
				// Opening the pregnancy row rebuilds the list with 9 entries.
				prgMonth = new String[animailMonths];

				for (int i = 0; i < animailMonths; i++) {
					prgMonth[i] = "" + (i + 1);
				}

				adapterprgMonth = new ArrayAdapter<String>(mContext,
						R.layout.component_side_view, prgMonth);
			}

		});
		sw_gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Checked means the animal is a sire, so the pregnancy details and the first
				// other-detail row are hidden.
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
						// If the shown text does not parse, c keeps the current time and the
						// picker opens on today.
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

									// DatePicker months are 0-based. month is the 1-based value
									// used in the display strings, while
									// DateUtility.getRequiredFormmatedDate still receives the raw
									// month1.
									int month = month1 + 1;

									String interDate = day + "/" + month + "/"
											+ year1;

									SimpleDateFormat curFormater = new SimpleDateFormat(
											"dd/MM/yyyy", Locale.US);
									Date interDateObj;

									try {

										interDateObj = curFormater
												.parse(interDate);

										// Today is rebuilt through the same formatter, so only
										// calendar days are compared. after() is strict, so
										// picking today is accepted.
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
											
											strRegistrationDate = DateUtility.getRequiredFormmatedDate(year1, month1, day, strTime);
											Log.v(TAG,"new reg date: "+strRegistrationDate);
										}
										// Code for Date Format
										String dateString = day + "-" + month
												+ "-" + year1;
										// Parsing and re-formatting with dd-MM-yyyy zero-pads the
										// fields: day 5 and month 3 become "05-03-" followed by
										// the year.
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

				// This is a static field on OwnerRegistrationActivity, cleared before each launch
				// from here.
				OwnerRegistrationActivity.isEditActivated = false;

				// Full owner registration opens only with both view privileges. With the lite
				// privilege alone, lite mode is set. Every branch launches the same screen with
				// request code 1 and passes the registration date as "DOB".
				if (CommonUIUtility.ModulePrevileges
						.getOwnerRegistration_Lite().isView()
						&& (CommonUIUtility.ModulePrevileges
								.getOwnerRegistration().isView())) {

					Constants.isLiteModeActivated = false;

					Intent i = new Intent(mContext,
							OwnerRegistrationActivity.class);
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

				arlstBreed = new ArrayList<AnimalRegestrationDTO>();
				arlstBreed = dbUtilObj.getBreedList(strSpeciesCD);

				arlstOrganizationList = new ArrayList<AnimalRegestrationDTO>();

				ArrayList<String> strArray = new ArrayList<String>();

				for (int k = 0; k < arlstBreed.size(); k++) {
					strArray.add(arlstBreed.get(k).getBreedName());
				}
				ArrayList<Integer> strSelectedBreed = new ArrayList<Integer>();

				// highlightBreedItemInList runs only on the first opening of the breed list.
				if (firstTimeFlag) {
					highlightBreedItemInList();
					firstTimeFlag = false;
				}

				adaptBreed = new MultiSelectionAdapter(mContext,
						R.layout.component_side_view, arlstBreed,
						strSelectedBreed, mActivity);

				et_Search.setVisibility(View.VISIBLE);
				et_Search.setHint(getResources().getString(
						R.string.searchBreed));

				// FROM_FLAG records which list is showing: 0 for breed, 1 for pregnancy month, 2
				// for registering organisation.
				FROM_FLAG = 0;
				toggleMenu();
				lvItems.setAdapter(adaptBreed);

				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();
				et_Search.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

						// Breed filtering runs on every character change. The organisation list
						// filters in afterTextChanged instead.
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
				toggleMenu();
			}

		});

		ll_SecondRow_Other_Detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

				// Show the registering organization list
				arlstOrganizationList = dbUtilObj.getOrganizationList();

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

				FROM_FLAG = 2;

				toggleMenu();
				lvItems.setAdapter(adapterprregOrg);
				et_Search.setText("");
				et_Search.setFocusableInTouchMode(true);
				et_Search.requestFocus();
				et_Search.addTextChangedListener(new TextWatcher() {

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
						adapterprregOrg.getFilter().filter(editible);
					}
				});

			}
		});
		listViewHandle();

		// The initial month count comes from the database for the species code matching the
		// switch. A count of 0 gives an empty array.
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
				if (sw_species.isChecked()) {
					strSpeciesCD = "1";
					tv_Species_Lite.setText("Cattle");
				} else {
					strSpeciesCD = "2";
					tv_Species_Lite.setText("Buffalo");
				}

				// Here the pregnancy month list always offers 1 to 9, whatever the species.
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

						// A last calving date needs a registration date and a non-zero number of
						// calvings. A blank or zero count also clears any chosen calving date.
						if (tv_registration_date_value.getText().toString()
								.equals("")) {
							String text = mResource
									.getString(R.string.firstenterregistrationdate);
							tv_registration_date_value.setError(text);
						} else if (et_no_of_calving.getText().toString().trim()
								.length() == 0
								|| Integer.parseInt(et_no_of_calving.getText()
										.toString().trim()) == 0) {
							String temp = mResource
									.getString(R.string.PleaseEnterNumberofCalvings);
							et_no_of_calving.setError(temp);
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
												// The last calving date may equal today or the
												// registration date, but may not fall after either.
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

												// Stored with the picker's 0-based month1 and
												// strTime, the same way strRegistrationDate is
												// built.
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
}
