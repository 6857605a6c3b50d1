/*
 * Exercises the app's synchronisation against a HeadOffice the tests can both query and write.
 * Screens save records while Synchronize.isExecuting holds their own syncs back. The home screen's
 * Sync button then sends the queued TT_SENTBOX rows and applies the messages the head office
 * placed in srv_Outbox, and assertSame compares one query's answer on both sides. Other tests
 * cover refusal of another device, error logging, the master-sync and purge menus, the boot
 * receiver and service timer, date normalising, the update check, the download task, the schema
 * upgrade and the release notes. Both isExecuting flags are static and shared by every test, so
 * tearDown resets them.
 */
package coop.nddb.sync;

import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ListAdapter;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import coop.nddb.TestSupport;
import coop.nddb.base.UpdateNotes;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.Group_Disease_Testing_Activity;
import coop.nddb.health.Vaccination_Activity;
import coop.nddb.health.Village_Infertility_Camps_Activity;
import coop.nddb.healthgroup.HealthGroupTest;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.inaph_test.R;
import coop.nddb.inaph_test.SplashActivity;
import coop.nddb.messagequeue.MessageQueue;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.progeny_testing.MassDryOff_Activity;
import coop.nddb.progeny_testing.Morning_Milk_Recording_Activity;
import coop.nddb.syncLog.SyncLogSent;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.version.DownloadAPP;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.HeadOffice;

/** Sync now, the master-sync menu, background sync and the schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	private HeadOffice office;
	private Application context;
	private NewDashboard home;
	private DatabaseHelper db;
	private String[] user;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		context = RuntimeEnvironment.getApplication();
		home = TestSupport.home();
		db = new DatabaseHelper(context);
		// The logged-in user's fields; queue passes three of them to the sent box.
		user = db.getUserData();
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
		// Both flags are static, so one left set would make the next test's Sync report a sync in
		// progress, as whileASyncRunsNoOtherStarts shows.
		Synchronize.isExecuting = false;
		SynchronizeLogin.isExecuting = false;
	}

	private void queue(String process, String key) {
		// Adds a sent-box row directly, without any screen, passing the user fields in the order
		// insertIntoSentBox takes them.
		new MessageQueue(context).insertIntoSentBox(user[2], user[0], user[1], "demo", process, key);
	}

	/** The home screen's Sync button, to the message it ends with. */
	private String syncNow() {
		// Closing any open dialog first keeps an earlier message on screen from being taken as
		// this sync's result.
		dismissMessage();
		home.findViewById(R.id.btnSync).performClick();
		return TestSupport.waitForMessage();
	}

	private static void dismissMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null)
			dialog.dismiss();
	}

	/** Picks a menu item of the home screen and answers Yes to the confirmation it asks; returns the question. */
	private String confirmMenu(int item) {
		dismissMessage();
		home.onOptionsItemSelected(new RoboMenuItem(item));
		String question = TestSupport.waitForMessage();
		// Yes is pressed only after the question has shown. The question is returned so the caller
		// can tell which branch the menu took.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return question;
	}

	/** The same query on the device and on the head office's store gives the same answer. */
	private void assertSame(String sql) throws Exception {
		// The SQL doubles as the assertion message, so a failure names the query; row(sql)[0] is
		// the first column of the head office's answer.
		assertEquals(sql, value(sql), office.row(sql)[0]);
	}

	/** Runs the main looper, and waits while a progress dialog of the app's background work shows. */
	private static void settle() throws InterruptedException {
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// After the first 300 ms this allows at most 400 waits of 25 ms, about 10 s. It stops as
		// soon as the newest dialog is no longer a ProgressDialog that is showing.
		for (int i = 0; i < 400 && ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper while the screen's progress overlay shows: its background task loads or saves, and menu actions wait. */
	private static void loaded(Activity screen) throws InterruptedException {
		// Gives up after 60 s of wall-clock time even if the overlay is still visible.
		for (long end = System.currentTimeMillis() + 60000; screen.findViewById(R.id.pdBg).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end;) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	private static void menu(Activity screen, int item) throws InterruptedException {
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		settle();
	}

	/** Opens the screen's side list with the view and picks the entry. */
	private static void pick(Activity screen, int view, String entry) throws InterruptedException {
		screen.findViewById(view).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		ListAdapter adapter = list.getAdapter();
		// Every entry whose String.valueOf matches is clicked and the loop carries on. When none
		// matches nothing is clicked and no failure is raised, unlike ProgenyTest's pick.
		for (int i = 0; i < adapter.getCount(); i++)
			if (entry.equals(String.valueOf(adapter.getItem(i))))
				list.performItemClick(adapter.getView(i, null, list), i, i);
		settle();
	}

	/** Answers Yes to each question the screen asks; returns the message it ends with. */
	private static String confirm() throws InterruptedException {
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Keeps answering while the newest dialog shows a visible negative button, which marks a
		// question, at most six times. A plain message has no such button and ends the loop.
		for (int i = 0; i < 6 && dialog.isShowing() && dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null
				&& dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE; i++) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		// String.valueOf turns a dialog with no message into "null" instead of throwing.
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static String errorShown(ListView list, int row) {
		// Builds the row's view from the adapter to read the error text shown for that row.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_process_error_log)).getText().toString();
	}

	private static OwnerRegistrationActivity ownerScreen() {
		// Calls the home screen's handler directly and returns the owner screen it started.
		TestSupport.home().onClickAnimalOwnerRegistration(null);
		return TestSupport.started(OwnerRegistrationActivity.class);
	}

	@Test
	public void syncNowPushesQueuedTransactionsAndAppliesPulledMessages() throws Exception {
		// from the home screen: an owner registered, a cow of the head office vaccinated closing its ticket (the sync a screen starts after
		// its save stays out, as while another runs: Sync now sends them)
		Synchronize.isExecuting = true;
		OwnerRegistrationActivity owner = ownerScreen();
		pick(owner, R.id.ll_firstthdRow_Owner_Detail, "Mogri");
		pick(owner, R.id.ll_fifthrow_Owner_Detail, "General");
		text(owner, R.id.et_OwnerNameWithFather, "Kanu Bhai");
		text(owner, R.id.et_MobNo, "9876543210");
		text(owner, R.id.etUID, "234567890124");
		menu(owner, R.id.action_save);
		assertEquals("Owner registered", TestSupport.waitForMessage());
		assertEquals("1", TestSupport.queued("INST_OwnerRegistration5"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// An open ticket on the device; the vaccination saved with its number closes it.
		db.ExecuteSql("INSERT INTO callCenter_ticketBucket (ticketID, PersonnelID, serviceCode, ticketStatusID) VALUES ('TK0', 101, 'VAC', '1')");
		Vaccination_Activity vaccination = fmdVaccination();
		text(vaccination, R.id.etVaccinationCharge, "20");
		text(vaccination, R.id.etTicketNumber, "TK0");
		menu(vaccination, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals("1", TestSupport.queued("INST_IndividualVaccination_7"));
		// Captured before syncing, to check later that the head office received the same closed
		// ticket.
		String closed = value("SELECT ticketID || ticketStatusID || ClosedDate || IS_SYNC FROM callCenter_ticketBucket WHERE ticketID = 'TK0'");
		// The second argument binds the "?": the message body is an insert whose title holds a
		// semicolon, and the test checks that the title arrives whole in PushNotification.
		office.update("INSERT INTO srv_Outbox (UserID, Msg, pNm, PKV) VALUES (101, ?, 'INST_Notice', 'N1')",
				"INSERT INTO PushNotification (Title, Description, NotificationDate, IsRead) VALUES ('Camp; Mogri', 'Vaccination camp', '01/02/2024', 0)");
		// A ticket that exists only at the head office; the sync must bring it down to the device.
		office.update("INSERT INTO srv_Ticket (ticketID, PersonnelID, tagNumber, ticketStatusID) VALUES ('TK1', '101', '300000000017', '1')");

		// the head office stores the rows each message carries, as the device holds them
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		// After one sync every sent row carries T, and the head office's inbox rows carry S.
		assertEquals("T", value("SELECT GROUP_CONCAT(DISTINCT SENT_STATUS) FROM TT_SENTBOX"));
		assertEquals("S", office.row("SELECT GROUP_CONCAT(DISTINCT ReplyStatus) FROM srv_Inbox")[0]);
		// Concatenating the columns lets one string comparison cover the whole row on both sides.
		assertSame("SELECT OwnerUniqID || OwnerName || CellNo || UID || VillageID || HamletID || SocialStatus || CreatedDate FROM OwnerMaster WHERE OwnerName = 'KANU BHAI'");
		assertSame("SELECT AnimalID || VisitDt || DiseaseCD || VaccineCD || RouteCD || Booster_Dose || v.CreatedDate || ChargeAmt FROM Vaccinations v JOIN PaymentInformation USING (PaymentID)");
		assertSame("SELECT LastVaccinationDt FROM DamInformation WHERE DamID = '3000000000173'");
		assertEquals(closed, office.row("SELECT ticketID || ticketStatusID || ClosedDate || IS_SYNC FROM callCenter_ticketBucket WHERE ticketID = 'TK0'")[0]);
		assertEquals("Camp; Mogri", value("SELECT Title FROM PushNotification"));
		assertEquals("S", value("SELECT REPLY_STATUS FROM TT_INBOX"));
		assertEquals("300000000017", value("SELECT tagNumber FROM callCenter_ticketBucket WHERE ticketID = 'TK1'"));

		// the owner deleted: the next sync takes the head office's answers, runs the delete there and hands back the run
		// status of the pulled message; the one after takes the delete's answer
		Synchronize.isExecuting = true;
		owner = ownerScreen();
		owner.findViewById(R.id.btnSearch).performClick();
		pick(owner, R.id.llDialogVillage, "Mogri");
		text(owner, R.id.etDialogOwnerName, "KANU");
		ListView owners = owner.findViewById(R.id.listViewOwner);
		// Picks the first search result, and loaded waits for that owner's details before the
		// delete.
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);
		loaded(owner);
		menu(owner, R.id.action_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Owner deleted", TestSupport.waitForMessage());
		assertEquals("1", TestSupport.queued("DEL_OwnerRegistration"));
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		assertEquals(null, office.row("SELECT 1 FROM OwnerMaster WHERE OwnerName = 'KANU BHAI'"));
		// Read in SENT_BOX_NO order: the two earlier rows move from T to S once their answers
		// arrive, while the new delete row is still T.
		assertEquals("SST", value("SELECT GROUP_CONCAT(SENT_STATUS, '') FROM (SELECT SENT_STATUS FROM TT_SENTBOX ORDER BY SENT_BOX_NO)"));
		// The pulled message is marked S at the head office, while the device's inbox row becomes
		// T.
		assertEquals("S", office.row("SELECT ReplyStatus FROM srv_Outbox")[0]);
		assertEquals("T", value("SELECT REPLY_STATUS FROM TT_INBOX"));
		assertEquals("Synchronization Successful", syncNow());
		// A third sync takes the delete's answer, after which every sent row is S.
		assertEquals("S", value("SELECT GROUP_CONCAT(DISTINCT SENT_STATUS) FROM TT_SENTBOX"));
	}

	/** Registers an owner of the name and Aadhaar number in the village on the owner screen. */
	private static void registerOwner(String village, String name, String uid) throws InterruptedException {
		OwnerRegistrationActivity owner = ownerScreen();
		pick(owner, R.id.ll_firstthdRow_Owner_Detail, village);
		pick(owner, R.id.ll_fifthrow_Owner_Detail, "General");
		text(owner, R.id.et_OwnerNameWithFather, name);
		text(owner, R.id.et_MobNo, "9876543210");
		text(owner, R.id.etUID, uid);
		menu(owner, R.id.action_save);
		assertEquals("Owner registered", TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The vaccination screen with cow 300000000017 found and an FMD oil vaccine filled in. */
	private Vaccination_Activity fmdVaccination() throws InterruptedException {
		Vaccination_Activity vaccination = TestSupport.start(R.id.vw_Vaccination, Vaccination_Activity.class);
		text(vaccination, R.id.etTagNumber, "300000000017");
		vaccination.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		text(vaccination, R.id.tvVaccinationFor, "FMD");
		text(vaccination, R.id.tvVaccineType, "FMD Oil Vaccine");
		text(vaccination, R.id.tvVaccineSubType, "Trivalent");
		text(vaccination, R.id.tvForm, "Injection");
		text(vaccination, R.id.tvRoute, "Subcutaneous");
		return vaccination;
	}

	@Test
	public void sameNamedOwnersOfTwoVillagesAreBothKept() throws Exception {
		Synchronize.isExecuting = true;
		// Same owner name in two villages: both rows must sync and stay distinct at the head
		// office.
		registerOwner("Mogri", "Ramesh Shah", "234567890124");
		registerOwner("Sarsa", "Ramesh Shah", "345678901238");
		assertEquals("2", TestSupport.queued("INST_OwnerRegistration5", 2));
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		// Ordering by VillageID fixes the concatenation order, so the two sides compare row for
		// row.
		assertSame("SELECT GROUP_CONCAT(OwnerUniqID || VillageID, ',') FROM (SELECT * FROM OwnerMaster WHERE OwnerName = 'RAMESH SHAH' ORDER BY VillageID)");
	}

	@Test
	public void deletesTakeTheAnimalsSummaryBackAtTheHeadOffice() throws Exception {
		// a cow vaccinated, another dried off: both sent
		Synchronize.isExecuting = true;
		Vaccination_Activity vaccination = fmdVaccination();
		menu(vaccination, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		Morning_Milk_Recording_Activity milk = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		text(milk, R.id.etTagNumber, "300000000028");
		milk.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		// The tap on the status row, saved with yesterday's date, queues INST_MassDryOff; after
		// the sync the head office holds InMilkFlg N.
		milk.findViewById(R.id.llStatus).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		milk.findViewById(R.id.tvDateOfMilkRecording).setTag(day);
		menu(milk, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		assertEquals("1", TestSupport.queued("INST_MassDryOff"));
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		assertEquals("N", office.row("SELECT InMilkFlg FROM DamInformation WHERE DamID = '3000000000283'")[0]);

		// both deleted: the head office's summary is the phone's again
		Synchronize.isExecuting = true;
		text(vaccination, R.id.etTagNumber, "300000000017");
		vaccination.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		// The modify link on the found vaccination selects it so the delete acts on it.
		vaccination.findViewById(R.id.tvModify).performClick();
		menu(vaccination, R.id.action_delete);
		assertEquals("Record deleted successfully.", confirm());
		text(milk, R.id.etTagNumber, "300000000028");
		milk.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		// Searching this cow raises a dialog, which is answered yes before the delete is chosen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		menu(milk, R.id.action_delete);
		assertEquals("Record delete sucessfully.", confirm());
		assertEquals("2", TestSupport.queued("DEL_DryOff", 2));
		assertEquals("2", TestSupport.queued("DEL_IndividualVaccinations", 2));
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		assertEquals("S", office.row("SELECT GROUP_CONCAT(DISTINCT ReplyStatus) FROM srv_Inbox")[0]);
		// COALESCE maps a cleared date to 'none', so an empty value on both sides still compares
		// equal.
		assertSame("SELECT COALESCE(LastVaccinationDt, 'none') FROM DamInformation WHERE DamID = '3000000000173'");
		assertSame("SELECT InMilkFlg || COALESCE(ActualDryOffDt, 'none') FROM DamInformation WHERE DamID = '3000000000283'");
	}

	@Test
	public void massDryOffSendsEachDamsRows() throws Exception {
		// a second cow due: recorded 30 days ago, 200 days after calving
		db.ExecuteSql("UPDATE DamInformation SET LastCalvingDt = (SELECT LastCalvingDt FROM DamInformation WHERE DamID = '3000000000283'),"
				+ " LastMilkRecordingDt = (SELECT LastMilkRecordingDt FROM DamInformation WHERE DamID = '3000000000283') WHERE DamID = '3000000000173'");
		Synchronize.isExecuting = true;
		MassDryOff_Activity screen = TestSupport.start(R.id.vw_Mass_Dry_Off, MassDryOff_Activity.class);
		ListView list = screen.findViewById(R.id.lv_MassDryOfDate);
		// The list's adapter is filled by background loading; up to 100 settles wait for it to
		// appear.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++)
			settle();
		// Selects the first two rows, one for each due dam.
		for (int i = 0; i < 2; i++)
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		menu(screen, R.id.action_save);
		assertEquals("Dry Off successful", confirm());
		assertEquals("2", TestSupport.queued("INST_MassDryOff", 2));
		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		// One message per dam: both dams' flag and dry-off date must match at the head office.
		assertSame("SELECT GROUP_CONCAT(DamID || InMilkFlg || ActualDryOffDt) FROM DamInformation WHERE DamID IN ('3000000000173', '3000000000283')");
	}

	@Test
	public void villageGroupTestAndCampSendTheirOwnRows() throws Exception {
		// an earlier campaign sample of Mogri, not the group test's
		db.ExecuteSql("INSERT INTO MedicalCheckupInformation (CaseID, AnimalID) VALUES ('C9', '3000000000173')");
		db.ExecuteSql("INSERT INTO Samples (SampleID, CaseID, VisitDt, LocationID) VALUES ('S9', 'C9', '2024-01-01 00:00:00.000', 4)");
		Synchronize.isExecuting = true;
		Group_Disease_Testing_Activity test = Robolectric.buildActivity(Group_Disease_Testing_Activity.class).setup().get();
		pick(test, R.id.llVillage, "Mogri");
		pick(test, R.id.llDiseaseSuspected, "Brucellosis");
		pick(test, R.id.llSpecies, "Cattle");
		text(test, R.id.etTotalAnimals, "8");
		((Switch) test.findViewById(R.id.swhSampleCollected)).setChecked(true);
		pick(test, R.id.llLabName, "Anand DNA Lab");
		test.findViewById(R.id.btnAddSample).performClick();
		HealthGroupTest.addBloodSample(test);
		menu(test, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		Village_Infertility_Camps_Activity camp = HealthGroupTest.infertilityCamp();
		menu(camp, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm());
		TestSupport.queued("INST_GRPDiseaseTesting");
		TestSupport.queued("INST_MassFertility");

		Synchronize.isExecuting = false;
		assertEquals("Synchronization Successful", syncNow());
		String own = "SELECT GROUP_CONCAT(SampleID || VisitDt) FROM Samples";
		// The head office's samples equal the device's minus case C9, so only the group test's own
		// samples went up.
		assertEquals(value(own + " WHERE CaseID <> 'C9'"), office.row(own)[0]);
		// IFNULL keeps a row with no animal in the concatenation; a null there would otherwise
		// null out the whole row's string.
		assertSame("SELECT GROUP_CONCAT(IFNULL(AnimalID, '') || FertilityDt || SymptomCD) FROM FertilitySymptomDetails");
		assertSame("SELECT GROUP_CONCAT(IFNULL(AnimalID, '') || FertilityDt || DiseaseCD) FROM FertilityDiseaseDetails");
	}

	@Test
	public void failedMessagesAreMarkedInErrorOnBothSides() throws Exception {
		// Sets up four failures: a delete aimed at a missing table, an unknown process, an owner
		// message with one field too many, and a pulled update of a missing table.
		new MessageQueue(context).insertIntoSentBoxDeleteQuery(user[2], user[0], user[1], "demo", "DEL_Calving", "T1",
				new String[] { "NoSuchTable" }, new String[] { "DamID = 1" });
		queue("INST_NoSuchProcess", "X");
		queue("INST_OwnerRegistration5", "Kanu Bhai");
		// The appended field makes the owner message's field count differ from OwnerMaster's
		// layout, as the expected error text shows.
		db.ExecuteSql("UPDATE TT_SENTBOX SET SENT_MESSAGE = SENT_MESSAGE || '^extra' WHERE PROCESS_NAME = 'INST_OwnerRegistration5'");
		office.update("INSERT INTO srv_Outbox (UserID, Msg, pNm, PKV) VALUES (101, 'UPDATE NoSuchTable SET x = 1', 'UPD_Notice', 'N2')");

		syncNow();
		// The second sync carries back the device's result for the pulled message, so its
		// ReplyStatus becomes E.
		syncNow();
		assertEquals("E", office.row("SELECT ReplyStatus FROM srv_Outbox")[0]);
		// the sent-box log's errors, newest first, each with the head office's reason
		dismissMessage();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_sentbox));
		SyncLogSent log = TestSupport.started(SyncLogSent.class);
		// The error menu item limits the log to failed rows.
		shadowOf(log).clickMenuItem(R.id.action_error);
		ListView list = log.findViewById(R.id.list_sync_log);
		// Three failed sent rows; the last is checked only by containment because its text is the
		// database's own error.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Field count 2 does not match the layout of OwnerMaster in INST_OwnerRegistration5 (37 fields).", errorShown(list, 0));
		assertEquals("Unknown process INST_NoSuchProcess.", errorShown(list, 1));
		assertTrue(errorShown(list, 2).contains("NoSuchTable"));
	}

	@Test
	public void anotherDeviceIsRefused() throws Exception {
		queue("INST_OwnerRegistration5", "OWN1");
		// Changing the registered device ID makes the head office refuse this phone.
		office.update("UPDATE srv_Device SET DeviceID = 'other'");
		assertEquals("This database belongs to another device. Please do master synchronization.", syncNow());
		// The sent row is marked F, and nothing reaches the head office's inbox.
		assertEquals("F", value("SELECT SENT_STATUS FROM TT_SENTBOX"));
		assertEquals(null, office.row("SELECT 1 FROM srv_Inbox"));
	}

	@Test
	public void whileASyncRunsNoOtherStarts() {
		Synchronize.isExecuting = true;
		// While the flag is set, Sync now only shows the in-progress message.
		assertEquals("Please Wait...\nBackground Sync is in progress.", syncNow());

		// a background pass is over at once: the service is told so and waits for the next one
		CommonFunctions.startSync(context, Synchronize.SyncType.BackgroundSynch);
		// The last broadcast sent is the completion action the service waits for.
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		assertEquals(SynchService.COMPLETE_BACKGROUND_SYNCH, sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void aBackgroundPassBeforeLoginLeavesSyncNowFree() {
		// An empty user name makes the background pass run before login. Sync now must still
		// succeed afterwards, so that pass must leave no flag set.
		CommonFunctions.saveData(context, "userName", "");
		CommonFunctions.startSync(context, Synchronize.SyncType.BackgroundSynch);
		CommonFunctions.saveData(context, "userName", "demo");
		assertEquals("Synchronization Successful", syncNow());
	}

	@Test
	public void masterSyncMenuSyncsPendingDataElseWipesTheDataAndRestarts() throws Exception {
		queue("INST_OwnerRegistration5", "OWN1");
		// With rows still pending, the menu offers to sync them, and yes syncs instead of wiping.
		assertEquals("Are you sure you want to sync the unsynch data", confirmMenu(R.id.action_masterSynck));
		assertEquals("Synchronization Successful", TestSupport.waitForMessage());
		assertEquals("T", value("SELECT SENT_STATUS FROM TT_SENTBOX"));

		// nothing left to send: the menu wipes the app's data and starts the app anew
		assertTrue(confirmMenu(R.id.action_masterSynck).startsWith("Are you sure you want to clear cache and data"));
		// With nothing left to send, yes removes the database file and the saved user name, then
		// starts the splash screen.
		TestSupport.waitForStart(SplashActivity.class);
		assertFalse(context.getDatabasePath("demo.db").exists());
		assertEquals("", CommonFunctions.getSavedStringData(context, "userName"));
	}

	@Test
	public void purgeRemovesAnimalsUntouchedForTwoYearsOnly() throws Exception {
		String old = "2015-01-01 00:00:00.000";
		// Both dams were created long ago; 9001's last transaction is old too, while 9002 has one
		// today, so only 9001 counts as untouched.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, CreatedDate, LastTransactionDate) VALUES (9001, '900000000001', '" + old + "', '" + old + "')");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, CreatedDate, LastTransactionDate) VALUES (9002, '900000000002', '" + old + "', date('now'))");
		// Each dam gets old tracking and location rows; only the purged dam's rows go.
		for (String table : new String[] { "AnimalTracking", "AnimalLocation" })
			for (int id : new int[] { 9001, 9002 })
				db.ExecuteSql("INSERT INTO " + table + " (AnimalID, CreatedDate) VALUES (" + id + ", '" + old + "')");
		// An old row with no animal; the purge removes it as well.
		db.ExecuteSql("INSERT INTO MassVaccination (CreatedDate) VALUES ('" + old + "')");

		assertEquals(home.getString(R.string.do_you_want_to_purge_database), confirmMenu(R.id.action_db_purging));
		assertEquals(home.getString(R.string.database_purged_sucessfully), TestSupport.waitForMessage());
		assertEquals("9002", value("SELECT GROUP_CONCAT(DamID) FROM DamInformation WHERE DamID > 9000"));
		assertEquals("9002", value("SELECT GROUP_CONCAT(DISTINCT AnimalID) FROM AnimalLocation WHERE AnimalID > 9000"));
		assertEquals("0", value("SELECT COUNT(*) FROM MassVaccination"));
	}

	@Test
	public void purgeKeepsAnOldAnimalWithRecentRecords() throws Exception {
		String old = "2015-01-01 00:00:00.000";
		for (int id : new int[] { 9003, 9004 }) {
			// Both dams look stale in DamInformation. A recent Insemination row keeps 9003, and a
			// recent tracking row keeps 9004.
			db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, CreatedDate, LastTransactionDate) VALUES (" + id + ", '90000000" + id + "', '" + old + "', '" + old + "')");
			for (String table : new String[] { "AnimalTracking", "AnimalLocation" })
				db.ExecuteSql("INSERT INTO " + table + " (AnimalID, CreatedDate) VALUES (" + id + ", '" + old + "')");
		}
		db.ExecuteSql("INSERT INTO Insemination (damID, CreatedDate) VALUES (9003, date('now'))");
		db.ExecuteSql("INSERT INTO AnimalTracking (AnimalID, CreatedDate) VALUES (9004, date('now'))");

		assertEquals(home.getString(R.string.do_you_want_to_purge_database), confirmMenu(R.id.action_db_purging));
		assertEquals(home.getString(R.string.database_purged_sucessfully), TestSupport.waitForMessage());
		// The ordered subquery fixes GROUP_CONCAT's order so the expected string is stable.
		assertEquals("9003,9004", value("SELECT GROUP_CONCAT(DamID) FROM (SELECT DamID FROM DamInformation WHERE DamID > 9000 ORDER BY DamID)"));
		assertEquals("1", value("SELECT COUNT(*) FROM Insemination WHERE damID = 9003"));
	}

	@Test
	public void afterBootTheSyncServiceSyncsEveryTenMinutes() throws Exception {
		queue("INST_OwnerRegistration5", "OWN1");
		// Clears earlier records, so the next started service read is the receiver's.
		shadowOf(context).clearStartedServices();
		new BootUpReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent start = shadowOf(context).getNextStartedService();
		assertEquals(SynchService.class.getName(), start.getComponent().getClassName());

		// idleFor advances the looper's clock by ten minutes, so the service's timed sync falls
		// due without real waiting.
		Robolectric.buildService(SynchService.class, start).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		// The sync itself runs off the main thread; up to 600 polls of 50 ms (30 s) wait for the
		// row to reach T.
		for (int i = 0; i < 600 && !"T".equals(value("SELECT SENT_STATUS FROM TT_SENTBOX")); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("T", value("SELECT SENT_STATUS FROM TT_SENTBOX"));
		// row returns null when nothing matches, so a non-null answer means the queued message
		// arrived.
		assertTrue(office.row("SELECT 1 FROM srv_Inbox WHERE PKV = 'OWN1'") != null);
	}

	@Test
	public void aStoppedSyncServiceStartsNoMoreSyncs() {
		ServiceController<SynchService> service = Robolectric.buildService(SynchService.class).create().startCommand(0, 1);
		// After destroy, ten minutes pass with no sync started, so the flag stays false.
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertFalse(Synchronize.isExecuting);
	}

	@Test
	public void dateNormalisingLeavesYearsPeriodsAndNames() {
		db.ExecuteSql("INSERT INTO PersonnelEducation (PassingYr, CreatedDate) VALUES ('2005', '2024-01-02')");
		db.ExecuteSql("INSERT INTO temp_trial (ServicePeriod, CalvingDt) VALUES ('95', '2024-01-02')");
		db.ExecuteSql("INSERT INTO SemenSubCentersTypes (CreatedDate, LastModifiedName) VALUES ('2024-01-02', 'Ramesh')");
		// Turns bare dates into full timestamps but leaves alone columns holding years, periods or
		// names, even when they sit beside a date column.
		UpdateTableDateVO.executeUpdate(context, "demo");
		assertEquals("2005 2024-01-02 00:00:00.000", value("SELECT PassingYr || ' ' || CreatedDate FROM PersonnelEducation"));
		assertEquals("95 2024-01-02 00:00:00.000", value("SELECT ServicePeriod || ' ' || CalvingDt FROM temp_trial"));
		assertEquals("Ramesh 2024-01-02 00:00:00.000", value("SELECT LastModifiedName || ' ' || CreatedDate FROM SemenSubCentersTypes"));
	}

	@Test
	public void updateCheckTellsOfANewerVersionAndIsRefusedOffline() throws Exception {
		// The head office offers a newer, non-forced version, which the check reports.
		office.update("INSERT INTO srv_AppVersion (vNo, force, URL, msg) VALUES ('1.40.0', 0, 'http://app.service.example/apk/inaph.apk', '')");
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_check_for_update));
		assertEquals("Version 1.40.0 is available.", TestSupport.waitForMessage());

		dismissMessage();
		// With no active network the check stops with the no-connectivity message and contacts
		// nothing.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_check_for_update));
		assertEquals(home.getString(R.string.no_internet_connectivity), TestSupport.waitForMessage());
	}

	@Test
	public void aRefusedDownloadHidesTheProgressOnTheMainThread() throws Exception {
		View pdBg = home.findViewById(R.id.pdBg);
		// The executor only collects the task's Runnable, so onPreExecute runs on the main thread
		// and the background work waits until the test starts it.
		DownloadAPP task = new DownloadAPP(home, (RelativeLayout) pdBg, (TextView) home.findViewById(R.id.tvProgressMessage), "demo");
		List<Runnable> background = new ArrayList<>();
		task.executeOnExecutor(background::add, "ftp://app.service.example/apk/inaph.apk");
		ShadowLooper.idleMainLooper();
		// The overlay is already visible before the background part runs.
		assertEquals(View.VISIBLE, pdBg.getVisibility());
		// The work runs on its own thread, and get waits up to ten seconds for its result; the ftp
		// address is one the download refuses.
		Thread worker = new Thread(background.get(0));
		worker.start();
		worker.join();
		task.get(10, TimeUnit.SECONDS);
		// onPostExecute is posted to the main looper, so the overlay hides only after it runs
		// there.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, pdBg.getVisibility());
	}

	@Test
	public void schemaUpgradeAddsTheAnimalImageMessages() {
		// Upgrading from the version given adds exactly the three MSGSYNCH rows with those SYSIDs.
		UpdateDatabase.executeUpdate(context, "1.32.90");
		assertEquals("3", value("SELECT COUNT(*) FROM MSGSYNCH WHERE SYSID IN (956, 957, 958)"));
	}

	@Test
	public void updateNotesListEveryNewerRelease() {
		// The notes cover every release after the one given, so starting from 1.32.37 includes 53,
		// 54 and 83.
		String notes = UpdateNotes.getUpdateNotes("1.32.37");
		assertTrue(notes.contains("Version 1.32.53") && notes.contains("Version 1.32.54") && notes.contains("Version 1.32.83"));
		// After 1.32.50 the first note is for 1.32.53; each list starts at the next release that
		// has notes.
		assertTrue(UpdateNotes.getUpdateNotes("1.32.50").startsWith("Change log:\n Version 1.32.53"));
		assertTrue(UpdateNotes.getUpdateNotes("1.32.54").startsWith("Change log:\n Version 1.32.55"));
		assertTrue(UpdateNotes.getUpdateNotes("1.32.55").startsWith("Change log:\n Version 1.32.56"));
		assertEquals("Change log:\n Version 1.32.83\n \u2022 Bug Fixed.", UpdateNotes.getUpdateNotes("1.32.82"));
		// The newest release listed gives an empty string.
		assertEquals("", UpdateNotes.getUpdateNotes("1.32.83"));
	}
}
