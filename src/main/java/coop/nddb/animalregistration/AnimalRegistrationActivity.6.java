package coop.nddb.animalregistration;
import android.content.res.Resources;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used to load animal registration form which will allow user to
 * register new animal in coop.
 */
public class AnimalRegistrationActivity extends Activity {

    private String TAG = AnimalRegistrationActivity.class.getSimpleName();

    /**
     * Main registration record, built fresh in validateForm on each successful pass.
     */
    private AnimalRegestrationDTO ARDto;

    /**
     * Built only for a dam with calving details.
     */
    AnimalRegestrationDTO calvingDTO;

    /**
     * History record linking the new animal to its dam.
     */
    AnimalRegestrationDTO damAnimalHistoryDTO;

    /**
     * Holds the link from the dam to the dam's sire.
     */
    AnimalRegestrationDTO damsDamAnimalHistoryDTO;

    /**
     * Built only for a dam marked pregnant with pregnancy months entered.
     */
    AnimalRegestrationDTO pregnantDTO;

    /**
     * History record linking the new animal to its sire.
     */
    AnimalRegestrationDTO sireAnimalHistoryDTO;

    /**
     * History record linking the sire to its own sire.
     */
    AnimalRegestrationDTO siresSireAnimalHistoryDTO;

    private DateUtility dateUtility;

    private DatabaseHelper dbUtilObj;

    private CommonUIUtility uiUtility;

    Resources mResource;

    private EditText etReceiptNumber;

    private EditText etRegistrationCharges;

    private EditText etTicketNumber;

    private EditText et_dam_id;

    private EditText et_dams_sire_id;

    private EditText et_month;

    private EditText et_no_of_calving;

    private EditText et_sire_id;

    private EditText et_sires_sire_id;

    private EditText et_tagno;

    private EditText et_year;

    private Switch sw_Milking_status;

    private Switch sw_gender;

    private Switch sw_immediate_milk_recording;

    private Switch sw_pregnancy_status;

    private TextView tv_Species_Lite;

    private TextView tv_breed_value;

    private TextView tv_last_calving_date_value;

    private TextView tv_pregnancy_month_value;

    private TextView tv_registering_orgnaization_value;

    private String finalHamletID;

    private String finalOwnerName;

    private String finalVillageID;

    private String isOwnerExists;

    public String s;

    public String s1;

    int strCreatedBy;

    /**
     * Default sex used by all dam-specific checks; compared ignoring case.
     */
    private String animalGender = "Dam";

    private String strRegistrationDate;

    private String strVisitTime;

    private String strBreedCD = "";

    private String strDOB = "";

    private String strOrgCode = "";

    private String strSpeciesCD = "2";

    private String strBloodLevelPercentage;

    private String strCurrentDate;

    /**
     * Dam status flags default to "N" and "0". They are copied to the main record only for a dam.
     */
    private String strMilkRecordingFlg = "N";

    private String strInMilkFlg = "N";

    private String strPregnantFlg = "N";

    private String strIsImmediateMilkRecordingFlg = "0";

    private String strNoOfCalving = "0";

    private String strLastCalvingDate = null;

    /**
     * Derived in validateForm from either the pregnancy months or the last calving date.
     */
    private String strLastInseminatioDate = null;

    private String strLastPregnancyDate = null;

    private String personnelId;

    /**
     * Trimmed parent IDs from the current attempt; an empty string means the field was left blank.
     */
    private String tempSireID = "";

    private String tempDamID = "";

    private String tempSiresSireID = "";

    private String tempDamsSireID = "";

    /**
     * Set during validateForm once the matching data is prepared for saving.
     */
    private boolean ADD_SIRE_DAM_INFO = false;

    private boolean ADD_CALV_INSE_PREG_INFO = false;

    private boolean ADD_INSE_PREG_INFO = false;

    private boolean ADD_SIRE_ANIMAL_HISTORY = false;

    private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY = false;

    private boolean ADD_DAM_ANIMAL_HISTORY = false;

    private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false;

    private boolean CHECK_OWNER_EXISTANCE = false;

    /**
     * Parent ID check flags. Each starts true, turns false when its ID field is filled, and turns
     * true again only when the matching history DTO is built. The save step needs these flags
     * true, so any ID that was typed must have produced a record.
     */
    boolean isSireIdCheck = true;

    boolean isSiresSireIdCheck = true;

    boolean isDamIdCheck = true;

    boolean isDamSireIdCheck = true;

    /**
     * Tag number of the animal being registered.
     * */

    private String animalTagID = "";

    private boolean isCurrentAnimalSire = false;

    /**
     * Displays error message if validation fails, otherwise prepares the data
     * and starts saving it in the data-base.
     */
    private void validateForm() {
        // This only records the switch state. The dam-specific checks below use animalGender, not
        // this switch.
        if (sw_gender.isChecked()) {
            isCurrentAnimalSire = true;
        } else {
            isCurrentAnimalSire = false;
        }
        // Reset the parent IDs and their check flags on every call. Otherwise IDs typed in an
        // earlier attempt and since cleared would still count.
        tempSireID = "";
        tempDamID = "";
        tempSiresSireID = "";
        tempDamsSireID = "";
        isSireIdCheck = true;
        isSiresSireIdCheck = true;
        isDamIdCheck = true;
        isDamSireIdCheck = true;

        if (et_sire_id.getText().toString().trim().length() > 0) {
            tempSireID = et_sire_id.getText().toString().trim();
            isSireIdCheck = false;
            Log.v(TAG, tempSireID);
        }

        if (et_dam_id.getText().toString().trim().length() > 0) {
            tempDamID = et_dam_id.getText().toString().trim();
            isDamIdCheck = false;
        }

        if (et_sires_sire_id.getText().toString().trim().length() > 0) {
            tempSiresSireID = et_sires_sire_id.getText().toString().trim();
            isSiresSireIdCheck = false;
        }

        if (et_dams_sire_id.getText().toString().trim().length() > 0) {
            tempDamsSireID = et_dams_sire_id.getText().toString().trim();
            isDamSireIdCheck = false;
        }

        // A sire, or a dam with no count entered, is stored with "0" calvings.
        if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0) {
            strNoOfCalving = et_no_of_calving.getText().toString().trim();
        } else {
            strNoOfCalving = "0";
        }

        if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {
            // Gives a first insemination date for a dam with a calving date. Either branch below
            // replaces it when its conditions hold.
            strLastInseminatioDate = getAIDate();
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);
        }

        // for illegal pregnancy date
        if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && tv_pregnancy_month_value.getText().toString().trim()
                        .length() > 0) {

            // The pregnancy months override the insemination date set above, and the PD date is
            // derived from that result. The text must be a whole number, because Integer.parseInt
            // throws on anything else.
            strLastInseminatioDate = calculateAIDateIfPregnanent(Integer
                    .parseInt(tv_pregnancy_month_value.getText().toString()
                            .trim()));
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

            strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);

            if (!DateUtility.dateComparison(strRegistrationDate,
                    strLastPregnancyDate)) {

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                try {
                    Date date = sdf.parse(strRegistrationDate);
                    cal.setTime(date);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                String dt = sdf.format(cal.getTime());

                Log.v(TAG, "last pregnancy date: " + dt);

            }

        } else if (et_no_of_calving.getText().toString().trim().length() > 0
                && !et_no_of_calving.getText().toString().trim()
                        .equalsIgnoreCase("0")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {

            // When the dam is not pregnant but has calved at least once, the insemination date is
            // derived from the last calving date instead.
            strLastInseminatioDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(tv_last_calving_date_value
                    .getText().toString().trim());
            Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

            strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);

            if (!DateUtility.dateComparison(strRegistrationDate,
                    strLastPregnancyDate)) {

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

                try {
                    Date date = sdf.parse(strRegistrationDate);
                    cal.setTime(date);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                } catch (ParseException e) {
                    Log.e("Error", "Error", e);
                }

                String dt = sdf.format(cal.getTime());

                Log.v(TAG, "last pregnancy date: " + dt);

            }

        }


        // Checks run in order and the first failure shows its message and returns, so only one
        // error appears per attempt. The tag number is checked first.
        if (!tagIdValidation()) {
            et_tagno.setFocusableInTouchMode(true);
            et_tagno.requestFocus();
            return;
        } else if (tv_Species_Lite.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.PleaseselectSpecies);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (tv_breed_value.getText().toString().trim().length() == 0) {
            String errorString = mResource.getString(R.string.PleaseselectBreed);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (strRegistrationDate.length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectregistrationdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (et_year.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenteryearofage);
            et_year.setError(errorString);
            et_year.setFocusableInTouchMode(true);
            et_year.requestFocus();
            return;

        } else if (et_month.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterthemonth);
            et_month.setError(errorString);
            et_month.setFocusableInTouchMode(true);
            et_month.requestFocus();
            return;

        } else if (strDOB.length() == 0) {
            String errorString = mResource.getString(R.string.PleaseEnterdateofbirth);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (tv_registering_orgnaization_value.getText().toString()
                .trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectorganization);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Enterthenumberofcalving);
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() == 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0) {
            String errorString = mResource
                    .getString(R.string.Enterthenumberofcalving);
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() != 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            et_no_of_calving.requestFocus();
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) == 0) {
            String errorString = mResource
                    .getString(R.string.Numberofcalvingshouldnotbe0);
            et_no_of_calving.setError(errorString);
            et_no_of_calving.setFocusableInTouchMode(true);
            et_no_of_calving.requestFocus();
            return;

        }

        else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        } else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().toString().trim().length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && tv_last_calving_date_value.getText().toString().trim()
                        .length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseenterlastcalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }
        else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !DateUtility.dateComparison(strLastCalvingDate, strDOB)) {
            String errorString = mResource
                    .getString(R.string.Lastcalvingdateshouldnotbelesserthanbirthdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !DateUtility.dateComparison(strCurrentDate, strLastCalvingDate)) {
            String errorString = mResource
                    .getString(R.string.Lastcalvingdateshouldnotbegreaterthancurrentdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;

            // Check whether last calving date is after the registration date.
        } else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && DateUtility.getDateDifferenceInDays(strLastCalvingDate,
                        strRegistrationDate) > 0) {
            String errorString = "Last calving date should not be greater than the Registration date.";
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        // Check whether calving date is not before 16 months of birth date.
        else if (animalGender.equalsIgnoreCase("Dam")
                && tv_last_calving_date_value.getText().length() > 0
                && !dateUtility.isCalvDateisLessThanDOB(strLastCalvingDate,
                        strDOB)) {
            String errorString = mResource
                    .getString(R.string.Ageofanimalshouldbemorethan16monthsbeforecalvingdate);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        }

        // Check whether no of lactation is valid or not.
        else if (animalGender.equalsIgnoreCase("Dam")
                && et_no_of_calving.getText().length() > 0
                && Integer.parseInt(et_no_of_calving.getText().toString()
                        .trim()) != 0
                && !dateUtility
                        .getDateDifferenceInDays(strLastCalvingDate, strDOB,
                                et_no_of_calving.getText().toString().trim())) {
            String errorString = mResource
                    .getString(R.string.Pleaseentervalidnoofcalvings);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        }
        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_Milking_status.isChecked()
                && tv_last_calving_date_value.getText().length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseentercalvingdetails);
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && tv_pregnancy_month_value.getText().toString().trim()
                        .length() == 0) {
            String errorString = mResource
                    .getString(R.string.PleaseEnterPregnancyMonths);
            uiUtility.showAlertWithOkButton(errorString);
            return;
        } else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && strLastCalvingDate != null
                && DateUtility.getDateDifferenceInDays(strLastCalvingDate,
                        strLastInseminatioDate) >= 0) {
            String errorString = "Last calving date should be lesser than insemination date "
                    + DateUtility.getFormatedDate(strLastInseminatioDate,
                            "dd-MM-yyyy");
            uiUtility.showAlertWithOkButton(errorString);
            return;

        }

        // For validating Registration Charges and Receipt Number validation.

        String regCharge = etRegistrationCharges.getText().toString();

        // Check for NULL String then don't validate the value.
        if (!StringUtility.isNullString(regCharge)) {
            // A non-empty return is the error message for the charge, so it is shown as is.
            String chargeFallback = Validations.decimalLengthCheck(regCharge,
                    7, 2);

            if (!StringUtility.isNullString(chargeFallback)) {
                etRegistrationCharges.requestFocus();
                ErrorHandler.showErrorDialog(this, chargeFallback);
                return;
            }

            // Check whether receipt number is blank if registration charge
            // entered is valid and not zero.
            else if (Double.parseDouble(regCharge) != 0) {

                if (StringUtility.isNullString(etReceiptNumber.getText()
                        .toString())) {
                    etReceiptNumber.requestFocus();
                    ErrorHandler.showErrorDialog(this,
                            "Please Enter Receipt Number.");
                    return;
                }
            }
        }

        // Trimmed ticket number stored on the main record; it may be empty.
        String ticketNumber = etTicketNumber.getText().toString().trim();

        // Check whether registration charge is empty and receipt number is not
        // empty.
        if (!StringUtility.isNullString(etReceiptNumber.getText().toString())
                && StringUtility.isNullString(regCharge)) {
            etRegistrationCharges.requestFocus();
            ErrorHandler.showErrorDialog(this,
                    "Please Enter Registration Charges.");
            return;
        }

        // End of validation for Registration Charges and Receipt Number
        // validation.

        else if (animalGender.equalsIgnoreCase("Dam")
                && sw_pregnancy_status.isChecked()
                && !StringUtility.isNullString(tv_pregnancy_month_value.getText().toString().trim())
                ) {

            // Age check for a pregnant dam. Whole months from birth to registration, minus the
            // months pregnant, gives the age when the pregnancy began. For example, 400 days gives
            // 400 / 30 = 13 by integer division; with 4 pregnancy months that is 9, which is under
            // 10 and is rejected. If a field does not parse, its value stays 0, so an unreadable
            // pregnancy month leaves the full age in the check.
            long ageInMonths = 0;

            long animalYear = 0;
            long animalMonth = 0;
            long compMonth = 0;

            try {

                animalYear = Long.parseLong(et_year.getText().toString());

            } catch (Exception ex) {

            }

            try {
                animalMonth = Long.parseLong(et_month.getText().toString());
            } catch (Exception ex) {

            }

            try {
                compMonth =Long.parseLong(tv_pregnancy_month_value.getText().toString().trim());
            } catch (Exception ex) {

            }

            // Age in months at the start of the pregnancy.
            ageInMonths = (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    strRegistrationDate, strDOB) / 30)
                    - compMonth;

            if(ageInMonths<10){

                uiUtility.showAlertWithOkButton("Animal can be pregnant only after 10 months of age.");
                return;
            }

        }

        // Missing organisation code shows an alert. Nothing is saved, because the save path is in
        // the branches below.
        if (strOrgCode.length() == 0) {
            String errorString = mResource
                    .getString(R.string.Pleaseselectregistringorganisation);
            uiUtility.showAlertWithOkButton(errorString);
        } else if (dbUtilObj.hasElements("temp_OwnerMaster")) {
            // Stop if the tag number already belongs to another animal.
            if (!CheckSameTagNo()) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Tag number should be unique for all animals");
                return;
            }

            // if user enters Sire ID this block will run
            if (!StringUtility.isNullString(tempSireID)) {
                sireAnimalHistoryDTO = new AnimalRegestrationDTO();
                sireAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString()
                        .trim()
                        + "3");
                sireAnimalHistoryDTO.setAnimalTagId(et_tagno.getText()
                        .toString().trim());
                // personnelId must be numeric text, because every DTO passes it through
                // Integer.parseInt.
                sireAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                sireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
                sireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                sireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                sireAnimalHistoryDTO.setRelatedAnimalTagId(tempSireID);
                sireAnimalHistoryDTO.setRelatedAnimalId(et_sire_id.getText()
                        .toString().trim());
                ADD_SIRE_ANIMAL_HISTORY = true;
                isSireIdCheck = true;
            }

            // if user enters Sire's Sire ID this block will run
            if (!StringUtility.isNullString(tempSiresSireID)) {
                siresSireAnimalHistoryDTO = new AnimalRegestrationDTO();
                // The sire's sire is recorded against the sire, not the new animal. The sire's tag
                // plus "3" is the animal ID and the sire's sire is the related tag.
                siresSireAnimalHistoryDTO.setAnimalID(tempSireID + "3");
                siresSireAnimalHistoryDTO.setAnimalTagId(tempSireID);
                siresSireAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                siresSireAnimalHistoryDTO
                        .setRegistrationDate(strRegistrationDate);
                siresSireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                siresSireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                siresSireAnimalHistoryDTO.setRelatedAnimalTagId(tempSiresSireID);
                siresSireAnimalHistoryDTO.setRelatedAnimalId(et_sires_sire_id
                        .getText().toString().trim());
                ADD_SIRES_SIRE_ANIMAL_HISTORY = true;
                isSiresSireIdCheck = true;

            }

            // if user enters Dam ID this block will run
            if (!StringUtility.isNullString(tempDamID)) {
                damAnimalHistoryDTO = new AnimalRegestrationDTO();
                damAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString()
                        .trim()
                        + "3");
                damAnimalHistoryDTO.setAnimalTagId(et_tagno.getText()
                        .toString().trim());
                damAnimalHistoryDTO
                        .setPersonnelID(Integer.parseInt(personnelId));
                damAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
                damAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                damAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                damAnimalHistoryDTO.setRelatedAnimalTagId(tempDamID);
                damAnimalHistoryDTO.setRelatedAnimalId(et_dam_id.getText()
                        .toString().trim());
                ADD_DAM_ANIMAL_HISTORY = true;
                isDamIdCheck = true;

            }

            // if user enters Dam's Sire ID this block will run
            if (!StringUtility.isNullString(tempDamsSireID)) {
                damsDamAnimalHistoryDTO = new AnimalRegestrationDTO();
                // The dam's sire is recorded against the dam, keyed on the dam ID plus "3", in the
                // same way as the sire's sire.
                damsDamAnimalHistoryDTO.setAnimalID(tempDamID + "3");
                damsDamAnimalHistoryDTO.setAnimalTagId(tempDamID);
                damsDamAnimalHistoryDTO.setCreatedBy(strCreatedBy);
                damsDamAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
                damsDamAnimalHistoryDTO.setPersonnelID(Integer
                        .parseInt(personnelId));
                damsDamAnimalHistoryDTO
                        .setRegistrationDate(strRegistrationDate);
                damsDamAnimalHistoryDTO.setRelatedAnimalTagId(tempDamsSireID);
                damsDamAnimalHistoryDTO.setRelatedAnimalId(et_dams_sire_id
                        .getText().toString().trim());
                ADD_DAMS_SIRE_ANIMAL_HISTORY = true;
                isDamSireIdCheck = true;

            }

            // When strBreedCD is empty, none of the DTOs are built and no task is started.
            if (!StringUtility.isNullString(strBreedCD)) {

                animalTagID = et_tagno.getText().toString().trim();

                // Build a calving record only for a dam with both a calving count and a last
                // calving date. Its insemination and PD dates are recomputed from the calving
                // date, not taken from strLastInseminatioDate.
                if (animalGender.equalsIgnoreCase("Dam")
                        && et_no_of_calving.getText().toString().trim()
                                .length() > 0
                        && tv_last_calving_date_value.getText().toString()
                                .trim().length() > 0) {

                    calvingDTO = new AnimalRegestrationDTO();

                    String insemDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(tv_last_calving_date_value
                            .getText().toString().trim());

                    String pdDate = getPDDateAfterInsemination(insemDate);

                    calvingDTO.setLastCalvingDate(strLastCalvingDate);
                    calvingDTO.setLastPDDate(pdDate);
                    calvingDTO.setLastInseminationDate(insemDate);
                    calvingDTO.setAnimalID(et_tagno.getText().toString().trim()
                            + "3");
                    calvingDTO.setCreatedBy(strCreatedBy);
                    calvingDTO.setLastModifiedDate(strCurrentDate);
                    calvingDTO.setPersonnelID(Integer.parseInt(personnelId));
                    calvingDTO.setNoOfLactation(strNoOfCalving);
                    calvingDTO.setRegistrationDate(strRegistrationDate);
                    calvingDTO.setVisitTime(strVisitTime);
                    ADD_CALV_INSE_PREG_INFO = true;
                }

                // Build a pregnancy record only when the dam is marked pregnant and the months are
                // filled. It carries the dates worked out at the top of this method.
                if (animalGender.equalsIgnoreCase("Dam")
                        && sw_pregnancy_status.isChecked()
                        && tv_pregnancy_month_value.getText().toString().trim()
                                .length() > 0) {
                    pregnantDTO = new AnimalRegestrationDTO();
                    pregnantDTO.setLastInseminationDate(strLastInseminatioDate);
                    pregnantDTO.setLastPDDate(strLastPregnancyDate);
                    pregnantDTO.setLastCalvingDate(strLastCalvingDate);
                    pregnantDTO.setAnimalID(et_tagno.getText().toString()
                            .trim()
                            + "3");
                    pregnantDTO.setCreatedBy(strCreatedBy);
                    pregnantDTO.setLastModifiedDate(strCurrentDate);
                    pregnantDTO.setPersonnelID(Integer.parseInt(personnelId));
                    pregnantDTO.setNoOfLactation(strNoOfCalving);
                    pregnantDTO.setRegistrationDate(strRegistrationDate);
                    pregnantDTO.setVisitTime(strVisitTime);
                    ADD_INSE_PREG_INFO = true;

                }

                // isOwnerExists must hold a value by now; "true" in any letter case sets the owner
                // flag.
                if (isOwnerExists.equalsIgnoreCase("true")) {
                    CHECK_OWNER_EXISTANCE = true;
                } else {
                    CHECK_OWNER_EXISTANCE = false;
                }

                // Village and hamlet come from the temporary owner table, not from this form.
                finalVillageID = dbUtilObj.getVillageIDFromTempTable();
                finalHamletID = dbUtilObj.getHamletIdFromTempTable();
                ADD_SIRE_DAM_INFO = true;

                ARDto = new AnimalRegestrationDTO();
                ARDto.setOwnerUniqueId(dbUtilObj.getownerUniqId());
                ARDto.setAnimalTagId(et_tagno.getText().toString().trim());
                ARDto.setRegistrationDate(strRegistrationDate);
                ARDto.setAnimalBirthDate(strDOB);
                ARDto.setBreedCD(strBreedCD);
                ARDto.setSpeciesCD(strSpeciesCD);
                ARDto.setOrgCode(strOrgCode);
                ARDto.setBloodLevelPercentage(strBloodLevelPercentage);
                ARDto.setVillageId(finalVillageID);
                ARDto.setHamletId(finalHamletID);
                ARDto.setPersonnelID(Integer.parseInt(personnelId));
                ARDto.setAnimalID(et_tagno.getText().toString().trim() + "3");
                ARDto.setOwnerName(finalOwnerName);
                ARDto.setLastModifiedDate(strCurrentDate);
                ARDto.setCreatedBy(strCreatedBy);
                ARDto.setTicketId(ticketNumber);
                ARDto.setIsParentageError(sw_immediate_milk_recording
                        .isChecked() ? "Y" : "N");

                // A blank charge is stored as "0" and a blank receipt number as an empty string.
                ARDto.setRegistrationCharges(!StringUtility
                        .isNullString(etRegistrationCharges.getText()
                                .toString()) ? etRegistrationCharges.getText()
                        .toString().trim() : "0");

                // Set Receipt Number blank if user left blank else set Receipt
                // No from edittext.
                ARDto.setReceiptNumber(StringUtility.isNullString(etReceiptNumber
                        .getText().toString().trim()) ? "" : etReceiptNumber
                        .getText().toString().trim());


                // Lactation, calving, insemination, pregnancy and milk fields are set only for a
                // dam. A sire record leaves them unset.
                if (animalGender.equalsIgnoreCase("Dam")) {
                    ARDto.setPregnantFlag(strPregnantFlg);
                    ARDto.setInMilkFlag(strInMilkFlg);
                    ARDto.setNoOfLactation(strNoOfCalving);
                    ARDto.setLastCalvingDate(strLastCalvingDate);
                    ARDto.setLastInseminationDate(strLastInseminatioDate);
                    ARDto.setLastPDDate(strLastPregnancyDate);
                    ARDto.setMilkRecordingFlag(strMilkRecordingFlg);
                    ARDto.setCurrentLactationNumber(strNoOfCalving);
                    ARDto.setIsImmediateMilkRecording(strIsImmediateMilkRecordingFlg);

                }

                // schedule background for data saving
                Log.i("System out",
                        "" + AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH);
                // Coming from tag search, only the sire and dam flags must be true. Otherwise all
                // four parent flags must be true before saving starts.
                if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH
                        && isSireIdCheck && isDamIdCheck) {

                    // Saving runs in AnimalRegistrationBackgroundTask, away from the UI thread.
                    new AnimalRegistrationBackgroundTask().execute();

                } else if (isSireIdCheck && isSiresSireIdCheck && isDamIdCheck
                        && isDamSireIdCheck) {

                    new AnimalRegistrationBackgroundTask().execute();
                } else {

                    String errorString = mResource
                            .getString(R.string.Pleaseentervalidfields);
                    uiUtility.showAlertWithOkButton(errorString);
                }
            }

        } else {

            String errorString = mResource
                    .getString(R.string.Pleaseprovideownerdetails);
            uiUtility.showAlertWithOkButton(errorString);

        }

    }

}
