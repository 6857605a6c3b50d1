/*
 * Holds one maintenance-requirement row as nine strings, which CustomMaintenanceReqAdapter copies
 * straight into its TextViews.
 */
package coop.nddb.nutritionmasters;

public class MatReqBean {
	
	/**
	 * Every field starts as an empty string, so a getter returns null only after its setter was
	 * given null.
	 */
	private String species = "";
	private String sexFlag = "";
	private String adultFlag = "";
	private String pregFlag = "";
	private String CP = "";
	private String P = "";
	private String calcium = "";
	private String TDN = "";
	private String weight= "";
	
	public String getSpecies() {
		return species;
	}
	public void setSpecies(String species) {
		this.species = species;
	}
	public String getSexFlag() {
		return sexFlag;
	}
	public void setSexFlag(String sexFlag) {
		this.sexFlag = sexFlag;
	}
	public String getAdultFlag() {
		return adultFlag;
	}
	public void setAdultFlag(String adultFlag) {
		this.adultFlag = adultFlag;
	}
	public String getPregFlag() {
		return pregFlag;
	}
	public void setPregFlag(String pregFlag) {
		this.pregFlag = pregFlag;
	}
	public String getCP() {
		return CP;
	}
	/**
	 * Assigns the field directly; the parameter name differs only in case, so no this qualifier is
	 * needed.
	 */
	public void setCP(String cP) {
		CP = cP;
	}
	public String getP() {
		return P;
	}
	public void setP(String p) {
		P = p;
	}
	public String getCalcium() {
		return calcium;
	}
	public void setCalcium(String calcium) {
		this.calcium = calcium;
	}
	public String getTDN() {
		return TDN;
	}
	public void setTDN(String tDN) {
		TDN = tDN;
	}
	
	
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
