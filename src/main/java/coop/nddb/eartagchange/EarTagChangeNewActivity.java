/*
 * Lets a user replace an animal's ear tag number in the local database and build a GenerateMessage
 * for each change. The animal is found either by its old tag or by a village, hamlet and owner
 * chosen from a slide menu. Each search fills the result list and locks the inputs, and tapping a
 * row calls getDataForModify, which shows a fragment when the tag came from an earlier change.
 * Save checks dates and tags against stored records, then writes the history, the new tag and the
 * transaction date; modify and delete act on the earlier change that getDataForModify stored. Most
 * state sits in string and Calendar fields that the search fills and the write paths read, so a
 * search has to run before save, modify or delete, and the result dialog's OK restarts the
 * activity to clear that state.
 */
package coop.nddb.eartagchange;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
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
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalregistration.AnimalDetails;
import coop.nddb.animalregistration.AnimalTagDetails;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementVO;
import coop.nddb.database.dto.OwnerDetailDTO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The inner adapters and VerifyID are non-static, so they use this activity's dbUtilObj and
 * context; EarTagChangeAdapter queries the breed through dbUtilObj while binding each row.
 */
public class EarTagChangeNewActivity extends Activity {

    // views
    private ActionBar mActionBar;
    private TextView tvVillage;
    private TextView tvHamlet;
    private TextView tvEarTagChangeDateforChngErTg;
    private TextView tvOldAnimalTagIdforChngErTg;
    private EditText etOwnerName;
    private EditText etOldTagNumber;
    private EditText etNewTagNumberforChngErTg;
    // listView
    private ListView lvEarTagSearchResult;
    private ListView lvSlideMenuList;
    private Button btnSearch;
    // Layout
    private LinearLayout ll_hamlet_row;
    private LinearLayout ll_village_row;
    private LinearLayout llEarTagChangeDate;
    private LinearLayout llLastEarTageDetails;
    private LinearLayout llEarTagSearchDetails;

    // Slide Menu
    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private View vwDivider;

    /**
     * These three flags only enable or disable the menu items; whether an item is visible at all
     * comes from the module privileges in onPrepareOptionsMenu. A change to a flag takes effect
     * only after invalidateOptionsMenu() makes the menu be prepared again.
     */
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;

    // Array list
    private ArrayAdapter<String> adpVillages, adpHamlets;
    /**
     * arrVillages and adpVillagesIDs, and likewise arrHamlets and arrHamletsIDs, are parallel
     * lists: the name at index i belongs to the ID at index i because both are read from the same
     * query in row order, so a tapped menu position can index either one.
     */
    private ArrayList<String> arrVillages, arrHamlets, arrOwneruniqId,
            arrHamletsIDs, adpVillagesIDs;

    // DTO
    private ArrayList<OwnerDetailDTO> arrOwnerDetails;
    /**
     * Rows shown in lvEarTagSearchResult, filled from getOwnerNameAndVillage in the tag search or
     * by populateAnimalMovementDetails in the owner search. The result list's click handler
     * indexes it after removing the header offset.
     */
    private ArrayList<AnimalMovementVO> arryanimalMovementVO;

    // database Helper
    private DatabaseHelper dbUtilObj;

    // Calender Dates

    private StringBuilder refErrorMessage;

    private Calendar modRegistratinDate, registereddate, lastModifiedTime, moveddate,
            moveddateForDelete, animalStatusDt, dtpDateofTransaction,
            registrationDt, modLastModifyTime;
    private Calendar modTagChangDate, chgEarDateofTransaction;

    // String buffer
    private String mUsername, personnelID, villageID = "",
            serviceOption = "Change Ear Tag", hamletID = "", OldTagNumber = "",
            NewTagNumber = "", MiscOwnerName = "", chgEarDateofTransactionStr = "",
            MiscFarmerAssociationNo = "", MiscOwnerBirthdate = "", searchOwnerDateofBirth = "",
            LocationID = "", HAMLETIDSEARCH = "", SearchOwnerName = "", SearchVillage = "";

    // Booleans
    private boolean isExist = false;
    private boolean isDOBNull = false;

    // Scan Barcode
    private IntentIntegrator qrScan, qrScan1;

    // barcode scanner in use
    private static int EAR_ACTION_BARCODE_SCANNER;

    //tags
    private static final String TAG_LAST_EAR_TAG_CHANGE_DETAIL = "fragmentLastEarTagChangeDetails";

    /**
     * Filled by getVillageOwnerForEarTagChange from columns 0 to 8 of getOwnerNameAndVillage; a
     * column that comes back empty leaves the field at its earlier value. statusdate feeds the
     * died, culled or sold message in onClickSerach.
     */
    private String tagNumber = "", species = "", gender = "", owner = "",
            farmassociationno = "", village = "", status = "", hamlet = "",
            statusdate = "", animalStatus = "", animalStatusDtstr = "",
            registrationDtstr = "", modAnimalID = "", tagChangeAnimalID = "",
            OldAnimalID = "", modAniIDModify = "", modTagChangDateStr = "",
            modLastLastTransDateStr = "", modRegistratinDateStr = "",
            modLastModifyTimeStr = "", ModAnimalTagID = "", dtpDateofTransactionStr = "";
    /**
     * Filled during save by populateAnimalDetails and populateAnimalDetailsMODIFY;
     * saveChangeEarTagDetails and saveDetails then read animalID, animalLocationID and
     * registereddateStr from here, so those population calls must run before any write.
     */
    private String animalTagChangeDate = "", animalID = "", animalLocationID = "",
            movementSex = "", moveddateStr = "", moveddateForDeleteStr = "",
            registereddateStr = "", lastModifiedTimeStr = "", modMovType = "",
            modPrice = "", modOwnerName = "", modOwnerLocation = "",
            modOwnRemark = "", modStateID = "", modDistID = "", modTalukaID = "",
            modVillageID = "", modHamletID = "";
    /**
     * Container for the fragment that getDataForModify puts into R.id.contentFrame; it is made
     * visible only when an earlier tag change is found.
     */
    private LinearLayout lllast_ear_tag_change_details_Fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: bindView needs the layout from setContentView, getBasicDetails needs
     * dbUtilObj from initDatabaseHelper, and initValues writes into the date view that bindView
     * looked up.
     */
    private void init() {
        initActionbar();
        setContentView(R.layout.activity_ear_tag_change_new);
        bindView();
        initDatabaseHelper();
        getBasicDetails();
        bindSlideMenu();
        initValues();
    }

    /**
     * Checks the new tag field: an empty field gets both an alert and an inline error; otherwise
     * the number, parsed as a long, must pass CommonFunctions.isTagNumberValid. The empty check
     * runs first so parseLong never sees an empty string. Returns true only when both checks pass.
     */
    private boolean tagIdValidation() {
        boolean returnValue = false;
        if (etNewTagNumberforChngErTg.getText().toString().trim().length() == 0) {
            ErrorHandler.showAlertWithOkButton(this,
                    getString(R.string.pleaseentertagno));
            etNewTagNumberforChngErTg
                    .setError(getString(R.string.pleaseentertagno));
        } else if (!CommonFunctions.isTagNumberValid(Long.parseLong(etNewTagNumberforChngErTg.getText().toString()))) {
            etNewTagNumberforChngErTg
                    .setError(getString(R.string.TagIdisnotvalid));
            ErrorHandler.showAlertWithOkButton(this,
                    getString(R.string.TagIdisnotvalid));
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Creates two separate scanner integrators, one per scan button, with orientation unlocked,
     * then looks up the views and wires the result-list and click listeners.
     */
    private void bindView() {
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);
        qrScan1 = new IntentIntegrator(this);
        qrScan1.setOrientationLocked(false);


        ll_village_row = (LinearLayout) findViewById(R.id.ll_village_row);
        ll_hamlet_row = (LinearLayout) findViewById(R.id.ll_hamlet_row);

        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvHamlet = (TextView) findViewById(R.id.tvHamlet);
        tvEarTagChangeDateforChngErTg = (TextView) findViewById(R.id.tvEarTagChangeDateforChngErTg);
        tvOldAnimalTagIdforChngErTg = (TextView) findViewById(R.id.tvOldAnimalTagIdforChngErTg);

        etOwnerName = (EditText) findViewById(R.id.etOwnerName);
        etOldTagNumber = (EditText) findViewById(R.id.etOldTagNumber);
        etNewTagNumberforChngErTg = (EditText) findViewById(R.id.etNewTagNumberforChngErTg);


        btnSearch = (Button) findViewById(R.id.btnSearch);

        lvEarTagSearchResult = (ListView) findViewById(R.id.lvEarTagSearchResult);

        llLastEarTageDetails = (LinearLayout) findViewById(R.id.llLastEarTageDetails);
        llEarTagSearchDetails = (LinearLayout) findViewById(R.id.llEarTagSearchDetails);
        llEarTagChangeDate = (LinearLayout) findViewById(R.id.llEarTagChangeDate);
        lllast_ear_tag_change_details_Fragment = (LinearLayout) findViewById(R.id.lllast_ear_tag_change_details_Fragment);


        // Tapping a search result swaps the search pane for the last-tag-change pane, copies the
        // tapped tag into both the old tag field and the read-only label, then getDataForModify
        // looks up any earlier change for that tag.
        lvEarTagSearchResult
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        hideShowEarTagDetails(false);
                        hideShowLastEarTagDetails(true);

                        // The header added by the search occupies position 0, so the header count
                        // is removed before indexing arryanimalMovementVO; with one header, the
                        // first data row arrives as position 1 and reads index 0.
                        position = position
                                - lvEarTagSearchResult.getHeaderViewsCount();
                        etOldTagNumber
                                .setText(arryanimalMovementVO.get(position)
                                        .getAnimalTagID());
                        tvOldAnimalTagIdforChngErTg
                                .setText(arryanimalMovementVO.get(position)
                                        .getAnimalTagID());
                        // getDataForModify reads etOldTagNumber, so the tag has to be written into
                        // that field first, as done above.
                        getDataForModify();
                    }
                });


        OnClickListner();
    }

    /**
     * Home-as-up makes the action bar's home tap arrive as android.R.id.home in
     * onOptionsItemSelected, where it steps back from the details pane before leaving the screen.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(EarTagChangeNewActivity.this);
    }

    /**
     * With no saved current user name the helper's default query is used; otherwise the query is
     * filtered by that name. Both branches read the cursor's current row as returned, and the
     * personnel ID column name differs in case between them, so each must match its own query.
     * personnelID found here scopes the later village, animal and save queries.
     */
    private void getBasicDetails() {
        Cursor result;
        if (StringUtility.isNullString(CommonFunctions
                .getSavedStringData(EarTagChangeNewActivity.this,
                        "currentUserName"))) {
            result = dbUtilObj.getBasicDetails();
            mUsername = result.getString(result.getColumnIndex("UserName"));
            personnelID = result.getString(result.getColumnIndex("personnelID"));
        } else {
            result = dbUtilObj.getBasicDetails(CommonFunctions
                    .getSavedStringData(EarTagChangeNewActivity.this,
                            "currentUserName"));
            mUsername = result.getString(result.getColumnIndex("UserName"));
            personnelID = result.getString(result.getColumnIndex("PersonnelID"));
        }
    }


    /**
     * The keyboard is hidden first for every item. Save, modify and delete each show their own
     * confirmation before writing; reset restarts the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        CommonFunctions.hideKeyboard(this);
        switch (id) {
            case R.id.action_save:
                onClickSaveDetails();
                return true;
            case R.id.action_edit:
                onClickModifyDetails();
                return true;
            case R.id.action_delete:
                onClickDeleteDetails();
                return true;
            case android.R.id.home:
                // Home first backs out of the last-tag-change pane to the search results, and
                // leaves the screen only when that pane is not showing.
                if (llLastEarTageDetails.getVisibility() == View.VISIBLE) {
                    hideShowLastEarTagDetails(false);
                    hideShowEarTagDetails(true);
                } else {
                    onBackPressed();
                }

                return true;
            case R.id.action_reset:
                onClickReset();
                return true;
            default:
                break;
        }

        // Returning false for items not handled here lets the system continue its normal handling.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One menu resource holds save, edit, delete and reset; onPrepareOptionsMenu then decides
        // which of the first three show and which are enabled.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Runs again on each invalidateOptionsMenu() call. Visibility comes from the change-ear-tag
     * privileges and the enabled state from the three flags, so an item the user lacks rights for
     * stays hidden whatever its flag says.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getChangeEarTag().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getChangeEarTag().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getChangeEarTag().isDelete());
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * The slide menu is shared by the village and hamlet pickers, which swap its adapter and item
     * listener; its search box and divider are hidden because neither picker filters.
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
     * Hides the overlay and the panel, then plays fade-out and slide-out animations on them.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils
                .loadAnimation(getBaseContext(),
                        R.anim.side_navigation_out_to_right));
    }

    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        // Tapping the dimmed area beside the open panel closes it through toggleMenu, since the
        // panel is visible at that moment.
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                toggleMenu();
            }
        });
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu
                .startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.side_navigation_in_from_right));
    }

    /**
     * View.isShown() is true only when the panel and all its ancestors are visible, so it tells
     * whether the menu is open.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    private void hideShowLastEarTagDetails(boolean desiredVisibility) {
        if (desiredVisibility) {
            llLastEarTageDetails.setVisibility(View.VISIBLE);
        } else {
            llLastEarTageDetails.setVisibility(View.GONE);
        }
    }

    /**
     * The search inputs and their result list are hidden or shown together.
     */
    private void hideShowEarTagDetails(boolean desiredVisibility) {
        if (desiredVisibility) {
            llEarTagSearchDetails.setVisibility(View.VISIBLE);
            lvEarTagSearchResult.setVisibility(View.VISIBLE);
        } else {
            llEarTagSearchDetails.setVisibility(View.GONE);
            lvEarTagSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * The four tappable areas share the one listener below, which dispatches on the view ID.
     */
    private void OnClickListner() {
        ll_village_row.setOnClickListener(click);
        ll_hamlet_row.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
        llEarTagChangeDate.setOnClickListener(click);
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_village_row:
                    loadVillage();
                    break;

                case R.id.ll_hamlet_row:
                    loadHamlets();
                    break;

                case R.id.btnSearch:
                    onClickSerach();
                    break;
                case R.id.llEarTagChangeDate:
                    onClickEarTagChaneDate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The save and modify paths later read the chosen date from this view's tag as a Calendar;
     * initValues seeds that tag before the picker is first used.
     */
    private void onClickEarTagChaneDate() {
        DateUtility.showDatePickerDialog(this, tvEarTagChangeDateforChngErTg);
    }


    /**
     * Stores a Calendar as the view's tag and shows it as dd-MM-yyyy; onClickSaveDetails and
     * onClickModifyDetails cast the tag back to Calendar, so the tag has to hold one.
     */
    private void initValues() {
        Calendar calendar = Calendar.getInstance();
        tvEarTagChangeDateforChngErTg.setTag(calendar);
        tvEarTagChangeDateforChngErTg.setText(DateUtility
                .getFormatedDate(calendar, "dd-MM-yyyy"));

    }

    /**
     * Fills the slide menu with villages for the signed-in person: Veterinarian and Typer roles,
     * compared ignoring case, use getVillagesOfVET, and other roles use getVillagesOfAITech. Names
     * come from column 0 and IDs from column 1 of the same query. Each call creates a new adapter
     * and replaces the shared menu's item listener.
     */
    private void loadVillage() {
        serviceOption = "Change Ear Tag";
        arrVillages = new ArrayList<String>();
        adpVillagesIDs = new ArrayList<String>();

        // getRole has to return a non-null string here, since equalsIgnoreCase is called on it.
        String personnelRole = dbUtilObj.getRole(personnelID);
        if (personnelRole.equalsIgnoreCase("Veterinarian")
                || personnelRole.equalsIgnoreCase("Typer")) {
            arrVillages = getVillageNamesVetTyper(personnelID);
            adpVillagesIDs = getVillageNamesVetTyperID(personnelID);
        } else {
            arrVillages = getVillages(personnelID);
            adpVillagesIDs = getVillagesID(personnelID);
        }

        adpVillages = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, arrVillages);
        // Setting a new adapter replaces whatever the shared slide menu showed before, village or
        // hamlet list.
        lvSlideMenuList.setAdapter(adpVillages);

        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // Picking a village resets the hamlet, owner and old tag, since they
                        // belonged to the previous village, and loads that village's hamlets in
                        // advance.
                        tvVillage.setText(arrVillages.get(position).toString());
                        villageID = adpVillagesIDs.get(position).toString();
                        tvHamlet.setText("");
                        hamletID = "";
                        etOwnerName.setText("");
                        etOldTagNumber.setText("");
                        bindHamlet(villageID);
                        toggleMenu();
                    }
                });
        showMenu();
    }

    /**
     * Reads column 0 of each row, calling getString before moveToNext, so it depends on the cursor
     * already standing on its first row when checkCursor passes. On any exception an error dialog
     * is shown and null is returned; no rows gives an empty list.
     */
    private ArrayList<String> getVillageNamesVetTyper(String personnelId) {
        ArrayList<String> arrList = null;

        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getVillagesOfVET(personnelId);
            // checkCursor decides whether any rows are read; when it fails the list stays empty
            // and a non-null cursor is still closed below.
            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(0));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(this, "Error In EarTagChangeNewActivity");
            return null;
        }

        return arrList;
    }

    /**
     * Runs the same query as getVillageNamesVetTyper but keeps column 1, the IDs; because both
     * read the rows in the same order, the two lists line up index by index.
     */
    private ArrayList<String> getVillageNamesVetTyperID(String personnelId) {
        ArrayList<String> arrList = null;

        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getVillagesOfVET(personnelId);
            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(1));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(this, "Error In EarTagChangeNewActivity");
            return null;
        }

        return arrList;
    }

    /**
     * Same pattern with getVillagesOfAITech, keeping column 0, the names.
     */
    private ArrayList<String> getVillages(String personnelId) {
        ArrayList<String> arrList = null;
        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getVillagesOfAITech(personnelId);
            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(0));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(this, "Error In EarTagChangeNewActivity");
            return null;
        }
        return arrList;
    }

    /**
     * Column 1 of getVillagesOfAITech gives the IDs, lined up with getVillages by row order.
     */
    private ArrayList<String> getVillagesID(String personnelId) {
        ArrayList<String> arrList = null;
        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getVillagesOfAITech(personnelId);
            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(1));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(this, "Error In EarTagChangeNewActivity");
            return null;
        }
        return arrList;
    }

    /**
     * Refreshes the parallel hamlet lists for one village. Unlike the village queries, the hamlet
     * query carries the ID in column 0 and the name in column 1.
     */
    private void bindHamlet(String villageId) {
        arrHamlets = new ArrayList<String>();
        arrHamletsIDs = new ArrayList<String>();
        arrHamlets = getHamletNameList(villageId);
        arrHamletsIDs = getHamletIDList(villageId);
    }

    /**
     * Reads column 1, the hamlet names, with the same cursor walk and null-on-error behaviour as
     * the village readers.
     */
    private ArrayList<String> getHamletNameList(String villageID) {
        ArrayList<String> arrList = null;
        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getHamletList(villageID);

            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(1));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(EarTagChangeNewActivity.this,
                            "Error In Getting Hamlet");
            return null;
        }

        return arrList;
    }

    /**
     * Reads column 0, the hamlet IDs, from the same query as getHamletNameList so the indexes
     * match.
     */
    private ArrayList<String> getHamletIDList(String villageID) {
        ArrayList<String> arrList = null;
        try {
            arrList = new ArrayList<String>();
            Cursor result = dbUtilObj.getHamletList(villageID);

            if (DatabaseHelper.checkCursor(result)) {
                for (int i = 0; i < result.getCount(); i++) {
                    arrList.add(result.getString(0));
                    result.moveToNext();
                }
            }
            if (result != null) result.close();
        } catch (Exception e) {
            ErrorHandler
                    .showErrorDialog(EarTagChangeNewActivity.this,
                            "Error In Getting Hamlet");
            return null;
        }

        return arrList;
    }

    /**
     * Reloads the hamlets of the currently stored villageID each time the row is tapped, then
     * shows them in the shared slide menu with its own item listener.
     */
    private void loadHamlets() {
        bindHamlet(villageID);
        adpHamlets = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, arrHamlets);
        lvSlideMenuList.setAdapter(adpHamlets);

        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long l) {
                        // Picking a hamlet clears the owner and the old tag, which depend on where
                        // the search looks.
                        tvHamlet.setText(arrHamlets.get(position).toString());
                        hamletID = arrHamletsIDs.get(position).toString();
                        etOwnerName.setText("");
                        etOldTagNumber.setText("");
                        toggleMenu();
                    }
                });
        showMenu();
    }

    /**
     * Runs one of two searches. With the old tag field empty it needs a village and a hamlet and
     * searches by owner; with a tag present it checks the tag's area, status and owner and lists
     * that animal. Either success locks the search inputs and enables save.
     */
    private void onClickSerach() {
        refErrorMessage = new StringBuilder();
        // Only when all four inputs are empty is the mandatory-field error shown here; the
        // branches below ask for what each search still needs.
        if (StringUtility.isNullString(tvVillage.getText().toString().trim())
                && StringUtility.isNullString(tvHamlet.getText().toString()
                .trim())
                && StringUtility.isNullString(etOwnerName.getText().toString()
                .trim())
                && StringUtility.isNullString(etOldTagNumber.getText()
                .toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }
        // The format check applies only when a tag is typed; an empty field goes to the owner
        // search.
        if (!StringUtility.isNullString(etOldTagNumber.getText().toString().trim())) {

            if (!Validations.ChecktagNo(etOldTagNumber.getText().toString().trim(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(this, refErrorMessage
                        .toString());
                return;
            }
        }

        // With no tag typed, the owner search needs both a village and a hamlet; the owner name
        // may be left empty.
        if (StringUtility.isNullString(etOldTagNumber.getText().toString()
                .trim())) {
            if (StringUtility.isNullString(tvVillage.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "Please select village.");
                return;
            }

            if (StringUtility.isNullString(tvHamlet.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this,
                        "Please select Hamlet.");
                return;
            }

            // The chosen village and hamlet IDs are copied to the search fields so later steps use
            // what was selected at search time.
            LocationID = villageID;
            HAMLETIDSEARCH = hamletID;

            SearchOwnerName = etOwnerName.getText().toString();
            // getOwnerDetailsForEarTagChange fills arrOwnerDetails, falling back to the hamlet's
            // owners without a name filter when the typed name matches nobody; it returns false
            // only when that second query also finds nobody.
            if (getOwnerDetailsForEarTagChange(HAMLETIDSEARCH,
                    SearchOwnerName)) {
                int count = arrOwnerDetails.size();
                for (int i = 0; i < count; i++) {
                    if (SearchOwnerName.equalsIgnoreCase(arrOwnerDetails
                            .get(i).getOwnerName())) {
                        // A match needs the same name, ignoring case, and either both birth dates
                        // are default dates or the two date strings are equal ignoring case.
                        // searchOwnerDateofBirth is only set when an owner is chosen in the picker
                        // dialog.
                        if ((DateUtility
                                .isDefaultDate(searchOwnerDateofBirth) && DateUtility
                                .isDefaultDate(arrOwnerDetails.get(i)
                                        .getBirthDt()))
                                || searchOwnerDateofBirth
                                .equalsIgnoreCase(arrOwnerDetails
                                        .get(i).getBirthDt())) {
                            // isExist is a field that nothing in this class sets back to false, so
                            // after one match later searches go straight to fetchOwnerDetails
                            // until the activity restarts.
                            isExist = true;
                            break;

                        }

                    }
                }
                if (!isExist) {
                    // With no exact match the user picks an owner from a list; that picker calls
                    // fetchOwnerDetails itself, so this path returns here.
                    showDialogRBOwnerDetailsOtherService();
                    return;
                }
                // Reached only when an exact owner match was found; fetchOwnerDetails then lists
                // that owner's animals.
                fetchOwnerDetails();
            } else {
                ErrorHandler.showErrorDialog(this,"No owner exist for the selected village and hamlet.");
                return;
            }

            return;
        } else {
            boolean isUsersAnimal = false;
            try {

                // The lookup returns a string: "false" or "0", compared ignoring case, means the
                // animal is outside this person's area, and any other value counts as inside. An
                // exception shows ErrorHandler message 1049 and stops the search.
                String result = dbUtilObj.checkAnimalLocation_MR(etOldTagNumber
                        .getText().toString(), personnelID);
                if (result.equalsIgnoreCase("false") || result.equalsIgnoreCase("0")) {

                    isUsersAnimal = false;
                } else {
                    isUsersAnimal = true;
                }
            } catch (Exception ex) {
                ErrorHandler.showErrorDialog(this, ErrorHandler
                        .getErrorMessage(1049));
                return;

            }

            // The area check runs before the status and owner lookups, so an animal outside the
            // area is rejected without reading its details.
            if (isUsersAnimal == false) {
                ErrorHandler.showErrorDialog(this, "Searched animal is not available in your area of operation.");
                return;

            }

            OldTagNumber = etOldTagNumber.getText().toString();
            // Validates the tag, reads the animal's owner and status into fields and writes a
            // reason into refErrorMessage on failure. Only the exact text about died, culled or
            // sold animals gets the stored status date appended, formatted dd-MM-yyyy.
            boolean returnValue = getVillageOwnerForEarTagChange(
                    OldTagNumber, refErrorMessage);
            if (!returnValue) {
                if (refErrorMessage.toString().equalsIgnoreCase(
                        "Either the Animal has DIED or CULLed or SOLD")) {
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString()+" "+ DateUtility.getFormatedDate(statusdate, "dd-MM-yyyy"));
                    return;
                } else {
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString());
                    return;
                }
            }


            // The same owner query is read again to build the displayed rows; the do-while starts
            // from moveToFirst so the first row is included.
            arryanimalMovementVO = new ArrayList<AnimalMovementVO>();
            Cursor result = dbUtilObj
                    .getOwnerNameAndVillage(OldTagNumber);
            if (DatabaseHelper.checkCursor(result)) {
                if (result.moveToFirst()) {
                    do {
                        AnimalMovementVO animalMovementVO = new AnimalMovementVO();
                        // Columns 0 to 6 go to the row's setters in order; a tag column of "0" and
                        // empty columns leave those values unset. The list shows tag, species,
                        // gender and owner, plus a breed text queried per row.
                        if (!result.getString(0).equalsIgnoreCase("0")) {// 0
                            animalMovementVO.setAnimalTagID(result
                                    .getString(0));
                        }
                        if (!StringUtility.isNullString(result.getString(1))) {// 1
                            animalMovementVO.setSpeciesName(result
                                    .getString(1));
                        }
                        if (!StringUtility.isNullString(result.getString(2))) {// 2
                            animalMovementVO
                                    .setGender(result.getString(2));
                        }
                        if (!StringUtility.isNullString(result.getString(3))) {// 3
                            animalMovementVO.setOwnerName(result.getString(3));
                        }
                        if (!StringUtility.isNullString(result.getString(4))) {// 4
                            animalMovementVO.setAssociationNo(result
                                    .getString(4));
                        }
                        if (!StringUtility.isNullString(result.getString(5))) {// 5
                            animalMovementVO.setLocationName(result
                                    .getString(5));
                        }
                        if (!StringUtility.isNullString(result.getString(6))) {// 6
                            animalMovementVO.setHamletName(result
                                    .getString(6));
                        }
                        arryanimalMovementVO.add(animalMovementVO);
                    } while (result.moveToNext());
                }

                final LayoutInflater inflater = EarTagChangeNewActivity.this
                        .getLayoutInflater();
                final View view = inflater.inflate(
                        R.layout.list_ear_tag_change_list_header, lvEarTagSearchResult,
                        false);
                CommonUIUtility.setFont(this, (ViewGroup) view);
                // The header is added with isSelectable false, so it takes no clicks; the item
                // click handler subtracts it from positions.
                lvEarTagSearchResult.addHeaderView(view, null, false);

                EarTagChangeAdapter earTagChangeAdapter = new EarTagChangeAdapter(
                        this, R.layout.component_ear_tag_change_view,
                        arryanimalMovementVO);
                lvEarTagSearchResult.setAdapter(earTagChangeAdapter);


            }
            // Locking the inputs keeps the fields that save reads in step with the listed result;
            // only a reset reopens them. The menu is rebuilt so save becomes enabled.
            btnSearch.setEnabled(false);
            etOldTagNumber.setEnabled(false);
            etOwnerName.setEnabled(false);
            ll_village_row.setEnabled(false);
            ll_hamlet_row.setEnabled(false);
            isBtnSaveEnabled = true;
            invalidateOptionsMenu();

        }

    }


    /**
     * Runs the owner-based search for the stored village and owner name through fetchDetails. On
     * success it lists the animals, locks the search inputs and enables save; on failure it shows
     * the collected text in the dialog whose OK restarts the screen. It appends to
     * refErrorMessage, so onClickSerach must have created that builder first.
     */
    private void fetchOwnerDetails() {
        SearchVillage = villageID;

        SearchOwnerName = etOwnerName.getText().toString();

        if (fetchDetails( refErrorMessage)) {

            final LayoutInflater inflater = EarTagChangeNewActivity.this
                    .getLayoutInflater();
            final View view = inflater.inflate(
                    R.layout.list_ear_tag_change_list_header, lvEarTagSearchResult,
                    false);
            lvEarTagSearchResult.addHeaderView(view, null, false);

            EarTagChangeAdapter earTagChangeAdapter = new EarTagChangeAdapter(EarTagChangeNewActivity.this, R.layout.component_ear_tag_change_view,
                    arryanimalMovementVO);
            lvEarTagSearchResult.setAdapter(earTagChangeAdapter);
            btnSearch.setEnabled(false);
            etOldTagNumber.setEnabled(false);
            etOwnerName.setEnabled(false);
            tvVillage.setEnabled(false);
            isBtnSaveEnabled = true;
            tvHamlet.setEnabled(false);
            invalidateOptionsMenu();


        } else {
            // refErrorMessage already holds the failure text from fetchDetails; the dialog's OK
            // restarts the screen.
            showDialogSaveSuccessfully(refErrorMessage.toString());
        }

    }

    /**
     * The format check reads the OldTagNumber field, not the parameter; onClickSerach sets both to
     * the same text just before the call. When no owner row exists, the tag's status rows supply
     * the reason and the method returns false; a found row is copied into fields and rejected only
     * when its status is Died, Cull or Sold.
     */
    private boolean getVillageOwnerForEarTagChange(String oldTagNumber,
                                                   StringBuilder error) {
        StringBuilder er = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(
                OldTagNumber,
                er)) {
            error.append(er.toString());
            return false;
        }

        try {
            // A missing owner row is the failure case here; the tag-status lookup below only
            // supplies the reason text.
            Cursor result = dbUtilObj
                    .getOwnerNameAndVillage(oldTagNumber);
            if (!DatabaseHelper.checkCursor(result)) {
                // Status rows are looked up with "3" appended to the tag number, the same key form
                // used by the save path.
                String tagNumberKey = oldTagNumber + "3";
                Cursor tagStatus = dbUtilObj
                        .checkForTagNumberStatus(tagNumberKey);
                if (DatabaseHelper.checkCursor(tagStatus)) {
                    // checktagStatusForAnimalMovement returns false only for a status it has no
                    // message for; then ErrorHandler message 1043 is appended instead.
                    if (!checktagStatusForAnimalMovement(tagStatus,
                            error)) {
                        error.append(ErrorHandler.getErrorMessage(1043));
                    }
                    tagStatus.close();
                    return false;

                } else {
                    error.append(ErrorHandler.getErrorMessage(1043));
                    return false;

                }


            }
            // Columns 0 to 8 fill tagNumber, species, gender, owner, association number, village,
            // status, hamlet and status date; empty columns are skipped.
            if (!StringUtility.isNullString(result.getString(0))) {
                tagNumber = result.getString(0);
            }
            if (!StringUtility.isNullString(result.getString(1))) {
                species = result.getString(1);
            }
            if (!StringUtility.isNullString(result.getString(2))) {
                gender = result.getString(2);
            }
            if (!StringUtility.isNullString(result.getString(3))) {
                owner = result.getString(3);
            }
            if (!StringUtility.isNullString(result.getString(4))) {
                farmassociationno = result.getString(4);
            }
            if (!StringUtility.isNullString(result.getString(5))) {
                village = result.getString(5);
            }

            if (!StringUtility.isNullString(result.getString(6))) {
                status = result.getString(6);
            }

            if (!StringUtility.isNullString(result.getString(7))) {
                hamlet = result.getString(7);
            }

            if (!StringUtility.isNullString(result.getString(8))) {
                statusdate = result.getString(8);
            }

            // status keeps its earlier value when column 6 is empty, so only a non-empty Died,
            // Cull or Sold status, compared ignoring case, blocks the tag.
            if (status.equalsIgnoreCase("Died") || status.equalsIgnoreCase("Cull") || status.equalsIgnoreCase("Sold")) {
                error.append(ErrorHandler
                        .getErrorMessage(1013));
                return false;
            }
            return true;
        } catch (Exception ex) {
            ErrorHandler.showErrorDialog(this,
                    "ApplicationError");
            return false;
        }
    }

    /**
     * Writes a reason for a tag that has status rows but no owner row. With several rows it first
     * looks for a TagChange row and stops there; otherwise it rewinds and judges only the first
     * row. It returns true whenever it appended a message, and false only for a status outside
     * those listed below.
     */
    private boolean checktagStatusForAnimalMovement(Cursor tagStatus,
                                                    StringBuilder error) {
        if (tagStatus.getCount() > 1) {

            int count = tagStatus.getCount();
            for (int i = 0; i < count; i++) {
                // The loop reads before advancing, so it relies on the cursor starting at its
                // first row; moveToFirst afterwards puts it back there for the single-row checks.
                animalStatus = tagStatus.getString(1);
                if (animalStatus.equalsIgnoreCase("TagChange")) {
                    error.append("The animal tag has been changed with new tag.");
                    return true;
                }
                tagStatus.moveToNext();
            }
            tagStatus.moveToFirst();

        }

        // From here only the first row counts: column 0 animal ID, 1 status, 2 status date, 3
        // registration date, 4 sex.
        animalStatus = tagStatus.getString(1);
        if (!StringUtility.isNullString(tagStatus.getString(2))) {
            animalStatusDtstr = tagStatus.getString(2);
            animalStatusDt = DateUtility.getCalendar(animalStatusDtstr);
        }
        if (!StringUtility.isNullString(tagStatus.getString(3))) {
            registrationDtstr = tagStatus.getString(3);
            registrationDt = DateUtility.getCalendar(registrationDtstr);
        }
        String AnimalSex = tagStatus.getString(4);
        String AnimalID = tagStatus.getString(0);
        if (animalStatus.equalsIgnoreCase("TagChange")) {
            error.append("The animal tag has been changed with new tag.");
            return true;

        }
        // An alive male gets ErrorHandler message 1191; an alive female gets 1708 or 1123
        // depending on getIfAnimalMoved.
        if (animalStatus.equalsIgnoreCase("Alive")) {

            if (AnimalSex.equalsIgnoreCase("M")) {
                error.append(ErrorHandler
                        .getErrorMessage(1191));
                return true;

            } else {
                boolean isAnimalMoved = getIfAnimalMoved(AnimalID);
                if (isAnimalMoved == true) {
                    error.append(ErrorHandler
                            .getErrorMessage(1708));
                    return true;
                } else {
                    error.append(ErrorHandler
                            .getErrorMessage(1123));
                    return true;

                }

            }
        } else if (animalStatus.equalsIgnoreCase("Died")) {
            // The date shown comes from column 2; if that column was empty, animalStatusDt keeps
            // whatever it held before.
            error.append("Animal Died on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));
            return true;

        } else if (animalStatus.equalsIgnoreCase("Sold")) {
            error.append("Animal Sold on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));
            return true;

        } else if (animalStatus.equalsIgnoreCase("Sold")) {
            error.append("Animal Sold on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));
            return true;

        } else if (animalStatus.equalsIgnoreCase("Cull")) {
            error.append("Animal Culled on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));
            return true;

        } else if (animalStatus.equalsIgnoreCase("Moved")) {
            error.append("Animal Moved on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));
            return true;

        } else if (animalStatus.equalsIgnoreCase("Moved to Semen Station")) {
            error.append("Animal Moved to Semen Station on "
                    + DateUtility.getFormatedDate(
                    animalStatusDt, "dd-MM-yyyy"));

            return true;

        }
        return false;
    }

    /**
     * Returns false when checkIfAnimalMoved finds rows for this animal and person, and true when
     * it finds none; the initial value is always overwritten.
     */
    private boolean getIfAnimalMoved(String animalID) {
        boolean returnValue = true;
        Cursor result = dbUtilObj.checkIfAnimalMoved(animalID, personnelID);
        if (DatabaseHelper.checkCursor(result)) {
            returnValue = false;
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Looks up owners in a hamlet by name and, when that finds nobody, again with an empty name.
     * Rows are grouped by the owner ID in column 1, keeping the first row of each, so rows with
     * IDs A, B, A give two entries. Column 0 is the name, 2 the association number, 6 the agency,
     * 7 goes to setdCSCode and 8 is the birth date.
     */
    private boolean getOwnerDetailsForEarTagChange(String hamlet,
                                                   String ownerName) {
        Cursor result = dbUtilObj.getAnimalIDRelatedToOwnerForEarTagChange(
                hamlet, ownerName);
        // result is reassigned by the fallback query, so the rows read below come from whichever
        // query found owners.
        if (!DatabaseHelper.checkCursor(result)) {
            result = dbUtilObj.getAnimalIDRelatedToOwnerForEarTagChange(
                    hamlet, "");
            if (!DatabaseHelper.checkCursor(result)) {
                // refErrorMessage has to exist already; onClickSerach creates it before calling
                // here.
                refErrorMessage.append(ErrorHandler
                        .getErrorMessage(1086));
                return false;
            }
        }

        OwnerDetailDTO ownerDetailDTO;
        int count = result.getCount();
        arrOwneruniqId = new ArrayList<String>();
        arrOwnerDetails = new ArrayList<OwnerDetailDTO>();
        for (int i = 0; i < count; i++) {
            ownerDetailDTO = new OwnerDetailDTO();
            // Duplicates are detected by the column 1 value even when it is empty, because the ID
            // is added to arrOwneruniqId whether or not it was set on the DTO.
            if (!arrOwneruniqId.contains(result.getString(1))) {
                if (!StringUtility.isNullString(result.getString(0))) {
                    ownerDetailDTO.setOwnerName(result.getString(0));
                }

                if (!StringUtility.isNullString(result.getString(1))) {
                    ownerDetailDTO.setOwnerUniqID(result.getString(1));
                }

                if (!StringUtility.isNullString(result.getString(6))) {
                    ownerDetailDTO
                            .setAffiliatedAgency(result.getString(6));
                }

                if (!StringUtility.isNullString(result.getString(7))) {
                    ownerDetailDTO.setdCSCode(result.getString(7));
                }

                if (!StringUtility.isNullString(result.getString(8))) {
                    ownerDetailDTO.setBirthDt(result.getString(8));
                }
                if (!StringUtility.isNullString(result.getString(2))) {
                    ownerDetailDTO.setAssociationNo(result.getString(2));
                }
                arrOwneruniqId.add(result.getString(1));
                arrOwnerDetails.add(ownerDetailDTO);
            }
            result.moveToNext();
        }
        result.close();

        return true;
    }

    /**
     * Dispatches on serviceOption to the matching fetch method; any exception shows a generic
     * error and returns false, and a serviceOption matching none of the three returns true without
     * fetching.
     */
    private boolean fetchDetails(StringBuilder errorMessage) {
        try {
            if (serviceOption.equalsIgnoreCase("Animal Movement")) {
                // Fetch and populate AnimalMovement
                if (!fetchAnimalMovement(errorMessage))
                    return false;

            } else if (serviceOption.equalsIgnoreCase("Change Ear Tag")) {
                // Fetch and populate Change Ear Tag
                if (!fetchChangeEarTagDetails(errorMessage))
                    return false;

            } else if (serviceOption.equalsIgnoreCase("Miscellaneous")) {
                // Fetch and populate Miscellaneous
                if (!fetchMiscellaneousDetails(errorMessage))
                    return false;

            }

        } catch (Exception ex) {
            ErrorHandler.showErrorDialog(this, "ApplicationError");
            return false;
        }

        return true;
    }

    private boolean fetchMiscellaneousDetails(StringBuilder error) {
        return true;
    }

    private boolean fetchAnimalMovement(StringBuilder error) {
        if (!CommonFunctions.validateTagNumber(tagNumber, error)) {
            error.append(ErrorHandler.getErrorMessage(1002));
            return false;
        }

        return true;
    }

    /**
     * Finds the animals in the stored village for the searched owner name and birth date. No rows
     * appends ErrorHandler message 1095 and returns false; otherwise the rows go into
     * arryanimalMovementVO and message 3002 is appended on this success path too, so
     * refErrorMessage is not empty afterwards.
     */
    private boolean fetchChangeEarTagDetails(StringBuilder error) {
        Cursor result;
        // LocationID is set from SearchVillage, which fetchOwnerDetails just copied from
        // villageID.
        LocationID = SearchVillage;
        result = dbUtilObj.getAnimalInfo(LocationID,
                SearchOwnerName, searchOwnerDateofBirth);
        if (!DatabaseHelper.checkCursor(result)) {
            error.append(ErrorHandler.getErrorMessage(1095));
            return false;
        }

        // If cursor is populated store to arryanimalMovementVO
        populateAnimalMovementDetails(result);
        error.append(ErrorHandler.getErrorMessage(3002));
        return true;

    }

    /**
     * This query's column layout differs from getOwnerNameAndVillage: the tag ID is in column 1
     * and the species in column 0. Values are copied as they come, empty ones included.
     */
    private void populateAnimalMovementDetails(Cursor result) {
        arryanimalMovementVO = new ArrayList<AnimalMovementVO>();
        int count =  result.getCount();
        for (int i = 0; i < count; i++) {
            AnimalMovementVO objAnimalMovementVO = new AnimalMovementVO();
            objAnimalMovementVO.setAnimalTagID(result.getString(1));
            objAnimalMovementVO.setSpeciesName(result.getString(0));
            objAnimalMovementVO.setGender(result.getString(2));
            objAnimalMovementVO.setOwnerName(result.getString(3));
            objAnimalMovementVO.setAssociationNo(result.getString(4));
            objAnimalMovementVO.setLocationName(result.getString(5));
            objAnimalMovementVO.setHamletName(result.getString(6));

            arryanimalMovementVO.add(objAnimalMovementVO);

            result.moveToNext();
        }

    }

    /**
     * Looks up whether the selected tag already came from a tag change. An empty AnimalTagMod
     * means none, and only save is enabled. Otherwise the animal ID, the earlier tag, the change
     * date and the registration date are stored for modify and delete, and the last-change
     * fragment is shown; that branch leaves the menu flags as they were, and modify_delete_Details
     * switches them.
     */
    private void getDataForModify() {
        Cursor result = dbUtilObj.getAnimalInfoChangEarTagModify(etOldTagNumber.getText()
                .toString());
        if (StringUtility.isNullString(result.getString(result.getColumnIndex("AnimalTagMod")))) {
            // NoRecordFound
            isBtnSaveEnabled = true;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;
            invalidateOptionsMenu();

        } else {
            // A value of "0" is treated like an empty one: no earlier tag change, save only.
            if (!result.getString(result.getColumnIndex("AnimalTagMod"))
                    .equalsIgnoreCase("0")) {
                // tagChangeAnimalID and OldAnimalID are what the modify and delete calls later use.
                // tagChangeAnimalID holds the AnimalID and OldAnimalID holds the AnimalTagMod value.
                modAnimalID = result.getString(result.getColumnIndex("AnimalID"));
                tagChangeAnimalID = result.getString(result.getColumnIndex("AnimalID"));
                OldAnimalID = result.getString(result.getColumnIndex("AnimalTagMod"));
                modAniIDModify = result.getString(result.getColumnIndex("AnimalTagMod"));
                modTagChangDateStr = result.getString(result.getColumnIndex("TagChangDate"));
                // The change date is kept both as the string that onClickSaveDetails compares
                // against and as a Calendar for the fragment's dd-MM-yyyy argument.
                modTagChangDate = DateUtility.getCalendar(modTagChangDateStr);

                modLastLastTransDateStr = result.getString(result
                        .getColumnIndex("LastModiTime"));

                modRegistratinDateStr = result.getString(result
                        .getColumnIndex("RegistrationDate"));
                modRegistratinDate = DateUtility.getCalendar(modRegistratinDateStr);

                // The last modified time is kept only when the lookup has a row and its first
                // column is not a default date.
                Cursor response = dbUtilObj.getLastModiTimeChangEarTag(OldAnimalID);
                if (DatabaseHelper.checkCursor(response)) {
                    if ((response.getCount() >= 1)
                            && !DateUtility.isDefaultDate(response
                            .getString(0))) {
                        modLastModifyTimeStr = response
                                .getString(response
                                        .getColumnIndex("LastModifiedTime"));
                        modLastModifyTime = DateUtility.getCalendar(modLastModifyTimeStr);
                    }
                }
                Fragment fragmentObj = new LastEarTagChangeDetails_Fragment();
                Bundle argumentHolder = new Bundle();
                // The fragment receives isEditable, LastAnimalTagId and, when an earlier tag
                // exists, AnimalTagId and TagIdChangeDate formatted dd-MM-yyyy.
                argumentHolder.putBoolean("isEditable", true);
                argumentHolder.putString("LastAnimalTagId", result.getString(result
                        .getColumnIndex("AnimalTagMod")));
                if (!StringUtility.isNullString(result.getString(result
                        .getColumnIndex("AnimalTagMod")))) {
                    ModAnimalTagID = result.getString(result
                            .getColumnIndex("AnimalTagMod"));
                    argumentHolder.putString("AnimalTagId", etOldTagNumber.getText()
                            .toString());
                    argumentHolder.putString("TagIdChangeDate", DateUtility.getFormatedDate(modTagChangDate, "dd-MM-yyyy"));
                }
                // The container is made visible before the fragment is placed into
                // R.id.contentFrame under TAG_LAST_EAR_TAG_CHANGE_DETAIL, replacing any fragment
                // shown there.
                lllast_ear_tag_change_details_Fragment.setVisibility(View.VISIBLE);
                // set Fragmentclass Arguments
                fragmentObj.setArguments(argumentHolder);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.contentFrame, fragmentObj,
                        TAG_LAST_EAR_TAG_CHANGE_DETAIL);
                // commit schedules the transaction, so the fragment appears after this method
                // returns.
                fragmentTransaction.commit();
            } else {
                isBtnSaveEnabled = true;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                invalidateOptionsMenu();
            }

        }
    }

    /**
     * Public so it can be called from outside this class; it depends on getDataForModify having
     * stored modTagChangDateStr. It puts the old tag into the new tag field as a starting value,
     * restores the stored change date into the date view's text and tag, and switches the menu
     * from save to modify and delete.
     */
    public void modify_delete_Details() {
        etNewTagNumberforChngErTg.setText(etOldTagNumber.getText().toString());
        dtpDateofTransactionStr = modTagChangDateStr;
        dtpDateofTransaction = modTagChangDate;

        Calendar date = DateUtility.getCalendar(dtpDateofTransactionStr);
        tvEarTagChangeDateforChngErTg.setTag(date);
        tvEarTagChangeDateforChngErTg.setText(DateUtility.getFormatedDate(date, "dd-MM-yyyy"));

        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;
        isBtnSaveEnabled = false;
        invalidateOptionsMenu();

    }

    /**
     * Validates the save form in a fixed order, each failure showing a dialog and stopping: both
     * tags present, tag formats, transaction date not in the future, not before the last tag
     * change, not before the last transaction date, and the per-tag transaction-date check. Then
     * checkTagBefore compares the old and new tags with stored tags, and a confirmation dialog
     * runs saveDetails.
     */
    private void onClickSaveDetails() {
        refErrorMessage = new StringBuilder();

        // The last transaction date is looked up with "3" appended to the old tag number, the same
        // key form as checkForTagNumber.
        String oldTagNumberKey = etOldTagNumber.getText().toString() + "3";
        String lastTransactionDate = dbUtilObj
                .getLastTransactionDate(oldTagNumberKey);

        Calendar current = Calendar.getInstance();
        // The picked day keeps its date but takes the current time of day: a day picked with the
        // clock at 14:05:09.250 becomes that day at 14:05:09.250. getTag returns the stored
        // object, so this also changes the Calendar held by the view.
        Calendar earTagCalendar = (Calendar) tvEarTagChangeDateforChngErTg.getTag();
        earTagCalendar.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY));
        earTagCalendar.set(Calendar.MINUTE, current.get(Calendar.MINUTE));
        earTagCalendar.set(Calendar.SECOND, current.get(Calendar.SECOND));
        earTagCalendar.set(Calendar.MILLISECOND, current.get(Calendar.MILLISECOND));

        dtpDateofTransactionStr = DateUtility.getFormatedDate(earTagCalendar, "yyyy-MM-dd HH:mm:ss.SSS");
        // The Calendar is rebuilt from the formatted string so that dtpDateofTransaction and
        // dtpDateofTransactionStr hold the same value to the millisecond.
        dtpDateofTransaction = DateUtility.getCalendar(dtpDateofTransactionStr);


        if (StringUtility.isNullString(etOldTagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }

        if (StringUtility.isNullString(etNewTagNumberforChngErTg.getText()
                .toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }
        // ChecktagNo's text is shown only when the old and the new tag both fail it; the new tag
        // then also has to pass validateTagNumber below.
        if (!Validations.ChecktagNo(etOldTagNumber.getText().toString()
                .trim(), refErrorMessage)) {
            if (!Validations.ChecktagNo(etNewTagNumberforChngErTg.getText()
                    .toString().trim(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(this,
                        refErrorMessage.toString());
                return;
            }
        }
        if (!CommonFunctions.validateTagNumber(etNewTagNumberforChngErTg.getText()
                .toString().trim(), refErrorMessage))
        {
            ErrorHandler.showErrorDialog(this, refErrorMessage
                    .toString());
            return;
        }

        // A positive day difference from the transaction day to today is reported as a future
        // date.
        if (DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(
                        dtpDateofTransaction, Calendar.getInstance()) > 0) {
            ErrorHandler
                    .showErrorDialog(
                            EarTagChangeNewActivity.this,
                            "The date of transaction cannot be greater than the present Date");
            return;
        }

        // Compared with the earlier tag change date that getDataForModify stored for the selected
        // tag.
        if( DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(dtpDateofTransactionStr,modTagChangDateStr) < 0)
        {
            ErrorHandler.showErrorDialog(this, "The date of transaction cannot be less than the last tag change Date");
            return;
        }

        if (DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(
                        dtpDateofTransactionStr, lastTransactionDate) < 0) {
            ErrorHandler.showErrorDialog(this,
                    "Eartag change date should not be less than Last Transaction Date");
            return;
        }
        else {
            // checkAgainstLastTransactionDateWithTagID returns the dates to compare, and
            // CheckAgainstLastTransactionDate shows its own message and returns true when the save
            // has to stop.
            String[] transDate = dbUtilObj.checkAgainstLastTransactionDateWithTagID(etOldTagNumber.getText().toString().trim(), dtpDateofTransactionStr);
            if (CommonFunctions.CheckAgainstLastTransactionDate(EarTagChangeNewActivity.this, transDate, "S", true, "Eartag change date should not be less than Last Transaction Date")) {
                return;
            }

        }

        // TO check if EarTagID Exit

        OldTagNumber = etOldTagNumber.getText().toString().trim();
        // checkTagBefore and saveChangeEarTagDetails read these fields rather than the text boxes,
        // so they have to be set before either runs.
        NewTagNumber = etNewTagNumberforChngErTg.getText().toString().trim();
        chgEarDateofTransactionStr = dtpDateofTransactionStr;
        chgEarDateofTransaction = dtpDateofTransaction;

        if (!checkTagBefore()) {
            ErrorHandler.showErrorDialog(this,
                    refErrorMessage.toString());
            return;
        }
        // Not cancelable, so only Yes or No closes it; No closes without saving.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                saveDetails();
            }
        });

        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Three checks, stopping at the first failure: the old tag has a valid format, the new tag
     * with "3" appended is not already stored, and the old tag with "3" appended is stored. Each
     * failure appends its message to refErrorMessage.
     */
    private boolean checkTagBefore() {
        StringBuilder er = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(OldTagNumber, er)) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(1002));
            return false;
        }

        // Rejecting a stored new tag comes before requiring the old tag, so a known new tag
        // reports ErrorHandler message 1104 even when the old tag is also unknown.
        if (isDuplicateTagID(NewTagNumber + "3")) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(1104));
            return false;
        }

        if (!isDuplicateTagID(OldTagNumber + "3")) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(1043));
            return false;
        }

        return true;
    }

    /**
     * True when checkForTagNumber returns any row; used both to reject an existing new tag and to
     * require an existing old tag.
     */
    private boolean isDuplicateTagID(String tagId) {
        Cursor result = dbUtilObj.checkForTagNumber(tagId);
        if (DatabaseHelper.checkCursor(result))
            return true;
        else
            return false;
    }

    /**
     * On success the last transaction date is set on animalID, which populateAnimalDetails filled
     * during the save, and an INST_ChangeEarTag message for the old tag is executed. The dialogs
     * read their text from refErrorMessage; the local builder passed to saveDetails1 is not
     * written by the change-ear-tag path.
     */
    private void saveDetails() {
        StringBuilder errorMessage = new StringBuilder();
        boolean returnValue;
        // saveDetails1 dispatches on serviceOption; for Change Ear Tag it runs
        // saveChangeEarTagDetails.
        returnValue = saveDetails1(errorMessage);
        if (returnValue) {

            dbUtilObj.updateLastTransactionDate(chgEarDateofTransactionStr,
                    animalID);

            new GenerateMessage(
                    "INST_ChangeEarTag", OldTagNumber, null,
                    null, false, this).execute();
            invalidateOptionsMenu();
            showDialogSaveSuccessfully(refErrorMessage.toString());

        } else {
            invalidateOptionsMenu();
            ErrorHandler.showErrorDialog(this,
                    refErrorMessage.toString());
        }

    }

    /**
     * Used for success and failure messages alike; OK restarts the activity through onClickReset,
     * which clears every field. The dialog is not cancelable, so OK is the only way out.
     */
    private void showDialogSaveSuccessfully(String refErrorMessage) {
        AlertDialog.Builder alertLogin = new AlertDialog.Builder(this);
        alertLogin.setMessage(refErrorMessage);
        alertLogin.setCancelable(false);
        alertLogin.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickReset();
            }
        });
        alertLogin.setCancelable(false);
        alertLogin.show();
    }

    /**
     * Only the Change Ear Tag option writes anything; for the other two options, and for any
     * unknown value, it returns true.
     */
    private boolean saveDetails1(StringBuilder errorMessage) {
        if (serviceOption.equalsIgnoreCase("Change Ear Tag")) {
            if (!saveChangeEarTagDetails())
                return false;

        } else if (serviceOption.equalsIgnoreCase("Animal Movement")) {

        } else if (serviceOption.equalsIgnoreCase("Miscellaneous")) {

        }
        return true;
    }

    /**
     * Performs the tag change: loads the animal by old tag for this person, fills the save fields,
     * checks the transaction date against registration, inserts a history row, writes the new tag,
     * renames the old tag in existing history rows, and moves the animal's last transaction date
     * forward. A step that fails appends a message or shows a dialog and returns false.
     */
    private boolean saveChangeEarTagDetails() {
        // Both the animal query and the status lookup are keyed by OldTagNumber, which
        // onClickSaveDetails set from the trimmed old tag field.
        Cursor result = dbUtilObj.getCNCDamOrSireInfo(OldTagNumber, personnelID);
        // When the animal is not found its status rows are checked; a recognised status adds its
        // text and then ErrorHandler message 1043. Either way nothing is written.
        if (!DatabaseHelper.checkCursor(result)) {
            String tagNumberKey = OldTagNumber + "3";
            Cursor tagStatus = dbUtilObj.checkForTagNumberStatus(tagNumberKey);
            if (DatabaseHelper.checkCursor(tagStatus)) {
                if (checktagStatus(tagStatus)) {
                    refErrorMessage.append(ErrorHandler
                            .getErrorMessage(1043));
                }
                tagStatus.close();
                return false;

            } else {
                refErrorMessage.append(ErrorHandler
                        .getErrorMessage(1043));
                return false;
            }
        }

        if (!populateAnimalDetails(result)) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(1013));
            return false;
        }

        // A transaction day earlier than the registration day stops the save with ErrorHandler
        // message 2011.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                dtpDateofTransactionStr, registereddateStr) < 0) {
            refErrorMessage.append(ErrorHandler
                    .getErrorMessage(2011));
            return false;
        }


        // The registration date string is passed as the history row's change date, alongside the
        // transaction timestamp.
        animalTagChangeDate = registereddateStr;
        try {
            // villageID and hamletID here are the values populateAnimalDetails copied from the
            // animal record, which replaced the ones chosen in the menus.
            dbUtilObj.insertAnimalTagIDHistory(OldTagNumber, animalID,
                    animalTagChangeDate, chgEarDateofTransactionStr,
                    personnelID, animalLocationID, villageID, hamletID,
                    personnelID, personnelID, personnelID, personnelID);
        } catch (Exception ex) {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this,
                    ErrorHandler.getErrorMessage(1077));
            return false;
        }

        try {
            // The new tag is written after the history insert, so the history row is recorded
            // against the old tag first.
            dbUtilObj.updateNewAnimalTagID(OldTagNumber, NewTagNumber,
                    animalID, chgEarDateofTransactionStr, personnelID,
                    personnelID);
        } catch (Exception ex) {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this,
                    ErrorHandler.getErrorMessage(1077));
            return false;
        }

        // History rows that still name the old tag are renamed only when such rows exist.
        Cursor chkOldTagId = dbUtilObj
                .checkOldTagIdinAnimalHistory(OldTagNumber);
        if (DatabaseHelper.checkCursor(chkOldTagId)) {
            try {
                dbUtilObj.updateAnimalHisNewTagID(OldTagNumber, NewTagNumber,
                        personnelID, personnelID);
            } catch (Exception ex) {
                ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this,
                        ErrorHandler.getErrorMessage(1077));
                return false;
            }
        }

        // Here the last transaction date is read by animal ID, whereas onClickSaveDetails read it
        // by tag key.
        String lastTransationDate = dbUtilObj
                .getLastTransactionDate(animalID);

        // With a default stored date the transaction date is always written; otherwise it is
        // written only when it is on or after the stored date, so an earlier change date never
        // moves the date backwards.
        if (!DateUtility.isDefaultDate(lastTransationDate)) {
            if (DateUtility
                    .getDateDifferenceInDaysWithoutRespectOfTime(
                            chgEarDateofTransactionStr, lastTransationDate) >= 0) {
                try {
                    dbUtilObj.updateTransactionDate(chgEarDateofTransactionStr,
                            animalID, personnelID, personnelID);
                } catch (Exception ex) {
                    ErrorHandler
                            .showErrorDialog(
                                    EarTagChangeNewActivity.this,
                                    ErrorHandler
                                            .getErrorMessage(1704));
                    return false;
                }

            }
        } else {
            try {
                dbUtilObj.updateTransactionDate(chgEarDateofTransactionStr,
                        animalID, personnelID, personnelID);
            } catch (Exception ex) {
                ErrorHandler
                        .showErrorDialog(
                                EarTagChangeNewActivity.this,
                                ErrorHandler.getErrorMessage(1704));
                return false;
            }

        }

        // Message 3002 becomes the dialog text shown by saveDetails.
        refErrorMessage.append(ErrorHandler.getErrorMessage(3002));
        return true;

    }

    /**
     * Same structure as checktagStatusForAnimalMovement but used during save: a TagChange row
     * wins; Died, Sold, Cull and Moved share one message; Alive and other statuses return false
     * without a message. It reads column 3 as the registration date whether or not it is empty.
     */
    private boolean checktagStatus(Cursor tagStatus) {
        if (tagStatus.getCount() > 1) {

            int count = tagStatus.getCount();
            for (int i = 0; i < count; i++) {
                animalStatus = tagStatus.getString(1);
                if (animalStatus.equalsIgnoreCase("TagChange")) {
                    refErrorMessage.append("The animal tag has been changed with new tag.");
                    return true;
                }
                tagStatus.moveToNext();
            }
            tagStatus.moveToFirst();

        }

        // After the scan, only the first row's values are used.
        animalStatus = tagStatus.getString(1);
        if (!StringUtility.isNullString(tagStatus.getString(2))) {
            animalStatusDtstr = tagStatus.getString(2);
            animalStatusDt = DateUtility.getCalendar(animalStatusDtstr);
        }
        registrationDtstr = tagStatus.getString(3);
        registrationDt = DateUtility.getCalendar(registrationDtstr);

        String AnimalSex = tagStatus.getString(4);
        String AnimalID = tagStatus.getString(0);

        if (animalStatus.equalsIgnoreCase("TagChange")) {
            refErrorMessage.append("The animal tag has been changed with new tag.");
            return true;
        }

        // Alive has an empty branch and falls through to return false with no text, and the caller
        // then adds nothing more.
        if (animalStatus.equalsIgnoreCase("Alive")) {
        } else if (animalStatus.equalsIgnoreCase("Died")) {
            refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD.");
            return true;

        } else if (animalStatus.equalsIgnoreCase("Sold")) {
            refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD.");
            return true;
        } else if (animalStatus.equalsIgnoreCase("Cull")) {
            refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD.");
            return true;

        } else if (animalStatus.equalsIgnoreCase("Moved")) {
            refErrorMessage.append("Either the Animal has DIED or CULLed or SOLD.");
            return true;
        }

        return false;
    }

    /**
     * Copies the found animal row into the save fields by column position: 0 animal ID, 1 sex, 5
     * location and village ID, 7 status, 11 move date, 12 registration date, 15 last modified
     * time, 16 hamlet ID and 17 hamlet name. animalLocationID starts at "0", so an empty column 5
     * leaves "0". It always returns true.
     */
    private boolean populateAnimalDetails(Cursor result) {
        animalLocationID = "0";
        movementSex = result.getString(1);
        animalStatus = result.getString(7);
        if (!StringUtility.isNullString(result.getString(0))) {
            animalID = result.getString(0);
        }

        if (!StringUtility.isNullString(result.getString(5))) {
            animalLocationID = result.getString(5);
        }

        // Column 5 is stored both as the animal's location and as villageID, replacing the village
        // chosen in the slide menu.
        if (!StringUtility.isNullString(result.getString(5))) {
            villageID = result.getString(5);
        }


        // moveddateForDelete gets its own Calendar built from the same string as moveddate.
        if (!StringUtility.isNullString(result.getString(11))) {
            moveddateStr = result.getString(11);
            moveddateForDeleteStr = moveddateStr;
            moveddate = DateUtility.getCalendar(moveddateStr);
            moveddateForDelete = DateUtility.getCalendar(moveddateForDeleteStr);

        }

        if (animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            // For Cull or Sold animals the movement record is also loaded;
            // populateAnimalDetailsMODIFY sets animalLocationID back to "0", and nothing later in
            // this method changes it again.
            fetchAnimalMoveModify();
        }

        if (!StringUtility.isNullString(result.getString(12))) {
            registereddateStr = result.getString(12);
            registereddate = DateUtility.getCalendar(registereddateStr);
        }
        if (!StringUtility.isNullString(result.getString(15))) {
            lastModifiedTimeStr = result.getString(15);
            lastModifiedTime = DateUtility.getCalendar(lastModifiedTimeStr);
        }
        if (!StringUtility.isNullString(result.getString(16))) {
            hamletID = result.getString(16);
        }
        if (!StringUtility.isNullString(result.getString(17))) {
            hamlet = result.getString(17);
        }

        return true;
    }

    /**
     * Loads the animal's movement record for this person and hands it to
     * populateAnimalDetailsMODIFY; always returns true.
     */
    private boolean fetchAnimalMoveModify() {
        Cursor result = dbUtilObj.getCNCDamOrSireInfoModify(animalID, personnelID);
        populateAnimalDetailsMODIFY(result);
        return true;
    }

    /**
     * Reads the movement row by column name into the mod fields, skipping empty columns; when
     * checkCursor fails they stay unchanged, except animalLocationID, which is set to "0" first in
     * every case.
     */
    private boolean populateAnimalDetailsMODIFY(Cursor result) {
        animalLocationID = "0";

        if (DatabaseHelper.checkCursor(result)) {
            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("MoveDate")))) {
                moveddateStr = result.getString(result
                        .getColumnIndex("MoveDate"));
                moveddate = DateUtility.getCalendar(moveddateStr);
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("MoveType")))) {
                modMovType = result.getString(result
                        .getColumnIndex("MoveType"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("Price")))) {
                modPrice = result.getString(result
                        .getColumnIndex("Price"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("ToOwnerName")))) {
                modOwnerName = result.getString(result
                        .getColumnIndex("ToOwnerName"));

            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("ToOwnerLocation")))) {
                modOwnerLocation = result.getString(result
                        .getColumnIndex("ToOwnerLocation"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("ToOwnerRemarks")))) {
                modOwnRemark = result.getString(result
                        .getColumnIndex("ToOwnerRemarks"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("StateID")))) {
                modStateID = result.getString(result
                        .getColumnIndex("StateID"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("DistrictID")))) {
                modDistID = result.getString(result
                        .getColumnIndex("DistrictID"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("TalukaID")))) {
                modTalukaID = result.getString(result
                        .getColumnIndex("TalukaID"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("VillageID")))) {
                modVillageID = result.getString(result
                        .getColumnIndex("VillageID"));
            }

            if (!StringUtility.isNullString(result.getString(result
                    .getColumnIndex("HamletIDM")))) {
                modHamletID = result.getString(result
                        .getColumnIndex("HamletIDM"));
            }
        }
        return true;

    }


    /**
     * Shares the save form's tag and format checks, then requires the picked day to be no earlier
     * than the registration date stored by getDataForModify and not after today. Unlike save it
     * does not check the last transaction date, and it uses the picked Calendar as it is, without
     * setting the current time of day.
     */
    private void onClickModifyDetails() {
        refErrorMessage = new StringBuilder();
        if (StringUtility.isNullString(etOldTagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }

        if (StringUtility.isNullString(etNewTagNumberforChngErTg.getText()
                .toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }
        if (!Validations.ChecktagNo(etOldTagNumber.getText().toString()
                .trim(), refErrorMessage)) {
            if (!Validations.ChecktagNo(etNewTagNumberforChngErTg.getText()
                    .toString().trim(), refErrorMessage)) {
                ErrorHandler.showErrorDialog(this,
                        refErrorMessage.toString());
                return;
            }
        }
        if (!CommonFunctions.validateTagNumber(etNewTagNumberforChngErTg.getText()
                .toString().trim(), refErrorMessage))
        {
            ErrorHandler.showErrorDialog(this, refErrorMessage
                    .toString());
            return;
        }
        // The comparison uses the Calendar in the date view's tag and modRegistratinDate from
        // getDataForModify.
        if (DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(
                        ((Calendar) tvEarTagChangeDateforChngErTg.getTag()),
                        modRegistratinDate) < 0) {
            ErrorHandler.showErrorDialog(this,
                    "Chang Ear Tag Date Not Less  Than Registration Date.");
            return;
        }
        // The day currently in the picker is compared with today.
        if (DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(
                        ((Calendar) tvEarTagChangeDateforChngErTg.getTag()), Calendar.getInstance()) > 0) {
            ErrorHandler
                    .showErrorDialog(
                            EarTagChangeNewActivity.this,
                            "The date of transaction cannot be greater than the present Date");
            return;
        }
        OldTagNumber = etOldTagNumber.getText().toString().trim();
        NewTagNumber = etNewTagNumberforChngErTg.getText().toString().trim();
        // The stored transaction string is formatted from the tag's Calendar to the millisecond,
        // the same format the save path uses.
        chgEarDateofTransactionStr = DateUtility.getFormatedDate(
                (Calendar) tvEarTagChangeDateforChngErTg.getTag(),
                "yyyy-MM-dd HH:mm:ss.SSS");
        chgEarDateofTransaction = (Calendar) tvEarTagChangeDateforChngErTg.getTag();

        // The duplicate check runs only when the number actually changes, so confirming the same
        // number again is allowed.
        if (!etNewTagNumberforChngErTg.getText().toString().trim().equalsIgnoreCase(etOldTagNumber.getText().toString().trim())) {
            if (isDuplicateTagID(NewTagNumber + "3")) {
                ErrorHandler.showErrorDialog(this,
                        ErrorHandler.getErrorMessage(1104));
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The shared refErrorMessage builder collects the result text for the final
                // dialog.
                modifyDetails(refErrorMessage);
            }
        });

        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * After the local update succeeds, the last-transaction date is set on tagChangeAnimalID, the
     * AnimalID. The update is then queued as a message. On failure, the screen is reset after the error is
     * shown.
     */
    private void modifyDetails(StringBuilder errorMessage) {
        if (modifyDetails1(errorMessage)) {
            // Update Local Success
            dbUtilObj.updateLastTransactionDate(
                    chgEarDateofTransactionStr, tagChangeAnimalID);
            // Executed with UPD_ChangEarTAG and the old tag number, after the local row has been
            // updated.
            new GenerateMessage(
                    "UPD_ChangEarTAG", OldTagNumber, null,
                    null, false, this).execute();
            invalidateOptionsMenu();
            showDialogSaveSuccessfully(errorMessage.toString());

        } else {
            //Update Local Fail
            invalidateOptionsMenu();
            showDialogSaveSuccessfully(errorMessage.toString());
        }
    }

    /**
     * NewTagNumber replaces the earlier changed tag held in OldAnimalID for the animal in
     * tagChangeAnimalID.
     * The success or failure text goes into errorMessage for the caller to show.
     */
    private boolean modifyDetails1(StringBuilder errorMessage) {
        try {
            dbUtilObj.UPDATE_CHANGEARTAG(NewTagNumber, tagChangeAnimalID,
                    OldAnimalID, personnelID, personnelID, personnelID,
                    chgEarDateofTransactionStr);

            errorMessage.append(ErrorHandler
                    .getErrorMessage(3002));
            return true;
        } catch (Exception ex) {
            // Any exception from the update is reported with ErrorHandler message 1078, and false
            // sends the caller to the reset dialog.
            errorMessage.append(ErrorHandler
                    .getErrorMessage(1078));
        }
        return false;
    }

    /**
     * Asks for confirmation first; the dialog is not cancelable and only Yes runs deleteDetails.
     */
    private void onClickDeleteDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete the Item,It will delete data for permanently");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteDetails();
            }
        });

        builder.setNegativeButton("No", null);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * The builder filled by deleteDetailsEarTAG becomes refErrorMessage. On success its text is
     * shown in the reset dialog; on failure a fixed message is shown and onClickReset runs
     * straight away.
     */
    private void deleteDetails() {
        StringBuilder errorMessage = new StringBuilder();
        boolean returnValue = deleteDetailsEarTAG(errorMessage);
        refErrorMessage = errorMessage;
        if (returnValue) {
            invalidateOptionsMenu();
            showDialogSaveSuccessfully(refErrorMessage.toString());

        } else {
            ErrorHandler.showErrorDialog(this,
                    "Record is in used, can not be deleted.");
            invalidateOptionsMenu();
            onClickReset();
        }
    }

    /**
     * Deletes the change for tagChangeAnimalID and OldAnimalID, which getDataForModify stored,
     * resets the last transaction date, and executes two DEL_ChangEarTag messages: one carrying
     * the first two arrays returned by the delete with the flag true, and one without them. Any
     * exception, including one from indexing arrTagId, is caught and returns false.
     */
    private boolean deleteDetailsEarTAG(StringBuilder errorMessage) {
        try {

            String[][] arrTagId = dbUtilObj.deletechangeEarTag(tagChangeAnimalID,
                    OldAnimalID);

            // The single-argument updateLastTransactionDate is used here, taking only the animal
            // ID.
            dbUtilObj.updateLastTransactionDate(tagChangeAnimalID);

            new GenerateMessage(
                    "DEL_ChangEarTag", tagChangeAnimalID, arrTagId[0],
                    arrTagId[1], true, this).execute();

            new GenerateMessage(
                    "DEL_ChangEarTag", tagChangeAnimalID, null,
                    null, false, this).execute();

            if (errorMessage.toString().contains(
                    "DELETE statement conflicted with the REFERENCE constraint")) {
                ErrorHandler.showErrorDialog(this,
                        "Record is in used, can not be deleted.");
                return false;
            } else {
                errorMessage.append("Record delete sucessfully.");
                return true;
            }

        } catch (Exception ex) {
            errorMessage.append("Record is in used, can not be deleted..");
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows arrOwnerDetails for picking an owner when the typed name had no exact match. A pick
     * copies the owner's name into the field, takes the birth date only when it is not a default
     * date, keeps the association number, and reruns the owner search with fetchOwnerDetails. The
     * keyboard is kept hidden and the dialog can be dismissed without choosing.
     */
    private void showDialogRBOwnerDetailsOtherService() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        dialog.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(R.layout.dialog_ear_tag_change_list);

        ListView lvBullList = (ListView) dialog.findViewById(R.id.lvBullList);

        ArrOwnerDetailsAdpt adpter = new ArrOwnerDetailsAdpt(this,
                arrOwnerDetails);
        lvBullList.setAdapter(adpter);

        lvBullList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long id) {
                        dialog.dismiss();
                        // Reads arrOwnerDetails at the tapped position directly; the dialog is
                        // dismissed before the search runs.
                        MiscOwnerName = arrOwnerDetails.get(position).getOwnerName();
                        etOwnerName.setText(MiscOwnerName);
                        MiscOwnerBirthdate = arrOwnerDetails.get(position)
                                .getBirthDt();

                        // A default birth date leaves searchOwnerDateofBirth at its earlier value
                        // and only sets isDOBNull.
                        if (!DateUtility
                                .isDefaultDate(MiscOwnerBirthdate)) {
                            searchOwnerDateofBirth = MiscOwnerBirthdate;
                            isDOBNull = false;
                        } else {
                            isDOBNull = true;
                        }

                        MiscFarmerAssociationNo = arrOwnerDetails.get(position)
                                .getAssociationNo();

                        // The search runs only when the chosen owner has a non-empty name.
                        if (!StringUtility.isNullString(MiscOwnerName)) {
                            fetchOwnerDetails();
                        }
                    }
                });

        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Binds each AnimalMovementVO to a result row using a ViewHolder kept in the view's tag, so
     * recycled rows skip findViewById. The breed text is queried from the database on each bind,
     * and fonts are applied again each time.
     */
    private class EarTagChangeAdapter extends ArrayAdapter<AnimalMovementVO> {
        private ArrayList<AnimalMovementVO> listAnimalMovementVO;

        public EarTagChangeAdapter(Context context, int textViewResourceId,
                                   ArrayList<AnimalMovementVO> objects) {
            super(context, textViewResourceId, objects);
            this.listAnimalMovementVO = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            LayoutInflater vi;
            ViewHolder viewHolder;
            // A view is inflated only when the list has none to recycle; otherwise the stored
            // holder is reused.
            if (v == null) {
                vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.component_ear_tag_change_view, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTagID = (TextView) v.findViewById(R.id.tvTagID);
                viewHolder.tvSpeciesCD = (TextView) v.findViewById(R.id.tvSpeciesCD);
                viewHolder.tvGender = (TextView) v.findViewById(R.id.tvGender);
                viewHolder.tvOwnerName = (TextView) v.findViewById(R.id.tvOwnerName);
                viewHolder.tvBreed = (TextView) v.findViewById(R.id.tvBreed);


                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            AnimalMovementVO animalMovementVO;
            animalMovementVO = listAnimalMovementVO.get(position);
            viewHolder.tvTagID.setText(animalMovementVO.getAnimalTagID());
            viewHolder.tvSpeciesCD.setText(animalMovementVO.getSpeciesName());
            viewHolder.tvGender.setText(animalMovementVO.getGender());
            viewHolder.tvOwnerName.setText(animalMovementVO.getOwnerName());
            String breedName = dbUtilObj.getBreedNameCommaSaperated(animalMovementVO.getAnimalTagID());
            viewHolder.tvBreed.setText(breedName);

            CommonUIUtility.setFont(EarTagChangeNewActivity.this, (ViewGroup) v);

            return v;

        }

        private class ViewHolder {

            TextView tvTagID;
            TextView tvSpeciesCD;
            TextView tvGender;
            TextView tvOwnerName;
            TextView tvBreed;


        }
    }

    /**
     * Adapter for the owner picker. getItem returns the position, not the owner, so the picker's
     * click handler reads arrOwnerDetails directly. A null list gives zero rows.
     */
    private class ArrOwnerDetailsAdpt extends BaseAdapter {

        private ArrayList<OwnerDetailDTO> ownerListInfo;
        private LayoutInflater mInflater;


        ArrOwnerDetailsAdpt(Context mContext,
                            ArrayList<OwnerDetailDTO> ownerListInfo) {
            this.ownerListInfo = ownerListInfo;
            this.mInflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            if (this.ownerListInfo != null)
                return this.ownerListInfo.size();
            return 0;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.dialog_search_ear_tag_result, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setData(position);
            return convertView;
        }

        class ViewHolder {
            View lvRow;
            TextView tvOwnerName;
            TextView tvDateOfBirth;
            TextView tvFarmerAssociteNo;

            /**
             * Rows are made non-clickable and non-focusable so taps reach the ListView's item
             * click listener instead of being taken by the row view.
             */
            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                tvOwnerName = (TextView) lvRow.findViewById(R.id.tvOwnerName);
                tvDateOfBirth = (TextView) lvRow.findViewById(R.id.tvDateOfBirth);
                tvFarmerAssociteNo = (TextView) lvRow
                        .findViewById(R.id.tvFarmerAssociteNo);
                this.lvRow.setClickable(false);
                this.lvRow.setFocusable(false);
                this.lvRow.setFocusableInTouchMode(false);
            }

            /**
             * An empty birth date shows blank; otherwise it is shown as dd-MM-yyyy.
             */
            private void setData(int position) {
                tvOwnerName.setText(ownerListInfo.get(position).getOwnerName());
                if (StringUtility
                        .isNullString(ownerListInfo.get(position).getBirthDt())) {
                    tvDateOfBirth.setText("");
                } else {
                    tvDateOfBirth
                            .setText(DateUtility.getFormatedDate(ownerListInfo
                                            .get(position).getBirthDt(),
                                    "dd-MM-yyyy"));
                }
                tvFarmerAssociteNo.setText(ownerListInfo.get(position)
                        .getAssociationNo());
            }
        }

    }


    /**
     * Restarts this screen with no transition and finishes the current instance, which discards
     * every field and form value at once.
     */
    private void onClickReset() {
        Intent intent = new Intent(EarTagChangeNewActivity.this, EarTagChangeNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    // region Verify ID Online
  /*
   * Check online if tag ID exists
   */
    public void verfiyTagIDOnline(View v) {
        // Checks the new tag before going online: format through validateTagNumber, then absence
        // from the local dam and sire tables, each failure shown in a dialog. Only when the device
        // is online does VerifyID ask the web service about the tag; offline shows a connectivity
        // message.
        CommonFunctions.hideKeyboard(EarTagChangeNewActivity.this);
        String tagId = etNewTagNumberforChngErTg.getText().toString();
        StringBuilder errorMessage = new StringBuilder();
        if (!CommonFunctions.validateTagNumber(tagId, errorMessage)) {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this, errorMessage.toString());

            return;
        }
        // Long.parseLong runs only after validateTagNumber has accepted the text.
        if (dbUtilObj.isEarTagIdPresentInDamInfo(Long.parseLong(etNewTagNumberforChngErTg.getText().toString()))) {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this, "Tag ID \"" + etNewTagNumberforChngErTg.getText().toString().trim()
                    + "\" is already available in local database.");
            return;
        }
        if (dbUtilObj.isEarTagIdPresentInSireInfo(Long.parseLong(etNewTagNumberforChngErTg.getText().toString()))) {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this, "Tag ID \"" + etNewTagNumberforChngErTg.getText().toString().trim()
                    + "\" is already available in local database.");
            return;
        }

        NetworkUtility networkUtility = new NetworkUtility(
                EarTagChangeNewActivity.this);
        // Connectivity is checked once, just before the task starts.
        boolean isOnline = networkUtility.isOnline();

        if (isOnline) {
            VerifyID getAnimalDetails = new VerifyID(EarTagChangeNewActivity.this);
            getAnimalDetails.execute(tagId);
        } else {
            ErrorHandler.showErrorDialog(EarTagChangeNewActivity.this,
                    getString(R.string.no_internet_connectivity));
        }
    }

    /**
     * Calls the web service off the main thread, between a progress dialog shown in onPreExecute
     * and hidden in onPostExecute.
     */
    private class VerifyID extends AsyncTask<String, Void, Boolean> {

        private Activity mActivity;
        private String displayMessage = "";
        private AnimalDetails animalDetails;

        public VerifyID(Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonUIUtility.showProgressDialog(mActivity);

        }

        @Override
        protected Boolean doInBackground(String... params) {
            String result = "";
            String errorMessage = "";
            // GetAnimalDetails returns two strings: the JSON body at index 0 and an error text at
            // index 1. A non-empty error text becomes the message and the result is false.
            String[] arr = WebService.GetAnimalDetails(params[0]);
            result = arr[0];
            errorMessage = arr[1];

            if (!StringUtility.isNullString(errorMessage)) {
                displayMessage = errorMessage;
                return false;
            } else {
                // The body is parsed with Gson into AnimalTagDetails, and only the first
                // AnimalDetails entry and its ResMessage are kept.
                Gson gson = new Gson();
                AnimalTagDetails animalTagDetails = gson.fromJson(result,
                        AnimalTagDetails.class);
                animalDetails = animalTagDetails.AnimalDetails.get(0);
                displayMessage = animalTagDetails.AnimalDetails.get(0).ResMessage;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            CommonUIUtility.hideProgressDialog();
            // With an empty message nothing is shown, whatever the result. A failed call shows the
            // error; a ResCode of 2 shows the message as an error; any other code opens the status
            // dialog.
            if (!StringUtility.isNullString(displayMessage)) {

                if (!result) {
                    ErrorHandler.showErrorDialog(mActivity, displayMessage);
                } else {
                    if (animalDetails.ResCode == 2) {
                        ErrorHandler.showErrorDialog(mActivity, displayMessage);
                    } else {
                        showAnimalStatusDialog(animalDetails);
                    }
                }
            }
        }
    }

    /**
     * OK just closes. Status Report opens AnimalStatusReportNewActivity with the fetched details
     * and OnLine set to true; the dialog cannot be cancelled by other means.
     */
    private void showAnimalStatusDialog(final AnimalDetails animalDetails) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.setMessage(animalDetails.ResMessage);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener) null);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        Intent nextScreen = new Intent(EarTagChangeNewActivity.this,
                                AnimalStatusReportNewActivity.class);
                        nextScreen.putExtra("AnimalDetails", animalDetails);
                        nextScreen.putExtra("OnLine", true);
                        startActivity(nextScreen);

                    }
                }
        );
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    // endregion

    /*************************************************************************
     * Barcode
     ***********************************************************************/

    public void onClickBarcodeScanner1(View v) {
        // The keyboard is hidden before the scanner starts; if starting it throws, the old tag
        // field is cleared.
        CommonFunctions.hideKeyboard(EarTagChangeNewActivity.this);
        try {
            // The scan result does not say which button started it. This value routes the result:
            // ACTION_BARCODE_SCANNER1 fills the old tag and ACTION_BARCODE_SCANNER2 fills the new tag.
            EAR_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER1;
            // initiateScan launches the scan; its result comes back through onActivityResult.
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etOldTagNumber.setText("");
        }
    }

    /**
     * Same as the first scanner, but routes the result to the new tag field and clears that field
     * if starting the scan throws.
     */
    public void onClickBarcodeScanner2(View v) {
        CommonFunctions.hideKeyboard(EarTagChangeNewActivity.this);
        try {
            EAR_ACTION_BARCODE_SCANNER = Constants.ACTION_BARCODE_SCANNER2;
            qrScan1.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etNewTagNumberforChngErTg.setText("");
        }
    }


    /**
     * IntentIntegrator.parseActivityResult returns null for results that are not scans, which are
     * ignored. A scan is routed by EAR_ACTION_BARCODE_SCANNER, a static value shared by every
     * instance of this activity; a cancelled scan has null contents and clears the target field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                    resultCode, data);
            if (result != null) {
                if (EAR_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                    if (result.getContents() == null) {
                        etOldTagNumber.setText("");
                    } else {
                        etOldTagNumber.setText(result.getContents().toString());
                    }
                } else if(EAR_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
                    if (result.getContents() == null) {
                        etNewTagNumberforChngErTg.setText("");

                    } else {
                        etNewTagNumberforChngErTg.setText(result.getContents().toString());

                    }
                }

            }
        } catch (Exception e) {

            // The field to clear on error is chosen by the same routing value as a normal result.
            if (EAR_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER1) {
                etOldTagNumber.setText("");
            } else if(EAR_ACTION_BARCODE_SCANNER == Constants.ACTION_BARCODE_SCANNER2) {
                etNewTagNumberforChngErTg.setText("");

            }
            e.printStackTrace();
        }

    }

    /**
     * clearData is given dbUtilObj before the base class runs its own teardown.
     */
    @Override
    protected void onDestroy() {
        CommonUIUtility commonUIUtility = new CommonUIUtility(this);
        commonUIUtility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
