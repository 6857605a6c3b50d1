/*
 * Stores the receiving customer's details as plain strings, each reached through a getter and
 * setter that only assign or return the value. The fields have package access, so other classes in
 * this package can read or change them without the accessors.
 */
package coop.nddb.database.dto;

/**
 * Holds the customer (to) details of an animal for the
 * male calf functionality.
 */
public class MaleCalfFunctionality_Customer {

	/**
	 * ToCustID and ToCust are held as separate strings, as are TosubCentreID and ToSubCentre.
	 * Setting an ID does not update its matching name, so callers must set both.
	 */
	String ToCustID;
	String ToCust;
	String TosubCentreID;
	String ToSubCentre;
	String ToownerName;
	String ToState;
	String ToDistrict;
	String ToTehsil;
	String ToVillage;
	String ToHamlet;
	/**
	 * Price is a string, so no numeric parsing or range check happens here, and Remark is free
	 * text.
	 */
	String Price;
	String Remark;

	public String getToCustID() {
		return ToCustID;
	}

	public void setToCustID(String toCustID) {
		ToCustID = toCustID;
	}

	public String getToCust() {
		return ToCust;
	}

	public void setToCust(String toCust) {
		ToCust = toCust;
	}

	public String getTosubCentreID() {
		return TosubCentreID;
	}

	public void setTosubCentreID(String tosubCentreID) {
		TosubCentreID = tosubCentreID;
	}

	public String getToSubCentre() {
		return ToSubCentre;
	}

	public void setToSubCentre(String toSubCentre) {
		ToSubCentre = toSubCentre;
	}

	public String getToownerName() {
		return ToownerName;
	}

	public void setToownerName(String toownerName) {
		ToownerName = toownerName;
	}

	public String getToState() {
		return ToState;
	}

	public void setToState(String toState) {
		ToState = toState;
	}

	public String getToDistrict() {
		return ToDistrict;
	}

	public void setToDistrict(String toDistrict) {
		ToDistrict = toDistrict;
	}

	public String getToTehsil() {
		return ToTehsil;
	}

	public void setToTehsil(String toTehsil) {
		ToTehsil = toTehsil;
	}

	public String getToVillage() {
		return ToVillage;
	}

	public void setToVillage(String toVillage) {
		ToVillage = toVillage;
	}

	public String getToHamlet() {
		return ToHamlet;
	}

	public void setToHamlet(String toHamlet) {
		ToHamlet = toHamlet;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

}
