/*
 * Holds the fields of one owner search row as plain mutable strings, filled by setters after the
 * default constructor. Equality and hashing look only at agencyName, compared without regard to
 * case. In a HashSet, or as HashMap keys, two rows from the same agency therefore collapse into
 * one, whatever their other fields hold.
 */
package coop.nddb.database.dto;

import java.util.Locale;

/**
 * Not Parcelable, and it has no constructor beyond the default one.
 */
public class OwnerSearchDTO {
	private String ownerName;
	private String villageName;
	private String hamletName;
	private String gender;
	/**
	 * Paired with landHoldingID; its accessors keep the same spelling, getLangHoldingName and
	 * setLangHoldingName.
	 */
	private String langHoldingName;
	private String villageInstitutionName;
	private String villageInstitutionTypeID;
	/**
	 * Owner_Uniqid, Owner_UniqidType, Owner_uniqid_no and ownerUniqueID are four independent
	 * fields; no code here keeps them in step.
	 */
	private String Owner_Uniqid;
	private String Owner_UniqidType;
	private String agencyCD;
	private String dCSCode;
	private String villageInstitutionID;
	private String villageID;
	private String landHoldingID;
	private String socialID;
	private String farmerAssociationNumber;
	private String dob;
	private String ownerUniqueID;
	/**
	 * The only field equals and hashCode read. Changing it on an object already stored in a
	 * hash-based collection leaves the object in the wrong bucket.
	 */
	private String agencyName;
	private String hamletID;
	private String socialName;
	private String LandLineNo;
	private String CellNo;
	private String BelowPovertyLineFlg;
	private String Owner_uniqid_no;

	public String getBelowPovertyLineFlg() {
		return BelowPovertyLineFlg;
	}

	public void setBelowPovertyLineFlg(String belowPovertyLineFlg) {
		BelowPovertyLineFlg = belowPovertyLineFlg;
	}

	public String getCellNo() {
		return CellNo;
	}

	public void setCellNo(String cellNo) {
		CellNo = cellNo;
	}

	public String getLandLineNo() {
		return LandLineNo;
	}

	public void setLandLineNo(String landLineNo) {
		LandLineNo = landLineNo;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getFarmerAssociationNumber() {
		return farmerAssociationNumber;
	}

	public void setFarmerAssociationNumber(String farmerAssociationNumber) {
		this.farmerAssociationNumber = farmerAssociationNumber;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public String getAgencyCD() {
		return agencyCD;
	}

	public void setAgencyCD(String agencyCD) {
		this.agencyCD = agencyCD;
	}

	public String getdCSCode() {
		return dCSCode;
	}

	public void setdCSCode(String dCSCode) {
		this.dCSCode = dCSCode;
	}

	public String getVillageInstitutionTypeID() {
		return villageInstitutionTypeID;
	}

	public void setVillageInstitutionTypeID(String villageInstitutionTypeID) {
		this.villageInstitutionTypeID = villageInstitutionTypeID;
	}

	public String getSocialID() {
		return socialID;
	}

	public void setSocialID(String socialID) {
		this.socialID = socialID;
	}

	public String getSocialName() {
		return socialName;
	}

	public void setSocialName(String socialName) {
		this.socialName = socialName;
	}

	public String getVillageInstitutionID() {
		return villageInstitutionID;
	}

	public void setVillageInstitutionID(String villageInstitutionID) {
		this.villageInstitutionID = villageInstitutionID;
	}

	public String getVillageInstitutionName() {
		return villageInstitutionName;
	}

	public void setVillageInstitutionName(String villageInstitutionName) {
		this.villageInstitutionName = villageInstitutionName;
	}

	public String getLandHoldingID() {
		return landHoldingID;
	}

	public void setLandHoldingID(String landHoldingID) {
		this.landHoldingID = landHoldingID;
	}

	public String getLangHoldingName() {
		return langHoldingName;
	}

	public void setLangHoldingName(String langHoldingName) {
		this.langHoldingName = langHoldingName;
	}

	public String getOwnerUniqueID() {
		return ownerUniqueID;
	}

	public void setOwnerUniqueID(String ownerUniqueID) {
		this.ownerUniqueID = ownerUniqueID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getHamletID() {
		return hamletID;
	}

	public void setHamletID(String hamletID) {
		this.hamletID = hamletID;
	}

	public String getHamletName() {
		return hamletName;
	}

	public void setHamletName(String hamletName) {
		this.hamletName = hamletName;
	}

	public String getVillageID() {
		return villageID;
	}

	public void setVillageID(String villageID) {
		this.villageID = villageID;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getOwner_Uniqid() {
		return Owner_Uniqid;
	}

	public void setOwner_Uniqid(String owner_Uniqid) {
		Owner_Uniqid = owner_Uniqid;
	}

	public String getOwner_UniqidType() {
		return Owner_UniqidType;
	}

	public void setOwner_UniqidType(String owner_UniqidType) {
		Owner_UniqidType = owner_UniqidType;
	}

	public String getOwner_uniqid_no() {
		return Owner_uniqid_no;
	}

	public void setOwner_uniqid_no(String owner_uniqid_no) {
		Owner_uniqid_no = owner_uniqid_no;
	}

	/**
	 * Two objects are equal when their agencyName values match ignoring case, whatever the other
	 * fields hold. Otherwise it falls back to Object.equals, which is identity. If either
	 * object's agencyName is null, it just fails the match.
	 */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof OwnerSearchDTO)) {
			return false;
		}
		if (other == null) {
			return false;
		}
		OwnerSearchDTO obj = (OwnerSearchDTO) other;
		// Example: with agencyName "Dairy" here and "DAIRY" on the other object this returns true,
		// even if every other field differs.
		if (obj.agencyName != null && obj.agencyName.equalsIgnoreCase(this.agencyName))
			return true;
		// Object.equals compares references, so an object still equals itself when its agencyName
		// is null.
		return super.equals(other);
	}

	@Override
	public int hashCode() {
		// A null agencyName hashes to 0; such objects equal only themselves, so sharing this hash
		// does not break the equals contract.
		if (agencyName == null) {
			return 0;
		}
		// Upper-casing and then lower-casing folds case to match the case-blind comparison in
		// equals. For example, "Dairy" and "DAIRY" both hash as "dairy", so equal objects land in
		// the same bucket. Locale.ROOT keeps the result independent of the device's language
		// setting.
		return agencyName.toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
	}

}
