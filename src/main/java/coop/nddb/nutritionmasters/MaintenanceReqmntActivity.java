/*
 * Shows maintenance-requirement rows from the local database in a horizontally scrollable list,
 * with the same slide-in side menu used by the other nutrient-master screens. onCreate sets up the
 * views and starts AsyncGetMatReq. That task shows a blocking progress dialog and reads MatReqBean
 * rows on a worker thread. When any rows exist it builds a CustomMaintenanceReqAdapter, and back
 * on the UI thread it either attaches the adapter or hides the scroll container and shows the
 * empty-state view. The drawer's visibility is the only menu state, and onDestroy dismisses a
 * dialog that is still open before releasing the database helper.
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
import android.widget.HorizontalScrollView;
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

public class MaintenanceReqmntActivity extends Activity {

	private ListView lvMtReq;
	/**
	 * Created in onCreate, read by the background task, and passed to CommonUIUtility.clearData in
	 * onDestroy.
	 */
	private DatabaseHelper dbUtilObj;
	/**
	 * Assigned on the worker thread in doInBackground and attached to lvMtReq on the UI thread in
	 * onPostExecute.
	 */
	private CustomMaintenanceReqAdapter mAdapter;
	private ActionBar mActionBar;
	private Context mContext;
	private Activity mActivity;
	
	private ListView mDrawerList;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	/**
	 * Shown, with hsvContainer hidden, only when the load returns no rows.
	 */
	public LinearLayout emptyLVContainer;
	/**
	 * Wraps the list so its nine-column rows can scroll sideways; hidden when there is nothing to
	 * show.
	 */
	private HorizontalScrollView hsvContainer;
	/**
	 * Kept in a field so onDestroy can reach the task's progress dialog.
	 */
	private AsyncGetMatReq matReqTask;
	
	/**
	 * The content view must be set before the findViewById calls, and dbUtilObj must exist before
	 * execute, since doInBackground reads it. onCreate starts with the list area visible and the
	 * empty view gone; only onPostExecute changes that.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance_reqmnt);
		mActivity = this;
		mContext = this;

		dbUtilObj = new DatabaseHelper(this);
		mActionBar = getActionBar();
		mActionBar.setHomeButtonEnabled(true);
		emptyLVContainer = (LinearLayout) findViewById(R.id.emptyLVContainer);
		emptyLVContainer.setVisibility(View.GONE);
		hsvContainer = (HorizontalScrollView) findViewById(R.id.hsvContainer);
		hsvContainer.setVisibility(View.VISIBLE);
		lvMtReq = (ListView) findViewById(R.id.lvMtReq);
		lvMtReq.setClickable(false);

		matReqTask = new AsyncGetMatReq();
		// onPreExecute shows the progress dialog right away, on this thread.
		matReqTask.execute();
		
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		
		// Tapping outside the drawer closes it.
		outsideView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});
		
		mDrawerList = (ListView) findViewById(R.id.lvSideMenu);
		// Drawer rows come from the nutrientMasters array, and their positions are what selectItem
		// switches on.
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
		getMenuInflater().inflate(R.menu.maintenance_reqmnt, menu);
		return true;
	}
	
	/**
	 * Only the settings item falls through to toggleMenu. Home and any other item return true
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
	 * Back first closes an open drawer; only when it is closed does back end the activity.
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
	 * Positions 0-4 start another requirement screen and finish this one, so it is not left on the
	 * back stack; position 4 opens GrowthReqActivity. Position 5 starts nothing and only toggles
	 * the drawer; GrowthReqActivity starts this activity for that same position. Any other
	 * position only marks the row checked.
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
			Intent gIntent = new Intent();
			gIntent.setClass(mContext, GrowthReqActivity.class);
			startActivity(gIntent);
			finish();
			
			break;
			
		case 5:
			toggleMenu();
			break;
			
		default:
			break;
		}
		mDrawerList.setItemChecked(position, true);
	}
	/**
	 * View.isShown is true only when the drawer and all its ancestors are visible.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}
	
	/**
	 * One call flips the drawer: it opens if hidden and closes if shown.
	 */
	public void toggleMenu() {
		if(isShown())
			hideMenu();
		else
			showMenu();
	}
	
	/**
	 * Visibility is set to GONE before each exit animation starts.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}
	
	/**
	 * Visibility is set before the entry animations start, so both views are laid out while they
	 * animate in.
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_in_from_right));
	}
	
	/**
	 * A dialog still showing at destroy time, for example when the activity ends before the query
	 * finishes, is dismissed here so it does not outlive its window.
	 */
	@Override
	protected void onDestroy() {
		if (matReqTask != null && matReqTask.pd != null && matReqTask.pd.isShowing()) {
			matReqTask.pd.dismiss();
		}
		/** Close the database connections **/
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
	/**
	 * Binds each MatReqBean, in list order, to one component_matn_req row of nine text columns.
	 */
	public class CustomMaintenanceReqAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		private Activity mActivity;
		private HashMap<String, Integer> mPosition;
		public ArrayList<MatReqBean> mData;
		RelativeLayout parentLL;
		private boolean isFirstTime;

		public CustomMaintenanceReqAdapter(Activity act, ArrayList<MatReqBean> list) {
			Log.v("SystemOutMessage", "Constructor of customList");
			mActivity = act;
			mData = list;
			inflater = LayoutInflater.from(act);
			Log.v("SystemOutMessage", "********** mData SIZE : " + mData.size());
			// Maps each bean's toString to its index for getItemId. MatReqBean does not override
			// toString, so the key is Object.toString: the class name plus a hex hash code. If two
			// keys match, the later index wins.
			mPosition=new HashMap<>();
			for(int i=0; i<list.size();i++)
			{
				mPosition.put(list.get(i).toString(),i);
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

		/**
		 * Returns the index stored for this bean's key; with distinct keys it equals the position.
		 */
		@Override
		public long getItemId(int position) {
			MatReqBean item = (MatReqBean ) getItem(position);
			return mPosition.get(item.toString());
		}
		
		

		class ViewHolder {
			LinearLayout llParent;
			TextView tvSpecies, tvSexFlag, tvAdultFlag, tvPregnancyFlag, tvWeight, tvTDN, tvCP, tvCalcium, tvP;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * New rows are inflated once, and their nine TextViews are cached in a ViewHolder set as
		 * the view tag. Recycled rows reuse that holder, so every column is rewritten on each call
		 * to clear the previous row's text.
		 */
		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.component_matn_req, null);
				holder = new ViewHolder();

				holder.tvSpecies = (TextView) vi.findViewById(R.id.tvSpecies);
				holder.tvSexFlag = (TextView) vi.findViewById(R.id.tvSexFlag);
				holder.tvAdultFlag = (TextView) vi.findViewById(R.id.tvAdultFlag);
				holder.tvPregnancyFlag = (TextView) vi.findViewById(R.id.tvPregnancyFlag);
				holder.tvWeight = (TextView) vi.findViewById(R.id.tvWeight);
				holder.tvTDN = (TextView) vi.findViewById(R.id.tvTDN);
				holder.tvCP = (TextView) vi.findViewById(R.id.tvCP);
				holder.tvCalcium = (TextView) vi.findViewById(R.id.tvCalcium);
				holder.tvP = (TextView) vi.findViewById(R.id.tvP);
				holder.llParent = (LinearLayout) vi.findViewById(R.id.llParent);

				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();
			}
				
			/** Get the bean object from the list **/
			MatReqBean mBean = mData.get(position);

			// Each column is copied straight from its getter. MatReqBean fields start as empty
			// strings, so any value never set shows as a blank cell.
			holder.tvSpecies.setText(mBean.getSpecies());
			holder.tvSexFlag.setText(mBean.getSexFlag());
			holder.tvAdultFlag.setText(mBean.getAdultFlag());
			holder.tvPregnancyFlag.setText(mBean.getPregFlag());
			holder.tvWeight.setText(mBean.getWeight());
			holder.tvTDN.setText(mBean.getTDN());
			holder.tvCP.setText(mBean.getCP());
			holder.tvCalcium.setText(mBean.getCalcium());
			holder.tvP.setText(mBean.getP());

			// The font is reapplied to the whole row on every bind.
			CommonUIUtility.setFont(mContext, (ViewGroup) vi);
			return vi;
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. pd has
	 * package visibility so onDestroy can dismiss it.
	 */
	public class AsyncGetMatReq extends AsyncTask<Void, Void, Vector<MatReqBean>>
	{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(mContext, "", getResources().getString(R.string.fetching_data));
			// Not cancelable, so back cannot close it while the query runs.
			pd.setCancelable(false);
		}
		
		@Override
		protected Vector<MatReqBean> doInBackground(Void... params) {
			// The result may be null or empty. The adapter is built only for a non-empty list,
			// from an ArrayList copy of the Vector.
			Vector<MatReqBean> list = dbUtilObj.getMaintenanceRequirements();
			
			if(list != null && list.size() > 0)
			{
				ArrayList<MatReqBean> arrList = new ArrayList<MatReqBean>(list);
				mAdapter = new CustomMaintenanceReqAdapter(mActivity, arrList);
			}
			
			return list;
		}
		
		@Override
		protected void onPostExecute(Vector<MatReqBean> result) {
			super.onPostExecute(result);
			
			// Uses the same test as doInBackground, so mAdapter is set whenever this branch
			// attaches it.
			if(result != null && result.size() > 0)
				lvMtReq.setAdapter(mAdapter);
			else
			{
				hsvContainer.setVisibility(View.GONE);
				emptyLVContainer.setVisibility(View.VISIBLE);
			}
			
			// Dismissed whether rows were found or not.
			pd.dismiss();
		}
	}
}
