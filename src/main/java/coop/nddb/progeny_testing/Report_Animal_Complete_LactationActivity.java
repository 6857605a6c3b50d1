/*
 * Screen that collects one or more villages and a date range, then builds and hands off the animal
 * completed-lactation report. onCreate runs init, which wires the views, the side menu and today's
 * dates. The village list opens in the slide menu. The Generate button validates the input, fills
 * mReportDetails and starts AsyncGenerateReport. That task queries the database off the UI thread,
 * and displayReport turns the resulting cursor into a string table for Report_Display_Activity.
 * State passes between steps through view tags: a Calendar on each date TextView, and the selected
 * villages on tvVillage.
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

public class Report_Animal_Complete_LactationActivity extends Activity {

	private ActionBar mActionBar;
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private View vwDivider;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;

	private LinearLayout llVillage;
	private LinearLayout llFromDate;
	private LinearLayout llToDate;
	private TextView tvVillage;
	private TextView tvFromDate;
	private TextView tvToDate;
	private Button btmGenerate;
	private ReportDetailsVO mReportDetails = null;

	private DatabaseHelper dbUtilObj;
	private String mUsername;
	private String personnelID;

	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	/**
	 * Result-set column names read by displayReport; their order fixes each column's position in
	 * every data row and must match the header row built there, and the length (12) sets the row
	 * width.
	 */
	private static final String[] COLUMNS = { "Animal_Id", "Species",
			"Date_of_Last_Calving", "Date_of_Last_MR", "No_of_MR",
			"Dry_Off_Date", "Peak_Yield", "days_305_yield", "Total_yield",
			"Milk_days", "Owner_name", "Is_Daughter" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_animal_completd_lactation);
		init();
	}

	/**
	 * Order matters: dbUtilObj must exist before getBasicDetails queries it, and bindView must run
	 * before bindSlideMenu, whose setonClickLisner attaches listeners to the views bindView looks
	 * up; initValues writes into tvFromDate/tvToDate, so it comes last.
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
	 * Fills mUsername and personnelID from the database: with no saved "currentUserName" it uses
	 * the helper's default basic details, otherwise it looks them up for that saved name;
	 * personnelID later drives the village list, the role text and the report query.
	 */
	private void getBasicDetails() {
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor curBasicDetails = dbUtilObj.getBasicDetails();
			mUsername = curBasicDetails.getString(curBasicDetails
					.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails
					.getColumnIndex("personnelID"));
			curBasicDetails.close();
		} else {
			Cursor curBasicDetails = dbUtilObj
					.getBasicDetails(CommonFunctions.getSavedStringData(this,
							"currentUserName"));
			mUsername = curBasicDetails.getString(curBasicDetails
					.getColumnIndex("UserName"));
			personnelID = curBasicDetails.getString(curBasicDetails
					.getColumnIndex("PersonnelID"));
			curBasicDetails.close();
		}

	}

	private void bindView() {

		llVillage = (LinearLayout) findViewById(R.id.llVillage);

		llFromDate = (LinearLayout) findViewById(R.id.llFromDate);

		llToDate = (LinearLayout) findViewById(R.id.llToDate);

		tvVillage = (TextView) findViewById(R.id.tvVillage);

		tvFromDate = (TextView) findViewById(R.id.tvFromDate);

		tvToDate = (TextView) findViewById(R.id.tvToDate);

		btmGenerate = (Button) findViewById(R.id.btmGenerate);

		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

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

	// get the actionbar & set home button enabled
	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Both date views start on today, and their tags hold the Calendar that validation and the
	 * query read, not the displayed text; both tags are the same Calendar instance at this point.
	 */
	private void initValues() {
		Calendar currentBillDate = Calendar.getInstance();
		tvFromDate.setTag(currentBillDate);
		tvFromDate.setText(DateUtility.getFormatedDate(currentBillDate,
				"dd-MM-yyyy"));

		tvToDate.setTag(currentBillDate);
		tvToDate.setText(DateUtility.getFormatedDate(currentBillDate,
				"dd-MM-yyyy"));

	}

	//method to show or hide slide menu
	public void toggleMenu() {
		// isShown is true only when the menu and all its ancestors are visible, so the menu opens
		// whenever it is not currently on screen.
		if (isSlideMenuShown())
			hideSlideMenu();
		else
			showSlideMenu();
	}

	//show date picker dialog for from date
	private void onClickFromDate() {
		DateUtility.showDatePickerDialog(Report_Animal_Complete_LactationActivity.this, tvFromDate);
	}

	//show date picker dialog for to date
	private void onClickToDate() {
		DateUtility.showDatePickerDialog(Report_Animal_Complete_LactationActivity.this, tvToDate);
	}

	//show slide menu
	public void showSlideMenu() {
		// A tap on the dimmed area outside the menu closes it again through toggleMenu.
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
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

	//returns if the slide menu is shown or not
	public boolean isSlideMenuShown() {
		return (sideNavigationMenu.isShown());
	}

	//hides the slide menu
	public void hideSlideMenu() {
		// Detaching the adapter and listener empties the menu, so the next opening shows only the
		// list onClickListOfViilage installs.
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
				CommonFunctions
						.hideKeyboard((Activity) Report_Animal_Complete_LactationActivity.this);
				onClickListOfViilage();
			}
		});
		llFromDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions
						.hideKeyboard((Activity) Report_Animal_Complete_LactationActivity.this);
				onClickFromDate();
			}
		});

		llToDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions
						.hideKeyboard((Activity) Report_Animal_Complete_LactationActivity.this);
				onClickToDate();
			}
		});

		btmGenerate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonFunctions
						.hideKeyboard((Activity) Report_Animal_Complete_LactationActivity.this);
				// The village is checked before the dates, so with both wrong only the village
				// error appears.
				if (!StringUtility.isNullString(tvVillage.getText().toString().trim())) {
				// Both tag Calendars are formatted to full timestamps and compared; when
				// dateComparison returns true the range is rejected with the date error and no
				// report is built.
				if(!DateUtility.dateComparison(DateUtility.getFormatedDate(((Calendar) tvFromDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"),DateUtility.getFormatedDate(((Calendar) tvToDate.getTag()), "yyyy-MM-dd HH:mm:ss.SSS"))){
					// mReportDetails must be filled before the task starts, because displayReport
					// later passes this object to the display screen.
					mReportDetails = new ReportDetailsVO();
					mReportDetails
							.setReportDate(DateUtility.getFormatedDate(
									Calendar.getInstance(), "dd-MM-yyyy"));
					// Range label is the two displayed dd-MM-yyyy texts joined by " To ".
					mReportDetails.setDateRange(tvFromDate.getText()
							.toString()
							+ " To "
							+ tvToDate.getText().toString());
					// Produces text such as "name(role)", with the role looked up from
					// personnelID.
					mReportDetails
							.setReportGeneratedBy(mUsername
									+ "("
									+ dbUtilObj
											.getRoleDesc(personnelID)
									+ ")");
					new AsyncGenerateReport().execute();
				} else {
					ErrorHandler.showErrorDialog(
							(Activity) Report_Animal_Complete_LactationActivity.this,
							"From Date Must be Less Than To Date.");
				}
				}else {
					ErrorHandler.showErrorDialog(
							(Activity) Report_Animal_Complete_LactationActivity.this,
							"Please select at least one village.");
				}
			}
		});
	}
	/**
	 * Runs on the UI thread from onPostExecute, so it may touch views and start activities; the
	 * cursor is closed at the end on every path when it is not null.
	 */
	private void displayReport(Cursor curRptDataCursor) {

		String reportTitle = getResources().getString(
				R.string.title_Animal_Completed_Lactation);
		if (DatabaseHelper.checkCursor(curRptDataCursor)) {

			// One extra row holds the headers, so a cursor with 3 records gives a 4-row array
			// whose data occupies rows 1 to 3.
			String[][] reportData = new String[curRptDataCursor.getCount() + 1][];

			reportData[0] = new String[] { "Animal Id", "Species",
					"Date Of Last Calving", "Date Of Last MR", "No Of MR",
					"Dry Off Date", "Peak Yield", "305 Days Yield",
					"Total Yield", "Milk Days", "Owner Name",
					"Is_Daughter(Y/N)" };

			// Column positions are resolved once by name so the loop below reads by index only.
			int arg0Index = curRptDataCursor.getColumnIndex(COLUMNS[0]);
			int arg1Index = curRptDataCursor.getColumnIndex(COLUMNS[1]);
			int arg2Index = curRptDataCursor.getColumnIndex(COLUMNS[2]);
			int arg3Index = curRptDataCursor.getColumnIndex(COLUMNS[3]);
			int arg4Index = curRptDataCursor.getColumnIndex(COLUMNS[4]);
			int arg5Index = curRptDataCursor.getColumnIndex(COLUMNS[5]);
			int arg6Index = curRptDataCursor.getColumnIndex(COLUMNS[6]);
			int arg7Index = curRptDataCursor.getColumnIndex(COLUMNS[7]);
			int arg8Index = curRptDataCursor.getColumnIndex(COLUMNS[8]);
			int arg9Index = curRptDataCursor.getColumnIndex(COLUMNS[9]);
			int arg10Index = curRptDataCursor.getColumnIndex(COLUMNS[10]);
			int arg11Index = curRptDataCursor.getColumnIndex(COLUMNS[11]);
			int rowNo = 1;
			// Reading starts at the cursor's current position without moveToFirst, so the cursor
			// is expected to already sit on its first row here.
			while (!curRptDataCursor.isAfterLast()) {
				reportData[rowNo] = new String[COLUMNS.length];

				reportData[rowNo][0] = curRptDataCursor.getString(arg0Index);
				reportData[rowNo][1] = curRptDataCursor.getString(arg1Index);
				// The three date columns (last calving, last MR, dry off) are reformatted to
				// dd-MM-yyyy; all other columns are copied as stored.
				reportData[rowNo][2] = DateUtility.getFormatedDate(
						curRptDataCursor.getString(arg2Index),
						"dd-MM-yyyy");
				reportData[rowNo][3] = DateUtility.getFormatedDate(
						curRptDataCursor.getString(arg3Index),
						"dd-MM-yyyy");
				reportData[rowNo][4] = curRptDataCursor.getString(arg4Index);
				reportData[rowNo][5] = DateUtility.getFormatedDate(
						curRptDataCursor.getString(arg5Index),
						"dd-MM-yyyy");
				reportData[rowNo][6] = curRptDataCursor.getString(arg6Index);
				reportData[rowNo][7] = curRptDataCursor.getString(arg7Index);
				reportData[rowNo][8] = curRptDataCursor.getString(arg8Index);
				reportData[rowNo][9] = curRptDataCursor.getString(arg9Index);
				reportData[rowNo][10] = curRptDataCursor.getString(arg10Index);
				reportData[rowNo][11] = curRptDataCursor.getString(arg11Index);
				rowNo++;
				curRptDataCursor.moveToNext();
			}

			try {
				Intent in = new Intent(this, Report_Display_Activity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("report_title", reportTitle);
				mBundle.putSerializable("report_data_info", mReportDetails);
				// The table travels as a serialized string; if serialization throws IOException,
				// the catch hides the progress view and logs the error, and the user stays on this
				// screen.
				mBundle.putString("report_data",
						ObjectSerializer.serialize(reportData));
				in.putExtras(mBundle);
				startActivity(in);
				pdBg.setVisibility(View.GONE);

				// This screen is closed after the hand-off, so going back from the report does not
				// return to the filter form.
				Report_Animal_Complete_LactationActivity.this.finish();
			} catch (IOException e) {
				pdBg.setVisibility(View.GONE);
				Log.e("Error", "Error", e);
			}
		} else {
			// Empty or null result: the user is told and stays on this screen to change the
			// filters.
			ErrorHandler.showErrorDialog((Activity) this, "No Data Found");
			pdBg.setVisibility(View.GONE);
		}
		if (curRptDataCursor != null) {
			curRptDataCursor.close();
		}
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(this);
		// Only the Up/home button is handled; it behaves like Back, and any other item returns
		// false.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}
	private void onClickListOfViilage() {

		// The adapter receives tvVillage, the view whose text and tag the Generate step and the
		// report task later read; the new empty Integer list is passed as its starting list.
		Report_VillageAdapter mVillageAdapter = new Report_VillageAdapter(
				this, R.layout.component_side_view, getListOfViilage(),
				new ArrayList<Integer>(), tvVillage);
		lvSlideMenuList.setAdapter(mVillageAdapter);
		toggleMenu();
	}
	/**
	 * Builds the village choices for the current personnelID from columns 0 and 2 of each row;
	 * with no rows it returns an empty list, and the cursor is closed either way.
	 */
	private ArrayList<Report_Village> getListOfViilage() {
		Cursor c;
		ArrayList<Report_Village> listOfTagNo = new ArrayList<Report_Village>();
		c = dbUtilObj.rpt_user_villages(personnelID);
		if (DatabaseHelper.checkCursor(c)) {
			c.moveToFirst();

			while (!c.isAfterLast()) {
				listOfTagNo.add(new Report_Village(c.getString(0), c
						.getString(2)));
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		return listOfTagNo;
	}
	@Override
	protected void onDestroy() {
		CommonUIUtility commonUIUtilObj = new CommonUIUtility(this);
		commonUIUtilObj.clearData(dbUtilObj);
		super.onDestroy();
	}


	/**
	 * Runs the report query in the background between showing and hiding the progress overlay;
	 * curBreeding carries the cursor from doInBackground to onPostExecute.
	 */
	private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {

		Cursor curBreeding = null;
		ArrayList<String> paramArraylist;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The tag holds the selected villages separated by ";"; a tag such as 12;15 becomes
			// 12','15 before it is passed to the query.
			String villages = tvVillage.getTag().toString().trim()
					.replace(";", "','");
			paramArraylist = new ArrayList<String>();
			paramArraylist.add(personnelID);
			paramArraylist.add(villages);
			// The bounds cover whole days: the from date starts at 00:00:00.000 and the to date
			// ends at 23:59:59.999, so a range whose two dates are the same day still matches
			// every record on that day.
			paramArraylist.add(DateUtility.getFormatedDate(
					(Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000"));
			paramArraylist.add(DateUtility.getFormatedDate(
					(Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999"));
			curBreeding = dbUtilObj.RPT_Animal_Completed_Lactation(
					paramArraylist.get(0), paramArraylist.get(1),
					paramArraylist.get(2), paramArraylist.get(3));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The overlay is hidden before displayReport runs; displayReport also hides it on each
			// of its own paths.
			pdBg.setVisibility(View.GONE);
			displayReport(curBreeding);

		}
	}
}
