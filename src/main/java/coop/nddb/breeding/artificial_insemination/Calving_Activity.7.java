package coop.nddb.breeding.artificial_insemination;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording a calving: writes each calf's dam or sire record, tracking, genetic
 * defects, parentage history and a calving record.
 */
public class Calving_Activity extends Activity
{
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;
	private Calendar calvingDate;
	private String  damId,calvingType,strOwnerName="",strOwnerLoc="";
	private int currentLactationNumber;
	private String personnelID, nominatedFlag;
	private long villageID, hamletID;
	private StringBuilder refErrorMessage;
	private ArrayList<String> calfBreed;
	private String sireTagNumber,damBreed,sireBreed,damSpecies,damBloodLevel,sireBloodLevel,damOwnerID;
	private int damBreedCount,sireBreedCount;
	private Calendar lastAIDate;
	private String lastAIDateString;
	private boolean flagInMilkAbortion = false;
	private boolean flagNxtLactAbortion = false;
	String moInsiminatDateString;
	private String[] calf1GeneticDefects;
	private String[] calf2GeneticDefects;
	
	private EditText etTagNumber, etCalfWeight1, etCalfWeight2, etRemarks, etServiceProviderName;
	EditText etTicketNumber;
	private TextView tvEaseOfCalving, tvCalfOrganization1, tvCalfOrganization2;
	private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male, rdoCalf2Female;
	private Switch swhNaturalService, swhRetentionPlacenta;
	
	private class BloodLevelInfo 
	{
		public String breedName = null;
		public float bloodLevel = 0;
		public String type = null;
	}
	
	/*
	 * Function to save the first calf's details depending on the sequence number
	 */
	private boolean saveCalf1Details(String seq)
	{
		if(!StringUtility.isNullString(seq) && !seq.equalsIgnoreCase("0"))
		{
			if(!seq.equalsIgnoreCase("1") && !seq.equalsIgnoreCase("2"))
			{
				Cursor c = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
				if(DatabaseHelper.checkCursor(c))
				{
					strOwnerName = c.getString(0);
					strOwnerLoc = c.getString(1);
				}
				else
				{
					// This return comes before any insert, so a missing owner leaves no partial
					// calf rows.
					refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
					return false;
				}
				if(rdoCalf1Female.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					// computeBreed must run first: it fills damBloodLevel, sireBloodLevel,
					// calfBreed and the breed counts that the lines below read.
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							// computeBreed returns "0" when no parent rows are found, so a
							// one-character breed takes the fixed 100.00 branch instead of
							// computeExoticBloodLevel.
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +" "+"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					
					// The calf is marked "Y" only when nominatedFlag is exactly "N", ignoring
					// case; null, empty or any other value gives "N".
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertDamInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
												null, "0", "N","N",etCalfWeight1.getText().toString().trim(), damOwnerID, sireBloodLevel1,
												UnknownFlag, nominateFlag, tvCalfOrganization1.getText().toString() , DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
												"0", personnelID, personnelID);
					
					
					if(!StringUtility.isNullString(nominatedFlag)){
						if(nominatedFlag.equalsIgnoreCase("N")){
							dbUtilObj.updateDamInfo_NominatedFlg(CommonFunctions.generateAnimalID(seq), "Y");
						}
					}
				}
				else if(rdoCalf1Male.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertSireInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								etCalfWeight1.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag,nominateFlag,tvCalfOrganization1.getText().toString(), DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID);
					
					
				}
				
				// The tracking row is keyed by seq with "3" appended, e.g. "1234" gives "12343",
				// not by generateAnimalID(seq).
				String animalID = seq+"3";
				dbUtilObj.insertAnimalTracking(animalID,DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"R","0",
						strOwnerName,dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),strOwnerName,
						dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),personnelID, "From Calving", "", String.valueOf(villageID),
						String.valueOf(hamletID),personnelID,personnelID,personnelID,personnelID,damOwnerID,null);
				
				int noofGeneticDeftCalfHEifer=calf1GeneticDefects.length;
				for(int k=0;k<noofGeneticDeftCalfHEifer;k++){
					dbUtilObj.insertAnimalDef(CommonFunctions.generateAnimalID(seq),calf1GeneticDefects[k], String.valueOf(villageID),
							String.valueOf(hamletID),String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), personnelID);
				}
				dbUtilObj.insertAnimalHistory(seq, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				// A father link is written only for a known sire recorded without natural service.
				if(!StringUtility.isNullString(sireTagNumber))
				{
					if(!swhNaturalService.isChecked())
						dbUtilObj.insertAnimalHistory(seq, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				}
			}
			
			// When lastAIDate is the default date, moInsiminatDateString is stored as the service
			// date.
			return dbUtilObj1.insertCalfInfo_v4(calvingType,tvEaseOfCalving.getText().toString(), (DateUtility.isDefaultDate(lastAIDate)?moInsiminatDateString:lastAIDateString), damId,
									CommonFunctions.generateAnimalID(seq), personnelID, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
									(rdoCalf1Female.isChecked()?"F":(rdoCalf1Male.isChecked()?"M":"")),
									personnelID, personnelID, personnelID, personnelID,
									etRemarks.getText().toString(),
									(swhNaturalService.isChecked() ? "Y" : "N"), etServiceProviderName.getText().toString(),flagInMilkAbortion,flagNxtLactAbortion,etTicketNumber.getText().toString().trim(),
									(swhRetentionPlacenta.isChecked() ? "Y" : "N"));
		}
		return true;
	}
	
	/*
	 * Function to save the second calf's details depending on the sequence number
	 */
	private boolean saveCalf2Details(String seq)
	{
		if(!StringUtility.isNullString(seq) && !seq.equalsIgnoreCase("0"))
		{
			if(!seq.equalsIgnoreCase("1") && !seq.equalsIgnoreCase("2"))
			{
				Cursor c = dbUtilObj.getOwnerDetailsofDamNewMan(damId);
				if(DatabaseHelper.checkCursor(c))
				{
					strOwnerName = c.getString(0);
					strOwnerLoc = c.getString(1);
				}
				else
				{
					refErrorMessage.append(ErrorHandler.getErrorMessage(1712));
					return false;
				}
				if(rdoCalf2Female.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertDamInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								null, "0", "N", "N",etCalfWeight2.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag,nominateFlag,tvCalfOrganization2.getText().toString() , DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								"0", personnelID, personnelID);
					
					
					if(!StringUtility.isNullString(nominatedFlag)){
						if(nominatedFlag.equalsIgnoreCase("N")){
							dbUtilObj.updateDamInfo_NominatedFlg(CommonFunctions.generateAnimalID(seq), "Y");
						}
					}
				}
				else if(rdoCalf2Male.isChecked())
				{
					String sireBloodLevel1;
					boolean unknownSireFlag = StringUtility.isNullString(sireTagNumber);
					String breed=computeBreed();
					if(unknownSireFlag)
						sireBloodLevel1 = damBloodLevel;				
					else
						{
							if(breed.length()>1)
								sireBloodLevel1 = computeExoticBloodLevel();
							else
								sireBloodLevel1 = breed +"100.00";
						}			
					String UnknownFlag = "N";
					if(StringUtility.isNullString(sireTagNumber))
						UnknownFlag = "Y";
					
					String nominateFlag = "N";
					if(!StringUtility.isNullString(nominatedFlag))
					{
						if(nominatedFlag.equalsIgnoreCase("N"))
							nominateFlag="Y";	
					}
					else
						nominateFlag="N";
					
						dbUtilObj.insertSireInfo(seq, CommonFunctions.generateAnimalID(seq), personnelID, "Alive", damSpecies, breed, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
								etCalfWeight2.getText().toString().trim(), damOwnerID, sireBloodLevel1,
								UnknownFlag, nominateFlag, tvCalfOrganization2.getText().toString(), DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"), personnelID, personnelID);				
					
				}
				String animalID = seq+"3";
				dbUtilObj.insertAnimalTracking(animalID,DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),"R","0",
						strOwnerName,dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),strOwnerName,
						dbUtilObj.GetOwnerocationCommaSaparatedForDBENtry(damOwnerID),personnelID, "From Calving", "", String.valueOf(villageID),
						String.valueOf(hamletID),personnelID,personnelID,personnelID,personnelID,damOwnerID,null);
				
				
				int noofGeneticDeftCalfCow=calf2GeneticDefects.length;
				for(int k=0;k<noofGeneticDeftCalfCow;k++)
				{
					dbUtilObj.insertAnimalDef(CommonFunctions.generateAnimalID(seq),calf2GeneticDefects[k], String.valueOf(villageID),
							String.valueOf(hamletID),String.valueOf(personnelID), String.valueOf(personnelID),String.valueOf(personnelID), personnelID);
				}
				dbUtilObj.insertAnimalHistory(seq, etTagNumber.getText().toString().trim(), "Mother", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				if(!StringUtility.isNullString(sireTagNumber))
				{
					if(!swhNaturalService.isChecked())
						dbUtilObj.insertAnimalHistory(seq, sireTagNumber, "Father", "Y", String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID), String.valueOf(personnelID));
				}
			}
			// Unlike calf 1, this call passes no abortion flags and no ticket number.
			return dbUtilObj.insertCalfInfo_NEW_1(calvingType,tvEaseOfCalving.getText().toString(), (DateUtility.isDefaultDate(lastAIDate)?moInsiminatDateString:lastAIDateString), damId,
									CommonFunctions.generateAnimalID(seq), personnelID, DateUtility.getFormatedDate(calvingDate, "yyyy-MM-dd HH:mm:ss.SSS"),
									(rdoCalf2Female.isChecked()?"F":(rdoCalf2Male.isChecked()?"M":"")),
									personnelID, personnelID, personnelID, personnelID,
									etRemarks.getText().toString(), (swhNaturalService.isChecked() ? "Y" : "N"), etServiceProviderName.getText().toString(), (swhRetentionPlacenta.isChecked() ? "Y" : "N"));
		}
		return true;
	}
	
	/**
	 * Errors and empty results are ignored, so sireTagNumber keeps its earlier value when no row
	 * is found.
	 */
	private void fetchSireIdForCalf() 
	{
		try
		{
			Cursor c = dbUtilObj.fetchSireForCalf(damId, lastAIDateString);
			if(DatabaseHelper.checkCursor(c))
			{
				sireTagNumber = c.getString(c.getColumnIndex("SireID"));
			}
		}
		catch(Exception e)
		{}
	}	
	
	/**
	 * True only when the first column of the milk-recording row is 0; no row or any exception
	 * gives false.
	 */
	private boolean fetchDetailsMikkStatus()
	{
		try
		{
			boolean mrFlag;
			
			Cursor c = dbUtilObj.checkMilkRecording(damId, currentLactationNumber);
			if(DatabaseHelper.checkCursor(c))
			{
				if(c.getInt(0) == 0)
					mrFlag = true;
				else
					mrFlag = false;
			}
			else
				mrFlag = false;
			
			return mrFlag;
		}
		catch(Exception e)
		{
			Log.e("Error","Error",e);
			return false;
		}
	}
	
	/**
	 * Returns true when the tag is not found, meaning the tag is free to use.
	 */
	private boolean checkForDuplicateTagID(String tagID)
	{
		Cursor c = dbUtilObj.checkForTagNumberStatus(tagID);
		if(DatabaseHelper.checkCursor(c))
			return false;
		else
			return true;
	}
	/**
	 * Reads the "Sire" and "Dam" rows for the tag and sire, storing each one's breed and blood
	 * level. With both rows, the calf breed is the sire's breeds followed by any dam breeds not
	 * already listed. For example, sire "HF;Jersey" and dam "Gir;HF" give "HF;Jersey;Gir". With
	 * any other row count, the dam's breed string is returned unchanged. With no rows, it returns
	 * "0".
	 */
	private String computeBreed()
	{
		calfBreed = new ArrayList<String>();
		Cursor c = dbUtilObj.getBreedNameBloodPer(etTagNumber.getText().toString(), sireTagNumber);
		if(DatabaseHelper.checkCursor(c))
		{
			int count = c.getCount();
			c.moveToFirst();
			for(int i = 0; i < count; i++)
			{
				if(c.getString(0).equalsIgnoreCase("Sire"))
				{
					sireBreed=c.getString(1);
					sireBloodLevel=c.getString(2);
				}
				else if(c.getString(0).equalsIgnoreCase("Dam"))
				{
					damBreed=c.getString(1);
					damBloodLevel=c.getString(2);
				}
				c.moveToNext();
			}
			if(count==2){
				String[] sireB=sireBreed.split(";");
				String[] damB=damBreed.split(";");
				sireBreedCount=sireB.length;
				for(int i=0;i<sireBreedCount;i++)
				{
					calfBreed.add(sireB[i]);
				}
				damBreedCount=damB.length;
				for(int i=0;i<damBreedCount;i++)
				{
					// contains is case-sensitive, while computeExoticBloodLevel matches breed
					// names ignoring case.
					if(!calfBreed.contains(damB[i]))
						calfBreed.add(damB[i]);
				}
				int calfBreedSize=calfBreed.size();
				String calfBreeds="";
				for(int j=0;j<calfBreedSize;j++)
				{
					calfBreeds+=calfBreed.get(j)+";";
				}	
				// Removes the trailing ";". The list has at least one entry, because split returns
				// one element even for "".
				calfBreeds=calfBreeds.substring(0,calfBreeds.length()-1);
				return calfBreeds;
			}
			else
			{
				return damBreed;
			}
		}
		return "0";
	}
	
	/**
	 * Precondition: computeBreed found both parent rows, so calfBreed is non-empty. Each ";" entry
	 * of the blood levels must read "Breed level", in the same order as the breed lists. For
	 * example, sire "HF 100.00" and dam "HF 50.00;Gir 50.00" give "HF 75.00;Gir 25.00".
	 */
	private String computeExoticBloodLevel()
	{
		ArrayList<String> calfBreedBloodLevels=new ArrayList<String>();		
		BloodLevelInfo []bloodlevels=new BloodLevelInfo[sireBreedCount+damBreedCount];
		int calfBreedcount=calfBreed.size();
		String[] sireBreedBloodLevels=sireBloodLevel.split(";");
		String[] damBreedBloodLevels=damBloodLevel.split(";");		
		
		for(int k=0;k<sireBreedCount;k++){
			bloodlevels[k]=new BloodLevelInfo();
			// The entry is split on a space, so a breed name that contains a space would shift the
			// level token.
			String[] bloodA=sireBreedBloodLevels[k].split(" ");
			bloodlevels[k].breedName=bloodA[0];
			bloodlevels[k].bloodLevel=Float.parseFloat(bloodA[1]);
			bloodlevels[k].type="Sire";
		}
		for(int k=0;k<damBreedCount;k++){
			bloodlevels[k+sireBreedCount]=new BloodLevelInfo();
			String[] bloodB=damBreedBloodLevels[k].split(" ");
			bloodlevels[k+sireBreedCount].breedName=bloodB[0];
			bloodlevels[k+sireBreedCount].bloodLevel=Float.parseFloat(bloodB[1]);
			bloodlevels[k+sireBreedCount].type="Dam";
		}
		for(int i=0;i<calfBreedcount;i++)
		{
			// The calf inherits half of each parent's level for a breed
			float total=0.0f;	
			for(int k=0;k<sireBreedCount+damBreedCount;k++)
			{
				if(calfBreed.get(i).equalsIgnoreCase(bloodlevels[k].breedName))
				{
					total+=(bloodlevels[k].bloodLevel/2);
				}
			}
			// The result has two decimals, rounded half up. For example, 12.345 becomes "12.35".
			// The regex strips the sign from a negative zero such as "-0.00".
			DecimalFormat df = new DecimalFormat("#,##0.00");
			df.setRoundingMode(RoundingMode.HALF_UP);
			String eTotal = df.format(total).replaceAll("^-(?=0(.0*)?$)", "");
			
			calfBreedBloodLevels.add(calfBreed.get(i)+" "+eTotal);
		}
		int sss=calfBreedBloodLevels.size();
		String calfBreedsBLOODLEVEL="";
		for(int j=0;j<sss;j++)
		{
			calfBreedsBLOODLEVEL+=calfBreedBloodLevels.get(j)+";";
		}	
		// Removes the trailing ";" from the joined "Breed level" list.
		calfBreedsBLOODLEVEL=calfBreedsBLOODLEVEL.substring(0,calfBreedsBLOODLEVEL.length()-1);
		return calfBreedsBLOODLEVEL;
	}
}
