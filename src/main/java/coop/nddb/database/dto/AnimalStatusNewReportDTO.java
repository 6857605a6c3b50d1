/*
 * Holds one row of an animal status report for JSON handling with Gson. Each @SerializedName gives
 * the JSON key Gson reads or writes for that field in place of the field name. Gson works on the
 * fields directly, so the getters and setters serve only Java callers. Renaming an annotated field
 * does not change its JSON key. All values, including dates and weight, are plain strings.
 */
package coop.nddb.database.dto;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers build it through the implicit no-argument
 * constructor, and fields missing from the JSON stay null.
 */
public class AnimalStatusNewReportDTO {

	@SerializedName("AnimalTagID")
	private String AnimalTagID;
	@SerializedName("BreedName")
	private String BreedName;

	private String SpeciesCd;
	@SerializedName("Gender")
	private String Gender;

	private String BreedCD;

	/**
	 * RegistrationDt is read from and written to the key RegDate, so getRegistrationDt returns
	 * what the JSON carried as RegDate.
	 */
	@SerializedName("RegDate")
	private String RegistrationDt;

	@SerializedName("SpeciesName")
	private String SpeciesName;

    /**
     * BirthDt maps to the key BirthDate and OrganizationName maps to OrgName, so for these fields
     * the Java name and the JSON key differ.
     */
    @SerializedName("BirthDate")
	private String BirthDt;

	@SerializedName("OrgName")
	private String OrganizationName;

	@SerializedName("LocationName")
	private String LocationName;

	@SerializedName("StatusDesc")
	private String StatusDesc;

	@SerializedName("DamID")
	private String DamID;

	@SerializedName("SireID")
	private String SireID;

	@SerializedName("StateName")
	private String StateName;

	@SerializedName("TehsilName")
	private String TehsilName;

	@SerializedName("DistrictName")
	private String DistrictName;

	@SerializedName("OwnerName")
	private String OwnerName;

	@SerializedName("OwnerGender")
	private String OwnerGender;

	@SerializedName("OwnerContactNo")
	private String OwnerContactNo;

	/**
	 * The key BirthWeigh must match the JSON text exactly, spelling included. The value is stored
	 * as a string with no unit or numeric check.
	 */
	@SerializedName("BirthWeigh")
	private String BirthWeigh;

	public String getBreedName() {
		return BreedName;
	}

	public void setBreedName(String breedName) {
		BreedName = breedName;
	}

	public String getAnimalTagID() {
		return AnimalTagID;
	}

	public void setAnimalTagID(String animalTagID) {
		AnimalTagID = animalTagID;
	}

	public String getRegistrationDt() {
		return RegistrationDt;
	}

	public void setRegistrationDt(String registrationDt) {
		RegistrationDt = registrationDt;
	}

	public String getBirthDt() {
		return BirthDt;
	}

	public void setBirthDt(String birthDt) {
		BirthDt = birthDt;
	}

	public String getOrganizationName() {
		return OrganizationName;
	}

	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	public String getBreedCD() {
		return BreedCD;
	}

	public void setBreedCD(String breedCD) {
		BreedCD = breedCD;
	}

	public String getSpeciesCd() {
		return SpeciesCd;
	}

	public void setSpeciesCd(String speciesCd) {
		SpeciesCd = speciesCd;
	}

	public String getSpeciesName() {
		return SpeciesName;
	}

	public void setSpeciesName(String speciesName) {
		SpeciesName = speciesName;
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

	public String getDamID() {
		return DamID;
	}

	public void setDamID(String damID) {
		DamID = damID;
	}

	public String getSireID() {
		return SireID;
	}

	public void setSireID(String sireID) {
		SireID = sireID;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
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

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getOwnerGender() {
		return OwnerGender;
	}

	public void setOwnerGender(String ownerGender) {
		OwnerGender = ownerGender;
	}

	public String getOwnerContactNo() {
		return OwnerContactNo;
	}

	public void setOwnerContactNo(String ownerContactNo) {
		OwnerContactNo = ownerContactNo;
	}

	public String getBirthWeigh() {
		return BirthWeigh;
	}

	public void setBirthWeigh(String birthWeigh) {
		BirthWeigh = birthWeigh;
	}
}
