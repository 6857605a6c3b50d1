package coop.nddb.health;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Switch;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * This Activity class implements functionalities like Add and Modify Details related to Medical Checkup.
 */
public class AnimalTreatmentActivity extends Activity {

	private DatabaseHelper dbUtilObj;	
	private EditText etTagNumber;
	private EditText etEmployeeCode;
	private Switch sw_SampleCollected;
	
	// Variables to store Case ID details
	private String tagID = "";

	private String objNewCaseDateOfEntryStr = "";
	private String objNewCaseCaseStatus = "";
	private String objNewCaseRecieptNumber = "";
	private String objNewCaseDateOfSampleStr = "";
	private String objNewCaseLabName = "";

	private String objNewCaseTreatmentcharges = "";
	private String objNewCaseRemark = "";

	private String objNewCaseTemperature = "";
	private String objNewCasePulse = "";
	private String objNewCaseRespiration = "";
	private String objNewCaseMotility = "";
	// Object holding list of symptoms observed in the animal
	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
	// Object holding list of suspected diseases for the case
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
	// Object holding list of medicines prescribed for the case
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
	// Object holding list of samples collected for the case
	private ArrayList<SampleDetailsVO> objNewCaseSample = null;

	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();
	/**
	 * This holds the delete statements collected by deleteTreatmentRecording1 and run by
	 * deleteTreatmentRecording.
	 */
	private ArrayList<String> deleteQuery= new ArrayList<String>();
	private boolean objNewCaseIsSampleRequired = false;

	// Employees entered by the user for performing various activities in the
	// animal
	private String EmpCode = "";

	/**
	 * A null or empty cursor means no saved record, and delete then does nothing.
	 */
	private Cursor curMedicalCheckupData;

	// Variables used while storing to Database
	private String personnelID;
	private String locationIDvacc = "";

	private String caseID = "";
	private String paymentID = null;

	private int noOfMedicines = 0;

	// Variables to hold Deleted Animal Treatment Details
	private String[][] deleteAnimalTreatment;

	// To store animal bean
	private AnimalDetailsVO animalDetailsVO = null;
	private String reportedDate = "";


	/**
	 * Function to validate the details entered by the user on the activity and
	 * update into database
	 */
	private boolean updateDetails(StringBuilder statusMessage) {

		// Each step below returns false at its first failure and does not undo the steps already
		// run in this call. animalDetailsVO, objNewCaseSymptoms and objNewCaseDisease must be
		// non-null, and objNewCaseSample must be too when a sample is required.
		EmpCode = etEmployeeCode.getText().toString().trim();

		// Stop updation of details if Tag Number is invalid
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), statusMessage)) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,statusMessage.toString());
			return false;    
		}

		// A negative day difference between the entry date and the animal's registration date
		// stops the update with message 2016. Unlike the tag check, no dialog is shown here.
		long dateDifference = DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr, animalDetailsVO.getRegistrationDt());
		if (dateDifference < 0) {
			statusMessage.append(ErrorHandler.getErrorMessage(2016));		
			return false;
		}
		tagID = etTagNumber.getText().toString().trim();
		//Deleteing the Existing record.

		ArrayList<String> lData = new ArrayList<String>();
		// The order must match the parameters of deleteAnimalTreatment_Modify. "M" marks this as a
		// modify, where the delete path passes "D".
		lData.add(caseID);	
		lData.add(tagID);
		lData.add(reportedDate);
		lData.add(personnelID);	
		// Every element is passed through toString below, so a null paymentID ends in the catch
		// block with message 2029.
		lData.add(paymentID);	
		lData.add("M");	
		lData.add(objNewCaseCaseStatus);
		lData.add(objNewCaseDateOfEntryStr);

		try {				
			
			// This local list shadows the deleteQuery field. Only the statements collected into it
			// here are run by ExecuteSql below, and the field used by the delete path is left as
			// it was.
			ArrayList<String> deleteQuery = new ArrayList<String>();
			
			String[][] medicalCheckupDetails = dbUtilObj.deleteAnimalTreatment_Modify(lData.get(0).toString(),lData.get(1).toString(),lData.get(2).toString(), lData.get(3).toString(),lData.get(4).toString(),lData.get(5).toString(),	
					lData.get(6).toString(),lData.get(7).toString(),deleteQuery);		
			
			String outputSQL = dbUtilObj.ExecuteSql(deleteQuery,"DEL_AnimalTreatment");
			
			// Messages are queued only when ExecuteSql returns a null or empty result, and the
			// update continues with the inserts either way.
			if(StringUtility.isNullString(outputSQL)){
				
				// The first message carries the detail arrays returned by the delete step, and the
				// second one follows with nulls and false.
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), medicalCheckupDetails[0], medicalCheckupDetails[1],true, this).execute();
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), null, null,false, this).execute();
			}
			
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(this,ErrorHandler.getErrorMessage(2029));
			return false;
		}

		
		//for payment Id 
		paymentID=generatePaymentID(tagID,0);

		// From here on paymentID holds the newly generated ID, while the delete above used the
		// previous value captured in lData.
		try {

			dbUtilObj.updateFCMedicalCheckInfo(caseID,objNewCaseCaseStatus,objNewCaseDateOfEntryStr,personnelID,personnelID);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,ErrorHandler.getErrorMessage(1049));		
			return false;			
		}

		// An empty locationIDvacc is sent as "0" for both location arguments.
		try {

			// Insert Payment Information in database
			dbUtilObj.insertPaymentInformation_Treatment(paymentID, objNewCaseTreatmentcharges, objNewCaseRecieptNumber,
					(StringUtility.isNullString(locationIDvacc) ? "0"	: locationIDvacc), (StringUtility.isNullString(locationIDvacc) ? "0" : locationIDvacc), personnelID, personnelID, personnelID, personnelID, caseID);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,ErrorHandler.getErrorMessage(1018));		
			return false;		
		}

		// The visit row records "Y" or "N" from the sample switch, independently of
		// objNewCaseIsSampleRequired.
		try {

			// Insert Amimal Visit Information in database
			dbUtilObj.InsertCNCVisitInfo_NEW(caseID, objNewCaseDateOfEntryStr, personnelID, paymentID, (sw_SampleCollected.isChecked() ? "Y" : "N"),
					objNewCaseTemperature, objNewCasePulse,
					objNewCaseRespiration, objNewCaseMotility, objNewCaseRemark,
					personnelID, personnelID, personnelID, personnelID,EmpCode);

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1048));		
			return false;
		}

		// Insert Symptom details
		int size = objNewCaseSymptoms.size();
		if (size > 0) {

			for (int k = 0; k < size; k++) {

				try {

					// Insert Symptom Information in database
					dbUtilObj.insertCNCSymptomsObserved(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseSymptoms.get(k).getSymptomsPresent(), objNewCaseSymptoms.get(k).getSymptomsClassName_Other(), personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1051));				
					return false;
				} 
			}
		}

		// Insert Disease Details
		int diseaseDetailsSize = objNewCaseDisease.size();
		if (diseaseDetailsSize > 0) {
			for (int k = 0; k < diseaseDetailsSize; k++) {

				try {

					// Insert Diease Information into Database
					dbUtilObj.insertCNCDiagnosisInfo(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseDisease.get(k).getSuspectedDisease(), animalDetailsVO.getLocationID(), "S", objNewCaseDisease.get(k).getDiseaseClassName_Other(), personnelID, personnelID, personnelID, personnelID);

				} catch (Exception e) {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1062));
					return false;			
				}
			}
		}

		// Insert Medicine Details
		if (objNewCaseMedicine != null) {

			// When the medicine list is null, no medicine rows are written and noOfMedicines keeps
			// its earlier value.
			noOfMedicines = objNewCaseMedicine.size();
			if (noOfMedicines > 0) {			

				for (int k = 0; k < noOfMedicines; k++) {

					try {

						// Insert Medicine Information into Database
						dbUtilObj.insertCNCMedicinesPrescribed(caseID,
								objNewCaseDateOfEntryStr, personnelID,
								objNewCaseMedicine.get(k).getMedicineName(),
								objNewCaseMedicine.get(k).getFrom(),
								objNewCaseMedicine.get(k).getRoute(),
								objNewCaseMedicine.get(k).getDosages(),
								objNewCaseMedicine.get(k).getMedicineClassName_Other(), 
								personnelID, personnelID, personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1072));				
						return false;	
					}// try end

				}// for end
			}// if end
		}// if end

		// Sample IDs and rows are written only when a sample is required, and otherwise
		// objNewCaseSample is never read.
		if (objNewCaseIsSampleRequired) {
			// Generate Sample ID and store Sample Details
			int noOfSamples = objNewCaseSample.size();
			if (noOfSamples > 0) {

				// The list is reset so the insert loop below starts from an empty list on every
				// call.
				sampleInfoList = new ArrayList<SampleDetailsVO>();
				for (int k = 0; k < noOfSamples; k++) {
					// This must run in index order, because each position reuses IDs assigned to
					// earlier positions.
					computeSampleID_Modify(k);
				}

				// Insert Sample Information into database
				int sampleCount = sampleInfoList.size();
				for (int k = 0; k < sampleCount; k++) {

					try {

						dbUtilObj.insertCNCSamplesInfo_tratment(caseID,
								sampleInfoList.get(k).getSampleID(),
								"NULL",
								sampleInfoList.get(k).getSampleType(),
								animalDetailsVO.getLocationID(),
								personnelID,
								objNewCaseLabName,
								paymentID,
								animalDetailsVO.getSpeciesCD(),
								objNewCaseDateOfEntryStr,
								objNewCaseDateOfSampleStr,
								personnelID, personnelID, personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1053));				
						return false;		
					}// try end

				} // for end

				// Test rows are written for every sample, so samples sharing an ID through a
				// common type give several test rows for one sample ID.
				for (int k = 0; k < noOfSamples; k++) {

					try {

						// Insert Sample Test Information into Database
						dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(objNewCaseSample.get(k).getSampleID(), objNewCaseSample.get(k).getTypeOfExamination(),objNewCaseSample.get(k).getSampleType(),objNewCaseSample.get(k).getLabTestingCharges(),
								objNewCaseSample.get(k).getExamSubType(),personnelID,personnelID,personnelID,personnelID);

					} catch (Exception e) {
						ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1054));				
						return false;	
					}// try end

				}// for end
			}// if end
		}      
		// Update last transaction date in the animal info table
		String lastTransDate = dbUtilObj.getLastTransactionDate(animalDetailsVO.getAnimalID());

		// Both branches run the same update and report 1704 on failure.
		if(!DateUtility.isDefaultDate(lastTransDate)){
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(),personnelID,personnelID,objNewCaseCaseStatus);			
			} catch (Exception e) {

				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1704));
				return false;	
			}
		}
		else {
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(),personnelID,personnelID,objNewCaseCaseStatus);
			} catch (Exception e) {

				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, ErrorHandler.getErrorMessage(1704));
				return false;	
			}			
		}
		// "1" here pairs with the "0" passed by the delete path.
		UpdateVisitBookingStatus("1", caseID, objNewCaseDateOfEntryStr,caseID,reportedDate);

		statusMessage.append(ErrorHandler.getErrorMessage(3002) +
				"\n\nCase ID is : " + caseID);		
		return true;
	}

	/**
	 * Function to generate sample ID depending on the Sample Type. If the
	 * position of the sample in the list is the only sample of that type in the
	 * list, generate a new sample ID for the sample. Else, do not generate
	 * sample ID for the sample and assign the one that has been assigned to
	 * previous sample of the same type.
	 * 
	 * @param position
	 *            : Position of the sample in the list
	 */
	private void computeSampleID_Modify(int position) {

		// Check for all positions of this list
		if (position == 0) {
			// A sample that already has an ID keeps it, and only a missing ID is replaced by one
			// from generateSampleID.
			if (!StringUtility.isNullString(objNewCaseSample	.get(position).getSampleID())) {
				objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(position).getSampleID());
			} else {
				objNewCaseSample.get(position).setSampleID(generateSampleID(2));
				
				
			}
			addSamplDetails(position);
		} else {
			int flag = 0;
			for (int k = 0; k < position; k++) {
				// The comparison ignores case, and the first earlier match wins, replacing any ID
				// this sample already had. With types Blood, Milk, blood, position 2 takes
				// position 0's ID and addSamplDetails runs for positions 0 and 1 only.
				if (objNewCaseSample.get(k).getSampleType().equalsIgnoreCase(objNewCaseSample.get(position).getSampleType())) {
					objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(k).getSampleID());
					flag = 1;
					break;
				}
			}

			if (flag == 0) {
				if (!StringUtility.isNullString(objNewCaseSample.get(position).getSampleID())) {
					objNewCaseSample.get(position).setSampleID(objNewCaseSample.get(position).getSampleID());
				} else {
					objNewCaseSample.get(position).setSampleID(generateSampleID(2));
				}
				addSamplDetails(position);
			}// if end
		}// else end
	}

	/**
	 * Function to ask for confirmation and delete the treatment record.
	 */
	private void onClickDelete() {
		/* Check if record has been inserted or not */
		if (curMedicalCheckupData == null
				|| curMedicalCheckupData.getCount() <= 0) {
			return;
		}

		// This is reached only when a saved record is loaded in curMedicalCheckupData.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		alert.setMessage("Do you want to delete this tranction?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Cancel the dialog
						dialog.cancel();
						deleteTreatmentRecording();
					}

				});
		alert.setNegativeButton("No", null);
		alert.setCancelable(false);
		alert.show();
	}
	
	/**
	 * Function to Delete Medical Checkup Details and TransactionDate for
	 * particular Record.
	 */

	private void deleteTreatmentRecording() {
		StringBuilder statusMessage = new StringBuilder();
		boolean outputFlag = deleteTreatmentRecording1(statusMessage);
		if (outputFlag) {
			String outputSQL = dbUtilObj.ExecuteSql(deleteQuery,"DEL_AnimalTreatment");			
			if(StringUtility.isNullString(outputSQL)){
				// The last transaction date is updated only when the delete statements ran without
				// an error result.
				dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
				
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), deleteAnimalTreatment[0], deleteAnimalTreatment[1], true, this).execute();
				new GenerateMessage("DEL_AnimalTreatment", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
			}

			showDialogGenerateMessageSuccessfully(statusMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(statusMessage.toString());
		}
	}
	
	/**
	 * Function to Delete Medical Checkup Details for particular Record.
	 */
	private boolean deleteTreatmentRecording1(StringBuilder statusMesssage) {	
		// Stop updation of details if Tag Number is invalid
		if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), statusMesssage)) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,statusMesssage.toString());
			return false;    
		}

		// Prepare the delete queries for the treatment record
		try {

			// This fills the deleteQuery field, which deleteTreatmentRecording executes
			// afterwards, and "D" marks a delete.
			deleteAnimalTreatment = dbUtilObj.deleteAnimalTreatment(caseID,tagID,reportedDate,personnelID,paymentID,"D",objNewCaseCaseStatus,deleteQuery);
			
			// The booking status is reset here, before the caller executes the collected delete
			// statements.
			UpdateVisitBookingStatus("0", null, null,caseID,reportedDate);   
			statusMesssage.append("Record delete sucessfully.");
		} catch (Exception e) {
			statusMesssage.append	(ErrorHandler.getErrorMessage(2029));
			return false;
		}
		return true;
	}

}// Class end
