/*
 * Loads the feed library for one district in the background and lists each feed's sub-class and
 * name, then passes the chosen feed's rate, code and default flag to the host activity. onCreate
 * builds the database helper and starts AsyncGetFeedDetails. Its background step takes the
 * district from Constants.DISTRICT_ID or, when that is empty, from the first district of the first
 * stored user field, reads the feed rows and builds a CustomFeedListAdapter. onPostExecute
 * installs that adapter only when rows were found. The adapter fills the fragment-level mPosition
 * map, which getItemId reads, and onAttach requires the host to implement Callbacks.
 */
package coop.nddb.districtfeedlibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class FeedNameListFragment extends ListFragment {
	/**
	 * Used only as the tag for debug log lines written by the loading task.
	 */
	private final String		TAG						= "FEEDNAMELIST";
	private static final String	STATE_ACTIVATED_POSITION= "activated_position";
	public static final String	DISTRICT_ID				= "district_id";

	private Context				mContext;

	private Activity			mActivity;

	public interface Callbacks {
		public void onItemSelected(Bundle bundle);
	}

	/**
	 * No-op callbacks held while no activity is attached, so mCallbacks is never null when a click
	 * arrives.
	 */
	private static Callbacks	sDummyCallbacks	= new Callbacks() {
													@Override
													public void onItemSelected(Bundle bundle) {
													}
												};
	private Callbacks			mCallbacks		= sDummyCallbacks;
	private CustomFeedListAdapter	mAdapter;
	private DatabaseHelper dbUtilObj;
	
	/**
	 * Checked row, or INVALID_POSITION when none; onSaveInstanceState saves it only when a row is
	 * set, and onViewCreated restores it.
	 */
	private int					mActivatedPosition	= ListView.INVALID_POSITION;
	/**
	 * Maps each bean's toString() to its index in the adapter list. Beans with equal strings share
	 * one entry that holds the last index: two equal beans at 0 and 3 both get id 3.
	 */
	private HashMap<String, Integer>    mPosition;

	public FeedNameListFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onAttach has already run by onCreate, so getActivity() returns the host here; both
		// fields hold that same activity.
		mContext = getActivity();
		mActivity=getActivity();
		
		// Created before the task starts because doInBackground reads it.
		dbUtilObj= new DatabaseHelper(mContext);
		
		// The list has no adapter until onPostExecute sets one.
		new AsyncGetFeedDetails().execute();

	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A checked row is restored only if one was saved; otherwise mActivatedPosition keeps
		// INVALID_POSITION.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
			setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Activities containing this fragment must implement its callbacks.
		if (!(activity instanceof Callbacks)) {
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		}

		mCallbacks = (Callbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Switches back to the no-op so the detached activity is no longer called.
		mCallbacks = sDummyCallbacks;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		// The bean is taken by the clicked position; the host reads the RATE, FEEDCD and DEFAULT
		// keys from the bundle.
		DistrictFeedLibraryBean item = (DistrictFeedLibraryBean) mAdapter.getItem(position);
		
		Bundle b=new Bundle();
		b.putString("RATE",item.getmRate());
		b.putString("FEEDCD",item.getFeedCD());
		b.putBoolean("DEFAULT",item.ismDefault());
		
		mCallbacks.onItemSelected(b);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mActivatedPosition != ListView.INVALID_POSITION) {
			outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
		}
	}

	/**
	 * Single-choice mode keeps the clicked row checked. Call this only once the list view exists.
	 */
	public void setActivateOnItemClick(boolean activateOnItemClick) {
		getListView().setChoiceMode(
				activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	private void setActivatedPosition(int position) {
		// INVALID_POSITION unchecks the previously checked row instead of checking a new one; the
		// position is stored in both cases.
		if (position == ListView.INVALID_POSITION) {
			getListView().setItemChecked(mActivatedPosition, false);
		} else {
			getListView().setItemChecked(position, true);
		}

		
		mActivatedPosition = position;
	}
	
	/**
	 * Adapter over a fixed list of beans that shows the sub-class and feed name in each row.
	 */
	public class CustomFeedListAdapter extends BaseAdapter {

		public ArrayList<DistrictFeedLibraryBean>	mData;
		private LayoutInflater		inflater;
		RelativeLayout parentLL;
		private Activity			mActivity;

		/**
		 * Constructor for CustomFeedListAdapter
		 * 
		 * @param a
		 * @param list
		 */
		public CustomFeedListAdapter(Activity a, ArrayList<DistrictFeedLibraryBean> list) {
			Log.v("SystemOutMessage", "Constructor of customList");
			mActivity = a;
			mData = list;
			inflater = LayoutInflater.from(mActivity);
			Log.v("SystemOutMessage", "********** mData SIZE : " + mData.size());
			// Rebuilds the outer fragment's mPosition map, so the most recently built adapter
			// decides all row ids.
			mPosition = new HashMap<String, Integer>();
			for (int i = 0; i < list.size(); i++) {
				mPosition.put(list.get(i).toString(), i);
			}

			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		/* Method to extract item name From arraylist */
		public String getItemName(int position) {
			return ((DistrictFeedLibraryBean) getItem(position)).getFeedCD();
		}

		/* Return item from arraylist */
		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		/* Return item id */
		@Override
		public long getItemId(int position) {
			DistrictFeedLibraryBean item = (DistrictFeedLibraryBean) getItem(position);
			// The id comes from mPosition, not from the position argument. With distinct strings
			// the two are equal: position 2 gives id 2.
			return mPosition.get(item.toString());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no recycled view to reuse. The holder kept in
			// the tag avoids repeating findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.component_feed_lib_list_view, null);

				holder = new ViewHolder();

				holder.tvFeedSubClass = (TextView) convertView.findViewById(R.id.tvFeedSubClass);
				holder.tvFeedName = (TextView) convertView.findViewById(R.id.tvFeedName);
				holder.llParent = (LinearLayout) convertView.findViewById(R.id.llParent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DistrictFeedLibraryBean bean = mData.get(position);
			holder.tvFeedSubClass.setText(bean.getFeedSubClass());
			holder.tvFeedName.setText(bean.getFeedName());

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids come from the content-keyed mPosition map and not from the current row position.
			return true;
		}

		class ViewHolder {
			LinearLayout	llParent;
			TextView tvFeedSubClass;
			TextView tvFeedName;
		}
	}

	/**
	 * Reads the feed rows for the district and returns them; the built adapter is left in the
	 * fragment's mAdapter.
	 */
	public class AsyncGetFeedDetails extends AsyncTask<Void, Void, Vector<DistrictFeedLibraryBean>>  {
		String districtId="";
		Vector<DistrictFeedLibraryBean> vectDryMat;
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Vector<DistrictFeedLibraryBean> doInBackground(Void... params) {

			// A preset district id takes priority; otherwise the district is looked up through the
			// stored user data.
			if(!Constants.DISTRICT_ID.equals(""))
			{
				districtId = Constants.DISTRICT_ID;
				Log.d(TAG, "In If");
			}
			else{
				String savedUserData[] = dbUtilObj.getUserData();

				/* The first entry of the saved user data is used to look up the user's district */
				String userId=savedUserData[0];

				// Only the first district in the list returned for that user is used.
				LocationBean locBo=dbUtilObj.getDistrictList(userId).get(0);
				districtId=locBo.getLocationId();
				Log.d(TAG, "In Else");
			}

			Log.d(TAG, "DISTRICT ID :" +districtId);
			
			// With no district, the query is skipped and vectDryMat stays null.
			if(districtId!=null && !districtId.equals(""))
			{
				vectDryMat= dbUtilObj.getDFLDetails(districtId);
			}

			// The adapter is built here over an ArrayList copy of the vector, so later changes to
			// the vector do not reach the adapter.
			if(vectDryMat!=null && vectDryMat.size()>0){
				
				ArrayList <DistrictFeedLibraryBean> tempOriginalvectDryMat = new ArrayList<DistrictFeedLibraryBean>(vectDryMat);

				mAdapter= new CustomFeedListAdapter(mActivity, tempOriginalvectDryMat);
			}
			return vectDryMat;
		}

		@Override
		protected void onPostExecute(Vector<DistrictFeedLibraryBean> result) {
			super.onPostExecute(result);
			
			// A null or empty result leaves the list without an adapter.
			if(result!=null && result.size()>0)
				setListAdapter(mAdapter);
		}
		
	}
}
