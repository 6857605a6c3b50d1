/*
 * Shows a read-only list of concentrate-to-forage ratio rows loaded from the local database, with
 * a slide-in side menu that switches between the nutrient-master screens. onCreate starts
 * AsyncGetConcForageRatio. That task shows a blocking progress dialog, reads the rows off the UI
 * thread and builds a CustomConcForageRatioAdapter. Back on the UI thread, it either attaches the
 * adapter to the list or swaps in the empty-state container. The drawer list, the outside view,
 * the back key and the action-bar settings item all drive the same showMenu/hideMenu pair, and the
 * menu's visibility is the only state they share.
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

public class ConcForageRatioActivity extends Activity {
	
	/**
	 * Side menu panel; its visibility, read through isShown, is how toggleMenu, onBackPressed and
	 * the outside tap decide whether the menu is open.
	 */
	private LinearLayout sideNavigationMenu;
	public LinearLayout emptyLVContainer, parentContainer;
	private ActionBar mActionBar;
	private ListView mDrawerList, lvConcForageRatio;	
	/**
	 * Written by the background task in doInBackground and read in onPostExecute; it stays null
	 * when the query returns no rows, and in that case it is never attached.
	 */
	private CustomConcForageRatioAdapter mAdapter;	
	private Context mContext;
	private DatabaseHelper dbUtilObj;	
	private Activity mActivity;
	/**
	 * View laid behind the open menu; a tap on it closes the menu.
	 */
	private View outsideView;
	/**
	 * Kept as a field so onDestroy can reach the task's progress dialog.
	 */
	private AsyncGetConcForageRatio concForageRatioTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conc_forage_ratio);
		mActivity = this;
		mContext = this;
		dbUtilObj = new DatabaseHelper(this);
		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);
		
		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		parentContainer = (LinearLayout) findViewById(R.id.parentContainer);
		// The empty-state view starts hidden and is revealed only by onPostExecute, when the query
		// yields null or no rows.
		emptyLVContainer.setVisibility(View.GONE);
		lvConcForageRatio = (ListView) findViewById(R.id.lvConcForageRatio);	
		lvConcForageRatio.setClickable(false);
		concForageRatioTask = new AsyncGetConcForageRatio();
		// AsyncTask.execute runs onPreExecute at once on this thread, so the progress dialog is
		// already up while the rest of onCreate wires the menu.
		concForageRatioTask.execute();
		
		sideNavigationMenu = (LinearLayout)findViewById(R.id.side_navigation_menu);
 		outsideView = findViewById(R.id.side_navigation_outside_view);
 		outsideView.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				hideMenu();			
 			}
 		});
 		
 		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// Drawer entries come from the nutrientMasters string array, and their order must match
		// the position cases in selectItem.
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
		getMenuInflater().inflate(R.menu.conc_forage_ratio, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Home finishes this screen and the settings item opens or closes the side menu; any other
		// item is still reported as handled by the final return true.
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
		// A first back press only closes an open side menu; the screen finishes only when the menu
		// is already hidden.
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
	 * Maps a drawer position to a screen. Position 2 is this screen, so it only toggles the menu,
	 * while 0, 1, 3, 4 and 5 start another activity and then finish this one. Any other position
	 * launches nothing.
	 */
	private void selectItem(int position) {

		switch (position) {
		case 0:
			Intent drmatreq = new Intent();
			drmatreq.setClass(mContext, DryMatterReqActivity.class);
			startActivity(drmatreq);
			finish();
			break;
			
		case 1:
			Intent pregnancyreq = new Intent();
			pregnancyreq.setClass(mContext, PregnancyReqActivity.class);
			startActivity(pregnancyreq);
			finish();
			break;

		case 2:
			toggleMenu();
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

	
		// Runs after every case, including those that have already called finish, and marks the
		// tapped entry as checked.
		mDrawerList.setItemChecked(position, true);
		
	}	
	
	/**
	 * View.isShown is true only when the menu and all its ancestors are visible, so it reflects
	 * the last showMenu or hideMenu call.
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
	 * Both views are set to GONE and then animated: the outside view fades out and the menu slides
	 * off to the right.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),R.anim.side_navigation_out_to_right));
	}

	/**
	 * Mirror of hideMenu: both views become visible, the outside view fades in and the menu slides
	 * in from the right.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_navigation_in_from_right));
	}	
	
	
	@Override
	protected void onDestroy() {
		// The dialog cannot be cancelled by the user, so if the activity is destroyed mid-load it
		// is dismissed here rather than left attached to the closing window.
		if (concForageRatioTask != null && concForageRatioTask.pd != null && concForageRatioTask.pd.isShowing()) {
			concForageRatioTask.pd.dismiss();
		}
		CommonUIUtility common = new CommonUIUtility(this);
		common.clearData(dbUtilObj);
		super.onDestroy();	
	}
	
/**
 * Loads the rows in three steps. onPreExecute shows the dialog on the UI thread, and
 * doInBackground queries the database and builds the adapter off that thread. onPostExecute then
 * attaches the adapter or shows the empty state.
 */
public class AsyncGetConcForageRatio 
	
	extends AsyncTask<Void, Void, Vector<ConcForageRatioBean>> {
		
		/**
		 * Package-visible so onDestroy can dismiss it.
		 */
		ProgressDialog pd;		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.fetching_data));
			// Only onPostExecute or onDestroy can close the dialog after this.
			pd.setCancelable(false);
		}

		@Override
		protected Vector<ConcForageRatioBean> doInBackground(Void... arg0) {
			Vector<ConcForageRatioBean> secondList = dbUtilObj.getConcForageRatio();
			// The adapter is built only for a non-null, non-empty result, and the Vector is copied
			// into the ArrayList the adapter takes.
			if(secondList != null && secondList.size() > 0){
				ArrayList<ConcForageRatioBean> mGetConcForageRatioList = new ArrayList<ConcForageRatioBean>(secondList);
				mAdapter = new CustomConcForageRatioAdapter(mActivity, mGetConcForageRatioList);
			}
			
			return secondList;
		}
		
		@Override
		protected void onPostExecute(Vector<ConcForageRatioBean> result) {
			super.onPostExecute(result);
			// Null and empty results both take the else branch, which hides the list's parent
			// container and shows the empty message.
			if(result != null && result.size() > 0){
				lvConcForageRatio.setAdapter(mAdapter);
			}
			else{
				emptyLVContainer.setVisibility(View.VISIBLE);
				parentContainer.setVisibility(View.GONE);
			}
			// Dismissed on both branches so the dialog ends with the load.
			pd.dismiss();
		}
	}
	
	/**
	 * Adapter over a fixed list of rows; each row shows species, milking flag, milk production
	 * range, operation and concentration.
	 */
	public class CustomConcForageRatioAdapter extends BaseAdapter {		
		private Activity mActivity;	
		public ArrayList<ConcForageRatioBean> mData;		
		private LayoutInflater inflater;		
		/**
		 * Maps each row's toString value to its index for getItemId; if two rows share a toString
		 * value, the later index overwrites the earlier.
		 */
		private HashMap<String, Integer> mPosition;		
		RelativeLayout parentLL;	
		

		public CustomConcForageRatioAdapter(Activity activity, ArrayList<ConcForageRatioBean> mData) {			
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
			ConcForageRatioBean item = (ConcForageRatioBean) getItem(position);		
			// Returns the index stored for this row's toString key in the constructor, so for rows
			// with distinct keys it equals the position.
			return mPosition.get(item.toString());		
		}			
		@Override		
		public View getView(int position, View convertView, ViewGroup parent) {		
			ViewHolder holder = null;			
			// A fresh row is inflated and its views cached in a ViewHolder set as the tag; a
			// recycled row reuses that holder instead of repeating findViewById.
			if(convertView == null) {				
				convertView = inflater.inflate(R.layout.component_conc_forage_ratio, null);	
			
				holder = new ViewHolder();				
				holder.tvSpecies = (TextView) convertView.findViewById(R.id.tvSpecies);				
				holder.tvMilkingFlag = (TextView) convertView.findViewById(R.id.tvMilkingFlag);				
				holder.tvMilkProdRange = (TextView) convertView.findViewById(R.id.tvMilkProdRange);	
				holder.tvOperation = (TextView) convertView.findViewById(R.id.tvOperation);
				holder.tvConcentrate = (TextView) convertView.findViewById(R.id.tvConcentrate);
				holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
				convertView.setTag(holder);			
			} else {				
				holder = (ViewHolder) convertView.getTag();			
			}					
			ConcForageRatioBean row_data = mData.get(position);			
			holder.tvSpecies.setText(row_data.getSpeciesName());			
			holder.tvMilkingFlag.setText(row_data.getMilkingFlag());
			// Both bounds pass through StringUtility.padZero and are joined with " - ", giving
			// padZero(min) + " - " + padZero(max).
			holder.tvMilkProdRange.setText(StringUtility.padZero(row_data.getMinMilkProd()) + " - " + StringUtility.padZero(row_data.getMaxMilkProd()));
			holder.tvOperation.setText(row_data.getOperation());
			holder.tvConcentrate.setText(row_data.getConcentration());
			// Called on every bind, for fresh and recycled rows alike.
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
			TextView tvMilkProdRange;				
			TextView tvOperation;		
			TextView tvConcentrate;
			// parent linear layout
			LinearLayout llParent;
					
		}
		
		}
}
