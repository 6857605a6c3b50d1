/*
 * Holds, as plain strings, the fields of one pregnancy record for an update: dam id, insemination
 * and termination dates, status description, assumed flag, personnel id, creator and modifier ids,
 * and last modify time. It is set and read only through getters and setters.
 */
package coop.nddb.database.dto;

public class UpdatePregtable_New {

	/**
	 * These fields have no access modifier, so any class in this package can read or write them
	 * directly, bypassing the setters.
	 */
	String LastModifyTime,  damID, InseminationDT, terminationDT;
	String pregStatusDesc, CreatedBy, ModifiedBy,   BOFCreatedBy, BOFModifiedBy;
	/**
	 * IsAssumed is text, not a boolean. Nothing here limits its value, and the setters accept
	 * null.
	 */
	String IsAssumed,personnelID;

	public String getLastModifyTime() {
		return LastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = lastModifyTime;
	}

	public String getDamID() {
		return damID;
	}

	public void setDamID(String damID) {
		this.damID = damID;
	}

	public String getInseminationDT() {
		return InseminationDT;
	}

	public void setInseminationDT(String inseminationDT) {
		InseminationDT = inseminationDT;
	}

	public String getTerminationDT() {
		return terminationDT;
	}

	public void setTerminationDT(String terminationDT) {
		this.terminationDT = terminationDT;
	}

	public String getPersonnelID() {
		return personnelID;
	}

	public void setPersonnelID(String personnelID) {
		this.personnelID = personnelID;
	}

	public String getPregStatusDesc() {
		return pregStatusDesc;
	}

	public void setPregStatusDesc(String pregStatusDesc) {
		this.pregStatusDesc = pregStatusDesc;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getModifiedBy() {
		return ModifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}

	public String getBOFCreatedBy() {
		return BOFCreatedBy;
	}

	public void setBOFCreatedBy(String bOFCreatedBy) {
		BOFCreatedBy = bOFCreatedBy;
	}

	public String getBOFModifiedBy() {
		return BOFModifiedBy;
	}

	public void setBOFModifiedBy(String bOFModifiedBy) {
		BOFModifiedBy = bOFModifiedBy;
	}

	public String getIsAssumed() {
		return IsAssumed;
	}

	public void setIsAssumed(String isAssumed) {
		IsAssumed = isAssumed;
	}
}
