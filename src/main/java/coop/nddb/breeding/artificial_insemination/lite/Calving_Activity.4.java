package coop.nddb.breeding.artificial_insemination.lite;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.base.Validations;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_Calving_Fragment;
import coop.nddb.breeding.artificial_insemination.Calving_Status_Calving_Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class Calving_Activity extends Activity {

    private boolean PDIsNaturalService;
    private boolean PDIsOtherServiceProvder;
    private Button btnEditLite;
    private String damId;
    private DatabaseHelper dbUtilObj;
    private EditText etServiceProviderName;
    private EditText etTagNumber;
    private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;
    private Calving_Status_Calving_Fragment fragmentCalvingDetails;
    private ImageView ivSeachTagNumber;
    private View llAIStatus;
    private View llCalvingFill;
    private View llCalvingStatus;
    private String personnelID;
    private Switch swhNaturalService;
    private Switch swhOtherServiceProvider;
    private TextView tvDateOfCalving;
    private boolean isLite = true;
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    String ticketID = "";
    String moAnimalTagID;
    Calendar moCalvingDate;
    String moCalvingDateString;
    String moCalvingType;
    String moDamID;
    String moEasyofCalving;
    Calendar moInsiminatDate;
    String moInsiminatDateString;
    private Calendar registrationDate;
    private String registrationDateString;
    private String village;
    private String ownerName;
    private Calendar lastAIDate;
    private String lastAIDateString;
    private String nominatedFlag;
    private String damSpecies;
    private Calendar lastCalvingDate;
    private String lastCalvingDateString;
    private int abortionCount;
    private boolean isDryOff = true;
    private String sireTagNumber;
    private int iParentageDoubtful = 0;
    private boolean isAssumedAI;
    private boolean isAssumed;
    private boolean canLastRecodrModify;
    private long gestationPeriod = 0;

    private void search_1(String value, StringBuilder errorMessage, boolean isFetchRequiredForCalvingStatus) {
        String SexSortedSemen = "";
        String UniqueSeqNumber = "";

        fetchLastTransactionTypeCheck(value);

        // Retrieve Animal Details
        if (!isAssumed && fetchDetailsModify(value, errorMessage)) {
            // fetch Calving Status Details

            String strdamID;
            String strAnimaltagID;
            String insiminatDate;
            String calvingDate;
            String strcalvigType;
            String stMadEasyofCalving;

            // A default calving date means no calving is on record. The fields are left empty so
            // the status fragment shows blanks.
            if (!DateUtility.isDefaultDate(moCalvingDate)) {

                resetCalvingGrid();
                strdamID = this.moDamID;
                strAnimaltagID = this.moAnimalTagID;
                insiminatDate = DateUtility.getFormatedDate(this.moInsiminatDate, "dd-MM-yyyy");
                calvingDate = DateUtility.getFormatedDate(this.moCalvingDate, "dd-MM-yyyy");
                strcalvigType = this.moCalvingType;
                stMadEasyofCalving = this.moEasyofCalving;
            } else {
                strdamID = "";
                strAnimaltagID = "";
                insiminatDate = "";
                calvingDate = "";
                strcalvigType = "";
                stMadEasyofCalving = "";
            }

            boolean isEditable;
            if (!DateUtility.isDefaultDate(moCalvingDate)) {

                // The edit button shows only when the latest transaction for this calving date is
                // not marked "Do not Delete".
                boolean isTransactionAllow = checkLastTransation(value, moCalvingDateString);
                if (isTransactionAllow) {
                    if (isLite) {
                        btnEditLite.setEnabled(true);
                        btnEditLite.setVisibility(View.VISIBLE);
                    }
                    // Even when a transaction is allowed, editing still depends on
                    // canLastRecodrModify.
                    isEditable = this.canLastRecodrModify;
                } else {
                    // Hidden whether or not isLite is set.
                    btnEditLite.setEnabled(false);
                    btnEditLite.setVisibility(View.GONE);
                    isEditable = false;
                }
            } else {
                isEditable = false;
            }

            // SexSortedSemen and UniqueSeqNumber stay empty unless a last insemination date exists
            // and a row is found.
            if (!StringUtility.isNullString(this.lastAIDateString)) {
                Cursor aiDataCursor = dbUtilObj.getAILastPregnancyDetailsForPD(value, lastAIDateString);
                if (aiDataCursor.getCount() > 0 && aiDataCursor != null) {
                    SexSortedSemen = aiDataCursor.getString(aiDataCursor.getColumnIndex("SexSortedSemen"));
                    UniqueSeqNumber = aiDataCursor.getString(aiDataCursor.getColumnIndex("UniqueSeqNumber"));
                }
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditable", isEditable);
            bundle.putString("DamID", strdamID);
            bundle.putString("AnimalTagID", strAnimaltagID);
            bundle.putString("InseminationDate", insiminatDate);
            bundle.putString("CalvingDate", calvingDate);
            bundle.putString("CalvigType", strcalvigType);
            bundle.putString("EaseOfCalving", stMadEasyofCalving);
            bundle.putString("ticketID", ticketID);
            bundle.putString("SexSortedSemen", SexSortedSemen);
            bundle.putString("UniqueSeqNumber", UniqueSeqNumber);

            fragmentCalvingDetails = new Calving_Status_Calving_Fragment();
            fragmentCalvingDetails.setArguments(bundle);
            // replace swaps out any fragment from an earlier search, so repeated searches never
            // stack views.
            FragmentTransaction fragmentTranstion = getSupportFragmentManager().beginTransaction();
            fragmentTranstion.replace(R.id.contentFrameCalving, fragmentCalvingDetails, "fragmentCalvingDetails");
            fragmentTranstion.commit();

            llCalvingStatus.setVisibility(View.VISIBLE);
            populateFetchedData();

        }

        // The calving panel is cleared only when no calving status was shown and the caller asked
        // for a fetch.
        if (llCalvingStatus.getVisibility() != View.VISIBLE
                && isFetchRequiredForCalvingStatus) {
            resetCalvingGrid();
        }

        // Calf details need a known insemination date, since it is part of the calf query.
        if (!DateUtility.isDefaultDate(moInsiminatDate)) {
            fetchDetailsBindData(errorMessage);
        }

        // Failures here are logged and swallowed, so the fill panel check below still runs.
        try {
            Cursor cur = null;
            // Queried by the trimmed text in the tag field, not by value. Both must refer to the
            // same animal.
            cur = dbUtilObj.getLastPregnancyDetailsForPD_NEW(etTagNumber.getText().toString().trim(), lastAIDateString);

            if (DatabaseHelper.checkCursor(cur)) {
                String strNaturalServiceFlag = "";
                // Check Natural Service Flag

                strNaturalServiceFlag = cur.getString(cur.getColumnIndex("NaturalServiceFlg"));

                if (!StringUtility.isNullString(strNaturalServiceFlag)) {
                    // "YES", "Y" and "1" in any case turn natural service on. Any other non-empty
                    // value turns it off. A null or empty flag leaves the switch as it was.
                    if (strNaturalServiceFlag.equalsIgnoreCase("YES") || strNaturalServiceFlag.equalsIgnoreCase("Y")
                            || strNaturalServiceFlag.equalsIgnoreCase("1")) {
                        swhNaturalService.setChecked(true);
                        PDIsNaturalService = true;
                    } else {
                        swhNaturalService.setChecked(false);
                        PDIsNaturalService = false;
                    }
                }

                String strOtherServiceProvider = "";
                // Check Other Service Provider

                strOtherServiceProvider = cur.getString(cur.getColumnIndex("OtherServiceProvider"));

                // Any non-empty provider name turns the switch on and fills the name field. When
                // there is none, the switch goes off but the name field keeps its old text.
                if (StringUtility.isNullString(strOtherServiceProvider)) {
                    swhOtherServiceProvider.setChecked(false);
                    PDIsOtherServiceProvder = false;
                } else {
                    swhOtherServiceProvider.setChecked(true);
                    PDIsOtherServiceProvder = true;
                    etServiceProviderName.setText(strOtherServiceProvider);
                }

                // This rebuilds the AI summary fragment a second time in the same search. replace
                // keeps only the newest one.
                populateFetchedData();
            }

        } catch (Exception exp) {
            Log.e("Error", "Error", exp);
        }

        // populateFetchedData sets isBtnSaveEnabled, so the fill panel appears once any data has
        // been populated.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false only when the latest transaction is "Do not Delete" in any case. Every other
     * result allows it.
     */
    private boolean checkLastTransation(String value, String calvingdate) {

        String latestTransaction = "";
        latestTransaction = dbUtilObj.checkLatestTransaction(value, calvingdate);
        if (latestTransaction.equalsIgnoreCase("Do not Delete")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the tag is empty or no blocking calving row is found. Returns false when
     * such a row exists.
     */
    private boolean CheckForModidyDelete(String tagNumber) {

        // Check for Calving Modify Delete
        if (StringUtility.isNullString(tagNumber)) {

            return true;
        }
        Cursor calvingcheckCursor = dbUtilObj.CalvingCheckForModifyDelete(tagNumber);
        if (!DatabaseHelper.checkCursor(calvingcheckCursor)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when there are no calf rows. A dry-off flag of "Y" appends 1141 and clears
     * isDryOff, yet the method still returns true.
     */
    private boolean fetchDetailsBindData(StringBuilder errorMessage) {

        Cursor cursor = dbUtilObj.getCalfDetails(moDamID, personnelID, moInsiminatDateString);
        if (!DatabaseHelper.checkCursor(cursor)) {
            return false;
        }

        // Populate calf details
        populateCalvingBind(cursor);

        // Looked up by damId from the animal details, not moDamID used for the calf query.
        Cursor checkForCalving = dbUtilObj.getLastDryOffDt(damId);
        if (DatabaseHelper.checkCursor(checkForCalving)
                && checkForCalving.getString(1).equalsIgnoreCase("Y")) {
            errorMessage.append(ErrorHandler.getErrorMessage(1141));

            isDryOff = false;
        }

        return true;
    }

    private String newAnimalId1, newAnimalId2;
    private String bi_gender1, bi_weight1, bi_orgName1, bi_gender2, bi_weight2,
            bi_orgName2;
    private String[] bi_defects1, bi_defects2;

    /**
     * The current row is the first calf and the next row, if any, the second. Any rows after two
     * are ignored.
     */
    private void populateCalvingBind(Cursor cursor) {
        if (DatabaseHelper.checkCursor(cursor)) {
            newAnimalId1 = cursor.getString(cursor.getColumnIndex("AnimalTagID"));
            bi_gender1 = cursor.getString(cursor.getColumnIndex("Gender"));
            bi_weight1 = cursor.getString(cursor.getColumnIndex("WeightKGS"));
            bi_orgName1 = cursor.getString(cursor.getColumnIndex("OrganizationName"));

            // i only advances once per defect row, so it never exceeds the array size taken from
            // getCount.
            int i = 0;
            Cursor calfGeneticDefects = dbUtilObj.getCalfGeneticDefects(newAnimalId1, personnelID,
                    moInsiminatDateString);
            if (DatabaseHelper.checkCursor(calfGeneticDefects)) {
                calfGeneticDefects.moveToFirst();
                bi_defects1 = new String[calfGeneticDefects.getCount()];
                while (!calfGeneticDefects.isAfterLast()) {
                    bi_defects1[i] = calfGeneticDefects.getString(0);
                    i++;
                    calfGeneticDefects.moveToNext();
                }
            } else {
                bi_defects1 = new String[0];
            }

            // If this step runs past the last row, the second-calf block is skipped.
            cursor.moveToNext();

            if (!cursor.isAfterLast()) {
                newAnimalId2 = cursor.getString(cursor.getColumnIndex("AnimalTagID"));
                bi_gender2 = cursor.getString(cursor.getColumnIndex("Gender"));
                bi_weight2 = cursor.getString(cursor.getColumnIndex("WeightKGS"));
                bi_orgName2 = cursor.getString(cursor.getColumnIndex("OrganizationName"));

                int j = 0;
                Cursor calfGeneticDefects2 = dbUtilObj.getCalfGeneticDefects(newAnimalId2, personnelID,
                        moInsiminatDateString);
                if (DatabaseHelper.checkCursor(calfGeneticDefects2)) {
                    bi_defects2 = new String[calfGeneticDefects2.getCount()];
                    while (!calfGeneticDefects2.isAfterLast()) {
                        bi_defects2[j] = calfGeneticDefects2.getString(0);
                        j++;
                        calfGeneticDefects2.moveToNext();
                    }
                } else {
                    bi_defects2 = new String[0];
                }

            }
        }
    }

    private String animalStatus;
    private Calendar movementDate;
    private String movementDateString;
    private Calendar dateOfBirth;
    private String dateOfBirthString;

    /**
     * A bad tag format shows its dialog here. Every other failure is appended to errorMessage for
     * the caller to show.
     */
    private boolean fetchDetails(String value, StringBuilder errorMessage) {
        try {

            if (!CommonFunctions.validateTagNumber(etTagNumber.getText().toString().trim(), errorMessage)) {
                String errorMessageStr = errorMessage.toString();
                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMessageStr);
                return false;
            }

            Cursor animalDetails = dbUtilObj.getAnimalDetails(value, personnelID);
            if (!DatabaseHelper.checkCursor(animalDetails)) {
                // No Tagged Animal Found

                Cursor tagStatusCursor = dbUtilObj.checkForTagNumberStatus(value + "3");

                if (!DatabaseHelper.checkCursor(tagStatusCursor)) {

                    errorMessage.append(ErrorHandler.getErrorMessage(1043));
                    return false;
                }

                if (!Validations.checkTagStatus(tagStatusCursor, errorMessage)) {
                    if (DatabaseHelper.checkCursor(tagStatusCursor)
                            && tagStatusCursor.getString(4).equalsIgnoreCase("M")) {
                        errorMessage.append(ErrorHandler.getErrorMessage(1709));
                        return false;
                    }
                    errorMessage.append(ErrorHandler.getErrorMessage(1708));
                }
                return false;
            }

            if (!populateCalvingDetails(animalDetails, errorMessage)) {
                return false;
            }

            Cursor checkForCalving = dbUtilObj.getLastDryOffDt(damId);
            if (DatabaseHelper.checkCursor(checkForCalving)
                    && checkForCalving.getString(1).equalsIgnoreCase("Y")) {
                errorMessage.append(ErrorHandler.getErrorMessage(1141));

                isDryOff = false;
            }

            return true;

        } catch (Exception exp) {
            Log.e("Error", "Error", exp);
            // Any exception yields false with this message appended.
            errorMessage.append("Execption Raised in Fetch Details");
        }
        return false;
    }

    private Calendar lastPregnancyDate;
    private String lastPregnancyDateString;

    private int currentLactationNumber;

    private String damOwnerID;

    private boolean pregnancyStatus = false;

    private long villageID;
    private long hamletID;

    private boolean milkStatus;

    /**
     * A null or empty column leaves the matching field unchanged. pregnancyStatus then stays false
     * and validate rejects the animal. A non-numeric lactation, abortion, village or hamlet value
     * throws NumberFormatException, which fetchDetails catches.
     */
    private boolean populateCalvingDetails(Cursor cursor, StringBuilder errorMessage) {

        village = cursor.getString(cursor.getColumnIndex("LocationName"));

        String strTmp = "";

        damId = cursor.getString(cursor.getColumnIndex("DamID"));

        strTmp = cursor.getString(cursor.getColumnIndex("PregnancyStatus"));
        if (!StringUtility.isNullString(strTmp)) {
            pregnancyStatus = strTmp.equalsIgnoreCase("Y");
        }

        strTmp = cursor.getString(cursor.getColumnIndex("Milkingstatus"));
        if (!StringUtility.isNullString(strTmp)) {
            milkStatus = strTmp.equalsIgnoreCase("Y");
        }

        animalStatus = cursor.getString(cursor.getColumnIndex("Status"));

        movementDateString = cursor.getString(cursor.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getCalendar(movementDateString);

        damSpecies = cursor.getString(cursor.getColumnIndex("Species"));

        dateOfBirthString = cursor.getString(cursor.getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getCalendar(dateOfBirthString);

        lastCalvingDateString = cursor.getString(cursor.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);

        lastAIDateString = cursor.getString(cursor.getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getCalendar(lastAIDateString);

        String tagCurrentLactationNo = cursor.getString(cursor.getColumnIndex("CurrentLactationNo"));
        if (!StringUtility.isNullString(tagCurrentLactationNo)) {
            currentLactationNumber = Integer.parseInt(tagCurrentLactationNo.trim());
        }

        lastPregnancyDateString = cursor.getString(cursor.getColumnIndex("LastPregnancyDate"));
        lastPregnancyDate = DateUtility.getCalendar(lastPregnancyDateString);

        strTmp = cursor.getString(cursor.getColumnIndex("AbortionCount"));
        if (!StringUtility.isNullString(strTmp)) {
            abortionCount = Integer.parseInt(strTmp.trim());
        }
        damOwnerID = cursor.getString(cursor.getColumnIndex("OwnerUniqID"));

        sireTagNumber = cursor.getString(cursor.getColumnIndex("LastSireTagID"));

        registrationDateString = cursor.getString(cursor.getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility.getCalendar(registrationDateString);

        nominatedFlag = cursor.getString(cursor.getColumnIndex("InseminationType"));

        strTmp = cursor.getString(cursor.getColumnIndex("VillageID"));
        if (!StringUtility.isNullString(strTmp)) {
            villageID = Long.parseLong(strTmp.trim());
        }

        strTmp = cursor.getString(cursor.getColumnIndex("HamletID"));
        if (!StringUtility.isNullString(strTmp)) {
            hamletID = Long.parseLong(strTmp.trim());
        }

        ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));

        strTmp = cursor.getString(cursor.getColumnIndex("Is_Assumed"));

        if (!StringUtility.isNullString(strTmp)) {
            if (strTmp.equalsIgnoreCase("True") || strTmp.equalsIgnoreCase("1")) {
                isAssumedAI = true;
            } else {
                isAssumedAI = false;
            }
        }

        String assumingValue = cursor.getString(cursor.getColumnIndex("Is_Assumed_calving"));

        // Only "True" marks the calving as assumed, with no "1" as Is_Assumed allows. Message 3004
        // is appended, but populating goes on. isAssumed then makes search_1 skip the modify
        // fetch.
        if (!StringUtility.isNullString(assumingValue)) {
            if (assumingValue.equalsIgnoreCase("True")) {
                errorMessage.append(ErrorHandler.getErrorMessage(3004));
                isAssumed = true;
            } else {
                isAssumed = false;
            }

        }

        // Runs after every field is read, because validate and checkForCalving use animalStatus,
        // pregnancyStatus and lastAIDate set above.
        if (!validate(errorMessage)) {
            return false;
        }

        if (!checkForCalving(errorMessage)) {
            return false;
        }

        return true;
    }

    private boolean validate(StringBuilder errorMessage) {
        // Died, Cull and Sold in any case block the transaction before the pregnancy check.
        if (animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            // Invalid Operation on this tagged Animal
            errorMessage.append(ErrorHandler.getErrorMessage(1013));
            return false;
        }

        // Only a pregnant animal can calve. Missing or non-"Y" status gives 1025.
        if (!pregnancyStatus) {
            errorMessage.append(ErrorHandler.getErrorMessage(1025));
            return false;
        }

        return true;
    }

    private boolean checkForCalving(StringBuilder errorMessage) {
        // A last insemination date that is set but still the default date is rejected
        if (lastAIDate != null) {
            if (DateUtility.isDefaultDate(lastAIDate)) {
                errorMessage.append(ErrorHandler.getErrorMessage(1021));
                return false;
            }
        }
        DateUtility.isDefaultDate(lastCalvingDate);
        return true;
    }

    private void populateFetchedData() {

        // Turning on save here is what later shows the fill panel and drives the menu refresh
        // below.
        isBtnSaveEnabled = true;
        etTagNumber.setEnabled(true);

        ivSeachTagNumber.setEnabled(true);

        gestationPeriod = getGestationPeriod();

        String strSireTagNumber = sireTagNumber;
        String strVillage = village;
        String strOwnerName = ownerName;
        String strSpecies = damSpecies;

        String strLastAIDate = DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy");

        // For an assumed insemination the date is hidden, though gestationPeriod is still
        // computed.
        if (isAssumedAI) {
            strLastAIDate = "";
        }

        String strGestationDays = String.valueOf(gestationPeriod);

        // Shown one higher because this calving starts the next lactation. A stored 2 is displayed
        // as 3.
        String strCurrentLactaionNumber = String.valueOf(currentLactationNumber + 1);

        String strNoOfAbortion = String.valueOf(abortionCount);

        Bundle bundle = new Bundle();
        bundle.putString("BullID", strSireTagNumber);
        bundle.putString("Village", strVillage);
        bundle.putString("Owner", strOwnerName);
        bundle.putString("Species", strSpecies);
        bundle.putString("LastInseminationDate", strLastAIDate);
        bundle.putString("GestationDays", strGestationDays);
        bundle.putString("CurrentLactaionNumber", strCurrentLactaionNumber);
        bundle.putString("NoOfAbortion", strNoOfAbortion);

        fragmentAIDetails = new ArtificialInsemination_Status_Calving_Fragment();
        fragmentAIDetails.setArguments(bundle);
        FragmentTransaction fragmentTranstion = getSupportFragmentManager().beginTransaction();
        fragmentTranstion.replace(R.id.contentFrameAI, fragmentAIDetails, "fragmentAIDetails");
        fragmentTranstion.commit();

        llAIStatus.setVisibility(View.VISIBLE);

        // iParentageDoubtful limits this dialog to once per activity instance, however many
        // fetches run.
        if (StringUtility.isNullString(sireTagNumber) && iParentageDoubtful == 0) {
            ErrorHandler.showErrorDialog(Calving_Activity.this, "Parentage of Calf is doubtful.");
            iParentageDoubtful = 1;
        }

        // Rebuilds the options menu so its items match the button flags set here.
        invalidateOptionsMenu();
    }

    private boolean checkForGestationPeriod_Species_vaccType(String species, String date_of_vaccination,
                                                             StringBuilder errorMessage, StringBuilder returnMsg) {

        long gestationPeriod = 0;

        // Gestation is the days between the calving date stored as the Calendar tag on
        // tvDateOfCalving and lastAIDate. The tag must be set before this runs. This local shadows
        // the gestationPeriod field.
        gestationPeriod = DateUtility.getDateDifferenceInDays((Calendar) tvDateOfCalving.getTag(), lastAIDate);

        // Returns true only in the no-warning case. For cattle, under 220 or over 320 days gives
        // "false" in returnMsg, a hard stop. 221 to 259 or 301 to 319 days gives "true", a warning
        // the user may confirm. Other values give "no_warning". The caller must read returnMsg as
        // well as the boolean.
        if (species.toLowerCase().equalsIgnoreCase("cattle")) {

            if (gestationPeriod < 220) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (gestationPeriod > 320) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (gestationPeriod > 220 && gestationPeriod < 260) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if (gestationPeriod > 300 && gestationPeriod < 320) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                returnMsg.append("no_warning");
                errorMessage.append("no_warning");
                return true;
            }
        } else if (species.toLowerCase().equalsIgnoreCase("buffalo")) {

            if (gestationPeriod < 250) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (gestationPeriod > 350) {

                returnMsg.append("false");
                errorMessage
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (gestationPeriod > 250 && gestationPeriod < 290) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if (gestationPeriod > 330 && gestationPeriod < 350) {
                returnMsg.append("true");
                errorMessage
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                returnMsg.append("no_warning");
                errorMessage.append("no_warning");
                return true;
            }
        } else {
            // Other species are checked in months
            gestationPeriod = gestationPeriod / 30;
            // Integer division truncates. 270 days is 9 months and passes, 239 days is 7 months
            // and 330 days is 11 months, and both ask the user to confirm.
            if (gestationPeriod >= 8 && gestationPeriod < 11) {
                returnMsg.append("no_worning");
                errorMessage.append("no_warning");
                return true;
            } else {
                returnMsg.append("default");
                errorMessage.append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }

    }

}
