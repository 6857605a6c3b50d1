package coop.nddb.breeding.artificial_insemination.lite;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.widget.EditText;
import android.widget.RadioButton;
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
    private TextView tvCalvingType;
    private boolean abortionMilkStatus;
    private boolean milkStatus;
    private boolean pregnancyStatus = false;
    private String damSpecies;
    private int abortionCount;
    private boolean isInMilk;
    private boolean isDryOff = true;
    private boolean flagNxtLactAbortion = false;
    private Calendar movementDate;
    private String movementDateString;
    private Calendar lastCalvingDate;
    private String lastCalvingDateString;
    private int currentLactationNumber;
    private boolean flagInMilkAbortion = false;
    private String calvingType, sireTagNumber, ownerName;
    private Calendar calvingDate, lastPregnancyDate, lastAIDate;
    private String lastPregnancyDateString, lastAIDateString;
    private EditText etCalfTagNumber1, etCalfTagNumber2, etServiceProviderName;
    private TextView tvDateOfCalving;
    private TextView tvEaseOfCalving, tvCalfOrganization1, tvCalfOrganization2;
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    private boolean isAssumed;
    private long gestationPeriod = 0;
    private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male, rdoCalf2Female;
    private Switch swhNaturalService, swhOtherServiceProvider;
    private String damOwnerID;
    private String nominatedFlag;
    private String animalStatus;
    private boolean calf1Register;
    private boolean calf2Register;

    private String sireBreed;
    private String damBreed;
    private String sireBloodLevel;
    private String damBloodLevel;
    private ArrayList<String> calfBreed;
    private int sireBreedCount;
    private int damBreedCount;

    private Calendar dateOfBirth;
    private String dateOfBirthString;
    private String strOwnerName = "";
    private String strOwnerLoc = "";
    private Calendar registrationDate;
    private String registrationDateString;
    private long villageID, hamletID;
    private String village;
    private boolean PDIsNaturalService, PDIsOtherServiceProvder;
    private String damId;
    /**
     * The mo* fields describe the calving being modified. They locate the stored calving and its
     * calves for deletion.
     */
    String moDamID, moAnimalTagID, moCalvingType;
    String moEasyofCalving, moCalvingRemarks;
    Calendar moInsiminatDate, moCalvingDate;
    String moInsiminatDateString, moCalvingDateString;
    Calendar chkInsiminationDt;
    String chkInsiminationDtString;
    String prevInMilk;
    private boolean moFlagInMilkAbortion = false, moFlagNxtLactAbortion = false;

    EditText etTicketNumber;
    String newAnimalId;
    private String personnelID;

    private String bi_gender1;
    private String bi_gender2;
    private String bi_weight1;
    private String bi_weight2;
    private String bi_orgName1;
    private String bi_orgName2;
    private String bi_defects1[];
    private String bi_defects2[];
    private String daughterTestDoseFlag;
    StringBuilder action1;
    StringBuilder strmsg1;
    

    private void modifyProcess1() {
        action1 = new StringBuilder();
        strmsg1 = new StringBuilder();
        try {
            if (StringUtility.isNullString(etTagNumber.getText()
                    .toString()) || StringUtility.isNullString(tvCalvingType.getText().toString())
                    || StringUtility.isNullString(tvEaseOfCalving.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory");
                return;
            }

            // 16 months is approximated as 16 * 30 = 480 days between birth and calving. For
            // example, a dam 450 days old at calving is rejected, while one 480 days old passes.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), dateOfBirth) < (16 * 30)) {
                ErrorHandler.showErrorDialog(this,
                        "Age of Animal should be more than 16 months before calving!");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), moInsiminatDate) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Calving date should be greater than the last insemination date.");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), registrationDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be less than the date of registration of animal "
                                        + DateUtility
                                        .getFormatedDate(registrationDate, "dd-MM-yyyy"));
                return;
            }
            // The time of day is ignored, so a calving dated today passes even if its stored time
            // is later than now.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfCalving.getTag()) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Calving date should not be greater than the current date.");
                return;
            }
            // The dates are compared as dd/MM/yyyy strings, so a calving on the same day as the
            // diagnosis is rejected whatever the times are.
            if (lastPregnancyDate != null && ((Calendar) tvDateOfCalving.getTag() != null)
                    && (DateUtility.getFormatedDate((Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
                    .equalsIgnoreCase(DateUtility.getFormatedDate(lastPregnancyDate, "dd/MM/yyyy")))) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be same as the pregnancy diagnosis!");
                return;
            }

            if (lastPregnancyDate != null
                    && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving
                    .getTag(), lastPregnancyDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the pregnancy diagnosis date.");
                return;
            }
            // The uniqueness check applies only when both tag fields are enabled. The comparison
            // ignores case, so tags differing only in letter case count as equal.
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && etCalfTagNumber1.isEnabled() && etCalfTagNumber2.isEnabled()){
                if(etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())){
                    ErrorHandler.showErrorDialog(this, "Unique tag Id's must be given to both calves.");
                    return;
                }
            }
            // A twin calving needs a gender for both calves. A still birth needs one for calf 1
            // only.
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") &&
                    rdoCalf1Male.isChecked() == false && rdoCalf1Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf 1 gender.");
                return;
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Twin") &&
                    rdoCalf2Male.isChecked() == false && rdoCalf2Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf 2 gender.");
                return;
            }
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth") &&
                    rdoCalf1Male.isChecked() == false && rdoCalf1Female.isChecked() == false){
                ErrorHandler.showErrorDialog(this, "Please select calf gender.");
                return;
            }
            // When fetchDetailsMikkStatus returns false, the record is locked against
            // modification, and nothing below runs.
            boolean mikkStatus = fetchDetailsMikkStatus();

            if (!mikkStatus) {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(Calving_Activity.this);
                }
                builder.setMessage("Milk Recording Is done Cannot Modify Record.");
                builder.setPositiveButton("OK",
                        null);
                builder.setCancelable(false);
                builder.show();
                return;
            }

            // The switch states are captured here and passed into the dialog callbacks, so the
            // chain acts on the values that were set when Modify was pressed.
            final boolean isNaturalService = swhNaturalService.isChecked();
            final boolean isServiceProvider = swhOtherServiceProvider.isChecked();
            boolean isProceedForNaturalOrServiceProvider = false;
            if (isServiceProvider) {
                if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(this,
                            "Please Enter the Service Provider Name");
                    return;
                }

            }

            // action1 is read as follows. "false" blocks with strmsg1 unless natural or other
            // service is switched on, in which case it passes silently. "true" and "default" queue
            // the gestation warning dialog. "no_warning" and any other value pass with no dialog.
            if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            
                        } else {
                            ErrorHandler.showErrorDialog(this, strmsg1.toString());
                            return;
                        }
                    } else if (action1.toString().equalsIgnoreCase("true")) {
                        isProceedForNaturalOrServiceProvider = true;
                    } else if (!action1.toString().equalsIgnoreCase("no_warning")) {
                        if (action1.toString().equalsIgnoreCase("default")) {
                            isProceedForNaturalOrServiceProvider = true;
                        }
                    }
                }
            } else if (!tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_vaccType(damSpecies, calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            
                        } else {
                            ErrorHandler.showErrorDialog(this, strmsg1.toString());
                            return;
                        }
                    } else if (action1.toString().equalsIgnoreCase("true")) {
                        isProceedForNaturalOrServiceProvider = true;
                    } else if (!action1.toString().equalsIgnoreCase("no_warning")) {
                        if (action1.toString().equalsIgnoreCase("default")) {
                            isProceedForNaturalOrServiceProvider = true;
                        }
                    }
                }
            } else {
                if (!checkForGestationPeriod()) {
                    action1.append("default");
                    strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");
                    isProceedForNaturalOrServiceProvider = true;
                }
            }

            // Calving data is saved before any confirmation dialog. Answering No to a later dialog
            // stops the chain with that save already done.
            if (!saveCalvingData()) {
                return;
            }

            // Dialogs chain in a fixed order: natural service, then other service, then gestation
            // period, then modifyProcess2. Each step forwards the flags for the steps after it.
            if (isNaturalService) {
                showDialogNaturalServiceForUpdate(isServiceProvider, isProceedForNaturalOrServiceProvider);
                return;
            }

            if (isServiceProvider) {
                showDialogOtherServiceForUpdate(isProceedForNaturalOrServiceProvider);
                return;
            }

            if (isProceedForNaturalOrServiceProvider) {
                showDialogGestationPeriodForUpdate();
                return;
            }

            modifyProcess2();
        } catch (Exception ex) {
            Log.e("Error", "to Modify the Calving", ex);
        }
    }

    private void showDialogNaturalServiceForUpdate(final boolean isServiceProvider, final boolean isProceedForNaturalOrServiceProvider) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("You have selected for natural service.Do you want to continue?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (isServiceProvider) {
                            showDialogOtherServiceForUpdate(isProceedForNaturalOrServiceProvider);
                            return;
                        }
                        if (isProceedForNaturalOrServiceProvider) {
                            showDialogGestationPeriodForUpdate();
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }

    private void showDialogOtherServiceForUpdate(final boolean isProceedForNaturalOrServiceProvider) {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("You have selected for other service provider.Do you want to continue?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which) {
                        if (isProceedForNaturalOrServiceProvider) {
                            showDialogGestationPeriodForUpdate();
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }

    private void showDialogGestationPeriodForUpdate() {
        // strmsg1 carries the text produced by the gestation check. When it is empty the generic
        // 8-11 month question is shown instead.
        String infoMessage = strmsg1.toString();
        if (StringUtility.isNullString(infoMessage)) {
            infoMessage = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage(infoMessage);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // On the gestation path saveCalvingData runs again before modifyProcess2.
                        // A failed save stops the chain here.
                        if (!saveCalvingData()) {
                            return;
                        }
                        modifyProcess2();
                    }
                });
        alert.setNegativeButton("No", null);
        alert.setCancelable(false);
        alert.show();
    }
    private void modifyProcess2()
    {
        // A calf tag makes its organisation mandatory. An empty tag skips the check, and it is
        // later replaced by a placeholder.
        if (!StringUtility.isNullString(etCalfTagNumber1.getText()
                .toString())) {
            if (StringUtility.isNullString(tvCalfOrganization1.getText()
                    .toString())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory");
                return;
            }

        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText()
                .toString())) {
            if (StringUtility.isNullString(tvCalfOrganization2.getText()
                    .toString())) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory");
                return;
            }
        }

        try {
            // When the daughter test dose flag is "T", a notice is shown before the save
            // confirmation. Any exception here is swallowed, and the confirmation is still shown.
            fetchDaughterFlag();
            if (!StringUtility.isNullString(daughterTestDoseFlag)) {
                if (daughterTestDoseFlag.equalsIgnoreCase("T")) {
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(
                                Calving_Activity.this,
                                android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(
                                Calving_Activity.this);
                    }

                    builder.setMessage("Start Milk Recording Immediately.");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton) {
                                    showModifyConfirmDialog();
                                }
                            });
                    builder.setCancelable(false);
                    builder.show();
                    return;
                }
            }
        } catch (Exception e) {
        }
        showModifyConfirmDialog();
    }

    /**
     * Only Yes on this dialog writes the modification. No closes the dialog without changes.
     */
    private void showModifyConfirmDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Calving_Activity.this);
        alert.setMessage("All the validations has been done. Do you want to save the transaction?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modifyCalvingDetails();
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    private void modifyCalvingDetails() {
            // There are two rows, both filled from deleteCalving and passed as the two text arrays
            // of the DEL_Calving message.
            String msgTXT[][] = new String[2][];
            StringBuilder message = new StringBuilder();
            boolean flag = modifyCalvingbyManohar(message, msgTXT);
            if (!flag) {
                ErrorHandler.showErrorDialog(this,
                        message.toString());
            } else {
                // The order here is: last transaction date, DEL message with the deleted rows,
                // ticket update, UPD message, then reset. The reset must come last, because the
                // messages read etTagNumber and calvingDate.
                dbUtilObj
                        .updateLastTransactionDate(
                                DateUtility
                                        .getFormatedDate(calvingDate,
                                                "yyyy-MM-dd HH:mm:ss.SSS"),
                                damId);

                new GenerateMessage("DEL_Calving", etTagNumber.getText()
                        .toString().trim(), msgTXT[0], msgTXT[1], true, this)
                        .execute();
                // With a ticket entered, that ticket is closed (status 3) and flagged for sync,
                // and every other ticket has its flags cleared, so only one row stays marked. With
                // no ticket, all flags are cleared.
                if (etTicketNumber.getText().toString().trim().length() > 0) {
                    // quotes are doubled so the ticket id stays a single SQL literal
                    String ticketId = etTicketNumber.getText().toString().trim().replace("'", "''");
                    String sql1 = "UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                            + DateUtility
                            .getFormatedDate(
                                    Calendar.getInstance(),
                                    "yyyy-MM-dd HH:mm:ss.SSS")
                            + "' where ticketID = '"
                            + ticketId
                            + "' ";
                    dbUtilObj.ExecuteSql(sql1);

                    String sql2 = "UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                            + ticketId + "' ";
                    dbUtilObj.ExecuteSql(sql2);
                } else {
                    String sql3 = "UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ";
                    dbUtilObj.ExecuteSql(sql3);
                }

                new GenerateMessage("UPD_Calving_6", etTagNumber.getText()
                        .toString(), null, null, false, this).execute();

                clearTicket();
                // The success text (error code 3002) is shown through the same dialog used for
                // errors.
                ErrorHandler.showErrorDialog(this, message.toString());
                // clear all fields
                saveReset();
                resetAll();
                resetCalvinfInfo();
            }
    }

    /**
     * Rewrites a calving in place. The stored calving is deleted first, then the calves, dam,
     * pregnancy and insemination rows are written again from the current form. Any exception
     * returns false, and the caller shows whatever message holds by then.
     */
    private boolean modifyCalvingbyManohar(StringBuilder message, String[][] messageText){
        try{

            final String abort = "Abortion";
            String calf1tagNumber = etCalfTagNumber1.getText().toString().trim();
            if(StringUtility.isNullString(calf1tagNumber))
                calf1tagNumber = "1";
            // The values "0", "1" and "2" are taken as placeholders and skip tag validation. An
            // empty calf 1 tag becomes "1", so only a real entered tag is checked.
            if(!StringUtility.isNullString(calf1tagNumber) && !calf1tagNumber.equalsIgnoreCase("0") &&!calf1tagNumber.equalsIgnoreCase("1")&&!calf1tagNumber.equalsIgnoreCase("2")) {
                if (!CommonFunctions.validateTagNumber(calf1tagNumber, new StringBuilder())) {
                    message.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }
            String calf2tagNumber = etCalfTagNumber2.getText().toString().trim();
            if(StringUtility.isNullString(calf2tagNumber))
                calf2tagNumber = "2";
            if(!StringUtility.isNullString(calf2tagNumber)&&!calf2tagNumber.equalsIgnoreCase("0") && !calf2tagNumber.equalsIgnoreCase("1")&&!calf2tagNumber.equalsIgnoreCase("2")){
                if(!CommonFunctions.validateTagNumber(calf2tagNumber, new StringBuilder())) {
                    message.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }
            // Both tag checks above run before deleteCalving, so a rejected tag returns with the
            // stored calving untouched. The delete is keyed on the mo* dam and insemination date,
            // not on the current form values.
            Cursor calfCursor = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);
            if (DatabaseHelper.checkCursor(calfCursor)) {
                String[][] deletedText = dbUtilObj1.deleteCalving(moInsiminatDateString,
                        moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);
                // messageText is filled only when a calf row was found. Otherwise both rows stay
                // null and are passed on as null to the DEL_Calving message.
                messageText[0] = deletedText[0];
                messageText[1] = deletedText[1];
            }
            fetchSireIdForCalfModify();
            saveCalf1Details(calf1tagNumber);
            // This uses the calvingType field rather than the on-screen text. Calf 2 is saved only
            // when it reads Twin.
            if (calvingType.equalsIgnoreCase("Twin")) {
                saveCalf2Details(calf2tagNumber);
            }

            // The bull is updated for natural or other service only when the pregnancy diagnosis
            // did not already record either one and a switch is now on.
            if (!(PDIsNaturalService || PDIsOtherServiceProvder)) {
                if ((swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked())) {
                    PregnancyDiagnosisInfo pdInfo = new PregnancyDiagnosisInfo();
                    pdInfo.setDamId(damId);
                    // A default lastAIDate falls back to the insemination date of the record being
                    // modified. The pregnancy and insemination updates below use the same
                    // fallback, so all three address the same insemination.
                    pdInfo.setLastAIDateString(DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString);
                    pdInfo.setLastAIDate(lastAIDate);
                    dbUtilObj.updateBullIDForOtherServiceProvider_NEW(pdInfo);
                }
            }

            // The increment happens before the dam update, so the count written already includes
            // this abortion. resetLastAIDetails sets it back to 0, so it must be reloaded before
            // each modify.
            if (calvingType.equalsIgnoreCase("Abortion"))
                abortionCount += 1;

            dbUtilObj1.updateDamInfoCalvingForModify(damId, DateUtility
                            .getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortionCount),
                    String.valueOf(computeLactationNumber_modify()),
                    isInMilk ? "Y" : "N", calvingType, prevInMilk, flagInMilkAbortion,
                    flagNxtLactAbortion);

            String pregnancyState = calvingType.equalsIgnoreCase("Abortion") ? abort : "Calved";

            dbUtilObj
                    .updatePregnancy_Calving(
                            damId,
                            DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                            DateUtility.getFormatedDate(calvingDate,
                                    "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, pregnancyState);
            dbUtilObj1.updateInsemination_Calving(
                    damId,
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    String.valueOf(computeLactationNumber_modify()), calvingType, flagInMilkAbortion, flagNxtLactAbortion);

            message.append(ErrorHandler.getErrorMessage(3002));

            return true;
        }catch (Exception e) {
            Log.e("Error", "Error", e);
            Log.e("Error", "to Modify the Calving: modifyCalvingbyManohar()", e);
        }
        return false;
    }

    private void fetchSireIdForCalfModify() {
        // If no row is found, sireTagNumber keeps whatever value it already had.
        Cursor c = dbUtilObj.fetchSireForCalf(damId, moInsiminatDateString);
        if (DatabaseHelper.checkCursor(c))
            sireTagNumber = c.getString(c
                    .getColumnIndex("SireID"));
    }

    /**
     * This returns the state to its empty form. isInMilk and isDryOff go back to true, not false.
     * The defect arrays are set to empty rather than null, so later reads need no null check.
     */
    private void resetCalvinfInfo() {
        calvingDate = null;
        lastCalvingDate = null;
        lastCalvingDateString = "";
        calvingType = "";
        calvingTypeReset();
        // resetLastAIDetails also clears abortionCount, lactation number, sire and pregnancy date.
        // After a reset these must be loaded again before another modify.
        resetLastAIDetails();

        damId = "";
        pregnancyStatus = false;
        milkStatus = false;
        animalStatus = "";
        gestationPeriod = 0;
        damSpecies = "";
        damOwnerID = "";
        sireBreed = "";
        damBreed = "";
        sireBloodLevel = "";
        damBloodLevel = "";
        calfBreed = new ArrayList<String>();
        sireBreedCount = 0;
        damBreedCount = 0;
        isInMilk = true;
        nominatedFlag = "";
        calf1Register = false;
        calf2Register = false;
        dateOfBirth = null;
        dateOfBirthString = "";
        isDryOff = true;
        registrationDate = null;
        registrationDateString = "";
        abortionMilkStatus = false;
        movementDate = null;
        movementDateString = "";
        strOwnerName = "";
        strOwnerLoc = "";
        moDamID = "";
        moAnimalTagID = "";
        moInsiminatDate = null;
        moInsiminatDateString = "";
        moCalvingDate = null;
        moCalvingDateString = "";
        moEasyofCalving = "";
        moCalvingRemarks = "";
        ownerName = "";
        village = "";
        villageID = 0;
        hamletID = 0;
        daughterTestDoseFlag = "";
        chkInsiminationDt = null;
        chkInsiminationDtString = "";
        newAnimalId = "";
        bi_gender1 = "";
        bi_gender2 = "";
        bi_weight1 = "";
        bi_weight2 = "";
        bi_defects1 = new String[0];
        bi_defects2 = new String[0];
        bi_orgName1 = "";
        bi_orgName2 = "";
    }
    /**
     * The insemination-related state is cleared together so that values from the previous dam are
     * not reused with a new dam.
     */
    private void resetLastAIDetails() {
        lastAIDate = null;
        lastAIDateString = "";
        currentLactationNumber = 0;
        sireTagNumber = "";
        abortionCount = 0;
        lastPregnancyDate = null;
        lastPregnancyDateString = "";
        lastCalvingDate = null;
        lastCalvingDateString = "";
        isAssumed = false;
    }

}
