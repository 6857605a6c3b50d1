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
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.PaymentDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class FollowupAnimalTreatmentActivity extends Activity {
	
	private DatabaseHelper dbUtilObj;

	private TextView tvFollowupTreatmentDate;
	
	private TextView tvSampleCollectionDate;

	private Calendar ReportedDate;

	private Calendar dateOfLastVisit;

	private TextView tvLaboratoryName;

	
	private EditText etTemperature;
	
	private EditText etPulseMin;
	
	private EditText etRespirationMin;
	
	private EditText etRumenMotilityMin;

	private EditText etTotalLabTestingCharges;
	
	private String personnelID;
	private TextView tvCaseStatus;

	private EditText etTreatmentCharges;

	private String tagID = "";
	private String animalStatus = "";
	private String caseStatus = "";
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<>();
	private ArrayList<PaymentDetailsVO> listPaymentDetails;

	private String Temperature = "";
	private String Pulse = "";
	private String Respiration = "";
	private String Motility = "";
	private String Remark = "";
	private String DateOfSampleCollectionString = "";
	

	private Calendar DateOfSampleCollection;


	private String paymentID ="";

	private EditText etEmployeeCode;
	
	private String EmpCode = "";

	private String ReportedDateString = "";

	private EditText etReceiptNo;
	
	private Switch swSampleCollected;

	
	
	/**
	 * Loads an existing follow-up for modification. It returns true only when the tag is valid,
	 * the animal row exists, the follow-up and sample-type lookups succeed, and the sample count
	 * is read. Any failure message is appended to errorMsg. Messages from validateTagNumber go to
	 * a local builder, so the caller gets message 1002 instead.
	 */
	private boolean FetchDetailsModify(StringBuilder errorMsg) {
		boolean isSuccess = false;
		Cursor cursor = null;
		StringBuilder sbErrorMsg = new StringBuilder();
		if (CommonFunctions.validateTagNumber(tagID, sbErrorMsg)) {
			cursor = dbUtilObj.getCNCDamOrSireInfo(tagID, personnelID);
			if (DatabaseHelper.checkCursor(cursor)) {
				
				
					// The reported date passed here is replaced by the one read back from the
					// first cursor, so the sample count below uses the stored CaseID and
					// ReportedDt.
					Cursor cursors[] = dbUtilObj.GetFollowupInformation_Modify_NEW(
							tagID, personnelID, 
							CaseID, this.ReportedDateString);
					// PopulateAnimalTreatmentDetails returns true on every path that completes, so
					// this branch is skipped only if it throws.
					isSuccess = PopulateAnimalTreatmentDetails(cursors);
					if (isSuccess) {
						// This must read the animal cursor before the variable is reused for the
						// sample-type lookup.
						populateAnimalDetails(cursor);
						cursor = dbUtilObj.getCNCSampleTypeName(this.animalStatus);
						if (DatabaseHelper.checkCursor(cursor)) {
							populateAnimalSampleDetails(cursor);
							try
							{
								
								Cursor cnt=dbUtilObj.SampleIDCount_Modify_AnimaltReatment(CaseID, this.ReportedDateString);
								// Modify-delete stays allowed unless the case already has a
								// positive sample count. It is set before the count is parsed, so
								// an exception leaves it true.
								this.isModifyDelete=true;
								if (DatabaseHelper.checkCursor(cnt))
								{
									String SampleIDCount=cnt.getString(cnt.getColumnIndex("SampleID"));
									if (!StringUtility.isNullString(SampleIDCount) && Integer.parseInt(SampleIDCount)>0)
									{
										this.isModifyDelete=false;
									}
									
								}
							}
							catch (Exception e)
							{
								// For example, a non-numeric SampleID count lands here. The load
								// then fails even though the details were already populated.
								errorMsg.append("Please Contact to admin.\n");
								isSuccess = false;
								return isSuccess;
							}
							isSuccess = true;
						} else {
							errorMsg.append(ErrorHandler
									.getErrorMessage(1123));
							isSuccess = false;
						}
					}

				
			} else {
				// The string passed to the status lookup is the tag number with "3" appended.
				String sStatus = tagID + "3";
				cursor = dbUtilObj.checkForTagNumberStatus(sStatus);
				if (DatabaseHelper.checkCursor(cursor)) {
					// A status row always ends in failure. Message 1043 is added only when
					// checkTagStatus rejects it.
					if (!Validations.checkTagStatus(cursor, new StringBuilder())) {
						errorMsg.append(ErrorHandler
								.getErrorMessage(1043));
					}
					isSuccess = false;
				} else {
					errorMsg.append(ErrorHandler
							.getErrorMessage(1043));
					isSuccess = false;
				}

			}
		} else {
			errorMsg.append(ErrorHandler.getErrorMessage(1002));
			isSuccess = false;
		}

		return isSuccess;
	}
	
	/**
	 * True when no sample rows are recorded for the case, as set by FetchDetailsModify.
	 */
	private boolean isModifyDelete;
	
	/**
	 * Expects at least seven cursors: case header, one that is only checked, symptoms, diseases,
	 * medicines, samples, payments. Each list is rebuilt only when its cursor has rows. Otherwise
	 * the previous contents stay.
	 */
	private boolean PopulateAnimalTreatmentDetails(Cursor[] cursors) {
		boolean isSuccess = false;
		Cursor cursor = null;

		
		cursor = cursors[0];
		if (DatabaseHelper.checkCursor(cursor)) {
			// A null or empty column keeps the field's previous value, so defaults from the
			// declarations survive.
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("ReportedDt")))) {
				ReportedDateString = cursor.getString(cursor
						.getColumnIndex("ReportedDt"));
				ReportedDate = DateUtility.getCalendar(ReportedDateString);
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("CaseResultDesc")))) {
				caseStatus = cursor.getString(cursor
						.getColumnIndex("CaseResultDesc"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("CaseID")))) {
				CaseID = cursor.getString(cursor
						.getColumnIndex("CaseID"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Temperature")))) {
				Temperature = cursor.getString(cursor
						.getColumnIndex("Temperature"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Pulse")))) {
				Pulse = cursor.getString(cursor
						.getColumnIndex("Pulse"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Respiration")))) {
				Respiration = cursor.getString(cursor
						.getColumnIndex("Respiration"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Motility")))) {
				Motility = cursor.getString(cursor
						.getColumnIndex("Motility"));
			}

			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("Remark")))) {
				Remark = cursor.getString(cursor
						.getColumnIndex("Remark"));
			}
			
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("EmpCode")))) {
				EmpCode = cursor.getString(cursor
						.getColumnIndex("EmpCode"));
			}

		}
		cursor = cursors[1];
		DatabaseHelper.checkCursor(cursor);

		cursor = cursors[2];
		if (DatabaseHelper.checkCursor(cursor)) {

			// The old list instance is emptied before being replaced, so anything still holding it
			// sees no rows.
			listSymptomsInsert.clear();
			listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				SymptomsDetailsVO vo = new SymptomsDetailsVO();

				vo.setSymptomCD(cursor.getString(cursor
						.getColumnIndex("SymptomCD")));

				vo.setSymptomClassCD(cursor.getString(cursor
						.getColumnIndex("SymptomClassCD")));

				vo.setSymptomClassName(cursor.getString(cursor
						.getColumnIndex("SymptomClassName")));

				vo.setSymptomsPresent(cursor.getString(cursor
						.getColumnIndex("SymptomDesc")));
				
				// For the "Other" class, the free text comes from the Other column. Otherwise it
				// comes from SymptomDesc.
				if ((cursor.getString(cursor
						.getColumnIndex("SymptomClassName")).equalsIgnoreCase("Other"))) {
					vo.setSymptomsClassName_Other(cursor.getString(cursor
							.getColumnIndex("Other")));
				}else
					vo.setSymptomsClassName_Other(cursor.getString(cursor
							.getColumnIndex("SymptomDesc")));

				listSymptomsInsert.add(vo);

				cursor.moveToNext();
			}

		}

		cursor = cursors[3];
		if (DatabaseHelper.checkCursor(cursor)) {

			listDiseaseInsert.clear();
			listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				DiseaseDetailsVO vo = new DiseaseDetailsVO();

				vo.setDiseaseCD(cursor.getString(cursor
						.getColumnIndex("DiseaseCD")));

				vo.setDiseaseClassCD(cursor.getString(cursor
						.getColumnIndex("DiseaseClassCD")));

				vo.setDiseaseClassName(cursor.getString(cursor
						.getColumnIndex("DiseaseClassName")));

				vo.setSuspectedDisease(cursor.getString(cursor
						.getColumnIndex("DetailedDesc")));
				
				// Same rule as symptoms: the "Other" class reads the Other column, and every other
				// class reads DetailedDesc.
				if ((cursor.getString(cursor
						.getColumnIndex("DiseaseClassName")).equalsIgnoreCase("Other"))){
					vo.setDiseaseClassName_Other(cursor.getString(cursor
							.getColumnIndex("Other")));
				}else
					vo.setDiseaseClassName_Other(cursor.getString(cursor
							.getColumnIndex("DetailedDesc")));


				listDiseaseInsert.add(vo);

				cursor.moveToNext();
			}

		}
		cursor = cursors[4];
		if (DatabaseHelper.checkCursor(cursor)) {
			listMedicineInsert.clear();

			listMedicineInsert = new ArrayList<MedicineDetailsVO>();

			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				MedicineDetailsVO vo = new MedicineDetailsVO();

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("FormCD")))) {
					vo.setFromCD(cursor.getString(cursor
							.getColumnIndex("FormCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("RouteCD")))) {
					vo.setRouteCD(cursor.getString(cursor
							.getColumnIndex("RouteCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("MedicineCD")))) {
					vo.setMedicineCD(cursor.getString(cursor
							.getColumnIndex("MedicineCD")));
				}

				String sMedicineName = cursor.getString(cursor
						.getColumnIndex("MedicineDesc"));
				if (!StringUtility.isNullString(sMedicineName)) {
					vo.setMedicineName(sMedicineName);
				}

				String sMedicineClass = cursor.getString(cursor
						.getColumnIndex("MedicineClassName"));

				vo.setMedicineClassName(sMedicineClass);

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("FormName")))) {
					vo.setFrom(cursor.getString(cursor
							.getColumnIndex("FormName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("RouteName")))) {
					vo.setRoute(cursor.getString(cursor
							.getColumnIndex("RouteName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("DosageQty")))) {
					vo.setDosages(cursor.getString(cursor
							.getColumnIndex("DosageQty")));
				}

				// Unit and balance are looked up per row by medicine name and read by position,
				// columns 1 and 2.
				Cursor cursorUnitAndBalance = dbUtilObj
						.getMedicineUnit_Ver3(sMedicineName, personnelID);

				if (DatabaseHelper.checkCursor(cursorUnitAndBalance)) {

					vo.setUnit(cursorUnitAndBalance.getString(1));
					vo.setBal(cursorUnitAndBalance.getString(2));

				}

				listMedicineInsert.add(vo);

				cursor.moveToNext();
			}

		}

		cursor = cursors[5];
		if (DatabaseHelper.checkCursor(cursor)) {
			listSampleInsert.clear();
			listSampleInsert = new ArrayList<>();
			cursor.moveToFirst();
			// Sums parseable charges. For example, "150", "" and "75.5" give 225.5, shown as
			// "225.5". For "150" and "75", the display is "225.0".
			double totalamt=0.0;

			for (int i = 0; i < cursor.getCount(); i++) {
				SampleDetailsVO vo = new SampleDetailsVO();

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleID")))) {
					vo.setSampleID(cursor.getString(cursor
							.getColumnIndex("SampleID")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleTypeCD")))) {
					vo.setSampleTypeCD(cursor.getString(cursor
							.getColumnIndex("SampleTypeCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("LabCD")))) {
					vo.setLabCD(cursor.getString(cursor
							.getColumnIndex("LabCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("PaymentID")))) {
					vo.setPaymentID(cursor.getString(cursor
							.getColumnIndex("PaymentID")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("LaboratoryName")))) {
					vo.setLaboratoryName(cursor.getString(cursor
							.getColumnIndex("LaboratoryName")));
					// With several samples, the label ends up showing the last non-empty
					// laboratory name.
					tvLaboratoryName.setText(cursor.getString(cursor
							.getColumnIndex("LaboratoryName")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SampleTypeDesc")))) {
					vo.setSampleTypeDesc(cursor.getString(cursor
							.getColumnIndex("SampleTypeDesc")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestTypeCD")))) {
					vo.setTestTypeCD(cursor.getString(cursor
							.getColumnIndex("TestTypeCD")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestDesc")))) {
					vo.setTestDesc(cursor.getString(cursor
							.getColumnIndex("TestDesc")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestingCharges")))) {
					vo.setTestingCharges(cursor.getString(cursor
							.getColumnIndex("TestingCharges")));
				}
				
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ExaminationSubTypeID")))) {
					vo.setExaminationSubTypeID(cursor.getString(cursor
							.getColumnIndex("ExaminationSubTypeID")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("SubTypeName")))) {
					vo.setSubTypeName(cursor.getString(cursor
							.getColumnIndex("SubTypeName")));
				}
				
				try
				{
					totalamt+=!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("TestingCharges"))) ? Double.parseDouble(cursor.getString(cursor
						.getColumnIndex("TestingCharges"))) : 0.0;
				}
				catch 
				(Exception ex)
				{
					// unparsable charges are left out of the total
				}

				listSampleInsert.add(vo);

				cursor.moveToNext();
			}
			etTotalLabTestingCharges.setText(String.valueOf(totalamt));
			// the loop leaves the cursor past the last row
			cursor.moveToFirst();
			// The sample collection date is taken from the first sample row only.
			if (!StringUtility.isNullString(cursor.getString(cursor
					.getColumnIndex("SampleDt")))) {
				DateOfSampleCollectionString = (cursor.getString(cursor
						.getColumnIndex("SampleDt")));

				DateOfSampleCollection = DateUtility.getCalendar(cursor
						.getString(cursor.getColumnIndex("SampleDt")));

			}

		}
		// Rebuilt on every load, so it is empty rather than null when there are no payment rows.
		listPaymentDetails = new ArrayList<>();
		cursor = cursors[6];
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				PaymentDetailsVO vo = new PaymentDetailsVO();

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("PaymentID")))) {
					vo.setPaymentId(cursor.getString(cursor
							.getColumnIndex("PaymentID")));
					// With several payment rows, the last non-empty PaymentID, charge and receipt
					// number win.
					paymentID = (cursor.getString(cursor
							.getColumnIndex("PaymentID")));
				}

				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ChargeAmt")))) {
					vo.setChargeAmt(cursor.getString(cursor
							.getColumnIndex("ChargeAmt")));
					etTreatmentCharges.setText(cursor.getString(cursor
							.getColumnIndex("ChargeAmt")));
				}
				if (!StringUtility.isNullString(cursor.getString(cursor
						.getColumnIndex("ReceiptNo")))) {
					vo.setReceiptNo(cursor.getString(cursor
							.getColumnIndex("ReceiptNo")));
					etReceiptNo.setText(cursor.getString(cursor
							.getColumnIndex("ReceiptNo")));
				}

				listPaymentDetails.add(vo);

				cursor.moveToNext();
			}

		}

		isSuccess = true;
		return isSuccess;
	}
	
	private String CaseID = "";
	
	/**
	 * Validates in order and stops at the first failure with a single dialog. Vitals are
	 * normalised only after every check passes.
	 */
	private void onClickModifyButton() {
		if (StringUtility.isNullString(tvCaseStatus.getText().toString())) {
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,
					"All Fields marked with (*) are Mandatory");
			return;
		}
		// The tag of tvFollowupTreatmentDate must hold a Calendar. A follow-up date later than
		// today is rejected.
		if (DateUtility
				.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
						.getInstance(), ((Calendar) tvFollowupTreatmentDate
						.getTag())) < 0){
			ErrorHandler
					.showErrorDialog(
							FollowupAnimalTreatmentActivity.this,
							"FollowUp date should be lesser than or equal to current date.");
			return;
		}
		// The follow-up date may equal, but not precede, dateOfLastVisit. That date must be set
		// before this runs.
		if (DateUtility
				.getDateDifferenceInDaysWithoutRespectOfTime(((Calendar)tvFollowupTreatmentDate.getTag()),dateOfLastVisit) < 0){
			ErrorHandler
					.showErrorDialog(
							FollowupAnimalTreatmentActivity.this,
							"FollowUp date should be greater than or equal to last visit date.");
			return;
		}
			
		
		if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
			StringBuilder sbErrorMsg1=new StringBuilder();
			// floatLengthCheck runs before AmountValidation, so a malformed amount is reported by
			// the length check first.
			if (!Validations.floatLengthCheck(etTreatmentCharges.getText().toString().trim(), sbErrorMsg1,11)) {
				ErrorHandler.showErrorDialog(this, sbErrorMsg1.toString());
				return;
			}
		}
		if(!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))
		{
			if(!AmountValidation())
			{
				return;
			}
		}
		if(!CheckDuplicateSymtoms()){
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same combination of symptom class and symptom name already exists");
	    	return;
		}
		if(!CheckDuplicateDiseases())
		{
			
			ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same combination of disease class and disease name already exists");
	    	return;
		}
		// The duplicate-medicine check runs only when at least one medicine is listed.
		if (listMedicineInsert.size() > 0) {
			if(!CheckDuplicateMedicine())
			{
				
				ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same Combination of Class,Medicine,Form and Route Already Exists");
		    	return;
			}
		}
		
		// Laboratory, sample date, sample rows, duplicates, charges and total are checked only
		// when the switch is on. Otherwise sample details are not validated.
		if(swSampleCollected.isChecked())
		{
			if(StringUtility.isNullString(tvLaboratoryName.getText().toString().trim()))
			{
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"All Fields marked with (*) are Mandatory");
				return;
			}
			if (DateUtility
					.getDateDifferenceInDaysWithoutRespectOfTime(Calendar
							.getInstance(), ((Calendar) tvSampleCollectionDate
							.getTag())) < 0) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Sample Collection Date Should be lesser than or equal to Current Date");
				return;
			}
			if(listSampleInsert.size()==0)
			{
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Enter Atleast One Sample Details");
				return;
			}
			if (!CheckSampleDetails()) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Cannot Add duplicate combination of Sample Type and Type Of Examination");
				return;
			}
			
			// CheckTestingCharges shows no dialog here, so any message must come from inside it.
			if(!CheckTestingCharges()){
				
				return;
			}
			if (StringUtility.isNullString(etTotalLabTestingCharges.getText()
					.toString().trim())) {
				ErrorHandler
						.showErrorDialog(
								FollowupAnimalTreatmentActivity.this,
								"Please Calculate total lab testing charges before Saving");
				return;
			}
			
		}
			

		// Empty vitals are stored as "0". For example, a blank temperature field sends "0" rather
		// than an empty string.
		if (!StringUtility.isNullString(etTemperature.getText().toString()
				.trim())) {
			Temperature = etTemperature.getText().toString().trim();
		} else {
			Temperature = "0";
		}

		if (!StringUtility.isNullString(etPulseMin.getText().toString().trim())) {
			Pulse = etPulseMin.getText().toString().trim();
		} else {
			Pulse = "0";
		}

		if (!StringUtility.isNullString(etRespirationMin.getText().toString()
				.trim())) {
			Respiration = etRespirationMin.getText().toString().trim();
		} else {
			Respiration = "0";
		}

		if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString()
				.trim())) {
			Motility = etRumenMotilityMin.getText().toString().trim();
		} else {
			Motility = "0";
		}
		
		// Empty treatment charges ask for confirmation first. An empty employee code then goes
		// through showModifyEmployeeCodeConfirmDialog before the final confirmation.
		if (StringUtility.isNullString(etTreatmentCharges.getText().toString()
				.trim())) {
			showModifyTreatmentChargesConfirmDialog();
		}
		else if (StringUtility.isNullString(etEmployeeCode.getText().toString()
				.trim())) {
				showModifyEmployeeCodeConfirmDialog();
			}
		else
			showModifyConfirmDialog();

	}
	
	/**
	 * Only "Yes" continues to the next step. "NO" closes the dialog and nothing is modified. The
	 * dialog cannot be dismissed any other way.
	 */
	private void showModifyTreatmentChargesConfirmDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setMessage("Do you want to Continue without Treatment Charges?");
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			
				if (StringUtility.isNullString(etEmployeeCode.getText().toString().trim())) 
					showModifyEmployeeCodeConfirmDialog();
				else
				showModifyConfirmDialog();
				return;
			}

		});

		adb.setNegativeButton("NO", null);
		adb.setCancelable(false);
		adb.show();
	}
	
	/**
	 * Goes straight to the final confirmation without any employee-code prompt.
	 */
	private void showModifyEmployeeCodeConfirmDialog() {
					showModifyConfirmDialog();
			}
		
}
