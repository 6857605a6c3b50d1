package coop.nddb.health;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.PaymentDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.health.VO.VisitInfomationDetailsVO;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording and editing animal treatment cases. Button availability is held in the
 * isBtn flags.
 */
public class AnimalTreatmentActivity extends Activity {
	// Page Pieces
	private boolean isBtnSaveEnabled = false;
	private boolean isBtnModifyEnabled = false;
	private boolean isBtnDeleteEnabled = false;
	private EditText etEmployeeCode;
	private TextView tvCaseStatus;
	private EditText etTotalLabTestingCharges;
	private TextView tvLaboratoryName;
	private EditText etTreatmentCharges;
	private EditText etReceiptNo;

	private Calendar reportedDateCal;

	private EditText etTemperature;
	private EditText etPulseMin;
	private EditText etRespirationMin;
	private EditText etRumenMotilityMin;
	private EditText etRemarks;

	private TextView tvTreatmentDate;
	private TextView tvSampleCollectionDate;
	private Switch sw_SampleCollected;

	private StringBuilder refErrorMessage;
	private boolean isModifyDelete;


	private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();

	private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
	private ArrayList<SymptomsDetailsVO> listSymptomsDetailsVOSearch = new ArrayList<SymptomsDetailsVO>();
	private ArrayList<DiseaseDetailsVO> listDiseaseDetailsVOSearch = new ArrayList<DiseaseDetailsVO>();
	private ArrayList<MedicineDetailsVO> listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<MedicineDetailsVO>();
	private ArrayList<SampleDetailsVO> listSampleDetailsVOSearch = new ArrayList<SampleDetailsVO>();
	private PaymentDetailsVO paymentDetailsVOSearch = null;

	private AnimalDetailsVO animalDetailsVO = null;

	private String objNewCaseDateOfEntryStr = "";
	private String objNewCaseCaseStatus = "";
	private String objNewCaseRecieptNumber = "";
	private String objNewCaseDateOfSampleStr = "";
	private Calendar objNewCaseDateOfEntry = null;
	private Calendar objNewCaseDateOfSample = null;

	private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
	private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
	private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
	private ArrayList<SampleDetailsVO> objNewCaseSample = null;

	// Page Commons Data Pieces
	private String EmpCode = "";
	private String caseID = "";
	private String reportedDate = "";

	/**
	 * Loads an existing case into the form for modify or delete. The search fields and
	 * animalDetailsVO are read only after fetchDetails returns true. On false, whatever it wrote
	 * into refErrorMessage is shown and nothing is filled.
	 */
	public void modify_delete_Details(MedicineDetailsVO obj) {
		refErrorMessage = new StringBuilder();
		caseID = obj.CaseID;
		// The reset must run before any fields are filled, so values from an earlier case do not
		// remain where the loaded case has no value.
		resetFunctionOnModify();
		if (fetchDetails(refErrorMessage)) {

			// Died, Cull and Sold are matched without regard to case. For these animals the form
			// is not filled and only an alert is shown.
			if (!animalDetailsVO.getStatus().equalsIgnoreCase("Died") && !animalDetailsVO.getStatus().equalsIgnoreCase("Cull") && !animalDetailsVO.getStatus().equalsIgnoreCase("Sold")) {
				// Save stays disabled while a stored case is shown. invalidateOptionsMenu is
				// called after each flag change so the menu is rebuilt.
				isBtnSaveEnabled = false;
				invalidateOptionsMenu();


				// A reported date containing "0001" is treated as no date. The entry date then
				// keeps the value set by resetFunctionOnModify, and reportedDate is left
				// unchanged.
				if (!obj.ReportedDt.contains("0001")) {
					objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(obj.ReportedDtCal, "yyyy-MM-dd HH:mm:ss.SSS");
					objNewCaseDateOfEntry = obj.ReportedDtCal;
					tvTreatmentDate.setTag(objNewCaseDateOfEntry);
					tvTreatmentDate.setText(DateUtility.getFormatedDate(objNewCaseDateOfEntry, "dd-MM-yyyy"));
					reportedDate = DateUtility.getFormatedDate(obj.ReportedDtCal, "yyyy-MM-dd HH:mm:ss.SSS");
					reportedDateCal = obj.ReportedDtCal;
				}


				if (!StringUtility.isNullString(obj.CaseResultDesc)) {
					tvCaseStatus.setText(obj.CaseResultDesc);
				}
				// With no employee code on the record, the page-level EmpCode is shown instead.
				if (!StringUtility.isNullString(obj.EmpCode)) {
					etEmployeeCode.setText(obj.EmpCode);
				} else {
					etEmployeeCode.setText(EmpCode);
				}

				// Symptoms
				int sy_size = listSymptomsDetailsVOSearch.size();
				// A new list on every call, so loading a second case does not add to the entries
				// of the first.
				listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
				for (int index = 0; index < sy_size; index++) {
					SymptomsDetailsVO symptomsDetailsVO = new SymptomsDetailsVO();
					symptomsDetailsVO.setSymptomCD(listSymptomsDetailsVOSearch.get(index).getSymptomCD());
					symptomsDetailsVO.setSymptomClassCD(listSymptomsDetailsVOSearch.get(index).getSymptomClassCD());
					symptomsDetailsVO.setSymptomClassName(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					symptomsDetailsVO.setSymptomsPresent(listSymptomsDetailsVOSearch.get(index).getSymptomsPresent());
					if (listSymptomsDetailsVOSearch.get(index).getSymptomClassName().equalsIgnoreCase("Other")) {
						symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					} else {
						symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsDetailsVOSearch.get(index).getSymptomClassName());
					}
					listSymptomsInsert.add(symptomsDetailsVO);
				}

				// Disease
				int d_size = listDiseaseDetailsVOSearch.size();
				listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();

				for (int outerIndex = 0; outerIndex < d_size; outerIndex++) {
					DiseaseDetailsVO diseaseDetailsVO = new DiseaseDetailsVO();
					diseaseDetailsVO.setDiseaseCD(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseCD());
					// A disease class named "Other" in any letter case is stored as the literal
					// "Other" in the Other field.
					if (listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName().equalsIgnoreCase("Other")) {
						diseaseDetailsVO.setDiseaseClassName_Other("Other");
					} else {
						diseaseDetailsVO.setDiseaseClassName_Other(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName());
					}
					diseaseDetailsVO.setDiseaseClassCD(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassCD());
					diseaseDetailsVO.setDiseaseClassName(listDiseaseDetailsVOSearch.get(outerIndex).getDiseaseClassName());
					diseaseDetailsVO.setSuspectedDisease(listDiseaseDetailsVOSearch.get(outerIndex).getSuspectedDisease());
					listDiseaseInsert.add(diseaseDetailsVO);
				}

				// Medicine
				int m_size = listMedicinesPrescribedDataDetailsVOSearch.size();
				listMedicineInsert = new ArrayList<MedicineDetailsVO>();

				if (m_size > 0) {
					for (int outerIndex = 0; outerIndex < m_size; outerIndex++) {
						MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();
						// Null or empty source values are left unset on the copy. Class name, unit
						// and balance are copied as they are.
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFromCD())) {
							medicineDetailsVO.setFromCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFromCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRouteCD())) {
							medicineDetailsVO.setRouteCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRouteCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineCD())) {
							medicineDetailsVO.setMedicineCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassCD())) {
							medicineDetailsVO.setMedicineClassCD(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassCD());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineName())) {
							medicineDetailsVO.setMedicineName(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineName());
						}
						medicineDetailsVO.setMedicineClassName(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getMedicineClassName());
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFrom())) {
							medicineDetailsVO.setFrom(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getFrom());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRoute())) {
							medicineDetailsVO.setRoute(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getRoute());
						}
						if (!StringUtility.isNullString(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getDosages())) {
							medicineDetailsVO.setDosages(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getDosages());
						}
						medicineDetailsVO.setUnit(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getUnit());
						medicineDetailsVO.setBal(listMedicinesPrescribedDataDetailsVOSearch.get(outerIndex).getBal());
						listMedicineInsert.add(medicineDetailsVO);
					}
				}
				// Samples
				int s_size = listSampleDetailsVOSearch.size();
				listSampleInsert = new ArrayList<SampleDetailsVO>();
				if (s_size > 0) {
					// Total of all sample charges. A sample with an empty charge adds 0, and a
					// non-numeric charge makes Float.parseFloat throw. For example, "150" and
					// "75.5" give 225.5, shown as "225.5".
					float sum_l_charge = 0;
					for (int outerIndex = 0; outerIndex < s_size; outerIndex++) {
						SampleDetailsVO sampleDetailsVO = new SampleDetailsVO();
						float l_charge = 0;
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleID())) {
							sampleDetailsVO.setSampleID(listSampleDetailsVOSearch.get(outerIndex).getSampleID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleTypeCD())) {
							sampleDetailsVO.setSampleTypeCD(listSampleDetailsVOSearch.get(outerIndex).getSampleTypeCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLabCD())) {
							sampleDetailsVO.setLabCD(listSampleDetailsVOSearch.get(outerIndex).getLabCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getPaymentID())) {
							sampleDetailsVO.setPaymentID(listSampleDetailsVOSearch.get(outerIndex).getPaymentID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLaboratoryName())) {
							sampleDetailsVO.setLaboratoryName(listSampleDetailsVOSearch.get(outerIndex).getLaboratoryName());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleType())) {
							sampleDetailsVO.setSampleType(listSampleDetailsVOSearch.get(outerIndex).getSampleType());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getTestTypeCD())) {
							sampleDetailsVO.setTestTypeCD(listSampleDetailsVOSearch.get(outerIndex).getTestTypeCD());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getTypeOfExamination())) {
							sampleDetailsVO.setTypeOfExamination(listSampleDetailsVOSearch.get(outerIndex).getTypeOfExamination());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges())) {
							sampleDetailsVO.setLabTestingCharges(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges());
							l_charge = Float.parseFloat(listSampleDetailsVOSearch.get(outerIndex).getLabTestingCharges());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getExaminationSubTypeID())) {
							sampleDetailsVO.setExaminationSubTypeID(listSampleDetailsVOSearch.get(outerIndex).getExaminationSubTypeID());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getExamSubType())) {
							sampleDetailsVO.setExamSubType(listSampleDetailsVOSearch.get(outerIndex).getExamSubType());
						}
						if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(outerIndex).getSampleDt())) {
							sampleDetailsVO.setSampleDt(listSampleDetailsVOSearch.get(outerIndex).getSampleDt());
						}
						sum_l_charge += l_charge;
						listSampleInsert.add(sampleDetailsVO);
					}

					etTotalLabTestingCharges.setText(String.valueOf(sum_l_charge));

					if (listSampleDetailsVOSearch.size() > 0) {
						sw_SampleCollected.setChecked(true);
					} else {
						sw_SampleCollected.setChecked(false);
					}


					// Only the first sample sets the collection date and laboratory name shown in
					// the header. Here only a value exactly equal to "0001" counts as no date,
					// unlike the contains check on the reported date.
					if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(0).getSampleDt()) && !listSampleDetailsVOSearch.get(0).getSampleDt().equalsIgnoreCase("0001")) {
						// The date is reformatted to the stored pattern first, then parsed, so the
						// tag Calendar and the displayed text come from the same string.
						objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(listSampleDetailsVOSearch.get(0).getSampleDt(), "yyyy-MM-dd HH:mm:ss.SSS");
						objNewCaseDateOfSample = DateUtility.getCalendar(objNewCaseDateOfSampleStr);
						tvSampleCollectionDate.setTag(objNewCaseDateOfSample);
						tvSampleCollectionDate.setText(DateUtility.getFormatedDate(objNewCaseDateOfSampleStr, "dd-MM-yyyy"));
					}
					if (!StringUtility.isNullString(listSampleDetailsVOSearch.get(0).getLaboratoryName())) {
						tvLaboratoryName.setText(listSampleDetailsVOSearch.get(0).getLaboratoryName());
					}

				}

				// With no payment record, the treatment charges are left as they were, and the
				// receipt field stays empty after the reset.
				if (paymentDetailsVOSearch != null) {
					if (!StringUtility.isNullString(paymentDetailsVOSearch.getChargeAmt())) {
						etTreatmentCharges.setText(paymentDetailsVOSearch.getChargeAmt());
					}
					if (!StringUtility.isNullString(paymentDetailsVOSearch.getReceiptNo())) {
						etReceiptNo.setText(paymentDetailsVOSearch.getReceiptNo());
					}
				}

				// These snapshots read the on-screen values, so they must run after the payment
				// block has filled the receipt field. An empty receipt is stored as the literal
				// string "NULL", not as null or "".
				objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();
				if (!StringUtility.isNullString(etReceiptNo.getText().toString().trim())) {
					objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
				} else {
					objNewCaseRecieptNumber = "NULL";
				}

				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getRemark())) {
					etRemarks.setText(visitInfomationDetailsVOSearch.getRemark());
				} else {
					etRemarks.setText("");
				}

				// A stored "0" is treated as not recorded and shown as blank. The same rule
				// applies to pulse, respiration and rumen motility below.
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getTemperature()) && !visitInfomationDetailsVOSearch.getTemperature().equalsIgnoreCase("0")) {
					etTemperature.setText(visitInfomationDetailsVOSearch.getTemperature());
				} else {
					etTemperature.setText("");
				}
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getPulse()) && !visitInfomationDetailsVOSearch.getPulse().equalsIgnoreCase("0")) {
					etPulseMin.setText(visitInfomationDetailsVOSearch.getPulse());
				} else {
					etPulseMin.setText("");
				}
				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getRespiration()) && !visitInfomationDetailsVOSearch.getRespiration().equalsIgnoreCase("0")) {
					etRespirationMin.setText(visitInfomationDetailsVOSearch.getRespiration());
				} else {
					etRespirationMin.setText("");
				}

				if (!StringUtility.isNullString(visitInfomationDetailsVOSearch.getMotility()) && !visitInfomationDetailsVOSearch.getMotility().equalsIgnoreCase("0")) {
					etRumenMotilityMin.setText(visitInfomationDetailsVOSearch.getMotility());
				} else {
					etRumenMotilityMin.setText("");
				}
				// A case that passed the status check can be modified or deleted.
				isBtnSaveEnabled = false;
				isBtnModifyEnabled = true;
				isBtnDeleteEnabled = true;
				invalidateOptionsMenu();

				// This must come after the enable block above: when isModifyDelete is false, it
				// switches all three buttons off again and rebuilds the menu, so the record is
				// shown read-only.
				if (!isModifyDelete) {
					isBtnSaveEnabled = false;
					isBtnModifyEnabled = false;
					isBtnDeleteEnabled = false;
					invalidateOptionsMenu();
					ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, "Animal used in transaction.Record can not be modified.");
				}
			} else {
				ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, "Either Animal has been SOLD or CULLed or DIED");
			}
		} else {
			ErrorHandler.showAlertWithOkButton(AnimalTreatmentActivity.this, refErrorMessage.toString());
		}
	}

	/**
	 * Clears the form and resets the new-case dates to DateUtility.getDate() and the new-case
	 * lists to empty, so each load starts from the same state.
	 */
	private void resetFunctionOnModify() {
		objNewCaseDateOfEntryStr = DateUtility.getDate();
		objNewCaseDateOfEntry = DateUtility.getCalendar(objNewCaseDateOfEntryStr);
		sw_SampleCollected.setChecked(false);
		etReceiptNo.setText("");

		tvLaboratoryName.setText("");

		etTemperature.setText("");
		etPulseMin.setText("");
		etRespirationMin.setText("");

		etRemarks.setText("");

		objNewCaseDateOfSampleStr = DateUtility.getDate();
		objNewCaseDateOfSample = DateUtility.getCalendar(objNewCaseDateOfSampleStr);

		// Fresh empty lists, never null, after a reset.
		objNewCaseSample = new ArrayList<SampleDetailsVO>();
		objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
		objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
		objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();


	}

}
