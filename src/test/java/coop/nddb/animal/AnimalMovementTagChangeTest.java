/*
 * Drives the animal screens the way a user would: each test logs in against a fresh HeadOffice
 * server, seeds two owners and one living dam, then opens a screen through a home-screen handler.
 * The small helpers set field text, fire options-menu items and press dialog buttons, and they
 * advance the main looper between steps. Results are checked in the user's database with
 * TestSupport.value, and the outgoing sync rows in TT_SENTBOX are checked with queued. Dialogs are
 * closed, the database is closed and the server is stopped after every test, so each test starts
 * from a new login.
 */
package coop.nddb.animal;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import coop.nddb.TestSupport;
import coop.nddb.animal_health_card.AnimalHealthCard_Activity;
import coop.nddb.animal_health_card.CaptureImage_Activity;
import coop.nddb.animalmovement.AnimalMovementNewActivity;
import coop.nddb.animalreregistration.AnimalReRegistration_Activity;
import coop.nddb.animalreregistration.OwnerRegistrationActivity;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.eartagchange.EarTagChangeNewActivity;
import coop.nddb.eartagchange.EarTagChangeResultNewActivity;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;

import server.HeadOffice;

/** Animal movement, ear-tag change, re-registration, status report and health card, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AnimalMovementTagChangeTest {

	/**
	 * ID is TAG with "3" appended ("1000000000023"), and the queries below use it as DamID and
	 * AnimalID. The other tags in this class follow the same pattern, for example "300000000017"
	 * and "3000000000173".
	 */
	static final String TAG = "100000000002", NEW_TAG = "200000000004", ID = TAG + "3";

	private HeadOffice office;
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		// login must come first, because it creates the user's database that the inserts below
		// write into.
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O2', 'Sita Shah', 4, 1)");
		// The status code is looked up by its description ("Alive"), so the seed does not depend
		// on a numeric code. Both owners and the dam are in village 4, hamlet 1.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, AnimalStatusCD,"
				+ " VillageID, HamletID, OrganizationCD) VALUES ('" + ID + "', '" + TAG + "', 'O1', 1, 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000',"
				+ " (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Alive'), 4, 1, 1)");
	}

	@After
	public void tearDown() {
		// Dialogs are dismissed before the database closes, so no message dialog is left showing
		// into the next test.
		closeDialogs();
		db.closeDatabase();
		// The server is stopped last, after the database is closed.
		office.stop();
	}

	/** The screen that the home screen's handler starts, created with the started intent. */
	static <T extends Activity> T open(Consumer<NewDashboard> button, Class<T> screen) {
		// The handler is called with a null view on a freshly created home screen. started then
		// waits, for up to 60 seconds, until the handler has started the wanted screen.
		button.accept(TestSupport.home());
		return TestSupport.started(screen);
	}

	/** The app keeps its last message dialog in a static field and shows no new one while it shows. */
	static void closeDialogs() {
		// Iterates every dialog Robolectric recorded as shown, whether or not it is still open.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			dialog.dismiss();
	}

	/** The text of the message dialog showing, if any. */
	static String showing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog exists or the latest one is closed. The tests pass it
		// as an assertion message to show any error that is on screen.
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	static void settle() {
		// Advances the main looper's clock by 200 ms, so that delayed posts such as dialog display
		// also run, not only the messages that are already due.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	static String message() {
		settle();
		// Unlike showing(), this reads the latest alert dialog whether or not it is still open. It
		// is meant to be called right after an action that shows one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void press(int button) {
		// The settle before the click lets a pending dialog appear. The settle after it lets the
		// button's handler and any follow-up work run.
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	/**
	 * Also used on label views such as tvMovementType and tvReRegistrationDate, setting their text
	 * directly without opening their pickers.
	 */
	static void text(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	static void menu(Activity screen, int id) {
		// Calls the activity's handler directly with a RoboMenuItem carrying the id, so no menu
		// has to be inflated or shown.
		screen.onOptionsItemSelected(new RoboMenuItem(id));
		settle();
	}

	/** Search restarts the movement screen with the tag; the new screen looks the animal up. */
	static AnimalMovementNewActivity searchMovement(AnimalMovementNewActivity screen) {
		return searchMovement(screen, TAG);
	}

	static AnimalMovementNewActivity searchMovement(AnimalMovementNewActivity screen, String tag) {
		text(screen, R.id.etTagNumber, tag);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		// The search click starts a new instance of the same activity. The caller must carry on
		// with the returned screen, because the old one is no longer used.
		AnimalMovementNewActivity again = Robolectric.buildActivity(AnimalMovementNewActivity.class,
				TestSupport.waitForStart(AnimalMovementNewActivity.class)).setup().get();
		// Lets the new screen's animal lookup finish before fields are read.
		settle();
		return again;
	}

	/** Opens a side-menu picker and picks its item at the position. */
	static void pick(Activity screen, int picker, int position) {
		screen.findViewById(picker).performClick();
		android.widget.ListView list = screen.findViewById(R.id.side_navigation_listview);
		// getView builds the row for the position, and the position is passed both as the item
		// position and as its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	@Test
	public void movementOfADeadAnimalIsSavedModifiedAsSoldThenDeleted() throws Exception {
		// With the form empty, save must stop at the mandatory-field check.
		AnimalMovementNewActivity screen = open(h -> h.onClickAnimalMovement(null), AnimalMovementNewActivity.class);
		menu(screen, R.id.action_save);
		assertEquals("All Fields marked with (*) are Mandatory", message());

		screen = searchMovement(screen);
		// The lookup fills the from-owner from the dam's OwnerUniqID O1.
		assertEquals("Ramesh Patel", ((TextView) screen.findViewById(R.id.etFromOwnerName)).getText().toString());
		text(screen, R.id.tvMovementType, "Died");
		menu(screen, R.id.action_save);
		// Confirms the save prompt.
		press(DialogInterface.BUTTON_POSITIVE);
		// The saved message is kept as the assertion message, so a failure shows what the app
		// reported.
		String saved = message();
		assertEquals(saved, "Died", value("SELECT R.StatusDesc FROM DamInformation D JOIN AnimalStatusRef R ON R.AnimalStatusCD = D.AnimalStatusCD WHERE D.DamID = ?", ID));
		// queued waits until at least one INST_AnimalMovement row exists, and the assertion also
		// fails if more than one was queued.
		assertEquals("1", queued("INST_AnimalMovement"));

		screen = searchMovement(screen);
		sold(screen, "Sita Shah");
		// The edit action on the found record turns the Died movement into Sold.
		menu(screen, R.id.action_edit);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Data Modified Sucessfuly.", message());
		assertEquals("Sold", value("SELECT R.StatusDesc FROM DamInformation D JOIN AnimalStatusRef R ON R.AnimalStatusCD = D.AnimalStatusCD WHERE D.DamID = ?", ID));
		assertEquals("Sita Shah", value("SELECT ToOwnerName FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'Sold'", ID));
		// The modify adds a second INST_AnimalMovement row rather than another process name.
		assertEquals("2", queued("INST_AnimalMovement", 2));

		screen = searchMovement(screen);
		menu(screen, R.id.action_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Record delete sucessfully", message());
		assertEquals("Alive", value("SELECT R.StatusDesc FROM DamInformation D JOIN AnimalStatusRef R ON R.AnimalStatusCD = D.AnimalStatusCD WHERE D.DamID = ?", ID));
		// After the delete, exactly four DEL_AnimalMovement rows are expected. Waiting stops at
		// four or after 1500 rounds of 20 ms sleep plus 200 ms of looper time.
		assertEquals("4", queued("DEL_AnimalMovement", 4));
	}

	/** Movement type Sold (the first) to the named owner in the first state, district and taluka. */
	private static void sold(AnimalMovementNewActivity screen, String owner) {
		// Each picker takes position 0, so the result depends on the order of the downloaded
		// master lists. State, district and taluka are opened in the order shown on the form.
		pick(screen, R.id.llMovementType, 0);
		text(screen, R.id.etToOwnerName, owner);
		pick(screen, R.id.llState, 0);
		pick(screen, R.id.llDistrict, 0);
		pick(screen, R.id.llTaluka, 0);
	}

	/** Sold to Sita Shah, answered No, the new owner changed to Gita Rao: the second save keeps Gita Rao. */
	@Test
	public void soldAnimalKeepsTheNewOwnerOfTheLastSave() throws Exception {
		AnimalMovementNewActivity screen = searchMovement(open(h -> h.onClickAnimalMovement(null), AnimalMovementNewActivity.class));
		sold(screen, "Sita Shah");
		menu(screen, R.id.action_save);
		// Answering No to the confirmation leaves the form open for editing without saving.
		press(DialogInterface.BUTTON_NEGATIVE);
		text(screen, R.id.etToOwnerName, "Gita Rao");
		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);
		// Only the second save is confirmed, and the stored owner must be the name typed after the
		// first prompt.
		assertEquals(message(), "Gita Rao", value("SELECT ToOwnerName FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'Sold'", ID));
	}

	/** A bull sold with the semen-station box ticked: the station picker shows, and the save maps him to the picked station. */
	@Test
	public void bullSoldToASemenStationIsSavedWithTheStation() throws Exception {
		// A sire seeded with its own tag and a SireID built the same way as ID, so the movement
		// screen treats the animal as a bull.
		db.ExecuteSql("INSERT INTO SireInformation (SireID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, AnimalStatusCD, VillageID, HamletID, OrganizationCD)"
				+ " VALUES ('3000000000063', '300000000006', 'O1', 1, 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000',"
				+ " (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Alive'), 4, 1, 1)");
		AnimalMovementNewActivity screen = searchMovement(open(h -> h.onClickAnimalMovement(null), AnimalMovementNewActivity.class), "300000000006");
		sold(screen, "Sita Shah");
		((android.widget.CheckBox) screen.findViewById(R.id.cbdo_you_want_to_move)).setChecked(true);
		// Ticking the box must make the semen-station picker visible before it is used.
		assertTrue(screen.findViewById(R.id.lldo_you_want_to_move_the_animal).isShown());
		pick(screen, R.id.lldo_you_want_to_move_the_animal, 0);
		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);
		// SS1 is the station at position 0 of the picker.
		assertEquals(message(), "SS1", value("SELECT SemenStationCD FROM MaleCalfSemenStationMapping WHERE AnimalID = '3000000000063'"));
	}

	@Test
	public void headOfficeAnimalIsMovedAsDied() throws Exception {
		// Tag 300000000017 is not seeded here, so it must come from the database downloaded at
		// login.
		AnimalMovementNewActivity screen = searchMovement(open(h -> h.onClickAnimalMovement(null), AnimalMovementNewActivity.class), "300000000017");
		assertEquals("Kanti Patel", ((TextView) screen.findViewById(R.id.etFromOwnerName)).getText().toString());
		text(screen, R.id.tvMovementType, "Died");
		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);
		String saved = message();
		assertEquals(saved, "Died", value("SELECT R.StatusDesc FROM DamInformation D JOIN AnimalStatusRef R ON R.AnimalStatusCD = D.AnimalStatusCD"
				+ " WHERE D.DamID = '3000000000173'"));
		// A Died movement of a downloaded animal queues the same single INST_AnimalMovement row as
		// a locally seeded one.
		assertEquals("1", queued("INST_AnimalMovement"));
	}

	@Test
	public void earTagIsChangedAfterTheNewTagIsCheckedOnline() throws Exception {
		EarTagChangeNewActivity screen = open(h -> h.onClickEarTagChange(null), EarTagChangeNewActivity.class);
		menu(screen, R.id.action_save);
		// This message ends in a period, unlike the movement screen's version of the same check.
		assertEquals("All Fields marked with (*) are Mandatory.", message());

		text(screen, R.id.etOldTagNumber, TAG);
		screen.findViewById(R.id.btnSearch).performClick();
		settle();
		text(screen, R.id.etNewTagNumberforChngErTg, NEW_TAG);
		// The verify asks the server over the network, so waitForMessage polls for up to 60
		// seconds instead of a single settle.
		screen.findViewById(R.id.btnVerifyTagNoOnline).performClick();
		assertEquals("Animal " + NEW_TAG + " is not registered.", TestSupport.waitForMessage());
		// OK closes the not-registered message, so the new tag can then be saved.
		press(DialogInterface.BUTTON_POSITIVE);

		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Details saved successfully", message());
		assertEquals(NEW_TAG, value("SELECT AnimalTagID FROM DamInformation WHERE DamID = ?", ID));
		// The old tag must be kept in the history table under the same AnimalID.
		assertEquals(TAG, value("SELECT OldAnimalTagID FROM AnimalTagIDHistory WHERE AnimalID = ?", ID));
		assertEquals("1", queued("INST_ChangeEarTag"));

		// pickChanged first presses OK on the saved message that is still open.
		screen = pickChanged();
		menu(screen, R.id.action_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(message(), TAG, value("SELECT AnimalTagID FROM DamInformation WHERE DamID = ?", ID));
		// The delete restores TAG, and two DEL_ChangEarTag rows are expected.
		assertEquals("2", queued("DEL_ChangEarTag", 2));
	}

	/** OK on the saved message restarts the screen; the animal searched under its new tag and picked shows its last change. */
	static EarTagChangeNewActivity pickChanged() {
		// OK on the saved message makes the app restart the ear-tag screen; the old screen object
		// is not used after this.
		press(DialogInterface.BUTTON_POSITIVE);
		EarTagChangeNewActivity screen = Robolectric.buildActivity(EarTagChangeNewActivity.class,
				TestSupport.waitForStart(EarTagChangeNewActivity.class)).setup().get();
		text(screen, R.id.etOldTagNumber, NEW_TAG);
		screen.findViewById(R.id.btnSearch).performClick();
		settle();
		android.widget.ListView animals = screen.findViewById(R.id.lvEarTagSearchResult);
		// Header rows come first in the list, so the first data row's position equals the header
		// count; with one header, position 1 is clicked.
		int first = animals.getHeaderViewsCount();
		animals.performItemClick(animals.getAdapter().getView(first, null, animals), first, first);
		settle();
		return screen;
	}

	/** Ear tag change: finds TAG, gives it NEW_TAG and confirms the save; returns the screen. */
	private EarTagChangeNewActivity changeTag() {
		// Unlike the full ear-tag test, this skips the online verify and leaves the saved message
		// open for the caller.
		EarTagChangeNewActivity screen = open(h -> h.onClickEarTagChange(null), EarTagChangeNewActivity.class);
		text(screen, R.id.etOldTagNumber, TAG);
		screen.findViewById(R.id.btnSearch).performClick();
		settle();
		text(screen, R.id.etNewTagNumberforChngErTg, NEW_TAG);
		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);
		return screen;
	}

	@Test
	public void savedEarTagChangeIsModifiedToAnotherTag() throws Exception {
		// A second dam already carrying tag 300000000074 makes that tag a duplicate for the modify
		// below.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID) VALUES ('3000000000743', '300000000074')");
		EarTagChangeNewActivity screen = changeTag();

		screen = pickChanged();
		// tvModify switches the picked change into edit mode, so action_edit applies to it.
		screen.findViewById(R.id.tvModify).performClick();
		text(screen, R.id.etNewTagNumberforChngErTg, "300000000074");
		menu(screen, R.id.action_edit);
		assertEquals("Duplicate tag number", message());
		closeDialogs();
		android.view.View date = screen.findViewById(R.id.tvEarTagChangeDateforChngErTg);
		// The date view's tag holds the Calendar the screen treats as the change date; the
		// original is saved so it can be put back.
		Object changed = date.getTag();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// A date one day ahead must trip the future-date check.
		date.setTag(tomorrow);
		text(screen, R.id.etNewTagNumberforChngErTg, "300000000006");
		menu(screen, R.id.action_edit);
		assertEquals("The date of transaction cannot be greater than the present Date", message());
		closeDialogs();
		// With the original date back, the same edit with tag 300000000006 passes both checks.
		date.setTag(changed);
		menu(screen, R.id.action_edit);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Details saved successfully", message());
		assertEquals("300000000006", value("SELECT AnimalTagID FROM DamInformation WHERE DamID = ?", ID));
		// The history still records TAG as the old tag, not the intermediate NEW_TAG.
		assertEquals(TAG, value("SELECT OldAnimalTagID FROM AnimalTagIDHistory WHERE AnimalID = ?", ID));
		// A modify queues an UPD_ChangEarTAG row, not an INST row.
		assertEquals("1", queued("UPD_ChangEarTAG"));
	}

	@Test
	public void tagChangeResultShowsTheAnimalsLastChange() throws Exception {
		changeTag();
		// The result screen is built directly with the AnimalTagID extra, without going through
		// the ear-tag screen.
		EarTagChangeResultNewActivity result = Robolectric.buildActivity(EarTagChangeResultNewActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), EarTagChangeResultNewActivity.class).putExtra("AnimalTagID", NEW_TAG)).setup().get();
		settle();
		assertEquals(TAG, ((TextView) result.findViewById(R.id.tv_last_animaltagid)).getText().toString());
		assertEquals(NEW_TAG, ((TextView) result.findViewById(R.id.tv_Animal_Tag_ID)).getText().toString());
		// The change was made today, so the shown date is today formatted as dd-MM-yyyy.
		assertEquals(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"),
				((TextView) result.findViewById(R.id.tv_tagidchangedate)).getText().toString());
	}

	@Test
	public void aTagAlreadyChangedIsNotChangedAgain() throws Exception {
		EarTagChangeNewActivity screen = changeTag();
		// OK on the saved message restarts the ear-tag screen, which started() picks up.
		press(DialogInterface.BUTTON_POSITIVE);

		screen = TestSupport.started(EarTagChangeNewActivity.class);
		text(screen, R.id.etOldTagNumber, TAG);
		text(screen, R.id.etNewTagNumberforChngErTg, "300000000006");
		menu(screen, R.id.action_save);
		// TAG now belongs to the history, so the save is refused instead of saved.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("The animal tag has been changed with new tag.Animal is not registered", message());
		press(DialogInterface.BUTTON_POSITIVE);
		// OK on the refusal must start no screen, and the dam keeps NEW_TAG.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(NEW_TAG, value("SELECT AnimalTagID FROM DamInformation WHERE DamID = ?", ID));
	}

	@Test
	public void aNewTagRegisteredAtTheHeadOfficeOpensItsOnlineStatusReport() throws Exception {
		// office.update writes to the server's store only, so NEW_TAG is registered at the head
		// office but not in the local database.
		office.update("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O9', 'Mohan Desai', 4, 1)");
		office.update("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID) VALUES ('" + NEW_TAG + "3', '" + NEW_TAG + "', 'O9')");
		EarTagChangeNewActivity screen = open(h -> h.onClickEarTagChange(null), EarTagChangeNewActivity.class);
		text(screen, R.id.etNewTagNumberforChngErTg, NEW_TAG);
		screen.findViewById(R.id.btnVerifyTagNoOnline).performClick();
		onlineReportShows("Mohan Desai");
	}

	/** The head office's answer to a verify: its "Status Report" opens the online status report, which shows the farmer. */
	static void onlineReportShows(String owner) throws InterruptedException {
		assertEquals("Animal " + NEW_TAG + " is registered at head office.", TestSupport.waitForMessage());
		// The positive button is clicked directly instead of through press, so no extra settle
		// runs before the intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent intent = TestSupport.waitForStart(AnimalStatusReportNewActivity.class);
		// The OnLine extra must be true for the report to fetch from the server.
		assertTrue(intent.getBooleanExtra("OnLine", false));
		AnimalStatusReportNewActivity report = Robolectric.buildActivity(AnimalStatusReportNewActivity.class, intent).setup().get();
		// The report fills in from a background task, so this polls for up to 20 seconds in real
		// time while the farmer field still shows its "Farmer" placeholder.
		long end = System.currentTimeMillis() + 20000;
		TextView farmer = report.findViewById(R.id.tvFarmer);
		while ("Farmer".equals(farmer.getText().toString()) && System.currentTimeMillis() < end) {
			settle();
			Thread.sleep(20);
		}
		// showing() is the failure message, so any error dialog that replaced the data is
		// reported.
		assertEquals(showing(), owner, farmer.getText().toString());
	}

	@Test
	public void offlineStatusReportShowsTheAnimal() {
		AnimalStatusReportNewActivity screen = open(h -> h.onClickAnimalManagementReports(null), AnimalStatusReportNewActivity.class);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		// An empty tag fails the 8-or-12-digit length check before any lookup.
		assertEquals("Tag Number should be of 8 or 12 digit", message());

		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		assertEquals("Ramesh Patel", ((TextView) screen.findViewById(R.id.tvFarmer)).getText().toString());
		// The dam's BreedCD 1 must resolve to Gir in the downloaded master data.
		assertEquals("Gir", ((TextView) screen.findViewById(R.id.tvBreed)).getText().toString());
	}

	/** The fragment adds the last movements' rows from a background task; waits for the row's Modify. */
	static android.view.View lastMovement(Activity screen) throws InterruptedException {
		// Polls up to 20 seconds for any view with id tv_Modify, and returns null if none appears
		// by then.
		for (long end = System.currentTimeMillis() + 20000; screen.findViewById(R.id.tv_Modify) == null && System.currentTimeMillis() < end; Thread.sleep(20))
			settle();
		return screen.findViewById(R.id.tv_Modify);
	}

	@Test
	public void soldAnimalIsReRegisteredModifiedAndDeleted() throws Exception {
		// The update has no WHERE clause, so it marks every dam Sold; at this point setUp has
		// seeded only one.
		db.ExecuteSql("UPDATE DamInformation SET AnimalStatusCD = (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Sold')");
		// sold at 13:00 today; the re-registration below is at 14:00, the time its date picker's calendar carries
		Calendar today = Calendar.getInstance();
		// %tF formats today as year-month-day, so the sale falls on the same day as the
		// re-registration but an hour earlier.
		db.ExecuteSql("INSERT INTO AnimalTracking (AnimalID, MovementDt, MovementType, FromOwnerName, ToOwnerName, OwnerUniqID) VALUES (?, ?, 'Sold',"
				+ " 'Ramesh Patel', 'Sita Shah', 'O1')", new Object[] { ID, String.format("%tF 13:00:00.000", today) });
		AnimalReRegistration_Activity screen = open(h -> h.onClickAnimalReRegistration(null), AnimalReRegistration_Activity.class);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		assertEquals("Tag Number should be of 8 or 12 digit", message());

		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		settle();
		screen.findViewById(R.id.llNewOwnerDetails).performClick();
		// The new-owner screen is started for a result; the same request intent is handed back
		// later through receiveResult.
		Intent owner = shadowOf(screen).getNextStartedActivity();
		OwnerRegistrationActivity newOwner = Robolectric.buildActivity(OwnerRegistrationActivity.class, owner).setup().get();
		// no birth date typed
		fillOwner(newOwner);
		menu(newOwner, R.id.action_save);
		assertEquals("Owner Details save Successfully.", message());
		// Saving the owner queues one INST_OwnerRegistration5 row.
		assertEquals("1", queued("INST_OwnerRegistration5"));
		press(DialogInterface.BUTTON_POSITIVE);
		newOwner.findViewById(R.id.btnSelectOwner).performClick();
		// btnSelectOwner sets the owner screen's result, which is then delivered to the
		// re-registration screen by hand.
		shadowOf(screen).receiveResult(owner, Activity.RESULT_OK, shadowOf(newOwner).getResultIntent());
		today.set(Calendar.HOUR_OF_DAY, 14);
		// The date picker's Calendar at 14:00 puts the re-registration after the 13:00 sale; the
		// label text only changes what is displayed.
		screen.findViewById(R.id.tvReRegistrationDate).setTag(today);
		text(screen, R.id.tvReRegistrationDate, "today");
		menu(screen, R.id.action_save);
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("Animal Re-Registration Transaction Done Successfully.", message());
		// The owner typed as "Hari Joshi" is stored upper-cased, and re-registration brings the
		// animal back to Alive.
		assertEquals("HARI JOSHI", value("SELECT O.OwnerName FROM DamInformation D JOIN OwnerMaster O ON O.OwnerUniqID = D.OwnerUniqID WHERE D.DamID = ?", ID));
		assertEquals("Alive", value("SELECT R.StatusDesc FROM DamInformation D JOIN AnimalStatusRef R ON R.AnimalStatusCD = D.AnimalStatusCD WHERE D.DamID = ?", ID));
		assertEquals("1", queued("INST_AnimalReRegistration_Dam"));

		closeDialogs();
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O3', 'Gita Rao', 4, 1)");
		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		// A second search of the same tag shows a prompt, and its positive button lets the last
		// movements load.
		press(DialogInterface.BUTTON_POSITIVE);
		lastMovement(screen).performClick();
		screen.findViewById(R.id.llNewOwnerDetails).performClick();
		// The result intent's action carries the owner id O3; the check below shows that the
		// screen stores it as the new owner.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent("O3"));
		menu(screen, R.id.action_edit);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Animal Re-Registration Updated Successfully.", message());
		assertEquals("O3", value("SELECT OwnerUniqID FROM DamInformation WHERE DamID = ?", ID));
		// The modify must update the existing RR movement rather than add a second one.
		assertEquals("1", value("SELECT COUNT(*) FROM AnimalTracking WHERE AnimalID = ? AND MovementType = 'RR'", ID));

		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.ivSeachTagNumber).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		lastMovement(screen).performClick();
		menu(screen, R.id.action_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Animal Re-Registration Transaction Deleted Successfully.", message());
		assertEquals("O1", value("SELECT OwnerUniqID FROM DamInformation WHERE DamID = ?", ID));
		// Deleting the re-registration returns the dam to O1, and four
		// DEL_AnimalReRegistration_Dam rows are expected.
		assertEquals("4", queued("DEL_AnimalReRegistration_Dam", 4));

		closeDialogs();
		screen.findViewById(R.id.llNewOwnerDetails).performClick();
		// The owner screen is opened from the re-registration screen again, this time to edit an
		// existing owner.
		OwnerRegistrationActivity m1 = Robolectric.buildActivity(OwnerRegistrationActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		m1.findViewById(R.id.btnSearch).performClick();
		m1.findViewById(R.id.llDialogVillage).performClick();
		AnimalRegistrationTest.pick(m1, "Sarsa");
		m1.findViewById(R.id.llDialogHamlet).performClick();
		AnimalRegistrationTest.pick(m1, "Sarsa West");
		text(m1, R.id.etDialogOwnerName, "Kanti");
		android.widget.ListView owners = m1.findViewById(R.id.listViewOwner);
		// Selects the first owner that the search by village, hamlet and name returns.
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);
		AnimalRegistrationTest.loaded(m1);
		text(m1, R.id.etNoOfMilchAnimals, "4");
		menu(m1, R.id.action_edit);
		assertEquals("Owner details updated Successfully.", message());
		// The owner M1 comes from the downloaded data, and the assertion checks the mobile number
		// stored on it.
		assertEquals("9876543210", value("SELECT CellNo FROM OwnerMaster WHERE OwnerUniqID = 'M1'"));
		assertEquals("1", queued("UPD_OwnerRegistration5"));
		// The queued update message must carry the stored mobile number.
		assertTrue(value("SELECT SENT_MESSAGE FROM TT_SENTBOX WHERE PROCESS_NAME = 'UPD_OwnerRegistration5'").contains("9876543210"));
	}

	/** Fills the new-owner form: Hari Joshi of Mogri East, General, UID 345678901238, mobile 9876543210. */
	private static void fillOwner(OwnerRegistrationActivity newOwner) {
		newOwner.findViewById(R.id.llVillage).performClick();
		AnimalRegistrationTest.pick(newOwner, "Mogri");
		newOwner.findViewById(R.id.llHamlet).performClick();
		AnimalRegistrationTest.pick(newOwner, "Mogri East");
		newOwner.findViewById(R.id.llSocialStatus).performClick();
		AnimalRegistrationTest.pick(newOwner, "General");
		text(newOwner, R.id.etOwnerNameWithFather, "Hari Joshi");
		text(newOwner, R.id.etUID, "345678901238");
		text(newOwner, R.id.etMobileNo, "9876543210");
	}

	@Test
	public void newOwnerIsRefusedForAnotherOwnersUidOrNameAndSavedFromAScannedCard() {
		// O1 takes the UID that fillOwner types, and O5 takes the name that the app stores
		// upper-cased.
		db.ExecuteSql("UPDATE OwnerMaster SET UID = '345678901238' WHERE OwnerUniqID = 'O1'");
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O5', 'HARI JOSHI', 4, 1)");
		AnimalReRegistration_Activity screen = open(h -> h.onClickAnimalReRegistration(null), AnimalReRegistration_Activity.class);
		screen.findViewById(R.id.llNewOwnerDetails).performClick();
		OwnerRegistrationActivity newOwner = Robolectric.buildActivity(OwnerRegistrationActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		fillOwner(newOwner);
		menu(newOwner, R.id.action_save);
		assertEquals("UID already exists or please enter valid UID", message());
		// The refused save must leave only O1 with that UID.
		assertEquals("1", value("SELECT COUNT(*) FROM OwnerMaster WHERE UID = '345678901238'"));

		closeDialogs();
		text(newOwner, R.id.etUID, "789012345674");
		menu(newOwner, R.id.action_save);
		// With a UID that is not taken, the save still fails, because the same name already exists
		// as O5.
		assertEquals("Fail to save Owner Details.", message());

		closeDialogs();
		newOwner.findViewById(R.id.ivBarcodeScanner).performClick();
		shadowOf(newOwner).receiveResult(shadowOf(newOwner).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"789012345674\" name=\"Hari Joshi\" gender=\"M\" dob=\"12/03/1985\"/>"));
		menu(newOwner, R.id.action_save);
		assertEquals("Owner Details save Successfully.", message());
		// The card's day/month/year dob must be stored as a year-month-day BirthDt.
		assertEquals("1985-03-12", value("SELECT DATE(BirthDt) FROM OwnerMaster WHERE UID = '789012345674'"));
	}

	@Test
	public void healthCardPdfIsWrittenAndPhotosNeedTwoImages() throws Exception {
		// Points the PDF folder into the app's files directory so the card can be written and
		// checked under Robolectric.
		Constants.NSP_FOLDER_PATH = RuntimeEnvironment.getApplication().getFilesDir() + "/NSP/";
		new File(Constants.NSP_FOLDER_PATH).mkdirs();
		AnimalHealthCard_Activity screen = open(h -> h.onClickAnimalHealthCard(null), AnimalHealthCard_Activity.class);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Tag Number should be of 8 or 12 digit", message());

		text(screen, R.id.etTagNumber, TAG);
		screen.findViewById(R.id.btmGenerate).performClick();
		assertEquals("Animal Image(s) not found.", message());
		AlertDialog noImage = ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button opens photo capture for the found animal.
		noImage.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		Intent capture = shadowOf(screen).getNextStartedActivity();
		assertEquals(ID, capture.getStringExtra("AnimalID"));
		CaptureImage_Activity photos = Robolectric.buildActivity(CaptureImage_Activity.class, capture).setup().get();
		menu(photos, R.id.action_save);
		// Saving with no photos taken must be refused.
		assertEquals("Please capture minimum 2 image(s).", message());

		Intent chooser = generate(screen);
		assertEquals(showing(), Intent.ACTION_CHOOSER, chooser == null ? null : chooser.getAction());
		// The card file is named NSP_ plus the tag and must not be empty.
		assertTrue(new File(Constants.NSP_FOLDER_PATH, "NSP_" + TAG + ".pdf").length() > 0);
	}

	/** Generates the card without photos; returns the chooser that shares it, or null. */
	private static Intent generate(AnimalHealthCard_Activity screen) throws InterruptedException {
		screen.findViewById(R.id.btmGenerate).performClick();
		// Positive on the missing-image prompt generates the card without photos.
		press(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = null;
		// Polls up to 30 seconds for the next started activity and returns whichever one it is;
		// callers check its action.
		for (long end = System.currentTimeMillis() + 30000; chooser == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
			settle();
			chooser = shadowOf(screen).getNextStartedActivity();
		}
		return chooser;
	}

	@Test
	public void healthCardShowsTheOtherVaccinesOwnYears() throws Exception {
		Constants.NSP_FOLDER_PATH = RuntimeEnvironment.getApplication().getFilesDir() + "/NSP/";
		new File(Constants.NSP_FOLDER_PATH).mkdirs();
		// Three visits for disease 4 in different years, plus one visit for disease 2.
		for (String visit : new String[] { "2021-02-21", "2022-02-22", "2023-02-23" })
			db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, DiseaseCD, VisitDt) VALUES (?, 4, ?)", ID, visit);
		db.ExecuteSql("INSERT INTO Vaccinations (AnimalID, DiseaseCD, VisitDt) VALUES (?, 2, ?)", ID, "2024-02-24");
		AnimalHealthCard_Activity screen = open(h -> h.onClickAnimalHealthCard(null), AnimalHealthCard_Activity.class);
		text(screen, R.id.etTagNumber, TAG);
		generate(screen);
		PdfReader pdf = new PdfReader(new File(Constants.NSP_FOLDER_PATH, "NSP_" + TAG + ".pdf").getPath());
		// Whitespace is stripped so that line breaks in the extracted text cannot split a date.
		String card = PdfTextExtractor.getTextFromPage(pdf, 1).replaceAll("\\s", "");
		pdf.close();
		// All three years of the same vaccine must appear on the first page.
		assertTrue(card, card.contains("2023-02-23") && card.contains("2022-02-22") && card.contains("2021-02-21"));
	}
}
