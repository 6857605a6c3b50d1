package coop.nddb.rbp;

/**
 * The Class GrowthNutrientBean.
 */
public class GrowthNutrientBean {

	/** The SpeciesName. */
	String SpeciesName;

	/** The MinAge. */
	String MinAge;

	/** The MaxAge. */
	String MaxAge;

	/** The percentage. */
	String percentage;

	/**
	 * Gets the SpeciesName.
	 *
	 * @return the SpeciesName
	 */
	public String getSpeciesName() {
		return SpeciesName;
	}

	/**
	 * Sets the SpeciesName.
	 *
	 * @param speciesName the new SpeciesName
	 */
	public void setSpeciesName(String speciesName) {
		SpeciesName = speciesName;
	}

	/**
	 * Gets the MinAge.
	 *
	 * @return the MinAge
	 */
	public String getMinAge() {
		// MinAge and MaxAge are text, and nothing here checks that MinAge is at most MaxAge.
		return MinAge;
	}

	/**
	 * Sets the MinAge.
	 *
	 * @param minAge the new MinAge
	 */
	public void setMinAge(String minAge) {
		MinAge = minAge;
	}

	/**
	 * Gets the MaxAge.
	 *
	 * @return the MaxAge
	 */
	public String getMaxAge() {
		return MaxAge;
	}

	/**
	 * Sets the MaxAge.
	 *
	 * @param maxAge the new MaxAge
	 */
	public void setMaxAge(String maxAge) {
		MaxAge = maxAge;
	}

	/**
	 * Gets the percentage.
	 *
	 * @return the percentage
	 */
	public String getPercentage() {
		// The percentage is text and null until set.
		return percentage;
	}

	/**
	 * Sets the percentage.
	 *
	 * @param percentage the new percentage
	 */
	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

}
