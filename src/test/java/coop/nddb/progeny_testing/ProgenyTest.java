/*
 * Drives the progeny-testing screens end to end under Robolectric, starting from the home screen.
 * Each test opens a screen, looks up an animal by tag, fills fields, picks side-list entries and
 * sets date tags. It then chooses a menu action, answers the dialogs, and checks the stored rows
 * and the sync messages queued for sending. menu and yes both return the next message
 * TestSupport.waitForMessage reports, so an assertion can follow every action. Stored rows are
 * read by the tag with "3" appended, the form the animal IDs take in the tables.
 */
package coop.nddb.progeny_testing;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/** Growth monitoring, typing, elite dams, parentage and male calf procurement, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgenyTest {

	/** The stand-in's cow of Sarsa recorded 30 days ago (with her sire and dam), the fresh cow, and a bull calf (master.sql). */
	static final String COW = "300000000028", FRESH = "300000000017", CALF = "300000000041";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own login and HeadOffice; tearDown stops it again after the helper's
		// database is closed.
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		db.closeDatabase();
		office.stop();
	}

	/** yyyy-MM-dd 10:00:00.000, the given number of days from today. */
	static String day(int days) {
		// Example: day(-8) moves today's calendar back eight days and returns that day followed by
		// a fixed 10:00:00.000. Callers take substring(0, 10) when only the day matters.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return DateUtility.getFormatedDate(cal, "yyyy-MM-dd") + " 10:00:00.000";
	}

	/** Presses the home screen's button and opens the screen it starts. */
	static <T extends Activity> T open(int button, Class<T> type) {
		NewDashboard home = TestSupport.home();
		// The click starts the screen through an intent, which the shadow records instead of
		// launching. The test checks the intent's target class and then builds the activity itself
		// with that same intent.
		home.findViewById(button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views and menu
		// handler are ready.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void search(Activity screen, String tag) {
		text(screen, R.id.etTagNumber, tag);
		// Tapping the search icon starts the lookup; settle lets the main looper run what the
		// lookup posts before the test reads the screen.
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
	}

	/** Opens the side list of the row and picks the entry. */
	static void pick(Activity screen, int row, String item) {
		screen.findViewById(row).performClick();
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		// Entries are compared by toString. The first match is clicked and the method returns;
		// reaching the end of the list fails the test and names the entry that was missing.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i).toString())) {
				// The row view is built from the adapter so the click carries a real view; the
				// position doubles as the id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				settle();
				return;
			}
		}
		fail(item + " not offered");
	}

	/** Sets the date a screen's date picker would set, the given number of days from today. */
	static void date(Activity screen, int id, int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		// The Calendar goes into the view's tag rather than its text: 0 gives today and negative
		// values give past days.
		screen.findViewById(id).setTag(cal);
	}

	/** Taps the edit link of the screen's last-record card (in the given frame). */
	static void edit(FragmentActivity screen, int link) {
		edit(screen, android.R.id.content, link);
	}

	static void edit(FragmentActivity screen, int frame, int link) {
		// Fragments for the last-record card may still be pending; running them first makes the
		// card's views findable.
		screen.getSupportFragmentManager().executePendingTransactions();
		// The link is looked up inside the given frame because several cards can hold a view with
		// the same id. The male calf test uses this to reach the last-movement card's modify link.
		screen.findViewById(frame).findViewById(link).performClick();
		settle();
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	static void settle() {
		// Runs the main-looper tasks that fall due within the next 200 ms.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	static String menu(Activity screen, int item) {
		// The item goes straight to onOptionsItemSelected, with no real menu behind it. The
		// returned text is the first message the action shows, whether a refusal or a question.
		screen.onOptionsItemSelected(new RoboMenuItem(item));
		return TestSupport.waitForMessage();
	}

	/** Answers yes and returns the message that follows. */
	static String yes() {
		// Presses only the newest dialog's positive button, so each call answers one question.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return TestSupport.waitForMessage();
	}

	@Test
	public void growthIsMonitoredAndDeletedAndALengthOfZeroRefused() throws Exception {
		GrowthMonitoring screen = open(R.id.vw_Growth_Monitoring, GrowthMonitoring.class);
		search(screen, CALF);
		// A length of 0 is refused before anything is stored, even though the girth is valid.
		text(screen, R.id.etLengthInInches, "0");
		text(screen, R.id.etGirthInInches, "60");
		assertEquals("Length should be greater than 0", menu(screen, R.id.action_save));

		text(screen, R.id.etLengthInInches, "50");
		text(screen, R.id.etGirthInInches, "60");
		// The weight field is already filled from length and girth before any save, so it can be
		// read without saving.
		assertEquals("272.73", ((TextView) screen.findViewById(R.id.etWeightKg)).getText().toString());
		// The save first asks for confirmation; yes answers it and returns the success message.
		menu(screen, R.id.action_save);
		assertEquals("Record save sucessfully", yes());
		assertEquals("50", value("SELECT Length FROM GrowthMonitoring WHERE AnimalID = '" + CALF + "3'"));
		assertEquals("1", queued("INST_GrowthMonitoring"));

		search(screen, CALF);
		// Searching again shows the saved record's card, and its modify link must be tapped before
		// the delete menu acts on that record.
		edit(screen, R.id.tvModify);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", yes());
		assertEquals("0", value("SELECT COUNT(*) FROM GrowthMonitoring"));
		assertEquals("2", queued("DEL_GrowthMonitoring", 2));
	}

	@Test
	public void growthModifyWhoseInsertFailsKeepsTheRecordAndQueuesNothing() throws Exception {
		GrowthMonitoring screen = open(R.id.vw_Growth_Monitoring, GrowthMonitoring.class);
		search(screen, CALF);
		text(screen, R.id.etLengthInInches, "50");
		text(screen, R.id.etGirthInInches, "60");
		menu(screen, R.id.action_save);
		assertEquals("Record save sucessfully", yes());
		assertEquals("1", queued("INST_GrowthMonitoring"));

		search(screen, CALF);
		edit(screen, R.id.tvModify);
		text(screen, R.id.etLengthInInches, "55");
		// the phone's file refuses the new row (as a full disk would)
		db.ExecuteSql("CREATE TRIGGER refused BEFORE INSERT ON GrowthMonitoring BEGIN SELECT RAISE(ABORT, 'disk full'); END");
		// With the trigger in place, the edit's write of the new row aborts and the screen reports
		// the edit error.
		menu(screen, R.id.action_edit);
		assertEquals("Error In Edit Growth Monitoring", yes());
		// The old length is still stored, so the failed edit leaves the record as it was.
		assertEquals("50", value("SELECT Length FROM GrowthMonitoring WHERE AnimalID = '" + CALF + "3'"));
		// Runs any work the failed edit still posted before the sent box is counted.
		settle();
		// The answer "0 1" means no delete message was queued, and the only insert message is the
		// one from the first save.
		assertEquals("0 1", value("SELECT COUNT(*) FILTER (WHERE PROCESS_NAME = 'DEL_GrowthMonitoring') || ' ' || COUNT(*) FILTER (WHERE PROCESS_NAME = 'INST_GrowthMonitoring') FROM TT_SENTBOX"));
	}

	@Test
	public void typingIsSavedModifiedAndDeletedAndADateBeforeRegistrationRefused() throws Exception {
		Typing_Activity screen = open(R.id.vw_Typing, Typing_Activity.class);
		search(screen, COW);
		text(screen, R.id.etStature, "120");
		// A date 1100 days back falls before the cow's registration, so the save refuses it before
		// asking anything.
		date(screen, R.id.tvDateofTyping, -1100);
		assertEquals("Typing date cannot be less than animal registration date.", menu(screen, R.id.action_save));

		// the cow calved 200 days ago: past the recommended days, typed all the same
		date(screen, R.id.tvDateofTyping, 0);
		// Today's date passes the registration check but falls outside the recommended window
		// after calving, so the save asks whether to continue.
		assertEquals("Recommended Typing duration 30-90 days after calving.\nDo you want to continue?", menu(screen, R.id.action_save));
		// This yes answers the window question; the following yes answers the next question and
		// returns the message the save ends with.
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// Stature is stored as FeatureCd 1 among the dam's AnimalFeatures rows.
		String score = "SELECT FeatureScore FROM AnimalFeatures WHERE DamID = '" + COW + "3' AND FeatureCd = 1";
		assertEquals("120", value(score));
		assertEquals("1", queued("INST_Typing_1"));

		search(screen, COW);
		edit(screen, R.id.tvModify);
		// The modify link loads the stored score back into the field before it is changed.
		assertEquals("120", ((TextView) screen.findViewById(R.id.etStature)).getText().toString());
		text(screen, R.id.etStature, "125");
		menu(screen, R.id.action_edit);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		assertEquals("125", value(score));
		assertEquals("1", queued("UPDT_Typing_1"));

		search(screen, COW);
		edit(screen, R.id.tvModify);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", yes());
		// The delete removes all of the dam's feature rows, not only stature.
		assertEquals("0", value("SELECT COUNT(*) FROM AnimalFeatures"));
	}

	@Test
	public void typingWithEveryFieldClearedAfterARefusedSaveAsksForADetail() throws Exception {
		Typing_Activity screen = open(R.id.vw_Typing, Typing_Activity.class);
		search(screen, COW);
		text(screen, R.id.etBodyDepth, "120");
		text(screen, R.id.etHeartGirth, "150");
		// A body depth below the girth value is refused with its own message.
		assertEquals("Value of BODY DEPTH must be greater than value of BODY GIRTH.", menu(screen, R.id.action_save));
		text(screen, R.id.etBodyDepth, "");
		text(screen, R.id.etHeartGirth, "");
		// With both fields cleared the save finds no value left, so the values from the refused
		// save are not carried over.
		assertEquals("Enter atleast one typing details.", menu(screen, R.id.action_save));
	}

	@Test
	public void aFirstTypingMovesTheDamsLastTransactionDateToTheTypingDate() throws Exception {
		Typing_Activity screen = open(R.id.vw_Typing, Typing_Activity.class);
		search(screen, COW);
		text(screen, R.id.etStature, "120");
		date(screen, R.id.tvDateofTyping, 0);
		menu(screen, R.id.action_save);
		yes();
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// The dam's LastTransactionDate moves to the typing day; date() drops the time part for
		// the comparison.
		assertEquals(day(0).substring(0, 10), value("SELECT date(LastTransactionDate) FROM DamInformation WHERE AnimalTagID = '" + COW + "'"));
	}

	@Test
	public void anEliteDamIsDeclaredModifiedUndeclaredAndNotTwiceOnADay() throws Exception {
		Elite_Animal_Identification_Activity screen = open(R.id.vw_Elite_Animal_Identification, Elite_Animal_Identification_Activity.class);
		search(screen, COW);
		// declared as the switch shows it
		assertTrue(((Switch) screen.findViewById(R.id.sw_yes_no)).isChecked());
		// Ten days back; the next save uses the same day to hit the one-declaration-per-day rule.
		date(screen, R.id.tvDate_of_Declaration, -10);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		assertEquals("1", value("SELECT EliteFlg FROM EliteInfo WHERE DamID = '" + COW + "3'"));
		// Saving also sets the dam's IsElite flag in DamInformation.
		assertEquals("Y", value("SELECT IsElite FROM DamInformation WHERE DamID = '" + COW + "3'"));
		assertEquals("1", queued("INST_EliteInfo"));

		search(screen, COW);
		date(screen, R.id.tvDate_of_Declaration, -10);
		// A second declaration for the same dam on the same day is refused before any confirmation
		// is shown.
		assertEquals("Elite recording cannot be done on the same day.", menu(screen, R.id.action_save));

		search(screen, COW);
		// tvSelect opens the stored declaration so it can be edited.
		edit(screen, R.id.tvSelect);
		date(screen, R.id.tvDate_of_Declaration, -8);
		menu(screen, R.id.action_edit);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// The stored declaration keeps the picked day but its time becomes midnight, unlike the
		// 10:00 that day() appends.
		assertEquals(day(-8).substring(0, 10) + " 00:00:00.000", value("SELECT DeclarationDt FROM EliteInfo"));

		// undeclared today with one tap; the delete of that record makes her elite again
		search(screen, COW);
		// One tap turns the switch off, so this save records an undeclaration.
		screen.findViewById(R.id.sw_yes_no).performClick();
		date(screen, R.id.tvDate_of_Declaration, 0);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// The undeclaration becomes the open record (ToDate null) with flag 0, and the dam's
		// IsElite turns to N.
		assertEquals("0", value("SELECT EliteFlg FROM EliteInfo WHERE ToDate IS NULL"));
		assertEquals("N", value("SELECT IsElite FROM DamInformation WHERE DamID = '" + COW + "3'"));

		search(screen, COW);
		edit(screen, R.id.tvSelect);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", yes());
		// Deleting it leaves a single row, the earlier declaration, open again with flag 1.
		assertEquals("1", value("SELECT EliteFlg FROM EliteInfo WHERE ToDate IS NULL"));
		assertEquals("1", value("SELECT COUNT(*) FROM EliteInfo"));

		// the next cow is declared before the first one's date
		search(screen, FRESH);
		// Twelve days back is earlier than the first cow's declaration and is still accepted, so
		// the date rules apply to each dam separately.
		date(screen, R.id.tvDate_of_Declaration, -12);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		assertEquals("1", value("SELECT EliteFlg FROM EliteInfo WHERE DamID = '" + FRESH + "3'"));
	}

	@Test
	public void aDamDeclaredEliteAgainSeesHerLastDeclarationBeforeOneSaveAndANeverEliteDamIsNotUndeclared() throws Exception {
		Elite_Animal_Identification_Activity screen = open(R.id.vw_Elite_Animal_Identification, Elite_Animal_Identification_Activity.class);
		search(screen, FRESH);
		// This dam has never been declared, so saving with the switch off is refused and nothing
		// is stored.
		screen.findViewById(R.id.sw_yes_no).performClick();
		assertEquals("Please select animal as Elite.", menu(screen, R.id.action_save));

		search(screen, COW);
		date(screen, R.id.tvDate_of_Declaration, -10);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		search(screen, COW);
		screen.findViewById(R.id.sw_yes_no).performClick();
		// This undeclaration, five days back, closes the declaration from ten days back.
		date(screen, R.id.tvDate_of_Declaration, -5);
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		search(screen, COW);
		date(screen, R.id.tvDate_of_Declaration, -2);
		// Declaring her again first shows her last declaration date in dd-MM-yyyy form. The first
		// yes brings the general confirmation, and the second yes saves.
		assertEquals(" Last Elite declaration date : " + DateUtility.getFormatedDate(day(-10), "dd-MM-yyyy"), menu(screen, R.id.action_save));
		assertEquals("All the validations has been done. Do you want to save the transaction?", yes());
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// Three rows remain: the first declaration, the undeclaration and the new declaration.
		assertEquals("3", value("SELECT COUNT(*) FROM EliteInfo"));
	}

	@Test
	public void parentageIsSavedItsResultChangedOnTheSameDateAndDeleted() throws Exception {
		Parentage_Verification_Activity screen = open(R.id.vw_Parentage_Verification, Parentage_Verification_Activity.class);
		// Saving before any animal is searched is refused because the mandatory fields are empty.
		assertEquals("All Fields marked with (*) are Mandatory", menu(screen, R.id.action_save));
		search(screen, COW);
		pick(screen, R.id.llLaboratory, "Anand DNA Lab");
		pick(screen, R.id.llResult, "Confirmed");
		assertEquals("Record save sucessfully.", menu(screen, R.id.action_save));
		String result = "SELECT ResultID FROM ParentageVerification WHERE AnimalID = '" + COW + "3'";
		// Confirmed is stored as ResultID 1; the later edit to Sire excluded stores 2.
		assertEquals("1", value(result));
		assertEquals("1", queued("INST_ParentageVerification_1"));

		search(screen, COW);
		pick(screen, R.id.llLaboratory, "Anand DNA Lab");
		pick(screen, R.id.llResult, "Sire excluded");
		// A second save for the same animal and test date is refused, even with a different
		// result.
		assertEquals("Record already present for same test date.", menu(screen, R.id.action_save));

		// the result alone changed, on the same date
		edit(screen, R.id.tvModify);
		pick(screen, R.id.llResult, "Sire excluded");
		// The edit changes the row in place: one row remains, its date is still today, and an
		// update message is queued.
		assertEquals("Record update sucessfully.", menu(screen, R.id.action_edit));
		assertEquals("2", value(result));
		assertEquals("1", value("SELECT COUNT(*) FROM ParentageVerification"));
		assertEquals(day(0).substring(0, 10), value("SELECT date(VerificationDt) FROM ParentageVerification"));
		assertEquals("1", queued("UPD_ParentageVerification"));

		search(screen, COW);
		edit(screen, R.id.tvModify);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", yes());
		assertEquals("0", value("SELECT COUNT(*) FROM ParentageVerification"));
	}

	@Test
	public void aMaleCalfGoesToTheSemenStationOnlyOnceItsMovementIsDeletedThenItGoesToAnOwner() throws Exception {
		Male_Calf_Procurement_Activity screen = open(R.id.vw_Male_Calf_Procurement, Male_Calf_Procurement_Activity.class);
		search(screen, CALF);
		// Before any movement, the from-card shows the calf's owner.
		assertEquals("Kanti Patel", text(screen.findViewById(R.id.contentFrameFrom_Owner_Details), R.id.tv_OwnerName));
		date(screen, R.id.tvMovementDate, -5);
		pick(screen, R.id.llMovementType, "Transfer");
		pick(screen, R.id.llCustomer, "Demo Semen Station");
		pick(screen, R.id.llSubCenter_Customer, "Demo Sub Centre");
		// Picking the sub-centre fills in the customer's district.
		assertEquals("Anand", text(screen.getWindow().getDecorView(), R.id.etDistrict_Customer));
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		// The save writes both a semen-station mapping row and a Transfer tracking row.
		assertEquals("SC1", value("SELECT SubCenterID FROM MaleCalfSemenStationMapping WHERE AnimalID = '" + CALF + "3'"));
		assertEquals("Transfer", value("SELECT MovementType FROM AnimalTracking WHERE AnimalID = '" + CALF + "3'"));
		assertEquals("1", queued("INST_MaleCalf"));

		// now from the station (the customer): not to a semen station again
		search(screen, CALF);
		// After the transfer, the station shows in the customer card as the calf's current holder.
		assertEquals("Demo Semen Station", text(screen.findViewById(R.id.contentFrameFrom_Customer_Details), R.id.tv_Customer_Name));
		date(screen, R.id.tvMovementDate, -2);
		pick(screen, R.id.llMovementType, "Transfer");
		pick(screen, R.id.llCustomer, "Demo Semen Station");
		pick(screen, R.id.llSubCenter_Customer, "Demo Sub Centre");
		menu(screen, R.id.action_save);
		// A second move to a semen station is refused with ErrorHandler's message 1187 and stores
		// nothing.
		assertEquals(ErrorHandler.getErrorMessage(1187), yes());

		// the transfer, the last movement, deleted on the phone as for the head office
		search(screen, CALF);
		// The last-movement card has its own modify link, which is found inside its frame.
		edit(screen, R.id.contentFrameLast_Movement_Details, R.id.tvModify);
		menu(screen, R.id.action_delete);
		assertEquals("Record delete sucessfully", yes());
		// Deleting the movement removes the tracking row and the semen-station mapping together.
		assertEquals("0", value("SELECT COUNT(*) FROM AnimalTracking WHERE AnimalID = '" + CALF + "3'"));
		assertEquals("0", value("SELECT COUNT(*) FROM MaleCalfSemenStationMapping WHERE AnimalID = '" + CALF + "3'"));
		assertEquals("2", queued("DEL_MaleCalf", 2));

		// culled to an owner picked by state, district, tehsil, village and hamlet
		search(screen, CALF);
		date(screen, R.id.tvMovementDate, -2);
		// A cull needs a new owner, whose place is picked level by level from state down to
		// hamlet.
		pick(screen, R.id.llMovementType, "Cull");
		text(screen, R.id.etOwnerName, "Suresh Shah");
		pick(screen, R.id.llState, "Gujarat");
		pick(screen, R.id.llDistrict, "Anand");
		pick(screen, R.id.llTehsil, "Anand Tehsil");
		pick(screen, R.id.llVillage, "Mogri(4)");
		pick(screen, R.id.llHalmet, "Mogri East");
		menu(screen, R.id.action_save);
		assertEquals(ErrorHandler.getErrorMessage(3002), yes());
		assertEquals("Suresh Shah", value("SELECT ToOwnerName FROM AnimalTracking WHERE MovementType = 'Cull'"));
	}
}
