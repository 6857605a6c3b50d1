/*
 * Fetches the mandatory sync-days setting for one personnel ID off the UI thread and passes it to
 * a listener. onPreExecute shows the caller's progress overlay, doInBackground calls
 * WebService.MandatorySynchDays and parses the reply with Gson, and onPostExecute hides the
 * overlay before calling the listener. A reported service error or a JSON parse failure reaches
 * the listener as null, so listeners must handle null.
 */
package coop.nddb.sync;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import coop.nddb.utils.StringUtility;

public class MandatorySynchDays extends AsyncTask<Void, Void, ResMandatorySynch> {

	private Activity mActivity;
	private String mPersonnelID;
	private RelativeLayout mPdBg;
	private TextView mTvProgressMessage;
	private boolean mForce;
	private MandatorySynchDaysListener mMandatorySynchDaysListener;

	public MandatorySynchDays(Activity activity, String personnelID, RelativeLayout pdBg, TextView tvProgressMessage, MandatorySynchDaysListener mMandatorySynchDaysListener) {
		mActivity = activity;
		mPersonnelID = personnelID;
		mPdBg = pdBg;
		mTvProgressMessage = tvProgressMessage;
		this.mMandatorySynchDaysListener = mMandatorySynchDaysListener;
	}

	@Override
	protected void onPreExecute() {
		progressBar(true, "Checking for SynchDays Updation...... Please Wait");
	}

	@Override
	protected ResMandatorySynch doInBackground(Void... params) {
		// result[0] holds the JSON body and result[1] an error text; any non-empty error yields
		// null even if a body came back.
		String result[] = WebService.MandatorySynchDays(mPersonnelID);
		if (!StringUtility.isNullString(result[1])) {
			return null;
		} else {
			try {
				return new Gson().fromJson(result[0], ResMandatorySynch.class);
			} catch (JsonParseException e) {
				return null;
			}
		}
	}

	@Override
	protected void onPostExecute(ResMandatorySynch resMandatorySynch) {
		super.onPostExecute(resMandatorySynch);
		progressBar(false, "");
		if (mMandatorySynchDaysListener != null) {
			mMandatorySynchDaysListener.onRespose(resMandatorySynch);
		}
	}

	/**
	 * Hiding only changes visibility and leaves the old message text in place.
	 */
	private void progressBar(boolean isVisible, String message) {
		if (isVisible) {
			mPdBg.setVisibility(RelativeLayout.VISIBLE);
			mTvProgressMessage.setText(message);
		} else {
			mPdBg.setVisibility(RelativeLayout.GONE);
		}
	}
}
