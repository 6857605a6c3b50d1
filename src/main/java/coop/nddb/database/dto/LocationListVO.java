/*
 * Pairs a location ID with its name as plain strings. Both are null until set, and nothing checks
 * that the two belong together.
 */
package coop.nddb.database.dto;

public class LocationListVO {

	private String LocationID;
	private String LocationName;
	
	public String getLocationID() {
		return LocationID;
	}
	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	public String getLocationName() {
		return LocationName;
	}
	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
	
	
	
}
