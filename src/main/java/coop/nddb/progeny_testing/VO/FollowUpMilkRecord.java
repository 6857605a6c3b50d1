/*
 * Carries one follow-up milk recording and the previous recording's yields, record number and date
 * as fields, with no methods.
 */
package coop.nddb.progeny_testing.VO;

import coop.nddb.progeny_testing.MilkRecordingTransactionDates;

import java.util.Calendar;

public class FollowUpMilkRecord {
	public float prevmorningMilkYield, prevafternoonMilkYield, prevevevningMilkYield;
	public int prevRecordNo;
	public boolean IsModify, IsUpdateRecording;
	public long tagID, hamletID;
	public int villageID, recordNo, lactationNo;
	private long damID;
	private int noOfDays;
	private float totYield;
	private Calendar lastMRDate, dateOfRecord, lastCalvingDate,
			lastRecordDate;
	public Calendar prevMRDate;
	private String lastMRDateString, dateOfRecordString, lastCalvingDateString,
			lastRecordDateString;
	public String prevMRDateString;
	public float morningMilkYield, evevningMilkYield, afternoonMilkYield;
	private float milkVolume;
	/**
	 * Declared final but not static, so each instance holds its own copy.
	 */
	final int VARIATION = 50;
	public boolean KgFlag;
	/**
	 * Boxed, so it starts as null rather than false, and unboxing it before it is set throws a
	 * NullPointerException.
	 */
	private Boolean isMilking;
	private boolean isBeingModified;
	private String animalStatus, recordingPeriod = "";
	public boolean isCalc = false;
	/**
	 * These start as empty strings, not null.
	 */
	public String strMornOrFollowup="",villagename="",owner="",species="";
	MilkRecordingTransactionDates objTransactionDates = null;
}
