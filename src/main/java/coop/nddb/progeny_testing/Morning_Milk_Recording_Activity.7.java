package coop.nddb.progeny_testing;

import android.database.Cursor;
import android.widget.EditText;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {

	private Calendar calvingDate;
	private Calendar dateOfRecord;
	private Calendar lastCalvingDate;

	private Calendar lastMRDate;
	private Calendar milkRecordingDate;
	private float morningMilkYield;
	private float afternoonMilkYield = 0;
	
	private int lactationNo = 0, currentLactationNo;
	private String damID, recordingPeriod;
	private Calendar lastRecordDate;
	private long noOfDays;

	private DatabaseHelper dbUtilObj;
	private String personnelID, hamletid, villageid;

	private Calendar dryOffDate,actualDryOffDate;
	private String dryOffDateString;
	String strMornOrFollowup;
	private int recordNo;
	private boolean isBeingModified,isProjected;
	 
	
	private EditText etLat, etLng,  etDeviceID,etTime;

	private float milkVolume,fatContent,snfContent,proteinContent,lactoseContent;
	private float sccContent = 0;
	private float mun = 0;

	private String tagID;
	private String dateOfRecordString;
	
	
	/**
	 * Saves a morning or follow-up milk record. For a follow-up it first writes the session yield,
	 * then updates the average recording yield. When the lactation has just crossed 90, 150 or 305
	 * days, it also stores the lactation yields. It returns false on any failure; most failures
	 * also append a message to errorMsg.
	 */
	private boolean saveDetails(String pObjType, String[] valuesToSave,
			String pFilePath, String activityName, StringBuilder errorMsg) {
		try {
			ArrayList<String> objValues = new ArrayList<String>();
			ArrayList<String> objKeys = new ArrayList<String>();

			// prevNoOfDays stays 0 for the first record, or while the lactation is at most 90 days
			// old, so any threshold reached then counts as newly crossed.
			long prevNoOfDays = 0;
			// "F" for evening or afternoon sessions, "M" otherwise. This code selects how the
			// average recording yield is computed.
			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon"))
				strMornOrFollowup = "F";
			else
				strMornOrFollowup = "M";

			if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {

				if (!CommonFunctions.validateTagNumber(tagID, errorMsg)) {
					return false;
				}

				// A follow-up must fall on the same day as the last morning record.
				if (DateUtility.getDateDifferenceInDays(dateOfRecord,
						lastMRDate) != 0) {

					errorMsg.append(ErrorHandler.getErrorMessage(1037));
					return false;
				}
				try {
					if (!this.dbUtilObj
							.updateMRMilkYield(
									damID,
									(lastMRDate == null ? "" : DateUtility
											.getFormatedDate(lastMRDate,
													"yyyy-MM-dd HH:mm:ss.SSS")),
									recordingPeriod,
									getFloatRoundedTwoDecimal(milkVolume),
									personnelID, personnelID, personnelID,
									etLat.getText().toString().trim(), etLng
											.getText().toString().trim(),
									etDeviceID.getText().toString().trim(),
									etTime.getText().toString().trim(),
									objValues, objKeys)) {

						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1035));
						return false;
					}
				} catch (Exception exe) {

					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}

			}

			MilkServicesCalculation milkServices = new MilkServicesCalculation(
					this, personnelID);
			// afternoonMilkYield starts at 0, so without it the total is this session's volume
			// alone.
			milkServices.setTotalMilkRecordingYield(
					afternoonMilkYield + milkVolume);
			milkServices.setRecordNo(recordNo);
			milkServices.setLastDate(lastCalvingDate);
			 
			milkServices.setModify(isBeingModified);
			milkServices.setLactationNo(lactationNo);
			milkServices.setDateOfRecord(dateOfRecord, dateOfRecordString);

			
			float avgMilkYield = milkServices.computeAvgRecordingYield(damID,
					strMornOrFollowup, errorMsg);
			// -1 marks failure; nothing further is written.
			if (avgMilkYield == -1)
				return false;

			lastRecordDate = milkServices.getLastRecordDate();
			noOfDays = milkServices.getNoOfDays();
			
			try {
				this.dbUtilObj
						.updateMRAverageRecordingYield(
								damID,
								DateUtility.getFormatedDate(dateOfRecord,
										"yyyy-MM-dd HH:mm:ss.SSS"),
								String.valueOf(milkServices.getNoOfDays()),
								getFloatRoundedTwoDecimal(avgMilkYield),
								String.valueOf(lactationNo), personnelID,
								personnelID);
			} catch (Exception exe) {
				errorMsg.append(ErrorHandler.getErrorMessage(1038));
				return false;
			}
			
			
			// noOfDays is reused here as the days from last calving to this record, ignoring time
			// of day. The count returned by milkServices has already been stored above.
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
					dateOfRecord, lastCalvingDate);
			if (noOfDays > 90 && recordNo != 1) {
				prevNoOfDays = DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								lastRecordDate, lastCalvingDate);
			}	 
			ArrayList<String> objValuesLact = new ArrayList<String>();

			
			// Branch order matters: a lactation crosses at most one threshold per save, so 305 is
			// tested before 150, and 150 before 90. For example, 310 days now and 280 days at the
			// previous record lands in the 305 branch only.
			if (noOfDays >= 305 && prevNoOfDays < 305) {
				
				float AvLact305Days = milkServices.computeLactationYield(damID,
						305, lactationNo, errorMsg);
				if (AvLact305Days == -1)
					return false;
				objValuesLact =PopulateLactationList(0, 0, AvLact305Days, 'Y'); 
				
			}
			else if (noOfDays >= 150 && prevNoOfDays < 150) {
				
				float AvLact150Days = milkServices.computeLactationYield(damID,
						150, lactationNo, errorMsg);
				if (AvLact150Days == -1)
					return false;
				
				objValuesLact =PopulateLactationList(0, AvLact150Days, milkServices.computeProjectedYield(noOfDays), 'N'); 
				
			}
			else if (noOfDays > 150 && noOfDays < 305) {
				
				float AvLact305Days = milkServices.computeLactationYield(damID,
						305, lactationNo, errorMsg);
				if (AvLact305Days == -1)
					return false;  
				
			
				objValuesLact =PopulateLactationList(0, 0, milkServices.computeProjectedYield(noOfDays), 'N'); 
			}
			
			else if (noOfDays >= 90 && prevNoOfDays < 90 ) {
				
				float AvLact90DaysMR = milkServices.computeLactationYield(damID,
						90, lactationNo, errorMsg);
				
				if (AvLact90DaysMR == -1)
					return false;
				
				objValuesLact =PopulateLactationList(AvLact90DaysMR, 0, 0, 'N');

				// The 90-day branch updates the existing lactation row with eight values, then
				// falls through to the insert below as well.
				try {

					this.dbUtilObj.updateMRAverageLactationYield(
							objValuesLact.get(0), objValuesLact.get(1),
							objValuesLact.get(2), objValuesLact.get(3),
							objValuesLact.get(4), objValuesLact.get(5),
							objValuesLact.get(6), objValuesLact.get(7)

					);
				} catch (Exception exe) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}

			}

			else if (recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon")) {
				try {
					this.dbUtilObj.updateMRAvgLactaionYield_PeakYield(
							damID, String.valueOf(lactationNo), "0",
							personnelID, personnelID);
				} catch (Exception exe) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}
				return true;
			}
			else {
				return true;
			}

			
			// These four values extend the eight from PopulateLactationList to the twelve
			// arguments the insert takes. Their positions 8 to 11 must stay in this order.
			objValuesLact.add(personnelID);
			objValuesLact.add(personnelID);
			objValuesLact.add(villageid);
			objValuesLact.add(hamletid);
			try {
				if (!this.dbUtilObj.insertMRAverageLactationYieldDetails(
						objValuesLact.get(0), objValuesLact.get(1),
						objValuesLact.get(2), objValuesLact.get(3),
						objValuesLact.get(4), objValuesLact.get(5),
						objValuesLact.get(6), objValuesLact.get(7),
						objValuesLact.get(8), objValuesLact.get(9),
						objValuesLact.get(10), objValuesLact.get(11)

				)) {
					errorMsg.append(ErrorHandler.getErrorMessage(1039));
					return false;
				}
			} catch (Exception exe) {
				errorMsg.append(ErrorHandler.getErrorMessage(1039));
				return false;
			}
			
			// update() runs only after a lactation row has been inserted.
			if (!update()) {
				return false;
			}

			return true;

		} catch (Exception exe) {
			// Unexpected exceptions are logged and reported as false without adding to errorMsg.
			Log.e("Error", "FollowUpMilkRecordSaveDetails", exe);
			return false;
		}
	}

	/**
	 * Records a dry-off. It stores the dry-off dates, a final average recording yield and
	 * composition averages. When the lactation reaches a 90, 150 or 305-day threshold, it also
	 * stores lactation yields. Every successful path appends message 3002.
	 */
	@SuppressWarnings("unused")
	private boolean saveDetailsDryOff(String pObjType, String[] valuesToSave,
			String pFilePath, String activityName, StringBuilder errorMsg) {

		// Validate : Tag number
		if (!CommonFunctions.validateTagNumber(tagID, errorMsg))
			return false;

		if (!isValidDryDate(errorMsg))
			return false;

		// With no milk record yet, only the dry-off dates are stored. A zero morning yield also
		// inserts an all-zero lactation row. No averages are computed.
		if (recordNo < 1) {
			try {
				/* Update into MR_Dam_Info */
				if (!this.dbUtilObj.updateMRDamInfo_Dryoff(damID,
						DateUtility.getFormatedDate(dryOffDate,
								"yyyy-MM-dd HH:mm:ss.SSS"),
						DateUtility.getFormatedDate(actualDryOffDate,
								"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
						personnelID)) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1035));
					return false;
				}
			} catch (Exception exe) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1035));
				return false;
			}
			if (morningMilkYield == 0) {
				try {
					/* Insert a zero average lactation yield */
					if (!this.dbUtilObj
							.insertMRAverageLactationYield(damID,
									String.valueOf(currentLactationNo), "0",
									"0", "0", "N", villageid, hamletid,
									personnelID, personnelID, personnelID,
									personnelID)) {
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				} catch (Exception exe) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}

			}
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		MilkServicesCalculation milkServices = new MilkServicesCalculation(
				this, personnelID);

		milkServices.setDateOfRecord(dryOffDate, dryOffDateString);
		milkServices.setLastDate(milkRecordingDate);
		// The dry-off counts as the record after the last one. Its yield is averaged as a
		// follow-up ("F").
		milkServices.setRecordNo(recordNo + 1);
		milkServices.setDryOff(true);
		milkServices.setModify(isBeingModified);
		milkServices.setLactationNo(lactationNo);

		float mr_avgMilkYield = milkServices.computeAvgRecordingYield(tagID,
				"F", errorMsg);
		if (mr_avgMilkYield == -1)
			return false;

		Calendar lastRecordDate = milkServices.getLastRecordDate();
		noOfDays = milkServices.getNoOfDays();

		CalculateMilkCompDetails(mr_avgMilkYield);

		// average recording yield of the current lactation
		Cursor cv_AvgRecordingYield = dbUtilObj.getMRAvgRecYield_DryOff(damID,
				String.valueOf(currentLactationNo));
		// No average recording yield row for the current lactation stops the dry-off with error
		// 1065.
		if (!DatabaseHelper.checkCursor(cv_AvgRecordingYield)) {
			errorMsg.append(ErrorHandler.getErrorMessage(1065));
			return false;
		}

		// An empty value leaves the average yield up to the previous month at 0.
		float avgLactYeilTillPrevMonth = 0;
		if (!StringUtility.isNullString(cv_AvgRecordingYield.getString(0)))
			avgLactYeilTillPrevMonth = Float.parseFloat(cv_AvgRecordingYield
					.getString(0));

		try {
			/* Update into MR_Dam_Info */

			if (!this.dbUtilObj.updateMRDamInfo_Dryoff(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					DateUtility.getFormatedDate(actualDryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"), personnelID,
					personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1099));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1099));
			return false;
		}

		try {
			/* Update into MR_AvgRecordingYield */
			if (!this.dbUtilObj.insertMRAverageRecordingYield(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(noOfDays),
					String.valueOf(mr_avgMilkYield),
					String.valueOf(currentLactationNo), villageid, hamletid,
					personnelID, personnelID, personnelID, personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1038));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1038));
			return false;
		}
		
		try {
			/* Update milk composition details */
			if (!this.dbUtilObj.updateMCALAvgRecYeild(damID,
					DateUtility.getFormatedDate(dryOffDate,
							"yyyy-MM-dd HH:mm:ss.SSS"),
					String.valueOf(currentLactationNo),
					getFloatRoundedTwoDecimal(fatContent),
					getFloatRoundedTwoDecimal(proteinContent),
					getFloatRoundedTwoDecimal(lactoseContent),
					getFloatRoundedTwoDecimal(sccContent),
					getFloatRoundedTwoDecimal(mun),
					getFloatRoundedTwoDecimal(snfContent), personnelID,
					personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1098));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1098));
			return false;
		}

		// get date diff from dry off to calving
		noOfDays = DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate);

		// condition if lact length before dry is less than 90 days
		if (noOfDays < 90) {
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		/* Lactation calculation */

		long prevNoOfDays = DateUtility.getDateDifferenceInDays(lastRecordDate,
				calvingDate);

		ArrayList<String> objValuesLact = new ArrayList<String>();

		// Condition 1 : lact length reaches 305 days with this dry off
		if (noOfDays >= 305 && prevNoOfDays < 305) {
			isProjected = false;
			float AvLact305Days = milkServices.computeLactationYield(damID,
					305, currentLactationNo, errorMsg);
			if (AvLact305Days == -1)
				return false;
			// The 305-day yield is prorated by day count. For example, 3050 gives 900 for 90 days
			// and 1500 for 150 days.
			float AvMilkYieldMR = (AvLact305Days * 90) / 305;
			float AvMilkYieldDR = (AvLact305Days * 150) / 305;

			objValuesLact =PopulateLactationList(AvMilkYieldMR, AvMilkYieldDR, AvLact305Days, 'Y'); 
			
			CalculateMilkCompDetails(AvLact305Days);

		}
		// Condition 2 : lact length reaches 150 days with this dry off
		else if (noOfDays >= 150 && prevNoOfDays < 150) {
			float AvLact150Days = milkServices.computeLactationYield(damID,
					150, currentLactationNo, errorMsg);
			if (AvLact150Days == -1)
				return false;
			// The 90-day share comes from the 150-day yield. For example, 1500 gives 900.
			float AvMilkYieldMR = (AvLact150Days * 90) / 150;
			float AvLactYieldProjected = 0;
			AvLactYieldProjected = milkServices.computeProjectedYield(noOfDays);

			isProjected = true;
			objValuesLact =PopulateLactationList(AvMilkYieldMR, AvLact150Days, AvLactYieldProjected, 'N'); 
			
			CalculateMilkCompDetails(AvLact150Days);
		}
		// Condition 3 : lact length reaches 90 days with this dry off
		else if (noOfDays >= 90 && prevNoOfDays < 90) {
			isProjected = false;
			float AvLact90Days = milkServices.computeLactationYield(damID, 90,
					currentLactationNo, errorMsg);
			if (AvLact90Days == -1)
				return false;

			objValuesLact =PopulateLactationList(AvLact90Days, 0, 0, 'N'); 
			
			CalculateMilkCompDetails(AvLact90Days);

			try {
				if (!this.dbUtilObj.updateMRAverageLactationYield(
						objValuesLact.get(0), objValuesLact.get(1),
						objValuesLact.get(2), objValuesLact.get(3),
						objValuesLact.get(4), objValuesLact.get(5),
						objValuesLact.get(6), objValuesLact.get(7)

				)) {
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
			} catch (Exception exe) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));
				return false;
			}

		}
		// Condition 4 : no new lactation threshold reached
		else {
			updateDryOffDate();
			errorMsg.append(ErrorHandler.getErrorMessage(3002));
			return true;
		}

		objValuesLact.add(personnelID);
		objValuesLact.add(personnelID);
		objValuesLact.add(villageid);
		objValuesLact.add(hamletid);

		try {
			if (!this.dbUtilObj.insertMRAverageLactationYieldDetails(
					objValuesLact.get(0), objValuesLact.get(1),
					objValuesLact.get(2), objValuesLact.get(3),
					objValuesLact.get(4), objValuesLact.get(5),
					objValuesLact.get(6), objValuesLact.get(7),
					objValuesLact.get(8), objValuesLact.get(9),
					objValuesLact.get(10), objValuesLact.get(11)

			)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1039));
			return false;
		}

		// The dry-off date is written before the peak yield, and its outcome is not checked. A
		// failure in the two steps below leaves it written.
		updateDryOffDate();
		try {
			/* Update peak yield */
			if (!this.dbUtilObj.updateMRAvgLactaionYield_PeakYield(
					damID,
					String.valueOf(currentLactationNo),
					getFloatRoundedTwoDecimal(avgLactYeilTillPrevMonth),
					personnelID, personnelID)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1100));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1100));
			return false;
		}

		try {
			/* update actual yield flag */
			if (!this.dbUtilObj.MR_UpdateActualYieldFlag(damID,
					String.valueOf(currentLactationNo),
					dryOffDateString)) {
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1099));
				return false;
			}
		} catch (Exception exe) {
			ErrorHandler.showErrorDialog(this,
					ErrorHandler.getErrorMessage(1099));
			return false;
		}


		errorMsg.append(ErrorHandler.getErrorMessage(3002));
		return true;

	}

	/**
	 * Builds the eight leading lactation values in the fixed order both the update and the insert
	 * read them. Numbers are formatted to two decimals, and the lactation number always comes from
	 * the lactationNo field.
	 */
	private ArrayList<String> PopulateLactationList(float AvgMilkYield90DaysMR,
			float AvgMilkYield150DaysDR, float LactYeilProjected, char projected) {
		ArrayList<String> objValuesLact = new ArrayList<String>();

		/*Damid*/
		objValuesLact.add(damID);
		
		/*Lactation No*/
		objValuesLact.add(String.valueOf(lactationNo));
		
		/*AvgYield90 for MR*/
		objValuesLact.add(getFloatRoundedTwoDecimal(AvgMilkYield90DaysMR));
		
		/*Avg Milk yeild 150*/				
		objValuesLact.add(getFloatRoundedTwoDecimal(AvgMilkYield150DaysDR));
		
		/*Avg Milk lact projected*/
		objValuesLact.add(getFloatRoundedTwoDecimal(LactYeilProjected));
		
		/*projected*/
		objValuesLact.add(String.valueOf(projected));
		
		/* Personnel Id */
		objValuesLact.add(personnelID);		
		
		/* Personnel Id */
		objValuesLact.add(personnelID);

		return objValuesLact;
	}

	/**
	 * Formats to at most two decimals and drops trailing zeros. DecimalFormat rounds half-even by
	 * default, so 2.125f gives "2.12" and 10.0f gives "10". The pattern does not cap the integer
	 * part. The separator follows the default locale.
	 */
	private String getFloatRoundedTwoDecimal(float value) {
		DecimalFormat format = new DecimalFormat("##.##");
		return format.format(value);
	}

	/**
	 * Parses the text through CommonFunctions.getFloat, then applies the same two-decimal format.
	 */
	private String getFloatRoundedTwoDecimal(String value) {
		return getFloatRoundedTwoDecimal(CommonFunctions.getFloat(value));
	}
	

}
