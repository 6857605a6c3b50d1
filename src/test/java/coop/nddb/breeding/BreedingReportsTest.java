package coop.nddb.breeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import coop.nddb.breeding.artificial_insemination.Report_AnimalToBeDriedOffDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_CalfBornDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_Heifer_Non_Pregnant_Activity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimalsOpenPeriodNDaysActivity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimals_NoOfServicesActivity;
import coop.nddb.breeding.artificial_insemination.Report_PregnantAnimalServices_Activity;
import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/** The six breeding reports of the home screen's picker, each shown in the report display screen. */
@RunWith(RobolectricTestRunner.class)
public class BreedingReportsTest {

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		BreedingTest.seed(db);
	}

	@After
	public void tearDown() {
		BreedingTest.closeDialogs();
		db.closeDatabase();
		office.stop();
	}

	/** Opens the report from the home screen's breeding report picker, with all animals of Mogri chosen. */
	private <T extends Activity> T open(int row, Class<T> type) {
		TestSupport.home().onClickBreedingReports(null);
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		T screen = TestSupport.started(type);
		BreedingTest.text(screen, R.id.tvAnimalType, "All");
		TextView village = screen.findViewById(R.id.tvVillage);
		village.setText("Mogri");
		village.setTag("4");
		return screen;
	}

	private static void check(Activity screen, int id) {
		((CompoundButton) screen.findViewById(id)).setChecked(true);
	}

	/** Generates, then shows the table in the display screen; returns its rows. */
	private String[][] generate(Activity screen) throws Exception {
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
		String[][] rows = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
		assertEquals(rows.length - 1, table.getAdapter().getRowCount());
		return rows;
	}

	private static void hasDam(String[][] rows) {
		assertEquals(2, rows.length);
		assertTrue(Arrays.toString(rows[1]), Arrays.asList(rows[1]).contains(BreedingTest.TAG));
	}

	@Test
	public void nonPregnantByOpenPeriod() throws Exception {
		BreedingTest.inseminated(db);
		Activity screen = open(R.id.rlNon_Pregnant_Animals_Open_Period_N_Days, Report_NonPregnantAnimalsOpenPeriodNDaysActivity.class);
		check(screen, R.id.radioAnimals_inseminated_but_not_pregnant);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please enter service days.", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		hasDam(generate(screen));
	}

	@Test
	public void nonPregnantByServices() throws Exception {
		BreedingTest.inseminated(db);
		Activity screen = open(R.id.rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days, Report_NonPregnantAnimals_NoOfServicesActivity.class);
		check(screen, R.id.radioServices);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please enter atleast one service day.", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etServices, "1");
		hasDam(generate(screen));
	}

	@Test
	public void heifersNotPregnantByAge() throws Exception {
		Activity screen = open(R.id.rlHeifer_Non_Pregnant_and_Age_N_Month, Report_Heifer_Non_Pregnant_Activity.class);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please enter age (in months).", BreedingTest.yes());
		BreedingTest.text(screen, R.id.etAge, "12");
		hasDam(generate(screen));
	}

	@Test
	public void pregnantAnimalServicesByPregnancyPeriod() throws Exception {
		BreedingTest.pregnant(db);
		Activity screen = open(R.id.rlPregnantAnimalServices, Report_PregnantAnimalServices_Activity.class);
		check(screen, R.id.rdo_pregnancy_preiod_gt_n);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertTrue(BreedingTest.yes().endsWith(" (in days)"));
		BreedingTest.text(screen, R.id.etOpen_Period, "30");
		hasDam(generate(screen));
	}

	@Test
	public void calvesBornInAPeriod() throws Exception {
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD) VALUES ('6001', '"
				+ BreedingTest.CALF + "', 'O1', 1, 4)");
		db.ExecuteSql("INSERT INTO Calving (DamID, CalfID, CalvingDt, CalfGender, BullId) VALUES ('5001', '6001', '" + BreedingTest.day(0)
				+ "', 'F', 'HF101')");
		Activity screen = open(R.id.rlCalfbornDuringTheGivenPeriod, Report_CalfBornDuringGivenPeriod_Activity.class);
		BreedingTest.text(screen, R.id.tvAnimalType, "");
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please select animal type.", BreedingTest.yes());
		BreedingTest.text(screen, R.id.tvAnimalType, "All");
		String[][] rows = generate(screen);
		assertEquals(2, rows.length);
		assertEquals(BreedingTest.CALF, rows[1][0]);
	}

	@Test
	public void animalsToBeDriedOffInAPeriod() throws Exception {
		BreedingTest.pregnant(db);
		Activity screen = open(R.id.rlAnimalstoBeDryOffDuringGivenPeriod, Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.class);
		check(screen, R.id.radioExpectedtocalve);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, 1);
		screen.findViewById(R.id.tvFromDate).setTag(from);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("From date can not be greater than to date.", BreedingTest.yes());

		Calendar to = Calendar.getInstance();
		to.add(Calendar.DAY_OF_MONTH, 365);
		screen.findViewById(R.id.tvToDate).setTag(to);
		hasDam(generate(screen));
	}
}
