/*
 * Robolectric tests of the ration-balancing reports and of the checks on the herd, feed-sample and
 * individual RBP screens. Each test logs in through TestSupport and opens a DatabaseHelper, and
 * tearDown closes both. balanced inserts an owner, a dam and a profile dated some days back, which
 * the coverage and due-for-RBP reports then find. Report screens are filled by setting the text
 * and tags of their fields directly and pressing Generate; the started display intent carries a
 * serialized String[][] under "report_data", which reportData unpacks. The other tests check
 * refusals through messages or field errors, and one builds a printed animal profile without any
 * screen.
 */
package coop.nddb.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.herd.HerdOwnerSelection;
import coop.nddb.inaph.R;
import coop.nddb.rbp.NewEditFeedSampleActivity;
import coop.nddb.rbp.reports.Report_Animal_Due_For_RBP;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.rbp.reports.Report_Village_Wise_User_Wise_Ration_Balancing_Coverage;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.PrintRBPTransactionBluetooth;

import server.HeadOffice;

/** The RBP reports and the checks of the herd, feed-sample, report and individual RBP screens. */
@RunWith(RobolectricTestRunner.class)
public class NutritionRulesTest {

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/** A ration balancing of a cow of the demo user's village, the given number of days ago. */
	private void balanced(int days) {
		// Subtracting days from the current time keeps the profile the requested age whenever the
		// tests run.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		// A fixed time of day is appended after a space, the same shape as the saved profile dates
		// that the other tests match with LIKE.
		String date = coop.nddb.utils.DateUtility.getFormatedDate(day, "yyyy-MM-dd") + " 10:00:00.000";
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, SocialStatus) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID) VALUES ('5001',"
				+ " '100000000002', 'O1', 1, 4, 4)");
		// The profile's AnimalID is the dam's DamID, which is how the reports reach tag
		// 100000000002 and owner O1.
		db.ExecuteSql("INSERT INTO RBAnimalProfile (AnimalID, Date, InMilkFlg, MilkProduction, CreatedBy) VALUES ('5001', '" + date + "', 'Y', '8', 101)");
	}

	private static String[][] reportData(android.content.Intent intent) throws Exception {
		// Reports pass their table to Report_Display_Activity as a serialized string under
		// "report_data".
		return (String[][]) ObjectSerializer.deserialize(intent.getStringExtra("report_data"));
	}

	@Test
	public void coverageDetailShowsTheRationBalancingsOfTheVillage() throws Exception {
		balanced(2);
		Report_Village_Wise_User_Wise_Ration_Balancing_Coverage screen = Robolectric
				.buildActivity(Report_Village_Wise_User_Wise_Ration_Balancing_Coverage.class).setup().get();
		// The helper sets both the shown name and the tag; district 2 and village 4 are ids, and
		// village 4 is where balanced puts the owner.
		text(screen, R.id.tvDistrict, "Anand", "2");
		text(screen, R.id.tvVillage, "Mogri", "4");
		text(screen, R.id.tvSpices, "Cattle", null);
		Calendar from = Calendar.getInstance();
		// From five days ago to now takes in the balancing dated two days ago.
		from.add(Calendar.DAY_OF_MONTH, -5);
		screen.findViewById(R.id.tvFromDate).setTag(from);
		screen.findViewById(R.id.tvToDate).setTag(Calendar.getInstance());
		((android.widget.RadioButton) screen.findViewById(R.id.radioUserWiseDetail)).setChecked(true);
		screen.findViewById(R.id.btmGenerate).performClick();
		String[][] data = reportData(TestSupport.waitForStart(Report_Display_Activity.class));
		// Two rows: the first and one balancing row, whose owner name is in column 3 and tag in
		// column 6.
		assertEquals(2, data.length);
		assertEquals("Ramesh Patel", data[1][3]);
		assertEquals("100000000002", data[1][6]);
	}

	@Test
	public void animalsDueForRbListsAnAnimalBalancedLongAgo() throws Exception {
		balanced(100);
		Report_Animal_Due_For_RBP screen = Robolectric.buildActivity(Report_Animal_Due_For_RBP.class).setup().get();
		screen.findViewById(R.id.btmGenerate).performClick();
		android.content.Intent shown = TestSupport.waitForStart(Report_Display_Activity.class);
		String[][] data = reportData(shown);
		assertEquals("100000000002", data[1][2]);
		// Balanced 100 days back, so the days counted since the last balancing must exceed 90.
		assertTrue(Integer.parseInt(data[1][3]) > 90);

		Report_Display_Activity display = Robolectric.buildActivity(Report_Display_Activity.class, shown).setup().get();
		java.io.File folder = new java.io.File(coop.nddb.utils.Constants.REPORT_FOLDER_PATH);
		// Counts the report folder's files before export, treating a missing folder as empty, so
		// exactly one new file can be checked.
		int before = folder.isDirectory() ? folder.list().length : 0;
		// a mounted card with room, as on a device
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		org.robolectric.shadows.ShadowStatFs.registerStats(coop.nddb.utils.ExcelUtil.root, 100000, 100000, 100000);
		display.onOptionsItemSelected(new RoboMenuItem(R.id.action_export_to_excel));
		android.app.AlertDialog name = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the name dialog starts the write; idling then delivers the toast it posts.
		name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("Write successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, folder.list().length);
	}

	@Test
	public void herdRefusesAnUnregisteredOwnerAndAMissingDate() {
		HerdOwnerSelection screen = Robolectric.buildActivity(HerdOwnerSelection.class).setup().get();
		((Switch) screen.findViewById(R.id.swOwnerRegistered)).setChecked(true);
		((Switch) screen.findViewById(R.id.swOwnerRegistered)).setChecked(false);
		assertEquals("Can Not Create RBP for Unregiterd Owner", TestSupport.waitForMessage());
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// The owner is inserted only now, so the name list filled after the village and hamlet
		// picks includes him.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		((Switch) screen.findViewById(R.id.swOwnerRegistered)).setChecked(true);
		NutritionScreensTest.pick(screen, screen.findViewById(R.id.llVillage), 0);
		NutritionScreensTest.pick(screen, screen.findViewById(R.id.llHamlet), 0);
		((EditText) screen.findViewById(R.id.etOwnerName)).setText("Ram");
		android.widget.ListView owners = screen.findViewById(R.id.lvOwnerName);
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);
		// Tapping the owner with no transaction date only sets an error on the date field; after a
		// date is typed, the same tap opens the herd animal detail with the owner id.
		assertEquals("Select Transaction Date", String.valueOf(((TextView) screen.findViewById(R.id.tvTransDate)).getError()));
		((TextView) screen.findViewById(R.id.tvTransDate)).setText("5-1-2025");
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);
		assertEquals("O1", TestSupport.waitForStart(coop.nddb.herd.AnimalDetail.class).getStringExtra("OwnerId"));
	}

	@Test
	public void feedSampleRefusesNoFeedAndAnUnknownId() {
		NewEditFeedSampleActivity screen = Robolectric.buildActivity(NewEditFeedSampleActivity.class).setup().get();
		// Save with no feed chosen is refused with the select-feed message.
		screen.findViewById(R.id.btnSave).performClick();
		assertEquals(screen.getString(R.string.SelectFeedName), TestSupport.waitForMessage());

		// The edit item opens a search dialog; an id with no stored sample is marked on the field
		// itself.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.EditFeedSample));
		Dialog search = ShadowDialog.getLatestDialog();
		EditText id = search.findViewById(R.id.etFeedSampleId);
		id.setText("4999");
		search.findViewById(R.id.btnSearch).performClick();
		assertEquals("Invalid Sample Id", String.valueOf(id.getError()));
	}

	@Test
	public void printedAnimalProfileShowsTheFatPercent() {
		AnimalDetailBeanForRBP cow = new AnimalDetailBeanForRBP();
		cow.setAnimalTagId("100000000002");
		cow.setSpeciesName("Cattle");
		cow.setBodyWeight("350");
		cow.setMilkStatus("Y");
		// Empty calving date and pregnancy month mirror a cow with neither recorded, and the
		// profile must still print.
		cow.setCalvingDate("");
		cow.setMilkProd("8");
		cow.setFatPercent("4.5");
		cow.setmClass("Adult");
		cow.setPregMonth("");
		String profile = new PrintRBPTransactionBluetooth().printAnimalProfile(cow).toString();
		// (?s) lets .* cross lines; the line must read "Fat %:" plus any spaces, 4.5 and a CRLF
		// ending.
		assertTrue(profile, profile.matches("(?s).*Fat %: *4\\.5\r\n.*"));
	}

	@Test
	public void coverageReportRefusesNoDistrictAndReversedDates() {
		Report_Village_Wise_User_Wise_Ration_Balancing_Coverage screen = Robolectric
				.buildActivity(Report_Village_Wise_User_Wise_Ration_Balancing_Coverage.class).setup().get();
		// Generate with nothing picked stops at the district check first.
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Please select District", TestSupport.waitForMessage());

		text(screen, R.id.tvDistrict, "Anand", "2");
		text(screen, R.id.tvVillage, "Mogri", "4");
		text(screen, R.id.tvSpices, "Cattle", null);
		// A From date five days ahead of To must be refused.
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 5);
		screen.findViewById(R.id.tvFromDate).setTag(later);
		screen.findViewById(R.id.tvToDate).setTag(Calendar.getInstance());
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("From Date Must be Less Than To Date", TestSupport.waitForMessage());
	}

	@Test
	public void coverageVillageListAsksForTheDistrictFirst() {
		Report_Village_Wise_User_Wise_Ration_Balancing_Coverage screen = Robolectric
				.buildActivity(Report_Village_Wise_User_Wise_Ration_Balancing_Coverage.class).setup().get();
		// Opening the village list before a district is picked only shows the district message.
		screen.findViewById(R.id.llVillage).performClick();
		assertEquals("Please select District", TestSupport.waitForMessage());
	}

	/** The stand-in's owner M1 is registered for ration balancing: an individual RBP of his dry cow goes on to the ration screen. */
	@Test
	public void individualRbpOfTheStandInsOwnerGoesToRationBalancing() {
		TestSupport.home().onClickIndividualAnimal(null);
		coop.nddb.rbp.TagNumberSearchRBPActivity search = TestSupport.started(coop.nddb.rbp.TagNumberSearchRBPActivity.class);
		((Switch) search.findViewById(R.id.swAnimalAlreadyTaged)).setChecked(true);
		((EditText) search.findViewById(R.id.etSearch)).setText("300000000030");
		android.widget.ListView tags = search.findViewById(R.id.ltTagNumber);
		// Idling lets the tag list fill before row 0 is tapped.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		coop.nddb.animaldetail.AddViewAnimalDetailActivity screen = TestSupport.started(coop.nddb.animaldetail.AddViewAnimalDetailActivity.class);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		android.app.AlertDialog shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		// Passes if no dialog exists or none is showing; the dialog's text is the failure message,
		// so an unexpected prompt names itself.
		assertTrue(shown == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(shown).getMessage()), shown == null || !shown.isShowing());
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		// With no body weight the screen stays put and asks for it; the dialog is then dismissed
		// so the next check is not hidden behind it.
		assertEquals("Enter body weight", TestSupport.waitForMessage());
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
		((TextView) screen.findViewById(R.id.tvBodyWeight)).setText("400");
		((TextView) screen.findViewById(R.id.tvPragnancyMonth)).setText("5");
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		// The feeding screen receives the typed weight as the "Weight" extra.
		assertEquals("400", TestSupport.waitForStart(coop.nddb.rbp.FillCurrentFeedingPracticesActivity.class).getStringExtra("Weight"));
	}

	/**
	 * The report screens read a selection's id from the view's tag and show the name as text, so
	 * both are set together.
	 */
	private static void text(android.app.Activity screen, int id, String text, String tag) {
		TextView view = screen.findViewById(id);
		view.setText(text);
		view.setTag(tag);
	}
}
