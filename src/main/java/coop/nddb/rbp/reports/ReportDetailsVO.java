/*
 * A serializable holder for a report's header details, such as report date, species, generator and
 * total count, along with per-animal fields like tag, village, age and pregnancy values, all
 * stored as strings that default to "". An activity fills it in and puts it into a Bundle as a
 * Serializable so a display screen can show the header. The fields have package access and are
 * declared in two groups. Some getters appear above their fields, which Java allows because
 * declaration order does not matter to methods.
 */
package coop.nddb.rbp.reports;

import java.io.Serializable;

public class ReportDetailsVO  implements Serializable {
	
	/**
	 * The object crosses activities through Bundle serialization, and this fixed ID is what the
	 * deserializer compares.
	 */
	private static final long serialVersionUID = -6192270618562829603L;
	String ReportDate="";
	String Species="";
	String DateRange="";
	String ReportGeneratedBy="";
	String LactationStage="";
	/**
	 * A count kept as text; the animals-due report fills it with the cursor's row count turned
	 * into a string, for example "0" when no rows match.
	 */
	String TotalCountOfAnimalsDueForRB="";
	String AnimalType="";
	String Yield="";
	String Report_as_on="";
	

	/**
	 * OpenPeriod is declared further down; the getter works regardless of that position.
	 */
	public String getOpenPeriod() {
		return OpenPeriod;
	}


	public void setOpenPeriod(String openPeriod) {
		OpenPeriod = openPeriod;
	}


	public String getServices() {
		return Services;
	}


	public void setServices(String services) {
		Services = services;
	}


	public String getAge() {
		return Age;
	}


	public void setAge(String age) {
		Age = age;
	}


	/**
	 * Second group of fields; like the first group, each defaults to the empty string.
	 */
	String Period="";
	String AnimalTagID="";
	String VillageName="";
	String PregnantWithNoOfAI="";
	String PregnancyPeriod="";
	String Age="";
	String Services="";
	String OpenPeriod="";
	String AgeInMonth="";
	 String ReportFrom="";
	 
	public String getReportFrom() {
		return ReportFrom;
	}


	public void setReportFrom(String reportFrom) {
		ReportFrom = reportFrom;
	}


	public String getAgeInMonth() {
		return AgeInMonth;
	}


	public void setAgeInMonth(String ageInMonth) {
		AgeInMonth = ageInMonth;
	}

	
	
	 public String getReportDate() {
		return ReportDate;
	}

	/**
	 * Setters store the value as given, with no format check, so the caller decides the date
	 * format, which is dd-MM-yyyy in the animals-due report.
	 */
	public void setReportDate(String reportDate) {
		ReportDate = reportDate;
	}

	public String getSpecies() {
		return Species;
	}

	public void setSpecies(String species) {
		Species = species;
	}

	public String getDateRange() {
		return DateRange;
	}

	public void setDateRange(String dateRange) {
		DateRange = dateRange;
	}

	public String getReportGeneratedBy() {
		return ReportGeneratedBy;
	}

	public void setReportGeneratedBy(String reportGeneratedBy) {
		ReportGeneratedBy = reportGeneratedBy;
	}

	public String getLactationStage() {
		return LactationStage;
	}

	public void setLactationStage(String lactationStage) {
		LactationStage = lactationStage;
	}

	public String getTotalCountOfAnimalsDueForRB() {
		return TotalCountOfAnimalsDueForRB;
	}

	public void setTotalCountOfAnimalsDueForRB(String totalCountOfAnimalsDueForRB) {
		TotalCountOfAnimalsDueForRB = totalCountOfAnimalsDueForRB;
	}

	public String getAnimalType() {
		return AnimalType;
	}

	public void setAnimalType(String animalType) {
		AnimalType = animalType;
	}


	public String getYield() {
		return Yield;
	}


	public void setYield(String yield) {
		Yield = yield;
	}


	public String getReport_as_on() {
		return Report_as_on;
	}


	public void setReport_as_on(String report_as_on) {
		Report_as_on = report_as_on;
	}


	public String getPeriod() {
		return Period;
	}


	public void setPeriod(String period) {
		Period = period;
	}


	public String getAnimalTagID() {
		return AnimalTagID;
	}


	public void setAnimalTagID(String animalTagID) {
		AnimalTagID = animalTagID;
	}


	public String getVillageName() {
		return VillageName;
	}


	public void setVillageName(String villageName) {
		VillageName = villageName;
	}


	public String getPregnantWithNoOfAI() {
		return PregnantWithNoOfAI;
	}


	public void setPregnantWithNoOfAI(String pregnantWithNoOfAI) {
		PregnantWithNoOfAI = pregnantWithNoOfAI;
	}

	public String getPregnancyPeriod() {
		return PregnancyPeriod;
	}
	
	public void setPregnancyPeriod(String pregnancyPeriod) {
		PregnancyPeriod = pregnancyPeriod;
	}

	
	/**
	 * @return					Returns serialVersionUID.
	 */
	public static long getSerialversionuid() {
		// Static accessor for the constant, so it can be read without an instance.
		return serialVersionUID;
	}

}
