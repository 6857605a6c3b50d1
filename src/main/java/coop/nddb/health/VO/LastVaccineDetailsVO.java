/*
 * Describes one row of a vaccination listing for an animal: text fields for owner, place, dates
 * and vaccine and disease codes, plus a vaccinated flag. It also carries a visibility flag and a
 * header label per column. There are no methods, so a caller fills the fields directly, sets the
 * flags and reads the labels to lay out the row.
 */
package coop.nddb.health.VO;

import java.io.Serializable;

public class LastVaccineDetailsVO implements Serializable{
	
	
	/** START STATIC VARIABLES **/
	public static final String lbl_PaymentID ="PaymentID";
	public static final String lbl_Edit ="Edit";
	public static final String lbl_CampNo ="CampNo";
	public static final String lbl_IsVaccinated ="IsVaccinated";
	public static final String lbl_Delete ="Delete";
	/**
	 * The label keeps the lower-case spelling, which differs from the field VaccineTypeCD but
	 * matches its flag visibility_vaccinetypecd.
	 */
	public static final String lbl_vaccinetypecd ="vaccinetypecd";
	public static final String lbl_DiseaseCd ="DiseaseCd";
	public static final String lbl_VisitDt ="VisitDt";
	public static final String lbl_VaccineCd ="VaccineCd";
	public static final String lbl_AnimalID ="AnimalID";
	public static final String lbl_Sex ="Sex";
	public static final String lbl_Specie ="Specie";
	/**
	 * The header states the unit, years, while Age itself is a String and is not converted here.
	 */
	public static final String lbl_Age ="Age(in years)";
	public static final String lbl_Village ="Village";
	public static final String lbl_Hamlet ="Hamlet";
	public static final String lbl_LastVaccinationDate ="Last vaccination date";
	public static final String lbl_Booster_Dose ="Booster_Dose";
	public static final String lbl_VaccinationFor ="Vaccination For";
	public static final String lbl_owner="owner";
	public static final String lbl_ticketID="ticketID";
	
 
	/** END STATIC VARIABLES **/
	/** START PUBLIC VARIABLES **/
	public String Edit;
	public String Delete;
	public String VaccineCd;
	public String AnimalID;
	public String Sex;
	public String Specie;
	public String Age;
	public String Village;
	public String Hamlet;
	public String owner;
	public String LastVaccinationDate;
	public String PaymentID;
	public String DiseaseCd;
	public String VisitDt;
	public String CampNo;
	public String VaccinationOption;
	public String NotVaccinatedReasonDescription;
	public boolean IsVaccinated;
	public String VaccinationFor;
	public String VaccineTypeCD;
	public String ticketID;
	/**
	 * Twelve flags start true and eight start false. The hidden ones are the vaccine code,
	 * payment, delete, vaccine type, disease, visit date, vaccinated and camp columns.
	 */
	public boolean visibility_AnimalID = true;
	public boolean visibility_VaccineCd = false;
	public boolean visibility_PaymentID = false;
	public boolean visibility_Sex = true;
	public boolean visibility_Specie = true;
	public boolean visibility_Age = true;
	public boolean visibility_owner = true;
	public boolean visibility_Village = true;
	public boolean visibility_Hamlet = true;
	public boolean visibility_LastVaccinationDate = true;
	public boolean visibility_VaccinationFor = true;
	public boolean visibility_Edit = true;
	public boolean visibility_Delete = false;
	public boolean visibility_vaccinetypecd = false;
	public boolean visibility_DiseaseCd = false;
	public boolean visibility_VisitDt = false;
	public boolean visibility_IsVaccinated = false;
	public boolean visibility_CampNo = false;
	public boolean visibility_Booster_Dose = true;
	public boolean visibility_Ticket_ID = true;
	
	
}
