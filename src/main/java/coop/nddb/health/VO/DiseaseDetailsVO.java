/*
 * Serializable description of one disease entry: its code, its class code and names, free-text
 * descriptions, and an isChecked selection flag. The flag starts false because it is a boolean
 * field. All string fields start null. Each field has a direct getter and setter that store values
 * unchanged.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class DiseaseDetailsVO implements Serializable {

	/**
	 * Every string field is public, so code can set it without the setter. Both routes change the
	 * same field.
	 */
	public String DiseaseCD;
	public String DiseaseClassCD;
	public String DiseaseClassName;
	public String DiseaseClassName_Other;
	public String DetailedDesc;
	public String AllDisease;
	public String SuspectedDisease;
	/**
	 * A boolean field, so every new instance starts unchecked.
	 */
	public boolean isChecked;
	
	public String getDiseaseCD() {
		return DiseaseCD;
	}

	public void setDiseaseCD(String diseaseCD) {
		DiseaseCD = diseaseCD;
	}

	public String getDiseaseClassCD() {
		return DiseaseClassCD;
	}

	public void setDiseaseClassCD(String diseaseClassCD) {
		DiseaseClassCD = diseaseClassCD;
	}

	public String getDetailedDesc() {
		return DetailedDesc;
	}

	public void setDetailedDesc(String detailedDesc) {
		DetailedDesc = detailedDesc;
	}

	/**
	 * A method may share the field's name because Java keeps fields and methods in separate
	 * namespaces.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		// The this qualifier is required because the parameter has the same name as the field.
		// Without it, the parameter would be assigned to itself.
		this.isChecked = isChecked;
	}

	public String getDiseaseClassName() {
		return DiseaseClassName;
	}

	public void setDiseaseClassName(String diseaseClassName) {
		DiseaseClassName = diseaseClassName;
	}

	public String getAllDisease() {
		return AllDisease;
	}

	public void setAllDisease(String allDisease) {
		AllDisease = allDisease;
	}

	public String getSuspectedDisease() {
		return SuspectedDisease;
	}

	public void setSuspectedDisease(String suspectedDisease) {
		SuspectedDisease = suspectedDisease;
	}

	public String getDiseaseClassName_Other() {
		return DiseaseClassName_Other;
	}

	public void setDiseaseClassName_Other(String diseaseClassName_Other) {
		DiseaseClassName_Other = diseaseClassName_Other;
	}
}
