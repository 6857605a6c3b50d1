/*
 * Holds one animal movement record as plain String properties. It covers the animal and movement
 * IDs, movement date, type and price, and the source and destination owners with their locations
 * and remarks. It also holds creation and modification stamps, sync flags, and a destination split
 * into state, district, taluka, village and hamlet ID/name pairs. Only the implicit constructor
 * exists, so every field starts null and is filled through setters. No accessor converts or
 * validates anything; flags, dates and prices stay as exactly the text that was set.
 */
package coop.nddb.database.dto;

public class AnimalMovementDTO 
{
	/**
	 * Fields with the str prefix keep it in their accessors, as in getStrPrice, while id, name and
	 * movementID have no prefix. strIS_SYNC and strIS_UPDATE are Strings, not booleans, so they
	 * hold whatever text the caller stores.
	 */
	private String strAnimalID, id, name, strMovementDate, strMovementType, strPrice, strFromOwnerName,
	strFromOwnerLocation, strToOwnerName, strToOwnerLocation, strLastModifiedTime, strCreatedDate,
	strVillageID, strHamletID, strCreatedBy, strModifiedBy, strFromPersonnelID, strFromOwnerRemarks, 
	strToOwnerRemarks, strBOFCreatedBy, strBOFModifiedBy, strIS_SYNC, strIS_UPDATE,movementID;
	
	/**
	 * statusCD shares this declaration but is not part of the destination. The remaining fields
	 * are the destination as separate ID and name values from state down to hamlet.
	 */
	private String statusCD, toStateID, toStateName,
			toDistrictID, toDistrictName,
			toTalukaID, toTalukaName,
			toVillageID, toVillageName,
			toHamletID, toHamletName;

	public String getStatusCD() {
		return statusCD;
	}
	public void setStatusCD(String statusCD) {
		this.statusCD = statusCD;
	}
	public String getMovementID() {
		return movementID;
	}
	public void setMovementID(String movementID) {
		this.movementID = movementID;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * The setters never tie an ID to its name, so callers must set both members of a pair to keep
	 * them consistent.
	 */
	public String getToStateID() {
		return toStateID;
	}
	public void setToStateID(String toStateID) {
		this.toStateID = toStateID;
	}
	public String getToStateName() {
		return toStateName;
	}
	public void setToStateName(String toStateName) {
		this.toStateName = toStateName;
	}
	public String getToDistrictID() {
		return toDistrictID;
	}
	public void setToDistrictID(String toDistrictID) {
		this.toDistrictID = toDistrictID;
	}
	public String getToDistrictName() {
		return toDistrictName;
	}
	public void setToDistrictName(String toDistrictName) {
		this.toDistrictName = toDistrictName;
	}
	public String getToTalukaID() {
		return toTalukaID;
	}
	public void setToTalukaID(String toTalukaID) {
		this.toTalukaID = toTalukaID;
	}
	public String getToTalukaName() {
		return toTalukaName;
	}
	public void setToTalukaName(String toTalukaName) {
		this.toTalukaName = toTalukaName;
	}
	public String getToVillageID() {
		return toVillageID;
	}
	public void setToVillageID(String toVillageID) {
		this.toVillageID = toVillageID;
	}
	public String getToVillageName() {
		return toVillageName;
	}
	public void setToVillageName(String toVillageName) {
		this.toVillageName = toVillageName;
	}
	public String getToHamletID() {
		return toHamletID;
	}
	public void setToHamletID(String toHamletID) {
		this.toHamletID = toHamletID;
	}
	public String getToHamletName() {
		return toHamletName;
	}
	public void setToHamletName(String toHamletName) {
		this.toHamletName = toHamletName;
	}
	
	public String getStrAnimalID() {
		return strAnimalID;
	}
	public void setStrAnimalID(String strAnimalID) {
		this.strAnimalID = strAnimalID;
	}

	public String getStrMovementDate() {
		return strMovementDate;
	}
	public void setStrMovementDate(String strMovementDate) {
		this.strMovementDate = strMovementDate;
	}
	public String getStrMovementType() {
		return strMovementType;
	}
	public void setStrMovementType(String strMovementType) {
		this.strMovementType = strMovementType;
	}
	public String getStrPrice() {
		return strPrice;
	}
	public void setStrPrice(String strPrice) {
		this.strPrice = strPrice;
	}
	public String getStrFromOwnerName() {
		return strFromOwnerName;
	}
	public void setStrFromOwnerName(String strFromOwnerName) {
		this.strFromOwnerName = strFromOwnerName;
	}
	/**
	 * The owner location is a single text value, separate from the structured destination fields
	 * above.
	 */
	public String getStrFromOwnerLocation() {
		return strFromOwnerLocation;
	}
	public void setStrFromOwnerLocation(String strFromOwnerLocation) {
		this.strFromOwnerLocation = strFromOwnerLocation;
	}
	public String getStrFromPersonnelID() {
		return strFromPersonnelID;
	}
	public void setStrFromPersonnelID(String strFromPersonnelID) {
		this.strFromPersonnelID = strFromPersonnelID;
	}
	public String getStrFromOwnerRemarks() {
		return strFromOwnerRemarks;
	}
	public void setStrFromOwnerRemarks(String strFromOwnerRemarks) {
		this.strFromOwnerRemarks = strFromOwnerRemarks;
	}
	public String getStrToOwnerName() {
		return strToOwnerName;
	}
	public void setStrToOwnerName(String strToOwnerName) {
		this.strToOwnerName = strToOwnerName;
	}
	public String getStrToOwnerLocation() {
		return strToOwnerLocation;
	}
	public void setStrToOwnerLocation(String strToOwnerLocation) {
		this.strToOwnerLocation = strToOwnerLocation;
	}
	public String getStrToOwnerRemarks() {
		return strToOwnerRemarks;
	}
	public void setStrToOwnerRemarks(String strToOwnerRemarks) {
		this.strToOwnerRemarks = strToOwnerRemarks;
	}
	/**
	 * These time and date values have no enforced format, so sorting or comparing them depends on
	 * how callers wrote them.
	 */
	public String getStrLastModifiedTime() {
		return strLastModifiedTime;
	}
	public void setStrLastModifiedTime(String strLastModifiedTime) {
		this.strLastModifiedTime = strLastModifiedTime;
	}
	public String getStrCreatedDate() {
		return strCreatedDate;
	}
	public void setStrCreatedDate(String strCreatedDate) {
		this.strCreatedDate = strCreatedDate;
	}
	/**
	 * strVillageID and strHamletID are held apart from toVillageID and toHamletID; nothing here
	 * copies one pair into the other.
	 */
	public String getStrVillageID() {
		return strVillageID;
	}
	public void setStrVillageID(String strVillageID) {
		this.strVillageID = strVillageID;
	}
	public String getStrHamletID() {
		return strHamletID;
	}
	public void setStrHamletID(String strHamletID) {
		this.strHamletID = strHamletID;
	}
	public String getStrCreatedBy() {
		return strCreatedBy;
	}
	public void setStrCreatedBy(String strCreatedBy) {
		this.strCreatedBy = strCreatedBy;
	}
	public String getStrModifiedBy() {
		return strModifiedBy;
	}
	public void setStrModifiedBy(String strModifiedBy) {
		this.strModifiedBy = strModifiedBy;
	}
	/**
	 * The BOF creator and modifier values are stored beside strCreatedBy and strModifiedBy, and
	 * each is set independently.
	 */
	public String getStrBOFCreatedBy() {
		return strBOFCreatedBy;
	}
	public void setStrBOFCreatedBy(String strBOFCreatedBy) {
		this.strBOFCreatedBy = strBOFCreatedBy;
	}
	public String getStrBOFModifiedBy() {
		return strBOFModifiedBy;
	}
	public void setStrBOFModifiedBy(String strBOFModifiedBy) {
		this.strBOFModifiedBy = strBOFModifiedBy;
	}
	/**
	 * Because no parsing happens here, callers must compare these flags with the exact strings the
	 * rest of the program writes.
	 */
	public String getStrIS_SYNC() {
		return strIS_SYNC;
	}
	public void setStrIS_SYNC(String strIS_SYNC) {
		this.strIS_SYNC = strIS_SYNC;
	}
	public String getStrIS_UPDATE() {
		return strIS_UPDATE;
	}
	public void setStrIS_UPDATE(String strIS_UPDATE) {
		this.strIS_UPDATE = strIS_UPDATE;
	}
	

	
}
