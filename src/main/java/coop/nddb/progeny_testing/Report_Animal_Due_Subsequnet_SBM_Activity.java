/*
 * Collects report filters (villages, gender, species and breeds) through one shared slide-out
 * list, runs the animals-due-for-subsequent-body-measurement query on a background task, and
 * passes the resulting table to the report display screen. onCreate runs init, which sets up the
 * database helper and reads the user's name and personnel ID before views and listeners are bound,
 * because the village list and the role lookup use personnelID. Every filter row reuses the same
 * ListView in the slide menu, swapping its adapter and item listener before opening it. Picking a
 * species sets SpecieId, which both the breed list and the report query read, and clears any breed
 * chosen earlier.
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

public class Report_Animal_Due_Subsequnet_SBM_Activity extends Activity {
    /**
     * Filled once by getBasicDetails; displayReport combines it with the role description as
     * "name(role)" in the report header.
     */
    private String mUsername;
    private DatabaseHelper dbUtilObj;
    /**
     * Identifies the user for the village list query and the role description lookup.
     */
    private String personnelID;


    // POSITIONS OF THE REPORT COLUMNS IN COLUMNS
    private final static int ID_STATE = 0, ID_DISTRICT = 1, ID_TALUKA = 2, ID_VILLAGE = 3,
            ID_HAMLET = 4, ID_OWNER = 5, ID_ANIMAL_ID = 6,ID_GENDER=7,ID_SPECIE=8,ID_BREED=9,
            ID_BIRTH_DATE = 10, ID_LAST_SBM_DATE = 11,ID_DUE_DATE=12,ID_OVERDUE_DAYS=13;


    /**
     * Cursor column names, indexed by the ID_ constants above; displayReport looks each one up by
     * name, so every entry must match a column alias the query returns and stay at the position of
     * its constant.
     */
    private static final String[] COLUMNS = new String[] {
            "State",//ID_STATE
            "District",//ID_DISTRICT
            "Taluka",//ID_TALUKA
            "Village",//ID_VILLAGE
            "Hamlet",//ID_HAMLET
            "Owner",//ID_OWNER
            "Animal_Id",//ID_ANIMAL_ID
            "Gender",//ID_GENDER
            "Specie",//ID_SPECIE
            "Breed",//ID_BREED
            "Birth_Date",//ID_BIRTH_DATE
            "Last_SBM_Date",//ID_LAST_SBM_DATE
            "Due_Date",//ID_DUE_DATE
            "Overdue_Days"//ID_OVERDUE_DAYS

    };
    private ActionBar mActionBar;
    private LinearLayout llSpecies, llVillage, llGender, llBreed;
    private TextView tvSpecies, tvVillage, tvGender, tvBreed;
    private Button btmGenerate;
    private View vwDivider;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private ReportsCommon reportsCommon;
    /**
     * Empty until a species is picked; then "1", "2" or the quoted list "'1','2'" for All, passed
     * unchanged to the breed lookup and the report query.
     */
    private String SpecieId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_animal_due_subsequnt_messarement);
        init();
    }

    // all initialisations
    private void init() {
        // Order matters: getBasicDetails needs dbUtilObj, and bindSlideMenu ends by attaching
        // listeners to views that bindView has just looked up.
        initActionbar();
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        bindSlideMenu();
    }

    // initialize database helper
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * With no saved current user name the default basic details row is used; otherwise that user's
     * row is fetched, and both branches fill mUsername and personnelID and close the cursor.
     */
    private void getBasicDetails() {
        String username = CommonFunctions.getSavedStringData(this, "currentUserName");
        if (StringUtility.isNullString(username)) {
            Cursor cur = dbUtilObj.getBasicDetails();
            mUsername = cur.getString(cur.getColumnIndex("UserName"));
            personnelID = cur.getString(cur.getColumnIndex("personnelID"));
            cur.close();
        } else {
            Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = cur.getString(cur.getColumnIndex("UserName"));
            personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
            cur.close();
        }
    }

    //all view bind
    private void bindView() {
        llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        llBreed = (LinearLayout) findViewById(R.id.llBreed);
        tvSpecies = (TextView) findViewById(R.id.tvSpecies);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvBreed = (TextView) findViewById(R.id.tvBreed);
        btmGenerate = (Button) findViewById(R.id.btmGenerate);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        // The list fields are declared further down; the empty lists created here are replaced
        // right away by the static ReportsCommon fillers.
        list_Species = new ArrayList<String>();
        reportsCommon = new ReportsCommon(this);
        list_Species = ReportsCommon.FillSpeciesComboBox();
        list_Gender = new ArrayList<String>();
        list_Gender = ReportsCommon.FillGenderComboBox();

    }

    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;

    /**
     * this method binds the slide menu components
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        // Only picker lists appear in this slide menu, so the search box and its divider are
        // hidden.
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
     * The menu's current visibility decides the direction, so every picker row and the outside
     * area can share this one entry point.
     */
    public void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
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
        // Dropping the adapter and item listener means the next picker starts with an empty list
        // and no listener left over from a previous picker that could write into the wrong field.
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
        llSpecies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Animal_Due_Subsequnet_SBM_Activity.this);
                onClickSpices();
            }
        });

        llGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Animal_Due_Subsequnet_SBM_Activity.this);
                onClickGender();
            }
        });

        llBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Animal_Due_Subsequnet_SBM_Activity.this);
                onClickListOfBreed();
            }
        });

        llVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Animal_Due_Subsequnet_SBM_Activity.this);
                onClickListOfViilage();
            }
        });

        btmGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Animal_Due_Subsequnet_SBM_Activity.this);

                // Checks run in the order village, gender, species, breed; the first empty text
                // shows its dialog and stops, so at most one message appears per tap.
                if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Report_Animal_Due_Subsequnet_SBM_Activity.this, "Please select at least one village.");
                    return;
                }
                if (StringUtility.isNullString(tvGender.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Report_Animal_Due_Subsequnet_SBM_Activity.this, "Please select gender.");
                    return;
                }
                if (StringUtility.isNullString(tvSpecies.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Report_Animal_Due_Subsequnet_SBM_Activity.this, "Please select specie.");
                    return;
                }
                if (StringUtility.isNullString(tvBreed.getText().toString().trim())) {
                    ErrorHandler.showErrorDialog(Report_Animal_Due_Subsequnet_SBM_Activity.this, "Please select at least one breed.");
                    return;
                }
                // A new task object is created per tap because an AsyncTask instance can be
                // executed only once.
                new AsyncGenerateReport().execute();
            }
        });
    }

    /**
     * Shows the progress overlay, builds the query arguments from the picker views, runs the
     * query, then hides the overlay, displays the rows and closes the cursor.
     */
    private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
        Cursor curBreeding = null;
        String specie="";
        ArrayList<String> paramArraylist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The village tag holds semicolon-separated values; "10;11;12" becomes "10','11','12",
            // a quoted list once enclosed in outer quotes.
            String selectedVillage = tvVillage.getTag().toString().trim().replace(";", "','");
            specie= tvSpecies.getText().toString().trim();
            if (specie.equalsIgnoreCase("All")) {
                specie = "'Cattle','Buffalo'";
            }

            // Maps the picker text to a code: All to A, Male to M, Female to F; any other text is
            // passed through unchanged.
            String gender= tvGender.getText().toString().trim();
            if (gender.equalsIgnoreCase("All")) {
                gender ="A";
            } else if(gender.equalsIgnoreCase("Male")) {
                gender ="M";
            } else if(gender.equalsIgnoreCase("Female")) {
                gender ="F";
                   }

            // Breeds come from the visible text, not a tag, split on ';' the same way as villages.
            String breed= tvBreed.getText().toString().trim().replace(";", "','");
            paramArraylist =new ArrayList<>();
            // Argument order must match Animals_due_for_SBM: villages, gender, species ID, breeds.
            paramArraylist.add(selectedVillage);
            paramArraylist.add(gender);
            paramArraylist.add(SpecieId);
            paramArraylist.add(breed);

            curBreeding =dbUtilObj.Animals_due_for_SBM(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            // displayReport reads every row from the cursor, so the close has to follow it; a null
            // cursor is handed over and then skipped by the null check.
            displayReport(curBreeding);
            if (curBreeding != null) {
                curBreeding.close();
            }
        }
    }

    /**
     * Turns the cursor into a header row plus one string row per record and starts the display
     * screen; when checkCursor rejects the cursor, only a "No Data Found" dialog is shown.
     */
    private void displayReport(Cursor cursor) {
        String title = getResources().getString(R.string.title_Animals_due_for_Subsequent_Body_measurement);
        if (!(DatabaseHelper.checkCursor(cursor))) {
            ErrorHandler.showErrorDialog(this, "No Data Found");
            // The overlay is already hidden by onPostExecute; hiding it again here keeps this
            // early return correct if displayReport is called from elsewhere.
            pdBg.setVisibility(View.GONE);
            return;
        }

        // FIRST ROW IS HEADER ROW, REST ARE DATA ROWS
        String[][] myData = new String[cursor.getCount() + 1][];
        myData[0] = new String[] { "State", "District", "Taluka", "Village", "Hamlet", "Owner", "Animal Id","Gender", "Specie", "Breed",
                "Birth Date", "Last SBM Date", "Due Date", "Overdue Days" };

        // MUST MIRROR THE COLUMN INDECES IN MY DATA
        int[] col = new int[] { ID_STATE, ID_DISTRICT, ID_TALUKA, ID_VILLAGE,
                ID_HAMLET, ID_OWNER, ID_ANIMAL_ID, ID_GENDER,ID_SPECIE,ID_BREED, ID_BIRTH_DATE,
                ID_LAST_SBM_DATE, ID_DUE_DATE, ID_OVERDUE_DAYS };

        // LOOK UP THE CURSOR COLUMN INDICES ONCE, BEFORE READING THE ROWS
        int[] colIdx = new int[col.length];
        // colIdx[i] is the cursor index of COLUMNS[col[i]]; since col lists the constants 0 to 13
        // in order, colIdx[ID_DUE_DATE] is colIdx[12], the index of "Due_Date".
        for (int i = 0; i < col.length; i++) {
            colIdx[i] = cursor.getColumnIndex(COLUMNS[col[i]]);
        }
        int r = 1;
        // Reads from the cursor's current position onward, filling rows from r = 1, each with one
        // cell per entry in col, in header order.
        while (!cursor.isAfterLast()) {
            myData[r] = new String[col.length];
            int c = 0;
            myData[r][c++] = cursor.getString(colIdx[ID_STATE]);
            myData[r][c++] = cursor.getString(colIdx[ID_DISTRICT]);
            myData[r][c++] = cursor.getString(colIdx[ID_TALUKA]);
            myData[r][c++] = cursor.getString(colIdx[ID_VILLAGE]);
            myData[r][c++] = cursor.getString(colIdx[ID_HAMLET]);
            myData[r][c++] = cursor.getString(colIdx[ID_OWNER]);
            myData[r][c++] = cursor.getString(colIdx[ID_ANIMAL_ID]);
            myData[r][c++] = cursor.getString(colIdx[ID_GENDER]);
            myData[r][c++] = cursor.getString(colIdx[ID_SPECIE]);
            myData[r][c++] = cursor.getString(colIdx[ID_BREED]);
            // Only the three date columns are reformatted to dd-MM-yyyy; the other values are
            // shown as stored.
            myData[r][c++] = DateUtility.getFormatedDate(cursor.getString(colIdx[ID_BIRTH_DATE]), "dd-MM-yyyy");
            myData[r][c++] = DateUtility.getFormatedDate(cursor.getString(colIdx[ID_LAST_SBM_DATE]), "dd-MM-yyyy");
            myData[r][c++] = DateUtility.getFormatedDate(cursor.getString(colIdx[ID_DUE_DATE]), "dd-MM-yyyy");
            myData[r][c++] = cursor.getString(colIdx[ID_OVERDUE_DAYS]);
            cursor.moveToNext();
            r++;
        }

        // The table goes to the display screen as the other reports send theirs; this screen then finishes.
        try {
            // The report header carries today's date and the generating user as "name(role)".
            ReportDetailsVO reportDetails = new ReportDetailsVO();
            reportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
            reportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
            Intent displayReport = new Intent(this, Report_Display_Activity.class);
            Bundle b = new Bundle();
            b.putString("report_title", title);
            b.putSerializable("report_data_info", reportDetails);
            // The table travels as a serialized string; if serialization throws IOException, the
            // error is logged and this screen stays open without navigating.
            b.putString("report_data", ObjectSerializer.serialize(myData));
            displayReport.putExtras(b);
            startActivity(displayReport);
            // Finishing after startActivity removes this filter screen from the back stack, so
            // leaving the report returns to the screen before it.
            finish();
        } catch (IOException e) {
            Log.e("Error", "Error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        // The action bar home button behaves like Back; other items return false so their default
        // handling still runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private ArrayList<String> list_Species;
    private ArrayList<String> list_Gender;

    private void onClickListOfViilage() {
        // The adapter receives tvVillage, the view whose tag doInBackground later reads, along
        // with an empty tag list to start from.
        ArrayList<Integer> myTags = new ArrayList<Integer>();
        Report_VillageAdapter stableAdapter = new Report_VillageAdapter(this, R.layout.component_side_view, getListOfViilage(), myTags, tvVillage);
        lvSlideMenuList.setAdapter(stableAdapter);
        toggleMenu();
    }


    /**
     * Each village pairs cursor columns 0 and 2 of the user's villages; a cursor that fails
     * checkCursor yields an empty list, and a non-null cursor is closed in either case.
     */
    private ArrayList<Report_Village> getListOfViilage() {
        ArrayList<Report_Village> villageArrayList = new ArrayList<>();
        Cursor cur = dbUtilObj.rpt_user_villages(personnelID);
        if (DatabaseHelper.checkCursor(cur)) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                villageArrayList.add(new Report_Village(cur.getString(0), cur.getString(2)));
                cur.moveToNext();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return villageArrayList;
    }

    private void onClickSpices() {
        // Installs the species list and its item listener before opening the menu, so the tap
        // handler matches the list on show.
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, list_Species));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's text becomes the species, its ID is stored in SpecieId, and the
                // breed text is cleared because the breed list depends on the species.
                tvSpecies.setText(((TextView) view).getText().toString());
                SpecieId = getSpicesID(tvSpecies.getText().toString());
                hideSlideMenu();
                tvBreed.setText("");
            }
        });
        toggleMenu();
    }

    /**
     * Cattle gives "1", Buffalo "2" and All the quoted pair "'1','2'"; any other name leaves the
     * result empty.
     */
    private String getSpicesID(String name) {
        String id = "";
        if (name.equalsIgnoreCase("Cattle")) {
            id = "1";
        } else if (name.equalsIgnoreCase("Buffalo")) {
            id = "2";
        } else if (name.equalsIgnoreCase("All")) {
            id = "'1','2'";
        }
        return id;
    }

    /**
     * Same pattern as the species picker, but only tvGender's text is set; nothing else depends on
     * it until the report is generated.
     */
    private void onClickGender() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, list_Gender));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvGender.setText(((TextView) view).getText().toString());
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Builds id/name pairs from breed cursor columns 0 and 1, reusing Report_Village as a plain
     * pair type; the cursor handling matches getListOfViilage.
     */
    private ArrayList<Report_Village> getListOfBreed(String CategoryId) {
        ArrayList<Report_Village> villageArrayList = new ArrayList<>();
        Cursor cur = dbUtilObj.Get_All_Breeds(CategoryId);
        if (DatabaseHelper.checkCursor(cur)) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                villageArrayList.add(new Report_Village(cur.getString(0), cur.getString(1)));
                cur.moveToNext();
            }
        }
        if (cur != null) {
            cur.close();
        }
        return villageArrayList;
    }

    private void onClickListOfBreed() {
        ArrayList<Integer> myTags = new ArrayList<Integer>();
        // Breeds are listed for the current SpecieId, and the adapter is given tvBreed, whose text
        // the report task reads.
        Report_VillageAdapter stableAdapter = new Report_VillageAdapter(this, R.layout.component_side_view, getListOfBreed(SpecieId), myTags, tvBreed);
        lvSlideMenuList.setAdapter(stableAdapter);
        toggleMenu();
    }
    @Override
    protected void onDestroy() {
        // The database helper is passed to CommonUIUtility.clearData before the superclass
        // teardown runs.
        CommonUIUtility cuf = new CommonUIUtility(this);
        cuf.clearData(dbUtilObj);
        super.onDestroy();
    }
}
