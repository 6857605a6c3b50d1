package coop.nddb.progeny_testing;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {
    //********************************************************
    // UI Component Variables
    //********************************************************

    private Switch swhStatus;

    private CheckBox chkMilkVolumeKg;

    private TextView tvDateOfMilkRecording;
    private TextView tvRecordingPeriod;
    private TextView tvTestingLaboratry;

    private EditText etSampleBottleNumber;
    private EditText etSampleBoxNumber;
    private EditText etReceiptNo;
    private EditText etTestingCharges;
    private EditText etMilkVolume;
    private EditText etTagNumber;

    //********************************************************
    // Value Variables
    //********************************************************
    private String bottleNo;

    private DatabaseHelper dbUtilObj;
    private String damID;
    private Calendar lastCalvingDate;
    private Calendar lastMRDate;
    private String sSearchedTagId;

    private Calendar dateOfRecord;
    private String dateOfRecordString;
    private String recordingPeriod;
    private float milkVolume;
    private boolean kgFlag;
    private boolean isMilking;
    private Calendar dtLastMRDateForDelete;
    boolean isDeleteBoxNo;

    ArrayList<String> deleteTables;
    ArrayList<String> deleteWhereClause;

    private StringBuilder refErrorMessage;

    private String reason;

    //********************************************************
    private void deleteMilkRecording() {

        // Check for date
        if (dtLastMRDateForDelete == null) {
            // With no earlier recording date, today is used. The Calendar in the tag, not the
            // shown text, is what the date checks below read.
            Calendar curDate = Calendar.getInstance();
            tvDateOfMilkRecording.setTag(curDate);
            tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(curDate, "dd-MM-yyyy"));
        } else {
            tvDateOfMilkRecording.setText(DateUtility.getFormatedDate(dtLastMRDateForDelete, "dd-MM-yyyy"));
            tvDateOfMilkRecording.setTag(dtLastMRDateForDelete);
        }

        // A checked switch means a milking record is being deleted. Unchecked means a dry off.
        if (swhStatus.isChecked()) {//For Milking

            if (StringUtility.isNullString(tvRecordingPeriod.getText().toString())
                    || StringUtility.isNullString(etMilkVolume.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
                return;
            }

            if (Validations.checkValidTagNumberForOperation(sSearchedTagId, etTagNumber.getText().toString(), refErrorMessage) == false) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                return;
            }

            // The pattern strips leading zeros but keeps one digit, so "007" becomes "7" and "000"
            // becomes "0". Once a lab is set, both box and bottle must be entered.
            if (!StringUtility.isNullString(tvTestingLaboratry.getText().toString()) &&
                    (StringUtility.isNullString(etSampleBoxNumber.getText().toString()) ||
                            StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", "")) ||
                            StringUtility.isNullString(etSampleBottleNumber.getText().toString()) ||
                            StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", "")))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box or bottle Number is not entered.");
                return;
            }

            // Box, bottle and lab go together: any one of them requires the other two.
            if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString()) && (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) ||
                    StringUtility.isNullString(etSampleBottleNumber.getText().toString()))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either bottle number or lab is not entered.");
                return;
            }

            if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString()) && (StringUtility.isNullString(tvTestingLaboratry.getText().toString()) ||
                    StringUtility.isNullString(etSampleBoxNumber.getText().toString()))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Either box number or lab is not entered.");
                return;
            }

            // Receipt number and testing charges must be given together or both left empty.
            if (!StringUtility.isNullString(etReceiptNo.getText().toString()) && StringUtility.isNullString(etTestingCharges.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter testing charges.");
                return;
            }

            if (StringUtility.isNullString(etReceiptNo.getText().toString()) && !StringUtility.isNullString(etTestingCharges.getText().toString())) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Enter receipt number.");
                return;
            }

            // A zero difference passes, so a recording on the calving day itself is accepted.
            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last calving date.");
                return;
            }

            // The default date means there is no previous milk recording, so that comparison is
            // skipped.
            if (!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should be greater than last milk recording date.");
                return;
            }

            // This is the same "not in the future" rule as the dry off check below, with the
            // arguments swapped and the sign flipped.
            if (DateUtility.getDateDifferenceInDays(Calendar.getInstance(), (Calendar) tvDateOfMilkRecording.getTag()) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Date of milk recording should not be greater than current date.");
                return;
            }

            etMilkVolume.setText("0");//if the uses has selected the milking mode we are explicity setting the milk volume to 0

            isMilking = true;
            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();

            dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
            recordingPeriod = tvRecordingPeriod.getText().toString();
            // This always parses the "0" set above, so the parse here does not fail on user input.
            milkVolume = Float.parseFloat(etMilkVolume.getText().toString());
            kgFlag = chkMilkVolumeKg.isChecked();
            // Set only when a non-empty bottle number other than "0" was loaded for this record.
            if (!StringUtility.isNullString(bottleNo) && !bottleNo.equalsIgnoreCase("0")) {
                if (!StringUtility.isNullString(etSampleBottleNumber.getText().toString()) || StringUtility.isNullString(etSampleBottleNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                    if (!StringUtility.isNullString(etSampleBoxNumber.getText().toString()) || StringUtility.isNullString(etSampleBoxNumber.getText().toString().replaceFirst("^0+(?!$)", ""))) {
                        isDeleteBoxNo = true;
                    }
                }
            }


        } else {//For dry Off

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last calving date.");
                return;
            }

            if (!DateUtility.isDefaultDate(lastMRDate) && DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), lastMRDate) < 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should be greater than last milk recording date.");
                return;
            }

            if (DateUtility.getDateDifferenceInDays((Calendar) tvDateOfMilkRecording.getTag(), Calendar.getInstance()) > 0) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Actual dry off date should not be greater than current date.");
                return;
            }

            // The chosen date must match the loaded record's date to the day (compared as
            // dd-MM-yyyy). Otherwise there is nothing to delete.
            if (!DateUtility.getFormatedDate((Calendar) tvDateOfMilkRecording.getTag(), "dd-MM-yyyy").equalsIgnoreCase(DateUtility.getFormatedDate(dateOfRecord, "dd-MM-yyyy"))) {
                ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "No record found for date - " + DateUtility.getFormatedDate((Calendar) tvDateOfMilkRecording.getTag(), "dd-MM-yyyy"));
                return;
            }

            isMilking = false;
            reason = "Dry Off";

            dateOfRecord = (Calendar) tvDateOfMilkRecording.getTag();
            dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");

        }

        // Nothing is deleted yet. The dialog handler reads the fields set above, so they must be
        // assigned before this call.
        showDeleteConfirmDialog();

    }

    //********************************************************
    private void showDeleteConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Morning_Milk_Recording_Activity.this);
        alertDialog.setMessage("Do you want to delete this tranction?");

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Error text and delete lists start fresh for each confirmation so nothing from an
                // earlier attempt is carried over.
                refErrorMessage = new StringBuilder();
                deleteTables = new ArrayList<String>();
                deleteWhereClause = new ArrayList<String>();

                if (deleteMilkRecording(refErrorMessage)) {
                    // The last transaction date is refreshed only after a successful delete.
                    dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
                    //GPSTransaction
                    if (swhStatus.isChecked()) {
                        // The local delete and the queued clause use the same condition. The
                        // queued copy wraps the date in the marker where the local SQL uses single
                        // quotes.
                        dbUtilObj.deleteTable("GPSTransaction", "cd in (2,3) and AnimalID = " + damID + " and TranDate ='" + dateOfRecordString + "'", null);
                        deleteTables.add("GPSTransaction");
                        deleteWhereClause.add("cd in (2,3) and AnimalID = " + damID + " and TranDate =" + "COOMMAAEEZ" + dateOfRecordString + "COOMMAAEEZ");
                        // toArray fills the presized array and returns it.
                        String[] tables = new String[deleteTables.size()];
                        tables = deleteTables.toArray(tables);

                        String[] sWhereClause = new String[deleteWhereClause.size()];
                        sWhereClause = deleteWhereClause.toArray(sWhereClause);

                        // Two messages are queued per delete: the first carries the tables and
                        // where clauses with the trimmed tag, the second carries neither.
                        GenerateMessage objGenerateMessage = new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString().trim(), tables, sWhereClause, true, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage.execute();
                        GenerateMessage objGenerateMessage2 = new GenerateMessage("DEL_CreateMilkRecord", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage2.execute();
                    } else {
                        // No GPSTransaction entry is added for dry off, so the arrays hold only
                        // what the lists already contain.
                        String[] tables = new String[deleteTables.size()];
                        tables = deleteTables.toArray(tables);

                        String[] sWhereClause = new String[deleteWhereClause.size()];
                        sWhereClause = deleteWhereClause.toArray(sWhereClause);

                        GenerateMessage objGenerateMessage = new GenerateMessage("DEL_DryOff", etTagNumber.getText().toString().trim(), tables, sWhereClause, true, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage.execute();
                        GenerateMessage objGenerateMessage2 = new GenerateMessage("DEL_DryOff", etTagNumber.getText().toString(), null, null, false, Morning_Milk_Recording_Activity.this);
                        objGenerateMessage2.execute();
                    }
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, "Record delete sucessfully.");
                    // The lists are reset on both success and failure so the next confirmation
                    // starts empty.
                    resetBeforeSearch();
                    deleteTables = new ArrayList<String>();
                    deleteWhereClause = new ArrayList<String>();
                } else {
                    ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, refErrorMessage.toString());
                    deleteTables = new ArrayList<String>();
                    deleteWhereClause = new ArrayList<String>();
                }

            }
        });

        // "NO" only closes the dialog. Since it cannot be cancelled, the user must pick one of the
        // two buttons.
        alertDialog.setNegativeButton("NO", null);
        alertDialog.setCancelable(false);
        alertDialog.show();

    }
}
