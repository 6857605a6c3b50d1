/*
 * Builds a report of animals with milk recorded in a date range, filtered by animal type, villages
 * and a minimum yield. onCreate wires up the action bar, database helper, user details, filter
 * views and a shared slide menu. The slide menu lists either animal types or villages for
 * selection, and date labels open a picker. The Generate button validates the filters and fills a
 * ReportDetailsVO, then AsyncGenerateReport runs the query. displayReport turns the cursor into a
 * header-plus-rows string table, serializes it and hands it with the details to
 * Report_Display_Activity before closing this screen.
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

public class Report_Animals_MilkRecordedDuringAnyPeriod_Activity extends Activity {
    /**
     * Cursor column names read by displayReport, in the same order as its header row; temp[i]
     * takes the column COLUMNS[i], so changing the order here reorders the displayed columns.
     */
    private static final String[] COLUMNS = new String[]{
            "Animal_Id", "Animal_Type", "Species", "Recording_Date",
            "Milk_yield", "Owner_Name", "Is_Daughter"
    };
    /**
     * Built fresh on each valid Generate click and passed to the display screen as a Serializable
     * extra; it stays null until then.
     */
    private ReportDetailsVO mReportDetails = null;
    private ActionBar mActionBar;
    // Report Activity
    private LinearLayout llAnimalType,
            llVillage, llFromDate, llToDate, sideNavigationMenu;
    private TextView tvAnimalType, tvVillage, tvFromDate, tvToDate,
            tvProgressMessage;

    // Side Menu
    private View outsideView;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private View vwDivider;
    /**
     * Animal type labels from ReportsCommon; onClickAnimalType shows these in the slide menu, and
     * AsyncGenerateReport matches the chosen label to a numeric code.
     */
    private ArrayList<String> list_AnimalType;
    private EditText etYileld;
    private Button btmGenerate;
    private RelativeLayout pdBg;
    private ReportsCommon reportsCommon;
    private String personnelID;
    private String mUsername;

    /**
     * Created in init before any other setup step, because getBasicDetails, the queries and
     * onDestroy all go through it.
     */
    private DatabaseHelper dbUtilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_animals_milk_recorded_during_any_period);
        init();
    }

    private void init() {
        // The order matters: getBasicDetails needs dbUtilObj, bindSlideMenu attaches listeners to
        // views that bindView looks up, and initValues writes to date labels bound in bindView.
        initActionbar();
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        // Bind slide menu
        bindSlideMenu();
        initValues();

    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Sets mUsername and personnelID, which the village and report queries and the "generated by"
     * text depend on. With no saved current user name it uses the helper's default user record;
     * otherwise it looks that saved name up.
     */
    private void getBasicDetails() {
        // Setting Current username
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor user = dbUtilObj.getBasicDetails();
            mUsername = user.getString(user.getColumnIndex("UserName"));
            personnelID = user.getString(user.getColumnIndex("personnelID"));
            user.close();

        } else {
            Cursor user = dbUtilObj
                    .getBasicDetails(CommonFunctions
                            .getSavedStringData(this,
                                    "currentUserName"));
            mUsername = user.getString(user.getColumnIndex("UserName"));
            personnelID = user.getString(user.getColumnIndex("PersonnelID"));
            user.close();

        }
    }

    private void bindView() {
        // Report filters
        llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
        llToDate = (LinearLayout) findViewById(R.id.llToDate);

        tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);

        etYileld = (EditText) findViewById(R.id.etYileld);
        btmGenerate = (Button) findViewById(R.id.btmGenerate);

        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        list_AnimalType = new ArrayList<String>();
        reportsCommon = new ReportsCommon(this);
        list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
    }

    private void bindSlideMenu() {
        // Side menu
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        // The slide menu here only offers fixed lists to pick from, so its search box and divider
        // are hidden.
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
     * Both date labels start at today. The Calendar kept as each label's tag is what the Generate
     * handler and the query read; the text is used only for the date range shown in the report.
     */
    private void initValues() {
        Calendar calendar = Calendar.getInstance();
        tvFromDate.setTag(calendar);
        tvFromDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));

        tvToDate.setTag(calendar);
        tvToDate.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));

    }

    /**
     * The slide menu is shared by the animal type and village pickers; the caller sets the list
     * adapter first, then this shows or hides the panel based on whether it is currently visible.
     */
    public void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Show DatePicker dialog
     */
    private void onClickFromDate() {
        DateUtility.showDatePickerDialog(this, tvFromDate);
    }

    private void onClickToDate() {
        DateUtility.showDatePickerDialog(this, tvToDate);
    }

    /**
     * A tap on the dimmed area outside the panel toggles the menu, so it closes the panel.
     */
    public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
    }

    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * The adapter and item listener are cleared so the next picker that opens starts with only its
     * own list and handler.
     */
    public void hideSlideMenu() {
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
    }

    /**
     * Each filter row hides the soft keyboard before opening its picker, so the keyboard opened by
     * the yield field does not cover the menu or dialog.
     */
    private void setonClickLisner() {
        llAnimalType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonFunctions.hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);
                onClickAnimalType();
            }
        });

        llVillage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonFunctions.hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);
                onClickListOfViilage();

            }
        });

        llFromDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);
                onClickFromDate();
            }
        });

        llToDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);
                onClickToDate();
            }
        });

        btmGenerate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);

                // The checks run in order (animal type, village, date order, yield), and only the
                // first one that fails shows an error dialog. The report runs only when all of
                // them pass.
                if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(
                            Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                            "Please select animal type.");
                }

                else if (StringUtility
                        .isNullString(tvVillage.getText().toString()
                                .trim())) {
                    ErrorHandler.showErrorDialog(
                            Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                            "Please select at least one village.");

                } else if (DateUtility.dateComparison(
                        DateUtility
                                .getFormatedDate(
                                        (Calendar) tvFromDate
                                                .getTag(),
                                        "yyyy-MM-dd HH:mm:ss.SSS"),
                        DateUtility
                                .getFormatedDate(
                                        (Calendar) tvToDate
                                                .getTag(),
                                        "yyyy-MM-dd HH:mm:ss"
                                ))) {
                    ErrorHandler.showErrorDialog(
                            Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                            "From Date Must be Less Than To Date.");

                } else if (StringUtility.isNullString(etYileld
                        .getText().toString().trim())) {
                    ErrorHandler
                            .showErrorDialog(
                                    Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                                    "Please enter yield (in litres).");
                } else {
                    // initialize the report details
                    mReportDetails = new ReportDetailsVO();
                    // Report header values: today's date, the From and To label texts joined with
                    // " To ", the animal type label, the user name with a role description, and
                    // the yield threshold shown as, for example, "Yield >= 5 Litres".
                    mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
                    mReportDetails.setDateRange(tvFromDate.getText().toString() + " To " + tvToDate.getText().toString());
                    mReportDetails.setAnimalType(tvAnimalType.getText().toString());
                    mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
                    mReportDetails.setServices("Yield >= " + etYileld.getText().toString().trim() + " Litres");
                    // Each click starts a new task; the inputs are read again from the views
                    // inside the task.
                    new AsyncGenerateReport().execute();
                }

            }
        });

    }

    /**
     * Runs the report query off the UI thread and shows the progress overlay while it runs. The
     * cursor is held in a field so onPostExecute can display it and then close it.
     */
    private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
        ArrayList<String> paramArraylist;
        Cursor curBreeding = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The village selection is taken from tvVillage's tag, not its text.
            String selectedVillage = tvVillage.getTag().toString().trim();

            // Semicolons become quote-comma-quote, so a tag of A;B becomes A','B, ready to be
            // placed inside a quoted SQL IN list.
            selectedVillage = selectedVillage.replace(";", "','");
            paramArraylist = new ArrayList<String>();
            paramArraylist.add(personnelID);
            paramArraylist.add(selectedVillage);
            // The from date starts at midnight and the to date ends at 23:59:59.999, so records
            // from the whole of both end days fall inside the range.
            paramArraylist.add(DateUtility.getFormatedDate(
                    (Calendar) tvFromDate.getTag(),
                    "yyyy-MM-dd 00:00:00.000"));
            paramArraylist.add(DateUtility.getFormatedDate(
                    (Calendar) tvToDate.getTag(),
                    "yyyy-MM-dd 23:59:59.999"));

            // Maps the chosen label to a type code: Elite Dam gives 2, Dam gives 1, Daughter gives
            // 3 and All gives 4. Matching ignores case and surrounding spaces.
            if (tvAnimalType.getText().toString().trim()
                    .equalsIgnoreCase("Elite Dam"))
                paramArraylist.add("2");

            if (tvAnimalType.getText().toString().trim()
                    .equalsIgnoreCase("Dam"))
                paramArraylist.add("1");

            if (tvAnimalType.getText().toString().trim()
                    .equalsIgnoreCase("Daughter"))
                paramArraylist.add("3");

            if (tvAnimalType.getText().toString().trim()
                    .equalsIgnoreCase("All"))
                paramArraylist.add("4");

            // The query call reads six entries by position: personnel id, village list, from, to,
            // type code, then yield. The type code must sit at index 4 so that the yield lands at
            // index 5.
            paramArraylist.add(etYileld.getText().toString().trim());

            curBreeding = dbUtilObj
                    .RPT_Animals_milk_recorded_during_any_period(paramArraylist
                            .get(0), paramArraylist.get(1), paramArraylist
                            .get(2), paramArraylist.get(3), paramArraylist
                            .get(4), paramArraylist.get(5));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The overlay is hidden before displayReport runs, and the cursor is closed only after
            // it returns, so displayReport must finish reading the rows in that call.
            pdBg.setVisibility(View.GONE);
            displayReport(curBreeding);
            if (curBreeding != null) {
                curBreeding.close();
            }
        }
    }

    /**
     * Builds the report table from the query cursor. With rows present it starts the display
     * screen and closes this one; otherwise it shows "No Data Found" and leaves the filters in
     * place.
     */
    private void displayReport(Cursor aData) {
        final String reportTitle = getResources().getString(R.string.title_Animals_Milk_Recorded_during_any_period);
        if (DatabaseHelper.checkCursor(aData)) {
            // One extra row holds the header, so three result rows make a table of four rows, with
            // row 0 as the header.
            String[][] data = new String[aData.getCount() + 1][];
            String[] temp = new String[]{
                    "Animal Id", "Animal Type", "Species",
                    "Recording Date", "Milk Yield\n(Ltrs)", "Owner Name",
                    "Is Daughter(Y/N)"};
            data[0] = temp;
            int location = 1;
            int comlum_Animal_Id = aData
                    .getColumnIndex(COLUMNS[0]);
            int Animal_Type = aData.getColumnIndex(COLUMNS[1]);
            int comlum_Species = aData.getColumnIndex(COLUMNS[2]);
            int comlum_Date_Issue = aData.getColumnIndex(COLUMNS[3]);
            int comlum_DeliveryDate = aData.getColumnIndex(COLUMNS[4]);
            int comlum_AB_Done_Local_Birth_Id = aData
                    .getColumnIndex(COLUMNS[5]);
            int comlum_Offspring_Animal_Id = aData
                    .getColumnIndex(COLUMNS[6]);
            // Reads from the cursor's current position until it passes the last row, and fills
            // data[1] onward in cursor order.
            while (!aData.isAfterLast()) {
                temp = new String[COLUMNS.length];
                temp[0] = aData.getString(comlum_Animal_Id);
                temp[1] = aData.getString(Animal_Type);
                temp[2] = aData.getString(comlum_Species);
                // The recording date is reformatted to dd-MM-yyyy. The other columns are copied as
                // the cursor returns them.
                temp[3] = DateUtility.getFormatedDate(aData.getString(comlum_Date_Issue),
                        "dd-MM-yyyy");
                temp[4] = aData.getString(comlum_DeliveryDate);
                temp[5] = aData.getString(comlum_AB_Done_Local_Birth_Id);
                temp[6] = aData.getString(comlum_Offspring_Animal_Id);

                data[location] = temp;
                aData.moveToNext();
                location++;
            }
            try {
                Intent mIntent = new Intent(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                        Report_Display_Activity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("report_title", reportTitle);
                mBundle.putSerializable("report_data_info", mReportDetails);
                // The table goes across as a serialized string; if serialization fails, the
                // IOException is logged and the user stays on this screen.
                mBundle.putString("report_data", ObjectSerializer.serialize(data));
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                pdBg.setVisibility(View.GONE);
                // This screen is finished after the display screen starts, so going back from the
                // report skips the filter form.
                finish();
            } catch (IOException e) {
                pdBg.setVisibility(View.GONE);
                Log.e("Error", "Error", e);
            }
        } else {
            ErrorHandler.showErrorDialog(
                    Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                    "No Data Found");
            pdBg.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions
                .hideKeyboard(Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this);

        // Only the action bar's home button is handled, and it acts like Back. Any other item
        // returns false so other handlers can process it.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;

        }

    }

    /**
     * Fills the shared slide menu with the user's villages. It passes an empty list and tvVillage
     * to Report_VillageAdapter, and sets no item click listener here.
     */
    private void onClickListOfViilage() {
        ArrayList<Integer> SubVillage = new ArrayList<Integer>();
        Report_VillageAdapter adapter = new Report_VillageAdapter(
                Report_Animals_MilkRecordedDuringAnyPeriod_Activity.this,
                R.layout.component_side_view, getListOfViilage(),
                SubVillage, tvVillage);
        lvSlideMenuList.setAdapter(adapter);
        toggleMenu();

    }

    private ArrayList<Report_Village> getListOfViilage() {
        ArrayList<Report_Village> list = new ArrayList<Report_Village>();
        // Village rows are limited to those the query returns for the current personnel id. Column
        // 0 and column 2 of each row build a Report_Village, and column 1 is not read.
        Cursor villageList = dbUtilObj.rpt_user_villages(personnelID);
        if (DatabaseHelper.checkCursor(villageList)) {
            for (villageList.moveToFirst(); !villageList.isAfterLast(); villageList
                    .moveToNext())
                list.add(new Report_Village(villageList.getString(0),
                        villageList.getString(2)));
        }
        // The cursor is closed even when checkCursor rejects it, as long as it is not null; an
        // empty result gives an empty list.
        if (villageList != null) {
            villageList.close();
        }
        return list;

    }

    private void onClickAnimalType() {
        // Each click builds a new ArrayAdapter over list_AnimalType, because hideSlideMenu removes
        // the adapter each time the menu closes.
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, list_AnimalType));

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row's view is cast to TextView, so the component_side_view layout is
                // expected to be a single TextView; its text becomes the selected animal type.
                String selectedItem = ((TextView) view).getText().toString();
                tvAnimalType.setText(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    @Override
    protected void onDestroy() {
        // Releases data through the database helper before the platform tears the activity down.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }
}
