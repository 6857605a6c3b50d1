/*
 * Builds a village-wise average milk production report for progeny testing. The user picks an
 * animal type, one or more villages and a species from a right-side slide menu, then taps
 * Generate. The Generate click checks the three choices, records report metadata and starts a
 * background task. That task maps the choices to query parameters and runs the database report
 * query. When it finishes, the result cursor is copied into a string table with a header row,
 * serialized and handed to the report display screen, after which this screen closes. All three
 * pickers share one slide menu list, so each picker installs its own adapter before showing it,
 * and hiding the menu clears it again.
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Report_Village_Wise_Avagrage_Producation_Activity extends Activity {

    /**
     * Cursor column names read by displayReport. Their order matches the header row and the output
     * column positions, and the array length (7) sets each data row's width.
     */
    private static final String COLUMNS[] = new String[]{
            "Animal_Type",
            "Species",
            "Village",
            "Animals_under_milk_recording",
            "Average_milk_days",
            "Average_milk_production",
            "Avg_Milk_production_per_day"
    };

    private LinearLayout llAnimalType, llVillage, llSpices;
    private TextView tvAnimalType, tvVillage, tvSpices, tvProgressMessage;
    private EditText etSlideMenuSearch;
    private ActionBar mActionBar;
    private Button btmGenerate;
    private View vwDivider;

    private RelativeLayout pdBg;

    private ReportsCommon reportsCommon;

    private ArrayList<String> list_AnimalType;

    /**
     * Metadata for the report display screen, built on each valid Generate click and passed along
     * as a serializable extra; it stays null until then.
     */
    private ReportDetailsVO mReportDetails = null;
    /* DB Helper. */
    private DatabaseHelper dbUtilObj;
    /* Personnel ID and User Name. */
    private String personnelID, mUsername;
    /* Spices List*/
    private ArrayList<String> list_Spices;
    /* Slide menu side view */
    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;
    private View outsideView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_village_wise_avarage_producation);
        init();
    }

    /**
     * Initialised all common components/globally needed components of activity.
     */
    private void init() {
        // Order matters: the DB helper must exist before getBasicDetails queries it, and bindView
        // must run before bindSlideMenu because the latter attaches click listeners to views that
        // bindView looks up.
        initActionbar(); // Init Action bar.
        initDatabaseHelper(); // Init DB helper.
        getBasicDetails(); // Get basic detail of logged in user.
        bindView(); // Bind View
        bindSlideMenu(); // bind slide menu
    }

    /**
     * Initialize database.
     */
    private void initDatabaseHelper() {
        // Create an object.
        dbUtilObj = new DatabaseHelper(
                Report_Village_Wise_Avagrage_Producation_Activity.this
        );
    }

    /**
     * Get basic details of logged in user like userName and PersonnelID.
     */
    private void getBasicDetails() {
        Cursor c;
        // With no saved current user name, the helper's default details query is used; otherwise
        // the details of the saved user are loaded. Either way the cursor is closed once both
        // values are read.
        if (StringUtility.isNullString(
                CommonFunctions.getSavedStringData(
                        Report_Village_Wise_Avagrage_Producation_Activity.this,
                        "currentUserName"))) {
            c = dbUtilObj.getBasicDetails();
            mUsername = c.getString(c.getColumnIndex("UserName"));
            personnelID = c.getString(c.getColumnIndex("personnelID"));
        } else {
            c = dbUtilObj.getBasicDetails(
                    CommonFunctions.getSavedStringData(
                            Report_Village_Wise_Avagrage_Producation_Activity.this,
                            "currentUserName"));
            mUsername = c.getString(c.getColumnIndex("UserName"));
            personnelID = c.getString(c.getColumnIndex("PersonnelID"));
        }
        c.close();
    }

    /**
     * Bind the views.
     */
    private void bindView() {

        llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llSpices = (LinearLayout) findViewById(R.id.llSpices);

        tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvSpices = (TextView) findViewById(R.id.tvSpices);

        btmGenerate = (Button) findViewById(R.id.btmGenerate);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        list_AnimalType = new ArrayList<String>();
        reportsCommon = new ReportsCommon(Report_Village_Wise_Avagrage_Producation_Activity.this);
        // The empty list created just above is replaced by the list from ReportsCommon; these two
        // lists feed the animal type and species pickers.
        list_AnimalType = ReportsCommon.FillAnimalTypeComboBox();
        list_Spices = ReportsCommon.FillSpeciesComboBox();

    }

    /**
     * Bind Slide Menu View
     */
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

    /**
     * Initialize action bar.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Shows the menu when hidden and hides it when shown. Each picker calls this after installing
     * its adapter, so tapping a picker opens the menu with that picker's list.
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
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        // Tapping the dimmed area outside the menu toggles it, which closes it because the menu is
        // shown at this point.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
    }

    public boolean isSlideMenuShown() {
        // isShown is true only when the menu and all its ancestors are visible, which follows the
        // visibility set by showSlideMenu and hideSlideMenu.
        return sideNavigationMenu.isShown();
    }

    public void hideSlideMenu() {
        // Clearing the adapter and item listener empties the shared list, so the next picker
        // opened starts from its own adapter and no earlier listener fires.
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
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Village_Wise_Avagrage_Producation_Activity.this);
                onClickAnimalType();
            }
        });

        llVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Village_Wise_Avagrage_Producation_Activity.this);
                onClickListOfViilage();
            }
        });

        llSpices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(Report_Village_Wise_Avagrage_Producation_Activity.this);
                onClickSpices();
            }
        });

        btmGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Village_Wise_Avagrage_Producation_Activity.this);
                // Checks run in the order animal type, village, species. The first empty selection
                // shows its message and nothing is generated.
                if (StringUtility.isNullString(tvAnimalType.getText().toString().trim())) {

                    ErrorHandler.showErrorDialog(
                            Report_Village_Wise_Avagrage_Producation_Activity.this,
                            "Please select animal type.");
                } else if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {

                    ErrorHandler.showErrorDialog(
                            Report_Village_Wise_Avagrage_Producation_Activity.this,
                            "Please select at least one village.");
                } else if (StringUtility.isNullString(tvSpices.getText().toString().trim())) {

                    ErrorHandler.showErrorDialog(
                            Report_Village_Wise_Avagrage_Producation_Activity.this,
                            "Please select Species.");
                } else {
                    mReportDetails = new ReportDetailsVO();
                    mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
                    mReportDetails.setAnimalType(tvAnimalType.getText().toString());
                    // Produces a label such as name(role), with the role description looked up by
                    // personnel ID.
                    mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID) + ")");
                    // For display, All is spelled out as Cattle,Buffalo; the query parameter is
                    // built separately in the background task, in a different form.
                    if (tvSpices.getText().toString().trim().equalsIgnoreCase("All")) {
                        mReportDetails.setSpecies("Cattle" + "," + "Buffalo");

                    } else {
                        mReportDetails.setSpecies(tvSpices.getText().toString().trim());

                    }
                    new AsyncGenerateReport().execute();
                }
            }
        });

    }

    /**
     * Called from onPostExecute with the query cursor. It turns the cursor into a header-plus-rows
     * string table and opens the report display screen.
     */
    private void displayReport(Cursor curBreeding) {
        String reportTitle = getResources().getString(R.string.title_Village_wise_Average_Production);

        // With no usable cursor the user sees No Data Found, the progress overlay is hidden and
        // the screen stays open for a new selection.
        if (!DatabaseHelper.checkCursor(curBreeding)) {
            ErrorHandler.showErrorDialog(this, "No Data Found");
            pdBg.setVisibility(View.GONE);
            return;
        }

        // One extra row holds the header. With 5 result rows the table has 6 rows, and the data
        // fills rows 1 to 5.
        String rptXML[][] = new String[curBreeding.getCount() + 1][];

        // Set Header.
        rptXML[0] = new String[]{
                "Animal Type",
                "Species",
                "Village",
                "Animals Under Milk Recording",
                "Average Milk Days",
                "Average Milk Production",
                "Avg Milk Production Per Day"
        };

        int xAnimal = curBreeding.getColumnIndex(COLUMNS[0]);
        int xSpecies = curBreeding.getColumnIndex(COLUMNS[1]);
        int xVillage = curBreeding.getColumnIndex(COLUMNS[2]);
        int xAnimalsunder = curBreeding.getColumnIndex(COLUMNS[3]);
        int xAvgMilkDays = curBreeding.getColumnIndex(COLUMNS[4]);
        int xAvgMilkProd = curBreeding.getColumnIndex(COLUMNS[5]);
        int xAvgMilkPerDay = curBreeding.getColumnIndex(COLUMNS[6]);

        int row = 1;

        // Reads from the cursor's current position to the end. Each row copies the seven columns,
        // rounding the average milk days and per-day columns through getFloatRoundedTwoDecimal.
        while (!curBreeding.isAfterLast()) {

            rptXML[row] = new String[COLUMNS.length];
            rptXML[row][0] = curBreeding.getString(xAnimal);
            rptXML[row][1] = curBreeding.getString(xSpecies);
            rptXML[row][2] = curBreeding.getString(xVillage);
            rptXML[row][3] = curBreeding.getString(xAnimalsunder);
            rptXML[row][4] = (getFloatRoundedTwoDecimal(curBreeding.getString(xAvgMilkDays)));
            rptXML[row][5] = curBreeding.getString(xAvgMilkProd);
            rptXML[row][6] = (getFloatRoundedTwoDecimal(curBreeding.getString(xAvgMilkPerDay)));
            curBreeding.moveToNext();
            row++;
        }

        try {
            Intent nextAct = new Intent(
                    Report_Village_Wise_Avagrage_Producation_Activity.this,
                    Report_Display_Activity.class
            );
            Bundle bndle = new Bundle();
            bndle.putString(
                    "report_title",
                    reportTitle);
            bndle.putSerializable(
                    "report_data_info",
                    mReportDetails);
            // The table travels as a serialized string; serialization can throw IOException, which
            // is handled below.
            bndle.putString(
                    "report_data",
                    ObjectSerializer.serialize(rptXML));
            nextAct.putExtras(bndle);
            startActivity(nextAct);

            pdBg.setVisibility(View.GONE);
            // On success this screen finishes, so it is removed from the back stack behind the
            // report display.
            Report_Village_Wise_Avagrage_Producation_Activity.this.finish();
        } catch (IOException e) {
            pdBg.setVisibility(View.GONE);
            Log.e("Error", "Error", e);
        }
    }


    /**
     * Formats a numeric string with at most two decimals and no trailing zeros: 3.14159 gives
     * 3.14, 7.50 gives 7.5 and 10.0 gives 10. A null argument throws NullPointerException and
     * non-numeric text throws NumberFormatException from Float.parseFloat.
     */
    private String getFloatRoundedTwoDecimal(String linactionFactor) {
        DecimalFormat df = new DecimalFormat("##.##");
        float value = Float.parseFloat(linactionFactor);
        return df.format(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        CommonFunctions.hideKeyboard(Report_Village_Wise_Avagrage_Producation_Activity.this);
        // The action bar Up arrow acts as Back. Other items return false, so they are not consumed
        // here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }


    private void onClickListOfViilage() {
        // An empty integer list and tvVillage are handed to the village adapter. Unlike the other
        // pickers, no item click listener is set here.
        final ArrayList<Integer> list = new ArrayList<Integer>();
        Report_VillageAdapter mAdapter = new Report_VillageAdapter(
                Report_Village_Wise_Avagrage_Producation_Activity.this,
                R.layout.component_side_view,
                getListOfViilage(),
                list,
                tvVillage
        );
        lvSlideMenuList.setAdapter(mAdapter);
        toggleMenu();
    }

    /**
     * Fill villages of the user for the side view.
     */
    private ArrayList<Report_Village> getListOfViilage() {
        ArrayList<Report_Village> listaAnimal = new ArrayList<Report_Village>();
        // Cursor columns 0 and 2 supply the two Report_Village values. The cursor is closed
        // whether or not it had rows, and an empty list is returned when it has none.
        Cursor c = dbUtilObj.rpt_user_villages(personnelID);

        if (DatabaseHelper.checkCursor(c)) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Report_Village obj = new Report_Village(c.getString(0), c.getString(2));
                listaAnimal.add(obj);
                c.moveToNext();

            }
        }
        if (c != null) {
            c.close();
        }

        return listaAnimal;
    }

    /**
     * Animal Type Click
     */
    private void onClickAnimalType() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
                Report_Village_Wise_Avagrage_Producation_Activity.this,
                R.layout.component_side_view,
                list_AnimalType
        ));
        // The tapped row's text becomes the selected animal type, then the menu closes, which also
        // removes this listener.
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = ((TextView) view).getText().toString();
                tvAnimalType.setText(text);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Species List
     */
    private void onClickSpices() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(
                Report_Village_Wise_Avagrage_Producation_Activity.this,
                R.layout.component_side_view,
                list_Spices
        ));
        // Same pattern as the animal type picker: the tapped text goes into tvSpices and the menu
        // closes.
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = ((TextView) view).getText().toString();
                tvSpices.setText(text);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    @Override
    protected void onDestroy() {
        CommonUIUtility mCommonUiUtil = new CommonUIUtility(Report_Village_Wise_Avagrage_Producation_Activity.this);
        // Helper data is cleared before the superclass teardown runs.
        mCommonUiUtil.clearData(dbUtilObj);
        super.onDestroy();
    }

    /**
     * Runs the report query off the main thread. onPreExecute shows the progress overlay,
     * doInBackground builds the three query parameters and gets the cursor, and onPostExecute
     * hands that cursor to displayReport.
     */
    private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
        Cursor curBreeding = null;
        ArrayList<String> paramArraylist;
        String specie = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {

            // All becomes the quoted pair 'Cattle','Buffalo'; any other species is passed as the
            // trimmed text.
            specie = tvSpices.getText().toString().trim();
            if (specie.equalsIgnoreCase("All")) {
                specie = "'Cattle','Buffalo'";


            }

            String villageTag = tvVillage.getTag().toString().trim();
            // The village tag holds entries separated by semicolons. Each separator becomes a
            // closing quote, comma and opening quote, so A;B turns into A','B.
            villageTag = villageTag.replace(";", "','");

            paramArraylist = new ArrayList<String>();

            // Village
            paramArraylist.add(villageTag);
            // speacies
            paramArraylist.add(specie);
            // Animal type code
            if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Elite Dam")) {
                paramArraylist.add("2");
            }
            if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Dam")) {
                paramArraylist.add("1");
            }
            if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("Daughter")) {
                paramArraylist.add("3");
            }
            if (tvAnimalType.getText().toString().trim().equalsIgnoreCase("All")) {
                paramArraylist.add("4");
            }
            // Parameters are, in order, the village list, the species, and the animal type code:
            // Dam 1, Elite Dam 2, Daughter 3, All 4.
            curBreeding = dbUtilObj.RPT_VillageWiseAverageMilkProduction(
                    paramArraylist.get(0),
                    paramArraylist.get(1),
                    paramArraylist.get(2)
            );
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            pdBg.setVisibility(View.GONE);
            displayReport(curBreeding);
            // The cursor is closed only after displayReport has copied its rows into strings, so
            // the report table does not depend on it.
            if (curBreeding != null) {
                curBreeding.close();
            }
        }
    }


}
