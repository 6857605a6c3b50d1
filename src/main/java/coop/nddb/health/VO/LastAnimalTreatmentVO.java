/*
 * Holds one animal's last treatment case as a serializable bean with public fields that plain
 * accessors also reach: its ID, reported date, status, an editable flag and a list of treatment
 * strings.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.ArrayList;

public class LastAnimalTreatmentVO implements Serializable{
	
	public String AnimalID;
	public String ReportedDate;
	public String CaseStatus;
	public String CaseID;
	public ArrayList<String> listLastAnimalTreatment;
	public boolean IsEditable;
	public boolean isIsEditable() {
		return IsEditable;
	}
	public void setIsEditable(boolean isEditable) {
		IsEditable = isEditable;
	}
	public String getAnimalID() {
		return AnimalID;
	}
	public void setAnimalID(String animalID) {
		AnimalID = animalID;
	}
	public String getReportedDate() {
		return ReportedDate;
	}
	public void setReportedDate(String reportedDate) {
		ReportedDate = reportedDate;
	}
	public String getCaseStatus() {
		return CaseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		CaseStatus = caseStatus;
	}
	public String getCaseID() {
		return CaseID;
	}
	public void setCaseID(String caseID) {
		CaseID = caseID;
	}
	/**
	 * Returns the stored ArrayList itself, which is null until set, so changes made through it
	 * show up in this object.
	 */
	public ArrayList<String> getListLastAnimalTreatment() {
		return listLastAnimalTreatment;
	}
	public void setListLastAnimalTreatment(
			ArrayList<String> listLastAnimalTreatment) {
		this.listLastAnimalTreatment = listLastAnimalTreatment;
	}
	 
}
