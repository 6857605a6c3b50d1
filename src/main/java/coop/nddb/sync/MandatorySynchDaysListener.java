/*
 * Receives the parsed sync-days result, or null when the request or parsing failed.
 */
package coop.nddb.sync;

public interface MandatorySynchDaysListener {
	String DIALOG_TITLE = "INAPH";

	void onRespose(ResMandatorySynch resMandatorySynch);
}
