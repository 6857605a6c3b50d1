/*
 * Stores the receiving owner's name, location levels, price and remark as plain strings with
 * trivial accessors. Unlike the customer class, it has no customer or sub-centre fields.
 */
package coop.nddb.database.dto;

public class MaleCalfFunctionality_Owner {
	
	/**
	 * All fields have package access and start as null.
	 */
	String ToownerName;
	String ToState;
	String ToDistrict;
	String ToTehsil;
	String ToVillage;
	String ToHamlet;
	String Price;
	/**
	 * The remark is named ToRemark here, so its accessors are getToRemark and setToRemark rather
	 * than getRemark and setRemark.
	 */
	String ToRemark;
	public String getToRemark() {
		return ToRemark;
	}
	public void setToRemark(String toRemark) {
		ToRemark = toRemark;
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
	
	

}
