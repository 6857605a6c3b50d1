/*
 * Records village fertility camps: the village, the date of examination, a species, an animal
 * count, lists of symptoms and diseases, and an optional set of selected animal tags. The user
 * fills the form through pickers shown in a shared slide-menu ListView and through modal dialogs,
 * and the results collect in the fields dgSymptoms, dgDisease and arr/arrbuffalo/arrBoth. Save,
 * modify and delete each pass SQL statements through DatabaseHelper into a list, run the whole
 * list in one ExecuteSql call, and then queue GenerateMessage tasks for the location. Search loads
 * earlier camps for a village and date range into a fragment. modifyDetails loads one such row
 * back into the form, and it must run before modify or delete, because it sets modDateString,
 * modAnimalID and ModLocationID. Every save, modify or delete ends in a dialog whose Ok restarts
 * the activity, so each transaction starts from fresh state.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.IndividualFertilityDetail;
import coop.nddb.health.VO.SelectSpicesDetailsAdapter;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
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
 * Builds on the project's own coop.nddb.base.Activity but still calls getActionBar,
 * invalidateOptionsMenu and getSupportFragmentManager as a normal Android activity would. All
 * state lives in instance fields that the click handlers, dialogs and save paths share, so the
 * order in which those handlers run decides what gets written.
 */
public class Village_Infertility_Camps_Activity extends Activity {
    /**
     * Drive the enabled state of the Save, Modify and Delete menu items in onPrepareOptionsMenu.
     * Save starts enabled and the other two disabled. modifyDetails switches to modify/delete mode
     * through UpdateGriddata and its own assignments, and only a restart of the activity returns
     * the flags to their starting values.
     */
    private boolean isBtnSaveEnabled = true, isBtnModifyEnabled = false,
            isBtnDeleteEnabled = false;
    private LinearLayout llSymptoms, llDisease;
    private Populate populate;
    /**
     * Filled from populate.getSpicesGroup() each time the species picker opens. The picker's item
     * listener indexes this list by the tapped position, so it must stay in the same order as the
     * names passed to the adapter.
     */
    private ArrayList<Populate.SpicesVo> listSpicesVo;

    private LinearLayout llFromDate, llToDate, llSearchVillage,
            llLastCampsDetails, llDateOfExamination, llSelect, llVillage,
            llSpecies, llSelectSpicesDetails;
    /**
     * tvFromDate, tvToDate and tvDateOfExamination keep a Calendar in their tag next to the
     * dd-MM-yyyy text, and the queries format that tag rather than parse the text. tvSearchVillage
     * and tvVillage keep the chosen location ID in their tag and the village name as text.
     */
    private TextView tvFromDate, tvToDate, tvSearchVillage, tvSelect,
            tvDateOfExamination, tvVillage, tvSpecies,
            tvProgressMessage;

    private Button btnSearch, btnAddSymptoms, btnViewSymptoms, btnAddDisease,
            btnViewDisease;
    /**
     * FertiliytDt is the same Calendar object as the tvDateOfExamination tag (it is a cast, not a
     * copy), so when the save process sets its millisecond it also changes the tag. modDate and
     * dtpFertilityDate are filled from the row handed to modifyDetails.
     */
    private Calendar FertiliytDt, dtpFertilityDate, modDate;
    /**
     * Village is the village name text used in the master inserts. locationIDvacc is the resolved
     * location ID used by the population insert, the modify delete and the messages. modDateString
     * and modAnimalID select the stored record to reload, and ModLocationID, read from that
     * record, keys the delete.
     */
    private String FertiliytDtString, dtpFertilityDateString, Village,
            locationIDvacc, modDateString, modAnimalID, ModLocationID;

    private ActionBar mActionBar;
    private String mUsername;
    private String personnelID;
    /**
     * Rebuilt on each modify. It collects the delete statements first and then every new insert,
     * so that a single ExecuteSql call runs them all.
     */
    private ArrayList<String> modifyQuery;
    private LinearLayout llTop;
    private RelativeLayout pdBg;
    private EditText etSlideMenuSearch, etTotalAnimalsDeWormed;
    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;
    private View outsideView, vwDivider;
    private DatabaseHelper dbUtilObj;

    /**
     * Symptoms and Disease are per-attempt snapshots built from dgSymptoms and dgDisease by
     * onClickSave and onClickEdit. The save and modify processes read only these snapshots, so
     * entries added after pressing Save are not written.
     */
    private ArrayList<SymptomsDetailsVO> Symptoms;
    private ArrayList<DiseaseDetailsVO> Disease;
    /**
     * Copies of each grdSpeciesFertility row, made while the save and modify validations run.
     */
    private ArrayList<SpiceDetailsVO> GPActDetails;

    /**
     * One listener serves every clickable view on the form. It hides the soft keyboard before
     * dispatching on the view ID, so no picker or dialog opens with the keyboard still covering
     * it.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(Village_Infertility_Camps_Activity.this);
            switch (v.getId()) {
                case R.id.llFromDate:
                    onClickFromDate();
                    break;
                case R.id.llToDate:
                    onClickToDate();
                    break;
                case R.id.llDateOfExamination:
                    onClickDateOfExamination();
                    break;
                // llVillage and llSearchVillage open the same village picker, and that picker
                // fills both the search field and the entry field.
                case R.id.llVillage:
                    onClickSearchVillage();
                    break;
                case R.id.llSearchVillage:
                    onClickSearchVillage();
                    break;
                case R.id.btnSearch:
                    onClickSearch();
                    break;
                case R.id.btnAddSymptoms:
                    onClickAddSymptoms();
                    break;
                case R.id.btnViewSymptoms:
                    viewSymptomsDialog();
                    break;
                case R.id.btnAddDisease:
                    onClickAddDisease();
                    break;
                case R.id.llSelectSpicesDetails:
                    onClickSelect();
                    break;
                case R.id.llSpecies:
                    onClickSpicesDetails();
                    break;
                case R.id.btnViewDisease:
                    viewDiseaseDialog();
                    break;

                default:
                    break;
            }

        }
    };
    /**
     * Replaced as a whole by PopulateAllAnimalInfoMassFertility and read by onClickSearch. When a
     * search's cursor is invalid or empty, the list from the previous search stays in place.
     */
    private ArrayList<IndividualFertilityDetail> objIndiFertilitydetail = new ArrayList<IndividualFertilityDetail>();

    /**
     * The add-symptom or add-disease dialog that is currently open. Pickers hide it, not dismiss
     * it, while the slide menu is up, and the outside-tap handler shows it again. Its dismiss
     * listener sets it back to null, which is how the other code knows no dialog is pending.
     */
    private Dialog dialogCommen = null;
    /**
     * Working lists of the symptoms and diseases chosen so far. The add dialogs append to them,
     * the view dialogs remove entries by position, modifyDetails replaces them from the database,
     * and the adapters read them live whenever a row is drawn.
     */
    private ArrayList<SymptomsDetailsVO> dgSymptoms = new ArrayList<SymptomsDetailsVO>();
    private ArrayList<DiseaseDetailsVO> dgDisease = new ArrayList<DiseaseDetailsVO>();
    /**
     * Tag IDs of the animals selected in the selection dialog, split by the species text. Only the
     * list matching tvSpecies ("Cattle", "Buffalo" or "Both") receives entries, and the save and
     * modify processes pick their list using the same text.
     */
    private ArrayList<String> arr = new ArrayList<String>();
    private ArrayList<String> arrbuffalo = new ArrayList<String>();
    private ArrayList<String> arrBoth = new ArrayList<String>();
    /**
     * Rows reported as selected by the SelectSpicesDetailsAdapter, either from the selection
     * dialog's OK button or rebuilt in modifyDetails.
     */
    private ArrayList<SpiceDetailsVO> grdSpeciesFertility = new ArrayList<SpiceDetailsVO>();

    /**
     * Running total of getNoOfAnimal over grdSpeciesFertility. Each save or modify attempt adds to
     * it and no shown code sets it back, so a second attempt in the same activity instance adds
     * the same rows again.
     */
    int TotalAnimals = 0;
    /**
     * Collects every statement the save helpers queue, so they run together in one ExecuteSql
     * call. It is never cleared, but every save outcome leads through the result dialog to a
     * restart, which creates a new empty list.
     */
    private ArrayList<String> saveQuery = new ArrayList<String>();
    private ArrayList<String> arrPopupSave, arrPopupSaveBuffalo, arrPopupSaveBoth;
    /**
     * Filled by FetchDetailsModify from the three cursors the individual-detail query returns:
     * index 0 is the camp row, 1 its symptoms and 2 its diseases.
     */
    private Cursor curSymptomDetails, curDiseaseDetails, curFertilityDetailsModify;


    /**
     * retparam1Delete is set from the search village when the delete confirmation opens, and
     * LocationNameDelete is set by modifyDetails. The delete itself is keyed by ModLocationID and
     * modDateString.
     */
    private String retparam1Delete = "", LocationNameDelete;

    /**
     * The layout has to be set before init, because bindView and everything after it look up views
     * in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_village_infertility_camps);
        init();
    }

    /**
     * The order matters: the database helper must exist before getBasicDetails queries it, and
     * bindView must run before bindSlideMenu and initValues touch views. personnelID, set by
     * getBasicDetails, is needed later by the village picker and by every insert.
     */
    private void init() {
        initActionbar();
        initDatabaseHelper();
        getBasicDetails();
        bindView();
        bindSlideMenu();
        initValues();
    }

    /**
     * Initialize database helper object
     */
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(Village_Infertility_Camps_Activity.this);
    }

    /**
     * Get username and personnelID from the DB through
     * DatabaseHelper functions
     */
    private void getBasicDetails() {
        Cursor curBasicDetails;
        if (StringUtility.isNullString(CommonFunctions
                .getSavedStringData(Village_Infertility_Camps_Activity.this,
                        "currentUserName"))) {
            curBasicDetails = dbUtilObj.getBasicDetails();
            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));
            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("personnelID"));

        } else {
            curBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions
                    .getSavedStringData(Village_Infertility_Camps_Activity.this,
                            "currentUserName"));
            mUsername = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("UserName"));
            personnelID = curBasicDetails.getString(curBasicDetails
                    .getColumnIndex("PersonnelID"));
        }
    }

    /**
     * Method to Create actionbar home page.
     */
    private void initActionbar() {
        // Enabling home-as-up makes the app icon send android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Method to bind he xml views to the object.
     */
    private void bindView() {
        // Populate is built with this activity and is used only to supply the species group list
        // for the species picker.
        populate = new Populate(Village_Infertility_Camps_Activity.this);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        llFromDate = (LinearLayout) findViewById(R.id.llFromDate);
        llToDate = (LinearLayout) findViewById(R.id.llToDate);
        llSearchVillage = (LinearLayout) findViewById(R.id.llSearchVillage);
        llLastCampsDetails = (LinearLayout) findViewById(R.id.llLastCampsDetails);
        llDateOfExamination = (LinearLayout) findViewById(R.id.llDateOfExamination);
        llSymptoms = (LinearLayout) findViewById(R.id.llSymptoms);
        llDisease = (LinearLayout) findViewById(R.id.llDisease);
        llSelect = (LinearLayout) findViewById(R.id.llSelect);
        llSelectSpicesDetails = (LinearLayout) findViewById(R.id.llSelectSpicesDetails);
        llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        tvFromDate = (TextView) findViewById(R.id.tvFromDate);
        tvToDate = (TextView) findViewById(R.id.tvToDate);
        tvSearchVillage = (TextView) findViewById(R.id.tvSearchVillage);
        tvDateOfExamination = (TextView) findViewById(R.id.tvDateOfExamination);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvSpecies = (TextView) findViewById(R.id.tvSpecies);
        etTotalAnimalsDeWormed = (EditText) findViewById(R.id.etTotalAnimalsDeWormed);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnAddSymptoms = (Button) findViewById(R.id.btnAddSymptoms);
        btnViewSymptoms = (Button) findViewById(R.id.btnViewSymptoms);
        btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
        btnViewDisease = (Button) findViewById(R.id.btnViewDisease);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        // Listeners are attached only after every view above has been found; otherwise
        // registerClick would call methods on null fields.
        registerClick();
    }

    /**
     * Twelve views share the click listener. Every branch of its switch needs its view registered
     * here, or a tap does nothing.
     */
    private void registerClick() {
        llFromDate.setOnClickListener(click);
        llToDate.setOnClickListener(click);
        llSearchVillage.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
        llDateOfExamination.setOnClickListener(click);
        btnAddSymptoms.setOnClickListener(click);
        btnViewSymptoms.setOnClickListener(click);
        btnAddDisease.setOnClickListener(click);
        btnViewDisease.setOnClickListener(click);
        llSelectSpicesDetails.setOnClickListener(click);
        llSpecies.setOnClickListener(click);
        llVillage.setOnClickListener(click);
    }

    /**
     * Inflates the save, edit, delete and reset actions. Their visibility and enabled state are
     * decided afterwards in onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * An action is usable only when the user's MassFertility privilege makes it visible and the
     * matching flag enables it. For example, a user with modify rights sees Edit, but it stays
     * greyed out until modifyDetails sets isBtnModifyEnabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getMassFertility().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getMassFertility().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getMassFertility().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Each transaction action calls invalidateOptionsMenu so the flags are checked again. Reset
     * skips this, because it restarts the activity anyway.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                onClickSave();
                invalidateOptionsMenu();
                return true;
            case R.id.action_edit:
                onClickEdit();
                invalidateOptionsMenu();
                return true;
            case R.id.action_delete:
                showDeleteConfirmDialog();
                invalidateOptionsMenu();
                return true;
            case R.id.action_reset:
                // Reset does not clear fields one by one; it recreates the whole activity.
                onClickReset();
                return true;
            default:
                return false;
        }
    }

    /**
     * The slide menu is used here only as a picker list. The search box and divider are hidden
     * because no picker on this screen filters its items.
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        // Hides the search box and the divider above the list.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    /**
     * Method to show or hide the slide menu.
     */
    private void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Method to Show the Slide Menu
     */
    private void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
                if (dialogCommen != null) {
                    dialogCommen.show();
                }
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right));
    }

    /**
     * Method to check whether the slide menu is shown.
     *
     * @return true if the slide menu is shown
     */
    private boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Method to hide the slide menu.
     */
    private void hideSlideMenu() {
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
     * All three date fields start on today, and all three tags start as the same Calendar
     * instance. The text uses dd-MM-yyyy for display, while every query formats the tag as
     * yyyy-MM-dd HH:mm:ss.SSS.
     */
    private void initValues() {
        Calendar cal = Calendar.getInstance();
        tvFromDate.setTag(cal);
        tvFromDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
        tvToDate.setTag(cal);
        tvToDate.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
        tvDateOfExamination.setTag(cal);
        tvDateOfExamination.setText(DateUtility.getFormatedDate(cal,
                "dd-MM-yyyy"));
    }

    /**
     * Each date field opens DateUtility's picker bound to its own TextView, which is also where
     * the query code reads the Calendar tag from.
     */
    private void onClickFromDate() {
        DateUtility.showDatePickerDialog(Village_Infertility_Camps_Activity.this, tvFromDate);
    }

    private void onClickDateOfExamination() {
        DateUtility.showDatePickerDialog(Village_Infertility_Camps_Activity.this,
                tvDateOfExamination);
    }

    private void onClickToDate() {
        DateUtility.showDatePickerDialog(Village_Infertility_Camps_Activity.this, tvToDate);
    }

    /**
     * Lists the villages for the logged-in personnelID. An invalid cursor shows an error dialog
     * with an empty message and opens no menu.
     */
    private void onClickSearchVillage() {
        Cursor cursor = dbUtilObj.getVillagesOfAITech(personnelID);
        if (!DatabaseHelper.checkCursor(cursor)) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this, "");
            return;
        }
        final ArrayList<LocationVO> listVillage = new ArrayList<LocationVO>();
        // Walks the rows by count and moveToNext, building one LocationVO from columns 1 and 0 of
        // each row.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            listVillage.add(new LocationVO(cursor.getString(1), cursor
                    .getString(0)));
            cursor.moveToNext();
        }
        cursor.close();
        // The adapter shows names from Populate.getAllLocationNames in the same order as
        // listVillage, which lets the item listener index listVillage by position.
        ArrayAdapter<String> listVillageAdpt = new ArrayAdapter<String>(
                Village_Infertility_Camps_Activity.this, R.layout.component_sidemenu,
                Populate.getAllLocationNames(listVillage));
        lvSlideMenuList.setAdapter(listVillageAdpt);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // One pick fills both the search field and the entry field, so the village used
                // for saving follows the last search selection unless it is picked again.
                tvSearchVillage.setText(listVillage.get(i).getLocationName());
                tvSearchVillage.setTag(listVillage.get(i).getLocationID());
                tvVillage.setText(listVillage.get(i).getLocationName());
                tvVillage.setTag(listVillage.get(i).getLocationID());
                toggleMenu();
            }
        });
        // The menu opens only after the adapter and listener are set, so it never shows an empty
        // or stale list.
        showSlideMenu();
    }

    /**
     * Needs a village before it searches. It then resolves the village ID, loads matching camps
     * for the from and to dates, and copies them into new objects for the last-camps fragment.
     */
    private void onClickSearch() {
        if (StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Select village to search");
            return;
        }
        // Resolves the ID by looking up the name first and taking column 1 of the result. If no
        // row comes back it falls back to the ID stored in the tag by the picker.
        String retStr = "";
        if (!StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            Cursor cursor = dbUtilObj.getVillageName(tvSearchVillage.getText().toString());
            if (DatabaseHelper.checkCursor(cursor)) {
                retStr = cursor.getString(1);
            } else {
                retStr = tvSearchVillage.getTag().toString();
            }
        }
        // FetchDetailsMassFertility returns true even when the query finds nothing, so the empty
        // check below is what decides whether "Details not found" appears.
        if (FetchDetailsMassFertility(retStr)) {
            if (objIndiFertilitydetail == null
                    || objIndiFertilitydetail.size() == 0) {
                ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                        "Details not found");
            } else {
                // Copies each loaded row into a fresh IndividualFertilityDetail. Species, village,
                // modify animal ID and count are always copied, while the date fields are copied
                // only when the checks below pass.
                int lstcount = objIndiFertilitydetail.size();

                final ArrayList<IndividualFertilityDetail> list_objIndiFertilitydetail = new ArrayList<IndividualFertilityDetail>();
                for (int i = 0; i < lstcount; i++) {
                    IndividualFertilityDetail objIndi = new IndividualFertilityDetail();
                    objIndi.setSpecies(objIndiFertilitydetail.get(i).getSpecies());
                    objIndi.setVillageName(objIndiFertilitydetail.get(i).getVillageName());

                    // Rows that DateUtility.isDefaultDate reports as default get no fertility or
                    // modify date, so modifyDetails later receives null for both.
                    if (!DateUtility.isDefaultDate(objIndiFertilitydetail.get(i).getFertilityDt())) {
                        // This branch compares the Calendar's toString form against the literal
                        // text "0001-01-01 00:00:00".
                        if (objIndiFertilitydetail.get(i).getFertilityDt().toString().equalsIgnoreCase("0001-01-01 00:00:00")) {
                            objIndi.setFertilityDtString("");
                            objIndi.setFertilityDt(null);
                        } else {
                        objIndi.setFertilityDtString(objIndiFertilitydetail.get(i).getFertilityDtString());
                        objIndi.setFertilityDt(objIndiFertilitydetail.get(i).getFertilityDt());
                        objIndi.setModifyFertilityDtString(objIndiFertilitydetail.get(i).getFertilityDtString());
                        objIndi.setModifyFertilityDt(objIndiFertilitydetail.get(i).getFertilityDt());
                    }
                    }

                    // The modify animal ID is 0 for rows whose modAnimalID column was empty, as
                    // set in PopulateAllAnimalInfoMassFertility.
                    objIndi.setModifyAnimalID(objIndiFertilitydetail.get(i).getModifyAnimalID());
                    objIndi.setSpeciesCount(objIndiFertilitydetail.get(i).getSpeciesCount());


                    list_objIndiFertilitydetail.add(objIndi);
                }
                // The list goes to the fragment only when it is non-empty; the empty case already
                // showed an error above.
                displayLastCampsDetails(list_objIndiFertilitydetail);
            }
        }
    }

    /**
     * The container becomes visible only for a non-empty list and is never hidden here. The
     * fragment in contentFrameLastCampDetails is replaced on every call, and it receives the list
     * as a serializable bundle argument under "VillageInfertilityCampsDetails".
     */
    private void displayLastCampsDetails(
            ArrayList<IndividualFertilityDetail> list_objIndiFertilitydetail) {
        if (list_objIndiFertilitydetail != null
                && list_objIndiFertilitydetail.size() > 0) {
            llLastCampsDetails.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("VillageInfertilityCampsDetails",
                list_objIndiFertilitydetail);
        Fragment villageFertilityObjGrdFragment = new Last_Village_Infertility_Camps_Fragment();
        villageFertilityObjGrdFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameLastCampDetails,
                villageFertilityObjGrdFragment);
        // commit schedules the replacement; it does not run it immediately, so the fragment
        // appears after this method returns.
        fragmentTransaction.commit();

    }

    /**
     * Both dates are sent as "yyyy-MM-dd HH:mm:ss.SSS" strings built from the tag Calendars, with
     * the time of day included; the query compares their dates only. An invalid or empty cursor
     * still returns true.
     */
    private boolean FetchDetailsMassFertility(String VillageId) {
        Cursor ObjLoadCursor = dbUtilObj
                .get_all_mass_fertility_animals(VillageId, DateUtility
                        .getFormatedDate((Calendar) tvFromDate.getTag(),
                                "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility
                        .getFormatedDate((Calendar) tvToDate.getTag(),
                                "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(ObjLoadCursor)) {
            if (PopulateAllAnimalInfoMassFertility(ObjLoadCursor)) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rebuilds objIndiFertilitydetail from the cursor. An empty FertilityDt leaves both date
     * fields unset, and an empty modAnimalID becomes 0. SpeciesCnt must be numeric text, because
     * Integer.parseInt throws NumberFormatException on anything else, including null.
     */
    private boolean PopulateAllAnimalInfoMassFertility(Cursor ObjLoadCursor) {
        // A new list on each call keeps rows from an earlier search from mixing with this one.
        objIndiFertilitydetail = new ArrayList<IndividualFertilityDetail>();
        // Iterates by the count taken before the loop, moving one row per pass after moveToFirst.
        int cntAllAnimal = ObjLoadCursor.getCount();
        ObjLoadCursor.moveToFirst();
        for (int i = 0; i < cntAllAnimal; i++) {
            IndividualFertilityDetail objIndi = new IndividualFertilityDetail();
            objIndi.setSpecies(ObjLoadCursor.getString(ObjLoadCursor
                    .getColumnIndex("Species")));
            objIndi.setVillageName(ObjLoadCursor.getString(ObjLoadCursor
                    .getColumnIndex("Village")));
            // FertilityDt is parsed into a Calendar and also kept as its raw text. The text is
            // what modifyDetails later passes back to the database as the record key.
            if (!StringUtility.isNullString(ObjLoadCursor
                    .getString(ObjLoadCursor.getColumnIndex("FertilityDt")))) {
                objIndi.setFertilityDt(DateUtility.getCalendar(ObjLoadCursor
                        .getString(ObjLoadCursor
                                .getColumnIndex("FertilityDt"))));
                objIndi.setFertilityDtString(ObjLoadCursor
                        .getString(ObjLoadCursor
                                .getColumnIndex("FertilityDt")));
            }
            // Long.parseLong throws NumberFormatException on non-numeric text, so modAnimalID must
            // hold digits whenever it is not empty.
            if (!StringUtility.isNullString(ObjLoadCursor.getString(ObjLoadCursor.getColumnIndex("modAnimalID")))) {
                objIndi.setModifyAnimalID(Long.parseLong(ObjLoadCursor.getString(ObjLoadCursor.getColumnIndex("modAnimalID"))));
            } else {
                objIndi.setModifyAnimalID(0L);
            }
            objIndi.setSpeciesCount(Integer.parseInt(ObjLoadCursor.getString
                    (ObjLoadCursor.getColumnIndex("SpeciesCnt"))));

            objIndiFertilitydetail.add(objIndi);
            ObjLoadCursor.moveToNext();
        }
        return true;
    }

    /**
     * Builds the add-symptom dialog. The class picker and the name picker borrow the slide menu,
     * and the Add button checks the choice and appends it to dgSymptoms. The dialog is shown
     * before its child views are looked up, and every picker relies on dialogCommen staying this
     * dialog until it is dismissed.
     */
    private void onClickAddSymptoms() {
        dialogCommen = new Dialog(Village_Infertility_Camps_Activity.this);
        // The animation style has to be on the window attributes before show for it to apply.
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen
                .setContentView(R.layout.dialog_add_symptoms_village_fertility_heath);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogCommen.setCancelable(true);
        // Clears dialogCommen on dismiss so the slide menu's outside-tap handler stops trying to
        // show a closed dialog.
        dialogCommen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss of an older dialog from clearing a newer
                // one that was already assigned to dialogCommen.
                if (dialogCommen == dialog) {
                    dialogCommen = null;
                }
            }
        });

        // Copies the window's current attributes and then overrides only the size, so the dialog
        // spans the full width and wraps its height while keeping the animation set above.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialogCommen.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(lWindowParams);
        dialogCommen.show();

        LinearLayout llScName = (LinearLayout) dialogCommen
                .findViewById(R.id.llSymptomClassName);
        LinearLayout llSpName = (LinearLayout) dialogCommen
                .findViewById(R.id.llSymptomPresentName);
        final TextView tvSymptomClassName = (TextView) dialogCommen
                .findViewById(R.id.tvSymptomClassName);
        final TextView tvSymptomsPresent = (TextView) dialogCommen
                .findViewById(R.id.tvSymptomsPresent);

        final EditText etSymptom = (EditText) dialogCommen
                .findViewById(R.id.etSymptom);

        // Symptom class names are loaded once per dialog and reused each time the class picker
        // opens.
        final ArrayList<String> list_SymptomClassName = new ArrayList<String>();

        Cursor cursor = dbUtilObj.getSymptomClassNames_Fertility();
        cursor.moveToFirst();
        if (DatabaseHelper.checkCursor(cursor)) {
            for (int i = 0; i < cursor.getCount(); i++) {
                list_SymptomClassName.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        // The class picker hides the dialog and opens the menu. Picking an item writes the class,
        // enables the free-text box only for "Other", closes the menu and shows the dialog again.
        // Hiding keeps the dialog and its views alive, unlike dismiss, which would null
        // dialogCommen.
        llScName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
                        Village_Infertility_Camps_Activity.this,
                        R.layout.component_side_view, list_SymptomClassName);
                lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                lvSlideMenuList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> adapterView, View view,
                                    int i, long l) {
                                tvSymptomClassName.setText((CharSequence) lvSlideMenuListAdpt.getItem(i));
                                // Comparing with "Other" is case-insensitive, so "OTHER" and
                                // "other" also enable free-text entry.
                                if (tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")) {
                                    etSymptom.setEnabled(true);
                                } else {
                                    etSymptom.setEnabled(false);
                                }
                                toggleMenu();
                                dialogCommen.show();
                            }
                        });
                dialogCommen.hide();
                toggleMenu();
            }
        });

        // Symptom names are loaded each time from whatever class text is showing. With no class
        // chosen, the empty text is passed to the query.
        llSpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list_SymptomName = new ArrayList<String>();

                list_SymptomName = dbUtilObj
                        .getNDDB_SP_getSymptomNames(tvSymptomClassName
                                .getText().toString());

                final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
                        Village_Infertility_Camps_Activity.this,
                        R.layout.component_side_view, list_SymptomName);
                lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                lvSlideMenuList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> adapterView, View view,
                                    int i, long l) {
                                tvSymptomsPresent.setText((CharSequence) lvSlideMenuListAdpt
                                        .getItem(i));
                                toggleMenu();
                                dialogCommen.show();
                            }
                        });
                dialogCommen.hide();
                toggleMenu();
            }
        });

        ((Button) dialogCommen.findViewById(R.id.btnAdd))
                .setOnClickListener(new View.OnClickListener() {
                    // The dialog closes first, on every outcome, so after an error message the
                    // user has to reopen Add Symptoms to try again.
                    public void onClick(View lv) {
                        dialogCommen.dismiss();
                        CommonFunctions
                                .hideKeyboard(Village_Infertility_Camps_Activity.this);
                        SymptomsDetailsVO objSDetails = new SymptomsDetailsVO();
                        // With no symptom class chosen, Add returns silently and records nothing.
                        if (StringUtility.isNullString(tvSymptomClassName
                                .getText().toString())) {
                            return;
                        }
                        // The class is known to be non-empty here, so this condition is true when
                        // a symptom name is chosen, or the class is "Other" or "reproductive". For
                        // example, class "Reproductive" with no name passes here and then fails
                        // the both-filled check further down with "Either symptom class or symptom
                        // name has not been selected".
                        if (!StringUtility.isNullString(tvSymptomClassName
                                .getText().toString())
                                && !StringUtility
                                .isNullString(tvSymptomsPresent
                                        .getText().toString())
                                || StringUtility
                                .isNullString(tvSymptomClassName
                                        .getText().toString())
                                || tvSymptomClassName.getText()
                                .toString()
                                .equalsIgnoreCase("Other")
                                || tvSymptomClassName.getText()
                                .toString()
                                .equalsIgnoreCase("reproductive")) {
                            // Every class except "Other" needs a class plus a named symptom and
                            // goes through the duplicate checks.
                            if (!tvSymptomClassName.getText()
                                    .toString()
                                    .equalsIgnoreCase("Other")) {
                                // This first check only finds duplicates already in the list,
                                // before the new entry is added.
                                if (!CheckDuplicateSymtoms()) {
                                    ErrorHandler
                                            .showErrorDialog(
                                                    Village_Infertility_Camps_Activity.this,
                                                    "Same combination of symptom class and symptom name already exists");
                                    return;
                                } else {
                                    // Both the class and the name must be chosen for a non-Other
                                    // entry.
                                    if (!StringUtility
                                            .isNullString(tvSymptomClassName
                                                    .getText()
                                                    .toString())
                                            && !StringUtility
                                            .isNullString(tvSymptomsPresent
                                                    .getText()
                                                    .toString())) {
                                        objSDetails
                                                .setSymptomClassName(tvSymptomClassName
                                                        .getText()
                                                        .toString());
                                        objSDetails
                                                .setSymptomsPresent(tvSymptomsPresent
                                                        .getText()
                                                        .toString());
                                        // The entry is added and then the whole list is checked
                                        // again. If the new pair matches an existing one, ignoring
                                        // case, it is removed. For example, with ("Reproductive",
                                        // "X") present, adding ("reproductive", "x") is undone and
                                        // the error appears.
                                        dgSymptoms.add(objSDetails);
                                        if (!CheckDuplicateSymtoms()) {
                                            dgSymptoms.remove(dgSymptoms.size() - 1);
                                            ErrorHandler
                                                    .showErrorDialog(
                                                            Village_Infertility_Camps_Activity.this,
                                                            "Same combination of symptom class and symptom name already exists");
                                        }
                                        // Returns here so that the non-Other path never reaches
                                        // the shared add at the end, which would add the entry a
                                        // second time.
                                        return;
                                    } else {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Village_Infertility_Camps_Activity.this,
                                                        "Either symptom class or symptom name has not been selected");
                                        return;
                                    }}
                            } else {
                                // "Other" entries need free text in etSymptom instead of a picked
                                // symptom name.
                                if (StringUtility
                                        .isNullString(etSymptom
                                                .getText().toString()
                                                .trim())) {
                                    ErrorHandler
                                            .showErrorDialog(
                                                    Village_Infertility_Camps_Activity.this,
                                                    "Either symptom class or symptom name has not been selected");
                                    return;
                                } else {
                                    // The entry keeps the class "Other" and the trimmed free text,
                                    // and its symptom name stays unset. The text box is then
                                    // cleared.
                                    if (!StringUtility
                                            .isNullString(tvSymptomClassName
                                                    .getText()
                                                    .toString())) {
                                        if (tvSymptomClassName
                                                .getText()
                                                .toString()
                                                .equalsIgnoreCase(
                                                        "Other")) {
                                            if (StringUtility
                                                    .isNullString(etSymptom
                                                            .getText()
                                                            .toString()
                                                            .trim())) {
                                                ErrorHandler
                                                        .showErrorDialog(
                                                                Village_Infertility_Camps_Activity.this,
                                                                "Please enter symptom name.");
                                                return;
                                            }
                                            objSDetails
                                                    .setSymptomClassName(tvSymptomClassName
                                                            .getText()
                                                            .toString());
                                            objSDetails
                                                    .setSymptomsClassName_Other(etSymptom
                                                            .getText()
                                                            .toString()
                                                            .trim());
                                        }
                                        etSymptom
                                                .setText("");
                                    }
                                }

                            }
                            // Only the "Other" path gets here, and it adds without any duplicate
                            // check.
                            dgSymptoms.add(objSDetails);
                        } else {
                            ErrorHandler
                                    .showErrorDialog(
                                            Village_Infertility_Camps_Activity.this,
                                            "Either symptom class or symptom name has not been selected");
                        }
                    }
                });
        ((Button) dialogCommen.findViewById(R.id.btnCancel))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View lv) {
                        CommonFunctions
                                .hideKeyboard(Village_Infertility_Camps_Activity.this);
                        dialogCommen.dismiss();
                    }
                });

    }

    /**
     * Compares every pair once (i < j), matching both class and symptom name while ignoring case.
     * It returns false on the first match and true otherwise, including for empty and one-item
     * lists.
     */
    private boolean CheckDuplicateSymtoms() {
        int rows = dgSymptoms.size();
        for (int i = 0; i < rows; i++) {
            for (int j = i + 1; j < rows; j++) {
                // The comparison is called on the first entry's class and name values, so those
                // values must be non-null for the pair to be compared.
                if (dgSymptoms.get(i).getSymptomClassName()
                        .equalsIgnoreCase(dgSymptoms.get(j).getSymptomClassName())
                        && dgSymptoms.get(i).getSymptomsPresent()
                        .equalsIgnoreCase(dgSymptoms.get(j).getSymptomsPresent())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Lists the collected symptoms. Tapping a row offers to delete it, the delete button is
     * hidden, and the dialog cannot be cancelled, so it closes only through OK or after a
     * deletion. With no symptoms, an error appears instead.
     */
    private void viewSymptomsDialog() {
        if (dgSymptoms != null && dgSymptoms.size() != 0) {
            final Dialog dialogAddedSample = new Dialog(Village_Infertility_Camps_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample
                    .setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
            ListView lvSymptoms;
            lvSymptoms = (ListView) dialogAddedSample
                    .findViewById(R.id.lvSymptoms);
            // The adapter reads dgSymptoms directly, so it always shows the list as it is right
            // now.
            lvSymptoms.setAdapter(new SymptomsAdapter(
                    Village_Infertility_Camps_Activity.this));
            // The row position is passed through unchanged to the delete dialog, which uses it as
            // the index into dgSymptoms.
            lvSymptoms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    showSingleSymptomsDeleteDialog(dialogAddedSample, position);

                }
            });

            ((Button) dialogAddedSample.findViewById(R.id.btnOK))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View lv) {
                            if (dialogAddedSample != null
                                    && dialogAddedSample.isShowing()) {
                                dialogAddedSample.dismiss();
                            }

                        }
                    });
            // Hidden, so rows are removed only by tapping them.
            Button btnDelete = (Button) dialogAddedSample
                    .findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View lv) {
                    if (dialogAddedSample != null
                            && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }

                }
            });

            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        } else {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "No Symptoms Collected");
        }
    }

    /**
     * On Yes, removes the entry at the tapped index and closes the list dialog instead of
     * refreshing it. Opening the list again shows the shortened list.
     */
    private void showSingleSymptomsDeleteDialog(
            final Dialog dialogAddedSample, final int position) {
        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog
                .setMessage("Do you want to delete selected symptom?");
        surveyAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The index comes from the adapter position, which matches dgSymptoms as
                        // long as the list has not changed since the dialog was drawn.
                        dgSymptoms.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });

        // A null listener means "No" simply closes the confirmation and leaves the list dialog
        // open.
        surveyAlertDialog.setNegativeButton("No", null);
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();

    }

    /**
     * Disease counterpart of onClickAddSymptoms, with the same dialog, picker and validation
     * structure. The differences are the name source (getDiseaseName_IndHealth) and that "Other"
     * entries are also checked for duplicates before they are added.
     */
    private void onClickAddDisease() {
        dialogCommen = new Dialog(Village_Infertility_Camps_Activity.this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen
                .setContentView(R.layout.dialog_add_disease_village_fertility_heath);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogCommen.setCancelable(true);
        dialogCommen.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogCommen == dialog) {
                    dialogCommen = null;
                }
            }
        });

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(dialogCommen.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(lWindowParams);
        dialogCommen.show();

        LinearLayout llDcName = (LinearLayout) dialogCommen
                .findViewById(R.id.llDiseaseClassName);
        LinearLayout llDsName = (LinearLayout) dialogCommen
                .findViewById(R.id.llSuspectedDisease);
        final TextView tvDiseaseClassName = (TextView) dialogCommen
                .findViewById(R.id.tvDiseaseClassName);
        final TextView tvSuspectedDisease = (TextView) dialogCommen
                .findViewById(R.id.tvSuspectedDisease);

        final EditText etDisease = (EditText) dialogCommen
                .findViewById(R.id.etDisease);

        final ArrayList<String> list_DiseaseClassName = new ArrayList<String>();

        // The cursor is checked before moveToFirst here. Each row's column 0 becomes one disease
        // class choice for the class picker.
        Cursor cursor = dbUtilObj.getDiseaseClassName_Fertility();
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                list_DiseaseClassName.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }

        // Same hide-pick-show flow as the symptom class picker, enabling etDisease only for
        // "Other".
        llDcName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
                        Village_Infertility_Camps_Activity.this,
                        R.layout.component_side_view, list_DiseaseClassName);
                lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                lvSlideMenuList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> adapterView, View view,
                                    int i, long l) {

                                tvDiseaseClassName
                                        .setText((CharSequence) lvSlideMenuListAdpt
                                                .getItem(i));

                                if (tvDiseaseClassName.getText().toString()
                                        .equalsIgnoreCase("Other")) {
                                    etDisease.setEnabled(true);
                                } else {
                                    etDisease.setEnabled(false);
                                }

                                toggleMenu();
                                dialogCommen.show();
                            }
                        });
                dialogCommen.hide();
                toggleMenu();
            }
        });

        llDsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list_DiseaseName = new ArrayList<String>();

                // The suspected-disease list is filtered by the class text showing at the moment
                // of the tap.
                list_DiseaseName = dbUtilObj
                        .getDiseaseName_IndHealth(tvDiseaseClassName.getText()
                                .toString());
                final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
                        Village_Infertility_Camps_Activity.this,
                        R.layout.component_side_view, list_DiseaseName);
                lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                lvSlideMenuList
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> adapterView, View view,
                                    int i, long l) {
                                tvSuspectedDisease.setText((CharSequence) lvSlideMenuListAdpt
                                        .getItem(i));
                                toggleMenu();
                                dialogCommen.show();
                            }
                        });
                dialogCommen.hide();
                toggleMenu();
            }
        });

        ((Button) dialogCommen.findViewById(R.id.btnAdd))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View lv) {
                        // Dismisses first, so every outcome, including errors, closes the dialog.
                        dialogCommen.dismiss();
                        CommonFunctions
                                .hideKeyboard(Village_Infertility_Camps_Activity.this);
                        DiseaseDetailsVO objDDtls = new DiseaseDetailsVO();
                        // An empty disease class makes Add a silent no-op.
                        if (StringUtility.isNullString(tvDiseaseClassName
                                .getText().toString())) {
                            return;
                        }
                        // Same reduction as for symptoms: with the class non-empty, this passes
                        // when a suspected disease is chosen, or the class is "Other" or
                        // "reproductive".
                        if (!StringUtility.isNullString(tvDiseaseClassName
                                .getText().toString())
                                && !StringUtility
                                .isNullString(tvSuspectedDisease
                                        .getText().toString())
                                || StringUtility
                                .isNullString(tvDiseaseClassName
                                        .getText().toString())
                                || tvDiseaseClassName.getText()
                                .toString()
                                .equalsIgnoreCase("Other")
                                || tvDiseaseClassName.getText()
                                .toString()
                                .equalsIgnoreCase("reproductive")) {
                            // For every class except "Other", both fields are required and the
                            // add-then-recheck duplicate rule applies.
                            if (!tvDiseaseClassName.getText()
                                    .toString()
                                    .equalsIgnoreCase("Other")) {

                                if (!CheckDuplicateDiseases()) {
                                    ErrorHandler
                                            .showErrorDialog(
                                                    Village_Infertility_Camps_Activity.this,
                                                    "Same combination of disease class and suspected disease already exists");
                                    return;
                                } else {

                                    if (!StringUtility
                                            .isNullString(tvDiseaseClassName
                                                    .getText()
                                                    .toString())
                                            && !StringUtility
                                            .isNullString(tvSuspectedDisease
                                                    .getText()
                                                    .toString())) {
                                        objDDtls.setDiseaseClassName(tvDiseaseClassName
                                                .getText()
                                                .toString());
                                        objDDtls.setSuspectedDisease(tvSuspectedDisease
                                                .getText()
                                                .toString());
                                        // Added first and rolled back if CheckDuplicateDiseases
                                        // then finds a matching pair, so a duplicate never stays
                                        // in dgDisease.
                                        dgDisease.add(objDDtls);
                                        if (!CheckDuplicateDiseases()) {
                                            dgDisease.remove(dgDisease.size() - 1);
                                            ErrorHandler
                                                    .showErrorDialog(
                                                            Village_Infertility_Camps_Activity.this,
                                                            "Same combination of disease class and suspected disease already exists");
                                        }
                                        return;
                                    } else {
                                        ErrorHandler
                                                .showErrorDialog(
                                                        Village_Infertility_Camps_Activity.this,
                                                        "Either disease class or disease name has not been selected");
                                        return;
                                    }}
                            } else {

                                // The "Other" path checks the list as it stands before adding. It
                                // does not compare the new entry itself.
                                if (!CheckDuplicateDiseases()) {
                                    ErrorHandler
                                            .showErrorDialog(
                                                    Village_Infertility_Camps_Activity.this,
                                                    "Same combination of disease class and suspected disease already exists");
                                    return;
                                } else {

                                    // "Other" needs non-empty trimmed text in etDisease, and that
                                    // text is stored as the other-class value.
                                    if (tvDiseaseClassName.getText()
                                            .toString()
                                            .equalsIgnoreCase("Other")) {
                                        if (StringUtility.isNullString(etDisease
                                                .getText()
                                                .toString().trim())) {
                                            ErrorHandler
                                                    .showErrorDialog(
                                                            Village_Infertility_Camps_Activity.this,
                                                            "Please enter symptom name.");
                                            return;
                                        }
                                        // The suspected disease stays unset for "Other" entries.
                                        // The adapter and the save snapshot show the free text
                                        // instead.
                                        objDDtls.setDiseaseClassName(tvDiseaseClassName.getText().toString());
                                        objDDtls.setDiseaseClassName_Other(etDisease.getText().toString().trim());
                                    }
                                }
                            }
                            // Reached only by the "Other" path; the non-Other path returns
                            // earlier.
                            dgDisease.add(objDDtls);
                        } else {
                            ErrorHandler
                                    .showErrorDialog(
                                            Village_Infertility_Camps_Activity.this,
                                            "Either disease class or disease name has not been selected");
                        }
                    }
                });
        ((Button) dialogCommen.findViewById(R.id.btnCancel))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View lv) {
                        dialogCommen.dismiss();
                        CommonFunctions
                                .hideKeyboard(Village_Infertility_Camps_Activity.this);

                    }
                });

    }

    /**
     * Disease version of CheckDuplicateSymtoms: it matches class and suspected disease ignoring
     * case, and returns false on the first pair found.
     */
    private boolean CheckDuplicateDiseases() {
        int rows = dgDisease.size();
        for (int i = 0; i < rows; i++) {
            for (int j = i + 1; j < rows; j++) {
                if (dgDisease.get(i).getDiseaseClassName()
                        .equalsIgnoreCase(dgDisease.get(j).getDiseaseClassName())
                        && dgDisease.get(i).getSuspectedDisease()
                        .equalsIgnoreCase(dgDisease.get(j).getSuspectedDisease())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Reuses the added-symptoms dialog layout and relabels its headers for diseases. Otherwise it
     * behaves like viewSymptomsDialog, reading dgDisease through DiseaseAdapter.
     */
    private void viewDiseaseDialog() {
        if (dgDisease != null && dgDisease.size() != 0) {
            final Dialog dialogAddedSample = new Dialog(Village_Infertility_Camps_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample
                    .setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
            TextView tvSelectedSymptoms = (TextView) dialogAddedSample
                    .findViewById(R.id.tvSelectedSymptoms);
            TextView tvSymptomClassName = (TextView) dialogAddedSample
                    .findViewById(R.id.tvSymptomClassName);
            TextView tvSymptom = (TextView) dialogAddedSample
                    .findViewById(R.id.tvSymptom);
            // Only the header texts change; the list view ID and the row layout are shared with
            // the symptom dialog.
            tvSelectedSymptoms.setText("Selected Disease");
            tvSymptomClassName.setText("Disease Class");
            tvSymptom.setText("Disease");

            ListView lvDiseases;
            lvDiseases = (ListView) dialogAddedSample
                    .findViewById(R.id.lvSymptoms);
            lvDiseases.setAdapter(new DiseaseAdapter(
                    Village_Infertility_Camps_Activity.this));
            // Tapping a row opens the delete confirmation for that position.
            lvDiseases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleDiseaseDeleteDialog(dialogAddedSample, position);
                }
            });

            ((Button) dialogAddedSample.findViewById(R.id.btnOK))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View lv) {
                            if (dialogAddedSample != null
                                    && dialogAddedSample.isShowing()) {
                                dialogAddedSample.dismiss();
                            }

                        }
                    });
            Button btnDelete = (Button) dialogAddedSample
                    .findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View lv) {
                    if (dialogAddedSample != null
                            && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }

                }
            });

            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        } else {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "No Disease Collected");
        }
    }

    /**
     * On Yes, removes the tapped disease by index and closes the list dialog so it is not left
     * showing stale rows.
     */
    private void showSingleDiseaseDeleteDialog(
            final Dialog dialogAddedSample, final int position) {
        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog
                .setMessage("Do you want to delete selected disease?");
        surveyAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dgDisease.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });

        surveyAlertDialog.setNegativeButton("No", null);
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();

    }

    /**
     * Serves success and failure alike. Because Ok restarts the activity through onClickReset,
     * every finished transaction clears the form whatever the result.
     */
    private void showDialogGenerateMessageSuccessfully(String strError) {

        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog.setMessage("" + strError + "");
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // The restart discards all form state, including saveQuery, modifyQuery
                        // and the selection lists.
                        onClickReset();
                        invalidateOptionsMenu();

                    }

                });
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();

    }

    /**
     * Restarting with the same intent gives a new instance whose fields all start again from their
     * initial values.
     */
    private void onClickReset() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Opens the species picker. The tag gets the species code, but every later branch reads the
     * species text ("Cattle", "Buffalo", "Both").
     */
    private void onClickSpicesDetails() {
        listSpicesVo = new ArrayList<Populate.SpicesVo>();
        // The empty list created just above is replaced by the one from getSpicesGroup.
        listSpicesVo = populate.getSpicesGroup();

        ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(
                Village_Infertility_Camps_Activity.this, R.layout.component_sidemenu,
                Populate.getSpicesGroupNames(listSpicesVo));
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int i, long l) {
                tvSpecies.setText(listSpicesVo.get(i).getSpeciesName());
                // The code is kept in the tag, while the queries and the save branches use
                // getText.
                tvSpecies.setTag(listSpicesVo.get(i).getSpeciesCD());
                toggleMenu();
            }
        });
        showSlideMenu();
    }

    /**
     * Requires a village, a species and a non-empty count. It then builds the selectable animal
     * list synchronously and shows it in a non-cancelable dialog; tapping OK records the
     * selection.
     */
    private void onClickSelect() {
        if (StringUtility.isNullString(tvVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Select village to search");
            return;
        }
        if (StringUtility.isNullString(tvSpecies.getText().toString())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Select spices to search");
            return;
        }
        if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText()
                .toString().trim())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Enter total animal DeWormed number.");
            return;
        }
        // The progress overlay is shown before the query, but the query runs on the main thread,
        // so the overlay is hidden again as soon as the dialog shows.
        pdBg.setVisibility(View.VISIBLE);
        tvProgressMessage.setText(getResources().getString(
                R.string.loading));

        ArrayList<Integer> earTages = new ArrayList<Integer>();

        // Integer.parseInt on the trimmed count throws NumberFormatException for non-numeric text
        // such as "12a". The adapter also receives tvSelect, an empty tag list and that count.
        final SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(
                Village_Infertility_Camps_Activity.this,
                R.layout.activity_health_mass_de_worming_show_dialog_content,
                getListOfSelectedDetails(), earTages, tvSelect,
                Integer.parseInt(etTotalAnimalsDeWormed.getText()
                        .toString().trim()));

        // Uses a device-default light dialog theme without an action bar, so no window size
        // adjustment is needed.
        final Dialog dialogAddedlvSpecies = new Dialog(
                Village_Infertility_Camps_Activity.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedlvSpecies
                .setContentView(R.layout.activity_health_mass_de_worming_show_dialog);
        ListView lvSpecies;
        lvSpecies = (ListView) dialogAddedlvSpecies
                .findViewById(R.id.lvSpecies);
        lvSpecies.setAdapter(adpt);
        ((Button) dialogAddedlvSpecies.findViewById(R.id.btnOK))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View lv) {
                        if (dialogAddedlvSpecies != null
                                && dialogAddedlvSpecies.isShowing()) {
                            dialogAddedlvSpecies.dismiss();
                        }

                        // On OK, takes the adapter's selected rows and resets all three tag lists,
                        // so an earlier selection does not carry over. Then only the list matching
                        // the species text is filled. For example, "Buffalo" with 3 selected rows
                        // puts 3 tags in arrbuffalo and leaves arr and arrBoth empty.
                        grdSpeciesFertility = new ArrayList<SpiceDetailsVO>();
                        grdSpeciesFertility = adpt
                                .getSelectedAllDetails();
                        arrbuffalo = new ArrayList<String>();
                        arr = new ArrayList<String>();
                        arrBoth = new ArrayList<String>();

                        // Species text that matches none of the three names leaves all three lists
                        // empty, even with rows selected.
                        if (grdSpeciesFertility.size() > 0) {
                            for (int i = 0; i < grdSpeciesFertility
                                    .size(); i++) {
                                if (tvSpecies.getText().toString()
                                        .equalsIgnoreCase("Buffalo")) {
                                    arrbuffalo
                                            .add(grdSpeciesFertility
                                                    .get(i).getAnimalTagID());
                                }
                                if (tvSpecies.getText().toString()
                                        .equalsIgnoreCase("Cattle")) {
                                    arr.add(grdSpeciesFertility.get(i)
                                            .getAnimalTagID());
                                }
                                if (tvSpecies.getText().toString()
                                        .equalsIgnoreCase("Both")) {
                                    arrBoth.add(grdSpeciesFertility
                                            .get(i).getAnimalTagID());
                                }
                            }
                        }

                    }
                });
        ((Button) dialogAddedlvSpecies.findViewById(R.id.btnDelete))
                .setVisibility(View.GONE);
        // Not cancelable, so OK is the only way out and the selection is always read when the
        // dialog closes.
        dialogAddedlvSpecies.setCancelable(false);
        dialogAddedlvSpecies.show();
        // Checked right after show, so the overlay goes away once the list is on screen.
        if (dialogAddedlvSpecies.isShowing()) {
            pdBg.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the animals for the village tag, the species text and the date of examination.
     * tvVillage must have been set by the village picker, because its tag is dereferenced with
     * toString.
     */
    private ArrayList<SpiceDetailsVO> getListOfSelectedDetails() {
        ArrayList<SpiceDetailsVO> objClassList = new ArrayList<SpiceDetailsVO>();
        Cursor cursor = dbUtilObj
                .getAnimalsEligibleforVaccination_New_VaccDate(tvVillage
                                .getTag().toString(), tvSpecies.getText()
                                .toString(), DateUtility.getFormatedDate(
                        (Calendar) tvDateOfExamination.getTag(),
                        "yyyy-MM-dd HH:mm:ss.SSS"));
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Columns 0 to 6 fill the row fields in constructor order, and each row starts
                // with isSelected false and the animal count "0".
                objClassList.add(new SpiceDetailsVO(cursor.getString(0), cursor
                        .getString(1), cursor.getString(2), cursor
                        .getString(3), cursor.getString(4), cursor
                        .getString(5), cursor.getString(6), false, "0"));
                cursor.moveToNext();
            }
        }
        return objClassList;
    }

    /**
     * Checks the form, snapshots symptoms, diseases and selected rows, resolves the location ID,
     * then asks for confirmation. It writes nothing; writing happens only after Yes.
     */
    private void onClickSave() {
        if (StringUtility.isNullString(tvVillage.getText().toString())
                || dgSymptoms.size() == 0 || dgDisease.size() == 0) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }
        // Rejects the date when DateUtility reports a negative whole-day difference between now
        // and the date of examination; time of day is ignored.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                Calendar.getInstance(), (Calendar) tvDateOfExamination.getTag()) < 0) {
            ErrorHandler
                    .showErrorDialog(
                            Village_Infertility_Camps_Activity.this,
                            "Date of fertility should be lesser than or equal to Current Date");
            return;
        }

        // Village, symptoms and diseases were checked just above, so this only checks species and
        // count, repeating the messages that onClickSelect uses.
        if (StringUtility.isNullString(tvSpecies.getText().toString())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Select spices to search");
            return;
        }
        if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText()
                .toString().trim())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Enter total animal DeWormed number.");
            return;
        }

        if (!StringUtility.isNullString(tvVillage.getText().toString())) {
            Village = tvVillage.getText().toString();
        }


        // The Calendar is taken by reference from the tag, so the millisecond change in the save
        // process also shows up in the date field's tag.
        FertiliytDt = (Calendar) tvDateOfExamination.getTag();
        FertiliytDtString = DateUtility.getFormatedDate(FertiliytDt,
                "yyyy-MM-dd HH:mm:ss.SSS");


        // The snapshot keeps the other-class text only for "Other" entries and stores "" for the
        // rest, so named entries never carry other-class text.
        Symptoms = new ArrayList<SymptomsDetailsVO>();
        int SymptomslstSize = dgSymptoms.size();
        for (int i = 0; i < SymptomslstSize; i++) {
            SymptomsDetailsVO objCls = new SymptomsDetailsVO();
            objCls.setSymptomClassName(dgSymptoms.get(i).getSymptomClassName());
            objCls.setSymptomsPresent(dgSymptoms.get(i).getSymptomsPresent());
            if (dgSymptoms.get(i).getSymptomClassName().equalsIgnoreCase("Other")) {
                objCls.setSymptomsClassName_Other(dgSymptoms.get(i).getSymptomsClassName_Other());
            } else {
                objCls.setSymptomsClassName_Other("");
            }

            Symptoms.add(objCls);
        }

        // Same snapshot rule for diseases: other-class text for "Other", "" otherwise.
        Disease = new ArrayList<DiseaseDetailsVO>();
        int DiseaselstSize = dgDisease.size();
        for (int j = 0; j < DiseaselstSize; j++) {
            DiseaseDetailsVO objDis = new DiseaseDetailsVO();
            objDis.setDiseaseClassName(dgDisease.get(j).getDiseaseClassName());
            objDis.setSuspectedDisease(dgDisease.get(j).getSuspectedDisease());
            if (dgDisease.get(j).getDiseaseClassName().equalsIgnoreCase("Other")) {
                objDis.setDiseaseClassName_Other(dgDisease.get(j).getDiseaseClassName_Other());
            } else {
                objDis.setDiseaseClassName_Other("");
            }


            Disease.add(objDis);
        }
        // Copies each selected row field by field into GPActDetails while summing its animal
        // count.
        GPActDetails = new ArrayList<SpiceDetailsVO>();
        int lstSize = grdSpeciesFertility.size();
        if (lstSize > 0) {
            for (int k = 0; k < lstSize; k++) {
                SpiceDetailsVO objClass = new SpiceDetailsVO(
                        grdSpeciesFertility.get(k).getOwnerName(),
                        grdSpeciesFertility.get(k).getAnimalTagID(),
                        grdSpeciesFertility.get(k).getGender(),
                        grdSpeciesFertility.get(k).getSpeciesName(),
                        grdSpeciesFertility.get(k).getBirthDt(),
                        grdSpeciesFertility.get(k).getLastVaccinationDt(),
                        grdSpeciesFertility.get(k).getHamlet(),
                        grdSpeciesFertility.get(k).isSelected(),
                        grdSpeciesFertility.get(k).getNoOfAnimal());
                GPActDetails.add(objClass);
                // Integer.parseInt needs numeric counts. For example, rows with "2" and "3" add 5,
                // on top of whatever earlier attempts already added.
                TotalAnimals = TotalAnimals
                        + Integer.parseInt(grdSpeciesFertility.get(k)
                        .getNoOfAnimal());

            }
        }

        // An empty village text was already rejected above, so this save path goes through the
        // else branch and takes the location ID from the tvVillage tag.
        if (StringUtility.isNullString(tvVillage.getText().toString())) {
            if (StringUtility.isNullString(tvVillage.getTag().toString())) {
                Cursor cursor = dbUtilObj.getVillageName(tvVillage.getText()
                        .toString());
                if (DatabaseHelper.checkCursor(cursor)) {
                    locationIDvacc = cursor.getString(1);
                }
                if (StringUtility.isNullString(locationIDvacc)) {
                    locationIDvacc = tvVillage.getTag().toString();
                }
            }
        } else {
            locationIDvacc = tvVillage.getTag().toString();
        }
        // Saving waits for the user to confirm.
        showSaveConfirmDialog();
    }

    /**
     * Returns false when any two selected rows share a species name (ignoring case), and true
     * otherwise, including for zero or one row.
     */
    private boolean CheckDataGrid() {
        int rows = grdSpeciesFertility.size();
        for (int i = 0; i < rows; i++) {
            for (int j = i + 1; j < rows; j++) {
                if (grdSpeciesFertility.get(i).getSpeciesName()
                        .equalsIgnoreCase(grdSpeciesFertility.get(j).getSpeciesName())) {
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * Yes closes the confirmation and runs the save on the main thread; NO does nothing.
     */
    private void showSaveConfirmDialog() {
        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        surveyAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The confirmation closes before the save, so it is gone by the time the
                        // result dialog appears.
                        arg0.cancel();
                        SaveDetailsMassFertility();
                    }
                });

        surveyAlertDialog.setNegativeButton("NO", null);
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();
    }

    /**
     * Both branches show the same result dialog; success and failure differ only in the message
     * text.
     */
    private void SaveDetailsMassFertility() {
        StringBuilder errorString = new StringBuilder();
        if (SaveDetailsMassFertilityProcess(errorString)) {
            showDialogGenerateMessageSuccessfully(errorString.toString());
            return;
        } else {
            showDialogGenerateMessageSuccessfully(errorString.toString());
        }
    }

    /**
     * Queues the population, master, symptom and disease statements for the chosen species in
     * saveQuery and runs them in one ExecuteSql call. It returns true only when that call reports
     * no error. FertiliytDt, Symptoms, Disease and locationIDvacc must already be set by
     * onClickSave.
     */
    private boolean SaveDetailsMassFertilityProcess(StringBuilder errorString) {

        int strGToBeInserted_RowCount = arr.size();
        int strGToBeInserted_RowCountbuffalo = arrbuffalo.size();
        // Every saved timestamp gets millisecond 300. For example, 10:15:42.118 becomes "…
        // 10:15:42.300" in FertiliytDtString.
        FertiliytDt.set(Calendar.MILLISECOND, 300);
        FertiliytDtString = DateUtility.getFormatedDate(FertiliytDt,
                "yyyy-MM-dd HH:mm:ss.SSS");

        // Save in the master tables
        for (int irow = 0; irow < 1; irow++) {
            // The outer loop runs exactly once. The empty tag ID stays in place for the no-animals
            // case below.
            String gAnimalTagId = "";
            // 1.Get the Event/Activity Code;
            String gEventCode = tvSpecies.getText().toString();

            // 2.Insert into Database Table BASED ON EVENT/ACTIVITY.
            if (gEventCode.equalsIgnoreCase("Cattle")) {
                // Insert the fertility population
                dbUtilObj.insertFertilityPopulation(locationIDvacc,
                        FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                .toString().trim(), tvSpecies.getText()
                                .toString(), personnelID, personnelID,
                        personnelID, personnelID, saveQuery);
                // In the Cattle branch the population insert is not in a try block, so an
                // exception from it is not caught in this method.
                gAnimalTagId = "";
                // Every Cattle tag gets one master row plus one row per symptom and per disease.
                // For example, 2 tags with 3 symptoms and 1 disease queue 1 population, 2 master,
                // 6 symptom and 2 disease statements.
                for (int iana = 0; iana < strGToBeInserted_RowCount; iana++) {
                    gAnimalTagId = arr.get(iana).toString();
                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString,
                                tvVillage.getText().toString(), "M",
                                personnelID, personnelID, personnelID,
                                personnelID, personnelID, saveQuery);
                    } catch (Exception e) {
                        // Each failure path shows its own error dialog and returns false with
                        // errorString left empty, so the result dialog that follows has no
                        // message.
                        ErrorHandler
                                .showErrorDialog(
                                        Village_Infertility_Camps_Activity.this,
                                        ErrorHandler
                                                .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }

                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j)
                                                        .getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }

                }
                // With no Cattle tags selected, the symptoms and diseases are queued once, under
                // an empty tag ID.
                if (arr.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j)
                                                        .getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }
            } else if (gEventCode.equalsIgnoreCase("Buffalo")) {
                // Sets the same millisecond again and reformats; the resulting string is
                // unchanged.
                FertiliytDt.set(Calendar.MILLISECOND, 300);
                FertiliytDtString = DateUtility.getFormatedDate(FertiliytDt,
                        "yyyy-MM-dd HH:mm:ss.SSS");

                try {
                    // Insert the fertility population
                    dbUtilObj.insertFertilityPopulation(locationIDvacc,
                            FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                    .toString().trim(), "Buffalo",
                            personnelID, personnelID, personnelID,
                            personnelID, saveQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(
                            Village_Infertility_Camps_Activity.this,
                            ErrorHandler
                                    .getErrorMessage(1018));
                    return false;
                }
                // The Buffalo master rows use the Village field, which onClickSave set from the
                // same village text the Cattle branch reads directly.
                gAnimalTagId = "";
                for (int ibuf = 0; ibuf < strGToBeInserted_RowCountbuffalo; ibuf++) {
                    gAnimalTagId = arrbuffalo.get(ibuf).toString();

                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString, Village,
                                "M", personnelID, personnelID, personnelID,
                                personnelID, personnelID, saveQuery);
                    } catch (Exception e) {
                        ErrorHandler
                                .showErrorDialog(
                                        Village_Infertility_Camps_Activity.this,
                                        ErrorHandler
                                                .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }

                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j)
                                                        .getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }
                // With no Buffalo tags, the findings are queued once under an empty tag ID.
                if (arrbuffalo.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j)
                                                        .getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }

            } else {
                // Any species text other than Cattle or Buffalo lands here, and the population row
                // is stored as "Both". The tags come from a copy of arrBoth.
                int strGToBeInserted_Row = arrBoth.size();
                ArrayList<String> strGToBeInsertedArray = new ArrayList<String>();
                for (int iaBoth = 0; iaBoth < strGToBeInserted_Row; iaBoth++) {
                    strGToBeInsertedArray.add(arrBoth.get(iaBoth).toString());
                }
                FertiliytDt.set(Calendar.MILLISECOND, 300);
                FertiliytDtString = DateUtility.getFormatedDate(FertiliytDt,
                        "yyyy-MM-dd HH:mm:ss.SSS");

                try {
                    // Insert the fertility population
                    dbUtilObj.insertFertilityPopulation(locationIDvacc,
                            FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                    .toString().trim(), "Both", personnelID,
                            personnelID, personnelID, personnelID, saveQuery);
                } catch (Exception e) {
                    ErrorHandler.showErrorDialog(
                            Village_Infertility_Camps_Activity.this,
                            ErrorHandler
                                    .getErrorMessage(1018));
                    return false;
                }
                gAnimalTagId = "";
                // One master row plus the findings rows are queued for each tag in the copy.
                for (int iaBoth = 0; iaBoth < strGToBeInsertedArray.size(); iaBoth++) {
                    gAnimalTagId = strGToBeInsertedArray.get(iaBoth).toString();

                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString, Village, "M",
                                personnelID, personnelID, personnelID,
                                personnelID, personnelID, saveQuery);
                    } catch (Exception e) {
                        ErrorHandler
                                .showErrorDialog(
                                        Village_Infertility_Camps_Activity.this,
                                        ErrorHandler
                                                .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1018));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1018));
                                return false;
                            }
                        }
                    }

                }
                // With no tags in the copy, the findings are queued once under an empty tag ID.
                if (strGToBeInsertedArray.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), saveQuery);
                            } catch (Exception e) {
                                ErrorHandler
                                        .showErrorDialog(
                                                Village_Infertility_Camps_Activity.this,
                                                ErrorHandler
                                                        .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                }
            }

        }

        // Execute the collected queries
        String retStr = dbUtilObj.ExecuteSql(saveQuery, "MassFertility-Save");
        // An empty result from ExecuteSql means success. Only then is the INST_MassFertility
        // message queued and the success text appended.
        if (StringUtility.isNullString(retStr)) {
            // The message is built for locationIDvacc and executed right away, after the rows are
            // already written.
            new GenerateMessage("INST_MassFertility", locationIDvacc, null,
                    null, false, Village_Infertility_Camps_Activity.this).execute();
            errorString.append(ErrorHandler.getErrorMessage(3002));
            return true;
        } else {
            // On failure the helper's result text is shown after the contact-admin prompt.
            errorString.append("Please Contact to admin.\n" + retStr);
            return false;
        }
    }

    /**
     * Loads one earlier camp into the form for modify or delete. It takes the key fields from the
     * row, reloads the camp with its symptoms and diseases, rebuilds the animal selection, and
     * switches the menu to modify/delete. If nothing matching is found, it disables all three
     * actions and shows a message.
     */
    public void modifyDetails(final IndividualFertilityDetail objIndiFertilitydetail) {

        try {
            // The key is the long ID as text; rows without a modify ID come through as "0".
            modAnimalID = String.valueOf(objIndiFertilitydetail.getModifyAnimalID());
        } catch (Exception e) {
            modAnimalID = "0";
        }

        // modDateString is the stored date text, so the reload and later delete are keyed by the
        // original date even if the date of examination is changed afterwards.
        modDate = objIndiFertilitydetail.getModifyFertilityDt();
        modDateString = objIndiFertilitydetail.getModifyFertilityDtString();

        dtpFertilityDate = objIndiFertilitydetail.getModifyFertilityDt();
        dtpFertilityDateString = objIndiFertilitydetail.getModifyFertilityDtString();
        // A default date leaves the date of examination as it was; any other date replaces both
        // its tag and its text.
        if (!DateUtility.isDefaultDate(dtpFertilityDateString)) {
            tvDateOfExamination.setTag(dtpFertilityDate);
            tvDateOfExamination.setText(DateUtility.getFormatedDate(
                    dtpFertilityDate, "dd-MM-yyyy"));
        }
        // arrPopupSave, arrPopupSaveBuffalo and arrPopupSaveBoth are each reset to a new empty
        // list here.
        arrPopupSave = new ArrayList<String>();
        arrPopupSaveBuffalo = new ArrayList<String>();
        arrPopupSaveBoth = new ArrayList<String>();
        // FetchDetailsModify returns false only on an exception, and then nothing on the form
        // changes and no message appears.
        if (FetchDetailsModify()) {
            // Only a valid camp cursor loads the record; otherwise the else branch disables every
            // action.
            if (DatabaseHelper.checkCursor(curFertilityDetailsModify)) {
                // Only the village text is set here, not its tag. Later steps that read
                // tvVillage's tag use whatever the village picker stored earlier.
                tvVillage.setText(curFertilityDetailsModify.getString(curFertilityDetailsModify.getColumnIndex("LocationName")));
                LocationNameDelete = curFertilityDetailsModify.getString(curFertilityDetailsModify.getColumnIndex("LocationName"));
                // ModLocationID from this row is the location the delete action uses.
                ModLocationID = curFertilityDetailsModify.getString(curFertilityDetailsModify.getColumnIndex("VillageID"));

                // Added to populate added Symptom dialog.
                dgSymptoms = new ArrayList<SymptomsDetailsVO>();
                // Each stored symptom row becomes a dgSymptoms entry. A "Symptoms" value of
                // "Other" keeps the class "Other" with the text from the "Other" column; any other
                // value becomes a class plus a symptom name.
                if (DatabaseHelper.checkCursor(curSymptomDetails)) {
                    int rows = curSymptomDetails.getCount();
                    curSymptomDetails.moveToFirst();
                    for (int i = 0; i < rows; i++) {
                        SymptomsDetailsVO obj = new SymptomsDetailsVO();
                        // The comparison is made on the "Symptoms" column, so that column must be
                        // non-null in every row.
                        if (curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Symptoms")).equalsIgnoreCase("Other")) {
                            obj.setSymptomClassName(curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Symptoms")));
                            obj.setSymptomsClassName_Other(curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Other")));
                        } else {
                            obj.setSymptomClassName(curSymptomDetails.getString(curSymptomDetails.getColumnIndex("SymptomClassName")));
                            obj.setSymptomsPresent(curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Symptoms")));
                        }
                        dgSymptoms.add(obj);
                        curSymptomDetails.moveToNext();
                    }
                }
                // Added to populate added Disease dialog.
                dgDisease = new ArrayList<DiseaseDetailsVO>();
                // Disease rows follow the same rule, using the "Disease", "OtherDisease" and
                // "DiseaseClassName" columns.
                if (DatabaseHelper.checkCursor(curDiseaseDetails)) {
                    int rows = curDiseaseDetails.getCount();
                    curDiseaseDetails.moveToFirst();
                    for (int i = 0; i < rows; i++) {
                        DiseaseDetailsVO obj = new DiseaseDetailsVO();
                        // A "Disease" value of "Other" becomes an other-class entry with its free
                        // text.
                        if (curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("Disease")).equalsIgnoreCase("Other")) {
                            obj.setDiseaseClassName(curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("Disease")));
                            obj.setDiseaseClassName_Other(curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("OtherDisease")));
                        } else {
                            obj.setDiseaseClassName(curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("DiseaseClassName")));
                            obj.setSuspectedDisease(curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("Disease")));
                        }
                        dgDisease.add(obj);
                        curDiseaseDetails.moveToNext();
                    }
                }
                // Disables Save, so the loaded record cannot be saved again as a new camp; modify
                // and delete are enabled below.
                UpdateGriddata();

                // The species text set here also picks the tag list below, just as on save.
                tvSpecies.setText(objIndiFertilitydetail.getSpecies());

                etTotalAnimalsDeWormed.setText(String
                        .valueOf(objIndiFertilitydetail.getSpeciesCount()));
                // Cleared first, so that with no stored animals the field stays empty.
                tvSelect.setText("");
                grdSpeciesFertility = new ArrayList<SpiceDetailsVO>();
                String strModAnimalID = "";
                // Finds the tag IDs stored under the original date text and this species.
                Cursor csrMassFertilityModAnimalID = dbUtilObj.getAnimalId_MassFertility_Modify(
                        objIndiFertilitydetail.getModifyFertilityDtString(),
                        objIndiFertilitydetail.getSpecies());
                if (DatabaseHelper.checkCursor(csrMassFertilityModAnimalID)) {
                    StringBuilder sb = new StringBuilder();
                    // Joins the IDs with ";". For example, rows "A1" and "B2" build "A1;B2;", and
                    // the substring below drops the trailing separator.
                    csrMassFertilityModAnimalID.moveToFirst();
                    for (int iGrd = 0; iGrd < csrMassFertilityModAnimalID
                            .getCount(); iGrd++) {
                        sb.append(csrMassFertilityModAnimalID.getString(0) + ";");
                        csrMassFertilityModAnimalID.moveToNext();
                    }
                    // The cursor is valid here, so the builder holds at least one ID plus ";", and
                    // cutting the last character is always in range.
                    strModAnimalID = sb.substring(0, sb.length() - 1);
                    tvSelect.setText(strModAnimalID);
                    ArrayList<Integer> earTages = new ArrayList<Integer>();
                    // The adapter is built only to compute the selected rows, never shown. It gets
                    // the joined IDs through tvSelect and the count just written to the edit
                    // field, which String.valueOf of an int keeps numeric for parseInt.
                    grdSpeciesFertility = new SelectSpicesDetailsAdapter(
                            Village_Infertility_Camps_Activity.this,
                            R.layout.activity_health_mass_de_worming_show_dialog_content,
                            getListOfSelectedDetails(), earTages, tvSelect,
                            Integer.parseInt(etTotalAnimalsDeWormed.getText()
                                    .toString().trim()))
                            .getSelectedAllDetails();
                }

                // Splits the rebuilt selection into the species list, just as the selection
                // dialog's OK button does.
                arrbuffalo = new ArrayList<String>();
                arr = new ArrayList<String>();
                arrBoth = new ArrayList<String>();
                if (grdSpeciesFertility.size() > 0) {
                    for (int i = 0; i < grdSpeciesFertility.size(); i++) {
                        if (tvSpecies.getText().toString()
                                .equalsIgnoreCase("Buffalo")) {
                            arrbuffalo.add(grdSpeciesFertility.get(i)
                                    .getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString()
                                .equalsIgnoreCase("Cattle")) {
                            arr.add(grdSpeciesFertility.get(i).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString()
                                .equalsIgnoreCase("Both")) {
                            arrBoth.add(grdSpeciesFertility.get(i)
                                    .getAnimalTagID());
                        }
                    }
                }

                // The second invalidate is the one that shows the new flags; the first one runs
                // before they change.
                invalidateOptionsMenu();
                isBtnModifyEnabled = true;
                isBtnDeleteEnabled = true;
                invalidateOptionsMenu();
            } else {
                // No matching record leaves all three actions disabled, so only Reset can bring
                // the form back into use.
                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
                LocationNameDelete = objIndiFertilitydetail.getVillageName();
                ErrorHandler
                        .showErrorDialog(
                                Village_Infertility_Camps_Activity.this,
                                "There are no animals to modify in the selected fertility date or the fertility date of the animal has been modified.");

            }

        }
    }

    /**
     * Reads the camp, symptom and disease cursors for modAnimalID and modDateString. Any
     * exception, including an array with fewer than three entries, turns into false.
     */
    private boolean FetchDetailsModify() {
        try {

            Cursor[] csrTemp = dbUtilObj.HEALTH_getFertilityDetail_Individual(modAnimalID, modDateString);
            curFertilityDetailsModify = csrTemp[0];
            curSymptomDetails = csrTemp[1];
            curDiseaseDetails = csrTemp[2];
            return true;
        } catch (Exception e) {
            // The caller treats false as "do nothing", so a failed load stays silent.
            return false;
        }
    }

    /**
     * Shows dgSymptoms in the list dialog. getCount and setData read the field at draw time, so
     * the adapter needs no list of its own; a null list shows zero rows.
     */
    private class SymptomsAdapter extends BaseAdapter {
        private Context mContext;

        private LayoutInflater mInflater;

        /**
         * SymptomsAdapter Constructor
         */
        SymptomsAdapter(Context context) {
            // Only the inflater is kept from the context.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The number of items in the list is the number of added symptoms.
         */
        public int getCount() {
            if (dgSymptoms != null) {
                return dgSymptoms.size();
            } else {
                return 0;
            }
        }

        /**
         * Since the data comes from an array, just returning the index is sufficient to get at the data. If we
         * were using a more complex data structure, we would return whatever object represents one row in the
         * list.
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * Use the array index as a unique id.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the two text views per row, so a recycled row is refilled without further
         * findViewById calls.
         */
        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent, tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            /**
             * Uses the adapter position as the index into dgSymptoms, which must not have shrunk
             * since getCount was read.
             */
            private void setData(int position) {
                SymptomsDetailsVO obj = dgSymptoms.get(position);
                tvSymptomsClassNameDialogContent.setText(obj.getSymptomClassName());
                // "Other" rows show their free text in the second column; named rows show the
                // symptom name.
                if (obj.getSymptomClassName().equalsIgnoreCase("Other")) {
                    tvSymptomDialogContent.setText(obj.getSymptomsClassName_Other());
                } else {
                    tvSymptomDialogContent.setText(obj.getSymptomsPresent());
                }
            }
        }

        /**
         * Create a view for each added symptom.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none can be recycled; a recycled row carries its holder in
            // its tag.
            if (convertView == null) {
                convertView = mInflater
                        .inflate(
                                R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
                                null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(position);
            return convertView;
        }
    }

    /**
     * Disease version of SymptomsAdapter. It reads dgDisease at draw time and reuses the symptom
     * row layout and its view IDs.
     */
    private class DiseaseAdapter extends BaseAdapter {
        private Context mContext;

        private LayoutInflater mInflater;

        /**
         * DiseaseAdapter Constructor
         */
        DiseaseAdapter(Context context) {
            // Only the inflater is kept from the context.
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The number of items in the list is the number of added diseases.
         */
        public int getCount() {
            if (dgDisease != null) {
                return dgDisease.size();
            } else {
                return 0;
            }
        }

        /**
         * Since the data comes from an array, just returning the index is sufficient to get at the data. If we
         * were using a more complex data structure, we would return whatever object represents one row in the
         * list.
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * Use the array index as a unique id.
         */
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tvSymptomsClassNameDialogContent, tvSymptomDialogContent;
            View lvRow;

            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            /**
             * Shows the disease class, and then the free text for "Other" or the suspected disease
             * for all other classes.
             */
            private void setData(int position) {
                DiseaseDetailsVO obj = dgDisease.get(position);
                tvSymptomsClassNameDialogContent.setText(obj.getDiseaseClassName());
                if (obj.getDiseaseClassName().equalsIgnoreCase("Other")) {
                    tvSymptomDialogContent.setText(obj.getDiseaseClassName_Other());
                } else {
                    tvSymptomDialogContent.setText(obj.getSuspectedDisease());
                }
            }
        }

        /**
         * Create a view for each added disease.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none can be recycled, keeping its holder in the view's tag
            // for reuse.
            if (convertView == null) {
                convertView = mInflater
                        .inflate(
                                R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content,
                                null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(position);
            return convertView;
        }
    }

    /**
     * Disables Save and refreshes the menu straight away.
     */
    private void UpdateGriddata() {
        isBtnSaveEnabled = false;
        invalidateOptionsMenu();
    }


    /**
     * Checks the form in modify mode, takes the same snapshots as onClickSave, resolves the
     * location ID and asks for confirmation. The checks run in a different order from save:
     * species and count first, then the mandatory fields, then the date.
     */
    private void onClickEdit() {
        String retStr = "";
        if (!StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            Cursor cursor = dbUtilObj.getVillageName(tvSearchVillage.getText()
                    .toString());
            if (DatabaseHelper.checkCursor(cursor)) {
                retStr = cursor.getString(1);
            } else {
                retStr = tvSearchVillage.getTag().toString();
            }
        }
        // Shares its messages with onClickSelect and onClickSave.
        if (StringUtility.isNullString(tvSpecies.getText().toString())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Select spices to search");
            return;
        }
        if (StringUtility.isNullString(etTotalAnimalsDeWormed.getText()
                .toString().trim())) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "Enter total animal DeWormed number.");
            return;
        }
        // Symptoms, diseases and a village are required, just as on save.
        if (dgSymptoms == null || dgSymptoms.size() == 0
                || StringUtility.isNullString(tvVillage.getText().toString())
                || dgDisease == null || dgDisease.size() == 0) {
            ErrorHandler.showErrorDialog(Village_Infertility_Camps_Activity.this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }

        // Same whole-day test as on save: a negative difference between now and the date of
        // examination is rejected.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                Calendar.getInstance(), (Calendar) tvDateOfExamination.getTag()) < 0) {
            ErrorHandler
                    .showErrorDialog(
                            Village_Infertility_Camps_Activity.this,
                            "Date of Fertility should be lesser than or equal to Current Date");
            return;
        }


        if (!StringUtility.isNullString(tvVillage.getText().toString())) {
            Village = tvVillage.getText().toString();
        }

        // Like on save, this is the tag's Calendar itself, so it reflects any date picked after
        // the record was loaded.
        FertiliytDt = (Calendar) tvDateOfExamination.getTag();
        FertiliytDtString = DateUtility.getFormatedDate(FertiliytDt,
                "yyyy-MM-dd HH:mm:ss.SSS");

        // dtpFertilityDate and its string end up identical to FertiliytDt and its string, because
        // both are formatted from the same Calendar.
        dtpFertilityDate = (Calendar) tvDateOfExamination.getTag();
        dtpFertilityDateString = DateUtility.getFormatedDate(FertiliytDt,
                "yyyy-MM-dd HH:mm:ss.SSS");

        // Same snapshot rule as on save: other-class text only for "Other" entries, "" otherwise.
        Symptoms = new ArrayList<SymptomsDetailsVO>();
        int SymptomslstSize = dgSymptoms.size();
        for (int i = 0; i < SymptomslstSize; i++) {
            SymptomsDetailsVO objCls = new SymptomsDetailsVO();
            objCls.setSymptomClassName(dgSymptoms.get(i).getSymptomClassName());
            objCls.setSymptomsPresent(dgSymptoms.get(i).getSymptomsPresent());
            if (dgSymptoms.get(i).getSymptomClassName().equalsIgnoreCase("Other")) {
                objCls.setSymptomsClassName_Other(dgSymptoms.get(i).getSymptomsClassName_Other());
            } else {
                objCls.setSymptomsClassName_Other("");
            }

            Symptoms.add(objCls);
        }

        Disease = new ArrayList<DiseaseDetailsVO>();
        int DiseaselstSize = dgDisease.size();
        for (int j = 0; j < DiseaselstSize; j++) {
            DiseaseDetailsVO objDis = new DiseaseDetailsVO();
            objDis.setDiseaseClassName(dgDisease.get(j).getDiseaseClassName());
            objDis.setSuspectedDisease(dgDisease.get(j).getSuspectedDisease());
            if (dgDisease.get(j).getDiseaseClassName().equalsIgnoreCase("Other")) {
                objDis.setDiseaseClassName_Other(dgDisease.get(j).getDiseaseClassName_Other());
            } else {
                objDis.setDiseaseClassName_Other("");
            }

            Disease.add(objDis);
        }
        GPActDetails = new ArrayList<SpiceDetailsVO>();
        // Copies the selected rows and adds their counts to TotalAnimals, as on save.
        int lstSize = grdSpeciesFertility.size();
        if (lstSize > 0) {
            for (int k = 0; k < lstSize; k++) {
                SpiceDetailsVO objClass = new SpiceDetailsVO(
                        grdSpeciesFertility.get(k).getOwnerName(),
                        grdSpeciesFertility.get(k).getAnimalTagID(),
                        grdSpeciesFertility.get(k).getGender(),
                        grdSpeciesFertility.get(k).getSpeciesName(),
                        grdSpeciesFertility.get(k).getBirthDt(),
                        grdSpeciesFertility.get(k).getLastVaccinationDt(),
                        grdSpeciesFertility.get(k).getHamlet(),
                        grdSpeciesFertility.get(k).isSelected(),
                        grdSpeciesFertility.get(k).getNoOfAnimal());
                GPActDetails.add(objClass);
                // parseInt needs every row's animal count to be numeric text.
                TotalAnimals = TotalAnimals
                        + Integer.parseInt(grdSpeciesFertility.get(k).getNoOfAnimal());
            }
        }

        // With village text present, the tag is the location ID unless its text is empty; in that
        // case the name lookup's column 1 is tried, with the tag as fallback.
        if (!StringUtility.isNullString(tvVillage.getText().toString())) {
            if (StringUtility.isNullString(tvVillage.getTag().toString())) {
                Cursor cursor = dbUtilObj.getVillageName(tvVillage.getText().toString());
                if (DatabaseHelper.checkCursor(cursor)) {
                    locationIDvacc = cursor.getString(1);
                }
                if (StringUtility.isNullString(locationIDvacc)) {
                    locationIDvacc = tvVillage.getTag().toString();
                }
            } else {
                locationIDvacc = tvVillage.getTag().toString();
            }
        }
        // Nothing is written until the user confirms.
        showModifyConfirmDialog();

    }

    /**
     * Same confirmation text as on save, but Yes runs the modify path instead.
     */
    private void showModifyConfirmDialog() {
        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog
                .setMessage("All the validations has been done. Do you want to save the transaction?");
        surveyAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Closes the confirmation before running the modify on the main thread.
                        arg0.cancel();
                        ModifyDetailsMassFertility();
                    }
                });

        surveyAlertDialog.setNegativeButton("NO", null);
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();
    }

    /**
     * Both outcomes go through the restart dialog; only the message differs.
     */
    private void ModifyDetailsMassFertility() {
        StringBuilder errorString = new StringBuilder();
        if (ModifyDetailsMassFertilityProcess(errorString)) {
            showDialogGenerateMessageSuccessfully(errorString.toString());
        } else {
            showDialogGenerateMessageSuccessfully(errorString.toString());
        }
    }

    /**
     * Replaces the stored camp by queuing its delete statements and then the same inserts as save
     * into modifyQuery, and runs them all in one ExecuteSql call. The delete is keyed by the
     * original modDateString and the current locationIDvacc, while the inserts use
     * FertiliytDtString from the current date of examination. Unlike save, no millisecond is set
     * here.
     */
    private boolean ModifyDetailsMassFertilityProcess(StringBuilder errorString) {
        // Created fresh each time, so a second modify attempt never runs statements left over from
        // the first.
        modifyQuery = new ArrayList<String>();
        String[][] res;
        try {
            // Delete the existing mass fertility details
            ArrayList<String> list_DeleteFertilityMassDetails = new ArrayList<String>();
            // res keeps what the delete helper returned; its first two entries go into the
            // DEL_MassFertility message after a successful run.
            res = dbUtilObj.deleteFertilityDetail_MassFertility(modDateString,
                    locationIDvacc, list_DeleteFertilityMassDetails);

            // The delete statements are queued at the head of modifyQuery, so they run in the
            // same ExecuteSql call as the new rows queued below.
            modifyQuery.addAll(list_DeleteFertilityMassDetails);
        } catch (Exception e) {
            // Failure paths in this method write their message into errorString instead of showing
            // a dialog, so the result dialog always has text.
            errorString.append(ErrorHandler.getErrorMessage(1077));
            return false;
        }

        // Save the new details in the master tables
        int strGToBeInserted_RowCount = arr.size();
        // Tag counts are taken once, before the loop; they match the lists set by the selection
        // dialog or by modifyDetails.
        int strGToBeInserted_RowCountbuffalo = arrbuffalo.size();
        ArrayList<String> list_InstMassDetails = new ArrayList<String>();
        ArrayList<String> strGToBeInsertedArray = new ArrayList<String>();
        String gAnimalTagId = "";
        // Runs once. The species text chooses among the Cattle branch, the Buffalo branch and the
        // catch-all "Both" branch.
        for (int irow = 0; irow < 1; irow++) {
            String gEventCode = tvSpecies.getText().toString();
            // In the Cattle branch the population insert is not in a try block, so an exception
            // from it is not caught here.
            if (gEventCode.equalsIgnoreCase("Cattle")) {
                list_InstMassDetails = new ArrayList<String>();
                // Insert the fertility population
                dbUtilObj.insertFertilityPopulation(locationIDvacc,
                        FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                .toString().trim(), "Cattle", personnelID,
                        personnelID, personnelID, personnelID,
                        modifyQuery);
                // Each Cattle tag queues one master row plus one row per symptom and per disease,
                // all into modifyQuery.
                gAnimalTagId = "";
                for (int iana = 0; iana < strGToBeInserted_RowCount; iana++) {
                    gAnimalTagId = arr.get(iana).toString();

                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString, Village,
                                "M", personnelID, personnelID, personnelID,
                                personnelID, personnelID, modifyQuery);
                    } catch (Exception e) {
                        errorString
                                .append(ErrorHandler
                                        .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }

                }
                // With no Cattle tags, the findings are queued once under an empty tag ID.
                if (arr.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }
            } else if (gEventCode.equalsIgnoreCase("Buffalo")) {
                // The Buffalo population row uses the literal "Buffalo", and a failure there stops
                // the modify with a message.
                list_InstMassDetails = new ArrayList<String>();
                try {
                    // Insert the fertility population
                    dbUtilObj.insertFertilityPopulation(locationIDvacc,
                            FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                    .toString().trim(), "Buffalo",
                            personnelID, personnelID, personnelID,
                            personnelID, modifyQuery);
                } catch (Exception e) {
                    errorString
                            .append(ErrorHandler
                                    .getErrorMessage(1018));
                    return false;
                }
                // Each Buffalo tag queues one master row plus its findings rows.
                gAnimalTagId = "";
                for (int ibuf = 0; ibuf < strGToBeInserted_RowCountbuffalo; ibuf++) {
                    gAnimalTagId = arrbuffalo.get(ibuf).toString();

                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString, Village,
                                "M", personnelID, personnelID, personnelID,
                                personnelID, personnelID, modifyQuery);
                    } catch (Exception e) {
                        errorString
                                .append(ErrorHandler
                                        .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }
                // With no buffalo tags selected, the findings are written once under an empty tag
                // ID, just as on save.
                if (arrbuffalo.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }
            } else {
                // Any species text other than Cattle or Buffalo is stored as "Both", with tags
                // copied from arrBoth.
                list_InstMassDetails = new ArrayList<String>();
                int strGToBeInserted_Row = arrBoth.size();
                strGToBeInsertedArray = new ArrayList<String>();
                for (int iaBoth = 0; iaBoth < strGToBeInserted_Row; iaBoth++) {
                    strGToBeInsertedArray.add(arrBoth.get(iaBoth).toString());
                }

                try {
                    // Insert the fertility population
                    dbUtilObj.insertFertilityPopulation(locationIDvacc,
                            FertiliytDtString, etTotalAnimalsDeWormed.getText()
                                    .toString().trim(), "Both", personnelID,
                            personnelID, personnelID, personnelID,
                            modifyQuery);
                } catch (Exception e) {
                    errorString
                            .append(ErrorHandler
                                    .getErrorMessage(1018));
                    return false;
                }
                ArrayList<String> list_DeleteFertilityMassDetails = new ArrayList<String>();
                list_DeleteFertilityMassDetails.add(locationIDvacc);
                list_DeleteFertilityMassDetails.add(FertiliytDtString);
                list_DeleteFertilityMassDetails.add("3");
                gAnimalTagId = "";
                // Each tag in the copy queues one master row plus its findings rows.
                for (int iaBoth = 0; iaBoth < strGToBeInsertedArray.size(); iaBoth++) {
                    gAnimalTagId = strGToBeInsertedArray.get(iaBoth).toString();

                    try {
                        dbUtilObj.HEALTH_insertFertilityMaster_Ind(
                                gAnimalTagId, FertiliytDtString, Village, "M",
                                personnelID, personnelID, personnelID,
                                personnelID, personnelID, modifyQuery);
                    } catch (Exception e) {
                        errorString
                                .append(ErrorHandler
                                        .getErrorMessage(1018));
                        return false;
                    }

                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }

                }
                // With an empty copy, the findings are queued once under an empty tag ID.
                if (strGToBeInsertedArray.size() == 0) {
                    // CALL THE FUNCTION FOR INSERT THE SYMPTOMS DETAILS
                    int symptomslstSize = Symptoms.size();

                    if (symptomslstSize > 0) {
                        for (int j = 0; j < symptomslstSize; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilitySymptomDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Symptoms.get(j)
                                                        .getSymptomClassName(),
                                                Symptoms.get(j)
                                                        .getSymptomsPresent(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Symptoms.get(j).getSymptomsClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1051));
                                return false;
                            }
                        }
                    }
                    // CALL THE FUNCTION FOR INSERT THE DISEASE DETAILS
                    int strDI_RowCount = Disease.size();

                    if (strDI_RowCount > 0) {
                        for (int j = 0; j < strDI_RowCount; j++) {
                            try {
                                dbUtilObj
                                        .HEALTH_insertFertilityDiseaseDetails_Ind(
                                                gAnimalTagId,
                                                FertiliytDtString,
                                                Disease.get(j)
                                                        .getDiseaseClassName(),
                                                Disease.get(j)
                                                        .getSuspectedDisease(),
                                                personnelID, personnelID,
                                                personnelID, personnelID,
                                                personnelID, Disease.get(j).getDiseaseClassName_Other(), modifyQuery);
                            } catch (Exception e) {
                                errorString
                                        .append(ErrorHandler
                                                .getErrorMessage(1062));
                                return false;
                            }
                        }
                    }
                }

            }
        }
        // Execute the collected queries
        String retStr = dbUtilObj.ExecuteSql(modifyQuery, "INST_MassFertility");
        // On success a DEL_MassFertility message carrying res[0] and res[1] from the delete
        // helper is queued, then an INST_MassFertility one, so both the removal and the
        // re-insert are sent for locationIDvacc.
        if (StringUtility.isNullString(retStr)) {
            new GenerateMessage("DEL_MassFertility", locationIDvacc,
                    res[0], res[1], true,
                    Village_Infertility_Camps_Activity.this).execute();
            // Transaction Successfully Inserted
            new GenerateMessage("INST_MassFertility", locationIDvacc, null,
                    null, false, Village_Infertility_Camps_Activity.this).execute();
            errorString.append(ErrorHandler
                    .getErrorMessage(3002));
            return true;
        } else {
            errorString.append("Please Contact to admin.\n" + retStr);
            return false;
        }

    }

    /**
     * Resolves the search village ID into retparam1Delete, then asks for confirmation. The delete
     * itself depends on modifyDetails having set modDateString and ModLocationID.
     */
    private void showDeleteConfirmDialog() {
        // The name lookup comes first, with the picker's tag as fallback, just as in
        // onClickSearch.
        if (!StringUtility.isNullString(tvSearchVillage.getText().toString())) {
            Cursor cursor = dbUtilObj.getVillageName(tvSearchVillage.getText()
                    .toString());
            if (DatabaseHelper.checkCursor(cursor)) {
                retparam1Delete = cursor.getString(1);
            } else {
                retparam1Delete = tvSearchVillage.getTag().toString();
            }
        }
        // NO leaves everything as it is; Yes runs the delete straight away.
        AlertDialog.Builder surveyAlertDialog = new AlertDialog.Builder(
                Village_Infertility_Camps_Activity.this);
        surveyAlertDialog
                .setMessage("Are you sure to delete the Item,It will delete data for permanently?");
        surveyAlertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The confirmation closes before the delete runs.
                        arg0.cancel();
                        DeleteFertilityMassDetails();
                    }
                });

        surveyAlertDialog.setNegativeButton("NO", null);
        surveyAlertDialog.setCancelable(false);
        surveyAlertDialog.show();
    }

    /**
     * Success shows a fixed text and failure shows the collected message; either way Ok restarts
     * the activity.
     */
    private void DeleteFertilityMassDetails() {
        StringBuilder errorString = new StringBuilder();
        if (deleteFertilityMassDetailsProcess(errorString)) {
            showDialogGenerateMessageSuccessfully("Record delete sucessfully");
            return;
        } else {
            showDialogGenerateMessageSuccessfully(errorString.toString());
            return;
        }
    }

    /**
     * Builds the delete statements for the loaded record, runs them alone, and queues a
     * DEL_MassFertility message on success. Any exception turns into a message instead of
     * escaping.
     */
    private boolean deleteFertilityMassDetailsProcess(StringBuilder errorString) {
        try {
            // Delete the mass fertility details
            ArrayList<String> list_DeleteFertilityMassDetails = new ArrayList<String>();
            // Keyed by the stored date text and the location read when the record was loaded, not
            // by the current form fields.
            String[][] res = dbUtilObj.deleteFertilityDetail_MassFertility(
                    modDateString, ModLocationID, list_DeleteFertilityMassDetails);

            // Runs only the delete statements, in their own ExecuteSql call.
            String retStr = dbUtilObj.ExecuteSql(list_DeleteFertilityMassDetails, "DEL_MassFertility");
            if (StringUtility.isNullString(retStr)) {

                // The message carries the first two entries returned by the delete helper for
                // ModLocationID.
                new GenerateMessage("DEL_MassFertility", ModLocationID,
                        res[0], res[1], true,
                        Village_Infertility_Camps_Activity.this).execute();
            } else {
                // Unlike save and modify, the helper's result text is not appended here.
                errorString.append("Please Contact to admin.\n");
                return false;
            }
        } catch (Exception e) {
            errorString.append(ErrorHandler.getErrorMessage(1077));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clears data through the database helper before the superclass finishes destroying the
        // activity.
        new CommonUIUtility(Village_Infertility_Camps_Activity.this)
                .clearData(dbUtilObj);
        super.onDestroy();
    }
}
