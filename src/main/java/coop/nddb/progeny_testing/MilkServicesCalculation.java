/*
 * Computes milk-yield figures for one animal from values the caller sets and from rows read
 * through DatabaseHelper. The caller first sets recordNo, the dates, totalMilkRecordingYield and
 * the dry-off, modify and lactation fields. It then calls computeAvgRecordingYield or
 * computeAvgRecordingYield1, which reads the previous record, stores that record's three-session
 * total in prevTotalMilkRecordingYield and stores the day gap in noOfDays. computeLactationYield
 * then sums earlier rows into totalMilkYield and returns a projection that reuses
 * prevTotalMilkRecordingYield, and computeProjectedYield adds a straight-line projection up to day
 * 305 onto totalMilkYield. Each method that reads the database returns -1 on a bad cursor and
 * appends a message to the given StringBuilder.
 */
package coop.nddb.progeny_testing;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.Calendar;

public class MilkServicesCalculation {

	private Context mContext;
	/**
	 * Created in the constructor and used for every cursor read in this class.
	 */
	private DatabaseHelper dbUtilObj;
	
	/**
	 * dateOfRecord is the date of the current recording; lastDate is the start point for the first
	 * record; lastRecordDate is overwritten from the previous record's row when that row has a
	 * date.
	 */
	private Calendar dateOfRecord, lastDate, lastRecordDate;
	/**
	 * dateOfRecordString is passed unchanged to the follow-up query, so it must use the same text
	 * format as the stored dates.
	 */
	private String lastRecordDateString,dateOfRecordString;
	
	/**
	 * Used only by the dry-off lookup in the average-yield methods.
	 */
	private String personnelID;
	
	/**
	 * Sum of the morning, noon and evening yields of the previous record, written by the
	 * average-yield methods when recordNo is above 1 and read by computeLactationYield and
	 * computeProjectedYield.
	 */
	private float prevTotalMilkRecordingYield = 0;
	
	private float totalMilkRecordingYield = 0;
	
	/**
	 * A value of 1 or less selects the first-record path in every compute method, which skips the
	 * previous-record and history queries.
	 */
	private int recordNo = 0;
	
	/**
	 * Reset to 0 and rebuilt by computeLactationYield, then added to the result of
	 * computeProjectedYield.
	 */
	private float totalMilkYield = 0;
	
	/**
	 * Calendar days between the current record and the earlier one, set by the average-yield
	 * methods.
	 */
	private long noOfDays = 0;
	
	/**
	 * When true, the average-yield methods read the dam details and use only half the previous
	 * total, and the projections use the previous total instead of the current one.
	 */
	private boolean isDryOff = false;
	
	private boolean isModify = false;
	
	private int lactationNo = 0;

	public MilkServicesCalculation(Context context, String pid) {
		this.mContext = context;
		this.personnelID = pid;
		// Database instance
		this.dbUtilObj = new DatabaseHelper(mContext);
	}
	
	/**
	 * @return the prevTotalMilkRecordingYield
	 */
	public float getPrevTotalMilkRecordingYield() {
		return prevTotalMilkRecordingYield;
	}

	/**
	 * @param prevTotalMilkRecordingYield the prevTotalMilkRecordingYield to set
	 */
	public void setPrevTotalMilkRecordingYield(float prevTotalMilkRecordingYield) {
		this.prevTotalMilkRecordingYield = prevTotalMilkRecordingYield;
	}

	/**
	 * @return the totalMilkRecordingYield
	 */
	public float getTotalMilkRecordingYield() {
		return totalMilkRecordingYield;
	}

	/**
	 * @param totalMilkRecordingYield the totalMilkRecordingYield to set
	 */
	public void setTotalMilkRecordingYield(float totalMilkRecordingYield) {
		this.totalMilkRecordingYield = totalMilkRecordingYield;
	}

	/**
	 * @return the recordNo
	 */
	public int getRecordNo() {
		return recordNo;
	}

	/**
	 * @param recordNo the recordNo to set
	 */
	public void setRecordNo(int recordNo) {
		this.recordNo = recordNo;
	}

	/**
	 * @return the totalMilkYield
	 */
	public float getTotalMilkYield() {
		return totalMilkYield;
	}

	/**
	 * @param totalMilkYield the totalMilkYield to set
	 */
	public void setTotalMilkYield(float totalMilkYield) {
		this.totalMilkYield = totalMilkYield;
	}

	public Calendar getDateOfRecord() {
		return dateOfRecord;
	}

	/**
	 * The string should describe the same moment as the Calendar, because the Calendar sets
	 * noOfDays and the string is used to query the database.
	 */
	public void setDateOfRecord(Calendar dateOfRecord, String dateOfRecordString) {
		this.dateOfRecord = dateOfRecord;
		this.dateOfRecordString = dateOfRecordString;
	}
	
	/**
	 * @param dateOfRecord
	 */
	@Deprecated
	public void setDateOfRecord(Calendar dateOfRecord){
		this.dateOfRecord = dateOfRecord;
		// Builds the query string from the Calendar in the form year-month-day
		// hour:minute:second.millis.
		this.dateOfRecordString = DateUtility.getFormatedDate(dateOfRecord, "yyyy-MM-dd HH:mm:ss.SSS");
	}

	public Calendar getLastDate() {
		return lastDate;
	}

	public void setLastDate(Calendar lastDate) {
		this.lastDate = lastDate;
	}

	public String getLastRecordDateString() {
		return lastRecordDateString;
	}

	public void setLastRecordDateString(String lastRecordDateString) {
		this.lastRecordDateString = lastRecordDateString;
	}

	public Calendar getLastRecordDate() {
		return lastRecordDate;
	}

	public void setLastRecordDate(Calendar lastRecordDate) {
		this.lastRecordDate = lastRecordDate;
	}

	public long getNoOfDays() {
		return noOfDays;
	}

	/**
	 * Any value set here is overwritten by the next call to either average-yield method.
	 */
	public void setNoOfDays1(long noOfDays) {
		this.noOfDays = noOfDays;
	}

	public boolean isDryOff() {
		return isDryOff;
	}

	public void setDryOff(boolean isDryOff) {
		this.isDryOff = isDryOff;
	}
	
	public boolean isModify() {
		return isModify;
	}

	public void setModify(boolean isModify) {
		this.isModify = isModify;
	}
	
	public int getLactationNo() {
		return lactationNo;
	}

	public void setLactationNo(int lactationNo) {
		this.lactationNo = lactationNo;
	}

	/**
	 * @return avg_rec_yield: Average Recording Yield of particular animal
	 */
	public float computeAvgRecordingYield1(String animal_id, String sex, StringBuilder errorMessage) {
		// Returns the average daily yield multiplied by noOfDays. From the second record on, the
		// row comes from one of three queries: the dam details when dried off, the follow-up query
		// when modifying, and otherwise the recording details for this animal and sex.
		Cursor cursorComputeAvgRec = null ;
		// From the 2nd record onwards
		float forAvgYield = 0;
		if(recordNo > 1) {
			if(isDryOff) {
				cursorComputeAvgRec = dbUtilObj.getMRMilkRecDamInfoDetails(
						animal_id, personnelID);
				if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
					// Set error detail on this call
					errorMessage.append(ErrorHandler.getErrorMessage(1041));
					return -1;
				}
			} else {
				if(isModify) {
					cursorComputeAvgRec = dbUtilObj
							.getPreviousMRMilkRecordingDetailsForFollowup(animal_id,
									dateOfRecordString, String.valueOf(lactationNo));
					if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
						// Set error detail on this call
						errorMessage.append(ErrorHandler.getErrorMessage(1041));
						return -1;
					}
				} else {
					cursorComputeAvgRec = dbUtilObj
							.getMRMilkRecordingDetails(animal_id, sex);
					if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
						// Set error detail on this call
						errorMessage.append(ErrorHandler.getErrorMessage(1041));
						return -1;
					}
				}
			}
			float lastMorningYield, lastNoonYield, lastEveningYield;

			// Column 1 holds the previous record's date; when it is blank, lastRecordDate keeps
			// whatever value it had before.
			if (!StringUtility.isNullString(cursorComputeAvgRec.getString(1))) {
				lastRecordDateString = cursorComputeAvgRec.getString(1);
				lastRecordDate = DateUtility.getCalendar(lastRecordDateString);
			}

			// Columns 2 to 4 are the three session yields; a blank value counts as 0, while
			// non-numeric text makes Float.parseFloat throw.
			lastMorningYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(2))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(2)) : 0;
			lastNoonYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(3))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(3)) : 0;
			lastEveningYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(4))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(4)) : 0;
			cursorComputeAvgRec.close();

			// The time of day is ignored, so a record at 18:00 and one at 06:00 the next day are
			// counted as one day apart.
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dateOfRecord, lastRecordDate);
			float prevTotalMilkYield = lastMorningYield + lastNoonYield + lastEveningYield;
			prevTotalMilkRecordingYield = prevTotalMilkYield;
			
			// Example: a current total of 10 and a previous total of 4+3+5=12 give (10+12)/2=11;
			// with 7 days between them the method returns 77.
			forAvgYield = (totalMilkRecordingYield + prevTotalMilkYield)/2;
			
			// When dried off, the current yield is left out: the previous total of 12 gives 6 per
			// day, or 42 over 7 days.
			if(isDryOff) {
				forAvgYield = prevTotalMilkYield/2f;
			}

		} else {
			// 1st record
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dateOfRecord, lastDate);
			// For the first record, a total of 10 over 30 days since lastDate gives 300.
			forAvgYield = totalMilkRecordingYield;
		}

		// Converts the day count to a float before multiplying.
		return forAvgYield * Float.parseFloat(String.valueOf(noOfDays));

	}
	
	
	/**
	 * @return avg_rec_yield: Average Recording Yield of particular animal
	 */
	public float computeAvgRecordingYield(String animal_id, String sex, StringBuilder errorMessage) {
		// Same calculation as computeAvgRecordingYield1, except in the branch that is neither
		// dry-off nor modify: here only sex "F", in any case, uses the recording-details query,
		// and any other sex uses the follow-up query keyed on the record date and lactation
		// number.
		Cursor cursorComputeAvgRec = null ;
		// From the 2nd record onwards
		float forAvgYield = 0;
		if(recordNo > 1) {
			if(isDryOff) {
				cursorComputeAvgRec = dbUtilObj.getMRMilkRecDamInfoDetails(
						animal_id, personnelID);
				if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
					// Set error detail on this call
					errorMessage.append(ErrorHandler.getErrorMessage(1041));
					return -1;
				}
			} else {
				if(isModify) {
					cursorComputeAvgRec = dbUtilObj
							.getPreviousMRMilkRecordingDetailsForFollowup(animal_id,
									dateOfRecordString, String.valueOf(lactationNo));
					if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
						// Set error detail on this call
						errorMessage.append(ErrorHandler.getErrorMessage(1041));
						return -1;
					}
				} else {
					// Reached only when neither flag is set; a null sex here throws a
					// NullPointerException.
					if(sex.equalsIgnoreCase("F")){
						cursorComputeAvgRec = dbUtilObj
								.getMRMilkRecordingDetails(animal_id, sex);
					}else{
						cursorComputeAvgRec = dbUtilObj.getPreviousMRMilkRecordingDetailsForFollowup(animal_id,
								dateOfRecordString, String.valueOf(lactationNo));
					}
					if (!DatabaseHelper.checkCursor(cursorComputeAvgRec)) {
						// Set error detail on this call
						errorMessage.append(ErrorHandler.getErrorMessage(1041));
						return -1;
					}
				}
			}
			float lastMorningYield, lastNoonYield, lastEveningYield;

			if (!StringUtility.isNullString(cursorComputeAvgRec.getString(1))) {
				lastRecordDateString = cursorComputeAvgRec.getString(1);
				lastRecordDate = DateUtility.getCalendar(lastRecordDateString);
			}

			lastMorningYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(2))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(2)) : 0;
			lastNoonYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(3))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(3)) : 0;
			lastEveningYield = (!StringUtility.isNullString(cursorComputeAvgRec
					.getString(4))) ? Float.parseFloat(cursorComputeAvgRec
					.getString(4)) : 0;
			cursorComputeAvgRec.close();

			// From here on, the steps and worked numbers are the same as in
			// computeAvgRecordingYield1.
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dateOfRecord, lastRecordDate);
			float prevTotalMilkYield = lastMorningYield + lastNoonYield + lastEveningYield;
			prevTotalMilkRecordingYield = prevTotalMilkYield;
			
			forAvgYield = (totalMilkRecordingYield + prevTotalMilkYield)/2;
			
			if(isDryOff) {
				forAvgYield = prevTotalMilkYield/2f;
			}

		} else {
			// 1st record
			noOfDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dateOfRecord, lastDate);
			forAvgYield = totalMilkRecordingYield;
		}

		return forAvgYield * Float.parseFloat(String.valueOf(noOfDays));

	}

	/**
	 * @param animalId
	 * @param lactationDays
	 * @return total_milk_yield: Total Milk Yield of particular Animal
	 */
	public float computeLactationYield(String animalId, int lactationDays, int lactationNumber, StringBuilder errorMessage) {

		float forProjectedYield = 0;
		float projectedYield = 0;

		// Reset before recomputing
		totalMilkYield = 0;

		// Day counts summed from column 0 of the history rows; on the first record it stays 0, so
		// all of lactationDays is projected.
		int ncl = 0;
		Cursor cursorMilkRec = null;
		if (recordNo > 1) {
			cursorMilkRec = dbUtilObj.getMRAvgRecYield(animalId, String.valueOf(lactationNumber));
			if (!DatabaseHelper.checkCursor(cursorMilkRec)) {
				// Set error detail on this call
				errorMessage.append(ErrorHandler.getErrorMessage(1040));
				// totalMilkYield has already been reset to 0 when this error is returned.
				return -1;
			}

			// The last row is left out of the loop, so for 4 rows only the first 3 are added.
			int totalRecord = cursorMilkRec.getCount() - 1;

			for (int i = 0; i < totalRecord; i++) {
				// Stops early if the cursor runs past its end before totalRecord rows have been
				// read.
				if (cursorMilkRec.isAfterLast()) {
					break;
				}
				if (!StringUtility
						.isNullString(cursorMilkRec.getString(0))) {
					ncl += Integer.parseInt(cursorMilkRec.getString(0));
				}

				if (!StringUtility.isNullString((cursorMilkRec.getString(1)))) {
					totalMilkYield += Float.parseFloat(cursorMilkRec
							.getString(1));
				}
				cursorMilkRec.moveToNext();

			}
			
			// When dried off, the day count of the second-to-last row is added to ncl once more;
			// any failure, such as a cursor with a single row, is ignored and ncl is left
			// unchanged.
			if(isDryOff){
				try{
					cursorMilkRec.moveToLast();
					cursorMilkRec.moveToPrevious();
					ncl += Integer.parseInt(cursorMilkRec.getString(0));
				}catch(Exception e){
					
				}
			}
			
			// Avoids an error for an animal with only one lactation record
			float projectedYieldFromDryOffDate = 0f;
			try{
				cursorMilkRec.moveToLast();
				cursorMilkRec.moveToPrevious();
				// Column 1 of the second-to-last row, added later to totalMilkYield; if that row
				// cannot be read, the value stays 0.
				projectedYieldFromDryOffDate = Float.parseFloat(cursorMilkRec.getString(1));
			}catch(Exception e){
				
			}
			
			cursorMilkRec.close();
			forProjectedYield += projectedYieldFromDryOffDate;

		}
		
		// Example: 305 lactation days minus 100 days already covered leaves 205 days to project.
		long noOfProjectedDays = lactationDays - ncl;
		
		float busiest_forProjectedYield;
		// The order differs by case. When dried off, forProjectedYield is added to totalMilkYield
		// before projectedYield is computed, so it is part of the return value; otherwise it is
		// added afterwards and only changes the field.
		if(isDryOff) {
			busiest_forProjectedYield = noOfProjectedDays * prevTotalMilkRecordingYield;
			totalMilkYield += forProjectedYield;
		} else {
			if(recordNo > 1) {
				// Example: 205 days at (10+12)/2=11 per day gives 2255; with a totalMilkYield of
				// 1500, projectedYield is 3755.
				busiest_forProjectedYield = noOfProjectedDays * (totalMilkRecordingYield + prevTotalMilkRecordingYield )/2;
			} else {
				busiest_forProjectedYield = noOfProjectedDays * totalMilkRecordingYield;
			}
		}
		
		projectedYield = busiest_forProjectedYield + totalMilkYield;
		
		if(!isDryOff){
			totalMilkYield += forProjectedYield;
		}

		return projectedYield;

	}
	
	
	/**
	 * Projects the yield up to day 305 by integrating a straight line that
	 * falls from the current recording yield to zero, then adds the total milk yield.
	 * 
	 * @param nclval days already covered
	 * @return the projected yield
	 */

	public float computeProjectedYield (long nclval) {

		if (isDryOff) {
			// This overwrites the field itself, so after a dry-off call totalMilkRecordingYield
			// holds the previous record's total.
			totalMilkRecordingYield = prevTotalMilkRecordingYield;
		}

		float projectedYield1 = 0;

		// The line runs from the current yield at day nclval down to 0 at day 305. An nclval of
		// 305 makes the divisor zero, so float division gives an infinite or NaN result rather
		// than an exception.
		float slope_m = (0 - totalMilkRecordingYield)
				/ (305 - Float.parseFloat(String.valueOf(nclval)));

		float b_intercept = totalMilkRecordingYield
				- (Float.parseFloat(String.valueOf(nclval)) * slope_m);

		float delta_slope_m = slope_m / 2;

		// The antiderivative m/2·x²+b·x taken at 305 and at nclval. Example: a yield of 10 with
		// nclval 105 gives slope -0.05 and intercept 15.25, so the terms are 2325.625 and
		// 1325.625, a difference of 1000, the area of the triangle 10·200/2.
		float intermediate_term_305 = (delta_slope_m * (305 * 305))
				+ (b_intercept * Float.parseFloat(String.valueOf(305)));

		float intermediate_term_ncl = (delta_slope_m * (nclval * nclval))
				+ (b_intercept * Float.parseFloat(String.valueOf(nclval)));

		projectedYield1 = intermediate_term_305 - intermediate_term_ncl;

		// Uses totalMilkYield as last set by computeLactationYield, so that method should run
		// first.
		projectedYield1 += this.totalMilkYield;

		return projectedYield1;
	}

}
