/*
 * Bundles one milk recording's animal, yield, sample, payment and health-question values, and
 * embeds a follow-up record and a dry-off record. Its only behaviour is the static getPeakYield,
 * which derives a yield from the morning yield.
 */
package coop.nddb.progeny_testing.VO;

import coop.nddb.progeny_testing.MilkRecordingTransactionDates;

import java.util.Calendar;

public class MilkRecordInfo {
	private String species,owner,village,animalRegistrationDateString,lastCalvingDateString,lastMRDateString,dateOfRecordString,prevMRDateS,newMRDateString;
	private float chargAmountt,lastMilkProduction,morningMilkYield,amount,prevAfterNoonMilkYield,milkVolume,totalYieldCurrentTransectOff;
	private int recordNo,lactationNo,milkLactationNo,hamletid;
	private long tagID,damID,villageid,bottleNo,receiptNo,boxNo;
	private Calendar animalRegistrationDate,lastCalvingDate,lastMRDate,dateOfRecord,prevMRDate,newMRDate;
	final int VARIATION = 50;
	public boolean KgFlag;
	private String animalStatus,lastUsedBoxNumber,reason,recieptNo,labName,sampleBoxNo,sampleBottleNo,paymentID,laboratoryName,recordingPeriod;
	/**
	 * These boxed flags default to null, unlike the primitive flags below, which default to false.
	 */
	private Boolean isBeingModified,isAssumedCalving,isImmediateMilk;
	private boolean isMilking,isSuckling,isMineralMixture,isFMD,isFootProblem,isHS,isBQ,isCalfAlive,isSubClinicalMastitis,isBrucella,isdelete,isTheileria,isAnthrax,isDewormed,isDeleteBoxNo;
	private String qsSuckling,qsMineralMixture,qsFMD,qsFootProblem,qsHS,qsBQ,qsCalfAlive,qsSubClinicalMastitis,qsBrucella,qsTheileria,qsAnthrax,qsDewormed;
	private float prev_AfterNoonMilkYield=0,Prev_EveningMilkYield=0,prevPrevEveningMilkYield;
	/**
	 * Each instance builds its own nested records, so these references start non-null and are not
	 * shared between objects.
	 */
	FollowUpMilkRecord objFollowUp = new FollowUpMilkRecord();
	DryOffInfo objDryOff= new DryOffInfo();
	int iErrorCode=0;
	
	MilkRecordingTransactionDates objTransactionDates = null;
	
	/**
	 * Clamps a negative morning yield to zero and returns any other value unchanged. For example,
	 * -2.5 gives 0 and 12.0 gives 12.0. NaN passes through, because NaN < 0 is false.
	 */
	public static float getPeakYield(long damID2, int currentLactationNo,
			float morningMilkYield2, String animalStatus2, String village2,
			float milkVolume2) {
		if (morningMilkYield2 < 0)
			return 0;
		return morningMilkYield2;
	}
}
