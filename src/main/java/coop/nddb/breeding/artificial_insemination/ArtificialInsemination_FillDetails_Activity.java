/*
 * Records, modifies and deletes an artificial-insemination entry for a female animal, working
 * against two local database helpers. A tag number arrives by typing, scanning or the search
 * callback and goes through getData. getData checks its format, gender and area, loads the animal
 * row into many shared fields through FetchDetails and populateAnimalDetails, and shows a status
 * fragment with the summary. The bull, batch, unique sequence number, date and payment fields then
 * feed saveAI or modifyAI. These run date and payment checks in a fixed order, then chain dialogs
 * (related bull, recent calving and, for saves, a final confirmation) before saveDetails or
 * updateAIDetails write rows and queue sync messages. validateBullType must run before any write
 * because it refreshes sireID, damID and ownerUniqueID, which the writes use. The menu's enabled
 * state follows the isBtn flags and is refreshed through invalidateOptionsMenu.
 */
package coop.nddb.breeding.artificial_insemination;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Holds the state of one searched animal in instance fields, from the search until the next reset.
 * resetAllValues is the single place that returns them to their empty defaults. Every database
 * call runs on the UI thread, inside click, focus and dialog callbacks.
 */
public class ArtificialInsemination_FillDetails_Activity extends Activity {

    private TextView tvAICentre, tvDateOfInsemination, tvBullType, tvTypeOfCall;
    private LinearLayout llDateOfInsemination, llNominatedAI, llSexSortedSemen,
            llAIStatus, llTypeOfCall, llAICentre, ll_UniqueSeqNumber,ll_semen_bullID;
    private boolean isLite = false;
    private ScrollView svAIFill;
    private EditText etTagNumber, etBullID, etSemenBatchNo, etNoOfWeastedDoses,
            etAmountReceived, etReceiptNumber,etUniqueNumber,etTicketNumber;
    private ImageView ivSeachTagNumber,lstBullDropDown;
    /**
     * Heat-cycle date of the loaded record. It is null after a reset, loaded from the record or
     * from getPrevHeatCycleDate, and may be replaced by computeHeatCycleDate just before a write.
     */
    private Calendar heatCycleDate;
    private ActionBar mActionBar;
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    /**
     * Parsed forms of the record's dates. resetAllValues sets all of these except fPTdate to the
     * shared DateUtility.DATE3 value, and the checks treat them through DateUtility.isDefaultDate.
     */
    private Date fPTdate, registrationDate, lastCalvingDate, lastAIDate,
            movementDate, dateOfBirth, PDDate;
    /**
     * Values copied from the loaded animal row by populateAnimalDetails; damID and ownerUniqueID
     * are overwritten again by populateDamDetails during validateBullType. UniqueSeqNumber keeps
     * the number stored on the loaded record, not the one typed, so it can be compared with the
     * field and passed on as the old number when updating.
     */
    private String LocationID,paymentID, mUsername, personnelID, bullNumber,
            animalStatus, damID, ownerName, village, ownerUniqueID, 
            currentLactationNumber, aiCentreID, aiCentreName, damSpecies,
            sireTagNumber, receiptNumber, pyamentAmount, batchNo,
            serviceType, wastedDoses, ucolinsemination,ticketID="",UniqueSeqNumber="";
    /**
     * String forms of the record's dates. lastAIDateString is also the key used for the delete,
     * the PD check, the latest-transaction check and the heat-cycle lookup. testDoseFlag is set
     * only inside saveAI, from the nominated switch.
     */
    private String registrationDateString, lastAIDateString, lastCalvingDateString,
            dateOfBirthString, PDDateString, movementDateString,
            fPTdateString, testDoseFlag, testDoseFlagFromDB, heatCycleDateString;
    private IntentIntegrator qrScan;
    /**
     * Shared result channel: checkTagNo, FetchDetails, Validate and CheckForAge write their
     * failure text here, and getData and modifyAI read it afterwards to pick and show the message.
     */
    private String errorMessage="";
    /**
     * isAssumed comes from the Is_Assumed column and zeroes the AI counts. isAssumedAI and
     * isAssumedPD blank the last AI and PD dates passed to the status fragment.
     */
    private boolean isAssumed, isAssumedAI, isAssumedPD;
    private boolean pregnancyStatus;
    /**
     * First and second entries of the array returned by getAICount. Both stay 0 when the record is
     * assumed or has a default heat-cycle date. modifyAI uses totalAICount to choose which earlier
     * date a modified insemination is compared against.
     */
    private int totalAICount = 0, totalAICountNew = 0;
    /**
     * bullDetails holds the lower-cased tags of bulls flagged as not to be used for this dam,
     * checked when saving. tempVect holds the batch numbers shown in the batch drop-down; it is
     * replaced by getBatchNoFromBull and emptied on reset.
     */
    private ArrayList<String> bullDetails,tempVect = new ArrayList<String>();
    private Switch swhNominatedAI, swhSexSortedSemen;
    private TextView tvProgressMessage;
    private NewAIDetails NewAIDetails;
    /**
     * While swSexSemenDialog equals "display", checking the sex-sorted switch asks for
     * confirmation. Any other value suppresses that dialog for exactly one check, after which the
     * listener puts "display" back.
     */
    private String isSexSortedSemen,swSexSemenDialog="";
    /**
     * Sire values filled by populateSireDetails each time validateBullType runs. sireID is the
     * bull key later written with the insemination and used for the test-dose lookup.
     */
    String isNominateNew, sireSpecies, sireDOB, sireID;
    /**
     * Parsed with Boolean.parseBoolean from the ISElite column, so only a case-insensitive "true"
     * makes it true; "1" leaves it false.
     */
    private boolean isElite;
    private Fragment fragmentAIDetails;
    /**
     * Raw SexSortedSemen column of the loaded record. It is passed to the status fragment and read
     * by modifyDetails, which accepts "Y", "1" or "true" as set.
     */
    private String sexSortedSemenDB;
    private EditText etSlideMenuSearch;
    /**
     * The one watcher currently filtering the batch drop-down. It is kept so that the next opening
     * can remove it before adding a new one.
     */
    private TextWatcher batchSearchWatcher;
    private ListView lvSlideMenuList;
    private LinearLayout sideNavigationMenu;
    private View outsideView,vwDivider;
    private RelativeLayout pdBg;
    private ProgressBar progressBar;
    boolean userInteraction = false;
    /**
     * Enable states applied to the menu in onPrepareOptionsMenu and to the tag controls in
     * fillDetails. They only take visible effect after invalidateOptionsMenu or fillDetails runs.
     */
    private boolean isEditable, isBtnSaveEnabled, isBtnCheckTagNoEnabled,
            isTxtTagNumberEnabled, isChkBoxYesEnabled,
            isBtnDeleteEnabled, isBtnModifyEnabled;

    private String allowedCharacterSet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-1234567890)_+-={}[]\\/:\";'<>?,.`";
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && !allowedCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breeding_artificial_insemination);
        init();
    }

    /**
     * Order matters: views must be bound before resetAllValues clears them, and the database
     * helpers must exist before getBasicDetails and setDefaultAICentre in initValues query them.
     * swSexSemenDialog is set first so the sex-sorted dialog is armed.
     */
    private void init() {
        swSexSemenDialog="display";
        initActionbar();
        bindView();
        resetAllValues();
        initDatabaseHelper();
        getBasicDetails();
        initValues();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A launching intent may carry a "ticket" extra; its value pre-fills the ticket field,
        // which saveDetails later uses to close that ticket.
        if (extras != null && intent.hasExtra("ticket")) {
            String ticket = extras.getString("ticket");
            etTicketNumber.setText(ticket);
        }
    }

    /**
     * The Calendar stored as the date view's tag is the value every check and write reads; the
     * text is only its dd-MM-yyyy display. Here both start at the current moment, and the AI
     * centre is set to the first listed centre.
     */
    private void initValues() {
        Calendar dateOfInsemination = Calendar.getInstance();
        tvDateOfInsemination.setTag(dateOfInsemination);
        tvDateOfInsemination.setText(DateUtility.getFormatedDate(dateOfInsemination, "dd-MM-yyyy"));
        setDefaultAICentre();
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setTitle(R.string.title_Artificial_Insemination);
    }

    private String setTitleWithUserName() {
        String title = "A.I ";
        try {
            title = "A.I (" + CommonFunctions.getSavedStringData(this, "currentUserName") + ")";
        } catch (Exception e) {
            mActionBar.setTitle(R.string.title_Artificial_Insemination);
            e.printStackTrace();
        }
        return title;
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    /**
     * Finds every view, creates the barcode scanner with rotation unlocked, wires all listeners,
     * and then locks the batch field, batch drop-down and unique number. These stay locked until a
     * bull or the sex-sorted switch opens them.
     */
    private void bindView() {
        ll_semen_bullID = (LinearLayout) this.findViewById(R.id.ll_semen_bullID);
        ll_UniqueSeqNumber = (LinearLayout) this.findViewById(R.id.ll_UniqueSeqNumber);
        lstBullDropDown = (ImageView) this.findViewById(R.id.lstBullDropDown);
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);
        etTagNumber = (EditText) this.findViewById(R.id.etTagNumber);
        etBullID = (EditText) this.findViewById(R.id.etBullID);
        etSemenBatchNo = (EditText) this.findViewById(R.id.etSemenBatchNo);
        etNoOfWeastedDoses = (EditText) this.findViewById(R.id.etNoOfWeastedDoses);
        etAmountReceived = (EditText) this.findViewById(R.id.etAmountReceived);
        etReceiptNumber = (EditText) this.findViewById(R.id.etReceiptNumber);
        tvDateOfInsemination = (TextView) this.findViewById(R.id.tvDateOfInsemination);
        tvBullType = (TextView) this.findViewById(R.id.tvBullType);
        tvTypeOfCall = (TextView) this.findViewById(R.id.tvTypeOfCall);
        tvAICentre = (TextView) this.findViewById(R.id.tvAICentre);
        ivSeachTagNumber = (ImageView) this.findViewById(R.id.ivSeachTagNumber);
        llAIStatus = (LinearLayout) this.findViewById(R.id.llAIStatus);
        llDateOfInsemination = (LinearLayout) this.findViewById(R.id.llDateOfInsemination);
        llNominatedAI = (LinearLayout) this.findViewById(R.id.llNominatedAI);
        llTypeOfCall = (LinearLayout) this.findViewById(R.id.llTypeOfCall);
        llAICentre = (LinearLayout) this.findViewById(R.id.llAICentre);
        svAIFill = (ScrollView) this.findViewById(R.id.svAIFill);
        swhNominatedAI = (Switch) this.findViewById(R.id.swhNominatedAI);
        llSexSortedSemen = (LinearLayout)this.findViewById(R.id.llSexSortedSemen);
        swhSexSortedSemen = (Switch)this.findViewById(R.id.swhSexSortedSemen);
        etTicketNumber = (EditText) this.findViewById(R.id.etTicketNumber);
        etUniqueNumber = (EditText) this.findViewById(R.id.etUniqueNumber);
        
        bindSlideMenu();
        bindProgressView();
        registerForEditorAction();        
        registerFocusEvent();
        registerTextChangedEvent();
        registerCheckChangedEvent();
        registerClick();

        etSemenBatchNo.setEnabled(false);
        lstBullDropDown.setClickable(false);
        etUniqueNumber.setEnabled(false);
        etUniqueNumber.setAllCaps(true);
        // setFilters replaces any earlier filters, so the unique number is only length-limited by
        // Constants.UniqueSeqNumber_maxLength and forced to upper case on display.
        etUniqueNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.UniqueSeqNumber_maxLength)});
    }

    /**
     * The search box and divider in the side menu stay hidden. Only the batch drop-down turns the
     * search box on, since that is the one list it filters.
     */
    private void bindSlideMenu() {
        outsideView = this.findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) this.findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) this.findViewById(R.id.editText);
        vwDivider = this.findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) this.findViewById(R.id.side_navigation_listview);
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);
    }

    private void bindProgressView() {
        pdBg = (RelativeLayout) this.findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) this.findViewById(R.id.tvProgressMessage);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
    }

    /**
     * The keyboard's search action on the tag field runs the same search as the magnifier icon,
     * after hiding the keyboard; any other action is left to the default handling.
     */
    private void registerForEditorAction() {
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Wires the two switches. Android fires onCheckedChanged only when the state really changes,
     * so setChecked with the current value inside these dialogs does not re-enter the listener.
     */
    private void registerCheckChangedEvent() {
        swhNominatedAI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
                // Checking nominated AI always asks twice: first whether to declare it nominated,
                // then, through show(), whether to continue for a non-elite female. Either "No"
                // unchecks the switch, and unchecking raises no dialog.
                if (isChecked) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
                    alert.setMessage("Do you want to declare it as nominated AI?");

                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            show();
                        }
                    });

                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            swhNominatedAI.setChecked(false);
                        }
                    });
                    alert.setCancelable(false);
                    alert.show();
                }
            }
        });
        // Checking sex-sorted semen opens the unique-number row once the user confirms.
        // Unchecking, whether by the user, by "No" or by setSexSortedSemen(false), hides the row
        // and lets checkuserIn_Users_for_SexSortedAI clear and unlock the batch controls.
        swhSexSortedSemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
                if (isChecked) {
                    // modifyDetails sets the flag to a value other than "display" before checking
                    // the switch for a stored sex-sorted record, so loading an existing record
                    // does not prompt.
                    if(swSexSemenDialog.equalsIgnoreCase("display"))
                    {
                        AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
                        alert.setMessage("Do you want to declare it as Sex Sorted Semen?");

                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The switch is already checked here, so this call fires no event.
                                // The row is shown and the batch controls are reconfigured for the
                                // checked state.
                                swhSexSortedSemen.setChecked(true);
                                ll_UniqueSeqNumber.setVisibility(LinearLayout.VISIBLE);
                                checkuserIn_Users_for_SexSortedAI(personnelID);
                                etUniqueNumber.requestFocus();
                            }
                        });

                        // Unchecking here re-enters the listener through its unchecked branch,
                        // which again hides the row and reconfigures the batch controls.
                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                swSexSemenDialog="display";
                                swhSexSortedSemen.setChecked(false);
                                ll_UniqueSeqNumber.setVisibility(LinearLayout.GONE);
                                checkuserIn_Users_for_SexSortedAI(personnelID);
                                etTicketNumber.requestFocus();
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    }
                    else
                    {
                        // Reached when a prompt was suppressed; the flag is re-armed so the next
                        // check by the user prompts again.
                        swSexSemenDialog="display";
                    }
                }
                else
                {
                    checkuserIn_Users_for_SexSortedAI(personnelID);
                    ll_UniqueSeqNumber.setVisibility(LinearLayout.GONE);
                    etTicketNumber.requestFocus();
                }
            }
        });
    }

    /**
     * Second confirmation for nominated AI. It is shown for every "Yes" on the first dialog,
     * without consulting isElite. "Yes" keeps the switch checked and "No" clears it.
     */
    private void show() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Female is not Elite , Do you want to continue for nominated AI?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                swhNominatedAI.setChecked(true);
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                swhNominatedAI.setChecked(false);
            }
        });
        alert.setCancelable(false);
        alert.show();
    }
	
    private void showSexSorted() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Female is not Elite , Do you want to continue for Sex Sorted Semen?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                swSexSemenDialog="display";
                swhSexSortedSemen.setChecked(true);
                checkuserIn_Users_for_SexSortedAI(personnelID);
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                swSexSemenDialog="notDisplay";
                swhSexSortedSemen.setChecked(false);
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    private void registerTextChangedEvent() {
    }

    /**
     * Validation runs when a field loses focus, not on each keystroke. The delayed menu actions in
     * onOptionsItemSelected move focus to the tag field, so these checks run before save, modify
     * or delete.
     */
    private void registerFocusEvent() {
        etBullID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A non-empty bull ID is checked against the dam. Clearing it also clears the
                // batch, the unique number and the bull species label, and reopens the batch field
                // for typing.
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etBullID.getText().toString()))
                        validateInputBullID();
                    else
                    {
                        etSemenBatchNo.setText("");
                        etUniqueNumber.setText("");
                        tvBullType.setText("");
                        lstBullDropDown.setClickable(false);
                        etSemenBatchNo.setEnabled(true);
                    }
                }
            }
        });

        etUniqueNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etUniqueNumber.getText().toString()))
                    {
                        // When a record was loaded with a unique number and the user typed a
                        // different one, the stricter check also confirms that the new code
                        // belongs to the entered bull. An unchanged or first-time number gets the
                        // plain check.
                        if (!StringUtility.isNullString(UniqueSeqNumber)){
                            if(!UniqueSeqNumber.equalsIgnoreCase(etUniqueNumber.getText().toString())){
                                validateUnique_Seq_Modified();
                            }else{
                                validateUnique_Seq();
                            }
                        }else{
                            validateUnique_Seq();
                        }
                    }
                    else
                    {
                        // Emptying the unique number clears the batch it had filled and lets the
                        // batch be typed again.
                        etSemenBatchNo.setText("");
                        etSemenBatchNo.setEnabled(true);
                    }
                }
            }
        });

    }

    /**
     * Final unique-number check for save and modify. It returns "valid" when either the bull or
     * the unique number is empty. It returns the database's number when that matches the typed
     * one, ignoring case, for example "ABC" against stored "abc". Otherwise it returns "", which
     * callers treat as failure.
     */
    private String validateUnique_Seq_Save_AI()
    {
        if(!StringUtility.isNullString(etBullID.getText().toString().trim()) && !StringUtility.isNullString(etUniqueNumber.getText().toString().trim()))
        {
            String UniqueSeqNumber="";
            // This local variable shadows the field of the same name, so the record's stored
            // number is left untouched.
            UniqueSeqNumber = dbUtilObj._fetchUniqueSeqNumber(etBullID.getText().toString().trim(), etUniqueNumber.getText().toString().trim());
            if(UniqueSeqNumber.equalsIgnoreCase(etUniqueNumber.getText().toString().trim()))
                return UniqueSeqNumber;
        }
        else
        {
            return "valid";
        }
        return "";
    }

    /**
     * Checks a typed unique number in a fixed order: not a known code, then already used, then
     * whether a sequence row exists. On success the bull and batch are filled from that row and
     * the batch field is locked. Exceptions are only printed, leaving the fields as they were.
     */
    private void validateUnique_Seq()
    {
        try
        {
            String Check_UniqueSeqNumber_SP = dbUtilObj.Check_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            String AllReadyUsed_UniqueSeqNumber_SP = dbUtilObj.AllReadyUsed_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());

            // The stored procedures answer with text: "0" from the first means an unknown code,
            // and "1" from the second means the code is already used. In both cases only the
            // unique number is cleared.
            if(Check_UniqueSeqNumber_SP.equalsIgnoreCase("0")){
                CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", ArtificialInsemination_FillDetails_Activity.this);
                etUniqueNumber.setText("");
            }
            else if(AllReadyUsed_UniqueSeqNumber_SP.equalsIgnoreCase("1")){
                CommonUIUtility.showAlertWithOkButtonStatic("Code is Duplicated", ArtificialInsemination_FillDetails_Activity.this);
                etUniqueNumber.setText("");
            }
            else
            {
                String UniqueSeqNumber="";
                UniqueSeqNumber = dbUtilObj.fetchUniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                if(!StringUtility.isNullString(UniqueSeqNumber)){
                    // Filling the bull ID and calling validateInputBullID here, instead of waiting
                    // for the bull field's focus loss, refreshes the sire species, sex-sorted and
                    // nominated state for the bull the code belongs to.
                    String BullID = dbUtilObj.fetchBullID_from_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                    etBullID.setText(BullID);
                    validateInputBullID();
                    String batch_no = dbUtilObj.fetchBatchID_from_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                    etSemenBatchNo.setText(batch_no);
                    etSemenBatchNo.setEnabled(false);
                }else{
                    // No sequence row: the bull, batch, unique number and species label are all
                    // cleared so no half-filled combination remains, and the batch field is opened
                    // for typing.
                    CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", ArtificialInsemination_FillDetails_Activity.this);
                    etSemenBatchNo.setText("");
                    etBullID.setText("");
                    etUniqueNumber.setText("");
                    tvBullType.setText("");
                    etSemenBatchNo.setEnabled(true);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as validateUnique_Seq, with one extra check between the duplicate test and the
     * lookup. A "1" from _CheckForWrong_UniqueSeqNumber rejects a code that does not belong to the
     * bull ID currently entered.
     */
    private void validateUnique_Seq_Modified()
    {
        try
        {
            String Check_UniqueSeqNumber_SP = dbUtilObj.Check_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            String AllReadyUsed_UniqueSeqNumber_SP = dbUtilObj.AllReadyUsed_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            String _CheckForWrong_UniqueSeqNumber = dbUtilObj._CheckForWrong_UniqueSeqNumber(etBullID.getText().toString().trim(),etUniqueNumber.getText().toString().trim());

            if(Check_UniqueSeqNumber_SP.equalsIgnoreCase("0")){
                CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", ArtificialInsemination_FillDetails_Activity.this);
                etUniqueNumber.setText("");
            }
            else if(AllReadyUsed_UniqueSeqNumber_SP.equalsIgnoreCase("1")){
                CommonUIUtility.showAlertWithOkButtonStatic("Code is Duplicated", ArtificialInsemination_FillDetails_Activity.this);
                etUniqueNumber.setText("");
            }
            else if(_CheckForWrong_UniqueSeqNumber.equalsIgnoreCase("1")){
                // The message names both the code and the bull, for example "Code: ABC is not
                // valid for 123".
                CommonUIUtility.showAlertWithOkButtonStatic("Code: "+etUniqueNumber.getText().toString().trim()+" is not valid for "+etBullID.getText().toString().trim(), ArtificialInsemination_FillDetails_Activity.this);
                etUniqueNumber.setText("");
            }
            else
            {
                String UniqueSeqNumber="";
                UniqueSeqNumber = dbUtilObj.fetchUniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                if(!StringUtility.isNullString(UniqueSeqNumber)){
                    String BullID = dbUtilObj.fetchBullID_from_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                    etBullID.setText(BullID);
                    validateInputBullID();
                    String batch_no = dbUtilObj.fetchBatchID_from_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
                    etSemenBatchNo.setText(batch_no);
                    etSemenBatchNo.setEnabled(false);
                }else{
                    CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", ArtificialInsemination_FillDetails_Activity.this);
                    etSemenBatchNo.setText("");
                    etBullID.setText("");
                    etUniqueNumber.setText("");
                    tvBullType.setText("");
                    etSemenBatchNo.setEnabled(true);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Validates the entered bull against the dam for the chosen insemination date. It then sets
     * the bull species label and the enabled state of the sex-sorted and nominated switches from
     * the sire row that validateBullType loaded.
     */
    private void validateInputBullID() {
        if (!StringUtility.isNullString(etBullID.getText().toString())) {
            tvBullType.setText("");
            Calendar thisDate = Calendar.getInstance();
            // The date tag is mutated in place: its time fields take the current clock time, so
            // the stored Calendar keeps the selected day with the time of this check.
            Calendar sqlCalendar = (Calendar) tvDateOfInsemination.getTag();

            sqlCalendar.set(Calendar.HOUR_OF_DAY,
                    thisDate.get(Calendar.HOUR_OF_DAY));
            sqlCalendar.set(Calendar.MINUTE, thisDate.get(Calendar.MINUTE));
            sqlCalendar.set(Calendar.SECOND, thisDate.get(Calendar.SECOND));
            sqlCalendar.set(Calendar.MILLISECOND,
                    thisDate.get(Calendar.MILLISECOND));

            // Besides returning an error text, validateBullType refreshes sireSpecies,
            // isNominateNew, isSexSortedSemen, sireID, damID and ownerUniqueID, which the branches
            // below read.
            String speciesValidationErrMsg = validateBullType(etTagNumber.getText().toString(), etBullID.getText().toString().trim(), sqlCalendar);
            if (!StringUtility.isNullString(speciesValidationErrMsg)) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this,speciesValidationErrMsg);

                // The species label is kept only for the species-mismatch message, where the bull
                // was found and its species is meaningful. Any other failure clears it.
                if(speciesValidationErrMsg.equalsIgnoreCase("Dam & Bull/Semen are of different species."))
                {
                    tvBullType.setText(sireSpecies);
                }
                else
                {
                    tvBullType.setText("");
                }

                // Focus is requested 50 ms later. When this runs from the bull field's own
                // focus-loss listener, the request then comes after the current focus change has
                // completed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etBullID.requestFocus();
                    }
                }, 50);
            } else {
                tvBullType.setText(sireSpecies);

                // Only a sire Sort_Sex of "Y" or "1" allows sex-sorted semen. Any other value,
                // including null, disables and unchecks the switch through
                // setSexSortedSemen(false).
                if(!StringUtility.isNullString(isSexSortedSemen)
                        && (isSexSortedSemen.equalsIgnoreCase("Y") || (isSexSortedSemen.equalsIgnoreCase("1"))))
                {
                    setSexSortedSemen(true);
                    checkuserIn_Users_for_SexSortedAI(personnelID);
                }
                else
                {
                    setSexSortedSemen(false);
                }

                // Net effect across the branches: the nominated switch is enabled unless the
                // sire's IsNominated is "N". isElite alone only matters when IsNominated is "Y",
                // and that case enables it as well.
                if(isElite && isNominateNew.equalsIgnoreCase("Y")){
                    setNominatedEnable(true);
                }
                else{
                    if (isNominateNew.equalsIgnoreCase("N"))
                    {
                        setNominatedEnable(false);
                    }
                    else
                    {
                        setNominatedEnable(true);
                    }
                }
            }
        }
    }

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llDateOfInsemination.setOnClickListener(click);
        llNominatedAI.setOnClickListener(click);
        llTypeOfCall.setOnClickListener(click);
        llAICentre.setOnClickListener(click);
        llSexSortedSemen.setOnClickListener(click);
        lstBullDropDown.setOnClickListener(click);
    }

    @SuppressWarnings({"deprecation"})
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
            switch (v.getId()) {
                case R.id.ivSeachTagNumber:
                    onClickSearchTagNumber();
                    break;
                case R.id.llDateOfInsemination:
                    onClickDateOfInsemination();
                    break;
                case R.id.llNominatedAI:
                    onClickNominatedAI();
                    break;
                case R.id.llSexSortedSemen:
                    onClickSortedSex();
                    break;
                case R.id.llTypeOfCall:
                    onClickTypeOfCall();
                    break;
                case R.id.llAICentre:
                    onClickAICentre();
                    break;
                case R.id.lstBullDropDown:
                    // The batch drop-down opens only when a bull is entered. It lists tempVect,
                    // which checkuserIn_Users_for_SexSortedAI filled from that bull's batches.
                    if(!StringUtility.isNullString(etBullID.getText().toString()))
                    {
                        etSlideMenuSearch.setVisibility(View.VISIBLE);
                        etSlideMenuSearch.setHint("Search Batch Number");
                        // The adapter is captured by the watcher below, so typed text filters this
                        // exact list through ArrayAdapter's built-in filter.
                        final ArrayAdapter lvSlideMenuListAdapter =  new ArrayAdapter<String>(ArtificialInsemination_FillDetails_Activity.this,
                                R.layout.component_side_view, tempVect);
                        lvSlideMenuList.setAdapter(lvSlideMenuListAdapter);
                        lvSlideMenuList.setOnItemClickListener(BullItemClick);

                        toggleMenu();

                        etSlideMenuSearch.setText("");
                        etSlideMenuSearch.setFocusableInTouchMode(true);
                        etSlideMenuSearch.requestFocus();
                        // The previous watcher is removed first. Otherwise each opening would
                        // stack another watcher filtering an old adapter.
                        if (batchSearchWatcher != null)
                            etSlideMenuSearch.removeTextChangedListener(batchSearchWatcher);
                        batchSearchWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                (lvSlideMenuListAdapter).getFilter().filter(s.toString());
                            }
                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        };
                        etSlideMenuSearch.addTextChangedListener(batchSearchWatcher);
                    }
                    break;
            }
        }
    };

    /**
     * Picking a batch from the list sets the batch field and clears and disables the unique
     * number. A batch chosen this way therefore replaces any unique-number-driven entry.
     */
    private AdapterView.OnItemClickListener BullItemClick =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    String str = ((TextView) v).getText().toString();
                    etSemenBatchNo.setText(str);
                    etUniqueNumber.setText("");
                    etUniqueNumber.setEnabled(false);
                    hideSlideMenu();
                }
            };

    private AdapterView.OnItemClickListener typeOfCallItemClick =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    String str = ((TextView) v).getText().toString();
                    tvTypeOfCall.setText(str);
                    hideSlideMenu();
                }
            };

    private AdapterView.OnItemClickListener AICenterItemClick =
            new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    String str = ((TextView) v).getText().toString();
                    tvAICentre.setText(str);
                    hideSlideMenu();
                }
            };

    /**
     * Type-of-call choices are a fixed list of three; the selection is copied into the
     * type-of-call text by typeOfCallItemClick.
     */
    private void onClickTypeOfCall() {
        final String[] typeOfCall = new String[]{"Landline", "Mobile", "Paper Slip"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.component_side_view, typeOfCall);
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList.setOnItemClickListener(typeOfCallItemClick);
        toggleMenu();
    }

    /**
     * Shows the first row's AICenterName as the default centre. No row leaves the text as it was.
     */
    private void setDefaultAICentre() {
        Cursor cursor = null;
        cursor = dbUtilObj.getAICentreList();

        if (DatabaseHelper.checkCursor(cursor)) {
            tvAICentre.setText(cursor.getString(cursor.getColumnIndex("AICenterName")));
        }
    }

    /**
     * Builds one name per cursor row, advancing after each read. An empty result leaves an empty
     * list, so the side menu opens with no entries.
     */
    private void onClickAICentre() {
        Cursor cursor = null;
        String[] aiCentreList = {};
        cursor = dbUtilObj.getAICentreList();

        if (DatabaseHelper.checkCursor(cursor)) {
            aiCentreList = new String[cursor.getCount()];
            for (int i = 0; i < aiCentreList.length; i++) {
                aiCentreList[i] = cursor.getString(cursor.getColumnIndex("AICenterName"));
                cursor.moveToNext();
            }
        }

        dbUtilObj.closeCursor(cursor);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.component_side_view, aiCentreList);
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList.setOnItemClickListener(AICenterItemClick);
        toggleMenu();
    }

    /**
     * The side menu's own visibility decides between opening and closing. The same menu serves
     * type of call, AI centre and batch lists, whichever adapter was set last.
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
        // A tap on the dimmed area outside the menu closes it through toggleMenu.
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
     * View.isShown also needs every parent to be visible, so the menu counts as shown only when it
     * is actually on screen.
     */
    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    public void hideSlideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));
    }

    /**
     * Starting a new search first wipes all loaded state and hides the status and form sections,
     * so nothing from the previous animal survives. The search dialog is limited to dams, and a
     * pick arrives in onSelect.
     */
    private void onClickSearchTagNumber() {
        resetAllValues();
        llAIStatus.setVisibility(View.GONE);
        svAIFill.setVisibility(View.GONE);
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
    }

    /**
     * A tag chosen in the search dialog is written into the tag field and immediately loaded
     * through getData.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String tagNumber) {
            etTagNumber.setText(tagNumber);
            getData(etTagNumber.getText().toString());
        }
    };

    /**
     * Returns every per-animal field and form control to its empty state and re-arms the
     * sex-sorted prompt. Unchecking the switches here runs their listeners, and the sex-sorted one
     * clears the batch and unique fields too.
     */
    private void resetAllValues() {
        swSexSemenDialog="display";
        bullDetails = new ArrayList<String>();
        isEditable = false;
        isBtnSaveEnabled = false;
        isBtnCheckTagNoEnabled = false;
        isTxtTagNumberEnabled = false;
        isChkBoxYesEnabled = false;
        isBtnDeleteEnabled = false;
        isBtnModifyEnabled = false;
        fPTdateString = "";
        fPTdate = null;
        totalAICount = 0;
        totalAICountNew = 0;
        bullNumber = "";
        LocationID = ""; 
        paymentID = "";
        damID = "";
        ownerName = "";
        village = "";
        sireTagNumber = "";
        currentLactationNumber = "";
        damSpecies = "";
        animalStatus = "";
        receiptNumber = "";
        pyamentAmount = "";
        serviceType = "";
        batchNo = "";
        ownerUniqueID = "";
        wastedDoses = "";
        ucolinsemination = "";
        testDoseFlagFromDB = "";
        lastAIDateString = "";
        lastCalvingDateString = "";
        dateOfBirthString = "";
        UniqueSeqNumber = "";
        movementDateString = "";
        registrationDateString = "";
        heatCycleDateString = "";
        PDDateString = "";
        // All six parsed dates share the DateUtility.DATE3 value until a record is loaded, so the
        // isDefaultDate checks treat them as absent.
        movementDate = registrationDate = PDDate =  lastAIDate =  lastCalvingDate =  dateOfBirth = DateUtility.DATE3;
        heatCycleDate = null;
        isAssumed = false;
        pregnancyStatus = false;
        isElite = false;
        // The date text is cleared but its Calendar tag stays. fillDetails later replaces both
        // through initValues.
        etBullID.setText("");
        etSemenBatchNo.setText("");
        etNoOfWeastedDoses.setText("");
        etAmountReceived.setText("");
        etReceiptNumber.setText("");
        tvDateOfInsemination.setText("");
        tvBullType.setText("");
        tvTypeOfCall.setText("");
        swhSexSortedSemen.setChecked(false);
        swhNominatedAI.setChecked(false);
        invalidateOptionsMenu();
        lstBullDropDown.setClickable(false);
        // Clearing the batch list keeps the drop-down from showing the previous bull's batches.
        tempVect.clear();

    }

    /**
     * Applies the enable flags computed by getData to the tag and nominated controls, resets the
     * date to today and the default centre, and refreshes the menu.
     */
    private void fillDetails() {
        llNominatedAI.setEnabled(isChkBoxYesEnabled);
        etTagNumber.setEnabled(isTxtTagNumberEnabled);
        ivSeachTagNumber.setEnabled(isBtnCheckTagNoEnabled);
        initValues();
        invalidateOptionsMenu();
    }

    @SuppressWarnings("deprecation")
    private void onClickDateOfInsemination() {
        DateUtility.showDatePickerDialog(this, tvDateOfInsemination);
    }

    private void onClickNominatedAI() {
        swhNominatedAI.setChecked(!swhNominatedAI.isChecked());
    }

    /**
     * Toggling the switch already runs its listener, which configures the batch controls. The
     * extra call here repeats that for the new state.
     */
    private void onClickSortedSex() {
        swhSexSortedSemen.setChecked(!swhSexSortedSemen.isChecked());
        checkuserIn_Users_for_SexSortedAI(personnelID);
    }

    /**
     * Resolves the logged-in user's name and personnel ID. With no saved user name the default
     * basic-details row is used, otherwise the row for that name. personnelID then scopes the
     * animal, area, test-dose and batch queries.
     */
    private void getBasicDetails() {
        String un = CommonFunctions.getSavedStringData(this,"currentUserName");
        Cursor dr = null;
        if (StringUtility.isNullString(un)) {
            dr = dbUtilObj.getBasicDetails();
            mUsername = dr.getString(dr.getColumnIndex("UserName"));
            personnelID = dr.getString(dr.getColumnIndex("personnelID"));
        } else {
            dr = dbUtilObj.getBasicDetails(un);
            mUsername = dr.getString(dr.getColumnIndex("UserName"));
            personnelID = dr.getString(dr.getColumnIndex("PersonnelID"));
        }
    }

    /**
     * Loads an animal for a new entry. It stops at the first failing check, in this order: empty
     * tag, format, male gender, area. On success it fills the status fragment and opens the form;
     * on failure the message in errorMessage is shown and the save, modify and delete flags are
     * turned off.
     */
    private void getData(String tagNumber) {
        if (StringUtility.isNullString(tagNumber)) {
            errorMessage = "Enter Tag Number First";
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            return;
        }
        // checkTagNo fills errorMessage with the exact reason, such as non-numeric text or a wrong
        // length, and that text is shown as is.
        if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            return;
        }

        // Only an explicit "M" rejects the tag here. An empty or unknown gender passes to the next
        // checks.
        String genderFemale = dbUtilObj.fetchGender(etTagNumber.getText().toString());
        if (!StringUtility.isNullString(genderFemale)) {
            if (genderFemale.equalsIgnoreCase("M")) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, ErrorHandler.getErrorMessage(1709));
                return;
            }
        }


        // validateArea folds the location reply into "not found", "tagchange", "false" or "true",
        // and each of the first three has its own message.
        String isBioAvailable = validateArea(tagNumber);
        if (isBioAvailable.equalsIgnoreCase("not found")) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, ErrorHandler.getErrorMessage(6002));
            return;
        } else if (isBioAvailable.equalsIgnoreCase("tagchange")) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The animal tag has been changed with new tag.");
            return;
        } else if (isBioAvailable.equalsIgnoreCase("false")) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, ErrorHandler.getErrorMessage(1708));
            return;
        }

        bullDetails = new ArrayList<String>();

        // FetchDetails fills the shared animal fields and AI counts, and on failure leaves the
        // reason in errorMessage for the branches at the end.
        boolean result = FetchDetails(tagNumber);

        if (result) {
            // Date.getYear returns the year minus 1900, so only a last AI date in the year 1901
            // skips this block.
            if (lastAIDate.getYear() != 1) {
                // Editing stays allowed only while no pregnancy diagnosis is recorded for the last
                // AI. checkPDDteIsExist returns true when the PD lookup finds no row.
                if (checkPDDteIsExist(damID, lastAIDateString)) {
                    isEditable = true;
                    isBtnCheckTagNoEnabled = true;
                } else {
                    isEditable = false;
                    isBtnCheckTagNoEnabled = false;
                }

                // For a default last AI date, the latest-transaction check decides instead. Any
                // answer other than "Do not Delete" allows editing.
                if (DateUtility.isDefaultDate(lastAIDateString)) {
                    if (checkLastTransation(tagNumber, lastAIDateString)) {
                        isEditable = true;
                        isBtnCheckTagNoEnabled = true;
                    } else {
                        isEditable = false;
                        isBtnCheckTagNoEnabled = false;
                    }
                }
            }

            setNominatedEnable(isElite);

            // Each entry is "tag;relation". The dialog lists them, and only the lower-cased tag
            // part goes into bullDetails for the related-bull check at save time.
            ArrayList<String> bullListNotToBeUsed = getBullListNotToBeUsed(tagNumber);
            if (bullListNotToBeUsed != null && bullListNotToBeUsed.size() != 0) {
                showBullListNotToBeUsedDialog(bullListNotToBeUsed);
            }
            for (int i = 0; i < bullListNotToBeUsed.size(); i++) {
                String[] bullInformation = bullListNotToBeUsed.get(i).split(";");
                bullDetails.add(bullInformation[0].toLowerCase(Locale.US));
            }
            isBtnSaveEnabled = true;
            isTxtTagNumberEnabled = false;
            isChkBoxYesEnabled = true;

            String aiDate = "";
            String pdDate = "";

            // With no previous AI there is nothing to edit or delete, so only save stays enabled
            // and the fragment gets an empty AI date. A non-default PD date is still shown.
            if (DateUtility.isDefaultDate(lastAIDate)) {
                isEditable = false;
                isBtnCheckTagNoEnabled = false;
                isBtnSaveEnabled = true;
                isBtnDeleteEnabled = false;

                if (DateUtility.isDefaultDate(PDDate)) {
                    pdDate = "";
                } else if (!DateUtility.isDefaultDate(PDDate)) {
                    pdDate = DateUtility.getDate(PDDate);
                } else {
                    pdDate = "";
                }

            } else {
                isBtnSaveEnabled = true;
                if (!DateUtility.isDefaultDate(PDDate)) {
                    if (!DateUtility.isDefaultDate(PDDate)) {
                        pdDate = DateUtility.getDate(PDDate);
                    }
                    aiDate = DateUtility.getDate(lastAIDate);
                } else {
                    aiDate = DateUtility.getDate(lastAIDate);
                }
            }

            // Assumed AI or PD dates are blanked rather than shown as real history.
            if (isAssumedAI) {
                aiDate = "";
            }
            if (isAssumedPD) {
                pdDate = "";
            }

            // The status fragment receives everything through its arguments bundle and replaces
            // whatever occupies the content frame. It also gets the next lactation number, for
            // example "2" loaded becomes "3".
            fragmentAIDetails = new ArtificialInsemination_Status_AI_Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEditable", isEditable);
            bundle.putString("Village", village);
            bundle.putString("Owner", ownerName);
            bundle.putString("Species", damSpecies);
            bundle.putString("LastInseminationDate", aiDate);
            bundle.putString("BullNumber", bullNumber);
            bundle.putString("LastPDDate", pdDate);
            bundle.putString("CurrentLactaionNumber",
                    String.valueOf(CommonFunctions.getInt(currentLactationNumber) + 1));
            bundle.putString("NoOfActualAIs", String.valueOf(totalAICount));
            bundle.putString("DamID", "");
            bundle.putString("TotalAICount", String.valueOf(totalAICountNew));
            bundle.putString("Breed", dbUtilObj.getBreedNameCommaSaperated(etTagNumber.getText().toString()));
            bundle.putString("ticketID", ticketID);
            bundle.putString("SexSortedSemen", sexSortedSemenDB);
            bundle.putString("UniqueSeqNumber", UniqueSeqNumber);
            fragmentAIDetails.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFrame, fragmentAIDetails);
            fragmentTransaction.commit();

            llAIStatus.setVisibility(View.VISIBLE);
            svAIFill.setVisibility(View.VISIBLE);
            // The fragment and the form become visible before fillDetails applies the flags,
            // resets the date to today and refreshes the menu.
            fillDetails();
        } else if (errorMessage
                .equalsIgnoreCase("Either the Animal has DIED or CULLed or SOLD")) {
           
            // For a died, culled or sold animal, a non-default movement date is appended to the
            // message, giving "... on -" followed by that date.
            if (!DateUtility.isDefaultDate(movementDate))
            {
                errorMessage = errorMessage + " on -" + DateUtility.getDate(movementDate);
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            }
            else
            {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            }
            isBtnModifyEnabled = false;
            isBtnSaveEnabled = false;
            isBtnDeleteEnabled = false;
        } else if (errorMessage.equalsIgnoreCase("Animal is pregnant")) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            isBtnModifyEnabled = false;
            isBtnSaveEnabled = false;
            isBtnDeleteEnabled = false;
        } else {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            isBtnModifyEnabled = false;
            isBtnSaveEnabled = false;
            isBtnDeleteEnabled = false;
        }
    }

    /**
     * Returns the bulls not to be used for this dam as "column0;column1" strings. The list is
     * empty, never null, on no rows or on error, which getData relies on when it loops without a
     * null check.
     */
    private ArrayList<String> getBullListNotToBeUsed(String tagNumber) {
        Cursor cursor = null;
        ArrayList<String> bull = new ArrayList<String>();
        try {
            cursor = dbUtilObj.getBullListNotTobeUsed(tagNumber);
            if (DatabaseHelper.checkCursor(cursor)) {
                while (!cursor.isAfterLast()) {
                    String data = cursor.getString(0) + ";" + cursor.getString(1);
                    bull.add(data);
                    cursor.moveToNext();
                }
            }
            dbUtilObj.closeCursor(cursor);
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        return bull;
    }

    /**
     * Returns true unless the database answers "Do not Delete", in any case.
     */
    private boolean checkLastTransation(String tagNumber, String aiDate) {
        String result;
        result = dbUtilObj.checkLatestTransaction(tagNumber, aiDate);
        return !result.equalsIgnoreCase("Do not Delete");
    }

    /**
     * The inverted result means true when no PD record exists for the dam on that AI date, and
     * false when one does.
     */
    private boolean checkPDDteIsExist(String damID, String lastAIDate) {
        boolean validity;
        Cursor cursor = dbUtilObj.getChkPDRecord(damID, lastAIDate);
        validity = DatabaseHelper.checkCursor(cursor);
        dbUtilObj.closeCursor(cursor);
        return !validity;
    }

    /**
     * Loads and validates the animal in stages: check digit, animal row, tag-status fallback, row
     * contents, FPT date, AI counts. Each failure sets errorMessage and returns false. Any
     * exception also returns false, with a generic message.
     */
    private boolean FetchDetails(String tagNumber) {
        Cursor dr;
        try {
            StringBuilder warning = new StringBuilder();

            // A tag that already passed the 8-or-12-digit format check can still fail here on its
            // check digit.
            boolean isValidTagNumber = validateTagNumber(tagNumber);
            if (!isValidTagNumber) {
                errorMessage = ErrorHandler.getErrorMessage(1002);
                return false;
            }
            // The row is scoped to the current personnel ID, so an animal outside the user's
            // records yields no row and falls through to the status lookup below.
            dr = dbUtilObj1.getAnimalDetails_New_1(tagNumber, personnelID);
            boolean checkcursor = DatabaseHelper.checkCursor(dr);


            if (!checkcursor) {
                dbUtilObj.closeCursor(dr);
                // The argument is the tag with the character 3 appended by string concatenation,
                // so "12345673" is looked up as "123456733".
                Cursor cursor = dbUtilObj.checkForTagNumberStatus(tagNumber + 3);

                if (DatabaseHelper.checkCursor(cursor)) {
                    // When checkTagStatus reports true, its warning text becomes the error.
                    // Otherwise a column-4 value of "M" selects the male-animal message, and
                    // anything else the generic message.
                    boolean isTagValid = Validations.checkTagStatus(cursor, warning);
                    if (isTagValid) {
                        errorMessage = warning.toString();
                        dbUtilObj.closeCursor(cursor);
                        return false;
                    } else {
                        if(cursor.getString(4).equalsIgnoreCase("M")){

                            errorMessage = ErrorHandler.getErrorMessage(1709);
                            dbUtilObj.closeCursor(cursor);
                            return false;
                        }
                        errorMessage = ErrorHandler.getErrorMessage(1708);
                        dbUtilObj.closeCursor(cursor);
                        return false;
                    }
                } else {
                    errorMessage = ErrorHandler.getErrorMessage(1043);
                    dbUtilObj.closeCursor(cursor);
                    return false;
                }
            }

            // populateAnimalDetails reads every column before the status, pregnancy and age
            // checks, so the shared fields hold this animal's values even when it returns false.
            boolean isValid = populateAnimalDetails(dr);
            dbUtilObj.closeCursor(dr);
            if (!isValid) {
                return false;
            }
            Cursor cursor = null;
            // The forced pregnancy termination date is optional. Without a row, fPTdate keeps its
            // reset value of null.
            cursor = dbUtilObj.getFPTDate(damID);

            if (DatabaseHelper.checkCursor(cursor)) {
                fPTdateString = cursor.getString(cursor.getColumnIndex("FPTDate"));
                fPTdate = DateUtility.getDateFromString(fPTdateString);
            }
            dbUtilObj.closeCursor(cursor);

            // AI counts are read for the current lactation only when the record is not assumed and
            // has a real heat-cycle date. Otherwise both stay 0, which modifyAI reads as "first
            // AI".
            if (!isAssumed) {
                if (!DateUtility.isDefaultDate(heatCycleDateString)) {

                    int[] aiCount = dbUtilObj.getAICount(damID, currentLactationNumber);
                    totalAICount = aiCount[0];
                    totalAICountNew = aiCount[1];
                } else {
                    totalAICountNew = 0;
                    totalAICount = 0;
                }
            } else {
                totalAICountNew = 0;
                totalAICount = 0;
            }

        } catch (Exception e) {
            Log.e("Error", "Error", e);
            errorMessage = "Unable to load animal details.";
            return false;
        }
        return true;
    }

    /**
     * Copies the animal row into the shared fields, applies the assumed-record overrides, then
     * runs Validate and CheckForAge, in that order. It returns false at the first failing check,
     * with errorMessage set by that check.
     */
    private boolean populateAnimalDetails(Cursor dr) {
        village = dr.getString(dr.getColumnIndex("LocationName"));
        ownerName = dr.getString(dr.getColumnIndex("OwnerName"));
        damID = dr.getString(dr.getColumnIndex("DamID"));
        paymentID = dr.getString(dr.getColumnIndex("PaymentID"));
        LocationID = dr.getString(dr.getColumnIndex("LocationID"));
        // An empty ISElite keeps the current value, which is false after resetAllValues.
        String ISElite = dr.getString(dr.getColumnIndex("ISElite"));
        if(!StringUtility.isNullString(ISElite))
            isElite = Boolean.parseBoolean(ISElite);
        bullNumber = dr.getString(dr.getColumnIndex("BullID"));
        if (StringUtility.isNullString(bullNumber))
            bullNumber = "";
        // Only "Y" marks the animal pregnant. An empty value leaves pregnancyStatus as it was,
        // false after a reset.
        String tempPreg = dr.getString(dr.getColumnIndex("PregnancyStatus"));
        if(!StringUtility.isNullString(tempPreg))
        {
            if(tempPreg.equalsIgnoreCase("Y"))
                pregnancyStatus = true;
            else
                pregnancyStatus = false;
        }

        animalStatus = dr.getString(dr.getColumnIndex("Status"));
        damSpecies = dr.getString(dr.getColumnIndex("Species"));
        aiCentreID = dr.getString(dr.getColumnIndex("AicenterId"));
        aiCentreName = dr.getString(dr.getColumnIndex("AicenterName"));

        dateOfBirthString = dr.getString(dr.getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getDateFromString(dateOfBirthString);
        lastCalvingDateString = dr.getString(dr.getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility.getDateFromString(lastCalvingDateString);
        lastAIDateString = dr.getString(dr.getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getDateFromString(lastAIDateString);

        currentLactationNumber = dr.getString(dr.getColumnIndex("CurrentLactationNo"));
        PDDateString = dr.getString(dr.getColumnIndex("LastPregnancyDate"));
        PDDate = DateUtility.getDateFromString(PDDateString);
        sireTagNumber = dr.getString(dr.getColumnIndex("LastSireTagID"));
        heatCycleDateString = dr.getString(dr.getColumnIndex("HeatCycleDate"));
        heatCycleDate = DateUtility.getCalendar(heatCycleDateString);
        ownerUniqueID = dr.getString(dr.getColumnIndex("OwnerUniqID"));
        registrationDateString = dr.getString(dr.getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility.getDateFromString(registrationDateString);
        movementDateString = dr.getString(dr.getColumnIndex("StatusDt"));
        movementDate = DateUtility.getDateFromString(movementDateString);
        batchNo = dr.getString(dr.getColumnIndex("BatchNo"));
        serviceType = dr.getString(dr.getColumnIndex("ServiceTypeName"));
        pyamentAmount = dr.getString(dr.getColumnIndex("ChargeAmt"));
        receiptNumber = dr.getString(dr.getColumnIndex("ReceiptNo"));
        testDoseFlagFromDB = dr.getString(dr.getColumnIndex("TestDoseFlg"));
        sexSortedSemenDB = dr.getString(dr.getColumnIndex("SexSortedSemen"));
        ucolinsemination = dr.getString(dr.getColumnIndex("UColInsemination"));
        wastedDoses = dr.getString(dr.getColumnIndex("WastedDoses"));
        isAssumed = false;
        ticketID = dr.getString(dr.getColumnIndex("ticketID"));
        UniqueSeqNumber = dr.getString(dr.getColumnIndex("UniqueSeqNumber"));
        String tempAssuming = dr.getString(dr.getColumnIndex("Is_Assumed"));
        isAssumedAI = false;
        isAssumedPD = false;

        String aitempAssuming = dr.getString(dr.getColumnIndex("Is_Assumed_AI"));
        String pdtempAssuming = dr.getString(dr.getColumnIndex("Is_Assumed_PD"));

        if(!StringUtility.isNullString(aitempAssuming))
        {
            if(aitempAssuming.equalsIgnoreCase("1") || (aitempAssuming.equalsIgnoreCase("True")))
                isAssumedAI=true;
        }

        if(!StringUtility.isNullString(pdtempAssuming))
        {
            if(pdtempAssuming.equalsIgnoreCase("1") || (pdtempAssuming.equalsIgnoreCase("True")))
                isAssumedPD=true;
        }

        // Is_Assumed "1" or "True" replaces the PD and last AI dates with 1900-01-01 and sets
        // isAssumed. Only "True" also sets the lactation number to "0". errorMessage is set too,
        // but a later failing check overwrites it.
        if (!StringUtility.isNullString(tempAssuming)) {
            if (tempAssuming.equalsIgnoreCase("1")) {
                PDDateString = "1900-01-01 00:00:00";
                PDDate = DateUtility.getDateFromString(PDDateString);
                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility.getDateFromString(lastAIDateString);
                isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            } else if (tempAssuming.equalsIgnoreCase("True")) {
                PDDateString = "1900-01-01 00:00:00";
                PDDate = DateUtility.getDateFromString(PDDateString);
                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility.getDateFromString(lastAIDateString);
                currentLactationNumber = "0";
                isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            }
        }

        // The status checks run before the age check, so a dead or pregnant animal reports that
        // reason even when it is also too young.
        boolean isValid = Validate();
        if (!isValid)
            return false;

        boolean isValidAge = CheckForAge();
        if (!isValidAge)
            return false;
        return true;
    }

    /**
     * Age is the absolute day difference divided by 30 in whole months, and fewer than 10 is
     * rejected. For example, 290 days gives 9 and fails, while 300 days gives 10 and passes.
     */
    private Boolean CheckForAge() {
        Calendar now = Calendar.getInstance();

        Calendar cal = Calendar.getInstance();
        cal.setTime(dateOfBirth);

        long totalDays = 0;

        totalDays = daysBetween(now, cal);
        long tempmonths = 0;
        tempmonths = totalDays/30;

        if (tempmonths < 10) {
            errorMessage = ErrorHandler.getErrorMessage(1015);
            return false;
        }
        return true;
    }

    /**
     * The absolute difference of the two instants, truncated to whole days, so argument order does
     * not matter; 47 hours gives 1.
     */
    public static long daysBetween(Calendar startDate, Calendar endDate) {
        long endInstant = endDate.getTimeInMillis();
        long startInstant = startDate.getTimeInMillis();
        return TimeUnit.MILLISECONDS.toDays(Math.abs(endInstant - startInstant));
    }

    /**
     * Status matching ignores case, so "died", "CULL" and "sold" are all rejected.
     */
    private boolean Validate() {
        if (animalStatus.equalsIgnoreCase("Died") || animalStatus.equalsIgnoreCase("Cull") ||
                animalStatus.equalsIgnoreCase("Sold")) {
            errorMessage = ErrorHandler.getErrorMessage(1013);
            return false;
        }
        if (pregnancyStatus) {
            errorMessage = ErrorHandler.getErrorMessage(1014);
            return false;
        }
        return true;
    }

    /**
     * First requires text that Long.parseLong accepts, then exactly 8 or 12 characters. For
     * example, "1234567" fails on length and "12AB5678" fails as non-numeric.
     */
    private boolean checkTagNo(String tagNumber) {
        try {
            Long.parseLong(tagNumber);
        } catch (Exception e) {
            errorMessage = "Enter only numeric values";
            return false;
        }

        if (!(tagNumber.length() == 8 || tagNumber.length() == 12)) {
            errorMessage = "Tag Number should be of 8 or 12 digit";
            return false;
        }
        return true;
    }

    /**
     * Check-digit test: digits from the second-last one leftwards are weighted 1, 2, 3 and so on,
     * and the sum modulo 9 must equal the last digit. For "12345673": 7·1 + 6·2 + 5·3 + 4·4 + 3·5
     * + 2·6 + 1·7 = 84, 84 % 9 = 3, so it passes. "12345678" fails.
     */
    private boolean validateTagNumber(String tagNumber) {
        try {
            int len = tagNumber.length();
            if (len != 8 && len != 12) {
                return false;
            }
            char[] ch = tagNumber.toCharArray();
            int sum = 0;
            int ctr = 1;
            for (int i = len - 2; i >= 0; i--) {
                sum += (Integer.valueOf(CommonFunctions.getInt(String.valueOf(ch[i])))) * ctr;
                ctr++;
            }
            // Because cd is a remainder of 9, an all-digit tag whose last digit is 9 never passes.
            int cd = sum % 9;
            int ld = CommonFunctions.getInt(String.valueOf(ch[len - 1]));
            if (ld == cd) {
                return true;
            } else {
                return false;
            }
        } catch (Exception error) {
            Log.e("Kartik", "AbstractInfo  :  ValidateTagNumber");
            return false;
        }
    }

    /**
     * Loads the stored last insemination into the form for editing, switching the menu to modify
     * and delete. It then re-runs the bull validation and heat-cycle lookup on the loaded values
     * and locks the status fragment.
     */
    public void modifyDetails() {
        userInteraction = false;
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = true;

        // Stored AI details are copied only when the record has a last sire tag. Otherwise only
        // the ticket, unique number, date and centre are set.
        if (!StringUtility.isNullString(sireTagNumber)) {
            etSemenBatchNo.setText(batchNo);
            tvTypeOfCall.setText(serviceType);
            etAmountReceived.setText(pyamentAmount);
            etReceiptNumber.setText(receiptNumber);

            // A wasted-dose count of "0" is shown as an empty field, the same as no value.
            if (!StringUtility.isNullString(wastedDoses) && !wastedDoses.equalsIgnoreCase("0"))
                etNoOfWeastedDoses.setText(wastedDoses);
            else
                etNoOfWeastedDoses.setText("");

            // Only a test-dose flag of "N" shows the record as nominated.
            if (testDoseFlagFromDB.equalsIgnoreCase("N"))
                swhNominatedAI.setChecked(true);
            else
                swhNominatedAI.setChecked(false);

            etSemenBatchNo.setText(batchNo);
            etBullID.setText(bullNumber);

            if(!StringUtility.isNullString(sexSortedSemenDB)
                    && (sexSortedSemenDB.equalsIgnoreCase("Y") || (sexSortedSemenDB.equalsIgnoreCase("1")) || (sexSortedSemenDB.equalsIgnoreCase("true"))))
            {
                // Any value other than "display" makes the switch listener skip its confirmation
                // once, so loading a stored sex-sorted record does not prompt.
                swSexSemenDialog="not";
                swhSexSortedSemen.setChecked(true);
            }
            else
            {
                swhSexSortedSemen.setChecked(false);
            }
        }
        etTicketNumber.setText(ticketID);
        // A stored unique number reopens its row and locks the batch field, because the batch came
        // from that number.
        if(!StringUtility.isNullString(UniqueSeqNumber)){
            etUniqueNumber.setText(UniqueSeqNumber);
            ll_UniqueSeqNumber.setVisibility(View.VISIBLE);
            etSemenBatchNo.setEnabled(false);
        }else{
            etSemenBatchNo.setEnabled(true);
            ll_UniqueSeqNumber.setVisibility(View.GONE);
        }
        // Re-validating the loaded bull restores the species label and the enabled state of the
        // sex-sorted and nominated switches.
        validateInputBullID();

        // The date tag takes the stored AI date, so modifyAI compares against the original
        // insemination day rather than today.
        if (!DateUtility.isDefaultDate(lastAIDate)) {
            tvDateOfInsemination.setText(DateUtility.getFormatedDate(lastAIDate, "dd-MM-yyyy"));
            tvDateOfInsemination.setTag(DateUtility.getCalendar(lastAIDateString));
        }

        // Looks up the heat-cycle date in force before the last AI, so computeHeatCycleDate can
        // keep it when the date is only shifted slightly.
        setHeatCycleDate(etTagNumber.getText().toString());

        if (fragmentAIDetails != null)
            ((ArtificialInsemination_Status_AI_Fragment)fragmentAIDetails).disableEditable();

        if (!StringUtility.isNullString(aiCentreID)) {
            tvAICentre.setText(aiCentreName);
        }

        invalidateOptionsMenu();
    }

    /**
     * A missing row leaves heatCycleDate and its string as they were.
     */
    private void setHeatCycleDate(String tagNumber) {
        Cursor cursor = dbUtilObj.getPrevHeatCycleDate(tagNumber, lastAIDateString);
        if (DatabaseHelper.checkCursor(cursor)) {
            heatCycleDateString = cursor.getString(cursor.getColumnIndex("HeatCycleDt"));
            heatCycleDate = DateUtility.getCalendar(heatCycleDateString);
        }
    }

    /**
     * Disabling also unchecks, so a switch that cannot be changed never stays checked. Enabling
     * leaves the current state alone.
     */
    private void setNominatedEnable(boolean enable) {
        if(!enable)
            swhNominatedAI.setChecked(false);

        swhNominatedAI.setEnabled(enable);
        llNominatedAI.setEnabled(enable);
    }
    
    /**
     * Same rule as setNominatedEnable. Unchecking here also runs the sex-sorted listener, which
     * clears the batch and unique-number fields.
     */
    private void setSexSortedSemen(boolean enable) {
        if(!enable)
            swhSexSortedSemen.setChecked(false);

        swhSexSortedSemen.setEnabled(enable);
        llSexSortedSemen.setEnabled(enable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility follows the user's module privileges and enablement follows the screen flags, so
     * an item can be visible yet disabled until a record is loaded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getArtificialInsemination().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getArtificialInsemination().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getArtificialInsemination().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * Home and reset act at once. Save, delete and modify run 75 ms later, after focus moves to
     * the tag field.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_reset:
                onClickReset();
                return true;
            default:
                // Moving focus away triggers the focus-loss checks on the bull and unique-number
                // fields before the action runs.
                etTagNumber.requestFocus();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // validateInputBullID reports through ErrorHandler, so a failing bull
                        // check started by the focus move keeps the delayed action from running.
                        if (ErrorHandler.isErrorDialogOnScreen())
                            return;

                        switch (item.getItemId()) {

                            case R.id.action_save:
                                saveAI();
                                break;
                            case R.id.action_delete:
                                deleteAI();
                                break;
                            case R.id.action_edit:
                                modifyAI();
                                break;
                            default:
                                break;
                        }
                    }
                }, 75);
        }
        return false;
    }

    /**
     * Full reset back to an empty, editable tag field with the form hidden. The success dialog
     * uses it after every save, update and delete.
     */
    private void onClickReset() {
        resetAllValues();
        etTagNumber.setText("");
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        llAIStatus.setVisibility(View.GONE);
        svAIFill.setVisibility(View.GONE);
    }
    
    /**
     * Validates the new insemination and fills a NewAIDetails object. The checks run in a fixed
     * order, and the first failure shows its message and returns. On success it starts the dialog
     * chain that ends in saveDetails.
     */
    private void saveAI() {
        NewAIDetails = new NewAIDetails();

        Calendar thisDate = Calendar.getInstance();
        // The selected day gets the current time of day, mutating the tag Calendar that
        // NewAIDetails now holds as its AI date.
        Calendar sqlCalendar = (Calendar) tvDateOfInsemination.getTag();
        sqlCalendar.set(Calendar.HOUR_OF_DAY,
                thisDate.get(Calendar.HOUR_OF_DAY));
        sqlCalendar.set(Calendar.MINUTE, thisDate.get(Calendar.MINUTE));
        sqlCalendar.set(Calendar.SECOND, thisDate.get(Calendar.SECOND));
        sqlCalendar.set(Calendar.MILLISECOND,
                thisDate.get(Calendar.MILLISECOND));

        NewAIDetails.setNewAIDate(sqlCalendar);
        // The stored time is the 24-hour "HH:mm:" followed by the literal "00.000".
        NewAIDetails.setNewAITimeOfAI(DateUtility.getFormatedDate(sqlCalendar, "HH:mm:") + "00.000");
        NewAIDetails.setLocationID(Long.parseLong(LocationID));

        String tagNo = etTagNumber.getText().toString().trim();
        String sireTagNo = etBullID.getText().toString().trim();

        String strAICenterName = tvAICentre.getText().toString();

        // A centre name without an ID is treated as empty and blanks the field, so it fails the
        // mandatory check below.
        String aiCenterID = dbUtilObj.getAICentreID(strAICenterName);

        if (StringUtility.isNullString(aiCenterID)) {
            tvAICentre.setText("");
            strAICenterName = "";
        }

        if (StringUtility.isNullString(tagNo)
                || StringUtility.isNullString(sireTagNo)
                || StringUtility.isNullString(strAICenterName)) {
            ErrorHandler.showErrorDialog(
                    ArtificialInsemination_FillDetails_Activity.this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }
        Calendar aiDate = NewAIDetails.getNewAIDate();

        // The database computes the day difference between the AI date and the registration date,
        // both as yyyy-MM-dd. A negative "days" value rejects the save.
        Cursor cursoraimonthnumber = dbUtilObj.checkAIDate(DateUtility.getFormatedDate(aiDate, "yyyy-MM-dd"), DateUtility.getFormatedDate(registrationDate, "yyyy-MM-dd"));
        String AimonthDiff = cursoraimonthnumber.getString(cursoraimonthnumber.getColumnIndex("days"));
        dbUtilObj.closeCursor(cursoraimonthnumber);

        if (NewAIDetails.getNewAIDate().getTime().before(dateOfBirth)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this,"The date of insemination cannot be less than the date of birth.");
            return;
        }
        else if (Integer.parseInt(AimonthDiff) < 0) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this,"The date of insemination cannot be less than the date of registration of animal " + DateUtility.getFormatedDate(registrationDate, "dd-MM-yyyy"));
            return;
        }
        else if (DateUtility.getDateDifferenceInDays(NewAIDetails.getNewAIDate(),dateOfBirth) < 300) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Age of Animal should be more than 10 months before insemination!");
            return;
        }
        else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), NewAIDetails.getNewAIDate()) < 0) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be greater than the present date!!!");
            return;
        }
        else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastAIDate,NewAIDetails.getNewAIDate()) > 0) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
            return;
        }
        else if(StringUtility.isNullString(validateUnique_Seq_Save_AI()))
        {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Unique No "+etUniqueNumber.getText().toString()+" not available for this bull "+etBullID.getText().toString());
            return;
        }
        else
        {
            // On the same day as the last AI, 30 minutes are added to the Calendar held by
            // NewAIDetails, moving the new insemination's time later.
            if (DateUtility.getDateDifferenceInDays(lastAIDate,NewAIDetails.getNewAIDate()) == 0) {
                Calendar cal = NewAIDetails.getNewAIDate();
                cal.add(Calendar.MINUTE, 30);
            }

            // The remaining date checks against the FPT, calving and PD dates run after the
            // 30-minute adjustment. The calving check is skipped when no calving date is recorded.
            if (DateUtility.getDateDifferenceInDays(fPTdate,NewAIDetails.getNewAIDate()) > 0) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last forced pregnancy termination date!!!");
                return;
            }
            else if (!DateUtility.isDefaultDate(lastCalvingDate) && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(NewAIDetails.getNewAIDate(), lastCalvingDate) < 0) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last calving date " + DateUtility.getFormatedDate(lastCalvingDate, "dd-MM-yyyy"));
                return;
            }
            else if (DateUtility.getDateDifferenceInDays(NewAIDetails.getNewAIDate(), PDDate) < 0) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last pregnancy diagnosis date " + DateUtility.getFormatedDate(PDDate, "dd-MM-yyyy"));
                return;
            } 
            else {
                boolean isRelated = false;

                // The related-bull check compares the typed bull tag, lower-cased with Locale.US,
                // against the not-to-be-used tags collected by getData.
                if (bullDetails != null && bullDetails.size() != 0 && sireTagNo != null) {
                    if (bullDetails.indexOf(sireTagNo.toLowerCase(Locale.US)) >= 0) {
                        isRelated = true;
                    }
                }

                // A receipt without an amount saves an amount of "0". A non-zero amount without a
                // receipt is rejected. For example, amount "150" with no receipt fails, and
                // receipt "R1" with no amount passes as 0.
                if (!StringUtility.isNullString(etReceiptNumber.getText().toString()) && StringUtility.isNullString(etAmountReceived.getText().toString())) {
                    etAmountReceived.setText("0");
                }
                String amount = etAmountReceived.getText().toString();

                if (!StringUtility.isNullString(amount)) {

                    String AmountstatusMessage = Validations.decimalLengthCheck(amount, 7, 2);
                    if (!StringUtility.isNullString(AmountstatusMessage)) {
                        ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, AmountstatusMessage);
                        return;
                    } else {
                        if ((Double.parseDouble(amount) != 0) && (StringUtility.isNullString(etReceiptNumber.getText().toString()))) {
                            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Please Enter Receipt Number.");
                            return;
                        }
                    }
                }

                // A recent calving does not block the save. A non-empty message turns into a
                // yes/no dialog later in the chain.
                String calvingDateErrorMessage = CheckNumberOfDaysAfterCalving(lastCalvingDate, NewAIDetails.getNewAIDate());
                boolean doPromptForCalvingDateDialog = !StringUtility.isNullString(calvingDateErrorMessage);

                // The visit time is the current clock in 12-hour "hh:mm a" form, independent of
                // the chosen insemination date.
                String visitTime = DateUtility.getFormatedDate(Calendar.getInstance(), "hh:mm a");
                NewAIDetails.setNewVisitTime(visitTime);
                NewAIDetails.setNewAISireTagNumber(sireTagNo);
                NewAIDetails.setNewAISemenBatchNumber(etSemenBatchNo.getText().toString().trim());

                int WastedDoses = 0;
                String wastedDose = etNoOfWeastedDoses.getText().toString().trim();
                if (StringUtility.isNullString(wastedDose)) {
                    WastedDoses = 0;
                } else {
                    WastedDoses = CommonFunctions.getInt(wastedDose);
                }

                NewAIDetails.setNewAINumberOfSemenDosesWasted(WastedDoses);
                NewAIDetails.setNewAITypeOfCall(tvTypeOfCall.getText().toString());
                NewAIDetails.setNewAIAmountToBePaid(etAmountReceived.getText().toString());
                NewAIDetails.setNewAIReceiptNumber(StringUtility.isNullString(etReceiptNumber.getText().toString().trim()) ? "" : etReceiptNumber.getText().toString().trim());
                NewAIDetails.setAICentreName(strAICenterName);
                NewAIDetails.setAICentreID(aiCenterID);
                // "N" marks a nominated AI and "Z" an ordinary one. saveDetails may turn "Z" into
                // "T" when getAIType finds a matching earlier row.
                testDoseFlag = swhNominatedAI.isChecked() ? "N" : "Z";
                NewAIDetails.setTicketID(etTicketNumber.getText().toString().trim());

                String errorMessage = "";
                // This second bull check uses the current aiDate and refreshes sireID, damID and
                // ownerUniqueID, which saveDetails writes. The local errorMessage shadows the
                // shared field.
                errorMessage = validateBullType(etTagNumber.getText().toString(), sireTagNo, aiDate);
                
                // Sex-sorted is stored as 1 only when the sire allows it and the switch is
                // checked; every other case stores 0.
                if(!StringUtility.isNullString(isSexSortedSemen)
                        && (isSexSortedSemen.equalsIgnoreCase("Y") || (isSexSortedSemen.equalsIgnoreCase("1"))))
                    NewAIDetails.setSexSortedSemen(swhSexSortedSemen.isChecked() ? 1 : 0);
                else
                    NewAIDetails.setSexSortedSemen(0);

                // Dialog chain for a valid save: a related-bull prompt, then the calving prompt
                // when needed, then the final confirmation. "NO" at any step leaves all data
                // unsaved.
                if (StringUtility.isNullString(errorMessage)) {
                    if(isRelated)
                    {
                        showRelationDialogForSave(doPromptForCalvingDateDialog, calvingDateErrorMessage);
                    }
                    else if(doPromptForCalvingDateDialog)
                    {
                        showCalvingDateDialogForSave(calvingDateErrorMessage);
                    }
                    else
                    {
                        showSaveConfirmDialogDialog();
                    }
                } else {
                    ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
                    if(errorMessage.equalsIgnoreCase("Dam & Bull/Semen are of different species."))
                    {
                        tvBullType.setText(sireSpecies);
                    }
                    else
                    {
                        tvBullType.setText("");
                    }
                }
            }
        }
    }

    /**
     * "Yes" continues to the calving prompt or straight to the final confirmation; "NO" simply
     * closes the dialog.
     */
    private void showRelationDialogForSave(boolean doPromptForCalvingDateDialog, final String errorMessageCheckNumberOfDaysAfterCalving) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("The selected bull is related.Do you want to continue?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(doPromptForCalvingDateDialog) {
                    showCalvingDateDialogForSave(errorMessageCheckNumberOfDaysAfterCalving);
                }
                else
                {
                    showSaveConfirmDialogDialog();
                }
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Shows the calving warning text as a question. "Yes" moves on to the final save confirmation.
     */
    private void showCalvingDateDialogForSave(String calvingDateErrorMessage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(calvingDateErrorMessage);

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                showSaveConfirmDialogDialog();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Last step of the save chain. Only "Yes" here reaches saveDetails.
     */
    private void showSaveConfirmDialogDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("All the validations has been done. Do you want to save the transaction?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                saveDetails();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Writes a confirmed new insemination: an optional payment row, the insemination row, the dam
     * update, then the unique-number, transaction-date and ticket updates and the sync message.
     * Every step after the two main writes runs only when both succeed. Exceptions are logged
     * without a dialog.
     */
    private void saveDetails() {
        try {
            String aiTypeFlag = "Z";

            // Check for an already existing test dose
            Cursor cursorForTestDoseCheck = dbUtilObj.getAIType(sireID,
                    DateUtility.getFormatedDate(NewAIDetails.getNewAIDate(), "yyyy-MM-dd HH:mm:ss"), ownerUniqueID, personnelID);

            // A non-nominated AI becomes "T" when getAIType finds a row for this sire, AI time,
            // owner and personnel. A nominated AI stays "N", and anything else stays "Z".
            if (testDoseFlag.equalsIgnoreCase("Z") && DatabaseHelper.checkCursor(cursorForTestDoseCheck))
                aiTypeFlag = "T";
            else if (!testDoseFlag.equalsIgnoreCase("Z") && testDoseFlag.equalsIgnoreCase("N"))
                aiTypeFlag = "N";
            dbUtilObj.closeCursor(cursorForTestDoseCheck);

            // A payment row is written only when both the amount and the receipt are present.
            // Otherwise paymentID becomes null and the insemination is stored without a payment.
            if (!(StringUtility.isNullString(NewAIDetails.getNewAIAmountToBePaid())) &&
                    !(StringUtility.isNullString(NewAIDetails.getNewAIReceiptNumber()))) {
                paymentID = generatePaymentID(etTagNumber.getText().toString().trim(), 1);
                dbUtilObj.insertIntoPaymentInfo(
                        paymentID,
                        String.valueOf(NewAIDetails.getNewAIAmountToBePaid()),
                        NewAIDetails.getNewAIReceiptNumber(), LocationID,
                        personnelID, personnelID, personnelID, personnelID,
                        DateUtility.getFormatedDate(
                                Calendar.getInstance(),
                                "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility
                                .getFormatedDate(Calendar.getInstance(),
                                        "yyyy-MM-dd HH:mm:ss.SSS"));
            } else {
                paymentID = null;
            }

            // The heat-cycle date must be settled before the insert, since the insert writes
            // heatCycleDate formatted to midnight.
            computeHeatCycleDate(NewAIDetails.getNewAIDate());

            boolean result = dbUtilObj1.insertInseminationInfo_1(damID,
                    NewAIDetails, DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000"), sireID,
                    paymentID, personnelID, aiTypeFlag, LocationID,etUniqueNumber.getText().toString().trim());

            // The dam's last-AI update runs only after a successful insert, because &&
            // short-circuits.
            if (result
                    && dbUtilObj.updateDamInformation_AI(
                    damID,
                    DateUtility.getFormatedDate(NewAIDetails.getNewAIDate(),
                            "yyyy-MM-dd HH:mm:ss.SSS"))) {

                // A used unique number is marked through updateUinqSeqNo. The raw update then
                // clears the sync flags on every other allocation row, or on all rows when no
                // number was used. Doubling single quotes keeps a number like A'1 inside the SQL
                // literal.
                if(!StringUtility.isNullString(etUniqueNumber.getText().toString().trim())) {
                    dbUtilObj.updateUinqSeqNo(etUniqueNumber.getText().toString().trim());
                    String SQl = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL where UniqueSeqNumber <> '"+etUniqueNumber.getText().toString().trim().replace("'", "''")+"'";
                    dbUtilObj.ExecuteSql(SQl);
                }else{
                    String SQl = "update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL";
                    dbUtilObj.ExecuteSql(SQl);
                }

                dbUtilObj.updateLastTransactionDate(DateUtility
                        .getFormatedDate(NewAIDetails.getNewAIDate(),
                                "yyyy-MM-dd HH:mm:ss.SSS"), damID);

                if(etTicketNumber.getText().toString().trim().length() > 0){
                    String ticket = etTicketNumber.getText().toString().trim().replace("'", "''");
                    // A ticket is closed with status '3', its close time and its sync flags set.
                    // The second update clears the sync flags on every other ticket row.
                    String SqlQuery ="UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"+
                            "ClosedDate='"+DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"'"+
                            " where ticketID = '"+ticket+"' ";
                    dbUtilObj.ExecuteSql(SqlQuery);

                    String SqlQuery1 ="UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL"+
                            " where ticketID <> '"+ticket+"' ";
                    dbUtilObj.ExecuteSql(SqlQuery1);
                }

                // Queues the insert message for this tag through GenerateMessage, before the
                // ticket field is cleared and the success dialog resets the screen.
                new GenerateMessage("INST_ArtificialInsemination_6", etTagNumber.getText().toString(), null, null,
                        false, ArtificialInsemination_FillDetails_Activity.this).execute();
                clearTicket();
                showSuccessDialog(ErrorHandler.getErrorMessage(3002));
            }

        } catch (Exception error) {
            Log.e("Error", "Error", error);
        }
    }

    /**
     * Keeps the existing heat-cycle date when it is not default and the day difference to the new
     * AI is strictly between -4 and 4; otherwise the AI date becomes the heat-cycle date. For
     * example, a difference of 3 keeps it, and 4 replaces it.
     */
    private void computeHeatCycleDate(Calendar newAIDate) {
        if (DateUtility.getDateDifferenceInDays(newAIDate, heatCycleDate) < 4
                && DateUtility.getDateDifferenceInDays(newAIDate, heatCycleDate) > -4 && !DateUtility.isDefaultDate(heatCycleDate)) {
            heatCycleDateString = DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000");
        } else {
            heatCycleDate = newAIDate;
            heatCycleDateString = DateUtility.getFormatedDate(newAIDate, "yyyy-MM-dd 00:00:00.000");
        }
    }

    /**
     * Same rule as the Calendar overload, for a date given as a string and parsed with
     * DateUtility.getCalendar.
     */
    private void computeHeatCycleDate(String newAIDateString) {
        Calendar newAIDate = DateUtility.getCalendar(newAIDateString);

        if (DateUtility.getDateDifferenceInDays(newAIDate, heatCycleDate) < 4
                && DateUtility.getDateDifferenceInDays(newAIDate, heatCycleDate) > -4 && !DateUtility.isDefaultDate(heatCycleDate)) {
            heatCycleDateString = DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000");
        } else {
            heatCycleDate = newAIDate;
            heatCycleDateString = DateUtility.getFormatedDate(newAIDate, "yyyy-MM-dd 00:00:00.000");
        }
    }

    /**
     * Composed of the tag, the count and a 14-character timestamp in the "ddMMyyyyHHmmss" pattern.
     */
    private String generatePaymentID(String tagNumber, int actualAICount) {
        // An 8-digit tag with count 1 gives 8 + 1 + 14 = 23 characters, and a 12-digit tag gives
        // 27.
        return tagNumber + actualAICount + DateUtility.getFormatedDate(Calendar.getInstance(), "ddMMyyyyHHmmss");
    }

    /**
     * Returns "" when the bull and dam are compatible, or an error message. It also fills the sire
     * and dam fields as a side effect. The order is: sire row exists, AI date not before the
     * sire's birth, dam row exists, species match.
     */
    private String validateBullType(String damTagNumber, String sireTagNumber, Calendar aiDate) {
        Cursor dr;

        dr = dbUtilObj1.getSireInformationSP_1(sireTagNumber);
        if (!DatabaseHelper.checkCursor(dr)) {
            dbUtilObj.closeCursor(dr);
            return ErrorHandler.getErrorMessage(1017);
        }

        // populateSireDetails runs before any later check can fail, so the sire fields hold this
        // bull's values even when an error is returned.
        populateSireDetails(dr);
        dbUtilObj.closeCursor(dr);

        // A negative day difference between the AI date and the sire's date of birth means the
        // bull was not yet born on that date.
        if(DateUtility.getDateDifferenceInDays(aiDate,DateUtility.getDateFromString(sireDOB)) < 0)
            return ErrorHandler.getErrorMessage(1317);

        dr = dbUtilObj.getDAMInformation(damTagNumber);

        if (!DatabaseHelper.checkCursor(dr)) {
            dbUtilObj.closeCursor(dr);
            return ErrorHandler.getErrorMessage(1017);
        }

        populateDamDetails(dr);
        dbUtilObj.closeCursor(dr);

        // Species names are compared ignoring case, so "Cattle" and "cattle" match.
        if (sireSpecies.equalsIgnoreCase(damSpecies))
            return "";
        else
            return ErrorHandler.getErrorMessage(1020);

    }

    /**
     * Reads the sire row into the shared fields that validateInputBullID and the writes depend on:
     * key, species, birth date, nomination flag and sex-sorting flag.
     */
    private void populateSireDetails(Cursor dr) {
        sireID = dr.getString(dr.getColumnIndex("BullID"));
        sireSpecies = dr.getString(dr.getColumnIndex("SpeciesName"));
        sireDOB = dr.getString(dr.getColumnIndex("DateofBirth"));
        isNominateNew = dr.getString(dr.getColumnIndex("IsNominated"));
        isSexSortedSemen = dr.getString(dr.getColumnIndex("Sort_Sex"));
    }

    /**
     * Overwrites the dam key, species and owner unique ID with the dam-information row, replacing
     * the values populateAnimalDetails stored.
     */
    private void populateDamDetails(Cursor dr) {
        damID = dr.getString(dr.getColumnIndex("DamID"));
        damSpecies = dr.getString(dr.getColumnIndex("SpeciesName"));
        ownerUniqueID = dr.getString(dr.getColumnIndex("OwnerUniqID"));
    }

    /**
     * Returns a warning text when the AI date is fewer than 45 days from the last calving date,
     * and "" when there is no calving date or the gap is long enough. Callers turn a non-empty
     * text into a confirm dialog, not a hard stop.
     */
    private String CheckNumberOfDaysAfterCalving(Date dtLastCalvingDate, Calendar newAIDate) {
        try {
            if (DateUtility.isDefaultDate(dtLastCalvingDate)) {
                return "";
            } else {
                if (DateUtility.getDateDifferenceInDays(newAIDate, dtLastCalvingDate) < 45)
                    return ErrorHandler.getErrorMessage(2000);
                else
                    return "";
            }
        } catch (Exception e) {
            // Any exception in the date arithmetic yields the warning, so the user is asked rather
            // than silently passed.
            return ErrorHandler.getErrorMessage(2000);
        }
    }

    /**
     * Validates an edit of the last insemination and chains to updateAIDetails. It mirrors
     * saveAI's checks, but uses the stored centre ID and compares against the previous
     * insemination instead of the last one, and it builds its values as strings for the update
     * call.
     */
    private void modifyAI() {
        errorMessage = "";
        String tagNumber = etTagNumber.getText().toString().trim();
        if (StringUtility.isNullString(tagNumber)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Enter Tag Number First.");
            return;
        }
        if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            return;
        }

        String tagNumber1 = etTagNumber.getText().toString().trim();
        String sireTag = etBullID.getText().toString().trim();
        String aiCenterID ;

        // An unchanged centre name reuses the ID loaded with the record; a changed name is looked
        // up again, and an unknown one blanks the field.
        if (!StringUtility.isNullString(aiCentreName) && aiCentreName.equalsIgnoreCase(tvAICentre.getText().toString())) {
            aiCenterID = aiCentreID;
        } else {
            String strAICenterName = tvAICentre.getText().toString();
            aiCenterID = dbUtilObj.getAICentreID(strAICenterName);
        }

        if (StringUtility.isNullString(aiCenterID)) {
            tvAICentre.setText("");
        }

        if (StringUtility.isNullString(tagNumber1) || StringUtility.isNullString(sireTag)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "All Fields marked with (*) are Mandatory");
            return;
        }

        long tempTagNo = 0;
        tempTagNo = Long.parseLong(tagNumber);

        String curTime = DateUtility.getFormatedDate(Calendar.getInstance(), "hh:mm:ss.SSS aa");

        Calendar thisDate = Calendar.getInstance();
        // As in saveAI, the tag Calendar gets the current time of day. modifyDetails set it to the
        // stored AI date, so by default the edit keeps that day.
        Calendar sqlCalendar = (Calendar) tvDateOfInsemination.getTag();

        sqlCalendar.set(Calendar.HOUR_OF_DAY,thisDate.get(Calendar.HOUR_OF_DAY));
        sqlCalendar.set(Calendar.MINUTE, thisDate.get(Calendar.MINUTE));
        sqlCalendar.set(Calendar.SECOND, thisDate.get(Calendar.SECOND));
        sqlCalendar.set(Calendar.MILLISECOND, thisDate.get(Calendar.MILLISECOND));

        // The bull check comes before the date checks here, so a species or sire error is reported
        // first and the sire fields are fresh for the flags below.
        String speciesValidationErrMsg = validateBullType(etTagNumber.getText().toString(),sireTag,sqlCalendar);
        if (!StringUtility.isNullString(speciesValidationErrMsg)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, speciesValidationErrMsg);
            if(speciesValidationErrMsg.equalsIgnoreCase("Dam & Bull/Semen are of different species."))
            {
                tvBullType.setText(sireSpecies);
            }
            else
            {
                tvBullType.setText("");
            }
            return;
        }

        Cursor cursoraimonthnumber = dbUtilObj.checkAIDate(DateUtility.getFormatedDate(sqlCalendar, "yyyy-MM-dd"), DateUtility.getFormatedDate(registrationDate, "yyyy-MM-dd"));
        String AimonthDiff = cursoraimonthnumber.getString(cursoraimonthnumber.getColumnIndex("days"));

        if (sqlCalendar.getTime().before(dateOfBirth)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the date of birth.");
            return;
        }
        else if (Integer.parseInt(AimonthDiff)  < 0) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this,"The date of insemination cannot be less than the date of registration of animal " + DateUtility.getFormatedDate(registrationDate, "dd-MM-yyyy"));
            return;
        }
        else if (DateUtility.getDateDifferenceInDays(sqlCalendar,dateOfBirth) < 300) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Age of Animal should be more than 10 months before insemination!");
            return;
        }
        else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(),sqlCalendar) < 0) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be greater than the present date!!!");
            return;
        }
        else
        {
            // With zero or one AI counted, the registration date is the lower bound. With more,
            // the bound is the insemination before the stored last AI, as returned by
            // getLastInseminationDate.
            if(totalAICount==1 || totalAICount==0)
            {
                if (DateUtility.getDateDifferenceInDays(registrationDate,sqlCalendar) > 0)
                {
                    ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
                    return;
                }
            }
            else
            {
                String InseminationDate = dbUtilObj.getLastInseminationDate(etTagNumber.getText().toString().trim(),DateUtility.getFormatedDate(lastAIDate, "yyyy-MM-dd HH:mm:ss"));

                if (DateUtility.getDateDifferenceInDays(InseminationDate,sqlCalendar) > 0)
                {
                    ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
                    return;
                }
            }

            // An edit on the same whole day as the stored last AI moves the time 30 minutes later,
            // before the FPT, calving and PD checks.
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(lastAIDate,sqlCalendar) == 0)
            {
                sqlCalendar.add(Calendar.MINUTE, 30);
            }

            if (DateUtility.getDateDifferenceInDays(fPTdate,sqlCalendar) > 0) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last forced pregnancy termination date!!!");
                return;
            }
            else if ((DateUtility.getDateDifferenceInDays(sqlCalendar,lastCalvingDate) < 0) && !DateUtility.isDefaultDate(lastCalvingDate)) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last calving date.");
                return;
            }
            else if (DateUtility.getDateDifferenceInDays(sqlCalendar, PDDate) < 0) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "The date of insemination cannot be less than the last pregnancy diagnosis date " + DateUtility.getFormatedDate(PDDate, "dd-MM-yyyy"));
                return;
            }
            else if(StringUtility.isNullString(validateUnique_Seq_Save_AI()))
            {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Unique No "+etUniqueNumber.getText().toString()+" not available for this bull "+etBullID.getText().toString());
                return;
            }
            else {

                boolean isRelated = false;

                // The related check uses bullNumber, the bull stored on the loaded record, not the
                // bull ID currently typed.
                if (bullDetails != null && bullDetails.size() != 0 && bullNumber != null) {
                    if (bullDetails.indexOf(bullNumber.toLowerCase(Locale.US)) >= 0) {
                        isRelated = true;
                    }
                }

                if (!StringUtility.isNullString(etReceiptNumber.getText().toString()) && StringUtility.isNullString(etAmountReceived.getText().toString())) {
                    etAmountReceived.setText("0");
                }
                String amount = etAmountReceived.getText().toString();
                if (!StringUtility.isNullString(amount)) {

                    String AmountstatusMessage = Validations.decimalLengthCheck(amount, 7, 2);

                    if (!StringUtility.isNullString(AmountstatusMessage)) {
                        ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, AmountstatusMessage);
                        return;
                    } 
                    else {
                        if ((Double.parseDouble(amount) != 0) && (StringUtility.isNullString(etReceiptNumber.getText().toString()))) {
                            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Please Enter Receipt Number.");
                            return;
                        }
                    }
                }
                String calvingDateErrorMessage = CheckNumberOfDaysAfterCalving(lastCalvingDate, sqlCalendar);
                boolean doPromptForCalvingDateDialog = !StringUtility.isNullString(calvingDateErrorMessage);

                String oldInseminationDate = null;
                if (!StringUtility.isNullString(lastAIDateString)) {
                    oldInseminationDate = DateUtility.getFormatedDate(lastAIDate, "yyyy-MM-dd HH:mm:ss");
                }

                // A payment ID is created only when the record had none and an amount is entered,
                // with the same tag-count-timestamp format used for new saves.
                if (StringUtility.isNullString(paymentID) && !StringUtility.isNullString(etAmountReceived.getText().toString().trim())) {
                    paymentID = generatePaymentID(etTagNumber.getText().toString().trim(), 1);
                }

                // The flag is worked out here rather than in the update: "N" when nominated, else
                // "T" when getAIType finds a row for this sire, time, owner and personnel, else
                // "Z".
                String testDoseAIFlag = "";
                if (swhNominatedAI.isChecked()) {
                    testDoseAIFlag = "N";
                } else {
                    Cursor testDoseCursor = dbUtilObj.getAIType(sireID, DateUtility.getFormatedDate(sqlCalendar, "yyyy-MM-dd HH:mm:ss"), ownerUniqueID, personnelID);
                    if (DatabaseHelper.checkCursor(testDoseCursor)) {
                        testDoseAIFlag = "T";
                    } else {
                        testDoseAIFlag = "Z";
                    }
                }

                String BatchNumber="";
                BatchNumber = etSemenBatchNo.getText().toString();

                // Each branch settles the heat-cycle date first, so the string passed on reflects
                // it. The branches then route through the related and calving prompts the same way
                // saveAI does, but end in the update directly.
                if (isRelated) {
                    computeHeatCycleDate(sqlCalendar);
                    showRelationDialogForUpdate(doPromptForCalvingDateDialog,calvingDateErrorMessage,
                            DateUtility.getFormatedDate(sqlCalendar, "yyyy-MM-dd HH:mm:ss.SSS"), oldInseminationDate,
                            damID, sireTag, BatchNumber,etNoOfWeastedDoses.getText().toString().trim(), tvTypeOfCall.getText().toString(), paymentID,
                            personnelID,testDoseAIFlag,etAmountReceived.getText().toString().trim(),
                            etReceiptNumber.getText().toString().trim(), 0,
                            DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000"), aiCenterID, LocationID);
                } else if (doPromptForCalvingDateDialog) {
                    computeHeatCycleDate(sqlCalendar);
                    showCalvingDateDialogForUpdate(calvingDateErrorMessage,
                            DateUtility.getFormatedDate(sqlCalendar, "yyyy-MM-dd HH:mm:ss.SSS"), oldInseminationDate,
                            damID, sireTag, BatchNumber, etNoOfWeastedDoses.getText().toString().trim(), tvTypeOfCall.getText().toString(), paymentID,
                            personnelID,testDoseAIFlag,etAmountReceived.getText().toString().trim(),
                            etReceiptNumber.getText().toString().trim(), 0,
                            DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000"), aiCenterID, LocationID);
                }
                else {
                    computeHeatCycleDate(sqlCalendar);
                    showUpdateConfirmDialogDialog(DateUtility.getFormatedDate(sqlCalendar, "yyyy-MM-dd HH:mm:ss.SSS"), oldInseminationDate,
                            damID, sireTag, BatchNumber, etNoOfWeastedDoses.getText().toString().trim(), tvTypeOfCall.getText().toString(), paymentID,
                            personnelID,testDoseAIFlag,etAmountReceived.getText().toString().trim(),
                            etReceiptNumber.getText().toString().trim(), 0,
                            DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000"), aiCenterID, LocationID);
                }
            }
        }
    }

    /**
     * Applies the update, then refreshes the dam's last transaction date, queues a delete message
     * for any rows the update returned, and closes or clears the ticket flags. Finally it queues
     * the update message and resets the screen through the success dialog.
     */
    private void updateAIDetails(
            String newInseminationDate,
            String oldInseminationDate,
            String damID,
            String sireID,
            String batchNo,
            String noOfSemenDosesWasted,
            String serviceType,
            String paymentID,
            String personnelID,
            String testDoseFlag,
            String pymntAmt,
            String pymntNo,
            int assumedFlag,
            String heatcycledate,
            String AICentreID,
            int sexSortedSemen,
            String ticketNumber,
            String uniqueSeqNumber,
            String oldUniqueSeqNumber,
            String villageID) {

        // The update returns two parallel string arrays. When the first is non-empty, both go to
        // GenerateMessage as the delete message's data.
        String[][] result = dbUtilObj1.updateLastInseminationDetailsNew1(newInseminationDate,
                oldInseminationDate, damID, sireID, batchNo, noOfSemenDosesWasted, serviceType,
                paymentID, personnelID, testDoseFlag, pymntAmt, pymntNo, assumedFlag,
                heatcycledate, AICentreID, sexSortedSemen, ticketNumber, uniqueSeqNumber, oldUniqueSeqNumber, villageID);

        dbUtilObj.updateLastTransactionDate(newInseminationDate, damID);

        if (result[0].length > 0) {
            new GenerateMessage("DEL_ArtificialInsemination", etTagNumber.getText().toString().trim(),
                    result[0], result[1], true, ArtificialInsemination_FillDetails_Activity.this).execute();
        }

        if(etTicketNumber.getText().toString().trim().length() > 0){
            String ticket = etTicketNumber.getText().toString().trim().replace("'", "''");
            String SqlQuery ="UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,"+
                    "ClosedDate='"+DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS")+"'"+
                    " where ticketID = '"+ticket+"' ";
            dbUtilObj.ExecuteSql(SqlQuery);

            String SqlQuery1 ="UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL"+
                    " where ticketID <> '"+ticket+"' ";
            dbUtilObj.ExecuteSql(SqlQuery1);
        }
        else
        {
            // Without a ticket, the sync flags are cleared on every ticket row.
            String SqlQuery = "UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ";
            dbUtilObj.ExecuteSql(SqlQuery);
        }

        new GenerateMessage("UPD_ArtificialInsemination_6", etTagNumber.getText().toString(), null, null,
                false, ArtificialInsemination_FillDetails_Activity.this).execute();

        clearTicket();

        showSuccessDialog("Record update sucessfully.");
    }

    /**
     * All values were computed by modifyAI and are carried through unchanged. "Yes" continues to
     * the calving prompt or straight to the update, and "NO" drops the edit.
     */
    private void showRelationDialogForUpdate(boolean doPromptForCalvingDateDialog, final String errorMessageCheckNumberOfDaysAfterCalving,
                                             final String inseminationDate, final String OldInseminationDate,
                                             final String damID,
                                             final String sireID,
                                             final String batchNo,
                                             final String wastedDoses,
                                             final String serviceTypeName,
                                             final String paymentID,
                                             final String personnelID,
                                             final String testDoseFLG,
                                             final String AmountReceived,
                                             final String recieptNo,
                                             final int Is_Assumed,
                                             final String HeatcycleDate,
                                             final String AICentreID,
                                             final String villageID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
        alert.setMessage("The selected bull is related.Do you want to continue?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(doPromptForCalvingDateDialog)
                {
                    showCalvingDateDialogForUpdate(errorMessageCheckNumberOfDaysAfterCalving,
                            inseminationDate, OldInseminationDate,
                            damID, sireID, batchNo, wastedDoses,
                            serviceTypeName, paymentID, personnelID,
                            testDoseFLG, AmountReceived, recieptNo, Is_Assumed, HeatcycleDate, AICentreID, villageID);
                }
                else
                {
                    computeHeatCycleDate(inseminationDate);
                    showUpdateConfirmDialogDialog(inseminationDate, OldInseminationDate,
                            damID, sireID, batchNo, wastedDoses,
                            serviceTypeName, paymentID, personnelID,
                            testDoseFLG, AmountReceived, recieptNo, Is_Assumed, HeatcycleDate, AICentreID, villageID);
                }
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * "Yes" recomputes the heat-cycle fields from the insemination date string and runs the
     * update; "NO" drops the edit.
     */
    private void showCalvingDateDialogForUpdate(final String errorMessageCheckNumberOfDaysAfterCalving,
                                                final String inseminationDate, final String OldInseminationDate,
                                                final String damID,
                                                final String sireID,
                                                final String batchNo,
                                                final String wastedDoses,
                                                final String serviceTypeName,
                                                final String paymentID,
                                                final String personnelID,
                                                final String testDoseFLG,
                                                final String AmountReceived,
                                                final String recieptNo,
                                                final int Is_Assumed,
                                                final String HeatcycleDate,
                                                final String AICentreID,
                                                final String villageID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
        alert.setMessage(errorMessageCheckNumberOfDaysAfterCalving);

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                computeHeatCycleDate(inseminationDate);
                showUpdateConfirmDialogDialog(inseminationDate, OldInseminationDate,
                        damID, sireID, batchNo, wastedDoses,
                        serviceTypeName, paymentID, personnelID,
                        testDoseFLG, AmountReceived, recieptNo, Is_Assumed, HeatcycleDate,AICentreID, villageID);
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Runs the update immediately, without a dialog. It adds the sex-sorted switch state and the
     * ticket and unique number read from the form now, plus the unique number stored on the loaded
     * record as the old value.
     */
    private void showUpdateConfirmDialogDialog(final String inseminationDate, final String OldInseminationDate,
                                               final String damID,
                                               final String sireID,
                                               final String batchNo,
                                               final String wastedDoses,
                                               final String serviceTypeName,
                                               final String paymentID,
                                               final String personnelID,
                                               final String testDoseFLG,
                                               final String AmountReceived,
                                               final String recieptNo,
                                               final int Is_Assumed,
                                               final String HeatcycleDate,
                                               final String AICentreID,
                                               final String villageID) {
        updateAIDetails(inseminationDate, OldInseminationDate,
                damID, sireID, batchNo, wastedDoses,
                serviceTypeName, paymentID, personnelID,
                testDoseFLG, AmountReceived, recieptNo, Is_Assumed, HeatcycleDate,AICentreID, swhSexSortedSemen.isChecked() ? 1 : 0,etTicketNumber.getText().toString().trim(), etUniqueNumber.getText().toString().trim(),UniqueSeqNumber, villageID);
    }

    /**
     * Deleting needs a valid tag and a real last AI date, since the delete is keyed on
     * lastAIDateString. The confirmation dialog performs the actual delete.
     */
    private void deleteAI() {

        errorMessage = "";
        String tagNumber = etTagNumber.getText().toString().trim();
        if (StringUtility.isNullString(tagNumber)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Enter Tag Number First.");
            return;
        }
        if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, errorMessage);
            return;
        }
        
        try {
            if (DateUtility.isDefaultDate(lastAIDateString)) {
                ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Invalid Insemination date for delete this record.");
                return;
            } else {
                showDeleteConfirmDialogDialog();
            }
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(ArtificialInsemination_FillDetails_Activity.this, "Record not delete successfully.");
        }
    }

    private void showDeleteConfirmDialogDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
        alert.setMessage("Do you want to delete the record?");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The delete returns two parallel arrays that are forwarded to the delete message.
                // The two updateLastTransactionDate calls refresh the dam's last transaction date,
                // one by dam ID and one by tag.
                String[][] result = dbUtilObj.deleteLastInsemination(etTagNumber.getText().toString().trim(), lastAIDateString);
                dbUtilObj.updateLastTransactionDate(lastAIDateString, damID);
                dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
                new GenerateMessage("DEL_ArtificialInsemination", etTagNumber.getText().toString().trim(), result[0], result[1], true,
                        ArtificialInsemination_FillDetails_Activity.this).execute();
                // Besides the delete message, a dam update message is queued, since deleting the
                // last AI changes the dam's state.
                new GenerateMessage("UPD_ArtificialInsemination_DAM", etTagNumber.getText().toString(), null, null, false,
                        ArtificialInsemination_FillDetails_Activity.this).execute();

                showSuccessDialog("Record delete sucessfully.");
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                return;
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Not cancellable; "OK" resets the whole screen through onClickReset, so each successful save,
     * update or delete starts a fresh search.
     */
    private void showSuccessDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ArtificialInsemination_FillDetails_Activity.this);
        alert.setMessage(message);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                onClickReset();
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Back is ignored while the progress overlay is visible. Otherwise an open side menu is closed
     * first, and only then does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (pdBg.getVisibility() == View.VISIBLE)
            return;

        if (isSlideMenuShown()) {
            hideSlideMenu();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Lists the not-to-be-used bulls with their relation in a non-cancellable dialog that only the
     * OK button closes. The entries are the "tag;relation" strings from getBullListNotToBeUsed.
     */
    private void showBullListNotToBeUsedDialog(ArrayList<String> bullList) {
        final Dialog dialog = new Dialog(ArtificialInsemination_FillDetails_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bulls_not_to_be_used);
        ListView lvBullList = (ListView) dialog.findViewById(R.id.lvBullList);
        lvBullList.setAdapter(new ArtificialInsemination_FillDetails_Activity.BullListNotToBeUsedAdpt(ArtificialInsemination_FillDetails_Activity.this, bullList));
        Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private class SaveAIBackgroundTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText("Authenticating with server...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            saveAI();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdBg.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the not-to-be-used bull list. Rows are recycled through a ViewHolder kept in
     * each view's tag, and the font is applied again on every bind.
     */
    private class BullListNotToBeUsedAdpt extends BaseAdapter {
        private ArrayList<String> bullListNotToBeUsed;
        private LayoutInflater mInflater;
        private Context mContext;

        BullListNotToBeUsedAdpt(Context mContext, ArrayList<String> bullList) {
            this.mContext = mContext;
            this.bullListNotToBeUsed = bullList;
            mInflater = LayoutInflater.from(this.mContext);
        }

        @Override
        public int getCount() {
            if (bullListNotToBeUsed != null)
                return bullListNotToBeUsed.size();
            else
                return 0;
        }

        /**
         * Returns the position itself rather than the entry; rows read their data by position in
         * setData.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in the view's tag is reused.
            if (view == null) {
                view = mInflater.inflate(R.layout.dialog_bulls_not_to_be_used_content, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.setData(position);

            CommonUIUtility.setFont(mContext, (ViewGroup) view);
            return view;
        }

        class ViewHolder {
            View lvRow;
            TextView tvTagNumber, tvRelation;

            /**
             * Rows are neither clickable nor focusable, so the list is display-only.
             */
            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                tvTagNumber = (TextView) this.lvRow.findViewById(R.id.tvTagNumber);
                tvRelation = (TextView) this.lvRow.findViewById(R.id.tvRelation);
                this.lvRow.setClickable(false);
                this.lvRow.setFocusable(false);
                this.lvRow.setFocusableInTouchMode(false);
            }

            /**
             * Splits each entry at ";", so "12345673;Sire" shows the tag "12345673" and the
             * relation "Sire".
             */
            private void setData(int position) {
                String[] bullInformation = bullListNotToBeUsed.get(position).split(";");
                tvTagNumber.setText(bullInformation[0]);
                tvRelation.setText(bullInformation[1]);
            }
        }
    }

    /**
     * Starts the ZXing scanner, whose answer arrives in onActivityResult. If starting fails, the
     * tag field is cleared.
     */
    public void onClickBarcodeScanner(View view) {
        CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
        try {
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    /**
     * parseActivityResult returns null for results that are not the scanner's, and those are
     * ignored. A cancelled scan has null contents and clears the tag field. A scanned value only
     * fills the field; loading still needs a search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, intent);
            if (scanningResult != null) {
                if (scanningResult.getContents() == null) {
                    etTagNumber.setText("");
                } else {
                    String scanContent = scanningResult.getContents().toString();
                    etTagNumber.setText(scanContent);
                }
            }
        } catch (Exception e) {
            etTagNumber.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Folds the location reply into four outcomes. "not found", "tagchange" and "false" pass
     * through, ignoring case. "0" and an empty reply both become "false", and any other text
     * becomes "true".
     */
    private String validateArea(String tagNumber) {

        String reply = "";

        reply = dbUtilObj.checkAnimalLocation_MR(tagNumber, personnelID);

        if (!StringUtility.isNullString(reply)) {
            if (reply.equalsIgnoreCase("not found"))
                return "not found";
            else if (reply.equalsIgnoreCase("tagchange"))
                return "tagchange";
            else if (reply.equalsIgnoreCase("false"))
                return "false";
            else if (reply.equalsIgnoreCase("0"))
                return "false";
            else
                return "true";
        }

        return "false";
    }

    private boolean validateTicket(String ticket) {
        if (ticket.equalsIgnoreCase(""))
            return true;
        String SQL = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='" + personnelID+"' AND ticketID = '"+ticket.replace("'", "''")+"' ORDER BY ServiceName";
        Cursor c = dbUtilObj.ExecuteRawSql(SQL);
        if(DatabaseHelper.checkCursor(c)){
            c.close();
            return true;
        }
        return false;
    }

    private boolean validateTicket(String ticket, String serviceCode) {
        if (ticket.equalsIgnoreCase(""))
            return true;
        String SQL = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='" + personnelID+"' AND ticketID = '"+ticket.replace("'", "''")+"' ";
        Cursor c = dbUtilObj.ExecuteRawSql(SQL);
        if(DatabaseHelper.checkCursor(c)){
            if(serviceCode.equalsIgnoreCase(c.getString(0))) {
                c.close();
                return true;
            }else{
                c.close();
                return false;
            }
        }
        return false;
    }

    /**
     * Clears both the ticket field and the loaded ticket ID, so a closed ticket is not reused for
     * the next entry.
     */
    private void clearTicket() {
        etTicketNumber.setText("");
        ticketID = "";
    }

    /**
     * Hands the database helper to CommonUIUtility.clearData before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }
    
    /**
     * Configures the batch and unique-number controls for the sex-sorted switch state. A checked
     * switch opens the unique number and, for a listed user with a bull that has batches, switches
     * the batch entry to the drop-down. Every other case leaves free typing limited to
     * Constants.maxLength.
     */
    private void checkuserIn_Users_for_SexSortedAI(String personnelID)
    {
        // Check whether the user is available in the Users table
        if(swhSexSortedSemen.isChecked()) {
            etUniqueNumber.setEnabled(true);
            if (dbUtilObj._checkUserAvailabel(personnelID)) {
                if(!StringUtility.isNullString(etBullID.getText().toString()))
                {
                    // tempVect is replaced with this bull's batch numbers; the drop-down adapter
                    // built on a later tap reads this new list.
                    tempVect = dbUtilObj.getBatchNoFromBull(etBullID.getText().toString());
                    if(tempVect != null && tempVect.size() > 0)
                    {
                        // With a batch list, all filters are removed and the field is locked, so a
                        // batch can only come from the drop-down or a unique number.
                        etSemenBatchNo.setFilters(new InputFilter[]{});
                        etSemenBatchNo.setEnabled(false);
                        lstBullDropDown.setClickable(true);
                    }
                    else
                    {
                        etSemenBatchNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.maxLength)});
                        etSemenBatchNo.setEnabled(true);
                        lstBullDropDown.setClickable(false);
                    }
                }
                else
                {
                    etSemenBatchNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.maxLength)});
                    etSemenBatchNo.setEnabled(true);
                    lstBullDropDown.setClickable(false);
                }
            } else {
                etSemenBatchNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.maxLength)});
                etSemenBatchNo.setEnabled(true);
                lstBullDropDown.setClickable(false);
            }
        }
        else
        {
            // Unchecking clears the unique number and the batch and disables the unique number, so
            // no sex-sorted batch stays behind once the switch is off.
            etSemenBatchNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Constants.maxLength)});
            etSemenBatchNo.setEnabled(true);
            etUniqueNumber.setEnabled(false);
            etUniqueNumber.setText("");
            etSemenBatchNo.setText("");
            lstBullDropDown.setClickable(false);
        }
    }

}
