/*
 * Mutable holder for one animal's details: tag, species, sex, group, age, breed, class, weight,
 * milk yield and fat, pregnancy, lactation, registration and ration status. Every value except the
 * ration flag is a String, so numbers and flags are stored as received, and the setters store them
 * without checks or parsing. AnimalDetailAdapter reads the tag, sex, species and group fields to
 * fill its rows, and treats a null or empty group name as no group assigned.
 */
package coop.nddb.herd;

public class BasicAnimalInfoBean {

	String milkProduction;
	String fatInMilk;
	String milkingStatus;
	String weight;
	String pregnantFlag;
	/**
	 * Age is held as separate year and month parts, both as Strings, with no link between them
	 * kept here.
	 */
	String ageMonth;
	String ageYear;
	String animalClass;
	String breed;
	/**
	 * A boolean field, so it reads false until setRationImpleted is called; every other field here
	 * reads null until it is set.
	 */
	boolean isRationImpleted;
	String lstRecommDate;
	String registrationDate;
	String isAdult;
	String currentLactationNumber;
	String pregnancyMonth;

	public String getPregnancyMonth() {
		return pregnancyMonth;
	}

	public void setPregnancyMonth(String pregnancyMonth) {
		this.pregnancyMonth = pregnancyMonth;
	}

	public String getCurrentLactationNumber() {
		return currentLactationNumber;
	}

	public void setCurrentLactationNumber(String currentLactationNumber) {
		this.currentLactationNumber = currentLactationNumber;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}

	public String getRegistrationDate() {
		return registrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		this.registrationDate = registrationDate;
	}

	public String getLstRecommDate() {
		return lstRecommDate;
	}

	public void setLstRecommDate(String lstRecommDate) {
		this.lstRecommDate = lstRecommDate;
	}

	public boolean isRationImpleted() {
		return isRationImpleted;
	}

	public void setRationImpleted(boolean isRationImpleted) {
		this.isRationImpleted = isRationImpleted;
	}

	public String getBreed() {
		return breed;
	}

	public void setBreed(String breed) {
		this.breed = breed;
	}

	public String getAnimalClass() {
		return animalClass;
	}

	public void setAnimalClass(String animalClass) {
		this.animalClass = animalClass;
	}

	public String getAgeYear() {
		return ageYear;
	}

	public void setAgeYear(String ageYear) {
		this.ageYear = ageYear;
	}

	public String getAgeMonth() {
		return ageMonth;
	}

	public void setAgeMonth(String ageMonth) {
		this.ageMonth = ageMonth;
	}

	public String getPregnantFlag() {
		return pregnantFlag;
	}

	public void setPregnantFlag(String pregnantFlag) {
		this.pregnantFlag = pregnantFlag;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMilkingStatus() {
		return milkingStatus;
	}

	public void setMilkingStatus(String milkingStatus) {
		this.milkingStatus = milkingStatus;
	}

	public String getFatInMilk() {
		return fatInMilk;
	}

	public void setFatInMilk(String fatInMilk) {
		this.fatInMilk = fatInMilk;
	}

	public String getMilkProduction() {
		return milkProduction;
	}

	public void setMilkProduction(String milkProduction) {
		this.milkProduction = milkProduction;
	}

	public String getIsTagged() {
		return isTagged;
	}

	public void setIsTagged(String isTagged) {
		this.isTagged = isTagged;
	}

	/**
	 * Declared between methods; Java lets fields appear anywhere in the class body, so placement
	 * does not change behaviour.
	 */
	String isTagged;

	public String getTaggNum() {
		return TaggNum;
	}

	public void setTaggNum(String taggNum) {
		TaggNum = taggNum;
	}

	public String getSpecies() {
		return Species;
	}

	public void setSpecies(String species) {
		Species = species;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	/**
	 * These capitalised fields differ in case from the setter parameters, which is why the setters
	 * can assign them without "this.".
	 */
	String TaggNum;
	String Species;
	String Gender;
	/**
	 * A null or empty value here makes AnimalDetailAdapter show its arrow in place of a group
	 * name.
	 */
	String GroupName;

}
