package coop.nddb.rbp;

/**
 * Holds one feed row with every value as text. Min and max start as "0"; the other fields stay
 * null until set.
 */
public class AddFeedBean {
	/** The FeedCode. */
	String FeedCode;
	
	/** The FeedSubClass. */
	String feedSubClass;
	
	/** The FeedName. */
	String feedName;
	
	/** The RatePerKg. */
	String RatePerKg;
	
	/** The Quantity. */
	String Quantity;
	
	/** The Unit. */
	String Unit;
	
	/** The Min. */
	String min= "0";
	
	/** The Max. */
	String max = "0";
	
	/**
	 * Gets the FeedCode.
	 *
	 * @return the FeedCode
	 */
	public String getFeedCode() {
		return FeedCode;
	}
	
	/**
	 * Sets the FeedCode.
	 *
	 * @param feedCode the new FeedCode
	 */
	public void setFeedCode(String feedCode) {
		FeedCode = feedCode;
	}
	
	/**
	 * Gets the FeedSubClass.
	 *
	 * @return the FeedSubClass
	 */
	public String getFeedSubClass() {
		return feedSubClass;
	}
	
	/**
	 * Sets the FeedSubClass.
	 *
	 * @param feedSubClass the new FeedSubClass
	 */
	public void setFeedSubClass(String feedSubClass) {
		this.feedSubClass = feedSubClass;
	}
	
	/**
	 * Gets the FeedName.
	 *
	 * @return the FeedName
	 */
	public String getFeedName() {
		return feedName;
	}
	
	/**
	 * Sets the FeedName.
	 *
	 * @param feedName the new FeedName
	 */
	public void setFeedName(String feedName) {
		this.feedName = feedName;
	}
	
	/**
	 * Gets the RatePerKg.
	 *
	 * @return the RatePerKg
	 */
	public String getRatePerKg() {
		return RatePerKg;
	}
	
	/**
	 * Sets the RatePerKg.
	 *
	 * @param ratePerKg the new RatePerKg
	 */
	public void setRatePerKg(String ratePerKg) {
		RatePerKg = ratePerKg;
	}
	
	/**
	 * Gets the Quantity.
	 *
	 * @return the Quantity
	 */
	public String getQuantity() {
		return Quantity;
	}
	
	/**
	 * Sets the Quantity.
	 *
	 * @param quantity the new Quantity
	 */
	public void setQuantity(String quantity) {
		Quantity = quantity;
	}
	
	/**
	 * Gets the Unit.
	 *
	 * @return the Unit
	 */
	public String getUnit() {
		return Unit;
	}
	
	/**
	 * Sets the Unit.
	 *
	 * @param unit the new Unit
	 */
	public void setUnit(String unit) {
		Unit = unit;
	}
	
	/**
	 * Gets the Min.
	 *
	 * @return the Min
	 */
	public String getMin() {
		// Returns "0" when setMin was never called, not null.
		return min;
	}
	
	/**
	 * Sets the Min.
	 *
	 * @param min the new Min
	 */
	public void setMin(String min) {
		this.min = min;
	}
	
	/**
	 * Gets the Max.
	 *
	 * @return the Max
	 */
	public String getMax() {
		return max;
	}
	
	/**
	 * Sets the Max.
	 *
	 * @param max the new Max
	 */
	public void setMax(String max) {
		this.max = max;
	}
	
	
}
