/*
 * Holds one row of an animal movement listing as nine String properties, each with a plain getter
 * and setter. The properties are tag, species, gender, owner, association number, location,
 * hamlet, and a status description with its date.
 */
package coop.nddb.database.dto;

public class AnimalMovementVO 
{
	/**
	 * The fields are capitalised, so each setter assigns without this; every parameter name
	 * differs from its field only in case.
	 */
	private String AnimalTagID ;
	private String SpeciesName ;
	private String Gender ;
	private String OwnerName ;
	private String AssociationNo ;
	private String LocationName;
	private String StatusDesc ;
	private String HamletName ;
	/**
	 * A String, so the date keeps whatever format the caller supplies.
	 */
	private String StatusDt ;
	public String getAnimalTagID() {
		return AnimalTagID;
	}
	public void setAnimalTagID(String animalTagID) {
		AnimalTagID = animalTagID;
	}
	public String getSpeciesName() {
		return SpeciesName;
	}
	public void setSpeciesName(String speciesName) {
		SpeciesName = speciesName;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getOwnerName() {
		return OwnerName;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
	public String getAssociationNo() {
		return AssociationNo;
	}
	public void setAssociationNo(String associationNo) {
		AssociationNo = associationNo;
	}
	public String getLocationName() {
		return LocationName;
	}
	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
	public String getStatusDesc() {
		return StatusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		StatusDesc = statusDesc;
	}
	public String getHamletName() {
		return HamletName;
	}
	public void setHamletName(String hamletName) {
		HamletName = hamletName;
	}
	public String getStatusDt() {
		return StatusDt;
	}
	public void setStatusDt(String statusDt) {
		StatusDt = statusDt;
	}
	
	
}
