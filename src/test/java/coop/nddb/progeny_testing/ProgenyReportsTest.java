/*
 * Opens each progeny testing report through the home screen's report picker and checks the message
 * shown when generating on an untouched form. It then ticks a village and fills the remaining
 * filters until the report display screen is started. setUp stores one owner, one dam with tag COW
 * and its calving 60 days back, with dates relative to today through ProgenyTest.day; tests may
 * add or update rows first. generate polls for the started display and deserializes its table, and
 * hasCow expects a header plus one row holding the tag.
 */
package coop.nddb.progeny_testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.milk.MilkReportsTest;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.utils.ObjectSerializer;

import server.HeadOffice;

/** The elite, typing and heifer reports of the home screen's progeny testing report picker. */
@RunWith(RobolectricTestRunner.class)
public class ProgenyReportsTest {

	/** A cow of the demo user's Mogri, with a right check digit. */
	static final String COW = "100000000002";

	/**
	 * Returned by TestSupport.login in setUp and stopped in tearDown.
	 */
	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// HamletID 1 and VillageID 4 place the owner in the village the tests tick by name.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		// DamID is the tag followed by 3; the calving, elite and typing rows use the same DamID.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, RegistrationDt, AnimalStatusCD, PregnantFlg,"
				+ " CurrentLactationNo, LastCalvingDt, IsElite) VALUES ('" + COW + "3', '" + COW + "', 'O1', 1, '"
				+ ProgenyTest.day(-1000) + "', 4, 'N', 1, '" + ProgenyTest.day(-60) + "', 'Y')");
		db.ExecuteSql("INSERT INTO Calving (DamID, CalvingDt, CurrentLactationNo) VALUES ('" + COW + "3', '" + ProgenyTest.day(-60) + "', 1)");
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/** Opens the report the picker's row starts, generates on the untouched form (its message), then ticks the village. */
	private static Activity open(int row, Class<? extends Activity> type, String untouched, String village) {
		NewDashboard home = TestSupport.home();
		home.findViewById(R.id.vw_Progeny_Testing_Reports).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		// row is a view id inside the picker dialog; clicking it records the report's start on the
		// home screen.
		picker.findViewById(row).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The class is checked before building, so a wrong picker row fails here rather than on a
		// later view lookup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		assertEquals(untouched, check(screen));
		// The message alert is dismissed before the village list is used.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		MilkReportsTest.village(screen, village);
		return screen;
	}

	private static String check(Activity screen) {
		// Returns whatever message the screen shows after generating, for comparison by the
		// caller.
		screen.findViewById(R.id.btmGenerate).performClick();
		return TestSupport.waitForMessage();
	}

	private static void days(Activity screen, int id, int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		// The offset is from today, so days = -30 gives a Calendar thirty days back set as the
		// view's tag.
		screen.findViewById(id).setTag(cal);
	}

	/** Generates and returns the table the display screen shows. */
	private static String[][] generate(Activity screen) throws Exception {
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent shown = null;
		// Up to 100 tries of 50 ms, about 5 s, with ProgenyTest.settle run before each check for a
		// started screen.
		for (int i = 0; i < 100 && shown == null; i++) {
			Thread.sleep(50);
			ProgenyTest.settle();
			shown = shadowOf(screen).getNextStartedActivity();
		}
		if (shown == null)
			fail("no report shown: " + TestSupport.waitForMessage());
		assertEquals(Report_Display_Activity.class.getName(), shown.getComponent().getClassName());
		// The display screen is built from the intent to show it starts with this table; the
		// returned rows come from the same extra.
		Robolectric.buildActivity(Report_Display_Activity.class, shown).setup();
		return (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
	}

	private static void hasCow(String[][] rows) {
		assertEquals(2, rows.length);
		// Row 1 must hold the tag in some column, whatever its position.
		assertTrue(Arrays.toString(rows[1]), Arrays.asList(rows[1]).contains(COW));
	}

	@Test
	public void eliteDeclarations() throws Exception {
		// Declared five days back, inside the 30-day window chosen below.
		db.ExecuteSql("INSERT INTO EliteInfo (DamID, EliteFlg, DeclarationDt) VALUES ('" + COW + "3', '1', '" + ProgenyTest.day(-5) + "')");
		Activity screen = open(R.id.rlElite_Animal_Declaration, Report_Elite_Animal_Declaration_Activity.class, "Please select animtal type.", "Mogri");
		ProgenyTest.pick(screen, R.id.llAnimalType, "All");
		// A from date of tomorrow, with the to date untouched, must give the date order message.
		days(screen, R.id.tvFromDate, 1);
		assertEquals("From Date Must be Less Than To Date.", check(screen));
		days(screen, R.id.tvFromDate, -30);
		hasCow(generate(screen));
	}

	@Test
	public void animalsDueForTyping() throws Exception {
		Activity screen = open(R.id.rlAnimal_due_for_typing, Report_Animal_Due_For_Typing_Activity.class, "Please select at least one village.", "Mogri");
		hasCow(generate(screen));
	}

	@Test
	public void heifersExpectedToCalve() throws Exception {
		// Updates every dam row, only the one from setUp here: a pregnant heifer inseminated 200
		// days back, inside a to date 100 days ahead.
		db.ExecuteSql("UPDATE DamInformation SET CurrentLactationNo = 0, PregnantFlg = 'Y', LastInseminationDt = '" + ProgenyTest.day(-200) + "'");
		Activity screen = open(R.id.rlHiefers_expected_to_calve, Report_Hiefer_Expexted_to_Calve_Activity.class, "Please select animal type.", "Mogri");
		ProgenyTest.pick(screen, R.id.llAnimalType, "All");
		days(screen, R.id.tvToDate, 100);
		hasCow(generate(screen));
	}

	@Test
	public void typingWorkSummary() throws Exception {
		db.insertTyping(COW + "3", "STATURE=120", ProgenyTest.day(-1), "101", "4", "1", "101", "101", "101", "101");
		Activity screen = open(R.id.rlTyping_Work_Summary, Report_Typing_Work_Summery_Activity.class, "Please select Species.", "Mogri");
		ProgenyTest.pick(screen, R.id.llSpecies, "All");
		days(screen, R.id.tvFromDate, -30);
		String[][] rows = generate(screen);
		assertEquals(2, rows.length);
		// Column 3 of the one data row holds the village name.
		assertEquals("Mogri", rows[1][3]);
	}

	@Test
	public void maleAnimalsDueForSubsequentBodyMeasurement() throws Exception {
		// the stand-in's bull calves of Sarsa: born 200 days ago (due) and 15 days ago (not yet)
		Activity screen = open(R.id.rlAnimals_due_for_Subsequent_Body_measurement, Report_Animal_Due_Subsequnet_SBM_Activity.class,
				"Please select at least one village.", "Sarsa");
		// With a village ticked, gender is the next field asked for.
		assertEquals("Please select gender.", check(screen));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		ProgenyTest.pick(screen, R.id.llGender, "Male");
		ProgenyTest.pick(screen, R.id.llSpecies, "Cattle");
		MilkReportsTest.tick(screen, R.id.llBreed, R.id.tvBreed, "Gir");
		String[][] rows = generate(screen);
		assertEquals(2, rows.length);
		assertTrue(Arrays.toString(rows[1]), Arrays.asList(rows[1]).contains("300000000041"));
	}
}
