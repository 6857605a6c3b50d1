/*
 * Holds the details of one mass vaccination as public fields: date as Calendar and as text,
 * species, disease, location, count, vaccine type and subtype, manufacturer, batch, dosage, route
 * and a From value. It has a header label per field and one select-animal flag that starts false.
 */
package coop.nddb.health.VO;

import java.io.Serializable;
import java.util.Calendar;

public class MassVaccinationVO implements Serializable {
	
	/** STATIC SERIAL VERSION **/
	private static final long serialVersionUID = 8335766872807114560L;

	/** START STATIC VARIABLES **/
	public static final String lbl_Vaccination_Date ="VaccinationDate";
	public static final String lbl_Spices_Name ="SpicesName";
	public static final String lbl_DiseaseCD ="DiseaseCD";
	public static final String lbl_LocationID ="LocationID";
	public static final String lbl_Vaccination_Count="VaccinationCount";
	public static final String lbl_Vaccine_Type ="VaccineType";
	public static final String lbl_Vaccine_Sub_Type ="VaccineSub_Type";		
	public static final String lbl_Manufacturer ="Manufacturer";
	public static final String lbl_Vaccination_For_Disease ="VaccinationForDisease";
	public static final String lbl_Batch_Number ="BatchNumber";
	public static final String lbl_Dosage ="Dosage";
	public static final String lbl_Route ="Route";
	public static final String lbl_From ="From";
	
	/** END STATIC VARIABLES **/

	/** START PUBLIC VARIABLES **/
	public Calendar Vaccination_Date;
	/**
	 * Vaccination_Count and Dosage are text, and Vaccination_DateString is not derived from
	 * Vaccination_Date, so each is set on its own.
	 */
	public String Vaccination_DateString,Spices_Name,DiseaseCD,LocationID,Vaccination_Count,
	Vaccine_Type, Vaccine_Sub_Type, Manufacturer,Vaccination_For_Disease,Batch_Number,Dosage,Route,From;
	public boolean visibility_SelectAnimal = false;
	/** END PUBLIC VARIABLES **/	


}
