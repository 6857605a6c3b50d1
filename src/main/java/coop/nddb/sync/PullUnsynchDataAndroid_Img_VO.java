/*
 * Holds one item of a pulled record's Img list, filled from JSON by field name.
 */
package coop.nddb.sync;

public class PullUnsynchDataAndroid_Img_VO
{
	public int idx;
	public String img;
	public String aID;

}
