/*
 * Holds one animal record as nine strings (animal id, gender, species, age, Pregnent, PragMonth,
 * weight, lactation number and recommended date), read and written through plain accessors.
 */
package coop.nddb.rbp;

public class PriviousRBPBean {

	/**
	 * Every field is text, numbers and dates included, with no parsing or checks, so a caller
	 * comparing ages or weights must convert them first; any unset field reads as null.
	 */
	String AnimalId;
	String Gender;
	String Species;
	String Age;
	String Pregnent;
	String PragMonth;
	String Weight;
	String LactationNo;
	String RecommandedDate;

	public String getAnimalId() {
		return AnimalId;
	}

	public void setAnimalId(String animalId) {
		AnimalId = animalId;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getSpecies() {
		return Species;
	}

	public void setSpecies(String species) {
		Species = species;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getPregnent() {
		return Pregnent;
	}

	public void setPregnent(String pregnent) {
		Pregnent = pregnent;
	}

	public String getPragMonth() {
		return PragMonth;
	}

	public void setPragMonth(String pragMonth) {
		PragMonth = pragMonth;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getLactationNo() {
		return LactationNo;
	}

	public void setLactationNo(String lactationNo) {
		LactationNo = lactationNo;
	}

	public String getRecommandedDate() {
		return RecommandedDate;
	}

	public void setRecommandedDate(String recommandedDate) {
		RecommandedDate = recommandedDate;
	}

}
