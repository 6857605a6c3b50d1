/*
 * Collects an animal type and a set of villages for the signed-in user, runs the milk-recording
 * schedule query in the background, and passes the rows as a grid of strings to the report display
 * screen. init() loads the user, binds the views and wires the listeners. One slide-in side list
 * serves both pickers: each picker swaps in its own adapter before the list opens. The Generate
 * button checks both choices, fills mReportDetails and starts AsyncGenerateReport. Its cursor
 * reaches displayReport, which builds the grid, starts the display activity and finishes this one.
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

public class Report_Schedule_Of_MilkRecordings_Activity extends Activity {
	
	private LinearLayout llAnimalType, llVillage;
	private TextView tvAnimalType,  tvVillage, tvProgressMessage;
	private Button  btmGenerate;
	private ReportsCommon reportsCommon;
	private ActionBar mActionBar;
	private RelativeLayout  pdBg;
	private ArrayList<String> list_AnimalType; 
	private DatabaseHelper dbUtilObj;
	private String mUsername;
	private String personnelID;
	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	private View vwDivider;
	/**
	 * Cursor column names that displayReport reads, in output order. The length of this array also
	 * sets the width of every data row, so it has to line up with the header labels there.
	 */
	private static final String[] COLUMNS = {"Animal_Type","Animal_Id","Species","Due_Date","Village", "Owner_name", "Is_Daughter"};
	
	/**
	 * Built fresh on each valid Generate click and passed as a Serializable extra, so it is null
	 * until the first click.
	 */
	private ReportDetailsVO mReportDetails = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_schedule_of_milkrecording);
		init();
	}
	
	/**
	 * The order matters: the helper has to exist before getBasicDetails queries it, and bindView
	 * has to run before bindSlideMenu, because setonClickLisner attaches listeners to views that
	 * bindView looks up.
	 */
	private void init(){
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}
	
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}
	
	private void getBasicDetails() {
		// When no user name is saved under "currentUserName", the no-argument lookup is used;
		// otherwise the saved name selects the row. Both branches read the name and personnel id
		// from the cursor's current row and then close it.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(Report_Schedule_Of_MilkRecordings_Activity.this, "currentUserName"))) {
			Cursor currentUserDetails = dbUtilObj.getBasicDetails();
			mUsername = currentUserDetails.getString(currentUserDetails.getColumnIndex("UserName"));
			personnelID =  currentUserDetails.getString(currentUserDetails.getColumnIndex("personnelID"));
			currentUserDetails.close();
		} else {
			Cursor currentUserDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(Report_Schedule_Of_MilkRecordings_Activity.this, "currentUserName"));
			mUsername = currentUserDetails.getString(currentUserDetails.getColumnIndex("UserName"));
			personnelID =  currentUserDetails.getString(currentUserDetails.getColumnIndex("PersonnelID"));
			currentUserDetails.close();
		}
	}
		
	private void bindView(){
		llAnimalType 	  = (LinearLayout) findViewById(R.id.llAnimalType);
		llVillage 	      = (LinearLayout) findViewById(R.id.llVillage);
		
		tvAnimalType 	  = (TextView) findViewById(R.id.tvAnimalType);
		tvVillage 	      = (TextView) findViewById(R.id.tvVillage);
		btmGenerate 	  = (Button) findViewById(R.id.btmGenerate);
		
		pdBg		      = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		list_AnimalType = new ArrayList<String>();
		
		reportsCommon = new ReportsCommon(Report_Schedule_Of_MilkRecordings_Activity.this);
		// The animal-type picker shows whatever ReportsCommon.FillAnimalTypeComboBox returns; its
		// text later picks the numeric code in AsyncGenerateReport.
		list_AnimalType =  ReportsCommon.FillAnimalTypeComboBox();
	}
	
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
		// The search box and divider of the shared side menu are hidden because both pickers here
		// are plain lists.
		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);
		
		setonClickLisner();
	}
	
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}
	
	/**
	 * isSlideMenuShown relies on View.isShown, which is true only when the menu and all of its
	 * ancestors are visible.
	 */
	public void toggleMenu() {
    	if(isSlideMenuShown()) {
    		hideSlideMenu();
    	} else {
    		showSlideMenu();
    	}
    }
	
	public void showSlideMenu() {
        // Show the outside view as a fade in/out animation  
        outsideView.setVisibility(View.VISIBLE);
        Animation fade = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
        outsideView.startAnimation(fade);
 
        // Close the menu view whenever the user clicks the dark area  
        
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();                
            }
        });
        
        // Show the main menu as a slide in/out animation  
        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(slideUp);
    }
	
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
    }
	
	public void hideSlideMenu() {
		// Clearing the adapter and the item listener means each picker starts clean. The village
		// picker sets only an adapter, so without this the animal-type click handler would stay
		// attached to village rows.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);
		
		// Hide the outside view as a fade-out  
        outsideView.setVisibility(View.GONE);
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
        outsideView.startAnimation(fadeOut);
        
        // Hide the main menu as a slide-out animation  
        sideNavigationMenu.setVisibility(View.GONE);
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right);
        sideNavigationMenu.startAnimation(slideDown);
    }

	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Schedule_Of_MilkRecordings_Activity.this);
				onClickAnimalType();
			}
		});
		
		llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Schedule_Of_MilkRecordings_Activity.this);
				onClickListOfViilage();
			}
		});
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Schedule_Of_MilkRecordings_Activity.this);
				
				
				// Both choices are required. The village label belongs to the view handed to
				// Report_VillageAdapter, and the query later reads the village ids from its tag.
				if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_Schedule_Of_MilkRecordings_Activity.this, "Please select animal type.");
					return;
				}
				if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_Schedule_Of_MilkRecordings_Activity.this, "Please select at least one village.");
					return;
				}
				
				
				mReportDetails = new ReportDetailsVO();
				// Stamps today's date as dd-MM-yyyy. The author field joins the name and the role,
				// so user "u1" with role "R" gives "u1(R)".
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setAnimalType(tvAnimalType.getText().toString());
				mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
				
				new AsyncGenerateReport().execute();
			}
		});
	}

	/**
	 * Runs the query off the main thread. The cursor is kept in a field so that onPostExecute, on
	 * the main thread, can give it to displayReport, which closes it.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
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
			// The tag holds semicolon-separated village ids: "V1;V2" becomes "V1','V2", the form
			// of a quoted value list once outer quotes are added.
			String villages = tvVillage.getTag().toString().trim().replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(villages);
				// The trimmed label is compared case-insensitively: "Elite Dam" gives 2, "Dam"
				// gives 1, "Daughter" gives 3 and "All" gives 4. This becomes the third query
				// parameter.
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
				// Parameters in order: personnel id, village id list, animal-type code.
				curBreeding = dbUtilObj.RPT_Schedule_of_milk_recording(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress overlay is hidden before display. displayReport hides it again on every
			// path because it can also be reached on its own.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);
		}
	}
	private void displayReport(Cursor curBreeding) {
		String reportTitle = getResources().getString(R.string.title_Schedule_of_Milk_Recording);

		
		// If checkCursor rejects the cursor, an error is shown and a non-null cursor is still
		// closed before returning.
		if(!DatabaseHelper.checkCursor(curBreeding)){
			ErrorHandler.showErrorDialog(Report_Schedule_Of_MilkRecordings_Activity.this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			if (curBreeding != null) {
				curBreeding.close();
			}
			return;
		}
		
		// One extra row holds the header: a cursor with 5 rows gives 6 entries, index 0 for labels
		// and 1 to 5 for data.
		String[][] reportData = new String[curBreeding.getCount()+1][];
		
		String head[] = {"Animal Type","Animal Id","Species","Due Date","Village", "Owner Name", "Is Daughter(Y/N)"};	
		reportData[0] = head;
		
		// Column indexes are resolved once by name instead of once per row.
		int Animal_Type = curBreeding.getColumnIndex(COLUMNS[0]);
		int Animal_Id = curBreeding.getColumnIndex(COLUMNS[1]);
		int Species = curBreeding.getColumnIndex(COLUMNS[2]);
		int Due_Date = curBreeding.getColumnIndex(COLUMNS[3]);
		int Village = curBreeding.getColumnIndex(COLUMNS[4]);
		int Owner_name = curBreeding.getColumnIndex(COLUMNS[5]);
		int Is_Daughter = curBreeding.getColumnIndex(COLUMNS[6]);

		int i = 1;
        while(!curBreeding.isAfterLast()) {
        	reportData[i] = new String[COLUMNS.length];
			reportData[i][0] = curBreeding.getString(Animal_Type);
			reportData[i][1] = curBreeding.getString(Animal_Id);
			reportData[i][2] = curBreeding.getString(Species);
			// Only the due date is reformatted, to dd-MM-yyyy. The other fields are copied as the
			// cursor returns them.
			reportData[i][3] = DateUtility.getFormatedDate(curBreeding.getString(Due_Date), "dd-MM-yyyy");
			reportData[i][4] = curBreeding.getString(Village);
			reportData[i][5] = curBreeding.getString(Owner_name);
			reportData[i][6] = curBreeding.getString(Is_Daughter);
			curBreeding.moveToNext();
			i = i+1;
		}
		// Closed right after copying, so nothing holds the cursor while the grid is serialized and
		// handed over.
		curBreeding.close();
        try {
			Intent intent = new Intent(Report_Schedule_Of_MilkRecordings_Activity.this, Report_Display_Activity.class);
			Bundle b = new Bundle();
			b.putString("report_title", reportTitle);
			b.putSerializable("report_data_info", mReportDetails);
			// The grid travels as a string made by ObjectSerializer. If serialization throws
			// IOException, the catch below hides the progress overlay, logs the error and keeps
			// the user on this screen.
			b.putString("report_data", ObjectSerializer.serialize(reportData));
			intent.putExtras(b);
			startActivity(intent);
			pdBg.setVisibility(View.GONE);
			// Finishing removes this form from the back stack once the report screen has started.
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		// The action bar's home button acts like Back. Any other item returns false so that it is
		// not consumed here.
		switch(item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
			return true;
				
			default:
				return false;
		}
	}
	private void onClickListOfViilage() {
		// A new empty checked list and a new adapter are made each time the picker opens.
		// tvVillage is passed in so the adapter can work on the chosen villages.
		ArrayList<Integer> checkedList = new ArrayList<Integer>();
		Report_VillageAdapter villageAdapter = new Report_VillageAdapter(Report_Schedule_Of_MilkRecordings_Activity.this, R.layout.component_side_view, getListOfViilage(), checkedList, tvVillage);
		lvSlideMenuList.setAdapter(villageAdapter);
		
		toggleMenu();
	}
	
	

	/**
	 * Builds picker entries from columns 0 and 2 of rpt_user_villages for this personnel id. The
	 * cursor is closed whether or not rows were found, and the result is empty when none were.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> listOfViilage = new ArrayList<Report_Village>();
		
		Cursor listOfVillage = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(listOfVillage)) {
			listOfVillage.moveToFirst();
			while(!listOfVillage.isAfterLast()) {
				listOfViilage.add(new Report_Village(listOfVillage.getString(0), listOfVillage.getString(2)));
				listOfVillage.moveToNext();
			}
		}
		if (listOfVillage != null) {
			listOfVillage.close();
		}
		return listOfViilage;
	}
	
	private void onClickAnimalType()
	{
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(Report_Schedule_Of_MilkRecordings_Activity.this, R.layout.component_side_view, list_AnimalType));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				// The row view is cast to TextView, which assumes R.layout.component_side_view is
				// a bare TextView as ArrayAdapter expects. Its text becomes the chosen animal
				// type, and the menu closes.
				String AnimalTypeName = ((TextView) view).getText().toString();
				tvAnimalType.setText(AnimalTypeName);
				hideSlideMenu();
			}
		});
		
		toggleMenu();
	}
	@Override
	protected void onDestroy() {
		// Hands the database helper to CommonUIUtility.clearData before the platform teardown in
		// super.onDestroy.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
