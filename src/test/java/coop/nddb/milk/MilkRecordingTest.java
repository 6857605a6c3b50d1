/*
 * Drives the milk-recording screens under Robolectric against a logged-in HeadOffice and the app
 * database, then checks the stored rows with SQL through value and the outgoing entries through
 * queued. Each test begins with setUp's login, opens a screen with TestSupport.start, fills views
 * by id, picks menu items and answers dialogs. The static helpers settle the main looper after
 * each step, so that dialogs and list updates exist before the next assertion reads them. The
 * Bluetooth helpers pair a fake scale, hand the chooser's result back to the recording screen and
 * push JSON into its socket from another thread, and shown polls until the screen's reader has put
 * the text in the field. Several helpers are static and not private, so MilkReportsTest reuses
 * them.
 */
package coop.nddb.milk;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.progeny_testing.MassDryOff_Activity;
import coop.nddb.progeny_testing.Morning_Milk_Recording_Activity;
import coop.nddb.progeny_testing.Noon_Evening_Milk_Recording_Activity;
import coop.nddb.progeny_testing.Bluetooth.BluetoothDeviceListActivity;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/**
 * Milk recording from the home screen: the morning yield with its sample and its follow-ups, modify, delete, the scale
 * over Bluetooth, dry off of one animal and mass dry off.
 */
@RunWith(RobolectricTestRunner.class)
public class MilkRecordingTest {

	/** The stand-in's cows in Sarsa: one calved 15 days ago, one recorded 30 days ago (master.sql, milk). */
	static final String FRESH = "300000000017", RECORDED = "300000000028";

	/**
	 * Server started by TestSupport.login in setUp and stopped in tearDown.
	 */
	private HeadOffice office;
	/**
	 * Database helper; only the last test writes through it, to backdate a cow's last recording
	 * before the screen reads it.
	 */
	private DatabaseHelper db;

	/**
	 * Logs in first, so the database helper is created on the application as the login left it.
	 */
	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// The database is closed before the server is stopped.
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Runs the main looper's posted work for up to 300 ms of looper time; every UI helper calls it
	 * so dialogs and adapter fills posted by a click have happened before the screen is read.
	 */
	static void settle() {
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sets the text of any TextView, labels included, so a test can put a value such as the
	 * recording period straight into the view without its picker.
	 */
	static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/**
	 * Settles first so a dialog raised by the last click is the latest one; String.valueOf turns
	 * the CharSequence message into a String for assertEquals.
	 */
	static String message() {
		settle();
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Answers the latest dialog (Yes or OK). */
	static void yes() {
		// The settle before makes sure the dialog exists, and the settle after lets the click's
		// follow-up, often another dialog, appear; calling yes twice answers two dialogs in a row.
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	static void menu(Activity screen, int item) {
		// Calls onOptionsItemSelected directly with a fake item, so no options menu has to be
		// inflated or opened.
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		settle();
	}

	/**
	 * Fills the tag field and presses the search icon, which loads that cow's details into the
	 * screen.
	 */
	static void search(Activity screen, String tag) {
		text(screen, R.id.etTagNumber, tag);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
	}

	/** Today at midnight, moved by the given days. */
	static Calendar day(int days) {
		// Clears the time of day before adding days, so every result is a midnight and compares
		// equal to stored dates formatted with 00:00:00.000; for example day(-1) is yesterday at
		// 00:00.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return cal;
	}

	/** The morning screen with the fresh cow's yield of 10 litres and a sample saved. */
	private Morning_Milk_Recording_Activity recordMorning() {
		// Ten litres for the fresh cow, so the tests below can expect 10.3 in the kilogram column.
		return recordMorning(FRESH, "10");
	}

	/** The morning screen with the cow's yield in litres and a sample saved. */
	private Morning_Milk_Recording_Activity recordMorning(String tag, String litres) {
		// Besides the yield, the box, bottle, laboratory, charge and receipt are filled so that
		// the save also writes the sample mapping and a payment row. Two dialogs follow the save:
		// the confirmation, then message 3002, which yes dismisses.
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, tag);
		text(screen, R.id.etMilkVolume, litres);
		text(screen, R.id.etSampleBoxNumber, "123456");
		text(screen, R.id.etSampleBottleNumber, "7");
		text(screen, R.id.tvTestingLaboratry, "Anand Milk Testing Lab");
		text(screen, R.id.etTestingCharges, "20");
		text(screen, R.id.etReceiptNo, "R1");
		menu(screen, R.id.action_save);
		assertEquals("All the validations has been done. Do you want to save the transaction?", message());
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		yes();
		return screen;
	}

	/** Picks the recording period in the screen's side list. */
	private static void period(Morning_Milk_Recording_Activity screen, String period) {
		// Opens the side list and clicks the entry equal to the period; no entry matching leaves
		// the label unchanged, and the last assertion then fails.
		screen.findViewById(R.id.llRecordingPeriod).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (period.equals(list.getAdapter().getItem(i)))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		settle();
		assertEquals(period, ((TextView) screen.findViewById(R.id.tvRecordingPeriod)).getText().toString());
	}

	/** Loads the last recording for a change through the Modify link of the details shown. */
	private static void modifyLast(Morning_Milk_Recording_Activity screen, String tag) {
		// Searching again shows the last recording's details with their Modify link, which loads
		// that recording into the form for editing.
		search(screen, tag);
		screen.findViewById(R.id.tvModify).performClick();
		settle();
	}

	/**
	 * Records a morning yield, then adds the afternoon yield of the same day through Modify.
	 */
	@Test
	public void morningYieldWithItsSampleAndTheAfternoonFollowUp() throws Exception {
		Morning_Milk_Recording_Activity screen = recordMorning();
		// The 10 litres typed are expected as 10.3 kilograms; below, 6 litres is expected as 6.18.
		assertEquals("10.3", value("SELECT MorningYieldKGs FROM MilkYield WHERE DamID = 3000000000173"));
		assertEquals("123456", value("SELECT SampleBoxNo FROM BoxLabTechMapping WHERE DamID = 3000000000173 AND SampleBottleNo = '7'"));
		assertEquals("20", value("SELECT ChargeAmt FROM PaymentInformation WHERE PaymentID = (SELECT PaymentID FROM MilkYield WHERE DamID = 3000000000173)"));
		// The dam's last recording date is set to the date of the new yield row.
		assertEquals(value("SELECT RecordingDt FROM MilkYield WHERE DamID = 3000000000173"), value("SELECT LastMilkRecordingDt FROM DamInformation WHERE DamID = '3000000000173'"));
		assertEquals("1", queued("INST_CreateMilkRecord1"));

		// the afternoon follow-up of the same day
		modifyLast(screen, FRESH);
		period(screen, "AfterNoon");
		text(screen, R.id.etMilkVolume, "6");
		// Saving a modified record shows message 2004 first; the two yes calls answer it and the
		// confirmation that follows.
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(2004), message());
		yes();
		yes();
		assertEquals("Details saved successfully", message());
		// Still one row: the afternoon yield goes into the same day's row and leaves the morning
		// yield as it was.
		assertEquals("1", value("SELECT COUNT(*) FROM MilkYield WHERE DamID = 3000000000173"));
		assertEquals("6.18", value("SELECT AfternoonYieldKGs FROM MilkYield WHERE DamID = 3000000000173"));
		assertEquals("10.3", value("SELECT MorningYieldKGs FROM MilkYield WHERE DamID = 3000000000173"));
	}

	@Test
	public void modifiedRecordTakesTheNewYieldAndSample() throws Exception {
		Morning_Milk_Recording_Activity screen = recordMorning();
		modifyLast(screen, FRESH);
		// The form shows the litres as typed, 10, not the 10.3 kilograms stored.
		assertEquals("10", ((TextView) screen.findViewById(R.id.etMilkVolume)).getText().toString());
		text(screen, R.id.etMilkVolume, "12");
		text(screen, R.id.etSampleBottleNumber, "8");
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(2004), message());
		yes();
		yes();
		assertEquals("Details saved successfully", message());
		assertEquals("12.36", value("SELECT MorningYieldKGs FROM MilkYield WHERE DamID = 3000000000173"));
		assertEquals("8", value("SELECT SampleBottleNo FROM BoxLabTechMapping WHERE DamID = 3000000000173"));
		// One mapping row: the new bottle number replaces the old one instead of adding a second
		// row.
		assertEquals("1", value("SELECT COUNT(*) FROM BoxLabTechMapping WHERE DamID = 3000000000173"));
	}

	@Test
	public void deletedRecordLeavesTheCowUnrecorded() throws Exception {
		Morning_Milk_Recording_Activity screen = recordMorning();
		modifyLast(screen, FRESH);
		// Delete acts on the recording that Modify loaded.
		menu(screen, R.id.action_delete);
		assertEquals("Do you want to delete this tranction?", message());
		yes();
		assertEquals("Record delete sucessfully.", message());
		assertEquals("0", value("SELECT COUNT(*) FROM MilkYield WHERE DamID = 3000000000173"));
		assertEquals("0", value("SELECT COUNT(*) FROM BoxLabTechMapping WHERE DamID = 3000000000173"));
		// The payment table is empty again, and below, the dam's last recording date is back to
		// null.
		assertEquals("0", value("SELECT COUNT(*) FROM PaymentInformation"));
		assertEquals(null, value("SELECT LastMilkRecordingDt FROM DamInformation WHERE DamID = '3000000000173'"));
		assertEquals("2", queued("DEL_CreateMilkRecord", 2));
	}

	@Test
	public void aSampleNeedsBoxAndBottleAndAFollowUpTheRecordingDay() throws Exception {
		// A bottle number with no box number is refused before any confirmation dialog.
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, FRESH);
		text(screen, R.id.etMilkVolume, "10");
		text(screen, R.id.tvTestingLaboratry, "Anand Milk Testing Lab");
		text(screen, R.id.etSampleBottleNumber, "7");
		menu(screen, R.id.action_save);
		assertEquals("Either box or bottle Number is not entered.", message());
		yes();

		// the cow recorded 30 days ago: an evening yield today is no follow-up of that morning
		search(screen, RECORDED);
		// The period label is set directly, not through period, and the confirmation is answered
		// before message 1037 refuses the save.
		text(screen, R.id.tvRecordingPeriod, "Evening");
		text(screen, R.id.etMilkVolume, "8");
		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(1037), message());
		// The count of one is the cow's earlier recording; the refused evening yield wrote no row.
		assertEquals("1", value("SELECT COUNT(*) FROM MilkYield WHERE DamID = 3000000000283"));
	}

	@Test
	public void dryOffFromTheRecordingScreenModifiedAndDeleted() throws Exception {
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, RECORDED);
		// Tapping the status switches the screen to dry off, which relabels the date field.
		screen.findViewById(R.id.llStatus).performClick();
		assertEquals("Actual Dry Off Date:", ((TextView) screen.findViewById(R.id.tvLabelDateOfMilkRecording)).getText().toString());

		// not after the last recording
		screen.findViewById(R.id.tvDateOfMilkRecording).setTag(day(-30));
		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(1046), message());
		yes();

		// Yesterday, the day after the last recording, is accepted.
		screen.findViewById(R.id.tvDateOfMilkRecording).setTag(day(-1));
		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		assertEquals("N", value("SELECT InMilkFlg FROM DamInformation WHERE DamID = '3000000000283'"));
		// The dry off also writes an average-yield row dated on the dam's ActualDryOffDt.
		assertEquals("1", value("SELECT COUNT(*) FROM AverageRecordingYield ARY INNER JOIN DamInformation DAM ON DAM.DamID = ARY.DamID"
				+ " WHERE DAM.DamID = '3000000000283' AND ARY.RecordingDt = DAM.ActualDryOffDt"));
		assertEquals("1", queued("INST_MassDryOff"));

		// the dry off (its own empty lab row is no lab analysis) moved a day back, then deleted: the cow is in milk again
		modifyLast(screen, RECORDED);
		// Loading a dried-off cow first shows that she is not in milk; that dialog is answered
		// before the edit.
		assertEquals("Animal is not in milk", message());
		yes();
		screen.findViewById(R.id.tvDateOfMilkRecording).setTag(day(-2));
		menu(screen, R.id.action_edit);
		// The first yes answers the confirmation, the second after the check dismisses the success
		// message.
		yes();
		assertEquals("Details saved successfully", message());
		yes();
		assertEquals(DateUtility.getFormatedDate(day(-2), "yyyy-MM-dd HH:mm:ss.SSS"), value("SELECT ActualDryOffDt FROM DamInformation WHERE DamID = '3000000000283'"));
		assertEquals("2", queued("INST_MassDryOff", 2));

		// The search shows the not-in-milk dialog again, answered before the delete.
		search(screen, RECORDED);
		yes();
		menu(screen, R.id.action_delete);
		assertEquals("Do you want to delete this tranction?", message());
		yes();
		assertEquals("Record delete sucessfully.", message());
		assertEquals("Y", value("SELECT InMilkFlg FROM DamInformation WHERE DamID = '3000000000283'"));
		// No average-yield row newer than the last recording is left once the dry off is deleted.
		assertEquals("0", value("SELECT COUNT(*) FROM AverageRecordingYield WHERE DamID = 3000000000283 AND RecordingDt > ?",
				DateUtility.getFormatedDate(day(-30), "yyyy-MM-dd HH:mm:ss.SSS")));
		assertEquals("2", queued("DEL_DryOff", 2));
	}

	@Test
	public void modifyLinkOfADryOffLoadsTheDryOffDateAndDeleteLeavesNoRowsOfIt() throws Exception {
		// the cow recorded 30 days ago dried off yesterday; the other (300000000030) dried off 90 days ago
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, RECORDED);
		screen.findViewById(R.id.llStatus).performClick();
		screen.findViewById(R.id.tvDateOfMilkRecording).setTag(day(-1));
		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		yes();

		// Each entry holds the tag, the DamID used in SQL and the dry-off day as an offset from
		// today, read through day.
		String[][] cows = { { RECORDED, "3000000000283", "-1" }, { "300000000030", "3000000000303", "-90" } };
		for (String[] cow : cows) {
			modifyLast(screen, cow[0]);
			// Answers the not-in-milk dialog that loading a dried-off cow raises.
			yes();
			// The form shows the loaded dry-off date as dd-MM-yyyy.
			assertEquals(DateUtility.getFormatedDate(day(Integer.parseInt(cow[2])), "dd-MM-yyyy"),
					((TextView) screen.findViewById(R.id.tvDateOfMilkRecording)).getText().toString());
			menu(screen, R.id.action_delete);
			yes();
			assertEquals("Record delete sucessfully.", message());
			// Dismisses the delete message before the next cow's search.
			yes();
			assertEquals("Y", value("SELECT InMilkFlg FROM DamInformation WHERE DamID = ?", cow[1]));
			assertEquals("0", value("SELECT COUNT(*) FROM AverageRecordingYield WHERE DamID = ? AND RecordingDt = ?", cow[1],
					DateUtility.getFormatedDate(day(Integer.parseInt(cow[2])), "yyyy-MM-dd HH:mm:ss.SSS")));
		}
	}

	@Test
	public void eveningFollowUpOnTheNoonEveningScreenBesideTheMorningOfACowRecordedLastMonth() throws Exception {
		// the cow recorded last month: today's evening follow-up goes beside today's morning, both records kept
		recordMorning(RECORDED, "12");
		Noon_Evening_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Noon_Evening_Milk_Recording, Noon_Evening_Milk_Recording_Activity.class);
		// modifyLast and period take the morning screen's type, so the noon/evening screen is
		// passed as that type.
		modifyLast(screen, RECORDED);
		period(screen, "Evening");
		// An empty yield is refused as a missing mandatory field before any confirmation.
		text(screen, R.id.etMilkVolume, "");
		menu(screen, R.id.action_edit);
		assertEquals("All Fields marked with (*) are Mandatory.", message());
		yes();
		text(screen, R.id.etMilkVolume, "8");
		menu(screen, R.id.action_edit);
		assertEquals("All the validations has been done. Do you want to save the transaction?", message());
		yes();
		assertEquals("Details saved successfully", message());
		// Query template for today's row, with the column name filled in by String.format.
		String today = "SELECT %s FROM MilkYield WHERE DamID = 3000000000283 AND RecordingDt = '" + DateUtility.getFormatedDate(day(0), "yyyy-MM-dd HH:mm:ss.SSS") + "'";
		assertEquals("8.24", value(String.format(today, "EveningYieldKGs")));
		assertEquals("12.36", value(String.format(today, "MorningYieldKGs")));
		// Two rows: the one from last month and today's with both yields; the only sample mapping
		// is the one recordMorning saved.
		assertEquals("2", value("SELECT COUNT(*) FROM MilkYield WHERE DamID = 3000000000283"));
		assertEquals("1", value("SELECT COUNT(*) FROM BoxLabTechMapping WHERE DamID = 3000000000283"));
		assertEquals(value(String.format(today, "RecordingDt")), value("SELECT LastMilkRecordingDt FROM DamInformation WHERE DamID = '3000000000283'"));
		assertEquals("2", queued("INST_CreateMilkRecord1", 2));
	}

	@Test
	public void scaleChooserWithNoScalePairedThenTheReadingComesOverBluetooth() throws Exception {
		// The permissions are granted and the adapter switched on so that the screen can list and
		// connect devices.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);

		// no scale paired yet: the chooser shows its one "No Devices" row, centred, and stays open on a tap
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, FRESH);
		screen.findViewById(R.id.ivConnectBluetooth).performClick();
		// The Bluetooth button starts the chooser for a result; Robolectric does not run it, so
		// the test builds it from that intent.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		BluetoothDeviceListActivity list = Robolectric.buildActivity(BluetoothDeviceListActivity.class, pick).setup().get();
		ListView devices = list.findViewById(android.R.id.list);
		settle();
		// With no bonded device the list holds a single row.
		assertEquals(1, devices.getChildCount());
		assertEquals("No Devices", ((TextView) devices.getChildAt(0).findViewById(R.id.titleTextView)).getText().toString());
		devices.performItemClick(devices.getChildAt(0), 0, 0);
		assertEquals("You clicked on no device item", ShadowToast.getTextOfLatestToast());
		// The tap on that row shows a toast and leaves the chooser open.
		assertFalse(list.isFinishing());

		BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
		screen.findViewById(R.id.ivConnectBluetooth).performClick();
		pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		list = Robolectric.buildActivity(BluetoothDeviceListActivity.class, pick).setup().get();
		devices = list.findViewById(android.R.id.list);
		// Once the scale is bonded, picking its row finishes the chooser, and its result intent is
		// handed back to the recording screen.
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		assertTrue(list.isFinishing());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

		// the scale sends its reading as JSON over the serial socket
		String today = DateUtility.getFormatedDate(day(0), "yyyy-MM-dd");
		// The reading carries the device id, weight, position and a date-time on today's date.
		send(scale, "{\"device\":{\"deviceid\":\"SC01\"},\"reading\":{\"weight\":\"9.5\",\"lat\":\"22.56\",\"lng\":\"72.95\","
				+ "\"datetime\":\"" + today + " 07:30:00\"}}");
		TextView volume = screen.findViewById(R.id.etMilkVolume);
		assertEquals("9.5", shown(volume, "9.5"));
		// A weight from the scale fills the yield field and disables it for typing.
		assertFalse(volume.isEnabled());

		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), message());
		// The row keeps the scale's weight as sent, 9.5, together with its device id, the time
		// part of the date-time and the latitude.
		assertEquals("9.5", value("SELECT MorningYieldKGs FROM MilkYield WHERE DamID = 3000000000173 AND DeviceId = 'SC01' AND HHMM = '07:30:00' AND Lat = '22.56'"));
		assertEquals("1", queued("INST_CreateMilkRecord1"));
	}

	@Test
	public void twoScaleReadingsArrivingTogetherGiveTheLaterWeight() throws Exception {
		BluetoothDevice scale = pairScale();
		Morning_Milk_Recording_Activity screen = TestSupport.start(R.id.vw_Morning_Milk_Recording, Morning_Milk_Recording_Activity.class);
		search(screen, FRESH);
		connectScale(screen);

		String reading = "{\"device\":{\"deviceid\":\"SC01\"},\"reading\":{\"weight\":\"%s\",\"lat\":\"22.56\",\"lng\":\"72.95\","
				+ "\"datetime\":\"" + DateUtility.getFormatedDate(day(0), "yyyy-MM-dd") + " 07:30:00\"}}";
		send(scale, String.format(reading, "9.5") + String.format(reading, "10.5"));
		assertEquals("10.5", shown(screen.findViewById(R.id.etMilkVolume), "10.5"));
	}

	/** A Bluetooth scale, paired, with the permissions granted and Bluetooth on. */
	public static BluetoothDevice pairScale() {
		// Same setup as the first part of the chooser test, for tests that only need a connected
		// scale.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		// The scale is the only bonded device, so the chooser lists it at position 0.
		BluetoothDevice scale = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(adapter).setBondedDevices(Collections.singleton(scale));
		return scale;
	}

	/** Presses the screen's Bluetooth button and picks the paired scale in the chooser it opens. */
	public static void connectScale(Activity screen) {
		// Relies on pairScale having run: it picks position 0 and feeds the chooser's result back
		// as RESULT_OK.
		screen.findViewById(R.id.ivConnectBluetooth).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		BluetoothDeviceListActivity list = Robolectric.buildActivity(BluetoothDeviceListActivity.class, pick).setup().get();
		ListView devices = list.findViewById(android.R.id.list);
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
	}

	/**
	 * The scale sends the text over its serial socket from a thread that then ends, so the screen's reader stops (the
	 * pipe breaks) as with a scale gone.
	 */
	public static void send(BluetoothDevice scale, String text) throws Exception {
		// A socket to the same device; the shadow's input-stream feeder is what the screen's
		// reader sees.
		BluetoothSocket socket = scale.createRfcommSocketToServiceRecord(UUID.randomUUID());
		Thread sender = new Thread(() -> {
			try {
				shadowOf(socket).getInputStreamFeeder().write(text.getBytes());
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		sender.start();
		// join returns only after the write, so when send returns the text is in the stream.
		sender.join();
	}

	/** The field's text once it shows the expected text, or after about five seconds. */
	public static String shown(TextView field, String expected) throws InterruptedException {
		// Up to 100 rounds of 50 ms with a settle each, about five seconds; the text is returned
		// either way, so the caller's assertEquals shows the actual value.
		for (int i = 0; i < 100 && !expected.equals(field.getText().toString()); i++) {
			Thread.sleep(50);
			settle();
		}
		return field.getText().toString();
	}

	@Test
	public void massDryOffOfTheTickedAnimals() throws Exception {
		MassDryOff_Activity screen = TestSupport.start(R.id.vw_Mass_Dry_Off, MassDryOff_Activity.class);
		ListView list = screen.findViewById(R.id.lv_MassDryOfDate);
		// The list's adapter is set after a background load, so the test waits for it as shown
		// does for text.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			settle();
		}
		// One candidate: the cow recorded 30 days ago.
		assertEquals(1, list.getAdapter().getCount());
		menu(screen, R.id.action_save);
		yes();
		assertEquals("Select atleast one record to Dry Off", message());
		yes();
		assertEquals("Y", value("SELECT InMilkFlg FROM DamInformation WHERE DamID = '3000000000283'"));

		// After the refused save the list is empty, so the screen is opened again to tick a row.
		assertEquals(0, list.getAdapter().getCount());

		screen = TestSupport.start(R.id.vw_Mass_Dry_Off, MassDryOff_Activity.class);
		list = screen.findViewById(R.id.lv_MassDryOfDate);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			settle();
		}
		// Ticks the only row.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		menu(screen, R.id.action_save);
		yes();
		assertEquals("Dry Off successful", message());
		assertEquals("N", value("SELECT InMilkFlg FROM DamInformation WHERE DamID = '3000000000283'"));
		assertEquals("1", value("SELECT COUNT(*) FROM AverageRecordingYield WHERE DamID = 3000000000283 AND DryOffFlg = 'Y'"));
		// dated after the cow's last recording (30 days ago), by 15 days
		assertEquals(DateUtility.getFormatedDate(day(-15), "yyyy-MM-dd HH:mm:ss.SSS"), value("SELECT ActualDryOffDt FROM DamInformation WHERE DamID = '3000000000283'"));
		assertEquals("1", queued("INST_MassDryOff"));
	}

	@Test
	public void massDryOffDatesACowCalvedAfterHerLastRecordingFromTheCalving() throws Exception {
		// the fresh cow (calved 15 days ago) last recorded 100 days ago, in her lactation before
		db.ExecuteSql("UPDATE DamInformation SET LastMilkRecordingDt = ? WHERE DamID = '3000000000173'",
				DateUtility.getFormatedDate(day(-100), "yyyy-MM-dd HH:mm:ss.SSS"));
		MassDryOff_Activity screen = TestSupport.start(R.id.vw_Mass_Dry_Off, MassDryOff_Activity.class);
		ListView list = screen.findViewById(R.id.lv_MassDryOfDate);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(50);
			settle();
		}
		// Two candidates: the fresh cow at position 0, the recorded cow at 1.
		assertEquals(2, list.getAdapter().getCount());
		// with no recording in her lactation, her row shows no recording number, also in a row view the other cow's row
		// showed before
		android.view.View other = list.getAdapter().getView(1, null, list);
		assertEquals(RECORDED, ((TextView) other.findViewById(R.id.tv_AnimalTagNumber)).getText().toString());
		assertTrue(((TextView) other.findViewById(R.id.tv_Last_Recording_Number)).length() > 0);
		// The other cow's row view is passed in for reuse, to check that the fresh cow's empty
		// recording number replaces the text left in it.
		android.view.View row = list.getAdapter().getView(0, other, list);
		assertEquals(FRESH, ((TextView) row.findViewById(R.id.tv_AnimalTagNumber)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_Last_Recording_Number)).getText().toString());
		// Ticks both rows.
		for (int i = 0; i < 2; i++)
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		menu(screen, R.id.action_save);
		yes();
		assertEquals("Dry Off successful", message());
		// 15 days after the calving, and 15 days after the other cow's last recording
		assertEquals(DateUtility.getFormatedDate(day(0), "yyyy-MM-dd HH:mm:ss.SSS"), value("SELECT ActualDryOffDt FROM DamInformation WHERE DamID = '3000000000173'"));
		assertEquals(DateUtility.getFormatedDate(day(-15), "yyyy-MM-dd HH:mm:ss.SSS"), value("SELECT ActualDryOffDt FROM DamInformation WHERE DamID = '3000000000283'"));
	}
}
