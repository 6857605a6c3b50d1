package coop.nddb.breeding.artificial_insemination;

import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Serializable pregnancy diagnosis record; CheckNumberOfDaysAfterAI enforces the minimum gap
 * between the last service and the diagnosis.
 */
public class PregnancyDiagnosisInfo implements Serializable {
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = -5163300966992471400L;

	/**
	 * Kept separately from lastAIDate; setting one never updates the other.
	 */
	private String lastAIDateString;

	/*
	 * Date of last AI or Natural Service
	 */
	private Calendar lastAIDate;

	/**
	 * Pregnancy Diagnosis Date
	 */
	private Calendar PDDate;

	/**
	 * Whether Pregnancy is positive Boolean.FALSE=>Negative,
	 * Boolean.TRUE=>Positive
	 */
	private boolean isPositive;

	/**
	 * Whether Natural Service was done
	 */
	private boolean isNaturalService;

	/**
	 * Whether service done with other service provider
	 */
	private boolean isOtherServiceProvder;

	/**
	 * Service provider name
	 */
	private String ServiceProviderName;

	/*
	 * Dam Id
	 */
	private String damId;

	/**
	 * Personnel ID
	 */
	private String personnelID;

	/**
	 * Created By and Modified By information
	 */
	private String createdBy;
	private String modifiedBy;

	/**
	 * BOF created and modified By
	 */
	private String bOFCreatedBy;
	private String bOFModifiedBy;
	/**
	 * Whether Assumed
	 */
	private boolean isAssumed;

	private String ticketID;

	public final String getLastAIDateString() {
		return lastAIDateString;
	}

	/**
	 * Returns the stored Calendar itself, so changing the result changes this object.
	 */
	public final Calendar getLastAIDate() {
		return lastAIDate;
	}

	public final Calendar getPDDate() {
		return PDDate;
	}

	public final boolean isPositive() {
		return isPositive;
	}

	public final boolean isNaturalService() {
		return isNaturalService;
	}

	public final boolean isOtherServiceProvder() {
		return isOtherServiceProvder;
	}

	public final String getServiceProviderName() {
		return ServiceProviderName;
	}

	public final String getDamId() {
		return damId;
	}

	public final String getPersonnelID() {
		return personnelID;
	}

	public final String getCreatedBy() {
		return createdBy;
	}

	public final String getModifiedBy() {
		return modifiedBy;
	}

	public final String getbOFCreatedBy() {
		return bOFCreatedBy;
	}

	public final String getbOFModifiedBy() {
		return bOFModifiedBy;
	}

	public final boolean isAssumed() {
		return isAssumed;
	}

	public final void setLastAIDateString(String date) {
		this.lastAIDateString = date;
	}

	/**
	 * Keeps the caller's Calendar, not a copy.
	 */
	public final void setLastAIDate(Calendar lastAIDate) {
		this.lastAIDate = lastAIDate;
	}

	public final void setPDDate(Calendar pDDate) {
		PDDate = pDDate;
	}

	public final void setPositive(boolean isPositive) {
		this.isPositive = isPositive;
	}

	public final void setNaturalService(boolean isNaturalService) {
		this.isNaturalService = isNaturalService;
	}

	public final void setOtherServiceProvder(boolean isOtherServiceProvder) {
		this.isOtherServiceProvder = isOtherServiceProvder;
	}

	public final void setServiceProviderName(String serviceProviderName) {
		ServiceProviderName = serviceProviderName;
	}

	public final void setDamId(String damId) {
		this.damId = damId;
	}

	public final void setPersonnelID(String personnelID) {
		this.personnelID = personnelID;
	}

	public final void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public final void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public final void setbOFCreatedBy(String bOFCreatedBy) {
		this.bOFCreatedBy = bOFCreatedBy;
	}

	public final void setbOFModifiedBy(String bOFModifiedBy) {
		this.bOFModifiedBy = bOFModifiedBy;
	}

	/**
	 * A boolean here, unlike the int isAssumed in NewAIDetails.
	 */
	public final void setAssumed(boolean isAssumed) {
		this.isAssumed = isAssumed;
	}

	/**
	 * @return the ticketID
	 */
	public final String getTicketID() {
		return ticketID;
	}

	/**
	 * @param ticketID
	 *            the ticketID to set
	 */
	public final void setTicketID(String ticketID) {
		this.ticketID = ticketID;
	}

	/*
	 * Check minimum days between last Service Date and Pregnancy Diagnosis Date
	 * 
	 * @param errorMessage Error Message if function returns false
	 */
	public boolean CheckNumberOfDaysAfterAI(StringBuilder errorMessage) {
		/*
		 * Days between Pregnancy Diagnosis Date and Last Service Date
		 */
		long difference = DateUtility.getDateDifferenceInDays(PDDate,
				lastAIDate);

		/*
		 * If difference <60 days
		 */
		if (difference < 60) {
			// Fewer than 60 days, for example 59, fails and appends error 2001, while exactly 60
			// passes. Both dates must be set before the call. The builder is appended to, not
			// cleared, so reusing it joins messages.
			errorMessage.append(ErrorHandler.getErrorMessage(2001));
			return false;
		}

		// On success errorMessage is left untouched.
		return true;
	}
}
