/*
 * Describes one feeding group by its defining animal attributes, all held as Strings, and carries
 * the ration data worked out for it: a plain feed list, a balanced feed list, nutrient balance
 * entries, print data, dry matter values, milk price and a double array. The three lists and the
 * PrintBean are created with each bean, so their getters return objects, not null, until a setter
 * replaces them. Setters store the reference passed in, so the caller and the bean share the same
 * list or array afterwards.
 */
package coop.nddb.herd;

import coop.nddb.rbp.AddFeedBean;
import coop.nddb.rbp.ExsistingNutrientBean;
import coop.nddb.rbp.PrintBean;

import java.util.ArrayList;

public class GroupBean {

	String GroupName;
	String Sex;
	String Species;
	String Breed;
	String AnimalClass;
	String Age;
	/**
	 * Pregnancy flag and month are both Strings; nothing here relates one to the other.
	 */
	String IsPragnent;
	String PragnancyMonth;
	String BodyWeight;
	String MilkingStatus;
	String FatInMilk;
	String MilkProduction;
	/**
	 * Held as a String like the other group criteria, with no parsing on get or set.
	 */
	String MonthAfterCalving;

	/**
	 * Stays null until setResult is called; getResult returns the same array, so writes to it
	 * change the bean's data.
	 */
	double result[];

	public double[] getResult() {
		return result;
	}

	public void setResult(double[] result) {
		this.result = result;
	}

	public int getTotalNoOfAnimalInGroup() {
		return totalNoOfAnimalInGroup;
	}

	public void setTotalNoOfAnimalInGroup(int totalNoOfAnimalInGroup) {
		this.totalNoOfAnimalInGroup = totalNoOfAnimalInGroup;
	}

	public ArrayList<AddFeedBean> getArrAddFeedBean() {
		return arrAddFeedBean;
	}

	public void setArrAddFeedBean(ArrayList<AddFeedBean> arrAddFeedBean) {
		this.arrAddFeedBean = arrAddFeedBean;
	}

	/**
	 * Starts at zero and is not computed from any list here; it changes only through
	 * setTotalNoOfAnimalInGroup.
	 */
	int totalNoOfAnimalInGroup = 0;

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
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

	public String getAnimalClass() {
		return AnimalClass;
	}

	public void setAnimalClass(String animalClass) {
		AnimalClass = animalClass;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getIsPragnent() {
		return IsPragnent;
	}

	public void setIsPragnent(String isPragnent) {
		IsPragnent = isPragnent;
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

	public String getFatInMilk() {
		return FatInMilk;
	}

	public void setFatInMilk(String fatInMilk) {
		FatInMilk = fatInMilk;
	}

	public String getMilkProduction() {
		return MilkProduction;
	}

	public void setMilkProduction(String milkProduction) {
		MilkProduction = milkProduction;
	}

	public String getMonthAfterCalving() {
		return MonthAfterCalving;
	}

	public void setMonthAfterCalving(String monthAfterCalving) {
		MonthAfterCalving = monthAfterCalving;
	}

	/**
	 * Kept apart from arrAddFeedBeanBalanced below; the two lists are separate objects and filling
	 * one never touches the other.
	 */
	ArrayList<AddFeedBean> arrAddFeedBean = new ArrayList<AddFeedBean>();

	public ArrayList<AddFeedBean> getArrAddFeedBeanBalanced() {
		return arrAddFeedBeanBalanced;
	}

	public void setArrAddFeedBeanBalanced(
			ArrayList<AddFeedBean> arrAddFeedBeanBalanced) {
		this.arrAddFeedBeanBalanced = arrAddFeedBeanBalanced;
	}

	/**
	 * Starts as its own empty list, so adding to it before any setter call is allowed.
	 */
	ArrayList<AddFeedBean> arrAddFeedBeanBalanced = new ArrayList<AddFeedBean>();

	public ArrayList<ExsistingNutrientBean> getExsistingNutrientBeansBalance() {
		return ExsistingNutrientBeansBalance;
	}

	public void setExsistingNutrientBeansBalance(
			ArrayList<ExsistingNutrientBean> exsistingNutrientBeansBalance) {
		ExsistingNutrientBeansBalance = exsistingNutrientBeansBalance;
	}

	/**
	 * Starts as an empty list, like the feed lists above.
	 */
	ArrayList<ExsistingNutrientBean> ExsistingNutrientBeansBalance = new ArrayList<ExsistingNutrientBean>();

	/**
	 * A fresh PrintBean is built for every GroupBean, so getPrintBean is not null unless null is
	 * set.
	 */
	PrintBean printBean = new PrintBean();

	public PrintBean getPrintBean() {
		return printBean;
	}

	public void setPrintBean(PrintBean printBean) {
		this.printBean = printBean;
	}

	/**
	 * Null until set, unlike the min and max dry matter values, which start as empty strings.
	 */
	String DryMatterVal;

	public String getDryMatterVal() {
		return DryMatterVal;
	}

	public void setDryMatterVal(String dryMatterVal) {
		DryMatterVal = dryMatterVal;
	}

	String LCFDryMatterConc;

	public String getLCFDryMatterConc() {
		return LCFDryMatterConc;
	}

	public void setLCFDryMatterConc(String lCFDryMatterConc) {
		LCFDryMatterConc = lCFDryMatterConc;
	}

	/**
	 * Both start as empty strings, so a read before any setter call gets a String, not null.
	 */
	String MinDryMatter = "";
	String MaxDryMatter = "";

	public String getMinDryMatter() {
		return MinDryMatter;
	}

	public void setMinDryMatter(String minDryMatter) {
		MinDryMatter = minDryMatter;
	}

	public String getMaxDryMatter() {
		return MaxDryMatter;
	}

	public void setMaxDryMatter(String maxDryMatter) {
		MaxDryMatter = maxDryMatter;
	}
	
	/**
	 * Stored as a String and null until set; no parsing happens here.
	 */
	String MilkPrice;

	public String getMilkPrice() {
		return MilkPrice;
	}

	public void setMilkPrice(String milkPrice) {
		MilkPrice = milkPrice;
	}
	


}
