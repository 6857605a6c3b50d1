package coop.nddb.health;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.OwnerDetails;
import coop.nddb.inaph.R;
import coop.nddb.progeny_testing.Report_Display_Five_Tables_Activity;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity of view of Health Care Details of Animal
 * 
 */
public class Report_Health_Care_Details_Of_Animal_Activity extends Activity {
	
	//REPORT TABLE 1:-  Deworming Details  
	private static final String[] COLUMNS_DEWORMING = new String[] { 
		"Date", "Drug_Type", "Manufacturer", "Batch_No" 
	};

	/**
	 * Must stay the same length and order as COLUMNS_DEWORMING, since each header labels the
	 * column at the same index. The same pairing holds for every COLUMNS_/DISPLAY_COLUMNS_ pair
	 * below.
	 */
	private static final String[] DISPLAY_COLUMNS_DEWORMING = new String[] { 
		"Date", "Drug Type", "Manufacturer", "Batch No."
	};

	//REPORT TABLE 2:-  Vaccination Details
	private static final String[] COLUMNS_VACCINATION = new String[] { 
		"Date", "Disease_Name", "Vaccine_Type", "Vaccine_Sub_Type", "Manufacturer", "Batch_No"
	};

	/**
	 * Parallel to COLUMNS_VACCINATION: six entries in the same order.
	 */
	private static final String[] DISPLAY_COLUMNS_VACCINATION = new String[] { 
		"Date", "Disease Name", "Vaccine Type", "Vaccine Sub Type", "Manufacturer", "Batch No."
	};

	// REPORT TABLE 3:- Treatment Details
	private static final String[] COLUMNS_TREATMENT = new String[] { 
		"VisitDate", "Case_No", "No_of_Visits", "Disease_Suspected", "Symptom_Name", "Treatment_Given", "Sample_Type", "Disease" 
	};

	/**
	 * Parallel to COLUMNS_TREATMENT: eight entries in the same order.
	 */
	private static final String[] DISPLAY_COLUMNS_TREATMENT = new String[] { 
		"VisitDate", "Case No.", "No of Visits", "Disease Suspected", "Symptom Name", "Treatment Given", "Sample Type", "Disease" 
	};

	// REPORT TABLE 4:- Disease Testing Details
	private static final String[] COLUMNS_DISEASE_TESTING = new String[] { 
		"Date",	"Disease_Name",	"Result", "Sample_Type"
	};

	/**
	 * Parallel to COLUMNS_DISEASE_TESTING: four entries in the same order.
	 */
	private static final String[] DISPLAY_COLUMNS_DISEASE_TESTING = new String[] { 
		"Date",	"Disease Name",	"Result", "Sample Type"
	};

	//REPORT TABLE 5:- Fertility Record Details
	private static final String[] COLUMNS_FERTILITY = new String[] { 
		"Date", "Disease_Suspected","Symptom_Name"
	};

	/**
	 * Parallel to COLUMNS_FERTILITY: three entries in the same order.
	 */
	private static final String[] DISPLAY_COLUMNS_FERTILITY = new String[] { 
		"Date", "Disease Suspected", "Symptom Name"
	};

	private EditText etAnimalTagID, etOwnerName, etSlideMenuSearch;
	private ImageView ivSeachTagNumber;
	private Button btmGenerate;
	private LinearLayout llVillage, llSelectAnimalTagID, sideNavigationMenu;
	private TextView tvVillage, tvAnimalTagID, tvProgressMessage;

	/**
	 * Set once in getBasicDetails; it filters both the village list and all five report queries.
	 */
	private String personnelID;

	private View outsideView, vwDivider;
	private ListView lvSlideMenuList;

	/**
	 * Shared by the owner search and the tag ID lookup, which append their error messages to it.
	 */
	private StringBuilder refStringBuilder;
	private ReportDetailsVO mReportDetails;

	private DatabaseHelper dbUtilObj;
	/**
	 * ownerID stays empty until an owner is picked in the owner dialog, and the tag ID lookup
	 * queries by it.
	 */
	private String mUsername, ownerName = "", ownerID = "", villageId = "";
	private ArrayList<OwnerDetails> arrOwnerDetails;
	private Dialog dialogOwner = null;

	private ActionBar mActionBar;
	private RelativeLayout pdBg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_report_health_care_details_of_animal);
		init();
	}

	/**
	 * Activity initialization
	 */
	private void init() {
		initActionbar();
		// Must run before getBasicDetails, which reads through dbUtilObj.
		initDatabaseHelper();
		// Must run before any click handler, because personnelID and mUsername are used by the
		// village list and the report.
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}

	/**
	 * create instance of ActionBar and set home button enable
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 *  create instance of DatabaseHelper
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(Report_Health_Care_Details_Of_Animal_Activity.this);
	}

	/**
	 *  Loads the username and personnel ID of the current user
	 */
	private void getBasicDetails() {
		// When a current user name has been saved, that user's details are loaded; otherwise the
		// helper's default basic details are used.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor c = dbUtilObj.getBasicDetails();
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("personnelID"));
			c.close();
		} else {
			Cursor c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this,"currentUserName"));
			mUsername = c.getString(c.getColumnIndex("UserName"));
			personnelID = c.getString(c.getColumnIndex("PersonnelID"));
			c.close();
		}
	}

	/**
	 *  To bind the side menu views and hide its search box and divider
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The side menu here only serves as a picker for villages and tag IDs, so its search box
		// and divider are hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
	}

	/**
	 *  Methods for side menu navigation view
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),R.anim.side_navigation_out_to_right));
	}

	
	/**
	 * Methods for side menu navigation view
	 */
	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		// Tapping outside the open menu closes it through toggleMenu.
		outsideView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_in_from_right));
	}

	
	/** 
	 * Method for side menu navigation view
	 */
	public boolean isShown() {
		// True while the side menu is visible, which decides whether toggleMenu hides or shows it.
		return sideNavigationMenu.isShown();
	}

	/** 
	 * Method for side menu navigation view
	 */
	public void toggleMenu() {
		if(isShown()){
			hideMenu();
		}else{
			showMenu();
		}
	}

	/**
	 *  To bind all views of activity 
	 */
	private void bindView() {
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llSelectAnimalTagID = (LinearLayout) findViewById(R.id.llSelectAnimalTagID);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvAnimalTagID = (TextView) findViewById(R.id.tvAnimalTagID);
		etAnimalTagID = (EditText) findViewById(R.id.etAnimalTagID);
		etOwnerName = (EditText) findViewById(R.id.etOwnerName);
		ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		refStringBuilder = new StringBuilder();
		OnClickListner();
	}
	
	/**
	 * To initialize click events
	 */
	private void OnClickListner() {
		llVillage.setOnClickListener(click);
		llSelectAnimalTagID.setOnClickListener(click);
		ivSeachTagNumber.setOnClickListener(click);
		btmGenerate.setOnClickListener(click);
	}
	
	/**
	 * Set click event callbacks for controls of the activity 
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llVillage:
				onClickVillages();
				break;
			case R.id.llSelectAnimalTagID:
				onClickAnimalTagID(refStringBuilder);
				break;
			case R.id.ivSeachTagNumber:
				onClickSearchButton();
				break;
			case R.id.btmGenerate:
				onClickGenerateButton();
				break;
			}
		}
	};

	/**
	 * Shows the villages of the personnel ID in the side menu for selection
	 */
	private void onClickVillages() {
		ArrayList<Integer> villageListItem = new ArrayList<Integer>();
		// The adapter is given tvVillage, and this activity later reads the chosen village names
		// from its text and the village IDs from its tag.
		Report_VillageAdapter adapter = new Report_VillageAdapter(Report_Health_Care_Details_Of_Animal_Activity.this,R.layout.component_side_view, getListOfViilage(),villageListItem, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}

	/**
	 * To fetch the list of villages of the personnel ID
	 * @return list of villages
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> arryListVillages = new ArrayList<Report_Village>();
		// Columns 0 and 2 of each row become a Report_Village. No rows gives an empty list and an
		// empty menu.
		Cursor curvillage = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(curvillage)) {
			curvillage.moveToFirst();
			while (curvillage.isAfterLast() == false) {
				Report_Village modal = new Report_Village(curvillage.getString(0),curvillage.getString(2));
				arryListVillages.add(modal);
				curvillage.moveToNext();
			}
		}
		if (curvillage != null)
			curvillage.close();
		return arryListVillages;
	}
	
	/**
	 * Searches owners by name in the selected villages and shows them in a dialog
	 */
	private void onClickSearchButton() {
		CommonFunctions.hideKeyboard(Report_Health_Care_Details_Of_Animal_Activity.this);
		String villageID;
		if (StringUtility.isNullString(tvVillage.getText().toString()))
			ErrorHandler.showErrorDialog(this, "Please select at least one village");
		else {
			// The tag holds semicolon-separated village IDs, which are turned into a comma list
			// for the query, e.g. "12;15" becomes "12,15".
			villageID = tvVillage.getTag().toString().trim().replace(";", ",");
			ownerName = etOwnerName.getText().toString().trim();
			villageId = villageID;
			// The dialog opens only when at least one owner matched. Otherwise the error message
			// appended to refStringBuilder is shown instead.
			refStringBuilder.setLength(0);
			if (FetchDetails(refStringBuilder))
				showOwnerDialog();
			else
				ErrorHandler.showErrorDialog(this, refStringBuilder.toString());
		}
	}
	
	/**
	 * To fetch the owners of the selected villages matching the owner name
	 * @param refStringBuilder receives the error message when nothing is found
	 * @return true if owners were found
	 */
	private boolean FetchDetails(StringBuilder refStringBuilder) {
		arrOwnerDetails = new ArrayList<OwnerDetails>();
		Cursor cur = dbUtilObj.RPT_getAnimalIDRelatedToOwner_health(villageId,ownerName);
		if (DatabaseHelper.checkCursor(cur)) {
			cur.moveToFirst();
			// Column 0 is the owner name and column 1 the owner unique ID. The list order is kept
			// so dialog positions map back to these entries.
			for (int i = 0; i < cur.getCount(); i++) {
				OwnerDetails ownesItem = new OwnerDetails();
				ownesItem.setName(cur.getString(0));
				// OwnerUniqueID
				ownesItem.setOwnerUniqueID(cur.getString(1));
				arrOwnerDetails.add(ownesItem);
				cur.moveToNext();
			}
			cur.close();
			return true;
		} else {
			if (cur != null)
				cur.close();
			refStringBuilder.append(ErrorHandler.getErrorMessage(1086));
			return false;
		}
	}

	/**
	 * For creating the arraylist which contain the ownername
	 * @param ownes owner details
	 * @return owner names
	 */
	private static ArrayList<String> getOwnerName(ArrayList<OwnerDetails> ownes) {
		ArrayList<String> arrOwnerName = new ArrayList<String>();
		for (OwnerDetails ownerDetails : ownes) {
			// Keeps the order of ownes, so index i in the returned list is the owner at index i.
			arrOwnerName.add(ownerDetails.Name);
		}
		return arrOwnerName;
	}

	/**
	 * Shows the found owners in a dialog; selecting one sets the owner
	 */
	private void showOwnerDialog() {
		dialogOwner = new Dialog(Report_Health_Care_Details_Of_Animal_Activity.this);
		dialogOwner.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialogOwner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOwner.setContentView(R.layout.popup_listview);
		dialogOwner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogOwner.setCancelable(true);
		// The current attributes are copied first so that only width and height change, and the
		// dialog then spans the screen width.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialogOwner.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogOwner.getWindow().setAttributes(lp);
		dialogOwner.show();
		ListView returnLsit = (ListView) dialogOwner.findViewById(R.id.lsData);
		ArrayAdapter<String> animalTagIdAdpt = new ArrayAdapter<String>(Report_Health_Care_Details_Of_Animal_Activity.this, R.layout.component_sidemenu, getOwnerName(arrOwnerDetails));
		returnLsit.setAdapter(animalTagIdAdpt);
		returnLsit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialogOwner.dismiss();
				// position indexes arrOwnerDetails directly, which holds because getOwnerName
				// preserves order.
				ownerID = arrOwnerDetails.get(position).getOwnerUniqueID();
				ownerName = arrOwnerDetails.get(position).getName();
				etOwnerName.setText(ownerName);
			}
		});
	}

	/**
	 * For fetching the arry list which contains the animal tag no related owner
	 * @param refErrorSB receives the error message when nothing is found
	 * @return animal tag IDs of the owner
	 */
	private ArrayList<String> FetchAnimalTagIds(StringBuilder refErrorSB) {
		ArrayList<String> arrAnimalTagIds = new ArrayList<String>();
		// Looks up by the owner picked in the owner dialog. With no rows an error message is
		// appended and an empty list is returned.
		Cursor curAnimaltagId = dbUtilObj.RPT_GetAnimalTagIDInfo(ownerID);
		if (DatabaseHelper.checkCursor(curAnimaltagId)) {
			curAnimaltagId.moveToFirst();
			for (int i = 0; i < curAnimaltagId.getCount(); i++) {
				arrAnimalTagIds.add(curAnimaltagId.getString(0));
				curAnimaltagId.moveToNext();
			}
		} else
			refErrorSB.append(ErrorHandler.getErrorMessage(1095));
		if (curAnimaltagId != null)
			curAnimaltagId.close();
		return arrAnimalTagIds;
	}
	
	/**
	 * Shows the owner's animal tag IDs in the side menu; the selected one is set to the tag ID text view
	 * @param refErrorSB receives the error message when nothing is found
	 */
	private void onClickAnimalTagID(StringBuilder refErrorSB) {
		ArrayAdapter<String> animalTagIdAdpt = new ArrayAdapter<String>(Report_Health_Care_Details_Of_Animal_Activity.this,R.layout.component_sidemenu, FetchAnimalTagIds(refErrorSB));
		lvSlideMenuList.setAdapter(animalTagIdAdpt);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast holds because ArrayAdapter with a layout resource requires each row to be a
			// TextView.
			String tagName = ((TextView)view).getText().toString();
			tvAnimalTagID.setText(tagName);
			toggleMenu();
		}});
		// Uses showMenu rather than toggleMenu, so the menu always opens here.
		showMenu();
	}

	/**
	 * For generating the Report 
	 */
	private void onClickGenerateButton() {
		String strAnimalTagId, villageID;
		// A typed tag ID takes precedence over one picked from the side menu. Only when both are
		// empty is an error shown.
		if (StringUtility.isNullString(etAnimalTagID.getText().toString().trim())) {
			if (StringUtility.isNullString(tvAnimalTagID.getText().toString())) {
				ErrorHandler.showErrorDialog(Report_Health_Care_Details_Of_Animal_Activity.this,"Please select animtal tagID");
				return;
			} else
				strAnimalTagId = tvAnimalTagID.getText().toString();
		} else
			strAnimalTagId = etAnimalTagID.getText().toString().trim();
		
		// Same semicolon-to-comma conversion as in onClickSearchButton.
		villageID = tvVillage.getTag() == null ? "" : tvVillage.getTag().toString().trim().replace(";", ",");
		// The error is raised only when both the village text and the village ID list are empty.
		if (StringUtility.isNullString(tvVillage.getText().toString().trim())&& StringUtility.isNullString(villageID)) {
			ErrorHandler.showErrorDialog(Report_Health_Care_Details_Of_Animal_Activity.this,
					"Please select at least one village");
			return;
		}
		
		// Built before the task starts because displayCombineReportActivity sends it along with
		// the tables.
		mReportDetails = new ReportDetailsVO();
		// Day-month-year with hyphens and four-digit year.
		mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
		// Produces "<username>(<role description>)".
		mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
		mReportDetails.setAnimalTagID(strAnimalTagId);
		mReportDetails.setReportFrom("Health Care Details of Animal");

		AsyncGenerateReport oAsyncGenerateReport = new AsyncGenerateReport(strAnimalTagId, villageID);
		oAsyncGenerateReport.execute();
	}
	
	
	/**
	 * Loads the five report tables in the background while the progress view is shown
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		private String AnimalTagID, VillageID;
		private Cursor[] curReports;

		public AsyncGenerateReport(String strAnimalTagId, String villageID) {
			AnimalTagID = strAnimalTagId;
			VillageID = villageID;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress view stays visible until displayCombineReportActivity hides it.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Index order 0 to 4 fixes the table order: deworming, vaccination, treatment, disease
			// testing, fertility. onPostExecute and the numbered extras depend on it.
			curReports = new Cursor[5];
			curReports[0] = dbUtilObj.RPT_Health_Animal_Report_Dewarming(personnelID, VillageID, AnimalTagID);
			curReports[1] = dbUtilObj.RPT_Health_Animal_Report_Vaccination(personnelID, VillageID, AnimalTagID);
			curReports[2] = dbUtilObj.RPT_Health_Animal_Report_Treatment(personnelID, VillageID, AnimalTagID);
			curReports[3] = dbUtilObj.RPT_Health_Animal_Report_DiseaseTesting(personnelID, VillageID, AnimalTagID);
			curReports[4] = dbUtilObj.RPT_Health_Animal_Report_Fertility(personnelID, VillageID, AnimalTagID);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, so cursor conversion and starting the next activity happen
			// after all five queries finish.
			super.onPostExecute(result);
			String[][] reportData1, reportData2, reportData3, reportData4, reportData5;
			String reportFrom = getResources().getString(R.string.lbl_Health_Care_Details_of_an_Animal);
			reportData1 = displayReportData(COLUMNS_DEWORMING,DISPLAY_COLUMNS_DEWORMING, curReports[0]);
			reportData2 = displayReportData(COLUMNS_VACCINATION,DISPLAY_COLUMNS_VACCINATION, curReports[1]);
			reportData3 = displayReportData(COLUMNS_TREATMENT,DISPLAY_COLUMNS_TREATMENT, curReports[2]);
			reportData4 = displayReportData(COLUMNS_DISEASE_TESTING,DISPLAY_COLUMNS_DISEASE_TESTING, curReports[3]);
			reportData5 = displayReportData(COLUMNS_FERTILITY,DISPLAY_COLUMNS_FERTILITY, curReports[4]);
			displayCombineReportActivity(reportFrom, reportData1, reportData2, reportData3, reportData4,reportData5);
		}
	}
	
	/**
	 * Converts a report cursor into a table of the given columns
	 * @param columns cursor column names
	 * @param displayColumns column headers to display
	 * @param curReport report cursor
	 * @return report table
	 */
	private String[][] displayReportData(String[] columns,String[] displayColumns, Cursor curReport) {
		// The columns are read from the cursor by name, so each name must match a column returned
		// by the matching report query.
		return CommonFunctions.displayReportData(columns, displayColumns,curReport);
	}
	
	/**
	 * To call next activity which displays the five report tables
	 * @param reportFrom2 report title
	 * @param reportData1 deworming table
	 * @param reportData2 vaccination table
	 * @param reportData3 treatment table
	 * @param reportData4 disease testing table
	 * @param reportData5 fertility table
	 */
	private void displayCombineReportActivity(String reportFrom2,String[][] reportData1, String[][] reportData2,String[][] reportData3, String[][] reportData4,String[][] reportData5) {
		try {
			Intent reportIntent = new Intent(Report_Health_Care_Details_Of_Animal_Activity.this,Report_Display_Five_Tables_Activity.class);
			Bundle extras = new Bundle();
			// Extra keys report_data_table_1 to _5 follow the curReports index order 0 to 4.
			extras.putString("report_title", reportFrom2);
			extras.putSerializable("report_data_info", mReportDetails);
			// The tables travel as serialized strings rather than as String[][] extras.
			extras.putString("report_data_table_1", ObjectSerializer.serialize(reportData1));
			extras.putString("report_data_table_2", ObjectSerializer.serialize(reportData2));
			extras.putString("report_data_table_3", ObjectSerializer.serialize(reportData3));
			extras.putString("report_data_table_4", ObjectSerializer.serialize(reportData4));
			extras.putString("report_data_table_5", ObjectSerializer.serialize(reportData5));
			reportIntent.putExtras(extras);
			startActivity(reportIntent);
			pdBg.setVisibility(View.GONE);
			// This form is closed so that back from the report returns to the screen before it.
			finish();
		} catch (IOException e) {
			// On a serialization failure the progress view is hidden, no report is opened and the
			// form stays open.
			pdBg.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_Health_Care_Details_Of_Animal_Activity.this);
		switch (item.getItemId()) {
		// The action bar home button behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		// Other menu items are left unhandled.
		return false;
	}
	
	/**
	 * clear data on screen destroy
	 */
	@Override
	protected void onDestroy() {
		// The data is cleared before the superclass tears down the activity.
		new CommonUIUtility(Report_Health_Care_Details_Of_Animal_Activity.this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
