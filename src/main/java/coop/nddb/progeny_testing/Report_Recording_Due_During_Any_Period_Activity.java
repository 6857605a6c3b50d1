/*
 * Collects criteria for a report of recordings due in a period (animal type, one or more villages,
 * and a from/to date), checks them, runs the query on an AsyncTask, and turns the resulting cursor
 * into a string table with a header row. The table is serialized and passed to
 * Report_Display_Activity, and then this screen finishes. The animal-type and village pickers
 * share one slide-out list, each swapping in its own adapter. The Generate handler fills
 * mReportDetails first, and displayReport later passes it along when the task completes.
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

public class Report_Recording_Due_During_Any_Period_Activity extends Activity{
	
	private TextView tvAnimalType, tvVillage, tvFromDate, tvToDate, tvProgressMessage;
	private LinearLayout llAnimalType, llVillage, llFromDate, llToDate, sideNavigationMenu;
	private RelativeLayout pdBg;
	private Button btmGenerate;
	private DatabaseHelper dbUtilObj;
	private String mUsername, personnelID;
	private ReportsCommon reportsCommon;
	private ReportDetailsVO mReportDetails = null;
	private View outsideView,vwDivider;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private ArrayList<String> list_AnimalType;
    private ActionBar mActionBar;
    /**
     * Cursor column names read by displayReport, indexed by the CAL_REPORT_ constants 0 to 6, so
     * this order must match those constants and the header row built there.
     */
    private final static String COLUMNS[] = { "Animal_Id", "Species", "Animal_Type","Recording_Date","Due_date",
    							"Owner_name", "Is_Daughter" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_calved_during_given_period);
		init();
	}

	/**
	 * Order matters: getBasicDetails needs dbUtilObj, bindSlideMenu attaches listeners to views
	 * that bindView looks up, and initValues writes into the date views bound earlier.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
		initValues();
	}
	
	/** Instantiating DatabaseHelper class object */
	private void initDatabaseHelper()
	{
		dbUtilObj = new DatabaseHelper(this);
	}

	/** Cursor to bind username and personnel_id */
	private void getBasicDetails() {
		// With no saved "currentUserName", the default user's details are read; otherwise the
		// saved name is looked up. personnelID is later used for the role description, the village
		// list and the first query parameter.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
				this, "currentUserName"))) {
			Cursor curUser = dbUtilObj.getBasicDetails();
			mUsername = curUser.getString(curUser
					.getColumnIndex("UserName"));
			personnelID = curUser.getString(curUser
					.getColumnIndex("personnelID"));
			curUser.close();
		} else {
			Cursor curUser = dbUtilObj.getBasicDetails(CommonFunctions
					.getSavedStringData(this,
							"currentUserName"));
			mUsername = (curUser.getString(curUser
					.getColumnIndex("UserName")));
			personnelID = (curUser.getString(curUser
					.getColumnIndex("PersonnelID")));
			curUser.close();
		}
	}

	private void bindView() {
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
		
		list_AnimalType = new ArrayList<String>();
		reportsCommon = new ReportsCommon(this);
		// These choices feed the slide menu in onClickAnimalType. The task maps only the texts
		// "Elite Dam", "Dam", "Daughter" and "All" to query codes.
		list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
	}
	
	/**
	 * Bind View with reference to side menu  
	 */
	private void bindSlideMenu()
	{
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The search box and its divider are hidden, so the slide menu shows only the plain picker
		// list.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		
		setonClickLisner();
	}

	/**
	 * Initialize Actionbar
	 */
	private void initActionbar() {
		mActionBar = getActionBar();

		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * Initialize values and set default values in textviews
	 */
	private void initValues() {
		// Both dates start at today. The Calendar kept as each view's tag is what validation and
		// the query read, while the text is for display and the report's date range.
		Calendar cal = Calendar.getInstance();
		tvFromDate.setTag(cal);
		tvFromDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
		tvToDate.setTag(cal);
		tvToDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
	}
	
	/**
	 *  To show or hide side menu
	 */
	public void toggleMenu()  
	{  
	    // Visibility of sideNavigationMenu decides whether this call opens or closes the menu.
	    if (isSlideMenuShown()) {  
	        hideSlideMenu();  
	    } else {  
	        showSlideMenu();  
	    }  
	}
	
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(this, tvFromDate);
	}

	private void onClickToDate() {
		DateUtility.showDatePickerDialog(this, tvToDate);
	}

	/**
	 * Slide menu view visibility & animation 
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
	
	/**
	 * Whether the slide menu is currently shown
	 */
	public boolean isSlideMenuShown()
	{
		return sideNavigationMenu.isShown();
	}
	
	/**
	 * Slide menu hide view visibility & animation 
	 */
	public void hideSlideMenu() {  
	    
		// Clearing the adapter and item listener lets the next picker start fresh. The village
		// picker sets no item listener of its own, so a listener left by the animal-type picker
		// would otherwise act on village rows.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		
	    outsideView.setVisibility(View.GONE);  
	    outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));  
	    sideNavigationMenu.setVisibility(View.GONE);  
	    sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));  
	}
	
	/**
	 * handling on click events 
	 */
	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Recording_Due_During_Any_Period_Activity.this);
				onClickAnimalType();
			}
		});

		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Recording_Due_During_Any_Period_Activity.this);
				onClickListOfViilage();
			}
		});

		llFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Recording_Due_During_Any_Period_Activity.this);
				onClickFromDate();
			}
		});

		llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Recording_Due_During_Any_Period_Activity.this);
				onClickToDate();
			}
		});

		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				CommonFunctions.hideKeyboard(Report_Recording_Due_During_Any_Period_Activity.this);
				
				// Checks run in order (animal type, then village, then dates), and the first
				// failure shows a dialog and stops. The date check compares both tags formatted as
				// full timestamps, and a true result from dateComparison blocks generation.
				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim()))
					ErrorHandler.showErrorDialog(Report_Recording_Due_During_Any_Period_Activity.this, "Please select animal type.");

				else if (StringUtility.isNullString(tvVillage.getText().toString().trim()))
					ErrorHandler.showErrorDialog(Report_Recording_Due_During_Any_Period_Activity.this, "Please select at least one village.");

				else if (DateUtility.dateComparison(DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), 
						"yyyy-MM-dd HH:mm:ss.SSS"), 	DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS")))
					ErrorHandler.showErrorDialog(Report_Recording_Due_During_Any_Period_Activity.this, "From Date Must be Less Than To Date.");
				
				else {
					// Report header details are captured before the task starts; displayReport
					// bundles this object for the display screen.
					mReportDetails = new ReportDetailsVO();
					mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
					mReportDetails.setDateRange(tvFromDate.getText().toString()+ " To " + tvToDate.getText().toString());
					mReportDetails.setAnimalType(tvAnimalType.getText().toString());
					// Produces the user name followed by the role description in parentheses, e.g.
					// a user with role "Officer" gives "name(Officer)".
					mReportDetails.setReportGeneratedBy(mUsername+ "("+ dbUtilObj.getRoleDesc(personnelID)+")");
					new AsyncGenerateReport().execute();
				}
			}
		});
	}

	/**
	 * Runs the report query off the UI thread, showing the pdBg overlay meanwhile and handing the
	 * cursor to displayReport when done.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> 
	{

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

			// The village tag holds codes separated by ";". Replacing each with "','" turns
			// "12;15" into "12','15", giving a list of quoted values once wrapped in outer quotes.
			String village_codes = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(village_codes);
			// The fixed time suffixes widen the range to whole days: the from date starts at
			// 00:00:00.000 and the to date ends at 23:59:59.999, so both end days are included.
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvFromDate .getTag(), "yyyy-MM-dd"+" 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd"+" 23:59:59.999"));
			
			// Animal type text maps to a query code: Elite Dam 2, Dam 1, Daughter 3, All 4. The
			// selected text must match one of these, because the query call reads the fifth list
			// entry.
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam"))
			{
				paramArraylist.add("2");
			}
			 
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam"))
			{
				paramArraylist.add("1");
			}
			 
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter"))
			{
				paramArraylist.add("3");
			}
			
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("All"))
			{
				paramArraylist.add("4");
			}
			
			// The cursor is kept in a field so onPostExecute, which runs on the UI thread, can
			// pass it to displayReport.
			curBreeding = dbUtilObj.RPT_Records_due_during_period(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3),paramArraylist.get(4));
			

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
		}
    }

	private void displayReport(Cursor curDatasets) {

		String heading_title = getResources().getString
				(R.string.title_Recordings_due_during_any_period);
		
		// With no usable rows, an error dialog is shown and the cursor is closed if it exists. No
		// report screen is opened.
		if (!DatabaseHelper.checkCursor(curDatasets)) {
			ErrorHandler.showErrorDialog(this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			if (curDatasets != null)
				curDatasets.close();
		} 
		else {
			
			final int CAL_REPORT_ANIMAL_ID = 0;  
	  	    final int CAL_REPORT_SPECIES = 1;  
      	    final int CAL_REPORT_ANIMAL_NO = 2;  
	  	    final int CAL_REPORT_RECORDING_DATE = 3;  
	  	    final int CAL_REPORT_DUE_DATE = 4;  
	  	    final int CAL_REPORT_OWNER_NAME = 5;  
	  	    final int CAL_REPORT_IS_DAUGHTER = 6;  
	  	    
  	    // One extra row holds the header. For example, 5 records give 6 rows: the header at index
  	    // 0 and data at indexes 1 to 5, which matches i starting at 1.
  	    String[][] formattedResult = new String[curDatasets.getCount() + 1][];
  	
  	    formattedResult[0] = new String[] { 
  	    		"Animal Id", "Species", "Animal Type",
  	    		"Recording Date", "Due Date", "Owner Name","Is Daughter(Y/N)"};
  	    
  	    // Column positions are looked up once by name, so the loop does not depend on the query's
  	    // column order.
  	    int animalidIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_ANIMAL_ID]);
  	    int speciesIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_SPECIES]);
  	    int animalnoIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_ANIMAL_NO]);
  	    int recording_dateIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_RECORDING_DATE]);
  	    int due_dateIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_DUE_DATE]);
  	    int owner_nameIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_OWNER_NAME]);
  	    int is_daughterIndex = curDatasets.getColumnIndex(COLUMNS[CAL_REPORT_IS_DAUGHTER]);

	  	int i = 1;
  	    
	  	while (!curDatasets.isAfterLast()) 
		  {  
	  	    formattedResult[i] = new String[COLUMNS.length];  
	  	    formattedResult[i][CAL_REPORT_ANIMAL_ID] = curDatasets.getString(animalidIndex);  
	  	    formattedResult[i][CAL_REPORT_SPECIES] = curDatasets.getString(speciesIndex);  
	  	    formattedResult[i][CAL_REPORT_ANIMAL_NO] = curDatasets.getString(animalnoIndex);  
	  	    // Recording and due dates are reformatted to dd-MM-yyyy, matching the format of the
	  	    // report's date range.
	  	    formattedResult[i][CAL_REPORT_RECORDING_DATE] = DateUtility.getFormatedDate(curDatasets.getString(recording_dateIndex),"dd-MM-yyyy");  
	  	    formattedResult[i][CAL_REPORT_DUE_DATE] = DateUtility.getFormatedDate(curDatasets.getString(due_dateIndex),"dd-MM-yyyy");  
	  	    formattedResult[i][CAL_REPORT_OWNER_NAME] = curDatasets.getString(owner_nameIndex); 
	  	    formattedResult[i][CAL_REPORT_IS_DAUGHTER] = curDatasets.getString(is_daughterIndex); 
	  	    
	  	    curDatasets.moveToNext();  
	  	    i++;
		  }
	  	// The cursor is fully copied into formattedResult, so it is closed before the report
	  	// screen opens.
	  	curDatasets.close();
	  	try {
      		Intent intent = new Intent(this, Report_Display_Activity.class);
      		Bundle bundle = new Bundle();
      		bundle.putString("report_title", heading_title);
      		bundle.putSerializable("report_data_info", mReportDetails);
      		// The whole table travels as one serialized string, and serialization failure is the
      		// IOException caught below.
      		bundle.putString("report_data",ObjectSerializer.serialize(formattedResult));
      		intent.putExtras(bundle);
      		startActivity(intent);
      		pdBg.setVisibility(View.GONE);
      		// This screen finishes after launching the report, so going back from the report skips
      		// the criteria form.
      		finish();
      	} catch (IOException e) {
      		pdBg.setVisibility(View.GONE);
      		Log.e("Error", "Error", e);
      	}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            // The action bar's home arrow behaves like the back button. Other items return false
            // and go unhandled here.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }
	 /**
	 * Click handler for Village selection
	 */
	private void onClickListOfViilage() {
		// The villages come from the user's personnelID. The adapter receives tvVillage and an
		// empty position list, so village selection is recorded by the adapter rather than by an
		// item listener set here.
		final ArrayList<Report_Village> _listOfBeneficiary = getListOfViilage();
		final ArrayList<Integer> _listPosition = new ArrayList<Integer>();
		Report_VillageAdapter adapter = new Report_VillageAdapter(
				this,R.layout.component_side_view,
				_listOfBeneficiary, _listPosition, tvVillage);
		lvSlideMenuList.setAdapter(adapter);

		toggleMenu();
	}

	/**
	 * This function will fetch the list of villages from the data base
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> _listOfBeneficiary = new ArrayList<Report_Village>();
		Cursor curUserVillagesList = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(curUserVillagesList)) {
			curUserVillagesList.moveToFirst();
			while (!curUserVillagesList.isAfterLast()) {
				// Each village is built from columns 0 and 2 of the cursor returned by
				// rpt_user_villages.
				_listOfBeneficiary.add(new Report_Village(curUserVillagesList
						.getString(0), curUserVillagesList.getString(2)));
				curUserVillagesList.moveToNext();
			}
		}
		if (curUserVillagesList != null)
			curUserVillagesList.close();
		return _listOfBeneficiary;
	}
	
	/**
	 * Click handler for Animal Type selection
	 */
	private void onClickAnimalType() 
	{
		ArrayAdapter<String> AnimalType = new ArrayAdapter<String>(this,R.layout.component_side_view,list_AnimalType);
		lvSlideMenuList.setAdapter(AnimalType);
		
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
                // Casting the row to TextView holds because ArrayAdapter, built with only a layout
                // resource, needs that layout to be a TextView.
                String selectedString = ((TextView) view).getText().toString();
                tvAnimalType.setText(selectedString);
                hideSlideMenu();
            }
        });
		toggleMenu();
	}
	
	@Override
	protected void onDestroy() {
		// Database data is cleared through CommonUIUtility using this activity's helper before the
		// superclass teardown.
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

}
