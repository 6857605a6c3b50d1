/*
 * Carries the entry details of one new insemination as a plain Serializable bean, with no logic
 * beyond field access. Every setter stores its argument as given, without checks or copying, and
 * every getter returns the stored value. Numeric fields therefore read 0 and object fields read
 * null until they are set.
 */
package coop.nddb.breeding.artificial_insemination;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The fixed serialVersionUID keeps instances serialized earlier readable after compatible changes,
 * such as added fields. Removing a field or changing its type still changes what old streams can
 * restore.
 */
public class NewAIDetails implements Serializable {
	/**
	 * Date of new AI
	 */
	private Calendar newAIDate;

	/*
	 * Time of AI
	 */
	private String newAITimeOfAI;

	/*
	 * Visit time
	 */
	private String newVisitTime;

	/**
	 * Serial Version UID for serialization
	 */
	private static final long serialVersionUID = -438123432236864860L;

	/*
	 * Sire tag number for new AI
	 */
	private String newAISireTagNumber;

	/*
	 * Semen batch number for new AI
	 */
	private String newAISemenBatchNumber;

	/*
	 * New AI type of call
	 */
	private String newAITypeOfCall;

	/*
	 * Number of semen doses wasted
	 */
	private int newAINumberOfSemenDosesWasted;

	/*
	 * Amount to be paid for AI
	 */
	private String newAIAmountToBePaid;

	/*
	 * Receipt number for the AI
	 */
	private String newAIReceiptNumber;

	/**
	 * The three location ids are plain longs with 0 as the unset value, and nothing here checks
	 * that they refer to each other.
	 */
	private long village;
	private long hamletID;
	private long locationID;

	/**
	 * isAssumed and SexSortedSemen are ints rather than booleans, and this class puts no limit on
	 * their values.
	 */
	private int isAssumed;

	private int SexSortedSemen;

	/**
	 * The centre id and name are free strings that are set independently of each other.
	 */
	private String AICentreID;
	private String AICentreName;

	/**
	 * Unlike the other accessors here, those for ticketID, AICentreID, AICentreName and
	 * SexSortedSemen are not final, so a subclass may override them.
	 */
	private String ticketID;

	public String getTicketID() {
		return ticketID;
	}

	public void setTicketID(String ticketID) {
		this.ticketID = ticketID;
	}

	public final Calendar getNewAIDate() {
		return newAIDate;
	}

	/**
	 * The Calendar is kept by reference. Later changes to the caller's object therefore show
	 * through getNewAIDate, and changes made to the returned object affect the stored date.
	 */
	public final void setNewAIDate(Calendar newAIDate) {
		this.newAIDate = newAIDate;
	}

	public final String getNewAITimeOfAI() {
		return newAITimeOfAI;
	}

	public final void setNewAITimeOfAI(String newAITimeOfAI) {
		this.newAITimeOfAI = newAITimeOfAI;
	}

	public final String getNewVisitTime() {
		return newVisitTime;
	}

	public final void setNewVisitTime(String newVisitTime) {
		this.newVisitTime = newVisitTime;
	}

	public final String getNewAISireTagNumber() {
		return newAISireTagNumber;
	}

	public final void setNewAISireTagNumber(String newAISireTagNumber) {
		this.newAISireTagNumber = newAISireTagNumber;
	}

	public final String getNewAISemenBatchNumber() {
		return newAISemenBatchNumber;
	}

	public final void setNewAISemenBatchNumber(String newAISemenBatchNumber) {
		this.newAISemenBatchNumber = newAISemenBatchNumber;
	}

	public final String getNewAITypeOfCall() {
		return newAITypeOfCall;
	}

	public final void setNewAITypeOfCall(String newAITypeOfCall) {
		this.newAITypeOfCall = newAITypeOfCall;
	}

	public final int getNewAINumberOfSemenDosesWasted() {
		return newAINumberOfSemenDosesWasted;
	}

	/**
	 * Any int is accepted, including negative values.
	 */
	public final void setNewAINumberOfSemenDosesWasted(
			int newAINumberOfSemenDosesWasted) {
		this.newAINumberOfSemenDosesWasted = newAINumberOfSemenDosesWasted;
	}

	public final String getNewAIAmountToBePaid() {
		return newAIAmountToBePaid;
	}

	public final void setNewAIAmountToBePaid(String newAIAmountToBePaid) {
		this.newAIAmountToBePaid = newAIAmountToBePaid;
	}

	public final String getNewAIReceiptNumber() {
		return newAIReceiptNumber;
	}

	public final void setNewAIReceiptNumber(String newAIReceiptNumber) {
		this.newAIReceiptNumber = newAIReceiptNumber;
	}

	public final long getVillage() {
		return village;
	}

	public final void setVillage(long village) {
		this.village = village;
	}

	public final long getHamletID() {
		return hamletID;
	}

	public final void setHamletID(long hamletID) {
		this.hamletID = hamletID;
	}

	public final long getLocationID() {
		return locationID;
	}

	public final void setLocationID(long locationID) {
		this.locationID = locationID;
	}

	public final int getIsAssumed() {
		return isAssumed;
	}

	public final void setIsAssumed(int isAssumed) {
		this.isAssumed = isAssumed;
	}

	public String getAICentreID() {
		return AICentreID;
	}

	/**
	 * Assigns the capitalised field directly; because the parameter name starts with a lower-case
	 * letter, no this qualifier is needed.
	 */
	public void setAICentreID(String aICentreID) {
		AICentreID = aICentreID;
	}

	public String getAICentreName() {
		return AICentreName;
	}

	public void setAICentreName(String aICentreName) {
		AICentreName = aICentreName;
	}

	public int getSexSortedSemen() {
		return SexSortedSemen;
	}

	public void setSexSortedSemen(int sexSortedSemen) {
		SexSortedSemen = sexSortedSemen;
	}

}
