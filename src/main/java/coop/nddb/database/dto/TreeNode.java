/*
 * Holds a user's ID, role and usable tag, plus one location given as a numeric ID and a type
 * string, all as mutable properties; it keeps no parent or child links.
 */
package coop.nddb.database.dto;

public class TreeNode {
	private String UsableTag;
	private String UserRole;
	private String UserID;
	/**
	 * An int, so it reads 0 until setLocationID is called, while the string fields read null.
	 */
	private int LocationID;
	private String LocationType;
	
	public String getUsableTag() {
		return UsableTag;
	}
	public void setUsableTag(String usableTag) {
		UsableTag = usableTag;
	}
	public String getUserRole() {
		return UserRole;
	}
	public void setUserRole(String userRole) {
		UserRole = userRole;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public int getLocationID() {
		return LocationID;
	}
	public void setLocationID(int locationID) {
		LocationID = locationID;
	}
	public String getLocationType() {
		return LocationType;
	}
	public void setLocationType(String locationType) {
		LocationType = locationType;
	}
}
