/*
 * Records mass vaccinations for a village. The user builds the form from slide-menu pick lists and
 * text fields, may pick individual animals in a dialog, and then saves, modifies or deletes a
 * record through the options menu. Pickers write to TextViews: their text is what save reads, and
 * their tags carry a Calendar or a location ID. onClickSave and onClickEdit copy the form into
 * string fields, which PopulateVaccinationList reads while SaveDetails or UpdateVaccDetails
 * collect SQL statements that ExecuteSql runs in one call before GenerateMessage is started. A
 * search by village and date range lists past records in a fragment, and modifyDetails loads one
 * of them back into the form and switches the menu to modify and delete; each finished save,
 * update or delete ends in a dialog whose OK restarts the activity.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.app.Dialog;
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

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.MassVaccinationVO;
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
 * Form state lives in instance fields rather than being passed between methods. The click handlers
 * fill views, the save and edit paths copy views into fields, and the statement builders read
 * those fields, so the copy step must run before any builder. The three isBtn flags choose the
 * menu mode: save only at start and after a search, modify and delete after modifyDetails.
 */
public class MassVaccination_Activity extends Activity {

    private EditText etManufracturer, etDosage, etBatchNumber, etTotal_Animals_Vaccinated, etSlideMenuSearch;
    private View outsideView, vwDivider;
    private LinearLayout sideNavigationMenu, llVaccinationDate, llVaccinationFor, llVaccineType, llVaccineSubType, llForm, llRoute, llVillage, llSelect, llSpecies, llSearchVillage, llToDate, llFromDate;
    private TextView tvVaccinationDate, tvVaccinationFor, tvVaccineType, tvVaccineSubType, tvForm, tvRoute, tvVillage, tvSpecies, tvProgressMessage, tvSearchVillage, tvToDate, tvFromDate, tvSelect;
    private LinearLayout llLastVaccinationDetails, llVaccinationFillDetails;
    private ListView lvSlideMenuList;
    private ScrollView svFillVaccination;
    private RelativeLayout pdBg;
    private ActionBar mActionBar;
    private Button btnSearch;
    /**
     * The activity starts in save mode. onPrepareOptionsMenu turns these flags into the enabled
     * state of the save, edit and delete items, and each change needs an invalidateOptionsMenu
     * call before the menu shows it.
     */
    private boolean isBtnSaveEnabled = true;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    private DatabaseHelper dbUtilObj;
    /**
     * Built at field initialisation with this activity as its argument; onClickSpecies reads the
     * species groups from it.
     */
    private Populate populate = new Populate(this);
    private String personnelID, mUsername;
    /**
     * dttime holds the Calendar of the record loaded by modifyDetails, and onClickEdit copies it
     * into DateofVaccination. onClickSave copies the current vaccination date tag there instead.
     */
    private Calendar DateofVaccination, dttime;
    private String DateofVaccinationString = "";
    /**
     * Rebuilt from dgSelect on each save or edit. The statement builders read its element 0 only
     * as a fallback, when the species text or the animal count is blank.
     */
    private ArrayList<SpiceDetailsVO> GPActDetails;
    /**
     * Filled by GetAnimalIDPopup with the tag IDs already recorded for the loaded date and
     * species. UpdateVaccDetails copies it into the species list it is about to insert when the
     * user picked no animals in this session.
     */
    private ArrayList<String> arrGetAnimalID;
    private ArrayList<Populate.SpicesVo> listSpicesVo;
    /**
     * One listener serves every clickable row and the search button and dispatches on the view ID.
     * The soft keyboard is closed before any handler runs, so a picker opened while a text field
     * has focus starts without it.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(MassVaccination_Activity.this);
            switch (v.getId()) {
                case R.id.llVaccinationDate:
                    onClickVaccinationDate();
                    break;
                case R.id.llVaccinationFor:
                    onClickVaccinationFor();
                    break;
                case R.id.llVaccineType:
                    onClickVaccineType();
                    break;
                case R.id.llVaccineSubType:
                    onClickVaccineSubType();
                    break;
                case R.id.llForm:
                    onClickForm();
                    break;
                case R.id.llRoute:
                    onClickRoute();
                    break;
                case R.id.llVillage:
                    onClickVillage();
                    break;
                case R.id.llSelect:
                    onClickSelect();

                    break;
                case R.id.llSpecies:
                    onClickSpecies();

                    break;
                case R.id.btnSearch:
                    onClickSearch();
                    break;
                case R.id.llSearchVillage:
                    // The search village row reuses the form's village picker. selectVillage
                    // writes both village views, so a pick in either place changes the other as
                    // well.
                    onClickVillage();
                    break;
                case R.id.llToDate:
                    onClickToDate();
                    break;
                case R.id.llFromDate:
                    onClickFromDate();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Tag IDs of the animals chosen in the selection dialog or restored by UpdateGriddata. Each
     * time, only the list whose name matches the species text is filled and the other two are left
     * empty; any species text other than Cattle, Buffalo or Both leaves all three empty.
     */
    private ArrayList<String> arrCattle = new ArrayList<String>();
    private ArrayList<String> arrBuffalo = new ArrayList<String>();
    private ArrayList<String> arrBoth = new ArrayList<String>();
    /**
     * Rows the adapter reports as selected. Its size decides whether GPActDetails is built and
     * whether Species is taken from its single row.
     */
    private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<SpiceDetailsVO>();
    private String VaccinationDtfromProgram = "";
    /**
     * Location ID of the searched village, set by FillGrid, or of the loaded record, set by
     * modifyDetails. The update and delete paths use it to find the record to remove.
     */
    private String retparam = "";
    private String IsmodifyMassVacc = "";
    private String IsmodifyonPopup = "";
    /**
     * Raw date string of the loaded record, passed to the delete query exactly as the search
     * returned it. onClickDelete refuses to run while it is empty.
     */
    private String dttimeString = "";
    /**
     * The same raw string again. UpdateVaccDetails passes it to deleteMassVaccination, and
     * GetAnimalIDPopup uses it to look up the animals of the loaded record.
     */
    private String varVaccinationdate = "";
    private String ModDiseaseCD = "";
    /**
     * Disease of the record loaded by modifyDetails. UpdateVaccDetails deletes and looks up codes
     * by it, so it still names the old disease after the user changes the Vaccination For field.
     */
    private String DiseaseName = "";
    private String locationIDvacc = "";
    private String sDisease = "";
    private String Village = "";
    private String DiseaseType = "";
    private String VaccinationType = "";
    private String VaccinationSubType = "";
    private String Dosage = "";
    private String Manufacturer = "";
    private String BatchNumber = "";
    private String Route = "";
    private String FormName = "";
    private String ModifyVaccinationDate = "";
    private String Species = "";
    private String LocationIDcombo = "";
    /**
     * Reset to zero by onClickSave and seeded from the typed count by onClickEdit. Both add each
     * selected row's NoOfAnimal to it.
     */
    int TotalAnimals = 0;
    private String VaccineCD = "";
    private String DiseaseCD = "";
    /**
     * Tag ID of the animal whose detail row is being built. PopulateVaccinationList() reads it as
     * its first value, so each loop sets it just before that call.
     */
    private String AnimalIDpopup = "";
    private String DiseaseTypeForModify = "";





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_mass_vaccination);
        // View lookup, the default dates and the database helper are all set up before the user
        // can tap anything.
        init();
    }

    private void init() {
        // The order matters: setCurrentDate writes into views found by bindView, and
        // getBasicDetails queries through the helper created just before it. bindSlideMenu must
        // run before any picker opens, because every picker uses its list view.
        initActionbar();
        bindView();
        bindSlideMenu();
        setCurrentDate();
        initDatabaseHelper();
        getBasicDetails();

    }


    /**
     * One helper serves every query and statement run in this activity, and the same instance is
     * handed to clearData in onDestroy.
     */
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Fills mUsername and personnelID, which later queries and every inserted row use. With no
     * saved current user name the helper's default row is read; otherwise the row for that name is
     * read. The cursor is read directly without being moved to a row, so each query must return a
     * cursor already placed on its row.
     */
    private void getBasicDetails() {
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor cursor = dbUtilObj.getBasicDetails();
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
        } else {
            Cursor cursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));

        }
    }

    // initialize current date
    private void setCurrentDate() {
        // One Calendar instance is shared as the tag of all three date views. Search, save and the
        // eligible-animal query cast these tags back to Calendar, so any code that changes a tag
        // must keep it a Calendar.
        Calendar cal = Calendar.getInstance();
        tvVaccinationDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
        tvVaccinationDate.setTag(cal);
        tvFromDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
        tvFromDate.setTag(cal);
        tvToDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
        tvToDate.setTag(cal);
    }

    // initialize action bar
    private void initActionbar() {
        mActionBar = getActionBar();
        // The home button enabled here is routed to onBackPressed in onOptionsItemSelected.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    // find resources
    private void bindView() {
        // Finds every form view. registerClick at the end needs all the rows found here, so it
        // cannot move ahead of these lookups.
        etManufracturer = (EditText) findViewById(R.id.etManufracturer);
        etDosage = (EditText) findViewById(R.id.etDosage);
        etBatchNumber = (EditText) findViewById(R.id.etBatchNumber);
        etTotal_Animals_Vaccinated = (EditText) findViewById(R.id.etTotal_Animals_Vaccinated);
        svFillVaccination = (ScrollView) findViewById(R.id.svFillVaccination);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        llLastVaccinationDetails = (LinearLayout) findViewById(R.id.llLastVaccinationDetails);
        llVaccinationFillDetails = (LinearLayout) findViewById(R.id.llVaccinationFillDetails);
        llVaccinationDate = (LinearLayout) findViewById(R.id.llVaccinationDate);
        llVaccinationFor = (LinearLayout) findViewById(R.id.llVaccinationFor);
        llVaccineSubType = (LinearLayout) findViewById(R.id.llVaccineSubType);
        llVaccineType = (LinearLayout) findViewById(R.id.llVaccineType);
        llForm = (LinearLayout) findViewById(R.id.llForm);
        llRoute = (LinearLayout) findViewById(R.id.llRoute);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llSelect = (LinearLayout) findViewById(R.id.llSelect);
        llSpecies = (LinearLayout) findViewById(R.id.llSpecies);


        tvVaccinationDate = (TextView) findViewById(R.id.tvVaccinationDate);
        tvVaccinationFor = (TextView) findViewById(R.id.tvVaccinationFor);
        tvVaccineType = (TextView) findViewById(R.id.tvVaccineType);
        tvVaccineSubType = (TextView) findViewById(R.id.tvVaccineSubType);
        tvForm = (TextView) findViewById(R.id.tvForm);
        tvRoute = (TextView) findViewById(R.id.tvRoute);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvSpecies = (TextView) findViewById(R.id.tvSpecies);
        tvSelect = (TextView) findViewById(R.id.tvSelect);

        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        tvSearchVillage = (TextView) findViewById(R.id.tvSearchVillage);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        llSearchVillage = (LinearLayout) findViewById(R.id.llSearchVillage);
        llToDate = (LinearLayout) findViewById(R.id.llToDate);
        llFromDate = (LinearLayout) findViewById(R.id.llFromDate);

        registerClick();
    }

    // register the click button
    private void registerClick() {
        // Every row and the search button share the one click listener. A view left out here opens
        // nothing, even though the listener has a case for it.
        llVaccinationDate.setOnClickListener(click);
        llVaccinationFor.setOnClickListener(click);
        llVaccineType.setOnClickListener(click);
        llVaccineSubType.setOnClickListener(click);
        llForm.setOnClickListener(click);
        llRoute.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        llSelect.setOnClickListener(click);
        llSpecies.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
        llSearchVillage.setOnClickListener(click);
        llToDate.setOnClickListener(click);
        llFromDate.setOnClickListener(click);
    }

    // on click vaccination Date
    private void onClickVaccinationDate() {
        // The picker is handed the view itself, and search and save later read that view's tag
        // back as a Calendar.
        DateUtility.showDatePickerDialog(this, tvVaccinationDate);
    }

    private void onClickFromDate() {
        DateUtility.showDatePickerDialog(this, tvFromDate);
    }


    private void onClickToDate() {
        DateUtility.showDatePickerDialog(this, tvToDate);
    }


    // on click vaccination for
    private void onClickVaccinationFor() {
        // Lists the diseases the helper returns for the "Vaccination" category. The item listener
        // is replaced each time a picker opens, and toggleMenu then shows the menu because
        // hideSlideMenu left it hidden after the previous pick.
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                CommonFunctions.GetDiseaseList(dbUtilObj, "Vaccination")));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the tapped row's displayed text rather than its position, so the stored
                // value is exactly what the list showed.
                String selectedVaccinationFor = ((TextView) view).getText().toString();
                selectVaccinationFor(selectedVaccinationFor);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVaccinationFor(String selectedVaccinationFor) {

        // An empty pick is ignored. A real pick clears the vaccine type and subtype, because both
        // lists depend on the disease and a value left over could belong to another disease.
        if (!StringUtility.isNullString(selectedVaccinationFor)) {
            tvVaccinationFor.setText(selectedVaccinationFor);
            tvVaccineType.setText("");
            tvVaccineSubType.setText("");
        }
    }

    // on click vaccination type
    private void onClickVaccineType() {
        // The type list is queried with the disease text as it stands; with no disease picked yet,
        // the query gets an empty string.
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                dbUtilObj.getVaccineDesc_App(tvVaccinationFor.getText().toString())));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedVaccineType = ((TextView) view).getText().toString();
                selectVaccineType(selectedVaccineType);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVaccineType(String selectedVaccineType) {

        // Picking a type clears the subtype, because the subtype list is keyed by the type.
        if (!StringUtility.isNullString(selectedVaccineType)) {
            tvVaccineType.setText(selectedVaccineType);
            tvVaccineSubType.setText("");
        }
    }

    // on click vaccination subtype
    private void onClickVaccineSubType() {
        // Subtypes are keyed on both the vaccine type and the disease, so both pickers above must
        // have been used first for the list to be useful.
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                dbUtilObj.getDiseaseVaccinations_VaccineTypeDesc_ForHealth(tvVaccineType.getText().toString(), tvVaccinationFor.getText().toString())));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedVaccineSubType = ((TextView) view).getText().toString();
                selectVaccineSubType(selectedVaccineSubType);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVaccineSubType(String selectedVaccineSubType) {

        if (!StringUtility.isNullString(selectedVaccineSubType)) {
            tvVaccineSubType.setText(selectedVaccineSubType);
        }
    }

    // on click form
    private void onClickForm() {
        // Medicine form names do not depend on any other field in the form.
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                dbUtilObj.getCNCMedicineFormName()));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedForm = ((TextView) view).getText().toString();
                selectForm(selectedForm);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectForm(String selectedForm) {
        // Picking a form clears the route, because onClickRoute queries routes by the form text.
        if (!StringUtility.isNullString(selectedForm)) {
            tvForm.setText(selectedForm);
            tvRoute.setText("");
        }
    }

    // on click route
    private void onClickRoute() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                dbUtilObj.getCNCFormRouteName(tvForm.getText().toString())));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedRoute = ((TextView) view).getText().toString();
                selectRoute(selectedRoute);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectRoute(String selectedRoute) {
        if (!StringUtility.isNullString(selectedRoute)) {
            tvRoute.setText(selectedRoute);
        }
    }

    // on click village
    private void onClickVillage() {
        // The same village list serves the form and the search row. Which villages appear depends
        // on the user's role, as decided in getVillageList.
        lvSlideMenuList.setAdapter(new ArrayAdapter<>(this,
                R.layout.component_side_view,
                getVillageList()));

        // set an item click
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedVillage = ((TextView) view).getText().toString();
                selectVillage(selectedVillage);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVillage(String selectedVillage) {
        // Both village views get the same name and location ID, so after a pick the search and the
        // form point at one village.
        tvVillage.setText(selectedVillage);
        tvSearchVillage.setText(selectedVillage);
        // The tag holds the location ID that the eligible-animal query, FillGrid and save read. It
        // is "" when no village row matches the name.
        tvVillage.setTag(selectLocationID(selectedVillage));
        tvSearchVillage.setTag(selectLocationID(selectedVillage));
    }

    private String selectLocationID(String selectedVillage) {
        // Looks the village up by its name and returns column 1 of the cursor's current row as the
        // location ID, or "" when the cursor check fails.
        Cursor cursor = dbUtilObj.getVillageName(selectedVillage);
        if (DatabaseHelper.checkCursor(cursor)) {
            return cursor.getString(1);
        } else
            return "";
    }

    /**
     * Builds the village names for the picker from the role of the logged-in personnel ID.
     */
    private ArrayList<String> getVillageList() {
        // check role
        String DesignationRoleName = dbUtilObj.getRoleName(personnelID);
        ArrayList<String> listVillage = new ArrayList<>();
        // A role of Veterinarian or Typer, compared ignoring case, lists the vet's villages; any
        // other role lists the AI technician's villages. Both loops read column 0 from the
        // cursor's current row and advance getCount times.
        if (DesignationRoleName.equalsIgnoreCase("Veterinarian") || DesignationRoleName.equalsIgnoreCase("Typer")) {
            // get village of vet
            Cursor cursorVillage = dbUtilObj.getVillagesOfVET(personnelID);
            if (DatabaseHelper.checkCursor(cursorVillage)) {
                for (int i = 0; i < cursorVillage.getCount(); i++) {
                    listVillage.add(cursorVillage.getString(0));
                    cursorVillage.moveToNext();
                }
            }
        } else {
            // get village of ai tech
            Cursor cursorVillage = dbUtilObj.getVillagesOfAITech(personnelID);
            if (DatabaseHelper.checkCursor(cursorVillage)) {
                for (int i = 0; i < cursorVillage.getCount(); i++) {
                    listVillage.add(cursorVillage.getString(0));
                    cursorVillage.moveToNext();
                }
            }
        }
        return listVillage;
    }

    // on create menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save, modify, delete and reset items come from one menu resource, and
        // onPrepareOptionsMenu decides which of them show.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility follows the mass vaccination module privileges, and the enabled state follows
        // the mode flags. A hidden item stays hidden whatever its flag says.
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getMassVaccination().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getMassVaccination().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getMassVaccination().isDelete());
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    // attached menu func
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        // Each action except home calls invalidateOptionsMenu after its handler, so
        // onPrepareOptionsMenu reads the flags again. For delete, the handler only opens a
        // confirmation dialog, so the refresh at that point sees the flags unchanged.
        switch (item.getItemId()) {
            // Up from the action bar behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_delete:
                showDeleteConfirmDialog();
                invalidateOptionsMenu();
                return true;
            case R.id.action_edit:
                onClickEdit();
                invalidateOptionsMenu();
                return true;
            case R.id.action_reset:
                onClickReset();
                invalidateOptionsMenu();
                return true;
            case R.id.action_save:
                onClickSave();
                invalidateOptionsMenu();
                return true;
            default:
                return false;
        }
    }

    // initialize side navigation menu
    private void bindSlideMenu() {
        // The search box and divider are hidden, so the pick lists show every row with no
        // filtering.
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    // toggle menu
    private void toggleMenu() {
        // Whether the menu is open is read from the menu view itself and is not kept in a field.
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    // show slide menu
    private void showSlideMenu() {
        // Tapping the dimmed area outside the menu toggles it, which closes it through
        // hideSlideMenu.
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

    // is slide menu shown
    private boolean isSlideMenuShown() {
        // isShown is true only when the view and each of its ancestors are visible.
        return sideNavigationMenu.isShown();
    }

    // hide slide menu
    private void hideSlideMenu() {
        // The adapter and listener are cleared on every close, so each picker must install its own
        // pair before opening, and a leftover listener cannot write a value into another field.
        lvSlideMenuList.setAdapter(null);// clear adapter
        lvSlideMenuList.setOnItemClickListener(null);// clear listener
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
    }


    // on click select
    private void onClickSelect() {


        // The checks run in this order: village, species, animal count, then a non-negative count.
        // The first failure shows its message and stops the method.
        if (StringUtility.isNullString(tvVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Select village");
            return;
        } else if (StringUtility.isNullString(tvSpecies.getText().toString())) {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Select spices");
            return;
        } else if (StringUtility.isNullString(etTotal_Animals_Vaccinated.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                    "Enter number of total animal .");
            return;
        } else if (!CheckTotalAnimals()) {
            return;
        } else {
            // show progress dialog
            pdBg.setVisibility(View.VISIBLE);
            // The loading overlay covers the screen while the eligible animals are queried and the
            // dialog is built. It is hidden once the dialog reports that it is showing.
            tvProgressMessage.setText(getResources().getString(R.string.loading));

            // create object adapter
            final ArrayList<Integer> selectedRows = new ArrayList<>();
            // The adapter is filled from getListOfSelectedDetails and is also given tvSelect, the
            // shared selectedRows list and the typed count parsed as an int.
            final SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(MassVaccination_Activity.this,
                    R.layout.activity_health_mass_de_worming_show_dialog_content, getListOfSelectedDetails(), selectedRows,
                    tvSelect, Integer.parseInt(etTotal_Animals_Vaccinated.getText().toString().trim()));

            // show dialog
            final Dialog dialogAddedlvSpecies = new Dialog(MassVaccination_Activity.this,
                    android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedlvSpecies.setContentView(R.layout.activity_health_mass_de_worming_show_dialog);

            ListView lvSpecies = (ListView) dialogAddedlvSpecies
                    .findViewById(R.id.lvSpecies);
            lvSpecies.setAdapter(adpt);

            Button btnOK = (Button) dialogAddedlvSpecies
                    .findViewById(R.id.btnOK);
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The dialog is closed before the selection is read; the adapter still holds
                    // the selection afterwards.
                    if ((dialogAddedlvSpecies != null)
                            && dialogAddedlvSpecies.isShowing()) {
                        dialogAddedlvSpecies.dismiss();
                    }

                    // Each OK replaces the earlier selection and the three species lists instead
                    // of adding to them.
                    dgSelect = new ArrayList<>();
                    dgSelect = adpt.getSelectedAllDetails();

                    arrCattle = new ArrayList<>();
                    arrBuffalo = new ArrayList<>();
                    arrBoth = new ArrayList<>();

                    // Only the list named by the species text gets the tag IDs. For example,
                    // species Cattle with three selected rows gives arrCattle three IDs, while
                    // arrBuffalo and arrBoth stay empty.
                    if (dgSelect.size() > 0) {
                        for (int i = 0; i < dgSelect.size(); i++) {

                            if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle")) {

                                arrCattle.add(dgSelect.get(i).getAnimalTagID());
                            }
                            if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo")) {
                                arrBuffalo.add(dgSelect.get(i).getAnimalTagID());
                            }

                            if (tvSpecies.getText().toString().equalsIgnoreCase("Both")) {

                                arrBoth.add(dgSelect.get(i).getAnimalTagID());

                            }
                        }
                    }
                }
            });

            Button btnDelete = (Button) dialogAddedlvSpecies
                    .findViewById(R.id.btnDelete);
            // Only OK remains: delete is hidden and the dialog cannot be cancelled, so the
            // selection is always read through the OK handler.
            btnDelete.setVisibility(View.GONE);

            // show dialog
            dialogAddedlvSpecies.setCancelable(false);
            dialogAddedlvSpecies.show();
            if (dialogAddedlvSpecies.isShowing()) {
                pdBg.setVisibility(View.GONE);
            }
        }
    }

    // get list of animal details
    private ArrayList<SpiceDetailsVO> getListOfSelectedDetails() {
        // Asks for animals eligible on the vaccination date, in the village given by tvVillage's
        // location ID tag and of the species in the text. Each row becomes an unselected
        // SpiceDetailsVO built from columns 0 to 6, with a NoOfAnimal of "0". An empty or failed
        // cursor gives an empty list.
        ArrayList<SpiceDetailsVO> list = new ArrayList<>();
        Cursor cursor = dbUtilObj.getAnimalsEligibleforVaccination_New_VaccDate(tvVillage.getTag().toString(),
                tvSpecies.getText().toString(),
                DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(cursor)) {
            // Unlike the other loops in this class, this one moves to the first row itself and
            // stops at isAfterLast.
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                list.add(new SpiceDetailsVO(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), false, "0"));

                cursor.moveToNext();
            }
        }
        return list;
    }

    // on click Species
    private void onClickSpecies() {

        // The list view shows the names from getSpicesGroupNames, while the click handler indexes
        // listSpicesVo by position, so both must keep the same order.
        listSpicesVo = new ArrayList<>();
        listSpicesVo = populate.getSpicesGroup();

        ArrayAdapter spicesAdapter = new ArrayAdapter(this,
                R.layout.component_sidemenu, Populate.getSpicesGroupNames(listSpicesVo));

        lvSlideMenuList.setAdapter(spicesAdapter);
        lvSlideMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The species name goes to the text, which the queries and save branches compare,
                // and the species code goes to the tag.
                tvSpecies.setText(listSpicesVo.get(position).getSpeciesName());
                tvSpecies.setTag(listSpicesVo.get(position).getSpeciesCD());
                toggleMenu();
            }
        });
        // Opened with showSlideMenu directly. The item click closes it through toggleMenu, which
        // calls hideSlideMenu because the menu is showing.
        showSlideMenu();
    }


    // on click search
    private void onClickSearch() {

        // Only the search village is required; both ends of the date range start at today from
        // setCurrentDate.
        if (StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Please select village name");
            return;
        }
        // FillGrid lists the matches. Whatever record was loaded before, the flags that follow
        // return the menu to save mode.
        FillGrid();

        // enable/disable button action
        isBtnSaveEnabled = true;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        invalidateOptionsMenu();
    }

    // fill grid
    private void FillGrid() {
        // FillGrid repeats the village check and shows its own message when the search village is
        // empty.
        if (!StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            // retparam takes the search village's location ID. The range then covers whole days,
            // from 00:00:00.000 on the from day to 23:59:59.999 on the to day, so records on both
            // end days are included.
            retparam = tvSearchVillage.getTag().toString();

            // get fromday
            String fromDay = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
            String toDay = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");

            // get cursor
            Cursor cursor = dbUtilObj.GetAllVaccinationDetails(retparam, fromDay, toDay);
            // if cursor is not empty
            if (DatabaseHelper.checkCursor(cursor)) {
                // create array list
                ArrayList<MassVaccinationVO> list = new ArrayList<>();

                // get count of cursor
                int count = cursor.getCount();

                // loop to add values to
                for (int i = 0; i < count; i++) {
                    // Each row is mapped by column name. The date is kept both as the raw string,
                    // which the later delete and animal lookups need, and parsed into a Calendar
                    // for the form.
                    MassVaccinationVO vo = new MassVaccinationVO();
                    VaccinationDtfromProgram = cursor.getString(cursor.getColumnIndex("VaccinationDt"));
                    vo.Vaccination_For_Disease = cursor.getString(cursor.getColumnIndex("DetailedDesc"));
                    vo.Vaccine_Type = cursor.getString(cursor.getColumnIndex("VaccineDesc"));
                    vo.Vaccine_Sub_Type = cursor.getString(cursor.getColumnIndex("VaccineTypeDesc"));
                    vo.Dosage = cursor.getString(cursor.getColumnIndex("DosageQty"));
                    vo.Manufacturer = cursor.getString(cursor.getColumnIndex("Manufacturer"));
                    vo.Batch_Number = cursor.getString(cursor.getColumnIndex("BatchNo"));
                    vo.Route = cursor.getString(cursor.getColumnIndex("RouteName"));
                    vo.From = cursor.getString(cursor.getColumnIndex("FormName"));
                    vo.Vaccination_Count = cursor.getString(cursor.getColumnIndex("SpeciesCnt"));
                    vo.Spices_Name = cursor.getString(cursor.getColumnIndex("SpeciesName"));
                    vo.Vaccination_DateString = cursor.getString(cursor.getColumnIndex("VaccinationDt"));
                    vo.Vaccination_Date = DateUtility.getCalendar(cursor.getString(cursor.getColumnIndex("VaccinationDt")));
                    vo.LocationID = cursor.getString(cursor.getColumnIndex("LocationID"));
                    vo.DiseaseCD = cursor.getString(cursor.getColumnIndex("DiseaseCD"));
                    vo.visibility_SelectAnimal = true;
                    list.add(vo);

                    cursor.moveToNext();
                }
                // The fragment gets the list. When no record matches, only an error shows and the
                // previous fragment stays on screen.
                displayMassVaccinationDetails(list);
            } else {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Details not found");
            }

        } else {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "village name can not empty");
        }
    }

    // display mass vaccination details
    private void displayMassVaccinationDetails(ArrayList<MassVaccinationVO> list) {
        // The details panel is made visible only for a non-empty list, and it is not hidden again
        // here.
        if (list != null && list.size() > 0) {
            llLastVaccinationDetails.setVisibility(View.VISIBLE);
        }

        Bundle args = new Bundle();
        // The list reaches the fragment as a Serializable argument, so MassVaccinationVO must stay
        // serializable.
        args.putSerializable("MassVaccinationDetails", list);
        Fragment fragment = new MassVaccinationDetails_Fragment();
        fragment.setArguments(args);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each search replaces the previous fragment in the same container.
        ft.replace(R.id.contentMassVaccinationFragment, fragment);
        ft.commit();
    }

    public void modifyDetails(MassVaccinationVO vo) {
        // Loads one listed record into the form and switches to modify mode. The raw date string
        // is stored in three fields because delete, update and the animal lookup each read their
        // own field.
        dttimeString = vo.Vaccination_DateString;
        dttime = DateUtility.getCalendar(vo.Vaccination_DateString);
        varVaccinationdate = vo.Vaccination_DateString;
        tvVaccinationDate.setTag(vo.Vaccination_Date);
        tvVaccinationDate.setText(DateUtility.getFormatedDate(vo.Vaccination_Date, "dd-MM-yyyy"));
        sDisease = vo.Vaccination_For_Disease;
        DiseaseName = sDisease;
        tvVaccinationFor.setText(sDisease);
        tvVaccineType.setText(vo.Vaccine_Type);
        tvVaccineSubType.setText(vo.Vaccine_Sub_Type);
        // The village name is looked up from the numeric location ID, so LocationID must parse as
        // an int. The ID itself becomes the tag that save reads.
        tvVillage.setText(dbUtilObj.getVillageName(Integer.parseInt(vo.LocationID)));
        tvVillage.setTag(vo.LocationID);
        etManufracturer.setText(vo.Manufacturer);
        etBatchNumber.setText(vo.Batch_Number);
        tvForm.setText(vo.From);
        tvRoute.setText(vo.Route);
        etDosage.setText(vo.Dosage);
        // retparam and locationIDvacc now name the loaded record's village, which is where the
        // update and delete paths remove the record.
        retparam = vo.LocationID;
        locationIDvacc = vo.LocationID;
        tvSpecies.setText(vo.Spices_Name);
        etTotal_Animals_Vaccinated.setText(vo.Vaccination_Count);
        Species = vo.Spices_Name;
        // UpdateGriddata needs the date tag, the species text and the count set above, so it must
        // stay after them.
        UpdateGriddata();

        ModDiseaseCD = vo.DiseaseCD;

        // Modify mode disables Save and enables Modify and Delete until a search or a restart.
        isBtnDeleteEnabled = true;
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        IsmodifyMassVacc = "True";
        IsmodifyonPopup = "False";
        invalidateOptionsMenu();

    }

    private void UpdateGriddata() {
        // Restores the animals of a loaded record without opening the dialog. The two-argument
        // getFrequencyForMassVacc returns rows with an AnimalTagID column for the date and
        // species, unlike the one-argument form, which is used for the frequency.
        dgSelect = new ArrayList<>();

        Cursor cursor1 = dbUtilObj.getFrequencyForMassVacc(DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"), tvSpecies.getText().toString());
        if (DatabaseHelper.checkCursor(cursor1)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < cursor1.getCount(); i++) {
                String tagId = cursor1.getString(cursor1.getColumnIndex("AnimalTagID"));
                stringBuilder.append(tagId + ";");
                cursor1.moveToNext();
            }

            // The tag IDs are joined with ';' and the trailing separator is dropped. For example,
            // tags A1 and B2 give "A1;B2;" and then "A1;B2".
            String animalTagId = stringBuilder.substring(0, stringBuilder.length() - 1);
            tvSelect.setText(animalTagId);

            ArrayList<Integer> selectedRows = new ArrayList<>();
            // create object adapter
            SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(MassVaccination_Activity.this,
                    R.layout.activity_health_mass_de_worming_show_dialog_content, getListOfSelectedDetails(), selectedRows,
                    tvSelect, Integer.parseInt(etTotal_Animals_Vaccinated.getText().toString().trim()));

            // The adapter is built but never shown. It receives the joined IDs through tvSelect,
            // and its getSelectedAllDetails result becomes dgSelect.
            dgSelect = adpt.getSelectedAllDetails();

        }
        // The species split matches the dialog's OK handler, so save and update find the restored
        // animals in the same list they would use after a manual pick.
        arrBuffalo = new ArrayList<>();
        arrCattle = new ArrayList<>();
        arrBoth = new ArrayList<>();
        if (dgSelect.size() > 0) {
            for (int i = 0; i < dgSelect.size(); i++) {

                if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo")) {
                    arrBuffalo.add(dgSelect.get(i).getAnimalTagID());
                }
                if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle")) {
                    arrCattle.add(dgSelect.get(i).getAnimalTagID());
                }
                if (tvSpecies.getText().toString().equalsIgnoreCase("Both")) {

                    arrBoth.add(dgSelect.get(i).getAnimalTagID());

                }
            }
        }
        // Save stays disabled while a record is loaded.
        isBtnSaveEnabled = false;

        invalidateOptionsMenu();


    }


    // on click save
    private void onClickSave() {
        // check mandatory
        if (!StringUtility.isNullString(tvVaccinationFor.getText().toString())
                && !StringUtility.isNullString(tvVaccineType.getText().toString())
                && !StringUtility.isNullString(tvVaccineSubType.getText().toString())
                && !StringUtility.isNullString(tvVillage.getText().toString())
                && !StringUtility.isNullString(tvRoute.getText().toString())
                && !StringUtility.isNullString(tvForm.getText().toString())) {
            // get difference
            long diff = DateUtility.getDateDifferenceInDays(Calendar.getInstance(),
                    (Calendar) tvVaccinationDate.getTag());
            // Six pick fields were required above. A negative day difference between now and the
            // vaccination date is rejected as a date after today. This path uses
            // getDateDifferenceInDays, while onClickEdit uses the variant that ignores the time of
            // day.
            if (diff < 0) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Date of Vaccination Should Be Less Than or Equal to Current Date");
                return;
            } else if (StringUtility.isNullString(tvSpecies.getText().toString())) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Enter at least one species");
                return;
            } else if (StringUtility.isNullString(etTotal_Animals_Vaccinated.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Enter number of total animal .");
                return;
            } else if (!CheckDataGrid()) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Can not enter species of same type");
                return;
            } else if (!CheckTotalAnimals()) {
                return;
            } else {
                // From here the form is copied into fields. SaveDetails and both
                // PopulateVaccinationList overloads read these fields, not the views.
                Village = tvVillage.getText().toString();
                DateofVaccinationString = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

                DateofVaccination = (Calendar) tvVaccinationDate.getTag();
                DiseaseType = tvVaccinationFor.getText().toString();
                VaccinationType = tvVaccineType.getText().toString();
                VaccinationSubType = tvVaccineSubType.getText().toString();
                Dosage = etDosage.getText().toString().trim();
                Manufacturer = etManufracturer.getText().toString().trim();
                BatchNumber = etBatchNumber.getText().toString().trim();
                Route = tvRoute.getText().toString();
                FormName = tvForm.getText().toString();
                TotalAnimals = 0;
                // Formatted with milliseconds, the same pattern used for the stored vaccination
                // date and for the eligibility and frequency queries.
                ModifyVaccinationDate = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
                GPActDetails = new ArrayList<>();
                int GPactcnt = dgSelect.size();

                // GPActDetails is filled only when two or more rows are selected; with one or none
                // it stays empty. Each copied row adds its NoOfAnimal to TotalAnimals, so rows "2"
                // and "3" give 5.
                if (GPactcnt > 1) {
                    for (int i = 0; i < GPactcnt; i++) {

                        GPActDetails
                                .add(new SpiceDetailsVO(dgSelect.get(i).getOwnerName(),
                                        dgSelect.get(i).getAnimalTagID(),
                                        dgSelect.get(i).getGender(), dgSelect.get(i)
                                        .getSpeciesName(), dgSelect.get(i)
                                        .getBirthDt(), dgSelect.get(i)
                                        .getLastVaccinationDt(), dgSelect.get(i)
                                        .getHamlet(), dgSelect.get(i).isSelected(),
                                        dgSelect.get(i).getNoOfAnimal()));
                        TotalAnimals += Integer.parseInt(dgSelect.get(i).getNoOfAnimal());
                    }
                }

                if (GPactcnt == 1) {
                    Species = dgSelect.get(0).getSpeciesName();
                } else {
                    Species = "";
                }

                // Species finally takes tvSelect's text. After modifyDetails, that text is the
                // ';'-joined tag list written by UpdateGriddata.
                Species = tvSelect.getText().toString();

                if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                    // LocationIDcombo is the village's location ID tag, and it is the location
                    // that every inserted row and the outgoing message use.
                    LocationIDcombo = tvVillage.getTag().toString();
                } else {
                    ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "village name can not empty");
                    return;
                }

                StringBuilder sMessage = new StringBuilder();
                // A record already stored for this location, date and disease brings up a Yes/No
                // question, where Yes goes on to saveProcess1. With no such record, saving goes
                // straight on.
                if (!CheckForVaccinationDone(sMessage)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
                    builder.setMessage(sMessage.toString());

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    saveProcess1();
                                }
                            });

                    builder.setNegativeButton("NO", null);

                    builder.setCancelable(false);
                    builder.show();
                } else {
                    saveProcess1();
                }

            }
        } else {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "All Fields marked with (*) are Mandatory.");
            return;
        }
    }

    private boolean CheckTotalAnimals() {
        // Only negative counts are refused, so zero passes. The count must already be non-empty,
        // and each caller checks that first.
        if (Integer.parseInt(etTotal_Animals_Vaccinated.getText().toString().trim()) < 0) {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "Total Animals Vaccinated Cannot Be a Negative Value");
            return false;
        } else
            return true;
    }

    private boolean CheckForVaccinationDone(StringBuilder sMessage) {
        // Looks for a stored "MassVaccination" record with the same location, date string and
        // disease. A match appends the stored message to sMessage and returns false; otherwise
        // sMessage stays empty.
        Cursor cursorcheckrecordexists = dbUtilObj.CheckForConfirmation(LocationIDcombo,
                DateofVaccinationString, DiseaseType, "MassVaccination");
        if (DatabaseHelper.checkCursor(cursorcheckrecordexists)) {
            sMessage.append(ErrorHandler.getErrorMessage(1158));
            return false;
        } else
            return true;
    }

    private void saveProcess1() {
        // Brucellosis, compared ignoring case, adds a warning the user must accept before the
        // final confirmation. Any other disease goes straight to that confirmation.
        if (DiseaseType.equalsIgnoreCase("Brucellosis")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
            builder.setMessage("Brucella vaccination is only for tagged female (4-8 months) animals");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                            showSaveConfirmDialog();
                        }
                    });
            builder.setNegativeButton("NO", null);

            builder.setCancelable(false);
            builder.show();
        } else {
            showSaveConfirmDialog();
        }
    }

    private void showSaveConfirmDialog() {
        // Last step before writing; Yes runs saveProcess2.
        AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
        builder.setMessage(
                "All the validations has been done. Do you want to save the transaction?");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                        saveProcess2();
                    }
                });
        builder.setNegativeButton("NO", null);

        builder.setCancelable(false);
        builder.show();
    }

    private void saveProcess2() {
        StringBuilder sMessage = new StringBuilder();
        // Either outcome ends in the same dialog showing sMessage, which holds the success text or
        // the error. Its OK restarts the activity.
        if (SaveDetails(sMessage)) {
            showDialogGenerateMessageSuccessfully(sMessage.toString());
        } else {
            showDialogGenerateMessageSuccessfully(sMessage.toString());
        }
    }

    // Build and execute the insert statements for a new mass vaccination
    private boolean SaveDetails(StringBuilder strErrorMessages) {
        // The insert calls add their statements to this list, and ExecuteSql runs the whole list
        // at the end of the method.
        ArrayList<String> listInsertedStatements = new ArrayList<>();

        int freqrecordinspopulation;
        // The one-argument getFrequencyForMassVacc gives the disease's frequency in days. A blank
        // value counts as 0, and a missing row stops the save with an error naming the disease.
        Cursor cur_Freq = dbUtilObj.getFrequencyForMassVacc(DiseaseType);
        if (DatabaseHelper.checkCursor(cur_Freq)) {
            if (StringUtility.isNullString(cur_Freq.getString(0)))
                freqrecordinspopulation = 0;
            else
                freqrecordinspopulation = Integer.parseInt(cur_Freq.getString(0));
        } else {
            strErrorMessages.append("Frequency not available for " + tvVaccinationFor.getText().toString() + " disease ");
            return false;
        }

        // Vaccine and disease codes are looked up by type and disease. When a cursor is empty, the
        // field keeps its earlier value, which is "" at start.
        Cursor[] cursors = dbUtilObj.getVaccineCodeForMessage(VaccinationType, DiseaseType);
        Cursor objGetVacCD = cursors[0];
        Cursor objGetDiseaseCD = cursors[1];
        if (DatabaseHelper.checkCursor(objGetVacCD)) {
            VaccineCD = objGetVacCD.getString(0);
        }

        if (DatabaseHelper.checkCursor(objGetDiseaseCD)) {
            DiseaseCD = objGetDiseaseCD.getString(0);
        }

        if (arrBoth.size() > 0) {
            arrBoth.size();
        }
        if (arrCattle.size() > 0) {
            arrCattle.size();
        }
        if (arrBuffalo.size() > 0) {
            arrBuffalo.size();
        }

        // Runs exactly once, with i = 0. i indexes GPActDetails only when the species text or the
        // count is blank.
        for (int i = 0; i < 1; i++) {
            String sSpeciesName;
            if (!StringUtility.isNullString(tvSpecies.getText().toString())) {
                sSpeciesName = tvSpecies.getText().toString();
            } else {
                sSpeciesName = GPActDetails.get(i).getSpeciesName();
            }
            ModifyVaccinationDate = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            // Buffalo and Cattle have their own branches, and any other species text, Both
            // included, goes to the last branch, which uses arrBoth. Each branch adds one mass
            // vaccination row, one population row, and then one detail row per selected tag ID.
            if (sSpeciesName.equalsIgnoreCase("Buffalo")) {
                try {
                    // The 15 values come back in insertMassVaccination's parameter order. Index 5
                    // is the next due date, which is the vaccination date plus the frequency in
                    // days.
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);
                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(), sArrValues.get(1).toString(),
                            sArrValues.get(2).toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5).toString(),
                            sArrValues.get(6).toString(), sArrValues.get(7).toString(),
                            sArrValues.get(8).toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11).toString(),
                            sArrValues.get(12).toString(), sArrValues.get(13).toString(),
                            sArrValues.get(14).toString(), listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }

                try {
                    // The population row takes the typed count and the species text, and
                    // personnelID fills all four user columns.
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo, ModifyVaccinationDate,
                            etTotal_Animals_Vaccinated.getText().toString().trim(),
                            DiseaseType, tvSpecies.getText().toString(), personnelID, personnelID,
                            personnelID, personnelID, listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }


                if (arrBuffalo.size() > 0) {
                    for (int j = 0; j < arrBuffalo.size(); j++) {
                        // Set before the list is built, because PopulateVaccinationList() reads it
                        // as the animal of the detail row.
                        AnimalIDpopup = arrBuffalo.get(j).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(), sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(), sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(), sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            // A failure on any one animal abandons the whole save with the
                            // detail-row error.
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }

            } else if (sSpeciesName.equalsIgnoreCase("Cattle")) {

                try {
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);

                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(), sArrValues.get(1).toString(),
                            sArrValues.get(2).toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5).toString(),
                            sArrValues.get(6).toString(), sArrValues.get(7).toString(),
                            sArrValues.get(8).toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11).toString(),
                            sArrValues.get(12).toString(),
                            sArrValues.get(13).toString(), sArrValues.get(14).toString(),
                            listInsertedStatements);

                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }


                try {
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo,
                            ModifyVaccinationDate, StringUtility.isNullString(etTotal_Animals_Vaccinated.getText().toString().trim()) ? GPActDetails.get(i)
                                    .getNoOfAnimal() : etTotal_Animals_Vaccinated.getText().toString().trim(), DiseaseType,

                            StringUtility.isNullString(tvSpecies.getText().toString()) ? GPActDetails
                                    .get(i).getNoOfAnimal() : tvSpecies.getText().toString(),
                            personnelID, personnelID, personnelID, personnelID,
                            listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                // The cattle detail rows repeat the buffalo loop, using arrCattle.
                if (arrCattle.size() > 0) {
                    for (int k = 0; k < arrCattle.size(); k++) {
                        AnimalIDpopup = arrCattle.get(k).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(),
                                    sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(),
                                    sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(),
                                    sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }

            } else {
                // listBoth is a copy of arrBoth's strings, and the detail rows below iterate this
                // copy.
                int totalBothSpecies = arrBoth.size();
                ArrayList<String> listBoth = new ArrayList<>();
                if (totalBothSpecies > 0) {
                    for (int arr = 0; arr < totalBothSpecies; arr++) {

                        listBoth.add(arrBoth.get(arr).toString());
                    }
                }

                try {
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);
                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(),
                            sArrValues.get(1).toString(), sArrValues.get(2)
                            .toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5)
                                    .toString(), sArrValues.get(6).toString(),
                            sArrValues.get(7).toString(), sArrValues.get(8)
                                    .toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11)
                                    .toString(), sArrValues.get(12).toString(),
                            sArrValues.get(13).toString(), sArrValues.get(14)
                                    .toString(), listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }

                try {
                    // A blank count falls back to the first selected row's NoOfAnimal, and a blank
                    // species text falls back to its species name. Both fallbacks read
                    // GPActDetails element 0.
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo,
                            ModifyVaccinationDate,
                            StringUtility.isNullString(etTotal_Animals_Vaccinated.getText().toString().trim()) ? GPActDetails.get(i)
                                    .getNoOfAnimal() : etTotal_Animals_Vaccinated
                                    .getText().toString().trim(), DiseaseType,

                            StringUtility.isNullString(tvSpecies.getText().toString()
                                    .trim()) ? GPActDetails.get(i)
                                    .getSpeciesName() : tvSpecies.getText().toString()
                                    .trim(), personnelID, personnelID, personnelID,
                            personnelID, listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }


                if (listBoth.size() > 0) {
                    for (int j = 0; j < listBoth.size(); j++) {
                        AnimalIDpopup = listBoth.get(j).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(),
                                    sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(),
                                    sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(),
                                    sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }
            }
        }

        // Executing SQL Statements
        String error = dbUtilObj.ExecuteSql(listInsertedStatements, "MassVaccinations-Save");
        // ExecuteSql returns an empty or null string on success. Then the INST_MassVaccinations
        // message for the location is started and the stored success message is appended; any
        // other return is shown after a contact-the-admin line.
        if (StringUtility.isNullString(error)) {
            new GenerateMessage("INST_MassVaccinations", LocationIDcombo, null, null,
                    false, MassVaccination_Activity.this, true).execute();
            strErrorMessages.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            strErrorMessages.append("Please Contact to admin.\n").append(error);
            return false;
        }
    }

    private void showDialogGenerateMessageSuccessfully(String message) {
        // Shared result dialog for success and failure. It cannot be cancelled, so its OK, which
        // restarts the activity through onClickReset, is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        onClickReset();

                        //enable/disable button action
                        invalidateOptionsMenu();
                    }
                });

        builder.setCancelable(false);
        builder.show();
    }

    private void onClickReset() {
        // Restarting with the same intent clears every view and field at once. finish runs before
        // startActivity, so only the new instance remains.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    // Creating Array List For Vacinnation
    private ArrayList<String> PopulateVaccinationList(int freqrecordinspopulation) {
        // Builds the 15 values for a mass vaccination row in insertMassVaccination's parameter
        // order: location, date, dosage, batch, user, next due date, disease, subtype, type,
        // manufacturer, route, then the user four times. For example, a frequency of 180 puts a
        // date 180 days after the vaccination date at index 5.
        Calendar dtcal = DateUtility.getCalendar(ModifyVaccinationDate);
        dtcal.add(Calendar.DATE, freqrecordinspopulation);
        ArrayList<String> listValues = new ArrayList<>();
        listValues.add(LocationIDcombo);
        listValues.add(ModifyVaccinationDate);
        listValues.add(Dosage);
        listValues.add(BatchNumber);
        listValues.add(personnelID);
        listValues.add(DateUtility.getFormatedDate(dtcal, "yyyy-MM-dd HH:mm:ss.SSS"));
        listValues.add(DiseaseType);
        listValues.add(VaccinationSubType);
        listValues.add(VaccinationType);
        listValues.add(Manufacturer);
        listValues.add(Route);
        listValues.add(personnelID);
        listValues.add(personnelID);
        listValues.add(personnelID);
        listValues.add(personnelID);
        return listValues;
    }

    private ArrayList<String> PopulateVaccinationList() {
        // Builds the 15 values for one animal's detail row in
        // insertVaccinationDetails_MassVaccination's parameter order: animal, date, dosage, batch,
        // route, subtype, type, disease, manufacturer, user, form, then the user four times. The
        // order differs from the other overload, so each list must stay aligned with its own
        // insert method.
        ArrayList<String> listValues = new ArrayList<>();
        listValues.add(AnimalIDpopup);
        listValues.add(ModifyVaccinationDate);
        listValues.add(Dosage);
        listValues.add(BatchNumber);
        listValues.add(Route);
        listValues.add(VaccinationSubType);
        listValues.add(VaccinationType);
        listValues.add(DiseaseType);
        listValues.add(Manufacturer);
        listValues.add(personnelID);
        listValues.add(FormName);
        listValues.add(personnelID);
        listValues.add(personnelID);
        listValues.add(personnelID);
        listValues.add(personnelID);
        return listValues;
    }

    // On Click Modify
    private void onClickEdit() {
        // check mandatory
        if (!StringUtility.isNullString(tvVaccinationFor.getText().toString())
                && !StringUtility.isNullString(tvVaccineType.getText().toString())
                && !StringUtility.isNullString(tvVaccineSubType.getText().toString())
                && !StringUtility.isNullString(tvVillage.getText().toString())
                && !StringUtility.isNullString(tvRoute.getText().toString())
                && !StringUtility.isNullString(tvForm.getText().toString())) {
            // get difference
            long diff = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),
                    (Calendar) tvVaccinationDate.getTag());
            // The checks match onClickSave, except that the day difference ignores the time of day
            // and there is no check for an existing record. The loaded record is deleted first
            // inside UpdateVaccDetails.
            if (diff < 0) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Date of Vaccination Should Be Less Than or Equal to Current Date");
                return;
            } else if (StringUtility.isNullString(tvSpecies.getText().toString())) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Enter at least one species");
                return;
            } else if (StringUtility.isNullString(etTotal_Animals_Vaccinated.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Enter number of total animal .");
                return;
            } else if (!CheckDataGrid()) {
                ErrorHandler.showErrorDialog(MassVaccination_Activity.this,
                        "Can not enter species of same type");
                return;
            } else if (!CheckTotalAnimals()) {
                return;
            } else {
                // Village becomes the loaded record's location ID, and DateofVaccination becomes
                // the Calendar stored by modifyDetails. DiseaseTypeForModify keeps the disease the
                // record was loaded with.
                Village = retparam;
                DateofVaccination = dttime;
                DiseaseType = tvVaccinationFor.getText().toString();
                DiseaseTypeForModify = sDisease;
                VaccinationType = tvVaccineType.getText().toString();
                VaccinationSubType = tvVaccineSubType.getText().toString();
                Dosage = etDosage.getText().toString().trim();
                Manufacturer = etManufracturer.getText().toString().trim();
                BatchNumber = etBatchNumber.getText().toString().trim();
                Route = tvRoute.getText().toString();
                FormName = tvForm.getText().toString();
                // The total starts from the typed count, with a blank count read as "0", and each
                // selected row adds its NoOfAnimal. For example, a count of 10 with rows "2" and
                // "3" gives 15.
                TotalAnimals = Integer.parseInt(StringUtility.isNullString(etTotal_Animals_Vaccinated
                        .getText().toString()) ? "0" : etTotal_Animals_Vaccinated
                        .getText().toString());

                GPActDetails = new ArrayList<>();
                int GPactcnt = dgSelect.size();
                // Unlike onClickSave, a single selected row is copied too.
                if (GPactcnt > 0) {
                    for (int i = 0; i < GPactcnt; i++) {

                        GPActDetails
                                .add(new SpiceDetailsVO(dgSelect.get(i).getOwnerName(),
                                        dgSelect.get(i).getAnimalTagID(),
                                        dgSelect.get(i).getGender(), dgSelect.get(i)
                                        .getSpeciesName(), dgSelect.get(i)
                                        .getBirthDt(), dgSelect.get(i)
                                        .getLastVaccinationDt(), dgSelect.get(i)
                                        .getHamlet(), dgSelect.get(i).isSelected(),
                                        dgSelect.get(i).getNoOfAnimal()));
                        TotalAnimals += Integer.parseInt(dgSelect.get(i).getNoOfAnimal());
                    }
                }

                if (GPactcnt == 1) {
                    Species = dgSelect.get(0).getSpeciesName();
                } else {
                    Species = "";
                }
                Species = tvSelect.getText().toString();

                if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                    LocationIDcombo = tvVillage.getTag().toString();
                } else {
                    ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "village name can not empty");
                    return;
                }

                // Brucellosis brings up the same warning as in saving before the confirmation.
                if (DiseaseType.equalsIgnoreCase("Brucellosis")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
                    builder.setMessage(
                            "Brucella vaccination is only for tagged female (4-8 months) animals?");

                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                    showModifyConfirmDialog();
                                }
                            });

                    builder.setNegativeButton("NO", null);

                    builder.setCancelable(false);
                    builder.show();
                } else {
                    showModifyConfirmDialog();
                }
            }
        } else {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "All Fields marked with (*) are Mandatory.");
            return;
        }
    }

    private void showModifyConfirmDialog() {
        // Yes runs updateProcess1, which deletes the loaded record and inserts the edited one.
        AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
        builder.setMessage(
                "All the validations has been done. Do you want to save the transaction?");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                        updateProcess1();
                    }
                });
        builder.setNegativeButton("NO", null);

        builder.setCancelable(false);
        builder.show();
    }

    private void updateProcess1() {
        StringBuilder sMessage = new StringBuilder();
        // As with saving, both results go to the same restart dialog.
        if (UpdateVaccDetails(sMessage)) {
            showDialogGenerateMessageSuccessfully(sMessage.toString());
        } else {
            showDialogGenerateMessageSuccessfully(sMessage.toString());
        }
    }

    // for updation
    private boolean UpdateVaccDetails(StringBuilder strErrorMessages) {
        // The frequency is read first, so a missing frequency stops the update before the old
        // record is touched.
        int freqrecordinspopulation;
        Cursor cur_Freq;
        cur_Freq = dbUtilObj.getFrequencyForMassVacc(DiseaseType);

        if (DatabaseHelper.checkCursor(cur_Freq)) {
            if (StringUtility.isNullString(cur_Freq.getString(0))) {
                freqrecordinspopulation = 0;
            } else {
                freqrecordinspopulation = Integer.parseInt(cur_Freq.getString(0));
            }
        } else {
            strErrorMessages.append("Frequency not available for " + tvVaccinationFor.getText().toString() + " disease ");
            return false;
        }

        try {

            ArrayList<String> listStatements = new ArrayList<>();

            // Removes the loaded record by its location, raw date string and original disease. The
            // delete runs in its own ExecuteSql call before any insert is built, so from then on a
            // false return leaves the record deleted. The two arrays it returns go to the
            // DEL_MassVaccinations message.
            String[][] arrDeletedThings = dbUtilObj.deleteMassVaccination(retparam,
                    varVaccinationdate, personnelID, DiseaseName, listStatements);

            String error = dbUtilObj.ExecuteSql(listStatements, "MassVaccinations-Delete");
            if (StringUtility.isNullString(error)) {
                new GenerateMessage("DEL_MassVaccinations", retparam,
                        arrDeletedThings[0], arrDeletedThings[1],
                        true, this, false).execute();
            } else {
                strErrorMessages.append("Please Contact to admin.\n").append(error);
                return false;
            }
        } catch (Exception ex) {
            strErrorMessages.append(ErrorHandler.getErrorMessage(1590));
            return false;
        }

        ArrayList<String> listInsertedStatements = new ArrayList<>();

        // The codes are looked up by the original disease (DiseaseName). The frequency above is
        // looked up by the disease now in the form (DiseaseType).
        Cursor[] cursors = dbUtilObj.getVaccineCodeForMessage(VaccinationType, DiseaseName);
        Cursor objGetVacCD = cursors[0];
        Cursor objGetDiseaseCD = cursors[1];
        if (DatabaseHelper.checkCursor(objGetVacCD)) {
            VaccineCD = objGetVacCD.getString(0);
        }

        if (DatabaseHelper.checkCursor(objGetDiseaseCD)) {
            DiseaseCD = objGetDiseaseCD.getString(0);
        }

        if (arrBoth.size() > 0) {
            arrBoth.size();
        }
        if (arrCattle.size() > 0) {
            arrCattle.size();
        }
        if (arrBuffalo.size() > 0) {
            arrBuffalo.size();
        }

        // GPActDetails is rebuilt here from dgSelect with the same copy as in onClickEdit, so the
        // species fallback below can read element 0.
        GPActDetails = new ArrayList<>();
        int GPactcnt = dgSelect.size();
        if (GPactcnt > 0) {
            for (int i = 0; i < GPactcnt; i++) {

                GPActDetails
                        .add(new SpiceDetailsVO(dgSelect.get(i).getOwnerName(),
                                dgSelect.get(i).getAnimalTagID(), dgSelect.get(i)
                                .getGender(), dgSelect.get(i).getSpeciesName(),
                                dgSelect.get(i).getBirthDt(), dgSelect.get(i)
                                .getLastVaccinationDt(), dgSelect.get(i)
                                .getHamlet(), dgSelect.get(i).isSelected(),
                                dgSelect.get(i).getNoOfAnimal()));
                TotalAnimals += Integer.parseInt(dgSelect.get(i).getNoOfAnimal());
            }
        }

        if (GPactcnt == 1) {
            Species = dgSelect.get(0).getSpeciesName();
        } else {
            Species = "";
        }

        // Here Species is the species text, not tvSelect's text as in onClickEdit, and
        // GetAnimalIDPopup below queries with it.
        Species = tvSpecies.getText().toString();

        for (int i = 0; i < 1; i++) {
            String sSpeciesName;
            if (!StringUtility.isNullString(tvSpecies.getText().toString())) {
                sSpeciesName = tvSpecies.getText().toString();
            } else {
                sSpeciesName = GPActDetails.get(i).getSpeciesName();
            }

            ModifyVaccinationDate = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(),
                    "yyyy-MM-dd HH:mm:ss.SSS");

            if (sSpeciesName.equalsIgnoreCase("Buffalo")) {
                // With no animals picked in this session, arrBuffalo is filled from
                // GetAnimalIDPopup's lookup for the loaded date and species, but only when that
                // lookup returns IDs.
                if (arrBuffalo.size() == 0) {

                    GetAnimalIDPopup();
                    if (arrGetAnimalID.size() != 0) {

                        arrBuffalo = new ArrayList<>();

                        for (int k = 0; k < arrGetAnimalID.size(); k++) {

                            arrBuffalo.add(arrGetAnimalID.get(k).toString());
                        }
                    }
                }

                try {
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);
                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(),
                            sArrValues.get(1).toString(), sArrValues.get(2)
                            .toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5)
                                    .toString(), sArrValues.get(6).toString(),
                            sArrValues.get(7).toString(), sArrValues.get(8)
                                    .toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11)
                                    .toString(), sArrValues.get(12).toString(),
                            sArrValues.get(13).toString(), sArrValues.get(14)
                                    .toString(), listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }

                try {
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo,
                            ModifyVaccinationDate,
                            etTotal_Animals_Vaccinated.getText().toString()
                                    .trim(),
                            DiseaseType,
                            tvSpecies.getText().toString(),
                            personnelID, personnelID, personnelID, personnelID,
                            listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }

                if (arrBuffalo.size() > 0) {
                    for (int j = 0; j < arrBuffalo.size(); j++) {
                        AnimalIDpopup = arrBuffalo.get(j).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(), sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(), sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(), sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }

            } else if (sSpeciesName.equalsIgnoreCase("Cattle")) {

                // Cattle follows the buffalo branch: arrCattle is rebuilt from the lookup only
                // when the lookup returned IDs.
                if (arrCattle.size() == 0) {

                    GetAnimalIDPopup();
                    if (arrGetAnimalID.size() != 0) {

                        arrCattle = new ArrayList<>();

                        for (int k = 0; k < arrGetAnimalID.size(); k++) {

                            arrCattle.add(arrGetAnimalID.get(k).toString());
                        }
                    }
                }

                try {
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);
                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(), sArrValues.get(1).toString(),
                            sArrValues.get(2).toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5).toString(),
                            sArrValues.get(6).toString(), sArrValues.get(7).toString(),
                            sArrValues.get(8).toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11).toString(),
                            sArrValues.get(12).toString(), sArrValues.get(13).toString(),
                            sArrValues.get(14).toString(), listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }


                try {
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo,
                            ModifyVaccinationDate,
                            etTotal_Animals_Vaccinated.getText().toString()
                                    .trim(),
                            DiseaseType,
                            tvSpecies.getText().toString(),
                            personnelID, personnelID, personnelID, personnelID,
                            listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }


                if (arrCattle.size() > 0) {
                    for (int k = 0; k < arrCattle.size(); k++) {
                        AnimalIDpopup = arrCattle.get(k).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(),
                                    sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(),
                                    sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(),
                                    sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }

            } else {
                // Here the IDs are added to arrBoth without creating a new list; arrBoth is empty
                // at this point.
                if (arrBoth.size() == 0) {
                    GetAnimalIDPopup();
                    if (arrGetAnimalID.size() != 0) {
                        for (int k = 0; k < arrGetAnimalID.size(); k++) {
                            arrBoth.add(arrGetAnimalID.get(k).toString());

                        }
                    }
                }

                int totalBothSpecies = arrBoth.size();
                ArrayList<String> listBoth = new ArrayList<>();

                if (totalBothSpecies > 0) {
                    for (int arr = 0; arr < totalBothSpecies; arr++) {

                        listBoth.add(arrBoth.get(arr).toString());
                    }
                }

                try {
                    ArrayList<String> sArrValues = PopulateVaccinationList(freqrecordinspopulation);
                    dbUtilObj.insertMassVaccination(sArrValues.get(0).toString(),
                            sArrValues.get(1).toString(), sArrValues.get(2)
                            .toString(), sArrValues.get(3).toString(),
                            sArrValues.get(4).toString(), sArrValues.get(5)
                                    .toString(), sArrValues.get(6).toString(),
                            sArrValues.get(7).toString(), sArrValues.get(8)
                                    .toString(), sArrValues.get(9).toString(),
                            sArrValues.get(10).toString(), sArrValues.get(11)
                                    .toString(), sArrValues.get(12).toString(),
                            sArrValues.get(13).toString(), sArrValues.get(14)
                                    .toString(), listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1059));
                    return false;
                }

                try {
                    dbUtilObj.insertVaccinationPopulation(LocationIDcombo,
                            ModifyVaccinationDate,
                            etTotal_Animals_Vaccinated.getText().toString()
                                    .trim(),
                            DiseaseType,
                            tvSpecies.getText().toString(),
                            personnelID, personnelID, personnelID, personnelID,
                            listInsertedStatements);
                } catch (Exception ex) {
                    strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                    return false;
                }


                if (listBoth.size() > 0) {
                    for (int j = 0; j < listBoth.size(); j++) {
                        AnimalIDpopup = listBoth.get(j).toString();
                        try {
                            ArrayList<String> sArrValues = PopulateVaccinationList();
                            dbUtilObj.insertVaccinationDetails_MassVaccination(sArrValues.get(0).toString(),
                                    sArrValues.get(1).toString(),
                                    sArrValues.get(2).toString(),
                                    sArrValues.get(3).toString(),
                                    sArrValues.get(4).toString(),
                                    sArrValues.get(5).toString(),
                                    sArrValues.get(6).toString(),
                                    sArrValues.get(7).toString(),
                                    sArrValues.get(8).toString(),
                                    sArrValues.get(9).toString(),
                                    sArrValues.get(10).toString(),
                                    sArrValues.get(11).toString(),
                                    sArrValues.get(12).toString(),
                                    sArrValues.get(13).toString(),
                                    sArrValues.get(14).toString(),
                                    listInsertedStatements);
                        } catch (Exception ex) {
                            strErrorMessages.append(ErrorHandler.getErrorMessage(1045));
                            return false;
                        }
                    }
                }

            }
        }

        // Execute the statements and check the response
        String error = dbUtilObj.ExecuteSql(listInsertedStatements, "UPD_MassVaccinations");
        // On success an INST_MassVaccinations message is started, as for a new save, after the
        // delete message sent earlier in this method.
        if (StringUtility.isNullString(error)) {
            new GenerateMessage("INST_MassVaccinations", LocationIDcombo,
                    null, null, false, MassVaccination_Activity.this, true).execute();
            strErrorMessages.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            strErrorMessages.append("Please Contact to admin.\n").append(error);
            return false;
        }
    }

    private void GetAnimalIDPopup() {
        // A new list is created on each call and stays empty when the lookup finds nothing. Column
        // 0 of each row is taken, read from the cursor's current position getCount times.
        arrGetAnimalID = new ArrayList<>();

        Cursor cursor = dbUtilObj.getFrequencyForMassVacc(varVaccinationdate, Species);

        if (DatabaseHelper.checkCursor(cursor)) {
            int anmCount = cursor.getCount();
            for (int i = 0; i < anmCount; i++) {
                arrGetAnimalID.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MassVaccination_Activity.this);
        // Yes runs onClickDelete, and the delete itself needs a record loaded through
        // modifyDetails.
        builder.setMessage("Are you sure to delete the item, it will delete the data permanently?");

        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                        onClickDelete();
                    }
                });

        builder.setNegativeButton("NO", null);

        builder.setCancelable(false);
        builder.show();
    }

    // The following function is called when user wants to delete the entry
    private void onClickDelete() {
        // Collects location, raw date, user and disease in the order DeleteVaccDetails passes them
        // to deleteMassVaccination. dttimeString and sDisease are set only by modifyDetails, so
        // without a loaded record the mandatory check fails.
        DiseaseType = tvVaccinationFor.getText().toString();
        tvSpecies.getText().toString();
        LocationIDcombo = tvVillage.getTag().toString();
        ArrayList<String> lstDetails = new ArrayList<>();
        lstDetails.add(retparam);
        lstDetails.add(dttimeString);
        lstDetails.add(personnelID);
        lstDetails.add(sDisease);
        // Check for mandatory fields..
        if (!StringUtility.isNullString(retparam)
                && !StringUtility.isNullString(dttimeString)
                && !StringUtility.isNullString(sDisease)) {

            StringBuilder sMessage = new StringBuilder();
            if (DeleteVaccDetails(lstDetails, sMessage)) {
                // Success shows a fixed text rather than a stored message; either way, OK restarts
                // the activity.
                showDialogGenerateMessageSuccessfully("Record deleted successfully");
            } else {
                showDialogGenerateMessageSuccessfully(sMessage.toString());
            }

        } else {
            ErrorHandler.showErrorDialog(MassVaccination_Activity.this, "All Fields marked with (*) are Mandatory.");
            return;
        }
    }

    /**
     * The delete statements run in one ExecuteSql call, and then a DEL_MassVaccinations message is
     * started with the two arrays of deleted items. On an execution error only the
     * contact-the-admin line is appended, not the error text; an exception appends a stored
     * message instead.
     */
    private boolean DeleteVaccDetails(ArrayList<String> lstDetails, StringBuilder strErrorMessages) {
        try {
            ArrayList<String> lstStatements = new ArrayList<>();
            String[][] arrDeletedThings = dbUtilObj.deleteMassVaccination(lstDetails.get(0).toString(),
                    lstDetails.get(1).toString(),
                    lstDetails.get(2).toString(),
                    lstDetails.get(3).toString(),
                    lstStatements);
            String error = dbUtilObj.ExecuteSql(lstStatements, "MassVaccinations-Delete");
            if (StringUtility.isNullString(error)) {
                new GenerateMessage("DEL_MassVaccinations", LocationIDcombo,
                        arrDeletedThings[0], arrDeletedThings[1], true, MassVaccination_Activity.this, false).execute();
            } else {
                strErrorMessages.append("Please Contact to admin.\n");
                return false;
            }
        } catch (Exception ex) {
            strErrorMessages.append(ErrorHandler.getErrorMessage(1590));
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // clearData is given the activity's helper before the base class runs its own teardown.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }


    private boolean CheckDataGrid() {
        return true;
    }
}
