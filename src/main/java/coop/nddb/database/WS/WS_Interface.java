/*
 * Callback contract: onStart, onComplete and onError, all taking no arguments.
 */
package coop.nddb.database.WS;

public interface WS_Interface
{
	public void onStart();
	public void onComplete();
	public void onError();

}
