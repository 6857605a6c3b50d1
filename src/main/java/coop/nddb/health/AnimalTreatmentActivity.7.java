package coop.nddb.health;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity that records one treatment case for an animal. It validates in stages, copies the
 * entered rows into the objNewCase* fields and, after up to three confirmation dialogs, saves the
 * case and queues an "INST_AnimalTreatment" message.
 */
public class AnimalTreatmentActivity extends Activity {

	private DatabaseHelper dbUtilObj;
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();

	private TextView tvCaseStatus, tvSampleCollectionDate,tvTreatmentDate, tvLaboratoryName;
	private EditText etReceiptNo,etTreatmentCharges,etTotalLabTestingCharges, etTemperature,etPulseMin,etRespirationMin,etRumenMotilityMin, etRemarks, etTagNumber,etEmployeeCode;
	private Switch sw_SampleCollected;
	private AnimalDetailsVO animalDetailsVO = null;
	private int AnimalTreatCnt = 0;
	private Calendar LastTransactionDateCalander, PrevTransactionDateCalander;
	private ArrayList<VillageNameVacc> newvillage;
	/**
	 * Pairs a village name with its location id, read from getVillageName: column 0 is the name,
	 * column 1 the id.
	 */
	public class VillageNameVacc {
		private String LocationName;

		public String getLocationName() {
			return LocationName;
		}

		public void setLocationName(String locationName) {
			LocationName = locationName;
		}

		private String LocationID;

		public String getLocationID() {
			return LocationID;
		}

		public void setLocationID(String locationID) {
			LocationID = locationID;
		}

	}
	private StringBuilder refErrorMessage;

	
	/**
	 * First-stage validation, run before any confirmation dialog. Each failing rule shows one
	 * dialog and returns false, so the order below decides which error the user sees first. Case
	 * status, at least one symptom and at least one disease are required.
	 */
	private boolean checkMandatory() {
		refErrorMessage = new StringBuilder();
		
		if (StringUtility.isNullString(tvCaseStatus.getText().toString())) {
			ErrorHandler.showErrorDialog(
					AnimalTreatmentActivity.this,
					"All Fields marked with (*) are Mandatory");
			return false;
		}


		if (listSymptomsInsert.size() == 0) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Enter atleast one symptom details");
			return false;
		}

		if (listDiseaseInsert.size() == 0) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Enter atleast one disease details");
			return false;
		}

		Calendar currDate = Calendar.getInstance();
		// A negative day difference between today and the treatment date is rejected as a
		// treatment date later than today.
		if (DateUtility.getDateDifferenceInDays(currDate,
				(Calendar) tvTreatmentDate.getTag()) < 0) {
			ErrorHandler
					.showErrorDialog(
							AnimalTreatmentActivity.this,
							"Date of treatment should be lesser than or equal to current Date");
			return false;
		}

		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
		{
		// Charges are length-checked only when entered. floatLengthCheck gets 11 as its limit and
		// writes its message into refErrorMessage.
		if (!Validations.floatLengthCheck(etTreatmentCharges.getText().toString(),refErrorMessage,11))
		{
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,refErrorMessage.toString());
			return false;
		}
		}

		// Medicine rows are optional. When there are any, no two may share class, medicine, form
		// and route.
		if (listMedicineInsert.size() != 0) {
			if (!CheckMedicineDetails()) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Same combination of Class, Medicine, Form and Route already exists");
				return false;
			}
		}
		

		// AmountValidation shows its own dialog and can only fail for a non-empty charge, so the
		// inner emptiness test does not change the result.
		if (!AmountValidation()) {
			if(!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
			return false;
		}
		
		
		if (!StringUtility.isNullString(etTemperature.getText().toString())) {
			// decimalLengthCheck returns an error text, or an empty string when the value passes
			// the 7 and 2 limits.
			String fpart = Validations.decimalLengthCheck(etTemperature.getText().toString(), 7, 2);
			if (!StringUtility.isNullString(fpart)) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						fpart);
				return false;
			}
			return true;
		}

		if (!StringUtility.isNullString(etPulseMin.getText().toString())) {
			if (!Validations.isNumeric(etPulseMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		if (!StringUtility.isNullString(etRespirationMin.getText().toString())) {
			if (!Validations.isNumeric(etRespirationMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString())) {
			if (!Validations.isNumeric(etRumenMotilityMin.getText().toString())) {
				ErrorHandler.showErrorDialog(
						AnimalTreatmentActivity.this,
						refErrorMessage.toString());
				return false;
			}
		}

		// This rule applies only from the second treatment on (AnimalTreatCnt > 1), and only when
		// a previous date is known.
		if (AnimalTreatCnt > 1 && PrevTransactionDateCalander != null) {
			if (DateUtility.getDateDifferenceInDays(
					(Calendar) tvTreatmentDate.getTag(),
					PrevTransactionDateCalander) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of treatment should be greater than last date of treatment.");
				return false;
			}
		}

		return true;
	}


	/**
	 * Rejects negative treatment charges; an empty field passes. For example, "-5" fails, while
	 * "0" passes here and is confirmed later in SaveFormData.
	 */
	private boolean AmountValidation() {
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString()))
		{
		 if(Float.parseFloat(etTreatmentCharges.getText().toString())<0)
		{
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Treatment Charges cannot be a Negative Value");
			return false;
		}
		}
		return true;
	}
	
	/**
	 * Save entry point. A case status of "Died", in any letter case, needs an extra confirmation
	 * before save_2; any other status goes straight on.
	 */
	private void onClickSave() {
		refErrorMessage = new StringBuilder();
			if (!checkMandatory())
				return;

			String strBtnValue = tvCaseStatus.getText().toString();
			if (!StringUtility.isNullString(strBtnValue)) {
				if (strBtnValue.equalsIgnoreCase("Died")) {
					showDiedConfirmationDialog_Save();
					return;
				}
			}
			save_2();
			
	}

	/**
	 * The dialog cannot be cancelled by back or an outside touch. "NO" leaves the form as it is
	 * and nothing is saved.
	 */
	private void showDiedConfirmationDialog_Save() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		builder.setMessage("CAUTION!! Animal declared died! Are you sure?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				save_2();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Second-stage validation and copying, run after checkMandatory and any "Died" confirmation.
	 * Each early return shows one dialog. The symptom, disease and medicine lists are rebuilt from
	 * new on every run.
	 */
	private void save_2() {

		// Here the treatment date is compared against the last transaction date on every save, not
		// only from the second treatment.
		if (LastTransactionDateCalander != null) {
			if (DateUtility.getDateDifferenceInDays(
					(Calendar) tvTreatmentDate.getTag(),
					LastTransactionDateCalander) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of treatment should be greater than last date of treatment.");
				return;
			}
		}

		// Saving Symptoms
		objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
		int cntSymptoms = listSymptomsInsert.size();
		for (int i = 0; i < cntSymptoms; i++) {
			SymptomsDetailsVO obj = new SymptomsDetailsVO();
			obj.setSymptomClassName(listSymptomsInsert.get(i)
					.getSymptomClassName());
			obj.setSymptomsPresent(listSymptomsInsert.get(i)
					.getSymptomsPresent());
			
			// For the "Other" class the free-text symptom is also stored as the Other name; every
			// other class stores "".
			if(listSymptomsInsert.get(i)
					.getSymptomClassName().equalsIgnoreCase("Other"))
				obj.setSymptomsClassName_Other(listSymptomsInsert.get(i)
						.getSymptomsPresent());
			else
				obj.setSymptomsClassName_Other("");
			objNewCaseSymptoms.add(obj);
		}

		// Saving Disease
		objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
		int cntDisease = listDiseaseInsert.size();
		for (int i = 0; i < cntDisease; i++) {
			DiseaseDetailsVO obj = new DiseaseDetailsVO();
			obj.setDiseaseClassName(listDiseaseInsert.get(i)
					.getDiseaseClassName());
			obj.setSuspectedDisease(listDiseaseInsert.get(i)
					.getSuspectedDisease());
			
			if(listDiseaseInsert.get(i)
					.getDiseaseClassName().equalsIgnoreCase("Other"))
				obj.setDiseaseClassName_Other(listDiseaseInsert.get(i)
						.getSuspectedDisease());
			else
				obj.setDiseaseClassName_Other("");
			objNewCaseDisease.add(obj);
		}

		// Date of Treatment
		objNewCaseDateOfEntry = (Calendar) tvTreatmentDate.getTag();
		// The treatment date is stored as text in the "yyyy-MM-dd HH:mm:ss.SSS" pattern, the same
		// pattern used for the sample date.
		objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(
				objNewCaseDateOfEntry, "yyyy-MM-dd HH:mm:ss.SSS");

		// Saving Medicine
		objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();
		int cntMedicine = listMedicineInsert.size();
		if (cntMedicine > 0) {
			for (int i = 0; i < cntMedicine; i++) {
				MedicineDetailsVO obj = new MedicineDetailsVO();
				obj.setMedicineClassName(listMedicineInsert.get(i)
						.getMedicineClassName());
				obj.setMedicineName(listMedicineInsert.get(i).getMedicineName());

				// Form, route and dosage are required for each medicine row. The first missing one
				// stops the save with its own message.
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getFrom())) {
					obj.setFrom(listMedicineInsert.get(i).getFrom());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please select form name.");
					return;
				}
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getRoute())) {
					obj.setRoute(listMedicineInsert.get(i).getRoute());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please select route name.");
					return;
				}
				if (!StringUtility.isNullString(listMedicineInsert.get(i)
						.getDosages())) {
					obj.setDosages(listMedicineInsert.get(i).getDosages());
				} else {
					ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
							"Please enter number of dosage.");
					return;
				}

				if(listMedicineInsert.get(i)
						.getMedicineClassName().equalsIgnoreCase("Other"))
					obj.setMedicineClassName_Other(listMedicineInsert.get(i)
							.getMedicineClassName());
				else
					obj.setMedicineClassName_Other("");
				
				obj.setUnit(listMedicineInsert.get(i).getUnit());
				obj.setMedicineBalance(listMedicineInsert.get(i)
						.getMedicineBalance());
				objNewCaseMedicine.add(obj);

			}
		}

		// Status of the Animal
		objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();

		// Reciept Number
		if (!StringUtility.isNullString(etReceiptNo.getText().toString()
				.trim())) {
			objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
		} else {
			// An empty receipt number is stored as the literal text "NULL", not as null.
			objNewCaseRecieptNumber = "NULL";
		}
		// Sample Collected
		objNewCaseIsSampleRequired = false;
		// Sample fields are validated and copied only when the switch is on.
		if (sw_SampleCollected.isChecked()) {

			if (StringUtility.isNullString(tvLaboratoryName.getText()
					.toString().trim())) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"All Fields marked with (*) are Mandatory.");
				return;
			}

			// Sample collection date should not be after the current date
			if (DateUtility.getDateDifferenceInDays(
					DateUtility.getDate(),
					DateUtility.getFormatedDate(tvSampleCollectionDate
							.getText().toString(),
							"yyyy-MM-dd HH:mm:ss.SSS")) < 0) {
				ErrorHandler
						.showErrorDialog(
								AnimalTreatmentActivity.this,
								"Date of sample collection should be lesser than or equal to current date");
				return;
			}

			// Date of Sample Collection should not be after Date of
			// Treatment
			if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					objNewCaseDateOfEntryStr,
					(Calendar) tvSampleCollectionDate.getTag()) < 0) {
				ErrorHandler
						.showErrorDialog(AnimalTreatmentActivity.this,
								"Date of treatment should be greater than or equal to date of sample collection ");
				return;
			}

			if (listSampleInsert.size() == 0) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"Enter atleast one sample data");
				return;
			}

			if (!CheckSampleDetails()) {
				ErrorHandler
						.showErrorDialog(AnimalTreatmentActivity.this,
								"Duplicate sample type and type of examination are entered");
				return;
			}
			
			// Total lab charges must already be filled in and must pass CheckTestingCharges; that
			// method shows its own message when it fails.
			if (StringUtility.isNullString(etTotalLabTestingCharges
					.getText().toString().trim())) {
				ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
						"Calculate the total testing charges before saving");
				return;
			}
			
			if(!CheckTestingCharges())
				return;
			
			objNewCaseIsSampleRequired = true;
			objNewCaseDateOfSample = (Calendar) tvSampleCollectionDate.getTag();
			objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(
					objNewCaseDateOfSample,
					"yyyy-MM-dd HH:mm:ss.SSS");

			int cntSample = listSampleInsert.size();
			if (cntSample > 0) {
				objNewCaseSample = new ArrayList<SampleDetailsVO>();
				for (int i = 0; i < cntSample; i++) {
					SampleDetailsVO obj = new SampleDetailsVO();

					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getSampleType())) {
						obj.setSampleType(listSampleInsert.get(i)
								.getSampleType());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getTypeOfExamination())) {
						obj.setTypeOfExamination(listSampleInsert.get(i)
								.getTypeOfExamination());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getExamSubType())) {
						obj.setExamSubType(listSampleInsert.get(i)
								.getExamSubType());
					}
					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getLabTestingCharges())) {
						obj.setLabTestingCharges(listSampleInsert.get(i)
								.getLabTestingCharges());
					}

					if (!StringUtility.isNullString(listSampleInsert.get(i)
							.getSampleID())) {
						obj.setSampleID(listSampleInsert.get(i).getSampleID());
					}
					objNewCaseSample.add(obj);
				}
			}

			objNewCaseLabName = tvLaboratoryName.getText().toString().trim();
		}
		
		// The total amount is the treatment charge alone, added to 0. For example, "150" gives
		// "150.0" for both charges and amount. An empty charge gives "0" for charges and "" for
		// amount.
		String strTotalAmount_str = "", strTreatmentCharges = "0";
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
		float strTotalAmount = 0;
		float strTreatmentCharges_float = Float
				.parseFloat(etTreatmentCharges.getText()
						.toString().trim());
		strTotalAmount = Float.parseFloat(etTreatmentCharges.getText()
					.toString().trim())
					+ strTotalAmount;
		strTreatmentCharges = String.valueOf(strTreatmentCharges_float);
		strTotalAmount_str = String.valueOf(strTotalAmount);
		}
		else
		{
			strTreatmentCharges = "0";
		}
		objNewCaseTreatmentcharges = strTreatmentCharges;
		objNewCaseAmount = strTotalAmount_str;
		objNewCaseRemark = etRemarks.getText().toString().trim();

		// The village location id is looked up only when the animal has a village name, and the
		// first row's id is used.
		if (!StringUtility.isNullString(animalDetailsVO.getVillageName())) {
			newvillage = new ArrayList<VillageNameVacc>();
			newvillage = GetVillageNameVacc(animalDetailsVO.getVillageName());
			retparam = newvillage.get(0).LocationID;
			locationIDvacc = retparam;
		}

		// Empty vital readings are stored as "0".
		if (!StringUtility.isNullString(etTemperature.getText().toString().trim()))
		objNewCaseTemperature = etTemperature.getText().toString().trim();
		else
			objNewCaseTemperature = "0";
		
		if (!StringUtility.isNullString(etPulseMin.getText().toString().trim()))
		objNewCasePulse = etPulseMin.getText().toString().trim();
		else
			objNewCasePulse = "0";
		
		if (!StringUtility.isNullString(etRespirationMin.getText().toString().trim()))
		objNewCaseRespiration = etRespirationMin.getText().toString().trim();
		else
			objNewCaseRespiration = "0";
		
		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim()))
		objNewCaseMotility = etRumenMotilityMin.getText().toString().trim();
		else
			objNewCaseMotility = "0";
		
		EmpCode = etEmployeeCode.getText().toString().trim();
		
		SaveFormData();
	}

	
	/**
	 * Reads location rows for the given value. Returns an empty list when checkCursor fails, and
	 * null after an error dialog when an exception is thrown.
	 */
	private ArrayList<VillageNameVacc> GetVillageNameVacc(
			String maxLocationID) {
		try {
		ArrayList<VillageNameVacc> obj = new ArrayList<VillageNameVacc>();
		Cursor cur = dbUtilObj.getVillageName(maxLocationID);
		if (DatabaseHelper.checkCursor(cur)) {
			for (int i = 0; i < cur.getCount(); i++) {
				VillageNameVacc obj_ListData = new VillageNameVacc();
				obj_ListData.setLocationName(cur.getString(0));
				obj_ListData.setLocationID(cur.getString(1));
				obj.add(obj_ListData);
			}
		}
		return obj;
		} catch (Exception ex) {
			ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
					"Error In GetVillagesforVet");
			return null;
		}

	}
	
	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms;
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease;
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine;
	private ArrayList<SampleDetailsVO> objNewCaseSample;
	private String objNewCaseDateOfEntryStr = "",
			objNewCaseCaseStatus = "", objNewCaseRecieptNumber = "",
			objNewCaseDateOfSampleStr = "", objNewCaseLabName = "",
			objNewCaseTreatmentcharges = "", objNewCaseAmount = "",
			objNewCaseRemark = "", objNewCaseTemperature = "",
			objNewCasePulse = "", objNewCaseRespiration = "",
					objNewCaseMotility = "";
	private Calendar objNewCaseDateOfEntry = null, objNewCaseDateOfSample = null;
	private boolean  objNewCaseIsSampleRequired = false;
	private String  retparam = "", EmpCode = "", locationIDvacc = "";

	/**
	 * Third stage. A charge that is empty, "0" or "0.00" needs a confirmation first; any other
	 * text, such as "0.0", goes straight on. "No" ends the save.
	 */
	private void SaveFormData() {
		if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
			if (etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0") || etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0.00")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
				builder.setMessage("Do you want to Continue without Treatment Charges?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
			                 	SaveFormData_Procee1();
			                 	}
				});
				
				builder.setNegativeButton("No", null);
				
				builder.setCancelable(false);
				builder.show();
			}
			else {
				SaveFormData_Procee1();
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
			builder.setMessage("Do you want to Continue without Treatment Charges?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
		                 	SaveFormData_Procee1();
		                 	}
			});
			
			builder.setNegativeButton("No", null);
			
			builder.setCancelable(false);
			builder.show();
		}
		
	}

	/**
	 * Final confirmation; only "Yes" goes on to SaveFormData_Procee2.
	 */
	private void SaveFormData_Procee1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AnimalTreatmentActivity.this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SaveFormData_Procee2();
						
					}
				});

		builder.setNegativeButton("No", null);

		builder.setCancelable(false);
		builder.show();
	
	}

	/**
	 * SaveDetails fills refErrorMessage. The message is generated only after a successful save,
	 * while the result dialog shows refErrorMessage in both cases.
	 */
	private void SaveFormData_Procee2() {
		refErrorMessage = new StringBuilder();
		boolean refSaveFlag = false; 
		refSaveFlag = SaveDetails(refErrorMessage);

		if (refSaveFlag) {
			GenerateMessage objMessage = new GenerateMessage(
					"INST_AnimalTreatment",
					etTagNumber.getText().toString().trim(), null, null,
					false, AnimalTreatmentActivity.this);
			objMessage.execute();
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}

	}

}
