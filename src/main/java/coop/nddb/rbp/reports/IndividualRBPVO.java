/*
 * A serializable value object that carries one animal's ration-balancing record as plain strings,
 * together with its owner, village and milk details. Every field starts as the empty string, so a
 * getter returns "" for anything never set and returns null only if null was passed to the setter.
 * The fields have package access, so classes in the same package can read or write them directly
 * without going through the accessors.
 */
package coop.nddb.rbp.reports;

import java.io.Serializable;

public class IndividualRBPVO  implements Serializable {

	/**
	 * Java serialization checks this fixed ID, so changing it stops previously serialized
	 * instances from being read back.
	 */
	private static final long serialVersionUID = -7966762666117910400L;
	/**
	 * Numeric and date values such as BodyWeight, MilkProduction, MilkPrice and CalvingDate are
	 * also kept as text, so callers must parse them and handle the empty-string default
	 * themselves.
	 */
	String FarmerName="";
	String FarmerGender="";
	String Village="";
	String Species="";
	String AnimalTagID="";
	String Age="";
	String Breed="";
	String MilkStatus="";
	String BodyWeight="";
	String CalvingDate="";
	String LactationNo="";
	String MilkProduction="";
	String DryOffDate="";
	String LastRecommendedDate="";
	String PregnancyStatus="";
	String RationImplemented="";
	String MonthAfterCalving="";
	String RBPCreatedby="";
	String MilkPrice="";
	String Sex="";
	String PregnancyMonth="";
	String Fat="";
	String RBSServiceCharges="";
	/**
	 * Kept separately from MilkProduction; nothing in this class derives one value from the other.
	 */
	String ChallengedMilkProduction="";
			
			 public String getFat() {
					return Fat;
				}

				/**
				 * Each setter stores the given reference as it is, with no trimming, validation or
				 * null check, and the same holds for all the setters below.
				 */
				public void setFat(String fat) {
					Fat = fat;
				}

				public String getRBSServiceCharges() {
					return RBSServiceCharges;
				}


				public void setRBSServiceCharges(String rBSServiceCharges) {
					RBSServiceCharges = rBSServiceCharges;
				}


			public String getFarmerName() {
				return FarmerName;
			}


			public void setFarmerName(String farmerName) {
				FarmerName = farmerName;
			}


			public String getFarmerGender() {
				return FarmerGender;
			}


			public void setFarmerGender(String farmerGender) {
				FarmerGender = farmerGender;
			}


			public String getVillage() {
				return Village;
			}


			public void setVillage(String village) {
				Village = village;
			}


			public String getSpecies() {
				return Species;
			}


			public void setSpecies(String species) {
				Species = species;
			}


			public String getAnimalTagID() {
				return AnimalTagID;
			}


			public void setAnimalTagID(String animalTagID) {
				AnimalTagID = animalTagID;
			}


			public String getAge() {
				return Age;
			}


			public void setAge(String age) {
				Age = age;
			}


			public String getBreed() {
				return Breed;
			}


			public void setBreed(String breed) {
				Breed = breed;
			}


			public String getMilkStatus() {
				return MilkStatus;
			}


			public void setMilkStatus(String milkStatus) {
				MilkStatus = milkStatus;
			}


			public String getBodyWeight() {
				return BodyWeight;
			}


			public void setBodyWeight(String bodyWeight) {
				BodyWeight = bodyWeight;
			}


			public String getCalvingDate() {
				return CalvingDate;
			}


			public void setCalvingDate(String calvingDate) {
				CalvingDate = calvingDate;
			}


			public String getLactationNo() {
				return LactationNo;
			}


			public void setLactationNo(String lactationNo) {
				LactationNo = lactationNo;
			}


			public String getMilkProduction() {
				return MilkProduction;
			}


			public void setMilkProduction(String milkProduction) {
				MilkProduction = milkProduction;
			}


			public String getDryOffDate() {
				return DryOffDate;
			}


			public void setDryOffDate(String dryOffDate) {
				DryOffDate = dryOffDate;
			}


			public String getLastRecommendedDate() {
				return LastRecommendedDate;
			}


			public void setLastRecommendedDate(String lastRecommendedDate) {
				LastRecommendedDate = lastRecommendedDate;
			}


			public String getPregnancyStatus() {
				return PregnancyStatus;
			}


			public void setPregnancyStatus(String pregnancyStatus) {
				PregnancyStatus = pregnancyStatus;
			}


			public String getRationImplemented() {
				return RationImplemented;
			}


			public void setRationImplemented(String rationImplemented) {
				RationImplemented = rationImplemented;
			}


			public String getMonthAfterCalving() {
				return MonthAfterCalving;
			}


			public void setMonthAfterCalving(String monthAfterCalving) {
				MonthAfterCalving = monthAfterCalving;
			}


			public String getRBPCreatedby() {
				return RBPCreatedby;
			}


			public void setRBPCreatedby(String rBPCreatedby) {
				RBPCreatedby = rBPCreatedby;
			}


			public String getMilkPrice() {
				return MilkPrice;
			}


			public void setMilkPrice(String milkPrice) {
				MilkPrice = milkPrice;
			}


			public String getSex() {
				return Sex;
			}


			public void setSex(String sex) {
				Sex = sex;
			}


			public String getPregnancyMonth() {
				return PregnancyMonth;
			}


			public void setPregnancyMonth(String pregnancyMonth) {
				PregnancyMonth = pregnancyMonth;
			}
			


			public String getChallengedMilkProduction() {
				return ChallengedMilkProduction;
			}

			public void setChallengedMilkProduction(String challengedMilkProduction) {
				ChallengedMilkProduction = challengedMilkProduction;
			}

			
			/**
			 * @return					Returns serialVersionUID.
			 */
			public static long getSerialversionuid() {
				// Static accessor for the constant, so it can be read without an instance.
				return serialVersionUID;
			}
}
