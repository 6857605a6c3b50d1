/*
 * Runs the forced pregnancy termination screen: a user finds a dam by tag number, checks that she
 * can be terminated, and records, modifies or deletes a termination of type False diagnosis or
 * Missed Calving. A tag typed and searched, picked from the search dialog, or scanned and then
 * searched goes to getData. getData checks the tag's format and status, then FetchDetails and
 * populateAnimalDetails copy the animal row into fields, and validate requires a live, pregnant
 * animal. Fragments then show the last insemination and any earlier termination, and flags turn
 * the save, modify and delete menu items on. save, edit and delete check the chosen date against
 * today and the stored dates, write the pregnancy, dam and last-transaction tables, and queue a
 * sync message. The fields filled by a lookup are the shared state those writes read, so a lookup
 * must come first and reset clears them all afterwards.
 */
package coop.nddb.breeding.artificial_insemination;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.UpdatePregtable_New;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity that keeps every detail of the looked-up animal in fields. Those fields stay filled
 * between the lookup and a later menu action, and reset clears them.
 */
public class ForcedPregnancyTermination_Activity extends Activity {
    private TextView tvDateOfInsemination, tvtermination_Type;
    private LinearLayout sideNavigationMenu;
    ArrayAdapter<String> adapter;
    private ActionBar mActionBar;
    private DatabaseHelper dbUtilObj;
    private EditText editText, etTagNumber;
    private View outsideView;
    private ListView lvItems;
    private ImageView ivSeachTagNumber;
    /**
     * Hold the enabled state of the menu items and tag inputs. onPrepareOptionsMenu reads the
     * three button flags, so each change to them is followed by invalidateOptionsMenu.
     */
    private boolean
            isBtnModifyEnabled,
            isBtnSaveEnabled,
            isBtnDeleteEnabled,
            isTxtTagNumberEnabled,
            isBtnSerachTagNoEnabled;
    /**
     * True when the animal row's Is_Assumed column is "1" or "True". In that case
     * populateAnimalDetails has replaced the AI and PD dates with the 1900-01-01 default.
     */
    private boolean isAssumed;
    private IntentIntegrator qrScan;
    private LinearLayout
            llLastInsiminationDetails,
            llLastPrgnenecyTersminationDetails,
            llPrgnenecyTersminationDetails,
            llDate_Of_Termination,
            llTerminationType;
    private ScrollView scroolView;
    /**
     * Raw column values of the animal row, copied by populateAnimalDetails and used by the date
     * checks and the database writes.
     */
    private String
            abortionCount, //used
            ownerUniqueID, damID,
            species, registrationDateString, lastCalvingDateString,
            currentLactationNumber, personnelID, animalStatus,
            village, ownerName, animalTagID, lastAIDateString,
            lastPDDateString, mUsername, movementDateString;
    /**
     * Display strings handed to the last-insemination fragment. A default date leaves these
     * untouched, so after reset they stay empty.
     */
    String valLastAIDate, valPDDate, valSpices;
    private boolean pregnancyStatus;
    private Date lastCalvingDate, lastAIDate, lastPDDate, registrationDate, movementDate;
    private boolean isElite;
    /**
     * Selects what a side-menu pick fills. Only the value 0, the termination type list, is handled
     * in the item click listener.
     */
    int sidemenuSwitch;
    /**
     * Shared output of the checking and writing helpers. Each helper sets a message here and its
     * caller shows it in a dialog.
     */
    private String errorMessage = "";
    /**
     * Row object that is built anew in UpdateDetails and deleteUpdateDetails before being passed
     * to the database helper.
     */
    UpdatePregtable_New updatePregtable_New = null;
    /**
     * Values of the last termination record, loaded by GetAnimalTerminationDetails. save also
     * reuses statusDtAIDetails to hold the newly chosen termination date.
     */
    String damIdAIDetails, animalTagIDAIDetails, pDStatusFlgAIDetails,
            statusDtAIDetails, pregnancyStatusCdAIDetails, TermiDateAIDetails;
    Date statusDtAI;
    Calendar TermiDateAI;

    /**
     * Choices for the termination type side menu. The same two strings are compared
     * case-insensitively in PopulateDamInfoList and GetAnimalTerminationDetails.
     */
    ArrayList<String> terminationType = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The action bar is set up before setContentView. getBasicDetails runs last because it needs
     * the database helper that initDatabaseHelper creates.
     */
    private void init() {
        initActionbar();
        setContentView(R.layout.activity_breeding_prgnenecytermination);
        bindView();
        initDatabaseHelper();

        getBasicDetails();

    }

    /**
     * Creates the scanner, fills the type list, finds the views and then attaches the listeners,
     * which use the view fields just assigned.
     */
    private void bindView() {
        qrScan = new IntentIntegrator(this);
        // Unlocking orientation lets the scan screen follow the device rotation.
        qrScan.setOrientationLocked(false);

        terminationType.add("False diagnosis");
        terminationType.add("Missed Calving");

        editText = (EditText) findViewById(R.id.editText);
        // This hidden field is only cleared in reset.
        editText.setVisibility(View.GONE);

        etTagNumber = findViewById(R.id.etTagNumber);
        tvDateOfInsemination = (TextView) findViewById(R.id.tvDateOfInsemination);
        tvtermination_Type = (TextView) findViewById(R.id.tvTermination_Type);


        llDate_Of_Termination = (LinearLayout) findViewById(R.id.llDate_Of_Termination);
        llTerminationType = (LinearLayout) findViewById(R.id.llTerminationType);

        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

        llLastInsiminationDetails = (LinearLayout) findViewById(R.id.llLastInsiminationDetails);
        llLastPrgnenecyTersminationDetails = (LinearLayout) findViewById(R.id.llLastPrgnenecyTersminationDetails);
        llPrgnenecyTersminationDetails = (LinearLayout) findViewById(R.id.llPrgnenecyTersminationDetails);


        scroolView = (ScrollView) findViewById(R.id.ScroolView);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);

        OnClickListner();
        ItemClickListner();
        registerForEditorAction();

    }

    /**
     * The keyboard search key starts the same search as the search icon. Returning true consumes
     * the action, and any other action is left to the default handling.
     */
    private void registerForEditorAction() {
        etTagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            onClickSearch();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

    }

    /**
     * Loads the user name and personnel ID. personnelID is later written as the creator and
     * modifier of every record and limits the animal query in FetchDetails. With no saved current
     * user name the default user query is used, otherwise a query for that name.
     */
    private void getBasicDetails() {
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor cursy = dbUtilObj.getBasicDetails();

            mUsername = cursy.getString(cursy.getColumnIndex("UserName"));
            personnelID = cursy.getString(cursy.getColumnIndex("personnelID"));
            cursy.close();
        } else {
            Cursor cursy = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));

            mUsername = cursy.getString(cursy.getColumnIndex("UserName"));
            personnelID = cursy.getString(cursy.getColumnIndex("PersonnelID"));
            cursy.close();
        }
    }

    /**
     * Puts the picked side-menu text into the termination type field when the menu is in mode 0.
     * In any mode the menu is toggled afterwards, which closes it.
     */
    private void ItemClickListner() {
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id) {
                String text = parentAdapter.getItemAtPosition(position).toString();

                if (sidemenuSwitch == 0) {
                    tvtermination_Type.setText(text);


                }


                toggleMenu();
            }
        });
    }

    private void OnClickListner() {
        llDate_Of_Termination.setOnClickListener(click);
        llTerminationType.setOnClickListener(click);
        ivSeachTagNumber.setOnClickListener(click);


    }

    /**
     * Opens the date picker for the termination date. save, edit and delete later cast this view's
     * tag to a Calendar, while the emptiness checks read its text.
     */
    private void onClickDateOfInsemination() {
        DateUtility.showDatePickerDialog(this, tvDateOfInsemination);
    }


    /**
     * The mode is set to 0 before the adapter is attached, so a pick from this list goes to the
     * termination type field.
     */
    private void getTerminationtype() {

        sidemenuSwitch = 0;
        adapter = new ArrayAdapter<String>(ForcedPregnancyTermination_Activity.this, R.layout.component_sidemenu, terminationType);

        lvItems.setAdapter(adapter);
        toggleMenu();
    }

    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Opens the side menu if it is hidden and closes it if it is shown. Visibility is the only
     * state it checks.
     */
    public void toggleMenu() {
        if (isShown())
            hideMenu();
        else
            showMenu();
    }

    /**
     * Both the overlay view and the menu are shown, each with its own animation. The overlay fades
     * in and the menu slides in from the right.
     */
    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));

        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
    }

    /**
     * Reverses showMenu. The overlay fades out and the menu slides out to the right.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }


    /**
     * Sends each menu item to its handler. Home behaves like the back key, and unknown items
     * return false so other handlers can process them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                return true;
            case R.id.action_save:
                save();
                return true;
            case R.id.action_reset:
                reset();
                return true;
            case R.id.action_edit:
                edit();
                return true;
            case R.id.action_delete:

                delete();
                return true;
            default:
                return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }


    /**
     * Visibility comes from the user's module privileges and enabled state from the flags. A
     * button that is visible can therefore still be greyed out until a lookup enables it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getForcedPregnancyTermination().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getForcedPregnancyTermination().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getForcedPregnancyTermination().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        // The termination entry panel becomes visible once any action is enabled. Hiding it is
        // left to reset.
        if (isBtnSaveEnabled || isBtnModifyEnabled || isBtnDeleteEnabled)
            llPrgnenecyTersminationDetails.setVisibility(View.VISIBLE);

        return true;
    }

    /**
     * One listener serves the search icon, the date row and the type row, and each branch works on
     * its view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ivSeachTagNumber:
                    onClickSearch();
                    break;
                case R.id.llDate_Of_Termination:
                    onClickDateOfInsemination();
                    break;
                case R.id.llTerminationType:
                    getTerminationtype();
                    break;
            }

        }
    };

    /**
     * Called by the tag search dialog with the chosen tag. The field is filled first and then the
     * trimmed text is looked up.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String tagno) {
            etTagNumber.setText(tagno);
            getData(etTagNumber.getText().toString().trim());
        }
    };

    /**
     * The keyboard is hidden before the dam-only tag search dialog opens.
     */
    private void onClickSearch() {
        CommonFunctions.hideKeyboard(this);
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
    }


    /**
     * Looks up a tag and decides which actions are enabled. A pregnant, live animal enables save.
     * A failed check other than "not registered" still shows the animal and loads its last
     * termination, which is how modify and delete become reachable. The first failing check shows
     * its message and stops.
     */
    private void getData(String tagNo) {
        // All actions are cleared first, so any early return leaves every menu action disabled.
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        if (StringUtility.isNullString(tagNo)) {
            errorMessage = "Enter Tag Number First";
            ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, "Enter Tag Number First");
            return;
        } else if (!checkTagNo(tagNo)) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }
        StringBuilder msg = new StringBuilder();
        // Validations.checkTagStatus returns true when the tag status blocks use, and its message
        // is collected in msg.
        Cursor cursAnimalTag = dbUtilObj.checkForTagNumberStatusTagID(tagNo);
        if (DatabaseHelper.checkCursor(cursAnimalTag)) {
            if (Validations.checkTagStatus(cursAnimalTag, msg)) {
                cursAnimalTag.close();
                ErrorHandler.showErrorDialog(this, msg.toString());
                return;
            }
        }
        // Also closes the cursor when the status check passed or found no rows.
        if (cursAnimalTag != null) cursAnimalTag.close();

        if (!FetchDetails(tagNo)) {

            if (!isAssumed) {
                // The two spellings of the status message from checkTagStatus are shown as one
                // text with a full stop.
                if (errorMessage.equalsIgnoreCase("Either the Animal has DIED or CULLed or SOLD") || errorMessage.equalsIgnoreCase("Either the Animal has DIED or CULLed or SOLD.")) {
                    ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, "Either the Animal has DIED or CULLed or SOLD.");
                } else {

                    ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, errorMessage);

                    // For an unregistered animal only the message is shown, and no details or
                    // panels appear.
                    if (errorMessage.equalsIgnoreCase("Animal is not registered"))
                    {
                        return;
                    }


                    // A default date stays unformatted, so the fragment receives the previous
                    // value, which after reset is empty.
                    if (!DateUtility.isDefaultDate(lastAIDateString)) {

                        valLastAIDate = DateUtility.getDate(lastAIDate);
                    }

                    if (!DateUtility.isDefaultDate(lastPDDateString)) {
                        valPDDate = DateUtility.getDate(lastPDDate);
                    }

                    valSpices = species;

                    // The tag input is locked, so the loaded animal cannot change without a reset.
                    isTxtTagNumberEnabled = false;
                    isBtnSerachTagNoEnabled = false;
                    etTagNumber.setEnabled(isTxtTagNumberEnabled);
                    ivSeachTagNumber.setEnabled(isBtnSerachTagNoEnabled);

                    fillLastInsemenationData(village, ownerName, valSpices, valLastAIDate, valPDDate);


                    scroolView.setVisibility(View.VISIBLE);
                    llLastInsiminationDetails.setVisibility(View.VISIBLE);

                    // The last termination is looked up by the last AI date. An assumed animal
                    // carries the default date, so it skips this lookup.
                    if (!DateUtility.isDefaultDate(lastAIDateString)) {
                        GetAnimalTerminationDetails(animalTagID, lastAIDateString);

                        // An assumed record never enables save, modify or delete in this branch.
                        if (isAssumed) {
                            isBtnModifyEnabled = false;
                            isBtnSaveEnabled = false;
                            isBtnDeleteEnabled = false;
                        }
                        invalidateOptionsMenu();
                    }
                }
            } else {
                // Reached when populateAnimalDetails marked the record as assumed and validate
                // then failed.
                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, "Animal is not Pregnant.");
            }
        } else {
            // Success branch: the animal is alive and pregnant. For an assumed record the message
            // is still shown, but save stays enabled. For example Is_Assumed "1" on a live
            // pregnant dam gives 1900-01-01 AI and PD dates, the dialog, and an enabled save.
            if (isAssumed) {

                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, "Animal is not Preganant.");
            }

            if (!DateUtility.isDefaultDate(lastAIDateString)) {

                valLastAIDate = DateUtility.getDate(lastAIDate);
            }

            if (!DateUtility.isDefaultDate(lastPDDateString)) {
                valPDDate = DateUtility.getDate(lastPDDate);
            }

            valSpices = species;


            isBtnSaveEnabled = true;
            isTxtTagNumberEnabled = false;
            isBtnSerachTagNoEnabled = false;
            etTagNumber.setEnabled(isTxtTagNumberEnabled);
            ivSeachTagNumber.setEnabled(isBtnSerachTagNoEnabled);

            fillLastInsemenationData(village, ownerName, valSpices, valLastAIDate, valPDDate);

            invalidateOptionsMenu();
        }
    }

    /**
     * Shows the read-only last insemination summary in contentFrame. Each call replaces the
     * fragment that was there before. The village value comes from the field rather than the
     * parameter, and both callers pass that same field.
     */
    private void fillLastInsemenationData(String Village, String Owner, String Species, String LastInseminationDate, String LastPDDate) {


        Fragment artificialInsemination_Details_Fragment = null;

        { artificialInsemination_Details_Fragment = new ArtificialInsemination_Status_Fragment_PT();

            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditable", false);
            bundle.putString("Village", village);
            bundle.putString("Owner", Owner);
            bundle.putString("Species", Species);
            bundle.putString("LastInseminationDate", LastInseminationDate);
            bundle.putString("LastPDDate", LastPDDate);
            artificialInsemination_Details_Fragment.setArguments(bundle);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.contentFrame, artificialInsemination_Details_Fragment);
        // commit only schedules the transaction, so the fragment appears after this method
        // returns.
        ft.commit();


        scroolView.setVisibility(View.VISIBLE);
        llLastInsiminationDetails.setVisibility(View.VISIBLE);
        llPrgnenecyTersminationDetails.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the earlier termination in contentFrame1. isEdititable is passed through to the
     * fragment unchanged.
     */
    private void fillLastPrgnencyTerminationDeatils(boolean isEdititable, String AnimalTagID, String PDStatus, String TerminationDate, String PregnancyStatus) {


        Fragment prgnencyTermination_Fragment = null;

        { prgnencyTermination_Fragment = new PrgnencyTermination_Fragment();

            Bundle bundle = new Bundle();


            bundle.putBoolean("isEditable", isEdititable);
            bundle.putString("AnimalTagID", AnimalTagID);
            bundle.putString("PDStatus", PDStatus);
            bundle.putString("TerminationDate", TerminationDate);
            bundle.putString("PregnancyStatus", PregnancyStatus);

            prgnencyTermination_Fragment.setArguments(bundle);

        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.contentFrame1, prgnencyTermination_Fragment);
        ft.commit();


        llLastPrgnenecyTersminationDetails.setVisibility(View.VISIBLE);

    }


    /**
     * Returns the screen to its empty state. It clears every field filled by a lookup, enables tag
     * entry again, hides the detail panels and refreshes the menu so that all actions are
     * disabled.
     */
    private void reset() {
        editText.setText("");
        etTagNumber.setText("");
        errorMessage = "";
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        isBtnSerachTagNoEnabled = true;
        isBtnSaveEnabled = false;
        valLastAIDate = "";
        valPDDate = "";
        valSpices = "";
        etTagNumber.setFocusable(true);
        village = "";
        ownerName = "";
        valSpices = "";
        valLastAIDate = "";
        valPDDate = "";

        tvtermination_Type.setText("");
        tvDateOfInsemination.setText("");

        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);

        damID = "";
        animalStatus = "";
        species = "";
        lastCalvingDateString = "";
        lastAIDateString = "";
        currentLactationNumber = "";
        lastPDDateString = "";
        abortionCount = "";
        registrationDateString = "";
        movementDateString = "";
        ownerUniqueID = "";
        ownerName = "";
        village = "";
        animalTagID = "";
        isElite = false;
        pregnancyStatus = false;
        isAssumed = false;
        lastCalvingDate = null;
        lastAIDate = null;
        lastPDDate = null;
        registrationDate = null;
        movementDate = null;

        damIdAIDetails = "";
        animalTagIDAIDetails = "";
        pDStatusFlgAIDetails = "";
        statusDtAIDetails = "";
        pregnancyStatusCdAIDetails = "";
        statusDtAI = null;

        scroolView.setVisibility(View.GONE);

        llLastInsiminationDetails.setVisibility(View.GONE);
        llLastPrgnenecyTersminationDetails.setVisibility(View.GONE);
        llPrgnenecyTersminationDetails.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment removeFragment = (Fragment) fm.findFragmentByTag("fragmentAIDetails");
        Fragment removeFragment1 = (Fragment) fm.findFragmentByTag("fragmentAIDetails");

        if (removeFragment != null) {
            ft.remove(removeFragment);
        }

        if (removeFragment1 != null) {
            ft.remove(removeFragment1);
        }

        ft.commit();
        invalidateOptionsMenu();

    }


    /**
     * Records a new termination for the looked-up animal. The checks run in order and only the
     * first failure is reported.
     */
    private void save() {

        if (!etTagNumber.getText().toString().trim().equalsIgnoreCase("")) {

            // Formatted before the checks because SaveDetails later parses statusDtAIDetails as
            // the new date for the last-transaction update.
            statusDtAIDetails = DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

            if (tvtermination_Type.getText().toString().trim().equalsIgnoreCase("")) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
                return;
            } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfInsemination.getTag()) < 0) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be greater than the present date.");
                return;
            } else if (!DateUtility.dateComparison(statusDtAIDetails, lastAIDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the last insemination date.");
                return;
            } else if (!DateUtility.dateComparison(statusDtAIDetails, lastPDDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the last pregnancy date.");
                return;
            } else if (!DateUtility.dateComparison(statusDtAIDetails, registrationDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the date of registration of animal ");
                return;
            }

            // Both outcomes show errorMessage. SaveDetails sets it to the success text or to the
            // exception text.
            if (SaveDetails()) {
                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, errorMessage);
            } else {
                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, errorMessage);
            }
        } else {
            ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
            etTagNumber.setFocusable(true);

        }
    }

    /**
     * Modifies the earlier termination with the chosen date and type. It runs the same checks as
     * save, but the guard is on the date text instead of the tag.
     */
    private void edit() {

        if (!tvDateOfInsemination.getText().toString().trim().equalsIgnoreCase("")) {

            if (tvtermination_Type.getText().toString().trim().equalsIgnoreCase("")) {
                ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
                return;
            } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), (Calendar) tvDateOfInsemination.getTag()) < 0) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be greater than the present date.");
                return;
            } else if (!DateUtility.dateComparison(DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"), lastAIDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the last insemination date.");
                return;
            } else if (!DateUtility.dateComparison(DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"), lastPDDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the last pregnancy date.");
                return;
            } else if (!DateUtility.dateComparison(DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"), registrationDateString)) {
                ErrorHandler.showErrorDialog(this, "The date of pregnancy termination cannot be less than the date of registration of animal.");
                return;
            }
            if (UpdateDetails()) {

                // On success the form is cleared and then fully reset, which leaves the screen
                // ready for a new lookup.
                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, ErrorHandler.getErrorMessage(3002));
                SaveReset();
                reset();
            } else {

                ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, errorMessage);
            }
        } else {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
        }
    }


    /**
     * Sets today's date both as the Calendar tag that the writes read and as the dd-MM-yyyy text
     * that the emptiness checks read.
     */
    private void resetPDDate() {
        Calendar _cal = Calendar.getInstance();
        tvDateOfInsemination.setTag(_cal);
        tvDateOfInsemination.setText(DateUtility.getFormatedDate(_cal, "dd-MM-yyyy"));
    }

    /**
     * Accepts only text that Long.parseLong can read and whose length is 8 or 12. For example
     * "12345678" passes, and "1234567A" fails the numeric test with its own message.
     */
    private boolean checkTagNo(String txtOriginalAnimalTagNo) {

        try {
            Long.parseLong(txtOriginalAnimalTagNo);
        } catch (Exception ex) {
            errorMessage = "Enter only numeric values";
            return false;
        }

        if (txtOriginalAnimalTagNo.length() != 8 && txtOriginalAnimalTagNo.length() != 12) {
            errorMessage = "Tag Number should be of 8 or 12 digit";
            return false;
        }

        return true;
    }


    /**
     * Check-digit test. From the digit just before the last one, going left, each digit is
     * multiplied by 1, 2, 3 and so on, and the total mod 9 must equal the last digit. For
     * "12345678" the products are 7, 12, 15, 16, 15, 12 and 7, summing to 84, and 84 mod 9 is 3,
     * which differs from 8, so it fails. "12345673" passes. A non-digit character throws and
     * returns false.
     */
    private boolean validateTagNumber(String tagno) {
        try {
            int DigitTag;
            int multiplier;
            int total;
            int CDigit;

            DigitTag = tagno.length();
            multiplier = 1;
            total = 0;
            int index;


            if (tagno.length() != 8 && tagno.length() != 12) return false;


            char[] ch = tagno.toCharArray();


        /* From rights to left, starting on the position just before
         * the check digit, multiply the number by increasing multipliers:
         */

            for (index = DigitTag - 2; index >= 0; --index, multiplier += 1) {
                total += Integer.valueOf(Integer.parseInt(String.valueOf(ch[index]))) * multiplier;
            }

            total = total % 9;

            CDigit = Integer.parseInt(String.valueOf(ch[DigitTag - 1]));

            if (CDigit == total) return true;
            else return false;

        } catch (Exception ex) {
            Log.e("Kartik", "AbstractInfo  :  ValidateTagNumber");
            return false;
        }
    }

    /**
     * Loads and checks the animal. It returns true only when the row exists for this user and
     * populateAnimalDetails accepts it. In every other case errorMessage explains why.
     */
    private boolean FetchDetails(String FetchDetails) {

        if (!validateTagNumber(FetchDetails)) {
            errorMessage = ErrorHandler.getErrorMessage(1002);
            return false;
        }


        // The query is limited by personnelID, so a tag the user cannot see takes the fallback
        // path below.
        Cursor cursAnimalInfo = dbUtilObj.get_ANIMAL_DETAILS_FOR_PT(FetchDetails, personnelID);


        if (!DatabaseHelper.checkCursor(cursAnimalInfo)) {


            if (cursAnimalInfo != null) cursAnimalInfo.close();
            // The fallback status query is run with the tag plus "3" appended. When it finds no
            // rows, message 1043 is used.
            cursAnimalInfo = dbUtilObj.checkForTagNumberStatus(FetchDetails + "3");

            if (!DatabaseHelper.checkCursor(cursAnimalInfo)) {
                if (cursAnimalInfo != null) cursAnimalInfo.close();
                errorMessage = ErrorHandler.getErrorMessage(1043);
                return false;
            }


            // A usable tag here still returns false. Column 4 equal to "M" chooses message 1709,
            // anything else 1708. An unusable tag keeps the message that checkTagStatus set.
            if (!checkTagStatus(cursAnimalInfo)) {
                cursAnimalInfo.moveToFirst();
                if (cursAnimalInfo.getString(4).equalsIgnoreCase("M")) {
                    errorMessage = ErrorHandler.getErrorMessage(1709);
                } else {
                    errorMessage = ErrorHandler.getErrorMessage(1708);
                }
            }

            cursAnimalInfo.close();
            return false;
        }


        if (!populateAnimalDetails(cursAnimalInfo)) {
            cursAnimalInfo.close();
            return false;
        }
        cursAnimalInfo.close();
        return true;
    }

    /**
     * True for a non-null cursor with at least one row. The cursor position is not changed.
     */
    private boolean checkCursor(Cursor cursAnimalInfo) {
        if (cursAnimalInfo != null && cursAnimalInfo.getCount() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Copies the animal row into the shared fields, then applies validate. A null PregnancyStatus
     * leaves pregnancyStatus at its previous value, which reset sets to false. Likewise a null
     * insemination date leaves lastAIDate unchanged.
     */
    private boolean populateAnimalDetails(Cursor cursAnimalInfo) {
        isAssumed = false;

        damID = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("DamID"));
        String strPregStatus = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("PregnancyStatus"));

        if (!StringUtility.isNullString(strPregStatus)) {
            if (strPregStatus.equalsIgnoreCase("Y")) {
                pregnancyStatus = true;
            } else
                pregnancyStatus = false;
        }
        animalStatus = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("Status"));
        species = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("Species"));
        lastCalvingDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getDateFromString(lastCalvingDateString);


        lastAIDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("InseminationDt"));

        if (!StringUtility.isNullString(lastAIDateString))
            lastAIDate = DateUtility.getDateFromString(lastAIDateString);

        currentLactationNumber = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("CurrentLactationNo"));

        lastPDDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("LastPregnancyDate"));
        lastPDDate = DateUtility.getDateFromString(lastPDDateString);

        abortionCount = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("AbortionCount"));

        registrationDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility.getDateFromString(registrationDateString);
        movementDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getDateFromString(movementDateString);

        ownerUniqueID = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("OwnerUniqID"));
        ownerName = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("OwnerName"));
        village = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("LocationName"));
        animalTagID = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("AnimalTagID"));

        String IsAssumed = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("Is_Assumed"));
        // "1" and "True" both mark the record as assumed and force the AI and PD dates to the
        // 1900-01-01 default. Only "True" also sets the lactation number to "0". Both set message
        // 3004, which validate replaces if it fails.
        if (!StringUtility.isNullString(IsAssumed)) {
            if (IsAssumed.equalsIgnoreCase("1")) {
                lastPDDateString = "1900-01-01 00:00:00";
                lastPDDate = DateUtility.getDateFromString("1900-01-01 00:00:00");
                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility.getDateFromString("1900-01-01 00:00:00");
                isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            } else if (IsAssumed.equalsIgnoreCase("True")) {
                lastPDDateString = "1900-01-01 00:00:00";
                lastPDDate = DateUtility.getDateFromString("1900-01-01 00:00:00");
                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility.getDateFromString("1900-01-01 00:00:00");
                currentLactationNumber = "0";
                isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            }
        }
        // On a failed check movementDate is read again, any exception is ignored, and false is
        // returned with validate's message.
        if (!validate()) {
            try {
                movementDateString = cursAnimalInfo.getString(cursAnimalInfo.getColumnIndex("StatusDt"));
                movementDate = DateUtility.getDateFromString(movementDateString);
            } catch (Exception ex) {

            }
            return false;
        }

        return true;

    }

    /**
     * Loads the last termination record for the tag and AI date. The fragment is shown only when
     * its PD status is one of the two termination types. Any exception is swallowed, and the
     * finally block always closes the cursor.
     */
    private void GetAnimalTerminationDetails(String animalTagID, String terminationDate) {
        Cursor animalTerminationDetails = null;
        try {
            animalTerminationDetails = dbUtilObj.getAnimalTerminationDetails(animalTagID, terminationDate);


            // Without a row the method returns at once, and the finally block still closes the
            // cursor.
            if (!checkCursor(animalTerminationDetails)) {
                return;
            }

            damIdAIDetails = animalTerminationDetails.getString(animalTerminationDetails.getColumnIndex("DamID"));
            animalTagIDAIDetails = animalTerminationDetails.getString(animalTerminationDetails.getColumnIndex("AnimalTagID"));
            pDStatusFlgAIDetails = animalTerminationDetails.getString(animalTerminationDetails.getColumnIndex("PDStatusFlg"));
            statusDtAIDetails = animalTerminationDetails.getString(animalTerminationDetails.getColumnIndex("StatusDt"));

            if (!StringUtility.isNullString(statusDtAIDetails)) {

                statusDtAI = DateUtility.getDateFromString(statusDtAIDetails);
            }

            pregnancyStatusCdAIDetails = animalTerminationDetails.getString(animalTerminationDetails.getColumnIndex("PregnancyStatusCd"));


            TermiDateAIDetails = "";
            TermiDateAI = null;
            if (DatabaseHelper.checkCursor(animalTerminationDetails)) {
                // Column 2 of the row is taken as the termination date and parsed into a Calendar
                // for the editable test.
                TermiDateAIDetails = animalTerminationDetails.getString(2);
                TermiDateAI = DateUtility.getCalendar(TermiDateAIDetails);
            }


            if (pDStatusFlgAIDetails.equalsIgnoreCase("false diagnosis") ||
                    pDStatusFlgAIDetails.equalsIgnoreCase("missed calving")) {

                // The record is editable only when its termination date is not the default and the
                // latest-transaction check does not answer "Do not Delete".
                boolean isEdititale = (!DateUtility.isDefaultDate(TermiDateAI) && checkLastTransation(etTagNumber.getText().toString(), TermiDateAIDetails)) ? true : false;
                // A present status date is shown as dd-MM-yyyy, and an absent one is passed on as
                // it is.
                if (!StringUtility.isNullString(statusDtAIDetails)) {
                    fillLastPrgnencyTerminationDeatils(isEdititale, animalTagIDAIDetails, pDStatusFlgAIDetails,
                            DateUtility.getFormatedDate(statusDtAIDetails, "dd-MM-yyyy"), pregnancyStatusCdAIDetails);

                } else {
                    fillLastPrgnencyTerminationDeatils(isEdititale, animalTagIDAIDetails, pDStatusFlgAIDetails, statusDtAIDetails, pregnancyStatusCdAIDetails);

                }
            }//end of missed calving


        } catch (Exception ex) {
        } finally {
            if (animalTerminationDetails != null) animalTerminationDetails.close();
        }
    }

    /**
     * Died, Cull or Sold, compared case-insensitively, fails with 1013. Any other status passes
     * only when pregnancyStatus is true and fails with 1025 otherwise. For example "Alive" with
     * pregnancyStatus false returns false with 1025.
     */
    private boolean validate() {


        if (!(animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") || animalStatus.equalsIgnoreCase("Sold"))) {
            if (pregnancyStatus) {

                return true;
            } else {
                errorMessage = ErrorHandler.getErrorMessage(1025);
                return false;
            }

        } else {
            errorMessage = ErrorHandler.getErrorMessage(1013);
            return false;

        }

    }

    /**
     * Switches to modify mode. Only modify is enabled, the tag is checked by CommonFunctions, the
     * type is prefilled from the earlier record and the date is set to today.
     */
    public void modifyDetails() {
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = false;
        String tagNo = etTagNumber.getText().toString().trim();

        StringBuilder msg = new StringBuilder();

        if (!CommonFunctions.validateTagNumber(tagNo, msg)) {
            ErrorHandler.showErrorDialog(this, msg.toString());
            etTagNumber.setFocusable(true);
            return;
        }

        tvtermination_Type.setText(pregnancyStatusCdAIDetails);
        resetPDDate();

        invalidateOptionsMenu();

    }


    /**
     * False only when the helper returns "Do not Delete", compared case-insensitively. Any other
     * text counts as allowed.
     */
    private boolean checkLastTransation(String TagNumber, String terminationDate) {
        String latestDate = dbUtilObj.checkLatestTransaction(TagNumber, terminationDate);

        if (latestDate.equalsIgnoreCase("Do not Delete")) {
            return false;
        } else
            return true;
    }


    /**
     * Writes a new termination in a fixed order. It adjusts the last-transaction date, updates the
     * pregnancy table, sets the dam info, stores the termination date as last transaction, queues
     * the INST message and resets. Any exception returns false with the exception text.
     */
    private boolean SaveDetails() {

        try {
            String IsAssumed = isAssumed == true ? "1" : "0";
            // The first argument is the stored last-transaction date and the second is the new
            // termination date held in statusDtAIDetails.
            prepareLastTransationReqMessage(DateUtility.getCalendar(dbUtilObj.getLastTransactionDate(damID)), DateUtility.getCalendar(statusDtAIDetails), damID);
            String cStatusDt = DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

            dbUtilObj.updatePregnancyTablePT(tvtermination_Type.getText().toString().trim(), cStatusDt.toString(), personnelID, DateUtility.getDate(), IsAssumed, damID, lastAIDateString.toString().trim());

            ArrayList<String> pregTable_DamInfo = new ArrayList<>();

            pregTable_DamInfo = PopulateDamInfoList();
            dbUtilObj.setDamInfoPregFlag(pregTable_DamInfo.get(0), pregTable_DamInfo.get(1), pregTable_DamInfo.get(2), DateUtility.getDate());

            dbUtilObj.updateLastTransactionDate(cStatusDt, damID);


            GenerateMessage generateMessage = new GenerateMessage("INST_PreganancyTermination",
                    etTagNumber.getText().toString().trim(), null, null, false, this);
            generateMessage.execute();


            // reset clears errorMessage, so the success text has to be assigned after it.
            reset();
            errorMessage = ErrorHandler.getErrorMessage(3002);

        } catch (Exception ex) {
            errorMessage = ex.getMessage() + "SaveDetails";
            return false;
        }

        return true;
    }

    /**
     * Writes the given date as the dam's last-transaction date. With a default stored date it
     * always writes. Otherwise it writes only when the day difference from the given date to the
     * stored one is zero or more. The first parameter is the stored date and the second is the new
     * date, despite their names.
     */
    private void prepareLastTransationReqMessage(Calendar tagAllocDate, Calendar registrationDate, String tagNoToBeUpdated) {

        String dateToBeSavedAsLastTransactionDate;
        if (!DateUtility.isDefaultDate(tagAllocDate)) // Checking if transaction date was DATE.MINVALUE
        {
            if (DateUtility.getDateDifferenceInDays(registrationDate, tagAllocDate) >= 0)
            {
                dateToBeSavedAsLastTransactionDate = DateUtility.getFormatedDate(registrationDate, "yyyy-MM-dd HH:mm:ss.SSS");
                dbUtilObj.updateTransactionDate(dateToBeSavedAsLastTransactionDate, tagNoToBeUpdated, personnelID, personnelID);
            }
        } else {
            dateToBeSavedAsLastTransactionDate = DateUtility.getFormatedDate(registrationDate, "yyyy-MM-dd HH:mm:ss.SSS");

            dbUtilObj.updateTransactionDate(dateToBeSavedAsLastTransactionDate, tagNoToBeUpdated, personnelID, personnelID);
        }


    }

    /**
     * Builds a three-item list: dam ID, lactation number and calving date. For Missed Calving on
     * "Cattle" or "Buffalo", matched exactly, the termination date is the calving date. Otherwise
     * the stored last calving date is used, or null when it is the default.
     */
    private ArrayList<String> PopulateDamInfoList() {
        String cStatusDt = DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

        ArrayList<String> PregTable_DamInfo = new ArrayList<String>();
        PregTable_DamInfo.add(damID);
        int LactationNumber = ComputeLactationNumber();
        PregTable_DamInfo.add(String.valueOf(LactationNumber));

        if (species.equals("Cattle") && tvtermination_Type.getText().toString().trim().equalsIgnoreCase("Missed Calving")) {
            PregTable_DamInfo.add(cStatusDt.toString());

        } else if (species.equals("Buffalo") && tvtermination_Type.getText().toString().trim().equalsIgnoreCase("Missed Calving")) {
            PregTable_DamInfo.add(cStatusDt.toString());

        } else {
            if (!DateUtility.isDefaultDate(lastCalvingDateString)) {                    //	  Is Date of ClavingPT NOT MinValue?
                PregTable_DamInfo.add(lastCalvingDateString);
            } else {                                                           // Null for MinValue date
                PregTable_DamInfo.add(null);
            }

        }

        return PregTable_DamInfo;
    }

    /**
     * Returns currentLactationNumber as an int. Integer.parseInt throws on null or non-numeric
     * text, and SaveDetails catches that as a failed save.
     */
    private int ComputeLactationNumber() {
        int LactationNumber = Integer.parseInt(currentLactationNumber);

        if (tvtermination_Type.getText().toString().trim().equalsIgnoreCase("missed calving"))
            ;
        return LactationNumber;


    }

    /**
     * Overwrites the earlier termination with the chosen date and type, always with IsAssumed "0".
     * It then stores the date as the last transaction and queues the UPD message. An exception
     * returns false with its text.
     */
    private boolean UpdateDetails() {
        try {
            prepareLastTransationReqMessage(DateUtility.getCalendar(dbUtilObj.getLastTransactionDate(damID)), (Calendar) tvDateOfInsemination.getTag(), damID);
            updatePregtable_New = new UpdatePregtable_New();
            updatePregtable_New.setDamID(damID);
            updatePregtable_New.setInseminationDT(lastAIDateString);
            updatePregtable_New.setTerminationDT(DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
            updatePregtable_New.setPersonnelID(personnelID);
            updatePregtable_New.setPregStatusDesc(tvtermination_Type.getText().toString().trim());
            updatePregtable_New.setCreatedBy(personnelID);
            updatePregtable_New.setModifiedBy(personnelID);
            updatePregtable_New.setBOFCreatedBy(personnelID);
            updatePregtable_New.setBOFModifiedBy(personnelID);
            updatePregtable_New.setIsAssumed("0");
            updatePregtable_New.setLastModifyTime(DateUtility.getDate());
            dbUtilObj.upPregTable_NEW(updatePregtable_New);

            String cStatusDt = DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            dbUtilObj.updateLastTransactionDate(cStatusDt, damID);

            GenerateMessage generateMessage = new GenerateMessage("UPD_PreganancyTermination",
                    etTagNumber.getText().toString().trim(), null, null, false, this);
            generateMessage.execute();


        } catch (Exception ex) {
            errorMessage = ex.getMessage() + " Application Error! Please contact Admin";
            return false;
        }

        return true;
    }

    /**
     * Clears only the form fields and species. edit calls reset straight afterwards for the rest
     * of the state.
     */
    private void SaveReset() {
        tvDateOfInsemination.setText("");
        tvtermination_Type.setText("");

        etTagNumber.setFocusable(true);
        etTagNumber.setText("");
        species = "";

    }

    /**
     * Needs both a date and a type before asking for confirmation. The row is deleted only after
     * the user confirms.
     */
    private void delete() {
        if (!tvDateOfInsemination.getText().toString().trim().equalsIgnoreCase("")) {
            if (tvtermination_Type.getText().toString().trim().equalsIgnoreCase("")) {
                ErrorHandler.showErrorDialog(this, "Please select termination type.");
                return;
            }

            showDeleteConfirmDialogDialog();

        } else {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
        }

    }

    /**
     * The dialog cannot be dismissed by tapping outside. Only "Yes" runs the delete, and "NO" just
     * closes it.
     */
    private void showDeleteConfirmDialogDialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to delete the Pregnancy Termination Details?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePTDetails();
            }
        });

        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The screen is reset whether the delete worked or not, so a failed delete needs a fresh
     * lookup before a retry.
     */
    private void deletePTDetails() {
        if (deleteUpdateDetails()) {
            ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, "Record delete sucessfully.");
        } else {
            ErrorHandler.showErrorDialog(ForcedPregnancyTermination_Activity.this, errorMessage);

        }
        reset();
    }

    /**
     * Deletes the record keyed by dam, AI date, termination date and type, then resets the dam
     * pregnancy flag and the last-transaction date, then queues a message. An exception returns
     * false with its message in errorMessage.
     */
    private boolean deleteUpdateDetails() {
        try {
            updatePregtable_New = new UpdatePregtable_New();
            prepareLastTransationReqMessage(DateUtility.getCalendar(dbUtilObj.getLastTransactionDate(damID)), (Calendar) tvDateOfInsemination.getTag(), damID);
            updatePregtable_New = new UpdatePregtable_New();
            updatePregtable_New.setDamID(damID);
            updatePregtable_New.setInseminationDT(lastAIDateString);
            updatePregtable_New.setTerminationDT(DateUtility.getFormatedDate((Calendar) tvDateOfInsemination.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
            updatePregtable_New.setPersonnelID(personnelID);
            updatePregtable_New.setPregStatusDesc(tvtermination_Type.getText().toString().trim());
            updatePregtable_New.setLastModifyTime(DateUtility.getDate());
            dbUtilObj.delete_UpdatePregTable(updatePregtable_New);


            // After the row is removed, the dam's pregnancy flag is reset by dam ID, while the
            // last-transaction update is called with the tag number.
            dbUtilObj.update_set_DAM_INFO_PREG_FLAG(damID);
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());

            GenerateMessage generateMessage = new GenerateMessage("DEL_PreganancyTermination",
                    etTagNumber.getText().toString().trim(), null, null, false, this);
            generateMessage.execute();


        } catch (Exception ex) {
            errorMessage = ex.getMessage() + " Application Error! Please contact Admin";
            return false;
        }
        return true;
    }

    /**
     * Returns true when the tag cannot be used and sets errorMessage. With several rows, any
     * TagChange row wins. Otherwise the first row's status in column 1 decides. Died, Sold, Cull
     * and Moved share one message, while Alive and any unlisted status return false.
     */
    private boolean checkTagStatus(Cursor cursor) {
        String Status = "";

        if (cursor.getCount() > 1) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                if ("TagChange".equalsIgnoreCase(cursor.getString(1))) {
                    errorMessage = "The animal tag has been changed with new tag.";
                    return true;
                }
            }
            // The cursor is returned to the first row so the single-row checks below read the same
            // row as for a one-row result.
            cursor.moveToFirst();
        }

        Status = cursor.getString(1);
        String AnimalTagID = StringUtility.isNullString(cursor.getString(2)) ? cursor.getString(2) : cursor.getString(2);
        String AnimalTagNo = cursor.getString(3);
        String MovTagNo = cursor.getString(4);
        String AlternateTagNo = cursor.getString(0);


        if (Status.equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        } else if (Status.equalsIgnoreCase("Alive")) {
        } else if (Status.equalsIgnoreCase("Died")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD.";
            return true;
        } else if (Status.equalsIgnoreCase("Sold")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD.";
            return true;
        } else if (Status.equalsIgnoreCase("Cull")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD.";
            return true;
        } else if (Status.equalsIgnoreCase("Moved")) {
            errorMessage = "Either the Animal has DIED or CULLed or SOLD.";
            return true;
        }

        return false;
    }


    /**
     * Hides the keyboard and starts a ZXing scan, whose result arrives in onActivityResult. If the
     * scan cannot start, the tag field is cleared.
     */
    public void onClickBarcodeScanner(View target) {
        CommonFunctions.hideKeyboard(this);
        try {
            qrScan.initiateScan();

        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    /**
     * Puts the scanned text into the tag field and clears it when the scan returned nothing. It
     * does not start a lookup, so the user still has to search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // We will get scan results here
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            if (result != null) {
                //failed to scan
                if (result.getContents() == null) {
                    etTagNumber.setText("");
                }

                //Success validation part
                else {
                    etTagNumber.setText(result.getContents().toString());
                }

            }

        } catch (Exception e) {
            etTagNumber.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Passes the database helper to CommonUIUtility.clearData before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }
}
