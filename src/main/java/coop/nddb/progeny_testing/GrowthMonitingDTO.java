/*
 * Plain mutable holder for one growth-monitoring record of an animal: its identifiers, the date of
 * monitoring, length, girth and weight, plus who created and modified it. Every value is a String,
 * so nothing here parses, converts units or checks ranges; callers format and validate. Each field
 * has a getter and setter with no side effects, and any field never set stays null.
 */
package coop.nddb.progeny_testing;

public class GrowthMonitingDTO {
	private String animalID;
	private String personalID;
	private String villageEID;
	private String hamletID;
	private String AnimalTagID;
	/**
	 * Kept as text in whatever format the caller supplies; no date parsing happens here.
	 */
	private String growthMonDate;
	/**
	 * Length, girth and weight are stored exactly as given, so a blank or non-numeric entry is
	 * accepted and numeric conversion is left to the reader.
	 */
	private String length;
	private String girth;
	private String weight;

	/**
	 * Audit fields; the class does not fill them itself, so they hold only what a caller sets.
	 */
	private String createDate;
	private String createdBY;
	private String modifyBY;
	private String bofcreatedBY;
	private String bofmodifeDBY;

	public String getAnimalID() {
		return animalID;
	}

	public void setAnimalID(String animalID) {
		this.animalID = animalID;
	}

	public String getGrowthMonDate() {
		return growthMonDate;
	}

	public void setGrowthMonDate(String growthMonDate) {
		this.growthMonDate = growthMonDate;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getGirth() {
		return girth;
	}

	public void setGirth(String girth) {
		this.girth = girth;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getPersonalID() {
		return personalID;
	}

	public void setPersonalID(String personalID) {
		this.personalID = personalID;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getVillageEID() {
		return villageEID;
	}

	public void setVillageEID(String villageEID) {
		this.villageEID = villageEID;
	}

	public String getHamletID() {
		return hamletID;
	}

	public void setHamletID(String hamletID) {
		this.hamletID = hamletID;
	}

	public String getCreatedBY() {
		return createdBY;
	}

	public void setCreatedBY(String createdBY) {
		this.createdBY = createdBY;
	}

	public String getModifyBY() {
		return modifyBY;
	}

	public void setModifyBY(String modifyBY) {
		this.modifyBY = modifyBY;
	}

	public String getBofcreatedBY() {
		return bofcreatedBY;
	}

	public void setBofcreatedBY(String bofcreatedBY) {
		this.bofcreatedBY = bofcreatedBY;
	}

	public String getBofmodifeDBY() {
		return bofmodifeDBY;
	}

	public void setBofmodifeDBY(String bofmodifeDBY) {
		this.bofmodifeDBY = bofmodifeDBY;
	}

	public String getAnimalTagID() {
		return AnimalTagID;
	}

	/**
	 * The field name differs from the parameter only in its first letter's case, so the assignment
	 * reaches the field without needing this.
	 */
	public void setAnimalTagID(String animalTagID) {
		AnimalTagID = animalTagID;
	}

}
