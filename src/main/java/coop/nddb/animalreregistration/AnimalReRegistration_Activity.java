/*
 * Looks up an animal by tag number, shows its registration, parentage, pregnancy and owner data,
 * and records, modifies or deletes a re-registration transaction that hands the animal to a new
 * owner. A search runs search, then GetAnimalDetails, GetAnimalDetails_1 and GetAnimalDetails_2.
 * Two confirmation dialogs can pause that chain and resume it from their Yes buttons. The loaded
 * record is kept in shared fields (objRegistrationInfo, curAnimalData, grdOwner, the owner IDs and
 * the button flags), which onPrepareOptionsMenu and the save, modify and delete handlers read
 * later, so these actions only work after a successful search. Each write asks RegistrationInfo to
 * build a query list, runs it through ExecuteSql under a Dam or Sire procedure name chosen by the
 * animal's gender, and then queues a GenerateMessage task.
 */
package coop.nddb.animalreregistration;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Age;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state lives in the fields below and is rebuilt on each search, so any field added here
 * must also be cleared in resetVariables or resetViews, or values from the previous animal will
 * leak into the next one.
 */
public class AnimalReRegistration_Activity extends Activity {
    private View ivSeachTagNumber;
    /**
     * Scroll area holding every detail section. resetViews hides it and
     * onSuccessFullyLoadAnimalDetails shows it, so the form is visible only while an animal is
     * loaded.
     */
    private ScrollView svFillAnimalReregistrationDetails;
    private LinearLayout llLastMovementTransaction, llReRegistrationDate, llNewOwnerDetails,
            ll_AnimalDetails, llSex, llSpecies, llBreed,
            ll_RegistrationDetails, llRegistrationDate, llDateOfBirth,
            llLastCalvingDate, llPregnancyStatus, llPregnancyMonth, llMilkingStatus,
            llImmediateMilkRecording, llRegistringOrgnization, ll_ExistingOwnerDetails,
            llPreviousOwnerDetails, ll_ReRegistrationDetails, ll_PregnancyDetails,
            ll_ParentageDetails, ll_OtherDetails;
    private EditText etDamID, etDamSireID, etSireID, etSireSireID, etAgeYear, etAgeMonth, etNoOfCalving,
            etTagNumber, etAnimalTagID, etSlideMenuSearch;
    private TextView tvBreed, tvNewOwnerDetails, tvRegistrationDate, tvReRegistrationDate, tvDateofBirth,
            tvLastCalvingDate, tvRegistringOrgnization, tvPregnancyMonth, tvOwnerName, tvHamlet, tvVillage,
            tvTehsil, tvDistrict, tvState, tvPrice, tvBloodLevel, tvPreviousOwnerDetails, tvRemarks;
    private Switch swhSpecies, swhSex, swhPregnancyStatus, swhMilkingStatus, swhImmediateMilkRecording;
    private ListView lvSlideMenuList;
    private LinearLayout sideNavigationMenu;
    private View vwDivider, outsideView;
    private DatabaseHelper dbUtilObj;
    /**
     * Holds the loaded animal's data and builds the SQL for save, modify and delete. search
     * creates a fresh instance and resetVariables sets it to null, so every menu action depends on
     * a search having run first.
     */
    private RegistrationInfo objRegistrationInfo;
    /**
     * Rows handed to the last-movement fragment. search starts it as an empty list,
     * GetAnimalDetails_1 adds at most one row, and setModifiableLastMovementDetails flags only the
     * final row.
     */
    private ArrayList<LastAnimalMovementDetailsVO> lastAnimalMovementDetails;
    /**
     * AnimalSatus is the status text tested against "Died", "Alive" and "Sold". oldOwnerID and
     * newOwnerID both start as the current owner and differ only once another owner is picked.
     * AnimalState is compared with UserState to detect an animal from another state.
     */
    private String mUsername, personnelID, LastTranDate, UserState, LastMovType, AnimalSatus,
            newOwnerID, oldOwnerID, AnimalState, ownerState, RecordCreatedBy;
    /**
     * Calendar parsed from LastTranDate when a record loads. Reset sets it back to null.
     */
    private Calendar lastTranDate;
    /**
     * Cursor on the loaded animal row. It stays open after loading because modifyDetails later
     * reads owner columns from it, after any confirmation dialogs have closed.
     */
    private Cursor curAnimalData;
    /**
     * ZXing helper that launches the scanner; the scanned text returns through onActivityResult.
     */
    private IntentIntegrator qrScan;
    private ActionBar mActionBar;

    /**
     * Enable flags for the Save, Edit and Delete menu items. They change in search, in the load
     * failure paths and in modifyDetails, but take effect only when onPrepareOptionsMenu runs
     * after invalidateOptionsMenu.
     */
    private boolean isBtnSaveEnabled = false, isBtnModifyEnabled = false, isBtnDeleteEnabled = false;

    /**
     * One click handler for the search icon, the re-registration date row and the new-owner row.
     * It hides the soft keyboard first so the search dialog or date picker opens uncovered.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonFunctions.hideKeyboard(AnimalReRegistration_Activity.this);
            switch (view.getId()) {
                case R.id.ivSeachTagNumber:
                    onClickSearchTagNumber();
                    break;
                case R.id.llReRegistrationDate:
                    onClickReRegistrationDate();
                    break;
                case R.id.llNewOwnerDetails:
                    onClickNewOwnerDetails();
                    break;
            }
        }
    };
    /**
     * Owner chosen to receive the animal. Save and Edit stop while it is null. onSelectOwner fills
     * it from the owner table, and modifyDetails fills it from the loaded animal row.
     */
    private NewOwnerDetailsVO grdOwner;
    /**
     * Owner ID sent to the owner screen as "OwnerUniqueID". It is empty until an owner comes back
     * from that screen.
     */
    private String selectedOwnerID = "";

    /**
     * Callback from the tag search dialog: it puts the chosen tag into the field and runs the full
     * search, exactly as if the tag had been typed.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String tagNumber) {
            etTagNumber.setText(tagNumber);
            search();
        }
    };

    /**
     * Builds the screen and prepares a blank form, showing today's date and the current user's
     * details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal_re_registration);

        init();
    }

    /**
     * Order matters here. Views must be bound before resetAll clears them and before
     * setCurrentDate writes into the date view, and the DatabaseHelper must exist before
     * getBasicDetails queries it. resetAll blanks the date text, so setCurrentDate has to follow
     * it.
     */
    private void init() {
        initActionbar();
        bindView();
        bindSlideMenu();
        resetAll();
        setCurrentDate();
        initDatabaseHelper();
        getBasicDetails();
        setDefaultValuesForOrg();
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);

    }

    /**
     * Fills mUsername and personnelID. With no saved "currentUserName" it reads the default
     * basic-details row; otherwise it looks up the saved user. personnelID is later used to fetch
     * the user's villages and is passed to the save, modify and delete builders.
     */
    private void getBasicDetails() {
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor objCurBasicDetails = dbUtilObj.getBasicDetails();
            mUsername = objCurBasicDetails.getString(objCurBasicDetails.getColumnIndex("UserName"));
            personnelID = objCurBasicDetails.getString(objCurBasicDetails.getColumnIndex("personnelID"));
            objCurBasicDetails.close();
        } else {
            Cursor objCurBasicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = objCurBasicDetails.getString(objCurBasicDetails
                    .getColumnIndex("UserName"));
            personnelID = objCurBasicDetails.getString(objCurBasicDetails
                    .getColumnIndex("PersonnelID"));
            objCurBasicDetails.close();
        }
    }

    /**
     * Starts the re-registration date at today. The Calendar kept in the view's tag is what save
     * and edit store, while the text is what ValidateMandatoty checks for emptiness.
     */
    private void setCurrentDate() {
        final Calendar c = Calendar.getInstance();

        tvReRegistrationDate.setText(DateUtility.getFormatedDate(c, "dd-MM-yyyy"));
        tvReRegistrationDate.setTag(c);
    }

    /**
     * Shows the up arrow in the action bar. Its press arrives as android.R.id.home in
     * onOptionsItemSelected, which treats it as back.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Caches each view once so later code never calls findViewById again. The scanner is set not
     * to lock orientation, so the scan screen can rotate with the device.
     */
    private void bindView() {

        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        svFillAnimalReregistrationDetails = findViewById(R.id.svFillAnimalReregistrationDetails);
        etTagNumber = findViewById(R.id.etTagNumber);
        ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);
        llLastMovementTransaction = findViewById(R.id.llLastMovementTransaction);
        llReRegistrationDate = findViewById(R.id.llReRegistrationDate);
        tvReRegistrationDate = findViewById(R.id.tvReRegistrationDate);
        llNewOwnerDetails = findViewById(R.id.llNewOwnerDetails);
        tvNewOwnerDetails = findViewById(R.id.tvNewOwnerDetails);
        ll_AnimalDetails = findViewById(R.id.ll_AnimalDetails);
        etAnimalTagID = findViewById(R.id.etAnimalTagID);
        llSex = findViewById(R.id.llSex);
        swhSex = findViewById(R.id.swhSex);
        llSpecies = findViewById(R.id.llSpecies);
        swhSpecies = findViewById(R.id.swhSpecies);
        llBreed = findViewById(R.id.llBreed);
        tvBreed = findViewById(R.id.tvBreed);
        ll_RegistrationDetails = findViewById(R.id.ll_RegistrationDetails);
        llRegistrationDate = findViewById(R.id.llRegistrationDate);
        tvRegistrationDate = findViewById(R.id.tvRegistrationDate);
        etAgeYear = findViewById(R.id.etAgeYear);
        etAgeMonth = findViewById(R.id.etAgeMonth);
        llDateOfBirth = findViewById(R.id.llDateOfBirth);
        tvDateofBirth = findViewById(R.id.tvDateofBirth);
        tvBloodLevel = findViewById(R.id.tvBloodLevel);
        ll_ParentageDetails = findViewById(R.id.ll_ParentageDetails);
        etSireID = findViewById(R.id.etSireID);
        etSireSireID = findViewById(R.id.etSireSireID);
        etDamID = findViewById(R.id.etDamID);
        etDamSireID = findViewById(R.id.etDamSireID);
        ll_PregnancyDetails = findViewById(R.id.ll_PregnancyDetails);
        etNoOfCalving = findViewById(R.id.etNoOfCalving);
        llLastCalvingDate = findViewById(R.id.llLastCalvingDate);
        tvLastCalvingDate = findViewById(R.id.tvLastCalvingDate);
        llPregnancyStatus = findViewById(R.id.llPregnancyStatus);
        swhPregnancyStatus = findViewById(R.id.swhPregnancyStatus);
        llPregnancyMonth = findViewById(R.id.llPregnancyMonth);
        tvPregnancyMonth = findViewById(R.id.tvPregnancyMonth);
        llMilkingStatus = findViewById(R.id.llMilkingStatus);
        swhMilkingStatus = findViewById(R.id.swhMilkingStatus);
        ll_OtherDetails = findViewById(R.id.ll_OtherDetails);
        llImmediateMilkRecording = findViewById(R.id.llImmediateMilkRecording);
        swhImmediateMilkRecording = findViewById(R.id.swhImmediateMilkRecording);
        llRegistringOrgnization = findViewById(R.id.llRegistringOrgnization);
        tvRegistringOrgnization = findViewById(R.id.tvRegistringOrgnization);
        ll_ExistingOwnerDetails = findViewById(R.id.ll_ExistingOwnerDetails);
        tvOwnerName = findViewById(R.id.tvOwnerName);
        tvHamlet = findViewById(R.id.tvHamlet);
        tvVillage = findViewById(R.id.tvVillage);
        tvTehsil = findViewById(R.id.tvTehsil);
        tvDistrict = findViewById(R.id.tvDistrict);
        tvState = findViewById(R.id.tvState);
        tvPrice = findViewById(R.id.tvPrice);
        tvRemarks = findViewById(R.id.tvRemarks);
        llPreviousOwnerDetails = findViewById(R.id.llPreviousOwnerDetails);
        tvPreviousOwnerDetails = findViewById(R.id.tvPreviousOwnerDetails);
        // Listeners are attached only after every view is found, because the handlers touch many
        // of the fields above.
        registerClick();
        registerForEditorAction();
    }

    /**
     * The keyboard's search action on the tag field runs the same path as the search icon.
     * Returning true consumes the action; any other action returns false so default handling still
     * applies.
     */
    private void registerForEditorAction() {
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(AnimalReRegistration_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }
                return false;
            }
        });
    }

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llReRegistrationDate.setOnClickListener(click);
        llNewOwnerDetails.setOnClickListener(click);
    }

    /**
     * Opens a date picker for the re-registration date. The callback writes the chosen year, month
     * and day into the same Calendar object held in the view's tag and keeps its time of day. It
     * then checks the date against the animal's transactions and against today.
     */
    private void onClickReRegistrationDate() {
        DateUtility.showDatePickerDialog(this, tvReRegistrationDate, new DateUtility.OnDateSelection() {

            @Override
            public void selectedDate(int year, int monthOfYear, int dayOfMonth) {
                Calendar calRegistrationDate = (Calendar) tvReRegistrationDate.getTag();
                calRegistrationDate.set(Calendar.YEAR, year);
                calRegistrationDate.set(Calendar.MONTH, monthOfYear);
                calRegistrationDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // This format, with time and milliseconds, is the one passed to the validation
                // below and the one stored on save.
                String stringRegistrationDate = DateUtility.getFormatedDate(calRegistrationDate,
                        "yyyy-MM-dd HH:mm:ss.SSS");
                try {
                    StringBuilder sbErrorDate = new StringBuilder();

                    boolean isDateValid = true;
                    // With no earlier re-registration date held (a default date), the new date is
                    // passed as both the old and the new date. After modifyDetails has set
                    // OldReRegistartionDate, the stored old date string is passed as the first
                    // date instead.
                    if (DateUtility.isDefaultDate(objRegistrationInfo.OldReRegistartionDate)) {

                        isDateValid = Populate.validateReRegistrationDate(
                                dbUtilObj,
                                String.valueOf(objRegistrationInfo.AnimalID),
                                stringRegistrationDate,
                                stringRegistrationDate,
                                "RR",
                                "Re-Registartion",
                                sbErrorDate
                        );

                    } else {

                        isDateValid = Populate.validateReRegistrationDate(
                                dbUtilObj,
                                String.valueOf(objRegistrationInfo.AnimalID),
                                objRegistrationInfo.OldReRegistartionDateString,
                                stringRegistrationDate,
                                "RR",
                                "Re-Registartion",
                                sbErrorDate
                        );
                    }
                    // On failure the text collected in sbErrorDate is shown and both the text and
                    // the tag are cleared. ValidateMandatoty will then report a missing date until
                    // a valid one is picked.
                    if (isDateValid == false) {
                        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorDate.toString());
                        tvReRegistrationDate.setText("");
                        tvReRegistrationDate.setTag(null);
                        return;
                    }

                    // A positive day difference means the chosen day lies after today. Choosing
                    // tomorrow gives 1 and the date is cleared; choosing today gives 0 and the
                    // date is kept. Time of day is ignored.
                    long res = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(calRegistrationDate, Calendar.getInstance());
                    if (res > 0) {
                        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "The date of Re-Registration cannot be greater than the present date!!!");
                        tvReRegistrationDate.setText("");
                        tvReRegistrationDate.setTag(null);
                    }
                } catch (Exception ex) {

                }
            }
        });

    }

    /**
     * Lite mode is set only when the Lite view privilege is held without the full one. The request
     * code ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION ties the result to onActivityResult.
     */
    private void onClickNewOwnerDetails() {
        // All three branches open the owner screen with the same extras and the same request code.
        // They differ only in the static Constants.isLiteModeActivated value set just before the
        // screen starts.
        if (CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isView() && CommonUIUtility.ModulePrevileges.getOwnerRegistration().isView()) {
            Constants.isLiteModeActivated = false;
            // The result returns through onActivityResult, where the chosen owner's ID is read
            // from the result intent's action.
            Intent intentOwe = new Intent(AnimalReRegistration_Activity.this, OwnerRegistrationActivity.class);
            intentOwe.putExtra("OwnerUniqueID", selectedOwnerID);
            intentOwe.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
            startActivityForResult(intentOwe, Constants.ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION);
        } else if (CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isView()) {
            Constants.isLiteModeActivated = true;
            Intent intentOwe = new Intent(AnimalReRegistration_Activity.this, OwnerRegistrationActivity.class);
            intentOwe.putExtra("OwnerUniqueID", selectedOwnerID);
            intentOwe.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
            startActivityForResult(intentOwe, Constants.ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION);
        } else {
            Constants.isLiteModeActivated = false;
            Intent intentOwe = new Intent(AnimalReRegistration_Activity.this, OwnerRegistrationActivity.class);
            intentOwe.putExtra("OwnerUniqueID", selectedOwnerID);
            intentOwe.putExtra("FROM_ACTIVITY", "AnimalRegistrationActivity");
            startActivityForResult(intentOwe, Constants.ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION);
        }
    }

    /**
     * Loads the owner returned by the owner screen. Fields are read by column position (0 name, 6
     * ID, 14 gender and so on), so a change to the column order of the getOwnerDetails query
     * shifts them. newOwnerID is set here and compared with oldOwnerID in onClickSave. If the
     * cursor yields no row, grdOwner is still an empty object and newOwnerID keeps its earlier
     * value.
     */
    private void onSelectOwner(String ownerId) {
        selectedOwnerID = ownerId;
        grdOwner = new NewOwnerDetailsVO();
        Cursor curOwnerdata = dbUtilObj.getOwnerDetails(ownerId);
        if (DatabaseHelper.checkCursor(curOwnerdata)) {
            grdOwner.OwnerName = curOwnerdata.getString(0);
            newOwnerID = curOwnerdata.getString(6);
            objRegistrationInfo.New_OwnerUniqID = curOwnerdata.getString(6);
            grdOwner.Gender = curOwnerdata.getString(14);
            grdOwner.AffiliatedAgency = curOwnerdata.getString(2);
            grdOwner.VillageInstitution = curOwnerdata.getString(23);
            grdOwner.FarmerAssociationNumber = curOwnerdata.getString(7);
            grdOwner.BelowPovertyLine = curOwnerdata.getString(3);
            grdOwner.MobileNumber = curOwnerdata.getString(1);
            grdOwner.LandlineNumber = curOwnerdata.getString(5);

            // Only the owner's name is shown; the other fields stay in grdOwner.
            tvNewOwnerDetails.setText(grdOwner.OwnerName);
        }
    }

    /**
     * Finds the side menu views. The menu's search box and divider are hidden because this screen
     * shows no filter for the list.
     */
    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = findViewById(R.id.side_navigation_listview);
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    /**
     * Opens the side menu if it is closed and closes it if it is open, based on whether the menu
     * view is currently shown.
     */
    private void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Fades in the dimmed outside view and slides the menu in from the right. A tap on the outside
     * view calls toggleMenu, which closes the menu again.
     */
    private void showSlideMenu() {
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

    // Checking whether slideMenu is opened or not
    private boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Clears the list adapter and item listener before hiding, so no stale items or handlers
     * remain for the next time the menu opens.
     */
    private void hideSlideMenu() {
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
    }

    /**
     * Inflates one shared menu with save, edit, delete and reset; onPrepareOptionsMenu decides
     * what is visible and enabled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);

        return true;
    }

    /**
     * Visibility follows the user's privileges for this module, while enabled state follows the
     * flags. A hidden item stays hidden even when its flag is true, and a visible item is greyed
     * out until a search or modifyDetails turns its flag on.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getAnimalReregistration().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getAnimalReregistration().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getAnimalReregistration().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Every action handler is followed by invalidateOptionsMenu so the flag changes it made show
     * in the menu. Items not handled here return false and fall through to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            case R.id.action_save: {
                onClickSave();
                invalidateOptionsMenu();
                return true;
            }

            case R.id.action_edit: {
                onClickEdit();
                invalidateOptionsMenu();
                return true;
            }

            case R.id.action_delete: {
                onClickDelete();
                invalidateOptionsMenu();
                return true;
            }

            case R.id.action_reset: {
                onClickReset();
                invalidateOptionsMenu();
                return true;
            }
        }
        return false;
    }

    /**
     * reset clears the form and reloads the user details before the search dialog opens.
     * etTagNumber is handed over with its current text, because reset does not clear that field.
     */
    private void onClickSearchTagNumber() {
        reset();
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.All, onSelect);
    }

    /**
     * Clears the previous animal, creates a fresh RegistrationInfo and validates the typed tag
     * before any database lookup. The error text from validateTagNumber is shown unchanged.
     */
    private void search() {
        StringBuilder sbErrorTagNumber = new StringBuilder();
        ResetonSearch();

        objRegistrationInfo = new RegistrationInfo();

        if (CommonFunctions.validateTagNumber(etTagNumber.getText().toString(), sbErrorTagNumber) == false) {
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorTagNumber.toString());
            return;
        }

        // Save is enabled before the lookup starts; the failure paths in GetAnimalDetails and in
        // its dialogs turn it off again through onFailedLoadAnimalDetails.
        if (StringUtility.isNullString(etTagNumber.getText().toString()) == false) {
            isBtnSaveEnabled = true;
            isBtnModifyEnabled = false;
            isBtnDeleteEnabled = false;

            // Fresh movement list for this search; GetAnimalDetails_1 adds to it and
            // GetAnimalDetails_2 displays it.
            lastAnimalMovementDetails = new ArrayList<>();
            GetAnimalDetails();
        } else {
            swhSex.setChecked(false);
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Enter the tag number.");
        }
    }

    /**
     * Turns off all three actions and both owner rows, then refreshes the menu, so nothing can be
     * saved for a tag that did not load.
     */
    private void onFailedLoadAnimalDetails() {
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        llNewOwnerDetails.setEnabled(false);
        llPreviousOwnerDetails.setEnabled(false);
        invalidateOptionsMenu();
    }

    /**
     * Runs after the animal's fields are filled. It looks up the sire of the dam and the sire of
     * the sire from history, using the dam and sire IDs that GetAnimalDetails_1 wrote into the
     * form. Errors in these lookups are only logged, and the form is still shown.
     */
    private void onSuccessFullyLoadAnimalDetails() {
        try {

            boolean isDamSireID = StringUtility.isNullString(etDamID.getText().toString());
            boolean isSireID = StringUtility.isNullString(etSireID.getText().toString());

            if (StringUtility.isNullString(etDamID.getText().toString()) == false) {
                Cursor curdamtran = dbUtilObj.fetchAnimalHistoryDamTrans(etDamID.getText().toString());
                if (DatabaseHelper.checkCursor(curdamtran)) {
                    etDamSireID.setText(curdamtran.getString(0));
                }
            }

            if (StringUtility.isNullString(etSireID.getText().toString()) == false) {
                Cursor curSireTran = dbUtilObj.FetchAnimalHistorySireTrans(etSireID.getText().toString());
                if (DatabaseHelper.checkCursor(curSireTran)) {
                    etSireSireID.setText(curSireTran.getString(0));
                }
            }

            // Locks the tag field so the loaded record cannot be swapped under the form;
            // onClickReset unlocks it.
            etTagNumber.setEnabled(false);
        } catch (Exception ex) {
            Log.e("Error", "Error", ex);
        }

        // These steps run even when the lookups above throw, so the owner rows and the form stay
        // usable.
        llNewOwnerDetails.setEnabled(true);
        llPreviousOwnerDetails.setEnabled(true);
        svFillAnimalReregistrationDetails.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
    }

    /**
     * First stage of loading. It reads the user's state, finds the animal by tag and branches on
     * its status: an empty status or "Died" stops the load, "Alive" asks the user first, and any
     * other status continues straight to GetAnimalDetails_1. A tag with no animal row is checked
     * against older tag records to pick the error message. A false return also covers the dialog
     * cases, where loading resumes later.
     */
    private boolean GetAnimalDetails() {
        StringBuilder sbError = new StringBuilder();

        // GetAnimalDetails_1 rebuilds this list with the current owner at index 0 and the previous
        // owner at index 1; modifyDetails relies on that order.
        objRegistrationInfo.arrPreviousOwner.clear();

// Get the User Loggedin Village Data
        Cursor curUserificilage = CommonFunctions.GetVillagesOfUserWithAll(personnelID, dbUtilObj);

        Calendar.getInstance();

        // Column 5 of the user's village row is taken as the user's state and is compared with
        // AnimalState at the end of GetAnimalDetails_1.
        UserState = curUserificilage.getString(5);
        curUserificilage.close();

// Edit Text of Animal Tag Number is blank validation
        if (CommonFunctions.validateTagNumber(etTagNumber.getText().toString(),
                sbError) == false) {
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbError.toString());
            onFailedLoadAnimalDetails();
            return false;
        }

// after successful validation check if record is exist or not
// Get the Table Animal data having transactions
        curAnimalData = dbUtilObj.getAnimalDetailsByTagNumber(etTagNumber.getText().toString());

// if Record Exists if Status is not died
        if (DatabaseHelper.checkCursor(curAnimalData)) {
            AnimalSatus = curAnimalData.getString(curAnimalData.getColumnIndex("StatusDesc"));

            // An empty status is treated the same as "Died": the form is wiped and no operation is
            // allowed.
            if (StringUtility.isNullString(AnimalSatus)
                    || AnimalSatus.equalsIgnoreCase("Died")) {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Status Of Animal Is Died. No Operations will be performed.");
                resetAll();
                onFailedLoadAnimalDetails();
                return false;
            } else if (StringUtility.isNullString(AnimalSatus) == false
                    && AnimalSatus.equalsIgnoreCase("Alive")) {
                dialogNoPreviousMovement();
                return false;
            } else {
                return GetAnimalDetails_1();
            }
        } else// if Record does not exists
        {
// Get the Table Animal Tran data having transactions for Old Animal
// to check the Animal ReRegistration Doene or not
            Cursor curAnimaltranData = dbUtilObj
                    .getOldAnimalDetails(etTagNumber.getText().toString());
// if Old Record found
            if (DatabaseHelper.checkCursor(curAnimaltranData)) {
                String TagID = curAnimaltranData.getString(curAnimaltranData.getColumnIndex("AnimalTagID"));
                if (TagID.equalsIgnoreCase(etTagNumber.getText().toString().trim()))
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal is not registered.");
                else
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal is registered with : " + TagID);
            }
            // if Old Record not found no any animal similar to TagNumber exists
            else {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal is not registered.");
            }

            llNewOwnerDetails.setEnabled(false);
            isBtnSaveEnabled = false;
            onFailedLoadAnimalDetails();
            return false;
        }
    }

    /**
     * Second stage: copies the loaded row into the views and into objRegistrationInfo. It then
     * reads the last movement to work out the owner before that movement and, for a
     * re-registration, whether that transaction can be modified. Old and new owner IDs both start
     * as the current owner, so onClickSave rejects the form until another owner is chosen, unless
     * the status is "Sold".
     */
    private boolean GetAnimalDetails_1() {
        objRegistrationInfo.ownerID = curAnimalData.getString(curAnimalData.getColumnIndex("OwnerUniqID"));
        objRegistrationInfo.Old_OwnerUniqID = curAnimalData.getString(curAnimalData.getColumnIndex("OwnerUniqID"));
        // The animal ID comes from the DamID column; the same value keys the previous-owner
        // queries and the re-registration date validation.
        objRegistrationInfo.AnimalID = curAnimalData.getLong(curAnimalData.getColumnIndex("DamID"));
        objRegistrationInfo.Gender = curAnimalData.getString(curAnimalData.getColumnIndex("AnimalGender"));
        oldOwnerID = curAnimalData.getString(curAnimalData.getColumnIndex("OwnerUniqID"));
        newOwnerID = curAnimalData.getString(curAnimalData.getColumnIndex("OwnerUniqID"));

        etAnimalTagID.setText(etTagNumber.getText().toString());
        etAnimalTagID.setTag(etTagNumber.getText().toString());
        tvRegistringOrgnization.setText(curAnimalData.getString(curAnimalData.getColumnIndex("OrgName")));
        String Gender = curAnimalData.getString(curAnimalData.getColumnIndex("AnimalGender"));

        // Only "m" in any case turns the sex switch on; any other or empty value leaves it off.
        if (StringUtility.isNullString(Gender) == false
                && Gender.equalsIgnoreCase("m")) {
            swhSex.setChecked(true);
        } else {
            swhSex.setChecked(false);
        }

        String SpeciesName = curAnimalData.getString(curAnimalData.getColumnIndex("SpeciesName"));

        // "cattle" in any case sets the species to Cattle; every other value, including an empty
        // one, is stored as Buffalo.
        if (StringUtility.isNullString(SpeciesName) == false
                && SpeciesName.equalsIgnoreCase("cattle")) {
            swhSpecies.setChecked(true);
            objRegistrationInfo.objAnimalInfo.species = "Cattle";
        } else {
            swhSpecies.setChecked(false);
            objRegistrationInfo.objAnimalInfo.species = "Buffalo";
        }

        // BreedName is a comma-separated list, one entry per breed. The entries line up by
        // position with the blood-level entries below.
        String[] Breedarr = curAnimalData.getString(curAnimalData
                .getColumnIndex("BreedName")).split(",");

        ArrayList<String> arrBreedName = new ArrayList<String>();

        if (Breedarr.length >= 1) {
            for (int i = 0; i < Breedarr.length; i++) {
                arrBreedName.add(Breedarr[i]);
            }
        }

        tvBreed.setText(curAnimalData.getString(curAnimalData
                .getColumnIndex("BreedName")));
        String RegistrationDate = curAnimalData.getString(curAnimalData
                .getColumnIndex("RegistrationDt"));

        // The registration date is shown only when it parses; the tag holds the Calendar form.
        if (DateUtility.isDate(RegistrationDate)) {
            tvRegistrationDate.setText(DateUtility.getFormatedDate(RegistrationDate,
                    "dd-MM-yyyy"));
            tvRegistrationDate.setTag(DateUtility.getCalendar(RegistrationDate));
        }

        String BirthDt = curAnimalData.getString(curAnimalData
                .getColumnIndex("BirthDt"));

        // Age is worked out only when both dates parse, and from birth to registration rather than
        // to today, split into years and months by calculateAge.
        if (DateUtility.isDate(BirthDt) && DateUtility.isDate(RegistrationDate)) {
            tvDateofBirth.setText(DateUtility.getFormatedDate(BirthDt,
                    "dd-MM-yyyy"));
            tvDateofBirth.setTag(DateUtility.getCalendar(BirthDt));
            Age objAge = DateUtility.calculateAge(BirthDt, RegistrationDate);

            etAgeYear.setText(String.valueOf(objAge.getYears()));
            etAgeMonth.setText(String.valueOf(objAge.getMonths()));
        }

        // The raw string is kept because checkLastTransation receives it as text further down.
        LastTranDate = curAnimalData.getString(curAnimalData
                .getColumnIndex("LastTransactionDate"));
        lastTranDate = DateUtility.getCalendar(LastTranDate);
        // BloodLevelPercentage holds ";"-separated entries, and the second space-separated token
        // of each is the value. Each value is paired with the breed at the same index, and names
        // longer than three characters are cut to three. Example: breeds "Gir,Sahiwal" with levels
        // "a 50;b 50" give "Gir 50;Sah 50;", and the final substring drops the trailing semicolon
        // to show "Gir 50;Sah 50".
        String[] sarr = curAnimalData.getString(curAnimalData
                .getColumnIndex("BloodLevelPercentage")).split(";");

        // The block is skipped when the first blood entry or the first breed name is empty,
        // leaving the blood level blank.
        if (!(StringUtility.isNullString(sarr[0]) == true
                || arrBreedName.size() == 0 || StringUtility
                .isNullString(arrBreedName.get(0)) == true)) {
            String strBloodLev = "";

            for (int i = 0; i < sarr.length; i++) {
                String[] sarrBValue = sarr[i].split(" ");
                if (arrBreedName.size() > 1) {
                    if (arrBreedName.get(i).length() > 3) {
                        strBloodLev = strBloodLev
                                + arrBreedName.get(i).substring(0, 3) + " "
                                + sarrBValue[1] + ";";
                    } else {
                        strBloodLev = strBloodLev + arrBreedName.get(i) + " "
                                + sarrBValue[1] + ";";
                    }
                } else {
                    if (arrBreedName.get(i).length() > 3) {
                        strBloodLev = strBloodLev
                                + arrBreedName.get(i).substring(0, 3) + " "
                                + sarrBValue[1] + ";";
                    } else {
                        strBloodLev = strBloodLev + arrBreedName.get(i) + " "
                                + sarrBValue[1] + ";";
                    }
                }
            }

            tvBloodLevel.setText(strBloodLev.substring(0,
                    (strBloodLev.length() - 1)));
        }

        // Boolean.parseBoolean accepts only "true" in any case, so a stored "Y" or "1" leaves the
        // switch off.
        String IsImmediateMilkRecording = curAnimalData.getString(curAnimalData
                .getColumnIndex("IsImmediateMilkRecording"));

        if (StringUtility.isNullString(IsImmediateMilkRecording) == false) {
            swhImmediateMilkRecording.setChecked(Boolean
                    .parseBoolean(IsImmediateMilkRecording));
        } else {
            swhImmediateMilkRecording.setChecked(false);
        }

        String LastCalvingDt = curAnimalData.getString(curAnimalData
                .getColumnIndex("LastCalvingDt"));

        if (StringUtility.isNullString(LastCalvingDt) == false) {
            tvLastCalvingDate.setText(DateUtility.getFormatedDate(LastCalvingDt,
                    "dd-MM-yyyy"));
            tvLastCalvingDate.setTag(DateUtility.getCalendar(LastCalvingDt));
        }

        String CalvingCount = curAnimalData.getString(curAnimalData
                .getColumnIndex("CalvingCount"));

        etNoOfCalving.setText(CalvingCount);

        // A calving date without a calving count is shown as one calving.
        if (!StringUtility.isNullString(LastCalvingDt)
                && StringUtility.isNullString(CalvingCount))
            etNoOfCalving.setText("1");

        String PregnantFlg = curAnimalData.getString(curAnimalData
                .getColumnIndex("PregnantFlg"));

        // The pregnancy month is filled only when PregnantFlg is "Y"; otherwise it keeps the empty
        // value set by resetViews.
        if (StringUtility.isNullString(PregnantFlg) == false
                && PregnantFlg.equalsIgnoreCase("Y")) {
            swhPregnancyStatus.setChecked(true);
            tvPregnancyMonth.setText(curAnimalData.getString(curAnimalData
                    .getColumnIndex("pregnancymonth")));
        } else {
            swhPregnancyStatus.setChecked(false);
        }

        String InMilkFlg = curAnimalData.getString(curAnimalData
                .getColumnIndex("InMilkFlg"));

        if (StringUtility.isNullString(InMilkFlg) == false
                && InMilkFlg.equalsIgnoreCase("y")) {
            swhMilkingStatus.setChecked(true);
        } else {
            swhMilkingStatus.setChecked(false);
        }

        String OwnerName = curAnimalData.getString(curAnimalData
                .getColumnIndex("OwnerName"));
        tvOwnerName.setText(OwnerName);
        objRegistrationInfo.FromOwnerName = OwnerName;

        // The village ID is the key for the tehsil, district and state lookups below.
        String LocID = curAnimalData.getString(curAnimalData
                .getColumnIndex("VillageID"));

        tvTehsil.setText(objRegistrationInfo.GetThehsil(LocID, dbUtilObj));

        // If LocID does not parse as an integer, locationID and the birth date fields keep their
        // defaults and loading carries on.
        try {
            objRegistrationInfo.objAnimalInfo.objOwnerInfo.locationID = Integer
                    .parseInt(LocID);
            String csDOB = curAnimalData.getString(curAnimalData
                    .getColumnIndex("BirthDt"));
            objRegistrationInfo.objAnimalInfo.objOwnerInfo.dobString = csDOB;

            if (DateUtility.isDate(csDOB)) {
                objRegistrationInfo.objAnimalInfo.objOwnerInfo.dob = DateUtility.getCalendar(csDOB);
            }
        } catch (Exception ex) {
        }

        tvHamlet.setText(curAnimalData.getString(curAnimalData
                .getColumnIndex("Hamlet")));
        tvVillage.setText(curAnimalData.getString(curAnimalData
                .getColumnIndex("VillageName")));
        tvDistrict.setText(objRegistrationInfo.GetDistrict(LocID, dbUtilObj));
        tvState.setText(objRegistrationInfo.GetState(LocID, dbUtilObj));
        // AnimalState keeps the state of the registered location, while ownerState may later be
        // replaced with the destination of the last movement. Only AnimalState is compared with
        // UserState.
        AnimalState = tvState.getText().toString();
        ownerState = tvState.getText().toString();
        // FetchDamSire returns "dam;sire". For example "D1;" splits to one element, so the dam
        // field is set and the sire field stays empty.
        String[] arrDamSireID = objRegistrationInfo.FetchDamSire(curAnimalData
                .getString(curAnimalData.getColumnIndex("DamID")), dbUtilObj).split(";");

        if (arrDamSireID.length >= 1 && !StringUtility.isNullString(arrDamSireID[0])) {
            etDamID.setText(arrDamSireID[0]);
        }

        if (arrDamSireID.length >= 2 && !StringUtility.isNullString(arrDamSireID[1])) {
            etSireID.setText(arrDamSireID[1]);
        }

        // The current owner is built from the location text just displayed and becomes index 0 of
        // arrPreviousOwner.
        RegistrationInfo.Owner objCurrentOwner = objRegistrationInfo.new Owner();
        objCurrentOwner.Name = curAnimalData.getString(curAnimalData
                .getColumnIndex("OwnerName"));
        objCurrentOwner.State = tvState.getText().toString();
        objCurrentOwner.District = tvDistrict.getText().toString();
        objCurrentOwner.Taluka = tvTehsil.getText().toString();
        objCurrentOwner.Village = tvVillage.getText().toString();
        objCurrentOwner.VillageID = curAnimalData
                .getInt(curAnimalData.getColumnIndex("VillageID"));
        objCurrentOwner.Hamlet = tvHamlet.getText().toString();
        objRegistrationInfo.arrPreviousOwner.add(objCurrentOwner);

        RegistrationInfo.Owner objPreviousOwner = objRegistrationInfo.new Owner();

        // Cursor on the animal's last movement. Everything down to the state check depends on it,
        // and with no row the owner section keeps the values from the animal row.
        Cursor curAnimalTranData = objRegistrationInfo.GetPreviousOwnerDetails(
                curAnimalData.getLong(curAnimalData
                        .getColumnIndex("DamID")), dbUtilObj);

        if (DatabaseHelper.checkCursor(curAnimalTranData)) {
            String FromOwnerLocation = curAnimalTranData.getString(
                    curAnimalTranData.getColumnIndex("FromOwnerLocation"));

            String FromOwnerName = curAnimalTranData.getString(curAnimalTranData
                    .getColumnIndex("FromOwnerName"));

            String ToOwnerLocation = curAnimalTranData.getString(
                    curAnimalTranData.getColumnIndex("ToOwnerLocation"));

            String ToOwnerName = curAnimalTranData.getString(curAnimalTranData
                    .getColumnIndex("ToOwnerName"));


            // LastMovType decides which row is shown and whether the transaction may be modified;
            // RecordCreatedBy is kept from the same row.
            LastMovType = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("MovementType"));
            RecordCreatedBy = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("CreatedBy"));
            objRegistrationInfo.LastTranOwnerOwnerName = FromOwnerName;
            objRegistrationInfo.LastTranOwnerOwnerName = FromOwnerName;
            objRegistrationInfo.LastTranOwnerLocation = FromOwnerLocation;

            objRegistrationInfo.MovementDateForDeleteString = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("MovementDate"));
            objRegistrationInfo.movementdateString = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("MovementDate"));

            // MovementDateForDelete keeps the last movement's date, and modifyDetails reuses it as
            // the old re-registration date. movementdate may be replaced below by the date of the
            // movement before a re-registration.
            objRegistrationInfo.movementdate = objRegistrationInfo.MovementDateForDelete = DateUtility.getCalendar(objRegistrationInfo.MovementDateForDeleteString);

            // Any movement type other than "R" is listed in the last-movement section with Modify
            // off; an "RR" row can be switched on just below.
            if (!LastMovType.trim().equalsIgnoreCase("R")) {
                LastAnimalMovementDetailsVO vo = new LastAnimalMovementDetailsVO();
                vo.visibility_Modify = false;
                vo.MovementType = LastMovType;
                vo.FromOwner = FromOwnerName;
                vo.FromLocation = FromOwnerLocation;
                vo.ToOwner = ToOwnerName;
                vo.ToLocation = ToOwnerLocation;

                lastAnimalMovementDetails.add(vo);
            }
            // For an "RR" movement, checkLastTransation is asked about the tag and LastTranDate.
            // If it accepts them, the listed row is marked modifiable and the movement before the
            // re-registration is loaded. Otherwise Edit and Delete stay off.
            if (LastMovType.trim().equalsIgnoreCase("RR")) {
                //Animal ReRegistred
                if (CommonFunctions.checkLastTransation(etTagNumber.getText().toString(), LastTranDate, dbUtilObj)) {
                    setModifiableLastMovementDetails(true);

                    Cursor curAnimalTranRat = objRegistrationInfo
                            .GetPreviousOwnerDetailsForARR(curAnimalData.getString(curAnimalData.getColumnIndex("DamID")), dbUtilObj);

                    if (DatabaseHelper.checkCursor(curAnimalTranRat)) {
                        String LastFromOwnerLocation = curAnimalTranRat.getString(
                                curAnimalTranRat
                                        .getColumnIndex("FromOwnerLocation"));

                        String LastFromOwnerName = curAnimalTranRat.getString(curAnimalTranRat
                                .getColumnIndex("FromOwnerName"));

                        // ToOwnerLocation and ToOwnerName are overwritten with the earlier
                        // movement's values, so the current-owner block further down uses that
                        // movement's destination.
                        ToOwnerLocation = curAnimalTranRat.getString(
                                curAnimalTranRat
                                        .getColumnIndex("ToOwnerLocation"));

                        ToOwnerName = curAnimalTranRat.getString(curAnimalTranRat
                                .getColumnIndex("ToOwnerName"));
                        LastMovType = curAnimalTranRat.getString(curAnimalTranRat
                                .getColumnIndex("MovementType"));

                        String dt = curAnimalTranRat.getString(curAnimalTranRat
                                .getColumnIndex("MovementDate"));

                        if (DateUtility.isDate(dt)) {
                            objRegistrationInfo.movementdateString = dt;
                            objRegistrationInfo.movementdate = DateUtility.getCalendar(dt);
                        }

                        // Kept for modifyDetails, which shows this owner and location as the
                        // existing owner when a re-registration is edited.
                        objRegistrationInfo.LastFromOwnerName = LastFromOwnerName;
                        objRegistrationInfo.LastFromOwnerLocation = LastFromOwnerLocation;
                    }
                    if (curAnimalTranRat != null) {
                        curAnimalTranRat.close();
                    }
                } else {
                    isBtnDeleteEnabled = false;
                    isBtnModifyEnabled = false;
                    setModifiableLastMovementDetails(false);
                }
            }

// Get Previous Data of Owner; missing parts stay empty
            String[] arrFromOwner = (StringUtility.isNullString(FromOwnerLocation) ? "" : FromOwnerLocation).split(";");
            String PreState = "", PreDist = "", PreTehsil = "", PreVillage = "", PreHamlet = "";
            // Missing parts stop at the first index out of range. For example "S;D;T" fills state,
            // district and tehsil, then index 3 throws and village and hamlet stay empty.
            try {
                PreState = arrFromOwner[0];
                PreDist = arrFromOwner[1];
                PreTehsil = arrFromOwner[2];
                PreVillage = arrFromOwner[3];
                PreHamlet = arrFromOwner[4];
            } catch (Exception ex) {
            }

// previous Current Owner Location; missing parts stay empty
            String[] arrToOwner = (StringUtility.isNullString(ToOwnerLocation) ? "" : ToOwnerLocation).split(";");
            String TState = "", TDist = "", TTehsil = "", TVillage = "", THamlet = "";
            // Same split for the destination location, with the same rule for missing parts.
            try {
                TState = arrToOwner[0];
                TDist = arrToOwner[1];
                TTehsil = arrToOwner[2];
                TVillage = arrToOwner[3];
                THamlet = arrToOwner[4];
            } catch (Exception ex) {
            }

// Get Village and Hamlet Name ID
            Cursor curVillageIDName = objRegistrationInfo.GetVillageHamletIDs(PreVillage, PreHamlet, dbUtilObj);
            try {
// First Rcord
                curVillageIDName.moveToFirst();
                objPreviousOwner.Name = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("FromOwnerName"));
                objPreviousOwner.Remarks = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("ToOwnerRemarks"));
                objPreviousOwner.State = PreState;
                objPreviousOwner.District = PreDist;
                objPreviousOwner.Taluka = PreTehsil;
                objPreviousOwner.Village = PreVillage;
                objPreviousOwner.Hamlet = PreHamlet;

// Village and Hamlet IDs of the previous owner
                try {
                    if (DatabaseHelper.checkCursor(curVillageIDName)) {
                        curVillageIDName.moveToFirst();
                        objPreviousOwner.VillageID = curVillageIDName.getInt(0);
                        curVillageIDName.moveToNext();
                        objPreviousOwner.HamletID = curVillageIDName.getInt(0);
                    }
                } catch (Exception ex) {

                }
                // An empty price is stored as 0.00; otherwise it is parsed with getFloat and shown
                // with String.valueOf.
                String amount = curAnimalTranData.getString(curAnimalTranData.getColumnIndex("Price"));
                if (!StringUtility.isNullString(amount)) {
                    objPreviousOwner.Amount = CommonFunctions.getFloat(amount);
                } else {
                    objPreviousOwner.Amount = 0.00f;
                }

                // The previous owner becomes index 1 of arrPreviousOwner, after the current owner
                // added earlier.
                objRegistrationInfo.arrPreviousOwner.add(objPreviousOwner);
                tvPrice.setText(String.valueOf(objPreviousOwner.Amount));
                tvRemarks.setText(objPreviousOwner.Remarks);
            } catch (Exception ex) {
            }
            if (curVillageIDName != null) {
                curVillageIDName.close();
            }
// Set the Current Owner
            try {
                // When the movement's destination owner differs from the displayed owner (ignoring
                // case), the destination owner and location replace it. If the owner table's name
                // for that owner also differs, the table's name and location win. The comparisons
                // ignore case, so a difference only in letter case keeps the earlier values.
                if (!tvOwnerName.getText().toString().equalsIgnoreCase(ToOwnerName)) {
                    tvOwnerName.setText(ToOwnerName);
                    objRegistrationInfo.FromOwnerName = ToOwnerName;
                    tvState.setText(TState);
                    ownerState = TState;
                    tvDistrict.setText(TDist);
                    tvTehsil.setText(TTehsil);
                    tvVillage.setText(TVillage);
                    tvHamlet.setText(THamlet);

                    Cursor curindividual = objRegistrationInfo.GetOwnerDetailsByName(ToOwnerName, dbUtilObj);
                    if (DatabaseHelper.checkCursor(curindividual)) {
                        String OwnerName1 = curindividual.getString(curindividual.getColumnIndex("OwnerName"));
                        if (!tvOwnerName.getText().toString().equalsIgnoreCase(OwnerName1)) {
                            tvOwnerName.setText(OwnerName1);
                            objRegistrationInfo.FromOwnerName = OwnerName1;
                            String LocID1 = curindividual.getString(curindividual.getColumnIndex("VillageID"));
                            tvState.setText(objRegistrationInfo.GetState(LocID1, dbUtilObj));
                            ownerState = tvState.getText().toString();
                            tvDistrict.setText(objRegistrationInfo.GetDistrict(LocID1, dbUtilObj));
                            tvTehsil.setText(objRegistrationInfo.GetThehsil(LocID1, dbUtilObj));
                            tvVillage.setText(curindividual.getString(curindividual.getColumnIndex("VillageName")));
                            tvHamlet.setText(curindividual.getString(curindividual.getColumnIndex("HamletName")));
                        }
                    }
                    if (curindividual != null) {
                        curindividual.close();
                    }
                }
                // Joined as "state;district;tehsil;village;hamlet", the same order the split code
                // above reads.
                objRegistrationInfo.FromOwnerLocation = tvState.getText().toString() + ";" + tvDistrict.getText().toString() + ";" + tvTehsil.getText().toString() + ";" + tvVillage.getText().toString() + ";" + tvHamlet.getText().toString();
            } catch (Exception ex) {
            }
        }
        if (curAnimalTranData != null) {
            curAnimalTranData.close();
        }
        // The state check uses the location from the animal row, not the movement destination. On
        // a mismatch the method returns false, and loading resumes from the Yes button of
        // dialogAnotherState.
        if (!AnimalState.equalsIgnoreCase(UserState)) {
            dialogAnotherState();
            return false;
        }
        return GetAnimalDetails_2();
    }

    /**
     * Only the final entry of the list is flagged; a null or empty list is left alone.
     */
    private void setModifiableLastMovementDetails(boolean isReRegistred) {

        if (lastAnimalMovementDetails != null && lastAnimalMovementDetails.size() > 0) {

            lastAnimalMovementDetails.get(lastAnimalMovementDetails.size() - 1).visibility_Modify = isReRegistred;

        }
    }

    /**
     * Last stage, reached directly or from the state dialog. It enables the new-owner row, shows
     * the movement rows and finishes the load; it returns true only for completeness, since dialog
     * callers ignore the result.
     */
    private boolean GetAnimalDetails_2() {
        llNewOwnerDetails.setEnabled(true);
        displayLastAnimalMovementDetails(lastAnimalMovementDetails);
        onSuccessFullyLoadAnimalDetails();
        return true;
    }

    /**
     * Asked for an "Alive" animal. Yes resumes loading with curAnimalData still on its row; No
     * wipes the form. The dialog cannot be cancelled, so one of the two buttons must be pressed.
     */
    private void dialogNoPreviousMovement() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("No previous Movement Transation has been done for Animal, Do you want to continue?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GetAnimalDetails_1();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ResetAnimalDetails(true);
                Reset();
                onFailedLoadAnimalDetails();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Asked when the animal's state differs from the user's. Yes skips the check and finishes
     * loading; No wipes the form and disables the actions.
     */
    private void dialogAnotherState() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnimalReRegistration_Activity.this);
        builder.setMessage("Animal is from Another State, Do you want to Proceed?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GetAnimalDetails_2();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ResetAnimalDetails(true);
                onFailedLoadAnimalDetails();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * With no rows the section stays hidden. Replacing the fragment in the container means
     * repeated searches do not stack copies.
     */
    private void displayLastAnimalMovementDetails(ArrayList<LastAnimalMovementDetailsVO> lastMovementDetails) {
        if (lastMovementDetails == null || lastMovementDetails.size() <= 0)
            return;

        llLastMovementTransaction.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("lastMovementDetails", lastMovementDetails);
        Fragment lastMovementDetailsFragment = new LastAnimalMovementDetails_Fragment();
        lastMovementDetailsFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrame,
                lastMovementDetailsFragment);
        fragmentTransaction.commit();
    }

    /**
     * Full reset from the menu. Unlike a search, it also empties the tag field and unlocks it.
     */
    private void onClickReset() {
        reset();
        etTagNumber.setText("");
        etTagNumber.setEnabled(true);
    }

    /**
     * Recreates the DatabaseHelper and re-reads the user's details, besides clearing the form,
     * restoring today's date and refreshing the menu.
     */
    private void reset() {
        resetAll();
        setCurrentDate();
        initDatabaseHelper();
        getBasicDetails();
        invalidateOptionsMenu();
    }

    /**
     * Turns off all actions and clears both the views and the loaded state.
     */
    private void resetAll() {
        isBtnDeleteEnabled = false;
        isBtnModifyEnabled = false;
        isBtnSaveEnabled = false;
        resetViews();
        resetVariables();
    }

    /**
     * Same steps as resetAll, used through ResetonSearch at the start of each search.
     */
    private void resetBeforeSearch() {
        isBtnDeleteEnabled = false;
        isBtnModifyEnabled = false;
        isBtnSaveEnabled = false;
        resetViews();
        resetVariables();
    }

    /**
     * Blanks every detail view and hides the form and movement sections. etTagNumber is not
     * touched, so a search keeps the typed tag.
     */
    private void resetViews() {
        svFillAnimalReregistrationDetails.setVisibility(View.GONE);
        llLastMovementTransaction.setVisibility(View.GONE);
        tvReRegistrationDate.setText("");
        tvReRegistrationDate.setTag(null);
        tvNewOwnerDetails.setText("");
        etAnimalTagID.setText("");
        swhSex.setChecked(false);
        swhSpecies.setChecked(false);
        tvBreed.setText("");
        tvRegistrationDate.setText("");
        tvReRegistrationDate.setTag(null);

        etAgeYear.setText("");
        etAgeMonth.setText("");
        tvDateofBirth.setText("");
        tvDateofBirth.setTag(null);
        tvBloodLevel.setText("");
        etSireID.setText("");
        etSireSireID.setText("");
        etDamID.setText("");
        etDamSireID.setText("");
        etNoOfCalving.setText("");
        tvLastCalvingDate.setText("");
        tvLastCalvingDate.setTag(null);
        swhPregnancyStatus.setChecked(false);
        tvPregnancyMonth.setText("");
        swhMilkingStatus.setChecked(false);
        swhImmediateMilkRecording.setChecked(false);
        tvRegistringOrgnization.setText("");
        tvOwnerName.setText("");
        tvHamlet.setText("");
        tvVillage.setText("");
        tvTehsil.setText("");
        tvDistrict.setText("");
        tvState.setText("");
        tvPrice.setText("");
        tvRemarks.setText("");
        tvPreviousOwnerDetails.setText("");
    }

    /**
     * With objRegistrationInfo and curAnimalData set to null, save, modify and delete need a new
     * search. The menu is refreshed so the cleared flags show at once.
     */
    private void resetVariables() {
        isBtnDeleteEnabled = false;
        isBtnModifyEnabled = false;
        isBtnSaveEnabled = false;
        objRegistrationInfo = null;
        lastAnimalMovementDetails = null;
        UserState = "";
        curAnimalData = null;
        AnimalSatus = "";
        newOwnerID = "";
        oldOwnerID = "";
        LastTranDate = "";
        lastTranDate = null;
        AnimalState = "";
        ownerState = "";
        LastMovType = "";
        RecordCreatedBy = "";
        selectedOwnerID = "";
        grdOwner = null;

        invalidateOptionsMenu();
    }

    private void ResetonSearch() {
        resetBeforeSearch();
    }

    /**
     * The clearInfo argument is not read; both values give a full Reset.
     */
    private void ResetAnimalDetails(boolean clearInfo) {
        Reset();
    }

    /**
     * Clears the loaded state first, then the views.
     */
    private void Reset() {
        resetVariables();
        resetViews();
    }

    /**
     * Save rules: the date must be present and not in the future, and a new owner must be chosen.
     * Then either the new owner ID must differ from the old one or the status must be "Sold". For
     * example, a "Sold" animal saves with the same owner, while any other status is rejected when
     * the chosen owner's name matches the displayed owner, even with a different ID.
     */
    private void onClickSave() {
        if (ValidateMandatoty() == true) {
            // The chosen date is copied into RegistrationInfo before the owner checks, so a later
            // save or edit uses the last date picked.
            objRegistrationInfo.ReRegistartionDate = (Calendar) tvReRegistrationDate.getTag();
            objRegistrationInfo.ReRegistartionDateString = DateUtility.getFormatedDate(
                    (Calendar) tvReRegistrationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

            if (grdOwner == null) {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration...");
                return;
            }
            if (StringUtility.isNullString(newOwnerID)) {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration");
                return;
            } else if ((!oldOwnerID.equalsIgnoreCase(newOwnerID)
                    && grdOwner != null)
                    || AnimalSatus
                    .equalsIgnoreCase("Sold")) {
                if (grdOwner.OwnerName.equalsIgnoreCase(tvOwnerName.getText()
                        .toString())
                        && AnimalSatus.equalsIgnoreCase("Sold") == false) {
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration");
                    return;
                }
                showSaveConfirmDialog();
            } else {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration");
            }
        }
    }

    private void showSaveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnimalReRegistration_Activity.this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SaveDetails();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * SaveRRDetails fills listQuery and may write error text. Female ("F") animals use the Dam
     * procedure and all others the Sire procedure. A non-empty string from ExecuteSql means
     * failure. On success a message is queued and the form is cleared. When SaveRRDetails returns
     * false with no error text, the result is still reported as a successful save.
     */
    private void SaveDetails() {

        ArrayList<String> listQuery = new ArrayList<String>();
        StringBuilder sbErrorSpecialCharacters = new StringBuilder();

        String ProsedureName = "INST_AnimalReRegistration_Dam";
        if (objRegistrationInfo.SaveRRDetails(
                "AnimalReRegistration",
                personnelID, sbErrorSpecialCharacters, dbUtilObj, listQuery)) {

            if (objRegistrationInfo.Gender.equalsIgnoreCase("F"))
                ProsedureName = "INST_AnimalReRegistration_Dam";
            else {
                ProsedureName = "INST_AnimalReRegistration_Sire";
            }

            String errorMsg = dbUtilObj.ExecuteSql(listQuery, ProsedureName);
            if (!StringUtility.isNullString(errorMsg)) {

                sbErrorSpecialCharacters.append("Please Contact to admin.\n" + errorMsg);

                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());

                return;
            }

            // The message is queued only after ExecuteSql reports no error, so a failed write
            // sends nothing.
            new GenerateMessage(ProsedureName, etTagNumber.getText().toString(), null, null, false, AnimalReRegistration_Activity.this).execute();

            onSuccessfullyReRegistrationSave();
            Reset();
            return;
        } else {
            try {
                if (!StringUtility.isNullString(sbErrorSpecialCharacters.toString())) {
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());
                } else {
                    onSuccessfullyReRegistrationSave();
                }
            } catch (Exception ex) {
                onSuccessfullyReRegistrationSave();
            }
        }
    }

    /**
     * Shows the success message and clears the whole form; the tag field stays locked until the
     * Reset menu action.
     */
    private void onSuccessfullyReRegistrationSave() {
        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal Re-Registration Transaction Done Successfully.");
        ResetonSearch();
        Reset();
    }

    /**
     * Checks that a re-registration date is shown and is not after today; a date equal to today
     * gives 0 and passes.
     */
    private boolean ValidateMandatoty() {
        if (StringUtility.isNullString(tvReRegistrationDate.getText()
                .toString())) {
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Enter the Re-Registration Date.");
            return false;
        }

        long res = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                (Calendar) tvReRegistrationDate.getTag(), Calendar.getInstance());

        if (res > 0) {
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Future Re-Registration Date is not allowed.");
            return false;
        }

        return true;
    }

    /**
     * Needs only a non-empty tag; the record itself comes from the earlier search and
     * modifyDetails.
     */
    private void onClickDelete() {
        try {
            if (!StringUtility.isNullString(etTagNumber.getText().toString())) {
                showDeleteConfirmDialog();
            } else {
                ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please select Tag Number & Record.");
                return;
            }
        } catch (Exception ex) {
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal is in used in transaction, can not be deleted.");
            return;
        }
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnimalReRegistration_Activity.this);
        builder.setMessage("Are you sure to delete Re-Registration Transaction,It will delete data for permanently");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteProcess();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Deletes the loaded re-registration. The tag number is parsed as a long into tagID and
     * tagdamID. DeleteRRDetails fills the query list and the two history arrays. The procedure
     * name follows the gender rule used in SaveDetails. Only after a clean ExecuteSql are the last
     * transaction date updated and the messages queued.
     */
    private void DeleteProcess() {
        objRegistrationInfo.objAnimalInfo.tagID = CommonFunctions.getLong(etTagNumber.getText().toString());

        if (!StringUtility.isNullString(etTagNumber.getText().toString())) {
            objRegistrationInfo.objAnimalInfo.tagdamID = CommonFunctions.getLong(etTagNumber.getText().toString());
        }

        StringBuilder sbErrorSpecialCharacters = new StringBuilder();

        String ProsedureName = "DEL_AnimalReRegistration_Dam";
        // Two slots that DeleteRRDetails fills and GenerateMessage receives as separate arguments.
        String[][] saHistoryData = new String[2][];

        ArrayList<String> listQuery = new ArrayList<String>();

        objRegistrationInfo.DeleteRRDetails(
                "AnimalReRegistration", personnelID,
                sbErrorSpecialCharacters, dbUtilObj, listQuery, saHistoryData);

        if (objRegistrationInfo.Gender.equalsIgnoreCase("F"))
            ProsedureName = "DEL_AnimalReRegistration_Dam";
        else {
            ProsedureName = "DEL_AnimalReRegistration_Sire";
        }

        String errorMsg = dbUtilObj.ExecuteSql(listQuery, ProsedureName);

        if (StringUtility.isNullString(errorMsg)) {
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
            // Two messages are queued: one carrying the history data with the flag set to true,
            // and one plain message with no history.
            new GenerateMessage(ProsedureName, etTagNumber.getText().toString().trim(), saHistoryData[0], saHistoryData[1], true, AnimalReRegistration_Activity.this).execute();
            new GenerateMessage(ProsedureName, etTagNumber.getText().toString(), null, null, false, AnimalReRegistration_Activity.this).execute();
            onSuccessfullyReRegistrationDelete();
            Reset();
            return;
        } else {
            sbErrorSpecialCharacters.append("Please Contact to admin.\n" + errorMsg);
            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());
            return;
        }
    }

    private void onSuccessfullyReRegistrationDelete() {
        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal Re-Registration Transaction Deleted Successfully.");
        ResetonSearch();
        Reset();
    }

    /**
     * Switches the loaded record into modify mode: Edit and Delete on, Save off. The new owner
     * becomes the current owner from the animal row, the date becomes that of the last movement,
     * and the owner before the re-registration is shown as the existing owner. The details
     * argument is not read.
     */
    public void modifyDetails(LastAnimalMovementDetailsVO details) {
        // The last movement's date becomes the old re-registration date, which
        // onClickReRegistrationDate then passes to date validation.
        objRegistrationInfo.OldReRegistartionDate = objRegistrationInfo.MovementDateForDelete;
        objRegistrationInfo.OldReRegistartionDateString = objRegistrationInfo.MovementDateForDeleteString;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;
        isBtnSaveEnabled = false;

        try {
            grdOwner = new NewOwnerDetailsVO();
            grdOwner.OwnerName = curAnimalData.getString(curAnimalData.getColumnIndex("OwnerName"));
            // Gender "M" in any case is shown as Male; every other value becomes Female.
            grdOwner.Gender = curAnimalData.getString(curAnimalData.getColumnIndex("Gender")).equalsIgnoreCase("M") ? "Male" : "Female";
            grdOwner.AffiliatedAgency = curAnimalData.getString(curAnimalData.getColumnIndex("AgencyName"));
            grdOwner.VillageInstitution = curAnimalData.getString(curAnimalData.getColumnIndex("DCSCode"));
            grdOwner.FarmerAssociationNumber = curAnimalData.getString(curAnimalData.getColumnIndex("AssociationNo"));
            grdOwner.BelowPovertyLine = curAnimalData.getString(curAnimalData.getColumnIndex("BelowPovertyLineFlg"));
            grdOwner.MobileNumber = curAnimalData.getString(curAnimalData.getColumnIndex("CellNo"));
            grdOwner.LandlineNumber = curAnimalData.getString(curAnimalData.getColumnIndex("LandLineNo"));
            tvNewOwnerDetails.setText(grdOwner.OwnerName);
            tvReRegistrationDate.setText(DateUtility.getFormatedDate(objRegistrationInfo.MovementDateForDelete, "dd-MM-yyyy"));
            tvReRegistrationDate.setTag((objRegistrationInfo.MovementDateForDelete));
            // Loads the owner before the previous one and puts it in slot 1 of arrPreviousOwner,
            // or appends it when the list holds only the current owner. A location with fewer than
            // five parts throws during the split and leaves the later fields unset.
            Cursor curOwnerDataPrevious = dbUtilObj
                    .GetPerviousOfPriviousOwnerDetailsForARR(String.valueOf(objRegistrationInfo.AnimalID));

            RegistrationInfo.Owner objPreviousOwner = objRegistrationInfo.new Owner();

            try {

                objPreviousOwner.Name = curOwnerDataPrevious.getString(curOwnerDataPrevious.getColumnIndex("FromOwnerName"));
                String[] arrFromOwner =
                        curOwnerDataPrevious.getString(
                                curOwnerDataPrevious
                                        .getColumnIndex("FromOwnerLocation")).split(
                                ";");

                objPreviousOwner.State = arrFromOwner[0];
                objPreviousOwner.District = arrFromOwner[1];
                objPreviousOwner.Taluka = arrFromOwner[2];
                objPreviousOwner.Village = arrFromOwner[3];
                objPreviousOwner.Hamlet = arrFromOwner[4];
                objPreviousOwner.Amount = 0.00f;
            } catch (Exception ex) {

            } finally {
                // Runs even when reading the cursor failed, but stores the owner only when a name
                // was read.
                if (!StringUtility.isNullString(objPreviousOwner.Name)) {
                    if (objRegistrationInfo.arrPreviousOwner.size() > 1) {
                        objRegistrationInfo.arrPreviousOwner.set(1, objPreviousOwner);
                    } else {
                        objRegistrationInfo.arrPreviousOwner.add(objPreviousOwner);
                    }
                }
            }
        } catch (Exception ex) {

        }

        try {
            // The owner before the re-registration is shown as the existing owner. The location is
            // applied only when it has at least three parts, and village and hamlet stay blank
            // when absent.
            tvOwnerName.setText(objRegistrationInfo.LastFromOwnerName);
            String[] arrLocation = objRegistrationInfo.LastFromOwnerLocation.split(";");
            if (arrLocation.length >= 3) {
                tvState.setText(arrLocation[0]);
                tvDistrict.setText(arrLocation[1]);
                tvTehsil.setText(arrLocation[2]);
                tvVillage.setText(arrLocation.length > 3 ? arrLocation[3] : "");
                tvHamlet.setText(arrLocation.length > 4 ? arrLocation[4] : "");
            }
        } catch (Exception ex) {

        }

        invalidateOptionsMenu();
    }

    /**
     * Same date and owner checks as save. It rejects a new owner whose name matches the FromOwner
     * of the first movement row, and it needs at least one movement row.
     */
    private void onClickEdit() {
        try {
            if (ValidateMandatoty() == true) {
                objRegistrationInfo.ReRegistartionDate = (Calendar) tvReRegistrationDate.getTag();
                objRegistrationInfo.ReRegistartionDateString = DateUtility.getFormatedDate(
                        (Calendar) tvReRegistrationDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

                if (grdOwner == null) {
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration...");
                    return;
                }
                if (lastAnimalMovementDetails != null
                        && lastAnimalMovementDetails.size() != 0) {
                    if (grdOwner.OwnerName.equalsIgnoreCase(lastAnimalMovementDetails.get(0).FromOwner)) {
                        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration...");
                        return;
                    }

                    showModifyConfirmDialog();
                } else {
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Please Select New Owner for Re-Registration...");
                }
            }
        } catch (Exception ex) {

        }
    }

    private void showModifyConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AnimalReRegistration_Activity.this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ModifyAnimalDetails();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Modify is a delete followed by a fresh insert, run as two separate ExecuteSql calls with the
     * delete first. Messages for the delete are queued before ModifyRRDetails builds the insert
     * queries, which use the Dam or Sire procedure by the same gender rule.
     */
    private void ModifyAnimalDetails() {
        objRegistrationInfo.objAnimalInfo.tagID = CommonFunctions.getLong(etTagNumber
                .getText().toString());

        if (!StringUtility.isNullString(etTagNumber.getText().toString())) {
            objRegistrationInfo.objAnimalInfo.tagdamID = CommonFunctions.getLong(etTagNumber.getText().toString());
        }

        StringBuilder sbErrorSpecialCharacters = new StringBuilder();

        String[][] saHistoryData = new String[2][];
        String ProsedureName = "DEL_AnimalReRegistration_Dam";
        ArrayList<String> listQuery = new ArrayList<String>();

        objRegistrationInfo.DeleteRRDetails(
                "AnimalReRegistration", personnelID,
                sbErrorSpecialCharacters, dbUtilObj, listQuery, saHistoryData);

        if (objRegistrationInfo.Gender.equalsIgnoreCase("F"))
            ProsedureName = "DEL_AnimalReRegistration_Dam";
        else {
            ProsedureName = "DEL_AnimalReRegistration_Sire";
        }

        String errorMsg = dbUtilObj.ExecuteSql(listQuery, ProsedureName);

        if (StringUtility.isNullString(errorMsg)) {

            new GenerateMessage(ProsedureName, etTagNumber.getText().toString().trim(), saHistoryData[0], saHistoryData[1], true, AnimalReRegistration_Activity.this, false).execute();
            new GenerateMessage(ProsedureName, etTagNumber.getText().toString(), null, null, false, AnimalReRegistration_Activity.this, false).execute();

            ArrayList<String> listQuery_Save = new ArrayList<String>();

            String ProsedureName_Save = "INST_AnimalReRegistration_Dam";

            if (objRegistrationInfo.ModifyRRDetails("AnimalReRegistration", personnelID, sbErrorSpecialCharacters, dbUtilObj, listQuery_Save)) {
                if (objRegistrationInfo.Gender.equalsIgnoreCase("F"))
                    ProsedureName_Save = "INST_AnimalReRegistration_Dam";
                else {
                    ProsedureName_Save = "INST_AnimalReRegistration_Sire";
                }

                String errorMsg_Save = dbUtilObj.ExecuteSql(listQuery_Save, ProsedureName_Save);

                if (!StringUtility.isNullString(errorMsg_Save)) {
                    sbErrorSpecialCharacters.append("Please Contact to admin.\n"
                            + errorMsg_Save);
                    ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());
                    return;
                }
                new GenerateMessage(ProsedureName_Save, etTagNumber.getText().toString(), null, null, false, AnimalReRegistration_Activity.this).execute();
                onSuccessfullyReRegistrationModify();
            } else {
                try {
                    if (!StringUtility.isNullString(sbErrorSpecialCharacters.toString())) {
                        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());
                    } else {
                        onSuccessfullyReRegistrationModify();
                    }
                } catch (Exception ex) {
                    onSuccessfullyReRegistrationModify();
                }
            }

        } else {
            sbErrorSpecialCharacters.append("Please Contact to admin.\n"
                    + errorMsg);

            ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, sbErrorSpecialCharacters.toString());
        }
    }

    private void onSuccessfullyReRegistrationModify() {
        ErrorHandler.showErrorDialog(AnimalReRegistration_Activity.this, "Animal Re-Registration Updated Successfully.");
        ResetonSearch();
        Reset();
    }

    /**
     * Public with a View argument so a layout onClick attribute can call it; the scan result comes
     * back through onActivityResult. If launching the scanner throws, the tag field is emptied.
     */
    public void onClickBarcodeScanner(View view) {
        CommonFunctions.hideKeyboard(this);
        try {
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    // Get the results:
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION is the request code used when the owner
        // registration screen is opened from the new-owner row. Every other request code is handed
        // to the ZXing parser as a possible barcode scan. A cancelled owner screen leaves the chosen owner unchanged.
        if (requestCode == Constants.ANIMAL_RE_REGISTRATION_NEW_OWNER_SELECTION) {
            if (resultCode != Activity.RESULT_CANCELED) {
// Owner selected on the owner registration screen
                onSelectOwner(data.getAction());
            }
        } else {
            try {
                // parseActivityResult returns null for a result that is not a scan, leaving the
                // field as it was. A scan with no contents empties the tag field, and a successful
                // scan fills it without running a search.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        etTagNumber.setText("");
                    } else {
                        etTagNumber.setText(result.getContents().toString());
                    }
                }
            } catch (Exception e) {
                etTagNumber.setText("");
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets CommonUIUtility clear data through this screen's DatabaseHelper before the activity
     * finishes destroying.
     */
    @Override
    protected void onDestroy() {

        CommonUIUtility uiUtility = new CommonUIUtility(this);
        uiUtility.clearData(dbUtilObj);
        super.onDestroy();
    }

    private void setDefaultValuesForOrg() {
    }
}
