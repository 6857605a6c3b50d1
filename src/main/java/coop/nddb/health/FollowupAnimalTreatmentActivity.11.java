package coop.nddb.health;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDeatils;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * FollowupAnimalTreatmentActivity class is used for capturing the detail of 
 * followup cases related to animal treatment
 */
 
public class FollowupAnimalTreatmentActivity extends Activity {

	private Switch swSampleCollected;
	private EditText etTagNumber,etReceiptNo,etTreatmentCharges,etTemperature,
	etPulseMin,etRespirationMin,etRumenMotilityMin,etRemarks,etEmployeeCode;
	private TextView tvFollowupTreatmentDate,tvSampleCollectionDate,
	tvDiagnosedDisease,tvCaseStatus,tvLaboratoryName;
	
	private DatabaseHelper dbUtilObj;

	private String tagID="";
	private String locationID="";
	private String speciesCD="";
	private String CaseID="";
	private ArrayList<SymptomsDetailsVO> listSymptomsInsert=new ArrayList<SymptomsDetailsVO>();
	private String damID="";
	private String caseStatus="";
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert=new ArrayList<DiseaseDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert=new ArrayList<SampleDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert=new ArrayList<MedicineDetailsVO>();
	private String personnelID;
	private StringBuilder refErrorMessage;
	
	private ArrayList<SymptomsDetailsVO> Other_Symptoms=new ArrayList<SymptomsDetailsVO>();
    private ArrayList<DiseaseDetailsVO> Other_Disease =new ArrayList<DiseaseDetailsVO>();
    private ArrayList<MedicineDeatils> ObjMedicineFollowUp=new ArrayList<MedicineDeatils>();
    private ArrayList<SampleDetailsVO> ObjSampleFollowUp=new ArrayList<SampleDetailsVO>();
    private String ReceiptNo="";
    private String Treatmentcharges="";
    private String Temperature="";
    private String Pulse="";
    private String Respiration="";
    private String Motility="";
    private String Remark="";
    private Calendar DateOfSampleCollection;
    private String DateOfSampleCollectionString="";
    private String LabName="";
    private String paymentID="";
    private float totalAmount=0;
    private float Amount=0;
    private ArrayList<String> PrevDiagDiseaseList=new ArrayList<String>();
    private String EmpCode="";
    private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();
    private String ReportedDateString = "";
    
	/**
	 * Asks for confirmation before the save. The dialog cannot be dismissed by tapping outside it,
	 * so only "Yes" starts the save and "NO" leaves everything unchanged.
	 */
	private void showModifyConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All the validations has been done. Do you want to save the transaction?");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				ModifyDetails();
			}
		});
		builder.setNegativeButton("NO", null);
		builder.setCancelable(false);
		builder.show();
	}
	
	
	/**
	 * Copies the form and the pending lists into fields, then saves. The parameter order (CaseID,
	 * tagID, ReportedDateString, personnelID, paymentID) must match the indexes DeleteFollowup
	 * reads below.
	 */
	private void ModifyDetails(){
		refErrorMessage = new StringBuilder();
		ArrayList<String> parameters=new ArrayList<String>();
		EmpCode=etEmployeeCode.getText().toString().trim();
		
		
		parameters.add(CaseID);
		parameters.add(tagID);
		parameters.add(ReportedDateString);
		parameters.add(personnelID);
		// paymentID here is the value held before this save; a new one is generated later, after
		// the old records are deleted.
		parameters.add(paymentID);
		
		int Count=0;
		Other_Symptoms=new ArrayList<SymptomsDetailsVO>(); 
        Count = listSymptomsInsert.size();
		for(int i=0; i<Count; i++){
			SymptomsDetailsVO obj=new SymptomsDetailsVO();
			obj.setSymptomClassName(listSymptomsInsert.get(i).getSymptomClassName());
			obj.setSymptomsPresent(listSymptomsInsert.get(i).getSymptomsPresent());
			// "Other" is matched case-insensitively, and its free-text name is the symptoms text.
			// For other classes SymptomsClassName_Other is left unset.
			if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other"))
		      obj.setSymptomsClassName_Other(listSymptomsInsert.get(i).getSymptomsPresent());
			Other_Symptoms.add(obj);
		}
		
	    Other_Disease=new ArrayList<DiseaseDetailsVO>(); 
		Count = listDiseaseInsert.size();
        for(int i=0; i<Count; i++){
       	 DiseaseDetailsVO  obj=new DiseaseDetailsVO();
       	 obj.setSuspectedDisease(listDiseaseInsert.get(i).getSuspectedDisease());
       	if(listDiseaseInsert.get(i).getDiseaseClassName().equalsIgnoreCase("Other"))
         obj.setDiseaseClassName_Other(listDiseaseInsert.get(i).getSuspectedDisease());
       	else
           obj.setDiseaseClassName_Other("");	
          Other_Disease.add(obj);
       }
		
		
		caseStatus=tvCaseStatus.getText().toString();
		
		// Each ';'-separated entry becomes one previously diagnosed disease, appended to what the
		// list already holds. An empty text still yields one empty entry.
		String[] DiseaseArr=tvDiagnosedDisease.getText().toString().split(";");
		for(int i=0; i<DiseaseArr.length ; i++){
			PrevDiagDiseaseList.add(DiseaseArr[i].toString());
		}
		
		ObjMedicineFollowUp=new ArrayList<MedicineDeatils>();
		for(int i=0; i<listMedicineInsert.size(); i++){
			MedicineDeatils ObjMed=new MedicineDeatils();
			ObjMed.setClassOfMecone(listMedicineInsert.get(i).getMedicineClassName());
			ObjMed.setMedicine(listMedicineInsert.get(i).getMedicineName());
			ObjMed.setForm(listMedicineInsert.get(i).getFrom());
			ObjMed.setRoute(listMedicineInsert.get(i).getRoute());
			ObjMed.setDosage(listMedicineInsert.get(i).getDosages());
			if(listMedicineInsert.get(i).getMedicineClassName().equalsIgnoreCase("Other"))
			   ObjMed.setOthers(listMedicineInsert.get(i).getMedicineName());
			else
				ObjMed.setOthers("");	
			ObjMedicineFollowUp.add(ObjMed);
		}
		
		if(!(StringUtility.isNullString(etReceiptNo.getText().toString().trim())))
			ReceiptNo=etReceiptNo.getText().toString().trim();
		else
			ReceiptNo="";
			
		if(!(StringUtility.isNullString(etTreatmentCharges.getText().toString().trim()))){
			Treatmentcharges=etTreatmentCharges.getText().toString().trim();
			// Non-numeric text throws NumberFormatException here, before anything is written. A
			// valid charge is added to the running totalAmount, e.g. 0 plus "150.5" gives 150.5,
			// and Amount copies that total.
			totalAmount=totalAmount+Float.parseFloat(etTreatmentCharges.getText().toString().trim());
		}
		else
			Treatmentcharges="0";
		Amount=totalAmount;
		
		// Empty vitals and remarks leave these fields at their earlier values, which start as "".
		if(!(StringUtility.isNullString(etTemperature.getText().toString().trim())))
			Temperature=etTemperature.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etPulseMin.getText().toString().trim())))
			Pulse=etPulseMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRespirationMin.getText().toString().trim())))
			Respiration=etRespirationMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim())))
			Motility=etRumenMotilityMin.getText().toString().trim();
		
		if(!(StringUtility.isNullString(etRemarks.getText().toString().trim())))
			Remark=etRemarks.getText().toString().trim();
		
		// The view's tag must hold a Calendar, or the cast throws.
		DateOfSampleCollectionString=DateUtility.getFormatedDate((Calendar)tvSampleCollectionDate.getTag(),
				"yyyy-MM-dd HH:mm:ss.SSS");
		DateOfSampleCollection=(Calendar)tvSampleCollectionDate.getTag();
		
		Count=listSampleInsert.size();
		// The sample list is rebuilt only when samples exist; otherwise ObjSampleFollowUp keeps
		// its previous contents.
		if(Count>0){
			ObjSampleFollowUp=new ArrayList<SampleDetailsVO>();
			for(int i=0; i<Count; i++){
				SampleDetailsVO ObjSampleInfo=new SampleDetailsVO();
				ObjSampleInfo.setSampleType(listSampleInsert.get(i).getSampleType());
				ObjSampleInfo.setTypeOfExamination(listSampleInsert.get(i).getTypeOfExamination());
			
				if(!(StringUtility.isNullString(listSampleInsert.get(i).getExamSubType())))
					ObjSampleInfo.setExamSubType(listSampleInsert.get(i).getExamSubType());
				
					ObjSampleInfo.setLabTestingCharges(listSampleInsert.get(i).getLabTestingCharges());
					if(!(StringUtility.isNullString(listSampleInsert.get(i).getSampleID())))
						ObjSampleInfo.setSampleID(listSampleInsert.get(i).getSampleID());
				
					ObjSampleFollowUp.add(ObjSampleInfo);
				
			}
			
		} 
		
		if(!(StringUtility.isNullString(tvLaboratoryName.getText().toString())))
			LabName=tvLaboratoryName.getText().toString();
		
		ModifySaveDetails(parameters);
		
	}
	
	
	private void ModifySaveDetails(ArrayList<String> parameters) {
		refErrorMessage = new StringBuilder();

		// Both outcomes use the same dialog; refErrorMessage carries either the success text or
		// the error text.
		if (ModifySaveDetails(parameters, refErrorMessage)) {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		} else {
			showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
		}
	}
	
	
	/**
	 * Returns true only when every step succeeds. Each step stops the save at its first failure
	 * and appends that step's message code.
	 */
	private boolean ModifySaveDetails(ArrayList<String> parameters,
			StringBuilder refErrorMessage) {

		try {
			// The tag is validated before anything is deleted, so an invalid tag leaves the stored
			// records as they were.
			if (!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
				return false;

			// Delete all the previous records
			String[][] Result;
			try {
				// Old follow-up records are deleted before the new ones are inserted. The two rows
				// returned here feed the delete message sent at the end.
				Result = dbUtilObj.DeleteFollowup(parameters.get(0).toString(), parameters.get(1).toString(),
						parameters.get(2).toString(),parameters.get(3).toString(),parameters.get(4).toString());
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			// Update the case details
			try {
				dbUtilObj.updateFCMedicalCheckInfo(CaseID,caseStatus,
						DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
						personnelID);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			// Insert the visit info
			try {
				dbUtilObj.InsertCNCVisitInfo_NEW(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
						"yyyy-MM-dd HH:mm:ss.SSS"), personnelID, null, swSampleCollected.isChecked()?"Y":"N",
						Temperature,Pulse, Respiration,Motility, Remark,personnelID,personnelID,personnelID,personnelID,
						EmpCode);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1048));
				return false;
			}

			// Insert the symptoms observed
			int Count=Other_Symptoms.size();
			if(Count>0){
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCSymptomsObserved(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),
								personnelID,Other_Symptoms.get(i).getSymptomsPresent(), Other_Symptoms.get(i).getSymptomsClassName_Other()
								,personnelID,personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1051));
						return false;
					}
				}
			}

			// Insert the suspected diseases that were not diagnosed before
			Count = Other_Disease.size();
			if(Count>0){
				for(int i=0; i<Count; i++)
				{
					// A suspected disease already in the previous diagnosis list, ignoring case,
					// is skipped here. It is written once below with type "D" instead of "S".
					boolean Flag=false;
					for(int j=0; j<PrevDiagDiseaseList.size(); j++)
						if(Other_Disease.get(i).getSuspectedDisease().equalsIgnoreCase(PrevDiagDiseaseList.get(j)))
						{
							Flag=true;
							break;
						}

					if(!(Flag)){
						try {
							dbUtilObj.insertCNCDiagnosisInfo(CaseID,
									DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"),
									personnelID, Other_Disease.get(i).getSuspectedDisease(),locationID,"S"
									, Other_Disease.get(i).getDiseaseClassName_Other(),
									personnelID,personnelID,personnelID,personnelID);
						} catch (Exception e) {
							refErrorMessage.append(ErrorHandler.getErrorMessage(1062));
							return false;
						}
					}
				}
			}

			// Insert the medicines prescribed
			if(ObjMedicineFollowUp!=null && ObjMedicineFollowUp.size()>0){
				Count=ObjMedicineFollowUp.size();
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCMedicinesPrescribed(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
								ObjMedicineFollowUp.get(i).getMedicine(), ObjMedicineFollowUp.get(i).getForm(), 
								ObjMedicineFollowUp.get(i).getRoute(),
								ObjMedicineFollowUp.get(i).getDosage(),ObjMedicineFollowUp.get(i).getOthers(),
								personnelID,personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1072));
						return false;
					}
				}
			}

			// Insert the payment information
			paymentID=generatePaymentID(etTagNumber.getText().toString().trim(),0);	
			try {
				dbUtilObj.insertPaymentInformation_Treatment(paymentID, Treatmentcharges,
						ReceiptNo,locationID, locationID,personnelID,personnelID,personnelID,
						personnelID,CaseID);
			} catch (Exception e) {
				refErrorMessage.append(ErrorHandler.getErrorMessage(1018));
				return false;
			}

			// Insert the samples and their examinations
			if(swSampleCollected.isChecked()){
				Count=ObjSampleFollowUp.size();
				if(Count>0){
					// sampleInfoList starts empty so that only entries added by
					// ComputeSampleID_Modify for this save are inserted.
					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();
					for (int i = 0; i < Count; i++) {
						ComputeSampleID_Modify(i);
					}
					int sampleInfoCount=sampleInfoList.size();
					for(int i=0; i<sampleInfoCount; i++){
						try {
							dbUtilObj.insertCNCSamplesInfo_tratment(CaseID ,sampleInfoList.get(i).getSampleID(),null,
									sampleInfoList.get(i).getSampleType(),locationID,personnelID,LabName,
									paymentID,speciesCD,
									DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
											"yyyy-MM-dd HH:mm:ss.SSS"),
									DateUtility.getFormatedDate((Calendar)tvSampleCollectionDate.getTag(),
											"yyyy-MM-dd HH:mm:ss.SSS"),
									personnelID,personnelID,personnelID,personnelID);
						} catch (Exception e) {
							refErrorMessage.append(ErrorHandler.getErrorMessage(1053));
							return false;
						}
					}
					int Count1=ObjSampleFollowUp.size();
					if(Count1>0){
						for(int i=0;i<Count1; i++){
							try {
								// The examinations use the sample IDs held in ObjSampleFollowUp,
								// not those in sampleInfoList.
								dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(
										ObjSampleFollowUp.get(i).getSampleID(),
										ObjSampleFollowUp.get(i).getTypeOfExamination(),ObjSampleFollowUp.get(i).getSampleType(),
										ObjSampleFollowUp.get(i).getLabTestingCharges(), ObjSampleFollowUp.get(i).getExaminationSubTypeID(),
										personnelID,personnelID,personnelID,personnelID);
							} catch (Exception e) {
								refErrorMessage.append(ErrorHandler.getErrorMessage(1054));
								return false;
							}
						}
					}
				}
			}

			// Insert the previously diagnosed diseases
			if(PrevDiagDiseaseList.size()>0){
				Count=PrevDiagDiseaseList.size();
				for(int i=0; i<Count; i++){
					try {
						dbUtilObj.insertCNCDiagnosisInfo(CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),personnelID,
								PrevDiagDiseaseList.get(i).toString(),locationID,"D",
								Other_Disease.get(i).getDiseaseClassName_Other(),personnelID,
								personnelID,personnelID,personnelID);
					} catch (Exception e) {
						refErrorMessage.append(ErrorHandler.getErrorMessage(1062));
						return false;
					}
				}
			}

			// Update the transaction date of the animal
			if(!DateUtility.isDefaultDate(dbUtilObj.getLastTransactionDate(damID))) {
				try {
					dbUtilObj.updateTransactionDate_Tratment(
							DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS"),
							damID, personnelID, personnelID,caseStatus);
				} catch (Exception e) {
					refErrorMessage.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			} else {
				try {
					dbUtilObj.updateTransactionDate_Tratment(
							DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS"),
							damID, personnelID, personnelID,caseStatus);
				} catch (Exception e) {
					refErrorMessage.append(ErrorHandler.getErrorMessage(1704));
					return false;
				}
			}

			UpdateVisitBookingStatus("1",CaseID,DateUtility.getFormatedDate((Calendar)tvFollowupTreatmentDate.getTag(),
					"yyyy-MM-dd HH:mm:ss.SSS"),CaseID,parameters.get(2).toString()); 

			// Generate Delete message
			new GenerateMessage("DEL_FollowUp_AnimalTreatment", tagID,
					Result[0], Result[1], true, FollowupAnimalTreatmentActivity.this).execute();
			// Generate Insert message
			new GenerateMessage("INST_FollowUp_AnimalTreatment", tagID, null,
					null, false, FollowupAnimalTreatmentActivity.this).execute();

			String Message= ErrorHandler.getErrorMessage(3002)+ "\n\nCase ID is : "
					+ CaseID;
			refErrorMessage.append(Message);
			return true;
		}  catch (Exception e) {
			refErrorMessage.append("Please Contact to admin.\n");
			return false;
		}

	}


}
