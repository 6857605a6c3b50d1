/*
 * Holds one sample's test result: species, sample type, disease, examination type and sub-type,
 * content name, value and unit, test charge, animals affected and died, range bounds and two
 * collection dates. Unlike the other value objects in this package, every field is private and
 * reached only through its get/set pair. Each pair just reads or assigns, so nothing is validated,
 * parsed or derived, and each date is kept in two forms that callers must keep in step themselves.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class SampleTestResult implements Serializable{

	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5701636121761684202L;
	private String species;
	public String getSpecies() {
		return species;
	}

	public void setSpecies(String species) {
		this.species = species;
	}

	public String getSampleType() {
		return sampleType;
	}

	public void setSampleType(String sampleType) {
		this.sampleType = sampleType;
	}

	private String sampleType;

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTypeOfExamination() {
		return typeOfExamination;
	}

	public void setTypeOfExamination(String typeOfExamination) {
		this.typeOfExamination = typeOfExamination;
	}

	public String getSubTypeOfExamination() {
		return subTypeOfExamination;
	}

	public void setSubTypeOfExamination(String subTypeOfExamination) {
		this.subTypeOfExamination = subTypeOfExamination;
	}

	
	private String disease;
	private String result;
    private String typeOfExamination;
    private String subTypeOfExamination;
    /**
     * Separate from sampleidmod further down; setting one leaves the other unchanged.
     */
    private String sampleID;
    
    public String getSampleID() {
		return sampleID;
	}

	public void setSampleID(String sampleID) {
		this.sampleID = sampleID;
	}

	public String getContentValue() {
		return contentValue;
	}

	public void setContentValue(String contentValue) {
		this.contentValue = contentValue;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	public String getTestCharge() {
		return testCharge;
	}

	public void setTestCharge(String testCharge) {
		this.testCharge = testCharge;
	}

	private String contentValue;
    private String contentName;
    private String measurementUnit;
    private String testCharge;
    /**
     * animalAffected and animalDied are plain Strings with no parsing, so a caller comparing or
     * summing them must convert first and deal with null or non-numeric text.
     */
    private String animalAffected;
    
    public String getAnimalAffected() {
		return animalAffected;
	}

	public void setAnimalAffected(String animalAffected) {
		this.animalAffected = animalAffected;
	}

	public String getAnimalDied() {
		return animalDied;
	}

	public void setAnimalDied(String animalDied) {
		this.animalDied = animalDied;
	}

	private String animalDied;
	
	 public String getSampleidmod() {
			return sampleidmod;
		}

		public void setSampleidmod(String sampleidmod) {
			this.sampleidmod = sampleidmod;
		}

	private String sampleidmod;
	 /**
	  * Range bounds kept as text; nothing checks that either is numeric or that minValue is at
	  * most maxValue.
	  */
	 private String minValue;
	    private String maxValue;
	    
	    public String getMinValue() {
			return minValue;
		}

		public void setMinValue(String minValue) {
			this.minValue = minValue;
		}

		public String getMaxValue() {
			return maxValue;
		}

		public void setMaxValue(String maxValue) {
			this.maxValue = maxValue;
		}
		
		/**
		 * Each collection date exists as a String (dtDateofCollectionstr, dtSampleCollectionstr)
		 * and as a Calendar; the accessors never convert between the two, so a caller changing a
		 * date must set both forms.
		 */
		private String dtDateofCollectionstr;

		public String getDtDateofCollectionstr() {
			return dtDateofCollectionstr;
		}

		public void setDtDateofCollectionstr(String dtDateofCollectionstr) {
			this.dtDateofCollectionstr = dtDateofCollectionstr;
		}

		public String getDtSampleCollectionstr() {
			return dtSampleCollectionstr;
		}

		public void setDtSampleCollectionstr(String dtSampleCollectionstr) {
			this.dtSampleCollectionstr = dtSampleCollectionstr;
		}

		public Calendar getDtDateofCollection() {
			return dtDateofCollection;
		}

		/**
		 * Keeps the passed Calendar reference itself, so later set or add calls on it by the
		 * caller also change this object's date.
		 */
		public void setDtDateofCollection(Calendar dtDateofCollection) {
			this.dtDateofCollection = dtDateofCollection;
		}

		private String dtSampleCollectionstr;
		private Calendar dtDateofCollection;
		
		public Calendar getDtSampleCollection() {
			return dtSampleCollection;
		}

		public void setDtSampleCollection(Calendar dtSampleCollection) {
			this.dtSampleCollection = dtSampleCollection;
		}

		private Calendar dtSampleCollection;
}
