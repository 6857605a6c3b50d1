package coop.nddb.animalregistration.lite;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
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
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class AnimalRegistrationActivity extends Activity {
	private String finalVillageID = null;
	private String finalHamletID = null;
	private String finalOwnerName = null;
	private DatabaseHelper dbUtilObj;
	private String personnelId;
	private CommonUIUtility uiUtility;

	// CONSTANTS...
	private String TAG = "AnimalRegistrationActivity";

	// Variables for getting the view element details
	private EditText et_tagno;
	private ListView lvItems;
	private Switch sw_gender;
	private EditText et_sire_id, et_sires_sire_id, et_dam_id, et_dams_sire_id,
			et_no_of_calving;
	private TextView tv_date_of_birth_value;
	private Switch sw_species;
	private TextView tv_breed_value;
	private Switch sw_immediate_milk_recording, sw_Milking_status,
			sw_pregnancy_status;
	private TextView tv_last_calving_date_value, tv_Species_Lite;
	private TextView tv_pregnancy_month_value;
	private TextView tv_registering_orgnaization_value;
	private EditText et_month, et_year;
	private EditText etRegistrationCharges, etReceiptNumber;
	private Button btnOwner;
	private TextView tv_registration_date_value;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	private TextView tv_forAutovalue;

	Resources mResource;
	private LinearLayout ll_Species_Lite;

	String strSpeciesCD = "2";
	private String animalGender = "Dam";

	private String strBreedCD = "";
	private String strMilkRecordingFlg = "N";
	private String strInMilkFlg = "N";
	private String strPregnantFlg = "N";
	private String strNoOfCalving = "0";
	private String strLastCalvingDate = null;
	private String strLastInseminatioDate = null;
	private String strDOB = "";
	private String strLastPregnancyDate = null;
	private String strLastModifiedTime = null;

	private String strRegistrationDate;
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	private String strOrgCode = "";
	private String tempSireID = "";
	private String tempDamID = "";
	private String tempSiresSireID = "";
	private String tempDamsSireID = "";
	private String[] mAnimalImage;
	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;
	private String strBloodLevelPercentage;
	private MultiSelectionAdapter adaptBreed;
	ArrayList<AnimalRegestrationDTO> arlstBreed;

	public int FROM_FLAG;
	private int FLAG_W = 0;
	private int MODE = 0;
	public String s, s1;
	private boolean isEditActivated = false;
	private String isOwnerExists;

	/**
	 * Derives the date of birth as registration date minus the entered months, then minus the
	 * entered years. Example: 15-06-2020 with 2 years and 3 months gives 15-03-2018.
	 */
	private void calculateDOB() {
		Calendar c = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		if (et_year.getText().toString().trim().length() != 0
				&& et_month.getText().toString().trim().length() != 0) {

			if (MODE == FLAG_W) {
				// An age of zero years and zero months leaves the shown DOB and strDOB unchanged.
				if (Integer.parseInt(et_year.getText().toString().trim()) == 0
						&& Integer.parseInt(et_month.getText().toString()
								.trim()) == 0) {
					return;
				}
			}

			// If the registration date does not parse, the calendar keeps the current time, and
			// the subtraction is skipped.
			try {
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

			// Shown as dd-MM-yyyy, but stored with time and milliseconds, in the same format the
			// other date fields use.
			strDOB = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
					Locale.US).format(c.getTime());
			Log.v(TAG, "DOB: " + strDOB);
		} else {
			// Both age fields empty asks for the age as a whole. Only an empty year gets the
			// year-specific message.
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

	/**
	 * Back-dates from the last calving date when the animal is a Dam and both calving fields are
	 * filled, otherwise from the registration date. It goes back 279 days when sw_species is
	 * checked and 310 days otherwise. Example: registration 2020-10-10 minus 279 days gives
	 * 2020-01-05.
	 */
	public String getAIDate() {
		String strAIDate;
		Calendar damCalendarCalvingDate = null;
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

	/**
	 * The argument is a day count held as a string, not a date. parseInt throws on non-numeric
	 * text. Example: "90" with registration 2020-10-10 gives 2020-07-12.
	 */
	public String getPDDate(String strAIDate) {
		int pdValue = Integer.parseInt(strAIDate);
		Calendar damCalendarCalvingDate = DateUtility
				.getCalendar(strRegistrationDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		damCalendarCalvingDate.add(Calendar.DATE, -pdValue);
		String strCalculatedPD = df.format(damCalendarCalvingDate.getTime());
		return strCalculatedPD;
	}

	public String getPDDateAfterInsemination(String actualDate) {
		Calendar damCalendarCalvingDate = DateUtility.getCalendar(actualDate);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
		// Sixty days forward. Example: 2020-01-05 becomes 2020-03-05 in the leap year.
		damCalendarCalvingDate.add(Calendar.DATE, 60);
		String strCalculatedPD = df.format(damCalendarCalvingDate.getTime());
		return strCalculatedPD;
	}

	// Side navigation button operations...
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			// Field error markers are cleared only when the menu opens, not when it closes.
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
				String strName = ((TextView) view).getText().toString();

				// FROM_FLAG tells which picker filled the list: 1 pregnancy month, 2 organization,
				// 3 species. The menu closes after every tap.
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

						hideKeyboard();
					}
				}

				if (FROM_FLAG == 3) { // Species
					onSelectSpecies(strName);
				}

				toggleMenu();
			}

		});
	}

	/*
	 * this is a method which check number of breed and set breed name to
	 * textview
	 */

	private boolean NumberOfBreeds() {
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
				// The stored code is always rebuilt from arlstBreed as the first and second
				// selected codes joined by ";", for example "A;B". The shown text joins the names
				// with ", ". Selected positions index both adapter and arlstBreed, so the two
				// lists must share order.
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
			strBloodLevelPercentage = bloodLevelPercentageForDB().toString();
		} else {
			// No selection resets the shared selection list, breed code, shown names and blood
			// level together.
			MultiSelectionAdapter.selected = new ArrayList<Integer>();
			strBreedCD = "";
			tv_breed_value.setText("");
			strBloodLevelPercentage = null;
		}
		// With no breed, the auto value is cleared only while sw_gender is unchecked.
		if (MultiSelectionAdapter.selected.size() == 0) {
			if (!sw_gender.isChecked())
				tv_forAutovalue.setText("");
		}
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
		// FROM_FLAG 0 is the breed list, so closing the menu commits the breed selection.
		if (FROM_FLAG == 0) {
			NumberOfBreeds();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 is the owner screen. Its result carries the village, hamlet, owner name and
		// whether the owner already existed.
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
		if (requestCode == 4040
				&& resultCode == RESULT_OK) {
			if (data != null) {
				Bundle mBundle = data.getExtras();
				mAnimalImage = mBundle
						.getStringArray("ANIMAL_IMAGES");
				saveImageInDB(mAnimalImage);
			}
		}

		// Scanned animal tag
		if (requestCode == 7070
				&& resultCode == RESULT_OK) {
			Bundle mBundle = data.getExtras();
			et_tagno.setText(mBundle.getString("AnimalTag"));
		}
	}

	private void saveImageInDB(String[] strAnimalImage) {
		if (searchedDamAnimalDTO != null
				&& !StringUtility.isNullString(searchedDamAnimalDTO
						.getAnimalID())) {
			saveImageInDB(searchedDamAnimalDTO.getAnimalID(), strAnimalImage);
			// After the images are stored, a message is generated for the searched animal's tag.
			new GenerateMessage("INST_AnimalImage",
					searchedDamAnimalDTO.getAnimalTagId(), null, null, false,
					AnimalRegistrationActivity.this, false).execute();
		}
	}

	private void saveImageInDB(String animalID, String[] strAnimalImage) {
		try {
			if (!StringUtility.isNullString(animalID)) {
				// Versions are numbered 0, 1, 2… in array order. An IOException stops the loop,
				// and images already inserted stay.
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
		// JPEG at quality 100. Base64.DEFAULT inserts line breaks in the encoded text.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		String encodedImage = Base64.encodeToString(imageBytes,
				Base64.DEFAULT);
		return encodedImage;
	}

	/*
	 * if user select breed then it show breed name in text view here break that
	 * breed name and highlight in lisitem in multi select list
	 */

	private void highlightBreedItemInList() {

		if (tv_breed_value.getText().toString().trim().length() > 0) {
			String strBreedName = tv_breed_value.getText().toString().trim();
			String[] strtokenName = null;
			StringTokenizer tokenCount = new StringTokenizer(strBreedName, ";");
			strtokenName = new String[tokenCount.countTokens()];
			// Splits on ',' to match the ", " join used when breeds are chosen. Only the first two
			// names are looked up.
			strtokenName = StringUtility.split(strBreedName, ',');
			if (!strtokenName[0].equals("")) {
				String str = strtokenName[0].toString().trim();
				for (int i = 0; i < arlstBreed.size(); i++) {
					if (str.equalsIgnoreCase(arlstBreed.get(i).getBreedName())) {
						// Takes the first breed whose name matches, ignoring case. Names with no
						// match add nothing.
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
		// Converts the ";"-separated codes back to names for the current species, joined by ","
		// without a space. Example: "A;B" gives "NameA,NameB".
		String returnString = "";
		if (!StringUtility.isNullString(strBreedCD)) {
			String strBreedValue = strBreedCD;
			StringTokenizer tokenCount = new StringTokenizer(strBreedValue, ";");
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

	/**
	 * Each name is cut to its first three letters. With two or more names each gets "-50", joined
	 * by "; ". A single name gets "-100". Example: "Abcdef, Ghij" gives "Abc-50; Ghi-50".
	 */
	private CharSequence getExoticBloodLevel() {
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
		String strBreedValue = strBreedCD;
		new StringTokenizer(strBreedValue, ";");
		return "";
	}

	// Side navigation button operations...
	public void showMenu() {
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
		isEditActivated = false;
		hideKeyboard();
		et_tagno.setText("");
		sw_gender.setChecked(false);
		animalGender = "Dam";
		sw_species.setChecked(false);
		// Restores the default species, the label "Buffalo" with code "2", matching the field's
		// initial value.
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
		// The organization is reset from the current row of the organization cursor, and its code
		// is looked up by name.
		Cursor organizationData = getOrganizationDetails();
		strOrgCode = dbUtilObj
				.getOrgCodeFromOrgName(organizationData.getString(organizationData
						.getColumnIndex("OrganizationName")));
		tv_registering_orgnaization_value.setText(organizationData
				.getString(organizationData
						.getColumnIndex("OrganizationName")));
		setDefualtRegistrationDate();
		// Clears the temporary owner table and its static flag so the next registration starts
		// without an owner.
		dbUtilObj.clearTempOwnerMaster();
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
		changeButtonColor();

	}

	/*
	 * Enables the form fields for editing; the tag number stays locked
	 */

	public void makeEditable() {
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
}
