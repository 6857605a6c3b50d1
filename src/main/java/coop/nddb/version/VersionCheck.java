/*
 * Asks the server for the latest app version on a worker thread and decodes the JSON into
 * ResVersionCheck. The result is saved under the VersionUpgradeRes key every time, and is null
 * when the call reports an error. Only when mForce is set does the result also drive the UI. A
 * forced update opens the rating/update flow; otherwise the overlay is hidden and the result goes
 * to the listener.
 */
package coop.nddb.version;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import coop.nddb.sync.WebService;
import coop.nddb.utils.ApkInstaller;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.StringUtility;

import java.io.IOException;

public class VersionCheck extends AsyncTask <Void, Void, ResVersionCheck> {
    private Activity mActivity;
    private Context mContext;
    private RelativeLayout mPdBg;
    private TextView mTvProgressMessage;
    private VersionCheckListener mVersionCheckListener;
    private boolean mForce;

    String appUrl = null;
    String ErrorMsg = null;

    public VersionCheck(Activity activity,RelativeLayout mPdBg, TextView mTvProgressMessage, VersionCheckListener versionCheckListener) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mPdBg = mPdBg;
        this.mTvProgressMessage = mTvProgressMessage;
        this.mVersionCheckListener = versionCheckListener;
        this.mForce=true;

    }

    /**
     * This constructor leaves mActivity null. With force false, no overlay is shown and
     * onPostExecute only caches the result.
     */
    public VersionCheck(Context context,RelativeLayout mPdBg, TextView mTvProgressMessage, VersionCheckListener versionCheckListener,boolean force) {
        this.mContext = context;
        this.mPdBg = mPdBg;
        this.mTvProgressMessage = mTvProgressMessage;
        this.mVersionCheckListener = versionCheckListener;
        this.mForce=force;

    }

    @Override
    protected void onPreExecute() {
        if(mForce) {
            progressBar(true, "Checking for update...... Please Wait");
        }
    }

    @Override
    protected ResVersionCheck doInBackground(Void... voids) {
        String[] result = WebService.AppVersionCheck();

        // result[1] carries the error text and result[0] the JSON body; any non-empty error yields
        // null.
        if(!StringUtility.isNullString(result[1]))
            return null;


        return new Gson().fromJson(result[0], ResVersionCheck.class);
    }

    @Override
    protected void onPostExecute(ResVersionCheck response) {
        super.onPostExecute(response);


        try {
            // The reply is saved before any branch, so a silent check still caches the latest
            // reply, including null.
            CommonFunctions.saveData(mContext, "VersionUpgradeRes", ObjectSerializer.serialize(response));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(mForce){
            // A forced update skips the listener and leaves the overlay visible while
            // openAppRating takes over.
            if(response!=null&&response.force){
                ApkInstaller.openAppRating(mContext, (coop.nddb.base.Activity) mActivity);
            }else {
                progressBar(false, "");
                if (mVersionCheckListener != null)
                    mVersionCheckListener.onRespose(response);
            }
        }

    }

    private void progressBar(boolean isBusy, String message) {
        if (isBusy) {
            mPdBg.setVisibility(View.VISIBLE);
            mTvProgressMessage.setText(message);
        } else
            mPdBg.setVisibility(View.GONE);

    }
}
