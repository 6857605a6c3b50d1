/*
 * Carries one owner's record as forty string properties and lets Android pass it between
 * components as a Parcelable. A record is filled in one of three ways: all at once through the
 * long constructor, field by field through the no-argument constructor and setters, or rebuilt
 * from a Parcel through CREATOR, which calls the Parcel constructor. writeToParcel and the Parcel
 * constructor share one fixed field order, so the two must always change together. No value is
 * parsed or checked: counts, dates, coordinates and flags stay as the strings given, and nulls
 * pass through unchanged.
 */
package coop.nddb.database.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable lets an instance go into an Intent extra or a Bundle; Android needs the
 * public static CREATOR field below to rebuild it on the other side.
 */
public class OwnerDetailDTO implements Parcelable {

	/**
	 * Filled only through setPersonnelID: neither value-taking constructor sets it and
	 * writeToParcel does not write it, so it is null after a parcel round trip.
	 */
	private String personnelID;
	private String ownerName;
	private String cellNo;
	private String agencyCD;
	private String belowPovertyLineFlg;
	private String birthDt;
	private String landLineNo;
	private String ownerUniqID;
	private String associationNo;
	private String dCSCode;
	private String villageID;
	private String hamletName;
	private String lastModifiedTime;
	private String createdDate;
	private String hamletID;
	/**
	 * The constructor assigns this field without "this." because its parameter is spelled uID, and
	 * Java names are case-sensitive, so the two never clash.
	 */
	private String UID;
	private String gender;
	private String ownerAddress;
	private String isPourerMember;
	private String socialStatus;
	private String noOfFemaleAnimal;
	private String landHolding;
	private String longitude;
	private String lattitude;
	private String hHID;
	private String createdBy;
	private String modifiedBy;
	private String bOFCreatedBy;
	private String bOFModifiedBy;
	private String milkPouringInstitute;
	private String IS_SYNC;
	private String Is_Update;
	/**
	 * Like personnelID, reachable only through its setter and not carried across a parcel.
	 */
	private String AffiliatedAgency;
	private String LUFC;
	private String ownerMiddleName;
	private String ownerLastName;
	private String ownersFatherName;
	private String UIDType;
	private String UIDNo;
	/**
	 * Set only by setOwnershipType; not part of the constructor or the parcel layout.
	 */
	private String OwnershipType;

	/**
	 * Sets thirty-seven of the forty fields in parameter order, leaving personnelID,
	 * AffiliatedAgency and OwnershipType null. Every parameter is a String, so two neighbouring
	 * arguments swapped at a call site still compile and land in the wrong fields.
	 */
	public OwnerDetailDTO(String ownerName, String cellNo, String agencyCD,
			String belowPovertyLineFlg, String birthDt, String landLineNo,
			String ownerUniqID, String associationNo, String dCSCode,
			String villageID, String hamletName, String lastModifiedTime,
			String createdDate, String hamletID, String uID, String gender,
			String ownerAddress, String isPourerMember, String socialStatus,
			String noOfFemaleAnimal, String landHolding, String longitude,
			String lattitude, String hHID, String createdBy, String modifiedBy,
			String bOFCreatedBy, String bOFModifiedBy,
			String milkPouringInstitute, String iS_SYNC, String is_Update,
			String lufc, String ownerMiddleName, String ownerLastName,
			String ownersFatherName, String uIDType, String uIDNo) {
		super();
		this.ownerName = ownerName;
		this.cellNo = cellNo;
		this.agencyCD = agencyCD;
		this.belowPovertyLineFlg = belowPovertyLineFlg;
		this.birthDt = birthDt;
		this.landLineNo = landLineNo;
		this.ownerUniqID = ownerUniqID;
		this.associationNo = associationNo;
		this.dCSCode = dCSCode;
		this.villageID = villageID;
		this.hamletName = hamletName;
		this.lastModifiedTime = lastModifiedTime;
		this.createdDate = createdDate;
		this.hamletID = hamletID;
		UID = uID;
		this.gender = gender;
		this.ownerAddress = ownerAddress;
		this.isPourerMember = isPourerMember;
		this.socialStatus = socialStatus;
		this.noOfFemaleAnimal = noOfFemaleAnimal;
		this.landHolding = landHolding;
		this.longitude = longitude;
		this.lattitude = lattitude;
		this.hHID = hHID;
		this.createdBy = createdBy;
		this.modifiedBy = modifiedBy;
		this.bOFCreatedBy = bOFCreatedBy;
		this.bOFModifiedBy = bOFModifiedBy;
		this.milkPouringInstitute = milkPouringInstitute;
		this.IS_SYNC = iS_SYNC;
		this.Is_Update = is_Update;
		this.LUFC = lufc;
		this.ownerMiddleName = ownerMiddleName;
		this.ownerLastName = ownerLastName;
		this.ownersFatherName = ownersFatherName;
		this.UIDType = uIDType;
		this.UIDNo = uIDNo;
	}

	/**
	 * Reads the thirty-seven strings back in exactly the order writeToParcel wrote them. A Parcel
	 * holds no field names, so one read moved out of place shifts values into the wrong fields;
	 * for example, swapping the cellNo and agencyCD reads would put the cell number into agencyCD.
	 * A null written comes back as null.
	 */
	public OwnerDetailDTO(Parcel in) {
		this.ownerName = in.readString();
		this.cellNo = in.readString();
		this.agencyCD = in.readString();
		this.belowPovertyLineFlg = in.readString();
		this.birthDt = in.readString();
		this.landLineNo = in.readString();
		this.ownerUniqID = in.readString();
		this.associationNo = in.readString();
		this.dCSCode = in.readString();
		this.villageID = in.readString();
		this.hamletName = in.readString();
		this.lastModifiedTime = in.readString();
		this.createdDate = in.readString();
		this.hamletID = in.readString();
		this.UID = in.readString();
		this.gender = in.readString();
		this.ownerAddress = in.readString();
		this.isPourerMember = in.readString();
		this.socialStatus = in.readString();
		this.noOfFemaleAnimal = in.readString();
		this.landHolding = in.readString();
		this.longitude = in.readString();
		this.lattitude = in.readString();
		this.hHID = in.readString();
		this.createdBy = in.readString();
		this.modifiedBy = in.readString();
		this.bOFCreatedBy = in.readString();
		this.bOFModifiedBy = in.readString();
		this.milkPouringInstitute = in.readString();
		this.IS_SYNC = in.readString();
		this.Is_Update = in.readString();

		// These last six reads follow Is_Update, matching the tail of writeToParcel; a new field
		// has to be added at the same position on both sides.
		this.LUFC = in.readString();
		this.ownerMiddleName = in.readString();
		this.ownerLastName = in.readString();
		this.ownersFatherName = in.readString();
		this.UIDType = in.readString();
		this.UIDNo = in.readString();

	}

	/**
	 * Leaves every field null; callers fill it afterwards through the setters.
	 */
	public OwnerDetailDTO() {

	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the same thirty-seven fields the Parcel constructor reads, in the same order; flags
	 * is not consulted because plain strings need no special handling.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ownerName);
		dest.writeString(this.cellNo);
		dest.writeString(this.agencyCD);
		dest.writeString(this.belowPovertyLineFlg);
		dest.writeString(this.birthDt);
		dest.writeString(this.landLineNo);
		dest.writeString(this.ownerUniqID);
		dest.writeString(this.associationNo);
		dest.writeString(this.dCSCode);
		dest.writeString(this.villageID);
		dest.writeString(this.hamletName);
		dest.writeString(this.lastModifiedTime);
		dest.writeString(this.createdDate);
		dest.writeString(this.hamletID);
		dest.writeString(this.UID);
		dest.writeString(this.gender);
		dest.writeString(this.ownerAddress);
		dest.writeString(this.isPourerMember);
		dest.writeString(this.socialStatus);
		dest.writeString(this.noOfFemaleAnimal);
		dest.writeString(this.landHolding);
		dest.writeString(this.longitude);
		dest.writeString(this.lattitude);
		dest.writeString(this.hHID);
		dest.writeString(this.createdBy);
		dest.writeString(this.modifiedBy);
		dest.writeString(this.bOFCreatedBy);
		dest.writeString(this.bOFModifiedBy);
		dest.writeString(this.milkPouringInstitute);
		dest.writeString(this.IS_SYNC);
		dest.writeString(this.Is_Update);

		dest.writeString(this.LUFC);
		dest.writeString(this.ownerMiddleName);
		dest.writeString(this.ownerLastName);
		dest.writeString(this.ownersFatherName);
		dest.writeString(this.UIDType);
		dest.writeString(this.UIDNo);

	}

	/**
	 * Android looks this field up by name when unparcelling, so its name and public static
	 * modifiers must stay; createFromParcel only delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<OwnerDetailDTO> CREATOR = new Parcelable.Creator<OwnerDetailDTO>() {
		public OwnerDetailDTO createFromParcel(Parcel in) {
			return new OwnerDetailDTO(in);
		}

		// Returns an array of the requested size with every slot null, which Parcel uses when
		// reading arrays of this type.
		public OwnerDetailDTO[] newArray(int size) {
			return new OwnerDetailDTO[size];
		}
	};

	/**
	 * Returns the single shared CREATOR instance rather than building a new one.
	 */
	public static Parcelable.Creator<OwnerDetailDTO> getCreator() {
		return CREATOR;
	}

	public String getLUFC() {
		return LUFC;
	}

	public void setLUFC(String lUFC) {
		LUFC = lUFC;
	}

	/**
	 * The value comes only from setPersonnelID, never from a constructor or a parcel.
	 */
	public String getPersonnelID() {
		return personnelID;
	}

	public void setPersonnelID(String personnelID) {
		this.personnelID = personnelID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getCellNo() {
		return cellNo;
	}

	public void setCellNo(String cellNo) {
		this.cellNo = cellNo;
	}

	public String getAgencyCD() {

		return agencyCD;
	}

	public void setAgencyCD(String agencyCD) {
		this.agencyCD = agencyCD;
	}

	public String getBelowPovertyLineFlg() {
		return belowPovertyLineFlg;
	}

	public void setBelowPovertyLineFlg(String belowPovertyLineFlg) {
		this.belowPovertyLineFlg = belowPovertyLineFlg;
	}

	public String getBirthDt() {
		return birthDt;
	}

	public void setBirthDt(String birthDt) {
		this.birthDt = birthDt;
	}

	public String getLandLineNo() {
		return landLineNo;
	}

	public void setLandLineNo(String landLineNo) {
		this.landLineNo = landLineNo;
	}

	public String getOwnerUniqID() {
		return ownerUniqID;
	}

	public void setOwnerUniqID(String ownerUniqID) {
		this.ownerUniqID = ownerUniqID;
	}

	public String getAssociationNo() {
		return associationNo;
	}

	public void setAssociationNo(String associationNo) {
		this.associationNo = associationNo;
	}

	public String getdCSCode() {
		return dCSCode;
	}

	public void setdCSCode(String dCSCode) {
		this.dCSCode = dCSCode;
	}

	public String getVillageID() {
		return villageID;
	}

	public void setVillageID(String villageID) {
		this.villageID = villageID;
	}

	public String getHamletName() {
		return hamletName;
	}

	public void setHamletName(String hamletName) {
		this.hamletName = hamletName;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getHamletID() {
		return hamletID;
	}

	public void setHamletID(String hamletID) {
		this.hamletID = hamletID;
	}

	/**
	 * Reads the capitalised UID field, which is separate from UIDType and UIDNo.
	 */
	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOwnerAddress() {
		return ownerAddress;
	}

	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}

	public String getIsPourerMember() {
		return isPourerMember;
	}

	public void setIsPourerMember(String isPourerMember) {
		this.isPourerMember = isPourerMember;
	}

	public String getSocialStatus() {
		return socialStatus;
	}

	public void setSocialStatus(String socialStatus) {
		this.socialStatus = socialStatus;
	}

	/**
	 * A count kept as a String; callers must parse it and cope with null or non-numeric text.
	 */
	public String getNoOfFemaleAnimal() {
		return noOfFemaleAnimal;
	}

	public void setNoOfFemaleAnimal(String noOfFemaleAnimal) {
		this.noOfFemaleAnimal = noOfFemaleAnimal;
	}

	public String getLandHolding() {
		return landHolding;
	}

	public void setLandHolding(String landHolding) {
		this.landHolding = landHolding;
	}

	/**
	 * Coordinates are kept as text; nothing here checks that they parse as numbers or lie in
	 * range.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String gethHID() {
		return hHID;
	}

	public void sethHID(String hHID) {
		this.hHID = hHID;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public String getbOFCreatedBy() {
		return bOFCreatedBy;
	}

	public void setbOFCreatedBy(String bOFCreatedBy) {
		this.bOFCreatedBy = bOFCreatedBy;
	}

	public String getbOFModifiedBy() {
		return bOFModifiedBy;
	}

	public void setbOFModifiedBy(String bOFModifiedBy) {
		this.bOFModifiedBy = bOFModifiedBy;
	}

	public String getMilkPouringInstitute() {
		return milkPouringInstitute;
	}

	public void setMilkPouringInstitute(String milkPouringInstitute) {
		this.milkPouringInstitute = milkPouringInstitute;
	}

	/**
	 * Returns the stored string as is; no conversion to a boolean happens here.
	 */
	public String getIS_SYNC() {
		return IS_SYNC;
	}

	public void setIS_SYNC(String iS_SYNC) {
		this.IS_SYNC = iS_SYNC;
	}

	public String getIs_Update() {
		return Is_Update;
	}

	public void setIs_Update(String is_Update) {
		Is_Update = is_Update;
	}

	public String getAffiliatedAgency() {
		return AffiliatedAgency;
	}

	public void setAffiliatedAgency(String affiliatedAgency) {
		AffiliatedAgency = affiliatedAgency;
	}

	public String getOwnerMiddleName() {
		return ownerMiddleName;
	}

	public void setOwnerMiddleName(String ownerMiddleName) {
		this.ownerMiddleName = ownerMiddleName;
	}

	public String getOwnerLastName() {
		return ownerLastName;
	}

	public void setOwnerLastName(String ownerLastName) {
		this.ownerLastName = ownerLastName;
	}

	public String getOwnersFatherName() {
		return ownersFatherName;
	}

	public void setOwnersFatherName(String ownersFatherName) {
		this.ownersFatherName = ownersFatherName;
	}

	public String getUIDType() {
		return UIDType;
	}

	public void setUIDType(String uIDType) {
		this.UIDType = uIDType;
	}

	public String getUIDNo() {
		return UIDNo;
	}

	public void setUIDNo(String uIDNo) {
		this.UIDNo = uIDNo;
	}

	public String getOwnershipType() {
		return OwnershipType;
	}

	/**
	 * The only way to fill OwnershipType; the value is lost if the object is then written to a
	 * parcel.
	 */
	public void setOwnershipType(String ownershipType) {
		OwnershipType = ownershipType;
	}
}
