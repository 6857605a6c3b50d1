/*
 * Shows one feed's nutrient values, rate and default switch for the FEEDCD in its arguments, and
 * writes edits back. onCreateView binds the views and starts AsyncGetDFLDetails, which loads the
 * bean and rate off the main thread and fills the views. A switch toggle, or a focus change after
 * the rate was edited, starts AsyncUpdateDFLFeedLib. That task saves the current default flag and
 * rate with today's date, then runs a GenerateMessage for the edit. With no item bundle, only the
 * empty container is shown.
 */
package coop.nddb.districtfeedlibrary;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;

/**
 * Details Fragment for District Feed Details.
 * 
 */
public class FeedNameDetailFragment extends Fragment{

	public static final String ARG_ITEM_ID = "item_id";
	private Bundle mItem;
	private DatabaseHelper dbUtilObj;
	private Switch swDefault;     
	private EditText etRate;
	private String feedRate = "";
	private boolean isDefault = false;
	private TextView tvTDN, tvCP, tvCalcium, tvP, tvDM;
	private LinearLayout PdContainerContainer;
	private LinearLayout emptyLVContainer,parentContainer;
	private DistrictFeedLibraryBean mDFLBean;
	private String mFeedCD;
	/**
	 * Stays false until data is loaded, so the programmatic setChecked in onPostExecute does not
	 * trigger a save.
	 */
	private boolean isClickable = false;

	@Override
	public void onPause() {
		super.onPause();
	}

	public FeedNameDetailFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbUtilObj = new DatabaseHelper(getActivity());
		// getArguments() must not be null here; both code paths that create this fragment set
		// arguments.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			mItem = getArguments().getBundle(ARG_ITEM_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_feedname_detail,container, false);
		isClickable = false;
		PdContainerContainer = (LinearLayout) rootView.findViewById(R.id.PdContainerContainer);
		emptyLVContainer = (LinearLayout) rootView.findViewById(R.id.emptyLVContainer);
		parentContainer = (LinearLayout) rootView.findViewById(R.id.feedname_detail);

		if (mItem != null) {
			mFeedCD = mItem.getString("FEEDCD");
			// onPostExecute runs on the main thread after this method returns, so the views found
			// below are assigned before they are filled.
			new AsyncGetDFLDetails().execute(mFeedCD);

			swDefault = (Switch)rootView.findViewById(R.id.swDefault); 
			etRate = (EditText)rootView.findViewById(R.id.etRate);

			tvTDN = (TextView)rootView.findViewById(R.id.tvTDN);
			tvCP = (TextView)rootView.findViewById(R.id.tvCP);
			tvCalcium = (TextView)rootView.findViewById(R.id.tvCalcium);
			tvP = (TextView)rootView.findViewById(R.id.tvP);
			tvDM = (TextView)rootView.findViewById(R.id.tvDM);
		
			emptyLVContainer.setVisibility(View.GONE);
			parentContainer.setVisibility(View.VISIBLE);

			swDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// isDefault is set before the task starts because the update reads it, along
					// with feedRate, from these fields.
					if(isClickable){
					isDefault = isChecked;
					new AsyncUpdateDFLFeedLib().execute(mFeedCD);
					}
				}
			});

		}else{
			emptyLVContainer.setVisibility(View.VISIBLE);
			parentContainer.setVisibility(View.GONE);
		}
		return rootView;
	}

	public class AsyncGetDFLDetails extends AsyncTask <String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PdContainerContainer.setVisibility(View.VISIBLE);
			parentContainer.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Sets the shared mDFLBean field from the background thread, and onPostExecute then
			// reads it.
			mDFLBean = dbUtilObj.getDFLDetailForDetailPane(params[0]);
			return dbUtilObj.getFeedRate(params[0]);
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			PdContainerContainer.setVisibility(View.GONE);
			parentContainer.setVisibility(View.VISIBLE);
			// If no bean is found, the views keep their layout values and the switch never becomes
			// clickable, so no save can start.
			if(mDFLBean != null){
				tvTDN.setText(StringUtility.padZero(mDFLBean.getmTDN()));
				tvCP.setText(StringUtility.padZero(mDFLBean.getmCP()));
				tvCalcium.setText(StringUtility.padZero(mDFLBean.getmCalcium()));
				tvP.setText(StringUtility.padZero(mDFLBean.getmP()));
				tvDM.setText(StringUtility.padZero(mDFLBean.getmDM()));
				if(mDFLBean.ismDefault()){
					swDefault.setChecked(true);
					isClickable = true;
					isDefault = true;
				}
				else{
					swDefault.setChecked(false);
					isClickable = true;
					isDefault = false;
				}
				feedRate = result;
				etRate.setText(feedRate);
				etRate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Compares against the rate first loaded, not the last saved one. Once the
						// rate is edited, every later focus change saves again.
						if(!result.equals(etRate.getText().toString())){
							feedRate = etRate.getText().toString();
							new AsyncUpdateDFLFeedLib().execute(mFeedCD);

						}
					}
				});
			}
		}
	}

	public class AsyncUpdateDFLFeedLib extends AsyncTask <String, Void, Void>{

		@Override
		protected Void doInBackground(String... params) {
			String date = DateUtility.getDate();
			// Both the default flag and the rate are written on every update, whichever control
			// changed.
			dbUtilObj.updateDFLFeedVisibility(isDefault,feedRate,date,params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after the database write finishes, so the message is built
			// only once the change is stored.
			GenerateMessage generateMessage = new GenerateMessage(Constants.PROCESS_NAME_DFL,Constants.KEY_VALUE_EDIT_DFL,null,null,false,getActivity());
			generateMessage.execute();

		}	
	}
}
