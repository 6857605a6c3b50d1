package coop.nddb.animalregistration;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class AnimalRegistrationActivity extends Activity {

	public int FROM_FLAG;
	public String s;
	public String s1;

	private EditText et_tagno, et_year, et_month, etRegistrationCharges,
			etReceiptNumber, et_sire_id, et_sires_sire_id, et_dam_id,
			et_dams_sire_id, et_no_of_calving;
	private TextView tv_Species_Lite, tv_breed_value, tv_date_of_birth_value,
			tv_registration_date_value, tv_registering_orgnaization_value,
			tv_pregnancy_month_value, tv_last_calving_date_value, tv_forAutovalue;
	private Switch sw_gender, sw_species, sw_Milking_status, sw_pregnancy_status, sw_immediate_milk_recording;
	private CommonUIUtility uiUtility;
	private Button btnOwner;
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private ListView lvItems;
	private MultiSelectionAdapter adaptBreed;
	ArrayList<AnimalRegestrationDTO> arlstBreed;
	private ArrayList<AnimalRegestrationDTO> arlstOrganizationList;
	private DatabaseHelper dbUtilObj;
	Resources mResource;
	private String[] mAnimalImage;
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	private String finalHamletID, finalOwnerName, finalVillageID, isOwnerExists;
	private String personnelId;
	private String strBloodLevelPercentage;
	private String strRegistrationDate;

	private static final String TAG = "AnimalRegistrationActivity";
	private String strBreedCD = "", strDOB = "";
	private String strOrgCode = "";
	private String strSpeciesCD = "2", animalGender = "Dam";

	private String strMilkRecordingFlg = "N";
	private String strInMilkFlg = "N";
	private String strPregnantFlg = "N";
	private String strNoOfCalving = "0";
	private String strLastCalvingDate = null;
	private String strLastInseminatioDate = null;
	private String strLastPregnancyDate = null;
	private String strLastModifiedTime = null;
	private String tempSireID = "";
	private String tempDamID = "";
	private String tempSiresSireID = "";
	private String tempDamsSireID = "";
	private int FLAG_W = 0;
	private int MODE = 0;
	private boolean isEditActivated = false;

	/**
	 * Sets date of birth
	 */
	private void calculateDOB() {
		
		Calendar date_brith = Calendar.getInstance();
		
		SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy",Locale.US);

		if (et_year.getText().toString().trim().length() != 0 && et_month.getText().toString().trim().length() != 0) {

			// A zero age in both boxes leaves the date of birth and strDOB as they were. The
			// fields must hold digits only, or parseInt throws.
			if (MODE == FLAG_W && Integer.parseInt(et_year.getText().toString().trim()) == 0 && Integer.parseInt(et_month.getText().toString().trim()) == 0) {
				return;
			}

			try {
				// The registration date is read as dd-MM-yyyy, which gives midnight. If parsing
				// fails, the error is only logged and the age is counted back from the current
				// date and time.
				date_brith.setTime(simpleDate.parse(tv_registration_date_value.getText().toString()));
				// Months are taken off first, and Calendar carries any shortfall into the year.
				// For example, 15-03-2020 less 5 months and 2 years gives 15-10-2017.
				date_brith.add(Calendar.MONTH, -Integer.parseInt(et_month.getText().toString().trim()));
				date_brith.add(Calendar.YEAR, -Integer.parseInt(et_year.getText().toString().trim()));

			} catch (ParseException e) {
				Log.e("Error", "Error", e);
			}
			
			tv_date_of_birth_value.setText(simpleDate.format(date_brith.getTime()));
			
			
			SimpleDateFormat dbSimpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);

			// The same date is shown as dd-MM-yyyy but kept for the database as yyyy-MM-dd
			// HH:mm:ss.SSS.
			strDOB = dbSimpleDateFormatDate.format(date_brith.getTime()) + "";
			Log.v(TAG, "DOB: "+ strDOB);

		} else {
            // Reached when the year box, the month box or both are empty.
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
		if (sw_species.isChecked())
		{
			Calendar lastAIDate;
			// The last calving date is used only for a Dam whose calving count and calving date
			// are both filled in; otherwise the registration date is used.
			if(animalGender.equalsIgnoreCase("Dam") && et_no_of_calving.getText().toString().trim().length() >0
					&& tv_last_calving_date_value.getText().toString().trim().length()>0)
			{
				lastAIDate = DateUtility.getCalendar(strLastCalvingDate);
			}
			else
			{
				lastAIDate = DateUtility.getCalendar(strRegistrationDate);
			}
			// With sw_species checked the count goes back 279 days. For example, a calving date of
			// 2020-10-10 gives 2020-01-05.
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
			// With sw_species unchecked, which onReset pairs with species code "2", the count goes
			// back 310 days.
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
		// strDate must be a whole number, and a positive value moves back in time. For example,
		// "90" gives 90 days before the registration date.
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
		Calendar cal = DateUtility.getCalendar(insDate);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);

		// For example, 2020-01-05 gives 2020-03-05, since the leap day counts.
		cal.add(Calendar.DATE, 60);
		return sdf.format(cal.getTime()) + "";
	}


	/**
	 * Returns true is side menu is visible 
	 */

	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}
	/**
	 * Toggle the side menu.
	 */
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();

		} else {
			// Validation errors are cleared each time the menu opens.
			onSetErrorNull();
			showMenu();

		}

	}

	/**
	 * Removes validation error from text boxes.
	 */
	private void onSetErrorNull(){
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
				// Every row of lvItems must be a TextView, or this cast fails.
				String text = ((TextView) v).getText().toString();

				/*******************Pregnancy month*******************/
				if (FROM_FLAG == 1) {
					tv_pregnancy_month_value.setText(text);

				}
				/*******************Registration Organization*******************/
				if (FROM_FLAG == 2) {

					tv_registering_orgnaization_value.setText(text);
					// The organization code is found by name, ignoring case, and the first match
					// wins. With no match, strOrgCode keeps its previous value.
					for (int i = 0; i < arlstOrganizationList.size(); i++) {
						if (arlstOrganizationList.get(i).getOrganizationName()
								.equalsIgnoreCase(text)) {
							strOrgCode = arlstOrganizationList.get(i).getOrganizationCD();
							Log.v(TAG, "ORG CODE : " + strOrgCode);

							break;
						}
						{

							hideKeyboard();

						}

					}
				}
				/*******************Species*******************/
				if(FROM_FLAG == 3){
					onSelectSpecies(text);
				}
				// The menu is open at this point, so this closes it and runs hideMenu.
				toggleMenu();
			}

		});
	}

	/**
	 * Applies the breeds selected in the breed list to the breed text and the breed code.
	 * @return true
	 */
	private boolean NumberOfBreeds() {
		// MultiSelectionAdapter.selected is static, so the selection is shared by every instance.
		// Only the first two entries are used.
		if (MultiSelectionAdapter.selected.size() > 0) {
			if (MultiSelectionAdapter.selected.size() > 1) {
				AnimalRegestrationDTO obj = (AnimalRegestrationDTO) adaptBreed.getItem(MultiSelectionAdapter.selected.get(0));
				AnimalRegestrationDTO obj1 = (AnimalRegestrationDTO) adaptBreed.getItem(MultiSelectionAdapter.selected.get(1));
				if (obj.getBreedCD().length() > 0) {
					strBreedCD = obj.getBreedCD();
				} else {
					if (obj1.getBreedCD().length() > 0) {
						strBreedCD = strBreedCD + ";" + obj1.getBreedCD();
					}
				}
				//for database entry use ; to separate breed and set the generated value to strBreedCD
				strBreedCD = arlstBreed.get(MultiSelectionAdapter.selected
						.get(0)).getBreedCD()
						+ ";"
						+ arlstBreed.get(MultiSelectionAdapter.selected.get(1))
						.getBreedCD();
				tv_breed_value.setText(obj.getBreedName() + ", "
						+ obj1.getBreedName());

			}else{
				//set the value in breed text box on display
				AnimalRegestrationDTO obj = (AnimalRegestrationDTO) adaptBreed.getItem(MultiSelectionAdapter.selected.get(0));
				tv_breed_value.setText(obj.getBreedName());
				strBreedCD = obj.getBreedCD();
			}
			// bloodLevelPercentageForDB always returns "", so this stores an empty string.
			strBloodLevelPercentage = bloodLevelPercentageForDB().toString();

		} else{
			// An empty selection is replaced by a fresh list and the breed is cleared.
			MultiSelectionAdapter.selected = new ArrayList<Integer>();
			strBreedCD =""; 
			tv_breed_value.setText("");
			strBloodLevelPercentage = null;
		}
		if(MultiSelectionAdapter.selected.size() ==0 && !sw_gender.isChecked()){
			tv_forAutovalue.setText("");
		}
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
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));

		// FROM_FLAG 0 means the breed list was open, so the chosen breeds are applied when it
		// closes.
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

		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// Request 1 returns the owner; onEdit runs before the owner fields are read.
				onEdit();
				btnOwner.setBackgroundColor(getResources().getColor(R.color.fentblue));
				finalVillageID = data.getStringExtra("villageId");
				finalHamletID = data.getStringExtra("hamletID");
				isOwnerExists = data.getStringExtra("ownerAllreadyExists");
				finalOwnerName = data.getStringExtra("ownerName");
			}
		}

		if (requestCode == 4040) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					mAnimalImage = bundle.getStringArray("ANIMAL_IMAGES");
					// The images are stored only when searchedDamAnimalDTO has an animal ID.
					saveImageInDB(mAnimalImage);
				}
			}
		}


		/* Capture Animal TAG ID */
		if (requestCode == 7070){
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
		if(searchedDamAnimalDTO != null && !StringUtility.isNullString(searchedDamAnimalDTO.getAnimalID())){
			saveImageInDB(searchedDamAnimalDTO.getAnimalID(), mAnimalImage);
			new GenerateMessage("INST_AnimalImage",  searchedDamAnimalDTO.getAnimalTagId(), null, null, false, AnimalRegistrationActivity.this, false).execute();
		}
	}

	/**
	 * Call the database helper to insert image.
	 */
	private void saveImageInDB(String animal_id, String[] mAnimalImage) {
		try {
			if(!StringUtility.isNullString(animal_id)){
				byte[] imageByte;
				int i = 0;
				// The position in the array, starting at 0, becomes the image index. An
				// IOException stops the loop, and images already inserted stay in the database.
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

	public String getStringImage(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100. Base64.DEFAULT breaks the output into lines every 76 characters.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] imageBytes = baos.toByteArray();
		String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
		return encodedImage;
	}

	/**
	 * Highlights covered breeds
	 */
	private void highlightBreedItemInList() {
		if (tv_breed_value.getText().toString().trim().length() > 0) {

			String text = tv_breed_value.getText().toString().trim();
			String tempBreed[] = null;
			StringTokenizer st = new StringTokenizer(text,";");
			tempBreed = new String[st.countTokens()];
			// The names are split on ',' to match the ", " joining in NumberOfBreeds, then
			// trimmed. Only the first two are matched.
			tempBreed = StringUtility.split(text, ',');
			if (!tempBreed[0].equals("")) {
				String s = tempBreed[0].toString().trim();
				for (int j = 0; j < arlstBreed.size(); j++) {
					if (s.equalsIgnoreCase(arlstBreed.get(j).getBreedName())) {
						// Indices are added without clearing the shared list, and the first breed
						// name that matches, ignoring case, is used.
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
		if(!StringUtility.isNullString(strBreedCD)){
			StringTokenizer st = new StringTokenizer(strBreedCD,";");
			tempBreed = new String[st.countTokens()];
			Log.d(TAG, st.countTokens() +"");
			if (st.countTokens()>1) {
				int i=0;
				while(st.hasMoreElements()){
					tempBreed[i] = (String) st.nextElement();
					String breedCode = tempBreed[i].trim();
					// Names are looked up with the current strSpeciesCD, so the species must be
					// set first. For example, codes "A;B" give "nameA,nameB".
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
		if(!StringUtility.isNullString(tv_breed_value.getText().toString())){
			String test = tv_breed_value.getText().toString();
			StringTokenizer st = new StringTokenizer(test,",");
			tempBreed = new String[st.countTokens()];
			Log.d(TAG, st.countTokens() +"");
			if (st.countTokens()>1) {
				int i=0;
				while(st.hasMoreElements()){
					Log.d(TAG, "I----"+i);
					tempBreed[i] = (String) st.nextElement();
					String breedCode = tempBreed[i].trim();
					// Each display name is cut to its first three letters. With two or more breeds
					// each gets "-50", for example "ABCDEF, GHIJ" gives "ABC-50; GHI-50". A single
					// name such as "XY" gives "XY-100".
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
		String test = strBreedCD;
		StringTokenizer st = new StringTokenizer(test,";");

		return "";

	}

	/**
	 * Shows the side navigation menu.
	 */
	public void showMenu() {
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
		
		// These defaults match the field initializers: species code "2" shown as Buffalo, gender
		// Dam, flags "N" and calving count "0".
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

		Cursor mCursor = getOrganizationDetails();
		// The cursor from getOrganizationDetails must be on a row, since the organization name is
		// read from it directly.
		strOrgCode = dbUtilObj.getOrgCodeFromOrgName(mCursor.getString(mCursor.getColumnIndex("OrganizationName")));

		tv_registering_orgnaization_value.setText(mCursor.getString(mCursor.getColumnIndex("OrganizationName")));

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
		// The tag number stays locked while every other field becomes editable.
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

}
