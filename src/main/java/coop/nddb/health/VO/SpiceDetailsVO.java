/*
 * Holds one animal's row data for the selection list. Every field is a package-visible String
 * except the selected flag. equals is not overridden, so list lookups and removals match by object
 * identity.
 */
package coop.nddb.health.VO;

public class SpiceDetailsVO {
	String OwnerName;
	String AnimalTagID;
	String Gender;
	String SpeciesName;
	String BirthDt;
	String LastVaccinationDt;
	String Hamlet;
	/**
	 * The adapter's constructor passes false here; that class tracks the choice in its own index
	 * list, not in this flag.
	 */
	boolean selected;
	/**
	 * Kept as text; the list adapter overwrites it with its cap via String.valueOf.
	 */
	String NoOfAnimal;
	
	/**
	 * Takes nine positional arguments, seven of them Strings, so swapped values still compile;
	 * callers must keep this order.
	 */
	public SpiceDetailsVO(String OwnerName, String AnimalTagID,
			String Gender, String SpeciesName, String BirthDt,
			String LastVaccinationDt, String Hamlet, boolean selected, String NoOfAnimal) {
		super();
		this.OwnerName = OwnerName;
		this.AnimalTagID = AnimalTagID;
		this.Gender = Gender;
		this.SpeciesName = SpeciesName;
		this.BirthDt = BirthDt;
		this.LastVaccinationDt = LastVaccinationDt;
		this.Hamlet = Hamlet;
		this.selected = selected;
		this.NoOfAnimal = NoOfAnimal;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getNoOfAnimal() {
		return NoOfAnimal;
	}

	public void setNoOfAnimal(String noOfAnimal) {
		NoOfAnimal = noOfAnimal;
	}

	public String getAnimalTagID() {
		return AnimalTagID;
	}
	public void setAnimalTagID(String animalTagID) {
		AnimalTagID = animalTagID;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getSpeciesName() {
		return SpeciesName;
	}
	public void setSpeciesName(String speciesName) {
		SpeciesName = speciesName;
	}
	public String getBirthDt() {
		return BirthDt;
	}
	public void setBirthDt(String birthDt) {
		BirthDt = birthDt;
	}
	public String getLastVaccinationDt() {
		return LastVaccinationDt;
	}
	public void setLastVaccinationDt(String lastVaccinationDt) {
		LastVaccinationDt = lastVaccinationDt;
	}
	public String getHamlet() {
		return Hamlet;
	}
	public void setHamlet(String hamlet) {
		Hamlet = hamlet;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
