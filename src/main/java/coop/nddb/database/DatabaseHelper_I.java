/*
 * Gives the screens one place to read and change the local SQLite records of dams, sires,
 * inseminations, calvings, milk recordings, vaccinations and disease cases, through one
 * DatabaseHelper per instance. Lookups return Cursors, lists or single values. Writes either run
 * at once through the synchronized ExecuteSql and ExecuteRawSql wrappers or, in the campaign
 * vaccination and disease methods, are only appended to a caller-owned dmlList for the caller to
 * run later. Methods returning String[][] hand back the table names and where clauses of the rows
 * they delete. The calving methods read what the others write, and MCA_ARY_ALC derives milk
 * component yields through scratch tables it creates and drops within one call.
 */
package coop.nddb.database;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.NewAIDetails;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds no state besides the helper built in the constructor. The synchronized wrappers lock this
 * instance only, so two DatabaseHelper_I objects do not exclude each other.
 */
public class DatabaseHelper_I {

	/**
	 * Created once per instance and used for every statement. Most methods reach it through the
	 * wrappers below, but isDBCorrupted, the parameter-bound query in MCA_ARY_ALC and
	 * getCALVING_MODIFY_NEW call it directly.
	 */
	private DatabaseHelper dbUtilObj;
	
	/**
	 * The Context is handed straight to a new DatabaseHelper; no query runs while constructing.
	 */
	public DatabaseHelper_I(Context owner) {
		initDatabaseHelper(owner);
	}
	
	/**
	 * Replaces dbUtilObj outright, so calling it again would drop the earlier helper reference.
	 */
	private void initDatabaseHelper(Context owner) {
		dbUtilObj = new DatabaseHelper(owner);
	}
	
	/**
	 * Appends the text to the shared AllQuery.txt trail through DatabaseHelper, prefixed with a
	 * newline and the class name so this class's entries can be told apart from others in the same
	 * file.
	 */
	private static final void writeIntoFile(String string) {
		DatabaseHelper.writeIntoFile("\nDatabaseHelper_I" + string,
				"AllQuery.txt");
	}
	
	/**
	 * Forwards to DatabaseHelper.checkCursor. Callers here read column 0 right after a true result
	 * without moving the cursor, so they take true to mean a row is ready to be read.
	 */
	private static boolean checkCursor(Cursor cursor) {
		return DatabaseHelper.checkCursor(cursor);
	}
	
	/**
	 * Each wrapper is synchronized on this object and returns the helper's result unchanged. The
	 * class's own methods call these wrappers, so their statements serialize with outside callers
	 * of the same instance.
	 */
	public synchronized Cursor ExecuteRawSql(String sql) {
		return dbUtilObj.ExecuteRawSql(sql);
	}

	/**
	 * Single-statement form; callers in this class often ignore the boolean, and only
	 * insertInseminationInfo_1, insertCalfInfo_v4, updateDamInfo_Calving,
	 * updateInsemination_Calving and copyToNew pass it back.
	 */
	public synchronized boolean ExecuteSql(String singleSQL) {
		return dbUtilObj.ExecuteSql(singleSQL);
	}

	/**
	 * Batch forms pass the collection or array to the helper as is and return its String result
	 * without reading it.
	 */
	public synchronized String ExecuteSql(ArrayList<StringBuilder> lstUpdates) {
		return dbUtilObj.ExecuteSql(lstUpdates);
	}

	public synchronized String ExecuteSql(String[] args) {
		return dbUtilObj.ExecuteSql(args);
	}

	public synchronized String ExecuteSql(ArrayList<String> args, String str) {
		return dbUtilObj.ExecuteSql(args, str);
	}

	/**
	 * Returns true when the local data cannot support a session: no device setting row, no
	 * personnel-location mapping, no LocationMaster rows, or no USERS row for userName. The checks
	 * run in that order and the first failure returns at once; a count query with no readable row
	 * counts as a failure. Only the two location checks fill errormessage, so the device and user
	 * cases return true with an empty message. The caller must pass a non-null builder.
	 */
	public boolean isDBCorrupted(String userName, StringBuilder errormessage) {
		boolean result = false;

		writeIntoFile("\n-----------------------------------\n"
				+ "isDBCorrupted(String userName)"
				+ "\n-----------------------------------\n");

		// Cleared first so a builder reused across calls never carries text from an earlier call.
		errormessage.setLength(0);

		try {

			StringBuilder sbQuery = new StringBuilder();
			String query = "";
			Cursor cursor = null;

			// check whether the device is registered
			sbQuery.append("select count(*) from TM_DEVICE_SETTING");
			query = sbQuery.toString();
			// Goes to the helper directly rather than through the synchronized wrapper.
			cursor = dbUtilObj.ExecuteRawSql(query);
			if (checkCursor(cursor)) {
				int count = cursor.getInt(0);
				cursor.close();
				// An empty TM_DEVICE_SETTING table stops the checks here and reports true without
				// any message.
				if (count == 0) {
					result = true;
					return result;
				}
			} else {
				if (cursor != null)
					cursor.close();
				result = true;
				return result;
			}

			// check whether any location is assigned to user in the device
			cursor = dbUtilObj.ExecuteRawSql("select count(*) from PersonnelLocationMap");
			if (checkCursor(cursor)) {
				int count = cursor.getInt(0);
				cursor.close();
				if (count == 0) {
					result = true;
					// An empty mapping table and an unreadable count both give the same message
					// text.
					errormessage.append("No village assigned to user.");
					return result;
				}
			} else {
				if (cursor != null)
					cursor.close();
				result = true;
				errormessage.append("No village assigned to user.");
				return result;
			}

			// check whether data exists in LocationMaster table
			cursor = dbUtilObj.ExecuteRawSql("select count(*) from LocationMaster");
			if (checkCursor(cursor)) {
				int count = cursor.getInt(0);
				cursor.close();
				if (count == 0) {
					result = true;
					errormessage.append("No village assigned to user.");
					return result;
				}
			} else {
				if (cursor != null)
					cursor.close();
				result = true;
				errormessage.append("No village assigned to user.");
				return result;
			}

			// check whether user exists in device
			query = "select count(*) from USERS where username = '" + userName
					+ "'";
			// userName sits inside single quotes in the SQL. The count only has to be above zero,
			// so several USERS rows with the same name still pass.
			cursor = dbUtilObj.ExecuteRawSql(query);
			if (checkCursor(cursor)) {
				int count = cursor.getInt(0);
				cursor.close();
				if (count == 0) {
					result = true;
					return result;
				}
			} else {
				if (cursor != null)
					cursor.close();
				result = true;
				return result;
			}
		} catch (Exception ex) {
			// Any runtime error in the four checks is logged and reported as corruption rather
			// than passed to the caller.
			Log.e("Error", "Error", ex);
			result = true;
			return result;
		}

		// Reached only when all four counts are above zero, leaving result false and errormessage
		// empty.
		return result;
	}

	/**
	 * Empties one temp_ table chosen by mode: 1 to 9 and 16 to 18 each name a table, while 10 to
	 * 15 and any other value leave tableName empty so no DELETE runs. Example: mode 7 clears
	 * temp_RBFeedDetails; mode 12 does nothing.
	 */
	public void deleteTableData(int mode) {
		String tableName = "";

		switch (mode) {
		case 1:
			tableName = "temp_RBAnimalProfile";
			break;

		case 2:
			tableName = "temp_DamInformation";
			break;

		case 3:
			tableName = "temp_SireInformation";
			break;

		case 4:
			tableName = "temp_OwnerMaster";
			break;

		case 5:
			tableName = "temp_AnimalTracking";
			break;

		case 6:
			tableName = "temp_Ration_Implementation";
			break;

		case 7:
			tableName = "temp_RBFeedDetails";
			break;

		case 8:
			tableName = "temp_Exsisting_Animal_Composite_Feed";
			break;

		case 9:
			tableName = "temp_BalanceCompositeFeedDetail";
			break;

		case 16:
			tableName = "temp_RBCompositeFeedMasterDetail";
			break;

		case 17:
			tableName = "temp_RBCompositeFeedDetails";
			break;

		case 18:
			tableName = "temp_RBDryMatterDetails";
			break;

		}

		// only try to delete if the name is specified, instead of all
		if (!StringUtility.isNullString(tableName))
			ExecuteSql("DELETE FROM " + tableName);
	}
	
	/**
	 * Returns the dam row for a first-lactation, in-milk animal with AnimalStatusCD 4 that
	 * personnelID can reach through V_Personnel_Location. A preliminary AnimalFeatures query picks
	 * the shape: with a feature row the main query inner-joins AnimalFeatures for TypingDate;
	 * without one TypingDate is null and AnimalFeatures is left out so the dam can still match.
	 * The cursor is moved to its first row only when it has rows, so callers must handle null and
	 * empty results.
	 */
	public Cursor getMRAnimalDetails_Typing_New(String animalID,
			String personnelID) {
		String strQuery = "";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_getMRAnimalDetails_Typing_New"
				+ "\n-----------------------------------\n");
		// Only whether this finds a row matters; the ComputationDt it selects is not read.
		strQuery = "SELECT  ANFEA.ComputationDt  FROM  AnimalFeatures ANFEA,  DamInformation DAM  WHERE  DAM.AnimalTagID = '"
				+ animalID + "'  AND ANFEA.DamID = DAM.DamID";
		cursor = ExecuteRawSql(strQuery);

		if (checkCursor(cursor)) {
			// MilkDays is the absolute, rounded day gap between LastCalvingDt and
			// LastMilkRecordingDt: a recording 30.4 days after calving gives 30, and abs makes a
			// recording 30.4 days before calving give 30 as well.
			strQuery = "SELECT DISTINCT DAM.DamID, DAM.LastCalvingDt, LCNMAS1.LocationName AS Village, ANFEA.ComputationDt AS TypingDate, "
					+ "ASTCD.StatusDesc, OWNMAS .OwnerName , SpeciesMaster.SpeciesName , LCNMAS2.LocationName As Taluka, "
					+ "OWNMAS.VillageID, OWNMAS.HamletID, DAM.RegistrationDt RegDt, DAM.AnimalStatusCD, DAM.CurrentLactationNo, "
					+ "abs(round(julianday(DAM.LastCalvingDt) - julianday(DAM.LastMilkRecordingDt))) as MilkDays "
					+ "FROM DamInformation DAM "
					+ "inner join AnimalFeatures ANFEA on ANFEA .DamID =DAM.DamID "
					+ "inner join OwnerMaster OWNMAS on DAM.OwnerUniqID=OWNMAS.OwnerUniqID "
					+ "inner join AnimalStatusRef ASTCD on DAM.AnimalStatusCD=ASTCD.AnimalStatusCD "
					+ "inner join LocationMaster LCNMAS1 on OWNMAS.VillageID=LCNMAS1.LocationID "
					+ "inner join LocationHierarchy LCNHIER1 on LCNMAS1.LocationID=LCNHIER1.VillageID "
					+ "inner join LocationHierarchy LCNHIER2 on LCNHIER1.TehsilID=LCNHIER2.TehsilID and LCNHIER1.VillageID=LCNHIER2.VillageID "
					+ "inner join LocationMaster LCNMAS2 on LCNMAS2.LocationID=LCNHIER2.TehsilID "
					+ "inner join V_Personnel_Location on OWNMAS.VillageID=V_Personnel_Location.VillageID "
					+ "inner join SpeciesMaster on SpeciesMaster.SpeciesCD = DAM.SpeciesCd "
					+ "WHERE DAM.AnimalTagID="
					+ animalID
					+ " AND V_Personnel_Location.PersonnelID="
					+ personnelID
					+ " AND DAM.CurrentLactationNo IN (1) and DAM.AnimalStatusCD=4 and DAM.InMilkFlg='Y'";
		} else {
			// The CALVING and Insemination left joins add no selected columns and cannot drop the
			// dam; DISTINCT removes the duplicate rows they produce when several records match.
			strQuery = "SELECT DISTINCT DAM.DamID, DAM.LastCalvingDt, LCNMAS1.LocationName AS Village, null AS TypingDate, ASTCD.StatusDesc, "
					+ "OWNMAS .OwnerName, SpeciesMaster.SpeciesName, LCNMAS2.LocationName As Taluka, OWNMAS.VillageID, OWNMAS.HamletID, "
					+ "DAM.RegistrationDt RegDt, DAM.AnimalStatusCD, DAM.CurrentLactationNo, abs(round(julianday(DAM.LastCalvingDt) - julianday(DAM.LastMilkRecordingDt))) as MilkDays "
					+ "FROM DamInformation DAM "
					+ "inner join OwnerMaster OWNMAS on DAM.OwnerUniqID=OWNMAS.OwnerUniqID "
					+ "inner join AnimalStatusRef ASTCD on DAM.AnimalStatusCD=ASTCD.AnimalStatusCD "
					+ "inner join LocationMaster LCNMAS1 on OWNMAS.VillageID=LCNMAS1.LocationID "
					+ "inner join LocationHierarchy LCNHIER1 on LCNMAS1.LocationID=LCNHIER1.VillageID "
					+ "inner join LocationHierarchy LCNHIER2 on LCNHIER1.TehsilID=LCNHIER2.TehsilID and LCNHIER1.VillageID=LCNHIER2.VillageID "
					+ "inner join LocationMaster LCNMAS2 on LCNMAS2.LocationID=LCNHIER2.TehsilID "
					+ "inner join V_Personnel_Location on OWNMAS.VillageID=V_Personnel_Location.VillageID "
					+ "inner join SpeciesMaster on DAM.SpeciesCd =SpeciesMaster.SpeciesCD "
					+ "left join CALVING on CALVING.DamID=DAM.DamID and CALVING.CurrentLactationNo=1 and CALVING.Is_Assumed=0  "
					+ "left join Insemination on CALVING.InseminationDt=Insemination.InseminationDt and CALVING.DamID=Insemination.DamID and Insemination.TestDoseFlg='T' "
					+ "WHERE DAM.AnimalTagID="
					+ animalID
					+ " AND V_Personnel_Location.PersonnelID="
					+ personnelID
					+ " AND DAM.CurrentLactationNo IN (1) and DAM.AnimalStatusCD=4 and DAM.InMilkFlg='Y'";
		}

		cursor = ExecuteRawSql(strQuery);

		// The getCount guard keeps moveToFirst off an empty cursor; the same cursor object is
		// returned either way.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * Recomputes one milk component (compName, such as Fat, Protein, Lactose or SNF) for damID and
	 * lactationNo: builds per-recording milk and component yields in scratch table LACTATION1,
	 * projects 90-, 150- and 305-day component totals, and writes them to
	 * AverageLactationComposition, AverageRecordingYield and MilkComponentAnalysis. Returns false
	 * only when compName has no milkcomponentref row; every other path returns true, whether or
	 * not any rows were found. damID and lactationNo are spliced into SQL as bare numbers, so they
	 * must be numeric text.
	 */
	public boolean MCA_ARY_ALC(String damID, String lactationNo,
			String recordingDate, String compName) {
		String strQuery = "";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_MCA_ARY_ALC"
				+ "\n-----------------------------------\n");

		String actualDryOffDt = "";
		strQuery = "SELECT ActualDryOffDt from AverageLactationYield where DamID="
				+ damID + " AND LactationNo=" + lactationNo;

		cursor = ExecuteRawSql(strQuery);

		if (checkCursor(cursor)) {
			actualDryOffDt = cursor.getString(0);
		}

		if (!StringUtility.isNullString(actualDryOffDt))
			DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					recordingDate, actualDryOffDt);

		int componentCD = 0;
		// The code found here filters every MilkComponentAnalysis and AverageLactationComposition
		// row this method later reads or writes.
		strQuery = "SELECT ComponentCD FROM milkcomponentref where componentname='"
				+ compName + "'";
		cursor = ExecuteRawSql(strQuery);
		if (checkCursor(cursor)) {
			componentCD = cursor.getInt(0);
		} else {
			// Fails before any scratch table is created, so nothing has to be dropped on this
			// path.
			Log.e("Error", "Error", new Exception("No MilkComponent Found - " + compName));
			return false;
		}

		// Kept for the final cleanup. LACTATION1 is created with IF NOT EXISTS and is dropped only
		// when the method reaches its end.
		String dropLactationQuery = "DROP TABLE IF EXISTS LACTATION1";
		// Columns are filled by stages: MRYield, AvgMilkYield, TotalMilkYield and TotalDays by the
		// inserts, CompYield, AvgCompYield and TotalCompYield by the two update loops, and the
		// Days90, Days150 and Days305 values by the milestone loop.
		ExecuteSql("CREATE TABLE IF NOT EXISTS LACTATION1("
				+ "DamID bigint,RecordingDt datetime,MRYield decimal(11,2)"
				+ ",CompYield decimal(11,2),LactionNo int ,RecordNo int "
				+ ",NumDaysSinceCalving int,AvgCompYield decimal(11,2)"
				+ ",TotalCompYield decimal(11,2),AvgMilkYield decimal(11,2)"
				+ ",TotalDays int,TotalMilkYield decimal(11,2)"
				+ ",TotalSumCompYield decimal(11,2),Days90CompYield decimal(11,2)"
				+ ",Days90CompPerc decimal(11,2),Days150CompYield decimal(11,2)"
				+ ",Days150CompPerc decimal(11,2),Days305CompYield decimal(11,2)"
				+ ",Days305CompPerc decimal(11,2)" + ")");

		// if component name is 'fat'
		if (compName.equalsIgnoreCase("Fat")) {
			// Fat only: when the current lactation has an AverageLactationYield row, a zero-valued
			// MilkComponentAnalysis row is seeded if no analysis exists in the window checked
			// below.
			strQuery = "SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD WHERE DAMID="
					+ damID + " AND LACTATIONNO=" + lactationNo;
			cursor = ExecuteRawSql(strQuery);
			if (checkCursor(cursor)) {
				// The text lactationNo + "-1" is left for SQLite to evaluate, so "3-1" selects
				// lactation 2. Whether the previous lactation has a row decides which of the two
				// window checks runs.
				strQuery = "SELECT * FROM AVERAGELACTATIONYIELD WHERE DAMID="
						+ damID + " AND LACTATIONNO = " + lactationNo + "-1";
				cursor = ExecuteRawSql(strQuery);
				if (checkCursor(cursor)) {
					// Looks for analyses dated on or after the previous lactation's
					// ActualDryOffDt; the seed below runs only when none exist.
					strQuery = "SELECT * FROM MILKCOMPONENTANALYSIS WHERE DAMID="
							+ damID
							+ " AND RECORDINGDT >= "
							+ "(SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD WHERE DAMID="
							+ damID
							+ " AND LACTATIONNO = "
							+ lactationNo
							+ "-1)";

					cursor = ExecuteRawSql(strQuery);
					if (!checkCursor(cursor)) {

						// The placeholder has value 0, percentage 0 and unit 1, is dated at the
						// earliest MILKYIELD recording of this lactation, and takes the current
						// lactation's ActualDryOffDt as its completion date.
						ExecuteSql("INSERT INTO MilkComponentAnalysis( DamID, RecordingDt, ComponentCd, ComponentValue,"
								+ " ComponentPercentage, MeasurementUnitCD, AnalysisCompletedDate)Select "
								+ damID
								+ ", (SELECT MIN(RECORDINGDT) FROM MILKYIELD WHERE DAMID="
								+ damID
								+ " AND LACTIONNO="
								+ lactionNoOrSelf(lactationNo)
								+ "), "
								+ componentCD
								+ ", 0, 0, 1,  (SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD WHERE DAMID="
								+ damID + " AND LACTATIONNO = " + lactationNo
								+ ")");
						// Fills only SampleReceiptDt values still null in this lactation, stamping
						// them with the current ActualDryOffDt and flagging the rows as updated.
						ExecuteSql("UPDATE MILKYIELD  SET  SampleReceiptDt="
								+ "(SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD  WHERE DAMID="
								+ damID
								+ "  AND LACTATIONNO = "
								+ lactationNo
								+ "), LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE Damid="
								+ damID
								+ " AND SampleReceiptDt is null AND LACTIONNO="
								+ lactationNo);

					}

				} else {
					// check if table contains the particular DamID
					strQuery = "SELECT * FROM MILKCOMPONENTANALYSIS WHERE DAMID="
							+ damID;

					cursor = ExecuteRawSql(strQuery);

					// Without a previous-lactation row the same seed and stamp are written only
					// when the dam has no analysis rows at all.
					if (!checkCursor(cursor)) {
						ExecuteSql("INSERT INTO MilkComponentAnalysis( DamID, RecordingDt, ComponentCd, ComponentValue,"
								+ " ComponentPercentage, MeasurementUnitCD, AnalysisCompletedDate)Select "
								+ damID
								+ ", (SELECT MIN(RECORDINGDT) FROM MILKYIELD WHERE DAMID="
								+ damID
								+ " AND LACTIONNO="
								+ lactionNoOrSelf(lactationNo)
								+ "), "
								+ componentCD
								+ ", 0, 0, 1,  (SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD WHERE DAMID="
								+ damID + " AND LACTATIONNO = " + lactationNo
								+ ")");
						ExecuteSql("UPDATE MILKYIELD  SET  SampleReceiptDt="
								+ "(SELECT ACTUALDRYOFFDT FROM AVERAGELACTATIONYIELD  WHERE DAMID="
								+ damID
								+ "  AND LACTATIONNO = "
								+ lactationNo
								+ "), LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE Damid="
								+ damID
								+ " AND SampleReceiptDt is null AND LACTIONNO="
								+ lactationNo);
					}

				}
			}
		}

		// Created with IF NOT EXISTS and dropped at the end; it works as a filter list of dam and
		// lactation pairs for the LACTATION1 insert that follows.
		ExecuteSql("CREATE TABLE IF NOT EXISTS abc(damid bigint,lactationno int,recdt datetime)");
		// abc receives this dam's AverageRecordingYield recordings only when the dam has at least
		// one MilkComponentAnalysis row; otherwise it stays empty and the LACTATION1 insert
		// selects nothing, leaving every later loop with no rows.
		ExecuteSql("insert into abc (damid,lactationno,recdt) select damid,lactationno,recordingdt from averagerecordingyield where damid in (select distinct damid from milkcomponentanalysis where damid="
				+ damID + ")");

		// fill LACTATION1 from the milk recordings
		ExecuteSql("INSERT INTO LACTATION1 ( DamID,RecordingDt,MRYield,LactionNo,RecordNo,NumDaysSinceCalving,AvgMilkYield,TotalMilkYield,TotalDays ) "
				+ "Select MilkYield.DamID, MilkYield.RecordingDt, SUM((CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) +"
				+ " (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) +"
				+ " (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END)), LactionNo, RecordNo, NumDaysSinceCalving,"
				+ " CASE WHEN RecordNo=1 THEN SUM((CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) +"
				+ " (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) + (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END))"
				+ " ELSE (( (SELECT SUM((CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) + (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) +"
				+ " (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END) ) FROM MilkYield M WHERE MilkYield.DamID=M.DamID"
				+ " AND M.RecordingDt = (SELECT MAX(K.RecordingDt) FROM MilkYield K WHERE K.RecordingDt < (MilkYield.RecordingDt) AND MilkYield.DamID=K.DamID"
				+ " AND MilkYield.LactionNo=K.LactionNo ) AND MilkYield.LactionNo=M.LactionNo ) + SUM( (CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) +"
				+ " (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) + (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END)))/2) END,"
				+ " CASE WHEN RecordNo=1 THEN (SUM ( (CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) + (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) +"
				+ " (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END) )*NumDaysSinceCalving )"
				+ " ELSE (\t(\t(\t(\tSELECT SUM ( (CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) + (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END)"
				+ " + (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END) ) FROM MilkYield M WHERE MilkYield.DamID=M.DamID"
				+ " AND M.RecordingDt = ( SELECT MAX(K.RecordingDt) FROM MilkYield K WHERE K.RecordingDt < (MilkYield.RecordingDt) AND MilkYield.DamID=K.DamID AND MilkYield.LactionNo=K.LactionNo )"
				+ " AND MilkYield.LactionNo=M.LactionNo ) + SUM\t(\t(CASE WHEN MorningYieldKGs IS NULL THEN 0 ELSE MorningYieldKGs END) + (CASE WHEN AfternoonYieldKGs IS NULL THEN 0 ELSE AfternoonYieldKGs END) + (CASE WHEN EveningYieldKGs IS NULL THEN 0 ELSE EveningYieldKGs END) ) )/2 ) * NumDaysSinceCalving )END , ( SELECT SUM(A.NumDaysSinceCalving) FROM AverageRecordingYield A"
				+ " WHERE MilkYield.DamID=A.DamID AND MilkYield.LactionNo=A.LactationNo AND A.RecordingDt <= MilkYield.RecordingDt ) FROM MilkYield,AverageRecordingYield"
				+ " WHERE (cast(MilkYield.DamID as varchar) || cast(MilkYield.LactionNo as varchar) ) IN (select (cast(damid as varchar) || cast(lactationno as varchar)) from abc )"
				+ " AND MilkYield.DamID=AverageRecordingYield.DamID AND MilkYield.RecordingDt=AverageRecordingYield.RecordingDt"
				+ " AND MilkYield.LactionNo=AverageRecordingYield.LactationNo AND MilkYield.LactionNo="
				+ lactationNo
				+ " AND MilkYield.DamID="
				+ damID
				+ " GROUP BY MilkYield.DamID, MilkYield.RecordingDt, LactionNo, RecordNo, NumDaysSinceCalving, TotalYieldKGs");

		// After the insert above, LACTATION1 holds one row per recording of this lactation:
		// MRYield is morning plus afternoon plus evening yield with nulls as 0; AvgMilkYield is
		// that yield on record 1, else the mean with the previous recording's yield;
		// TotalMilkYield is AvgMilkYield times NumDaysSinceCalving; TotalDays is the running sum
		// of NumDaysSinceCalving. Example: record 1 with 8 kg over 20 days gives 8, 160 and 20;
		// record 2 with 10 kg over 30 days gives 9, 270 and 50.
		String recordno = "";
		String milkyield = "";

		// Picks the row with the latest RecordingDt per dam and lactation by matching a
		// concatenated DamID, lactation and date text key against the same key built from
		// MAX(RecordingDt).
		strQuery = "SELECT  DamID as DamID, LactionNo as LactionNo, RecordingDt as RecordingDt, MRYield as Yield,"
				+ " TotalDays as TotalDays, RecordNo as Record FROM LACTATION1 WHERE cast(damid as varchar) || cast(LactionNo as varchar) || cast(RecordingDt as varchar) IN  (select cast(damid as varchar) || cast(LactionNo as varchar) || cast(max(RecordingDt) as varchar)"
				+ "FROM LACTATION1 group by damid,LactionNo)ORDER BY DamID ,LactionNo";
		cursor = ExecuteRawSql(strQuery);

		if (checkCursor(cursor)) {

			while (!cursor.isAfterLast()) {
				String damid = cursor.getString(cursor.getColumnIndex("DamID"));
				String lac = cursor.getString(cursor.getColumnIndex("LactionNo"));
				String dt = cursor.getString(cursor.getColumnIndex("RecordingDt"));
				milkyield = cursor.getString(cursor.getColumnIndex("Yield"));
				String totaldays = cursor.getString(cursor.getColumnIndex("TotalDays"));
				recordno = cursor.getString(cursor.getColumnIndex("Record"));
				// Extends the series with AverageRecordingYield rows dated after that last milk
				// recording. They get the last RecordNo plus one, reuse the last yield as MRYield
				// and AvgMilkYield, and take TotalMilkYield as days times yield and TotalDays as
				// last TotalDays plus days, with CompYield NULL. Example: last row record 5, 9 kg,
				// TotalDays 150, plus a later 30-day row, gives record 6, 270 and 180.
				ExecuteSql("INSERT INTO LACTATION1 "
						+ "( DamID, RecordingDt, MRYield, LactionNo, RecordNo, NumDaysSinceCalving, AvgMilkYield, TotalMilkYield, TotalDays, CompYield ) "
						+ "SELECT  DamID, RecordingDt, " + milkyield + ", "
						+ "LactationNo, (" + recordno + "+1), NumDaysSinceCalving, "
						+ milkyield + ", " + "(NumDaysSinceCalving*"
						+ milkyield + "), " + "(" + totaldays
						+ "+NumDaysSinceCalving), NULL "
						+ " FROM  AverageRecordingYield where " + "DamID="
						+ damid + " AND LactationNo=" + lac
						+ " AND RecordingDt>'" + dt + "'");

				cursor.moveToNext();
			}
		}

		// Ordered by dam, lactation and date so that compyielddata can carry a value from one row
		// into the next.
		strQuery = "SELECT DamID as DamID, LactionNo as LactionNo, MRYield as Yield, RecordingDt as RecordingDt,"
				+ " NumDaysSinceCalving as NumDaysSinceCalving, RecordNo as Record FROM LACTATION1 ORDER BY DamID, LactionNo, RecordingDt";
		cursor = ExecuteRawSql(strQuery);

		if (checkCursor(cursor)) {
			String compyielddata = "";
			while (!cursor.isAfterLast()) {

				String damid = cursor.getString(cursor.getColumnIndex("DamID"));
				String lac = cursor.getString(cursor.getColumnIndex("LactionNo"));
				milkyield = cursor.getString(cursor.getColumnIndex("Yield"));
				String recdt = cursor.getString(cursor.getColumnIndex("RecordingDt"));
				cursor.getString(cursor.getColumnIndex("NumDaysSinceCalving"));
				recordno = cursor.getString(cursor.getColumnIndex("Record"));

				// Percentage for the same dam, date and component code; a missing row and a null
				// column both leave percentage null.
				strQuery = "SELECT ComponentPercentage as ComponentPercentage"
						+ " FROM milkcomponentanalysis WHERE DAMID=" + damid
						+ " AND RecordingDt='" + recdt
						+ "' and componentcd=" + componentCD;
				Cursor cur1 = ExecuteRawSql(strQuery);
				String percentage;
				if (checkCursor(cur1)) {
					percentage = cur1.getString(cur1
							.getColumnIndex("ComponentPercentage"));
				} else {
					percentage = null;
				}
				if (cur1 != null)
					cur1.close();

				// Three outcomes: a non-zero percentage gives yield times percentage over 100, so
				// 10 kg at 4.5 gives 0.45; record 1 without one gives 0; a later record without
				// one fails the inner test and keeps the value computed for the previous row.
				if ((!StringUtility.isNullString(percentage) && CommonFunctions
						.getFloat(percentage) != 0)
						|| CommonFunctions.getInt(recordno) != 1) {

					// no percentage on a later record keeps the previous component yield
					if ((!StringUtility.isNullString(percentage) && CommonFunctions
							.getFloat(percentage) != 0)
							|| CommonFunctions.getInt(recordno) <= 1) {
						compyielddata = String.valueOf(CommonFunctions.getFloat(milkyield)
								* CommonFunctions.getFloat(percentage) / 100.0F);
					}

				} else {
					compyielddata = "0";
				}

				// The key includes RecordingDt and RecordNo, so extension rows that share one
				// RecordNo are still updated one by one.
				strQuery = "UPDATE LACTATION1 SET COMPYield=" + compyielddata
						+ " WHERE " + "Damid=" + damid + " AND LactionNo="
						+ lac + " AND RecordingDt='" + recdt
						+ "' AND RecordNo=" + recordno;
				ExecuteRawSql(strQuery);

				cursor.moveToNext();
			}
		}

		// Third pass: turns each row's CompYield into AvgCompYield and TotalCompYield, in the same
		// dam, lactation and date order.
		strQuery = "SELECT DamID as DamID, LactionNo as LactionNo, CompYield as Yield, RecordingDt as RecordingDt,"
				+ " NumDaysSinceCalving as NumDaysSinceCalving, RecordNo as Record, TotalDays as TotDays FROM LACTATION1 ORDER BY DamID, LactionNo, RecordingDt";
		cursor = ExecuteRawSql(strQuery);

		String avgYield = "";
		if (checkCursor(cursor)) {
			while (!cursor.isAfterLast()) {

				String damid = cursor.getString(cursor.getColumnIndex("DamID"));
				String lac = cursor.getString(cursor.getColumnIndex("LactionNo"));
				milkyield = cursor.getString(cursor.getColumnIndex("Yield"));
				String recdt = cursor.getString(cursor.getColumnIndex("RecordingDt"));
				String numdays = cursor.getString(cursor
						.getColumnIndex("NumDaysSinceCalving"));
				recordno = cursor.getString(cursor.getColumnIndex("Record"));
				String totaldaystemp = cursor.getString(cursor
						.getColumnIndex("TotDays"));

				int recordnumber_int = CommonFunctions.getInt(recordno);
				// Records 2 to 11 are averaged with the previous record; record 1 and any record
				// above 11 use their own CompYield as the average.
				if (recordnumber_int != 1 && recordnumber_int <= 11) {

					// RecordNo minus one is evaluated by SQLite. When no row matches, avgYield
					// keeps the value left from the row handled before.
					strQuery = "SELECT CompYield as AvgYield, NumDaysSinceCalving as Days FROM LACTATION1 where LACTATION1.DamID="
							+ damid
							+ " AND LACTATION1.LactionNo="
							+ lac
							+ " AND LACTATION1.RecordNo="
							+ recordno
							+ "-1";
					Cursor cur1 = ExecuteRawSql(strQuery);

					if (checkCursor(cur1)) {
						avgYield = cur1.getString(cur1.getColumnIndex("AvgYield"));
						cur1.getString(cur1.getColumnIndex("Days"));
					}

					// Example: a previous 0.40 and current 0.50 give 0.45. A previous value of 0
					// or below falls back to the current yield and swaps this record's days for
					// the cumulative TotDays, so TotalCompYield becomes yield times TotDays.
					if (CommonFunctions.getFloat(avgYield) > 0) {
						avgYield = String.valueOf((CommonFunctions
								.getFloat(avgYield) + CommonFunctions
								.getFloat(milkyield)) / 2.0F);
					} else {
						avgYield = milkyield;
						numdays = totaldaystemp;
					}

				} else {
					avgYield = milkyield;
				}

				// TotalCompYield is the average times the day count chosen above; 0.45 over 30
				// days gives 13.5.
				strQuery = "UPDATE LACTATION1 SET AvgCOMPYield =" + avgYield
						+ ", TotalCompYield="
						+ String.valueOf(CommonFunctions.getFloat(avgYield)
								* CommonFunctions.getFloat(numdays))
						+ " WHERE " + "Damid=" + damid + " AND LactionNo=" + lac
						+ " AND RecordingDt='" + recdt + "' AND RecordNo="
						+ recordno;

				ExecuteSql(strQuery);
				cursor.moveToNext();
			}
		}

		// Milestone rows per dam and lactation: the first TotalDays reaching 90, the first
		// reaching 150, every TotalDays strictly between 150 and 305, and the first reaching 305,
		// with UNION dropping repeats. Example: TotalDays 50, 100, 160, 200 and 310 give 100, 160,
		// 200 and 310, with 160 listed once.
		strQuery = "SELECT DamID as DamID, LactionNo as LactionNo, MIN(TotalDays) as TotalDays "
				+ "FROM LACTATION1  WHERE TotalDays >= 90 GROUP BY DamID, LactionNo "
				+ "UNION SELECT DamID as DamID, LactionNo as LactionNo, MIN(TotalDays) as TotalDays "
				+ "FROM LACTATION1  WHERE TotalDays >= 150 GROUP BY DamID, LactionNo "
				+ "UNION SELECT DamID as DamID, LactionNo as LactionNo, TotalDays as TotalDays "
				+ "FROM LACTATION1  WHERE TotalDays > 150 AND TotalDays < 305 GROUP BY DamID, LactionNo, TotalDays  "
				+ "UNION SELECT DamID as DamID, LactionNo as LactionNo, MIN(TotalDays) as TotalDays "
				+ "FROM LACTATION1  WHERE TotalDays >= 305 GROUP BY DamID, LactionNo";

		cursor = ExecuteRawSql(strQuery);
		if (checkCursor(cursor)) {
			String sumcompyield = "";
			String exYield = "";
			String totalMilkYield = "";
			// Stays "0" until a milestone of 305 days or more is read, then holds that TotalDays
			// so the last branch can run; that branch resets it.
			String full_cnt = "0";

			while (!cursor.isAfterLast()) {

				String damid_truedata = cursor.getString(cursor
						.getColumnIndex("DamID"));
				String lac_truedata = cursor.getString(cursor
						.getColumnIndex("LactionNo"));
				String totaldays = cursor.getString(cursor
						.getColumnIndex("TotalDays"));

				// Tested against the milestone's own TotalDays, before totaldays is replaced by
				// the figure just below the milestone.
				full_cnt = CommonFunctions.getInt(totaldays) >= 305 ? totaldays
						: full_cnt;

				// Totals over rows strictly before the milestone: summed component and milk
				// yields, highest RecordNo and highest TotalDays, which replaces totaldays from
				// here on. An aggregate without GROUP BY still returns one row when nothing
				// matches, with null values, and query3 then reads a null RecordNo as 0.
				strQuery = "SELECT SUM(TotalCompYield) as SUMTotalYield, MAX(RecordNo) as Record, MAX(TotalDays) as TotalDays,"
						+ " SUM(TotalMilkYield) as SUMTotalMilkYield FROM  LACTATION1 WHERE LACTATION1.DamID="
						+ damid_truedata
						+ " AND LACTATION1.LactionNo="
						+ lac_truedata
						+ " AND LACTATION1.TotalDays < " + totaldays;
				Cursor cur1 = ExecuteRawSql(strQuery);

				if (checkCursor(cur1)) {
					sumcompyield = cur1.getString(cur1
							.getColumnIndex("SUMTotalYield"));
					recordno = cur1.getString(cur1.getColumnIndex("Record"));
					totaldays = cur1.getString(cur1.getColumnIndex("TotalDays"));
					totalMilkYield = cur1.getString(cur1
							.getColumnIndex("SUMTotalMilkYield"));
				}

				// Reads the averages and yield from the row right after those totals, normally the
				// milestone row itself; if none matches, the previous iteration's values stay.
				String query3 = "SELECT AvgCompYield as AvgYield, AvgMilkYield as exYield, "
						+ "MRYield as Yield FROM LACTATION1 WHERE "
						+ "LACTATION1.DamID="
						+ damid_truedata
						+ " AND "
						+ "LACTATION1.LactionNo="
						+ lac_truedata
						+ " AND LACTATION1.RecordNo = "
						+ (StringUtility.isNullString(recordno) ? "0"
								: recordno) + "+1";

				cur1 = ExecuteRawSql(query3);

				if (checkCursor(cur1)) {
					avgYield = cur1.getString(cur1.getColumnIndex("AvgYield"));
					exYield = cur1.getString(cur1.getColumnIndex("exYield"));
					milkyield = cur1.getString(cur1.getColumnIndex("Yield"));
				}

				// Under 90 days the last averages are stretched over the missing days. Example:
				// totaldays 80, component average 0.45, component sum 30, milk average 9 and milk
				// total 700 give 34.5 component, 790 milk and 34.5 / 790 × 100, about 4.37
				// percent.
				if (CommonFunctions.getInt(totaldays) < 90) {

					String days90CompYield = String.valueOf((90.0F - CommonFunctions
							.getInt(totaldays)) * CommonFunctions.getFloat(avgYield)
							+ CommonFunctions.getFloat(sumcompyield));

					exYield = String.valueOf((90.0F - CommonFunctions
							.getInt(totaldays)) * CommonFunctions.getFloat(exYield)
							+ CommonFunctions.getFloat(totalMilkYield));

					String days90CompPerc = String.valueOf(CommonFunctions
							.getFloat(days90CompYield)
							/ CommonFunctions.getFloat(exYield) * 100.0F);

					strQuery = "UPDATE LACTATION1 SET TotalSumCompYield="
							+ sumcompyield + ", Days90CompYield="
							+ days90CompYield + ", Days90CompPerc=" + days90CompPerc
							+ " WHERE LACTATION1.DamID=" + damid_truedata
							+ " AND LACTATION1.LactionNo=" + lac_truedata
							+ " AND LACTATION1.RecordNo = " + recordno + "+1";

					ExecuteRawSql(strQuery);

					strQuery = "Select * FROM AverageLactationComposition"
							+ " WHERE DamID=" + damid_truedata
							+ " AND LactationNo=" + lac_truedata
							+ " AND ComponentCD=" + componentCD;
					cur1 = ExecuteRawSql(strQuery);
					// The quarterly values create the AverageLactationComposition row when it is
					// missing; the 150- and 305-day branches below only update an existing row and
					// insert none.
					if (!checkCursor(cur1)) {

						strQuery = "INSERT INTO AverageLactationComposition ( DamiD, LactationNo, ComponentCD,"
								+ " QuarterlyComponentValue, QuarterlyComponentPercentage )"
								+ " VALUES "
								+ " ( "
								+ damid_truedata
								+ ", "
								+ lac_truedata
								+ ", "
								+ componentCD
								+ ", "
								+ days90CompYield
								+ ", "
								+ days90CompPerc + " )";
						ExecuteRawSql(strQuery);

					} else {
						ExecuteSql("UPDATE AverageLactationComposition SET QuarterlyComponentValue="
								+ days90CompYield
								+ ", QuarterlyComponentPercentage="
								+ days90CompPerc
								+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE AverageLactationComposition.DamID="
								+ damid_truedata
								+ " AND AverageLactationComposition.LactationNo="
								+ lac_truedata
								+ " AND AverageLactationComposition.ComponentCd="
								+ componentCD);

					}
				} else if (CommonFunctions.getInt(totaldays) < 150) {

					// From 90 to 149 days the 150-day figure uses the same straight extension,
					// e.g. totaldays 120, average 0.45 and sum 50 give 30 × 0.45 + 50 = 63.5; the
					// branch then also projects a 305-day value.
					String days150CompYield = String.valueOf((150.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(avgYield)
							+ CommonFunctions.getFloat(sumcompyield));
					String days150MilkYield = String.valueOf((150.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(exYield)
							+ CommonFunctions.getFloat(totalMilkYield));
					String days150CompPerc = String.valueOf(CommonFunctions
							.getFloat(days150CompYield)
							/ CommonFunctions.getFloat(days150MilkYield) * 100.0F);

					ExecuteSql("UPDATE LACTATION1 SET TotalSumCompYield="
							+ sumcompyield
							+ ", Days150CompYield="
							+ days150CompYield
							+ ", Days150CompPerc="
							+ days150CompPerc
							+ " WHERE LACTATION1.DamID="
							+ damid_truedata
							+ " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo = "
							+ recordno + "+1");
					ExecuteSql("UPDATE AverageLactationComposition SET ComponentValue5Month="
							+ days150CompYield
							+ ", ComponentPercent5Month="
							+ days150CompPerc
							+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE AverageLactationComposition.DamID="
							+ damid_truedata
							+ " AND AverageLactationComposition.LactationNo="
							+ lac_truedata
							+ " AND AverageLactationComposition.ComponentCd="
							+ componentCD);

					// Steps to the next record so the 305-day projection starts from totals that
					// include it.
					recordno = String
							.valueOf(CommonFunctions.getInt(recordno) + 1);

					strQuery = "SELECT RecordNo as Record, TotalDays as TotalDays, AvgCompYield as AvgYield"
							+ " FROM LACTATION1 WHERE LACTATION1.DamID="
							+ damid_truedata
							+ " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo = " + recordno;

					cur1 = ExecuteRawSql(strQuery);
					if (checkCursor(cur1)) {
						recordno = cur1.getString(cur1.getColumnIndex("Record"));
						totaldays = cur1.getString(cur1.getColumnIndex("TotalDays"));
						avgYield = cur1.getString(cur1.getColumnIndex("AvgYield"));
					}

					// Running sums through that record. With GROUP BY, no matching rows means no
					// result row, and the earlier sums stay in place.
					strQuery = "SELECT SUM(TotalMilkYield) as SUMTotalMilkYield, SUM(TotalCompYield) as SUMTotalYield "
							+ "FROM LACTATION1 WHERE LACTATION1.DamID="
							+ damid_truedata
							+ " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo <= "
							+ recordno
							+ " GROUP BY DamID,LactionNo";

					cur1 = ExecuteRawSql(strQuery);

					if (checkCursor(cur1)) {
						totalMilkYield = cur1.getString(cur1
								.getColumnIndex("SUMTotalMilkYield"));
						sumcompyield = cur1.getString(cur1
								.getColumnIndex("SUMTotalYield"));
					}

					// This 305-day projection halves the extension: (305 − totaldays) × average /
					// 2 + sum, so totaldays 150, average 0.5 and sum 70 give 155 × 0.5 / 2 + 70 =
					// 108.75. The milk side uses MRYield rather than AvgMilkYield.
					String days305CompYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(avgYield)
							/ 2.0F + CommonFunctions.getFloat(sumcompyield));
					exYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(milkyield)
							/ 2.0F + CommonFunctions.getFloat(totalMilkYield));
					String days305CompPerc = String.valueOf(CommonFunctions
							.getFloat(days305CompYield)
							/ CommonFunctions.getFloat(exYield) * 100.0F);

					ExecuteSql("UPDATE  LACTATION1 SET TotalSumCompYield="
							+ sumcompyield + ", Days305CompYield="
							+ days305CompYield + ", Days305CompPerc="
							+ days305CompPerc + " WHERE LACTATION1.DamID="
							+ damid_truedata + " AND LACTATION1.LactionNo="
							+ lac_truedata + " AND LACTATION1.RecordNo = "
							+ recordno);
					ExecuteSql("UPDATE AverageLactationComposition SET ComponentValue305Days="
							+ days305CompYield
							+ ", ComponentPercent305Days="
							+ days305CompPerc
							+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE AverageLactationComposition.DamID = "
							+ damid_truedata
							+ " AND AverageLactationComposition.LactationNo="
							+ lac_truedata
							+ " AND AverageLactationComposition.ComponentCd="
							+ componentCD);

				} else if (CommonFunctions.getInt(totaldays) > 150
						&& CommonFunctions.getInt(totaldays) < 305
						&& CommonFunctions.getInt(full_cnt) == 0) {

					// Over 150 and under 305 days, while full_cnt is still 0: the same halved
					// 305-day projection from the next record, written to LACTATION1 only. A
					// totaldays of exactly 150 matches neither this branch nor the one above.
					recordno = String
							.valueOf(CommonFunctions.getInt(recordno) + 1);

					strQuery = "SELECT RecordNo as Record, TotalDays as TotalDays, AvgCompYield as AvgYield"
							+ " FROM LACTATION1 WHERE LACTATION1.DamID="
							+ damid_truedata
							+ " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo = " + recordno;

					cur1 = ExecuteRawSql(strQuery);
					if (checkCursor(cur1)) {
						recordno = cur1.getString(cur1.getColumnIndex("Record"));
						totaldays = cur1.getString(cur1.getColumnIndex("TotalDays"));
						avgYield = cur1.getString(cur1.getColumnIndex("AvgYield"));
					}

					strQuery = "SELECT SUM(TotalMilkYield) as SUMTotalMilkYield, SUM(TotalCompYield) as SUMTotalYield "
							+ "FROM LACTATION1 WHERE LACTATION1.DamID="
							+ damid_truedata
							+ " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo <= "
							+ recordno
							+ " GROUP BY DamID,LactionNo";

					cur1 = ExecuteRawSql(strQuery);

					if (checkCursor(cur1)) {
						totalMilkYield = cur1.getString(cur1
								.getColumnIndex("SUMTotalMilkYield"));
						sumcompyield = cur1.getString(cur1
								.getColumnIndex("SUMTotalYield"));
					}

					String days305CompYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(avgYield)
							/ 2.0F + CommonFunctions.getFloat(sumcompyield));
					exYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(milkyield)
							/ 2.0F + CommonFunctions.getFloat(totalMilkYield));

					strQuery = "UPDATE LACTATION1 SET TotalSumCompYield="
							+ sumcompyield + ", Days305CompYield="
							+ days305CompYield + ", Days305CompPerc="
							+ String.valueOf(CommonFunctions.getFloat(days305CompYield)
									/ CommonFunctions.getFloat(exYield) * 100.0F)
							+ " WHERE LACTATION1.DamID="
							+ damid_truedata + " AND LACTATION1.LactionNo="
							+ lac_truedata
							+ " AND LACTATION1.RecordNo = " + recordno;
					ExecuteSql(strQuery);
					ExecuteSql(strQuery);

				} else if (CommonFunctions.getInt(full_cnt) >= 305) {

					// With a reached 305-day milestone the extension is not halved: totaldays 290,
					// average 0.5 and sum 140 give 15 × 0.5 + 140 = 147.5, and the composition row
					// is marked Actual305DaysValueFlg='Y'.
					String days305CompYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(avgYield)
							+ CommonFunctions.getFloat(sumcompyield));
					exYield = String.valueOf((305.0F - CommonFunctions
							.getFloat(totaldays)) * CommonFunctions.getFloat(exYield)
							+ CommonFunctions.getFloat(totalMilkYield));
					String days305CompPerc = String.valueOf(CommonFunctions
							.getFloat(days305CompYield)
							/ CommonFunctions.getFloat(exYield) * 100.0F);

					ExecuteSql("UPDATE LACTATION1 SET TotalSumCompYield="
							+ sumcompyield + ", Days305CompYield="
							+ days305CompYield + ", Days305CompPerc="
							+ days305CompPerc + " WHERE LACTATION1.DamID="
							+ damid_truedata + " AND LACTATION1.LactionNo="
							+ lac_truedata + " AND LACTATION1.RecordNo = "
							+ recordno + "+1");
					ExecuteSql("UPDATE AverageLactationComposition SET ComponentValue305Days="
							+ days305CompYield
							+ ", ComponentPercent305Days="
							+ days305CompPerc
							+ ", Actual305DaysValueFlg='Y', LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1  WHERE AverageLactationComposition.DamID="
							+ damid_truedata
							+ " AND AverageLactationComposition.LactationNo="
							+ lac_truedata
							+ " AND AverageLactationComposition.ComponentCd="
							+ componentCD);

					// Reset so the next dam or lactation starts without a reached 305-day
					// milestone.
					full_cnt = "0";

				}

				cursor.moveToNext();
			}

			// Copies TotalCompYield into the AverageRecordingYield column for the component; names
			// other than Fat, Protein, Lactose and SNF write no column. The recordingDate test
			// sits inside the subquery, so this dam's rows dated after recordingDate receive NULL
			// rather than being left out.
			if (!StringUtility.isNullString(compName)
					&& compName.equalsIgnoreCase("Fat")) {
				ExecuteSql("UPDATE AverageRecordingYield SET TotalFatContentKGs = "
						+ "( select TotalCompYield from LACTATION1 where LACTATION1.DamID=AverageRecordingYield.DamID "
						+ "AND LACTATION1.RecordingDt=AverageRecordingYield.RecordingDt "
						+ "AND LACTATION1.LactionNo=AverageRecordingYield.LactationNo AND AverageRecordingYield.RecordingDt<='"
						+ recordingDate
						+ "' ), "
						+ "LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), "
						+ "Is_Update = 1 " + "WHERE DamID = " + damID);
			} else if (!StringUtility.isNullString(compName)
					&& compName.equalsIgnoreCase("Protein")) {
				ExecuteSql("UPDATE AverageRecordingYield SET TotalProteinContentKGs = "
						+ "( select TotalCompYield from LACTATION1 where LACTATION1.DamID=AverageRecordingYield.DamID "
						+ "AND LACTATION1.RecordingDt=AverageRecordingYield.RecordingDt "
						+ "AND LACTATION1.LactionNo=AverageRecordingYield.LactationNo AND AverageRecordingYield.RecordingDt<='"
						+ recordingDate
						+ "' ), "
						+ "LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), "
						+ "Is_Update = 1 " + "WHERE DamID = " + damID);
			} else if (!StringUtility.isNullString(compName)
					&& compName.equalsIgnoreCase("Lactose")) {
				ExecuteSql("UPDATE AverageRecordingYield SET TotalLactoseContentKGs = "
						+ "( select TotalCompYield from LACTATION1 where LACTATION1.DamID=AverageRecordingYield.DamID "
						+ "AND LACTATION1.RecordingDt=AverageRecordingYield.RecordingDt "
						+ "AND LACTATION1.LactionNo=AverageRecordingYield.LactationNo AND AverageRecordingYield.RecordingDt<='"
						+ recordingDate
						+ "' ), "
						+ "LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), "
						+ "Is_Update = 1 " + "WHERE DamID = " + damID);
			} else if (!StringUtility.isNullString(compName)
					&& compName.equalsIgnoreCase("SNF")) {
				ExecuteSql("UPDATE AverageRecordingYield SET TotalSNFContentKGs = "
						+ "( select TotalCompYield from LACTATION1 where LACTATION1.DamID=AverageRecordingYield.DamID "
						+ "AND LACTATION1.RecordingDt=AverageRecordingYield.RecordingDt "
						+ "AND LACTATION1.LactionNo=AverageRecordingYield.LactationNo AND AverageRecordingYield.RecordingDt<='"
						+ recordingDate
						+ "' ), "
						+ "LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), "
						+ "Is_Update = 1 " + " WHERE DamID = " + damID);
			}

			// Rewrites ComponentValue on all of the dam's MilkComponentAnalysis rows: rows whose
			// date matches LACTATION1, with this component code and a positive percentage, get
			// TotalCompYield, and the rest get the subquery's NULL.
			strQuery = "UPDATE MilkComponentAnalysis SET ComponentValue = "
					+ "( select TotalCompYield from LACTATION1 where LACTATION1.DamID=MilkComponentAnalysis.DamID "
					+ "AND LACTATION1.RecordingDt=MilkComponentAnalysis.RecordingDt "
					+ "AND  MilkComponentAnalysis.ComponentCd="
					+ componentCD
					+ " AND ComponentPercentage>0 ), "
					+ "LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), "
					+ "Is_Update = 1  " + "WHERE DamID = " + damID;
			ExecuteSql(strQuery);

			if (!StringUtility.isNullString(compName)
					&& compName.equalsIgnoreCase("Fat")) {

				// Fat only: for each LACTATION1 row up to recordingDate with no analysis row on
				// its date, a zero analysis is seeded and MILKYIELD's SampleReceiptDt is filled
				// when empty.
				strQuery = "SELECT DamID as DamMCA, RecordingDt as RecDtMCA, CompYield as CompMCA, LactionNo as LacMCA,"
						+ " RecordNo as RecMCA FROM LACTATION1 WHERE RecordingDt<='"
						+ recordingDate
						+ "'"
						+ " ORDER BY DamID, RecordingDt, LactionNo, RecordNo";
				cursor = ExecuteRawSql(strQuery);
				if (checkCursor(cursor)) {

					String analysisDt = "";
					String measUnitCD = "";
					while (!cursor.isAfterLast()) {

						String damIDMCA = cursor.getString(cursor
								.getColumnIndex("DamMCA"));
						String recDtMCA = cursor.getString(cursor
								.getColumnIndex("RecDtMCA"));
						cursor.getString(cursor.getColumnIndex("CompMCA"));
						cursor.getString(cursor.getColumnIndex("LacMCA"));
						cursor.getString(cursor.getColumnIndex("RecMCA"));

						String query5 = "Select Damid FROM MilkComponentAnalysis WHERE Damid="
								+ damIDMCA
								+ " AND RecordingDt='"
								+ recDtMCA
								+ "'";

						Cursor cur = ExecuteRawSql(query5);
						if (!checkCursor(cur)) {

							// Finds the dam's latest earlier analysis by comparing DamID joined to
							// a ddmmyyyy day string as text; @DamMCA and @RecDtMCA are SQLite
							// named parameters bound in order from the argument array.
							String query6 = "Select ComponentPercentage as CompPercMCA, MeasurementUnitCD as UnitMCA, AnalysisCompletedDate as AnalysisDtMCA"
									+ " FROM MilkComponentAnalysis WHERE ( cast(Damid as varchar) || STRFTIME('%d%m%Y', RecordingDt ,'localtime')) = ( Select"
									+ " MAX(cast(Damid as varchar) || STRFTIME('%d%m%Y', RecordingDt ,'localtime'))"
									+ " FROM MilkComponentAnalysis WHERE (cast(Damid as varchar) || STRFTIME('%d%m%Y', RecordingDt ,'localtime') <"
									+ " cast(@DamMCA as varchar) || STRFTIME('%d%m%Y', @RecDtMCA ,'localtime') )"
									+ " AND Damid=" + damIDMCA + ") AND Damid="
									+ damIDMCA + " AND ComponentCd="
									+ componentCD;

							cur = dbUtilObj.ExecuteRawSql(query6, new String[] { damIDMCA, recDtMCA });
							// When no earlier analysis is found, measUnitCD and analysisDt keep
							// the previous row's values, or stay empty on the first row, which
							// falls back to unit 1 and the current local time.
							if (checkCursor(cur)) {
								cur.getString(cur.getColumnIndex("CompPercMCA"));
								measUnitCD = cur.getString(cur
										.getColumnIndex("UnitMCA"));
								analysisDt = cur.getString(cur
										.getColumnIndex("AnalysisDtMCA"));
							}

							ExecuteSql("INSERT INTO MilkComponentAnalysis ( "
									+ "DamID, RecordingDt, ComponentCd, ComponentValue, "
									+ "ComponentPercentage, MeasurementUnitCD, AnalysisCompletedDate "
									+ ") "
									+ "Select "
									+ damIDMCA
									+ ", '"
									+ recDtMCA
									+ "', "
									+ componentCD
									+ ", 0, 0,"
									+ (StringUtility.isNullString(measUnitCD) ? "1"
											: measUnitCD)
									+ ", "
									+ (StringUtility.isNullString(analysisDt) ? "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime')"
											: "'" + analysisDt + "'"));

							String query7 = "Select SampleReceiptDt as SampleReceiptDt FROM MILKYIELD WHERE Damid="
									+ damIDMCA
									+ " AND RecordingDt='"
									+ recDtMCA
									+ "'";

							cur = ExecuteRawSql(query7);
							if (checkCursor(cur)) {

								String recRef = cur.getString(cur
										.getColumnIndex("SampleReceiptDt"));
								// a missing sample receipt date is filled with the analysis date
								if (StringUtility.isNullString(recRef)) {
									ExecuteSql("UPDATE MILKYIELD SET SampleReceiptDt = "
											+ (StringUtility.isNullString(analysisDt) ? "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime')"
													: "'" + analysisDt + "'")
											+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1 "
											+ "WHERE Damid="
											+ damIDMCA
											+ " AND RecordingDt='"
											+ recDtMCA + "'");
								}
							} else {
								ExecuteSql("UPDATE MILKYIELD SET SampleReceiptDt = "
										+ (StringUtility.isNullString(analysisDt) ? "STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime')"
												: "'" + analysisDt + "'")
										+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW' ,'localtime'), Is_Update = 1 "
										+ "WHERE Damid="
										+ damIDMCA
										+ " AND RecordingDt='"
										+ recDtMCA + "'");
							}
						}

						cursor.moveToNext();
					}

				}
			}

		}
		
		// Both scratch tables are dropped only here; an exception thrown earlier leaves them for a
		// later call, whose CREATE TABLE IF NOT EXISTS would reuse them.
		ExecuteSql("DROP TABLE IF EXISTS abc");
		ExecuteSql(dropLactationQuery);

		return true;
	}

	/**
	 * Returns the lactation number unchanged, so the seeded analysis takes the earliest recording
	 * of the same lactation.
	 */
	private static String lactionNoOrSelf(String lactationNo) {
		return lactationNo;
	}

	/**
	 * Allocated_VillageID is a comma-separated list placed inside IN (...). Distinct district IDs
	 * are joined with commas: the loop builds ",12,15" and the substring drops the leading comma
	 * to give "12,15"; no rows leave the empty string.
	 */
	public String getDistrictCD(String Allocated_VillageID) {
		String strDistrictID = "";
		Cursor pgLocationTemp = ExecuteRawSql("SELECT distinct DistrictID from LocationHierarchy where VillageID in ("
				+ Allocated_VillageID + ")");
		if (checkCursor(pgLocationTemp)) {
			while (!pgLocationTemp.isAfterLast()) {
				strDistrictID += ","
						+ pgLocationTemp.getString(pgLocationTemp
								.getColumnIndex("DistrictID"));
				pgLocationTemp.moveToNext();
			}
			// Runs only after at least one row was appended, so there is a leading comma to
			// remove.
			strDistrictID = strDistrictID.substring(1);
		}

		return strDistrictID;
	}

	/**
	 * Returns false when the animal has a camp medical checkup (CampNo set) reported after
	 * visitDt, and true otherwise, including when the query yields nothing.
	 */
	public boolean isCampVaccinationTranValidToModify(String animalID,
			String visitDt) {
		String query = "select * from MedicalCheckupInformation where AnimalID="
				+ animalID
				+ " and ReportedDt > '"
				+ visitDt
				+ "' and CampNo is not null";
		Cursor c = ExecuteRawSql(query);

		if (checkCursor(c))
			return false;
		else
			return true;
	}

	/**
	 * Same rule against Vaccinations: any camp vaccination with VisitDt after visitDt blocks
	 * modification; dates are compared as text.
	 */
	public boolean isCampDiseaseTestTranValidToModify(String animalID,
			String visitDt) {
		String query = "select * from Vaccinations where AnimalID=" + animalID
				+ " and CampNo is not null and VisitDt > '" + visitDt + "'";
		Cursor c = ExecuteRawSql(query);

		if (checkCursor(c))
			return false;
		else
			return true;
	}
	
	/**
	 * Lists campaign plans for villageID whose date range includes today, limited to plans whose
	 * OrgCd equals personnelID's AssociationCD, with codes replaced by descriptions. id is aliased
	 * _id, the column Android's CursorAdapter requires. STRFTIME with 'NOW' and no 'localtime'
	 * gives the UTC date. The checkCursor result is ignored, so the cursor comes back with or
	 * without rows.
	 */
	public Cursor getCampaignDetails(String personnelID, String villageID){
		Cursor cursor = null;
		String query = "select id as _id, FromDate as FromDate, ToDate as ToDate, vaccinationFor.DetailedDesc as VaccinationFor, vaccineType.VaccineDesc as VaccineType, vaccineSubType.VaccineTypeDesc as VaccineSubType, form.FormName as Form, _route.RouteName as Route, Manufature as Manufacturer, Dosage as Dosage, Batchno as Batchno, CampNo as CampNo from "
				+ "FMD_Campion_Plan "
				+ "vaccinePlan inner join PersonnelInformation pInfo "
				+ "on pInfo.AssociationCD = vaccinePlan.OrgCd and pInfo.PersonnelID = "
				+ personnelID
				+ " inner join DiseaseListMaster "
				+ "vaccinationFor on vaccinePlan.VaccationationFOR = vaccinationFor.DiseaseCD inner join VaccineMaster "
				+ "vaccineType on vaccineType.VaccineCD = vaccinePlan.VaccType inner join VaccineTypeMaster "
				+ "vaccineSubType\ton vaccineSubType.VaccineTypeCd = vaccinePlan.VaccSubType inner join MedicineFormMaster\tform on form.FormCD = vaccinePlan.FormId inner join MedicineRouteMaster "
				+ "_route on _route.RouteCD = vaccinePlan.RouteId where  vaccinePlan.Locationid = "
				+ villageID
				+ " AND STRFTIME('%Y-%m-%d', 'NOW')  BETWEEN STRFTIME('%Y-%m-%d',Fromdate) AND  STRFTIME('%Y-%m-%d',Todate)";

		Log.d("Query", query);
		cursor = ExecuteRawSql(query);

		checkCursor(cursor);

		return cursor;

	}

	/**
	 * Appends, without executing, a campaign vaccination insert and, when coordinates are usable,
	 * a GPS statement to dmlList. Names are turned into codes in this order: form, animal (dam,
	 * then sire), disease, route for that form, vaccine subtype, vaccine type. If any lookup finds
	 * no row the method returns with dmlList unchanged and no error, so callers can only tell by
	 * nothing having been added.
	 */
	public void insertVaccinationDetails_Campaign(String damID,
			String _dateTime, String Dosage, String batchNo,
			String ManufacturedBY, String route, String vaccSubType,
			String vaccineType, String DiseaseCD, String ExpiryDate,
			String vaccinator, String FormName, String charges,
			String DoseCount, String remarks, String vaccinationOption,
			String reason, String latitude, String longitude,
			String deviceID, String time, boolean IsVaccinated,
			String PaymentID, String ChargeAmt, String ReceiptNo,
			boolean isSync, boolean isUpdated, String villageID,
			ArrayList<String> dmlList, String vaccinatedByPersonnelID) {
		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_insertVaccinationDetails -- Campaign Modified"
				+ "\n-----------------------------------\n");

		Cursor cursor = null;

		String query = Query.GetFormCDQuery(FormName);
		cursor = ExecuteRawSql(query);
		if (checkCursor(cursor)) {
			String FormCD = cursor.getString(0);

			query = Query.getAnimalIDForDamQuery(damID);

			cursor = ExecuteRawSql(query);

			if (checkCursor(cursor)) {
				// damID now holds the resolved animal ID, which the insert and GPS statements use
				// in place of the tag passed in.
				damID = cursor.getString(0);
			} else {
				query = Query.getAnimalIDForSireQuery(damID);

				cursor = ExecuteRawSql(query);

				if (checkCursor(cursor)) {
					damID = cursor.getString(0);
				} else {
					return;
				}
			}

			query = Query.DiseaseCDQuery(DiseaseCD);
			cursor = ExecuteRawSql(query);

			if (checkCursor(cursor)) {
				DiseaseCD = cursor.getString(0);

				query = Query.RouteCDQuery(route, FormCD);
				cursor = ExecuteRawSql(query);

				if (checkCursor(cursor)) {
					route = cursor.getString(0);

					query = Query.VaccineTypeCdQuery(vaccSubType);
					cursor = ExecuteRawSql(query);

					if (checkCursor(cursor)) {
						vaccSubType = cursor.getString(0);

						query = Query.VaccineCdQuery(vaccineType);
						cursor = ExecuteRawSql(query);

						if (checkCursor(cursor)) {
							vaccineType = cursor.getString(0);
							dmlList.add(Query.InsertVaccinationsQuery_Campaign(vaccineType, damID, _dateTime, 
									 route, Dosage, batchNo,
									 ManufacturedBY, vaccSubType, DiseaseCD,
									 ExpiryDate, vaccinator, FormCD, charges,
									 DoseCount, remarks, vaccinationOption, reason,
									 IsVaccinated, PaymentID, ChargeAmt, ReceiptNo,
									 isSync, isUpdated, villageID, vaccinatedByPersonnelID));
							// GPS code "4" is the one deleteVaccination_Campaign uses to remove
							// the entry; a null return means missing or zero coordinates, and
							// nothing is added.
							String gpsQuery = insertIntoGPSTransaction("4", damID, _dateTime, latitude, longitude, deviceID, time);
							
							if(!StringUtility.isNullString(gpsQuery))
								dmlList.add(gpsQuery);
						}
					}

				}
			}
		}
	}

	/**
	 * @return [0] - names of the tables with deleted records,
	 *         [1] - where clauses of the deleted records
	 */
	public String[][] deleteVaccination_Campaign(String animalID, String campNo, String paymentID, String visitDt, ArrayList<String> dmlList) {
		// Appends, without executing, the deletes for a campaign vaccination: GPS entry,
		// Vaccinations row for visitDt, payment, then a LastVaccinationDt refresh. Returns null
		// when animalID is neither a dam nor a sire. This method adds nothing to arrTableName or
		// arrWhereClause itself; the Query builders receive both lists.
		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_deleteVaccination_Campaign"
				+ "\n-----------------------------------\n");

		ArrayList<String> arrTableName = new ArrayList<String>();
		ArrayList<String> arrWhereClause = new ArrayList<String>();

		Cursor cursor = null;
		String query = "";

		query = Query.getAnimalIDForDamQuery(animalID);
		cursor = ExecuteRawSql(query);
		String damID = null;

		if (checkCursor(cursor)) {
			damID = cursor.getString(0);
		} else {
			query = Query.getAnimalIDForSireQuery(animalID);
			cursor = ExecuteRawSql(query);

			if (checkCursor(cursor)) {
				damID = animalID = cursor.getString(0);
			} else {
				return null;
			}
		}
		
		// Queued before the vaccination delete; the caller runs dmlList in this order.
		String gpsDeleteSql = Query.deleteGPSTransaction("4", damID, visitDt,
				arrTableName, arrWhereClause);
		
		if(!StringUtility.isNullString(gpsDeleteSql))
			dmlList.add(gpsDeleteSql);
		
		dmlList.add(Query.DeleteVaccinationsQuery(damID, visitDt, arrTableName, arrWhereClause));
		dmlList.add(Query.DeletePaymentInformationQuery(paymentID, arrTableName, arrWhereClause));

		// A row here sends the LastVaccinationDt refresh to DamInformation; no row sends it to
		// SireInformation.
		query = Query.VaccinationFromAnimalIDQuery(damID);
		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			// update 'LastVaccinationDt' field in DamInformation table
			dmlList.add(Query.UpdateDamInformationLastVaccinationDtQuery(animalID));
		} else {
			// update 'LastVaccinationDt' field in SireInformation table
			dmlList.add(Query.UpdateSireInformationLastVaccinationDtQuery(animalID));
		}

		String[][] arrDeletedRec = new String[2][];
		arrDeletedRec[0] = arrTableName.toArray(new String[arrTableName.size()]);
		arrDeletedRec[1] = arrWhereClause
				.toArray(new String[arrWhereClause.size()]);

		return arrDeletedRec;
	}

	/**
	 * Uses the dam grid query when damID resolves through getAnimalIDForDamQuery, otherwise the
	 * sire query without checking that a sire exists; the cursor is returned even when empty.
	 */
	public Cursor getAnimalDetails_GridBind(String damID, String campNo, String campDt) {

		String query = "";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_getAnimalDetails_GridBind"
				+ "\n-----------------------------------\n");

		query = Query.getAnimalIDForDamQuery(damID);

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			query = Query.getAnimalDetails_GridBindForDamQuery_VaccinationCampaign(damID, campNo, campDt);
		} else {
			query = Query.getAnimalDetails_GridBindForSireQuery_VaccinationCampaign(damID, campNo, campDt);
		}

		cursor = ExecuteRawSql(query);
		checkCursor(cursor);

		return cursor;
	}

	/**
	 * Queues a sample insert unless the dam already has a sample of this type, in which case
	 * Query.Error() is queued instead. Sample type and lab names that match no row leave their
	 * codes as empty strings and the insert is still queued.
	 */
	public void InsertCNCSamplesInfo_Disease(String barcodeID,String damID,String CollectionDate,String sampleType,
			String sampleStatus, String diseaseName, String representLabName, String externalRefNo,
			String remarks, String submittedBy, String submissionDate, String submissionTime, String isSynced, 
			String isUpdated,	ArrayList<String> dmlList){
		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_InsertCNCSamplesInfo_Disease -- Barcode"
				+ "\n-----------------------------------\n");
		
		Cursor cursor = null;
		
		String sampleTypeCD = "";
		String labCD = "";
		
		String query = Query.SampleTypeCD(sampleType);
		cursor = ExecuteRawSql(query);
		if(checkCursor(cursor))
			sampleTypeCD = cursor.getString(0);
		
		query = Query.LabCD(representLabName);
		cursor = ExecuteRawSql(query);
		if(checkCursor(cursor))
			labCD = cursor.getString(0); 
		
		query = Query.getSamplesData(damID, sampleTypeCD);
		cursor = ExecuteRawSql(query);
		
		if (!checkCursor(cursor)) {
			dmlList.add(Query.InsertCNCSamplesInfo_Disease(damID, sampleTypeCD, remarks, diseaseName, 
					barcodeID, CollectionDate, 
					sampleStatus, labCD, externalRefNo, submittedBy, submissionDate, submissionTime, 
					isSynced, isUpdated));
		} else {
			dmlList.add(Query.Error());
		}
	}
	
	/**
	 * Returns an insert or an update statement for GPSTransaction, picked by whether a row with
	 * this cd, animal and exact TranDate already exists. Returns null without querying when either
	 * coordinate is empty or parses to 0, as "0.0" does.
	 */
	private String insertIntoGPSTransaction(String cd, String animalID, String transactionDt, String lat, String lng, String DeviceID, String Time){
		writeIntoFile("\n-----------------------------------\n DatabaseHelper_I.insertIntoGPSTransaction(String cd, String animalID, String transactionDt, String lat, String lng, String DeviceID, String Time)"
				+ "\n-----------------------------------\n");
		
		String query = "";
		
		if(StringUtility.isNullString(lat) || StringUtility.isNullString(lng))
			return null;
		
		if(CommonFunctions.getDouble(lat) == 0d || CommonFunctions.getDouble(lng) == 0d)
			return null;
		
		// The existence check needs TranDate to match the stored text exactly.
		Cursor c = ExecuteRawSql("SELECT * from GPSTransaction WHERE cd = "+cd+" AND AnimalID = "+animalID+" and TranDate = '"+transactionDt+"'");
		
		if(!checkCursor(c))
			query = Query.InsertIntoGPSTransaction(cd, animalID, transactionDt, lat, lng, DeviceID, Time);
		else
			query = Query.UpdateIntoGPSTransaction(cd, animalID, transactionDt, lat, lng, DeviceID, Time);
		
		return query;
	}

	/**
	 * Queues a medical checkup insert and a GPS statement with code "5" for a new caseID, or
	 * Query.Error() when caseID already exists. animalID is replaced by the resolved dam or sire
	 * ID; when neither matches it becomes an empty string and the insert is still queued.
	 */
	public void InsertCNCMedicalCheckUp_Disease(String caseID, String animalID, String visitTime, String diagnosis, String diseaseName, 
			String paymentID, String villageID, String isUpdated, String personnelID, String latitude,
			String longitude, String deviceID, String time, String followUpDt, String followUpTime, ArrayList<String> dmlList){
		
		writeIntoFile("\n-----------------------------------\n"
				+ "DatabaseHelper_I.NDDB_SP_InsertCNCMedicalCheckUp_Disease"
				+ "\n-----------------------------------\n");
		
		Cursor cursor = null;
		
		String query = Query.getAnimalIDForDamQuery(animalID);
		cursor = ExecuteRawSql(query);
		
		if(checkCursor(cursor))
			animalID = cursor.getString(0);
		else{
			query = Query.getAnimalIDForSireQuery(animalID);
			cursor = ExecuteRawSql(query);
			
			if(checkCursor(cursor))
				animalID = cursor.getString(0);
			else
				animalID = "";
		}
		
		query = Query.MedicalCheckupInformation(caseID);
		cursor = ExecuteRawSql(query);
		
		if(!checkCursor(cursor)){
			dmlList.add(Query.INSERT_MedicalCheckupInformation_Campaign(animalID, visitTime, caseID, diagnosis, diseaseName, paymentID, villageID, isUpdated, personnelID, followUpDt, followUpTime));
			String gpsQuery = insertIntoGPSTransaction("5", animalID, visitTime, latitude, longitude, deviceID, time);
			
			if(!StringUtility.isNullString(gpsQuery))
				dmlList.add(gpsQuery);
		}else{
			dmlList.add(Query.Error());
		}
	}

	/**
	 * Queues deletes for a disease-testing case from child rows to parent: tests conducted,
	 * samples, diagnosis, the payment when one exists, visit information, the GPS entry and
	 * finally MedicalCheckupInformation. The arrays returned are whatever the Query builders put
	 * into the two lists.
	 */
	public String[][] DeleteINDDiseaseTestingDetails(String caseID,
			String visitDt, ArrayList<String> dmlList) {
		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_DeleteINDDiseaseTestingDetails"
				+ "\n-----------------------------------\n");
		
		ArrayList<String> arrTableName = new ArrayList<String>();
		ArrayList<String> arrWhereClause = new ArrayList<String>();		

		String query = "";		
		Cursor cursor = null;
		
		dmlList.add(Query.deleteSampleTestsConducted(caseID, visitDt, arrTableName, arrWhereClause));
		dmlList.add(Query.deleteSamples(caseID, visitDt, arrTableName, arrWhereClause));
		dmlList.add(Query.deleteDiagnosis(caseID, visitDt, arrTableName, arrWhereClause));

		// The payment delete is queued only when a PaymentInformation row for the case is found
		// now.
		query = Query.seletPaymentInformation(caseID);
		cursor = ExecuteRawSql(query);
		if(checkCursor(cursor))
			dmlList.add(Query.deletePaymentInformation(caseID, arrTableName, arrWhereClause));

		dmlList.add(Query.deleteVisitInformation(caseID, visitDt, arrTableName, arrWhereClause));
		
		// Read now, while the checkup row still exists; the queued deletes only run later when the
		// caller executes dmlList.
		query = "select AnimalID from MedicalCheckupInformation where CaseID='" + caseID + "'";
		cursor = ExecuteRawSql(query);
		
		if(checkCursor(cursor))
		{
			String gpsDeleteSql = Query.deleteGPSTransaction("5", cursor.getString(0), visitDt,
					arrTableName, arrWhereClause);
			
			if(!StringUtility.isNullString(gpsDeleteSql))
				dmlList.add(gpsDeleteSql);
		}
		
		dmlList.add(Query.deleteMedicalCheckupInformation(caseID, visitDt, arrTableName, arrWhereClause));
		

		String[][] arrDeletedRec = new String[2][];
		arrDeletedRec[0] = arrTableName.toArray(new String[arrTableName.size()]);
		arrDeletedRec[1] = arrWhereClause
				.toArray(new String[arrWhereClause.size()]);

		return arrDeletedRec;
	}

	/**
	 * True when the animal has a Vaccinations row for this CampNo with IsVaccinated=1; both values
	 * are compared as quoted text.
	 */
	public boolean IsAnimalVaccinatedInSameCamp(String animalID, String CampNo) {
		String query = "select * from vaccinations where AnimalID = '"
				+ animalID + "' and CampNo = '" + CampNo
				+ "' and IsVaccinated=1";
		Cursor rs = ExecuteRawSql(query);
		if (checkCursor(rs))
			return true;
		else
			return false;

	}

	/**
	 * Same filter as IsAnimalVaccinatedInSameCamp, matching CampName against the CampNo column,
	 * but returns the rows themselves.
	 */
	public Cursor getCampDetailsForAnimalVaccinatedInCamp(String animalID,
			String CampName) {
		String query = "select * from vaccinations where AnimalID = '"
				+ animalID + "' and CampNo = '" + CampName
				+ "' and IsVaccinated=1";
		Cursor rs = ExecuteRawSql(query);
		checkCursor(rs);
		return rs;
	}

	/**
	 * campName is matched against CampNo of FMD_Campion_Plan; the cursor is returned whether or
	 * not a plan was found.
	 */
	public Cursor getCampDetails(String campName) {
		String query = "select * from FMD_Campion_Plan where CampNo='"
				+ campName + "'";
		Cursor rs = ExecuteRawSql(query);
		checkCursor(rs);
		return rs;
	}
	
	/**
	 * Chooses one of four queries: a tag that is not a dam takes the male path with "M", otherwise
	 * the female path with "F", and each path uses its campaign query when the animal already has
	 * a MedicalCheckupInformation row, else its fallback. The returned cursor is neither moved nor
	 * checked.
	 */
	public Cursor getAnimalDetails_FirstAid_Disease(String damID, String caseID) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "DatabaseHelper_I.NDDB_SP_getAnimalDetails_FirstAid_Disease"
				+ "\n-----------------------------------\n");

		query = Query.getAnimalIDForDamQuery(damID);

		Cursor cursor = ExecuteRawSql(query);

		if (!checkCursor(cursor)) // Male Flow
		{
			cursor = ExecuteRawSql(Query
					.getAnimalDetails_FirstAid_Disease_MedicalCheckupInformation_Sire(damID));

			if (checkCursor(cursor)) {
				query = Query
						.getAnimalDetails_FirstAid_Disease_SireQuery_Campaign(damID, "M");
			} else {
				query = Query
						.getAnimalDetails_FirstAid_Disease_SireQuery_Else(damID, "M");
			}
		} else // Female Flow
		{
			cursor = ExecuteRawSql(Query
					.getAnimalDetails_FirstAid_Disease_MedicalCheckupInformation_Dam(damID));

			if (checkCursor(cursor)) {
				query = Query
						.getAnimalDetails_FirstAid_Disease_DamQuery_Campaign(damID,	"F");
			} else {
				query = Query
						.getAnimalDetails_FirstAid_Disease_DamQuery_Else(damID, "F");
			}
		}
		
		return ExecuteRawSql(query);
	}

	/**
	 * Returns the description of each active reason in orderTo order. Any exception, such as one
	 * from a null cursor, is logged and yields null instead of a partial list.
	 */
	public ArrayList<String> GetReasonForNotVaccinated() {
		try {
			ArrayList<String> result = new ArrayList<String>();			
			String query = "select * from NotVaccinatedReasonMaster where isActive=1 order by orderTo";		
			Cursor cursor = ExecuteRawSql(query);
			
			int count = cursor.getCount();
			
			for (int i = 0; i < count; i++) {
				result.add(cursor.getString(cursor.getColumnIndex("description")));
				cursor.moveToNext();
			}
			
			return result;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}

	/**
	 * Maps a description back to its id; null when no row matches or on error, and with duplicate
	 * descriptions the first row returned wins.
	 */
	public String getIDFromDescriptionReasonForNotVaccinated(String description) {
		try {
			String query = "select * from NotVaccinatedReasonMaster where description = '" + description + "'";
			Cursor cursor = ExecuteRawSql(query);
			
			if (checkCursor(cursor)) 
				return cursor.getString(cursor.getColumnIndex("id"));			
			else
				return null;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}	
	
	/**
	 * Returns the bull row only when the bull is alive and active, joined to its species name;
	 * moveToFirst on an empty cursor simply returns false.
	 */
	public Cursor getSireInformationSP_1(String animalTagID) {
		String query = "";
		Cursor rs = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "DatabaseHelper_I.NDDB_SP_getSireInformation_1"
				+ "\n-----------------------------------\n");

		query = "SELECT BullSemenMaster.BullID, BullSemenMaster.SpeciesCD, SpeciesMaster.SpeciesName, BullSemenMaster.DateofBirth,"
				+ " BullSemenMaster.IsNominated, BullSemenMaster.Sort_Sex as Sort_Sex FROM BullSemenMaster, SpeciesMaster WHERE BullID='"
				+ animalTagID
				+ "' AND BullSemenMaster.SpeciesCD=SpeciesMaster.SpeciesCD AND IsAlive='Y' AND Active='Y' ";

		rs = ExecuteRawSql(query);
		if (rs != null) {
			rs.moveToFirst();
		}

		return rs;
	}

	/**
	 * Two result shapes with the same column names, so callers can read either by name. When the
	 * dam has an insemination in its current lactation, details come from the insemination
	 * matching DamInformation.LastInseminationDt plus its payment; otherwise insemination fields
	 * are null and the three Is_Assumed flags are 1. Both restrict the dam to villages personnelID
	 * can reach.
	 */
	public Cursor getAnimalDetails_New_1(String animalTagID, String personnelID) {
		String query = "";
		Cursor rs = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_GETANIMALDETAILS_NEW_1"
				+ "\n-----------------------------------\n");

		// Only whether this returns rows matters: it lists the dam's inseminations provided at
		// least one falls in its current lactation.
		query = "SELECT Insemination.DamID FROM DamInformation,Insemination WHERE DamInformation.DamID=Insemination.DamID AND DamInformation.AnimalTagID="
				+ animalTagID
				+ " AND Insemination.DamID =(Select Insemination.DamID FROM DamInformation,Insemination WHERE DamInformation.DamID=Insemination.DamID AND DamInformation.AnimalTagID="
				+ animalTagID
				+ " AND DamInformation.CurrentLactationNo=Insemination.CurrentLactationNo GROUP BY Insemination.DamID HAVING COUNT(Insemination.DamID)>=1 )";
		rs = ExecuteRawSql(query);

		if (rs != null && rs.getCount() > 0) {
			// LastCalvingDate is the later of the latest calving and the latest abortion; SQLite
			// sorts NULL last under DESC, so a missing one does not hide the other.
			query = "SELECT DISTINCT OwnerName, LocationName, DamInformation.DamID As DamID, DamInformation.PregnantFlg As PregnancyStatus, "
					+ "AnimalStatusRef.StatusDesc AS Status, SpeciesMaster.SpeciesName AS Species, DamInformation.BreedCD AS BreedName, "
					+ "DamInformation.BirthDt As DateOfBirth, "
					+ "(select max(CalvingDt) as CalvingDt from Calving where damid = DamInformation.DamID union select max(CalvingDt) as CalvingDt from Abortion where damid = DamInformation.DamID order by CalvingDt desc limit 1) as LastCalvingDate, "
					+ "(select MAX(InseminationDt) from Insemination where damid = DamInformation.DamID) As LastInseminationDate, "
					+ "DamInformation.CurrentLactationNo As CurrentLactationNo, "
					+ "DamInformation.LastPDDt As LastPregnancyDate, DamInformation.AbortionCnt As AbortionCount, DamInformation.OwnerUniqID As OwnerUniqID, "
					+ "Insemination.BullID As LastSireTagID, Insemination.HeatCycleDt As HeatCycleDate, "
					+ "Insemination.TestDoseFlg AS InseminationType, DamInformation.InMilkFlg AS Milkingstatus, DamInformation.RegistrationDt AS RegistrationDt, "
					+ "DamInformation.StatusDt, Insemination.BullID, "
					+ "Insemination.BatchNo,Insemination.ServiceTypeName, Insemination.TestDoseFlg, PaymentInformation.ChargeAmt, PaymentInformation.ReceiptNo, "
					+ "PaymentInformation.PaymentID, Insemination.WastedDoses, Insemination.CopyBullID, ISElite, LocationID, "
					+ "Insemination.Is_Assumed, Insemination.UColInsemination, "
					+ "Insemination.Is_Assumed as Is_Assumed_AI, Insemination.Is_Assumed as Is_Assumed_PD, "
					+ "Insemination.AicenterId as AicenterId, "
					+ "(select AICenterName from AICenterMaster where AICenterID = Insemination.AicenterId) as AicenterName, "
					+ "Insemination.IS_SexSortedSemen as SexSortedSemen, "
					+ "Insemination.ticketID as ticketID,  "
					+ "Insemination.UniqueSeqNumber as UniqueSeqNumber  "
					+ "FROM  DamInformation,  AnimalStatusRef,  SpeciesMaster,  OwnerMaster,  BullSemenMaster,  "
					+ "(SELECT  map.PersonnelID,  map.LocationID as VillageID,  LCN_HIE.StateID,  LCN_HIE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_HIE "
					+ "WHERE  map.LocationID=LCN_HIE.VillageID  AND  map.LocationType='V' "
					+ "UNION SELECT  map.PersonnelID,  LCN_VILLAGE.VillageID as VillageID,  LCN_VILLAGE.StateID,  LCN_VILLAGE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_VILLAGE "
					+ "WHERE  map.LocationID=LCN_VILLAGE.DistrictID  AND  map.LocationType='D' "
					+ "UNION SELECT    map.PersonnelID,  LCN_VILLAGE.VillageID as VillageID,  LCN_VILLAGE.StateID,  LCN_VILLAGE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_VILLAGE "
					+ "WHERE  map.LocationID=LCN_VILLAGE.StateID  AND  map.LocationType='S') "
					+ "as V_Personnel_Location, LocationMaster,  Insemination "
					+ "left join PaymentInformation  on PaymentInformation.PaymentID=Insemination.PaymentID "
					+ " WHERE  DamInformation.AnimalTagID= "
					+ animalTagID
					+ " AND  DamInformation.DamID=Insemination.DamID  "
					+ "AND  Daminformation.LastInseminationDt=Insemination.InseminationDt  "
					+ "AND  DamInformation.AnimalStatusCD=AnimalStatusRef.AnimalStatusCD  "
					+ "AND  DamInformation.SpeciesCD=SpeciesMaster.SpeciesCD  "
					+ "AND  DamInformation.OwnerUniqID=OwnerMaster.OwnerUniqID  "
					+ "AND  LocationMaster.LocationID=OwnerMaster.VillageID  "
					+ "AND  OwnerMaster.VillageID=V_Personnel_Location.VillageID  "
					+ "AND  V_Personnel_Location.PersonnelID="+personnelID;
		} else {
			// The inline V_Personnel_Location expands each PersonnelLocationMap entry to villages:
			// type 'V' maps directly, 'D' takes the villages of that district and 'S' those of
			// that state.
			query = "SELECT DISTINCT  OwnerName,  LocationMaster.LocationName,  DamInformation.DamID As DamID,  DamInformation.PregnantFlg As PregnancyStatus,  "
					+ "AnimalStatusRef.StatusDesc AS Status,  SpeciesMaster.SpeciesName AS Species,  DamInformation.BreedCD AS BreedName,  "
					+ "DamInformation.BirthDt As DateOfBirth,  DamInformation.LastCalvingDt As LastCalvingDate,  null As LastInseminationDate,  "
					+ "DamInformation.CurrentLactationNo As CurrentLactationNo,  DamInformation.LastPDDt As LastPregnancyDate, "
					+ " DamInformation.AbortionCnt As AbortionCount,  DamInformation.OwnerUniqID As OwnerUniqID,  null As LastSireTagID, "
					+ " null As HeatCycleDate,  null AS InseminationType,  DamInformation.InMilkFlg AS Milkingstatus,  DamInformation.RegistrationDt AS RegistrationDt,  "
					+ "DamInformation.StatusDt,  null as BullID,  null as BatchNo,"
					+ "null as ServiceTypeName,  null as TestDoseFlg,  null as ChargeAmt,  null as ReceiptNo,  null as PaymentID,  null as WastedDoses,  "
					+ "null as CopyBullID ,  IsElite,  LocationID,  1 as Is_Assumed,  null  as UColInsemination, "
					+ " 1 as Is_Assumed_AI,  1 as Is_Assumed_PD,  "
					+ "null as AicenterId,  null as AicenterName,  "
					+ "null as SexSortedSemen,  "
					+ "null as ticketID,  "
					+ "null as UniqueSeqNumber  "
					+ "FROM  "
					+ "DamInformation,  AnimalStatusRef,  SpeciesMaster,  OwnerMaster,  "
					+ "(SELECT  map.PersonnelID,  map.LocationID as VillageID,  LCN_HIE.StateID,  LCN_HIE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_HIE "
					+ "WHERE  map.LocationID=LCN_HIE.VillageID  AND  map.LocationType='V' "
					+ "UNION SELECT  map.PersonnelID,  LCN_VILLAGE.VillageID as VillageID,  LCN_VILLAGE.StateID,  LCN_VILLAGE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_VILLAGE "
					+ "WHERE  map.LocationID=LCN_VILLAGE.DistrictID  AND  map.LocationType='D' "
					+ "UNION SELECT    map.PersonnelID,  LCN_VILLAGE.VillageID as VillageID,  LCN_VILLAGE.StateID,  LCN_VILLAGE.DistrictID "
					+ "FROM  PersonnelLocationMap map,  LocationHierarchy LCN_VILLAGE "
					+ "WHERE  map.LocationID=LCN_VILLAGE.StateID  AND  map.LocationType='S') "
					+ "as V_Personnel_Location, LocationMaster,  BullSemenMaster  "
					+ "WHERE DamInformation.AnimalTagID= "
					+ animalTagID
					+ " AND  DamInformation.AnimalStatusCD=AnimalStatusRef.AnimalStatusCD "
					+ " AND  DamInformation.SpeciesCD=SpeciesMaster.SpeciesCD  "
					+ "AND  DamInformation.OwnerUniqID=OwnerMaster.OwnerUniqID "
					+ " AND  LocationMaster.LocationID=OwnerMaster.VillageID  "
					+ "AND  OwnerMaster.VillageID=V_Personnel_Location.VillageID "
					+ " AND  V_Personnel_Location.PersonnelID="+personnelID;

		}

		rs = ExecuteRawSql(query);

		if (rs != null) {
			rs.moveToFirst();
		}

		return rs;

	}

	/**
	 * Inserts one Insemination row and returns ExecuteSql's result. CurrentLactationNo is copied
	 * from DamInformation, or "0" when the dam has no row. personnelID fills PersonnelID and all
	 * four created and modified columns, Is_Assumed is 0, and CopyBullID repeats bullSemen.
	 */
	public boolean insertInseminationInfo_1(String damID, NewAIDetails aiBean, String heatCycleDate,
			String bullSemen, String paymentID, String personnelID, String typeOfAI, String villageID,
			String uniqueSeqNumber) {
		String query = "";
		String lactNo = "0";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_insertInseminationDetails_1"
				+ "\n-----------------------------------\n");

		query = "select  CurrentLactationNo from DamInformation where  damid = "
				+ damID;
		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			cursor.moveToFirst();
			lactNo = cursor.getString(cursor.getColumnIndex("CurrentLactationNo"));
		}

		// UColInsemination is damID followed by the AI date as ddMMyyyyHHmmss, so damID 57 gives
		// "57" plus fourteen digits; InseminationDt stores the same date as yyyy-MM-dd
		// HH:mm:ss.SSS.
		query = "INSERT INTO Insemination ( InseminationDt, DamID, VisitTime, HeatCycleDt, BullID, BatchNo, WastedDoses, ServiceTypeName, "
				+ "PaymentID, PersonnelID, TestDoseFlg, CurrentLactationNo, CopyBullID, CreatedBy, ModifiedBy, BOFModifiedBy, "
				+ "BOFCreatedBy, VillageID, Is_Assumed, UColInsemination, AicenterId, IS_SexSortedSemen, ticketID,UniqueSeqNumber ) "
				+ "VALUES ('"
				+ DateUtility.getFormatedDate(aiBean
						.getNewAIDate(), "yyyy-MM-dd HH:mm:ss.SSS")
				+ "',"
				+ damID
				+ ",'"
				+ aiBean.getNewVisitTime()
				+ "','"
				+ heatCycleDate
				+ "','"
				+ bullSemen
				+ "','"
				+ aiBean.getNewAISemenBatchNumber()
				+ "',"
				+ aiBean.getNewAINumberOfSemenDosesWasted()
				+ ",'"
				+ aiBean.getNewAITypeOfCall()
				+ "','"
				+ paymentID
				+ "',"
				+ personnelID
				+ ",'"
				+ typeOfAI
				+ "',"
				+ lactNo
				+ ",'"
				+ bullSemen
				+ "',"
				+ personnelID
				+ ","
				+ personnelID 
				+ ","
				+ personnelID
				+ ","
				+ personnelID
				+ ","  
				+ villageID
				+ ", 0,'" 
				+ damID 
					+ DateUtility.getFormatedDate(aiBean.getNewAIDate(), "ddMMyyyyHHmmss") + "','" 
				+ aiBean.getAICentreID() +"', '"+aiBean.getSexSortedSemen()+"', '"+aiBean.getTicketID()+"', '"+ uniqueSeqNumber +"' )";

		return ExecuteSql(query);
	}

	/**
	 * Rewrites an existing insemination, its payment, the dam's LastInseminationDt and the semen
	 * straw allocation, running each statement at once. The returned arrays list only the
	 * PaymentInformation row removed when the charge is cleared; other paths return two empty
	 * arrays.
	 */
	public String[][] updateLastInseminationDetailsNew1(String newInseminationDate,
			String oldInseminationDate, String damID, String bullID,
			String batchNo, String wastedDoses, String serviceType,
			String paymentID, String chargesAmount, String testDoseFlg,
			String chargeAmt, String receiptNo, int Is_Assumed,
			String heatCycleDt, String aICenterId, int isSexedSemen, String ticketID,
			String strawID, String prevStrawID, String villageID) {

		String query = "";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_UPDATE_LAST_INSEMINATION_DETAILSNew1"
				+ "\n-----------------------------------\n");

		ArrayList<String> arrTableName = new ArrayList<String>();
		ArrayList<String> arrWhereClause = new ArrayList<String>();
		String oldPaymentID = null;
		String newPaymentID = paymentID;
		// oldPaymentID is non-null only when a PaymentInformation row with this ID already exists;
		// it decides between insert and update below.
		query = "SELECT PaymentID from PaymentInformation where PaymentID = '"
				+ paymentID + "'";

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			cursor.moveToFirst();
			oldPaymentID = cursor.getString(cursor
					.getColumnIndex("PaymentID"));

		}

		// Three payment cases: an ID with no charge removes the payment and clears it on the
		// insemination; an ID with no stored row inserts a new payment; anything else updates
		// charge and receipt for paymentID.
		if (!StringUtility.isNullString(paymentID)
				&& StringUtility.isNullString(chargeAmt)) {
			// Matches the old insemination by prefix: LIKE with a trailing % accepts any stored
			// value that starts with oldInseminationDate.
			query = "UPDATE Insemination SET "
					+ " PAYMENTID = null, "
					+ " Is_Update = 1 "
					+ " WHERE DamID = '"
					+ damID
					+ "' AND InseminationDt like '"
					+ oldInseminationDate
					+ "%'";

			ExecuteSql(query);

			query = "DELETE FROM PaymentInformation WHERE PaymentID = '"
					+ paymentID + "'";
			arrTableName.add("PaymentInformation");
			arrWhereClause.add("PaymentID = COOMMAAEEZ" + paymentID
					+ "COOMMAAEEZ");
			ExecuteSql(query);
			// Emptied so the main update below does not point the insemination back at the payment
			// just deleted.
			newPaymentID = "";

		} else if (StringUtility.isNullString(oldPaymentID)
				&& !StringUtility.isNullString(paymentID)) {
			query = "INSERT INTO PaymentInformation ( PaymentID, ChargeAmt, ReceiptNo,VillageID) VALUES ( '"
					+ paymentID
					+ "', "
					+ "'"
					+ chargeAmt
					+ "', '"
					+ receiptNo + "' , '"+villageID+"')";
			ExecuteSql(query);

		} else {
			query = "UPDATE PaymentInformation SET ChargeAmt = '"
					+ chargeAmt + "', ReceiptNo = '" + receiptNo
					+ "' ," + "  Is_Update = 1 " + "where PaymentID = '"
					+ paymentID + "'";

			ExecuteSql(query);
		}

		StringBuilder sbQuery = new StringBuilder();

		// WastedDoses is left out when empty so the stored value stays; the other listed fields
		// are overwritten, InseminationDt becomes newInseminationDate and LastModifiedTime comes
		// from the device clock.
		sbQuery.append("UPDATE Insemination SET ")
				.append(" BullID = '").append(bullID).append("',")
				.append(" CopyBullID = '").append(bullID).append("',")
				.append(" BatchNo = '").append(batchNo).append("',")
				.append(
						!StringUtility.isNullString(wastedDoses) ? (" WastedDoses = "
								+ wastedDoses + ",")
								: "")
				.append(" ServiceTypeName = '").append(serviceType)
				.append("',").append(" TestDoseFlg = '")
				.append(testDoseFlg).append("',")
				.append(" InseminationDt = '").append(newInseminationDate)
				.append("',")
				.append(" LastModifiedTime = '")
				.append(DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS"))
				.append("',")
				.append(" Is_Assumed = ").append(Is_Assumed).append(",")
				.append(" PAYMENTID = '").append(newPaymentID)
				.append("',")
				.append(" HeatCycleDt = '").append(heatCycleDt)
				.append("', ")
				.append(" Is_Update = 1, ")
				.append(" AicenterId = '").append(aICenterId).append("', ")
				.append(" IS_SexSortedSemen = '").append(isSexedSemen).append("', ")
				.append(" ticketID = '").append(ticketID).append("', ")
				.append(" UniqueSeqNumber = '").append(strawID).append("'  ")
				.append("WHERE DamID = '").append(damID)
				.append("' AND InseminationDt LIKE '")
				.append(oldInseminationDate).append("%'");

		ExecuteSql(sbQuery.toString());

		// Keeps DamInformation.LastInseminationDt in step with the moved insemination date.
		query = "UPDATE DamInformation SET "
				+ "LastInseminationDt='" + newInseminationDate + "',"
				+ " Is_Update = 1 " + "WHERE DamID = '" + damID + "'";

		ExecuteSql(query);

		// Straw bookkeeping: a changed straw frees prevStrawID (UsedFlag 0) and takes strawID
		// (UsedFlag 1); touched rows get Is_Update and IS_SYNC set to 1 and all other allocation
		// rows have both cleared to NULL. After the call at most two rows carry the sync flags,
		// and none when the straw is unchanged or absent.
		if(!StringUtility.isNullString(prevStrawID))
		{
			if(!prevStrawID.equalsIgnoreCase(strawID))
			{
				query = "update Semen_StrawSeries_Allocation set UsedFlag = '0',Is_Update = 1, IS_SYNC = 1 "
						+ "where UniqueSeqNumber = '" + prevStrawID + "'";

				ExecuteSql(query);
				
				query = "update Semen_StrawSeries_Allocation set UsedFlag = '1',Is_Update = 1, IS_SYNC = 1 "
						+ "where UniqueSeqNumber = '" + strawID + "'";

				ExecuteSql(query);
				
				query = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL "
						+ "where UniqueSeqNumber IN (SELECT UniqueSeqNumber from Semen_StrawSeries_Allocation where UniqueSeqNumber not in ('"  + prevStrawID + "','" + strawID + "'))";

				ExecuteSql(query);
			}
			else
			{
				query = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL ";
				ExecuteSql(query);
			}
		}
		else if(!StringUtility.isNullString(strawID))
		{
			query = "update Semen_StrawSeries_Allocation set UsedFlag = '1',Is_Update = 1, IS_SYNC = 1 "
					+ "where UniqueSeqNumber = '" + strawID + "'";

			ExecuteSql(query);
			
			query = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL "
					+ "where UniqueSeqNumber <> '" + strawID + "'";

			ExecuteSql(query);
		}
		else
		{
			query = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL ";
			ExecuteSql(query);
		}

		String[][] arrDeletedRec = new String[2][];
		arrDeletedRec[0] = arrTableName.toArray(new String[arrTableName.size()]);
		arrDeletedRec[1] = arrWhereClause
				.toArray(new String[arrWhereClause.size()]);

		return arrDeletedRec;

	}

	/**
	 * Records a calving or abortion for damID and returns whether the insert succeeded. Ease and
	 * type codes are looked up by description and stay empty when missing. previousInMilk is read
	 * from DamInformation.InMilkFlg as the insert runs, so it captures the prior value only if it
	 * comes before updateDamInfo_Calving, which rewrites that flag.
	 */
	public boolean insertCalfInfo_v4(String calvingType, String makeCalf,
			String lastInseminationDate, String damID, String fatherTagID,
			String personnelID, String calvingDate, String calfGender,
			String createdBy, String BOFCreatedBy, String modifiedBy,
			String BOFModifiedBy, String remarks_, String chkIsNSS,
			String NS_Provider, boolean remarkChecked, boolean isCalving,
			String ticketID, String rop) {
		String query = "";
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_InsertCalfInfo_NEW_1"
				+ "\n-----------------------------------\n");

		query = "SELECT CalvingEaseCD FROM CalvingEaseMaster WHERE CalvingEaseDesc='"
				+ makeCalf + "'";
		cursor = ExecuteRawSql(query);

		String calvingEaseCD = "";
		if (checkCursor(cursor)) {
			calvingEaseCD = cursor.getString(0);
		}
		query = "SELECT CalvingTypeCD FROM CalvingTypeMaster WHERE CalvingTypeDesc='"
				+ calvingType + "'";
		cursor = ExecuteRawSql(query);

		String calvingTypeCD = "";
		if (checkCursor(cursor)) {
			calvingTypeCD = cursor.getString(0);
		}

		query = "SELECT LastInseminationDt from DamInformation where DamID = "
				+ damID;

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			// The dam's stored LastInseminationDt replaces the argument whenever the dam row
			// exists; the bull is then read from that insemination.
			lastInseminationDate = cursor.getString(0);
		}

		String bullID = "";
		query = "select bullid from insemination where damid = " + damID
				+ " and InseminationDt = '" + lastInseminationDate + "'";

		cursor = ExecuteRawSql(query);
		if (checkCursor(cursor)) {
			bullID = cursor.getString(0);
		}

		// Three targets: a non-abortion goes to Calving with CalfGender and personnelID in every
		// creator column; an abortion that is both remarkChecked and isCalving also goes to
		// Calving, without gender and with the passed creator IDs; any other abortion goes to
		// Abortion with inMilk 1 or 0 from remarkChecked.
		if (!calvingType.equalsIgnoreCase("Abortion")) {
			// Remarks have single quotes doubled for SQL, and an empty remark is stored as "-".
			query = "INSERT INTO  Calving  "
					+ "(  CalvingTypeCD,  CalvingEaseCD,  InseminationDt,  DamID,  CalfID,  PersonnelID,  "
					+ "CalvingDt,  CalfGender,  CreatedBy,  BOFCreatedBy,  ModifiedBy,  BOFModifiedBy,  Is_Assumed,  Remarks,  NaturalServiceFlg,  OtherServiceProvider,  BullId,  previousInMilk, ticketID, ROP  )  "
					+ "VALUES  (  \t'" + calvingTypeCD + "',  \t'"
					+ calvingEaseCD + "',  \t'" + lastInseminationDate + "',  \t"
					+ damID + ",  \t" + fatherTagID + ",  \t" + personnelID
					+ ",  \t'" + calvingDate + "',  \t'" + calfGender + "',  \t"
					+ personnelID + ",  \t" + personnelID + ",  \t" + personnelID
					+ ",  \t" + personnelID + ",  \t0,  '"
					+ (StringUtility.isNullString(remarks_) ? "-" : remarks_.replace("'", "''")) + "',  '"
					+ chkIsNSS + "',  '" + NS_Provider + "',  '" + bullID + "',  "
					+ "(select InMilkFlg from DamInformation where DamID = " + damID + "), '" + ticketID + "',  '"+rop+"'  )";
		} else {
			if (remarkChecked && isCalving) {
				query = "INSERT INTO  Calving  (  CalvingTypeCD,  CalvingEaseCD,  InseminationDt,  DamID,  CalfID,"
						+ "  PersonnelID,  CalvingDt,  CreatedBy,  BOFCreatedBy,  ModifiedBy,  BOFModifiedBy,  Is_Assumed,"
						+ "  Remarks,  NaturalServiceFlg,  OtherServiceProvider,  BullId,  previousInMilk, ticketID, ROP  )"
						+ "  VALUES  (  '" + calvingTypeCD + "',  '" + calvingEaseCD + "',  '" + lastInseminationDate + "',  "
						+ damID + ",  " + fatherTagID + ",  " + personnelID + ",  '" + calvingDate + "',  " + createdBy + ",  "
						+ BOFCreatedBy + ",  "
						+ modifiedBy + ",  " + BOFModifiedBy + ",  0,  '" + (StringUtility.isNullString(remarks_) ? "-" : remarks_.replace("'", "''")) + "',"
						+ "  '" + chkIsNSS + "',  '" + NS_Provider + "',  " + "'" + bullID + "',  (select InMilkFlg from "
						+ "DamInformation where DamID = " + damID + "),  '" + ticketID + "',  '"+rop+"'  )";
			} else {
				query = "INSERT INTO  Abortion  (  CalvingTypeCD,  CalvingEaseCD,  InseminationDt,  DamID,  CalfID,  PersonnelID,  "
						+ "CalvingDt,  CreatedBy,  BOFCreatedBy,  ModifiedBy,  BOFModifiedBy,  Is_Assumed,  Remarks,  NaturalServiceFlg,  OtherServiceProvider,  BullId,  previousInMilk,  inMilk, ticketID, ROP  )  VALUES  (  "
						+ "'" + calvingTypeCD + "',  '" + calvingEaseCD + "',  '" + lastInseminationDate + "',  " + damID + ",  " + fatherTagID + ",  "
						+ personnelID + ",  '" + calvingDate + "',  "
						+ createdBy + ",  " + BOFCreatedBy + ",  " + modifiedBy + ",  " + BOFModifiedBy + ",  0,  '" 
						+ (StringUtility.isNullString(remarks_) ? "-" : remarks_.replace("'", "''")) + "'," + "  '"
						+ chkIsNSS + "',  '" + NS_Provider + "',  '" + bullID + "',  (select InMilkFlg from DamInformation where "
						+ "DamID = " + damID + "), " + (remarkChecked ? "1" : "0")
						+ ",  '" + ticketID + "',  '"+rop+"'  )";
			}
		}
		if (!ExecuteSql(query)) {
			return false;
		}
		return true;
	}

	/**
	 * Marks the dam not pregnant and stores the calving date and abortion count. A non-abortion
	 * also sets lactation number and InMilkFlg from the arguments; an abortion counted as calving
	 * sets the lactation number and forces InMilkFlg 'Y'; a plain abortion keeps the lactation
	 * number and sets InMilkFlg 'Y' only when remarkChecked.
	 */
	public boolean updateDamInfo_Calving(String damID, String calvingDate,
			String abortionCnt, String currentLactationNo, String inMilk, String calvingType, boolean remarkChecked, boolean isCalving) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_UpdateDamInfo_Calving"
				+ "\n-----------------------------------\n");

		String status = "N";
		
		if (!calvingType.equalsIgnoreCase("Abortion")) {
			query = "UPDATE DamInformation SET PregnantFlg='"
					+ status
					+ "', LastCalvingDt='"
					+ calvingDate
					+ "', CurrentLactationNo="
					+ currentLactationNo
					+ ", AbortionCnt="
					+ abortionCnt
					+ ", InMilkFlg='"
					+ inMilk
					+ "', LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), Is_Update = 1 "
					+ "WHERE DamID=" + damID;
		} else {
			if (remarkChecked && isCalving) {
				query = "UPDATE DamInformation SET PregnantFlg='" + status + "', "
						+ "LastCalvingDt='" + calvingDate + "', CurrentLactationNo=" + currentLactationNo
						+ ", AbortionCnt=" + abortionCnt + 
						", InMilkFlg='Y'"
						+ ", LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), Is_Update = 1 WHERE DamID="
						+ damID;
			} 
			else 
			{
				query = "UPDATE DamInformation SET PregnantFlg='" + status
						+ "', LastCalvingDt='" + calvingDate + "', AbortionCnt=" + abortionCnt + "," + (remarkChecked ? "InMilkFlg='Y'," : "")
						+ " LastModifiedTime=STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), Is_Update = 1 WHERE DamID=" + damID;
			}
		}

		return ExecuteSql(query);

	}

	/**
	 * Updates the Calving row, or the Abortion row for a plain abortion, matched by dam and exact
	 * insemination date: CurrentLactationNo is copied from DamInformation and Is_Assumed set to 0.
	 * Run after updateDamInfo_Calving, it copies the number that method just stored.
	 */
	public boolean updateInsemination_Calving(String damID, String lastInseminationDt, 
			String villageId, String calvingType, boolean remarkChecked, boolean isCalving) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_UpdateInsemination_Calving"
				+ "\n-----------------------------------\n");

		if (!calvingType.equalsIgnoreCase("Abortion")){
		query = "UPDATE Calving SET CurrentLactationNo=(select CurrentLactationNo from DamInformation where DamID="
				+ damID
				+ "), Is_Update=1, Is_Assumed=0 WHERE DamID="
				+ damID
				+ " AND InseminationDt='" + lastInseminationDt + "'";
		}
		else
		{
			if(remarkChecked && isCalving){
			query = "UPDATE Calving SET CurrentLactationNo=(select CurrentLactationNo from DamInformation where DamID="
					+ damID
					+ "), Is_Update=1, Is_Assumed=0 WHERE DamID="
					+ damID
					+ " AND InseminationDt='" + lastInseminationDt + "'";
			} 
			else 
			{
			query = "UPDATE Abortion SET CurrentLactationNo= (select CurrentLactationNo from DamInformation where DamID="
					+ damID
					+ "), Is_Update=1, Is_Assumed=0 WHERE DamID="
					+ damID
					+ " AND InseminationDt='" + lastInseminationDt + "'";
			}
		}
		return ExecuteSql(query);
		
	}

	/**
	 * Undoes a calving or abortion for damID at insmntnDate, running each statement at once, and
	 * returns the table names and where clauses of deleted rows. Calves come only from Calving
	 * rows; for each, the calf's history, location, tracking and defects rows go, then its
	 * DamInformation row when CalfGender is F, or its SireInformation row for any other gender.
	 */
	public String[][] deleteCalving(String insmntnDate, String damID, String calvingType, String inMilkFlg, boolean calving, boolean remarkChecked) {

		String query = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_DELETE_CALVING"
				+ "\n-----------------------------------\n");

		ArrayList<String> arrTableName = new ArrayList<String>();
		ArrayList<String> arrWhereClause = new ArrayList<String>();

		query = "SELECT CalfID FROM Calving where DamID=" + damID
				+ " and InseminationDt='" + insmntnDate + "'";

		Cursor result = ExecuteRawSql(query);

		if (checkCursor(result)) {
			result.moveToFirst();
			while (!result.isAfterLast()) {
				String calfID = result.getString(0);

				query = "SELECT CalfGender from Calving where DamID=" + damID
						+ " and InseminationDt='" + insmntnDate
						+ "' and CalfID=" + calfID;

				// A calf whose gender query finds no row is skipped entirely, and none of its rows
				// are deleted.
				Cursor res = ExecuteRawSql(query);
				if (checkCursor(res)) {
					String calfGender = res.getString(0);

					if (!StringUtility.isNullString(calfGender)
							&& calfGender.equalsIgnoreCase("F")) //Female
					{
						query = "DELETE FROM AnimalHistory  WHERE AnimalID='"+ calfID + "'";
						arrTableName.add("AnimalHistory");
						arrWhereClause.add("AnimalID=COOMMAAEEZ" + calfID + "COOMMAAEEZ");
						ExecuteSql(query);
						
						query = "DELETE FROM AnimalLocation WHERE AnimalID="+ calfID ;
						arrTableName.add("AnimalLocation");
						arrWhereClause.add("AnimalID=" + calfID );
						ExecuteSql(query);

						query = "DELETE FROM AnimalTracking WHERE"+
							 " AnimalID="+ calfID ;
						arrTableName.add("AnimalTracking");
						arrWhereClause.add("AnimalID=" + calfID );
						ExecuteSql(query);
						
						query = "DELETE FROM AnimalDefects  WHERE"+
								 " AnimalID="+ calfID ;
						arrTableName.add("AnimalDefects");
						arrWhereClause.add("AnimalID=" + calfID );
						ExecuteSql(query);
						
						query = "DELETE FROM DamInformation WHERE"
							 + " DamID =" + calfID;
							
						arrTableName.add("DamInformation");
						arrWhereClause.add("DamID =" + calfID);
						
						ExecuteSql(query);
						
					} else { //Male
						query = "DELETE FROM AnimalHistory  WHERE AnimalID='"+ calfID + "'";
						arrTableName.add("AnimalHistory");
						arrWhereClause.add("AnimalID=COOMMAAEEZ" + calfID + "COOMMAAEEZ");
						ExecuteSql(query);
						
						query = "DELETE FROM AnimalLocation WHERE"
								 + " AnimalID="+ calfID ;
						arrTableName.add("AnimalLocation");
						arrWhereClause.add("AnimalID=" + calfID );
						
						ExecuteSql(query);
						
						query = "DELETE FROM AnimalTracking WHERE AnimalID="+ calfID ;
						arrTableName.add("AnimalTracking");
						arrWhereClause.add("AnimalID=" + calfID);
						
						ExecuteSql(query);
						
						query = "DELETE FROM AnimalDefects  WHERE AnimalID="+ calfID ;
						arrTableName.add("AnimalDefects");
						arrWhereClause.add("AnimalID=" + calfID);
						ExecuteSql(query);
						
						query = "DELETE FROM SireInformation WHERE SireID =" + calfID;
						arrTableName.add("SireInformation");
						arrWhereClause.add("SireID =" + calfID);
							
						ExecuteSql(query);
					}
				}
				result.moveToNext();
			}
		}
		
		// Pregnancy status for that insemination is cleared before the event rows are removed.
		query = "UPDATE Pregnancy SET PregnancyStatusCd=null, StatusDt=null, Is_Update = 1 "
				+ "where DamID="  + damID + " and InseminationDt='" + insmntnDate + "'";
	
		ExecuteSql(query);

		// Read before the deletes while the Calving rows still exist; only the highest
		// CalvingTypeCD among them is described.
		query = "Select CalvingTypeDesc from CalvingTypeMaster "
				+ "where CalvingTypeCD=(Select max(CalvingTypeCD) from Calving Where DamID="
				+ damID + " and InseminationDt='" + insmntnDate + "')";

		Cursor cursor = ExecuteRawSql(query);
		String calvType = "";
		if (checkCursor(cursor)) {
			cursor.moveToFirst();
			calvType = cursor.getString(0);
		}

		// Lactation number of the insemination; a negative value is clamped, so -1 becomes 0, and
		// 0 is used when the insemination is missing.
		int lactno = 0;
		query = "SELECT CurrentLactationNo from Insemination where DamID="
				+ damID + " and InseminationDt='" + insmntnDate + "'";

		cursor = ExecuteRawSql(query);
		if (checkCursor(cursor)) {
			cursor.moveToFirst();
			lactno = cursor.getInt(0);

			if (lactno < 0) {
				lactno = 0;
			}
		}

		String serviceProvider = "";
		String bullID = "";

		// The PD service fields and BullId of the event are saved here and written back to
		// Pregnancy and Insemination after the deletes; only the first row of the UNION is used.
		query = "select PD_NaturalServiceFlg as PD_NaturalServiceFlg, PD_OtherServiceProvider as PD_OtherServiceProvider, "
				+ "BullId as BullId from Abortion Where DamID="
				+ damID
				+ " and InseminationDt='"
				+ insmntnDate
				+ "' UNION " + " select PD_NaturalServiceFlg as PD_NaturalServiceFlg, PD_OtherServiceProvider as PD_OtherServiceProvider,"
				+ " BullId as BullId from Calving Where DamID=" + damID
				+ " and InseminationDt='" + insmntnDate + "'";
		cursor = ExecuteRawSql(query);

		String PD_NaturalServiceFlg = "";
		if (checkCursor(cursor)) {
			cursor.moveToFirst();
			PD_NaturalServiceFlg = cursor.getString(cursor
					.getColumnIndex("PD_NaturalServiceFlg"));
			serviceProvider = cursor.getString(cursor
					.getColumnIndex("PD_OtherServiceProvider"));
			bullID = cursor.getString(cursor.getColumnIndex("BullId"));
		}

		// Deletes from both Calving and Abortion, so either kind of event at this date is removed
		// regardless of calvingType.
		query = "DELETE FROM Calving Where DamID=" + damID
				+ " and InseminationDt='" + insmntnDate + "'";
		arrTableName.add("Calving");
		arrWhereClause.add("DamID=" + damID
				+ " and InseminationDt=COOMMAAEEZ" + insmntnDate + "COOMMAAEEZ");

		ExecuteSql(query);

		query = "DELETE FROM Abortion Where DamID=" + damID
				+ " and InseminationDt='" + insmntnDate + "'";
		arrTableName.add("Abortion");
		arrWhereClause.add("DamID=" + damID
				+ " and InseminationDt=COOMMAAEEZ" + insmntnDate + "COOMMAAEEZ");
		ExecuteSql(query);

		query = "UPDATE Pregnancy set NaturalServiceFlg = '"
				+ PD_NaturalServiceFlg
				+ "', OtherServiceProvider='"
				+ serviceProvider
				+ "', Is_Update = 1 where DamID = "
				+ damID
				+ " and  InseminationDt='" + insmntnDate + "'";

		ExecuteSql(query);

		query = "UPDATE insemination set BullID = '" + bullID + "', Is_Update = 1 where DamID = "
				+ damID + " and  InseminationDt='" + insmntnDate + "'";

		ExecuteSql(query);

		if (lactno <= 0) {
			lactno = 0;
		}

		query = "Select count(CalvingDt) from Calving where DamID="
				+ damID;

		cursor = ExecuteRawSql(query);
		if (checkCursor(cursor) && cursor.getInt(0) > 0) {
			query = "Select min(CalvingDt) from Calving"
					+ " where CalvingDt IN (Select CalvingDt from Calving where DamID="
					+ damID + " LIMIT 2)";

			cursor = ExecuteRawSql(query);
			if (checkCursor(cursor)) {
				cursor.getString(0);
			}
		}

		// Restores the dam: pregnant again, InMilkFlg from the caller, LastCalvingDt as the latest
		// remaining Calving date (NULL when none remain), lactation from the insemination, and
		// AbortionCnt recounted as rows with CalvingTypeCD 3 across Abortion and Calving.
		if (!calvType.equalsIgnoreCase("Abortion")
				&& !calvingType.equalsIgnoreCase("Abortion")) {
			query = "UPDATE DamInformation SET PregnantFlg='Y', InMilkFlg='"
					+ inMilkFlg
					+ "', LastCalvingDt=(select max(CalvingDt) from Calving where DamID="
					+ damID
					+ "), CurrentLactationNo="
					+ lactno
					+ ", AbortionCnt=( select count(*) from ( select DamID from Abortion where CalvingTypeCD=3"
					+ " and DamID=" + damID
					+ "  union all  select DamID from Calving  where CalvingTypeCD=3"
					+ " and DamID=" + damID + ") tmp ),"
					+ " Is_Update = 1"
					+ " where DamID=" + damID;
		} else {
			query = "UPDATE DamInformation SET PregnantFlg='Y', InMilkFlg='"
					+ inMilkFlg
					+ "', LastCalvingDt=(select max(CalvingDt) from Calving where DamID="
					+ damID
					+ "), CurrentLactationNo="
					+ lactno
					+ ", AbortionCnt=( select count(*) from ( select DamID from Abortion where CalvingTypeCD=3"
					+ " and DamID=" + damID
					+ "  union all select DamID from Calving  where CalvingTypeCD=3"
					+ " and DamID=" + damID + ") tmp ),"
					+ " Is_Update=1 where DamID=" + damID;
		}

		ExecuteSql(query);

		// Index i of the table array pairs with index i of the where-clause array, since every
		// delete above adds both together.
		String[][] arrDeletedRec = new String[2][];
		arrDeletedRec[0] = arrTableName.toArray(new String[arrTableName.size()]);
		arrDeletedRec[1] = arrWhereClause
				.toArray(new String[arrWhereClause.size()]);

		return arrDeletedRec;
	}

	/**
	 * After a calving edit, sets the dam not pregnant and recounts AbortionCnt. For a calving, or
	 * an abortion counted as calving, LastCalvingDt is set and the lactation becomes the latest
	 * insemination's CurrentLactationNo plus one, so 2 gives 3, with InMilkFlg 'Y'. For a plain
	 * abortion the latest insemination's number is kept, LastCalvingDt is untouched and InMilkFlg
	 * becomes 'Y' only when remarkChecked.
	 */
	public void updateDamInfoCalvingForModify(String damID, 
			String lastCalvingDt, String abortionCnt, 
			String currentLactationNo, String inMilk, String calvingType, String villageId,
			boolean remarkChecked, boolean isCalving) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_UpdateDamInfo_Calving_For_Modify"
				+ "\n-----------------------------------\n");

		if(!calvingType.equalsIgnoreCase("Abortion")) {
			query = "UPDATE DamInformation SET PregnantFlg='N', "
					+ "LastCalvingDt='" + lastCalvingDt + "', "
					+ "CurrentLactationNo = (select "
					+ " AI.CurrentLactationNo+1 "
					+ " from Insemination AI left outer join Calving calv on AI.DamID=calv.DamID and AI.InseminationDt=calv.InseminationDt left outer join Abortion abrt on AI.DamID=abrt.DamID and AI.InseminationDt=abrt.InseminationDt where AI.DamID="
					+ damID + " order by AI.InseminationDt desc LIMIT 1),  AbortionCnt= ( select count(*) from ( select DamID from "
					+ "Abortion  where CalvingTypeCD=3"
					+ " and DamID="+damID +"  "
					+ "union all  select DamID from Calving   where CalvingTypeCD=3"
					+ " and DamID="+damID +  ") tmp ), "
					+ "InMilkFlg='Y', "
					+ "LastModifiedTime='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "', "
					+ "Is_Update = 1 "
					+ "WHERE DamID=" + damID;
		}
		else
		{
			if(remarkChecked && isCalving){
				query = "UPDATE DamInformation SET PregnantFlg='N', "
						+ "LastCalvingDt='" + lastCalvingDt + "', "
						+ "CurrentLactationNo = (select "
						+ " AI.CurrentLactationNo+1 "
						+ " from Insemination AI left outer join Calving calv on AI.DamID=calv.DamID and AI.InseminationDt=calv.InseminationDt left outer join Abortion abrt on AI.DamID=abrt.DamID and AI.InseminationDt=abrt.InseminationDt where AI.DamID="
						+ damID + " order by AI.InseminationDt desc LIMIT 1),  AbortionCnt= ( select count(*) from ( select DamID from "
						+ "Abortion  where CalvingTypeCD=3"
						+ " and DamID="+damID +"  "
						+ "union all  select DamID from Calving   where CalvingTypeCD=3"
						+ " and DamID="+damID +  ") tmp ), "
						+ "InMilkFlg='Y', "
						+ "LastModifiedTime='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "', "
						+ "Is_Update = 1 "
						+ "WHERE DamID=" + damID;
			}
			else
			{
				query = "UPDATE DamInformation SET PregnantFlg='N', "
						+ "CurrentLactationNo = (select "
						+ " AI.CurrentLactationNo "
						+ " from Insemination AI left outer join Calving calv on AI.DamID=calv.DamID and AI.InseminationDt=calv.InseminationDt left outer join Abortion abrt on AI.DamID=abrt.DamID and AI.InseminationDt=abrt.InseminationDt where AI.DamID="
						+ damID + " order by AI.InseminationDt desc LIMIT 1),  AbortionCnt= ( select count(*) from ( select DamID from "
						+ "Abortion  where CalvingTypeCD=3"
						+ " and DamID="+damID +"  "
						+ "union all  select DamID from Calving   where CalvingTypeCD=3"
						+ " and DamID="+damID +  ") tmp ),"
						+ (remarkChecked ? "InMilkFlg='Y'," : "")
						+ " LastModifiedTime='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "', "
						+ "Is_Update = 1 "
						+ "WHERE DamID=" + damID;
			}
		}

		ExecuteSql(query);

	}

	/**
	 * Returns at most one row: the most recent calving or abortion of the tagged dam, because
	 * ORDER BY CalvingDt DESC LIMIT 1 applies to the whole UNION. LastEntry names the source
	 * table; calvings report inMilk 1, abortions their stored inMilk and a null ticketID. BullID
	 * is the dam's latest insemination bull whichever event is returned.
	 */
	public Cursor getCALVING_MODIFY_NEW(String animalTagID, String personnelID) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_getCALVING_MODIFY_NEW"
				+ "\n-----------------------------------\n");
		// The dam ID is resolved before building the query because both halves embed it in the
		// BullID subquery.
		String damID = dbUtilObj.getDamID(animalTagID);
		// substr(x, 0, 20) yields the first 19 characters in SQLite, so insemination dates are
		// matched without the .SSS part of a yyyy-MM-dd HH:mm:ss.SSS value.
		query = "SELECT  DamInformation.DamID As DamID,  "
				+ "CAL.InseminationDt As LastInseminationDate,  CAL.CalvingDt As LastCalvingDate , "
				+ " calType.CalvingTypeDesc As CalvingType,  calEase.CalvingEaseDesc AS CalvingEase,  "
				+ "AnimalHistory.AnimalTagID as NewAnimalTagId,  CAL.CalfID as CalfID,  CAL.Is_Assumed as Is_Assumed,  "
				+ "DamInformation.AnimalTagID  As AnimalTagID,  " +
				"(SELECT BullID from Insemination where DamID="+ damID+" order by InseminationDt desc LIMIT 1) as BullID,  "
				+ "Insemination.InseminationDt as InseminationDt,  CAL.Remarks as  remarks,  " + 
				"CASE WHEN CAl.NaturalServiceFlg='Y' THEN  'Yes' WHEN CAl.NaturalServiceFlg='N' " + 
				"THEN 'No' END as NaturalServiceFlg, CAL.OtherServiceProvider as OtherServiceProvider,  "
				+ "CAL.previousInMilk as prevInMilk, 1 as inMilk,  'Calving' as 'LastEntry',  CAL.ticketID as  ticketID,"
				+ "CAL.ROP as rop "
				+ "FROM  DamInformation  " 
				+ "INNER join Insemination on Insemination.DamID = DamInformation.DamID  " 
				+ "INNER join Calving CAL on CAL.DamID = DamInformation.DamID  " +
				"AND substr(CAL.InseminationDt,0,20)=substr(Insemination.InseminationDt,0,20)  " +
				"left join CalvingTypeMaster calType on calType.CalvingTypeCD = CAL.CalvingTypeCD  " +
				"left join CalvingEaseMaster calEase on calEase.CalvingEaseCD = CAL.CalvingEaseCD  " +
				"left join AnimalHistory on AnimalHistory.RelatedAnimalID = cast(DamInformation.DamID as text)  " +
				"left outer join Calving_remarks on   Calving_remarks.Damid = Cal.DamID  and Calving_remarks.calvingdate = Cal.CalvingDt  " +
				"WHERE  DamInformation.AnimalTagID= "+ animalTagID + " " +
				" UNION "
				+ "SELECT  DamInformation.DamID As DamID,  "
				+ "CAL.InseminationDt As LastInseminationDate,  CAL.CalvingDt As LastCalvingDate , "
				+ " calType.CalvingTypeDesc As CalvingType,  calEase.CalvingEaseDesc AS CalvingEase,  "
				+ "AnimalHistory.AnimalTagID as NewAnimalTagId,  CAL.CalfID as CalfID,  CAL.Is_Assumed as Is_Assumed,  "
				+ "DamInformation.AnimalTagID  As AnimalTagID,  " +
				"(SELECT BullID from Insemination where DamID="+ damID+" order by InseminationDt desc LIMIT 1) as BullID,  "
				+ "Insemination.InseminationDt as InseminationDt,  CAL.Remarks as  remarks,  " + 
				"CASE WHEN CAl.NaturalServiceFlg='Y' THEN  'Yes' WHEN CAl.NaturalServiceFlg='N' " + 
				"THEN 'No' END as NaturalServiceFlg, CAL.OtherServiceProvider as OtherServiceProvider,  "
				+ "CAL.previousInMilk as prevInMilk, CAL.inMilk as inMilk,  'Abortion' as 'LastEntry',  null as ticketID,"
				+ "CAL.ROP as rop "
				+ " FROM  DamInformation  " 
				+ "INNER join Insemination on Insemination.DamID = DamInformation.DamID  " 
				+ "INNER join Abortion CAL on CAL.DamID = DamInformation.DamID  " +
				"AND substr(CAL.InseminationDt,0,20)=substr(Insemination.InseminationDt,0,20)  " +
				"left join CalvingTypeMaster calType on calType.CalvingTypeCD = CAL.CalvingTypeCD  " +
				"left join CalvingEaseMaster calEase on calEase.CalvingEaseCD = CAL.CalvingEaseCD  " +
				"left join AnimalHistory on AnimalHistory.RelatedAnimalID = cast(DamInformation.DamID as text)  " +
				"left outer join Calving_remarks on   Calving_remarks.Damid = Cal.DamID  and Calving_remarks.calvingdate = Cal.CalvingDt  " +
				"WHERE  DamInformation.AnimalTagID= "+ animalTagID  +
				"  ORDER BY CAL.CalvingDt desc  LIMIT 1";

		Cursor rs = ExecuteRawSql(query);
		if (rs != null) {
			rs.moveToFirst();
		}

		return rs;
	}

	/**
	 * CalfIDs from both Calving and Abortion for that insemination, with UNION removing
	 * duplicates; the cursor is moved to its first row when not null.
	 */
	public Cursor getCalfID(String DamID, String InseminationDate) {
		String query = "";
		writeIntoFile("\n-----------------------------------\n" + "GET_CALFID"
				+ "\n-----------------------------------\n");

		query = "SELECT CalfID FROM Calving where DamID=" + DamID
				+ " and InseminationDt='" + InseminationDate + "' " +
						"UNION SELECT CalfID FROM Abortion where " +
						"DamID=" + DamID	+ " and InseminationDt='" + InseminationDate + "'";
		Cursor resultSP = ExecuteRawSql(query);
		if (resultSP != null) {
			resultSP.moveToFirst();
		}

		return resultSP;
	}

	/**
	 * Lactation number recorded on the tagged dam's insemination at exactly inseminationDt; -1
	 * when no such insemination exists.
	 */
	public int getLactatinNoAgainstAIDate(String animalID, String inseminationDt){
		
		writeIntoFile("\n-----------------------------------\n" + "DatabaseHelper_I.getLactatinNoAgainstAIDate()"
				+ "\n-----------------------------------\n");
		
		int lactNo = -1;
		
		String query = "select insmntn.CurrentLactationNo as LactNo from Insemination insmntn "
				+ "inner join DamInformation dam "
				+ "on insmntn.DamID = dam.DamID and dam.AnimalTagID = '"+ animalID + "' "
				+ "where insmntn.InseminationDt = '"+ inseminationDt + "'";

		Cursor c = ExecuteRawSql(query);
		
		if(checkCursor(c))
			lactNo = c.getInt(c.getColumnIndex("LactNo"));
		
		return lactNo;
		
	}

	/**
	 * Type description and Is_Assumed of the dam's latest calving or abortion by insemination
	 * date. The Calving side gains a constant inMilk column, which the Abortion inserts in this
	 * class write and the Calving inserts do not, so the two UNION halves have matching columns.
	 * The inner join on Insemination needs an insemination in the dam's current lactation, or no
	 * row is returned.
	 */
	public Cursor getLastTypeCD(String animalTagID) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_GETLASTTYPECD_4"
				+ "\n-----------------------------------\n");

		query = "SELECT CalvingTypeDesc, Calving.Is_Assumed "
				+ "FROM DamInformation "
				+ "INNER JOIN (select *, 1 as inMilk from Calving where DamID in (select DamInformation.DamID from DamInformation where AnimalTagID="+ animalTagID +") "
						+ "UNION select * from Abortion where DamID in (select DamInformation.DamID from DamInformation where AnimalTagID="+ animalTagID +")) "
				+ "Calving ON Calving.DamID=DamInformation.DamID "
				+ "INNER JOIN CalvingTypeMaster " + 
				"ON Calving.CalvingTypeCD=CalvingTypeMaster.CalvingTypeCD "
				+ "INNER JOIN Insemination " + 
				"ON DamInformation.DamID=Insemination.DamID AND " + 
				"DamInformation.CurrentLactationNo=Insemination.CurrentLactationNo "
				+ "WHERE DamInformation.AnimalTagID=" + animalTagID + " " +
				"ORDER By Calving.InseminationDt DESC Limit 1";

		Cursor rs = ExecuteRawSql(query);

		if (rs != null) {
			rs.moveToFirst();
		}

		return rs;
	}

	/**
	 * Dam details for an AnimalStatusCD 4 animal that personnelID can reach and that has a
	 * non-assumed first-lactation calving, whose date becomes FirstCalvingDt. AnimalFeatures is a
	 * left join, so TypingDate is null without a feature row; [RegDt] is SQLite bracket quoting
	 * for the alias.
	 */
	public Cursor getMRAnimalDetails_Typing_4(String animalID,
			String personnelID) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_getMRAnimalDetails_Typing_4"
				+ "\n-----------------------------------\n");

		query = "SELECT DISTINCT DAM.DamID, DAM.LastCalvingDt, LCNMAS1.LocationName AS Village, ANFEA.ComputationDt AS TypingDate,"
				+ " ASTCD.StatusDesc, OWNMAS .OwnerName, SpeciesMaster.SpeciesName, LCNMAS2.LocationName As Taluka"
				+ ", OWNMAS.VillageID, OWNMAS.HamletID, DAM.RegistrationDt [RegDt], DAM.AnimalStatusCD, DAM.CurrentLactationNo,"
				+ " abs(round(julianday(DAM.LastCalvingDt) - julianday(DAM.LastMilkRecordingDt))) as MilkDays, lact.CalvingDt as FirstCalvingDt "
				+ "FROM DamInformation DAM "
				+ "inner join AnimalStatusRef ASTCD on DAM.AnimalStatusCD=ASTCD.AnimalStatusCD "
				+ "inner join OwnerMaster OWNMAS on DAM.OwnerUniqID=OWNMAS.OwnerUniqID "
				+ "inner join LocationMaster LCNMAS1 on OWNMAS.VillageID=LCNMAS1.LocationID "
				+ "inner join LocationHierarchy LCNHIER1 on LCNMAS1.LocationID=LCNHIER1.VillageID "
				+ "inner join LocationHierarchy LCNHIER2 on LCNHIER1.TehsilID=LCNHIER2.TehsilID "
				+ "and LCNHIER1.VillageID=LCNHIER2.VillageID "
				+ "inner join LocationMaster LCNMAS2 on LCNMAS2.LocationID=LCNHIER2.TehsilID "
				+ "inner join V_Personnel_Location on OWNMAS.VillageID=V_Personnel_Location.VillageID and "
				+ "V_Personnel_Location.PersonnelID="+ personnelID +" "
				+ "inner join SpeciesMaster on DAM.SpeciesCd =SpeciesMaster.SpeciesCD "
				+ "inner join Calving lact on DAM.DamID=lact.DamID and lact.CurrentLactationNo=1 and lact.Is_Assumed=0 "
				+ "left outer join AnimalFeatures ANFEA on ANFEA.DamID=DAM.DamID "
				+ "WHERE DAM.AnimalTagID= "+ animalID +" and dam.AnimalStatusCD=4";

		Cursor cursor = null;

		cursor = ExecuteRawSql(query);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Same as getMRAnimalDetails_Typing_4 but joins all of the dam's Calving rows, so it can
	 * return one row per calving instead of only the first-lactation one; it logs under the _4
	 * name.
	 */
	public Cursor getMRAnimalDetails_Typing_5(String animalID,
			String personnelID) {
		String query = "";

		writeIntoFile("\n-----------------------------------\n"
				+ "NDDB_SP_getMRAnimalDetails_Typing_4"
				+ "\n-----------------------------------\n");

		query = "SELECT DISTINCT DAM.DamID, DAM.LastCalvingDt, LCNMAS1.LocationName AS Village, ANFEA.ComputationDt AS TypingDate,"
				+ " ASTCD.StatusDesc, OWNMAS .OwnerName, SpeciesMaster.SpeciesName, LCNMAS2.LocationName As Taluka"
				+ ", OWNMAS.VillageID, OWNMAS.HamletID, DAM.RegistrationDt [RegDt], DAM.AnimalStatusCD, DAM.CurrentLactationNo,"
				+ " abs(round(julianday(DAM.LastCalvingDt) - julianday(DAM.LastMilkRecordingDt))) as MilkDays, lact.CalvingDt as FirstCalvingDt "
				+ "FROM DamInformation DAM "
				+ "inner join AnimalStatusRef ASTCD on DAM.AnimalStatusCD=ASTCD.AnimalStatusCD "
				+ "inner join OwnerMaster OWNMAS on DAM.OwnerUniqID=OWNMAS.OwnerUniqID "
				+ "inner join LocationMaster LCNMAS1 on OWNMAS.VillageID=LCNMAS1.LocationID "
				+ "inner join LocationHierarchy LCNHIER1 on LCNMAS1.LocationID=LCNHIER1.VillageID "
				+ "inner join LocationHierarchy LCNHIER2 on LCNHIER1.TehsilID=LCNHIER2.TehsilID "
				+ "and LCNHIER1.VillageID=LCNHIER2.VillageID "
				+ "inner join LocationMaster LCNMAS2 on LCNMAS2.LocationID=LCNHIER2.TehsilID "
				+ "inner join V_Personnel_Location on OWNMAS.VillageID=V_Personnel_Location.VillageID and "
				+ "V_Personnel_Location.PersonnelID="+ personnelID +" "
				+ "inner join SpeciesMaster on DAM.SpeciesCd =SpeciesMaster.SpeciesCD "
				+ "inner join Calving lact on DAM.DamID=lact.DamID  "
				+ "left outer join AnimalFeatures ANFEA on ANFEA.DamID=DAM.DamID "
				+ "WHERE DAM.AnimalTagID= "+ animalID +" and dam.AnimalStatusCD=4";

		Cursor cursor = null;

		cursor = ExecuteRawSql(query);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Returns true when the tagged dam has no AnimalFeatures row in its first lactation, or when
	 * its LastCalvingDt differs from the latest date across Calving and Abortion. Returns false
	 * when the dam has no usable ID, when either date is missing, or when the dates match while
	 * feature rows exist.
	 */
	public boolean isCalvingRecordEditable(String animalTagID) {
		String query = "";
		String damID = "";
		String lastCalvingDt = "";
		String maxCalvingDt = "";
		int cnt = 0;
		Cursor cursor = null;

		writeIntoFile("\n-----------------------------------\n"
				+ "isCalvingRecordEditable(String animalTagID)"
				+ "\n-----------------------------------\n");

		query = "select COUNT(*) as cnt "
				+ " from DamInformation dam inner join AnimalFeatures af "
				+ "on dam.DamID=af.DamID where dam.AnimalTagID="
				+ animalTagID
				+ " and CurrentLactationNo=1";

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			cnt = cursor.getInt(cursor.getColumnIndex("cnt"));

			if (cnt == 0)
				return true;
		}

		query = "select DamID as DamID, LastCalvingDt as LastCalvingDt from DamInformation where AnimalTagID="
				+ animalTagID;

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			damID = cursor.getString(cursor.getColumnIndex("DamID"));
			lastCalvingDt = cursor.getString(cursor
					.getColumnIndex("LastCalvingDt"));

		} else
			damID = "''";

		if (StringUtility.isNullString(damID))
			return false;

		query = "select Max(CalvingDt) as maxCalvingDt from ( "
				+ "select MAX(CalvingDt) as CalvingDt from Calving where DamID="
				+ damID
				+ " UNION "
				+ "select MAX(CalvingDt) as CalvingDt from Abortion where DamID="
				+ damID + " " + ") tmp";

		cursor = ExecuteRawSql(query);

		if (checkCursor(cursor)) {
			maxCalvingDt = cursor.getString(cursor
					.getColumnIndex("maxCalvingDt"));
		}

		if (!StringUtility.isNullString(lastCalvingDt)
				&& !StringUtility.isNullString(maxCalvingDt)) {
			if (lastCalvingDt.equals(maxCalvingDt) && cnt > 0) {
				return false;
			}
		} else
			return false;

		return true;
	}
	
	/**
	 * Ownership types in TypeCD order; an empty list when the query yields no row.
	 */
	public  ArrayList<String> getAllOwnershipTypes(){
		ArrayList<String> result = new ArrayList<String>();		
		String query = "";
		Cursor c = null;
		
		query = "select OwnershipType as OwnershipType from OwnershiptypeMaster order by TypeCD asc";
		c = ExecuteRawSql(query);
		
		if(checkCursor(c))
		{
			while(!c.isAfterLast()){
				result.add(c.getString(c.getColumnIndex("OwnershipType")));
				c.moveToNext();
			}
		}
		
		
		return result;
				
	}
	
	/**
	 * The first ownership type by TypeCD, serving as the default; empty when the table has no
	 * rows.
	 */
	public String getDefaultOwnershipType(){		
		String result = "";
		String query = "";
		Cursor c = null;
		
		query = "select OwnershipType as OwnershipType from OwnershiptypeMaster order by TypeCD asc LIMIT 1";
		
		c = ExecuteRawSql(query);
		
		if(checkCursor(c))
		{
			if(!c.isAfterLast())
				result = c.getString(c.getColumnIndex("OwnershipType"));
		}
		
		return result;
	}
	
	/**
	 * TypeCD for the given name, or 0 when no row matches.
	 */
	public int getOwnershipTypeCd(String ownershipType){
		int result = 0;		
		String query = "";
		Cursor c = null;
		
		query = "select TypeCD as TypeCD from OwnershiptypeMaster where OwnershipType = '" + ownershipType + "'";
		
		c = ExecuteRawSql(query);
		
		if(checkCursor(c))
		{
			if(!c.isAfterLast())
				result = c.getInt(c.getColumnIndex("TypeCD"));
		}
		
		return result;
	}
	
	/**
	 * Name for the type code, which is compared as quoted text; empty when no row matches.
	 */
	public String getOwnershipTypeDesc(String typeCd){
		String result = "";		
		String query = "";
		Cursor c = null;
		
		query = "select OwnershipType as OwnershipType from OwnershiptypeMaster where TypeCD = '" + typeCd + "'";
		
		c = ExecuteRawSql(query);
		
		if(checkCursor(c))
		{
			if(!c.isAfterLast())
				result = c.getString(c.getColumnIndex("OwnershipType"));
		}
		
		return result;
	}
	
	/**
	 * Species names in SpeciesCD order. An exception, such as one from a null cursor, is logged
	 * and the names collected so far are returned rather than null.
	 */
	public ArrayList<String> getSpeciesList(){
		ArrayList<String> result = new ArrayList<String>();
		String query = "";
		Cursor c = null;
		
		try{
			query = "select SpeciesName as SpeciesName from SpeciesMaster order by SpeciesCD";
			c = ExecuteRawSql(query);
			
			if(!c.isAfterLast()){
				c.moveToFirst();
				
				do
				{
					result.add(c.getString(c.getColumnIndex("SpeciesName")));
					c.moveToNext();
				}while(!c.isAfterLast());
			}
		}catch(Exception ex){
			Log.e("Error", "Error", ex);
		}
		
		return result;
	}
	
	/**
	 * SpeciesCD for the given name; 0 when no row matches or on error.
	 */
	public int getSpeciesCode(String speciesName){
		int result = 0;
		String query = "";
		Cursor c = null;
		
		query = "select SpeciesCD as SpeciesCD from SpeciesMaster where SpeciesName = '" + speciesName +"'";
		
		try{
			c = ExecuteRawSql(query);
			
			if(!c.isAfterLast()){
				c.moveToFirst();
				result = c.getInt(c.getColumnIndex("SpeciesCD"));
			}
			
		}catch(Exception ex){
			Log.e("Error", "Error", ex);
		}
		
		return result;
	}
	
	/**
	 * Name for the species code, compared as quoted text; empty when no row matches or on error.
	 */
	public String getSpeciesName(String speciesCd){
		String result = "";
		String query = "";
		Cursor c = null;
		
		query = "select SpeciesName AS SpeciesName from SpeciesMaster where SpeciesCD = '" + speciesCd +"'";
		
		try{
			c = ExecuteRawSql(query);
			
			if(!c.isAfterLast()){
				c.moveToFirst();
				result = c.getString(c.getColumnIndex("SpeciesName"));
			}
			
		}catch(Exception ex){
			Log.e("Error", "Error", ex);
		}
		
		return result;
	}
	
	/**
	 * Keeps the lowest rowid of each AnimalID and Date pair: rows with rowids 4, 7 and 9 for one
	 * pair leave only 4.
	 */
	public void deleteDuplicateRecords_Temp_RBDryMatterDetails()
	{
		String query = "DELETE FROM temp_RBDryMatterDetails" +
						" WHERE rowid NOT IN (SELECT min(rowid) FROM temp_RBDryMatterDetails GROUP BY AnimalID, Date)";
		ExecuteSql(query);
	}
	
	/**
	 * Copies fromTableName into a new table named toTableName plus a time suffix with CREATE TABLE
	 * ... AS SELECT, returning ExecuteSql's result, or false when an exception is thrown.
	 */
	public boolean copyToNew(String fromTableName, String toTableName){
		try
		{
			String query = "";
			Calendar cal = Calendar.getInstance();
			Integer year = cal.get(Calendar.YEAR);
			Integer month = cal.get(Calendar.MONTH);
			Integer date = cal.get(Calendar.DAY_OF_MONTH);
			Integer hour = cal.get(Calendar.HOUR);
			Integer minute = cal.get(Calendar.MINUTE);
			// Calendar.MONTH counts from 0 and Calendar.HOUR uses the 12-hour clock, so the fourth
			// month appears as 3 and both 3 AM and 3 PM as 3; when the suffixed table already
			// exists, IF NOT EXISTS leaves it unchanged.
			String suffix = "_" + year + "_" + month + "_" + date + "_" + hour + "_" + minute;
			
			query = "create table if not exists " + toTableName + suffix + " as select * from " + fromTableName;
			boolean result = ExecuteSql(query); 
			
			Log.v("SystemOutMessage", "COPY FROM " + fromTableName + "TO " + toTableName + " Status :" + result);
			return result;
		}
		catch(Exception ex){
			Log.e("Error", "Error", ex);
			return false;
		}
	}

	/**
	 * Names of repeat-vaccination reasons with Is_Activate=1, in no set order; null on any
	 * exception.
	 */
	public ArrayList<String> GetReasonForRepeatVaccination() {
		try {
			ArrayList<String> result = new ArrayList<String>();			
			String query = "select * from RepeatVaccination_Reason where Is_Activate=1";		
			Cursor cursor = ExecuteRawSql(query);
			
			int count = cursor.getCount();
			
			for (int i = 0; i < count; i++) {
				result.add(cursor.getString(cursor.getColumnIndex("Reason_Name")));
				cursor.moveToNext();
			}
			
			return result;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}
	
	/**
	 * Always starts with "Regular/Primo". "Booster" is added only for Cattle or Buffalo with one
	 * of the five listed diseases, and "Repeat" plus "Ring-vaccination on outbreak" for any
	 * disease but Brucellosis. Example: Cattle with "FMD" gives four options, Goat with
	 * "Brucellosis" only one; a null argument ends in the catch and returns null.
	 */
	public ArrayList<String> GetVaccinationOption(String speciesName, String DiseaseName) {
		try {
			ArrayList<String> result = new ArrayList<String>();	
			result.add("Regular/Primo");

			// only for Cattle or Buffalo
			if(speciesName.equalsIgnoreCase("Cattle") || speciesName.equalsIgnoreCase("Buffalo"))
			{
				// only for fmd, fmd+hs, fmd+hs+bq, hs+bq, hs
				if(DiseaseName.equalsIgnoreCase("fmd") || DiseaseName.equalsIgnoreCase("fmd+hs") || DiseaseName.equalsIgnoreCase("fmd+hs+bq") ||
						DiseaseName.equalsIgnoreCase("hs+bq") || DiseaseName.equalsIgnoreCase("hs"))
				{
					result.add("Booster");
				}
			}
			
			// except Brucellosis
			if(!DiseaseName.equalsIgnoreCase("Brucellosis"))
			{
				result.add("Repeat");
				result.add("Ring-vaccination on outbreak");
			}
			
			return result;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}
	
	/**
	 * For each matching row, adds the non-empty codes in the order Primo, Booster, Repeat, Ring;
	 * duplicates across rows are kept. Null on any exception.
	 */
	public ArrayList<String> GetVaccinationTypes(String speciesName, String DiseaseName) {
		try {
			ArrayList<String> result = new ArrayList<String>();			
			String query = "select * from vaccineType_according_Disease where SpeciesName='"+speciesName+"' and DiseaseName='"+DiseaseName+"'";		
			Cursor cursor = ExecuteRawSql(query);
			
			int count = cursor.getCount();
			
			for (int i = 0; i < count; i++) {
				if(StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("PrimoVacc")))==false)
				{
					result.add(cursor.getString(cursor.getColumnIndex("PrimoVacc")));
				}
				if(StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("BoosterVacc")))==false)
				{
					result.add(cursor.getString(cursor.getColumnIndex("BoosterVacc")));
				}
				if(StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("RepeatVacc")))==false)
				{
					result.add(cursor.getString(cursor.getColumnIndex("RepeatVacc")));
				}
				if(StringUtility.isNullString(cursor.getString(cursor.getColumnIndex("RingVacc")))==false)
				{
					result.add(cursor.getString(cursor.getColumnIndex("RingVacc")));
				}
				cursor.moveToNext();
			}
			
			return result;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}

	/**
	 * For each code, trimmed, adds every VaccineType whose VaccineCode matches; codes with no
	 * match add nothing, so the result can be shorter or longer than the input. A null list or
	 * cursor ends in the catch and returns null.
	 */
	public ArrayList<String> GetVaccinationTypesName(ArrayList<String> VaccType_All) {
		try {
			ArrayList<String> result = new ArrayList<String>();			
			String query="";
			Cursor cursor;
			int count;
			for (int j = 0; j < VaccType_All.size(); j++) 
			{
			query = "select * from VaccineType where VaccineCode='"+VaccType_All.get(j).trim()+"'";		
			cursor = ExecuteRawSql(query);
			
			count = cursor.getCount();
			for (int i = 0; i < count; i++) 
			{
				result.add(cursor.getString(cursor.getColumnIndex("VaccineType")));
				cursor.moveToNext();
			}
			}
			return result;
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
			return null;
		}
	}
	
}
