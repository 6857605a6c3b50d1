/*
 * Holds one pulled record inside ResPullUnsynchDataAndroid_VO.msgs; Img starts as an empty list,
 * so it is not null when no images were set.
 */
package coop.nddb.sync;

import java.util.ArrayList;
import java.util.List;

public class PullUnsynchDataAndroid_VO
{

	public String PKV;

	public String SBN;

	public String Msg;
	public List<PullUnsynchDataAndroid_Img_VO> Img = new ArrayList<PullUnsynchDataAndroid_Img_VO>();
	public String pNm;

}
