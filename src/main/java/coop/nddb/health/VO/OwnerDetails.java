/*
 * Holds an owner's name and unique ID as public Strings with plain get/set accessors and no
 * validation.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class OwnerDetails implements Serializable
{
	public String Name;
	public String ownerUniqueID;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getOwnerUniqueID() {
		return ownerUniqueID;
	}
	public void setOwnerUniqueID(String ownerUniqueID) {
		this.ownerUniqueID = ownerUniqueID;
	}
	

}
