/*
 * Drives the feedback screen under Robolectric. setUp logs in, which yields the HeadOffice that
 * tearDown stops. It then selects the home menu's feedback item, waits for the Intent that item
 * starts and builds FeedbackActivity from that Intent. The tests work the screen's views directly,
 * with pick tapping entries of its side list. A submitted suggestion is checked both in the
 * message shown and in the row the HeadOffice stores in srv_Suggestion.
 */
package coop.nddb.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import coop.nddb.TestSupport;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;

import server.HeadOffice;

/** A suggestion on one of the home screen's modules, from the home menu, to the ticket service. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * Returned by the login; the first test reads its srv_Suggestion table through row, and
	 * tearDown stops it.
	 */
	private HeadOffice office;
	private FeedbackActivity screen;

	@Before
	public void setUp() throws Exception {
		office = TestSupport.login();
		// The home activity's own menu handler starts the screen, so the activity is built below
		// from the Intent it really sent, extras included.
		TestSupport.home().onOptionsItemSelected(new RoboMenuItem(R.id.action_feedback));
		Intent intent = TestSupport.waitForStart(FeedbackActivity.class);
		screen = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		// A DatabaseHelper made on the screen only to close the database before the head office is
		// stopped; the next test's setUp logs in again.
		new DatabaseHelper(screen).closeDatabase();
		office.stop();
	}

	/** Taps the side list's entry with the text. */
	private void pick(String text) {
		ListView items = screen.findViewById(R.id.side_navigation_listview);
		// Items are compared with equals, so they must be the plain strings shown; a null text
		// takes the first entry, and no match fails the test.
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (text == null || text.equals(items.getAdapter().getItem(i))) {
				// performItemClick needs a row view: getView with a null convertView builds a
				// fresh one, and i is passed as both position and id.
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
				return;
			}
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void suggestionOnAModuleIsSubmittedToTheTicketService() throws Exception {
		screen.findViewById(R.id.ll_module).performClick();
		pick("Breeding");
		// Takes whatever entry comes first in the list now open; its label is read back from
		// tv_activity_value below instead of being written into the test.
		pick(null);
		String activity = ((TextView) screen.findViewById(R.id.tv_activity_value)).getText().toString();
		((EditText) screen.findViewById(R.id.edt_feedback)).setText("Show the bull's name");
		screen.findViewById(R.id.btn_Submit).performClick();

		assertTrue(TestSupport.waitForMessage().startsWith("Thank you for your feedback."));
		String[] row = office.row("SELECT ModuleName, ActivityName, Suggetion, UserID FROM srv_Suggestion");
		assertEquals("Breeding", row[0]);
		assertEquals(activity, row[1]);
		assertEquals("Show the bull's name", row[2]);
		// The user ID is stored as the string 101, the same value HealthTest gives as PersonnelID
		// on its ticket.
		assertEquals("101", row[3]);
	}

	@Test
	public void moduleNotChosenIsRefused() {
		// Submit is pressed on an untouched screen, with no module chosen, and the exact refusal
		// text is compared.
		screen.findViewById(R.id.btn_Submit).performClick();
		assertEquals("Please Select Module.", TestSupport.waitForMessage());
	}
}
