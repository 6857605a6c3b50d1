package coop.nddb.health;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AnimalTreatmentActivity extends Activity {

	private EditText etEmployeeCode,etTagNumber;
	private TextView tvCaseStatus;

	private Switch sw_SampleCollected;

	private DatabaseHelper dbUtilObj;
	private StringBuilder refErrorMessage;

	private String personnelID;

	private String tagID = "";
	private String paymentID = null;

	private AnimalDetailsVO animalDetailsVO = null;

	// Temporary Case Data Fields.
	private String objNewCaseDateOfEntryStr = "",objNewCaseCaseStatus = "",objNewCaseRecieptNumber = "",objNewCaseDateOfSampleStr = "", 
			objNewCaseLabName = "",objNewCaseTreatmentcharges = "",objNewCaseRemark = "",objNewCaseTemperature = "",objNewCasePulse = "", 
			objNewCaseRespiration = "",objNewCaseMotility = "";

	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
	private ArrayList<SampleDetailsVO> objNewCaseSample = null;

	private boolean objNewCaseIsSampleRequired = false;

	private String EmpCode = "";
	private String locationIDvacc = "";

	private String caseID = "";

	private int noOfMedicines = 0;

	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();

	/**
	 * Writes the case in order: checkup, payment, visit, symptoms, diagnoses, medicines, samples,
	 * then the transaction date. It stops at the first failing step. Only a bad tag number shows a
	 * dialog here. Every other outcome is appended to refErrorMessage2 for the caller to show.
	 */
	private boolean SaveDetails(StringBuilder refErrorMessage2) {

		EmpCode = etEmployeeCode.getText().toString().trim();

		if(!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(),refErrorMessage2)){
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,refErrorMessage2.toString());
			return false;
		}

		// An entry date that gives a negative difference against the registration date is rejected
		// before anything is written.
		if(DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr,animalDetailsVO.getRegistrationDt()) < 0){
			refErrorMessage2.append(ErrorHandler.getErrorMessage(2016));
			return false;
		}

		// CaseID generation.
		caseID = generateCaseID();

		// PaymentID Generation.
		paymentID = generatePaymentID(tagID, 0);

		try {
			dbUtilObj.insertCNCMedicalCheckUp_AT(caseID, animalDetailsVO.getAnimalID(), objNewCaseDateOfEntryStr, "T", null, objNewCaseCaseStatus, personnelID, personnelID, personnelID, personnelID);
		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1049));
			return false;
		}

		try {

			// Both location values fall back to "0" when no location is set.
			String vaccLocation = StringUtility.isNullString(locationIDvacc)?"0":locationIDvacc, vaccLocation1 = StringUtility.isNullString(locationIDvacc)?"0":locationIDvacc;
			dbUtilObj.insertPaymentInformation_Treatment(paymentID, objNewCaseTreatmentcharges, objNewCaseRecieptNumber, vaccLocation, vaccLocation1, personnelID, personnelID, personnelID, personnelID, caseID);

		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1018));
			return false;
		}

		try {
			dbUtilObj.InsertCNCVisitInfo_NEW(caseID, objNewCaseDateOfEntryStr, personnelID, paymentID, 
					(sw_SampleCollected.isChecked()?"Y":"N"), objNewCaseTemperature, objNewCasePulse, objNewCaseRespiration, objNewCaseMotility,
					objNewCaseRemark, personnelID, personnelID, personnelID, personnelID,EmpCode);
		} catch (Exception e) {
			refErrorMessage2.append(ErrorHandler.getErrorMessage(1048));
			return false;
		}

		// The symptoms and disease lists must be non-null here. The medicine list may be null and
		// is then skipped.
		int symptomsSize = objNewCaseSymptoms.size();
		if (symptomsSize > 0) {

			for (int symptomCount = 0; symptomCount < symptomsSize; symptomCount++) {
				try {
					dbUtilObj.insertCNCSymptomsObserved(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseSymptoms.get(symptomCount).getSymptomsPresent(),  objNewCaseSymptoms.get(symptomCount).getSymptomsClassName_Other(),personnelID, personnelID, personnelID, personnelID);
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1051));
					return false;
				}
			}
		}

		int diseaseSize = objNewCaseDisease.size();
		if (diseaseSize > 0) {
			for (int count = 0; count < diseaseSize; count++) {

				try {
					dbUtilObj.insertCNCDiagnosisInfo(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseDisease.get(count).getSuspectedDisease(), animalDetailsVO.getLocationID(), "S", objNewCaseDisease.get(count).getDiseaseClassName_Other(), personnelID, personnelID, personnelID, personnelID);
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1062));
					return false;
				}
			}
		}

		if (objNewCaseMedicine != null) {
			noOfMedicines = objNewCaseMedicine.size();
			if (noOfMedicines > 0) {
				for (int count = 0; count < noOfMedicines; count++) {
					try {

						dbUtilObj.insertCNCMedicinesPrescribed(caseID, objNewCaseDateOfEntryStr, personnelID, objNewCaseMedicine.get(count).getMedicineName(), 
								objNewCaseMedicine.get(count).getFrom(), objNewCaseMedicine.get(count).getRoute(),
								objNewCaseMedicine.get(count).getDosages(), objNewCaseMedicine.get(count).getMedicineClassName_Other(),
								personnelID, personnelID, personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}

				}
			}
		}

		// When a sample is required, objNewCaseSample must be non-null.
		if (objNewCaseIsSampleRequired) {

			int sampleSize = objNewCaseSample.size();

			if (sampleSize > 0) {

				// Cleared on each save so entries from an earlier attempt are not inserted again.
				sampleInfoList = new ArrayList<SampleDetailsVO>();

				// Sample ID generation.

				for (int count = 0; count < sampleSize; count++) {
					// This must run before both insert loops, because it fills the IDs that both
					// loops read.
					computeSampleID(count);
				}

				// One sample row is written per distinct sample type, but the loop below writes a
				// test row for every sample, so 3 samples of 2 types give 2 sample rows and 3 test
				// rows.
				for (int count = 0; count < sampleInfoList.size(); count++) {

					try {

						dbUtilObj.insertCNCSamplesInfo_tratment(caseID, sampleInfoList.get(count).getSampleID(),
								"NULL", sampleInfoList.get(count).getSampleType(), animalDetailsVO.getLocationID(),
								personnelID, objNewCaseLabName, paymentID, animalDetailsVO.getSpeciesCD(),
								objNewCaseDateOfEntryStr, objNewCaseDateOfSampleStr, personnelID, personnelID,
								personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1053));
						return false;
					}
				}

				for (int count = 0; count < sampleSize; count++) {

					try {

						dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(objNewCaseSample.get(count).getSampleID(),
								objNewCaseSample.get(count).getTypeOfExamination(), objNewCaseSample.get(count).getSampleType(),
								objNewCaseSample.get(count).getLabTestingCharges(), objNewCaseSample.get(count).getExamSubType(),
								personnelID, personnelID, personnelID, personnelID);

					} catch (Exception e) {
						refErrorMessage2.append(ErrorHandler.getErrorMessage(1054));
						return false;
					}
				}
			}
		}

		// The transaction date is always updated for a blank or "-" animal ID. Otherwise it is
		// updated only when isDefaultDate is false for that ID.
		if (StringUtility.isNullString(animalDetailsVO.getAnimalID()) || animalDetailsVO.getAnimalID().equalsIgnoreCase("-")) {
			try {
				dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(), personnelID, personnelID, objNewCaseCaseStatus  );
			} catch (Exception e) {
				refErrorMessage2.append(ErrorHandler.getErrorMessage(1704));
				return false;
			}
		}else {
			if (!DateUtility.isDefaultDate(animalDetailsVO.getAnimalID())) {
				try {
					dbUtilObj.updateTransactionDate_Tratment(objNewCaseDateOfEntryStr,animalDetailsVO.getAnimalID(), personnelID, personnelID, objNewCaseCaseStatus   );
				} catch (Exception e) {
					refErrorMessage2.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			}
		}

		// Update Visit Booking STATUS
		UpdateVisitBookingStatus("1", caseID, objNewCaseDateOfEntryStr);

		// On success the message carries the new case ID for the caller to display.
		refErrorMessage2.append(ErrorHandler.getErrorMessage(3002) + "\n\nCase ID is : " + caseID);
		return true;
	}

	/**
	 * The ID has 17 digits: 8 for the date, 6 for the 12-hour time and 3 for milliseconds. Returns
	 * null if formatting fails.
	 */
	private String generateCaseID() {

		try {

			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyhhmmssSSS", Locale.US);
			return dateFormat.format(now.getTime());

		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString() + ": GenerateCaseID");
			return null;
		}
	}

	/**
	 * The tag, the Allve number and a 14-digit stamp are joined. Tag "T1" with Allve 0 gives "T10"
	 * followed by the 14 digits.
	 */
	private String generatePaymentID(String tagid, int Allve) {

		try {

			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.US);
			return tagid + Allve + dateFormat.format(now.getTime());
		} catch (Exception e) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString() + ": GeneratePaymentID");
			return null;
		}
	}

	/**
	 * Samples whose types match ignoring case share one ID. Only the first sample of each type
	 * gets a new ID and an entry in sampleInfoList. With types Blood, blood and Milk, two IDs are
	 * made and sampleInfoList holds 2 entries.
	 */
	private void computeSampleID(int count) {

		if (count == 0) {

			objNewCaseSample.get(count).setSampleID(generateSampleID(2));
			addSamplDetails(count);

		} else {

			for (int innerCount = 0; innerCount < count; innerCount++) {
				if (objNewCaseSample.get(innerCount).getSampleType().equalsIgnoreCase(objNewCaseSample.get(count).getSampleType())) {
					objNewCaseSample.get(count).setSampleID(objNewCaseSample.get(innerCount).getSampleID());
					return;
				}
			}

			objNewCaseSample.get(count).setSampleID(generateSampleID(2));
			addSamplDetails(count);

		}
	}

	/**
	 * The serial number is placed before a 14-digit stamp, so 2 gives "2" followed by 14 digits.
	 * Returns an empty string on failure.
	 */
	private String generateSampleID(int sampleserialNumber) {
		try {
			Calendar now = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyhhmmss", Locale.US);
			return sampleserialNumber + dateFormat.format(now.getTime());
		} catch (Exception e) {

			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,e.toString()+ ": GeneratePaymentID");
			return "";
		}
	}

	private void addSamplDetails(int count) {

		SampleDetailsVO ob = new SampleDetailsVO();
		ob.setSampleID(objNewCaseSample.get(count).getSampleID());
		ob.setSampleType(objNewCaseSample.get(count).getSampleType());
		sampleInfoList.add(ob);
	}

	// Onclick of Modify Button.
	private void onClickModify() {

		// A fresh builder per click keeps messages from earlier attempts out of this one.
		refErrorMessage = new StringBuilder();

		if (!checkMandatory()) {
			return;
		}

		String mStatus = tvCaseStatus.getText().toString();
		// A "Died" status needs confirmation before modify_2 runs.
		if (!StringUtility.isNullString(mStatus)&&mStatus.equalsIgnoreCase("Died")) {
			showDiedConfirmationDialog_Modify();
			return;
		}

		modify_2();

	}

	private void showDiedConfirmationDialog_Modify() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("CAUTION!! Animal declared died! Are you sure?");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				modify_2();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancelled.
			}
		});

		// The dialog cannot be dismissed without choosing, so modify_2 runs only on "Yes".
		builder.setCancelable(false);
		builder.show();
	}

}
