package coop.nddb.breeding.artificial_insemination.lite;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Calving_Activity extends Activity {
    private EditText etTagNumber;
    EditText etTicketNumber;
    private EditText etCalfTagNumber1, etCalfWeight1;
    private EditText etCalfTagNumber2, etCalfWeight2;
    private TextView tvDateOfCalving, tvEaseOfCalving, tvCalvingType,
            tvGeneticDefects1, tvGeneticDefects2, tvCalfOrganization1, tvCalfOrganization2;
    private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;
    private ImageView ivSeachTagNumber;

    private boolean isBtnSaveEnabled = false;
    private boolean calf1Register;
    private boolean calf2Register;
    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;


    private String[] calf1GeneticDefects;
    private String[] calf2GeneticDefects;

    private String damBreed;
    private String damBloodLevel;
    private int damBreedCount;

    private String damId;
    private Calendar lastPregnancyDate;
    private String lastPregnancyDateString;
    private int abortionCount;
    private String damOwnerID;


    private String strOwnerName = "";
    private String strOwnerLoc = "";
    private String ownerName;

    private boolean canLastRecodrModify;

    private String calvingType;
    private Calendar calvingDate;


    private Calendar movementDate;
    private Calendar dateOfBirth;

    private String movementDateString;
    private String dateOfBirthString;
    private boolean milkStatus;
    private boolean abortionMilkStatus;
    String moCalvingDateString, moInsiminatDateString, moCalvingType, moEasyofCalving,
            moCalvingRemarks, newAnimalId;
    Calendar moCalvingDate, moInsiminatDate;
    String moAnimalTagID;
    String moDamID;
    private int currentLactationNumber;
    private String village;
    private long villageID;
    private long hamletID;
    private StringBuilder refErrorMessage;

    private ArrayList<String> calfBreed;

    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    private String sireBreed;
    private String sireBloodLevel;
    private int sireBreedCount;

    private String sireTagNumber;
    private long gestationPeriod = 0;
    private boolean isInMilk;
    private String daughterTestDoseFlag;
    private boolean isDryOff = true;

    private String animalStatus;
    private Calendar lastCalvingDate;
    private String lastCalvingDateString;
    private String lastAIDateString;
    private Calendar lastAIDate;
    private String userOrganization;

    // personelCode
    private String personnelID;

    private Calendar registrationDate;
    private String registrationDateString;
    private String damSpecies;

    private boolean pregnancyStatus = false;

    private boolean PDIsOtherServiceProvder;
    private boolean PDIsNaturalService;

    private Switch swhOtherServiceProvider, swhNaturalService;

    private String bi_orgName1, bi_weight1, bi_gender1, newAnimalId1;
    private String bi_orgName2, bi_weight2, bi_gender2, newAnimalId2;
    private String[] bi_defects1, bi_defects2;

    private void showSaveConfirmDialog() {
        // The value stored as the dam's last transaction date is the calving date, not the current
        // time.
        String currentTime = DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS");
        dbUtilObj.updateLastTransactionDate(currentTime, damId);
        // With a ticket number, that ticket is closed with status 3 and flagged for update and
        // sync, and the flags on every other ticket are cleared. Without one, the flags are
        // cleared on all tickets.
        if (etTicketNumber.getText().toString().trim().length() > 0) {
            // ticket id is quoted into the SQL, so single quotes are escaped
            String s = "UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                    + DateUtility.getFormatedDate(Calendar.getInstance(),
                    "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '"
                    + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ";
            dbUtilObj.ExecuteSql(s);

            dbUtilObj
                    .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                            + etTicketNumber.getText().toString().trim().replace("'", "''") + "' ");
        } else
            dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

        // The message is built from the dam's tag before clearTicket and saveReset run, because
        // saveReset empties etTagNumber.
        new GenerateMessage("INST_Calving_6", etTagNumber.getText().toString(), null, null, false, Calving_Activity.this).execute();
        clearTicket();
        ErrorHandler.showErrorDialog(Calving_Activity.this,
                "Details saved successfully");
        saveReset();
        resetAll();
        resetCalvinfInfo();
    }


    /**
     * Saves the Calving details
     */
    private void saveCalvingDetails() {
        // Confirmation runs saveDetails, not saveCalvingData. Since the dialog is not cancelable,
        // only Yes or NO closes it, and NO leaves all entered values in place.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("All the validations has been done. Do you want to save the transaction?");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                boolean isSaved;
                StringBuilder sb = new StringBuilder();
                isSaved = saveDetails(sb);

                if (!isSaved)
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            sb.toString());
                else if (isSaved) {
                    showSaveConfirmDialog();
                }
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.setCancelable(false);
        adb.show();
    }


    /**
     * Saves the calving values
     *
     * @return true/false
     */
    private boolean saveCalvingData() {
        StringBuilder sb = new StringBuilder();
        // The calving date is kept as a Calendar in the date view's tag, not parsed from its text.
        calvingDate = (Calendar) tvDateOfCalving.getTag();
        calvingType = tvCalvingType.getText().toString();

        if (!calf1Register) {
            if (calvingType.equalsIgnoreCase("Still Birth")) {
            } else if (calvingType.equalsIgnoreCase("Single Male")
                    || calvingType.equalsIgnoreCase("Single Female")
                    || calvingType.equalsIgnoreCase("Twin")) {
            }
            // An unregistered calf carries no genetic defects, whatever the calving type.
            calf1GeneticDefects = new String[0];
        } else {
            // If Calf is registered
            if (StringUtility.isNullString(etCalfTagNumber1.getText()
                    .toString())) {
                // An empty or invalid calf tag both give the same mandatory-fields message. The
                // validation text collected in sb is not shown.
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "All Fields marked with (*) are Mandatory");
                return false;
            } else if
                    (!CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), sb)) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "All Fields marked with (*) are Mandatory");
                return false;
            }
            // Defects are stored as text separated by ";", e.g. "A;B" gives {"A","B"}. An empty
            // field gives a single empty string, not an empty array.
            calf1GeneticDefects = tvGeneticDefects1.getText().toString()
                    .trim().split(";");
        }

        // Calf 2 is checked only for a Twin calving. Otherwise calf2GeneticDefects keeps its
        // previous value.
        if (calvingType.equalsIgnoreCase("Twin")) {
            if (!calf2Register) {
                calf2GeneticDefects = new String[0];
            } else {
                // If Calf 2 is registered
                if (StringUtility.isNullString(etCalfTagNumber2.getText()
                        .toString())) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "All Fields marked with (*) are Mandatory");
                    return false;
                } else if (!CommonFunctions.validateTagNumber(etCalfTagNumber2
                        .getText().toString(), sb)) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "All Fields marked with (*) are Mandatory");
                    return false;
                }
                calf2GeneticDefects = tvGeneticDefects2.getText().toString()
                        .trim().split(";");
            }
        }
        return true;
    }

    /**
     * Fetches the Daugther Flag for the mother
     */
    private void fetchDaughterFlag() {
        Cursor cursor;
        // The flag starts empty, so a missing row or any exception during the lookup leaves it "".
        daughterTestDoseFlag = "";
        try {
            cursor = dbUtilObj.fetchDaughterTestDoseFlag(damId, personnelID);
            if (DatabaseHelper.checkCursor(cursor)) {
                daughterTestDoseFlag = cursor.getString(cursor
                        .getColumnIndex("TestDoseFlag"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets the value after Calving
     */
    private void saveReset() {
        // Clears the form and every per-dam value so the next tag number starts fresh. Id fields
        // such as damId, moDamID and moAnimalTagID go back to "0", not to empty.
        etTagNumber.setText("");
        etTagNumber.requestFocus();
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        tvEaseOfCalving.setText("");
        tvCalvingType.setText("");
        calf1Register = false;
        etCalfTagNumber1.setText("");
        rdoGrpCalf1Sex.clearCheck();
        etCalfWeight1.setText("");
        tvGeneticDefects1.setText("");
        tvCalfOrganization1.setText("");
        calf2Register = false;
        etCalfTagNumber2.setText("");
        rdoGrpCalf2Sex.clearCheck();
        etCalfWeight2.setText("");
        tvGeneticDefects2.setText("");
        tvCalfOrganization2.setText("");
        isBtnSaveEnabled = false;
        setCurrentDate();
        resetVariables();
        sireBreed = "";
        sireBloodLevel = "";
        damBreed = "";
        damBloodLevel = "";
        sireBreedCount = 0;
        damBreedCount = 0;
        calfBreed = null;
        strOwnerName = "";
        strOwnerLoc = "";
        daughterTestDoseFlag = "";
        calvingDate = null;
        calvingType = "";
        calf1GeneticDefects = null;
        calf2GeneticDefects = null;
        moDamID = "0";
        moAnimalTagID = "0";
        moInsiminatDate = null;
        moCalvingDate = null;
        moInsiminatDateString = "";
        moCalvingDateString = "";
        moCalvingType = "";
        moEasyofCalving = "";
        moCalvingRemarks = "";
        newAnimalId = "";
        village = "";
        movementDate = null;
        dateOfBirth = null;
        lastPregnancyDate = null;
        movementDateString = "";
        dateOfBirthString = null;
        lastPregnancyDateString = null;
        villageID = 0;
        hamletID = 0;
        ownerName = "";
        refErrorMessage = new StringBuilder();
        canLastRecodrModify = false;
        damId = "0";
        pregnancyStatus = false;
        animalStatus = "";
        damSpecies = "";
        lastCalvingDateString = "";
        lastAIDateString = "";
        lastCalvingDate = null;
        lastAIDate = null;
        currentLactationNumber = 0;
        lastPregnancyDateString = "";
        lastPregnancyDate = null;
        abortionCount = 0;
        damOwnerID = "";
        sireTagNumber = "";
        gestationPeriod = 0;
        nominatedFlag = "";
        isDryOff = true;
        registrationDateString = "";
        registrationDate = null;
        userOrganization = null;
        iParentageDoubtful = 0;
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];
        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];
        moFlagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        // Basic details are reloaded only after all fields are cleared, so reloaded values are not
        // overwritten.
        getBasicDetails();

        // Rebuilds the options menu after isBtnSaveEnabled was cleared above.
        invalidateOptionsMenu();
    }

    /**
     * Saves the details
     *
     * @param errorMessage
     * @return true/false
     */
    private boolean saveDetails(StringBuilder errorMessage) {
        Cursor cursor;
        try {
            // fetch sire id for calf

            fetchSireIdForCalf();
            // The dry-off check runs for every calving that is not an abortion. For an abortion it
            // runs only when both abortionMilkStatus and milkStatus are true.
            if ((calvingType.equalsIgnoreCase("Abortion") && abortionMilkStatus && milkStatus)
                    || !calvingType.equalsIgnoreCase("Abortion")) {
                cursor = dbUtilObj.getLastDryOffDt(damId);
                if (DatabaseHelper.checkCursor(cursor)) {
                    // Column 1 of the dry-off row is a Y/N flag and column 2 a date. With flag N
                    // and a date present, a positive day difference between that date and the
                    // calving date rejects the save. With flag Y the milk status must confirm
                    // instead.
                    if (cursor.getString(1).equalsIgnoreCase("N")
                            && !StringUtility.isNullString(cursor.getString(2))) {
                        if (DateUtility.getDateDifferenceInDays(
                                DateUtility.getCalendar(cursor.getString(2)),
                                calvingDate) > 0) {
                            errorMessage.append(ErrorHandler
                                    .getErrorMessage(1506));
                            return false;
                        }
                    } else if (cursor.getString(1).equalsIgnoreCase("Y")) {

                        if (!fetchDetailsMikkStatus()) {
                            errorMessage
                                    .append(ErrorHandler
                                            .getErrorMessage(1141));
                            return false;
                        }
                    }
                }
            }
            // validate calf tag ids and check for duplicates.
            String strFailedTagID1 = etCalfTagNumber1.getText().toString()
                    .trim();
            // An empty calf tag becomes the placeholder "1" (calf 2 gets "2"). The check below
            // skips "0", "1" and "2", so an untagged calf is saved under its placeholder without
            // format or duplicate checks.
            if (StringUtility.isNullString(strFailedTagID1))
                strFailedTagID1 = "1";
            if (!StringUtility.isNullString(strFailedTagID1)
                    && !strFailedTagID1.equalsIgnoreCase("0")
                    && !strFailedTagID1.equalsIgnoreCase("1")
                    && !strFailedTagID1.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(strFailedTagID1, new StringBuilder())) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1002));
                    return false;
                }
                if (!checkForDuplicateTagID(strFailedTagID1)) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1007));
                    return false;
                }
            }

            String strFailedTagID2 = etCalfTagNumber2.getText().toString()
                    .trim();
            if (StringUtility.isNullString(strFailedTagID2))
                strFailedTagID2 = "2";

            if (!StringUtility.isNullString(strFailedTagID2)
                    && !strFailedTagID2.equalsIgnoreCase("0")
                    && !strFailedTagID2.equalsIgnoreCase("1")
                    && !strFailedTagID2.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(strFailedTagID2, new StringBuilder())) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1002));
                    return false;
                }
                if (!checkForDuplicateTagID(strFailedTagID2)) {
                    errorMessage
                            .append(ErrorHandler
                                    .getErrorMessage(1007));
                    return false;
                }
            }
            // Calf 1 is always saved. Calf 2 is saved only for a Twin calving, even when its tag
            // field holds a valid value.
            saveCalf1Details(strFailedTagID1);

            if (calvingType.equalsIgnoreCase("Twin")) {
                saveCalf2Details(strFailedTagID2);
            }

            // The bull id is updated only when the diagnosis was recorded as neither natural
            // service nor other provider and one of the switches is now on.
            if (!PDIsNaturalService && !PDIsOtherServiceProvder) {
                /* update switch value of Bullid for Other Provider and Natural Service*/
                if (swhOtherServiceProvider.isChecked() == true || swhNaturalService.isChecked() == true) {
                    PregnancyDiagnosisInfo objpdi = new PregnancyDiagnosisInfo();
                    objpdi.setDamId(this.damId);
                    // When lastAIDate is the default date, the date read for modification stands
                    // in for the last AI date. The same fallback is used for the pregnancy and
                    // insemination updates below.
                    objpdi.setLastAIDateString(DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                            : lastAIDateString);
                    objpdi.setLastAIDate(lastAIDate);

                    dbUtilObj.updateBullIDForOtherServiceProvider_NEW(objpdi);


                }
            }

            // Only an abortion adds one to the stored count, e.g. 1 becomes 2. Any other calving
            // type keeps it unchanged.
            int abortCount = calvingType.equalsIgnoreCase("Abortion") ? (abortionCount + 1)
                    : abortionCount;
            // update dam information
            dbUtilObj1.updateDamInfo_Calving(damId, DateUtility
                    .getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortCount), String
                            .valueOf(computeLactationNumber()),
                    isInMilk ? "Y" : "N", calvingType,
                    flagInMilkAbortion, flagNxtLactAbortion);
            // update pregnancy information
            String calvingStatus = calvingType.equalsIgnoreCase("Abortion") ? "Abortion"
                    : "Calved";
            dbUtilObj
                    .updatePregnancy_Calving(
                            damId,
                            DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                                    : lastAIDateString,
                            DateUtility.getFormatedDate(calvingDate,
                                    "yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
                            calvingStatus);
            // computeLactationNumber() is called a second time here. It does not change
            // currentLactationNumber, so it returns the same value as for the dam update.
            dbUtilObj1.updateInsemination_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString
                            : lastAIDateString, String
                            .valueOf(computeLactationNumber()), calvingType,
                    flagInMilkAbortion, flagNxtLactAbortion);

            // A message is appended on success too. The caller shows the builder only when false
            // is returned.
            errorMessage.append(ErrorHandler
                    .getErrorMessage(3002));

            return true;
        } catch (Exception ex) {
            // Any exception ends the save with false. The builder then holds only what was
            // appended before the exception.
            Log.e("Error", "Error", ex);
            return false;
        }
    }

    /**
     * Computes the lactation number
     *
     * @return the computed lactation number
     */
    private int computeLactationNumber() {
        // Works on a local copy, so currentLactationNumber itself never changes here. Example:
        // lactation 2 with "Single Female" returns 3 and sets isInMilk true.
        int intLactNo = currentLactationNumber;
        if (calvingType.equalsIgnoreCase("Abortion")) {
            // For an abortion while in milk, the number rises only with the next-lactation flag,
            // and isInMilk is left as it was. An abortion while not in milk keeps the number and
            // clears isInMilk.
            if (flagInMilkAbortion) {
                if (flagNxtLactAbortion)
                    intLactNo += 1;
            } else {
                isInMilk = false;
            }
        } else {
            intLactNo += 1;
            isInMilk = true;
        }
        return intLactNo;

    }

    /**
     * Computes the lactation number for modification, reloading the last
     * lactation number of the animal first
     *
     * @return the computed lactation number modify
     */
    private int computeLactationNumber_modify() {
        String tagNo = etTagNumber.getText().toString();
        Cursor cursor;
        // The last lactation number is reloaded by tag number. A null value counts as 0, while an
        // empty result keeps the current field value.
        cursor = dbUtilObj.LastLactationNo(tagNo);
        if (DatabaseHelper.checkCursor(cursor)) {
            if (!StringUtility.isNullString(cursor.getString(0))) {
                String num = cursor.getString(0);
                currentLactationNumber = Integer.parseInt(num);
            } else {
                currentLactationNumber = 0;
            }
        }

        int intLactNo = currentLactationNumber;
        if (calvingType.equalsIgnoreCase("Abortion")) {
            // Abortion cases: dry to abortion-in-milk adds one, and dry to dry keeps the number.
            // In milk to dry keeps the number but still sets isInMilk true. In milk to in milk
            // falls through to the increment below.
            if (!milkStatus && abortionMilkStatus) {
                // FC to Lactation
                isInMilk = true;
                return intLactNo + 1;
            } else if (!milkStatus && !abortionMilkStatus) {
                // FC to FC
                isInMilk = false;
                return currentLactationNumber;
            } else if (milkStatus && !abortionMilkStatus) {
                // Lactation to FC
                isInMilk = true;
                return currentLactationNumber;
            }

        }
        isInMilk = true;
        // Unlike computeLactationNumber, this pre-increment stores the new number in
        // currentLactationNumber. Example: last lactation 2 returns 3 and leaves the field at 3.
        return ++currentLactationNumber;
    }

    private int iParentageDoubtful = 0;
    private String nominatedFlag;

}
