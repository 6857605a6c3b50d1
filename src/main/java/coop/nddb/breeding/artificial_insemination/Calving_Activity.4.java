package coop.nddb.breeding.artificial_insemination;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * Screen for recording a dam's calving. It looks the dam up by tag number, checks that she can
 * calve, and shows an AI status fragment in contentFrameAI. When a calving record already exists,
 * it also shows a calving status fragment in contentFrameCalving.
 */
public class Calving_Activity extends Activity {

    private EditText etTagNumber;

    private ImageView ivSeachTagNumber;

    private TextView tvDateOfCalving;

    private Switch swhNaturalService, swhOtherServiceProvider;
    private EditText etServiceProviderName;

    /**
     * These mirror the two switches as set from the last pregnancy record, so they can be compared
     * with what the user changes later.
     */
    private boolean PDIsNaturalService, PDIsOtherServiceProvder;

    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;

    String ticketID = "";

    private String personnelID, damId, village, ownerName, sireTagNumber,
            animalStatus, damOwnerID, damSpecies, nominatedFlag,
            movementDateString, registrationDateString;

    private long villageID, hamletID;

    String moInsiminatDateString, moCalvingDateString,
            moCalvingType, moDamID, moAnimalTagID, moEasyofCalving;

    private DatabaseHelper dbUtilObj;

    /**
     * isDryOff starts true and is only cleared when the last dry-off record is marked completed
     * ("Y").
     */
    private boolean pregnancyStatus = false, milkStatus, isAssumed, isDryOff = true,
            isAssumedAI;
    Calendar moInsiminatDate, moCalvingDate;
    private Calendar registrationDate,
            movementDate, dateOfBirth, lastCalvingDate, lastAIDate,
            lastPregnancyDate;
    /**
     * iParentageDoubtful stays 0 until the doubtful-parentage dialog has been shown once. After
     * that it is 1, so repeated refreshes do not show the dialog again.
     */
    private int iParentageDoubtful = 0, abortionCount, currentLactationNumber;

    private View llAIStatus, llCalvingStatus, llCalvingFill;

    private String dateOfBirthString, lastAIDateString,
            lastCalvingDateString, lastPregnancyDateString;

    private long gestationPeriod = 0L;
    private ArtificialInsemination_Status_Calving_Fragment fragmentAIDetails;

    /**
     * Loads everything shown for a dam after a tag search. Pass isAlreadyExecuted as true on a
     * repeat search so a calving grid left from the previous search is cleared.
     */
    private void search_1(String animalId, StringBuilder sbStatusMsg,
                          boolean isAlreadyExecuted) {
        // These locals shadow the fields of the same names. They start empty, so when no calving
        // date exists the calving fragment receives empty strings rather than stale field values.
        String damId = "", moAnimalTagID = "", moInsiminatDateString = "", moCalvingDateString = "", moCalvingType = "", moEasyofCalving = "";
        boolean canLastRecodrModify = false;
        fetchLastTransactionTypeCheck(animalId);
        // Load the existing calving record unless the calving was assumed
        if (!isAssumed) {
            if (fetchDetailsModify(animalId, sbStatusMsg)) {
                if (!DateUtility.isDefaultDate(moCalvingDate)) {
                    resetCalvingGrid();
                    damId = moDamID;
                    moAnimalTagID = this.moAnimalTagID;
                    moInsiminatDateString = DateUtility.getFormatedDate(
                            moInsiminatDate, "dd-MM-yyyy");
                    moCalvingDateString = DateUtility.getFormatedDate(
                            moCalvingDate, "dd-MM-yyyy");
                    moCalvingType = this.moCalvingType;
                    moEasyofCalving = this.moEasyofCalving;
                }
                // The calving fragment is editable only when a real calving date exists and the
                // latest-transaction check does not answer "Do not Delete".
                boolean Flag = true;
                if (DateUtility.isDefaultDate(moCalvingDate)) {
                    Flag = false;
                } else {
                    Flag = checkLastTransation(animalId, this.moCalvingDateString);
                }
                if (Flag == true) {
                    canLastRecodrModify = this.canLastRecodrModify;
                } else {
                    canLastRecodrModify = false;
                }
                /** For Fragement Calving Status **/
                String sexSortedSemen = "";
                String uniqueSeqNumber = "";
                if (!StringUtility.isNullString(lastAIDateString)) {
                    Cursor cursor = this.dbUtilObj
                            .getAILastPregnancyDetailsForPD(animalId,
                                    lastAIDateString);
                    if (cursor.getCount() > 0 && cursor != null) {
                        sexSortedSemen = cursor.getString(cursor
                                .getColumnIndex("SexSortedSemen"));
                        uniqueSeqNumber = cursor.getString(cursor
                                .getColumnIndex("UniqueSeqNumber"));
                    }
                }
                Fragment frag = new Calving_Status_Calving_Fragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("isEditable", canLastRecodrModify);
                arguments.putString("DamID", damId);
                arguments.putString("AnimalTagID", moAnimalTagID);
                arguments.putString("InseminationDate", moInsiminatDateString);
                arguments.putString("CalvingDate", moCalvingDateString);
                arguments.putString("CalvigType", moCalvingType);
                arguments.putString("EaseOfCalving", moEasyofCalving);
                arguments.putString("ticketID", ticketID);
                // SortedSexSemen
                arguments.putString("SexSortedSemen", sexSortedSemen);
                arguments.putString("UniqueSeqNumber", uniqueSeqNumber);
                frag.setArguments(arguments);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentFrameCalving, frag,
                        "fragmentCalvingDetails");
                fragmentTransaction.commit();
                llCalvingStatus.setVisibility(View.VISIBLE);

                // This rebuilds the AI status fragment. It may run a second time below, which is
                // why the parentage dialog is guarded by iParentageDoubtful.
                populateFetchedData();
            }

        }
        // When this search showed no calving status, calf values from an earlier search are
        // cleared.
        if ((llCalvingStatus.getVisibility() != View.VISIBLE)
                && isAlreadyExecuted)
            resetCalvingGrid();
        // Calf details are keyed on the insemination date, so they are only loaded when that date
        // is not the default date.
        if (!DateUtility.isDefaultDate(moInsiminatDate))
            fetchDetailsBindData(sbStatusMsg);
        try {
            String TAgNumber = this.etTagNumber.getText().toString().trim();
            Cursor cng_lastPregncy = this.dbUtilObj
                    .getLastPregnancyDetailsForPD_NEW(TAgNumber, lastAIDateString);
            if (DatabaseHelper.checkCursor(cng_lastPregncy)) {
                String NaturalService = cng_lastPregncy.getString(cng_lastPregncy
                        .getColumnIndex("NaturalServiceFlg"));
                if (!StringUtility.isNullString(NaturalService)) {
                    // "YES", "Y" and "1" (any case) count as natural service. Any other non-empty
                    // value turns the switch off, and an empty value leaves the switch as it was.
                    if (NaturalService.equalsIgnoreCase("YES") || NaturalService.equalsIgnoreCase("Y") || NaturalService.equalsIgnoreCase("1")) {
                        swhNaturalService.setChecked(true);
                        PDIsNaturalService = true;
                    } else {
                        swhNaturalService.setChecked(false);
                        PDIsNaturalService = false;
                    }
                }
                String ServiceProvider = cng_lastPregncy.getString(cng_lastPregncy
                        .getColumnIndex("OtherServiceProvider"));
                // An empty provider turns the switch off but leaves any earlier text in the name
                // field. A non-empty provider turns the switch on and fills the name.
                if (StringUtility.isNullString(ServiceProvider)) {
                    swhOtherServiceProvider.setChecked(false);
                    PDIsOtherServiceProvder = false;
                } else {
                    swhOtherServiceProvider.setChecked(true);
                    PDIsOtherServiceProvder = true;
                    etServiceProviderName.setText(ServiceProvider);
                }
                this.populateFetchedData();
            }
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        // The fill area is shown when any action is enabled and is never hidden here.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled) {
            llCalvingFill.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only the exact text "Do not Delete", in any case, returns false. Any other answer allows
     * changes.
     */
    private boolean checkLastTransation(String animalTagID, String calvingDate) {
        String returnedString = dbUtilObj.checkLatestTransaction(animalTagID,
                calvingDate);

        if (returnedString.equalsIgnoreCase("Do not Delete"))
            return false;
        else
            return true;
    }

    /**
     * Returns true when the tag is empty or when CalvingCheckForModifyDelete returns no rows. It
     * returns false only when rows exist.
     */
    private boolean CheckForModidyDelete(String animalId) {
        boolean isTime = false;
        String AnimalTagId = animalId;
        if (StringUtility.isNullString(AnimalTagId)) {
            return true;
        }
        Cursor cursor_Trans = dbUtilObj
                .CalvingCheckForModifyDelete(AnimalTagId);
        boolean isCheck = DatabaseHelper.checkCursor(cursor_Trans);
        if (!isCheck) {
            isTime = true;
        }
        return isTime;
    }

    /**
     * Returns false without checking dry-off when no calf rows exist. Otherwise a completed last
     * dry-off adds message 1141 and clears isDryOff, yet the method still returns true.
     */
    private boolean fetchDetailsBindData(StringBuilder sbStatusMsg) {
        Cursor cursorCalfDetails = dbUtilObj.getCalfDetails(moDamID,
                this.personnelID, moInsiminatDateString);
        boolean isCursor = DatabaseHelper.checkCursor(cursorCalfDetails);
        if (isCursor) {
            populateCalvingBind(cursorCalfDetails);

        } else
            return false;
        Cursor cursorLastDryOffDetails = this.dbUtilObj.getLastDryOffDt(damId);

        if (DatabaseHelper.checkCursor(cursorLastDryOffDetails)) {
            String IsCompleted = cursorLastDryOffDetails.getString(1);
            if (IsCompleted.equalsIgnoreCase("Y")) {
                sbStatusMsg.append(ErrorHandler.getErrorMessage(1141));
                isDryOff = false;
            }
        }
        return true;
    }

    /**
     * Reads at most two calves, the first and second rows. Any further rows are ignored. Each
     * defects array is sized to its cursor count and is empty when there are no defects.
     */
    private void populateCalvingBind(Cursor cursorCalfDetails) {
        if (DatabaseHelper.checkCursor(cursorCalfDetails))
        {
            newAnimalId1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("AnimalTagID"));
            bi_gender1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("Gender"));
            bi_weight1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("WeightKGS"));
            bi_orgName1 = cursorCalfDetails.getString(cursorCalfDetails
                    .getColumnIndex("OrganizationName"));

            Cursor cursorCalfDefects = dbUtilObj.getCalfGeneticDefects(
                    newAnimalId1, personnelID, moInsiminatDateString);
            if (DatabaseHelper.checkCursor(cursorCalfDefects)) {
                cursorCalfDefects.moveToFirst();
                bi_defects1 = new String[cursorCalfDefects.getCount()];
                int i = 0;
                while (!cursorCalfDefects.isAfterLast()) {
                    bi_defects1[i] = cursorCalfDefects.getString(0);
                    i++;
                    cursorCalfDefects.moveToNext();
                }
            } else
                bi_defects1 = new String[0];
            // The second calf is read only if a row follows the first one.
            cursorCalfDetails.moveToNext();
            if (!cursorCalfDetails.isAfterLast()) {
                newAnimalId2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("AnimalTagID"));
                bi_gender2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("Gender"));
                bi_weight2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("WeightKGS"));
                bi_orgName2 = cursorCalfDetails.getString(cursorCalfDetails
                        .getColumnIndex("OrganizationName"));
                cursorCalfDefects = dbUtilObj.getCalfGeneticDefects(
                        newAnimalId2, personnelID, moInsiminatDateString);
                if (DatabaseHelper.checkCursor(cursorCalfDefects)) {
                    bi_defects2 = new String[cursorCalfDefects.getCount()];
                    int i = 0;
                    while (!cursorCalfDefects.isAfterLast()) {
                        bi_defects2[i] = cursorCalfDefects.getString(0);
                        i++;
                        cursorCalfDefects.moveToNext();
                    }
                } else
                    bi_defects2 = new String[0];
            }
        }
    }

    /**
     * Description : Used to fetch the Dam Details
     *
     * @param animalId    : tag number of the dam
     * @param sbStatusMsg : the String builder in which the errors are appended
     * @return : true if the details were fetched and populated
     */
    private boolean fetchDetails(String animalId, StringBuilder sbStatusMsg) {
        try {
            // The tag is validated from the text field, not from animalId. A dialog is shown only
            // for this failure; every other failure only appends to sbStatusMsg for the caller.
            if (!CommonFunctions.validateTagNumber(this.etTagNumber.getText()
                    .toString().trim(), sbStatusMsg)) {
                ErrorHandler
                        .showErrorDialog(Calving_Activity.this, sbStatusMsg.toString());
                return false;
            }
            Cursor cursor = dbUtilObj.getAnimalDetails(animalId, personnelID);
            if (!DatabaseHelper.checkCursor(cursor)) {

                Cursor cursorCheckTagNumberStatus = this.dbUtilObj
                        .checkForTagNumberStatus(animalId + "3");
                // When the dam is not found, a tag status record decides the message. If one
                // exists and checkTagStatus fails, status "M" in column 4 gives 1709 and anything
                // else gives 1708. Both branches return false.
                if (!DatabaseHelper.checkCursor(cursorCheckTagNumberStatus)) {
                    sbStatusMsg
                            .append(ErrorHandler.getErrorMessage(1043));

                    return false;
                } else {

                    boolean checkFlgValue = Validations.checkTagStatus(
                            cursorCheckTagNumberStatus, sbStatusMsg);

                    if (!checkFlgValue) {
                        if (DatabaseHelper.checkCursor(cursorCheckTagNumberStatus)
                                && cursorCheckTagNumberStatus.getString(4)
                                .equalsIgnoreCase("M")) {
                            sbStatusMsg.append(ErrorHandler
                                    .getErrorMessage(1709));
                        } else {
                            sbStatusMsg.append(ErrorHandler
                                    .getErrorMessage(1708));
                        }

                    }
                    return false;
                }

            }

            // Populate Calving Details
            boolean isFetchNFilled = this.populateCalvingDetails(cursor,
                    sbStatusMsg);
            if (!isFetchNFilled) {
                return false;
            }
            // A completed last dry-off is reported as a message but does not fail the fetch.
            Cursor cursorLastDryOffDetails = this.dbUtilObj.getLastDryOffDt(damId);

            if (DatabaseHelper.checkCursor(cursorLastDryOffDetails)) {
                String IsCompleted = cursorLastDryOffDetails.getString(1);
                if (IsCompleted.equalsIgnoreCase("Y")) {
                    sbStatusMsg.append(ErrorHandler.getErrorMessage(1141));
                    isDryOff = false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Error", "Error", e);
            sbStatusMsg.append("Execption Raised in Fetch Details");

            return false;
        }
    }

    /**
     * Description : Used to populate dam Details
     *
     * @param cursor      : Cursor that contains fetched details of the dam
     * @param sbStatusMsg : the String builder in which the errors in validation
     *                    of field are appended
     * @return : true or false on the basis of success of populating and
     * validating the fetched data
     */
    private boolean populateCalvingDetails(Cursor cursor,
                                           StringBuilder sbStatusMsg) {
        // Cursor has data populate it in fields
        village = cursor.getString(cursor.getColumnIndex("LocationName"));
        damId = cursor.getString(cursor.getColumnIndex("DamID"));
        String pStatus = cursor.getString(cursor
                .getColumnIndex("PregnancyStatus"));
        // Pregnancy and milking status are only overwritten when the column holds a value. An
        // empty column keeps the value from a previous search.
        if (!StringUtility.isNullString(pStatus)) {
            pregnancyStatus = pStatus.equalsIgnoreCase("Y");
        }
        String mStatus = cursor.getString(cursor
                .getColumnIndex("Milkingstatus"));
        if (!StringUtility.isNullString(mStatus)) {
            milkStatus = mStatus.equalsIgnoreCase("Y");
        }
        // Animal status and status date
        animalStatus = cursor.getString(cursor.getColumnIndex("Status"));
        movementDateString = cursor.getString(cursor.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getCalendar(movementDateString);
        // Species and date of birth
        damSpecies = cursor.getString(cursor.getColumnIndex("Species"));
        dateOfBirthString = cursor.getString(cursor.getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getCalendar(dateOfBirthString);
        // last CalvingDate
        lastCalvingDateString = cursor.getString(cursor.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getCalendar(lastCalvingDateString);
        // last AI Date
        lastAIDateString = cursor.getString(cursor
                .getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getCalendar(lastAIDateString);
        // Current lactation number
        String currentLactationNumberString = cursor.getString(cursor
                .getColumnIndex("CurrentLactationNo"));
        if (!StringUtility.isNullString(currentLactationNumberString)) {
            currentLactationNumber = Integer
                    .parseInt(currentLactationNumberString.trim());
        }
        // last Pregnancy date
        lastPregnancyDateString = cursor.getString(cursor
                .getColumnIndex("LastPregnancyDate"));
        lastPregnancyDate = DateUtility.getCalendar(lastPregnancyDateString);
        // abortion count
        String abortionCountString = cursor.getString(cursor
                .getColumnIndex("AbortionCount"));
        if (!StringUtility.isNullString(abortionCountString)) {
            abortionCount = Integer.parseInt(abortionCountString.trim());
        }
        // Dam Owner ID
        damOwnerID = cursor.getString(cursor.getColumnIndex("OwnerUniqID"));

        // Bull Tag Number
        sireTagNumber = cursor.getString(cursor.getColumnIndex("LastSireTagID"));

        // RegisterationDate
        registrationDateString = cursor.getString(cursor
                .getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility
                .getCalendar(registrationDateString);
        // Insemination type
        nominatedFlag = cursor.getString(cursor
                .getColumnIndex("InseminationType"));

        // Village Id and Hamlet id
        String VillageID = cursor.getString(cursor.getColumnIndex("VillageID"));

        if (!StringUtility.isNullString(VillageID)) {
            this.villageID = Long.parseLong(VillageID.trim());
        }
        String HamletID = cursor.getString(cursor.getColumnIndex("HamletID"));
        if (!StringUtility.isNullString(HamletID)) {
            this.hamletID = Long.parseLong(HamletID.trim());
        }
        ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));

        // Data fetched for Insemination
        String assumedValueAI = cursor.getString(cursor.getColumnIndex("Is_Assumed"));
        if (!StringUtility.isNullString(assumedValueAI)) {
            // Assumed AI accepts "True" or "1" in any case, and it blanks the insemination date
            // shown in the AI fragment.
            if (assumedValueAI.equalsIgnoreCase("True") || assumedValueAI.equalsIgnoreCase("1"))
                isAssumedAI = true;
            else
                isAssumedAI = false;
        }

        String assumedValue = cursor.getString(cursor
                .getColumnIndex("Is_Assumed_calving"));
        // Assumed calving accepts only "True". It adds message 3004 but does not stop the fetch;
        // it later stops search_1 from loading the calving record.
        if (!StringUtility.isNullString(assumedValue)) {
            if (assumedValue.equalsIgnoreCase("True"))
                sbStatusMsg.append(ErrorHandler.getErrorMessage(3004));
            isAssumed = assumedValue.equalsIgnoreCase("True");
        }

        // Validate animal status and pregnancy status
        boolean valid = validate(sbStatusMsg);
        if (!valid) {
            return false;
        }

        boolean flag = checkForCalving(sbStatusMsg);
        if (!flag) {
            return false;
        }

        return true;
    }

    private String newAnimalId1, bi_gender1, bi_weight1, bi_orgName1,
            newAnimalId2, bi_gender2, bi_weight2, bi_orgName2;
    private String[] bi_defects1, bi_defects2;

    /**
     * Populates the AI status fragment with the fetched dam details.
     */

    private void populateFetchedData() {
        String SireTagNumber = null;
        String VillageName = null;
        String OwnerName = null;
        String Species = null;
        String InsiminationDate = null;
        String GestationDays = null;
        String CurrentLactationNumber = null;
        String NoOfAbortionPer = null;

        // Showing dam details enables Save. invalidateOptionsMenu at the end rebuilds the menu so
        // the change takes effect.
        isBtnSaveEnabled = true;
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        gestationPeriod = getGestationPeriod();
        // last insemination details
        SireTagNumber = sireTagNumber;
        VillageName = village;
        OwnerName = ownerName;
        Species = damSpecies;
        InsiminationDate = DateUtility.getFormatedDate(lastAIDate,
                "dd-MM-yyyy");
        if (isAssumedAI)
            InsiminationDate = "";
        GestationDays = String.valueOf(gestationPeriod);
        // The shown lactation is one above the stored value; for example, a stored 2 is shown as
        // "3".
        CurrentLactationNumber = String.valueOf(currentLactationNumber + 1);
        NoOfAbortionPer = String.valueOf(abortionCount);
        // first fragment Show Hide
        Bundle arguments = new Bundle();
        arguments.putString("BullID", SireTagNumber);
        arguments.putString("Village", VillageName);
        arguments.putString("Owner", OwnerName);
        arguments.putString("Species", Species);
        arguments.putString("LastInseminationDate", InsiminationDate);
        arguments.putString("GestationDays", GestationDays);
        arguments.putString("CurrentLactaionNumber", CurrentLactationNumber);
        arguments.putString("NoOfAbortion", NoOfAbortionPer);
        fragmentAIDetails = new ArtificialInsemination_Status_Calving_Fragment();
        fragmentAIDetails.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameAI, fragmentAIDetails,
                "fragmentAIDetails");
        fragmentTransaction.commit();
        llAIStatus.setVisibility(View.VISIBLE);
        // Shown once per screen when the last AI has no sire tag.
        if (StringUtility.isNullString(sireTagNumber)
                && iParentageDoubtful == 0) {
            ErrorHandler.showErrorDialog(Calving_Activity.this,
                    "Parentage of Calf is doubtful.");
            iParentageDoubtful = 1;
        }
        this.invalidateOptionsMenu();
    }

    private boolean canLastRecodrModify;

    /**
     * Description : Used to validate Dam on the basis of her status and
     * pregnancy status
     *
     * @param sbStatusMsg : the String builder in which the errors in validation
     *                    of field are appended
     * @return : true if the dam is alive and pregnant
     */
    private boolean validate(StringBuilder sbStatusMsg) {

        if (animalStatus.equalsIgnoreCase("Died")
                || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            sbStatusMsg.append(ErrorHandler.getErrorMessage(1013));
            return false;
        }
        if (pregnancyStatus) {
            return true;
        }
        sbStatusMsg.append(ErrorHandler.getErrorMessage(1025));
        return false;

    }

    /**
     * A null last AI date passes, and only a default date fails with 1021.
     */
    private boolean checkForCalving(StringBuilder sbStatusMsg) {
        if (lastAIDate != null && DateUtility.isDefaultDate(lastAIDate)) {
            sbStatusMsg.append(ErrorHandler.getErrorMessage(1021));
            return false;
        }
        DateUtility.isDefaultDate(lastCalvingDate);
        return true;
    }

    // Gestation between 8 and 11 months (30-day months)
    private boolean checkForGestationPeriod() {
        long noOfMonths = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate) / 30;
        return noOfMonths >= 8 && noOfMonths < 11;
    }

    /**
     * warningFlag tells the caller how to treat a false result: "false" is a hard rejection and
     * "true" asks the user to confirm. On success both builders receive "no_warning". Days are
     * counted from the last AI date to the calving date stored in the tvDateOfCalving tag.
     */
    private boolean checkForGestationPeriod_Species_vaccType(
            String damSpecies,
            String lastAIType, StringBuilder sbStatusMsg,
            StringBuilder warningFlag) {

        long subtractedDate = DateUtility.getDateDifferenceInDays(
                (Calendar) tvDateOfCalving.getTag(), lastAIDate);
        if (damSpecies.toLowerCase().equalsIgnoreCase("cattle")) {
            // Cattle rejects below 220 days or above 320 days. It asks for confirmation for 221 to
            // 259 and 301 to 319 days. Everything else, including 260 to 300 and exactly 220 or
            // 320, passes without a warning.
            if (subtractedDate < 220) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if (subtractedDate > 320) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 270 to 290 days");
                return false;
            } else if ((220 < subtractedDate) && (subtractedDate < 260)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if ((300 < subtractedDate) && (subtractedDate < 320)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (270 to 290 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                warningFlag.append("no_warning");
                sbStatusMsg.append("no_warning");
                return true;
            }
        } else if (damSpecies.toLowerCase().equalsIgnoreCase(
                "buffalo")) {
            // Buffalo rejects below 250 days or above 350 days. It asks for confirmation for 251
            // to 289 and 331 to 349 days. Everything else, including 290 to 330 and exactly 250 or
            // 350, passes without a warning.
            if (subtractedDate < 250) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if (subtractedDate > 350) {
                warningFlag.append("false");
                sbStatusMsg
                        .append("Gestation Period for Normal Calving is not within the permissible range. Avg. Gestation Period should be 290 to 330 days");
                return false;
            } else if ((250 < subtractedDate) && (subtractedDate < 290)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else if ((330 < subtractedDate) && (subtractedDate < 350)) {
                warningFlag.append("true");
                sbStatusMsg
                        .append("Gestation Period is outside the range of (300 to 320 days) for Normal Calving. Do you want to save the transaction? Please re-check.");
                return false;
            } else {
                warningFlag.append("no_warning");
                sbStatusMsg.append("no_warning");
                return true;
            }
        } else {
            // Other species use whole 30-day months, 8 through 10. For example, 245 days gives 8
            // and passes, and 330 gives 11 and asks the user to confirm.
            long noOfMonths = subtractedDate / 30;
            if (noOfMonths >= 8 && noOfMonths < 11) {
                warningFlag.append("no_worning");
                sbStatusMsg.append("no_warning");
                return true;

            } else {
                warningFlag.append("default");
                sbStatusMsg
                        .append("Gestation period should be between 8-11 months. Do you want to continue?");
                return false;
            }
        }
    }
}
