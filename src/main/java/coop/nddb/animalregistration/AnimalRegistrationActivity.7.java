package coop.nddb.animalregistration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.database.dto.BloodLevelInfo;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

public class AnimalRegistrationActivity extends Activity {
    private Context mContext;
    private String TAG = "AnimalRegistrationActivity";
    private String strRegistrationDate;

    private EditText et_Search;
    private EditText et_tagno;
    private EditText et_sire_id;
    private EditText et_dam_id;

    private EditText et_sires_sire_id;
    private EditText et_dams_sire_id;

    private String strBreedCD = "";
    private String strBloodLevelPercentage;

    private TextView tv_forAutovalue;

    private DatabaseHelper dbUtilObj;
    private Switch sw_species;
    private String animalTagID = "";

    private String breed;
    private String animalIDDelete;
    private String paymentIDDelete;

    public String s;
    public String s1;

    ArrayList<AnimalRegestrationDTO> arlstBreed;

    private boolean isEditActivated = false;
    private String VBookingid = "";
    private String damSpecies = "";

    String sireBloodLevel;
    String damBloodLevel;

    /**
     * This method will calculate the last insemination date of the animal,
     * if pregnant, from the registration date
     *
     * @param numberOfMonthsPregnant
     * @return
     */

    private String calculateAIDateIfPregnanent(int numberOfMonthsPregnant) {
        // If strRegistrationDate does not parse as "yyyy-MM-dd HH:mm:ss", the catch only logs the
        // error. This calendar then keeps the current time, so the current moment is returned
        // instead of an error.
        Calendar calCalvingMonth = Calendar.getInstance();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.US);
        DateFormat outputDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);

        try {
            calCalvingMonth.setTime(date.parse(strRegistrationDate));
            // Calendar keeps the day of month and clamps it when the target month is shorter, so
            // stepping back from the 31st lands on that month's last day. The output adds a ".SSS"
            // part, so ":00" seconds come back as ":00.000".
            calCalvingMonth.add(Calendar.MONTH, -(numberOfMonthsPregnant));
        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }
        Log.v(TAG,
                "last insemination date: "+ outputDate.format(calCalvingMonth.getTime()));

        return outputDate.format(calCalvingMonth.getTime());
    }

    /**
     * This method will calculate the last insemination date of the animal,
     * if not pregnant, from the given dd-MM-yyyy date
     *
     * @param VTSDate
     * @return
     */
    private String calculateAIDateIfNotPregnanentAndNoOfCalvingGrtThan0(
            String VTSDate) {
        Calendar calCalvingMonth = Calendar.getInstance();
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.US);
        DateFormat outputDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);
        String date_ = "";
        // This reorders dd-MM-yyyy into yyyy-MM-dd. Chars 6 onward give the year, 3–4 the month
        // and 0–1 the day. Input shorter than 6 chars throws StringIndexOutOfBoundsException.
        date_ = VTSDate.substring(6) + "-" + VTSDate.substring(3, 5) + "-"
                + VTSDate.substring(0, 2);
        // This takes the rest of strRegistrationDate after the 10-character date, i.e. "
        // HH:mm:ss", so the result keeps the registration's time of day. Both parts line up only
        // when VTSDate has a 4-digit year.
        date_ += strRegistrationDate.substring(date_.length());
        try {
            calCalvingMonth.setTime(date.parse(date_));
            // A checked species switch subtracts 279 days, otherwise 310 are subtracted. As above,
            // a parse failure leaves the current time.
            if (sw_species.isChecked()) {
                calCalvingMonth.add(Calendar.DATE, -279);
            } else {
                calCalvingMonth.add(Calendar.DATE, -310);
            }
        } catch (ParseException e) {
            Log.e("Error", "Error", e);
        }
        Log.v(TAG,"last insemination date: "+outputDate.format(calCalvingMonth.getTime()));
        return outputDate.format(calCalvingMonth.getTime());
    }

    /**
     * This method will display the successful register dialog
     */
    private void showSuccessfullyRegisteredDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(
                AnimalRegistrationActivity.this);
        alert.setMessage("Animal Successfully Registered.");
        alert.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {

                        dialog.dismiss();
                        reDirectSuccessfullyDialog();
                    }
                });
        // The dialog is not cancelable, so OK is the only way out, and OK always runs the
        // redirect.
        alert.setCancelable(false);
        alert.show();

    }

    /**
     * This method will redirect to the dashboard, or to animal treatment
     * when a booking ID is set
     */
    private void reDirectSuccessfullyDialog() {

        // An empty booking ID returns to the dashboard, clearing the activities above it.
        // Otherwise the tag and booking ID are handed to treatment. Both paths finish this screen.
        if (StringUtility.isNullString(VBookingid)) {
            Intent nextscreen = new Intent();
            nextscreen.setClass(this.mContext, NewDashboard.class);
            nextscreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(nextscreen);
            this.finish();
        } else {
            Intent goTOAnimalTreatment = new Intent(this,
                    AnimalTreatmentActivity.class);
            goTOAnimalTreatment.putExtra("AnimalTagID", et_tagno.getText()
                    .toString().trim());
            goTOAnimalTreatment.putExtra("VBookingid", VBookingid);
            startActivity(goTOAnimalTreatment);
            this.finish();
        }

    }

    /**
     * This method will delete the sire information
     */
    public void deleteSire() {
        String[] message_type = {"AnimalTracking", "AnimalHistory",
                "AnimalLocation", "PaymentInformation", "SireInformation"};

        // message_type and clausePart are parallel arrays: clause i filters the table named at
        // index i, so both must keep the same length and order. Every value is wrapped on both
        // sides by the same marker string.
        String[] clausePart = new String[5];

        // Only tracking rows whose MovementType is the marked "R" are removed, not the animal's
        // whole tracking history.
        clausePart[0] = "AnimalID=COOMMAAEEZ"
                + this.animalIDDelete
                + "COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ";
        clausePart[1] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[2] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[3] = "PaymentID=COOMMAAEEZ" + this.paymentIDDelete
                + "COOMMAAEEZ";
        clausePart[4] = "SireID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";

        GenerateMessage generateMessage = new GenerateMessage(
                "DEL_AnimalRegistration", this.animalTagID, message_type,
                clausePart, true, this);
        generateMessage.execute();

    }

    /**
     * This method will delete the dam information
     */
    public void deleteDam() {
        String[] message_type = {"Calving", "Pregnancy", "Insemination",
                "AnimalTracking", "AnimalHistory", "AnimalLocation",
                "PaymentInformation", "DamInformation"};
        // There are eight clauses for the eight table names above, matched index for index. The
        // first three and the last match on DamID.
        String[] clausePart = new String[8];

        clausePart[0] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[1] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[2] = "DamID=COOMMAAEEZ"
                + this.animalIDDelete + "COOMMAAEEZ";
        clausePart[3] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ AND MovementType =COOMMAAEEZRCOOMMAAEEZ";
        clausePart[4] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[5] = "AnimalID=COOMMAAEEZ" + this.animalIDDelete
                + "COOMMAAEEZ";
        clausePart[6] = "PaymentID=COOMMAAEEZ" + this.paymentIDDelete
                + "COOMMAAEEZ";
        clausePart[7] = "DamID=COOMMAAEEZ" + this.animalIDDelete + "COOMMAAEEZ";

        GenerateMessage generateMessage = new GenerateMessage(
                "DEL_AnimalRegistration", this.animalTagID, message_type,
                clausePart, true, this);
        generateMessage.execute();
    }

    /**
     * This method will hide the software keyboard
     */

    @SuppressWarnings("unused")
    private void hideSoftKeyboard() {
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_Search.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        // toggle the software keyboard
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(AnimalRegistrationActivity.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Returns true only when the dam ID passes tag validation and the tag read back for it with
     * "3" appended (empty when no row) equals the entered animal tag. It sets damSpecies as a side
     * effect, and any exception yields false.
     */
    private boolean ValidateTag() {
        Cursor cursor = null;
        String originalTagNo = "";
        String newTag = "";
        StringBuilder errorMessage = new StringBuilder();
        try {

            if(CommonFunctions.validateTagNumber(this.et_dam_id.getText().toString(),errorMessage)) {
                newTag = this.et_dam_id.getText().toString() + "3";
                cursor = this.dbUtilObj.checkForTagNumber(newTag);
                if (DatabaseHelper.checkCursor(cursor)) {
                    originalTagNo = cursor.getString(0);
                    this.damSpecies = cursor.getString(1);
                }
                if (originalTagNo.equals(et_tagno.getText().toString()))
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean hasAlphabets(String str) {
        boolean hasAlpha = false;
        // Character.isLetter accepts any Unicode letter, not only A–Z. An empty string gives
        // false.
        char[] charArray = str.toCharArray();
        for (char c : charArray) {
            if (Character.isLetter(c)) {
                hasAlpha = true;
                break;
            }
        }
        return hasAlpha;
    }

    private String CheckSireSpecies(String siredata) {
        Cursor csr = this.dbUtilObj.getSireSpecies(siredata);

        String speciesStatus = "";
        String species = "";

        // Only the first row is read. "1" maps to Cattle and "2" to Buffalo; no row or any other
        // code gives "".
        if (DatabaseHelper.checkCursor(csr)) {
            speciesStatus = csr.getString(0);
        }
        if (!StringUtility.isNullString(speciesStatus)) {
            if (speciesStatus.equalsIgnoreCase("1")) {
                species = "Cattle";
            } else if (speciesStatus.equalsIgnoreCase("2")) {
                species = "Buffalo";
            }
        }
        return species;
    }

    private String CheckBullSpecies(String bullcd) {
        Cursor csr = this.dbUtilObj.GetBullSpecies(bullcd);

        String bullspeciesStatus = "";
        String bullspecies = "";

        // This uses the same mapping as CheckSireSpecies.
        if (DatabaseHelper.checkCursor(csr)) {
            bullspeciesStatus = csr.getString(0);
        }
        if (!StringUtility.isNullString(bullspeciesStatus)) {
            if (bullspeciesStatus.equalsIgnoreCase("1")) {
                bullspecies = "Cattle";
            } else if (bullspeciesStatus.equalsIgnoreCase("2")) {
                bullspecies = "Buffalo";
            }
        }
        return bullspecies;
    }

    private boolean CheckSameTagNo() {
        String tagno = this.et_tagno.getText().toString();
        String sireid = this.et_sire_id.getText().toString();
        String damid = this.et_dam_id.getText().toString();
        String siressireid = this.et_sires_sire_id.getText().toString();
        String damssireid = this.et_dams_sire_id.getText().toString();

        // Returns false when any two of the five IDs match, ignoring case. All ten pairs are
        // checked, and an empty field never counts as a match.
        if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(sireid)
                && tagno.equalsIgnoreCase(sireid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(damid)
                && tagno.equalsIgnoreCase(damid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(siressireid)
                && tagno.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(tagno)
                && !StringUtility.isNullString(damssireid)
                && tagno.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(damid)
                && sireid.equalsIgnoreCase(damid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(siressireid)
                && sireid.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(sireid)
                && !StringUtility.isNullString(damssireid)
                && sireid.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(damid)
                && !StringUtility.isNullString(siressireid)
                && damid.equalsIgnoreCase(siressireid)) {
            return false;
        } else if (!StringUtility.isNullString(damid)
                && !StringUtility.isNullString(damssireid)
                && damid.equalsIgnoreCase(damssireid)) {
            return false;
        } else if (!StringUtility.isNullString(damssireid)
                && !StringUtility.isNullString(siressireid)
                && damssireid.equalsIgnoreCase(siressireid)) {
            return false;
        } else {
            return true;
        }
    }

    private String BreedExoticBloodLevel() {
        breed = "";
        String breedandblood = "";
        String blood = "";
        // Only the first two selected entries are used, in selection-list order; any further
        // selections are ignored.
        int count = MultiSelectionAdapter.selected.size();
        if (count > 1) {
            breed = arlstBreed.get(MultiSelectionAdapter.selected.get(0)).getBreedCD()
                    + ";"
                    + arlstBreed.get(MultiSelectionAdapter.selected.get(1)).getBreedCD();
        } else if (count == 1) {
            breed = arlstBreed.get(MultiSelectionAdapter.selected.get(0)).getBreedCD();
        }
        blood = ComputeExoticBloodLevel();
        // On an empty result, strBloodLevelPercentage, strBreedCD and the label keep their
        // previous values, while breed has already been overwritten.
        if (StringUtility.isNullString(blood)) {
            return "";
        } else {

            strBloodLevelPercentage = blood;
        }

        // Each entry is "<breed code> <percent>". The code must parse as an int, and a negative
        // code is clamped to 0 for the map lookup.
        String[] bloodLevel = blood.split(";");
        this.breed = "";

        for (int i = 0; i < bloodLevel.length; i++) {
            String[] bloodper = bloodLevel[i].split(" ");
            this.breed += bloodper[0] + ";";

            int indexOfBloodLevel = Integer.parseInt(bloodper[0]);
            indexOfBloodLevel = indexOfBloodLevel >= 0 ? indexOfBloodLevel : 0;

            HashMap<Integer, AnimalRegestrationDTO> hmapBreedwiseBlood = CommonFunctions
                    .convertToHashMap(arlstBreed);
            if (hmapBreedwiseBlood.size() > 0) {
                // Labels use at most the first three characters of the breed name, e.g. name
                // "ABCDE" with "50.00" gives "ABC 50.00".
                if (hmapBreedwiseBlood.get(indexOfBloodLevel).getBreedName()
                        .length() > 3) {
                    breedandblood += hmapBreedwiseBlood.get(indexOfBloodLevel)
                            .getBreedName().substring(0, 3)
                            + " " + bloodper[1] + ";";
                } else {
                    breedandblood += hmapBreedwiseBlood.get(indexOfBloodLevel)
                            .getBreedName()
                            + " " + bloodper[1] + ";";
                }

            }

        }
        // This drops the trailing ';'. The codes come from the computed result, so strBreedCD
        // follows its order rather than the selection order.
        this.breed = this.breed.substring(0, this.breed.length() - 1);
        strBreedCD = this.breed;
        if (!StringUtility.isNullString(breedandblood)) {
            tv_forAutovalue.setText(breedandblood.substring(0,breedandblood.length() - 1));
        }
        return blood;
    }

    private String ComputeExoticBloodLevel() {
        String[] arrbreed = breed.split(";");

        // One breed with a parent missing is treated as a single breed at "100.00". "".split(";")
        // gives one empty element, so with nothing selected this branch is taken but falls through
        // to the database lookup.
        if ((arrbreed.length == 1)
                && ((StringUtility.isNullString(this.et_dam_id.getText()
                .toString())) || (StringUtility.isNullString(this.et_sire_id
                .getText().toString())))) {
            if (!StringUtility.isNullString(arrbreed[0])) {
                return (arrbreed[0] + " 100.00");
            }
        }

        else if ((StringUtility.isNullString(this.et_dam_id.getText()
                .toString())) || (StringUtility.isNullString(this.et_sire_id
                .getText().toString()))) {
            // Several breeds with a parent missing fall back to the even 50.00 split. An empty
            // split continues on to the lookup.
            if (arrbreed.length > 1) {
                String blood = ComputeDefaultExoticBloodLevel(arrbreed);
                if (blood.length() != 0) {
                    return blood;
                }
            }

        }

        // An empty dam ID is sent as "0".
        Cursor cursor = this.dbUtilObj.getBreedNameBloodPer(
                StringUtility.isNullString(this.et_dam_id.getText().toString()
                        .trim()) ? "0" : this.et_dam_id.getText().toString()
                        .trim(), this.et_sire_id.getText().toString().trim());
        if (DatabaseHelper.checkCursor(cursor)) {

            // Exactly two rows are expected. Otherwise several breeds use the default split and a
            // single breed gives "".
            if (cursor.getCount() != 2) {

                if (arrbreed.length > 1) {
                    return ComputeDefaultExoticBloodLevel(arrbreed);
                } else if (arrbreed.length == 1) {
                    return "";
                }

            }

            // Row order is relied on: the first row is read as the dam and the second as the sire.
            // Column 2 holds "code percent;..." text.
            cursor.moveToFirst();
            this.damBloodLevel = cursor.getString(2);

            cursor.moveToNext();
            this.sireBloodLevel = cursor.getString(2);

            // The computed split needs a non-empty sire level; otherwise the default split is
            // returned.
            if (this.sireBloodLevel.length() != 0
                    && (this.damBloodLevel.length() != 0 || arrbreed[0] == "")) {
                String blood = ComputeActualExoticBloodLevel(this.sireBloodLevel,
                        this.damBloodLevel, arrbreed);
                return blood;
            }
            return ComputeDefaultExoticBloodLevel(arrbreed);
        }
        return "";
    }

    private String ComputeActualExoticBloodLevel(String sBloodLevel,
                                                 String dBloodLevel, String[] arrBreed) {
        ArrayList<String> ArrCalcBlood = new ArrayList<String>();
        ArrayList<String> ArrDistinctBreed = new ArrayList<String>();

        float calcVal;
        int distinctbreedcount;
        String[] arrSireBloodLevel = sBloodLevel.split(";");
        String[] arrDamBloodLevel = dBloodLevel.split(";");

        int sirelength = arrSireBloodLevel.length;
        int damlength = arrDamBloodLevel.length;
        int loop_count = sirelength + damlength;
        BloodLevelInfo[] infoObjs = new BloodLevelInfo[loop_count];

        // The distinct breed list holds all sire codes first, then each dam code not yet present.
        for (int i = 0; i < sirelength; i++) {
            String[] data = arrSireBloodLevel[i].split(" ");
            ArrDistinctBreed.add(data[0].toString());
        }

        for (int i = 0; i < damlength; i++) {

            Collections.sort(ArrDistinctBreed);
            if (ArrDistinctBreed.contains(arrDamBloodLevel[i])) {
                continue;
            }

            if (ArrDistinctBreed.contains(arrDamBloodLevel[i].split(" ")[0])) {
                continue;
            }
            ArrDistinctBreed.add(arrDamBloodLevel[i].split(" ")[0].toString());
        }
        distinctbreedcount = ArrDistinctBreed.size();

        for (int i = 0; i < sirelength; i++) {
            infoObjs[i] = new BloodLevelInfo();
            String[] sire = arrSireBloodLevel[i].split(" ");
            infoObjs[i].breedName = sire[0].toString();
            // Float.parseFloat throws NumberFormatException on a malformed percentage, and nothing
            // here catches it.
            infoObjs[i].bloodLevel = Float.parseFloat(sire[1]);
            infoObjs[i].type = "Sire";
        }
        for (int i = 0; i < damlength; i++) {
            infoObjs[sirelength + i] = new BloodLevelInfo();
            String[] dam = arrDamBloodLevel[i].split(" ");
            infoObjs[sirelength + i].breedName = dam[0].toString();
            infoObjs[sirelength + i].bloodLevel = Float.parseFloat(dam[1]);
            infoObjs[sirelength + i].type = "Dam";
        }
        String bloodLevel = "";
        for (int i = 0; i < distinctbreedcount; i++) {
            calcVal = 0.0f;

            // each parent passes on half of its blood level per breed
            for (int j = 0; j < loop_count; j++) {
                if ((ArrDistinctBreed.get(i))
                        .equalsIgnoreCase(infoObjs[j].breedName)) {
                    calcVal += infoObjs[j].bloodLevel / 2;
                }
            }
            // Example: sire "5 100.00" and dam "5 50.00;8 50.00" give breed 5 = 50 + 25 and breed
            // 8 = 25, i.e. "5 75.00;8 25.00". Any breed summing to zero makes the whole result "".
            if (calcVal > 0.0) {

                ArrCalcBlood.add(ArrDistinctBreed.get(i) + " " + getFloatRoundedTwoDecimal(calcVal));
            } else {
                return "";
            }
        }

        for (int j = 0; j < distinctbreedcount; j++) {
            bloodLevel += ArrCalcBlood.get(j) + ";";
        }
        return bloodLevel.substring(0, bloodLevel.length() - 1);
    }

    private String getFloatRoundedTwoDecimal(float calcVal) {
        // "##.00" prints no leading zero below 1 (0.5 becomes ".50") and rounds half-even. The
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("##.00");
        return df.format(calcVal);
    }

    private String ComputeDefaultExoticBloodLevel(String[] arrBreed) {
        String etBreedPercentage = "";
        int noOfBreeds = arrBreed.length;
        for (int i = 0; i < noOfBreeds; i++) {
            // At most two breeds are kept, each set to 50.00 even when only one is given. An empty
            // array yields "".
            if (i != 2) {
                etBreedPercentage += arrBreed[i];
                etBreedPercentage += " 50.00";
                etBreedPercentage += ";";
            } else {
                break;
            }
        }
        if (etBreedPercentage.length() > 0) {
            etBreedPercentage = etBreedPercentage.substring(0,
                    etBreedPercentage.length() - 1);
        }
        return etBreedPercentage;
    }

    /**
     * This method will check that the tag no has no modify/delete record
     * @param selectedIDNo
     */
    private boolean checkForModidyDelete(String selectedIDNo) {
        boolean validated = false;

        Cursor cursortagno = this.dbUtilObj.ARCheckForModifyDelete(selectedIDNo);
        // Returns true only when the lookup returns no rows.
        if (!DatabaseHelper.checkCursor(cursortagno)) {
            validated = true;
        }
        return validated;
    }

    /**
     * This method will check the animal status
     * Died ,Sold,Cull
     * @param selectedIDNo
     */
    private boolean checkTagForAnimalMovement(String selectedIDNo, StringBuilder errorMessage) {
        boolean validated = false;
        Cursor cursortagno = dbUtilObj.checkForTagNumberStatusAR(selectedIDNo);
        // Returns false and appends error 1013 when the first row's StatusDesc is Died, Cull or
        // Sold. Otherwise it returns true, including when there is no row. Here validated marks
        // the blocked case.
        if (DatabaseHelper.checkCursor(cursortagno)) {
            String movetype = cursortagno.getString(cursortagno.getColumnIndex("StatusDesc"));
            if (movetype.equalsIgnoreCase("Died") || movetype.equalsIgnoreCase("Cull") || movetype.equalsIgnoreCase("Sold")) {
                errorMessage.append(ErrorHandler.getErrorMessage(1013));
                validated = true;
            }
        }
        if (validated != true)
            return true;
        else return false;
    }

    /**
     * This method will check the animal status
     * RR
     * @param selectedIDNo
     */
    private boolean checkTagForAnimalRR(String selectedIDNo) {
        boolean validated = false;
        Cursor cursortagno = dbUtilObj.checkForTagNumberStatusReReg(selectedIDNo);
        // Returns false when the first row's MovementType is "RR". It returns true otherwise,
        // including when there is no row.
        if (DatabaseHelper.checkCursor(cursortagno)) {
            String StatusDesc = cursortagno.getString(cursortagno
                    .getColumnIndex("MovementType"));
            if (StatusDesc.equalsIgnoreCase("RR")) {
                validated = true;
            }
        }
        if (validated != true)
            return true;
        else
            return false;
    }

    public void verfiyTagIDOnline(View v) {
        CommonFunctions.hideKeyboard(AnimalRegistrationActivity.this);

        String selectedIDNo = et_tagno.getText().toString();
        StringBuilder errorMessage = new StringBuilder();
        boolean validated = CommonFunctions.validateTagNumber(selectedIDNo,errorMessage);
        if(validated) {
            // Long.parseLong on the trimmed text throws on non-numeric input, so this relies on
            // validateTagNumber rejecting such input first. Checks run in order: dam info, sire
            // info, tag details, then bulls, which are skipped while editing. The first hit shows
            // its dialog and stops the rest.
            validated = dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(et_tagno.getText()
                    .toString().trim()))
                    ? false : true;
            if (!validated) {
                ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, "Tag ID " +
                        "\"" + et_tagno.getText().toString().trim() + "\"" + " is already available in local database.");

            } else {
                validated = dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(et_tagno.getText()
                        .toString().trim())) ? false : true;
                if (!validated) {
                    ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this,
                            "Tag ID " +
                                    "\"" + et_tagno.getText().toString().trim() + "\"" + " is already available in local database.");
                } else {
                    validated = dbUtilObj.isEarTagIdPresentInTagDetails(Long.parseLong(et_tagno
                            .getText().toString().trim())) ? false : true;
                    if (!validated) {
                        ErrorHandler.showErrorDialog(
                                AnimalRegistrationActivity.this, "Tag ID " +
                                        "\"" + et_tagno.getText().toString().trim() + "\"" +
                                        " is already available in local database.");
                    } else if (!isEditActivated) {
                        validated = dbUtilObj.isEarTagIdPresentInBull(Long.parseLong(et_tagno
                                .getText().toString().trim())) ? false : true;
                        if (!validated) {
                            ErrorHandler.showErrorDialog(
                                    AnimalRegistrationActivity.this, "Tag " +
                                            "ID " + "\"" + et_tagno.getText().toString()
                                            .trim() +
                                            "\"" + " is already available in local database.");
                        }
                    }
                }
            }
        }else {
            ErrorHandler.showErrorDialog(AnimalRegistrationActivity.this, errorMessage.toString());
        }

        // The online check runs only when every local check passed and the device is online. It
        // receives the untrimmed text.
        if (validated) {
            if (new NetworkUtility(AnimalRegistrationActivity.this).isOnline()) {
                new VerifyID(AnimalRegistrationActivity.this)
                        .execute(selectedIDNo);
            } else {
                String noInternetConnectivity = AnimalRegistrationActivity.this
                        .getString(R.string.no_internet_connectivity);
                ErrorHandler.showErrorDialog(
                        AnimalRegistrationActivity.this, noInternetConnectivity);
            }
        }
    }
}
