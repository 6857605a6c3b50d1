/*
 * Carries one animal's details as a mutable bean. It holds tag, gender, breed, species, body
 * weight, age, milking and lactation data, pregnancy data, milk price, and a challenge-feed flag
 * with its milk figure. Every value except challengeFeed is a String, so numbers and dates arrive
 * as text and nothing here parses or checks them. Callers that compute with these values must
 * convert them and handle null or malformed text themselves. Objects are filled either by the
 * no-arg constructor plus setters or by the all-field constructor.
 */
package coop.nddb.database.dto;

public class AnimalDetailBeanForRBP 
{
	/**
	 * Gender is capitalised, unlike the other fields. The setter parameter gender differs from it
	 * in case, so the assignment without this still reaches the field.
	 */
	private String animalTagId, Gender, breedName, speciesName, bodyWeight;
	private String ageYears, ageMonths, milkStatus, lactationNo, calvingDate, dryOffDate;
	private String milkProd, fatPercent, mClass, pregnancyStatus, pregMonth, monthAfterCalv;
	private String milkPrice;
	/**
	 * A primitive, so it reads false, not null, until set.
	 */
	private boolean challengeFeed;
	private String challengeMilkProd;

	public String getAnimalTagId() {
		return animalTagId;
	}
	public void setAnimalTagId(String animalTagId) {
		this.animalTagId = animalTagId;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getBreedName() {
		return breedName;
	}
	public void setBreedName(String breedName) {
		this.breedName = breedName;
	}
	public String getSpeciesName() {
		return speciesName;
	}
	public void setSpeciesName(String speciesName) {
		this.speciesName = speciesName;
	}
	public String getBodyWeight() {
		return bodyWeight;
	}
	public void setBodyWeight(String bodyWeight) {
		this.bodyWeight = bodyWeight;
	}
	public String getAgeYears() {
		return ageYears;
	}
	public void setAgeYears(String ageYears) {
		this.ageYears = ageYears;
	}
	public String getAgeMonths() {
		return ageMonths;
	}
	public void setAgeMonths(String ageMonths) {
		this.ageMonths = ageMonths;
	}
	public String getMilkStatus() {
		return milkStatus;
	}
	public void setMilkStatus(String milkStatus) {
		this.milkStatus = milkStatus;
	}
	public String getLactationNo() {
		return lactationNo;
	}
	public void setLactationNo(String lactationNo) {
		this.lactationNo = lactationNo;
	}
	public String getCalvingDate() {
		return calvingDate;
	}
	public void setCalvingDate(String calvingDate) {
		this.calvingDate = calvingDate;
	}
	public String getDryOffDate() {
		return dryOffDate;
	}
	public void setDryOffDate(String dryOffDate) {
		this.dryOffDate = dryOffDate;
	}
	public String getMilkProd() {
		return milkProd;
	}
	public void setMilkProd(String milkProd) {
		this.milkProd = milkProd;
	}
	public String getFatPercent() {
		return fatPercent;
	}
	public void setFatPercent(String fatPercent) {
		this.fatPercent = fatPercent;
	}
	/**
	 * The accessors keep the field name mClass as it stands, giving getmClass and setmClass.
	 */
	public String getmClass() {
		return mClass;
	}
	public void setmClass(String mClass) {
		this.mClass = mClass;
	}
	public String getPregnancyStatus() {
		return pregnancyStatus;
	}
	public void setPregnancyStatus(String pregnancyStatus) {
		this.pregnancyStatus = pregnancyStatus;
	}
	public String getPregMonth() {
		return pregMonth;
	}
	public void setPregMonth(String pregMonth) {
		this.pregMonth = pregMonth;
	}
	public String getMonthAfterCalv() {
		return monthAfterCalv;
	}
	public void setMonthAfterCalv(String monthAfterCalv) {
		this.monthAfterCalv = monthAfterCalv;
	}
	public String getMilkPrice() {
		return milkPrice;
	}
	public void setMilkPrice(String milkPrice) {
		this.milkPrice = milkPrice;
	}
	public boolean isChallengeFeed() {
		return challengeFeed;
	}
	public void setChallengeFeed(boolean challengeFeed) {
		this.challengeFeed = challengeFeed;
	}
	public String getChallengeMilkProd() {
		return challengeMilkProd;
	}
	public void setChallengeMilkProd(String challengeMilkProd) {
		this.challengeMilkProd = challengeMilkProd;
	}
	
	/**
	 * Leaves every String field null and challengeFeed false.
	 */
	public AnimalDetailBeanForRBP() {}
	
	/**
	 * Takes all twenty values in field declaration order and stores them as given, without
	 * conversion. Nineteen of the arguments are Strings, so swapping two of them still compiles.
	 * Call sites must therefore keep their argument order in step with this parameter list.
	 */
	public AnimalDetailBeanForRBP(String animalTagId, String gender,
			String breedName, String speciesName, String bodyWeight,
			String ageYears, String ageMonths, String milkStatus,
			String lactationNo, String calvingDate, String dryOffDate,
			String milkProd, String fatPercent, String mClass,
			String pregnancyStatus, String pregMonth, String monthAfterCalv,
			String milkPrice, boolean challengeFeed, String challengeMilkProd) {
		// Calls Object's constructor, which has no further effect.
		super();
		this.animalTagId = animalTagId;
		Gender = gender;
		this.breedName = breedName;
		this.speciesName = speciesName;
		this.bodyWeight = bodyWeight;
		this.ageYears = ageYears;
		this.ageMonths = ageMonths;
		this.milkStatus = milkStatus;
		this.lactationNo = lactationNo;
		this.calvingDate = calvingDate;
		this.dryOffDate = dryOffDate;
		this.milkProd = milkProd;
		this.fatPercent = fatPercent;
		this.mClass = mClass;
		this.pregnancyStatus = pregnancyStatus;
		this.pregMonth = pregMonth;
		this.monthAfterCalv = monthAfterCalv;
		this.milkPrice = milkPrice;
		this.challengeFeed = challengeFeed;
		this.challengeMilkProd = challengeMilkProd;
	}
	
	
	
}
