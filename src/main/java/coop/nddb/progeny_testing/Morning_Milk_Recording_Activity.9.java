package coop.nddb.progeny_testing;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity{
	private Switch swhStatus;
	private TextView tvDateOfMilkRecording;
	private TextView tvRecordingPeriod;
	private EditText etMilkVolume;
	private CheckBox chkMilkVolumeKg;
	private DatabaseHelper dbUtilObj;
	private TextView tvTestingLaboratry;
	private int recordNo;
	private float prev_EveningMilkYield;
	private float prev_AfterNoonMilkYield;
	private Calendar dateOfRecord;
	private Calendar prevMRDate;
	private String prevMRDateString;
	private String recordingPeriod;
	private float milkVolume;
	private boolean kgFlag;
	private String labName;
	private String reason;
	private boolean isMilking;
	private boolean isBeingModified;
	private EditText etTagNumber;
	private EditText etSampleBottleNumber;
	private EditText etSampleBoxNumber;
	private EditText etTestingCharges;
	private EditText etReceiptNo;
	boolean isDeleteBoxNo;
	private String bottleNo;
	private String dateOfRecordString;
	Calendar newMRDate;
	String newMRDateString;
	private String sampleBoxNo;
	private String sampleBottleNo;
	private float testCharge;
	private String recieptNo;
	private Calendar animalRegistrationDate;
	private Calendar lastCalvingDate;
	private Calendar lastMRDate;
	private boolean isFirstTimeVariation = true;
	
	ArrayList<String> deleteTables;
	ArrayList<String> deleteWhereClause;
	private String damID;
	private String sSearchedTagId;
	private StringBuilder refErrorMessage;
	private int iErrorCode = 0;
	private void modifyMilkRecording() {
		refErrorMessage = new StringBuilder();
		// When the switch is on, the record is edited as a milk recording. When it is off, the
		// record is saved as a dry off.
		if(swhStatus.isChecked()){
			if(StringUtility.isNullString(tvRecordingPeriod.getText().toString()) || StringUtility.isNullString(etMilkVolume.getText().toString())){
				ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
				return;
			}else{
				if(!Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage)) {
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), animalRegistrationDate)<0){
					ErrorHandler.showErrorDialog(this, "Milk recording date cannot be less than animal registration date.");
					return;
				}
				if(!StringUtility.isNullString(tvTestingLaboratry.getText().toString())){
					// The pattern "^0+(?!$)" strips leading zeros but keeps one final character,
					// so "007" becomes "7" and "000" becomes "0". A box or bottle number is
					// required whenever a lab is chosen.
					if(StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", ""))
							|| StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))){
							ErrorHandler.showErrorDialog(this, "Either box or bottle Number is not entered.");
							return;
						}
				}
				
				// Box, bottle and lab go together: once any one of them is filled, the other two
				// are required.
				if(!StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
					if(StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString())){
							ErrorHandler.showErrorDialog(this, "Either bottle number or lab is not entered.");
							return;
						}
				}
				
				if(!StringUtility.isNullString(etSampleBottleNumber.getText().toString())){
					if(StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
							ErrorHandler.showErrorDialog(this, "Either box number or lab is not entered.");
							return;
						}
				}
				
				// Receipt number and testing charges must be entered together or both left blank.
				if(!StringUtility.isNullString(etReceiptNo.getText().toString())){
					if(StringUtility.isNullString(etTestingCharges.getText().toString())){
					ErrorHandler.showErrorDialog(this, "Enter testing charges.");
					return;
					}
				}
				if(StringUtility.isNullString(etReceiptNo.getText().toString())){
					if(!StringUtility.isNullString(etTestingCharges.getText().toString())){
					ErrorHandler.showErrorDialog(this, "Enter receipt number.");
					return;
					}
				}
				if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastCalvingDate)<0){
					ErrorHandler.showErrorDialog(this, "Date of milk recording should be greater than last calving date.");
					return;
				}
				// A date later than today is rejected by the day part only, so a time of day later
				// than now still passes.
				if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),(Calendar)tvDateOfMilkRecording.getTag())<0){
					ErrorHandler.showErrorDialog(this, "Date of milk recording should not be greater than current date.");
					return;
				}
				isMilking = true;
				isBeingModified = true;
				// The previous afternoon and evening yields come from columns 1 and 2. A blank
				// column leaves the field at its earlier value.
				Cursor rec_no = dbUtilObj.getMilkYieldDetails(damID, prevMRDateString);
				if(!StringUtility.isNullString(rec_no.getString(1)))
					prev_AfterNoonMilkYield = Float.parseFloat(rec_no.getString(1));
				if(!StringUtility.isNullString(rec_no.getString(2)))
					prev_EveningMilkYield = Float.parseFloat(rec_no.getString(2));
				dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
				dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
				newMRDate = (Calendar)tvDateOfMilkRecording.getTag();
				newMRDateString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
				recordingPeriod = tvRecordingPeriod.getText().toString();
				milkVolume = Float.parseFloat(etMilkVolume.getText().toString());
				kgFlag = chkMilkVolumeKg.isChecked();
				if(!StringUtility.isNullString(tvTestingLaboratry.getText().toString()))
					labName = tvTestingLaboratry.getText().toString();
				else
					labName = "";
				// A stored bottle number of "-" or 0 means no sample. A box deletion is flagged
				// only when a real bottle existed before and both the bottle and box fields are
				// now blank or all zeros.
				if(!StringUtility.isNullString(bottleNo) && !bottleNo.equalsIgnoreCase("-")){
					if(Integer.parseInt(bottleNo)!=0){ 
						if(StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "")))
							if(StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")))
								isDeleteBoxNo = true;
					}
				}
				sampleBottleNo = etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "");
				sampleBoxNo = etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "");
				// Blank testing charges are saved as 0.
				testCharge = StringUtility.isNullString(etTestingCharges.getText().toString()) ? 0f : Float.parseFloat(etTestingCharges.getText().toString());
				recieptNo = etReceiptNo.getText().toString();
				if(!validateBoxBottle_Modify(refErrorMessage)){
					ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
					return;
				}
				// When this check fails the user can still choose to continue. "Yes" resumes at
				// the variation check, and "No" abandons the change.
				if(!checkForMilkRecording(refErrorMessage)){
					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
					alertBuilder.setMessage(refErrorMessage.toString());
					alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	modifyMilkRecording_1();
				        }
				    });
					alertBuilder.setNegativeButton("No", null);
					alertBuilder.setCancelable(false);
				    alertBuilder.show();
					return;
				}
				modifyMilkRecording_1();
			}
		}
		else{
			if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastCalvingDate)<0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should be greater than last calving date.");
				return;
			}
			if(DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), animalRegistrationDate)<0){
				ErrorHandler.showErrorDialog(this, "Dry off date cannot be less than animal registration date.");
				return;
			}
			// The last milk recording date is checked only when one exists, meaning it is not the
			// default date.
			if(!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar)tvDateOfMilkRecording.getTag(), lastMRDate)<0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should be greater than last milk recording date.");
				return;
			}
			if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateOfMilkRecording.getTag(),Calendar.getInstance())>0){
				ErrorHandler.showErrorDialog(this, "Actual dry off date should not be greater than current date.");
				return;
			}
			dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
			dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
			isMilking = false;
    		newMRDate = (Calendar)tvDateOfMilkRecording.getTag();
			newMRDateString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
    		// A dry off skips the box, bottle and variation checks and goes straight to
    		// confirmation.
    		reason = "Dry Off";
			dateOfRecord = (Calendar)tvDateOfMilkRecording.getTag();
			dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
			showModifyConfirmDialog();
		}
	}
	
	/**
	 * Checks for variation and shows confirm dialog for saving the data.
	 */
	private void modifyMilkRecording_1() {
		refErrorMessage = new StringBuilder();
		// On the first failed variation check, "Yes" clears the volume so it can be re-entered,
		// and nothing is saved. After that, a failed check offers to save with the value as
		// entered.
		if(isFirstTimeVariation){
			if(!checkVariation(refErrorMessage)){
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(refErrorMessage.toString());
				alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
				    	etMilkVolume.setText("");
			    		isFirstTimeVariation=false;
			    	}
			    });
				alertBuilder.setNegativeButton("No", null);
				alertBuilder.setCancelable(false);
			    alertBuilder.show();
				return;
			}
		}
		else{
			if(!checkVariation(refErrorMessage)){
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(refErrorMessage.toString());
				alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	showModifyConfirmDialog();
			        }
			    });
				alertBuilder.setNegativeButton("No", null);
				alertBuilder.setCancelable(false);
			    alertBuilder.show();
				return;
			}
		}
		showModifyConfirmDialog();
	}
	
	/**
	 * Shows the dialog prompt to save changes while modify milk record.
	 */
	private void showModifyConfirmDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setMessage("All the validations has been done. Do you want to save the transaction?");
	    alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	saveModifiedDetails();
	        }
	    });
	    alertBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    });
	    alertBuilder.setCancelable(false);
	    alertBuilder.show();
	}
	
	/**
	 * Saves modified details of milk recording data
	 */
	private void saveModifiedDetails(){
		refErrorMessage = new StringBuilder();
		deleteTables = new ArrayList<String>();
		deleteWhereClause = new ArrayList<String>();
		if(modifyDetails(refErrorMessage)){
			// By this point dateOfRecord holds the new recording date again, because modifyDetails
			// restores it after the delete.
			dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), damID);
			if(swhStatus.isChecked()){
				String[] arrayTable = new String[deleteTables.size()];
				String[] deleteTablesStr = deleteTables.toArray(arrayTable);
				String[] arrayWhereClause = new String[deleteWhereClause.size()];
				String[] deleteWhereClauseStr = deleteWhereClause.toArray(arrayWhereClause);
				// The messages are queued in this order: first the deletion of the tables
				// collected while saving, then the delete of the record, then the insert of the
				// new record.
				new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString().trim(), deleteTablesStr, deleteWhereClauseStr, true, Morning_Milk_Recording_Activity.this).execute();
				new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
				new GenerateMessage("INST_CreateMilkRecord1", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
			}

			else
				new GenerateMessage("INST_MassDryOff", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this).execute();
			
			ErrorHandler.showErrorDialog(this, "Details saved successfully");
			resetBeforeSearch();
			fetchLastUsedSampleBoxNumber();
			// The lists are rebuilt on both success and failure, so the next save never resends
			// entries from this one.
			deleteTables = new ArrayList<String>();
			deleteWhereClause = new ArrayList<String>();
		}
		else{
			ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
			deleteTables = new ArrayList<String>();
			deleteWhereClause = new ArrayList<String>();
		}
	}

	/**
	 * Modifies the previous data of milk recording 
	 * @param refErrorMessage
	 * @return true if valid else false 
	 */
	private boolean modifyDetails(StringBuilder refErrorMessage) {
		
		iErrorCode = 0;
		try {
				// A changed date is validated as an insert ("I"). An unchanged date is validated
				// as an update ("U").
				if(DateUtility.getDateDifferenceInDays(prevMRDate, dateOfRecord)!=0){
					if(!isNewDateValid(dateOfRecord, "I", true)){
						// Only the numeric iErrorCode is appended here, not a message text.
						refErrorMessage.append(iErrorCode);
						return false;
					}
				}
				else{
					if(!isNewDateValid(dateOfRecord, "U", true)){
						refErrorMessage.append(iErrorCode);
						return false;
					}
				}
				
				// From here on the record is no longer treated as being modified.
				isBeingModified = false;
				
				if(validateAddDel()){
					// The delete has to target the existing record, so dateOfRecord briefly points
					// at the previous recording date.
					if(!DateUtility.isDefaultDate(prevMRDate)){
						dateOfRecord = prevMRDate;
						dateOfRecordString = prevMRDateString;	
					}
					if(!StringUtility.isNullString(prevMRDateString))
						if(prevMRDateString.contains("0001")){
							dateOfRecord = prevMRDate;
							dateOfRecordString = prevMRDateString;
					}
					if(deleteMilkRecordingModify(null, null, refErrorMessage)){
						// The new date is restored before the save, so the replacement record is
						// written under it.
						dateOfRecord = newMRDate;
						dateOfRecordString = newMRDateString;
						// The record number is lowered only for milking records before they are
						// saved again.
						if(isMilking)
							this.recordNo--;
						if(saveMRdetails(refErrorMessage))
							return true;
						else
							return false;
					}
					else
						return false;
				}
				else
					return false;
			}
		catch(Exception ex)
		{
			Log.e("Error","Error",ex);
			return false;
		}
	}
}
