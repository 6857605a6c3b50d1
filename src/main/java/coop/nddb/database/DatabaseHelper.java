package coop.nddb.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import coop.nddb.base.BaseApplication;
import coop.nddb.base.Log;
import coop.nddb.database.dto.PushNotificationDTO;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's SQLite database: one helper over the file that the login downloads, its methods grouped by part.
 */
public class DatabaseHelper {

	// ==== core ====
	/**
	 * "C" while the shared handle is closed (or is to be checked again), "W" once it is open.
	 * CommonUIUtility.clearData sets "C"; the next query reopens the handle only when it is
	 * closed or points at another user's file.
	 */
	public static String DB_OPEN_MODE = "C";
	private static SQLiteDatabase sqLiteDb;
	private static String sqLiteDbPath;
	private static final String[] QUERY_FILES = new String[] { "AllQuery.txt",
			"InsertUpdateQuery.txt", "SelectQuery.txt", "ProcessQuery.txt" };

	private final Context mContext;
	private String mDbPath;
	private final String mDbName;

	/**
	 * Opens the logged-in user's database, LoginActivity.DATABASE_NAME, or the file of the saved
	 * user name when the login has not set it in this process.
	 */
	public DatabaseHelper(Context context) {
		this(context, LoginActivity.DATABASE_NAME);
	}

	/**
	 * Opens the named file of the app's databases folder. "ravi" and "ravi.db" name the same
	 * file; a name that matches the logged-in database apart from case is that database.
	 */
	public DatabaseHelper(Context context, String databaseName) {
		mContext = context;
		String name = databaseName;
		if (StringUtility.isNullString(name))
			name = CommonFunctions.getSavedStringData(context, "userName", "");
		if (!name.endsWith(".db"))
			name = name + ".db";
		if (name.equalsIgnoreCase(LoginActivity.DATABASE_NAME))
			name = LoginActivity.DATABASE_NAME;
		mDbName = name;
		if (!StringUtility.isNullString(LoginActivity.DATABASE_PATH))
			mDbPath = LoginActivity.DATABASE_PATH + name;
	}

	/** The file's path, found on first use: screens make their helper before the context is attached. */
	private String dbPath() {
		if (mDbPath == null)
			mDbPath = mContext.getDatabasePath(mDbName).getAbsolutePath();
		return mDbPath;
	}

	/**
	 * Opens the user's file for reading and writing; the file is never created here, it comes only
	 * from the master download. One handle is shared by all helpers of the same file.
	 */
	public SQLiteDatabase openWritable() {
		synchronized (DatabaseHelper.class) {
			if (sqLiteDb == null || !sqLiteDb.isOpen() || !dbPath().equals(sqLiteDbPath)) {
				if (sqLiteDb != null && sqLiteDb.isOpen())
					sqLiteDb.close();
				sqLiteDb = SQLiteDatabase.openDatabase(dbPath(), null,
						SQLiteDatabase.OPEN_READWRITE);
				sqLiteDbPath = dbPath();
			}
			DB_OPEN_MODE = "W";
			return sqLiteDb;
		}
	}

	public void closeDatabase() {
		synchronized (DatabaseHelper.class) {
			if (sqLiteDb != null && sqLiteDb.isOpen())
				sqLiteDb.close();
			sqLiteDb = null;
			sqLiteDbPath = null;
			DB_OPEN_MODE = "C";
		}
	}

	public boolean dbexists() {
		return new File(dbPath()).exists();
	}

	/** Returns null when the file can't be opened or the query fails; checkCursor checks that. */
	public synchronized Cursor ExecuteRawSql(String sql) {
		return ExecuteRawSql(sql, null);
	}

	public synchronized Cursor ExecuteRawSql(String sql, String[] selectionArgs) {
		writeIntoFile("\n" + sql, "SelectQuery.txt");
		try {
			// on its first row, as the app's callers read it (getString right away, or read then moveToNext)
			Cursor cursor = openWritable().rawQuery(sql, selectionArgs);
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			writeIntoFile("\nError : " + e.getMessage(), "SelectQuery.txt");
			return null;
		}
	}

	/** Runs one statement, with its values bound to the ? marks; false when it fails. */
	public synchronized boolean ExecuteSql(String singleSQL, Object... args) {
		writeIntoFile("\n" + singleSQL + (args.length > 0 ? " " + Arrays.toString(args) : ""), "InsertUpdateQuery.txt");
		try {
			openWritable().execSQL(singleSQL, args);
			return true;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			writeIntoFile("\nError : " + e.getMessage(), "InsertUpdateQuery.txt");
			return false;
		}
	}

	/** Runs the statements in one transaction: "" when all ran, else the error text (nothing kept). */
	public synchronized String ExecuteSql(ArrayList<StringBuilder> lstUpdates) {
		return executeInTransaction(lstUpdates, "");
	}

	public synchronized String ExecuteSql(String[] args) {
		return executeInTransaction(Arrays.asList(args), "");
	}

	/** As above; processName only labels the statements in the query log. */
	public synchronized String ExecuteSql(ArrayList<String> args, String processName) {
		return executeInTransaction(args, processName);
	}

	private String executeInTransaction(List<? extends CharSequence> statements, String processName) {
		writeIntoFile("\n----- " + processName + " -----", "InsertUpdateQuery.txt");
		SQLiteDatabase db;
		try {
			db = openWritable();
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			return String.valueOf(e.getMessage());
		}
		db.beginTransaction();
		try {
			for (CharSequence sql : statements) {
				if (sql == null || sql.length() == 0)
					continue;
				writeIntoFile("\n" + sql, "InsertUpdateQuery.txt");
				db.execSQL(sql.toString());
			}
			db.setTransactionSuccessful();
			return "";
		} catch (Exception e) {
			Log.e("Error", "Error", e);
			writeIntoFile("\nError : " + e.getMessage(), "InsertUpdateQuery.txt");
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			db.endTransaction();
		}
	}

	/** True when the cursor has a row; it is then on its first row. */
	public static boolean checkCursor(Cursor cursor) {
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			return true;
		}
		return false;
	}

	/** Appends text to fileName in the app's log folder (BaseApplication.APP_FOLDER_PATH). */
	public static synchronized void writeIntoFile(String text, String fileName) {
		if (StringUtility.isNullString(BaseApplication.APP_FOLDER_PATH))
			return;
		try {
			File folder = new File(BaseApplication.APP_FOLDER_PATH);
			if (!folder.exists())
				folder.mkdirs();
			FileWriter writer = new FileWriter(new File(folder, fileName), true);
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			Log.e("Error", "Error", e);
		}
	}

	public static void writeIntoFile(String text) {
		writeIntoFile(text, "AllQuery.txt");
	}

	public static void deleteQueryFile(File file) {
		if (file != null && file.exists())
			file.delete();
	}

	public static void deleteQueryFiles() {
		if (StringUtility.isNullString(BaseApplication.APP_FOLDER_PATH))
			return;
		for (String fileName : QUERY_FILES)
			deleteQueryFile(new File(BaseApplication.APP_FOLDER_PATH, fileName));
	}

	public boolean isFieldExist(String tableName, String fieldName) {
		Cursor cursor = ExecuteRawSql("PRAGMA table_info("
				+ DatabaseUtils.sqlEscapeString(tableName) + ")");
		if (checkCursor(cursor)) {
			do {
				if (fieldName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name"))))
					return true;
			} while (cursor.moveToNext());
		}
		return false;
	}

	/**
	 * Creates the empty working copy of a table (the numbers of DatabaseHelper_I.deleteTableData)
	 * when it is missing.
	 */
	public void checkAndCreateTable(int mode) {
		String[] tables;
		switch (mode) {
		case 1: tables = new String[] { "temp_RBAnimalProfile", "RBAnimalProfile" }; break;
		case 2: tables = new String[] { "temp_DamInformation", "DamInformation" }; break;
		case 3: tables = new String[] { "temp_SireInformation", "SireInformation" }; break;
		case 4: tables = new String[] { "temp_OwnerMaster", "OwnerMaster" }; break;
		case 5: tables = new String[] { "temp_AnimalTracking", "AnimalTracking" }; break;
		case 6: tables = new String[] { "temp_Ration_Implementation", "RationImplementation" }; break;
		case 7: tables = new String[] { "temp_RBFeedDetails", "RBFeedDetails" }; break;
		case 8: tables = new String[] { "temp_Exsisting_Animal_Composite_Feed", "ExistingAnimalCompositeFeed" }; break;
		case 9: tables = new String[] { "temp_BalanceCompositeFeedDetail", "BalanceCompositeFeedDetails" }; break;
		case 16: tables = new String[] { "temp_RBCompositeFeedMasterDetail", "RBCompositeFeedMasterDetails" }; break;
		case 17: tables = new String[] { "temp_RBCompositeFeedDetails", "RBCompositeFeedDetails" }; break;
		case 18: tables = new String[] { "temp_RBDryMatterDetails", "RBDryMatterDetails" }; break;
		default: return;
		}
		ExecuteSql("CREATE TABLE IF NOT EXISTS " + tables[0] + " AS SELECT * FROM " + tables[1] + " WHERE 0");
	}

	/** First column of the first row, or "" when there is none. */
	private String getString(String sql, String... args) {
		Cursor cursor = ExecuteRawSql(sql, args);
		String value = checkCursor(cursor) && !cursor.isNull(0) ? cursor.getString(0) : "";
		if (cursor != null)
			cursor.close();
		return value;
	}

	/** Runs a query with its values bound to the ? marks; the cursor is on its first row when it has one. */
	private Cursor getCursor(String sql, String... args) {
		Cursor cursor = ExecuteRawSql(sql, args);
		checkCursor(cursor);
		return cursor;
	}

	private Cursor getCursor(String sql, List<String> args) {
		return getCursor(sql, args.toArray(new String[args.size()]));
	}

	/** The first column of every row. */
	private ArrayList<String> getList(String sql, String... args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getCursor(sql, args);
		if (checkCursor(cursor)) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return list;
	}

	/** The time now, as the tables store it. */
	private static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US).format(new java.util.Date());
	}

	/** A delete message's tables and their where clauses. */
	private static String[][] deleted(ArrayList<String> tables, ArrayList<String> wheres) {
		return new String[][] { tables.toArray(new String[tables.size()]), wheres.toArray(new String[wheres.size()]) };
	}

	/** Runs one write with its values bound to the ? marks; throws when it fails, as the screens catch it. */
	private void execute(String sql, Object... args) {
		openWritable().execSQL(sql, args);
	}

	/**
	 * The device's row of TM_DEVICE_SETTING: [0] UserID (personnel ID), [1] DeviceID, [2] CellNo,
	 * [3] UserName; empty strings when there is none.
	 */
	public String[] getUserData() {
		String[] userData = new String[] { "", "", "", "" };
		Cursor cursor = ExecuteRawSql("SELECT UserID, DeviceID, CellNo, UserName FROM TM_DEVICE_SETTING LIMIT 1", null);
		if (checkCursor(cursor)) {
			for (int i = 0; i < userData.length; i++)
				userData[i] = cursor.isNull(i) ? "" : cursor.getString(i);
		}
		return userData;
	}

	/** UserName and personnelID of the device's user (TM_DEVICE_SETTING), on its row. */
	public Cursor getBasicDetails() {
		return getCursor("SELECT Users.UserName, Users.PersonnelID AS personnelID FROM TM_DEVICE_SETTING "
				+ "INNER JOIN Users ON Users.PersonnelID = TM_DEVICE_SETTING.UserID LIMIT 1");
	}

	/** UserName and PersonnelID of the named user, on its row. */
	public Cursor getBasicDetails(String userName) {
		return getCursor("SELECT UserName, PersonnelID FROM Users WHERE UserName = ? COLLATE NOCASE",
				new String[] { userName });
	}

	/** [0] the encrypted password, IsDeActive. */
	public Cursor getUserPassword(String userName) {
		return getCursor("SELECT Password, IsDeActive FROM Users WHERE UserName = ? COLLATE NOCASE",
				new String[] { userName });
	}

	/**
	 * One row per sub-module the user's role reaches: [0] PersonnelID, [1] role name, [2] main
	 * module, [3] SubModule, [4] organisation, then IsView, IsAdd, IsModify, IsDelete (Y/N).
	 */
	public Cursor getLoginModuleName(String userName) {
		return getCursor("SELECT Users.PersonnelID, RoleMaster.RoleName, "
				+ "MainModule.ModuleName AS MainModule, SubModule.ModuleName AS SubModule, "
				+ "OrganizationMaster.OrgName, AccessPrivileges.IsView, AccessPrivileges.IsAdd, "
				+ "AccessPrivileges.IsModify, AccessPrivileges.IsDelete "
				+ "FROM Users INNER JOIN PersonnelRoles ON PersonnelRoles.PersonnelID = Users.PersonnelID "
				+ "INNER JOIN RoleMaster ON RoleMaster.RoleCD = PersonnelRoles.RoleCD "
				+ "INNER JOIN AccessPrivileges ON AccessPrivileges.RoleCD = PersonnelRoles.RoleCD "
				+ "INNER JOIN ModuleRef SubModule ON SubModule.ModuleCD = AccessPrivileges.ModuleCD "
				+ "LEFT JOIN ModuleRef MainModule ON MainModule.ModuleCD = SubModule.ParentModuleCD "
				+ "LEFT JOIN PersonnelInformation ON PersonnelInformation.PersonnelID = Users.PersonnelID "
				+ "LEFT JOIN OrganizationMaster ON OrganizationMaster.OrgCD = PersonnelInformation.OrgCD "
				+ "WHERE Users.UserName = ? COLLATE NOCASE", new String[] { userName });
	}

	public String getRoleDesc(String personnelID) {
		return getString("SELECT RoleMaster.RoleName FROM PersonnelRoles INNER JOIN RoleMaster "
				+ "ON RoleMaster.RoleCD = PersonnelRoles.RoleCD WHERE PersonnelRoles.PersonnelID = ?", new String[] { personnelID });
	}

	/** The services of the user's organisation. */
	public Cursor getServiceDesc(String personnelID) {
		return getCursor("SELECT OrgServicesTypeRef.ServiceDesc FROM PersonnelInformation "
				+ "INNER JOIN OrgServiceMap ON OrgServiceMap.OrgCD = PersonnelInformation.OrgCD "
				+ "INNER JOIN OrgServicesTypeRef ON OrgServicesTypeRef.ServiceTypeCD = OrgServiceMap.ServiceTypeCD "
				+ "WHERE PersonnelInformation.PersonnelID = ?", new String[] { personnelID });
	}

	public Cursor getUserVillages(String personnelID) {
		return getCursor("SELECT DISTINCT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?",
				new String[] { personnelID });
	}

	/** The user's villages: [0] VillageID, [1] TehsilID, [2] village name. */
	public Cursor rpt_user_villages(String personnelID) {
		return getCursor("SELECT DISTINCT V_Personnel_Location.VillageID, LocationHierarchy.TehsilID, "
				+ "LocationMaster.LocationName AS VillageName FROM V_Personnel_Location "
				+ "INNER JOIN LocationMaster ON LocationMaster.LocationID = V_Personnel_Location.VillageID "
				+ "LEFT JOIN LocationHierarchy ON LocationHierarchy.VillageID = V_Personnel_Location.VillageID "
				+ "WHERE V_Personnel_Location.PersonnelID = ? ORDER BY LocationMaster.LocationName",
				new String[] { personnelID });
	}

	/** As rpt_user_villages, then [3] DistrictID, [4] StateID, [5] the state's name (re-registration compares it). */
	public Cursor RPT_USER_VILLAGES_WITH_ALL(String personnelID) {
		return getCursor("SELECT DISTINCT P.VillageID, H.TehsilID, V.LocationName AS VillageName, H.DistrictID, H.StateID, S.LocationName AS StateName"
				+ " FROM V_Personnel_Location P INNER JOIN LocationMaster V ON V.LocationID = P.VillageID LEFT JOIN LocationHierarchy H ON H.VillageID = P.VillageID"
				+ " LEFT JOIN LocationMaster S ON S.LocationID = H.StateID WHERE P.PersonnelID = ? ORDER BY V.LocationName", new String[] { personnelID });
	}

	/** No pulled message is left to run in TT_INBOX. */
	public boolean isInboxCleared() {
		return "0".equals(getString("SELECT COUNT(*) FROM TT_INBOX WHERE COMPLETE_STATUS = 'N'", null));
	}

	/** No outgoing message is left unsent ("F") in TT_SENTBOX. */
	public boolean isSentBoxCleared() {
		return check_tt_senbox() == 0;
	}

	public int check_tt_senbox() {
		return CommonFunctions.getInt(getString("SELECT COUNT(*) FROM TT_SENTBOX WHERE SENT_STATUS = 'F'", null));
	}

	/** The DamID of a registered female's tag, "" when none. */
	public String getDamID(String animalTagID) {
		return getString("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", new String[] { animalTagID });
	}

	/**
	 * The animals whose tag ends with the given 8 or 12 digits in the device user's villages:
	 * TagID, Species, Village, Owner.
	 */
	public Cursor searchAnimalTagID(String tagNumber, Query.AnimalType animalType) {
		String personnelID = getUserData()[0];
		String select = " Animal.AnimalTagID AS TagID, SpeciesMaster.SpeciesName AS Species, "
				+ "LocationMaster.LocationName AS Village, OwnerMaster.OwnerName AS Owner FROM ";
		String join = " Animal INNER JOIN OwnerMaster ON OwnerMaster.OwnerUniqID = Animal.OwnerUniqID "
				+ "INNER JOIN LocationMaster ON LocationMaster.LocationID = OwnerMaster.VillageID "
				+ "LEFT JOIN SpeciesMaster ON SpeciesMaster.SpeciesCD = Animal.SpeciesCD "
				+ "WHERE Animal.AnimalTagID LIKE '%' || ? AND OwnerMaster.VillageID IN "
				+ "(SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?)";
		String dam = "SELECT 'Dam' AS AnimalType," + select + "DamInformation" + join;
		String sire = "SELECT 'Sire' AS AnimalType," + select + "SireInformation" + join;
		String[] args = new String[] { tagNumber, personnelID };
		if (animalType == Query.AnimalType.Dam)
			return getCursor(dam, args);
		if (animalType == Query.AnimalType.Sire)
			return getCursor(sire, args);
		return getCursor(dam + " UNION " + sire, new String[] { tagNumber, personnelID, tagNumber, personnelID });
	}

	/**
	 * Why a tag search found nothing: "not found" (no such tag), "tagchange" (an old tag),
	 * "false" (registered outside the user's villages) or "true".
	 */
	public String validateArea(String tagNumber, String personnelID) {
		Cursor cursor = ExecuteRawSql("SELECT OwnerMaster.VillageID FROM DamInformation "
				+ "INNER JOIN OwnerMaster ON OwnerMaster.OwnerUniqID = DamInformation.OwnerUniqID WHERE DamInformation.AnimalTagID = ? "
				+ "UNION SELECT OwnerMaster.VillageID FROM SireInformation "
				+ "INNER JOIN OwnerMaster ON OwnerMaster.OwnerUniqID = SireInformation.OwnerUniqID WHERE SireInformation.AnimalTagID = ?",
				new String[] { tagNumber, tagNumber });
		if (!checkCursor(cursor))
			return checkCursor(getOldAnimalDetails(tagNumber)) ? "tagchange" : "not found";
		do {
			if (checkCursor(ExecuteRawSql("SELECT 1 FROM V_Personnel_Location WHERE PersonnelID = ? AND VillageID = ?",
					new String[] { personnelID, cursor.getString(0) })))
				return "true";
		} while (cursor.moveToNext());
		return "false";
	}

	/** The animal that carried the given old tag: AnimalTagID (its present tag), AnimalID. */
	public Cursor getOldAnimalDetails(String oldTagNumber) {
		return getCursor("SELECT DamInformation.AnimalTagID, DamInformation.DamID AS AnimalID FROM AnimalTagIDHistory "
				+ "INNER JOIN DamInformation ON DamInformation.DamID = AnimalTagIDHistory.AnimalID "
				+ "WHERE AnimalTagIDHistory.OldAnimalTagID = ? "
				+ "UNION SELECT SireInformation.AnimalTagID, SireInformation.SireID AS AnimalID FROM AnimalTagIDHistory "
				+ "INNER JOIN SireInformation ON SireInformation.SireID = AnimalTagIDHistory.AnimalID "
				+ "WHERE AnimalTagIDHistory.OldAnimalTagID = ?", new String[] { oldTagNumber, oldTagNumber });
	}

	public Cursor RPT_Animal_Report_EarTagchanged(String animalTagID) {
		return getOldAnimalDetails(animalTagID);
	}

	/** "false" when the registered animal is outside the user's villages (see validateArea). */
	public String checkAnimalLocation(String animalTagID, String personnelID) {
		return validateArea(animalTagID, personnelID);
	}

	/**
	 * The status of a tag: [0] AnimalID, [1] StatusDesc (AnimalStatusRef, else "Alive"; "TagChange" for a
	 * tag replaced by a new one), [2] AnimalTagID, [3] RegistrationDt, [4] 'F' (gender), [5] StatusDt.
	 */
	public Cursor checkForTagNumberStatusTagID(String animalTagID) {
		return getCursor("SELECT Animal.AnimalID, IFNULL(R.StatusDesc, 'Alive') AS StatusDesc, Animal.AnimalTagID, "
				+ "Animal.RegistrationDt, Animal.Gender AS \"'F'\", Animal.StatusDt FROM "
				+ "(SELECT DamID AS AnimalID, AnimalTagID, RegistrationDt, 'F' AS Gender, AnimalStatusCD, StatusDt FROM DamInformation WHERE AnimalTagID = ? "
				+ "UNION ALL SELECT SireID, AnimalTagID, RegistrationDt, 'M', AnimalStatusCD, StatusDt FROM SireInformation WHERE AnimalTagID = ?) Animal "
				+ "LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = Animal.AnimalStatusCD "
				+ "UNION ALL SELECT AnimalID, 'TagChange', OldAnimalTagID, NULL, NULL, TagChangeDt FROM AnimalTagIDHistory "
				+ "WHERE OldAnimalTagID = ?", new String[] { animalTagID, animalTagID, animalTagID });
	}

	/** All diseases, by name ([0]). */
	public Cursor getDiseaseDetails() {
		return getCursor("SELECT DetailedDesc FROM DiseaseListMaster ORDER BY DetailedDesc");
	}

	/** The diseases animals are vaccinated against. */
	public Cursor getDiseaseName_App() {
		return getCursor("SELECT DISTINCT DiseaseListMaster.DetailedDesc FROM DiseaseListMaster INNER JOIN DiseaseVaccinations "
				+ "ON DiseaseVaccinations.DiseaseCD = DiseaseListMaster.DiseaseCD ORDER BY DiseaseListMaster.DetailedDesc");
	}

	/** The diseases a group of animals is tested for. */
	public Cursor getDiseaseList_GDT() {
		return getDiseaseDetails();
	}

	/** The diseases an animal is tested for. */
	public Cursor getDiseaseList_IDT() {
		return getDiseaseDetails();
	}

	/** The diseases of vaccinations for a species, given its code or the tag of an animal of it. */
	public ArrayList<String> getDiseaseFromAnimalSpecies(String speciesOrTag) {
		ArrayList<String> diseases = new ArrayList<String>();
		Cursor cursor = ExecuteRawSql("SELECT DISTINCT DiseaseListMaster.DetailedDesc FROM DiseaseListMaster "
				+ "INNER JOIN DiseaseVaccinations ON DiseaseVaccinations.DiseaseCD = DiseaseListMaster.DiseaseCD "
				+ "WHERE DiseaseVaccinations.SpeciesCD = ? OR DiseaseVaccinations.SpeciesCD IN "
				+ "(SELECT SpeciesCD FROM DamInformation WHERE AnimalTagID = ? UNION SELECT SpeciesCD FROM SireInformation WHERE AnimalTagID = ?) "
				+ "ORDER BY DiseaseListMaster.DetailedDesc", new String[] { speciesOrTag, speciesOrTag, speciesOrTag });
		if (checkCursor(cursor)) {
			do {
				diseases.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		return diseases;
	}

	public Cursor getSymptomClassNames_Fertility() {
		return getCursor("SELECT SymptomClassName FROM SymptomClassMaster ORDER BY SymptomClassName");
	}

	public Cursor getDiseaseClassName_Fertility() {
		return getCursor("SELECT DiseaseClassName FROM DiseaseClassMaster ORDER BY DiseaseClassName");
	}


	// ==== start ====
	/** Adds to queryString the statement that sets the user's (already encrypted) password. */
	public void UpdatePassword(String userName, String encryptedPassword, ArrayList<String> queryString) {
		queryString.add("UPDATE Users SET Password = " + DatabaseUtils.sqlEscapeString(encryptedPassword)
				+ " WHERE UserName = " + DatabaseUtils.sqlEscapeString(userName) + " COLLATE NOCASE");
	}

	/** The head office has asked for this database to be replaced (TT_DB_REPLACEMENT has a row). */
	public boolean isDBReplace() {
		return CommonFunctions.getInt(getString("SELECT COUNT(*) FROM TT_DB_REPLACEMENT", null)) > 0;
	}

	/** The database is of the version this app reads (TM_DEVICE_SETTING.DBVersion, Constants.DBVersion). */
	public boolean checkForMasterSynch() {
		return CommonFunctions.getInt(getString("SELECT DBVersion FROM TM_DEVICE_SETTING", null)) >= coop.nddb.utils.Constants.DBVersion;
	}

	// ==== sync ====
	/** The images of the animal with the tag, one row per image, with the columns the sync sends. */
	public Cursor getAnimalImageByAnimalTagID(String animalTagID) {
		return getCursor("SELECT AnimalID, ImageIndex, Image, PersonnelID, LastModifiedTime, CreatedDate, CreatedBy, ModifiedBy "
				+ "FROM AnimalImage WHERE AnimalID IN (SELECT DamID FROM DamInformation WHERE AnimalTagID = ? "
				+ "UNION SELECT SireID FROM SireInformation WHERE AnimalTagID = ?) ORDER BY ImageIndex",
				new String[] { animalTagID, animalTagID });
	}

	/** The server's time of the last sync, on the device row. */
	public void updateLastSyncDate(String serverDateTime) {
		openWritable().execSQL("UPDATE TM_DEVICE_SETTING SET LastSynchDateTime = ?", new Object[] { serverDateTime });
	}

	public void updateLastSynchDateTime(String serverDateTime) {
		updateLastSyncDate(serverDateTime);
	}

	public void Insert_Push_Notification_Data(String title, String description, String date, int isRead) {
		openWritable().execSQL("INSERT INTO PushNotification (Title, Description, NotificationDate, IsRead) VALUES (?, ?, ?, ?)",
				new Object[] { title, description, date, isRead });
	}

	/** Every stored notification, the newest first. */
	public ArrayList<PushNotificationDTO> getPushNotificationList() {
		ArrayList<PushNotificationDTO> list = new ArrayList<PushNotificationDTO>();
		Cursor cursor = ExecuteRawSql("SELECT Title, Description, NotificationDate, IsRead FROM PushNotification ORDER BY ID DESC", null);
		if (checkCursor(cursor)) {
			do {
				list.add(new PushNotificationDTO(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
			} while (cursor.moveToNext());
		}
		return list;
	}

	/**
	 * The open visit bookings of the user's villages (all, only emergencies, or of the named village), emergencies
	 * first, each with the number of other open bookings of its village.
	 */
	public Cursor getVisitBookingQuery(String personnelID, boolean emergencyOnly, String villageName) {
		return getCursor("SELECT v.id, v.VBookingid, v.AnimalTagid, v.AnimalType, v.OwnerName, v.MobileNo, v.LLno, v.Villageid, "
				+ "v.Type_Of_Call, v.Priority, v.Passbookno, v.SocietyName, v.Address, v.Remarks, v.Createdby, v.createdDate, v.Status, "
				+ "v.AssignedVet, v.AssignedDate, l.LocationName AS VillageName, v.Caseid, v.Status_Close_date, v.VistiDt, v.isFollowUp, "
				+ "v.Symtomps, (SELECT COUNT(*) FROM Visit_Booking o WHERE o.Villageid = v.Villageid AND o.id <> v.id "
				+ "AND o.Status_Close_date IS NULL) AS OtherPendingCase FROM Visit_Booking v "
				+ "LEFT JOIN LocationMaster l ON l.LocationID = v.Villageid WHERE v.Status_Close_date IS NULL "
				+ "AND v.Villageid IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?) "
				+ "AND (? = '0' OR v.Priority = '1') AND (? = '' OR l.LocationName = ?) ORDER BY v.Priority = '1' DESC, v.createdDate",
				new String[] { personnelID, emergencyOnly ? "1" : "0", villageName == null ? "" : villageName, String.valueOf(villageName) });
	}

	/** The names of the user's villages that have open visit bookings. */
	public Cursor getVisitPendingVillages(String personnelID) {
		return getCursor("SELECT DISTINCT l.LocationName FROM Visit_Booking v INNER JOIN LocationMaster l ON l.LocationID = v.Villageid "
				+ "WHERE v.Status_Close_date IS NULL AND v.Villageid IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?) "
				+ "ORDER BY l.LocationName", new String[] { personnelID });
	}

	/** The days on which visit bookings of the user's villages were closed, the latest first. */
	public Cursor getDistnitClosedReportData(String personnelID) {
		return getCursor("SELECT DISTINCT DATE(Status_Close_date) AS StatusClosedDate FROM Visit_Booking WHERE Status_Close_date IS NOT NULL "
				+ "AND Villageid IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?) ORDER BY StatusClosedDate DESC",
				new String[] { personnelID });
	}

	/** The visit bookings of the user's villages closed on the day. */
	public Cursor getClosedReportData(String personnelID, String date) {
		return getCursor("SELECT l.LocationName AS VillageName, v.OwnerName, v.Address, v.MobileNo, v.Remarks, v.Symtomps AS symtomps, "
				+ "v.Priority FROM Visit_Booking v LEFT JOIN LocationMaster l ON l.LocationID = v.Villageid "
				+ "WHERE DATE(v.Status_Close_date) = DATE(?) AND v.Villageid IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?)",
				new String[] { date, personnelID });
	}


	// ==== animal ====
	// Animal and owner registration. Tables: DamInformation, SireInformation, AnimalHistory,
	// AnimalTracking, AnimalLocation, AnimalTagDetails, BullSemenMaster, OwnerMaster, temp_OwnerMaster,
	// Calving, Pregnancy, Insemination, AnimalImage, OrganizationMaster, BreedMaster, LocationMaster,
	// LocationHierarchy, StateMaster, HamletMaster, PersonnelLocationMap, callCenter_ticketBucket.

	private boolean animalExists(String sql, String... args) {
		Cursor cursor = ExecuteRawSql(sql, args);
		boolean exists = checkCursor(cursor);
		if (cursor != null)
			cursor.close();
		return exists;
	}

	private String animalColumn(Cursor cursor, String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
	}

	// ---- tag checks ----

	public boolean isEarTagIdPresentInDamInfo(long tag) {
		return animalExists("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", String.valueOf(tag));
	}

	public boolean isEarTagIdPresentInSireInfo(long tag) {
		return animalExists("SELECT SireID FROM SireInformation WHERE AnimalTagID = ?", String.valueOf(tag));
	}

	public boolean isEarTagIdPresentInTagDetails(long tag) {
		return animalExists("SELECT AnimalTagID FROM AnimalTagDetails WHERE AnimalTagID = ?", String.valueOf(tag));
	}

	public boolean isEarTagIdPresentInBull(long tag) {
		return animalExists("SELECT BullID FROM BullSemenMaster WHERE BullID = ?", String.valueOf(tag));
	}

	/** Animal id and species of a registered dam or sire with this id. */
	public Cursor checkForTagNumber(String animalID) {
		return ExecuteRawSql("SELECT DamID, SpeciesCD FROM DamInformation WHERE DamID = ?"
				+ " UNION SELECT SireID, SpeciesCD FROM SireInformation WHERE SireID = ?",
				new String[] { animalID, animalID });
	}

	/**
	 * Status of an animal by its id, as Validations.checkTagStatus reads it: [0] AnimalID, [1] StatusDesc
	 * ("TagChange" once the animal carries another tag than the one its id was made from), [2] StatusDt,
	 * [3] RegistrationDt, [4] gender (F or M). Calving passes the bare tag, which matches AnimalTagID.
	 */
	public Cursor checkForTagNumberStatus(String animalID) {
		return ExecuteRawSql("SELECT A.AnimalID, CASE WHEN A.AnimalTagID || '3' <> A.AnimalID THEN 'TagChange'"
				+ " ELSE IFNULL(R.StatusDesc, 'Alive') END AS StatusDesc, A.StatusDt, A.RegistrationDt, A.Gender FROM " + DAMS_AND_SIRES + " A"
				+ " LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD WHERE A.AnimalID = ? OR A.AnimalTagID = ?",
				new String[] { animalID, animalID });
	}

	public Cursor checkForTagNumberStatusAR(String tag) {
		return ExecuteRawSql("SELECT R.StatusDesc FROM (SELECT AnimalStatusCD FROM DamInformation WHERE AnimalTagID = ?"
				+ " UNION ALL SELECT AnimalStatusCD FROM SireInformation WHERE AnimalTagID = ?) A"
				+ " JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD", new String[] { tag, tag });
	}

	public Cursor checkForTagNumberStatusReReg(String tag) {
		return ExecuteRawSql("SELECT MovementType FROM AnimalTracking WHERE AnimalID = ? ORDER BY MovementDt DESC",
				new String[] { tag + "3" });
	}

	/** Rows of later transactions that block modifying or deleting a registration. */
	public Cursor ARCheckForModifyDelete(String tag) {
		String animalID = tag + "3";
		return ExecuteRawSql("SELECT DamID FROM Insemination WHERE DamID = ? AND IFNULL(CreatedDate, '') <>"
				+ " IFNULL((SELECT RegistrationDt FROM DamInformation WHERE DamID = ?), '')"
				+ " UNION SELECT AnimalID FROM AnimalTracking WHERE AnimalID = ? AND MovementType <> 'R'",
				new String[] { animalID, animalID, animalID });
	}

	public String getAnimalIDforDam(String tag) {
		return getString("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", tag);
	}

	public String getAnimalIDforSire(String tag) {
		return getString("SELECT SireID FROM SireInformation WHERE AnimalTagID = ?", tag);
	}

	public String getAnimalIdFromTagId(String tag) {
		String id = getAnimalIDforDam(tag);
		return StringUtility.isNullString(id) ? getAnimalIDforSire(tag) : id;
	}

	public String getMovementDateToShowOnAlert(String animalID) {
		String date = getString("SELECT MovementDt FROM AnimalTracking WHERE AnimalID = ? AND MovementType <> 'R'"
				+ " ORDER BY MovementDt DESC", animalID);
		return date.length() >= 10 ? date.substring(8, 10) + "-" + date.substring(5, 7) + "-" + date.substring(0, 4) : date;
	}

	/** Last times (or "-") of: removal, movement, re-registration, abortion, death, cull, calving, sale, lock; no removal or lock is kept. */
	public String[] getAllDatesForDamEditOrDelete(String tag) {
		String animalID = tag + "3";
		String[] dates = new String[9];
		dates[1] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType NOT IN ('R','RR','D','C','S')", animalID);
		dates[2] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'RR'", animalID);
		dates[3] = getString("SELECT MAX(LastModifiedTime) FROM Abortion WHERE DamID = ?", animalID);
		dates[4] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'D'", animalID);
		dates[5] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'C'", animalID);
		dates[6] = getString("SELECT MAX(LastModifiedTime) FROM Calving WHERE DamID = ?", animalID);
		dates[7] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'S'", animalID);
		for (int i = 0; i < dates.length; i++)
			if (StringUtility.isNullString(dates[i]) || dates[i].length() < 19)
				dates[i] = "-";
		return dates;
	}

	/** Last times (or null) of: registration, death, cull or sale, movement or re-registration, AI with its semen. */
	public String[] getAllDatesForSireEditOrDelete(String tag) {
		String animalID = tag + "3";
		String[] dates = new String[4];
		dates[0] = getString("SELECT LastModifiedTime FROM SireInformation WHERE SireID = ?", animalID);
		dates[1] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType IN ('D','C','S')", animalID);
		dates[2] = getString("SELECT MAX(LastModifiedTime) FROM AnimalTracking WHERE AnimalID = ? AND MovementType NOT IN ('R','D','C','S')", animalID);
		dates[3] = getString("SELECT MAX(LastModifiedTime) FROM Insemination WHERE BullID = (SELECT AnimalTagID FROM SireInformation WHERE SireID = ?)", animalID);
		for (int i = 0; i < dates.length; i++)
			if (StringUtility.isNullString(dates[i]) || dates[i].length() < 19)
				dates[i] = null;
		return dates;
	}

	// ---- parentage ----

	public String CheckSireIDAvailability(String tag) {
		String id = getString("SELECT BullID FROM BullSemenMaster WHERE BullID = ?", tag);
		return StringUtility.isNullString(id) ? getString("SELECT SireID FROM SireInformation WHERE AnimalTagID = ?", tag) : id;
	}

	/** Non-empty when the id belongs to a female animal, which cannot be a sire. */
	public String ValidateSireID(String tag) {
		return getString("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", tag);
	}

	/** Non-empty when the id belongs to a male animal or bull, which cannot be a dam. */
	public String CheckDamID(String tag) {
		String id = getString("SELECT SireID FROM SireInformation WHERE AnimalTagID = ?", tag);
		return StringUtility.isNullString(id) ? getString("SELECT BullID FROM BullSemenMaster WHERE BullID = ?", tag) : id;
	}

	public Cursor getBullIDForValidation(String tag) {
		return ExecuteRawSql("SELECT BullID FROM BullSemenMaster WHERE BullID = ?"
				+ " UNION SELECT AnimalTagID FROM SireInformation WHERE AnimalTagID = ?", new String[] { tag, tag });
	}

	public String BullsBullID(String bullID) {
		return getString("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Father'", bullID);
	}

	public String getDamSire(String damTag) {
		return getString("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Father'", damTag);
	}

	public Cursor GetBullSpecies(String bullID) {
		return ExecuteRawSql("SELECT SpeciesCD FROM BullSemenMaster WHERE BullID = ?", new String[] { bullID });
	}

	public Cursor getSireSpecies(String tag) {
		return ExecuteRawSql("SELECT SpeciesCD FROM SireInformation WHERE AnimalTagID = ?", new String[] { tag });
	}

	/** Sire's id (column 0) recorded for an animal. */
	public Cursor fetchAnimalHistoryDamTrans(String damTag) {
		return ExecuteRawSql("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Father'",
				new String[] { damTag });
	}

	public Cursor FetchAnimalHistorySireTrans(String sireTag) {
		return ExecuteRawSql("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Father'"
				, new String[] { sireTag });
	}

	/** Animal id, dam tag and sire tag of an animal. */
	public Cursor animalDetails_BreedingValue(String animalID) {
		String tag = animalID == null || animalID.length() < 2 ? "" : animalID.substring(0, animalID.length() - 1);
		return ExecuteRawSql("SELECT ?, (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Mother'),"
				+ " (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Father')",
				new String[] { animalID, tag, tag });
	}

	/** Dam's row first, then the sire's: "Dam" or "Sire", breed name, blood level. */
	public Cursor getBreedNameBloodPer(String damTag, String sireTag) {
		return ExecuteRawSql("SELECT * FROM (SELECT 'Dam', B.BreedName, D.BloodLevel, 1 AS Ord FROM DamInformation D"
				+ " LEFT JOIN BreedMaster B ON B.BreedCD = D.BreedCD WHERE D.AnimalTagID = ?"
				+ " UNION ALL SELECT 'Sire', B.BreedName, S.BloodLevel, 2 FROM SireInformation S"
				+ " LEFT JOIN BreedMaster B ON B.BreedCD = S.BreedCD WHERE S.AnimalTagID = ?) ORDER BY Ord",
				new String[] { damTag, sireTag });
	}

	// ---- masters ----

	public ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO> getBreedList(String speciesCD) {
		ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO> list = new ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO>();
		Cursor cursor = ExecuteRawSql("SELECT BreedCD, BreedName FROM BreedMaster WHERE SpeciesCD = ? ORDER BY BreedName",
				new String[] { speciesCD });
		if (checkCursor(cursor)) {
			do {
				coop.nddb.database.dto.AnimalRegestrationDTO dto = new coop.nddb.database.dto.AnimalRegestrationDTO();
				dto.setBreedCD(cursor.getString(0));
				dto.setBreedName(cursor.getString(1));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public String getBreedNameFromBreedCD(String breedCD, String speciesCD) {
		return getString("SELECT BreedName FROM BreedMaster WHERE BreedCD = ? AND SpeciesCD = ?", breedCD, speciesCD);
	}

	public int getPregnancyMonths(String speciesCD) {
		// gestation: cattle (species 1) nine months, buffalo ten
		return "1".equals(speciesCD) ? 9 : 10;
	}

	public ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO> getOrganizationList() {
		ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO> list = new ArrayList<coop.nddb.database.dto.AnimalRegestrationDTO>();
		Cursor cursor = ExecuteRawSql("SELECT OrgCD, OrgName FROM OrganizationMaster ORDER BY OrgName", null);
		if (checkCursor(cursor)) {
			do {
				coop.nddb.database.dto.AnimalRegestrationDTO dto = new coop.nddb.database.dto.AnimalRegestrationDTO();
				dto.setOrganizationCD(cursor.getString(0));
				dto.setOrganizationName(cursor.getString(1));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	/** The organization of a personnel (columns OrganizationCD, OrganizationName). */
	public Cursor getOrganizationDetails(String personnelID) {
		Cursor cursor = ExecuteRawSql("SELECT O.OrgCD AS OrganizationCD, O.OrgName AS OrganizationName FROM PersonnelInformation P"
				+ " JOIN OrganizationMaster O ON O.OrgCD = P.OrgCD WHERE P.PersonnelID = ?",
				new String[] { personnelID });
		checkCursor(cursor);
		return cursor;
	}

	public String getOrgCodeFromOrgName(String name) {
		return getString("SELECT OrgCD FROM OrganizationMaster WHERE OrgName = ?", name);
	}

	public String getOrgNameFromOrgCode(int code) {
		return getString("SELECT OrgName FROM OrganizationMaster WHERE OrgCD = ?", String.valueOf(code));
	}

	public String getLocationIDOfLoggedUser(int personnelID) {
		return getString("SELECT VillageID FROM PersonnelLocationMap WHERE PersonnelID = ? ORDER BY VillageID",
				String.valueOf(personnelID));
	}

	/** State, district and tehsil ids of a village. */
	public String[] getLocationMasterID(String table, int villageID) {
		String[] ids = new String[3];
		Cursor cursor = ExecuteRawSql("SELECT StateID, DistrictID, TehsilID FROM " + table + " WHERE VillageID = ?",
				new String[] { String.valueOf(villageID) });
		if (checkCursor(cursor))
			for (int i = 0; i < 3; i++)
				ids[i] = cursor.getString(i);
		if (cursor != null)
			cursor.close();
		return ids;
	}

	/** One column of the row whose key column has the value; "" when there is none. */
	public String getLoggedUserData(String table, String column, String keyColumn, String value) {
		return getString("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ?", value);
	}

	// ---- temp_OwnerMaster ----

	public void dropTableTemp_OwnerMaster() {
		ExecuteSql("DROP TABLE IF EXISTS temp_OwnerMaster");
		ExecuteSql("CREATE TABLE temp_OwnerMaster AS SELECT * FROM OwnerMaster WHERE 0");
	}

	public void clearTempOwnerMaster() {
		ExecuteSql("DELETE FROM temp_OwnerMaster");
	}

	public boolean hasElements(String table) {
		return animalExists("SELECT 1 FROM " + table);
	}

	public void deleteTableData(String table) {
		ExecuteSql("DELETE FROM " + table);
	}

	public String getownerUniqId() {
		return getString("SELECT OwnerUniqID FROM temp_OwnerMaster");
	}

	public String getVillageIDFromTempTable() {
		return getString("SELECT VillageID FROM temp_OwnerMaster");
	}

	public String getHamletIdFromTempTable() {
		return getString("SELECT HamletID FROM temp_OwnerMaster");
	}

	public void copyTableDataTOAnotherTable(String fromTable, String toTable, String keyColumn, String value) {
		ExecuteSql("INSERT INTO " + toTable + " SELECT * FROM " + fromTable + " WHERE " + keyColumn + " = ?", value);
	}

	public void copyTempDataToOriginalTable() {
		ExecuteSql("INSERT OR REPLACE INTO OwnerMaster SELECT * FROM temp_OwnerMaster");
	}

	public void updateTempDataToOriginalTable(String ownerUniqID) {
		ExecuteSql("INSERT INTO OwnerMaster SELECT * FROM temp_OwnerMaster WHERE OwnerUniqID = ?", ownerUniqID);
	}

	public void deleteDataFromMainTable(String table, String ownerUniqID) {
		ExecuteSql("DELETE FROM " + table + " WHERE OwnerUniqID = ?", ownerUniqID);
	}

	public void deleteTableDataFromTempOwner(String table, String ownerUniqID) {
		ExecuteSql("DELETE FROM " + table + " WHERE OwnerUniqID <> ?", ownerUniqID);
	}

	public void updateHamlet(String ownerUniqID, String hamletName) {
		ExecuteSql("UPDATE OwnerMaster SET HamletName = ? WHERE OwnerUniqID = ?", hamletName, ownerUniqID);
	}

	// ---- animal rows ----

	/** Loads the animal into the temp owner table through its owner; returns the animal row. */
	public Cursor SearchAnimal(String tag, String personnelID) {
		Cursor cursor = ExecuteRawSql("SELECT DamID AS AnimalID, OwnerUniqID FROM DamInformation WHERE AnimalTagID = ?"
				+ " UNION ALL SELECT SireID, OwnerUniqID FROM SireInformation WHERE AnimalTagID = ?", new String[] { tag, tag });
		checkCursor(cursor);
		return cursor;
	}

	public boolean damOrSireHasElements(String table, String tag) {
		return animalExists("SELECT 1 FROM " + table + " WHERE AnimalTagID = ?", tag);
	}

	public boolean isRBPDoneOnAnimal(String table, String animalID) {
		return animalExists("SELECT 1 FROM " + table + " WHERE AnimalID = ?", animalID);
	}

	private coop.nddb.database.dto.AnimalRegestrationDTO animalDetails(String table, String idColumn, String tag) {
		coop.nddb.database.dto.AnimalRegestrationDTO dto = null;
		Cursor cursor = ExecuteRawSql("SELECT * FROM " + table + " WHERE AnimalTagID = ?", new String[] { tag });
		if (checkCursor(cursor)) {
			dto = new coop.nddb.database.dto.AnimalRegestrationDTO();
			dto.setAnimalID(animalColumn(cursor, idColumn));
			dto.setDamId(animalColumn(cursor, idColumn));
			dto.setAnimalTagId(animalColumn(cursor, "AnimalTagID"));
			dto.setOwnerUniqueId(animalColumn(cursor, "OwnerUniqID"));
			dto.setSpeciesCD(animalColumn(cursor, "SpeciesCD"));
			dto.setBreedCD(animalColumn(cursor, "BreedCD"));
			dto.setBloodLevelPercentage(animalColumn(cursor, "BloodLevel"));
			dto.setAnimalBirthDate(animalColumn(cursor, "BirthDt"));
			dto.setRegistrationDate(animalColumn(cursor, "RegistrationDt"));
			dto.setPregnantFlag(animalColumn(cursor, "PregnantFlg"));
			dto.setInMilkFlag(animalColumn(cursor, "InMilkFlg"));
			dto.setCurrentLactationNumber(animalColumn(cursor, "CurrentLactationNo"));
			dto.setLastCalvingDate(animalColumn(cursor, "LastCalvingDt"));
			dto.setLastInseminationDate(animalColumn(cursor, "LastInseminationDt"));
			dto.setIsImmediateMilkRecording(animalColumn(cursor, "MilkRecordingFlg"));
			dto.setOrgCode(animalColumn(cursor, "OrganizationCD"));
			dto.setLastModifiedDate(animalColumn(cursor, "LastModifiedTime"));
			dto.setPaymentID(animalColumn(cursor, "PaymentID"));
			dto.setReceiptNumber(animalColumn(cursor, "ReceiptNo"));
			dto.setRegistrationCharges(animalColumn(cursor, "RegistrationCharges"));
			String personnel = animalColumn(cursor, "PersonnelID");
			dto.setPersonnelID(StringUtility.isNullString(personnel) ? 0 : Integer.parseInt(personnel));
		}
		if (cursor != null)
			cursor.close();
		return dto;
	}

	public coop.nddb.database.dto.AnimalRegestrationDTO getDamDetails(String tag) {
		return animalDetails("DamInformation", "DamID", tag);
	}

	public coop.nddb.database.dto.AnimalRegestrationDTO getSireDetails(String tag) {
		return animalDetails("SireInformation", "SireID", tag);
	}

	/** Writes the registered animal into DamInformation or SireInformation. */
	public void addSireOrDamInfo(coop.nddb.database.dto.AnimalRegestrationDTO dto, String gender) {
		boolean dam = "Dam".equalsIgnoreCase(gender);
		String now = now();
		ExecuteSql("INSERT OR REPLACE INTO " + (dam ? "DamInformation (DamID" : "SireInformation (SireID")
				+ ", AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,"
				+ " CurrentLactationNo, LastCalvingDt, LastInseminationDt, MilkRecordingFlg, OrganizationCD, VillageID, HamletID,"
				+ " ParentageError, AnimalStatusCD, PaymentID, ReceiptNo, RegistrationCharges, PersonnelID, CreatedBy, CreatedDate,"
				+ " ModifiedBy, LastModifiedTime, Is_Update, IS_SYNC) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,4,?,?,?,?,?,?,?,?,1,0)",
				dto.getAnimalTagId() + "3", dto.getAnimalTagId(), dto.getOwnerUniqueId(), dto.getSpeciesCD(), dto.getBreedCD(),
				dto.getBloodLevelPercentage(), dto.getAnimalBirthDate(), dto.getRegistrationDate(), dto.getPregnantFlag(),
				dto.getInMilkFlag(), dto.getCurrentLactationNumber(), dto.getLastCalvingDate(), dto.getLastInseminationDate(),
				dto.getMilkRecordingFlag() != null ? dto.getMilkRecordingFlag() : dto.getIsImmediateMilkRecording(),
				dto.getOrgCode(), dto.getVillageId(), dto.getHamletId(), dto.getIsParentageError(), dto.getPaymentID(),
				dto.getReceiptNumber(), dto.getRegistrationCharges(), String.valueOf(dto.getPersonnelID()),
				String.valueOf(dto.getCreatedBy()), now, dto.getModifiedBy(), now);
	}

	public void deleteDataFromMainTableForAm(String table, String tag, String what) {
		ExecuteSql("DELETE FROM " + table + " WHERE AnimalTagID = ?", tag);
	}

	public void deleteAnimalFromTable(String table, String column, String animalID) {
		ExecuteSql("DELETE FROM " + table + " WHERE " + column + " = ?", animalID);
	}

	public void deletePreviousAnimalTrackInfoDuringReg(String table, String animalID) {
		ExecuteSql("DELETE FROM " + table + " WHERE AnimalID = ? AND MovementType = 'R'", animalID);
	}

	public void deletePreviousAnimalLocationInfoDuringReg(String table, String animalID) {
		ExecuteSql("DELETE FROM " + table + " WHERE AnimalID = ?", animalID);
	}

	public void insertAnimalHistory(String animalID, String relatedAnimalID, String relationType, String activeFlg,
			String createdBy, String modifiedBy, String bofCreatedBy, String bofModifiedBy) {
		String now = now();
		ExecuteSql("INSERT INTO AnimalHistory (AnimalID, RelatedAnimalID, RelationTypeCD, ActiveFlg, CreatedBy, ModifiedBy,"
				+ " BOFCreatedBy, BOFModifiedBy, CreatedDate, LastModifiedTime, Is_Update, AnimalTagID) VALUES (?,?,?,?,?,?,?,?,?,?,1,?)",
				animalID, relatedAnimalID, relationType, activeFlg, createdBy, modifiedBy, bofCreatedBy, bofModifiedBy, now, now, animalID);
	}

	public boolean insertAnimalTracking(String animalID, String movementDt, String movementType, String price,
			String fromOwnerName, String fromOwnerLocation, String toOwnerName, String toOwnerLocation,
			String fromPersonnelID, String fromOwnerRemarks, String toOwnerRemarks, String villageID, String hamletID,
			String createdBy, String modifiedBy, String bofCreatedBy, String bofModifiedBy, String ownerUniqID,
			String registrationDt) {
		String now = now();
		return ExecuteSql("INSERT INTO AnimalTracking (AnimalID, MovementDt, MovementType, Price, FromOwnerName,"
				+ " FromOwnerLocation, ToOwnerName, ToOwnerLocation, FromPersonnelID, FromOwnerRemarks, ToOwnerRemarks,"
				+ " VillageID, HamletID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy, OwnerUniqID, RegistrationDt,"
				+ " CreatedDate, LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)",
				animalID, movementDt, movementType, price, fromOwnerName, fromOwnerLocation, toOwnerName, toOwnerLocation,
				fromPersonnelID, fromOwnerRemarks, toOwnerRemarks, villageID, hamletID, createdBy, modifiedBy, bofCreatedBy,
				bofModifiedBy, ownerUniqID, registrationDt, now, now);
	}

	/** Price, from-owner name, location and remarks of the animal's registration movement. */
	public String[] getPreviousOwnerDetailData(String animalID) {
		String[] data = new String[4];
		Cursor cursor = ExecuteRawSql("SELECT Price, FromOwnerName, FromOwnerLocation, FromOwnerRemarks FROM AnimalTracking"
				+ " WHERE AnimalID = ? AND MovementType = 'R'", new String[] { animalID });
		if (checkCursor(cursor))
			for (int i = 0; i < 4; i++)
				data[i] = cursor.getString(i);
		if (cursor != null)
			cursor.close();
		return data;
	}

	public void insertCalvingInfo(coop.nddb.database.dto.AnimalRegestrationDTO dto) {
		if (StringUtility.isNullString(dto.getLastCalvingDate()))
			return;
		ExecuteSql("INSERT INTO Calving (DamID, CalvingDt, InseminationDt, CurrentLactationNo, Is_Assumed, CreatedBy,"
				+ " PersonnelID, CreatedDate, LastModifiedTime, Is_Update) VALUES (?,?,?,?,1,?,?,?,?,1)",
				dto.getAnimalID(), dto.getLastCalvingDate(), dto.getLastInseminationDate(), dto.getNoOfLactation(),
				String.valueOf(dto.getCreatedBy()), String.valueOf(dto.getPersonnelID()),
				dto.getRegistrationDate(), dto.getLastModifiedDate());
	}

	public void insertPregnancyInfo(coop.nddb.database.dto.AnimalRegestrationDTO dto, String status) {
		if (StringUtility.isNullString(dto.getLastPDDate()))
			return;
		ExecuteSql("INSERT INTO Pregnancy (DamID, PDDt, InseminationDt, PDStatusFlg, Is_Assumed, CreatedBy, PersonnelID,"
				+ " CreatedDate, LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,?,?,1)",
				dto.getAnimalID(), dto.getLastPDDate(), dto.getLastInseminationDate(), StringUtility.isNullString(status) ? "P" : status,
				1, String.valueOf(dto.getCreatedBy()), String.valueOf(dto.getPersonnelID()),
				dto.getRegistrationDate(), dto.getLastModifiedDate());
	}

	public void insertInseminationInfo(coop.nddb.database.dto.AnimalRegestrationDTO dto, String bullID) {
		if (StringUtility.isNullString(dto.getLastInseminationDate()))
			return;
		ExecuteSql("INSERT INTO Insemination (DamID, InseminationDt, BullID, VisitTime, CreatedBy, PersonnelID, CreatedDate,"
				+ " LastModifiedTime, Is_Assumed, Is_Update) VALUES (?,?,?,?,?,?,?,?,1,1)",
				dto.getAnimalID(), dto.getLastInseminationDate(), bullID, dto.getVisitTime(), String.valueOf(dto.getCreatedBy()),
				String.valueOf(dto.getPersonnelID()), dto.getRegistrationDate(), dto.getLastModifiedDate());
	}

	public boolean insertImage(String animalID, int version, byte[] image, String personnelID) {
		String now = now();
		return ExecuteSql("INSERT OR REPLACE INTO AnimalImage (AnimalID, ImageIndex, Image, PersonnelID, CreatedBy, CreatedDate,"
				+ " LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,1)", animalID, version,
				android.util.Base64.encodeToString(image, android.util.Base64.DEFAULT), personnelID, personnelID, now, now);
	}

	public void UpdateVisit_Booking(String tag, String speciesCD, String visitBookingID) {
		ExecuteSql("UPDATE Visit_Booking SET AnimalTagID = ?, SpeciesCD = ?, Is_Update = 1 WHERE VBookingID = ?",
				tag, speciesCD, visitBookingID);
	}

	// ---- owner registration ----

	private ArrayList<coop.nddb.database.dto.OwnerSearchDTO> animalOwnerList(String sql, String... args) {
		ArrayList<coop.nddb.database.dto.OwnerSearchDTO> list = new ArrayList<coop.nddb.database.dto.OwnerSearchDTO>();
		Cursor cursor = ExecuteRawSql(sql, args);
		if (checkCursor(cursor)) {
			do {
				coop.nddb.database.dto.OwnerSearchDTO dto = new coop.nddb.database.dto.OwnerSearchDTO();
				dto.setOwnerUniqueID(animalColumn(cursor, "OwnerUniqID"));
				dto.setOwnerName(animalColumn(cursor, "OwnerName"));
				dto.setVillageID(animalColumn(cursor, "VillageID"));
				dto.setVillageName(animalColumn(cursor, "VillageName"));
				dto.setHamletID(animalColumn(cursor, "HamletID"));
				dto.setHamletName(animalColumn(cursor, "HamletName"));
				dto.setSocialID(animalColumn(cursor, "SocialID"));
				dto.setSocialName(animalColumn(cursor, "SocialName"));
				dto.setLandHoldingID(animalColumn(cursor, "LandHoldingID"));
				dto.setLangHoldingName(animalColumn(cursor, "LandHoldingName"));
				dto.setVillageInstitutionID(animalColumn(cursor, "DCSCode"));
				dto.setdCSCode(animalColumn(cursor, "DCSCode"));
				dto.setVillageInstitutionName(animalColumn(cursor, "DCSName"));
				dto.setVillageInstitutionTypeID(animalColumn(cursor, "InstitutionTypeID"));
				dto.setAgencyCD(animalColumn(cursor, "AgencyCD"));
				dto.setAgencyName(animalColumn(cursor, "AgencyName"));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getVillageList(String personnelLocationID) {
		return animalOwnerList("SELECT DISTINCT L.LocationID AS VillageID, L.LocationName AS VillageName FROM PersonnelLocationMap P"
				+ " JOIN LocationMaster L ON L.LocationID = P.VillageID WHERE P.PersonnelID IN"
				+ " (SELECT PersonnelID FROM PersonnelLocationMap WHERE VillageID = ?) ORDER BY L.LocationName", personnelLocationID);
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getVHamletList(String villageID) {
		return animalOwnerList("SELECT HamletID, HamletName FROM HamletMaster WHERE VillageID = ? ORDER BY HamletName", villageID);
	}

	public String getDistrictCD(String villageID) {
		return getString("SELECT DistrictID FROM LocationHierarchy WHERE VillageID = ?", villageID);
	}

	public String getVillageName(int villageID) {
		return getString("SELECT LocationName FROM LocationMaster WHERE LocationID = ?", String.valueOf(villageID));
	}

	public String getStateIDFormVillageID(String villageName) {
		return getString("SELECT H.StateID FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.VillageID"
				+ " WHERE L.LocationName = ?", villageName);
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getOwnerName(int villageID, int hamletID, String ownerName) {
		return animalOwnerList("SELECT OwnerUniqID, OwnerName, VillageID, HamletID FROM OwnerMaster WHERE VillageID = ?"
				+ " AND HamletID = ? AND OwnerName LIKE ? ORDER BY OwnerName", String.valueOf(villageID), String.valueOf(hamletID),
				"%" + (ownerName == null ? "" : ownerName) + "%");
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getOwnerNameWithUID(String uid) {
		return animalOwnerList("SELECT OwnerUniqID, OwnerName, VillageID, HamletID FROM OwnerMaster WHERE UID = ?", uid);
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getSocialInstituteList() {
		return animalOwnerList("SELECT SocialID, SocialName FROM SocialStatusMaster ORDER BY SocialID");
	}

	public String getSocialStName(int id) {
		return getString("SELECT SocialName FROM SocialStatusMaster WHERE SocialID = ?", String.valueOf(id));
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getLandHoldingList() {
		return animalOwnerList("SELECT LandHoldingID, LandHoldingName FROM LandHoldingMaster ORDER BY LandHoldingID");
	}

	public String getLandHoldingName(int id) {
		return getString("SELECT LandHoldingName FROM LandHoldingMaster WHERE LandHoldingID = ?", String.valueOf(id));
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getVillageInstitutionList() {
		return animalOwnerList("SELECT DCSCode, DCSName, InstitutionTypeID, AgencyCD FROM DCSMaster ORDER BY DCSName");
	}

	public String getVillageInstituteTypeName(int typeID) {
		return getString("SELECT InstitutionTypeName FROM VillageInstitutionTypeMaster WHERE InstitutionTypeID = ?",
				String.valueOf(typeID));
	}

	public String getVillageInstituteTypeNameForSearchedOwner(String dcsCode) {
		return getString("SELECT T.InstitutionTypeName FROM DCSMaster D JOIN VillageInstitutionTypeMaster T"
				+ " ON T.InstitutionTypeID = D.InstitutionTypeID WHERE D.DCSCode = ?", dcsCode);
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getaffilatedAgencyList(String districtCD) {
		return animalOwnerList("SELECT AgencyCD, AgencyName FROM AgencyMaster WHERE DistrictCD = ? ORDER BY AgencyName", districtCD);
	}

	public String getAffiliatedAgncyName(String agencyCD) {
		return getString("SELECT AgencyName FROM AgencyMaster WHERE AgencyCD = ?", agencyCD);
	}

	/** Unique id types (columns id, UIDName). */
	public Cursor getUniqIdTypeList() {
		Cursor cursor = ExecuteRawSql("SELECT id, UIDName FROM UniqueIDTypeMaster ORDER BY id", null);
		checkCursor(cursor);
		return cursor;
	}

	public String getUniqIdTypeValue(String id) {
		return getString("SELECT UIDName FROM UniqueIDTypeMaster WHERE id = ?", id);
	}

	public boolean isOwnerAllreadyExist(String ownerUniqID) {
		return animalExists("SELECT 1 FROM OwnerMaster WHERE OwnerUniqID = ?", ownerUniqID);
	}

	public boolean checkOwnerHasElements(String table, String ownerUniqID) {
		return animalExists("SELECT 1 FROM " + table + " WHERE OwnerUniqID = ?", ownerUniqID);
	}

	public boolean isUIDorAssNoAllreadyPresent(String column, String value, String villageID) {
		return animalExists("SELECT 1 FROM OwnerMaster WHERE " + column + " = ? AND VillageID = ?", value, villageID);
	}

	public Cursor checkDuplicateOwnerNameInVillage(String ownerName, String villageID) {
		return ExecuteRawSql("SELECT OwnerUniqID FROM OwnerMaster WHERE OwnerName = ? AND VillageID = ?",
				new String[] { ownerName, villageID });
	}

	/** A new owner id: village id, then the next serial number among the village's owners. */
	public String getNewOwnerUniqueID(String ownerName, String birthDt, String villageID) {
		String max = getString("SELECT MAX(CAST(SUBSTR(OwnerUniqID, ?) AS INTEGER)) FROM OwnerMaster WHERE OwnerUniqID LIKE ?",
				String.valueOf(villageID.length() + 1), villageID + "%");
		long next = StringUtility.isNullString(max) ? 1 : Long.parseLong(max) + 1;
		return villageID + String.format(java.util.Locale.US, "%05d", next);
	}

	private Object[] animalOwnerValues(coop.nddb.database.dto.OwnerDetailDTO dto) {
		return new Object[] { dto.getOwnerName(), dto.getOwnerMiddleName(), dto.getOwnerLastName(), dto.getOwnersFatherName(),
				dto.getCellNo(), dto.getLandLineNo(), dto.getAgencyCD(), dto.getBelowPovertyLineFlg(), dto.getBirthDt(),
				dto.getAssociationNo(), dto.getdCSCode(), dto.getVillageID(), dto.getHamletID(), dto.getHamletName(), dto.getUID(),
				dto.getUIDType(), dto.getUIDNo(), dto.getGender(), dto.getOwnerAddress(), dto.getIsPourerMember(),
				dto.getSocialStatus(), dto.getNoOfFemaleAnimal(), dto.getLandHolding(), dto.getLongitude(), dto.getLattitude(),
				dto.gethHID(), dto.getOwnershipType(), dto.getMilkPouringInstitute(), dto.getAffiliatedAgency(), dto.getLUFC(),
				dto.getPersonnelID(), dto.getModifiedBy(), now(), dto.getOwnerUniqID() };
	}

	private static final String ANIMAL_OWNER_COLUMNS = "OwnerName, OwnerMiddleName, OwnerLastName, OwnersFatherName, CellNo,"
			+ " LandLineNo, AgencyCD, BelowPovertyLineFlg, BirthDt, AssociationNo, DCSCode, VillageID, HamletID, HamletName, UID,"
			+ " UIDType, UIDNo, Gender, OwnerAddress, IsPourerMember, SocialStatus, NoOfFemaleAnimal, LandHolding, Longitude,"
			+ " Lattitude, HHID, OwnershipType, MilkPouringInstitute, AffiliatedAgency, LUFC, PersonnelID, ModifiedBy,"
			+ " LastModifiedTime, OwnerUniqID";

	public void addNewOwnerDetails(coop.nddb.database.dto.OwnerDetailDTO dto, String table) {
		ExecuteSql("INSERT INTO " + table + " (" + ANIMAL_OWNER_COLUMNS + ", CreatedBy, CreatedDate, Is_Update, IS_SYNC)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0)",
				animalConcat(animalOwnerValues(dto), dto.getCreatedBy(), now()));
	}

	public void updateOwnerDetails(coop.nddb.database.dto.OwnerDetailDTO dto, String table) {
		ExecuteSql("UPDATE " + table + " SET " + ANIMAL_OWNER_COLUMNS.replace(", OwnerUniqID", "").replace(",", " = ?,")
				+ " = ?, Is_Update = 1 WHERE OwnerUniqID = ?", animalOwnerValues(dto));
	}

	private Object[] animalConcat(Object[] values, Object... more) {
		Object[] all = java.util.Arrays.copyOf(values, values.length + more.length);
		System.arraycopy(more, 0, all, values.length, more.length);
		return all;
	}

	public coop.nddb.database.dto.OwnerDetailDTO getOwnerDetails(String ownerUniqID, String table) {
		coop.nddb.database.dto.OwnerDetailDTO dto = new coop.nddb.database.dto.OwnerDetailDTO();
		Cursor cursor = ExecuteRawSql("SELECT * FROM " + table + " WHERE OwnerUniqID = ?", new String[] { ownerUniqID });
		if (checkCursor(cursor)) {
			dto.setOwnerUniqID(animalColumn(cursor, "OwnerUniqID"));
			dto.setOwnerName(animalColumn(cursor, "OwnerName"));
			dto.setOwnerMiddleName(animalColumn(cursor, "OwnerMiddleName"));
			dto.setOwnerLastName(animalColumn(cursor, "OwnerLastName"));
			dto.setOwnersFatherName(animalColumn(cursor, "OwnersFatherName"));
			dto.setCellNo(animalColumn(cursor, "CellNo"));
			dto.setLandLineNo(animalColumn(cursor, "LandLineNo"));
			dto.setAgencyCD(animalColumn(cursor, "AgencyCD"));
			dto.setBelowPovertyLineFlg(animalColumn(cursor, "BelowPovertyLineFlg"));
			dto.setBirthDt(animalColumn(cursor, "BirthDt"));
			dto.setAssociationNo(animalColumn(cursor, "AssociationNo"));
			dto.setdCSCode(animalColumn(cursor, "DCSCode"));
			dto.setVillageID(animalColumn(cursor, "VillageID"));
			dto.setHamletID(animalColumn(cursor, "HamletID"));
			dto.setHamletName(animalColumn(cursor, "HamletName"));
			dto.setUID(animalColumn(cursor, "UID"));
			dto.setUIDType(animalColumn(cursor, "UIDType"));
			dto.setUIDNo(animalColumn(cursor, "UIDNo"));
			dto.setGender(animalColumn(cursor, "Gender"));
			dto.setOwnerAddress(animalColumn(cursor, "OwnerAddress"));
			dto.setIsPourerMember(animalColumn(cursor, "IsPourerMember"));
			dto.setSocialStatus(animalColumn(cursor, "SocialStatus"));
			dto.setNoOfFemaleAnimal(animalColumn(cursor, "NoOfFemaleAnimal"));
			dto.setLandHolding(animalColumn(cursor, "LandHolding"));
			dto.setLongitude(animalColumn(cursor, "Longitude"));
			dto.setLattitude(animalColumn(cursor, "Lattitude"));
			dto.sethHID(animalColumn(cursor, "HHID"));
			dto.setOwnershipType(animalColumn(cursor, "OwnershipType"));
			dto.setMilkPouringInstitute(animalColumn(cursor, "MilkPouringInstitute"));
			dto.setAffiliatedAgency(animalColumn(cursor, "AffiliatedAgency"));
			dto.setLUFC(animalColumn(cursor, "LUFC"));
			dto.setPersonnelID(animalColumn(cursor, "PersonnelID"));
			dto.setCreatedBy(animalColumn(cursor, "CreatedBy"));
			dto.setModifiedBy(animalColumn(cursor, "ModifiedBy"));
			dto.setCreatedDate(animalColumn(cursor, "CreatedDate"));
			dto.setLastModifiedTime(animalColumn(cursor, "LastModifiedTime"));
		}
		if (cursor != null)
			cursor.close();
		return dto;
	}

	// ---- previous owner ----

	public ArrayList<coop.nddb.database.dto.AnimalMovementDTO> getLocationList(String table, String idColumn, String nameColumn, String keyColumn,
			String keyValue) {
		ArrayList<coop.nddb.database.dto.AnimalMovementDTO> list = new ArrayList<coop.nddb.database.dto.AnimalMovementDTO>();
		Cursor cursor = StringUtility.isNullString(keyColumn)
				? ExecuteRawSql("SELECT " + idColumn + ", " + nameColumn + " FROM " + table + " ORDER BY " + nameColumn, null)
				: ExecuteRawSql("SELECT " + idColumn + ", " + nameColumn + " FROM " + table + " WHERE " + keyColumn + " = ? ORDER BY "
						+ nameColumn, new String[] { keyValue });
		animalFillLocations(cursor, list);
		return list;
	}

	private void animalFillLocations(Cursor cursor, ArrayList<coop.nddb.database.dto.AnimalMovementDTO> list) {
		if (checkCursor(cursor)) {
			do {
				coop.nddb.database.dto.AnimalMovementDTO dto = new coop.nddb.database.dto.AnimalMovementDTO();
				dto.setId(cursor.getString(0));
				dto.setName(cursor.getString(1));
				list.add(dto);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}

	/** Districts of a state, tehsils of a district, villages of a tehsil or hamlets of a village. */
	public ArrayList<coop.nddb.database.dto.AnimalMovementDTO> getDistrictTalukaList(int parentID, String level) {
		ArrayList<coop.nddb.database.dto.AnimalMovementDTO> list = new ArrayList<coop.nddb.database.dto.AnimalMovementDTO>();
		String sql;
		if ("HAMLET".equals(level))
			sql = "SELECT HamletID, HamletName FROM HamletMaster WHERE VillageID = ? ORDER BY HamletName";
		else if ("DISTRICT".equals(level))
			sql = "SELECT DISTINCT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.DistrictID WHERE H.StateID = ? ORDER BY L.LocationName";
		else if ("TALUKA".equals(level))
			sql = "SELECT DISTINCT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.TehsilID WHERE H.DistrictID = ? ORDER BY L.LocationName";
		else
			sql = "SELECT DISTINCT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.VillageID WHERE H.TehsilID = ? ORDER BY L.LocationName";
		animalFillLocations(ExecuteRawSql(sql, new String[] { String.valueOf(parentID) }), list);
		return list;
	}

	public String getPreviousOwnerDetaiValue(String table, String idColumn, String nameColumn, String name) {
		return getString("SELECT " + idColumn + " FROM " + table + " WHERE " + nameColumn + " = ?", name);
	}


	// ==== animal movement, tag change and records ====
	// Animal movement, ear tag change, re-registration (with its own owner screen), status reports and
	// the health card. Tables: DamInformation, SireInformation, AnimalTracking, AnimalHistory,
	// AnimalTagIDHistory, AnimalStatusRef, OwnerMaster, LocationMaster, LocationHierarchy, HamletMaster,
	// SemenStation, SemenSubCenters, MaleCalfSemenStationMapping, Insemination, Calving, Pregnancy,
	// Vaccinations, DiseaseListMaster, RBAnimalProfile, AnimalImage. An animal's id is its tag with "3".

	/** Dams and sires as one table: AnimalID, AnimalTagID, Gender (F/M) and their common columns. */
	private static final String DAMS_AND_SIRES = "(SELECT DamID AS AnimalID, AnimalTagID, 'F' AS Gender, SpeciesCD, BreedCD, BloodLevel,"
			+ " BirthDt, RegistrationDt, AnimalStatusCD, StatusDt, OwnerUniqID, VillageID, HamletID, OrganizationCD, PregnantFlg, InMilkFlg,"
			+ " CurrentLactationNo, LastCalvingDt, MilkRecordingFlg, LastTransactionDate, LastModifiedTime FROM DamInformation"
			+ " UNION ALL SELECT SireID, AnimalTagID, 'M', SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, AnimalStatusCD, StatusDt,"
			+ " OwnerUniqID, VillageID, HamletID, OrganizationCD, PregnantFlg, InMilkFlg, CurrentLactationNo, LastCalvingDt, MilkRecordingFlg,"
			+ " LastTransactionDate, LastModifiedTime FROM SireInformation)";

	/** State, district and tehsil names (joined as S, D, T) of the village column v. */
	private static final String PLACE_JOINS = " LEFT JOIN LocationHierarchy LH ON LH.VillageID = %1$s"
			+ " LEFT JOIN LocationMaster LS ON LS.LocationID = LH.StateID LEFT JOIN LocationMaster LD ON LD.LocationID = LH.DistrictID"
			+ " LEFT JOIN LocationMaster LT ON LT.LocationID = LH.TehsilID LEFT JOIN LocationMaster LV ON LV.LocationID = %1$s";

	/** Both animal tables: the statement runs on DamInformation and on SireInformation (%s the table, %2$s its id). */
	private void executeOnBoth(String sql, Object... args) {
		execute(String.format(sql, "DamInformation", "DamID"), args);
		execute(String.format(sql, "SireInformation", "SireID"), args);
	}

	/** A delete message's tables and where clauses, quotes written as the message queue expects. */
	private static String[][] deleted(String table, String where) {
		return new String[][] { { table }, { where } };
	}

	private static String queueQuote(String value) {
		return "COOMMAAEEZ" + value + "COOMMAAEEZ";
	}

	// ---- locations ----

	public String getStateName(String stateID) {
		return getString("SELECT LocationName FROM LocationMaster WHERE LocationID = ?", stateID);
	}

	public String getDistrictName(String stateID, String districtID) {
		return getString("SELECT LocationName FROM LocationMaster WHERE LocationID = ?", districtID);
	}

	public String getTalukaName(String stateID, String districtID, String talukaID) {
		return getString("SELECT LocationName FROM LocationMaster WHERE LocationID = ?", talukaID);
	}

	public String getVillageName(String stateID, String districtID, String talukaID, String villageID) {
		return getString("SELECT LocationName FROM LocationMaster WHERE LocationID = ?", villageID);
	}

	public String getHamletName(String hamletID) {
		return getString("SELECT HamletName FROM HamletMaster WHERE HamletID = ?", hamletID);
	}

	/** States: StateID, StateName. */
	public Cursor getUPMStateWithID() {
		return getCursor("SELECT DISTINCT L.LocationID AS StateID, L.LocationName AS StateName FROM LocationHierarchy H"
				+ " JOIN LocationMaster L ON L.LocationID = H.StateID ORDER BY L.LocationName");
	}

	public Cursor getUPMDistrictName(String stateID) {
		return getCursor("SELECT DISTINCT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L"
				+ " ON L.LocationID = H.DistrictID WHERE H.StateID = ? ORDER BY L.LocationName", stateID);
	}

	public Cursor getUPMTehsilName(String stateID, String districtID) {
		return getCursor("SELECT DISTINCT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L"
				+ " ON L.LocationID = H.TehsilID WHERE H.StateID = ? AND H.DistrictID = ? ORDER BY L.LocationName", stateID, districtID);
	}

	/** Villages: LocationName, LocationCD (the id as its code), LocationID. */
	public Cursor getUPMVillageName(String stateID, String districtID, String tehsilID) {
		return getCursor("SELECT DISTINCT L.LocationName, L.LocationID AS LocationCD, L.LocationID FROM LocationHierarchy H"
				+ " JOIN LocationMaster L ON L.LocationID = H.VillageID WHERE H.StateID = ? AND H.DistrictID = ? AND H.TehsilID = ?"
				+ " ORDER BY L.LocationName", stateID, districtID, tehsilID);
	}

	public Cursor getHamletNameByVillageID(String villageID) {
		return getCursor("SELECT HamletID, HamletName FROM HamletMaster WHERE VillageID = ? ORDER BY HamletName", villageID);
	}

	/** Hamlets of a village: [0] HamletID, [1] HamletName. */
	public Cursor getHamletList(String villageID) {
		return getHamletNameByVillageID(villageID);
	}

	public String getRole(String personnelID) {
		return getRoleDesc(personnelID);
	}

	/** State, district and tehsil of a village: rows (name, S/D/T). */
	public Cursor getLocationInfo(String villageID) {
		return getCursor("SELECT L.LocationName, 'S' FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.StateID WHERE H.VillageID = ?"
				+ " UNION ALL SELECT L.LocationName, 'D' FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.DistrictID WHERE H.VillageID = ?"
				+ " UNION ALL SELECT L.LocationName, 'T' FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.TehsilID WHERE H.VillageID = ?",
				villageID, villageID, villageID);
	}

	/** The village's id first, then the hamlet's, each as a row. */
	public Cursor GetVillageHamletID(String villageName, String hamletName) {
		return getCursor("SELECT LocationID FROM LocationMaster WHERE LocationName = ? AND LocationTypeCD = 4"
				+ " UNION ALL SELECT HamletID FROM HamletMaster WHERE HamletName = ?", villageName, hamletName);
	}

	// ---- masters the movement helpers list ----

	/** Names of the semen stations an animal can be sent to. */
	public ArrayList<String> getStationName_Admin() {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getCursor("SELECT SemenStationName FROM SemenStation ORDER BY SemenStationName");
		if (checkCursor(cursor)) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public Cursor getOrganizationStationName() {
		return getCursor("SELECT SemenStationCD, SemenStationName FROM SemenStation ORDER BY SemenStationName");
	}

	/** The sub centres of a semen station, by its code and name (Populate's only caller, male calf procurement, passes those). */
	public Cursor getSubCentreSemenStation(String semenStationCD, String semenStationName) {
		return getCursor("SELECT S.SemenSubCenterID, S.SubCenterName, S.SemenOrgType FROM SemenSubCenters S INNER JOIN SemenStation T"
				+ " ON T.SemenStationCD = S.SemenStationCD WHERE S.SemenStationCD = ? AND T.SemenStationName = ? ORDER BY S.SubCenterName",
				semenStationCD, semenStationName);
	}

	public Cursor getSampleTypeDetails() {
		return getCursor("SELECT SampleTypeCD, SampleTypeDesc FROM SampleTypeMaster ORDER BY SampleTypeDesc");
	}

	public Cursor getSampleTestTypeDetails_() {
		return getCursor("SELECT TestTypeCD, TestDesc FROM SampleTestTypeMaster ORDER BY TestDesc");
	}

	public Cursor getSpeciesDetails_Group() {
		return getCursor("SELECT SpeciesCD, SpeciesName FROM SpeciesMaster ORDER BY SpeciesCD");
	}

	/** The animal's status (column Status) by its id or tag and species. */
	public Cursor getRBDamOrSireInfo(String animalID, String speciesCD) {
		return getCursor("SELECT R.StatusDesc AS Status FROM " + DAMS_AND_SIRES + " A LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD"
				+ " WHERE (A.AnimalID = ? OR A.AnimalTagID = ?) AND A.SpeciesCD = ?", animalID, animalID, speciesCD);
	}

	// ---- animal movement ----

	/** Name, state, district, tehsil and village of the animal's owner, then HamletName. */
	public Cursor getOwnerDetails_OtherService(String animalID) {
		return getCursor("SELECT O.OwnerName, LS.LocationName AS StateName, LD.LocationName AS DistrictName, LT.LocationName AS TehsilName,"
				+ " LV.LocationName AS VillageName, HM.HamletName FROM " + DAMS_AND_SIRES + " A JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
				+ String.format(PLACE_JOINS, "O.VillageID") + " LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID WHERE A.AnimalID = ?", animalID);
	}

	/** A row when the animal stands in one of the user's villages. */
	public Cursor checkIfAnimalMoved(String animalID, String personnelID) {
		return getCursor("SELECT A.AnimalID FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalID = ? AND A.VillageID IN"
				+ " (SELECT VillageID FROM PersonnelLocationMap WHERE PersonnelID = ?)", animalID, personnelID);
	}

	/** The latest movement type of the animal. */
	public Cursor checkAnimalTrackingstatus(String animalID) {
		return getCursor("SELECT MovementType FROM AnimalTracking WHERE AnimalID = ? ORDER BY MovementDt DESC", animalID);
	}

	public Cursor fetchRegDate(String animalID) {
		return getCursor("SELECT RegistrationDt FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalID = ?", animalID);
	}

	/** The animal's last movement (not its registration), with the new owner's place ids. */
	public Cursor getCNCDamOrSireInfoModify(String animalID, String personnelID) {
		return getCursor("SELECT T.MovementDt AS MoveDate, T.MovementType AS MoveType, T.Price, T.ToOwnerName, T.ToOwnerLocation,"
				+ " T.ToOwnerRemarks, H.StateID, H.DistrictID, H.TehsilID AS TalukaID, T.VillageID, T.HamletID AS HamletIDM"
				+ " FROM AnimalTracking T LEFT JOIN LocationHierarchy H ON H.VillageID = T.VillageID"
				+ " WHERE T.AnimalID = ? AND T.MovementType NOT IN ('R', 'RR') ORDER BY T.MovementDt DESC LIMIT 1", animalID);
	}

	public void insertCalfSemenStationDetails(String animalID, String semenStationName, String villageID, String hamletID,
			String personnelID, String createdBy, String modifiedBy, String bofCreatedBy) {
		String now = now();
		execute("INSERT INTO MaleCalfSemenStationMapping (AnimalID, SemenStationCD, VillageID, HamletID, PersonnelID, CreatedBy,"
				+ " ModifiedBy, CreatedDate, LastModifiedTime, Is_Update) VALUES (?,"
				+ " (SELECT SemenStationCD FROM SemenStation WHERE SemenStationName = ?), ?, ?, ?, ?, ?, ?, ?, 1)",
				animalID, semenStationName, villageID, hamletID, personnelID, createdBy, modifiedBy, now, now);
	}

	/**
	 * Takes back the movement of that date and type: the tracking row and any semen station mapping go and
	 * the animal is alive again. Returns the deleted tables and where clauses for the message.
	 */
	public String[][] delete_Animal_Movement(String animalID, String movementDt, String movementType) {
		execute("DELETE FROM AnimalTracking WHERE AnimalID = ? AND MovementDt = ? AND MovementType = ?", animalID, movementDt, movementType);
		execute("DELETE FROM MaleCalfSemenStationMapping WHERE AnimalID = ?", animalID);
		executeOnBoth("UPDATE %s SET AnimalStatusCD = (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Alive'), StatusDt = NULL,"
				+ " Is_Update = 1 WHERE %2$s = ?", animalID);
		return deleted("AnimalTracking", "AnimalID = " + animalID + " AND MovementDt = " + queueQuote(movementDt)
				+ " AND MovementType = " + queueQuote(movementType));
	}

	/**
	 * {"true"} when the date lies before the animal's last transaction. With a third argument (a
	 * modification) the animal's own status change is left out: only its other events count.
	 */
	public String[] checkAgainstLastTransactionDateWithTagID(String tagID, String date) {
		return new String[] { getString("SELECT CASE WHEN DATE(IFNULL(LastTransactionDate, RegistrationDt)) > DATE(?) THEN 'true' ELSE 'false' END"
				+ " FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalTagID = ?", date, tagID) };
	}

	public String[] checkAgainstLastTransactionDateWithTagID(String tagID, String date, String except) {
		return new String[] { getString("SELECT CASE WHEN DATE(MAX(RegistrationDt, IFNULL(LastCalvingDt, ''),"
				+ " IFNULL((SELECT MAX(InseminationDt) FROM Insemination WHERE DamID = A.AnimalID), ''))) > DATE(?) THEN 'true' ELSE 'false' END"
				+ " FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalTagID = ?", date, tagID) };
	}

	// ---- ear tag change ----

	/** [0] tag, [1] species, [2] gender, [3] owner, [4] association no., [5] village, [6] hamlet of the animal with the tag. */
	/** [0] tag, [1] species, [2] gender, [3] owner, [4] association no, [5] village, [6] status, [7] hamlet, [8] status date. */
	public Cursor getOwnerNameAndVillage(String tagNumber) {
		return getCursor("SELECT A.AnimalTagID, S.SpeciesName, A.Gender, O.OwnerName, O.AssociationNo, V.LocationName, R.StatusDesc, HM.HamletName,"
				+ " A.StatusDt FROM " + DAMS_AND_SIRES + " A JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD"
				+ " LEFT JOIN LocationMaster V ON V.LocationID = O.VillageID LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID"
				+ " LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD WHERE A.AnimalTagID = ?", tagNumber);
	}

	private static final String TAG_ROWS = "SELECT A.AnimalTagID, S.SpeciesName, A.Gender, O.OwnerName, O.AssociationNo, V.LocationName,"
			+ " HM.HamletName FROM " + DAMS_AND_SIRES + " A JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
			+ " LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD LEFT JOIN LocationMaster V ON V.LocationID = O.VillageID"
			+ " LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID";

	/** The animals of the village's owners with that name and birth date: [0] species, [1] tag, then as above. */
	public Cursor getAnimalInfo(String villageID, String ownerName, String ownerBirthDt) {
		return getCursor("SELECT S.SpeciesName, A.AnimalTagID, A.Gender, O.OwnerName, O.AssociationNo, V.LocationName, HM.HamletName"
				+ TAG_ROWS.substring(TAG_ROWS.indexOf(" FROM ")) + " WHERE O.VillageID = ? AND O.OwnerName LIKE ?"
				+ " AND (IFNULL(?, '') = '' OR DATE(O.BirthDt) = DATE(?))", villageID, "%" + (ownerName == null ? "" : ownerName) + "%",
				ownerBirthDt, ownerBirthDt);
	}

	/** Owners of the hamlet by name: [0] name, [1] id, [2] association no., ..., [6] agency, [7] DCS code, [8] birth date. */
	public Cursor getAnimalIDRelatedToOwnerForEarTagChange(String hamletID, String ownerName) {
		return getCursor("SELECT OwnerName, OwnerUniqID, AssociationNo, VillageID, HamletID, CellNo, AffiliatedAgency, DCSCode, BirthDt"
				+ " FROM OwnerMaster WHERE HamletID = ? AND OwnerName LIKE ? ORDER BY OwnerName", hamletID,
				"%" + (ownerName == null ? "" : ownerName) + "%");
	}

	/**
	 * One row always: the last tag change of the animal that now carries the tag (AnimalTagMod, the old tag,
	 * is null when there is none), with AnimalID (the present tag), TagChangDate, LastModiTime, RegistrationDate.
	 */
	public Cursor getAnimalInfoChangEarTagModify(String tagNumber) {
		String last = "(SELECT %s FROM AnimalTagIDHistory H WHERE H.AnimalID = A.AnimalID ORDER BY H.TranDt DESC LIMIT 1)";
		return getCursor("SELECT " + String.format(last, "OldAnimalTagID") + " AS AnimalTagMod, A.AnimalTagID AS AnimalID, "
				+ String.format(last, "TranDt") + " AS TagChangDate, " + String.format(last, "LastModifiedTime") + " AS LastModiTime,"
				+ " A.RegistrationDt AS RegistrationDate FROM (SELECT 1) X LEFT JOIN " + DAMS_AND_SIRES + " A ON A.AnimalTagID = ?", tagNumber);
	}

	public Cursor getLastModiTimeChangEarTag(String oldTagNumber) {
		return getCursor("SELECT LastModifiedTime FROM AnimalTagIDHistory WHERE OldAnimalTagID = ? ORDER BY TranDt DESC", oldTagNumber);
	}

	public void insertAnimalTagIDHistory(String oldTagNumber, String animalID, String tagChangeDt, String tranDt, String personnelID,
			String animalLocationID, String villageID, String hamletID, String createdBy, String modifiedBy, String bofCreatedBy,
			String bofModifiedBy) {
		String now = now();
		execute("INSERT INTO AnimalTagIDHistory (OldAnimalTagID, AnimalID, TagChangeDt, TranDt, PersonnelID, AnimalLocationID, VillageID,"
				+ " HamletID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy, CreatedDate, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)", oldTagNumber, animalID, tagChangeDt, tranDt, personnelID, animalLocationID,
				villageID, hamletID, createdBy, modifiedBy, bofCreatedBy, bofModifiedBy, now, now);
	}

	/** The animal keeps its id and carries the new tag from the change date. */
	public void updateNewAnimalTagID(String oldTagNumber, String newTagNumber, String animalID, String changeDt, String modifiedBy,
			String bofModifiedBy) {
		executeOnBoth("UPDATE %s SET AnimalTagID = ?, TagChangeDt = ?, ModifiedBy = ?, BOFModifiedBy = ?, LastModifiedTime = ?, Is_Update = 1"
				+ " WHERE %2$s = ? AND AnimalTagID = ?", newTagNumber, changeDt, modifiedBy, bofModifiedBy, now(), animalID, oldTagNumber);
	}

	public Cursor checkOldTagIdinAnimalHistory(String oldTagNumber) {
		return getCursor("SELECT AnimalID FROM AnimalHistory WHERE AnimalID = ? OR RelatedAnimalID = ?", oldTagNumber, oldTagNumber);
	}

	/** The parentage rows follow the tag, as the animal and as a parent. */
	public void updateAnimalHisNewTagID(String oldTagNumber, String newTagNumber, String modifiedBy, String bofModifiedBy) {
		execute("UPDATE AnimalHistory SET AnimalID = ?, ModifiedBy = ?, BOFModifiedBy = ?, Is_Update = 1 WHERE AnimalID = ?",
				newTagNumber, modifiedBy, bofModifiedBy, oldTagNumber);
		execute("UPDATE AnimalHistory SET RelatedAnimalID = ?, ModifiedBy = ?, BOFModifiedBy = ?, Is_Update = 1 WHERE RelatedAnimalID = ?",
				newTagNumber, modifiedBy, bofModifiedBy, oldTagNumber);
	}

	/** Puts right the last change: the animal with the present tag gets the new one, the change its new date. */
	public void UPDATE_CHANGEARTAG(String newTagNumber, String presentTagNumber, String oldTagNumber, String personnelID,
			String modifiedBy, String bofModifiedBy, String changeDt) {
		String animalID = getString("SELECT AnimalID FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalTagID = ?", presentTagNumber);
		updateNewAnimalTagID(presentTagNumber, newTagNumber, animalID, changeDt, modifiedBy, bofModifiedBy);
		updateAnimalHisNewTagID(presentTagNumber, newTagNumber, modifiedBy, bofModifiedBy);
		execute("UPDATE AnimalTagIDHistory SET TranDt = ?, ModifiedBy = ?, BOFModifiedBy = ?, LastModifiedTime = ?, Is_Update = 1"
				+ " WHERE OldAnimalTagID = ? AND AnimalID = ?", changeDt, modifiedBy, bofModifiedBy, now(), oldTagNumber, animalID);
	}

	/** Takes the last change back: the animal carries the old tag again. Returns the deleted history row for the message. */
	public String[][] deletechangeEarTag(String presentTagNumber, String oldTagNumber) {
		String animalID = getString("SELECT AnimalID FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalTagID = ?", presentTagNumber);
		executeOnBoth("UPDATE %s SET AnimalTagID = ?, TagChangeDt = NULL, Is_Update = 1 WHERE %2$s = ?", oldTagNumber, animalID);
		execute("UPDATE AnimalHistory SET AnimalID = ? WHERE AnimalID = ?", oldTagNumber, presentTagNumber);
		execute("UPDATE AnimalHistory SET RelatedAnimalID = ? WHERE RelatedAnimalID = ?", oldTagNumber, presentTagNumber);
		execute("DELETE FROM AnimalTagIDHistory WHERE OldAnimalTagID = ? AND AnimalID = ?", oldTagNumber, animalID);
		return deleted("AnimalTagIDHistory", "OldAnimalTagID = " + queueQuote(oldTagNumber) + " AND AnimalID = " + animalID);
	}

	// ---- re-registration ----

	/** The animal with its owner, place, breed and status names (DamID is the id of a dam or a sire). */
	public Cursor getAnimalDetailsByTagNumber(String tagNumber) {
		return getCursor("SELECT A.AnimalID AS DamID, A.AnimalTagID, A.Gender AS AnimalGender, A.OwnerUniqID, Org.OrgName, S.SpeciesName,"
				+ " IFNULL(B.BreedName, '') AS BreedName, IFNULL(A.BloodLevel, '') AS BloodLevelPercentage, A.RegistrationDt, A.BirthDt,"
				+ " IFNULL(A.LastTransactionDate, A.RegistrationDt) AS LastTransactionDate, A.MilkRecordingFlg AS IsImmediateMilkRecording,"
				+ " A.LastCalvingDt, A.CurrentLactationNo AS CalvingCount, A.PregnantFlg, '' AS pregnancymonth, A.InMilkFlg, O.OwnerName,"
				+ " O.VillageID, O.BirthDt AS OwnerBirthDt, HM.HamletName AS Hamlet, V.LocationName AS VillageName, R.StatusDesc,"
				+ " IFNULL(O.Gender, '') AS Gender, O.AffiliatedAgency AS AgencyName, O.DCSCode, O.AssociationNo, O.BelowPovertyLineFlg, O.CellNo, O.LandLineNo"
				+ " FROM " + DAMS_AND_SIRES + " A LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
				+ " LEFT JOIN OrganizationMaster Org ON Org.OrgCD = A.OrganizationCD LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD"
				+ " LEFT JOIN BreedMaster B ON B.BreedCD = A.BreedCD LEFT JOIN LocationMaster V ON V.LocationID = O.VillageID"
				+ " LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD"
				+ " WHERE A.AnimalTagID = ?", tagNumber);
	}

	private static final String TRACK_ROWS = "SELECT AnimalID, MovementDt AS MovementDate, MovementType, Price, FromOwnerName, FromOwnerLocation,"
			+ " ToOwnerName, ToOwnerLocation, ToOwnerRemarks, OwnerUniqID, CreatedBy FROM AnimalTracking WHERE AnimalID = ?";

	/** The animal's last movement. */
	public Cursor GetPerviousOwnerDetails(long animalID) {
		return getCursor(TRACK_ROWS + " ORDER BY MovementDt DESC LIMIT 1", String.valueOf(animalID));
	}

	/** The movement before the animal's last re-registration. */
	public Cursor GetPerviousOwnerDetailsForARR(String animalID) {
		return getCursor(TRACK_ROWS + " AND MovementType <> 'RR' ORDER BY MovementDt DESC LIMIT 1", animalID);
	}

	/** The movement before the last one. */
	public Cursor GetPerviousOfPriviousOwnerDetailsForARR(String animalID) {
		return getCursor(TRACK_ROWS + " ORDER BY MovementDt DESC LIMIT 1 OFFSET 1", animalID);
	}

	public Cursor GetOwnerDetailsFromOwnerName(String ownerName) {
		return getCursor("SELECT O.OwnerName, O.VillageID, V.LocationName AS VillageName, HM.HamletName FROM OwnerMaster O"
				+ " LEFT JOIN LocationMaster V ON V.LocationID = O.VillageID LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID"
				+ " WHERE O.OwnerName = ?", ownerName);
	}

	/**
	 * Status OK when the date is not before the animal's registration or any other movement of it (the one
	 * on the old date, which a modification replaces, left out); else MaxDate and TransType tell which.
	 */
	public Cursor validateReRegistrationDate(String animalID, String date, String oldDate, String agencyCD) {
		return getCursor("SELECT CASE WHEN DATE(M.MaxDate) > DATE(?) THEN 'NOTOK' ELSE 'OK' END AS Status, M.MaxDate,"
				+ " 'Last Transaction Date' AS TransType FROM (SELECT MAX(D) AS MaxDate FROM (SELECT RegistrationDt AS D FROM " + DAMS_AND_SIRES
				+ " A WHERE A.AnimalID = ? UNION ALL SELECT MovementDt FROM AnimalTracking WHERE AnimalID = ? AND MovementDt <> ?)) M",
				date, animalID, animalID, oldDate == null || oldDate.equals(date) ? "" : oldDate);
	}

	/**
	 * Adds to the list the statements that give the animal its new owner (alive again, in the owner's
	 * village) and record the re-registration (type RR, the earlier owner's id kept on the row).
	 */
	public void AnimalReRegistration(String animalID, String newOwnerID, String oldOwnerID, String fromOwnerName,
			String fromOwnerLocation, String gender, String personnelID, String date, ArrayList<String> statements) {
		String table = "F".equalsIgnoreCase(gender) ? "DamInformation" : "SireInformation";
		String id = "F".equalsIgnoreCase(gender) ? "DamID" : "SireID";
		String now = now();
		statements.add(bindHealthArgs("UPDATE " + table + " SET OwnerUniqID = ?, VillageID = (SELECT VillageID FROM OwnerMaster WHERE OwnerUniqID = ?),"
				+ " HamletID = (SELECT HamletID FROM OwnerMaster WHERE OwnerUniqID = ?), AnimalStatusCD = (SELECT AnimalStatusCD FROM AnimalStatusRef"
				+ " WHERE StatusDesc = 'Alive'), StatusDt = ?, LastTransactionDate = ?, ModifiedBy = ?, LastModifiedTime = ?, Is_Update = 1"
				+ " WHERE " + id + " = ?", newOwnerID, newOwnerID, newOwnerID, date, date, personnelID, now, animalID));
		// the tracking row goes before the owner update and keeps the owner the animal has then (after a modify's delete, the earlier one)
		statements.add(statements.size() - 1, bindHealthArgs("INSERT INTO AnimalTracking (AnimalID, MovementDt, MovementType, Price, FromOwnerName, FromOwnerLocation,"
				+ " ToOwnerName, ToOwnerLocation, FromPersonnelID, VillageID, HamletID, OwnerUniqID, CreatedBy, ModifiedBy, CreatedDate,"
				+ " LastModifiedTime, Is_Update) SELECT ?, ?, 'RR', '0', ?, ?, O.OwnerName, IFNULL(LS.LocationName, '') || ';' ||"
				+ " IFNULL(LD.LocationName, '') || ';' || IFNULL(LT.LocationName, '') || ';' || IFNULL(LV.LocationName, '') || ';' ||"
				+ " IFNULL(HM.HamletName, ''), ?, O.VillageID, O.HamletID, IFNULL((SELECT OwnerUniqID FROM " + table + " WHERE " + id + " = ?), ?), ?, ?, ?, ?, 1 FROM OwnerMaster O" + String.format(PLACE_JOINS, "O.VillageID")
				+ " LEFT JOIN HamletMaster HM ON HM.HamletID = O.HamletID WHERE O.OwnerUniqID = ?", animalID, date, fromOwnerName, fromOwnerLocation,
				personnelID, animalID, oldOwnerID, personnelID, personnelID, now, now, newOwnerID));
	}

	/**
	 * Adds to the list the statements that take the re-registration of that date back: the earlier owner
	 * and the status of the movement before it return. Returns the deleted row for the message.
	 */
	public String[][] DeleteAnimalReRegistration(String animalID, String newOwnerID, String oldOwnerID, String lastOwnerName,
			String lastOwnerLocation, String movementDt, String gender, String personnelID, ArrayList<String> statements) {
		String table = "F".equalsIgnoreCase(gender) ? "DamInformation" : "SireInformation";
		String id = "F".equalsIgnoreCase(gender) ? "DamID" : "SireID";
		String rr = " FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'RR' AND MovementDt = ?";
		String before = "(SELECT MovementType FROM AnimalTracking WHERE AnimalID = ? AND MovementDt < ? AND MovementType <> 'R'"
				+ " ORDER BY MovementDt DESC LIMIT 1)";
		statements.add(bindHealthArgs("UPDATE " + table + " SET OwnerUniqID = IFNULL((SELECT OwnerUniqID" + rr + "), OwnerUniqID),"
				+ " AnimalStatusCD = (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = CASE IFNULL(" + before + ", 'RR')"
				+ " WHEN 'RR' THEN 'Alive' WHEN 'Sold' THEN 'Sold' WHEN 'Cull' THEN 'Cull' WHEN 'Died' THEN 'Died' ELSE 'Moved' END),"
				+ " ModifiedBy = ?, Is_Update = 1 WHERE " + id + " = ?", animalID, movementDt, animalID, movementDt, personnelID, animalID));
		statements.add(bindHealthArgs("DELETE" + rr, animalID, movementDt));
		return deleted("AnimalTracking", "AnimalID = " + animalID + " AND MovementType = " + queueQuote("RR") + " AND MovementDt = "
				+ queueQuote(movementDt));
	}

	// ---- the re-registration's own owner screen ----

	/**
	 * The owner's row by position: [0] name, [1] mobile, [2] agency, [3] BPL, [4] birth date, [5] landline,
	 * [6] id, [7] association no., [8] village, [9] hamlet, ... [14] gender, ... [23] DCS code.
	 */
	public Cursor getOwnerDetails(String ownerUniqID) {
		return getCursor("SELECT OwnerName, CellNo, AffiliatedAgency, BelowPovertyLineFlg, BirthDt, LandLineNo, OwnerUniqID, AssociationNo,"
				+ " VillageID, HamletID, UID, OwnerAddress, SocialStatus, LandHolding, Gender, OwnerMiddleName, OwnerLastName, OwnersFatherName,"
				+ " UIDType, UIDNo, IsPourerMember, NoOfFemaleAnimal, MilkPouringInstitute, DCSCode, Longitude, Lattitude, HHID, LUFC,"
				+ " OwnershipType FROM OwnerMaster WHERE OwnerUniqID = ?", ownerUniqID);
	}

	/** The id of the village's owner with that name. */
	public Cursor getOwnerName(String ownerName, String villageID) {
		return getCursor("SELECT OwnerUniqID FROM OwnerMaster WHERE OwnerName = ? AND VillageID = ?", ownerName, villageID);
	}

	public Cursor CheckDuplicateOwnerNameInVillage_RR(String ownerName, String villageID) {
		return getCursor("SELECT COUNT(*) FROM OwnerMaster WHERE OwnerName = ? AND VillageID = ?", ownerName, villageID);
	}

	public Cursor checkAssociationNo(String villageID, String associationNo) {
		return getCursor("SELECT COUNT(*) FROM OwnerMaster WHERE VillageID = ? AND AssociationNo = ?", villageID, associationNo);
	}

	public Cursor checkAssociationNoWithOwnerName(String villageID, String associationNo, String ownerName) {
		return getCursor("SELECT COUNT(*) FROM OwnerMaster WHERE VillageID = ? AND AssociationNo = ? AND OwnerName <> ?", villageID,
				associationNo, ownerName);
	}

	public Cursor CheckDuplicateUID(String uid) {
		return getCursor("SELECT COUNT(*) FROM OwnerMaster WHERE UID = ?", uid);
	}

	public Cursor OwnerExists(String ownerName, String birthDt, String villageID) {
		return getCursor("SELECT OwnerUniqID FROM OwnerMaster WHERE OwnerName = ? AND IFNULL(DATE(BirthDt), '') = IFNULL(DATE(?), '')"
				+ " AND VillageID = ?", ownerName, birthDt, villageID);
	}

	/** How many animals the owner has. */
	public Cursor checkOwnerforRegistration(String ownerUniqID) {
		return getCursor("SELECT COUNT(*) FROM " + DAMS_AND_SIRES + " A WHERE A.OwnerUniqID = ?", ownerUniqID);
	}

	private static final String OWNER_COLUMNS = "OwnerName, BelowPovertyLineFlg, AffiliatedAgency, DCSCode, AssociationNo, BirthDt, CellNo,"
			+ " LandLineNo, VillageID, UID, Gender, OwnerAddress, IsPourerMember, SocialStatus, NoOfFemaleAnimal, LandHolding, Longitude,"
			+ " Lattitude, HHID, HamletID, PersonnelID, CreatedBy, ModifiedBy, BOFCreatedBy, MilkPouringInstitute, LUFC, OwnerMiddleName,"
			+ " OwnerLastName, OwnersFatherName, UIDType, UIDNo, OwnershipType";

	/** Adds to the list the statement that writes the new owner (values in the order of OWNER_COLUMNS after the id). */
	public void InsertOwnerDetails(String ownerUniqID, String ownerName, String bpl, String affiliatedAgency, String dcsCode,
			String associationNo, String birthDt, String cellNo, String landLineNo, String villageID, String uid, String gender,
			String ownerAddress, String isPourerMember, String socialStatus, String noOfFemaleAnimal, String landHolding, String longitude,
			String lattitude, String hhid, String hamletID, String personnelID, String createdBy, String modifiedBy, String bofCreatedBy,
			String milkPouringInstitute, String lufc, String middleName, String lastName, String fathersName, String uidType, String uidNo,
			String ownershipType, ArrayList<String> statements) {
		String now = now();
		statements.add(bindHealthArgs("INSERT INTO OwnerMaster (OwnerUniqID, " + OWNER_COLUMNS + ", CreatedDate, LastModifiedTime,"
				+ " Is_Update, IS_SYNC) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1,0)", ownerUniqID,
				ownerName, bpl, affiliatedAgency, dcsCode, associationNo, birthDt, cellNo, landLineNo, villageID, uid, gender, ownerAddress,
				isPourerMember, socialStatus, noOfFemaleAnimal, landHolding, longitude, lattitude, hhid, hamletID, personnelID, createdBy,
				modifiedBy, bofCreatedBy, milkPouringInstitute, lufc, middleName, lastName, fathersName, uidType, uidNo, ownershipType, now, now));
	}

	/** Adds to the list the statement that changes the owner; created-by and created date stay. */
	public void UpdateOwnerDetails(String ownerUniqID, String ownerName, String bpl, String affiliatedAgency, String dcsCode,
			String associationNo, String birthDt, String cellNo, String landLineNo, String villageID, String uid, String gender,
			String ownerAddress, String isPourerMember, String socialStatus, String noOfFemaleAnimal, String landHolding, String longitude,
			String lattitude, String hhid, String hamletID, String personnelID, String createdBy, String modifiedBy, String bofCreatedBy,
			String milkPouringInstitute, String lufc, String middleName, String lastName, String fathersName, String uidType, String uidNo,
			String ownershipType, ArrayList<String> statements) {
		String set = OWNER_COLUMNS.replace(" CreatedBy,", "").replace(" BOFCreatedBy,", "").replace(",", " = ?,") + " = ?";
		statements.add(bindHealthArgs("UPDATE OwnerMaster SET " + set + ", LastModifiedTime = ?, Is_Update = 1 WHERE OwnerUniqID = ?",
				ownerName, bpl, affiliatedAgency, dcsCode, associationNo, birthDt, cellNo, landLineNo, villageID, uid, gender, ownerAddress,
				isPourerMember, socialStatus, noOfFemaleAnimal, landHolding, longitude, lattitude, hhid, hamletID, personnelID, modifiedBy,
				milkPouringInstitute, lufc, middleName, lastName, fathersName, uidType, uidNo, ownershipType, now(), ownerUniqID));
	}

	/** Adds to the list the statement that deletes the owner; returns the deleted row for the message. */
	public String[][] DeleteOwner(String ownerUniqID, ArrayList<String> statements) {
		statements.add(bindHealthArgs("DELETE FROM OwnerMaster WHERE OwnerUniqID = ?", ownerUniqID));
		return deleted("OwnerMaster", "OwnerUniqID = " + queueQuote(ownerUniqID));
	}

	// ---- status reports ----

	/** The animal with its names for the report; DamID and SireID are its parents' tags. */
	public Cursor RPT_Animal_Report_Description(String tagNumber) {
		return getCursor("SELECT A.AnimalTagID, A.RegistrationDt, A.BirthDt, Org.OrgName AS OrganizationName, A.BreedCD, A.SpeciesCD AS SpeciesCd,"
				+ " S.SpeciesName, LV.LocationName, R.StatusDesc, (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = A.AnimalTagID"
				+ " AND RelationTypeCD = 'Mother') AS DamID, (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = A.AnimalTagID"
				+ " AND RelationTypeCD = 'Father') AS SireID, A.Gender, LS.LocationName AS StateName, LT.LocationName AS TehsilName,"
				+ " LD.LocationName AS DistrictName, O.OwnerName, O.Gender AS OwnerGender, O.CellNo AS OwnerContactNo, '' AS BirthWeigh"
				+ " FROM " + DAMS_AND_SIRES + " A LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID" + String.format(PLACE_JOINS, "O.VillageID")
				+ " LEFT JOIN OrganizationMaster Org ON Org.OrgCD = A.OrganizationCD LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD"
				+ " LEFT JOIN AnimalStatusRef R ON R.AnimalStatusCD = A.AnimalStatusCD WHERE A.AnimalTagID = ?", tagNumber);
	}

	/** The animal's events by date: [0] animal id, [1] rpt_Date, [2] the event, [3] a remark. */
	public Cursor RPT_Animal_Status_Report_New(String tagNumber) {
		String id = "(SELECT AnimalID FROM " + DAMS_AND_SIRES + " A WHERE A.AnimalTagID = ?)";
		return getCursor("SELECT * FROM (SELECT AnimalID, RegistrationDt AS rpt_Date, 'Registration' AS Status, '' AS Remark FROM " + DAMS_AND_SIRES
				+ " A WHERE A.AnimalTagID = ? UNION ALL SELECT AnimalID, MovementDt, CASE MovementType WHEN 'RR' THEN 'Re-Registration'"
				+ " ELSE MovementType END, IFNULL(ToOwnerName, '') FROM AnimalTracking WHERE AnimalID = " + id + " AND MovementType <> 'R'"
				+ " UNION ALL SELECT DamID, InseminationDt, 'Artificial Insemination', IFNULL(BullID, '') FROM Insemination WHERE DamID = " + id
				+ " UNION ALL SELECT DamID, PDDt, 'Pregnancy Diagnosis', IFNULL(PDStatusFlg, '') FROM Pregnancy WHERE DamID = " + id
				+ " UNION ALL SELECT DamID, CalvingDt, 'Calving', IFNULL(CalfGender, '') FROM Calving WHERE DamID = " + id
				+ " UNION ALL SELECT AnimalID, TranDt, 'Tag Change', 'Old tag ' || OldAnimalTagID FROM AnimalTagIDHistory WHERE AnimalID = " + id
				+ ") ORDER BY rpt_Date", tagNumber, tagNumber, tagNumber, tagNumber, tagNumber, tagNumber);
	}

	/**
	 * Of the animal in the table: [0] registration date, [1] birth date, [2] organization, [3] owner id,
	 * [4] breed codes, [5] species, [6] village, [7] status code.
	 */
	public String[] getAnimalStatusReportDetals(String tagNumber, String table) {
		String[] details = new String[8];
		Cursor cursor = ExecuteRawSql("SELECT RegistrationDt, BirthDt, OrganizationCD, OwnerUniqID, BreedCD, SpeciesCD, VillageID, AnimalStatusCD"
				+ " FROM " + table + " WHERE AnimalTagID = ?", new String[] { tagNumber });
		if (checkCursor(cursor))
			for (int i = 0; i < details.length; i++)
				details[i] = cursor.getString(i);
		if (cursor != null)
			cursor.close();
		return details;
	}

	public ArrayList<String> getRBPDates(String table, String animalID) {
		ArrayList<String> dates = new ArrayList<String>();
		Cursor cursor = ExecuteRawSql("SELECT Date FROM " + table + " WHERE AnimalID = ? ORDER BY Date", new String[] { animalID });
		if (checkCursor(cursor)) {
			do {
				dates.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return dates;
	}

	public boolean checkForAllreadyMovementDone(String animalID) {
		return animalExists("SELECT 1 FROM AnimalTracking WHERE AnimalID = ? AND MovementType NOT IN ('R', 'RR')", animalID);
	}

	/** One column of the last row (by its creation) whose key column has the value; "" when none. */
	public String getToOwnerDetailData(String table, String column, String keyColumn, String value) {
		return getString("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ? ORDER BY CreatedDate DESC", value);
	}

	// ---- health card ----

	/** The animal's images (Base64 text in column Image), in their order. */
	public Cursor getAnimalImage(String animalID) {
		return getCursor("SELECT AnimalID, ImageIndex, Image FROM AnimalImage WHERE AnimalID = ? ORDER BY ImageIndex", animalID);
	}

	public Cursor getNSP_Animal_OwnerDetails(String tagNumber, String animalID) {
		return getCursor("SELECT B.BreedName AS Breed, A.BirthDt, IFNULL(A.CurrentLactationNo, 0) AS Parity, IFNULL(O.OwnerName, '') AS OwnerName,"
				+ " IFNULL(O.OwnerAddress, '') AS OwnerAddress, IFNULL(O.UID, '') AS OwnerUID, IFNULL(O.CellNo, '') AS OwnerContactNo FROM " + DAMS_AND_SIRES + " A LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
				+ " LEFT JOIN BreedMaster B ON B.BreedCD = A.BreedCD WHERE A.AnimalID = ? OR A.AnimalTagID = ?", animalID, tagNumber);
	}

	/** The user issuing the card: name, role, today's date and phone. */
	public Cursor getNSP_IssuerDetails(String personnelID) {
		return getCursor("SELECT P.PersonnelName AS IssuerName, IFNULL((SELECT R.RoleName FROM PersonnelRoles PR JOIN RoleMaster R"
				+ " ON R.RoleCD = PR.RoleCD WHERE PR.PersonnelID = P.PersonnelID), '') AS IssuerDesignation,"
				+ " STRFTIME('%Y-%m-%d %H:%M:%S', 'now', 'localtime') AS DateOfIssue, IFNULL(P.CellNo, '') AS IssuerContactNo"
				+ " FROM PersonnelInformation P WHERE P.PersonnelID = ?", personnelID);
	}

	/** Inseminations of the dam, each with the calving that followed it. */
	public Cursor getNSP_BreedingDetails(String animalID) {
		return getCursor("SELECT I.InseminationDt AS Inseminationdt, IFNULL(C.CalvingDt, '') AS Calvingdt, IFNULL(C.CalfGender, '') AS calfgender FROM Insemination I"
				+ " LEFT JOIN Calving C ON C.DamID = I.DamID AND C.InseminationDt = I.InseminationDt WHERE I.DamID = ? ORDER BY I.InseminationDt",
				animalID);
	}

	/** Vaccination dates of the animal against a disease, latest first (alias D). */
	private static final String VACC_DATE = "SELECT V.VisitDt FROM Vaccinations V JOIN DiseaseListMaster D ON D.DiseaseCD = V.DiseaseCD"
			+ " WHERE V.AnimalID = ? AND D.DiseaseDesc = %s ORDER BY V.VisitDt DESC LIMIT 1 OFFSET %d";

	/** The last six FMD vaccinations, two a year: FMD_1_1 the latest ... FMD_3_2. */
	public Cursor getNSP_Health_Vaccination_FMD_Details(String animalID) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < 6; i++)
			sql.append(i == 0 ? "" : ", ").append("IFNULL((").append(String.format(java.util.Locale.US, VACC_DATE, "'FMD'", i))
					.append("), '') AS FMD_").append(i / 2 + 1).append('_').append(i % 2 + 1);
		return getCursor(sql.toString(), animalID, animalID, animalID, animalID, animalID, animalID);
	}

	private Cursor vaccinationYears(String diseases, String animalID) {
		return getCursor("SELECT DL.DiseaseDesc AS Disease, IFNULL((" + String.format(java.util.Locale.US, VACC_DATE, "DL.DiseaseDesc", 0) + "), '') AS Year_1,"
				+ " IFNULL((" + String.format(java.util.Locale.US, VACC_DATE, "DL.DiseaseDesc", 1) + "), '') AS Year_2, IFNULL(("
				+ String.format(java.util.Locale.US, VACC_DATE, "DL.DiseaseDesc", 2) + "), '') AS Year_3 FROM DiseaseListMaster DL"
				+ " WHERE DL.DiseaseDesc " + diseases + " AND DL.DiseaseCD IN (SELECT DiseaseCD FROM Vaccinations WHERE AnimalID = ?)",
				animalID, animalID, animalID, animalID);
	}

	/** The last three vaccinations against HS, BQ and brucellosis: a row per disease. */
	public Cursor getNSP_Health_Vaccination_HS_BQ_Brucellosis_Details(String animalID) {
		return vaccinationYears("IN ('HS', 'Black Quarter', 'Brucellosis')", animalID);
	}

	/** The same for the other diseases the animal was vaccinated against. */
	public Cursor getNSP_Health_Vaccination_Other_Details(String animalID) {
		return vaccinationYears("NOT IN ('FMD', 'HS', 'Black Quarter', 'Brucellosis')", animalID);
	}

	// ==== breeding ====
	/** Villages a user works in. */
	private static final String BREEDING_USER_VILLAGES = "SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?";

	/** A dam with its owner, village, status, species and last insemination, as the breeding screens read it. */
	private static final String BREEDING_ANIMAL_DETAILS = "SELECT DamInformation.DamID AS DamID, DamInformation.AnimalTagID AS AnimalTagID,"
			+ " OwnerMaster.OwnerName AS OwnerName, LocationMaster.LocationName AS LocationName, OwnerMaster.VillageID AS VillageID,"
			+ " OwnerMaster.HamletID AS HamletID, DamInformation.OwnerUniqID AS OwnerUniqID, DamInformation.PregnantFlg AS PregnancyStatus,"
			+ " AnimalStatusRef.StatusDesc AS Status, DamInformation.StatusDt AS StatusDt, SpeciesMaster.SpeciesName AS Species,"
			+ " DamInformation.BirthDt AS DateOfBirth, DamInformation.LastCalvingDt AS LastCalvingDate,"
			+ " DamInformation.LastInseminationDt AS LastInseminationDate, Insemination.InseminationDt AS InseminationDt,"
			+ " DamInformation.CurrentLactationNo AS CurrentLactationNo, DamInformation.LastPDDt AS LastPregnancyDate,"
			+ " DamInformation.AbortionCnt AS AbortionCount, DamInformation.InMilkFlg AS Milkingstatus, DamInformation.RegistrationDt AS RegistrationDt,"
			+ " DamInformation.IsElite AS ISElite, Insemination.BullID AS LastSireTagID, Insemination.BullID AS BullID, Insemination.CopyBullID AS CopyBullID,"
			+ " Insemination.HeatCycleDt AS HeatCycleDate, Insemination.TestDoseFlg AS InseminationType, Insemination.TestDoseFlg AS TestDoseFlg,"
			+ " Insemination.PaymentID AS PaymentID, IFNULL(Insemination.Is_Assumed, 1) AS Is_Assumed, IFNULL(Insemination.Is_Assumed, 1) AS Is_Assumed_AI,"
			+ " IFNULL(Pregnancy.Is_Assumed, 1) AS Is_Assumed_PD, IFNULL(Calving.Is_Assumed, 1) AS Is_Assumed_calving,"
			+ " Pregnancy.PregnancyStatusCd AS PregnancyStatusCd, Pregnancy.PDStatusFlg AS PDStatusFlg,"
			+ " Insemination.IS_SexSortedSemen AS SexSortedSemen, Insemination.UniqueSeqNumber AS UniqueSeqNumber, Insemination.ticketID AS ticketID"
			+ " FROM DamInformation JOIN AnimalStatusRef ON DamInformation.AnimalStatusCD = AnimalStatusRef.AnimalStatusCD"
			+ " JOIN SpeciesMaster ON DamInformation.SpeciesCD = SpeciesMaster.SpeciesCD"
			+ " JOIN OwnerMaster ON DamInformation.OwnerUniqID = OwnerMaster.OwnerUniqID"
			+ " JOIN LocationMaster ON LocationMaster.LocationID = OwnerMaster.VillageID"
			+ " LEFT JOIN Insemination ON Insemination.DamID = DamInformation.DamID AND Insemination.InseminationDt = DamInformation.LastInseminationDt"
			+ " LEFT JOIN Pregnancy ON Pregnancy.DamID = DamInformation.DamID AND Pregnancy.InseminationDt = DamInformation.LastInseminationDt"
			+ " LEFT JOIN Calving ON Calving.DamID = DamInformation.DamID AND Calving.CalvingDt = DamInformation.LastCalvingDt"
			+ " WHERE DamInformation.AnimalTagID = ? AND OwnerMaster.VillageID IN (" + BREEDING_USER_VILLAGES + ")";

	/** Columns and joins every breeding report shares: a live animal of the chosen villages and animal type. */
	private static final String BREEDING_REPORT_FROM = " FROM DamInformation JOIN SpeciesMaster ON DamInformation.SpeciesCD = SpeciesMaster.SpeciesCD"
			+ " JOIN AnimalStatusRef ON DamInformation.AnimalStatusCD = AnimalStatusRef.AnimalStatusCD AND AnimalStatusRef.StatusDesc = 'Alive'"
			+ " JOIN OwnerMaster ON DamInformation.OwnerUniqID = OwnerMaster.OwnerUniqID"
			+ " JOIN LocationMaster ON LocationMaster.LocationID = OwnerMaster.VillageID";
	private static final String BREEDING_REPORT_COLUMNS = "DamInformation.AnimalTagID AS Animal_ID, SpeciesMaster.SpeciesName AS Species,"
			+ " LocationMaster.LocationName AS Village, OwnerMaster.OwnerName AS Owner_Name, OwnerMaster.OwnerName AS Owner_name,"
			+ " IFNULL(DamInformation.IsDaughter, 'N') AS Is_daughter";

	/**
	 * The village and animal-type conditions of a report. villages is the screen's list, joined
	 * by "','"; animalType is 1 Dam, 2 Elite Dam, 3 Daughter, 4 All.
	 */
	private String breedingReportWhere(String personnelID, String villages, String animalType, ArrayList<String> args) {
		StringBuilder sb = new StringBuilder(" WHERE OwnerMaster.VillageID IN (" + BREEDING_USER_VILLAGES + ")");
		args.add(personnelID);
		String[] ids = villages.split("','");
		sb.append(" AND OwnerMaster.VillageID IN (");
		for (int i = 0; i < ids.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
			args.add(ids[i].trim());
		}
		sb.append(") AND (? IN ('1','4') OR (? = '2' AND DamInformation.IsElite = 'Y') OR (? = '3' AND DamInformation.IsDaughter = 'Y'))");
		args.add(animalType);
		args.add(animalType);
		args.add(animalType);
		return sb.toString();
	}

	public void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	// --- last transaction date of an animal: no event is deleted behind a later one ---

	public boolean updateTransactionDate(String date, String damID, String modifiedBy, String bofModifiedBy) {
		return ExecuteSql("UPDATE DamInformation SET LastTransactionDate = ?, ModifiedBy = ?, BOFModifiedBy = ?, Is_Update = 1 WHERE DamID = ? OR AnimalTagID = ?",
				new Object[] { date, modifiedBy, bofModifiedBy, damID, damID });
	}

	/** Moves the date forward only: an older event leaves the later date standing. */
	public boolean updateLastTransactionDate(String date, String damID) {
		return ExecuteSql("UPDATE DamInformation SET LastTransactionDate = ?, Is_Update = 1 WHERE (DamID = ? OR AnimalTagID = ?) AND IFNULL(LastTransactionDate, '') < ?",
				new Object[] { date, damID, damID, date });
	}

	/** "Do not Delete" when the animal has an event after the given date. */
	public String checkLatestTransaction(String tagNumber, String date) {
		return getString("SELECT CASE WHEN IFNULL(LastTransactionDate, '') > ? THEN 'Do not Delete' ELSE '' END FROM DamInformation WHERE AnimalTagID = ?",
				date, tagNumber);
	}

	// --- artificial insemination ---

	public String Check_UniqueSeqNumber(String uniqueSeqNumber) {
		return getString("SELECT COUNT(*) FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = ?", uniqueSeqNumber);
	}

	public String AllReadyUsed_UniqueSeqNumber(String uniqueSeqNumber) {
		return getString("SELECT IFNULL(MAX(UsedFlag), '0') FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = ?", uniqueSeqNumber);
	}

	public String _CheckForWrong_UniqueSeqNumber(String bullID, String uniqueSeqNumber) {
		return getString("SELECT CASE WHEN COUNT(*) = 0 THEN '1' ELSE '0' END FROM Semen_StrawSeries_Allocation"
				+ " WHERE BullID = ? AND UniqueSeqNumber = ?", bullID, uniqueSeqNumber);
	}

	public String _fetchUniqueSeqNumber(String bullID, String uniqueSeqNumber) {
		return getString("SELECT UniqueSeqNumber FROM Semen_StrawSeries_Allocation WHERE BullID = ? AND UniqueSeqNumber = ?", bullID, uniqueSeqNumber);
	}

	public String fetchUniqueSeqNumber(String uniqueSeqNumber) {
		return getString("SELECT UniqueSeqNumber FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = ?", uniqueSeqNumber);
	}

	public String fetchBullID_from_UniqueSeqNumber(String uniqueSeqNumber) {
		return getString("SELECT BullID FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = ?", uniqueSeqNumber);
	}

	public String fetchBatchID_from_UniqueSeqNumber(String uniqueSeqNumber) {
		return getString("SELECT BatchNo FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = ?", uniqueSeqNumber);
	}

	/** Marks a straw used; the flags make the sync send the row. */
	public boolean updateUinqSeqNo(String uniqueSeqNumber) {
		return ExecuteSql("UPDATE Semen_StrawSeries_Allocation SET UsedFlag = '1', Is_Update = 1, IS_SYNC = 1 WHERE UniqueSeqNumber = ?",
				new Object[] { uniqueSeqNumber });
	}

	/** True when the user has semen straws allocated, so the batch comes from the bull's stock. */
	public boolean _checkUserAvailabel(String personnelID) {
		Cursor cursor = getCursor("SELECT 1 FROM Semen_StrawSeries_Allocation WHERE PersonnelID = ? LIMIT 1", personnelID);
		boolean found = checkCursor(cursor);
		closeCursor(cursor);
		return found;
	}

	public ArrayList<String> getBatchNoFromBull(String bullID) {
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor = getCursor("SELECT DISTINCT BatchNo FROM Semen_StrawSeries_Allocation WHERE BullID = ? AND IFNULL(UsedFlag, '0') <> '1'", bullID);
		if (checkCursor(cursor)) {
			while (!cursor.isAfterLast()) {
				result.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
		closeCursor(cursor);
		return result;
	}

	public String fetchGender(String tagNumber) {
		return getString("SELECT 'M' FROM SireInformation WHERE AnimalTagID = ? UNION SELECT 'F' FROM DamInformation WHERE AnimalTagID = ?",
				tagNumber, tagNumber);
	}

	public Cursor getAICentreList() {
		return getCursor("SELECT AICenterID, AICenterName FROM AICenterMaster ORDER BY AICenterName");
	}

	public String getAICentreID(String aiCentreName) {
		return getString("SELECT AICenterID FROM AICenterMaster WHERE AICenterName = ?", aiCentreName);
	}

	/** "days" is the AI date less the registration date, in days. */
	public Cursor checkAIDate(String aiDate, String registrationDate) {
		return getCursor("SELECT CAST(julianday(date(?)) - julianday(date(?)) AS INTEGER) AS days", aiDate, registrationDate);
	}

	/** Rows when the sire is a test-dose bull of a programme the owner's village and user take part in on that date. */
	public Cursor getAIType(String sireID, String aiDate, String ownerUniqueID, String personnelID) {
		return getCursor("SELECT BullSemenMaster.BullID FROM BullSemenMaster, OwnerMaster WHERE BullSemenMaster.BullID = ?"
				+ " AND BullSemenMaster.IsTestDose = 'Y' AND IFNULL(BullSemenMaster.TestDoseEndDt, ?) >= ? AND OwnerMaster.OwnerUniqID = ?"
				+ " AND OwnerMaster.VillageID IN (" + BREEDING_USER_VILLAGES + ")", sireID, aiDate, aiDate, ownerUniqueID, personnelID);
	}

	public Cursor getDAMInformation(String tagNumber) {
		return getCursor("SELECT DamInformation.DamID AS DamID, SpeciesMaster.SpeciesName AS SpeciesName, DamInformation.OwnerUniqID AS OwnerUniqID"
				+ " FROM DamInformation, SpeciesMaster WHERE DamInformation.SpeciesCD = SpeciesMaster.SpeciesCD AND DamInformation.AnimalTagID = ?", tagNumber);
	}

	public String getBreedNameCommaSaperated(String tagNumber) {
		return getString("SELECT GROUP_CONCAT(BreedMaster.BreedName, ', ') FROM AnimalBreed, BreedMaster, DamInformation"
				+ " WHERE AnimalBreed.BreedCD = BreedMaster.BreedCD AND AnimalBreed.AnimalID = DamInformation.DamID AND DamInformation.AnimalTagID = ?", tagNumber);
	}

	/** Bulls related to the dam (her sire, her dam's sire), which should not serve her: bull id and relation. */
	public Cursor getBullListNotTobeUsed(String tagNumber) {
		return getCursor("SELECT AnimalHistory.RelatedAnimalID, AnimalHistory.RelationTypeCD FROM AnimalHistory WHERE AnimalHistory.AnimalID = ?"
				+ " AND AnimalHistory.RelationTypeCD = 'Father' UNION SELECT grand.RelatedAnimalID, 'Grand Father' FROM AnimalHistory mother, AnimalHistory grand"
				+ " WHERE mother.AnimalID = ? AND mother.RelationTypeCD = 'Mother' AND grand.AnimalID = mother.RelatedAnimalID AND grand.RelationTypeCD = 'Father'",
				tagNumber, tagNumber);
	}

	public Cursor getChkPDRecord(String damID, String lastAIDate) {
		return getCursor("SELECT PDDt FROM Pregnancy WHERE DamID = ? AND InseminationDt = ? AND PDDt IS NOT NULL", damID, lastAIDate);
	}

	public Cursor getFPTDate(String damID) {
		return getCursor("SELECT MAX(StatusDt) AS FPTDate FROM Pregnancy WHERE DamID = ? AND PregnancyStatusCd IN (3, 4) HAVING MAX(StatusDt) IS NOT NULL", damID);
	}

	/** {services in this lactation, services since the last heat cycle date}. */
	public int[] getAICount(String damID, String currentLactationNumber) {
		int[] counts = new int[2];
		Cursor cursor = getCursor("SELECT COUNT(*), SUM(CASE WHEN InseminationDt >= IFNULL((SELECT MAX(PDDt) FROM Pregnancy WHERE DamID = ?"
				+ " AND PDStatusFlg = 'N'), '') THEN 1 ELSE 0 END) FROM Insemination WHERE DamID = ? AND CurrentLactationNo = ?",
				damID, damID, currentLactationNumber);
		if (checkCursor(cursor)) {
			counts[0] = cursor.getInt(0);
			counts[1] = cursor.getInt(1);
		}
		closeCursor(cursor);
		return counts;
	}

	public Cursor getPrevHeatCycleDate(String tagNumber, String lastAIDate) {
		return getCursor("SELECT Insemination.HeatCycleDt AS HeatCycleDt FROM Insemination, DamInformation WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND Insemination.InseminationDt = ?", tagNumber, lastAIDate);
	}

	public String getLastInseminationDate(String tagNumber, String lastAIDate) {
		return getString("SELECT MAX(Insemination.InseminationDt) FROM Insemination, DamInformation WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND Insemination.InseminationDt < ?", tagNumber, lastAIDate);
	}

	public boolean insertIntoPaymentInfo(String paymentID, String chargeAmt, String receiptNo, String villageID, String createdBy,
			String modifiedBy, String bofCreatedBy, String bofModifiedBy, String createdTime, String modifiedTime) {
		return ExecuteSql("INSERT INTO PaymentInformation (PaymentID, ChargeAmt, ReceiptNo, VillageID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy,"
				+ " CreatedTime, LastModifiedTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { paymentID, chargeAmt, receiptNo, villageID,
				createdBy, modifiedBy, bofCreatedBy, bofModifiedBy, createdTime, modifiedTime });
	}

	public boolean updateDamInformation_AI(String damID, String aiDate) {
		return ExecuteSql("UPDATE DamInformation SET LastInseminationDt = ?, PregnantFlg = 'N', Is_Update = 1 WHERE DamID = ?", new Object[] { aiDate, damID });
	}

	/**
	 * Deletes the last insemination of the tag with its payment and pregnancy rows, frees its straw and
	 * steps the dam back to the previous one. Returns the deleted tables and their where clauses for the
	 * sync message.
	 */
	public String[][] deleteLastInsemination(String tagNumber, String lastAIDate) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> wheres = new ArrayList<String>();
		String damID = getString("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", tagNumber);
		Cursor cursor = getCursor("SELECT PaymentID, UniqueSeqNumber FROM Insemination WHERE DamID = ? AND InseminationDt = ?", damID, lastAIDate);
		if (checkCursor(cursor)) {
			String paymentID = cursor.getString(0);
			String strawID = cursor.getString(1);
			if (!StringUtility.isNullString(paymentID)) {
				ExecuteSql("DELETE FROM PaymentInformation WHERE PaymentID = ?", new Object[] { paymentID });
				tables.add("PaymentInformation");
				wheres.add("PaymentID = COOMMAAEEZ" + paymentID + "COOMMAAEEZ");
			}
			if (!StringUtility.isNullString(strawID)) {
				ExecuteSql("UPDATE Semen_StrawSeries_Allocation SET UsedFlag = '0', Is_Update = 1, IS_SYNC = 1 WHERE UniqueSeqNumber = ?", new Object[] { strawID });
			}
		}
		closeCursor(cursor);
		ExecuteSql("DELETE FROM Pregnancy WHERE DamID = ? AND InseminationDt = ?", new Object[] { damID, lastAIDate });
		ExecuteSql("DELETE FROM Insemination WHERE DamID = ? AND InseminationDt = ?", new Object[] { damID, lastAIDate });
		tables.add("Insemination");
		wheres.add("DamID = " + damID + " AND InseminationDt = COOMMAAEEZ" + lastAIDate + "COOMMAAEEZ");
		ExecuteSql("UPDATE DamInformation SET LastInseminationDt = (SELECT MAX(InseminationDt) FROM Insemination WHERE DamID = ?),"
				+ " LastPDDt = (SELECT MAX(PDDt) FROM Pregnancy WHERE DamID = ?), Is_Update = 1 WHERE DamID = ?", new Object[] { damID, damID, damID });
		return deleted(tables, wheres);
	}

	// --- pregnancy diagnosis ---

	public Cursor getAnimalDetails_new_pd(String tagNumber, String personnelID) {
		return getCursor(BREEDING_ANIMAL_DETAILS, tagNumber, personnelID);
	}

	public Cursor getAILastPregnancyDetailsForPD(String tagNumber, String lastAIDate) {
		return getCursor("SELECT Insemination.IS_SexSortedSemen AS SexSortedSemen, Insemination.UniqueSeqNumber AS UniqueSeqNumber,"
				+ " Insemination.BullID AS BullID, Insemination.ticketID AS ticketID FROM Insemination, DamInformation"
				+ " WHERE Insemination.DamID = DamInformation.DamID AND DamInformation.AnimalTagID = ? AND Insemination.InseminationDt = ?", tagNumber, lastAIDate);
	}

	/** The PD of the last AI: PD date first, then its flags. */
	public Cursor getLastPregnancyDetailsForPD(String tagNumber, String lastAIDate) {
		return getCursor("SELECT Pregnancy.PDDt AS PDDt, CASE Pregnancy.PDStatusFlg WHEN 'P' THEN 'Pregnant' ELSE 'Not Pregnant' END AS PDStatusFlg,"
				+ " Pregnancy.NaturalServiceFlg AS NaturalServiceFlg, Pregnancy.OtherServiceProvider AS OtherServiceProvider, Pregnancy.ticketID AS ticketID,"
				+ " Pregnancy.Is_Assumed AS Is_Assumed, Pregnancy.PregnancyStatusCd AS PregnancyStatusCd"
				+ " FROM Pregnancy, DamInformation WHERE Pregnancy.DamID = DamInformation.DamID AND DamInformation.AnimalTagID = ?"
				+ " AND Pregnancy.InseminationDt = ? AND Pregnancy.PDDt IS NOT NULL", tagNumber, lastAIDate);
	}

	public Cursor getLastPregnancyDetailsForPD_NEW(String tagNumber, String lastAIDate) {
		return getLastPregnancyDetailsForPD(tagNumber, lastAIDate);
	}

	public Cursor checkForPregnancyTermination(String tagNumber) {
		return getCursor("SELECT Pregnancy.PregnancyStatusCd AS PregnancyStatusCd FROM Pregnancy, DamInformation WHERE Pregnancy.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND Pregnancy.InseminationDt = DamInformation.LastInseminationDt", tagNumber);
	}

	private Object[] breedingPDValues(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		return new Object[] { coop.nddb.utils.DateUtility.getFormatedDate(info.getPDDate(), "yyyy-MM-dd HH:mm:ss.SSS"), info.isPositive() ? "P" : "N",
				info.isNaturalService() ? "Y" : "N", info.getServiceProviderName(), info.getPersonnelID(), info.isAssumed() ? 1 : 0,
				info.getTicketID(), info.getModifiedBy(), info.getbOFModifiedBy(), info.getDamId(), info.getLastAIDateString() };
	}

	public boolean insertPregnancyDetails(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		ExecuteSql("DELETE FROM Pregnancy WHERE DamID = ? AND InseminationDt = ? AND PDDt IS NULL", new Object[] { info.getDamId(), info.getLastAIDateString() });
		return ExecuteSql("INSERT INTO Pregnancy (PDDt, PDStatusFlg, NaturalServiceFlg, OtherServiceProvider, PersonnelID, Is_Assumed, ticketID,"
				+ " CreatedBy, BOFCreatedBy, DamID, InseminationDt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", breedingPDValues(info));
	}

	public boolean updateLastPregnancyDetailsFor_PD(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		return ExecuteSql("UPDATE Pregnancy SET PDDt = ?, PDStatusFlg = ?, NaturalServiceFlg = ?, OtherServiceProvider = ?, PersonnelID = ?, Is_Assumed = ?,"
				+ " ticketID = ?, ModifiedBy = ?, BOFModifiedBy = ?, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?", breedingPDValues(info));
	}

	public boolean updateDamInformation_PD(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		return ExecuteSql("UPDATE DamInformation SET PregnantFlg = ?, LastPDDt = ?, Is_Update = 1 WHERE DamID = ?", new Object[] { info.isPositive() ? "Y" : "N",
				coop.nddb.utils.DateUtility.getFormatedDate(info.getPDDate(), "yyyy-MM-dd HH:mm:ss.SSS"), info.getDamId() });
	}

	/** A natural service or another provider's service leaves the insemination without our bull. */
	public boolean updateBullIDForOtherServiceProvider(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		return ExecuteSql("UPDATE Insemination SET BullID = ?, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?", new Object[] {
				info.isNaturalService() ? "NS" : "OSP", info.getDamId(), info.getLastAIDateString() });
	}

	public boolean updateBullIDForOtherServiceProvider_NEW(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		ExecuteSql("UPDATE Pregnancy SET NaturalServiceFlg = ?, OtherServiceProvider = ?, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?", new Object[] {
				info.isNaturalService() ? "Y" : "N", info.getServiceProviderName(), info.getDamId(), info.getLastAIDateString() });
		return updateBullIDForOtherServiceProvider(info);
	}

	public String[][] deleteLastPregnancyDetailsFor_PD(coop.nddb.breeding.artificial_insemination.PregnancyDiagnosisInfo info) {
		ExecuteSql("UPDATE Pregnancy SET PDDt = NULL, PDStatusFlg = NULL, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?",
				new Object[] { info.getDamId(), info.getLastAIDateString() });
		ExecuteSql("UPDATE Insemination SET BullID = CopyBullID, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?",
				new Object[] { info.getDamId(), info.getLastAIDateString() });
		ExecuteSql("UPDATE DamInformation SET PregnantFlg = 'N', LastPDDt = (SELECT MAX(PDDt) FROM Pregnancy WHERE DamID = ?), Is_Update = 1 WHERE DamID = ?",
				new Object[] { info.getDamId(), info.getDamId() });
		return new String[][] { { "Pregnancy" }, { "DamID = " + info.getDamId() + " AND InseminationDt = COOMMAAEEZ" + info.getLastAIDateString() + "COOMMAAEEZ" } };
	}

	// --- calving ---

	public Cursor getAnimalDetails(String tagNumber, String personnelID) {
		return getCursor(BREEDING_ANIMAL_DETAILS, tagNumber, personnelID);
	}

	public Cursor populateGeneticDef() {
		return getCursor("SELECT GeneticDefectDesc FROM GeneticDefectMaster ORDER BY GeneticDefectDesc");
	}

	public Cursor populateCalvingType() {
		return getCursor("SELECT CalvingTypeDesc FROM CalvingTypeMaster ORDER BY CalvingTypeCD");
	}

	public Cursor populateCalvingEase() {
		return getCursor("SELECT CalvingEaseDesc FROM CalvingEaseMaster ORDER BY CalvingEaseCD");
	}

	public Cursor getOrgForUserRegistration(String personnelID, String organizationType) {
		return getCursor("SELECT OrganizationMaster.OrgName FROM OrganizationMaster, PersonnelInformation WHERE"
				+ " OrganizationMaster.OrgCD = PersonnelInformation.OrgCD AND PersonnelInformation.PersonnelID = ?", personnelID);
	}

	/** A calving that has later events (an AI after it) cannot be modified or deleted: rows block it. */
	public Cursor CalvingCheckForModifyDelete(String tagNumber) {
		return getCursor("SELECT Insemination.InseminationDt FROM Insemination, DamInformation WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND Insemination.InseminationDt > DamInformation.LastCalvingDt", tagNumber);
	}

	public Cursor calvingCheckModifyDelete_Check(String tagNumber, String calvingDate) {
		return getCursor("SELECT MilkYield.DamID FROM MilkYield, DamInformation WHERE MilkYield.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND MilkYield.RecordingDt >= ?", tagNumber, calvingDate);
	}

	/** The calves of a calving: gender, tag, weight and the calving's own fields. */
	public Cursor getCalfDetails(String damID, String personnelID, String inseminationDate) {
		return getCursor("SELECT Calving.CalfID AS CalfID, Calving.CalfGender AS CalfGender, CalvingTypeMaster.CalvingTypeDesc AS CalvingType,"
				+ " CalvingEaseMaster.CalvingEaseDesc AS CalvingEase, Calving.CalvingDt AS CalvingDt, Calving.Remarks AS remarks,"
				+ " Calving.NaturalServiceFlg AS NaturalServiceFlg, Calving.OtherServiceProvider AS OtherServiceProvider, Calving.ticketID AS ticketID,"
				+ " Calving.ROP AS rop, IFNULL(DamInformation.AnimalTagID, SireInformation.AnimalTagID) AS NewAnimalTagId,"
				+ " IFNULL(DamInformation.WeightKGS, SireInformation.WeightKGS) AS WeightKGS, IFNULL(DamInformation.AnimalTagID, SireInformation.AnimalTagID) AS AnimalTagID,"
				+ " Calving.CalfGender AS Gender, IFNULL(DamInformation.OrganizationName, SireInformation.OrganizationName) AS OrganizationName FROM Calving"
				+ " LEFT JOIN CalvingTypeMaster ON Calving.CalvingTypeCD = CalvingTypeMaster.CalvingTypeCD"
				+ " LEFT JOIN CalvingEaseMaster ON Calving.CalvingEaseCD = CalvingEaseMaster.CalvingEaseCD"
				+ " LEFT JOIN DamInformation ON DamInformation.DamID = Calving.CalfID LEFT JOIN SireInformation ON SireInformation.SireID = Calving.CalfID"
				+ " WHERE Calving.DamID = ? AND Calving.InseminationDt = ? AND Calving.PersonnelID = ?", damID, inseminationDate, personnelID);
	}

	public Cursor getCalfData(String damID, String calvingDate, String inseminationDate) {
		return getCursor("SELECT CalfGender AS CalfGender, CalfID FROM Calving WHERE DamID = ? AND CalvingDt = ? AND InseminationDt = ?",
				damID, calvingDate, inseminationDate);
	}

	public Cursor getCalfGeneticDefects(String calfTag, String personnelID, String inseminationDate) {
		return getCursor("SELECT DefectDesc FROM AnimalDefects WHERE AnimalID = ?", CommonFunctions.generateAnimalID(calfTag));
	}

	/** The dam, whether she is still in milk, not dried off ("Y"), and her last dry-off date. */
	public Cursor getLastDryOffDt(String damID) {
		return getCursor("SELECT DamID, CASE WHEN InMilkFlg = 'Y' THEN 'Y' ELSE 'N' END, DryOffDt"
				+ " FROM DamInformation WHERE DamID = ?", damID);
	}

	public Cursor getLastGrowthmonitoringCalfDate(String calfTag) {
		return getCursor("SELECT MAX(MonitoringDt) FROM GrowthMonitoring WHERE AnimalTagID = ? HAVING MAX(MonitoringDt) IS NOT NULL", calfTag);
	}

	public Cursor getLastInsimininationDate(String damID, String personnelID) {
		return getCursor("SELECT LastInseminationDt FROM DamInformation WHERE DamID = ?", damID);
	}

	public Cursor fetchDaughterTestDoseFlag(String damID, String personnelID) {
		return getCursor("SELECT TestDoseFlg AS TestDoseFlag FROM Insemination WHERE DamID = ? AND InseminationDt ="
				+ " (SELECT LastInseminationDt FROM DamInformation WHERE DamID = ?)", damID, damID);
	}

	public Cursor fetchSireForCalf(String damID, String lastAIDate) {
		return getCursor("SELECT BullID AS SireID FROM Insemination WHERE DamID = ? AND InseminationDt = ? AND BullID NOT IN ('NS', 'OSP')", damID, lastAIDate);
	}

	public Cursor checkMilkRecording(String damID, int lactationNo) {
		return getCursor("SELECT COUNT(*) FROM MilkYield WHERE DamID = ? AND LactionNo = ?", damID, String.valueOf(lactationNo));
	}

	public Cursor LastLactationNo(String tagNumber) {
		return getCursor("SELECT CurrentLactationNo FROM DamInformation WHERE AnimalTagID = ?", tagNumber);
	}

	/** "1" when the dam's current lactation is her first calving. */
	public Cursor checkLactationNumber(String damID) {
		return getCursor("SELECT CASE WHEN COUNT(*) <= 1 THEN '1' ELSE '0' END FROM Calving WHERE DamID = ?", damID);
	}

	public Cursor getOwnerDetailsofDamNewMan(String damID) {
		return getCursor("SELECT OwnerMaster.OwnerName, LocationMaster.LocationName FROM DamInformation, OwnerMaster, LocationMaster"
				+ " WHERE DamInformation.OwnerUniqID = OwnerMaster.OwnerUniqID AND LocationMaster.LocationID = OwnerMaster.VillageID AND DamInformation.DamID = ?", damID);
	}

	/** The owner's place for a tracking row: village, tehsil, district and state names, comma separated. */
	public String GetOwnerocationCommaSaparatedForDBENtry(String ownerUniqID) {
		return getString("SELECT v.LocationName || ',' || IFNULL(t.LocationName, '') || ',' || IFNULL(d.LocationName, '') || ',' || IFNULL(s.LocationName, '')"
				+ " FROM OwnerMaster JOIN LocationHierarchy h ON h.VillageID = OwnerMaster.VillageID JOIN LocationMaster v ON v.LocationID = h.VillageID"
				+ " LEFT JOIN LocationMaster t ON t.LocationID = h.TehsilID LEFT JOIN LocationMaster d ON d.LocationID = h.DistrictID"
				+ " LEFT JOIN LocationMaster s ON s.LocationID = h.StateID WHERE OwnerMaster.OwnerUniqID = ?", ownerUniqID);
	}

	public boolean insertDamInfo(String tagNumber, String animalID, String personnelID, String status, String species, String breed, String birthDate,
			String lastCalvingDate, String lactationNo, String pregnantFlg, String inMilkFlg, String weight, String ownerUniqID, String bloodLevel,
			String isPure, String nominatedFlg, String organization, String registrationDate, String abortionCnt, String createdBy, String modifiedBy) {
		return ExecuteSql("INSERT INTO DamInformation (AnimalTagID, DamID, PersonnelID, AnimalStatusCD, SpeciesCD, BreedCD, BirthDt, LastCalvingDt,"
				+ " CurrentLactationNo, PregnantFlg, InMilkFlg, WeightKGS, OwnerUniqID, BloodLevel, IsPure, NominatedFlg, OrganizationName, RegistrationDt,"
				+ " StatusDt, AbortionCnt, CreatedBy, ModifiedBy, VillageID, HamletID) VALUES (?, ?, ?, (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = ?),"
				+ " (SELECT SpeciesCD FROM SpeciesMaster WHERE SpeciesName = ?), (SELECT BreedCD FROM BreedMaster WHERE BreedName = ?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
				+ " ?, ?, ?, ?, ?, (SELECT VillageID FROM OwnerMaster WHERE OwnerUniqID = ?), (SELECT HamletID FROM OwnerMaster WHERE OwnerUniqID = ?))", new Object[] { tagNumber,
				animalID, personnelID, status, species, breed, birthDate, lastCalvingDate, lactationNo, pregnantFlg, inMilkFlg, weight, ownerUniqID, bloodLevel,
				isPure, nominatedFlg, organization, registrationDate, registrationDate, abortionCnt, createdBy, modifiedBy, ownerUniqID, ownerUniqID });
	}

	public boolean insertSireInfo(String tagNumber, String animalID, String personnelID, String status, String species, String breed, String birthDate,
			String weight, String ownerUniqID, String bloodLevel, String isPure, String nominatedFlg, String organization, String registrationDate,
			String createdBy, String modifiedBy) {
		return ExecuteSql("INSERT INTO SireInformation (AnimalTagID, SireID, PersonnelID, AnimalStatusCD, SpeciesCD, BreedCD, BirthDt, WeightKGS, OwnerUniqID,"
				+ " BloodLevel, IsPure, NominatedFlg, OrganizationName, RegistrationDt, StatusDt, CreatedBy, ModifiedBy, VillageID, HamletID) VALUES (?, ?, ?,"
				+ " (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = ?), (SELECT SpeciesCD FROM SpeciesMaster WHERE SpeciesName = ?),"
				+ " (SELECT BreedCD FROM BreedMaster WHERE BreedName = ?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, (SELECT VillageID FROM OwnerMaster WHERE OwnerUniqID = ?),"
				+ " (SELECT HamletID FROM OwnerMaster WHERE OwnerUniqID = ?))", new Object[] { tagNumber, animalID, personnelID, status, species, breed, birthDate,
				weight, ownerUniqID, bloodLevel, isPure, nominatedFlg, organization, registrationDate, registrationDate, createdBy, modifiedBy, ownerUniqID,
				ownerUniqID });
	}

	public boolean updateDamInfo_NominatedFlg(String damID, String flag) {
		return ExecuteSql("UPDATE DamInformation SET NominatedFlg = ?, Is_Update = 1 WHERE DamID = ?", new Object[] { flag, damID });
	}

	public boolean insertAnimalDef(String animalID, String defect, String villageID, String hamletID, String createdBy, String modifiedBy,
			String bofCreatedBy, String personnelID) {
		return ExecuteSql("INSERT INTO AnimalDefects (AnimalID, DefectDesc, VillageID, HamletID, CreatedBy, ModifiedBy, BOFCreatedBy, PersonnelID)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { animalID, defect, villageID, hamletID, createdBy, modifiedBy, bofCreatedBy, personnelID });
	}

	/** The second calf of a twin calving; the first goes through DatabaseHelper_I.insertCalfInfo_v4. */
	public boolean insertCalfInfo_NEW_1(String calvingType, String calvingEase, String inseminationDate, String damID, String calfID, String personnelID,
			String calvingDate, String calfGender, String createdBy, String bofCreatedBy, String modifiedBy, String bofModifiedBy, String remarks,
			String naturalServiceFlg, String serviceProvider, String rop) {
		return ExecuteSql("INSERT INTO Calving (CalvingTypeCD, CalvingEaseCD, InseminationDt, DamID, CalfID, PersonnelID, CalvingDt, CalfGender, CreatedBy,"
				+ " BOFCreatedBy, ModifiedBy, BOFModifiedBy, Is_Assumed, Remarks, NaturalServiceFlg, OtherServiceProvider, BullId, previousInMilk, ROP, CurrentLactationNo)"
				+ " VALUES ((SELECT CalvingTypeCD FROM CalvingTypeMaster WHERE CalvingTypeDesc = ?), (SELECT CalvingEaseCD FROM CalvingEaseMaster WHERE CalvingEaseDesc = ?),"
				+ " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, ?, ?, ?, (SELECT BullID FROM Insemination WHERE DamID = ? AND InseminationDt = ?),"
				+ " (SELECT InMilkFlg FROM DamInformation WHERE DamID = ?), ?, (SELECT CurrentLactationNo FROM DamInformation WHERE DamID = ?))", new Object[] {
				calvingType, calvingEase, inseminationDate, damID, calfID, personnelID, calvingDate, calfGender, createdBy, bofCreatedBy, modifiedBy,
				bofModifiedBy, StringUtility.isNullString(remarks) ? "-" : remarks, naturalServiceFlg, serviceProvider, damID, inseminationDate, damID, rop, damID });
	}

	public boolean updatePregnancy_Calving(String damID, String inseminationDate, String calvingDate, String personnelID, String calvingStatus) {
		return ExecuteSql("UPDATE Pregnancy SET PregnancyStatusCd = (SELECT PregnancyStatusCd FROM PregnancyStatusRef WHERE PregnancyStatusDesc = ?),"
				+ " StatusDt = ?, PersonnelID = ?, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?", new Object[] { calvingStatus, calvingDate,
				personnelID, damID, inseminationDate });
	}

	// --- forced pregnancy termination ---

	public Cursor get_ANIMAL_DETAILS_FOR_PT(String tagNumber, String personnelID) {
		return getCursor(BREEDING_ANIMAL_DETAILS, tagNumber, personnelID);
	}

	public Cursor getAnimalTerminationDetails(String tagNumber, String terminationDate) {
		return getCursor("SELECT DamInformation.DamID AS DamID, DamInformation.AnimalTagID AS AnimalTagID, Pregnancy.PDStatusFlg AS PDStatusFlg,"
				+ " Pregnancy.StatusDt AS StatusDt, Pregnancy.InseminationDt AS InseminationDt, Pregnancy.PregnancyStatusCd AS PregnancyStatusCd,"
				+ " Pregnancy.Is_Assumed AS Is_Assumed FROM Pregnancy, DamInformation WHERE Pregnancy.DamID = DamInformation.DamID"
				+ " AND DamInformation.AnimalTagID = ? AND Pregnancy.PregnancyStatusCd IN (3, 4) AND Pregnancy.StatusDt <= ? ORDER BY Pregnancy.StatusDt DESC",
				tagNumber, terminationDate);
	}

	/** Records the termination on the pregnancy of the last AI. */
	public boolean updatePregnancyTablePT(String terminationType, String statusDate, String personnelID, String modifiedTime, String isAssumed,
			String damID, String inseminationDate) {
		return ExecuteSql("UPDATE Pregnancy SET PregnancyStatusCd = (SELECT PregnancyStatusCd FROM PregnancyStatusRef WHERE PregnancyStatusDesc = ?),"
				+ " StatusDt = ?, PersonnelID = ?, LastModifiedTime = ?, Is_Assumed = ?, Is_Update = 1 WHERE DamID = ? AND InseminationDt = ?", new Object[] {
				terminationType, statusDate, personnelID, modifiedTime, isAssumed, damID, inseminationDate });
	}

	public boolean setDamInfoPregFlag(String damID, String lactationNo, String calvingDate, String modifiedTime) {
		return ExecuteSql("UPDATE DamInformation SET PregnantFlg = 'N', CurrentLactationNo = ?, LastCalvingDt = IFNULL(?, LastCalvingDt),"
				+ " LastModifiedTime = ?, Is_Update = 1 WHERE DamID = ?", new Object[] { lactationNo, calvingDate, modifiedTime, damID });
	}

	public boolean upPregTable_NEW(coop.nddb.database.dto.UpdatePregtable_New dto) {
		return updatePregnancyTablePT(dto.getPregStatusDesc(), dto.getTerminationDT(), dto.getPersonnelID(), dto.getLastModifyTime(), dto.getIsAssumed(),
				dto.getDamID(), dto.getInseminationDT());
	}

	public boolean delete_UpdatePregTable(coop.nddb.database.dto.UpdatePregtable_New dto) {
		return ExecuteSql("UPDATE Pregnancy SET PregnancyStatusCd = NULL, StatusDt = NULL, LastModifiedTime = ?, Is_Update = 1 WHERE DamID = ?"
				+ " AND InseminationDt = ?", new Object[] { dto.getLastModifyTime(), dto.getDamID(), dto.getInseminationDT() });
	}

	/** Back to pregnant once the termination is deleted. */
	public boolean update_set_DAM_INFO_PREG_FLAG(String damID) {
		return ExecuteSql("UPDATE DamInformation SET PregnantFlg = 'Y', Is_Update = 1 WHERE DamID = ?", new Object[] { damID });
	}

	// --- breeding reports ---

	/** Calved more than N days ago, not inseminated since and not pregnant. */
	public Cursor Rpt_Not_Insemenated_After_Calving(String personnelID, String villages, String days, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", DamInformation.LastCalvingDt AS Last_Calving_Date,"
				+ " CAST(julianday('now') - julianday(DamInformation.LastCalvingDt) AS INTEGER) AS Open_days" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND DamInformation.LastCalvingDt IS NOT NULL"
				+ " AND IFNULL(DamInformation.LastInseminationDt, '') < DamInformation.LastCalvingDt AND IFNULL(DamInformation.PregnantFlg, 'N') <> 'Y'"
				+ " AND julianday('now') - julianday(DamInformation.LastCalvingDt) > CAST(? AS REAL)";
		args.add(days);
		return getCursor(sql, args);
	}

	/** Inseminated after calving, not pregnant, open more than N days. */
	public Cursor Rpt_Animal_Inse_But_Not_Preg(String personnelID, String villages, String days, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", DamInformation.LastCalvingDt AS Last_Calving_Date,"
				+ " CAST(julianday('now') - julianday(IFNULL(DamInformation.LastCalvingDt, DamInformation.BirthDt)) AS INTEGER) AS Open_days,"
				+ " (SELECT COUNT(*) FROM Insemination WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND Insemination.InseminationDt > IFNULL(DamInformation.LastCalvingDt, '')) AS Number_of_Services,"
				+ " DamInformation.LastInseminationDt AS Last_Insemination_Date" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args)
				+ " AND DamInformation.LastInseminationDt > IFNULL(DamInformation.LastCalvingDt, '') AND IFNULL(DamInformation.PregnantFlg, 'N') <> 'Y'"
				+ " AND julianday('now') - julianday(IFNULL(DamInformation.LastCalvingDt, DamInformation.BirthDt)) > CAST(? AS REAL)";
		args.add(days);
		return getCursor(sql, args);
	}

	public Cursor RPT_NonPregAnimals_OpenPeriod_Both(String personnelID, String villages, String days, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", DamInformation.LastCalvingDt AS Last_Calving_Date,"
				+ " CAST(julianday('now') - julianday(IFNULL(DamInformation.LastCalvingDt, DamInformation.BirthDt)) AS INTEGER) AS Open_days,"
				+ " (SELECT COUNT(*) FROM Insemination WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND Insemination.InseminationDt > IFNULL(DamInformation.LastCalvingDt, '')) AS Number_of_Services,"
				+ " DamInformation.LastInseminationDt AS Last_Insemination_Date" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND IFNULL(DamInformation.PregnantFlg, 'N') <> 'Y'"
				+ " AND (DamInformation.LastCalvingDt IS NOT NULL OR DamInformation.LastInseminationDt IS NOT NULL)"
				+ " AND julianday('now') - julianday(IFNULL(DamInformation.LastCalvingDt, DamInformation.BirthDt)) > CAST(? AS REAL)";
		args.add(days);
		return getCursor(sql, args);
	}

	private Cursor breedingServicesReport(String personnelID, String villages, String value, String animalType, boolean byServices) {
		ArrayList<String> args = new ArrayList<String>();
		String services = "(SELECT COUNT(*) FROM Insemination WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND Insemination.InseminationDt > IFNULL(DamInformation.LastCalvingDt, ''))";
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", " + services + " AS Services,"
				+ " CAST(julianday('now') - julianday(DamInformation.LastInseminationDt) AS INTEGER) AS Days_After_Last_AI,"
				+ " DamInformation.LastInseminationDt AS Last_Insemination_Date, DamInformation.LastPDDt AS PD_Date" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND IFNULL(DamInformation.PregnantFlg, 'N') <> 'Y'"
				+ " AND DamInformation.LastInseminationDt IS NOT NULL AND "
				+ (byServices ? services + " >= CAST(? AS REAL)" : "julianday('now') - julianday(DamInformation.LastInseminationDt) >= CAST(? AS REAL)");
		args.add(value);
		return getCursor(sql, args);
	}

	/** Not pregnant after N or more services since calving. */
	public Cursor RPT_Non_Preganant_Animals_servicesN_Services(String personnelID, String villages, String services, String animalType) {
		return breedingServicesReport(personnelID, villages, services, animalType, true);
	}

	/** Not pregnant, last AI N or more days ago. */
	public Cursor RPT_Non_Preganant_Animals_servicesN(String personnelID, String villages, String days, String animalType) {
		return breedingServicesReport(personnelID, villages, days, animalType, false);
	}

	/** Heifers (never calved) older than N months and not pregnant. */
	public Cursor RPT_Hiefer_Non_Pregnant(String personnelID, String villages, String months, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", CAST((julianday('now') - julianday(DamInformation.BirthDt)) / 30.4 AS INTEGER) AS Age,"
				+ " DamInformation.LastInseminationDt AS Last_AI_Date, DamInformation.LastPDDt AS PD_Date" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND DamInformation.LastCalvingDt IS NULL"
				+ " AND IFNULL(DamInformation.PregnantFlg, 'N') <> 'Y' AND (julianday('now') - julianday(DamInformation.BirthDt)) / 30.4 >= CAST(? AS REAL)";
		args.add(months);
		return getCursor(sql, args);
	}

	private Cursor breedingPregnantReport(String personnelID, String villages, String value, String animalType, boolean byServices) {
		ArrayList<String> args = new ArrayList<String>();
		String services = "(SELECT COUNT(*) FROM Insemination WHERE Insemination.DamID = DamInformation.DamID"
				+ " AND Insemination.InseminationDt > IFNULL(DamInformation.LastCalvingDt, ''))";
		String days = "CAST(julianday('now') - julianday(DamInformation.LastInseminationDt) AS INTEGER)";
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", DamInformation.LastInseminationDt AS Last_Insemination_Date, " + services + " AS Services, "
				+ "DamInformation.LastInseminationDt AS Days, OwnerMaster.CellNo AS Mobile_No, OwnerMaster.OwnerAddress AS Address_Owner, DamInformation.CurrentLactationNo AS Lactation_No,"
				+ " Insemination.BullID AS Sire_ID, DamInformation.DamID AS Dam_ID, IFNULL(DamInformation.IsDaughter, 'N') AS Is_Daughter,"
				+ " Insemination.PersonnelID AS UserName_UserID" + BREEDING_REPORT_FROM
				+ " LEFT JOIN Insemination ON Insemination.DamID = DamInformation.DamID AND Insemination.InseminationDt = DamInformation.LastInseminationDt"
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND DamInformation.PregnantFlg = 'Y' AND "
				+ (byServices ? services : days) + " > CAST(? AS REAL)";
		args.add(value);
		return getCursor(sql, args);
	}

	public Cursor Pregnant_Animal_Services_with_noof_AI(String personnelID, String villages, String services, String animalType) {
		return breedingPregnantReport(personnelID, villages, services, animalType, true);
	}

	public Cursor Pregnant_Animal_Services_Pregnancy_Period(String personnelID, String villages, String days, String animalType) {
		return breedingPregnantReport(personnelID, villages, days, animalType, false);
	}

	/** Calves (dam or sire rows) born between the two dates to dams of the chosen villages and type. */
	public Cursor Rpt_Calfborn_Duringgivenperiod(String personnelID, String villages, String fromDate, String toDate, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT IFNULL(calfF.AnimalTagID, calfM.AnimalTagID) AS Calf_ID, SpeciesMaster.SpeciesName AS Species, Calving.CalfGender AS Sex,"
				+ " Calving.CalvingDt AS Birth_Date, Calving.BullId AS Sire_ID, DamInformation.AnimalTagID AS Dam_ID, LocationMaster.LocationName AS Village,"
				+ " IFNULL(DamInformation.IsDaughter, 'N') AS Is_daughter" + BREEDING_REPORT_FROM
				+ " JOIN Calving ON Calving.DamID = DamInformation.DamID LEFT JOIN DamInformation calfF ON calfF.DamID = Calving.CalfID"
				+ " LEFT JOIN SireInformation calfM ON calfM.SireID = Calving.CalfID" + breedingReportWhere(personnelID, villages, animalType, args)
				+ " AND Calving.CalvingDt BETWEEN ? AND ?"
				+ " AND Calving.CalvingTypeCD IS NOT (SELECT CalvingTypeCD FROM CalvingTypeMaster WHERE CalvingTypeDesc = ?)";
		args.add(fromDate);
		args.add(toDate);
		args.add("Abortion");
		return getCursor(sql, args);
	}

	/** Days from AI to calving, as the calving screen checks them: cattle 270 to 290, buffalo 300 to 320. */
	private static final String BREEDING_GESTATION_DAYS = "(CASE WHEN SpeciesMaster.SpeciesName = 'Buffalo' THEN 310 ELSE 280 END)";

	/** Pregnant animals whose calving (AI date + the species' gestation) falls between the dates. */
	public Cursor RPT_Animals_to_be_dry_off_during_given_period(String personnelID, String villages, String fromDate, String toDate, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", date(DamInformation.LastInseminationDt, '+' || " + BREEDING_GESTATION_DAYS + " || ' days') AS Expected_Calving_Date,"
				+ " CAST(julianday('now') - julianday(DamInformation.LastInseminationDt) AS INTEGER) AS Gestation_Period" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args)
				+ " AND DamInformation.PregnantFlg = 'Y' AND date(DamInformation.LastInseminationDt, '+' || " + BREEDING_GESTATION_DAYS + " || ' days') BETWEEN date(?) AND date(?)";
		args.add(fromDate);
		args.add(toDate);
		return getCursor(sql, args);
	}

	/** Pregnant animals in milk that are due for dry off (two months before calving) between the dates. */
	public Cursor Rpt_AnimalsToBeDryOff_RequiredToDryOff(String personnelID, String villages, String fromDate, String toDate, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String dryOff = "date(DamInformation.LastInseminationDt, '+' || (" + BREEDING_GESTATION_DAYS + " - 60) || ' days')";
		String sql = "SELECT " + BREEDING_REPORT_COLUMNS + ", " + dryOff + " AS Expected_To_Dry_Off_Date,"
				+ " (SELECT MAX(RecordingDt) FROM MilkYield WHERE MilkYield.DamID = DamInformation.DamID) AS Last_MR_Date,"
				+ " CAST(julianday('now') - julianday(DamInformation.LastCalvingDt) AS INTEGER) AS Days_In_Milk,"
				+ " CAST(julianday('now') - julianday(DamInformation.LastInseminationDt) AS INTEGER) AS Pregnancy_Period" + BREEDING_REPORT_FROM
				+ breedingReportWhere(personnelID, villages, animalType, args) + " AND DamInformation.PregnantFlg = 'Y' AND DamInformation.InMilkFlg = 'Y'"
				+ " AND " + dryOff + " BETWEEN date(?) AND date(?)";
		args.add(fromDate);
		args.add(toDate);
		return getCursor(sql, args);
	}


	// ==== milk ====
	// Milk recording tables: MilkYield, AverageRecordingYield, AverageLactationYield,
	// BoxLabTechMapping, PaymentInformation, LaboratoryMaster/LabLocationMap, DamInformation.

	private static final String MR_NOW = "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime')";

	public ArrayList<String> getMRLabInfo(String type, String personnelID) {
		ArrayList<String> labs = new ArrayList<String>();
		Cursor cursor = getCursor("SELECT DISTINCT LM.LabName FROM LaboratoryMaster LM"
				+ " INNER JOIN LabLocationMap LLM ON LLM.LabID = LM.LabID"
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = LLM.VillageID"
				+ " WHERE LM.LabType = ? AND VPL.PersonnelID = ? ORDER BY LM.LabName", type, personnelID);
		if (checkCursor(cursor)) {
			do {
				labs.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		return labs;
	}

	public Cursor fetchBoxNumber(String personnelID) {
		return getCursor("SELECT SampleBoxNo FROM MilkYield WHERE CreatedBy = ? AND ifnull(SampleBoxNo,'') <> ''"
				+ " ORDER BY RecordingDt DESC LIMIT 1", personnelID);
	}

	public Cursor getMRMilkRecDamInfoDetails(String tagID, String personnelID) {
		return getCursor("SELECT DAM.DamID, DAM.LastMilkRecordingDt, MY.MorningYieldKGs, MY.AfternoonYieldKGs,"
				+ " MY.EveningYieldKGs, DAM.CurrentLactationNo, DAM.LastCalvingDt, DAM.InMilkFlg, MY.RecordNo, MY.LactionNo,"
				+ " ASR.StatusDesc, LM.LocationName AS Village, OM.OwnerName, SM.SpeciesName, OM.VillageID, OM.HamletID,"
				+ " MY.SampleBoxNo, MY.SampleBottleNo, PI.ChargeAmt, PI.ReceiptNo, MY.LabName, MY.Suckling,"
				+ " MY.SubClinicalMastitis, MY.HoofProblem, MY.DeWormed, MY.MineralMixture, MY.CalfActive, MY.BQ, MY.HS,"
				+ " MY.FMD, MY.Anthrax, MY.Brucella, MY.Theileria, MY.PaymentID, DAM.DryOffDt,"
				+ " MY.ROP, MY.MD, MY.CF, MY.CONC, MY.Lat, MY.Lng, MY.DeviceId, MY.HHMM, DAM.RegistrationDt AS RegDt,"
				+ " DAM.LastMilkRecordingDt AS MilkRecordingDate, DAM.DryOffDt AS LastDryOffDate,"
				+ " (SELECT MAX(PV.VerificationDt) FROM ParentageVerification PV WHERE PV.AnimalID = DAM.DamID) AS ParentageDate,"
				+ " (SELECT MAX(AF.ComputationDt) FROM AnimalFeatures AF WHERE AF.DamID = DAM.DamID) AS TypingDate,"
				+ " DAM.LastInseminationDt AS InseminationDate, DAM.LastPDDt AS PDDate, DAM.LastCalvingDt AS CalvingDt,"
				+ " DAM.StatusDt AS StatusDt, NULL AS TagDate, DAM.EliteDeclarationDt AS EliteDate,"
				+ " CASE WHEN MY.RecordNo IS NULL AND DAM.InMilkFlg = 'Y' THEN 'Y' ELSE 'N' END AS ImmediateMilk,"
				+ " DAM.LastMilkRecordingDt AS LastMilkRecordingDt, MY.MorningYieldKGs AS MorningYieldKGs,"
				+ " DAM.CurrentLactationNo AS CurrentLactationNo, DAM.LastCalvingDt AS LastCalvingDt, DAM.InMilkFlg AS InMilkFlg,"
				+ " MY.RecordNo AS RecordNo, OM.VillageID AS VillageID, OM.HamletID AS HamletID,"
				+ " (SELECT MAX(C.Is_Assumed) FROM Calving C WHERE C.DamID = DAM.DamID AND C.CalvingDt = DAM.LastCalvingDt) AS IsAssumed"
				+ " FROM DamInformation DAM"
				+ " INNER JOIN OwnerMaster OM ON OM.OwnerUniqID = DAM.OwnerUniqID"
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " LEFT JOIN LocationMaster LM ON LM.LocationID = OM.VillageID"
				+ " LEFT JOIN SpeciesMaster SM ON SM.SpeciesCD = DAM.SpeciesCd"
				+ " LEFT JOIN AnimalStatusRef ASR ON ASR.AnimalStatusCD = DAM.AnimalStatusCD"
				+ " LEFT JOIN MilkYield MY ON MY.DamID = DAM.DamID AND MY.RecordingDt = DAM.LastMilkRecordingDt"
				+ " LEFT JOIN PaymentInformation PI ON PI.PaymentID = MY.PaymentID"
				+ " WHERE DAM.AnimalTagID = ?", personnelID, tagID);
	}

	public Cursor getBoxLabAllocatedDetails_MR(String boxNo, String labName, String mode) {
		// A box carries the samples of one laboratory only.
		return getCursor("SELECT DISTINCT LabName FROM MilkYield WHERE SampleBoxNo = ? AND ifnull(LabName,'') <> ?"
				+ " AND ifnull(LabName,'') <> ''", boxNo, labName == null ? "" : labName);
	}

	public Cursor getBottleUserOrNot_MR(String bottleNo, String boxNo) {
		return getCursor("SELECT CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END FROM BoxLabTechMapping"
				+ " WHERE SampleBottleNo = ? AND SampleBoxNo = ?", bottleNo, boxNo);
	}

	public boolean insertPaymentInformation(String paymentID, String chargeAmt, String receiptNo, String villageID,
			String hamletID, String personnelID, String createdBy, String modifiedBy, String userID) {
		return ExecuteSql("INSERT INTO PaymentInformation (PaymentID, ChargeAmt, ReceiptNo, VillageID, HamletID, PersonnelID,"
				+ " CreatedBy, ModifiedBy, LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,?," + MR_NOW + ",1)",
				paymentID, chargeAmt, receiptNo, villageID, hamletID, personnelID, createdBy, modifiedBy);
	}

	public boolean insertMRMilkYieldInfo(String damID, String recordNo, String recordingDt, String userName,
			String dryFlg, String reason, String sampleBoxNo, String sampleBottleNo, String morningYield,
			String afternoonYield, String eveningYield, String lactationNo, String labName, String suckling,
			String subClinicalMastitis, String deWormed, String hoofProblem, String mineralMixture, String paymentID,
			String calfActive, String bq, String hs, String fmd, String anthrax, String brucella, String theileria,
			String personnelID, String villageID, String hamletID, String createdBy, String modifiedBy,
			String recordedBy, String userID, String rop, String md, String cf, String conc, String lat, String lng,
			String deviceID, String hhmm) {
		return ExecuteSql("INSERT INTO MilkYield (DamID, RecordNo, RecordingDt, UserName, DryFlg, Reason, SampleBoxNo,"
				+ " SampleBottleNo, MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs, LactionNo, LabName, Suckling,"
				+ " SubClinicalMastitis, DeWormed, HoofProblem, MineralMixture, PaymentID, CalfActive, BQ, HS, FMD, Anthrax,"
				+ " Brucella, Theileria, PersonnelID, VillageID, HamletID, CreatedBy, ModifiedBy, ROP, MD, CF, CONC, Lat,"
				+ " Lng, DeviceId, HHMM, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," + MR_NOW + ",1)",
				damID, recordNo, recordingDt, userName, dryFlg, reason, sampleBoxNo, sampleBottleNo, morningYield,
				afternoonYield, eveningYield, lactationNo, labName, suckling, subClinicalMastitis, deWormed, hoofProblem,
				mineralMixture, paymentID, calfActive, bq, hs, fmd, anthrax, brucella, theileria, personnelID, villageID,
				hamletID, createdBy, modifiedBy, rop, md, cf, conc, lat, lng, deviceID, hhmm);
	}

	public boolean insertBoxLabTechMapping(String damID, String recordingDt, String sampleBoxNo, String sampleBottleNo,
			String villageID, String hamletID, String personnelID, String createdBy, String modifiedBy, String userID) {
		return ExecuteSql("INSERT INTO BoxLabTechMapping (DamID, RecordingDt, SampleBoxNo, SampleBottleNo, VillageID, HamletID,"
				+ " PersonnelID, CreatedBy, ModifiedBy, LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,?,?," + MR_NOW + ",1)",
				damID, recordingDt, sampleBoxNo, sampleBottleNo, villageID, hamletID, personnelID, createdBy, modifiedBy);
	}

	public boolean insertMRAverageRecordingYield(String damID, String recordingDt, String numDaysSinceCalving,
			String totalYield, String lactationNo, String villageID, String hamletID, String personnelID,
			String createdBy, String modifiedBy, String userID) {
		return ExecuteSql("INSERT INTO AverageRecordingYield (DamID, RecordingDt, NumDaysSinceCalving, TotalYieldKGs, AvgYield,"
				+ " LactationNo, VillageID, HamletID, PersonnelID, CreatedBy, ModifiedBy, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,?,0,?,?,?,?,?,?," + MR_NOW + ",1)", damID, recordingDt, numDaysSinceCalving, totalYield,
				lactationNo, villageID, hamletID, personnelID, createdBy, modifiedBy);
	}

	public boolean insertMRDryoffAverageRecordingYield(String damID, String dryOffDt, String numDays, String avgYield,
			String lactationNo, String villageID, String hamletID, String personnelID, String createdBy,
			String modifiedBy, String userID) {
		return ExecuteSql("INSERT INTO AverageRecordingYield (DamID, RecordingDt, NumDaysSinceCalving, TotalYieldKGs, AvgYield,"
				+ " LactationNo, DryOffFlg, VillageID, HamletID, PersonnelID, CreatedBy, ModifiedBy, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,0,?,?,'Y',?,?,?,?,?," + MR_NOW + ",1)", damID, dryOffDt, numDays, avgYield, lactationNo,
				villageID, hamletID, personnelID, createdBy, modifiedBy);
	}

	public boolean insertMRAverageLactationYield(String damID, String lactationNo, String yield90, String yield150,
			String lactationYield, String projectedFlg, String villageID, String hamletID, String personnelID,
			String createdBy, String modifiedBy, String userID) {
		return ExecuteSql("INSERT INTO AverageLactationYield (DamID, LactationNo, Yield90Days, Yield150Days, LactationYield,"
				+ " ProjectedFlg, PeakYield, VillageID, HamletID, PersonnelID, CreatedBy, ModifiedBy, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,?,?,?,0,?,?,?,?,?," + MR_NOW + ",1)", damID, lactationNo, yield90, yield150,
				lactationYield, projectedFlg, villageID, hamletID, personnelID, createdBy, modifiedBy);
	}

	public Cursor getMRAverageLactationYieldExists(String damID, String lactationNo, String yield90, String yield150,
			String lactationYield, String projectedFlg, String villageID, String hamletID, String personnelID,
			String createdBy, String modifiedBy, String userID) {
		Cursor cursor = getCursor("SELECT COUNT(*) AS Count FROM AverageLactationYield WHERE DamID = ? AND LactationNo = ?",
				damID, lactationNo);
		if (checkCursor(cursor) && "0".equals(cursor.getString(0))) {
			insertMRAverageLactationYield(damID, lactationNo, yield90, yield150, lactationYield, projectedFlg, villageID,
					hamletID, personnelID, createdBy, modifiedBy, userID);
		}
		return cursor;
	}

	/** Fills in the lactation yields that are not zero (90-day, 150-day, projected or 305-day). */
	public boolean updateMRAverageLactationYield(String damID, String lactationNo, String yield90, String yield150,
			String lactationYield, String projectedFlg, String personnelID, String modifiedBy) {
		return ExecuteSql("UPDATE AverageLactationYield SET"
				+ " Yield90Days = CASE WHEN CAST(? AS REAL) <> 0 THEN ? ELSE Yield90Days END,"
				+ " Yield150Days = CASE WHEN CAST(? AS REAL) <> 0 THEN ? ELSE Yield150Days END,"
				+ " LactationYield = CASE WHEN CAST(? AS REAL) <> 0 THEN ? ELSE LactationYield END,"
				+ " ProjectedFlg = ?, ModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1"
				+ " WHERE DamID = ? AND LactationNo = ?", yield90, yield90, yield150, yield150, lactationYield,
				lactationYield, projectedFlg, modifiedBy, damID, lactationNo);
	}

	public boolean insertMRAverageLactationYieldDetails(String damID, String lactationNo, String yield90,
			String yield150, String lactationYield, String projectedFlg, String personnelID, String createdBy,
			String modifiedBy, String userID, String villageID, String hamletID) {
		Cursor cursor = getCursor("SELECT COUNT(*) FROM AverageLactationYield WHERE DamID = ? AND LactationNo = ?",
				damID, lactationNo);
		if (checkCursor(cursor) && cursor.getInt(0) > 0)
			return updateMRAverageLactationYield(damID, lactationNo, yield90, yield150, lactationYield, projectedFlg,
					personnelID, modifiedBy);
		return insertMRAverageLactationYield(damID, lactationNo, yield90, yield150, lactationYield, projectedFlg,
				villageID, hamletID, personnelID, createdBy, modifiedBy, userID);
	}

	public boolean updateMRDamInfo(String damID, String lastMilkRecordingDt, String inMilkFlg, String personnelID,
			String modifiedBy) {
		return ExecuteSql("UPDATE DamInformation SET LastMilkRecordingDt = NULLIF(?, ''), InMilkFlg = ?, ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ?", lastMilkRecordingDt, inMilkFlg,
				modifiedBy, damID);
	}

	public boolean updateMRDamInfo_Dryoff(String damID, String dryOffDt, String actualDryOffDt, String personnelID,
			String modifiedBy) {
		return ExecuteSql("UPDATE DamInformation SET DryOffDt = ?, ActualDryOffDt = ?, InMilkFlg = 'N', ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ?", dryOffDt, actualDryOffDt,
				modifiedBy, damID);
	}

	/** Total yield of each recording: the interval yield already stored, kept for the recording of that date. */
	public boolean update_AverageRecordingYield_TotalYieldKGs(String damID, String recordingDt, String lactationNo) {
		return ExecuteSql("UPDATE AverageRecordingYield SET TotalYieldKGs = (SELECT ifnull(MorningYieldKGs,0)"
				+ " + ifnull(AfternoonYieldKGs,0) + ifnull(EveningYieldKGs,0) FROM MilkYield M WHERE M.DamID = ?"
				+ " AND M.RecordingDt = ?) * NumDaysSinceCalving, Is_Update = 1 WHERE DamID = ? AND RecordingDt = ?"
				+ " AND LactationNo = ? AND ifnull(TotalYieldKGs,0) = 0", damID, recordingDt, damID, recordingDt, lactationNo);
	}

	public boolean MR_UpdateActualYieldFlag(String damID, String lactationNo, String recordingDt) {
		return ExecuteSql("UPDATE AverageRecordingYield SET ActualYieldFlg = 'Y', Is_Update = 1 WHERE DamID = ?"
				+ " AND LactationNo = ? AND RecordingDt <= ?", damID, lactationNo, recordingDt);
	}

	/** Stores an afternoon or evening yield on the morning record of the same day. */
	public boolean updateMRMilkYield(String damID, String recordingDt, String period, String yield, String personnelID,
			String modifiedBy, String userID, String lat, String lng, String deviceID, String hhmm,
			ArrayList<String> values, ArrayList<String> keys) {
		String column = period.equalsIgnoreCase("Evening") ? "EveningYieldKGs" : "AfternoonYieldKGs";
		keys.add(column);
		values.add(yield);
		return ExecuteSql("UPDATE MilkYield SET " + column + " = ?, ModifiedBy = ?, Lat = ?, Lng = ?, DeviceId = ?, HHMM = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND RecordingDt = ?", yield,
				modifiedBy, lat, lng, deviceID, hhmm, damID, recordingDt);
	}

	public boolean updateMRAverageRecordingYield(String damID, String recordingDt, String numDays, String avgYield,
			String lactationNo, String personnelID, String modifiedBy) {
		return ExecuteSql("UPDATE AverageRecordingYield SET NumDaysSinceCalving = ?, AvgYield = ?, ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND RecordingDt = ? AND LactationNo = ?",
				numDays, avgYield, modifiedBy, damID, recordingDt, lactationNo);
	}

	public boolean updateMRFollowUPAverageRecordingYield(String damID, String recordingDt, String numDays,
			String avgYield, String lactationNo, String personnelID, String modifiedBy) {
		return updateMRAverageRecordingYield(damID, recordingDt, numDays, avgYield, lactationNo, personnelID, modifiedBy);
	}

	public boolean updateMRAvgLactaionYield_PeakYield(String damID, String lactationNo, String peakYield,
			String personnelID, String modifiedBy) {
		// The peak is the highest daily yield recorded in the lactation, or the given value when higher.
		return ExecuteSql("UPDATE AverageLactationYield SET PeakYield = MAX(CAST(? AS REAL), ifnull((SELECT MAX(ifnull(MorningYieldKGs,0)"
				+ " + ifnull(AfternoonYieldKGs,0) + ifnull(EveningYieldKGs,0)) FROM MilkYield WHERE DamID = ? AND LactionNo = ?),0)),"
				+ " ModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND LactationNo = ?",
				peakYield, damID, lactationNo, modifiedBy, damID, lactationNo);
	}

	public boolean updateMRAvgLactaionYield(String damID, String lactationNo, String dryOffDt, String actualDryOffDt,
			String personnelID, String createdBy, String modifiedBy) {
		return ExecuteSql("UPDATE AverageLactationYield SET DryOffDt = ?, ActualDryOffDt = ?, ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND LactationNo = ?", dryOffDt,
				actualDryOffDt, modifiedBy, damID, lactationNo);
	}

	/** Average daily yield and peak of the lactation so far. */
	public Cursor getMRAvgRecYield_DryOff(String damID, String lactationNo) {
		return getCursor("SELECT AVG(ifnull(MorningYieldKGs,0) + ifnull(AfternoonYieldKGs,0) + ifnull(EveningYieldKGs,0)) AS AvgYield,"
				+ " MAX(ifnull(MorningYieldKGs,0) + ifnull(AfternoonYieldKGs,0) + ifnull(EveningYieldKGs,0)) AS PeakYield"
				+ " FROM MilkYield WHERE DamID = ? AND LactionNo = ?", damID, lactationNo);
	}

	public boolean updateMCALAvgRecYeild(String damID, String dryOffDt, String lactationNo, String fat, String protein,
			String lactose, String scc, String mun, String snf, String personnelID, String modifiedBy) {
		return ExecuteSql("UPDATE AverageRecordingYield SET TotalFatContentKGs = ?, TotalProteinContentKGs = ?,"
				+ " TotalLactoseContentKGs = ?, TotalSCCContent = ?, TotalMUNContent = ?, TotalSNFContentKGs = ?, ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND RecordingDt = ? AND LactationNo = ?",
				fat, protein, lactose, scc, mun, snf, modifiedBy, damID, dryOffDt, lactationNo);
	}

	public Cursor checkMilkRecordingComponentAnalysis(String damID, String recordingDt) {
		return getCursor("SELECT CASE WHEN COUNT(*) > 0 THEN 'Record Exist' ELSE 'No Record' END FROM MilkComponentAnalysis"
				+ " WHERE DamID = ? AND date(RecordingDt) = date(?) AND ComponentValue > 0", damID, recordingDt);
	}

	/** The recording before the given date in the lactation: DamID, date and the three yields. */
	public Cursor getPreviousMRMilkRecordingDetailsForFollowup(String damID, String recordingDt, String lactationNo) {
		return getCursor("SELECT DamID, RecordingDt, MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs, RecordNo FROM MilkYield"
				+ " WHERE DamID = ? AND RecordingDt < ? AND LactionNo = ? ORDER BY RecordingDt DESC LIMIT 1",
				damID, recordingDt, lactationNo);
	}

	/** The recording of the given date: DamID, date and the three yields. */
	public Cursor getMRMilkRecordingDetailsForFollowup1(String damID, String recordingDt, String lactationNo) {
		return getCursor("SELECT DamID, RecordingDt, MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs, RecordNo FROM MilkYield"
				+ " WHERE DamID = ? AND RecordingDt = ? AND LactionNo = ?", damID, recordingDt, lactationNo);
	}

	/** The last recording of the animal: DamID, date and the three yields. */
	public Cursor getMRMilkRecordingDetails(String damID, String sex) {
		return getCursor("SELECT DamID, RecordingDt, MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs, RecordNo FROM MilkYield"
				+ " WHERE DamID = ? ORDER BY RecordingDt DESC LIMIT 1", damID);
	}

	/** Days and total yield of each recording of the lactation, in date order. */
	public Cursor getMRAvgRecYield(String damID, String lactationNo) {
		return getCursor("SELECT NumDaysSinceCalving, TotalYieldKGs, RecordingDt FROM AverageRecordingYield"
				+ " WHERE DamID = ? AND LactationNo = ? ORDER BY RecordingDt", damID, lactationNo);
	}

	public Cursor getMilkYieldDetails(String damID, String recordingDt) {
		return getCursor("SELECT MorningYieldKGs, AfternoonYieldKGs, EveningYieldKGs FROM MilkYield WHERE DamID = ?"
				+ " AND RecordingDt = ?", damID, recordingDt);
	}

	public Cursor isNewMilkRecordingDateValid(String damID, String personnelID, String source, String newDate) {
		return getCursor("SELECT MAX(RecordingDt) AS MaxRCDate, COUNT(*) AS Count FROM MilkYield WHERE DamID = ? AND RecordingDt < ?",
				damID, newDate);
	}

	/** Removes the dry-off: its recording-yield row and the dry-off dates; returns what was deleted. */
	public String[][] deleteMRDryoffRecord(String damID, String dryOffDt, String lactationNo, String personnelID,
			String modifiedBy) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM AverageRecordingYield WHERE DamID = ? AND RecordingDt = ? AND LactationNo = ?"
				+ " AND DryOffFlg = 'Y'", damID, dryOffDt, lactationNo);
		tables.add("AverageRecordingYield");
		where.add("DamID = " + damID + " AND RecordingDt = COOMMAAEEZ" + dryOffDt + "COOMMAAEEZ AND LactationNo = " + lactationNo);
		ExecuteSql("UPDATE DamInformation SET DryOffDt = NULL, ActualDryOffDt = NULL, InMilkFlg = 'Y', ModifiedBy = ?,"
				+ " Is_Update = 1 WHERE DamID = ?", modifiedBy, damID);
		ExecuteSql("UPDATE AverageLactationYield SET DryOffDt = NULL, ActualDryOffDt = NULL, Is_Update = 1"
				+ " WHERE DamID = ? AND LactationNo = ?", damID, lactationNo);
		return deleted(tables, where);
	}

	public String[][] deletePaymentInformation(String paymentID, String damID, String recordingDt, String personnelID,
			String modifiedBy) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("UPDATE MilkYield SET PaymentID = NULL WHERE DamID = ? AND RecordingDt = ?", damID, recordingDt);
		ExecuteSql("DELETE FROM PaymentInformation WHERE PaymentID = ?", paymentID);
		tables.add("PaymentInformation");
		where.add("PaymentID = COOMMAAEEZ" + paymentID + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	public String[][] deleteBoxLabTechMapping(String damID, String recordingDt) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM BoxLabTechMapping WHERE DamID = ? AND RecordingDt = ?", damID, recordingDt);
		tables.add("BoxLabTechMapping");
		where.add("DamID = " + damID + " AND RecordingDt = COOMMAAEEZ" + recordingDt + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	public String[][] deleteCreateMRMilkYield(String damID, String recordingDt, String paymentID, String personnelID) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM AverageRecordingYield WHERE DamID = ? AND RecordingDt = ?", damID, recordingDt);
		tables.add("AverageRecordingYield");
		where.add("DamID = " + damID + " AND RecordingDt = COOMMAAEEZ" + recordingDt + "COOMMAAEEZ");
		ExecuteSql("DELETE FROM MilkYield WHERE DamID = ? AND RecordingDt = ?", damID, recordingDt);
		tables.add("MilkYield");
		where.add("DamID = " + damID + " AND RecordingDt = COOMMAAEEZ" + recordingDt + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	public String[][] deleteMRAvgLactationYield(String damID, String lactationNo) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM AverageLactationYield WHERE DamID = ? AND LactationNo = ?", damID, lactationNo);
		tables.add("AverageLactationYield");
		where.add("DamID = " + damID + " AND LactationNo = " + lactationNo);
		return deleted(tables, where);
	}

	/** After a delete, the lactation yields past the remaining days are cleared. */
	public boolean updateMRAverageLactationYield_DEL(String damID, String lactationNo, long wetDays) {
		return ExecuteSql("UPDATE AverageLactationYield SET"
				+ " Yield90Days = CASE WHEN ? < 90 THEN 0 ELSE Yield90Days END,"
				+ " Yield150Days = CASE WHEN ? < 150 THEN 0 ELSE Yield150Days END,"
				+ " LactationYield = CASE WHEN ? < 305 THEN 0 ELSE LactationYield END,"
				+ " Is_Update = 1 WHERE DamID = ? AND LactationNo = ?", wetDays, wetDays, wetDays, damID, lactationNo);
	}

	public boolean updateMRAverageLactationYield_Yield_305Days_Del(String damID, String lactationNo, String yield90,
			String yield150, String lactationYield, String projectedFlg, String personnelID, String modifiedBy) {
		return ExecuteSql("UPDATE AverageLactationYield SET Yield90Days = ?, Yield150Days = ?, LactationYield = ?,"
				+ " ProjectedFlg = ?, ModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1"
				+ " WHERE DamID = ? AND LactationNo = ?", yield90, yield150, lactationYield, projectedFlg, modifiedBy,
				damID, lactationNo);
	}

	/** Average recording yield of each recording: the lactation's yield so far over its days. */
	public boolean ARY_ALY(String damID, String lactationNo, String personnelID, String modifiedBy) {
		return ExecuteSql("UPDATE AverageRecordingYield SET AvgYield = (SELECT ROUND(SUM(A.TotalYieldKGs) * 1.0"
				+ " / MAX(SUM(A.NumDaysSinceCalving), 1), 2) FROM AverageRecordingYield A WHERE A.DamID = AverageRecordingYield.DamID"
				+ " AND A.LactationNo = AverageRecordingYield.LactationNo AND A.RecordingDt <= AverageRecordingYield.RecordingDt),"
				+ " ModifiedBy = ?, Is_Update = 1 WHERE DamID = ? AND LactationNo = ?", modifiedBy, damID, lactationNo);
	}

	/** Somatic cell count and MUN are stored as values, not yields. */
	public boolean MCA_ARY_ALC_SCC(String damID, String lactationNo, String recordingDt, String componentName) {
		return ExecuteSql("UPDATE AverageRecordingYield SET TotalSCCContent = (SELECT AVG(ComponentValue) FROM MilkComponentAnalysis MCA"
				+ " INNER JOIN MilkComponentRef MCR ON MCR.ComponentCD = MCA.ComponentCd WHERE MCA.DamID = ? AND MCR.ComponentName = ?"
				+ " AND MCA.RecordingDt <= ?), Is_Update = 1 WHERE DamID = ? AND LactationNo = ?", damID, componentName,
				recordingDt, damID, lactationNo);
	}

	public boolean MCA_ARY_ALC_MUN(String damID, String lactationNo, String recordingDt, String componentName) {
		return ExecuteSql("UPDATE AverageRecordingYield SET TotalMUNContent = (SELECT AVG(ComponentValue) FROM MilkComponentAnalysis MCA"
				+ " INNER JOIN MilkComponentRef MCR ON MCR.ComponentCD = MCA.ComponentCd WHERE MCA.DamID = ? AND MCR.ComponentName = ?"
				+ " AND MCA.RecordingDt <= ?), Is_Update = 1 WHERE DamID = ? AND LactationNo = ?", damID, componentName,
				recordingDt, damID, lactationNo);
	}

	public boolean MCA_ARY_ALC(String damID, String lactationNo, String recordingDt, String componentName) {
		return new DatabaseHelper_I(mContext).MCA_ARY_ALC(damID, lactationNo, recordingDt, componentName);
	}

	/** Animals in milk in the personnel's villages, last recorded 60 days or more after calving. */
	/** "not found", "tagchange", "false" or "true", as validateArea gives. */
	public String checkAnimalLocation_MR(String tagID, String personnelID) {
		return validateArea(tagID, personnelID);
	}

	public Cursor getAnimalIDforDryOff(String personnelID) {
		return getCursor("SELECT DAM.DamID, DAM.AnimalTagID, DAM.LastMilkRecordingDt,"
				+ " CAST(julianday('now','localtime') - julianday(DAM.LastCalvingDt) AS INTEGER) AS DaysSinceCalving,"
				+ " DAM.LastCalvingDt, DAM.CurrentLactationNo, (SELECT MAX(RecordNo) FROM MilkYield M WHERE M.DamID = DAM.DamID"
				+ " AND M.LactionNo = DAM.CurrentLactationNo) AS RecordingNo, OM.OwnerName, LM.LocationName, OM.VillageID, OM.HamletID"
				+ " FROM DamInformation DAM INNER JOIN OwnerMaster OM ON OM.OwnerUniqID = DAM.OwnerUniqID"
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " LEFT JOIN LocationMaster LM ON LM.LocationID = OM.VillageID"
				+ " WHERE DAM.InMilkFlg = 'Y' AND DAM.LastMilkRecordingDt IS NOT NULL ORDER BY DAM.AnimalTagID", personnelID);
	}

	/** Drops the work tables the lactation computations leave behind. */
	public void dropMRTables() {
		ExecuteSql("DROP TABLE IF EXISTS LACTATION1");
		ExecuteSql("DROP TABLE IF EXISTS abc");
	}

	public void deleteTable(String tableName, String whereClause, String[] whereArgs) {
		openWritable().delete(tableName, whereClause, whereArgs);
	}

	// Milk-recording reports. Villages come as "12','15" (the screens' list form); the animal
	// type as "1" dam, "2" elite dam, "3" daughter, "4" all.
	private static final String MR_RPT_ANIMAL = "DAM.AnimalTagID AS Animal_Id, SM.SpeciesName AS Species,"
			+ " CASE WHEN DAM.IsElite = 'Y' THEN 'Elite Dam' ELSE 'Dam' END AS Animal_Type, LM.LocationName AS Village,"
			+ " OM.OwnerName AS Owner_name, CASE WHEN DAM.IsDaughter = 'Y' THEN 'Y' ELSE 'N' END AS Is_Daughter";
	private static final String MR_RPT_FROM = " FROM DamInformation DAM"
			+ " INNER JOIN OwnerMaster OM ON OM.OwnerUniqID = DAM.OwnerUniqID"
			+ " LEFT JOIN LocationMaster LM ON LM.LocationID = OM.VillageID"
			+ " LEFT JOIN SpeciesMaster SM ON SM.SpeciesCD = DAM.SpeciesCd";

	/** The village and animal-type conditions, their values added to args. */
	private static String mrRptWhere(String villages, String animalType, ArrayList<String> args) {
		String[] ids = villages == null ? new String[0] : villages.split("','");
		StringBuilder sb = new StringBuilder(" WHERE OM.VillageID IN (");
		for (int i = 0; i < ids.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
			args.add(ids[i].trim());
		}
		sb.append(")");
		if ("2".equals(animalType))
			sb.append(" AND DAM.IsElite = 'Y'");
		else if ("1".equals(animalType))
			sb.append(" AND ifnull(DAM.IsElite,'N') <> 'Y'");
		else if ("3".equals(animalType))
			sb.append(" AND DAM.IsDaughter = 'Y'");
		return sb.toString();
	}

	public Cursor RPT_Animals_under_milk_recording(String personnelID, String villages, String noOfRecordings,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(noOfRecordings);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", DAM.LastMilkRecordingDt AS Last_MR_date,"
				+ " COUNT(MY.RecordingDt) AS Total_Recordings, U.UserName AS Username_UserID" + MR_RPT_FROM
				+ " INNER JOIN MilkYield MY ON MY.DamID = DAM.DamID AND MY.LactionNo = DAM.CurrentLactationNo"
				+ " LEFT JOIN Users U ON U.PersonnelID = MY.CreatedBy" + where + " AND DAM.InMilkFlg = 'Y'"
				+ " GROUP BY DAM.DamID HAVING COUNT(MY.RecordingDt) >= CAST(? AS INTEGER) ORDER BY DAM.AnimalTagID", args);
	}

	public Cursor RPT_Animals_Calved_during_the_period(String personnelID, String villages, String fromDate,
			String toDate, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(fromDate);
		args.add(toDate);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", C.CalvingDt AS Calving_Date, C.CalfID AS Calf_Id" + MR_RPT_FROM
				+ " INNER JOIN Calving C ON C.DamID = DAM.DamID" + where + " AND C.CalvingDt BETWEEN ? AND ?"
				+ " ORDER BY C.CalvingDt", args);
	}

	public Cursor RPT_Animals_with_last_recording(String personnelID, String villages, String noOfDays,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(noOfDays);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", DAM.LastCalvingDt AS Calving_Date,"
				+ " (SELECT COUNT(*) FROM MilkYield MY WHERE MY.DamID = DAM.DamID AND MY.LactionNo = DAM.CurrentLactationNo)"
				+ " AS Total_records" + MR_RPT_FROM + where + " AND DAM.InMilkFlg = 'Y' AND DAM.LastMilkRecordingDt IS NOT NULL"
				+ " AND julianday('now','localtime') - julianday(DAM.LastMilkRecordingDt) >= CAST(? AS INTEGER)"
				+ " ORDER BY DAM.AnimalTagID", args);
	}

	public Cursor RPT_Animals_with_calving_days(String personnelID, String villages, String noOfDays,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(noOfDays);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", DAM.LastCalvingDt AS Calving_Date,"
				+ " CAST(julianday('now','localtime') - julianday(DAM.LastCalvingDt) AS INTEGER) AS Days_after_calving"
				+ MR_RPT_FROM + where + " AND DAM.LastCalvingDt IS NOT NULL AND NOT EXISTS (SELECT 1 FROM MilkYield MY"
				+ " WHERE MY.DamID = DAM.DamID AND MY.RecordingDt >= DAM.LastCalvingDt)"
				+ " AND julianday('now','localtime') - julianday(DAM.LastCalvingDt) >= CAST(? AS INTEGER)"
				+ " ORDER BY DAM.AnimalTagID", args);
	}

	public Cursor RPT_Animals_milk_recorded_during_any_period(String personnelID, String villages, String fromDate,
			String toDate, String animalType, String minYield) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(fromDate);
		args.add(toDate);
		args.add(StringUtility.isNullString(minYield) ? "0" : minYield);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", OM.OwnerName AS Owner_Name, MY.RecordingDt AS Recording_Date, ifnull(MY.MorningYieldKGs,0)"
				+ " + ifnull(MY.AfternoonYieldKGs,0) + ifnull(MY.EveningYieldKGs,0) AS Milk_yield" + MR_RPT_FROM
				+ " INNER JOIN MilkYield MY ON MY.DamID = DAM.DamID" + where + " AND MY.RecordingDt BETWEEN ? AND ?"
				+ " AND ifnull(MY.MorningYieldKGs,0) + ifnull(MY.AfternoonYieldKGs,0) + ifnull(MY.EveningYieldKGs,0) >= CAST(? AS REAL)"
				+ " ORDER BY MY.RecordingDt", args);
	}

	/** Animals whose next monthly recording (30 days after the last, or after calving) falls in the period. */
	public Cursor RPT_Records_due_during_period(String personnelID, String villages, String fromDate, String toDate,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(fromDate);
		args.add(toDate);
		return getCursor("SELECT * FROM (SELECT " + MR_RPT_ANIMAL + ", DAM.LastMilkRecordingDt AS Recording_Date,"
				+ " date(ifnull(DAM.LastMilkRecordingDt, DAM.LastCalvingDt), '+30 days') AS Due_date" + MR_RPT_FROM + where
				+ " AND DAM.InMilkFlg = 'Y') WHERE Due_date BETWEEN date(?) AND date(?) ORDER BY Due_date", args);
	}

	public Cursor RPT_Schedule_of_milk_recording(String personnelID, String villages, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", date(ifnull(DAM.LastMilkRecordingDt, DAM.LastCalvingDt), '+30 days')"
				+ " AS Due_Date" + MR_RPT_FROM + where + " AND DAM.InMilkFlg = 'Y' ORDER BY Due_Date", args);
	}

	public Cursor RPT_Animal_Completed_Lactation(String personnelID, String villages, String fromDate, String toDate) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, "4", args);
		args.add(fromDate);
		args.add(toDate);
		return getCursor("SELECT " + MR_RPT_ANIMAL + ", DAM.LastCalvingDt AS Date_of_Last_Calving,"
				+ " DAM.LastMilkRecordingDt AS Date_of_Last_MR, (SELECT COUNT(*) FROM MilkYield MY WHERE MY.DamID = DAM.DamID"
				+ " AND MY.LactionNo = ALY.LactationNo) AS No_of_MR, ALY.ActualDryOffDt AS Dry_Off_Date, ALY.PeakYield AS Peak_Yield,"
				+ " ALY.LactationYield AS days_305_yield, (SELECT SUM(TotalYieldKGs) FROM AverageRecordingYield ARY"
				+ " WHERE ARY.DamID = DAM.DamID AND ARY.LactationNo = ALY.LactationNo) AS Total_yield,"
				+ " CAST(julianday(ALY.ActualDryOffDt) - julianday(DAM.LastCalvingDt) AS INTEGER) AS Milk_days" + MR_RPT_FROM
				+ " INNER JOIN AverageLactationYield ALY ON ALY.DamID = DAM.DamID" + where
				+ " AND ALY.ActualDryOffDt BETWEEN ? AND ? ORDER BY ALY.ActualDryOffDt", args);
	}


	/** The animal's row of the production record; village "" is any of the user's villages. */
	public Cursor RPT_GetDetailsforProduction_Record_of_animal(String personnelID, String village, String tagNumber) {
		return getCursor("SELECT DAM.AnimalTagID AS AnimalID, CASE WHEN DAM.IsElite = 'Y' THEN 'Elite Dam' ELSE 'Dam' END AS Animal_Type,"
				+ " SM.SpeciesName AS Species, LM.LocationName AS village, OM.OwnerName, IFNULL(DAM.IsDaughter, 'N') AS ISDaughter"
				+ MR_RPT_FROM + " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " WHERE DAM.AnimalTagID = ? AND (? = '' OR OM.VillageID = ?)", personnelID, tagNumber, village, village);
	}

	public Cursor RPT_Get_All_Lactations(String tagNumber) {
		return getCursor("SELECT DISTINCT MY.LactionNo AS Value, MY.LactionNo AS Name FROM MilkYield MY INNER JOIN DamInformation DAM"
				+ " ON DAM.DamID = MY.DamID WHERE DAM.AnimalTagID = ? ORDER BY MY.LactionNo", tagNumber);
	}

	private static String mrComponent(String name, String alias) {
		return " (SELECT AVG(MCA.ComponentValue) FROM MilkComponentAnalysis MCA INNER JOIN MilkComponentRef MCR"
				+ " ON MCR.ComponentCD = MCA.ComponentCd WHERE MCA.DamID = MY.DamID AND MCA.RecordingDt = MY.RecordingDt"
				+ " AND MCR.ComponentName = '" + name + "') AS " + alias;
	}

	/** Each recording of the lactation with its day's yield and components. */
	public Cursor RPT_ProductionRecordOfAnimal_II(String personnelID, String village, String tagNumber, String lactationNo) {
		return getCursor("SELECT DAM.AnimalTagID AS animalTagid, MY.RecordingDt AS Recording_Date, ifnull(MY.MorningYieldKGs,0)"
				+ " + ifnull(MY.AfternoonYieldKGs,0) + ifnull(MY.EveningYieldKGs,0) AS Days_yield," + mrComponent("Fat", "Fat") + ","
				+ mrComponent("Protein", "Protein") + "," + mrComponent("Somatic Cell Count", "SCC") + "," + mrComponent("MUN", "MUN")
				+ "," + mrComponent("SNF", "SNF") + " FROM MilkYield MY INNER JOIN DamInformation DAM ON DAM.DamID = MY.DamID"
				+ " WHERE DAM.AnimalTagID = ? AND MY.LactionNo = ? ORDER BY MY.RecordingDt", tagNumber, lactationNo);
	}

	/** The lactation's yields, its averages of fat, SNF, protein and lactose, and its milk days. */
	public Cursor RPT_ProductionRecordOfAnimal_III(String personnelID, String village, String tagNumber, String lactationNo) {
		return getCursor("SELECT ALY.Yield90Days AS Ninitydaysy, ALY.Yield150Days AS onefifitydaysyield, ALY.LactationYield AS threefivedaysY,"
				+ " SUM(ARY.TotalYieldKGs) AS TotalY, AVG(ARY.TotalFatContentKGs) AS AvgFatY, AVG(ARY.TotalSNFContentKGs) AS AvgSNFY,"
				+ " AVG(ARY.TotalProteinContentKGs) AS AvgProteinY, AVG(ARY.TotalLactoseContentKGs) AS AvgLactoseY,"
				+ " MAX(ARY.NumDaysSinceCalving) AS DaysMilk FROM DamInformation DAM"
				+ " INNER JOIN AverageLactationYield ALY ON ALY.DamID = DAM.DamID AND ALY.LactationNo = ?"
				+ " LEFT JOIN AverageRecordingYield ARY ON ARY.DamID = DAM.DamID AND ARY.LactationNo = ALY.LactationNo"
				+ " WHERE DAM.AnimalTagID = ? GROUP BY ALY.DamID", lactationNo, tagNumber);
	}

	/** Per village and species: animals in milk under recording, their average milk days and yields. */
	public Cursor RPT_VillageWiseAverageMilkProduction(String villages, String species, String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		String[] names = species.split("','");
		where += " AND SM.SpeciesName IN (";
		for (int i = 0; i < names.length; i++) {
			where += i == 0 ? "?" : ",?";
			args.add(names[i].replace("'", "").trim());
		}
		where += ")";
		args.add(0, "1".equals(animalType) ? "Dam" : "2".equals(animalType) ? "Elite Dam" : "3".equals(animalType) ? "Daughter" : "All");
		return getCursor("SELECT ? AS Animal_Type, Species, Village, COUNT(*) AS Animals_under_milk_recording,"
				+ " ROUND(AVG(MilkDays), 2) AS Average_milk_days, ROUND(AVG(Yield), 2) AS Average_milk_production,"
				+ " ROUND(SUM(Yield) / MAX(SUM(MilkDays), 1), 2) AS Avg_Milk_production_per_day FROM (SELECT SM.SpeciesName AS Species,"
				+ " LM.LocationName AS Village, OM.VillageID, julianday(DAM.LastMilkRecordingDt) - julianday(DAM.LastCalvingDt) AS MilkDays,"
				+ " (SELECT ifnull(SUM(ARY.TotalYieldKGs),0) FROM AverageRecordingYield ARY WHERE ARY.DamID = DAM.DamID"
				+ " AND ARY.LactationNo = DAM.CurrentLactationNo) AS Yield" + MR_RPT_FROM + where + " AND DAM.InMilkFlg = 'Y'"
				+ " AND DAM.LastMilkRecordingDt IS NOT NULL) GROUP BY VillageID, Species ORDER BY Village, Species", args);
	}

	// ==== progeny ====
	// Progeny testing: AnimalFeatures/BodyFeatureRef (typing), GrowthMonitoring, EliteInfo,
	// ParentageVerification/ParentageResultRef, MaleCalfSemenStationMapping/MovementType, and their reports.
	// The query, write and deleted-rows helpers of the milk section are used.

	/** A dam or a sire: AnimalID, AnimalTagID, Gender and the columns both tables hold. */
	private static final String PG_ANIMAL = "(SELECT DamID AS AnimalID, AnimalTagID, 'F' AS Gender, SpeciesCD, BreedCD, BirthDt,"
			+ " RegistrationDt, AnimalStatusCD, StatusDt, OwnerUniqID, LastCalvingDt, LastTransactionDate, LastModifiedTime FROM DamInformation"
			+ " UNION ALL SELECT SireID, AnimalTagID, 'M', SpeciesCD, BreedCD, BirthDt, RegistrationDt, AnimalStatusCD, StatusDt, OwnerUniqID,"
			+ " NULL, LastTransactionDate, LastModifiedTime FROM SireInformation)";

	/** Owner, village, hamlet, tehsil, district and state of an animal row A. */
	private static final String PG_PLACE = " INNER JOIN OwnerMaster OM ON OM.OwnerUniqID = A.OwnerUniqID"
			+ " LEFT JOIN LocationMaster LV ON LV.LocationID = OM.VillageID LEFT JOIN HamletMaster HM ON HM.HamletID = OM.HamletID"
			+ " LEFT JOIN LocationHierarchy LH ON LH.VillageID = OM.VillageID LEFT JOIN LocationMaster LT ON LT.LocationID = LH.TehsilID"
			+ " LEFT JOIN LocationMaster LD ON LD.LocationID = LH.DistrictID LEFT JOIN LocationMaster LS ON LS.LocationID = LH.StateID"
			+ " LEFT JOIN SpeciesMaster SM ON SM.SpeciesCD = A.SpeciesCD LEFT JOIN AnimalStatusRef ASR ON ASR.AnimalStatusCD = A.AnimalStatusCD";

	/** The last date of each transaction of the animal whose id is the column expression id. */
	private static String pgDates(String id) {
		return " (SELECT MAX(RecordingDt) FROM MilkYield WHERE DamID = " + id + ") AS MilkRecordingDate,"
				+ " (SELECT MAX(RecordingDt) FROM AverageRecordingYield WHERE DamID = " + id + " AND DryOffFlg = 'Y') AS LastDryOffDate,"
				+ " (SELECT MAX(MonitoringDt) FROM GrowthMonitoring WHERE AnimalID = " + id + ") AS GrowthDate,"
				+ " (SELECT MAX(VerificationDt) FROM ParentageVerification WHERE AnimalID = " + id + ") AS ParentageDate,"
				+ " (SELECT MAX(ComputationDt) FROM AnimalFeatures WHERE DamID = " + id + ") AS TypingDate,"
				+ " (SELECT MAX(InseminationDt) FROM Insemination WHERE DamID = " + id + ") AS InseminationDate,"
				+ " (SELECT MAX(PDDt) FROM Pregnancy WHERE DamID = " + id + ") AS PDDate,"
				+ " (SELECT MAX(CalvingDt) FROM Calving WHERE DamID = " + id + ") AS CalvingDt,"
				+ " (SELECT MAX(DeclarationDt) FROM EliteInfo WHERE DamID = " + id + ") AS LastEliteDate,"
				+ " (SELECT MAX(TagChangeDt) FROM AnimalTagIDHistory WHERE AnimalID = " + id + ") AS TagDate";
	}

	/** "IN (?,?)" for a screen list such as "12','15" or "'1','2'", its values added to args. */
	private static String pgIn(String list, ArrayList<String> args) {
		String[] values = (list == null ? "" : list).split("','");
		StringBuilder sb = new StringBuilder(" IN (");
		for (int i = 0; i < values.length; i++) {
			sb.append(i == 0 ? "?" : ",?");
			args.add(values[i].replace("'", "").trim());
		}
		return sb.append(")").toString();
	}

	public Cursor health_get_checkdamid_synch(String tagNumber) {
		return getCursor("SELECT AnimalID FROM " + PG_ANIMAL + " WHERE AnimalTagID = ?", tagNumber);
	}

	public Cursor getAnimalStatus(String animalID) {
		return getCursor("SELECT ASR.StatusDesc AS statusdesc FROM " + PG_ANIMAL + " A INNER JOIN AnimalStatusRef ASR"
				+ " ON ASR.AnimalStatusCD = A.AnimalStatusCD WHERE A.AnimalID = ?", animalID);
	}

	/** The status a movement gives the animal: Transfer (to a semen station) and Other are "Moved". */
	public boolean updateMoveDamInfo(String animalID, String movementType, String movementDt, String price,
			String modifiedBy, String bofModifiedBy) {
		String status = "SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = CASE WHEN ? IN ('Died','Sold','Cull')"
				+ " THEN ? ELSE 'Moved' END";
		boolean dam = ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = (" + status + "), StatusDt = ?, ModifiedBy = ?,"
				+ " BOFModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ?", movementType, movementType,
				movementDt, modifiedBy, bofModifiedBy, animalID);
		return dam && ExecuteSql("UPDATE SireInformation SET AnimalStatusCD = (" + status + "), StatusDt = ?, ModifiedBy = ?,"
				+ " BOFModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE SireID = ?", movementType, movementType,
				movementDt, modifiedBy, bofModifiedBy, animalID);
	}

	// --- typing ---

	public Cursor BodyFeatureRef() {
		return getCursor("SELECT FeatureCD, FeatureName, UOM, Min, Max FROM BodyFeatureRef ORDER BY FeatureCD");
	}

	/** The lactation numbers of the dam's calvings. */
	public ArrayList<String> getLactFromCalv(String damID) {
		return getList("SELECT DISTINCT CurrentLactationNo FROM Calving WHERE DamID = ? ORDER BY CurrentLactationNo", damID);
	}

	/** The dam's latest calving date. */
	public String fetchCalvindate(String damID) {
		return getString("SELECT MAX(CalvingDt) FROM Calving WHERE DamID = ?", damID);
	}

	/** The lactation that typing scores: the first one the dam calved in. */
	public String fetchCalvingLac(String damID) {
		return getString("SELECT MIN(CurrentLactationNo) FROM Calving WHERE DamID = ?", damID);
	}

	/** [0] DamID, [1] FeatureCd, [2] FeatureScore, [3] ComputationDt, [4] AnimalTagID, [5] FeatureName. */
	public Cursor fetchAnimalFeaturesOnTyping(String tagNumber) {
		return getCursor("SELECT AF.DamID, AF.FeatureCd, AF.FeatureScore, AF.ComputationDt, DAM.AnimalTagID, BFR.FeatureName"
				+ " FROM AnimalFeatures AF INNER JOIN DamInformation DAM ON DAM.DamID = AF.DamID"
				+ " INNER JOIN BodyFeatureRef BFR ON BFR.FeatureCD = AF.FeatureCd WHERE DAM.AnimalTagID = ?", tagNumber);
	}

	/** The dam's typing, if any: stature score, last changes, typing date and the transaction dates. */
	public Cursor fetchLastTypingData(String tagNumber) {
		return getCursor("SELECT (SELECT F.FeatureScore FROM AnimalFeatures F INNER JOIN BodyFeatureRef B ON B.FeatureCD = F.FeatureCd"
				+ " WHERE F.DamID = DAM.DamID AND UPPER(B.FeatureName) = 'STATURE') AS FeatureScore, MAX(AF.LastModifiedTime) AS LastAFTrans,"
				+ " DAM.LastModifiedTime AS LastAMTrans, MAX(AF.ComputationDt) AS ComputationDt, DAM.StatusDt AS StatusDt,"
				+ pgDates("DAM.DamID") + " FROM DamInformation DAM INNER JOIN AnimalFeatures AF ON AF.DamID = DAM.DamID"
				+ " WHERE DAM.AnimalTagID = ? GROUP BY DAM.DamID", tagNumber);
	}

	/** features: "FEATURE NAME=score;..." as the screen builds it; one row per feature. */
	public boolean insertTyping(String damID, String features, String computationDt, String personnelID, String villageID,
			String hamletID, String createdBy, String modifiedBy, String bofCreatedBy, String bofModifiedBy) {
		boolean result = true;
		for (String feature : features.split(";")) {
			String[] pair = feature.split("=");
			if (pair.length < 2)
				continue;
			result &= ExecuteSql("INSERT INTO AnimalFeatures (DamID, FeatureCd, FeatureScore, ComputationDt, VillageID, HamletID,"
					+ " PersonnelID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy, CreatedDate, LastModifiedTime, Is_Update)"
					+ " SELECT ?, FeatureCD, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + MR_NOW + ", " + MR_NOW + ", 1 FROM BodyFeatureRef"
					+ " WHERE UPPER(FeatureName) = UPPER(?)", damID, pair[1].trim(), computationDt, villageID, hamletID, personnelID,
					createdBy, modifiedBy, bofCreatedBy, bofModifiedBy, pair[0].trim());
		}
		return result;
	}

	/** The dam's scores are replaced by the given ones. */
	public boolean updateTyping(String damID, String features, String computationDt, String personnelID, String villageID,
			String hamletID, String createdBy, String modifiedBy, String bofCreatedBy, String bofModifiedBy) {
		return ExecuteSql("DELETE FROM AnimalFeatures WHERE DamID = ?", damID) && insertTyping(damID, features, computationDt,
				personnelID, villageID, hamletID, createdBy, modifiedBy, bofCreatedBy, bofModifiedBy);
	}

	public String[][] deleteTypingDetails(String tagNumber) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		String damID = getDamandSireID(tagNumber);
		ExecuteSql("DELETE FROM AnimalFeatures WHERE DamID = ?", damID);
		tables.add("AnimalFeatures");
		where.add("DamID = " + damID);
		return deleted(tables, where);
	}

	// --- growth monitoring ---

	/** The animal with its last growth record (if any) and transaction dates. */
	public Cursor getGrowthMonTEST_NEW(String tagNumber, String personnelID) {
		return getCursor("SELECT A.AnimalTagID, LV.LocationName, OM.OwnerName, SM.SpeciesName, GM.MonitoringDt AS GrowthMonitoringDt,"
				+ " OM.VillageID, GM.Length, GM.Girth, GM.Weight, OM.HamletID, A.Gender, A.BirthDt, ASR.StatusDesc AS Status,"
				+ " A.LastCalvingDt, A.RegistrationDt AS RegDt, A.StatusDt," + pgDates("A.AnimalID") + " FROM " + PG_ANIMAL + " A"
				+ PG_PLACE + " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " LEFT JOIN GrowthMonitoring GM ON GM.AnimalID = A.AnimalID AND GM.MonitoringDt ="
				+ " (SELECT MAX(MonitoringDt) FROM GrowthMonitoring WHERE AnimalID = A.AnimalID) WHERE A.AnimalTagID = ?",
				personnelID, tagNumber);
	}

	/**
	 * MaxGMDate (dd-MM-yyyy) and Count of the animal's growth records; for a modify ("U") the
	 * latest date before the record being changed.
	 */
	public Cursor isNewGrowthMonitoringDateValid(String tagNumber, String newDate, String mode) {
		String sql = "SELECT strftime('%d-%m-%Y', MAX(MonitoringDt)) AS MaxGMDate, COUNT(*) AS Count FROM GrowthMonitoring"
				+ " WHERE AnimalTagID = ?";
		if ("U".equalsIgnoreCase(mode))
			return getCursor(sql + " AND MonitoringDt < (SELECT MAX(MonitoringDt) FROM GrowthMonitoring WHERE AnimalTagID = ?)",
					tagNumber, tagNumber);
		return getCursor(sql, tagNumber);
	}

	public boolean insertGrowthMonitoring(coop.nddb.progeny_testing.GrowthMonitingDTO dto) {
		return ExecuteSql("INSERT INTO GrowthMonitoring (AnimalID, AnimalTagID, MonitoringDt, Length, Girth, Weight, VillageID, HamletID,"
				+ " PersonnelID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy, CreatedDate, LastModifiedTime, Is_Update)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?," + MR_NOW + "," + MR_NOW + ",1)", dto.getAnimalID(), dto.getAnimalTagID(),
				dto.getGrowthMonDate(), dto.getLength(), dto.getGirth(), dto.getWeight(), dto.getVillageEID(), dto.getHamletID(),
				dto.getPersonalID(), dto.getCreatedBY(), dto.getModifyBY(), dto.getBofcreatedBY(), dto.getBofmodifeDBY());
	}

	public String[][] deleteGrowthMonitoring(String tagNumber, String personnelID, String monitoringDt) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM GrowthMonitoring WHERE AnimalTagID = ? AND MonitoringDt = ?", tagNumber, monitoringDt);
		tables.add("GrowthMonitoring");
		where.add("AnimalID = " + getDamandSireID(tagNumber) + " AND MonitoringDt = COOMMAAEEZ" + monitoringDt + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	// --- elite dams: one EliteInfo row per declaration, EliteFlg "1" elite or "0" unelite; a row
	// stays open (ToDate NULL) until the next declaration ---

	public Cursor getOwnerInfoElite(String tagNumber, String personnelID) {
		return getCursor("SELECT A.AnimalID AS DamID, LV.LocationName AS village, OM.OwnerName, SM.SpeciesName, OM.VillageID, OM.HamletID,"
				+ " A.LastCalvingDt, A.RegistrationDt AS RegDt, A.RegistrationDt, ASR.StatusDesc,"
				+ " (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = A.AnimalID AND RelationTypeCD = 'Father') AS father,"
				+ " (SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = A.AnimalID AND RelationTypeCD = 'Mother') AS mother"
				+ " FROM " + PG_ANIMAL + " A" + PG_PLACE
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " WHERE A.AnimalTagID = ? AND A.Gender = 'F'", personnelID, tagNumber);
	}

	/** Yields of the dam's latest lactation. */
	public Cursor getLactationInfoElite(String tagNumber, String personnelID) {
		return getCursor("SELECT ALY.LactationNo, DAM.LastCalvingDt, ALY.Yield90Days AS AvgQuarterlyYield, ALY.Yield150Days AS Yield_5Month,"
				+ " ALY.LactationYield AS Yield_305Days, ALY.PeakYield, ALY.ActualDryOffDt AS DryOffDt, SUM(ARY.TotalYieldKGs) AS TotalYield,"
				+ " MAX(ARY.NumDaysSinceCalving) AS NumDaysSinceCalving, SUM(ARY.TotalFatContentKGs) AS TotalFatContentKGs,"
				+ " SUM(ARY.TotalSNFContentKGs) AS TotalSNFContentKGs FROM DamInformation DAM"
				+ " INNER JOIN AverageLactationYield ALY ON ALY.DamID = DAM.DamID"
				+ " LEFT JOIN AverageRecordingYield ARY ON ARY.DamID = DAM.DamID AND ARY.LactationNo = ALY.LactationNo"
				+ " WHERE DAM.AnimalTagID = ? GROUP BY ALY.LactationNo ORDER BY ALY.LactationNo DESC LIMIT 1", tagNumber);
	}

	/** The dam's last declaration with the transaction dates. */
	public Cursor getLastEliteInformation(String tagNumber) {
		return getCursor("SELECT E.EliteFlg AS EliteFLG, E.DeclarationDt, E.ToDate, DAM.LastModifiedTime AS AnimalModified,"
				+ " E.LastModifiedTime AS EliteModified, E.HealthStatus, E.Remarks, DAM.StatusDt," + pgDates("DAM.DamID")
				+ " FROM DamInformation DAM INNER JOIN EliteInfo E ON E.DamID = DAM.DamID WHERE DAM.AnimalTagID = ?"
				+ " ORDER BY E.DeclarationDt DESC LIMIT 1", tagNumber);
	}

	/** [0] the flag and [1] the date of the dam's last declaration. */
	public Cursor checkEliteFlgInfo(String damID) {
		return getCursor("SELECT EliteFlg, DeclarationDt FROM EliteInfo WHERE DamID = ? ORDER BY DeclarationDt DESC LIMIT 1", damID);
	}

	/** Date of the dam's last declaration as elite. */
	public String getElite_validation(String damID) {
		return getString("SELECT MAX(DeclarationDt) FROM EliteInfo WHERE DamID = ? AND EliteFlg = '1'", damID);
	}

	/** The open declaration is closed on the new date, then the new one is added. */
	public boolean insertEliteInfo(String damID, String eliteFlg, String declarationDt, String personnelID, String villageID,
			String hamletID, String uniqCol, String healthStatus, String remarks) {
		return ExecuteSql("UPDATE EliteInfo SET ToDate = ?, ModifiedBy = ?, LastModifiedTime = " + MR_NOW + ", Is_Update = 1"
				+ " WHERE DamID = ? AND ToDate IS NULL", declarationDt, personnelID, damID)
				&& ExecuteSql("INSERT INTO EliteInfo (DamID, EliteFlg, DeclarationDt, HealthStatus, Remarks, UniqCol, VillageID, HamletID,"
						+ " PersonnelID, CreatedBy, ModifiedBy, CreatedDate, LastModifiedTime, Is_Update) VALUES (?,?,?,?,?,?,?,?,?,?,?,"
						+ MR_NOW + "," + MR_NOW + ",1)", damID, eliteFlg, declarationDt, healthStatus, remarks, uniqCol, villageID,
						hamletID, personnelID, personnelID, personnelID);
	}

	public Cursor getEliteRecordExists(String damID) {
		return getCursor("SELECT COUNT(*) AS count FROM EliteInfo WHERE DamID = ?", damID);
	}

	public Cursor getEliteLastDecDate(String damID) {
		return getCursor("SELECT DeclarationDt FROM EliteInfo WHERE DamID = ? ORDER BY DeclarationDt DESC LIMIT 1", damID);
	}

	public boolean updateDamInfoEliteFlgDt(String damID, String eliteFlg, String declarationDt) {
		return ExecuteSql("UPDATE DamInformation SET IsElite = CASE WHEN ? = '1' THEN 'Y' ELSE 'N' END, EliteDeclarationDt = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ?", eliteFlg, declarationDt, damID);
	}

	/** The declaration before the last one, that a modified date may not precede. */
	public Cursor fetchLastDateEliteFlgInfo(String damID) {
		return getCursor("SELECT DeclarationDt AS DeclarationDate FROM EliteInfo WHERE DamID = ? ORDER BY DeclarationDt DESC"
				+ " LIMIT 1 OFFSET 1", damID);
	}

	/** Changes the last declaration; the one before it now ends on the new date. */
	public boolean modifyEliteDamInfo(String damID, String eliteFlg, String declarationDt, String personnelID,
			String healthStatus, String remarks) {
		String last = getString("SELECT MAX(DeclarationDt) FROM EliteInfo WHERE DamID = ?", damID);
		return ExecuteSql("UPDATE EliteInfo SET ToDate = ?, Is_Update = 1 WHERE DamID = ? AND ToDate = ?", declarationDt, damID, last)
				&& ExecuteSql("UPDATE EliteInfo SET EliteFlg = ?, DeclarationDt = ?, HealthStatus = ?, Remarks = ?, ModifiedBy = ?,"
						+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE DamID = ? AND DeclarationDt = ?", eliteFlg,
						declarationDt, healthStatus, remarks, personnelID, damID, last)
				&& updateDamInfoEliteFlgDt(damID, eliteFlg, declarationDt);
	}

	public Cursor getEliteInfoRecordExists(String damID) {
		return getCursor("SELECT COUNT(*) AS count FROM EliteInfo WHERE DamID = ? AND ToDate IS NULL", damID);
	}

	public String GetEliteLastToDateNotNull_uniqCol(String damID) {
		return getString("SELECT UniqCol FROM EliteInfo WHERE DamID = ? AND ToDate IS NOT NULL ORDER BY ToDate DESC LIMIT 1", damID);
	}

	public String GetEliteLastToDateNotNull_Flag(String damID) {
		return getString("SELECT EliteFlg FROM EliteInfo WHERE DamID = ? AND ToDate IS NOT NULL ORDER BY ToDate DESC LIMIT 1", damID);
	}

	/** Date of the dam's last declaration. */
	public String getToDateAsMaxDecDt(String damID) {
		return getString("SELECT MAX(DeclarationDt) FROM EliteInfo WHERE DamID = ?", damID);
	}

	public String getTodateModifyEliteInfo(String damID) {
		return getString("SELECT ToDate FROM EliteInfo WHERE DamID = ? ORDER BY DeclarationDt DESC LIMIT 1", damID);
	}

	/** Removes the declaration of the given date; the one before it is open again and sets the dam's flag. */
	public String[][] deleteEliteDamInfo(String damID, String declarationDt, String currentDatetime) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM EliteInfo WHERE DamID = ? AND DeclarationDt = ?", damID, declarationDt);
		tables.add("EliteInfo");
		where.add("DamID = " + damID + " AND DeclarationDt = COOMMAAEEZ" + declarationDt + "COOMMAAEEZ");
		ExecuteSql("UPDATE EliteInfo SET ToDate = NULL, Is_Update = 1 WHERE DamID = ? AND ToDate = ?", damID, declarationDt);
		Cursor last = checkEliteFlgInfo(damID);
		if (checkCursor(last))
			updateDamInfoEliteFlgDt(damID, last.getString(0), last.getString(1));
		else
			ExecuteSql("UPDATE DamInformation SET IsElite = 'N', EliteDeclarationDt = NULL, Is_Update = 1 WHERE DamID = ?", damID);
		closeCursor(last);
		return deleted(tables, where);
	}

	// --- parentage verification ---

	public ArrayList<String> getAllParentageResult() {
		return getList("SELECT ResultName FROM ParentageResultRef ORDER BY ResultID");
	}

	public String getParentageResultID(String resultName) {
		return getString("SELECT ResultID FROM ParentageResultRef WHERE ResultName = ?", resultName);
	}

	public String getParentageResultName(String resultID) {
		return getString("SELECT ResultName FROM ParentageResultRef WHERE ResultID = ?", resultID);
	}

	/** Parentage can be verified only when both the sire and the dam of the animal are recorded. */
	public boolean CheckParentage(String tagNumber) {
		return "2".equals(getString("SELECT COUNT(DISTINCT H.RelationTypeCD) FROM AnimalHistory H INNER JOIN " + PG_ANIMAL
				+ " A ON A.AnimalID = H.AnimalID WHERE A.AnimalTagID = ? AND H.RelationTypeCD IN ('Father','Mother')"
				+ " AND IFNULL(H.RelatedAnimalID,'') <> ''", tagNumber));
	}

	/** The animal with its last test (if any) and the transaction dates. */
	public Cursor getParentageVerificationInfo(String tagNumber, String personnelID) {
		return getCursor("SELECT A.AnimalID, A.Gender, LV.LocationName AS village, OM.OwnerName, SM.SpeciesName, OM.VillageID, OM.HamletID,"
				+ " A.RegistrationDt AS RegDt, A.StatusDt, A.LastTransactionDate, PV.VerificationDt AS Testdt, PV.LaboratoryName,"
				+ " PV.ResultID, PRR.ResultName AS ParentageResultName, PV.LastModifiedTime AS LastModifiedDate," + pgDates("A.AnimalID")
				+ " FROM " + PG_ANIMAL + " A" + PG_PLACE
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " LEFT JOIN ParentageVerification PV ON PV.AnimalID = A.AnimalID AND PV.VerificationDt ="
				+ " (SELECT MAX(VerificationDt) FROM ParentageVerification WHERE AnimalID = A.AnimalID)"
				+ " LEFT JOIN ParentageResultRef PRR ON PRR.ResultID = PV.ResultID WHERE A.AnimalTagID = ?", personnelID, tagNumber);
	}

	/** True when the animal has a test on the same day. */
	public boolean parentageCheckRecord(String testDate, String animalID, String personnelID) {
		return !"0".equals(getString("SELECT COUNT(*) FROM ParentageVerification WHERE AnimalID = ?"
				+ " AND date(VerificationDt) = date(?)", animalID, testDate));
	}

	/** MaxPVDate and Count of the animal's tests. */
	public Cursor isNewParentageDateValid(String animalID, String personnelID, String action) {
		return getCursor("SELECT MAX(VerificationDt) AS MaxPVDate, COUNT(*) AS Count FROM ParentageVerification WHERE AnimalID = ?",
				animalID);
	}

	public boolean insertParentageVerificationInfo(String tagNumber, String animalID, String verificationDt, String laboratoryName,
			String resultID, String personnelID, String gender, String villageID, String hamletID, String createdBy,
			String modifiedBy, String bofCreatedBy, String bofModifiedBy) {
		return ExecuteSql("INSERT INTO ParentageVerification (AnimalID, AnimalTagID, VerificationDt, LaboratoryName, ResultID, Gender,"
				+ " VillageID, HamletID, PersonnelID, CreatedBy, ModifiedBy, BOFCreatedBy, BOFModifiedBy, CreatedDate, LastModifiedTime,"
				+ " Is_Update) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?," + MR_NOW + "," + MR_NOW + ",1)", animalID, tagNumber, verificationDt,
				laboratoryName, resultID, gender, villageID, hamletID, personnelID, createdBy, modifiedBy, bofCreatedBy, bofModifiedBy);
	}

	public boolean updateParentageVerificationInfo(String tagNumber, String animalID, String verificationDt,
			String laboratoryName, String resultID, String personnelID, String gender, String modifiedBy, String bofModifiedBy) {
		return ExecuteSql("UPDATE ParentageVerification SET LaboratoryName = ?, ResultID = ?, ModifiedBy = ?, BOFModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE AnimalID = ? AND VerificationDt = ?", laboratoryName,
				resultID, modifiedBy, bofModifiedBy, animalID, verificationDt);
	}

	public String[][] deleteParentageVerificationInfo(String animalID, String verificationDt, String personnelID) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM ParentageVerification WHERE AnimalID = ? AND VerificationDt = ?", animalID, verificationDt);
		tables.add("ParentageVerification");
		where.add("AnimalID = " + animalID + " AND VerificationDt = COOMMAAEEZ" + verificationDt + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	// --- male calf procurement: a calf sent to a semen station has a "Transfer" movement and a
	// MaleCalfSemenStationMapping row ---

	public ArrayList<String> fetchMovementType() {
		return getList("SELECT MovementTypeName FROM MovementType ORDER BY MovementTypeID");
	}

	public String getMovementTypeID(String movementType) {
		return getString("SELECT MovementTypeID FROM MovementType WHERE MovementTypeName = ?", movementType);
	}

	/** The male calf in the user's villages with its place, last movement and semen station mapping. */
	public Cursor getMaleCalfInfo(String tagNumber, String personnelID) {
		return getCursor("SELECT A.AnimalID AS SireID, A.AnimalStatusCD, ASR.StatusDesc, A.RegistrationDt, A.LastTransactionDate,"
				+ " OM.OwnerName, LS.LocationName AS StateName, LD.LocationName AS District, LT.LocationName AS Taluka,"
				+ " LV.LocationName AS Village, HM.HamletName AS Hamlet, OM.VillageID, OM.HamletID, T.MovementType,"
				+ " T.MovementDt AS MovementDate, M.SemenStationCD AS FromCustID, M.SubCenterID AS FromSunCentreID,"
				+ " M.SemenOrgType AS SemenStatonType," + pgDates("A.AnimalID") + " FROM " + PG_ANIMAL + " A" + PG_PLACE
				+ " INNER JOIN V_Personnel_Location VPL ON VPL.VillageID = OM.VillageID AND VPL.PersonnelID = ?"
				+ " LEFT JOIN AnimalTracking T ON T.AnimalID = A.AnimalID AND T.MovementDt = (SELECT MAX(MovementDt) FROM AnimalTracking"
				+ " WHERE AnimalID = A.AnimalID AND MovementType NOT IN ('R','RR'))"
				+ " LEFT JOIN MaleCalfSemenStationMapping M ON M.AnimalID = A.AnimalID WHERE A.AnimalTagID = ? AND A.Gender = 'M'",
				personnelID, tagNumber);
	}

	/** The last movement of the calf, with the semen station and sub centre it went to. */
	public Cursor getAnimalTrackingDetails(String tagNumber) {
		return getCursor("SELECT T.ToOwnerRemarks, T.ToOwnerName, T.Price, T.ToOwnerLocation, T.LastModifiedTime, SS.SemenStationName,"
				+ " SC.SubCenterName FROM AnimalTracking T INNER JOIN SireInformation S ON S.SireID = T.AnimalID"
				+ " LEFT JOIN MaleCalfSemenStationMapping M ON M.AnimalID = T.AnimalID"
				+ " LEFT JOIN SemenStation SS ON SS.SemenStationCD = M.SemenStationCD"
				+ " LEFT JOIN SemenSubCenters SC ON SC.SemenSubCenterID = M.SubCenterID"
				+ " WHERE S.AnimalTagID = ? AND T.MovementType NOT IN ('R','RR') ORDER BY T.MovementDt DESC LIMIT 1", tagNumber);
	}

	/** State, district and tehsil, station and name of a semen station's sub centre (it has no village or hamlet). */
	public Cursor getAddressNameOfSubCentreSemenStation(String semenStationCD, String subCenterID, String semenOrgType) {
		return getCursor("SELECT LS.LocationName AS StateName, LD.LocationName AS District, LT.LocationName AS Taluka, NULL AS Village,"
				+ " (SELECT SemenStationName FROM SemenStation WHERE SemenStationCD = SC.SemenStationCD) AS StationName,"
				+ " SC.SubCenterName AS SubStationName, NULL AS HamletName"
				+ " FROM SemenSubCenters SC LEFT JOIN LocationMaster LS ON LS.LocationID = SC.StateID"
				+ " LEFT JOIN LocationMaster LD ON LD.LocationID = SC.DistrictID LEFT JOIN LocationMaster LT ON LT.LocationID = SC.TehsilID"
				+ " WHERE SC.SemenStationCD = ? AND SC.SemenSubCenterID = ?", semenStationCD, subCenterID);
	}

	public Cursor getFromOwnerDetailForTranferAnimal(String tagNumber, String personnelID) {
		return getCursor("SELECT OM.OwnerName, LS.LocationName AS StateName, LD.LocationName AS District, LT.LocationName AS Taluka,"
				+ " LV.LocationName AS Village, HM.HamletName AS Hamlet FROM " + PG_ANIMAL + " A" + PG_PLACE
				+ " WHERE A.AnimalTagID = ?", tagNumber);
	}

	public Cursor getAPriceRemarkTransAnimal(String tagNumber, String movementType, String movementDt) {
		return getCursor("SELECT T.Price, T.ToOwnerRemarks AS Remark FROM AnimalTracking T INNER JOIN " + PG_ANIMAL
				+ " A ON A.AnimalID = T.AnimalID WHERE A.AnimalTagID = ? AND T.MovementType = ? AND T.MovementDt = ?", tagNumber,
				movementType, movementDt);
	}

	public Cursor checkAnimalinMaleCalfSemenStationMapping(String animalID) {
		return getCursor("SELECT AnimalID, SemenStationCD, SubCenterID FROM MaleCalfSemenStationMapping WHERE AnimalID = ?", animalID);
	}

	public int checkMeleCalfRecord(String animalID) {
		return Integer.parseInt(getString("SELECT COUNT(*) FROM MaleCalfSemenStationMapping WHERE AnimalID = ?", animalID));
	}

	private boolean pgMovedToSemenStation(String animalID) {
		return !"0".equals(getString("SELECT COUNT(*) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'Transfer'",
				animalID));
	}

	/** False when the calf has already moved to a semen station; else its mapping is (re)written. */
	public boolean insertMaleCalfSemenStationDetails(String animalID, String semenStationCD, String semenOrgType,
			String subCenterID, String personnelID, String villageID, String hamletID) {
		if (pgMovedToSemenStation(animalID))
			return false;
		return ExecuteSql("DELETE FROM MaleCalfSemenStationMapping WHERE AnimalID = ?", animalID)
				&& ExecuteSql("INSERT INTO MaleCalfSemenStationMapping (AnimalID, SemenStationCD, SemenOrgType, SubCenterID, VillageID,"
						+ " HamletID, PersonnelID, CreatedBy, ModifiedBy, CreatedDate, LastModifiedTime, Is_Update)"
						+ " VALUES (?,?,?,?,?,?,?,?,?," + MR_NOW + "," + MR_NOW + ",1)", animalID, semenStationCD, semenOrgType,
						subCenterID, villageID, hamletID, personnelID, personnelID, personnelID);
	}

	/** False when the calf has already moved to a semen station. */
	public boolean updateAnimalMaleCalfSemenStation(String animalID, String semenStationCD, String semenOrgType,
			String subCenterID, String personnelID, String modifiedBy) {
		if (pgMovedToSemenStation(animalID))
			return false;
		return ExecuteSql("UPDATE MaleCalfSemenStationMapping SET SemenStationCD = ?, SemenOrgType = ?, SubCenterID = ?, ModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE AnimalID = ?", semenStationCD, semenOrgType, subCenterID,
				modifiedBy, animalID);
	}

	/** The last movement of the given type: MovementDate. */
	public Cursor checkAnimalTracingInfo(String animalID, String movementType) {
		return getCursor("SELECT MovementDt AS MovementDate, MovementType FROM AnimalTracking WHERE AnimalID = ? AND MovementType = ?"
				+ " ORDER BY MovementDt DESC LIMIT 1", animalID, movementType);
	}

	/** The last movement other than registration and death: MovementDate. */
	public Cursor checkAnimalTracingInfo_ExceptDied(String animalID, String movementType) {
		return getCursor("SELECT MovementDt AS MovementDate, MovementType FROM AnimalTracking WHERE AnimalID = ?"
				+ " AND MovementType NOT IN ('R','RR','Died') ORDER BY MovementDt DESC LIMIT 1", animalID);
	}

	public Cursor getMoveTypeMoveDate_Synch(String animalID) {
		return getCursor("SELECT MovementType, MovementDt FROM AnimalTracking WHERE AnimalID = ? AND MovementType NOT IN ('R','RR')"
				+ " ORDER BY MovementDt DESC LIMIT 1", animalID);
	}

	/** Removes the last movement (and the semen station mapping of a transfer); the calf is alive again. */
	public String[][] deleteLastTracking(String animalID) {
		Cursor last = getMoveTypeMoveDate_Synch(animalID);
		if (!checkCursor(last))
			return deleted(new ArrayList<String>(), new ArrayList<String>());
		String movementType = last.getString(0);
		String movementDt = last.getString(1);
		closeCursor(last);
		return pgDeleteMovement(animalID, movementDt, movementType);
	}

	private String[][] pgDeleteMovement(String animalID, String movementDt, String movementType) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("DELETE FROM AnimalTracking WHERE AnimalID = ? AND MovementDt = ?", animalID, movementDt);
		tables.add("AnimalTracking");
		where.add("AnimalID = " + animalID + " AND MovementDt = COOMMAAEEZ" + movementDt + "COOMMAAEEZ");
		if ("Transfer".equalsIgnoreCase(movementType)) {
			ExecuteSql("DELETE FROM MaleCalfSemenStationMapping WHERE AnimalID = ?", animalID);
			tables.add("MaleCalfSemenStationMapping");
			where.add("AnimalID = " + animalID);
		}
		ExecuteSql("UPDATE SireInformation SET AnimalStatusCD = (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Alive'),"
				+ " StatusDt = NULL, Is_Update = 1 WHERE SireID = ?", animalID);
		return deleted(tables, where);
	}

	/** The screen shows a loaded transfer under another name: the stored movement type decides what goes with it. */
	public String[][] deleteMovementDetails(String tagNumber, String movementDt, String movementType) {
		String animalID = getDamandSireID(tagNumber);
		return pgDeleteMovement(animalID, movementDt,
				getString("SELECT MovementType FROM AnimalTracking WHERE AnimalID = ? AND MovementDt = ?", animalID, movementDt));
	}

	public boolean updateSireLastTracking(String animalID, String movementDt, String movementType, String price,
			String personnelID) {
		return updateMoveDamInfo(animalID, movementType, movementDt, price, personnelID, personnelID);
	}

	/** Rewrites the movement of previousMovementDt with the given values. */
	public String[][] updateAnimalTracking(String animalID, String movementDt, String movementType, String price,
			String fromOwnerName, String fromOwnerLocation, String toOwnerName, String toOwnerLocation, String fromPersonnelID,
			String fromOwnerRemarks, String toOwnerRemarks, String villageID, String hamletID, String createdBy,
			String modifiedBy, String bofCreatedBy, String bofModifiedBy, String ownerUniqID, String registrationDt,
			String previousMovementDt) {
		ArrayList<String> tables = new ArrayList<String>();
		ArrayList<String> where = new ArrayList<String>();
		ExecuteSql("UPDATE AnimalTracking SET MovementDt = ?, MovementType = ?, Price = ?, FromOwnerName = ?, FromOwnerLocation = ?,"
				+ " ToOwnerName = ?, ToOwnerLocation = ?, FromOwnerRemarks = ?, ToOwnerRemarks = ?, ModifiedBy = ?, BOFModifiedBy = ?,"
				+ " LastModifiedTime = " + MR_NOW + ", Is_Update = 1 WHERE AnimalID = ? AND MovementDt = ?", movementDt, movementType,
				price, fromOwnerName, fromOwnerLocation, toOwnerName, toOwnerLocation, fromOwnerRemarks, toOwnerRemarks, modifiedBy,
				bofModifiedBy, animalID, previousMovementDt);
		tables.add("AnimalTracking");
		where.add("AnimalID = " + animalID + " AND MovementDt = COOMMAAEEZ" + previousMovementDt + "COOMMAAEEZ");
		return deleted(tables, where);
	}

	// --- progeny-testing reports; villages come as "12','15", the animal type as in the milk reports ---

	/** Dams calved for the first time within the typing window (420 days) and not yet typed. */
	public Cursor RPT_Animals_Due_for_Typing(String personnelID, String villages) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, "4", args);
		return getCursor("SELECT DAM.AnimalTagID AS Animal_Id, SM.SpeciesName AS Species, C.CalvingDt AS Calving_Date,"
				+ " CAST(julianday('now','localtime') - julianday(C.CalvingDt) AS INTEGER) AS Due_Days, OM.OwnerName AS Owner_Name"
				+ MR_RPT_FROM + " INNER JOIN Calving C ON C.DamID = DAM.DamID AND C.CurrentLactationNo = 1" + where
				+ " AND NOT EXISTS (SELECT 1 FROM AnimalFeatures AF WHERE AF.DamID = DAM.DamID)"
				+ " AND julianday('now','localtime') - julianday(C.CalvingDt) <= 420 ORDER BY Due_Days DESC", args);
	}

	public Cursor RPT_Elite_Animal_Declaration(String personnelID, String villages, String fromDate, String toDate,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(fromDate);
		args.add(toDate);
		return getCursor("SELECT DAM.AnimalTagID AS Animal_Id, SM.SpeciesName AS Species, OM.OwnerName AS Owner_name,"
				+ " E.DeclarationDt AS Declaration_Date, DAM.LastCalvingDt AS Last_Calving_Date, DAM.LastMilkRecordingDt AS Last_MR,"
				+ " (SELECT SUM(TotalYieldKGs) FROM AverageRecordingYield ARY WHERE ARY.DamID = DAM.DamID) AS Total_Yield,"
				+ " (SELECT MAX(LactationYield) FROM AverageLactationYield ALY WHERE ALY.DamID = DAM.DamID) AS days_305_Yield"
				+ MR_RPT_FROM + " INNER JOIN EliteInfo E ON E.DamID = DAM.DamID AND E.EliteFlg = '1'" + where
				+ " AND E.DeclarationDt BETWEEN ? AND ? ORDER BY E.DeclarationDt", args);
	}

	/** Pregnant heifers whose calving (280 days after service, 310 for buffalo) falls in the period. */
	public Cursor RPT_Hiefers_expected_to_calve(String personnelID, String villages, String fromDate, String toDate,
			String animalType) {
		ArrayList<String> args = new ArrayList<String>();
		String where = mrRptWhere(villages, animalType, args);
		args.add(fromDate);
		args.add(toDate);
		return getCursor("SELECT * FROM (SELECT DAM.AnimalTagID AS Animal_Id, SM.SpeciesName AS Specie,"
				+ " date(DAM.LastInseminationDt, CASE WHEN SM.SpeciesName = 'Buffalo' THEN '+310 days' ELSE '+280 days' END)"
				+ " AS Expected_Calving_Date, CAST(julianday('now','localtime') - julianday(DAM.LastInseminationDt) AS INTEGER)"
				+ " AS Pregnancy_Days, OM.OwnerName AS Owner_name" + MR_RPT_FROM + where + " AND DAM.PregnantFlg = 'Y'"
				+ " AND IFNULL(DAM.CurrentLactationNo, 0) = 0) WHERE Expected_Calving_Date BETWEEN date(?) AND date(?)"
				+ " ORDER BY Expected_Calving_Date", args);
	}

	/** Report column and the body feature whose average score it shows. */
	private static final String[][] PG_TYPING_TRAITS = { { "Stature", "STATURE" }, { "Chest_Width", "BODY GIRTH" },
			{ "Body_Depth", "BODY DEPTH" }, { "Angularity", "ANGULARITY" }, { "Rump_Angle", "RUMP ANGLE" },
			{ "Rump_Width", "RUMP WIDTH" }, { "Rear_Legs_Sets", "REAR LEGS SET" }, { "Rear_Legs_Rear_View", "REAR LEGS REAR VIEW" },
			{ "Foot_Angle", "FOOT ANGLE" }, { "Fore_Udder_Attachment", "FORE UDDER ATTACHMENT" },
			{ "Rear_Udder_Height", "REAR UDDER HEIGHT" }, { "Central_Ligament", "CENTRAL LIGAMENT" },
			{ "Udder_Depth", "UDDER DEPTH" }, { "Teat_Placement_Rear_View", "REAR TEAT PLACEMENT" },
			{ "Teat_Length", "TEAT LENGTH" }, { "Rear_Udder_Attachment", "REAR UDDER WIDTH" } };

	/** "?n,?m,..." for the values, numbered on from the ones already in args, which they join. */
	private static String pgMarks(String list, ArrayList<String> args) {
		int first = args.size() + 1;
		String in = pgIn(list, args);
		StringBuilder marks = new StringBuilder();
		for (int i = first; i <= args.size(); i++)
			marks.append(i == first ? "?" : ",?").append(i);
		return in.isEmpty() ? "" : marks.toString();
	}

	/** Per village: heifers calved and animals typed in the period, coverage and the average scores. */
	public Cursor RPT_Typing_Work_Summary(String personnelID, String villages, String fromDate, String toDate,
			String species) {
		ArrayList<String> args = new ArrayList<String>();
		args.add(fromDate);
		args.add(toDate);
		String speciesMarks = pgMarks(species, args);
		String villageMarks = pgMarks(villages, args);
		String typed = " FROM AnimalFeatures AF INNER JOIN BodyFeatureRef B ON B.FeatureCD = AF.FeatureCd"
				+ " INNER JOIN DamInformation D ON D.DamID = AF.DamID INNER JOIN OwnerMaster O ON O.OwnerUniqID = D.OwnerUniqID"
				+ " WHERE O.VillageID = LH.VillageID AND AF.ComputationDt BETWEEN ?1 AND ?2 AND D.SpeciesCD IN (" + speciesMarks + ")";
		StringBuilder sql = new StringBuilder("SELECT LS.LocationName AS State, LD.LocationName AS District,"
				+ " LT.LocationName AS Taluka, LV.LocationName AS Village, (SELECT COUNT(*) FROM Calving C"
				+ " INNER JOIN DamInformation D ON D.DamID = C.DamID INNER JOIN OwnerMaster O ON O.OwnerUniqID = D.OwnerUniqID"
				+ " WHERE O.VillageID = LH.VillageID AND C.CurrentLactationNo = 1 AND C.CalvingDt BETWEEN ?1 AND ?2"
				+ " AND D.SpeciesCD IN (" + speciesMarks + ")) AS No_of_Heifers_Calved, (SELECT COUNT(DISTINCT AF.DamID)" + typed
				+ ") AS Animals_Typed");
		for (String[] trait : PG_TYPING_TRAITS)
			sql.append(", (SELECT ROUND(AVG(AF.FeatureScore), 2)").append(typed).append(" AND UPPER(B.FeatureName) = '")
					.append(trait[1]).append("') AS ").append(trait[0]);
		sql.append(" FROM LocationHierarchy LH INNER JOIN LocationMaster LV ON LV.LocationID = LH.VillageID"
				+ " LEFT JOIN LocationMaster LT ON LT.LocationID = LH.TehsilID LEFT JOIN LocationMaster LD ON LD.LocationID = LH.DistrictID"
				+ " LEFT JOIN LocationMaster LS ON LS.LocationID = LH.StateID WHERE LH.VillageID IN (" + villageMarks + ")");
		StringBuilder outer = new StringBuilder("SELECT State, District, Taluka, Village, No_of_Heifers_Calved, Animals_Typed,"
				+ " CASE WHEN No_of_Heifers_Calved = 0 THEN 0 ELSE ROUND(Animals_Typed * 100.0 / No_of_Heifers_Calved, 2) END"
				+ " AS Typing_Coverage");
		for (String[] trait : PG_TYPING_TRAITS)
			outer.append(", ").append(trait[0]);
		return getCursor(outer + " FROM (" + sql + ") ORDER BY Village", args);
	}

	public Cursor Get_All_Breeds(String speciesIDs) {
		ArrayList<String> args = new ArrayList<String>();
		return getCursor("SELECT BreedCD, BreedName FROM BreedMaster WHERE SpeciesCD" + pgIn(speciesIDs, args) + " ORDER BY BreedName", args);
	}

	/** Animals whose next body measurement (90 days after the last, or after birth) is due; gender "A" is all. */
	public Cursor Animals_due_for_SBM(String villages, String gender, String speciesIDs, String breeds) {
		ArrayList<String> args = new ArrayList<String>();
		String where = " WHERE OM.VillageID" + pgIn(villages, args) + " AND A.SpeciesCD" + pgIn(speciesIDs, args);
		if (!"A".equalsIgnoreCase(gender)) {
			where += " AND A.Gender = ?";
			args.add(gender);
		}
		if (!StringUtility.isNullString(breeds) && !"All".equalsIgnoreCase(breeds))
			where += " AND BM.BreedName" + pgIn(breeds, args);
		return getCursor("SELECT *, CAST(julianday('now','localtime') - julianday(Due_Date) AS INTEGER) AS Overdue_Days FROM"
				+ " (SELECT LS.LocationName AS State, LD.LocationName AS District, LT.LocationName AS Taluka, LV.LocationName AS Village,"
				+ " HM.HamletName AS Hamlet, OM.OwnerName AS Owner, A.AnimalTagID AS Animal_Id, A.Gender, SM.SpeciesName AS Specie,"
				+ " BM.BreedName AS Breed, A.BirthDt AS Birth_Date, (SELECT MAX(MonitoringDt) FROM GrowthMonitoring G"
				+ " WHERE G.AnimalID = A.AnimalID) AS Last_SBM_Date, date((SELECT IFNULL(MAX(MonitoringDt), A.BirthDt)"
				+ " FROM GrowthMonitoring G WHERE G.AnimalID = A.AnimalID), '+90 days') AS Due_Date FROM " + PG_ANIMAL + " A" + PG_PLACE
				+ " LEFT JOIN BreedMaster BM ON BM.BreedCD = A.BreedCD" + where + " AND IFNULL(ASR.StatusDesc, 'Alive') = 'Alive')"
				+ " WHERE Due_Date <= date('now','localtime') ORDER BY Due_Date", args);
	}


	// ==== health ====
	/** Animal row for a tag (dam or sire) with owner, village and species; joined by the health screens. */
	private static final String HEALTH_ANIMAL_SQL = "SELECT a.AnimalID AS AnimalID, a.AnimalID AS ModAnimalID, a.TagID AS TagID, a.Sex AS Sex, a.Sex AS Gender, a.SpeciesCD AS SpeciesCD, a.SpeciesCD AS Specie,"
			+ " sm.SpeciesName AS Species, sm.SpeciesName AS SpeciesName, a.BirthDt AS BirthDt, a.BirthDt AS BirthDate, a.BirthDt AS DateOfBirth, a.RegistrationDt AS RegistrationDt, a.RegistrationDt AS RegistrationDate,"
			+ " a.AnimalStatusCD AS AnimalStatusCD, st.StatusDesc AS Status, st.StatusDesc AS StatusDescription, a.StatusDt AS StatusDt, a.PregnantFlg AS PregnantFlag, a.InMilkFlg AS InMilkFlag,"
			+ " o.OwnerName AS OwnerName, o.OwnerName AS Owner, o.OwnerName AS owner, o.VillageID AS VillageID, o.VillageID AS LocationID, v.LocationName AS VillageName, v.LocationName AS Village, v.LocationName AS LocationName, v.LocationName AS VillageInstitute,"
			+ " o.HamletID AS HamletID, h.HamletName AS Hamlet, '' AS TehsilName, '' AS DistrictName, a.LastDewormingDt AS LastDewormingDt, a.LastVaccinationDt AS LastVaccinationDt, a.LastTransactionDate AS LastTransactionDate,"
			+ " a.LastModifiedTime AS LastModifiedTime"
			+ " FROM (SELECT DamID AS AnimalID, AnimalTagID AS TagID, 'F' AS Sex, SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD, StatusDt, PregnantFlg, InMilkFlg, OwnerUniqID, LastDewormingDt, LastVaccinationDt, LastTransactionDate, LastModifiedTime FROM DamInformation"
			+ " UNION ALL SELECT SireID, AnimalTagID, 'M', SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD, StatusDt, NULL, NULL, OwnerUniqID, LastDewormingDt, LastVaccinationDt, LastTransactionDate, LastModifiedTime FROM SireInformation) a"
			+ " LEFT JOIN OwnerMaster o ON o.OwnerUniqID = a.OwnerUniqID LEFT JOIN LocationMaster v ON v.LocationID = o.VillageID LEFT JOIN HamletMaster h ON h.HamletID = o.HamletID"
			+ " LEFT JOIN SpeciesMaster sm ON sm.SpeciesCD = a.SpeciesCD LEFT JOIN AnimalStatusRef st ON st.AnimalStatusCD = a.AnimalStatusCD";

	/** The statement with each ? replaced by its value as an SQL literal, for the statement lists that ExecuteSql runs. */
	static String bindHealthArgs(String sql, String... args) {
		StringBuilder sb = new StringBuilder();
		int arg = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '?' && args != null && arg < args.length) {
				String value = args[arg++];
				sb.append(value == null || "NULL".equals(value) ? "NULL" : DatabaseUtils.sqlEscapeString(value));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String healthValue(String sql, String... args) {
		Cursor cursor = getCursor(sql, args);
		return checkCursor(cursor) ? cursor.getString(0) : null;
	}

	/** AnimalID of a tag, from DamInformation or SireInformation; null when the tag is not found. */
	public String healthAnimalID(String tagID) {
		String id = healthValue("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", tagID);
		return id != null ? id : healthValue("SELECT SireID FROM SireInformation WHERE AnimalTagID = ?", tagID);
	}

	private void healthDelete(String table, String where, ArrayList<String> dml, ArrayList<String> tables, ArrayList<String> wheres, String... args) {
		String boundWhere = bindHealthArgs(where, args);
		dml.add("DELETE FROM " + table + " WHERE " + boundWhere);
		tables.add(table);
		wheres.add(boundWhere);
	}

	private String healthDiseaseCD(String disease) {
		return healthValue("SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ? OR DiseaseDesc = ? OR DiseaseCD = ?", disease, disease, disease);
	}

	public Cursor getLastTransactionDateCursor(String animalID) {
		return getCursor("SELECT LastTransactionDate FROM DamInformation WHERE DamID = ? UNION ALL SELECT LastTransactionDate FROM SireInformation WHERE SireID = ?", animalID, animalID);
	}

	// -- lists shared by the health screens
	public ArrayList<String> getCNCMedicineFormName() {
		return getList("SELECT FormName FROM MedicineFormMaster ORDER BY FormName");
	}

	public ArrayList<String> getCNCFormRouteName(String formName) {
		return getList("SELECT r.RouteName FROM MedicineRouteMaster r JOIN MedicineFormMaster f ON f.FormCD = r.FormCD WHERE f.FormName = ? ORDER BY r.RouteName", formName);
	}

	public ArrayList<String> getNDDB_SP_getSymptomNames(String symptomClass) {
		return getList("SELECT s.SymptomDesc FROM SymptomMaster s JOIN SymptomClassMaster c ON c.SymptomClassCD = s.SymptomClassCD WHERE c.SymptomClassName = ? ORDER BY s.SymptomDesc", symptomClass);
	}

	public ArrayList<String> getDiseaseName_IndHealth(String diseaseClass) {
		return getList("SELECT d.DetailedDesc FROM DiseaseListMaster d JOIN DiseaseClassMaster c ON c.DiseaseClassCD = d.DiseaseClassCD WHERE c.DiseaseClassName = ? ORDER BY d.DetailedDesc", diseaseClass);
	}

	public Cursor getDiseaseCodeForMessage(String disease) {
		return getCursor("SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ? OR DiseaseDesc = ?", disease, disease);
	}

	public Cursor getMedicineName_Health() {
		return getCursor("SELECT MedicineName, MedicineCD FROM MedicineMaster WHERE IsDewormer = 1 ORDER BY MedicineName");
	}

	public ArrayList<String> getMRLabInfo(String labType) {
		return getList("SELECT LabName FROM LabMaster WHERE LabType = ? ORDER BY LabName", labType);
	}

	public ArrayList<String> getExamSubTypes(String typeOfExamination) {
		return getList("SELECT s.TestDesc FROM SampleTestTypeMaster s JOIN SampleTestTypeMaster p ON p.TestTypeCD = s.ParentTestTypeCD WHERE p.TestDesc = ? ORDER BY s.TestDesc", typeOfExamination);
	}

	/** Writes one payment row (into dml) for a vaccination, deworming or disease test. */
	public void insertPaymentInformation(String paymentID, String amount, String receiptNo, String villageID, String hamletID,
			String personnelID, String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO PaymentInformation (PaymentID, ChargeAmt, ReceiptNo, VillageID, HamletID, PaymentDt, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
				paymentID, amount, receiptNo, villageID, hamletID, now(), personnelID, createdBy, now(), modifiedBy, now()));
	}

	public void updateLastTransactionDate(String tagID) {
		String animalID = healthAnimalID(tagID);
		if (animalID == null)
			return;
		String last = "(SELECT MAX(d) FROM (SELECT MAX(VisitDt) d FROM Vaccinations WHERE AnimalID = ?1 UNION ALL SELECT MAX(VisitDt) FROM DeWorming WHERE AnimalID = ?1"
				+ " UNION ALL SELECT MAX(FertilityDt) FROM FertilityMaster WHERE AnimalID = ?1 UNION ALL SELECT MAX(ReportedDt) FROM MedicalCheckupInformation WHERE AnimalID = ?1))";
		execute(("UPDATE DamInformation SET LastTransactionDate = " + last + " WHERE DamID = ?1").replace("?1", "?"), animalID, animalID, animalID, animalID, animalID);
		execute(("UPDATE SireInformation SET LastTransactionDate = " + last + " WHERE SireID = ?1").replace("?1", "?"), animalID, animalID, animalID, animalID, animalID);
	}

	public String getLastTransactionDate(String animalID) {
		Cursor cursor = getLastTransactionDateCursor(animalID);
		String date = checkCursor(cursor) ? cursor.getString(0) : null;
		return date == null ? "1900-01-01 00:00:00.000" : date;
	}

	// -- individual vaccination (Vaccination_Activity, lite/Vaccination_Activity)
	private static final String HEALTH_VACC_SQL = "SELECT an.*, vc.VisitDt AS LastVaccinationDt, vc.VisitDt AS VisitDt, vc.DiseaseCD AS DiseaseCD, d.DetailedDesc AS DiseaseVaccinatedFor, d.DetailedDesc AS DetailedDesc,"
			+ " vc.VaccineCD AS VaccineCD, vm.VaccineDesc AS VaccineDesc, vc.VaccineTypeCD AS VaccineTypeCD, vt.VaccineTypeDesc AS VaccineTypeDesc, f.FormName AS FormName, r.RouteName AS RouteName,"
			+ " vc.DosageQty AS DosageQty, vc.BatchNo AS BatchNo, vc.Manufacturer AS Manufacturer, vc.PaymentID AS PaymentID, p.ChargeAmt AS ChargeAmt, p.ReceiptNo AS ReceiptNo, vc.Booster_Dose AS Booster_Dose,"
			+ " vc.Repeat_vaccination AS Repeat_vaccination, vc.Repeat_Vacc_Reason_id AS Repeat_Vacc_Reason_id, vc.Ring_Vacc AS Ring_Vacc, vc.ticketID AS ticketID, vc.CampNo AS CampNo"
			+ " FROM (" + HEALTH_ANIMAL_SQL + ") an JOIN Vaccinations vc ON vc.AnimalID = an.AnimalID LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = vc.DiseaseCD"
			+ " LEFT JOIN VaccineMaster vm ON vm.VaccineCD = vc.VaccineCD LEFT JOIN VaccineTypeMaster vt ON vt.VaccineTypeCd = vc.VaccineTypeCD LEFT JOIN MedicineFormMaster f ON f.FormCD = vc.FormCD"
			+ " LEFT JOIN MedicineRouteMaster r ON r.RouteCD = vc.RouteCD LEFT JOIN PaymentInformation p ON p.PaymentID = vc.PaymentID";

	public Cursor getAnimalDetailsNew(String tagID, String personnelID) {
		return getCursor(HEALTH_ANIMAL_SQL + " WHERE a.TagID = ?", tagID);
	}

	/** [0] AnimalID, [1] status, [3] birth date, [4] gender, [5] village, [7] registration date. */
	public Cursor getAnimalDetails_FirstAid(String tagID, String personnelID) {
		return getCursor("SELECT AnimalID, Status, TagID, BirthDt, Gender, LocationID, SpeciesCD, RegistrationDt FROM (" + HEALTH_ANIMAL_SQL + ") WHERE TagID = ?", tagID);
	}

	public Cursor CheckLastVaccinationDate(String tagID, String personnelID, String fromDate, String toDate) {
		return getCursor(HEALTH_VACC_SQL + " WHERE an.TagID = ? AND REPLACE(vc.VisitDt, '-', '/') BETWEEN ? AND ?", tagID, fromDate, toDate);
	}

	public Cursor EditIndVaccination(String animalID, String diseaseCD, String vaccineCD, String vaccineTypeCD, String personnelID, String visitDt) {
		return getCursor(HEALTH_VACC_SQL + " WHERE vc.AnimalID = ? AND vc.DiseaseCD = ? AND vc.VisitDt = ?", animalID, diseaseCD, visitDt);
	}

	/** Vaccination rows of a tag, newest first (the grid of LastVaccinationDetails_Fragment). */
	public Cursor getVaccinationGrid(String tagID) {
		return getCursor(HEALTH_VACC_SQL + " WHERE an.TagID = ? AND vc.CampNo IS NULL ORDER BY vc.VisitDt DESC", tagID);
	}

	public String getMaxDateForVaccination_Last(String tagID, String campNo) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ?", healthAnimalID(tagID));
	}

	public String getMaxDateForVaccination(String tagID, String disease) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ?", healthAnimalID(tagID), healthDiseaseCD(disease));
	}

	public String getMaxDateForBooster(String tagID, String disease) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ? AND Booster_Dose = 'Booster'", healthAnimalID(tagID), healthDiseaseCD(disease));
	}

	public String getMaxDateForPrimo(String tagID, String disease) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ? AND Booster_Dose <> 'Booster'", healthAnimalID(tagID), healthDiseaseCD(disease));
	}

	public String getMaxDateForPrimoFMD(String tagID, String campNo) {
		return getMaxDateForPrimo(tagID, "FMD");
	}

	public String getMaxDateForPrimoFMD_1(String tagID, String upToDate) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ? AND Booster_Dose <> 'Booster' AND DATE(VisitDt) <= ?", healthAnimalID(tagID), healthDiseaseCD("FMD"), upToDate);
	}

	public String getSecondLast(String tagID, String lastVisitDate) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND VisitDt < ?", healthAnimalID(tagID), lastVisitDate);
	}

	public String getSecondLast1(String tagID, String visitDate, String disease) {
		return healthValue("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND VisitDt < ? AND DiseaseCD = ?", healthAnimalID(tagID), visitDate, healthDiseaseCD(disease));
	}


	public String checkVaccEntries(String tagID, String fromDate, String toDate) {
		return healthValue("SELECT 'found' FROM Vaccinations WHERE AnimalID = ? AND DATE(VisitDt) > ? AND DATE(VisitDt) < ?", healthAnimalID(tagID), fromDate, toDate);
	}

	public String check_vaccination_entry(String tagID, String campNo) {
		return healthValue("SELECT 1 FROM Vaccinations WHERE AnimalID = ?", healthAnimalID(tagID)) != null ? "true" : "false";
	}

	public String _checkPrimoEntry(String tagID, String disease, String campNo, StringBuilder errorMessage) {
		return getMaxDateForPrimo(tagID, disease) != null ? "true" : "false";
	}

	public String _checkPrimoEntryEdit(String tagID, String disease, String campNo, StringBuilder errorMessage, String visitDt) {
		return healthValue("SELECT 1 FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ? AND Booster_Dose <> 'Booster' AND VisitDt <> ?", healthAnimalID(tagID), healthDiseaseCD(disease), visitDt) != null ? "true" : "false";
	}

	public String _checkBoosterEntry(String tagID, String disease, String campNo) {
		return getMaxDateForBooster(tagID, disease) != null ? "true" : "false";
	}

	public String checkForBooster(String tagID, String disease, String campNo) {
		return getMaxDateForPrimo(tagID, disease) != null && getMaxDateForBooster(tagID, disease) == null ? "true" : "false";
	}

	/** "Animal Not Found", "FMD ENTRY NOT FOUND", or "150"/"0": whether the animal was older than 150 days at its FMD primo. */
	public String checkAgeForBoosterDose(String tagID, String disease, java.util.Calendar vaccinationDate, String campNo) {
		String animalID = healthAnimalID(tagID);
		if (animalID == null)
			return "Animal Not Found";
		String primo = getMaxDateForPrimo(tagID, disease);
		if (primo == null)
			return "FMD ENTRY NOT FOUND";
		String days = healthValue("SELECT CAST(JULIANDAY(?) - JULIANDAY(BirthDt) AS INTEGER) FROM (SELECT BirthDt FROM DamInformation WHERE DamID = ? UNION ALL SELECT BirthDt FROM SireInformation WHERE SireID = ?)", primo, animalID, animalID);
		return days != null && Integer.parseInt(days) > 150 ? "150" : "0";
	}

	/** "animal not found", "regular/primo found" when a primo of the disease stands within the round of the date, else "ok". */
	public String checkForVaccinationEntryRoundDate(String tagID, String disease, String vaccinationDate, String vaccinationType) {
		return checkForVaccinationEntryRoundDate_Edit(tagID, disease, vaccinationDate, vaccinationType, null);
	}

	public String checkForVaccinationEntryRoundDate_Edit(String tagID, String disease, String vaccinationDate, String vaccinationType, String editedDate) {
		String animalID = healthAnimalID(tagID);
		if (animalID == null)
			return "animal not found";
		String found = healthValue("SELECT 1 FROM Vaccinations v JOIN DiseaseVaccinations dv ON dv.DiseaseCD = v.DiseaseCD WHERE v.AnimalID = ? AND v.DiseaseCD = ? AND v.Booster_Dose <> 'Booster'"
				+ " AND ABS(JULIANDAY(DATE(v.VisitDt)) - JULIANDAY(?)) < dv.FrequencyDays AND DATE(v.VisitDt) <> ?", animalID, healthDiseaseCD(disease), vaccinationDate, editedDate == null ? "" : editedDate);
		return found != null && !"Booster".equalsIgnoreCase(vaccinationType) ? "regular/primo found" : "ok";
	}

	/** Last FMD+HS (combined) vaccination: [0] visit date, [1] disease. */
	public Cursor check_FMD_Interval(String animalID, String disease) {
		return getCursor("SELECT MAX(v.VisitDt), d.DetailedDesc FROM Vaccinations v JOIN DiseaseListMaster d ON d.DiseaseCD = v.DiseaseCD WHERE v.AnimalID = ? AND d.DetailedDesc = ? GROUP BY d.DetailedDesc", animalID, disease);
	}

	public Cursor check_FMD_IntervalEdit(String animalID, String visitDt) {
		return getCursor("SELECT MAX(v.VisitDt), d.DetailedDesc FROM Vaccinations v JOIN DiseaseListMaster d ON d.DiseaseCD = v.DiseaseCD WHERE v.AnimalID = ? AND d.DetailedDesc = 'FMD+HS' AND v.VisitDt <> ? GROUP BY d.DetailedDesc", animalID, visitDt);
	}

	/** [0] how many vaccinations against the disease the animal (its ID or tag) has had. */
	public Cursor CheckVaccinationDoneForBrucellosis(String animalID, String disease) {
		String id = healthAnimalID(animalID);
		return getCursor("SELECT COUNT(*) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ?", id != null ? id : animalID, healthDiseaseCD(disease));
	}

	public Cursor CheckVaccinationLifeTimeFlag_speciesWise(String disease, String speciesName) {
		return getCursor("SELECT dv.LifeTimeFlag FROM DiseaseVaccinations dv JOIN SpeciesMaster s ON s.SpeciesCD = dv.SpeciesCD WHERE dv.DiseaseCD = ? AND s.SpeciesName = ?", healthDiseaseCD(disease), speciesName);
	}

	/** [0] minimum age in days, [1] repeat interval in days. */
	public Cursor getFrequencyForIndVacc(String disease, String speciesName) {
		return getCursor("SELECT dv.MinAgeDays, dv.FrequencyDays FROM DiseaseVaccinations dv JOIN SpeciesMaster s ON s.SpeciesCD = dv.SpeciesCD WHERE dv.DiseaseCD = ? AND s.SpeciesName = ?", healthDiseaseCD(disease), speciesName);
	}

	public Cursor getFrequencyForIndVacc(String disease) {
		return getCursor("SELECT MinAgeDays, FrequencyDays FROM DiseaseVaccinations WHERE DiseaseCD = ? AND SpeciesCD IS NULL", healthDiseaseCD(disease));
	}

	public Cursor getFrequencyForIndVacc_Disease(String animalID, String disease) {
		return getCursor("SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND DiseaseCD = ?", animalID, healthDiseaseCD(disease));
	}

	public ArrayList<coop.nddb.database.dto.defulatValueDisease> getDefualtValueForDisease(String disease) {
		ArrayList<coop.nddb.database.dto.defulatValueDisease> list = new ArrayList<coop.nddb.database.dto.defulatValueDisease>();
		Cursor cursor = getCursor("SELECT vm.VaccineDesc, vt.VaccineTypeDesc, f.FormName, r.RouteName FROM DiseaseVaccinations dv LEFT JOIN VaccineMaster vm ON vm.VaccineCD = dv.VaccineCD"
				+ " LEFT JOIN VaccineTypeMaster vt ON vt.VaccineTypeCd = dv.VaccineTypeCD LEFT JOIN MedicineFormMaster f ON f.FormCD = dv.FormCD LEFT JOIN MedicineRouteMaster r ON r.RouteCD = dv.RouteCD WHERE dv.DiseaseCD = ?", healthDiseaseCD(disease));
		if (checkCursor(cursor)) {
			do {
				list.add(new coop.nddb.database.dto.defulatValueDisease(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
			} while (cursor.moveToNext());
		}
		return list;
	}

	public ArrayList<String> getVaccineDesc_App(String disease) {
		return getList("SELECT VaccineDesc FROM VaccineMaster WHERE DiseaseCD = ? ORDER BY VaccineDesc", healthDiseaseCD(disease));
	}

	public ArrayList<String> getDiseaseVaccinations_VaccineTypeDesc_ForHealth(String vaccine, String disease) {
		return getList("SELECT vt.VaccineTypeDesc FROM VaccineTypeMaster vt JOIN VaccineMaster vm ON vm.VaccineCD = vt.VaccineCD WHERE vm.VaccineDesc = ? ORDER BY vt.VaccineTypeDesc", vaccine);
	}

	public String getVaccinationReason_Id(String reason) {
		return healthValue("SELECT id FROM RepeatVaccination_Reason WHERE Reason_Name = ?", reason);
	}

	public String getVaccinationReason_Name(String id) {
		return healthValue("SELECT Reason_Name FROM RepeatVaccination_Reason WHERE id = ?", id);
	}

	public void insertVaccinationDetails(String tagID, String visitDt, String dosage, String batchNo, String paymentID, String route, String vaccineSubType,
			String vaccineType, String disease, String manufacturer, String vaccinator, String formName, String createdBy, String modifiedBy, String userID,
			String personnelID, Boolean boosterDose, Boolean repeat, String repeatReasonID, Boolean ring, ArrayList<String> dml, String ticketID) {
		String formCD = healthValue("SELECT FormCD FROM MedicineFormMaster WHERE FormName = ?", formName);
		dml.add(bindHealthArgs("INSERT INTO Vaccinations (AnimalID, VisitDt, DosageQty, BatchNo, PaymentID, RouteCD, VaccineTypeCD, VaccineCD, DiseaseCD, Manufacturer, VaccinatedBy, FormCD,"
				+ " Booster_Dose, Repeat_vaccination, Repeat_Vacc_Reason_id, Ring_Vacc, ticketID, IsVaccinated, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1,?,?,?,?)",
				healthAnimalID(tagID), visitDt, dosage, batchNo, paymentID, healthValue("SELECT RouteCD FROM MedicineRouteMaster WHERE RouteName = ? AND FormCD = ?", route, formCD),
				healthValue("SELECT VaccineTypeCd FROM VaccineTypeMaster WHERE VaccineTypeDesc = ?", vaccineSubType), healthValue("SELECT VaccineCD FROM VaccineMaster WHERE VaccineDesc = ?", vaccineType),
				healthDiseaseCD(disease), manufacturer, vaccinator, formCD, Boolean.TRUE.equals(boosterDose) ? "Booster" : "Primo/Regular", Boolean.TRUE.equals(repeat) ? "1" : "0",
				repeatReasonID, Boolean.TRUE.equals(ring) ? "1" : "0", ticketID, createdBy, now(), modifiedBy, now()));
	}

	public void updateAnimalInformation_IndVacc(String visitDt, String tagID, String modifiedBy, String personnelID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("UPDATE DamInformation SET LastVaccinationDt = ?, ModifiedBy = ?, LastModifiedTime = ? WHERE AnimalTagID = ?", visitDt, modifiedBy, now(), tagID));
		dml.add(bindHealthArgs("UPDATE SireInformation SET LastVaccinationDt = ?, ModifiedBy = ?, LastModifiedTime = ? WHERE AnimalTagID = ?", visitDt, modifiedBy, now(), tagID));
	}

	public void updateTransactionDate(String date, String animalID, String modifiedBy, String personnelID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("UPDATE DamInformation SET LastTransactionDate = ? WHERE DamID = ?", date, animalID));
		dml.add(bindHealthArgs("UPDATE SireInformation SET LastTransactionDate = ? WHERE SireID = ?", date, animalID));
	}

	/** @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] deleteVaccination(String animalIDOrTag, String personnelID, String paymentID, String visitDt, ArrayList<String> dml) {
		String animalID = healthAnimalID(animalIDOrTag) != null ? healthAnimalID(animalIDOrTag) : animalIDOrTag;
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("Vaccinations", "AnimalID = ? AND VisitDt = ?", dml, tables, wheres, animalID, visitDt);
		healthDelete("PaymentInformation", "PaymentID = ?", dml, tables, wheres, paymentID);
		String last = "(SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = ? AND VisitDt <> ? AND IsVaccinated IS NOT 0)";
		dml.add(bindHealthArgs("UPDATE DamInformation SET LastVaccinationDt = " + last + " WHERE DamID = ?", animalID, visitDt, animalID));
		dml.add(bindHealthArgs("UPDATE SireInformation SET LastVaccinationDt = " + last + " WHERE SireID = ?", animalID, visitDt, animalID));
		return deleted(tables, wheres);
	}

	// -- individual deworming (De_Worming_Activity)
	/** [0] AnimalID, [1] last deworming date, [2] birth date, [3] status, [4] sex, [5] registration date. */
	public Cursor getAnimalDetails_IndDeworm(String tagID, String personnelID) {
		return getCursor("SELECT AnimalID, LastDewormingDt, BirthDt, Status, Sex, RegistrationDt FROM (" + HEALTH_ANIMAL_SQL + ") WHERE TagID = ?", tagID);
	}

	public Cursor getAnimalDetails_IndDeworm_New(String tagID, String personnelID) {
		return getCursor("SELECT an.*, dw.VisitDt AS DewormingDt, dw.VisitDt AS DewormingDtWhereClause, m.MedicineName AS DewormerName, dw.Manufacturer AS ManufacturerName, dw.BatchNo AS BatchNumber,"
				+ " dw.DosageQty AS DosesQty, p.ChargeAmt AS Amount, p.ReceiptNo AS ReceiptNo, dw.PaymentID AS PaymentID, dw.LastModifiedTime AS LastModifiedTime"
				+ " FROM (" + HEALTH_ANIMAL_SQL + ") an LEFT JOIN DeWorming dw ON dw.AnimalID = an.AnimalID LEFT JOIN MedicineMaster m ON m.MedicineCD = dw.MedicineCD"
				+ " LEFT JOIN PaymentInformation p ON p.PaymentID = dw.PaymentID WHERE an.TagID = ? ORDER BY dw.VisitDt DESC", tagID);
	}

	/** [0] animal type, [1] age, [2] frequency. */
	public Cursor getAssignDeworming() {
		return getCursor("SELECT AnimalType, Age, Frequency FROM AssignDeworming ORDER BY CAST(Age AS INTEGER) DESC");
	}

	public String Health_Get_DamID_SireID_Sycnch(String tagID) {
		return healthAnimalID(tagID);
	}

	public void insertIndDeworming(String batchNo, String visitDt, String animalID, String dosage, String paymentID, String medicineName, String manufacturer,
			String isMass, String personnelID, String createdBy, String modifiedBy, String userID, String dewormedBy, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO DeWorming (AnimalID, VisitDt, BatchNo, DosageQty, PaymentID, MedicineCD, Manufacturer, IsMass, DewormedBy, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,(SELECT MedicineCD FROM MedicineMaster WHERE MedicineName = ?),?,?,?,?,?,?,?)",
				animalID, visitDt, batchNo, dosage, paymentID, medicineName, manufacturer, isMass, dewormedBy, createdBy, now(), modifiedBy, now()));
	}

	public void updateDamInformation_IndDeworm(String visitDt, String animalID, String modifiedBy, String personnelID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("UPDATE DamInformation SET LastDewormingDt = ?, ModifiedBy = ?, LastModifiedTime = ? WHERE DamID = ?", visitDt, modifiedBy, now(), animalID));
		dml.add(bindHealthArgs("UPDATE SireInformation SET LastDewormingDt = ?, ModifiedBy = ?, LastModifiedTime = ? WHERE SireID = ?", visitDt, modifiedBy, now(), animalID));
	}

	public void updateTransactionDate_(String date, String animalID, String modifiedBy, String personnelID, ArrayList<String> dml) {
		updateTransactionDate(date, animalID, modifiedBy, personnelID, dml);
	}

	public String[][] delete_IndDeworm(String animalID, String paymentID, String visitDt, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("DeWorming", "AnimalID = ? AND VisitDt = ?", dml, tables, wheres, animalID, visitDt);
		healthDelete("PaymentInformation", "PaymentID = ?", dml, tables, wheres, paymentID);
		String last = "(SELECT MAX(VisitDt) FROM DeWorming WHERE AnimalID = ? AND VisitDt <> ?)";
		dml.add(bindHealthArgs("UPDATE DamInformation SET LastDewormingDt = " + last + " WHERE DamID = ?", animalID, visitDt, animalID));
		dml.add(bindHealthArgs("UPDATE SireInformation SET LastDewormingDt = " + last + " WHERE SireID = ?", animalID, visitDt, animalID));
		return deleted(tables, wheres);
	}

	// -- individual fertility issue (FertilityIssues_Activity)
	public Cursor getAnimalDetail_IndividualFertility(String tagID, String personnelID) {
		return getCursor("SELECT an.*, fm.FertilityDt AS FertilityDt, an.AnimalID AS modAnimalID FROM (" + HEALTH_ANIMAL_SQL + ") an LEFT JOIN FertilityMaster fm ON fm.AnimalID = an.AnimalID"
				+ " WHERE an.TagID = ? ORDER BY fm.FertilityDt DESC", tagID);
	}


	/** [0] the record with its village, [1] symptoms, [2] diseases of one fertility record. */
	public Cursor[] HEALTH_getFertilityDetail_Individual(String animalID, String fertilityDt) {
		return new Cursor[] {
				getCursor("SELECT fm.*, lm.LocationName, lm.LocationID AS VillageID FROM FertilityMaster fm LEFT JOIN LocationMaster lm ON lm.LocationID = fm.LocationID"
						+ " WHERE fm.AnimalID = ? AND fm.FertilityDt = ?", animalID, fertilityDt),
				getCursor("SELECT COALESCE(c.SymptomClassName, 'Other') AS SymptomClassName, s.SymptomDesc AS Symptoms, f.OtherSymptom AS Other FROM FertilitySymptomDetails f LEFT JOIN SymptomMaster s ON s.SymptomCD = f.SymptomCD"
						+ " LEFT JOIN SymptomClassMaster c ON c.SymptomClassCD = s.SymptomClassCD WHERE f.AnimalID = ? AND f.FertilityDt = ?", animalID, fertilityDt),
				getCursor("SELECT COALESCE(c.DiseaseClassName, 'Other') AS DiseaseClassName, d.DetailedDesc AS Disease, f.OtherDisease FROM FertilityDiseaseDetails f LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = f.DiseaseCD"
						+ " LEFT JOIN DiseaseClassMaster c ON c.DiseaseClassCD = d.DiseaseClassCD WHERE f.AnimalID = ? AND f.FertilityDt = ?", animalID, fertilityDt) };
	}

	public String[][] HEALTH_deleteFertilityDetail_Individual(String animalID, String fertilityDt, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("FertilitySymptomDetails", "AnimalID = ? AND FertilityDt = ?", dml, tables, wheres, animalID, fertilityDt);
		healthDelete("FertilityDiseaseDetails", "AnimalID = ? AND FertilityDt = ?", dml, tables, wheres, animalID, fertilityDt);
		healthDelete("FertilityMaster", "AnimalID = ? AND FertilityDt = ?", dml, tables, wheres, animalID, fertilityDt);
		return deleted(tables, wheres);
	}

	// -- individual disease testing (DiseaseTesting_Activity)
	public Cursor getLastDiseaseTestDt_ByDisease(String tagID, String disease) {
		return getCursor("SELECT MAX(m.ReportedDt) FROM MedicalCheckupInformation m WHERE m.AnimalID = ? AND m.Diagnosis = 'D' AND m.DiseaseName = ?", healthAnimalID(tagID), disease);
	}

	/** [0] minimum age in days, [1] repeat interval in days, [2] disease. */
	public Cursor getFrequencyForIDT(String disease) {
		return getCursor("SELECT MinAgeDays, FrequencyDays, DiseaseCD FROM AssignDiseaseTesting WHERE DiseaseCD = ?", healthDiseaseCD(disease));
	}

	public Cursor GetSampleIDForCase(String caseID) {
		return getCursor("SELECT SampleID FROM Samples WHERE CaseID = ?", caseID);
	}

	/** Rows when a sample of the case has been allocated to a lab technician. */
	public Cursor IsSampleAllocated(String caseID, String visitDt) {
		return getCursor("SELECT s.SampleID FROM Samples s JOIN SampleLabTechMapping m ON m.SampleID = s.SampleID WHERE s.CaseID = ? AND s.VisitDt = ?", caseID, visitDt);
	}

	public Cursor getLabVSTRSampleTypeName_IND(String tagID) {
		return getCursor("SELECT st.SampleTypeDesc, tt.TestDesc, sc.SampleContentDesc, sub.MeasurementUnit, t.TestingCharges, s.SampleID, sub.MinRange, sub.MaxRange, t.ContentValue, sub.TestDesc AS SubTypeName, s.SampleDt"
				+ " FROM Samples s JOIN MedicalCheckupInformation m ON m.CaseID = s.CaseID LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID"
				+ " LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD LEFT JOIN SampleContentMaster sc ON sc.SampleContentCD = t.SampleContentCD"
				+ " WHERE m.AnimalID = ? ORDER BY s.SampleDt DESC", healthAnimalID(tagID));
	}

	/** [0] test date, [1] disease, [2] sample collected, [3] test type, [4] initial, [5] final reading; SpotTestingChr, ReceiptNo, IntermediateTestingCharges, EmpCode. */
	public Cursor getVSTRAnimalDiseaseTestingInfo_IND_NEW_Table1(String caseID, String visitDt) {
		return getCursor("SELECT v.VisitDt, m.DiseaseName, v.SampleCollectedFlg, v.TestType, v.InitialReading, v.FinalReading, v.SpotTestingChr AS SpotTestingChr, p.ReceiptNo AS ReceiptNo,"
				+ " p.ChargeAmt AS IntermediateTestingCharges, v.EmpCode AS EmpCode FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID"
				+ " LEFT JOIN PaymentInformation p ON p.PaymentID = v.PaymentID WHERE v.CaseID = ? AND v.VisitDt = ?", caseID, visitDt);
	}

	/** Samples of a test: [0] sample type, [1] examination, [2] sub type, [3] charges, [4] lab, [5] sample ID; Barcode. */
	public Cursor getVSTRAnimalDiseaseTestingInfo_IND_Table2(String caseID, String visitDt) {
		return getCursor("SELECT st.SampleTypeDesc, tt.TestDesc, sub.TestDesc, t.TestingCharges, l.LabName, s.SampleID, s.SampleID AS Barcode FROM Samples s"
				+ " LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD"
				+ " LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD LEFT JOIN LabMaster l ON l.LabCD = s.LabCD WHERE s.CaseID = ? AND s.VisitDt = ?", caseID, visitDt);
	}

	public void InsertCNCMedicalCheckUp_Disease(String caseID, String tagID, String visitDt, String diagnosis, String charges, String personnelID,
			String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO MedicalCheckupInformation (CaseID, AnimalID, ReportedDt, Diagnosis, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,?,?,?)",
				caseID, healthAnimalID(tagID), visitDt, diagnosis, personnelID, createdBy, now(), modifiedBy, now()));
	}

	public void InsertCNCVisitInfo_Disease_NEW(String caseID, String visitDt, String personnelID, String paymentID, String sampleCollected, String testType,
			String initialReading, String finalReading, String createdBy, String modifiedBy, String userID, String visitedBy, String empCode, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO VisitInformation (CaseID, VisitDt, PersonnelID, PaymentID, SampleCollectedFlg, TestType, InitialReading, FinalReading, SpotTestingChr, EmpCode, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,(SELECT ChargeAmt FROM PaymentInformation WHERE PaymentID = ?),?,?,?,?,?)",
				caseID, visitDt, personnelID, paymentID, sampleCollected, testType, initialReading, finalReading, paymentID, empCode, createdBy, now(), modifiedBy, now()));
	}

	public void InsertCNCDiagnosisInfo_IDT(String caseID, String visitDt, String personnelID, String disease, String diagnosisType, String other, String result,
			String createdBy, String modifiedBy, String userID, String diagnosedBy, String tagID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("UPDATE MedicalCheckupInformation SET DiseaseName = ? WHERE CaseID = ?", disease, caseID));
		dml.add(bindHealthArgs("INSERT INTO Diagnosis (CaseID, VisitDt, DiseaseCD, DiagnosisType, OtherDisease, Result, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
				caseID, visitDt, healthDiseaseCD(disease), diagnosisType, other, result, personnelID, createdBy, now(), modifiedBy, now()));
	}

	public void UpdateFCDiagnosis(String caseID, String visitDt, String personnelID, String disease, String modifiedBy, String userID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("UPDATE Diagnosis SET DiagnosisType = 'C', ModifiedBy = ?, LastModifiedTime = ? WHERE CaseID = ? AND VisitDt = ? AND DiseaseCD = ?",
				modifiedBy, now(), caseID, visitDt, healthDiseaseCD(disease)));
	}

	public void InsertCNCSamplesTestConducted(String sampleID, String typeOfExamination, String sampleType, String charges, String subType, String createdBy,
			String modifiedBy, String userID, String personnelID, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO SampleTestsConducted (SampleID, TestTypeCD, SubTypeCD, TestingCharges, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,(SELECT TestTypeCD FROM SampleTestTypeMaster WHERE TestDesc = ? AND ParentTestTypeCD IS NULL),(SELECT TestTypeCD FROM SampleTestTypeMaster WHERE TestDesc = ? AND ParentTestTypeCD IS NOT NULL),?,?,?,?,?)",
				sampleID, typeOfExamination, subType, charges, createdBy, now(), modifiedBy, now()));
	}

	public String[][] DeleteINDDiseaseTestingDetails(String caseID, String visitDt, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("SampleTestsConducted", "SampleID IN (SELECT SampleID FROM Samples WHERE CaseID = ? AND VisitDt = ?)", dml, tables, wheres, caseID, visitDt);
		healthDelete("Samples", "CaseID = ? AND VisitDt = ?", dml, tables, wheres, caseID, visitDt);
		healthDelete("Diagnosis", "CaseID = ? AND VisitDt = ?", dml, tables, wheres, caseID, visitDt);
		healthDelete("PaymentInformation", "PaymentID IN (SELECT PaymentID FROM VisitInformation WHERE CaseID = ? AND VisitDt = ?)", dml, tables, wheres, caseID, visitDt);
		healthDelete("VisitInformation", "CaseID = ? AND VisitDt = ?", dml, tables, wheres, caseID, visitDt);
		healthDelete("MedicalCheckupInformation", "CaseID = ? AND ReportedDt = ?", dml, tables, wheres, caseID, visitDt);
		return deleted(tables, wheres);
	}

	public Cursor getAnimalDetails_FirstAid_Disease(String tagID, String personnelID) {
		return getCursor("SELECT an.TagID AS TagId, an.OwnerName, an.LocationName, an.SpeciesName, an.Gender, m.ReportedDt AS DiseaseTestingDate, m.DiseaseName AS DiseaseDesc, v.SampleCollectedFlg,"
				+ " v.SpotTestingChr, m.CaseID, v.PaymentID, an.LocationID FROM (" + HEALTH_ANIMAL_SQL + ") an LEFT JOIN MedicalCheckupInformation m ON m.AnimalID = an.AnimalID AND m.Diagnosis = 'D'"
				+ " LEFT JOIN VisitInformation v ON v.CaseID = m.CaseID AND v.VisitDt = m.ReportedDt WHERE an.TagID = ? ORDER BY m.ReportedDt DESC", tagID);
	}

	/** Villages of the user: [0] LocationName, [1] LocationID. */
	public Cursor getVillagesOfAITech(String personnelID) {
		return getCursor("SELECT LM.LocationName, VPL.VillageID FROM V_Personnel_Location VPL JOIN LocationMaster LM ON LM.LocationID = VPL.VillageID WHERE VPL.PersonnelID = ? ORDER BY LM.LocationName", personnelID);
	}

	public void HEALTH_insertFertilityMaster_Ind(String tagID, String fertilityDt, String locationID, String type, String personnelID, String createdBy,
			String modifiedBy, String userID, String recordedBy, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO FertilityMaster (AnimalID, FertilityDt, LocationID, FertilityType, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,(SELECT LocationID FROM LocationMaster WHERE LocationName = ? AND LocationTypeCD = 4),?,?,?,?,?,?)",
				healthAnimalID(tagID), fertilityDt, locationID, type, personnelID, createdBy, now(), modifiedBy, now()));
	}

	public void HEALTH_insertFertilitySymptomDetails_Ind(String tagID, String fertilityDt, String symptomClass, String symptom, String personnelID, String createdBy,
			String modifiedBy, String userID, String recordedBy, String otherSymptom, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO FertilitySymptomDetails (AnimalID, FertilityDt, SymptomCD, OtherSymptom, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT SymptomCD FROM SymptomMaster WHERE SymptomDesc = ?),?,?,?,?,?)",
				healthAnimalID(tagID), fertilityDt, symptom, otherSymptom, createdBy, now(), modifiedBy, now()));
	}

	public void HEALTH_insertFertilityDiseaseDetails_Ind(String tagID, String fertilityDt, String diseaseClass, String disease, String personnelID, String createdBy,
			String modifiedBy, String userID, String recordedBy, String otherDisease, ArrayList<String> dml) {
		dml.add(bindHealthArgs("INSERT INTO FertilityDiseaseDetails (AnimalID, FertilityDt, DiseaseCD, OtherDisease, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ?),?,?,?,?,?)",
				healthAnimalID(tagID), fertilityDt, disease, otherDisease, createdBy, now(), modifiedBy, now()));
	}

	public Cursor GetTestTypeCodeForMessage(String typeOfExamination) {
		return getCursor("SELECT TestTypeCD FROM SampleTestTypeMaster WHERE TestDesc = ?", typeOfExamination);
	}

	// ==== treatment ====
	// -- treatment cases (AnimalTreatmentActivity) and follow-ups (FollowupAnimalTreatmentActivity)
	private static final String TREATMENT_MEDICINE_SQL = "SELECT mp.MedicineCD, m.MedicineName AS MedicineDesc, m.MedicineClassCD, mc.MedicineClassName, mp.FormCD, f.FormName, mp.RouteCD, r.RouteName, mp.DosageQty, mp.OtherMedicine"
			+ " FROM MedicinesPrescribed mp LEFT JOIN MedicineMaster m ON m.MedicineCD = mp.MedicineCD LEFT JOIN MedicineClassMaster mc ON mc.MedicineClassCD = m.MedicineClassCD"
			+ " LEFT JOIN MedicineFormMaster f ON f.FormCD = mp.FormCD LEFT JOIN MedicineRouteMaster r ON r.RouteCD = mp.RouteCD";
	private static final String TREATMENT_SAMPLE_SQL = "SELECT s.SampleID, s.SampleTypeCD, st.SampleTypeDesc, s.LabCD, l.LabName AS LaboratoryName, s.PaymentID, t.TestTypeCD, tt.TestDesc, t.TestingCharges,"
			+ " t.SubTypeCD AS ExaminationSubTypeID, sub.TestDesc AS SubTypeName, s.SampleDt FROM Samples s LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN LabMaster l ON l.LabCD = s.LabCD"
			+ " LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD";

	private String treatmentCaseOfTag(String tagID) {
		return healthValue("SELECT CaseID FROM MedicalCheckupInformation WHERE AnimalID = ? AND Diagnosis = 'T' ORDER BY ReportedDt DESC", healthAnimalID(tagID));
	}

	/** The case's checkup, visit, symptoms, diagnosis, medicines, samples and payment of one visit (ReportedDt: the visit's date). */
	private Cursor[] treatmentCaseCursors(String caseID, String visitDt) {
		return new Cursor[] {
				getCursor("SELECT m.CaseID, m.AnimalID, IFNULL(v.VisitDt, m.ReportedDt) AS ReportedDt, c.CaseResultDesc, v.EmpCode, v.Temperature, v.Pulse, v.Respiration, v.RumenMotility AS Motility, v.Remarks AS Remark, m.PersonnelID AS UserID FROM MedicalCheckupInformation m LEFT JOIN CaseResultMaster c ON c.CaseResultCD = m.CaseResultCD"
						+ " LEFT JOIN VisitInformation v ON v.CaseID = m.CaseID AND v.VisitDt = ? WHERE m.CaseID = ?", visitDt, caseID),
				getCursor("SELECT Temperature, Pulse, Respiration, RumenMotility AS Motility, Remarks AS Remark, SampleCollectedFlg, PaymentID FROM VisitInformation WHERE CaseID = ? AND VisitDt = ?", caseID, visitDt),
				getCursor("SELECT so.SymptomCD, s.SymptomDesc, s.SymptomClassCD, c.SymptomClassName, so.OtherSymptom AS Other FROM SymptomsObserved so LEFT JOIN SymptomMaster s ON s.SymptomCD = so.SymptomCD"
						+ " LEFT JOIN SymptomClassMaster c ON c.SymptomClassCD = s.SymptomClassCD WHERE so.CaseID = ? AND so.VisitDt = ?", caseID, visitDt),
				// only diagnoses of a listed disease: a follow-up saved with no diagnosed disease stores one without
				getCursor("SELECT dg.DiseaseCD, d.DetailedDesc, d.DiseaseClassCD, c.DiseaseClassName, dg.OtherDisease AS Other FROM Diagnosis dg JOIN DiseaseListMaster d ON d.DiseaseCD = dg.DiseaseCD"
						+ " JOIN DiseaseClassMaster c ON c.DiseaseClassCD = d.DiseaseClassCD WHERE dg.CaseID = ? AND dg.VisitDt = ?", caseID, visitDt),
				getCursor(TREATMENT_MEDICINE_SQL + " WHERE mp.CaseID = ? AND mp.VisitDt = ?", caseID, visitDt),
				getCursor(TREATMENT_SAMPLE_SQL + " WHERE s.CaseID = ? AND s.VisitDt = ?", caseID, visitDt),
				getCursor("SELECT p.PaymentID, p.ChargeAmt, p.ReceiptNo FROM PaymentInformation p JOIN VisitInformation v ON v.PaymentID = p.PaymentID WHERE v.CaseID = ? AND v.VisitDt = ?", caseID, visitDt) };
	}

	public Cursor[] getAnimalCaseInformation_NEW(String tagID, String personnelID) {
		String caseID = treatmentCaseOfTag(tagID);
		return treatmentCaseCursors(caseID, healthValue("SELECT MIN(VisitDt) FROM VisitInformation WHERE CaseID = ?", caseID));
	}

	public Cursor[] getAnimalCaseInformation_modify_NEW(String tagID, String personnelID, String caseID) {
		return treatmentCaseCursors(caseID, healthValue("SELECT MIN(VisitDt) FROM VisitInformation WHERE CaseID = ?", caseID));
	}

	/**
	 * By position (movement, ear-tag change, follow-up): 0 AnimalID, 1 Sex, 4 VillageName, 5 VillageID, 6 SpeciesCD,
	 * 7 Status, 8 OwnerName, 11 StatusDt, 12 RegistrationDt, 14 SpeciesName, 15 LastModifiedTime, 16 HamletID,
	 * 17 Hamlet; then every column of HEALTH_ANIMAL_SQL by name.
	 */
	public Cursor getCNCDamOrSireInfo(String tagID, String personnelID) {
		return getCursor("SELECT an.AnimalID, an.Sex, an.TagID, an.BirthDt, an.VillageName, an.VillageID, an.SpeciesCD, an.Status, an.OwnerName,"
				+ " an.PregnantFlag, an.InMilkFlag, an.StatusDt, an.RegistrationDt, an.AnimalStatusCD, an.SpeciesName, an.LastModifiedTime,"
				+ " an.HamletID, an.Hamlet, an.* FROM (" + HEALTH_ANIMAL_SQL + ") an WHERE an.TagID = ?", tagID);
	}


	public Cursor getVillageName(String locationName) {
		return getCursor("SELECT LocationName, LocationID FROM LocationMaster WHERE LocationName = ?", locationName);
	}

	public Cursor getFollowupCountForTreatment_IsModify(String tagID, String personnelID, String caseID) {
		return getCursor("SELECT COUNT(*) FROM VisitInformation WHERE CaseID = ?", caseID);
	}

	/** [SampleID] how many samples the case has (any locks its modify and delete). */
	public Cursor getFollowupCountForTreatment_IsModify(String caseID) {
		return getCursor("SELECT COUNT(*) AS SampleID FROM Samples WHERE CaseID = ?", caseID);
	}

	public ArrayList<String> getFCCaseResult() {
		return getList("SELECT CaseResultDesc FROM CaseResultMaster ORDER BY CaseResultCD");
	}

	public ArrayList<String> getSymptomClassNames_Admin() {
		return getList("SELECT SymptomClassName FROM SymptomClassMaster ORDER BY SymptomClassName");
	}

	public ArrayList<String> getNDDB_SP_getAllSymptomNames() {
		return getList("SELECT SymptomDesc FROM SymptomMaster ORDER BY SymptomDesc");
	}

	public ArrayList<String> getNDDB_SP_getSymptomClass_names(String symptom) {
		return getList("SELECT c.SymptomClassName FROM SymptomClassMaster c JOIN SymptomMaster s ON s.SymptomClassCD = c.SymptomClassCD WHERE s.SymptomDesc = ?", symptom);
	}

	public ArrayList<String> getDiseaseClassName_admin() {
		return getList("SELECT DiseaseClassName FROM DiseaseClassMaster ORDER BY DiseaseClassName");
	}

	public ArrayList<String> getDiseaseName_IndAllHealth() {
		return getList("SELECT DetailedDesc FROM DiseaseListMaster ORDER BY DetailedDesc");
	}

	public ArrayList<String> getDiseaseClass_IndHealth(String disease) {
		return getList("SELECT c.DiseaseClassName FROM DiseaseClassMaster c JOIN DiseaseListMaster d ON d.DiseaseClassCD = c.DiseaseClassCD WHERE d.DetailedDesc = ?", disease);
	}

	public ArrayList<String> getCNCDiseaseList() {
		return getDiseaseName_IndAllHealth();
	}

	public ArrayList<String> getSampleTestTypeDetails() {
		return getList("SELECT TestDesc FROM SampleTestTypeMaster WHERE ParentTestTypeCD IS NULL ORDER BY TestDesc");
	}

	public Cursor getCNCSampleTypeName(String animalStatus) {
		return getCursor("SELECT SampleTypeCD, SampleTypeDesc, ? AS StatusDesc FROM SampleTypeMaster WHERE ForDead = ? ORDER BY SampleTypeDesc", String.valueOf(animalStatus),
				"Died".equalsIgnoreCase(animalStatus) ? "1" : "0");
	}

	public ArrayList<String> getCNCSampleTypeName_DiedAT(String forDead) {
		return getList("SELECT SampleTypeDesc FROM SampleTypeMaster WHERE ForDead = ? ORDER BY SampleTypeDesc", "Died".equalsIgnoreCase(forDead) ? "1" : "0");
	}

	/** Routes of the form whose code (getFromCode) is given. */
	public ArrayList<String> getCNCRouteName(String formCD) {
		return getList("SELECT RouteName FROM MedicineRouteMaster WHERE FormCD = ? ORDER BY RouteName", formCD);
	}

	public String getFromCode(String formName) {
		return healthValue("SELECT FormCD FROM MedicineFormMaster WHERE FormName = ?", formName);
	}

	/** [0] medicine class, [1] name, [2] form of each medicine the user holds. */
	public Cursor getAllMedicineName_new(String personnelID) {
		return getCursor("SELECT mc.MedicineClassName, m.MedicineName, f.FormName FROM MedicineMaster m LEFT JOIN MedicineClassMaster mc ON mc.MedicineClassCD = m.MedicineClassCD"
				+ " LEFT JOIN MedicineFormMaster f ON f.FormCD = m.FormCD ORDER BY m.MedicineName");
	}

	/** [0] medicine class, [1] unit, [2] balance held by the user. */
	public Cursor getMedicineUnit_Ver3(String medicineName, String personnelID) {
		return getCursor("SELECT mc.MedicineClassName, m.Unit, (SELECT SUM(Quantity) FROM MedicineInventory i WHERE i.MedicineCD = m.MedicineCD AND i.PersonnelID = ?) FROM MedicineMaster m"
				+ " LEFT JOIN MedicineClassMaster mc ON mc.MedicineClassCD = m.MedicineClassCD WHERE m.MedicineName = ?", personnelID, medicineName);
	}

	public void insertCNCMedicalCheckUp_AT(String caseID, String animalID, String reportedDt, String diagnosis, String disease, String caseStatus,
			String personnelID, String createdBy, String modifiedBy, String userID) {
		execute("INSERT INTO MedicalCheckupInformation (CaseID, AnimalID, ReportedDt, Diagnosis, DiseaseName, CaseResultCD, CaseResultDt, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,(SELECT CaseResultCD FROM CaseResultMaster WHERE CaseResultDesc = ?),?,?,?,?,?,?)",
				caseID, animalID, reportedDt, diagnosis, disease, caseStatus, reportedDt, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void InsertCNCVisitInfo_NEW(String caseID, String visitDt, String personnelID, String paymentID, String sampleCollected, String temperature, String pulse,
			String respiration, String motility, String remarks, String createdBy, String modifiedBy, String userID, String visitedBy, String empCode) {
		execute("INSERT INTO VisitInformation (CaseID, VisitDt, PersonnelID, PaymentID, SampleCollectedFlg, Temperature, Pulse, Respiration, RumenMotility, Remarks, EmpCode, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				caseID, visitDt, personnelID, paymentID, sampleCollected, temperature, pulse, respiration, motility, remarks, empCode, createdBy, now(), modifiedBy, now());
	}

	public void insertCNCSymptomsObserved(String caseID, String visitDt, String personnelID, String symptom, String otherSymptom, String createdBy,
			String modifiedBy, String userID, String observedBy) {
		execute("INSERT INTO SymptomsObserved (CaseID, VisitDt, SymptomCD, OtherSymptom, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT SymptomCD FROM SymptomMaster WHERE SymptomDesc = ?),?,?,?,?,?,?)",
				caseID, visitDt, symptom, otherSymptom, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void insertCNCDiagnosisInfo(String caseID, String visitDt, String personnelID, String disease, String locationID, String diagnosisType,
			String otherDisease, String createdBy, String modifiedBy, String userID, String diagnosedBy) {
		execute("INSERT INTO Diagnosis (CaseID, VisitDt, DiseaseCD, DiagnosisType, OtherDisease, LocationID, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ?),?,?,?,?,?,?,?,?)",
				caseID, visitDt, disease, diagnosisType, otherDisease, locationID, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void insertCNCMedicinesPrescribed(String caseID, String visitDt, String personnelID, String medicine, String formName, String routeName,
			String dosage, String otherMedicine, String createdBy, String modifiedBy, String userID, String prescribedBy) {
		execute("INSERT INTO MedicinesPrescribed (CaseID, VisitDt, MedicineCD, FormCD, RouteCD, DosageQty, OtherMedicine, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT MedicineCD FROM MedicineMaster WHERE MedicineName = ?),(SELECT FormCD FROM MedicineFormMaster WHERE FormName = ?),(SELECT RouteCD FROM MedicineRouteMaster WHERE RouteName = ?),?,?,?,?,?,?,?)",
				caseID, visitDt, medicine, formName, routeName, dosage, otherMedicine, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void insertCNCSamplesInfo_tratment(String caseID, String sampleID, String remarks, String sampleType, String locationID, String personnelID,
			String labName, String paymentID, String speciesCD, String visitDt, String sampleDt, String createdBy, String modifiedBy, String userID, String collectedBy) {
		execute("INSERT INTO Samples (SampleID, CaseID, VisitDt, SampleTypeCD, SampleDt, LabCD, PaymentID, LocationID, SpeciesCD, Remarks, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,(SELECT SampleTypeCD FROM SampleTypeMaster WHERE SampleTypeDesc = ?),?,(SELECT LabCD FROM LabMaster WHERE LabName = ?),?,?,?,?,?,?,?,?,?)",
				sampleID, caseID, visitDt, sampleType, sampleDt, labName, paymentID, locationID, speciesCD, remarks, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void insertCNCSamplesTestConducted_AnimalTratment(String sampleID, String typeOfExamination, String sampleType, String charges, String subType,
			String createdBy, String modifiedBy, String userID, String personnelID) {
		ArrayList<String> dml = new ArrayList<String>();
		InsertCNCSamplesTestConducted(sampleID, typeOfExamination, sampleType, charges, subType, createdBy, modifiedBy, userID, personnelID, dml);
		execute(dml.get(0));
	}

	public void insertPaymentInformation_Treatment(String paymentID, String amount, String receiptNo, String villageID, String hamletID, String personnelID,
			String createdBy, String modifiedBy, String userID, String caseID) {
		ArrayList<String> dml = new ArrayList<String>();
		insertPaymentInformation(paymentID, amount, receiptNo, villageID, hamletID, personnelID, createdBy, modifiedBy, userID, dml);
		execute(dml.get(0));
		// a follow-up writes its visit before its payment: the case's visit without one gets it
		execute("UPDATE VisitInformation SET PaymentID = ? WHERE CaseID = ? AND PaymentID IS NULL", paymentID, caseID);
	}

	public void updateTransactionDate_Tratment(String date, String animalID, String modifiedBy, String personnelID, String caseStatus) {
		execute("UPDATE DamInformation SET LastTransactionDate = ? WHERE DamID = ?", date, animalID);
		execute("UPDATE SireInformation SET LastTransactionDate = ? WHERE SireID = ?", date, animalID);
	}

	public void updateFCMedicalCheckInfo(String caseID, String caseStatus, String date, String modifiedBy, String userID) {
		execute("UPDATE MedicalCheckupInformation SET CaseResultCD = (SELECT CaseResultCD FROM CaseResultMaster WHERE CaseResultDesc = ?), CaseResultDt = ?, ModifiedBy = ?, LastModifiedTime = ? WHERE CaseID = ?",
				caseStatus, date, modifiedBy, now(), caseID);
	}

	/** Closes a booked visit with the case that treated it. */
	public void UpdateVisit_Booking(String bookingID, String serverCaseID, String visitDt, String personnelID, String comment) {
		execute("UPDATE Visit_Booking SET Status = ?, ServerCaseID = ?, VistiDt = ?, Status_Close_date = ?, Remarks = ? WHERE VBookingID = ?",
				StringUtility.isNullString(serverCaseID) ? "0" : "1", serverCaseID, visitDt, now(), comment, bookingID);
	}

	public void UpdateVisit_Booking(String serverCaseID, String visitDt, String bookingID, String comment) {
		UpdateVisit_Booking(bookingID, serverCaseID, visitDt, null, comment);
	}

	/** @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] deleteAnimalTreatment(String caseID, String tagID, String reportedDt, String personnelID, String paymentID, String diagnosis,
			String caseStatus, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("SampleTestsConducted", "SampleID IN (SELECT SampleID FROM Samples WHERE CaseID = ?)", dml, tables, wheres, caseID);
		healthDelete("Samples", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("MedicinesPrescribed", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("Diagnosis", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("SymptomsObserved", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("PaymentInformation", "PaymentID IN (SELECT PaymentID FROM VisitInformation WHERE CaseID = ?) OR PaymentID = ?", dml, tables, wheres, caseID, paymentID);
		healthDelete("VisitInformation", "CaseID = ?", dml, tables, wheres, caseID);
		if (!"M".equals(diagnosis)) // a modify ("M") keeps the case row and updates it
			healthDelete("MedicalCheckupInformation", "CaseID = ?", dml, tables, wheres, caseID);
		return deleted(tables, wheres);
	}

	public String[][] deleteAnimalTreatment_Modify(String caseID, String tagID, String reportedDt, String personnelID, String paymentID, String diagnosis,
			String caseStatus, String modifiedBy, ArrayList<String> dml) {
		return deleteAnimalTreatment(caseID, tagID, reportedDt, personnelID, paymentID, diagnosis, caseStatus, dml);
	}

	// -- follow-up visits
	/** [0] CaseID and diagnosed diseases (one separator trailing) of the open cases of the tag, [1] their visit dates in the same order. */
	public Cursor[] getFollowupCaseForAnimalTagID(String tagID) {
		return new Cursor[] { getFollowupCases(tagID, "m.CaseID, IFNULL((SELECT GROUP_CONCAT(d.DetailedDesc) FROM Diagnosis dg JOIN DiseaseListMaster d ON d.DiseaseCD = dg.DiseaseCD WHERE dg.CaseID = m.CaseID), '') || ','"), getFollowupCases(tagID, "m.ReportedDt") };
	}

	private Cursor getFollowupCases(String tagID, String columns) {
		return getCursor("SELECT " + columns + " FROM MedicalCheckupInformation m LEFT JOIN VisitInformation v ON v.CaseID = m.CaseID AND v.VisitDt = m.ReportedDt"
				+ " LEFT JOIN CaseResultMaster c ON c.CaseResultCD = m.CaseResultCD WHERE m.AnimalID = ? AND m.Diagnosis = 'T' AND IFNULL(c.CaseResultDesc, '') NOT IN ('Cured', 'Died') ORDER BY m.ReportedDt DESC", healthAnimalID(tagID));
	}

	/** [0] with CaseID, village, reported date of the open cases in a village. */
	public Cursor[] getFollowupCaseForLocation(String personnelID, String villageID) {
		return new Cursor[] { getCursor("SELECT m.CaseID, an.VillageName, m.ReportedDt, an.TagID FROM MedicalCheckupInformation m JOIN (" + HEALTH_ANIMAL_SQL + ") an ON an.AnimalID = m.AnimalID"
				+ " LEFT JOIN CaseResultMaster c ON c.CaseResultCD = m.CaseResultCD WHERE an.VillageID = ? AND m.Diagnosis = 'T' AND IFNULL(c.CaseResultDesc, '') NOT IN ('Cured', 'Died')", villageID) };
	}

	public Cursor getTagNumber_CaseID(String caseID) {
		return getCursor("SELECT an.TagID FROM MedicalCheckupInformation m JOIN (" + HEALTH_ANIMAL_SQL + ") an ON an.AnimalID = m.AnimalID WHERE m.CaseID = ?", caseID);
	}

	/** [0] first visit date, [1] number of visits. */
	public Cursor getFCFIRSTVisitInfo(String caseID) {
		return getCursor("SELECT MIN(VisitDt), COUNT(*) FROM VisitInformation WHERE CaseID = ?", caseID);
	}

	public Cursor getFCLastVisitInfo(String caseID) {
		return getCursor("SELECT MAX(VisitDt) FROM VisitInformation WHERE CaseID = ?", caseID);
	}

	public Cursor getFCLastTreatmentInfo(String caseID) {
		return getCursor("SELECT mc.MedicineClassName, m.MedicineName, f.FormName, r.RouteName, mp.DosageQty, mp.VisitDt, c.CaseResultDesc FROM MedicinesPrescribed mp"
				+ " LEFT JOIN MedicineMaster m ON m.MedicineCD = mp.MedicineCD LEFT JOIN MedicineClassMaster mc ON mc.MedicineClassCD = m.MedicineClassCD"
				+ " LEFT JOIN MedicineFormMaster f ON f.FormCD = mp.FormCD LEFT JOIN MedicineRouteMaster r ON r.RouteCD = mp.RouteCD LEFT JOIN MedicalCheckupInformation ci ON ci.CaseID = mp.CaseID"
				+ " LEFT JOIN CaseResultMaster c ON c.CaseResultCD = ci.CaseResultCD WHERE mp.CaseID = ? AND mp.VisitDt = (SELECT MAX(VisitDt) FROM MedicinesPrescribed WHERE CaseID = ?)", caseID, caseID);
	}

	public Cursor getSymptomHistory(String caseID) {
		return getCursor("SELECT DISTINCT s.SymptomDesc FROM SymptomsObserved so JOIN SymptomMaster s ON s.SymptomCD = so.SymptomCD WHERE so.CaseID = ?", caseID);
	}

	public Cursor getDiseaseHistory(String caseID) {
		return getCursor("SELECT DISTINCT d.DetailedDesc, dg.DiagnosisType FROM Diagnosis dg JOIN DiseaseListMaster d ON d.DiseaseCD = dg.DiseaseCD WHERE dg.CaseID = ?", caseID);
	}

	public Cursor getVisitInfoTempPulse(String caseID) {
		return getCursor("SELECT Temperature, Pulse, Respiration, RumenMotility AS Motility FROM VisitInformation WHERE CaseID = ? ORDER BY VisitDt DESC", caseID);
	}

	public Cursor getVSTRSampleInfo_IDT(String caseID) {
		return getCursor("SELECT st.SampleTypeDesc, tt.TestDesc, sc.SampleContentDesc, t.ContentValue, tt.MeasurementUnit, t.TestingCharges, s.VisitDt,"
				+ " s.SampleID, sub.MinRange, sub.MaxRange, sub.TestDesc AS SubTypeName, s.SampleDt FROM Samples s"
				+ " LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD"
				+ " LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD"
				+ " LEFT JOIN SampleContentMaster sc ON sc.SampleContentCD = t.SampleContentCD WHERE s.CaseID = ? ORDER BY s.VisitDt DESC", caseID);
	}

	public Cursor getFollowupVisits(String caseID) {
		return getCursor("SELECT VisitDt FROM VisitInformation WHERE CaseID = ? AND VisitDt > (SELECT ReportedDt FROM MedicalCheckupInformation WHERE CaseID = ?) ORDER BY VisitDt DESC", caseID, caseID);
	}

	public Cursor[] GetFollowupInformation_Modify_NEW(String tagID, String personnelID, String caseID, String visitDt) {
		return treatmentCaseCursors(caseID, visitDt);
	}

	public Cursor SampleIDCount_Modify_AnimaltReatment(String caseID, String visitDt) {
		return getCursor("SELECT COUNT(SampleID) AS SampleID FROM Samples WHERE CaseID = ? AND VisitDt = ?", caseID, visitDt);
	}

	public Cursor checkForDuplicateDiagDisease(String caseID, String personnelID, String disease) {
		return getCursor("SELECT 1 FROM Diagnosis WHERE CaseID = ? AND DiseaseCD = (SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ?) AND DiagnosisType = 'C'", caseID, disease);
	}

	public void UpdateFCDiagnosis_FollowUp(String caseID, String personnelID, String disease) {
		execute("UPDATE Diagnosis SET DiagnosisType = 'C', ModifiedBy = ?, LastModifiedTime = ? WHERE CaseID = ? AND DiseaseCD = (SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = ?)",
				personnelID, now(), caseID, disease);
	}

	/** Deletes one follow-up visit right away. @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] DeleteFollowup(String caseID, String tagID, String visitDt, String personnelID, String paymentID) {
		ArrayList<String> dml = new ArrayList<String>(), tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("SampleTestsConducted", "SampleID IN (SELECT SampleID FROM Samples WHERE CaseID = ? AND VisitDt = ?)", dml, tables, wheres, caseID, visitDt);
		for (String table : new String[] { "Samples", "MedicinesPrescribed", "Diagnosis", "SymptomsObserved", "VisitInformation" })
			healthDelete(table, "CaseID = ? AND VisitDt = ?", dml, tables, wheres, caseID, visitDt);
		healthDelete("PaymentInformation", "PaymentID = ?", dml, tables, wheres, paymentID);
		for (String sql : dml)
			execute(sql);
		// the case's result date goes back to its latest visit left (the case's own when no follow-up is left)
		execute("UPDATE MedicalCheckupInformation SET CaseResultDt = (SELECT MAX(VisitDt) FROM VisitInformation WHERE CaseID = ?) WHERE CaseID = ?", caseID, caseID);
		return deleted(tables, wheres);
	}

	// ==== group health ====
	// Village (group) health services: mass vaccination, mass deworming, village infertility camps, group disease
	// testing, treatment camps and the health reports. Tables: MassVaccination, VaccinationPopulation, MassDeworming,
	// DewormingPopulation, FertilityPopulation, GroupDiseaseTestingPopulation, Health_Route, Route_Case_Village,
	// Route_Disease_Details, and the individual health tables of the health part. Uses the health part's query helpers.
	private void gAdd(ArrayList<String> dml, String sql, String... args) {
		dml.add(bindHealthArgs(sql, args));
	}

	/** A condition true when col is one of the ids of a comma-separated list bound at its ?. */
	private static String gIn(String col) {
		return "instr(',' || replace(?, ' ', '') || ',', ',' || " + col + " || ',') > 0";
	}

	/** A condition true when the animal alias a is of the species group bound twice ("Both" means cattle and buffalo). */
	private static final String G_SPECIES = "(? = 'Both' OR a.SpeciesName = ?)";

	private String gAnimalID(String tagOrID) {
		String id = healthAnimalID(tagOrID);
		return id != null ? id : tagOrID;
	}

	public String getRoleName(String personnelID) {
		return getRoleDesc(personnelID);
	}

	/** Villages of the user: [0] LocationName, [1] LocationID. */
	public Cursor getVillagesOfVET(String personnelID) {
		return getCursor("SELECT LM.LocationName, VPL.VillageID FROM V_Personnel_Location VPL JOIN LocationMaster LM ON LM.LocationID = VPL.VillageID WHERE VPL.PersonnelID = ? ORDER BY LM.LocationName", personnelID);
	}

	/** Villages of the user: [0] LocationID, [1] LocationName (Treatment_Camp_Activity makes LocationVO(id, name) of them). */
	public Cursor GetVillageUserWise(String personnelID) {
		return getCursor("SELECT VPL.VillageID, LM.LocationName FROM V_Personnel_Location VPL JOIN LocationMaster LM ON LM.LocationID = VPL.VillageID WHERE VPL.PersonnelID = ? ORDER BY LM.LocationName", personnelID);
	}

	public String getAnimalTagID(String animalID) {
		String tag = healthValue("SELECT AnimalTagID FROM DamInformation WHERE DamID = ? UNION ALL SELECT AnimalTagID FROM SireInformation WHERE SireID = ?", animalID, animalID);
		return tag == null ? "" : tag;
	}

	/**
	 * Animals of a village and species group that are alive on the date: [0] owner, [1] tag, [2] sex, [3] species,
	 * [4] birth date, [5] last vaccination date, [6] hamlet.
	 */
	public Cursor getAnimalsEligibleforVaccination_New_VaccDate(String villageID, String species, String date) {
		return getCursor("SELECT a.OwnerName, a.TagID, a.Sex, a.SpeciesName, a.BirthDt, a.LastVaccinationDt, a.Hamlet FROM (" + HEALTH_ANIMAL_SQL + ") a"
				+ " WHERE a.VillageID = ? AND " + G_SPECIES + " AND (a.BirthDt IS NULL OR a.BirthDt <= ?) ORDER BY a.TagID", villageID, species, species, date);
	}

	// -- mass vaccination (MassVaccination_Activity)
	public Cursor GetAllVaccinationDetails(String locationID, String fromDate, String toDate) {
		return getCursor("SELECT mv.VaccinationDt, mv.LocationID, mv.DiseaseCD, d.DetailedDesc, vm.VaccineDesc, vt.VaccineTypeDesc, mv.DosageQty, mv.Manufacturer, mv.BatchNo,"
				+ " r.RouteName, f.FormName, vp.SpeciesCnt, vp.SpeciesName FROM MassVaccination mv LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = mv.DiseaseCD"
				+ " LEFT JOIN VaccineMaster vm ON vm.VaccineCD = mv.VaccineCD LEFT JOIN VaccineTypeMaster vt ON vt.VaccineTypeCd = mv.VaccineTypeCD"
				+ " LEFT JOIN MedicineRouteMaster r ON r.RouteCD = mv.RouteCD LEFT JOIN MedicineFormMaster f ON f.FormCD = r.FormCD"
				+ " LEFT JOIN VaccinationPopulation vp ON vp.LocationID = mv.LocationID AND vp.VaccinationDt = mv.VaccinationDt AND vp.DiseaseCD = mv.DiseaseCD"
				+ " WHERE mv.LocationID = ? AND mv.VaccinationDt BETWEEN ? AND ? ORDER BY mv.VaccinationDt DESC", locationID, fromDate, toDate);
	}

	/** Tags vaccinated in the mass vaccination of the date, of the species group: AnimalTagID. */
	public Cursor getFrequencyForMassVacc(String vaccinationDt, String species) {
		return getCursor("SELECT a.TagID AS AnimalTagID FROM Vaccinations v JOIN (" + HEALTH_ANIMAL_SQL + ") a ON a.AnimalID = v.AnimalID WHERE v.VisitDt = ? AND v.PaymentID IS NULL AND " + G_SPECIES,
				vaccinationDt, species, species);
	}

	/** [0] the days after which the disease's vaccination is due again. */
	public Cursor getFrequencyForMassVacc(String disease) {
		return getCursor("SELECT MAX(FrequencyDays) FROM DiseaseVaccinations WHERE DiseaseCD = ? HAVING COUNT(*) > 0", healthDiseaseCD(disease));
	}

	/** A row when the village already has a mass vaccination against the disease on the date. */
	public Cursor CheckForConfirmation(String locationID, String date, String disease, String process) {
		return getCursor("SELECT 1 FROM MassVaccination WHERE LocationID = ? AND VaccinationDt = ? AND DiseaseCD = ?", locationID, date, healthDiseaseCD(disease));
	}

	/** [0] VaccineCD of the vaccine, [1] DiseaseCD of the disease. */
	public Cursor[] getVaccineCodeForMessage(String vaccine, String disease) {
		return new Cursor[] { getCursor("SELECT VaccineCD FROM VaccineMaster WHERE VaccineDesc = ?", vaccine), getDiseaseCodeForMessage(disease) };
	}

	public void insertMassVaccination(String locationID, String vaccinationDt, String dosage, String batchNo, String personnelID, String nextVaccinationDt,
			String disease, String vaccineSubType, String vaccine, String manufacturer, String route, String createdBy, String modifiedBy, String userID,
			String vaccinatedBy, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO MassVaccination (LocationID, VaccinationDt, DosageQty, BatchNo, PersonnelID, NextVaccinationDt, DiseaseCD, VaccineTypeCD, VaccineCD,"
				+ " Manufacturer, RouteCD, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				locationID, vaccinationDt, dosage, batchNo, personnelID, nextVaccinationDt, healthDiseaseCD(disease),
				healthValue("SELECT VaccineTypeCd FROM VaccineTypeMaster WHERE VaccineTypeDesc = ?", vaccineSubType), healthValue("SELECT VaccineCD FROM VaccineMaster WHERE VaccineDesc = ?", vaccine),
				manufacturer, healthValue("SELECT RouteCD FROM MedicineRouteMaster WHERE RouteName = ?", route), createdBy, now(), modifiedBy, now());
	}

	public void insertVaccinationPopulation(String locationID, String vaccinationDt, String count, String disease, String species, String personnelID,
			String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO VaccinationPopulation (LocationID, VaccinationDt, SpeciesCnt, DiseaseCD, SpeciesName, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?)", locationID, vaccinationDt, count, healthDiseaseCD(disease), species, personnelID, createdBy, now(), modifiedBy, now());
	}

	/** One animal of a mass vaccination: a Vaccinations row without payment, and the animal's last vaccination date. */
	public void insertVaccinationDetails_MassVaccination(String tagID, String visitDt, String dosage, String batchNo, String route, String vaccineSubType,
			String vaccine, String disease, String manufacturer, String vaccinatedBy, String formName, String createdBy, String modifiedBy, String userID,
			String personnelID, ArrayList<String> dml) {
		insertVaccinationDetails(tagID, visitDt, dosage, batchNo, null, route, vaccineSubType, vaccine, disease, manufacturer, vaccinatedBy, formName,
				createdBy, modifiedBy, userID, personnelID, false, false, null, false, dml, null);
		updateAnimalInformation_IndVacc(visitDt, tagID, modifiedBy, personnelID, dml);
	}

	/** @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] deleteMassVaccination(String locationID, String vaccinationDt, String personnelID, String disease, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		String diseaseCD = healthDiseaseCD(disease);
		healthDelete("Vaccinations", "VisitDt = ? AND DiseaseCD = ? AND PaymentID IS NULL AND AnimalID IN (SELECT DamID FROM DamInformation d JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID"
				+ " WHERE o.VillageID = ? UNION SELECT SireID FROM SireInformation s JOIN OwnerMaster o ON o.OwnerUniqID = s.OwnerUniqID WHERE o.VillageID = ?)",
				dml, tables, wheres, vaccinationDt, diseaseCD, locationID, locationID);
		healthDelete("VaccinationPopulation", "LocationID = ? AND VaccinationDt = ? AND DiseaseCD = ?", dml, tables, wheres, locationID, vaccinationDt, diseaseCD);
		healthDelete("MassVaccination", "LocationID = ? AND VaccinationDt = ? AND DiseaseCD = ?", dml, tables, wheres, locationID, vaccinationDt, diseaseCD);
		return deleted(tables, wheres);
	}

	// -- mass deworming (MassDe_Worming_Activity)
	private static final String G_MASS_DEWORMING_SQL = "SELECT md.DewormedDt, md.LocationID, md.BatchNo, m.MedicineName, md.DosageQty, md.NextDewormingDt, md.Manufacturer,"
			+ " lm.LocationName, dp.SpeciesCnt, dp.SpeciesName FROM MassDeworming md LEFT JOIN MedicineMaster m ON m.MedicineCD = md.MedicineCD"
			+ " LEFT JOIN LocationMaster lm ON lm.LocationID = md.LocationID LEFT JOIN DewormingPopulation dp ON dp.LocationID = md.LocationID AND dp.DewormedDt = md.DewormedDt"
			+ " WHERE md.DewormedDt BETWEEN ? AND ?";

	/** Mass dewormings of the user's villages: [0] date, [1] village ID, [2] batch, [3] drug, [4] dosage, [5] next date, [6] manufacturer, [7] village, [8] count, [9] species. */
	public Cursor CheckDewarmedAnimals(String fromDate, String toDate, String personnelID) {
		return getCursor(G_MASS_DEWORMING_SQL + " AND md.LocationID IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = ?) ORDER BY md.DewormedDt DESC", fromDate, toDate, personnelID);
	}

	public Cursor getDewarmedAnimals(String fromDate, String toDate, String locationID, String personnelID) {
		return getCursor(G_MASS_DEWORMING_SQL + " AND md.LocationID = ? ORDER BY md.DewormedDt DESC", fromDate, toDate, locationID);
	}

	/** [0] the days after which a deworming is due again. */
	public Cursor getFrequencyForMassDeworming() {
		return getCursor("SELECT Frequency FROM AssignDeworming");
	}

	public void insertMassDewormingDetails(String locationID, String dewormedDt, String batchNo, String dosage, String personnelID, String nextDewormingDt,
			String drug, String manufacturer, String createdBy, String modifiedBy, String userID, String dewormedBy, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO MassDeworming (LocationID, DewormedDt, BatchNo, DosageQty, PersonnelID, NextDewormingDt, MedicineCD, Manufacturer, CreatedBy, CreatedDate,"
				+ " ModifiedBy, LastModifiedTime) VALUES (?,?,?,?,?,?,(SELECT MedicineCD FROM MedicineMaster WHERE MedicineName = ?),?,?,?,?,?)",
				locationID, dewormedDt, batchNo, dosage, personnelID, nextDewormingDt, drug, manufacturer, createdBy, now(), modifiedBy, now());
	}

	public void insertDeWormingpopulation(String dewormedDt, String count, String locationID, String species, String personnelID, String createdBy,
			String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO DewormingPopulation (DewormedDt, SpeciesCnt, LocationID, SpeciesName, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?)", dewormedDt, count, locationID, species, personnelID, createdBy, now(), modifiedBy, now());
	}

	/** One animal (tag) of a mass deworming: a DeWorming row marked mass, and the animal's last deworming date. */
	public void insertIndDeworming_MassDewarming(String batchNo, String visitDt, String tagID, String dosage, String drug, String manufacturer, String isMass,
			String personnelID, String createdBy, String modifiedBy, String userID, String dewormedBy, ArrayList<String> dml) {
		String animalID = gAnimalID(tagID);
		insertIndDeworming(batchNo, visitDt, animalID, dosage, null, drug, manufacturer, isMass, personnelID, createdBy, modifiedBy, userID, dewormedBy, dml);
		updateDamInformation_IndDeworm(visitDt, animalID, modifiedBy, personnelID, dml);
	}

	private String[][] gDeleteMassDeworming(String locationID, String dewormedDt, boolean sameDay, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		String date = sameDay ? "substr(%s, 1, 10) = substr(?, 1, 10)" : "%s = ?";
		healthDelete("DeWorming", String.format(date, "VisitDt") + " AND IsMass = 'Y' AND AnimalID IN (SELECT DamID FROM DamInformation d JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID"
				+ " WHERE o.VillageID = ? UNION SELECT SireID FROM SireInformation s JOIN OwnerMaster o ON o.OwnerUniqID = s.OwnerUniqID WHERE o.VillageID = ?)",
				dml, tables, wheres, dewormedDt, locationID, locationID);
		healthDelete("DewormingPopulation", "LocationID = ? AND " + String.format(date, "DewormedDt"), dml, tables, wheres, locationID, dewormedDt);
		healthDelete("MassDeworming", "LocationID = ? AND " + String.format(date, "DewormedDt"), dml, tables, wheres, locationID, dewormedDt);
		return deleted(tables, wheres);
	}

	/** Deletes the village's mass deworming of the date (as stored). @return [0] tables, [1] where clauses */
	public String[][] deleteDewarming(String locationID, String personnelID, String drug, String dewormedDt, ArrayList<String> dml) {
		return gDeleteMassDeworming(locationID, dewormedDt, false, dml);
	}

	/** Deletes the village's mass deworming of the day of the date. @return [0] tables, [1] where clauses */
	public String[][] deleteDewarmingAnimalID(String locationID, String personnelID, String drug, String dewormedDt, ArrayList<String> dml) {
		return gDeleteMassDeworming(locationID, dewormedDt, true, dml);
	}

	/** Tags dewormed in the mass deworming of the date, of the species group. */
	public Cursor GetAnimalIDList_MassDewarming(String dewormedDt, String species) {
		return getCursor("SELECT a.TagID FROM DeWorming dw JOIN (" + HEALTH_ANIMAL_SQL + ") a ON a.AnimalID = dw.AnimalID WHERE dw.VisitDt = ? AND dw.IsMass = 'Y' AND " + G_SPECIES,
				dewormedDt, species, species);
	}

	// -- village infertility camps (Village_Infertility_Camps_Activity)
	/** Camps of a village in a period: Species, Village, FertilityDt, modAnimalID, SpeciesCnt. */
	public Cursor get_all_mass_fertility_animals(String locationID, String fromDate, String toDate) {
		return getCursor("SELECT fp.SpeciesName AS Species, lm.LocationName AS Village, fp.FertilityDt, (SELECT MIN(fm.AnimalID) FROM FertilityMaster fm WHERE fm.FertilityDt = fp.FertilityDt"
				+ " AND fm.FertilityType = 'M') AS modAnimalID, fp.SpeciesCnt FROM FertilityPopulation fp LEFT JOIN LocationMaster lm ON lm.LocationID = fp.LocationID"
				+ " WHERE fp.LocationID = ? AND date(fp.FertilityDt) BETWEEN date(?) AND date(?) ORDER BY fp.FertilityDt DESC", locationID, fromDate, toDate);
	}

	public void insertFertilityPopulation(String locationID, String fertilityDt, String count, String species, String personnelID, String createdBy,
			String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO FertilityPopulation (LocationID, FertilityDt, SpeciesCnt, SpeciesName, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?)", locationID, fertilityDt, count, species, personnelID, createdBy, now(), modifiedBy, now());
	}

	/** Tags of the camp's animals of the species group. */
	public Cursor getAnimalId_MassFertility_Modify(String fertilityDt, String species) {
		return getCursor("SELECT a.TagID FROM FertilityMaster fm JOIN (" + HEALTH_ANIMAL_SQL + ") a ON a.AnimalID = fm.AnimalID WHERE fm.FertilityDt = ? AND fm.FertilityType = 'M' AND " + G_SPECIES,
				fertilityDt, species, species);
	}

	/** @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] deleteFertilityDetail_MassFertility(String fertilityDt, String locationID, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		String camp = "FertilityDt = ? AND AnimalID IN (SELECT AnimalID FROM FertilityMaster WHERE FertilityDt = ? AND FertilityType = 'M' AND LocationID = ?)";
		healthDelete("FertilitySymptomDetails", camp, dml, tables, wheres, fertilityDt, fertilityDt, locationID);
		healthDelete("FertilityDiseaseDetails", camp, dml, tables, wheres, fertilityDt, fertilityDt, locationID);
		healthDelete("FertilityMaster", "FertilityDt = ? AND FertilityType = 'M' AND LocationID = ?", dml, tables, wheres,
				fertilityDt, locationID);
		healthDelete("FertilityPopulation", "LocationID = ? AND FertilityDt = ?", dml, tables, wheres, locationID, fertilityDt);
		return deleted(tables, wheres);
	}

	// -- group disease testing (Group_Disease_Testing_Activity); its cases are MedicalCheckupInformation rows of diagnosis 'D' and checkup type 'DTM'
	/** Tests of a village in a period: DiseaseTestingDT, LocationID, LocationName, SpeciesName, SpeciesCnt, Disease, OnSpotTestResult. */
	public Cursor getAnimalsGroupDiseaseTestingDetails(String locationID, String fromDate, String toDate) {
		return getCursor("SELECT gp.DiseaseTestingDT, gp.LocationID, lm.LocationName, gp.SpeciesName, gp.SpeciesCnt, d.DetailedDesc AS Disease,"
				+ " (SELECT dg.Result FROM Diagnosis dg JOIN MedicalCheckupInformation m ON m.CaseID = dg.CaseID WHERE m.ReportedDt = gp.DiseaseTestingDT AND m.CheckupType = 'DTM') AS OnSpotTestResult"
				+ " FROM GroupDiseaseTestingPopulation gp LEFT JOIN LocationMaster lm ON lm.LocationID = gp.LocationID LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = gp.DiseaseCD"
				+ " WHERE gp.LocationID = ? AND gp.DiseaseTestingDT BETWEEN ? AND ? ORDER BY gp.DiseaseTestingDT DESC", locationID, fromDate, toDate);
	}

	/** The test's cases: [0] date, [1] disease, [2] sample flag, [3] test type, [4] receipt, [5] charges, [6] result, [7] AnimalID. */
	public Cursor getVSTRAnimalDiseaseTestingInfo_NEW(String testDt) {
		return getCursor("SELECT m.ReportedDt, m.DiseaseName, v.SampleCollectedFlg, v.TestType, p.ReceiptNo, m.Charges, dg.Result, m.AnimalID FROM MedicalCheckupInformation m"
				+ " LEFT JOIN VisitInformation v ON v.CaseID = m.CaseID AND v.VisitDt = m.ReportedDt LEFT JOIN PaymentInformation p ON p.PaymentID = v.PaymentID"
				+ " LEFT JOIN Diagnosis dg ON dg.CaseID = m.CaseID AND dg.VisitDt = m.ReportedDt WHERE m.ReportedDt = ? AND m.CheckupType = 'DTM'", testDt);
	}

	/** [0] the test's sample types and examinations, [1] its labs. */
	public Cursor[] getVSTRAnimalDiseaseTestingInfo_Group(String testDt) {
		return new Cursor[] { getCursor("SELECT DISTINCT st.SampleTypeDesc, tt.TestDesc, sub.TestDesc AS SubTypeName, t.TestingCharges FROM Samples s"
				+ " LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID"
				+ " LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD"
				+ " WHERE s.VisitDt = ? AND s.CaseID IN (SELECT CaseID FROM MedicalCheckupInformation WHERE CheckupType = 'DTM')", testDt), GELabName(testDt) };
	}

	public Cursor GELabName(String testDt) {
		return getCursor("SELECT DISTINCT l.LabName FROM Samples s JOIN LabMaster l ON l.LabCD = s.LabCD WHERE s.VisitDt = ? AND s.CaseID IN (SELECT CaseID FROM MedicalCheckupInformation WHERE CheckupType = 'DTM')", testDt);
	}

	/** SampleID: how many of the test's samples are allocated to a lab technician. */
	public Cursor GET_SAMPLEIDCOUNT_MASS_MODIFY(String testDt) {
		return getCursor("SELECT COUNT(*) AS SampleID FROM Samples s JOIN SampleLabTechMapping lt ON lt.SampleID = s.SampleID WHERE s.VisitDt = ?", testDt);
	}

	public Cursor getPaymentID(String testDt) {
		return getCursor("SELECT DISTINCT v.PaymentID FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID WHERE v.VisitDt = ? AND m.CheckupType = 'DTM'", testDt);
	}

	public Cursor getSampleID(String testDt) {
		return getCursor("SELECT SampleID FROM Samples WHERE VisitDt = ? AND CaseID IN (SELECT CaseID FROM MedicalCheckupInformation WHERE CheckupType = 'DTM')", testDt);
	}

	/** The test's samples: CaseID, SampleID, SampleType, SampleGivenAnimalID. */
	public Cursor getSAMPLEID_grpDisTEST(String testDt) {
		return getCursor("SELECT s.CaseID, s.SampleID, st.SampleTypeDesc AS SampleType, m.AnimalID AS SampleGivenAnimalID FROM Samples s JOIN MedicalCheckupInformation m ON m.CaseID = s.CaseID"
				+ " LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD WHERE s.VisitDt = ? AND m.CheckupType = 'DTM'", testDt);
	}

	/** AnimalIDs of the test's cases. */
	public Cursor getVSTRAnimalIDlist(String testDt) {
		return getCursor("SELECT AnimalID FROM MedicalCheckupInformation WHERE ReportedDt = ? AND CheckupType = 'DTM'", testDt);
	}

	/** Lab results of the village's tests in a period (see getLabVSTRSampleTypeName_IND). */
	public Cursor getLabVSTRSampleTypeName_GDTNEW(String fromDate, String toDate, String locationID) {
		return getCursor("SELECT st.SampleTypeDesc, tt.TestDesc, sc.SampleContentDesc, sub.MeasurementUnit, t.TestingCharges, s.SampleID, sub.MinRange, sub.MaxRange, t.ContentValue, sub.TestDesc AS SubTypeName, s.SampleDt"
				+ " FROM Samples s JOIN MedicalCheckupInformation m ON m.CaseID = s.CaseID LEFT JOIN SampleTypeMaster st ON st.SampleTypeCD = s.SampleTypeCD LEFT JOIN SampleTestsConducted t ON t.SampleID = s.SampleID"
				+ " LEFT JOIN SampleTestTypeMaster tt ON tt.TestTypeCD = t.TestTypeCD LEFT JOIN SampleTestTypeMaster sub ON sub.TestTypeCD = t.SubTypeCD LEFT JOIN SampleContentMaster sc ON sc.SampleContentCD = t.SampleContentCD"
				+ " WHERE m.CheckupType = 'DTM' AND s.LocationID = ? AND s.VisitDt BETWEEN ? AND ? ORDER BY s.SampleDt DESC", locationID, fromDate, toDate);
	}

	public void InsertCNCMedicalCheckUpDisease(String caseID, String tagOrAnimalID, String visitDt, String diagnosis, String charges, String checkupType,
			String personnelID, String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO MedicalCheckupInformation (CaseID, AnimalID, ReportedDt, Diagnosis, Charges, CheckupType, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?,?)", caseID, gAnimalID(tagOrAnimalID), visitDt, diagnosis, charges, checkupType, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void InsertCNCVisitInfo_Disease(String caseID, String visitDt, String personnelID, String paymentID, String sampleCollected, String testType,
			String initialReading, String finalReading, String createdBy, String modifiedBy, String userID, String visitedBy, ArrayList<String> dml) {
		InsertCNCVisitInfo_Disease_NEW(caseID, visitDt, personnelID, paymentID, sampleCollected, testType, initialReading, finalReading, createdBy, modifiedBy,
				userID, visitedBy, null, dml);
	}

	public void InsertCNCDiagnosisInfo_GroupDisease(String caseID, String visitDt, String personnelID, String disease, String locationID, String diagnosisType,
			String other, String result, String createdBy, String modifiedBy, String userID, String diagnosedBy, ArrayList<String> dml) {
		InsertCNCDiagnosisInfo_IDT(caseID, visitDt, personnelID, disease, diagnosisType, other, result, createdBy, modifiedBy, userID, diagnosedBy, null, dml);
	}

	public void InsertCNCSamplesInfo_Disease(String caseID, String sampleID, String remarks, String sampleType, String locationID, String personnelID,
			String labName, String paymentID, String visitDt, String createdBy, String modifiedBy, String userID, String collectedBy, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO Samples (SampleID, CaseID, VisitDt, SampleTypeCD, SampleDt, LabCD, PaymentID, LocationID, Remarks, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,(SELECT SampleTypeCD FROM SampleTypeMaster WHERE SampleTypeDesc = ?),?,(SELECT LabCD FROM LabMaster WHERE LabName = ?),?,?,?,?,?,?,?,?)",
				sampleID, caseID, visitDt, sampleType, visitDt, labName, paymentID, locationID, remarks, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void insertGrpDiseaseTestingPopulation(String locationID, String testDt, String count, String disease, String species, String personnelID,
			String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO GroupDiseaseTestingPopulation (LocationID, DiseaseTestingDT, SpeciesCnt, DiseaseCD, SpeciesName, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,?,?,?,?,?,?,?,?)", locationID, testDt, count, healthDiseaseCD(disease), species, personnelID, createdBy, now(), modifiedBy, now());
	}

	/** Deletes the group test of the date with its cases. @return [0] tables, [1] where clauses */
	public String[][] DeleteGroupDiseaseTestingDetails(String testDt, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		String cases = "CaseID IN (SELECT CaseID FROM MedicalCheckupInformation WHERE ReportedDt = ? AND CheckupType = 'DTM')";
		healthDelete("SampleTestsConducted", "SampleID IN (SELECT SampleID FROM Samples WHERE " + cases + ")", dml, tables, wheres, testDt);
		healthDelete("Samples", cases, dml, tables, wheres, testDt);
		healthDelete("Diagnosis", cases, dml, tables, wheres, testDt);
		healthDelete("PaymentInformation", "PaymentID IN (SELECT PaymentID FROM VisitInformation WHERE " + cases + ")", dml, tables, wheres, testDt);
		healthDelete("VisitInformation", cases, dml, tables, wheres, testDt);
		healthDelete("MedicalCheckupInformation", "ReportedDt = ? AND CheckupType = 'DTM'", dml, tables, wheres, testDt);
		healthDelete("GroupDiseaseTestingPopulation", "DiseaseTestingDT = ?", dml, tables, wheres, testDt);
		return deleted(tables, wheres);
	}

	// -- treatment camps (Treatment_Camp_Activity)
	/** Camps of a village in a period: visitdate, EmpCode, VillageName, CattleCnt, BuffaleCnt, caseid. */
	public Cursor GET_ALL_ROUTEENTRY_DETAILS(String villageID, String fromDate, String toDate) {
		return getCursor("SELECT hr.visitdate, hr.EmpCode, lm.LocationName AS VillageName, SUM(rd.CattleCnt) AS CattleCnt, SUM(rd.BuffaleCnt) AS BuffaleCnt, hr.CaseID AS caseid"
				+ " FROM Health_Route hr JOIN Route_Case_Village rv ON rv.CaseID = hr.CaseID LEFT JOIN LocationMaster lm ON lm.LocationID = rv.VillageID"
				+ " LEFT JOIN Route_Disease_Details rd ON rd.CaseID = hr.CaseID WHERE rv.VillageID = ? AND hr.visitdate BETWEEN ? AND ?"
				+ " GROUP BY hr.CaseID ORDER BY hr.visitdate DESC", villageID, fromDate, toDate);
	}

	public void InsertRouteDetails(String caseID, String visitDt, String empCode, String personnelID, String createdBy, String modifiedBy, String userID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO Health_Route (CaseID, visitdate, EmpCode, PersonnelID, Createdby, Createddate, modifiedby, modifieddate) VALUES (?,?,?,?,?,?,?,?)",
				caseID, visitDt, empCode, personnelID, createdBy, now(), modifiedBy, now());
	}

	public void InsertRoute_Village(String caseID, String visitDt, String villageID, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO Route_Case_Village (CaseID, VisitDt, VillageID) VALUES (?,?,?)", caseID, visitDt, villageID);
	}

	public void Insert_RouteDisses(String caseID, String visitDt, String disease, String cattle, String buffalo, String total, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO Route_Disease_Details (CaseID, VisitDate, DiseaseCD, CattleCnt, BuffaleCnt, CattleBuffaleCnt) VALUES (?,?,?,?,?,?)",
				caseID, visitDt, healthDiseaseCD(disease), cattle, buffalo, total);
	}

	/** A medicine given in a treatment camp. */
	public void insertCNCMedicinesPrescribed(String caseID, String visitDt, String personnelID, String medicine, String formName, String routeName,
			String dosage, String otherMedicine, String createdBy, String modifiedBy, String userID, String prescribedBy, ArrayList<String> dml) {
		gAdd(dml, "INSERT INTO MedicinesPrescribed (CaseID, VisitDt, MedicineCD, FormCD, RouteCD, DosageQty, OtherMedicine, PersonnelID, CreatedBy, CreatedDate, ModifiedBy, LastModifiedTime)"
				+ " VALUES (?,?,(SELECT MedicineCD FROM MedicineMaster WHERE MedicineName = ?),(SELECT FormCD FROM MedicineFormMaster WHERE FormName = ?),(SELECT RouteCD FROM MedicineRouteMaster WHERE RouteName = ?),?,?,?,?,?,?,?)",
				caseID, visitDt, medicine, formName, routeName, dosage, otherMedicine, personnelID, createdBy, now(), modifiedBy, now());
	}

	/** [0] the camp (VisitDt, CaseId, VillageId, EmpCode), [1] its diseases, [2] its medicines. */
	public Cursor[] getRouteCeaseDetails(String caseID) {
		return new Cursor[] {
				getCursor("SELECT hr.visitdate AS VisitDt, hr.CaseID AS CaseId, rv.VillageID AS VillageId, hr.EmpCode FROM Health_Route hr LEFT JOIN Route_Case_Village rv ON rv.CaseID = hr.CaseID WHERE hr.CaseID = ?", caseID),
				getCursor("SELECT d.DetailedDesc, rd.CattleCnt, rd.BuffaleCnt, rd.CattleBuffaleCnt FROM Route_Disease_Details rd LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = rd.DiseaseCD WHERE rd.CaseID = ?", caseID),
				getCursor("SELECT m.MedicineName AS MedicineDesc, mc.MedicineClassName, f.FormName, r.RouteName, mp.DosageQty FROM MedicinesPrescribed mp LEFT JOIN MedicineMaster m ON m.MedicineCD = mp.MedicineCD"
						+ " LEFT JOIN MedicineClassMaster mc ON mc.MedicineClassCD = m.MedicineClassCD LEFT JOIN MedicineFormMaster f ON f.FormCD = mp.FormCD"
						+ " LEFT JOIN MedicineRouteMaster r ON r.RouteCD = mp.RouteCD WHERE mp.CaseID = ?", caseID) };
	}

	/** @return [0] tables, [1] where clauses of the deleted rows */
	public String[][] DeleteRouteEntry_Modify(String caseID, ArrayList<String> dml) {
		ArrayList<String> tables = new ArrayList<String>(), wheres = new ArrayList<String>();
		healthDelete("MedicinesPrescribed", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("Route_Disease_Details", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("Route_Case_Village", "CaseID = ?", dml, tables, wheres, caseID);
		healthDelete("Health_Route", "CaseID = ?", dml, tables, wheres, caseID);
		return deleted(tables, wheres);
	}

	// -- health reports (Report_*_Activity of health); lists of ids arrive comma-separated
	public Cursor getDiseaseName_App_RPT() {
		return getCursor("SELECT DISTINCT d.DiseaseCD, d.DetailedDesc FROM DiseaseListMaster d JOIN DiseaseVaccinations dv ON dv.DiseaseCD = d.DiseaseCD ORDER BY d.DetailedDesc");
	}

	public Cursor RPT_getDiseaseList_GDT() {
		return getCursor("SELECT DISTINCT d.DiseaseCD, d.DetailedDesc FROM DiseaseListMaster d JOIN AssignDiseaseTesting t ON t.DiseaseCD = d.DiseaseCD ORDER BY d.DetailedDesc");
	}

	/** Adds District, Tehsil and Village names to the rows of due (which has VillageID). */
	private static final String G_LOC = ", loc AS (SELECT due.*, dl.LocationName AS District, tl.LocationName AS Tehsil, vl.LocationName AS Village FROM due"
			+ " LEFT JOIN LocationHierarchy h ON h.VillageID = due.VillageID LEFT JOIN LocationMaster dl ON dl.LocationID = h.DistrictID"
			+ " LEFT JOIN LocationMaster tl ON tl.LocationID = h.TehsilID LEFT JOIN LocationMaster vl ON vl.LocationID = due.VillageID)";

	/** The overdue days and due date of a row whose last date and frequency columns are named. */
	private static String gDue(String last, String freq, String first) {
		String due = "COALESCE(date(" + last + ", '+' || " + freq + " || ' days'), " + first + ")";
		return due + " AS Due_Date, CAST(julianday('now') - julianday(" + due + ") AS INTEGER) AS Days_Overdue";
	}

	/** Animals due per disease (or one group when the disease column is a constant): [0] summary, [1] village-wise, [2] animals. */
	private Cursor[] gAnimalsDue(String dueSql, String[] args, String detailColumns) {
		return gAnimalsDue(dueSql, args, detailColumns, "Disease", "District", "Village");
	}

	/** As above, the disease, district and village columns named as the report reads them. */
	private Cursor[] gAnimalsDue(String dueSql, String[] args, String detailColumns, String disease, String district, String village) {
		String with = "WITH due AS (" + dueSql + ")" + G_LOC;
		return new Cursor[] {
				getCursor(with + " SELECT Disease AS " + disease + ", COUNT(DISTINCT District) AS No_of_Districts, COUNT(DISTINCT Tehsil) AS No_of_Tehsils, COUNT(DISTINCT VillageID) AS No_of_Villages,"
						+ " COUNT(*) AS No_of_Animals, COUNT(*) AS No_of_Female_Calves FROM loc GROUP BY Disease", args),
				getCursor(with + " SELECT Disease AS " + disease + ", District AS " + district + ", Tehsil, Village AS " + village + ", COUNT(*) AS No_of_Animals, COUNT(*) AS No_of_Female_Calves FROM loc GROUP BY Disease, VillageID", args),
				getCursor(with + " SELECT " + detailColumns + " FROM loc ORDER BY Disease, Village, Animal_ID", args) };
	}

	private static final String G_VACC_DUE = "SELECT * FROM (SELECT *, " + gDue("Last_Vaccination_Date", "FrequencyDays", "date(BirthDt, '+' || IFNULL(MinAgeDays, 0) || ' days')")
			+ " FROM (SELECT a.TagID AS Animal_ID, a.SpeciesName AS Species, a.Sex AS Gender, a.OwnerName AS Owner_Name, a.VillageID, a.BirthDt, d.DetailedDesc AS Disease,"
			+ " (SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = a.AnimalID AND v.DiseaseCD = dv.DiseaseCD AND v.IsVaccinated IS NOT 0) AS Last_Vaccination_Date, dv.FrequencyDays, dv.MinAgeDays"
			+ " FROM (" + HEALTH_ANIMAL_SQL + ") a JOIN (SELECT DiseaseCD, MAX(FrequencyDays) AS FrequencyDays, MAX(MinAgeDays) AS MinAgeDays FROM DiseaseVaccinations GROUP BY DiseaseCD) dv"
			+ " JOIN DiseaseListMaster d ON d.DiseaseCD = dv.DiseaseCD WHERE " + gIn("a.VillageID") + " AND " + gIn("dv.DiseaseCD") + ")) WHERE Due_Date <= date('now')";

	public Cursor[] HEALTH__AnimalsDueForVaccination_Report(String villageIDs, String diseaseIDs, String personnelID) {
		return gAnimalsDue(G_VACC_DUE, new String[] { villageIDs, diseaseIDs },
				"Animal_ID, Species, Gender, Owner_Name, Last_Vaccination_Date, Due_Date, Days_Overdue");
	}

	/** Female calves aged fromMonth to toMonth due for vaccination; type 3 summary, 2 village-wise, 1 the calves. */
	public Cursor RPT_CalvesBetweenMonthsAndDueForVaccination(String villageIDs, String personnelID, String diseaseIDs, String fromMonth, String toMonth, int type) {
		String calves = G_VACC_DUE + " AND Gender = 'F' AND (julianday('now') - julianday(BirthDt)) / 30.4375 BETWEEN CAST(? AS REAL) AND CAST(? AS REAL) + 1";
		return gAnimalsDue(calves, new String[] { villageIDs, diseaseIDs, fromMonth, toMonth },
				"Animal_ID, Species, Owner_Name, Last_Vaccination_Date, Due_Date, Days_Overdue")[3 - type];
	}

	public Cursor[] HEALTH__AnimalsDueForDeworming_Report(String villageIDs) {
		String due = "SELECT * FROM (SELECT a.TagID AS Animal_ID, a.SpeciesName AS Species, a.Sex AS Gender, a.OwnerName AS Owner_Name, a.VillageID, 'Deworming' AS Disease,"
				+ " a.LastDewormingDt AS Last_Deworming_Date, " + gDue("a.LastDewormingDt", "(SELECT MAX(Frequency) FROM AssignDeworming)", "date(a.BirthDt)")
				+ " FROM (" + HEALTH_ANIMAL_SQL + ") a WHERE " + gIn("a.VillageID") + ") WHERE Due_Date <= date('now')";
		return gAnimalsDue(due, new String[] { villageIDs }, "Animal_ID, Species, Gender, Owner_Name, Last_Deworming_Date, Due_Date, Days_Overdue");
	}

	public Cursor[] HEALTH__AnimalsDueForDiseaseTesting_Report(String villageIDs, String diseaseIDs, String personnelID) {
		String due = "SELECT * FROM (SELECT a.TagID AS Animal_ID, a.SpeciesName AS Species, a.Sex AS Gender, a.OwnerName AS Owner_Name, a.VillageID, d.DetailedDesc AS Disease,"
				+ " (SELECT MAX(dg.VisitDt) FROM Diagnosis dg JOIN MedicalCheckupInformation m ON m.CaseID = dg.CaseID WHERE m.AnimalID = a.AnimalID AND dg.DiseaseCD = t.DiseaseCD) AS Last_Disease_Test_Date,"
				+ " t.FrequencyDays, t.MinAgeDays, a.BirthDt FROM (" + HEALTH_ANIMAL_SQL + ") a JOIN AssignDiseaseTesting t JOIN DiseaseListMaster d ON d.DiseaseCD = t.DiseaseCD"
				+ " WHERE " + gIn("a.VillageID") + " AND " + gIn("t.DiseaseCD") + ")";
		due = "SELECT *, " + gDue("Last_Disease_Test_Date", "FrequencyDays", "date(BirthDt, '+' || IFNULL(MinAgeDays, 0) || ' days')") + " FROM (" + due + ")";
		return gAnimalsDue("SELECT * FROM (" + due + ") WHERE Due_Date <= date('now')", new String[] { villageIDs, diseaseIDs },
				"Animal_ID, Species, Gender, Owner_Name, Last_Disease_Test_Date, Due_Date, Days_Overdue", "disease", "district", "village");
	}

	/** Villages due for a group service: [0] summary, [1] villages; lastSql gives VillageID, Disease, Last and Due of each village. */
	private Cursor[] gVillagesDue(String lastSql, String lastName, String[] args) {
		String with = "WITH due AS (SELECT *, CAST(julianday('now') - julianday(Due_date) AS INTEGER) AS Days_Overdue FROM (" + lastSql + ") WHERE Due_date IS NULL OR Due_date <= date('now'))" + G_LOC;
		return new Cursor[] {
				getCursor(with + " SELECT Disease, COUNT(DISTINCT District) AS No_of_Districts, COUNT(DISTINCT Tehsil) AS No_of_Tehsils, COUNT(DISTINCT VillageID) AS No_of_Villages FROM loc GROUP BY Disease", args),
				getCursor(with + " SELECT District, Tehsil, Village, Last AS " + lastName + ", Due_date, Days_Overdue FROM loc ORDER BY Disease, Village", args) };
	}

	private static final String G_USER_VILLAGES = " FROM V_Personnel_Location p JOIN DiseaseListMaster d ON " + gIn("d.DiseaseCD") + " WHERE p.PersonnelID = ?";

	public Cursor[] HEALTH__VillagesDueForMassVaccination_RPT(String diseaseIDs, String personnelID) {
		return gVillagesDue("SELECT p.VillageID, d.DetailedDesc AS Disease, (SELECT MAX(VaccinationDt) FROM MassVaccination m WHERE m.LocationID = p.VillageID AND m.DiseaseCD = d.DiseaseCD) AS Last,"
				+ " (SELECT NextVaccinationDt FROM MassVaccination m WHERE m.LocationID = p.VillageID AND m.DiseaseCD = d.DiseaseCD ORDER BY VaccinationDt DESC LIMIT 1) AS Due_date"
				+ G_USER_VILLAGES, "Last_Vaccination_date", new String[] { diseaseIDs, personnelID });
	}

	public Cursor[] HEALTH__VillagesDueForMassDeWorming_RPT(String personnelID) {
		return gVillagesDue("SELECT p.VillageID, 'Deworming' AS Disease, (SELECT MAX(DewormedDt) FROM MassDeworming m WHERE m.LocationID = p.VillageID) AS Last,"
				+ " (SELECT NextDewormingDt FROM MassDeworming m WHERE m.LocationID = p.VillageID ORDER BY DewormedDt DESC LIMIT 1) AS Due_date FROM V_Personnel_Location p WHERE p.PersonnelID = ?",
				"Last_Deworming_date", new String[] { personnelID });
	}

	public Cursor[] RPT_GROUP_GETDISEASETESTING(String personnelID, String diseaseIDs) {
		return gVillagesDue("SELECT VillageID, Disease, Last, date(Last, '+' || (SELECT MAX(FrequencyDays) FROM AssignDiseaseTesting t WHERE t.DiseaseCD = CD) || ' days') AS Due_date FROM"
				+ " (SELECT p.VillageID, d.DiseaseCD AS CD, d.DetailedDesc AS Disease, (SELECT MAX(DiseaseTestingDT) FROM GroupDiseaseTestingPopulation g WHERE g.LocationID = p.VillageID"
				+ " AND g.DiseaseCD = d.DiseaseCD) AS Last" + G_USER_VILLAGES + ")", "Last_Disease_Test_date", new String[] { diseaseIDs, personnelID });
	}

	/** Owners of the village whose name starts with the text: [0] name, [1] OwnerUniqID. */
	public Cursor RPT_getAnimalIDRelatedToOwner_health(String villageID, String ownerName) {
		return getCursor("SELECT OwnerName, OwnerUniqID FROM OwnerMaster WHERE VillageID = ? AND OwnerName LIKE ? || '%' ORDER BY OwnerName", villageID, ownerName);
	}

	public Cursor RPT_GetAnimalTagIDInfo(String ownerID) {
		return getCursor("SELECT AnimalTagID FROM DamInformation WHERE OwnerUniqID = ? UNION SELECT AnimalTagID FROM SireInformation WHERE OwnerUniqID = ? ORDER BY 1", ownerID, ownerID);
	}

	public Cursor RPT_Health_Animal_Report_Dewarming(String personnelID, String villageID, String tagID) {
		return getCursor("SELECT dw.VisitDt AS Date, m.MedicineName AS Drug_Type, dw.Manufacturer, dw.BatchNo AS Batch_No FROM DeWorming dw LEFT JOIN MedicineMaster m ON m.MedicineCD = dw.MedicineCD"
				+ " WHERE dw.AnimalID = ? ORDER BY dw.VisitDt DESC", gAnimalID(tagID));
	}

	public Cursor RPT_Health_Animal_Report_Vaccination(String personnelID, String villageID, String tagID) {
		return getCursor("SELECT v.VisitDt AS Date, d.DetailedDesc AS Disease_Name, vm.VaccineDesc AS Vaccine_Type, vt.VaccineTypeDesc AS Vaccine_Sub_Type, v.Manufacturer, v.BatchNo AS Batch_No"
				+ " FROM Vaccinations v LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = v.DiseaseCD LEFT JOIN VaccineMaster vm ON vm.VaccineCD = v.VaccineCD"
				+ " LEFT JOIN VaccineTypeMaster vt ON vt.VaccineTypeCd = v.VaccineTypeCD WHERE v.AnimalID = ? AND v.IsVaccinated IS NOT 0 ORDER BY v.VisitDt DESC", gAnimalID(tagID));
	}

	public Cursor RPT_Health_Animal_Report_Treatment(String personnelID, String villageID, String tagID) {
		return getCursor("SELECT m.ReportedDt AS VisitDate, m.CaseID AS Case_No, (SELECT COUNT(*) FROM VisitInformation v WHERE v.CaseID = m.CaseID) AS No_of_Visits,"
				+ " (SELECT group_concat(d.DetailedDesc, ', ') FROM Diagnosis dg JOIN DiseaseListMaster d ON d.DiseaseCD = dg.DiseaseCD WHERE dg.CaseID = m.CaseID) AS Disease_Suspected,"
				+ " (SELECT group_concat(s.SymptomDesc, ', ') FROM SymptomsObserved so JOIN SymptomMaster s ON s.SymptomCD = so.SymptomCD WHERE so.CaseID = m.CaseID) AS Symptom_Name,"
				+ " (SELECT group_concat(md.MedicineName, ', ') FROM MedicinesPrescribed mp JOIN MedicineMaster md ON md.MedicineCD = mp.MedicineCD WHERE mp.CaseID = m.CaseID) AS Treatment_Given,"
				+ " (SELECT group_concat(st.SampleTypeDesc, ', ') FROM Samples sa JOIN SampleTypeMaster st ON st.SampleTypeCD = sa.SampleTypeCD WHERE sa.CaseID = m.CaseID) AS Sample_Type,"
				+ " m.DiseaseName AS Disease FROM MedicalCheckupInformation m WHERE m.AnimalID = ? AND m.Diagnosis = 'T' ORDER BY m.ReportedDt DESC", gAnimalID(tagID));
	}

	public Cursor RPT_Health_Animal_Report_DiseaseTesting(String personnelID, String villageID, String tagID) {
		return getCursor("SELECT dg.VisitDt AS Date, d.DetailedDesc AS Disease_Name, dg.Result, (SELECT group_concat(st.SampleTypeDesc, ', ') FROM Samples sa JOIN SampleTypeMaster st"
				+ " ON st.SampleTypeCD = sa.SampleTypeCD WHERE sa.CaseID = m.CaseID) AS Sample_Type FROM MedicalCheckupInformation m JOIN Diagnosis dg ON dg.CaseID = m.CaseID"
				+ " LEFT JOIN DiseaseListMaster d ON d.DiseaseCD = dg.DiseaseCD WHERE m.AnimalID = ? AND m.Diagnosis = 'D' ORDER BY dg.VisitDt DESC", gAnimalID(tagID));
	}

	public Cursor RPT_Health_Animal_Report_Fertility(String personnelID, String villageID, String tagID) {
		return getCursor("SELECT f.FertilityDt AS Date, (SELECT group_concat(d.DetailedDesc, ', ') FROM FertilityDiseaseDetails fd JOIN DiseaseListMaster d ON d.DiseaseCD = fd.DiseaseCD"
				+ " WHERE fd.AnimalID = f.AnimalID AND fd.FertilityDt = f.FertilityDt) AS Disease_Suspected, (SELECT group_concat(s.SymptomDesc, ', ') FROM FertilitySymptomDetails fs"
				+ " JOIN SymptomMaster s ON s.SymptomCD = fs.SymptomCD WHERE fs.AnimalID = f.AnimalID AND fs.FertilityDt = f.FertilityDt) AS Symptom_Name FROM FertilityMaster f"
				+ " WHERE f.AnimalID = ? ORDER BY f.FertilityDt DESC", gAnimalID(tagID));
	}

	// ==== nutrition ====
	/**
	 * The profile in temp_RBAnimalProfile: [0] lactation no., [1] last calving, [2] dry-off date, [3] milk price, [4] owner,
	 * [5] extra nutrient codes, [6] transaction date.
	 */
	public ArrayList<String> getTempRBAnimalProfile() {
		return nutRow("SELECT CurrentLactationNo, LastCalvingDt, DryOffDt, MILKPRICE, OwnerUniqID, ExtraNutrients, TransactionDate FROM temp_RBAnimalProfile", null);
	}

	public String getTempRBAnimalID() {
		checkAndCreateTable(1);
		return getString("SELECT AnimalID FROM temp_RBAnimalProfile", null);
	}

	/** Saves the profile kept in temp_RBAnimalProfile under the RB date, with its ration implementation row. */
	public void saveTempRBAnimalProfile(String rbDate, String rationImplementationFlg) {
		openWritable().execSQL("UPDATE temp_RBAnimalProfile SET Date = ?, CreatedDate = ?", new Object[] { rbDate, rbDate });
		openWritable().execSQL("INSERT INTO RBAnimalProfile SELECT * FROM temp_RBAnimalProfile");
		openWritable().execSQL("INSERT INTO RationImplementation (AnimalID, RecommendedDt, EffectiveFromDt, RationImplementationFlg, PersonnelID,"
				+ " CreatedBy, IS_SYNC, Is_Update, CreatedDate) SELECT AnimalID, Date, Date, ?, PersonnelID, CreatedBy, 0, 0, Date"
				+ " FROM temp_RBAnimalProfile", new Object[] { rationImplementationFlg });
	}

	/** First column of every row, "" for a null value. */
	private ArrayList<String> nutList(String sql, String[] args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = ExecuteRawSql(sql, args);
		if (checkCursor(cursor)) {
			do {
				list.add(cursor.isNull(0) ? "" : cursor.getString(0));
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	/** Every column of the first row, "" for a null value; empty when there is no row. */
	private ArrayList<String> nutRow(String sql, String[] args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = ExecuteRawSql(sql, args);
		if (checkCursor(cursor))
			for (int i = 0; i < cursor.getColumnCount(); i++)
				list.add(cursor.isNull(i) ? "" : cursor.getString(i));
		if (cursor != null)
			cursor.close();
		return list;
	}

	private static String nutCol(Cursor c, String column) {
		int i = c.getColumnIndex(column);
		return i < 0 || c.isNull(i) ? "" : c.getString(i);
	}

	public Cursor getTagNumber(String tag) {
		return ExecuteRawSql("SELECT AnimalTagID AS _id, AnimalTagID FROM (SELECT AnimalTagID FROM DamInformation"
				+ " UNION SELECT AnimalTagID FROM SireInformation) WHERE AnimalTagID LIKE ? ORDER BY AnimalTagID",
				new String[] { tag + "%" });
	}

	/** The animal's AnimalStatusCD in DamInformation ("F") or SireInformation; 0 when unknown. */
	public int getAnimalStatusCode(String animalID, String gender) {
		String table = "F".equalsIgnoreCase(gender) ? "DamInformation WHERE DamID = ?" : "SireInformation WHERE SireID = ?";
		String code = getString("SELECT AnimalStatusCD FROM " + table, new String[] { animalID });
		return StringUtility.isNullString(code) ? 0 : Integer.parseInt(code);
	}

	public void empty_temp_pg2() {
		checkAndCreateTable(1);
		checkAndCreateTable(6);
		ExecuteSql("DELETE FROM temp_RBAnimalProfile");
		ExecuteSql("DELETE FROM temp_Ration_Implementation");
	}

	public void empty_temp_pg3() {
		for (int mode : new int[] { 7, 8, 9, 16, 17 }) {
			checkAndCreateTable(mode);
		}
		ExecuteSql("DELETE FROM temp_RBFeedDetails");
		ExecuteSql("DELETE FROM temp_Exsisting_Animal_Composite_Feed");
		ExecuteSql("DELETE FROM temp_BalanceCompositeFeedDetail");
		ExecuteSql("DELETE FROM temp_RBCompositeFeedMasterDetail");
		ExecuteSql("DELETE FROM temp_RBCompositeFeedDetails");
	}

	public void empty_temp_finalSave() {
		checkAndCreateTable(18);
		ExecuteSql("DELETE FROM temp_RBDryMatterDetails");
	}

	public void dropTableTemp_RBAnimalProfile() {
		ExecuteSql("DROP TABLE IF EXISTS temp_RBAnimalProfile");
	}

	private ArrayList<coop.nddb.rbp.PriviousRBPBean> priviousRBPs(String animalID, String tranTypeClause) {
		ArrayList<coop.nddb.rbp.PriviousRBPBean> list = new ArrayList<coop.nddb.rbp.PriviousRBPBean>();
		Cursor c = ExecuteRawSql("SELECT P.AnimalID, CASE WHEN S.SireID IS NULL THEN 'F' ELSE 'M' END AS Gender,"
				+ " M.SpeciesName, P.Age, P.IsPregnant, P.PregMonths, P.BodyWeight, P.CurrentLactationNo, P.Date"
				+ " FROM RBAnimalProfile P LEFT JOIN DamInformation D ON D.DamID = P.AnimalID"
				+ " LEFT JOIN SireInformation S ON S.SireID = P.AnimalID"
				+ " LEFT JOIN SpeciesMaster M ON M.SpeciesCD = IFNULL(D.SpeciesCD, S.SpeciesCD)"
				+ " WHERE P.AnimalID = ?" + tranTypeClause + " ORDER BY P.Date DESC", new String[] { animalID });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.PriviousRBPBean bean = new coop.nddb.rbp.PriviousRBPBean();
				bean.setAnimalId(nutCol(c, "AnimalID"));
				bean.setGender(nutCol(c, "Gender"));
				bean.setSpecies(nutCol(c, "SpeciesName"));
				bean.setAge(nutCol(c, "Age"));
				bean.setPregnent(nutCol(c, "IsPregnant"));
				bean.setPragMonth(nutCol(c, "PregMonths"));
				bean.setWeight(nutCol(c, "BodyWeight"));
				bean.setLactationNo(nutCol(c, "CurrentLactationNo"));
				bean.setRecommandedDate(nutCol(c, "Date"));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	/** The individual ration balancing transactions of an animal (TranType 1 or 5), newest first. */
	public ArrayList<coop.nddb.rbp.PriviousRBPBean> getPriviousRBPs(String animalID) {
		return priviousRBPs(animalID, " AND IFNULL(P.TranType, '1') IN ('1', '5')");
	}

	/** The feed-and-fodder consumption transactions of an animal (any other TranType), newest first. */
	public ArrayList<coop.nddb.rbp.PriviousRBPBean> getPriviousRBPs_CRP(String animalID) {
		return priviousRBPs(animalID, " AND IFNULL(P.TranType, '1') NOT IN ('1', '5')");
	}

	/** Deletes the rows of one ration balancing (the animal and its RB date) from the RB tables. */
	public void deletePriviousRBP(String rbDate, String animalID) {
		String[] args = new String[] { animalID, rbDate };
		openWritable().delete("RationImplementation", "AnimalID = ? AND RecommendedDt = ?", args);
		openWritable().delete("RBAnimalProfile", "AnimalID = ? AND Date = ?", args);
		openWritable().delete("RBDryMatterDetails", "AnimalID = ? AND Date = ?", args);
		for (String table : new String[] { "RBFeedDetails", "ExistingAnimalCompositeFeed", "BalanceCompositeFeedDetails",
				"RBCompositeFeedDetails", "RBCompositeFeedMasterDetails" })
			openWritable().delete(table, "AnimalID = ? AND RBDate = ?", args);
	}

	/** [0] the owner's social status, [1] the number of female animals; null for a missing value. */
	public ArrayList<String> getRBPOwnerValidationInfo(String animalID) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = ExecuteRawSql("SELECT O.SocialStatus, O.NoOfFemaleAnimal FROM OwnerMaster O WHERE O.OwnerUniqID ="
				+ " (SELECT OwnerUniqID FROM DamInformation WHERE DamID = ?1 UNION ALL SELECT OwnerUniqID FROM SireInformation"
				+ " WHERE SireID = ?1 LIMIT 1)", new String[] { animalID });
		if (checkCursor(c)) {
			list.add(StringUtility.isNullString(c.getString(0)) ? null : c.getString(0));
			list.add(StringUtility.isNullString(c.getString(1)) ? null : c.getString(1));
		}
		if (c != null)
			c.close();
		return list;
	}

	public String getOwnerUniqueId(String animalID) {
		return getString("SELECT OwnerUniqID FROM DamInformation WHERE DamID = ?1 UNION ALL"
				+ " SELECT OwnerUniqID FROM SireInformation WHERE SireID = ?1", new String[] { animalID });
	}

	/** The animal's last profile ("RBAnimalProfile", or that of rbDate when it is given) or its registration row. */
	public Cursor getAnimalRBAnimalProfile(String animalID, String tableName, String rbDate) {
		if ("RBAnimalProfile".equalsIgnoreCase(tableName)) {
			if (!StringUtility.isNullString(rbDate))
				return ExecuteRawSql("SELECT * FROM RBAnimalProfile WHERE AnimalID = ? AND Date = ?", new String[] { animalID, rbDate });
			return ExecuteRawSql("SELECT * FROM RBAnimalProfile WHERE AnimalID = ? ORDER BY Date DESC LIMIT 1", new String[] { animalID });
		}
		String key = "SireInformation".equalsIgnoreCase(tableName) ? "SireID" : "DamID";
		return ExecuteRawSql("SELECT * FROM " + tableName + " WHERE " + key + " = ?", new String[] { animalID });
	}

	public String getPriviousRBPDryOffDt(String animalID, String rbDate) {
		return getString("SELECT DryOffDt FROM RBAnimalProfile WHERE AnimalID = ? AND Date = ?", new String[] { animalID, rbDate });
	}

	/** Puts the animal's profile for this ration balancing into temp_RBAnimalProfile (one row). */
	public void addToTempRBPage(coop.nddb.animaldetail.RBAnimalProfileBean bean, String lastRecommendedDate) {
		checkAndCreateTable(1);
		ExecuteSql("DELETE FROM temp_RBAnimalProfile");
		openWritable().insert("temp_RBAnimalProfile", null, rbProfileValues(bean));
	}

	private android.content.ContentValues rbProfileValues(coop.nddb.animaldetail.RBAnimalProfileBean bean) {
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("AnimalID", bean.getAnimalID());
		cv.put("Date", bean.getDate());
		cv.put("TransactionDate", bean.getTransactionDate());
		cv.put("IsAdult", bean.getIsAdult());
		cv.put("Age", bean.getAge());
		cv.put("IsPregnant", bean.getIsPregnant());
		cv.put("PregMonths", bean.getPregMonths());
		cv.put("BodyWeight", bean.getBodyWeight());
		cv.put("InMilkFlg", bean.getInMilkFlg());
		cv.put("CalvingMonths", bean.getCalvingMonths());
		cv.put("FatPercentage", bean.getFatPercentage());
		cv.put("MilkProduction", bean.getMilkProduction());
		cv.put("SNFPERCENTAGE", bean.getSNFPERCENTAGE());
		cv.put("MILKPRICE", bean.getMILKPRICE());
		cv.put("LastCalvingDt", bean.getLastCalvingDt());
		cv.put("DryOffDt", bean.getDryOffDt());
		cv.put("CurrentLactationNo", bean.getCurrentLactationNo());
		cv.put("ExtraNutrients", bean.getExtraNutrients());
		cv.put("TranType", bean.getTranType());
		cv.put("DewormedFlg", bean.getDewormedFlg());
		cv.put("BQFlg", bean.getBQFlg());
		cv.put("HSFlg", bean.getHSFlg());
		cv.put("FMDFlg", bean.getFMDFlg());
		cv.put("AnthraxFlg", bean.getAnthraxFlg());
		cv.put("BrucellaFlg", bean.getBrucellaFlg());
		cv.put("TheileriaFlg", bean.getTheileriaFlg());
		cv.put("Challenge_flag", bean.isChallengeFeed() ? "1" : "0");
		cv.put("Challenge_Milkyield", bean.getChallengeMilkProduction());
		cv.put("OwnerUniqID", bean.getOwnerUniqID());
		cv.put("PersonnelID", bean.getPersonnelID());
		cv.put("CreatedBy", bean.getCreatedBy());
		cv.put("ModifiedBy", bean.getModifiedBy());
		cv.put("IS_SYNC", bean.getIS_SYNC());
		cv.put("Is_Update", bean.getIs_Update());
		cv.put("LastModifiedTime", bean.getLastModifiedTime());
		cv.put("CreatedDate", bean.getCreatedDate());
		return cv;
	}

	public String getLastRecommendedDate(String animalID) {
		return getString("SELECT MAX(RecommendedDt) FROM RationImplementation WHERE AnimalID = ?", new String[] { animalID });
	}

	/** [0] registration date, [1] species code, [2] breed code of a dam. */
	public ArrayList<String> getDam_RBDeatil(String animalID) {
		return nutRow("SELECT RegistrationDt, SpeciesCD, BreedCD FROM DamInformation WHERE DamID = ?", new String[] { animalID });
	}

	public ArrayList<String> getSire_RBDeatil(String animalID) {
		return nutRow("SELECT RegistrationDt, SpeciesCD, BreedCD FROM SireInformation WHERE SireID = ?", new String[] { animalID });
	}

	/**
	 * 0 species code, 1 breed code, 2 pregnant flag, 3 body weight, 4 in-milk flag, 5 last calving date,
	 * 6 dry-off date, 7 lactation number, 8 PD date, 9 last insemination date.
	 */
	public ArrayList<String> getDamInformation(String animalID) {
		return nutRow("SELECT SpeciesCD, BreedCD, PregnantFlg, WeightKGS, InMilkFlg, LastCalvingDt, DryOffDt,"
				+ " CurrentLactationNo, LastPDDt, LastInseminationDt FROM DamInformation WHERE DamID = ?", new String[] { animalID });
	}

	/** 0 species code, 1 breed code, 2 body weight (none kept: ""). */
	public ArrayList<String> getSireInformation(String animalID) {
		return nutRow("SELECT SpeciesCD, BreedCD, '' FROM SireInformation WHERE SireID = ?", new String[] { animalID });
	}

	public String RegistrationDate(String animalID) {
		return getString("SELECT RegistrationDt FROM DamInformation WHERE DamID = ?1 UNION ALL"
				+ " SELECT RegistrationDt FROM SireInformation WHERE SireID = ?1", new String[] { animalID });
	}

	public String getBirthDate(String animalID) {
		return getString("SELECT BirthDt FROM DamInformation WHERE DamID = ?1 UNION ALL"
				+ " SELECT BirthDt FROM SireInformation WHERE SireID = ?1", new String[] { animalID });
	}

	/** "Female" for a dam, "Male" for a sire. */
	public String getGender(String animalID) {
		return getString("SELECT 'Female' FROM DamInformation WHERE DamID = ?1 UNION ALL"
				+ " SELECT 'Male' FROM SireInformation WHERE SireID = ?1", new String[] { animalID });
	}

	public String getSpecies(String speciesCD) {
		return getString("SELECT SpeciesName FROM SpeciesMaster WHERE SpeciesCD = ?", new String[] { speciesCD });
	}

	/** The breed names of a ";"- or ","-separated list of breed codes. */
	public String getBreed(String breedCDs, String speciesCD) {
		String names = "";
		for (String cd : breedCDs.split("[;,]")) {
			String name = getString("SELECT BreedName FROM BreedMaster WHERE BreedCD = ? AND SpeciesCD = ?",
					new String[] { cd.trim(), speciesCD });
			if (!StringUtility.isNullString(name))
				names += (names.length() > 0 ? "," : "") + name;
		}
		return names;
	}

	public String getSpeciesCode(String speciesName) {
		return getString("SELECT SpeciesCD FROM SpeciesMaster WHERE SpeciesName = ?", new String[] { speciesName });
	}

	private static final String NUT_SPECIES = "(R.SpeciesCD = ?1 OR R.SpeciesCD IN (SELECT SpeciesCD FROM SpeciesMaster WHERE SpeciesName = ?1))";

	/** The body weights of the maintenance table for the species (name or code), class, pregnancy and sex. */
	public String[] getAnimalBodyWeight(String species, String isAdult, String isPregnant, String gender) {
		return nutList("SELECT DISTINCT BodyWeight FROM BodyNutritionRequirements R WHERE " + NUT_SPECIES
				+ " AND AdultFlag = ?2 AND PregFlag = ?3 AND SexFlag = ?4 ORDER BY CAST(BodyWeight AS REAL)",
				new String[] { species, isAdult, isPregnant, gender }).toArray(new String[0]);
	}

	public ArrayList<String> fatInMilk(String species) {
		return nutList("SELECT DISTINCT Fat FROM MilkNutritionRequirements R WHERE " + NUT_SPECIES + " ORDER BY CAST(Fat AS REAL)",
				new String[] { species });
	}

	public ArrayList<String> getSNF(String species) {
		return nutList("SELECT SNF FROM SNFMaster R WHERE " + NUT_SPECIES + " ORDER BY CAST(SNF AS REAL)", new String[] { species });
	}

	/** The names of the nutrients outside the given list of quoted names (the standard ones). */
	public ArrayList<String> getExtraNutrientList(String nutrientNames) {
		return nutList("SELECT NutrientName FROM NutrientMaster WHERE instr(?, char(39) || NutrientName || char(39)) = 0"
				+ " ORDER BY NutrientCD", new String[] { nutrientNames });
	}

	public String getNutrientCode(String nutrientName) {
		return getString("SELECT NutrientCD FROM NutrientMaster WHERE NutrientName = ?", new String[] { nutrientName });
	}

	// Animal management questionnaire
	public Cursor getAnimalQueryMaster() {
		return ExecuteRawSql("SELECT QueryCD, QueryDesc FROM AnimalQueryMaster ORDER BY QueryCD", null);
	}

	public ArrayList<coop.nddb.database.dto.OwnerSearchDTO> getVillageList(int locationID) {
		return getVillageList(String.valueOf(locationID));
	}

	public String getDamandSireID(String tag) {
		return getString("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?1 UNION ALL"
				+ " SELECT SireID FROM SireInformation WHERE AnimalTagID = ?1", new String[] { tag });
	}

	/** The tag's last questionnaire: AnimalID, TranDate, PersonnelID, UserName, OwnerName, VillageName. */
	public Cursor getAnimalQueryTransactionPreviousDetails(String tag) {
		return getCursor("SELECT T.AnimalID, T.TranDate, T.CreatedBy AS PersonnelID, P.PersonnelName AS UserName,"
				+ " O.OwnerName, L.LocationName AS VillageName FROM AnimalQueryTransaction T"
				+ " JOIN (SELECT DamID AS AID, OwnerUniqID FROM DamInformation WHERE AnimalTagID = ?1"
				+ " UNION ALL SELECT SireID, OwnerUniqID FROM SireInformation WHERE AnimalTagID = ?1) A ON A.AID = T.AnimalID"
				+ " LEFT JOIN PersonnelInformation P ON P.PersonnelID = T.CreatedBy LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
				+ " LEFT JOIN LocationMaster L ON L.LocationID = O.VillageID ORDER BY T.TranDate DESC LIMIT 1", new String[] { tag });
	}

	public Cursor getAnimalQueryTransactionDetails(String animalID, String tranDate) {
		return ExecuteRawSql("SELECT M.QueryCD, M.QueryDesc, IFNULL(T.AnsFlag, 'N') AS AnsFlag FROM AnimalQueryMaster M"
				+ " LEFT JOIN AnimalQueryTransaction T ON T.QueryCD = M.QueryCD AND T.AnimalID = ? AND T.TranDate = ?"
				+ " ORDER BY M.QueryCD", new String[] { animalID, tranDate });
	}

	/** Adds the insert of one answer to arrQry (run later by ExecuteSql with the sync message). */
	public void insertAnimalQueryTransaction(String queryCD, String tranDate, String animalID, String ansFlag, String createdDate,
			String lastModifiedTime, String createdBy, String modifiedBy, ArrayList<String> arrQry) {
		arrQry.add("INSERT INTO AnimalQueryTransaction (QueryCD, TranDate, AnimalID, AnsFlag, CreatedDate, LastModifiedTime,"
				+ " CreatedBy, ModifiedBy) VALUES (" + DatabaseUtils.sqlEscapeString(queryCD) + ", " + DatabaseUtils.sqlEscapeString(tranDate)
				+ ", " + DatabaseUtils.sqlEscapeString(animalID) + ", " + DatabaseUtils.sqlEscapeString(ansFlag) + ", "
				+ DatabaseUtils.sqlEscapeString(createdDate) + ", " + DatabaseUtils.sqlEscapeString(lastModifiedTime) + ", "
				+ DatabaseUtils.sqlEscapeString(createdBy) + ", " + DatabaseUtils.sqlEscapeString(modifiedBy) + ")");
	}

	/** Adds the delete of one questionnaire to alSqlUpdate; returns [0] its table and [1] its where clause for the delete message. */
	public String[][] deleteAnimalQueryTransaction(String tranDate, String animalID, ArrayList<String> alSqlUpdate) {
		alSqlUpdate.add("DELETE FROM AnimalQueryTransaction WHERE AnimalID = " + DatabaseUtils.sqlEscapeString(animalID)
				+ " AND TranDate = " + DatabaseUtils.sqlEscapeString(tranDate));
		return new String[][] { { "AnimalQueryTransaction" },
				{ "AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ and TranDate = COOMMAAEEZ" + tranDate + "COOMMAAEEZ" } };
	}


	// ==== herd ====
	// Herd ration balancing: owner, animals, requirements, feeds, save
	private ArrayList<coop.nddb.herd.NameIdBean> herdNameIds(String sql, String[] args) {
		ArrayList<coop.nddb.herd.NameIdBean> list = new ArrayList<coop.nddb.herd.NameIdBean>();
		Cursor c = ExecuteRawSql(sql, args);
		if (checkCursor(c)) {
			do {
				coop.nddb.herd.NameIdBean bean = new coop.nddb.herd.NameIdBean();
				bean.setId(c.getString(0));
				bean.setName(c.getString(1));
				if (c.getColumnCount() > 2)
					bean.setDOB(c.getString(2));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	/** The villages of the user's location (a personnel ID). */
	/** The villages of the district of the user's location (a village id). */
	public ArrayList<coop.nddb.herd.NameIdBean> getVillageListHerd(String locationID) {
		return herdNameIds("SELECT L.LocationID, L.LocationName FROM LocationHierarchy H JOIN LocationMaster L ON L.LocationID = H.VillageID"
				+ " WHERE H.DistrictID = (SELECT DistrictID FROM LocationHierarchy WHERE VillageID = ? LIMIT 1) ORDER BY L.LocationName",
				new String[] { locationID });
	}

	public ArrayList<coop.nddb.herd.NameIdBean> getVHamletListHerd(String villageID) {
		return herdNameIds("SELECT HamletID, HamletName FROM HamletMaster WHERE VillageID = ? ORDER BY HamletName", new String[] { villageID });
	}

	/** Owners of the village and hamlet whose name starts with the text typed. */
	public ArrayList<coop.nddb.herd.NameIdBean> getOwnerNameHerd(String villageID, String hamletID, String name) {
		return herdNameIds("SELECT OwnerUniqID, OwnerName, BirthDt FROM OwnerMaster WHERE VillageID = ? AND HamletID = ?"
				+ " AND OwnerName LIKE ? ORDER BY OwnerName", new String[] { villageID, hamletID, name + "%" });
	}

	public ArrayList<String> getAffilatedAgencyListHerd(String districtCD) {
		return nutList("SELECT AgencyName FROM AgencyMaster WHERE DistrictCD = ? ORDER BY AgencyName", new String[] { districtCD });
	}

	public ArrayList<String> getVillageInstitutionListHerd() {
		return nutList("SELECT InstitutionTypeName FROM VillageInstitutionTypeMaster ORDER BY InstitutionTypeName", null);
	}

	public String getVillageID(String ownerUniqID) {
		return getString("SELECT VillageID FROM OwnerMaster WHERE OwnerUniqID = ?", new String[] { ownerUniqID });
	}

	/** The owner's live animals in the village, with their last ration balancing. */
	public ArrayList<coop.nddb.herd.BasicAnimalInfoBean> getAnimalForOwnerHerdBt(String ownerUniqID, String villageID) {
		ArrayList<coop.nddb.herd.BasicAnimalInfoBean> list = new ArrayList<coop.nddb.herd.BasicAnimalInfoBean>();
		Cursor c = ExecuteRawSql("SELECT A.*, S.SpeciesName, (SELECT MAX(RecommendedDt) FROM RationImplementation R"
				+ " WHERE R.AnimalID = A.AID) AS LstRecDt, (SELECT RationImplementationFlg FROM RationImplementation R"
				+ " WHERE R.AnimalID = A.AID ORDER BY RecommendedDt DESC LIMIT 1) AS RationImplementationFlg FROM"
				+ " (SELECT DamID AS AID, AnimalTagID, 'F' AS Gender, SpeciesCD, BreedCD, BirthDt, RegistrationDt, PregnantFlg, InMilkFlg,"
				+ " CurrentLactationNo, VillageID, OwnerUniqID, AnimalStatusCD FROM DamInformation UNION ALL"
				+ " SELECT SireID, AnimalTagID, 'M', SpeciesCD, BreedCD, BirthDt, RegistrationDt, 'N', 'N', 0, VillageID, OwnerUniqID,"
				+ " AnimalStatusCD FROM SireInformation) A LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD"
				+ " WHERE A.OwnerUniqID = ? AND A.VillageID = ? ORDER BY A.AnimalTagID", new String[] { ownerUniqID, villageID });
		if (checkCursor(c)) {
			do {
				coop.nddb.herd.BasicAnimalInfoBean bean = new coop.nddb.herd.BasicAnimalInfoBean();
				bean.setTaggNum(nutCol(c, "AnimalTagID"));
				bean.setIsTagged("Y");
				bean.setGender(nutCol(c, "Gender"));
				bean.setSpecies(nutCol(c, "SpeciesName"));
				bean.setBreed(getBreed(nutCol(c, "BreedCD"), nutCol(c, "SpeciesCD")));
				bean.setPregnantFlag(nutCol(c, "PregnantFlg"));
				bean.setMilkingStatus(nutCol(c, "InMilkFlg"));
				bean.setCurrentLactationNumber(nutCol(c, "CurrentLactationNo"));
				bean.setRegistrationDate(nutCol(c, "RegistrationDt"));
				coop.nddb.utils.Age age = coop.nddb.utils.DateUtility.calculateAge(nutCol(c, "BirthDt"));
				bean.setAgeYear(String.valueOf(age.getYears()));
				bean.setAgeMonth(String.valueOf(age.getMonths()));
				// the class the animal profile screen gives: a cow with a lactation is adult, else a heifer; a male over
				// 3 whole years is adult, else young
				if ("F".equals(bean.getGender()))
					bean.setAnimalClass(c.getInt(c.getColumnIndex("CurrentLactationNo")) > 0 ? "Adult" : "Heifer");
				else
					bean.setAnimalClass(age.getYears() > 3 ? "Adult" : "Young");
				bean.setLstRecommDate(nutCol(c, "LstRecDt"));
				bean.setRationImpleted("Y".equalsIgnoreCase(nutCol(c, "RationImplementationFlg")));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public String getOwnerDistrictCDFromOwnerUniqueID(String ownerUniqID) {
		return getString("SELECT H.DistrictID FROM OwnerMaster O JOIN LocationHierarchy H ON H.VillageID = O.VillageID"
				+ " WHERE O.OwnerUniqID = ?", new String[] { ownerUniqID });
	}

	public coop.nddb.database.dto.OwnerDetailBeanForRBP getOwnerValidationInfoHerd(String ownerUniqID) {
		coop.nddb.database.dto.OwnerDetailBeanForRBP bean = new coop.nddb.database.dto.OwnerDetailBeanForRBP("", "", "", "", "", "", "", "", "");
		Cursor c = ExecuteRawSql("SELECT O.OwnerName, O.Gender, V.LocationName AS Village, D.LocationName || ',' || S.LocationName AS Location,"
				+ " IFNULL(A.AgencyName, '') AS Agency, IFNULL(M.DCSName, '') AS Institution FROM OwnerMaster O"
				+ " LEFT JOIN LocationHierarchy H ON H.VillageID = O.VillageID LEFT JOIN LocationMaster V ON V.LocationID = O.VillageID"
				+ " LEFT JOIN LocationMaster D ON D.LocationID = H.DistrictID LEFT JOIN LocationMaster S ON S.LocationID = H.StateID"
				+ " LEFT JOIN AgencyMaster A ON A.AgencyCD = O.AgencyCD LEFT JOIN DCSMaster M ON M.DCSCode = O.DCSCode"
				+ " WHERE O.OwnerUniqID = ?", new String[] { ownerUniqID });
		if (checkCursor(c)) {
			bean.setOwnerName(nutCol(c, "OwnerName"));
			bean.setGender(nutCol(c, "Gender"));
			bean.setVillageName(nutCol(c, "Village"));
			bean.setLocation(nutCol(c, "Location"));
			bean.setAffAgency(nutCol(c, "Agency"));
			bean.setVillageInstitution(nutCol(c, "Institution"));
		}
		if (c != null)
			c.close();
		return bean;
	}

	public String getPersonnalName(String personnelID) {
		return getString("SELECT PersonnelName FROM PersonnelInformation WHERE PersonnelID = ?", new String[] { personnelID });
	}

	/** [0] minimum and [1] maximum dry matter (% of body weight) for the months after calving. */
	public ArrayList<Float> getDryMatter(String monthsAfterCalving, String species, String milkingStatus) {
		ArrayList<Float> list = new ArrayList<Float>();
		for (String value : nutRow("SELECT MinDryMatter, MaxDryMatter FROM DryMatterRange R WHERE " + NUT_SPECIES
				+ " AND MilkingFlag = ?2 AND CAST(?3 AS REAL) BETWEEN MinCalvingMonth AND MaxCalvingMonth",
				new String[] { species, milkingStatus, monthsAfterCalving }))
			list.add(Float.valueOf(value));
		return list;
	}

	/** [0] the relation (L, G or E) and [1] the concentrate share of the ration for the milk yield. */
	public ArrayList<String> getDryMatterConcentratePercentage(String species, String milkingStatus, String milkProduction) {
		ArrayList<String> list = nutRow("SELECT Operation, Concentration FROM ConcentrateForrageRation R WHERE " + NUT_SPECIES
				+ " AND MilkingFlag = ?2 AND CAST(?3 AS REAL) BETWEEN MinMilkProd AND MaxMilkProd",
				new String[] { species, milkingStatus, StringUtility.isNullString(milkProduction) ? "0" : milkProduction });
		if (list.isEmpty()) {
			list.add("");
			list.add("");
		}
		return list;
	}

	/** [0] the concentrate DM percent and [1] the relation code (L, G or E) for the milk yield. */
	public ArrayList<String> getLCFDryMatterForConc(String milkProduction, String species) {
		ArrayList<String> list = nutRow("SELECT Concentration, Operation FROM ConcentrateForrageRation R WHERE " + NUT_SPECIES
				+ " AND CAST(?2 AS REAL) BETWEEN MinMilkProd AND MaxMilkProd",
				new String[] { species, StringUtility.isNullString(milkProduction) ? "0" : milkProduction });
		if (list.isEmpty()) {
			list.add("");
			list.add("");
		}
		return list;
	}

	private static final String[] NUT_REQ_COLUMNS = { "DM", "TDN", "CP", "Calcium", "P" };

	/** One row per nutrient of the maintenance table for the nearest body weight not below the one given. */
	public ArrayList<coop.nddb.rbp.MaintananceNutrientBean> getMaintananceRequirements(String bodyWeight, String isPregnant, String isAdult,
			String sex, String species) {
		ArrayList<coop.nddb.rbp.MaintananceNutrientBean> list = new ArrayList<coop.nddb.rbp.MaintananceNutrientBean>();
		ArrayList<String> row = nutRow("SELECT DM, TDN, CP, Ca, P FROM BodyNutritionRequirements R WHERE " + NUT_SPECIES
				+ " AND PregFlag = ?2 AND AdultFlag = ?3 AND SexFlag = substr(upper(?4), 1, 1)"
				+ " ORDER BY CAST(BodyWeight AS REAL) < CAST(?5 AS REAL), ABS(CAST(BodyWeight AS REAL) - CAST(?5 AS REAL)) LIMIT 1",
				new String[] { species, isPregnant, isAdult.length() > 1 ? isAdult.substring(0, 1) : isAdult, sex, bodyWeight });
		for (int i = 0; i < row.size(); i++) {
			coop.nddb.rbp.MaintananceNutrientBean bean = new coop.nddb.rbp.MaintananceNutrientBean();
			bean.setNutrientName(NUT_REQ_COLUMNS[i]);
			bean.setNutrientRequirement(row.get(i));
			bean.setMeasurementUnitCode(getNutrientMeasurementUnit(NUT_REQ_COLUMNS[i]));
			list.add(bean);
		}
		return list;
	}

	/** The growth share of maintenance for the species, sex and age ("years.months", compared in months). */
	public ArrayList<coop.nddb.rbp.GrowthNutrientBean> getGrowthRequirements(String species, String sex, String age) {
		ArrayList<coop.nddb.rbp.GrowthNutrientBean> list = new ArrayList<coop.nddb.rbp.GrowthNutrientBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.MinAge, R.MaxAge, R.Percentage FROM GrowthRequirement R"
				+ " JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD WHERE " + NUT_SPECIES + " AND R.Sex = substr(upper(?2), 1, 1)"
				+ " AND CAST(?3 AS INTEGER) * 12 + CAST(substr(?3, instr(?3 || '.', '.') + 1) AS INTEGER) BETWEEN R.MinAge AND R.MaxAge",
				new String[] { species, sex, age });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.GrowthNutrientBean bean = new coop.nddb.rbp.GrowthNutrientBean();
				bean.setSpeciesName(c.getString(0));
				bean.setMinAge(c.getString(1));
				bean.setMaxAge(c.getString(2));
				bean.setPercentage(c.getString(3));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	/** One row per nutrient needed for one kg of milk of the fat percent. */
	public ArrayList<coop.nddb.rbp.MilkNutrientBean> getMilkRequirements(String fat, String species) {
		ArrayList<coop.nddb.rbp.MilkNutrientBean> list = new ArrayList<coop.nddb.rbp.MilkNutrientBean>();
		ArrayList<String> row = nutRow("SELECT 0, TDN, CP, Ca, P FROM MilkNutritionRequirements R WHERE " + NUT_SPECIES
				+ " ORDER BY ABS(CAST(Fat AS REAL) - CAST(?2 AS REAL)) LIMIT 1", new String[] { species, fat });
		for (int i = 0; i < row.size(); i++) {
			coop.nddb.rbp.MilkNutrientBean bean = new coop.nddb.rbp.MilkNutrientBean();
			bean.setNutrientName(NUT_REQ_COLUMNS[i]);
			bean.setNutrientRequirement(row.get(i));
			list.add(bean);
		}
		return list;
	}

	public coop.nddb.rbp.NutrientBean getNutrientBean(String nutrientName) {
		coop.nddb.rbp.NutrientBean bean = new coop.nddb.rbp.NutrientBean();
		ArrayList<String> row = nutRow("SELECT NutrientCD, NutrientName, MeasurementUnit FROM NutrientMaster WHERE NutrientName = ?",
				new String[] { nutrientName });
		bean.setNutrientName(nutrientName);
		bean.setValue("0");
		if (!row.isEmpty()) {
			bean.setNutrientCode(row.get(0));
			bean.setNutrientUnit(row.get(2));
		}
		return bean;
	}

	/** The nutrients in one kg (g for minerals) of the feed. */
	public ArrayList<coop.nddb.rbp.NutrientBean> getNutrientForFeed(String feedCD) {
		ArrayList<coop.nddb.rbp.NutrientBean> list = new ArrayList<coop.nddb.rbp.NutrientBean>();
		Cursor c = ExecuteRawSql("SELECT N.NutrientCD, N.NutrientName, N.MeasurementUnit, M.Value FROM FeedNutrientMap M"
				+ " JOIN NutrientMaster N ON N.NutrientCD = M.NutrientCD WHERE M.FeedCD = ? ORDER BY N.NutrientCD", new String[] { feedCD });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.NutrientBean bean = new coop.nddb.rbp.NutrientBean();
				bean.setNutrientCode(c.getString(0));
				bean.setNutrientName(c.getString(1));
				bean.setNutrientUnit(c.getString(2));
				bean.setValue(c.getString(3));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public ArrayList<String> getFeedSubclassList(String filter) {
		return nutList("SELECT FeedSubClassName FROM FeedClassHierarchy WHERE FeedSubClassName LIKE ? ORDER BY FeedSubClassCD",
				new String[] { filter + "%" });
	}

	public String getSubclassCode(String subClassName) {
		return getString("SELECT FeedSubClassCD FROM FeedClassHierarchy WHERE FeedSubClassName = ?", new String[] { subClassName });
	}

	/** The feeds of a sub class as (code, name, rate) beans. */
	public ArrayList<coop.nddb.rbp.AnalysisBean> getFeedNameList(String subClassCD, String filter) {
		ArrayList<coop.nddb.rbp.AnalysisBean> list = new ArrayList<coop.nddb.rbp.AnalysisBean>();
		Cursor c = ExecuteRawSql("SELECT FeedCD, FeedName, DefaultRate FROM FeedMaster WHERE FeedSubClassCD = ? AND FeedName LIKE ?"
				+ " ORDER BY FeedName", new String[] { subClassCD, filter + "%" });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.AnalysisBean bean = new coop.nddb.rbp.AnalysisBean();
				bean.setAnalysisCode(c.getString(0));
				bean.setAnalysisName(c.getString(1));
				bean.setTestingCharges(c.getString(2));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	/** [0] rate per kg, [1] unit, [2] sub class of the named feed. */
	public ArrayList<String> getFeedDetails(String feedName) {
		ArrayList<String> list = nutRow("SELECT IFNULL(D.Rate, F.DefaultRate), F.MeasurementUnit, C.FeedSubClassName FROM FeedMaster F"
				+ " LEFT JOIN FeedDistrictMap D ON D.FeedCD = F.FeedCD LEFT JOIN FeedClassHierarchy C ON C.FeedSubClassCD = F.FeedSubClassCD"
				+ " WHERE F.FeedName = ?", new String[] { feedName });
		if (list.isEmpty())
			list.add("");
		return list;
	}

	public String getFeedCode(String feedName) {
		return getString("SELECT FeedCD FROM FeedMaster WHERE FeedName = ?", new String[] { feedName });
	}

	/** The feed code under which a composite (mix) feed is kept. */
	public String getCompostieCode() {
		return getString("SELECT FeedCD FROM FeedMaster WHERE IsComposite = 'Y' LIMIT 1", null);
	}

	/** "Concentrate", "Roughage" or "Mineral" for the feed's sub class. */
	public String getrationCatagory(String feedCD) {
		return getString("SELECT C.RationCategory FROM FeedMaster F JOIN FeedClassHierarchy C ON C.FeedSubClassCD = F.FeedSubClassCD"
				+ " WHERE F.FeedCD = ?", new String[] { feedCD });
	}

	/** The district's default feeds, without a quantity, as the feeds to balance take them. */
	public ArrayList<coop.nddb.rbp.AddFeedBean> getDefaultAddFeedBean(String districtCD) {
		ArrayList<coop.nddb.rbp.AddFeedBean> list = new ArrayList<coop.nddb.rbp.AddFeedBean>();
		Cursor c = ExecuteRawSql("SELECT F.FeedCD, C.FeedSubClassName, F.FeedName, IFNULL(D.Rate, F.DefaultRate), F.MeasurementUnit"
				+ " FROM FeedDistrictMap D JOIN FeedMaster F ON F.FeedCD = D.FeedCD JOIN FeedClassHierarchy C"
				+ " ON C.FeedSubClassCD = F.FeedSubClassCD WHERE D.DistrictCD = ? AND D.IsDefault = 'Y' ORDER BY F.FeedName",
				new String[] { districtCD });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.AddFeedBean bean = new coop.nddb.rbp.AddFeedBean();
				bean.setFeedCode(c.getString(0));
				bean.setFeedSubClass(c.getString(1));
				bean.setFeedName(c.getString(2));
				bean.setRatePerKg(c.getString(3));
				bean.setUnit(c.getString(4));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public String getLastRecommendedDateHerd(String animalTagID) {
		return getString("SELECT MAX(R.RecommendedDt) FROM RationImplementation R WHERE R.AnimalID IN (SELECT DamID FROM DamInformation"
				+ " WHERE AnimalTagID = ?1 UNION ALL SELECT SireID FROM SireInformation WHERE AnimalTagID = ?1)", new String[] { animalTagID });
	}

	public String getMeasurementUnitCode(String unit) {
		return getString("SELECT MeasurementUnitCD FROM MeasurementUnitRef WHERE UnitName = ?", new String[] { unit });
	}

	/** The registered animal's profile as the herd save starts it. */
	public coop.nddb.animaldetail.RBAnimalProfileBean getAnimalDetailForHerd(String animalID) {
		coop.nddb.animaldetail.RBAnimalProfileBean bean = new coop.nddb.animaldetail.RBAnimalProfileBean();
		Cursor c = ExecuteRawSql("SELECT DamID AS AID, PregnantFlg, InMilkFlg, CurrentLactationNo, LastCalvingDt, OwnerUniqID"
				+ " FROM DamInformation WHERE DamID = ?1 UNION ALL SELECT SireID, 'N', 'N', 0, NULL, OwnerUniqID FROM SireInformation"
				+ " WHERE SireID = ?1", new String[] { animalID });
		bean.setAnimalID(animalID);
		if (checkCursor(c)) {
			bean.setIsPregnant(nutCol(c, "PregnantFlg"));
			bean.setInMilkFlg(nutCol(c, "InMilkFlg"));
			bean.setCurrentLactationNo(nutCol(c, "CurrentLactationNo"));
			bean.setLastCalvingDt(nutCol(c, "LastCalvingDt"));
			bean.setOwnerUniqID(nutCol(c, "OwnerUniqID"));
		}
		if (c != null)
			c.close();
		return bean;
	}

	/** Writes the animal's profile and its ration implementation row. */
	public void addToRBAnimalProfile_RationImplementation(coop.nddb.animaldetail.RBAnimalProfileBean bean) {
		openWritable().insert("RBAnimalProfile", null, rbProfileValues(bean));
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("AnimalID", bean.getAnimalID());
		cv.put("RecommendedDt", bean.getDate());
		cv.put("EffectiveFromDt", bean.getDate());
		cv.put("RationImplementationFlg", bean.getRationImplementationFlg());
		cv.put("PersonnelID", bean.getPersonnelID());
		cv.put("CreatedBy", bean.getCreatedBy());
		cv.put("IS_SYNC", bean.getIS_SYNC());
		cv.put("Is_Update", bean.getIs_Update());
		cv.put("CreatedDate", bean.getCreatedDate());
		openWritable().insert("RationImplementation", null, cv);
	}

	private void insertRBFeed(String table, coop.nddb.rbp.RBFeedDetailsBean bean) {
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("AnimalID", bean.getAnimalId());
		cv.put("Date", bean.getDate());
		cv.put("RBDate", bean.getRBDate());
		cv.put("FeedType", bean.getFeedType());
		cv.put("FeedCode", bean.getFeedCode());
		cv.put("FeedName", bean.getFeedName());
		cv.put("Rate", bean.getRate());
		cv.put("Quantity", bean.getQuantity());
		cv.put("Amount", bean.getAmount());
		cv.put("MinValue", bean.getMinValue());
		cv.put("MaxValue", bean.getMaxValue());
		cv.put("IsComposite", bean.getIsComposite());
		cv.put("CompositeId", bean.getCompositeId());
		cv.put("MeasurementUnitCode", bean.getMeasurementUnitCode());
		cv.put("CreatedBy", bean.getCreatedBy());
		cv.put("ModifiedBy", bean.getModifiedBy());
		cv.put("IS_SYNC", bean.getIS_SYNC());
		cv.put("Is_Update", bean.getIS_UPDATE());
		cv.put("LastModifiedTime", bean.getLstModifiedTime());
		cv.put("CreatedDate", bean.getCreatedDate());
		openWritable().insert(table, null, cv);
	}

	public void Insert_RBFeedDetails(coop.nddb.rbp.RBFeedDetailsBean bean) {
		insertRBFeed("RBFeedDetails", bean);
	}

	/** The permissible DM range (kg), the ration's DM (kg) and its share from concentrates (%) of one ration balancing. */
	public boolean Insert_RBDryMatterDetails(String animalID, String date, String minDM, String maxDM, String actualDM, String concDMPercent) {
		return ExecuteSql("INSERT INTO RBDryMatterDetails (AnimalID, Date, MinDM, MaxDM, ActualDM, ConcDMPercent, IS_SYNC, Is_Update, CreatedDate)"
				+ " VALUES (?, ?, ?, ?, ?, ?, 0, 0, ?)", animalID, date, minDM, maxDM, actualDM, concDMPercent, date);
	}

	public void Insert_RBCompositeFeedMasterDetails(coop.nddb.rbp.RBFeedDetailsBean bean) {
		insertRBFeed("RBCompositeFeedMasterDetails", bean);
	}

	public void Insert_RBCompositeFeedDetails(coop.nddb.rbp.RBFeedDetailsBean bean) {
		insertRBFeed("RBCompositeFeedDetails", bean);
	}

	public void Insert_Exsisting_animal_Composite_Feed(coop.nddb.rbp.RBFeedDetailsBean bean) {
		insertRBFeed("ExistingAnimalCompositeFeed", bean);
	}

	public void Insert_BalanceCompositeFeedDetail(coop.nddb.rbp.RBFeedDetailsBean bean) {
		insertRBFeed("BalanceCompositeFeedDetails", bean);
	}

	public String getNutrientName(String nutrientCD) {
		return getString("SELECT NutrientName FROM NutrientMaster WHERE NutrientCD = ?", new String[] { nutrientCD });
	}

	public String getNutrientMeasurementUnit(String nutrientName) {
		return getString("SELECT MeasurementUnit FROM NutrientMaster WHERE NutrientName = ?", new String[] { nutrientName });
	}

	// Nutrition master tables (read-only views)
	public java.util.Vector<coop.nddb.nutritionmasters.DryMatterBean> getDryMatterRequirements() {
		java.util.Vector<coop.nddb.nutritionmasters.DryMatterBean> list = new java.util.Vector<coop.nddb.nutritionmasters.DryMatterBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.MilkingFlag, R.MinCalvingMonth, R.MaxCalvingMonth, R.MinDryMatter, R.MaxDryMatter"
				+ " FROM DryMatterRange R JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD ORDER BY R.SpeciesCD, R.MilkingFlag, R.MinCalvingMonth", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.nutritionmasters.DryMatterBean bean = new coop.nddb.nutritionmasters.DryMatterBean();
				bean.setSpeciesName(c.getString(0));
				bean.setMilkingFlag(c.getString(1));
				bean.setMinCalvingMonth(c.getString(2));
				bean.setMaxCalvingMonth(c.getString(3));
				bean.setMinDryMatter(c.getString(4));
				bean.setMaxDryMatter(c.getString(5));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	/** Rows of species, pregnancy month, TDN, CP, Ca, P. */
	public String[][] getPregnancyRequirements() {
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.PregMonth, R.TDN, R.CP, R.Ca, R.P FROM PregnancyRequirement R"
				+ " JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD ORDER BY R.SpeciesCD, R.PregMonth", null);
		if (!checkCursor(c))
			return null;
		String[][] data = new String[c.getCount()][6];
		int row = 0;
		do {
			for (int i = 0; i < 6; i++)
				data[row][i] = c.getString(i);
			row++;
		} while (c.moveToNext());
		c.close();
		return data;
	}

	public java.util.Vector<coop.nddb.nutritionmasters.ConcForageRatioBean> getConcForageRatio() {
		java.util.Vector<coop.nddb.nutritionmasters.ConcForageRatioBean> list = new java.util.Vector<coop.nddb.nutritionmasters.ConcForageRatioBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.MilkingFlag, R.Concentration, R.Operation, R.MinMilkProd, R.MaxMilkProd"
				+ " FROM ConcentrateForrageRation R JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD ORDER BY R.SpeciesCD, R.MinMilkProd", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.nutritionmasters.ConcForageRatioBean bean = new coop.nddb.nutritionmasters.ConcForageRatioBean();
				bean.setSpeciesName(c.getString(0));
				bean.setMilkingFlag(c.getString(1));
				bean.setConcentration(c.getString(2));
				bean.setOperation(c.getString(3));
				bean.setMinMilkProd(c.getString(4));
				bean.setMaxMilkProd(c.getString(5));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public java.util.Vector<coop.nddb.nutritionmasters.MilkProdRequirementBean> getMilkProdRequirement() {
		java.util.Vector<coop.nddb.nutritionmasters.MilkProdRequirementBean> list = new java.util.Vector<coop.nddb.nutritionmasters.MilkProdRequirementBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.Fat, R.TDN, R.CP, R.Ca, R.P FROM MilkNutritionRequirements R"
				+ " JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD ORDER BY R.SpeciesCD, CAST(R.Fat AS REAL)", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.nutritionmasters.MilkProdRequirementBean bean = new coop.nddb.nutritionmasters.MilkProdRequirementBean();
				bean.setSpeciesName(c.getString(0));
				bean.setFat(c.getString(1));
				bean.setTDN(c.getString(2));
				bean.setCP(c.getString(3));
				bean.setCalcium(c.getString(4));
				bean.setP(c.getString(5));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public java.util.Vector<coop.nddb.nutritionmasters.GrowthReqBean> getGrowthRequirements() {
		java.util.Vector<coop.nddb.nutritionmasters.GrowthReqBean> list = new java.util.Vector<coop.nddb.nutritionmasters.GrowthReqBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.Sex, R.MinAge, R.MaxAge, R.Percentage FROM GrowthRequirement R"
				+ " JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD ORDER BY R.SpeciesCD, R.Sex, R.MinAge", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.nutritionmasters.GrowthReqBean bean = new coop.nddb.nutritionmasters.GrowthReqBean();
				bean.setSpeciesName(c.getString(0));
				bean.setSex(c.getString(1));
				bean.setMinAge(c.getString(2));
				bean.setMaxAge(c.getString(3));
				bean.setPercentageOfMaintenance(c.getString(4));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public java.util.Vector<coop.nddb.nutritionmasters.MatReqBean> getMaintenanceRequirements() {
		java.util.Vector<coop.nddb.nutritionmasters.MatReqBean> list = new java.util.Vector<coop.nddb.nutritionmasters.MatReqBean>();
		Cursor c = ExecuteRawSql("SELECT S.SpeciesName, R.SexFlag, R.AdultFlag, R.PregFlag, R.CP, R.P, R.Ca, R.TDN, R.BodyWeight"
				+ " FROM BodyNutritionRequirements R JOIN SpeciesMaster S ON S.SpeciesCD = R.SpeciesCD"
				+ " ORDER BY R.SpeciesCD, R.SexFlag, R.AdultFlag, R.PregFlag, CAST(R.BodyWeight AS REAL)", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.nutritionmasters.MatReqBean bean = new coop.nddb.nutritionmasters.MatReqBean();
				bean.setSpecies(c.getString(0));
				bean.setSexFlag(c.getString(1));
				bean.setAdultFlag(c.getString(2));
				bean.setPregFlag(c.getString(3));
				bean.setCP(c.getString(4));
				bean.setP(c.getString(5));
				bean.setCalcium(c.getString(6));
				bean.setTDN(c.getString(7));
				bean.setWeight(c.getString(8));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	// District feed library
	/** The districts of the user's villages. */
	public ArrayList<coop.nddb.districtfeedlibrary.LocationBean> getDistrictList(String personnelID) {
		ArrayList<coop.nddb.districtfeedlibrary.LocationBean> list = new ArrayList<coop.nddb.districtfeedlibrary.LocationBean>();
		Cursor c = ExecuteRawSql("SELECT DISTINCT L.LocationID, L.LocationName FROM PersonnelLocationMap P JOIN LocationHierarchy H"
				+ " ON H.VillageID = P.VillageID JOIN LocationMaster L ON L.LocationID = H.DistrictID WHERE P.PersonnelID = ?"
				+ " ORDER BY L.LocationName", new String[] { personnelID });
		if (checkCursor(c)) {
			do {
				coop.nddb.districtfeedlibrary.LocationBean bean = new coop.nddb.districtfeedlibrary.LocationBean();
				bean.setLocationId(c.getString(0));
				bean.setLocationName(c.getString(1));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	private static final String DFL_SQL = "SELECT F.FeedCD, C.FeedSubClassName, F.FeedName, IFNULL(D.Rate, F.DefaultRate) AS Rate,"
			+ " IFNULL(D.IsDefault, 'N') AS IsDefault, (SELECT Value FROM FeedNutrientMap M WHERE M.FeedCD = F.FeedCD AND M.NutrientCD = 1) AS DM,"
			+ " (SELECT Value FROM FeedNutrientMap M WHERE M.FeedCD = F.FeedCD AND M.NutrientCD = 2) AS TDN,"
			+ " (SELECT Value FROM FeedNutrientMap M WHERE M.FeedCD = F.FeedCD AND M.NutrientCD = 3) AS CP,"
			+ " (SELECT Value FROM FeedNutrientMap M WHERE M.FeedCD = F.FeedCD AND M.NutrientCD = 4) AS Ca,"
			+ " (SELECT Value FROM FeedNutrientMap M WHERE M.FeedCD = F.FeedCD AND M.NutrientCD = 5) AS P"
			+ " FROM FeedDistrictMap D JOIN FeedMaster F ON F.FeedCD = D.FeedCD LEFT JOIN FeedClassHierarchy C"
			+ " ON C.FeedSubClassCD = F.FeedSubClassCD";

	private coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean dflBean(Cursor c) {
		coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean bean = new coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean();
		bean.setFeedCD(nutCol(c, "FeedCD"));
		bean.setFeedSubClass(nutCol(c, "FeedSubClassName"));
		bean.setFeedName(nutCol(c, "FeedName"));
		bean.setmRate(nutCol(c, "Rate"));
		bean.setmDefault("Y".equalsIgnoreCase(nutCol(c, "IsDefault")));
		bean.setmDM(nutCol(c, "DM"));
		bean.setmTDN(nutCol(c, "TDN"));
		bean.setmCP(nutCol(c, "CP"));
		bean.setmCalcium(nutCol(c, "Ca"));
		bean.setmP(nutCol(c, "P"));
		return bean;
	}

	public java.util.Vector<coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean> getDFLDetails(String districtCD) {
		java.util.Vector<coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean> list = new java.util.Vector<coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean>();
		Cursor c = ExecuteRawSql(DFL_SQL + " WHERE D.DistrictCD = ? ORDER BY C.FeedSubClassCD, F.FeedName", new String[] { districtCD });
		if (checkCursor(c)) {
			do {
				list.add(dflBean(c));
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean getDFLDetailForDetailPane(String feedCD) {
		coop.nddb.districtfeedlibrary.DistrictFeedLibraryBean bean = null;
		Cursor c = ExecuteRawSql(DFL_SQL + " WHERE D.FeedCD = ? AND D.DistrictCD = ?",
				new String[] { feedCD, coop.nddb.utils.Constants.DISTRICT_ID });
		if (checkCursor(c))
			bean = dflBean(c);
		if (c != null)
			c.close();
		return bean;
	}

	public String getFeedRate(String feedCD) {
		return getString("SELECT Rate FROM FeedDistrictMap WHERE FeedCD = ? AND DistrictCD = ?",
				new String[] { feedCD, coop.nddb.utils.Constants.DISTRICT_ID });
	}

	/** Shows (true) or hides every feed of the district being viewed. */
	public void updateDFLFeedVisibility(Boolean isDefault, String date) {
		openWritable().execSQL("UPDATE FeedDistrictMap SET IsDefault = ?, LastModifiedTime = ? WHERE DistrictCD = ?",
				new Object[] { isDefault ? "Y" : "N", date, coop.nddb.utils.Constants.DISTRICT_ID });
	}

	public void updateDFLFeedVisibility(boolean isDefault, String rate, String date, String feedCD) {
		openWritable().execSQL("UPDATE FeedDistrictMap SET IsDefault = ?, Rate = ?, LastModifiedTime = ? WHERE FeedCD = ? AND DistrictCD = ?",
				new Object[] { isDefault ? "Y" : "N", rate, date, feedCD, coop.nddb.utils.Constants.DISTRICT_ID });
	}

	// Feed samples
	public ArrayList<coop.nddb.rbp.LabBean> getLabNameList() {
		ArrayList<coop.nddb.rbp.LabBean> list = new ArrayList<coop.nddb.rbp.LabBean>();
		Cursor c = ExecuteRawSql("SELECT LabID, LabName FROM LaboratoryMaster ORDER BY LabName", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.LabBean bean = new coop.nddb.rbp.LabBean();
				bean.setLabCode(c.getString(0));
				bean.setLabname(c.getString(1));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public ArrayList<coop.nddb.rbp.NutrientBean> getFeedNameList() {
		ArrayList<coop.nddb.rbp.NutrientBean> list = new ArrayList<coop.nddb.rbp.NutrientBean>();
		Cursor c = ExecuteRawSql("SELECT FeedCD, FeedName FROM FeedMaster WHERE IFNULL(IsComposite, 'N') <> 'Y' ORDER BY FeedName", null);
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.NutrientBean bean = new coop.nddb.rbp.NutrientBean();
				bean.setNutrientCode(c.getString(0));
				bean.setNutrientName(c.getString(1));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	private ArrayList<coop.nddb.rbp.AnalysisBean> analysisBeans(String sql, String[] args) {
		ArrayList<coop.nddb.rbp.AnalysisBean> list = new ArrayList<coop.nddb.rbp.AnalysisBean>();
		Cursor c = ExecuteRawSql(sql, args);
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.AnalysisBean bean = new coop.nddb.rbp.AnalysisBean();
				bean.setAnalysisCode(c.getString(0));
				bean.setAnalysisName(c.getString(1));
				bean.setTestingCharges(c.getString(2));
				list.add(bean);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}

	public ArrayList<coop.nddb.rbp.AnalysisBean> getAnalysisList() {
		return analysisBeans("SELECT AnalysisCD, AnalysisName, '0' FROM FeedAnalysisRef ORDER BY AnalysisCD", null);
	}

	public ArrayList<coop.nddb.rbp.AnalysisBean> getContentList(String analysisCD) {
		return analysisBeans("SELECT ContentCD, ContentName, TestingCharges FROM SampleContentMaster WHERE AnalysisCD = ?"
				+ " ORDER BY ContentCD", new String[] { analysisCD });
	}

	/** [0] analysis name, [1] content name. */
	public ArrayList<String> getAnalysisContentName(String analysisCD, String contentCD) {
		ArrayList<String> list = nutRow("SELECT A.AnalysisName, C.ContentName FROM SampleContentMaster C JOIN FeedAnalysisRef A"
				+ " ON A.AnalysisCD = C.AnalysisCD WHERE C.AnalysisCD = ? AND C.ContentCD = ?", new String[] { analysisCD, contentCD });
		while (list.size() < 2)
			list.add("");
		return list;
	}

	public String getFeedName(String feedCD) {
		return getString("SELECT FeedName FROM FeedMaster WHERE FeedCD = ?", new String[] { feedCD });
	}

	public String getLabname(String labCD) {
		return getString("SELECT LabName FROM LaboratoryMaster WHERE LabID = ?", new String[] { labCD });
	}

	/** The stored sample with its analyses; null for an unknown id. */
	public coop.nddb.rbp.NewEditFeedSampleBean getNewEditSampleBean(String feedSampleID) {
		Cursor c = ExecuteRawSql("SELECT * FROM FeedSamples WHERE FeedSampleID = ?", new String[] { feedSampleID });
		if (!checkCursor(c))
			return null;
		coop.nddb.rbp.NewEditFeedSampleBean bean = new coop.nddb.rbp.NewEditFeedSampleBean();
		bean.setFeedSampleId(nutCol(c, "FeedSampleID"));
		bean.setPaymentInfoCode(nutCol(c, "PaymentInfoCode"));
		bean.setFeedId(nutCol(c, "FeedCD"));
		bean.setFeedFrom(nutCol(c, "FeedFrom"));
		bean.setPerson_org(nutCol(c, "PersonOrg"));
		bean.setVillageCode(nutCol(c, "VillageID"));
		bean.setSampleCollectionDate(nutCol(c, "SampleCollectionDt"));
		bean.setLabCode(nutCol(c, "LabCD"));
		bean.setRemarks(nutCol(c, "Remarks"));
		bean.setTotalTestingCharges(nutCol(c, "TotalTestingCharges"));
		bean.setReceiptNumber(nutCol(c, "ReceiptNo"));
		bean.setImmidiateServiceCharge(nutCol(c, "ImmediateServiceCharge"));
		bean.setPersonnelID(nutCol(c, "PersonnelID"));
		c.close();
		ArrayList<coop.nddb.rbp.FeedContentBean> contents = new ArrayList<coop.nddb.rbp.FeedContentBean>();
		c = ExecuteRawSql("SELECT AnalysisCD, ContentCD, TestingCharges FROM FeedAnalysis WHERE FeedSampleID = ?", new String[] { feedSampleID });
		if (checkCursor(c)) {
			do {
				coop.nddb.rbp.FeedContentBean content = new coop.nddb.rbp.FeedContentBean();
				content.setAnalysisCode(c.getString(0));
				content.setContentCode(c.getString(1));
				content.setTestingCharges(c.getString(2));
				contents.add(content);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		bean.setAnalysisBeans(contents);
		return bean;
	}

	/** Writes the sample and its analyses (an edit's old rows are removed first by deleteNewEditOld). */
	public void saveAddDeleteFeed(coop.nddb.rbp.NewEditFeedSampleBean bean, boolean isEdit) {
		android.content.ContentValues cv = new android.content.ContentValues();
		cv.put("FeedSampleID", bean.getFeedSampleId());
		cv.put("PaymentInfoCode", bean.getPaymentInfoCode());
		cv.put("FeedCD", bean.getFeedId());
		cv.put("FeedFrom", bean.getFeedFrom());
		cv.put("PersonOrg", bean.getPerson_org());
		cv.put("VillageID", bean.getVillageCode());
		cv.put("SampleCollectionDt", bean.getSampleCollectionDate());
		cv.put("LabCD", bean.getLabCode());
		cv.put("Remarks", bean.getRemarks());
		cv.put("TotalTestingCharges", bean.getTotalTestingCharges());
		cv.put("ReceiptNo", bean.getReceiptNumber());
		cv.put("ImmediateServiceCharge", bean.getImmidiateServiceCharge());
		cv.put("PersonnelID", bean.getPersonnelID());
		openWritable().insert("FeedSamples", null, cv);
		if (bean.getAnalysisBeans() != null)
			for (Object o : bean.getAnalysisBeans()) {
				coop.nddb.rbp.FeedContentBean content = (coop.nddb.rbp.FeedContentBean) o;
				if (content.getAnalysisCode() == null) // the screen's header row
					continue;
				android.content.ContentValues row = new android.content.ContentValues();
				row.put("FeedSampleID", bean.getFeedSampleId());
				row.put("AnalysisCD", content.getAnalysisCode());
				row.put("ContentCD", content.getContentCode());
				row.put("TestingCharges", content.getTestingCharges());
				openWritable().insert("FeedAnalysis", null, row);
			}
	}

	public void deleteNewEditOld(String feedSampleID, String paymentInfoCode) {
		openWritable().delete("FeedAnalysis", "FeedSampleID = ?", new String[] { feedSampleID });
		openWritable().delete("FeedSamples", "FeedSampleID = ? AND IFNULL(PaymentInfoCode, '') = IFNULL(?, '')",
				new String[] { feedSampleID, paymentInfoCode });
	}

	// RBP reports
	public Cursor Rpt_User_Districts(String personnelID) {
		return ExecuteRawSql("SELECT DISTINCT L.LocationID AS DistrictID, L.LocationName AS DistrictName FROM PersonnelLocationMap P"
				+ " JOIN LocationHierarchy H ON H.VillageID = P.VillageID JOIN LocationMaster L ON L.LocationID = H.DistrictID"
				+ " WHERE P.PersonnelID = ? ORDER BY L.LocationName", new String[] { personnelID });
	}

	public Cursor Rpt_UserAndDistrictWise_Villages(String personnelID, String districtID) {
		return ExecuteRawSql("SELECT L.LocationID AS VillageID, H.DistrictID, L.LocationName AS VillageName FROM PersonnelLocationMap P"
				+ " JOIN LocationHierarchy H ON H.VillageID = P.VillageID JOIN LocationMaster L ON L.LocationID = P.VillageID"
				+ " WHERE P.PersonnelID = ? AND H.DistrictID = ? ORDER BY L.LocationName", new String[] { personnelID, districtID });
	}

	/** The ration balancings (profile, animal, owner, village) of the villages listed (comma-separated) between two dates. */
	private static final String RPT_RB_FROM = " FROM RBAnimalProfile P JOIN (SELECT DamID AS AID, AnimalTagID, 'F' AS Gender, SpeciesCD,"
			+ " VillageID, OwnerUniqID FROM DamInformation UNION ALL SELECT SireID, AnimalTagID, 'M', SpeciesCD, VillageID, OwnerUniqID"
			+ " FROM SireInformation) A ON A.AID = P.AnimalID LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID"
			+ " LEFT JOIN LocationMaster V ON V.LocationID = A.VillageID LEFT JOIN SpeciesMaster S ON S.SpeciesCD = A.SpeciesCD"
			+ " LEFT JOIN PersonnelInformation U ON U.PersonnelID = P.CreatedBy"
			+ " LEFT JOIN RationImplementation R ON R.AnimalID = P.AnimalID AND R.RecommendedDt = P.Date"
			+ " LEFT JOIN SocialStatusMaster SS ON SS.SocialID = O.SocialStatus"
			+ " WHERE ',' || ?1 || ',' LIKE '%,' || A.VillageID || ',%' AND (?2 = '' OR ',' || ?2 || ',' LIKE '%,' || A.SpeciesCD || ',%')"
			+ " AND date(P.Date) BETWEEN date(?3) AND date(?4)";

	private String[] rptArgs(String villages, String species, String from, String to) {
		return new String[] { villages.replace(";", ",").replace(" ", "").replace("'", ""), species == null ? "" : species.replace(";", ","), from, to };
	}

	private static final String RPT_DISTRICT = "(SELECT D.LocationName FROM LocationHierarchy H JOIN LocationMaster D ON D.LocationID = H.DistrictID"
			+ " WHERE H.VillageID = A.VillageID LIMIT 1)";

	/** [0] the totals per user, [1] the owners per social category. Arguments: personnel, villages, species, from date, to date. */
	public Cursor[] Rpt_Rbp_Coverage_Summary(String personnelID, String villages, String species, String from, String to) {
		String[] args = rptArgs(villages, species, from, to);
		return new Cursor[] {
				ExecuteRawSql("SELECT IFNULL(U.PersonnelName, P.CreatedBy) AS No_Of_Users, COUNT(DISTINCT " + RPT_DISTRICT + ") AS No_Of_Districts,"
						+ " COUNT(DISTINCT A.VillageID) AS No_Of_Villages, COUNT(DISTINCT A.OwnerUniqID) AS No_Of_Owners,"
						+ " COUNT(DISTINCT CASE WHEN O.Gender LIKE 'M%' THEN O.OwnerUniqID END) AS No_Of_Male_Owners,"
						+ " COUNT(DISTINCT CASE WHEN O.Gender LIKE 'F%' THEN O.OwnerUniqID END) AS No_Of_Female_Owners,"
						+ " group_concat(DISTINCT SS.SocialName) AS Categary, COUNT(DISTINCT P.AnimalID) AS Total_No_Of_Animal,"
						+ " COUNT(*) AS Total_No_Of_RBTransaction, COUNT(DISTINCT CASE WHEN A.SpeciesCD = 1 THEN P.AnimalID END) AS Total_No_Of_Cattles,"
						+ " COUNT(DISTINCT CASE WHEN A.SpeciesCD = 2 THEN P.AnimalID END) AS Total_No_Of_Baffaloes" + RPT_RB_FROM
						+ " GROUP BY P.CreatedBy", args),
				ExecuteRawSql("SELECT IFNULL(SS.SocialName, '-') AS Category, COUNT(DISTINCT CASE WHEN O.Gender LIKE 'M%' THEN O.OwnerUniqID END)"
						+ " AS MaleCount, COUNT(DISTINCT CASE WHEN O.Gender LIKE 'F%' THEN O.OwnerUniqID END) AS FemaleCount,"
						+ " COUNT(DISTINCT O.OwnerUniqID) AS Total" + RPT_RB_FROM + " GROUP BY SS.SocialName ORDER BY SS.SocialName", args) };
	}

	public Cursor Rpt_Rbp_Coverage_Detailed(String personnelID, String villages, String species, String from, String to) {
		return ExecuteRawSql("SELECT U.PersonnelName AS User_Name, " + RPT_DISTRICT + " AS District, V.LocationName AS Village,"
				+ " O.OwnerName AS Owner_name, O.Gender AS Owner_Gender, SS.SocialName AS Owner_Type, A.AnimalTagID AS AnimalTagId,"
				+ " P.Date AS RB_Date, A.Gender AS Animal_Gender, S.SpeciesName AS Species, IFNULL(R.RationImplementationFlg, 'N') AS Implemented"
				+ RPT_RB_FROM + " ORDER BY V.LocationName, P.Date", rptArgs(villages, species, from, to));
	}

	/**
	 * Per ration balancing: milk, fat and feed cost (existing ration before: the individual's "E", the herd's current "I"; balanced
	 * ration after: the individual's "B", the herd's result "R", a herd's ration being the one with current rows) and the lactation
	 * stage (E up to 3 months after calving, M up to 6, L later). Arguments: villages, species (3 both), from, to, quoted stages.
	 */
	private static final String RPT_IMPACT = "(SELECT " + RPT_DISTRICT + " AS District, V.LocationName AS Village, A.OwnerUniqID AS Owner,"
			+ " P.AnimalID AS Animal, S.SpeciesName AS Species, CASE WHEN CAST(P.CalvingMonths AS REAL) <= 3 THEN 'E'"
			+ " WHEN CAST(P.CalvingMonths AS REAL) <= 6 THEN 'M' ELSE 'L' END AS Stage, CAST(P.MilkProduction AS REAL) AS MilkBefore,"
			+ " (SELECT CAST(N.MilkProduction AS REAL) FROM RBAnimalProfile N WHERE N.AnimalID = P.AnimalID AND N.Date > P.Date ORDER BY N.Date LIMIT 1)"
			+ " AS MilkAfter, CAST(P.FatPercentage AS REAL) AS FatBefore, (SELECT CAST(N.FatPercentage AS REAL) FROM RBAnimalProfile N"
			+ " WHERE N.AnimalID = P.AnimalID AND N.Date > P.Date ORDER BY N.Date LIMIT 1) AS FatAfter, CAST(P.MILKPRICE AS REAL) AS Price,"
			+ " (SELECT SUM(CAST(F.Amount AS REAL)) FROM RBFeedDetails F WHERE F.AnimalID = P.AnimalID AND F.RBDate = P.Date AND F.FeedType IN ('E', 'I')) AS CostBefore,"
			+ " (SELECT SUM(CAST(F.Amount AS REAL)) FROM RBFeedDetails F WHERE F.AnimalID = P.AnimalID AND F.RBDate = P.Date AND F.FeedType = CASE WHEN"
			+ " EXISTS (SELECT 1 FROM RBFeedDetails H WHERE H.AnimalID = P.AnimalID AND H.RBDate = P.Date AND H.FeedType = 'I') THEN 'R' ELSE 'B' END) AS CostAfter"
			+ RPT_RB_FROM + " AND P.InMilkFlg = 'Y') I WHERE instr(?5, char(39) || Stage || char(39)) > 0";

	private static final String RPT_IMPACT_AVERAGES = " ROUND(AVG(MilkAfter - MilkBefore), 2) AS AvgMilkInterChange,"
			+ " ROUND(AVG(FatBefore), 2) AS AvgFatBefore, ROUND(AVG(FatAfter), 2) AS AvgFatAfter, ROUND(AVG(FatAfter - FatBefore), 2) AS AvgFatChange,"
			+ " ROUND(AVG(CostBefore / NULLIF(MilkBefore, 0)), 2) AS AvgCostBefore, ROUND(AVG(CostAfter / NULLIF(IFNULL(MilkAfter, MilkBefore), 0)), 2) AS AvgCostAfter,"
			+ " ROUND(AVG(CostAfter / NULLIF(IFNULL(MilkAfter, MilkBefore), 0) - CostBefore / NULLIF(MilkBefore, 0)), 2) AS AvgCostChange,"
			+ " ROUND(AVG(CostBefore), 2) AS AvgCostbeforeday, ROUND(AVG(CostAfter), 2) AS AvgCostbeafterday,"
			+ " ROUND(AVG(CostAfter - CostBefore), 2) AS AvgCostChangeday,"
			+ " ROUND(AVG(IFNULL(MilkAfter - MilkBefore, 0) * IFNULL(Price, 0) - IFNULL(CostAfter, 0) + IFNULL(CostBefore, 0)), 2) AS NetdailyIncome";

	private String[] impactArgs(String villages, String species, String from, String to, String stages) {
		String[] args = rptArgs(villages, "3".equals(species) ? "" : species, from, to);
		return new String[] { args[0], args[1], args[2], args[3], stages };
	}

	public Cursor RPT_RBP_Impact_Test(String villages, String species, String from, String to, String stages) {
		return ExecuteRawSql("SELECT District, Village, COUNT(DISTINCT Owner) AS Owners, COUNT(DISTINCT Animal) AS Animals, Species,"
				+ " Stage AS Lactation_Stage, ROUND(AVG(MilkBefore), 2) AS AvgMilkBefore, ROUND(AVG(MilkAfter), 2) AS AvgMilkAfter,"
				+ RPT_IMPACT_AVERAGES + " FROM " + RPT_IMPACT + " GROUP BY District, Village, Species, Stage ORDER BY Village",
				impactArgs(villages, species, from, to, stages));
	}

	public Cursor RPT_RBP_Impact(String villages, String species, String from, String to, String stages) {
		return ExecuteRawSql("SELECT District, Village, COUNT(DISTINCT Owner) AS No_of_Owners, COUNT(DISTINCT Animal) AS No_of_Animals, Species,"
				+ " COUNT(DISTINCT CASE WHEN Stage = 'E' THEN Animal END) AS Lactation_Stage_E, COUNT(DISTINCT CASE WHEN Stage = 'M' THEN Animal END)"
				+ " AS Lactation_Stage_M, COUNT(DISTINCT CASE WHEN Stage = 'L' THEN Animal END) AS Lactation_Stage_L," + RPT_IMPACT_AVERAGES
				+ ", ROUND(AVG(CostAfter / NULLIF(IFNULL(MilkAfter, MilkBefore), 0) - CostBefore / NULLIF(MilkBefore, 0))"
				+ " * 100 / AVG(CostBefore / NULLIF(MilkBefore, 0)), 2) AS AvgCostChange_persent,"
				+ " ROUND(AVG(CostAfter - CostBefore) * 100 / AVG(CostBefore), 2) AS AvgCostChangeday_persent FROM " + RPT_IMPACT
				+ " GROUP BY District, Village, Species ORDER BY Village", impactArgs(villages, species, from, to, stages));
	}

	/** The user's animals whose last ration balancing is more than 90 days old. */
	public Cursor Rpt_Animals_Due_For_RB(String personnelID) {
		return ExecuteRawSql("SELECT V.LocationName AS Village, O.OwnerName AS Owner_Name, A.AnimalTagID AS Animal_TagId, MAX(P.Date) AS LastRBDate,"
				+ " CAST(julianday('now') - julianday(MAX(P.Date)) AS INTEGER) AS days_since_last_RB FROM RBAnimalProfile P"
				+ " JOIN (SELECT DamID AS AID, AnimalTagID, VillageID, OwnerUniqID FROM DamInformation UNION ALL"
				+ " SELECT SireID, AnimalTagID, VillageID, OwnerUniqID FROM SireInformation) A ON A.AID = P.AnimalID"
				+ " JOIN PersonnelLocationMap L ON L.VillageID = A.VillageID AND L.PersonnelID = ?"
				+ " LEFT JOIN OwnerMaster O ON O.OwnerUniqID = A.OwnerUniqID LEFT JOIN LocationMaster V ON V.LocationID = A.VillageID"
				+ " GROUP BY P.AnimalID HAVING julianday('now') - julianday(MAX(P.Date)) > 90 ORDER BY V.LocationName", new String[] { personnelID });
	}

	public Cursor RPT_Get_Animal_UserAndVillageWiseForDateTime(String personnelID, String villages, String from, String to) {
		return ExecuteRawSql("SELECT DISTINCT A.AnimalTagID" + RPT_RB_FROM + " ORDER BY A.AnimalTagID", rptArgs(villages, "", from, to));
	}

	public Cursor RPT_Get_Animal_UserAndVillageWiseForDateTime_IndividualRBP(String personnelID, String villages, String from, String to) {
		return ExecuteRawSql("SELECT DISTINCT A.AnimalTagID" + RPT_RB_FROM + " AND IFNULL(P.TranType, '1') IN ('1', '5')"
				+ " ORDER BY A.AnimalTagID", rptArgs(villages, "", from, to));
	}

	/** The animal by its tag or its id. */
	private static final String RPT_TAG = " (P.AnimalID = ?1 OR P.AnimalID IN (SELECT DamID FROM DamInformation WHERE AnimalTagID = ?1 UNION ALL"
			+ " SELECT SireID FROM SireInformation WHERE AnimalTagID = ?1))";

	public Cursor RPT_Get_All_RBPDate(String tag) {
		return ExecuteRawSql("SELECT P.Date AS RBDate FROM RBAnimalProfile P WHERE" + RPT_TAG + " ORDER BY P.Date DESC", new String[] { tag });
	}

	public Cursor RPT_RBP_Get_RBP_Date(String tag, String from, String to) {
		return ExecuteRawSql("SELECT P.AnimalID, P.Date AS RecommendedDt, ?1 AS AnimalTagID FROM RBAnimalProfile P WHERE" + RPT_TAG + " AND date(P.Date) BETWEEN date(?2) AND date(?3)"
				+ " ORDER BY P.Date", new String[] { tag, from, to });
	}

	/** The profile of one ration balancing of a tag, with its owner, village and user. */
	public Cursor RPT_GetAnimalIndividualRBPDetails(String tag, String rbDate) {
		return getCursor("SELECT P.AnimalID AS DamID, P.Age, P.IsAdult, P.PregMonths, P.IsPregnant AS PregnantFlg, P.CalvingMonths,"
				+ " CASE WHEN S.SireID IS NULL THEN 'F' ELSE 'M' END AS Gender, M.SpeciesName AS Species, IFNULL(D.SpeciesCD, S.SpeciesCD) AS SpeciesCd,"
				+ " P.BodyWeight AS WeightInKgs, P.InMilkFlg AS Milkstatus, P.MilkProduction AS milkprod, P.FatPercentage AS fat,"
				+ " P.LastCalvingDt AS calvingdate, P.CurrentLactationNo AS Lactationno, P.DryOffDt, P.ExtraNutrients, P.MILKPRICE,"
				+ " '' AS RBSServiceCharges, IFNULL(R.RationImplementationFlg, 'N') AS ImplementedFlg, P.ChallengeMilkProduction AS ChallengedMilkProduction,"
				+ " O.OwnerName AS farmer, O.Gender AS FarmerGender, V.LocationName AS Village, U.PersonnelName AS UserName, P.CreatedBy AS PersonnelID,"
				+ " P.Date AS RecommendedDt FROM RBAnimalProfile P LEFT JOIN DamInformation D ON D.DamID = P.AnimalID"
				+ " LEFT JOIN SireInformation S ON S.SireID = P.AnimalID LEFT JOIN SpeciesMaster M ON M.SpeciesCD = IFNULL(D.SpeciesCD, S.SpeciesCD)"
				+ " LEFT JOIN OwnerMaster O ON O.OwnerUniqID = IFNULL(D.OwnerUniqID, S.OwnerUniqID)"
				+ " LEFT JOIN LocationMaster V ON V.LocationID = IFNULL(D.VillageID, S.VillageID) LEFT JOIN PersonnelInformation U ON U.PersonnelID = P.CreatedBy"
				+ " LEFT JOIN RationImplementation R ON R.AnimalID = P.AnimalID AND R.RecommendedDt = P.Date"
				+ " WHERE" + RPT_TAG + " AND P.Date = ?2", new String[] { tag, rbDate });
	}

	public String GetBreedName(String tag, String speciesCD) {
		return getBreed(getString("SELECT BreedCD FROM DamInformation WHERE AnimalTagID = ?1 UNION ALL SELECT BreedCD FROM SireInformation"
				+ " WHERE AnimalTagID = ?1", new String[] { tag }), speciesCD);
	}

	/**
	 * Maintenance, milk production, growth and total requirement rows (Perticulars, TDN, CP, Calcium, P). Arguments: ?1 weight,
	 * ?2 pregnant, ?3 adult, ?4 sex, ?5 species, ?6 fat, ?7 age, ?8 milk.
	 */
	private static final String RPT_REQ = "WITH M AS (SELECT CAST(TDN AS REAL) AS TDN, CAST(CP AS REAL) AS CP, CAST(Ca AS REAL) AS Ca, CAST(P AS REAL) AS P"
			+ " FROM BodyNutritionRequirements R WHERE " + NUT_SPECIES.replace("?1", "?5") + " AND PregFlag = ?2 AND AdultFlag = substr(?3, 1, 1)"
			+ " AND SexFlag = substr(upper(?4), 1, 1) ORDER BY ABS(CAST(BodyWeight AS REAL) - CAST(?1 AS REAL)) LIMIT 1),"
			+ " K AS (SELECT TDN * ?8 AS TDN, CP * ?8 AS CP, Ca * ?8 AS Ca, P * ?8 AS P FROM MilkNutritionRequirements R WHERE "
			+ NUT_SPECIES.replace("?1", "?5") + " ORDER BY ABS(CAST(Fat AS REAL) - CAST(?6 AS REAL)) LIMIT 1),"
			+ " G AS (SELECT M.TDN * G.Percentage / 100 AS TDN, M.CP * G.Percentage / 100 AS CP, M.Ca * G.Percentage / 100 AS Ca,"
			+ " M.P * G.Percentage / 100 AS P FROM M, (SELECT CAST(Percentage AS REAL) AS Percentage FROM GrowthRequirement R WHERE "
			+ NUT_SPECIES.replace("?1", "?5") + " AND Sex = substr(upper(?4), 1, 1) AND CAST(?7 AS REAL) * 12 BETWEEN MinAge AND MaxAge"
			+ " AND substr(?3, 1, 1) <> 'Y' LIMIT 1) G), T AS (SELECT SUM(TDN) AS TDN, SUM(CP) AS CP, SUM(Ca) AS Ca, SUM(P) AS P FROM"
			+ " (SELECT * FROM M UNION ALL SELECT * FROM K UNION ALL SELECT * FROM G))"
			+ " SELECT 'Maintenance' AS Perticulars, ROUND(TDN, 2) AS TDN, ROUND(CP, 2) AS CP, ROUND(Ca, 2) AS Calcium, ROUND(P, 2) AS P FROM M"
			+ " UNION ALL SELECT 'Milk Production', ROUND(TDN, 2), ROUND(CP, 2), ROUND(Ca, 2), ROUND(P, 2) FROM K"
			+ " UNION ALL SELECT 'Growth', ROUND(TDN, 2), ROUND(CP, 2), ROUND(Ca, 2), ROUND(P, 2) FROM G"
			+ " UNION ALL SELECT 'Total', ROUND(TDN, 2), ROUND(CP, 2), ROUND(Ca, 2), ROUND(P, 2) FROM T";

	/** A feed's nutrient in the ration: its quantity in kg (minerals are given in g) times the feed's value of the nutrient. */
	private static String rptNutrient(int nutrientCD) {
		return "CAST(F.Quantity AS REAL) / (CASE WHEN (SELECT C.FeedSubClassName FROM FeedMaster M JOIN FeedClassHierarchy C ON C.FeedSubClassCD ="
				+ " M.FeedSubClassCD WHERE M.FeedCD = F.FeedCode) = 'Minerals' THEN 1000 ELSE 1 END) * IFNULL((SELECT CAST(N.Value AS REAL) FROM FeedNutrientMap N WHERE N.FeedCD = F.FeedCode AND N.NutrientCD = "
				+ nutrientCD + "), 0)" + (nutrientCD == 1 ? " / 1000" : "");
	}

	/** The feeds of one type of a ration balancing (?1 animal id or tag, ?2 RB date, ?3 the individual screen's type, ?4 the herd's
	 * type, read when the ration is a herd's: it has current 'I' rows) with their nutrients, then their total; each row also holds the
	 * totals that the transaction status report reads (TotalDM and TotalQuantity1 whole, as it parses them).
	 */
	private static final String RPT_FEEDS = "WITH R AS (SELECT F.FeedName, CAST(F.Quantity AS REAL) AS Quantity, F.Rate, CAST(F.Amount AS REAL) AS Amount, "
			+ rptNutrient(1) + " AS DM, " + rptNutrient(2) + " AS TDN, " + rptNutrient(3) + " AS CP, " + rptNutrient(4) + " AS Ca, " + rptNutrient(5)
			+ " AS P FROM RBFeedDetails F WHERE" + RPT_TAG.replace("P.AnimalID", "F.AnimalID") + " AND F.RBDate = ?2 AND F.FeedType = CASE WHEN"
			+ " EXISTS (SELECT 1 FROM RBFeedDetails H WHERE H.AnimalID = F.AnimalID AND H.RBDate = F.RBDate AND H.FeedType = 'I') THEN ?4 ELSE ?3 END),"
			+ " T AS (SELECT ROUND(IFNULL(SUM(Quantity), 0), 2) AS TotalQuantity, CAST(IFNULL(SUM(Quantity), 0) AS INTEGER) AS TotalQuantity1,"
			+ " CAST(ROUND(IFNULL(SUM(DM), 0)) AS INTEGER) AS TotalDM, ROUND(IFNULL(SUM(Amount), 0), 2) AS TotalAmount FROM R)"
			+ " SELECT FeedName AS Perticulars, Quantity, Quantity AS Quantity1, ROUND(DM, 2) AS DM, Rate, Amount, ROUND(TDN, 2) AS TDN, ROUND(CP, 2) AS CP,"
			+ " ROUND(Ca, 2) AS Calcium, ROUND(P, 2) AS P, T.* FROM R, T UNION ALL SELECT 'Total', ROUND(IFNULL(SUM(Quantity), 0), 2), ROUND(IFNULL(SUM(Quantity), 0), 2),"
			+ " ROUND(IFNULL(SUM(DM), 0), 2), '--', ROUND(IFNULL(SUM(Amount), 0), 2), ROUND(IFNULL(SUM(TDN), 0), 2), ROUND(IFNULL(SUM(CP), 0), 2),"
			+ " ROUND(IFNULL(SUM(Ca), 0), 2), ROUND(IFNULL(SUM(P), 0), 2), T.* FROM T LEFT JOIN R ON 1";

	public Cursor RPT_Nutrientrequirement(String bodyWeight, String isPregnant, String isAdult, String sex, String species, String fat,
			String age, String milkProduction, String animalID, String rbDate) {
		return ExecuteRawSql(RPT_REQ, new String[] { bodyWeight, isPregnant, isAdult, sex, species, fat, age, milkProduction });
	}

	public Cursor RPT_ExistingRationNutrient(String animalID, String rbDate) {
		return ExecuteRawSql(RPT_FEEDS, new String[] { animalID, rbDate, "E", "I" });
	}

	/** The recommended ration's total nutrients less the requirement's total. */
	public Cursor RPT_NutrientSurplusdeficit_New(String animalID, String rbDate, String bodyWeight, String isPregnant, String isAdult, String sex,
			String species, String fat, String age, String milkProduction) {
		Cursor required = RPT_Nutrientrequirement(bodyWeight, isPregnant, isAdult, sex, species, fat, age, milkProduction, animalID, rbDate);
		Cursor supplied = RPT_RBPRecommandedRation_New(animalID, rbDate);
		double[] values = new double[4];
		String[] names = { "TDN", "CP", "Calcium", "P" };
		if (checkCursor(required) && required.moveToLast() && checkCursor(supplied) && supplied.moveToLast())
			for (int i = 0; i < 4; i++)
				values[i] = supplied.getDouble(supplied.getColumnIndex(names[i])) - required.getDouble(required.getColumnIndex(names[i]));
		return ExecuteRawSql("SELECT 'Surplus/Deficit' AS Perticulars, ROUND(?, 2) AS TDN, ROUND(?, 2) AS CP, ROUND(?, 2) AS Calcium, ROUND(?, 2) AS P",
				new String[] { "" + values[0], "" + values[1], "" + values[2], "" + values[3] });
	}

	public Cursor RPT_NutrientSurplusdeficit(String animalID, String rbDate, String bodyWeight, String isPregnant, String isAdult, String sex,
			String species, String fat, String age, String milkProduction) {
		return RPT_NutrientSurplusdeficit_New(animalID, rbDate, bodyWeight, isPregnant, isAdult, sex, species, fat, age, milkProduction);
	}

	/** [0] the recommended feeds with their total, [1] the same rows. */
	public Cursor[] RPT_RBPRecommandedRation(String animalID, String rbDate) {
		return new Cursor[] { RPT_RBPRecommandedRation_New(animalID, rbDate), RPT_RBPRecommandedRation_New(animalID, rbDate) };
	}

	public Cursor RPT_RBPRecommandedRation_New(String animalID, String rbDate) {
		return ExecuteRawSql(RPT_FEEDS, new String[] { animalID, rbDate, "B", "R" });
	}

	public Cursor RPT_RBPBoundSpecified(String animalID, String rbDate) {
		return ExecuteRawSql("SELECT F.FeedName AS Perticulars, F.MinValue AS Min_perticulars, F.MaxValue AS Max_perticulars FROM RBFeedDetails F WHERE"
				+ RPT_TAG.replace("P.AnimalID", "F.AnimalID") + " AND F.RBDate = ?2 AND F.FeedType = 'B'", new String[] { animalID, rbDate });
	}

	/** [0] and [1] the concentrate share of the ration for the species code and milk yield. Arguments: adult flag, species code, milk yield. */
	public Cursor[] RPT_DryMatterfromconcentratesinRation_Persent(String isAdult, String species, String milkProduction) {
		String sql = "SELECT Operation, Concentration AS ConcentratePercentage FROM ConcentrateForrageRation R WHERE " + NUT_SPECIES.replace("?1", "?2")
				+ " AND CAST(?3 AS REAL) BETWEEN MinMilkProd AND MaxMilkProd";
		String[] args = { isAdult, species, milkProduction };
		return new Cursor[] { ExecuteRawSql(sql, args), ExecuteRawSql(sql, args) };
	}

	public Cursor RPT_GetBodywt_Range(String species, String isAdult, String sex) {
		return ExecuteRawSql("SELECT MIN(CAST(BodyWeight AS REAL)) AS MinWt, MAX(CAST(BodyWeight AS REAL)) AS MaxWt FROM BodyNutritionRequirements R"
				+ " WHERE " + NUT_SPECIES + " AND AdultFlag = ?2 AND SexFlag = substr(upper(?3), 1, 1)", new String[] { species, isAdult, sex });
	}

	public Cursor RPT_GetAnimalIndividualRBPDryMatterDetails(String tag, String rbDate) {
		return ExecuteRawSql("SELECT D.ActualDM AS TotalDMQtyValue, D.MinDM || ' - ' || D.MaxDM AS TotalDMQtyRange, ROUND(D.ActualDM * 100 / P.BodyWeight, 2)"
				+ " AS TotalBodyWtValue, ROUND(D.MinDM * 100 / P.BodyWeight, 2) || ' - ' || ROUND(D.MaxDM * 100 / P.BodyWeight, 2) AS TotalBodyWtRange,"
				+ " ROUND(D.ActualDM * D.ConcDMPercent / 100, 2) AS DMRationQtyValue, D.ConcDMPercent AS DMRationPerValue, '0 - ' || D.ConcDMPercent"
				+ " AS DMRationPerRange FROM RBAnimalProfile P LEFT JOIN RBDryMatterDetails D ON D.AnimalID = P.AnimalID AND D.Date = P.Date WHERE"
				+ RPT_TAG + " AND P.Date = ?2", new String[] { tag, rbDate });
	}

	private static final String RPT_SAMPLE_FROM = " FROM FeedSamples S LEFT JOIN LocationMaster V ON V.LocationID = S.VillageID"
			+ " LEFT JOIN FeedMaster F ON F.FeedCD = S.FeedCD LEFT JOIN LaboratoryMaster L ON L.LabID = S.LabCD"
			+ " WHERE ',' || ?2 || ',' LIKE '%,' || S.VillageID || ',%' AND date(S.SampleCollectionDt) BETWEEN date(?3) AND date(?4)";

	public Cursor RPT_Villagewise_Feed_Sample_Analysis_done(String personnelID, String villages, String from, String to) {
		return ExecuteRawSql("SELECT V.LocationName AS Village, S.SampleCollectionDt AS Sample_Collection_Date, F.FeedName AS Feed_Item_Name,"
				+ " (SELECT group_concat(R.AnalysisName) FROM (SELECT DISTINCT AnalysisCD FROM FeedAnalysis A WHERE A.FeedSampleID = S.FeedSampleID) A"
				+ " JOIN FeedAnalysisRef R ON R.AnalysisCD = A.AnalysisCD) AS Analysis_Requested, S.PersonOrg AS Sender_Name" + RPT_SAMPLE_FROM
				+ " ORDER BY V.LocationName", new String[] { personnelID, villages.replace(";", ","), from, to });
	}

	public Cursor RPT_Villagewise_Feed_Sample_Analysis_done_Summary(String personnelID, String villages, String from, String to) {
		return ExecuteRawSql("SELECT V.LocationName AS Village, COUNT(*) AS Samples" + RPT_SAMPLE_FROM + " GROUP BY S.VillageID",
				new String[] { personnelID, villages.replace(";", ","), from, to });
	}

	/** The user's villages in the district. */
	public ArrayList<String> getVillagesOfUsers(String personnelID, String districtID) {
		return nutList("SELECT P.VillageID FROM PersonnelLocationMap P JOIN LocationHierarchy H ON H.VillageID = P.VillageID"
				+ " WHERE P.PersonnelID = ? AND H.DistrictID = ?", new String[] { personnelID, districtID });
	}

	public coop.nddb.database.dto.RBPCoverageDTO getRBPCoverageSummary(String personnelID, String villages, String species, String to, String from) {
		coop.nddb.database.dto.RBPCoverageDTO dto = new coop.nddb.database.dto.RBPCoverageDTO();
		Cursor c = ExecuteRawSql("SELECT COUNT(DISTINCT P.CreatedBy), COUNT(DISTINCT A.VillageID), COUNT(DISTINCT A.OwnerUniqID),"
				+ " COUNT(DISTINCT P.AnimalID), COUNT(*), COUNT(DISTINCT CASE WHEN A.SpeciesCD = 1 THEN P.AnimalID END),"
				+ " COUNT(DISTINCT CASE WHEN A.SpeciesCD = 2 THEN P.AnimalID END)" + RPT_RB_FROM, rptArgs(villages, species, from, to));
		if (checkCursor(c)) {
			dto.setNoOfUsers(c.getString(0));
			dto.setNoOfVillages(c.getString(1));
			dto.setNoOfOwners(c.getString(2));
			dto.setTotalNoOfAnimals(c.getString(3));
			dto.setTotalNoOfRBTransaction(c.getString(4));
			dto.setTotalNoOfCattles(c.getString(5));
			dto.setTotalNoOFBuffaloes(c.getString(6));
		}
		if (c != null)
			c.close();
		return dto;
	}

	/** Male and female owners of each social category: 0-1 SC, 2-3 ST, 4-5 OBC, 6-7 General. */
	public ArrayList<String> get_rbpCoverage_number_male_female(String personnelID, String villages, String species, String to, String from) {
		String pair = " COUNT(DISTINCT CASE WHEN SS.SocialName = 'G' AND O.Gender LIKE 'M%' THEN O.OwnerUniqID END),"
				+ " COUNT(DISTINCT CASE WHEN SS.SocialName = 'G' AND O.Gender LIKE 'F%' THEN O.OwnerUniqID END)";
		return nutRow("SELECT" + pair.replace("'G'", "'SC'") + "," + pair.replace("'G'", "'ST'") + "," + pair.replace("'G'", "'OBC'") + ","
				+ pair.replace("'G'", "'General'") + RPT_RB_FROM, rptArgs(villages, species, from, to));
	}

	public ArrayList<coop.nddb.database.dto.RBPCoverageDTO> getRBPCoverageDetails(String personnelID, String villages, String species,
			String to, String from) {
		ArrayList<coop.nddb.database.dto.RBPCoverageDTO> list = new ArrayList<coop.nddb.database.dto.RBPCoverageDTO>();
		Cursor c = ExecuteRawSql("SELECT U.PersonnelName, O.OwnerName, O.Gender, A.AnimalTagID, P.Date, A.Gender, IFNULL(R.RationImplementationFlg, 'N'),"
				+ " V.LocationName, S.SpeciesName, CAST(julianday('now') - julianday(P.Date) AS INTEGER), " + RPT_DISTRICT + ", SS.SocialName" + RPT_RB_FROM
				+ " ORDER BY P.Date DESC",
				rptArgs(villages, species, from, to));
		if (checkCursor(c)) {
			do {
				coop.nddb.database.dto.RBPCoverageDTO dto = new coop.nddb.database.dto.RBPCoverageDTO();
				dto.setUserName(c.getString(0));
				dto.setOwnerName(c.getString(1));
				dto.setOwnerGender(c.getString(2));
				dto.setAnimalTagId(c.getString(3));
				dto.setRbDate(c.getString(4));
				dto.setAnimalGender(c.getString(5));
				dto.setImplemented(c.getString(6));
				dto.setVillageName(c.getString(7));
				dto.setSpeciesName(c.getString(8));
				dto.setDaysSinceLastRB(c.getString(9));
				dto.setDistrictName(c.getString(10));
				dto.setOwnerType(c.getString(11));
				list.add(dto);
			} while (c.moveToNext());
		}
		if (c != null)
			c.close();
		return list;
	}


}
