/*
 * Holds the state of one animal re-registration and passes it to DatabaseHelper. Callers fill the
 * public fields (AnimalID, owner IDs, owner names and locations, gender, dates) and then call
 * SaveRRDetails, ModifyRRDetails or DeleteRRDetails; each of these makes one database call and
 * appends the message for code 3001 to the caller's StringBuilder. GetState, GetDistrict and
 * GetThehsil each run a fresh location query into the private objState and read one field back.
 * The remaining lookups return DatabaseHelper cursors unchanged, leaving the caller to close them.
 */
package coop.nddb.animalreregistration;

import android.database.Cursor;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class RegistrationInfo implements Serializable {
    /**
     * Static, so shared by all instances and not written when an instance is serialized.
     */
    public static int Moved;
    public static int Existing;
    public AnimalInfo objAnimalInfo = new AnimalInfo();
    public boolean isFromReRegistration = false;
    public String ownerID;
    String exoticBloodLevel;
    public Calendar dtLasteInsemination;
    public String dtLasteInseminationString;
    public Calendar dtTransactionDt;
    public String dtTransactionDtString;
    public Calendar movementdate;
    public String movementdateString;
    ArrayList<String> arrVillagesID = new ArrayList<String>();
    ArrayList<String> arrVillages = new ArrayList<String>();
    ArrayList<String> arrOwnerDetails = new ArrayList<String>();
    ArrayList<String> arrBreed = new ArrayList<String>();
    String[] ownerlocation;
    String isDam = "", isSire = "", isDamsSire = "", isSiresSire = "";
    boolean isLoad = false, isCheckNotLocal = false;
    boolean isPreg = false, isMilk = false, isCalvingPrevious = false;


    String breed = "";
    public String damSpecies = "";
    public String sireSpecies = "";
    public String str = "";
    public long AnimalID = 0;
    public String New_OwnerUniqID = "";
    public String Old_OwnerUniqID = "";
    public String FromOwnerName = "";
    public String FromOwnerLocation = "";
    public String LastFromOwnerName = "";
    public String LastFromOwnerLocation = "";
    public String LastTranOwnerOwnerName = "";
    public String LastTranOwnerLocation = "";
    public String Gender = "";
    /**
     * Both re-registration dates start at 0001-01-01 in both forms; save and modify pass the
     * string form to the database.
     */
    public Calendar ReRegistartionDate = DateUtility.getCalendar("0001-01-01");
    public String ReRegistartionDateString = "0001-01-01";
    public Calendar OldReRegistartionDate = DateUtility.getCalendar("0001-01-01");
    public String OldReRegistartionDateString = "0001-01-01";
    public Calendar MovementDateForDelete;
    public String MovementDateForDeleteString;
    boolean isAnimalLocal = false;
    String animalstatus = "";
    public String strDate = "";
    int locationIDVillage = 0, index;
    long duplicateTagiD;
    public ArrayList<Owner> arrPreviousOwner = new ArrayList<Owner>();
    String currentOwnerUniqID = "", previousOwnerName = "";
    String sFan = "";
    long damID;
    /**
     * Replaced by each successful PopulateStateList call, so it describes only the most recently
     * looked-up location.
     */
    private StateDistrictThehsil objState;

    /**
     * Basic constructor
     */
    public RegistrationInfo() {
        isFromReRegistration = false;
    }

    /**
     * Returns "" when the lookup finds no rows or any exception is thrown; if rows exist but none
     * has type S, it returns null, since objState.state was never set. GetDistrict and GetThehsil
     * behave the same way for types D and T.
     */
    public String GetState(String _locationID, DatabaseHelper dbHelper) {
        try {
            if (PopulateStateList(_locationID, dbHelper))
                return objState.state;
        } catch (Exception e) {
        }
        return "";
    }

    public String GetDistrict(String _locationID, DatabaseHelper dbHelper) {
        try {
            if (PopulateStateList(_locationID, dbHelper))
                return objState.district;
        } catch (Exception e) {
        }
        return "";
    }

    public String GetThehsil(String _locationID, DatabaseHelper dbHelper) {
        try {
            if (PopulateStateList(_locationID, dbHelper))
                return objState.thehsil;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads columns 1 and 2 of the breeding-value row as dam and sire and joins them with ';'. A
     * missing value becomes empty: dam D1 with no sire gives "D1;", and no row at all gives ";".
     * The cursor is closed in both cases.
     */
    public String FetchDamSire(String sTagID, DatabaseHelper dbHelper) {
        Cursor c = dbHelper.animalDetails_BreedingValue(sTagID);
        String sDam = "", sSire = "";

        if (DatabaseHelper.checkCursor(c)) {
            if (!StringUtility.isNullString(c.getString(1)))
                sDam = c.getString(1);
            if (!StringUtility.isNullString(c.getString(2)))
                sSire = c.getString(2);
        }
        if (c != null)
            c.close();
        return sDam + ";" + sSire;
    }

    /**
     * Each row gives a name in column 0 and a type code in column 1: S, D or T (case ignored) fill
     * state, district or thehsil, and other codes are skipped. If two rows share a type, the later
     * row wins. Returns true whenever checkCursor accepts the cursor, even if no row matched one
     * of the three codes.
     */
    private boolean PopulateStateList(String _locationID, DatabaseHelper dbHelper) {
        Cursor SDValues = dbHelper.getLocationInfo(_locationID);
        boolean isStateList = false;

        if (DatabaseHelper.checkCursor(SDValues)) {
            int recCountSD = SDValues.getCount();
            SDValues.moveToFirst();
            // A fresh object for each lookup, so names from an earlier location cannot carry over.
            objState = new StateDistrictThehsil();
            for (int i = 0; i < recCountSD; i++) {
                String locationTyp = SDValues.getString(1);


                if (locationTyp.equalsIgnoreCase("S"))
                    objState.state = SDValues.getString(0);
                else if (locationTyp.equalsIgnoreCase("D"))
                    objState.district = SDValues.getString(0);
                else if (locationTyp.equalsIgnoreCase("T"))
                    objState.thehsil = SDValues.getString(0);

                SDValues.moveToNext();
            }
            isStateList = true;
        }
        if (SDValues != null)
            SDValues.close();
        return isStateList;
    }

    /**
     * Returns the cursor as given by DatabaseHelper; the caller must close it, as with the lookups
     * below.
     */
    public Cursor GetPreviousOwnerDetails(long tagID_, DatabaseHelper dbhelper) {
        return dbhelper.GetPerviousOwnerDetails(tagID_);
    }

    public Cursor GetPreviousOwnerDetailsForARR(String tagID_, DatabaseHelper dbhelper) {
        return dbhelper.GetPerviousOwnerDetailsForARR(tagID_);
    }

    public Cursor GetVillageHamletIDs(String villageName, String hamletName, DatabaseHelper dbHelper) {
        return dbHelper.GetVillageHamletID(villageName, hamletName);
    }

    public Cursor GetOwnerDetailsByName(String OwnerName, DatabaseHelper dbHelper) {
        return dbHelper.GetOwnerDetailsFromOwnerName(OwnerName);
    }

    /**
     * Passes FromOwnerName and FromOwnerLocation as the previous owner's data. The result is true
     * and the 3001 message is appended whenever the database call returns without throwing.
     */
    public boolean SaveRRDetails(String barCodeFlag, String deviceID, StringBuilder strError, DatabaseHelper dbHelper,
                                 ArrayList<String> MovementArrayList) {
        dbHelper.AnimalReRegistration(String.valueOf(AnimalID), New_OwnerUniqID, Old_OwnerUniqID, FromOwnerName,
                FromOwnerLocation, Gender, deviceID, ReRegistartionDateString, MovementArrayList);
        strError.append(ErrorHandler.getErrorMessage(3001));
        return true;
    }

    public boolean ModifyRRDetails(String barCodeFlag, String deviceID, StringBuilder strError, DatabaseHelper dbHelper,
                                   ArrayList<String> MovementArrayList) {
        // with no new owner, the re-registration keeps the old owner
        if (StringUtility.isNullString(New_OwnerUniqID)) {
            New_OwnerUniqID = Old_OwnerUniqID;
        }
        // Uses LastFromOwnerName and LastFromOwnerLocation, where Save uses the FromOwner fields.
        // The fallback above changes New_OwnerUniqID on this object, so it persists for later
        // calls.
        dbHelper.AnimalReRegistration(String.valueOf(AnimalID), New_OwnerUniqID, Old_OwnerUniqID,
                LastFromOwnerName,
                LastFromOwnerLocation, Gender, deviceID, ReRegistartionDateString, MovementArrayList);
        strError.append(ErrorHandler.getErrorMessage(3001));
        return true;
    }

    public boolean DeleteRRDetails(String barCodeFlag, String deviceID, StringBuilder strError, DatabaseHelper dbHelper,
                                   ArrayList<String> MovementArrayList, String[][] arr) {
        // the first two rows of the result are handed back to the caller through arr
        String[][] result = dbHelper.DeleteAnimalReRegistration(String.valueOf(AnimalID), New_OwnerUniqID, Old_OwnerUniqID,
                LastTranOwnerOwnerName,
                LastTranOwnerLocation, MovementDateForDeleteString, Gender, deviceID, MovementArrayList);
        // arr must have room for at least two rows, and the result at least two, or an
        // ArrayIndexOutOfBoundsException is thrown; the row arrays are shared with the result, not
        // copied.
        arr[0] = result[0];
        arr[1] = result[1];

        strError.append(ErrorHandler.getErrorMessage(3001));
        return true;
    }

    /**
     * PopulateStateList fills only state, district and thehsil.
     */
    private class StateDistrictThehsil {
        public String state, district, thehsil, village;
        public int villageID;
    }

    /**
     * <code>Owner</code> class will have the owner transaction information.
     */
    public class Owner {
        /**
         * Owner is an inner class, so every instance keeps a reference to the RegistrationInfo
         * that created it.
         */
        public String Name, Remarks, State, District, Taluka, Village, Hamlet;
        public float Amount;
        public int VillageID, HamletID;
    }
}
