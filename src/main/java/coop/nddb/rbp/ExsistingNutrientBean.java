package coop.nddb.rbp;

import java.util.ArrayList;

/**
 * The Class ExsistingNutrientBean.
 */
public class ExsistingNutrientBean {
	
	/** The FeedCode. */
	String FeedCode;

	/** The FeedName. */
	String FeedName;

	/** The FeedSubclass. */
	String FeedSubclass;

	/** The Quantity. */
	String Quantity;

	/** The Unit. */
	String Unit;

	/** The Rate. */
	String Rate;

	/** The Amounts. */
	String Amounts;

	/** The NutrientBean. */
	ArrayList<NutrientBean> NutrientBean;

	/**
	 * Gets the FeedCode.
	 *
	 * @return the FeedCode
	 */
	public String getFeedCode() {
		// Every value here is text and null until its setter is called.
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
	 * Gets the FeedName.
	 *
	 * @return the FeedName
	 */
	public String getFeedName() {
		return FeedName;
	}

	/**
	 * Sets the FeedName.
	 *
	 * @param feedName the new FeedName
	 */
	public void setFeedName(String feedName) {
		FeedName = feedName;
	}

	/**
	 * Gets the FeedSubclass.
	 *
	 * @return the FeedSubclass
	 */
	public String getFeedSubclass() {
		return FeedSubclass;
	}

	/**
	 * Sets the FeedSubclass.
	 *
	 * @param feedSubclass the new FeedSubclass
	 */
	public void setFeedSubclass(String feedSubclass) {
		FeedSubclass = feedSubclass;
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
	 * Gets the Rate.
	 *
	 * @return the Rate
	 */
	public String getRate() {
		return Rate;
	}

	/**
	 * Sets the Rate.
	 *
	 * @param rate the new Rate
	 */
	public void setRate(String rate) {
		Rate = rate;
	}

	/**
	 * Gets the Amounts.
	 *
	 * @return the Amounts
	 */
	public String getAmounts() {
		return Amounts;
	}

	/**
	 * Sets the Amounts.
	 *
	 * @param amounts the new Amounts
	 */
	public void setAmounts(String amounts) {
		Amounts = amounts;
	}

	/**
	 * Gets the NutrientBean.
	 *
	 * @return the NutrientBean
	 */
	public ArrayList<NutrientBean> getNutrientBean() {
		// Returns the stored list itself, or null before setNutrientBean. Changes made through it
		// affect this bean.
		return NutrientBean;
	}

	/**
	 * Sets the NutrientBean.
	 *
	 * @param arrayList the new NutrientBean
	 */
	public void setNutrientBean(ArrayList<NutrientBean> arrayList) {
		// Keeps the given list reference without copying it.
		NutrientBean = arrayList;
	}

}
