package coop.nddb.health;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.health.VO.VisitInfomationDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Activity For Animal Treatment
 */
public class AnimalTreatmentActivity extends Activity {

	private EditText etTagNumber;
	private DatabaseHelper dbUtilObj;
	/**
	 * The cursors are kept as fields and replaced on each search that finds the tag. They stay
	 * null until then.
	 */
	private Cursor curMedicalCheckupData, curVisitInformationData,
			curSymptomsObservedData, curDiagnosisData,
			curMedicinesPrescribedData, curSamplesData, curPaymentData;

	/**
	 * Passed with the tag number to the dam/sire, case and medicine-unit lookups, so results are
	 * scoped to this personnel ID.
	 */
	private String personnelID;

	/**
	 * The lists start empty, so reading them before a search gives no rows rather than null.
	 */
	private ArrayList<MedicineDetailsVO> listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
	private ArrayList<MedicineDetailsVO> displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();
	private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
	private ArrayList<SymptomsDetailsVO> listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();
	private AnimalDetailsVO animalDetailsVO = null;
	private String EmpCode = "";
	private String caseID = "";

	private void displayLastAnimalTreatment(ArrayList<MedicineDetailsVO> data) {
		Bundle animalList = new Bundle();
		// The fragment has to read the list back under the key "lastAnimalTreatment".
		animalList.putSerializable("lastAnimalTreatment", data);
		Fragment newFragment = new Last_Animal_Treatment_Details_Fragment();
		newFragment.setArguments(animalList);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment is already in the frame. With no back-stack entry,
		// Back does not restore it.
		transaction.replace(
				R.id.contentFrameLastAnimalTreatmentDetails,
				newFragment);

		// commit is applied asynchronously. It throws IllegalStateException if called after the
		// activity has saved its state.
		transaction.commit();
	}

	private boolean fetchDetailsSearch(StringBuilder error) {
		// The search starts with the dam/sire info. Only a tag found there loads the case history.
		Cursor cursor = dbUtilObj.getCNCDamOrSireInfo(etTagNumber.getText()
				.toString(), personnelID);
		if (!DatabaseHelper.checkCursor(cursor)) {
			cursor = dbUtilObj
					.checkForTagNumberStatusTagID(etTagNumber.getText()
							.toString());
			if (DatabaseHelper.checkCursor(cursor)) {
				// When the tag is found and checkTagStatus returns true, no 1043 message is
				// appended here, yet the search still fails.
				if (!Validations.checkTagStatus(cursor, error)) {
					error.append(ErrorHandler
							.getErrorMessage(1043));
				}
				return false;

			} else {
				error.append(ErrorHandler
						.getErrorMessage(1043));
			}
			// Reached when the status lookup does not know the tag either; 1043 has just been
			// appended.
			return false;
		} else {
			// The seven cursors come back in a fixed order, index 0 to 6. Each index must match
			// the section it feeds below.
			Cursor[] curAnimalCaseInfo = dbUtilObj.getAnimalCaseInformation_NEW(
					etTagNumber.getText().toString(), personnelID);
			curMedicalCheckupData = curAnimalCaseInfo[0];
			curVisitInformationData = curAnimalCaseInfo[1];
			curSymptomsObservedData = curAnimalCaseInfo[2];
			curDiagnosisData = curAnimalCaseInfo[3];
			curMedicinesPrescribedData = curAnimalCaseInfo[4];
			curSamplesData = curAnimalCaseInfo[5];
			curPaymentData = curAnimalCaseInfo[6];
			// Each section loads only when its cursor passes checkCursor and its first column is
			// neither blank nor "Error". The && order keeps getError from reading a cursor that
			// failed the check.
			if (DatabaseHelper.checkCursor(curMedicalCheckupData)
					&& !StringUtility.isNullString(getError(curMedicalCheckupData))) {
				populateAnimalTreatmentDetails_MedicalCheckupData(curMedicalCheckupData);
			}
			if (DatabaseHelper.checkCursor(curVisitInformationData)
					&& !StringUtility.isNullString(getError(curVisitInformationData))) {
				populateAnimalTreatmentDetails_Visit_Information_Data(curVisitInformationData);
			}
			if (DatabaseHelper.checkCursor(curSymptomsObservedData)
					&& !StringUtility.isNullString(getError(curSymptomsObservedData))) {
				populateAnimalTreatmentDetails_Symptoms_Observed_Data(curSymptomsObservedData);
			}
			if (DatabaseHelper.checkCursor(curDiagnosisData)
					&& !StringUtility.isNullString(getError(curDiagnosisData))) {
				// A false from any of the last four sections ends the search before the animal and
				// sample-type details are loaded. Sections filled earlier stay filled.
				if (!populateAnimalTreatmentDetails_Diagnosis_Data(curDiagnosisData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)
					&& !StringUtility.isNullString(getError(curMedicinesPrescribedData))) {
				if (!populateAnimalTreatmentDetails_MedicinesPrescribed_Data(curMedicinesPrescribedData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curSamplesData)
					&& !StringUtility.isNullString(getError(curSamplesData))) {
				if (!populateAnimalTreatmentDetails_Samples_Data(curSamplesData)) {
					return false;
				}
			}
			if (DatabaseHelper.checkCursor(curPaymentData)
					&& !StringUtility.isNullString(getError(curPaymentData))) {
				if (!populateAnimalTreatmentDetails_Payment_Data(curPaymentData)) {
					return false;
				}
			}

			populateAnimalDetails(cursor, error);

			Cursor cursor_SampleType;
			// animalDetailsVO is declared null, so this lookup depends on populateAnimalDetails
			// above having assigned it from the same cursor that passed the first check.
			cursor_SampleType = dbUtilObj.getCNCSampleTypeName(animalDetailsVO
					.getStatus());
			// An empty sample-type lookup fails the search with message 1123, even though the case
			// sections are already loaded.
			if (!DatabaseHelper.checkCursor(cursor_SampleType)) {
				error.append(ErrorHandler
						.getErrorMessage(1123));
				return false;
			} else {

				this.populateAnimalSampleDetails(cursor_SampleType);
			}
		}

		return true;
	}

	// Returns the first column unless it is empty or holds "Error"
	private String getError(Cursor cursor) {
		// Reads column 0 at the cursor's current row, so callers check the cursor first.
		if (!StringUtility.isNullString(cursor.getString(0))) {
			if (cursor.getString(0).equalsIgnoreCase("Error")) {
				return "";
			} else {
				return cursor.getString(0);
			}
		}
		return "";
	}

	// Populate the Animal Treatment Details - MedicalCheckupData VO
	private boolean populateAnimalTreatmentDetails_MedicalCheckupData(
			Cursor curMedicalCheckupData) {

		// Both lists are rebuilt on each call and get one entry per row. listMedicineDetailsVO
		// keeps the raw column values and displayLastAnimalDetails the copies shown in the
		// last-treatment fragment.
		listMedicineDetailsVO = new ArrayList<MedicineDetailsVO>();
		displayLastAnimalDetails = new ArrayList<MedicineDetailsVO>();
		MedicineDetailsVO medicineDetailsVO;
		if (DatabaseHelper.checkCursor(curMedicalCheckupData)) {
			curMedicalCheckupData.moveToFirst();
			// The loop runs getCount() times from moveToFirst, so each row is visited once, in
			// cursor order.
			for (int i = 0; i < curMedicalCheckupData.getCount(); i++) {
				medicineDetailsVO = new MedicineDetailsVO();
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("ReportedDt")))) {
					medicineDetailsVO.setReportedDt(curMedicalCheckupData.getString(curMedicalCheckupData
							.getColumnIndex("ReportedDt")));
					medicineDetailsVO.setReportedDtCal(DateUtility.getCalendar(curMedicalCheckupData.getString(curMedicalCheckupData
							.getColumnIndex("ReportedDt"))));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseResultDesc")))) {
					medicineDetailsVO.setCaseResultDesc(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseResultDesc")));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseID")))) {
					medicineDetailsVO.setCaseID(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseID")));
					// caseID and EmpCode are overwritten on every row, so after the loop they hold
					// the last row's values. EmpCode is copied even when null or blank.
					caseID = curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("CaseID"));
				}
				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("AnimalID")))) {
					medicineDetailsVO.setAnimalID(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("AnimalID")));
				}
				medicineDetailsVO
						.setEmpCode(curMedicalCheckupData
								.getString(curMedicalCheckupData
										.getColumnIndex("EmpCode")));
				EmpCode = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("EmpCode"));

				medicineDetailsVO
						.setUserID(curMedicalCheckupData
								.getString(curMedicalCheckupData
										.getColumnIndex("UserID")));

				MedicineDetailsVO vo = new MedicineDetailsVO();
				vo.AnimalID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("AnimalID"));

				if (!StringUtility.isNullString(curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("ReportedDt")))) {
					// The display copy holds the date reformatted as dd-MM-yyyy. The raw copy
					// above keeps the stored string.
					vo.ReportedDt = DateUtility
							.getFormatedDate(
									curMedicalCheckupData
											.getString(curMedicalCheckupData
													.getColumnIndex("ReportedDt")),
									"dd-MM-yyyy");
					vo.ReportedDtCal = DateUtility.getCalendar(curMedicalCheckupData
							.getString(curMedicalCheckupData
									.getColumnIndex("ReportedDt")));
				} else {
					// A missing date shows as blank text but still gets a 1900-01-01 calendar, so
					// every display entry carries a calendar value.
					vo.ReportedDt = "";
					vo.ReportedDtCal = DateUtility
							.getCalendar("1900-01-01 00:00:00");
				}
				vo.CaseResultDesc = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseResultDesc"));
				vo.CaseID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("CaseID"));
				vo.UserID = curMedicalCheckupData
						.getString(curMedicalCheckupData
								.getColumnIndex("UserID"));
				this.displayLastAnimalDetails.add(vo);
				listMedicineDetailsVO.add(medicineDetailsVO);
				curMedicalCheckupData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - Visit_Information VO
	private boolean populateAnimalTreatmentDetails_Visit_Information_Data(
			Cursor curVisitInformationData) {

		visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
		if (DatabaseHelper.checkCursor(curVisitInformationData)) {
			curVisitInformationData.moveToFirst();
			// Only the first row is read. A blank value and a literal "0" both end up as "0",
			// Remark included, so the two cannot be told apart afterwards.
			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Temperature")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Temperature"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setTemperature(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Temperature")));
			} else {
				visitInfomationDetailsVOSearch.setTemperature("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Pulse")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Pulse"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setPulse(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Pulse")));
			} else {
				visitInfomationDetailsVOSearch.setPulse("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Respiration")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Respiration"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setRespiration(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Respiration")));
			} else {
				visitInfomationDetailsVOSearch.setRespiration("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Motility")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Motility"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch.setMotility(curVisitInformationData
						.getString(curVisitInformationData
								.getColumnIndex("Motility")));
			} else {
				visitInfomationDetailsVOSearch.setMotility("0");
			}

			if (!StringUtility.isNullString(curVisitInformationData
					.getString(curVisitInformationData
							.getColumnIndex("Remark")))
					&& !curVisitInformationData
							.getString(
									curVisitInformationData
											.getColumnIndex("Remark"))
							.equalsIgnoreCase("0")) {
				visitInfomationDetailsVOSearch
						.setRemark(curVisitInformationData
								.getString(curVisitInformationData
										.getColumnIndex("Remark")));
			} else {
				visitInfomationDetailsVOSearch.setRemark("0");
			}

		}
		return true;
	}

	// Populate the Animal Treatment Details - Symptoms Observed Data VO
	private boolean populateAnimalTreatmentDetails_Symptoms_Observed_Data(
			Cursor curSymptomsObservedData) {

		listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
		SymptomsDetailsVO symptomsDetailsVO;

		if (DatabaseHelper.checkCursor(curSymptomsObservedData)) {
			curSymptomsObservedData.moveToFirst();
			for (int i = 0; i < curSymptomsObservedData.getCount(); i++) {
				symptomsDetailsVO = new SymptomsDetailsVO();
				symptomsDetailsVO
						.setSymptomCD(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomCD")));

				// SymptomClassName must be non-null on every row, because equalsIgnoreCase is
				// called on it directly. Any casing of "other" is stored as "Other"; other names
				// are kept as they are.
				if (curSymptomsObservedData
						.getString(
								curSymptomsObservedData
										.getColumnIndex("SymptomClassName"))
						.equalsIgnoreCase("Other")) {
					symptomsDetailsVO.setSymptomsClassName_Other("Other");
				} else {
					symptomsDetailsVO.setSymptomsClassName_Other(curSymptomsObservedData
							.getString(curSymptomsObservedData
									.getColumnIndex("SymptomClassName")));
				}

				symptomsDetailsVO
						.setSymptomClassCD(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomClassCD")));
				symptomsDetailsVO.setSymptomClassName(curSymptomsObservedData
						.getString(curSymptomsObservedData
								.getColumnIndex("SymptomClassName")));
				symptomsDetailsVO
						.setSymptomsPresent(curSymptomsObservedData
								.getString(curSymptomsObservedData
										.getColumnIndex("SymptomDesc")));
				curSymptomsObservedData.moveToNext();
				this.listSymptomsDetailsVOSearch.add(symptomsDetailsVO);
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - DiagnosisData VO
	private boolean populateAnimalTreatmentDetails_Diagnosis_Data(
			Cursor curDiagnosisData) {

		listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
		DiseaseDetailsVO diseaseDetailsVO;
		if (DatabaseHelper.checkCursor(curDiagnosisData)) {
			curDiagnosisData.moveToFirst();
			for (int i = 0; i < curDiagnosisData.getCount(); i++) {
				diseaseDetailsVO = new DiseaseDetailsVO();
				diseaseDetailsVO.setDiseaseCD(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseCD")));

				// DiseaseClassName must be non-null on every row, because equalsIgnoreCase is
				// called on it directly. Any casing of "other" is stored as "Other"; other names
				// are kept as they are.
				if (curDiagnosisData
						.getString(
								curDiagnosisData
										.getColumnIndex("DiseaseClassName"))
						.equalsIgnoreCase("Other")) {
					diseaseDetailsVO.setDiseaseClassName_Other("Other");
				} else {
					diseaseDetailsVO.setDiseaseClassName_Other(curDiagnosisData
							.getString(curDiagnosisData
									.getColumnIndex("DiseaseClassName")));
				}

				diseaseDetailsVO.setDiseaseClassCD(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseClassCD")));
				diseaseDetailsVO.setDiseaseClassName(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DiseaseClassName")));
				diseaseDetailsVO.setSuspectedDisease(curDiagnosisData
						.getString(curDiagnosisData
								.getColumnIndex("DetailedDesc")));

				this.listDiseaseDetailsVOSearch.add(diseaseDetailsVO);
				curDiagnosisData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - MedicinesPrescribed Data VO
	private boolean populateAnimalTreatmentDetails_MedicinesPrescribed_Data(
			Cursor curMedicinesPrescribedData) {

		listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
		MedicineDetailsVO medicineDetailsVO;

		if (DatabaseHelper.checkCursor(curMedicinesPrescribedData)) {
			curMedicinesPrescribedData.moveToFirst();
			for (int i = 0; i < curMedicinesPrescribedData.getCount(); i++) {
				medicineDetailsVO = new MedicineDetailsVO();

				// A blank column leaves the matching field unset instead of storing empty text.
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("FormCD")))) {
					//FormCD
					medicineDetailsVO.setFromCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("FormCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("RouteCD")))) {
					//RouteCD
					medicineDetailsVO.setRouteCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("RouteCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("MedicineCD")))) {
					//MedicineCD
					medicineDetailsVO.setMedicineCD(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("MedicineCD")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("MedicineClassCD")))) {
					//MedicineClassCD
					medicineDetailsVO
							.setMedicineClassCD(curMedicinesPrescribedData
									.getString(curMedicinesPrescribedData
											.getColumnIndex("MedicineClassCD")));
				}
				
				String medicineName = curMedicinesPrescribedData
						.getString(curMedicinesPrescribedData
								.getColumnIndex("MedicineDesc"));
				if (!StringUtility.isNullString(medicineName)) {
					medicineDetailsVO.setMedicineName(medicineName);
				}

				medicineDetailsVO
						.setMedicineClassName(curMedicinesPrescribedData
								.getString(curMedicinesPrescribedData
										.getColumnIndex("MedicineClassName")));
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("FormName")))) {
					medicineDetailsVO.setFrom(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("FormName")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("RouteName")))) {
					medicineDetailsVO.setRoute(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("RouteName")));
				}
				if (!StringUtility.isNullString(curMedicinesPrescribedData.getString(curMedicinesPrescribedData.getColumnIndex("DosageQty")))) {
					medicineDetailsVO.setDosages(curMedicinesPrescribedData
							.getString(curMedicinesPrescribedData
									.getColumnIndex("DosageQty")));
				}

				// Unit and balance of the medicine
				Cursor medicineUnit = dbUtilObj.getMedicineUnit_Ver3(
						medicineName, personnelID);
				// One lookup runs per prescribed row, and it is passed the name even when that is
				// blank or null. Unit and balance are read by position, columns 1 and 2, from the
				// row the cursor is on.
				if (DatabaseHelper.checkCursor(medicineUnit)) {

					medicineDetailsVO.setUnit(medicineUnit.getString(1));
					medicineDetailsVO.setBal(medicineUnit.getString(2));
				}
				listMedicinesPrescribedDataDetailsVOSearch.add(medicineDetailsVO);
				curMedicinesPrescribedData.moveToNext();
			}
		}
		return true;
	}

	// Populate the Animal Treatment Details - Samples Data VO
	private boolean populateAnimalTreatmentDetails_Samples_Data(
			Cursor curSamplesData) {

		listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();
		SampleDetailsVO sampleDetailsVO;

		if (DatabaseHelper.checkCursor(curSamplesData)) {
			curSamplesData.moveToFirst();
			for (int i = 0; i < curSamplesData.getCount(); i++) {
				sampleDetailsVO = new SampleDetailsVO();
				// A blank column leaves the matching field unset instead of storing empty text.
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleID")))) {
					sampleDetailsVO.setSampleID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeCD")))) {
					sampleDetailsVO.setSampleTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeDesc")))) {
					sampleDetailsVO.setSampleType(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeDesc")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("LabCD")))) {
					sampleDetailsVO.setLabCD(curSamplesData
							.getString(curSamplesData.getColumnIndex("LabCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("PaymentID")))) {
					sampleDetailsVO.setPaymentID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("PaymentID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("LaboratoryName")))) {
					sampleDetailsVO.setLaboratoryName(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("LaboratoryName")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleTypeCD")))) {
					sampleDetailsVO.setSampleTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestTypeCD")))) {
					sampleDetailsVO.setTestTypeCD(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestTypeCD")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestDesc")))) {
					sampleDetailsVO.setTypeOfExamination(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestDesc")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("TestingCharges")))) {
					sampleDetailsVO.setLabTestingCharges(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("TestingCharges")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("ExaminationSubTypeID")))) {
					sampleDetailsVO.setExaminationSubTypeID(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("ExaminationSubTypeID")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SubTypeName")))) {
					sampleDetailsVO.setExamSubType(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SubTypeName")));
				}
				if (!StringUtility.isNullString(curSamplesData.getString(curSamplesData.getColumnIndex("SampleDt")))) {
					sampleDetailsVO.setSampleDt(curSamplesData
							.getString(curSamplesData
									.getColumnIndex("SampleDt")));
				}
				this.listSampleDetailsVOSearch.add(sampleDetailsVO);
				curSamplesData.moveToNext();
			}
		}

		return true;
	}
}
