/*
 * Collects an animal type, a minimum age in months and one or more villages, queries matching
 * heifer non-pregnant records through DatabaseHelper on a background task, and passes the rows to
 * Report_Display_Activity. onCreate calls init, which sets up the action bar, opens the database
 * helper, loads the user name and personnel ID, and binds views and listeners, in that order. One
 * side-menu ListView serves as the picker for both animal type and villages and gets a new adapter
 * each time it opens. Generate checks the inputs, fills a ReportDetailsVO and starts
 * AsyncGenerateReport, whose onPostExecute builds a header-plus-rows string table, sends it on and
 * finishes this screen.
 */
package coop.nddb.breeding.artificial_insemination;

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

public class Report_Heifer_Non_Pregnant_Activity extends Activity {
    private DatabaseHelper dbUtilObj;
    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private View vwDivider;
    private ArrayList<String> list_AnimalType ;
    private LinearLayout llAnimalType;
    private LinearLayout llVillage;
    private TextView tvAnimalType;
    private TextView tvVillage;
    private EditText etAge;
    private Button btmGenerate;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private String mUsername;
    private ActionBar mActionBar;
    private String personnelID;
    /**
     * Cursor column names that displayReport looks up; their order must match the header row built
     * there, and the array length (8) sets the width of each data row.
     */
    private static final String[] COLUMNS = new String[] {"Animal_ID", "Species", "Age", "Last_AI_Date", "PD_Date", "Village", "Owner_Name", "Is_daughter"};
    private ReportsCommon reportsCommon;
    /**
     * Stays null until a Generate press passes validation; it is then sent to the display screen
     * as "report_data_info".
     */
    private ReportDetailsVO mReportDetails=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breeding_heifer_non_pregnant);
        init();
    }

    private void init() {
        // Order matters: getBasicDetails needs dbUtilObj from initDatabaseHelper, and
        // bindSlideMenu wires listeners onto views that bindView has already found.
        initActionbar();
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        bindSlideMenu();
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);

    }
    /**
     * This method is used to get basic information like username and personnel ID from database
     * */
    private void getBasicDetails() {
        // With no saved current user name, the default basic-details row is read; otherwise the
        // row for the saved name is looked up, and both branches fill mUsername and personnelID
        // from it.
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(
                Report_Heifer_Non_Pregnant_Activity.this,
                "currentUserName"))) {
            Cursor curUserName = dbUtilObj.getBasicDetails();
            mUsername = curUserName.getString(curUserName.getColumnIndex("UserName"));
            personnelID = curUserName.getString(curUserName.getColumnIndex("personnelID"));
            curUserName.close();
        } else {

            Cursor curUserName = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(Report_Heifer_Non_Pregnant_Activity.this, "currentUserName"));
            mUsername = curUserName.getString(curUserName.getColumnIndex("UserName"));
            personnelID = curUserName.getString(curUserName.getColumnIndex("PersonnelID"));
            curUserName.close();
        }

    }

    private void bindView() {
        llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        etAge = (EditText) findViewById(R.id.etAge);
        btmGenerate=(Button) findViewById(R.id.btmGenerate);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        list_AnimalType = new ArrayList<String>();
        reportsCommon=new ReportsCommon(this);

        // The list from FillAnimalTypeComboBox replaces the empty one created above, and its first
        // entry becomes the default choice; an empty list would throw IndexOutOfBoundsException at
        // get(0).
        list_AnimalType=ReportsCommon.FillAnimalTypeComboBox();
        tvAnimalType.setText(list_AnimalType.get(0).toString());
    }

    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        // The search box and its divider are hidden, so the side menu acts only as a picker list
        // on this screen.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
        setonClickLisner();
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    public void toggleMenu() {
        // isShown follows the menu's visibility, so each call flips between showing and hiding.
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
        // Tapping the dimmed area outside the menu calls toggleMenu, which hides it because the
        // menu is showing at that moment.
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
        // Clearing the adapter and item listener means each picker starts fresh; the village
        // picker sets only an adapter, so without this it would keep the animal-type click
        // handler.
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
        llAnimalType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Heifer_Non_Pregnant_Activity.this);
                onClickAnimalType();
            }



        });
        llVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Heifer_Non_Pregnant_Activity.this);
                onClickListOfViilage();
            }


        });
        btmGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Report_Heifer_Non_Pregnant_Activity.this);
                // Checks stop at the first empty field, in order: animal type, age, village text.
                // Each failure shows a dialog and starts no task; the age is only checked for
                // being non-empty, not parsed.
                if(StringUtility.isNullString(tvAnimalType.getText().toString().trim())){
                    ErrorHandler.showErrorDialog(Report_Heifer_Non_Pregnant_Activity.this,"Please select animal type.");
                }
                else if(StringUtility.isNullString(etAge.getText().toString().trim())){
                    ErrorHandler.showErrorDialog(Report_Heifer_Non_Pregnant_Activity.this,"Please enter age (in months).");
                }
                else if(StringUtility.isNullString(tvVillage.getText().toString().trim())){
                    ErrorHandler.showErrorDialog(Report_Heifer_Non_Pregnant_Activity.this,"Please select at least one village.");
                }
                else{
                    mReportDetails=new ReportDetailsVO();
                    // Report header data: today's date as dd-MM-yyyy, the user name followed by
                    // the role description for personnelID in brackets, and the age filter, so an
                    // age of 18 gives "Age >=18 months".
                    mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
                    mReportDetails.setAnimalType(tvAnimalType.getText().toString());
                    mReportDetails.setReportGeneratedBy(mUsername + "("
                            + dbUtilObj.getRoleDesc(personnelID) + ")");
                    mReportDetails.setServices("Age >="+etAge.getText().toString().trim()+" months");
                    new AsyncGenerateReport().execute();
                }
            }
        });

    }
    /**
     * Loads the heifer non-pregnant report data in the background.
     */

    private class AsyncGenerateReport extends AsyncTask<Void, Void, Void> {
        /**
         * Query parameters in order: personnel ID, village codes, age, animal type code.
         * curBreeding carries the cursor from the background thread to onPostExecute.
         */
        ArrayList<String> paramArraylist;
        Cursor curBreeding=null;



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loading overlay; onPostExecute hides it before displayReport runs.
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.loading));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The tag holds semicolon-separated village codes; replacing ";" with "','" turns
            // "V1;V2" into "V1','V2", which becomes a quoted list once wrapped in single quotes.
            String villageCodes = tvVillage.getTag().toString().trim().replace(";","','");
            paramArraylist=new ArrayList<String>();
            paramArraylist.add(personnelID);
            paramArraylist.add(villageCodes);
            paramArraylist.add(etAge.getText().toString().trim());
            // Maps the animal type text to a code: Elite Dam 2, Dam 1, Daughter 3, All 4. If the
            // text matches none, the list has only three entries and get(3) throws
            // IndexOutOfBoundsException.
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
            curBreeding=dbUtilObj.RPT_Hiefer_Non_Pregnant(paramArraylist.get(0),paramArraylist.get(1),paramArraylist.get(2),paramArraylist.get(3));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            // Runs on the main thread, so displayReport can show dialogs and start activities.
            displayReport(curBreeding);

        }
    }
    /**
     * This method is used to show all the data of reports.
     */
    private void displayReport(Cursor c) {
        String title=getResources().getString(R.string.title_Heifer_Non_Pregnant);
        // When checkCursor rejects the cursor, only a "No Data Found" dialog appears and this
        // screen stays open for new choices.
        if (!DatabaseHelper.checkCursor(c)) {
            ErrorHandler.showErrorDialog(Report_Heifer_Non_Pregnant_Activity.this, "No Data Found");
            pdBg.setVisibility(View.GONE);
        } else {
            // Row 0 holds the display header, so the array has one extra row: a cursor with 5 rows
            // gives 6 entries with data at 1 to 5. Rows are read from the cursor's current
            // position onward.
            String[][] arrDetails = new String[c.getCount() + 1][];
            arrDetails[0] = new String[]{ "Animal ID", "Species", "Age", "Last AI Date", "PD Date", "Village", "Owner Name", "Is Daughter(Y/N)"};
            int col0 = c.getColumnIndex(COLUMNS[0]);
            int col1 = c.getColumnIndex(COLUMNS[1]);
            int col2 = c.getColumnIndex(COLUMNS[2]);
            int col3 = c.getColumnIndex(COLUMNS[3]);
            int col4 = c.getColumnIndex(COLUMNS[4]);
            int col5 = c.getColumnIndex(COLUMNS[5]);
            int col6 = c.getColumnIndex(COLUMNS[6]);
            int col7 = c.getColumnIndex(COLUMNS[7]);

            int i = 1;
            while (!c.isAfterLast()) {
                arrDetails[i] = new String[COLUMNS.length];
                arrDetails[i][0] = c.getString(col0);
                arrDetails[i][1] = c.getString(col1);
                arrDetails[i][2] = c.getString(col2);
                // Both date columns are reformatted to dd-MM-yyyy; all other columns pass through
                // as stored text.
                arrDetails[i][3] = DateUtility.getFormatedDate(c.getString(col3), "dd-MM-yyyy");
                arrDetails[i][4] = DateUtility.getFormatedDate(c.getString(col4), "dd-MM-yyyy");
                arrDetails[i][5] = c.getString(col5);
                arrDetails[i][6] = c.getString(col6);
                arrDetails[i][7] = c.getString(col7);

                c.moveToNext();
                i++;
            }

            // The table travels as a serialized string under "report_data", with the title and
            // metadata beside it. This screen finishes after starting the display, so Back from
            // there does not return here; on IOException the error is only logged and this screen
            // stays.
            try {

                Intent intent = new Intent(Report_Heifer_Non_Pregnant_Activity.this, Report_Display_Activity.class);
                Bundle extras = new Bundle();
                extras.putString("report_title",title);
                extras.putSerializable("report_data_info", mReportDetails);
                extras.putString("report_data", ObjectSerializer.serialize(arrDetails));
                intent.putExtras(extras);
                startActivity(intent);
                pdBg.setVisibility(View.GONE);
                finish();
            } catch (IOException e) {
                pdBg.setVisibility(View.GONE);
                Log.e("Error", "Error", e);
            }

        }
        // Closed on both paths, after any rows have been copied into the array.
        if (c != null) c.close();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(Report_Heifer_Non_Pregnant_Activity.this);
        // Only the Up button is handled, acting like Back; other items return false so they can be
        // handled elsewhere.
        switch (item.getItemId()) {

            case android.R.id.home:// Up button in the action bar
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;
    }
    private void onClickListOfViilage() {
        // Each opening starts with no positions selected; the adapter also receives tvVillage,
        // whose text and tag the Generate press reads.
        ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
        Report_VillageAdapter adapter = new Report_VillageAdapter(Report_Heifer_Non_Pregnant_Activity.this, R.layout.component_side_view,
                getListOfViilage(), selectedPositions,tvVillage);
        lvSlideMenuList.setAdapter(adapter);
        toggleMenu();
    }
    private ArrayList<Report_Village> getListOfViilage() {

        ArrayList<Report_Village> list = new ArrayList<Report_Village>();
        // If the personnel ID has no villages, the picker gets an empty list.
        Cursor curVillages = dbUtilObj.rpt_user_villages(personnelID);
        if (DatabaseHelper.checkCursor(curVillages)) {
            curVillages.moveToFirst();
            while (!curVillages.isAfterLast()) {
                // Each village is built from columns 0 and 2 of the row; column 1 is not read.
                Report_Village village = new Report_Village(curVillages.getString(0),curVillages.getString(2));
                list.add(village);
                curVillages.moveToNext();
            }
        }
        if (curVillages != null) curVillages.close();
        return list;

    }
    private void onClickAnimalType() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(Report_Heifer_Non_Pregnant_Activity.this,
                R.layout.component_side_view, list_AnimalType));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row view is cast to TextView, matching the rows the ArrayAdapter builds from
                // component_side_view, and its text becomes the selected animal type.
                String selectedstr = ((TextView) view).getText().toString();
                tvAnimalType.setText(selectedstr);
                hideSlideMenu();

            }
        });

        toggleMenu();
    }

    @Override
    protected void onDestroy() {
        // Hands dbUtilObj to CommonUIUtility.clearData before the activity is torn down.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }

}
