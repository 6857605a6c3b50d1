/*
 * Carries one animal's deworming record between layers as a serializable bean. It holds identity
 * and tag, sex, birth date, drug batch, manufacturer, dosage and type, amount, receipt, the
 * current, last and registration dates, and status values. Every field is public, and most have a
 * get/set pair that reads or assigns it directly with no checks or conversion. Code may use either
 * route, and both see the same value.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class IndividualDeWorming implements Serializable{
	
	public String AnimalID;
	public String BatchNumber;
	public String Amount;
	public String TagID;
	public String Sex;
	
	/**
	 * Each date is kept twice, as a Calendar and as a String, and nothing here links the two.
	 * Setting dateOfBirth leaves dateOfBirthStr unchanged, so whoever fills the object must set
	 * both forms if both are read.
	 */
	public Calendar dateOfBirth;
	public String dateOfBirthStr;
	public String getDateOfBirthStr() {
		return dateOfBirthStr;
	}
	public void setDateOfBirthStr(String dateOfBirthStr) {
		this.dateOfBirthStr = dateOfBirthStr;
	}
	public Calendar getDateOfBirth() {
		return dateOfBirth;
	}
	/**
	 * Stores the caller's Calendar itself, not a copy. Later changes to that Calendar, or to the
	 * one the getter returns, alter this record too.
	 */
	public void setDateOfBirth(Calendar dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public String Manufacturer;
	public String Dosage;
	public String DrugType;
	public String DateOfDewormingStr;
	public Calendar DateOfDeworming;
	public String LastDateOfDewormingStr;
	public Calendar LastDateOfDeworming;
	public String ReceiptNo;
	public String RegistereddateStr;
	/**
	 * Registereddate and RegistereddateStr follow the same two-form rule, as do DateOfDeworming
	 * and LastDateOfDeworming with their Str fields.
	 */
	public Calendar Registereddate;
	public String IsContinue;
	public String AnimalStatus;
	/**
	 * IsFreq has no accessor pair, so it is read and written only as a field and starts false;
	 * IsContinue, by contrast, is a String.
	 */
	public boolean IsFreq;
	/**
	 * Getter/Setters Methods for all Variables
	 */
	public String getAnimalID() {
		return AnimalID;
	}
	public void setAnimalID(String animalID) {
		AnimalID = animalID;
	}
	public String getTagID() {
		return TagID;
	}
	public void setTagID(String tagID) {
		TagID = tagID;
	}
	public String getBatchNumber() {
		return BatchNumber;
	}
	public void setBatchNumber(String batchNumber) {
		BatchNumber = batchNumber;
	}
	public String getManufacturer() {
		return Manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}
	public String getDosage() {
		return Dosage;
	}
	public void setDosage(String dosage) {
		Dosage = dosage;
	}
	public String getDrugType() {
		return DrugType;
	}
	public void setDrugType(String drugType) {
		DrugType = drugType;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getDateOfDewormingStr() {
		return DateOfDewormingStr;
	}
	public void setDateOfDewormingStr(String dateOfDewormingStr) {
		DateOfDewormingStr = dateOfDewormingStr;
	}
	public Calendar getDateOfDeworming() {
		return DateOfDeworming;
	}
	public void setDateOfDeworming(Calendar dateOfDeworming) {
		DateOfDeworming = dateOfDeworming;
	}
	public String getLastDateOfDewormingStr() {
		return LastDateOfDewormingStr;
	}
	public void setLastDateOfDewormingStr(String lastDateOfDewormingStr) {
		LastDateOfDewormingStr = lastDateOfDewormingStr;
	}
	public Calendar getLastDateOfDeworming() {
		return LastDateOfDeworming;
	}
	public void setLastDateOfDeworming(Calendar lastDateOfDeworming) {
		LastDateOfDeworming = lastDateOfDeworming;
	}
	/**
	 * Amount, like Dosage, is held as text and is not parsed here, so any numeric check belongs to
	 * the code that sets or reads it.
	 */
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getReceiptNo() {
		return ReceiptNo;
	}
	public void setReceiptNo(String receiptNo) {
		ReceiptNo = receiptNo;
	}
	public String getRegistereddateStr() {
		return RegistereddateStr;
	}
	public void setRegistereddateStr(String registereddateStr) {
		RegistereddateStr = registereddateStr;
	}
	public Calendar getRegistereddate() {
		return Registereddate;
	}
	public void setRegistereddate(Calendar registereddate) {
		Registereddate = registereddate;
	}
	public String getIsContinue() {
		return IsContinue;
	}
	public void setIsContinue(String isContinue) {
		IsContinue = isContinue;
	}
	public String getAnimalStatus() {
		return AnimalStatus;
	}
	public void setAnimalStatus(String animalStatus) {
		AnimalStatus = animalStatus;
	}
	
	
}
