package coop.nddb.health.VO;

/**
 * One species row of a group (village) health activity: mass deworming or group disease testing.
 */
public class GroupActivityDetails {

	private String Dewarmed_date;
	private String Species;
	private String NoOfAnimal;

	public void setDewarmed_date(String dewarmed_date) {
		Dewarmed_date = dewarmed_date;
	}

	public void setSpecies(String species) {
		Species = species;
	}

	public void setNoOfAnimal(String noOfAnimal) {
		NoOfAnimal = noOfAnimal;
	}
}
