/*
 * Holds one district feed's code, subclass, name, rate and nutrient values (TDN, CP, calcium, P,
 * DM) as strings, plus a default flag. FeedNameDetailFragment fills it from the database, pads the
 * nutrient strings for display and uses the flag to set its switch.
 */
package coop.nddb.districtfeedlibrary;

/**
 * Bean Class For District Feed Library Bean.
 * 
 */
public class DistrictFeedLibraryBean {
	
	private String feedCD;
	private String feedSubClass;
	private String feedName;
	/**
	 * Rate and nutrient values stay strings, so callers must parse them to do arithmetic.
	 */
	private String mRate; 
	private String mTDN;
	private String  mCalcium;
	private String mP;
	private String mCP; 
	private String mDM;
	/**
	 * A new bean reads as not default until setmDefault is called.
	 */
	private boolean mDefault;

	public String getmDM() {
		return mDM;
	}
	public void setmDM(String mDM) {
		this.mDM = mDM;
	}
	public String getFeedCD() {
		return feedCD;
	}
	public void setFeedCD(String feedCD) {
		this.feedCD = feedCD;
	}
	public String getFeedSubClass() {
		return feedSubClass;
	}
	public void setFeedSubClass(String feedSubClass) {
		this.feedSubClass = feedSubClass;
	}
	public String getFeedName() {
		return feedName;
	}
	public void setFeedName(String feedName) {
		this.feedName = feedName;
	}
	public String getmRate() {
		return mRate;
	}
	public void setmRate(String mRate) {
		this.mRate = mRate;
	}
	public String getmTDN() {
		return mTDN;
	}
	public void setmTDN(String mTDN) {
		this.mTDN = mTDN;
	}
	public String getmCalcium() {
		return mCalcium;
	}
	public void setmCalcium(String mCalcium) {
		this.mCalcium = mCalcium;
	}
	public String getmP() {
		return mP;
	}
	public void setmP(String mP) {
		this.mP = mP;
	}
	public String getmCP() {
		return mCP;
	}
	public void setmCP(String mCP) {
		this.mCP = mCP;
	}
	public boolean ismDefault() {
		return mDefault;
	}
	public void setmDefault(boolean mDefault) {
		this.mDefault = mDefault;
	}
}
