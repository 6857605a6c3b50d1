/*
 * Holds one village as an ID and a name, both strings; getListOfViilage builds one per cursor row
 * for the village picker.
 */
package coop.nddb.breeding.artificial_insemination;

public class Report_Village {

	/**
	 * These fields are package-private, so classes in this package can read them without the
	 * getters.
	 */
	String villageID; 
	String villageName;
	
	/** 
	 * This is constructor for village 
	 * @param villageID
	 * @param villageName
	 */
	public Report_Village(String villageID,String villageName)
	{
		this.villageID = villageID;
		this.villageName = villageName;
	}
	
	public final String getVillageName() {
		return villageName;
	}

	public final void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	

	public final String getVillageID() {
		return villageID;
	}

	public final void setVillageID(String villageID) {
		this.villageID = villageID;
	}
	
}
