/*
 * A Serializable value object holding one ration-balancing transaction for reporting: animal, milk
 * and dry-matter details and the N-prefixed figures, all as strings, plus two ration costs as
 * doubles. The constructor sets every string to "" and both costs to 0. So a getter returns an
 * empty string rather than null unless a setter has been given null. Every accessor stores or
 * returns the field as it is, with no parsing, trimming or range check.
 */
package coop.nddb.rbp.reports;

import java.io.Serializable;

public class TransrctionReportVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Dates are kept as plain text, so any format conversion is up to the code that fills or reads
	 * them.
	 */
	private String DateOfTransaction;
	private String Sex;
	private String Species;
	private String Breed;
	private String Age;
	private String PregnancyMonths;
	private String BodyWeight;
	private String NoOfCalving;
	private String MonthAfterCalving;
	private String DateOfCalving;
	private String DryOffDate;
	private String MilkYield;
	private String MilkFat;
	private String MilkPurchasePrice;
	/**
	 * These figures are stored as text, so arithmetic on them needs parsing by the caller, and an
	 * empty string means the value was never set.
	 */
	private String NRTDN;
	private String NRCP;
	private String NRCA;
	private String NRP;
	private String PermissibleDMIntake;
	private String NAETDN;
	private String NAECP;
	private String NAECA;
	private String NAEP;
	private String NSTDN;
	private String NSCP;
	private String NSCA;
	private String NSP;
	private String NARTDN;
	private String NARCP;
	private String NARCA;
	private String NARP;
	private String TotalDM;
	private String DMInTermsOfBody;
	private String DMFromConcKG;
	private String DMFromConcPERC;
	private String RationImplStatus;
	private String UserID;
	
	/**
	 * Unlike the other fields, the two costs are package-private and numeric, so code in this
	 * package can read them directly and their unset value is 0, not an empty string.
	 */
	double CostOfRationCurr;
	double CostOfRationLeastCost;
	
	/**
	 * Every string starts as "" so report code can concatenate or display values without null
	 * checks.
	 */
	public TransrctionReportVO(){
		DateOfTransaction="";
		Sex="";
		Species ="";
		Breed ="";
		Age ="";
		PregnancyMonths ="";
		BodyWeight ="";
		NoOfCalving ="";
		MonthAfterCalving ="";
		DateOfCalving ="";
		DryOffDate ="";
		MilkYield ="";
		MilkFat ="";
		MilkPurchasePrice ="";
		NRTDN ="";
		NRCP ="";
		NRCA ="";
		NRP ="";
		PermissibleDMIntake ="";
		NAETDN ="";
		NAECP ="";
		NAECA ="";
		NAEP ="";
		NSTDN ="";
		NSCP=""; 
		NSCA ="";
		NSP ="";
		NARTDN="";
		NARCP=""; 
		NARCA=""; 
		NARP ="";
		TotalDM ="";
		DMInTermsOfBody="";
		DMFromConcKG ="";
		DMFromConcPERC ="";
		RationImplStatus = "";
		UserID ="";
		CostOfRationCurr=0;
		CostOfRationLeastCost=0;
	}

	/**
	 * Returns the date text exactly as it was stored, or "" if never set.
	 */
	public String getDateOfTransaction() {
		return DateOfTransaction;
	}

	/**
	 * No format check is applied; the string is kept as it is and null is accepted.
	 */
	public void setDateOfTransaction(String dateOfTransaction) {
		DateOfTransaction = dateOfTransaction;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getSpecies() {
		return Species;
	}

	public void setSpecies(String species) {
		Species = species;
	}

	public String getBreed() {
		return Breed;
	}

	public void setBreed(String breed) {
		Breed = breed;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getPregnancyMonths() {
		return PregnancyMonths;
	}

	public void setPregnancyMonths(String pregnancyMonths) {
		PregnancyMonths = pregnancyMonths;
	}

	public String getBodyWeight() {
		return BodyWeight;
	}

	public void setBodyWeight(String bodyWeight) {
		BodyWeight = bodyWeight;
	}

	public String getNoOfCalving() {
		return NoOfCalving;
	}

	public void setNoOfCalving(String noOfCalving) {
		NoOfCalving = noOfCalving;
	}

	public String getMonthAfterCalving() {
		return MonthAfterCalving;
	}

	public void setMonthAfterCalving(String monthAfterCalving) {
		MonthAfterCalving = monthAfterCalving;
	}

	public String getDateOfCalving() {
		return DateOfCalving;
	}

	public void setDateOfCalving(String dateOfCalving) {
		DateOfCalving = dateOfCalving;
	}

	public String getDryOffDate() {
		return DryOffDate;
	}

	public void setDryOffDate(String dryOffDate) {
		DryOffDate = dryOffDate;
	}

	public String getMilkYield() {
		return MilkYield;
	}

	public void setMilkYield(String milkYield) {
		MilkYield = milkYield;
	}

	public String getMilkFat() {
		return MilkFat;
	}

	public void setMilkFat(String milkFat) {
		MilkFat = milkFat;
	}

	public String getMilkPurchasePrice() {
		return MilkPurchasePrice;
	}

	public void setMilkPurchasePrice(String milkPurchasePrice) {
		MilkPurchasePrice = milkPurchasePrice;
	}

	/**
	 * Like every N-prefixed accessor below, this returns the stored text unchanged.
	 */
	public String getNRTDN() {
		return NRTDN;
	}

	/**
	 * Accepts any string, including an empty or non-numeric one, without validation.
	 */
	public void setNRTDN(String nRTDN) {
		NRTDN = nRTDN;
	}

	public String getNRCP() {
		return NRCP;
	}

	public void setNRCP(String nRCP) {
		NRCP = nRCP;
	}

	public String getNRCA() {
		return NRCA;
	}

	public void setNRCA(String nRCA) {
		NRCA = nRCA;
	}

	public String getNRP() {
		return NRP;
	}

	public void setNRP(String nRP) {
		NRP = nRP;
	}

	public String getPermissibleDMIntake() {
		return PermissibleDMIntake;
	}

	public void setPermissibleDMIntake(String permissibleDMIntake) {
		PermissibleDMIntake = permissibleDMIntake;
	}

	public String getNAETDN() {
		return NAETDN;
	}

	public void setNAETDN(String nAETDN) {
		NAETDN = nAETDN;
	}

	public String getNAECP() {
		return NAECP;
	}

	public void setNAECP(String nAECP) {
		NAECP = nAECP;
	}

	public String getNAECA() {
		return NAECA;
	}

	public void setNAECA(String nAECA) {
		NAECA = nAECA;
	}

	public String getNAEP() {
		return NAEP;
	}

	public void setNAEP(String nAEP) {
		NAEP = nAEP;
	}

	public String getNSTDN() {
		return NSTDN;
	}

	public void setNSTDN(String nSTDN) {
		NSTDN = nSTDN;
	}

	public String getNSCP() {
		return NSCP;
	}

	public void setNSCP(String nSCP) {
		NSCP = nSCP;
	}

	public String getNSCA() {
		return NSCA;
	}

	public void setNSCA(String nSCA) {
		NSCA = nSCA;
	}

	public String getNSP() {
		return NSP;
	}

	public void setNSP(String nSP) {
		NSP = nSP;
	}

	public String getNARTDN() {
		return NARTDN;
	}

	public void setNARTDN(String nARTDN) {
		NARTDN = nARTDN;
	}

	public String getNARCP() {
		return NARCP;
	}

	public void setNARCP(String nARCP) {
		NARCP = nARCP;
	}

	public String getNARCA() {
		return NARCA;
	}

	public void setNARCA(String nARCA) {
		NARCA = nARCA;
	}

	public String getNARP() {
		return NARP;
	}

	public void setNARP(String nARP) {
		NARP = nARP;
	}

	public String getTotalDM() {
		return TotalDM;
	}

	public void setTotalDM(String totalDM) {
		TotalDM = totalDM;
	}

	public String getDMInTermsOfBody() {
		return DMInTermsOfBody;
	}

	public void setDMInTermsOfBody(String dMInTermsOfBody) {
		DMInTermsOfBody = dMInTermsOfBody;
	}

	public String getDMFromConcKG() {
		return DMFromConcKG;
	}

	public void setDMFromConcKG(String dMFromConcKG) {
		DMFromConcKG = dMFromConcKG;
	}

	public String getDMFromConcPERC() {
		return DMFromConcPERC;
	}

	public void setDMFromConcPERC(String dMFromConcPERC) {
		DMFromConcPERC = dMFromConcPERC;
	}

	/**
	 * The status is free text; the class itself defines no allowed values.
	 */
	public String getRationImplStatus() {
		return RationImplStatus;
	}

	public void setRationImplStatus(String rationImplStatus) {
		RationImplStatus = rationImplStatus;
	}

	public String getUserID() {
		return UserID;
	}

	/**
	 * Stored as given; nothing here ties it to personnelID or any other key.
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}

	/**
	 * Returns 0 until a value is set, which is the same as an explicit cost of zero.
	 */
	public double getCostOfRationCurr() {
		return CostOfRationCurr;
	}

	/**
	 * Any double is accepted, including negative values or NaN, with no rounding.
	 */
	public void setCostOfRationCurr(double costOfRationCurr) {
		CostOfRationCurr = costOfRationCurr;
	}

	/**
	 * Returns 0 until set, just like the current-ration cost.
	 */
	public double getCostOfRationLeastCost() {
		return CostOfRationLeastCost;
	}

	public void setCostOfRationLeastCost(double costOfRationLeastCost) {
		CostOfRationLeastCost = costOfRationLeastCost;
	}
	
}
