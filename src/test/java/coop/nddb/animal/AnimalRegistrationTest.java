/*
 * Drives the animal registration screens (full and lite), their tag search, the previous owner
 * screen and owner registration through Robolectric, starting each from the home screen's buttons.
 * Each test logs in against a HeadOffice server and opens a DatabaseHelper on the app's database.
 * It then seeds rows locally with ExecuteSql or on the server with office.update, taps views and
 * menu items, and checks the stored rows and the queued upload counts. The static helpers pick,
 * loaded, opened, fillOwner and searched are package-visible so other tests can reuse these steps.
 * Dialogs are closed before the database and server in tearDown so no screen is still using them.
 */
package coop.nddb.animal;

import static coop.nddb.TestSupport.queued;
import static coop.nddb.TestSupport.value;
import static coop.nddb.animal.AnimalMovementTagChangeTest.menu;
import static coop.nddb.animal.AnimalMovementTagChangeTest.message;
import static coop.nddb.animal.AnimalMovementTagChangeTest.open;
import static coop.nddb.animal.AnimalMovementTagChangeTest.press;
import static coop.nddb.animal.AnimalMovementTagChangeTest.settle;
import static coop.nddb.animal.AnimalMovementTagChangeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import coop.nddb.TestSupport;
import coop.nddb.animalregistration.AnimalRegistrationActivity;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.animalregistration.PreviousOwnerActivity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.inaph.R;
import coop.nddb.milk.MilkRecordingTest;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;

import server.HeadOffice;

/** Animal registration (full and lite), its tag search, and owner registration, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AnimalRegistrationTest {

	/**
	 * Reuses the other test's tags, so the rows it seeds and the head office data line up. TAG
	 * serves as an already registered animal and NEW_TAG as one registered during the test.
	 */
	static final String TAG = AnimalMovementTagChangeTest.TAG, NEW_TAG = AnimalMovementTagChangeTest.NEW_TAG;

	/**
	 * Server started by TestSupport.login in setUp and stopped in tearDown. The verify test seeds
	 * it with office.update.
	 */
	private HeadOffice office;
	/**
	 * Helper on the application's database, used to seed local rows before a screen reads them.
	 */
	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		AnimalMovementTagChangeTest.closeDialogs();
		db.closeDatabase();
		office.stop();
	}

	/**
	 * Finds the first entry of the screen's side navigation list whose toString equals item and
	 * clicks it with the row view the adapter builds. It runs the looper so the choice takes
	 * effect before the next step. If nothing matches, the test fails, naming the item.
	 */
	static void pick(Activity screen, String item) {
		ListView list = screen.findViewById(R.id.side_navigation_listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.equals(list.getAdapter().getItem(i).toString())) {
				// performItemClick is given the adapter's own view, so listeners that read the row
				// view see the same row the user would tap.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				settle();
				return;
			}
		}
		fail(item + " not offered");
	}

	@Test
	public void tagSearchRefusesAnInvalidTagAndContinuesToTheRegisteredAnimal() throws Exception {
		// Seeds the owner and a live dam locally; the status code comes from AnimalStatusRef by
		// description rather than a fixed number.
		db.ExecuteSql("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O1', 'Ramesh Patel', 4, 1)");
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID, SpeciesCD, BreedCD, BirthDt, RegistrationDt, AnimalStatusCD,"
				+ " VillageID, HamletID) VALUES ('" + TAG + "3', '" + TAG + "', 'O1', 1, 1, '2020-01-01 00:00:00.000', '2021-01-01 00:00:00.000',"
				+ " (SELECT AnimalStatusCD FROM AnimalStatusRef WHERE StatusDesc = 'Alive'), 4, 1)");
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationTagSearchActivity.class);
		EditText tag = search.findViewById(R.id.etSearch);
		// Twelve digits alone are not enough: this all-digit value is still refused as invalid.
		tag.setText("100000000001");
		search.findViewById(R.id.btnContinue).performClick();
		assertEquals("Invalid tag ID", String.valueOf(tag.getError()));
		// Clears the first error so the next assertion can only pass if the second attempt sets it
		// again.
		tag.setError(null);
		// The same length with a letter at the end must also be refused.
		tag.setText("10000000000A");
		search.findViewById(R.id.btnContinue).performClick();
		assertEquals("Invalid tag ID", String.valueOf(tag.getError()));

		tag.setText(TAG);
		search.findViewById(R.id.btnContinue).performClick();
		// A valid tag starts the full form in FORM_TYPE "TYPE_R" with the tag passed on as
		// animalId.
		Intent form = TestSupport.waitForStart(AnimalRegistrationActivity.class);
		assertEquals("TYPE_R", form.getStringExtra("FORM_TYPE"));
		assertEquals(TAG, form.getStringExtra("animalId"));

		// The lite button uses the same search screen but must start the lite form.
		search = open(h -> h.onClickAnimalRegisteration_Lite(null), AnimalRegistrationTagSearchActivity.class);
		((EditText) search.findViewById(R.id.etSearch)).setText(TAG);
		search.findViewById(R.id.btnContinue).performClick();
		TestSupport.waitForStart(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
	}

	@Test
	public void registrationFormsRefuseAnEmptyTagAndOneNotOf12Digits() {
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationTagSearchActivity.class);
		// Add starts the form with no tag, so the form is built from the captured intent to check
		// its save validation.
		menu(search, R.id.add);
		Intent intent = TestSupport.waitForStart(AnimalRegistrationActivity.class);
		AnimalRegistrationActivity full = Robolectric.buildActivity(AnimalRegistrationActivity.class, intent).setup().get();
		menu(full, R.id.save);
		// The empty tag is checked first, before the length check below.
		assertEquals("Please enter tag no", message());
		// Each alert is dismissed before the next save, or message() would still read the old
		// dialog.
		press(DialogInterface.BUTTON_POSITIVE);
		// Five digits: the form asks for a 12 digit tag.
		text(full, R.id.et_tagno, "12345");
		menu(full, R.id.save);
		assertEquals("Please enter 12 digit tag number", message());
		press(DialogInterface.BUTTON_POSITIVE);

		search = open(h -> h.onClickAnimalRegisteration_Lite(null), AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		intent = TestSupport.waitForStart(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
		Activity lite = Robolectric.buildActivity(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class, intent).setup().get();
		menu(lite, R.id.save);
		assertEquals("Please enter tag no", message());
	}

	@Test
	public void verifyButtonOfTheRegistrationFormsOpensTheOnlineStatusReport() throws Exception {
		// These rows go only to the head office, so the owner name can only appear through the
		// online check.
		office.update("INSERT INTO OwnerMaster (OwnerUniqID, OwnerName, VillageID, HamletID) VALUES ('O9', 'Mohan Desai', 4, 1)");
		office.update("INSERT INTO DamInformation (DamID, AnimalTagID, OwnerUniqID) VALUES ('" + NEW_TAG + "3', '" + NEW_TAG + "', 'O9')");
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		Activity form = TestSupport.started(AnimalRegistrationActivity.class);
		text(form, R.id.et_tagno, NEW_TAG);
		form.findViewById(R.id.ivVerifyTagNoOnline).performClick();
		// The same check is repeated on the lite form below; both forms must reach the same
		// report.
		AnimalMovementTagChangeTest.onlineReportShows("Mohan Desai");

		search = open(h -> h.onClickAnimalRegisteration_Lite(null), AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		form = TestSupport.started(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
		text(form, R.id.et_tagno, NEW_TAG);
		form.findViewById(R.id.ivVerifyTagNoOnline).performClick();
		AnimalMovementTagChangeTest.onlineReportShows("Mohan Desai");
	}

	@Test
	public void registeredDamEnteredOnTheFullAndLiteFormsGivesItsSire() {
		// A local dam of species 2 whose AnimalHistory names a Father. Entering the dam's tag
		// should fill the dam's sire from that row.
		db.ExecuteSql("INSERT INTO DamInformation (DamID, AnimalTagID, SpeciesCD) VALUES ('" + TAG + "3', '" + TAG + "', 2)");
		db.ExecuteSql("INSERT INTO AnimalHistory (AnimalID, RelatedAnimalID, RelationTypeCD) VALUES ('" + TAG + "', '300000000006', 'Father')");
		// Runs the same check on the full form (false) and then the lite form (true). The
		// assertion message names the case that failed.
		for (boolean lite : new boolean[] { false, true }) {
			menu(open(h -> { if (lite) h.onClickAnimalRegisteration_Lite(null); else h.onClickAnimalRegisteration(null); },
					AnimalRegistrationTagSearchActivity.class), R.id.add);
			Activity form = lite ? TestSupport.started(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class)
					: TestSupport.started(AnimalRegistrationActivity.class);
			EditText dam = form.findViewById(R.id.et_dam_id);
			dam.setText(TAG);
			// Calls the focus listener directly with hasFocus false, as leaving the field would,
			// since that is what starts the lookup.
			dam.getOnFocusChangeListener().onFocusChange(dam, false);
			EditText damsSire = form.findViewById(R.id.et_dams_dam_id);
			assertEquals("lite " + lite, "300000000006", damsSire.getText().toString());
			// The filled sire field is locked so the looked-up value cannot be edited.
			assertFalse(damsSire.isEnabled());
		}
	}

	/** One calving, on the first of this month a year ago. */
	private static void calvedAYearAgo(android.app.Activity form) {
		// Sets one calving first, so the row that opens the calving date picker is in use.
		text(form, R.id.et_no_of_calving, "1");
		form.findViewById(R.id.ll_SecondtRow_of_Pregnancy_Details).performClick();
		java.util.Calendar calved = java.util.Calendar.getInstance();
		// The row click opens a DatePickerDialog, taken as the latest dialog shown.
		android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Year minus one, this month, day 1. For example, a run in month M of year Y sets the
		// first of month M in year Y−1.
		picker.updateDate(calved.get(java.util.Calendar.YEAR) - 1, calved.get(java.util.Calendar.MONTH), 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void pregnantDamsPdDateIsNotAfterItsRegistration() throws Exception {
		register(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationActivity.class, form -> {
			calvedAYearAgo(form);
			((Switch) form.findViewById(R.id.sw_pregnancy_status)).setChecked(true);
			form.findViewById(R.id.ll_fourthdRow_Pregnancy_Detail).performClick();
			// Picks the list entry labelled "1" from the side list the fourth pregnancy row opens.
			pick(form, "1");
		});
		// Expects two Pregnancy rows for the new dam, and SUM of the comparison counts those whose
		// PD date is after the registration date, which must be zero, giving "2 0".
		assertEquals("2 0", value("SELECT COUNT(*) || ' ' || SUM(P.PDDt > D.RegistrationDt) FROM Pregnancy P"
				+ " JOIN DamInformation D ON D.DamID = P.DamID WHERE D.AnimalTagID = ?", NEW_TAG));
	}

	<T extends Activity> T register(java.util.function.Consumer<coop.nddb.inaph_test.NewDashboard> button, Class<T> type) throws Exception {
		// Registers with no extra form steps.
		return register(button, type, form -> { });
	}

	/** From the home screen's button: tag search, Add, the form; the owner registered for it, species, breed, age, then more; saved. */
	<T extends Activity> T register(java.util.function.Consumer<coop.nddb.inaph_test.NewDashboard> button, Class<T> type,
			java.util.function.Consumer<T> more) throws Exception {
		// button presses a home screen button (full or lite registration); type is the form class
		// Add is expected to start.
		AnimalRegistrationTagSearchActivity search = open(button, AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		T form = TestSupport.started(type);
		// The owner button starts OwnerRegistrationActivity. Its intent is captured and built by
		// hand, and its result is later fed back to the form.
		form.findViewById(R.id.btnOwner).performClick();
		Intent intent = shadowOf(form).getNextStartedActivity();
		OwnerRegistrationActivity owner = Robolectric.buildActivity(OwnerRegistrationActivity.class, intent).setup().get();
		fillOwner(owner, "Lalji Bhai");
		menu(owner, R.id.action_save);
		// Runs the looper for up to 20 seconds until the owner screen finishes after its save.
		for (long end = System.currentTimeMillis() + 20000; !owner.isFinishing() && System.currentTimeMillis() < end;)
			settle();
		// Delivers the owner screen's result intent to the form as an OK result, the way a
		// returning activity would.
		shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(owner).getResultIntent());

		text(form, R.id.et_tagno, NEW_TAG);
		// Species is chosen from the side list; breed is the first row of the list the fourth
		// animal row opens, which the asserts below expect to be Gir.
		form.findViewById(R.id.ll_Species_Lite).performClick();
		pick(form, "Cattle");
		form.findViewById(R.id.ll_fourthdRow_of_Animal_Details).performClick();
		ListView breeds = form.findViewById(R.id.side_navigation_listview);
		// Clicks the row view itself rather than performItemClick, so the row's own click listener
		// makes the choice.
		breeds.getAdapter().getView(0, null, breeds).performClick();
		// Tapping outside the side list closes it.
		form.findViewById(R.id.side_navigation_outside_view).performClick();
		text(form, R.id.et_year, "3");
		text(form, R.id.et_no_of_calving, "0");
		// Runs the caller's extra steps after the required fields are filled and before save.
		more.accept(form);
		menu(form, R.id.save);
		// The shown text is used as the message of the first assertion, so a failed save reports
		// what the form said.
		String shown = TestSupport.waitForMessage();

		// The owner name entered in mixed case is expected stored in upper case.
		assertEquals(shown, "LALJI BHAI", value("SELECT O.OwnerName FROM DamInformation D JOIN OwnerMaster O ON O.OwnerUniqID = D.OwnerUniqID"
				+ " WHERE D.AnimalTagID = ?", NEW_TAG));
		assertEquals("Gir", value("SELECT B.BreedName FROM DamInformation D JOIN BreedMaster B ON B.BreedCD = D.BreedCD WHERE D.AnimalTagID = ?", NEW_TAG));
		// AnimalTracking is keyed by the tag with "3" appended, the same DamID form the seeded
		// rows use; ToOwnerLocation is the semicolon-joined location path of Mogri.
		assertEquals("Gujarat;Anand;Anand Tehsil;Mogri;Mogri East", value("SELECT ToOwnerLocation FROM AnimalTracking WHERE AnimalID = ?", NEW_TAG + "3"));
		// queued checks that one record of each upload kind is waiting for the head office.
		assertEquals("1", queued("INST_AnimalRegistration_Dam_6", 1));
		assertEquals("1", queued("INST_OwnerRegistration5", 1));
		// Dismisses the success alert before handing the form back.
		press(DialogInterface.BUTTON_POSITIVE);
		return form;
	}

	/** Runs the main looper while the screen's progress overlay shows (its background task loads or saves). */
	static void loaded(Activity screen) {
		// Gives up after 20 seconds, so a progress overlay that never hides ends in the caller's
		// assertions instead of hanging.
		for (long end = System.currentTimeMillis() + 20000; screen.findViewById(R.id.pdBg).getVisibility() == android.view.View.VISIBLE
				&& System.currentTimeMillis() < end;)
			settle();
	}

	/** From the home screen's Registration button: the tag search, a tap on the tag found, the registered animal's form (started once) loaded. */
	static AnimalRegistrationActivity opened(String tag) {
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationTagSearchActivity.class);
		((EditText) search.findViewById(R.id.etSearch)).setText(tag);
		// Drains intents the previous steps queued, so the null check after the tap sees only
		// starts that the tap caused.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			; // screens the earlier steps started
		ListView tags = search.findViewById(R.id.ltTagNumber);
		// Taps the first row of the tag results list; the search must list the tag.
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		AnimalRegistrationActivity form = Robolectric.buildActivity(AnimalRegistrationActivity.class,
				TestSupport.waitForStart(AnimalRegistrationActivity.class)).setup().get();
		settle();
		// A second form started by the same tap would show up here.
		assertNull("started twice", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		loaded(form);
		// The loading text must be hidden once the overlay is gone, and the form must show the tag
		// that was searched.
		assertFalse("loading text stays", form.findViewById(R.id.tvProgressMessage).isShown());
		assertEquals(tag, ((EditText) form.findViewById(R.id.et_tagno)).getText().toString());
		return form;
	}

	@Test
	public void newAnimalIsRegisteredOnTheFullFormThenOpenedFromTheTagSearchEditedAndDeleted() throws Exception {
		register(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationActivity.class);

		AnimalRegistrationActivity form = opened(NEW_TAG);
		// A registered animal opens read-only: Edit enables the charges field.
		assertFalse(form.findViewById(R.id.etRegistrationCharges).isEnabled());
		menu(form, R.id.edit);
		assertTrue(form.findViewById(R.id.etRegistrationCharges).isEnabled());
		text(form, R.id.etRegistrationCharges, "150");
		text(form, R.id.etReceiptNumber, "R17");
		menu(form, R.id.save);
		assertEquals("Animal Successfully Registered.", TestSupport.waitForMessage());
		assertEquals("R17", value("SELECT ReceiptNo FROM DamInformation WHERE AnimalTagID = ? AND RegistrationCharges = '150'", NEW_TAG));
		// The edit is sent as the old record's delete and the new record's insert.
		assertEquals("2", queued("INST_AnimalRegistration_Dam_6", 2));
		assertEquals("1", queued("DEL_AnimalRegistration", 1));
		press(DialogInterface.BUTTON_POSITIVE);

		form = opened(NEW_TAG);
		menu(form, R.id.delete);
		// Confirms the delete dialog.
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitForMessage();
		assertNull(value("SELECT DamID FROM DamInformation WHERE AnimalTagID = ?", NEW_TAG));
		// The delete adds a second DEL_AnimalRegistration to the one the edit queued.
		assertEquals("2", queued("DEL_AnimalRegistration", 2));
	}

	@Test
	public void newAnimalIsRegisteredOnTheLiteForm() throws Exception {
		// The same path as the full form, with every shared assertion of register.
		register(h -> h.onClickAnimalRegisteration_Lite(null), coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
	}

	@Test
	public void damRegisteredWithImmediateMilkRecordingHasNoParentageError() throws Exception {
		register(h -> h.onClickAnimalRegisteration(null), AnimalRegistrationActivity.class, form -> {
			// A calving is required before immediate milk recording applies. The settle lets the
			// date choice take effect before the switch is set.
			calvedAYearAgo(form);
			settle();
			((Switch) form.findViewById(R.id.sw_immediate_milk_recording)).setChecked(true);
		});
		// Expects MilkRecordingFlg "Y" and ParentageError "N".
		assertEquals("Y N", value("SELECT MilkRecordingFlg || ' ' || ParentageError FROM DamInformation WHERE AnimalTagID = ?", NEW_TAG));
	}

	@Test
	public void liteFormKeepsThePreviousOwnerEntered() {
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration_Lite(null), AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		Intent intent = TestSupport.waitForStart(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
		Activity lite = Robolectric.buildActivity(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class, intent).setup().get();
		// The prevOwner menu starts PreviousOwnerActivity, which is built from the intent the lite
		// form started.
		menu(lite, R.id.prevOwner);
		Intent next = shadowOf(lite).getNextStartedActivity();
		PreviousOwnerActivity previous = Robolectric.buildActivity(PreviousOwnerActivity.class, next).setup().get();
		text(previous, R.id.tvState, "Gujarat");
		// Adding with only the state set must flag the missing owner name on etName.
		menu(previous, R.id.add);
		assertEquals("Enter owner name", String.valueOf(((EditText) previous.findViewById(R.id.etName)).getError()));
		text(previous, R.id.etName, "Old Owner");
		text(previous, R.id.tvDistrict, "Anand");
		text(previous, R.id.tvTaluka, "Anand Tehsil");
		text(previous, R.id.tvVillage, "Mogri");
		text(previous, R.id.tvHamlet, "Mogri East");
		menu(previous, R.id.add);
		// The lite form's static previousOwnerDTO receives the name and the location joined with
		// semicolons.
		assertEquals("Old Owner", coop.nddb.animalregistration.lite.AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerName());
		assertEquals("Gujarat;Anand;Anand Tehsil;Mogri;Mogri East",
				coop.nddb.animalregistration.lite.AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerLocation());
	}

	/** A new lite registration's previous owner of Mogri added with the price and remarks; returns the price / remarks handed on. */
	private static String previousOwner(String price, String remarks) {
		// Starts a fresh lite registration each call, so the DTO read at the end holds only this
		// call's entry.
		AnimalRegistrationTagSearchActivity search = open(h -> h.onClickAnimalRegisteration_Lite(null), AnimalRegistrationTagSearchActivity.class);
		menu(search, R.id.add);
		Activity lite = TestSupport.started(coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
		menu(lite, R.id.prevOwner);
		PreviousOwnerActivity previous = Robolectric.buildActivity(PreviousOwnerActivity.class, shadowOf(lite).getNextStartedActivity()).setup().get();
		text(previous, R.id.etName, "Old Owner");
		text(previous, R.id.tvState, "Gujarat");
		text(previous, R.id.tvDistrict, "Anand");
		text(previous, R.id.tvTaluka, "Anand Tehsil");
		text(previous, R.id.tvVillage, "Mogri");
		text(previous, R.id.tvHamlet, "Mogri East");
		text(previous, R.id.etPrice, price);
		text(previous, R.id.etRemark, remarks);
		menu(previous, R.id.add);
		AnimalMovementDTO handed = coop.nddb.animalregistration.lite.AnimalRegistrationActivity.previousOwnerDTO;
		// Returns price and remarks joined with " / ", so one string shows both.
		return handed.getStrPrice() + " / " + handed.getStrFromOwnerRemarks();
	}

	@Test
	public void nextRegistrationsPreviousOwnerLeftWithoutPriceAndRemarksHasNone() {
		assertEquals("12000 / bought at fair", previousOwner("12000", "bought at fair"));
		// An empty price is handed on as "0" and empty remarks as an empty string, giving "0 / ".
		assertEquals("0 / ", previousOwner("", ""));
	}

	/** Village Mogri, social status, name, a valid mobile number and Aadhaar. */
	static void fillOwner(OwnerRegistrationActivity screen, String name) {
		screen.findViewById(R.id.ll_firstthdRow_Owner_Detail).performClick();
		pick(screen, "Mogri");
		screen.findViewById(R.id.ll_fifthrow_Owner_Detail).performClick();
		pick(screen, "General");
		text(screen, R.id.et_OwnerNameWithFather, name);
		// Ten digits and a UID that the save accepts; the owner test shows a UID differing only in
		// its last digit being refused.
		text(screen, R.id.et_MobNo, "9876543210");
		text(screen, R.id.etUID, "234567890124");
	}

	/** From the home screen's Owner Registration button: the search by village and name, the first owner found loaded. */
	static OwnerRegistrationActivity searched(String village, String name) {
		// Opens the owner screen, its search dialog, picks the village and types the name; the
		// first owner listed is opened.
		OwnerRegistrationActivity screen = open(h -> h.onClickAnimalOwnerRegistration(null), OwnerRegistrationActivity.class);
		screen.findViewById(R.id.btnSearch).performClick();
		screen.findViewById(R.id.llDialogVillage).performClick();
		pick(screen, village);
		text(screen, R.id.etDialogOwnerName, name);
		ListView owners = screen.findViewById(R.id.listViewOwner);
		owners.performItemClick(owners.getAdapter().getView(0, null, owners), 0, 0);
		// Waits for the owner's details to load before the caller reads fields.
		loaded(screen);
		return screen;
	}

	@Test
	public void ownerIsRegisteredEditedThenDeletedFromTheHomeScreen() throws Exception {
		OwnerRegistrationActivity screen = open(h -> h.onClickAnimalOwnerRegistration(null), OwnerRegistrationActivity.class);
		fillOwner(screen, "Kanu Bhai");
		// Five digits trips the mobile number length check.
		text(screen, R.id.et_MobNo, "98765");
		menu(screen, R.id.action_save);
		assertEquals("Mobile number should be of 10 digits only", message());
		press(DialogInterface.BUTTON_POSITIVE);
		text(screen, R.id.et_MobNo, "9876543210");
		// With the mobile number fixed, this UID is refused; the one entered next is accepted.
		text(screen, R.id.etUID, "234567890123");
		menu(screen, R.id.action_save);
		assertEquals("Please enter valid UID", message());
		press(DialogInterface.BUTTON_POSITIVE);

		text(screen, R.id.etUID, "234567890124");
		menu(screen, R.id.action_save);
		assertEquals("Owner registered", TestSupport.waitForMessage());
		// The stored name is upper case; its OwnerUniqID is kept to follow the same owner through
		// edit and delete.
		String owner = value("SELECT OwnerUniqID FROM OwnerMaster WHERE OwnerName = 'KANU BHAI' AND CellNo = '9876543210' AND UID = '234567890124'");
		// The picked village Mogri is stored as VillageID 4.
		assertEquals("4", value("SELECT VillageID FROM OwnerMaster WHERE OwnerUniqID = ?", owner));
		assertEquals("1", queued("INST_OwnerRegistration5", 1));
		press(DialogInterface.BUTTON_POSITIVE);
		// Dismissing the success alert returns to the home screen.
		TestSupport.waitForStart(coop.nddb.inaph_test.NewDashboard.class);

		// a second owner right after: both are kept
		screen = open(h -> h.onClickAnimalOwnerRegistration(null), OwnerRegistrationActivity.class);
		fillOwner(screen, "Mohan Bhai");
		text(screen, R.id.etUID, "345678901238");
		menu(screen, R.id.action_save);
		assertEquals("Owner registered", TestSupport.waitForMessage());
		assertEquals("2", queued("INST_OwnerRegistration5", 2));
		// GROUP_CONCAT over the sorted subquery gives a fixed order, so both owners are shown
		// present in one comparison.
		assertEquals("KANU BHAI, MOHAN BHAI", value("SELECT GROUP_CONCAT(OwnerName, ', ') FROM (SELECT OwnerName FROM OwnerMaster"
				+ " WHERE OwnerName IN ('KANU BHAI', 'MOHAN BHAI') ORDER BY OwnerName)"));
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitForStart(coop.nddb.inaph_test.NewDashboard.class);

		// A search by part of the name finds the owner. The screen opens read-only until Edit
		// enables the fields.
		screen = searched("Mogri", "KANU");
		assertEquals("KANU BHAI", ((EditText) screen.findViewById(R.id.et_OwnerNameWithFather)).getText().toString());
		assertFalse(screen.findViewById(R.id.et_MobNo).isEnabled());
		menu(screen, R.id.action_edit);
		assertTrue(screen.findViewById(R.id.et_MobNo).isEnabled());
		text(screen, R.id.et_MobNo, "9123456780");
		menu(screen, R.id.action_save);
		assertEquals("Owner updated", TestSupport.waitForMessage());
		assertEquals("9123456780", value("SELECT CellNo FROM OwnerMaster WHERE OwnerUniqID = ?", owner));
		// An edit queues one UPD_OwnerRegistration5.
		assertEquals("1", queued("UPD_OwnerRegistration5", 1));
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitForStart(coop.nddb.inaph_test.NewDashboard.class);

		screen = searched("Mogri", "KANU");
		menu(screen, R.id.action_delete);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Owner deleted", TestSupport.waitForMessage());
		assertEquals("1", queued("DEL_OwnerRegistration", 1));
		// The owner row is removed locally after the delete is queued.
		assertNull(value("SELECT OwnerUniqID FROM OwnerMaster WHERE OwnerUniqID = ?", owner));

		// an owner the head office holds opens too
		screen = searched("Sarsa", "Kanti");
		assertEquals("KANTI PATEL", ((EditText) screen.findViewById(R.id.et_OwnerNameWithFather)).getText().toString());
		// The gender switch is expected unchecked for this owner.
		assertFalse(((Switch) screen.findViewById(R.id.sw_Gender)).isChecked());
	}

	@Test
	public void editedOwnerKeepsHisBelowPovertyLineAndPourerFlags() throws Exception {
		OwnerRegistrationActivity screen = open(h -> h.onClickAnimalOwnerRegistration(null), OwnerRegistrationActivity.class);
		fillOwner(screen, "Kanu Bhai");
		// The two flags set here are stored as BelowPovertyLineFlg "Y" and IsPourerMember 1, read
		// together as "Y1".
		text(screen, R.id.et_FAN, "A12");
		((Switch) screen.findViewById(R.id.sw_PourerMember)).setChecked(true);
		((Switch) screen.findViewById(R.id.sw_BPL)).setChecked(true);
		menu(screen, R.id.action_save);
		assertEquals("Owner registered", TestSupport.waitForMessage());
		String flags = "SELECT BelowPovertyLineFlg || IsPourerMember FROM OwnerMaster WHERE OwnerName = 'KANU BHAI'";
		assertEquals("Y1", value(flags));
		press(DialogInterface.BUTTON_POSITIVE);
		TestSupport.waitForStart(coop.nddb.inaph_test.NewDashboard.class);

		screen = searched("Mogri", "KANU");
		menu(screen, R.id.action_edit);
		// Saving an edit with no change must not reset either flag.
		menu(screen, R.id.action_save);
		assertEquals("Owner updated", TestSupport.waitForMessage());
		assertEquals("Y1", value(flags));
	}

	@Test
	public void ownerTakesTheScaleReadingWithNestedObjects() throws Exception {
		// Pairs a scale and connects the owner screen to it through the milk recording test's
		// helpers.
		android.bluetooth.BluetoothDevice scale = MilkRecordingTest.pairScale();
		OwnerRegistrationActivity screen = open(h -> h.onClickAnimalOwnerRegistration(null), OwnerRegistrationActivity.class);
		MilkRecordingTest.connectScale(screen);
		// The reading nests device and reading objects; the latitude inside the nested reading
		// must reach the form.
		MilkRecordingTest.send(scale, "{\"device\":{\"deviceid\":\"SC01\"},\"reading\":{\"weight\":\"9.5\","
				+ "\"lat\":\"22.56\",\"lng\":\"72.95\",\"datetime\":\"2026-01-05 07:30:00\"}}");
		// shown waits for the field to show the expected text and returns what it shows.
		assertEquals("22.56", MilkRecordingTest.shown(screen.findViewById(R.id.etLatitude), "22.56"));
	}
}
