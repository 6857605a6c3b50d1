/*
 * Describes one row of a fertility-issue listing: public text and Calendar fields for the animal
 * and its dates, plus a visibility flag and a fixed header label per column. There are no methods;
 * a caller fills the fields, toggles the flags and reads the labels.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class LastFertilityIssuesVO implements Serializable{
	
	
	/** START PUBLIC VARIABLES **/
	public String Modify;
	public String TagNo;
	public String Sex;
	public String Specie,Age,Owner,Village,Hamlet,DateOfExamination_String,Village_;
	public String AnimalID;
	public String DateOfFertility_String;
	public String SymptomPresent;
	public String SuspectedDisease;
	/**
	 * These Calendar fields sit beside separate String forms of the same dates, and nothing keeps
	 * them in step, so each must be set on its own.
	 */
	public Calendar DateOfExamination_;
	public Calendar DateOfFertility_;
	public String DateOfExamination;
	public String DateOfFertility;
	
	// Hide/Show Fields as per category
	public boolean visibility_Modify = true;
	public boolean visibility_TagNo = true;
	public boolean visibility_Sex = true;
	public boolean visibility_Species = true;
	public boolean visibility_Age = true;
	public boolean visibility_Owner = true;
	public boolean visibility_Village = true;
	public boolean visibility_Hamlet = true;
	public boolean visibility_DateOfExamination = true;
	/**
	 * Flags start true for the nine columns above and false from here on, so a fresh row shows
	 * only the first group.
	 */
	public boolean visibility_AnimalID = false;
	public boolean visibility_DateOfFertility = false;
	public boolean visibility_Village_ = false;
	public boolean visibility_SymptomPresent = false;
	public boolean visibility_SuspectedDisease = false;
	
	
	/** END PUBLIC VARIABLES **/
	
	/** START STATIC VARIABLES **/
	public static final String lbl_Modify ="Modify";
	public static final String lbl_TagNo ="Tag No";
	public static final String lbl_Sex ="Sex";
	public static final String lbl_Species ="Species";
	public static final String lbl_Age ="Age";
	public static final String lbl_Owner  ="Owner";
	public static final String lbl_Village ="Village";
	public static final String lbl_Hamlet ="Hamlet";
	public static final String lbl_DateOfExamination ="Date of examination";
	public static final String lbl_AnimalID ="AnimalID";
	public static final String lbl_DateOfFertility ="Date Of Fertility";
	/**
	 * Shares the text of lbl_Village, so both village columns get the same header. These are
	 * compile-time constant strings, which the compiler copies into code that uses them.
	 */
	public static final String lbl_Village_ ="Village";
	public static final String lbl_SymptomPresent ="Symptom Present";
	public static final String lbl_SuspectedDisease ="Suspected Disease";
	


	/** END STATIC VARIABLES **/
	
}
