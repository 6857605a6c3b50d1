/*
 * Builds the report of animals calved within a chosen period. The user picks an animal type and
 * villages from a side menu and sets two dates, then Generate validates the choices and runs the
 * query on a background task. The resulting cursor is copied into a string table whose first row
 * holds captions, serialized, and sent with a ReportDetailsVO to Report_Display_Activity, after
 * which this screen finishes. Both pickers share one side-menu ListView, each installing its own
 * adapter before the menu opens, while hiding the menu clears adapter and listener.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.rbp.reports.Report_Display_Activity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.ReportsCommon;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Animals Calved During Given Period - Report
 */
public class Report_AnimalCalvedDuringGivenPeriod_Activity extends Activity{
	
	private LinearLayout 
			llAnimalType, llVillage, llFromDate, llToDate;
	
	private TextView 
			tvProgressMessage, tvAnimalType, tvVillage, tvFromDate, tvToDate;	

	private Button btmGenerate;
	
	private DatabaseHelper dbUtilObj;	
		
	private RelativeLayout pdBg;
	
	/**
	 * Cursor column names read by displayReport, in the same order as its caption row; the length
	 * of this array also sets the width of each data row, so a new column needs both a name here
	 * and a caption there.
	 */
	private static final String[] COLUMNS = {
		"Animal_Id", "Species",
		"Animal_Type", "Calving_Date",
		"Calf_Id", "Village",
		"Owner_name",
		"Is_Daughter",
		};

 	 /**
 	  * User name and personnel id loaded by getBasicDetails; personnelID scopes the village list
 	  * and the report query, and both build the generated-by line.
 	  */
 	 private String mUsername;
 	 private String personnelID;
 	 /**
 	  * Report header details, rebuilt on each Generate click that passes validation and then
 	  * passed in the display intent.
 	  */
 	 private ReportDetailsVO mReportDetails = null;
 	 
 	 // Variable used for Side Menu
 	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private ActionBar mActionBar;
	private View vwDivider;
	private ReportsCommon reportsCommon;
	/**
	 * Captions offered by the animal-type picker; AsyncGenerateReport turns the chosen caption
	 * into a numeric code.
	 */
	private ArrayList<String> list_AnimalType;
	
	/**
	 * Called when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_calved_during_given_period);
		init();
	}

	/**
	 * Method used for initializing.
	 */
	private void init(){
		// Order matters: the database helper must exist before getBasicDetails queries it, and
		// views must be bound before bindSlideMenu attaches listeners to them and initValues fills
		// the date fields.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}
	
	/**
	 * Method used for initializing Database helper.
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * This method used for getting basic details of user.
	 */
	private void getBasicDetails() {
		// With no saved current user name the helper's default basic-details row is used,
		// otherwise the row for the saved name; each cursor is read without moving it, so it is
		// expected to arrive already on a row, and it is closed once both values are taken.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				Report_AnimalCalvedDuringGivenPeriod_Activity.this, "currentUserName"))) {
			Cursor curBasicData = dbUtilObj.getBasicDetails();
			mUsername = curBasicData.getString(curBasicData
					.getColumnIndex("UserName"));
			personnelID = curBasicData.getString(curBasicData
					.getColumnIndex("personnelID"));
			curBasicData.close();
		} else {
			Cursor curBasicData = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
					Report_AnimalCalvedDuringGivenPeriod_Activity.this, "currentUserName"));
			mUsername = curBasicData.getString(curBasicData
					.getColumnIndex("UserName"));
			personnelID = curBasicData.getString(curBasicData
					.getColumnIndex("PersonnelID"));
			curBasicData.close();
		}
	}
	
	/**
	 * Method used for Binding All the Views.
	 */
	private void bindView() {
		// Scrolling View
		llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		
		tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		// This empty list is replaced at once by the list returned from
		// ReportsCommon.FillAnimalTypeComboBox.
		list_AnimalType = new ArrayList<String>();
		reportsCommon= new ReportsCommon(this);
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}

	
	/**
	 * Method used for Binding All the Side Menu Views.
	 */
	private void bindSlideMenu() {
		// Initializing SlideMenu
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// Search box and divider are hidden, so the side menu shows only the list.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		// Listeners are wired here, after bindView, because they refer to the row layouts and the
		// shared side-menu list.
		setonClickLisner();
	}

	/**
	 * Method used for Initialising Action Bar and placing it in the activity.
	 */
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * This method used for initializing values.
	 */
	private void initValues() {
		// Both dates default to today; the Calendar kept in each tag is what validation and the
		// query read, while the text is only what the user sees.
		Calendar cal = Calendar.getInstance();
	    
		tvFromDate.setTag(cal);
		tvFromDate.setText(DateUtility.getFormatedDate(
				(cal), "dd-MM-yyyy"));
		tvToDate.setTag(cal);
		tvToDate.setText(DateUtility.getFormatedDate(
				(cal), "dd-MM-yyyy"));
	}
	
	 /**
	 * Method used for Toggling the click button actions
	 * for showing and hiding the SlideMenu.
	 */
	public void toggleMenu() {
		// Visibility of the side menu decides the toggle, so a menu already open is closed rather
		// than reopened.
		if (isSlideMenuShown()) {
			hideSlideMenu();
		} else {
			showSlideMenu();
		}
	}
	
	/**
	 * This method used for onClick of Date.
	 */
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(Report_AnimalCalvedDuringGivenPeriod_Activity.this, tvFromDate);
	}
	
	/**
	 * This method used for onClick of Date.
	 */
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_AnimalCalvedDuringGivenPeriod_Activity.this, tvToDate);
	}
	
	/**
	 * Method used for Showing the SlideMenu.
	 */
	public void showSlideMenu(){
		// Show Outside View
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		// A tap on the dimmed area outside the menu closes it through toggleMenu.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
		// Show Side Menu
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_in_from_right));
	}

	/**
	 * Method used for checking is SlideMenu shown.
	 */
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Method used for Hide the SlideMenu.
	 */
	public void hideSlideMenu() {
		// Setting for slide menu
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		// Hide Outside View
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));

		// Hide Side Menu
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu
				.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_out_to_right));
	}
	
	/**
	 * This method is used for setting click listener for views.
	 */
	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
				onClickAnimalType();
			}
		});
		llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
				onClickListOfViilage();
			}
		});
		llFromDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
				onClickFromDate();
			}
		});
		llToDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
				onClickToDate();
			}
		});
		
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
				
				// Checks run in order and stop at the first failure: animal type, then village,
				// then date range; no report task starts until all pass.
				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_AnimalCalvedDuringGivenPeriod_Activity.this, "Please select animal type.");
					return;
				}
				
				if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_AnimalCalvedDuringGivenPeriod_Activity.this, "Please select at least one village.");
					return;
				}
				
				// Both Calendar tags are formatted as full timestamps and passed to
				// DateUtility.dateComparison; when it returns true the range is rejected with the
				// message below.
				if(DateUtility.dateComparison(DateUtility.getFormatedDate(((Calendar) tvFromDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"),
						DateUtility.getFormatedDate(((Calendar) tvToDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"))){

						ErrorHandler.showErrorDialog(Report_AnimalCalvedDuringGivenPeriod_Activity.this, "From Date Must be Less Than To Date.");
						return;

				}
				
				mReportDetails = new ReportDetailsVO(); 
				mReportDetails.setReportDate(DateUtility.getFormatedDate(
				Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString()
				+ " To " + tvToDate.getText().toString());
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				// The role description is looked up by personnelID and appended in parentheses
				// after the user name.
				mReportDetails.setReportGeneratedBy(mUsername + "("+ dbUtilObj.getRoleDesc(personnelID) + ")");
				// A new task is made per click, since an AsyncTask instance can be executed only
				// once.
				new AsyncGenerateReport().execute();
			}
		});
	}
	
	/**
	 * Display Report
	 */
	private void displayReport(Cursor cursor) {
		// Send Serializable Parameter
		String[][] reportData;
		String reportTitle = getResources().getString(R.string.title_Animals_Calved_during_any_period);

		// An unusable cursor ends here with a No Data Found dialog, closing the cursor when it
		// exists and hiding the progress overlay.
		if (!DatabaseHelper.checkCursor(cursor)) {
			if (cursor != null) cursor.close();
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		// Row 0 holds captions, so a cursor of 3 rows yields 4 rows: captions, then data in rows 1
		// to 3.
		reportData = new String[cursor.getCount() + 1][];
		reportData[0] = new String[] { "Animal Id", "Species",
				"Animal Type", "Calving Date", "CalfId", "Village", "Owner Name", "Is Daughter(Y/N)" };

		// Getting ColumnIndexValues of Cursor
		int iAnimalId = cursor.getColumnIndex(COLUMNS[0]);
		int iSpecies = cursor.getColumnIndex(COLUMNS[1]);
		int iAnimalType = cursor.getColumnIndex(COLUMNS[2]);
		int iCalvingDate = cursor.getColumnIndex(COLUMNS[3]);
		int iCalfId = cursor.getColumnIndex(COLUMNS[4]);
		int iResult = cursor.getColumnIndex(COLUMNS[5]);
		int iOwnerName = cursor.getColumnIndex(COLUMNS[6]);
		int iIsDaughter = cursor.getColumnIndex(COLUMNS[7]);

		int rCount = 1;

		// Read the rows
		while (cursor.isAfterLast() == false) {
			reportData[rCount] = new String[COLUMNS.length];
			reportData[rCount][0] = cursor.getString(iAnimalId);
			reportData[rCount][1] = cursor.getString(iSpecies);
			reportData[rCount][2] = cursor.getString(iAnimalType);
			// Calving date text is reformatted to dd-MM-yyyy for display.
			reportData[rCount][3] = (DateUtility.getFormatedDate(
					cursor.getString(iCalvingDate), "dd-MM-yyyy"));
			reportData[rCount][4] = cursor.getString(iCalfId);
			reportData[rCount][5] = cursor.getString(iResult);
			reportData[rCount][6] = cursor.getString(iOwnerName);
			reportData[rCount][7] = cursor.getString(iIsDaughter);
			cursor.moveToNext();
			rCount++;
		}
		cursor.close();

		try {
			Intent mIntent = new Intent(this,Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", reportTitle);
			bundle.putSerializable("report_data_info", mReportDetails);
			// The table travels as a serialized string; if serialization throws IOException the
			// error is logged, the overlay hidden, and the user stays on this screen.
			bundle.putString("report_data", ObjectSerializer.serialize(reportData));
			mIntent.putExtras(bundle);
			startActivity(mIntent);
			pdBg.setVisibility(View.GONE);
			// Finishing removes this form, so going back from the report skips it.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}

	}
	
	/**
	 * Clicking Home Button and finish current activity
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_AnimalCalvedDuringGivenPeriod_Activity.this);
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			onBackPressed();
			return true;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * This method is used for for ListView Of village.
	 */
	private void onClickListOfViilage() {
		// A fresh empty checked-position list is passed on every open, and the adapter is handed
		// tvVillage, the field whose text and tag Generate later reads.
		ArrayList<Integer> alChecked = new ArrayList<Integer>();
		Report_VillageAdapter lvVillage = new Report_VillageAdapter(this,R.layout.component_side_view, getListOfViilage(), alChecked, tvVillage);
		lvSlideMenuList.setAdapter(lvVillage);
		toggleMenu();
	}
	
	/**
	 * This method is used for getting village list.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> VillageList = new ArrayList<Report_Village>();
		// Columns 0 and 2 of each row become the two Report_Village constructor arguments; an
		// empty result gives an empty list, and the cursor is closed in either case.
		Cursor cursorVillageList = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(cursorVillageList)) {
			cursorVillageList.moveToFirst();
			while (cursorVillageList.isAfterLast() == false) {
				VillageList.add(new Report_Village(cursorVillageList.getString(0),
						cursorVillageList.getString(2)));
				cursorVillageList.moveToNext();
			}
		} 
		if (cursorVillageList != null) cursorVillageList.close();
		return VillageList;
	}
	
	/**
	 * This method used for onClick of Animal Type.
	 */
	private void onClickAnimalType() { 
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row view is cast straight to TextView, matching the
				// component_side_view layout used by the ArrayAdapter above, and its text becomes
				// the chosen animal type.
				TextView tvView = (TextView) view;
				String selectedItem = tvView.getText().toString();
				tvAnimalType.setText(selectedItem);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}
	
	
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		Cursor curBreeding = null;
		ArrayList<String> paramArraylist;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay appears before the query starts and stays up until onPostExecute.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// The village tag is treated as a semicolon-separated list: each semicolon becomes
			// quote-comma-quote, so V1;V2 turns into V1','V2 before being passed as one parameter.
			String strVillage = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(strVillage);
			// The from date takes the start of its day and the to date its last millisecond, so a
			// single-day range covers that day from 00:00:00.000 to 23:59:59.999.
			paramArraylist.add(DateUtility.getFormatedDate(((Calendar) tvFromDate.getTag()), "yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate(((Calendar) tvToDate.getTag()), "yyyy-MM-dd 23:59:59.999"));
			// The animal type caption becomes the fifth parameter: Elite Dam gives 2, Dam gives 1,
			// Daughter gives 3, All gives 4; matching ignores case and surrounding spaces.
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam"))
				paramArraylist.add("2");
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam"))
				paramArraylist.add("1");
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter"))
				paramArraylist.add("3");
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("All"))
				paramArraylist.add("4");
				
			// The five parameters go in list order: personnel id, villages, from timestamp, to
			// timestamp, type code.
			curBreeding = dbUtilObj.RPT_Animals_Calved_during_the_period(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2), paramArraylist.get(3), paramArraylist.get(4));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The overlay is hidden before displayReport, which also hides it on each of its own
			// exit paths.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
		}
	}
	
	/**
	 * Release the unused memory.
	 */
	@Override
	protected void onDestroy() {
		// Helper data is cleared through CommonUIUtility before the superclass teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

	
}
