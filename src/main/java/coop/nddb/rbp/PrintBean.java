/*
 * Collects everything a printed report needs in one mutable holder: owner and animal detail beans,
 * nutrient requirement and existing ration tables, recommended ration rows, feed names, dry matter
 * values, several dates and charges as strings, a buffer flag and a list of animals in a group. It
 * does no computation. Each getter returns the very list or object last set, and every reference
 * field stays null until set.
 */
package coop.nddb.rbp;

import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;

import java.util.ArrayList;

public class PrintBean {
	/**
	 * Lists of String arrays hold table-like data, each entry an array of cells; this class fixes
	 * no column count, so the code that fills these lists and the code that reads them must agree
	 * on the layout.
	 */
	ArrayList<String[]> NutrientRequirement;
	ArrayList<String[]> ExistingRationNutrient;
	/**
	 * Surplus_Defficiency and NutrientListWithUnit are flat string lists, unlike the array lists
	 * around them, so each entry is a single string.
	 */
	ArrayList<String> Surplus_Defficiency;
	ArrayList<String> NutrientListWithUnit;
	ArrayList<String[]> RecommendedRation;
	ArrayList<String> Feeds;
	ArrayList<String> RecommendedRationFooter;
	String TransactionDate;
	String ReportGeneratedDate;
	OwnerDetailBeanForRBP beanOwnerDetailBeanForRBP;
	AnimalDetailBeanForRBP mAnimalBean;
	ArrayList<String> DayMatterValues;
	String LastRecDate;
	ArrayList<String> DayMatterRange;
	ArrayList<String> LB;
	ArrayList<String> UB;
	/**
	 * Cost, ration and service charge values are strings; nothing here checks that they hold
	 * numbers.
	 */
	String CostOfRationKgNutrient;
	String rationImplemented;
	String RBPServiceCharges;
	/**
	 * isBuffer starts false, so a bean whose setBuffer is never called reads as not buffer; its
	 * accessors use the usual boolean bean names isBuffer and setBuffer.
	 */
	boolean isBuffer = false;
	/**
	 * The field is animalsUnderGroup, but its accessors drop the "s": getAnimalUnderGroup and
	 * setAnimalUnderGroup.
	 */
	ArrayList<String> animalsUnderGroup;

	public ArrayList<String> getAnimalUnderGroup() {
		return animalsUnderGroup;
	}

	/**
	 * The list is stored by reference, so later changes made by the caller show up here.
	 */
	public void setAnimalUnderGroup(ArrayList<String> animalsUnderGroup) {
		this.animalsUnderGroup = animalsUnderGroup;
	}

	public boolean isBuffer() {
		return isBuffer;
	}

	public void setBuffer(boolean isBuffer) {
		this.isBuffer = isBuffer;
	}

	public String getCostOfRationKgNutrient() {
		return CostOfRationKgNutrient;
	}

	public void setCostOfRationKgNutrient(String costOfRationKgNutrient) {
		CostOfRationKgNutrient = costOfRationKgNutrient;
	}

	public ArrayList<String> getDayMatterRange() {
		return DayMatterRange;
	}

	public void setDayMatterRange(ArrayList<String> dayMatterRange) {
		DayMatterRange = dayMatterRange;
	}

	public String getLastRecDate() {
		return LastRecDate;
	}

	public void setLastRecDate(String lastRecDate) {
		LastRecDate = lastRecDate;
	}

	public String getRationImplemented() {
		return rationImplemented;
	}

	public void setRationImplemented(String rationImplemented) {
		this.rationImplemented = rationImplemented;
	}

	public String getRBPServiceCharges() {
		return RBPServiceCharges;
	}

	public void setRBPServiceCharges(String rBPServiceCharges) {
		RBPServiceCharges = rBPServiceCharges;
	}

	public ArrayList<String> getDayMatterValues() {
		return DayMatterValues;
	}

	public void setDayMatterValues(ArrayList<String> dayMatterValues) {
		DayMatterValues = dayMatterValues;
	}

	public ArrayList<String> getLB() {
		return LB;
	}

	public void setLB(ArrayList<String> lB) {
		LB = lB;
	}

	public ArrayList<String> getUB() {
		return UB;
	}

	public void setUB(ArrayList<String> uB) {
		UB = uB;
	}

	public ArrayList<String> getFeeds() {
		return Feeds;
	}

	public void setFeeds(ArrayList<String> feeds) {
		Feeds = feeds;
	}

	public ArrayList<String> getRecommendedRationFooter() {
		return RecommendedRationFooter;
	}

	public void setRecommendedRationFooter(
			ArrayList<String> recommendedRationFooter) {
		RecommendedRationFooter = recommendedRationFooter;
	}

	public String getTransactionDate() {
		return TransactionDate;
	}

	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}

	public String getReportGeneratedDate() {
		return ReportGeneratedDate;
	}

	public void setReportGeneratedDate(String reportGeneratedDate) {
		ReportGeneratedDate = reportGeneratedDate;
	}

	public OwnerDetailBeanForRBP getBeanOwnerDetailBeanForRBP() {
		return beanOwnerDetailBeanForRBP;
	}

	public void setBeanOwnerDetailBeanForRBP(
			OwnerDetailBeanForRBP beanOwnerDetailBeanForRBP) {
		this.beanOwnerDetailBeanForRBP = beanOwnerDetailBeanForRBP;
	}

	/**
	 * The accessor names keep the field's m prefix, getmAnimalBean and setmAnimalBean.
	 */
	public AnimalDetailBeanForRBP getmAnimalBean() {
		return mAnimalBean;
	}

	public void setmAnimalBean(AnimalDetailBeanForRBP mAnimalBean) {
		this.mAnimalBean = mAnimalBean;
	}

	public ArrayList<String[]> getNutrientRequirement() {
		return NutrientRequirement;
	}

	public void setNutrientRequirement(ArrayList<String[]> nutrientRequirement) {
		NutrientRequirement = nutrientRequirement;
	}

	public ArrayList<String[]> getExistingRationNutrient() {
		return ExistingRationNutrient;
	}

	public void setExistingRationNutrient(
			ArrayList<String[]> existingRationNutrient) {
		ExistingRationNutrient = existingRationNutrient;
	}

	public ArrayList<String> getSurplus_Defficiency() {
		return Surplus_Defficiency;
	}

	public void setSurplus_Defficiency(ArrayList<String> surplus_Defficiency) {
		Surplus_Defficiency = surplus_Defficiency;
	}

	public ArrayList<String> getNutrientListWithUnit() {
		return NutrientListWithUnit;
	}

	public void setNutrientListWithUnit(ArrayList<String> nutrientListWithUnit) {
		NutrientListWithUnit = nutrientListWithUnit;
	}

	public ArrayList<String[]> getRecommendedRation() {
		return RecommendedRation;
	}

	public void setRecommendedRation(ArrayList<String[]> recommendedRation) {
		RecommendedRation = recommendedRation;
	}

}
