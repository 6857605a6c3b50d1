/*
 * Holds one laboratory sample and its test data: sample and test type codes and descriptions,
 * laboratory, payment, barcode, examination type and sub-type, charges, content value with unit,
 * result and range bounds, and the collection date and flag. Every field is public; only some have
 * get/set pairs, and those only assign, so no value is checked or converted. The label_ constants
 * name fields, and the visibility_ flags carry show/hide state inside each object, so that state
 * travels with it through serialization.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

/**
 * One sample of a case; passed to fragments with putSerializable.
 */
public class SampleDetailsVO implements Serializable{

	/**
	 * One declaration holding five separate Strings, each null until set; all five have get/set
	 * pairs further down.
	 */
	public String SampleTypeCD, SampleID, LabCD, PaymentID, StatusDesc;
	public String SampleTypeDesc;
	public String LaboratoryName;
	public String ExaminationSubTypeID;
	public String SubTypeName;
	public String SampleType;
	/**
	 * SampleCollectionDate and SampleDt are separate Strings, and SampleCollectedFlag is set
	 * independently of both, so nothing ties the flag to either date being filled.
	 */
	public String SampleCollectionDate;
	public boolean SampleCollectedFlag;
	public String getSampleCollectionDate() {
		return SampleCollectionDate;
	}

	public void setSampleCollectionDate(String sampleCollectionDate) {
		SampleCollectionDate = sampleCollectionDate;
	}

	// Examination Type
	public String TypeOfExamination;
	/**
	 * ExamSubType, ExaminationSubTypeID and SubTypeName are three independent fields; setting one
	 * leaves the others as they were.
	 */
	public String ExamSubType;

	public String getStatusDesc() {
		return StatusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		StatusDesc = statusDesc;
	}

	public String Barcode;

	public String getBarcode() {
		return Barcode;
	}

	public void setBarcode(String barcode) {
		Barcode = barcode;
	}

	public String getSampleType() {
		return SampleType;
	}

	public void setSampleType(String sampleType) {
		SampleType = sampleType;
	}

	public String getTypeOfExamination() {
		return TypeOfExamination;
	}

	public void setTypeOfExamination(String typeOfExamination) {
		TypeOfExamination = typeOfExamination;
	}

	public String getExamSubType() {
		return ExamSubType;
	}

	public void setExamSubType(String examSubType) {
		ExamSubType = examSubType;
	}

	public String getLabTestingCharges() {
		return LabTestingCharges;
	}

	public void setLabTestingCharges(String labTestingCharges) {
		LabTestingCharges = labTestingCharges;
	}

	/**
	 * Declared after its accessors, which Java allows; it is separate from TestingCharges, the
	 * field that pairs with label_TestingCharges.
	 */
	public String LabTestingCharges;

	public String getContentName() {
		return ContentName;
	}

	public void setContentName(String contentName) {
		ContentName = contentName;
	}

	/**
	 * Label texts equal field names (label_SampleID is "SampleID"), except label_MinRange and
	 * label_MaxRange, which have no same-named field here.
	 */
	public static final String label_SampleTypeDesc = "SampleTypeDesc";
	public static final String label_TestDesc = "TestDesc";
	public static final String label_SampleContentDesc = "SampleContentDesc";
	public static final String label_ContentValue = "ContentValue";
	public static final String label_MeasurementUnit = "MeasurementUnit";
	public static final String label_TestingCharges = "TestingCharges";
	public static final String label_SampleID = "SampleID";
	public static final String label_MinRange = "MinRange";
	public static final String label_MaxRange = "MaxRange";
	public static final String label_SubTypeName = "SubTypeName";
	public static final String label_SampleDt = "SampleDt";

	/**
	 * One flag per label above, all false on a new object; visibility_Edit below is an extra flag,
	 * also starting false.
	 */
	public boolean visibility_SampleTypeDesc = false;
	public boolean visibility_TestDesc = false;
	public boolean visibility_SampleContentDesc = false;
	public boolean visibility_ContentValue = false;
	public boolean visibility_MeasurementUnit = false;
	public boolean visibility_TestingCharges = false;
	public boolean visibility_SampleID = false;
	public boolean visibility_MinRange = false;
	public boolean visibility_MaxRange = false;
	public boolean visibility_SubTypeName = false;
	public boolean visibility_SampleDt = false;
	public boolean isSampleCollectedFlag() {
		return SampleCollectedFlag;
	}

	public void setSampleCollectedFlag(boolean sampleCollectedFlag) {
		SampleCollectedFlag = sampleCollectedFlag;
	}

	public String ContentName;
	public String getSubTypeName() {
		return SubTypeName;
	}

	public void setSubTypeName(String subTypeName) {
		SubTypeName = subTypeName;
	}

	public String TestTypeCD;
	public String TestDesc;
	public String TestingCharges;
	public String SampleContentDesc;
	public String ContentValue;

	public String getExaminationSubTypeID() {
		return ExaminationSubTypeID;
	}

	public void setExaminationSubTypeID(String examinationSubTypeID) {
		ExaminationSubTypeID = examinationSubTypeID;
	}

	public String MeasurementUnit;
	/**
	 * Result, Max_Value and Min_Value have no accessors, so code reads and writes them directly;
	 * the bounds are Strings, and nothing checks that either is numeric or that Min_Value is not
	 * above Max_Value.
	 */
	public String Result;
	public String Max_Value;
	public String Min_Value;

	public boolean visibility_Edit = false;

	public String getSampleTypeDesc() {
		return SampleTypeDesc;
	}

	public void setSampleTypeDesc(String sampleTypeDesc) {
		SampleTypeDesc = sampleTypeDesc;
	}

	public String getTestTypeCD() {
		return TestTypeCD;
	}

	public void setTestTypeCD(String testTypeCD) {
		TestTypeCD = testTypeCD;
	}

	public String getTestDesc() {
		return TestDesc;
	}

	public void setTestDesc(String testDesc) {
		TestDesc = testDesc;
	}

	public String getTestingCharges() {
		return TestingCharges;
	}

	public void setTestingCharges(String testingCharges) {
		TestingCharges = testingCharges;
	}

	public String getSampleID() {
		return SampleID;
	}

	public void setSampleID(String sampleID) {
		SampleID = sampleID;
	}

	public String getSampleTypeCD() {
		return SampleTypeCD;
	}

	public void setSampleTypeCD(String sampleTypeCD) {
		SampleTypeCD = sampleTypeCD;
	}

	public String getLabCD() {
		return LabCD;
	}

	public void setLabCD(String labCD) {
		LabCD = labCD;
	}

	public String getPaymentID() {
		return PaymentID;
	}

	public void setPaymentID(String paymentID) {
		PaymentID = paymentID;
	}

	public String getLaboratoryName() {
		return LaboratoryName;
	}

	public void setLaboratoryName(String laboratoryName) {
		LaboratoryName = laboratoryName;
	}

	public String SampleDt;
	public String getSampleDt() {
		return SampleDt;
	}

	public void setSampleDt(String sampleDt) {
		SampleDt = sampleDt;
	}

}
