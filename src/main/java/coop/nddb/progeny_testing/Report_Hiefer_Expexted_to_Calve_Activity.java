/*
 * Collects filters for a report of heifers expected to calve (animal type, one or more villages
 * and a date range), runs the query off the UI thread and opens a display screen with the
 * resulting table. Setup runs once in a fixed order: action bar, database helper, the user's name
 * and personnel id, view lookups, the slide menu and default dates. One slide-in list serves both
 * pickers. The Generate button validates the filters, fills mReportDetails and starts
 * AsyncGenerateReport, whose onPostExecute passes the cursor to displayReport.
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

public class Report_Hiefer_Expexted_to_Calve_Activity extends Activity {

	// Variable declaration
	private ReportDetailsVO mReportDetails = null;
	private LinearLayout llAnimalType,llVillage, llFromDate, llToDate;
	private TextView tvAnimalType, tvVillage, tvFromDate, tvToDate;
	private View vwDivider;
	private Button btmGenerate;
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	/**
	 * Labels for the animal-type menu, taken from ReportsCommon.FillAnimalTypeComboBox in
	 * bindView.
	 */
	private ArrayList<String> list_AnimalType;
	
	// result variable
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	/**
	 * Cursor column names read by displayReport in this order; the array length also sets how many
	 * cells each data row has.
	 */
	private static final String[] COLUMNS = { "Animal_Id", "Specie",
		"Expected_Calving_Date", "Pregnancy_Days", "Owner_name" };
	// Database
	private DatabaseHelper dbUtilObj;
	
	//getPersonnel
	private String personnelID;
	/**
	 * Filled by getBasicDetails; personnelID feeds the village lookup, the role description and
	 * the report query.
	 */
	private String mUsername;
	private ReportsCommon reportsCommon;
	
	//ActionBar
	private ActionBar mActionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_calved_during_given_period);
		
		init();
		
	}
	
	/**
	 * Order matters: the helper must exist before getBasicDetails reads the user, bindView must
	 * look up the layouts before bindSlideMenu attaches their click listeners, and initValues
	 * writes to date views found in bindView.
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
		dbUtilObj=new DatabaseHelper(this);
	}
	
	/**
	 * With no saved "currentUserName" the parameterless getBasicDetails row is used; otherwise the
	 * row for that saved name is looked up. Both branches read the cursor's current row and then
	 * close it.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(
				CommonFunctions.getSavedStringData(this, "currentUserName"))) {
			Cursor CurUserDetails = dbUtilObj.getBasicDetails();
			mUsername = CurUserDetails.getString(CurUserDetails
					.getColumnIndex("UserName"));
			personnelID = CurUserDetails.getString(CurUserDetails
					.getColumnIndex("personnelID"));
			CurUserDetails.close();
		} else {
			Cursor CurUserDetails = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(this,
							"currentUserName"));
			mUsername = CurUserDetails.getString(CurUserDetails
					.getColumnIndex("UserName"));
			personnelID = CurUserDetails.getString(CurUserDetails
					.getColumnIndex("PersonnelID"));
			CurUserDetails.close();
		}
	}
	
	private void bindView() {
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
		tvProgressMessage = (TextView)findViewById(R.id.tvProgressMessage);
		// This empty list is replaced two lines below by the list from FillAnimalTypeComboBox.
		list_AnimalType=new ArrayList<String>();
		reportsCommon=new ReportsCommon(this);
		list_AnimalType=ReportsCommon.FillAnimalTypeComboBox();
	}

	private void bindSlideMenu() {

		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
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
	 * The Calendar tags are what generation reads, while the text is only the dd-MM-yyyy display.
	 * Both dates start at today and share one Calendar instance.
	 */
	private void initValues() {
		Calendar currentCalendar = Calendar.getInstance();
		tvFromDate.setTag(currentCalendar);
		tvFromDate.setText(DateUtility.getFormatedDate(currentCalendar, "dd-MM-yyyy"));

		tvToDate.setTag(currentCalendar);
		tvToDate.setText(DateUtility.getFormatedDate(currentCalendar, "dd-MM-yyyy"));
	}

	public void toggleMenu() {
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
	
	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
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
	 * isShown is true only when the menu and all its ancestors are visible.
	 */
	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	/**
	 * Clearing the adapter and item listener means whichever picker opens next starts from an
	 * empty list with no leftover click handler.
	 */
	public void hideSlideMenu() {
		
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
	}
	
	private void setonClickLisner() {
		llAnimalType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Hiefer_Expexted_to_Calve_Activity.this);
				onClickAnimalType();
			}
		});
		
		
		llVillage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Hiefer_Expexted_to_Calve_Activity.this);
				onClickListOfViilage();
				
			}
		});

		llFromDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Hiefer_Expexted_to_Calve_Activity.this);
				onClickFromDate();
			}
		});

		llToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Hiefer_Expexted_to_Calve_Activity.this);
				onClickToDate();
			}			
		});	
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Hiefer_Expexted_to_Calve_Activity.this);

				// Each check shows its own message and stops, so the async task starts only when
				// all three pass.
				if(StringUtility.isNullString(tvAnimalType.getText().toString().trim())){
					ErrorHandler.showErrorDialog(Report_Hiefer_Expexted_to_Calve_Activity.this, "Please select animal type.");
					return;
				}
				
				if(StringUtility.isNullString(tvVillage.getText().toString().trim())){
					ErrorHandler.showErrorDialog(Report_Hiefer_Expexted_to_Calve_Activity.this, "Please select at least one village.");
					return;
				}

				
				// Both tag calendars are formatted as full timestamps before comparison; a true
				// result rejects the range.
				if (DateUtility.dateComparison(
						DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(),
								"yyyy-MM-dd HH:mm:ss.SSS"),DateUtility.getFormatedDate((Calendar) tvToDate.getTag(),"yyyy-MM-dd HH:mm:ss.SSS"))) {
					ErrorHandler.showErrorDialog(Report_Hiefer_Expexted_to_Calve_Activity.this,"From Date Must be Less Than To Date.");
					return;
				}
				
				// Metadata for the display screen: today's date, the range as shown text joined by
				// " To ", and the user name followed by the role in parentheses.
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setDateRange(tvFromDate.getText().toString()+ " To " + tvToDate.getText().toString());
				mReportDetails.setReportGeneratedBy(mUsername+ "(" + dbUtilObj.getRoleDesc(personnelID)+ ")");
				new AsyncGenerateReport().execute();		
			}
		});
	}
	
	private void displayReport(Cursor pCursor) {

		String title = "";
		title = getResources().getString(R.string.title_Hiefers_expected_to_calve);

		// On an empty or unusable cursor the overlay is hidden, the cursor closed and no screen is
		// opened.
		if(!DatabaseHelper.checkCursor(pCursor)){
			ErrorHandler.showErrorDialog(Report_Hiefer_Expexted_to_Calve_Activity.this, "No Data Found");
			pdBg.setVisibility(View.GONE);
			if (pCursor != null) pCursor.close();
			return;
		}
		
		// First row holds the column headers
		String [][] tableData = new String[pCursor.getCount()+1][];
		tableData[0] = new String[] {
				"Animal Id",
				"Species", 
				"Expected Calving Date", 
				"Pregnancy Days", 
				"Owner Name"};

		// Column indexes are looked up once, outside the row loop.
		int IndexAnimalId = pCursor.getColumnIndex(COLUMNS[0]);
		int IndexSpecie = pCursor.getColumnIndex(COLUMNS[1]);
		int IndexExpectedCalvingDate= pCursor.getColumnIndex(COLUMNS[2]);
		int IndexPregnancyDays  = pCursor.getColumnIndex(COLUMNS[3]);
		int IndexOnwerName = pCursor.getColumnIndex(COLUMNS[4]);

		// Data rows start at 1 because row 0 holds headers; a three-row cursor gives a four-row
		// table with data in rows 1 to 3.
		int index = 1;
		while (!pCursor.isAfterLast()) {
			tableData[index] = new String[COLUMNS.length];
			tableData[index][0] = pCursor.getString(IndexAnimalId);
			tableData[index][1] = pCursor.getString(IndexSpecie);
			// The expected calving date is reformatted to dd-MM-yyyy; other columns are copied as
			// returned.
			tableData[index][2] = DateUtility.getFormatedDate(pCursor.getString(IndexExpectedCalvingDate), "dd-MM-yyyy");
			tableData[index][3] = pCursor.getString(IndexPregnancyDays);
			tableData[index][4] = pCursor.getString(IndexOnwerName);
			pCursor.moveToNext(); 
			index++;
		}
		pCursor.close();

		Intent ireportdisplay = null;
		try {
			ireportdisplay = new Intent(Report_Hiefer_Expexted_to_Calve_Activity.this, Report_Display_Activity.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("report_title", title);
			bundle.putSerializable("report_data_info", mReportDetails);
			// The table travels as a serialized string; if serialization throws IOException the
			// catch below hides the overlay, logs, and this screen stays open.
			bundle.putString("report_data", ObjectSerializer.serialize(tableData));
			
			ireportdisplay.putExtras(bundle);
			startActivity(ireportdisplay);
			pdBg.setVisibility(View.GONE);
			// Finishing here means Back from the display screen does not return to this filter
			// form.
			finish();
		}catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		CommonFunctions.hideKeyboard(this);
		switch (pItem.getItemId()) {
		// The action bar's home arrow behaves the same as the Back button.
		case android.R.id.home:
			this.onBackPressed();
			return true;
		}
		return false;
	}
	
	/**
	 * curBreeding carries the query cursor from doInBackground to onPostExecute.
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
			// Selected village ids are ';'-separated; turn them into a quoted list
			String tempVillageId =tvVillage.getTag().toString().trim().replace(";","','");
	
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(tempVillageId);

			// The from date is set to the start of its day and the to date to 23:59:59.999, so
			// both end days are included in full.
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999"));

			// Animal type code
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam"))
				paramArraylist.add("2");
			// Mapping: Elite Dam gives 2, Dam 1, Daughter 3, All 4; the code is the fifth
			// parameter.
			if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam"))
				paramArraylist.add("1");
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter"))
				paramArraylist.add("3");
			if(tvAnimalType.getText().toString().trim().equalsIgnoreCase("All"))
				paramArraylist.add("4");   
			 
			
			// Parameters go to the query in list order: personnel id, village ids, from timestamp,
			// to timestamp, animal type code.
			curBreeding = dbUtilObj.RPT_Hiefers_expected_to_calve(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3),paramArraylist.get(4));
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
	 * A fresh, empty selection list is made on each opening; the adapter is given tvVillage so it
	 * can record the chosen villages there, where Generate later reads its text and tag.
	 */
	private void onClickListOfViilage() {
		ArrayList<Integer> selectedVillageCode = new ArrayList<Integer>();
		Report_VillageAdapter mAdapter = new Report_VillageAdapter(this,R.layout.component_side_view, getListOfViilage(), selectedVillageCode, tvVillage);

		lvSlideMenuList.setAdapter(mAdapter);
		
		toggleMenu();
	}

	/**
	 * Each village row supplies column 0 and column 2 of the rpt_user_villages result; the list is
	 * empty when checkCursor rejects the cursor.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		ArrayList<Report_Village> list = new ArrayList<Report_Village>();
		Cursor curVill = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(curVill)) {
			curVill.moveToFirst();
			while (!curVill.isAfterLast()) {
				list.add(new Report_Village(curVill.getString(0),curVill.getString(2)));
				curVill.moveToNext();
			}
		}
		if (curVill != null) curVill.close();
		return list;
	}
	
	private void onClickAnimalType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, list_AnimalType));

		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The tapped row is cast to TextView, which holds while component_side_view's root
				// is a TextView as ArrayAdapter's single-layout constructor expects.
				String selected = ((TextView) view).getText().toString();
				tvAnimalType.setText(selected);
				hideSlideMenu();
			}
		});
		// The menu is closed when it opens, so toggleMenu here shows the freshly filled list.
		toggleMenu();
	}
	
	@Override
	protected void onDestroy() {
		// The database helper is handed to clearData before the base class is destroyed.
		CommonUIUtility commonUI = new CommonUIUtility(this);
		commonUI.clearData(dbUtilObj);
		super.onDestroy();
	}

}
