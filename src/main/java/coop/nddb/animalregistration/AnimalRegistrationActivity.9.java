package coop.nddb.animalregistration;
import android.os.AsyncTask;
import android.widget.EditText;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * This is the Main class for Animal Registration
 */
public class AnimalRegistrationActivity extends Activity {

	/**
	 * Static and shared with other screens. It must be set before the task runs, because both
	 * branches write into it without a null check.
	 */
	public static AnimalMovementDTO previousOwnerDTO;
	private DatabaseHelper dbUtilObj;
	private String TAG = "AnimalRegistrationActivity";
	private String animalGender = "Dam";
	private AnimalRegestrationDTO ARDto;
	private AnimalRegestrationDTO searchedDamAnimalDTO;
	String searchedAnimalTagId;
	AnimalRegestrationDTO pregnantDTO;
	AnimalRegestrationDTO calvingDTO;
	AnimalRegestrationDTO sireAnimalHistoryDTO;
	AnimalRegestrationDTO siresSireAnimalHistoryDTO;
	AnimalRegestrationDTO damAnimalHistoryDTO;
	AnimalRegestrationDTO damsDamAnimalHistoryDTO;
	private boolean ADD_SIRE_DAM_INFO = false;
	private boolean ADD_CALV_INSE_PREG_INFO = false;
	private boolean ADD_INSE_PREG_INFO = false;
	private boolean ADD_SIRE_ANIMAL_HISTORY = false;
	private boolean ADD_SIRES_SIRE_ANIMAL_HISTORY = false;
	private boolean ADD_DAM_ANIMAL_HISTORY = false;
	private boolean ADD_DAMS_SIRE_ANIMAL_HISTORY = false;
	private boolean CHECK_OWNER_EXISTANCE = false;
	private int FLAG_R = 1;
	private int MODE = 0;
	public String s;
	private boolean isEditActivated = false;
	private boolean isCurrentAnimalSire = false;
	private String strRegistrationDate;
	private String personnelId;
	private String[] mAnimalImage;
	private String finalOwnerName;
	private String finalVillageID;
	private String finalHamletID;
	private EditText et_tagno;
	private boolean isPrevAnimalSire = false;
	private String strToOwnerLocation = "";

	/**
	 * Runs the database work off the UI thread. Which half runs depends on MODE: when MODE equals
	 * FLAG_R it loads an existing animal's owner data, otherwise it saves the registration.
	 */
	private class AnimalRegistrationBackgroundTask extends
			AsyncTask<Void, Void, Void> {
		String[] locationArray;

		@Override
		protected Void doInBackground(Void... params) {

			if (MODE != FLAG_R) {

				if (ADD_SIRE_DAM_INFO) {

					// When editing, or when coming from tag search, the old rows are deleted
					// before the insert, so a re-save replaces the data instead of duplicating it.
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						if (!isPrevAnimalSire) {
							dbUtilObj.deleteDataFromMainTableForAm(
									"DamInformation", ARDto.getAnimalTagId(),
									"ADD_SIRE_DAM_INFO");
							Log.v("DELETE OLD VALUES: ", "DELETE OLD DAM");
							dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
							Log.v("ADD NEW VALUES: ", "ADD NEW DAM");
						} else {
							dbUtilObj.deleteDataFromMainTableForAm(
									"SireInformation",
									ARDto.getAnimalTagId(), "ADD_SIRE_DAM_INFO");
							Log.v("DELETE OLD VALUES: ", "DELETE OLD SIRE");
							dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
							Log.v("ADD NEW VALUES: ", "ADD NEW SIRE");
						}
					} else {
						dbUtilObj.addSireOrDamInfo(ARDto, animalGender);
					}

					Log.v(TAG, "FLAG 1");
				}
				if (ADD_CALV_INSE_PREG_INFO) {

					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {

						// All three tables are cleared for the animal before the three inserts, so
						// calving, pregnancy and insemination always stay together as one set.
						dbUtilObj.deleteDataFromMainTableForAm(
								"Calving", calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Pregnancy", calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Insemination",
								calvingDTO.getAnimalID(),
								"ADD_CALV_INSE_PREG_INFO");
						Log.v("DELETE OLD VALUES: ",
								"DELETE OLD ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.insertCalvingInfo(calvingDTO);
						dbUtilObj.insertPregnancyInfo(calvingDTO, "");
						dbUtilObj.insertInseminationInfo(calvingDTO, "");
						Log.v("ADD NEW VALUES: ",
								"ADD NEW ADD_CALV_INSE_PREG_INFO");
						Log.v(TAG, "FLAG 2");
					} else {
						dbUtilObj.insertCalvingInfo(calvingDTO);
						dbUtilObj.insertPregnancyInfo(calvingDTO, "");
						dbUtilObj.insertInseminationInfo(calvingDTO, "");
						Log.v(TAG, "FLAG 2");
					}
				}
				if (ADD_INSE_PREG_INFO) {

					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {

						dbUtilObj.deleteDataFromMainTableForAm(
								"Pregnancy", pregnantDTO.getAnimalID(),
								"ADD_INSE_PREG_INFO");
						dbUtilObj.deleteDataFromMainTableForAm(
								"Insemination",
								pregnantDTO.getAnimalID(),
								"ADD_INSE_PREG_INFO");
						Log.v("DELETE OLD VALUES: ",
								"DELETE OLD ADD_CALV_INSE_PREG_INFO");
						dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
						dbUtilObj.insertInseminationInfo(pregnantDTO, "");
						Log.v("ADD NEW VALUES: ", "ADD NEW ADD_INSE_PREG_INFO");
						Log.v(TAG, "FLAG 2-1");
					} else {
						dbUtilObj.insertPregnancyInfo(pregnantDTO, "");
						dbUtilObj.insertInseminationInfo(pregnantDTO, "");
						Log.v(TAG, "FLAG 2-2");
					}
				}
				// Animal History Information
				if (ADD_SIRE_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								sireAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								siresSireAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_DAM_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								damAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
					if (isEditActivated
							|| AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH) {
						dbUtilObj.deleteDataFromMainTableForAm(
								"AnimalHistory",
								damsDamAnimalHistoryDTO.getAnimalID(),
								"ADD_ANIMAL_HISTORY");
					}
				}
				// Every AnimalHistory delete above finishes before any insert here. Several of
				// these DTOs can carry the same animal ID, so mixing deletes and inserts could
				// wipe a row just written.
				if (ADD_SIRE_ANIMAL_HISTORY) {
					dbUtilObj
							.insertAnimalHistory(
									sireAnimalHistoryDTO.getAnimalTagId(),
									sireAnimalHistoryDTO
											.getRelatedAnimalTagId(),
									"Father",
									"Y",
									String.valueOf(sireAnimalHistoryDTO
											.getCreatedBy()),
									String.valueOf(sireAnimalHistoryDTO
											.getPersonnelID()),
									String.valueOf(sireAnimalHistoryDTO
											.getCreatedBy()),
									String.valueOf(sireAnimalHistoryDTO
											.getPersonnelID()));
					Log.v(TAG, "FLAG 3");
				}
				if (ADD_SIRES_SIRE_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							siresSireAnimalHistoryDTO.getAnimalTagId(),
							siresSireAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Father", "Y", String
									.valueOf(siresSireAnimalHistoryDTO
											.getCreatedBy()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getPersonnelID()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getCreatedBy()), String
									.valueOf(siresSireAnimalHistoryDTO
											.getPersonnelID()));
					Log.v(TAG, "FLAG 4");
				}
				if (ADD_DAM_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							damAnimalHistoryDTO.getAnimalTagId(),
							damAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Mother", "Y",
							String.valueOf(damAnimalHistoryDTO.getCreatedBy()),
							String.valueOf(damAnimalHistoryDTO.getPersonnelID()),
							String.valueOf(damAnimalHistoryDTO.getCreatedBy()),
							String.valueOf(damAnimalHistoryDTO.getPersonnelID()));
					Log.v(TAG, "FLAG 5");
				}
				if (ADD_DAMS_SIRE_ANIMAL_HISTORY) {
					dbUtilObj.insertAnimalHistory(
							damsDamAnimalHistoryDTO.getAnimalTagId(),
							damsDamAnimalHistoryDTO.getRelatedAnimalTagId(),
							"Father",
							"Y",
							String.valueOf(damsDamAnimalHistoryDTO
									.getCreatedBy()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getPersonnelID()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getCreatedBy()),
							String.valueOf(damsDamAnimalHistoryDTO
									.getPersonnelID()));
				}
				// Add Owner Information
				if (!CHECK_OWNER_EXISTANCE) {
					// This local s holds the owner unique ID and hides the field of the same name.
					String s = dbUtilObj.getownerUniqId();
					if (OwnerRegistrationActivity.isEditActivated) {
						// When editing, the existing owner row is removed before the temp row is
						// written back, so the owner is not stored twice.
						dbUtilObj.deleteDataFromMainTable("OwnerMaster", s);
						dbUtilObj.updateTempDataToOriginalTable(s);

						Log.v("OWNER UPDATED", "OWNER UPDATED");
					} else {
						dbUtilObj.copyTempDataToOriginalTable();
					}
					Log.v(TAG, "FLAG 7");
				}

				// Throws NumberFormatException if finalVillageID is null or not a number. Indices
				// 0 to 2 are read below, so the returned array needs at least three entries.
				locationArray = dbUtilObj.getLocationMasterID("LocationHierarchy",
						Integer.parseInt(finalVillageID));

				// Builds a semicolon-separated path: state;location;location;village;hamlet.
				strToOwnerLocation = dbUtilObj
						.getLoggedUserData("StateMaster", "StateName",
								"StateID", locationArray[0]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", locationArray[1]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", locationArray[2]);
				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData(
								"LocationMaster", "LocationName",
								"LocationID", finalVillageID);

				strToOwnerLocation += ";"
						+ dbUtilObj.getLoggedUserData("HamletMaster",
								"HamletName", "HAMLETID", finalHamletID);
				Log.v("STR TO OWNER LOCATION: ", strToOwnerLocation);
				previousOwnerDTO.setStrFromPersonnelID(personnelId);
				// The tracking ID is the trimmed tag with "3" appended, so tag "123456" becomes
				// "1234563". The two deletes below and getPreviousOwnerDetailData build it the
				// same way and must stay in step with this.
				previousOwnerDTO.setStrAnimalID(et_tagno.getText().toString()
						.trim()
						+ "3");
				previousOwnerDTO.setStrCreatedDate(strRegistrationDate);
				// If no new owner name was entered, the to-owner falls back to the previous owner.
				previousOwnerDTO
						.setStrToOwnerName(!StringUtility
								.isNullString(finalOwnerName) ? finalOwnerName
								: previousOwnerDTO.getStrFromOwnerName());
				previousOwnerDTO.setStrToOwnerLocation(strToOwnerLocation);
				previousOwnerDTO.setStrVillageID(finalVillageID);
				previousOwnerDTO.setStrHamletID(finalHamletID);
				// Null defaults keep the tracking insert from getting nulls. When no previous
				// owner is known, the new owner and location are recorded as both the "from" and
				// the "to" side.
				if (previousOwnerDTO.getStrPrice() == null) {
					previousOwnerDTO.setStrPrice("0");
				}
				if (previousOwnerDTO.getStrFromOwnerName() == null) {
					previousOwnerDTO.setStrFromOwnerName(finalOwnerName);
				}
				if (previousOwnerDTO.getStrFromOwnerLocation() == null) {
					previousOwnerDTO
							.setStrFromOwnerLocation(strToOwnerLocation);
				}
				if (previousOwnerDTO.getStrFromOwnerRemarks() == null) {
					previousOwnerDTO.setStrFromOwnerRemarks("");
				}
				// Clear the old tracking and location rows for this ID first, so saving the same
				// animal again leaves one "R" entry instead of adding another.
				dbUtilObj.deletePreviousAnimalTrackInfoDuringReg(
						"AnimalTracking", et_tagno.getText()
								.toString().trim()
								+ "3");
				dbUtilObj.deletePreviousAnimalLocationInfoDuringReg(
						"AnimalLocation", et_tagno.getText().toString().trim()
								+ "3");
				dbUtilObj.insertAnimalTracking(
						previousOwnerDTO.getStrAnimalID(),
						previousOwnerDTO.getStrCreatedDate(), "R",
						previousOwnerDTO.getStrPrice(),
						previousOwnerDTO.getStrFromOwnerName(),
						previousOwnerDTO.getStrFromOwnerLocation(),
						previousOwnerDTO.getStrToOwnerName(),
						previousOwnerDTO.getStrToOwnerLocation(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromOwnerRemarks(),
						previousOwnerDTO.getStrToOwnerRemarks(),
						previousOwnerDTO.getStrVillageID(),
						previousOwnerDTO.getStrHamletID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						previousOwnerDTO.getStrFromPersonnelID(),
						dbUtilObj.getownerUniqId(), null);
				dbUtilObj.updateHamlet(
						dbUtilObj.getownerUniqId(),
						dbUtilObj.getLoggedUserData(
								"HamletMaster", "HamletName",
								"HAMLETID", finalHamletID));
				// The temp owner table is cleared only after the tracking insert and hamlet update
				// have used the owner ID.
				dbUtilObj.deleteTableData("temp_OwnerMaster");
				// An image is saved only when the array exists and its first slot is filled.
				if (mAnimalImage != null) {
					if (mAnimalImage[0] != null)
						saveImageInDB(ARDto.getAnimalID(), mAnimalImage);
				}
			} else {
				Log.v("TimeStamp - 1", Calendar.getInstance().toString());

				// The searched animal is looked up as either a dam or a sire. Its owner ID is then
				// used below, so the lookup must return a record.
				if (!isCurrentAnimalSire) {
					searchedDamAnimalDTO = dbUtilObj
							.getDamDetails(searchedAnimalTagId);
				} else {
					searchedDamAnimalDTO = dbUtilObj
							.getSireDetails(searchedAnimalTagId);
				}
				dbUtilObj.checkAndCreateTable(4);
				// Clear the temp owner table before copying, so it holds only the searched
				// animal's owner.
				dbUtilObj.deleteTableData("temp_OwnerMaster");

				dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster",
						"temp_OwnerMaster", "OwnerUniqID",
						searchedDamAnimalDTO.getOwnerUniqueId());
				String[] previousOwnerDetailData = dbUtilObj
						.getPreviousOwnerDetailData(searchedAnimalTagId
								+ "3");

				if (previousOwnerDetailData != null) {

					// The values are read by position: 0 price, 1 owner name, 2 location, 3
					// remarks. "NA" in the name slot means no previous owner, and the DTO is then
					// left unchanged.
					if (previousOwnerDetailData[1] != null
							&& !previousOwnerDetailData[1]
									.equalsIgnoreCase("NA")) {
						previousOwnerDTO.setStrPrice(previousOwnerDetailData[0]);
						previousOwnerDTO
								.setStrFromOwnerName(previousOwnerDetailData[1]);
						previousOwnerDTO
								.setStrFromOwnerLocation(previousOwnerDetailData[2]);
						previousOwnerDTO
								.setStrFromOwnerRemarks(previousOwnerDetailData[3]);
					}
				}
				OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
			}
			return null;
		}

	}

}
