/*
 * Holds one dry-matter requirement row as plain strings: species, milking flag, calving month
 * bounds and dry matter bounds. DryMatterReqActivity fills its list from
 * dbUtilObj.getDryMatterRequirements and reads every field through these getters.
 */
package coop.nddb.nutritionmasters;

public class DryMatterBean {
	
	private String speciesName;
	private String milkingFlag;
	/**
	 * Calving months are joined raw, so a min of "1" and a max of "3" show as "1 - 3", while dry
	 * matter bounds go through StringUtility.padZero.
	 */
	private String maxCalvingMonth;
	private String minCalvingMonth;
	private String maxDryMatter;
	private String minDryMatter;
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
	public String getMinCalvingMonth() {
		return minCalvingMonth;
	}
	public void setMinCalvingMonth(String minCalvingMonth) {
		this.minCalvingMonth = minCalvingMonth;
	}
	public String getMaxCalvingMonth() {
		return maxCalvingMonth;
	}
	public void setMaxCalvingMonth(String maxCalvingMonth) {
		this.maxCalvingMonth = maxCalvingMonth;
	}
	public String getMinDryMatter() {
		return minDryMatter;
	}
	public void setMinDryMatter(String minDryMatter) {
		this.minDryMatter = minDryMatter;
	}
	public String getMaxDryMatter() {
		return maxDryMatter;
	}
	public void setMaxDryMatter(String maxDryMatter) {
		this.maxDryMatter = maxDryMatter;
	}
}
