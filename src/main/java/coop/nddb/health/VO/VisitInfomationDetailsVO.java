/*
 * Serializable holder for one visit on a case: when it happened and by whom, a payment ID, a
 * sample flag, test readings, vital signs and a remark. All fields are public Strings with
 * matching accessors, so each value passes through as text with no parsing. No serialVersionUID is
 * declared, so the runtime derives one from the class shape.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class VisitInfomationDetailsVO implements Serializable {

	public String CaseID;
	public String VisitDt;
	public String PersonnelId;
	/**
	 * The flag is text rather than a boolean, and this class places no limit on the values it
	 * holds.
	 */
	public String SampleCollectedFlg;
	public String PaymentID;
	public String LastModifiedTime;
	/**
	 * These readings and the vitals below are plain text. Callers must convert them before doing
	 * arithmetic and must handle null, which is each field's default.
	 */
	public String FinaleReading;
	public String InitialREading;
	public String Motility;
	public String Pulse;
	public String Remark;
	public String Respiration;
	public String Temperature;
	public String TestType;

	public VisitInfomationDetailsVO() {
		super();
	}

	public String getCaseID() {
		return CaseID;
	}

	public void setCaseID(String caseID) {
		CaseID = caseID;
	}

	public String getVisitDt() {
		return VisitDt;
	}

	public void setVisitDt(String visitDt) {
		VisitDt = visitDt;
	}

	public String getPersonnelId() {
		return PersonnelId;
	}

	public void setPersonnelId(String personnelId) {
		PersonnelId = personnelId;
	}

	public String getSampleCollectedFlg() {
		return SampleCollectedFlg;
	}

	public void setSampleCollectedFlg(String sampleCollectedFlg) {
		SampleCollectedFlg = sampleCollectedFlg;
	}

	public String getPaymentID() {
		return PaymentID;
	}

	public void setPaymentID(String paymentID) {
		PaymentID = paymentID;
	}

	public String getLastModifiedTime() {
		return LastModifiedTime;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		LastModifiedTime = lastModifiedTime;
	}

	public String getFinaleReading() {
		return FinaleReading;
	}

	public void setFinaleReading(String finaleReading) {
		FinaleReading = finaleReading;
	}

	public String getInitialREading() {
		return InitialREading;
	}

	public void setInitialREading(String initialREading) {
		InitialREading = initialREading;
	}

	public String getMotility() {
		return Motility;
	}

	public void setMotility(String motility) {
		Motility = motility;
	}

	public String getPulse() {
		return Pulse;
	}

	public void setPulse(String pulse) {
		Pulse = pulse;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getRespiration() {
		return Respiration;
	}

	public void setRespiration(String respiration) {
		Respiration = respiration;
	}

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public String getTestType() {
		return TestType;
	}

	public void setTestType(String testType) {
		TestType = testType;
	}
}
