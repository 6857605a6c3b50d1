/*
 * Robolectric tests that drive individual ration balancing end to end. Each test logs in through
 * TestSupport, getting a HeadOffice that tearDown stops, and reads and writes the app's database
 * through a DatabaseHelper opened in setUp. The helpers walk the screens in the order the app
 * needs: home button, tag search, animal detail (waited on with loaded), current feeding
 * practices, then balance and save. Assertions check the saved tables, the queued uploads, the
 * printed file and the serialized tables that report intents carry. Tests that need a saved ration
 * call balancedRationIsSavedQueuedAndPrinted first, so its assertions run inside them too.
 */
package coop.nddb.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.rbp.TagNumberSearchRBPActivity;
import coop.nddb.rbp.reports.Report_Individual_RBP_Details_Combine;
import coop.nddb.rbp.reports.Report_Individual_RBP_Details_Combine_Display;
import coop.nddb.utils.Constants;
import coop.nddb.utils.ObjectSerializer;

import server.HeadOffice;

/** Individual ration balancing: the tag search's checks and the current feeding screen's balance and save. */
@RunWith(RobolectricTestRunner.class)
public class IndividualRbpTest {

	/**
	 * setUp inserts this tag for owner O1 with status code 4; the tag search test later sets the
	 * status to 2 to reach the died, sold or culled refusal.
	 */
	static final String TAG = "100000000002";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// The office is started before the helper is opened, and tearDown closes them in the
		// reverse order.
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Owner O1 and dam 5001 are placed in village 4; other tests also use rows this setUp does
		// not insert, such as owner M1 and the cow COW.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID) VALUES ('5001', '" + TAG
				+ "', 'O1', 1, 4, 4)");
	}

	@After
	public void tearDown() {
		// The flag is static, so a test that sets it to true would leave modify mode on for every
		// later test in the same run unless it is reset here.
		coop.nddb.rbp.ActivityPriviousRBP.isRBPModify = false;
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Returns the first column of the first row, or 0 when checkCursor reports no row, so a
	 * COUNT(*) query yields its count directly.
	 */
	private int count(String sql) {
		Cursor cursor = db.ExecuteRawSql(sql);
		return DatabaseHelper.checkCursor(cursor) ? cursor.getInt(0) : 0;
	}

	@Test
	public void tagSearchRefusesAnInvalidTagAndADeadAnimal() {
		TagNumberSearchRBPActivity screen = Robolectric.buildActivity(TagNumberSearchRBPActivity.class).setup().get();
		EditText search = screen.findViewById(R.id.etSearch);
		// The search screen reports an invalid number as an error on the search field itself, not
		// in a dialog, which is why getError is read.
		search.setText("100000000003");
		screen.findViewById(R.id.btnContinue).performClick();
		assertEquals(screen.getString(R.string.TagIdisnotvalid), String.valueOf(search.getError()));

		// There is no WHERE clause, so every dam becomes status 2 and whichever animal is listed
		// first is refused.
		db.ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = 2");
		((Switch) screen.findViewById(R.id.swAnimalAlreadyTaged)).setChecked(true);
		// An empty search lists all tags; idling the main looper lets the adapter fill before row
		// 0 is tapped.
		search.setText("");
		ListView tags = screen.findViewById(R.id.ltTagNumber);
		ShadowLooper.idleMainLooper();
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		assertEquals(screen.getString(R.string.EithertheAnimalhasDIEDSOLDorCULLED), TestSupport.waitForMessage());
	}

	/**
	 * COW_ID is the tag with "3" appended, and the saved ration tables key their rows by this
	 * AnimalID, as the where clause in balancedRationIsSavedQueuedAndPrinted shows.
	 */
	static final String COW = "300000000017", COW_ID = COW + "3";
	/** The transaction date picked, five days ago (the cow calved 15 days ago), as typed and as saved. */
	static final java.util.Date DAY = new java.util.Date(System.currentTimeMillis() - 5 * 86400000L);
	/**
	 * PICKED_TYPED is typed into the detail screen as dd-MM-yyyy; PICKED is matched with LIKE
	 * 'PICKED %' because saved dates carry a time after a space.
	 */
	static final String PICKED_TYPED = new java.text.SimpleDateFormat("dd-MM-yyyy").format(DAY), PICKED = new java.text.SimpleDateFormat("yyyy-MM-dd").format(DAY);

	/** Waits until the detail screen has loaded the animal in the background (its progress overlay hidden). */
	static void loaded(android.app.Activity screen) throws InterruptedException {
		// Polls up to 3000 times at 10 ms, about 30 seconds, idling the main looper each time so
		// that results posted by the background load get delivered; on timeout it returns quietly
		// and the next assertion fails instead.
		for (int i = 0; i < 3000 && screen.findViewById(R.id.pdBg).getVisibility() == android.view.View.VISIBLE; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Switches a tag search to its list of tags and taps the cow. */
	private static void tapCow(android.app.Activity search, String cow) {
		((Switch) search.findViewById(R.id.swAnimalAlreadyTaged)).setChecked(true);
		// The cow must be in the list: the loop scans rows by their tvTagNumber text and stops
		// only on a match.
		ListView tags = search.findViewById(R.id.ltTagNumber);
		ShadowLooper.idleMainLooper();
		int row = 0;
		while (!cow.equals(((TextView) tags.getAdapter().getView(row, null, tags).findViewById(R.id.tvTagNumber)).getText().toString()))
			row++;
		// The row's own view and position are passed, so the list's item-click listener sees the
		// same row a user tap would give.
		tags.performItemClick(tags.getAdapter().getView(row, null, tags), row, row);
	}

	/** The animal detail screen of the cow, from the home screen's individual RBP button and the tag list. */
	private coop.nddb.animaldetail.AddViewAnimalDetailActivity detail(String cow) throws InterruptedException {
		// The view argument is null because the handler is called directly; TestSupport.started
		// then picks up the activity that the previous one launched.
		TestSupport.home().onClickIndividualAnimal(null);
		tapCow(TestSupport.started(TagNumberSearchRBPActivity.class), cow);
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = TestSupport.started(coop.nddb.animaldetail.AddViewAnimalDetailActivity.class);
		loaded(screen);
		return screen;
	}

	/** The animal detail screen of an animal not yet tagged, from the tag search's Continue with a new number. */
	private static coop.nddb.animaldetail.AddViewAnimalDetailActivity untagged() {
		// No loaded wait is needed here because a number not yet tagged has no stored animal to
		// fetch.
		TestSupport.home().onClickIndividualAnimal(null);
		TagNumberSearchRBPActivity search = TestSupport.started(TagNumberSearchRBPActivity.class);
		((EditText) search.findViewById(R.id.etSearch)).setText("200000000004");
		// Continue with this new number opens the detail screen for a new animal instead of
		// showing the invalid-tag error.
		search.findViewById(R.id.btnContinue).performClick();
		return TestSupport.started(coop.nddb.animaldetail.AddViewAnimalDetailActivity.class);
	}

	@Test
	public void untaggedAnimalSwitchedToBuffaloIsOfferedBuffaloSnf() {
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = untagged();
		((Switch) screen.findViewById(R.id.swSpecies)).setChecked(true);
		screen.findViewById(R.id.llSNF).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		assertEquals("9.0", list.getAdapter().getItem(0));
	}

	/** A lactation number over 15 corrected to 2: the screen asks for the calving date of the new lactation. */
	@Test
	public void correctedLactationNumberAsksForTheCalvingDate() {
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = untagged();
		((EditText) screen.findViewById(R.id.etLactationNo)).setText("20");
		((EditText) screen.findViewById(R.id.etLactationNo)).setText("2");
		// Idling lets the dialog posted by the text change show; when no dialog exists the
		// assertion compares against null and fails with a readable message.
		ShadowLooper.idleMainLooper();
		android.app.AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.EnterCalvingDateforCurrentLactationNumber), shown == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(shown).getMessage()));
	}

	/** A modify of a previous RBP left without saving keeps modify mode on; an untagged animal's ration-implemented switch is then refused. */
	@Test
	public void untaggedAnimalInModifyModeRefusesRationImplemented() {
		// Set before the screens open so the detail screen reads modify mode when it starts.
		coop.nddb.rbp.ActivityPriviousRBP.isRBPModify = true;
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = untagged();
		((Switch) screen.findViewById(R.id.swRationImpleted)).setChecked(true);
		assertEquals(screen.getString(R.string.AnimalisNewtoRBP), TestSupport.waitForMessage());
	}

	@Test
	public void ownerDetailsOfTheMenuShowTheAnimalsOwner() throws Exception {
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = detail(COW);
		// The menu is never inflated; a RoboMenuItem carrying the item id is handed straight to
		// the handler.
		screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.OwnerDetails));
		OwnerRegistrationActivity owner = TestSupport.started(OwnerRegistrationActivity.class);
		loaded(owner);
		assertEquals("KANTI PATEL", ((EditText) owner.findViewById(R.id.et_OwnerNameWithFather)).getText().toString());
	}

	/** In the owner screen that opened: Edit, the number of milch animals, Save; returns the message, closed with OK. */
	private static String saveMilchAnimals(String number) throws InterruptedException {
		// The order matters: Edit unlocks the fields, the count is typed, then Save runs the
		// update and raises the message dialog.
		OwnerRegistrationActivity owner = TestSupport.started(OwnerRegistrationActivity.class);
		loaded(owner);
		owner.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		((EditText) owner.findViewById(R.id.et_noOfMA)).setText(number);
		owner.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		String message = TestSupport.waitForMessage();
		// Closing the message with its positive button leaves no dialog on top for the next flow.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return message;
	}

	@Test
	public void ownerWithoutMilchAnimalsIsSavedFromBothRationBalancingScreens() throws Exception {
		// Clearing M1's milch count, the owner shown for COW, makes the detail screen ask for it
		// as soon as it opens.
		db.ExecuteSql("UPDATE OwnerMaster SET NoOfFemaleAnimal = NULL WHERE OwnerUniqID = 'M1'");
		detail(COW);
		assertEquals("Please Enter No. of Milch Animal", TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Owner updated", saveMilchAnimals("3"));
		// The four columns are joined with '/', so "3/5/2/1" checks that the save changed only the
		// count and kept village 5, hamlet 2 and ownership type 1.
		String milch = "SELECT NoOfFemaleAnimal || '/' || VillageID || '/' || HamletID || '/' || OwnershipType FROM OwnerMaster WHERE OwnerUniqID = 'M1'";
		assertEquals("3/5/2/1", TestSupport.value(milch));
		assertEquals("1", TestSupport.queued("UPD_OwnerRegistration5"));
		// the profile opens without asking again
		detail(COW);
		// If no new prompt appears, the latest dialog is still the one already closed after the
		// save, so isShowing is false only when the profile did not ask again.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// the feed-and-fodder screen's "Owner details"
		TestSupport.home().onClickFeedFodderConsumption(null);
		// The feed-and-fodder flow has its own search and detail classes; tapCow accepts either
		// because it takes a plain Activity.
		tapCow(TestSupport.started(coop.nddb.rbp_feed_fodder.TagNumberSearchRBPActivity.class), COW);
		TestSupport.started(coop.nddb.rbp_feed_fodder.AddViewAnimalDetailActivity.class).onOptionsItemSelected(new RoboMenuItem(R.id.OwnerDetails));
		assertEquals("Owner updated", saveMilchAnimals("4"));
		assertEquals("4/5/2/1", TestSupport.value(milch));
		// A second save from the other screen should bring the queued owner update count to 2.
		assertEquals("2", TestSupport.queued("UPD_OwnerRegistration5", 2));
	}

	/** The current feeding screen that the detail screen opens for the cow in milk on the transaction date given. */
	private FillCurrentFeedingPracticesActivity feeding(String date) throws InterruptedException {
		// A social status and a milch count are set first so the detail screen opens without the
		// owner prompt.
		db.ExecuteSql("UPDATE OwnerMaster SET SocialStatus = 1, NoOfFemaleAnimal = 2 WHERE OwnerUniqID = 'M1'");
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = detail(COW);
		((TextView) screen.findViewById(R.id.tvTransactionDate)).setText(date);
		((TextView) screen.findViewById(R.id.tvBodyWeight)).setText("400");
		((EditText) screen.findViewById(R.id.etMilkProduction)).setText("8");
		((TextView) screen.findViewById(R.id.tvFatInMilk)).setText("3.5");
		((TextView) screen.findViewById(R.id.tvSNF)).setText("8.5");
		((EditText) screen.findViewById(R.id.etMilkPrice)).setText("30");
		// This button opens the current feeding screen only when the detail fields pass their
		// checks.
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		return TestSupport.started(FillCurrentFeedingPracticesActivity.class);
	}

	/** Types the value into the field of the feed's row (ticks its box for cbBalance). */
	static void type(FillCurrentFeedingPracticesActivity screen, String feed, int field, String value) {
		// Matching uses startsWith, so every row whose feed name begins with the given text is
		// changed; for cbBalance the value is ignored and the box is ticked.
		android.view.ViewGroup rows = screen.findViewById(R.id.llFeeds);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (((TextView) rows.getChildAt(i).findViewById(R.id.tvFeedName)).getText().toString().startsWith(feed)) {
				if (field == R.id.cbBalance)
					((android.widget.CheckBox) rows.getChildAt(i).findViewById(field)).setChecked(true);
				else
					((EditText) rows.getChildAt(i).findViewById(field)).setText(value);
			}
	}

	/** The value printed in the column of the heading, on the first line starting with the row's name after the table's title. */
	static String printed(String text, String table, String row, String heading) {
		// Cuts the text at the table's title so that the header and row searched for next belong
		// to that table and not to an earlier one.
		text = text.substring(text.indexOf(table));
		String header = text.substring(text.indexOf("Particulars"));
		// The heading's character offset in the header line is reused as the start of the value in
		// the data row, so this relies on the printout's fixed-width columns: a heading at offset
		// 19 reads whatever token begins at offset 19 of the row.
		int column = header.indexOf(heading);
		// The leading newline makes the match hit a line that starts with the row name, not the
		// name appearing inside another line.
		String line = text.substring(text.indexOf("\n" + row) + 1);
		// Splitting on runs of spaces and taking the first token drops the padding after the
		// value.
		return line.substring(column).split(" +")[0];
	}

	@Test
	public void balancedRationIsSavedQueuedAndPrinted() throws Exception {
		// A feeding screen for the cow on the date five days back.
		FillCurrentFeedingPracticesActivity screen = feeding(PICKED_TYPED);
		type(screen, "Maize Green", R.id.etQuantity, "20");
		type(screen, "Cattle Feed", R.id.etQuantity, "3");
		for (String feed : new String[] { "Maize Green", "Wheat Straw", "Cattle Feed", "Mineral Mixture" })
			type(screen, feed, R.id.cbBalance, null);
		type(screen, "Mineral Mixture", R.id.etMin, "50");
		// Saving before a ration has been formulated only shows the SolutionUnavailable toast and
		// stores nothing.
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals(screen.getString(R.string.SolutionUnavailable), ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		// The result lists the mineral mixture at the 50 g minimum typed for it.
		assertTrue(((TextView) screen.findViewById(R.id.tvResult)).getText().toString().contains("Mineral Mixture: 50.00 g"));
		screen.findViewById(R.id.btnSave).performClick();

		// The clause ends with AND so each query below appends just its own condition.
		String where = " WHERE AnimalID = '" + COW_ID + "' AND ";
		// Challenge_flag '0' shows the ration was saved without challenge feeding.
		assertEquals(1, count("SELECT COUNT(*) FROM RBAnimalProfile" + where + "Date LIKE '" + PICKED + " %' AND Challenge_flag = '0'"));
		assertEquals(1, count("SELECT COUNT(*) FROM RationImplementation" + where + "RecommendedDt LIKE '" + PICKED + " %'"));
		// Existing feeds are stored as FeedType 'E' with quantity and amount: 3 kg of cattle feed
		// cost 60.00, that is 20 a kg, and 20 kg of maize green cost 40.00, that is 2 a kg.
		assertEquals("Cattle Feed 3.00 60.00, Maize Green 20.00 40.00", TestSupport.value("SELECT group_concat(FeedName || ' ' || Quantity || ' ' || Amount, ', ')"
				+ " FROM RBFeedDetails" + where + "FeedType = 'E' AND RBDate LIKE '" + PICKED + " %'"));
		// Each of the four ticked feeds is stored as a balanced 'B' row.
		assertEquals(4, count("SELECT COUNT(*) FROM RBFeedDetails" + where + "FeedType = 'B' AND RBDate LIKE '" + PICKED + " %'"));
		assertEquals("50.00 50", TestSupport.value("SELECT Quantity || ' ' || MinValue FROM RBFeedDetails" + where + "FeedType = 'B' AND FeedName = 'Mineral Mixture'"));
		// The second line of the last toast is the name of the printout file, read from the RBP
		// folder.
		String file = ShadowToast.getTextOfLatestToast().split("\n")[1];
		String text = new String(java.nio.file.Files.readAllBytes(new File(Constants.FOLDER_PATH_RBP, file).toPath()));
		// 2.70 kg of dry matter from 3 kg of cattle feed is 90 %, and 600.00 of CP from 3 kg is
		// 200 a kg, the rate that is checked against the recommended quantity below with a
		// tolerance of 1.
		assertEquals("2.70", printed(text, "EXISTING RATION", "Cattle Feed", "DM"));
		assertEquals("600.00", printed(text, "EXISTING RATION", "Cattle Feed", "CP"));
		assertEquals("10.00", printed(text, "RECOMMENDED RATION", "Mineral Mixture", "Calcium"));
		double cattleFeed = Double.parseDouble(printed(text, "RECOMMENDED RATION", "Cattle Feed", "Qty"));
		assertEquals(cattleFeed * 200, Double.parseDouble(printed(text, "RECOMMENDED RATION", "Cattle Feed", "CP")), 1);
		assertEquals("1", TestSupport.queued("INST_IndRBP_2"));
	}

	@Test
	public void secondRbpAndModifyOfTheCowOpenWithItsProfile() throws Exception {
		// Runs the whole save test as a setup step, so its assertions must pass first.
		balancedRationIsSavedQueuedAndPrinted();
		// The detail screen should show the saved ration's date, in the typed format, as the last
		// record date.
		assertEquals(PICKED_TYPED, ((TextView) detail(COW).findViewById(R.id.tvLstRecDate)).getText().toString());

		assertEquals("8", modifiedMilkProduction());
	}

	/** Opens the cow's latest ration from its previous RBPs for modify; returns the milk production shown. */
	private static String modifiedMilkProduction() throws Exception {
		// The search screen is built directly; each next screen is built from the intent its
		// parent started, taken with getNextStartedActivity.
		TagNumberSearchRBPActivity search = Robolectric.buildActivity(TagNumberSearchRBPActivity.class).setup().get();
		((EditText) search.findViewById(R.id.etSearch)).setText(COW);
		search.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.AnimalPriviousRBP));
		coop.nddb.rbp.ActivityPriviousRBP previous = Robolectric.buildActivity(coop.nddb.rbp.ActivityPriviousRBP.class,
				org.robolectric.Shadows.shadowOf(search).getNextStartedActivity()).setup().get();
		ListView list = previous.findViewById(R.id.lvMtReq);
		// Row 1 of the previous-RBP list is the one opened for modify.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		previous.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.modify));
		coop.nddb.animaldetail.AddViewAnimalDetailActivity modify = Robolectric.buildActivity(coop.nddb.animaldetail.AddViewAnimalDetailActivity.class,
				org.robolectric.Shadows.shadowOf(previous).getNextStartedActivity()).setup().get();
		loaded(modify);
		return ((EditText) modify.findViewById(R.id.etMilkProduction)).getText().toString();
	}

	@Test
	public void modifyOfAChallengeFedRbpShowsItsBaseYieldOnce() throws Exception {
		balancedRationIsSavedQueuedAndPrinted();
		// saved with challenge feed on: the stored production holds the 8 litres and the 2 extra
		db.ExecuteSql("UPDATE RBAnimalProfile SET MilkProduction = '10', Challenge_flag = '1', Challenge_Milkyield = '2' WHERE AnimalID = ?", COW_ID);
		assertEquals(8, Double.parseDouble(modifiedMilkProduction()), 0.001);
	}

	@Test
	public void savedRbpIsShownInTheIndividualRbpDetailsReport() throws Exception {
		balancedRationIsSavedQueuedAndPrinted();
		Report_Individual_RBP_Details_Combine report = Robolectric.buildActivity(Report_Individual_RBP_Details_Combine.class).setup().get();
		// Picks the first district in the list.
		NutritionScreensTest.pick(report, report.findViewById(R.id.llDistrict), 0);
		report.findViewById(R.id.llVillage).performClick();
		ListView villages = report.findViewById(R.id.side_navigation_listview);
		// Clicking each row's parentLL selects every village, and the outside view then closes the
		// side list.
		for (int i = 0; i < villages.getAdapter().getCount(); i++)
			villages.getAdapter().getView(i, null, villages).findViewById(R.id.parentLL).performClick();
		report.findViewById(R.id.side_navigation_outside_view).performClick();
		java.util.Calendar from = java.util.Calendar.getInstance();
		from.add(java.util.Calendar.DAY_OF_MONTH, -10);
		// The screens keep the chosen date as a Calendar tag; ten days back puts the save five
		// days ago inside the range.
		report.findViewById(R.id.tvFromDate).setTag(from);
		NutritionScreensTest.pick(report, report.findViewById(R.id.llTagNumber), 0);
		NutritionScreensTest.pick(report, report.findViewById(R.id.llRBDate), 0);
		report.findViewById(R.id.btmGenerate).performClick();
		Intent shown = TestSupport.waitForStart(Report_Individual_RBP_Details_Combine_Display.class);
		// The display intent carries each report table as a serialized String[][] under its own
		// key.
		String[][] recommended = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data_table_4"));
		assertEquals(6, recommended.length);
		String[][] existing = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data_table_2"));
		// Row 1 of the existing-ration table repeats what was saved: 3 kg of cattle feed, 2.7 dry
		// matter, price 20, amount 60 and 600 CP.
		assertEquals("[Cattle Feed, 3, 2.7, 20, 60, 1.95, 600, 24, 18]", java.util.Arrays.toString(existing[1]));
		// Setting up the display with the same intent checks that it can render these tables
		// without throwing.
		Robolectric.buildActivity(Report_Individual_RBP_Details_Combine_Display.class, shown).setup();
	}

	@Test
	public void individualRbpDetailsAnimalListAsksForTheVillageFirst() {
		Report_Individual_RBP_Details_Combine report = Robolectric.buildActivity(Report_Individual_RBP_Details_Combine.class).setup().get();
		report.findViewById(R.id.llTagNumber).performClick();
		// Opening the animal list before any village is chosen only shows this message.
		assertEquals("Please select Village.", TestSupport.waitForMessage());
	}

	@Test
	public void savedRbpShowsItsDryMatterInTheTransactionStatusReport() throws Exception {
		balancedRationIsSavedQueuedAndPrinted();
		java.util.Calendar from = java.util.Calendar.getInstance();
		from.add(java.util.Calendar.DAY_OF_MONTH, -10);
		// Ten days back again, so the save five days ago falls inside the report's range.
		String[][] data = HerdRbpTest.transactionStatus(from);
		// the dry matter figures the printout gives: 10 to 14 kg allowed (2.5 to 3.5 % of 400 kg), 10 kg fed, 2.79 kg of it
		// (27.93 %) from the cattle feed
		assertEquals(2, data.length);
		assertEquals("Permissible DM Intake", data[0][18]);
		assertEquals("10.00 - 14.00", data[1][18]);
		assertEquals("DM % of Body Weight", data[0][32]);
		assertEquals("[2.5, 2.79, 27.93]", java.util.Arrays.toString(java.util.Arrays.copyOfRange(data[1], 32, 35)));
		// the minerals' grams count as kg/1000 in the recommended ration's calcium and dry matter
		assertEquals("[12.89, 5.36, 5.6, 969.44, 51.29, 31.56, 10]", java.util.Arrays.toString(java.util.Arrays.copyOfRange(data[1], 25, 32)));
	}

	/** The dry cow's ration (no milk) balanced and saved: the transaction-wise report shows her transaction. */
	@Test
	public void dryCowsRbpIsShownInTheTransactionStatusReport() throws Exception {
		// The dry cow gets only a date and a body weight, with no milk figures.
		coop.nddb.animaldetail.AddViewAnimalDetailActivity detail = detail("300000000030");
		((TextView) detail.findViewById(R.id.tvTransactionDate)).setText(PICKED_TYPED);
		((TextView) detail.findViewById(R.id.tvBodyWeight)).setText("400");
		detail.findViewById(R.id.btnViewNutrientRequirement).performClick();
		FillCurrentFeedingPracticesActivity screen = TestSupport.started(FillCurrentFeedingPracticesActivity.class);
		type(screen, "Maize Green", R.id.etQuantity, "20");
		// No quantity is typed for the straw or the cattle feed; the formulation may still use
		// them because their boxes are ticked.
		for (String feed : new String[] { "Maize Green", "Wheat Straw", "Cattle Feed" })
			type(screen, feed, R.id.cbBalance, null);
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		screen.findViewById(R.id.btnSave).performClick();
		java.util.Calendar from = java.util.Calendar.getInstance();
		from.add(java.util.Calendar.DAY_OF_MONTH, -10);
		String[][] data = HerdRbpTest.transactionStatus(from, "300000000030");
		assertEquals(2, data.length);
		// Her transaction row carries 0 in column 11.
		assertEquals("0", data[1][11]);
	}

	@Test
	public void noFeedTickedGivesSolutionUnavailableAndSavesNothing() throws Exception {
		FillCurrentFeedingPracticesActivity screen = feeding(PICKED_TYPED);
		// With no feed ticked, the result text itself shows SolutionUnavailable, not just a toast.
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		assertEquals(screen.getString(R.string.SolutionUnavailable), ((TextView) screen.findViewById(R.id.tvResult)).getText().toString());
		screen.findViewById(R.id.btnSave).performClick();
		// COUNT(*) runs over the whole table, so a save of any animal would fail this.
		assertEquals(0, count("SELECT COUNT(*) FROM RBAnimalProfile"));
	}
}
