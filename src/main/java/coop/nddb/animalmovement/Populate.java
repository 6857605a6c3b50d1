/*
 * Loads lookup lists from the local database through DatabaseHelper. These cover states,
 * districts, tehsils, villages, hamlets, semen stations and sub-centres, species, sample types and
 * several owner-related lists. Instance methods run a helper query, walk the returned Cursor row
 * by row into small value objects or plain ID strings, and close the cursor. Static helpers then
 * turn those object lists into display-name lists and map a chosen name back to its ID with a
 * case-insensitive scan. The location queries form a chain: a state narrows districts, state and
 * district narrow tehsils and sub-centres, a tehsil narrows villages, and a village narrows
 * hamlets. It also tests an animal's status against four closing values and validates a
 * re-registration date, writing any message into a caller-supplied StringBuilder.
 */
package coop.nddb.animalmovement;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.LocationListVO;
import coop.nddb.database.dto.OwnerSearchDTO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.Samples;
import coop.nddb.rbp.reports.Report_District;
import coop.nddb.utils.DateUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one DatabaseHelper per instance. The nested VO classes are inner, non-static classes, so
 * code outside this class needs an enclosing Populate instance to create one, while the static
 * helpers here read their private fields directly.
 */
public class Populate {

	/**
	 * Created in the constructor and used by every instance method; the static methods take their
	 * data, or a helper, as arguments instead.
	 */
	private DatabaseHelper databaseHelper = null;
	Context mContext;

	public Populate(Context context)

	{
		mContext = context;

		// Each Populate builds its own helper from the given context, so separate instances do not
		// share one.
		databaseHelper = new DatabaseHelper(mContext);
	}

	/**
	 * Returns false when the first row's Status equals died, sold, culled or transfer, ignoring
	 * case, and true for any other value. A null or empty cursor leaves the status as the empty
	 * string, so an animal with no record comes back as true.
	 */
	public boolean CheckAnimalStatus(String AnimalID, String SpeciesCD) {
		Cursor c = databaseHelper.getRBDamOrSireInfo(AnimalID, SpeciesCD);
		String animalStatus = "";
		if (c != null && c.getCount() > 0) {
			c.moveToFirst();
			animalStatus = c.getString(c.getColumnIndex("Status"));
		}
		// Closing here, before the comparisons, is fine because the status string has already been
		// read out of the cursor.
		if (c != null)
			c.close();

		if (animalStatus.equalsIgnoreCase("died")) {
			return false;
		} else if (animalStatus.equalsIgnoreCase("sold")) {
			return false;
		} else if (animalStatus.equalsIgnoreCase("culled")) {
			return false;
		} else if (animalStatus.equalsIgnoreCase("transfer")) {
			return false;
		} else {
			return true;
		}

	}

	/*************************************************************************
	 * ********************************* START CODE BLOCK FOR STATE **********
	 * ************************************************************************
	 */
	public ArrayList<StateVO> BindAllStates() {
		// StateVO objects are built from columns 0 and 1 by position rather than by name, so the
		// query's column order must match the order StateVO's constructor expects.
		ArrayList<StateVO> stateList = new ArrayList<StateVO>();
		Cursor c = null;
		try {
			c = databaseHelper.getUPMStateWithID();
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				// Starting from moveToFirst, the loop runs getCount times and calls moveToNext
				// after each row, visiting every row once.
				for (int i = 0; i < c.getCount(); i++) {
					StateVO stateVO = new StateVO(c.getString(0), c.getString(1));
					stateList.add(stateVO);
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			// A failure is logged and the states read so far are returned, so the caller gets a
			// possibly shorter list instead of an exception.
			Log.e("Error", "Error", ex);
		} finally {
			// The finally block closes the cursor on both the normal and the error path.
			if (c != null)
				c.close();
		}
		return stateList;
	}

	/**
	 * Runs the same query as BindAllStates but reads StateID by column name. The IDs line up by
	 * position with that method's objects as long as the rows come back in the same order.
	 */
	public ArrayList<String> BindAllStatesID() {
		ArrayList<String> stateList = new ArrayList<String>();
		try {
			Cursor c = databaseHelper.getUPMStateWithID();
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				for (int i = 0; i < c.getCount(); i++) {
					stateList.add(c.getString(c.getColumnIndex("StateID")));
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
		}
		// Exceptions are caught without logging, and the list holds whatever IDs were added before
		// the failure.
		return stateList;
	}

	/*************************************************************************
	 * ********************************* END CODE BLOCK FOR STATE ************
	 * ************************************************************************
	 */

	/*************************************************************************
	 * ********************************* START CODE BLOCK FOR LOCATION *******
	 * ************************************************************************
	 */

	public ArrayList<LocationVO> BindDistricts(String StateID) {
		ArrayList<LocationVO> districtList = new ArrayList<LocationVO>();
		// Districts for one state. A null or empty cursor yields an empty list rather than null,
		// which holds for every Bind method below too.
		Cursor districtCursor = databaseHelper.getUPMDistrictName(StateID);
		if (districtCursor != null && districtCursor.getCount() > 0) {
			districtCursor.moveToFirst();
			for (int i = 0; i < districtCursor.getCount(); i++) {
				// Values are read by the column names LocationID and LocationName, passed as ID
				// first and name second, so renaming either column in the query breaks this at run
				// time.
				LocationVO locationVO = new LocationVO(districtCursor.getString(districtCursor.getColumnIndex("LocationID")), districtCursor.getString(districtCursor.getColumnIndex("LocationName")));
				districtList.add(locationVO);
				districtCursor.moveToNext();
			}
		}
		if (districtCursor != null)
			districtCursor.close();
		return districtList;
	}

	public ArrayList<LocationVO> BindTehsils(String StateID, String DistrictID) {
		ArrayList<LocationVO> tehsilList = new ArrayList<LocationVO>();
		// Tehsils are narrowed by both the state and the district ID, the level below
		// BindDistricts.
		Cursor tehsilCursor = databaseHelper.getUPMTehsilName(StateID, DistrictID);
		if (tehsilCursor != null && tehsilCursor.getCount() > 0) {
			tehsilCursor.moveToFirst();
			for (int i = 0; i < tehsilCursor.getCount(); i++) {
				LocationVO locationVO = new LocationVO(tehsilCursor.getString(tehsilCursor.getColumnIndex("LocationID")), tehsilCursor.getString(tehsilCursor.getColumnIndex("LocationName")));
				tehsilList.add(locationVO);
				tehsilCursor.moveToNext();
			}
		}
		if (tehsilCursor != null)
			tehsilCursor.close();
		return tehsilList;
	}

	/**
	 * Same query as BindTehsils, returning only LocationID values in row order so a picker index
	 * can be mapped to an ID.
	 */
	public ArrayList<String> BindTehsilsID(String StateID, String DistrictID) {
		ArrayList<String> tehsilList = new ArrayList<String>();
		Cursor tehsilCursor = databaseHelper.getUPMTehsilName(StateID, DistrictID);
		if (tehsilCursor != null && tehsilCursor.getCount() > 0) {
			tehsilCursor.moveToFirst();
			for (int i = 0; i < tehsilCursor.getCount(); i++) {
				tehsilList.add(tehsilCursor.getString(tehsilCursor.getColumnIndex("LocationID")));
				tehsilCursor.moveToNext();
			}
		}
		if (tehsilCursor != null)
			tehsilCursor.close();
		return tehsilList;
	}

	/**
	 * Keeps a village's display label, code and ID. BindVillages stores the label with the code
	 * appended, and getVillageID matches against that full label.
	 */
	public class VillageVO {
		private String locationName;
		private String locationCD;
		private String locationID;

		public VillageVO(String locationName, String locationCD, String locationID) {
			super();
			this.locationName = locationName;
			this.locationCD = locationCD;
			this.locationID = locationID;
		}

		public String getLocationName() {
			return locationName;
		}

		public String getLocationCD() {
			return locationCD;
		}

		public String getLocationID() {
			return locationID;
		}

	}

	public ArrayList<VillageVO> BindVillages(String StateID, String DistrictID, String TehsilID) {
		ArrayList<VillageVO> villageList = new ArrayList<VillageVO>();
		// Villages come from the state, district and tehsil chosen at the levels above.
		Cursor villageCursor = databaseHelper.getUPMVillageName(StateID, DistrictID, TehsilID);
		if (villageCursor != null && villageCursor.getCount() > 0) {
			villageCursor.moveToFirst();
			for (int i = 0; i < villageCursor.getCount(); i++) {
				// The label is the name followed by the code in parentheses. For example, name
				// Alpha and code 17 give Alpha(17), which keeps villages that share a name apart
				// in a list.
				String villageName = villageCursor.getString(villageCursor.getColumnIndex("LocationName")) + "(" + villageCursor.getString(villageCursor.getColumnIndex("LocationCD")) + ")";
				// LocationCD is read a second time here to be stored on its own, next to the
				// composite label.
				VillageVO villageVO = new VillageVO(villageName, villageCursor.getString(villageCursor.getColumnIndex("LocationCD")), villageCursor.getString(villageCursor.getColumnIndex("LocationID")));
				villageList.add(villageVO);
				villageCursor.moveToNext();
			}
		}
		if (villageCursor != null)
			villageCursor.close();
		return villageList;
	}

	/**
	 * Returns LocationID values only, in the same row order as BindVillages for the same three IDs
	 * when the query returns rows in the same order.
	 */
	public ArrayList<String> BindVillagesID(String StateID, String DistrictID, String TehsilID) {
		ArrayList<String> villageList = new ArrayList<String>();
		Cursor villageCursor = databaseHelper.getUPMVillageName(StateID, DistrictID, TehsilID);
		if (villageCursor != null && villageCursor.getCount() > 0) {
			villageCursor.moveToFirst();
			for (int i = 0; i < villageCursor.getCount(); i++) {
				villageList.add(villageCursor.getString(villageCursor.getColumnIndex("LocationID")));
				villageCursor.moveToNext();
			}
		}
		if (villageCursor != null)
			villageCursor.close();
		return villageList;
	}

	/* Function for hamlet */
	public class HamletVO {
		/**
		 * Filled from the HamletID and HamletName columns in BindHamlet.
		 */
		private String hamletID;
		private String hamletName;

		public HamletVO(String hamletID, String hamletName) {
			super();
			this.hamletID = hamletID;
			this.hamletName = hamletName;

		}

		public String getHamletID() {
			return hamletID;
		}

		public String getHamletName() {
			return hamletName;
		}

	}

	public ArrayList<HamletVO> BindHamlet(String VillageID) {
		ArrayList<HamletVO> hamletList = new ArrayList<HamletVO>();
		// Hamlets are the last level and need only the village ID.
		Cursor hamletCursor = databaseHelper.getHamletNameByVillageID(VillageID);
		if (hamletCursor != null && hamletCursor.getCount() > 0) {
			hamletCursor.moveToFirst();
			for (int i = 0; i < hamletCursor.getCount(); i++) {
				HamletVO hamletVO = new HamletVO(hamletCursor.getString(hamletCursor.getColumnIndex("HamletID")), hamletCursor.getString(hamletCursor.getColumnIndex("HamletName")));
				hamletList.add(hamletVO);
				hamletCursor.moveToNext();
			}
		}
		if (hamletCursor != null)
			hamletCursor.close();
		return hamletList;
	}

	public ArrayList<String> BindHamletID(String VillageID) {
		ArrayList<String> hamletList = new ArrayList<String>();
		// ID-only counterpart of BindHamlet, built from the same query in the same row order.
		Cursor hamletCursor = databaseHelper.getHamletNameByVillageID(VillageID);
		if (hamletCursor != null && hamletCursor.getCount() > 0) {
			hamletCursor.moveToFirst();
			for (int i = 0; i < hamletCursor.getCount(); i++) {
				hamletList.add(hamletCursor.getString(hamletCursor.getColumnIndex("HamletID")));
				hamletCursor.moveToNext();
			}
		}
		if (hamletCursor != null)
			hamletCursor.close();
		return hamletList;
	}

	/*************************************************************************
	 * ********************************* END CODE BLOCK FOR LOCATION *********
	 * ************************************************************************
	 */

	/*************************************************************************
	 * ********************************* START CODE BLOCK FOR Semen Station **
	 * ************************************************************************
	 */
	public class SemenStationVO {
		/**
		 * Filled from the SemenStationCD column. getSemenStationID returns this code for a matched
		 * name, not a separate ID.
		 */
		private String semenStationCD;
		private String semenStationName;

		public SemenStationVO(String semenStationCD, String semenStationName) {
			super();
			this.semenStationCD = semenStationCD;
			this.semenStationName = semenStationName;

		}

		public String getSemenStationCD() {
			return semenStationCD;
		}

		public String getSemenStationName() {
			return semenStationName;
		}

	}

	public ArrayList<SemenStationVO> BindAllSemenStation() {
		ArrayList<SemenStationVO> semenStationList = new ArrayList<SemenStationVO>();
		// The station query takes no filter, so the full list is loaded on each call.
		Cursor semenStationCursor = databaseHelper.getOrganizationStationName();
		if (semenStationCursor != null && semenStationCursor.getCount() > 0) {
			semenStationCursor.moveToFirst();
			for (int i = 0; i < semenStationCursor.getCount(); i++) {
				SemenStationVO semenStationVO = new SemenStationVO(semenStationCursor.getString(semenStationCursor.getColumnIndex("SemenStationCD")), semenStationCursor.getString(semenStationCursor.getColumnIndex("SemenStationName")));
				semenStationList.add(semenStationVO);
				semenStationCursor.moveToNext();
			}
		}
		if (semenStationCursor != null)
			semenStationCursor.close();
		return semenStationList;
	}

	public ArrayList<String> BindAllSemenStationID() {
		ArrayList<String> semenStationList = new ArrayList<String>();
		// Codes in the same row order as BindAllSemenStation, from the same unfiltered query.
		Cursor semenStationCursor = databaseHelper.getOrganizationStationName();
		if (semenStationCursor != null && semenStationCursor.getCount() > 0) {
			semenStationCursor.moveToFirst();
			for (int i = 0; i < semenStationCursor.getCount(); i++) {
				semenStationList.add(semenStationCursor.getString(semenStationCursor.getColumnIndex("SemenStationCD")));
				semenStationCursor.moveToNext();
			}
		}
		if (semenStationCursor != null)
			semenStationCursor.close();
		return semenStationList;
	}

	/*************************************************************************
	 * ********************************* END CODE BLOCK FOR Semen Station ****
	 * ************************************************************************
	 */

	/*************************************************************************
	 * ********************************* START CODE BLOCK FOR Semen Sub Centre *
	 * ************************************************************************
	 */

	public class SemenSubCentreVO {
		private String semenSubCenterID;
		private String subCenterName;
		/**
		 * Carried with each sub-centre; getSubOrg reads the same column straight from the query
		 * without building these objects.
		 */
		private String semenOrgType;

		public SemenSubCentreVO(String semenSubCenterID, String subCenterName, String semenOrgType) {
			super();
			this.semenSubCenterID = semenSubCenterID;
			this.subCenterName = subCenterName;
			this.semenOrgType = semenOrgType;

		}

		public String getSemenSubCenterID() {
			return semenSubCenterID;
		}

		public String getSubCenterName() {
			return subCenterName;
		}

		public String getSemenOrgType() {
			return semenOrgType;
		}

	}

	public ArrayList<SemenSubCentreVO> BindSemenSubCentre(String StateID, String DistrictID) {
		ArrayList<SemenSubCentreVO> semenSubCentreList = new ArrayList<SemenSubCentreVO>();
		// Sub-centres are filtered by state and district, at the same level as tehsils.
		Cursor semenSubCentreCursor = databaseHelper.getSubCentreSemenStation(StateID, DistrictID);
		if (semenSubCentreCursor != null && semenSubCentreCursor.getCount() > 0) {
			semenSubCentreCursor.moveToFirst();
			for (int i = 0; i < semenSubCentreCursor.getCount(); i++) {
				SemenSubCentreVO semenSubCentreVO = new SemenSubCentreVO(semenSubCentreCursor.getString(semenSubCentreCursor.getColumnIndex("SemenSubCenterID")), semenSubCentreCursor.getString(semenSubCentreCursor.getColumnIndex("SubCenterName")), semenSubCentreCursor.getString(semenSubCentreCursor.getColumnIndex("SemenOrgType")));
				semenSubCentreList.add(semenSubCentreVO);
				semenSubCentreCursor.moveToNext();
			}
		}
		if (semenSubCentreCursor != null)
			semenSubCentreCursor.close();
		return semenSubCentreList;
	}

	public ArrayList<String> BindSemenSubCentreID(String StateID, String DistrictID) {
		ArrayList<String> semenSubCentreList = new ArrayList<String>();
		// Same query as BindSemenSubCentre, keeping only the SemenSubCenterID column in row order.
		Cursor semenSubCentreCursor = databaseHelper.getSubCentreSemenStation(StateID, DistrictID);
		if (semenSubCentreCursor != null && semenSubCentreCursor.getCount() > 0) {
			semenSubCentreCursor.moveToFirst();
			for (int i = 0; i < semenSubCentreCursor.getCount(); i++) {
				semenSubCentreList.add(semenSubCentreCursor.getString(semenSubCentreCursor.getColumnIndex("SemenSubCenterID")));
				semenSubCentreCursor.moveToNext();
			}
		}
		if (semenSubCentreCursor != null)
			semenSubCentreCursor.close();
		return semenSubCentreList;
	}

	/**
	 * Walks every sub-centre row for the state and district and overwrites the result each time.
	 * It returns the SemenOrgType of the last row, or the empty string when there are none; with
	 * rows A, B and C it returns C's value.
	 */
	public String getSubOrg(String StateID, String DistrictID) {
		Cursor semenSubCentreCursor = databaseHelper.getSubCentreSemenStation(StateID, DistrictID);
		String strSemenOrgType = "";
		if (semenSubCentreCursor != null && semenSubCentreCursor.getCount() > 0) {
			semenSubCentreCursor.moveToFirst();
			for (int i = 0; i < semenSubCentreCursor.getCount(); i++) {
				strSemenOrgType = semenSubCentreCursor.getString(semenSubCentreCursor.getColumnIndex("SemenOrgType"));
				semenSubCentreCursor.moveToNext();
			}
		}
		if (semenSubCentreCursor != null)
			semenSubCentreCursor.close();
		return strSemenOrgType;
	}

	/*************************************************************************
	 * ********************************* END CODE BLOCK FOR Semen Sub Centre
	 * *******
	 * ************************************************************************
	 */

	public static boolean validateReRegistrationDate(DatabaseHelper db, String ownerID, String ownerRegDate, String registrationDate, String affiliatedAgencyCD, String field, StringBuilder temp) {
		// Defaults to the current time and is replaced by MaxDate only if that value parses, so a
		// parse failure prints today's date in the message.
		Calendar cal = Calendar.getInstance();
		// Clears the caller's builder first so an earlier message never carries over. On success,
		// or on any exception, it stays empty.
		temp.delete(0, temp.length());
		Cursor crSP = null;
		try {
			// The helper receives registrationDate before ownerRegDate, the reverse of this
			// method's own parameter order.
			crSP = db.validateReRegistrationDate(ownerID, registrationDate, ownerRegDate, affiliatedAgencyCD);
			if (!DatabaseHelper.checkCursor(crSP)) {
				// A missing result is raised as an exception so the catch below logs it and
				// reports the date as invalid.
				throw new Exception("No records found From NDDB_SP_ValidateReRegistrationDate");
			} else {
				// Reads the row the cursor is already positioned on, with no moveToFirst call
				// here. Any status other than OK, ignoring case, fails the check.
				String status = crSP.getString(crSP.getColumnIndex("Status"));
				if (!status.equalsIgnoreCase("OK")) {

					try {
						cal = DateUtility.getCalendar(crSP.getString(crSP.getColumnIndex("MaxDate")));

					} catch (Exception ex) {
						Log.e("Error", "Error", ex);
					}
					// The message is the field label, the TransType value, and the date as
					// dd-MM-yyyy (two-digit day, two-digit month, four-digit year,
					// dash-separated). For example, field Reg Date produces "Reg Date should not
					// be less than", then TransType, a colon and the date.
					temp.append(field + " should not be less than " + crSP.getString(crSP.getColumnIndex("TransType")) + " : " + DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
					return false;
				}
			}

		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			// Any exception, including the no-record case, returns false with temp left empty. A
			// false result therefore does not always come with a message.
			return false;
		} finally {
			if (crSP != null)
				crSP.close();
		}
		// Reached only when the status was OK.
		return true;

	}

	/**
	 * Keeps list order, so index i of the name list matches index i of stateList.
	 */
	public static ArrayList<String> getAllStateNames(ArrayList<StateVO> stateList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (StateVO stateVO : stateList) {
			namesList.add(stateVO.stateName);
		}

		return namesList;

	}

	/**
	 * Linear, case-insensitive scan. When names repeat, the first match wins, and null comes back
	 * when nothing matches; the other get...ID helpers below follow the same rule.
	 */
	public static String getStateID(ArrayList<StateVO> stateList, String stateName) {

		for (StateVO stateVO : stateList) {
			if (stateVO.stateName.equalsIgnoreCase(stateName)) {
				return stateVO.stateID;
			}
		}

		return null;
	}

	/**
	 * Names in list order, read from the LocationVO field directly.
	 */
	public static ArrayList<String> getAllLocationNames(ArrayList<LocationVO> locationList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (LocationVO locationVO : locationList) {
			namesList.add(locationVO.locationName);
		}

		return namesList;

	}

	/**
	 * Same first-match, null-if-absent rule as getStateID, applied to LocationVO fields.
	 */
	public static String getLocationID(ArrayList<LocationVO> locationList, String locationName) {

		for (LocationVO locationVO : locationList) {
			if (locationVO.locationName.equalsIgnoreCase(locationName)) {
				return locationVO.locationID;
			}
		}

		return null;
	}

	/**
	 * Variant for LocationListVO, read through its getters instead of fields.
	 */
	public static ArrayList<String> getAllLocationNames_(ArrayList<LocationListVO> locationList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (LocationListVO locationVO : locationList) {
			namesList.add(locationVO.getLocationName());
		}

		return namesList;

	}

	/**
	 * First case-insensitive match on getLocationName wins; null when no name matches.
	 */
	public static String getLocationID_(ArrayList<LocationListVO> locationList, String locationName) {

		for (LocationListVO locationVO : locationList) {
			if (locationVO.getLocationName().equalsIgnoreCase(locationName)) {
				return locationVO.getLocationID();
			}
		}

		return null;
	}

	/**
	 * Returns the composite Name(Code) labels built by BindVillages, not bare village names.
	 */
	public static ArrayList<String> getAllVillageNames(ArrayList<VillageVO> villageList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (VillageVO villageVO : villageList) {
			namesList.add(villageVO.locationName);
		}

		return namesList;

	}

	/**
	 * The argument must be the full label, so Alpha(17) matches but Alpha alone does not, and null
	 * is returned.
	 */
	public static String getVillageID(ArrayList<VillageVO> villageList, String villageName) {

		for (VillageVO villageVO : villageList) {
			if (villageVO.locationName.equalsIgnoreCase(villageName)) {
				return villageVO.locationID;
			}
		}

		return null;
	}

	/**
	 * Hamlet names in list order, for pairing by index with hamletList.
	 */
	public static ArrayList<String> getAllHamletNames(ArrayList<HamletVO> hamletList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (HamletVO hamletVO : hamletList) {
			namesList.add(hamletVO.hamletName);
		}

		return namesList;

	}

	/**
	 * Matches a hamlet name case-insensitively and returns its ID, or null.
	 */
	public static String getHamletID(ArrayList<HamletVO> hamletList, String hamletName) {

		for (HamletVO hamletVO : hamletList) {
			if (hamletVO.hamletName.equalsIgnoreCase(hamletName)) {
				return hamletVO.hamletID;
			}
		}

		return null;
	}

	/**
	 * Station names in list order.
	 */
	public static ArrayList<String> getAllSemenStation(ArrayList<SemenStationVO> semenStationList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (SemenStationVO semenStationVO : semenStationList) {
			namesList.add(semenStationVO.semenStationName);
		}

		return namesList;

	}

	/**
	 * Returns the station code for the first matching name, or null.
	 */
	public static String getSemenStationID(ArrayList<SemenStationVO> semenStationList, String semenStationName) {

		for (SemenStationVO semenStationVO : semenStationList) {
			if (semenStationVO.semenStationName.equalsIgnoreCase(semenStationName)) {
				return semenStationVO.semenStationCD;
			}
		}

		return null;
	}

	/**
	 * Sub-centre names in list order.
	 */
	public static ArrayList<String> getAllSemenSubCentreNames(ArrayList<SemenSubCentreVO> semenSubCentreList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (SemenSubCentreVO semenSubCentreVO : semenSubCentreList) {
			namesList.add(semenSubCentreVO.subCenterName);
		}

		return namesList;

	}

	/**
	 * Returns the sub-centre ID for the first matching name, or null.
	 */
	public static String getSemenSubCentreID(ArrayList<SemenSubCentreVO> semenSubCentreList, String semenSubCentreName) {

		for (SemenSubCentreVO semenSubCentreVO : semenSubCentreList) {
			if (semenSubCentreVO.subCenterName.equalsIgnoreCase(semenSubCentreName)) {
				return semenSubCentreVO.semenSubCenterID;
			}
		}

		return null;
	}

	/**
	 * Villages assigned to the given vet ID.
	 */
	public ArrayList<LocationVO> getVillageNamesForVet(String vetID) {
		ArrayList<LocationVO> arrLocationVO = new ArrayList<LocationVO>();
		LocationVO objLocationVO = null;
		String villageName = null, villageCD = null;

		Cursor crLoc = databaseHelper.getVillagesOfVET(vetID);

		// Rows are read from the cursor's current position; unlike the Bind methods, no
		// moveToFirst call comes before this loop.
		if (DatabaseHelper.checkCursor(crLoc)) {
			for (int i = 0; i < crLoc.getCount(); i++) {
				// Column 0 is taken as the village name and column 1 as its ID, then passed to
				// LocationVO as ID first and name second.
				villageName = crLoc.getString(0);
				villageCD = crLoc.getString(1);//LocationID
				objLocationVO = new LocationVO(villageCD, villageName);
				arrLocationVO.add(objLocationVO);
				crLoc.moveToNext();
			}
		}
		if (crLoc != null)
			crLoc.close();

		return arrLocationVO;
	}

	/**
	 * Villages assigned to the given AI technician ID.
	 */
	public ArrayList<LocationVO> getVillageNames(String AITechID) {
		ArrayList<LocationVO> arrLocationVO = new ArrayList<LocationVO>();
		LocationVO objLocationVO = null;
		String villageName = null, villageCD = null;
		Cursor crLoc = databaseHelper.getVillagesOfAITech(AITechID);
		if (DatabaseHelper.checkCursor(crLoc)) {
			for (int i = 0; i < crLoc.getCount(); i++) {
				// Columns are read the other way round from getVillageNamesForVet. Column 1 goes
				// in as the first LocationVO argument and column 0 as the second.
				villageName = crLoc.getString(1);
				villageCD = crLoc.getString(0);
				objLocationVO = new LocationVO(villageName, villageCD);
				arrLocationVO.add(objLocationVO);
				crLoc.moveToNext();
			}
		}
		if (crLoc != null)
			crLoc.close();

		return arrLocationVO;
	}

	public ArrayList<Samples> getSampleType() {
		ArrayList<Samples> objList = new ArrayList<Samples>();
		Samples objSamples = null;
		String sampleName = null, sampleID = null;

		// Sample types are built from column 0 as the ID and column 1 as the name, passed to
		// Samples in that order.
		Cursor crLoc = databaseHelper.getSampleTypeDetails();

		if (DatabaseHelper.checkCursor(crLoc)) {
			for (int i = 0; i < crLoc.getCount(); i++) {
				sampleID = crLoc.getString(0);
				sampleName= crLoc.getString(1);
				objSamples = new Samples(sampleID, sampleName);
				objList.add(objSamples);
				crLoc.moveToNext();
			}
		}
		if (crLoc != null)
			crLoc.close();

		return objList;
	}

	public ArrayList<String> getSampleTestTypeDetails() {
		ArrayList<String> objList = new ArrayList<String>();
		String  testSubTypeDesc="";

		// Collects only column 1 values, one string per row, in query order.
		Cursor crLoc = databaseHelper.getSampleTestTypeDetails_();
		if (DatabaseHelper.checkCursor(crLoc)) {
			for (int i = 0; i < crLoc.getCount(); i++) {
				 crLoc.getString(0);
				testSubTypeDesc= crLoc.getString(1);
				objList.add(testSubTypeDesc);
				crLoc.moveToNext();
			}
		}
		if (crLoc != null)
			crLoc.close();
		return objList;
	}

	//VillageName
	public ArrayList<OwnerSearchDTO> getVillages_RR(String strDistCode) {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// The empty list is replaced by what the helper returns, so this method returns the
		// helper's list as is, without filtering; the other _RR loaders follow the same pattern.
		list = databaseHelper.getVillageList(strDistCode);
		return list;
	}

	/**
	 * Village names from the DTO list, in the same order.
	 */
	public static ArrayList<String> getAllVillageNameOwner_RR(ArrayList<OwnerSearchDTO> locationList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO villageVO : locationList) {
			namesList.add(villageVO.getVillageName());
		}

		return namesList;

	}

	public ArrayList<OwnerSearchDTO> getHamlet_RR(String strVillageCode) {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// Hamlets for a village code, fetched through the helper.
		list = databaseHelper.getVHamletList(strVillageCode);
		return list;
	}

	/**
	 * Hamlet names from the DTO list, in list order.
	 */
	public static ArrayList<String> getAllHamletOwner_RR(ArrayList<OwnerSearchDTO> hamletList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO hamletVO : hamletList) {
			namesList.add(hamletVO.getHamletName());
		}

		return namesList;

	}

	public ArrayList<OwnerSearchDTO> getSocialStatus_RR() {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// Social status entries, with no filter.
		list = databaseHelper.getSocialInstituteList();
		return list;
	}


	/**
	 * Reads getSocialName from each entry, in list order.
	 */
	public static ArrayList<String> getAllSocialStatus_RR(ArrayList<OwnerSearchDTO> socialStatusList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO socialStatusVO : socialStatusList) {
			namesList.add(socialStatusVO.getSocialName());
		}

		return namesList;

	}

	public ArrayList<OwnerSearchDTO> getLandHolding_RR() {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// Land holding entries, with no filter.
		list = databaseHelper.getLandHoldingList();
		return list;
	}

	/**
	 * Reads getLangHoldingName from each entry, in list order.
	 */
	public static ArrayList<String> getAllLandHolding_RR(ArrayList<OwnerSearchDTO> landHoldingList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO landHoldingVO : landHoldingList) {
			namesList.add(landHoldingVO.getLangHoldingName());
		}

		return namesList;

	}
	public ArrayList<OwnerSearchDTO> getVillageInstitutionList_RR() {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// Village institution entries, with no filter.
		list = databaseHelper.getVillageInstitutionList();
		return list;
	}

	public static ArrayList<String> getAllVillageInstitutionList_RR(ArrayList<OwnerSearchDTO> villageInstitutionList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO villageIntitutionVO : villageInstitutionList) {
			// Fills the list with each entry's getdCSCode value, one per institution in list
			// order, rather than a name getter.
			namesList.add(villageIntitutionVO.getdCSCode());
		}

		return namesList;


	}


	public ArrayList<OwnerSearchDTO> getAffilatedAgency_RR(String stateCode) {
		ArrayList<OwnerSearchDTO> list = new ArrayList<OwnerSearchDTO>();
		// Affiliated agencies for one state code.
		list = databaseHelper.getaffilatedAgencyList(stateCode);
		return list;
	}

	/**
	 * Agency names in list order.
	 */
	public static ArrayList<String> getAllallAffilatedAgency_RR(ArrayList<OwnerSearchDTO> affilatedAgencyList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (OwnerSearchDTO affilatedAgencyVO : affilatedAgencyList) {
			namesList.add(affilatedAgencyVO.getAgencyName());
		}

		return namesList;

	}

	public static ArrayList<String> getSampleType_Populate(ArrayList<Samples> sampleList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (Samples samples : sampleList) {
			// Reads the sampleType field directly from each Samples entry.
			namesList.add(samples.sampleType);
		}

		return namesList;

	}




	//XXXXXXXXXXXXXX CODE BLOCK FOR SPICES XXXXXXXX/////////////

	public ArrayList<SpicesVo> getSpicesGroup() {

		ArrayList<SpicesVo> speciesList = new ArrayList<SpicesVo>();
		// Species are built from columns 0 and 1 by position, in that order, into SpicesVo's code
		// and name.
		Cursor speciesCursor = databaseHelper.getSpeciesDetails_Group();
		if (speciesCursor != null && speciesCursor.getCount() > 0) {
			speciesCursor.moveToFirst();
			for (int i = 0; i < speciesCursor.getCount(); i++) {
				SpicesVo speciesVO = new SpicesVo(speciesCursor.getString(0), speciesCursor.getString(1));
				speciesList.add(speciesVO);
				speciesCursor.moveToNext();
			}
		}
		if (speciesCursor != null)
			speciesCursor.close();

		return speciesList;
	}

	/**
	 * Species code and name. Unlike the other VOs here it has setters, so an entry can be changed
	 * after loading.
	 */
	public class SpicesVo {
		private String SpeciesCD;
		private String SpeciesName;

		public SpicesVo(String speciesCD, String speciesName) {
			super();
			SpeciesCD = speciesCD;
			SpeciesName = speciesName;
		}

		public String getSpeciesCD() {
			return SpeciesCD;
		}

		public void setSpeciesCD(String speciesCD) {
			SpeciesCD = speciesCD;
		}

		public String getSpeciesName() {
			return SpeciesName;
		}

		public void setSpeciesName(String speciesName) {
			SpeciesName = speciesName;
		}

	}

		public static ArrayList<String> getSpicesGroupNames(ArrayList<SpicesVo> speciesList) {

		ArrayList<String> namesList = new ArrayList<String>();

		for (SpicesVo speciesVO : speciesList) {
			// Names in list order, so index i matches speciesList index i.
			namesList.add(speciesVO.SpeciesName);
		}
		return namesList;
	}




	//XXXXXXXXXXXXXXXX CODE BLOCK FOR Report_District XXXXXXXXXXXXXXXX
	public static ArrayList<String> getAllDistrict(ArrayList<Report_District> stateList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (Report_District stateVO : stateList) {
			// District names from report rows, in list order.
			namesList.add(stateVO.getDistrictName());
		}

		return namesList;

	}

	public static String getDistrictID(ArrayList<Report_District> stateList, String stateName) {

		// Despite the parameter names, this compares district names and returns the district ID.
		// The first match wins, and null is returned when none match.
		for (Report_District stateVO : stateList) {
			if (stateVO.getDistrictName().equalsIgnoreCase(stateName)) {
				return stateVO.getDistrictID();
			}
		}

		return null;
	}
//XXXXXXXXXXXXXXXX CODE BLOCK FOR Report_District XXXXXXXXXXXXXXXX


	public static ArrayList<String> getAllMedicineNames(ArrayList<MedicineDetailsVO> medicinedetailsList) {
		ArrayList<String> namesList = new ArrayList<String>();
		for (MedicineDetailsVO medicineDetailsVO : medicinedetailsList) {
			// Reads MedicineDesc directly from each entry, keeping list order.
			namesList.add(medicineDetailsVO.MedicineDesc);
		}
		return namesList;
	}


}
