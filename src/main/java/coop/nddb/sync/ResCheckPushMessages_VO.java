/*
 * Wraps the CheckMessage_VO entries read from the JSON key ResCheckMessage; the list starts empty
 * rather than null.
 */
package coop.nddb.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResCheckPushMessages_VO
{
	@SerializedName("ResCheckMessage")
	@Expose
	public List<CheckMessage_VO> ResCheckMessage = new ArrayList<CheckMessage_VO>();

}
