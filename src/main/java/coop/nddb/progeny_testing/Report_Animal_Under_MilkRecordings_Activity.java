/*
 * Collects three filters for a report of animals under milk recording: an animal type, one or more
 * villages and a minimum number of recordings. These come from the logged-in user's villages and a
 * fixed type list, both shown in a shared side-menu list. On Generate, the inputs are checked and
 * a report header is built. A background task then runs the database query, and the resulting
 * cursor is turned into a string table with a header row. The table is serialized and passed with
 * the header to Report_Display_Activity, and this screen finishes. The village adapter is handed
 * tvVillage, whose tag the background task later reads as the village list.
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
 * Shows the report of animals under milk recording.
 * <p>
 * Users can view the animals with at least the given number of milk recordings.
 */

public class Report_Animal_Under_MilkRecordings_Activity extends Activity {

    // Start -----Declare the Variables-----

    private static final String COLUMNS[]= new String[] { "Animal_Id", "Species", "Animal_Type", "Last_MR_date",
            "Total_Recordings", "Is_Daughter", "Username_UserID"};

    /**
     * Created in initDatabaseHelper and used for the user details, the village list, the role
     * description and the report query, then handed to clearData in onDestroy.
     */
    private DatabaseHelper dbUtilObj;

    private LinearLayout llAnimalType, llVillage;
    private TextView tvAnimalType, tvVillage, tvProgressMessage;
    private RelativeLayout pdBg;
    private ActionBar mActionBar;

    /**
     * Filled by ReportsCommon.FillAnimalTypeComboBox. The labels picked from it are later matched
     * by text in doInBackground.
     */
    private ArrayList<String> list_AnimalType;

    private EditText etSlideMenuSearch, etNoofMilkRecoring;

    /**
     * Loaded once in getBasicDetails. personnelID scopes both the village list and the report
     * query, and is used to look up the role shown in the report header.
     */
    private String personnelID, mUsername;

    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;
    private View vwDivider;

    private Button btmGenerate;
    private ReportsCommon reportsCommon;

    /**
     * Built on the Generate click before the task starts, and later put into the bundle for the
     * display screen.
     */
    private ReportDetailsVO mReportDetails = null;

    // End -----Declare the Variables-----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_report_animals_under_milkrecording);
        // init must run after setContentView, because bindView and bindSlideMenu look up views in
        // this layout.
        init();
    }

    /**
     * method for call all the alternative mothods in one method.
     */
    private void init() {
        initActionbar();
        // The helper must exist before getBasicDetails queries it, and bindView must run before
        // bindSlideMenu, whose setonClickLisner uses llAnimalType, llVillage and btmGenerate.
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        bindSlideMenu();
    }

    /**
     * Method for initialize database.
     */
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Method for get BasicDeatila from database.
     */
    private void getBasicDetails() {
        Cursor curBasicDetails = null;
        // With no saved "currentUserName", the default basic-details row is read. Otherwise the
        // row for that saved name is read.
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
                this, "currentUserName"))) {

            curBasicDetails = dbUtilObj.getBasicDetails();

            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));

            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("personnelID"));
        } else {

            curBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions
                    .getSavedStringData(this, "currentUserName"));

            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));

            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("PersonnelID"));
        }
        // Closed only after both values have been copied out as strings, so the fields stay valid
        // without the cursor.
        curBasicDetails.close();
    }

    /**
     * Method for binding all views here.
     */
    private void bindView() {
        llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        etNoofMilkRecoring=(EditText)findViewById(R.id.etNoofMilkRecoring);
        btmGenerate = (Button) findViewById(R.id.btmGenerate);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        list_AnimalType = new ArrayList<String>();
        reportsCommon = new ReportsCommon(this);
        list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
    }

    /**
     * Method for binding all sliding view components here...
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        // The search box and its divider are hidden, so the side menu shows only the list.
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
     * Toggles side menu
     */
    public void toggleMenu() {

        // isShown is true only when the menu and all its ancestors are visible, so a hidden menu
        // is opened and a visible one is closed.
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Shows side menu
     */
    public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        // Tapping the dimmed area outside the menu toggles it closed again.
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

    /**
     * Checks whether side Menu shown or not
     *
     * @return boolean
     */
    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Hides Side Menu
     */
    public void hideSlideMenu() {
        // The adapter and item listener are cleared, so whichever selector opens the menu next
        // must install its own list.
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));
    }

    /**
     * Method is used to setonclick lisner for view here.
     */
    private void setonClickLisner() {
        llAnimalType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions
                        .hideKeyboard(Report_Animal_Under_MilkRecordings_Activity.this);
                onClickAnimalType();
            }
        });

        llVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions
                        .hideKeyboard(Report_Animal_Under_MilkRecordings_Activity.this);
                onClickListOfViilage();
            }
        });

        btmGenerate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions
                        .hideKeyboard(Report_Animal_Under_MilkRecordings_Activity.this);
                // The checks run in order: animal type, then village, then count. The first empty
                // one shows a dialog and stops. The count is only checked for emptiness and is
                // passed on as typed.
                if (StringUtility
                        .isNullString(tvAnimalType.getText().toString().trim())) {
                    ErrorHandler
                            .showErrorDialog(
                                    Report_Animal_Under_MilkRecordings_Activity.this,
                                    "Please select animal type.");
                } else if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
                    ErrorHandler
                            .showErrorDialog(
                                    Report_Animal_Under_MilkRecordings_Activity.this,
                                    "Please select at least one village.");
                } else if (StringUtility.isNullString(etNoofMilkRecoring.getText().toString().trim())) {
                    ErrorHandler
                            .showErrorDialog(
                                    Report_Animal_Under_MilkRecordings_Activity.this,
                                    "Please enter Number Of Recording .");

                }else {

                    // The header is built on the UI thread before the task starts, so it is ready
                    // when displayReport bundles it.
                    mReportDetails = new ReportDetailsVO();
                    mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
                    mReportDetails.setAnimalType(tvAnimalType.getText().toString());
                    // Joins the username with the role description, e.g. "user1" and "Operator"
                    // give "user1(Operator)".
                    mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
                    // Entering " 5 " gives "Animals under milk recordings >= 5", since the text is
                    // trimmed.
                    mReportDetails.setServices("Animals under milk recordings >= " + etNoofMilkRecoring.getText().toString().trim());

                    // A new task is created for each click, because an AsyncTask instance can be
                    // executed only once.
                    new AsyncGenerateReport().execute();
                }
            }
        });
    }

    private void displayReport(Cursor cur) {

        String title = getResources().getString(
                R.string.title_Animals_under_milk_recordings_recordings_N);
        String[][] Report_Data;
        // When checkCursor fails, the user sees "No Data Found", the progress overlay is hidden
        // and any cursor is closed before returning.
        if (!DatabaseHelper.checkCursor(cur)) {
            ErrorHandler.showErrorDialog(
                    Report_Animal_Under_MilkRecordings_Activity.this,
                    "No Data Found");
            pdBg.setVisibility(View.GONE);
            if (cur != null) {
                cur.close();
            }
            return;
        }

        // One extra row holds the header labels at index 0, so a cursor of 3 rows gives a 4-row
        // array with data in rows 1 to 3.
        Report_Data = new String[cur.getCount() + 1][];
        Report_Data[0] = new String[] { "Animal ID", "Species", "Animal Type", "Last MR Date", "Total Recordings",
                "Is Daughter(Y/N)", "Username"};

        // Column indexes are resolved once by name from COLUMNS, so the query's column order does
        // not matter. The output positions follow COLUMNS, which line up with the header labels.
        int IDCol = cur.getColumnIndex(COLUMNS[0]);
        int SpeciesCol = cur.getColumnIndex(COLUMNS[1]);
        int Animal_TypeCol = cur.getColumnIndex(COLUMNS[2]);
        int LMR_DATECol = cur.getColumnIndex(COLUMNS[3]);
        int Total_RecordingsCol = cur.getColumnIndex(COLUMNS[4]);
        int Is_DaughterCol = cur.getColumnIndex(COLUMNS[5]);
        int UserNameCol = cur.getColumnIndex(COLUMNS[6]);

        int arrCnt = 1;
        // Fills one array row per cursor row, starting from the cursor's current position, with
        // arrCnt tracking the next array row.
        while (!cur.isAfterLast()) {
            Report_Data[arrCnt] = new String[COLUMNS.length];
            Report_Data[arrCnt][0] = cur.getString(IDCol);
            Report_Data[arrCnt][1] = cur.getString(SpeciesCol);
            Report_Data[arrCnt][2] = cur.getString(Animal_TypeCol);
            // Only the last milk-recording date is reformatted, to dd-MM-yyyy. The other values
            // are copied as text.
            Report_Data[arrCnt][3] = DateUtility.getFormatedDate(cur.getString(LMR_DATECol), "dd-MM-yyyy");
            Report_Data[arrCnt][4] = cur.getString(Total_RecordingsCol);
            Report_Data[arrCnt][5] = cur.getString(Is_DaughterCol);
            Report_Data[arrCnt][6] = cur.getString(UserNameCol);

            cur.moveToNext();
            arrCnt++;
        }
        // Closed once all values are copied into the array, before the display screen is launched.
        cur.close();

        Intent reportDataIntent;
        try {

            reportDataIntent = new Intent(
                    Report_Animal_Under_MilkRecordings_Activity.this,
                    Report_Display_Activity.class);
            Bundle b = new Bundle();
            b.putString("report_title", title);
            b.putSerializable("report_data_info", mReportDetails);
            // The whole table travels as one serialized string under "report_data", next to the
            // title and the header object.
            b.putString("report_data", ObjectSerializer.serialize(Report_Data));
            reportDataIntent.putExtras(b);
            startActivity(reportDataIntent);
            pdBg.setVisibility(View.GONE);
            // finish removes this form from the back stack, so going back from the report skips
            // it.
            finish();
        } catch (IOException e) {
            pdBg.setVisibility(View.GONE);
            Log.e("Error", "Error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden for any menu item. Home behaves like Back, and other items return
        // false so default handling continues.
        CommonFunctions.hideKeyboard(Report_Animal_Under_MilkRecordings_Activity.this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    /**
     * Method for onClick village list
     */
    private void onClickListOfViilage() {
        // A fresh, empty selection list is made on every opening and handed to the adapter
        // together with tvVillage. No item listener is set here, as hideSlideMenu cleared the
        // previous one.
        ArrayList<Integer> selectedVillageIndex = new ArrayList<>();
        Report_VillageAdapter reportVillageAdapter = new Report_VillageAdapter(
                Report_Animal_Under_MilkRecordings_Activity.this,
                R.layout.component_side_view, getListOfViilage(),
                selectedVillageIndex, tvVillage);
        lvSlideMenuList.setAdapter(reportVillageAdapter);
        toggleMenu();
    }

    /**
     * Method for getting village from database
     *
     * @return Array list
     */
    private ArrayList<Report_Village> getListOfViilage() {
        ArrayList<Report_Village> list = new ArrayList<Report_Village>();
        // Each row becomes a Report_Village from its first and third columns.
        Cursor cur = dbUtilObj.rpt_user_villages(personnelID);

        // A null or empty cursor gives an empty list. The cursor is still closed if it is
        // non-null.
        if (DatabaseHelper.checkCursor(cur)) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {

                list.add(new Report_Village(cur.getString(0), cur.getString(2)));
                cur.moveToNext();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * Method for onClick AnimalType
     */
    private void onClickAnimalType() {
        // The item view is cast to TextView in the click handler, which requires
        // component_side_view rows to be TextViews.
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
                Report_Animal_Under_MilkRecordings_Activity.this,
                R.layout.component_side_view, list_AnimalType));

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String animalType = ((TextView) view).getText().toString();
                tvAnimalType.setText(animalType);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Runs the report query off the UI thread. curBreeding carries the result from doInBackground
     * to onPostExecute.
     */
    private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
        ArrayList<String> paramArraylist;
        Cursor curBreeding = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay covers the form with a loading message while the query runs.
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(
                    R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            String village_list = tvVillage.getTag().toString().trim();
            // Semicolons become "','", so a tag of v1;v2 becomes v1','v2.
            village_list= village_list.replace(";", "','");
            paramArraylist = new ArrayList<String>();
            // The parameters are, in order: personnel, villages, minimum recordings and
            // animal-type code.
            paramArraylist.add(personnelID);
            paramArraylist.add(village_list);
            paramArraylist.add(etNoofMilkRecoring.getText().toString().trim());
            // Labels are compared without regard to case after trimming: Elite Dam gives 2, Dam
            // gives 1, Daughter gives 3 and All gives 4. At most one matches, which supplies the
            // fourth parameter.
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
            // The cursor is only stored here. It is read and closed by displayReport on the UI
            // thread.
            curBreeding = dbUtilObj
                    .RPT_Animals_under_milk_recording(paramArraylist.get(0),paramArraylist
                                    .get(1), paramArraylist.get(2),
                            paramArraylist.get(3));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The overlay is hidden before displayReport, which may show a dialog or start the
            // display screen.
            pdBg.setVisibility(View.GONE);
            displayReport(curBreeding);
        }
    }
    @Override
    protected void onDestroy() {
        // clearData receives the database helper before the base class finishes destruction.
        CommonUIUtility commonUI = new CommonUIUtility(
                Report_Animal_Under_MilkRecordings_Activity.this);
        commonUI.clearData(dbUtilObj);
        super.onDestroy();
    }

}
