package coop.nddb.districtfeedlibrary;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NavUtils;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Details of District Feed Library
 */

public class FeedNameListActivity extends Activity implements FeedNameListFragment.Callbacks{

    /* Whether or not the activity is in two-pane mode,
        i.e. running on a tablet device.*/
    private boolean mTwoPane;
    /**
     * Bundle key for the dropdown position kept across recreation.
     */
    private final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";
    private ActionBar actionBar;
    private AsyncGetDistrictList.CustomDistrictListAdapter mAdapter;
    private Activity mActivity;
    private Context mContext;
    private DatabaseHelper dbUtilObj;
    public String districtId = "";
    private FeedNameListFragment mListFragment;
    /**
     * Value passed to the next bulk "defall" update. It is flipped after each run and handed to
     * the relaunched activity in the "DEFAULT" extra.
     */
    private boolean toggleFlag = true;
    private HashMap<String, Integer> mPosition;
    private int mSavedNavigationItem = -1;
    private final String TAG = "FEEDNAMELISTACTIVITY";

	private ActionBar.OnNavigationListener mNavigationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedname_list);
        dbUtilObj = new DatabaseHelper(FeedNameListActivity.this);
        mContext = this;
        mActivity = this;
        Intent i = getIntent();
        if(i.getExtras() != null){
            // True on a plain launch. If the intent has extras but no "DEFAULT", this becomes
            // false.
            toggleFlag = i.getBooleanExtra("DEFAULT",false);
        }

		// Set up the action bar to show a dropdown list.
		final ActionBar actionBar = getActionBar();
        this.actionBar = actionBar;
        actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Started before mNavigationListener is assigned below. This is fine because onPostExecute
        // runs on the UI thread after onCreate returns, when the listener is already set.
        new AsyncGetDistrictList().execute();

		// Set up the dropdown list navigation in the action bar.
        mNavigationListener = new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int position, long l) {

                // mAdapter exists here because this listener is only registered together with it.
                LocationBean obj = (LocationBean) mAdapter.getItem(position);

                /* Setting the District Id. */
                districtId = obj.getLocationId();
                Log.d(TAG, "DISTRICT ID : " + districtId);
                // An empty id leaves Constants.DISTRICT_ID at its previous value.
                if(!districtId.equals("")) {
                    Constants.DISTRICT_ID = districtId;
                }

                // Two-pane mode is only detected here. Until a district is selected,
                // onItemSelected takes the single-pane path.
                if (findViewById(R.id.feedname_detail_container) != null) {
                    // If the detail container view is present, then the activity should be in two-pane mode.
                    mTwoPane = true;
                    // In two-pane mode, list items should be given the 'activated' state when touched.
                    mListFragment = (FeedNameListFragment) getSupportFragmentManager().findFragmentById(R.id.feedname_list);
                    mListFragment.setActivateOnItemClick(true);
                }
                return true;
            }
        };
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /* Inflate the menu; this adds items to the action bar if it is present. */
        getMenuInflater().inflate(R.menu.menu_district_feed_library, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        /* Handle action bar item clicks here. */
        int id = item.getItemId();
        switch (id){
            case R.id.defall:
                // Sets every feed's visibility at once. The relaunch in onPostExecute then reloads
                // the list.
                new AsyncUpdateDFLFeedLib().execute(toggleFlag);
                break;

            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached after "defall", which is reported as handled.
        return true;
    }

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restore the previously serialized current dropdown position.
		if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
			mSavedNavigationItem = savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM);
			if (mAdapter != null) {
				getActionBar().setSelectedNavigationItem(mSavedNavigationItem);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Serialize the current dropdown position.
		outState.putInt(STATE_SELECTED_NAVIGATION_ITEM,getActionBar().getSelectedNavigationIndex());
	}

	/**
	 * Callback method from {@link FeedNameListFragment.Callbacks}
	 * indicating that the item with the given ID was selected.
	 */
	@Override
	public void onItemSelected(Bundle bundle) {
		if (mTwoPane) {
			// In two-pane mode, show the detail view in this activity by
			// adding or replacing the detail fragment using a
			// fragment transaction.
			Bundle arguments = new Bundle();
			arguments.putBundle(FeedNameDetailFragment.ARG_ITEM_ID, bundle);
			FeedNameDetailFragment fragment = new FeedNameDetailFragment();
			fragment.setHasOptionsMenu(true);
			fragment.setMenuVisibility(true);
			fragment.setArguments(arguments);
			// Replace, not add, so the container holds one detail fragment at a time.
			getSupportFragmentManager().beginTransaction().replace(R.id.feedname_detail_container, fragment).commit();
		} else {
			// In single-pane mode, simply start the detail activity
			// for the selected item ID.
			Intent detailIntent = new Intent(this, FeedNameDetailActivity.class);
			detailIntent.putExtra(FeedNameDetailFragment.ARG_ITEM_ID, bundle);
			startActivity(detailIntent);
		}
	}

    @Override
    protected void onDestroy() {
        // Cleanup runs before the superclass teardown.
        new CommonUIUtility(FeedNameListActivity.this).clearData(dbUtilObj);
        super.onDestroy();
    }

    /* AsyncTask to get list of all districts from database. */
    public class AsyncGetDistrictList extends AsyncTask<Void, Void, Void> {
        ArrayList<LocationBean> arrList;

        @Override
        protected Void doInBackground(Void... voids) {
            /* Getting user Id for which login is done. */
            String[] userDataArr = dbUtilObj.getUserData();
            /* Getting List of districts from database.*/
            arrList = dbUtilObj.getDistrictList(userDataArr[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            /* Creating Adapter for Drop Down Navigation.*/
            if (arrList != null  && arrList.size() > 0) {
                mAdapter = new CustomDistrictListAdapter(mActivity,arrList);
                actionBar.setListNavigationCallbacks(mAdapter, mNavigationListener);
                if (mSavedNavigationItem >= 0) {
                    actionBar.setSelectedNavigationItem(mSavedNavigationItem);
                }
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                alert.setMessage("No Districts assigned to current user.");
                alert.setCancelable(false);
                alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
                alert.show();
            }
        }

        /* Custom Adapter for dropdown menu */
        public class CustomDistrictListAdapter extends BaseAdapter {
            public ArrayList<LocationBean> mData;
            private LayoutInflater inflater;
            private Activity mActivity;
            RelativeLayout parentLL;

            public CustomDistrictListAdapter(Activity mActivity,ArrayList<LocationBean> mData) {
                Log.v("SystemOutMessage","Constructor of customList");
                this.mActivity = mActivity;
                this.mData = mData;
                inflater = LayoutInflater.from(mActivity);
                /* Map each item to its position for stable ids. */
                Log.v("SystemOutMessage", "********** mData SIZE : " + mData.size());
                // Belongs to the activity and is rebuilt by each new adapter. Items with the same
                // toString share one key, so both get the last such index as their id.
                mPosition = new HashMap<String, Integer>();
                for (int i = 0; i < mData.size(); i++) {
                    mPosition.put(mData.get(i).toString(), i);
                }
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            public String getItemName(int position) {
                return((LocationBean) getItem(position)).getLocationName();
            }

            @Override
            public Object getItem(int position) {
                return mData.get(position);
            }

            @Override
            public long getItemId(int position) {
                LocationBean item = (LocationBean) getItem(position);
                // Unboxes the map value. It is present for every item of mData because the
                // constructor mapped them all.
                return mPosition.get(item.toString());
            }

            @Override
            public boolean hasStableIds() {
                // Ids come from mPosition, which is fixed when the adapter is built.
                return true;
            }

            public View getView(int position, View view, ViewGroup viewGroup) {
                /* Initializing the view holder class */
                ViewHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.component_district_spinner, null);
                    holder = new ViewHolder();
                    holder.tvDistrictName = (TextView) view.findViewById(R.id.tvDistrictName);
                    holder.llParent = (LinearLayout) view.findViewById(R.id.llParent);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
					/* Getting data to be set in the name
                       of district at specific position. */
                LocationBean mDDVCurrItem = mData.get(position);

					/* Set the values to the views. */
                holder.tvDistrictName.setText(mDDVCurrItem.getLocationName());
                return view;
            }

            /* Holder to hold the components of component_district_spinner
               to be set of every single row.*/
            class ViewHolder {
                TextView tvDistrictName;
                LinearLayout llParent;
            }
        }
    }

    public class AsyncUpdateDFLFeedLib extends AsyncTask <Boolean, Void, Void>{

        @Override
        protected Void doInBackground(Boolean... params) {
            String date = DateUtility.getDate();
            dbUtilObj.updateDFLFeedVisibility(params[0],date);
            // Flipped on the background thread after the update. onPostExecute reads the new
            // value.
            toggleFlag = !toggleFlag;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Relaunches with the flipped flag and finishes this instance. The next tap applies
            // the opposite setting, and onDestroy's cleanup runs for the old instance.
            Intent i = new Intent();
            i.setClass(mContext,FeedNameListActivity.class);
            i.putExtra("DEFAULT",toggleFlag);
            startActivity(i);
            FeedNameListActivity.this.finish();
        }
    }
}
