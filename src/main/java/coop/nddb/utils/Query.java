package coop.nddb.utils;

import android.database.DatabaseUtils;

import java.util.ArrayList;

/**
 * SQL builders named by the screens, grouped by part.
 */
public class Query {

	// ==== core ====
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

	/** DamID of a female given her tag or her DamID. */
	public static String getAnimalIDForDamQuery(String animal) {
		return "SELECT DamID FROM DamInformation WHERE AnimalTagID = " + sqlValue(animal) + " OR DamID = " + sqlValue(animal);
	}

	/** SireID of a male given his tag or his SireID. */
	public static String getAnimalIDForSireQuery(String animal) {
		return "SELECT SireID FROM SireInformation WHERE AnimalTagID = " + sqlValue(animal) + " OR SireID = " + sqlValue(animal);
	}

	/** Given an animal ID, a row when it is a female's. */
	public static String VaccinationFromAnimalIDQuery(String animalID) {
		return "SELECT DamID FROM DamInformation WHERE DamID = " + sqlValue(animalID);
	}

	public static String GetFormCDQuery(String formName) {
		return "SELECT FormCD FROM MedicineFormMaster WHERE FormName = " + sqlValue(formName);
	}

	public static String DiseaseCDQuery(String disease) {
		return "SELECT DiseaseCD FROM DiseaseListMaster WHERE DetailedDesc = " + sqlValue(disease)
				+ " OR DiseaseDesc = " + sqlValue(disease) + " OR DiseaseCD = " + sqlValue(disease);
	}

	public static String RouteCDQuery(String routeName, String formCD) {
		return "SELECT RouteCD FROM MedicineRouteMaster WHERE RouteName = " + sqlValue(routeName)
				+ " AND FormCD = " + sqlValue(formCD);
	}

	public static String VaccineTypeCdQuery(String vaccineTypeDesc) {
		return "SELECT VaccineTypeCd FROM VaccineTypeMaster WHERE VaccineTypeDesc = " + sqlValue(vaccineTypeDesc);
	}

	public static String VaccineCdQuery(String vaccineDesc) {
		return "SELECT VaccineCD FROM VaccineMaster WHERE VaccineDesc = " + sqlValue(vaccineDesc);
	}

	public static String SampleTypeCD(String sampleTypeDesc) {
		return "SELECT SampleTypeCD FROM SampleTypeMaster WHERE SampleTypeDesc = " + sqlValue(sampleTypeDesc);
	}

	public static String LabCD(String labName) {
		return "SELECT LabCD FROM LabMaster WHERE LabName = " + sqlValue(labName);
	}

	private static String sqlNow() {
		return "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime')";
	}

	/**
	 * A vaccination of a campaign (DatabaseHelper_I.insertVaccinationDetails_Campaign hands the
	 * campaign's values on in these places): the codes are already looked up.
	 */
	public static String InsertVaccinationsQuery_Campaign(String vaccineCD, String animalID, String visitDt,
			String routeCD, String dosage, String batchNo, String paymentID, String vaccineTypeCD,
			String diseaseCD, String manufacturer, String vaccinatedBy, String formCD, String createdBy,
			String modifiedBy, String userID, String personnelID, String campaignFlag, boolean isVaccinated,
			String campNo, String remarks, String notVaccinatedReasonID, boolean isBooster, boolean isRepeat,
			String repeatReasonID, String ticketID) {
		return "INSERT INTO Vaccinations (AnimalID, VisitDt, DosageQty, BatchNo, PaymentID, RouteCD, VaccineTypeCD, "
				+ "VaccineCD, DiseaseCD, Manufacturer, VaccinatedBy, FormCD, Booster_Dose, Repeat_vaccination, "
				+ "Repeat_Vacc_Reason_id, ticketID, IsVaccinated, CampNo, Remarks, NotVaccinatedReason_id, CreatedBy, "
				+ "CreatedDate, LastModifiedTime) VALUES (" + sqlValue(animalID) + ", " + sqlValue(visitDt)
				+ ", " + sqlValue(dosage) + ", " + sqlValue(batchNo) + ", " + sqlValue(paymentID) + ", " + sqlValue(routeCD)
				+ ", " + sqlValue(vaccineTypeCD) + ", " + sqlValue(vaccineCD) + ", " + sqlValue(diseaseCD) + ", "
				+ sqlValue(manufacturer) + ", " + sqlValue(vaccinatedBy) + ", " + sqlValue(formCD) + ", "
				+ (isBooster ? "'Booster'" : "'Primo/Regular'") + ", " + (isRepeat ? "'1'" : "'0'") + ", "
				+ sqlValue(repeatReasonID) + ", " + sqlValue(ticketID) + ", " + (isVaccinated ? 1 : 0) + ", "
				+ sqlValue(campNo) + ", " + sqlValue(remarks) + ", " + sqlValue(notVaccinatedReasonID) + ", "
				+ sqlValue(createdBy) + ", " + sqlNow() + ", " + sqlNow() + ")";
	}

	/** The statement, with its table and where clause noted for the sync message. */
	private static String deleteNoted(String table, String where, ArrayList<String> tables, ArrayList<String> wheres) {
		tables.add(table);
		wheres.add(where);
		return "DELETE FROM " + table + " WHERE " + where;
	}

	public static String DeleteVaccinationsQuery(String animalID, String visitDt,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("Vaccinations", "AnimalID = " + sqlValue(animalID) + " AND VisitDt = " + sqlValue(visitDt), tables, wheres);
	}

	public static String DeletePaymentInformationQuery(String paymentID,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("PaymentInformation", "PaymentID = " + sqlValue(paymentID), tables, wheres);
	}

	/** LastVaccinationDt of a female becomes her latest remaining vaccination. */
	public static String UpdateDamInformationLastVaccinationDtQuery(String animalID) {
		return "UPDATE DamInformation SET LastVaccinationDt = (SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = "
				+ sqlValue(animalID) + " AND IsVaccinated IS NOT 0) WHERE DamID = " + sqlValue(animalID);
	}

	public static String UpdateSireInformationLastVaccinationDtQuery(String animalID) {
		return "UPDATE SireInformation SET LastVaccinationDt = (SELECT MAX(VisitDt) FROM Vaccinations WHERE AnimalID = "
				+ sqlValue(animalID) + " AND IsVaccinated IS NOT 0) WHERE SireID = " + sqlValue(animalID);
	}

	/** The GPS fix of a transaction: cd is the kind of transaction (4 vaccination, 5 disease testing). */
	public static String InsertIntoGPSTransaction(String cd, String animalID, String tranDate, String latitude,
			String longitude, String deviceID, String time) {
		return "INSERT INTO GPSTransaction (cd, AnimalID, TranDate, Latitude, Longitude, DeviceID, TranTime) VALUES ("
				+ sqlValue(cd) + ", " + sqlValue(animalID) + ", " + sqlValue(tranDate) + ", " + sqlValue(latitude) + ", "
				+ sqlValue(longitude) + ", " + sqlValue(deviceID) + ", " + sqlValue(time) + ")";
	}

	public static String UpdateIntoGPSTransaction(String cd, String animalID, String tranDate, String latitude,
			String longitude, String deviceID, String time) {
		return "UPDATE GPSTransaction SET Latitude = " + sqlValue(latitude) + ", Longitude = " + sqlValue(longitude)
				+ ", DeviceID = " + sqlValue(deviceID) + ", TranTime = " + sqlValue(time) + " WHERE cd = " + sqlValue(cd)
				+ " AND AnimalID = " + sqlValue(animalID) + " AND TranDate = " + sqlValue(tranDate);
	}

	public static String deleteGPSTransaction(String cd, String animalID, String tranDate,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("GPSTransaction", "cd = " + sqlValue(cd) + " AND AnimalID = " + sqlValue(animalID)
				+ " AND TranDate = " + sqlValue(tranDate), tables, wheres);
	}

	/** The campaign vaccinations of an animal, the latest first, with the animal's details. */
	private static String campaignVaccinations(String animalTable, String idColumn, String sex, String animalTagID, String campaignFlag) {
		return "SELECT Vaccinations.AnimalID, Vaccinations.VaccineCD, Vaccinations.PaymentID, '" + sex + "' AS Sex, "
				+ "Animal.SpeciesCD AS Specie, Animal.BirthDt AS BirthDate, OwnerMaster.OwnerName AS owner, "
				+ "LocationMaster.LocationName AS Village, HamletMaster.HamletName AS Hamlet, "
				+ "Vaccinations.VisitDt AS LastVaccinationDt, Vaccinations.DiseaseCD, "
				+ "DiseaseListMaster.DetailedDesc AS DiseaseVaccinatedFor, Vaccinations.VaccineTypeCD, "
				+ "Vaccinations.Booster_Dose, Vaccinations.ticketID, Vaccinations.IsVaccinated, Vaccinations.CampNo "
				+ "FROM Vaccinations INNER JOIN " + animalTable + " Animal ON Animal." + idColumn + " = Vaccinations.AnimalID "
				+ "LEFT JOIN OwnerMaster ON OwnerMaster.OwnerUniqID = Animal.OwnerUniqID "
				+ "LEFT JOIN LocationMaster ON LocationMaster.LocationID = OwnerMaster.VillageID "
				+ "LEFT JOIN HamletMaster ON HamletMaster.HamletID = OwnerMaster.HamletID "
				+ "LEFT JOIN DiseaseListMaster ON DiseaseListMaster.DiseaseCD = Vaccinations.DiseaseCD "
				+ "WHERE Animal.AnimalTagID = " + sqlValue(animalTagID) + " AND Vaccinations.CampNo IS " + ("1".equals(campaignFlag) ? "NOT NULL " : "NULL ")
				+ "ORDER BY Vaccinations.VisitDt DESC";
	}

	/** The tag selects; the flag "1" (campaign screen) takes campaign vaccinations, "0" (individual screens) the others. */
	public static String getAnimalDetails_GridBindForDamQuery_VaccinationCampaign(String animalTagID,
			String personnelID, String campaignFlag) {
		return campaignVaccinations("DamInformation", "DamID", "F", animalTagID, campaignFlag);
	}

	public static String getAnimalDetails_GridBindForSireQuery_VaccinationCampaign(String animalTagID,
			String personnelID, String campaignFlag) {
		return campaignVaccinations("SireInformation", "SireID", "M", animalTagID, campaignFlag);
	}

	/** Campaign disease tests of an animal, given its tag. */
	private static String campaignCheckups(String animalTable, String idColumn, String animalTagID) {
		return "SELECT MedicalCheckupInformation.* FROM MedicalCheckupInformation INNER JOIN " + animalTable
				+ " ON " + animalTable + "." + idColumn + " = MedicalCheckupInformation.AnimalID WHERE " + animalTable
				+ ".AnimalTagID = " + sqlValue(animalTagID) + " AND MedicalCheckupInformation.CampNo IS NOT NULL";
	}

	public static String getAnimalDetails_FirstAid_Disease_MedicalCheckupInformation_Dam(String animalTagID) {
		return campaignCheckups("DamInformation", "DamID", animalTagID);
	}

	public static String getAnimalDetails_FirstAid_Disease_MedicalCheckupInformation_Sire(String animalTagID) {
		return campaignCheckups("SireInformation", "SireID", animalTagID);
	}

	/**
	 * An animal with its campaign disease tests, the latest first ([0] TagId, [1] AnimalID); when
	 * withTests is false one row with the animal alone.
	 */
	private static String firstAidDisease(String animalTable, String idColumn, String animalTagID,
			String gender, boolean withTests) {
		String select = "SELECT Animal.AnimalTagID AS TagId, Animal." + idColumn + " AS AnimalID, OwnerMaster.OwnerName, "
				+ "LocationMaster.LocationName, SpeciesMaster.SpeciesName, " + sqlValue(gender) + " AS Gender, "
				+ "OwnerMaster.VillageID AS LocationID, ";
		String from = " FROM " + animalTable + " Animal "
				+ "LEFT JOIN OwnerMaster ON OwnerMaster.OwnerUniqID = Animal.OwnerUniqID "
				+ "LEFT JOIN LocationMaster ON LocationMaster.LocationID = OwnerMaster.VillageID "
				+ "LEFT JOIN SpeciesMaster ON SpeciesMaster.SpeciesCD = Animal.SpeciesCD ";
		if (!withTests)
			return select + "NULL AS DiseaseTestingDate, NULL AS DiseaseDesc, NULL AS SampleCollectedFlg, "
					+ "NULL AS SpotTestingChr, NULL AS CaseID, NULL AS PaymentID" + from
					+ "WHERE Animal.AnimalTagID = " + sqlValue(animalTagID);
		return select + "MedicalCheckupInformation.ReportedDt AS DiseaseTestingDate, "
				+ "MedicalCheckupInformation.DiseaseName AS DiseaseDesc, VisitInformation.SampleCollectedFlg, "
				+ "VisitInformation.SpotTestingChr, MedicalCheckupInformation.CaseID, VisitInformation.PaymentID" + from
				+ "INNER JOIN MedicalCheckupInformation ON MedicalCheckupInformation.AnimalID = Animal." + idColumn
				+ " AND MedicalCheckupInformation.CampNo IS NOT NULL "
				+ "LEFT JOIN VisitInformation ON VisitInformation.CaseID = MedicalCheckupInformation.CaseID "
				+ "AND VisitInformation.VisitDt = MedicalCheckupInformation.ReportedDt "
				+ "WHERE Animal.AnimalTagID = " + sqlValue(animalTagID)
				+ " ORDER BY MedicalCheckupInformation.ReportedDt DESC";
	}

	public static String getAnimalDetails_FirstAid_Disease_DamQuery_Campaign(String animalTagID, String gender) {
		return firstAidDisease("DamInformation", "DamID", animalTagID, gender, true);
	}

	public static String getAnimalDetails_FirstAid_Disease_DamQuery_Else(String animalTagID, String gender) {
		return firstAidDisease("DamInformation", "DamID", animalTagID, gender, false);
	}

	public static String getAnimalDetails_FirstAid_Disease_SireQuery_Campaign(String animalTagID, String gender) {
		return firstAidDisease("SireInformation", "SireID", animalTagID, gender, true);
	}

	public static String getAnimalDetails_FirstAid_Disease_SireQuery_Else(String animalTagID, String gender) {
		return firstAidDisease("SireInformation", "SireID", animalTagID, gender, false);
	}

	public static String MedicalCheckupInformation(String caseID) {
		return "SELECT * FROM MedicalCheckupInformation WHERE CaseID = " + sqlValue(caseID);
	}

	/**
	 * The case of a campaign disease test (DatabaseHelper_I.InsertCNCMedicalCheckUp_Disease hands the
	 * screen's values on in these places: the charges, the personnel ID four times, the camp number
	 * and the testing period in days).
	 */
	public static String INSERT_MedicalCheckupInformation_Campaign(String animalID, String reportedDt, String caseID,
			String diagnosis, String charges, String createdBy, String modifiedBy, String userID, String personnelID,
			String campNo, String testingPeriod) {
		return "INSERT INTO MedicalCheckupInformation (CaseID, AnimalID, ReportedDt, Diagnosis, PersonnelID, CampNo, "
				+ "TestingPeriod, CreatedBy, CreatedDate, LastModifiedTime) VALUES (" + sqlValue(caseID) + ", "
				+ sqlValue(animalID) + ", " + sqlValue(reportedDt) + ", " + sqlValue(diagnosis) + ", " + sqlValue(personnelID)
				+ ", " + sqlValue(campNo) + ", " + sqlValue(testingPeriod) + ", " + sqlValue(createdBy) + ", " + sqlNow()
				+ ", " + sqlNow() + ")";
	}

	/** A row when the sample is already stored. */
	public static String getSamplesData(String sampleID, String sampleTypeCD) {
		return "SELECT * FROM Samples WHERE SampleID = " + sqlValue(sampleID) + " AND SampleTypeCD = " + sqlValue(sampleTypeCD);
	}

	/**
	 * A sample of a campaign disease test (DatabaseHelper_I.InsertCNCSamplesInfo_Disease hands the
	 * screen's values on in these places: the sample ID, its type, the test date, the personnel ID,
	 * the case ID, no collection date, the village, the lab, the payment ID, the personnel ID four
	 * times and the barcode). The sample is collected on the test date, its SampleDt.
	 */
	public static String InsertCNCSamplesInfo_Disease(String sampleID, String sampleTypeCD, String visitDt,
			String personnelID, String caseID, String collectionDate, String villageID, String labCD,
			String paymentID, String createdBy, String modifiedBy, String userID, String submittedBy, String barcode) {
		return "INSERT INTO Samples (SampleID, CaseID, VisitDt, SampleTypeCD, SampleDt, LabCD, PaymentID, LocationID, PersonnelID, "
				+ "CreatedBy, CreatedDate, LastModifiedTime) VALUES (" + sqlValue(sampleID) + ", " + sqlValue(caseID)
				+ ", " + sqlValue(visitDt) + ", " + sqlValue(sampleTypeCD) + ", " + sqlValue(visitDt) + ", " + sqlValue(labCD) + ", "
				+ sqlValue(paymentID) + ", " + sqlValue(villageID) + ", " + sqlValue(personnelID) + ", "
				+ sqlValue(createdBy) + ", " + sqlNow() + ", " + sqlNow() + ")";
	}

	public static String deleteSampleTestsConducted(String caseID, String visitDt,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("SampleTestsConducted", "SampleID IN (SELECT SampleID FROM Samples WHERE CaseID = "
				+ sqlValue(caseID) + " AND VisitDt = " + sqlValue(visitDt) + ")", tables, wheres);
	}

	public static String deleteSamples(String caseID, String visitDt, ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("Samples", "CaseID = " + sqlValue(caseID) + " AND VisitDt = " + sqlValue(visitDt), tables, wheres);
	}

	public static String deleteDiagnosis(String caseID, String visitDt, ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("Diagnosis", "CaseID = " + sqlValue(caseID) + " AND VisitDt = " + sqlValue(visitDt), tables, wheres);
	}

	public static String deleteVisitInformation(String caseID, String visitDt,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("VisitInformation", "CaseID = " + sqlValue(caseID) + " AND VisitDt = " + sqlValue(visitDt), tables, wheres);
	}

	public static String deleteMedicalCheckupInformation(String caseID, String visitDt,
			ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("MedicalCheckupInformation", "CaseID = " + sqlValue(caseID) + " AND ReportedDt = "
				+ sqlValue(visitDt), tables, wheres);
	}

	/** The payment of a case's visits. */
	public static String seletPaymentInformation(String caseID) {
		return "SELECT PaymentInformation.PaymentID FROM PaymentInformation INNER JOIN VisitInformation "
				+ "ON VisitInformation.PaymentID = PaymentInformation.PaymentID WHERE VisitInformation.CaseID = " + sqlValue(caseID);
	}

	public static String deletePaymentInformation(String caseID, ArrayList<String> tables, ArrayList<String> wheres) {
		return deleteNoted("PaymentInformation", "PaymentID IN (SELECT PaymentID FROM VisitInformation WHERE CaseID = "
				+ sqlValue(caseID) + ")", tables, wheres);
	}


	// ==== start ====

	// ==== sync ====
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
	 * Vaccination and deworming as the health "due" reports compute them: per disease the frequency after the dam's
	 * last vaccination (never vaccinated: the disease's least age after birth; a lifetime vaccine only up to the 240 days
	 * of age the vaccination screen allows, and not again once given), a deworming the frequency after the last one
	 * (never: from birth); a village's mass vaccination (per disease) and mass deworming on the next date of its last
	 * one, for each dam of the village. A vaccination row names its disease in brackets after its kind. No table holds
	 * outbreaks, so "Outbreak" lists none.
	 */
	public static String SMS_ALERT_COMBINED_QUERY_NEW(String personnelID, String dueFor) {
		String due = "SELECT i.DamID AS DamID, 'due for PD' AS DueFor, DATE(i.InseminationDt, '+60 days') AS Dates FROM Insemination i "
				+ "WHERE i.InseminationDt = (SELECT MAX(InseminationDt) FROM Insemination WHERE DamID = i.DamID) "
				+ "AND NOT EXISTS (SELECT 1 FROM Pregnancy p WHERE p.DamID = i.DamID AND p.InseminationDt = i.InseminationDt) "
				+ "UNION ALL SELECT p.DamID, 'expected to calve', DATE(p.InseminationDt, '+280 days') FROM Pregnancy p "
				+ "WHERE p.PDStatusFlg = 'P' AND NOT EXISTS (SELECT 1 FROM Calving c WHERE c.DamID = p.DamID AND c.InseminationDt = p.InseminationDt) "
				+ "UNION ALL SELECT CAST(m.DamID AS TEXT), 'due for milk recording', DATE(MAX(m.RecordingDt), '+1 month') FROM MilkYield m "
				+ "WHERE CAST(m.DamID AS TEXT) IN (SELECT DamID FROM DamInformation WHERE InMilkFlg = 'Y') GROUP BY m.DamID HAVING MAX(CASE WHEN m.DryFlg = 'Y' THEN m.RecordingDt END) IS NULL "
				+ "OR MAX(CASE WHEN m.DryFlg = 'Y' THEN m.RecordingDt END) < MAX(m.RecordingDt) "
				+ "UNION ALL SELECT d.DamID, 'Individual Vaccination (' || IFNULL((SELECT DetailedDesc FROM DiseaseListMaster WHERE DiseaseCD = dv.DiseaseCD), dv.DiseaseCD) || ')', COALESCE(DATE((SELECT MAX(v.VisitDt) FROM Vaccinations v WHERE v.AnimalID = d.DamID "
				+ "AND v.DiseaseCD = dv.DiseaseCD AND v.IsVaccinated IS NOT 0), '+' || dv.FrequencyDays || ' days'), DATE(d.BirthDt, '+' || IFNULL(dv.MinAgeDays, 0) || ' days')) "
				+ "FROM DamInformation d JOIN (SELECT DiseaseCD, MAX(FrequencyDays) AS FrequencyDays, MAX(MinAgeDays) AS MinAgeDays, MAX(LifeTimeFlag) AS LifeTimeFlag "
				+ "FROM DiseaseVaccinations GROUP BY DiseaseCD) dv WHERE dv.LifeTimeFlag IS NOT 'Y' OR JULIANDAY('now', 'localtime') - JULIANDAY(d.BirthDt) <= 240 "
				+ "AND NOT EXISTS (SELECT 1 FROM Vaccinations v WHERE v.AnimalID = d.DamID AND v.DiseaseCD = dv.DiseaseCD AND v.IsVaccinated IS NOT 0) "
				+ "UNION ALL SELECT DamID, 'Individual Deworming', COALESCE(DATE(LastDewormingDt, '+' || (SELECT MAX(Frequency) FROM AssignDeworming) || ' days'), DATE(BirthDt)) "
				+ "FROM DamInformation UNION ALL SELECT d.DamID, 'Mass Vaccination (' || IFNULL((SELECT DetailedDesc FROM DiseaseListMaster WHERE DiseaseCD = mv.DiseaseCD), mv.DiseaseCD) || ')', "
				+ "DATE(mv.NextVaccinationDt) FROM MassVaccination mv "
				+ "JOIN OwnerMaster o ON o.VillageID = mv.LocationID JOIN DamInformation d ON d.OwnerUniqID = o.OwnerUniqID "
				+ "WHERE mv.VaccinationDt = (SELECT MAX(VaccinationDt) FROM MassVaccination WHERE LocationID = mv.LocationID AND DiseaseCD = mv.DiseaseCD) "
				+ "UNION ALL SELECT d.DamID, 'MassDeworming', DATE(md.NextDewormingDt) FROM MassDeworming md "
				+ "JOIN OwnerMaster o ON o.VillageID = md.LocationID JOIN DamInformation d ON d.OwnerUniqID = o.OwnerUniqID "
				+ "WHERE md.DewormedDt = (SELECT MAX(DewormedDt) FROM MassDeworming WHERE LocationID = md.LocationID)";
		return "SELECT d.DamID AS _id, l.LocationName AS Tehsil, o.OwnerName, o.CellNo AS CellNo, s.SpeciesName, d.AnimalTagID, "
				+ "due.DueFor, due.Dates FROM (" + due + ") due INNER JOIN DamInformation d ON d.DamID = due.DamID "
				+ "INNER JOIN OwnerMaster o ON o.OwnerUniqID = d.OwnerUniqID LEFT JOIN LocationMaster l ON l.LocationID = o.VillageID "
				+ "LEFT JOIN SpeciesMaster s ON s.SpeciesCD = d.SpeciesCD "
				+ "WHERE o.VillageID IN (SELECT VillageID FROM V_Personnel_Location WHERE PersonnelID = " + sqlValue(personnelID) + ") "
				+ "AND due.Dates <= DATE('now', 'localtime', '+7 days') AND (" + sqlValue(dueFor) + " = '' OR due.DueFor = "
				+ sqlValue(dueFor) + " OR due.DueFor LIKE " + sqlValue(dueFor) + " || ' (%') ORDER BY due.Dates";
	}

	/** The name of the device's user. */
	public static String TransactionCountUserName() {
		return "SELECT PersonnelInformation.PersonnelName FROM TM_DEVICE_SETTING INNER JOIN PersonnelInformation "
				+ "ON PersonnelInformation.PersonnelID = TM_DEVICE_SETTING.UserID LIMIT 1";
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


	// ==== animal ====
	/** Registered dams and sires whose tag starts with the typed digits (columns _id, AnimalTagID). */
	public static String getTagNumberQuery(String tagNumber) {
		String like = sqlValue(tagNumber + "%");
		return "SELECT DamID AS _id, AnimalTagID FROM DamInformation WHERE AnimalTagID LIKE " + like
				+ " UNION SELECT SireID AS _id, AnimalTagID FROM SireInformation WHERE AnimalTagID LIKE " + like
				+ " ORDER BY AnimalTagID";
	}

	// ==== animal movement, tag change and records ====

	// ==== breeding ====

	// ==== milk ====

	// ==== progeny ====

	// ==== health ====
	/** Name of a species code (one column). */
	public static String getSpeciesQury(String speciesCD) {
		return "SELECT SpeciesName FROM SpeciesMaster WHERE SpeciesCD = " + android.database.DatabaseUtils.sqlEscapeString(String.valueOf(speciesCD));
	}

	// ==== treatment ====

	// ==== group health ====

	// ==== nutrition ====

	// ==== herd ====
	/** The extra nutrients of one ration balancing of a tag. */
	public static String getPregMonthsFromRBAnimalprofile(String tag, String rbDate) {
		return "SELECT P.ExtraNutrients, P.PregMonths FROM RBAnimalProfile P WHERE P.AnimalID IN (SELECT DamID FROM DamInformation"
				+ " WHERE AnimalTagID = " + android.database.DatabaseUtils.sqlEscapeString(tag) + " UNION ALL SELECT SireID FROM SireInformation"
				+ " WHERE AnimalTagID = " + android.database.DatabaseUtils.sqlEscapeString(tag) + ") AND P.Date = "
				+ android.database.DatabaseUtils.sqlEscapeString(rbDate);
	}

}
