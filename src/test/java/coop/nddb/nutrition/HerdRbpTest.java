package coop.nddb.nutrition;

import static coop.nddb.nutrition.NutritionScreensTest.count;
import static coop.nddb.nutrition.NutritionScreensTest.pick;
import static coop.nddb.nutrition.NutritionScreensTest.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.herd.AnimalDetail;
import coop.nddb.herd.CurrentFeddingHerdPracticies;
import coop.nddb.herd.HerdOwnerSelection;
import coop.nddb.inaph.R;
import coop.nddb.utils.Constants;

import server.HeadOffice;

/** Herd (group) least-cost ration balancing from the home screen's Herd button (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class HerdRbpTest {

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID, BirthDt, RegistrationDt)"
				+ " VALUES ('1000000000023', '100000000002', 'O1', 1, 4, 4, '2019-01-01 00:00:00.000', '2020-01-01 00:00:00.000')");
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	private static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Owner and date, one group of adult cows with the tagged cow in it: the herd's current feeding screen. */
	private CurrentFeddingHerdPracticies feeding() {
		TestSupport.home().onClickRBP_Herd(null);
		HerdOwnerSelection owner = TestSupport.started(HerdOwnerSelection.class);
		pick(owner, owner.findViewById(R.id.llVillage), 0);
		pick(owner, owner.findViewById(R.id.llHamlet), 0);
		((EditText) owner.findViewById(R.id.etOwnerName)).setText("Ram");
		((TextView) owner.findViewById(R.id.tvTransDate)).setText("5-1-2025");
		ListView owners = owner.findViewById(R.id.lvOwnerName);
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);

		AnimalDetail animals = TestSupport.started(AnimalDetail.class);
		ShadowLooper.idleMainLooper();
		animals.onOptionsItemSelected(new RoboMenuItem(R.id.AddGroup));
		Dialog group = ShadowDialog.getLatestDialog();
		((EditText) group.findViewById(R.id.etGroupName)).setText("Cows");
		((TextView) group.findViewById(R.id.tvBreed)).setText("HF");
		((TextView) group.findViewById(R.id.tvBodyWeight)).setText("400");
		((EditText) group.findViewById(R.id.etAge)).setText("6");
		((EditText) group.findViewById(R.id.etMonth)).setText("0");
		group.findViewById(R.id.btnAddGroup).performClick();
		assertEquals(animals.getString(R.string.GroupAddedSuccessfully), TestSupport.waitForMessage());
		ok();
		ListView list = animals.findViewById(R.id.animalDetail);
		pick(animals, list.getAdapter().getView(0, null, list).findViewById(R.id.llGroupName), 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.llContainer).performClick();
		animals.findViewById(R.id.btnViewNutrientRequirement).performClick();
		return TestSupport.started(CurrentFeddingHerdPracticies.class);
	}

	/** One feed of 10 kg at 5 as the current feeding, then the existing ration's nutrients: the list to balance. */
	private CurrentFeddingHerdPracticies balanced() {
		CurrentFeddingHerdPracticies screen = feeding();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
		Dialog feed = ShadowDialog.getLatestDialog();
		pick(screen, feed.findViewById(R.id.llFeedSubClass), 0);
		pick(screen, feed.findViewById(R.id.llFeedName), 0);
		((EditText) feed.findViewById(R.id.etQuantity)).setText("10");
		((EditText) feed.findViewById(R.id.etRatePerKg)).setText("5");
		feed.findViewById(R.id.btnAddFeed).performClick();
		screen.findViewById(R.id.btnCurrentFeedPattern).performClick();
		ok();
		screen.findViewById(R.id.btnNutrientsinExsistingRation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		return screen;
	}

	@Test
	public void groupRationIsBalancedSavedQueuedAndPrintedPerGroup() {
		CurrentFeddingHerdPracticies screen = balanced();
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPerformRationBalancing).performClick();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.Save));
		String message = TestSupport.waitForMessage();
		String file = message.split("\n")[1];
		assertEquals(1, queued(db, "INST_IndRBP_Herd1"));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM RBAnimalProfile WHERE AnimalID = '1000000000023'"));
		assertTrue(new File(Constants.FOLDER_PATH_RBP, file).isFile());
	}

	@Test
	public void groupWithNoFeedsLeftToBalanceGetsSolutionUnavailable() {
		CurrentFeddingHerdPracticies screen = balanced();
		ListView balanced = screen.findViewById(R.id.lvFeedtoBalanced);
		while (balanced.getAdapter().getCount() > 1) {
			balanced.getAdapter().getView(1, null, balanced).findViewById(R.id.llParent).performLongClick();
			ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lstLanguage);
			options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
		}
		screen.findViewById(R.id.btnFormulateLeastCostRation).performClick();
		assertEquals(screen.getString(R.string.SolutionUnavailable), TestSupport.waitForMessage());
	}
}
