package coop.nddb.nutrition;

import static coop.nddb.nutrition.NutritionScreensTest.count;
import static coop.nddb.nutrition.NutritionScreensTest.pick;
import static coop.nddb.nutrition.NutritionScreensTest.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Calendar;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.herd.AnimalDetail;
import coop.nddb.herd.AnimalDetailAdapter;
import coop.nddb.herd.CurrentFeddingHerdPracticies;
import coop.nddb.herd.HerdOwnerSelection;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.rbp.reports.Report_Transaction_Status_Report;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

import server.HeadOffice;

/** Herd (group) least-cost ration balancing from the home screen's Herd button. */
@RunWith(RobolectricTestRunner.class)
public class HerdRbpTest {

	/** The transaction date picked: three days ago. */
	private static final Calendar DAY = Calendar.getInstance();
	static {
		DAY.add(Calendar.DAY_OF_MONTH, -3);
	}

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

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Owner Kanti Patel of Sarsa (the stand-in's M1) and a date picked three days ago, one group of adult cows in milk
	 * with his two cows in milk (300000000017 and 300000000028) in it: the herd's current feeding screen.
	 */
	private CurrentFeddingHerdPracticies feeding() {
		AnimalDetail animals = group(false);
		ListView list = animals.findViewById(R.id.animalDetail);
		for (int row = 0; row < 2; row++) {
			pick(animals, list.getAdapter().getView(row, null, list).findViewById(R.id.llGroupName), 0);
			list.getAdapter().getView(row, null, list).findViewById(R.id.llContainer).performClick();
		}
		animals.findViewById(R.id.btnViewNutrientRequirement).performClick();
		return TestSupport.started(CurrentFeddingHerdPracticies.class);
	}

	/** Kanti Patel's animals with one group added: of adult cows in milk, or of heifers. */
	private AnimalDetail group(boolean heifers) {
		AnimalDetail animals = owner();
		add(animals, "Cows", false, heifers);
		return animals;
	}

	/** Kanti Patel's animals (a transaction three days ago). */
	private AnimalDetail owner() {
		TestSupport.home().onClickRBP_Herd(null);
		HerdOwnerSelection owner = TestSupport.started(HerdOwnerSelection.class);
		pick(owner, owner.findViewById(R.id.llVillage), 1);
		pick(owner, owner.findViewById(R.id.llHamlet), 0);
		((EditText) owner.findViewById(R.id.etOwnerName)).setText("Kan");
		owner.findViewById(R.id.llLTransactionDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(DAY.get(Calendar.YEAR), DAY.get(Calendar.MONTH), DAY.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ListView owners = owner.findViewById(R.id.lvOwnerName);
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);

		AnimalDetail animals = TestSupport.started(AnimalDetail.class);
		ShadowLooper.idleMainLooper();
		return animals;
	}

	/** Adds a group of cattle: female or male, adult (a female one in milk) or heifers / young. */
	private static void add(AnimalDetail animals, String name, boolean male, boolean young) {
		animals.onOptionsItemSelected(new RoboMenuItem(R.id.AddGroup));
		Dialog group = ShadowDialog.getLatestDialog();
		((Switch) group.findViewById(R.id.swGender)).setChecked(male);
		((Switch) group.findViewById(R.id.swClass)).setChecked(young);
		((EditText) group.findViewById(R.id.etGroupName)).setText(name);
		((TextView) group.findViewById(R.id.tvBreed)).setText("HF");
		((TextView) group.findViewById(R.id.tvBodyWeight)).setText("400");
		((EditText) group.findViewById(R.id.etAge)).setText(male && young ? "1" : "4");
		((EditText) group.findViewById(R.id.etMonth)).setText("2");
		((Switch) group.findViewById(R.id.swMilkingStatus)).setChecked(!young);
		((TextView) group.findViewById(R.id.tvFatInMilk)).setText("3.5");
		((EditText) group.findViewById(R.id.etMilkProduction)).setText("10");
		((EditText) group.findViewById(R.id.etMonthsAfterCalving)).setText("3");
		((EditText) group.findViewById(R.id.etMilkPrizeHerd)).setText("30");
		group.findViewById(R.id.btnAddGroup).performClick();
		assertEquals(animals.getString(R.string.GroupAddedSuccessfully), TestSupport.waitForMessage());
		ok();
		ShadowLooper.idleMainLooper();
	}

	/** Views the group at the place given and saves it with the age (in years) given. */
	private static void edit(AnimalDetail animals, int place, String age) {
		animals.onOptionsItemSelected(new RoboMenuItem(R.id.ViewGroupDetails));
		Dialog group = ShadowDialog.getLatestDialog();
		pick(animals, group.findViewById(R.id.llGroupName), place);
		group.findViewById(R.id.imgEdit).performClick();
		((EditText) group.findViewById(R.id.etAge)).setText(age);
		group.findViewById(R.id.btnSaveChanges).performClick();
	}

	@Test
	public void heiferGoesIntoAHeiferGroupAndACowIsRefused() {
		AnimalDetail animals = group(true);
		ListView list = animals.findViewById(R.id.animalDetail);
		// rows by tag: cows 300000000017, 28 and 30, bull calves 41 and 52, heifer 63
		pick(animals, list.getAdapter().getView(5, null, list).findViewById(R.id.llGroupName), 0);
		assertEquals("Cows", AnimalDetailAdapter.animalList.get(5).getGroupName());
		pick(animals, list.getAdapter().getView(0, null, list).findViewById(R.id.llGroupName), 0);
		assertEquals("Group mismatch.Animal is Adult,group is Heifer", TestSupport.waitForMessage());
		assertEquals(null, AnimalDetailAdapter.animalList.get(0).getGroupName());
	}

	/** One feed of 10 kg at 5 as the current feeding, then the existing ration's nutrients: the list to balance. */
	private CurrentFeddingHerdPracticies balanced() {
		CurrentFeddingHerdPracticies screen = feeding();
		feed(screen);
		screen.findViewById(R.id.btnNutrientsinExsistingRation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		return screen;
	}

	/** The shown group's current feeding: one feed of 10 kg at 5, saved. */
	private static void feed(CurrentFeddingHerdPracticies screen) {
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Dialog feed = ShadowDialog.getLatestDialog();
		pick(screen, feed.findViewById(R.id.llFeedSubClass), 0);
		pick(screen, feed.findViewById(R.id.llFeedName), 0);
		((EditText) feed.findViewById(R.id.etQuantity)).setText("10");
		((EditText) feed.findViewById(R.id.etRatePerKg)).setText("5");
		feed.findViewById(R.id.btnAddFeed).performClick();
		screen.findViewById(R.id.btnCurrentFeedPattern).performClick();
		ok();
	}

	/**
	 * The animals of the rows given put into the groups given (by the group's place), then each group fed, balanced,
	 * formulated and the herd saved; returns the saved printouts, one per group.
	 */
	private String[] saved(AnimalDetail animals, int[] rows, int[] groups, boolean limits) throws Exception {
		ListView list = animals.findViewById(R.id.animalDetail);
		for (int i = 0; i < rows.length; i++) {
			pick(animals, list.getAdapter().getView(rows[i], null, list).findViewById(R.id.llGroupName), groups[i]);
			list.getAdapter().getView(rows[i], null, list).findViewById(R.id.llContainer).performClick();
		}
		animals.findViewById(R.id.btnViewNutrientRequirement).performClick();
		CurrentFeddingHerdPracticies screen = TestSupport.started(CurrentFeddingHerdPracticies.class);
		int count = AnimalDetail.arrAssignedGroupBeanList.size();
		for (int group = 0; group < count; group++) {
			pick(screen, screen.findViewById(R.id.llGroupName), group);
			feed(screen);
		}
		for (int group = 0; group < count; group++) {
			pick(screen, screen.findViewById(R.id.llGroupName), group);
			screen.findViewById(R.id.btnNutrientsinExsistingRation).performClick();
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		for (int group = 0; group < count; group++) {
			pick(screen, screen.findViewById(R.id.llGroupName), group);
			if (limits) {
				screen.onOptionsItemSelected(new RoboMenuItem(R.id.ModifyLCFConstraints));
				Dialog dm = ShadowDialog.getLatestDialog();
				((EditText) dm.findViewById(R.id.etPermisibleDmIntakeMin)).setText("2");
				((EditText) dm.findViewById(R.id.etPermisibleDmIntakeMax)).setText("3");
				dm.findViewById(R.id.btnSave).performClick();
				ok();
			}
			screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		}
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Save));
		String[] files = TestSupport.waitForMessage().split("\n");
		queued(db, "INST_IndRBP_Herd1", rows.length);
		String[] printouts = new String[count];
		for (int group = 0; group < count; group++)
			printouts[group] = new String(java.nio.file.Files.readAllBytes(new File(Constants.FOLDER_PATH_RBP, files[group + 1]).toPath()));
		return printouts;
	}

	/** The feeds of a printout's recommended ration, by name in order, separated by commas. */
	private static String recommended(String printout) {
		java.util.Set<String> feeds = new java.util.TreeSet<String>();
		for (String line : printout.split("RECOMMENDED RATION")[1].split("\r\nTotal ")[0].split("\r\n"))
			if (line.length() > 30 && !line.startsWith("=") && !line.startsWith("Particulars"))
				feeds.add(line.substring(0, 30).trim());
		return android.text.TextUtils.join(", ", feeds);
	}

	/** The feeds of an animal's saved ration ("R" rows), by name in order, separated by commas. */
	private static final String FEEDS = "SELECT GROUP_CONCAT(FeedName, ', ') FROM (SELECT M.FeedName FROM RBFeedDetails F"
			+ " JOIN FeedMaster M ON M.FeedCD = F.FeedCode WHERE F.AnimalID = ? AND F.FeedType = 'R' ORDER BY M.FeedName)";

	@Test
	public void eachCowIsSavedWithHerOwnGroupsRation() throws Exception {
		AnimalDetail animals = owner();
		add(animals, "Milkers", false, false);
		add(animals, "Heifers", false, true);
		edit(animals, 0, "5");
		// cows 300000000017 and 28 in milk, heifer 63
		String[] printouts = saved(animals, new int[] { 0, 1, 5 }, new int[] { 0, 0, 1 }, false);
		// the edited group keeps its milk price
		assertEquals("30", TestSupport.value("SELECT MILKPRICE FROM RBAnimalProfile WHERE AnimalID = '3000000000173'"));
		assertEquals("Cattle Feed, Wheat Straw", recommended(printouts[0]));
		assertEquals(recommended(printouts[0]), TestSupport.value(FEEDS, "3000000000173"));
		assertEquals(recommended(printouts[0]), TestSupport.value(FEEDS, "3000000000283"));
		assertEquals(recommended(printouts[1]), TestSupport.value(FEEDS, "3000000000633"));
	}

	@Test
	public void youngBullsGoIntoAYoungGroupAndAreSaved() throws Exception {
		AnimalDetail animals = owner();
		add(animals, "Bulls", true, true);
		// the group viewed and its age edited: it stays young
		edit(animals, 0, "2");
		// bull calves 300000000041 and 52, the group's dry matter set by hand (males have no default)
		String[] printouts = saved(animals, new int[] { 3, 4 }, new int[] { 0, 0 }, true);
		assertTrue(printouts[0], printouts[0].contains("\r\nClass:                           Young "));
		assertEquals("2", TestSupport.value("SELECT COUNT(*) FROM RBAnimalProfile WHERE AnimalID IN ('3000000000413', '3000000000523') AND IsAdult = 'N'"));
		assertEquals(recommended(printouts[0]), TestSupport.value(FEEDS, "3000000000413"));
		assertEquals(recommended(printouts[0]), TestSupport.value(FEEDS, "3000000000523"));
	}

	@Test
	public void groupRationIsBalancedSavedQueuedAndPrintedPerGroup() throws Exception {
		CurrentFeddingHerdPracticies screen = balanced();
		ListView balanced = screen.findViewById(R.id.lvFeedtoBalanced);
		java.util.Set<String> feeds = new java.util.HashSet<String>();
		for (int i = 1; i < balanced.getAdapter().getCount(); i++)
			assertTrue(feeds.add(((TextView) balanced.getAdapter().getView(i, null, balanced).findViewById(R.id.tvFeedName)).getText().toString()));
		assertEquals(4, feeds.size());
		// the dry matter limit set in % of body weight is the group's: 2.5 % of 400 kg for two cows
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.ModifyLCFConstraints));
		Dialog limits = ShadowDialog.getLatestDialog();
		((EditText) limits.findViewById(R.id.etPermisibleDmIntakeMin)).setText("2.5");
		assertEquals("20.0", ((EditText) limits.findViewById(R.id.etEquvivalentIdKgMin)).getText().toString());
		limits.findViewById(R.id.btnCancle).performClick();
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Save));
		String message = TestSupport.waitForMessage();
		String file = message.split("\n")[1];
		assertEquals(2, queued(db, "INST_IndRBP_Herd1", 2));
		assertTrue(new File(Constants.FOLDER_PATH_RBP, file).isFile());
		// the printout's requirement rows under their names: the milk's own row, and the total of both
		String printout = new String(java.nio.file.Files.readAllBytes(new File(Constants.FOLDER_PATH_RBP, file).toPath()));
		assertTrue(printout, printout.contains("\r\nMilk Production               6.00 "));
		assertTrue(printout, printout.contains("\r\nTotal                         12.40 "));
		String day = DateUtility.getFormatedDate(DAY, "yyyy-MM-dd");
		assertEquals("2", TestSupport.value("SELECT COUNT(*) FROM RBAnimalProfile WHERE AnimalID IN ('3000000000173', '3000000000283')"
				+ " AND date(Date) = ? AND MilkProduction = '10' AND FatPercentage = '3.5' AND MILKPRICE = '30' AND Age NOT LIKE '%null%' AND IsAdult = 'Y'", day));
		assertEquals("2", TestSupport.value("SELECT COUNT(*) FROM RationImplementation WHERE date(RecommendedDt) = ?", day));
		assertEquals("0", TestSupport.value("SELECT COUNT(*) FROM RBFeedDetails WHERE Date IS NULL OR date(RBDate) IS NOT ?", day));
		// one cow's share of the group's ration: the dry matter of 2.5 to 3.5 % of 400 kg, and the TDN of one cow giving
		// 10 kg of milk (3.2 + 10 x 0.30 kg), not of two
		String share = "SELECT SUM(CAST(F.Quantity AS REAL) * CAST(N.Value AS REAL)) FROM RBFeedDetails F JOIN FeedNutrientMap N ON N.FeedCD = F.FeedCode"
				+ " AND N.NutrientCD = ? WHERE F.AnimalID = '3000000000173' AND F.FeedType = 'R'";
		double dm = Double.parseDouble(TestSupport.value(share, "1")) / 1000, tdn = Double.parseDouble(TestSupport.value(share, "2"));
		assertTrue(dm + " kg DM", dm >= 10 && dm <= 14);
		assertTrue(tdn + " kg TDN", tdn >= 5.5 && tdn < 7);

		// the transaction-wise RBP status report shows the saved transaction of the cow: the herd's current feed (the cow's
		// 5 kg of the group's 10 at 5) and balanced ration, each with the cow's share of the cost, and the user
		String[][] data = transactionStatus(DAY);
		assertEquals(2, data.length);
		assertEquals(DateUtility.getFormatedDate(DAY, "dd-MM-yyyy"), data[1][0]);
		assertEquals("F", data[1][1]);
		assertEquals("10", data[1][11]);
		String supplied = "SELECT ROUND(SUM(F.Quantity * N.Value), 2) FROM RBFeedDetails F JOIN FeedNutrientMap N ON N.FeedCD = F.FeedCode AND N.NutrientCD = 2"
				+ " WHERE F.AnimalID = '3000000000173' AND F.FeedType = ?";
		assertEquals("Existing TDN", data[0][19]);
		assertEquals(TestSupport.value(supplied, "I"), data[1][19]);
		assertEquals("Recommended TDN", data[0][27]);
		assertEquals(TestSupport.value(supplied, "R"), data[1][27]);
		assertEquals("Demo Field Officer", data[1][36]);
		// the cow's share of the group's dry matter: permissible 2.5 to 3.5 % of 400 kg, the ration's 11 kg (2.74 %)
		assertEquals("10.00 - 14.00", data[1][18]);
		assertEquals("[11, 2.74]", java.util.Arrays.toString(java.util.Arrays.copyOfRange(data[1], 31, 33)));
		assertEquals("Cost of Current Ration", data[0][37]);
		assertEquals(25, Double.parseDouble(data[1][37]), 0.001);
		double cost = Double.parseDouble(TestSupport.value("SELECT SUM(Quantity * Rate) FROM RBFeedDetails WHERE AnimalID = '3000000000173' AND FeedType = 'R'"));
		assertEquals(cost, Double.parseDouble(data[1][38]), 0.2);
		// the RBP impact report's costs of the two cows' day: the current ration's 25 before, the balanced one's after
		android.database.Cursor impact = db.RPT_RBP_Impact_Test("5", "1", day, day, "'E','M','L'");
		assertTrue(impact.moveToFirst());
		assertEquals(25, impact.getDouble(impact.getColumnIndex("AvgCostbeforeday")), 0.001);
		assertEquals(cost, impact.getDouble(impact.getColumnIndex("AvgCostbeafterday")), 0.2);
	}

	static String[][] transactionStatus(Calendar day) throws Exception {
		return transactionStatus(day, "300000000017");
	}

	/**
	 * The transaction-wise RBP status report of the tag (the first with a ration balanced) from the day given (hidden in
	 * the home screen's RBP report picker: started directly, as that row would), in the display screen; returns its rows.
	 */
	static String[][] transactionStatus(Calendar day, String tag) throws Exception {
		Report_Transaction_Status_Report report = Robolectric.buildActivity(Report_Transaction_Status_Report.class).setup().get();
		pick(report, report.findViewById(R.id.llDistrict), 0);
		report.findViewById(R.id.llVillage).performClick();
		ListView villages = report.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < villages.getAdapter().getCount(); i++)
			villages.getAdapter().getView(i, null, villages).findViewById(R.id.parentLL).performClick();
		report.findViewById(R.id.side_navigation_outside_view).performClick();
		report.findViewById(R.id.llFromDate).performClick();
		DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
		from.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		pick(report, report.findViewById(R.id.llTagNumber), 0);
		assertEquals(tag, ((TextView) report.findViewById(R.id.tvTagNumber)).getText().toString());
		report.findViewById(R.id.btmGenerate).performClick();
		android.content.Intent shown = TestSupport.waitForStart(Report_Display_Activity.class);
		String[][] data = (String[][]) ObjectSerializer.deserialize(shown.getStringExtra("report_data"));
		Report_Display_Activity display = Robolectric.buildActivity(Report_Display_Activity.class, shown).setup().get();
		assertEquals(data.length - 1, ((TableFixHeaders) display.findViewById(R.id.table)).getAdapter().getRowCount());
		return data;
	}

	@Test
	public void groupWithNoFeedsLeftToBalanceGetsNoFeedsToBalance() {
		CurrentFeddingHerdPracticies screen = balanced();
		ListView balanced = screen.findViewById(R.id.lvFeedtoBalanced);
		while (balanced.getAdapter().getCount() > 1) {
			balanced.getAdapter().getView(1, null, balanced).findViewById(R.id.llParent).performLongClick();
			ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lstLanguage);
			options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		}
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		assertEquals(screen.getString(R.string.NoFeedstoBalance), TestSupport.waitForMessage());
	}
}
