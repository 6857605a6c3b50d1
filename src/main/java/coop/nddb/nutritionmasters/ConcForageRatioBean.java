/*
 * Holds one concentrate-to-forage ratio row as plain strings: species, milking flag, milk
 * production bounds, operation and concentration. The list screen fills its rows from
 * dbUtilObj.getConcForageRatio and prints each value straight into a TextView.
 */
package coop.nddb.nutritionmasters;

public class ConcForageRatioBean {
	
	private String speciesName;
	private String milkingFlag;
	/**
	 * Kept as a string; the list passes both milk bounds through StringUtility.padZero before
	 * joining them with " - ".
	 */
	private String minMilkProd;
	private String maxMilkProd;
	private String operation;
	private String concentration;
	public String getSpeciesName() {
		return speciesName;
	}
	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}
	public String getMilkingFlag() {
		return milkingFlag;
	}
	public void setMilkingFlag(String milkingFlag) {
		this.milkingFlag = milkingFlag;
	}
	public String getConcentration() {
		return concentration;
	}
	public void setConcentration(String concentration) {
		this.concentration = concentration;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getMinMilkProd() {
		return minMilkProd;
	}
	public void setMinMilkProd(String minMilkProd) {
		this.minMilkProd = minMilkProd;
	}
	public String getMaxMilkProd() {
		return maxMilkProd;
	}
	public void setMaxMilkProd(String maxMilkProd) {
		this.maxMilkProd = maxMilkProd;
	}
}
