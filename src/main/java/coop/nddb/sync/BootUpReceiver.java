/*
 * Starts SynchService on any broadcast this receiver gets, without checking the intent's action.
 */
package coop.nddb.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver
{
	 @Override
	 public void onReceive(Context context, Intent intent)
	 {
		  context.startService(new Intent(context, SynchService.class));
	 }
}
