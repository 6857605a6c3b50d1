/*
 * Serializable record of one animal's identity, location, owner and status, with every value kept
 * as a String. Each field is public and, apart from VillageInstitute's position, gets a plain
 * getter and setter pair. No accessor converts, validates or defaults a value, so every field is
 * null until something assigns it.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list makes earlier serialized instances
 * incompatible with the new class.
 */
public class AnimalDetailsVO implements Serializable {

	/**
	 * Fields are public, so callers may bypass the accessors. Both routes read and write the same
	 * storage.
	 */
	public String AnimalID;
	public String LocationID;
    public String HamletID;
	public String Species;
	public String Hamlet;
	public String Sex;
	public String PregnantFlag;
	public String VillageName;
	public String Status;
	public String OwnerName;
	public String TehsilName;
    public String DistrictName;
	/**
	 * Dates such as RegistrationDt and StatusDt are plain strings. Nothing in this class parses or
	 * checks their format.
	 */
	public String RegistrationDt;
	public String SpeciesCD;
	public String StatusDt;
	public String VillageInstitute;
	/**
	 * The field and its accessors are spelled MikingStatus, so any code using reflection or
	 * name-based mapping must use this exact spelling.
	 */
	public String MikingStatus;            
	/**
	 * Combined names such as this one are used exactly as written by
	 * getLastModifiedTime_RegistrationDt and its setter.
	 */
	public String LastModifiedTime_RegistrationDt;
	public String LastInseminationDt_LastModified;
	

	
	public String getVillageInstitute() {
		return VillageInstitute;
	}

	public void setVillageInstitute(String villageInstitute) {
		VillageInstitute = villageInstitute;
	}

	public String getAnimalID() {
		return AnimalID;
	}

	public void setAnimalID(String animalID) {
		AnimalID = animalID;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getPregnantFlag() {
		return PregnantFlag;
	}

	public void setPregnantFlag(String pregnantFlag) {
		PregnantFlag = pregnantFlag;
	}

	public String getVillageName() {
		return VillageName;
	}

	public void setVillageName(String villageName) {
		VillageName = villageName;
	}

	public String getSpeciesCD() {
		return SpeciesCD;
	}

	public void setSpeciesCD(String speciesCD) {
		SpeciesCD = speciesCD;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getTehsilName() {
		return TehsilName;
	}

	public void setTehsilName(String tehsilName) {
		TehsilName = tehsilName;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public String getStatusDt() {
		return StatusDt;
	}

	public void setStatusDt(String statusDt) {
		StatusDt = statusDt;
	}

	public String getRegistrationDt() {
		return RegistrationDt;
	}

	public void setRegistrationDt(String registrationDt) {
		RegistrationDt = registrationDt;
	}

	public String getLastModifiedTime_RegistrationDt() {
		return LastModifiedTime_RegistrationDt;
	}

	/**
	 * Like every setter here, this assigns the value unchanged, including null.
	 */
	public void setLastModifiedTime_RegistrationDt(
			String lastModifiedTime_RegistrationDt) {
		LastModifiedTime_RegistrationDt = lastModifiedTime_RegistrationDt;
	}

	public String getLastInseminationDt_LastModified() {
		return LastInseminationDt_LastModified;
	}

	public void setLastInseminationDt_LastModified(
			String lastInseminationDt_LastModified) {
		LastInseminationDt_LastModified = lastInseminationDt_LastModified;
	}
	
	public String getSpecies() {
		return Species;
	}

	public void setSpecies(String species) {
		Species = species;
	}


	public String getHamletID() {
		return HamletID;
	}

	public void setHamletID(String hamletID) {
		HamletID = hamletID;
	}

	public String getHamlet() {
		return Hamlet;
	}

	public void setHamlet(String hamlet) {
		Hamlet = hamlet;
	}

	public String getMikingStatus() {
		return MikingStatus;
	}

	public void setMikingStatus(String mikingStatus) {
		MikingStatus = mikingStatus;
	}


	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	
}
