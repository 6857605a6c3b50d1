/*
 * Shows milk production requirement rows (species, fat, TDN, CP, calcium, P) that a background
 * task reads from the database. The screen also has a side navigation panel that leads to the
 * other requirement screens. onCreate wires the views and starts AsyncGetMilkProdReq, which builds
 * a CustomMilkProdReqAdapter off the UI thread. On the UI thread the task then either attaches
 * that adapter or swaps in the empty container. The panel's visibility is the state shared by the
 * back, options and drawer handlers. isShown reads it, and every show or hide changes the panel
 * and outside overlay together.
 */
package coop.nddb.nutritionmasters;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MilkProductionRequirementActivity extends Activity {

	private Context mContext;
	/** Instance of an {@link DatabaseHelper} for DB operations */
	private DatabaseHelper dbUtilObj;

	/** List-view for displaying the milk production requirements */
	private ListView lvMilkProdReq;

	/** An {@link CustomMilkProdReqAdapter} for the List-view */
	private CustomMilkProdReqAdapter mAdapter;

	/** An instance of {@link ActionBar} */
	private ActionBar mActionBar;

	/**
	 * Holds this screen as the base Activity type so the adapter built inside the task can inflate
	 * rows from it.
	 */
	private Activity mActivity;

	// ********** Side navigation side_navigation
	private ListView mDrawerList;
	/**
	 * Its isShown() result is the panel's open or closed state, read by back handling and
	 * toggleMenu.
	 */
	private LinearLayout sideNavigationMenu;
	/**
	 * Overlay over the rest of the screen; it is shown and hidden in step with the panel, and
	 * tapping it closes the panel.
	 */
	private View outsideView;

	// **************** Empty list-view container *************
	public LinearLayout emptyLVContainer;

	/**
	 * Wraps the list; hidden in favour of emptyLVContainer when the fetch returns no rows.
	 */
	public LinearLayout llContainer;

	/**
	 * Kept in a field so onDestroy can reach the task's progress dialog.
	 */
	private AsyncGetMilkProdReq mTask;

	// ********************** Initialize *******************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.activity_milk_production_requirement);

		mActivity = this;
		mContext = this;

		// Instantiate the DB-utility-object
		dbUtilObj = new DatabaseHelper(this);

		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);

		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		// Start state is list visible and empty view gone; onPostExecute may flip both.
		emptyLVContainer.setVisibility(View.GONE);

		llContainer = (LinearLayout) findViewById(R.id.llContainer);
		llContainer.setVisibility(View.VISIBLE);

		lvMilkProdReq = (ListView) findViewById(R.id.lvMilkProdReq);
		lvMilkProdReq.setClickable(false);

		// ***************** Fetch the data *******************
		mTask = new AsyncGetMilkProdReq();
		// onPreExecute runs at once on the UI thread and shows the dialog, while doInBackground
		// runs on a worker thread, so the rest of onCreate continues.
		mTask.execute();

		// *************************** Side navigation ***********************
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		// Tapping anywhere outside the open panel closes it.
		outsideView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideMenu();
			}
		});
		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// selectItem maps positions 0 to 5 to screens by this array's order, so reordering
		// R.array.nutrientMasters changes which screen each entry opens.
		mDrawerList.setAdapter(new ArrayAdapter(this,
				R.layout.drawer_list_item, getResources().getStringArray(
						R.array.nutrientMasters)));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
		getMenuInflater().inflate(R.menu.milk_production_requirement, menu);
		return true;
	}

	/**
	 * The settings item opens or closes the side panel, and home finishes this screen.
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
		// Home finishes this screen, returning to whatever lies beneath it on the back stack.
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
		// Back first closes an open panel; only a second press with the panel closed finishes the
		// screen.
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
	 * Each navigation case starts the target and finishes this screen, so requirement screens do
	 * not pile up. For example, tapping position 4 opens GrowthReqActivity and ends this one.
	 * Position 3 is this screen, and a position outside 0 to 5 only marks the entry checked.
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
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, PregnancyReqActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 2:
			goToNextScreen = new Intent();
			goToNextScreen.setClass(mContext, ConcForageRatioActivity.class);
			startActivity(goToNextScreen);
			finish();
			break;
		case 3:
			// Currently on the same page
			toggleMenu();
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
	 * View.isShown() is true only when the panel and all its ancestors are visible.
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
	 * Hides overlay and panel together, playing a fade-out on the overlay and a slide out to the
	 * right on the panel.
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
	 * Mirror of hideMenu: fades the overlay in and slides the panel in from the right.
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
	// ************************** ASYNC TASK ********************
	public class AsyncGetMilkProdReq extends
			AsyncTask<Void, Void, Vector<MilkProdRequirementBean>> {

		/**
		 * Created in onPreExecute and read by the activity's onDestroy through mTask.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user cannot close it while the fetch runs; onPostExecute
			// dismisses it.
			pd = ProgressDialog.show(mContext, "", getResources().getString(
					R.string.fetching_data));
			pd.setCancelable(false);
		}

		@Override
		protected Vector<MilkProdRequirementBean> doInBackground(
				Void... unused) {

			// Runs on the worker thread. A null or empty result is treated as no data both here
			// and in onPostExecute.
			Vector<MilkProdRequirementBean> mData = dbUtilObj
					.getMilkProdRequirement();

			if (mData != null && mData.size() > 0) {
				// Copies the rows into an ArrayList because the adapter's constructor takes that
				// type.
				ArrayList<MilkProdRequirementBean> mData2 = new ArrayList<MilkProdRequirementBean>(
						mData);
				// The adapter is only built here and stored in the field; it is attached to the
				// list in onPostExecute, on the UI thread.
				mAdapter = new CustomMilkProdReqAdapter(mActivity, mData2);
			}

			return mData;
		}

		@Override
		protected void onPostExecute(Vector<MilkProdRequirementBean> mData) {
			super.onPostExecute(mData);
			// Same test as in doInBackground, so mAdapter has been set whenever this branch runs.
			if (mData != null && mData.size() > 0) {
				lvMilkProdReq.setAdapter(mAdapter);
			} else {
				llContainer.setVisibility(View.GONE);
				emptyLVContainer.setVisibility(View.VISIBLE);
			}
			// The dialog is dismissed on both branches.
			pd.dismiss();
		}
	}

	// ******************************* LIST-VIEW-ADAPTER ************
	public class CustomMilkProdReqAdapter extends BaseAdapter {

		private Activity mActivity;
		public ArrayList<MilkProdRequirementBean> mData;
		/**
		 * Maps each row's toString() to its index; getItemId reads ids from it.
		 */
		private HashMap<String, Integer> mPosition;
		private LayoutInflater inflater;
		private boolean isFirstTime;
		RelativeLayout parentLL;

		public CustomMilkProdReqAdapter(Activity activity,
				ArrayList<MilkProdRequirementBean> data) {

			Log.v("SystemOutMessage", "Constructor of customList");

			this.mActivity = activity;
			this.mData = data;

			inflater = LayoutInflater.from(mActivity);

			Log.v("SystemOutMessage", "********** mData SIZE : "
					+ mData.size());

			mPosition = new HashMap<String, Integer>();
			for (int i = 0; i < mData.size(); i++) {
				// Rows with equal toString() share one key, and the later index wins. If rows 0
				// and 2 match, both map to 2.
				mPosition.put(mData.get(i).toString(), i);
			}
			isFirstTime = true;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			MilkProdRequirementBean item = (MilkProdRequirementBean) getItem(position);
			// Looks the row up by toString() and unboxes the stored index. The key always exists
			// because the map was built from this same list.
			return mPosition.get(item.toString());
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and its TextViews cached in a ViewHolder only when no recycled
			// view is offered. Recycled views get their holder back from the tag.
			if (convertView == null) {

				convertView = inflater.inflate(
						R.layout.component_milk_prod_req, null);

				holder = new ViewHolder();

				holder.tvSpecies = (TextView) convertView
						.findViewById(R.id.tvSpecies);
				holder.tvFat = (TextView) convertView.findViewById(R.id.tvFat);
				holder.tvTDN = (TextView) convertView.findViewById(R.id.tvTDN);
				holder.tvCP = (TextView) convertView.findViewById(R.id.tvCP);
				holder.tvCalcium = (TextView) convertView
						.findViewById(R.id.tvCalcium);
				holder.tvP = (TextView) convertView.findViewById(R.id.tvP);

				// Parent row
				holder.llParent = (LinearLayout) convertView
						.findViewById(R.id.llParent);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MilkProdRequirementBean item = mData.get(position);

			holder.tvSpecies.setText(item.getSpeciesName());
			holder.tvFat.setText(item.getFat());
			holder.tvTDN.setText(item.getTDN());
			holder.tvCP.setText(item.getCP());
			holder.tvCalcium.setText(item.getCalcium());
			holder.tvP.setText(item.getP());

			// Runs on every bind, so recycled rows are refreshed too.
			CommonUIUtility.setFont(mContext, (ViewGroup) convertView);

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Caches the row's child views so getView skips repeated findViewById lookups.
		 */
		class ViewHolder {

			LinearLayout llParent;
			TextView tvSpecies;
			TextView tvFat;
			TextView tvTDN;
			TextView tvCP;
			TextView tvCalcium;
			TextView tvP;
		}

	}

	// ************************* END OF ADAPTER ******************

	@Override
	protected void onDestroy() {
		// Dismisses a dialog still showing when the screen is destroyed, so it does not outlive
		// the activity's window.
		if (mTask != null && mTask.pd != null && mTask.pd.isShowing()) {
			mTask.pd.dismiss();
		}
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
