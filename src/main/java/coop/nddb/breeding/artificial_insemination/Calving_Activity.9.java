package coop.nddb.breeding.artificial_insemination;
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
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * Screen for modifying a recorded calving. modifyProcess1 validates the form, then a chain of
 * Yes/No dialogs leads to modifyProcess2, a final confirmation and modifyCalvingDetails, which
 * deletes the old calving, writes the new one and queues the sync messages.
 */
public class Calving_Activity extends Activity {

    private coop.nddb.database.DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;  // This will be used for Insert, Update, Delete and other DataBase operations


    private Calendar dateOfBirth;
    private Calendar registrationDate;
    private Calendar lastPregnancyDate;
    private String damId;
    private String sireTagNumber;
    private String calvingType;
    private Calendar calvingDate;
    private Calendar lastAIDate;
    private String lastAIDateString;
    private String damSpecies;
    private String personnelID;
    private boolean isInMilk;
    String prevInMilk;

    private TextView tvCalvingType;
    private TextView tvEaseOfCalving;
    private TextView tvCalfOrganization1;
    private TextView tvCalfOrganization2;
    private TextView tvDateOfCalving;

    private EditText etTagNumber;
    private EditText etCalfTagNumber1;
    private EditText etCalfTagNumber2;

    private Switch swhNaturalService;
    private Switch swhOtherServiceProvider;
    private EditText etServiceProviderName;

    private RadioButton rdoCalf1Male;
    private RadioButton rdoCalf1Female;
    private RadioButton rdoCalf2Male;
    private RadioButton rdoCalf2Female;

    private boolean PDIsNaturalService;
    private boolean PDIsOtherServiceProvder;
    EditText etTicketNumber;

    //for modify abortion~~~~~~~~~~~~~~~~~
    String moCalvingType;
    /**
     * Values of the calving being modified. They locate the old calf and insemination records,
     * which are deleted before the new details are written.
     */
    String moDamID;
    Calendar moInsiminatDate;
    String moInsiminatDateString;

    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;
    private int abortionCount;

    //for modify abortion~~~~~~~~~~~~~~~~~

    private String daughterTestDoseFlag;



    /**
     * Filled by the gestation checks in modifyProcess1 and read later by
     * showDialogGestationPeriodForUpdate, so they must survive until that dialog is shown.
     */
    StringBuilder strmsg1;
    StringBuilder action1;

    /**
     * Validates the modified calving and starts the dialog chain. Every failed rule shows one
     * error and returns without saving. Both builders are recreated here so text from an earlier
     * attempt is not reused.
     */
    private void modifyProcess1() {

        strmsg1 = new StringBuilder();
        action1 = new StringBuilder();

        try {

            if (StringUtility.isNullString(etTagNumber.getText().toString())
                    ||
                    StringUtility.isNullString(tvCalvingType.getText().toString())
                    ||
                    StringUtility.isNullString(tvEaseOfCalving.getText().toString())
                    ) {
                ErrorHandler.showErrorDialog(this,
                        "All Fields marked with (*) are Mandatory"
                );
                return;
            }

            // The dam must be at least 480 days old on the calving date (16 months of 30 days, 16
            // × 30 = 480).
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag(),
                    dateOfBirth) < 480) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Age of Animal should be more than 16 months before calving!");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag()
                            ,moInsiminatDate
                    ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the last insemination date."
                        );
                return;
            }

            if (DateUtility.getDateDifferenceInDays(
                    (Calendar) tvDateOfCalving.getTag(),
                    registrationDate
            ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of calving cannot be less than the date of registration of animal " +
                                        DateUtility
                                                .getFormatedDate(registrationDate,"dd-MM-yyyy")
                        );
                return;
            }

            // The difference is current date minus calving date with time ignored. It is negative
            // only for a future day, so a calving dated today passes.
            if (DateUtility
                    .getDateDifferenceInDaysWithoutRespectOfTime(
                            Calendar.getInstance()
                            ,(Calendar) tvDateOfCalving.getTag()
                    ) < 0  // Current date - Calfdate
                    ) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should not be greater than the current date."
                        );
                return;

            } if (lastPregnancyDate != null) {

              if ((Calendar) tvDateOfCalving.getTag()  != null) {
                if (
                        DateUtility.getFormatedDate((Calendar) tvDateOfCalving.getTag()
                                ,"dd/MM/yyyy"
                        ).equalsIgnoreCase(
                                DateUtility.getFormatedDate(lastPregnancyDate
                                        ,"dd/MM/yyyy")
                        )
                        ) {
                    ErrorHandler
                            .showErrorDialog(this,
                                    "The date of calving cannot be same as the pregnancy diagnosis!");
                    return;
                }
            }
            if (DateUtility.getDateDifferenceInDays(
                    (Calendar) tvDateOfCalving.getTag(),
                    lastPregnancyDate
            ) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Calving date should be greater than the pregnancy diagnosis date."
                        );
                return;
            }
        }

        // Tag uniqueness is checked only when both calf tag fields are enabled. The match ignores
        // case, so two empty enabled fields also count as equal and are rejected.
        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin"))
        {
            if(etCalfTagNumber1.isEnabled() && etCalfTagNumber2.isEnabled()) {
                if (etCalfTagNumber1.getText().toString().equalsIgnoreCase(etCalfTagNumber2.getText().toString())) {
                    ErrorHandler.showErrorDialog(this, "Unique tag Id's must be given to both calves.");
                    return;
                }
            }
        }

        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && !rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf 1 gender.");
            return;
        }

        if (tvCalvingType.getText().toString().equalsIgnoreCase("Twin") && !rdoCalf2Male.isChecked() && !rdoCalf2Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf 2 gender.");
            return;
        }

        // A still birth still needs the gender of calf 1.
        if (tvCalvingType.getText().toString().equalsIgnoreCase("Still Birth") && !rdoCalf1Male.isChecked() && !rdoCalf1Female.isChecked())
        {
            ErrorHandler.showErrorDialog(this, "Please select calf gender.");
            return;
        }

        // A false result means milk recording already exists for this calving. The record is then
        // locked against modification.
        boolean checkMilkRecording_Status = fetchDetailsMikkStatus();

        if (!checkMilkRecording_Status) {
            {
                AlertDialog.Builder dialBuilder = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialBuilder = new AlertDialog.Builder(
                            this,
                            android.R.style.Theme_Material_Light_Dialog_Alert
                    );
                } else {
                    dialBuilder = new AlertDialog.Builder(this);
                }


                dialBuilder.setMessage(
                        "Milk Recording Is done Cannot Modify Record."
                );
                dialBuilder.setPositiveButton("OK", null);
                dialBuilder.setCancelable(false);
                dialBuilder.show();
            }
            return;
        }

        // The switch states are read once here and passed down the dialog chain.
        boolean checkNaturalService = swhNaturalService.isChecked();

        boolean checkOtherService = false;
        if (swhOtherServiceProvider.isChecked()) {
            if (StringUtility.isNullString(etServiceProviderName.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "Please Enter the Service Provider Name"
                );
                return;
            }
            checkOtherService = true;
        }


        boolean bShowingDialogGestation = false;

        // action1 from the checker controls the outcome. "false" is a hard error unless natural
        // service or another service provider is selected. "true" and "default" ask the user to
        // confirm. "No_warning" continues silently.
        if (tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase("abortion")) {

            if (checkForGestationPeriod_Species_Abortion(damSpecies, calvingType, strmsg1 ,action1
            )) {
                //continue further
            } else{
                if(action1.toString().equalsIgnoreCase("false")) {
                    if(swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()){
                    }else {
                        ErrorHandler
                                .showErrorDialog(this, strmsg1.toString());
                        return;

                    }
                } else if (action1.toString().equalsIgnoreCase("true")) {
                    bShowingDialogGestation = true;
                } else if (action1.toString().equalsIgnoreCase("No_warning")) {
                } else if (action1.toString().equalsIgnoreCase("default")) {
                    bShowingDialogGestation = true;
                }
            }

        } else if (!tvCalvingType.getText().toString().toLowerCase().equalsIgnoreCase(
                "abortion"
        )) {

            if (checkForGestationPeriod_Species_vaccType(damSpecies, calvingType, strmsg1,action1
            )) {
                //continue further
            } else {

                if (action1.toString().equalsIgnoreCase("false")) {
                    if(swhNaturalService.isChecked() || swhOtherServiceProvider.isChecked()){
                    }else {
                        ErrorHandler
                                .showErrorDialog(this, strmsg1.toString());
                        return;
                    }
                } else if (action1.toString().equalsIgnoreCase("true")) {
                    bShowingDialogGestation = true;
                } else if (action1.toString().equalsIgnoreCase("No_warning")) {
                } else if (action1.toString().equalsIgnoreCase("default")) {
                    bShowingDialogGestation = true;
                }
            }
        } else {

            if (!checkForGestationPeriod()) {
                action1.append("default");
                strmsg1.append("Gestation period should be between 8-11 months. Do you want to continue?");

                bShowingDialogGestation = true;
            }
        }

        // The calving data is saved before any prompt. A false result stops the flow. The
        // gestation dialog's Yes saves it again before continuing.
        if (!saveCalvingData()) return;
        // Prompts run in a fixed order: natural service, then other service provider, then
        // gestation period, then modifyProcess2. "No" at any step abandons the modification.
        if (checkNaturalService) {
            showDialogNaturalServiceForUpdate(checkOtherService, bShowingDialogGestation);
        } else {
            if (checkOtherService) {
                showDialogOtherServiceForUpdate(bShowingDialogGestation);
            } else {
                if (bShowingDialogGestation) {
                    showDialogGestationPeriodForUpdate();
                } else {
                    modifyProcess2();
                }

            }
        }
    }catch (Exception e){
            Log.e("Error","to Modify the Calving", e);
        }
    }

    /**
     * First prompt in the chain. On Yes it forwards both pending flags so the later prompts still
     * appear.
     */
    private void showDialogNaturalServiceForUpdate(
            final boolean doPromptForOtherService,
            final boolean doPromptForGestationPeriod){

            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("You have selected for natural service.Do you want to continue?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (doPromptForOtherService) {
                                showDialogOtherServiceForUpdate(doPromptForGestationPeriod);
                            } else {
                                if (doPromptForGestationPeriod) {
                                    showDialogGestationPeriodForUpdate();
                                } else {
                                    modifyProcess2();
                                }
                            }

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();

    }

    /**
     * Second prompt in the chain. On Yes it either asks about the gestation period or goes
     * straight to modifyProcess2.
     */
    private void showDialogOtherServiceForUpdate(
            final boolean doPromptForGestationPeriod){

            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("You have selected for other service provider.Do you want to continue?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (doPromptForGestationPeriod) {
                                showDialogGestationPeriodForUpdate();
                            } else {
                                modifyProcess2();
                            }

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();

    }

    /**
     * Shows the checker's message from strmsg1, with a fixed 8-11 month text when the checker left
     * it empty.
     */
    private void showDialogGestationPeriodForUpdate(){
        String strGestation = strmsg1.toString();
        if(StringUtility.isNullString(strGestation)) {
            strGestation = "Gestation period should be between 8-11 months. Do you want to continue?";
        }
            coop.nddb.base.AlertDialog.Builder alertDialogBuilder = new coop.nddb.base.AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(strGestation);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The save is repeated after confirmation. A false result ends the
                            // chain without reaching modifyProcess2.
                            if (!saveCalvingData()) return;
                            modifyProcess2();

                        }
                    });
            alertDialogBuilder.setNegativeButton("No", null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
    }


    /**
     * A calf tag entered without its organization is rejected. If the daughter test dose flag is
     * "T", a milk recording reminder comes before the save confirmation.
     */
    private void modifyProcess2() {

        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())
                && StringUtility.isNullString(
                tvCalfOrganization1.getText().toString())) {
            ErrorHandler
                    .showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory"
                    );
            return;
        }

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())
                && StringUtility.isNullString(
                tvCalfOrganization2.getText()
                        .toString())) {
            ErrorHandler
                    .showErrorDialog(this,
                            "All Fields marked with (*) are Mandatory");
            return;
        }

        try
        {
            fetchDaughterFlag() ;


            if (!StringUtility.isNullString(daughterTestDoseFlag)) {
                if (daughterTestDoseFlag.equalsIgnoreCase("T")) {
                    AlertDialog.Builder dialBuilder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dialBuilder = new AlertDialog.Builder(
                                this,
                                android.R.style.Theme_Material_Light_Dialog_Alert
                        );
                    } else {
                        dialBuilder = new AlertDialog.Builder(this);
                    }


                    dialBuilder.setMessage(
                            "Start Milk Recording Immediately."
                    );
                    dialBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showModifyConfirmDialog();
                        }
                    });
                    dialBuilder.setCancelable(false);
                    dialBuilder.show();
                    // The confirmation is opened from the reminder's OK instead, so it appears
                    // only once.
                    return;
                }
            }
        } catch(Exception e){
            // Any failure while checking the daughter flag falls through to the confirmation
        }

        showModifyConfirmDialog();


    }

    private void showModifyConfirmDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(
                "All the validations has been done. Do you want to save the transaction?"
        );
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modifyCalvingDetails();
                    }
                });

        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                return;
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

    /**
     * Runs after the user confirms. arrMsg receives the deleted calf IDs from
     * modifyCalvingbyManohar. It stays {null, null} when no earlier calf was found, and is still
     * sent in the DEL_Calving message. That delete message is queued before UPD_Calving_6.
     */
    private void modifyCalvingDetails() {


        final String[][] arrMsg = new String[2][];
        StringBuilder strMsg = new StringBuilder();

        if (!modifyCalvingbyManohar(strMsg, arrMsg)) {
            ErrorHandler.showErrorDialog(this, strMsg.toString());
        } else {

            // The dam's last transaction date becomes the new calving date.
            dbUtilObj.updateLastTransactionDate(
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"),
                    damId
            );

            GenerateMessage msgObjCal = new GenerateMessage(
                    "DEL_Calving",
                    etTagNumber.getText().toString().trim(),
                    arrMsg[0], arrMsg[1],true,this
            );
            msgObjCal.execute();

            //Update the Ticket Number
            if (etTicketNumber.getText().toString().trim().length() > 0) {
                // Escape quotes so the ticket number cannot break out of the SQL literal
                String ticketNumber = etTicketNumber.getText().toString().trim().replace("'", "''");
                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1,"
                        +
                        " IS_SYNC = 1,ClosedDate='" +
                        DateUtility.getFormatedDate(Calendar.getInstance(),"yyyy-MM-dd HH:mm:ss.SSS")+"'" +
                        " where ticketID = '"
                        +
                        ticketNumber + "' ");

                // Sync flags are cleared on every other ticket, so only the closed ticket is
                // marked for update and sync.
                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL,"
                        +
                        " IS_SYNC = NULL where ticketID <> '"
                        +
                        ticketNumber + "' ");

            } else {
                // Without a ticket number, the sync flags are cleared on all tickets.
                dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");
            }

            GenerateMessage msgObj = new GenerateMessage(
                    "UPD_Calving_6",
                    etTagNumber.getText().toString(),
                    null, null, false, this
            );

            msgObj.execute();
            clearTicket();
            // strMsg holds the success text (message 3002), shown through the error dialog helper.
            ErrorHandler.showErrorDialog(this, strMsg.toString());
            saveReset();
            resetAll();
            resetCalvinfInfo();
        }

    }

    /**
     * Replaces the stored calving. It returns false with a message for an invalid calf tag. On an
     * exception it returns false with outMessage still empty.
     */
    private boolean modifyCalvingbyManohar(
            StringBuilder outMessage,
            String[][] outMessageArray){
        try {

            String strCalfID1 = etCalfTagNumber1.getText().toString().trim();
            if (StringUtility.isNullString(strCalfID1)) {
                // An empty calf 1 tag becomes the placeholder "1". The values "0", "1" and "2"
                // skip tag validation below.
                strCalfID1 = "1";
            }

            if (!(StringUtility.isNullString(strCalfID1) || strCalfID1.equalsIgnoreCase("0") || strCalfID1.equalsIgnoreCase("1") || strCalfID1.equalsIgnoreCase("2")))
            {
                StringBuilder message = new StringBuilder();
                if (!CommonFunctions.validateTagNumber(strCalfID1, message)) {
                    outMessage.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }

            String strCalfID2 = etCalfTagNumber2.getText().toString().trim();
            if (StringUtility.isNullString(strCalfID2)) {
                // An empty calf 2 tag becomes the placeholder "2".
                strCalfID2 = "2";
            }

            if (!(StringUtility.isNullString(strCalfID2) || strCalfID2.equalsIgnoreCase("0") || strCalfID2.equalsIgnoreCase("1") || strCalfID2.equalsIgnoreCase("2")))
            {
                StringBuilder message = new StringBuilder();
                if (!CommonFunctions.validateTagNumber(strCalfID2, message)) {
                    outMessage.append(ErrorHandler.getErrorMessage(1002));
                    return false;
                }
            }


            // The existing calving is found by the original dam and insemination date. It is
            // deleted only if found, and its two calf ID arrays are returned for the delete
            // message.
            Cursor cur_fetch_calfID = dbUtilObj1.getCalfID(moDamID,moInsiminatDateString);
            if (DatabaseHelper.checkCursor(cur_fetch_calfID)) {

                //delete calf and give calf ids to delete
                String[][] arr_CalfIDs = dbUtilObj1.deleteCalving(moInsiminatDateString,
                        moDamID, moCalvingType,prevInMilk,
                        moFlagInMilkAbortion, moFlagNxtLactAbortion);
                outMessageArray[0] = arr_CalfIDs[0];
                outMessageArray[1] = arr_CalfIDs[1];
            }

            // The sire must be fetched before the calves are saved. If no row is found,
            // sireTagNumber keeps its earlier value.
            fetchSireIdForCalfModify();
            //saving calf1's details
            saveCalf1Details(strCalfID1);

            // Calf 2 is written only for a twin calving.
            if (calvingType.equalsIgnoreCase("Twin")) {
                //saving calf2's details
                saveCalf2Details(strCalfID2);
            }


            // The bull is updated only when the pregnancy diagnosis did not already record natural
            // or other service and the user has now selected one.
            if (!(
                    PDIsNaturalService
                            ||
                            PDIsOtherServiceProvder
            )
                            && (swhOtherServiceProvider.isChecked() || swhNaturalService.isChecked()))
            {
                PregnancyDiagnosisInfo pdi = new PregnancyDiagnosisInfo();
                pdi.setDamId(damId);
                // A default lastAIDate falls back to the original insemination date. The same key
                // is used for the pregnancy and insemination updates below.
                pdi.setLastAIDateString(
                               DateUtility.isDefaultDate(lastAIDate) ?
                                       moInsiminatDateString : lastAIDateString);
                pdi.setLastAIDate(lastAIDate);
                dbUtilObj.updateBullIDForOtherServiceProvider_NEW(pdi);
            }

            //IF Calving is Abortion Increase Abortion count else do nothing
            if(calvingType.equalsIgnoreCase("Abortion")) {
                // The counter is raised in memory before it is written to the dam.
                abortionCount++;
            }

            //Updating IsInMilk, LactationID, abortion count, LastCalving Date in Dam
            dbUtilObj1.updateDamInfoCalvingForModify(damId,
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"),
                    String.valueOf(abortionCount),
                    String.valueOf(computeLactationNumber_modify()),
                    isInMilk ? "Y" : "N",
                    calvingType, prevInMilk,
                    flagInMilkAbortion, flagNxtLactAbortion
            );

            //Pregnancy status depends on the calving type
            String pregStatus;
            // An abortion gets the pregnancy status "Abortion". Every other calving type gets
            // "Calved".
            if (calvingType.equalsIgnoreCase("Abortion")) {
                pregStatus = "Abortion";
            } else {
                pregStatus = "Calved";
            }

            //Update the pregnancy with calving date and status
            dbUtilObj.updatePregnancy_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ?
                            moInsiminatDateString :
                            lastAIDateString,
                    DateUtility.getFormatedDate(calvingDate,"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
                    pregStatus
            );

            //Update the insemination with lactation number and calving type
            dbUtilObj1.updateInsemination_Calving(damId,
                    DateUtility.isDefaultDate(lastAIDate) ?
                            moInsiminatDateString :
                            lastAIDateString,
                    String.valueOf(computeLactationNumber_modify()),
                    calvingType, flagInMilkAbortion, flagNxtLactAbortion);



            outMessage.append(ErrorHandler.getErrorMessage(3002));
            return true;

        } catch (Exception ex) {
            Log.e("Error", "Error", ex);
            Log.e("Error", "to Modify the Calving: modifyCalvingbyManohar()", ex
            );
            return false;
        }
    }

    private void fetchSireIdForCalfModify(){
        Cursor sire = dbUtilObj.fetchSireForCalf(
                damId,
                moInsiminatDateString
        );
        if(DatabaseHelper.checkCursor(sire)) {
            sireTagNumber = sire.getString(sire.getColumnIndex("SireID"));
        }
    }
}
