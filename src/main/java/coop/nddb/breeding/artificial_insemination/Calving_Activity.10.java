package coop.nddb.breeding.artificial_insemination;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording, verifying and deleting a calving against a dam. Fields with the mo prefix
 * hold the values of the record as it was loaded, and deletion works from those values.
 */
public class Calving_Activity extends Activity {

    private int abortionCount;
    String prevInMilk;
    private static int CAL_ACTION_BARCODE_SCANNER;

    private TextView tvCalvingType;

    private String damId;
    private boolean pregnancyStatus = false;
    private ArrayList<String> calfBreed;
    private String animalStatus;
    private long gestationPeriod = 0;
    private boolean isDryOff = true;
    private String damSpecies;
    private String damOwnerID;
    private String sireBreed, damBreed;
    private String sireBloodLevel, damBloodLevel;
    private int sireBreedCount, damBreedCount;
    private boolean isAssumed;
    private int currentLactationNumber;
    private String sireTagNumber;
    private boolean isInMilk;
    private boolean milkStatus;
    private String nominatedFlag;
    private boolean calf1Register, calf2Register;
    private boolean abortionMilkStatus;
    private String personnelID;

    private String bi_gender1, bi_gender2;
    private String bi_weight1;
    private String bi_weight2;
    private String[] bi_defects1, bi_defects2;
    private String bi_orgName1;
    private String bi_orgName2;
    String newAnimalId;


    private Calendar registrationDate;
    private String registrationDateString;
    String chkInsiminationDtString;
    Calendar chkInsiminationDt;

    private Calendar movementDate;
    private String movementDateString;

    String moCalvingType, moDamID, moInsiminatDateString, moAnimalTagID,
            moCalvingDateString, moEasyofCalving, moCalvingRemarks;
    Calendar moInsiminatDate, moCalvingDate;

    private String ownerName;
    private String village;
    private long villageID;
    private long hamletID;
    private String daughterTestDoseFlag;
    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;

    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;


    private Calendar lastPregnancyDate;
    private String lastPregnancyDateString;
    private Calendar lastCalvingDate;
    private String lastCalvingDateString;
    private Calendar lastAIDate;
    private String lastAIDateString;

    private DatabaseHelper_I dbUtilObj1;

    private Calendar calvingDate;
    private Calendar dateOfBirth;
    private DatabaseHelper dbUtilObj;
    private EditText etTagNumber, etCalfTagNumber1, etCalfTagNumber2;
    private IntentIntegrator qrScan;
    private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;

    private String dateOfBirthString;


    private String strOwnerName = "";
    private String strOwnerLoc = "";


    private String calvingType;

    String ticketID = "";
    EditText etTicketNumber;
    private boolean isModifyMode = false;

    @Override
    protected void onDestroy() {
        // Clears the helper's data before the activity is torn down.
        CommonUIUtility common = new CommonUIUtility(this);
        common.clearData(dbUtilObj);
        super.onDestroy();
    }

    /**
     * Returns every per-dam field to its empty state between records. isInMilk and isDryOff go
     * back to true, not false.
     */
    private void resetCalvinfInfo() {
        calvingDate = null;
        lastCalvingDate = null;
        lastCalvingDateString = "";
        calvingType = "";
        calvingTypeReset();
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
        bi_defects1 = new String[]{};
        bi_defects2 = new String[]{};
        bi_orgName1 = "";
        bi_orgName2 = "";

    }


    /**
     * Clears the last AI details together with the abortion and pregnancy history. lastCalvingDate
     * is cleared here too, so callers need not clear it again.
     */
    private void resetLastAIDetails() {

        lastAIDate = null;
        lastAIDateString = "";
        currentLactationNumber = 0;
        sireTagNumber = "";

        {
            abortionCount = 0;
            lastPregnancyDate = null;
            lastPregnancyDateString = "";
            lastCalvingDate = null;
            lastCalvingDateString = "";
            isAssumed = false;
        }
    }


    private void deleteProcess1() {

        // Deletion is offered only when this check returns true. Otherwise the user is told milk
        // recording already exists.
        boolean mkStatus = fetchDetailsMikkStatus();

        if (mkStatus == true) {

            showDeleteConfirmDialog();
        } else {

            AlertDialog.Builder builder;
            // On API 21 and above the Material light alert theme is applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setMessage("Milk Recording Is done Cannot Delete Record.")
                    .setPositiveButton("OK", null)
                    .setCancelable(false).show();
        }

    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete the Item,It will delete data for permanently")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteData();
                    }
                }).setNegativeButton("NO", null).setCancelable(false).show();
    }

    /**
     * The delete uses the mo* values captured when the record was loaded, not the current inputs.
     * It runs only when a calf ID exists for that dam and insemination date, but the form is reset
     * either way.
     */
    private void deleteData() {

        Cursor cursorObjTmp = dbUtilObj1.getCalfID(moDamID, moInsiminatDateString);

        if (DatabaseHelper.checkCursor(cursorObjTmp)) {
            // The two rows returned here become the payload of the first delete message. The
            // second message is queued with no data and the flag false.
            String[][] data = dbUtilObj1.deleteCalving(moInsiminatDateString, moDamID, moCalvingType, prevInMilk, moFlagInMilkAbortion, moFlagNxtLactAbortion);

            // Keyed on the trimmed tag typed in the form, not on moDamID.
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
            new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), data[0], data[1], true, this).execute();

            new GenerateMessage("DEL_Calving", etTagNumber.getText().toString().trim(), null,
                    null, false, this).execute();


        }

        resetAll();
        resetCalvinfInfo();
    }


    private void showCalvingDatePickerDialog(Context con, final TextView tv) {
        int day, month, year;
        String dateStr = tv.getText().toString();

        if (!StringUtility.isNullString(dateStr)) {
            // The text is expected as day, month and year joined by DATE_SEPRATOR. Calendar months
            // are zero-based, so parts 07 and 11 give day 7 and month index 10.
            String date[] = dateStr.split(String.valueOf(DateUtility.DATE_SEPRATOR));
            day = Integer.parseInt(date[0]);
            month = Integer.parseInt(date[1]) - 1;
            year = Integer.parseInt(date[2]);

        } else {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(con,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Written back with day and month zero-padded to two digits and the month
                        // shifted back to one-based. Day 3, index 0 becomes 03, 01.
                        tv.setText(String.format("%02d", dayOfMonth) + DateUtility.DATE_SEPRATOR + String.format("%02d", (monthOfYear + 1)) + DateUtility.DATE_SEPRATOR + year);

                        // The time of day stays at the current clock time. Only the date fields
                        // are set before the Calendar is stored in the view's tag.
                        Calendar calvingDate = Calendar.getInstance();
                        calvingDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        calvingDate.set(Calendar.MONTH, monthOfYear);
                        calvingDate.set(Calendar.YEAR, year);
                        tv.setTag(calvingDate);
                        if (fragmentAIDetails != null) {
                            try {
                                // Gestation days in the fragment are refreshed from the new date.
                                // Any failure is logged and the picked date is still kept.
                                fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
                            } catch (Exception e) {
                                Log.e("Error", "Error", e);
                            }
                        }

                    }
                }, year, month, day);
        dpd.show();
    }


    /**
     * Checks run in this order: tag format, then local dam and sire tables, then connectivity, and
     * only then the online lookup. A tag already known locally never reaches the web service.
     */
    @SuppressWarnings("deprecation")
    public void verfiyTagIDOnlineCalf1(View v) {

        CommonFunctions.hideKeyboard(this);

        String tagNumber = etCalfTagNumber1.getText().toString();

        StringBuilder errorString = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagNumber, errorString)) {
            ErrorHandler.showErrorDialog(this, errorString.toString());
            return;
        }

        // The local checks use trimmed text, while the online lookup is passed the untrimmed
        // tagNumber.
        if (dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber1.getText().toString().trim() + "\" is already available in local database.");
            return;
        } else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(etCalfTagNumber1.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber1.getText().toString().trim() + "\" is already available in local database.");
            return;
        }

        if (new NetworkUtility(this).isOnline()) {
            new VerifyID(this).execute(tagNumber);
        } else {
            ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
            return;
        }
    }

    /**
     * Same flow as verfiyTagIDOnlineCalf1, but for the second calf's tag field.
     */
    @SuppressWarnings("deprecation")
    public void verfiyTagIDOnlineCalf2(View v) {

        CommonFunctions.hideKeyboard(this);

        String tagNumber = etCalfTagNumber2.getText().toString();

        StringBuilder errorString = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagNumber, errorString)) {
            ErrorHandler.showErrorDialog(this, errorString.toString());
            return;
        }

        if (dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber2.getText().toString().trim() + "\" is already available in local database.");
            return;
        } else if (dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(etCalfTagNumber2.getText().toString().trim()))) {
            ErrorHandler.showErrorDialog(this, "Tag ID \"" + etCalfTagNumber2.getText().toString().trim() + "\" is already available in local database.");
            return;
        }

        if (new NetworkUtility(this).isOnline()) {
            new VerifyID(this).execute(tagNumber);
        } else {
            ErrorHandler.showErrorDialog(this, getString(R.string.no_internet_connectivity));
            return;
        }
    }

    /**
     * Online tag lookup. A non-empty result[1] is an error message. Otherwise result[0] is parsed
     * as JSON and only its first AnimalDetails entry is used.
     */
    private class VerifyID extends AsyncTask<String, Void, Boolean> {

        private String displayMessage = "";
        private Activity mActivity;
        private AnimalDetails animalDetails;

        public VerifyID(Activity activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String result[] = WebService.GetAnimalDetails(params[0]);

            if (!StringUtility.isNullString(result[1])) {
                displayMessage = result[1];
                return false;
            } else {
                AnimalTagDetails Result = new Gson().fromJson(result[0], AnimalTagDetails.class);
                animalDetails = Result.AnimalDetails.get(0);
                displayMessage = Result.AnimalDetails.get(0).ResMessage;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            CommonUIUtility.hideProgressDialog();

            // Nothing is shown when the message is empty, even on success.
            if (!StringUtility.isNullString(displayMessage)) {
                if (!result) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else if (animalDetails.ResCode == 2) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else {
                    showAnimalStatusDialog(animalDetails);
                }
            }
        }
    }

    /**
     * Status Report opens the report screen with these details and the OnLine flag set to true.
     */
    private void showAnimalStatusDialog(final AnimalDetails animalDetails) {

        AlertDialog cDialog = new AlertDialog(this);
        cDialog.setMessage(animalDetails.ResMessage);
        cDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener) null);
        cDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent newAnimal = new Intent(Calving_Activity.this, AnimalStatusReportNewActivity.class);
                newAnimal.putExtra("AnimalDetails", animalDetails);
                newAnimal.putExtra("OnLine", true);
                startActivity(newAnimal);
            }
        });
        cDialog.setCancelable(false);
        cDialog.show();
    }

    /**
     * The static selector decides which field the scan result fills: 7070 for the dam tag, 7075
     * for calf 1, 7080 for calf 2. Being static, it is shared by every instance of this activity.
     */
    public void onClickBarcodeScanner(View v) {
        CommonFunctions.hideKeyboard(this);
        try {
            CAL_ACTION_BARCODE_SCANNER = 7070;
            qrScan.initiateScan();

        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    public void onClickBarcodeScanner1(View v) {
        CommonFunctions.hideKeyboard(this);
        try {
            CAL_ACTION_BARCODE_SCANNER = 7075;
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etCalfTagNumber1.setText("");
        }
    }

    public void onClickBarcodeScanner2(View v) {
        CommonFunctions.hideKeyboard(this);
        try {
            CAL_ACTION_BARCODE_SCANNER = 7080;
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etCalfTagNumber2.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Returns null for results that did not come from the scanner, and those are ignored.
            // Null contents means the scan gave no code, so the target field is cleared.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (CAL_ACTION_BARCODE_SCANNER == 7070) {
                    if (result.getContents() == null) {
                        etTagNumber.setText("");
                    } else {

                        etTagNumber.setText(result.getContents().toString());

                    }
                } else if (CAL_ACTION_BARCODE_SCANNER == 7075) {
                    if (result.getContents() == null) {
                        etCalfTagNumber1.setText("");
                    } else {

                        etCalfTagNumber1.setText(result.getContents().toString());
                    }
                } else if (CAL_ACTION_BARCODE_SCANNER == 7080) {
                    if (result.getContents() == null) {
                        etCalfTagNumber2.setText("");
                    } else {

                        etCalfTagNumber2.setText(result.getContents().toString());
                    }
                }



            }


        } catch (Exception e) {

            // On any failure the field chosen by the selector is cleared rather than left holding
            // partial input.
            if (CAL_ACTION_BARCODE_SCANNER == 7070) {
                etTagNumber.setText("");
            } else if (CAL_ACTION_BARCODE_SCANNER == 7075) {
                etCalfTagNumber1.setText("");
            } else if (CAL_ACTION_BARCODE_SCANNER == 7080) {
                etCalfTagNumber2.setText("");
            }

            e.printStackTrace();
        }

    }

    private void showAnimalNotDriedOffDialog() {

        // Asks only when the dam is not dried off. Yes lets the calving go on with
        // abortionMilkStatus set, and No resets the whole form.
        if (!isDryOff) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Animal is not dried off.Do you want to continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            abortionMilkStatus = true;
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickReset();
                }
            }).setCancelable(false).show();
        }


    }

    private void showInMilkAfterAbortionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Animal inmilk after abortion?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is non-blocking, so the flags are set to (true, false) before
                        // the user answers the follow-up question, and that answer then overwrites
                        // them.
                        showAbortionNextLactationDialog();
                        setAbortionFlag(true, false);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAbortionFlag(false, false);
            }
        }).setCancelable(false).show();
    }

    private void showAbortionNextLactationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Accept Milk in next Lactation?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setAbortionFlag(true, true);
                        // The dried-off check is skipped while modifying an existing record.
                        if (!isModifyMode) {
                            showAnimalNotDriedOffDialog();
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setAbortionFlag(true, false);


                // A result of -1 means the lookup for the last AI date gave no lactation number,
                // so the dam's stored currentLactationNumber decides instead. Lactation 0 in
                // either case marks a heifer, and milk cannot be accepted for her.
                int currentLactationno = dbUtilObj1.getLactatinNoAgainstAIDate(etTagNumber.getText().toString(), lastAIDateString);
                if (currentLactationno == -1) {
                    if (currentLactationNumber == 0) {
                        showAbortionHeiferInMilkNotNextLactationDialog();
                    }
                } else if (currentLactationno == 0) {
                    showAbortionHeiferInMilkNotNextLactationDialog();
                }
            }
        }).setCancelable(false).show();
    }

    private void showAbortionHeiferInMilkNotNextLactationDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("Animal is Heifer with Lact# 0. Milk cannot be recorded. Review abortion options, again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears the calving type and both abortion flags, because
                        // setAbortionFlag(false, true) clears both. The user has to pick the
                        // abortion options again.
                        tvCalvingType.setText("");
                        calvingTypeReset();
                        setAbortionFlag(false, true);
                    }
                }).show();

    }



    /**
     * A next-lactation flag is kept only together with the in-milk flag. When inMilkFlag is false,
     * both flags are cleared whatever nxtLactFlag says, so the pair (false, true) ends as (false,
     * false).
     */
    private void setAbortionFlag(boolean inMilkFlag, boolean nxtLactFlag) {
        if (inMilkFlag == false) {
            flagInMilkAbortion = false;
            flagNxtLactAbortion = false;
        } else {
            flagInMilkAbortion = inMilkFlag;
            flagNxtLactAbortion = nxtLactFlag;
        }
    }

    /**
     * An empty ticket is always accepted. Otherwise the ticket must exist in the local bucket for
     * the current personnel ID.
     */
    private boolean validateTicket(String ticket) {
        if (ticket.equalsIgnoreCase("")) {
            return true;
        }
        Cursor cursor = null;
        // quotes are doubled so the values stay inside their SQL literals
        String sq = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='" + String.valueOf(personnelID).replace("'", "''")
                + "' AND ticketID = '" + ticket.replace("'", "''") + "' ORDER BY ServiceName";
        cursor = dbUtilObj.ExecuteRawSql(sq);
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty ticket is always accepted. Otherwise the first matching row's service code must
     * equal serviceCode, ignoring case. A ticket with no row fails.
     */
    private boolean validateTicket(String ticket, String serviceCode) {
        if (ticket.equalsIgnoreCase("")) {
            return true;
        } else {
            Cursor cursor = null;
            // quotes are doubled so the values stay inside their SQL literals
            String sq = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='" + String.valueOf(personnelID).replace("'", "''")
                    + "' AND ticketID = '" + ticket.replace("'", "''") + "' ";
            cursor = dbUtilObj.ExecuteRawSql(sq);
            if (DatabaseHelper.checkCursor(cursor)) {
                if (serviceCode.equalsIgnoreCase(cursor.getString(0))) {
                    cursor.close();
                    return true;
                } else {
                    cursor.close();
                }
            }
        }
        return false;
    }

    private void clearTicket() {
        etTicketNumber.setText("");
        ticketID = "";

    }

    private class BloodLevelInfo {
        public String breedName = null;
        public float bloodLevel = 0;
        public String type = null;
    }
}
