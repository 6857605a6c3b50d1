/*
 * Covers three screens around one animal's ration balancing: the previous RBP list, the
 * extra-nutrient picker and the management questionnaire. Each test starts from the login in setUp
 * and the owner and dam rows it inserts. Previous RBP screens are reached through the tag search's
 * menu. Questionnaire searches restart that screen, so each step goes on with the instance that
 * search returns. Outcomes are checked through the shown message, the table row counts and the
 * queued sync entries counted by NutritionScreensTest's helpers.
 */
package coop.nddb.nutrition;

import static coop.nddb.nutrition.NutritionScreensTest.count;
import static coop.nddb.nutrition.NutritionScreensTest.queued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;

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
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.rbp.AddExtraNutrientsActivity;
import coop.nddb.rbp.TagNumberSearchRBPActivity;
import coop.nddb.rbp_feed_fodder.Animal_Management_QueryActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/** A previous individual RBP modified and deleted, extra nutrients picked, the animal management questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class AnimalRbpTest {

	/**
	 * ID is the tag with a 3 appended and serves as DamID and AnimalID in every row inserted here.
	 * DATE is kept in the stored timestamp form because the modify intent must hand it back
	 * unchanged.
	 */
	static final String TAG = "100000000002", ID = TAG + "3", DATE = "2025-01-10 10:00:00.000";

	/**
	 * Started by TestSupport.login and stopped in tearDown, so every test runs against its own
	 * office.
	 */
	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// The owner's village matches the dam's VillageID of 4.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, Gender, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 'M', 4, 1)");
		// Status 4 lets a modify go ahead; the sold-animal test sets it to 2 to get a refusal.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, AnimalStatusCD, VillageID, RegistrationDt)"
				+ " VALUES ('" + ID + "', '" + TAG + "', 'O1', 1, 4, 4, '2020-01-01 00:00:00.000')");
	}

	@After
	public void tearDown() {
		// These statics outlive the activity, and the modify test leaves isRBPModify set, so they
		// are cleared before the next test.
		ActivityPriviousRBP.isRBPModify = false;
		ActivityPriviousRBP.RBPModifyRBDate = null;
		db.closeDatabase();
		office.stop();
	}

	/** The previous RBP screen as the tag search's menu opens it. */
	private ActivityPriviousRBP previous() {
		// A fresh search screen is built on each call, so every call also yields a fresh previous
		// screen read from the current tables.
		TagNumberSearchRBPActivity search = Robolectric.buildActivity(TagNumberSearchRBPActivity.class).setup().get();
		((EditText) search.findViewById(R.id.etSearch)).setText(TAG);
		search.onOptionsItemSelected(new RoboMenuItem(R.id.AnimalPriviousRBP));
		// The menu only starts an intent, so the previous screen is built by hand from that
		// intent.
		Intent intent = shadowOf(search).getNextStartedActivity();
		return Robolectric.buildActivity(ActivityPriviousRBP.class, intent).setup().get();
	}

	private static void tap(ListView list, int row) {
		// The row view comes from getView with no convertView, and the id passed is the position.
		// The tests select row 1.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void previousRbpIsRefusedWithoutHistoryThenModifiedAndDeleted() {
		previous();
		// No RBAnimalProfile row exists yet, so the screen reports the animal as new. The dismiss
		// keeps the next getLatestAlertDialog from picking up this dialog.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Animal_is_New_to_RBP), TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// A profile, a ration implementation and a feed row share ID and DATE, so the delete can
		// be checked across all three tables.
		db.ExecuteSql("INSERT INTO RBAnimalProfile (AnimalID, Date, BodyWeight, CreatedBy) VALUES ('" + ID + "', '" + DATE + "', '400', 101)");
		db.ExecuteSql("INSERT INTO RationImplementation (AnimalID, RecommendedDt) VALUES ('" + ID + "', '" + DATE + "')");
		db.ExecuteSql("INSERT INTO RBFeedDetails (AnimalID, RBDate, FeedType) VALUES ('" + ID + "', '" + DATE + "', 'B')");
		ActivityPriviousRBP screen = previous();
		tap((ListView) screen.findViewById(R.id.lvMtReq), 1);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.modify));
		Intent modify = shadowOf(screen).getNextStartedActivity();
		assertEquals(ID, modify.getStringExtra("animalId"));
		assertEquals(DATE, modify.getStringExtra("transactionDate"));
		// The modify sets this static flag, which tearDown has to clear.
		assertTrue(ActivityPriviousRBP.isRBPModify);

		screen = previous();
		tap((ListView) screen.findViewById(R.id.lvMtReq), 1);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
		assertEquals("Transaction Deleted Successfully", TestSupport.waitForMessage());
		// The three counts are summed, so this only passes if every table is empty.
		assertEquals(0, count(db, "SELECT COUNT(*) FROM RBAnimalProfile") + count(db, "SELECT COUNT(*) FROM RationImplementation")
				+ count(db, "SELECT COUNT(*) FROM RBFeedDetails"));
		// The delete leaves exactly one DEL_INDRBP entry queued for sync.
		assertEquals(1, queued(db, "DEL_INDRBP"));
	}

	@Test
	public void previousRbpOfASoldAnimalStaysOpenUntilItsMessageIsRead() {
		db.ExecuteSql("INSERT INTO RBAnimalProfile (AnimalID, Date, BodyWeight, CreatedBy) VALUES ('" + ID + "', '" + DATE + "', '400', 101)");
		db.ExecuteSql("INSERT INTO RationImplementation (AnimalID, RecommendedDt) VALUES ('" + ID + "', '" + DATE + "')");
		ActivityPriviousRBP screen = previous();
		// The status changes after the list has loaded, so the record still shows but the modify
		// is checked against status 2.
		db.ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = 2");
		tap((ListView) screen.findViewById(R.id.lvMtReq), 1);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.modify));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.EithertheAnimalhasDIEDSOLDorCULLED), TestSupport.waitForMessage());
		// The refusal only shows a message and leaves the screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void extraNutrientsPickedReachTheAnimalDetailScreen() {
		// The screen adds picks to this static list, so a fresh empty list makes the later
		// toString equal to exactly "[ME]".
		coop.nddb.animaldetail.AddViewAnimalDetailActivity.ExtraNutrients = new java.util.ArrayList<String>();
		AddExtraNutrientsActivity screen = Robolectric.buildActivity(AddExtraNutrientsActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.lvExtraNutrients);
		int me = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The match is a substring test against "TDN,CP,P", so no listed item may be any part
			// of that string.
			assertFalse("TDN,CP,P".contains((String) list.getAdapter().getItem(i)));
			if ("ME".equals(list.getAdapter().getItem(i)))
				me = i;
		}
		// If ME were not listed, me would stay -1 and this getView would fail.
		list.getAdapter().getView(me, null, list).findViewById(R.id.llExtraNutrient).performClick();
		screen.findViewById(R.id.btnAddExtraNutrient).performClick();
		assertEquals("[ME]", coop.nddb.animaldetail.AddViewAnimalDetailActivity.ExtraNutrients.toString());
		assertTrue(screen.isFinishing());
	}

	/** The questionnaire after a search for the tag (the screen restarts itself with the tag). */
	private Animal_Management_QueryActivity search(Animal_Management_QueryActivity screen, String tag) {
		((EditText) screen.findViewById(R.id.etTagNumber)).setText(tag);
		// The search starts a new instance of the questionnaire rather than filling the current
		// one.
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		return Robolectric.buildActivity(Animal_Management_QueryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	/**
	 * The radio is checked on a row view built by getView rather than one taken from the list, so
	 * the answer counts only through that view's own check handling.
	 */
	private static void answer(Animal_Management_QueryActivity screen, int row, int button) {
		ListView list = screen.findViewById(R.id.lvAnimalManagementQuery);
		((RadioButton) list.getAdapter().getView(row, null, list).findViewById(button)).setChecked(true);
	}

	/** Presses the menu item, answers Yes to the confirmation and returns the message that follows. */
	private static String confirm(Animal_Management_QueryActivity screen, int item) {
		// The menu item raises a Yes/No confirmation first. Its positive button triggers the
		// action that produces the message.
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String message = TestSupport.waitForMessage();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return message;
	}

	@Test
	public void questionnaireIsRecordedModifiedAndDeleted() {
		TestSupport.home().onClickAnimalManagementQuery(null);
		Animal_Management_QueryActivity screen = Robolectric
				.buildActivity(Animal_Management_QueryActivity.class, TestSupport.waitForStart(Animal_Management_QueryActivity.class)).setup().get();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("All Fields marked with (*) are Mandatory.", TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// The suffix is stepped from 11 upward until isTagNumberValid passes, for example
		// 100000000010 and then 100000000011. This gives a valid tag that has no DamInformation
		// row.
		String other = "100000000010";
		for (int i = 11; !CommonFunctions.isTagNumberValid(other); i++)
			other = "1000000000" + i;
		search(screen, other);
		// The unregistered tag yields error 6002. The screen returned by that search is not used.
		assertEquals(ErrorHandler.getErrorMessage(6002), TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Saving with a loaded animal but no answers gives a different refusal than saving with no
		// animal.
		screen = search(screen, TAG);
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		assertEquals("Select at-least one answer.", TestSupport.waitForMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		answer(screen, 0, R.id.radioYes);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm(screen, R.id.action_save));
		assertEquals(1, count(db, "SELECT COUNT(*) FROM AnimalQueryTransaction WHERE AnimalID = '" + ID + "' AND AnsFlag = '1'"));
		assertEquals(1, queued(db, "INST_AnimalQueryTransaction"));

		screen = search(screen, TAG);
		// The stored answers load through the main looper, so it is idled before tvModify is
		// clicked.
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.tvModify).performClick();
		answer(screen, 1, R.id.radioNo);
		assertEquals(ErrorHandler.getErrorMessage(3002), confirm(screen, R.id.action_edit));
		// After the edit the animal has two answer rows, and the old ones are queued for deletion
		// as DEL_AnimalQueryTransaction.
		assertEquals(2, count(db, "SELECT COUNT(*) FROM AnimalQueryTransaction WHERE AnimalID = '" + ID + "'"));
		assertEquals(1, queued(db, "DEL_AnimalQueryTransaction"));

		screen = search(screen, TAG);
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.tvModify).performClick();
		assertEquals("Record deleted successfully", confirm(screen, R.id.action_delete));
		assertEquals(0, count(db, "SELECT COUNT(*) FROM AnimalQueryTransaction"));
	}

	@Test
	public void questionnaireIsModifiedToALaterDate() {
		db.ExecuteSql("INSERT INTO AnimalQueryTransaction (QueryCD, TranDate, AnimalID, AnsFlag, CreatedBy) VALUES (1, '" + DATE + "', '" + ID + "', '1', 101)");
		TestSupport.home().onClickAnimalManagementQuery(null);
		Animal_Management_QueryActivity screen = search(TestSupport.started(Animal_Management_QueryActivity.class), TAG);
		ShadowLooper.idleMainLooper();
		screen.findViewById(R.id.tvModify).performClick();
		TextView date = screen.findViewById(R.id.tvTranDate);
		// The date view carries both a Calendar tag and the dd-MM-yyyy text, so the screen sees a
		// date on either.
		date.setTag(Calendar.getInstance());
		date.setText("01-01-2026");
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
		// Reaching this confirmation shows that every validation passed for the new date.
		assertEquals("All the validations has been done. Do you want to save the transaction?", TestSupport.waitForMessage());
	}
}
