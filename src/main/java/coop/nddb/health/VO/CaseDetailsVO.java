/*
 * Serializable holder for one treatment entry: treatment date, case status, remarks, and
 * temperature, pulse, respiration and rumen-motility readings. All readings are stored as strings
 * with plain getters and setters, so numeric parsing and range checks, if any, happen outside this
 * class. Every field starts as null.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed one and breaks reading
 * of older serialized objects.
 */
public class CaseDetailsVO implements Serializable {
 
	public String TreatmentDate;
	public String CaseStatus;
	public String Temperature;
	public String Pulse_Min;
	public String Respiration_Min;
	public String RumenMotility_Min;
	public String Remarks;
	
	public String getTreatmentDate() {
		return TreatmentDate;
	}
	public void setTreatmentDate(String treatmentDate) {
		TreatmentDate = treatmentDate;
	}
	public String getCaseStatus() {
		return CaseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		CaseStatus = caseStatus;
	}
	public String getTemperature() {
		return Temperature;
	}
	public void setTemperature(String temperature) {
		Temperature = temperature;
	}
	public String getPulse_Min() {
		return Pulse_Min;
	}
	public void setPulse_Min(String pulse_Min) {
		Pulse_Min = pulse_Min;
	}
	public String getRespiration_Min() {
		return Respiration_Min;
	}
	public void setRespiration_Min(String respiration_Min) {
		Respiration_Min = respiration_Min;
	}
	public String getRumenMotility_Min() {
		return RumenMotility_Min;
	}
	public void setRumenMotility_Min(String rumenMotility_Min) {
		RumenMotility_Min = rumenMotility_Min;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	

}
