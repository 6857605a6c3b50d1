/*
 * Serializable holder for eight descriptive string fields of an animal: place (village, taluka,
 * district), owner, milking and pregnancy status, sex, and species (spelled Spices). Every field
 * is public and has a matching getter and setter, so reading a field directly and calling its
 * accessor give the same value.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it, and objects serialized before the change will no longer
 * deserialize.
 */
public class AnimalDetailsFragmentVO  implements Serializable {
	
	public String Village;
 	public String Taluka;
	public String District;
	public String Owner;
	public String MilkingStatus;
	public String PregnancyStatus;
	public String Sex;
	public String Spices;
	
	
	public String getSpices() {
		return Spices;
	}
	public void setSpices(String spices) {
		Spices = spices;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getPregnancyStatus() {
		return PregnancyStatus;
	}
	public void setPregnancyStatus(String pregnancyStatus) {
		PregnancyStatus = pregnancyStatus;
	}
	public String getMilkingStatus() {
		return MilkingStatus;
	}
	public void setMilkingStatus(String milkingStatus) {
		MilkingStatus = milkingStatus;
	}
	public String getOwner() {
		return Owner;
	}
	public void setOwner(String owner) {
		Owner = owner;
	}
	public String getDistrict() {
		return District;
	}
	public void setDistrict(String district) {
		District = district;
	}
	public String getTaluka() {
		return Taluka;
	}
	public void setTaluka(String taluka) {
		Taluka = taluka;
	}
	public String getVillage() {
		return Village;
	}
	public void setVillage(String village) {
		Village = village;
	}
}
