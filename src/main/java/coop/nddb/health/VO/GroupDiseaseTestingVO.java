/*
 * Serializable row model for one group disease-testing entry: location and its ID, testing date,
 * species and count, disease and result, plus one visibility flag per shown column and an Edit
 * flag. Every string field starts as an empty string, not null, so it can be shown without a null
 * check.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class GroupDiseaseTestingVO implements Serializable {

	// *******************Label Constants*******************************\//
	public final static String label_Location = "Location";
	/**
	 * Each label constant holds its field's exact name. LocationID has no label and no visibility
	 * flag.
	 */
	public final static String label_DiseaseTestingDate = "DiseaseTestingDate";
	public final static String label_Spices = "Spices";
	public final static String label_SpicesCount = "SpicesCount";
	public final static String label_Disease = "Disease";
	public final static String label_Result = "Result";
	public String Location = "";
	public String LocationID = "";
	public String DiseaseTestingDate = "";
	public String Spices = "";
	public String SpicesCount = "";
	public String Disease = "";
	public String Result = "";

	// *******************UI Variable*******************************\//
	public boolean visibility_Location = false;
	public boolean visibility_DiseaseTestingDate = false;
	public boolean visibility_Spices = false;
	public boolean visibility_SpicesCount = false;
	public boolean visibility_Disease = false;
	public boolean visibility_Result = false;
	/**
	 * Defaults to false and has no matching label constant.
	 */
	public boolean visibility_Edit = false;
	

	/**
	 * A fixed serialVersionUID keeps objects serialized before a field change readable afterward.
	 * Added fields simply take their default values on read.
	 */
	private static final long serialVersionUID = -2384504361812350L;
	

}
