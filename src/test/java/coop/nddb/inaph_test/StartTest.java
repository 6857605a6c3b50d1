/*
 * Robolectric tests that drive the login, logout and change-password screens against a HeadOffice
 * server run inside the test, then check the saved preferences, the local SQLite database and the
 * server's own tables. Each test first sets office, either through TestSupport.login(), which
 * leaves a downloaded demo.db behind, or through TestSupport.startServer(), which leaves no local
 * database. tearDown then closes the local database and stops that server. Server answers are read
 * through TestSupport.waitForMessage() and started screens through TestSupport.waitForStart().
 */
package coop.nddb.inaph_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.EncryptionDecryption;

import server.HeadOffice;

/** Log in (first time and again), log out, change password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Server for the current test; tearDown calls stop() on it without a null check, so each test
	 * assigns it before anything else.
	 */
	private HeadOffice office;

	@After
	public void tearDown() {
		new DatabaseHelper(RuntimeEnvironment.getApplication()).closeDatabase();
		office.stop();
	}

	@Test
	public void firstLoginDownloadsTheUsersDatabaseAndOpensHome() throws Exception {
		office = TestSupport.login();

		assertEquals("demo.db", LoginActivity.DATABASE_NAME);
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("demo.db").exists());
		// Index 0 of the stored device row holds the personnel id and index 3 the user name.
		String[] device = new DatabaseHelper(RuntimeEnvironment.getApplication()).getUserData();
		assertEquals("101", device[0]);
		assertEquals("demo", device[3]);
		// A first login must also leave a master sync date on the head office's device row for
		// this user.
		assertTrue(office.row("SELECT MasterSynchDt FROM srv_Device WHERE UserName = 'demo'")[0] != null);
		assertEquals("demo", CommonFunctions.getSavedStringData(RuntimeEnvironment.getApplication(), "currentUserName"));
		assertEquals("101", CommonFunctions.getSavedStringData(RuntimeEnvironment.getApplication(), "personnelID"));
		NewDashboard home = TestSupport.home();
		assertEquals(View.VISIBLE, home.findViewById(R.id.llBreeding).getVisibility());
		assertTrue(home.findViewById(R.id.vw_Artificial_Insemination).isEnabled());
	}

	@Test
	public void logoutThenLoginAgainOfflineFromTheLocalDatabase() throws Exception {
		office = TestSupport.login();
		NewDashboard home = TestSupport.home();
		// The server is stopped here, so the later login can only succeed from the local database.
		office.stop();

		home.onBackPressed();
		assertEquals("Do you want to log out?", TestSupport.waitForMessage());
		// Confirming the logout dialog must start LoginActivity and finish the dashboard.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent login = TestSupport.waitForStart(LoginActivity.class);
		assertTrue(home.isFinishing());

		// The login screen is built from the intent the dashboard sent, as the app itself would
		// start it.
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		TestSupport.submit(screen, "demo", "Demo@123");
		TestSupport.waitForStart(NewDashboard.class);
		assertEquals("demo", CommonFunctions.getSavedStringData(screen, "currentUserName"));
		assertEquals("101", CommonFunctions.getSavedStringData(screen, "personnelID"));
	}

	@Test
	public void localLoginRefusesAWrongPasswordAndADeactivatedUser() throws Exception {
		office = TestSupport.login();

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.submit(screen, "demo", "Wrong@123");
		assertEquals("Incorrect password", TestSupport.waitForMessage());

		// Marks every local user as deactivated, so the correct password must now give the
		// deactivation message instead of opening home.
		new DatabaseHelper(screen).ExecuteSql("UPDATE Users SET IsDeActive = 'True'");
		TestSupport.submit(screen, "demo", "Demo@123");
		assertEquals("User is Deactivated.", TestSupport.waitForMessage());
		// A null here means neither attempt queued a new screen.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
	}

	@Test
	public void firstLoginRefusedByTheHeadOfficeLeavesNoDatabase() throws Exception {
		// Only the server is started, so no local database exists and the login has to go to the
		// head office.
		office = TestSupport.startServer();

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.submit(screen, "demo", "Wrong@123");
		assertEquals("Invalid username or password", TestSupport.waitForMessage());
		// A refused first login must leave neither a database file nor a logged-in entry for the
		// name.
		assertFalse(screen.getDatabasePath("demo.db").exists());
		assertFalse(CommonFunctions.getLoggedInUsers(screen).containsKey("demo"));
	}

	@Test
	public void aRefusedUserIsNotOfferedAtTheNextLogin() throws Exception {
		office = TestSupport.startServer();

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) screen.findViewById(R.id.chkRememberMe)).setChecked(true);
		TestSupport.submit(screen, "demo", "Demo@123");
		TestSupport.waitForStart(NewDashboard.class);
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.submit(screen, "Nobody", "Xyz@1234");
		assertEquals("Invalid username or password", TestSupport.waitForMessage());
		screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Only the remembered user demo is suggested, and its credentials are prefilled; the
		// refused name Nobody was not added.
		assertEquals(1, ((AutoCompleteTextView) screen.findViewById(R.id.edtUserName)).getAdapter().getCount());
		assertEquals("demo", ((EditText) screen.findViewById(R.id.edtUserName)).getText().toString());
		assertEquals("Demo@123", ((EditText) screen.findViewById(R.id.edtPassword)).getText().toString());
	}

	@Test
	public void loginAfterARefusedUserSavesTheUserWhoLoggedIn() throws Exception {
		office = TestSupport.login();

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The name has a zero in place of the letter o, so it matches no local database and the
		// head office refuses it.
		TestSupport.submit(screen, "dem0", "Demo@123");
		assertEquals("Invalid username or password", TestSupport.waitForMessage());
		// The error dialog is closed so the same screen can take the second submit.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		TestSupport.submit(screen, "demo", "Demo@123");
		TestSupport.waitForStart(NewDashboard.class);
		assertEquals("demo", CommonFunctions.getSavedStringData(screen, "currentUserName"));
		// Both saved keys must name the user who got in, not the refused name typed before.
		assertEquals("demo", CommonFunctions.getSavedStringData(screen, DashboardActivity.USERNAME));
	}

	@Test
	public void firstLoginWhileTheHeadOfficeIsDownSaysSo() throws Exception {
		office = TestSupport.startServer();
		// Stopping the server before any login makes the head office unreachable for the first
		// login.
		office.stop();

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.submit(screen, "demo", "Demo@123");
		assertEquals("Inotify not responding please try again.", TestSupport.waitForMessage());
		assertFalse(screen.getDatabasePath("demo.db").exists());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void firstLoginWithACutOffDatabaseSaysTheRestoreFailed() throws Exception {
		office = TestSupport.startServer();
		// Reflection swaps the server's handler for the master-database call for a wrapper that
		// cuts its answer short.
		Field field = HeadOffice.class.getDeclaredField("calls");
		field.setAccessible(true);
		Map<String, HeadOffice.Call> calls = (Map<String, HeadOffice.Call>) field.get(office);
		HeadOffice.Call master = calls.get("GetMasterDatabaseForAndroid");
		calls.put("GetMasterDatabaseForAndroid", in -> {
			String[] out = master.answer(in);
			// Keeps length/8*4 characters of the payload, about half of it, rounded down to a
			// multiple of four; for 1000 characters, 1000/8 = 125 and 125*4 = 500 are kept, so the
			// restored database is incomplete.
			out[1] = out[1].substring(0, out[1].length() / 8 * 4);
			return out;
		});

		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.submit(screen, "demo", "Demo@123");
		assertEquals("Database restore failure", TestSupport.waitForMessage());
	}

	/** Asks to change the password from the old one given to Milk@2024. */
	private static void change(ChangePasswordActivity screen, String oldPassword) {
		((EditText) screen.findViewById(R.id.edtOldPassword)).setText(oldPassword);
		((EditText) screen.findViewById(R.id.edtNewPassword)).setText("Milk@2024");
		((EditText) screen.findViewById(R.id.edtReEnterNewPassword)).setText("Milk@2024");
		// All three fields are filled before the click, because the button reads them when
		// pressed.
		screen.findViewById(R.id.btnChange).performClick();
	}

	@Test
	public void changePasswordOnTheDeviceAndAtTheHeadOffice() throws Exception {
		office = TestSupport.login();
		NewDashboard home = TestSupport.home();
		// The menu item must start ChangePasswordActivity, and that intent is reused to build the
		// screen so the user name comes prefilled.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_password));
		Intent intent = TestSupport.waitForStart(ChangePasswordActivity.class);

		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
		assertEquals("demo", ((EditText) screen.findViewById(R.id.edtUserName)).getText().toString());
		change(screen, "Demo@123");

		assertEquals("Password changed successfully", TestSupport.waitForMessage());
		Cursor cursor = new DatabaseHelper(screen).getUserPassword("demo");
		// The local password is stored encrypted and is decrypted before comparing, while the head
		// office row is read as plain text.
		assertEquals("Milk@2024", EncryptionDecryption.Decrypt(cursor.getString(0)));
		assertEquals("Milk@2024", office.row("SELECT Password FROM Users WHERE UserName = 'demo'")[0]);
	}

	@Test
	public void changePasswordRefusedByTheHeadOfficeIsRolledBack() throws Exception {
		office = TestSupport.login();
		// The head office password is changed directly on the server, so Demo@123 still matches
		// locally but the server refuses it. The local password must then stay Demo@123.
		office.update("UPDATE Users SET Password = 'Other@123'");
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		change(screen, "Demo@123");

		assertEquals("Incorrect password", TestSupport.waitForMessage());
		Cursor cursor = new DatabaseHelper(screen).getUserPassword("demo");
		assertEquals("Demo@123", EncryptionDecryption.Decrypt(cursor.getString(0)));
	}

	@Test
	public void changePasswordRefusesTheOldPasswordInAnotherCase() throws Exception {
		office = TestSupport.login();
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// The old password differs only in the case of its first letter and must be refused,
		// leaving the stored password unchanged.
		change(screen, "demo@123");

		assertEquals("Incorrect password", TestSupport.waitForMessage());
		Cursor cursor = new DatabaseHelper(screen).getUserPassword("demo");
		assertEquals("Demo@123", EncryptionDecryption.Decrypt(cursor.getString(0)));
	}

	@Test
	public void localLoginRefusesThePasswordInAnotherCase() throws Exception {
		office = TestSupport.login();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The local login compares passwords with case taken into account, so a lower-case first
		// letter fails.
		TestSupport.submit(screen, "demo", "demo@123");
		assertEquals("Incorrect password", TestSupport.waitForMessage());
	}
}
