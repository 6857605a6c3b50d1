/*
 * Holds the criteria that define a herd group, such as sex, species, breed, class, age, pregnancy,
 * weight and milk details, all as plain Strings, with setters that store values without checks. It
 * carries the same kinds of criteria as GroupBean but none of the ration results.
 */
package coop.nddb.herd;

public class HerdGroupBean {

	
	String GroupName;
	String Gender;
	String species;
	String Breed;
	String animalClass;
	String Age;
	String isPragnent;
	String PragMonth;
	String bodyWeight;
	String milkingStatus;
	String fatInMilk;
	String milkProduction;
	String monthAfterCalving;
	
	
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getSpecies() {
		return species;
	}
	public void setSpecies(String species) {
		this.species = species;
	}
	public String getBreed() {
		return Breed;
	}
	public void setBreed(String breed) {
		Breed = breed;
	}
	/**
	 * Starts with a lower-case letter, so callers and any tools that rely on standard getter names
	 * must use this exact spelling.
	 */
	public String getanimalClass() {
		return animalClass;
	}
	/**
	 * The setter for animalClass is named setClass; it takes a String, so it does not clash with
	 * Object.getClass.
	 */
	public void setClass(String animalClass) {
		this.animalClass = animalClass;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getIsPragnent() {
		return isPragnent;
	}
	public void setIsPragnent(String isPragnent) {
		this.isPragnent = isPragnent;
	}
	public String getPragMonth() {
		return PragMonth;
	}
	public void setPragMonth(String pragMonth) {
		PragMonth = pragMonth;
	}
	public String getBodyWeight() {
		return bodyWeight;
	}
	public void setBodyWeight(String bodyWeight) {
		this.bodyWeight = bodyWeight;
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
	public String getMonthAfterCalving() {
		return monthAfterCalving;
	}
	public void setMonthAfterCalving(String monthAfterCalving) {
		this.monthAfterCalving = monthAfterCalving;
	}
}
