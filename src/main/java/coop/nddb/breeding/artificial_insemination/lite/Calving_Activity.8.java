package coop.nddb.breeding.artificial_insemination.lite;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_Calving_Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/*
 * Calving record handling: loading the lookup lists, opening the record for
 * modification or deletion, checking whether it can still be changed, and
 * filling the calf fields.
 */
public class Calving_Activity extends Activity {
    //region Constants
    private boolean isLite = true;
    //endregion
    //region Controls
    private View llCalvingFill;
    private LinearLayout llGeneticDefects2, llCalfOrganization2;
    private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving, tvGeneticDefects1, tvGeneticDefects2, tvCalfOrganization1, tvCalfOrganization2;
    private EditText etTagNumber, etCalfTagNumber1, etCalfTagNumber2, etCalfWeight1, etCalfWeight2, etRemarks, etServiceProviderName;
    private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male, rdoCalf2Female;
    private Switch swhNaturalService, swhOtherServiceProvider;
    private Button btnRegisterCalf2;
    //endregion
    //region Lists
    Calendar moCalvingDate, chkInsiminationDt;
    String chkInsiminationDtString;
    //endregion
    //region Database
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    String newAnimalId;
    //endregion

    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    String moCalvingRemarks, moDamID, moInsiminatDateString;
    String moCalvingDateString, moCalvingType, moEasyofCalving;
    String ticketID = "";
    private boolean isModifyMode = false;
    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;
    private String bi_weight1, newAnimalId1, bi_gender1, bi_orgName1;
    private String bi_weight2, newAnimalId2, bi_gender2, bi_orgName2;
    private String[] bi_defects1, bi_defects2;
    boolean isNaturalService, isOtherServiceProvder;
    String serviceProviderName;
    EditText etTicketNumber;
    private String damId, personnelID;
    private int currentLactationNumber;
    private boolean calf1Register,calf2Register;

    private View llCalf1,llCalf2;
    private ImageView ivVerifyTagNoOnline2,ivBarcodeScanner2;
    private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;
    /**
     * Clears calf 2 and reopens all of its inputs for entry. The register button is disabled and
     * the scanner and online-verify icons are hidden.
     */
    private void resetCalf2() {
        etCalfWeight2.setText("");
        tvGeneticDefects2.setText("");
        etCalfTagNumber2.setText("");
        etCalfTagNumber2.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        // The calf is marked for registration even though its button is disabled.
        calf2Register = true;
        ivVerifyTagNoOnline2.setVisibility(View.GONE);
        ivBarcodeScanner2.setVisibility(View.GONE);
        llCalfOrganization2.setEnabled(true);
        btnRegisterCalf2.setEnabled(false);
    }

    private ArrayList<String> getGeneticDefects() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateGeneticDef();
        if (DatabaseHelper.checkCursor(cursor)) {
            // The cursor is moved to the first row before reading, and the loop stops once it
            // passes the last row.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        return result;
    }

    private ArrayList<String> getOrganizationName() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.getOrgForUserRegistration(personnelID, null);
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        return result;
    }

    private ArrayList<String> getCalvingType() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateCalvingType();
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        return result;
    }

    private ArrayList<String> getEaseOfCalving() {
        ArrayList<String> result = new ArrayList<>();
        Cursor cursor = dbUtilObj.populateCalvingEase();
        if (DatabaseHelper.checkCursor(cursor)) {
            while (!cursor.isAfterLast()) {
                String moRole = cursor.getString(0);
                result.add(moRole);
                cursor.moveToNext();
            }
        }
        // The lite variant removes these two ease-of-calving options by exact text. A differently
        // spelled entry would stay in the list.
        if(isLite) {
            result.remove("Heavy Pull");
            result.remove("Slight Pull");
        }
        return result;
    }

    public void modifyDetails() {

        AlertDialog.Builder allertbox;
        // The checks run in this order: the record is still editable, no later insemination
        // exists, and the modify/delete check passes. The first one that fails turns off modify
        // mode and both menu actions, and the remaining checks are skipped.
        boolean flag = dbUtilObj1.isCalvingRecordEditable(etTagNumber.getText().toString());
        if (!flag) {
            ErrorHandler.showAlertWithOkButton(this, "Typing is done.Can not Modify OR Delete Data.");
            isModifyMode = false;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;
            invalidateOptionsMenu();
        } else {
            boolean insimDateDone = fetchInsiminatonDate();
            if (insimDateDone) {
                if (Build.VERSION.SDK_INT >= 21)
                    allertbox = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    allertbox = new AlertDialog.Builder(Calving_Activity.this);

                allertbox.setMessage("Insimination or Pregnancy Diagnosis is done.Can not Modify OR Delete Data.");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
            } else {
                // Reached only when the record is editable and no later insemination exists.
                boolean checkForModidyDelete = checkForModidyDelete();
                if (!checkForModidyDelete) {
                    isModifyMode = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    invalidateOptionsMenu();
                } else {
                    isModifyMode = true;
                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;

                    // The tag keeps the Calendar itself, and the text shows it formatted as
                    // dd-MM-yyyy.
                    tvDateOfCalving.setTag(moCalvingDate);
                    tvDateOfCalving.setText(DateUtility.getFormatedDate(moCalvingDate, "dd-MM-yyyy"));

                    tvCalvingType.setText(moCalvingType);
                    selectCalvingType(moCalvingType);
                    // These flags are copied after selectCalvingType, so the stored values win
                    // over anything that call sets.
                    flagInMilkAbortion = moFlagInMilkAbortion;
                    flagNxtLactAbortion = moFlagNxtLactAbortion;

                    tvEaseOfCalving.setText(moEasyofCalving);
                    etTicketNumber.setText(ticketID);
                    // A stored "-" means no remarks and is shown as empty. Any other value,
                    // including null, is passed through as it is.
                    etRemarks.setText(StringUtility.isNullString(moCalvingRemarks) || !moCalvingRemarks.equalsIgnoreCase("-") ? moCalvingRemarks : "");
                    swhNaturalService.setChecked(isNaturalService);

                    swhOtherServiceProvider.setChecked(isOtherServiceProvder);

                    etServiceProviderName.setText(StringUtility.isNullString(serviceProviderName) ? "" : serviceProviderName);
                    // An empty id or "0" means no calf was registered, so the calf 1 tag stays
                    // blank.
                    if (StringUtility.isNullString(newAnimalId) || newAnimalId.equalsIgnoreCase("0"))
                        etCalfTagNumber1.setText("");

                    isBtnModifyEnabled = true;
                    isBtnDeleteEnabled = true;
                    // Calf rows are read in cursor order: the first row fills calf 1's gender and
                    // the second fills calf 2's. Any further rows are ignored.
                    Cursor cursor = dbUtilObj.getCalfData(moDamID, moCalvingDateString, moInsiminatDateString);

                    if (DatabaseHelper.checkCursor(cursor)) {

                        if (!cursor.isAfterLast()) {
                            String temp = cursor.getString(cursor.getColumnIndex("CalfGender"));
                            // A gender is applied only when present. A value other than "M" or "F"
                            // unchecks both radio buttons.
                            if (!StringUtility.isNullString(temp)) {
                                rdoCalf1Male.setChecked(temp.equalsIgnoreCase("M"));
                                rdoCalf1Female.setChecked(temp.equalsIgnoreCase("F"));
                            }
                            cursor.moveToNext();
                        }

                        if (!cursor.isAfterLast()) {
                            String temp = cursor.getString(cursor.getColumnIndex("CalfGender"));
                            if (!StringUtility.isNullString(temp)) {
                                rdoCalf2Male.setChecked(temp.equalsIgnoreCase("M"));
                                rdoCalf2Female.setChecked(temp.equalsIgnoreCase("F"));
                            }
                        }
                    }
                    setDefaultCalfs();
                    setLactationNo();
                }
            }
        }

        // The fill panel is only made visible here, never hidden. If no action is enabled, its
        // current visibility is kept.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }

        invalidateOptionsMenu();
        if (fragmentAIDetails != null) {
            // Failures while computing or setting the gestation days are logged so they cannot
            // interrupt the modify flow.
            try {
                fragmentAIDetails.setGestationDays(String.valueOf(getGestationPeriod()));
            } catch (Exception ex) {
                Log.e("Error", "Error", ex);
            }
        }
    }

    /**
     * Also stores the last insemination date in fields for later use. This happens whenever a row
     * is returned, even if the result is false.
     */
    private boolean fetchInsiminatonDate() {

        Cursor getLastInseminationDate = dbUtilObj.getLastInsimininationDate(moDamID, personnelID);
        if (DatabaseHelper.checkCursor(getLastInseminationDate)) {
            chkInsiminationDtString = getLastInseminationDate.getString(getLastInseminationDate.getColumnIndex("LastInseminationDt"));
            chkInsiminationDt = DateUtility.getCalendar(chkInsiminationDtString);
            if (!StringUtility.isNullString(chkInsiminationDtString)) {
                Log.i("System Out", moCalvingDateString + moCalvingDate.getTime());
                Log.i("System Out", chkInsiminationDtString + chkInsiminationDt.getTime());
                long actDays = DateUtility.getDateDifferenceInDays(chkInsiminationDt, moCalvingDate);
                // A positive day difference between the last insemination date and the calving
                // date locks the record. A missing date or a difference of zero or less leaves it
                // open.
                if (actDays > 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the tag number as typed, trimmed, together with the stored calving date.
     */
    private boolean checkForModidyDelete() {
        String tagNo = etTagNumber.getText().toString().trim();
        Cursor checkDeleteCursor = dbUtilObj.calvingCheckModifyDelete_Check(tagNo, moCalvingDateString);
        // An empty or missing cursor means nothing blocks the change, so the record may be
        // modified or deleted.
        return !DatabaseHelper.checkCursor(checkDeleteCursor);
    }


    private void setDefaultCalfs() {
        String[] codes;
        if (!StringUtility.isNullString(newAnimalId1)) {
            AlertDialog.Builder allertbox;
            if (Build.VERSION.SDK_INT >= 21)
                allertbox = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            else
                allertbox = new AlertDialog.Builder(Calving_Activity.this);
            etCalfTagNumber1.setText(newAnimalId1);
            Cursor cursor = dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId1);
            // Any growth-monitoring row for the calf locks the record. Calf type and ease are
            // cleared so the old values cannot be resubmitted.
            if (DatabaseHelper.checkCursor(cursor)) {

                allertbox.setMessage("Growth monitoring has done for calf " + newAnimalId1 + ".Can not Modify OR Delete Data.");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                etCalfTagNumber1.setText("");
                tvCalvingType.setText("");
                tvEaseOfCalving.setText("");
                return;

            }
            // Each calf must pass the growth-monitoring check and then this transaction check. The
            // first failure clears the shown fields and returns, so calf 2 is not checked at all.
            boolean modidyDelete = CheckForModidyDelete(newAnimalId1);
            if (!modidyDelete) {
                allertbox.setMessage("Transaction already perform on calf " + newAnimalId1 + ". Can not modify or delete data");
                allertbox.setPositiveButton("OK", null);
                allertbox.setCancelable(false);
                allertbox.show();
                isModifyMode = false;
                // This branch also turns off save, unlike the growth-monitoring branch above it.
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                etCalfTagNumber1.setText("");
                etCalfTagNumber2.setText("");
                tvCalvingType.setText("");
                tvEaseOfCalving.setText("");
                etCalfWeight2.setText("");
                tvGeneticDefects2.setText("");
                tvCalfOrganization2.setText("");
                // Calf 1's panel is hidden even though calf 2's fields are the ones cleared.
                llCalf1.setVisibility(View.GONE);
                return;
            }
            etCalfWeight1.setText(bi_weight1);
            // Calf 1 is marked as registered only after both checks pass.
            calf1Register = true;
            String defects = "";
            codes = bi_defects1;
            for (String code : codes) {
                defects += code + ";";
            }
            // Defect codes are joined with ';' and the trailing separator is dropped. For example,
            // {"A","B"} becomes "A;B", and an empty array gives "".
            tvGeneticDefects1.setText(StringUtility.isNullString(defects) ? "" : defects.substring(0, defects.length() - 1));
            tvCalfOrganization1.setText(bi_orgName1);
            rdoCalf1Female.setChecked(bi_gender1.equalsIgnoreCase("F"));
            rdoCalf1Male.setChecked(bi_gender1.equalsIgnoreCase("M"));
            llCalf1.setVisibility(View.VISIBLE);
            //For second free Calf
            if (!StringUtility.isNullString(newAnimalId2)) {
                AlertDialog.Builder allertbox1;
                if (Build.VERSION.SDK_INT >= 21)
                    allertbox1 = new AlertDialog.Builder(Calving_Activity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                else
                    allertbox1 = new AlertDialog.Builder(Calving_Activity.this);

                etCalfTagNumber2.setText(newAnimalId2);

                Cursor cursor1 = dbUtilObj.getLastGrowthmonitoringCalfDate(newAnimalId2);
                if (DatabaseHelper.checkCursor(cursor1)) {

                    allertbox1.setMessage("Growth monitoring has done for calf " + newAnimalId2 + ".Can not Modify OR Delete Data.");
                    allertbox1.setPositiveButton("OK", null);
                    allertbox1.setCancelable(false);
                    allertbox1.show();
                    isModifyMode = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    etCalfTagNumber1.setText("");
                    etCalfTagNumber2.setText("");
                    tvCalvingType.setText("");
                    tvEaseOfCalving.setText("");
                    etCalfWeight2.setText("");
                    tvGeneticDefects2.setText("");
                    tvCalfOrganization2.setText("");
                    llCalf1.setVisibility(View.GONE);
                    return;

                }
                boolean modidyDelete2 = CheckForModidyDelete(newAnimalId2);
                if (!modidyDelete2) {
                    allertbox1.setMessage("Transaction already perform on calf " + newAnimalId2 + ". Can not modify or delete data");
                    allertbox1.setPositiveButton("OK", null);
                    allertbox1.setCancelable(false);
                    allertbox1.show();
                    isModifyMode = false;
                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    etCalfTagNumber1.setText("");
                    etCalfTagNumber2.setText("");
                    tvCalvingType.setText("");
                    tvEaseOfCalving.setText("");
                    etCalfWeight2.setText("");
                    tvGeneticDefects2.setText("");
                    tvCalfOrganization2.setText("");
                    llCalf1.setVisibility(View.GONE);
                    return;
                }
                etCalfWeight2.setText(bi_weight2);
                // Calf 2 is marked as registered only after both of its checks pass.
                calf2Register = true;
                String defects1 = "";
                codes = bi_defects2;
                for (String code : codes) {
                    defects1 += code + ";";
                }
                // Same joining as calf 1: codes separated by ';', with no trailing separator.
                tvGeneticDefects2.setText(StringUtility.isNullString(defects1) ? "" : defects1.substring(0, defects1.length() - 1));
                tvCalfOrganization2.setText(bi_orgName2);
                rdoCalf2Female.setChecked(bi_gender2.equalsIgnoreCase("F"));
                rdoCalf2Male.setChecked(bi_gender2.equalsIgnoreCase("M"));
                llCalf2.setVisibility(View.VISIBLE);
            }
        }

        // A tag of "0" stands for no calf and is shown as empty, whichever path filled the field.
        if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString().trim()) && etCalfTagNumber1.getText().toString().trim().equalsIgnoreCase("0"))
            etCalfTagNumber1.setText("");

        if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString().trim()) && etCalfTagNumber2.getText().toString().trim().equalsIgnoreCase("0"))
            etCalfTagNumber2.setText("");

    }

    private void setLactationNo() {
        if (currentLactationNumber != 0) {
            currentLactationNumber = currentLactationNumber - 1;

            Cursor checkLactation = dbUtilObj.checkLactationNumber(damId);
            // The lactation number is only lowered when it is non-zero, and it is raised back when
            // the dam's first column reads "1". For example, 3 becomes 2, but stays 3 if the query
            // returns "1"; 0 always stays 0.
            boolean isLactationFirst = DatabaseHelper.checkCursor(checkLactation) && checkLactation.getString(0).equalsIgnoreCase("1");
            if (isLactationFirst)
                currentLactationNumber += 1;
        }
    }
}
