/*
 * Holds the text fields of one visit booking, such as owner, village, contact, remarks, symptoms,
 * priority and status, each behind a plain getter and setter that store and return the value
 * unchanged. The report activity fills it from cursor columns, and the two adapters read it to
 * fill rows and to filter by animal tag id. It is Serializable and can also hold a nested list of
 * further bookings.
 */
package coop.nddb.visit_booking;

import java.io.Serializable;
import java.util.ArrayList;

public class Visit_BookingVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4275973223556308007L;
	/**
	 * Every field is a String, including flag-like and numeric values such as Priority and
	 * isFollowUp; each stays null until its setter is called.
	 */
	private String Caseid, id, AnimalTagid, AnimalType, Villageid, Priority, OwnerName, MobileNo, LLno, Passbookno, SocietyName, Address, Remarks,
			AssignedVet, AssignedDate, Status, Status_Close_date, Type_Of_Call, VistiDt, OtherPendingCaseInSameVillage;

	private String VBookingid, VillageName;
	private String Createdby;
	private String createdDate;
	private String isFollowUp;
	private String Symtomps;

	/**
	 * The nested list starts empty rather than null, so getArrayVisitBooking returns a usable list
	 * until the setter replaces it.
	 */
	private ArrayList<Visit_BookingVO> arrayVisitBooking = new ArrayList<Visit_BookingVO>();

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getVBookingid() {
		return VBookingid;
	}

	public void setVBookingid(final String vBookingid) {
		VBookingid = vBookingid;
	}

	/**
	 * AnimalTagid is the key VisitBookingAdapter filters on, so items given to that adapter need a
	 * non-null value here.
	 */
	public String getAnimalTagid() {
		return AnimalTagid;
	}

	public void setAnimalTagid(final String animalTagid) {
		AnimalTagid = animalTagid;
	}

	public String getAnimalType() {
		return AnimalType;
	}

	public void setAnimalType(final String animalType) {
		AnimalType = animalType;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(final String ownerName) {
		OwnerName = ownerName;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(final String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getLLno() {
		return LLno;
	}

	public void setLLno(final String lLno) {
		LLno = lLno;
	}

	public String getVillageid() {
		return Villageid;
	}

	public void setVillageid(final String villageid) {
		Villageid = villageid;
	}

	public String getType_Of_Call() {
		return Type_Of_Call;
	}

	public void setType_Of_Call(final String type_Of_Call) {
		Type_Of_Call = type_Of_Call;
	}

	/**
	 * VisitBookingAdapter trims this value and compares it with "1", ignoring case, to decide the
	 * row highlight, so it must be non-null for the items that adapter displays.
	 */
	public String getPriority() {
		return Priority;
	}

	public void setPriority(final String priority) {
		Priority = priority;
	}

	public String getPassbookno() {
		return Passbookno;
	}

	public void setPassbookno(final String passbookno) {
		Passbookno = passbookno;
	}

	public String getSocietyName() {
		return SocietyName;
	}

	public void setSocietyName(final String societyName) {
		SocietyName = societyName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(final String address) {
		Address = address;
	}

	/**
	 * Both adapters hide the remarks row when this value is a null string according to
	 * StringUtility.isNullString.
	 */
	public String getRemarks() {
		return Remarks;
	}

	public void setRemarks(final String remarks) {
		Remarks = remarks;
	}

	public String getCreatedby() {
		return Createdby;
	}

	public void setCreatedby(final String createdby) {
		Createdby = createdby;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(final String createdDate) {
		this.createdDate = createdDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(final String status) {
		Status = status;
	}

	public String getAssignedVet() {
		return AssignedVet;
	}

	public void setAssignedVet(final String assignedVet) {
		AssignedVet = assignedVet;
	}

	public String getAssignedDate() {
		return AssignedDate;
	}

	public void setAssignedDate(final String assignedDate) {
		AssignedDate = assignedDate;
	}

	public String getVillageName() {
		return VillageName;
	}

	public void setVillageName(final String villageName) {
		VillageName = villageName;
	}

	public String getCaseid() {
		return Caseid;
	}

	public void setCaseid(final String caseid) {
		this.Caseid = caseid;
	}

	public String getStatus_Close_date() {
		return Status_Close_date;
	}

	public void setStatus_Close_date(final String status_Close_date) {
		this.Status_Close_date = status_Close_date;
	}

	public String getVistiDt() {
		return VistiDt;
	}

	public void setVistiDt(final String vistiDt) {
		this.VistiDt = vistiDt;
	}

	public String getIsFollowUp() {
		return isFollowUp;
	}

	public void setIsFollowUp(final String isFollowUp) {
		this.isFollowUp = isFollowUp;
	}

	/**
	 * The adapters split this value on "; " and show each part on its own line.
	 */
	public String getSymtomps() {
		return Symtomps;
	}

	public void setSymtomps(final String symtomps) {
		this.Symtomps = symtomps;
	}

	/**
	 * VisitBookingAdapter prints this value after a fixed label; ExpandableAdapter never shows it.
	 */
	public String getOtherPendingCaseInSameVillage() {
		return OtherPendingCaseInSameVillage;
	}

	public void setOtherPendingCaseInSameVillage(final String otherPendingCaseInSameVillage) {
		this.OtherPendingCaseInSameVillage = otherPendingCaseInSameVillage;
	}

	/**
	 * @return the arrayVisitBooking
	 */
	public ArrayList<Visit_BookingVO> getArrayVisitBooking() {
		// Returns the list itself, not a copy, so changes made through the result change this
		// object.
		return arrayVisitBooking;
	}

	/**
	 * @param arrayVisitBooking the arrayVisitBooking to set
	 */
	public void setArrayVisitBooking(ArrayList<Visit_BookingVO> arrayVisitBooking) {
		// Stores the given reference as is; passing null makes the getter return null.
		this.arrayVisitBooking = arrayVisitBooking;
	}

}
