package coop.nddb.inaph_test;

import android.content.Intent;

import coop.nddb.utils.CommonFunctions;

/**
 * The home screen under the name its callers use (MasterPull, CommonUIUtility, the registration screens...);
 * DashboardActivity holds the screen itself.
 */
public class NewDashboard extends DashboardActivity {

	/** Called by Synchronize when a sync has finished; this home shows no chart, so nothing is redrawn. */
	public void refreshPieChart() {
	}

	/** The user picked in the user list (adapters/user_list_adpt) becomes the current user of the home screen. */
	public void callFun(String userName) {
		CommonFunctions.saveData(this, "currentUserName", userName);
		startActivity(new Intent(this, NewDashboard.class));
		finish();
	}
}
