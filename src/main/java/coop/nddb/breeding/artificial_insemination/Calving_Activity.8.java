package coop.nddb.breeding.artificial_insemination;

import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Calving_Activity extends Activity {

	private Switch swhNaturalService, swhOtherServiceProvider;
	private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male, rdoCalf2Female;
	private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving, 
		tvGeneticDefects1, tvCalfOrganization1, tvGeneticDefects2, tvCalfOrganization2;
	private EditText etTagNumber, etCalfTagNumber1, etCalfWeight1, etCalfTagNumber2, etCalfWeight2,
		etServiceProviderName,	etRemarks;
	EditText etTicketNumber;
	private LinearLayout llGeneticDefects1, llCalfOrganization2, llGeneticDefects2;
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;

	private boolean isBtnSaveEnabled = false;
	private ImageView ivVerifyTagNoOnline1, ivVerifyTagNoOnline2, ivBarcodeScanner1, ivBarcodeScanner2;
	private View llCalf1, llCalf2, llCalvingFill;

	private Button btnRegisterCalf1, btnRegisterCalf2;

	private boolean calf1Register, calf2Register;

	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private boolean isModifyMode = false;
	String ticketID = "";
	private String personnelID, newAnimalId1, bi_weight1, bi_gender1, bi_orgName1;
	private String newAnimalId2, bi_weight2, bi_gender2, bi_orgName2;
	private String[] bi_defects1, bi_defects2;
	String moDamID, moCalvingDateString, moInsiminatDateString;
	String moCalvingType, moEasyofCalving, moCalvingRemarks, serviceProviderName, newAnimalId;
	boolean  isNaturalService, isOtherServiceProvder;
	Calendar moCalvingDate,chkInsiminationDt;
	String chkInsiminationDtString;
	private int currentLactationNumber;
	private String damId;
	private boolean flagNxtLactAbortion = false;
	private boolean flagInMilkAbortion = false;
	private boolean moFlagNxtLactAbortion = false;
	private boolean moFlagInMilkAbortion = false;

	/**
	 * Clears calf 1 back to an empty, editable entry; calf1Register is set to true, but the
	 * register button stays disabled.
	 */
	private void reset() {
		etCalfWeight1.setText(""); tvGeneticDefects1.setText(""); etCalfTagNumber1.setText("");  
		etCalfTagNumber1.setEnabled(true); etCalfWeight1.setEnabled(true); 
		llGeneticDefects1.setEnabled(true); calf1Register = true; ivVerifyTagNoOnline1.setVisibility(View.GONE);
		ivBarcodeScanner1.setVisibility(View.GONE); tvCalfOrganization1.setText(""); btnRegisterCalf1.setEnabled(false);
	}

	/**
	 * Any exception from the query yields null, so callers must handle a null cursor as well as an
	 * empty one.
	 */
	private Cursor getOrganizationDetails(){
		Cursor organzationCursor;
		try {
			organzationCursor = dbUtilObj.getOrganizationDetails(personnelID);
		} catch (Exception e) {
			organzationCursor = null;
		}
		return organzationCursor;
	}

	private void resetCalf2() {
		etCalfWeight2.setText(""); tvGeneticDefects2.setText("");etCalfTagNumber2.setText("");
		etCalfTagNumber2.setEnabled(true); etCalfWeight2.setEnabled(true); llGeneticDefects2.setEnabled(true);
		calf2Register = true; ivVerifyTagNoOnline2.setVisibility(View.GONE);ivBarcodeScanner2.setVisibility(View.GONE);
		llCalfOrganization2.setEnabled(true);btnRegisterCalf2.setEnabled(false);
	}

	private ArrayList<String> getGeneticDefects() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateGeneticDef();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			// This loop rewinds with moveToFirst; the other list loaders below start wherever
			// checkCursor leaves the cursor.
			for(defectsCursor.moveToFirst(); !defectsCursor.isAfterLast(); 
					defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}

	private ArrayList<String> getOrganizationName() {
		ArrayList<String> data = new ArrayList<>();
		Cursor nameCursor = dbUtilObj.getOrgForUserRegistration(personnelID, null);
		if(DatabaseHelper.checkCursor(nameCursor)) {
			for(; !nameCursor.isAfterLast(); 
					nameCursor.moveToNext()) {
				data.add(nameCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}

	private ArrayList<String> getCalvingType() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateCalvingType();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			for(;!defectsCursor.isAfterLast(); defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}

	private ArrayList<String> getEaseOfCalving() {
		ArrayList<String> data = new ArrayList<>();
		Cursor defectsCursor = dbUtilObj.populateCalvingEase();
		if(DatabaseHelper.checkCursor(defectsCursor)) {
			for(; !defectsCursor.isAfterLast(); defectsCursor.moveToNext()) {
				data.add(defectsCursor.getString(0)); // Add only Name's
			}	
		}
		return data;
	}


	public void modifyDetails() {
		
		AlertDialog.Builder builder1;
		
		
		// The checks run in order: typing done, then a later insemination or pregnancy diagnosis,
		// then dependent records. Only if all pass is the saved calving copied into the form.
		if(!dbUtilObj1.isCalvingRecordEditable(etTagNumber.getText().toString())){
			ErrorHandler.showAlertWithOkButton(this, "Typing is done.Can not Modify OR Delete Data.");
			
			isModifyMode = false;
			isBtnModifyEnabled = false;
			isBtnDeleteEnabled = false;
			invalidateOptionsMenu();
		}
		else {
			if(fetchInsiminatonDate()){
				// The Material dialog theme exists only from API 21, so older devices get the
				// default builder.
				if (Build.VERSION.SDK_INT >= 21) {
					builder1 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					builder1 = new AlertDialog.Builder(this);
				}
				builder1.setMessage("Insimination or Pregnancy Diagnosis is done.Can not Modify OR Delete Data.");
				builder1.setPositiveButton("OK",null);
				builder1.setCancelable(false);
				builder1.show();
				isModifyMode = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
			}else{
				if(!checkForModidyDelete()){
					isModifyMode = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
				}else{
					isModifyMode = true;
					isBtnModifyEnabled = true;
					isBtnDeleteEnabled = true;
					etTicketNumber.setText(ticketID);

					tvDateOfCalving.setTag(moCalvingDate);
					tvDateOfCalving.setText(DateUtility.getFormatedDate(moCalvingDate, "dd-MM-yyyy")); tvCalvingType.setText(moCalvingType);
					selectCalvingType(moCalvingType);
					// Restores the abortion flags saved with the record, after selectCalvingType
					// has run for the stored type.
					flagInMilkAbortion = moFlagInMilkAbortion;
					flagNxtLactAbortion = moFlagNxtLactAbortion;
					// A stored remark of "-" is shown as an empty field.
					tvEaseOfCalving.setText(moEasyofCalving); etRemarks.setText( 
							(!StringUtility.isNullString(moCalvingRemarks)&&moCalvingRemarks.equalsIgnoreCase("-"))?"":moCalvingRemarks );   
					swhNaturalService.setChecked(isNaturalService); swhOtherServiceProvider.setChecked(isOtherServiceProvder); 
					etServiceProviderName.setText((StringUtility.isNullString(serviceProviderName))?"":serviceProviderName );
					// A calf id of "0" or null means no calf was registered, so the tag field is
					// cleared.
					if(StringUtility.isNullString(newAnimalId) || newAnimalId.equalsIgnoreCase("0")) {
						etCalfTagNumber1.setText("");
					}
					isBtnModifyEnabled = true;
					isBtnDeleteEnabled = true;
					// Row one of this cursor is taken as calf 1 and row two as calf 2. A gender
					// other than "M" or "F" leaves both radio buttons unchecked.
					Cursor c = dbUtilObj.getCalfData(moDamID, moCalvingDateString, moInsiminatDateString); 
					if(DatabaseHelper.checkCursor(c)) {
						if(!c.isAfterLast()) {
							String calf1gender = c.getString(c.getColumnIndex("CalfGender")); 
							if(!StringUtility.isNullString(calf1gender)) {
								rdoCalf1Male.setChecked(calf1gender.equalsIgnoreCase("M")); rdoCalf1Female.setChecked(calf1gender.equalsIgnoreCase("F"));
							}
							c.moveToNext(); 
						}
						if(!c.isAfterLast()) {
							String calf2gender = c.getString(c.getColumnIndex("CalfGender")); 
							if(!StringUtility.isNullString(calf2gender)) {
								rdoCalf2Male.setChecked(calf2gender.equalsIgnoreCase("M")); rdoCalf2Female.setChecked(calf2gender.equalsIgnoreCase("F"));  
							}
						}
					}
					setDefaultCalfs();
					setLactationNo();
				}
			}
		}
		// The entry layout is shown only when at least one of save, modify or delete is enabled
		// after the checks above.
		if(isBtnSaveEnabled||isBtnModifyEnabled||isBtnDeleteEnabled){
			llCalvingFill.setVisibility(View.VISIBLE);	
		}
		invalidateOptionsMenu();
		if(fragmentAIDetails != null){
			try {
				// A failure to work out gestation days is logged and does not stop the form from
				// loading.
				fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}
	}

	/**
	 * Returns true only when the last insemination row has a date and its day difference to the
	 * calving date is positive. An empty cursor or a null date gives false.
	 */
	private boolean fetchInsiminatonDate(){
		Cursor insiminationCursor=dbUtilObj.getLastInsimininationDate(moDamID,personnelID);
		if(DatabaseHelper.checkCursor(insiminationCursor)){
			chkInsiminationDtString=insiminationCursor.getString(insiminationCursor.getColumnIndex("LastInseminationDt"));
			chkInsiminationDt=DateUtility.getCalendar(chkInsiminationDtString);
			if(!StringUtility.isNullString(chkInsiminationDtString)) {
				Log.i("System Out", moCalvingDateString + moCalvingDate.getTime());
				Log.i("System Out", chkInsiminationDtString + chkInsiminationDt.getTime());
				if(DateUtility.getDateDifferenceInDays(chkInsiminationDt, moCalvingDate)>0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns false as soon as the check query returns any row, which blocks modify and delete; no
	 * rows gives true.
	 */
	private boolean checkForModidyDelete(){
		boolean isSaved=true;
		Cursor insiminationCursor=dbUtilObj.
											calvingCheckModifyDelete_Check(etTagNumber.getText().toString().trim(),	moCalvingDateString);
		if(DatabaseHelper.checkCursor(insiminationCursor)){
			isSaved=false;
		}
		return isSaved;
	}
	/**
	 * Loads the registered calves into the form. A calf with growth monitoring or another
	 * transaction locks the record, clears the fields and returns early. Calf 2 is checked only
	 * when calf 1 has an id.
	 */
	private void setDefaultCalfs(){
		if(!StringUtility.isNullString(newAnimalId1)){
			AlertDialog.Builder but;
			if (Build.VERSION.SDK_INT >= 21) {
				but = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
			} else {
				but = new AlertDialog.Builder(this);
			}
			etCalfTagNumber1.setText(newAnimalId1);
			Cursor growthCursor=dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId1);
			if(DatabaseHelper.checkCursor(growthCursor)){
				but.setMessage("Growth monitoring has done for calf "+newAnimalId1+".Can not Modify OR Delete Data.");
				but.setPositiveButton("OK",null);
				but.setCancelable(false);
				but.show();
				isModifyMode = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				etCalfTagNumber1.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");
				return;
			}
			if(!CheckForModidyDelete(newAnimalId1)){
				but.setMessage("Transaction already perform on calf "+newAnimalId1 +". Can not modify or delete data");
				but.setPositiveButton("OK",null);
				but.setCancelable(false);
				but.show();
				// Unlike the growth monitoring case above, this path also disables save.
				isModifyMode = false;
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
				return;
			}
			etCalfWeight1.setText(bi_weight1);
			calf1Register = true; 
			String defects=""; 
			// Joins the defects with ';' and then drops the trailing one, e.g. {"A","B"} gives
			// "A;B;" and then "A;B".
			for(String bDefects : bi_defects1) {
				defects = defects + bDefects+";";  
			} 
			tvGeneticDefects1.setText(StringUtility.isNullString(defects)?"":defects.substring(0, defects.length()-1)); tvCalfOrganization1.setText(bi_orgName1); rdoCalf1Female.setChecked(bi_gender1.equalsIgnoreCase("F")); rdoCalf1Male.setChecked(bi_gender1.equalsIgnoreCase("M"));
		
			llCalf1.setVisibility(View.VISIBLE);
		
			if(!StringUtility.isNullString(newAnimalId2)){
				AlertDialog.Builder but2;
				if (Build.VERSION.SDK_INT >= 21) {
					but2 = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
				} else {
					but2 = new AlertDialog.Builder(this);
				}
				etCalfTagNumber2.setText(newAnimalId2); 
				Cursor growthCursor2=dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId2);
				if(DatabaseHelper.checkCursor(growthCursor2)){
					but2.setMessage("Growth monitoring has done for calf "+newAnimalId2+".Can not Modify OR Delete Data.");
					but2.setPositiveButton("OK",null);
					but2.setCancelable(false);
					but2.show();
					isModifyMode = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
					return;
				}
				if(!CheckForModidyDelete(newAnimalId2)){
					but2.setMessage("Transaction already perform on calf "+newAnimalId2 +". Can not modify or delete data");
					but2.setPositiveButton("OK",null);
					but2.setCancelable(false);
					but2.show();
					isModifyMode = false;
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					etCalfTagNumber1.setText("");etCalfTagNumber2.setText("");tvCalvingType.setText("");tvEaseOfCalving.setText("");etCalfWeight2.setText("");tvGeneticDefects2.setText("");tvCalfOrganization2.setText("");llCalf1.setVisibility(View.GONE);
					return;
				}
				etCalfWeight2.setText(bi_weight2);  
				calf2Register = true; 
				String defects2=""; 
				for(String bDefects : bi_defects2) {
					defects2 = defects2 + bDefects+";";  } 
				tvGeneticDefects2.setText(StringUtility.isNullString(defects2)?"":defects2.substring(0, defects2.length()-1)); tvCalfOrganization2.setText(bi_orgName2); rdoCalf2Female.setChecked(bi_gender2.equalsIgnoreCase("F")); rdoCalf2Male.setChecked(bi_gender2.equalsIgnoreCase("M"));
			
				llCalf2.setVisibility(View.VISIBLE);
			}
		}
		// A tag of "0" stands for no calf and is shown as empty.
		if(!StringUtility.isNullString(etCalfTagNumber1.getText().toString().trim()) && etCalfTagNumber1.getText().toString().trim().equalsIgnoreCase("0")) etCalfTagNumber1.setText("");  
		if(!StringUtility.isNullString(etCalfTagNumber2.getText().toString().trim()) && etCalfTagNumber2.getText().toString().trim().equalsIgnoreCase("0")) etCalfTagNumber2.setText("");
	}
	
	/**
	 * A lactation number of zero is left as is. Otherwise it is lowered by one and restored only
	 * when the dam's check returns "1" in its first column. For example, 3 becomes 2, or stays 3
	 * when the check returns "1".
	 */
	private void setLactationNo() {
		if(currentLactationNumber!=0){
			currentLactationNumber--;
			Cursor cr=dbUtilObj.checkLactationNumber(damId);
			if(DatabaseHelper.checkCursor(cr)){
				String previousLactCalving=cr.getString(0);
				if(previousLactCalving.equalsIgnoreCase("1")){
					currentLactationNumber++;
				}
			}
		}
	}
	
}
