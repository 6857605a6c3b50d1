/*
 * Pairs a breed code with a breed name. Both start as empty strings rather than null, so the
 * getters return null only if null is set.
 */
package coop.nddb.database.dto;

public class BreedList {

	String BreedCD = "";
	String BreedName = "";

	public String getBreedCD() {
		return BreedCD;
	}

	public void setBreedCD(String breedCD) {
		BreedCD = breedCD;
	}

	public String getBreedName() {
		return BreedName;
	}

	public void setBreedName(String breedName) {
		BreedName = breedName;
	}
	
	
	
	
	
}
