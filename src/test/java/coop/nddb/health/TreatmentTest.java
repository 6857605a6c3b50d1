/*
 * Runs treatment cases and their follow-ups through AnimalTreatmentActivity,
 * FollowupAnimalTreatmentActivity and the visit-booking flow. It reuses HealthTest's seeded cow
 * and its helpers for searching, picking, dialogs and answering questions. setUp also makes
 * AsyncTasks run on the calling thread, so list loads and queued messages finish before the next
 * step. saveCase builds cases and saveFollowup builds follow-ups, each passing its date as a
 * Calendar set as the date view's tag. Checks read tables through TestSupport.value and count
 * messages of a process name through TestSupport.queued.
 */
package coop.nddb.health;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static coop.nddb.health.HealthTest.TAG;
import static coop.nddb.health.HealthTest.confirm;
import static coop.nddb.health.HealthTest.lastMessage;
import static coop.nddb.health.HealthTest.menu;
import static coop.nddb.health.HealthTest.pick;
import static coop.nddb.health.HealthTest.search;
import static coop.nddb.health.HealthTest.settle;
import static coop.nddb.health.HealthTest.shown;
import static coop.nddb.TestSupport.start;
import static coop.nddb.health.HealthTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

import coop.nddb.TestSupport;
import coop.nddb.animalregistration.AnimalRegistrationActivity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.visit_booking.Visit_Booking_Activity;

import server.HeadOffice;

/** Treatment cases and their follow-up visits, from the home screen and from visit booking. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentTest {

	/** A valid tag not yet registered. */
	private static final String NEW_TAG = "200000000004";

	/** The head office's cows of the demo user's milk-recording village: one fresh, one dry. */
	private static final String FRESH = "300000000017", DRY = "300000000030";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// The same seeded cow as HealthTest, so TAG loads it here too; FRESH and DRY come from the
		// head office.
		HealthTest.addAnimal(db);
		// the screens' background tasks (lists, queued messages) run in line, their results on the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	private static Calendar daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		// Calendar.add rolls month and year as needed, so five days back from the 3rd of a month
		// lands in the month before.
		day.add(Calendar.DAY_OF_MONTH, -days);
		return day;
	}

	/**
	 * Fills a loaded animal's new case (status, a symptom, a disease, a medicine with the form and route the dialog gives
	 * it, a charge) and saves it; returns the message.
	 */
	private static String saveCase(AnimalTreatmentActivity screen, Calendar date) {
		// The treatment date goes in as a Calendar set as the date view's tag, not as text, so any
		// day can be given without a date picker.
		screen.findViewById(R.id.tvTreatmentDate).setTag(date);
		text(screen, R.id.tvCaseStatus, "Under Treatment");
		// The symptom and disease dialogs both use btnAdd as their add button.
		HealthTest.addInDialog(screen, R.id.btnAddSymptoms, R.id.btnAdd, R.id.tvSymptomClassName, "General", R.id.tvSymptomsPresent, "Fever");
		HealthTest.addInDialog(screen, R.id.btnAddDisease, R.id.btnAdd, R.id.tvDiseaseClassName, "Bacterial", R.id.tvSuspectedDisease, "Mastitis");
		screen.findViewById(R.id.btnAddMedicine).performClick();
		Dialog medicine = ShadowDialog.getLatestDialog();
		// The dialog's row opens the list, but pick reads the screen's side list, so the medicine
		// name comes from there.
		pick(screen, medicine.findViewById(R.id.llMedicineName), "Oxytetracycline");
		((TextView) medicine.findViewById(R.id.etDosage)).setText("10");
		medicine.findViewById(R.id.btnAdd).performClick();
		text(screen, R.id.etTreatmentCharges, "100");
		menu(screen, R.id.action_save);
		return confirm();
	}

	/** Collects samples at the lab: Blood for Serology RBPT (100), the second sample type for Microscopy Egg count (50). */
	private static void addSamples(Activity screen, String secondSample) {
		screen.<android.widget.CompoundButton>findViewById(R.id.sw_SampleCollected).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLaboratoryName), "Anand Disease Diagnostic Lab");
		HealthTest.addInDialog(screen, R.id.btnAddSample, R.id.btnAdd, R.id.tvSampleType, "Blood", R.id.tvTypeOfExamination, "Serology",
				R.id.tvExamSubType, "RBPT", R.id.etLabTestingCharge, "100");
		HealthTest.addInDialog(screen, R.id.btnAddSample, R.id.btnAdd, R.id.tvSampleType, secondSample, R.id.tvTypeOfExamination, "Microscopy",
				R.id.tvExamSubType, "Egg count", R.id.etLabTestingCharge, "50");
		// Totals the lab charges into etTotalLabTestingCharges, 100 + 50 = 150 for these two
		// samples.
		screen.findViewById(R.id.btnTotalAmount).performClick();
	}

	private static AnimalTreatmentActivity treatmentFromHome() {
		AnimalTreatmentActivity screen = start(R.id.vw_Animal_Treatment, AnimalTreatmentActivity.class);
		search(screen, TAG);
		return screen;
	}

	/** Opens the home screen's visit booking list and clicks the booking (of the tag); returns the screen it starts. */
	private static <T extends Activity> T fromBooking(String booking, String tag, Class<T> type) throws InterruptedException {
		TestSupport.home().onOptionsItemSelected(new RoboMenuItem(R.id.action_visit_booking));
		Visit_Booking_Activity bookings = Robolectric.buildActivity(Visit_Booking_Activity.class, TestSupport.waitForStart(Visit_Booking_Activity.class))
				.setup().get();
		ListView list = bookings.findViewById(R.id.lvVisitBooking);
		// Waits up to 100 rounds of 50 ms for the booking list to hold at least two rows.
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (String.valueOf(list.getAdapter().getItem(i)).contains(booking) || i == list.getAdapter().getCount() - 1) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				break;
			}
		Intent intent = TestSupport.waitForStart(type);
		// A booking with an empty tag gives a null AnimalTagID, which the registration test passes
		// as tag.
		assertEquals(tag, intent.getStringExtra("AnimalTagID"));
		assertEquals(booking, intent.getStringExtra("VBookingid"));
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	@Test
	public void treatmentCaseIsSavedThenModifiedAndDeleted() {
		AnimalTreatmentActivity screen = treatmentFromHome();
		// A case dated yesterday.
		assertTrue(saveCase(screen, daysAgo(1)).startsWith(ErrorHandler.getErrorMessage(3002)));
		assertEquals("1", value("SELECT COUNT(*) FROM MedicalCheckupInformation WHERE AnimalID = '1001'"));
		// MedicinesPrescribed holds only the route's code, so the name is joined in; the dialog's
		// route for this medicine is Intra-muscular.
		String route = "SELECT r.RouteName FROM MedicinesPrescribed mp JOIN MedicineRouteMaster r ON r.RouteCD = mp.RouteCD";
		assertEquals("Intra-muscular", value(route));

		screen = treatmentFromHome();
		HealthTest.modifyLatest(screen);
		text(screen, R.id.etTreatmentCharges, "150");
		menu(screen, R.id.action_edit);
		assertTrue(confirm().startsWith(ErrorHandler.getErrorMessage(3002)));
		// ChargeAmt is cast to REAL, so 150 matches whether it was stored as "150" or "150.0"; the
		// join keeps only payments tied to a visit.
		assertEquals("1", value("SELECT COUNT(*) FROM PaymentInformation p JOIN VisitInformation v ON v.PaymentID = p.PaymentID WHERE CAST(p.ChargeAmt AS REAL) = 150"));
		// Editing the charge leaves the medicine's route as it was.
		assertEquals("Intra-muscular", value(route));

		screen = treatmentFromHome();
		HealthTest.modifyLatest(screen);
		menu(screen, R.id.action_delete);
		assertTrue(confirm().startsWith("Record delete sucessfully"));
		assertEquals("0", value("SELECT COUNT(*) FROM MedicalCheckupInformation"));
	}

	@Test
	public void caseWithTwoSampleTypesGivesEachItsOwnSampleID() {
		AnimalTreatmentActivity screen = start(R.id.vw_Animal_Treatment, AnimalTreatmentActivity.class);
		// FRESH is a head office cow, loaded by the search and not seeded here.
		search(screen, FRESH);
		addSamples(screen, "Milk");
		assertTrue(saveCase(screen, Calendar.getInstance()).startsWith(ErrorHandler.getErrorMessage(3002)));
		// Blood and Milk were added, so there are two sample IDs.
		assertEquals("2", value("SELECT COUNT(DISTINCT SampleID) FROM Samples"));
		// the results view's rows: one per sample and test
		assertEquals("2", value("SELECT COUNT(*) FROM Samples s JOIN SampleTestsConducted t ON t.SampleID = s.SampleID"));

		// a case without samples, modified after the other cow's case with samples was opened, is saved without them
		screen = start(R.id.vw_Animal_Treatment, AnimalTreatmentActivity.class);
		search(screen, DRY);
		assertTrue(saveCase(screen, Calendar.getInstance()).startsWith(ErrorHandler.getErrorMessage(3002)));
		screen = start(R.id.vw_Animal_Treatment, AnimalTreatmentActivity.class);
		search(screen, FRESH);
		// FRESH's case with samples is opened for modify first, then DRY's case on the same
		// screen; the empty lab total shows nothing carried over.
		HealthTest.modifyLatest(screen);
		search(screen, DRY);
		HealthTest.modifyLatest(screen);
		assertEquals("", shown(screen, R.id.etTotalLabTestingCharges));
		text(screen, R.id.etTreatmentCharges, "75");
		menu(screen, R.id.action_edit);
		assertTrue(confirm().startsWith(ErrorHandler.getErrorMessage(3002)));
		// Only DRY's payment holds 75.
		assertEquals("1", value("SELECT COUNT(*) FROM PaymentInformation WHERE CAST(ChargeAmt AS REAL) = 75"));
		// Still the two FRESH samples; DRY's edit added none.
		assertEquals("2", value("SELECT COUNT(*) FROM Samples"));
		assertEquals("3", queued("INST_AnimalTreatment", 3));
		// The newest INST_AnimalTreatment message, DRY's edit, must not contain FRESH's lowest
		// SampleID.
		String sent = value("SELECT SENT_MESSAGE FROM TT_SENTBOX WHERE PROCESS_NAME = 'INST_AnimalTreatment' ORDER BY SENT_BOX_NO DESC");
		assertFalse(sent, sent.contains(value("SELECT MIN(SampleID) FROM Samples")));
	}

	/** Opens the follow-up screen from home, searches the tag, picks its open case and views the case's details. */
	private static FollowupAnimalTreatmentActivity openCase() {
		FollowupAnimalTreatmentActivity screen = start(R.id.vw_Followup_Treatment, FollowupAnimalTreatmentActivity.class);
		viewCase(screen, TAG);
		return screen;
	}

	/** Searches the tag on the follow-up screen and views its open case. */
	private static void viewCase(FollowupAnimalTreatmentActivity screen, String tag) {
		search(screen, tag);
		// null takes the first open case listed.
		HealthTest.pick(screen, screen.findViewById(R.id.llOpenCaseID), null);
		screen.findViewById(R.id.btnViewCaseDetails).performClick();
		settle();
	}

	/** A payment's ID is the tag and the time to the second, so the animal's next visit is saved in the next second. */
	private static void nextSecond() {
		// Spins the main looper until the second read from Calendar differs from the one at entry;
		// entering at 12.400 s, it returns at the first reading of 13.000 s or later.
		for (long second = Calendar.getInstance().getTimeInMillis() / 1000; Calendar.getInstance().getTimeInMillis() / 1000 == second;)
			shadowOf(Looper.getMainLooper()).idle();
	}

	/** A case saved five days ago with a follow-up three days ago; returns the follow-up screen showing the case. */
	private static FollowupAnimalTreatmentActivity caseWithFollowup() {
		// The case is five days back and the follow-up three, so the follow-up comes after the
		// case.
		assertTrue(saveCase(treatmentFromHome(), daysAgo(5)).startsWith(ErrorHandler.getErrorMessage(3002)));
		nextSecond();
		String message = saveFollowup(openCase(), daysAgo(3));
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		// Opened again so the screen shows the case together with its saved follow-up.
		return openCase();
	}

	@Test
	public void followupIsSavedOnTheOpenCase() {
		FollowupAnimalTreatmentActivity screen = caseWithFollowup();
		// the case's details show its last medicine
		assertEquals("Oxytetracycline", shown(screen, R.id.tv_Medicine));
		assertEquals("Intra-muscular", shown(screen, R.id.tv_Route));
		// Two visits on the case: the case's own and the follow-up's.
		assertEquals("2", value("SELECT COUNT(*) FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.CaseID = v.CaseID"));
		// One INST_FollowUp_AnimalTreatment message for the follow-up.
		assertEquals("1", queued("INST_FollowUp_AnimalTreatment"));

		// a follow-up with two tests on one sample type keeps each test's sub type, and the case's details show its sample
		nextSecond();
		// Both samples are Blood here, so one sample type carries two tests.
		addSamples(screen, "Blood");
		String message = saveFollowup(screen, Calendar.getInstance());
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		// The two tests' sub type codes, sorted and joined, are 2 and 4.
		assertEquals("2,4", value("SELECT GROUP_CONCAT(SubTypeCD) FROM (SELECT SubTypeCD FROM SampleTestsConducted ORDER BY SubTypeCD)"));
		screen = openCase();
		assertEquals("Blood", shown(screen, R.id.tvSample_Type));
		assertEquals(value("SELECT SampleID FROM Samples"), shown(screen, R.id.tvSampleId));
		// modified, the follow-up keeps its two tests with their sub types and charges
		HealthTest.modifyLatest(screen);
		// Edit saves again with no change, so the tests and their charges must survive being
		// rewritten.
		menu(screen, R.id.action_edit);
		message = confirm();
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		assertEquals("2,4", value("SELECT GROUP_CONCAT(SubTypeCD) FROM (SELECT SubTypeCD FROM SampleTestsConducted ORDER BY SubTypeCD)"));
		// The 100 and 50 that addSamples gives, 150 in all.
		assertEquals("150", value("SELECT SUM(TestingCharges) FROM SampleTestsConducted"));
		// another cow's follow-up, modified on the screen after this one was loaded, takes none of its samples
		AnimalTreatmentActivity other = start(R.id.vw_Animal_Treatment, AnimalTreatmentActivity.class);
		search(other, FRESH);
		assertTrue(saveCase(other, daysAgo(5)).startsWith(ErrorHandler.getErrorMessage(3002)));
		FollowupAnimalTreatmentActivity otherFollowup = start(R.id.vw_Followup_Treatment, FollowupAnimalTreatmentActivity.class);
		viewCase(otherFollowup, FRESH);
		nextSecond();
		message = saveFollowup(otherFollowup, daysAgo(3));
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		// TAG's follow-up is opened for modify, then FRESH's case is viewed on the same screen,
		// where the sample ID must not show.
		screen = openCase();
		HealthTest.modifyLatest(screen);
		viewCase(screen, FRESH);
		assertFalse(screen.findViewById(R.id.tvSampleId).isShown());
		// FRESH's follow-up is edited; the joined samples and tests stay two rows on one case, so
		// none moved to FRESH.
		HealthTest.modifyLatest(screen);
		menu(screen, R.id.action_edit);
		message = confirm();
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		assertEquals("2|1", value("SELECT COUNT(*) || '|' || COUNT(DISTINCT s.CaseID) FROM Samples s JOIN SampleTestsConducted t ON t.SampleID = s.SampleID"));
	}

	@Test
	public void followupVisitDateIsChanged() {
		FollowupAnimalTreatmentActivity screen = caseWithFollowup();
		HealthTest.modifyLatest(screen);
		Calendar day = daysAgo(2);
		// The follow-up moves from three days back to two, still after the case's five.
		screen.findViewById(R.id.tvFollowupTreatmentDate).setTag(day);
		menu(screen, R.id.action_edit);
		String message = confirm();
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		// VisitDt is matched on its yyyy-MM-dd prefix with LIKE, so the time part does not matter.
		String followup = "SELECT COUNT(*) FROM VisitInformation WHERE VisitDt LIKE '";
		assertEquals("1", value(followup + DateUtility.getFormatedDate(day, "yyyy-MM-dd") + "%'"));
		assertEquals("0", value(followup + DateUtility.getFormatedDate(daysAgo(3), "yyyy-MM-dd") + "%'"));
		// A change of date queues one DEL_FollowUp_AnimalTreatment message.
		assertEquals("1", queued("DEL_FollowUp_AnimalTreatment"));
	}

	@Test
	public void followupIsDeleted() {
		FollowupAnimalTreatmentActivity screen = caseWithFollowup();
		HealthTest.modifyLatest(screen);
		menu(screen, R.id.action_delete);
		assertEquals("Followup deleted successfully.", confirm());
		// the case's result date goes back from the deleted follow-up's to the case's own
		assertEquals(value("SELECT ReportedDt FROM MedicalCheckupInformation"), value("SELECT CaseResultDt FROM MedicalCheckupInformation"));
		assertEquals("1", value("SELECT COUNT(*) FROM VisitInformation v JOIN MedicalCheckupInformation m ON m.ReportedDt = v.VisitDt"));
		// Only the case's own visit and payment remain.
		assertEquals("1", value("SELECT COUNT(*) FROM VisitInformation"));
		assertEquals("1", value("SELECT COUNT(*) FROM PaymentInformation"));
		assertEquals("2", queued("DEL_FollowUp_AnimalTreatment", 2));
	}

	@Test
	public void casePickerOfAnAnimalWithoutAnOpenCaseIsEmpty() {
		FollowupAnimalTreatmentActivity screen = start(R.id.vw_Followup_Treatment, FollowupAnimalTreatmentActivity.class);
		// No case is saved in this test, so TAG has none open.
		search(screen, TAG);
		assertEquals("No case ids available for this animal", lastMessage());
		screen.findViewById(R.id.llOpenCaseID).performClick();
		// The picker still opens, with an empty list.
		assertEquals(0, ((ListView) screen.findViewById(R.id.side_navigation_listview)).getAdapter().getCount());
	}

	/**
	 * Like saveCase, but it gives only status, one symptom and a charge: no disease or medicine.
	 */
	private static String saveFollowup(FollowupAnimalTreatmentActivity screen, Calendar date) {
		screen.findViewById(R.id.tvFollowupTreatmentDate).setTag(date);
		text(screen, R.id.tvCaseStatus, "Under Treatment");
		HealthTest.addInDialog(screen, R.id.btnAddSymptoms, R.id.btnAdd, R.id.tvSymptomClassName, "General", R.id.tvSymptomsPresent, "Fever");
		text(screen, R.id.etTreatmentCharges, "100");
		menu(screen, R.id.action_save);
		return confirm();
	}

	@Test
	public void followupSavedAgainAfterAFailedCheckStoresItsMedicineOnce() {
		assertTrue(saveCase(treatmentFromHome(), daysAgo(5)).startsWith(ErrorHandler.getErrorMessage(3002)));
		nextSecond();
		FollowupAnimalTreatmentActivity screen = openCase();
		// The medicine is added before the check fails, and it must survive the failed save.
		screen.findViewById(R.id.btnAddMedicine).performClick();
		Dialog medicine = ShadowDialog.getLatestDialog();
		pick(screen, medicine.findViewById(R.id.llMedicineName), "Oxytetracycline");
		((TextView) medicine.findViewById(R.id.etDosage)).setText("10");
		medicine.findViewById(R.id.btnAdd).performClick();
		// Sample collected is switched on with no lab or sample, so the mandatory check refuses
		// the save.
		screen.<android.widget.CompoundButton>findViewById(R.id.sw_SampleCollected).setChecked(true);
		screen.findViewById(R.id.tvFollowupTreatmentDate).setTag(daysAgo(3));
		text(screen, R.id.tvCaseStatus, "Under Treatment");
		menu(screen, R.id.action_save);
		assertEquals("All Fields marked with (*) are Mandatory", lastMessage());
		// Switched off, the second save goes through: 2 MedicinesPrescribed rows, the case's own
		// and the follow-up's single one.
		screen.<android.widget.CompoundButton>findViewById(R.id.sw_SampleCollected).setChecked(false);
		String message = saveFollowup(screen, daysAgo(3));
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		assertEquals("2", value("SELECT COUNT(*) FROM MedicinesPrescribed"));
	}

	@Test
	public void casePickerOfAVillageListsItsOpenCase() {
		assertTrue(saveCase(treatmentFromHome(), daysAgo(1)).startsWith(ErrorHandler.getErrorMessage(3002)));
		FollowupAnimalTreatmentActivity screen = start(R.id.vw_Followup_Treatment, FollowupAnimalTreatmentActivity.class);
		// The case picker is filled by choosing the seeded owner's village instead of searching a
		// tag.
		pick(screen, screen.findViewById(R.id.llSelectVillage), "Mogri");
		screen.findViewById(R.id.llOpenCaseID).performClick();
		assertEquals(1, ((ListView) screen.findViewById(R.id.side_navigation_listview)).getAdapter().getCount());
	}

	@Test
	public void followupWithASampleWithoutChargeOpensForModify() {
		FollowupAnimalTreatmentActivity screen = caseWithFollowup();
		nextSecond();
		screen.<android.widget.CompoundButton>findViewById(R.id.sw_SampleCollected).setChecked(true);
		pick(screen, screen.findViewById(R.id.llLaboratoryName), "Anand Disease Diagnostic Lab");
		HealthTest.addInDialog(screen, R.id.btnAddSample, R.id.btnAdd, R.id.tvSampleType, "Blood", R.id.tvTypeOfExamination, "Serology",
				R.id.tvExamSubType, "RBPT", R.id.etLabTestingCharge, "");
		screen.findViewById(R.id.btnTotalAmount).performClick();
		String message = saveFollowup(screen, Calendar.getInstance());
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		screen = openCase();
		HealthTest.modifyLatest(screen);
		// On modify, the empty charge reads back as 0.0 in the lab total.
		assertEquals("0.0", shown(screen, R.id.etTotalLabTestingCharges));
	}

	@Test
	public void followupOtherSymptomAndDiseaseKeepTheirText() {
		assertTrue(saveCase(treatmentFromHome(), daysAgo(5)).startsWith(ErrorHandler.getErrorMessage(3002)));
		nextSecond();
		FollowupAnimalTreatmentActivity screen = openCase();
		// Class "Other" takes free text in etAllSymptom, and in etAllDisease for the disease
		// dialog, instead of a name from a list.
		HealthTest.addInDialog(screen, R.id.btnAddSymptoms, R.id.btnAdd, R.id.tvSymptomClassName, "Other", R.id.etAllSymptom, "Limping");
		HealthTest.addInDialog(screen, R.id.btnAddDisease, R.id.btnAdd, R.id.tvDiseaseClassName, "Other", R.id.etAllDisease, "Lumpy skin");
		String message = saveFollowup(screen, daysAgo(3));
		assertTrue(message, message.startsWith(ErrorHandler.getErrorMessage(3002)));
		// Free text is stored in OtherSymptom and OtherDisease, with the code left null.
		assertEquals("Limping", value("SELECT OtherSymptom FROM SymptomsObserved WHERE SymptomCD IS NULL"));
		assertEquals("Lumpy skin", value("SELECT OtherDisease FROM Diagnosis WHERE DiagnosisType = 'S' AND DiseaseCD IS NULL"));
	}

	@Test
	public void bookedTreatmentLoadsTheAnimalAndClosesTheBooking() throws Exception {
		// An open booking for TAG in village 4 with isFollowUp '0', so clicking it starts the
		// treatment screen.
		db.ExecuteSql("INSERT INTO Visit_Booking (VBookingid, AnimalTagid, Villageid, Priority, createdDate, Status, isFollowUp)"
				+ " VALUES ('VB0003', '" + TAG + "', 4, '1', '2024-02-01 09:00:00', 'Open', '0')");
		AnimalTreatmentActivity screen = fromBooking("VB0003", TAG, AnimalTreatmentActivity.class);
		assertEquals(TAG, shown(screen, R.id.etTagNumber));
		// The tag comes from the booking, and the field is locked.
		assertFalse(screen.findViewById(R.id.etTagNumber).isEnabled());
		assertTrue(saveCase(screen, Calendar.getInstance()).startsWith(ErrorHandler.getErrorMessage(3002)));
		// Saving the case sets the booking's Status to '1'.
		assertEquals("1", value("SELECT Status FROM Visit_Booking WHERE VBookingid = 'VB0003'"));
	}

	@Test
	public void bookedFollowupOpensTheAnimalsCase() throws Exception {
		assertTrue(saveCase(treatmentFromHome(), daysAgo(2)).startsWith(ErrorHandler.getErrorMessage(3002)));
		// isFollowUp '1' makes the booking open the follow-up screen instead.
		db.ExecuteSql("INSERT INTO Visit_Booking (VBookingid, AnimalTagid, Villageid, Priority, createdDate, Status, isFollowUp)"
				+ " VALUES ('VB0004', '" + TAG + "', 4, '1', '2024-02-01 09:00:00', 'Open', '1')");
		FollowupAnimalTreatmentActivity screen = fromBooking("VB0004", TAG, FollowupAnimalTreatmentActivity.class);
		assertEquals(TAG, shown(screen, R.id.etTagNumber));
		assertTrue(screen.findViewById(R.id.llOpenCaseID).isEnabled());
	}

	@Test
	public void bookedAnimalIsRegisteredThenGoesOnToItsTreatment() throws Exception {
		// A booking with an empty tag; clicking it opens animal registration.
		db.ExecuteSql("INSERT INTO Visit_Booking (VBookingid, AnimalTagid, Villageid, Priority, createdDate, Status, isFollowUp)"
				+ " VALUES ('VB0005', '', 4, '1', '2024-02-01 09:00:00', 'Open', '0')");
		AnimalRegistrationActivity form = fromBooking("VB0005", null, AnimalRegistrationActivity.class);
		form.findViewById(R.id.btnOwner).performClick();
		// The owner button starts owner registration, built here from the captured Intent.
		Intent intent = shadowOf(form).getNextStartedActivity();
		OwnerRegistrationActivity owner = Robolectric.buildActivity(OwnerRegistrationActivity.class, intent).setup().get();
		pick(owner, owner.findViewById(R.id.ll_firstthdRow_Owner_Detail), "Mogri");
		pick(owner, owner.findViewById(R.id.ll_fifthrow_Owner_Detail), "General");
		text(owner, R.id.et_OwnerNameWithFather, "Lalji Bhai");
		text(owner, R.id.et_MobNo, "9876543210");
		text(owner, R.id.etUID, "234567890124");
		menu(owner, R.id.action_save);
		// Settles for up to 20 s of real time until the owner screen finishes after its save.
		for (long end = System.currentTimeMillis() + 20000; !owner.isFinishing() && System.currentTimeMillis() < end;)
			settle();
		// Hands the owner screen's result to the form as an activity result, with the same Intent
		// given as the request.
		shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(owner).getResultIntent());
		text(form, R.id.et_tagno, NEW_TAG);
		pick(form, form.findViewById(R.id.ll_Species_Lite), "Cattle");
		// Opens the breed list, clicks its first row's view directly, then closes the side list by
		// tapping outside it.
		form.findViewById(R.id.ll_fourthdRow_of_Animal_Details).performClick();
		ListView breeds = form.findViewById(R.id.side_navigation_listview);
		breeds.getAdapter().getView(0, null, breeds).performClick();
		form.findViewById(R.id.side_navigation_outside_view).performClick();
		text(form, R.id.et_year, "3");
		text(form, R.id.et_no_of_calving, "0");
		menu(form, R.id.save);
		assertEquals("Animal Successfully Registered.", TestSupport.waitForMessage());
		// Registering writes the new tag into the booking.
		assertEquals(NEW_TAG, value("SELECT AnimalTagid FROM Visit_Booking WHERE VBookingid = 'VB0005'"));
		// The success message's positive button leads on to the treatment screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		intent = TestSupport.waitForStart(AnimalTreatmentActivity.class);
		assertEquals(NEW_TAG, intent.getStringExtra("AnimalTagID"));
		assertEquals("VB0005", intent.getStringExtra("VBookingid"));
		AnimalTreatmentActivity screen = Robolectric.buildActivity(AnimalTreatmentActivity.class, intent).setup().get();
		settle();
		assertEquals(NEW_TAG, shown(screen, R.id.etTagNumber));
		// The owner typed in mixed case is shown in capitals.
		assertEquals("LALJI BHAI", shown(screen, R.id.tvOwner));
	}

	@Test
	public void followupDateInTheFutureIsRefused() {
		// Built with no Intent and no animal; only status and date are set before the edit.
		FollowupAnimalTreatmentActivity screen = Robolectric.buildActivity(FollowupAnimalTreatmentActivity.class).setup().get();
		text(screen, R.id.tvCaseStatus, "Under Treatment");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		screen.findViewById(R.id.tvFollowupTreatmentDate).setTag(tomorrow);
		// The date check runs first, so tomorrow is refused without any case loaded.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		assertEquals("FollowUp date should be lesser than or equal to current date.", lastMessage());
	}

	@Test
	public void labChargesWithFractionsAreTotalledInFull() {
		AnimalTreatmentActivity screen = treatmentFromHome();
		screen.<android.widget.CompoundButton>findViewById(R.id.sw_SampleCollected).setChecked(true);
		// The total button is enabled as soon as the switch is on.
		assertTrue(screen.findViewById(R.id.btnTotalAmount).isEnabled());
		HealthTest.addInDialog(screen, R.id.btnAddSample, R.id.btnAdd, R.id.tvSampleType, "Blood", R.id.tvTypeOfExamination, "Serology",
				R.id.tvExamSubType, "RBPT", R.id.etLabTestingCharge, "12.75");
		HealthTest.addInDialog(screen, R.id.btnAddSample, R.id.btnAdd, R.id.tvSampleType, "Milk", R.id.tvTypeOfExamination, "Microscopy",
				R.id.tvExamSubType, "Egg count", R.id.etLabTestingCharge, "7.5");
		screen.findViewById(R.id.btnTotalAmount).performClick();
		// 12.75 + 7.5 = 20.25, shown with its fraction.
		assertEquals("20.25", shown(screen, R.id.etTotalLabTestingCharges));
	}

	@Test
	public void symptomClassWithoutASymptomIsNotAddedAndTheCaseSaves() {
		AnimalTreatmentActivity screen = treatmentFromHome();
		// A single id/value pair gives only the class; the add is refused, and saveCase's own full
		// symptom then goes through.
		HealthTest.addInDialog(screen, R.id.btnAddSymptoms, R.id.btnAdd, R.id.tvSymptomClassName, "General");
		assertEquals("Either symptom class or symptom name has not been selected.", lastMessage());
		assertTrue(saveCase(screen, daysAgo(1)).startsWith(ErrorHandler.getErrorMessage(3002)));
		assertEquals("1", value("SELECT COUNT(*) FROM MedicalCheckupInformation WHERE AnimalID = '1001'"));
	}

	@Test
	public void symptomDialogComesBackWhenItsListIsClosed() {
		AnimalTreatmentActivity screen = treatmentFromHome();
		screen.findViewById(R.id.btnAddSymptoms).performClick();
		Dialog symptom = ShadowDialog.getLatestDialog();
		// Opening the class list from the dialog and then tapping outside the list must bring the
		// dialog back, still showing.
		symptom.findViewById(R.id.llSymptomClassName).performClick();
		settle();
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		settle();
		assertTrue(symptom.isShowing());
	}

	@Test
	public void pulseIsCheckedWhenATemperatureIsGiven() {
		AnimalTreatmentActivity screen = treatmentFromHome();
		text(screen, R.id.etTemperature, "38.5");
		// A temperature with a fractional pulse; the save is refused, its message is not checked,
		// and no case row is written.
		text(screen, R.id.etPulseMin, "72.5");
		saveCase(screen, daysAgo(1));
		assertEquals("0", value("SELECT COUNT(*) FROM MedicalCheckupInformation"));
	}
}
