package coop.nddb.health;

/**
 * Pairs a disease code with its description. Report_DiseaseAdapter looks rows up by both fields.
 */
public class Report_Disease {
	String DiseaseCD, DetailedDesc;

	public Report_Disease(String DiseaseCD, String DetailedDesc) {
		this.DiseaseCD = DiseaseCD;
		this.DetailedDesc = DetailedDesc;
	}

	/**
	 * @return the detailedDesc
	 */
	public final String getDetailedDesc() {
		return DetailedDesc;
	}

	/**
	 * @param detailedDesc
	 *            the detailedDesc to set
	 */
	public final void setDetailedDesc(String detailedDesc) {
		DetailedDesc = detailedDesc;
	}

	/**
	 * @return the diseaseCD
	 */
	public final String getDiseaseCD() {
		return DiseaseCD;
	}

	/**
	 * @param diseaseCD
	 *            the diseaseCD to set
	 */
	public final void setDiseaseCD(String diseaseCD) {
		DiseaseCD = diseaseCD;
	}
}
