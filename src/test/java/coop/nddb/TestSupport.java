package coop.nddb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.inaph_test.R;
import coop.nddb.utils.ErrorHandler;

import server.HeadOffice;

/**
 * The parts' tests' start: the head-office stand-in in-process on a free port, with the app pointed at it, and the
 * user "demo" logged in through the login screen the way the app does it (the first login downloads the user's
 * database from the stand-in). Afterwards the session is as the app leaves it: the user's database, the preferences
 * and the module rights; home() is the home screen that the login opened.
 */
public final class TestSupport {

	public static final String USER = "demo", PASSWORD = "Demo@123";

	private static HeadOffice office;
	private static Intent home;

	/** A fresh stand-in (its store built anew from schema.sql and master.sql); the previous one is stopped. */
	public static HeadOffice startServer() throws Exception {
		if (office != null)
			office.stop();
		office = new HeadOffice(0).pointAppHere();
		return office;
	}

	/** Starts a fresh stand-in and logs USER in for the first time; returns the stand-in. */
	public static HeadOffice login() throws Exception {
		startServer();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submit(login, USER, PASSWORD);
		home = waitForStart(NewDashboard.class);
		return office;
	}

	/** Fills the login screen and presses Login. */
	public static void submit(LoginActivity login, String userName, String password) {
		((EditText) login.findViewById(R.id.edtUserName)).setText(userName);
		((EditText) login.findViewById(R.id.edtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/**
	 * The home screen that the last login opened, created and shown. ErrorHandler's one static dialog is left closed: a
	 * message still open from an earlier screen would make the next screens drop their menu actions.
	 */
	public static NewDashboard home() {
		NewDashboard screen = Robolectric.buildActivity(NewDashboard.class, home).setup().get();
		ErrorHandler.showErrorDialog(screen, "");
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return screen;
	}

	/** Presses a home-screen button and opens the screen it starts. */
	public static <T extends Activity> T start(int button, Class<T> type) {
		NewDashboard screen = home();
		screen.findViewById(button).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Runs the main looper (the app's AsyncTasks work on background threads) until the app starts the screen; a
	 * message dialog shown meanwhile fails with its text.
	 */
	public static Intent waitForStart(Class<?> screen) {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent().getClassName().equals(screen.getName()))
				return intent;
			String message = dialogMessage();
			if (message != null)
				throw new AssertionError("instead of " + screen.getSimpleName() + ": " + message);
			pause();
		}
		throw new AssertionError(screen.getSimpleName() + " not started");
	}

	/** Waits until the app starts the screen, then creates and shows it with the intent it was started with. */
	public static <T extends Activity> T started(Class<T> screen) {
		return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
	}

	/** Runs the main looper until a message dialog shows; returns its text. */
	public static String waitForMessage() {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			String message = dialogMessage();
			if (message != null)
				return message;
			pause();
		}
		throw new AssertionError("no message shown");
	}

	/** The first column of the query's first row in the user's database, or null when there is none. */
	public static String value(String sql, String... args) {
		Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).ExecuteRawSql(sql, args);
		String value = DatabaseHelper.checkCursor(cursor) ? cursor.getString(0) : null;
		if (cursor != null)
			cursor.close();
		return value;
	}

	/** Waits for the sync message of the process that the screen queues in the background; returns the count. */
	public static String queued(String process) {
		return queued(process, 1);
	}

	/** Waits for the n-th sync message of the process; returns the count. */
	public static String queued(String process, int n) {
		String sql = "SELECT COUNT(*) FROM TT_SENTBOX WHERE PROCESS_NAME = ?";
		for (int i = 0; i < 1500 && Integer.parseInt(value(sql, process)) < n; i++) {
			pause();
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		}
		return value(sql, process);
	}

	/** Whether a message with the text is showing (a screen's "Loading..." may have opened over it). */
	public static boolean showing(String message) {
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof AlertDialog
				&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog)
			return null;
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
