/*
 * Holds one milk-production requirement row as strings: species name, fat and four nutrient
 * values.
 */
package coop.nddb.nutritionmasters;

public class MilkProdRequirementBean {
	
	/**
	 * No field has an initializer, so each getter returns null until its setter has run.
	 */
	private String speciesName, fat, TDN, CP, calcium, P;

	public String getSpeciesName() {
		return speciesName;
	}

	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}

	public String getFat() {
		return fat;
	}

	public void setFat(String fat) {
		this.fat = fat;
	}

	public String getTDN() {
		return TDN;
	}

	public void setTDN(String tDN) {
		TDN = tDN;
	}

	public String getCP() {
		return CP;
	}

	public void setCP(String cP) {
		CP = cP;
	}

	public String getCalcium() {
		return calcium;
	}

	public void setCalcium(String calcium) {
		this.calcium = calcium;
	}

	public String getP() {
		return P;
	}

	public void setP(String p) {
		P = p;
	}
}
