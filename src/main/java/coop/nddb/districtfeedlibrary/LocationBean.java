package coop.nddb.districtfeedlibrary;

/**
 * One location (a district of the user's) with its id and name.
 */
public class LocationBean {

	private String locationId = "";
	private String locationName = "";

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
