package coop.nddb.animalregistration.lite;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.database.dto.BloodLevelInfo;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class AnimalRegistrationActivity extends Activity{
	
	private TextView tv_forAutovalue;
	public String s1;
	public String s;
	String sireBloodLevel, damBloodLevel;
	private DatabaseHelper dbUtilObj;
	ArrayList<AnimalRegestrationDTO> arlstBreed;
	private String strBreedCD="";
	private String breed;
	private String animalTagID = "";
	private String strRegistrationDate;
	private Context mContext;
	private boolean isEditActivated = false;
	private String VBookingid="",damSpecies="";
	private EditText et_dams_sire_id,et_sires_sire_id,et_sire_id,et_dam_id,et_tagno,et_Search;
	private String strBloodLevelPercentage;
	private Switch sw_species;
	private String paymentIDDelete;
	private String animalIDDelete;
	private String TAG = "AnimalRegistrationActivity";
	
	// Last insemination date: registration date minus the given number of months.
		private String calculateAIDateIfPregnanent(int ageInDays) {
				
			Calendar calFirst = Calendar.getInstance();
			// Input is parsed without milliseconds and output adds ".SSS". A parsed date such as
			// "2020-03-05 10:30:00" therefore comes back ending in ".000".
			DateFormat dfLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US),
					dfActualLastInsemDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",Locale.US);
				try {

					// If parsing fails, the month shift is skipped and the current time is
					// returned.
					calFirst.setTime(dfLastInsemDate.parse(strRegistrationDate));
					// Calendar carries into the year and clamps the day. For example, 2020-01-31
					// minus 2 months gives 2019-11-30.
					calFirst.add(Calendar.MONTH, -ageInDays);
				} catch (ParseException e) {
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
			// Rebuilds "dd?MM?yyyy" as "yyyy-MM-dd" from fixed positions. The characters at 2 and
			// 5 are ignored, so any separator works, but the input must be exactly that layout:
			// for example "05/03/2020" becomes "2020-03-05".
			String strFormattedLastCalvingDate = strLastCalvingDate.substring(6) + "-" + strLastCalvingDate.substring(3, 5)
					+ "-" + strLastCalvingDate.substring(0, 2);
			
			// The rebuilt date is 10 characters long, so this appends whatever strRegistrationDate
			// holds from index 10 onward (for example " 10:30:00"). That lets "yyyy-MM-dd
			// HH:mm:ss" parse it. strRegistrationDate must be at least that long.
			strFormattedLastCalvingDate +=  strRegistrationDate.substring(strFormattedLastCalvingDate.length());
				try {

					// If parsing fails, the day shift is skipped and the current time is returned
					// instead.
					calFirst.setTime(dfLastInsemDate.parse(strFormattedLastCalvingDate));
					
					// 310 days are subtracted when the species switch is unchecked and 279 days
					// when it is checked.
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
			
			// The dialog is dismissed first, because the redirect finishes this activity.
			reDirectSuccessfullyDialog();
			}
			});
			Dialog.setCancelable(false);
			Dialog.show();
		}
		
		
		  private void reDirectSuccessfullyDialog()
		    {
		    	// Without a booking ID, registration returns to the dashboard. With one, it goes
		    	// on to treatment for the same tag.
		    	if(StringUtility.isNullString(VBookingid))
				  {
		    		Intent Calvingintent = new Intent();
					Calvingintent.setClass(mContext, NewDashboard.class);
					// CLEAR_TOP closes the activities above an existing dashboard instead of
					// stacking a new one.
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

	String[] strtablename={"AnimalTracking","AnimalHistory","AnimalLocation","PaymentInformation","SireInformation"};
	// The i-th clause applies to the i-th table, so both arrays must keep the same length and
	// order. AnimalTracking rows are limited to MovementType R.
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

	String[] strtablename={"Calving","Pregnancy","Insemination","AnimalTracking","AnimalHistory","AnimalLocation","PaymentInformation","DamInformation"};
	// Same index pairing as in deleteSire. The dam's Calving, Pregnancy and Insemination rows are
	// listed ahead of its other records.
	String[] whereClause={"DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","AnimalID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ","PaymentID=COOMMAAEEZ"+paymentIDDelete+"COOMMAAEEZ","DamID=COOMMAAEEZ"+animalIDDelete+"COOMMAAEEZ"};

	// Queue the delete message.
	new GenerateMessage("DEL_AnimalRegistration", animalTagID, strtablename,whereClause,true, this).execute();

	}

	// To Hide Software keyboard of the search edit text.
	private void hideSoftKeyboard() {
		 InputMethodManager imm = (InputMethodManager)getSystemService(
		      INPUT_METHOD_SERVICE);
		 // et_Search must be attached to a window for its token to hide the keyboard.
		 imm.hideSoftInputFromWindow(et_Search.getWindowToken(), 0);
		       
			
		}

		public void hideKeyboard()
		{
			// Toggle the software input
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    // This toggles the keyboard, so it shows the keyboard again when it is already hidden.
		    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
		}
	
	//  Tag number of Animal and its Dams should be same.
	private boolean ValidateTag()
	{
		String strDamTagNo="",strTagNo="";
		StringBuilder strErrorMessage = new StringBuilder();
		try{
			if (false == CommonFunctions.validateTagNumber(et_dam_id.getText().toString(), strErrorMessage))
				return false;

			// The lookup key is the dam tag with "3" appended, for example "123" becomes "1233".
			String strDamKey = et_dam_id.getText().toString() + "3";
			Cursor cd = null;
			cd = dbUtilObj.checkForTagNumber(strDamKey);
			if (DatabaseHelper.checkCursor(cd)) {

				strDamTagNo = cd.getString(0);
				// damSpecies is set here as a side effect and keeps its earlier value when no row
				// is found.
				damSpecies=cd.getString(1);
			} 
		
				strTagNo=et_tagno.getText().toString();
			
		if(strDamTagNo==strTagNo)
			return true;
 }
	  catch (Exception ex) {
		// Any failure, including one from the lookup, counts as a mismatch.
		return false;
	}

	return false;	
			
		
	}

	// To check if a string contains Alphabets.
	public boolean hasAlphabets(String value) {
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
		String strSpecies="";		
		Cursor cd=dbUtilObj.getSireSpecies(strSireID);
		
			String strSireSpecies = "";
			if (DatabaseHelper.checkCursor(cd)) {
				strSireSpecies = cd.getString(0);
			}

			if (!StringUtility.isNullString(strSireSpecies)) {
				// "1" maps to Cattle and "2" to Buffalo. Any other value, or no row at all, gives
				// "".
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
		strAnimaltag = et_tagno.getText().toString();
		strSireTag = et_sire_id.getText().toString();
		strDamTag = et_dam_id.getText().toString();
		strSiresSireTag = et_sires_sire_id.getText().toString();
		strDamsSireTag = et_dams_sire_id.getText().toString();
		
		// All ten pairs of the five tags are compared without regard to case. An empty field never
		// conflicts.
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
		// Only the first two selected breeds are joined. The breed field must be set before
		// ComputeExoticBloodLevel runs, because that method reads it.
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
		
		strBloodLevelPercentage=strBloodLevel;

		String[] strBlood = strBloodLevel.split(";");
		int nCnt = strBlood.length;
		// The breed field is rebuilt from the computed codes, so it matches the blood level order.
		breed = "";
		String strTemp = "" , strTempBloodLevel = "";

		for (i = 0; i < nCnt; i++) {
			strTemp = strBlood[i];

			String[] strBreedPer = strTemp.split(" ");
			strTempBloodLevel = strBreedPer[1];
			// The code is appended before a negative value is clamped, so a negative code stays in
			// breed but 0 is used for the label lookup.
			breed += strBreedPer[0] + ";";

			if (Integer.parseInt(strBreedPer[0]) < 0){
				strBreedPer[0] = "0";
				}
			int intPos = Integer.parseInt(strBreedPer[0]);							

			hmpTemp = new java.util.HashMap<Integer, AnimalRegestrationDTO>();
			hmpTemp = CommonFunctions.convertToHashMap(arlstBreed);	

			if(hmpTemp.size() > 0){
				// Labels use at most three letters of the breed name, for example "Holstein 50.00"
				// becomes "Hol 50.00".
				if(hmpTemp.get(intPos).getBreedName().length()>3)
					strBreedText += hmpTemp.get(intPos).getBreedName().substring(0, 3) +   " " + strTempBloodLevel + ";";
				else
					strBreedText += hmpTemp.get(intPos).getBreedName() + " " + strTempBloodLevel + ";";					
			}
			
		}
		
		breed = breed.substring(0, breed.length() - 1);
		strBreedCD= breed;
		if(!StringUtility.isNullString(strBreedText))
		{
		// The label is only replaced when at least one name was found.
		tv_forAutovalue.setText(strBreedText.substring(0, strBreedText.length()-1));
		}

		return strBloodLevel;
	}

	//  To calculate Blood Level percentage value for Exotic animal.
	private String ComputeExoticBloodLevel() {

		String[] breedcd;
		String strAIRecommendation = "";

		breedcd = breed.split(";");


			
		// One breed with the sire or dam missing gets the full share, for example "5 100.00".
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

		// An empty dam ID is sent as "0", while the sire ID goes as entered. The cursor is read as
		// the dam row first, then the sire row, with the blood level string in column 2.
		Cursor cdBreedPercentage = dbUtilObj.getBreedNameBloodPer((StringUtility.isNullString(et_dam_id.getText().toString().trim()) ? "0" : et_dam_id.getText().toString().trim()), et_sire_id.getText().toString().trim());

		if(DatabaseHelper.checkCursor(cdBreedPercentage)){

		// Anything other than exactly two rows falls back to the 50/50 default for several breeds,
		// or to "" for a single breed.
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

		// A parent with no recorded blood level makes the result fall back to the 50/50 default.
		if ((sireBloodLevel.length() == 0)
				|| (damBloodLevel.length() == 0 && breedcd[0] != ""))
			return ComputeDefaultExoticBloodLevel(breedcd);
		else{
			strAIRecommendation = ComputeActualExoticBloodLevel(sireBloodLevel, damBloodLevel, breedcd);
			return strAIRecommendation;
		}
		}
		// Also reached when the cursor has no rows, giving "".
		return strAIRecommendation;
	}

	
	// To calculate actual blood level of breeds from dam and sire of Exotic animal.
	private String ComputeActualExoticBloodLevel(String strSireBloodLevel, String strDamBloodLevel,
			String breedcd[]) {
		String strSireBreed[];
		String strDamBreed[];
		ArrayList<String> arlstBloodLevel = new ArrayList<String>();
		ArrayList<String> arlstBreed = new ArrayList<String>();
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
			// Each blood level entry must be "name level", with entries separated by ";".
			String[] sireBreedBloodLevel = strSireBreed[nIndxSire].split(" ");
			String strBreedName = sireBreedBloodLevel[0].toString();

			arlstBreed.add(strBreedName);
		}

		for (int j = 0; j < nCountDam; j++) {
			// The list is sorted before each dam check, so a breed added in the last iteration
			// stays at the end.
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
					// Each parent passes on half of its level. Sire "HF 100.00" with dam "HF
					// 50.00;JY 50.00" gives HF 75.00 and JY 25.00.
					strBloodSum = strBloodSum + (objBloodLevel[k].bloodLevel / 2f);

				}
			}

			// One breed summing to zero makes the whole result "".
			if (!(strBloodSum > 0.0))
				return "";
			else {
				arlstBloodLevel.add(arlstBreed.get(v) + " "
						+ getFloatRoundedTwoDecimal(strBloodSum));
			}
		}

		for (int l = 0; l < arlstBloodLevel.size(); l++) {
			strMessage += (String) arlstBloodLevel.get(l) + ";";
		}
		return strMessage.substring(0, strMessage.length() - 1);
	}
	
	
	// To set format of entered float value.
	private String getFloatRoundedTwoDecimal(float f) {

		// Two decimals with no integer digit forced: 0.5 gives ".50" and 100 gives "100.00". The
		// separator follows the default locale.
		DecimalFormat formatter = new DecimalFormat("##.00");

		return formatter.format(f);

	}
	
	//       To calculate default blood level percentage (50 each) for the first two breeds.
	private String ComputeDefaultExoticBloodLevel(String breedcd[]) {

		// Only the first two codes are used: ["A","B","C"] gives "A 50.00;B 50.00", ["A"] gives "A
		// 50.00", and an empty array gives "".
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
		// Returns true only when no blocking row exists.
		if(DatabaseHelper.checkCursor(dbUtilObj.ARCheckForModifyDelete(strAnimalID)))
			return false;
		else
			return true;
	}
	

    // Returns false and appends an error if the tag's status is Died, Cull or Sold.
	private boolean checkTagForAnimalMovement(String strTagNo,StringBuilder strErrorMessage ) {
		
				 boolean isAnimalDocumented = true;
				 Cursor c = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
				 if(DatabaseHelper.checkCursor(c))
				 {
					 // The status is read by column name, so the query must return StatusDesc.
					 String strStatus = c.getString(c.getColumnIndex("StatusDesc"));
					
					// Died, Cull and Sold are matched without regard to case. No row at all counts
					// as documented.
					if(strStatus.equalsIgnoreCase("Died") || strStatus.equalsIgnoreCase("Cull") || strStatus.equalsIgnoreCase("Sold")){
						 isAnimalDocumented = false;
						 strErrorMessage.append(ErrorHandler.getErrorMessage(1013));
					 }
				 }
				 
				 return isAnimalDocumented;

	}

	// Get recent status of each tag of animal and check whether movement status is 'RR' OR Not.
	private boolean checkTagForAnimalRR(String strTagNo) {
		
		boolean isAnimalDocumented = true;
		 Cursor c = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		 
		 if(DatabaseHelper.checkCursor(c))
		 {
			 // Only a latest MovementType of RR returns false. No row at all returns true.
			 if(c.getString(c.getColumnIndex("MovementType")).equalsIgnoreCase("RR"))
				 isAnimalDocumented = false;
			 
		 }
		 
		 return isAnimalDocumented;
		
	}
	
	
	/** Validates the entered tag number and checks that it is not already in the
	 * local database, then verifies it online when a connection is available.
	 * */
	public void verfiyTagIDOnline(View v){
		CommonFunctions.hideKeyboard(this);
		String strTagId = et_tagno.getText().toString();
		
		StringBuilder strErrorMessage = new StringBuilder();
		
		if(!(CommonFunctions.validateTagNumber(strTagId, strErrorMessage))){
			ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, strErrorMessage.toString());
			// Local checks all run before the network check. Each failure shows one dialog and
			// stops.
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
		// The bull table is checked only for a new registration, not while editing.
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
		AlertDialog dialog = new AlertDialog(AnimalRegistrationActivity.this);
		dialog.setMessage(animalDetails.ResMessage);
		// OK only closes the dialog. The dialog cannot be cancelled, so one of the two buttons
		// must be chosen.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener) null);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(AnimalRegistrationActivity.this, AnimalStatusReportNewActivity.class);
				intent.putExtra("AnimalDetails", animalDetails);
				// Marks the report as opened from an online lookup. This activity stays open
				// behind it.
				intent.putExtra("OnLine", true);
	  			startActivity(intent);
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private boolean CheckForModidyDelete(String strAnimalID) {
		Cursor cursor;
		cursor = dbUtilObj.ARCheckForModifyDelete(strAnimalID);
			if (DatabaseHelper.checkCursor(cursor)) 
			return false;
		 else 
			return true;			
	}

}
