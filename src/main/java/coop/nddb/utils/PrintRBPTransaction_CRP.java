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
 * Builds the ration balancing report as fixed-width plain text from space-padded columns and
 * writes it to a file. Columns line up only when the text is shown in a monospaced font.
 */
public class PrintRBPTransaction_CRP{

	/** Instantiating Variables **/	
	private final String sp = "\t\t";
	/**
	 * CRLF line ending used throughout the report.
	 */
	private final String nl = "\r\n";
	private final String tab = "\t";
	private final String space = " ";
	
	/**
	 * Widths are in characters. A value at or above its width gets no padding.
	 */
	private final int TOT_WIDTH_FOR_ANIMAL_PROFILE = 33;
	private final int TOT_WIDTH_FOR_NUT_REQ = 15; // For nutrient requirement and nutrient surplus/deficient
	private final int TOT_WIDTH_FOR_RATION = 15; // For existing ration nutrient, recommended ration
	private final int TOT_WIDTH_FOR_DRY_MATTER_REQ = 20;
	private final int TOT_WIDTH_FOR_BOUNDS_SPECIFIED = 20;
	private final int TOT_WIDTH_FOR_RECC_RATION = 50;
	/**
	 * Both startPrint overloads clear this before they append, so each file holds only its own report.
	 */
	private StringBuilder mFinalString = new StringBuilder();

	/*
	 * Print Header Summary 
	 * param - transactionDate
	 * param - current Date
	 */
	public StringBuilder printHeader(String _transactionDate,String _currentDate){
		StringBuilder header = new StringBuilder();
		String str =  sp+"R A T I O N      B A L A N C I N G        S Y S T E M "+nl+
				sp+"\t"+" (National Dairy Development Board)"+nl+
				sp+"\t"+" Transaction Date:"+_transactionDate+nl+
				sp+"Intermediate Report Generated on:"+_currentDate+nl+nl+nl;
		header.append(str);
		return header;
	}

	/*
	 * Print Farmer details
	 * param - Farmer Details - owner name,state,district
	 * param -Farmer details - affiliate agency, village institution
	 * param -Technician name,User id
	 * param -Organization name
	 */
	public StringBuilder printFarmerDetails(OwnerDetailBeanForRBP _ownerDetail){
		StringBuilder farmerDetails = new StringBuilder();
		// Each left label plus its fixed pad totals 33 characters ("Farmer :" 8 + 25), matching
		// TOT_WIDTH_FOR_ANIMAL_PROFILE. The right labels total 32 ("Gender:" 7 + 25). A null name,
		// village, agency or technician throws NullPointerException on length().
		farmerDetails.append("Farmer :").append(pad(25)).append(_ownerDetail.getOwnerName()).append(autoAdjustPad(_ownerDetail.getOwnerName().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Gender:").append(pad(25)).append(_ownerDetail.getGender()).append(nl).
		append("Village:").append(pad(25)).append(_ownerDetail.getVillageName()).append(autoAdjustPad(_ownerDetail.getVillageName().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("District,State:").append(pad(17)).append(_ownerDetail.getLocation()).append(nl).
		append("Affiliated Agency:").append(pad(15)).append(_ownerDetail.getAffAgency()).append(autoAdjustPad(_ownerDetail.getAffAgency().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("Village Institution:").append(pad(12)).append(_ownerDetail.getVillageInstitution()).append(nl).
		append("Technician:").append(pad(22)).append(_ownerDetail.getTechnician()).append(autoAdjustPad(_ownerDetail.getTechnician().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append("User ID:").append(pad(24)).append(_ownerDetail.getUserId()).append(nl).
		append("Organisation:").append(pad(20)).append(_ownerDetail.getOrganisation()).append(sp).append(nl).append(nl);

		return farmerDetails;
	}


	/*
	 * Print Animal Profile
	 * param -Tag ID
	 * param -Gender
	 * param -Species
	 * param -Breed
	 * param - Body Weight
	 * param -Age
	 * param -Milk Status
	 * param -Lactation Number
	 * param -Calving Date
	 * param -Dry off date
	 * param -Milk Production
	 * param -Fat Percent
	 * param -Class
	 * param -Pregnancy Status
	 * param -Pregnancy Month
	 * param -Month after calving
	 * */
	public StringBuilder printAnimalProfile(AnimalDetailBeanForRBP _animalDetailBeanForRBP){
		StringBuilder animalProfile = new StringBuilder();
		animalProfile.append("ANIMAL PROFILE:"+nl);
		animalProfile.append("=================").append(nl);
		// Each line carries two label/value pairs. The left label and its value are each padded to
		// 33, so the right-hand label starts at column 66.
		animalProfile.append("Animal Tag Number:").append(autoAdjustPad(("Animal Tag Number:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getAnimalTagId()).append(autoAdjustPad((_animalDetailBeanForRBP.getAnimalTagId().length()),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Sex:").append(autoAdjustPad(("Sex:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getGender()).append(nl);
		animalProfile.append("Species:").append(autoAdjustPad(("Species:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getSpeciesName()).append(autoAdjustPad(_animalDetailBeanForRBP.getSpeciesName().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Breed:").append(autoAdjustPad(("Breed:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getBreedName()).append(nl);
		animalProfile.append("Body Weight(kg):").append(autoAdjustPad(("Body Weight(kg):").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getBodyWeight()).append(autoAdjustPad(_animalDetailBeanForRBP.getBodyWeight().length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Age:").append(autoAdjustPad(("Age:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getAgeYears()+" Years "+_animalDetailBeanForRBP.getAgeMonths()+" Months").append(nl);
		animalProfile.append("Milk Status:").append(autoAdjustPad(("Milk Status:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		// Only "N", in any case, prints Dry; any other value, including empty, prints In Milk. A
		// null status throws NullPointerException.
		if(_animalDetailBeanForRBP.getMilkStatus().equalsIgnoreCase("N")){
			animalProfile.append("Dry").append(autoAdjustPad(("Dry").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		}else{
			animalProfile.append("In Milk").append(autoAdjustPad(("In Milk").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		}
		animalProfile.append("Lactation No.:").append(autoAdjustPad(("Lactation No.:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getLactationNo()).append(nl);
		animalProfile.append("Calving Date:").append(autoAdjustPad(("Calving Date:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		// The stored date is expected as yyyy-MM-dd HH:mm:ss and is shown as dd-MM-yyyy.
		String calving_date = DateUtility.getddMMyyyy(_animalDetailBeanForRBP.getCalvingDate(),"yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
		animalProfile.append(calving_date).append(autoAdjustPad(calving_date.length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Dry off date:").append(autoAdjustPad(("Dry off date:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(DateUtility.getddMMyyyy(_animalDetailBeanForRBP.getDryOffDate(),"yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")).append(nl);
		animalProfile.append("Milk Production:").append(autoAdjustPad(("Milk Production:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getMilkProd()).append(autoAdjustPad((_animalDetailBeanForRBP.getMilkProd().length()),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Fat %:").append(autoAdjustPad(("Fat %:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getFatPercent()).append(nl);
		animalProfile.append("Class:").append(autoAdjustPad(("Class:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getmClass()).append(autoAdjustPad((_animalDetailBeanForRBP.getmClass().length()),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		animalProfile.append("Pregnancy Status:").append(autoAdjustPad(("Pregnancy Status:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE));
		// Same rule as milk status: only "N", in any case, gives Non-Pregnant.
		if(_animalDetailBeanForRBP.getPregnancyStatus().equalsIgnoreCase("N")){
			animalProfile.append("Non-Pregnant");
		}else{
			animalProfile.append("Pregnant");
		}
		animalProfile.append(nl).append("Pregnancy Month:").append(autoAdjustPad(("Pregnancy Month:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getPregMonth()).append(autoAdjustPad((_animalDetailBeanForRBP.getPregMonth().length()),TOT_WIDTH_FOR_ANIMAL_PROFILE)).
		append("Month after calving:").append(autoAdjustPad(("Month after calving:").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getMonthAfterCalv()).append(nl).
		append("Milk Price (Rs./kg):").append(autoAdjustPad(("Milk Price (Rs./kg):").length(),TOT_WIDTH_FOR_ANIMAL_PROFILE)).append(_animalDetailBeanForRBP.getMilkPrice()).append(nl).append(nl);

		return animalProfile;
	}


	/*
	 * Print All Nutrient Requirements
	 * param - Maintenance
	 * param - Milk Production
	 * param - Growth
	 * param - Total
	 * */
	public StringBuilder printNutrientRequirements(String _maintinance[],String _milkProd[],String _growth[],String _total[]){
		StringBuilder nutrientRequirement = new StringBuilder();
		// The Particulars column is two widths wide (30) and each nutrient column is 15. Each
		// array needs at least two entries, TDN first and then CP.
		nutrientRequirement.append("NUTRIENT REQUIREMENT:"+nl).
		append("========================"+nl).
		append("============================================================").
		append(nl).
		append("Particulars").
		append(autoAdjustPad("Particulars".length(),TOT_WIDTH_FOR_NUT_REQ*2)).

		append("TDN (g)").
		append(autoAdjustPad(("TDN (g)").length(),TOT_WIDTH_FOR_NUT_REQ)).
		append("CP (g)").
		append(autoAdjustPad(("CP (g)").length(),TOT_WIDTH_FOR_NUT_REQ)).

		append(nl).
		append("============================================================").

		append(nl).
		append("Maintenance").
		append(autoAdjustPad("Maintenance".length(),TOT_WIDTH_FOR_NUT_REQ*2)).

		append(_maintinance[0]).
		append(autoAdjustPad((_maintinance[0].length()),TOT_WIDTH_FOR_NUT_REQ)).
		append(_maintinance[1]).
		append(autoAdjustPad((_maintinance[1].length()),TOT_WIDTH_FOR_NUT_REQ)).

		append(nl).
		append("Milk Production").
		append(autoAdjustPad("Milk Production".length(),TOT_WIDTH_FOR_NUT_REQ*2)).

		append(_milkProd[0]).
		append(autoAdjustPad((_milkProd[0].length()),TOT_WIDTH_FOR_NUT_REQ)).
		append(_milkProd[1]).
		append(autoAdjustPad((_milkProd[1].length()),TOT_WIDTH_FOR_NUT_REQ)).

		append(nl).
		append("Growth").
		append(autoAdjustPad("Growth".length(),TOT_WIDTH_FOR_NUT_REQ*2)).

		append(_growth[0]).
		append(autoAdjustPad((_growth[0].length()),TOT_WIDTH_FOR_NUT_REQ)).
		append(_growth[1]).
		append(autoAdjustPad((_growth[1].length()),TOT_WIDTH_FOR_NUT_REQ)).

		append(nl).
		append("============================================================").

		append(nl).
		append("Total").
		append(autoAdjustPad("Total".length(),TOT_WIDTH_FOR_NUT_REQ*2)).

		append(_total[0]).
		append(autoAdjustPad((_total[0].length()),TOT_WIDTH_FOR_NUT_REQ)).
		append(_total[1]).
		append(autoAdjustPad((_total[1].length()),TOT_WIDTH_FOR_NUT_REQ)).

		append(nl).
		append("============================================================").
		append(nl).
		append(nl).
		append(nl);

		return nutrientRequirement;
	}


	/*
	 * Print Ration Ingredients
	 * param - Name of Table
	 * param - Ration Ingredients in multidimention array
	 * */
	public StringBuilder printRationNutrients(String _tableName,
			ArrayList<String[]> _rationIngredients){
		StringBuilder rationIngredients = new StringBuilder();

		/** Taking columns count for length of array **/
		int newArrayCColumnCount = _rationIngredients.get(0).length -2;
		// The column count is read from row 0 only, so every row needs at least four columns and
		// at least as many as row 0. A shorter row throws ArrayIndexOutOfBoundsException, and an
		// empty list throws on get(0).
		int oldArrayColumnCount = _rationIngredients.get(0).length; 

		// Drop columns 1 and 3 from every row
		for (int i = 0; i < _rationIngredients.size(); i++) {
			String[] stringArray = new String[newArrayCColumnCount];
			int k=0;
			for (int j = 0; j < oldArrayColumnCount; j++) {
				if(j == 1)
					continue;
				if(j == 3)
					continue;
				stringArray[k] = _rationIngredients.get(i)[j]; 
				k++;
			}
			_rationIngredients.remove(i);
			_rationIngredients.add(i, stringArray);
		}

		/*
		 * Table Name
		 * */
		rationIngredients.append(nl+_tableName+nl);
		// Uses <=, so the underline is one character longer than the table name.
		for (int i = 0; i <= _tableName.length(); i++) {
			rationIngredients.append("=");
		}

		// Each header label is padded by its own length, so it fills its column width.
		rationIngredients.append(nl).
		append("========================================================================================================================").
		append(nl).
		append("Particulars").
		append(autoAdjustPad("Particulars".length(),TOT_WIDTH_FOR_RATION*2)).

		append("Qty").
		append(autoAdjustPad(("Qty").length(),TOT_WIDTH_FOR_RATION)).
		append("Rate (Rs/Kg)").
		append(autoAdjustPad(("Rate (Rs/Kg)").length(),TOT_WIDTH_FOR_RATION)).
		append("Amount (Rs)").
		append(autoAdjustPad(("Amount (Rs)").length(),TOT_WIDTH_FOR_RATION)).
		append("DM (Kg)").
		append(autoAdjustPad(("DM (Kg)").length(),TOT_WIDTH_FOR_RATION)).
		append("TDN (g)").
		append(autoAdjustPad(("TDN (g)").length(),TOT_WIDTH_FOR_RATION)).
		append("CP (g)").
		append(autoAdjustPad(("CP (g)").length(),TOT_WIDTH_FOR_RATION)).
		append(nl).
		append("========================================================================================================================");

		// The loop starts at 1, so row 0 never prints and a one-row list prints no data lines. The
		// last row is framed by a separator line above and below.
		for (int i = 1; i < _rationIngredients.size(); i++) {
			if(i == _rationIngredients.size()-1){
				rationIngredients.append(nl).
				append("========================================================================================================================");
			}
			rationIngredients.append(nl);
			// The last two columns of each reduced row are not printed. For the example row above,
			// only the name, "0.9", "5", "495.00" and "36.00" appear.
			for (int j = 0; j < _rationIngredients.get(i).length-2; j++) {
				rationIngredients.append(_rationIngredients.get(i)[j]);

				if(j==0){
					rationIngredients.append(autoAdjustPad(_rationIngredients.get(i)[j].length(),2*TOT_WIDTH_FOR_RATION));
				}else{
					rationIngredients.append(autoAdjustPad(_rationIngredients.get(i)[j].length(),TOT_WIDTH_FOR_RATION));
				}
			}
			if(i == _rationIngredients.size()-1){
				rationIngredients.append(nl).
				append("========================================================================================================================");
			}
		}

		return rationIngredients;
	}


	/*
	 * Print Bounds specified by member
	 * */
	public StringBuilder printBoundsSpecified(ArrayList<String> _rrFeed,
			ArrayList<String> _lBound,
			ArrayList<String> _uBound){
		StringBuilder bounds = new StringBuilder();

		bounds.append(nl).
		append(nl).
		append(nl).
		append("BOUNDS SPECIFIED").
		append(nl).
		append("=================").
		append(nl).
		append("=================================================================").
		append(nl).
		append("Particulars").
		append(autoAdjustPad("Particulars".length(),TOT_WIDTH_FOR_BOUNDS_SPECIFIED*2)).
		append("Min").
		append(autoAdjustPad(("Min").length(),TOT_WIDTH_FOR_BOUNDS_SPECIFIED)).
		append("Max").
		append(autoAdjustPad(("Max").length(),TOT_WIDTH_FOR_BOUNDS_SPECIFIED)).
		append(nl).
		append("=================================================================");

		// The three lists are read in parallel by index, so _lBound and _uBound must be at least
		// as long as _rrFeed. An empty _rrFeed prints only the header and the closing rule.
		for (int i = 0; i < _rrFeed.size(); i++) {
			bounds.append(nl).
			append(_rrFeed.get(i)).
			append(autoAdjustPad((_rrFeed.get(i).length()),(TOT_WIDTH_FOR_BOUNDS_SPECIFIED*2))).


			append((_lBound.get(i))).
			append(autoAdjustPad((_lBound.get(i).length()),TOT_WIDTH_FOR_BOUNDS_SPECIFIED)).
			append((_uBound.get(i))).
			append(autoAdjustPad((_uBound.get(i).length()),TOT_WIDTH_FOR_BOUNDS_SPECIFIED));
		}

		bounds.append(nl).
		append("=================================================================").
		append(nl).
		append(nl).
		append(nl).
		append(nl);

		return bounds;
	}


	/*
	 * Print Dry matter details
	 * param - Values of dry matter details
	 * param - Range of dry matter
	 * */

	public StringBuilder printDryMatterDetails(ArrayList<String> _dryMatterDetailsValue,
			ArrayList<String> _dryMatterDetailsRange){
		StringBuilder dryMatterDetails = new StringBuilder();

		dryMatterDetails.append("DRY MATTER DETAILS").
		append(autoAdjustPad("DRY MATTER DETAILS".length(),TOT_WIDTH_FOR_DRY_MATTER_REQ*3)).

		append("Value").
		append(autoAdjustPad(("Value").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append("Range").
		append(autoAdjustPad(("Range").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append(nl).
		append("===================================================================================================");

		// Parses as float, then rounds to 2 places with BigDecimal.ROUND_HALF_UP.
		// Double.toString drops trailing zeros, so "8.00" prints as "8.0". A non-numeric value
		// throws NumberFormatException, and both lists need at least four entries.
		Double d1 = round(Float.valueOf(_dryMatterDetailsValue.get(0)), 2, BigDecimal.ROUND_HALF_UP);
		dryMatterDetails.append(nl).
		append("Total Dry Matter in Ration(Quantity)").
		append(autoAdjustPad(("Total Dry Matter in Ration(Quantity)").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ*3)).
		append(d1.toString()).
		append(autoAdjustPad((d1.toString()).length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append(_dryMatterDetailsRange.get(0)).
		append(autoAdjustPad((_dryMatterDetailsRange.get(0).length()),TOT_WIDTH_FOR_DRY_MATTER_REQ));

		Double d2 = round(Float.valueOf(_dryMatterDetailsValue.get(1)), 2, BigDecimal.ROUND_HALF_UP);
		dryMatterDetails.append(nl).
		append("Dry Matter in terms of Body weight(%)").
		append(autoAdjustPad(("Dry Matter in terms of Body weight(%)").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ*3)).
		append(d2.toString()).
		append(autoAdjustPad((d2.toString()).length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append(_dryMatterDetailsRange.get(1)).
		append(autoAdjustPad((_dryMatterDetailsRange.get(1).length()),TOT_WIDTH_FOR_DRY_MATTER_REQ));

		Double d3 = round(Float.valueOf(_dryMatterDetailsValue.get(2)), 2, BigDecimal.ROUND_HALF_UP);
		dryMatterDetails.append(nl).
		append("Dry Matter from concentrates in Ration(Quantity)").
		append(autoAdjustPad(("Dry Matter from concentrates in Ration(Quantity)").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ*3)).
		append(d3.toString()).
		append(autoAdjustPad((d3.toString()).length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append(_dryMatterDetailsRange.get(2)).
		append(autoAdjustPad((_dryMatterDetailsRange.get(2).length()),TOT_WIDTH_FOR_DRY_MATTER_REQ));

		Double d4 = round(Float.valueOf(_dryMatterDetailsValue.get(3)), 2, BigDecimal.ROUND_HALF_UP);
		dryMatterDetails.append(nl).
		append("Dry Matter from concentrates in Ration(%)").
		append(autoAdjustPad(("Dry Matter from concentrates in Ration(%)").length(),TOT_WIDTH_FOR_DRY_MATTER_REQ*3)).
		append(d4.toString()).
		append(autoAdjustPad((d4.toString()).length(),TOT_WIDTH_FOR_DRY_MATTER_REQ)).
		append(_dryMatterDetailsRange.get(3)).
		append(autoAdjustPad((_dryMatterDetailsRange.get(3).length()),TOT_WIDTH_FOR_DRY_MATTER_REQ));


		return dryMatterDetails;
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value, so a decimal half may round down. 2.675
	 * is stored slightly below that value and gives 2.67 even with half-up rounding.
	 */
	public static double round(double value, int places, int roundingMode) {
		    BigDecimal _value = new BigDecimal(value);
		    _value = _value.setScale(places, roundingMode);
		    return _value.doubleValue();
		}
	
	/*
	 * Print Appendix Note
	 * */

	public StringBuilder printFooter(String _lastRecDt,
			String _rationImplemn,
			String _rbpServCharges){
		StringBuilder appendix = new StringBuilder();

		// String concatenation turns a null argument into the text "null".
		appendix.append(nl).
		append(nl).
		append(nl).
		append(nl).
		append("Last Recommended Date: "+_lastRecDt).
		append(nl).
		append("Ration Implemented: "+_rationImplemn).
		append(nl).
		append("RBS Service Charges (Rs): "+_rbpServCharges);


		return appendix;
	}


	/*
	 * Print Nutrient Surplus/Deficient
	 * param - Nutrient Surplus/Deficient field -one
	 * param - Nutrient Surplus/Deficient field -two
	 * */

	public StringBuilder printNutrientSurplusDeficient(ArrayList<String> _nutrientSurDef){
		StringBuilder nutrientSurplusDeficient = new StringBuilder();

		// Expects at least two entries: TDN first, then CP.
		nutrientSurplusDeficient.append(nl+"NUTRIENT SURPLUS/DEFICIENT").
		append(nl+"===========================").
		append(nl+
				"============================================================").
				append(nl+
						"Particulars").
						append(autoAdjustPad(("Particulars").length(),TOT_WIDTH_FOR_NUT_REQ*2)).

						append("TDN (g)").
						append(autoAdjustPad(("TDN (g)").length(),TOT_WIDTH_FOR_NUT_REQ)).
						append("CP (g)").
						append(autoAdjustPad(("CP (g)").length(),TOT_WIDTH_FOR_NUT_REQ)).

						append(nl).
						append("============================================================").

						append(nl).
						append("Surplus/Deficiency").
						append(autoAdjustPad(("Surplus/Deficiency").length(),TOT_WIDTH_FOR_NUT_REQ*2)).

						append(_nutrientSurDef.get(0)).
						append(autoAdjustPad((_nutrientSurDef.get(0).length()),TOT_WIDTH_FOR_NUT_REQ)).
						append(_nutrientSurDef.get(1)).
						append(autoAdjustPad((_nutrientSurDef.get(1).length()),TOT_WIDTH_FOR_NUT_REQ)).

						append(nl).
						append("============================================================").

						append(nl).
						append(nl).
						append(nl);

		return nutrientSurplusDeficient;
	}


	/*
	 * Print Recommended ration Footer
	 * param - Recommended ration field
	 * */

	public StringBuilder printRecRationFooter(ArrayList<String> _recRation,
			boolean addBuffer){
		StringBuilder recRationFooter = new StringBuilder();
		if (addBuffer)
			recRationFooter.append(nl+"****Please add buffer in the ration at the rate of 50-75 gram per day****");
		// Values are read out of index order: index 0 is per kg milk, index 2 is DM basis and
		// index 1 is as-such basis. The list needs at least three entries.
		recRationFooter.append(nl+
				"==========================================================").
				append(nl+"Cost of Recommended Ration per KG milk Prod:").
				append(autoAdjustPad(("Cost of Recommended Ration per KG milk Prod:").length(),TOT_WIDTH_FOR_RECC_RATION)).
				append(_recRation.get(0)).
				append(nl+"Cost/KG(DM basis):").
				append(autoAdjustPad(("Cost/KG(DM basis):").length(),TOT_WIDTH_FOR_RECC_RATION)).
				append(_recRation.get(2)).
				append(nl+"Cost/KG(as such basis):").
				append(autoAdjustPad(("Cost/KG(as such basis):").length(),TOT_WIDTH_FOR_RECC_RATION)).
				append(_recRation.get(1)).
				append(nl+"==========================================================");

		return recRationFooter;
	}


	/*
	 * Initiate Print/ Start to Print
	 * */

	public void startPrint(String savePrintFilePath , PrintBean _printBean){
		mFinalString.setLength(0);


		/*
		 * Print Header Summary 
		 * param - transactionDate
		 * param - current Date
		 */
		mFinalString.append(printHeader(
				DateUtility.getddMMyyyy(_printBean.getTransactionDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"),
				DateUtility.getddMMyyyy(_printBean.getReportGeneratedDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")));


		/*
		 * Print Farmer details
		 * param - Farmer Details - owner name,state,district
		 * param -Farmer details - affiliate agency, village institution
		 * param -Technician name,User id
		 * param -Organization name
		 */
		mFinalString.append(printFarmerDetails(_printBean.getBeanOwnerDetailBeanForRBP()));


		/*
		 * Print Animal Profile
		 * param -Tag ID
		 * param -Gender
		 * param -Species
		 * param -Breed
		 * param - Body Weight
		 * param -Age
		 * param -Milk Status
		 * param -Lactation Number
		 * param -Calving Date
		 * param -Dry off date
		 * param -Milk Production
		 * param -Fat Percent
		 * param -Class
		 * param -Pregnancy Status
		 * param -Pregnancy Month
		 * param -Month after calving
		 * */
		mFinalString.append(printAnimalProfile(_printBean.getmAnimalBean()));


		/*
		 * Print All Nutrient Requirements
		 * param - Maintenance
		 * param - Milk Production
		 * param - Growth
		 * param - Total
		 * */
		ArrayList<String[]> nutrientRequirement = _printBean.getNutrientRequirement();
		// Index 0 of the requirement list is not used. Entries 1 to 4 go to maintenance, milk
		// production, growth and total, so the list needs at least five entries, each with at
		// least two values.
		mFinalString.append(printNutrientRequirements(nutrientRequirement.get(1), 
				nutrientRequirement.get(2), 
				nutrientRequirement.get(3), 
				nutrientRequirement.get(4)));


		/*	
		 * param - Name of Table
		 * param - Ration Ingredients in multidimention array
		 * */
		mFinalString.append(printRationNutrients("EXISTING RATION NUTRIENTS", _printBean.getExistingRationNutrient()).append(nl+nl+"Cost of Ration Per Kg Milk Production: " + _printBean.getCostOfRationKgNutrient()));


		/*
		 * Print Nutrient Surplus/Deficient
		 * param - Nutrient Surplus/Deficient field -one
		 * param - Nutrient Surplus/Deficient field -two
		 * */
		// Three line breaks are added before this section, on top of the leading newline inside
		// it.
		mFinalString.append(nl+nl+nl+printNutrientSurplusDeficient(_printBean.getSurplus_Defficiency()));


		/*	
		 * param - Name of Table
		 * param - Recommended Ration Ingredients and its name is same as Ration Ingredients in multidimention array
		 * */
		ArrayList<String[]> recommRation = _printBean.getRecommendedRation();
		// Removes the last row of the recommended ration list before the table is built. An empty
		// list throws IndexOutOfBoundsException here.
		recommRation.remove(recommRation.size()-1);
		mFinalString.append(printRationNutrients("RECOMMENDED RATION", _printBean.getRecommendedRation()));


		/*
		 * Print Recommended ration Footer
		 * param - Recommended ration field
		 * */
		mFinalString.append(printRecRationFooter(_printBean.getRecommendedRationFooter(), _printBean.isBuffer()));


		/*
		 * Print Bounds specified by member by
		 * param - all Feeds Particulars belongs to upper and lower bound
		 * param - lower bound
		 * param - upper bound
		 * */
		mFinalString.append(printBoundsSpecified(
				_printBean.getFeeds(),
				_printBean.getLB(),
				_printBean.getUB()));


		/*
		 * Print Dry matter details
		 * param - Values of dry matter details
		 * param - Range of dry matter
		 * */
		mFinalString.append(printDryMatterDetails(_printBean.getDayMatterValues(), _printBean.getDayMatterRange()));


		/*
		 * Print Appendix Note
		 * */
		mFinalString.append(printFooter(_printBean.getLastRecDate(),
				_printBean.getRationImplemented(),
				_printBean.getRBPServiceCharges()));
		// This overload writes to Constants.FOLDER_PATH_RBP. The Context overload writes to app
		// storage and also copies the report into Downloads.
		printFile(mFinalString,savePrintFilePath);
		 
	}

	/*
	 * Initiate Print/ Start to Print
	 * */

	public void startPrint(String savePrintFilePath , PrintBean _printBean, Context context){
		mFinalString.setLength(0);


		/*
		 * Print Header Summary 
		 * param - transactionDate
		 * param - current Date
		 */
		mFinalString.append(printHeader(
				DateUtility.getddMMyyyy(_printBean.getTransactionDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"),
				DateUtility.getddMMyyyy(_printBean.getReportGeneratedDate(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy")));


		/*
		 * Print Farmer details
		 * param - Farmer Details - owner name,state,district
		 * param -Farmer details - affiliate agency, village institution
		 * param -Technician name,User id
		 * param -Organization name
		 */
		mFinalString.append(printFarmerDetails(_printBean.getBeanOwnerDetailBeanForRBP()));


		/*
		 * Print Animal Profile
		 * param -Tag ID
		 * param -Gender
		 * param -Species
		 * param -Breed
		 * param - Body Weight
		 * param -Age
		 * param -Milk Status
		 * param -Lactation Number
		 * param -Calving Date
		 * param -Dry off date
		 * param -Milk Production
		 * param -Fat Percent
		 * param -Class
		 * param -Pregnancy Status
		 * param -Pregnancy Month
		 * param -Month after calving
		 * */
		mFinalString.append(printAnimalProfile(_printBean.getmAnimalBean()));


		/*
		 * Print All Nutrient Requirements
		 * param - Maintenance
		 * param - Milk Production
		 * param - Growth
		 * param - Total
		 * */
		ArrayList<String[]> nutrientRequirement = _printBean.getNutrientRequirement();
		mFinalString.append(printNutrientRequirements(nutrientRequirement.get(1), 
				nutrientRequirement.get(2), 
				nutrientRequirement.get(3), 
				nutrientRequirement.get(4)));


		/*	
		 * param - Name of Table
		 * param - Ration Ingredients in multidimention array
		 * */
		mFinalString.append(printRationNutrients("EXISTING RATION NUTRIENTS", _printBean.getExistingRationNutrient()).append(nl+nl+"Cost of Ration Per Kg Milk Production: " + _printBean.getCostOfRationKgNutrient()));


		/*
		 * Print Nutrient Surplus/Deficient
		 * param - Nutrient Surplus/Deficient field -one
		 * param - Nutrient Surplus/Deficient field -two
		 * */
		mFinalString.append(nl+nl+nl+printNutrientSurplusDeficient(_printBean.getSurplus_Defficiency()));


		/*	
		 * param - Name of Table
		 * param - Recommended Ration Ingredients and its name is same as Ration Ingredients in multidimention array
		 * */
		ArrayList<String[]> recommRation = _printBean.getRecommendedRation();
		recommRation.remove(recommRation.size()-1);
		mFinalString.append(printRationNutrients("RECOMMENDED RATION", _printBean.getRecommendedRation()));


		/*
		 * Print Recommended ration Footer
		 * param - Recommended ration field
		 * */
		mFinalString.append(printRecRationFooter(_printBean.getRecommendedRationFooter(), _printBean.isBuffer()));


		/*
		 * Print Bounds specified by member by
		 * param - all Feeds Particulars belongs to upper and lower bound
		 * param - lower bound
		 * param - upper bound
		 * */
		mFinalString.append(printBoundsSpecified(
				_printBean.getFeeds(),
				_printBean.getLB(),
				_printBean.getUB()));


		/*
		 * Print Dry matter details
		 * param - Values of dry matter details
		 * param - Range of dry matter
		 * */
		mFinalString.append(printDryMatterDetails(_printBean.getDayMatterValues(), _printBean.getDayMatterRange()));


		/*
		 * Print Appendix Note
		 * */
		mFinalString.append(printFooter(_printBean.getLastRecDate(),
				_printBean.getRationImplemented(),
				_printBean.getRBPServiceCharges()));
		
		printFile(mFinalString,savePrintFilePath, context);

	}


	public void printFile(StringBuilder mStringBuilder, String _filePath){

		Log.v("SystemOutMessage", mStringBuilder.toString());

		String FINAL_PATH = coop.nddb.utils.Constants.FOLDER_PATH_RBP;

		File folder = new File(FINAL_PATH);
		if (!folder.exists()) {
			// mkdir creates only the last directory. If its parent is missing, the folder is not
			// made and createNewFile below throws, which is only logged.
			folder.mkdir();
		}

		File txtFile = new File(FINAL_PATH+"/"+_filePath);

		try {
			if(!txtFile.exists())
				txtFile.createNewFile();
			// FileWriter without the append flag truncates, so an existing report with the same
			// name is overwritten.
			FileWriter fWriter = new FileWriter(txtFile);

			fWriter.append(mStringBuilder);
		    // Report lines end in CRLF, but this final terminator is a bare LF.
		    fWriter.append('\n');
			fWriter.flush();
			fWriter.close();
		} catch (IOException e) {
			// Write failures are only logged; the caller gets no signal that the file was not
			// written.
			Log.e("Error", "Error", e);
		}
	}

	public void printFile(StringBuilder mStringBuilder, String _filePath, Context context){

		Log.v("SystemOutMessage", mStringBuilder.toString());

		// The report is written first into the app's private files directory, whose path is built
		// from the package name. The MediaStore copy below reads this file back.
		String FINAL_PATH = "//data//data//"+context.getPackageName()+"//files//";

		File folder = new File(FINAL_PATH);
		if (!folder.exists()) {
			folder.mkdir();
		}

		File txtFile = new File(FINAL_PATH+_filePath);

		try {
			if(!txtFile.exists())
				txtFile.createNewFile();
			FileWriter fWriter = new FileWriter(txtFile);

			fWriter.append(mStringBuilder);
		    fWriter.append('\n');
			fWriter.flush();
			fWriter.close();

			// Copy the report into Downloads/NDDB/RBP through MediaStore
			ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, _filePath);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
            // MediaStore honours RELATIVE_PATH only from Android 10 (API 29). Each call inserts a
            // new entry under Downloads/NDDB/RBP.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS +
                    java.io.File.separator + "NDDB"+ java.io.File.separator + "RBP" + java.io.File.separator);

            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);

            OutputStream outstr = context.getContentResolver().openOutputStream(uri);

            // The buffer is sized from the file just written, so the copy includes the trailing
            // newline added above.
            int size = (int) txtFile.length();
            byte[] bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(txtFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outstr.write(bytes);
            outstr.close();

		} catch (IOException e) {
			Log.e("Error", "Error", e);
		}
	}

	/*
	 * pad empty spaces
	 */
	public StringBuilder pad(int _value){
		// A zero or negative count returns an empty builder.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _value; i++) {
			sb.append(space);
		}
		return sb;
	}

	/*
	 * auto adjust pad empty spaces
	 * Provide _value = string length
	 * and _adjust  = Set Fixed Length
	 */
	public StringBuilder autoAdjustPad(int _value,int _adjust){
		// Pads a field of _value characters out to _adjust; for example "Sex:" (4) padded to 33
		// gets 29 spaces. When _value is equal to or above _adjust the loop does not run and
		// nothing is appended, so a long value runs straight into the next column.
		int _transitVal = _adjust-_value;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < _transitVal; i++) {
			sb.append(space);
		}
		return sb;
	}

	/*
	 * Sample owner details
	 */
	public OwnerDetailBeanForRBP getOwnerDetails(){
		// Fixed sample values; startPrint does not read them.
		OwnerDetailBeanForRBP obj = new OwnerDetailBeanForRBP(
				"DOLASA",
				"Junagadh,GUJARAT" , 
				"---" ,
				"---" ,
				"Amit" ,
				"Male" ,
				"Test Technician" ,
				"user01" ,
				"NDDB RBP Project"
				);

		return obj;
	}

	/*
	 * Sample animal details
	 */
	public AnimalDetailBeanForRBP getAnimalDetails(){
		AnimalDetailBeanForRBP obj = new AnimalDetailBeanForRBP(
				"2222222222123",
				"F" ,
				"HF;Non-descr" , 	
				"Cattle" ,
				"400" ,
				"5" ,
				"6" ,
				"Dry" ,
				"4" ,
				"02-03-2013" ,
				"02-03-2013" ,
				"0" ,
				"0",
				"Adult",
				"Non-pregnant",
				"0",
				"0",
				"0",
				false,
				"0"
				);

		return obj;
	}

	/*
	 * Sample dry matter values and ranges
	 */

	public String[] getDryMatterValues(){
		String values[] = {
			"8.00",
			"2.00",
			"2.15",
			"26.92"
		};
		return values;
	}

	public String[] getDryMatterRange(){
		String values[] = {
			"8---16",
			"2%---4%",
			"<= 3.20 Kg",
			"<= 40%"
		};
		return values;
	}



	/*
	 * Sample bound particulars and bounds
	 */
	public String[] getBoundParticulars(){
		String particulars[] = {
			"Bengal Gram Bran(Kg)",
			"Feed1(Kg)",
			"Grass Para(Kg)",
			"Mineral Mixture BIS(g)"
		};
		return particulars;
	}

	public String[] getBounds(){
		String bounds[] = {
			"0",
			"0",
			"0",
			"0"
		};
		return bounds;
	}



	/*
	 * Sample ration
	 */

	public  ArrayList<String[]> getRation(){

		// Sample rows have nine columns, the layout printRationNutrients expects before it drops
		// columns 1 and 3.
		ArrayList<String[]> valuesInRation= new ArrayList<String[]>();
		valuesInRation.add(new String[]{"Bengal Gram Bran(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
		valuesInRation.add(new String[]{"Feed1(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
		valuesInRation.add(new String[]{"Grass Para(Kg)","1","0.9","5","5","495.00","36.00","0.72","1.62"});
		valuesInRation.add(new String[]{"Total","24","5.301","---","39","2785.00","523.00","8.88","5.26"});

		return valuesInRation;
	}

	/*
	 * Sample maintenance values
	 */

	public String[] getMaintenance(){
		String maintenance[] = new String[]{
			"3130.00",
			"318.00",
			"16.00",
			"11.00"
		};
		return maintenance;
	}



}
