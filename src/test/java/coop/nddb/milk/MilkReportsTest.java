/*
 * Opens each milk-recording report from the home screen's progeny-testing picker and checks both
 * the form's refusal messages and the rows it hands to the display screen. open starts the screen
 * named in the dashboard's intent, expects the untouched-form message, then sets animal type where
 * the screen has that row and the village Sarsa. Each test then checks refused for the next
 * missing input, supplies it and calls generate. generate polls for the started display activity,
 * fails with the text of any dialog shown, deserializes the rows from the intent extra and
 * compares their count with the display table. Looper, dialog, text and date helpers come from
 * MilkRecordingTest.
 */
package coop.nddb.milk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.progeny_testing.Report_Display_Three_Tables_Activity;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/** The milk-recording reports of the home screen's progeny-testing picker, each with its input check. */
@RunWith(RobolectricTestRunner.class)
public class MilkReportsTest {

	/** The dried-off cow of the stand-in's Sarsa (master.sql, milk). */
	static final String DRIED = "300000000030";

	/**
	 * Server from TestSupport.login, stopped in tearDown.
	 */
	private HeadOffice office;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
	}

	@After
	public void tearDown() {
		// A helper is created only to close the database, and this happens before the server
		// stops.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).closeDatabase();
		office.stop();
	}

	/**
	 * Picks a report in the home screen's picker, generates on the untouched form (the screen's message), then chooses all
	 * animals of Sarsa through the screen's pickers.
	 */
	private static Activity open(int row, String untouched) {
		// The dashboard's report row opens a dialog listing the reports; the report row is clicked
		// inside that dialog.
		NewDashboard home = TestSupport.home();
		home.findViewById(R.id.vw_Progeny_Testing_Reports).performClick();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		Activity screen;
		try {
			// Each report row opens a different screen, so the class is loaded by the name in the
			// intent and built as an Activity.
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// Generate on the untouched form must give the given message.
		assertEquals(untouched, refused(screen));
		// Screens with no animal-type row skip that choice.
		if (screen.findViewById(R.id.llAnimalType) != null)
			choose(screen, R.id.llAnimalType, "All");
		village(screen, "Sarsa");
		return screen;
	}

	/** Picks the entry in the side list that the screen's row opens. */
	public static void choose(Activity screen, int row, String item) {
		// String.valueOf compares items that may not be Strings; the first match is clicked and
		// the method returns, and the test fails if nothing matches.
		screen.findViewById(row).performClick();
		MilkRecordingTest.settle();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				MilkRecordingTest.settle();
				return;
			}
		fail(item + " not offered");
	}

	/** Ticks the village in the screen's village picker and closes it. */
	public static void village(Activity screen, String name) {
		tick(screen, R.id.llVillage, R.id.tvVillage, name);
	}

	/** Ticks the entry in the multiple-choice list that the screen's row opens, and closes it. */
	public static void tick(Activity screen, int row, int shown, String name) {
		// Each row view is built with getView and its parentLL clicked when its tv1 text equals
		// the name; the shown field must then display the name.
		screen.findViewById(row).performClick();
		MilkRecordingTest.settle();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) item.findViewById(R.id.tv1)).getText().toString()))
				item.findViewById(R.id.parentLL).performClick();
		}
		assertEquals(name, ((TextView) screen.findViewById(shown)).getText().toString());
		// closed by a tap beside it
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		MilkRecordingTest.settle();
	}

	/** Generates; the message shown, else the rows of the table the display screen shows. */
	private static String[][] generate(Activity screen) throws Exception {
		// Polls up to 100 times with a settle and a 20 ms sleep; a showing dialog means the report
		// was refused, and the test fails with its message.
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent shown = null;
		for (int i = 0; i < 100 && shown == null; i++) {
			MilkRecordingTest.settle();
			if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())
				fail(MilkRecordingTest.message());
			shown = shadowOf(screen).getNextStartedActivity();
			Thread.sleep(20);
		}
		assertEquals(Report_Display_Activity.class.getName(), shown.getComponent().getClassName());
		Report_Display_Activity display = Robolectric.buildActivity(Report_Display_Activity.class, shown).setup().get();
		TableFixHeaders table = display.findViewById(R.id.table);
		// The rows handed over include a header row, which the display table's row count leaves
		// out: 2 rows give 1 table row.
		String[][] rows = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
		assertEquals(rows.length - 1, table.getAdapter().getRowCount());
		return rows;
	}

	/** The message the generate button gives. */
	private static String refused(Activity screen) {
		// Clicks generate, reads the dialog and dismisses it, so the form is ready for the next
		// input.
		screen.findViewById(R.id.btmGenerate).performClick();
		String message = MilkRecordingTest.message();
		MilkRecordingTest.yes();
		return message;
	}

	/**
	 * Exactly a header and one data row whose first column is the tag; on failure all rows are
	 * printed.
	 */
	private static void only(String[][] rows, String tag) {
		assertEquals(Arrays.deepToString(rows), 2, rows.length);
		assertEquals(tag, rows[1][0]);
	}

	/**
	 * Both dates are offsets from today at midnight, set through the views' tags; a from date
	 * after the to date is refused.
	 */
	private static void period(Activity screen, int from, int to) {
		screen.findViewById(R.id.tvFromDate).setTag(MilkRecordingTest.day(from));
		screen.findViewById(R.id.tvToDate).setTag(MilkRecordingTest.day(to));
	}

	@Test
	public void animalsUnderMilkRecording() throws Exception {
		// A missing number of recordings is refused; with 1, only the cow recorded 30 days ago
		// qualifies.
		Activity screen = open(R.id.rlAnimals_under_milk_recordings_recordings_N, "Please select animal type.");
		assertEquals("Please enter Number Of Recording .", refused(screen));
		MilkRecordingTest.text(screen, R.id.etNoofMilkRecoring, "1");
		only(generate(screen), MilkRecordingTest.RECORDED);
	}

	@Test
	public void animalsCalvedInAPeriod() throws Exception {
		Activity screen = open(R.id.rlAnimals_Calved_during_any_period, "Please select animal type.");
		// Today to 30 days back is refused; 30 days back to today finds the cow calved 15 days
		// ago.
		period(screen, 0, -30);
		assertEquals("From Date Must be Less Than To Date.", refused(screen));
		period(screen, -30, 0);
		only(generate(screen), MilkRecordingTest.FRESH);
	}

	@Test
	public void animalsWithTheLastRecordingNDaysAgo() throws Exception {
		Activity screen = open(R.id.rlAnimals_with_Last_Recording_Days_N_days_DriedOff, "Please select animal type.");
		// With 20 days, the cow last recorded 30 days ago is the one listed.
		assertEquals("Please enter no of days.", refused(screen));
		MilkRecordingTest.text(screen, R.id.etNoofDays, "20");
		only(generate(screen), MilkRecordingTest.RECORDED);
	}

	@Test
	public void animalsCalvedNDaysAgoAndNeverRecorded() throws Exception {
		Activity screen = open(R.id.rlAnimals_with_Calved_Days_N_days_and_not_Recorded_even_once, "Please select animal type.");
		// With 10 days, the cow calved 15 days ago and never recorded is the one listed.
		assertEquals("Please enter no of days.", refused(screen));
		MilkRecordingTest.text(screen, R.id.etNoofDays, "10");
		only(generate(screen), MilkRecordingTest.FRESH);
	}

	@Test
	public void animalsMilkRecordedInAPeriod() throws Exception {
		Activity screen = open(R.id.rlAnimals_Milk_Recorded_during_any_period, "Please select animal type.");
		// The period alone is refused until a yield is entered.
		period(screen, -40, 0);
		assertEquals("Please enter yield (in litres).", refused(screen));
		MilkRecordingTest.text(screen, R.id.etYileld, "10");
		only(generate(screen), MilkRecordingTest.RECORDED);
	}

	@Test
	public void productionRecordOfAnAnimalAsksForTheAnimalFirst() throws Exception {
		Activity screen = open(R.id.rlProduction_Record_of_Animal, "Please enter at least one Lactation no.");
		// The lactation picker is refused until an animal id is entered.
		screen.findViewById(R.id.llLacationNo).performClick();
		assertEquals("Please enter atleast one animal id.", MilkRecordingTest.message());
		MilkRecordingTest.yes();
		assertEquals("Please enter at least one Lactation no.", refused(screen));
		MilkRecordingTest.text(screen, R.id.etAnimalID, MilkRecordingTest.RECORDED);
		// With an id entered, the picker opens its side menu, and its first entry sets lactation
		// 1.
		screen.findViewById(R.id.llLacationNo).performClick();
		MilkRecordingTest.settle();
		assertTrue(screen.findViewById(R.id.side_navigation_menu).getVisibility() == android.view.View.VISIBLE);
		ListView lactations = screen.findViewById(R.id.side_navigation_listview);
		lactations.performItemClick(lactations.getAdapter().getView(0, null, lactations), 0, 0);
		assertEquals("1", ((TextView) screen.findViewById(R.id.tvLacationNo)).getText().toString());
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent shown = null;
		// Polls for the display as generate does, but without the dialog check, since the
		// three-table screen is expected.
		for (int i = 0; i < 100 && shown == null; i++) {
			MilkRecordingTest.settle();
			shown = shadowOf(screen).getNextStartedActivity();
			Thread.sleep(20);
		}
		assertEquals(Report_Display_Three_Tables_Activity.class.getName(), shown.getComponent().getClassName());
		Activity display = Robolectric.buildActivity(Report_Display_Three_Tables_Activity.class, shown).setup().get();
		int[] tables = {R.id.table_1, R.id.table_2, R.id.table_3};
		// Each of the three extras holds a header and one data row, and each table shows one row.
		for (int t = 0; t < 3; t++) {
			String[][] rows = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data_table_" + (t + 1)));
			assertEquals(Arrays.deepToString(rows), 2, rows.length);
			assertEquals(1, ((TableFixHeaders) display.findViewById(tables[t])).getAdapter().getRowCount());
		}
		String[][] recordings = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data_table_2"));
		// The second table's data row starts with the tag.
		assertEquals(MilkRecordingTest.RECORDED, recordings[1][0]);
	}

	@Test
	public void productionRecordDropsTheLactationOfTheAnimalBefore() throws Exception {
		Activity screen = open(R.id.rlProduction_Record_of_Animal, "Please enter at least one Lactation no.");
		// Lactation 1 is chosen for the recorded cow; changing the id to the dried-off cow drops
		// that choice, so generate asks for a lactation again.
		MilkRecordingTest.text(screen, R.id.etAnimalID, MilkRecordingTest.RECORDED);
		choose(screen, R.id.llLacationNo, "1");
		MilkRecordingTest.text(screen, R.id.etAnimalID, DRIED);
		screen.findViewById(R.id.btmGenerate).performClick();
		MilkRecordingTest.settle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Please enter at least one Lactation no.", MilkRecordingTest.message());
	}

	@Test
	public void recordingsDueInAPeriod() throws Exception {
		Activity screen = open(R.id.rlRecordings_due_during_any_period, "Please select animal type.");
		// Ten days ahead to today is refused; today to ten days ahead lists the cow due for
		// recording.
		period(screen, 10, 0);
		assertEquals("From Date Must be Less Than To Date.", refused(screen));
		period(screen, 0, 10);
		only(generate(screen), MilkRecordingTest.RECORDED);
	}

	@Test
	public void villageWiseAverageProduction() throws Exception {
		Activity screen = open(R.id.rlVillage_wise_Average_Production, "Please select animal type.");
		assertEquals("Please select Species.", refused(screen));
		// Species is required; with All, the single data row includes the village name somewhere
		// among its columns.
		choose(screen, R.id.llSpices, "All");
		String[][] rows = generate(screen);
		assertEquals(2, rows.length);
		assertTrue(Arrays.toString(rows[1]), Arrays.asList(rows[1]).contains("Sarsa"));
	}

	@Test
	public void scheduleOfMilkRecording() throws Exception {
		Activity screen = open(R.id.rlSchedule_of_Milk_Recording, "Please select animal type.");
		String[][] rows = generate(screen);
		// Two data rows, the recorded cow before the fresh cow, with the tag in the second column.
		assertEquals(3, rows.length);
		assertEquals(MilkRecordingTest.RECORDED, rows[1][1]);
		assertEquals(MilkRecordingTest.FRESH, rows[2][1]);
	}

	@Test
	public void completedLactations() throws Exception {
		// The untouched form asks for a village; 120 days back to today lists only the dried-off
		// cow.
		Activity screen = open(R.id.rlAnimal_Completed_Lactation, "Please select at least one village.");
		period(screen, 0, -120);
		assertEquals("From Date Must be Less Than To Date.", refused(screen));
		period(screen, -120, 0);
		only(generate(screen), DRIED);
	}
}
