/*
 * Lets the user pick an animal type, one or more villages and a date range, then builds the elite
 * animal declaration report and hands it to the shared report display screen. onCreate runs init,
 * which sets up the action bar, the database helper, the user details, the views and listeners,
 * and the default dates, in that order. One side slide menu list serves both the animal type
 * picker and the village picker by swapping its adapter. The Generate button checks the inputs and
 * fills a ReportDetailsVO. AsyncGenerateReport then runs the query off the UI thread, and
 * displayReport turns the cursor into a string grid, opens Report_Display_Activity and finishes
 * this screen.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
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

public class Report_Elite_Animal_Declaration_Activity extends Activity {
	private ActionBar mActionBar;

	private LinearLayout sideNavigationMenu,llAnimalType,llVillage,llFromDate,llToDate;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	private EditText etSlideMenuSearch;
	private View vwDivider,outsideView;
	private ListView lvSlideMenuList;
	private Button btmGenerate;
	private TextView tvAnimalType, tvVillage, tvFromDate, tvToDate ;
	private DatabaseHelper dbUtilObj ;
	private ReportDetailsVO mReportDetails = null;

	private ReportsCommon reportsCommon;
	private ArrayList<String> list_AnimalType;
	private String personnelID, mUsername;
	
	/**
	 * Cursor column names read by displayReport, in output order; the array's length sets the
	 * width of every data row, so it must stay in step with the header row built there.
	 */
	private final static String[] COLUMNS = { "Animal_Id",  "Species", "Owner_name", 
		"Declaration_Date", "Last_Calving_Date", "Last_MR", "Total_Yield",  "days_305_Yield"  };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_calved_during_given_period);
		init();
	}

	/**
	 * Order matters: getBasicDetails needs dbUtilObj, bindSlideMenu attaches listeners to views
	 * found in bindView, and initValues writes to the date views bound there.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * With no saved user name, the no-argument lookup is used; otherwise the details are looked up
	 * by the saved name. Both branches set mUsername and personnelID, which are used later for the
	 * role label, the village list and the report query.
	 */
	private void getBasicDetails(){

		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))){
			Cursor updationCursor = dbUtilObj.getBasicDetails();
			mUsername = updationCursor.getString(updationCursor.getColumnIndex("UserName"));
			personnelID = updationCursor.getString(updationCursor.getColumnIndex("personnelID"));
			updationCursor.close();
			
		}else{
			Cursor updationCursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
			mUsername = updationCursor.getString(updationCursor.getColumnIndex("UserName"));
			personnelID = updationCursor.getString(updationCursor.getColumnIndex("PersonnelID"));
			updationCursor.close();
		}
	}

	private void bindView(){
		llAnimalType = (LinearLayout)findViewById(R.id.llAnimalType);
		llVillage = (LinearLayout)findViewById(R.id.llVillage);
		llFromDate = (LinearLayout)findViewById(R.id.llFromDate);
		llToDate = (LinearLayout)findViewById(R.id.llToDate);
		
		tvAnimalType = (TextView)findViewById(R.id.tvAnimalType);
		tvVillage = (TextView)findViewById(R.id.tvVillage);
		tvFromDate = (TextView)findViewById(R.id.tvFromDate);
		tvToDate = (TextView)findViewById(R.id.tvToDate);
		
		btmGenerate = (Button)findViewById(R.id.btmGenerate);

		pdBg = (RelativeLayout)findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		list_AnimalType = new ArrayList<String>();
		reportsCommon = new ReportsCommon(this);

		// Entries shown in the animal type picker; only the texts matched in doInBackground
		// produce a type code for the query.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}


	private void bindSlideMenu(){
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout)findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText)findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView)findViewById(R.id.side_navigation_listview);
		// The search box and divider are not needed by either picker this screen opens, so they
		// are hidden.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		setonClickLisner();
	}

	private void initActionbar(){
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * Both date fields start at today. The tag holds the Calendar read by validation and by the
	 * background task, and the text holds the dd-MM-yyyy form that is copied into the report's
	 * date range label.
	 */
	private void initValues() {
		
		Calendar calendar = Calendar.getInstance();
		tvFromDate.setTag(calendar);
		tvFromDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvToDate.setTag(calendar);
		tvToDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		
	}
	
	
	/**
	 * Chooses the action from whether the menu panel is currently shown.
	 */
	public void toggleMenu(){
		if(isSlideMenuShown()){
			hideSlideMenu();
		}else{
			showSlideMenu();
		}
	}
	
	private void onClickFromDate(){
		DateUtility.showDatePickerDialog(this,tvFromDate);
	}
	private void onClickToDate(){
		DateUtility.showDatePickerDialog(this,tvToDate);
	}
	
	/**
	 * Tapping the dimmed outside view calls toggleMenu, so a tap outside the panel closes the
	 * menu.
	 */
	public void showSlideMenu(){
		/*
		 *  Out side view
		 */
		outsideView.setVisibility(View.VISIBLE);
		Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
		outsideView.startAnimation(animationFadeIn);
		outsideView.setOnClickListener(new View.OnClickListener() {	@Override
		public void onClick(View v) {	toggleMenu();	}});
		/*
		 * Side Navigation Menu
		 */
		sideNavigationMenu.setVisibility(View.VISIBLE);
		Animation animationIn = AnimationUtils.loadAnimation(this,R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(animationIn);
	}

	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * The adapter and item listener are cleared first. The village picker sets no item listener,
	 * so without this the animal type listener would stay attached when village rows are shown.
	 */
	public void hideSlideMenu() {

		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		/*
		 *  Out side view
		 */
		outsideView.setVisibility(View.GONE);
		Animation animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
		outsideView.startAnimation(animationFadeOut);

		/*
		 * Side Navigation Menu
		 */
		sideNavigationMenu.setVisibility(View.GONE);
		Animation animationOut = AnimationUtils.loadAnimation(this,R.anim.side_navigation_out_to_right);
		sideNavigationMenu.startAnimation(animationOut);
	}
	
	private void setonClickLisner(){
		llAnimalType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Elite_Animal_Declaration_Activity.this);
				onClickAnimalType();

			}
		});
		
		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Elite_Animal_Declaration_Activity.this);
				onClickListOfViilage();

			}
		});
		llFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Elite_Animal_Declaration_Activity.this);
				onClickFromDate();

			}
		});
		llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Elite_Animal_Declaration_Activity.this);
				onClickToDate();

			}
		});

		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Elite_Animal_Declaration_Activity.this);
				
				// The checks run in order, and the first one that fails shows its dialog and stops
				// generation.
				if(StringUtility.isNullString(tvAnimalType.getText().toString().trim())){
					ErrorHandler.showErrorDialog(Report_Elite_Animal_Declaration_Activity.this, "Please select animtal type.");
					return;
				}
				
				if(StringUtility.isNullString(tvVillage.getText().toString().trim())){
					ErrorHandler.showErrorDialog(Report_Elite_Animal_Declaration_Activity.this, "Please select at least one village.");
					return;
				}

				// Both tag dates are formatted as yyyy-MM-dd HH:mm:ss.SSS for dateComparison; a
				// true result blocks the report with the ordering message.
				if(DateUtility.dateComparison(DateUtility.getFormatedDate((Calendar)tvFromDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility.getFormatedDate((Calendar)tvToDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS")) ){
					ErrorHandler.showErrorDialog(Report_Elite_Animal_Declaration_Activity.this,"From Date Must be Less Than To Date.");
					return;
				}
				
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString()+ " To "+ tvToDate.getText().toString());
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());				
				// Produces a label of the form user(Role), with the role description looked up
				// from personnelID.
				mReportDetails.setReportGeneratedBy(mUsername +"(" + dbUtilObj.getRoleDesc(personnelID) + ")");

				// A fresh task is created on each click because an AsyncTask instance can execute
				// only once.
				new AsyncGenerateReport().execute();
			}
		});
	}


	/*
	 * Display Report on Screen
	 */
	private void displayReport(Cursor curData) {
		
		String title = getResources().getString(R.string.title_Elite_Animal_Declaration);
		
		// With no rows, the progress overlay is hidden and the user stays on this screen to change
		// the filters.
		if ( !DatabaseHelper.checkCursor(curData)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}
		
		// There is one extra row for the header, so a cursor with 3 rows gives a 4-row grid with
		// the header at index 0.
		String[][] formatted_Data = new String[curData.getCount()+1][];
		formatted_Data[0] = new String[] { "Animal Id", "Species", "Owner Name", "Declaration Date", "Last Calving_Date",
				"Last MR", "Total Yield", "305 Days Yield" };
		
		final int Animal_Id = curData.getColumnIndex(COLUMNS[0]);
		final int Species = curData.getColumnIndex(COLUMNS[1]);
		final int Owner_name  = curData.getColumnIndex(COLUMNS[2]);
		final int Declaration_Date = curData.getColumnIndex(COLUMNS[3]);
		final int Last_Calving_Date = curData.getColumnIndex(COLUMNS[4]);		
		final int Last_MR = curData.getColumnIndex(COLUMNS[5]);	
		final int Total_Yield  = curData.getColumnIndex(COLUMNS[6]);
		final int days_305_Yield = curData.getColumnIndex(COLUMNS[7]);
			
		
		int rownum = 1;

		// Reads from the cursor's current position to its end; rownum tracks the grid row and
		// starts at 1, just below the header.
		while (!curData.isAfterLast()) {

			formatted_Data[rownum] = new String[COLUMNS.length];
			
			formatted_Data[rownum][0] = curData.getString(Animal_Id);
			formatted_Data[rownum][1] = curData.getString(Species);
			formatted_Data[rownum][2] = curData.getString(Owner_name);
			// The three date columns are reformatted to dd-MM-yyyy, and the remaining columns are
			// copied as returned.
			formatted_Data[rownum][3] = DateUtility.getFormatedDate(curData.getString(Declaration_Date), "dd-MM-yyyy");
			formatted_Data[rownum][4] = DateUtility.getFormatedDate(curData.getString(Last_Calving_Date), "dd-MM-yyyy");
			formatted_Data[rownum][5] = DateUtility.getFormatedDate(curData.getString(Last_MR), "dd-MM-yyyy");
			formatted_Data[rownum][6] =  curData.getString(Total_Yield);
			formatted_Data[rownum][7] =  curData.getString(days_305_Yield);	
			
			curData.moveToNext();
			rownum++;
		}
		
		// The grid travels as a serialized string alongside the title and the report details.
		// finish() removes this screen, so going back from the report skips it. On an IOException,
		// the overlay is hidden, the error is logged and this screen stays open.
		try {
			Intent intent = new Intent(this, Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", title);
			bundle.putSerializable("report_data_info", mReportDetails);
			bundle.putString("report_data", ObjectSerializer.serialize(formatted_Data));
			intent.putExtras(bundle);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		CommonFunctions.hideKeyboard(this);

		// The home/up arrow behaves like the back button, and any other item is left unhandled by
		// returning false.
		switch (item.getItemId()) {
		case android.R.id.home:

			onBackPressed();
			return true;

		default:
			return false;
		}
	}

	/**
	 * Each opening starts with an empty selection list. The adapter is given tvVillage, whose tag
	 * doInBackground later reads as semicolon-separated village codes.
	 */
	private void onClickListOfViilage(){
		ArrayList<Integer> selectedItemCodes = new ArrayList<Integer>();
		Report_VillageAdapter mReportVillageAdapater = new Report_VillageAdapter(this, R.layout.component_side_view,
				getListOfViilage(), selectedItemCodes, tvVillage);
		lvSlideMenuList.setAdapter(mReportVillageAdapater);		
		toggleMenu();
	}


	/**
	 * Each village uses cursor columns 0 and 2 of the user's village rows. The cursor is closed
	 * whenever it is non-null, even when it has no rows.
	 */
	private ArrayList<Report_Village> getListOfViilage(){
		ArrayList<Report_Village> villageInfoList = new ArrayList<Report_Village>();
		Cursor curvillage = dbUtilObj.rpt_user_villages(personnelID);
	
		if (DatabaseHelper.checkCursor(curvillage)) {
			for (curvillage.moveToFirst(); !curvillage.isAfterLast(); curvillage
					.moveToNext()) {
				villageInfoList.add(new Report_Village(curvillage.getString(0),
						curvillage.getString(2)));
			}
		}
		if (curvillage != null) {
			curvillage.close();
		}
		return villageInfoList;
	}
	
	/**
	 * The tapped row's text becomes the selected animal type, and the menu then closes.
	 */
	private void onClickAnimalType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String selected = ((TextView) view).getText().toString();
				tvAnimalType.setText(selected);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	/***
	 * Class to generate report in background
	 * 
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		/**
		 * Set in doInBackground and read in onPostExecute, which also closes it.
		 */
		Cursor curBreeding = null;
		ArrayList<String> paramArraylist;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			// Turns the tag's codes, such as "12;15", into "12','15", so that once wrapped in
			// outer quotes they form the list '12','15'.
			String villageCodes = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();
			
			paramArraylist.add(personnelID);
			paramArraylist.add(villageCodes);
			// The from date starts at 00:00:00.000 and the to date ends at 23:59:59.999, so
			// records from the whole last day are included.
			paramArraylist.add(DateUtility.getFormatedDate((Calendar)tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar)tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999"));

			// Maps the type text to its code: Dam 1, Elite Dam 2, Daughter 3, All 4. The query
			// call below reads five entries, so the text must be one of these four to supply the
			// fifth.
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam")){
				paramArraylist.add("2");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam")){
				paramArraylist.add("1");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter")){
				paramArraylist.add("3");
			}
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("All")){
				paramArraylist.add("4");
			}
			
			curBreeding = dbUtilObj.RPT_Elite_Animal_Declaration(paramArraylist.get(0),paramArraylist.get(1),
					paramArraylist.get(2),paramArraylist.get(3),paramArraylist.get(4));	
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The overlay is hidden before displayReport runs. The cursor is closed only after
			// displayReport returns, because displayReport copies every value into strings first.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
			if (curBreeding != null) {
				curBreeding.close();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		// Clears data through CommonUIUtility with this screen's database helper before the
		// superclass tears the activity down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	
}
