package coop.nddb.progeny_testing;

import android.database.Cursor;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Saves a dam's dry-off: it replaces any earlier dry-off, closes the lactation's averages, and
 * files a lactation yield record at the 90, 150 or 305 day mark when the dry-off date reaches one.
 */
public class Morning_Milk_Recording_Activity extends Activity
{
	private float morningMilkYield ;
	private float fatPercentage,proteinPercentage,lactosePercentage,snfPercentage;
	/**
	 * sccContent and mun start at 0, and CalculateMilkCompDetails never changes them.
	 */
	private float fatContent, proteinContent,lactoseContent,snfContent,sccContent=0,mun=0;
	
	private String personnelID;
	private String tagID;
	private String hamletid;
	private String villageid;
	private String damID;
	
	private Calendar lastRecordDate;
	private long noOfDays;

	private int recordNo;
	private int currentLactationNo;
	
	ArrayList<String> deleteTables;
	ArrayList<String> deleteWhereClause;
	
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;	
	
	private String dryOffDateString;
	private String lastDryOffDateString;
	
	private Calendar dryOffDate;
	private Calendar actualDryOffDate;
	private Calendar lastDryOffDate;
	private Calendar calvingDate;
	private Calendar milkRecordingDate;	
	private boolean isProjected;
	private boolean isBeingModified;
	
	private int lactationNo=0;
	

	/**
	 * Returns true only when the dry-off is stored. Message 3002 is appended to errMsg even on
	 * success, so callers read errMsg as the outcome message and not only as an error.
	 */
	private boolean updateDetails(String espID, String villageID, String hamletID, String[] values, StringBuilder errMsg)
	{
		try
		{
			// The save goes no further when validateTagNumber returns true.
			if(CommonFunctions.validateTagNumber(tagID, errMsg))
			{
				return false;
			}
			
			
			// Dry-off must fall after both calving and the last milk recording. A zero day
			// difference, meaning the same day, also fails with message 1046.
			if(isValidDryDate(errMsg))
			{
				// With no recordings there is no average to compute. Only the dry-off date is
				// replaced, and a zero yield row is added when no morning yield exists.
				if(recordNo < 1)
				{
					if(!DateUtility.isDefaultDate(lastDryOffDate))
					{
						try {
							// The delete statements for the earlier dry-off are only queued in
							// deleteTables and deleteWhereClause here, so both lists must exist
							// before this call.
							String[][] deleteQueries = dbUtilObj.deleteMRDryoffRecord(damID, lastDryOffDateString,String.valueOf(currentLactationNo), personnelID, personnelID);
							
							deleteTables.addAll(Arrays.asList(deleteQueries[0]));
							deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
						}catch(Exception e) {
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
					}
					
					try
					{
						if(!dbUtilObj.updateMRDamInfo_Dryoff(damID,
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID))
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
					}
					catch(Exception e)
					{
						ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
						return false;
					}
					
					if(morningMilkYield == 0)
					{
						try
						{
							if(!dbUtilObj.insertMRAverageLactationYield(damID, String.valueOf(currentLactationNo), "0", "0", "0", "N", villageid, hamletid, personnelID, personnelID, personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
							return false;
						}
					}
					
					updateDryOffDate();
					errMsg.append(ErrorHandler.getErrorMessage(3002));
					
					return true;
				}
				else
				{
					MilkServicesCalculation milObj = new MilkServicesCalculation(Morning_Milk_Recording_Activity.this, personnelID);
					milObj.setDateOfRecord(dryOffDate, dryOffDateString);
					milObj.setLastDate(milkRecordingDate);
					// The dry-off counts as the record after the last one.
					milObj.setRecordNo(recordNo + 1);
					milObj.setDryOff(true);
					milObj.setModify(isBeingModified);
					milObj.setLactationNo(lactationNo);
					
					float avgRecYieldInLactation = milObj.computeAvgRecordingYield(tagID, "F", errMsg);
					
					// -1 is the failure value from computeAvgRecordingYield.
					if(avgRecYieldInLactation == -1)
					{
						return false;
					}
					else
					{
                        float peakYield;
						
						// Read these after computeAvgRecordingYield. This local hides the field of
						// the same name.
						Calendar lastRecordDate = milObj.getLastRecordDate();
						noOfDays = milObj.getNoOfDays();
						
						CalculateMilkCompDetails(avgRecYieldInLactation);
						
						Cursor tabMRAvgRecYieldDryOff = dbUtilObj.getMRAvgRecYield_DryOff(damID, String.valueOf(currentLactationNo));
						
						if(DatabaseHelper.checkCursor(tabMRAvgRecYieldDryOff))
						{
							// A null peak yield is stored as 0. A non-numeric value throws and
							// reaches the outer catch.
							peakYield = StringUtility.isNullString(tabMRAvgRecYieldDryOff.getString(0)) ? 0: Float.parseFloat(tabMRAvgRecYieldDryOff.getString(0));
						}
						else
						{
							// An empty cursor aborts with 1065 before anything is written.
							errMsg.append(ErrorHandler.getErrorMessage(1065));
							return false;
						}
						
						if(!DateUtility.isDefaultDate(lastDryOffDate))
						{
							try {
								String[][] deleteQueries = dbUtilObj.deleteMRDryoffRecord(damID, lastDryOffDateString,String.valueOf(currentLactationNo), personnelID, personnelID);
								
								deleteTables.addAll(Arrays.asList(deleteQueries[0]));
								deleteWhereClause.addAll(Arrays.asList(deleteQueries[1]));
							}catch(Exception e) {
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
								return false;
							}
						}
						
						try
						{
							if(!dbUtilObj.updateMRDamInfo_Dryoff(damID,
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
							return false;
						}
						
						try
						{
							if(! dbUtilObj.insertMRDryoffAverageRecordingYield(damID, 
									DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), 
									String.valueOf(noOfDays), 
									getFloatRoundedTwoDecimal(avgRecYieldInLactation), 
									String.valueOf(currentLactationNo), villageid, hamletid, personnelID, personnelID, personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1038));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1038));
							return false;
						}
						
						try
						{
							if(!dbUtilObj.updateMCALAvgRecYeild(damID, DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), String.valueOf(currentLactationNo), 
									getFloatRoundedTwoDecimal(fatContent), 
									getFloatRoundedTwoDecimal(proteinContent), 
									getFloatRoundedTwoDecimal(lactoseContent), 
									getFloatRoundedTwoDecimal(sccContent),
									getFloatRoundedTwoDecimal(mun), 
									getFloatRoundedTwoDecimal(snfContent), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
							return false;
						}
						
						// noOfDays is overwritten with calving to dry-off days. The value stored
						// at the insert above is the one from milObj, so this must stay after that
						// insert.
						this.noOfDays = DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate);
						
						// Under 90 days no lactation yield band applies.
						if(noOfDays < 90)
						{
							updateDryOffDate();
							errMsg.append(ErrorHandler.getErrorMessage(3002));
							return true;
						}
						
						// Only the first band crossed between the last recording and dry-off gets
						// a record. For example, with the last recording on day 120 and dry-off on
						// day 200, the 150 day band applies. With the last recording on day 160,
						// no band applies.
						long daysAtLastRecDate = DateUtility.getDateDifferenceInDays(lastRecordDate, calvingDate);
						
						ArrayList<String> alyDetailsArray = new ArrayList<String>();
						
						float alyYield;
						
						// For 305 Days Lactation Yield Calculation.
						if((noOfDays >= 305 ) && daysAtLastRecDate < 305)	
						{
							isProjected=false;
							
							alyYield = milObj.computeLactationYield(damID,305,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								// Shorter bands are scaled by days: a 305 day yield of 3050 gives
								// 900 for 90 days and 1500 for 150 days.
								alyDetailsArray=PopulateLactationList((alyYield*90/305),(alyYield*150/305),alyYield,'Y');
								
								CalculateMilkCompDetails(alyYield);
							}
						}
						// For 150 Days Lactation Yield Calculation.
						else if ((noOfDays >= 150) && (daysAtLastRecDate < 150))
						{
							alyYield= milObj.computeLactationYield(damID,150,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								float projectedYield = milObj.computeProjectedYield(this.noOfDays);
								isProjected=true;
								// The 305 day slot holds the projected yield, and the flag is 'N'.
								// For example, 1500 for 150 days gives 900 for 90 days.
								alyDetailsArray=PopulateLactationList((alyYield*90/150),alyYield,projectedYield,'N');
								
								CalculateMilkCompDetails(alyYield);
							}
						}
						// For 90 Days Lactation Yield Calculation.
						else if ((noOfDays>=90) && daysAtLastRecDate<90 )
						{
							isProjected=false;
							
							alyYield= milObj.computeLactationYield(damID,90,currentLactationNo,errMsg);
							if(alyYield==-1)
							{
								return false;
							}
							else
							{
								alyDetailsArray = PopulateLactationList(alyYield,0,0,'N');
								CalculateMilkCompDetails(alyYield);
								
								try
								{
									// This update reads entries 0 to 7 before the four extra
									// values are appended, so it must run first.
									if(!dbUtilObj.updateMRAverageLactationYield(alyDetailsArray.get(0),
											alyDetailsArray.get(1),
											alyDetailsArray.get(2),
											alyDetailsArray.get(3),
											alyDetailsArray.get(4),
											alyDetailsArray.get(5),
											alyDetailsArray.get(6),
											alyDetailsArray.get(7)))
									{
										ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
										return false;
									}
								}
								catch(Exception e)
								{
									ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
									return false;
								}
							}
						}
						else
						{
							updateDryOffDate();
							errMsg.append(ErrorHandler.getErrorMessage(3002));
							return true;
						}
						
						
						// The insert reads indices 0 to 11. PopulateLactationList therefore has to
						// return exactly 8 entries, so these four values land at 8 to 11.
						alyDetailsArray.add(personnelID);	
						alyDetailsArray.add(personnelID);
						alyDetailsArray.add(villageid);
						alyDetailsArray.add(hamletid);
						
						try
						{
							if(!dbUtilObj.insertMRAverageLactationYieldDetails(alyDetailsArray.get(0),
									alyDetailsArray.get(1),
									alyDetailsArray.get(2),
									alyDetailsArray.get(3),
									alyDetailsArray.get(4),
									alyDetailsArray.get(5),
									alyDetailsArray.get(6),
									alyDetailsArray.get(7),
									alyDetailsArray.get(8),
									alyDetailsArray.get(9),
									alyDetailsArray.get(10),
									alyDetailsArray.get(11)))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
							return false;
						}
						
						// A failure inside updateDryOffDate only shows a dialog. The save still
						// continues to the peak yield update.
						updateDryOffDate();
						
						try
						{
							if(!dbUtilObj.updateMRAvgLactaionYield_PeakYield(damID, String.valueOf(currentLactationNo), getFloatRoundedTwoDecimal(peakYield), personnelID, personnelID))
							{
								ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1100));
								return false;
							}
						}
						catch(Exception e)
						{
							ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1100));
							return false;
						}
						errMsg.append(ErrorHandler.getErrorMessage(3002));
						return true;
					}
				}
			}
			else
			{
				return false;
			}
		}
		catch (Exception e) {
			// Unexpected errors, such as a short list or a bad number, are logged and return false
			// with no dialog.
			Log.e("Error","DryOffInfo  SaveDetails",e);
			return false;
		}
	}

	/**
	 * Appends 1046 unless dry-off is after both calving and the last milk recording.
	 */
	private boolean isValidDryDate(StringBuilder errMsg)
	{
		if(DateUtility.getDateDifferenceInDays(dryOffDate, calvingDate) > 0
				&& DateUtility.getDateDifferenceInDays(dryOffDate, milkRecordingDate) > 0){
			return true;
		}else{
			errMsg.append(ErrorHandler.getErrorMessage(1046));
			return false;
		}
	}
	
	/**
	 * The percentages are per 100 of the yield. For example, 10 at 4.5 fat gives a fatContent of
	 * 0.45.
	 */
	private void CalculateMilkCompDetails(float avgRec)
	{
		fatContent=(avgRec*fatPercentage)/100;
		proteinContent=(avgRec*proteinPercentage)/100;
		lactoseContent=(avgRec*lactosePercentage)/100;
		snfContent=(avgRec*snfPercentage)/100;
	}
	
	/**
	 * Errors here are shown but not returned, so callers cannot detect them.
	 */
	private void updateDryOffDate()
	{
		try
		{
			if(!dbUtilObj.updateMRAvgLactaionYield(damID, String.valueOf(lactationNo), DateUtility.getFormatedDate(dryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility.getFormatedDate(actualDryOffDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID, personnelID))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1099));
		}
		
		// Composition totals are rebuilt only when recordings exist. The result of updateMCA is
		// ignored.
		if(recordNo >= 1)
		{
			updateMCA();
		}
	}
	
	/**
	 * Rebuilds the average yields first and then each component in turn. It stops at the first
	 * failure, and components already updated stay updated.
	 */
	private boolean updateMCA()
	{
		try
		{
			if(!dbUtilObj.ARY_ALY(damID, String.valueOf(currentLactationNo), personnelID, personnelID))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1039));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"Fat"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}catch (Exception e) {
			Log.e("Error","Error",e);
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Protein"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Lactose"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj1.MCA_ARY_ALC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "SNF"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
			
		
		try
		{
			// SCC and MUN use dbUtilObj, while the other components use dbUtilObj1.
			if(!dbUtilObj.MCA_ARY_ALC_SCC(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "Somatic Cell Count"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		try
		{
			if(!dbUtilObj.MCA_ARY_ALC_MUN(damID, String.valueOf(currentLactationNo), DateUtility.getFormatedDate(milkRecordingDate, "yyyy-MM-dd HH:mm:ss.SSS"), "MUN"))
			{
				ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
				return false;
			}
		}
		catch(Exception e)
		{
			ErrorHandler.showErrorDialog(Morning_Milk_Recording_Activity.this, ErrorHandler.getErrorMessage(1098));
			return false;
		}
		
		return true;
	}
}
