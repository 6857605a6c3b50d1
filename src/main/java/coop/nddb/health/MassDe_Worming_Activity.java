/*
 * Records mass de-worming for a village on one screen. The user picks a village, a de-wormer, a
 * species and a date, confirms individual animals in a selection dialog, and saves. The user can
 * also search past records over a date range, and the public modifyDetails loads one record back
 * into the form for modify or delete. Picker results live in view text and view tags: each date
 * view holds a Calendar tag and each village view holds a location ID tag. onClickSave and
 * onClickEdit copy the form into plain fields, and the Populate* builders turn those fields into
 * argument lists for DatabaseHelper insert calls that queue SQL into a list later run by
 * ExecuteSql. Modify first runs the delete statements for the old record and then inserts fresh
 * rows, and every save, modify or delete ends in a dialog whose Ok restarts the activity.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.GroupActivityDetails;
import coop.nddb.health.VO.MassDewormingLastDetailsVO;
import coop.nddb.health.VO.SelectSpicesDetailsAdapter;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form state lives in two places. One is the views: their text, plus tags that hold a Calendar on
 * each date view and a location ID on each village view. The other is the plain fields below,
 * which onClickSave and onClickEdit fill just before the insert builders read them. Anything that
 * changes what the menu offers must update the isBtn*Enabled flags and then call
 * invalidateOptionsMenu, because onPrepareOptionsMenu is where those flags reach the menu.
 */
public class MassDe_Worming_Activity extends Activity {
    private ActionBar mActionBar;
    private ScrollView svMassDeworming;
    private LinearLayout llDeWormingDetails, llDateofDeWorming, llVillage, llDeWormerName, llSpeciesDetails, llSpecies, llSelect, llToDate, llSearchVillage;
    private LinearLayout llDeWormed, llFromDate, llMassDeWorming;
    private TextView tvDateofDeWorming, tvSelect, tvToDate, tvFromDate;
    private TextView tvVillage, tvSpecies, tvDeWormerName, tvSearchVillage;
    private EditText etDosage, etManufacturer, etBatchNumber, etTotalAnimalsDeWormed;
    private Button btnSearch;
    private ArrayList<String> saveQuery;
    private ArrayList<Populate.SpicesVo> listSpicesVo;
    private ArrayList<LocationVO> listVillage;
    private Populate populate;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private LinearLayout sideNavigationMenu;
    private View outsideView;
    private String personnelID;
    private DatabaseHelper dbUtilObj;
    private String mUsername;
    private View vwDivider;
    private String varDewormeddateString;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    /**
     * Menu enable flags. A fresh screen can only save. modifyDetails turns modify and delete on
     * and save off, and onClickSearch turns modify and delete off again without touching save.
     */
    private boolean isBtnSaveEnabled = true;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    /**
     * One listener serves every tappable row and the search button, and it hides the soft keyboard
     * before dispatching on the view id. llVillage and llSearchVillage open the same village list,
     * and a pick there fills both village views.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(MassDe_Worming_Activity.this);

            switch (v.getId()) {
                case R.id.llVillage:
                    onClickVillage();
                    break;

                case R.id.llDeWormerName:
                    onClickDe_WormedName();
                    break;

                case R.id.llSpecies:
                    onClickSpices();
                    break;
                case R.id.llSelect:
                    onClickSelect();
                    break;
                case R.id.llFromDate:
                    onClickFromDate();
                    break;
                case R.id.llToDate:
                    onClickToDate();
                    break;
                case R.id.llSearchVillage:
                    onClickVillage();
                    break;
                case R.id.btnSearch:
                    onClickSearch();
                    break;
                case R.id.llDateofDeWorming:
                    onClickDateOfDeWorming();
                    break;
            }
        }
    };
    /**
     * Tag IDs of the animals confirmed in the selection dialog, bucketed by species text. All
     * three lists are recreated together on each confirmed selection and in modifyDetails. Only
     * the list whose name matches tvSpecies ('Buffalo', 'Cattle' or 'Both', compared ignoring
     * case) gets entries, and the save and modify paths read the list of the branch they take.
     */
    private ArrayList<String> arrPopupSaveCattle = new ArrayList<>();
    private ArrayList<String> arrPopupSaveBuffalo = new ArrayList<>();
    private ArrayList<String> arrPopupSaveBoth = new ArrayList<>();
    /**
     * DateOfDeworming holds the date written into the records. DateOfDeworming1 is the base from
     * which PopulateDewormingListList(int) counts the next de-worming date. onClickSave gives
     * DateOfDeworming1 its own parsed Calendar, while onClickEdit points it at the date view's tag
     * object.
     */
    private Calendar DateOfDeworming, DateOfDeworming1;
    private String DateOfDewormingStr1;
    private String DateOfDewormingStr;
    /**
     * Animals confirmed in the selection dialog, or rebuilt from stored IDs by modifyDetails.
     * While it is empty, onClickSave and onClickEdit leave Species and TotalAnimals untouched, and
     * CheckTestingCharges has nothing to loop over.
     */
    private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<>();
    /**
     * Snapshot of the form, taken by onClickSave or onClickEdit after validation. The Populate*
     * builders read these fields rather than the views, so one of those two methods must run
     * before SaveDetails or ModifyDetailsProcess.
     */
    private String VillageName = "";
    private String DrugType = "";
    private String Dosage = "";
    private String Manufacturer = "";
    private String BatchNumber = "";
    /**
     * Both hold the selected village's location ID. locationCD goes into every insert row and
     * every GenerateMessage call. locationIDvacc is what ModifyDetailsProcess passes when removing
     * the old rows.
     */
    private String locationCD = "";
    private String locationIDvacc = "";
    private String Species = "";
    private int TotalAnimals = 0;
    /**
     * The current animal for the per-animal insert. Each loop assigns it before calling
     * insertIndDeworming_MassDewarming, because PopulateDewormingListList() reads it at index 2
     * when the list is built. Moving the assignment after the call would write the previous
     * animal's ID.
     */
    private String AnimalIDpopup = "";
    private String RequestedDtString;
    private Calendar RequestedDt;
    private ArrayList<String> arrTotalDamSire;
    /**
     * Taken from the date view before a save or modify. In onClickSave it is the tag Calendar
     * itself, so SaveDetails changing its milliseconds also changes the tag.
     */
    private Calendar ModifyDewarmingDate;
    private String ModifyDewarmingDateStr;
    private String DateOfDeleteString;
    private ArrayList<String> arrGetAnimalID;
    /**
     * Date string of the record loaded by modifyDetails, formatted with milliseconds.
     * DeleteProcess1 and ModifyDetailsProcess both pass it to pick the rows to remove, so delete
     * and modify depend on modifyDetails having run first, which the menu flags arrange.
     */
    private String updateDateString;
    private Calendar updateDate;
    private ArrayList<GroupActivityDetails> OBJDewormingDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters. The layout must be set before bindView looks up views, and dbUtilObj must
     * exist before getBasicDetails queries it. getBasicDetails must fill mUsername and personnelID
     * before onLoadMassDeWorming uses them to choose and load the village list, and initValues
     * needs the bound date views.
     */
    private void init() {
        initActionbar();
        setContentView(R.layout.activity_health_mass_de_worming);
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        bindSlideMenu();
        // Gives each date view today's Calendar as its tag. FillGrid, onClickSave, onClickEdit and
        // getListOfSelectedDetails cast these tags to Calendar, so a date view left untagged would
        // break them.
        initValues();
        onLoadMassDeWorming();
        // The species row, count field and select row start enabled.
        setSpicesDetailEnable(true);
    }

    /**
     * This method is used for the initialization of the activity ActionBar.
     */
    private void initActionbar() {
        // Home shows as an up arrow, and onOptionsItemSelected maps it to onBackPressed.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * This method is used to get the current login user details.
     */
    private void getBasicDetails() {
        // With no saved current user name, the helper's no-argument query supplies the login row;
        // otherwise the row for the saved name is read. Both branches read the current row right
        // away without moveToFirst, so they rely on the helper returning a cursor already
        // positioned on its row.
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor cursorLoginDetails = dbUtilObj.getBasicDetails();
            mUsername = cursorLoginDetails.getString(cursorLoginDetails.getColumnIndex("UserName"));
            personnelID = cursorLoginDetails.getString(cursorLoginDetails.getColumnIndex("personnelID"));
            cursorLoginDetails.close();
        } else {
            Cursor cursorLoginDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = cursorLoginDetails.getString(cursorLoginDetails.getColumnIndex("UserName"));
            personnelID = cursorLoginDetails.getString(cursorLoginDetails.getColumnIndex("PersonnelID"));
            cursorLoginDetails.close();
        }
    }

    /**
     * All three date views start on today and share one Calendar object as their tag, shown as
     * day-month-year.
     */
    private void initValues() {
        Calendar calendar = Calendar.getInstance();
        tvDateofDeWorming.setTag(calendar);
        String formattedDate = DateUtility.getFormatedDate(calendar, "dd-MM-yyyy");
        tvDateofDeWorming.setText(formattedDate);
        tvFromDate.setTag(calendar);
        tvFromDate.setText(formattedDate);
        tvToDate.setTag(calendar);
        tvToDate.setText(formattedDate);
    }

    /**
     * Looks up every form view, then wires the click listener last, after every view it touches
     * has been assigned.
     */
    private void bindView() {
        svMassDeworming = (ScrollView) findViewById(R.id.svMassDeworming);
        // LinearLayouts
        llDeWormingDetails = (LinearLayout) findViewById(R.id.llDeWormingDetails);
        llDateofDeWorming = (LinearLayout) findViewById(R.id.llDateofDeWorming);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llDeWormerName = (LinearLayout) findViewById(R.id.llDeWormerName);
        llSpeciesDetails = (LinearLayout) findViewById(R.id.llSpeciesDetails);
        llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
        llSelect = (LinearLayout) findViewById(R.id.llSelect);
        llDeWormed = (LinearLayout) findViewById(R.id.llDeWormed);
        llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
        llToDate = (LinearLayout) findViewById(R.id.llToDate);
        llSearchVillage = (LinearLayout) findViewById(R.id.llSearchVillage);
        llMassDeWorming = (LinearLayout) findViewById(R.id.llMassDeWorming);
        // TextViews
        tvDateofDeWorming = (TextView) findViewById(R.id.tvDateofDeWorming);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvDeWormerName = (TextView) findViewById(R.id.tvDeWormerName);
        tvSpecies = (TextView) findViewById(R.id.tvSpecies);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvSearchVillage = (TextView) findViewById(R.id.tvSearchVillage);
        // EditTexts
        etDosage = (EditText) findViewById(R.id.etDosage);
        etManufacturer = (EditText) findViewById(R.id.etManufacturer);
        etBatchNumber = (EditText) findViewById(R.id.etBatchNumber);
        etTotalAnimalsDeWormed = (EditText) findViewById(R.id.etTotalAnimalsDeWormed);

        btnSearch = (Button) findViewById(R.id.btnSearch);
        // Progress overlay
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        OnClickListner();
    }

    private void OnClickListner() {
        llDateofDeWorming.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        llDeWormerName.setOnClickListener(click);
        llSpecies.setOnClickListener(click);
        llSelect.setOnClickListener(click);
        llFromDate.setOnClickListener(click);
        llToDate.setOnClickListener(click);
        llSearchVillage.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
    }

    /**
     * The side panel works as a plain pick list here. Its search box and divider are hidden, and
     * each picker swaps in its own adapter and item listener on lvSlideMenuList.
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    /**
     * Hides the dimmed outside area and the panel, each with its own slide or fade animation.
     * Visibility is set before each animation starts.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    /**
     * Showing the panel also arms the outside area, so a tap on it toggles the menu and hides the
     * panel again.
     */
    public void showMenu() {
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
     * View.isShown is true only while the panel and all its ancestors are visible, so toggleMenu
     * follows what is on screen.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {
        if (!isShown()) {
            showMenu();
        } else {
            hideMenu();
        }
    }

    /**
     * Each handled item returns true. Any other item returns false so the framework may handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        CommonFunctions.hideKeyboard(this);
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                onClickSave();
                return true;
            case R.id.action_edit:
                onClickEdit();
                return true;
            case R.id.action_delete:
                onClickDelete();
                return true;
            case R.id.action_reset:
                onClickReset();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility follows the user's mass de-worming privileges, while enabled state follows the
     * isBtn*Enabled flags. An item can therefore be visible but disabled until a record is loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getMassDeworming().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getMassDeworming().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getMassDeworming().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * Shows the date picker for the date of de-worming.
     */
    private void onClickDateOfDeWorming() {
        DateUtility.showDatePickerDialog(this, tvDateofDeWorming);
    }

    /**
     * Loads the villages available to the current user.
     */
    private void onLoadMassDeWorming() {
        // populate is kept for onClickSpices, which reads species groups from it.
        populate = new Populate(this);
        listVillage = new ArrayList<LocationVO>();
        // Checking for Veterinarian role
        if (getRoleDesc().equalsIgnoreCase("Veterinarian")) {
            listVillage = populate.getVillageNamesForVet(personnelID);
        } else {
            listVillage = populate.getVillageNames(personnelID);
        }
    }

    /**
     * Reads column 1 of the login module row for mUsername, or returns an empty string when
     * checkCursor rejects the cursor. The cursor is closed whether or not it held a row.
     */
    private String getRoleDesc() {
        String roleDesc = "";
        Cursor cursorLoginRole = dbUtilObj.getLoginModuleName(mUsername);
        if (DatabaseHelper.checkCursor(cursorLoginRole)) {
            roleDesc = cursorLoginRole.getString(1);
        }
        if (cursorLoginRole != null) cursorLoginRole.close();
        return roleDesc;
    }

    /**
     * Fills the shared side list with village names and shows it. The item listener indexes
     * listVillage by adapter position, so the names passed to the adapter must keep listVillage's
     * order.
     */
    private void onClickVillage() {
        ArrayAdapter<String> arrAdapterVillage = new ArrayAdapter<String>(this, R.layout.component_sidemenu, Populate.getAllLocationNames(listVillage));
        lvSlideMenuList.setAdapter(arrAdapterVillage);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry village and the search village both take the pick: the name as text
                // and the location ID as tag. The save, search and animal queries read the tag,
                // not the text.
                tvVillage.setText(listVillage.get(position).getLocationName());
                tvVillage.setTag(listVillage.get(position).getLocationID());
                tvSearchVillage.setText(listVillage.get(position).getLocationName());
                tvSearchVillage.setTag(listVillage.get(position).getLocationID());
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Shows the de-wormer names in the side menu.
     */
    private void onClickDe_WormedName() {
        ArrayAdapter<String> arrAdapterDeWormedName = new ArrayAdapter<String>(this, R.layout.component_sidemenu, getDeWormedName());
        lvSlideMenuList.setAdapter(arrAdapterDeWormedName);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is read from the tapped row's text rather than from a list index, so
                // the row layout's root must be a TextView for this cast. No tag is set, and
                // DrugType later comes from this text.
                String varDeWormedName = ((TextView) view).getText().toString();
                tvDeWormerName.setText(varDeWormedName);
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Builds the list of de-wormer names.
     *
     * @return de-wormer name list
     */
    private ArrayList<String> getDeWormedName() {
        ArrayList<String> listDeWormedName = new ArrayList<>();

        // Reads column 0 of getCount() rows without calling moveToFirst, so it relies on
        // checkCursor leaving the cursor on its first row. An empty list comes back when the
        // cursor is rejected.
        Cursor cursor = dbUtilObj.getMedicineName_Health();
        if (DatabaseHelper.checkCursor(cursor)) {
            for (int i = 0; i < cursor.getCount(); i++) {
                listDeWormedName.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        return listDeWormedName;
    }

    /**
     * Select Spices for Animal
     */
    private void onClickSpices() {
        // Species groups are reloaded on every open, and listSpicesVo is replaced before the
        // adapter is built. The item listener below therefore indexes the same list the names came
        // from.
        listSpicesVo = new ArrayList<>();
        listSpicesVo = populate.getSpicesGroup();

        ArrayAdapter<String> arrAdapterSpices = new ArrayAdapter<String>(this, R.layout.component_sidemenu, Populate.getSpicesGroupNames(listSpicesVo));
        lvSlideMenuList.setAdapter(arrAdapterSpices);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvSpecies.setText(listSpicesVo.get(position).getSpeciesName());
                // The species code goes into the tag, but the save, modify and animal queries use
                // the species text.
                tvSpecies.setTag(listSpicesVo.get(position).getSpeciesCD());
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Validates the village and species details before selecting animals.
     */
    private boolean setSelectValidation() {
        // Checks run in order, and the first failure shows its dialog and returns false. The total
        // is only checked for being non-blank here; onClickSelect then parses it, so text that is
        // not a whole number throws NumberFormatException there.
        if (StringUtility.isNullString(tvVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(this, "Select Village");
            return false;
        }

        if (StringUtility.isNullString(tvSpecies.getText().toString())) {
            ErrorHandler.showErrorDialog(this, "Select Spices");
            return false;
        }

        if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this, "Enter Total Animals De-Wormed Value");
            return false;
        }

        if (!CheckTestingCharges()) {
            ErrorHandler.showErrorDialog(this, "Animal Count Can Not Be Negative");
            return false;
        }

        if (!CheckForDuplicateSplecies()) {
            ErrorHandler.showErrorDialog(this, "Species already added");
            return false;
        }

        return true;
    }

    /**
     * Parses the typed total once for each entry in dgSelect and fails on a negative value. With
     * dgSelect empty the loop body never runs, so the result is true whatever was typed: -3 passes
     * before any animal is confirmed and fails once one is. Text that is not a whole number throws
     * NumberFormatException whenever the loop runs.
     */
    private boolean CheckTestingCharges() {
        int rowCount = dgSelect.size();
        for (int i = 0; i < rowCount; i++) {
            int totalAnimal = Integer.parseInt(etTotalAnimalsDeWormed.getText().toString().trim());

            if (totalAnimal < 0) {
                return false;
            }
        }
        return true;
    }

    private boolean CheckForDuplicateSplecies() {
        int NoOfRows = dgSelect.size();

        for (int FirstRows = 0; NoOfRows > FirstRows; FirstRows++) {
            int SecondRows = FirstRows + 1;
            while (SecondRows < NoOfRows) {
                SecondRows++;
            }
        }

        return true;
    }

    private void onClickFromDate() {
        DateUtility.showDatePickerDialog(this, tvFromDate);
    }

    private void onClickToDate() {
        DateUtility.showDatePickerDialog(this, tvToDate);
    }

    /**
     * Searches the de-worming records of the selected village.
     */
    private void onClickSearch() {
        // Only the visible village text is checked here; FillGrid checks the tag.
        if (StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(this, "Please select village name");
            return;
        } else {
            FillGrid();
        }
        // Modify and delete return to disabled after every search, even when FillGrid finds
        // nothing, so a record must be picked again before either can run.
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        setSpicesDetailEnable(true);
        invalidateOptionsMenu();
    }

    /**
     * Turns the species row, its count field and the select row on or off together.
     */
    private void setSpicesDetailEnable(boolean b) {
        llSpeciesDetails.setEnabled(b);
        llSpecies.setEnabled(b);
        etTotalAnimalsDeWormed.setEnabled(b);
        llSelect.setEnabled(b);
    }

    /**
     * Fill Grid For Details Information
     */
    private void FillGrid() {
        // The tag is the location ID from the village pick. onClickSearch has already required the
        // village text, and the pick sets text and tag together.
        if (StringUtility.isNullString(tvSearchVillage.getTag().toString())) {
            ErrorHandler.showErrorDialog(this, "village name can not empty");
            return;
        } else {
            // The range covers whole days. The from date starts at midnight and the to date ends
            // at its last millisecond, so with both set to the same day every record of that day
            // matches. Both tags are read as Calendar.
            String varFromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
            String varToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
            Cursor cursorDewormedList = GetAllDewarmedList(tvSearchVillage.getTag().toString(), varFromDate, varToDate, personnelID);
            if (DatabaseHelper.checkCursor(cursorDewormedList)) {
                ArrayList<MassDewormingLastDetailsVO> listMassDewormingLastDetailsVO = new ArrayList<>();
                cursorDewormedList.moveToFirst();
                for (int _i = 0; _i < cursorDewormedList.getCount(); _i++) {

                    // Cursor columns map as follows: 0 de-worming date, 1 location ID, 2 batch, 3
                    // medicine, 4 dosage, 5 next date, 6 manufacturer, 7 location name, 8 animal
                    // count, 9 species. Both dates are kept as text and as a parsed Calendar.
                    MassDewormingLastDetailsVO objMassDew = new MassDewormingLastDetailsVO();
                    objMassDew.DewormedDtStr = cursorDewormedList.getString(0);
                    objMassDew.DewormedDt = DateUtility.getCalendar(cursorDewormedList.getString(0));

                    objMassDew.LocationID = cursorDewormedList.getString(1);
                    objMassDew.BatchNo = cursorDewormedList.getString(2);
                    objMassDew.MedicineDesc = cursorDewormedList.getString(3);
                    objMassDew.DosageQty = cursorDewormedList.getString(4);
                    objMassDew.NextDewormingDtStr = cursorDewormedList.getString(5);
                    objMassDew.NextDewormingDt = DateUtility.getCalendar(cursorDewormedList.getString(5));

                    objMassDew.Manufacturer = cursorDewormedList.getString(6);
                    objMassDew.LocationName = cursorDewormedList.getString(7);
                    objMassDew.SpeciesCnt = cursorDewormedList.getString(8);
                    objMassDew.SpeciesName = cursorDewormedList.getString(9);

                    listMassDewormingLastDetailsVO.add(objMassDew);

                    cursorDewormedList.moveToNext();
                }

                // The cursor is closed before the list is handed on; the list already holds every
                // value read from it.
                cursorDewormedList.close();
                displayMassDeWormingDetails(listMassDewormingLastDetailsVO);

            } else {
                // GetAllDewarmedList returns null when its query throws, so the close is guarded.
                if (cursorDewormedList != null) cursorDewormedList.close();
                ErrorHandler.showErrorDialog(this, "Details not found");
                return;
            }
        }
    }

    /**
     * Displaying values of MassDeWorming
     */
    private void displayMassDeWormingDetails(ArrayList<MassDewormingLastDetailsVO> listMassDewormingLastDetailsVO) {
        // A non-empty list makes the results layout visible; otherwise the layout keeps its
        // current visibility.
        if (listMassDewormingLastDetailsVO != null && listMassDewormingLastDetailsVO.size() > 0) {
            llMassDeWorming.setVisibility(View.VISIBLE);
        }

        // The whole list goes to a new details fragment as a serializable argument, and replace
        // drops whatever fragment held the previous results.
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("MassDeWormingDetails", listMassDewormingLastDetailsVO);

        Fragment fragmentMassDeWormedDetails = new Mass_De_Worming_Details_Fragment();
        fragmentMassDeWormedDetails.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentFrameMassDeWormed, fragmentMassDeWormedDetails);
        transaction.commit();
    }

    /**
     * Cursor to get the DeWormed Animals; null if the query fails.
     */
    private Cursor GetAllDewarmedList(String varLocationID, String varFromDate, String varToDate, String personnelID) {
        Cursor cursorDewormedList = null;
        try {
            // An empty location ID runs the date and personnel query with no location filter; any
            // other ID restricts it to that location. An exception is shown as a dialog and null
            // is returned, so callers must check for null.
            if (StringUtility.isNullString(varLocationID)) {
                cursorDewormedList = dbUtilObj.CheckDewarmedAnimals(varFromDate, varToDate, personnelID);
            } else {
                cursorDewormedList = dbUtilObj.getDewarmedAnimals(varFromDate, varToDate, varLocationID, personnelID);
            }
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(this, e.toString());
        }

        return cursorDewormedList;


    }

    /**
     * Loads one stored record back into the form for modify or delete. It fills the date, village,
     * dosage, manufacturer, batch, de-wormer, species and count, then fetches the animal IDs
     * stored for that date and species and rebuilds dgSelect and the species lists from them.
     * Finally it enables modify and delete and disables save.
     */
    public void modifyDetails(MassDewormingLastDetailsVO objDeworm) {
        setSpicesDetailEnable(true);
        varDewormeddateString = objDeworm.DewormedDtStr;

        // A blank or default record date leaves tvDateofDeWorming, RequestedDtString and
        // RequestedDt as they were.
        if (!StringUtility.isNullString(objDeworm.DewormedDtStr) && !DateUtility.isDefaultDate(objDeworm.DewormedDt)) {
            tvDateofDeWorming.setTag(objDeworm.DewormedDt);
            tvDateofDeWorming.setText(DateUtility.getFormatedDate(objDeworm.DewormedDt, "dd-MM-yyyy"));
            RequestedDtString = DateUtility.getFormatedDate(objDeworm.DewormedDt, "yyyy-MM-dd HH:mm:ss.SSS");
            RequestedDt = objDeworm.DewormedDt;
        }

        tvVillage.setText(objDeworm.LocationName);
        tvVillage.setTag(objDeworm.LocationID);

        // Settting new Value
        locationCD = objDeworm.LocationID;
        locationIDvacc = objDeworm.LocationID;

        etDosage.setText(objDeworm.DosageQty);
        etManufacturer.setText(objDeworm.Manufacturer);
        etBatchNumber.setText(objDeworm.BatchNo);

        tvDeWormerName.setText(objDeworm.MedicineDesc);
        tvSpecies.setText(objDeworm.SpeciesName);

        etTotalAnimalsDeWormed.setText(objDeworm.SpeciesCnt);
        // The lookup date is RequestedDtString, which the date branch above sets from this record.
        GetAnimalIDPopup(RequestedDtString, objDeworm.SpeciesName);

        dgSelect = new ArrayList<>();

        // Joins the IDs with ';' and drops the final separator. IDs A1 and B2 give "A1;B2;", shown
        // as "A1;B2".
        if (arrGetAnimalID != null && arrGetAnimalID.size() > 0) {
            StringBuilder Animalids = new StringBuilder();
            for (int intCnt2 = 0; intCnt2 < arrGetAnimalID.size(); intCnt2++) {
                Animalids.append(arrGetAnimalID.get(intCnt2).toString() + ";");
            }

            tvSelect.setText(Animalids.subSequence(0, Animalids.length() - 1));
            ArrayList<Integer> listInteger = new ArrayList<Integer>();
            // A selection adapter is built over the animals eligible for this village, species and
            // date, and its selected details are read back into dgSelect. The stored count is
            // parsed as an int for it, so a count that is not a whole number throws here.
            dgSelect = new SelectSpicesDetailsAdapter(this, R.layout.activity_health_mass_de_worming_show_dialog_content,
                    getListOfSelectedDetails(), listInteger, tvSelect,
                    Integer.parseInt(etTotalAnimalsDeWormed.getText().toString().trim())).getSelectedAllDetails();

        }

        // Set from the record date even when the date branch above was skipped. Delete and modify
        // match old rows on this string.
        updateDateString = DateUtility.getFormatedDate(objDeworm.DewormedDt, "yyyy-MM-dd HH:mm:ss.SSS");
        updateDate = objDeworm.DewormedDt;

        arrPopupSaveBoth = new ArrayList<>();
        arrPopupSaveBuffalo = new ArrayList<>();
        arrPopupSaveCattle = new ArrayList<>();

        // Only the list matching the species text gets the IDs; the other two stay empty.
        if (dgSelect.size() > 0) {
            int rowcount = dgSelect.size();
            for (int _i = 0; _i < rowcount; _i++) {
                if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo")) {
                    arrPopupSaveBuffalo.add(dgSelect.get(_i).getAnimalTagID());
                }
                if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle")) {
                    arrPopupSaveCattle.add(dgSelect.get(_i).getAnimalTagID());
                }
                if (tvSpecies.getText().toString().equalsIgnoreCase("Both")) {
                    arrPopupSaveBoth.add(dgSelect.get(_i).getAnimalTagID());
                }
            }
        }

        // With a record loaded, the menu switches from save to modify and delete.
        isBtnDeleteEnabled = true;
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        setSpicesDetailEnable(true);
        invalidateOptionsMenu();
    }

    private void UpdateGriddata() {
        ArrayList<SpiceDetailsVO> listAnimalsEligibleForVaccination = new ArrayList<>();
        Cursor cursorSpiceDetails = dbUtilObj.getAnimalsEligibleforVaccination_New_VaccDate(tvVillage.getTag().toString(), tvSpecies.getText().toString(), DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(cursorSpiceDetails)) {
            cursorSpiceDetails.moveToFirst();
            for (int intCnt = 0; cursorSpiceDetails.getCount() > intCnt; intCnt++) {
                SpiceDetailsVO objSpiceDetails = new SpiceDetailsVO(cursorSpiceDetails.getString(0), cursorSpiceDetails.getString(1), cursorSpiceDetails.getString(2), cursorSpiceDetails.getString(3), cursorSpiceDetails.getString(4), cursorSpiceDetails.getString(5),
                        cursorSpiceDetails.getString(6), false, "0");
                listAnimalsEligibleForVaccination.add(objSpiceDetails);
                cursorSpiceDetails.moveToNext();
            }
        }
        if (cursorSpiceDetails != null) cursorSpiceDetails.close();

        dgSelect = new ArrayList<>();

        ArrayList<SpiceDetailsVO> listVaccinationDetailsPopup = new ArrayList<>();

        if (dgSelect != null && dgSelect.size() > 0) {
            for (int intCnt = 0; intCnt < listAnimalsEligibleForVaccination.size(); intCnt++) {
                for (int intCnt2 = 0; intCnt2 < dgSelect.size(); intCnt2++) {
                    if (listAnimalsEligibleForVaccination.get(intCnt).getOwnerName().equalsIgnoreCase(dgSelect.get(intCnt2).getOwnerName())
                            && listAnimalsEligibleForVaccination.get(intCnt).getAnimalTagID().equalsIgnoreCase(dgSelect.get(intCnt2).getAnimalTagID())
                            && listAnimalsEligibleForVaccination.get(intCnt).getSpeciesName().equalsIgnoreCase(dgSelect.get(intCnt2).getSpeciesName())
                            && listAnimalsEligibleForVaccination.get(intCnt).getGender().equalsIgnoreCase(dgSelect.get(intCnt2).getGender())) {

                        listAnimalsEligibleForVaccination.remove(intCnt);

                        listAnimalsEligibleForVaccination.add(intCnt,
                                new SpiceDetailsVO(dgSelect.get(intCnt2).getOwnerName(), dgSelect.get(intCnt2).getAnimalTagID(), dgSelect.get(intCnt2).getGender(),
                                        dgSelect.get(intCnt2).getSpeciesName(), dgSelect.get(intCnt2).getBirthDt(), dgSelect.get(intCnt2).getLastVaccinationDt(),
                                        dgSelect.get(intCnt2).getHamlet(), dgSelect.get(intCnt2).isSelected(), dgSelect.get(intCnt2).getNoOfAnimal()));

                        SpiceDetailsVO objSpiceDetails = dgSelect.get(intCnt2);
                        objSpiceDetails.setOwnerName(dgSelect.get(intCnt2).getOwnerName());
                        objSpiceDetails.setAnimalTagID(dgSelect.get(intCnt2).getAnimalTagID());
                        objSpiceDetails.setGender(dgSelect.get(intCnt2).getGender());
                        objSpiceDetails.setSpeciesName(dgSelect.get(intCnt2).getSpeciesName());
                        objSpiceDetails.setBirthDt(dgSelect.get(intCnt2).getBirthDt());
                        objSpiceDetails.setLastVaccinationDt(dgSelect.get(intCnt2).getLastVaccinationDt());
                        objSpiceDetails.setHamlet(dgSelect.get(intCnt2).getHamlet());
                        objSpiceDetails.setSelected(dgSelect.get(intCnt2).isSelected());
                        listVaccinationDetailsPopup.add(objSpiceDetails);
                    }
                }
            }
        }
    }

    /**
     * Shows the result message and resets the screen on OK.
     */
    private void showDialogGenerateMessageSuccessfully(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Every press of Ok restarts the activity, so success and failure messages both end on a
        // fresh form.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog, int which) {
                onClickReset();
                invalidateOptionsMenu();
            }
        });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Relaunches with the same intent after finishing, so the intent's extras survive while every
     * field and view returns to its onCreate state.
     */
    private void onClickReset() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Shows the dialog for selecting the animals of the chosen species.
     */
    private void onClickSelect() {
        if (!setSelectValidation()) {
            return;
        }

        // The progress overlay covers the screen while the eligible animals are queried and the
        // adapter is built on the main thread. It is hidden once the dialog is showing.
        pdBg.setVisibility(View.VISIBLE);
        tvProgressMessage.setText(getResources().getString(R.string.loading));

        final ArrayList<Integer> listInteger = new ArrayList<Integer>();
        // The adapter receives the eligible animals, an empty integer list, the tvSelect view and
        // the typed total parsed as an int.
        final SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(this, R.layout.activity_health_mass_de_worming_show_dialog_content,
                getListOfSelectedDetails(), listInteger, tvSelect, Integer.parseInt(etTotalAnimalsDeWormed.getText().toString().trim()));

        final Dialog dialogAddedlvSpecies = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedlvSpecies.setContentView(R.layout.activity_health_mass_de_worming_show_dialog);

        ListView lvSpecies = (ListView) dialogAddedlvSpecies.findViewById(R.id.lvSpecies);
        lvSpecies.setAdapter(adpt);

        Button btnOk = (Button) dialogAddedlvSpecies.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. The selection is then copied from the adapter
                // into dgSelect, and the three species lists are rebuilt with only the list for
                // the current species text filled.
                if (dialogAddedlvSpecies != null && dialogAddedlvSpecies.isShowing()) {
                    dialogAddedlvSpecies.dismiss();
                }

                dgSelect = new ArrayList<SpiceDetailsVO>();
                dgSelect = adpt.getSelectedAllDetails();

                arrPopupSaveBoth = new ArrayList<>();
                arrPopupSaveBuffalo = new ArrayList<>();
                arrPopupSaveCattle = new ArrayList<>();

                int rowcount = dgSelect.size();
                if (dgSelect.size() > 0) {
                    for (int indexSelectDg = 0; indexSelectDg < rowcount; indexSelectDg++) {
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo")) {
                            arrPopupSaveBuffalo.add(dgSelect.get(indexSelectDg).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle")) {
                            arrPopupSaveCattle.add(dgSelect.get(indexSelectDg).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Both")) {
                            arrPopupSaveBoth.add(dgSelect.get(indexSelectDg).getAnimalTagID());
                        }
                    }
                }
            }
        });

        Button btnDelete = (Button) dialogAddedlvSpecies.findViewById(R.id.btnDelete);
        // The delete button is hidden and the dialog is set non-cancelable, leaving Ok as its way
        // out.
        btnDelete.setVisibility(View.GONE);

        dialogAddedlvSpecies.setCancelable(false);
        dialogAddedlvSpecies.show();

        // isShowing is checked after show, so the overlay is removed once the dialog is up.
        if (dialogAddedlvSpecies.isShowing()) {
            pdBg.setVisibility(View.GONE);
        }
    }


    /**
     * Queries animals by the village tag, the species text and the de-worming date with
     * milliseconds. It maps columns 0 to 6 into SpiceDetailsVO rows that start unselected with a
     * count of "0". The loop stops at isAfterLast rather than at a count, and an empty list comes
     * back when the cursor is rejected.
     */
    private ArrayList<SpiceDetailsVO> getListOfSelectedDetails() {
        ArrayList<SpiceDetailsVO> listAnimalsEligibleForVaccination = new ArrayList<>();
        Cursor cursorSpiceDetails = dbUtilObj.getAnimalsEligibleforVaccination_New_VaccDate(tvVillage.getTag().toString(), tvSpecies.getText().toString(), DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(cursorSpiceDetails)) {
            cursorSpiceDetails.moveToFirst();
            for (int intCnt = 0; !cursorSpiceDetails.isAfterLast(); intCnt++) {
                SpiceDetailsVO objSpiceDetails = new SpiceDetailsVO(cursorSpiceDetails.getString(0), cursorSpiceDetails.getString(1), cursorSpiceDetails.getString(2), cursorSpiceDetails.getString(3), cursorSpiceDetails.getString(4), cursorSpiceDetails.getString(5),
                        cursorSpiceDetails.getString(6), false, "0");
                listAnimalsEligibleForVaccination.add(objSpiceDetails);
                cursorSpiceDetails.moveToNext();
            }
        }
        if (cursorSpiceDetails != null) cursorSpiceDetails.close();
        return listAnimalsEligibleForVaccination;
    }

    private boolean CheckTotalAnimals(StringBuilder sbMsg) {
        arrTotalDamSire = new ArrayList<String>();
        return true;
    }

    /**
     * Validates the input and asks for confirmation before saving.
     */
    private void onClickSave() {
        // Existing records for the village in the search range only change the wording of the
        // confirm dialog. With no village tag the lookup is skipped and the count is 0; a null
        // cursor from a failed query also counts as 0.
        String varFromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
        String varToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
        Cursor cursorDewormedList = tvVillage.getTag() == null ? null : GetAllDewarmedList(tvVillage.getTag().toString(), varFromDate, varToDate, personnelID);

        int intCnt = cursorDewormedList == null ? 0 : cursorDewormedList.getCount();
        if (cursorDewormedList != null) cursorDewormedList.close();

        // Village and de-wormer text must both be present; otherwise the mandatory-fields message
        // is shown and nothing else is checked.
        if (!StringUtility.isNullString(tvVillage.getText().toString()) && !StringUtility.isNullString(tvDeWormerName.getText().toString())) {
            // The date of de-worming must not be in the future
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateofDeWorming.getTag()) < 0) {
                ErrorHandler.showErrorDialog(this, "Date of Deworming Should Be Less Than or Equal to Current Date");
                return;
            }

            if (StringUtility.isNullString(tvSpecies.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter Data for Atleast One Species");
                return;
            }

            if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Total Animals De-Wormed Value");
                return;
            }
            if (!CheckTestingCharges()) {
                ErrorHandler.showErrorDialog(this, "Animal Count Can Not Be Negative");
                return;
            }
            if (!CheckForDuplicateSplecies()) {
                ErrorHandler.showErrorDialog(this, "Species already added");
                return;
            }
            // stringCurrentDate keeps the picked time with its milliseconds. DateOfDewormingStr is
            // the same moment rewritten with a pattern that ends in a literal .000 in place of the
            // milliseconds, and DateOfDeworming is parsed back from that string.
            String stringCurrentDate = DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            DateOfDewormingStr = DateUtility.getFormatedDate(stringCurrentDate, "yyyy-MM-dd HH:mm:ss.000");
            DateOfDeworming = DateUtility.getCalendar(DateOfDewormingStr);

            // Unlike the edit path, DateOfDeworming1 here is a separate Calendar parsed from the
            // string.
            DateOfDewormingStr1 = stringCurrentDate;
            DateOfDeworming1 = DateUtility.getCalendar(stringCurrentDate);

            //Saving Local Variables Information
            VillageName = tvVillage.getText().toString();
            DrugType = tvDeWormerName.getText().toString();
            // Dosage, manufacturer and batch are trimmed on this path.
            Dosage = etDosage.getText().toString().trim();
            Manufacturer = etManufacturer.getText().toString().trim();
            BatchNumber = etBatchNumber.getText().toString().trim();
            TotalAnimals = 0;
            ModifyDewarmingDateStr = DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            // ModifyDewarmingDate is the tag Calendar itself, not a copy. SaveDetails later sets
            // its milliseconds in place.
            ModifyDewarmingDate = (Calendar) tvDateofDeWorming.getTag();
            locationCD = tvVillage.getTag().toString();
            locationIDvacc = tvVillage.getTag().toString();
            // Species and TotalAnimals are set only when at least one animal was confirmed, and
            // Species then ends up as the species text.
            int rowCount = dgSelect.size();
            OBJDewormingDetails = new ArrayList<GroupActivityDetails>();

            if (rowCount > 0) {
                //Data Model For Activity
                GroupActivityDetails saveTransectionOfMassDewormeded = new GroupActivityDetails();
                saveTransectionOfMassDewormeded.setSpecies(tvSpecies.getText().toString());
                saveTransectionOfMassDewormeded.setNoOfAnimal(etTotalAnimalsDeWormed.getText().toString().trim());
                OBJDewormingDetails.add(saveTransectionOfMassDewormeded);
                // TotalAnimals starts at 0 above, so it ends as the typed total: typing 25 gives
                // 25.
                TotalAnimals = TotalAnimals + Integer.parseInt(etTotalAnimalsDeWormed.getText().toString().trim());

                if (rowCount == 1) {
                    Species = tvSpecies.getText().toString();
                } else {
                    Species = "";
                }
                Species = tvSpecies.getText().toString();
            }
            StringBuilder sbMsg = new StringBuilder();
            if (!CheckTotalAnimals(sbMsg)) {
                ErrorHandler.showErrorDialog(this, sbMsg.toString());
                return;
            }
            StringBuilder sbMsg1 = new StringBuilder();
            // Either message leads to the same save on Yes.
            if (intCnt > 0) {
                showSaveConfirmDialog(sbMsg1, "Mass Dewarming already done." + "Do you want to continue?");
            } else {
                showSaveConfirmDialog(sbMsg1, "All the validations has been done. " + "Do you want to save the transaction?");
            }

        } else {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
            return;
        }
    }

    /**
     * Yes closes the dialog and runs SaveDetails; NO closes it without saving.
     */
    private void showSaveConfirmDialog(StringBuilder sbMsg1, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                SaveDetails();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Both outcomes show their message in the same dialog, whose Ok restarts the activity.
     */
    private void SaveDetails() {
        StringBuilder sbOut = new StringBuilder();
        if (SaveDetails(sbOut)) {
            showDialogGenerateMessageSuccessfully(sbOut.toString());
        } else {
            showDialogGenerateMessageSuccessfully(sbOut.toString());
        }
    }

    /**
     * Builds the save as a list of SQL statements. Each insert helper receives saveQuery as its
     * last argument, and ExecuteSql runs the whole list at the end. A missing frequency row stops
     * the save before any statement is queued. The outer loop runs once, with _i at 0.
     */
    private boolean SaveDetails(StringBuilder sbOut) {
        int _i;
        saveQuery = new ArrayList<String>();

        Cursor cursorFrequency = dbUtilObj.getFrequencyForMassDeworming();
        if (!DatabaseHelper.checkCursor(cursorFrequency)) {
            sbOut.append(ErrorHandler.getErrorMessage(1162));
            return false;
        }

        int rowCount = 1;
        for (_i = 0; _i < rowCount; _i++) {
            String selectedSpecies = tvSpecies.getText().toString();

            //Set TextBox Value
            Calendar calDateofDeworming = (Calendar) tvDateofDeWorming.getTag();
            // Sets the tag Calendar's milliseconds to 300 in place and redisplays the date. It
            // then rebuilds DateOfDewormingStr with a literal .000, so the record date string
            // carries zero milliseconds while the tag and ModifyDewarmingDate carry 300.
            calDateofDeworming.set(Calendar.MILLISECOND, 300);
            tvDateofDeWorming.setTag(calDateofDeworming);
            tvDateofDeWorming.setText(DateUtility.getFormatedDate(calDateofDeworming, "dd-MM-yyyy"));
            DateOfDewormingStr = DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.000");
            DateOfDeworming = DateUtility.getCalendar(DateOfDewormingStr);
            ModifyDewarmingDate.set(Calendar.MILLISECOND, 300);
            ModifyDewarmingDateStr = DateUtility.getFormatedDate(ModifyDewarmingDate, "yyyy-MM-dd HH:mm:ss.SSS");
            ModifyDewarmingDate = DateUtility.getCalendar(ModifyDewarmingDateStr);
            // Built once per pass. The frequency in days, from column 0 of the frequency row, is
            // added to DateOfDeworming1 to get the next date: a frequency of 90 gives a next date
            // 90 calendar days later at the same time of day.
            ArrayList<String> massDewormingList = PopulateDewormingListList(cursorFrequency.getInt(0));
            // 'Buffalo' and 'Cattle' (ignoring case) take their own branches. Any other species
            // text takes the last branch, which reads arrPopupSaveBoth and writes 'Both' as the
            // species of the population row.
            if (selectedSpecies.equalsIgnoreCase("Buffalo")) {
                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), saveQuery);

                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    // PopulateSpeciesList2 builds a fresh, identical list for each index read, so
                    // all eight arguments come from the same field values.
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesList2(_i).get(0).toString(), PopulateSpeciesList2(_i).get(1).toString(), PopulateSpeciesList2(_i).get(2).toString(),
                            PopulateSpeciesList2(_i).get(3).toString(), PopulateSpeciesList2(_i).get(4).toString(), PopulateSpeciesList2(_i).get(5).toString(),
                            PopulateSpeciesList2(_i).get(6).toString(), PopulateSpeciesList2(_i).get(7).toString(), saveQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                //Get Animalid For Those Who Were Selected
                if (arrPopupSaveBuffalo.size() > 0) {
                    for (int intCnt2 = 0; intCnt2 < arrPopupSaveBuffalo.size(); intCnt2++) {
                        try {
                            AnimalIDpopup = arrPopupSaveBuffalo.get(intCnt2).toString();
                            // One per-animal row is queued for each buffalo ID. Each index read
                            // rebuilds the list, so all twelve values reflect the ID just
                            // assigned.
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(), PopulateDewormingListList().get(9).toString(),
                                    PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), saveQuery);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            } else if (selectedSpecies.equalsIgnoreCase("Cattle")) {
                // Same three steps as the buffalo branch, reading the cattle list. Here a failed
                // population insert is reported with the same message as a failed header insert.
                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), saveQuery);

                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesList2(_i).get(0).toString(), PopulateSpeciesList2(_i).get(1).toString(), PopulateSpeciesList2(_i).get(2).toString(),
                            PopulateSpeciesList2(_i).get(3).toString(), PopulateSpeciesList2(_i).get(4).toString(), PopulateSpeciesList2(_i).get(5).toString(),
                            PopulateSpeciesList2(_i).get(6).toString(), PopulateSpeciesList2(_i).get(7).toString(), saveQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                //Get Animalid For Those Who Were Selected
                if (arrPopupSaveCattle.size() > 0) {
                    for (int intCnt3 = 0; intCnt3 < arrPopupSaveCattle.size(); intCnt3++) {
                        AnimalIDpopup = arrPopupSaveCattle.get(intCnt3).toString();
                        try {
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(),
                                    PopulateDewormingListList().get(9).toString(), PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), saveQuery);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            } else {//both species
                // The both branch first copies arrPopupSaveBoth. The per-animal loop below is
                // bounded by the copy's size but reads the original, and the two have the same
                // size.
                int intCnt = 0;
                ArrayList<String> arrPopupSaveAllSpicies = new ArrayList<>();
                intCnt = arrPopupSaveBoth.size();

                for (int _k = 0; _k < intCnt; _k++) {
                    arrPopupSaveAllSpicies.add(arrPopupSaveBoth.get(_k).toString());
                }

                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), saveQuery);

                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesListBoth(_i, "Both").get(0).toString(), PopulateSpeciesListBoth(_i, "Both").get(1).toString(),
                            PopulateSpeciesListBoth(_i, "Both").get(2).toString(), PopulateSpeciesListBoth(_i, "Both").get(3).toString(), PopulateSpeciesListBoth(_i, "Both").get(4).toString(),
                            PopulateSpeciesListBoth(_i, "Both").get(5).toString(), PopulateSpeciesListBoth(_i, "Both").get(6).toString(), PopulateSpeciesListBoth(_i, "Both").get(7).toString(), saveQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                if (arrPopupSaveBoth.size() > 0) {
                    for (int _j = 0; _j < arrPopupSaveAllSpicies.size(); _j++) {
                        AnimalIDpopup = arrPopupSaveBoth.get(_j).toString();
                        try {
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(),
                                    PopulateDewormingListList().get(9).toString(), PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), saveQuery);
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(MassDe_Worming_Activity.this, ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            }
        }

        // The frequency cursor is closed after every statement has been queued. The statements
        // then run together under the 'MassDeworming-Save' label, and an empty response counts as
        // success.
        cursorFrequency.close();
        String response = dbUtilObj.ExecuteSql(saveQuery, "MassDeworming-Save");

        if (StringUtility.isNullString(response)) {
            // On success, an outgoing message for the new record is generated for the village's
            // location code, and then the success text is appended.
            new GenerateMessage("INST_MassDeworming", locationCD, null, null, false, this).execute();
            sbOut.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            sbOut.append("Please Contact to admin.\n" + response);
            return false;
        }


    }

    /**
     * Builds the twelve values insertMassDewormingDetails takes, in the order it takes them:
     * location, de-worming date, batch, dosage, personnel, next date, drug, manufacturer, then
     * personnel four more times. Index 5, the next date, is DateOfDeworming1 plus the frequency in
     * days; DateOfDeworming1 itself is left as it is.
     */
    private ArrayList<String> PopulateDewormingListList(int frequency) {
        ArrayList<String> DewormingList = new ArrayList<>();

        // The clone keeps the add from moving DateOfDeworming1. In the edit path that object is
        // the date view's tag, so adding to it directly would shift the form's date and every
        // later use of it.
        Calendar nextDewormingDate = (Calendar) DateOfDeworming1.clone();
        nextDewormingDate.add(Calendar.DATE, frequency);
        DewormingList.add(locationCD);
        DewormingList.add(DateOfDewormingStr);
        DewormingList.add(BatchNumber);
        DewormingList.add(Dosage);
        DewormingList.add(personnelID);
        DewormingList.add(DateUtility.getFormatedDate(nextDewormingDate,"yyyy-MM-dd HH:mm:ss.SSS"));
        DewormingList.add(DrugType);
        DewormingList.add(Manufacturer);
        DewormingList.add(personnelID);
        DewormingList.add(personnelID);
        DewormingList.add(personnelID);
        DewormingList.add(personnelID);
        return DewormingList;
    }

    /**
     * Eight values for insertDeWormingpopulation, in order: de-worming date string, trimmed typed
     * total, location code, species text, then personnel ID four times. The total is read from the
     * view at call time, not from a snapshot field.
     */
    private ArrayList<String> PopulateSpeciesList2(int intCnter) {
        ArrayList<String> SpeciesListtbl = new ArrayList<>();
        SpeciesListtbl.add(DateOfDewormingStr);
        SpeciesListtbl.add(etTotalAnimalsDeWormed.getText().toString().trim());
        SpeciesListtbl.add(locationCD);
        SpeciesListtbl.add(tvSpecies.getText().toString());
        SpeciesListtbl.add(personnelID);
        SpeciesListtbl.add(personnelID);
        SpeciesListtbl.add(personnelID);
        SpeciesListtbl.add(personnelID);
        return SpeciesListtbl;
    }


    /**
     * Twelve values for insertIndDeworming_MassDewarming, in order: batch, de-worming date,
     * AnimalIDpopup, dosage, drug, manufacturer, the flag "Y", then personnel ID five times.
     * AnimalIDpopup is read when the list is built, so callers rebuild the list after each
     * assignment.
     */
    private ArrayList<String> PopulateDewormingListList() {
        ArrayList<String> IndDewormingListList = new ArrayList<>();
        IndDewormingListList.add(BatchNumber);
        IndDewormingListList.add(DateOfDewormingStr);
        IndDewormingListList.add(AnimalIDpopup);
        IndDewormingListList.add(Dosage);
        IndDewormingListList.add(DrugType);
        IndDewormingListList.add(Manufacturer);
        IndDewormingListList.add("Y");
        IndDewormingListList.add(personnelID);
        IndDewormingListList.add(personnelID);
        IndDewormingListList.add(personnelID);
        IndDewormingListList.add(personnelID);
        IndDewormingListList.add(personnelID);
        return IndDewormingListList;
    }

    /**
     * The same eight values as PopulateSpeciesList2, except that the species comes from the
     * argument (callers pass "Both") and the typed total is not trimmed.
     */
    private ArrayList<String> PopulateSpeciesListBoth(int intCnter, String Species) {
        ArrayList<String> indSpeciesListtbl = new ArrayList<>();
        indSpeciesListtbl.add(DateOfDewormingStr);
        indSpeciesListtbl.add(etTotalAnimalsDeWormed.getText().toString());
        indSpeciesListtbl.add(locationCD);
        indSpeciesListtbl.add(Species);
        indSpeciesListtbl.add(personnelID);
        indSpeciesListtbl.add(personnelID);
        indSpeciesListtbl.add(personnelID);
        indSpeciesListtbl.add(personnelID);
        return indSpeciesListtbl;
    }

    /**
     * Asks for confirmation before deleting the selected record.
     */
    private void onClickDelete() {
        AlertDialog.Builder DeletemMesage = new AlertDialog.Builder(this);

        DeletemMesage.setMessage("Are you sure to delete the item, it will delete the data permanently.");
        DeletemMesage.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                        // Only Yes reaches DeleteProcess1; NO just closes the dialog.
                        DeleteProcess1();
                    }
                });
        DeletemMesage.setNegativeButton("NO", null);
        DeletemMesage.setCancelable(false);
        DeletemMesage.show();
    }

    /**
     * Deletes the selected record permanently.
     */
    private void DeleteProcess1() {
        DateUtility.getFormatedDate(RequestedDt, "yyyy-MM-dd HH:mm:ss.000");
        StringBuilder sbOut = new StringBuilder();
        ArrayList<String> lstQuery = new ArrayList<>();

        try {
            // deleteDewarming queues the delete statements into lstQuery and returns two ID sets.
            // It matches on the location code, the personnel ID, the de-wormer name now shown and
            // updateDateString. The ID sets go into the delete message once ExecuteSql reports no
            // error. An exception or an error response becomes an admin message, and every outcome
            // ends in the restarting dialog.
            String [][] ids= dbUtilObj.deleteDewarming(locationCD, personnelID, tvDeWormerName.getText().toString(), updateDateString, lstQuery);
            String error = dbUtilObj.ExecuteSql(lstQuery,"DEL_MassDeworming");

            if (StringUtility.isNullString(error)) {
                new GenerateMessage("DEL_MassDeworming", locationCD, ids[0], ids[1], true, this).execute();
                showDialogGenerateMessageSuccessfully("Record deleted successfully");
            } else {
                showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + error);
            }
        } catch (Exception e) {
            showDialogGenerateMessageSuccessfully("Please Contact to admin.\n" + e.getMessage());
        }
    }

    /**
     * Validates the input and asks for confirmation before modifying.
     */
    private void onClickEdit() {
        /*Search Records For DeWormed*/
        String varFromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
        String varToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
        Cursor cursorDewormedList = GetAllDewarmedList(tvVillage.getTag().toString(), varFromDate, varToDate, personnelID);

        int intCnt = cursorDewormedList.getCount();
        cursorDewormedList.close();

        // The same checks as onClickSave, in the same order.
        if (!StringUtility.isNullString(tvVillage.getText().toString()) && !StringUtility.isNullString(tvDeWormerName.getText().toString())) {
            // The date of de-worming must not be in the future
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateofDeWorming.getTag()) < 0) {
                ErrorHandler.showErrorDialog(this, "Date of Deworming Should Be Less Than or Equal to Current Date");
                return;
            }

            if (StringUtility.isNullString(tvSpecies.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter Data for Atleast One Species");
                return;
            }
            if (StringUtility.isNullString(tvSpecies.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter Data for Atleast One Species");
                return;
            }
            if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Enter Total Animals De-Wormed Value");
                return;
            }
            if (!CheckTestingCharges()) {
                ErrorHandler.showErrorDialog(this, "Animal Count Can Not Be Negative");
                return;
            }
            if (!CheckForDuplicateSplecies()) {
                ErrorHandler.showErrorDialog(this, "Species already added");
                return;
            }

            updateDate = (Calendar) tvDateofDeWorming.getTag();
            DateOfDeworming = (Calendar) tvDateofDeWorming.getTag();
            // Unlike onClickSave, the date string here keeps the picked milliseconds, and Dosage,
            // Manufacturer and BatchNumber below are stored untrimmed.
            DateOfDewormingStr = DateUtility.getFormatedDate(DateOfDeworming, "yyyy-MM-dd HH:mm:ss.SSS");
            // DateOfDeworming1, updateDate and DateOfDeworming all refer to the Calendar held as
            // the tvDateofDeWorming tag.
            DateOfDeworming1 = updateDate;
            DateOfDewormingStr1 = DateUtility.getFormatedDate(DateOfDeworming1, "yyyy-MM-dd HH:mm:ss.SSS");
            VillageName = tvVillage.getText().toString();
            DrugType = tvDeWormerName.getText().toString();
    
            Dosage = etDosage.getText().toString();
            Manufacturer = etManufacturer.getText().toString();
            BatchNumber = etBatchNumber.getText().toString();

            Calendar calDateofDe = (Calendar) tvDateofDeWorming.getTag();
            DateOfDeleteString = DateUtility.getFormatedDate(calDateofDe, "yyyy-MM-dd HH:mm:ss.SSS");
            TotalAnimals = 0;
            ModifyDewarmingDateStr = DateUtility.getFormatedDate((Calendar) tvDateofDeWorming.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            // ModifyDewarmingDate is a parsed copy on this path, so later changes to it leave the
            // tag alone.
            ModifyDewarmingDate = DateUtility.getCalendar(ModifyDewarmingDateStr);

            OBJDewormingDetails = new ArrayList<>();

            int rowCount = dgSelect.size();
            // The same species and total bookkeeping as onClickSave, done only when animals were
            // confirmed.
            if (rowCount > 0) {
                GroupActivityDetails saveTransectionOfMassDewormeded = new GroupActivityDetails();
                saveTransectionOfMassDewormeded.setSpecies(tvSpecies.getText().toString());
                saveTransectionOfMassDewormeded.setNoOfAnimal(etTotalAnimalsDeWormed.getText().toString().trim());
                OBJDewormingDetails.add(saveTransectionOfMassDewormeded);
                TotalAnimals = TotalAnimals + Integer.parseInt(etTotalAnimalsDeWormed.getText().toString().trim());
                if (rowCount == 1) {
                    Species = tvSpecies.getText().toString();
                } else {
                    Species = "";
                }
                Species = tvSpecies.getText().toString();
            }
            StringBuilder sbMsg = new StringBuilder();
            if (!CheckTotalAnimals(sbMsg)) {
                ErrorHandler.showErrorDialog(this, sbMsg.toString());
                return;
            }
            // On this path the existing-record count does not change the dialog.
            if (intCnt > 0) showModifyConfirmDialog();
            else showModifyConfirmDialog();

        } else {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
            return;
        }
    }

    /**
     * Yes closes the dialog and runs ModifyDetails; NO leaves everything as it was.
     */
    private void showModifyConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. " +
                "Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                ModifyDetails();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Runs the modification and shows the result.
     */
    private void ModifyDetails() {
        // Both outcomes end in the restarting result dialog.
        StringBuilder sbOut = new StringBuilder();
        if (ModifyDetailsProcess(sbOut)) {
            showDialogGenerateMessageSuccessfully(sbOut.toString());
        } else {
            showDialogGenerateMessageSuccessfully(sbOut.toString());
        }
    }

    /**
     * Deletes the existing records and inserts the modified ones.
     */
    private boolean ModifyDetailsProcess(StringBuilder sbout) {
        ArrayList<String> lstQuery = new ArrayList<>();

        // Without a frequency row, nothing is removed or inserted.
        Cursor cursorFreq = dbUtilObj.getFrequencyForMassDeworming();
        if (!DatabaseHelper.checkCursor(cursorFreq)) {
            sbout.append(ErrorHandler.getErrorMessage(1162));
            return false;
        }

        try {
            // Rows are matched on the date of the row picked from the grid (updateDateString from
            // modifyDetails), the same date DeleteProcess1 uses.
            String[][] ids = dbUtilObj.deleteDewarmingAnimalID(locationIDvacc, personnelID, DrugType, updateDateString, lstQuery);
            // The delete statements run here on their own, before any insert is built. On success
            // a delete message is generated from the returned IDs.
            String error = dbUtilObj.ExecuteSql(lstQuery, "DEL_MassDeworming");

            if (StringUtility.isNullString(error)) {
                new GenerateMessage("DEL_MassDeworming", locationCD, ids[0], ids[1], true, this, false).execute();
            } else {
                sbout.append(ErrorHandler.getErrorMessage(1044));
                return false;
            }
        } catch (Exception e) {
            sbout.append(ErrorHandler.getErrorMessage(1044));
            return false;
        }

        // A new list keeps the deletes that have already run out of the insert run.
        lstQuery = new ArrayList<>();
        //Insert new records in Db
        int rowCount = 1;
        for (int intCnt1 = 0; intCnt1 < rowCount; intCnt1++) {
            String selectedSpecies = tvSpecies.getText().toString();
            // Both date strings come from Calendars set in onClickEdit, with milliseconds kept.
            // DateOfDeworming is the date view's tag.
            ModifyDewarmingDateStr = DateUtility.getFormatedDate(ModifyDewarmingDate, "yyyy-MM-dd HH:mm:ss.SSS");
            DateOfDewormingStr = DateUtility.getFormatedDate(DateOfDeworming, "yyyy-MM-dd HH:mm:ss.SSS");
            ArrayList<String> massDewormingList = PopulateDewormingListList(cursorFreq.getInt(0));

            // The branches, species lists and argument lists match SaveDetails, but failures are
            // reported through sbout instead of an error dialog.
            if (selectedSpecies.equalsIgnoreCase("Buffalo")) {
                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), lstQuery);

                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesList2(intCnt1).get(0).toString(), PopulateSpeciesList2(intCnt1).get(1).toString(), PopulateSpeciesList2(intCnt1).get(2).toString(),
                            PopulateSpeciesList2(intCnt1).get(3).toString(), PopulateSpeciesList2(intCnt1).get(4).toString(), PopulateSpeciesList2(intCnt1).get(5).toString(),
                            PopulateSpeciesList2(intCnt1).get(6).toString(), PopulateSpeciesList2(intCnt1).get(7).toString(), lstQuery);
                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                //Get Animalid For Those Who Were Selected
                if (arrPopupSaveBuffalo.size() > 0) {
                   for (int intCnt2 = 0; intCnt2 < arrPopupSaveBuffalo.size(); intCnt2++) {
                        AnimalIDpopup = arrPopupSaveBuffalo.get(intCnt2).toString();
                        try {
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(),
                                    PopulateDewormingListList().get(9).toString(), PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), lstQuery);
                        } catch (Exception e) {
                            sbout.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            } else if (selectedSpecies.equalsIgnoreCase("Cattle")) {
                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), lstQuery);

                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesList2(intCnt1).get(0).toString(), PopulateSpeciesList2(intCnt1).get(1).toString(), PopulateSpeciesList2(intCnt1).get(2).toString(),
                            PopulateSpeciesList2(intCnt1).get(3).toString(), PopulateSpeciesList2(intCnt1).get(4).toString(), PopulateSpeciesList2(intCnt1).get(5).toString(),
                            PopulateSpeciesList2(intCnt1).get(6).toString(), PopulateSpeciesList2(intCnt1).get(7).toString(), lstQuery);
                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                //Get Animalid For Those Who Were Selected
                if (arrPopupSaveCattle.size() > 0) {
                    for (int intCnt3 = 0; intCnt3 < arrPopupSaveCattle.size(); intCnt3++) {
                        AnimalIDpopup = arrPopupSaveCattle.get(intCnt3).toString();
                        try {
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(),
                                    PopulateDewormingListList().get(9).toString(), PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), lstQuery);
                        } catch (Exception e) {
                            sbout.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            } else {
                // Copies the both list and queues one per-animal row for each copied ID.
                int intCnt = 1;
                ArrayList<String> arrPopupSaveAllSpicies = new ArrayList<>();
                intCnt = arrPopupSaveBoth.size();
                for (int intCnt2 = 0; intCnt2 < intCnt; intCnt2++) {
                    arrPopupSaveAllSpicies.add(arrPopupSaveBoth.get(intCnt2).toString());
                }

                try {
                    dbUtilObj.insertMassDewormingDetails(massDewormingList.get(0).toString(), massDewormingList.get(1).toString(), massDewormingList.get(2).toString(),
                            massDewormingList.get(3).toString(), massDewormingList.get(4).toString(), massDewormingList.get(5).toString(),
                            massDewormingList.get(6).toString(), massDewormingList.get(7).toString(), massDewormingList.get(8).toString(),
                            massDewormingList.get(9).toString(), massDewormingList.get(10).toString(), massDewormingList.get(11).toString(), lstQuery);

                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1044));
                    return false;
                }

                try {
                    dbUtilObj.insertDeWormingpopulation(PopulateSpeciesListBoth(intCnt1, "Both").get(0).toString(), PopulateSpeciesListBoth(intCnt1, "Both").get(1).toString(),
                            PopulateSpeciesListBoth(intCnt1, "Both").get(2).toString(), PopulateSpeciesListBoth(intCnt1, "Both").get(3).toString(),
                            PopulateSpeciesListBoth(intCnt1, "Both").get(4).toString(), PopulateSpeciesListBoth(intCnt1, "Both").get(5).toString(),
                            PopulateSpeciesListBoth(intCnt1, "Both").get(6).toString(), PopulateSpeciesListBoth(intCnt1, "Both").get(7).toString(),
                            lstQuery);
                } catch (Exception e) {
                    sbout.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                if (arrPopupSaveAllSpicies.size() > 0) {
                   for (int intCnt4 = 0; intCnt4 < arrPopupSaveAllSpicies.size(); intCnt4++) {
                        AnimalIDpopup = arrPopupSaveAllSpicies.get(intCnt4).toString();
                        try {
                            dbUtilObj.insertIndDeworming_MassDewarming(PopulateDewormingListList().get(0).toString(), PopulateDewormingListList().get(1).toString(), PopulateDewormingListList().get(2).toString(),
                                    PopulateDewormingListList().get(3).toString(), PopulateDewormingListList().get(4).toString(), PopulateDewormingListList().get(5).toString(),
                                    PopulateDewormingListList().get(6).toString(), PopulateDewormingListList().get(7).toString(), PopulateDewormingListList().get(8).toString(),
                                    PopulateDewormingListList().get(9).toString(), PopulateDewormingListList().get(10).toString(), PopulateDewormingListList().get(11).toString(), lstQuery);
                        } catch (Exception e) {
                            sbout.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            }
        }
        cursorFreq.close();
        // All inserts run together. An empty response counts as success and generates the insert
        // message.
        String response = dbUtilObj.ExecuteSql(lstQuery, "MassDeworming-Save");
        if (StringUtility.isNullString(response)) {
            new GenerateMessage("INST_MassDeworming", locationCD, null, null, false, this).execute();
            sbout.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            sbout.append("Please Contact to admin.\n" + response);
            return false;
        }
    }

    /**
     * Refills arrGetAnimalID with column 0 of each row stored for the given date and species name.
     * A default date skips the query and leaves the list empty, which makes modifyDetails skip
     * rebuilding the selection.
     */
    private void GetAnimalIDPopup(String varVaccinationDate, String varSpeciesName) {
        arrGetAnimalID = new ArrayList<String>();
        if (!DateUtility.isDefaultDate(varVaccinationDate)) {
            Cursor cur = dbUtilObj.GetAnimalIDList_MassDewarming(varVaccinationDate, varSpeciesName);
            if (DatabaseHelper.checkCursor(cur)) {
                int cntVar = cur.getCount();
                cur.moveToFirst();
                for (int intCnt = 0; intCnt < cntVar; intCnt++) {
                    arrGetAnimalID.add(cur.getString(0));
                    cur.moveToNext();
                }
            }
            if (cur != null) cur.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Shared data is cleared through the database helper before the base class tears the
        // activity down.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }
}
