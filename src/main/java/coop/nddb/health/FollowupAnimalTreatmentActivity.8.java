package coop.nddb.health;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDeatils;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

// Follow-up livestock treatment screen: capture symptoms, diagnosed disease,
// medicines and sample details, then submit the follow-up visit.
public class FollowupAnimalTreatmentActivity extends Activity{

	// 'Case Status'
	private TextView tvCaseStatus;

	// Previously diagnosed diseases, separated by ';'
	private TextView tvDiagnosedDisease;

	// FollowUp Treatment date view
	private TextView tvFollowupTreatmentDate;

	// Previous Visit Date
	private Calendar dateOfLastVisit;

	// Sample collection date
	private Calendar DateOfSampleCollection;

	// Receipt No, treatment charges and vitals
	private EditText etReceiptNo, etTreatmentCharges;
	private EditText etTemperature, etPulseMin;
	private EditText etRespirationMin, etRumenMotilityMin;
	private EditText etRemarks, etEmployeeCode;

	// isSample Collected or Not Collected
	private Switch swSampleCollected;

	// Laboratory name and sample collection date views
	private TextView tvLaboratoryName, tvSampleCollectionDate;

	// 'Total Lab Test Charges'
	private EditText etTotalLabTestingCharges;

	// Symptoms
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();

	// Disease Details
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();

	// Case Status
	private String caseStatus = "";

	// Sample Details
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();

	// Medicine List
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();

	// Response
	private StringBuilder refErrorMessage;

	// Symptoms List
	private ArrayList<SymptomsDetailsVO> Other_Symptoms = new ArrayList<SymptomsDetailsVO>();

	// Other Diseases List
	private ArrayList<DiseaseDetailsVO> Other_Disease = new ArrayList<DiseaseDetailsVO>();

	// Medicine List for Insert
	private ArrayList<MedicineDeatils> ObjMedicineFollowUp = new ArrayList<MedicineDeatils>();

	// Sample Details list for Insert
	private ArrayList<SampleDetailsVO> ObjSampleFollowUp = new ArrayList<SampleDetailsVO>();

	// Strings Object
	private String ReceiptNo = "";
	private String Treatmentcharges = "";
	private String Temperature = "";
	private String Pulse = "";
	private String Respiration = "";
	private String Motility = "";
	private String Remark = "";
	private String DateOfSampleCollectionString = "";
	private String LabName = "";

	// float object
	private float totalAmount = 0;
	private float Amount = 0;

	// This List is used for Disease Diagnosed
	private ArrayList<String> PrevDiagDiseaseList = new ArrayList<String>();


	/**
	 * Checks run in a fixed order and only the first failure shows a dialog. The follow-up date
	 * must fall on or before today and on or after the last visit. Charges must pass the length
	 * check before the sign check. Duplicate symptoms and diseases are rejected before any list is
	 * built.
	 */
	private void onClickSaveButton() {

		refErrorMessage = new StringBuilder();

		if(StringUtility.isNullString(tvCaseStatus.getText().toString())){
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory");
			
		}

		// if case follow up treatmet Date less then the current date
		else if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
				Calendar.getInstance(), (Calendar) tvFollowupTreatmentDate
						.getTag()) < 0) {

			ErrorHandler
					.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"FollowUp Date Should be lesser than or equal to current date");
			
		}
		// if case follow up treatment date lesser then the Previous visit Date
		else if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvFollowupTreatmentDate.getTag(),dateOfLastVisit) < 0){

			ErrorHandler.showErrorDialog(
					FollowupAnimalTreatmentActivity.this,
					"FollowUp date should be greater than or equal to last visit date");

		}else if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())&& !Validations.floatLengthCheck(
				etTreatmentCharges.getText().toString().trim(),
				refErrorMessage, 11)) {
			
			// floatLengthCheck writes its reason into refErrorMessage, which was reset at the
			// start of this method, so only this call's message is shown.
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, refErrorMessage.toString());
			
		}else if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())&&!AmountValidation()) {
			// AmountValidation already shows its own error

		}
		// If Same Symptoms exsist
		else if (!CheckDuplicateSymtoms()) {
			
			// Same combination of symtoms class and symptoms name
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
			
			
		}
		// If same combination of disease exsist
		else if (!CheckDuplicateDiseases()) {
			
			// Same combination of Disease and Disease Name Exsist
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of disease class and disease name already exists");
			
			
		} else {
			
			int sizeSymptoms = listSymptomsInsert.size();
			for (int i = 0; i < sizeSymptoms; i++) {
				SymptomsDetailsVO objSymptomDetails = new SymptomsDetailsVO();

				objSymptomDetails.setSymptomClassName(listSymptomsInsert.get(i)
						.getSymptomClassName());
				objSymptomDetails.setSymptomsPresent(listSymptomsInsert.get(i)
						.getSymptomsPresent());

				// For class "Other" the symptom name is also copied into the _Other field, so the
				// free-text symptom travels with the record.
				if (listSymptomsInsert.get(i).getSymptomClassName()
						.equalsIgnoreCase("Other")) {
					objSymptomDetails.setSymptomsClassName_Other(listSymptomsInsert
							.get(i).getSymptomsPresent());
				}
				Other_Symptoms.add(objSymptomDetails);
			}

			int sizeDiseases = listDiseaseInsert.size();
			for (int i = 0; i < sizeDiseases; i++) {
				DiseaseDetailsVO diseaseDetails = new DiseaseDetailsVO();
				
				diseaseDetails.setSuspectedDisease(listDiseaseInsert.get(i)
						.getSuspectedDisease());
				// Disease Class Name_Other holds the suspected disease for class "Other"
				if (listDiseaseInsert.get(i).getDiseaseClassName()
						.equalsIgnoreCase("Other")) {
					// Non-"Other" classes get an empty string rather than null in the _Other
					// field.
					diseaseDetails.setDiseaseClassName_Other(listDiseaseInsert
							.get(i).getSuspectedDisease());
				} else
					diseaseDetails.setDiseaseClassName_Other("");

				Other_Disease.add(diseaseDetails);
			}

			// Case status
			caseStatus = tvCaseStatus.getText().toString();

			// DiseaseDiagnosed
			PrevDiagDiseaseList = new ArrayList<String>();
			// String.split drops trailing empty pieces but keeps inner ones. "A;B" gives
			// ["A","B"], "A;;B" gives ["A","","B"], and a blank view gives one empty entry, so the
			// list is never empty.
			String[] dis = tvDiagnosedDisease.getText().toString().split(";");
			for (int i = 0; i < dis.length; i++) {
				PrevDiagDiseaseList.add(dis[i].toString());
			}

			// The medicine duplicate check runs only after the symptom and disease lists above are
			// built. A duplicate returns from the method and no save dialog is shown.
			int sizeMedicine = listMedicineInsert.size();

			// Means Medicine List is not Empty
			if (sizeMedicine > 0) {

				// If Duplicate Medicine All ready exists
				if (!CheckDuplicateMedicine()) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same Combination of Class,Medicine,Form and Route Already Exists");
					return;
				
				} else {

					for (int i = 0; i < sizeMedicine; i++) {

						MedicineDeatils medicineDetails = new MedicineDeatils();
						
						medicineDetails.setClassOfMecone(listMedicineInsert
								.get(i).getMedicineClassName());
						medicineDetails.setMedicine(listMedicineInsert.get(i)
								.getMedicineName());
						medicineDetails.setForm(listMedicineInsert.get(i)
								.getFrom());
						medicineDetails.setRoute(listMedicineInsert.get(i)
								.getRoute());
						medicineDetails.setDosage(listMedicineInsert.get(i)
								.getDosages());

						// As with symptoms, a medicine of class "Other" carries its own name in
						// the others field. Every other class gets "".
						if (listMedicineInsert.get(i).getMedicineClassName()
								.equalsIgnoreCase("Other")) {

							medicineDetails.setOthers(listMedicineInsert.get(i)
									.getMedicineName());

						} else
							medicineDetails.setOthers("");

						// Add this to ArrayList for further Insertion
						ObjMedicineFollowUp.add(medicineDetails);

					}

				}

			}
			if (!StringUtility.isNullString(etReceiptNo.getText().toString()
					.trim())) {
				ReceiptNo = etReceiptNo.getText().toString().trim();
			} else {
				ReceiptNo = "";
			}
			if (!StringUtility.isNullString(etTreatmentCharges.getText()
					.toString().trim())) {
				Treatmentcharges = etTreatmentCharges.getText().toString()
						.trim();
				// Blank charges are stored as "0" in the else branch and add nothing to
				// totalAmount.
				totalAmount += Float.parseFloat(Treatmentcharges);// Add To total
																	// Amount
			
			} else {
				Treatmentcharges = "0";
			}
			
			// Amount takes the running totalAmount at this point, after treatment charges are
			// added.
			Amount = totalAmount;
			

			// A blank vital leaves the field at its previous value; it is not reset to empty here.
			if (!StringUtility.isNullString(etTemperature.getText().toString()
					.trim())) {

				Temperature = etTemperature.getText().toString().trim();
			}

			if (!StringUtility.isNullString(etPulseMin.getText().toString()
					.trim())) {
				Pulse = etPulseMin.getText().toString().trim();

			}

			if (!StringUtility.isNullString(etRespirationMin.getText()
					.toString().trim())) {
				Respiration = etRespirationMin.getText().toString().trim();

			}

			if (!StringUtility.isNullString(etRumenMotilityMin.getText()
					.toString().trim())) {

				Motility = etRumenMotilityMin.getText().toString().trim();
			}

			if (!StringUtility.isNullString(etRemarks.getText().toString()
					.trim())) {
				Remark = etRemarks.getText().toString().trim();
			}

			// If Sample Collected is true
			if (swSampleCollected.isChecked()) {

				if (StringUtility.isNullString(tvLaboratoryName.getText()
						.toString())) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"All Fields marked with (*) are Mandatory");

				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								Calendar.getInstance(),
								(Calendar) tvSampleCollectionDate.getTag()) < 0) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Sample Collection Date Should be lesser than or equal to Current Date");

				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								(Calendar) tvSampleCollectionDate.getTag(),
								dateOfLastVisit) < 0) {
			
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Sample Collection Date Should be greater than or equal to Last Visit Date");

				} else if(listSampleInsert.size()==0) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Enter Atleast One Sample Details");

				} else if (!CheckSampleDetails()) {
				
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Cannot Add duplicate combination of Sample Type and Type Of Examination");

				} else if (!CheckTestingCharges()) {
					// do nothing here
				} else if (StringUtility.isNullString(etTotalLabTestingCharges
						.getText().toString().trim())) {

					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
							"Please Calculate total lab testing charges before Saving");

				} else {

					// The date is stored as text with milliseconds, and the same Calendar is kept
					// in DateOfSampleCollection.
					DateOfSampleCollectionString = DateUtility.getFormatedDate(
							(Calendar) tvSampleCollectionDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS");

					DateOfSampleCollection = (Calendar) tvSampleCollectionDate
							.getTag();

					int sampleSize = listSampleInsert.size();

					if (sampleSize > 0) {

						for (int i = 0; i < sampleSize; i++) {

							SampleDetailsVO samplObject = new SampleDetailsVO();

							samplObject.setSampleType(listSampleInsert.get(i)
									.getSampleType());
							samplObject.setTypeOfExamination(listSampleInsert
									.get(i).getTypeOfExamination());

							if (!StringUtility.isNullString(listSampleInsert
									.get(i).getSubTypeName())) {

								samplObject.setExamSubType(listSampleInsert
										.get(i).getSubTypeName());

							}

							samplObject.setLabTestingCharges(listSampleInsert
									.get(i).getLabTestingCharges());
							samplObject.setExamSubType(listSampleInsert.get(i)
									.getExamSubType());

							// Add object in ArrayList
							ObjSampleFollowUp.add(samplObject);

						}

					}

					LabName = tvLaboratoryName.getText().toString();
					
					showDialogValidation();
				}

			} else {
			
				// With no sample collected, the sample checks are skipped entirely.
				showDialogValidation();
			}

		}
	}

	// Final Dialogs which are Shown
	private void showDialogValidation() {

		// If Treatment charges filed is are empty then Dialog to be shown
		if (StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())) {

			// Blank treatment charges are confirmed first. The employee-code step and the save
			// confirmation follow from that dialog.
			showTreatmentChargesConfirmDialog();

		} else if (StringUtility.isNullString(etEmployeeCode.getText()
				.toString().trim())) {

			showEmployeeCodeConfirmDialog();

		} else {
		
			showSaveConfirmDialog();
		}
	}

	/**
	 * This method is used to check the duplicate symptoms.
	 * 
	 * @return boolean - true if there is no duplicate and false otherwise.
	 */
	private boolean CheckDuplicateSymtoms() {

		// Each pair is compared once, case-insensitively. The method returns false at the first
		// match. An empty or single-item list is always accepted.
		int size = listSymptomsInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {

				if (listSymptomsInsert.get(i).getSymptomClassName()
						.equalsIgnoreCase(
								listSymptomsInsert.get(j).getSymptomClassName())
						&& listSymptomsInsert
								.get(i)
								.getSymptomsPresent()
								.equalsIgnoreCase(
										listSymptomsInsert.get(j)
												.getSymptomsPresent())) {

					// Getting Same Combination of Symptoms Class Name and
					// Symptms
					// ClassName

					return false;
				}

			}
		}

		return true;
	}
	
	/**
	 * This method is used to check the duplicate diseases.
	 * 
	 * @return boolean - true if there is no duplicate and false otherwise.
	 */
	private boolean CheckDuplicateDiseases() {

		int size = listDiseaseInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {
				
				if (listDiseaseInsert.get(i)
						.getDiseaseClassName()
						.equalsIgnoreCase(
								listDiseaseInsert.get(j).getDiseaseClassName())
						&& listDiseaseInsert
								.get(i)
								.getSuspectedDisease()
								.equalsIgnoreCase(
										listDiseaseInsert.get(j)
										.getSuspectedDisease())) {

					// Getting Same Combination of Disease Class Name and
					// Suspected Disease

					return false;
				}

			}
		}

		return true;
	}

	
	// This method is used for treatment Ammount Validation
	private boolean AmountValidation() {

		// This is reached only after floatLengthCheck has passed for the same text. Zero is
		// accepted and only values below zero are rejected.
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())
				&& Float.parseFloat(etTreatmentCharges.getText().toString()
						.trim()) < 0) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Treatment Charges cannot be a Negative Value");
			return false;
		}
		return true;
	}
	
	// This Method Is Used to check the Duplicate for medicine
	public boolean CheckDuplicateMedicine() {

		// A duplicate means the same class, medicine, form and route, compared case-insensitively.
		// Dosage is not compared, so the same medicine at two dosages counts as a duplicate.
		int size = listMedicineInsert.size();

		for (int i = 0; i < size; i++) {

			for (int j = i + 1; j < size; j++) {

				if (listMedicineInsert
						.get(i)
						.getMedicineClassName()
						.equalsIgnoreCase(
								listMedicineInsert.get(j)
										.getMedicineClassName())
						&& listMedicineInsert
								.get(i)
								.getMedicineName()
								.equalsIgnoreCase(
										listMedicineInsert.get(j)
												.getMedicineName())
						&& listMedicineInsert.get(i).getFrom()
								.equalsIgnoreCase(listMedicineInsert.get(j).getFrom())
						&& listMedicineInsert.get(i).getRoute()
								.equalsIgnoreCase(listMedicineInsert.get(j).getRoute())) {

					return false;
				}

			}
		}

		return true;
	}
	
	// This Method Is Used to showTreatment charges
		private void showTreatmentChargesConfirmDialog() {

			// If Treatment charges filed is are allso empty then Dialog to be shown
			if (StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {

				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage("Do you want to Continue without Treatment Charges?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							// "Yes" continues down the same chain. "No" closes the dialog with
							// nothing saved.
							public void onClick(DialogInterface dialog, int which) {

								if (StringUtility.isNullString(etEmployeeCode.getText()
										.toString().trim())) {
									
									showEmployeeCodeConfirmDialog();

								} else {
									showSaveConfirmDialog();

								}
							}

						});

				alert.setNegativeButton("No", null);
				// Not cancelable, so the user must choose a button to leave the dialog.
				alert.setCancelable(false);
				alert.show();
			} else {
				
				showEmployeeCodeConfirmDialog();
			}
		}

		// Proceeds straight to the save confirmation
		private void showEmployeeCodeConfirmDialog() {
			// No prompt is shown for a blank employee code; both paths end at the save
			// confirmation.
			showSaveConfirmDialog();
			
		}

	
	// Final Dialog to be Shown For Saving The Details
	private void showSaveConfirmDialog() {
				
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("All the validations has been done. Do you want to save the transaction?");
		alert.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The dialog is dismissed before SaveDetails runs, so any result dialog is
						// not stacked on it.
						dialog.cancel();

						// call Save Details here on
						SaveDetails();
					}

				});

		alert.setNegativeButton("NO", null);
		alert.setCancelable(false);
		alert.show();
		
	}

	// This Method calls the Save detail process and shows its result message
	private void SaveDetails() {

		refErrorMessage = new StringBuilder();

		// SaveDetailsProcess fills refErrorMessage with the text to show for either outcome.
		boolean saveDetailsStatus = SaveDetailsProcess(refErrorMessage);

		if (saveDetailsStatus) {

			// Generate Message Successfully
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
			

		} else {
			// Failure uses the same dialog as success; only the message text differs.
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}
	}

}
