package coop.nddb.utils;

/**
 * An age in whole years plus the months left over, as DateUtility.calculateAge gives it.
 */
public class Age {

	private final int years;
	private final int months;

	public Age(int years, int months) {
		this.years = years;
		this.months = months;
	}

	public int getYears() {
		return years;
	}

	public int getMonths() {
		return months;
	}
}
