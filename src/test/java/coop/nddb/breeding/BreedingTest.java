/*
 * Drives the breeding screens through Robolectric the way a user would: each test presses a home
 * screen button, types a tag, taps search and then picks menu items and answers dialogs, before
 * checking the local database and the outgoing queue. Before each test, a login starts the head
 * office and a local owner, dam and sire link are seeded; after it, open dialogs are closed and
 * both are shut down. Static helpers write insemination and pregnancy rows straight into the
 * database, or record them through the screens, so a test can start from an inseminated or
 * pregnant dam. Dialog helpers run the main looper and then read or answer the latest message, so
 * calls must follow the order in which the screens raise their prompts.
 */
package coop.nddb.breeding;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Switch;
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

import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.function.Consumer;

import coop.nddb.breeding.artificial_insemination.ForcedPregnancyTermination_Activity;
import coop.nddb.breeding.artificial_insemination.lite.ArtificialInsemination_FillDetails_Activity;
import coop.nddb.breeding.artificial_insemination.lite.Calving_Activity;
import coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity;
import coop.nddb.TestSupport;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/** AI, pregnancy diagnosis, calving and forced pregnancy termination, through the screens the home screen opens. */
@RunWith(RobolectricTestRunner.class)
public class BreedingTest {

	/** A dam's tag with a right check digit, and a calf's. */
	static final String TAG = "100000000002";
	/**
	 * The calf tag has no animal locally; only the head office test adds a record for it there.
	 */
	static final String CALF = "200000000004";

	/**
	 * Head office started by the login in setUp; tearDown stops it.
	 */
	private HeadOffice office;
	/**
	 * Local database that seed writes to and the assertions read back; tearDown closes it.
	 */
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// Login comes first so the seeded rows go into the database of the session it opens.
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Every test begins with the same owner, dam 5001 and sire link; the rest of the state
		// comes from the helpers or the downloaded master data.
		seed(db);
	}

	/** An owner in the demo user's village Mogri and a live Gir heifer of 4 years whose sire is the downloaded Gir bull HF101. */
	static void seed(DatabaseHelper db) {
		// Village 4 and hamlet 1 are used again for the dam row below.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BloodLevel, BirthDt, RegistrationDt, AnimalStatusCD, PregnantFlg,"
				+ " CurrentLactationNo, IsElite, VillageID, HamletID) VALUES ('5001', '" + TAG + "', 'O1', 1, '1', 'Gir 100.00', '" + day(-1500) + "', '" + day(-1000)
				+ "', 4, 'N', 0, 'N', 4, 1)");
		// This Father link makes HF101 appear as a related bull when the dam is inseminated with
		// it.
		db.ExecuteSql("INSERT INTO AnimalHistory (AnimalID, RelatedAnimalID, RelationTypeCD, ActiveFlg) VALUES ('" + TAG + "', 'HF101', 'Father', 'Y')");
	}

	@After
	public void tearDown() {
		// Dialogs are closed first because a message left showing would block the next test's
		// messages.
		closeDialogs();
		db.closeDatabase();
		office.stop();
	}

	/** yyyy-MM-dd 10:00:00.000, the given number of days from today. */
	static String day(int days) {
		// Days are added on a Calendar, so month and year boundaries roll over; for example,
		// day(-60) gives the date 60 days back, followed by the fixed 10:00 time.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return DateUtility.getFormatedDate(cal, "yyyy-MM-dd") + " 10:00:00.000";
	}

	/** An insemination of HF101 60 days ago, as the AI screen leaves it. */
	static void inseminated(DatabaseHelper db) {
		inseminated(db, -60);
	}

	/**
	 * Writes the row and the dam's LastInseminationDt directly, skipping the screen, so the AI
	 * date and the dam's last AI date match.
	 */
	static void inseminated(DatabaseHelper db, int aiDay) {
		db.ExecuteSql("INSERT INTO Insemination (InseminationDt, DamID, HeatCycleDt, BullID, CopyBullID, PersonnelID, TestDoseFlg, CurrentLactationNo,"
				+ " Is_Assumed, AicenterId) VALUES ('" + day(aiDay) + "', '5001', '" + day(aiDay) + "', 'HF101', 'HF101', 101, 'Z', 0, 0, '1')");
		db.ExecuteSql("UPDATE DamInformation SET LastInseminationDt = '" + day(aiDay) + "' WHERE DamID = '5001'");
	}

	/** ...and found pregnant 40 days after. */
	static void pregnant(DatabaseHelper db) {
		pregnant(db, -60);
	}

	/**
	 * The diagnosis date is 40 days after the AI; with aiDay -60 the PD falls on day(-20), and the
	 * dam is flagged pregnant on that date.
	 */
	static void pregnant(DatabaseHelper db, int aiDay) {
		inseminated(db, aiDay);
		db.ExecuteSql("INSERT INTO Pregnancy (DamID, InseminationDt, PDDt, PDStatusFlg, PersonnelID, Is_Assumed) VALUES ('5001', '" + day(aiDay) + "', '"
				+ day(aiDay + 40) + "', 'P', 101, 0)");
		db.ExecuteSql("UPDATE DamInformation SET PregnantFlg = 'Y', LastPDDt = '" + day(aiDay + 40) + "' WHERE DamID = '5001'");
	}

	/** Picks an entry of the screen's slide menu list. */
	static void pick(Activity screen, String item) {
		// Menu-style choices such as calving type or termination type open this side list, and the
		// item is picked from there.
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The adapter item's text must equal the menu label exactly.
			if (item.equals(list.getAdapter().getItem(i).toString())) {
				// Clicking goes through performItemClick with the adapter's own view, so the
				// list's click listener runs as it would on a tap.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				settle();
				return;
			}
		}
		// If no entry matches, the test fails here instead of going on with no choice made.
		fail(item + " not offered");
	}

	/**
	 * Runs the looper first so any pending task can raise its dialog, then returns the text of the
	 * message waited for, leaving the dialog open.
	 */
	static String message() {
		settle();
		return TestSupport.waitForMessage();
	}

	/** Answers the message shown with its positive button; returns the message. */
	static String yes() {
		String message = message();
		// The latest alert dialog is taken to be the one whose message was just read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Pressing the button can start the next step, such as the save, and this lets it run.
		settle();
		return message;
	}

	/** The app keeps its last message dialog in a static field and shows no new one while that one shows. */
	static void closeDialogs() {
		// Dismissing every shown dialog, the app's static message dialog included, lets the next
		// message be shown and read.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			dialog.dismiss();
	}

	static void settle() {
		// Runs main-looper tasks due within the next 200 ms, which covers the short delays the
		// screens post.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/** Starts the screen with the home screen's button, as the app does, and searches the tag. */
	static <T extends Activity> T open(Consumer<NewDashboard> button, Class<T> type, String tag) {
		// Presses the given home button so the screen starts from the intent the app builds, not
		// from one the test makes.
		button.accept(TestSupport.home());
		T screen = TestSupport.started(type);
		// The tag goes into the search box and the search icon is clicked, which runs the screen's
		// tag lookup and any dialogs it raises.
		text(screen, R.id.etTagNumber, tag);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		return screen;
	}

	@Test
	public void inseminationIsRecordedModifiedAndDeleted() throws Exception {
		// An open ticket for this dam and user; the save should move it to status 3 when ticket T1
		// is entered.
		db.ExecuteSql("INSERT INTO callCenter_ticketBucket (ticketID, PersonnelID, AnimalTagID, ticketStatusID) VALUES ('T1', 101, '" + TAG + "', '1')");
		ArtificialInsemination_FillDetails_Activity screen = open(home -> home.onClickBreedingArtificialInsemination(null),
				ArtificialInsemination_FillDetails_Activity.class, TAG);

		// the dam's sire comes up as a bull not to be used
		Dialog bulls = ShadowDialog.getLatestDialog();
		// The dialog lists one bull, the sire from seed, so the dam's own sire is flagged.
		ListView list = bulls.findViewById(R.id.lvBullList);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("HF101", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTagNumber)).getText().toString());
		bulls.findViewById(R.id.btnOK).performClick();

		text(screen, R.id.etBullID, "HF101");
		text(screen, R.id.etUniqueNumber, "S0001");
		text(screen, R.id.etAmountReceived, "50");
		text(screen, R.id.etReceiptNumber, "R1");
		text(screen, R.id.etTicketNumber, "T1");
		// Save raises two prompts: the related-bull question, then a further confirmation, and
		// after both the success message appears.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("The selected bull is related.Do you want to continue?", yes());
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		assertEquals("HF101", value("SELECT BullID FROM Insemination WHERE DamID = '5001'"));
		// The dam's last AI date is set from the saved insemination, not kept separately.
		assertEquals(value("SELECT InseminationDt FROM Insemination WHERE DamID = '5001'"), value("SELECT LastInseminationDt FROM DamInformation WHERE DamID = '5001'"));
		assertEquals("50", value("SELECT ChargeAmt FROM PaymentInformation WHERE PaymentID = (SELECT PaymentID FROM Insemination WHERE DamID = '5001')"));
		// Saving marks the entered straw S0001 as used; the delete below resets it to 0.
		assertEquals("1", value("SELECT UsedFlag FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = 'S0001'"));
		assertEquals("3", value("SELECT ticketStatusID FROM callCenter_ticketBucket WHERE ticketID = 'T1'"));
		assertEquals("1", queued("INST_ArtificialInsemination_6"));

		// modify: the edit button loads the last AI, a test dose (T) of a test-dose bull, as not nominated; the wasted doses change
		yes();
		// Marks the saved AI as a test dose and the bull as a test-dose bull, so the edit has to
		// load it as not nominated.
		db.ExecuteSql("UPDATE Insemination SET TestDoseFlg = 'T' WHERE DamID = '5001'");
		db.ExecuteSql("UPDATE BullSemenMaster SET IsTestDose = 'Y' WHERE BullID = 'HF101'");
		text(screen, R.id.etTagNumber, TAG);
		screen.onClickEditLite();
		settle();
		// Loading the record again shows the related-bull list, which is dismissed with its OK
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertEquals("HF101", ((TextView) screen.findViewById(R.id.etBullID)).getText().toString());
		assertTrue(!((Switch) screen.findViewById(R.id.swhNominatedAI)).isChecked());
		text(screen, R.id.etNoOfWeastedDoses, "2");
		// Only the related-bull question comes up on edit; the update message follows straight
		// away.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		assertEquals("The selected bull is related.Do you want to continue?", yes());
		assertEquals("Record update sucessfully.", message());
		assertEquals("2", value("SELECT WastedDoses FROM Insemination WHERE DamID = '5001'"));
		assertEquals("T", value("SELECT TestDoseFlg FROM Insemination WHERE DamID = '5001'"));

		// delete
		yes();
		text(screen, R.id.etTagNumber, TAG);
		screen.onClickEditLite();
		settle();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		// Confirms the delete prompt.
		yes();
		assertEquals("Record delete sucessfully.", message());
		assertEquals("0", value("SELECT COUNT(*) FROM Insemination WHERE DamID = '5001'"));
		// Deleting the only AI clears the dam's last AI date, resets the straw and queues a delete
		// in place of an insert.
		assertEquals(null, value("SELECT LastInseminationDt FROM DamInformation WHERE DamID = '5001'"));
		assertEquals("0", value("SELECT UsedFlag FROM Semen_StrawSeries_Allocation WHERE UniqueSeqNumber = 'S0001'"));
		assertEquals("1", queued("DEL_ArtificialInsemination"));
	}

	@Test
	public void inseminationRefusesAnEmptyTagAPregnantDamAndADeadDam() {
		Consumer<NewDashboard> aiLite = home -> home.onClickBreedingArtificialInsemination_Lite(null);
		ArtificialInsemination_FillDetails_Activity screen = open(aiLite, ArtificialInsemination_FillDetails_Activity.class, "");
		// An empty tag fails the 8-or-12-digit length check as soon as it is searched.
		assertEquals("Tag Number should be of 8 or 12 digit", yes());
		// With no tag, delete is refused before any confirmation.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		assertEquals("Enter Tag Number First.", message());
		// message() leaves its dialog open, so it is closed before the next search can show a
		// message.
		closeDialogs();

		// After the PD rows are added, the dam counts as pregnant and the AI search is refused
		// with error 1014.
		pregnant(db);
		open(aiLite, ArtificialInsemination_FillDetails_Activity.class, TAG);
		assertEquals(ErrorHandler.getErrorMessage(1014), yes());

		// Status code 2 with a status date makes the search refuse the dam; the expected text is
		// error 1013 followed by that date in day-month-year order, built as the screen builds it.
		db.ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = 2, StatusDt = '2024-03-05 00:00:00.000' WHERE DamID = '5001'");
		open(aiLite, ArtificialInsemination_FillDetails_Activity.class, TAG);
		assertEquals(ErrorHandler.getErrorMessage(1013) + " on -05-03-2024", message());
	}

	@Test
	public void pregnancyDiagnosisIsRecordedModifiedAndDeleted() throws Exception {
		// An AI 70 days back gives the diagnosis a date to attach to.
		inseminated(db, -70);
		PregnancyDiagnosis_Activity screen = open(home -> home.onClickBreedingPregnancyDiagnosis(null), PregnancyDiagnosis_Activity.class, TAG);
		((Switch) screen.findViewById(R.id.swhPDResult)).setChecked(true);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// The first yes confirms the save; the second reads and dismisses the success message.
		assertEquals("All the validations has been done. Do you want to save the transaction?", yes());
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		assertEquals("P", value("SELECT PDStatusFlg FROM Pregnancy WHERE DamID = '5001'"));
		// A positive result sets both the Pregnancy row and the dam's PregnantFlg.
		assertEquals("Y", value("SELECT PregnantFlg FROM DamInformation WHERE DamID = '5001'"));
		assertEquals("1", queued("INST_PregnancyDiagnosis_1"));

		// modify to negative
		text(screen, R.id.etTagNumber, TAG);
		// Edit lite reloads the saved diagnosis, so its switch comes back checked.
		screen.findViewById(R.id.btnEditLite).performClick();
		settle();
		assertTrue(((Switch) screen.findViewById(R.id.swhPDResult)).isChecked());
		((Switch) screen.findViewById(R.id.swhPDResult)).setChecked(false);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		assertEquals("All the validations has been done. Do you want to update the transaction?", yes());
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// Changing the result to negative clears the dam's pregnant flag as well.
		assertEquals("N", value("SELECT PDStatusFlg FROM Pregnancy WHERE DamID = '5001'"));
		assertEquals("N", value("SELECT PregnantFlg FROM DamInformation WHERE DamID = '5001'"));

		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.btnEditLite).performClick();
		settle();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		assertEquals("Are you sure to delete the Animal Pregnancy?", yes());
		assertEquals("Record delete sucessfully.", message());
		// Only rows that still carry a PD date are counted.
		assertEquals("0", value("SELECT COUNT(*) FROM Pregnancy WHERE DamID = '5001' AND PDDt IS NOT NULL"));
		assertEquals("1", queued("DEL_AI_PD"));
	}

	@Test
	public void pregnancyDiagnosisRefusesAFutureDate() {
		inseminated(db, -70);
		PregnancyDiagnosis_Activity screen = open(home -> home.onClickBreedingPregnancyDiagnosis_Lite(null), PregnancyDiagnosis_Activity.class, TAG);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The screen reads the PD date from this view's tag, so setting tomorrow's Calendar there
		// works like picking it in the date dialog.
		screen.findViewById(R.id.tvDateOfPD).setTag(tomorrow);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("The date of pregnancy diagnosis cannot be greater than the present date.", message());
		// The refused save writes no Pregnancy row.
		assertEquals("0", value("SELECT COUNT(*) FROM Pregnancy WHERE DamID = '5001'"));
	}

	/** The downloaded cow and heifer of Vasad (master.sql). */
	static final String COW = "400000000010", HEIFER = "400000000021";

	/** Days from today as the date pickers leave them in their view's tag. */
	static Calendar date(int days) {
		// Returns a Calendar, not a string, because the screens keep the picked date as a Calendar
		// in the date view's tag.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal;
	}

	/** Inseminates the animal with HF101 on the given day through the AI screen. */
	static void inseminate(String tag, int days) {
		ArtificialInsemination_FillDetails_Activity ai = open(home -> home.onClickBreedingArtificialInsemination(null),
				ArtificialInsemination_FillDetails_Activity.class, tag);
		// Closes the dialogs the search raised, such as the bull list, so the save prompts can be
		// read.
		closeDialogs();
		// The AI date comes from the date view's tag, so setting the tag places the insemination
		// the given number of days back.
		ai.findViewById(R.id.tvDateOfInsemination).setTag(date(days));
		text(ai, R.id.etBullID, "HF101");
		text(ai, R.id.etUniqueNumber, "S0001");
		ai.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// A single yes, since the AI of this test animal raises one prompt before the success
		// message.
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		closeDialogs();
	}

	/** Diagnoses the animal pregnant on the given day through the PD screen. */
	static void diagnosePregnant(String tag, int days) {
		PregnancyDiagnosis_Activity pd = open(home -> home.onClickBreedingPregnancyDiagnosis(null), PregnancyDiagnosis_Activity.class, tag);
		pd.findViewById(R.id.tvDateOfPD).setTag(date(days));
		((Switch) pd.findViewById(R.id.swhPDResult)).setChecked(true);
		pd.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		yes();
		// The second yes dismisses the success message, so the next screen can show its own.
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		closeDialogs();
	}

	/** Opens the calving screen on the cow, a normal single female calving, with the calf's form open. */
	static Calving_Activity calving(String cow) {
		Calving_Activity screen = open(home -> home.onClickBreedingCalving(null), Calving_Activity.class, cow);
		// Both the calving type and the ease of calving are chosen through the side list, and the
		// calf form is opened last.
		screen.findViewById(R.id.llCalvingType).performClick();
		pick(screen, "Single Female");
		screen.findViewById(R.id.llEaseOfCalving).performClick();
		pick(screen, "Normal");
		screen.findViewById(R.id.btnRegisterCalf1).performClick();
		settle();
		return screen;
	}

	@Test
	public void aDownloadedCowIsInseminatedDiagnosedAndCalvesARegisteredCalf() throws Exception {
		// The AI is 280 days back and the PD 60 days after it, so the cow is pregnant and due when
		// she is calved today.
		inseminate(COW, -280);
		diagnosePregnant(COW, -220);
		assertEquals("Y", value("SELECT PregnantFlg FROM DamInformation WHERE AnimalTagID = ?", COW));

		Calving_Activity screen = calving(COW);

		// a calf tag that an animal carries already: the verify icons say so, and saving refuses it
		text(screen, R.id.etCalfTagNumber1, HEIFER);
		screen.findViewById(R.id.ivVerifyTagNoOnline1).performClick();
		// The verify icon checks the local database, which already holds both the heifer and the
		// cow.
		assertEquals("Tag ID \"" + HEIFER + "\" is already available in local database.", yes());
		text(screen, R.id.etCalfTagNumber2, COW);
		screen.findViewById(R.id.ivVerifyTagNoOnline2).performClick();
		assertEquals("Tag ID \"" + COW + "\" is already available in local database.", yes());
		// The second calf field is cleared, and the first keeps the heifer's tag, so the save is
		// refused with error 1007.
		text(screen, R.id.etCalfTagNumber2, "");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		yes();
		assertEquals(ErrorHandler.getErrorMessage(1007), message());
		closeDialogs();
		// Calvings are found by the cow's tag with 3 appended as DamID and a date after yesterday;
		// none exists after the refused save.
		assertEquals("0", value("SELECT COUNT(*) FROM Calving WHERE DamID = ? AND CalvingDt > ?", COW + "3", day(-1)));

		text(screen, R.id.etCalfTagNumber1, CALF);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("All the validations has been done. Do you want to save the transaction?", yes());
		assertEquals("Details saved successfully", message());
		// The saved calving ends the pregnancy and raises the lactation number to 2.
		assertEquals("N", value("SELECT PregnantFlg FROM DamInformation WHERE AnimalTagID = ?", COW));
		assertEquals("2", value("SELECT CurrentLactationNo FROM DamInformation WHERE AnimalTagID = ?", COW));
		assertEquals(CALF + "3", value("SELECT CalfID FROM Calving WHERE DamID = ? AND CalvingDt > ?", COW + "3", day(-1)));
		// The new calf row has breed code 1 and village and hamlet 24, checked as one joined
		// string.
		assertEquals("1|24|24", value("SELECT BreedCD || '|' || VillageID || '|' || HamletID FROM DamInformation WHERE AnimalTagID = ?", CALF));
		// The calf is linked to the cow by a Mother row in AnimalHistory.
		assertEquals(COW, value("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = ? AND RelationTypeCD = 'Mother'", CALF));
		// With no defects entered, no AnimalDefects row is written for the calf ID.
		assertEquals("a calf without defects has no defect row", "0", value("SELECT COUNT(*) FROM AnimalDefects WHERE AnimalID = ?", CALF + "3"));
		assertEquals("1", queued("INST_Calving_6"));

		// Edit lite loads the calving just saved
		closeDialogs();
		// The calf field is cleared so the edit load has to fill it in again.
		text(screen, R.id.etTagNumber, COW);
		text(screen, R.id.etCalfTagNumber1, "");
		screen.findViewById(R.id.btnEditLite).performClick();
		settle();
		assertEquals(CALF, ((TextView) screen.findViewById(R.id.etCalfTagNumber1)).getText().toString());

		// the head office's pregnant Sarsa cow calves too
		closeDialogs();
		// This second calving runs on a cow held by the head office and the master data, not
		// seeded here, with a calf tag different from CALF.
		screen = calving("300000000030");
		text(screen, R.id.etCalfTagNumber1, "200000000015");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("All the validations has been done. Do you want to save the transaction?", yes());
		assertEquals("Details saved successfully", message());
		assertEquals("300000000030", value("SELECT RelatedAnimalID FROM AnimalHistory WHERE AnimalID = '200000000015' AND RelationTypeCD = 'Mother'"));
		// The queue count adds up across the test: one entry for each calving.
		assertEquals("2", queued("INST_Calving_6"));
	}

	@Test
	public void calvingRemarksWithAnApostropheAreSaved() {
		Calving_Activity screen = calving("300000000030");
		text(screen, R.id.etCalfTagNumber1, "200000000015");
		// The apostrophe checks that the remark is written to the SQL as given.
		text(screen, R.id.etRemarks, "Calf's leg bent");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("All the validations has been done. Do you want to save the transaction?", yes());
		assertEquals("Details saved successfully", message());
		// The calf is found by its tag with 3 appended.
		assertEquals("Calf's leg bent", value("SELECT Remarks FROM Calving WHERE CalfID = '2000000000153'"));
	}

	@Test
	public void aCalfTagKnownAtTheHeadOfficeShowsItsMessageAndItsStatusReport() throws Exception {
		// Head office rows make CALF known there: an owner, an animal with that tag and an inbox
		// entry of its registration.
		office.update("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O9', 'Mohan Desai', 4, 1)");
		office.update("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID) VALUES ('9001', '" + CALF + "', 'O9')");
		office.update("INSERT INTO srv_Inbox (UserID, DeviceID, SBN, Msg, pNm, PKV, ReceivedDt) VALUES ('7', 'D7', 1, 'Registered', 'INST_AnimalRegistration', '"
				+ CALF + "', '2024-03-05')");
		// The AI is 280 days back and the PD at day(-240), so the local dam is due for calving.
		pregnant(db, -280);
		Calving_Activity screen = open(home -> home.onClickBreedingCalving_Lite(null), Calving_Activity.class, TAG);
		screen.findViewById(R.id.llCalvingType).performClick();
		pick(screen, "Single Female");
		screen.findViewById(R.id.btnRegisterCalf1).performClick();
		settle();
		text(screen, R.id.etCalfTagNumber1, CALF);
		// The online verify asks the head office about the tag and reports it as registered there.
		screen.verfiyTagIDOnlineCalf1(null);
		assertEquals("Animal " + CALF + " is registered at head office.", message());
		// Accepting the message opens the animal status report with the OnLine extra set.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent intent = TestSupport.waitForStart(AnimalStatusReportNewActivity.class);
		assertTrue(intent.getBooleanExtra("OnLine", false));
		// The report is built from the intent the app sent, so it gets the same extras.
		AnimalStatusReportNewActivity report = Robolectric.buildActivity(AnimalStatusReportNewActivity.class, intent).setup().get();
		ListView rows = report.findViewById(R.id.lvReport);
		// The report loads in the background; the loop waits up to 500 rounds of 20 ms, about 10
		// s, for at least two rows, and the assertions below fail if they never come.
		for (int i = 0; i < 500 && (rows.getAdapter() == null || rows.getAdapter().getCount() < 2); i++) {
			Thread.sleep(20);
			settle();
		}
		assertEquals("Mohan Desai", ((TextView) report.findViewById(R.id.tvFarmer)).getText().toString());
		// Row 1 of the report shows the head office inbox entry's process name.
		assertEquals("INST_AnimalRegistration", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvTransaction)).getText().toString());
	}

	@Test
	public void forcedTerminationEndsAPregnancyAndRefusesAnOpenDam() throws Exception {
		Consumer<NewDashboard> fpt = home -> home.onClickBreedingForcedPregnancyTermination(null);
		open(fpt, ForcedPregnancyTermination_Activity.class, TAG);
		// The seeded dam is not pregnant, so the termination screen turns her away at search.
		assertEquals("Animal is not Pregnant.", yes());

		// the stand-in's pregnant cow, with the insemination and diagnosis the head office holds for her
		ForcedPregnancyTermination_Activity screen = open(fpt, ForcedPregnancyTermination_Activity.class, "300000000030");
		// Saving before a termination type and date are chosen is refused as missing mandatory
		// fields.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("All Fields marked with (*) are Mandatory.", message());
		screen.findViewById(R.id.llTerminationType).performClick();
		pick(screen, "False diagnosis");
		screen.findViewById(R.id.llDate_Of_Termination).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		// The cow's DamID is her tag with 3 appended; the termination sets status code 3 and
		// clears her pregnant flag.
		assertEquals("3", value("SELECT PregnancyStatusCd FROM Pregnancy WHERE DamID = '3000000000303'"));
		assertEquals("N", value("SELECT PregnantFlg FROM DamInformation WHERE DamID = '3000000000303'"));
		assertEquals("1", queued("INST_PreganancyTermination"));
	}

	@Test
	public void forcedTerminationDeleteIsQueuedAsADelete() throws Exception {
		ForcedPregnancyTermination_Activity screen = open(home -> home.onClickBreedingForcedPregnancyTermination(null),
				ForcedPregnancyTermination_Activity.class, "300000000030");
		screen.findViewById(R.id.llTerminationType).performClick();
		pick(screen, "False diagnosis");
		screen.findViewById(R.id.llDate_Of_Termination).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Here the cow's termination is deleted with no save earlier in this test.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		assertEquals("Are you sure to delete the Pregnancy Termination Details?", yes());
		assertEquals("Record delete sucessfully.", message());
		// Both counts are joined into one string, so a failure shows the queued delete and the
		// insert rows in TT_SENTBOX together; one delete and no insert are expected.
		assertEquals("1 0", queued("DEL_PreganancyTermination") + " " + value("SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME = 'INST_PreganancyTermination'"));
	}
}
