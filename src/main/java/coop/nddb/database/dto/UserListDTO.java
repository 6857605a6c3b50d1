/*
 * Plain holder for three string values of one user entry, PPID, user name and personnel id, read
 * and written through getters and setters.
 */
package coop.nddb.database.dto;

public class UserListDTO {

	private String PPID,  userName, personnelID;

	public String getPPID() {
		return PPID;
	}

	public void setPPID(String pPID) {
		PPID = pPID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPersonnelID() {
		return personnelID;
	}

	public void setPersonnelID(String personnelID) {
		this.personnelID = personnelID;
	}

	
}
