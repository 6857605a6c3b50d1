/*
 * Fetches pregnancy stage requirements for cattle and buffalo on a background task and shows them
 * in four fixed text views. When nothing comes back, it shows the empty container in their place.
 * The side navigation panel works as on the other requirement screens, with entry 1 standing for
 * this screen. The task is kept in a field so onDestroy can cancel it and dismiss its progress
 * dialog before the helper is handed to CommonUIUtility.clearData.
 */
package coop.nddb.nutritionmasters;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

/**
 * Shows a detail of the STAGE OF PREGNANCY and the corresponding MONTHS <br>
 * fetched from the DB.
 */
public class PregnancyReqActivity extends Activity {

	private Context mContext;

	private Activity mActivity;

	/** Instance of an {@link DatabaseHelper} for DB operations */
	private DatabaseHelper dbUtilObj;

	/** The running fetch task, cancelled at destroy */
	private AsyncGetPregReq mTask;

	/** An instance of {@link ActionBar} */
	private ActionBar mActionBar;

	// ********** Side navigation side_navigation
	private ListView mDrawerList;
	/**
	 * Its isShown() result is the panel's open or closed state used by back handling and
	 * toggleMenu.
	 */
	private LinearLayout sideNavigationMenu;
	/**
	 * Overlay shown with the panel; tapping it closes the panel.
	 */
	private View outsideView;

	/**
	 * Cattle views get row 0 of the fetched table and buffalo views get row 1.
	 */
	private TextView tvSpeciesCattle, tvSpeciesBuffalo;
	private TextView tvPregMonthsCattle, tvPregMonthsBuffalo;

	// **************** Empty list-view container *************
	private LinearLayout emptyLVContainer, parentContainer;

	// ********************** Initialize *******************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pregnancy_req);

		mActivity = this;
		mContext = this;

		// Instantiate the DB-utility-object
		dbUtilObj = new DatabaseHelper(this);

		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);

		// ******************* Load the layout **************
		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		// Holds the four value views; hidden when the fetch returns no rows.
		parentContainer = (LinearLayout) findViewById(R.id.parentContainer);

		tvSpeciesCattle = (TextView) findViewById(R.id.tvSpeciesCattle);
		tvSpeciesBuffalo = (TextView) findViewById(R.id.tvSpeciesBuffalo);
		tvPregMonthsCattle = (TextView) findViewById(R.id.tvPregnancyMonthCattle);
		tvPregMonthsBuffalo = (TextView) findViewById(R.id.tvPregnancyMonthBuffalo);

		// Only the empty view is set here; parentContainer keeps the visibility the layout gives
		// it until onPostExecute.
		emptyLVContainer.setVisibility(View.GONE);

		// ***************** Fetch the data *******************
		mTask = new AsyncGetPregReq();
		// onPreExecute shows the dialog at once on the UI thread; the query runs on a worker
		// thread.
		mTask.execute();

		// *************************** Side navigation ***********************
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		outsideView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
			}
		});
		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// selectItem's positions follow this array's order; position 1 is this screen.
		mDrawerList.setAdapter(new ArrayAdapter(this,
				R.layout.drawer_list_item, getResources().getStringArray(
						R.array.nutrientMasters)));
		mDrawerList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectItem(position);
					}
				});

	}

	// ************************** Implementing the 3-dot menu ************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.maintenance_reqmnt, menu);
		return true;
	}

	/**
	 * The settings item toggles the side panel, and home finishes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Only the settings id falls through to toggleMenu(). Home and any other id return at
		// once without touching the menu.
		switch (id) {
		case R.id.action_settings:
			break;
		case android.R.id.home:
			Intent goToDashboard = new Intent();
			goToDashboard.setClass(mContext, NutritionViewMenuActivity.class);
			goToDashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			return true;
		default:
			return true;
		}

		// Reached only from the settings case.
		toggleMenu();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open panel, then finishes the screen on the next press.
		if (isShown())
			hideMenu();
		else {
			Intent goToNutritionViewMenu = new Intent();
			goToNutritionViewMenu.setClass(mContext,
					NutritionViewMenuActivity.class);
			goToNutritionViewMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		}
	}

	/**
	 * Navigation cases start the target and finish this screen. Position 1 only closes the panel,
	 * and positions outside 0 to 5 only mark the entry checked.
	 */
	private void selectItem(int position) {

		Intent goToNextScreen;
		switch (position) {
		case 0:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, DryMatterReqActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 1:
			// Currently on the same page
			toggleMenu();
			break;
		case 2:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, ConcForageRatioActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 3:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, MilkProductionRequirementActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 4:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, GrowthReqActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 5:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, MaintenanceReqmntActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		}

		// update selected item
		mDrawerList.setItemChecked(position, true);
	}

	/**
	 * True only when the panel and every ancestor view are visible.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown())
			hideMenu();
		else
			showMenu();
	}

	/**
	 * Hides overlay and panel together with a fade-out and a slide out to the right.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/**
	 * Shows overlay and panel together with a fade-in and a slide in from the right.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				mContext, R.anim.side_navigation_in_from_right));
	}

	// ******************** END OF SIDE NAV *****************
	// *********************** ASYNC TASK ***************
	public class AsyncGetPregReq extends AsyncTask<Void, Void, String[][]> {

		/**
		 * Read by onDestroy through mTask so a dialog still showing can be dismissed.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so it stays up until onPostExecute or onDestroy closes it.
			pd = ProgressDialog.show(mContext, "", getResources().getString(
					R.string.fetching_data));
			pd.setCancelable(false);

		}

		@Override
		protected String[][] doInBackground(Void... params) {
			// Returns the helper's table as it stands; this screen reads each row as species at
			// column 0 and months at column 1.
			return dbUtilObj.getPregnancyRequirements();
		}

		@Override
		protected void onPostExecute(String[][] data) {
			super.onPostExecute(data);
			// The filled branch reads two rows; for example data[1][0] becomes the buffalo species
			// text and data[1][1] its months.
			if (data != null && data.length > 0) {
				tvSpeciesCattle.setText(data[0][0]);
				tvPregMonthsCattle.setText(data[0][1]);
				tvSpeciesBuffalo.setText(data[1][0]);
				tvPregMonthsBuffalo.setText(data[1][1]);

				// Fonts are applied to the whole content view after the texts are set.
				CommonUIUtility.setFont(PregnancyReqActivity.this,
						(ViewGroup) findViewById(android.R.id.content));
			} else {
				// No rows: show the empty view and hide the value container.
				emptyLVContainer.setVisibility(View.VISIBLE);
				parentContainer.setVisibility(View.GONE);
			}
			// The dialog is dismissed on both branches.
			pd.dismiss();
		}

	}

	// ********************** END OF ASYNC *********************

	@Override
	protected void onDestroy() {
		if (mTask != null) {
			// With false, a running query is not interrupted, but AsyncTask then calls onCancelled
			// instead of onPostExecute, so the views are not filled after destroy.
			mTask.cancel(false);
			// cancel() does not close the dialog, so it is dismissed here if still showing.
			if (mTask.pd != null && mTask.pd.isShowing())
				mTask.pd.dismiss();
		}
		// Passes the helper to clearData before the base teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
