/*
 * Runs background sync as a repeating chain. Each round waits EXECUTE_INTERVAL, registers a
 * receiver for the COMPLETE_BACKGROUND_SYNCH broadcast, then calls CommonFunctions.startSync. When
 * that broadcast arrives, the receiver unregisters itself and schedules the next round. No round
 * is scheduled without a saved user name and its database. onDestroy clears pending runs and the
 * receiver.
 */
package coop.nddb.sync;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.StringUtility;

public class SynchService extends Service {
	private static final String TAG = "TestService";
	public static boolean isExecuting;
	/**
	 * Ten minutes in milliseconds: 1000 × 60 × 10 = 600000.
	 */
	private final long EXECUTE_INTERVAL = 1000 * 60 * 10;
	public static final String COMPLETE_BACKGROUND_SYNCH = "CompleteBackgroundSynch";
	private final Handler mHandler = new Handler();

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.v(TAG, "Low Memory");
		this.stopSelf();
	}

	private void startBroadcastReceiver() {
		try {
			IntentFilter filter = new IntentFilter(COMPLETE_BACKGROUND_SYNCH);
			SynchService.this.registerReceiver(mHandleCompleteBackgroundSynch,
					filter);
		} catch (Exception e) {

		}

	}

	private final BroadcastReceiver mHandleCompleteBackgroundSynch = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v(TAG, "Complete Background Sync");

			Log.v(TAG, "Receive BroadCast");

			// Concept - Unregister broadcast and again call executeSync()
			stopBroadcastReceiver();
			// The receiver stays unregistered during the wait and is registered again only when
			// the next delayed run starts.
			executeSync();
		}
	};

	private void stopBroadcastReceiver() {
		try {
			unregisterReceiver(mHandleCompleteBackgroundSynch);
		} catch (Exception e) {

		}

	}

	private void executeSync() {
		
		// Returning here schedules nothing, so the chain stops until the service is started again.
		if(!isDBExists())
			return;

		mHandler.postDelayed(new Runnable() {

			public void run() {

				startBroadcastReceiver();
				CommonFunctions.startSync(SynchService.this,
						Synchronize.SyncType.BackgroundSynch);

			}

		}, SynchService.this.EXECUTE_INTERVAL);
	}

	private boolean isDBExists() {
		
		String userName = CommonFunctions.getSavedStringData(SynchService.this,
				"userName", "");
		if (StringUtility.isNullString(userName))
			return false;

		DatabaseHelper dh = new DatabaseHelper(SynchService.this, userName);
		if (!dh.dbexists())
			return false;

		return true;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "Start");
		isExecuting = true;

		executeSync();

		// START_STICKY has the system recreate the service after it is killed, which calls
		// onStartCommand and restarts the chain.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		try {
			Log.v(TAG, "Destroye");
			isExecuting = false;
			// Passing null removes every pending runnable, so no scheduled sync fires after
			// destruction.
			mHandler.removeCallbacksAndMessages(null);
			stopBroadcastReceiver();
		} catch (Exception e) {

		}

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
