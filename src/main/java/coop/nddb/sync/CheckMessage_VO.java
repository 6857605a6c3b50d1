/*
 * Holds one entry of the ResCheckMessage list, filled by Gson from matching JSON field names.
 */
package coop.nddb.sync;

public class CheckMessage_VO
{

	public String PKV;
	public String SBN;
	public String status;
	public String pNm;
	public String statusMsg;
	public String exeMsg;

}
