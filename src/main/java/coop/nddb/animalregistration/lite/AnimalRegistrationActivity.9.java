package coop.nddb.animalregistration.lite;

import android.os.AsyncTask;
import android.widget.EditText;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

public class AnimalRegistrationActivity extends Activity {

    /**
     * Static, so it is shared across activity instances and keeps earlier values between runs. It
     * must be assigned before the task runs, or every setter call below throws.
     */
    public static AnimalMovementDTO previousOwnerDTO;
    private EditText et_tagno;
    private String[] mAnimalImage;
    private String strRegistrationDate;
    private String TAG = "AnimalRegistrationActivity";
    private String finalVillageID, finalHamletID;
    private String finalOwnerName;
    private DatabaseHelper dbUtilObj;
    private String personnelId;
    private String animalGender = "Dam";
    public String s;
    private boolean ADD_SIRE_DAM_INFO = false;
    private boolean ADD_CALV_INSE_PREG_INFO = false;
    private boolean ADD_INSE_PREG_INFO = false;
    private boolean ADD_SIRE_ANIMAL_HISTORY = false;
    private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY = false;
    private boolean ADD_DAM_ANIMAL_HISTORY = false;
    private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false;
    AnimalRegestrationDTO calvingDTO;
    AnimalRegestrationDTO sireAnimalHistoryDTO;
    AnimalRegestrationDTO siresSireAnimalHistoryDTO;
    AnimalRegestrationDTO damAnimalHistoryDTO;
    AnimalRegestrationDTO damsDamAnimalHistoryDTO;
    AnimalRegestrationDTO pregnantDTO;
    private boolean CHECK_OWNER_EXISTANCE = false;
    private int FLAG_R = 1;
    private int MODE = 0;
    private boolean isEditActivated = false;
    private AnimalRegestrationDTO ARDto;
    String searchedAnimalTagId;
    private AnimalRegestrationDTO searchedDamAnimalDTO;
    private boolean isCurrentAnimalSire = false;
    private boolean isPrevAnimalSire = false;
    private String strToOwnerLocation = "";

    /**
     * Runs all database reads and writes off the UI thread. The chosen path is fixed by MODE when
     * the task runs.
     */
    private class AnimalRegistrationBackgroundTask extends AsyncTask<Void, Void, Void> {
        String[] locationArray;

        @Override
        protected Void doInBackground(Void... params) {

            // MODE equal to FLAG_R (1) reloads an existing animal into the temp tables for
            // editing. Any other value, including the default 0, saves the form.
            if (MODE == FLAG_R) {

                Log.v("TimeStamp - 1", Calendar.getInstance().toString());

                if (!isCurrentAnimalSire) {
                    // The owner unique ID of this result is copied into the temp table next, so a
                    // null result fails there with a NullPointerException.
                    searchedDamAnimalDTO = dbUtilObj.getDamDetails(searchedAnimalTagId);
                } else {
                    searchedDamAnimalDTO = dbUtilObj.getSireDetails(searchedAnimalTagId);
                }

                /** if temp_OwnerMaster table is not created it will be created here */

                dbUtilObj.checkAndCreateTable(4);

                /** deleting the temp_OwnerMaster for fresh entry */
                dbUtilObj.deleteTableData("temp_OwnerMaster");

                /*
                 * copy the old Owner details to temp table for further process
                 */

                dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID",
                        searchedDamAnimalDTO.getOwnerUniqueId());

                /**
                 * to add the owner details for previous owner
                 */
                String[] previousOwnerDetailData = dbUtilObj
                        .getPreviousOwnerDetailData(searchedAnimalTagId + "3");
                if (previousOwnerDetailData != null) {
                    String remarks = previousOwnerDetailData[1];
                    // Fields are copied only when element 1 is non-null and not "NA" (any case),
                    // and the array must then hold at least four elements. Otherwise
                    // previousOwnerDTO keeps whatever it already held.
                    if (remarks != null && !remarks.equalsIgnoreCase("NA")) {
                        previousOwnerDTO.setStrPrice(previousOwnerDetailData[0]);
                        previousOwnerDTO.setStrFromOwnerName(previousOwnerDetailData[1]);
                        previousOwnerDTO.setStrFromOwnerLocation(previousOwnerDetailData[2]);
                        previousOwnerDTO.setStrFromOwnerRemarks(previousOwnerDetailData[3]);
                    }
                }

                /**
                 * it will help owner master data for ownerregistrationactivity
                 */
                OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;

            } else {

                /** Add or Update Sire / Dam Information */
                if (ADD_SIRE_DAM_INFO) {
                    // A fresh registration only inserts. An edit or a tag-search reload first
                    // deletes the rows keyed by the same tag ID, so re-saving does not duplicate
                    // them.
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                    } else {
                        // isPrevAnimalSire picks the table the old row is removed from, while the
                        // new row follows animalGender. An animal re-saved as the other sex
                        // therefore leaves no stale row in its previous table.
                        if (!isPrevAnimalSire) {
                            dbUtilObj.deleteDataFromMainTableForAm("DamInformation",
                                    ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
                            Log.v("DELETE OLD VALUES: ", "DELETE OLD DAM");
                            dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                            Log.v("ADD NEW VALUES: ", "ADD NEW DAM");
                        } else {
                            dbUtilObj.deleteDataFromMainTableForAm("SireInformation",
                                    ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
                            Log.v("DELETE OLD VALUES: ", "DELETE OLD SIRE");
                            dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
                            Log.v("ADD NEW VALUES: ", "ADD NEW SIRE");
                        }
                    }
                    Log.v(TAG, "FLAG 1");
                }

                /** Add Calving, Insemination and Pregnancy Information */
                if (ADD_CALV_INSE_PREG_INFO) {
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.insertCalvingInfo(calvingDTO);
                        dbUtilObj.insertPregnancyInfo(calvingDTO, "");
                        dbUtilObj.insertInseminationInfo(calvingDTO, "");
                        Log.v(TAG, "FLAG 2");
                    } else {
                        dbUtilObj.deleteDataFromMainTableForAm("Calving",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Pregnancy",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Insemination",
                                calvingDTO.getAnimalID(), "ADD_CALV_INSE_PREG_INFO");
                        Log.v("DELETE OLD VALUES: ", "DELETE OLD ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.insertCalvingInfo(calvingDTO);
                        dbUtilObj.insertPregnancyInfo(calvingDTO, "");
                        dbUtilObj.insertInseminationInfo(calvingDTO, "");
                        Log.v("ADD NEW VALUES: ", "ADD NEW ADD_CALV_INSE_PREG_INFO");
                        Log.v(TAG, "FLAG 2");
                    }
                }

                if (ADD_INSE_PREG_INFO) {
                    if (!isEditActivated && !AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
                        dbUtilObj.insertInseminationInfo(pregnantDTO, "");
                        Log.v(TAG, "FLAG 2-2");
                    } else {
                        dbUtilObj.deleteDataFromMainTableForAm("Pregnancy",
                                pregnantDTO.getAnimalID(), "ADD_INSE_PREG_INFO");
                        dbUtilObj.deleteDataFromMainTableForAm("Insemination",
                                pregnantDTO.getAnimalID(), "ADD_INSE_PREG_INFO");
                        Log.v("DELETE OLD VALUES: ", "DELETE OLD ADD_CALV_INSE_PREG_INFO");
                        dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
                        dbUtilObj.insertInseminationInfo(pregnantDTO, "");
                        Log.v("ADD NEW VALUES: ", "ADD NEW ADD_INSE_PREG_INFO");
                        Log.v(TAG, "FLAG 2-1");
                    }
                }

                // All four AnimalHistory deletes run before any of the inserts below. Each delete
                // is keyed by its DTO's animal ID, so if two DTOs share an ID, interleaving delete
                // and insert would remove a row that was just written.
                if (ADD_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                sireAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                siresSireAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_DAM_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                damAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
                    if (isEditActivated || AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
                        dbUtilObj.deleteDataFromMainTableForAm("AnimalHistory",
                                damsDamAnimalHistoryDTO.getAnimalID(), "ADD_ANIMAL_HISTORY");
                    }
                }

                if (ADD_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(sireAnimalHistoryDTO.getAnimalTagId(),
                            sireAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(sireAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(sireAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(sireAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(sireAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 3");
                }

                if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(siresSireAnimalHistoryDTO.getAnimalTagId(),
                            siresSireAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(siresSireAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(siresSireAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(siresSireAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(siresSireAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 4");
                }

                if (ADD_DAM_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(damAnimalHistoryDTO.getAnimalTagId(),
                            damAnimalHistoryDTO.getRelatedAnimalTagId(), "Mother",
                            "Y", String.valueOf(damAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(damAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(damAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(damAnimalHistoryDTO.getPersonnelID()));
                    Log.v(TAG, "FLAG 5");
                }

                if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
                    dbUtilObj.insertAnimalHistory(damsDamAnimalHistoryDTO.getAnimalTagId(),
                            damsDamAnimalHistoryDTO.getRelatedAnimalTagId(), "Father",
                            "Y", String.valueOf(damsDamAnimalHistoryDTO.getCreatedBy()), String
                                    .valueOf(damsDamAnimalHistoryDTO.getPersonnelID()), String
                                    .valueOf(damsDamAnimalHistoryDTO.getCreatedBy()),
                            String.valueOf(damsDamAnimalHistoryDTO.getPersonnelID()));
                }

                /** Add Owner master information */
                if (!CHECK_OWNER_EXISTANCE) {

                    String ownerUniqId = dbUtilObj.getownerUniqId();

                    // In owner edit mode, the OwnerMaster row is deleted and rewritten from
                    // temp_OwnerMaster. Otherwise the temp rows are copied over as new owners.
                    if (OwnerRegistrationActivity.isEditActivated) {
                        /* Update the details for owner master */
                        dbUtilObj.deleteDataFromMainTable("OwnerMaster", ownerUniqId);
                        dbUtilObj.updateTempDataToOriginalTable(ownerUniqId);
                        Log.v("OWNER UPDATED", "OWNER UPDATED");
                    } else {
                        dbUtilObj.copyTempDataToOriginalTable();
                    }

                    Log.v(TAG, "FLAG 7");
                }

                // parseInt throws NumberFormatException if finalVillageID is null or not numeric.
                // The returned array is read at indexes 0 to 2: a state ID and two location IDs.
                locationArray = dbUtilObj.getLocationMasterID("LocationHierarchy",
                        Integer.parseInt(finalVillageID));

                // Builds five names joined by ";": state, two location levels, village, hamlet.
                // For example, names A, B, C, D, E give "A;B;C;D;E".
                strToOwnerLocation = dbUtilObj.getLoggedUserData("StateMaster",
                        "StateName", "StateID", locationArray[0]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                locationArray[1]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                locationArray[2]);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("LocationMaster",
                                "LocationName", "LocationID",
                                finalVillageID);

                strToOwnerLocation += ";"
                        + dbUtilObj.getLoggedUserData("HamletMaster",
                                "HamletName", "HAMLETID", finalHamletID);

                Log.v("STR TO OWNER LOCATION: ", strToOwnerLocation);

                previousOwnerDTO.setStrFromPersonnelID(personnelId);
                previousOwnerDTO
                        .setStrAnimalID(et_tagno.getText().toString().trim() + "3");
                previousOwnerDTO.setStrCreatedDate(strRegistrationDate);
                // The new owner name falls back to the previous owner's name when isNullString
                // reports finalOwnerName as null.
                previousOwnerDTO.setStrToOwnerName(!StringUtility.isNullString(finalOwnerName) ? finalOwnerName
                        : previousOwnerDTO.getStrFromOwnerName());
                previousOwnerDTO.setStrToOwnerLocation(strToOwnerLocation);
                previousOwnerDTO.setStrVillageID(finalVillageID);
                previousOwnerDTO.setStrHamletID(finalHamletID);

                /** To take care of sold for zero */
                if (previousOwnerDTO.getStrPrice() == null)
                    previousOwnerDTO.setStrPrice("0");
                // These defaults run after the to-owner fields are set. With no previous owner
                // recorded, the from side mirrors the new owner's name and location, and the
                // tracking insert receives no null price, name, location or remarks.
                if (previousOwnerDTO.getStrFromOwnerName() == null)
                    previousOwnerDTO.setStrFromOwnerName(finalOwnerName);
                if (previousOwnerDTO.getStrFromOwnerLocation() == null)
                    previousOwnerDTO.setStrFromOwnerLocation(strToOwnerLocation);
                if (previousOwnerDTO.getStrFromOwnerRemarks() == null)
                    previousOwnerDTO.setStrFromOwnerRemarks("");

                /**
                 * To delete the previous track and location info of the same
                 * animal before adding the new ones
                 */
                dbUtilObj.deletePreviousAnimalTrackInfoDuringReg("AnimalTracking",
                        et_tagno.getText().toString().trim() + "3");
                dbUtilObj.deletePreviousAnimalLocationInfoDuringReg("AnimalLocation",
                        et_tagno.getText().toString().trim() + "3");

                // "R" is the event type of this tracking row. The same personnel ID fills the
                // from-personnel slot and the four trailing personnel slots.
                dbUtilObj.insertAnimalTracking(previousOwnerDTO.getStrAnimalID(),
                        previousOwnerDTO.getStrCreatedDate(), "R",
                        previousOwnerDTO.getStrPrice(), previousOwnerDTO.getStrFromOwnerName(),
                        previousOwnerDTO.getStrFromOwnerLocation(), previousOwnerDTO.getStrToOwnerName(),
                        previousOwnerDTO.getStrToOwnerLocation(), previousOwnerDTO.getStrFromPersonnelID(),
                        previousOwnerDTO.getStrFromOwnerRemarks(), previousOwnerDTO.getStrToOwnerRemarks(),
                        previousOwnerDTO.getStrVillageID(), previousOwnerDTO.getStrHamletID(),
                        previousOwnerDTO.getStrFromPersonnelID(), previousOwnerDTO.getStrFromPersonnelID(),
                        previousOwnerDTO.getStrFromPersonnelID(), previousOwnerDTO.getStrFromPersonnelID(),
                        dbUtilObj.getownerUniqId(), null);

                // The hamlet is stored by name, looked up from HamletMaster with finalHamletID.
                dbUtilObj.updateHamlet(dbUtilObj.getownerUniqId(),
                        dbUtilObj.getLoggedUserData("HamletMaster",
                                "HamletName", "HAMLETID", finalHamletID));

                // Clear the temp owner table.
                dbUtilObj.deleteTableData("temp_OwnerMaster");

                // The image is saved only when the array exists and its first element is set. It
                // is keyed by ARDto's animal ID.
                if (mAnimalImage != null) {
                    if (mAnimalImage[0] != null) {
                        saveImageInDB(ARDto.getAnimalID(), mAnimalImage);
                    }
                }
            }
            // Void task, so there is no result to hand back.
            return null;
        }

    }
}
