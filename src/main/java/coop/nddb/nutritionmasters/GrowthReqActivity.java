/*
 * Shows a read-only list of growth-requirement rows loaded from the local database, with a
 * slide-in side menu for jumping to the other nutrient-master screens. onCreate wires the views
 * and starts AsyncGetGrowthReq. That task shows a blocking progress dialog and reads the rows on a
 * worker thread. When rows exist it builds a CustomGrowthReqAdapter, and back on the UI thread it
 * either attaches that adapter or swaps the list area for the empty-state container. The drawer's
 * visibility is the only menu state: isShown, toggleMenu, hideMenu and showMenu read or set it,
 * and onDestroy dismisses a still-open dialog before releasing the database helper.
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

public class GrowthReqActivity extends Activity {

	/**
	 * emptyLVContainer is shown and parentContainer hidden only when the load returns no rows;
	 * onCreate puts both in the list-visible state first.
	 */
	private LinearLayout emptyLVContainer, parentContainer;

	private ListView lvGrowthReq;

	private ActionBar mActionBar;
	private CustomGrowthReqAdapter mAdapter;
	private Context  mContext;
	private Activity mActivity;
	
	private ListView mDrawerList;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	
	/**
	 * One helper per activity instance: created in onCreate, queried by the background task, and
	 * passed to CommonUIUtility.clearData in onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * Kept in a field so onDestroy can reach the task's progress dialog.
	 */
	private AsyncGetGrowthReq growthReqTask;
	
	/**
	 * Order matters here: the content view must be set before any findViewById, and dbUtilObj must
	 * exist before the task executes, because doInBackground reads it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growth_req);
		mActivity = this;
		mContext = this;
		
		dbUtilObj = new DatabaseHelper(this);
		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);
		
		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		parentContainer = (LinearLayout) findViewById(R.id.parentContainer);
		
		// Stays hidden unless the task gets a null or empty result.
		emptyLVContainer.setVisibility(View.GONE);
		lvGrowthReq = (ListView) findViewById(R.id.lvGrowthReq);
		lvGrowthReq.setClickable(false);

		// onPreExecute shows the dialog on this thread as soon as execute is called; the list gets
		// its adapter only later, in onPostExecute.
		growthReqTask = new AsyncGetGrowthReq();
		growthReqTask.execute();

		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		
		// Tapping the dimmed area outside the drawer closes it.
		outsideView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});
		
		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// Drawer rows come from the nutrientMasters string array, and their positions are the
		// indexes selectItem switches on.
		mDrawerList.setAdapter(new ArrayAdapter(this,
				R.layout.drawer_list_item,
				getResources().getStringArray(R.array.nutrientMasters)));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			} 
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.growth_req, menu);
		return true;
	}
	
	/**
	 * Only the settings item reaches toggleMenu below. Home and any other item return true
	 * without touching the menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			
			Intent intent = new Intent();
			intent.setClass(mContext, NutritionViewMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			return true;
		case R.id.action_settings:
			
			break;
		default:
			return true;
		}
		toggleMenu();
		return true;
	}
	
	/**
	 * Back first closes an open drawer; only when the drawer is closed does back end the activity.
	 */
	@Override
	public void onBackPressed() {
		if(isShown())
		{
			hideMenu();
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(mContext, NutritionViewMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		}
	}
	/**
	 * Positions 0-3 and 5 start another requirement screen and then finish this one, so it is not
	 * kept on the back stack. Position 4 starts nothing and only toggles the drawer;
	 * MaintenanceReqmntActivity starts this activity for that same position. Any other position
	 * just marks the row checked.
	 */
	@SuppressWarnings("deprecation")
	private void selectItem(int position)
	{

		switch (position) {
		case 0:
			Intent rIntent = new Intent();
			rIntent.setClass(mContext, DryMatterReqActivity.class);
			startActivity(rIntent);
			finish();
			break;
			
		case 1:
			Intent pIntent = new Intent();
			pIntent.setClass(mContext, PregnancyReqActivity.class);
			startActivity(pIntent);
			finish();
			
			break;
		case 2:
			Intent aIntent = new Intent();
			aIntent.setClass(mContext, ConcForageRatioActivity.class);
			startActivity(aIntent);
			finish();
			
			break;
		case 3:
			Intent sIntent = new Intent();
			sIntent.setClass(mContext, MilkProductionRequirementActivity.class);
			startActivity(sIntent);
			finish();
			
			break;
			
		case 4:
			toggleMenu();
			break;
		case 5:
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MaintenanceReqmntActivity.class);
			startActivity(mIntent);
			finish();
			
			break;
			
		default:
			break;
		}
		mDrawerList.setItemChecked(position, true);
	}

	/**
	 * View.isShown is true only when the drawer and every ancestor are visible, so this follows
	 * the visibility that hideMenu and showMenu set.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}
	
	public void toggleMenu() {
		if(isShown())
			hideMenu();
		else
			showMenu();
	}
	
	/**
	 * Visibility changes before the animation starts, so the views are already gone while the
	 * slide-out plays.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}
	
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_in_from_right));
	}
	
	/**
	 * If the activity is destroyed before onPostExecute runs, the dialog may still be showing; it
	 * is dismissed here so it does not outlive its window.
	 */
	@Override
	protected void onDestroy() {
		if (growthReqTask != null && growthReqTask.pd != null && growthReqTask.pd.isShowing()) {
			growthReqTask.pd.dismiss();
		}
		/** Close the database connections **/
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
	/**
	 * Binds one GrowthReqBean per row, in list order, to the component_growth_req layout.
	 */
	public class CustomGrowthReqAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Activity mActivity;
		private HashMap<String, Integer> mPosition;
		public ArrayList<GrowthReqBean> mData;
		RelativeLayout parentLL;

		public CustomGrowthReqAdapter(Activity act, ArrayList<GrowthReqBean> list) {
			Log.v("SystemOutMessage", "Constructor of customList");
			mActivity = act;
			mData = list;
			inflater = LayoutInflater.from(act);
			Log.v("SystemOutMessage", "********** mData SIZE : " + mData.size());
			// Maps each bean's toString to its index, and getItemId reads ids from this map. If
			// two beans give the same string, the later index overwrites the earlier one.
			mPosition=new HashMap<>();
			for(int i=0;i<list.size();i++)
			{
				mPosition.put(list.get(i).toString(),i);
			}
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

		/**
		 * Returns the index stored for the bean's toString; when all strings differ, the id equals
		 * the position.
		 */
		@Override
		public long getItemId(int position) {
			GrowthReqBean item = (GrowthReqBean ) getItem(position);
			return mPosition.get(item.toString());
		}

		class ViewHolder {

			LinearLayout llParent;
			TextView tvSpecies, tvSex, tvAgeRange, tvPerOfMaintenance;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * A new row is inflated once, and its TextViews are cached in a ViewHolder kept as the
		 * view's tag. Recycled rows reuse that holder, so every field must be set on each call, or
		 * the row would keep a previous row's values.
		 */
		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.component_growth_req, null);
				holder = new ViewHolder();

				holder.tvSpecies = (TextView) vi.findViewById(R.id.tvSpecies);
				holder.tvSex = (TextView) vi.findViewById(R.id.tvSex);
				holder.tvAgeRange = (TextView) vi.findViewById(R.id.tvAgeRange);
				holder.tvPerOfMaintenance = (TextView) vi.findViewById(R.id.tvPerOfMaintenance);
				holder.llParent = (LinearLayout) vi.findViewById(R.id.llParent);
				
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();
			}
				
			/** Get the bean object from the list **/
			GrowthReqBean mBean = mData.get(position);

			holder.tvSpecies.setText(mBean.getSpeciesName());
			holder.tvSex.setText(mBean.getSex());
			// The age range is min and max joined by " - "; for example, min 6 and max 12 give "6
			// - 12".
			holder.tvAgeRange.setText(mBean.getMinAge() + " - " + mBean.getMaxAge());
			holder.tvPerOfMaintenance.setText(mBean.getPercentageOfMaintenance());

			// The font is applied to the whole row on every bind, recycled rows included.
			CommonUIUtility.setFont(mContext, (ViewGroup) vi);
			return vi;
		}
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread. pd
	 * has package visibility so onDestroy can dismiss it.
	 */
	public class AsyncGetGrowthReq extends AsyncTask<Void, Void, Vector<GrowthReqBean>>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.fetching_data));
			// Not cancelable, so back cannot dismiss it while the query runs.
			pd.setCancelable(false);
		}
		
		@Override
		protected Vector<GrowthReqBean> doInBackground(Void... params) {
			// The result may be null or empty. The adapter is built only for a non-empty list,
			// from an ArrayList copy of the Vector.
			Vector<GrowthReqBean> list = dbUtilObj.getGrowthRequirements();
			if(list != null && list.size() > 0)
			{
				ArrayList<GrowthReqBean> arrList = new ArrayList<GrowthReqBean>(list);
				mAdapter = new CustomGrowthReqAdapter(mActivity, arrList);
			}
			return list;
		}
		
		@Override
		protected void onPostExecute(Vector<GrowthReqBean> result) {
			super.onPostExecute(result);
			
			// Uses the same null/empty test as doInBackground, so mAdapter has been set whenever
			// this branch runs.
			if(result != null && result.size() > 0)
			{
				lvGrowthReq.setAdapter(mAdapter);
			}
			else
			{
				emptyLVContainer.setVisibility(View.VISIBLE);
				parentContainer.setVisibility(View.GONE);
			}
			
			// Dismissed on both branches, once the list or the empty state is in place.
			pd.dismiss();
		}
	}
}
