package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class IndividualFertilityDetail implements Serializable{
	/**
	 * Keep this value fixed while changes stay compatible. Altering it makes every earlier
	 * serialized copy fail to deserialize.
	 */
	private static final long serialVersionUID = -189095224173578084L;
	private String species;
	private String age;
	private String ownerName;
	private String villageName;
	private String hamletName;
	/**
	 * Stays 0 until set.
	 */
	private int speciesCount;
	/**
	 * This is separate from animalIDmodify further down. getModifyAnimalID reads this field and
	 * getAnimalIDM reads the other, so setting one leaves the other at its default 0.
	 */
	private long modifyAnimalID;
	/**
	 * Public and without accessors, unlike the other fields, so it is read and written directly
	 * and stays null until assigned.
	 */
	public String birthDate;
	
	/**
	 * The Calendar and String forms of each fertility date are independent; setting one never
	 * fills in the other.
	 */
	private Calendar modifyFertilityDt;
	private String modifyFertilityDtString;
	
	public String getSpecies() {
		return species;
	}
	public void setSpecies(String species) {
		this.species = species;
	}
	/**
	 * @return the age
	 */
	public String getAge() {
		return age;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(String age) {
		this.age = age;
	}
	/**
	 * @return the ownerName
	 */
	public String getOwnerName() {
		return ownerName;
	}
	/**
	 * @param ownerName the ownerName to set
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * @return the villageName
	 */
	public String getVillageName() {
		return villageName;
	}
	/**
	 * @param villageName the villageName to set
	 */
	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}
	/**
	 * @return the hamletName
	 */
	public String getHamletName() {
		return hamletName;
	}
	/**
	 * @param hamletName the hamletName to set
	 */
	public void setHamletName(String hamletName) {
		this.hamletName = hamletName;
	}
	/**
	 * @return the speciesCount
	 */
	public int getSpeciesCount() {
		return speciesCount;
	}
	/**
	 * @param speciesCount the speciesCount to set
	 */
	public void setSpeciesCount(int speciesCount) {
		this.speciesCount = speciesCount;
	}
	/**
	 * @return the modifyAnimalID
	 */
	public long getModifyAnimalID() {
		return modifyAnimalID;
	}
	/**
	 * @param modifyAnimalID the modifyAnimalID to set
	 */
	public void setModifyAnimalID(long modifyAnimalID) {
		this.modifyAnimalID = modifyAnimalID;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	private String sex;
	/**
	 * @return the fertilityDt
	 */
	public Calendar getFertilityDt() {
		return fertilityDt;
	}
	/**
	 * @param fertilityDt the fertilityDt to set
	 */
	public void setFertilityDt(Calendar fertilityDt) {
		this.fertilityDt = fertilityDt;
	}
	/**
	 * @return the modifyFertilityDt
	 */
	public Calendar getModifyFertilityDt() {
		return modifyFertilityDt;
	}
	/**
	 * @param modifyFertilityDt the modifyFertilityDt to set
	 */
	public void setModifyFertilityDt(Calendar modifyFertilityDt) {
		this.modifyFertilityDt = modifyFertilityDt;
	}
	/**
	 * @return the fertilityDtString
	 */
	public String getFertilityDtString() {
		return fertilityDtString;
	}
	/**
	 * @param fertilityDtString the fertilityDtString to set
	 */
	public void setFertilityDtString(String fertilityDtString) {
		this.fertilityDtString = fertilityDtString;
	}
	/**
	 * @return the animalIDmodify
	 */
	public long getAnimalIDM() {
		return animalIDmodify;
	}
	/**
	 * @param animalIDmodify the animalIDmodify to set
	 */
	public void setAnimalIDM(long animalIDmodify) {
		this.animalIDmodify = animalIDmodify;
	}
	/**
	 * @return the modifyFertilityDtString
	 */
	public String getModifyFertilityDtString() {
		return modifyFertilityDtString;
	}
	/**
	 * @param modifyFertilityDtString the modifyFertilityDtString to set
	 */
	public void setModifyFertilityDtString(String modifyFertilityDtString) {
		this.modifyFertilityDtString = modifyFertilityDtString;
	}
	private long animalIDmodify;
	private Calendar fertilityDt;
	private String fertilityDtString;
	
}
