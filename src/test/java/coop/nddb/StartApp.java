/*
 * Boots the HeadOffice server and the app's launcher activity inside Robolectric. It then prints
 * the server's port and user name, the screen's class name and every visible text of its view
 * tree, so the first screen can be inspected without a device. The server is stopped only after
 * the printing is done.
 */
package coop.nddb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HeadOffice;

/**
 * Starts the program: the head-office stand-in and the app's launcher screen under Robolectric, whose visible text
 * is printed. Run it with `mvn -q test -Dtest=StartApp` (its name matches no test pattern, so only this runs).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HeadOffice office = TestSupport.startServer();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent names the launcher activity class. That class is loaded by name and
		// built through create, start and resume with the same intent.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Runs the queued main-thread work, so text set after resume is already in place when the
		// tree is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Head-office stand-in on 127.0.0.1:" + office.port() + " (user " + TestSupport.USER + ", password "
				+ TestSupport.PASSWORD + ")");
		System.out.println("---- " + screen.getClass().getSimpleName() + " ----");
		print(screen.getWindow().getDecorView());
		office.stop();
	}

	/**
	 * Walks the tree depth first. A view that is INVISIBLE or GONE is skipped along with all of
	 * its children. A TextView prints its text, or its hint in brackets when the text is empty,
	 * and prints nothing when both are empty or null.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0)
				System.out.println(text.getText());
			else if (text.getHint() != null)
				System.out.println("[" + text.getHint() + "]");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
