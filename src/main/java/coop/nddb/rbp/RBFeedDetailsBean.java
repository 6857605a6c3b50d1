/*
 * Holds one feed entry tied to an AnimalId as twenty-two strings: feed identity and type, amount,
 * rate, quantity, min and max values, dates, a composite marker and id, a measurement unit code,
 * audit fields and sync markers. Each setter replaces its field and each getter returns it
 * unchanged. Nothing is parsed, checked or derived, so numeric and date fields stay text and read
 * as null until set.
 */
package coop.nddb.rbp;

public class RBFeedDetailsBean {

	String AnimalId;
	String FeedName;
	/**
	 * Amount, Rate and Quantity are separate strings; no method relates them, so any product or
	 * total is left to callers.
	 */
	String Amount;
	String Date;
	String FeedType;
	String FeedCode;
	String Rate;
	String Quantity;
	/**
	 * MinValue and MaxValue are not checked against each other, so a minimum above the maximum is
	 * stored as given.
	 */
	String MinValue;
	String MaxValue;
	String RBDate;
	/**
	 * The accessor names keep the field spellings, such as getLstModifiedTime and
	 * getBOFMOdifiedBy, so callers must use them exactly.
	 */
	String LstModifiedTime;
	String CreatedDate;
	/**
	 * IsComposite and CompositeId are independent fields; setting one neither clears nor changes
	 * the other.
	 */
	String IsComposite;
	String CompositeId;
	String CreatedBy;
	String ModifiedBy;
	String MeasurementUnitCode;
	String BOFCreatedBy;
	String BOFMOdifiedBy;
	String IS_SYNC;
	String IS_UPDATE;

	public String getFeedName() {
		return FeedName;
	}

	public void setFeedName(String feedName) {
		FeedName = feedName;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getAnimalId() {
		return AnimalId;
	}

	public void setAnimalId(String animalId) {
		AnimalId = animalId;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getFeedType() {
		return FeedType;
	}

	public void setFeedType(String feedType) {
		FeedType = feedType;
	}

	public String getFeedCode() {
		return FeedCode;
	}

	public void setFeedCode(String feedCode) {
		FeedCode = feedCode;
	}

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getQuantity() {
		return Quantity;
	}

	public void setQuantity(String quantity) {
		Quantity = quantity;
	}

	public String getMinValue() {
		return MinValue;
	}

	public void setMinValue(String minValue) {
		MinValue = minValue;
	}

	public String getMaxValue() {
		return MaxValue;
	}

	public void setMaxValue(String maxValue) {
		MaxValue = maxValue;
	}

	public String getRBDate() {
		return RBDate;
	}

	public void setRBDate(String rBDate) {
		RBDate = rBDate;
	}

	public String getLstModifiedTime() {
		return LstModifiedTime;
	}

	public void setLstModifiedTime(String lstModifiedTime) {
		LstModifiedTime = lstModifiedTime;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getIsComposite() {
		return IsComposite;
	}

	public void setIsComposite(String isComposite) {
		IsComposite = isComposite;
	}

	public String getCompositeId() {
		return CompositeId;
	}

	public void setCompositeId(String compositeId) {
		CompositeId = compositeId;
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

	public String getBOFMOdifiedBy() {
		return BOFMOdifiedBy;
	}

	public void setBOFMOdifiedBy(String bOFMOdifiedBy) {
		BOFMOdifiedBy = bOFMOdifiedBy;
	}

	public String getIS_SYNC() {
		return IS_SYNC;
	}

	public void setIS_SYNC(String iS_SYNC) {
		IS_SYNC = iS_SYNC;
	}

	public String getIS_UPDATE() {
		return IS_UPDATE;
	}

	public void setIS_UPDATE(String iS_UPDATE) {
		IS_UPDATE = iS_UPDATE;
	}

	public String getMeasurementUnitCode() {
		return MeasurementUnitCode;
	}

	public void setMeasurementUnitCode(String measurementUnitCode) {
		MeasurementUnitCode = measurementUnitCode;
	}

}
