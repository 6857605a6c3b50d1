/*
 * Home screen shown after login. It groups the app's data-entry screens into five module sections
 * (animal management, ration balancing, breeding, progeny testing and health), shows, disables or
 * hides each entry according to the static ModulePrevileges, and starts the chosen screen.
 * onCreate opens two database helpers, installs date-normalising triggers, reads the current user,
 * binds the sections and runs a per-user update step; the user name read there keys the
 * preferences used later. Most entry handlers pass two gates first, a forced app update and a
 * forced master sync, and either gate can show a dialog and stop navigation. The options menu
 * drives sync, purge, clear-data, logs, update checks and feedback, and the shared progress
 * overlay pdBg also serves as a busy flag that blocks the menu.
 */
package coop.nddb.inaph_test;

import static coop.nddb.utils.CommonUIUtility.ModulePrevileges;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animal_health_card.AnimalHealthCard_Activity;
import coop.nddb.animalmovement.AnimalMovementNewActivity;
import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.animalreregistration.AnimalReRegistration_Activity;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.base.UpdateNotes;
import coop.nddb.breeding.artificial_insemination.ForcedPregnancyTermination_Activity;
import coop.nddb.breeding.artificial_insemination.Report_AnimalToBeDriedOffDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_CalfBornDuringGivenPeriod_Activity;
import coop.nddb.breeding.artificial_insemination.Report_Heifer_Non_Pregnant_Activity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimalsOpenPeriodNDaysActivity;
import coop.nddb.breeding.artificial_insemination.Report_NonPregnantAnimals_NoOfServicesActivity;
import coop.nddb.breeding.artificial_insemination.Report_PregnantAnimalServices_Activity;
import coop.nddb.breeding.artificial_insemination.lite.ArtificialInsemination_FillDetails_Activity;
import coop.nddb.breeding.artificial_insemination.lite.Calving_Activity;
import coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.districtfeedlibrary.FeedNameListActivity;
import coop.nddb.eartagchange.EarTagChangeNewActivity;
import coop.nddb.health.AnimalTreatmentActivity;
import coop.nddb.health.De_Worming_Activity;
import coop.nddb.health.DiseaseTesting_Activity;
import coop.nddb.health.FertilityIssues_Activity;
import coop.nddb.health.FollowupAnimalTreatmentActivity;
import coop.nddb.health.Group_Disease_Testing_Activity;
import coop.nddb.health.MassDe_Worming_Activity;
import coop.nddb.health.MassVaccination_Activity;
import coop.nddb.health.Report_Animal_Due_For_Individual_Services_Activity;
import coop.nddb.health.Report_Female_Calves_due_for_Vaccination_Activity;
import coop.nddb.health.Report_Health_Care_Details_Of_Animal_Activity;
import coop.nddb.health.Report_Villages_Due_For_Group_Services_Activity;
import coop.nddb.health.Treatment_Camp_Activity;
import coop.nddb.health.Vaccination_Activity;
import coop.nddb.health.Village_Infertility_Camps_Activity;
import coop.nddb.health.campaign.DiseaseTestingCampaign_Activity;
import coop.nddb.health.campaign.VaccinationCampaign_Activity;
import coop.nddb.herd.HerdOwnerSelection;
import coop.nddb.nutritionmasters.NutritionViewMenuActivity;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.progeny_testing.Elite_Animal_Identification_Activity;
import coop.nddb.progeny_testing.GrowthMonitoring;
import coop.nddb.progeny_testing.Male_Calf_Procurement_Activity;
import coop.nddb.progeny_testing.MassDryOff_Activity;
import coop.nddb.progeny_testing.Morning_Milk_Recording_Activity;
import coop.nddb.progeny_testing.Noon_Evening_Milk_Recording_Activity;
import coop.nddb.progeny_testing.Parentage_Verification_Activity;
import coop.nddb.progeny_testing.Report_AnimalCalvedDuringGivenPeriod_Activity;
import coop.nddb.progeny_testing.Report_AnimalWithLastRecordingN_Activity;
import coop.nddb.progeny_testing.Report_Animal_Complete_LactationActivity;
import coop.nddb.progeny_testing.Report_Animal_Due_For_Typing_Activity;
import coop.nddb.progeny_testing.Report_Animal_Due_Subsequnet_SBM_Activity;
import coop.nddb.progeny_testing.Report_Animal_Under_MilkRecordings_Activity;
import coop.nddb.progeny_testing.Report_AnimalsWithCalvingDaysN_Activity;
import coop.nddb.progeny_testing.Report_Animals_MilkRecordedDuringAnyPeriod_Activity;
import coop.nddb.progeny_testing.Report_Elite_Animal_Declaration_Activity;
import coop.nddb.progeny_testing.Report_Hiefer_Expexted_to_Calve_Activity;
import coop.nddb.progeny_testing.Report_ProductionRecordofAnimal_Activity;
import coop.nddb.progeny_testing.Report_Recording_Due_During_Any_Period_Activity;
import coop.nddb.progeny_testing.Report_Schedule_Of_MilkRecordings_Activity;
import coop.nddb.progeny_testing.Report_Typing_Work_Summery_Activity;
import coop.nddb.progeny_testing.Report_Village_Wise_Avagrage_Producation_Activity;
import coop.nddb.progeny_testing.Typing_Activity;
import coop.nddb.rbp.NewEditFeedSampleActivity;
import coop.nddb.rbp.TagNumberSearchRBPActivity;
import coop.nddb.rbp.reports.Report_Animal_Due_For_RBP;
import coop.nddb.rbp.reports.Report_Individual_RBP_Details_Combine;
import coop.nddb.rbp.reports.Report_RBPImapctReport;
import coop.nddb.rbp.reports.Report_Transaction_Status_Report;
import coop.nddb.rbp.reports.Report_Village_Wise_Feed_Sample_Analysis_Done;
import coop.nddb.rbp.reports.Report_Village_Wise_User_Wise_Ration_Balancing_Coverage;
import coop.nddb.rbp_feed_fodder.Animal_Management_QueryActivity;
import coop.nddb.sync.MasterPull;
import coop.nddb.sync.PurgeDarabaseVO;
import coop.nddb.sync.Synchronize;
import coop.nddb.sync.SynchronizeLogin;
import coop.nddb.sync.UpdateDatabase;
import coop.nddb.feedback.FeedbackActivity;
import coop.nddb.syncLog.Alerts_Activity;
import coop.nddb.syncLog.DashboardTransaction;
import coop.nddb.syncLog.ErrorReport_Activity;
import coop.nddb.syncLog.SyncLogReceive;
import coop.nddb.syncLog.SyncLogSent;
import coop.nddb.utils.ApkInstaller;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DeviceSpecifications;
import coop.nddb.utils.EncryptionDecryption;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.StringUtility;
import coop.nddb.version.ResVersionCheck;
import coop.nddb.version.VersionCheck;
import coop.nddb.version.VersionCheckListener;
import coop.nddb.visit_booking.Visit_Booking_Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * Extends the project's own coop.nddb.base.Activity. The fields below are filled in onCreate and
 * read by the click handlers and dialogs, so those handlers rely on onCreate having completed.
 */
public class DashboardActivity extends Activity {

	/**
	 * Each statement reduces a column list that appears twice in a row in MSGSYNCH.HEADERCOLUMNS
	 * to a single copy, limited to the named PROCESSNAME and TABLENAME rows. For example, a value
	 * ending ',LUFC,LUFC' becomes ',LUFC'. replace() leaves rows that contain no doubled sequence
	 * unchanged.
	 */
	private static final String[] QUERY_LIST_V_1_32_51 = new String[] {		
		"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',LUFC,LUFC', ',LUFC') where PROCESSNAME in " +
		"('UPD_OwnerRegistration1', 'INST_OwnerRegistration1') AND TABLENAME in ('OwnerMaster')",
		
		"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, ',ROP,MD,CF,CONC,ROP,MD,CF,CONC', ',ROP,MD,CF,CONC') " +
		"where PROCESSNAME in ('INST_CreateMilkRecord1', 'UPD_CreateMilkRecord1', 'INST_SynchAnimalReregistration1') " +
		"AND TABLENAME in ('MilkYield')",
		
		"update MSGSYNCH set HEADERCOLUMNS = replace(HEADERCOLUMNS, " +
		"',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg,TranType,DewormedFlg,BQFlg,HSFlg" +
		",FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg', " +
		"',TranType,DewormedFlg,BQFlg,HSFlg,FMDFlg,AnthraxFlg,BrucellaFlg,TheileriaFlg') " +
		"where PROCESSNAME in ('INST_IndRBP1', 'INST_SynchAnimalReregistration1', 'INST_IndRBP_Herd1') " +
		"AND TABLENAME in ('RBAnimalProfile')",
	};

	// SQL Queries to be applied on all databases ---------------
	private static final String[] QUERY_LIST_TRIGGER = new String[] {
		"CREATE TRIGGER IF NOT EXISTS RationImplementation_Inst AFTER INSERT ON RationImplementation FOR EACH ROW " +
		"BEGIN UPDATE RationImplementation SET RecommendedDt = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RecommendedDt)," +
		" EffectiveFromDt = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.EffectiveFromDt),EffectiveToDt = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.EffectiveToDt)" +
		" WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS RBAnimalProfile_Inst AFTER INSERT ON RBAnimalProfile " +
		"FOR EACH ROW BEGIN UPDATE RBAnimalProfile SET Date = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.Date) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS RBFeedDetails_Inst AFTER INSERT ON RBFeedDetails " +
		"FOR EACH ROW BEGIN UPDATE RBFeedDetails SET Date = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.Date)," +
		" RBDate = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RBDate) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS ExistingAnimalCompositeFeed_Inst AFTER INSERT ON ExistingAnimalCompositeFeed " +
		"FOR EACH ROW BEGIN UPDATE ExistingAnimalCompositeFeed SET RecordingDt = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RecordingDt) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS BalanceCompositeFeedDetails_Inst AFTER INSERT ON BalanceCompositeFeedDetails " +
		"FOR EACH ROW BEGIN UPDATE BalanceCompositeFeedDetails SET Date = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.Date)," +
		" RBDate = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RBDate) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS RBDryMatterDetails_Inst AFTER INSERT ON RBDryMatterDetails " +
		"FOR EACH ROW BEGIN UPDATE RBDryMatterDetails SET Date = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.Date) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS RBCompositeFeedDetails_Inst AFTER INSERT ON RBCompositeFeedDetails " +
		"FOR EACH ROW BEGIN UPDATE RBCompositeFeedDetails SET RBDate = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RBDate) " +
		"WHERE Rowid = new.Rowid; END;",
		
		"CREATE TRIGGER IF NOT EXISTS RBCompositeFeedMasterDetails_Inst AFTER INSERT ON RBCompositeFeedMasterDetails " +
		"FOR EACH ROW BEGIN UPDATE RBCompositeFeedMasterDetails SET RBDate = STRFTIME('%Y-%m-%d %H:%M:%S.000', new.RBDate) " +
		"WHERE Rowid = new.Rowid; END;",
	};
	
	/**
	 * File name that copyDatabaseFromAssetForTesting reads from assets under TestDatabase/ and
	 * writes to the app's database path, replacing any existing file of that name.
	 */
	public static final String DATABASE_NAME_MASTER = "testinaph.db";
	/**
	 * Preference keys. When the user confirms clearing data, showModifyConfirmDialog blanks
	 * USERNAME and PASSWORD and sets ISCALLED and REMEMBERME to false. getDatabase also reads
	 * USERNAME to build the database file name it copies.
	 */
	public static final String ISCALLED = "isCalled";
	public static final String PASSWORD = "password";
	public static final String REMEMBERME = "RememberMe";
	public static final String USERNAME = "userName";

	/**
	 * Set to this activity at the start of onCreate. Keeping it in a field lets the anonymous
	 * listeners and DBPurging pass a Context without writing DashboardActivity.this.
	 */
	Context mContext;

	/**
	 * mCommonUI shows the OK-only alerts (offline, sync in progress). mResource is the cached
	 * Resources object that supplies the dialog texts.
	 */
	private CommonUIUtility mCommonUI;
	private Resources mResource;

	/**
	 * dbUtilObj serves the user queries, table creation, the master-sync checks and the
	 * pending-data counts. dbUtilObj1 is used only in clearRBData, to empty tables that dbUtilObj
	 * has just ensured exist.
	 */
	private DatabaseHelper dbUtilObj;
	private DatabaseHelper_I dbUtilObj1;

	/**
	 * Both are filled by getBasicDetails. mUsername also keys the per-user update preferences in
	 * showUpdateNotes, and it names the account whose stored password forceMasterSynch decrypts.
	 */
	private String mUsername, personnelID;

	/**
	 * Used for the online checks before manual sync, forced sync, the version check and the Update
	 * button.
	 */
	private NetworkUtility netUtil;

	/**
	 * The only on-screen control outside the sections; it calls syncWithServer.
	 */
	private Button btnSync;
	// progress
	private RelativeLayout pdBg;
	/**
	 * pdBg is the progress overlay handed to sync, version check, the update dialog and master
	 * pull, and tvProgressMessage is the text line inside it. onOptionsItemSelected treats a
	 * VISIBLE pdBg as busy and ignores menu taps.
	 */
	private TextView tvProgressMessage;

	// Animal Management
	private LinearLayout llAnimalManagement;
	/**
	 * Each section has a container LinearLayout that is shown or set GONE as a whole. It also has
	 * one View per entry, which its bindViewFor method enables, disables or hides.
	 */
	private TextView tvAnimalManagement;
	/**
	 * The entry views are held as plain Views because only their enabled state and visibility are
	 * changed. Their taps reach the public onClick methods below, which take a View parameter.
	 */
	private View vw_Animal_Registration, vw_Owner_Registration, vw_Animal_Movement;
	private View vw_Ear_Tag_Change, vw_Animal_Re_Registration;
	private View vw_Animal_Management_Query, vw_Animal_Health_Card, vw_Animal_Management_Reports;
	private View vw_Animal_Registration_Lite, vw_Owner_Registration_Lite;

	//RBP
	private LinearLayout llRationBalancing;
	private TextView tvRationBalancing;
	/**
	 * Ration-balancing entries. Their handlers clear the working tables through clearRBData before
	 * some of them start.
	 */
	private View vw_Individual_Animal, vw_Feed_Fodder_Consumption;
	private View vw_District_Feed_Library, vw_Nutrition_Masters;
	private View vw_RBP_Herd, vw_Feed_Sample,vw_RBP_Reports;

	//Breeding
	private LinearLayout llBreeding;
	private TextView tvBreeding;
	/**
	 * The Lite views launch the same screen classes as their full counterparts and differ only in
	 * the static Lite flag.
	 */
	private View vw_Artificial_Insemination, vw_Pregnancy_Diagnosis, vw_Calving,
	vw_Forced_Pregnancy_Termination, vw_Breeding_Reports, vw_Artificial_Insemination_Lite,
	vw_Pregnancy_Diagnosis_Lite, vw_Calving_Lite;

	//Progeny Testing
	private LinearLayout llProgenyTesting;
	private TextView tvProgenyTesting;
	/**
	 * Progeny-testing entries. Their handlers start the milk-recording, typing and related screens
	 * without CLEAR_TOP.
	 */
	private View vw_Morning_Milk_Recording, vw_Noon_Evening_Milk_Recording, vw_Mass_Dry_Off,
	vw_Growth_Monitoring, vw_Elite_Animal_Identification, vw_Parentage_Verification,
	vw_Male_Calf_Procurement, vw_Typing, vw_Progeny_Testing_Reports;

	//Health
	private LinearLayout llHealth;
	private TextView tvHealth;

	/**
	 * The health section holds three sub-blocks (individual services, campaign and group
	 * services), each with its own container and title.
	 */
	private LinearLayout llHealthIndividualServices;
	private TextView title_health_individual_services;
	private View vw_Vaccination, vw_DeWorming, vw_FertilityIssues, vw_DiseaseTesting, 
	vw_Animal_Treatment,vw_Followup_Treatment,vw_Vaccination_Lite;

	private LinearLayout llHealthCampaign;
	private TextView title_health_campaign;
	private View vw_VaccinationCampaign, vw_DiseaseTesting_Campaign;


	/**
	 * Group-services block. bindViewForHealth ends by hiding this whole block, whatever its
	 * privileges.
	 */
	private LinearLayout llHealthGroupServices;
	private TextView title_health_group_services;
	private View vw_MassVaccination, vw_MassDeworming, vw_VillageInfertilityCamps,
	vw_GroupDiseaseTesting,vw_GroupTreatmentCamp;

	/**
	 * The health report entry opens a report-selection dialog rather than a screen.
	 */
	private View vw_Health_Report;

	/**
	 * Receives the result of the online version check started by checkForUpdate. A null response
	 * shows nothing. Otherwise the server message appears in a non-cancelable dialog, with Update
	 * and Cancel when a download is available and a single OK when it is not.
	 */
	private VersionCheckListener versionCheck = new VersionCheckListener() {

		@Override
		public void onRespose(ResVersionCheck response) {

			if (response != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
				builder.setTitle("INAPH");
				builder.setMessage(response.msg);

				if (response.dwnAvil) {
					builder.setPositiveButton("Update",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Connectivity is tested again when the button is tapped, rather than
							// relying on the check made before the version request. When offline,
							// the no-connectivity alert replaces the call to
							// ApkInstaller.openAppRating.
							if (netUtil.isOnline()) {
								ApkInstaller.openAppRating(mContext, DashboardActivity.this);
							} else {
								mCommonUI.showAlertWithOkButton(mResource.getString(R.string.no_internet_connectivity));
							}
						}
					});
					builder.setNegativeButton("Cancel", null);
				} else {
					builder.setPositiveButton("OK", null);
				}

				builder.setCancelable(false);
				builder.show();
			}

		}
	};


	/**
	 * The order of steps matters. The helpers must exist before the trigger SQL and
	 * getBasicDetails run. getBasicDetails must set mUsername before showUpdateNotes builds its
	 * per-user keys. The bind methods must run before any handler or onClickFeedback reads the
	 * section layouts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = DashboardActivity.this;
		CommonFunctions.clearNotification(DashboardActivity.this);	

		// The action bar title is set before setContentView, on the window's action bar.
		getActionBar().setTitle(R.string.title_activity_dashboard);	
		setContentView(R.layout.activity_main_dashboard);

		// The utility objects are created before any binding, because the handlers and listeners
		// below reach them through fields.
		netUtil = new NetworkUtility(mContext);
		mCommonUI = new CommonUIUtility(mContext);
		mResource = getResources();

		initDatabaseHelper();
		// Installs the AFTER INSERT triggers from QUERY_LIST_TRIGGER on every start. Each trigger
		// rewrites the date columns of the row just inserted through STRFTIME into the text form
		// year-month-day hour:minute:second followed by a literal .000, matching the row by Rowid.
		// IF NOT EXISTS means later starts keep the existing trigger and raise no error.
		dbUtilObj.ExecuteSql(QUERY_LIST_TRIGGER);



		// The progress views are looked up before the section bindings, because sync and update
		// dialogs started from here draw into them.
		btnSync = (Button) findViewById(R.id.btnSync);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// The button does not look at pdBg. A tap during another task still reaches
		// syncWithServer, which guards itself with Synchronize.isExecuting.
		btnSync.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				syncWithServer();
			}
		});



		// The five bind calls are independent of one another; each one reads ModulePrevileges on
		// its own.
		getBasicDetails();		
		bindViewForAnimalManagement();
		bindViewForRBP();
		bindViewForBreeding();
		bindViewForProgenyTesting();
		bindViewForHealth();
		showUpdateNotes();
	}

	/**
	 * Both helpers are created per activity instance. onBackPressed closes dbUtilObj, and
	 * onDestroy passes it to CommonUIUtility.clearData.
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
		dbUtilObj1=new DatabaseHelper_I(this);
	}

	/**
	 * Picks the user row in one of two ways. When nothing is saved under currentUserName (null or
	 * empty according to StringUtility.isNullString), the unfiltered getBasicDetails query is
	 * used; otherwise the row for that saved name is used. The cursor is read without being moved,
	 * so the helper must return it already positioned on a row.
	 */
	private void getBasicDetails() {

		Cursor mCursor;
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(mContext,"currentUserName"))) {
			mCursor  = dbUtilObj.getBasicDetails();	
			// The two branches request the personnel column with different capitalisation
			// ("personnelID" and "PersonnelID"), each matching the query its branch calls.
			mUsername = mCursor.getString(mCursor.getColumnIndex("UserName"));
			personnelID = mCursor.getString(mCursor.getColumnIndex("personnelID"));
		} else {
			mCursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(mContext,"currentUserName"));	
			mUsername = mCursor.getString(mCursor.getColumnIndex("UserName"));
			personnelID = mCursor.getString(mCursor.getColumnIndex("PersonnelID"));
		}
		// Closed on both paths once the two strings have been copied out.
		mCursor.close();
	}

	/**
	 * Back never leaves the app directly; it asks whether to log out. Yes closes dbUtilObj, starts
	 * LoginActivity with CLEAR_TOP and NEW_TASK, and finishes this screen. Cancel only dismisses
	 * the question.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setMessage(mResource.getString(R.string.logout));
		alert.setCancelable(false);
		alert.setPositiveButton(mResource.getString(R.string.yes),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The helper is closed before the login screen starts. onDestroy still passes this
				// same dbUtilObj to clearData after finish().
				dbUtilObj.closeDatabase();
				Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
				// CLEAR_TOP removes the activities stacked above an existing LoginActivity in the
				// task, so the dashboard and the screens opened from it do not stay behind the
				// login screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		alert.setNegativeButton(mResource.getString(R.string.Cancle),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	/**
	 * To synch with server
	 */
	public void syncWithServer() {

		// Synchronize.isExecuting is a static flag shared with background syncs. It is tested
		// before connectivity, so a running sync is reported even while offline.
		if(Synchronize.isExecuting){
			mCommonUI.showAlertWithOkButton("Please Wait...\nBackground Sync is in progress.");
		}
		else if (netUtil.isOnline()) {
			// Only the constructor is called and the object is not kept, so starting the manual
			// sync depends on that constructor alone.
			new Synchronize(this,tvProgressMessage,pdBg,false, Synchronize.SyncType.ForceSynch);
		} else {
			mCommonUI.showAlertWithOkButton(mResource.getString(R.string.no_internet_connectivity));
		}
	}
	/**
	 * Has the same guards as syncWithServer but builds SynchronizeLogin in ForceSynch mode. It is
	 * reached from the sync branch of showModifyConfirmDialog, which is chosen when the sent box
	 * holds pending rows.
	 */
	public void forceSyncWithServer() {

		if(Synchronize.isExecuting){
			mCommonUI.showAlertWithOkButton("Please Wait...\nBackground Sync is in progress.");
		}
		else if (netUtil.isOnline()) {

			new SynchronizeLogin(this,tvProgressMessage,pdBg,false, SynchronizeLogin.SyncType.ForceSynch);
		} else {
			mCommonUI.showAlertWithOkButton(mResource.getString(R.string.no_internet_connectivity));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.option_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// While the progress overlay is visible, the menu tap is refused by returning false. This
		// keeps a second menu action from starting on top of a running sync, update check or
		// master pull.
		if (pdBg.getVisibility() == View.VISIBLE) {
			return false;
		} else {
			switch (item.getItemId()) {				
			// Master sync does not sync at once; checkForSync first decides which confirmation to
			// show.
			case R.id.action_masterSynck:
				checkForSync();				
				break;		


			// Purging needs a Yes on a non-cancelable question. Cancel only dismisses it.
			case R.id.action_db_purging:

				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setMessage(mResource.getString(R.string.do_you_want_to_purge_database));
				alert.setCancelable(false);
				alert.setPositiveButton(mResource.getString(R.string.yes),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {                    	
						// A new DBPurging is created for each confirmation, because an AsyncTask
						// instance can be executed only once.
						new DBPurging().execute();
					}
				});
				alert.setNegativeButton(mResource.getString(R.string.Cancle),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {                    	
						dialog.dismiss();
					}
				});
				alert.show();

				break;
			case R.id.action_receivebox:
				// Sync log screens (received, sent, transaction report) open with no extras.
				Intent receiveboxintent=new Intent(DashboardActivity.this,SyncLogReceive.class);
				startActivity(receiveboxintent);
				break;
			case R.id.action_alert:
				showAlert();
				break;
			case R.id.action_sentbox:
				Intent sentboxintent=new Intent(DashboardActivity.this,SyncLogSent.class);			
				startActivity(sentboxintent);
				break;
			case R.id.action_tranaction_report:
				Intent transactionintent=new Intent(DashboardActivity.this,DashboardTransaction.class);			
				startActivity(transactionintent);
				break;
			case R.id.action_send_error_report:
				sendErrorReport();
				break;

			case R.id.action_visit_booking:
				onClickVisitBooking();
				break;

			case R.id.action_change_password:
				onClickChangePassword();
				break;

			case R.id.action_check_for_update:
				checkForUpdate();
				break;

			case R.id.action_feedback:
				onClickFeedback();
				break;
			}

			// true is returned for every item id once the overlay is hidden, including ids that
			// match no case.
			return true;
		}
	}

	/**
	 * When check_tt_senbox returns more than zero, the "sync" confirmation is shown, which leads
	 * to forceSyncWithServer. Zero or less chooses the clear-cache path. Any exception, from the
	 * count or the dialog, is printed and no dialog appears.
	 */
	private void checkForSync(){
		try {

			if (dbUtilObj.check_tt_senbox() > 0) {
				showModifyConfirmDialog("sync");

			} else {
				showModifyConfirmDialog("clearcache");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The app data directory is taken as the parent of getCacheDir(). Every entry in it except the
	 * one named "lib" is removed with deleteDir, so the cache folder and all other entries are
	 * deleted while lib stays. The log line prints a fixed placeholder path followed by the entry
	 * name.
	 */
	public void clearApplicationData() { 
		File cache = getCacheDir(); 
		File appDir = new File(cache.getParent()); 
		if (appDir.exists()) { 
			// list() returns bare names, which is why each one is resolved against appDir before
			// deletion.
			String[] children = appDir.list(); 
			for (String s : children) { 
				if (!s.equals("lib")) { 
					deleteDir(new File(appDir, s)); 
					Log.i("TAG", "File /data/data/APP_PACKAGE/" + s 
							+ " DELETED"); 
				} 
			} 
		} 
	} 

	/**
	 * Deletes depth-first: every child goes before its directory, because File.delete removes a
	 * directory only when it is empty. The first child that fails to delete stops the walk and
	 * returns false, leaving the remaining entries in place. A plain file skips the loop and is
	 * deleted directly, and the result is File.delete's success flag.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		} 
		return dir.delete();
	} 

	/**
	 * opt is compared with "sync" both for the dialog text and inside the Yes handler. Any other
	 * value, "clearcache" as checkForSync passes, selects the clear-data path. The dialog cannot
	 * be cancelled, so the user has to pick Yes or NO.
	 */
	private void showModifyConfirmDialog(String opt){

		// modify dialog
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if(opt.equals("sync")){
			alert.setTitle("Master Sync");
			alert.setMessage("Are you sure you want to sync the unsynch data"+ "");
		}else{
			alert.setTitle("Clear Cache & Data");
			alert.setMessage("Are you sure you want to clear cache and data forcefully for "
					+ " master sync ? \n"
					+" if you press yes then it will active current device and  de - activated all other devices then after click login button ");
		}
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				if(opt.equals("sync")){
					dialog.dismiss();
					// This path keeps the login and the data and only pushes pending rows through
					// SynchronizeLogin.
					forceSyncWithServer();
				} else{
					dialog.dismiss();
					// The four preference keys are reset first, then clearApplicationData removes
					// the app's files, then the app restarts at SplashActivity.
					CommonFunctions.saveData(DashboardActivity.this,USERNAME,"");
					CommonFunctions.saveData(DashboardActivity.this,PASSWORD,"");
					CommonFunctions.saveData(DashboardActivity.this,ISCALLED,false);	
					CommonFunctions.saveData(DashboardActivity.this,REMEMBERME, false);
					clearApplicationData();
					Intent intent = new Intent(DashboardActivity.this,SplashActivity.class);
				    // NEW_TASK together with CLEAR_TASK clears the whole task before
				    // SplashActivity starts, so no earlier screen stays on the back stack.
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}
			}
		});

		alert.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
				dialog.dismiss();
			}
		});
		alert.setCancelable(false);
		alert.show();

	}

	/**
	 * Runs each time the menu is about to show. The Visit Booking item therefore stays hidden, and
	 * its case in onOptionsItemSelected is not reached from the menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		//Hide Visit Booking Option
		menu.findItem(R.id.action_visit_booking).setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Starts VersionCheck with the shared overlay and the versionCheck listener, which shows the
	 * result. When offline, only the alert appears.
	 */
	private void checkForUpdate() {
		if (netUtil.isOnline()) {
			new VersionCheck(this,pdBg, tvProgressMessage, versionCheck).execute();
		} else {
			mCommonUI.showAlertWithOkButton(mResource.getString(R.string.no_internet_connectivity));
		}
	}

	private void sendErrorReport() {
		Intent intent = new Intent(DashboardActivity.this, ErrorReport_Activity.class);
		startActivity(intent);

	}

	private void showAlert(){
		Intent intent=new Intent(this,Alerts_Activity.class);
		// Extra ALL="all" is what Alerts_Activity receives when opened from this menu.
		intent.putExtra("ALL", "all");
		startActivity(intent);
	}

	/**DashBoard Visit Booking
	 * 
	 */
	private void onClickVisitBooking(){
		Intent intent=new Intent(DashboardActivity.this,Visit_Booking_Activity.class);
		startActivity(intent);
	}

	/** Feedback on the modules this home shows and on its reports (FeedbackActivity adds "General"). */
	private void onClickFeedback() {
		java.util.ArrayList<String> modules = new java.util.ArrayList<String>();
		// sections and names are parallel arrays: index i pairs a section layout with its label,
		// so both must keep the same length and order. Only sections that are VISIBLE at the time
		// of the tap are offered, and "Reports" is always added last. Example: if the bind methods
		// left only Breeding and Health visible, the list is the breeding label, the health label,
		// then "Reports".
		View[] sections = { llAnimalManagement, llRationBalancing, llBreeding, llProgenyTesting, llHealth };
		int[] names = { R.string.animal_identification_registration, R.string.nutrition, R.string.breeding, R.string.milkrecording, R.string.health };
		for (int i = 0; i < sections.length; i++)
			if (sections[i].getVisibility() == View.VISIBLE)
				modules.add(mResource.getString(names[i]));
		modules.add("Reports");
		// The ArrayList is sent under the extra "key". ArrayList is Serializable, so putExtra
		// stores it as a Serializable extra.
		startActivity(new Intent(this, FeedbackActivity.class).putExtra("key", modules));
	}

	/** private void onClickChangePassword() Opens the change password screen
	 */
	private void onClickChangePassword() {
		Intent intent = new Intent(DashboardActivity.this,
				ChangePasswordActivity.class);
		startActivity(intent);
	}

	//----------------------------------------------------------------------------
	//----------------Animal Management--------------------------------------------
	//----------------------------------------------------------------------------
	private void bindViewForAnimalManagement() {
		// The section views are looked up first, then visibility is set at two levels. The section
		// is VISIBLE when at least one of its ten privileges grants view, and GONE otherwise. Each
		// full entry is then only enabled or disabled and stays on screen, while the two Lite
		// entries are hidden when not granted.
		llAnimalManagement = (LinearLayout) findViewById(R.id.llAnimalManagement);
		tvAnimalManagement = (TextView) findViewById(R.id.tvAnimalManagement);

		vw_Animal_Registration = findViewById(R.id.vw_Animal_Registration);
		vw_Owner_Registration = findViewById(R.id.vw_Owner_Registration);
		vw_Animal_Movement = findViewById(R.id.vw_Animal_Movement);
		vw_Ear_Tag_Change = findViewById(R.id.vw_Ear_Tag_Change);
		vw_Animal_Re_Registration = findViewById(R.id.vw_Animal_Re_Registration);

		vw_Animal_Management_Query = findViewById(R.id.vw_Animal_Management_Query);
		vw_Animal_Health_Card = findViewById(R.id.vw_Animal_Health_Card);
		vw_Animal_Management_Reports = findViewById(R.id.vw_Animal_Management_Reports);

		vw_Animal_Registration_Lite = findViewById(R.id.vw_Animal_Registration_Lite);
		vw_Owner_Registration_Lite=findViewById(R.id.vw_Owner_Registration_Lite);


		if (ModulePrevileges.getAnimalRegistration().isView()
				|| ModulePrevileges.getOwnerRegistration().isView()
				||ModulePrevileges.getAnimalMovement().isView()
				||ModulePrevileges.getChangeEarTag().isView()
				||ModulePrevileges.getAnimalReregistration().isView()
				||ModulePrevileges.getAMReports().isView()
				||ModulePrevileges.getAnimalManagementQuery().isView()
				||ModulePrevileges.getAnimalHealthCard().isView()
				||ModulePrevileges.getAnimalRegistration_Lite().isView()
				||ModulePrevileges.getOwnerRegistration_Lite().isView()
				) {
			llAnimalManagement.setVisibility(View.VISIBLE);
		} else {
			llAnimalManagement.setVisibility(View.GONE);
		}
		// The health card entry is hidden before its privilege is applied. setEnableDisableView
		// below changes only its enabled state, so it stays GONE whatever the privilege says.
		vw_Animal_Health_Card.setVisibility(View.GONE);

		setEnableDisableView(ModulePrevileges.getAnimalRegistration().isView(), vw_Animal_Registration);
		setEnableDisableView(ModulePrevileges.getOwnerRegistration().isView(), vw_Owner_Registration);
		setEnableDisableView(ModulePrevileges.getAnimalMovement().isView(), vw_Animal_Movement);
		setEnableDisableView(ModulePrevileges.getChangeEarTag().isView(), vw_Ear_Tag_Change);
		setEnableDisableView(ModulePrevileges.getAnimalReregistration().isView(), vw_Animal_Re_Registration);
		setEnableDisableView(ModulePrevileges.getAMReports().isView(), vw_Animal_Management_Reports);
		setEnableDisableView(ModulePrevileges.getAnimalManagementQuery().isView(), vw_Animal_Management_Query);
		setEnableDisableView(ModulePrevileges.getAnimalHealthCard().isView(), vw_Animal_Health_Card);		
		// Lite entries go through setEnableHideView, so a user without the Lite privilege does not
		// see them at all.
		setEnableHideView(ModulePrevileges.getAnimalRegistration_Lite().isView(), vw_Animal_Registration_Lite);
		setEnableHideView(ModulePrevileges.getOwnerRegistration_Lite().isView(), vw_Owner_Registration_Lite);		

	}

	/**
	 * Most entry handlers share this pattern. The forced-update gate runs first, then the
	 * forced-master-sync gate; each returns true after showing its own dialog, and the handler
	 * returns. Only when both pass is the target prepared and started. Here table 4 is ensured and
	 * the owner edit flag reset before the tag search starts.
	 */
	public void onClickAnimalRegisteration(View v) {
		
		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		dbUtilObj.checkAndCreateTable(4);
		// Constants.isLiteModeActivated is a static flag. The entry handlers set it explicitly,
		// false here and true in the _Lite handlers, so a value left by an earlier launch does not
		// carry into the next one.
		Constants.isLiteModeActivated=false;
		Intent intent = new Intent();
		OwnerRegistrationActivity.isEditActivated = false;
		intent.setClass(mContext, AnimalRegistrationTagSearchActivity.class);
		// The Lite handler sends the same FROM_DASHBOARD value, so the two registration entries
		// differ only in the Lite flag.
		intent.putExtra("FROM_DASHBOARD", "ANIMAL_REGISTRATION");

		startActivity(intent);

	}

	/**
	 * Ensures table 4, empties the temporary owner table so a new registration starts with no rows
	 * in it, and resets two static navigation flags before the owner screen starts.
	 */
	public void onClickAnimalOwnerRegistration(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		dbUtilObj.checkAndCreateTable(4);
		dbUtilObj.clearTempOwnerMaster();

		OwnerRegistrationActivity.isEditActivated = false;
		// IS_FROM_TAGSEARCH is reset because this path opens owner registration directly, not
		// through the tag search screen.
		AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH = false;
		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, OwnerRegistrationActivity.class);
		// FROM_ACTIVITY names the dashboard as the caller of the owner screen.
		intent.putExtra("FROM_ACTIVITY", "DashboardActivity");

		startActivity(intent);		
	}

	public void onClickAnimalMovement(View v) {		
		if (isForceAppUpdateAvailable()) {
			return;
		}		
		if(isForceMasterSynch()){
			return;
		}

		// Movement and ear-tag change need no table preparation, only the gates and the Lite flag.
		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(this, AnimalMovementNewActivity.class);
		startActivity(intent);
	}

	public void onClickEarTagChange(View v) {
		if(isForceAppUpdateAvailable()){
			return;
		}		
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated=false;
		Intent intent = new Intent();
		intent.setClass(mContext, EarTagChangeNewActivity.class);
		startActivity(intent);
	}

	public void onClickAnimalReRegistration(View v) {

		// Unlike the other handlers, table 4 is ensured before the gates, so it is created even
		// when a gate then stops navigation.
		dbUtilObj.checkAndCreateTable(4);

		if(isForceAppUpdateAvailable()){
			return;
		}		
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated=false;
		Intent intent = new Intent();
		intent.setClass(mContext, AnimalReRegistration_Activity.class);
		startActivity(intent);
	}

	public void onClickAnimalManagementQuery(View v) {
		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Animal_Management_QueryActivity.class);

		startActivity(intent);
	}

	public void onClickAnimalHealthCard(View v) {
		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, AnimalHealthCard_Activity.class);
		// CLEAR_TOP: if the health card screen is already in the task, the screens above it are
		// closed instead of a second copy being stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Reports open without the update and master-sync gates, so they stay reachable while a forced
	 * update or master sync is pending.
	 */
	public void onClickAnimalManagementReports(View v) {
		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, AnimalStatusReportNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	/**
	 * Same steps as onClickAnimalRegisteration, except that the Lite flag is set to true; the same
	 * tag search screen is started.
	 */
	public void onClickAnimalRegisteration_Lite(View v){

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		dbUtilObj.checkAndCreateTable(4);		
		Constants.isLiteModeActivated=true;
		Intent intent = new Intent();
		OwnerRegistrationActivity.isEditActivated = false;		
		intent.setClass(mContext, AnimalRegistrationTagSearchActivity.class);
		intent.putExtra("FROM_DASHBOARD", "ANIMAL_REGISTRATION");
		startActivity(intent);
	}

	/**
	 * Same steps as onClickAnimalOwnerRegistration, except that the Lite flag is set to true.
	 */
	public void onClickAnimalOwnerRegistration_Lite(View v){

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		dbUtilObj.checkAndCreateTable(4);
		dbUtilObj.clearTempOwnerMaster();
		OwnerRegistrationActivity.isEditActivated = false;
		AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH = false;
		Constants.isLiteModeActivated=true;
		Intent intent = new Intent();
		intent.setClass(mContext, OwnerRegistrationActivity.class);
		intent.putExtra("FROM_ACTIVITY", "DashboardActivity");
		startActivity(intent);
	}

	//----------------------------------------------------------------------------
	//----------------Ration balancing--------------------------------------------
	//----------------------------------------------------------------------------

	private void bindViewForRBP()
	{

		// The ration-balancing section is shown when any of its seven privileges grants view.
		// Every entry in it is only enabled or disabled; none is hidden.
		llRationBalancing = (LinearLayout) findViewById(R.id.llRationBalancing);
		tvRationBalancing = (TextView) findViewById(R.id.tvRationBalancing);

		vw_Individual_Animal = findViewById(R.id.vw_Individual_Animal);
		vw_Feed_Fodder_Consumption = findViewById(R.id.vw_Feed_Fodder_Consumption);
		vw_District_Feed_Library = findViewById(R.id.vw_District_Feed_Library);
		vw_Nutrition_Masters = findViewById(R.id.vw_Nutrition_Masters);		
		vw_RBP_Herd = findViewById(R.id.vw_RBP_Herd);
		vw_Feed_Sample = findViewById(R.id.vw_Feed_Sample);
		vw_RBP_Reports = findViewById(R.id.vw_RBP_Reports);

		if (ModulePrevileges.getIndividualRationBalancing().isView()
				|| ModulePrevileges.getDistrictFeedLibrary().isView()
				||ModulePrevileges.getFeedAndFodderConsuption().isView()
				||ModulePrevileges.getNutritionMastersView().isView()
				||ModulePrevileges.getHerdRationBalancing().isView()
				||ModulePrevileges.getNewSample().isView()
				||ModulePrevileges.getNutritionReports().isView()	) {
			llRationBalancing.setVisibility(View.VISIBLE);
		} else {
			llRationBalancing.setVisibility(View.GONE);
		}

		setEnableDisableView(ModulePrevileges.getIndividualRationBalancing().isView(),vw_Individual_Animal);
		setEnableDisableView(ModulePrevileges.getDistrictFeedLibrary().isView(), vw_District_Feed_Library);
		setEnableDisableView(ModulePrevileges.getFeedAndFodderConsuption().isView(), vw_Feed_Fodder_Consumption);
		setEnableDisableView(ModulePrevileges.getNutritionMastersView().isView(), vw_Nutrition_Masters);		
		setEnableDisableView(ModulePrevileges.getHerdRationBalancing().isView(), vw_RBP_Herd);
		setEnableDisableView(ModulePrevileges.getNewSample().isView(), vw_Feed_Sample);
		setEnableDisableView(ModulePrevileges.getNutritionReports().isView(), vw_RBP_Reports);
	}

	public void onClickIndividualAnimal(View v) {


		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		// clearRBData recreates and empties the working tables before the individual flow starts,
		// so those tables are empty when the search screen opens.
		clearRBData();

		Constants.isLiteModeActivated = false;


		Intent  intent = new Intent();
		intent.setClass(mContext,TagNumberSearchRBPActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void onClickFeedFodderConsumption(View v){


		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		clearRBData();

		Constants.isLiteModeActivated = false;


		Intent  intent = new Intent();
		// Uses the TagNumberSearchRBPActivity from rbp_feed_fodder, a different class with the
		// same simple name as the one imported for onClickIndividualAnimal.
		intent.setClass(mContext,coop.nddb.rbp_feed_fodder.TagNumberSearchRBPActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onClickDistrictFeedLibrary(View v){


		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated = false;
		Intent  intent = new Intent();
		// Feed library and nutrition masters do not touch the working tables; only the individual,
		// feed-fodder and herd flows call clearRBData.
		intent.setClass(mContext,FeedNameListActivity.class);		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onClickNutritionMasters(View v){


		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated = false;
		Intent  intent = new Intent();
		intent.setClass(mContext,NutritionViewMenuActivity.class);
		startActivity(intent);
	}


	public void onClickRBP_Herd(View v){


		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		// The herd flow also starts from emptied working tables, but unlike the individual flows
		// it is started without CLEAR_TOP.
		clearRBData();
		Constants.isLiteModeActivated = false;		
		Intent  intent = new Intent(mContext,HerdOwnerSelection.class);		
		startActivity(intent);		
	}

	public void onClickFeedSample(View v){

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;		
		// The feed sample screen opens in its new/edit screen, with only the gates and the Lite
		// flag applied.
		Intent  intent = new Intent(this,NewEditFeedSampleActivity.class);
		startActivity(intent);		
	}

	public void onClickRBP_Reports(View v)
	{

		// The report choice opens a dialog without the gates.
		showRbpReportDialog();

	}

	@SuppressWarnings("deprecation")
	private void showRbpReportDialog(){	

		// Builds a full-width, wrap-height dialog from popup_rbp_report_selection_new, with no
		// title and the soft keyboard kept hidden. setCancelable(false) blocks outside taps, so
		// the dialog closes only through a row tap or the key listener below. Each row dismisses
		// the dialog before starting its report with CLEAR_TOP.
		final Dialog dialog=new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		// requestWindowFeature must come before setContentView; calling it after the content is
		// set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_rbp_report_selection_new);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		// The attributes are copied, changed and set back, because setAttributes replaces the
		// window's layout parameters. FILL_PARENT is the deprecated alias of MATCH_PARENT, hence
		// the suppression on the method.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		LinearLayout rlVillage_Wise_Number_of_Ration_Balancing_done_for_a_given_period=(LinearLayout)dialog.findViewById(R.id.rlVillage_Wise_Number_of_Ration_Balancing_done_for_a_given_period);
		LinearLayout rlVillage_wise_number_Feed_samples_analysis_done_for_a_period=(LinearLayout)dialog.findViewById(R.id.rlVillage_wise_number_Feed_samples_analysis_done_for_a_period);
		LinearLayout rlRBP_Impact=(LinearLayout)dialog.findViewById(R.id.rlRBP_Impact);
		LinearLayout rlAnimals_due_for_RB=(LinearLayout)dialog.findViewById(R.id.rlAnimals_due_for_RB);
		LinearLayout rlTransaction_Wise_Status_Report=(LinearLayout)dialog.findViewById(R.id.rlTransaction_Wise_Status_Report);
		LinearLayout rlIndividual_RBP_Details=(LinearLayout)dialog.findViewById(R.id.rlIndividual_RBP_Details);	

		
		// Two rows are hidden. Their listeners are still attached below, but a GONE view receives
		// no taps.
		rlTransaction_Wise_Status_Report.setVisibility(View.GONE);
		rlVillage_wise_number_Feed_samples_analysis_done_for_a_period.setVisibility(View.GONE);

		rlVillage_Wise_Number_of_Ration_Balancing_done_for_a_given_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before startActivity keeps the dialog from staying attached to the
				// dashboard window while the report is open.
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext ,Report_Village_Wise_User_Wise_Ration_Balancing_Coverage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlVillage_wise_number_Feed_samples_analysis_done_for_a_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Village_Wise_Feed_Sample_Analysis_Done.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlRBP_Impact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_RBPImapctReport.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlAnimals_due_for_RB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext, Report_Animal_Due_For_RBP.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlTransaction_Wise_Status_Report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Transaction_Status_Report.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});


		rlIndividual_RBP_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Individual_RBP_Details_Combine.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});



		// Back dismisses the dialog. The listener returns true for every key, so no key event
		// reaches the dialog's default handling. A back press dismisses once, since isShowing is
		// false for the events that follow.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		});

		dialog.show();
	}

	/**
	 * Runs two passes over the same eight table indices (1, 4, 7, 8, 9, 16, 17, 18). dbUtilObj
	 * first creates any table that is missing, then dbUtilObj1 deletes the data from each. Because
	 * creation comes first, each delete targets a table that checkAndCreateTable has just ensured.
	 */
	private void clearRBData()
	{
		dbUtilObj.checkAndCreateTable(1);
		dbUtilObj.checkAndCreateTable(4);
		dbUtilObj.checkAndCreateTable(7);
		dbUtilObj.checkAndCreateTable(8);
		dbUtilObj.checkAndCreateTable(9);
		dbUtilObj.checkAndCreateTable(16);
		dbUtilObj.checkAndCreateTable(17);
		dbUtilObj.checkAndCreateTable(18);

		// The delete pass lists the indices in a different order from the create pass, but it
		// covers the same set.
		dbUtilObj1.deleteTableData(7);
		dbUtilObj1.deleteTableData(8);
		dbUtilObj1.deleteTableData(9);
		dbUtilObj1.deleteTableData(16);
		dbUtilObj1.deleteTableData(17);
		dbUtilObj1.deleteTableData(18);
		dbUtilObj1.deleteTableData(1);
		dbUtilObj1.deleteTableData(4);
	}


	//-----------------Ration balancing End-----------------------------

	//----------------------------------------------------------------------------
	//----------------Breeding--------------------------------------------
	//----------------------------------------------------------------------------
	private void bindViewForBreeding() {
		// The breeding section is shown when any of its eight privileges grants view. The five
		// full entries are enabled or disabled in place, and the three Lite entries are hidden
		// when not granted.
		llBreeding = (LinearLayout) findViewById(R.id.llBreeding);
		tvBreeding = (TextView) findViewById(R.id.tvBreeding);

		vw_Artificial_Insemination = findViewById(R.id.vw_Artificial_Insemination);
		vw_Pregnancy_Diagnosis = findViewById(R.id.vw_Pregnancy_Diagnosis);

		vw_Calving = findViewById(R.id.vw_Calving);
		vw_Forced_Pregnancy_Termination = findViewById(R.id.vw_Forced_Pregnancy_Termination);
		vw_Breeding_Reports = findViewById(R.id.vw_Breeding_Reports);

		vw_Artificial_Insemination_Lite = findViewById(R.id.vw_Artificial_Insemination_Lite);
		vw_Pregnancy_Diagnosis_Lite = findViewById(R.id.vw_Pregnancy_Diagnosis_Lite);
		vw_Calving_Lite = findViewById(R.id.vw_Calving_Lite);

		if (ModulePrevileges.getArtificialInsemination().isView()
				|| ModulePrevileges.getPregnancyDiagnosis().isView()
				||ModulePrevileges.getCalving().isView()
				||ModulePrevileges.getForcedPregnancyTermination().isView()
				||ModulePrevileges.getBreedingOperationalReports().isView()
				||ModulePrevileges.getArtificialInsemination_Lite().isView()
				||ModulePrevileges.getPregnancyDiagnosis_Lite().isView()
				||ModulePrevileges.getCalving_Lite().isView()) {
			llBreeding.setVisibility(View.VISIBLE);
		} else {
			llBreeding.setVisibility(View.GONE);
		}

		setEnableDisableView(ModulePrevileges.getArtificialInsemination().isView(), vw_Artificial_Insemination);
		setEnableDisableView(ModulePrevileges.getPregnancyDiagnosis().isView(), vw_Pregnancy_Diagnosis);		
		setEnableDisableView(ModulePrevileges.getCalving().isView(), vw_Calving);
		setEnableDisableView(ModulePrevileges.getForcedPregnancyTermination().isView(), vw_Forced_Pregnancy_Termination);
		setEnableDisableView(ModulePrevileges.getBreedingOperationalReports().isView(), vw_Breeding_Reports);

		setEnableHideView(ModulePrevileges.getArtificialInsemination_Lite().isView(), vw_Artificial_Insemination_Lite);		
		setEnableHideView(ModulePrevileges.getPregnancyDiagnosis_Lite().isView(), vw_Pregnancy_Diagnosis_Lite);
		setEnableHideView(ModulePrevileges.getCalving_Lite().isView(), vw_Calving_Lite);
	}

	public void onClickBreedingArtificialInsemination(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		// Insemination, pregnancy diagnosis and calving each reuse one screen class for both their
		// full and Lite entries. Only this static flag, set before the start, differs between
		// them.
		Constants.isLiteModeActivated=false;

		Intent intent = new Intent();
		intent.setClass(mContext, ArtificialInsemination_FillDetails_Activity.class);
		// Breeding entries use CLEAR_TOP, so re-entering a breeding screen already in the task
		// closes whatever was opened above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);

	}

	public void onClickBreedingPregnancyDiagnosis(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated=false;

		Intent intent = new Intent();
		intent.setClass(mContext, PregnancyDiagnosis_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	public void onClickBreedingCalving(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated=false;
		Intent intent = new Intent ();
		intent.setClass(mContext, Calving_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onClickBreedingForcedPregnancyTermination(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated=false;

		Intent intent = new Intent();
		intent.setClass(mContext, ForcedPregnancyTermination_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Breeding reports skip the gates and open the report-selection dialog.
	 */
	public void onClickBreedingReports(View v) {
		showBreedingReportDialog();
	}

	public void onClickBreedingArtificialInsemination_Lite(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		// Lite variant of onClickBreedingArtificialInsemination; the only difference is the flag
		// set to true here.
		Constants.isLiteModeActivated=true;

		Intent intent = new Intent();
		intent.setClass(mContext, ArtificialInsemination_FillDetails_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
		
	}

	public void onClickBreedingPregnancyDiagnosis_Lite(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated=true;

		Intent intent = new Intent();
		intent.setClass(mContext, PregnancyDiagnosis_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	public void onClickBreedingCalving_Lite(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated=true;

		Intent intent = new Intent ();
		
		intent.setClass(mContext, Calving_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(intent);
	}

	//----------------------------------------------------------------------------
	//----------------Progeny Testing-----------------------------------------------
	//----------------------------------------------------------------------------
	private void bindViewForProgenyTesting() {
		// The progeny-testing section is shown when any of its nine privileges grants view. Every
		// entry is only enabled or disabled, none hidden.
		llProgenyTesting = (LinearLayout) findViewById(R.id.llProgenyTesting);
		tvProgenyTesting = (TextView) findViewById(R.id.tvProgenyTesting);

		vw_Morning_Milk_Recording = findViewById(R.id.vw_Morning_Milk_Recording);

		vw_Noon_Evening_Milk_Recording = findViewById(R.id.vw_Noon_Evening_Milk_Recording);
		vw_Mass_Dry_Off = findViewById(R.id.vw_Mass_Dry_Off);
		vw_Growth_Monitoring = findViewById(R.id.vw_Growth_Monitoring);
		vw_Elite_Animal_Identification = findViewById(R.id.vw_Elite_Animal_Identification);
		vw_Parentage_Verification = findViewById(R.id.vw_Parentage_Verification);
		vw_Male_Calf_Procurement = findViewById(R.id.vw_Male_Calf_Procurement);
		vw_Typing = findViewById(R.id.vw_Typing);
		vw_Progeny_Testing_Reports = findViewById(R.id.vw_Progeny_Testing_Reports);

		if (ModulePrevileges.getCreateaMilkRecord().isView()
				|| ModulePrevileges.getNoonEveningMilkRecording().isView()
				||ModulePrevileges.getMassDryOff().isView()
				||ModulePrevileges.getGrowthmonitoring().isView()
				||ModulePrevileges.getEliteAnimalIdentification().isView()
				||ModulePrevileges.getPercentageVerification().isView()
				||ModulePrevileges.getMaleCalfFunctionality().isView()
				||ModulePrevileges.getTyping().isView()
				||ModulePrevileges.getMROperationalReports().isView()				
				) {
			llProgenyTesting.setVisibility(View.VISIBLE);
		} else {
			llProgenyTesting.setVisibility(View.GONE);
		}

		setEnableDisableView(ModulePrevileges.getCreateaMilkRecord().isView(), vw_Morning_Milk_Recording);
		setEnableDisableView(ModulePrevileges.getNoonEveningMilkRecording().isView(), vw_Noon_Evening_Milk_Recording);
		setEnableDisableView(ModulePrevileges.getMassDryOff().isView(), vw_Mass_Dry_Off);		
		setEnableDisableView(ModulePrevileges.getGrowthmonitoring().isView(), vw_Growth_Monitoring);
		setEnableDisableView(ModulePrevileges.getEliteAnimalIdentification().isView(), vw_Elite_Animal_Identification);
		setEnableDisableView(ModulePrevileges.getPercentageVerification().isView(), vw_Parentage_Verification);
		setEnableDisableView(ModulePrevileges.getMaleCalfFunctionality().isView(), vw_Male_Calf_Procurement);
		setEnableDisableView(ModulePrevileges.getTyping().isView(), vw_Typing);
		setEnableDisableView(ModulePrevileges.getMROperationalReports().isView(), vw_Progeny_Testing_Reports);		 
	}

	/**
	 * Progeny-testing entries follow the shared two-gate pattern. They start their screens without
	 * CLEAR_TOP, so a screen already in the task is stacked again.
	 */
	public void onClickProgenyTestingMorningMilkRecording(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}
		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Morning_Milk_Recording_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingNoonEveningMilkRecording(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Noon_Evening_Milk_Recording_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingMassDryOff(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, MassDryOff_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingGrowthMonitoring(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, GrowthMonitoring.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingEliteAnimalIdentification(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Elite_Animal_Identification_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingParentageVerification(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Parentage_Verification_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingMaleCalfProcurement(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Male_Calf_Procurement_Activity.class);
		startActivity(intent);
	}

	public void onClickProgenyTestingTyping(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;
		Intent intent = new Intent();
		intent.setClass(mContext, Typing_Activity.class);
		startActivity(intent);
	}

	/**
	 * Progeny-testing reports open their selection dialog without the gates.
	 */
	public void onClickProgenyTestingReports(View v) {
		showPTReportDialog();
	}

	//----------------------------------------------------------------------------
	//----------------Health--------------------------------------------
	//----------------------------------------------------------------------------
	private void bindViewForHealth() {
		llHealth = (LinearLayout) findViewById(R.id.llHealth);
		tvHealth = (TextView) findViewById(R.id.tvHealth);

		// Health has three sub-blocks with their own containers. The campaign and group blocks are
		// hidden below under different rules.
		llHealthIndividualServices = (LinearLayout) findViewById(R.id.llHealthIndividualServices);		
		llHealthCampaign = (LinearLayout) findViewById(R.id.llHealthCampaign);
		llHealthGroupServices = (LinearLayout) findViewById(R.id.llHealthGroupServices);

		title_health_individual_services = (TextView) findViewById(R.id.title_health_individual_services);

		vw_Vaccination = findViewById(R.id.vw_Vaccination);
		vw_DeWorming = findViewById(R.id.vw_DeWorming);
		vw_FertilityIssues = findViewById(R.id.vw_FertilityIssues);
		vw_DiseaseTesting = findViewById(R.id.vw_DiseaseTesting);		
		vw_Animal_Treatment = findViewById(R.id.vw_Animal_Treatment);
		vw_Followup_Treatment = findViewById(R.id.vw_Followup_Treatment);
		vw_Vaccination_Lite = findViewById(R.id.vw_Vaccination_Lite);


		title_health_campaign = (TextView) findViewById(R.id.title_health_campaign);

		vw_VaccinationCampaign = findViewById(R.id.vw_Vaccination_Campaign);
		vw_DiseaseTesting_Campaign = findViewById(R.id.vw_DiseaseTesting_Campaign);

		title_health_group_services = (TextView) findViewById(R.id.title_health_group_services);

		vw_MassVaccination = findViewById(R.id.vw_MassVaccination);
		vw_MassDeworming = findViewById(R.id.vw_MassDeworming);
		vw_VillageInfertilityCamps = findViewById(R.id.vw_VillageInfertilityCamps);
		vw_GroupDiseaseTesting = findViewById(R.id.vw_GroupDiseaseTesting);
		vw_GroupTreatmentCamp = findViewById(R.id.vw_GroupTreatmentCamp);

		vw_Health_Report = findViewById(R.id.vw_Health_Report);

		// The campaign block is set GONE only when neither campaign privilege grants view. It is
		// never set VISIBLE here, so otherwise it keeps the visibility from the layout.
		if (!ModulePrevileges.getVaccinationCampaign().isView()
				&& !ModulePrevileges.getDiseaseTestingCampaign().isView()) {
			llHealthCampaign.setVisibility(View.GONE);
		}

		if (ModulePrevileges.getVaccination().isView()
				|| ModulePrevileges.getVaccinationCampaign().isView()
				|| ModulePrevileges.getIndividualDeworming().isView()
				|| ModulePrevileges.getIndividualFertility().isView()
				|| ModulePrevileges.getIndividualDiseaseTesting().isView()
				|| ModulePrevileges.getAnimalTreatment().isView()
				|| ModulePrevileges.getFollowUpAnimalTreatment().isView()
				|| ModulePrevileges.getMassVaccination().isView()
				|| ModulePrevileges.getMassDeworming().isView()
				|| ModulePrevileges.getMassFertility().isView()
				|| ModulePrevileges.getGroupDiseaseTesting().isView()
				|| ModulePrevileges.getHealthReports().isView()
				|| ModulePrevileges.getVaccination_Lite().isView()) {
			llHealth.setVisibility(View.VISIBLE);
		} else {

			llHealth.setVisibility(View.GONE);
		}

		if (ModulePrevileges.getVaccination().isView()
				|| ModulePrevileges.getIndividualDeworming().isView()
				|| ModulePrevileges.getIndividualFertility().isView()
				|| ModulePrevileges.getIndividualDiseaseTesting().isView()
				|| ModulePrevileges.getAnimalTreatment().isView()
				|| ModulePrevileges.getFollowUpAnimalTreatment().isView()
				|| ModulePrevileges.getMassDeworming().isView()
				|| ModulePrevileges.getMassFertility().isView()
				|| ModulePrevileges.getVaccination_Lite().isView()) {
			llHealth.setVisibility(View.VISIBLE);
		} else {

			llHealth.setVisibility(View.GONE);
		}

		// Each entry's enabled state follows its privilege getter. The entries stay on screen
		// whether enabled or not.
		setEnableDisableView(ModulePrevileges.getVaccination().isView(), vw_Vaccination);
		setEnableDisableView(ModulePrevileges.getIndividualDeworming().isView(), vw_DeWorming);
		setEnableDisableView(ModulePrevileges.getIndividualFertility().isView(), vw_FertilityIssues);
		setEnableDisableView(ModulePrevileges.getIndividualDiseaseTesting().isView(), vw_DiseaseTesting);
		setEnableDisableView(ModulePrevileges.getAnimalTreatment().isView(), vw_Animal_Treatment);	
		setEnableDisableView(ModulePrevileges.getFollowUpAnimalTreatment().isView(), vw_Followup_Treatment);		
		setEnableDisableView(ModulePrevileges.getVaccinationCampaign().isView(), vw_VaccinationCampaign);
		setEnableDisableView(ModulePrevileges.getDiseaseTestingCampaign().isView(), vw_DiseaseTesting_Campaign);
		setEnableDisableView(ModulePrevileges.getMassVaccination().isView(), vw_MassVaccination);
		setEnableDisableView(ModulePrevileges.getMassDeworming().isView(), vw_MassDeworming);
		setEnableDisableView(ModulePrevileges.getMassFertility().isView(), vw_VillageInfertilityCamps);
		setEnableDisableView(ModulePrevileges.getGroupDiseaseTesting().isView(), vw_GroupDiseaseTesting);
		setEnableDisableView(ModulePrevileges.getAnimalTreatment().isView(), vw_GroupTreatmentCamp);
		setEnableDisableView(ModulePrevileges.getHealthReports().isView(), vw_Health_Report);		 
		// Lite vaccination is the only health entry that is hidden when not granted.
		setEnableHideView(ModulePrevileges.getVaccination_Lite().isView(), vw_Vaccination_Lite);

		// These three entries and the whole group-services block are hidden after the privilege
		// pass, whatever the privileges say. setEnableDisableView above does not change
		// visibility, so they stay GONE.
		vw_FertilityIssues.setVisibility(View.GONE);			
		vw_Animal_Treatment.setVisibility(View.GONE);
		vw_Followup_Treatment.setVisibility(View.GONE);
		llHealthGroupServices.setVisibility(View.GONE);
	}

	/**
	 * Health entries follow the shared two-gate pattern and start their screens without CLEAR_TOP.
	 */
	public void onClickHealthVaccination(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, Vaccination_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthDeWorming(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, De_Worming_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthFertilityIssues(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, FertilityIssues_Activity.class);
		startActivity(intent);
	}

	public void onClickDiseaseTesting(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, DiseaseTesting_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthAnimalTreatment(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, AnimalTreatmentActivity.class);
		startActivity(intent);
	}

	public void onClickHealthFollowupTreatment(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, FollowupAnimalTreatmentActivity.class);
		startActivity(intent);
	}

	public void onClickHealthMassVaccination(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, MassVaccination_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthMassDeworming(View v) {
		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, MassDe_Worming_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthVillageInfertilityCamps(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, Village_Infertility_Camps_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthGroupDiseaseTesting(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, Group_Disease_Testing_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthTreatmentCamp(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, Treatment_Camp_Activity.class);
		startActivity(intent);
	}

	/**
	 * Health reports skip the gates and open a selection dialog.
	 */
	public void onClickHealthReport(View v) {

		showHealthReportDialog();

	}

	public void onClickHealthVaccinationCampaign(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, VaccinationCampaign_Activity.class);
		startActivity(intent);
	}

	public void onClickHealthDiseaseTestingCampaign(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = false;

		Intent intent = new Intent();
		intent.setClass(mContext, DiseaseTestingCampaign_Activity.class);
		startActivity(intent);
	}

	/**
	 * Besides setting the Lite flag, this entry starts a separate Vaccination_Activity from the
	 * health.lite package, not the one used by onClickHealthVaccination.
	 */
	public void onClickHealthVaccination_Lite(View v) {

		if(isForceAppUpdateAvailable()){
			return;
		}
		if(isForceMasterSynch()){
			return;
		}

		Constants.isLiteModeActivated = true;

		Intent intent = new Intent();
		intent.setClass(mContext, coop.nddb.health.lite.Vaccination_Activity.class);
		startActivity(intent);
	}

	//----------------------------------------------------------------------------

	private void setEnableDisableView(boolean isView, View view) {
		// The enabled state follows isView and visibility is left alone. A denied entry therefore
		// stays on screen but, being disabled, does not fire its click.
		if (isView) {
			view.setEnabled(true);
		} else {

			view.setEnabled(false);
		}
	}
	/**
	 * Unlike setEnableDisableView, this removes a denied entry from the layout with GONE and
	 * forces a granted one VISIBLE.
	 */
	private void setEnableHideView(boolean isView, View view) {
		if (isView) {
			view.setEnabled(true);
			view.setVisibility(View.VISIBLE);
		} else {			
			view.setEnabled(false);
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the current user's database file from the app's data folder to the root of external
	 * storage, under the same name. Example: with USERNAME saved as "user1" it reads
	 * <data>/data/coop.nddb.inaph_test/databases/user1.db and writes <external>/user1.db;
	 * java.io.File collapses the doubled slashes. Nothing happens when external storage is not
	 * writable or the source file is missing, and any exception is logged.
	 */
	public void getDatabase() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				String currentDBPath = "//data//coop.nddb.inaph_test//databases//"+ CommonFunctions.getSavedStringData(DashboardActivity.this,USERNAME,"")+".db";
				String backupDBPath = CommonFunctions.getSavedStringData(DashboardActivity.this,USERNAME,"")+".db";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
					.getChannel();
					FileChannel dst = new FileOutputStream(backupDB).getChannel();
					// transferFrom copies up to src.size() bytes from src into dst, starting at
					// position 0 of dst.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}

	/**
	 * Runs PurgeDarabaseVO.executePurge on a background thread behind a progress dialog, then
	 * reports its boolean result. dbPurrgingStatus is written in doInBackground and read in
	 * onPostExecute; AsyncTask runs onPostExecute on the UI thread after doInBackground returns,
	 * so the finished value is read.
	 */
	private class DBPurging extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;
		private boolean dbPurrgingStatus = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(mContext);
			progressDialog.setMessage(mResource.getString(R.string.database_purging_is_in_progress));
			progressDialog.show();
			// Made non-cancelable right after show, so back cannot dismiss the progress while the
			// purge runs.
			progressDialog.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and receives the activity as its Context. Its result is
			// kept only for the message choice.
			dbPurrgingStatus = PurgeDarabaseVO.executePurge(DashboardActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the result dialog is built, so the two are
			// never shown together.
			progressDialog.dismiss();

			// Show purge status
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setCancelable(false);
			alert.setPositiveButton(mResource.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			// true selects the success message and false the error message. Either way the dialog
			// needs OK to close.
			if (dbPurrgingStatus)
				alert.setMessage(mResource
						.getString(R.string.database_purged_sucessfully));
			else
				alert.setMessage(mResource
						.getString(R.string.Error_in_database_Purging));

			alert.show();
		}

	}

	//----------------------------------------------------------------------------
	//----------------Reports--------------------------------------------
	//----------------------------------------------------------------------------




	@SuppressWarnings("deprecation")
	private void showBreedingReportDialog(){
		// Same dialog setup as showRbpReportDialog, using popup_breeding_report_selection. All six
		// rows stay visible, and each dismisses the dialog before starting its report with
		// CLEAR_TOP.
		final Dialog dialog=new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_breeding_report_selection);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		View rlNon_Pregnant_Animals_Open_Period_N_Days,rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days,rlHeifer_Non_Pregnant_and_Age_N_Month,
		rlPregnantAnimalServices,rlCalfbornDuringTheGivenPeriod,rlAnimalstoBeDryOffDuringGivenPeriod;

		rlNon_Pregnant_Animals_Open_Period_N_Days=dialog.findViewById(R.id.rlNon_Pregnant_Animals_Open_Period_N_Days);
		rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days=dialog.findViewById(R.id.rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days);
		rlHeifer_Non_Pregnant_and_Age_N_Month=dialog.findViewById(R.id.rlHeifer_Non_Pregnant_and_Age_N_Month);
		rlPregnantAnimalServices=dialog.findViewById(R.id.rlPregnantAnimalServices);
		rlCalfbornDuringTheGivenPeriod=dialog.findViewById(R.id.rlCalfbornDuringTheGivenPeriod);
		rlAnimalstoBeDryOffDuringGivenPeriod=dialog.findViewById(R.id.rlAnimalstoBeDryOffDuringGivenPeriod);
		//for events of views

		rlNon_Pregnant_Animals_Open_Period_N_Days.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_NonPregnantAnimalsOpenPeriodNDaysActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlNon_Pregnant_Animals_No_of_Services_N_Last_AI_N_Days.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_NonPregnantAnimals_NoOfServicesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		rlHeifer_Non_Pregnant_and_Age_N_Month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Heifer_Non_Pregnant_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		rlPregnantAnimalServices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_PregnantAnimalServices_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		rlCalfbornDuringTheGivenPeriod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext, Report_CalfBornDuringGivenPeriod_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		rlAnimalstoBeDryOffDuringGivenPeriod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_AnimalToBeDriedOffDuringGivenPeriod_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		// Same key handling as the other report dialogs: back dismisses, and every key event is
		// consumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		});

		dialog.show();
	}

	@SuppressWarnings("deprecation")
	private void showPTReportDialog(){	

		// Same dialog setup, using popup_pt_report_selection with fifteen report rows. Fourteen of
		// them stay visible; each dismisses the dialog and starts its report with CLEAR_TOP.
		final Dialog dialog=new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_pt_report_selection);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		View rlAnimals_under_milk_recordings_recordings_N, rlAnimals_Calved_during_any_period, rlAnimals_with_Last_Recording_Days_N_days_DriedOff,
		rlAnimals_with_Calved_Days_N_days_and_not_Recorded_even_once;
		View rlAnimals_Milk_Recorded_during_any_period, rlProduction_Record_of_Animal, rlRecordings_due_during_any_period;
		View rlVillage_wise_Average_Production, rlSchedule_of_Milk_Recording, rlAnimal_Completed_Lactation;

		View rlElite_Animal_Declaration,rlAnimal_due_for_typing,rlHiefers_expected_to_calve;

		View rlTyping_Work_Summary;

		View rlAnimals_due_for_Subsequent_Body_measurement;



		rlAnimals_under_milk_recordings_recordings_N=dialog.findViewById(R.id.rlAnimals_under_milk_recordings_recordings_N);
		rlAnimals_Calved_during_any_period=dialog.findViewById(R.id.rlAnimals_Calved_during_any_period);
		rlAnimals_with_Last_Recording_Days_N_days_DriedOff=dialog.findViewById(R.id.rlAnimals_with_Last_Recording_Days_N_days_DriedOff);
		rlAnimals_with_Calved_Days_N_days_and_not_Recorded_even_once=dialog.findViewById(R.id.rlAnimals_with_Calved_Days_N_days_and_not_Recorded_even_once);
		rlAnimals_Milk_Recorded_during_any_period=dialog.findViewById(R.id.rlAnimals_Milk_Recorded_during_any_period);
		rlProduction_Record_of_Animal=dialog.findViewById(R.id.rlProduction_Record_of_Animal);
		rlRecordings_due_during_any_period=dialog.findViewById(R.id.rlRecordings_due_during_any_period);
		rlVillage_wise_Average_Production=dialog.findViewById(R.id.rlVillage_wise_Average_Production);
		rlSchedule_of_Milk_Recording=dialog.findViewById(R.id.rlSchedule_of_Milk_Recording);
		rlAnimal_Completed_Lactation=dialog.findViewById(R.id.rlAnimal_Completed_Lactation);		
		rlElite_Animal_Declaration=dialog.findViewById(R.id.rlElite_Animal_Declaration);	
		rlAnimal_due_for_typing=dialog.findViewById(R.id.rlAnimal_due_for_typing);	
		rlHiefers_expected_to_calve=dialog.findViewById(R.id.rlHiefers_expected_to_calve);		
		rlTyping_Work_Summary=dialog.findViewById(R.id.rlTyping_Work_Summary);
		rlAnimals_due_for_Subsequent_Body_measurement=dialog.findViewById(R.id.rlAnimals_due_for_Subsequent_Body_measurement);

		// The subsequent body-measurement row is hidden. Its listener below is still attached, but
		// a GONE view receives no taps.
		rlAnimals_due_for_Subsequent_Body_measurement.setVisibility(View.GONE);

		//for events of views
		rlAnimals_under_milk_recordings_recordings_N.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animal_Under_MilkRecordings_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlAnimals_Calved_during_any_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_AnimalCalvedDuringGivenPeriod_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});
		rlAnimals_with_Last_Recording_Days_N_days_DriedOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_AnimalWithLastRecordingN_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		});
		rlAnimals_with_Calved_Days_N_days_and_not_Recorded_even_once.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_AnimalsWithCalvingDaysN_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlAnimals_Milk_Recorded_during_any_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animals_MilkRecordedDuringAnyPeriod_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlProduction_Record_of_Animal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_ProductionRecordofAnimal_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlRecordings_due_during_any_period.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Recording_Due_During_Any_Period_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlVillage_wise_Average_Production.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Village_Wise_Avagrage_Producation_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlSchedule_of_Milk_Recording.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Schedule_Of_MilkRecordings_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlAnimal_Completed_Lactation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animal_Complete_LactationActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlElite_Animal_Declaration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Elite_Animal_Declaration_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});	
		rlAnimal_due_for_typing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animal_Due_For_Typing_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlHiefers_expected_to_calve.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Hiefer_Expexted_to_Calve_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlTyping_Work_Summary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Typing_Work_Summery_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		rlAnimals_due_for_Subsequent_Body_measurement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animal_Due_Subsequnet_SBM_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});	

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		});

		dialog.show();
	}



	/**
	 * Replaces the database at getDatabasePath(DATABASE_NAME_MASTER) with the copy packaged in
	 * assets under TestDatabase/. The old file is deleted first and the parent folders are
	 * created, because getDatabasePath only computes a path and FileOutputStream cannot create
	 * missing directories.
	 */
	private void copyDatabaseFromAssetForTesting() 
	{
		//Put Testing DB in assets and paste it on device to run test case data
		File sd = getDatabasePath(DATABASE_NAME_MASTER);		

		if (sd.exists()) {
			sd.delete();
		}
		sd.getParentFile().mkdirs();

		InputStream input;
		try {
			input = getAssets().open("TestDatabase/"+DATABASE_NAME_MASTER);
			OutputStream output = new FileOutputStream(sd);

			// Copies in 8 KB chunks until read returns -1 at the end of the asset stream.
			byte[] buffer = new byte[8192];
			int length;
			while((length = input.read(buffer, 0, buffer.length))>0)
			{
				output.write(buffer, 0, length);
			}

			// flush and close run only when every read and write succeeded. Any IOException skips
			// them and is logged.
			output.flush();
			output.close();
			input.close();
		} catch (IOException e) {
			Log.e("Error", "Error", e);
		}		

	}



	@SuppressWarnings("deprecation")
	private void showHealthReportDialog()
	{
		// Same dialog setup as the other report dialogs, using popup_health_report_selection. Its
		// four rows are all visible, and each dismisses the dialog before starting its report with
		// CLEAR_TOP.
		final Dialog dialog=new Dialog(mContext);
		dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_health_report_selection);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		View llHealth_Care_Details_of_an_Animal=dialog.findViewById(R.id.llHealth_Care_Details_of_an_Animal);
		View llFemale_Calves_due_for_Vaccination=dialog.findViewById(R.id.llFemale_Calves_due_for_Vaccination);
		View llVillages_Due_For_Group_Services=dialog.findViewById(R.id.llVillages_Due_For_Group_Services);
		View llAnimals_Due_For_Individual_Services=dialog.findViewById(R.id.llAnimals_Due_For_Individual_Services);

		llHealth_Care_Details_of_an_Animal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Health_Care_Details_Of_Animal_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		llFemale_Calves_due_for_Vaccination.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Female_Calves_due_for_Vaccination_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		llVillages_Due_For_Group_Services.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Villages_Due_For_Group_Services_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		llAnimals_Due_For_Individual_Services.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent=new Intent();		
				intent.setClass(mContext,Report_Animal_Due_For_Individual_Services_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing()) {
					dialog.dismiss();
				}
				return true;
			}
		});
		dialog.show();
	}


	/**
	 * Runs once per dashboard start. Both preference keys include mUsername, so each account on
	 * the device is tracked on its own.
	 */
	private void showUpdateNotes() {

		boolean show=CommonFunctions.getSavedBooleanData(this, "doShowWhatsNew_"+mUsername, true);

		// The stored version defaults to the same literal that saveVersionDetail writes. For a
		// user with no record, only the show flag (default true) can trigger the update, and no
		// notes dialog appears.
		String storedVersion=CommonFunctions.getSavedStringData(this, "lastAPKVersion_"+mUsername,"1.32.93");
		if(!storedVersion.equalsIgnoreCase("1.32.93") || show)
		{	
			// UpdateDatabase.executeUpdate receives the version last stored for this user. It runs
			// both on the first start for a user and whenever the stored version differs from the
			// literal.
			UpdateDatabase.executeUpdate(this,storedVersion);

			if(!storedVersion.equalsIgnoreCase("1.32.93"))
			{	
				// Notes are shown only when the stored version differs and UpdateNotes returns
				// non-empty text for it. The dialog has a single OK and cannot be cancelled.
				String notes = UpdateNotes.getUpdateNotes(storedVersion);

				if(!StringUtility.isNullString(notes))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Update Notes");
					builder.setMessage(notes);				
					builder.setPositiveButton("OK", null);								
					builder.setCancelable(false);
					builder.show();
				}
			}
		}		
		// Called on every path, so the next start with the same user and build finds a matching
		// version and a false flag and does nothing.
		saveVersionDetail();
	}


	/**
	 * This literal must equal the one compared in showUpdateNotes. If they differed, the stored
	 * value would never match and the update step would run on every start.
	 */
	private void saveVersionDetail() {
		CommonFunctions.saveData(this, "lastAPKVersion_"+mUsername, "1.32.93");	
		CommonFunctions.saveData(this, "doShowWhatsNew_"+mUsername, false);
	}	

	/**Method to check for force update; shows the update dialog when one is required
	 * @return true if a forced update is pending
	 */
	private boolean isForceAppUpdateAvailable(){

		// Reads the version-check response saved as a serialized string under VersionUpgradeRes.
		// When it deserializes to a response with force set, the update dialog is shown over pdBg
		// and true tells the caller to stop. A null response, a response without force, or an
		// IOException during deserialization all return false and let navigation continue.
		try {			
			ResVersionCheck response=(ResVersionCheck)ObjectSerializer.deserialize(CommonFunctions.getSavedStringData(this, "VersionUpgradeRes",""));
			if(response!=null && response.force){
				CommonFunctions.showAppUpdateDialog(this, response,pdBg,tvProgressMessage);
				return true;
			}		

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	private boolean isForceMasterSynch()
	{
		// The replace check runs first, so when both conditions hold the user sees the
		// access-rights message. Either branch shows a dialog and returns true, so the calling
		// handler stops.
		if(dbUtilObj.isDBReplace())
		{
			forceMasterSynch("Your Access Rights or Village Allocation is changed.\nYour Pending data will be synched and Current Database will be deleted\nApp automatically check pending data.");
			return true;
		}
		else if(!dbUtilObj.checkForMasterSynch())
		{
			// Reached when checkForMasterSynch returns false; the old-data message is shown
			// instead.
			forceMasterSynch("You are using old version of data.\nYour Pending data will be synched and Current Database will be deleted\nApp automatically check pending data.");
			return true;
		}
		return false;
	}	
	private void forceMasterSynch(String message)
	{
		// The dialog cannot be cancelled, and its only button starts the transfer with the
		// logged-in user's stored credentials and this device's identity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				//-------Device Details----------------------	
				DeviceSpecifications mDeviceSpecifications = new DeviceSpecifications(DashboardActivity.this);
				// The device identifier falls back to the MAC address when the IMEI is null or
				// empty.
				String deviceId = mDeviceSpecifications.imeiNo();
				if (deviceId == null || deviceId.equals(""))
					deviceId = mDeviceSpecifications.getMAC();				
				String modelNo = mDeviceSpecifications.modelNumber();
				//-------------------------------------------
				Cursor cursor = dbUtilObj.getUserPassword(mUsername);

				// When the password cursor fails DatabaseHelper.checkCursor, it is closed if
				// present and nothing starts, with no message to the user.
				if(!DatabaseHelper.checkCursor(cursor))
				{
					if (cursor != null)
						cursor.close();
					return;					
				}	

				// The stored password is decrypted and the cursor closed before the sync objects
				// are built, because they take the plain password.
				String password = EncryptionDecryption.Decrypt(cursor.getString(0));
				cursor.close();

				// Pending data decides the path. When both inbox and sent box are cleared,
				// MasterPull is built directly; otherwise Synchronize is built in ForceSynch mode
				// with the same credentials and build literal.
				if((dbUtilObj.isInboxCleared()) && (dbUtilObj.isSentBoxCleared()))
				{
					new MasterPull(DashboardActivity.this,mContext, pdBg, tvProgressMessage, null, mUsername, password,deviceId,modelNo ,"1.32.93", false);
				}
				else
				{
					new Synchronize(DashboardActivity.this,mContext, pdBg, tvProgressMessage, null, mUsername, password,deviceId,modelNo ,"1.32.93", false,true, Synchronize.SyncType.ForceSynch);
				}

			}
		});

		builder.setCancelable(false);
		builder.show();
	}


	public void TestClick(View v)
	{
	}

	@Override
	protected void onDestroy() 
	{
		CommonUIUtility common=new CommonUIUtility(DashboardActivity.this);
		// Passes dbUtilObj to CommonUIUtility.clearData through a new CommonUIUtility rather than
		// mCommonUI, before the base class's onDestroy runs.
		common.clearData(dbUtilObj);
		super.onDestroy();
	}
}
