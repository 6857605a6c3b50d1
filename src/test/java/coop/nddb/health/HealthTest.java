/*
 * Exercises the individual health screens against the app's database, seeded with one cow, while a
 * HeadOffice from TestSupport.login runs until tearDown. Its static helpers are shared with
 * TreatmentTest. settle pumps the main looper and waits while a ProgressDialog shows, and search,
 * menu, pick, addInDialog and modifyLatest each end with it, so every step sees the work of the
 * one before. A test usually starts a screen through TestSupport.start, searches TAG, fills views
 * by id and saves from the options menu. It answers questions with confirm, checks rows with count
 * or TestSupport.value, then repeats this for modify and delete.
 */
package coop.nddb.health;

import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/** Individual health services from the home screen: vaccination (full and lite), deworming, fertility, disease testing. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

	/** A valid 12-digit tag (its check digit is right). */
	static final String TAG = "100000000002";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		// Opened on the application context, not on a screen, so it outlives the activities each
		// test builds; it is closed in tearDown.
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Seeded before any screen starts, so the first search for TAG already finds the cow.
		addAnimal(db);
	}

	/** A live cow of Mogri registered in 2021 (the demo user's village). */
	static void addAnimal(DatabaseHelper db) {
		// Owner O1 sits in village 4, hamlet 1. The fertility test expects LocationID 4, and
		// TreatmentTest's bookings use Villageid 4.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		// DamID '1001' is the value the assertions later look for as AnimalID in Vaccinations,
		// DeWorming, FertilityMaster and MedicalCheckupInformation.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD)"
				+ " VALUES ('1001', '" + TAG + "', 'O1', 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000', 4)");
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/** Runs the main looper, and waits while a "Loading" progress of the app's background work shows. */
	static void settle() {
		// idleMainLooper with a duration advances the looper clock by 300 ms, so tasks posted with
		// short delays run as well as those already due.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// At most 400 rounds of 25 ms, about 10 s of real time; after that it returns whatever is
		// showing.
		for (int i = 0; i < 400; i++) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A null latest dialog also returns here, because null fails instanceof.
			if (!(dialog instanceof ProgressDialog) || !dialog.isShowing())
				return;
			try {
				// The real sleep lets background threads finish, and the idle after it runs the
				// results they post to the main looper.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of swallowing it, and the loop goes on.
				Thread.currentThread().interrupt();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String lastMessage() {
		settle();
		// Takes the most recent alert dialog, whether or not it is still showing; String.valueOf
		// turns a null message into the text "null".
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Answers Yes to each question the screen asks; returns the message it ends with. */
	static String confirm() {
		// Six rounds bound the chain of questions; a screen that asked a seventh would leave it
		// unanswered, and lastMessage would return that question.
		for (int i = 0; i < 6; i++) {
			settle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A showing dialog with a visible negative button is treated as a question; a plain
			// message, a hidden dialog or a missing negative button ends the loop.
			Button no = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (!dialog.isShowing() || no == null || no.getVisibility() != View.VISIBLE)
				break;
			// Answers Yes; the next round settles and looks at whatever dialog that click opened.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		return lastMessage();
	}

	static void menu(Activity screen, int item) {
		// Calls the activity's handler directly with a RoboMenuItem carrying only the id, so no
		// menu is inflated or shown.
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		settle();
	}

	static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void search(Activity screen, String tag) {
		// The tag is typed first, because the search icon's click reads it from etTagNumber.
		text(screen, R.id.etTagNumber, tag);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		// Settling lets the search's loading finish, so the animal and its history are on screen
		// before the caller goes on.
		settle();
	}

	/** Clicks Modify on the latest row of the screen's history list. */
	static void modifyLatest(Activity screen) {
		// Polls up to 50 times, each time idling 100 ms of looper time and sleeping 40 ms, for
		// about 2 s of real time in all, until a tvModify view exists.
		for (int i = 0; i < 50 && screen.findViewById(R.id.tvModify) == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// findViewById returns the first tvModify in the view tree, and that is the row taken here
		// as the latest.
		View modify = screen.findViewById(R.id.tvModify);
		// Fails with a clear message, instead of a NullPointerException, when the search shows no
		// history.
		assertNotNull("no history row", modify);
		modify.performClick();
		settle();
	}

	/** Clicks the row that opens the screen's side list, then picks the entry (null: the first). */
	static void pick(Activity screen, View row, String entry) {
		// Clicking the row opens and fills the screen's shared side_navigation_listview, even when
		// the row belongs to a dialog.
		row.performClick();
		settle();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (entry == null || entry.equals(String.valueOf(adapter.getItem(i)))) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				settle();
				return;
			}
		// An empty or null adapter also ends here; fail throws, so the method never returns
		// without a click.
		fail(entry + " is not offered");
	}

	/** Opens a screen's add dialog, fills its text views (id, value pairs) and presses its button. */
	static void addInDialog(Activity screen, int open, int add, Object... fields) {
		screen.findViewById(open).performClick();
		settle();
		// The open click must have shown a Dialog by the time settle returns, and that latest
		// dialog is the one filled.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// fields alternate an Integer id and a String text; for example (tvSymptomClassName,
		// "Reproductive", tvSymptom, "Repeat heat") fills two views. An odd count throws
		// ArrayIndexOutOfBoundsException at fields[i + 1].
		for (int i = 0; i < fields.length; i += 2)
			((TextView) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		// The add button is looked up inside the dialog, not on the screen.
		dialog.findViewById(add).performClick();
		settle();
	}

	int count(String sql) {
		Cursor cursor = db.ExecuteRawSql(sql);
		// Returns the first column of the first row, or 0 when checkCursor returns false, so an
		// empty result and a zero count look the same.
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	private static void fillVaccination(Activity screen) {
		// Only text is set; after the full screen saves, the first test expects DiseaseCD,
		// VaccineCD and RouteCD each stored as 1.
		text(screen, R.id.tvVaccinationFor, "FMD");
		text(screen, R.id.tvVaccineType, "FMD Oil Vaccine");
		text(screen, R.id.tvVaccineSubType, "Trivalent");
		text(screen, R.id.tvForm, "Injection");
		text(screen, R.id.tvRoute, "Subcutaneous");
	}

	@Test
	public void vaccinationIsSavedClosingItsTicketThenModifiedAndDeleted() {
		// An open ticket, status '1', of personnel 101 for service VAC; saving with its number
		// should move it to '3'.
		db.ExecuteSql("INSERT INTO callCenter_ticketBucket (ticketID, PersonnelID, serviceCode, ticketStatusID) VALUES ('T100', 101, 'VAC', '1')");
		Vaccination_Activity screen = TestSupport.start(R.id.vw_Vaccination, Vaccination_Activity.class);
		search(screen, TAG);
		fillVaccination(screen);
		text(screen, R.id.etVaccinationCharge, "20");
		text(screen, R.id.etTicketNumber, "T100");
		menu(screen, R.id.action_save);
		// The expected success text is whatever ErrorHandler maps 3002 to, so the test follows any
		// change in that text.
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals(1, count("SELECT COUNT(*) FROM Vaccinations WHERE AnimalID = '1001' AND DiseaseCD = 1 AND RouteCD = 1 AND VaccineCD = 1 AND ticketID = 'T100'"));
		// The payment is reached through the vaccination's PaymentID, and its charge reads back as
		// the string "20".
		assertEquals("20", value("SELECT ChargeAmt FROM PaymentInformation WHERE PaymentID = (SELECT PaymentID FROM Vaccinations)"));
		// Saving also copies the visit date onto the cow's LastVaccinationDt.
		assertEquals(value("SELECT VisitDt FROM Vaccinations"), value("SELECT LastVaccinationDt FROM DamInformation WHERE DamID = '1001'"));
		assertEquals("3", value("SELECT ticketStatusID FROM callCenter_ticketBucket WHERE ticketID = 'T100'"));

		// Searching again reloads the history list, and modifyLatest loads the saved row into the
		// form, checked through tvVaccinationFor.
		search(screen, TAG);
		modifyLatest(screen);
		assertEquals("FMD", shown(screen, R.id.tvVaccinationFor));
		text(screen, R.id.etVaccinationCharge, "30");
		// Edit updates the same record: the payment behind the single Vaccinations row now holds
		// 30.
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals("30", value("SELECT ChargeAmt FROM PaymentInformation WHERE PaymentID = (SELECT PaymentID FROM Vaccinations)"));

		search(screen, TAG);
		modifyLatest(screen);
		menu(screen, R.id.action_delete);
		assertEquals("Record deleted successfully.", confirm());
		assertEquals(0, count("SELECT COUNT(*) FROM Vaccinations"));
	}

	@Test
	public void aRepeatVaccinationIsOpenedAsARepeatForModifying() {
		Vaccination_Activity screen = TestSupport.start(R.id.vw_Vaccination, Vaccination_Activity.class);
		search(screen, TAG);
		fillVaccination(screen);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		// The row is made a repeat in the database, outside the screen, so the check covers only
		// how modify reads the repeat flag back.
		db.ExecuteSql("UPDATE Vaccinations SET Repeat_vaccination = '1', Repeat_Vacc_Reason_id = '2'");
		search(screen, TAG);
		modifyLatest(screen);
		assertEquals("Repeat vaccination", shown(screen, R.id.tvVaccinationType));
	}

	@Test
	public void liteVaccinationFillsTheDiseaseDefaultsAndEditsTheLatest() {
		// The lite screen has the same simple name as the full one, hence the fully qualified
		// class.
		coop.nddb.health.lite.Vaccination_Activity screen = TestSupport.start(R.id.vw_Vaccination_Lite, coop.nddb.health.lite.Vaccination_Activity.class);
		search(screen, TAG);
		pick(screen, screen.findViewById(R.id.llVaccinationFor), "FMD");
		// Picking the disease alone fills vaccine type, subtype and route, while the vaccine-type
		// row stays hidden.
		assertEquals("FMD Oil Vaccine", shown(screen, R.id.tvVaccineType));
		assertEquals("Trivalent", shown(screen, R.id.tvVaccineSubType));
		assertEquals("Subcutaneous", shown(screen, R.id.tvRoute));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_VaccineType).getVisibility());
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals(1, count("SELECT COUNT(*) FROM Vaccinations WHERE AnimalID = '1001' AND DiseaseCD = 1"));

		text(screen, R.id.etTagNumber, TAG);
		// The lite screen edits without a history list: btnEditLite loads the tag's record, and a
		// second of looper time replaces settle.
		screen.findViewById(R.id.btnEditLite).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("FMD", shown(screen, R.id.tvVaccinationFor));
		menu(screen, R.id.action_delete);
		assertEquals("Record deleted successfully.", confirm());
		assertEquals(0, count("SELECT COUNT(*) FROM Vaccinations"));
	}

	/** A heifer of 150 days vaccinated against Brucellosis, a lifetime vaccine: the alerts list her FMD, not it again. */
	@Test
	public void aLifetimeVaccineGivenLeavesTheAlerts() {
		// BirthDt is set 150 days before SQLite's now, so the cow's age is the same whenever the
		// test runs.
		db.ExecuteSql("UPDATE DamInformation SET BirthDt = datetime('now', '-150 days') WHERE DamID = '1001'");
		coop.nddb.health.lite.Vaccination_Activity screen = TestSupport.start(R.id.vw_Vaccination_Lite, coop.nddb.health.lite.Vaccination_Activity.class);
		search(screen, TAG);
		pick(screen, screen.findViewById(R.id.llVaccinationFor), "Brucellosis");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		// The alerts screen is opened through the home activity's menu handler.
		TestSupport.home().onOptionsItemSelected(new RoboMenuItem(R.id.action_alert));
		ListView alerts = TestSupport.started(coop.nddb.syncLog.Alerts_Activity.class).findViewById(R.id.list_alerts);
		// Waits for up to 200 settles for the list's adapter to be set, since the list is filled
		// after the screen starts.
		for (int i = 0; i < 200 && alerts.getAdapter() == null; i++)
			settle();
		String due = "";
		for (int i = 0; i < alerts.getAdapter().getCount(); i++) {
			View row = alerts.getAdapter().getView(i, null, alerts);
			if (TAG.equals(((TextView) row.findViewById(R.id.tvTagId)).getText().toString()))
				due += ((TextView) row.findViewById(R.id.tvDueTo)).getText() + ";";
		}
		assertTrue(due, due.contains("Individual Vaccination (FMD)") && !due.contains("(Brucellosis)"));
	}

	@Test
	public void dewormingIsAddedModifiedAndDeleted() {
		De_Worming_Activity screen = TestSupport.start(R.id.vw_DeWorming, De_Worming_Activity.class);
		// Each search yields a new activity (see searchDeworming), so screen is reassigned and
		// every later click goes to the current one.
		screen = searchDeworming(screen);
		pick(screen, screen.findViewById(R.id.llDeWormerName), "Albendazole");
		text(screen, R.id.etAmount_to_be_paid, "15");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals(1, count("SELECT COUNT(*) FROM DeWorming WHERE AnimalID = '1001'"));

		screen = searchDeworming(screen);
		modifyLatest(screen);
		text(screen, R.id.etDosage, "12");
		menu(screen, R.id.action_edit);
		// The deworming screen's own success texts are compared as they are, spelling included.
		assertEquals("Data Modified Sucessfully", confirm());
		assertEquals(1, count("SELECT COUNT(*) FROM DeWorming WHERE AnimalID = '1001' AND DosageQty = '12'"));

		screen = searchDeworming(screen);
		modifyLatest(screen);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", confirm());
		assertEquals(0, count("SELECT COUNT(*) FROM DeWorming"));
	}

	/** The deworming screen searches by restarting itself with the tag. */
	private static De_Worming_Activity searchDeworming(De_Worming_Activity screen) {
		search(screen, TAG);
		// getNextStartedActivity takes the Intent the search started off the shadow's queue; the
		// rebuilt activity gets the tag through it.
		Intent restart = shadowOf(screen).getNextStartedActivity();
		// The old activity is left as it is, and only the new one is driven.
		De_Worming_Activity again = Robolectric.buildActivity(De_Worming_Activity.class, restart).setup().get();
		settle();
		return again;
	}

	@Test
	public void fertilityIssueIsAddedModifiedAndDeleted() {
		FertilityIssues_Activity screen = TestSupport.start(R.id.vw_FertilityIssues, FertilityIssues_Activity.class);
		search(screen, TAG);
		menu(screen, R.id.action_save);
		// Saving with no symptom is refused straight away, so the message is read without confirm.
		assertEquals("Enter at-least 1 symptom. Symptom cannot be left blank.", lastMessage());
		// Each add dialog takes a class and a name; the codes checked after saving are SymptomCD 4
		// and DiseaseCD 6.
		addInDialog(screen, R.id.btnAddSymptom, R.id.btnAddSymptomDialog, R.id.tvSymptomClassName, "Reproductive", R.id.tvSymptom, "Repeat heat");
		addInDialog(screen, R.id.btnAddDisease, R.id.btnAddDiseaseDialog, R.id.tvDiseaseClassName, "Reproductive", R.id.tvSuspectedDisease, "Repeat Breeding");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		// LocationID 4 matches the VillageID of the seeded owner.
		assertEquals(1, count("SELECT COUNT(*) FROM FertilityMaster WHERE AnimalID = '1001' AND LocationID = 4"));
		assertEquals(1, count("SELECT COUNT(*) FROM FertilitySymptomDetails WHERE SymptomCD = 4"));
		assertEquals(1, count("SELECT COUNT(*) FROM FertilityDiseaseDetails WHERE DiseaseCD = 6"));

		search(screen, TAG);
		modifyLatest(screen);
		addInDialog(screen, R.id.btnAddSymptom, R.id.btnAddSymptomDialog, R.id.tvSymptomClassName, "General", R.id.tvSymptom, "Fever");
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		// The symptom added on modify makes two symptom rows, so the edit kept the first one.
		assertEquals(2, count("SELECT COUNT(*) FROM FertilitySymptomDetails"));

		search(screen, TAG);
		modifyLatest(screen);
		menu(screen, R.id.action_delete);
		// The delete's message is not checked, only that the master and symptom rows are gone.
		confirm();
		assertEquals(0, count("SELECT COUNT(*) FROM FertilityMaster"));
		assertEquals(0, count("SELECT COUNT(*) FROM FertilitySymptomDetails"));
	}

	private static void conductTest(DiseaseTesting_Activity screen) {
		// The conduct-test radio is clicked before each search, so the tag loads into the conduct
		// form.
		screen.findViewById(R.id.radioConduct_Test).performClick();
		search(screen, TAG);
	}

	@Test
	public void diseaseTestOnTheSpotIsAddedModifiedAndDeleted() {
		DiseaseTesting_Activity screen = TestSupport.start(R.id.vw_DiseaseTesting, DiseaseTesting_Activity.class);
		screen.findViewById(R.id.radioView_Test_Results).performClick();
		conductTest(screen);
		pick(screen, screen.findViewById(R.id.llDiseaseSuspected), "Mastitis");
		pick(screen, screen.findViewById(R.id.llResult), "Positive");
		text(screen, R.id.etImmediate_Testing_Charge, "-40");
		menu(screen, R.id.action_save);
		// A negative immediate charge is refused at save, and no Diagnosis row is written.
		assertEquals("Immediate Testing Charges cannot be a Negative Value", lastMessage());
		assertEquals(0, count("SELECT COUNT(*) FROM Diagnosis"));
		text(screen, R.id.etImmediate_Testing_Charge, "40");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals(1, count("SELECT COUNT(*) FROM Diagnosis WHERE DiseaseCD = 4"));
		// The charge is stored as a decimal, so 40 reads back as "40.0" and 45 as "45.0".
		assertEquals("40.0", value("SELECT ChargeAmt FROM PaymentInformation"));

		conductTest(screen);
		modifyLatest(screen);
		text(screen, R.id.etImmediate_Testing_Charge, "45");
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals("45.0", value("SELECT ChargeAmt FROM PaymentInformation"));

		conductTest(screen);
		modifyLatest(screen);
		menu(screen, R.id.action_delete);
		confirm();
		assertEquals(0, count("SELECT COUNT(*) FROM Diagnosis"));
	}

	@Test
	public void anOnSpotTestEditedWithoutAResultIsRefused() {
		DiseaseTesting_Activity screen = TestSupport.start(R.id.vw_DiseaseTesting, DiseaseTesting_Activity.class);
		conductTest(screen);
		pick(screen, screen.findViewById(R.id.llDiseaseSuspected), "Mastitis");
		pick(screen, screen.findViewById(R.id.llResult), "Positive");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());

		conductTest(screen);
		modifyLatest(screen);
		// Clearing the result on modify is refused at edit, and the stored Result stays as saved,
		// 'P'.
		text(screen, R.id.tvResult, "");
		menu(screen, R.id.action_edit);
		assertEquals("Please select the result", lastMessage());
		assertEquals("P", value("SELECT Result FROM Diagnosis"));
	}

	@Test
	public void diseaseTestWithLabSamplesShowsInTheAnimalsTestResults() throws InterruptedException {
		DiseaseTesting_Activity screen = TestSupport.start(R.id.vw_DiseaseTesting, DiseaseTesting_Activity.class);
		conductTest(screen);
		pick(screen, screen.findViewById(R.id.llDiseaseSuspected), "Brucellosis");
		// The type argument gives the switch without a cast; setChecked runs its change listener
		// as a tap would.
		screen.<android.widget.CompoundButton>findViewById(R.id.swhSampleCollected).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLaboratoryName), "Anand Disease Diagnostic Lab");
		addInDialog(screen, R.id.btnAddSampleCollectedDetails, R.id.btnAdd, R.id.tvSampleType, "Blood", R.id.tvTypeOfExamination, "Serology",
				R.id.tvExamSubType, "RBPT", R.id.etLabTestingCharge, "100");
		// The second sample, of another type, is charged 0, so the payment holds only the first's
		// 100, read back as "100.0".
		addInDialog(screen, R.id.btnAddSampleCollectedDetails, R.id.btnAdd, R.id.tvSampleType, "Milk", R.id.tvTypeOfExamination, "Microscopy",
				R.id.tvExamSubType, "Egg count", R.id.etLabTestingCharge, "0");
		menu(screen, R.id.action_save);
		// After the success text, the message goes on with a line per sample, starting with "Blood
		// : ".
		assertTrue(confirm().startsWith(ErrorHandler.getErrorMessage(3002) + "\nBlood : "));
		assertEquals(1, count("SELECT COUNT(*) FROM Samples WHERE SampleTypeCD = 1"));
		// each sample type has its own sample ID
		assertEquals(2, count("SELECT COUNT(DISTINCT SampleID) FROM Samples"));
		assertEquals("100.0", value("SELECT ChargeAmt FROM PaymentInformation"));

		// the lab's reading comes back
		db.ExecuteSql("UPDATE SampleTestsConducted SET ContentValue = '0.5'");
		// Reset clears the form, and the view-results radio is checked before the search.
		menu(screen, R.id.action_reset);
		screen.<android.widget.RadioButton>findViewById(R.id.radioView_Test_Results).setChecked(true);
		// the results' rows are added in line
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		search(screen, TAG);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.llSampleCollectedFragment).getVisibility());
		// Waits up to 100 rounds of 40 ms plus a settle for the first result row to be inflated.
		for (int i = 0; i < 100 && screen.findViewById(R.id.tv_Result) == null; i++) {
			Thread.sleep(40);
			settle();
		}
		// one row per sample and test
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.tv_Result).getParent().getParent()).getChildCount());
		assertEquals("0.5", shown(screen, R.id.tv_Result));
		assertEquals("RBPT", shown(screen, R.id.tv_Exam_Sub_Type));
		assertEquals("titre", shown(screen, R.id.tv_Measurement_Unit));
		// then a cow with no results: none of the first cow's rows stay
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BirthDt, RegistrationDt, AnimalStatusCD)"
				+ " VALUES ('1002', '100000000013', 'O1', 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000', 4)");
		search(screen, "100000000013");
		assertTrue(TestSupport.showing("No test results available for the animal"));
		// No tv_Result view is left anywhere in the screen's view tree.
		assertEquals(null, screen.findViewById(R.id.tv_Result));
	}

	@Test
	public void labChargesAndTheImmediateChargeArePaidTogether() {
		DiseaseTesting_Activity screen = TestSupport.start(R.id.vw_DiseaseTesting, DiseaseTesting_Activity.class);
		conductTest(screen);
		pick(screen, screen.findViewById(R.id.llDiseaseSuspected), "Brucellosis");
		screen.<android.widget.CompoundButton>findViewById(R.id.swhSampleCollected).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLaboratoryName), "Anand Disease Diagnostic Lab");
		addInDialog(screen, R.id.btnAddSampleCollectedDetails, R.id.btnAdd, R.id.tvSampleType, "Blood", R.id.tvTypeOfExamination, "Serology",
				R.id.tvExamSubType, "RBPT", R.id.etLabTestingCharge, "100");
		text(screen, R.id.etImmediate_Testing_Charge, "20");
		menu(screen, R.id.action_save);
		assertTrue(confirm().startsWith(ErrorHandler.getErrorMessage(3002)));
		// Lab charge 100 plus immediate charge 20 gives one payment of "120.0".
		assertEquals("120.0", value("SELECT ChargeAmt FROM PaymentInformation"));

		conductTest(screen);
		modifyLatest(screen);
		text(screen, R.id.etImmediate_Testing_Charge, "30");
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		// Changing only the immediate charge to 30 gives 100 + 30 = "130.0".
		assertEquals("130.0", value("SELECT ChargeAmt FROM PaymentInformation"));
	}

	@Test
	public void brucellosisIsGivenOnceInALifetime() {
		// A Brucellosis dose, DiseaseCD 3, inserted directly with only the columns the checks
		// need.
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, Booster_Dose) VALUES ('1001', '2020-06-01 00:00:00.000', 3, 'Primo/Regular')");
		Cursor done = db.CheckVaccinationDoneForBrucellosis(TAG, "Brucellosis");
		// The cursor is read at once, so CheckVaccinationDoneForBrucellosis must return it already
		// on its first row.
		assertEquals(1, done.getInt(0));
		assertEquals("Y", db.CheckVaccinationLifeTimeFlag_speciesWise("Brucellosis", "Cattle").getString(0));
		// The same check for FMD counts 0, so it filters on the disease name passed.
		assertEquals(0, db.CheckVaccinationDoneForBrucellosis(TAG, "FMD").getInt(0));
	}

	@Test
	public void aSecondPrimoWithinTheRoundIsRefused() {
		// An FMD Primo/Regular dose ten days back, built with SQLite date() plus the time suffix
		// the other rows use.
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, Booster_Dose) VALUES ('1001', date('now', '-10 days') || ' 00:00:00.000', 1, 'Primo/Regular')");
		String today = coop.nddb.utils.DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd");
		// A second Primo/Regular dated today is refused; a Booster on the same day passes with
		// "ok".
		assertEquals("regular/primo found", db.checkForVaccinationEntryRoundDate(TAG, "FMD", today, "Primo/Regular"));
		assertEquals("ok", db.checkForVaccinationEntryRoundDate(TAG, "FMD", today, "Booster"));
	}

	@Test
	public void individualScreensRefuseAnEmptyTag() {
		// Six screens, each built bare with no Intent, with the search clicked while the tag field
		// is empty.
		Class<?>[] screens = { Vaccination_Activity.class, coop.nddb.health.lite.Vaccination_Activity.class, De_Worming_Activity.class,
				FertilityIssues_Activity.class, DiseaseTesting_Activity.class, AnimalTreatmentActivity.class };
		for (Class<?> type : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
			screen.findViewById(R.id.ivSeachTagNumber).performClick();
			// type.getName() as the assertion message names the screen that failed.
			assertEquals(type.getName(), "Tag Number should be of 8 or 12 digit", lastMessage());
		}
	}
}
