/*
 * Exercises the visit-booking screen reached from the home menu, with a logged-in session, and the
 * closed-visit report it links to. open picks the menu item and captures the started screen and
 * its list. It then polls until the background load has put rows in the adapter. Each test then
 * taps a row and checks the started intent or the message shown. Seeding or moving an owner
 * happens before open, so the loaded list includes those rows.
 */
package coop.nddb.visit_booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import coop.nddb.TestSupport;
import coop.nddb.animalregistration.AnimalRegistrationActivity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;

import server.HeadOffice;

/** The visit bookings of the user's villages (home menu), the closed-visits report, a booked animal outside the area. */
@RunWith(RobolectricTestRunner.class)
public class VisitBookingTest {

	private HeadOffice office;
	private DatabaseHelper db;
	private Visit_Booking_Activity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		// The helper takes the home activity as its context.
		db = new DatabaseHelper(TestSupport.home());
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	private void open() throws InterruptedException {
		TestSupport.home().onOptionsItemSelected(new RoboMenuItem(R.id.action_visit_booking));
		screen = TestSupport.started(Visit_Booking_Activity.class);
		list = screen.findViewById(R.id.lvVisitBooking);
		// Polls up to 100 times at 50 ms, about 5 seconds, draining the main looper until the
		// adapter holds a row; on timeout the caller's count assertion fails.
		for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void openBookingLeadsToRegistrationAndClosedOnesAreReportedByDay() throws Exception {
		open();
		assertEquals(1, list.getAdapter().getCount());
		// Tapping the single open booking passes its id, VB0001, to animal registration.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent registration = TestSupport.waitForStart(AnimalRegistrationActivity.class);
		assertEquals("VB0001", registration.getStringExtra(Visit_Booking_Activity.PASS_VBOOKINGID));

		shadowOf(screen).clickMenuItem(R.id.action_report);
		Intent intent = TestSupport.waitForStart(Report_ClosedVisitBookingActivity.class);
		// The report is built from the intent the screen fired, so it gets that intent's extras.
		Report_ClosedVisitBookingActivity report = Robolectric.buildActivity(Report_ClosedVisitBookingActivity.class, intent).setup().get();
		ExpandableListView days = report.findViewById(R.id.expandableListView);
		// One day group holding one closed visit.
		assertEquals(1, days.getExpandableListAdapter().getGroupCount());
		assertEquals(1, days.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void rowTappedWhileAFilterReloadsOpensTheRowShown() throws Exception {
		open();
		screen.onOptionsItemSelected(new RoboMenuItem(2).setTitle("Nowhere"));
		// the reload has run in the background; its rows are not on screen yet
		java.util.concurrent.CountDownLatch loaded = new java.util.concurrent.CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so the latch counts down only after
		// the queued reload's background work. The main looper is not idled, so the list still
		// shows the earlier rows.
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(10, java.util.concurrent.TimeUnit.SECONDS));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("VB0001", TestSupport.waitForStart(AnimalRegistrationActivity.class).getStringExtra(Visit_Booking_Activity.PASS_VBOOKINGID));
	}

	@Test
	public void bookedAnimalOutsideTheUsersAreaIsRefused() throws Exception {
		// With owner M1 moved to village 99 and 300000000017 booked in village 4, the list gains a
		// second row.
		db.ExecuteSql("UPDATE OwnerMaster SET VillageID = 99 WHERE OwnerUniqID = 'M1'");
		db.ExecuteSql("INSERT INTO Visit_Booking (VBookingid, AnimalTagid, Villageid, Priority, createdDate, Status, isFollowUp) "
				+ "VALUES ('VB0003', '300000000017', 4, '0', '2024-02-01 09:00:00', 'Open', '0')");
		open();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the new booking; its tap must produce the area refusal.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(TestSupport.waitForMessage().endsWith("Searched animal is not available in your area of operation"));
	}
}
