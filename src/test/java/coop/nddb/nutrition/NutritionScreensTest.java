/*
 * Drives the nutrition master, feed sample, district feed library and RBP report screens under
 * Robolectric, against the database reached through DatabaseHelper. Each test opens a screen from
 * the home screen or builds it directly, and fills fields by clicking side lists and dialogs. It
 * then checks stored rows, sync messages counted in TT_SENTBOX, or the serialized table handed to
 * the report display screen. Background work is awaited by helpers such as queued and loaded, and
 * by inline loops, that idle the main looper and sleep in bounded steps, so a state that never
 * arrives fails an assertion instead of hanging. registerSample is shared by four tests and
 * returns the sample id parsed from the confirmation message.
 */
package coop.nddb.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CompoundButton;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.districtfeedlibrary.FeedNameDetailActivity;
import coop.nddb.districtfeedlibrary.FeedNameListActivity;
import coop.nddb.inaph.R;
import coop.nddb.nutritionmasters.NutritionViewMenuActivity;
import coop.nddb.rbp.NewEditFeedSampleActivity;
import coop.nddb.rbp.reports.RBPCoverageDetailReport;
import coop.nddb.rbp.reports.RBPCoverageReport;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.rbp.reports.Report_RBPImapctReport;
import coop.nddb.rbp.reports.Report_Transaction_Status_Report;
import coop.nddb.rbp.reports.Report_Village_Wise_Feed_Sample_Analysis_Done;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/** From the home screen: nutrition masters, feed samples, district feed library, RBP reports. */
@RunWith(RobolectricTestRunner.class)
public class NutritionScreensTest {

	/**
	 * Returned by TestSupport.login in setUp and stopped in tearDown, so each test gets its own.
	 */
	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		// Opened on the Robolectric application; the static helpers take it as a parameter and it
		// is closed in tearDown.
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	static int count(DatabaseHelper db, String sql) {
		// Reads column 0 of the first row, so callers pass a single-value query such as SELECT
		// COUNT(*); when checkCursor returns false the result is 0.
		Cursor cursor = db.ExecuteRawSql(sql);
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	/** Runs the looper until the sync message of the process is queued. */
	static int queued(DatabaseHelper db, String process) {
		return queued(db, process, 1);
	}

	/** Runs the looper until n sync messages of the process are queued. */
	static int queued(DatabaseHelper db, String process, int n) {
		// Only messages with this exact process name count, so messages queued by other steps of
		// the same test don't satisfy the wait.
		String sql = "SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME = '" + process + "'";
		// At most 500 steps of at least 10 ms each, about 5 s; the loop stops early once n is
		// reached.
		for (int i = 0; i < 500 && count(db, sql) < n; i++)
			step();
		// Returns the count as it stands even if the wait ran out, so the caller's assertEquals
		// reports the real number, for example 0 instead of 1.
		return count(db, sql);
	}

	/** Runs the looper until the screen's progress overlay is gone. */
	static void loaded(Activity screen) {
		// The screen must have a view with id pdBg, or findViewById returns null and this throws;
		// only GONE ends the wait, so INVISIBLE keeps polling up to 500 steps.
		for (int i = 0; i < 500 && screen.findViewById(R.id.pdBg).getVisibility() != View.GONE; i++)
			step();
	}

	private static void step() {
		// Runs tasks posted to the main thread, such as results of background tasks, and the sleep
		// then gives those background threads time to post more.
		ShadowLooper.idleMainLooper();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of swallowing it; the polling loop goes on
			// regardless.
			Thread.currentThread().interrupt();
		}
	}

	/** An owner of Mogri (General, male) with a cow ration-balanced two days ago. */
	static void rbAnimal(DatabaseHelper db) {
		// The keys O1 and 5001 tie owner, dam and ration profile together; gender M and social
		// status 1 lead to the M: 1 count and the General owner type the coverage test expects.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, SocialStatus) VALUES ('O1', 'Ramesh Patel', 'M', 4, '1')");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID) VALUES ('5001',"
				+ " '100000000002', 'O1', 1, 4, 4)");
		// The profile date is two days back plus a fixed time with milliseconds, which falls
		// inside the five-day windows the report tests choose.
		db.ExecuteSql("INSERT INTO RBAnimalProfile (AnimalID, Date, InMilkFlg, MilkProduction, FatPercentage, CalvingMonths, CreatedBy)"
				+ " VALUES ('5001', date('now', '-2 days') || ' 10:00:00.000', 'Y', '8', '3.5', '2', 101)");
	}

	/** Opens a side list with its opener and picks a row. */
	static void pick(Activity screen, View opener, int row) {
		// The opener fills the shared side navigation list; the row's view is built through the
		// adapter so the click carries a real view, with position and id both equal to row.
		opener.performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void nutritionMenuOpensEachOfTheSixMasterTables() throws Exception {
		TestSupport.home().onClickNutritionMasters(null);
		NutritionViewMenuActivity menu = TestSupport.started(NutritionViewMenuActivity.class);
		ListView items = menu.findViewById(R.id.lvSideMenu);
		// Index i matches menu position i; 0 marks the one screen with no list to wait for, which
		// is checked through its species label instead.
		int[] lists = { R.id.lvDryMatReq, 0, R.id.lvConcForageRatio, R.id.lvMilkProdReq, R.id.lvGrowthReq, R.id.lvMtReq };
		for (int i = 0; i < 6; i++) {
			items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
			// Robolectric only records the start, so the master screen is built here from the
			// intent's class name.
			Intent intent = shadowOf(menu).getNextStartedActivity();
			Activity master = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			ShadowLooper.idleMainLooper();
			// each master table's list is filled by its screen's background task
			for (int w = 0; w < 500 && lists[i] != 0 && ((ListView) master.findViewById(lists[i])).getAdapter() == null; w++)
				step();
			// For example, for i = 1 the wait loop is skipped and the Cattle label is asserted
			// instead of a list count.
			if (lists[i] == 0)
				assertEquals("Cattle", ((TextView) master.findViewById(R.id.tvSpeciesCattle)).getText().toString());
			else
				assertTrue(master.getLocalClassName(), ((ListView) master.findViewById(lists[i])).getAdapter().getCount() > 0);
		}
	}

	/** A sample of the first feed from Dairy Society of the first village, collected on the day given, registered; returns its id. */
	private static String registerSample(NewEditFeedSampleActivity screen, String day) {
		// Row 0 of every side list is chosen, so the sample depends on the seed data's first feed,
		// village and lab.
		pick(screen, screen.findViewById(R.id.llFeedName), 0);
		((EditText) screen.findViewById(R.id.etRequestName)).setText("Dairy Society");
		pick(screen, screen.findViewById(R.id.llLVillage), 0);
		((TextView) screen.findViewById(R.id.tvSampleCollectionDate)).setText(day + " ");
		pick(screen, screen.findViewById(R.id.llTestingLab), 0);
		screen.findViewById(R.id.btnContentAnalysis).performClick();
		// The content analysis dialog is the latest one; its openers live in the dialog, but pick
		// looks up the side list on the screen.
		Dialog content = ShadowDialog.getLatestDialog();
		pick(screen, content.findViewById(R.id.llFeedSubClass), 0);
		pick(screen, content.findViewById(R.id.llContents), 0);
		((EditText) content.findViewById(R.id.etTestingCharges)).setText("100");
		// The content is added with a charge of 100 before the list is saved, giving one analysis
		// row per registered sample.
		content.findViewById(R.id.btnAddFeed).performClick();
		content.findViewById(R.id.btnSaveListContent).performClick();
		screen.findViewById(R.id.btnSave).performClick();
		// Strips the fixed prefix; if the message differs, the whole message comes back and later
		// lookups by id find nothing.
		return TestSupport.waitForMessage().replace("Your Feed Sample Id is ", "");
	}

	@Test
	public void feedSampleIsRegisteredThenEditedByItsId() {
		TestSupport.home().onClickFeedSample(null);
		NewEditFeedSampleActivity screen = TestSupport.started(NewEditFeedSampleActivity.class);
		String id = registerSample(screen, "05-01-2025");
		// One FeedAnalysis row, for the one content added in registerSample.
		assertEquals(1, count(db, "SELECT COUNT(*) FROM FeedAnalysis WHERE FeedSampleID = '" + id + "'"));
		assertEquals(1, queued(db, "INST_FEEDSMPLRBP"));
		String feed = TestSupport.value("SELECT FeedCD FROM FeedSamples WHERE FeedSampleID = ?", id);

		// another feed picked, then the sample opened for editing: the sample keeps its own feed
		pick(screen, screen.findViewById(R.id.llFeedName), 1);
		// Invoked directly with a RoboMenuItem, so no options menu needs to be inflated.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.EditFeedSample));
		Dialog search = ShadowDialog.getLatestDialog();
		((EditText) search.findViewById(R.id.etFeedSampleId)).setText(id);
		search.findViewById(R.id.btnSearch).performClick();
		assertEquals("Dairy Society", ((EditText) screen.findViewById(R.id.etRequestName)).getText().toString());
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals("Your Feed Sample Id is " + id, TestSupport.waitForMessage());
		// Saving the edited sample queues a DEL_FeedSample message, yet the analysis count below
		// stays 1, so the rows were not duplicated.
		assertEquals(1, queued(db, "DEL_FeedSample"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM FeedAnalysis WHERE FeedSampleID = '" + id + "'"));
		assertEquals(feed, TestSupport.value("SELECT FeedCD FROM FeedSamples WHERE FeedSampleID = ?", id));
	}

	@Test
	public void feedSampleIdPadsEachPartOfTheTimeToTwoDigits() throws InterruptedException {
		// saved within the first seconds of a minute, so that the second has one digit
		while (Calendar.getInstance().get(Calendar.SECOND) > 5)
			Thread.sleep(200);
		String today = DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyy");
		TestSupport.home().onClickFeedSample(null);
		String id = registerSample(TestSupport.started(NewEditFeedSampleActivity.class), "05-01-2025");
		// For example, saved at 09:05:03 on 5 January 2025 the id is 4, then 05012025, then
		// 090503; the sleep above ensures a one-digit second is hit.
		assertTrue(id, id.matches("4" + today + "([01][0-9]|2[0-3])[0-5][0-9][0-5][0-9]"));
		// PaymentInfoCode is the literal FeedSam followed by the full id.
		assertEquals("FeedSam" + id, TestSupport.value("SELECT PaymentInfoCode FROM FeedSamples WHERE FeedSampleID = ?", id));
	}

	@Test
	public void feedSampleOpenedTwiceIsSavedWithItsAnalysisOnce() {
		TestSupport.home().onClickFeedSample(null);
		NewEditFeedSampleActivity screen = TestSupport.started(NewEditFeedSampleActivity.class);
		String id = registerSample(screen, "05-01-2025");
		// The confirmation alert left by registerSample is dismissed before the menu is used.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The same sample is looked up twice before one save, which must still leave a single
		// analysis row.
		for (int i = 0; i < 2; i++) {
			screen.onOptionsItemSelected(new RoboMenuItem(R.id.EditFeedSample));
			Dialog search = ShadowDialog.getLatestDialog();
			((EditText) search.findViewById(R.id.etFeedSampleId)).setText(id);
			search.findViewById(R.id.btnSearch).performClick();
		}
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals("Your Feed Sample Id is " + id, TestSupport.waitForMessage());
		assertEquals(1, count(db, "SELECT COUNT(*) FROM FeedAnalysis WHERE FeedSampleID = '" + id + "'"));
	}

	@Test
	public void districtFeedLibrarySavesVisibilityAndRateOfTheChosenDistrictsFeed() {
		TestSupport.home().onClickDistrictFeedLibrary(null);
		FeedNameListActivity screen = TestSupport.started(FeedNameListActivity.class);
		ListView feeds = screen.findViewById(android.R.id.list);
		// Up to 2000 steps, about 20 s, until the adapter exists and holds four feeds.
		for (int i = 0; i < 2000 && (feeds.getAdapter() == null || feeds.getAdapter().getCount() < 4); i++)
			step();
		assertEquals(4, feeds.getAdapter().getCount());
		feeds.performItemClick(feeds.getAdapter().getView(0, null, feeds), 0, 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		// A null intent means the detail pane is shown inside the list screen itself, so that
		// activity is searched instead.
		Activity pane = detail == null ? screen : Robolectric.buildActivity(FeedNameDetailActivity.class, detail).setup().get();
		// A non-empty TDN value signals that the chosen feed's details have loaded.
		for (int i = 0; i < 2000 && (pane.findViewById(R.id.tvTDN) == null || ((TextView) pane.findViewById(R.id.tvTDN)).getText().length() == 0); i++)
			step();
		assertTrue(((TextView) pane.findViewById(R.id.tvTDN)).getText().length() > 0);
		// Prefix for checking district 2, feed F1, not default; each check appends the quoted
		// rate.
		String feed = "SELECT COUNT(*) FROM FeedDistrictMap WHERE DistrictCD = 2 AND FeedCD = 'F1' AND IsDefault = 'N' AND Rate = ";
		((CompoundButton) pane.findViewById(R.id.swDefault)).setChecked(false);
		assertEquals(1, queued(db, "UPD_DistrictFeedDetails"));
		assertEquals(1, count(db, feed + "'2'"));
		EditText rate = pane.findViewById(R.id.etRate);
		// Focus is taken and then released, as a user leaving the field would, and the new rate
		// shows up as a second update message.
		rate.requestFocus();
		rate.setText("2.5");
		rate.clearFocus();
		// n is 2 because the switch change already queued one message of the same process.
		assertEquals(2, queued(db, "UPD_DistrictFeedDetails", 2));
		assertEquals(1, count(db, feed + "'2.5'"));
	}

	@Test
	public void rbpImpactSummaryShowsTheVillagesAnimals() throws Exception {
		rbAnimal(db);
		Report_RBPImapctReport screen = Robolectric.buildActivity(Report_RBPImapctReport.class).setup().get();
		// Generating before any field is chosen must stop at the district prompt.
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please select District", TestSupport.waitForMessage());
		ShadowDialog.getLatestDialog().dismiss();
		// Each row holds a view id as text, the text shown, and a tag; district and village carry
		// codes 2 and 4, the others an empty tag.
		String[][] fields = { { "" + R.id.tvDistrict, "Anand", "2" }, { "" + R.id.tvVillage, "Mogri", "4" }, { "" + R.id.tvSpices, "Cattle", "" },
				{ "" + R.id.tvLactationStage, "All", "" }, { "" + R.id.tvReportFor, "Summary Report (Owner-wise)", "" } };
		for (String[] field : fields) {
			TextView view = screen.findViewById(Integer.parseInt(field[0]));
			view.setText(field[1]);
			view.setTag(field[2]);
		}
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -5);
		// Dates go in as Calendar tags: from five days back to now, which covers the profile dated
		// two days back.
		screen.findViewById(R.id.tvFromDate).setTag(from);
		screen.findViewById(R.id.tvToDate).setTag(Calendar.getInstance());
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent report = TestSupport.waitForStart(Report_Display_Activity.class);
		// report_data is a serialized String[][] whose row 0 is the header, so row 1 is the
		// village's first data row.
		String[][] data = (String[][]) ObjectSerializer.deserialize(report.getStringExtra("report_data"));
		assertEquals("Mogri", data[1][1]);
		assertEquals("1", data[1][3]);
	}

	/** Not started by any screen: started directly. */
	@Test
	public void rbpCoverageSummaryOpensItsDetailOnlyOnceFiltered() {
		rbAnimal(db);
		RBPCoverageReport screen = Robolectric.buildActivity(RBPCoverageReport.class).setup().get();
		// The filter dialog is already open after setup; it is captured before the warning dialog
		// becomes the latest.
		Dialog filter = ShadowDialog.getLatestDialog();
		// Asking for details before filtering gives a warning instead of starting the detail
		// screen.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.RBPCoverageDetails));
		assertEquals("Please filter report", TestSupport.waitForMessage());
		ShadowDialog.getLatestDialog().dismiss();
		pick(screen, filter.findViewById(R.id.llDistrict), 0);
		filter.findViewById(R.id.llVillage).performClick();
		ListView villages = screen.findViewById(R.id.side_navigation_listview);
		// Village rows are ticked by clicking their parentLL view, not by item click, and the
		// outside view then closes the list.
		villages.getAdapter().getView(0, null, villages).findViewById(R.id.parentLL).performClick();
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		pick(screen, filter.findViewById(R.id.llSpecies), 0);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -5);
		filter.findViewById(R.id.llFromDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		filter.findViewById(R.id.llToDate).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// This button applies the filter; loaded then waits for the progress overlay to go.
		filter.findViewById(R.id.btnAddFeedAnotherLL).performClick();
		loaded(screen);
		assertEquals("1", ((TextView) screen.findViewById(R.id.tvNoOfAnimals)).getText().toString());
		assertEquals("M: 1  F:0", ((TextView) screen.findViewById(R.id.tvGeneralMaleFemale)).getText().toString());
		// After filtering, the same menu item starts the detail screen, built here from the
		// recorded intent.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.RBPCoverageDetails));
		RBPCoverageDetailReport detail = Robolectric.buildActivity(RBPCoverageDetailReport.class, shadowOf(screen).getNextStartedActivity())
				.setup().get();
		loaded(detail);
		ListView rows = detail.findViewById(R.id.lvRBPCoverageDetail);
		assertEquals(1, rows.getAdapter().getCount());
		// Mogri's district and Ramesh Patel's social status
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Anand", ((TextView) row.findViewById(R.id.district)).getText().toString());
		assertEquals("General", ((TextView) row.findViewById(R.id.owner_type)).getText().toString());
		assertEquals("100000000002", ((TextView) row.findViewById(R.id.animalTagID)).getText().toString());
	}

	/** A sample registered today; the report is hidden in the home screen's RBP report picker: started directly, as that row would. */
	@Test
	public void feedSampleAnalysesOfTheChosenVillageAreShown() throws Exception {
		TestSupport.home().onClickFeedSample(null);
		// Today's date in dd-MM-yyyy, as typed on the form; the check below shows it is stored
		// with time and milliseconds.
		String id = registerSample(TestSupport.started(NewEditFeedSampleActivity.class), DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
		assertTrue(TestSupport.value("SELECT SampleCollectionDt FROM FeedSamples WHERE FeedSampleID = ?", id)
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
		Report_Village_Wise_Feed_Sample_Analysis_Done screen = Robolectric.buildActivity(Report_Village_Wise_Feed_Sample_Analysis_Done.class).setup().get();
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please select at least one village", TestSupport.waitForMessage());
		ShadowDialog.getLatestDialog().dismiss();
		screen.findViewById(R.id.llVillage).performClick();
		ListView villages = screen.findViewById(R.id.side_navigation_listview);
		villages.getAdapter().getView(0, null, villages).findViewById(R.id.parentLL).performClick();
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -5);
		screen.findViewById(R.id.llFromDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.btmGenerate).performClick();
		Intent shown = TestSupport.waitForStart(Report_Display_Activity.class);
		String[][] data = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
		// A header row plus the one sample registered above.
		assertEquals(2, data.length);
		assertEquals("Cattle Feed", data[1][1]);
		assertEquals("Proximate", data[1][2]);
		assertEquals("Dairy Society", data[1][3]);
		Report_Display_Activity display = Robolectric.buildActivity(Report_Display_Activity.class, shown).setup().get();
		// The display table counts one row, the header row of data not being counted.
		assertEquals(1, ((TableFixHeaders) display.findViewById(R.id.table)).getAdapter().getRowCount());
	}

	/** Hidden in the picker too: started directly; its output for a saved herd ration is tested in HerdRbpTest. */
	@Test
	public void transactionStatusReportAsksForDistrictThenVillageThenTag() {
		rbAnimal(db);
		Report_Transaction_Status_Report screen = Robolectric.buildActivity(Report_Transaction_Status_Report.class).setup().get();
		// The same button is clicked after each step, and each click yields the next missing
		// field's message.
		View generate = screen.findViewById(R.id.btmGenerate);
		generate.performClick();
		assertEquals("Please select District", TestSupport.waitForMessage());
		ShadowDialog.getLatestDialog().dismiss();
		pick(screen, screen.findViewById(R.id.llDistrict), 0);
		generate.performClick();
		assertEquals("Please select Village.", TestSupport.waitForMessage());
		ShadowDialog.getLatestDialog().dismiss();
		screen.findViewById(R.id.llVillage).performClick();
		ListView villages = screen.findViewById(R.id.side_navigation_listview);
		villages.getAdapter().getView(0, null, villages).findViewById(R.id.parentLL).performClick();
		screen.findViewById(R.id.side_navigation_outside_view).performClick();
		generate.performClick();
		assertEquals("Please select Animal Tag ID.", TestSupport.waitForMessage());
	}
}
