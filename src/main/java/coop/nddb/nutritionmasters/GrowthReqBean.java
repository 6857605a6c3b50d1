package coop.nddb.nutritionmasters;

/**
 * One row of the growth requirement master: the extra share of maintenance a growing animal
 * needs for its species, sex and age range.
 */
public class GrowthReqBean {

	private String speciesName = "";
	private String sex = "";
	private String minAge = "";
	private String maxAge = "";
	private String percentageOfMaintenance = "";

	public String getSpeciesName() {
		return speciesName;
	}
	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getMinAge() {
		return minAge;
	}
	public void setMinAge(String minAge) {
		this.minAge = minAge;
	}
	public String getMaxAge() {
		return maxAge;
	}
	public void setMaxAge(String maxAge) {
		this.maxAge = maxAge;
	}
	public String getPercentageOfMaintenance() {
		return percentageOfMaintenance;
	}
	public void setPercentageOfMaintenance(String percentageOfMaintenance) {
		this.percentageOfMaintenance = percentageOfMaintenance;
	}
}
