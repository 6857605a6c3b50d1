/*
 * Carries one animal's insemination record as a plain serializable value object. It holds bull,
 * dam and sire identifiers, owner and location, breeding-history dates, charge, payment and
 * receipt details, and several flags. Every field is a String, including dates, counts and
 * amounts, so callers must parse and format these values themselves. Each getter or setter returns
 * or stores its value unchanged with no validation, and fields are declared apart from their
 * accessors throughout the class.
 */
package coop.nddb.breeding.artificial_insemination;

import java.io.Serializable;

/**
 * Serialization covers every field, which works because each field is a String, and String is
 * serializable.
 */
public class AI_VO implements Serializable {

	
	/**
	 * BullID and CopyBullID are stored independently; setting one never changes the other.
	 */
	private String BullID;

	
	/**
	 * The charge is kept as text, so any arithmetic needs an explicit parse, and it stays null
	 * until set.
	 */
	private String ChargeAmt;

	
	private String CopyBullID;

	
	/**
	 * @return the breedName
	 */
	public String getBreedName() {
		return BreedName;
	}

	/**
	 * @param breedName
	 *            the breedName to set
	 */
	public void setBreedName(String breedName) {
		// The field name differs from the parameter only in case; Java is case-sensitive, so this
		// assigns the field without needing "this." and nothing is shadowed.
		BreedName = breedName;
	}

	/**
	 * @return the dateOfBirth
	 */
	public String getDateOfBirth() {
		return DateOfBirth;
	}

	/**
	 * @param dateOfBirth
	 *            the dateOfBirth to set
	 */
	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	/**
	 * @return the lastCalvingDate
	 */
	public String getLastCalvingDate() {
		return LastCalvingDate;
	}

	/**
	 * @param lastCalvingDate
	 *            the lastCalvingDate to set
	 */
	public void setLastCalvingDate(String lastCalvingDate) {
		LastCalvingDate = lastCalvingDate;
	}

	/**
	 * @return the lastInseminationDate
	 */
	public String getLastInseminationDate() {
		return LastInseminationDate;
	}

	/**
	 * @param lastInseminationDate
	 *            the lastInseminationDate to set
	 */
	public void setLastInseminationDate(String lastInseminationDate) {
		LastInseminationDate = lastInseminationDate;
	}

	/**
	 * @return the currentLactationNo
	 */
	public String getCurrentLactationNo() {
		return CurrentLactationNo;
	}

	/**
	 * @param currentLactationNo
	 *            the currentLactationNo to set
	 */
	public void setCurrentLactationNo(String currentLactationNo) {
		CurrentLactationNo = currentLactationNo;
	}

	/**
	 * @return the lastPregnancyDate
	 */
	public String getLastPregnancyDate() {
		return LastPregnancyDate;
	}

	/**
	 * @param lastPregnancyDate
	 *            the lastPregnancyDate to set
	 */
	public void setLastPregnancyDate(String lastPregnancyDate) {
		LastPregnancyDate = lastPregnancyDate;
	}

	/**
	 * @return the abortionCount
	 */
	public String getAbortionCount() {
		return AbortionCount;
	}

	/**
	 * @param abortionCount
	 *            the abortionCount to set
	 */
	public void setAbortionCount(String abortionCount) {
		AbortionCount = abortionCount;
	}

	/**
	 * @return the ownerUniqID
	 */
	public String getOwnerUniqID() {
		return OwnerUniqID;
	}

	/**
	 * @param ownerUniqID
	 *            the ownerUniqID to set
	 */
	public void setOwnerUniqID(String ownerUniqID) {
		OwnerUniqID = ownerUniqID;
	}

	/**
	 * @return the lastSireTagID
	 */
	public String getLastSireTagID() {
		return LastSireTagID;
	}

	/**
	 * @param lastSireTagID
	 *            the lastSireTagID to set
	 */
	public void setLastSireTagID(String lastSireTagID) {
		LastSireTagID = lastSireTagID;
	}

	/**
	 * Like every other field, these start as null until their setter is called, so getters can
	 * return null.
	 */
	private String HeatCycleDate;
	private String InseminationType;
	private String Milkingstatus;
	private String RegistrationDt;
	private String StatusDt;

	public String getHeatCycleDate() {
		return HeatCycleDate;
	}

	public void setHeatCycleDate(String heatCycleDate) {
		HeatCycleDate = heatCycleDate;
	}

	public String getInseminationType() {
		return InseminationType;
	}

	public void setInseminationType(String inseminationType) {
		InseminationType = inseminationType;
	}

	public String getStatusDt() {
		return StatusDt;
	}

	public void setStatusDt(String statusDt) {
		StatusDt = statusDt;
	}

	public String getBullID() {
		return BullID;
	}

	public void setBullID(String bullID) {
		BullID = bullID;
	}

	public String getRegistrationDt() {
		return RegistrationDt;
	}

	public void setRegistrationDt(String registrationDt) {
		RegistrationDt = registrationDt;
	}

	public String getMilkingstatus() {
		return Milkingstatus;
	}

	public void setMilkingstatus(String milkingstatus) {
		Milkingstatus = milkingstatus;
	}

	
	private String OwnerUniqID;

	
	/**
	 * Holds a dose count as text, not as a number.
	 */
	private String WastedDoses;
	
	private String PaymentID;

	public String getPaymentID() {
		return PaymentID;
	}

	public void setPaymentID(String paymentID) {
		PaymentID = paymentID;
	}

	public String getWastedDoses() {
		return WastedDoses;
	}

	public void setWastedDoses(String wastedDoses) {
		WastedDoses = wastedDoses;
	}

	public String getCopyBullID() {
		return CopyBullID;
	}

	public void setCopyBullID(String copyBullID) {
		CopyBullID = copyBullID;
	}

	public String getIsElite() {
		return IsElite;
	}

	public void setIsElite(String isElite) {
		IsElite = isElite;
	}

	private String LastSireTagID;
	
	
	private String IsElite;

	
	/**
	 * TestDoseFlg and IsElite are flags held as strings; the class does not limit which text they
	 * may contain.
	 */
	private String TestDoseFlg;

	
	private String ReceiptNo;
	
	/**
	 * Abortion count is text as well, so comparing counts needs a numeric parse first, since
	 * comparing strings would put "10" before "9".
	 */
	private String AbortionCount;

	
	private String Status;
	private String Species;

	private String BreedName;
	private String DateOfBirth;

	
	private String LastPregnancyDate;

	
	private String LastCalvingDate;
	private String LastInseminationDate;

	
	private String CurrentLactationNo;

	
	private String DamID;
	
	private String OwnerName;

	
	private String LocationName;

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getDamID() {
		return DamID;
	}

	public void setDamID(String damID) {
		DamID = damID;
	}
	
	private String PregnancyStatus;

	public String getPregnancyStatus() {
		return PregnancyStatus;
	}

	public void setPregnancyStatus(String pregnancyStatus) {
		PregnancyStatus = pregnancyStatus;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return Status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * @return the species
	 */
	public String getSpecies() {
		return Species;
	}

	/**
	 * @param species
	 *            the species to set
	 */
	public void setSpecies(String species) {
		Species = species;
	}

	public String getServiceTypeName() {
		return ServiceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		ServiceTypeName = serviceTypeName;
	}

	
	private String ServiceTypeName;
	
	private String BatchNo;
	
	public String getBatchNo() {
		return BatchNo;
	}

	public void setBatchNo(String batchNo) {
		BatchNo = batchNo;
	}

	public String getTestDoseFlg() {
		return TestDoseFlg;
	}

	public void setTestDoseFlg(String testDoseFlg) {
		TestDoseFlg = testDoseFlg;
	}

	public String getChargeAmt() {
		return ChargeAmt;
	}

	public void setChargeAmt(String chargeAmt) {
		ChargeAmt = chargeAmt;
	}

	public String getReceiptNo() {
		return ReceiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}
	
	//Location ID

	private String LocationID;

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	
	/**
	 * The accessor names keep the underscore, as getIs_Assumed and setIs_Assumed.
	 */
	private String Is_Assumed;

	public String getIs_Assumed() {
		return Is_Assumed;
	}

	public void setIs_Assumed(String is_Assumed) {
		Is_Assumed = is_Assumed;
	}
	
	
	/**
	 * A fixed serialVersionUID stops Java from computing one from the class shape, so adding or
	 * removing fields does not by itself make earlier serialized instances unreadable; changing a
	 * field's type still can.
	 */
	private static final long serialVersionUID = -5978479228132184344L;

}
