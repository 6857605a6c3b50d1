package coop.nddb.health;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDeatils;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.ModifyFollowup;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

public class FollowupAnimalTreatmentActivity extends Activity {

	private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false,
			isBtnDeleteEnabled = false;

	private DatabaseHelper dbUtilObj;

	private Calendar ReportedDate, DateOfSampleCollection;
	private EditText etRumenMotilityMin, etRespirationMin, etPulseMin,
			etTemperature;
	private EditText etEmployeeCode, etLabTestingCharge, etRemarks;

	private Switch swSampleCollected;
	private String tagID = "", locationID = "", speciesCD = "", animalStatus = "",
			CaseID = "";

	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private String damID = "", caseStatus = "";
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();

	private TextView tvSampleCollectionDate, tvFollowupTreatmentDate, tvCaseStatus;


	private boolean isModifyDelete;

	private ArrayList<SymptomsDetailsVO> Other_Symptoms = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> Other_Disease = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDeatils> ObjMedicineFollowUp = new ArrayList<MedicineDeatils>();
	private ArrayList<SampleDetailsVO> ObjSampleFollowUp = new ArrayList<SampleDetailsVO>();

	private String ReceiptNo = "", Treatmentcharges = "", Temperature = "",
			Pulse = "", Respiration = "", Motility = "", Remark = "";

	private String DateOfSampleCollectionString = "";
	
	private String LabName = "";
	private String paymentID="";
	

	private ArrayList<String> prevDisease;
	
	private ArrayList<String> PrevDiagDiseaseList=new ArrayList<String>();

	private String EmpCode="";

	

	private String personnelID;


	private ArrayList<SampleDetailsVO> sampleInfoList = new ArrayList<SampleDetailsVO>();




	private String ReportedDateString="";

	/**
	 * Writes one follow-up visit as a fixed series of database calls. Each failing call appends
	 * its own error code and returns false at once, so later calls are skipped. On success the
	 * builder holds the confirmation text instead, so the caller reads it either way.
	 */
	private boolean SaveDetailsProcess(StringBuilder errorMessageBuilder) {
		
		try {
			// The tag is validated before anything is written, so a bad tag leaves the database
			// untouched.
			if (!CommonFunctions.validateTagNumber(tagID,
					errorMessageBuilder)) {
				return false;
			}
			EmpCode=etEmployeeCode.getText().toString().trim();

			try {
				// tvFollowupTreatmentDate's tag must hold a Calendar. Every write below formats
				// that same tag, so all rows of one visit share one timestamp.
				dbUtilObj.updateFCMedicalCheckInfo(CaseID, this.caseStatus,
						(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
						this.personnelID, this.personnelID);
			} catch (Exception ex) {
				errorMessageBuilder
						.append(ErrorHandler.getErrorMessage(1049));
				return false;
			}

			try {
				this.dbUtilObj
						.InsertCNCVisitInfo_NEW(
								CaseID,
								(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
								personnelID,
								null,
								(swSampleCollected.isChecked() == true ? "Y"
										: "N"), Temperature, Pulse,
								Respiration, Motility, Remark, this.personnelID,
								this.personnelID, this.personnelID, this.personnelID,EmpCode);
			} catch (Exception ex) {
				errorMessageBuilder
						.append(ErrorHandler.getErrorMessage(1048));
				return false;
			}

			int size = 0;
			size = listSymptomsInsert.size();
			if (size > 0) {

				// The loop is bounded by listSymptomsInsert but reads Other_Symptoms by the same
				// index, so Other_Symptoms needs at least as many entries. A shorter list ends in
				// error 1051.
				for (int i = 0; i < size; i++) {
					try {

						this.dbUtilObj.insertCNCSymptomsObserved(CaseID,
								(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
								personnelID, Other_Symptoms.get(i)
										.getSymptomsPresent(), Other_Symptoms
										.get(i).getSymptomClassName(),
								this.personnelID, this.personnelID, this.personnelID,
								this.personnelID);

					} catch (Exception ex) {
						errorMessageBuilder.append(ErrorHandler
								.getErrorMessage(1051));
						return false;
					}
				}
			}

			boolean isDuplicate = false;

			int CompareSize = 0;
			int listdisease_InsertSize = listDiseaseInsert.size();
			if (listdisease_InsertSize > 0) {
				for (int outer = 0; outer < listdisease_InsertSize; outer++) {
					isDuplicate = false;
					// prevDisease must be non-null here. A suspected disease whose name matches an
					// earlier one, ignoring case, is not inserted again.
					for (int inner = 0; inner < prevDisease.size(); inner++) {
						if (Other_Disease.get(outer).getSuspectedDisease().equalsIgnoreCase(prevDisease.get(inner).toString())) {
							isDuplicate = true;						
							break;
						}						
					}					
					if (isDuplicate == false) {
						try {
							// New suspected diseases are stored with type "S". Diseases carried
							// over from earlier visits are stored below with "D".
							this.dbUtilObj
									.insertCNCDiagnosisInfo(
											CaseID,
											(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
											personnelID,
											Other_Disease.get(outer)
													.getSuspectedDisease(),
											this.locationID, "S",
											(StringUtility.isNullString(listDiseaseInsert
													.get(outer)
													.getDiseaseClassName_Other()) ? ""
													: listDiseaseInsert.get(
															outer)
															.getDiseaseClassName_Other()), this.personnelID,
											this.personnelID, this.personnelID,
											this.personnelID);
						} catch (Exception ex) {
							errorMessageBuilder.append(ErrorHandler
									.getErrorMessage(1062));
							return false;
						}
					}
				}
			}
			

			if (ObjMedicineFollowUp != null) {
				int listMedicine_InsertSize = ObjMedicineFollowUp
						.size();
				if (listMedicine_InsertSize > 0) {

					for (int i = 0; i < listMedicine_InsertSize; i++) {
						try {

							this.dbUtilObj
									.insertCNCMedicinesPrescribed(
											CaseID,
											(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
											personnelID,
											ObjMedicineFollowUp.get(i)
													.getMedicine(),
											ObjMedicineFollowUp.get(i).getForm(),
											ObjMedicineFollowUp.get(i).getRoute(),
											ObjMedicineFollowUp.get(i).getDosage(),
											ObjMedicineFollowUp.get(i).getOthers(), 
											this.personnelID,
											this.personnelID, this.personnelID, this.personnelID);
						} catch (Exception ex) {
							errorMessageBuilder.append(ErrorHandler.getErrorMessage(1072));
							return false;
						}
					}
				}
			}
			

			// PTID 0 becomes the single digit after the tag in the payment ID.
			short PTID = 0; 

			// The result is null if formatting the time fails, and the payment row then gets a
			// null ID.
			paymentID = generatePaymentID(tagID, PTID);

			try {
				this.dbUtilObj.insertPaymentInformation_Treatment(paymentID,
						Treatmentcharges, ReceiptNo, locationID,
						this.locationID, personnelID, this.personnelID,
						this.personnelID, this.personnelID,CaseID);
			} catch (Exception ex) {
				errorMessageBuilder.append(ErrorHandler.getErrorMessage(1018));
				return false;
			}

			if (swSampleCollected.isChecked()) {				
				CompareSize = 0;
				CompareSize = ObjSampleFollowUp.size();

				if (CompareSize > 0) {

					sampleInfoList.clear();
					sampleInfoList = new ArrayList<SampleDetailsVO>();

					for (int i = 0; i < CompareSize; i++) {

						// Indexes must be visited in ascending order, because ComputeSampleID
						// reads sample IDs already set on earlier entries.
						ComputeSampleID(i);

					}

					CompareSize = 0;
					CompareSize = sampleInfoList.size();

					if (CompareSize > 0) {

						for (int i = 0; i < CompareSize; i++) {

							try {

								// sampleInfoList has one entry per distinct sample type, so one
								// sample row is written per type.
								this.dbUtilObj.insertCNCSamplesInfo_tratment(
										CaseID, (sampleInfoList.get(i)
												.getSampleID()), null, sampleInfoList.get(i)
												.getSampleType(), this.locationID,
										personnelID, LabName,
										paymentID, speciesCD, 
										(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
										(DateUtility.getFormatedDate(((Calendar) tvSampleCollectionDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")), 
										this.personnelID,
										this.personnelID, this.personnelID, this.personnelID);

							} catch (Exception ex) {
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1053));
								return false;
							}
						}

					}


					CompareSize = 0;
					CompareSize = ObjSampleFollowUp.size();
					if (CompareSize > 0) {
						// Test rows are written for every entry, not per type. Entries of the same
						// type therefore carry the same sample ID set by ComputeSampleID.
						for (int i = 0; i < CompareSize; i++) {
							try
							{
								dbUtilObj.insertCNCSamplesTestConducted_AnimalTratment(ObjSampleFollowUp.get(i).getSampleID(),
										ObjSampleFollowUp.get(i).getTypeOfExamination(),
										ObjSampleFollowUp.get(i).getSampleType(),
										ObjSampleFollowUp.get(i).getLabTestingCharges(),
										ObjSampleFollowUp.get(i).getExaminationSubTypeID(),
										this.personnelID,
										this.personnelID, this.personnelID, this.personnelID);
							}catch(Exception ex)
							{
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1054));
								return false;
							}
						}
					}
				}
			}
			
			
			CompareSize = 0;
			CompareSize = PrevDiagDiseaseList.size();
			if (CompareSize > 0)
			{


				for (int i = 0; i < CompareSize; i++) {

					{

						// If a diagnosis row already exists for this case, personnel and disease,
						// it is updated; otherwise a new "D" row is inserted.
						if (DatabaseHelper.checkCursor(dbUtilObj.checkForDuplicateDiagDisease(CaseID, this.personnelID,PrevDiagDiseaseList.get(i).toString()))) {
							try {
								dbUtilObj.UpdateFCDiagnosis_FollowUp(CaseID, this.personnelID,PrevDiagDiseaseList.get(i).toString());
							} catch (Exception ex) {
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
						} else {
							try {
								this.dbUtilObj.insertCNCDiagnosisInfo(CaseID,(DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")), personnelID, PrevDiagDiseaseList.get(i).toString(),this.locationID, "D", "", this.personnelID, this.personnelID, this.personnelID, this.personnelID);
							} 
							catch (Exception ex) 
							{
								errorMessageBuilder.append(ErrorHandler.getErrorMessage(1062));
								return false;
							}
						}
					}

				}

			}
			
			String lastTransDateOfCow = dbUtilObj.getLastTransactionDate(damID);
			if (StringUtility.isNullString(lastTransDateOfCow)
				|| DateUtility.isDefaultDate(lastTransDateOfCow)) {
				try {
					dbUtilObj.updateTransactionDate_Tratment((DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
							damID, this.personnelID, this.personnelID,this.caseStatus);
				} catch (Exception ex) {
					errorMessageBuilder.append(ErrorHandler
							.getErrorMessage(1704));
					return false;
				}
			} else {
				try {
					dbUtilObj.updateTransactionDate_Tratment((DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS")),
							damID, this.personnelID, this.personnelID,this.caseStatus);
				} catch (Exception ex) {
					errorMessageBuilder.append(ErrorHandler
							.getErrorMessage(1704));
					return false;
				}
			}

			
			UpdateVisitBookingStatus("1",CaseID,DateUtility.getFormatedDate(((Calendar) tvFollowupTreatmentDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"));		
						
			// The message is built only after every write above has succeeded.
			GenerateMessage obj = new GenerateMessage("INST_FollowUp_AnimalTreatment",
					tagID, null, null, false, this);
			obj.execute();
			
			errorMessageBuilder.append(ErrorHandler.getErrorMessage(3002)+ "\n\nCase ID is : " + CaseID);
			return true;

		} catch (Exception ex) {
			// Exceptions not caught by a step's own handler, such as a non-Calendar date tag
			// outside those blocks, end here with a generic message.
			errorMessageBuilder.append("Please Contact to admin.\n");
			return false;
		}
	}
	

	/**
	 * Builds the ID as the tag, then ptID, then 14 digits of day, month, year, 12-hour clock hour,
	 * minute and second. With tag "A1" and ptID 0 it starts "A10" and is 17 characters long.
	 */
	private String generatePaymentID(String tagID, int ptID) {
		try {
			String client_time = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyhhmmss");
			return tagID + (ptID) + client_time;
		} catch (Exception ex) {
			Log.e("Error", "AbstractInfoGeneratePaymentID", ex);
			return null;
		}
	}

	// Samples of the same type share one sample ID; only new types are added to sampleInfoList
	private void ComputeSampleID(int i) {

		short machinceCode = 2;

		short j;

		String sampleID = "";

		// The first entry always gets a fresh ID and its type is recorded.
		if (i == 0) {
			sampleID = GenerateSampleID(machinceCode);
			ObjSampleFollowUp.get(i).setSampleID(sampleID);
			AddSamplDetails(i);
		} else {

			// Entries of a type already seen at a lower index reuse that entry's ID.
			for (j = 0; j < i; j++) {
				if (ObjSampleFollowUp.get(j).getSampleType().equalsIgnoreCase((ObjSampleFollowUp.get(i).getSampleType())))
				{
					sampleID = ObjSampleFollowUp.get(j).getSampleID();
					ObjSampleFollowUp.get(i).setSampleID(sampleID);
					break;
				}
			}

			// j reaches i only when no earlier entry had the same type, case ignored.
			if (j == i) {
				sampleID = GenerateSampleID(machinceCode);
				ObjSampleFollowUp.get(i).setSampleID(sampleID);
				AddSamplDetails(i);
			}

		}

	}

	/**
	 * The ID is the machine code followed by the 14-digit time, e.g. code 2 gives a 15-character
	 * ID starting with "2". The clock resolution is one second.
	 */
	private String GenerateSampleID(int machineCode) {
		String sampleID = "";
		String client_time = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyhhmmss");
		sampleID = machineCode + client_time;
		return sampleID;
	}

	private void AddSamplDetails(int i) {

		SampleDetailsVO addObj = new SampleDetailsVO();
		addObj.setSampleID((ObjSampleFollowUp.get(i).getSampleID()));
		addObj.setSampleType((ObjSampleFollowUp.get(i).getSampleType()));
		sampleInfoList.add(addObj);

	}

	/**
	 * Loads a saved follow-up into the form for modify or delete. It stops early, leaving fields
	 * unfilled, when the animal is Died, Cull or Sold, matched ignoring case.
	 */
	public void modifyDetailsFragment(ModifyFollowup obj) {
		
		ReportedDateString = obj.hiddenVisitDateString;

		ReportedDate =  obj.hiddenVisitDate;	
		
		
		StringBuilder errorMessageBuilder = new StringBuilder();
		if (FetchDetailsModify(errorMessageBuilder)) {

			if(animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") || animalStatus.equalsIgnoreCase("Sold"))
			{ 
				showDialogGenerateMessageSuccessfully("Either Animal has been SOLD or CULLed or DIED");
				return;
			}

			
			isBtnSaveEnabled = false;

			// Dates containing "0001" are treated as unset, and the date view then keeps its
			// current tag and text.
			if (!ReportedDateString.toString().contains("0001")) {			
				tvFollowupTreatmentDate.setTag(ReportedDate);
				tvFollowupTreatmentDate.setText(DateUtility.getFormatedDate(ReportedDateString, "dd-MM-yyyy"));
	        }

			if (!StringUtility.isNullString(this.caseStatus)) {
				tvCaseStatus.setText(this.caseStatus);

			}
			
			if (listMedicineInsert != null 	&& listMedicineInsert.size() > 0) {			
				
				if (!StringUtility.isNullString(DateOfSampleCollectionString)
						&& !DateOfSampleCollectionString.contains("0001")) {
					
					tvSampleCollectionDate.setTag(DateOfSampleCollection);
					tvSampleCollectionDate.setText(DateUtility.getFormatedDate(DateOfSampleCollectionString, "dd-MM-yyyy"));


				}
				
				
				
			}

			if (listSampleInsert != null && listSampleInsert.size() > 0) {

				double totalCharges = 0;

				for (int index = 0; index < listSampleInsert.size(); index++) {

					// Every testing charge must parse as a double. A null, empty or non-numeric
					// value throws here, because this method catches nothing.
					totalCharges += Double.parseDouble(listSampleInsert.get(index).getTestingCharges());
				}
				etLabTestingCharge.setText(String.valueOf(totalCharges));

				if (listSampleInsert.size() > 0) {

					// The switch is set only when samples exist. Otherwise it keeps whatever state
					// it already had.
					swSampleCollected.setChecked(true);

				} else {

					swSampleCollected.setChecked(false);

				}
			}

			etRemarks.setText(Remark);
		
			etTemperature.setText(Temperature);
			etPulseMin.setText(Pulse);
			etRespirationMin.setText(Respiration);
			etRumenMotilityMin.setText(Motility);
			etEmployeeCode.setText(EmpCode);


			
			isBtnSaveEnabled = false;
			isBtnModifyEnabled = true;
			isBtnDeleteEnabled = true;
			invalidateOptionsMenu();

			// The fields stay filled for viewing, but save, modify and delete are all disabled.
			if (!isModifyDelete) {
				ErrorHandler
						.showErrorDialog(
								this,
								"SampleId used in transaction.Record can not be modified.");
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = false;
				isBtnDeleteEnabled = false;
				invalidateOptionsMenu();
				return;

			}
			
			
			invalidateOptionsMenu();

		} else {
			invalidateOptionsMenu();
			ErrorHandler.showErrorDialog(this, errorMessageBuilder.toString());
		}

	}

}
