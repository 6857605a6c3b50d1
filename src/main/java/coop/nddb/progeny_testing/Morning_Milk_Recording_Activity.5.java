package coop.nddb.progeny_testing;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * Screen for entering a morning milk recording or a dry off for a searched animal. The entry is
 * checked against registration, calving and earlier recording dates before it is saved.
 */
public class Morning_Milk_Recording_Activity extends Activity {

    private Calendar dateOfRecord;
    private StringBuilder refErrorMessage;

    private CheckBox chkMilkVolumeKg;

    private boolean isFirstTimeVariation = true;
    private float milkVolume;
    private boolean kgFlag;

    private boolean isMilking;
    private boolean isBeingModified;

    private float lastMilkProduction;

    private String reason;

    private int recordNo;

    private String labName;
    private float testCharge;
    private String sampleBoxNo;
    private String sampleBottleNo;
    private String recieptNo;

    private Switch swhStatus;

    private TextView tvRecordingPeriod;

    private String damID;

    private TextView tvDateOfMilkRecording;

    private String dateOfRecordString;

    private String recordingPeriod;

    private TextView tvTestingLaboratry;

    private EditText etTagNumber;

    private EditText etTestingCharges;
    private EditText etSampleBottleNumber;
    private EditText etSampleBoxNumber;
    private EditText etReceiptNo;

    private EditText etMilkVolume;

    private String sSearchedTagId;


    // Date reference for animal registration info
    private Calendar animalRegistrationDate;
    // store databaseHelper to manage all the database operations
    private DatabaseHelper dbUtilObj;

    // Other Animal info fields
    private String boxNo;
    private String bottleNo;
    private Calendar lastMRDate;
    private Calendar lastCalvingDate;
    private float morningMilkYield;

    /**
     * Runs the blocking checks first, each of which stops with an error dialog. It then copies the
     * form into fields and passes through the confirmation dialogs that can be overridden.
     */
    private void saveMilkRecording() {

        refErrorMessage = new StringBuilder();

        // The switch selects between a milk recording (checked) and a dry off (unchecked); each
        // branch has its own date rules.
        if (swhStatus.isChecked()) {

            if (StringUtility.isNullString(tvRecordingPeriod.getText().toString()) || StringUtility.isNullString(etMilkVolume.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "All Fields marked with (*) are Mandatory.");
                return;
            }

            if (!Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), animalRegistrationDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk recording date cannot be less than animal registration date.");
                return;
            }

            if (!StringUtility.isNullString(tvTestingLaboratry.getText().toString())) {
                // The pattern "^0+(?!$)" strips leading zeros but keeps a lone "0", so "007"
                // becomes "7" and "000" becomes "0". A box or bottle entry is therefore rejected
                // here only when it is empty.
                if (StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")) || StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box or bottle Number is not entered.");
                    return;
                }
            }
            // Box, bottle and lab must be given together; any one of them requires the other two.
            if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString())) {
                if (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString())) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either bottle number or lab is not entered.");
                    return;
                }
            }
            if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString())) {
                if (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString())){
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box number or lab is not entered.");
                    return;
                }

            }
            // Receipt number and testing charges must be given together.
            if(!StringUtility.isNullString(etReceiptNo.getText().toString()))
            {
                if(StringUtility.isNullString(etTestingCharges.getText().toString())){

                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter testing charges.");
                    return;
                }
            }
            if(StringUtility.isNullString(etReceiptNo.getText().toString()))
            {
                if(!StringUtility.isNullString(etTestingCharges.getText().toString())){

                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter receipt number.");
                    return;
                }
            }
            if (!StringUtility.isNullString(etTestingCharges.getText().toString())) {
                // Testing charges are limited to a length of 11 by floatLengthCheck.
                if (!Validations.floatLengthCheck(etTestingCharges.getText().toString(), refErrorMessage, 11)) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                    return;
                }
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last calving date.");
                return;
            }

            // A default lastMRDate means there is no earlier recording, so the ordering check is
            // skipped.
            if (!DateUtility.isDefaultDate(lastMRDate)) {
                if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last milk recording date.");
                    return;
                }
            }

            // Future dates are compared by day only, so a later time on the current day is still
            // accepted.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfMilkRecording.getTag()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should not be greater than current date.");
                return;
            }

            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastMRDate, (Calendar) tvDateOfMilkRecording.getTag()) == 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Cannot create milk record more than once on the same day.");
                return;
            }

            if (lastMilkProduction != 0 && (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastMRDate, (Calendar) tvDateOfMilkRecording.getTag()) == 0)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Cannot create milk record more than once on the same day.");
                return;
            }

            if (Double.parseDouble(etMilkVolume.getText().toString()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Milk volume cannot be less than or equal to 0.");
                return;
            }


            // Recording state is written only after every blocking check has passed. An early
            // return leaves the previous values in place.
            isMilking = true;
            isBeingModified = false;

            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();
            dateOfRecordString = DateUtility.getFormatedDate(
                    dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");

            recordingPeriod = tvRecordingPeriod.getText()
                    .toString();

            milkVolume = Float.parseFloat(etMilkVolume.getText()
                    .toString());
            kgFlag = chkMilkVolumeKg.isChecked();

            if (!StringUtility.isNullString(tvTestingLaboratry
                    .getText().toString())) {
                labName = tvTestingLaboratry.getText()
                        .toString();
            } else {
                labName = "";
            }

            // Box and bottle numbers are stored without leading zeros, so "0012" and "12" are
            // looked up as the same box.
            sampleBottleNo = etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "");
            sampleBoxNo = etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "");

            // An empty charges field is stored as 0.
            testCharge = !StringUtility.isNullString(etTestingCharges.getText()
                    .toString()) ? Float.parseFloat(etTestingCharges
                    .getText().toString()) : 0;
            recieptNo = etReceiptNo.getText().toString();

            if (!validateBoxBottle_Add(refErrorMessage)) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }

            // Failing the recording-interval check does not block the save. The user may confirm
            // with Yes and continue to the variation check.
            if (!checkForMilkRecording(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                saveMilkRecording_1();
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }

            saveMilkRecording_1();
        } else {
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last calving date.");
                return;
            }
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), animalRegistrationDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Dry off date cannot be less than animal registration date.");
                return;
            }
            //date greater than last MR date
            if (!DateUtility.isDefaultDate(lastMRDate)) {
                if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last milk recording date.");
                    return;
                }
            }

            //date less than current date
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvDateOfMilkRecording.getTag(), Calendar.getInstance()) > 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should not be greater than current date.");
                return;
            }

            isMilking = false;
            reason = "Dry Off";
            dateOfRecord = (Calendar) tvDateOfMilkRecording
                    .getTag();
            dateOfRecordString = DateUtility.getFormatedDate(
                    dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
            // A dry off skips the box, bottle, interval and variation checks and goes straight to
            // confirmation.
            showSaveConfirmDialog();
        }
    }

    /**
     * Compares the new volume with the morning yield before the final save confirmation.
     */
    private void saveMilkRecording_1() {

        refErrorMessage = new StringBuilder();

        // On the first variation failure, Yes only clears the volume and drops the flag, so the
        // user must re-enter the value. After that, a failure lets Yes go on to the save
        // confirmation. Answering No keeps the first-time behaviour.
        if (isFirstTimeVariation) {
            if (!checkVariation(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                etMilkVolume.setText("");
                                isFirstTimeVariation = false;
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }
        } else {

            if (!checkVariation(refErrorMessage)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(refErrorMessage.toString());

                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                showSaveConfirmDialog();
                            }
                        });

                builder.setNegativeButton("No", null);
                builder.setCancelable(false);
                builder.show();
                return;
            }
        }
        showSaveConfirmDialog();
    }


    /**
     * Checks a new entry's box against lab allocation and its bottle against existing use. A
     * failure message is appended to refErrorMessage.
     */
    private boolean validateBoxBottle_Add(StringBuilder refErrorMessage) {


        // box already allocated to another lab check
        if (!StringUtility.isNullString(sampleBoxNo)) {

            Cursor cursor = dbUtilObj.getBoxLabAllocatedDetails_MR(
                    sampleBoxNo, labName, "A");

            // Any returned row means the box is already allocated, and the entry is rejected.
            if (DatabaseHelper.checkCursor(cursor)) {
                if (cursor.getCount() > 0) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1185));
                    return false;
                }
            }
        }

        // An entry that cannot be parsed leaves the number at 0.
        long boxNo = 0, bottleNo = 0;
        try {
            bottleNo = Long.parseLong(sampleBottleNo);
        } catch (Exception e) {
        }

        try {
            boxNo = Long.parseLong(sampleBoxNo);
        } catch (Exception e) {
        }
        if (!StringUtility.isNullString(sampleBoxNo)) {
            Cursor c = dbUtilObj.getBottleUserOrNot_MR(sampleBottleNo, sampleBoxNo);
            if (DatabaseHelper.checkCursor(c)) {

                // A first column of "1" for this bottle and box pair rejects the entry.
                if (c.getString(0).equalsIgnoreCase("1")) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(1140));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same as validateBoxBottle_Add, but for modifying an existing record.
     */
    private boolean validateBoxBottle_Modify(StringBuilder refErrorMessage) {


        // box already allocated to another lab check
        if (!StringUtility.isNullString(sampleBoxNo)) {

            // "M" selects the modify variant of the allocation lookup; the add path passes "A".
            Cursor cursor = dbUtilObj.getBoxLabAllocatedDetails_MR(
                    sampleBoxNo, labName, "M");

            if (DatabaseHelper.checkCursor(cursor)) {

                if (cursor.getCount() > 0) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1185));
                    return false;
                }

            }

        }

        long boxNo = 0, bottleNo = 0;
        try {
            bottleNo = Long.parseLong(sampleBottleNo);
        } catch (Exception e) {
        }

        try {
            boxNo = Long.parseLong(sampleBoxNo);
        } catch (Exception e) {
        }


        // When modifying, the bottle-in-use lookup runs only if the box or bottle differs from the
        // values already held for this record. The comparison uses the parsed numeric form, so an
        // entry that cannot be parsed compares as "0".
        if ((!StringUtility.isNullString(this.boxNo) && !this.boxNo
                .equalsIgnoreCase(String.valueOf(boxNo)))
                || (!StringUtility.isNullString(this.bottleNo) && !this.bottleNo
                .equalsIgnoreCase(String.valueOf(bottleNo)))) {

            if (!StringUtility.isNullString(sampleBoxNo)) {
                Cursor c = dbUtilObj.getBottleUserOrNot_MR(sampleBottleNo, sampleBoxNo);
                if (DatabaseHelper.checkCursor(c)) {

                    if (c.getString(0).equalsIgnoreCase("1")) {
                        refErrorMessage.append(ErrorHandler
                                .getErrorMessage(1140));
                        return false;
                    }

                }
            }


        }

        return true;


    }

    private boolean checkForMilkRecording(StringBuilder refErrorMessage) {

        long dateDifferenceCalving = 0, dateDifferenceLastReocrd = 0;
        try {

            // check calving date

            dateDifferenceCalving = DateUtility.getDateDifferenceInDays(
                    dateOfRecord, lastCalvingDate);

            // A recordNo of 0 is treated as the first record and must fall 5 to 25 days after
            // calving, both ends inclusive. Later records must fall 25 to 35 days after the last
            // milk recording.
            if (recordNo == 0) {
                if (dateDifferenceCalving < 5 || dateDifferenceCalving > 25) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(2003));
                    return false;
                }
            } else {
                // check last record date is 25 to 35 days back
                dateDifferenceLastReocrd = DateUtility.getDateDifferenceInDays(
                        dateOfRecord, lastMRDate);

                if (dateDifferenceLastReocrd < 25
                        || dateDifferenceLastReocrd > 35) {
                    refErrorMessage.append(ErrorHandler.getErrorMessage(2004));
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            Log.e("Error", "MilkRecordInfoCheckForMilkRecording", e);
            return false;
        }

    }

    /**
     * Returns false when the volume differs from the morning yield by more than half of that
     * yield. A morning yield of zero or less always passes.
     */
    private boolean checkVariation(StringBuilder refErrorMessage) {

        float averagemilkProd = 0;
        try {
            // A volume not entered in kg is converted by multiplying by 1.03, so 10 becomes 10.3.
            // This overwrites milkVolume, but saveMilkRecording re-reads it from the field before
            // every check chain, so the factor is applied once per save attempt.
            if (kgFlag == false) {
                double tempMilk = milkVolume;
                tempMilk = tempMilk * 1.03;
                milkVolume = Float.parseFloat(String.valueOf(tempMilk));
            }

            // Difference from the morning milk yield
            averagemilkProd = morningMilkYield - milkVolume;

            // Avoid divison by Zero
            if (morningMilkYield <= 0)
                return true;

            // If average milk yield is less then 0 then take its reflection and
            // make positive number
            if (averagemilkProd < 0) {
                averagemilkProd = averagemilkProd * -1;
            }

            // Avergae milk production check > 50 percent of milk production
            // then show alert side the variation

            if (((averagemilkProd / morningMilkYield) * 100) > 50) {
                refErrorMessage
                        .append(ErrorHandler.getErrorMessage(2002));
                return false;
            }

            return true;
        } catch (Exception e) {
            Log.e("Error", "MilkRecordInfoCheckVariation", e);
            return false;
        }
    }


    /**
     * Only Yes saves; No just closes the dialog and changes nothing.
     */
    private void showSaveConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveDetails();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }




    /**
     * Saves the record and, only on success, updates the last transaction date, sends the message
     * and resets the form.
     */
    private void saveDetails() {

        refErrorMessage = new StringBuilder();

        // saveMRdetails fills refErrorMessage in both outcomes, and that text is shown to the user
        // even after a successful save.
        if (saveMRdetails(refErrorMessage)) {

            //update last transaction date
            dbUtilObj.updateLastTransactionDate(
                    DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS"), damID);

            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());

            // The outgoing message type follows the same switch that chose between milk recording
            // and dry off.
            if (swhStatus.isChecked()) {
                GenerateMessage SendFinalBirthDataMsg = new GenerateMessage(
                        "INST_CreateMilkRecord1", etTagNumber.getText().toString(),
                        null, null, false, Morning_Milk_Recording_Activity.this);
                SendFinalBirthDataMsg.execute();
            } else {
                GenerateMessage SendFinalBirthDataMsg = new GenerateMessage(
                        "INST_MassDryOff", etTagNumber.getText().toString(),
                        null, null, false, Morning_Milk_Recording_Activity.this);
                SendFinalBirthDataMsg.execute();
            }

            // The form is reset before the last used sample box number is fetched, so the fetched
            // value is not cleared by the reset.
            resetBeforeSearch();

            //getting last used sample box number

            fetchLastUsedSampleBoxNumber();

        } else {
            ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
        }

    }

}
