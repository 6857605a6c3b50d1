/*
 * Holds the app's shared values in one static holder: intent request codes, font paths, storage
 * folder paths, preference and extra keys, role and movement-type texts, numeric module, lab and
 * Bluetooth codes, and many transaction names in the INST_/UPD_/DEL_ and -Save/-Update/-Delete
 * families. Most members are final primitive or String literals, which Java treats as compile-time
 * constants and copies into each class that reads them, so a changed value only reaches a caller
 * once that caller is recompiled. Eleven static fields are not final: the six folder paths,
 * DISTRICT_ID, the two district feed names and two boolean flags. Any class can reassign these,
 * and every reader in the process then sees the new value. The folder paths are computed once,
 * when this class is initialized, from LoginActivity.SD_CARD_PATH.
 */
package coop.nddb.utils;

import coop.nddb.inaph_test.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and is read through the class name. Several constants share the same string value under
 * different names. Two such constants cannot both be case labels in one switch statement, because
 * Java rejects duplicate case labels.
 */
public class Constants {
	public static final String SNACKBAR = "toast";
	public static final int APP_MODE = 3, DBVersion = 11;

    public static final String CURRENTUSERNAME = "currentUserName";
	public static final int UTTARAKHAND = 1;
	public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
	/**
	 * The text uses a year-month-day hour:minute:second layout with a space between the date and
	 * time parts, so any parser that reads it needs a matching pattern.
	 */
	public static final String DATE_VALUE = "1900-01-01 00:00:00";
	public static final int AGE_YOUNG_MALE = 2;

	// Intent request codes
	public static final int REQUEST_ENABLE_BT = 6060;
	/**
	 * Together with REQUEST_ENABLE_BT, the ten request codes all differ, including the three
	 * barcode scanner codes 7070, 7075 and 7080. When results come back, they can only be told
	 * apart by this code, so a new code must avoid every existing value.
	 */
	public static final int ACTION_REQUEST_GALLERY = 1010;
	public static final int ACTION_REQUEST_CAMERA = 2020;
	public static final int ACTION_CROP_IMAGE = 3030;
	public static final int ACTION_CAPTURE_ANIMAL_IMAGE = 4040;
	public static final int ACTION_ADD_BLUETOOTH_DEVICE = 5050;
	public static final int ACTION_BARCODE_SCANNER = 7070;
	public static final int ACTION_BARCODE_SCANNER1 = 7075;
	public static final int ACTION_BARCODE_SCANNER2 = 7080;
	public static final int ACTION_PASSWORD_CHANGE = 8080;

	// ***** Fonts setting *****
	public static final String FONT_HINDI = "fonts/Hindi.ttf";
	public static final String FONT_GUJARATI = "fonts/Gujarati.ttf";
	public static final String FONT_ENGLISH = "fonts/English.ttf";

	// FMD VACCINATION CAMPAIGN
	public static final String FMD_VACCINATION_CAMPAIGN_FLAG = "1";
	/**
	 * Both flags are Strings, not ints, so they must be compared with equals against text such as
	 * "1". An int 1 or the Character '1' never matches.
	 */
	public static final String INDIVIDUAL_VACCINATION_FLAG = "0";

	/**
	 * The path is built once, when this class is initialized, from whatever
	 * LoginActivity.SD_CARD_PATH holds at that moment, and it does not follow later changes to
	 * that field. No separator is inserted before "NDDB", so SD_CARD_PATH must already end with
	 * one. If SD_CARD_PATH is null at that moment, string concatenation produces the text
	 * "nullNDDB".
	 */
	public static String FOLDER_PATH =  LoginActivity.SD_CARD_PATH+"NDDB";
	/**
	 * This field holds the same text as FOLDER_PATH but is a separate field. Reassigning one
	 * leaves the other unchanged.
	 */
	public static String DB_FOLDER_PATH =  LoginActivity.SD_CARD_PATH+"NDDB";
    public static String REPORT_FOLDER_PATH = LoginActivity.SD_CARD_PATH+"Report";

    /**
     * Unlike the three paths above, these end with a separator, so a file name can be appended
     * directly. For example, with SD_CARD_PATH "/sdcard/" and File.separator "/", IMG_FOLDER_PATH
     * becomes "/sdcard/NDDB/IMG/".
     */
    public static String FOLDER_PATH_RBP =  LoginActivity.SD_CARD_PATH+"NDDB"+File.separator+"RBP"+File.separator;
	public static String NSP_FOLDER_PATH =  LoginActivity.SD_CARD_PATH+"NDDB"+File.separator+"NSP"+File.separator;
	public static String IMG_FOLDER_PATH =  LoginActivity.SD_CARD_PATH+"NDDB"+File.separator+"IMG"+File.separator;

	/**
	 * These names repeat the segment texts that are spelled out inline in the paths above, but the
	 * paths do not refer to these names. Editing a name here therefore does not move any path.
	 */
	public static final String NDDB_FOLDER_NAME = "NDDB";
	public static final String NDDB_DOWNLOAD_FOLDER_NAME = "NDDB";
    public static final String NDDB_REPORT_FOLDER_NAME = "Report";

	public static final String NDDB_DB_FOLDER_NAME = "NDDB";
	public static final String NDDB_RBP_FOLDER_NAME = "RBP";
	public static final String NDDB_NSP_FOLDER_NAME = "NSP";
	public static final String NDDB_IMG_FOLDER_NAME = "IMG";

	public static final String PERSONNELID = "personnelID";
    public static final String APP_VERSION = "1.32.93";

	/*Authentication Auth Key*/
	public static final String authKey="nddb";

    public static final String TAG_TITLE = "title";
	public static final String TAG_BODY = "body";

	public static final String LAST_APK_VERSION = "lastAPKVersion";
	public static final String DO_SHOW_WHATS_NEW = "doShowWhatsNew";


	/**
	 * The three lab codes run from 0 to 2 with no gap, and the values overlap with the module and
	 * health codes, so a bare int does not tell which set it belongs to.
	 */
	public static final int LabCodes_eMILKLAB =          0;
	public static final int LabCodes_eFEEDSAMPLELAB =    1;
	public static final int LabCodes_ePATHOLOGYLAB =     2;

	/**
	 * This -Save/-Update/-Delete family is separate from the INST_/UPD_/DEL_ names further down.
	 * For example, SAVE_AnimalQueryTransaction and INST_AnimalQueryTransaction are different
	 * strings.
	 */
	public static final String SAVE_AnimalQueryTransaction = "AnimalQueryTransaction-Save";
	public static final String UPDATE_AnimalQueryTransaction = "AnimalQueryTransaction-Update";
	public static final String DELETE_AnimalQueryTransaction = "AnimalQueryTransaction-Delete";

	//FOR SHARED PREFERENCES
	public static final String LOGIN_DETAILS = "MultiUserLoginDetails";
	public static final String VERSION_UPGRADE_RESPONSE = "VersionUpgradeRes";
    public static final String PPID = "ppid";
	public static final String SERVER_DATE_TIME = "serverDateTime";
	public static final String FROMFLAGLIST = "fromflaglist";

	/**
	 * Because this is a compile-time constant false, any branch in another class guarded by it
	 * compiles as never taken. Turning it on requires rebuilding those classes.
	 */
	public static final boolean Troubleshoot= false;
	/**
	 * This starts as the empty string and is process-wide mutable state. It keeps whatever value
	 * was last assigned until the process ends.
	 */
	public static String DISTRICT_ID = "";

	public static final String SAVE_DiseaseTesting = "DiseaseTesting-Save";
	public static final String UPDATE_DiseaseTesting = "DiseaseTesting-Update";
	public static final String DELETE_DiseaseTesting = "DiseaseTesting-Delete";

	public static final String SAVE_GRPDiseaseTesting = "GroupDiseaseTesting-Save";
	public static final String UPDATE_GRPDiseaseTesting = "GroupDiseaseTesting-Update";
	public static final String DELETE_GRPDiseaseTesting = "GroupDiseaseTesting-Delete";

	public static final String SAVE_OwnerRegistration = "OwnerRegistration-Save";
	public static final String UPDATE_OwnerRegistration = "OwnerRegistration-Update";
	public static final String DELETE_OwnerRegistration = "OwnerRegistration-Delete";

	/**
	 * These entries and the fertility issue entries end in "-Edit" rather than "-Update", so
	 * matching on the "-Update" suffix misses them.
	 */
	public static final String SAVE_VACCINATION = "Execute Vaccination-Save";
	public static final String EDIT_VACCINATION = "Execute Vaccination-Edit";
	public static final String DELETE_VACCINATION = "Execute Vaccination-Delete";

	public static final String SAVE_MassVaccinations= "MassVaccinations-Save";
	public static final String UPDATE_MassVaccinations="MassVaccinations-Update";
	public static final String DELETE_MassVaccinations= "MassVaccinations-Delete";

	public static final String SAVE_IndividualDeworming = "IndividualDeworming-Save";
	public static final String UPDATE_IndividualDeworming = "IndividualDeworming-Update";
	public static final String DELETE_IndividualDeworming = "IndividualDeworming-Delete";

	public static final String SAVE_MassDeworming = "MassDeworming-Save";
	public static final String UPDATE_MassDeworming = "MassDeworming-Update";
	public static final String DELETE_MassDeworming = "MassDeworming-Delete";

	public static final String SAVE_MassFertility = "MassFertility-Save";
	public static final String UPDATE_MassFertility = "MassFertility-Update";
	public static final String DELETE_MassFertility = "MassFertility-Delete";

	public static final String SAVE_FERTILITY_ISSUES = "Execute FertilityIssues-Save";
	public static final String EDIT_FERTILITY_ISSUES = "Execute FertilityIssues-Edit";
	public static final String DELETE_FERTILITY_ISSUES = "Execute FertilityIssues-Delete";

	public static final String SAVE_TreatmentCamp = "TreatmentCamp-Save";
	public static final String UPDATE_TreatmentCamp = "TreatmentCamp-Update";
	public static final String DELETE_TreatmentCamp = "TreatmentCamp-Delete";

	public static final String SAVE_Change_Password = "Change_Passowrd-Save";

	public static final String SAVE_Visit_Booking = "Visit_Booking-Save";
	public static final String UPDATE_Visit_Booking = "Visit_Booking-Update";
	public static final String DELETE_Visit_Booking = "Visit_Booking-Delete";

	public static final String MISCELLENEOUS = "Miscellaneous" ;

//------------------------------ For ArtificialInsemination Module ------------------------------//

	public static final String UPD_ARTIFICIAL_INSEMINATION= "UPD_ArtificialInsemination_6";
	public static final String INST_ARTIFICIAL_INSEMINATION = "INST_ArtificialInsemination_6";
	public static final String DEL_ARTIFICIAL_INSEMINATION = "DEL_ArtificialInsemination";

	public static final String INST_ARTIFICIAL_INSEMINATION_OLD= "INST_ArtificialInsemination_4";
	public static final String UPD_ARTIFICIAL_INSEMINATION_OLD = "UPD_ArtificialInsemination_4";
	public static final String UPD_ARTIFICIAL_INSEMINATION_DAM = "UPD_ArtificialInsemination_DAM";

	public static final String INST_ARTIFICIAL_INSEMINATION_OLD_5= "INST_ArtificialInsemination_5";
	public static final String UPD_ARTIFICIAL_INSEMINATION__OLD_5 = "UPD_ArtificialInsemination_5";

//------------------------------ For ArtificialInsemination Module ------------------------------//

//------------------------------ For CALVING Module ------------------------------
	public static final String UPD_CALVING= "UPD_Calving_6";
	public static final String INST_CALVING = "INST_Calving_6";
	public static final String DEL_CALVING = "DEL_Calving";

	public static final String INST_CALVING_OLD= "INST_Calving_4";
	public static final String UPD_CALVING_OLD = "UPD_Calving_4";

	public static final String INST_CALVING_OLD_FIV= "INST_Calving_5";
	public static final String UPD_CALVING_OLD_FIVE= "UPD_Calving_5";
//------------------------------ For CALVING Module ------------------------------

	//------------------------------ For Vaccination Campaign Module ------------------------------
	public static final String INST_VaccinationCampaign = "INST_IndividualVaccination_6";
	public static final String UPD_VaccinationCampaign = "UPD_IndividualVaccination_6";
	public static final String INST_IndividualVaccination = "INST_IndividualVaccination_7";
	public static final String UPD_IndividualVaccination = "UPD_IndividualVaccination_7";
	public static final String DEL_IndividualVaccinations = "DEL_IndividualVaccinations";

	public static final String INST_VaccinationCampaign_OLD = "INST_IndividualVaccination_5";
	public static final String UPD_VaccinationCampaign_OLD = "UPD_IndividualVaccination_5";
	/**
	 * These two hold exactly the same values as INST_VaccinationCampaign_OLD and
	 * UPD_VaccinationCampaign_OLD. A string comparison cannot tell the pairs apart.
	 */
	public static final String INST_IndividualVaccination_OLD = "INST_IndividualVaccination_5";
	public static final String UPD_IndividualVaccination_OLD = "UPD_IndividualVaccination_5";

	public static final String INST_MassVaccinations = "INST_MassVaccinations";
	public static final String UPD_MassVaccinations = "UPD_MassVaccinations";
	public static final String DEL_MassVaccinations = "DEL_MassVaccinations";
	//---------------------------------------------------------------

	//------------------------------ For Deworming Module ------------------------------
	public static final String INST_IndividualDeworming = "INST_IndividualDeworming";
	public static final String UPD_IndividualDeworming = "UPD_IndividualDeworming";
	public static final String DEL_IndividualDeworming = "DEL_IndividualDeworming";

	public static final String INST_MassDeworming = "INST_MassDeworming";
	public static final String UPD_MassDeworming = "UPD_MassDeworming";
	public static final String DEL_MassDeworming = "DEL_MassDeworming";

	//------------------------------ For Treatment Camp Module ------------------------------
	public static final String INST_TreatmentCamp = "INST_TreatmentCamp";
	public static final String UPD_TreatmentCamp = "UPD_TreatmentCamp";
	public static final String DEL_TreatmentCamp = "DEL_TreatmentCamp";

	//************************ For Calf Module **********************************************

	public static final String INST_MaleCalf= "INST_MaleCalf";
	public static final String UPD_MaleCalf= "UPD_MaleCalf";
	public static final String UPD_MaleCalfDEL= "UPD_MaleCalfDEL";
	public static final String DEL_MaleCalf= "DEL_MaleCalf";
	public static final String DEL_MaleCalfUpdate= "DEL_MaleCalfUpdate";

	public static final String INST_GrowthMonitoring = "INST_GrowthMonitoring";
	public static final String UPD_GrowthMonitoring = "UPD_GrowthMonitoring";
	public static final String DEL_GrowthMonitoring = "DEL_GrowthMonitoring";

	//********************* BELOW CONSTANTS FOR TYPING MODULE  ******************************************************************

	public static final String INST_Typing_OLD = "INST_Typing";
	public static final String UPDT_Typing_OLD = "UPDT_Typing";

	public static final String INST_Typing= "INST_Typing_1";
	public static final String UPDT_Typing = "UPDT_Typing_1";
	public static final String DEL_Typing = "DEL_Typing";

	//************************ BELOW FOR PARENTAGE VERIFICATION ****************************************

	public static final String INST_ParentageVerification_OLD_ZERO = "INST_ParentageVerification";
	public static final String INST_ParentageVerification = "INST_ParentageVerification_1";
	public static final String UPD_ParentageVerification = "UPD_ParentageVerification";
	public static final String DEL_ParentageVerification = "DEL_ParentageVerification";

	//************************ BELOW FOR ELITE INFO ****************************************

	public static final String INST_EliteInfo = "INST_EliteInfo";
	public static final String UPD_EliteInfo = "UPD_EliteInfo";
	public static final String DEL_EliteInfo = "DEL_EliteInfo";

	//************************ BELOW FOR ANIMAL IMAGE ****************************************

	public static final String INST_AnimalImage = "INST_AnimalImage";
	public static final String UPD_AnimalImage = "UPD_AnimalImage";
	public static final String DEL_AnimalImage = "DEL_AnimalImage";

	//************************ BELOW FOR OWNER REGISTRATION ****************************************

	public static final String INST_OwnerRegistration = "INST_OwnerRegistration5";
	public static final String UPD_OwnerRegistration = "UPD_OwnerRegistration5";
	public static final String DEL_OwnerRegistration = "DEL_OwnerRegistration";

	//************************ BELOW FOR ANIMAL MOVEMENT ****************************************

	public static final String INST_AnimalMovement = "INST_AnimalMovement";
	public static final String UPD_AnimalMovement = "UPD_AnimalMovement";
	public static final String DEL_AnimalMovement = "DEL_AnimalMovement";

	// ************************** For Pregnancy Diagnosis Module ***************************
	public static final String INST_PREGANANCY_DIAGNOSIS = "INST_PregnancyDiagnosis_1";
	public static final String UPD_PREGANANCY_DIAGNOSIS = "UPD_PregnancyDiagnosis_1";
	/**
	 * The delete names do not follow the insert name. Swapping the prefix of
	 * INST_PregnancyDiagnosis_1 would give DEL_PregnancyDiagnosis_1, but the stored value is
	 * DEL_AI_PD.
	 */
	public static final String DEL_PREGANANCY_DIAGNOSIS = "DEL_AI_PD";
	public static final String DEL_PREGANANCY_DIAGNOSIS_PREG = "DEL_AI_PD_Delete";

	public static final String INST_PREGANANCY_DIAGNOSIS_OLD = "INST_PregnancyDiagnosis";
	public static final String UPD_PREGANANCY_DIAGNOSIS_OLD = "UPD_PregnancyDiagnosis";

	// ************************** For Pregnancy Termination Module ***************************
	public static final String INST_PREGANANCY_TERMINATION = "INST_PreganancyTermination";
	public static final String UPD_PREGANANCY_TERMINATION = "UPD_PreganancyTermination";
	public static final String DEL_PREGANANCY_TERMINATION = "DEL_PreganancyTermination";

	// **************************** FOR REGISTRATION *************************************************************

	public final static  String PROCESS_NAME_DAM_REG="INST_AnimalRegistration_Dam_6";
	public final static  String PROCESS_NAME_DAM_REG_OLD="INST_AnimalRegistration_Dam_4";
	public final static  String PROCESS_NAME_DAM_REG_OLD_FIVE="INST_AnimalRegistration_Dam_5";
	public final static  String PROCESS_NAME_DAM_UPD="UPD_AnimalRegistration_Dam_4";

	public final static  String PROCESS_NAME_SIRE_REG="INST_AnimalRegistration_Sire_3";
	public final static  String PROCESS_NAME_SIRE_REG_OLD="INST_AnimalRegistration_Sire_2";
	public final static  String PROCESS_NAME_SIRE_UPD="UPD_AnimalRegistration_Sire_4";

	public final static  String PROCESS_NAME_ANIMAL_DEL="DEL_AnimalRegistration";

	/**
	 * The three values equal INST_AnimalMovement, UPD_AnimalMovement and PROCESS_NAME_DEL_EAR_TAG
	 * respectively, so these names are aliases under string comparison.
	 */
	public final static String PROCESS_NAME_ANML_MOV_REG= "INST_AnimalMovement",
			PROCESS_NAME_ANML_MOV_UPD= "UPD_AnimalMovement",
			PROCESS_NAME_ANML_MOV_DEL= "DEL_AnimalDel_All";

	// ---------------------FOR MOVETYPE-------------------------------
	public final static String MOVETYPE_DIED="Died";
	public final static String MOVETYPE_CULL="Cull";
	/**
	 * String.equals is exact and case-sensitive, so a matching record must hold the text
	 * "Transfer" with a capital T.
	 */
	public final static String MOVETYPE_SEMENSTATION="Transfer";
	//-------------------------------------------------------------------------

	public final static  String PROCESS_NAME_DEL_EAR_TAG="DEL_AnimalDel_All";

	// **************************** For RBP ************************************************
	public final static  String PROCESS_NAME_RBP_REG="INST_IndRBP_2";
	public final static  String PROCESS_NAME_RBP_MODI="MODI_INDRBP";
	public final static  String PROCESS_NAME_RBP_DEL="DEL_INDRBP";

	public final static  String KEY_VALUE_RBP_REG_RBANIMALPROFILE="INSTIndRBPProfile";
	//--------------------------------------------------------------------------------------

	public final static  String RBP_NORMAL_FEED_CODE="1";

	/**
	 * Codes, names and quantities are all Strings. RBP_PRAGNANCY_FEED_QUANTITY and
	 * RBP_CALF_STARTER_FEED_CODE both hold "3", so a value alone does not show whether it is a
	 * code or a quantity.
	 */
	public final static  String RBP_PRAGNANCY_FEED_CODE="2";
	public final static  String RBP_PRAGNANCY_FEED_NAME="Pregnancy Feed";
	public final static  String RBP_PRAGNANCY_FEED_QUANTITY="3";

	public final static  String RBP_CALF_STARTER_FEED_CODE="3";
	public final static  String RBP_CALF_STARTER_FEED_NAME="Calf Starter";
	/**
	 * Any arithmetic needs parsing first. For example, Double.parseDouble("2.5") gives 2.5, and
	 * Double.parseDouble("0.1") gives the nearest double to one tenth.
	 */
	public final static  String RBP_CALF_STARTER_FEED_QUANTITY="0.1";

	public final static  String RBP_CALF_GROWTH_MEAL_FEED_CODE="4";
	public final static  String RBP_CALF_GROWTH_MEAL_FEED_NAME="Calf growth meal";
	public final static  String RBP_CALF_GROWTH_MEAL_FEED_QUANTITY="2.5";

	/**
	 * This is a DecimalFormat pattern that always prints exactly two fraction digits and no forced
	 * integer digit. For example, 3.5 prints as "3.50" and 0.5 prints as ".50".
	 */
	public final static  String NUMBER_FORMAT="#.00";
	/**
	 * This pattern forces three fraction digits, also with no forced integer digit. For example,
	 * 0.1 prints as ".100" and 2.5 prints as "2.500".
	 */
	public final static  String KG2GMS_FORMAT="#.000";

	//FOR EDIT NEW FEED
	public final static  String PROCESS_NAME_EDIT_NEW_FEED="INST_FEEDSMPLRBP";
	/**
	 * This holds the same value as PROCESS_NAME_EDIT_NEW_FEED, so the insert and the delete-path
	 * insert are indistinguishable by name.
	 */
	public final static  String PROCESS_NAME_EDIT_NEW_FEED_DELETE_INST="INST_FEEDSMPLRBP";
	public final static  String PROCESS_NAME_EDIT_NEW_FEED_DELETE_NEW = "DEL_FeedSample";

	public final static  String KEY_VALUE_EDIT_NEW_FEED_FEEDANALYSIS="INSTFeedAnalysis";
	public final static  String KEY_VALUE_EDIT_NEW_FEED_FEEDSAMPLS="INSTFeedSamples";
	public final static  String KEY_VALUE_EDIT_NEW_FEED_FEEDPAYMENT="INSTPaymentInformation";
	public final static  String KEY_VALUE_DEL="DELMSG";

	//FOR EDIT DISTRICT FEED
	public static String PROCESS_NAME_DFL = "UPD_DistrictFeedDetails";
	/**
	 * This field and PROCESS_NAME_DFL are not final. That means they are not compile-time
	 * constants, cannot be switch case labels, and any reassignment is seen by every later reader.
	 */
	public static String KEY_VALUE_EDIT_DFL = "UPDFeedDistrictMap";
	//--------------------------------------------------------------------------------------

	//********************************* DOWNLOAD KEYS *******************************************
	public final static  String KEY_VALUE_INST_OWNER="INSTOWNERINFO";
	public final static  String KEY_VALUE_INST_DAM="INSTDamInformation";
	public final static  String KEY_VALUE_INST_SIRE="INSTSireInformation";
	public final static  String KEY_VALUE_INST_ANMLMOV="INSTAnimalTracking";
	/**
	 * KEY_VALUE_INST_RBP, KEY_VALUE_INST_ANIMAL_TAG and KEY_VALUE_TAG_CHANGE_INS_TAG all hold the
	 * same text.
	 */
	public final static  String KEY_VALUE_INST_RBP="INSTANIMALTAGDTL";
	public final static  String KEY_VALUE_INST_ANIMAL_TAG="INSTANIMALTAGDTL";
	//--------------------------------------------------------------------------------------

	//********************************* UPDATE KEYS *******************************************
	public final static  String KEY_VALUE_UPD_OWNER="UPDOWNERINFO";
	public final static  String KEY_VALUE_UPD_DAM="UPDDamInformation";
	public final static  String KEY_VALUE_UPD_SIRE="UPDSireInformation";
	public final static  String KEY_VALUE_UPD_ANMLMOV="UPDAnimalTracking";
	//--------------------------------------------------------------------------------------

	//********************************* FOR CHANGE EAR TAG *******************************************
	public final static  String PROCESS_NAME_TAG_CHANGE="INST_ChangeEarTag";
	public static final  String DEL_ChangEarTag="DEL_ChangEarTag";
	public static final  String PROCESS_NAME_OWNER_REG="INST_OwnerRegistration5";
	public static final  String PROCESS_NAME_OWNER_UPD="UPD_OwnerRegistration5";
	public static final  String PROCESS_NAME_OWNER_DEL="DEL_OwnerRegistration";
	public static final  String INST_ChangeEarTag="INST_ChangeEarTag";
	public static final  String UPD_ChangEarTAG="UPD_ChangEarTAG";
	public static final  String UPD_DEL_ChangEarTag="UPD_DEL_ChangEarTag";

	/**
	 * These ear-tag update keys differ from the plain update keys above. For example, "UPDSIRINFO"
	 * is not "UPDSireInformation", and equals is case-sensitive, so the two sets are not
	 * interchangeable.
	 */
	public final static  String KEY_VALUE_TAG_CHANGE_UPD_SIRE="UPDSIRINFO";
	public final static  String KEY_VALUE_TAG_CHANGE_UPD_DAM="UPDDAMINFO";
	public final static  String KEY_VALUE_TAG_CHANGE_INS_TAG="INSTANIMALTAGDTL";
	public final static  String KEY_VALUE_TAG_CHANGE_ANML_HIST="UPDANIMALHISTORY";
	//--------------------------------------------------------------------------------------

	//------------ ******************** MODULE CODES ******************** ------------------------
	public static final int moduleCodes_eREGISTRATION      = 0;
	public static final int moduleCodes_eREPRODUCTION      = 1;
	public static final int moduleCodes_eHEALTH            = 2;
	public static final int moduleCodes_eMILKSERVICES      = 3;
	public static final int moduleCodes_eNUTRITION         = 4;
	public static final int moduleCodes_eTYPER             = 5;
	public static final int moduleCodes_eOtherServices     = 6;

	// define codes for health modules
	public static final int healthModuleCodes_eANIMALTREATMENT       = 0;
	/**
	 * The health codes run from 0 to 5 with no gap.
	 */
	public static final int healthModuleCodes_eDEWORMING             = 1;
	public static final int healthModuleCodes_eDEWORMING0    		 = 2;
	public static final int healthModuleCodes_eDISEASETESTING        = 3;
	public static final int healthModuleCodes_eVACCINATION0          = 4;
	public static final int healthModuleCodes_eOUTBREAK              = 5;
	//--------------------------------------------------------------------------------------

	// ************************ BlueTooth ********************************************

	// Message types sent from the Bluetooth service handler
	public static final int MESSAGE_STATE_CHANGE		= 1;
	/**
	 * The message types take the values 1 to 4 and the service states take 0 to 3. The values 1, 2
	 * and 3 appear in both sets, so a handler must know which set an int came from.
	 */
	public static final int MESSAGE_READ				= 2;
	public static final int MESSAGE_WRITE				= 3;
	public static final int MESSAGE_SNACKBAR			= 4;


	// states of the Bluetooth service
	public static final int STATE_NONE       = 0; // we're doing nothing
	public static final int STATE_ERROR		 = 1; // Error MAC ADDRESS or BluetoothDevice
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
	public static final int STATE_CONNECTED  = 3; // now connected to a remote device

	//************************* Bluetooth serial port profile UUID ************************************************************
	public static final UUID myUUID = UUID.fromString(
			"00001101-0000-1000-8000-00805f9b34fb");


	//Check Multiple user login. If true then user logged in for more than one user device.
	public static boolean IS_MULTIUSER_LOGGED=false;

	public static final String ANIMAL_MOVEMENT= "Animal Movement";
	public static final String CHANGE_EAR_TAG = "Change Ear Tag";
	/**
	 * Role texts are matched exactly and case-sensitively. AREACOORDINATOR contains a hyphen while
	 * the others are single CamelCase words.
	 */
	public static final String AREACOORDINATOR = "Area-Coordinator";
	public static final String TYPER = "Typer";
	public static final String MILKRECORDER = "MilkRecorder";
	public static final String REGIONALMANAGER = "RegionalManager";
	public static final String ORGADMIN = "OrgAdmin";
	public static final String VETERINARIAN = "Veterinarian";
	public static final String AITECHNICIAN = "AITechnician";
	public static final String APOSTROPHE_SEPERATOR = "COOMMAAEEZ";

	/**
	 * This is only a file name with no directory, so a folder path has to be joined to it.
	 */
	public static final String ERROR_OUTPUT_ZIP_FILE		  =	"ErrorLog.zip";

	//Flag for ReRegistration
	public static final int ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION = 1;

	/**
	 * The double-brace form builds an anonymous ArrayList subclass and fills it once at class
	 * initialization. The final keyword fixes only the reference, so any caller can still add or
	 * remove entries for the whole process.
	 */
	public static final ArrayList<String> NUTRIENT_LIST = new ArrayList<String>(){{
		add("TDN");
		add("CP");
		add("Calcium");
		add("P");
	}};

	//To Preserve Data in db Not delete
	public static final ArrayList<String> FEED_TO_BE_NOT_DELETED = new ArrayList<String>(){{
		// The codes are Strings, so contains("301") matches, but contains(301) boxes to an Integer
		// and never matches.
		add("301");
		add("302");
		add("303");
	}};

	//FOR ANIMAL TREATMENT
	public static final String INST_AnimalTreatment = "INST_AnimalTreatment";
	public static final String UPD_AnimalTreatment = "UPD_AnimalTreatment";
	public static final String DEL_AnimalTreatment = "DEL_AnimalTreatment";
	public static final String UPD_callCenter_ticketBucket = "UPD_callCenter_ticketBucket";
	public static final String INST_FollowUp_AnimalTreatment = "INST_FollowUp_AnimalTreatment";
	public static final String UPD_FollowUp_AnimalTreatment = "UPD_FollowUp_AnimalTreatment";
	public static final String DEL_FollowUp_AnimalTreatment = "DEL_FollowUp_AnimalTreatment";

	//FOR VISIT BOOKING
	public static final String INST_Visit_Booking = "INST_Visit_Booking";
	public static final String UPD_Visit_Booking = "UPD_Visit_Booking";
	public static final String DEL_Visit_Booking = "DEL_Visit_Booking";

/*-----------For Dip Module----------*/
	public static final String INST_CreateMilkRecord="INST_CreateMilkRecord1";
	public static final String UPD_CreateMilkRecord="UPD_CreateMilkRecord1";
	public static final String DEL_CreateMilkRecord="DEL_CreateMilkRecord";

	/**
	 * The mass dry-off insert pairs with DEL_DryOff, whose name lacks "Mass", so the delete name
	 * cannot be built from the insert name.
	 */
	public static final String INST_MassDryOff="INST_MassDryOff";

	public static final String DEL_DryOff="DEL_DryOff";

	public static final String INST_AfterNoonMilkRecord="INST_AfterNoonMilkRecord";
	public static final String UPD_AfterNoonMilkRecord="UPD_AfterNoonMilkRecord";
	public static final String DEL_AfterNoonMilkRecord="DEL_AfterNoonMilkRecord";

	public static final String INST_EveningMilkRecord="INST_EveningMilkRecord";
	public static final String UPD_EveningMilkRecord="UPD_EveningMilkRecord";
	public static final String DEL_EveningMilkRecord="DEL_EveningMilkRecord";

/*-----------For Dip Module----------*/

	public static final String INST_AnimalQueryTransaction = "INST_AnimalQueryTransaction";
	public static final  String UPD_AnimalQueryTransaction = "UPD_AnimalQueryTransaction";
	public static final String DEL_AnimalQueryTransaction = "DEL_AnimalQueryTransaction";

	public static final String INST_AnimalReRegistration_Sire = "INST_AnimalReRegistration_Sire";
	public static final String DEL_AnimalReRegistration_Sire = "DEL_AnimalReRegistration_Sire";
	public static final String UPD_AnimalReRegistration_Sire = "UPD_AnimalReRegistration_Sire";

	public static final String INST_AnimalReRegistration_Dam = "INST_AnimalReRegistration_Dam";
	public static final String DEL_AnimalReRegistration_Dam = "DEL_AnimalReRegistration_Dam";
	public static final String UPD_AnimalReRegistration_Dam = "UPD_AnimalReRegistration_Dam";

	/**
	 * Plain disease testing uses suffix _2 and the campaign variant uses _3, while both share the
	 * single unsuffixed delete name.
	 */
	public static final String INST_DiseaseTesting = "INST_DiseaseTesting_2";
	public static final String UPD_DiseaseTesting = "UPD_DiseaseTesting_2";
	public static final String DEL_DiseaseTesting = "DEL_DiseaseTesting";

	public static final String INST_DiseaseTesting_Campaign= "INST_DiseaseTesting_3";
	public static final String UPD_DiseaseTesting_Campaign= "UPD_DiseaseTesting_3";

	public static final String INST_GRPDiseaseTesting = "INST_GRPDiseaseTesting";
	public static final String UPD_GRPDiseaseTesting = "UPD_GRPDiseaseTesting";
	public static final String DEL_GRPDiseaseTesting = "DEL_GRPDiseaseTesting";

	public static final String INST_IndIvidualFertility="INST_IndIvidualFertility" ;
	public static final String UPD_IndIvidualFertility= "UPD_IndIvidualFertility";
	public static final String DEL_IndIvidualFertility = "DEL_IndIvidualFertility";

	public static final String INST_MassFertility="INST_MassFertility";
	public static final String UPD_MassFertility="UPD_MassFertility";
	public static final String DEL_MassFertility="DEL_MassFertility";

	public static final String IS_DB_DOWNLOAD_KEY = "isDbDownloadKey";

	/**
	 * This flag starts false and is process-wide mutable state, reset only when the process
	 * restarts.
	 */
	public static boolean isLiteModeActivated = false;
	/**
	 * These are boxed Integer values rather than int, so they are not compile-time constants and
	 * cannot be case labels. In int arithmetic or comparisons with < they unbox, giving 20 and 6.
	 */
	public static final Integer maxLength = 20;
	public static final Integer UniqueSeqNumber_maxLength = 6;

	// Nutrient names quoted for use in an SQL IN clause
	public static final String getNutrientList() {
		// This string is written out by hand rather than built from NUTRIENT_LIST, so an edit to
		// either one needs the matching edit to the other. Each name is wrapped in single quotes
		// and separated by commas with no spaces.
		return "'TDN','CP','Calcium','P'";
	}
}
