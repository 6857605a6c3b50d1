/*
 * Groups an animal's age, pregnancy, weight, milking, lactation and milk-quality values with a
 * transaction date and a recommendation date. All of them are Strings that stay null until set.
 * The constructor is package-private, so only code in coop.nddb.animaldetail can create one. Each
 * field is reached through a getter and setter that do no validation or conversion.
 */
package coop.nddb.animaldetail;

public class ResetBean {
	 
	String Year;
	String Month;
	String Pragnent;
	String PragnancyMonth;
	String BodyWeight;
	String MilkingStatus;
	String CalvingDate;
	String DryoffDate;
	String LactationNo;
	String MonthsAfterCalving;
	String MilkProduction;
	String FatInMilk;
	String SNF;
	String AnimalClass;
	String TransactionDate;
	/**
	 * This is kept as a string like the other dates, and no date format is parsed or checked here.
	 */
	String LstRecomDate;
	
	public String getLstRecomDate() {
		return LstRecomDate;
	}
	public void setLstRecomDate(String lstRecomDate) {
		LstRecomDate = lstRecomDate;
	}
	public String getTransactionDate() {
		return TransactionDate;
	}
	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}
	public String getAnimalClass() {
		return AnimalClass;
	}
	/**
	 * The setter for AnimalClass is named setClass while its getter is getAnimalClass. Code that
	 * pairs accessors by property name will not see them as one property.
	 */
	public void setClass(String class1) {
		AnimalClass = class1;
	}
	/**
	 * This constructor is empty, so every field begins as null and is filled only through the
	 * setters.
	 */
	ResetBean(){
		
	}
	public String getYear() {
		return Year;
	}
	public void setYear(String year) {
		Year = year;
	}
	public String getMonth() {
		return Month;
	}
	public void setMonth(String month) {
		Month = month;
	}
	public String getPragnent() {
		return Pragnent;
	}
	public void setPragnent(String pragnent) {
		Pragnent = pragnent;
	}
	public String getPragnancyMonth() {
		return PragnancyMonth;
	}
	public void setPragnancyMonth(String pragnancyMonth) {
		PragnancyMonth = pragnancyMonth;
	}
	public String getBodyWeight() {
		return BodyWeight;
	}
	public void setBodyWeight(String bodyWeight) {
		BodyWeight = bodyWeight;
	}
	public String getMilkingStatus() {
		return MilkingStatus;
	}
	public void setMilkingStatus(String milkingStatus) {
		MilkingStatus = milkingStatus;
	}
	public String getCalvingDate() {
		return CalvingDate;
	}
	public void setCalvingDate(String calvingDate) {
		CalvingDate = calvingDate;
	}
	public String getDryoffDate() {
		return DryoffDate;
	}
	public void setDryoffDate(String dryoffDate) {
		DryoffDate = dryoffDate;
	}
	public String getLactationNo() {
		return LactationNo;
	}
	public void setLactationNo(String lactationNo) {
		LactationNo = lactationNo;
	}
	public String getMonthsAfterCalving() {
		return MonthsAfterCalving;
	}
	public void setMonthsAfterCalving(String monthsAfterCalving) {
		MonthsAfterCalving = monthsAfterCalving;
	}
	public String getMilkProduction() {
		return MilkProduction;
	}
	public void setMilkProduction(String milkProduction) {
		MilkProduction = milkProduction;
	}
	public String getFatInMilk() {
		return FatInMilk;
	}
	public void setFatInMilk(String fatInMilk) {
		FatInMilk = fatInMilk;
	}
	public String getSNF() {
		return SNF;
	}
	public void setSNF(String sNF) {
		SNF = sNF;
	}
	
}
