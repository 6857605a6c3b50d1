/*
 * Holds one animal's dry-off state and its latest calving and milk-recording values as plain
 * fields with no methods. Callers read and write the fields directly: the identifiers, dates and
 * yields are public, while the component values, counters and lists are package-private.
 */
package coop.nddb.progeny_testing.VO;

import java.util.ArrayList;
import java.util.Calendar;

public class DryOffInfo {

	public long hamletID;
	long tagID;
	public long damID;
	public String animalStatus;
	public Calendar dryOffDate;
	public Calendar actualDryOffDate;
	public boolean isMassDryOff;
	/**
	 * Each date has both a Calendar field and a String field, and nothing here keeps the two in
	 * step, so a caller that sets one must also set the other.
	 */
	public String dryOffDateString,actualDryOffDateString;
	public Calendar calvingDate;
	public String calvingDateString;
	public Calendar lastDryOffDate;
	public String lastDryOffDateString;
	public int currentLactationNo;
	public boolean inMilk;
	public Calendar milkRecordingDate;
	public String milkRecordingDateString;
	public float morningMilkYield;
	float fatContent;
	float fatPercentage;
	float proteinContent;
	float proteinPercentage;
	float sccContent;
	float lactoseContent;
	float lactosePercentage;
	float mun;
	float snfContent;
	float snfPercentage;
	

	int noOfDays=0,compCode=0,countrecord=0;
	public int villageID, recordNo = 0;
	boolean isProjected = false;
	/**
	 * These raw lists are created empty for each instance, so they are non-null from construction
	 * and each object has its own.
	 */
	ArrayList parameterListFatComp = new ArrayList();
	ArrayList parameterListProtienComp = new ArrayList();
	ArrayList parameterListLactoseComp = new ArrayList();
	ArrayList parameterListSCCComp = new ArrayList();
	ArrayList parameterListMUNComp = new ArrayList();
	ArrayList parameterListSNFComp = new ArrayList();
	ArrayList lactationCompList = new ArrayList();
	ArrayList arrDryOff = new ArrayList();	
	public boolean isMCal = false;
	int noOfDays1=0;



}
