package coop.nddb.health;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Purpose :This Activity is used for record Group disease testing details. It
 * includes disease name, species type, total number of animals, testing details
 * with name,date, result and payment details.
 * Also records sample collection information.
 */

public class Group_Disease_Testing_Activity extends Activity {

    /**
     * tvDateofDiseaseTesting carries the test date as a Calendar in its tag. Only the
     * combined-species path reads it there.
     */
    private TextView tvSpecies, tvDateofDiseaseTesting;

    private EditText etTotalAnimals, etTestType;

    private Switch swhSampleCollected;

    private DatabaseHelper dbUtilObj;

    private String personnelID;

    private Calendar registereddate;

    private String locationID = "";
    /**
     * "0" is the animal ID used when a save has no animals listed for the chosen species.
     */
    private String AnimalIDpopup = "0";

    /**
     * These are the animal IDs for each species. They are created empty, so the size checks in
     * saveProcess3 never meet null.
     */
    private ArrayList<String> arrCattle = new ArrayList<>(),
            arrBuffalo = new ArrayList<>(), arrBoth = new ArrayList<>();

    private String Disease = "";
    private Calendar TestDate;

    private String TestDateString = "";

    private String RecieptNo = "";

    private String Result = "";

    private String LabName = "";

    private ArrayList<SampleDetailsVO> sampleInfoList;

    private String newTestDateString = "";
    /**
     * Amount is recorded once per payment, while ImmediatedCharges is recorded on every medical
     * checkup row.
     */
    private float ImmediatedCharges = 0, Amount = 0;

    /**
     * When false, saving only updates the diagnosis of the existing caseID.
     */
    private boolean isNewTest = true;
    /**
     * After a save this holds the last case ID generated. arrCaseID holds all of them.
     */
    private String caseID = "";
    /**
     * A single payment ID is shared by every case created in one save.
     */
    private String paymentID = "";

    /**
     * Scratch value used while recording sample IDs, which is overwritten on every row.
     */
    private String _iSampleID = "";

    /**
     * IsSampleCollected gates the sample rows, and IsOnspot queues the diagnosis update right
     * after each diagnosis insert.
     */
    private boolean IsSampleCollected, IsOnspot;
    /**
     * The sample details entered for the test. They are read again for every animal case in one
     * save.
     */
    private ArrayList<SampleDetailsVO> OBJSampleDetails;

    /**
     * These are filled by each save. arrSampleID entries take the form "sampleID,sampleType".
     */
    private ArrayList<String> arrCaseID, arrSampleID;


    /**
     * Builds the full set of statements for one group disease test in updateSQL and runs them
     * together at the end. It returns true only when ExecuteSql reports no error. messageToDisplay
     * must not be null, because every path appends to it, on success and on failure. The test path
     * is chosen by isNewTest and then by the species text.
     */
    private boolean saveProcess3(StringBuilder messageToDisplay) {

        // Both output lists are replaced at the start of every save, so after a failed attempt
        // they hold only what that attempt added. They describe the last save, not a running
        // total.
        arrSampleID = new ArrayList<String>();
        arrCaseID = new ArrayList<String>();
        ArrayList<String> updateSQL = new ArrayList<String>();

        try {

            // These counts are taken once, before any branch runs, and are zero for empty lists.
            // The species branches use them to choose between the per-animal loop and the single
            // "0" case.
            int botharraylen = 0, cattlearraylen = 0, buffalo = 0;
            if (arrBoth.size() > 0) {
                botharraylen = arrBoth.size();
            }
            if (arrCattle.size() > 0) {
                cattlearraylen = arrCattle.size();
            }
            if (arrBuffalo.size() > 0) {
                buffalo = arrBuffalo.size();
            }

            // Look up the disease code for the disease name
            Cursor localCursor2 = dbUtilObj.getDiseaseCodeForMessage(Disease);
            // This stays empty when the cursor check fails. No step below stops for that.
            String DiseasecodeforMessage = "";
            if (DatabaseHelper.checkCursor(localCursor2)) {
                DiseasecodeforMessage = localCursor2.getString(0);
            }
            // If It is not a newTest then update FCDiagnosis
            if (!isNewTest) {
                try {
                    dbUtilObj.UpdateFCDiagnosis(caseID, TestDateString,
                            personnelID, Disease, personnelID,
                            personnelID, updateSQL);
                } catch (Exception ex) {
                    // A failure here returns before anything else is queued, so updateSQL holds at
                    // most this update and is never executed.
                    messageToDisplay.append(ErrorHandler
                            .getErrorMessage(1062));
                    return false;
                }
            } else {

                // The bound is 1, so the body runs exactly once. A return inside it ends the whole
                // save.
                for (int k = 0; k < 1; k++) {

                    // The branch is chosen from the label text, not from which animal list is
                    // filled.
                    String layertype = tvSpecies.getText().toString();
                    TestDateString = DateUtility.getFormatedDate(TestDate,
                            "yyyy-MM-dd HH:mm:ss.SSS");
                    newTestDateString = DateUtility.getFormatedDate(TestDate,
                            "yyyy-MM-dd HH:mm:ss.SSS");
                    // The species text decides the branch, ignoring case. Any text that is neither
                    // "Buffalo" nor "Cattle", including an empty label, falls into the combined
                    // branch below.
                    if (layertype.equalsIgnoreCase("Buffalo")) {
                        // This compares the test date with registereddate, in that argument order.
                        // A negative difference is rejected with message 2015 before any statement
                        // for this species is queued. The same check is repeated in each species
                        // branch.
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            // The total is passed as trimmed text, not parsed. A blank field is
                            // sent as "".
                            dbUtilObj
                                    .insertGrpDiseaseTestingPopulation(locationID,
                                            newTestDateString, etTotalAnimals
                                                    .getText().toString().trim(),
                                            Disease,
                                            tvSpecies.getText().toString(), personnelID,
                                            personnelID, personnelID, personnelID,
                                            updateSQL);

                        } catch (Exception ex) {
                            // Message 1045 marks a failure while queueing the population row.
                            // Every later step is skipped.
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        // "0" stands in for the animal part of the payment ID when no buffalo is
                        // listed.
                        String AnimalIDtemp = "0";
                        if (arrBuffalo != null && (arrBuffalo.size() > 0))
                            AnimalIDtemp = arrBuffalo.get(0).toString();
                        if (StringUtility.isNullString(AnimalIDtemp))
                            AnimalIDtemp = "0";
                        // There is one payment per save, keyed on the first buffalo ID or "0" when
                        // the list is empty or its first entry is a null string. Every case
                        // created below refers to this same paymentID.
                        paymentID = GeneratePaymentID(AnimalIDtemp, 3);
                        try {
                            // Amount is written once for the whole group as String.valueOf of a
                            // float, so 150 is stored as "150.0". The per-animal charge,
                            // ImmediatedCharges, goes on each medical checkup row instead.
                            dbUtilObj.insertPaymentInformation(
                                    paymentID, String.valueOf(Amount), RecieptNo,
                                    locationID, "0", personnelID, personnelID,
                                    personnelID, personnelID, updateSQL);
                        } catch (Exception ex) {
                            // Message 1018 is for the payment step. No case rows have been queued
                            // yet at this point.
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        if (buffalo > 0) {
                            for (int i = 0; i < buffalo; i++) {
                                // GenerateCaseID returns a String here, so the loop index is
                                // appended as text, not added as a number. For a base of "C7",
                                // animals 0, 1 and 12 get "C70", "C71" and "C712". The caseID
                                // field is overwritten on every pass, so after the loop it holds
                                // the last animal's case. arrCaseID keeps all of them.
                                caseID = GenerateCaseID() + i;
                                AnimalIDpopup = arrBuffalo.get(i).toString();

                                // Now commit medical checkup details
                                try {
                                    // The case ID is recorded before its insert is queued. If that
                                    // insert throws, the method returns false and the list is
                                    // discarded at the next save anyway.
                                    arrCaseID.add(caseID);
                                    dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                            caseID,
                                            AnimalIDpopup,
                                            newTestDateString,
                                            "D",
                                            String.valueOf(ImmediatedCharges),
                                            "DTM",
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    // Message 1049 marks the checkup step. The visit, diagnosis
                                    // and samples for this and later animals are not queued.
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1049));
                                    return false;
                                }

                                // Finally commit visit details
                                try {
                                    // The visit's sample flag comes from the switch state as "Y"
                                    // or "N". The sample rows further down are gated by the
                                    // IsSampleCollected field instead. The two are not tied
                                    // together in this method.
                                    dbUtilObj.InsertCNCVisitInfo_Disease(
                                            caseID,
                                            newTestDateString,
                                            personnelID,
                                            paymentID,
                                            (swhSampleCollected.isChecked() ? "Y"
                                                    : "N"),
                                            etTestType.getText().toString().trim(),
                                            "",
                                            "", personnelID, personnelID,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    // Message 1048 marks the visit step.
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1048));

                                    return false;
                                }

                                // commit diseasediagnosis details
                                try {
                                    // Result is compared ignoring case. Only "Negative" and
                                    // "Positive" map to "N" and "P". Any other text, including the
                                    // initial "", stores an empty status. Result must not be null,
                                    // or the comparison throws and this step reports 1062.
                                    String DiseaseStatus = "";
                                    if ((Result.equalsIgnoreCase("Negative"))) {
                                        DiseaseStatus = "N";
                                    } else if ((Result.equalsIgnoreCase("Positive"))) {
                                        DiseaseStatus = "P";
                                    }
                                    dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                            caseID, newTestDateString, personnelID,
                                            Disease, locationID, "S", "",
                                            DiseaseStatus, personnelID,
                                            personnelID, personnelID, personnelID,
                                            updateSQL);

                                } catch (Exception ex) {
                                    // Message 1062 is shared by the diagnosis insert and both
                                    // diagnosis updates.
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                                // Update the diagnosis when the result is reported on the spot
                                if (IsOnspot) {
                                    try {
                                        dbUtilObj.UpdateFCDiagnosis(caseID,
                                                newTestDateString, personnelID,
                                                Disease, personnelID,
                                                personnelID, updateSQL);
                                    } catch (Exception ex) {
                                        messageToDisplay.append(ErrorHandler
                                                .getErrorMessage(1062));
                                        return false;
                                    }
                                }
                                // Generate the sample IDs and record the sample information
                                if (IsSampleCollected) {
                                    // IsSampleCollected requires OBJSampleDetails to be non-null.
                                    // With zero entries no sample rows are written for this case,
                                    // while the visit and diagnosis are still recorded.
                                    int collectsize = OBJSampleDetails.size();
                                    if (collectsize > 0) {
                                        // sampleInfoList is recreated for every case, and
                                        // ComputeSampleID runs once per entry of OBJSampleDetails.
                                        // Each animal therefore gets its own pass, and the insert
                                        // loop reads whatever the list holds after these calls.
                                        sampleInfoList = new ArrayList<>();
                                        for (int i1 = 0; i1 < collectsize; i1++) {
                                            ComputeSampleID(i1);
                                        }
                                        int addedsize = sampleInfoList.size();


                                        for (int j = 0; j < sampleInfoList.size(); j++) {

                                            try {
                                                // _iSampleID is taken before the insert so that the
                                                // ID recorded in arrSampleID below matches the row
                                                // just queued.
                                                _iSampleID = sampleInfoList.get(j)
                                                        .getSampleID();
                                                dbUtilObj.InsertCNCSamplesInfo_Disease(
                                                        caseID,
                                                        sampleInfoList.get(j)
                                                                .getSampleID(),
                                                        "", sampleInfoList.get(j)
                                                                .getSampleType(),
                                                        locationID, personnelID,
                                                        LabName, paymentID,
                                                        newTestDateString,
                                                        personnelID, personnelID,
                                                        personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                // Message 1053 is for the sample rows.
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1053));
                                                return false;
                                            }

                                            // Each entry is stored as "sampleID,sampleType", for
                                            // example "S01,Blood". The ID comes from
                                            // sampleInfoList and the type from OBJSampleDetails at
                                            // the same index. sampleInfoList must therefore not
                                            // hold more entries than OBJSampleDetails.
                                            arrSampleID.add(_iSampleID + ","
                                                    + OBJSampleDetails.get(j).getSampleType());

                                        }

                                        // The tests-conducted rows use the sample IDs stored in
                                        // OBJSampleDetails, not the ones read from sampleInfoList
                                        // above. They are written once per sample detail for every
                                        // case.
                                        int testtypecount = OBJSampleDetails.size();
                                        for (int t = 0; t < testtypecount; t++) {
                                            _iSampleID = OBJSampleDetails.get(t)
                                                    .getSampleID();
                                            try {
                                                dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                                .get(t).getSampleID(),
                                                        OBJSampleDetails.get(t).getTypeOfExamination(),
                                                        OBJSampleDetails.get(t).getSampleType(),
                                                        OBJSampleDetails.get(t).getTestingCharges(),
                                                        OBJSampleDetails.get(t).getExamSubType(),
                                                        personnelID,
                                                        personnelID, personnelID,
                                                        personnelID, updateSQL);
                                            } catch (Exception e) {
                                                // Message 1054 is for the tests-conducted rows.
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1054));
                                                return false;
                                            }
                                        }
                                    }
                                }

                            }

                        }
                        // With no buffalo IDs listed, a single case with animal "0" is still
                        // created, so the group test gets its checkup, visit and diagnosis
                        // records. buffalo was counted at the start, so exactly one of this block
                        // and the loop above runs.
                        if (buffalo == 0) {
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {

                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));
                                return false;
                            }
                            // Here the case ID is recorded only after its checkup insert is queued
                            // without error.
                            arrCaseID.add(caseID);
                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString, personnelID, Disease,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();


                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j).getSampleID(),
                                                    "", sampleInfoList.get(j).getSampleType(),
                                                    locationID, personnelID, LabName, paymentID,
                                                    newTestDateString, personnelID,
                                                    personnelID, personnelID, personnelID,
                                                    updateSQL);
                                            // On this path _iSampleID is set after the insert
                                            // call. If the insert throws, the method returns false
                                            // before the ID is used.
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(_iSampleID,
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(), personnelID,
                                                    personnelID, personnelID,
                                                    personnelID, updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }
                                    }
                                }
                            }
                        }

                    } else if (layertype.equalsIgnoreCase("Cattle")) {
                        // The cattle date strings are formatted the same way as in the buffalo
                        // branch, so TestDateString and newTestDateString carry equal values.
                        TestDateString = DateUtility.getFormatedDate(TestDate,
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        newTestDateString = DateUtility.getFormatedDate(TestDate,
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        // Rejected with 2015 before the population row is queued, the same as the
                        // buffalo check.
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            dbUtilObj.insertGrpDiseaseTestingPopulation(
                                    locationID, newTestDateString, etTotalAnimals
                                            .getText().toString().trim(), Disease,
                                    tvSpecies.getText().toString(), personnelID,
                                    personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        // The payment ID is keyed on the first cattle ID, or "0" when the list is
                        // empty. One payment row is shared by every cattle case below.
                        String styleFarmer = "0";
                        if (arrCattle != null && (arrCattle.size() > 0))
                            styleFarmer = arrCattle.get(0).toString();
                        paymentID = GeneratePaymentID(styleFarmer, 3);
                        try {
                            dbUtilObj.insertPaymentInformation(paymentID,
                                    String.valueOf(Amount), RecieptNo, locationID,
                                    "0", personnelID, personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        if (cattlearraylen > 0) {
                            for (int i = 0; i < cattlearraylen; i++) {
                                // The index is appended as text to the generated ID, giving each
                                // cattle case its own suffix within this save.
                                caseID = GenerateCaseID() + i;
                                AnimalIDpopup = arrCattle.get(i).toString();
                                try {
                                    dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                            caseID,
                                            AnimalIDpopup,
                                            newTestDateString,
                                            "D",
                                            String.valueOf(ImmediatedCharges),
                                            "DTM",
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1049));

                                    return false;
                                }
                                // Recorded only after the checkup insert is queued, so a failed
                                // checkup never adds its case ID.
                                arrCaseID.add(caseID);

                                // Finally commit visit details
                                try {
                                    dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                            newTestDateString, personnelID, paymentID,
                                            (swhSampleCollected.isChecked() ? "Y" : "N"),
                                            etTestType.getText().toString().trim(),
                                            "",
                                            "", personnelID, personnelID,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1048));

                                    return false;
                                }

                                // commit diseasediagnosis details
                                try {

                                    // The mapping is the same as in the other branches: "Negative"
                                    // gives "N", "Positive" gives "P", and anything else gives an
                                    // empty status.
                                    String DiseaseStatus = "";
                                    if ((Result.equalsIgnoreCase("Negative"))) {

                                        DiseaseStatus = "N";
                                    } else if ((Result.equalsIgnoreCase("Positive"))) {
                                        DiseaseStatus = "P";
                                    }
                                    dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                            caseID, newTestDateString, personnelID,
                                            Disease, locationID, "S", "", DiseaseStatus,
                                            personnelID, personnelID, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                                // Update the diagnosis when the result is reported on the spot
                                if (IsOnspot) {
                                    try {
                                        dbUtilObj.UpdateFCDiagnosis(caseID,
                                                newTestDateString, personnelID,
                                                Disease, personnelID,
                                                personnelID, updateSQL);
                                    } catch (Exception ex) {
                                        messageToDisplay.append(ErrorHandler
                                                .getErrorMessage(1062));
                                        return false;
                                    }
                                }
                                // Generate the sample IDs and record the sample information
                                if (IsSampleCollected) {
                                    // This is the same precondition as before: OBJSampleDetails
                                    // must be non-null whenever IsSampleCollected is set.
                                    int collectsize = OBJSampleDetails.size();
                                    if (collectsize > 0) {
                                        sampleInfoList = new ArrayList<>();
                                        for (int i1 = 0; i1 < collectsize; i1++) {
                                            ComputeSampleID(i1);
                                        }
                                        int addedsize = sampleInfoList.size();

                                        for (int j = 0; j < sampleInfoList.size(); j++) {
                                            try {

                                                _iSampleID = sampleInfoList.get(j)
                                                        .getSampleID();
                                                dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                        sampleInfoList.get(j).getSampleID(),
                                                        "", sampleInfoList.get(j).getSampleType(),
                                                        locationID, personnelID, LabName,
                                                        paymentID,
                                                        newTestDateString, personnelID,
                                                        personnelID, personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1053));
                                                return false;
                                            }
                                            // Pairs sampleInfoList's ID with OBJSampleDetails'
                                            // type at index j. Both lists are expected to line up
                                            // by position.
                                            arrSampleID.add(_iSampleID + ","
                                                    + OBJSampleDetails.get(j).getSampleType());

                                        }

                                        int testtypecount = OBJSampleDetails.size();
                                        for (int t = 0; t < testtypecount; t++) {
                                            _iSampleID = OBJSampleDetails.get(t)
                                                    .getSampleID();
                                            try {
                                                dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails.get(t)
                                                                .getSampleID(),
                                                        OBJSampleDetails.get(t).getTypeOfExamination(),
                                                        OBJSampleDetails.get(t).getSampleType(),
                                                        OBJSampleDetails.get(t).getTestingCharges(),
                                                        OBJSampleDetails.get(t).getExamSubType(),
                                                        personnelID, personnelID,
                                                        personnelID, personnelID,
                                                        updateSQL);
                                            } catch (Exception e) {
                                                messageToDisplay.append(ErrorHandler
                                                        .getErrorMessage(1054));
                                                return false;
                                            }
                                        }

                                    }
                                }

                            }
                        }

                        // With no cattle IDs, one case for animal "0" keeps the checkup, visit and
                        // diagnosis records present for the group.
                        if (cattlearraylen == 0) {
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));
                                return false;
                            }
                            arrCaseID.add(caseID);
                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText().toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID, updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString,
                                            personnelID, Disease,
                                            personnelID, personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));
                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();

                                    for (int j = 0; j < sampleInfoList.size(); j++) {

                                        try {
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }

                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID, updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Animals of both species are taken together in one list
                        List<String> CattleArr = new ArrayList<String>();
                        // The combined branch treats every ID in arrBoth as a single list. All
                        // animals follow the same per-animal steps regardless of species.
                        List<String> BuffaloArr = new ArrayList<String>();
                        for (int i = 0; i < arrBoth.size(); i++) {
                            CattleArr.add(arrBoth.get(i).toString());
                        }
                        // The date here is read from the tag of the date view, not from TestDate.
                        // The tag must hold a Calendar, or the cast throws and the outer handler
                        // reports it.
                        TestDateString = DateUtility.getFormatedDate(
                                (Calendar) tvDateofDiseaseTesting.getTag(),
                                "yyyy-MM-dd HH:mm:ss.SSS");
                        // TestDate is overwritten with the tag's value, so it stays in step with
                        // the strings used below and with the date check.
                        TestDate = (Calendar) tvDateofDiseaseTesting.getTag();
                        // The two date strings are the same object on this path.
                        newTestDateString = TestDateString;
                        long l = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(TestDate, registereddate);
                        if (l < 0) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(2015));
                            return false;
                        }

                        // Fire insert Query for Disease Testing Population
                        try {
                            // The population row stores the literal species "Both" instead of the
                            // label text, which may read differently.
                            dbUtilObj.insertGrpDiseaseTestingPopulation(
                                    locationID, newTestDateString, etTotalAnimals
                                            .getText().toString().trim(), Disease,
                                    "Both", personnelID,
                                    personnelID, personnelID, personnelID, updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1045));

                            return false;
                        }

                        // The payment is keyed on the first ID in arrBoth, or "0" when none are
                        // listed.
                        String styleFarmer = "0";
                        if (arrBoth != null && (arrBoth.size() > 0))
                            styleFarmer = arrBoth.get(0).toString();

                        paymentID = GeneratePaymentID(styleFarmer, 3);
                        try {
                            dbUtilObj.insertPaymentInformation(paymentID,
                                    String.valueOf(Amount), RecieptNo,
                                    locationID, "0", personnelID,
                                    personnelID, personnelID, personnelID,
                                    updateSQL);
                        } catch (Exception ex) {
                            messageToDisplay.append(ErrorHandler
                                    .getErrorMessage(1018));
                            return false;
                        }

                        for (int i = 0; i < CattleArr.size(); i++) {
                            AnimalIDpopup = CattleArr.get(i).toString();
                            // Each animal in the combined list gets the generated ID with its
                            // index appended as text.
                            caseID = GenerateCaseID() + i;
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM",
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));

                                return false;
                            }
                            arrCaseID.add(caseID);

                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            newTestDateString, personnelID,
                                            Disease, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));

                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    int addedsize = sampleInfoList.size();

                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {
                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();
                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }

                                    }
                                }

                            }

                        }

                        // With an empty combined list, one case for animal "0" is created so the
                        // group test is still recorded.
                        if (CattleArr.size() == 0) {
                            caseID = GenerateCaseID();
                            AnimalIDpopup = "0";
                            // Now commit medical checkup details
                            try {
                                dbUtilObj.InsertCNCMedicalCheckUpDisease(
                                        caseID,
                                        AnimalIDpopup,
                                        newTestDateString,
                                        "D",
                                        String.valueOf(ImmediatedCharges),
                                        "DTM", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1049));

                                return false;
                            }
                            arrCaseID.add(caseID);

                            // Finally commit visit details
                            try {
                                dbUtilObj.InsertCNCVisitInfo_Disease(caseID,
                                        newTestDateString, personnelID, paymentID,
                                        (swhSampleCollected.isChecked() ? "Y"
                                                : "N"), etTestType.getText()
                                                .toString().trim(),
                                        "", "", personnelID,
                                        personnelID, personnelID, personnelID,
                                        updateSQL);
                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1048));

                                return false;
                            }

                            // commit diseasediagnosis details
                            try {
                                String DiseaseStatus = "";
                                if ((Result.equalsIgnoreCase("Negative"))) {
                                    DiseaseStatus = "N";
                                } else if ((Result.equalsIgnoreCase("Positive"))) {
                                    DiseaseStatus = "P";
                                }
                                dbUtilObj.InsertCNCDiagnosisInfo_GroupDisease(
                                        caseID, newTestDateString, personnelID,
                                        Disease, locationID, "S", "", DiseaseStatus,
                                        personnelID, personnelID, personnelID,
                                        personnelID, updateSQL);

                            } catch (Exception ex) {
                                messageToDisplay.append(ErrorHandler
                                        .getErrorMessage(1062));
                                return false;
                            }

                            // Update the diagnosis when the result is reported on the spot
                            if (IsOnspot) {
                                try {
                                    // TestDateString equals newTestDateString on this path, so
                                    // this update uses the same date as the insert before it.
                                    dbUtilObj.UpdateFCDiagnosis(caseID,
                                            TestDateString, personnelID,
                                            Disease, personnelID,
                                            personnelID, updateSQL);
                                } catch (Exception ex) {
                                    messageToDisplay.append(ErrorHandler
                                            .getErrorMessage(1062));

                                    return false;
                                }

                            }

                            // Generate the sample IDs and record the sample information
                            if (IsSampleCollected) {
                                int collectsize = OBJSampleDetails.size();
                                if (collectsize > 0) {
                                    sampleInfoList = new ArrayList<>();
                                    for (int i1 = 0; i1 < collectsize; i1++) {
                                        ComputeSampleID(i1);
                                    }
                                    // sampleInfoList's size is read here, but the loop below
                                    // checks the list directly.
                                    int addedsize = sampleInfoList.size();


                                    for (int j = 0; j < sampleInfoList.size(); j++) {
                                        try {

                                            _iSampleID = sampleInfoList.get(j)
                                                    .getSampleID();

                                            dbUtilObj.InsertCNCSamplesInfo_Disease(caseID,
                                                    sampleInfoList.get(j)
                                                            .getSampleID(),
                                                    "", sampleInfoList.get(j)
                                                            .getSampleType(),
                                                    locationID, personnelID,
                                                    LabName, paymentID,
                                                    newTestDateString,
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1053));
                                            return false;
                                        }
                                        arrSampleID.add(_iSampleID + ","
                                                + OBJSampleDetails.get(j).getSampleType());

                                    }

                                    int testtypecount = OBJSampleDetails.size();
                                    for (int t = 0; t < testtypecount; t++) {
                                        _iSampleID = OBJSampleDetails.get(t)
                                                .getSampleID();
                                        try {
                                            dbUtilObj.InsertCNCSamplesTestConducted(OBJSampleDetails
                                                            .get(t).getSampleID(),
                                                    OBJSampleDetails.get(t).getTypeOfExamination(),
                                                    OBJSampleDetails.get(t).getSampleType(),
                                                    OBJSampleDetails.get(t).getTestingCharges(),
                                                    OBJSampleDetails.get(t).getExamSubType(),
                                                    personnelID, personnelID,
                                                    personnelID, personnelID,
                                                    updateSQL);
                                        } catch (Exception e) {
                                            messageToDisplay.append(ErrorHandler
                                                    .getErrorMessage(1054));
                                            return false;
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // This catches anything the per-step handlers do not. Examples are a null
            // OBJSampleDetails while IsSampleCollected is set, a non-Calendar tag on the date
            // view, or an index past the end of OBJSampleDetails. The exception text is shown and
            // ExecuteSql is never reached.
            messageToDisplay.append("Please Contact to admin.\n" + ex);
            return false;
        }

        // Every step above receives updateSQL, and this is the only place the list is passed to
        // ExecuteSql. Any earlier return false never reaches this call. A null or empty result
        // from ExecuteSql counts as success. Any other text is taken as the failure detail and
        // shown below.
        String sql = dbUtilObj.ExecuteSql(updateSQL, "GroupDiseaseTesting-Save");
        if (StringUtility.isNullString(sql)) {

            // Generate Message Queue
            GenerateMessage _iGenerateMessage = new GenerateMessage(
                    "INST_GRPDiseaseTesting", locationID,
                    null, null, false, Group_Disease_Testing_Activity.this);
            // The message for INST_GRPDiseaseTesting is built only after ExecuteSql reports
            // success. A failed save never produces one.
            _iGenerateMessage.execute();

            // Message 3002 is appended only on the success path.
            messageToDisplay.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            // The text returned by ExecuteSql is shown as the failure detail.
            messageToDisplay.append("Please Contact to admin.\n" + sql);
            return false;
        }
    }

}
