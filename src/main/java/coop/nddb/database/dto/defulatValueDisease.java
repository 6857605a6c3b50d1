package coop.nddb.database.dto;

/**
 * Default vaccine type, sub type, form and route for one disease (row of DiseaseVaccinations).
 */
public class defulatValueDisease {

	private String vaccineType;
	private String vaccineSubType;
	private String form;
	private String route;

	public defulatValueDisease(String vaccineType, String vaccineSubType, String form, String route) {
		this.vaccineType = vaccineType;
		this.vaccineSubType = vaccineSubType;
		this.form = form;
		this.route = route;
	}

	public String getVaccineType() {
		return vaccineType;
	}

	public String getVaccineSubType() {
		return vaccineSubType;
	}

	public String getForm() {
		return form;
	}

	public String getRoute() {
		return route;
	}
}
