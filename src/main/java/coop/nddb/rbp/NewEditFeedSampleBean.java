/*
 * Gathers the fields of one feed sample record as mutable strings, plus a list of FeedContentBean
 * analysis entries, exposed through getters and setters. No method checks, parses or derives
 * anything. Each setter just replaces its field, so the bean holds exactly what the caller last
 * set. Charges and other amounts are kept as text, so callers must parse them before any
 * arithmetic.
 */
package coop.nddb.rbp;

import java.util.ArrayList;

public class NewEditFeedSampleBean {

	/**
	 * The list reference is stored and returned as it is, so a caller adding to the returned list
	 * changes this bean's content; it is null until set.
	 */
	ArrayList<FeedContentBean> AnalysisBeans;
	String Village;
	String FeedName;
	String FeedId;
	String PersonnelID;
	String FeedSampleId;
	String VillageCode;
	String SampleId;
	String PaymentInfoCode;
	String FeedFrom;

	/**
	 * LabCode is declared further down among the fields; Java lets methods use a field declared
	 * below them.
	 */
	public String getLabCode() {
		return LabCode;
	}

	public void setLabCode(String labCode) {
		LabCode = labCode;
	}

	public String getPersonnelID() {
		return PersonnelID;
	}

	public void setPersonnelID(String personnelID) {
		PersonnelID = personnelID;
	}

	public String getFeedId() {
		return FeedId;
	}

	public void setFeedId(String feedId) {
		FeedId = feedId;
	}

	public String getVillageCode() {
		return VillageCode;
	}

	public void setVillageCode(String villageCode) {
		VillageCode = villageCode;
	}

	public String getFeedSampleId() {
		return FeedSampleId;
	}

	public void setFeedSampleId(String feedSampleId) {
		FeedSampleId = feedSampleId;
	}

	public String getPaymentInfoCode() {
		return PaymentInfoCode;
	}

	public void setPaymentInfoCode(String paymentInfoCode) {
		PaymentInfoCode = paymentInfoCode;
	}

	public String getSampleId() {
		return SampleId;
	}

	public void setSampleId(String sampleId) {
		SampleId = sampleId;
	}

	String LabCode;

	public String getFeedName() {
		return FeedName;
	}

	public void setFeedName(String feedName) {
		FeedName = feedName;
	}

	public String getFeedFrom() {
		return FeedFrom;
	}

	public void setFeedFrom(String feedFrom) {
		FeedFrom = feedFrom;
	}

	/**
	 * The accessor names keep the field's lower-case underscore form, getPerson_org and
	 * setPerson_org.
	 */
	public String getPerson_org() {
		return person_org;
	}

	public void setPerson_org(String person_org) {
		this.person_org = person_org;
	}

	String person_org;

	public String getVillage() {
		return Village;
	}

	public void setVillage(String village) {
		Village = village;
	}

	public String getSampleCollectionDate() {
		return SampleCollectionDate;
	}

	public void setSampleCollectionDate(String sampleCollectionDate) {
		SampleCollectionDate = sampleCollectionDate;
	}

	public String getTestingLab() {
		return TestingLab;
	}

	public void setTestingLab(String testingLab) {
		TestingLab = testingLab;
	}

	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(String remarks) {
		Remarks = remarks;
	}

	/**
	 * The total is a string, so nothing here ties it to the immediate service charge or checks
	 * that it holds a number.
	 */
	public String getTotalTestingCharges() {
		return TotalTestingCharges;
	}

	public void setTotalTestingCharges(String totalTestingCharges) {
		TotalTestingCharges = totalTestingCharges;
	}

	public String getReceiptNumber() {
		return ReceiptNumber;
	}

	public void setReceiptNumber(String receiptNumber) {
		ReceiptNumber = receiptNumber;
	}

	public String getImmidiateServiceCharge() {
		return ImmidiateServiceCharge;
	}

	public void setImmidiateServiceCharge(String immidiateServiceCharge) {
		ImmidiateServiceCharge = immidiateServiceCharge;
	}

	public ArrayList<FeedContentBean> getAnalysisBeans() {
		return AnalysisBeans;
	}

	public void setAnalysisBeans(ArrayList<FeedContentBean> analysisBeans) {
		AnalysisBeans = analysisBeans;
	}

	/**
	 * These six string fields are declared after their accessors and default to null until their
	 * setters are called.
	 */
	String SampleCollectionDate;
	String TestingLab;
	String Remarks;
	String TotalTestingCharges;
	String ReceiptNumber;
	String ImmidiateServiceCharge;

}
