/*
 * Android screen where the signed-in user picks villages from a slide-in list and then produces a
 * report of animals from a database query. At start it loads the user's name and personnel ID,
 * binds the views and wires the click handlers. Pressing generate checks that a village field is
 * filled and records today's date and the user with role in a ReportDetailsVO. It then runs the
 * query on a background task and turns the cursor into a string table with a heading row. That
 * table is serialized and handed to Report_Display_Activity, and this screen finishes. One
 * DatabaseHelper serves every step and is cleared when the screen is destroyed.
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
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Report_Animal_Due_For_Typing_Activity extends Activity {
	// make local objects/variables
	private ActionBar mActionBar;
	
	private DatabaseHelper dbUtilObj;

	//bind views

	private ListView lvSlideMenuList;
	private EditText etSlideMenuSearch;
	private LinearLayout llVillage, sideNavigationMenu;
	private View outsideView,vwDivider;

	private String personnelID;
	private TextView tvVillage,tvProgressMessage;
	private Button btmGenerate;
	private RelativeLayout pdBg;
	
	
	private String mUsername;
	
	private ReportDetailsVO mReportDetails = null;
	
/**
 * Cursor column names, in the order they fill each report row; position i here must match position
 * i of the headings array in displayReport.
 */
private static final String[] COLUMNS = {"Animal_Id","Species","Calving_Date","Due_Days","Owner_Name"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_due_for_typing);

		// initialize local variables
		init();
	
	}

	/**
	 * Order matters: the helper must exist before getBasicDetails queries it, and bindView must
	 * run before bindSlideMenu, whose setonClickLisner uses llVillage and btmGenerate.
	 */
	private void init() {
		// Get actionbar and configure Animated view
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();
	}
	
	private void initDatabaseHelper() {
		// database helper
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * With no saved "currentUserName" the no-argument lookup is used, otherwise the lookup by that
	 * saved name; both read the cursor without moving it, so the helper must return it already on
	 * a row.
	 */
	private void getBasicDetails()
	{
		Cursor cur =null;
		
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(Report_Animal_Due_For_Typing_Activity.this,"currentUserName")))
			{
				cur=dbUtilObj.getBasicDetails();
				mUsername = cur.getString(cur.getColumnIndex("UserName"));
				personnelID=cur.getString(cur.getColumnIndex("personnelID"));
			}
		else
		{
			cur=dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(Report_Animal_Due_For_Typing_Activity.this,"currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID=cur.getString(cur.getColumnIndex("PersonnelID"));
		}
		cur.close();
	}

	private void bindView() {

		llVillage=(LinearLayout)findViewById(R.id.llVillage);
		tvVillage=(TextView)findViewById(R.id.tvVillage);
		btmGenerate=(Button)findViewById(R.id.btmGenerate);
		
		pdBg=(RelativeLayout)findViewById(R.id.pdBg);
		tvProgressMessage=(TextView)findViewById(R.id.tvProgressMessage);
	}

	private void bindSlideMenu() {

		// SlideMenu
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

		// search edittext view
		etSlideMenuSearch = (EditText) findViewById(R.id.editText);

		vwDivider = findViewById(R.id.vwDivider);
		
		// list view
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		// hide serach bar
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
	 * Open state is taken from whether the menu view is shown, so the same call both opens and
	 * closes it.
	 */
	public void toggleMenu() {
		if (isSlideMenuShown())
			hideSlideMenu();
		else
			showSlideMenu();
	}

	public void showSlideMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu closes it through toggleMenu.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	public boolean isSlideMenuShown() {
		return sideNavigationMenu.isShown();
	}

	public void hideSlideMenu() {

		// Dropping the adapter and listener on close means each open must set a fresh adapter,
		// which onClickListOfViilage does.
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_out_to_right));
	}
	
	private void setonClickLisner() {

		llVillage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Animal_Due_For_Typing_Activity.this);
				onClickListOfViilage();
			}

		});
		
		btmGenerate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_Animal_Due_For_Typing_Activity.this);
				// Only the village text is checked; empty or blank text stops generation with an
				// error dialog.
				if(StringUtility.isNullString(tvVillage.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(Report_Animal_Due_For_Typing_Activity.this, "Please select at least one village.");
					return;
					
				}
				// A new details object is made on every press; report date and as-on date are both
				// today as dd-MM-yyyy, and generated-by reads like "name(role)".
				mReportDetails = new ReportDetailsVO();
				mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				mReportDetails.setReportGeneratedBy(mUsername+"("+dbUtilObj.getRoleDesc(personnelID)+")");
				mReportDetails.setReport_as_on(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
				new AsyncGenerateReport().execute();
			}
		});

	}
	
	private void displayReport(Cursor cur_breeding)

	{
		int cols_length;

		String report_title = getResources().getString(
				R.string.title_Animal_due_for_typing);

		String[][] report_details;

		// An empty or invalid cursor ends here with a "No Data Found" dialog, the progress overlay
		// hidden and the cursor closed if present.
		if (!DatabaseHelper.checkCursor(cur_breeding)) {
			ErrorHandler.showErrorDialog(Report_Animal_Due_For_Typing_Activity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
			if (cur_breeding != null)
				cur_breeding.close();
			return;
		}

		
		cols_length = COLUMNS.length;
		// One extra row holds the headings, so a cursor of 3 records gives 4 rows, with row 0 as
		// headings and rows 1 to 3 as data.
		report_details = new String[cur_breeding.getCount() + 1][];

		String headings[] =new String[]{"Animal Id","Species","Calving Date","Due Days","Owner Name"};
		
		
		report_details[0] = headings;
		
		int animal_id = cur_breeding.getColumnIndex(COLUMNS[0]);
		int species = cur_breeding.getColumnIndex(COLUMNS[1]);
		int calving_date = cur_breeding.getColumnIndex(COLUMNS[2]);
		int due_days = cur_breeding.getColumnIndex(COLUMNS[3]);		
		int owner_name = cur_breeding.getColumnIndex(COLUMNS[4]);
		
		
		int row_num = 1;

		// There is no moveToFirst here, so rows are read from wherever the cursor stands when it
		// arrives.
		while (!cur_breeding.isAfterLast()) {
			
			report_details[row_num] = new String[cols_length];
			
			report_details[row_num][0] = cur_breeding.getString(animal_id);
			report_details[row_num][1] = cur_breeding.getString(species);
			
			// Only the calving date is reformatted to dd-MM-yyyy; the other columns are copied as
			// returned.
			report_details[row_num][2] = DateUtility.getFormatedDate(cur_breeding.getString(calving_date), "dd-MM-yyyy");
			report_details[row_num][3] = cur_breeding.getString(due_days);
			report_details[row_num][4] = cur_breeding.getString(owner_name);
			
	
			
			cur_breeding.moveToNext();
			row_num++;

		}
		cur_breeding.close();
		
		

		// The table travels as a serialized string in the bundle; on success this screen finishes,
		// so back from the report skips it, while an IOException leaves this screen open and only
		// logs.
		try {
			Intent displayReport = new Intent(this,
					Report_Display_Activity.class);
			Bundle b = new Bundle();
			b.putString("report_title", report_title);
			b.putSerializable("report_data_info", mReportDetails);
			b.putString("report_data",
					ObjectSerializer.serialize(report_details));
			displayReport.putExtras(b);
			startActivity(displayReport);
			pdBg.setVisibility(View.GONE);
			finish();
		} catch (IOException e) {
			pdBg.setVisibility(View.GONE);
			Log.e("Error", "Error", e);
		}
	}
	
	// on click back and home
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			CommonFunctions.hideKeyboard(Report_Animal_Due_For_Typing_Activity.this);
			switch (item.getItemId())

			{
			// The action bar home arrow behaves like back; any other item is reported as not
			// handled.
			case android.R.id.home:
				onBackPressed();
				return true;
			}
			return false;
		}
		
		private void onClickListOfViilage()

		{
			ArrayList<Integer> arVillInact = new ArrayList<Integer>();

			Report_VillageAdapter arVillages = new Report_VillageAdapter(this,
					R.layout.component_side_view, getListOfViilage(),

					arVillInact, this.tvVillage);

			// If the menu is already open, toggleMenu closes it and hideSlideMenu removes the
			// adapter just set, so a tap while open only closes the list.
			this.lvSlideMenuList.setAdapter(arVillages);

			toggleMenu();
		}
		
		private ArrayList<Report_Village> getListOfViilage() {

			ArrayList<Report_Village> arVillage = new ArrayList<Report_Village>();

			Cursor curVillage = dbUtilObj.rpt_user_villages(personnelID);

			if (DatabaseHelper.checkCursor(curVillage)) {
				curVillage.moveToFirst();

				while (!curVillage.isAfterLast()) {
					// Each village is built from cursor columns 0 and 2; column 1 is not used.
					Report_Village objVillage = new Report_Village(curVillage.getString(0), curVillage.getString(2));

					arVillage.add(objVillage);
					curVillage.moveToNext();
				}
			}
			// Closed whether or not any rows were read; an empty list is returned when the cursor
			// fails the check.
			if (curVillage != null)
				curVillage.close();

			return arVillage;
		}
		
	
		
	/**
	 * Runs the report query off the UI thread; the cursor is kept in a field so onPostExecute,
	 * back on the UI thread, can pass it to displayReport.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
		ArrayList<String> arReportParameters = null;
		private Cursor curBreeding = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// The tag holds semicolon-separated ids; the replace turns "12;15" into "12','15", a
			// form that fits between outer quotes as a quoted list.
			String village_id = tvVillage.getTag().toString().trim().replace(";", "','");					
			arReportParameters = new ArrayList<String>();
			arReportParameters.add(personnelID);
			arReportParameters.add(village_id);
			curBreeding = dbUtilObj.RPT_Animals_Due_for_Typing(arReportParameters.get(0),arReportParameters.get(1));		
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
	 * The database helper is handed to clearData before the base class is torn down.
	 */
	@Override
	protected void onDestroy() {
		// nullify the resources
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
