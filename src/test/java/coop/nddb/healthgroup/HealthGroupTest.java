/*
 * These Robolectric tests drive the village health screens, the vaccination and disease-testing
 * campaign screens and the health reports through their own widgets, dialogs and menu items, then
 * check the rows written to the local database or the tables and messages shown. Each test logs in
 * to a HeadOffice, opens a DatabaseHelper, and makes background tasks run in line, so a click
 * followed by idling the main looper has finished its work. Helpers pick side-list entries,
 * confirm dialogs, read the latest alert message and walk report tables. Several tests use other
 * tests or builders as setup, so a change to one flow can break those that reuse it.
 */
package coop.nddb.healthgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.health.Group_Disease_Testing_Activity;
import coop.nddb.health.MassDe_Worming_Activity;
import coop.nddb.health.MassVaccination_Activity;
import coop.nddb.health.Report_Female_Calves_due_for_Vaccination_Activity;
import coop.nddb.health.Group_Disease_Testing_View_Test_Result_Fragment;
import coop.nddb.health.Report_Animal_Due_For_Individual_Services_Activity;
import coop.nddb.health.Report_Display_Two_Tables_Activity;
import coop.nddb.health.Report_Health_Care_Details_Of_Animal_Activity;
import coop.nddb.health.Report_Villages_Due_For_Group_Services_Activity;
import coop.nddb.health.Treatment_Camp_Activity;
import coop.nddb.health.Village_Infertility_Camps_Activity;
import coop.nddb.health.campaign.DiseaseTestingCampaign_Activity;
import coop.nddb.health.campaign.VaccinationCampaign_Activity;
import coop.nddb.inaph.R;
import coop.nddb.progeny_testing.Report_Display_Five_Tables_Activity;
import coop.nddb.progeny_testing.Report_Display_Three_Tables_Activity;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/** Village (group) health services, the campaigns and the health reports. */
@RunWith(RobolectricTestRunner.class)
public class HealthGroupTest {

	/** A valid 12-digit tag (its check digit is right). */
	private static final String TAG = "100000000002";

	/**
	 * Session from TestSupport.login(); each test gets a fresh one, stopped in tearDown.
	 */
	private HeadOffice office;
	/**
	 * Direct handle on the app database, used to seed rows with SQL and to count what the screens
	 * saved; opened per test and closed in tearDown.
	 */
	private DatabaseHelper db;

	/**
	 * Runs before every test: logs in, opens the database and swaps the AsyncTask executor so
	 * queued work runs on the calling thread.
	 */
	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// the screens' background tasks (searches, reports, queued messages) run in line, their results on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Closes the database before stopping the office session, reversing the order in which setUp
	 * made them.
	 */
	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Idles the main looper first so any dialog posted by a click or task is created, then returns
	 * the text of the newest AlertDialog; if no alert was ever shown, getLatestAlertDialog yields
	 * null and the call fails.
	 */
	private static String lastMessage() {
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Presses the positive button of the newest AlertDialog, usually a save or edit confirmation,
	 * and idles the looper so the work it starts and any follow-up dialog are done before the next
	 * step.
	 */
	private static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Writes straight into a TextView, skipping the screen's pickers; any listener that a picker
	 * would trigger is not run.
	 */
	private static void text(android.app.Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/**
	 * Reads the first column of the first row of a query; when checkCursor reports no usable row
	 * it returns 0, so a missing row and a count of zero look the same to the assertions.
	 */
	private int count(String sql) {
		Cursor cursor = db.ExecuteRawSql(sql);
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	/**
	 * Builds the activity and takes it through create, start, resume and visible with setup(), so
	 * its views and menu handlers are ready.
	 */
	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Hands the save menu item straight to onOptionsItemSelected, skipping the options menu, then
	 * idles so validation dialogs and background saves finish.
	 */
	private static void save(Activity screen) {
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		ShadowLooper.idleMainLooper();
	}

	/** Mogri's infertility camp of 12 cattle, with a symptom (not coming in heat) and a disease (anoestrus) added. */
	public static Village_Infertility_Camps_Activity infertilityCamp() {
		Village_Infertility_Camps_Activity screen = start(Village_Infertility_Camps_Activity.class);
		pick(screen, screen.findViewById(R.id.llVillage), "Mogri");
		pick(screen, screen.findViewById(R.id.llSpecies), "Cattle");
		text(screen, R.id.etTotalAnimalsDeWormed, "12");
		screen.findViewById(R.id.btnAddSymptoms).performClick();
		Dialog symptom = ShadowDialog.getLatestDialog();
		pick(screen, symptom.findViewById(R.id.llSymptomClassName), "Reproductive");
		pick(screen, symptom.findViewById(R.id.llSymptomPresentName), "Not coming in heat");
		symptom.findViewById(R.id.btnAdd).performClick();
		screen.findViewById(R.id.btnAddDisease).performClick();
		Dialog disease = ShadowDialog.getLatestDialog();
		pick(screen, disease.findViewById(R.id.llDiseaseClassName), "Reproductive");
		pick(screen, disease.findViewById(R.id.llSuspectedDisease), "Anoestrus");
		disease.findViewById(R.id.btnAdd).performClick();
		return screen;
	}

	/** Fills the sample dialog that the screen just opened (blood for Serology / RBPT) and adds the sample. */
	public static void addBloodSample(Activity screen) {
		Dialog sample = ShadowDialog.getLatestDialog();
		pick(screen, sample.findViewById(R.id.llSampleType), "Blood");
		pick(screen, sample.findViewById(R.id.llTypeOfExamination), "Serology");
		pick(screen, sample.findViewById(R.id.llExamSubType), "RBPT");
		((EditText) sample.findViewById(R.id.etLabTestingCharge)).setText("50");
		sample.findViewById(R.id.btnAdd).performClick();
	}

	/** Clicks the row that opens the screen's side list, then picks the entry with the text. */
	private static void pick(Activity screen, View row, String entry) {
		// Clicking the row opens the screen's side navigation list, which is filled only after the
		// main looper runs.
		row.performClick();
		ShadowLooper.idleMainLooper();
		// The list is looked up on the activity even when the row sits in a dialog, because the
		// side list belongs to the screen.
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		Adapter adapter = list.getAdapter();
		// Entries are matched on String.valueOf of each adapter item, so the item's toString must
		// equal the text exactly; the position is passed as both position and id.
		for (int i = 0; i < adapter.getCount(); i++)
			if (entry.equals(String.valueOf(adapter.getItem(i)))) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		// If no item matches, the test fails here, naming the entry that the list did not offer.
		fail(entry + " is not offered");
	}

	/** Ticks the first entry of a report's multi-select list (villages, diseases). */
	private static void tickFirst(Activity screen, int row) {
		// Unlike pick, this does not idle the looper, so the multi-select list must already be
		// filled when the row is clicked.
		screen.findViewById(row).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		// Position 0 is inflated fresh with no convert view, and its parentLL is clicked, so the
		// tick works only if the adapter sets its click listener in getView.
		list.getAdapter().getView(0, null, list).findViewById(R.id.parentLL).performClick();
	}

	/** Ticks the entry with the text in a report's disease list. */
	private static void tick(Activity screen, int row, String entry) {
		// Walks the multi-select list by building each row view and reading its tv1 label; only
		// the first row whose label equals the entry is ticked.
		screen.findViewById(row).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (entry.equals(((TextView) item.findViewById(R.id.tv1)).getText().toString())) {
				item.findViewById(R.id.parentLL).performClick();
				return;
			}
		}
		// Reached only when no row label matched the entry.
		fail(entry + " is not offered");
	}

	/**
	 * Depth-first search of a view tree for a TextView whose text equals the given string exactly,
	 * case included; a partial match does not count.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/** Runs the report's background task, then opens the display screen it starts; returns that screen's table. */
	private static SampleTableAdapter report(Activity screen, int button, Class<? extends Activity> display, int table) {
		// Clicks the generate button and idles so the report task runs in line and its result
		// starts the display activity.
		screen.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		// The report screen is not actually left; the intent it tried to start is taken from the
		// shadow and must name the expected display class.
		Intent shown = shadowOf(screen).getNextStartedActivity();
		assertEquals(display.getName(), shown.getComponent().getClassName());
		// The display activity is built with that same intent, so the extras the report passed
		// reach it, and its TableFixHeaders adapter is returned for checks.
		Activity tables = Robolectric.buildActivity(display, shown).setup().get();
		return (SampleTableAdapter) ((TableFixHeaders) tables.findViewById(table)).getAdapter();
	}

	/**
	 * Scans every cell of every row for an exact match, beginning at column -1 as well as 0 to
	 * count-1, so the cell at index -1 is searched too.
	 */
	private static boolean holds(SampleTableAdapter table, String text) {
		for (int row = 0; row < table.getRowCount(); row++)
			for (int column = -1; column < table.getColumnCount(); column++)
				if (text.equals(table.getCellString(row, column)))
					return true;
		return false;
	}

	/** A cow of Mogri born the given days ago. */
	private void cow(int daysOld) {
		// Owner O1 is put in village 4, the ID this class pairs with Mogri, hamlet 1, so reports
		// filtered on the first village can find the cow.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		// SQLite's strftime sets both birth and registration date to midnight daysOld days before
		// today; for example cow(400) makes a cow born 400 days ago and cow(150) one about five
		// months old.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD) VALUES ('1001', '" + TAG
				+ "', 'O1', 1, strftime('%Y-%m-%d 00:00:00.000', 'now', '-" + daysOld + " days'), strftime('%Y-%m-%d 00:00:00.000', 'now', '-" + daysOld + " days'), 4)");
	}

	/** The GPS is on and has a fix, as the campaign screens require. */
	private static void gpsFix() {
		// Grants both location permissions first, since the campaign screens check them before
		// reading a position.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.56);
		fix.setLongitude(72.95);
		// The GPS provider is marked enabled and given a last known fix, so a screen that reads
		// getLastKnownLocation gets this point at once.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Mass vaccination of the cattle of Mogri against the disease, with vaccine, sub type, route and count; saved. */
	private static void massVaccination(String disease, String vaccine, String subType, String route, String count) {
		// Fields are filled by setting text directly rather than through the side lists, so the
		// screen reads the codes from these names at save time.
		MassVaccination_Activity screen = Robolectric.buildActivity(MassVaccination_Activity.class).setup().get();
		text(screen, R.id.tvVaccinationFor, disease);
		text(screen, R.id.tvVaccineType, vaccine);
		text(screen, R.id.tvVaccineSubType, subType);
		text(screen, R.id.tvForm, "Injection");
		text(screen, R.id.tvRoute, route);
		text(screen, R.id.tvVillage, "Mogri");
		// The village ID travels as the view's tag; here it is set by hand to "4" because the text
		// alone does not set it.
		screen.findViewById(R.id.tvVillage).setTag("4");
		text(screen, R.id.tvSpecies, "Cattle");
		((EditText) screen.findViewById(R.id.etTotal_Animals_Vaccinated)).setText(count);
		// Saving only brings up a confirmation; yes() accepts it and idles, so the row is written
		// or the refusal message is shown when this returns.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		ShadowLooper.idleMainLooper();
		yes();
	}

	@Test
	public void massVaccinationOfAVillageIsSavedWithItsCount() {
		// Saves FMD mass vaccination of 25 cattle in Mogri with oil vaccine, trivalent sub type,
		// subcutaneous route.
		massVaccination("FMD", "FMD Oil Vaccine", "Trivalent", "Subcutaneous", "25");
		// The assertion expects the chosen names stored as code 1 for disease, vaccine, vaccine
		// type and route, and Mogri as location 4.
		assertEquals(1, count("SELECT COUNT(*) FROM MassVaccination WHERE LocationID = 4 AND DiseaseCD = 1 AND VaccineCD = 1 AND VaccineTypeCD = 1 AND RouteCD = 1"));
		assertEquals(25, count("SELECT SpeciesCnt FROM VaccinationPopulation WHERE LocationID = 4 AND SpeciesName = 'Cattle'"));
		// The next vaccination date must come strictly after the vaccination date, so the
		// disease's frequency was applied.
		assertEquals(1, count("SELECT COUNT(*) FROM MassVaccination WHERE NextVaccinationDt > VaccinationDt"));
	}

	@Test
	public void massVaccinationWithoutFrequencyIsRefused() {
		// Theileriosis with placeholder vaccine values; the disease has no frequency to derive the
		// next date from.
		massVaccination("Theileriosis", "T", "T", "IM", "5");
		// The expected message keeps its trailing space, so the comparison is exact to the
		// character.
		assertEquals("Frequency not available for Theileriosis disease ", lastMessage());
		// The refused save writes nothing to MassVaccination.
		assertEquals(0, count("SELECT COUNT(*) FROM MassVaccination"));
	}

	@Test
	public void massVaccinationModifiedToADiseaseWithoutFrequencyKeepsTheEntry() {
		// First an FMD record is saved, then found again by searching Mogri.
		massVaccination("FMD", "FMD Oil Vaccine", "Trivalent", "Subcutaneous", "25");
		MassVaccination_Activity screen = start(MassVaccination_Activity.class);
		pick(screen, screen.findViewById(R.id.llSearchVillage), "Mogri");
		screen.findViewById(R.id.btnSearch).performClick();
		ShadowLooper.idleMainLooper();
		// tvModify loads the found record into the form for editing.
		screen.findViewById(R.id.tvModify).performClick();
		// Switching the disease to one without a frequency should make the edit fail.
		text(screen, R.id.tvVaccinationFor, "Theileriosis");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		ShadowLooper.idleMainLooper();
		yes();
		assertEquals("Frequency not available for Theileriosis disease ", lastMessage());
		// After the refused edit the original FMD record (DiseaseCD 1) is still there.
		assertEquals(1, count("SELECT COUNT(*) FROM MassVaccination WHERE DiseaseCD = 1"));
	}

	@Test
	public void groupScreensRefuseAMissingVillage() {
		// Each group screen words its missing-village message differently, and the exact text is
		// pinned for each.
		MassVaccination_Activity mass = Robolectric.buildActivity(MassVaccination_Activity.class).setup().get();
		mass.findViewById(R.id.btnSearch).performClick();
		assertEquals("Please select village name", lastMessage());

		Village_Infertility_Camps_Activity camp = Robolectric.buildActivity(Village_Infertility_Camps_Activity.class).setup().get();
		camp.findViewById(R.id.btnSearch).performClick();
		assertEquals("Select village to search", lastMessage());

		// Group disease testing checks the village on save rather than on search.
		Group_Disease_Testing_Activity test = Robolectric.buildActivity(Group_Disease_Testing_Activity.class).setup().get();
		test.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("Please select Village.", lastMessage());

		// Mass deworming checks the village when llSelect is clicked.
		MassDe_Worming_Activity deworming = Robolectric.buildActivity(MassDe_Worming_Activity.class).setup().get();
		deworming.findViewById(R.id.llSelect).performClick();
		assertEquals("Select Village", lastMessage());
	}

	@Test
	public void calvesReportNeedsItsFromMonth() {
		// Generating without a from-month is refused before any task runs.
		Report_Female_Calves_due_for_Vaccination_Activity report = Robolectric.buildActivity(Report_Female_Calves_due_for_Vaccination_Activity.class).setup().get();
		report.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please select from month.", lastMessage());
	}

	@Test
	public void massDewormingOfAVillageIsSaved() {
		// Mogri, Albendazole and Cattle are chosen through the side lists, then 10 animals saved
		// and confirmed.
		MassDe_Worming_Activity screen = start(MassDe_Worming_Activity.class);
		pick(screen, screen.findViewById(R.id.llVillage), "Mogri");
		pick(screen, screen.findViewById(R.id.llDeWormerName), "Albendazole");
		pick(screen, screen.findViewById(R.id.llSpecies), "Cattle");
		text(screen, R.id.etTotalAnimalsDeWormed, "10");
		save(screen);
		yes();

		// The expected text is whatever ErrorHandler gives for message code 3002, so the assertion
		// follows that table, not a fixed string.
		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		// The assertion expects Albendazole as MedicineCD 1 and the village as location 4.
		assertEquals(1, count("SELECT COUNT(*) FROM MassDeworming WHERE LocationID = 4 AND MedicineCD = 1"));
		assertEquals(10, count("SELECT SpeciesCnt FROM DewormingPopulation WHERE LocationID = 4 AND SpeciesName = 'Cattle'"));
		// the next deworming is the adults' frequency (90 days) on
		assertEquals(1, count("SELECT COUNT(*) FROM MassDeworming WHERE date(NextDewormingDt) = date(DewormedDt, '+90 days')"));
	}

	@Test
	public void massDewormingMovedToYesterdayReplacesItsRecord() {
		// Reuses the previous test as setup, so one deworming record of today exists before the
		// edit.
		massDewormingOfAVillageIsSaved();
		MassDe_Worming_Activity screen = start(MassDe_Worming_Activity.class);
		pick(screen, screen.findViewById(R.id.llSearchVillage), "Mogri");
		screen.findViewById(R.id.btnSearch).performClick();
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.tvModify).performClick();
		// A Calendar set to yesterday is stored as the date view's tag, which the screen reads as
		// the deworming date.
		java.util.Calendar yesterday = java.util.Calendar.getInstance();
		yesterday.add(java.util.Calendar.DATE, -1);
		screen.findViewById(R.id.tvDateofDeWorming).setTag(yesterday);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		ShadowLooper.idleMainLooper();
		yes();
		// Still one row after the edit: the moved date replaced the record instead of adding a
		// second.
		assertEquals(1, count("SELECT COUNT(*) FROM MassDeworming"));
		// DewormedDt is matched by its yyyy-MM-dd prefix, because the stored value also carries a
		// time.
		assertEquals(1, count("SELECT COUNT(*) FROM MassDeworming WHERE DewormedDt LIKE '" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()) + "%'"));
	}

	@Test
	public void villageInfertilityCampIsSavedWithItsFindings() {
		// Builds the camp with one symptom and one disease, then saves and confirms.
		Village_Infertility_Camps_Activity screen = infertilityCamp();
		save(screen);
		yes();

		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		assertEquals(12, count("SELECT SpeciesCnt FROM FertilityPopulation WHERE LocationID = 4 AND SpeciesName = 'Cattle'"));
		// The test expects the chosen symptom as SymptomCD 3 and the disease as DiseaseCD 5.
		assertEquals(1, count("SELECT COUNT(*) FROM FertilitySymptomDetails WHERE SymptomCD = 3"));
		assertEquals(1, count("SELECT COUNT(*) FROM FertilityDiseaseDetails WHERE DiseaseCD = 5"));

		// today's camp is listed for the village
		Village_Infertility_Camps_Activity camps = start(Village_Infertility_Camps_Activity.class);
		pick(camps, camps.findViewById(R.id.llSearchVillage), "Mogri");
		camps.findViewById(R.id.btnSearch).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("12", ((TextView) camps.findViewById(R.id.tv_SpicesCount)).getText().toString());
	}

	@Test
	public void infertilityCampRefusesAnEmptyOrRepeatedSymptom() {
		// The camp already holds one symptom; a second add with only the class chosen is refused.
		Village_Infertility_Camps_Activity screen = infertilityCamp();
		screen.findViewById(R.id.btnAddSymptoms).performClick();
		Dialog symptom = ShadowDialog.getLatestDialog();
		pick(screen, symptom.findViewById(R.id.llSymptomClassName), "Reproductive");
		symptom.findViewById(R.id.btnAdd).performClick();
		assertEquals("Either symptom class or symptom name has not been selected", lastMessage());
		// Adding the same class and symptom again is refused as a duplicate.
		screen.findViewById(R.id.btnAddSymptoms).performClick();
		symptom = ShadowDialog.getLatestDialog();
		pick(screen, symptom.findViewById(R.id.llSymptomClassName), "Reproductive");
		pick(screen, symptom.findViewById(R.id.llSymptomPresentName), "Not coming in heat");
		symptom.findViewById(R.id.btnAdd).performClick();
		assertEquals("Same combination of symptom class and symptom name already exists", lastMessage());
		// After both refusals the save still stores a single symptom row.
		save(screen);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		assertEquals(1, count("SELECT COUNT(*) FROM FertilitySymptomDetails"));
	}

	@Test
	public void infertilityCampIsNotModifiedWithoutADisease() {
		Village_Infertility_Camps_Activity screen = infertilityCamp();
		screen.findViewById(R.id.btnViewDisease).performClick();
		// After the first row of the disease view dialog's list is clicked and the confirmation
		// accepted, editing is expected to stop at the mandatory-fields message.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSymptoms)).performItemClick(0);
		yes();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		assertEquals("All Fields marked with (*) are Mandatory.", lastMessage());
	}

	@Test
	public void groupDiseaseTestIsSavedAndItsLabResultsViewed() {
		// Brucellosis testing of 8 cattle in Mogri with one blood sample: the switch must be on
		// before the lab and sample can be added.
		Group_Disease_Testing_Activity screen = start(Group_Disease_Testing_Activity.class);
		pick(screen, screen.findViewById(R.id.llVillage), "Mogri");
		pick(screen, screen.findViewById(R.id.llDiseaseSuspected), "Brucellosis");
		pick(screen, screen.findViewById(R.id.llSpecies), "Cattle");
		text(screen, R.id.etTotalAnimals, "8");
		((Switch) screen.findViewById(R.id.swhSampleCollected)).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLabName), "Anand DNA Lab");
		screen.findViewById(R.id.btnAddSample).performClick();
		addBloodSample(screen);
		save(screen);
		yes();

		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		// The population row is expected under location 4 with DiseaseCD 3 for Brucellosis.
		assertEquals(8, count("SELECT SpeciesCnt FROM GroupDiseaseTestingPopulation WHERE LocationID = 4 AND DiseaseCD = 3"));

		// modified to 9 cattle, it keeps its sample
		String sample = TestSupport.value("SELECT SampleID FROM Samples");
		Group_Disease_Testing_Activity modify = start(Group_Disease_Testing_Activity.class);
		pick(modify, modify.findViewById(R.id.llVillage), "Mogri");
		modify.findViewById(R.id.btnSearch).performClick();
		ShadowLooper.idleMainLooper();
		// tvModify loads the record; the looper is idled so its fields and sample are filled
		// before the count changes.
		modify.findViewById(R.id.tvModify).performClick();
		ShadowLooper.idleMainLooper();
		text(modify, R.id.etTotalAnimals, "9");
		modify.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		ShadowLooper.idleMainLooper();
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		// Only one population row exists afterwards and it now holds 9.
		assertEquals(9, count("SELECT SpeciesCnt FROM GroupDiseaseTestingPopulation"));
		assertEquals(sample, TestSupport.value("SELECT SampleID FROM Samples"));

		// the lab's reading comes back
		db.ExecuteSql("UPDATE SampleTestsConducted SET ContentValue = '0.5'");
		Group_Disease_Testing_Activity view = start(Group_Disease_Testing_Activity.class);
		pick(view, view.findViewById(R.id.llVillage), "Mogri");
		((RadioButton) view.findViewById(R.id.radioView_Test_Results)).setChecked(true);
		view.findViewById(R.id.btnSearch).performClick();
		ShadowLooper.idleMainLooper();
		androidx.fragment.app.Fragment results = view.getSupportFragmentManager().findFragmentById(R.id.contentResultFragment);
		assertTrue(results instanceof Group_Disease_Testing_View_Test_Result_Fragment);
		assertTrue(shows(results.getView(), "Blood"));
		assertTrue(shows(results.getView(), "0.5"));
		assertTrue(shows(results.getView(), "RBPT"));
		// The fragment must show the sample type, the reading, the test sub type and the word
		// titre.
		assertTrue(shows(results.getView(), "titre"));
		// then a village without results: its own message, and none of Mogri's rows stay
		pick(view, view.findViewById(R.id.llVillage), "Sarsa");
		view.findViewById(R.id.btnSearch).performClick();
		assertTrue(TestSupport.showing("Records Not Found."));
		assertFalse(shows(view.getSupportFragmentManager().findFragmentById(R.id.contentResultFragment).getView(), "Blood"));
	}

	@Test
	public void treatmentCampIsSavedAndADiseaseNeedsItsName() {
		Treatment_Camp_Activity screen = start(Treatment_Camp_Activity.class);
		// Adding a disease with no name chosen is refused before the counts matter.
		screen.findViewById(R.id.btnAddDisease).performClick();
		Dialog disease = ShadowDialog.getLatestDialog();
		disease.findViewById(R.id.btnAddDiseaseDialog).performClick();
		assertEquals("Select Disease Name", lastMessage());
		// HS with 3 cattle and 4 buffalo; the dialog's add then stores both counts.
		pick(screen, disease.findViewById(R.id.llDiseaseName), "HS");
		((EditText) disease.findViewById(R.id.etCattle)).setText("3");
		((EditText) disease.findViewById(R.id.etBuffalo)).setText("4");
		disease.findViewById(R.id.btnAddDiseaseDialog).performClick();
		screen.findViewById(R.id.btnAddMedicine).performClick();
		Dialog medicine = ShadowDialog.getLatestDialog();
		pick(screen, medicine.findViewById(R.id.llMedicineName), "Oxytetracycline");
		pick(screen, medicine.findViewById(R.id.llMedicineFromName), "Injection");
		pick(screen, medicine.findViewById(R.id.llRoute), "Intra-muscular");
		((EditText) medicine.findViewById(R.id.etDosage)).setText("10");
		medicine.findViewById(R.id.btnAdd).performClick();
		pick(screen, screen.findViewById(R.id.llVillage), "Mogri");
		save(screen);
		yes();

		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		// The stored combined count is the sum of the two, 3 + 4 = 7, with HS expected as
		// DiseaseCD 2.
		assertEquals(7, count("SELECT CattleBuffaleCnt FROM Route_Disease_Details WHERE DiseaseCD = 2 AND CattleCnt = 3 AND BuffaleCnt = 4"));
		// The camp's village row holds Mogri's ID 4.
		assertEquals(4, count("SELECT VillageID FROM Route_Case_Village"));
		// The test expects the medicine as code 3 and intra-muscular as route code 2.
		assertEquals(1, count("SELECT COUNT(*) FROM MedicinesPrescribed WHERE MedicineCD = 3 AND RouteCD = 2"));
	}

	@Test
	public void treatmentCampDialogComesBackWhenItsListIsClosed() {
		Treatment_Camp_Activity screen = start(Treatment_Camp_Activity.class);
		screen.findViewById(R.id.btnAddDisease).performClick();
		Dialog disease = ShadowDialog.getLatestDialog();
		// Opening a side list from inside the dialog hides the dialog while the list is up.
		disease.findViewById(R.id.llDiseaseName).performClick();
		ShadowLooper.idleMainLooper();
		// Tapping outside the side list closes it, and the dialog must be showing again.
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(disease.isShowing());
		// once cancelled, it stays closed
		disease.findViewById(R.id.btnCancelDiseaseDialog).performClick();
		screen.findViewById(R.id.llVillage).performClick();
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(disease.isShowing());
	}

	@Test
	public void campaignVaccinationIsSavedFromItsPlan() {
		// A 400-day-old cow is needed so the campaign finds her eligible, and a GPS fix so the
		// screen can record the position.
		cow(400);
		gpsFix();
		VaccinationCampaign_Activity screen = start(VaccinationCampaign_Activity.class);
		text(screen, R.id.etTagNumber, TAG);
		// Searching the tag fills the form from the active plan, whose camp number FMD-R1 is
		// checked before saving.
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("FMD-R1", ((TextView) screen.findViewById(R.id.tvCampNo)).getText().toString());
		save(screen);
		yes();

		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		// One vaccinated FMD row is expected for the cow under camp FMD-R1.
		assertEquals(1, count("SELECT COUNT(*) FROM Vaccinations WHERE AnimalID = '1001' AND CampNo = 'FMD-R1' AND DiseaseCD = 1 AND IsVaccinated = 1"));
	}

	@Test
	public void campaignAnimalNotVaccinatedNeedsAReason() {
		cow(400);
		gpsFix();
		VaccinationCampaign_Activity screen = start(VaccinationCampaign_Activity.class);
		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		ShadowLooper.idleMainLooper();
		// Clicking llEligibleForVaccine changes the form so a reason is required; saving without
		// one is refused.
		screen.findViewById(R.id.llEligibleForVaccine).performClick();
		save(screen);
		assertEquals("All Fields marked with (*) are Mandatory.", lastMessage());

		// With a reason chosen, the save goes through and stores the reason ID the test expects,
		// 2.
		pick(screen, screen.findViewById(R.id.llReasonForNotVaccinated), "Owner refused");
		save(screen);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), lastMessage());
		assertEquals(1, count("SELECT COUNT(*) FROM Vaccinations WHERE AnimalID = '1001' AND CampNo = 'FMD-R1' AND IsVaccinated = 0 AND NotVaccinatedReason_id = '2'"));

		// the animal's health-care report lists no vaccination, and it is still due for FMD
		Report_Health_Care_Details_Of_Animal_Activity history = start(Report_Health_Care_Details_Of_Animal_Activity.class);
		// The health-care report for the same tag must show no rows in its vaccination table,
		// since the visit stored IsVaccinated 0.
		tickFirst(history, R.id.llVillage);
		text(history, R.id.etAnimalTagID, TAG);
		assertEquals(0, report(history, R.id.btmGenerate, Report_Display_Five_Tables_Activity.class, R.id.table_2).getRowCount());
		Report_Animal_Due_For_Individual_Services_Activity due = start(Report_Animal_Due_For_Individual_Services_Activity.class);
		// The due-for-vaccination report, filtered on the first village and FMD, must still list
		// the cow's tag.
		pick(due, due.findViewById(R.id.llReportType), "Vaccination");
		tickFirst(due, R.id.llVillage);
		tick(due, R.id.llAllDisease, "FMD");
		assertTrue(holds(report(due, R.id.btnGenerate, Report_Display_Three_Tables_Activity.class, R.id.table_3), TAG));
	}

	/** Deleting her latest vaccination leaves a cow's last vaccination date at the one given before, not at a later visit where she was not vaccinated. */
	@Test
	public void campaignVaccinationDeletedLeavesTheLastOneGiven() {
		cow(400);
		// Three FMD visits: vaccinated in January, not vaccinated in March, vaccinated in May
		// under payment P3.
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, IsVaccinated, PaymentID) VALUES ('1001', '2024-01-10 00:00:00.000', 1, 1, 'P1'),"
				+ " ('1001', '2024-03-10 00:00:00.000', 1, 0, 'P2'), ('1001', '2024-05-10 00:00:00.000', 1, 1, 'P3')");
		ArrayList<String> dml = new ArrayList<String>();
		// deleteVaccination_Campaign only collects its SQL into the list; nothing changes until
		// that list is executed.
		new DatabaseHelper_I(RuntimeEnvironment.getApplication()).deleteVaccination_Campaign("1001", "101", "P3", "2024-05-10 00:00:00.000", dml);
		db.ExecuteSql(dml, "Execute Vaccination-Delete");
		// After deleting the May visit, the last vaccination date falls back to January, skipping
		// the March visit where she was not vaccinated.
		assertEquals("2024-01-10 00:00:00.000", TestSupport.value("SELECT LastVaccinationDt FROM DamInformation WHERE DamID = '1001'"));
	}

	@Test
	public void campaignDiseaseTestOn30thDayAfterVaccinationIsSaved() {
		cow(400);
		gpsFix();
		// A vaccination given exactly 30 days ago under FMD-R1 makes the 30-day testing period
		// apply today.
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, VaccineCD, IsVaccinated, CampNo) VALUES ('1001', strftime('%Y-%m-%d %H:%M:%S.000', 'now', '-30 days'), 1, 1, 1, 'FMD-R1')");
		DiseaseTestingCampaign_Activity screen = start(DiseaseTestingCampaign_Activity.class);
		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		ShadowLooper.idleMainLooper();
		// Opens the plan list dialog and picks its first plan, which holds the vaccination seeded
		// above.
		screen.findViewById(R.id.llCampNo).performClick();
		ListView plans = ShadowDialog.getLatestDialog().findViewById(R.id.lvPlanList);
		shadowOf(plans).performItemClick(0);
		((RadioButton) screen.findViewById(R.id.rbTestingPeriod30Day)).setChecked(true);
		pick(screen, screen.findViewById(R.id.llResult), "Negative");
		((Switch) screen.findViewById(R.id.swhSampleCollected)).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLaboratoryName), "Anand Disease Diagnostic Lab");
		screen.findViewById(R.id.btnAddSampleCollectedDetails).performClick();
		addBloodSample(screen);
		save(screen);
		yes();

		// The success message is followed by a line starting "Blood : ", so the text only has to
		// start with those parts.
		assertTrue(lastMessage().startsWith(ErrorHandler.getErrorMessage(3002) + "\nBlood : "));
		// The saved checkup keeps the camp number and the testing period 30.
		assertEquals(1, count("SELECT COUNT(*) FROM MedicalCheckupInformation WHERE AnimalID = '1001' AND CampNo = 'FMD-R1' AND TestingPeriod = '30'"));

		// the lab's reading comes back
		db.ExecuteSql("UPDATE SampleTestsConducted SET ContentValue = '0.5'");
		DiseaseTestingCampaign_Activity view = start(DiseaseTestingCampaign_Activity.class);
		((RadioButton) view.findViewById(R.id.radioView_Test_Results)).setChecked(true);
		text(view, R.id.etTagNumber, TAG);
		view.findViewById(R.id.ivSeachTagNumber).performClick();
		ShadowLooper.idleMainLooper();
		View results = view.getSupportFragmentManager().findFragmentById(R.id.contentSampleCollectedFragment).getView();
		assertTrue(shows(results, "0.5"));
		assertTrue(shows(results, "RBPT"));
		assertTrue(shows(results, "titre"));
		// The result rows must show today's date in dd-MM-yyyy form.
		assertTrue(shows(results, new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date())));
		// then a cow without results: the message, and none of the first cow's rows stay
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD)"
				+ " VALUES ('1002', '100000000013', 'O1', 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000', 4)");
		text(view, R.id.etTagNumber, "100000000013");
		view.findViewById(R.id.ivSeachTagNumber).performClick();
		assertTrue(TestSupport.showing("No test results available for the animal"));
		assertFalse(shows(view.getSupportFragmentManager().findFragmentById(R.id.contentSampleCollectedFragment).getView(), "0.5"));
	}

	@Test
	public void campaignScreensScanTagsAndRefuseAnEmptyTag() {
		gpsFix();
		VaccinationCampaign_Activity vaccination = start(VaccinationCampaign_Activity.class);
		// An empty tag fails the length check on both campaign screens with the same message.
		vaccination.findViewById(R.id.ivSeachTagNumber).performClick();
		assertEquals("Tag Number should be of 8 or 12 digit", lastMessage());

		DiseaseTestingCampaign_Activity testing = start(DiseaseTestingCampaign_Activity.class);
		testing.findViewById(R.id.ivSeachTagNumber).performClick();
		assertEquals("Tag Number should be of 8 or 12 digit", lastMessage());
		// The scanner button starts an activity with the barcode scan intent action; only the
		// intent is checked, no scan runs.
		testing.findViewById(R.id.ivBarcodeScanner).performClick();
		assertEquals("com.google.zxing.client.android.SCAN", shadowOf(testing).getNextStartedActivity().getAction());
	}

	@Test
	public void healthCareReportOfAnAnimalShowsItsVaccinations() {
		cow(400);
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, VaccineCD) VALUES ('1001', '2024-03-01 10:00:00.000', 1, 1)");
		Report_Health_Care_Details_Of_Animal_Activity screen = start(Report_Health_Care_Details_Of_Animal_Activity.class);
		// Searching before any village is ticked is refused.
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		assertEquals("Please select at least one village", lastMessage());

		tickFirst(screen, R.id.llVillage);
		text(screen, R.id.etAnimalTagID, TAG);
		// The second table of the five-table display holds the vaccinations, and the seeded FMD
		// visit must appear there.
		SampleTableAdapter vaccinations = report(screen, R.id.btmGenerate, Report_Display_Five_Tables_Activity.class, R.id.table_2);
		assertTrue(holds(vaccinations, "FMD"));
	}

	@Test
	public void healthCareReportTellsOfAnUnknownOwner() {
		Report_Health_Care_Details_Of_Animal_Activity screen = start(Report_Health_Care_Details_Of_Animal_Activity.class);
		tickFirst(screen, R.id.llVillage);
		// An owner name that matches no owner makes the search report missing owner details.
		text(screen, R.id.etOwnerName, "Nobody");
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		assertEquals("Owner details not available", lastMessage());
	}

	@Test
	public void femaleCalvesDueForVaccinationAreReported() {
		cow(150);
		Report_Female_Calves_due_for_Vaccination_Activity screen = start(Report_Female_Calves_due_for_Vaccination_Activity.class);
		// Months 0 to 12 take in the 150-day-old cow, about five months old.
		pick(screen, screen.findViewById(R.id.llFrom), "0");
		pick(screen, screen.findViewById(R.id.llTo), "12");
		tickFirst(screen, R.id.llVillage);
		tickFirst(screen, R.id.llAllDisease);
		SampleTableAdapter calves = report(screen, R.id.btmGenerate, Report_Display_Three_Tables_Activity.class, R.id.table_3);
		assertTrue(holds(calves, TAG));
	}

	@Test
	public void villagesDueForMassDewormingAreReported() {
		Report_Villages_Due_For_Group_Services_Activity screen = start(Report_Villages_Due_For_Group_Services_Activity.class);
		// Generating before choosing a report type is refused.
		screen.findViewById(R.id.btnGenerate).performClick();
		assertEquals("Please select report type", lastMessage());

		pick(screen, screen.findViewById(R.id.llReportType), "Mass De-worming");
		// Mogri must appear as due for mass deworming in the second table.
		SampleTableAdapter villages = report(screen, R.id.btnGenerate, Report_Display_Two_Tables_Activity.class, R.id.table_2);
		assertTrue(holds(villages, "Mogri"));
	}

	@Test
	public void animalsDueForDewormingAndDiseaseTestingAreReported() {
		cow(400);
		Report_Animal_Due_For_Individual_Services_Activity screen = start(Report_Animal_Due_For_Individual_Services_Activity.class);
		screen.findViewById(R.id.btnGenerate).performClick();
		assertEquals("Please select report type", lastMessage());

		// With the de-worming type and the first village, the 400-day-old cow's tag must be in the
		// third table.
		pick(screen, screen.findViewById(R.id.llReportType), "De-worming");
		tickFirst(screen, R.id.llVillage);
		SampleTableAdapter animals = report(screen, R.id.btnGenerate, Report_Display_Three_Tables_Activity.class, R.id.table_3);
		assertTrue(holds(animals, TAG));

		// A fresh screen is used so the earlier choices do not carry into the disease-testing
		// report.
		screen = start(Report_Animal_Due_For_Individual_Services_Activity.class);
		pick(screen, screen.findViewById(R.id.llReportType), "Disease Testing");
		tickFirst(screen, R.id.llVillage);
		tick(screen, R.id.llAllDisease, "Brucellosis");
		screen.findViewById(R.id.btnGenerate).performClick();
		ShadowLooper.idleMainLooper();
		// The report's intent is opened by hand here because all three tables are checked: disease
		// in the first, village in the second, tag in the third.
		Activity tables = Robolectric.buildActivity(Report_Display_Three_Tables_Activity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertTrue(holds((SampleTableAdapter) ((TableFixHeaders) tables.findViewById(R.id.table_1)).getAdapter(), "Brucellosis"));
		assertTrue(holds((SampleTableAdapter) ((TableFixHeaders) tables.findViewById(R.id.table_2)).getAdapter(), "Mogri"));
		assertTrue(holds((SampleTableAdapter) ((TableFixHeaders) tables.findViewById(R.id.table_3)).getAdapter(), TAG));
	}
}
