package coop.nddb.animalmovement;

/**
 * One location of a picker list: its id and name.
 */
public class LocationVO {

	String locationID;
	String locationName;

	public LocationVO(String locationID, String locationName) {
		this.locationID = locationID;
		this.locationName = locationName;
	}

	public String getLocationID() {
		return locationID;
	}

	public String getLocationName() {
		return locationName;
	}
}
