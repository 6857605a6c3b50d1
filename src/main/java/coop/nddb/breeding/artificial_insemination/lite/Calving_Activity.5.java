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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class Calving_Activity extends Activity {
    private EditText etCalfTagNumber1;
    private EditText etCalfTagNumber2;
    private EditText etTagNumber;
    /**
     * The tag of this view holds the calving date as a Calendar, which every date check reads.
     */
    private TextView tvDateOfCalving;
    private TextView tvCalvingType;
    private TextView tvEaseOfCalving;

    private TextView tvCalfOrganization1;
    private TextView tvCalfOrganization2;

    private Switch swhNaturalService;
    private Switch swhOtherServiceProvider;
    private Switch swhRetentionPlacenta;

    private RadioButton rdoCalf1Male;
    private RadioButton rdoCalf1Female;
    private RadioButton rdoCalf2Male;
    private RadioButton rdoCalf2Female;

    boolean isNaturalService;
    boolean isOtherServiceProvder;

    private EditText etServiceProviderName;

    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    private Calendar lastPregnancyDate;
    private Calendar registrationDate;
    private Calendar dateOfBirth;
    private Calendar lastAIDate;
    private boolean isAssumed;
    private String damSpecies;
    StringBuilder action1;
    StringBuilder strmsg1;
    private String calvingType;
    private String personnelID;
    private String sireTagNumber;
    private String damId;
    /**
     * Starts true and is cleared only when the dam's last dry-off is already "Y".
     */
    private boolean isDryOff = true;
    String moAnimalTagID;
    String moCalvingRemarks;
    String moCalvingDateString;
    Calendar moCalvingDate;
    String moEasyofCalving;
    String moInsiminatDateString;
    Calendar moInsiminatDate;
    String moDamID;
    String newAnimalId;
    String serviceProviderName;
    String ticketID = "";
    private String daughterTestDoseFlag;
    String moCalvingType;
    String prevInMilk;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;

    /**
     * Appends a status to strAction and a message to strMsgs, which saveProcess1 reads after a
     * false return. For cattle above 260 days and buffalo above 290 days it returns "false", a
     * hard stop. Other species get "default", which asks the user to confirm. Species names are
     * matched ignoring case.
     */
    private boolean checkForGestationPeriod_Species_Abortion(String species,
                                                             String animaltype, StringBuilder strMsgs, StringBuilder strAction) {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        if (species.toLowerCase().equalsIgnoreCase("cattle")) {
            if (gestationDays > 260) {
                strAction.append("false");
                strMsgs.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 260 days");
                return false;
            } else {
                strAction.append("no_warning");
                strMsgs.append("no_warning");
                return true;
            }
        } else if (species.toLowerCase().equalsIgnoreCase("buffalo")) {
            if (gestationDays > 290) {
                strAction.append("false");
                strMsgs.append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should below 290 days");
                return false;
            } else {
                strAction.append("no_warning");
                strMsgs.append("no_warning");
                return true;
            }
        } else {
            // Whole 30-day months, truncated. For example, 240 days gives 8 and passes, 329 days
            // gives 10 and passes, and 330 days gives 11 and asks for confirmation.
            long gestationMonths = gestationDays / 30;
            if (gestationMonths >= 8 && gestationMonths < 11) {
                strAction.append("no_worning");
                strMsgs.append("no_warning");
                return true;
            } else {
                strAction.append("default");
                strMsgs.append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }
    }

    /**
     * True only for 240 to 329 days, that is 8 to 10 whole 30-day months between the calving date
     * and lastAIDate.
     */
    private boolean checkForGestationPeriod() {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        long gestationMonths = gestationDays / 30;
        if (gestationMonths >= 8 && gestationMonths < 11)
            return true;
        else
            return false;
    }

    /**
     * Days from lastAIDate to the calving date held in the date view's tag.
     */
    private long getGestationPeriod() {
        long gestationDays = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        return gestationDays;
    }

    /**
     * Returns true and sets isAssumed only when column 1 of the last row is "1" or "True". An
     * empty cursor or any other value returns false.
     */
    private boolean fetchLastTransactionTypeCheck(String animal_id) {
        try {
            Cursor cLastTypcd = dbUtilObj1.getLastTypeCD(animal_id);
            if (coop.nddb.database.DatabaseHelper.checkCursor(cLastTypcd)) {
                String lastType = cLastTypcd.getString(1);
                if (lastType.equalsIgnoreCase("1")
                        || lastType.equalsIgnoreCase("True")) {
                    isAssumed = true;
                    return true;
                }
            } else
                return false;
        } catch (Exception e) {
            // Any exception, including a null value in column 1, returns true without setting
            // isAssumed.
            return true;
        }
        return false;
    }

    /**
     * Returns true even when the last dry-off is "Y". In that case it adds error 1141 to messgae
     * and clears isDryOff, so callers must check both, not only the result.
     */
    private boolean fetchDetailsModify(String ticketID, StringBuilder messgae) {
        try {
            Cursor moCursor = dbUtilObj1
                    .getCALVING_MODIFY_NEW(ticketID, personnelID);
            if (coop.nddb.database.DatabaseHelper.checkCursor(moCursor)) {
                if (populateCalvingDetailsM(moCursor, messgae)) {
                    // check for taging of completed dryoff for that animal
                    Cursor c = dbUtilObj.getLastDryOffDt(damId);
                    if (coop.nddb.database.DatabaseHelper.checkCursor(c)
                            && c.getString(1).equalsIgnoreCase("Y")) {
                        messgae.append(ErrorHandler.getErrorMessage(1141));
                        isDryOff = false;
                    }

                    return true;
                } else
                    return false;

            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Expects the cursor already positioned on a row. The result reflects checkCursor only after
     * every field has been read.
     */
    private boolean populateCalvingDetailsM(Cursor moCursorCalvingDetails, StringBuilder message) {

        ticketID = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("ticketID"));
        moDamID = moCursorCalvingDetails.getString(moCursorCalvingDetails.getColumnIndex("DamID"));
        moAnimalTagID = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("AnimalTagID"));
        // remarks is assigned only when non-empty, so a blank value keeps whatever
        // moCalvingRemarks already held.
        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("remarks"))))
            moCalvingRemarks = moCursorCalvingDetails
                    .getString(moCursorCalvingDetails
                            .getColumnIndex("remarks"));
        moInsiminatDateString = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("LastInseminationDate"));
        moInsiminatDate = DateUtility
                .getCalendar(moInsiminatDateString);

        moCalvingDateString = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("LastCalvingDate"));
        moCalvingDate = DateUtility.getCalendar(moCalvingDateString);

        moCalvingType = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("CalvingType"));

        moEasyofCalving = moCursorCalvingDetails.getString(
                moCursorCalvingDetails.getColumnIndex("CalvingEase"));
        newAnimalId = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("NewAnimalTagId"));

        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("NaturalServiceFlg")))
                && moCursorCalvingDetails.getString(
                moCursorCalvingDetails
                        .getColumnIndex("NaturalServiceFlg"))
                .equalsIgnoreCase("Yes"))
            isNaturalService = true;
        else
            isNaturalService = false;
        // Sets the retention switch directly from the row, so the UI reflects the stored value
        // before the user edits it.
        if (!StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("rop"))) && moCursorCalvingDetails.getString(
                moCursorCalvingDetails
                        .getColumnIndex("rop")).equalsIgnoreCase("Y"))

            swhRetentionPlacenta.setChecked(true);
        else
            swhRetentionPlacenta.setChecked(false);
        // Any non-empty other service provider name counts as choosing another provider.
        if (StringUtility.isNullString(moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("OtherServiceProvider"))))
            isOtherServiceProvder = false;
        else
            isOtherServiceProvder = true;


        serviceProviderName = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("OtherServiceProvider"));

        sireTagNumber = moCursorCalvingDetails.getString(moCursorCalvingDetails
                .getColumnIndex("BullID"));

        String temp_moassumedflg = moCursorCalvingDetails
                .getString(moCursorCalvingDetails
                        .getColumnIndex("Is_Assumed"));
        // An assumed record only adds message 3004; it does not stop the load.
        if (!StringUtility.isNullString(temp_moassumedflg)
                && (temp_moassumedflg.equalsIgnoreCase("True") || temp_moassumedflg
                .equalsIgnoreCase("1"))) {
            message.append(ErrorHandler.getErrorMessage(3004));
        }

        prevInMilk = moCursorCalvingDetails.getString(moCursorCalvingDetails.getColumnIndex("prevInMilk"));

        String lastEntryType = moCursorCalvingDetails
                .getString(moCursorCalvingDetails.
                        getColumnIndex("LastEntry"));

        // When the last entry is a calving, moCalvingType must be non-null here. Only an abortion
        // sets both abortion flags; other calving types leave them unchanged.
        if (!StringUtility.isNullString(lastEntryType) && lastEntryType.equalsIgnoreCase("Calving")) {

            if (moCalvingType.equalsIgnoreCase("Abortion")) {
                moFlagInMilkAbortion = true;
                moFlagNxtLactAbortion = true;
            }
        } else {
            // For any other last entry, in-milk "1" or "Y" sets the in-milk flag, and the
            // next-lactation flag is always cleared.
            String inMilkFlg = moCursorCalvingDetails
                    .getString(moCursorCalvingDetails
                            .getColumnIndex("inMilk"));
            if (!StringUtility.isNullString(inMilkFlg) && (inMilkFlg.equalsIgnoreCase("1") || inMilkFlg.equalsIgnoreCase("Y"))) {
                moFlagInMilkAbortion = true;
            }
            moFlagNxtLactAbortion = false;
        }

        if (coop.nddb.database.DatabaseHelper.checkCursor(moCursorCalvingDetails))
            return true;
        else
            return false;

    }


    /**
     * Validation runs in order, and each failure shows one dialog and returns, so only the first
     * problem is reported. action1 and strmsg1 are rebuilt on each attempt because the gestation
     * checks append to them.
     */
    private void saveProcess1() {
        action1 = new StringBuilder();
        strmsg1 = new StringBuilder();

        if (StringUtility.isNullString(etTagNumber.getText().toString())
                || StringUtility.isNullString(tvCalvingType.getText().toString())
                || StringUtility.isNullString(tvEaseOfCalving.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        } else {
            // the animal has to be at least 480 days old on the calving date
            long nAgeAnimal = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), dateOfBirth);
            // 480 days is 16 months of 30 days.
            if (nAgeAnimal < 480) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Age of Animal should be more than 16 months before calving!");
                return;
            }

            // Day-level differences, so calving on the same day as the last insemination
            // (difference 0) is allowed.
            long nLastAIDate = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), lastAIDate);
            if (nLastAIDate < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Calving date should be greater than the last insemination date.");
                return;
            }

            /* Calving date check with Registration Date */
            long daysDifference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    (Calendar) tvDateOfCalving.getTag(), registrationDate);
            // Calving on the registration day itself passes; only earlier dates are refused.
            if (daysDifference < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "The date of calving cannot be less than the date of registration of animal "
                                + DateUtility.getFormatedDate(registrationDate, "dd-MM-yyyy")
                );
                return;
            }

            // Today minus the calving date; a calving dated today passes.
            long currDateDifference = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), (Calendar) tvDateOfCalving.getTag());
            if (currDateDifference < 0) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "Calving date should not be greater than the current date.");
                return;
            }

            // The pregnancy-diagnosis checks are skipped when lastPregnancyDate is null. Dates are
            // compared as dd/MM/yyyy text, so any time of day on the same date is rejected.
            if (lastPregnancyDate != null &&
                    ((Calendar) tvDateOfCalving.getTag()) != null
                    && DateUtility.getFormatedDate(
                    (Calendar) tvDateOfCalving.getTag(), "dd/MM/yyyy")
                    .equalsIgnoreCase(DateUtility.getFormatedDate(
                            lastPregnancyDate, "dd/MM/yyyy"))) {
                ErrorHandler.showErrorDialog(Calving_Activity.this,
                        "The date of calving cannot be same as the pregnancy diagnosis!");
                return;
            } else if (lastPregnancyDate != null) {
                long daysDiff = DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                (Calendar) tvDateOfCalving.getTag(),
                                lastPregnancyDate);
                // A negative difference means calving falls before the diagnosis.
                if (daysDiff < 0) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Calving date should be greater than the pregnancy diagnosis date.");
                    return;
                }
            }

            if (tvCalvingType.getText().toString()
                    .equalsIgnoreCase("Twin")) {
                // Checked only when both tag fields are enabled. The compare ignores case, so
                // "ab1" and "AB1", or two blank fields, count as the same tag.
                if (etCalfTagNumber1.isEnabled()&& etCalfTagNumber2.isEnabled()) {
                    if( etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())) {
                        ErrorHandler.showErrorDialog(Calving_Activity.this,
                                "Unique tag Id's must be given to both calves.");
                        return;
                    }
                }

            }

            if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")) {
                if (!rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf 1 gender.");
                    return;
                }
            }
            if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin")) {
                if (!rdoCalf2Male.isChecked() && !rdoCalf2Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf 2 gender.");
                    return;
                }
            }

            // A still birth records only one calf, so only the calf 1 gender is required.
            if (tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth")) {
                if (!rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked()) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please select calf gender.");
                    return;
                }
            }

            boolean naturalService = swhNaturalService.isChecked();
            boolean showGestation = false, showOtherService = false;
            // A switched-on provider with a blank or whitespace-only name blocks the save.
            if (swhOtherServiceProvider.isChecked()) {
                if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Calving_Activity.this,
                            "Please Enter the Service Provider Name");
                    return;
                } else
                    showOtherService = true;
            } else
                showOtherService = false;

            if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1, action1)) {
                    // "false" blocks saving with the message unless natural service or another
                    // service provider is switched on. Then the save continues and the
                    // confirmation dialogs apply their own day limits instead. "default" only asks
                    // the user to confirm.
                    if (action1.toString().equalsIgnoreCase("false")) {

                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            showGestation = false;
                        } else {
                            ErrorHandler.showErrorDialog(Calving_Activity.this, strmsg1.toString());
                            return;
                        }
                    } else {
                        if (action1.toString().equalsIgnoreCase("true")) {
                            showGestation = true;
                        } else if (action1.toString().equalsIgnoreCase("default")) {
                            showGestation = true;
                        }
                    }
                }
            } else if (!tvCalvingType.getText().toString().toLowerCase()
                    .equalsIgnoreCase("abortion")) {
                if (!checkForGestationPeriod_Species_vaccType(damSpecies,
                        calvingType, strmsg1, action1)) {
                    if (action1.toString().equalsIgnoreCase("false")) {
                        if (swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()) {
                            showGestation = false;
                        } else {
                            ErrorHandler.showErrorDialog(Calving_Activity.this, strmsg1.toString());
                            return;
                        }
                    } else {
                        if (action1.toString().equalsIgnoreCase("true")) {
                            showGestation = true;
                        } else if (action1.toString().equalsIgnoreCase("default")) {
                            showGestation = true;
                        }
                    }
                }
            } else if (!checkForGestationPeriod()) {
                action1.append("default");
                strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");
                showGestation = true;
            }

            // Runs before any confirmation dialog, so a false return ends the save before the user
            // is asked anything.
            if (!saveCalvingData())
                return;

            // The confirmations chain in a fixed order: natural service, then other service
            // provider, then gestation, then saveProcess2. Each step passes on the flags the later
            // steps need.
            if (naturalService) {
                showDialogNaturalServiceForSave(showOtherService, showGestation);
                return;
            }

            if (showOtherService) {
                showDialogOtherServiceForSave(showGestation);
                return;
            }

            if (showGestation) {
                showDialogGestationPeriodForSave();
                return;
            }

            saveProcess2();
        }

    }


    private void showDialogNaturalServiceForSave(final boolean showOtherService, final boolean showGestation) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for natural service."
                + "Do you want to continue?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (showOtherService) {
                            showDialogOtherServiceForSave(showGestation);
                        } else {
                            if (showGestation) {
                                showDialogGestationPeriodForSave();
                                return;
                            } else {
                                // Applied only when there is neither an other-service step nor a
                                // gestation step; otherwise those steps handle the path. A
                                // non-abortion needs at least 250 days for buffalo and 220 days
                                // for cattle.
                                if (!tvCalvingType
                                        .getText()
                                        .toString()
                                        .toLowerCase()
                                        .equalsIgnoreCase(
                                                "abortion")) {
                                    long days = DateUtility
                                            .getDateDifferenceInDays(
                                                    (Calendar) tvDateOfCalving
                                                            .getTag(),
                                                    lastAIDate);
                                    if (damSpecies.equalsIgnoreCase("Buffalo")
                                            && days < 250) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 250 days");
                                        return;
                                    }
                                    if (damSpecies.equalsIgnoreCase("Cattle")
                                            && days < 220) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 220 days");
                                        return;
                                    }
                                }

                                // An abortion is refused above 290 days for buffalo and above 260
                                // days for cattle. These are the same upper limits as
                                // checkForGestationPeriod_Species_Abortion.
                                if (tvCalvingType.getText().toString().toLowerCase().
                                        equalsIgnoreCase("abortion")) {
                                    long days = DateUtility
                                            .getDateDifferenceInDays(
                                                    (Calendar) tvDateOfCalving
                                                            .getTag(),
                                                    lastAIDate);
                                    if (damSpecies.equalsIgnoreCase("Buffalo")
                                            && days > 290) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 290 days");
                                        return;
                                    }
                                    if ((damSpecies.equalsIgnoreCase("Cattle")
                                            && days > 260)) {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Calving_Activity.this,
                                                        "Gestation Period should be more than 260 days");
                                        return;
                                    }
                                }
                                saveProcess2();
                            }
                        }
                    }
                });
        // No has no listener and the dialog cannot be cancelled, so answering No abandons the save
        // with nothing written after saveCalvingData.
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    private void showDialogOtherServiceForSave(final boolean showGestation) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You have selected for other service provider."
                + "Do you want to continue?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same day limits as the natural-service dialog. They run here because the
                        // gestation check may have been bypassed with "false" when a service
                        // switch is on.
                        if (!tvCalvingType
                                .getText()
                                .toString()
                                .toLowerCase()
                                .equalsIgnoreCase(
                                        "abortion")) {
                            long days = DateUtility
                                    .getDateDifferenceInDays(
                                            (Calendar) tvDateOfCalving
                                                    .getTag(),
                                            lastAIDate);
                            if (damSpecies.equalsIgnoreCase("Buffalo")
                                    && days < 250) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 250 days");
                                return;
                            }
                            if (damSpecies.equalsIgnoreCase("Cattle")
                                    && days < 220) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 220 days");
                                return;
                            }

                        }

                        if (tvCalvingType.getText().toString().toLowerCase().
                                equalsIgnoreCase("abortion")) {
                            long days = DateUtility
                                    .getDateDifferenceInDays(
                                            (Calendar) tvDateOfCalving
                                                    .getTag(),
                                            lastAIDate);
                            if (damSpecies.equalsIgnoreCase("Buffalo")
                                    && days > 290) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 290 days");
                                return;
                            }
                            if ((damSpecies.equalsIgnoreCase("Cattle")
                                    && days > 260)) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Calving_Activity.this,
                                                "Gestation Period should be more than 260 days");
                                return;
                            }
                        }
                        if (showGestation) {
                            showDialogGestationPeriodForSave();
                        } else {
                            saveProcess2();
                        }
                    }
                });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shows the message left by the gestation check. It falls back to the fixed 8-11 months text
     * when that message is empty.
     */
    private void showDialogGestationPeriodForSave() {
        String message = "";
        message = strmsg1.toString();
        if (StringUtility.isNullString(message)) {
            message = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // saveCalvingData runs again after the user confirms, and a false result
                        // stops the save.
                        if (!saveCalvingData())
                            return;

                        saveProcess2();
                    }

                });
        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }


    private void saveProcess2() {
        saveProcess3();
    }

    /**
     * A calf tag that has been entered needs its organization; an empty tag needs none.
     */
    private void saveProcess3() {
        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())
                && StringUtility.isNullString(tvCalfOrganization1.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())
                && StringUtility.isNullString(tvCalfOrganization2.getText().toString())) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }


        // If fetching the flag throws, the error is printed and saving continues without the
        // notice.
        try {
            fetchDaughterFlag();
            // With flag "T", saving waits for OK on the milk-recording notice. The return keeps
            // saveCalvingDetails from running a second time.
            if (!StringUtility.isNullString(daughterTestDoseFlag)
                    && daughterTestDoseFlag.equalsIgnoreCase("T")) {
                AlertDialog.Builder builder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(Calving_Activity.this,
                            android.R.style.Theme_Material_Light_Dialog_Alert);
                } else
                    builder = new AlertDialog.Builder(Calving_Activity.this);
                builder.setMessage("Start Milk Recording Immediately.");
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                saveCalvingDetails();


                            }
                        });
                builder.setCancelable(false);
                builder.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveCalvingDetails();

    }


}
