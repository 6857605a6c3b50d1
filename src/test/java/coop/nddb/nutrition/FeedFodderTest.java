/*
 * Drives feed-and-fodder consumption for one animal from the home screen to a saved, modified and
 * deleted ration. The tag search leads to the animal detail screen, which refuses incomplete or
 * inconsistent input and otherwise starts the current-feeding screen. That screen formulates and
 * saves the ration. The previous-records screen, opened through the same search's menu, starts the
 * modify and the delete. The static ActivityPriviousRBP.isRBPModify flag is shared by these
 * screens: one test sets it by hand, and the save is expected to clear it.
 */
package coop.nddb.nutrition;

import static coop.nddb.nutrition.NutritionScreensTest.count;
import static coop.nddb.nutrition.NutritionScreensTest.pick;
import static coop.nddb.nutrition.NutritionScreensTest.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.rbp_feed_fodder.ActivityPriviousRBP;
import coop.nddb.rbp_feed_fodder.AddViewAnimalDetailActivity;
import coop.nddb.rbp_feed_fodder.TagNumberSearchRBPActivity;

import server.HeadOffice;

/** Feed-and-fodder consumption entry for one animal from the home screen's button, modified. */
@RunWith(RobolectricTestRunner.class)
public class FeedFodderTest {

	/**
	 * ID is the tag with a 3 appended and is used as both DamID and AnimalID.
	 */
	static final String TAG = "100000000002", ID = TAG + "3";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		// Only one dam is inserted, so the already-tagged list in the consumption test has this
		// animal as its only candidate.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID, BirthDt, RegistrationDt)"
				+ " VALUES ('" + ID + "', '" + TAG + "', 'O1', 1, 4, 4, '2024-06-01 00:00:00.000', '2024-07-01 00:00:00.000')");
	}

	@After
	public void tearDown() {
		// One test sets this static flag and leaves it set, so it is reset here to keep later
		// tests out of modify mode.
		ActivityPriviousRBP.isRBPModify = false;
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Clicks the button that validates the detail screen, then returns the refusal shown and
	 * dismisses it so the next message is read fresh.
	 */
	private static String refusal(AddViewAnimalDetailActivity screen) {
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		String message = TestSupport.waitForMessage();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return message;
	}

	/** The previous records of the tag, the first one chosen. */
	private static ActivityPriviousRBP previous() {
		TagNumberSearchRBPActivity search = Robolectric.buildActivity(TagNumberSearchRBPActivity.class).setup().get();
		((EditText) search.findViewById(R.id.etSearch)).setText(TAG);
		search.onOptionsItemSelected(new RoboMenuItem(R.id.AnimalPriviousRBP));
		ActivityPriviousRBP previous = Robolectric.buildActivity(ActivityPriviousRBP.class, shadowOf(search).getNextStartedActivity()).setup().get();
		ListView list = previous.findViewById(R.id.lvMtReq);
		// Row 1 is taken as the first record, the same row the AnimalRbpTest tests tap.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		return previous;
	}

	/** A modify of a previous record left without saving keeps modify mode on; an untagged animal's ration-implemented switch is then refused. */
	@Test
	public void untaggedAnimalInModifyModeRefusesRationImplemented() {
		// The flag is set by hand to reproduce a modify that was left unsaved.
		ActivityPriviousRBP.isRBPModify = true;
		TestSupport.home().onClickFeedFodderConsumption(null);
		TagNumberSearchRBPActivity search = TestSupport.started(TagNumberSearchRBPActivity.class);
		((EditText) search.findViewById(R.id.etSearch)).setText("200000000004");
		search.findViewById(R.id.btnContinue).performClick();
		AddViewAnimalDetailActivity screen = TestSupport.started(AddViewAnimalDetailActivity.class);
		((Switch) screen.findViewById(R.id.swRationImpleted)).setChecked(true);
		assertEquals(screen.getString(R.string.AnimalisNewtoRBP), TestSupport.waitForMessage());
	}

	@Test
	public void consumptionIsRefusedWithoutTypeOrPregnancyThenSavedQueuedAndDeleted() throws Exception {
		TestSupport.home().onClickFeedFodderConsumption(null);
		TagNumberSearchRBPActivity search = TestSupport.started(TagNumberSearchRBPActivity.class);
		((Switch) search.findViewById(R.id.swAnimalAlreadyTaged)).setChecked(true);
		ListView tags = search.findViewById(R.id.ltTagNumber);
		// The tag list fills through the main looper, so it is idled before the first row is
		// tapped.
		ShadowLooper.idleMainLooper();
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		AddViewAnimalDetailActivity screen = TestSupport.started(AddViewAnimalDetailActivity.class);

		// With nothing filled in, the mandatory-fields check is the first one to refuse.
		assertEquals("All Fields marked with (*) are Mandatory", refusal(screen));
		((Switch) screen.findViewById(R.id.swPregnant)).setChecked(false);
		pick(screen, screen.findViewById(R.id.llFeed_Fodder_Consumption), 0);
		assertEquals("Pregnancy Feed", ((TextView) screen.findViewById(R.id.tvFeed_Fodder_Consumption)).getText().toString());
		// Consumption item 0 is Pregnancy Feed, and it is refused while the pregnant switch is
		// off.
		assertEquals("Animal is not Pragnent", refusal(screen));

		((Switch) screen.findViewById(R.id.swClass)).setChecked(true);
		// Item 2 together with the class switch gives the combination that passes. The age is 1
		// year 2 months, and the date 10-01-2025 is stored as 2025-01-10.
		pick(screen, screen.findViewById(R.id.llFeed_Fodder_Consumption), 2);
		((EditText) screen.findViewById(R.id.etAge)).setText("1");
		((EditText) screen.findViewById(R.id.etMonth)).setText("2");
		((TextView) screen.findViewById(R.id.tvBodyWeight)).setText("150");
		((TextView) screen.findViewById(R.id.tvTransactionDate)).setText("10-01-2025");
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The next screen receives transaction type 4, and the saved profile row carries the same
		// type.
		assertEquals("4", next.getStringExtra("TranType"));
		FillCurrentFeedingPracticesActivity feeding = Robolectric.buildActivity(FillCurrentFeedingPracticesActivity.class, next).setup().get();
		for (String feed : new String[] { "Maize Green", "Wheat Straw", "Cattle Feed", "Mineral Mixture" })
			IndividualRbpTest.type(feeding, feed, R.id.cbBalance, null);
		feeding.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		feeding.findViewById(R.id.btnSave).performClick();
		assertEquals(1, count(db, "SELECT COUNT(*) FROM RBAnimalProfile WHERE AnimalID = '" + ID + "' AND TranType = '4' AND Date LIKE '2025-01-10 %'"));
		// The first save queues one INST_IndRBP_2 entry for sync.
		assertEquals(1, queued(db, "INST_IndRBP_2"));

		previous().onOptionsItemSelected(new RoboMenuItem(R.id.modify));
		screen = TestSupport.started(AddViewAnimalDetailActivity.class);
		IndividualRbpTest.loaded(screen);
		pick(screen, screen.findViewById(R.id.llFeed_Fodder_Consumption), 2);
		((TextView) screen.findViewById(R.id.tvTransactionDate)).setText("12-01-2025");
		screen.findViewById(R.id.btnViewNutrientRequirement).performClick();
		feeding = Robolectric.buildActivity(FillCurrentFeedingPracticesActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		IndividualRbpTest.type(feeding, "Wheat Straw", R.id.cbBalance, null);
		IndividualRbpTest.type(feeding, "Cattle Feed", R.id.cbBalance, null);
		feeding.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		feeding.findViewById(R.id.btnSave).performClick();
		// group_concat returns a single date, so the modify replaces the profile row with one
		// dated 2025-01-12 instead of adding a second.
		assertEquals("2025-01-12", TestSupport.value("SELECT group_concat(date(Date)) FROM RBAnimalProfile WHERE AnimalID = ?", ID));
		// Two feeds were typed in the modify, and two feed rows remain for the animal.
		assertEquals("2", TestSupport.value("SELECT COUNT(*) FROM RBFeedDetails WHERE AnimalID = ?", ID));
		// Saving a modify clears the flag that the modify menu had set.
		assertFalse(ActivityPriviousRBP.isRBPModify);

		ActivityPriviousRBP previous = previous();
		previous.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
		assertEquals("Transaction Deleted Successfully", TestSupport.waitForMessage());
		// The delete from the previous screen empties RBAnimalProfile.
		assertEquals(0, count(db, "SELECT COUNT(*) FROM RBAnimalProfile"));
	}
}
