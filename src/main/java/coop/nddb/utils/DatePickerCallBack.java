/*
 * Callback that receives a chosen date as separate year, month and day values.
 */
package coop.nddb.utils;

public interface DatePickerCallBack 
{
	public void onDateSet(int year, int monthOfYear, int dayOfMonth);
}
