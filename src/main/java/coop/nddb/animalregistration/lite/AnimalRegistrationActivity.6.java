package coop.nddb.animalregistration.lite;

import android.content.res.Resources;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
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
import java.util.Locale;

public class AnimalRegistrationActivity extends Activity {

 private String TAG = "AnimalRegistrationActivity";

 // Data base and common utility objects declaration
 private CommonUIUtility uiUtility;
 private DatabaseHelper dbUtilObj;
 private DateUtility dateUtility;
 Resources mResource;
   // Variable declaration
    private String strBreedCD = "", strDOB = "", strOrgCode = "";
    /**
     * This default species code goes onto the record unless it is replaced.
     */
    String strSpeciesCD = "2";
    /**
     * Every calving, pregnancy and milking check tests animalGender, not isCurrentAnimalSire or
     * the gender switch directly.
     */
    private String animalGender = "Dam", strMilkRecordingFlg = "N",
   strInMilkFlg = "N", strPregnantFlg = "N", strIsImmediateMilkRecordingFlg ="0",
   strNoOfCalving = "0",strLastCalvingDate=null, strLastInseminatioDate=null, strLastPregnancyDate=null,
   strRegistrationDate, strVisitTime;
    public String s;
    public String s1;
    int strCreatedBy;

    private String tempSireID = "", tempDamID = "", tempSiresSireID = "", tempDamsSireID = "";
    /**
     * validateForm only sets these flags to true, except CHECK_OWNER_EXISTANCE, which it sets
     * either way.
     */
    private boolean ADD_SIRE_DAM_INFO = false, ADD_CALV_INSE_PREG_INFO = false;
    private boolean ADD_INSE_PREG_INFO = false, ADD_SIRE_ANIMAL_HISTORY = false;
    private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY = false,ADD_DAM_ANIMAL_HISTORY = false;
    private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false,CHECK_OWNER_EXISTANCE = false;

 /**
  * A check is true when its parent field is empty or its history record has been built. It is
  * false while an entered parent ID has no record yet.
  */
 boolean isSireIdCheck = true, isSiresSireIdCheck = true, isDamIdCheck = true, isDamSireIdCheck = true;
    private String personnelId, isOwnerExists, finalHamletID, finalVillageID, strBloodLevelPercentage, finalOwnerName;
    private String animalTagID = "";
    private boolean isCurrentAnimalSire = false;

 // UI objects declaration
 private EditText et_month, et_year,et_tagno;
 private EditText et_no_of_calving;
 private EditText et_sire_id, et_dam_id, et_sires_sire_id,et_dams_sire_id;
 private TextView tv_Species_Lite, tv_breed_value, tv_registering_orgnaization_value, tv_pregnancy_month_value, tv_last_calving_date_value;
 private Switch sw_gender;
 private Switch sw_Milking_status;
 private Switch sw_pregnancy_status;
 private Switch sw_immediate_milk_recording;
 private EditText etRegistrationCharges, etReceiptNumber;
 private EditText etTicketNumber;
 private String strCurrentDate;
 
  private AnimalRegestrationDTO ARDto;
  
  AnimalRegestrationDTO sireAnimalHistoryDTO, damAnimalHistoryDTO, pregnantDTO, siresSireAnimalHistoryDTO, 
  damsDamAnimalHistoryDTO, calvingDTO;

  // ***********************************validations &
  // save******************************************** //
  // ********************************************************************************//

  // Validates the form and prepares the animal, sire, dam and owner records before saving.
  private void validateForm() {

    // Animal's Gender is Checked
    if (sw_gender.isChecked()) {
     isCurrentAnimalSire = true;
    } else {
     isCurrentAnimalSire = false;
    }
    // Parent IDs are cleared on every run, so a field emptied since the last attempt does not keep
    // its old link.
    tempSireID = "";
    tempDamID = "";
    tempSiresSireID = "";
    tempDamsSireID = "";

    // check sire id
    isSireIdCheck = true;
    // check sires sire id
    isSiresSireIdCheck = true;
    // check dam id
    isDamIdCheck = true;
    // check dams sire id
    isDamSireIdCheck = true;
    // An entered parent ID clears its check until its history record is built after validation
    // passes.
    if (et_sire_id.getText().toString().trim().length() > 0) {
     tempSireID = et_sire_id.getText().toString().trim();
     isSireIdCheck = false;
     Log.v(TAG, et_sire_id.getText().toString().trim());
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
    // check Animal's Gender is dam or sire
    if (animalGender.equalsIgnoreCase("Dam")
      && animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0) {
     // Sires and an empty calving field keep the count at "0".
     strNoOfCalving = et_no_of_calving.getText().toString().trim();
    } else {
     strNoOfCalving = "0";
    }

    // Only a Dam with a last calving date gets this date. The pregnancy or calving branch below
    // may overwrite it, in that order of precedence.
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().toString().trim().length() > 0) {
      strLastInseminatioDate = getAIDate();
     Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && sw_pregnancy_status.isChecked()
      && tv_pregnancy_month_value.getText().toString().trim().length() > 0) {
      // The pregnancy month text must be a whole number, because parseInt throws on anything else.
      strLastInseminatioDate = calculateAIDateIfPregnanent(Integer.parseInt(tv_pregnancy_month_value
      .getText().toString().trim()));
      Log.v("LAST INSEMINATION DATE: ",strLastInseminatioDate);

      // The pregnancy-diagnosis date is always derived from the insemination date just set, so
      // both must change together.
      strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);
      // check last pregnancy date against registration date
      if (!DateUtility.dateComparison(strRegistrationDate,
        strLastPregnancyDate)) {
       Calendar cal = Calendar.getInstance();
       SimpleDateFormat format = new SimpleDateFormat(
         "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
       try {
       cal.setTime(format.parse(strRegistrationDate));
       cal.add(Calendar.DATE, -1);
       } catch (ParseException e) {
        Log.e("Error", "Error", e);
       }
       Log.v(TAG, "last pregnancy date: "+format.format(cal.getTime()));
      }

    } else if (et_no_of_calving.getText().toString().trim().length() > 0
      && !et_no_of_calving.getText().toString().trim()
        .equalsIgnoreCase("0")
      && tv_last_calving_date_value.getText().toString().trim()
        .length() > 0) {
     strLastInseminatioDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
       tv_last_calving_date_value.getText().toString().trim());
     Log.v("LAST INSEMINATION DATE: ", strLastInseminatioDate);

     strLastPregnancyDate = getPDDateAfterInsemination(strLastInseminatioDate);
     // check last pregnancy date against registration date
     if (!DateUtility.dateComparison(strRegistrationDate,strLastPregnancyDate)) {
      Calendar cal = Calendar.getInstance();
      SimpleDateFormat format = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
      try {
         cal.setTime(format.parse(strRegistrationDate));
         cal.add(Calendar.DATE, -1);
     } catch (ParseException e) {
      Log.e("Error", "Error", e);
     }
      Log.v(TAG, "last pregnancy date: "+format.format(cal.getTime()));
     }

    }

    // validations for the EditTexts

    if (!tagIdValidation()) {
     et_tagno.setFocusableInTouchMode(true);
     et_tagno.requestFocus();
     return;
    }
    if (tv_Species_Lite.getText().toString().trim().length() == 0) {
    String selSpecies =  mResource.getString(R.string.PleaseselectSpecies);
     uiUtility.showAlertWithOkButton(selSpecies);
     return;
    }
    if (tv_breed_value.getText().toString().trim().length() == 0) {
     String selBreed =  mResource.getString(R.string.PleaseselectBreed);
     uiUtility.showAlertWithOkButton(selBreed);
     return;
    }
    if (strRegistrationDate.length() == 0) {
     String SelRegDate =  mResource.getString(R.string.Pleaseselectregistrationdate);
     uiUtility.showAlertWithOkButton(SelRegDate);
     return;
    }
  
    if (et_year.getText().toString().trim().length() == 0) {
     String enteYrOfAge =  mResource.getString(R.string.Pleaseenteryearofage);
     et_year.setError(enteYrOfAge);
     et_year.setFocusableInTouchMode(true);
     et_year.requestFocus();
     return;
    }
    if (et_month.getText().toString().trim().length() == 0) {
     String enterMonth =  mResource.getString(R.string.Pleaseenterthemonth);
     et_month.setError(enterMonth);
     et_month.setFocusableInTouchMode(true);
     et_month.requestFocus();
     return;
    }
    if (strDOB.length() == 0) {
     String EnterDOB =  mResource.getString(R.string.PleaseEnterdateofbirth);
     uiUtility.showAlertWithOkButton(EnterDOB);
     return;
    }
    if (tv_registering_orgnaization_value.getText().toString().trim()
      .length() == 0) {
     String selOrg =  mResource.getString(R.string.Pleaseselectorganization);
     uiUtility.showAlertWithOkButton(selOrg);
     return;
    }

    // For a Dam, an empty calving count stops here, before any check that parses it.
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() == 0) {
     String enterNoOfCalv =  mResource.getString(R.string.Enterthenumberofcalving);
     et_no_of_calving.setError(enterNoOfCalv);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() == 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim().length() > 0) {
     String enterNoOfCalv =  mResource.getString(R.string.Enterthenumberofcalving);
     et_no_of_calving.setError(enterNoOfCalv);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() != 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim().length() == 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     et_no_of_calving.requestFocus();
     return;
    }
    // For a Dam, an empty calving field has already returned above, so parseInt gets text here.
    // Non-numeric text still throws NumberFormatException.
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().toString().trim()
        .length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) == 0) {
     String numbOfCalvShouldnotZero =  mResource.getString(R.string.Numberofcalvingshouldnotbe0);
     et_no_of_calving.setError(numbOfCalvShouldnotZero);
     et_no_of_calving.setFocusableInTouchMode(true);
     et_no_of_calving.requestFocus();
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0
      && tv_last_calving_date_value.getText().toString().trim()
        .length() == 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().toString().trim().length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && tv_last_calving_date_value.getText().toString().trim()
        .length() == 0) {
     String pleatEnterLstCalvDate =  mResource.getString(R.string.Pleaseenterlastcalvingdate);
     uiUtility.showAlertWithOkButton(pleatEnterLstCalvDate);
     return;
    }

    // dateComparison takes the later date first, as both calving-date messages show. Swapping the
    // arguments turns the check around.
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !DateUtility.dateComparison(strLastCalvingDate, strDOB)) {
     String lstCalvDateShouldNotLesserThanDOB =  mResource.getString(R.string.Lastcalvingdateshouldnotbelesserthanbirthdate);
     uiUtility.showAlertWithOkButton(lstCalvDateShouldNotLesserThanDOB);
     return;
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !DateUtility.dateComparison(strCurrentDate,strLastCalvingDate)) {
     String lstCalvDateShouldNotGrtrThanCurrentdate =  mResource.getString(R.string.Lastcalvingdateshouldnotbegreaterthancurrentdate);
     uiUtility.showAlertWithOkButton(lstCalvDateShouldNotGrtrThanCurrentdate);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && DateUtility.getDateDifferenceInDays(strLastCalvingDate, strRegistrationDate) > 0) {
     uiUtility.showAlertWithOkButton("Last calving date should not be greater than the Registration date.");
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && tv_last_calving_date_value.getText().length() > 0
      && !dateUtility.isCalvDateisLessThanDOB(strLastCalvingDate, strDOB)) {
     String ageofAnimalshoulbeGrtThan16Monts =  mResource.getString(R.string.Ageofanimalshouldbemorethan16monthsbeforecalvingdate);
     uiUtility.showAlertWithOkButton(ageofAnimalshoulbeGrtThan16Monts);
     return;
    }

    if (animalGender.equalsIgnoreCase("Dam")
      && et_no_of_calving.getText().length() > 0
      && Integer.parseInt(et_no_of_calving.getText().toString().trim()) != 0
      && !dateUtility.getDateDifferenceInDays(strLastCalvingDate, strDOB,
        et_no_of_calving.getText().toString().trim())) {
     String pleaseValidPregnCalvMontString =  mResource.getString(R.string.Pleaseentervalidnoofcalvings);
     uiUtility.showAlertWithOkButton(pleaseValidPregnCalvMontString);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && sw_Milking_status.isChecked()
      && tv_last_calving_date_value.getText().length() == 0) {
     String pleaseEnterCalvDetails =  mResource.getString(R.string.Pleaseentercalvingdetails);
     uiUtility.showAlertWithOkButton(pleaseEnterCalvDetails);
     return;
    }
    if (animalGender.equalsIgnoreCase("Dam")
      && sw_pregnancy_status.isChecked()
      && tv_pregnancy_month_value.getText().toString().trim().length() == 0) {
     String pleaseEntePregnMonths =  mResource.getString(R.string.PleaseEnterPregnancyMonths);
     uiUtility.showAlertWithOkButton(pleaseEntePregnMonths);
     return;
    }
 
 // strLastInseminatioDate comes from the pregnancy months derived at the top of the method. A
 // calving date on or after that insemination date (difference >= 0) is rejected, and the message
 // shows the date as dd-MM-yyyy.
 if (animalGender.equalsIgnoreCase("Dam")
          && sw_pregnancy_status.isChecked()
          && strLastCalvingDate != null
          && DateUtility.getDateDifferenceInDays(strLastCalvingDate, strLastInseminatioDate) >=0) {
       String calvDate = "Last calving date should be lesser than insemination date "+ DateUtility.getFormatedDate(strLastInseminatioDate, "dd-MM-yyyy");
      uiUtility.showAlertWithOkButton(calvDate);
         return;
        }
 
    // Any non-empty charge must pass decimalLengthCheck. A non-zero charge also needs a receipt
    // number. "0" or "0.00" parses to 0 and passes without one; "150" does not.
    String regCharges = etRegistrationCharges.getText().toString();
    if(!StringUtility.isNullString(regCharges)){
  String regChargeErrMsg= Validations.decimalLengthCheck(regCharges, 7, 2);
  if(!StringUtility.isNullString(regChargeErrMsg)){
   etRegistrationCharges.requestFocus();
   ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, regChargeErrMsg);
   return;
  } else if(Double.parseDouble(regCharges) != 0 && StringUtility.isNullString(etReceiptNumber.getText().toString())) {
   etReceiptNumber.requestFocus();
   ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Please Enter Receipt Number.");
   return;
  }
 }
   String  receiptNumber = etReceiptNumber.getText().toString();
    String ticketNumber = etTicketNumber.getText().toString().trim();
 // This is the reverse rule: a receipt number without charges is rejected, so a receipt always
 // comes with a charge.
 if (!StringUtility.isNullString(receiptNumber) && StringUtility.isNullString(regCharges)) {
  etRegistrationCharges.requestFocus();
  ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Please Enter Registration Charges.");
  return;
 }
    // This keeps the breeding-age rule: age in months at registration (days / 30) minus the
    // pregnancy months must be at least 10. For example, 420 days gives 14 months; 5 months
    // pregnant leaves 9 and is rejected, while 4 months leaves 10 and passes.
    long pregnancy = 0;
    int breedingAge = 10;
    if (animalGender.equalsIgnoreCase("Dam") && sw_pregnancy_status.isChecked() && !StringUtility.isNullString(tv_pregnancy_month_value.getText().toString().trim())) {
     try {
     Long.parseLong(et_year.getText().toString());
    } catch(Exception e) {}
     try{
     Long.parseLong(et_month.getText().toString());
    } catch(Exception e) {}
        // A pregnancy month that is not a number leaves pregnancy at 0, so only age is tested.
        try{
         pregnancy = Long.parseLong(tv_pregnancy_month_value.getText().toString().trim());
        } catch(Exception e) {}
        if ((DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(strRegistrationDate, strDOB)/30 - pregnancy) < breedingAge ) {
         uiUtility.showAlertWithOkButton("Animal can be pregnant only after " + breedingAge + " months of age.");
         return;
        }
 }
    if (strOrgCode.length() == 0) {
     String pleaseSelectRegistOrg =  mResource.getString(R.string.Pleaseselectregistringorganisation);
     uiUtility.showAlertWithOkButton(pleaseSelectRegistOrg);
     return;
    }
    // Owner details must already be in temp_OwnerMaster before an animal can be registered.
    if (!dbUtilObj.hasElements("temp_OwnerMaster")) {
    String pleaseProOwnerDetail =  mResource.getString(R.string.Pleaseprovideownerdetails);
     uiUtility.showAlertWithOkButton(pleaseProOwnerDetail);
     return;
    }
    
    // The tag number must not match any other animal's tag.
    if (!CheckSameTagNo()) {
  ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Tag number should be unique for all animals");
  return;
 }
    // Each parent ID gets a history record that links the registered animal to that parent. Every
    // record for an animal uses the animal ID tag + "3", so tag "1234" is stored as "12343"; the
    // main record, calving and pregnancy records use the same pattern and must stay in step.
    if (!StringUtility.isNullString(tempSireID)) {
     sireAnimalHistoryDTO = new AnimalRegestrationDTO();
     sireAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString().trim()
       + "3");
     sireAnimalHistoryDTO.setAnimalTagId(et_tagno.getText().toString()
       .trim());
     // personnelId must hold an integer string, because parseInt throws on null or other text. The
     // same holds for every record built below.
     sireAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     sireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     sireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     sireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     sireAnimalHistoryDTO.setRelatedAnimalTagId(tempSireID);
     sireAnimalHistoryDTO.setRelatedAnimalId(et_sire_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for sire
      */
     ADD_SIRE_ANIMAL_HISTORY = true;
     // Setting the check back to true marks the entered parent as covered by a history record,
     // which the gate at the end requires before saving.
     isSireIdCheck = true;
    }
    if (!StringUtility.isNullString(tempSiresSireID)) {
     siresSireAnimalHistoryDTO = new AnimalRegestrationDTO();
     // Here the subject animal is the sire, keyed the same way as the main animal, so sire ID "55"
     // becomes "553".
     siresSireAnimalHistoryDTO.setAnimalID(tempSireID + "3");
     siresSireAnimalHistoryDTO.setAnimalTagId(tempSireID);
     siresSireAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     siresSireAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     siresSireAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     siresSireAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     siresSireAnimalHistoryDTO.setRelatedAnimalTagId(tempSiresSireID);
     siresSireAnimalHistoryDTO.setRelatedAnimalId(et_sires_sire_id
       .getText().toString().trim());
     /***
      * To Insert animal history for sire's sire
      */
     ADD_SIRES_SIRE_ANIMAL_HISTORY = true;
     isSiresSireIdCheck = true;
    }
    if (!StringUtility.isNullString(tempDamID)) {
     damAnimalHistoryDTO = new AnimalRegestrationDTO();
     damAnimalHistoryDTO.setAnimalID(et_tagno.getText().toString().trim()
       + "3");
     damAnimalHistoryDTO.setAnimalTagId(et_tagno.getText().toString()
       .trim());
     damAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     damAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     damAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     damAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     damAnimalHistoryDTO.setRelatedAnimalTagId(tempDamID);
     damAnimalHistoryDTO.setRelatedAnimalId(et_dam_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for Dam
      */
     ADD_DAM_ANIMAL_HISTORY = true;
     isDamIdCheck = true;
    }
    if (!StringUtility.isNullString(tempDamsSireID)) {
     damsDamAnimalHistoryDTO = new AnimalRegestrationDTO();
     // Here the subject animal is the dam, keyed as dam ID + "3".
     damsDamAnimalHistoryDTO.setAnimalID(tempDamID + "3");
     damsDamAnimalHistoryDTO.setAnimalTagId(tempDamID);
     damsDamAnimalHistoryDTO.setCreatedBy(strCreatedBy);
     damsDamAnimalHistoryDTO.setLastModifiedDate(strCurrentDate);
     damsDamAnimalHistoryDTO.setPersonnelID(Integer.parseInt(personnelId));
     damsDamAnimalHistoryDTO.setRegistrationDate(strRegistrationDate);
     damsDamAnimalHistoryDTO.setRelatedAnimalTagId(tempDamsSireID);
     damsDamAnimalHistoryDTO.setRelatedAnimalId(et_dams_sire_id.getText()
       .toString().trim());
     /***
      * To Insert animal history for dam's sire
      */
     ADD_DAMS_SIRE_ANIMAL_HISTORY = true;
     isDamSireIdCheck = true;
    }

    // Records are built only when a breed code is set. With strBreedCD empty, the method ends
    // without a message.
    if (!StringUtility.isNullString(strBreedCD)) {
    
     animalTagID = et_tagno.getText().toString().trim();

     // The calving record derives its own insemination and PD dates from the last calving date. It
     // does not read strLastInseminatioDate, which the pregnancy branch may have replaced.
     if (animalGender.equalsIgnoreCase("Dam")
       && et_no_of_calving.getText().toString().trim().length() > 0
       && tv_last_calving_date_value.getText().toString().trim()
         .length() > 0) {
      calvingDTO = new AnimalRegestrationDTO();
      String lastInsemiDate = calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
        tv_last_calving_date_value.getText().toString().trim());
      String lastPgDate = getPDDateAfterInsemination(lastInsemiDate);
      calvingDTO.setLastCalvingDate(strLastCalvingDate);
      calvingDTO.setLastPDDate(lastPgDate);
      calvingDTO.setLastInseminationDate(lastInsemiDate);
      calvingDTO.setAnimalID(et_tagno.getText().toString().trim()+ "3");
      calvingDTO.setCreatedBy(strCreatedBy);
      calvingDTO.setLastModifiedDate(strCurrentDate);
      calvingDTO.setPersonnelID(Integer.parseInt(personnelId));
      calvingDTO.setNoOfLactation(strNoOfCalving);
      calvingDTO.setRegistrationDate(strRegistrationDate);
      calvingDTO.setVisitTime(strVisitTime);
      ADD_CALV_INSE_PREG_INFO = true;
     }

     // The pregnancy record uses the dates derived from the pregnancy months at the top of the
     // method.
     if (animalGender.equalsIgnoreCase("Dam")
       && sw_pregnancy_status.isChecked()
       && tv_pregnancy_month_value.getText().toString().trim()
         .length() > 0) {
      pregnantDTO = new AnimalRegestrationDTO();
      pregnantDTO.setLastInseminationDate(strLastInseminatioDate);
      pregnantDTO.setLastPDDate(strLastPregnancyDate);
      pregnantDTO.setLastCalvingDate(strLastCalvingDate);
      pregnantDTO.setAnimalID(et_tagno.getText().toString().trim()+ "3");
      pregnantDTO.setCreatedBy(strCreatedBy);
      pregnantDTO.setLastModifiedDate(strCurrentDate);
      pregnantDTO.setPersonnelID(Integer.parseInt(personnelId));
      pregnantDTO.setNoOfLactation(strNoOfCalving);
      pregnantDTO.setRegistrationDate(strRegistrationDate);
      pregnantDTO.setVisitTime(strVisitTime);
      ADD_INSE_PREG_INFO = true;
     }

     // isOwnerExists must be non-null. Only the text "true", in any case, counts as an existing
     // owner.
     if (isOwnerExists.equalsIgnoreCase("true")) {
      CHECK_OWNER_EXISTANCE = true;
     } else {
      CHECK_OWNER_EXISTANCE = false;
     }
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
     ARDto.setIsParentageError(sw_immediate_milk_recording.isChecked() ? "Y" :"N");
     // Empty charges are stored as "0" and an empty receipt as "", so neither field is saved
     // blank.
     String registrationCharges = !StringUtility.isNullString(etRegistrationCharges.getText().toString()) ? etRegistrationCharges.getText().toString().trim() : "0";
     ARDto.setRegistrationCharges(registrationCharges);
     ARDto.setReceiptNumber(StringUtility.isNullString(etReceiptNumber.getText().toString().trim()) ? "" : etReceiptNumber.getText().toString().trim());
     
     // Female-only fields are left unset on the record for a sire.
     if(animalGender.equalsIgnoreCase("Dam")){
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

     Log.i("System out", ""+AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH);
     // After a tag search only the sire and dam checks gate the save; otherwise all four parent
     // checks must pass.
     if(AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH){
     if (isSireIdCheck && isDamIdCheck) {
      new  AnimalRegistrationBackgroundTask().execute();
     } else {
    	 String pleaseEnterValideFileds =  mResource.getString(R.string.Pleaseentervalidfields);
      uiUtility.showAlertWithOkButton(pleaseEnterValideFileds);
     }
     }else{
     if (isSireIdCheck && isSiresSireIdCheck && isDamIdCheck
       && isDamSireIdCheck) {
     
      new AnimalRegistrationBackgroundTask().execute();
     } else {
      String pleaseEnterValideFileds =  mResource.getString(R.string.Pleaseentervalidfields);
      uiUtility.showAlertWithOkButton(pleaseEnterValideFileds);
     }
    }
    }
  }
}
