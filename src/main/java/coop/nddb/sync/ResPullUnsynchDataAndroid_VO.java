/*
 * Holds the top-level pull response: a status flag, an error text and the pulled records read from
 * the JSON key msgs. The msgs list starts empty.
 */
package coop.nddb.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResPullUnsynchDataAndroid_VO
{

	public boolean status;
	public String errMsg;
	@SerializedName("msgs")
	@Expose
	public List<PullUnsynchDataAndroid_VO> msgs = new ArrayList<PullUnsynchDataAndroid_VO>();

}
