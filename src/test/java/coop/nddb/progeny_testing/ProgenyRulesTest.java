/*
 * Checks DatabaseHelper's progeny-testing calls directly against the device database, with no
 * screen involved. Each test starts from the login TestSupport provides, and setUp adds one owner,
 * one dam and one sire as raw rows. A test then calls insert, update and delete methods in a fixed
 * order and reads the tables back after each call to see what it left behind. tearDown closes the
 * helper and stops the HeadOffice.
 */
package coop.nddb.progeny_testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;

import server.HeadOffice;

/** The rules the progeny-testing screens rest on, in the user's database taken from the head office. */
@RunWith(RobolectricTestRunner.class)
public class ProgenyRulesTest {

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Each animal ID is its tag with "3" appended: dam tag '100000000001' becomes DamID
		// '1000000000013'. The ID-keyed queries below use that form.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, RegistrationDt)"
				+ " VALUES ('1000000000013', '100000000001', 'O1', 1, 4, '2020-01-01 00:00:00.000')");
		db.ExecuteSql("INSERT INTO SireInformation (SireID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, RegistrationDt)"
				+ " VALUES ('1000000000024', '100000000002', 'O1', 1, 4, '2020-01-01 00:00:00.000')");
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Runs a single-value query and returns its first column as an int. When checkCursor rejects
	 * the cursor it returns 0, so an empty result reads the same as a count of zero.
	 */
	private int count(String sql) {
		Cursor cursor = db.ExecuteRawSql(sql);
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	@Test
	public void typingStoresOneScorePerFeatureAndModifyReplacesThem() {
		// The feature string holds two name=score pairs separated by ";", so one insert yields two
		// AnimalFeatures rows for the dam.
		assertTrue(db.insertTyping("1000000000013", "STATURE=120;RUMP WIDTH=5", "2021-03-01 10:00:00.000", "101", "4", "1",
				"101", "101", "101", "101"));
		assertEquals(2, count("SELECT COUNT(*) FROM AnimalFeatures WHERE DamID = '1000000000013'"));
		Cursor last = db.fetchLastTypingData("100000000001");
		assertTrue(DatabaseHelper.checkCursor(last));
		assertEquals("120", last.getString(last.getColumnIndex("FeatureScore")));

		// The update passes a single pair, and the count falls from 2 to 1. This shows the update
		// replaces the dam's earlier feature rows rather than adding to them.
		db.updateTyping("1000000000013", "STATURE=125", "2021-03-01 10:00:00.000", "101", "4", "1", "101", "101", "101", "101");
		assertEquals(1, count("SELECT COUNT(*) FROM AnimalFeatures WHERE DamID = '1000000000013'"));
		db.deleteTypingDetails("100000000001");
		assertFalse(DatabaseHelper.checkCursor(db.fetchLastTypingData("100000000001")));
	}

	@Test
	public void growthRecordsGiveTheLatestDateForTheSameDayCheck() {
		GrowthMonitingDTO dto = new GrowthMonitingDTO();
		dto.setAnimalID("1000000000024");
		dto.setAnimalTagID("100000000002");
		dto.setGrowthMonDate("2021-05-10 09:00:00.000");
		dto.setLength("50");
		assertTrue(db.insertGrowthMonitoring(dto));
		// The check returns the tag's latest growth date in dd-MM-yyyy form, as the column
		// MaxGMDate. This is the value the same-day check reads.
		Cursor valid = db.isNewGrowthMonitoringDateValid("100000000002", "2021-05-10", "I");
		assertTrue(DatabaseHelper.checkCursor(valid));
		assertEquals("10-05-2021", valid.getString(valid.getColumnIndex("MaxGMDate")));

		// The delete reports the tables it touched in a two-dimensional array, and its first cell
		// names GrowthMonitoring.
		String[][] deleted = db.deleteGrowthMonitoring("100000000002", "101", "2021-05-10 09:00:00.000");
		assertEquals("GrowthMonitoring", deleted[0][0]);
		assertEquals(0, count("SELECT COUNT(*) FROM GrowthMonitoring"));
	}

	@Test
	public void aNewEliteDeclarationClosesTheLastAndItsDeleteReopensIt() {
		db.insertEliteInfo("1000000000013", "1", "2021-01-01 00:00:00.000", "101", "4", "1", "U1", "Y", "");
		// The second declaration sets the first one's ToDate to its own declaration date, so
		// exactly one row then ends on that date.
		db.insertEliteInfo("1000000000013", "0", "2021-06-01 00:00:00.000", "101", "4", "1", "U2", "Y", "");
		assertEquals(1, count("SELECT COUNT(*) FROM EliteInfo WHERE ToDate = '2021-06-01 00:00:00.000'"));

		// The latest declaration is deleted, found by the date getToDateAsMaxDecDt returns. This
		// clears the earlier row's ToDate, leaving it as the open elite record, and
		// getElite_validation then gives that record's declaration date.
		db.deleteEliteDamInfo("1000000000013", db.getToDateAsMaxDecDt("1000000000013"), "2021-07-01 00:00:00.000");
		assertEquals(1, count("SELECT COUNT(*) FROM EliteInfo WHERE ToDate IS NULL AND EliteFlg = '1'"));
		assertEquals("2021-01-01 00:00:00.000", db.getElite_validation("1000000000013"));
	}

	@Test
	public void parentageIsRefusedTwiceOnTheSameDayAndWithoutBothParents() {
		assertFalse(db.CheckParentage("100000000001"));
		db.insertParentageVerificationInfo("100000000001", "1000000000013", "2021-02-02 10:00:00.000", "Lab", "1", "101", "F",
				"4", "1", "101", "101", "101", "101");
		// parentageCheckRecord works by calendar day: 18:30 on the test day still finds the 10:00
		// record, while the next day does not.
		assertTrue(db.parentageCheckRecord("2021-02-02 18:30:00.000", "1000000000013", "101"));
		assertFalse(db.parentageCheckRecord("2021-02-03 10:00:00.000", "1000000000013", "101"));
	}

	@Test
	public void aCalfAlreadyMovedToASemenStationIsRefused() {
		assertTrue(db.insertMaleCalfSemenStationDetails("1000000000024", "SS1", "Bull Mother Farm", "SC1", "101", "4", "1"));
		db.insertAnimalTracking("1000000000024", "2021-08-01 10:00:00.000", "Transfer", "0", "Ramesh", "", "", "", "101", "",
				"", "4", "1", "101", "101", "101", "101", "", "");
		// Once a tracking row records a movement for the calf, moving it to a semen station again
		// returns false.
		assertFalse(db.updateAnimalMaleCalfSemenStation("1000000000024", "SS1", "Bull Mother Farm", "SC1", "101", "101"));

		// Removing that movement also clears the calf's semen-station record, so the count is 0
		// and the same insert succeeds again.
		db.deleteLastTracking("1000000000024");
		assertEquals(0, db.checkMeleCalfRecord("1000000000024"));
		assertTrue(db.insertMaleCalfSemenStationDetails("1000000000024", "SS1", "Bull Mother Farm", "SC1", "101", "4", "1"));
	}
}
