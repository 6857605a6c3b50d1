/*
 * Builds a plain-text ration-balancing report for one animal and writes it to a text file. Each
 * startPrint formats the two dates, then calls the section builders in a fixed order: header,
 * farmer, animal profile, nutrient requirement, existing ration, surplus/deficiency, recommended
 * ration with its footer, bounds, dry matter and footer. Each builder returns a new StringBuilder,
 * which is appended to the shared mFinalString before the whole text goes to printFile. Columns
 * line up because every cell is followed by spaces from autoAdjustPad that fill it to a fixed
 * width, and lines end with "\r\n". The demo-data methods at the end only return fixed sample
 * values.
 */
package coop.nddb.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import coop.nddb.base.Log;
import coop.nddb.database.dto.AnimalDetailBeanForRBP;
import coop.nddb.database.dto.OwnerDetailBeanForRBP;
import coop.nddb.rbp.PrintBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The only mutable instance state is mFinalString, and a StringBuilder is not synchronized, so one
 * instance should run one startPrint at a time.
 */
public class PrintRBPTransaction {	
	
	/**
	 * Only space is read here; pad and autoAdjustPad repeat it to build column padding.
	 */
	private final String sp= "\t\t",nl="\r\n",tab="\t",space=" ";
	/**
	 * Column widths in characters, used as the target width in autoAdjustPad: 33 for each
	 * label/value cell of the profile sections, 15 per nutrient column, 20 for bounds and
	 * dry-matter values, and 50 for the recommended-ration footer labels.
	 */
	private final int TOT_WIDTH_FOR_ANIMAL_PROFILE = 33,TOT_WIDTH_FOR_NUT_REQ=15,
			TOT_WIDTH_FOR_RATION=15,TOT_WIDTH_FOR_DRY_MATTER_REQ=20,
			TOT_WIDTH_FOR_BOUNDS_SPECIFIED=20,TOT_WIDTH_FOR_RECC_RATION=50;
	
	/**
	 * Both startPrint overloads clear this builder first and then append to it, so a second
	 * startPrint on the same instance writes only the new report.
	 */
	private StringBuilder mFinalString = new StringBuilder();
	
	/**
	 * Returns the fixed report title block with both dates inserted as given, so callers pass them
	 * already formatted; the three trailing "\r\n" leave blank lines before the farmer section.
	 */
	public StringBuilder printHeader(String pTransactionDate,
			String pGenerationDate){
		
		StringBuilder mStrBuilder = new StringBuilder();
		

		String mString = "\t\tR A T I O N      B A L A N C I N G        S Y S T E M " +
						"\r\n\t\t\t (National Dairy Development Board)\r\n\t\t\t Transaction Date:"+pTransactionDate
						+"\r\n\t\t"+ 
						"Intermediate Report Generated on:"+pGenerationDate+"\r\n\r\n\r\n";
	
		return mStrBuilder.append(mString);
	}
	
	/**
	 * Lays out the owner fields as two pairs per line: a left label padded by pad(n) to about 33
	 * characters, its value padded by autoAdjustPad to 33, then the right label and value and
	 * "\r\n". Each left-hand value must be non-null, because its length() is taken to size the
	 * padding.
	 */
	public StringBuilder printFarmerDetails(OwnerDetailBeanForRBP pOwnerDetailBean){
		
		StringBuilder mStrBuilder = new StringBuilder();
		
		// Example: "Farmer :" is 8 characters plus pad(25) gives 33, and a 6-character owner name
		// gets 33 - 6 = 27 spaces, so "Gender:" starts 66 characters into the line.
		mStrBuilder.append("Farmer :" +pad(25) +pOwnerDetailBean.getOwnerName()+autoAdjustPad(pOwnerDetailBean.getOwnerName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Gender:" +pad(25) +pOwnerDetailBean.getGender()+ "\r\n")
					.append("Village:" +pad(25) +pOwnerDetailBean.getVillageName()+autoAdjustPad(pOwnerDetailBean.getVillageName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("District,State:" +pad(17) + pOwnerDetailBean.getLocation()+"\r\n")
					.append("Affiliated Agency:" +pad(15) + pOwnerDetailBean.getAffAgency()+autoAdjustPad(pOwnerDetailBean.getAffAgency().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Village Institution:" +pad(12) +pOwnerDetailBean.getVillageInstitution()+"\r\n")
					.append("Technician:" +pad(22) +pOwnerDetailBean.getTechnician()+autoAdjustPad(pOwnerDetailBean.getTechnician().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("User ID:" +pad(24) + pOwnerDetailBean.getUserId()+"\r\n")
				.append("Organisation:"+pad(20)+pOwnerDetailBean.getOrganisation() + "\t\t\r\n\r\n");		
		
		return mStrBuilder;
	}
	
	/**
	 * Builds the animal block as two label/value pairs per line. Every label and every left-hand
	 * value is filled to TOT_WIDTH_FOR_ANIMAL_PROFILE, while the right-hand value is followed
	 * directly by "\r\n".
	 */
	public StringBuilder printAnimalProfile(AnimalDetailBeanForRBP pAnimalDetailBean){
		
		StringBuilder mStrBuilder = new StringBuilder();
		
		// The literal first argument of each autoAdjustPad call below is the length of the label
		// just before it, for example 18 for "Animal Tag Number:". Renaming a label means changing
		// that number too, or the value column shifts.
		mStrBuilder.append("ANIMAL PROFILE:\r\n")
					.append("=================\r\n")
					.append("Animal Tag Number:")
					.append(autoAdjustPad(18,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getAnimalTagId())
					.append(autoAdjustPad(pAnimalDetailBean.getAnimalTagId().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Sex:")
					.append(autoAdjustPad(4,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getGender()).append("\r\n")
					.append("Species:")
					.append(autoAdjustPad(8,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getSpeciesName())
					.append(autoAdjustPad(pAnimalDetailBean.getSpeciesName().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Breed:")
					.append(autoAdjustPad(6,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getBreedName()).append("\r\n")
					.append("Body Weight(kg):")
					.append(autoAdjustPad(16,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getBodyWeight())
					.append(autoAdjustPad(pAnimalDetailBean.getBodyWeight().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Age:")
					.append(autoAdjustPad(4,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getAgeYears()+" Years " +pAnimalDetailBean.getAgeMonths()+" Months").append("\r\n")
					.append("Milk Status:")
					.append(autoAdjustPad(12,TOT_WIDTH_FOR_ANIMAL_PROFILE));
		
					// Only "N", in either case, prints "Dry"; any other value, empty included,
					// prints "In Milk". The pad lengths 3 and 7 match those two words.
					if(pAnimalDetailBean.getMilkStatus().equalsIgnoreCase("N")){
						mStrBuilder.append("Dry")
						.append(autoAdjustPad(3, TOT_WIDTH_FOR_ANIMAL_PROFILE));}
					else{
						mStrBuilder.append("In Milk")
						.append(autoAdjustPad(7, TOT_WIDTH_FOR_ANIMAL_PROFILE));}

					// The calving date is converted a second time only to measure the length of
					// the formatted text for its padding. Both dates are expected as "yyyy-MM-dd
					// HH:mm:ss" and shown as "dd-MM-yyyy".
					mStrBuilder.append("Lactation No.:")
					.append(autoAdjustPad(14,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getLactationNo()).append("\r\n")
					.append("Calving Date:")
					.append(autoAdjustPad(13,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(DateUtility.getddMMyyyy(pAnimalDetailBean.getCalvingDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"))
					
					.append(autoAdjustPad(DateUtility.getddMMyyyy(pAnimalDetailBean.getCalvingDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy").length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Dry off date:")
					.append(autoAdjustPad(13,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(DateUtility.getddMMyyyy(pAnimalDetailBean.getDryOffDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")).append("\r\n");
				 mStrBuilder.append("Milk Production:")
					.append(autoAdjustPad(16,TOT_WIDTH_FOR_ANIMAL_PROFILE));
				 // The milk production shown is the plain yield minus the challenge yield, then
				 // rounded to two decimals by the CommonFunctions helper. Example: 10 and 2 are
				 // passed on as 8.
				 String mMilkProd=CommonFunctions.getFloatRoundedTwoDecimal(CommonFunctions.getDouble(pAnimalDetailBean.getMilkProd())-CommonFunctions.getDouble(pAnimalDetailBean.getChallengeMilkProd()));
				 mStrBuilder.append(mMilkProd)
					.append(autoAdjustPad(mMilkProd.length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Fat %:")
					.append(autoAdjustPad(6,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getFatPercent()).append("\r\n")
					.append("Class:")
					.append(autoAdjustPad(6,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getmClass())
					.append(autoAdjustPad(pAnimalDetailBean.getmClass().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Pregnancy Status:")
					.append(autoAdjustPad(17,TOT_WIDTH_FOR_ANIMAL_PROFILE));
					
					// As with milk status, only "N", in either case, reads "Non-Pregnant";
					// everything else prints "Pregnant".
					if(pAnimalDetailBean.getPregnancyStatus().equalsIgnoreCase("N")){
						mStrBuilder.append("Non-Pregnant");
					}
					else{
						mStrBuilder.append("Pregnant");
					}
					
					mStrBuilder.append("\r\n")
					.append("Pregnancy Month:")
					.append(autoAdjustPad(16,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getPregMonth())
					.append(autoAdjustPad(pAnimalDetailBean.getPregMonth().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append("Month after calving:")
					.append(autoAdjustPad(20,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getMonthAfterCalv()).append("\r\n")
					.append("Milk Price (Rs./kg):")
					.append(autoAdjustPad(20,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(pAnimalDetailBean.getMilkPrice())
					.append(autoAdjustPad(pAnimalDetailBean.getMilkPrice().length(), TOT_WIDTH_FOR_ANIMAL_PROFILE));
					
					// "0" is shown unless the animal is on challenge feeding. In that case the raw
					// milk production string is parsed with Double.parseDouble, so it must then be
					// numeric or a NumberFormatException ends the report.
					String mMilkProdRound = "0";
				if(pAnimalDetailBean.isChallengeFeed())
				{
					 mMilkProdRound = CommonFunctions.getFloatRoundedTwoDecimal(Double.parseDouble(pAnimalDetailBean.getMilkProd()));
				}
					mStrBuilder.append("Challenged Milk Production:")
					.append(autoAdjustPad(27,TOT_WIDTH_FOR_ANIMAL_PROFILE))
					.append(mMilkProdRound)
					.append("\r\n\r\n");
		
		return mStrBuilder;
	}
	
	/**
	 * Prints the requirement table with a 30-wide row label and one 15-wide cell per entry. Rows
	 * are Maintenance, Milk Production and Growth with no separator between them, then a separator
	 * and Total. A value longer than 15 gets no padding and pushes every later cell of its row to
	 * the right.
	 */
	public StringBuilder printNutrientRequirements(String[] pColHeaders,String[] pMaintenance,String[] pMilkProd,String[] pGrowth,String[] pTotal){
	
		StringBuilder mStrBuilder = new StringBuilder();
		mStrBuilder.append("NUTRIENT REQUIREMENT:\r\n")
					.append("========================\r\n");
		
		StringBuilder mSepLine = new StringBuilder();
		
		// The separator is 30 '=' for the label column plus 15 per header. Example: 4 headers give
		// 30 + 60 = 90 characters.
		for (int i = 0; i < 30; i++) {
			mSepLine.append("=");
		}
		
		for (int i = 0; i < pColHeaders.length; i++) {
			for (int j = 0; j < TOT_WIDTH_FOR_NUT_REQ; j++) {
				mSepLine.append("=");
			}
		}
		
		mStrBuilder.append(mSepLine);
		mStrBuilder.append("\r\n").append("Particulars")
					.append(autoAdjustPad(11, 30));
		
		for (int i = 0; i < pColHeaders.length; i++) {
			mStrBuilder.append(pColHeaders[i])
						.append(autoAdjustPad(pColHeaders[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		
		// The separator here closes off the header row; the next one, before Total, sets the sum
		// apart from its parts.
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n").append("Maintenance")
					.append(autoAdjustPad(11, 30));
		
		for (int i = 0; i < pMaintenance.length; i++) {
			mStrBuilder.append(pMaintenance[i])
						.append(autoAdjustPad(pMaintenance[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		
		mStrBuilder.append("\r\n").append("Milk Production")
					.append(autoAdjustPad(15, 30));
		
		for (int i = 0; i < pMilkProd.length; i++) {
			mStrBuilder.append(pMilkProd[i])
						.append(autoAdjustPad(pMilkProd[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		
		mStrBuilder.append("\r\n").append("Growth")
					.append(autoAdjustPad(6, 30));
		
		for (int i = 0; i < pGrowth.length; i++) {
			mStrBuilder.append(pGrowth[i])
						.append(autoAdjustPad(pGrowth[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
	
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n").append("Total")
					.append(autoAdjustPad(5, 30));
		
		for (int i = 0; i < pTotal.length; i++) {
			mStrBuilder.append(pTotal[i])
						.append(autoAdjustPad(pTotal[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n\r\n\r\n");
		
		return mStrBuilder;
	}
	
/**
 * Same layout as the five-array overload but without the Milk Production row. startPrint uses it
 * when the animal's gender is not "F".
 */
public StringBuilder printNutrientRequirements(String[] pColHeaders,String[] pMaintenance,String[] pGrowth,String[] pTotal){
	
		StringBuilder mStrBuilder = new StringBuilder();
		mStrBuilder.append("NUTRIENT REQUIREMENT:\r\n")
					.append("========================\r\n");
		
		StringBuilder mSepLine = new StringBuilder();
		
		for (int i = 0; i < 30; i++) {
			mSepLine.append("=");
		}
		
		for (int i = 0; i < pColHeaders.length; i++) {
			for (int j = 0; j < TOT_WIDTH_FOR_NUT_REQ; j++) {
				mSepLine.append("=");
			}
		}
		
		mStrBuilder.append(mSepLine);
		mStrBuilder.append("\r\n").append("Particulars")
					.append(autoAdjustPad(11, 30));
		
		for (int i = 0; i < pColHeaders.length; i++) {
			mStrBuilder.append(pColHeaders[i])
						.append(autoAdjustPad(pColHeaders[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n").append("Maintenance")
					.append(autoAdjustPad(11, 30));
		
		for (int i = 0; i < pMaintenance.length; i++) {
			mStrBuilder.append(pMaintenance[i])
						.append(autoAdjustPad(pMaintenance[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
	
		mStrBuilder.append("\r\n").append("Growth")
					.append(autoAdjustPad(6, 30));
		
		for (int i = 0; i < pGrowth.length; i++) {
			mStrBuilder.append(pGrowth[i])
						.append(autoAdjustPad(pGrowth[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
	
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n").append("Total")
					.append(autoAdjustPad(5, 30));
		
		for (int i = 0; i < pTotal.length; i++) {
			mStrBuilder.append(pTotal[i])
						.append(autoAdjustPad(pTotal[i].length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n\r\n\r\n");
		
		return mStrBuilder;
	}
	
	/**
	 * Prints a ration table under pHeading. Each row first loses its entries at index 1 and 3,
	 * then row 0 is skipped, and the remaining rows follow a header of Particulars, Qty, Rate,
	 * Amount, DM and pColHeaders. The first cell of each row is 30 wide and the others 15. The
	 * caller's list is modified, so later readers of pRowData see the shortened rows.
	 */
	public StringBuilder printRationNutrients(String pHeading,String[] pColHeaders,ArrayList<String[]> pRowData){
		
		StringBuilder mStrBuilder = new StringBuilder();
		
		String[] mColData ;
		
		// The column count comes from row 0, so the list must not be empty, and each row must have
		// at least that many entries; extra entries past it are ignored.
		int mColDataLengthNew = pRowData.get(0).length-2;
		int mColDataLength = pRowData.get(0).length;
		
		// Drop columns 1 and 3 from every row, replacing the rows in place
		for (int i = 0; i < pRowData.size(); i++) {
			mColData = new String[mColDataLengthNew];
			int k=0;
			for (int j = 0; j < mColDataLength; j++) {
				
				// Example: the nine-entry row {"Bengal Gram
				// Bran(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"} becomes {"Bengal
				// Gram Bran(Kg)","0.9","5","495.00","36.00","0.72","1.62"}.
				if(j!=1 && j!=3){
					mColData[k]=pRowData.get(i)[j];
					k++;
				}
			}
			// Removing and then inserting at the same index keeps every row in its place, so the
			// loop index stays valid and the list size never changes.
			pRowData.remove(i);
			pRowData.add(i, mColData);
		}
		

		mStrBuilder.append("\r\n"+pHeading+"\r\n");
		
		// The <= bound draws one more '=' than the heading has characters. Example: "RECOMMENDED
		// RATION" (18) gets 19.
		for (int i = 0; i <= pHeading.length(); i++) {
			mStrBuilder.append("=");
		}
		
		StringBuilder mSepLine = new StringBuilder();
		// Six 15-wide units cover the 30-wide Particulars cell and the four fixed columns.
		// Example: 4 nutrient headers give (6 + 4) * 15 = 150 '='.
		int mTotalSize=6+pColHeaders.length;
		for (int i = 0; i < mTotalSize; i++) {
			for (int j = 0; j < TOT_WIDTH_FOR_RATION; j++) {
				mSepLine.append("=");
			}
		}
				
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n")
					.append("Particulars")
					.append(autoAdjustPad(11, 30))
					.append("Qty")
					.append(autoAdjustPad(3,TOT_WIDTH_FOR_RATION))
					.append("Rate (Rs/Kg)")
					.append(autoAdjustPad(12, TOT_WIDTH_FOR_RATION))
					.append("Amount (Rs)")
					.append(autoAdjustPad(11, TOT_WIDTH_FOR_RATION))
					.append("DM (Kg)")
					.append(autoAdjustPad(7,TOT_WIDTH_FOR_RATION));
				for (int i = 0; i < pColHeaders.length; i++) {
					mStrBuilder.append(pColHeaders[i])
							.append(autoAdjustPad(pColHeaders[i].length(), TOT_WIDTH_FOR_RATION));
		}					
								
		mStrBuilder.append("\r\n"+mSepLine);
		
		// Starting at 1 leaves row 0 out of the printout; it only supplied the column count above.
		for (int i = 1; i < pRowData.size(); i++) {
			
			// The last row, the totals, is framed by a separator line both above and below it.
			if (i==pRowData.size()-1) {

				mStrBuilder.append("\r\n"+mSepLine);

			}
			
			mStrBuilder.append("\r\n");
			for (int j = 0; j < pRowData.get(i).length; j++) {
				
				mStrBuilder.append(pRowData.get(i)[j]);
				
				// Only the first cell, the item name, uses the 30-wide Particulars column.
				if(j==0){
					mStrBuilder.append(autoAdjustPad(pRowData.get(i)[j].length(), 30));}
				else{
					mStrBuilder.append(autoAdjustPad(pRowData.get(i)[j].length(), TOT_WIDTH_FOR_RATION));}
			}
			
			if (i==pRowData.size()-1) {
				mStrBuilder.append("\r\n"+mSepLine);

				}
			
		}
								
		return mStrBuilder;
	}

	
	/**
	 * Prints one line per feed with its lower and upper bound taken from pLB and pUB at the same
	 * index. Both lists need at least pFeeds.size() entries. The feed name column is 40 wide, and
	 * Min and Max are 20 each.
	 */
	public StringBuilder printBoundsSpecified(ArrayList<String> pFeeds,ArrayList<String> pLB,ArrayList<String> pUB){
	
	StringBuilder mStrBuilder = new StringBuilder();
	
	mStrBuilder.append("\r\n\r\n\r\n")
				.append("BOUNDS SPECIFIED")
				.append("\r\n=================")
				.append("\r\n=================================================================")
				.append("\r\n").append("Particulars")
				.append(autoAdjustPad(11, 40))
				.append("Min")
				.append(autoAdjustPad(3, TOT_WIDTH_FOR_BOUNDS_SPECIFIED))
				.append("Max")
				.append(autoAdjustPad(3, TOT_WIDTH_FOR_BOUNDS_SPECIFIED))
				.append("\r\n=================================================================");
	
	for (int i = 0; i < pFeeds.size(); i++) {
		
		mStrBuilder.append("\r\n"+pFeeds.get(i))
					.append(autoAdjustPad(pFeeds.get(i).length(), 40))
					.append(pLB.get(i))
					.append(autoAdjustPad(pLB.get(i).length(), TOT_WIDTH_FOR_BOUNDS_SPECIFIED))
					.append(pUB.get(i))
					.append(autoAdjustPad(pUB.get(i).length(), TOT_WIDTH_FOR_BOUNDS_SPECIFIED));			
	}
	
	mStrBuilder.append("\r\n=================================================================");
	
	mStrBuilder.append("\r\n\r\n\r\n\r\n");
		
	return mStrBuilder;
}
	
	/**
	 * Prints exactly four dry-matter lines from indexes 0 to 3 of pValue and pRange, so both lists
	 * need at least four entries. Labels fill a 60-wide column, and the literal second-to-last
	 * arguments are their lengths, for example 36 for "Total Dry Matter in Ration(Quantity)".
	 * Nothing ends the last line; printFooter begins with its own line breaks.
	 */
	public StringBuilder printDryMatterDetails(ArrayList<String> pValue,ArrayList<String> pRange){
	
		StringBuilder mStrBuilder = new StringBuilder();
		
		mStrBuilder.append("DRY MATTER DETAILS")
					.append(autoAdjustPad(18,60))
					.append("Value")
					.append(autoAdjustPad(5, TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append("Range")
					.append(autoAdjustPad(5, TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append("\r\n===================================================================================================")
					.append("\r\n").append("Total Dry Matter in Ration(Quantity)")
					.append(autoAdjustPad(36,60));
		// Each value is parsed as a float and rounded to two places, and Double.toString drops
		// trailing zeros. Example: "8.00" prints as "8.0" and gets 17 spaces of padding. A
		// non-numeric value throws NumberFormatException.
		Double mTemp = round(Float.valueOf(pValue.get(0)), 2, BigDecimal.ROUND_HALF_UP);
		mStrBuilder.append(mTemp.toString())
					.append(autoAdjustPad(mTemp.toString().length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append(pRange.get(0))
					.append(autoAdjustPad(pRange.get(0).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append("\r\n").append("Dry Matter in terms of Body weight(%)")
					.append(autoAdjustPad(37,60));
		mTemp = round(Float.valueOf(pValue.get(1)), 2, BigDecimal.ROUND_HALF_UP);
					mStrBuilder.append(mTemp.toString())
					.append(autoAdjustPad(mTemp.toString().length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append(pRange.get(1))
					.append(autoAdjustPad(pRange.get(1).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append("\r\n").append("Dry Matter from concentrates in Ration(Quantity)")
					.append(autoAdjustPad(48,60));
		mTemp = round(Float.valueOf(pValue.get(2)), 2, BigDecimal.ROUND_HALF_UP);
					mStrBuilder.append(mTemp.toString())
					.append(autoAdjustPad(mTemp.toString().length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append(pRange.get(2))
					.append(autoAdjustPad(pRange.get(2).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append("\r\n").append("Dry Matter from concentrates in Ration(%)")
					.append(autoAdjustPad(41,60));
		mTemp = round(Float.valueOf(pValue.get(3)), 2, BigDecimal.ROUND_HALF_UP);
					mStrBuilder.append(mTemp.toString())
					.append(autoAdjustPad(mTemp.toString().length(), TOT_WIDTH_FOR_DRY_MATTER_REQ))
					.append(pRange.get(3))
					.append(autoAdjustPad(pRange.get(3).length(), TOT_WIDTH_FOR_DRY_MATTER_REQ));
	
		return mStrBuilder;
	}
	
	 /**
	  * new BigDecimal(double) keeps the exact binary value, so the rounding mode acts on that, not
	  * on the decimal text. Example: 26.92 parsed as a float is slightly above 26.92 and HALF_UP
	  * at 2 places still gives 26.92.
	  */
	 public static double round(double value, int places, int roundingType) {
		 
		    BigDecimal bd = new BigDecimal(value);
		    bd = bd.setScale(places, roundingType);
		    return bd.doubleValue();	  
	 }
	
	/**
	 * The charges line has no trailing line break, and it is the last text of the report before
	 * printFile adds one '\n'.
	 */
	public StringBuilder printFooter(String pDate,String pRationImp,String pRBPServCharges){
		
		StringBuilder mStrBuilder = new StringBuilder();
		
				mStrBuilder.append("\r\n\r\n\r\n\r\n")
						.append("Last Recommended Date: "+pDate)
						.append("\r\nRation Implemented: "+pRationImp)
						.append("\r\nRBS Service Charges (Rs): "+pRBPServCharges);

		return mStrBuilder;
	}
	
	/**
	 * Prints one header row from pColHead and one Surplus/Deficiency row from pSurDef, both 15
	 * wide per cell after a 30-wide label.
	 */
	public StringBuilder printNutrientSurplusDeficient(ArrayList<String> pColHead,ArrayList<String> pSurDef){
		
		StringBuilder mStrBuilder = new StringBuilder();
		
		mStrBuilder.append("\r\nNUTRIENT SURPLUS/DEFICIENT")
				.append("\r\n===========================\r\n");			
		StringBuilder mSepLine = new StringBuilder();
		
		// The two extra units make up the 30-wide label column. Example: 4 nutrients give 6 * 15 =
		// 90 '='.
		int mTotalCol=pColHead.size()+2;
		
		for (int i = 0; i < mTotalCol; i++) {
			for (int j = 0; j < TOT_WIDTH_FOR_NUT_REQ; j++) 
				mSepLine.append("=");
		}
		
		mStrBuilder.append(mSepLine)
					.append("\r\n").append("Particulars")
					.append(autoAdjustPad(11, 30));
		
		for (int i = 0; i < pColHead.size(); i++) {
			mStrBuilder.append(pColHead.get(i))
							.append(autoAdjustPad(pColHead.get(i).length(),TOT_WIDTH_FOR_NUT_REQ));
		}
		
		mStrBuilder.append("\r\n"+mSepLine)
						.append("\r\n").append("Surplus/Deficiency")
						.append(autoAdjustPad(18, 30));
		
		for (int i = 0; i < pSurDef.size(); i++) {
			mStrBuilder.append(pSurDef.get(i))
						.append(autoAdjustPad(pSurDef.get(i).length(),TOT_WIDTH_FOR_NUT_REQ));

		}
		
		mStrBuilder.append("\r\n"+mSepLine).append("\r\n\r\n\r\n");
				
		return mStrBuilder;
	}
	
	/**
	 * Reads indexes 0 to 2 of pRecRationData but prints them in the order 0, 2, 1: cost per kg
	 * milk, cost per kg on dry-matter basis, then cost per kg as fed. Labels are padded to 50, and
	 * the buffer advice line appears only when isBuffer is true.
	 */
	public StringBuilder printRecRationFooter(ArrayList<String> pRecRationData, boolean isBuffer){
	
	StringBuilder mStrBuilder = new StringBuilder();
	
	if (isBuffer) {
		mStrBuilder.append("\r\n").append("****Please add buffer in the ration at the rate of 50-75 gram per day****");
	}
	mStrBuilder.append("\r\n==========================================================")
				.append("\r\n").append("Cost of Recommended Ration per KG milk Prod:")
				.append(autoAdjustPad(44,TOT_WIDTH_FOR_RECC_RATION))
				.append(pRecRationData.get(0))
				.append("\r\n").append("Cost/KG(DM basis):")
				.append(autoAdjustPad(18,TOT_WIDTH_FOR_RECC_RATION))
				.append(pRecRationData.get(2))
				.append("\r\n").append("Cost/KG(as such basis):")
				.append(autoAdjustPad(23,TOT_WIDTH_FOR_RECC_RATION))
				.append(pRecRationData.get(1))
				.append("\r\n==========================================================");
	
	return mStrBuilder;
	}
		
	/**
	 * Writes the report through the single-path printFile, into Constants.FOLDER_PATH_RBP. Besides
	 * the data the sections read, the bean must give a nutrient-requirement list with five entries
	 * for a female animal and four otherwise.
	 */
	public void startPrint(String fileName,PrintBean pPrintBean){
		mFinalString.setLength(0);
		
		mFinalString.append(printHeader(DateUtility.getddMMyyyy(pPrintBean.getTransactionDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"),DateUtility.getddMMyyyy(pPrintBean.getReportGeneratedDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")));
		
		mFinalString.append(printFarmerDetails(pPrintBean.getBeanOwnerDetailBeanForRBP()));
		
		mFinalString.append(printAnimalProfile(pPrintBean.getmAnimalBean()));
		
		ArrayList<String[]> mNutReq = pPrintBean.getNutrientRequirement();
		StringBuilder mStringBuilderNutReq;

		// For "F" the rows at indexes 1 to 4 fill Maintenance, Milk Production, Growth and Total.
		// Otherwise index 2 is printed as Growth and index 3 as Total. Index 0 is always the
		// header row.
		if(pPrintBean.getmAnimalBean().getGender().equalsIgnoreCase("F"))
		{
		mStringBuilderNutReq = printNutrientRequirements(mNutReq.get(0), mNutReq.get(1), mNutReq.get(2), mNutReq.get(3),mNutReq.get(4));
		}	
		else
		{
		mStringBuilderNutReq = printNutrientRequirements(mNutReq.get(0), mNutReq.get(1), mNutReq.get(2),mNutReq.get(3));
		}
		mFinalString.append(mStringBuilderNutReq);
		
		ArrayList<String[]> mExistRationNutBean = pPrintBean.getExistingRationNutrient();
		// The requirement header row at index 0 also supplies the nutrient column headers for both
		// ration tables, so the three tables share their nutrient columns.
		StringBuilder mStringBuilderRationNut = printRationNutrients("EXISTING RATION NUTRIENTS", pPrintBean.getNutrientRequirement().get(0), mExistRationNutBean);
		mFinalString.append(mStringBuilderRationNut.append("\r\n\r\n"+"Cost of Ration Per Kg Milk Production: "+pPrintBean.getCostOfRationKgNutrient()));
		
		mFinalString.append("\r\n\r\n\r\n"+printNutrientSurplusDeficient(pPrintBean.getNutrientListWithUnit(), pPrintBean.getSurplus_Defficiency()));
		
		ArrayList<String[]> mRecrationNut = pPrintBean.getRecommendedRation();
		// The last row is dropped from the recommended ration list before printRationNutrients,
		// which itself skips row 0 and frames whatever row is then last.
		mRecrationNut.remove(mRecrationNut.size()-1);
		mFinalString.append(printRationNutrients("RECOMMENDED RATION", pPrintBean.getNutrientRequirement().get(0), pPrintBean.getRecommendedRation()));
		mFinalString.append(printRecRationFooter(pPrintBean.getRecommendedRationFooter(), pPrintBean.isBuffer()));
		
		mFinalString.append(printBoundsSpecified(pPrintBean.getFeeds(), pPrintBean.getLB(), pPrintBean.getUB()));
		
		mFinalString.append(printDryMatterDetails(pPrintBean.getDayMatterValues(), pPrintBean.getDayMatterRange()));
		
		mFinalString.append(printFooter(pPrintBean.getLastRecDate(),pPrintBean.getRationImplemented(), pPrintBean.getRBPServiceCharges()));
		
		printFile(mFinalString,fileName);
	}
	
	
	/**
	 * Builds the same text as the two-argument startPrint, in the same order, but passes the
	 * Context on so printFile can also publish the report to the shared Downloads collection.
	 */
	public void startPrint(String fileName,PrintBean pPrintBean, Context mContext){
		mFinalString.setLength(0);

		mFinalString.append(printHeader(DateUtility.getddMMyyyy(pPrintBean.getTransactionDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"),DateUtility.getddMMyyyy(pPrintBean.getReportGeneratedDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")));
		
		mFinalString.append(printFarmerDetails(pPrintBean.getBeanOwnerDetailBeanForRBP()));
		
		mFinalString.append(printAnimalProfile(pPrintBean.getmAnimalBean()));
		
		ArrayList<String[]> mNutReq = pPrintBean.getNutrientRequirement();
		StringBuilder mStringBuilderNutReq;
		if(pPrintBean.getmAnimalBean().getGender().equalsIgnoreCase("F"))
		{
		mStringBuilderNutReq = printNutrientRequirements(mNutReq.get(0), mNutReq.get(1), mNutReq.get(2), mNutReq.get(3),mNutReq.get(4));
		}
		else
		{
		mStringBuilderNutReq = printNutrientRequirements(mNutReq.get(0), mNutReq.get(1), mNutReq.get(2),mNutReq.get(3));
		}
		mFinalString.append(mStringBuilderNutReq);
		
		ArrayList<String[]> mExistRationNutBean = pPrintBean.getExistingRationNutrient();
		StringBuilder mStringBuilderRationNut = printRationNutrients("EXISTING RATION NUTRIENTS", pPrintBean.getNutrientRequirement().get(0), mExistRationNutBean);
		mFinalString.append(mStringBuilderRationNut.append("\r\n\r\n"+"Cost of Ration Per Kg Milk Production: "+pPrintBean.getCostOfRationKgNutrient()));
		
		mFinalString.append("\r\n\r\n\r\n"+printNutrientSurplusDeficient(pPrintBean.getNutrientListWithUnit(), pPrintBean.getSurplus_Defficiency()));
		
		ArrayList<String[]> mRecrationNut = pPrintBean.getRecommendedRation();
		mRecrationNut.remove(mRecrationNut.size()-1);
		mFinalString.append(printRationNutrients("RECOMMENDED RATION", pPrintBean.getNutrientRequirement().get(0), pPrintBean.getRecommendedRation()));
		mFinalString.append(printRecRationFooter(pPrintBean.getRecommendedRationFooter(), pPrintBean.isBuffer()));
		
		mFinalString.append(printBoundsSpecified(pPrintBean.getFeeds(), pPrintBean.getLB(), pPrintBean.getUB()));
		
		mFinalString.append(printDryMatterDetails(pPrintBean.getDayMatterValues(), pPrintBean.getDayMatterRange()));
		
		mFinalString.append(printFooter(pPrintBean.getLastRecDate(),pPrintBean.getRationImplemented(), pPrintBean.getRBPServiceCharges()));
		
		printFile(mFinalString,fileName, mContext);
	}
	
	/**
	 * Writes the report to the app's private files directory, then copies that file's bytes into a
	 * new MediaStore entry. Write and MediaStore IOExceptions are caught and logged, so the caller
	 * gets no error; a failure before the copy leaves only the private file.
	 */
	public void printFile(StringBuilder stringBuilder, String fileName,Context pContext){

		Log.v("SystemOutMessage", stringBuilder.toString());
		
		// The path is built from the package name by hand; the doubled slashes are treated as
		// single separators by File.
		String mFolderPath = "//data//data//"+pContext.getPackageName()+"//files//";
		
		File mPrjFolder = new File(mFolderPath);
		if(mPrjFolder.exists()==false){
			mPrjFolder.mkdir();
		}
		File mVillageFile = new File(mFolderPath+fileName);
		try{
				if (!mVillageFile.exists()) {

					mVillageFile.createNewFile();
				}

				// FileWriter without the append flag truncates, so an existing file with this name
				// is replaced, and a single '\n' is added after the report's "\r\n" line endings.
				FileWriter fw = new FileWriter(mVillageFile);

				fw.append(stringBuilder); 
				
				
				fw.append('\n');
				fw.flush();
				fw.close();
				
				// Copy the report into Downloads/NDDB/RBP through the MediaStore
				ContentValues values = new ContentValues();
				values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName);
				values.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
				values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + File.separator + "NDDB" + File.separator + "RBP"+File.separator);
				
				// Each call inserts a new entry under Downloads in an NDDB/RBP subfolder, so
				// repeated runs with the same fileName create separate entries rather than
				// overwriting.
				Uri insert = pContext.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
				OutputStream outputStream = pContext.getContentResolver().openOutputStream(insert);

				// The buffer is sized from the file just written and read back in one call. A read
				// failure is only printed, and the buffer is written out all the same.
				int size = (int) mVillageFile.length();
				byte[] bytes = new byte[size];
				BufferedInputStream buf = null;
				try {
					buf = new BufferedInputStream(new FileInputStream(mVillageFile));
					buf.read(bytes, 0, bytes.length);
					buf.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				outputStream.write(bytes);
				outputStream.close();
				
			} catch (IOException e) {
				Log.e("Error", "Error",e);
			}
					
	}
	
	/**
	 * Writes the report under Constants.FOLDER_PATH_RBP, replacing any file with the same name.
	 * mkdir creates only the last folder of that path, so its parent must already exist.
	 * IOExceptions are logged and not rethrown.
	 */
	public void printFile(StringBuilder stringBuilder, String fileName)
	{
		Log.v("SystemOutMessage", stringBuilder.toString());
		
		String mFolderPath = Constants.FOLDER_PATH_RBP;
		
		File mPrjFolder = new File(mFolderPath);
		if(mPrjFolder.exists()==false){
			mPrjFolder.mkdir();
		}
		// The "/" is added here because the folder path is used as given.
		File mVillageFile = new File(mFolderPath+"/"+fileName);
		try{
				if (!mVillageFile.exists()) {

					mVillageFile.createNewFile();
				}

				FileWriter fw = new FileWriter(mVillageFile);

				fw.append(stringBuilder); 
				
				
				fw.append('\n');
				fw.flush();
				fw.close();	
				
			} catch (IOException e) {
				Log.e("Error", "Error",e);
			}
					
	
	}
	
	/**
	 * Returns exactly numberOfSpace spaces; zero or a negative count gives an empty builder.
	 */
	public StringBuilder pad(int numberOfSpace){
    	
    	StringBuilder mSpaceBuilder = new StringBuilder();
    	
    	
    	for(int i=0;i<numberOfSpace;i++){
     		mSpaceBuilder.append(space);}//end for
    
    	return mSpaceBuilder;
		
	}
	
	/**
	 * Returns pTotWidth - pColWidth spaces so that text of length pColWidth fills a cell of width
	 * pTotWidth. Example: "Qty" (3) in a 15-wide column gets 12 spaces. When the text is as wide
	 * as the cell or wider, the result is empty and nothing is cut off, so later cells shift
	 * right.
	 */
	public StringBuilder autoAdjustPad(int pColWidth,int pTotWidth){
    	
    	StringBuilder mSpaceBuilder = new StringBuilder();
    	
    	int mAutoAdjusted = pTotWidth-pColWidth;
    	
    	for(int i=0;i<mAutoAdjusted;i++){
     		mSpaceBuilder.append(space);}//end for
    
    	return mSpaceBuilder;
		
	}
		
	//Demo data-----------------------------------
	
	public OwnerDetailBeanForRBP getOwnerDetails(){
		// Returns a fixed sample owner; no method in this class calls it.
		OwnerDetailBeanForRBP mObject = new OwnerDetailBeanForRBP("DOLASA","Junagadh,GUJARAT","---",
			 "---",  "Ravi", "Male", "Arun Mehta", "demo_user", "NDDB RBP Project");
		
		return mObject;
		
	}
	
	public AnimalDetailBeanForRBP getAnimalDetails(){
			// Returns a fixed sample animal with challenge feeding off; no method in this class
			// calls it.
			AnimalDetailBeanForRBP mObject = new AnimalDetailBeanForRBP("2222222222123", "F","HF;Non-descr","Cattle","400",
					"5","6", "Dry", "4", "02-03-2013", "02-03-2013", "0", "0", "Adult", "Non-pregnant","0", "0", "0", false, "0");
			return mObject;
	}
		
	public String[] getDryMatterValues(){
	
		// Four sample values, as many as printDryMatterDetails reads.
		String[] mDryMatterVal = {"8.00","2.00","2.15","26.92"};
		
		return mDryMatterVal;
		
	}
	
	public String[] getDryMatterRange(){
		
		// Sample range texts in the same order as getDryMatterValues.
		String[] mDryMatterRange = {"8---16","2%---4%","<= 3.20 Kg","<= 40%"};
		
		return mDryMatterRange;
		
	}
	
	public String[] getBoundParticulars(){
		
		String[] mBoundParticulars = {"Bengal Gram Bran(Kg)","Feed1(Kg)","Grass Para(Kg)","Mineral Mixture BIS(g)"};
		
		return mBoundParticulars;
		
	}
	
	public String[] getBounds(){
		
		String[] mBounds = {"0","0","0","0"};
		
		return mBounds;
		
	}
		
	/**
	 * Each sample row has nine entries, the shape from which printRationNutrients drops indexes 1
	 * and 3. The last row holds totals.
	 */
	public ArrayList<String[]> getRation(){
		
		ArrayList<String[]> mRation = new ArrayList<String[]>();
		
		String[] mRow1 = {"Bengal Gram Bran(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"};
		mRation.add(mRow1);
		
		String[] mRow2 = {"Feed1(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"};
		mRation.add(mRow2);
		
		String[] mRow3 = {"Grass Para(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"};
		mRation.add(mRow3);
		
		String[] mRow4 = {"Total","24","5.301","---","39","2785.00","523.00","8.88","5.26"};
		mRation.add(mRow4);
		
		return mRation;
		
	}
	
	public String[] getMaintenance(){
		
		// Four sample maintenance values, one per nutrient column.
		String[] mMaintenance = {"3130.00","318.00","16.00","11.00"};
		
		return mMaintenance;
		
	}
	
	
}
