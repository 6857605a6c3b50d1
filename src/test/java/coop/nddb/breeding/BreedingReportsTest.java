/*
 * Checks the six breeding reports opened from the home screen's breeding report picker against the
 * downloaded cow and heifer, after BreedingTest's helpers record inseminations, pregnancy
 * diagnoses and calvings. Each test opens a report screen, triggers its validation messages,
 * chooses animal type and villages through the side list pickers and presses Generate. generate
 * captures the started display screen, builds it, and returns the report rows deserialized from
 * the intent, with the header in row 0. row then finds an animal by the tag in its first column,
 * failing with the whole table if it is absent.
 */
package coop.nddb.breeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import coop.nddb.breeding.artificial_insemination.Report_AnimalToBeDriedOffDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_CalfBornDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_Heifer_Non_Pregnant_Activity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimalsOpenPeriodNDaysActivity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimals_NoOfServicesActivity;
import coop.nddb.breeding.artificial_insemination.Report_PregnantAnimalServices_Activity;
import coop.nddb.breeding.artificial_insemination.lite.Calving_Activity;
import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/**
 * The six breeding reports of the home screen's picker, on the downloaded cow and heifer of Vasad after the transactions
 * the breeding screens make, each with its animal type and village chosen through the screen's pickers and shown in
 * the report display screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BreedingReportsTest {

	/**
	 * Head office server started by login and stopped after each test.
	 */
	private HeadOffice office;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
	}

	@After
	public void tearDown() {
		// Closes dialogs before stopping the server.
		BreedingTest.closeDialogs();
		office.stop();
	}

	/** Opens the report from the home screen's breeding report picker. */
	private <T extends Activity> T open(int row, Class<T> type) {
		// The picker is a dialog, so the report row is found in the latest dialog and clicked; the
		// click must start type.
		TestSupport.home().onClickBreedingReports(null);
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		return TestSupport.started(type);
	}

	/** Chooses "All" in the animal type picker. */
	private static void allAnimals(Activity screen) {
		screen.findViewById(R.id.llAnimalType).performClick();
		// "All" is chosen by text through BreedingTest's side list helper.
		BreedingTest.pick(screen, "All");
	}

	/** Taps the villages in the village picker, then closes it. */
	private static void villages(Activity screen, String... names) {
		// The village picker allows several choices: every row whose tv1 text is one of the names
		// is tapped on its parentLL. Nothing is selected for names not listed.
		screen.findViewById(R.id.llVillage).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (Arrays.asList(names).contains(((TextView) row.findViewById(R.id.tv1)).getText().toString()))
				row.findViewById(R.id.parentLL).performClick();
		}
		// Closing the picker by tapping outside applies the choice; settle lets the screen update
		// tvVillage.
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		BreedingTest.settle();
	}

	private static void vasad(Activity screen) {
		villages(screen, "Vasad");
		// Confirms that only Vasad was selected.
		assertEquals("Vasad", ((TextView) screen.findViewById(R.id.tvVillage)).getText().toString());
	}

	/** Presses Generate on a form without a village: the screen asks for one. Then chooses Vasad. */
	private static void village(Activity screen) {
		screen.findViewById(R.id.btmGenerate).performClick();
		// yes answers the dialog and returns its message.
		assertEquals("Please select at least one village.", BreedingTest.yes());
		vasad(screen);
	}

	private static void check(Activity screen, int id) {
		((CompoundButton) screen.findViewById(id)).setChecked(true);
	}

	/** Generates, then shows the table in the display screen; returns its rows. */
	private String[][] generate(Activity screen) throws Exception {
		// Report building runs in the background, so this polls up to 60 times at 50 ms, about 3
		// seconds, for the started display intent.
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent shown = null;
		for (int i = 0; i < 60 && shown == null; i++) {
			Thread.sleep(50);
			BreedingTest.settle();
			shown = shadowOf(screen).getNextStartedActivity();
		}
		if (shown == null)
			fail("no report shown: " + BreedingTest.message());
		assertEquals(Report_Display_Activity.class.getName(), shown.getComponent().getClassName());
		Report_Display_Activity display = Robolectric.buildActivity(Report_Display_Activity.class, shown).setup().get();
		TableFixHeaders table = display.findViewById(R.id.table);
		// The rows travel serialized in the report_data extra. The table shows every row but the
		// header, hence rows.length minus 1.
		String[][] rows = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
		assertEquals(rows.length - 1, table.getAdapter().getRowCount());
		return rows;
	}

	/** The row whose first column is the tag. */
	private static String[] row(String[][] rows, String tag) {
		// Starts at 1 to skip the header row.
		for (int i = 1; i < rows.length; i++)
			if (tag.equals(rows[i][0]))
				return rows[i];
		fail(tag + " not listed: " + Arrays.deepToString(rows));
		// Not reached after fail; it satisfies the compiler.
		return null;
	}

	@Test
	public void nonPregnantByOpenPeriod() throws Exception {
		// Records an insemination of the cow 60 days back, so she is inseminated but not pregnant.
		BreedingTest.inseminate(BreedingTest.COW, -60);
		Activity screen = open(R.id.rlNon_Pregnant_Animals_Open_Period_N_Days, Report_NonPregnantAnimalsOpenPeriodNDaysActivity.class);
		check(screen, R.id.radioAnimals_inseminated_but_not_pregnant);
		screen.findViewById(R.id.btmGenerate).performClick();
		// Generate without the period must ask for service days first.
		assertEquals("Please enter service days.", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		allAnimals(screen);
		village(screen);
		row(generate(screen), BreedingTest.COW);
	}

	/**
	 * Sarsa's 300000000028 calved 200 days ago and is not inseminated since; 300000000030 calved 400 days ago and is
	 * pregnant; 300000000017 calved 15 days ago. Vasad's cow is inseminated after calving.
	 */
	@Test
	public void nonPregnantByOpenPeriodLeavesOutPregnantCowsAndShowsBothKinds() throws Exception {
		BreedingTest.inseminate(BreedingTest.COW, -60);
		Activity screen = open(R.id.rlNon_Pregnant_Animals_Open_Period_N_Days, Report_NonPregnantAnimalsOpenPeriodNDaysActivity.class);
		check(screen, R.id.radioAnimals_not_inseminated_once_after_calving);
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		allAnimals(screen);
		villages(screen, "Vasad", "Sarsa");
		String[][] rows = generate(screen);
		// Header plus one row: of the animals in the doc comment, only Sarsa's 200 day animal is
		// listed under "not inseminated after calving" with period 30. Column 3 holds its 200
		// days.
		assertEquals(2, rows.length);
		assertEquals("200", row(rows, "300000000028")[3]);

		screen = open(R.id.rlNon_Pregnant_Animals_Open_Period_N_Days, Report_NonPregnantAnimalsOpenPeriodNDaysActivity.class);
		check(screen, R.id.radioBoth);
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		allAnimals(screen);
		villages(screen, "Vasad", "Sarsa");
		rows = generate(screen);
		// With both kinds, the inseminated Vasad cow is added; column 4 counts services, 0 for the
		// uninseminated animal and 1 for the cow.
		assertEquals(3, rows.length);
		assertEquals("Number of Services", rows[0][4]);
		assertEquals("0", row(rows, "300000000028")[4]);
		assertEquals("1", row(rows, BreedingTest.COW)[4]);
	}

	@Test
	public void nonPregnantByServices() throws Exception {
		BreedingTest.inseminate(BreedingTest.COW, -60);
		Activity screen = open(R.id.rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days, Report_NonPregnantAnimals_NoOfServicesActivity.class);
		village(screen);
		check(screen, R.id.radioServices);
		screen.findViewById(R.id.btmGenerate).performClick();
		// The services option needs a count before generating.
		assertEquals("Please enter atleast one service day.", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etServices, "1");
		allAnimals(screen);
		row(generate(screen), BreedingTest.COW);

		// by days after the last AI: the eighth column, Is Daughter, is filled too
		screen = open(R.id.rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days, Report_NonPregnantAnimals_NoOfServicesActivity.class);
		vasad(screen);
		check(screen, R.id.radioNoOfDaysAfterLastAI);
		BreedingTest.text(screen, R.id.etNoOfDaysAfterLastAI, "30");
		allAnimals(screen);
		// Column index 7 is Is Daughter, expected "N" for the cow.
		assertEquals("N", row(generate(screen), BreedingTest.COW)[7]);
	}

	@Test
	public void heifersNotPregnantByAge() throws Exception {
		Activity screen = open(R.id.rlHeifer_Non_Pregnant_and_Age_N_Month, Report_Heifer_Non_Pregnant_Activity.class);
		screen.findViewById(R.id.btmGenerate).performClick();
		// Age in months is required before generating.
		assertEquals("Please enter age (in months).", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etAge, "12");
		allAnimals(screen);
		village(screen);
		row(generate(screen), BreedingTest.HEIFER);
	}

	/** A second village of the user named Vasad: tapping the first Vasad row records that row's village. */
	@Test
	public void aVillageTappedRecordsItsOwnIdWhenTwoShareTheName() throws Exception {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Adds a second village named Vasad with ID 99 and maps it to user 101, so two rows share
		// the name.
		db.ExecuteSql("INSERT INTO LocationMaster (LocationID, LocationName, LocationTypeCD) VALUES (99, 'Vasad', 4)");
		db.ExecuteSql("INSERT INTO PersonnelLocationMap (PersonnelID, VillageID, LocationID, LocationType) VALUES (101, 99, 99, 'V')");
		Cursor villages = db.rpt_user_villages("101");
		// Walks the user's villages to the first named Vasad (column 2) and keeps its ID from
		// column 0.
		while (!"Vasad".equals(villages.getString(2)))
			villages.moveToNext();
		String first = villages.getString(0);
		villages.close();
		Activity screen = open(R.id.rlHeifer_Non_Pregnant_and_Age_N_Month, Report_Heifer_Non_Pregnant_Activity.class);
		screen.findViewById(R.id.llVillage).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("Vasad".equals(((TextView) row.findViewById(R.id.tv1)).getText().toString())) {
				row.findViewById(R.id.parentLL).performClick();
				// Taps only the first Vasad row; the village view's tag must hold that row's own
				// ID, not the other Vasad's.
				break;
			}
		}
		assertEquals(first, screen.findViewById(R.id.tvVillage).getTag());
	}

	@Test
	public void pregnantAnimalServicesByPregnancyPeriod() throws Exception {
		// Inseminated 90 days back and diagnosed pregnant 30 days back, so the pregnancy period
		// reported is 90 days.
		BreedingTest.inseminate(BreedingTest.COW, -90);
		BreedingTest.diagnosePregnant(BreedingTest.COW, -30);
		Activity screen = open(R.id.rlPregnantAnimalServices, Report_PregnantAnimalServices_Activity.class);
		check(screen, R.id.rdo_pregnancy_preiod_gt_n);
		screen.findViewById(R.id.btmGenerate).performClick();
		// Only the ending of the prompt is checked; it asks for a number of days.
		assertTrue(BreedingTest.yes().endsWith(" (in days)"));
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		allAnimals(screen);
		village(screen);
		// Column 4 holds the pregnancy period in days.
		assertEquals("90", row(generate(screen), BreedingTest.COW)[4]);
	}

	/** The cow's one service since calving: "more than 1" lists none, "more than 0" lists her. */
	@Test
	public void pregnantAnimalServicesByNumberOfAIIsLabelledAsChosenAndListsMoreThanN() throws Exception {
		BreedingTest.inseminate(BreedingTest.COW, -90);
		BreedingTest.diagnosePregnant(BreedingTest.COW, -30);
		Activity screen = open(R.id.rlPregnantAnimalServices, Report_PregnantAnimalServices_Activity.class);
		TextView label = screen.findViewById(R.id.tvOpenPeriod);
		// performClick on the radios, unlike check, runs their listeners, which relabel the input
		// field.
		screen.findViewById(R.id.rdo_pregnancy_preiod_gt_n).performClick();
		assertEquals("Pregnancy Period > N ", label.getText().toString());
		screen.findViewById(R.id.rdo_pregnant_with_no_of_gt_n).performClick();
		assertEquals("Pregnant with No of > N ", label.getText().toString());
		BreedingTest.text(screen, R.id.etOpen_Period, "1");
		allAnimals(screen);
		vasad(screen);
		screen.findViewById(R.id.btmGenerate).performClick();
		// The cow has one service since calving, and 1 is not more than 1, so nothing is found.
		assertEquals("No Data Found", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etOpen_Period, "0");
		String[][] rows = generate(screen);
		assertEquals(2, rows.length);
		// With 0 the cow is the only row, and column 3 holds her one service.
		assertEquals("1", row(rows, BreedingTest.COW)[3]);
	}

	@Test
	public void calvesBornInAPeriod() throws Exception {
		BreedingTest.inseminate(BreedingTest.COW, -280);
		BreedingTest.diagnosePregnant(BreedingTest.COW, -220);
		// The cow, 280 days past insemination, calves a single female calf, which is registered
		// under the CALF tag.
		Calving_Activity calving = BreedingTest.open(home -> home.onClickBreedingCalving(null), Calving_Activity.class, BreedingTest.COW);
		calving.findViewById(R.id.llCalvingType).performClick();
		BreedingTest.pick(calving, "Single Female");
		calving.findViewById(R.id.llEaseOfCalving).performClick();
		BreedingTest.pick(calving, "Normal");
		calving.findViewById(R.id.btnRegisterCalf1).performClick();
		BreedingTest.settle();
		BreedingTest.text(calving, R.id.etCalfTagNumber1, BreedingTest.CALF);
		calving.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// The first yes answers the confirmation save raises.
		BreedingTest.yes();
		assertEquals("Details saved successfully", BreedingTest.message());
		BreedingTest.closeDialogs();
		// The heifer, inseminated 150 days back, aborts: its calving type needs two more prompts
		// answered before saving.
		BreedingTest.inseminate(BreedingTest.HEIFER, -150);
		BreedingTest.diagnosePregnant(BreedingTest.HEIFER, -90);
		calving = BreedingTest.open(home -> home.onClickBreedingCalving(null), Calving_Activity.class, BreedingTest.HEIFER);
		calving.findViewById(R.id.llCalvingType).performClick();
		BreedingTest.pick(calving, "Abortion");
		BreedingTest.yes(); // in milk after the abortion
		BreedingTest.yes(); // milk accepted in the next lactation: the abortion is kept in Calving
		calving.findViewById(R.id.llEaseOfCalving).performClick();
		BreedingTest.pick(calving, "Normal");
		calving.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		BreedingTest.yes();
		assertEquals("Details saved successfully", BreedingTest.message());
		BreedingTest.closeDialogs();

		Activity screen = open(R.id.rlCalfbornDuringTheGivenPeriod, Report_CalfBornDuringGivenPeriod_Activity.class);
		screen.findViewById(R.id.btmGenerate).performClick();
		// Animal type is checked before the village here.
		assertEquals("Please select animal type.", BreedingTest.yes());
		allAnimals(screen);
		village(screen);
		String[][] rows = generate(screen);
		// Column 5 of the calf's row names its dam, the cow.
		assertEquals(BreedingTest.COW, row(rows, BreedingTest.CALF)[5]);
		// Header plus the calf: the heifer's abortion adds no row.
		assertEquals("the heifer's abortion is no calf born", 2, rows.length);
	}

	@Test
	public void animalsToBeDriedOffInAPeriod() throws Exception {
		BreedingTest.inseminate(BreedingTest.COW, -90);
		BreedingTest.diagnosePregnant(BreedingTest.COW, -30);
		Activity screen = open(R.id.rlAnimalstoBeDryOffDuringGivenPeriod, Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.class);
		check(screen, R.id.radioExpectedtocalve);
		allAnimals(screen);
		village(screen);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, 1);
		// The report reads its dates from the date views' tags; a from date of tomorrow is later
		// than the to date.
		screen.findViewById(R.id.tvFromDate).setTag(from);
		screen.findViewById(R.id.btmGenerate).performClick();
		// Generate refuses the reversed range.
		assertEquals("From date can not be greater than to date.", BreedingTest.yes());

		Calendar to = Calendar.getInstance();
		// A to date a year ahead covers the date the report computes for the pregnant cow, so she
		// is listed.
		to.add(Calendar.DAY_OF_MONTH, 365);
		screen.findViewById(R.id.tvToDate).setTag(to);
		row(generate(screen), BreedingTest.COW);
	}
}
