/*
 * Holds each user role's name as a string constant. Checks against a role compare these exact
 * strings, including their case and punctuation.
 */
package coop.nddb.utils;

public class Roles {

	public final static String Admin = "Admin";
	public final static String OrgAdmin = "OrgAdmin";
	public final static String Analyst = "Analyst";

	public static final String MilkRecorder = "MilkRecorder";
	public static final String Typer = "Typer";
	public static final String Supervisor = "Supervisor";
	public static final String AITechnician = "AITechnician";
	public static final String Nutritionist = "Nutritionist";
	public static final String VeterinaryOfficer = "VeterinaryOfficer";
	public static final String TechnicalOfficer = "TechnicalOfficer";
	public static final String RegionalManager = "RegionalManager";
	public static final String ChiefExecutiveOfficer = "ChiefExecutiveOfficer";
	public static final String LRP = "LRP";
	public static final String AssistanceVeterinaryOfficer = "AssistanceVeterinaryOfficer";
	public static final String SeniorVeterinaryOfficer = "SeniorVeterinaryOfficer";
	public static final String DataProcessingAssistant = "DataProcessingAssistant";
	/**
	 * The value uses a hyphen where the field name uses an underscore, so the string cannot be
	 * derived from the field name.
	 */
	public static final String Area_Coordinator = "Area-Coordinator";

	/**
	 * The two lab roles are declared in a group of their own.
	 */
	public static final String LabManager = "LabManager";
	public static final String LabTechnician = "LabTechnician";
}
