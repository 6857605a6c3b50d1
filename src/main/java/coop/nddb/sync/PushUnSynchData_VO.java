/*
 * Holds the push outcome for one record: a numeric SBN, a status flag and an error text.
 */
package coop.nddb.sync;

public class PushUnSynchData_VO
{
	public long SBN;
	public boolean status;
	public String errMsg;
}
