/*
 * Shows a read-only list of dry-matter requirement rows from the local database, with the same
 * slide-in side menu for moving between the nutrient-master screens. onCreate launches
 * AsyncGetDryMatter, which puts up a non-cancelable progress dialog, queries the rows off the UI
 * thread and builds a CustomDryMatReqAdapter. onPostExecute then attaches that adapter or swaps
 * the list for an empty-state view. Menu toggling, the outside tap and the back key share one
 * rule: an open menu is closed first.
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
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class DryMatterReqActivity extends Activity {
	

	/**
	 * The empty-state and parent containers are swapped by onPostExecute; the side menu's
	 * visibility is the open/closed state for every menu action.
	 */
	private LinearLayout sideNavigationMenu, emptyLVContainer, parentContainer;
	private ActionBar mActionBar;
	private ListView mDrawerList, lvDryMatReq;	
	/**
	 * Set in doInBackground and attached in onPostExecute; it remains null when no rows come back
	 * and is then never used.
	 */
	private CustomDryMatReqAdapter mAdapter;	
	private Context mContext;
	private DatabaseHelper dbUtilObj;	
	private Activity mActivity;
	private View outsideView;
	/**
	 * Held so onDestroy can dismiss the task's dialog if the screen closes mid-load.
	 */
	private AsyncGetDryMatter dryMatterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dry_matter_req);
		mActivity = this;
		mContext = this;
		dbUtilObj = new DatabaseHelper(this);
		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);		
		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		parentContainer = (LinearLayout) findViewById(R.id.parentContainer);
		// Hidden up front; only an empty or null query result makes it visible.
		emptyLVContainer.setVisibility(View.GONE);
		lvDryMatReq = (ListView) findViewById(R.id.lvDryMatReq);	
		lvDryMatReq.setClickable(false);
		dryMatterTask = new AsyncGetDryMatter();
		// onPreExecute runs synchronously inside execute, so the dialog appears before the side
		// menu is wired below.
		dryMatterTask.execute();
		
		sideNavigationMenu = (LinearLayout)findViewById(R.id.side_navigation_menu);
 		outsideView = findViewById(R.id.side_navigation_outside_view);
 		outsideView.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				hideMenu();			
 			}
 		});
 		
 		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// Entry order in nutrientMasters must line up with the cases in selectItem.
		mDrawerList.setAdapter(new ArrayAdapter(this,R.layout.drawer_list_item, getResources().getStringArray(R.array.nutrientMasters)));
		mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {	
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);			
			}
		});
	}	
	
	@Override	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dry_matter_req, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Home finishes the screen and the settings item toggles the side menu; unmatched items
		// fall through to return true as well.
		switch(menuItem.getItemId()) {
		case android.R.id.home:
			Intent nutritionViewMenuActivity = new Intent();
			nutritionViewMenuActivity.setClass(mContext, NutritionViewMenuActivity.class);
			nutritionViewMenuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			return true;
		case R.id.action_settings:
			toggleMenu();
			return true;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Back closes an open menu first and finishes the screen only on a press made while the
		// menu is hidden.
		if (isShown()) {
			hideMenu();		
		}
		else {
			Intent nutritionViewMenuActivity = new Intent();
			nutritionViewMenuActivity.setClass(mContext, NutritionViewMenuActivity.class);
			nutritionViewMenuActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
		}
	}
	
	/**
	 * Position 0 is this screen, so it just toggles the menu; 1 through 5 each start another
	 * nutrient-master activity and then finish this one. Positions outside 0 to 5 start nothing.
	 */
	private void selectItem(int position) {

		switch (position) {
		case 0:
			toggleMenu();
			break;
			
		case 1:
			Intent pregnancyreq = new Intent();
			pregnancyreq.setClass(mContext, PregnancyReqActivity.class);
			startActivity(pregnancyreq);
			finish();
			break;

		case 2:
			Intent concforageratio = new Intent();
			concforageratio.setClass(mContext, ConcForageRatioActivity.class);
			startActivity(concforageratio);
			finish();
			break;

		case 3:
			Intent milkprodreq = new Intent();
			milkprodreq.setClass(mContext,  MilkProductionRequirementActivity.class);
			startActivity(milkprodreq);
			finish();
			break;

		case 4:
			Intent growthreq = new Intent();
			growthreq.setClass(mContext, GrowthReqActivity.class);
			startActivity(growthreq);
			finish();
			break;
			
		case 5:
			Intent maintreq = new Intent();
			maintreq.setClass(mContext, MaintenanceReqmntActivity.class);
			startActivity(maintreq);
			finish();
			break;
		}

	
		// Marks the tapped entry as checked after the switch, even when the activity has already
		// been finished.
		mDrawerList.setItemChecked(position, true);
		
	}	
	
	/**
	 * Relies on View.isShown, which is true only if the menu and every ancestor are visible.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}
	
	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		}
		else {
			showMenu();
		}
	}
	
	/**
	 * Sets both views to GONE, then plays the fade-out on the outside view and the slide to the
	 * right on the menu.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),R.anim.side_navigation_out_to_right));
	}

	/**
	 * Reverse of hideMenu: makes both views visible, then fades the outside view in and slides the
	 * menu in from the right.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_in_from_right));
	}
	
	
	@Override
	protected void onDestroy() {
		// Closes a still-showing dialog so it does not stay attached to the window being torn
		// down.
		if (dryMatterTask != null && dryMatterTask.pd != null && dryMatterTask.pd.isShowing()) {
			dryMatterTask.pd.dismiss();
		}
		CommonUIUtility common = new CommonUIUtility(this);
		common.clearData(dbUtilObj);
		super.onDestroy();	
	}
	
	/**
	 * Three-phase load: the dialog is shown on the UI thread, the query and adapter build run off
	 * it, and the result is applied back on the UI thread.
	 */
	public class AsyncGetDryMatter
	
	extends AsyncTask<Void, Void, Vector<DryMatterBean>> {
		
		/**
		 * Left package-visible so onDestroy can reach it.
		 */
		ProgressDialog pd;		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.fetching_data));
			// From here on, only onPostExecute or onDestroy can close the dialog.
			pd.setCancelable(false);
		}

		@Override
		protected Vector<DryMatterBean> doInBackground(Void... arg0) {
			Vector<DryMatterBean> secondList = dbUtilObj.getDryMatterRequirements();
			// Builds the adapter only for a non-null, non-empty Vector, copying it into the
			// ArrayList the adapter expects.
			if(secondList != null && secondList.size() > 0){
				ArrayList<DryMatterBean> mDryMatList = new ArrayList<DryMatterBean>(secondList);
				mAdapter = new CustomDryMatReqAdapter(mActivity, mDryMatList);
			}
			
			return secondList;
		}
		
		@Override
		protected void onPostExecute(Vector<DryMatterBean> result) {
			super.onPostExecute(result);
			// Both null and empty results reach the else branch, hiding the list container and
			// showing the empty message.
			if(result != null && result.size() > 0){
				lvDryMatReq.setAdapter(mAdapter);
			}
			else{
				emptyLVContainer.setVisibility(View.VISIBLE);
				parentContainer.setVisibility(View.GONE);
			}
			// Reached on either branch, so the dialog always closes once the load finishes.
			pd.dismiss();
		}
	}
	
	/**
	 * Adapter over a fixed list of rows, each showing species, milking flag, calving month range
	 * and dry matter range.
	 */
	public class CustomDryMatReqAdapter extends BaseAdapter {		
		private Activity mActivity;	
		public ArrayList<DryMatterBean> mData;		
		private LayoutInflater inflater;		
		/**
		 * Index per row keyed by its toString value, built once in the constructor; a repeated key
		 * keeps the later index.
		 */
		private HashMap<String, Integer> mPosition;		
		RelativeLayout parentLL;	
		

		public CustomDryMatReqAdapter(Activity activity, ArrayList<DryMatterBean> mData) {			
			Log.v("SystemOutMessage", "Constructor of customList");			
			this.mActivity = activity;			
			this.mData = mData;			
			inflater = LayoutInflater.from(activity);
			Log.v("SystemOutMessage", "********** mData SIZE : " + this.mData.size());
			mPosition = new HashMap<String, Integer>();			
			for (int i = 0; i < mData.size(); i++) {				
				mPosition.put(
						mData.get(i).toString(), i);			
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
		@Override		
		public long getItemId(int position) {		
			DryMatterBean item = (DryMatterBean) getItem(position);		
			// Looks up this row's index by its toString key; for rows with distinct keys the id
			// matches the position.
			return mPosition.get(item.toString());		
		}			
		@Override		
		public View getView(int position, View convertView, ViewGroup parent) {		
			ViewHolder holder = null;			
			// New rows are inflated and their views cached in a ViewHolder tag; recycled rows take
			// the cached holder, avoiding repeated findViewById calls.
			if(convertView == null) {				
				convertView = inflater.inflate(R.layout.component_dry_matter, null);	
			
				holder = new ViewHolder();				
				holder.tvSpecies = (TextView) convertView.findViewById(R.id.tvSpecies);				
				holder.tvMilkingFlag = (TextView) convertView.findViewById(R.id.tvMilkingFlag);				
				holder.tvCalvingMonthRange = (TextView) convertView.findViewById(R.id.tvCalvingMonthRange);	
				holder.tvDryMatterRange = (TextView) convertView.findViewById(R.id.tvDryMatterRange);
				holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
				convertView.setTag(holder);			
			} else {				
				holder = (ViewHolder) convertView.getTag();			
			}					
			DryMatterBean row_data = mData.get(position);			
			holder.tvSpecies.setText(row_data.getSpeciesName());			
			holder.tvMilkingFlag.setText(row_data.getMilkingFlag());
			holder.tvCalvingMonthRange.setText(row_data.getMinCalvingMonth() + " - " + row_data.getMaxCalvingMonth());
			// Unlike the calving months, each dry matter bound goes through StringUtility.padZero
			// before being joined with " - ".
			holder.tvDryMatterRange.setText(StringUtility.padZero(row_data.getMinDryMatter()) + " - " + StringUtility.padZero(row_data.getMaxDryMatter()));
			// Applied on each bind, whether the row is new or recycled.
			CommonUIUtility.setFont(mContext, (ViewGroup) convertView);
			return convertView;	
		}
		
		@Override		
		public boolean hasStableIds() {			
			return true;		
		}
		
		class ViewHolder {			
			TextView tvSpecies;			
			TextView tvMilkingFlag;			
			TextView tvCalvingMonthRange;				
			TextView tvDryMatterRange;		
			// parent linear layout
			LinearLayout llParent;			
		}
		
		}
}
