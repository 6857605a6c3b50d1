package coop.nddb.utils;

import android.database.DatabaseUtils;

/**
 * SQL builders named by the screens, grouped by part.
 */
public class Query {

	// ==== part: core ====
	/** Which registered animals a tag search looks in. */
	public enum AnimalType {
		All, Dam, Sire
	}

	/** A value as an SQL literal: quoted and escaped, or NULL. */
	private static String sqlValue(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/** A statement that fails, so that a batch holding it is rolled back. */
	public static String Error() {
		return "SELECT RAISE(ABORT, 'The record already exists.')";
	}

	/** Records the running app version in the device's row. */
	public static String update_TM_DEVICE_SETTING() {
		return "UPDATE TM_DEVICE_SETTING SET AppVersion = '1.32.93'";
	}

	/** The device's row names the given (logged-in) user again, after another user was chosen. */
	public static String reset_TM_DEVICE_SETTING(String userName) {
		String user = "(SELECT PersonnelID FROM Users WHERE UserName = " + sqlValue(userName) + " COLLATE NOCASE)";
		return "UPDATE TM_DEVICE_SETTING SET UserID = " + user + ", UserName = " + sqlValue(userName)
				+ " WHERE EXISTS " + user;
	}


	// ==== part: start ====

	// ==== part: sync ====
	/** The device's inbox for the sync log, the newest first; status "" for every row, date "" for every day. */
	public static String getInBoxQuery(String status, String date) {
		return "SELECT INBOX_CODE AS _id, RECV_DATE AS RecvDate, ERR_LOG AS ErrorLog, INBOX_CODE AS InboxCode, MESSAGE AS Message, "
				+ "REPLY_STATUS AS ReplyStatus FROM TT_INBOX WHERE (" + sqlValue(status) + " = '' OR REPLY_STATUS = " + sqlValue(status)
				+ ") AND (" + sqlValue(date) + " = '' OR DATE(RECV_DATE) = DATE(" + sqlValue(date) + ")) ORDER BY INBOX_CODE DESC";
	}

	/** The device's sent box for the sync log, the newest first; status "" for every row, date "" for every day. */
	public static String getSentBoxQuery(String status, String date) {
		return "SELECT SENT_BOX_NO AS _id, SENT_DATE AS SentDate, ERR_LOG AS ErrorLog, SENT_BOX_NO AS SentID, SENT_MESSAGE AS Message, "
				+ "SENT_STATUS AS SentStatus FROM TT_SENTBOX WHERE (" + sqlValue(status) + " = '' OR SENT_STATUS = " + sqlValue(status)
				+ ") AND (" + sqlValue(date) + " = '' OR DATE(SENT_DATE) = DATE(" + sqlValue(date) + ")) ORDER BY SENT_BOX_NO DESC";
	}

	/** Every stored push notification has been seen. */
	public static String updatePushNotification() {
		return "UPDATE PushNotification SET IsRead = 1 WHERE IsRead = 0";
	}

	/** The alerts of every kind due in the user's villages. */
	public static String SMS_ALERT_COMBINED_QUERY_NEW(String personnelID) {
		return SMS_ALERT_COMBINED_QUERY_NEW(personnelID, "");
	}

	/**
	 * The dams of the user's villages due for a service within the coming week (or overdue), one row per alert:
	 * Tehsil (village), OwnerName, CellNo, SpeciesName, AnimalTagID, DueFor, Dates; dueFor "" for every kind.
	 * PD is due 60 days after the last insemination that has no diagnosis, calving 280 days after an insemination
	 * diagnosed pregnant and not yet calved, milk recording a month after the last recording of a dam in milk.
	 */
	public static String SMS_ALERT_COMBINED_QUERY_NEW(String personnelID, String dueFor) {
		String due = "SELECT i.DamID AS DamID, 'due for PD' AS DueFor, DATE(i.InseminationDt, '+60 days') AS Dates FROM Insemination i "
				+ "WHERE i.InseminationDt = (SELECT MAX(InseminationDt) FROM Insemination WHERE DamID = i.DamID) "
				+ "AND NOT EXISTS (SELECT 1 FROM Pregnancy p WHERE p.DamID = i.DamID AND p.InseminationDt = i.InseminationDt) "
				+ "UNION ALL SELECT p.DamID, 'expected to calve', DATE(p.InseminationDt, '+280 days') FROM Pregnancy p "
				+ "WHERE p.PDStatusFlg = 'Y' AND NOT EXISTS (SELECT 1 FROM Calving c WHERE c.DamID = p.DamID AND c.InseminationDt = p.InseminationDt) "
				+ "UNION ALL SELECT m.DamID, 'due for milk recording', DATE(MAX(m.RecordingDt), '+1 month') FROM MilkYield m "
				+ "GROUP BY m.DamID HAVING MAX(CASE WHEN m.DryFlg = 'Y' THEN m.RecordingDt END) IS NULL "
				+ "OR MAX(CASE WHEN m.DryFlg = 'Y' THEN m.RecordingDt END) < MAX(m.RecordingDt)";
		return "SELECT d.DamID AS _id, l.LocationName AS Tehsil, o.OwnerName, o.MobileNo AS CellNo, s.SpeciesName, d.AnimalTagID, "
				+ "due.DueFor, due.Dates FROM (" + due + ") due INNER JOIN DamInformation d ON d.DamID = due.DamID "
				+ "INNER JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID LEFT JOIN LocationMaster l ON l.LocationID = o.VillageID "
				+ "LEFT JOIN SpeciesMaster s ON s.SpeciesCD = d.SpeciesCD "
				+ "WHERE o.VillageID IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = " + sqlValue(personnelID) + ") "
				+ "AND due.Dates <= DATE('now', 'localtime', '+7 days') AND (" + sqlValue(dueFor) + " = '' OR due.DueFor = "
				+ sqlValue(dueFor) + ") ORDER BY due.Dates";
	}

	/** The name of the device's user. */
	public static String TransactionCountUserName() {
		return "SELECT PersonnelInformation.PersonnelName FROM TM_DEVICE_SETTING INNER JOIN PersonnelInformation "
				+ "ON PersonnelInformation.PersonnelID = TM_DEVICE_SETTING.USER_CODE ORDER BY TM_DEVICE_SETTING.IsCurrentUser DESC LIMIT 1";
	}

	/** How many transactions of the processes named like the pattern the device made (sent box rows) in the period. */
	private static String transactionCount(String processPattern, String fromDate, String toDate, String messagePattern) {
		return "SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME LIKE " + sqlValue(processPattern) + " AND SENT_DATE BETWEEN "
				+ sqlValue(fromDate) + " AND " + sqlValue(toDate) + " AND SENT_MESSAGE LIKE " + sqlValue(messagePattern);
	}

	private static String transactionCount(String processPattern, String fromDate, String toDate) {
		return transactionCount(processPattern, fromDate, toDate, "%");
	}

	public static String TransactionCountAnimalRegistration(String fromDate, String toDate) {
		return transactionCount("INST_AnimalRegistration%", fromDate, toDate);
	}

	/** Calves registered at their calving. */
	public static String TransactionCountAnimalRegistrationBorn(String fromDate, String toDate) {
		return transactionCount("INST_Calving%", fromDate, toDate);
	}

	public static String TransactionCountFarmerRegistration(String fromDate, String toDate) {
		return transactionCount("INST_OwnerRegistration%", fromDate, toDate);
	}

	public static String TransactionCountAnimalMovementSale(String fromDate, String toDate) {
		return transactionCount("INST_AnimalMovement%", fromDate, toDate, "%Sold%");
	}

	public static String TransactionCountAnimalMovementDeath(String fromDate, String toDate) {
		return transactionCount("INST_AnimalMovement%", fromDate, toDate, "%Died%");
	}

	public static String TransactionCountEarTagChange(String fromDate, String toDate) {
		return transactionCount("INST_ChangeEarTag%", fromDate, toDate);
	}

	public static String TransactionCountAnimalReRegistration(String fromDate, String toDate) {
		return transactionCount("INST_AnimalReRegistration%", fromDate, toDate);
	}

	public static String TransactionCountAI(String fromDate, String toDate) {
		return transactionCount("INST_ArtificialInsemination%", fromDate, toDate);
	}

	public static String TransactionCountPD(String fromDate, String toDate) {
		return transactionCount("INST_PregnancyDiagnosis%", fromDate, toDate);
	}

	public static String TransactionCountCalving(String fromDate, String toDate) {
		return transactionCount("INST_Calving%", fromDate, toDate);
	}

	/** Standard body measurements (growth monitoring). */
	public static String TransactionCountSBM(String fromDate, String toDate) {
		return transactionCount("INST_GrowthMonitoring%", fromDate, toDate);
	}

	public static String TransactionCountMR(String fromDate, String toDate) {
		return transactionCount("INST_CreateMilkRecord%", fromDate, toDate);
	}

	/** Animals whose first milk recording falls in the period. */
	public static String TransactionCountPutToMR(String fromDate, String toDate) {
		return "SELECT COUNT(*) FROM (SELECT PROCESS_KEY_VALUE FROM TT_SENTBOX WHERE PROCESS_NAME LIKE 'INST_CreateMilkRecord%' "
				+ "GROUP BY PROCESS_KEY_VALUE HAVING MIN(SENT_DATE) BETWEEN " + sqlValue(fromDate) + " AND " + sqlValue(toDate) + ")";
	}

	public static String TransactionCountDryOff(String fromDate, String toDate) {
		return transactionCount("INST_MassDryOff%", fromDate, toDate);
	}

	public static String TransactionCountTyping(String fromDate, String toDate) {
		return transactionCount("INST_Typing%", fromDate, toDate);
	}

	public static String TransactionCountNutrition(String fromDate, String toDate) {
		return transactionCount("INST_IndRBP%", fromDate, toDate);
	}

	public static String TransactionCountVaccination(String fromDate, String toDate) {
		return transactionCount("INST_IndividualVaccination%", fromDate, toDate);
	}

	public static String TransactionCountDeworming(String fromDate, String toDate) {
		return transactionCount("INST_IndividualDeworming%", fromDate, toDate);
	}

	public static String TransactionCountMassVaccination(String fromDate, String toDate) {
		return transactionCount("INST_MassVaccination%", fromDate, toDate);
	}

	public static String TransactionCountMassDeworming(String fromDate, String toDate) {
		return transactionCount("INST_MassDeworming%", fromDate, toDate);
	}

	public static String TransactionCountTreatment(String fromDate, String toDate) {
		return transactionCount("INST_AnimalTreatment%", fromDate, toDate);
	}


	// ==== part: animal ====
	/** Registered dams and sires whose tag starts with the typed digits (columns _id, AnimalTagID). */
	public static String getTagNumberQuery(String tagNumber) {
		String like = sqlValue(tagNumber + "%");
		return "SELECT DamID AS _id, AnimalTagID FROM DamInformation WHERE AnimalTagID LIKE " + like
				+ " UNION SELECT SireID AS _id, AnimalTagID FROM SireInformation WHERE AnimalTagID LIKE " + like
				+ " ORDER BY AnimalTagID";
	}

	// ==== part: animal2 ====

	// ==== part: breeding ====

	// ==== part: milk ====

	// ==== part: progeny ====

	// ==== part: health ====
	/** Name of a species code (one column). */
	public static String getSpeciesQury(String speciesCD) {
		return "SELECT SpeciesName FROM SpeciesMaster WHERE SpeciesCD = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(speciesCD));
	}

	// ==== part: treatment ====

	// ==== part: healthgroup ====

	// ==== part: nutrition ====

	// ==== part: herd ====

}
