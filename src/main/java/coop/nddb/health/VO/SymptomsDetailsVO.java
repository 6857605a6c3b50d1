/*
 * Serializable holder for one symptom entry with its class and check state; fields are public and
 * also reachable through getters and setters. With no serialVersionUID declared, the runtime
 * derives one from the class shape, so adding or changing members breaks reading data written with
 * the older shape.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class SymptomsDetailsVO implements Serializable {
	public String SymptomCD;
	public String SymptomDesc;
	public String SymptomClassCD;
	public String SymptomClassName;
	public String SymptomsPresent;
	public String AllSymptoms;
	public String SymptomsClassName_Other;
	/**
	 * The field and the isChecked method share a name, which Java permits; it starts false and
	 * setChecked writes it.
	 */
	public boolean isChecked;
	public SymptomsDetailsVO() {
		super();
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getSymptomsClassName_Other() {
		return SymptomsClassName_Other;
	}
	public void setSymptomsClassName_Other(String symptomsClassName_Other) {
		SymptomsClassName_Other = symptomsClassName_Other;
	}
	public String getAllSymptoms() {
		return AllSymptoms;
	}
	public void setAllSymptoms(String allSymptoms) {
		AllSymptoms = allSymptoms;
	}
	public String getSymptomsPresent() {
		return SymptomsPresent;
	}
	public void setSymptomsPresent(String symptomsPresent) {
		SymptomsPresent = symptomsPresent;
	}
	public String getSymptomCD() {
		return SymptomCD;
	}
	public void setSymptomCD(String symptomCD) {
		SymptomCD = symptomCD;
	}
	public String getSymptomDesc() {
		return SymptomDesc;
	}
	public void setSymptomDesc(String symptomDesc) {
		SymptomDesc = symptomDesc;
	}
	public String getSymptomClassCD() {
		return SymptomClassCD;
	}
	public void setSymptomClassCD(String symptomClassCD) {
		SymptomClassCD = symptomClassCD;
	}
	public String getSymptomClassName() {
		return SymptomClassName;
	}
	public void setSymptomClassName(String symptomClassName) {
		SymptomClassName = symptomClassName;
	}
}
