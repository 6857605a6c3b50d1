/*
 * Lets the user pick a species, one or more villages and a date range, then runs the typing work
 * summary query and opens the result in the shared report display screen. onCreate calls init,
 * which loads the user's name and personnel ID, binds the views, wires the click listeners and
 * sets both dates to today. The species and village pickers share one slide-out list, and each
 * swaps in its own adapter before the menu opens. Generate validates the inputs, fills
 * mReportDetails and starts AsyncGenerateReport, which builds the query parameters off the UI
 * thread. onPostExecute then turns the cursor into a string table with a header row, serializes it
 * into the display intent and finishes this screen.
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

public class Report_Typing_Work_Summery_Activity extends Activity{

	 /* *********************************************************************
     * Variable Declaration Section
     * ********************************************************************/
	private	LinearLayout llSpecies,llVillage,llFromDate,llToDate;
	private TextView tvSpecies,tvVillage,tvFromDate,tvToDate;
	private ReportDetailsVO mReportDetails = null;
	private String mUsername,personnelID;
	private Button btmGenerate;
	private ArrayList<String> list_Species;
	private DatabaseHelper dbUtilObj;
	private RelativeLayout  pdBg;
	private TextView tvProgressMessage;
	private ReportsCommon reportsCommon;
	private ActionBar mActionBar;
	 /* Slide Manue Declaration Section*/
    private View outsideView,vwDivider;
    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;
    private EditText etSlideMenuSearch;
    
    /**
     * Cursor column names, read by position in displayReport: COLUMNS[i] fills column i of every
     * data row. The header row in displayReport lists the same 23 names with spaces, so both lists
     * must keep the same order and length.
     */
    private static final String[] COLUMNS={"State", "District", "Taluka",
    	"Village", "No_of_Heifers_Calved", "Animals_Typed",
    	"Typing_Coverage", "Stature", "Chest_Width", "Body_Depth",
    	"Angularity", "Rump_Angle", "Rump_Width", "Rear_Legs_Sets",
    	"Rear_Legs_Rear_View", "Foot_Angle", "Fore_Udder_Attachment",
    	"Rear_Udder_Height", "Central_Ligament", "Udder_Depth",
    	"Teat_Placement_Rear_View", "Teat_Length", "Rear_Udder_Attachment"};
    
    /* *********************************************************************
     * functions
     * ********************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_typing_work_summery);
		/* call functions first to make the common objects initiliased */
		init();
	}
	/*
	 * initailize the variables and all
	 */
	private void init(){
		// Order matters here: dbUtilObj must exist before getBasicDetails queries it, and bindView
		// must run before bindSlideMenu, because setonClickLisner attaches listeners to the views
		// that bindView looks up. initValues writes into tvFromDate and tvToDate, so it runs last.
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}
	/* Initialise the DatabaseHelper class */
	private void initDatabaseHelper(){
		dbUtilObj = new DatabaseHelper(this);
	}
	/*
	 * get the basic detail about user
	 */
	private void getBasicDetails(){
		// With no saved current user name, the helper's default query is used; otherwise the user
		// is looked up by that saved name. The two branches read the personnel ID column with
		// different capitalisation. The cursor is read without any move call, so these reads need
		// the helper to return a cursor already positioned on a row.
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(Report_Typing_Work_Summery_Activity.this, "currentUserName")))
		{
			Cursor cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
			cur.close();
		}else 
		{
			Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(Report_Typing_Work_Summery_Activity.this, "currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
			cur.close();
		}
	}
	/*
	 *  initailize the all view
	 */
	private void bindView(){
		llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);
		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
		llToDate = (LinearLayout) findViewById(R.id.llToDate);
		tvSpecies = (TextView) findViewById(R.id.tvSpecies);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvFromDate = (TextView) findViewById(R.id.tvFromDate);
		tvToDate = (TextView) findViewById(R.id.tvToDate);
		btmGenerate = (Button) findViewById(R.id.btmGenerate);
		pdBg=(RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage=(TextView) findViewById(R.id.tvProgressMessage);
		list_Species = new ArrayList<String>();
		reportsCommon=new ReportsCommon(this);
		// The species choices shown by onClickSpices come from this list, which is replaced by the
		// list that ReportsCommon returns.
		list_Species=ReportsCommon.FillSpeciesComboBox();
	}
	/*
	 * initialize slide menu 
	 */
	private void bindSlideMenu(){
		outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        // The search box and its divider are hidden because the slide list here only shows the
        // species or village choices.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
        setonClickLisner();
	}
	/* Initialise the actionbar if needed in the activity */
	private void initActionbar(){
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	/**
	 * Initializes the required values of the activity
	 */
	private void initValues(){
		// Both dates default to today. Each TextView's tag holds a Calendar that later code casts
		// back and reformats for the query, while the dd-MM-yyyy text is what ends up in the
		// report's date range label.
		Calendar cal=Calendar.getInstance();
		tvFromDate.setTag(cal);
		tvFromDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
		tvToDate.setTag(cal);
		tvToDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
	}
	/* call when need to toggle the slide menu */
	public void toggleMenu() {
        // isShown also needs every parent to be visible, so a hidden parent makes this call open
        // the menu.
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }
	/*Called when 'from date' is clicked*/
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(Report_Typing_Work_Summery_Activity.this, tvFromDate);
	}
	/*Called when 'to date' is clicked*/
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_Typing_Work_Summery_Activity.this, tvToDate);
	}
	/*
	 * its displays the slide menu
	 */
	public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        // Tapping the dimmed area outside the menu closes it through toggleMenu.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
    }
	/*
	 * Checked weather slide menu is visible or not
	 */
    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }
    /*
     * hide the slide menu
     */
    public void hideSlideMenu() {
    	// The adapter and item listener are cleared so the next picker starts empty. The species
    	// picker sets its own listener again, while the village picker sets none and hands
    	// tvVillage to its adapter instead.
    	lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
    }
    /*
     * Initlize all the listner in the activity
     */
    private void setonClickLisner(){
    	llSpecies.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(Report_Typing_Work_Summery_Activity.this);
				onClickSpices();	
			}
		});
    	llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				CommonFunctions.hideKeyboard(Report_Typing_Work_Summery_Activity.this);
				onClickListOfViilage();
			}
		});
    	
    	llFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommonFunctions.hideKeyboard(Report_Typing_Work_Summery_Activity.this);
				onClickFromDate();
			}
		});
    	
    	
    	llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Typing_Work_Summery_Activity.this);
				onClickToDate();
			}
		});
    	
    	

		btmGenerate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Typing_Work_Summery_Activity.this);
				// Checks run in order: species, then village, then date order. Each failure shows
				// a dialog and returns before any report details are built.
				if (StringUtility.isNullString(tvSpecies.getText().toString()
						.trim())) {
					ErrorHandler.showErrorDialog(Report_Typing_Work_Summery_Activity.this,
							"Please select Species.");
					return;
				} else if (StringUtility.isNullString(tvVillage.getText()
						.toString().trim())) {
					ErrorHandler
							.showErrorDialog(Report_Typing_Work_Summery_Activity.this,
									"Please select at least one village.");
					return;
				}

				else {
					// Both dates are formatted as full timestamps so dateComparison can compare
					// them. A true result is treated as the from date falling after the to date.
					String fDate = DateUtility.getFormatedDate(
							(Calendar) tvFromDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS");
					String tDate = DateUtility.getFormatedDate(
							(Calendar) tvToDate.getTag(),
							"yyyy-MM-dd HH:mm:ss.SSS");
					if (DateUtility.dateComparison(fDate, tDate)) {
						ErrorHandler
								.showErrorDialog(Report_Typing_Work_Summery_Activity.this,
										"From Date Must be Less Than To Date.");
						return;
					}
				}
				// These details are built on the UI thread and read later by displayReport, which
				// puts them into the intent. The author line has the form name(role), with the
				// role looked up from personnelID.
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(
						Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString()
						+ " - " + tvToDate.getText().toString());
				mReportDetails.setSpecies(tvSpecies.getText().toString());
				mReportDetails.setReportGeneratedBy(mUsername + "("
						+ dbUtilObj.getRoleDesc(personnelID) + ")");
				// A new task is created for each click, since an AsyncTask instance can only be
				// executed once.
				new AsyncGenerateReport().execute();
			}
		});
    }
    /*
     * Display the report
     */
    private void displayReport(Cursor curBreeding2) {
		String[][] mData = null;
		int mCount = 0;
		String mReportTitle = "";
		mReportTitle = getResources().getString(R.string.title_Typing_Work_Summary);

		// When the cursor fails checkCursor, the user sees "No Data Found" and stays on this
		// screen with the progress overlay hidden.
		if (!DatabaseHelper.checkCursor(curBreeding2)) {
			ErrorHandler.showErrorDialog(Report_Typing_Work_Summery_Activity.this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

		// One extra row is reserved for the header, so a cursor with 3 rows gives a table of 4
		// rows.
		mData = new String[curBreeding2.getCount() + 1][];

		mData[0] = new String[] { "State", "District", "Taluka",
		    	"Village", "No of Heifers Calved", "Animals Typed",
		    	"Typing Coverage", "Stature", "Chest Width", "Body Depth",
		    	"Angularity", "Rump Angle", "Rump Width", "Rear Legs Sets",
		    	"Rear Legs Rear View", "Foot Angle", "Fore Udder Attachment",
		    	"Rear Udder Height", "Central Ligament", "Udder Depth",
		    	"Teat Placement Rear View", "Teat Length", "Rear Udder Attachment"};
		// Column indexes are looked up once, before the loop, and reused for every row.
		int index1=curBreeding2.getColumnIndex(COLUMNS[0]);
		int index2=curBreeding2.getColumnIndex(COLUMNS[1]);
		int index3=curBreeding2.getColumnIndex(COLUMNS[2]);
		int index4=curBreeding2.getColumnIndex(COLUMNS[3]);
		int index5=curBreeding2.getColumnIndex(COLUMNS[4]);
		int index6=curBreeding2.getColumnIndex(COLUMNS[5]);
		int index7=curBreeding2.getColumnIndex(COLUMNS[6]);
		int index8=curBreeding2.getColumnIndex(COLUMNS[7]);
		int index9=curBreeding2.getColumnIndex(COLUMNS[8]);
		int index10=curBreeding2.getColumnIndex(COLUMNS[9]);
		
		int index11=curBreeding2.getColumnIndex(COLUMNS[10]);
		int index12=curBreeding2.getColumnIndex(COLUMNS[11]);
		int index13=curBreeding2.getColumnIndex(COLUMNS[12]);
		int index14=curBreeding2.getColumnIndex(COLUMNS[13]);
		int index15=curBreeding2.getColumnIndex(COLUMNS[14]);
		int index16=curBreeding2.getColumnIndex(COLUMNS[15]);
		int index17=curBreeding2.getColumnIndex(COLUMNS[16]);
		int index18=curBreeding2.getColumnIndex(COLUMNS[17]);
		int index19=curBreeding2.getColumnIndex(COLUMNS[18]);
		int index20=curBreeding2.getColumnIndex(COLUMNS[19]);
		
		int index21=curBreeding2.getColumnIndex(COLUMNS[20]);
		int index22=curBreeding2.getColumnIndex(COLUMNS[21]);
		int index23=curBreeding2.getColumnIndex(COLUMNS[22]);
		
		// mCount starts at 1 so data rows follow the header. The loop starts at the cursor's
		// current position without calling moveToFirst. With 3 rows, rows 1 to 3 are filled and
		// mCount ends at 4.
		mCount++;
		while (!curBreeding2.isAfterLast()) {
			mData[mCount] = new String[COLUMNS.length];
			
			mData[mCount][0]=curBreeding2.getString(index1);
			mData[mCount][1]=curBreeding2.getString(index2);
			mData[mCount][2]=curBreeding2.getString(index3);
			mData[mCount][3]=curBreeding2.getString(index4);
			mData[mCount][4]=curBreeding2.getString(index5);
			mData[mCount][5]=curBreeding2.getString(index6);
			mData[mCount][6]=curBreeding2.getString(index7);
			mData[mCount][7]=curBreeding2.getString(index8);
			mData[mCount][8]=curBreeding2.getString(index9);
			mData[mCount][9]=curBreeding2.getString(index10);
			
			mData[mCount][10]=curBreeding2.getString(index11);
			mData[mCount][11]=curBreeding2.getString(index12);
			mData[mCount][12]=curBreeding2.getString(index13);
			mData[mCount][13]=curBreeding2.getString(index14);
			mData[mCount][14]=curBreeding2.getString(index15);
			mData[mCount][15]=curBreeding2.getString(index16);
			mData[mCount][16]=curBreeding2.getString(index17);
			mData[mCount][17]=curBreeding2.getString(index18);
			mData[mCount][18]=curBreeding2.getString(index19);
			mData[mCount][19]=curBreeding2.getString(index20);
			
			mData[mCount][20]=curBreeding2.getString(index21);
			mData[mCount][21]=curBreeding2.getString(index22);
			mData[mCount][22]=curBreeding2.getString(index23);

			curBreeding2.moveToNext();
			mCount++;
		}
		// The table is serialized to a string for the bundle. On success this activity finishes,
		// so Back from the report skips this form. On IOException the overlay is hidden, the error
		// is logged and the user stays here.
		try {
			Intent intent = new Intent(Report_Typing_Work_Summery_Activity.this,
					Report_Display_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("report_title", mReportTitle);
			bundle.putSerializable("report_data_info", mReportDetails);
			bundle.putString("report_data", ObjectSerializer.serialize(mData));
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
		// The action bar's home button acts like Back; any other item is left unhandled by
		// returning false.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return false;
		}
	}

	private void onClickListOfViilage() {

		// The checked-position list starts empty on each opening and is handed to the adapter
		// together with tvVillage.
		ArrayList<Integer> arlCheckedPistion = new ArrayList<Integer>();
		ArrayList<Report_Village> village = getListOfViilage();
		Report_VillageAdapter adapter = new Report_VillageAdapter(this,
				R.layout.component_side_view, village, arlCheckedPistion,
				tvVillage);

		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}
	
	/**
	 * Each village is built from columns 0 and 2 of the rpt_user_villages result. An empty or
	 * failed cursor gives an empty list. A non-null cursor is closed whether or not it had rows.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		Report_Village villageDetail = null;
		ArrayList<Report_Village> list = new ArrayList<Report_Village>();
		Cursor curVillageList = dbUtilObj.rpt_user_villages(personnelID);

		if (DatabaseHelper.checkCursor(curVillageList)) {
			curVillageList.moveToFirst();
			while (!curVillageList.isAfterLast()) {
				villageDetail = new Report_Village(
						curVillageList.getString(0),
						curVillageList.getString(2));
				list.add(villageDetail);
				curVillageList.moveToNext();
			}
		}
		if (curVillageList != null) {
			curVillageList.close();
		}

		return list;
	}
	/**
	 * Picking an item copies its text into tvSpecies and closes the menu. doInBackground later
	 * maps that text to species codes.
	 */
	private void onClickSpices() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
				this, R.layout.component_side_view, list_Species));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String item = ((TextView) view).getText().toString();
				tvSpecies.setText(item);
				hideSlideMenu();
			}
		});
		toggleMenu();
	}

	@Override
	protected void onDestroy() {
		// Shared data tied to dbUtilObj is cleared through CommonUIUtility before the activity is
		// torn down.
		CommonUIUtility cui=new CommonUIUtility(Report_Typing_Work_Summery_Activity.this);
		cui.clearData(dbUtilObj);
		super.onDestroy();
	}
	/***************************************** AsynTask to Generate Report *********************************************/
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		ArrayList<String> paramArraylist;
		Cursor curBreeding = null;
		String specie = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress overlay stays visible until onPostExecute or displayReport hides it.
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(Report_Typing_Work_Summery_Activity.this.getResources().getString(
							R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The village tag holds codes separated by semicolons, and each one becomes a
			// quote-comma-quote sequence. For example, 101;102 becomes 101','102.
			String vlgCode = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();

			paramArraylist.add(personnelID);
			paramArraylist.add(vlgCode);
			// The from date is set to the start of its day and the to date to the last millisecond
			// of its day, so both end days are fully included.
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(),"yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvToDate.getTag(),"yyyy-MM-dd 23:59:59.999"));
			
			
			// All maps to '1','2', Cattle to '1' and Buffalo to '2'. Any other text is passed on
			// unchanged.
			specie = tvSpecies.getText().toString().trim();
			if (specie.equalsIgnoreCase("All")) {
				specie = "'1','2'";
			} else if (specie.equalsIgnoreCase("Cattle")) {
				specie = "'1'";
			} else if (specie.equalsIgnoreCase("Buffalo")) {
				specie = "'2'";
			}
			paramArraylist.add(specie);
			// The five parameters are passed in the order they were added: personnel ID, village
			// codes, from date, to date, species.
			curBreeding = dbUtilObj.RPT_Typing_Work_Summary(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3),paramArraylist.get(4));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// displayReport copies every value into strings before the cursor is closed here, so
			// closing it afterwards does not affect the table that was already built.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
			if (curBreeding != null) {
				curBreeding.close();
			}

		}

	}
}
