/*
 * Drives the home dashboard's sync-log, alert, transaction-report, error-report and notification
 * screens under Robolectric, with a logged-in session. Each test seeds rows straight into the
 * local database, then opens a screen. It does so through open, which picks the dashboard menu
 * item and returns the activity that item started. It then reads list adapters or text views.
 * Where a screen fills in its views later, waitUntil sleeps and drains the main looper before
 * assertions run. tearDown closes the helper and stops the HeadOffice that login returned.
 */
package coop.nddb.syncLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.fireBaseService.FirebaseMessageReceiver;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.messagequeue.MessageQueue;

import java.util.Calendar;

import server.HeadOffice;

/** The home menu's sync logs, alerts, transaction counts and error report; push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SyncLogScreensTest {

	private HeadOffice office;
	private Application context;
	private NewDashboard home;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// login runs before home is fetched, and its HeadOffice is kept so tearDown can stop it.
		office = TestSupport.login();
		context = RuntimeEnvironment.getApplication();
		home = TestSupport.home();
		// A separate helper on the application context, used to seed rows and to read back stored
		// push notifications; tearDown closes it.
		db = new DatabaseHelper(context);
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/** Picks the home menu's item and creates the screen it starts, with the intent it starts it with. */
	private <T extends Activity> T open(int item, Class<T> screen) {
		// RoboMenuItem carries only the item id, standing in for a tap on the dashboard menu.
		home.onOptionsItemSelected(new RoboMenuItem(item));
		return TestSupport.started(screen);
	}

	/**
	 * Polls at most 200 times with 50 ms sleeps, about 10 seconds, draining the main looper each
	 * round so results posted to it reach the views. It returns quietly on timeout, leaving the
	 * caller's next assertion to fail.
	 */
	private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void syncLogsListAllThenFilterByStatus() {
		String[] user = db.getUserData();
		MessageQueue queue = new MessageQueue(context);
		// Two sent messages of the same kind; after the status update that follows, the filters
		// count 2 for All, 1 for Error and 0 for Success.
		queue.insertIntoSentBox(user[2], user[0], user[1], "demo", "INST_OwnerRegistration5", "OWN1");
		queue.insertIntoSentBox(user[2], user[0], user[1], "demo", "INST_OwnerRegistration5", "OWN2");
		queue.updateSentBoxReplyStatusFlag("E", "2", "Owner exists");
		SyncLogSent sent = open(R.id.action_sentbox, SyncLogSent.class);
		ListView list = sent.findViewById(R.id.list_sync_log);
		assertEquals(2, list.getAdapter().getCount());
		// The filters act on the same ListView, so the list captured above reflects each menu
		// choice without being looked up again.
		shadowOf(sent).clickMenuItem(R.id.action_error);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(sent).clickMenuItem(R.id.action_success);
		assertEquals(0, list.getAdapter().getCount());

		// One inbox row with status S and two with T: the transfer filter counts 2, success 1, and
		// All all 3.
		db.ExecuteSql("INSERT INTO TT_INBOX (RECV_DATE, MESSAGE, REPLY_STATUS) VALUES (datetime('now'), 'm1', 'S'), (datetime('now'), 'm2', 'T'), "
				+ "(datetime('now'), 'm3', 'T')");
		SyncLogReceive inbox = open(R.id.action_receivebox, SyncLogReceive.class);
		list = inbox.findViewById(R.id.list_sync_log);
		shadowOf(inbox).clickMenuItem(R.id.action_transfer);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(inbox).clickMenuItem(R.id.action_success);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(inbox).clickMenuItem(R.id.action_all);
		assertEquals(3, list.getAdapter().getCount());
	}

	/**
	 * Sarsa's cows (master.sql): 300000000028 in milk, recorded 30 days ago; 300000000030 dried off after its last
	 * recording; 300000000017 adult, past the age for the lifetime Brucellosis vaccine; and a calf of 150 days within it.
	 */
	@Test
	public void alertsListTheDamsDueInTheUsersVillages() throws Exception {
		// Insemination 70 days ago with PD due 10 days ago puts the PD check 60 days after
		// insemination, as the first assertion expects.
		db.ExecuteSql("INSERT INTO Insemination (InseminationDt, DamID) VALUES (datetime('now', '-70 days'), '3000000000173')");
		// FMD comes round every 180 days: due 20 days ago
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, VisitDt, DiseaseCD, IsVaccinated) VALUES ('3000000000173', datetime('now', '-200 days'), 1, 1)");
		// The 150-day-old dam 300000000074, owner M1, village 5, is the only tag the Brucellosis
		// assertion expects.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BirthDt, AnimalStatusCD, VillageID) VALUES ('3000000000743',"
				+ " '300000000074', 'M1', 1, datetime('now', '-150 days'), 4, 5)");
		Alerts_Activity screen = open(R.id.action_alert, Alerts_Activity.class);
		ListView list = screen.findViewById(R.id.list_alerts);
		// Waits until the screen has set an adapter on the list before reading rows.
		waitUntil(() -> list.getAdapter() != null);
		java.util.List<String> rows = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built afresh and flattened to "tag kind / due-on text" so
			// assertions can match whole strings.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tvTagId)).getText() + " " + ((TextView) row.findViewById(R.id.tvDueTo)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.tvDueOn)).getText());
		}
		// Expected dates come from SQLite's DATE, so they follow the database's clock and format.
		assertTrue(rows.toString(), rows.contains("300000000017 due for PD / Due On : " + TestSupport.value("SELECT DATE('now', '-10 days')")));
		assertTrue(rows.toString(), rows.contains("300000000017 Individual Vaccination (FMD) / Due On : " + TestSupport.value("SELECT DATE('now', '-20 days')")));
		// Comparing the whole list returned by kind checks both that the cow is listed and that no
		// other tag has that alert.
		assertEquals("[300000000028 due for milk recording]", kind(rows, "due for milk recording").toString());
		assertEquals("[300000000074 Individual Vaccination (Brucellosis)]", kind(rows, "(Brucellosis)").toString());
	}

	/** The alert rows (tag and kind) of the kind. */
	private static java.util.List<String> kind(java.util.List<String> rows, String kind) {
		// Cuts each matching row at " / ", dropping the due date; every row built in the alerts
		// test contains that separator, so indexOf finds it.
		java.util.List<String> of = new java.util.ArrayList<String>();
		for (String row : rows)
			if (row.contains(kind))
				of.add(row.substring(0, row.indexOf(" / ")));
		return of;
	}

	@Test
	public void transactionCountsForTheRangeAndFromAfterToRefused() throws Exception {
		String[] user = db.getUserData();
		new MessageQueue(context).insertIntoSentBox(user[2], user[0], user[1], "demo", "INST_OwnerRegistration5", "OWN1");
		DashboardTransaction screen = open(R.id.action_tranaction_report, DashboardTransaction.class);
		// Confirms the dialog the report shows on opening before any count is read.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		TextView farmers = screen.findViewById(R.id.tvFarmerRegistration);
		// A count reads "..." until it is filled in; the wait ends once the farmer count changes.
		waitUntil(() -> !"...".equals(farmers.getText().toString()));
		assertEquals("1", farmers.getText().toString());
		ViewGroup counts = (ViewGroup) farmers.getParent();
		// The label is the sibling just before the count in the same parent, which ties the count
		// to its row title.
		assertEquals("Farmer registration", ((TextView) counts.getChildAt(counts.indexOfChild(farmers) - 1)).getText().toString());
		assertEquals("Demo Field Officer", ((TextView) screen.findViewById(R.id.tvUserName)).getText().toString());
		assertEquals("0", ((TextView) screen.findViewById(R.id.tvAI)).getText().toString());

		// Sets a From date of tomorrow, past the To date, through the range dialog's date picker.
		screen.findViewById(R.id.tvDateRange).performClick();
		android.app.Dialog range = ShadowDialog.getLatestDialog();
		range.findViewById(R.id.llFromDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("From Date cannot be grater than To Date.", TestSupport.waitForMessage());
		// The refused date is not kept: From shows the same text as To.
		assertEquals(((TextView) range.findViewById(R.id.tvToDate)).getText(), ((TextView) range.findViewById(R.id.tvFromDate)).getText());
	}

	@Test
	public void errorReportWithoutNameIsRefused() {
		ErrorReport_Activity screen = open(R.id.action_send_error_report, ErrorReport_Activity.class);
		((EditText) screen.findViewById(R.id.etName)).setText("");
		shadowOf(screen).clickMenuItem(R.id.action_send_error_report);
		assertEquals("Provide us your name please.", TestSupport.waitForMessage());
	}

	@Test
	public void pushNotificationIsShownThenStoredAndListed() throws Exception {
		// the host hands a push to the service that its MESSAGING_EVENT filter names
		Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()).putExtra("title", "Camp")
				.putExtra("body", "Vaccination camp at Mogri");
		// Checks that the manifest routes the messaging action to this receiver, so the pushes
		// below take the platform's path.
		assertEquals(FirebaseMessageReceiver.class.getName(), context.getPackageManager().resolveService(push, 0).serviceInfo.name);
		Robolectric.buildService(FirebaseMessageReceiver.class, push).create().startCommand(0, 1);
		// a second push before the tap: the tap opens the one shown, through an immutable intent
		push.putExtra("body", "Deworming camp at Anand");
		Robolectric.buildService(FirebaseMessageReceiver.class, push).create().startCommand(0, 1);
		// Reads the notification posted with id 0 and, below, the intent its tap would send.
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertTrue(shown.contentIntent.isImmutable());
		Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();

		// Opening the screen from the tapped intent leaves one stored entry, counted and listed
		// once, whose description is the second push's body.
		Notification_Activity screen = Robolectric.buildActivity(Notification_Activity.class, tapped).setup().get();
		assertEquals("1", ((TextView) screen.findViewById(R.id.tvTotalNotificationCount)).getText().toString());
		assertEquals(1, ((ListView) screen.findViewById(R.id.list_notification)).getAdapter().getCount());
		assertEquals("Deworming camp at Anand", db.getPushNotificationList().get(0).getDescription());

		// a notification without a title is not stored
		Intent untitled = new Intent(context, Notification_Activity.class).putExtra("title", "").putExtra("body", "no title");
		// An empty title leaves the stored count at 1.
		screen = Robolectric.buildActivity(Notification_Activity.class, untitled).setup().get();
		assertEquals("1", ((TextView) screen.findViewById(R.id.tvTotalNotificationCount)).getText().toString());
	}
}
