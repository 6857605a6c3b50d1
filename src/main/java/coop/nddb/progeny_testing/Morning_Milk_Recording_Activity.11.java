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
import java.util.ArrayList;
import java.util.Calendar;

public class Morning_Milk_Recording_Activity extends Activity {
	private DatabaseHelper dbUtilObj;
	private float milkVolume;
	private String tagID =null;
	private String personnelID=null;
	private String damID=null;
	private String villageid;
	private String hamletid;
	private String sampleBottleNo;
	private String sampleBoxNo;
	private String recordingPeriod = null;
	private Calendar dateOfRecord;
	private String dateOfRecordString = null;
	private EditText etLat, etLng, etDeviceID, etTime;
	private Calendar lastCalvingDate;
	private float morningMilkYield;
	private long noOfDays;
	private int lactationNo = 0;
	private Calendar lastMRDate;
	String strMornOrFollowup;
	private int iErrorCode = 0;
	private boolean isMilking;
	private Calendar lastRecordDate;
	private int recordNo;
	private boolean isUpdateRecording;
	private float afternoonMilkYield = 0;
	private StringBuilder refErrorMessage;
	private boolean isModify;
	
		private boolean modifyDetails(String recordDate, String[] details,
				StringBuilder refErrorMessage)
		{
			try
			{
				/*
				 * Variable which stores the Morning/Followup Milk Recording
				 * information
				 * FOR EVENING AND AFTERNOON
				 */
				ArrayList<String> refAlyMilkRecordingDetails = new ArrayList<String>();
				/*
				 * FOR NORMAL MILK RECORDING DETAILS
				 */
				ArrayList<String> refMilkRecordingDetails = new ArrayList<String>();
				
				// Evening and Afternoon are follow-up periods coded "F"; every other period is
				// coded "M". A null recordingPeriod throws here, and the outer catch logs it and
				// returns false.
				if(!recordingPeriod.equalsIgnoreCase("Evening")  && !recordingPeriod.equalsIgnoreCase("Afternoon") )
						strMornOrFollowup="M";
					else
						strMornOrFollowup="F";
				
				
				if(recordingPeriod.equalsIgnoreCase("Evening")
						|| recordingPeriod.equalsIgnoreCase("Afternoon"))
				{
					if(!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
						return false;
					/*
					 * The follow-up recording has to fall on the last milk
					 * recording date.
					 */
					if(DateUtility.getDateDifferenceInDays(dateOfRecord, lastMRDate)!=0)
					{
						refErrorMessage.append(ErrorHandler.getErrorMessage(1037));
						return false;
					}
					try
					{
						// A null lastMRDate is sent as an empty string. All dates go to the
						// database as "yyyy-MM-dd HH:mm:ss.SSS", and personnelID fills all three
						// personnel arguments.
						if(!dbUtilObj.updateMRMilkYield(
								damID,
								lastMRDate == null ? "" : DateUtility
										.getFormatedDate(lastMRDate, "yyyy-MM-dd HH:mm:ss.SSS"), recordingPeriod,
										getFloatRoundedTwoDecimal(milkVolume),
										personnelID, personnelID, personnelID,
										etLat.getText().toString().trim(), etLng.getText().toString().trim(),
										etDeviceID.getText().toString().trim(), 
										etTime.getText().toString().trim(),
										refAlyMilkRecordingDetails,
										refMilkRecordingDetails))
						{						
							// Database failures show a dialog at once instead of adding to
							// refErrorMessage. A false result and an exception both give the same
							// message.
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1035));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1035));
						return false;
					}
				}
				
				MilkServicesCalculation objMilkCalc = new MilkServicesCalculation(
						this, personnelID);
				
				/*
				 * If Record is Modified then we have to consider only the individual
				 * yields of this morning and evening recording
				 */
				if(isModify)
					 {
						if(strMornOrFollowup=="M")
							 objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield + 0
								+ milkVolume); 
						else
						{
							 objMilkCalc.setTotalMilkRecordingYield(morningMilkYield * 1.03F + afternoonMilkYield * 1.03F 
								+ milkVolume);
						
							objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield * 1.03F + 0 
								+ milkVolume);
						}
			
					 }
				else
				{
					objMilkCalc.setTotalMilkRecordingYield(afternoonMilkYield + 0
							+ milkVolume); 					
				}
				
				objMilkCalc.setRecordNo(recordNo);
				objMilkCalc.setLastDate(lastCalvingDate);
				objMilkCalc.setDateOfRecord(dateOfRecord,dateOfRecordString);
				
				
				objMilkCalc.setModify(true);
				objMilkCalc.setLactationNo(lactationNo);
				float avgMilkYield = objMilkCalc.computeAvgRecordingYield(
						damID,strMornOrFollowup , refErrorMessage);
				// -1 means the computation failed, so stop before any average or lactation row is
				// written.
				if (avgMilkYield == -1)
					return false;
				
				lastRecordDate = objMilkCalc.getLastRecordDate();
				
				noOfDays = objMilkCalc.getNoOfDays();
				
				/*
				 * Database Updating Avg. Recording Yield And Last Record Date
				 */
				if(isUpdateRecording)
				{
					try
					{
						if(!dbUtilObj.updateMRAverageRecordingYield(
									damID,
									DateUtility.getFormatedDate(dateOfRecord,
											"yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(objMilkCalc.getNoOfDays()),
											getFloatRoundedTwoDecimal(avgMilkYield),
											String.valueOf(lactationNo), personnelID,
											personnelID))
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1038));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1038));
						return false;
					}
				}
				else
				{
					try
					{
						if(!dbUtilObj.updateMRFollowUPAverageRecordingYield(
									damID,
									DateUtility.getFormatedDate(dateOfRecord,
											"yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(noOfDays),
											getFloatRoundedTwoDecimal(avgMilkYield),
											String.valueOf(lactationNo), personnelID,
											personnelID))
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1038));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1038));
						return false;
					}
				}	
				
				
				/*
				 * Lactation yield for the 90, 150 and 305 day milestones,
				 * with the projected yield used between them.
				 */
				noOfDays = DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate);

				// For the first record, or at 90 days or less, this stays 0, so every milestone up
				// to today counts as newly reached. Example: at day 160 with the last record at
				// day 140, the 150-day branch runs.
				long daysofLastRecord = 0;
				if (noOfDays > 90 && recordNo != 1)
					daysofLastRecord = DateUtility.getDateDifferenceInDays(
							lastRecordDate, lastCalvingDate);

				ArrayList<String> lactationTableValues = new ArrayList<String>();

				// Milestones are checked from highest to lowest, so a record that passes several
				// at once gets only the highest one. Example: a first record at day 310 takes the
				// 305 branch, not the 150 or 90 branch.
				if (noOfDays >= 305 && daysofLastRecord < 305)
				
				{
					float lctn305 = objMilkCalc.computeLactationYield(damID,
							305, lactationNo, refErrorMessage);
					if (lctn305 == -1)
						return false;

					// The arguments are the 90, 150 and 305 day yields, and 'Y' is passed only at
					// 305. Indexes 0 to 7 of the list are read below, so it must hold at least
					// eight entries.
					lactationTableValues = PopulateLactationList(0F, 0F,
							lctn305, 'Y');
									
				}
					
				else if (noOfDays >= 150 && daysofLastRecord < 150)
				{
					float lctn150 = objMilkCalc.computeLactationYield(damID,
							150, lactationNo, refErrorMessage);
					if (lctn150 == -1)
						return false;

					lactationTableValues = PopulateLactationList(0F, lctn150,
							objMilkCalc.computeProjectedYield(noOfDays), 'N');
														
				}
				else if (noOfDays > 150 && noOfDays < 305)
				{
					float lctn305 = objMilkCalc.computeLactationYield(damID,
							305, lactationNo, refErrorMessage);
					if (lctn305 == -1)
						return false;

					lactationTableValues = PopulateLactationList(0F, 0F,
							objMilkCalc.computeProjectedYield(noOfDays), 'N');
					
				}
				else if (noOfDays >= 90 && daysofLastRecord < 90)
				{
					float lctn90 = objMilkCalc.computeLactationYield(damID,
							90, lactationNo, refErrorMessage);
					if (lctn90 == -1)
						return false;
					
					lactationTableValues = PopulateLactationList(lctn90, 0F, 0F, 'N');
					
					/*
					 * Now Need to update the Lactation Information to the Database of
					 * the animal
					 */
														
					try
					{
						/*
						 * Update MR_AverageLactationYield table only when 90 days are completed or moved
						 */
						if (!dbUtilObj.updateMRAverageLactationYield(lactationTableValues.get(0),
								lactationTableValues.get(1),lactationTableValues.get(2),
								lactationTableValues.get(3),lactationTableValues.get(4),
								lactationTableValues.get(5),lactationTableValues.get(6),
								lactationTableValues.get(7)))
						{
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					catch (Exception e)
					{						
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				}
				else
				/*
				 * No lactation milestone reached: for follow-up recordings
				 * only the lactation and peak yield are updated.
				 */
				{
					if(recordingPeriod.equalsIgnoreCase("Evening")
					|| recordingPeriod.equalsIgnoreCase("Afternoon"))
					{
						try
						{
							if(!dbUtilObj.updateMRAvgLactaionYield_PeakYield(
									damID, String.valueOf(lactationNo), "0",
									personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(this,
										ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch (Exception e)
						{						
							ErrorHandler.showErrorDialog(this,
									ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					
					// This path returns success without inserting lactation details and without
					// calling update().
					refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
					return true;
				}
				// These fill indexes 8 to 11, in the order insertMRAverageLactationYieldDetails
				// reads them.
				lactationTableValues.add(this.personnelID);
				lactationTableValues.add(this.personnelID);
				lactationTableValues.add(villageid);
				lactationTableValues.add(hamletid);
				
				try
				{
					if(!dbUtilObj.insertMRAverageLactationYieldDetails(
										lactationTableValues.get(0),
										lactationTableValues.get(1), lactationTableValues.get(2),
										lactationTableValues.get(3),lactationTableValues.get(4),
										lactationTableValues.get(5), lactationTableValues.get(6),
										lactationTableValues.get(7),lactationTableValues.get(8),
										lactationTableValues.get(9),lactationTableValues.get(10),
										lactationTableValues.get(11)))
					{
						ErrorHandler.showErrorDialog(this,
								ErrorHandler.getErrorMessage(1039));
						return false;
					}
				}
				catch (Exception e)
				{						
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
				
					//update Lactation Animals Details.
					if(!update())
						return false;
					
					refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
			}
			catch(Exception exp)
			{
				Log.e("Error",
						"FollowUpMilkRecord  SaveDetails", exp);
				return false;
			}
			return true;		
		}
		
		/**
		 * Shows error 1039 and returns false when ARY_ALY fails or throws.
		 */
		private boolean update()
		{
		
			try
			{
				if(!dbUtilObj.ARY_ALY(damID, String.valueOf(lactationNo),
						personnelID, personnelID))
				{
					ErrorHandler.showErrorDialog(this,
							ErrorHandler.getErrorMessage(1039));
					return false;
				}
			}
			catch(Exception e)
			{
				ErrorHandler.showErrorDialog(this,
						ErrorHandler.getErrorMessage(1039));				
				return false;
			}				
			
			return true;
		}
		/**
		 * Returns true when no row or no MaxRCDate comes back. Otherwise it compares newCal with
		 * that last date and, on rejection, sets iErrorCode and returns false.
		 */
		private boolean isNewDateValid(Calendar newCal,String strMilkRecording,boolean isEditedFlag)
		{
			Cursor dtRecordingDate = null;
			dtRecordingDate = dbUtilObj.isNewMilkRecordingDateValid( damID, personnelID,strMilkRecording,DateUtility
					.getFormatedDate(newCal, "yyyy-MM-dd HH:mm:ss.SSS"));
			
			if( !DatabaseHelper.checkCursor(dtRecordingDate))
			{
				return true;
			}
			if (DatabaseHelper.checkCursor(dtRecordingDate) && !StringUtility.isNullString(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("MaxRCDate"))))
			{
				Calendar dtLastDate=DateUtility.getCalendar(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("MaxRCDate")));
				if (isEditedFlag)
				{
					if (strMilkRecording.equalsIgnoreCase("i") || strMilkRecording.equalsIgnoreCase("u"))
					{
						if (strMilkRecording.equalsIgnoreCase("i"))
						{
							Log.i("Date", ""+ DateUtility.getFormatedDate(dtLastDate, "yyyy-MM-dd HH:mm:ss.SSS"));
							// In edit mode, an "i" recording on the same day as the last one is
							// rejected with 2028.
							if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) ==0)
							{
								this.iErrorCode = 2028;
								return false;
							}
							
						}
					}
				}
				else
				{
				if (strMilkRecording.equalsIgnoreCase("i"))
				{
						// Outside edit mode, the same-day case is rejected with 2024 instead.
						if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) ==0)
						{
							this.iErrorCode = 2024;
							return false;
						}
				}
				} 
				if (strMilkRecording.equalsIgnoreCase("i"))
				{
					int count = 0;
					if (!StringUtility.isNullString(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("Count"))))
					{
					count = Integer.parseInt(dtRecordingDate.getString(dtRecordingDate.getColumnIndex("Count")));
					}
					// With zero or one existing record, a date before the last one is still
					// accepted.
					if(count == 1 || count == 0)
					{
					}
					else if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) <0)
					{
				
						this.iErrorCode = 1036;
						return false;
					}
					
				}
				else if(DateUtility.getDateDifferenceInDays(newCal, dtLastDate) <0)
				{
					this.iErrorCode = 1036;
					return false;
				}
			}
			return true;
		}
		
		/**
		 * This function validates user input. If success then return true
		 * otherwise false;
		 * @return boolean Flag
		 */
		private boolean validateAddDel()
		{
			if(!CommonFunctions.validateTagNumber(tagID, refErrorMessage))
				return false;
			
			if(isMilking)
			{
				// While the animal is milking, a record dated before the last calving is rejected
				// with 1033.
				if(DateUtility.getDateDifferenceInDays(dateOfRecord, lastCalvingDate) < 0)
				{
					refErrorMessage.append(ErrorHandler.getErrorMessage(1033));
					return false;
				}
				
				try
				{
					Long.parseLong(sampleBottleNo);
				}
				catch(Exception e)
				{
					
				}
				try
				{
					Long.parseLong(sampleBoxNo);
				}
				catch(Exception e)
				{
					
				}
			}
			
			return true;
		}
}
