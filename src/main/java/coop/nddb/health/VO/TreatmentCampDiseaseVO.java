package coop.nddb.health.VO;

/**
 * One disease of a treatment camp with the number of cattle and buffaloes treated for it.
 */
public class TreatmentCampDiseaseVO {

	private String DiseaseName;
	private String Cattle;
	private String Buffalo;
	private String CattlebuffaloCnt;

	public String getDiseaseName() {
		return DiseaseName;
	}

	public void setDiseaseName(String diseaseName) {
		DiseaseName = diseaseName;
	}

	public String getCattle() {
		return Cattle;
	}

	public void setCattle(String cattle) {
		Cattle = cattle;
	}

	public String getBuffalo() {
		return Buffalo;
	}

	public void setBuffalo(String buffalo) {
		Buffalo = buffalo;
	}

	public void setCattlebuffaloCnt(String cattlebuffaloCnt) {
		CattlebuffaloCnt = cattlebuffaloCnt;
	}
}
