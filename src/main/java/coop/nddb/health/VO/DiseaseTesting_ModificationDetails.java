/*
 * Serializable, accessor-free record of one disease-testing entry, with a parallel set of label
 * constants and visibility flags. Each String label constant holds the exact name of its matching
 * field. label_ISModify is a boolean false, not a name. The testing date is held twice, as a
 * Calendar and as a String, and nothing here keeps the two in step. Every visibility flag starts
 * false.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class DiseaseTesting_ModificationDetails implements Serializable {

	// *******************Label Constants*******************************\//
	
	public final static String label_DiseaseTesting = "DiseaseTesting";
	/**
	 * The value equals the field name, so code that looks up data by label gets the same spelling
	 * as the field.
	 */
	public final static String label_TagId = "TagId";
	public final static String label_OwnerName = "OwnerName";
	public final static String label_LocationName = "LocationName";
	public final static String label_SpeciesName = "SpeciesName";
	public final static String label_Gender = "Gender";
	public final static String label_DiseaseDesc = "DiseaseDesc";
	public final static String label_SampleCollectedFlg = "SampleCollectedFlg";
	public final static String label_SpotTestingChr = "SpotTestingChr";
	public final static String label_CaseID = "CaseID";
	public final static String label_DiseaseTestingDate = "DiseaseTestingDate";
	public final static String label_PaymentID = "PaymentID";
	public final static String label_LocationID = "LocationID";
	/**
	 * Unlike the other labels this is a boolean constant, fixed at false. It does not follow
	 * ISModify.
	 */
	public final static boolean label_ISModify = false;
	
	
		public String DiseaseTesting ;
		public String TagId;
		public String OwnerName;
		public String LocationName;
		public String SpeciesName;
		public String Gender;
		public String DiseaseDesc;
		public String SampleCollectedFlg;
		public String SpotTestingChr;
		public String CaseID;
		/**
		 * Calendar implementations in the standard library are Serializable, so holding one keeps
		 * this object serializable.
		 */
		public Calendar   DiseaseTestingDate;
		/**
		 * Set independently of the Calendar above. Code that changes one must also update the
		 * other.
		 */
		public String   DiseaseTestingDateString;
		public String PaymentID;
		public String LocationID;
		public boolean ISModify ;
	
	// *******************UI Variable*******************************\//

	public boolean visibility_DiseaseTesting  = false;
	/**
	 * Every visibility flag defaults to false, so a field is hidden until a caller sets its flag
	 * to true.
	 */
	public boolean visibility_TagId = false;
	public boolean visibility_OwnerName = false;
	public boolean visibility_LocationName = false;
	public boolean visibility_SpeciesName = false;
	public boolean visibility_Gender = false;
	public boolean visibility_DiseaseDesc = false;
	public boolean visibility_SampleCollectedFlg  = false;
	public boolean visibility_SpotTestingChr = false;
	public boolean visibility_CaseID  = false;
	public boolean visibility_DiseaseTestingDate = false;
	public boolean visibility_PaymentID = false;
	public boolean visibility_LocationID = false;
	public boolean visibility_ISModify = false;

}
