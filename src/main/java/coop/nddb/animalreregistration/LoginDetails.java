package coop.nddb.animalreregistration;

import java.io.Serializable;

/**
 * One remembered login: kept in the "MultiUserLoginDetails" preference (serialized with
 * ObjectSerializer) and offered by the login screen's user-name suggestions.
 */
public class LoginDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	private boolean remember;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}
}
