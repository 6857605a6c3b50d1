package coop.nddb.health;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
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

public class AnimalTreatmentActivity extends Activity {

    private TextView tvTreatmentDate, tvCaseStatus;
    private Switch sw_SampleCollected;
    private TextView tvSampleCollectionDate,tvLaboratoryName;
    private EditText etRemarks,etTreatmentCharges, etTotalLabTestingCharges,etReceiptNo,etTemperature,etPulseMin,etRespirationMin,etRumenMotilityMin,etTagNumber;
    private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
    private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
    private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
    private ArrayList<SampleDetailsVO> listSampleInsert =new ArrayList<SampleDetailsVO>();
    private StringBuilder refErrorMessage;

    private String objNewCaseDateOfEntryStr = "";
    private String objNewCaseCaseStatus = "";
    private String objNewCaseRecieptNumber = "";
    private String objNewCaseDateOfSampleStr = "";
    private String objNewCaseLabName = "";
    private String objNewCaseTreatmentcharges = "";
    private String objNewCaseAmount = "";
    private String objNewCaseRemark = "";
    private String objNewCaseTemperature = "";
    private String objNewCasePulse = "";
    private String objNewCaseRespiration = "";
    private String objNewCaseMotility = "";
    private Calendar objNewCaseDateOfEntry = null;
    private Calendar objNewCaseDateOfSample = null;
    private ArrayList<SymptomsDetailsVO> objNewCaseSymptoms = null;
    private ArrayList<DiseaseDetailsVO> objNewCaseDisease = null;
    private ArrayList<MedicineDetailsVO> objNewCaseMedicine = null;
    private ArrayList<SampleDetailsVO> objNewCaseSample = null;
    private boolean objNewCaseIsSampleRequired = false;

    /**
     * Copies the form into the objNewCase fields and validates the medicine and sample rows. Any
     * failed check shows an error dialog and returns before UpdateFormData, so nothing is saved,
     * but fields already assigned keep their new values.
     */
    private void modify_2() {
        //collecting data from form
        refErrorMessage = new StringBuilder();
        // Default total, overwritten below from the treatment charges field.
        objNewCaseAmount = "0";
        //Symptoms
        objNewCaseSymptoms = new ArrayList<SymptomsDetailsVO>();
        int numSym = listSymptomsInsert.size();
        for (int j = 0; j < numSym; j++) {
            SymptomsDetailsVO symptomsDetailsVO = new SymptomsDetailsVO();
            symptomsDetailsVO.setSymptomClassName(listSymptomsInsert.get(j).getSymptomClassName());
            symptomsDetailsVO.setSymptomsPresent(listSymptomsInsert.get(j).getSymptomsPresent());
            // If other is selected then update Symptom other column
            if (listSymptomsInsert.get(j).getSymptomClassName().equalsIgnoreCase("Other")) {
                symptomsDetailsVO.setSymptomsClassName_Other(listSymptomsInsert.get(j).getSymptomsPresent());
            } else {
                symptomsDetailsVO.setSymptomsClassName_Other("");
            }
            objNewCaseSymptoms.add(symptomsDetailsVO);
        }
        //Disease
        objNewCaseDisease = new ArrayList<DiseaseDetailsVO>();
        int numDis = listDiseaseInsert.size();
        for (int j = 0; j < numDis; j++) {
            DiseaseDetailsVO diseaseDetailsVO = new DiseaseDetailsVO();
            diseaseDetailsVO.setDiseaseClassName(listDiseaseInsert.get(j).getDiseaseClassName());
            diseaseDetailsVO.setSuspectedDisease(listDiseaseInsert.get(j).getSuspectedDisease());
            // If other is selected then update Suspected disease other column
            if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase("Other")) {
                diseaseDetailsVO.setDiseaseClassName_Other(listDiseaseInsert.get(j).getSuspectedDisease());
            } else {
                diseaseDetailsVO.setDiseaseClassName_Other("");
            }
            objNewCaseDisease.add(diseaseDetailsVO);
        }
        //Treatment details
        objNewCaseDateOfEntry = (Calendar) tvTreatmentDate.getTag();
        objNewCaseDateOfEntryStr = DateUtility.getFormatedDate(objNewCaseDateOfEntry, "yyyy-MM-dd HH:mm:ss.SSS");
        //Medicine
        objNewCaseMedicine = new ArrayList<MedicineDetailsVO>();
        int numMed = listMedicineInsert.size();
        // Medicine rows are optional. Each row that is present needs a form, a route and a dosage,
        // and the first one missing stops the whole save.
        if (numMed > 0) {
            for (int j = 0; j < numMed; j++) {
                MedicineDetailsVO medicineDetailsVO = new MedicineDetailsVO();
                medicineDetailsVO.setMedicineClassName(listMedicineInsert.get(j).getMedicineClassName());
                medicineDetailsVO.setMedicineName(listMedicineInsert.get(j).getMedicineName());
                if(!StringUtility.isNullString(listMedicineInsert.get(j).getFrom()))
                {
                    medicineDetailsVO.setFrom(listMedicineInsert.get(j).getFrom());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please select form name.");
                    return;
                }
                if(!StringUtility.isNullString(listMedicineInsert.get(j).getRoute())) {
                    medicineDetailsVO.setRoute(listMedicineInsert.get(j).getRoute());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please select route name.");
                    return;
                }

                if(!StringUtility.isNullString(listMedicineInsert.get(j).getDosages()))
                {
                    medicineDetailsVO.setDosages(listMedicineInsert.get(j).getDosages());
                }
                else
                {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please enter number of dosage.");
                    return;
                }
                // If other is selected then update medicine other column
                if (listMedicineInsert.get(j).getMedicineClassName().equalsIgnoreCase("Other")) {
                    medicineDetailsVO.setMedicineClassName_Other(listMedicineInsert.get(j).getMedicineClassName());
                } else {
                    medicineDetailsVO.setMedicineClassName_Other("");
                }
                medicineDetailsVO.setUnit(listMedicineInsert.get(j).getUnit());
                medicineDetailsVO.setMedicineBalance(listMedicineInsert.get(j).getMedicineBalance());
                objNewCaseMedicine.add(medicineDetailsVO);
            }
        }
        objNewCaseCaseStatus = tvCaseStatus.getText().toString().trim();

        // An empty receipt number is stored as the literal text "NULL", not as a Java null.
        if (!StringUtility.isNullString(etReceiptNo.getText().toString().trim())) {
            objNewCaseRecieptNumber = etReceiptNo.getText().toString().trim();
        } else {
            objNewCaseRecieptNumber = "NULL";
        }
        // Reset on every pass. objNewCaseSample, the sample date and the lab name are only
        // assigned inside the switch branch, so with the switch off they keep whatever an earlier
        // pass left in them.
        objNewCaseIsSampleRequired = false;
        // The checks run in this order, each with its own message: lab name present, day
        // difference from today at least 0, day difference from the treatment date at least 0, at
        // least one sample row, CheckSampleDetails, total charges entered, CheckTestingCharges.
        if (sw_SampleCollected.isChecked()) {
            if (!StringUtility.isNullString(tvLaboratoryName.getText().toString().trim())) {
                long diffInDaysForSampleDate;
                // The sample date is parsed from the view's text here, but the value saved below
                // comes from the view's tag. Both must describe the same date.
                diffInDaysForSampleDate = DateUtility.getDateDifferenceInDays(DateUtility.getDate(), DateUtility.getFormatedDate(tvSampleCollectionDate.getText().toString(), "yyyy-MM-dd HH:mm:ss.SSS"));
                if (diffInDaysForSampleDate >= 0) {
                    long diffInDaysForVisitDate;
                    diffInDaysForVisitDate = DateUtility.getDateDifferenceInDays(objNewCaseDateOfEntryStr, DateUtility.getFormatedDate(tvSampleCollectionDate.getText().toString(), "yyyy-MM-dd HH:mm:ss.SSS"));
                    if (diffInDaysForVisitDate >= 0) {
                        if (listSampleInsert.size() > 0) {
                           // A false result is reported as a duplicate sample type and examination
                           // pair.
                           if(CheckSampleDetails())
                            {
                                //total testing charges
                                if (!StringUtility.isNullString(etTotalLabTestingCharges.getText().toString().trim())) {
                                    // A false result returns without any dialog from this method.
                                    if (CheckTestingCharges())
                                    {
                                        // Only set once every sample check has passed. The switch
                                        // alone does not mark the case as needing samples.
                                        objNewCaseIsSampleRequired = true;
                                        objNewCaseDateOfSample = (Calendar) tvSampleCollectionDate.getTag();
                                        objNewCaseDateOfSampleStr = DateUtility.getFormatedDate(objNewCaseDateOfSample, "yyyy-MM-dd HH:mm:ss.SSS");
                                    }
                                    else
                                    {
                                        return;
                                    }
                                } else {
                                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Calculate the total testing charges before saving");
                                    return;
                                }
                            }
                            else
                            {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Duplicate sample type and type of examination are entered");
                                return;
                            }
                        } else {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Enter atleast one sample data");
                            return;
                        }
                    } else {
                        ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Date of treatment should be greater than or equal to date of sample collection ");
                        return;
                    }
                } else {
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Date of sample collection should be lesser than or equal to current date");
                    return;
                }
            } else {
                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "All Fields marked with (*) are Mandatory.");
                return;
            }
            // Reached only when all sample checks have passed, so numSample is at least one here.
            objNewCaseSample = new ArrayList<SampleDetailsVO>();
            int numSample = listSampleInsert.size();
            if (numSample > 0) {
                objNewCaseSample = new ArrayList<SampleDetailsVO>();
                for (int j = 0; j < numSample; j++) {
                    SampleDetailsVO sampleVO = new SampleDetailsVO();
                    //Sample Details
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getSampleType())){
                        sampleVO.setSampleType(listSampleInsert.get(j).getSampleType());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getTypeOfExamination())){
                        sampleVO.setTypeOfExamination(listSampleInsert.get(j).getTypeOfExamination());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getExamSubType())){
                        sampleVO.setExamSubType(listSampleInsert.get(j).getExamSubType());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getLabTestingCharges())){
                        sampleVO.setLabTestingCharges(listSampleInsert.get(j).getLabTestingCharges());
                    }
                    if(!StringUtility.isNullString(listSampleInsert.get(j).getSampleID())){
                        sampleVO.setSampleID(listSampleInsert.get(j).getSampleID());
                    }
                    objNewCaseSample.add(sampleVO);
                }
            }
            objNewCaseLabName = tvLaboratoryName.getText().toString().trim();
        }

        // Treatment charges must parse as a float, so non-numeric text throws
        // NumberFormatException. The total is the treatment charge alone, e.g. "150" gives "150.0"
        // for both fields. A blank field gives charges "0" and an empty amount.
        if (!StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
            float ftreatmentCharges;
            float fTotalcharges;
            ftreatmentCharges = Float.parseFloat(etTreatmentCharges.getText().toString().trim());
            fTotalcharges = 0 + Float.parseFloat(etTreatmentCharges.getText().toString().trim());
            objNewCaseTreatmentcharges = String.valueOf(ftreatmentCharges);
            objNewCaseAmount = String.valueOf(fTotalcharges);
        } else {
            objNewCaseTreatmentcharges = "0";
            objNewCaseAmount = "";
        }
        objNewCaseRemark = etRemarks.getText().toString().trim();

        // Blank vitals are stored as "0".
        if (!StringUtility.isNullString(etTemperature.getText().toString().trim())) {
            objNewCaseTemperature = etTemperature.getText().toString().trim();
        } else {
            objNewCaseTemperature = "0";
        }
        if (!StringUtility.isNullString(etPulseMin.getText().toString().trim())) {
            objNewCasePulse = etPulseMin.getText().toString().trim();
        } else {
            objNewCasePulse = "0";
        }
        if (!StringUtility.isNullString(etRespirationMin.getText().toString().trim())) {
            objNewCaseRespiration = etRespirationMin.getText().toString().trim();
        } else {
            objNewCaseRespiration = "0";
        }
        if (!StringUtility.isNullString(etRumenMotilityMin.getText().toString().trim())) {
            objNewCaseMotility = etRumenMotilityMin.getText().toString().trim();
        } else {
            objNewCaseMotility = "0";
        }

        // Nothing is written yet. Saving waits on one or two confirmation dialogs.
        UpdateFormData();
    }

    /**
     * A blank, "0" or "0.00" charge asks for confirmation first. Other zero spellings such as
     * "0.0" go straight to the save prompt. Answering "No" only closes the dialog and leaves the
     * form as it is.
     */
    private void UpdateFormData() {
        if (StringUtility.isNullString(etTreatmentCharges.getText().toString().trim())) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to Continue without Treatment Charges?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    UpdateFormData_Procee1();
                }
            });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else if ((etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0")) || (etTreatmentCharges.getText().toString().trim().equalsIgnoreCase("0.00"))) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want to Continue without Treatment Charges?");
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    UpdateFormData_Procee1();
                }
            });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } else {
            UpdateFormData_Procee1();
        }
    }

    /**
     * Second confirmation. Only "Yes" leads to the save.
     */
    private void UpdateFormData_Procee1() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                        UpdateFormData_Procee2();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * The message is generated for the tag number only after updateDetails succeeds. On success
     * the dialog shows whatever updateDetails left in refErrorMessage.
     */
    private void UpdateFormData_Procee2() {

        refErrorMessage = new StringBuilder();
        if (updateDetails(refErrorMessage)) {
            new GenerateMessage("INST_AnimalTreatment", etTagNumber.getText().toString(), null, null, false, this)
                    .execute();
            showDialogGenerateMessageSuccessfully(refErrorMessage.toString());
        } else {

            showDialogGenerateMessageSuccessfully("Details could not be updated.");
        }
    }

    /**
     * Both the success and failure outcomes end here. Pressing Ok resets the form and restarts the
     * activity.
     */
    private void showDialogGenerateMessageSuccessfully(String successfull_msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(successfull_msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickReset();
                onClickResetButton();
                invalidateOptionsMenu();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * The extras are removed so the restarted screen opens without the preselected animal and
     * booking. Calling finish before startActivity with no transition makes this look like an
     * in-place reload.
     */
    private void onClickResetButton() {
        Intent i = getIntent();
        i.removeExtra("AnimalTagID");
        i.removeExtra("VBookingid");
        finish();
        startActivity(i);
        overridePendingTransition(0, 0);
    }


}
