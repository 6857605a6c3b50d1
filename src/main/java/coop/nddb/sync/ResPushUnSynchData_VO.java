/*
 * Holds the top-level push response, reading per-record results from the JSON key
 * ResIncomingMessage into a list that starts empty.
 */
package coop.nddb.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResPushUnSynchData_VO
{

	@SerializedName("ResIncomingMessage")
	@Expose
	public List<PushUnSynchData_VO> ResIncomingMessage = new ArrayList<PushUnSynchData_VO>();

}
