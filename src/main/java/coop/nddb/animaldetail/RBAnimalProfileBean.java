/*
 * Carries one animal's profile record between layers as a plain mutable bean. Every value,
 * including dates, weights, percentages and flags, is held as a String, except ChallengeFeed,
 * which is the one boolean. Fields are package-private and stay null (ChallengeFeed stays false)
 * until a setter runs, so readers must handle null. Nearly all methods are plain accessors.
 * getMilkProductionMinusChallengeMilkProd is the only one that derives a value, reading
 * MilkProduction, ChallengeMilkProduction and ChallengeFeed as they stand at the moment of the
 * call.
 */
package coop.nddb.animaldetail;

import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.StringUtility;

public class RBAnimalProfileBean {
	
	String TranType;
	public String getTranType() {
		return TranType;
	}
	public void setTranType(String tranType) {
		TranType = tranType;
	}
	String Is_Update;
	/**
	 * Like the other numeric values here, this is kept as text. Only MilkProduction and
	 * ChallengeMilkProduction are ever parsed, and only inside
	 * getMilkProductionMinusChallengeMilkProd.
	 */
	String MILKPRICE;
	String CreatedDate;
	String CreatedBy;
	String ModifiedBy;
	String BOFCreatedBy;
	String BOFModifiedBy;
	String LastModifiedTime;
	String LastCalvingDt;
	String DryOffDt;
	String CurrentLactationNo;
	String SNFPERCENTAGE;
	String RationImplementationFlg;
	String PrevDryOffDt;
	String TransactionDate;
	String AnimalID;
	String Date;
	String IsAdult;
	String Age;
	String IsPregnant;
	String PregMonths;
	String BodyWeight;
	String InMilkFlg;
	String CalvingMonths;
	String FatPercentage;
	String MilkProduction;
	String PersonnelID;
	String OwnerUniqID;
	String ExtraNutrients;
	/**
	 * Seven flag fields share one declaration, and each has its own getter and setter below. Like
	 * the other fields, they stay null until set.
	 */
	String DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg;
	public String getDewormedFlg() {
		return DewormedFlg;
	}
	public void setDewormedFlg(String dewormedFlg) {
		DewormedFlg = dewormedFlg;
	}
	public String getBQFlg() {
		return BQFlg;
	}
	public void setBQFlg(String bQFlg) {
		BQFlg = bQFlg;
	}
	public String getHSFlg() {
		return HSFlg;
	}
	public void setHSFlg(String hSFlg) {
		HSFlg = hSFlg;
	}
	public String getFMDFlg() {
		return FMDFlg;
	}
	public void setFMDFlg(String fMDFlg) {
		FMDFlg = fMDFlg;
	}
	public String getAnthraxFlg() {
		return AnthraxFlg;
	}
	public void setAnthraxFlg(String anthraxFlg) {
		AnthraxFlg = anthraxFlg;
	}
	public String getBrucellaFlg() {
		return BrucellaFlg;
	}
	public void setBrucellaFlg(String brucellaFlg) {
		BrucellaFlg = brucellaFlg;
	}
	public String getTheileriaFlg() {
		return TheileriaFlg;
	}
	public void setTheileriaFlg(String theileriaFlg) {
		TheileriaFlg = theileriaFlg;
	}
	public String getPrevDryOffDt() {
		return PrevDryOffDt;
	}
	public void setPrevDryOffDt(String prevDryOffDt) {
		PrevDryOffDt = prevDryOffDt;
	}
	public String getRationImplementationFlg() {
		return RationImplementationFlg;
	}
	public void setRationImplementationFlg(String rationImplementationFlg) {
		RationImplementationFlg = rationImplementationFlg;
	}
	public String getTransactionDate() {
		return TransactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}
	public String getAnimalID() {
		return AnimalID;
	}
	public void setAnimalID(String animalID) {
		AnimalID = animalID;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getIsAdult() {
		return IsAdult;
	}
	public void setIsAdult(String isAdult) {
		IsAdult = isAdult;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getIsPregnant() {
		return IsPregnant;
	}
	public void setIsPregnant(String isPregnant) {
		IsPregnant = isPregnant;
	}
	public String getPregMonths() {
		return PregMonths;
	}
	public void setPregMonths(String pregMonths) {
		PregMonths = pregMonths;
	}
	public String getBodyWeight() {
		return BodyWeight;
	}
	public void setBodyWeight(String bodyWeight) {
		BodyWeight = bodyWeight;
	}
	public String getInMilkFlg() {
		return InMilkFlg;
	}
	public void setInMilkFlg(String inMilkFlg) {
		InMilkFlg = inMilkFlg;
	}
	public String getCalvingMonths() {
		return CalvingMonths;
	}
	public void setCalvingMonths(String calvingMonths) {
		CalvingMonths = calvingMonths;
	}
	public String getFatPercentage() {
		return FatPercentage;
	}
	public void setFatPercentage(String fatPercentage) {
		FatPercentage = fatPercentage;
	}
	public String getMilkProduction() {
		return MilkProduction;
	}
	// Milk production less the challenge-feed milk production when challenge feed is set
	public String getMilkProductionMinusChallengeMilkProd(){
		// This starts from the raw MilkProduction string. When the challenge branch is skipped,
		// the stored value is returned unchanged, null included, with no rounding.
		String milkProd=MilkProduction;
	    // The subtraction runs only if ChallengeFeed is true and StringUtility.isNullString does
	    // not flag the challenge value; the flag alone is not enough. Example: MilkProduction
	    // "12.5" and ChallengeMilkProduction "2.0" with the flag set give 12.5 - 2.0 = 10.5, which
	    // getFloatRoundedTwoDecimal turns back into a string.
	    if(isChallengeFeed() && !StringUtility.isNullString(getChallengeMilkProduction()))
	    	milkProd=CommonFunctions.getFloatRoundedTwoDecimal(CommonFunctions.getFloat(MilkProduction) - CommonFunctions.getFloat(ChallengeMilkProduction));
		return milkProd;
	}
	public void setMilkProduction(String milkProduction) {
		MilkProduction = milkProduction;
	}
	public String getExtraNutrients() {
		return ExtraNutrients;
	}
	public void setExtraNutrients(String extraNutrients) {
		ExtraNutrients = extraNutrients;
	}
	public String getPersonnelID() {
		return PersonnelID;
	}
	public void setPersonnelID(String personnelID) {
		PersonnelID = personnelID;
	}
	public String getLastModifiedTime() {
		return LastModifiedTime;
	}
	public void setLastModifiedTime(String lastModifiedTime) {
		LastModifiedTime = lastModifiedTime;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getCreatedBy() {
		return CreatedBy;
	}
	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}
	public String getModifiedBy() {
		return ModifiedBy;
	}
	public void setModifiedBy(String modifiedBy) {
		ModifiedBy = modifiedBy;
	}
	public String getBOFCreatedBy() {
		return BOFCreatedBy;
	}
	public void setBOFCreatedBy(String bOFCreatedBy) {
		BOFCreatedBy = bOFCreatedBy;
	}
	public String getBOFModifiedBy() {
		return BOFModifiedBy;
	}
	public void setBOFModifiedBy(String bOFModifiedBy) {
		BOFModifiedBy = bOFModifiedBy;
	}
	public String getLastCalvingDt() {
		return LastCalvingDt;
	}
	public void setLastCalvingDt(String lastCalvingDt) {
		LastCalvingDt = lastCalvingDt;
	}

	public String getDryOffDt() {
		return DryOffDt;
	}
	public void setDryOffDt(String dryOffDt) {
		DryOffDt = dryOffDt;
	}
	public String getCurrentLactationNo() {
		return CurrentLactationNo;
	}

	public void setCurrentLactationNo(String currentLactationNo) {
		CurrentLactationNo = currentLactationNo;
	}

	public String getSNFPERCENTAGE() {
		return SNFPERCENTAGE;
	}

	public void setSNFPERCENTAGE(String sNFPERCENTAGE) {
		SNFPERCENTAGE = sNFPERCENTAGE;
	}
	public String getMILKPRICE() {
		return MILKPRICE;
	}
	public void setMILKPRICE(String mILKPRICE) {
		MILKPRICE = mILKPRICE;
	}
	public String getIS_SYNC() {
		return IS_SYNC;
	}
	public void setIS_SYNC(String iS_SYNC) {
		IS_SYNC = iS_SYNC;
	}
	String IS_SYNC;
	public String getIs_Update() {
		return Is_Update;
	}
	public void setIs_Update(String is_Update) {
		Is_Update = is_Update;
	}
	public String getOwnerUniqID() {
		return OwnerUniqID;
	}
	public void setOwnerUniqID(String ownerUniqID) {
		OwnerUniqID = ownerUniqID;
	}
	public String getChallengeMilkProduction() {
		return ChallengeMilkProduction;
	}
	public void setChallengeMilkProduction(String challengeMilkProduction) {
		ChallengeMilkProduction = challengeMilkProduction;
	}
	public boolean isChallengeFeed() {
		return ChallengeFeed;
	}
	public void setChallengeFeed(boolean challengeFeed) {
		ChallengeFeed = challengeFeed;
	}
	/**
	 * This is a primitive, so it defaults to false, and the challenge subtraction stays off until
	 * setChallengeFeed(true) is called.
	 */
	boolean ChallengeFeed;
	/**
	 * The subtraction reads this field directly, while the null check reads it through its getter.
	 * Both see the same value.
	 */
	String ChallengeMilkProduction;

}
