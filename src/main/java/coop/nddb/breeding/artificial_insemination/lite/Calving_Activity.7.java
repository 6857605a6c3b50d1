package coop.nddb.breeding.artificial_insemination.lite;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Calving_Activity extends Activity {
    private Calendar calvingDate;
    private EditText etCalfWeight1, etTagNumber, etCalfWeight2, etRemarks, etServiceProviderName, etCalfTagNumber1;
    EditText etTicketNumber;
    private RadioButton rdoCalf1Male, rdoCalf2Male, rdoCalf1Female, rdoCalf2Female;
    private TextView tvEaseOfCalving, tvCalfOrganization1, tvCalfOrganization2,tvGeneticDefects1;
    private Switch swhRetentionPlacenta, swhNaturalService;
    private Button btnRegisterCalf1;
    private ImageView ivBarcodeScanner1,ivVerifyTagNoOnline1;
    private String damId, personnelID, nominatedFlag;
    private Calendar lastAIDate;
    private String lastAIDateString;
    private LinearLayout llGeneticDefects1;
    String moInsiminatDateString;

    private int currentLactationNumber;
    private String[] calf1GeneticDefects;
    private String[] calf2GeneticDefects;
    private StringBuilder refErrorMessage;
    private boolean calf1Register;

    private long villageID;
    private long hamletID;

    private String damOwnerID, damSpecies, damBreed, sireBreed,sireTagNumber, damBloodLevel, sireBloodLevel, calvingType;
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    private String strOwnerName="",strOwnerLoc="";
    private boolean flagInMilkAbortion=false, flagNxtLactAbortion=false;
    private int sireBreedCount, damBreedCount;
    private ArrayList<String> calfBreed;


    /**
     * One breed entry of a parent's blood level; type records whether it came from the sire or the
     * dam.
     */
    private class BloodLevelInfo {
        //Used to store the BreedName, BloodLevel and Type
        public String breedName = null;
        public float bloodLevel = 0.0f;
        public String type = null;
    }

    /**
     * Returns true without writing anything when the tag is empty or "0". A false return means the
     * owner lookup failed and an error message was appended.
     */
    private boolean saveCalf1Details(String calfTag) {

        if (StringUtility.isNullString(calfTag) || calfTag.equalsIgnoreCase("0")
                ) {
            return true;
        }
        else {
            String format = "yyyy-MM-dd HH:mm:ss.SSS";
            // Tags "1" and "2" skip the animal, tracking, defect and history inserts, but the
            // calving record below is still written.
            if (calfTag.equalsIgnoreCase("1") || calfTag.equalsIgnoreCase("2")) {
                //-- nothing
            } else {

                String organization;
                String nominatedFlg = "N", calfBreed, calfBloodLevel, pure;
                Cursor cursorTempOwner = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
                // Fails before any insert, so a missing owner leaves no partial calf rows.
                if (!DatabaseHelper.checkCursor(cursorTempOwner)) {

                    refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
                    return false;
                }
                strOwnerName=cursorTempOwner.getString(0);
                strOwnerLoc=cursorTempOwner.getString(1);
                if (rdoCalf1Female.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    // With no sire tag, the calf takes the dam's blood level unchanged and is
                    // marked pure "Y". A one-character breed result such as "0" is not treated as
                    // a crossbreed.
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel:
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + " 100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    // nominatedFlg becomes "Y" only when the dam's nominatedFlag is "N"; otherwise
                    // it stays "N".
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization1.getText().toString();
                    dbUtilObj.insertDamInfo(calfTag,
                            CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            null,
                            "0",
                            "N",
                            "N",
                            etCalfWeight1.getText().toString().trim(),         // weight
                            damOwnerID,
                            calfBloodLevel,                // blood level
                            pure,          // isPure
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            "0",
                            personnelID,
                            personnelID);
                    // Repeats the same condition after the insert and writes "Y" again through a
                    // separate update.
                    if (!StringUtility.isNullString(nominatedFlag) && nominatedFlag.equalsIgnoreCase("N")) {
                        dbUtilObj.updateDamInfo_NominatedFlg(
                                CommonFunctions.generateAnimalID(calfTag),
                                "Y");
                    }
                } else if (rdoCalf1Male.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + "100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization1.getText().toString();

                    dbUtilObj.insertSireInfo(calfTag, CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            etCalfWeight1.getText().toString().trim(),
                            damOwnerID,
                            calfBloodLevel,
                            pure,
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            personnelID,
                            personnelID);
                }

                // The tracking key is the tag with "3" appended as text, so "12345" becomes
                // "123453".
                dbUtilObj.insertAnimalTracking(calfTag+"3",
                        DateUtility.getFormatedDate(calvingDate,format),
                        "R", "0", strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),
                        strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID), personnelID,
                        "From Calving", "", String.valueOf(villageID),String.valueOf(hamletID), personnelID,personnelID, personnelID, personnelID,damOwnerID,null);



                // Writes one defect row per entry, and none for an empty array. The array must not
                // be null.
                int listSize1 = calf1GeneticDefects.length;
                String animalIDCalfTag = CommonFunctions.generateAnimalID(calfTag);
                for (int i = 0; i < listSize1; i++) {
                  dbUtilObj.insertAnimalDef(animalIDCalfTag , calf1GeneticDefects[i], String.valueOf(villageID), String.valueOf(hamletID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), personnelID);
                }

                // A mother history row is always written. A father row is added only when a sire
                // tag is known and natural service is off.
                dbUtilObj.insertAnimalHistory(calfTag, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), String.valueOf(personnelID));
                    if (!(StringUtility.isNullString(sireTagNumber)) && !(swhNaturalService.isChecked())) {
                        dbUtilObj.insertAnimalHistory(calfTag, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
                    }
                }


            // When lastAIDate holds the default date, moInsiminatDateString is used as the
            // insemination date. Sex is "F", "M", or "" when neither button is checked. The
            // method's result is this insert's result.
            return dbUtilObj1.insertCalfInfo_v4(calvingType,
                    tvEaseOfCalving.getText().toString(),
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    damId,
                    CommonFunctions.generateAnimalID(calfTag),
                    personnelID, DateUtility.getFormatedDate(calvingDate, format),
                    rdoCalf1Female.isChecked() ? "F" : rdoCalf1Male.isChecked() ? "M" : "",
                    personnelID,
                    personnelID,
                    personnelID,
                    personnelID,
                    etRemarks.getText().toString(),
                    swhNaturalService.isChecked() ? "Y" : "N",
                    etServiceProviderName.getText().toString(),
                    flagInMilkAbortion,
                    flagNxtLactAbortion,
                    etTicketNumber.getText().toString().trim(),
                    swhRetentionPlacenta.isChecked()? "Y" :"N");

        }

    }

    /**
     * Same flow as saveCalf1Details, but it reads the calf-2 widgets and defect list.
     */
    private boolean saveCalf2Details(String calfTag) {

            if (StringUtility.isNullString(calfTag) || calfTag.equalsIgnoreCase("0")
                    ) {
            return true;
        }
        else {
            String format = "yyyy-MM-dd HH:mm:ss.SSS";
            if (calfTag.equalsIgnoreCase("1") || calfTag.equalsIgnoreCase("2")) {
                //-- nothing
            } else {

                String organization;
                String nominatedFlg = "N", calfBreed, calfBloodLevel, pure;

                Cursor cursorTempOwner=dbUtilObj.getOwnerDetailsofDamNewMan(damId);
                    if(!DatabaseHelper.checkCursor(cursorTempOwner)){

                        refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
                        return false;
                    }
                    strOwnerName=cursorTempOwner.getString(0);
                    strOwnerLoc=cursorTempOwner.getString(1);

                if (rdoCalf2Female.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);
                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + "100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization2.getText().toString();
                    dbUtilObj.insertDamInfo(calfTag,
                            CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            null,
                            "0",
                            "N",
                            "N",
                            etCalfWeight2.getText().toString().trim(),         // weight
                            damOwnerID,
                            calfBloodLevel,                // blood level
                            pure,          // isPure
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            "0",
                            personnelID,
                            personnelID);
                    if (!StringUtility.isNullString(nominatedFlag) && nominatedFlag.equalsIgnoreCase("N")) {
                        dbUtilObj.updateDamInfo_NominatedFlg(
                                CommonFunctions.generateAnimalID(calfTag),
                                "Y");
                    }
                } else if (rdoCalf2Male.isChecked()) {
                    StringUtility.isNullString(sireTagNumber);

                    calfBreed=computeBreed();
                    calfBloodLevel = StringUtility.isNullString(sireTagNumber) ? damBloodLevel :
                            (calfBreed.length()>1)?computeExoticBloodLevel():calfBreed + "100.00";
                    pure = StringUtility.isNullString(sireTagNumber) ? "Y" : "N";
                    nominatedFlg = (!StringUtility.isNullString(nominatedFlag) &&
                            nominatedFlag.equalsIgnoreCase("N")) ? "Y" : nominatedFlg;

                    organization = tvCalfOrganization2.getText().toString();

                    dbUtilObj.insertSireInfo(calfTag, CommonFunctions.generateAnimalID(calfTag),
                            personnelID,
                            "Alive",
                            damSpecies,
                            calfBreed,
                            DateUtility.getFormatedDate(calvingDate, format),
                            etCalfWeight2.getText().toString().trim(),
                            damOwnerID,
                            calfBloodLevel,
                            pure,
                            nominatedFlg,
                            organization,
                            DateUtility.getFormatedDate(calvingDate, format),
                            personnelID,
                            personnelID);
                }

                dbUtilObj.insertAnimalTracking(calfTag+"3",
                        DateUtility.getFormatedDate(calvingDate,format),
                        "R", "0", strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),
                        strOwnerName, dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID), personnelID,
                        "From Calving", "", String.valueOf(villageID),String.valueOf(hamletID), personnelID,personnelID, personnelID, personnelID,damOwnerID,null);





                   int listSize2 = calf2GeneticDefects.length;
                String animalIDCalfTag = CommonFunctions.generateAnimalID(calfTag);
                for (int i = 0; i < listSize2; i++) {
                  dbUtilObj.insertAnimalDef(animalIDCalfTag, calf2GeneticDefects[i], String.valueOf(villageID), String.valueOf(hamletID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), personnelID);
                }
                dbUtilObj.insertAnimalHistory(calfTag, etTagNumber.getText().toString().trim(), "Mother", "Y",String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), String.valueOf(personnelID));



                    if (!(StringUtility.isNullString(sireTagNumber)) && !(swhNaturalService.isChecked())) {
                        dbUtilObj.insertAnimalHistory(calfTag, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
                    }
                }
            // Unlike the calf-1 call, this one passes no abortion flags or ticket number.
            return  dbUtilObj.insertCalfInfo_NEW_1(calvingType,
                    tvEaseOfCalving.getText().toString(),
                    DateUtility.isDefaultDate(lastAIDate) ? moInsiminatDateString : lastAIDateString,
                    damId,
                    CommonFunctions.generateAnimalID(calfTag),
                    personnelID, DateUtility.getFormatedDate(calvingDate, format),
                    rdoCalf2Female.isChecked() ? "F" : rdoCalf2Male.isChecked() ? "M" : "",
                    personnelID,
                    personnelID,
                    personnelID,
                    personnelID,
                    etRemarks.getText().toString(),
                    swhNaturalService.isChecked() ? "Y" : "N",
                    etServiceProviderName.getText().toString(),
                    swhRetentionPlacenta.isChecked()? "Y" :"N");

        }

    }

    /**
     * Leaves sireTagNumber unchanged when no row matches or the query throws; exceptions are
     * silently dropped.
     */
    private void fetchSireIdForCalf() {
        try {
            Cursor cursorSire = dbUtilObj.fetchSireForCalf(damId, lastAIDateString);
            if (DatabaseHelper.checkCursor(cursorSire)) {
                sireTagNumber = cursorSire.getString(cursorSire.getColumnIndex("SireID"));
            }
        } catch(Exception ex) {
        }
    }




    /**
     * Returns true only when the milk recording count for the current lactation is 0. It returns
     * false when no row comes back or an error occurs.
     */
    private boolean fetchDetailsMikkStatus() {
        try {
            boolean b = false;
            int lactationNo = currentLactationNumber;
            Cursor cursorMilkRecord = dbUtilObj.checkMilkRecording(damId, lactationNo);
            if (DatabaseHelper.checkCursor(cursorMilkRecord)) {
                int count = cursorMilkRecord.getInt(0);
                if (count == 0) {
                    b = true;
                }
            }
            return  b;
        } catch (Exception ex) {
            Log.e("Error", "Error", ex);
            return false;
        }

    }

    /**
     * Returns true when the tag has no status row, and false when any row exists.
     */
    private boolean checkForDuplicateTagID(String calfTag) {
        boolean flag;
        Cursor cTagStatus =dbUtilObj.checkForTagNumberStatus(calfTag);
        if(!DatabaseHelper.checkCursor(cTagStatus)){
            flag=true;
        }
        else
            flag=false;
        return (flag);
    }

    /**
     * Sets sireBreed, damBreed, both blood levels, both breed counts and the calfBreed list as
     * side effects, which computeExoticBloodLevel reads afterwards. It returns "0" when no rows
     * come back, and damBreed when the row count is not exactly two.
     */
    private String computeBreed(){
        Cursor cursorBreed;
        calfBreed=new ArrayList<String>();


         cursorBreed=dbUtilObj.getBreedNameBloodPer(etTagNumber.getText().toString(), sireTagNumber);
        if(!DatabaseHelper.checkCursor(cursorBreed))
            return "0";
        int noOfRecs=cursorBreed.getCount();
        cursorBreed.moveToFirst();
        for(int i=0;i<noOfRecs;i++){

            if(cursorBreed.getString(0).equalsIgnoreCase("Sire")){
                sireBreed=cursorBreed.getString(1);
                sireBloodLevel=cursorBreed.getString(2);
            }
                else if(cursorBreed.getString(0).equalsIgnoreCase("Dam")){
                    damBreed=cursorBreed.getString(1);
                    damBloodLevel=cursorBreed.getString(2);
            }
            cursorBreed.moveToNext();
        }
        // With a Sire and a Dam row, the sire's breeds come first in order, then any dam breeds
        // not already listed. Sire "HF" and dam "HF;GIR" give "HF;GIR".
        if(noOfRecs==2){
            String arrBreed0[]=sireBreed.split(";");
            String arrBreed1[]=damBreed.split(";");
            sireBreedCount=arrBreed0.length;
            for(int i=0;i<sireBreedCount;i++){
                calfBreed.add(arrBreed0[i]);
            }

            damBreedCount=arrBreed1.length;
            for(int i=0;i<damBreedCount;i++){
                // This duplicate check is exact and case-sensitive, while the blood level matching
                // uses equalsIgnoreCase.
                if((!calfBreed.contains(arrBreed1[i])))
                    calfBreed.add(arrBreed1[i]);
            }
            int sizeOfBreedArrayList=calfBreed.size();
            String tempBreedList="";
            for (int i=0;i<sizeOfBreedArrayList;i++){
                tempBreedList=tempBreedList+calfBreed.get(i)+";";
            }
            tempBreedList=tempBreedList.substring(0,tempBreedList.length()-1);
            return tempBreedList;
        }
            else
            return damBreed;

    }

    /**
     * Works out the calf's share of each breed as half the sire's level plus half the dam's level.
     * It relies on the fields set by the last computeBreed call: calfBreed, both breed counts and
     * both blood level strings. For example, sire "HF 100.00" and dam "HF 50.00;GIR 50.00" give HF
     * 50 + 25 = 75.00 and GIR 0 + 25 = 25.00, so the result is "HF 75.00;GIR 25.00".
     */
    private String computeExoticBloodLevel(){
        ArrayList<String> arBreedBloodLevel=new ArrayList<String>();
        int totalBreeds=sireBreedCount+damBreedCount;
        BloodLevelInfo bloodLevelInfo[] = new BloodLevelInfo[totalBreeds];
        int sizeOfBreedList=calfBreed.size();
        String strTempBreedLevel = "";
        // Entries are picked by the breed counts, so each blood level string needs at least as
        // many ";" entries as its breed string, or indexing throws.
        String arrTempBreedLvl0[]=sireBloodLevel.split(";");
        String arrTempBreedLvl1[]=damBloodLevel.split(";");
        for (int i = 0; i < sireBreedCount; i++) {
            bloodLevelInfo[i] = new BloodLevelInfo();
            strTempBreedLevel = arrTempBreedLvl0[i];
            // Each entry must be "name level" split on a single space; the word "Zero" is turned
            // into "0" before parsing.
            String strTempBL3 [] = strTempBreedLevel.split(" ");
            bloodLevelInfo[i].breedName = strTempBL3[0];
            bloodLevelInfo[i].bloodLevel = Float.parseFloat(strTempBL3[1].replace("Zero", "0"));
            bloodLevelInfo[i].type = "Sire";

        }
        for (int i = 0; i < damBreedCount; i++) {
            bloodLevelInfo[sireBreedCount +i] = new BloodLevelInfo();
            strTempBreedLevel = arrTempBreedLvl1[i];
            String strTempBL3 [] = strTempBreedLevel.split(" ");
            bloodLevelInfo[sireBreedCount + i].breedName = strTempBL3[0];
            bloodLevelInfo[sireBreedCount + i].bloodLevel = Float.parseFloat(strTempBL3[1].replace("Zero", "0"));
            bloodLevelInfo[sireBreedCount + i].type = "Dam";

        }
        String strCalfBloodString="";
        for(int i=0;i<sizeOfBreedList;i++){
            float sum=0;
            // A breed found only on one side still gets half that side's level, and a breed found
            // on neither side sums to 0.
            for (int j=0;j<totalBreeds;j++){
                if((calfBreed.get(i)).equalsIgnoreCase(bloodLevelInfo[j].breedName)){
                    sum+=(bloodLevelInfo[j].bloodLevel)/2.0f;
                }
            }
            // Two decimals with half-up rounding. The separators follow the device's default
            // locale.
            DecimalFormat df=new DecimalFormat("#,##0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String decSum=df.format(sum);
            // Removes the minus sign only when the rest is all zeros, so "-0.00" becomes "0.00"
            // while "-1.50" is kept.
            decSum=decSum.replaceAll("^-(?=0(.0*)?$)", "");
            arBreedBloodLevel.add(calfBreed.get(i)+" "+decSum);

        }
        for(int i=0;i<sizeOfBreedList;i++){
            strCalfBloodString=strCalfBloodString+arBreedBloodLevel.get(i)+";";
        }
        // calfBreed always has at least one entry here, so there is always a trailing ";" to drop.
        strCalfBloodString=strCalfBloodString.substring(0,strCalfBloodString.length()-1);
        return strCalfBloodString;
    }

    /**
     * Clears only the calf-1 inputs. It re-enables them, hides both calf-1 icons and leaves the
     * register button disabled.
     */
    private void reset() {

        etCalfWeight1.setText("");
        tvGeneticDefects1.setText("");
       etCalfTagNumber1.setText("");
        etCalfTagNumber1.setEnabled(true);
        etCalfWeight1.setEnabled(true);
        llGeneticDefects1.setEnabled(true);
        calf1Register = true;
        ivVerifyTagNoOnline1.setVisibility(View.GONE);
        ivBarcodeScanner1.setVisibility(View.GONE);
        tvCalfOrganization1.setText("");
        btnRegisterCalf1.setEnabled(false);
    }

    /**
     * Returns null instead of throwing when the lookup fails.
     */
    private Cursor getOrganizationDetails(){
        try{
            return dbUtilObj.getOrganizationDetails(personnelID);
        }catch(Exception e){
            return null;
        }
    }
}
