/*
 * Runs the artificial insemination entry screen. A dam's tag number is searched, checked and
 * looked up in the local database, and its AI status is shown in a fragment. From there the user
 * can record a new insemination, edit the last one, or delete it through the action bar. getData
 * fills many shared fields (damID, lastAIDate, PDDate, heatCycleDate, registrationDate and
 * others), and saveAI, modifyAI and deleteAI read those fields later; validateBullType must run
 * before saveDetails or updateAIDetails because it refreshes sireID. Writes go through a chain of
 * confirmation dialogs, then queue a sync message through GenerateMessage and reset the screen.
 */
package coop.nddb.breeding.artificial_insemination.lite;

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
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.breeding.artificial_insemination.ArtificialInsemination_Status_AI_Fragment;
import coop.nddb.breeding.artificial_insemination.NewAIDetails;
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
 * State is spread over many fields, which are shared by the load path (getData, FetchDetails,
 * populateAnimalDetails), the edit path (modifyDetails) and the write paths (saveAI, modifyAI,
 * deleteAI). resetAllValues and onClickReset put these fields back to their empty values.
 */
public class ArtificialInsemination_FillDetails_Activity extends Activity {

    private String ucolinsemination;
    /**
     * Comes from the IsElite column through Boolean.parseBoolean, so only a case-insensitive
     * "true" makes it true. A blank column keeps the previous value, which is false after
     * resetAllValues. This value decides whether the nominated AI switch may be turned on.
     */
    private boolean isElite;
    private TextView tvBullType, tvDateOfInsemination, tvTypeOfCall,
    tvProgressMessage;
    private EditText etTagNumber, etBullID, etSemenBatchNo,
    etNoOfWeastedDoses, etAmountReceived, etReceiptNumber;
    private ArtificialInsemination_Status_AI_Fragment fragmentAIDetails;
    private Switch swhNominatedAI;
    /**
     * These enable flags are read only by onPrepareOptionsMenu (save, modify, delete) and
     * fillDetails (tag and search controls). Changing one has no visible effect until
     * invalidateOptionsMenu or fillDetails runs.
     */
    private boolean isBtnSaveEnabled, isBtnCheckTagNoEnabled, isTxtTagNumberEnabled,
            isChkBoxYesEnabled, isBtnDeleteEnabled, isBtnModifyEnabled, isAssumed, pregnancyStatus,
            isAssumedAI, isAssumedPD;
    /**
     * Set by the PD check in getData and passed to the status fragment as "isEditable".
     * onClickEditLite asks the fragment for this value before it loads the last AI into the form.
     */
    private boolean isEditable;
    private ImageView ivSeachTagNumber;
    /**
     * Animal values copied from the row returned by getAnimalDetails_New_1. LocationID must be
     * numeric, because saveAI parses it with Long.parseLong.
     */
    private String village, ownerName, LocationID, damID, paymentID;
    /**
     * More animal values loaded by populateAnimalDetails and cleared to "" by resetAllValues.
     * Together they describe the tag loaded most recently, and the save, modify and delete paths
     * read them without reloading.
     */
    private String sireTagNumber, ownerUniqueID, animalStatus, batchNo,
            receiptNumber, pyamentAmount, damSpecies, currentLactationNumber,
            aiCentreID, aiCentreName, serviceType, registrationDateString,
            movementDateString, fPTdateString, lastAIDateString, PDDateString, dateOfBirthString,
            lastCalvingDateString, bullNumber, heatCycleDateString, wastedDoses;
    /**
     * Null after a reset. It is loaded from HeatCycleDate, may be replaced by setHeatCycleDate,
     * and is recomputed by computeHeatCycleDate before every insert or update.
     */
    private Calendar heatCycleDate;
    /**
     * resetAllValues sets these to DateUtility.DATE3, not null, so the isDefaultDate checks and
     * the date comparisons always have a value to work with.
     */
    private Date lastAIDate, fPTdate, PDDate, dateOfBirth, lastCalvingDate,
            registrationDate, movementDate;
    private DatabaseHelper dbUtilObj;
    /**
     * A new instance is built in every saveAI call. saveDetails reads the same instance after the
     * user answers the dialogs, so its date already holds any 30-minute shift that saveAI applied.
     */
    private NewAIDetails NewAIDetails;
    private Button btnEditLite;
    private String personnelID;
    /**
     * Filled by populateSireDetails whenever validateBullType finds the bull. sireID is the key
     * passed to getAIType, insertInseminationInfo_1 and the update as the semen ID; the text typed
     * in etBullID is not passed.
     */
    String sireID, sireDOB, sireSpecies, isNominateNew, isSexSortedSemen;

    /**
     * Batch numbers for the current bull, loaded by checkForBull or
     * checkuserIn_Users_for_SexSortedAI. The bull drop-down shows them in the slide menu.
     */
    private ArrayList<String> tempVect = new ArrayList<String>();
    /**
     * Kept so the previous watcher can be removed before a new one is added. Without that, each
     * opening of the batch list would add another watcher that filters an older adapter.
     */
    private TextWatcher batchSearchWatcher;
    private EditText etTicketNumber;
    private String ticketID = "";
    private ImageView lstBullDropDown;
    private LinearLayout llDateOfInsemination, llNominatedAI,
            llTypeOfCall, ll_semen_bullID, ll_SemenBatchNo,
            ll_NoOfWeastedDoses, ll_AmountReceived, ll_ReceiptNumber,
            ll_TypeOfCall, ll_TicketNumber, ll_MoreFields, ll_AICentre;
    /**
     * Copied from Constants.isLiteModeActivated in onCreate, before any view is bound. It decides
     * whether the optional fields can be collapsed, whether the edit button shows, and which
     * privilege set controls the menu.
     */
    private boolean isLite = true;
    /**
     * Shared output for the checks. checkTagNo, FetchDetails, populateAnimalDetails, Validate and
     * CheckForAge write a message here when they return false, and getData, modifyAI and deleteAI
     * show that message.
     */
    private String errorMessage = "";
    private String mUsername;
    private RelativeLayout pdBg;
    private ProgressBar progressBar;

    private DatabaseHelper_I dbUtilObj1;

    /**
     * Set by saveAI to "N" when the nominated switch is on and to "Z" when it is off. saveDetails
     * turns it into the flag that is stored.
     */
    private String testDoseFlag;
    /**
     * The stored flag of the last AI. modifyDetails checks it only for "N" to restore the
     * nominated switch.
     */
    private String testDoseFlagFromDB;
    private IntentIntegrator qrScan;
    private LinearLayout llAIStatus;

    /**
     * Shared click handler for every view wired in registerClick. It always hides the soft
     * keyboard first and then runs the action for the view's id.
     */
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

                case R.id.llTypeOfCall:
                    onClickTypeOfCall();
                    break;

                case R.id.llAICentre:
                    onClickAICentre();
                    break;

                case R.id.llSexSortedSemen:
                    onClickSortedSex();
                    break;

                case R.id.btnEditLite:
                    onClickEditLite();
                    break;

                case R.id.lstBullDropDown:
                    // The batch list opens only when a bull ID has been entered. tempVect holds
                    // whatever checkForBull or the sex-sorted check last loaded, which may be an
                    // empty list.
                    if (StringUtility.isNullString(etBullID.getText().toString()) == false) {
                        etSlideMenuSearch.setVisibility(View.VISIBLE);
                        etSlideMenuSearch.setHint("Search Batch Number");

                        /* binding data to list */
                        final ArrayAdapter<String> adapterprregOrg = new ArrayAdapter<String>(
                                ArtificialInsemination_FillDetails_Activity.this,
                                R.layout.component_side_view, tempVect);
                        // A new adapter over tempVect is built on every opening. The search box
                        // filters this adapter, and BullItemClick handles the pick.
                        lvSlideMenuList.setAdapter(adapterprregOrg);
                        lvSlideMenuList.setOnItemClickListener(BullItemClick);
                        toggleMenu();

                        etSlideMenuSearch.setText("");
                        etSlideMenuSearch.setFocusableInTouchMode(true);
                        etSlideMenuSearch.requestFocus();

                        // Removing the old watcher first keeps exactly one search watcher on the
                        // shared search box, and it is tied to the adapter created just above.
                        if (batchSearchWatcher != null) {
                            etSlideMenuSearch.removeTextChangedListener(batchSearchWatcher);
                        }
                        batchSearchWatcher = new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                adapterprregOrg.getFilter().filter(
                                        s.toString());

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {

                            }
                        };
                        etSlideMenuSearch.addTextChangedListener(batchSearchWatcher);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Picking a batch writes it into the batch field. It also clears and disables the unique
     * sequence number, so the batch and the unique code are not entered together.
     */
    private AdapterView.OnItemClickListener BullItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            String str = ((TextView) view).getText().toString();
            etSemenBatchNo.setText(str);
            etUniqueNumber.setText("");
            etUniqueNumber.setEnabled(false);
            hideSlideMenu();

        }
    };

    /**
     * Handles only the More Fields / Less Fields row in lite mode.
     */
    private View.OnClickListener liteClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_MoreFields)
                onClickMoreDetails();
        }
    };

    /**
     * The chosen text is used as it stands: saveAI stores tvTypeOfCall's text as the type of call,
     * and modifyAI passes it as the service type.
     */
    private AdapterView.OnItemClickListener typeOfCallItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            String str = ((TextView) view).getText().toString();
            tvTypeOfCall.setText(str);
            hideSlideMenu();
        }
    };
    /**
     * saveAI and modifyAI turn the chosen name back into an ID with getAICentreID. A name that
     * does not resolve is cleared before the mandatory-field check.
     */
    private AdapterView.OnItemClickListener AICenterItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            String str = ((TextView) view).getText().toString();
            tvAICentre.setText(str);
            hideSlideMenu();
        }
    };
    /**
     * Callback from the tag search. It loads the animal through getData first and then sets the
     * panel: in lite mode the AI status panel that getData just showed is hidden again and focus
     * moves to the ticket number.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String tagNumber) {
            etTagNumber.setText(tagNumber);
            getData(etTagNumber.getText().toString());

            if (isLite) {
                llAIStatus.setVisibility(View.GONE);
                etTicketNumber.requestFocus();
            } else {
                llAIStatus.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Lower-cased bull tags from the "not to be used" list, built in getData. saveAI and modifyAI
     * look up a lower-cased bull value here to decide whether to ask the related-bull question.
     */
    private ArrayList<String> bullDetails;
    /**
     * Index 0 and index 1 of the array from getAICount. Both stay 0 for assumed animals or when
     * the heat-cycle date is the default. modifyAI chooses its last-AI date check from
     * totalAICount.
     */
    private int totalAICount = 0;
    private int totalAICountNew = 0;

    /**
     * Characters accepted by the input filter; all others are blocked.
     */
    private String allowedCharacterSet = "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            + "-1234567890)_+-={}[]\\/:\";'<>?,.`";


    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart,
                                   int dend) {
            if (src != null && !allowedCharacterSet.contains("" + src))
                return "";
            return null;
        }
    };
    /* for Sex Sorted Semen */

    private String sexSortedSemenDB;
    /**
     * Starts true. bindViewLite calls onClickMoreDetails once, which flips it to false, so lite
     * mode opens with the optional fields collapsed.
     */
    private boolean isForceLiteViewVisible = true;
    private LinearLayout ll_UniqueSeqNumber;

    /* Unique Seq Number */
    private EditText etUniqueNumber;
    /**
     * The unique sequence number stored with the last AI. When the unique-number field loses focus
     * it is compared with this value to choose between validateUnique_Seq_Modified and
     * validateUnique_Seq.
     */
    private String UniqueSeqNumber = "";

    private Switch swhSexSortedSemen;
    private LinearLayout llSexSortedSemen, llAICentre;
    private LinearLayout sideNavigationMenu;
    private View outsideView;

    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private View vwDivider;

    /**
     * While it is "display", checking the sex-sorted switch asks for confirmation. Any other value
     * skips the dialog once and is then set back to "display"; modifyDetails sets "not" before it
     * checks the switch from code.
     */
    private String swSexSemenDialog = "";
    boolean userInteraction = false;



    /**
     * isLite must be set before init, because bindView calls setLiteViewVisibility, which reads
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breeding_artificial_insemination);

        isLite = Constants.isLiteModeActivated;

        init();
    }

    /**
     * Order matters here. bindView must come before resetAllValues, which writes to the views.
     * initDatabaseHelper must come before getBasicDetails and initValues, which query through
     * dbUtilObj. getBasicDetails must come before any check that uses personnelID.
     */
    private void init() {

        swSexSemenDialog = "display";

        UniqueSeqNumber = "";

        initActionbar();
        bindView();
        resetAllValues();
        initDatabaseHelper();
        getBasicDetails();
        initValues();

        // A "ticket" extra from the launching Intent pre-fills the ticket number. saveDetails and
        // updateAIDetails later close that ticket.
        Intent myintent = getIntent();
        Bundle extras = myintent.getExtras();
        if (extras != null) {
            if (myintent.hasExtra("ticket")) {
                String str_Ticket = extras.getString("ticket");
                etTicketNumber.setText(str_Ticket);
            }
        }

    }

    /**
     * The date label's tag always holds a Calendar. validateInputBullID, saveAI and modifyAI cast
     * the tag to Calendar and write the current time of day into that same object, so the tag must
     * never be set to anything else. The AI centre is reset to the default at the same time.
     */
    private void initValues() {
        Calendar dt;
        dt = Calendar.getInstance();

        tvDateOfInsemination.setTag(dt);
        tvDateOfInsemination.setText(DateUtility.getFormatedDate(dt, "dd-MM-yyyy"));
        setDefaultAICentre();
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setTitle(R.string.title_Artificial_Insemination);
    }

    private String setTitleWithUserName() {
        String userName;
        try {
            userName = CommonFunctions.getSavedStringData(this, "currentUserName");
            userName = "A.I (" + userName + ")";
        } catch (Exception e) {
            mActionBar.setTitle(R.string.title_Artificial_Insemination);
            userName = "A.I ";
            e.printStackTrace();
        }
        return userName;
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    /**
     * Binds the form, creates the barcode integrator and registers every listener. bindViewLite
     * runs before registerClick because btnEditLite is bound there.
     */
    private void bindView() {
        ll_semen_bullID = (LinearLayout) findViewById(R.id.ll_semen_bullID);
        ll_UniqueSeqNumber = (LinearLayout) findViewById(R.id.ll_UniqueSeqNumber);
        lstBullDropDown = (ImageView) findViewById(R.id.lstBullDropDown);

        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        etBullID = (EditText) findViewById(R.id.etBullID);
        etSemenBatchNo = (EditText) findViewById(R.id.etSemenBatchNo);
        etNoOfWeastedDoses = (EditText) findViewById(R.id.etNoOfWeastedDoses);
        etAmountReceived = (EditText) findViewById(R.id.etAmountReceived);
        etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
        tvDateOfInsemination = (TextView) findViewById(R.id.tvDateOfInsemination);
        tvBullType = (TextView) findViewById(R.id.tvBullType);
        tvTypeOfCall = (TextView) findViewById(R.id.tvTypeOfCall);
        tvAICentre = (TextView) findViewById(R.id.tvAICentre);
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);


        llAIStatus = (LinearLayout) findViewById(R.id.llAIStatus);
        llDateOfInsemination = (LinearLayout) findViewById(R.id.llDateOfInsemination);
        llNominatedAI = (LinearLayout) findViewById(R.id.llNominatedAI);
        llTypeOfCall = (LinearLayout) findViewById(R.id.llTypeOfCall);
        llAICentre = (LinearLayout) findViewById(R.id.llAICentre);
        svAIFill = (ScrollView) findViewById(R.id.svAIFill);
        swhNominatedAI = (Switch) findViewById(R.id.swhNominatedAI);


        llSexSortedSemen = (LinearLayout) findViewById(R.id.llSexSortedSemen);
        swhSexSortedSemen = (Switch) findViewById(R.id.swhSexSortedSemen);
        etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);
        etUniqueNumber = (EditText) findViewById(R.id.etUniqueNumber);

        bindViewLite();
        setLiteViewVisibility();
        bindSlideMenu();
        bindProgressView();

        registerForEditorAction();
        registerFocusEvent();
        registerTextChangedEvent();
        registerCheckChangedEvent();
        registerClick();

        // The batch field starts disabled and the bull drop-down inert. They are enabled once a
        // bull or a sex-sorted choice gives batch information.
        etSemenBatchNo.setEnabled(false);

        lstBullDropDown.setClickable(false);

        etUniqueNumber.setEnabled(false);
        // setAllCaps changes only how the text is shown; getText still returns what was typed. The
        // code comparisons therefore use equalsIgnoreCase.
        etUniqueNumber.setAllCaps(true);
        // setFilters replaces the filter array, so the unique-number field carries only this
        // length limit.
        etUniqueNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Constants.UniqueSeqNumber_maxLength) });
    }

    /**
     * The search box and divider stay hidden until the bull drop-down opens the slide menu and
     * makes the search box visible.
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

    private void bindProgressView() {
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * The keyboard's search action runs the same tag search as the search icon. It returns true so
     * the event is consumed and no other editor action runs.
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
     * Listeners react only to real state changes. Calling setChecked with the current state fires
     * nothing, and several dialog buttons rely on that.
     */
    private void registerCheckChangedEvent() {


        swhNominatedAI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
                // Only turning the switch on asks for confirmation; turning it off is accepted at
                // once. A first Yes leads to show(), the second question.
                if (isChecked) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            ArtificialInsemination_FillDetails_Activity.this);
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

        // Sex-sorted switch. Turning it on normally asks for confirmation and reveals the
        // unique-number row. Turning it off hides that row, focuses the ticket number, and lets
        // checkuserIn_Users_for_SexSortedAI clear the unique and batch fields.
        swhSexSortedSemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonFunctions.hideKeyboard(ArtificialInsemination_FillDetails_Activity.this);
                if (isChecked) {
                    if (swSexSemenDialog.equalsIgnoreCase("display")) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                ArtificialInsemination_FillDetails_Activity.this);
                        alert.setMessage("Do you want to declare it as Sex Sorted Semen?");

                        alert.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // The switch is already on here, so this setChecked fires
                                        // nothing. The row becomes visible and the batch controls
                                        // are recomputed for a sex-sorted straw.
                                        swhSexSortedSemen.setChecked(true);
                                        ll_UniqueSeqNumber.setVisibility(View.VISIBLE);
                                        checkuserIn_Users_for_SexSortedAI(personnelID);
                                        etUniqueNumber.requestFocus();

                                    }
                                });
                        alert.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Setting the switch off re-enters this listener in its
                                        // unchecked branch, which already clears and hides. The
                                        // calls after it repeat that work.
                                        swSexSemenDialog = "display";
                                        swhSexSortedSemen.setChecked(false);
                                        ll_UniqueSeqNumber.setVisibility(View.GONE);
                                        checkuserIn_Users_for_SexSortedAI(personnelID);
                                        etTicketNumber.requestFocus();

                                    }
                                });

                        alert.setCancelable(false);
                        alert.show();
                    } else {
                        swSexSemenDialog = "display";
                    }

                } else {
                    checkuserIn_Users_for_SexSortedAI(personnelID);

                    ll_UniqueSeqNumber.setVisibility(View.GONE);
                    etTicketNumber.requestFocus();
                }
            }
        });

    }

    /**
     * Second confirmation for nominated AI. Yes leaves the switch on (it is already checked, so no
     * event fires) and No turns it off.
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

                swSexSemenDialog = "display";
                swhSexSortedSemen.setChecked(true);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                swSexSemenDialog = "notDisplay";
                swhSexSortedSemen.setChecked(false);
            }
        });

        alert.setCancelable(false);
        alert.show();
    }

    /**
     * When the bull field loses focus, a filled value is validated. Batch entry stays locked while
     * a unique number is present, because that code supplies the batch. A cleared bull also clears
     * the batch, the unique number and the bull type.
     */
    private void registerFocusEvent() {


        etBullID.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (StringUtility.isNullString(etBullID.getText().toString()) == false) {
                        validateInputBullID();

                        if (StringUtility.isNullString(etUniqueNumber.getText().toString()) == false) {
                            etSemenBatchNo.setEnabled(false);
                        } else {
                            etSemenBatchNo.setEnabled(true);
                        }
                    } else {
                        etSemenBatchNo.setText("");
                        etUniqueNumber.setText("");
                        tvBullType.setText("");
                        lstBullDropDown.setClickable(false);
                        etSemenBatchNo.setEnabled(true);
                    }

                }
            }
        });

        // When the unique-number field loses focus, a code equal to the one loaded with the last
        // AI (ignoring case and surrounding spaces) goes through the stricter modified check. Any
        // other code goes through the plain check. For example, stored "AB12" and typed "ab12 "
        // are treated as the same code.
        etUniqueNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (StringUtility.isNullString(etUniqueNumber.getText().toString()) == false) {
                        if (StringUtility.isNullString(UniqueSeqNumber) == false) {
                            if (UniqueSeqNumber.trim().equalsIgnoreCase(etUniqueNumber.getText().toString().trim())) {
                                validateUnique_Seq_Modified();
                            } else {
                                validateUnique_Seq();
                            }
                        } else {
                            validateUnique_Seq();
                        }

                    } else {
                        // An emptied code reopens free batch entry, and checkForBull recomputes
                        // whether the batch drop-down applies.
                        etSemenBatchNo.setText("");
                        etSemenBatchNo.setEnabled(true);
                        checkForBull();
                    }

                }
            }
        });

    }

    /**
     * Returns "valid" when the bull or the unique number is blank, because there is nothing to
     * pair. It returns the code when _fetchUniqueSeqNumber gives the same code back for this bull,
     * and "" otherwise. Callers treat "" as the only failure. Example: bull "B1", code "X9",
     * lookup returns "x9", result "x9".
     */
    private String validateUnique_Seq_Save_AI() {
        if (StringUtility.isNullString(etBullID.getText().toString().trim()) == false
                && StringUtility.isNullString(etUniqueNumber.getText().toString().trim()) == false) {
            String uniqueSeoStatus = "";
            uniqueSeoStatus = dbUtilObj._fetchUniqueSeqNumber(etBullID.getText().toString().trim(), etUniqueNumber
                    .getText().toString().trim());
            if (uniqueSeoStatus.equalsIgnoreCase(etUniqueNumber.getText().toString().trim())) {
                return uniqueSeoStatus;
            } else {
                return "";
            }
        } else {
            return "valid";
        }

    }

    /* this used for validate seq number and existence of seq number */
    private void validateUnique_Seq() {
        // The checks run in order: an unknown code (Check_UniqueSeqNumber is "0"), then a code
        // already used (AllReadyUsed is "1"), then a code with no bull mapping. Each failure
        // alerts the user and clears the code. Any exception is printed and leaves the fields as
        // they were.
        try {

            String uniqueCodeCheck = "";
            String allReadyUsed = "";

            uniqueCodeCheck = dbUtilObj.Check_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            allReadyUsed = dbUtilObj.AllReadyUsed_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());

            if (uniqueCodeCheck.equalsIgnoreCase("0")) {
                CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", this);
                etUniqueNumber.setText("");

            } else if (allReadyUsed.equalsIgnoreCase("1")) {
                CommonUIUtility.showAlertWithOkButtonStatic("Code is Duplicated", this);
                etUniqueNumber.setText("");

            } else {

                // is Bull available in uniqueSeq
                if (StringUtility.isNullString(dbUtilObj.fetchUniqueSeqNumber(etUniqueNumber.getText()
                        .toString().trim())) == false) {

                    // The bull and batch come from the code itself. validateInputBullID runs
                    // between setting them, so the sex-sorted and nominated switches match the
                    // bull that the code belongs to. The batch is then locked.
                    String bullNo = dbUtilObj.fetchBullID_from_UniqueSeqNumber(etUniqueNumber.getText().toString()
                            .trim());
                    etBullID.setText(bullNo);
                    validateInputBullID();

                    String batchNo = dbUtilObj.fetchBatchID_from_UniqueSeqNumber(etUniqueNumber.getText().toString()
                            .trim());
                    etSemenBatchNo.setText(batchNo);

                    // The batch now comes from the code, so editing it by hand is turned off.
                    etSemenBatchNo.setEnabled(false);

                } else {
                    // A valid code with no bull mapping resets every linked field and reopens free
                    // batch entry.
                    CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", this);
                    etSemenBatchNo.setText("");
                    etBullID.setText("");
                    etUniqueNumber.setText("");
                    tvBullType.setText("");

                    etSemenBatchNo.setEnabled(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void validateUnique_Seq_Modified() {
        // Same sequence as validateUnique_Seq, with one extra check before the bull lookup:
        // _CheckForWrong_UniqueSeqNumber returning "1" means the code does not belong to the bull
        // already entered.
        try {

            String uniqueCodeCheck = "";
            String allReadyUsed = "";
            String isBullExist = "";

            uniqueCodeCheck = dbUtilObj.Check_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            allReadyUsed = dbUtilObj.AllReadyUsed_UniqueSeqNumber(etUniqueNumber.getText().toString().trim());
            isBullExist = dbUtilObj._CheckForWrong_UniqueSeqNumber(etBullID.getText().toString().trim(),
                    etUniqueNumber.getText().toString().trim());
            if (uniqueCodeCheck.equalsIgnoreCase("0")) {
                CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", this);
                etUniqueNumber.setText("");

            } else if (allReadyUsed.equalsIgnoreCase("1")) {
                CommonUIUtility.showAlertWithOkButtonStatic("Code is Duplicated", this);
                etUniqueNumber.setText("");

            } else if (isBullExist.equalsIgnoreCase("1")) {
                // Names both the code and the bull in the alert, and clears only the code so the
                // bull entry is kept.
                CommonUIUtility.showAlertWithOkButtonStatic("Code: "
                        + etUniqueNumber.getText().toString().trim() + " is not valid for "
                        + etBullID.getText().toString().trim(), this);
                etUniqueNumber.setText("");

            } else {
                // is Bull available in uniqueSeq

                if (StringUtility.isNullString(dbUtilObj.fetchUniqueSeqNumber(etUniqueNumber.getText()
                        .toString().trim())) == false) {

                    String bullNo = dbUtilObj.fetchBullID_from_UniqueSeqNumber(etUniqueNumber.getText().toString()
                            .trim());
                    etBullID.setText(bullNo);
                    validateInputBullID();

                    String batchNo = dbUtilObj.fetchBatchID_from_UniqueSeqNumber(etUniqueNumber.getText().toString()
                            .trim());
                    etSemenBatchNo.setText(batchNo);

                    etSemenBatchNo.setEnabled(false);

                } else {
                    CommonUIUtility.showAlertWithOkButtonStatic("Code is not valid", this);
                    etSemenBatchNo.setText("");
                    etBullID.setText("");
                    etUniqueNumber.setText("");
                    tvBullType.setText("");

                    etSemenBatchNo.setEnabled(true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the typed bull against the dam and shows the bull's species in tvBullType. On success
     * it also sets whether the sex-sorted and nominated switches may be used, based on the bull's
     * Sort_Sex and IsNominated values.
     */
    private void validateInputBullID() {
        if (!StringUtility.isNullString(etBullID.getText().toString())) {
            tvBullType.setText("");
            Calendar thisDate = Calendar.getInstance();
            // The tag Calendar is changed in place, not copied, so the stored insemination date
            // keeps the time of day written here until it is set again.
            Calendar sqlCalendar = (Calendar) tvDateOfInsemination.getTag();
            sqlCalendar.set(Calendar.HOUR_OF_DAY, thisDate.get(Calendar.HOUR_OF_DAY));
            sqlCalendar.set(Calendar.MINUTE, thisDate.get(Calendar.MINUTE));
            sqlCalendar.set(Calendar.SECOND, thisDate.get(Calendar.SECOND));
            sqlCalendar.set(Calendar.MILLISECOND, thisDate.get(Calendar.MILLISECOND));
            String validateBullType = validateBullType(etTagNumber.getText().toString(), etBullID.getText()
                    .toString().trim(), sqlCalendar);

            if (!StringUtility.isNullString(validateBullType)) {
                ErrorHandler.showErrorDialog(this, validateBullType);

                // The species-mismatch message is matched by its exact text. For that one message
                // the sire species is still shown, so the user sees which species conflicts.
                if (validateBullType.equalsIgnoreCase("Dam & Bull/Semen are of different species.")) {
                    tvBullType.setText(sireSpecies);
                } else {
                    tvBullType.setText("");
                }

                // Focus is requested through a 50 ms post rather than directly, so it happens
                // after the focus change that triggered this check has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        etBullID.requestFocus();
                    }
                }, 50);

            } else {

                tvBullType.setText(sireSpecies);

                // Sort_Sex of "Y" or "1" (any case) enables the sex-sorted switch and refreshes
                // the batch controls. Any other value disables and unchecks the switch.
                if (StringUtility.isNullString(isSexSortedSemen) == false
                        && (isSexSortedSemen.equalsIgnoreCase("Y") || isSexSortedSemen
                        .equalsIgnoreCase("1"))) {

                    setSexSortedSemen(true);

                    checkuserIn_Users_for_SexSortedAI(personnelID);
                } else {
                    setSexSortedSemen(false);
                }

                // Traced cases: elite with "Y" enables; any "N" disables and unchecks; every other
                // combination also enables, for example a non-elite dam with "Y".
                if (isElite && isNominateNew.equalsIgnoreCase("Y")) {
                    setNominatedEnable(true);
                } else if (isNominateNew.equalsIgnoreCase("N")) {
                    setNominatedEnable(false);
                } else {
                    setNominatedEnable(true);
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
        btnEditLite.setOnClickListener(click);
        lstBullDropDown.setOnClickListener(click);

    }

    /**
     * Three fixed options are shown in the shared slide menu, and the pick is written to
     * tvTypeOfCall by typeOfCallItemClick.
     */
    private void onClickTypeOfCall() {
        ArrayAdapter<String> typeOfCall = new ArrayAdapter<>(this,
                R.layout.component_side_view, new String[]{"Landline",
                "Mobile", "Paper Slip"});

        lvSlideMenuList.setAdapter(typeOfCall);
        lvSlideMenuList.setOnItemClickListener(typeOfCallItemClick);
        toggleMenu();
    }

    /**
     * Shows the AICenterName of the row the cursor stands on once checkCursor succeeds. With no
     * rows, the label keeps its current text.
     */
    private void setDefaultAICentre() {
        Cursor cursor = dbUtilObj.getAICentreList();
        if (DatabaseHelper.checkCursor(cursor)) {
            tvAICentre.setText(cursor.getString(cursor
                    .getColumnIndex("AICenterName")));
        }
        dbUtilObj.closeCursor(cursor);
    }

    private void onClickAICentre() {
        Cursor aiCentreCursor = dbUtilObj.getAICentreList();
        // An empty array is the fallback, so the menu still opens, with no entries, when there are
        // no AI centres.
        String aiCentreList[] = new String[]{};
        if (DatabaseHelper.checkCursor(aiCentreCursor)) {
            aiCentreList = new String[aiCentreCursor.getCount()];
            for (int i = 0; i < aiCentreList.length; i++) {
                aiCentreList[i] = aiCentreCursor.getString(aiCentreCursor
                        .getColumnIndex("AICenterName"));
                aiCentreCursor.moveToNext();
            }
        }
        // The names have already been copied into the array, so the cursor can be closed before
        // the adapter is built.
        dbUtilObj.closeCursor(aiCentreCursor);
        ArrayAdapter<String> aiCentreAdapter = new ArrayAdapter<String>(this,
                R.layout.component_side_view, aiCentreList);
        lvSlideMenuList.setAdapter(aiCentreAdapter);
        lvSlideMenuList.setOnItemClickListener(AICenterItemClick);
        toggleMenu();
    }

    /* SlideMenu Region */
    public void toggleMenu() {
        // Shared open/close switch. The click on the dimmed outside view also calls this method,
        // so a tap outside closes the menu.
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Shows the dimmed outside view and slides the menu in. The outside view's click listener is
     * set again on every opening.
     */
    public void showSlideMenu() {

        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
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
     * View.isShown is also false when an ancestor is hidden, so the menu counts as closed whenever
     * it cannot be seen.
     */
    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    public void hideSlideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));

    }

    /* End Region */

    private void onClickSearchTagNumber() {
        // Clears the previous animal's fields before a new search, so nothing from the last tag
        // carries over. Both panels stay hidden until getData succeeds and shows them again.
        resetAllValues();
        // Hide AI Status
        llAIStatus.setVisibility(View.GONE);
        svAIFill.setVisibility(View.GONE);
        // Search New Tag Number
        CommonUIUtility.searchTagNumber(etTagNumber, this,
                Query.AnimalType.Dam, onSelect);
    }

    /**
     * Resets all loaded values and form fields. The date label's text is blanked, but its Calendar
     * tag stays, so saveAI or modifyAI still find a Calendar there.
     */
    private void resetAllValues() {
        bullDetails = new ArrayList<String>();
        // Every enable flag goes false, so save, modify and delete stay disabled until getData or
        // modifyDetails sets them again.
        isEditable = isBtnSaveEnabled = isBtnCheckTagNoEnabled = isTxtTagNumberEnabled = isChkBoxYesEnabled = isBtnDeleteEnabled = isBtnModifyEnabled = false;
        fPTdateString = "";
        fPTdate = null;
        totalAICount = totalAICountNew = 0;
        village = ownerName = LocationID = paymentID = damID = bullNumber = sireTagNumber = currentLactationNumber = damSpecies = animalStatus =
                receiptNumber = pyamentAmount = serviceType = batchNo = ownerUniqueID = wastedDoses = ucolinsemination =
                        testDoseFlagFromDB = lastAIDateString = lastCalvingDateString = dateOfBirthString = UniqueSeqNumber = "";
        movementDateString = registrationDateString = heatCycleDateString = PDDateString = "";
        // isAssumedAI and isAssumedPD are not reset here; populateAnimalDetails resets them on
        // every load.
        movementDate = registrationDate = PDDate = lastAIDate = lastCalvingDate = dateOfBirth = DateUtility.DATE3;
        heatCycleDate = null;
        isElite = isAssumed = pregnancyStatus = false;

        etBullID.setText("");
        etSemenBatchNo.setText("");
        etNoOfWeastedDoses.setText("");
        etAmountReceived.setText("");
        etReceiptNumber.setText("");
        tvDateOfInsemination.setText("");
        tvBullType.setText("");
        tvTypeOfCall.setText("");
        // If a switch was on, unchecking it fires its listener. The sex-sorted branch then clears
        // the unique and batch fields and hides the unique-number row.
        swhSexSortedSemen.setChecked(false);
        swhNominatedAI.setChecked(false);

        etUniqueNumber.setText("");

        // Rebuilds the menu so onPrepareOptionsMenu applies the cleared flags.
        invalidateOptionsMenu();
    }

    /**
     * Applies the enable flags chosen by getData to the tag controls. The date goes back to today
     * and the AI centre back to its default.
     */
    private void fillDetails() {


        llNominatedAI.setEnabled(isChkBoxYesEnabled);
        etTagNumber.setEnabled(isTxtTagNumberEnabled);
        ivSeachTagNumber.setEnabled(isBtnCheckTagNoEnabled);
        // The lite edit button shares isBtnCheckTagNoEnabled with the search icon, so both are
        // enabled or disabled together.
        btnEditLite.setEnabled(isBtnCheckTagNoEnabled);
        initValues();
        invalidateOptionsMenu();
    }

    private void onClickDateOfInsemination() {
        // The picker writes the chosen date into this label. saveAI and modifyAI read the label's
        // Calendar tag.
        DateUtility.showDatePickerDialog(this, tvDateOfInsemination);
    }

    private void onClickNominatedAI() {
        // Tapping the row toggles the switch, which goes through the same checked-change listener
        // and its dialogs.
        swhNominatedAI.setChecked(!swhNominatedAI.isChecked());
    }

    private void onClickSortedSex() {
        swhSexSortedSemen.setChecked(!swhSexSortedSemen.isChecked());
    }

    /**
     * Loads the current user's name and personnelID once, at startup. With no saved user name the
     * default basic-details row is used; otherwise the row for that name is used. personnelID then
     * keys the animal, area, payment and ticket queries.
     */
    private void getBasicDetails() {
        Cursor basicDetails = null;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
                "currentUserName"))) {
            basicDetails = dbUtilObj.getBasicDetails();
            mUsername = basicDetails.getString(basicDetails
                    .getColumnIndex("UserName"));
            personnelID = basicDetails.getString(basicDetails
                    .getColumnIndex("personnelID"));
        } else {
            basicDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
                    this, "currentUserName"));
            mUsername = basicDetails.getString(basicDetails
                    .getColumnIndex("UserName"));
            personnelID = basicDetails.getString(basicDetails
                    .getColumnIndex("PersonnelID"));
        }
    }

    // region FillDetails
    private void getData(String tagNumber) {
        // The gates run in order, and each one shows a dialog and stops: a blank tag, then the
        // format check in checkTagNo, then a male animal, then the area check.
        if (StringUtility.isNullString(tagNumber)) {
            errorMessage = "Enter Tag Number First";
            ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
            return;
        } else if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        // The gender lookup reads the field, not the parameter. Both hold the same tag when called
        // from onSelect. A gender of "M" (any case) stops the load.
        String mmFlag = dbUtilObj.fetchGender(etTagNumber.getText().toString());
        if (!StringUtility.isNullString(mmFlag)) {
            if (mmFlag.equalsIgnoreCase("M")) {
                ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1709));
                return;
            }
        }

        // validateArea returns only "not found", "tagchange", "false" or "true". Only "true" lets
        // the load go on.
        String areaFlag = validateArea(tagNumber);
        if (areaFlag.equalsIgnoreCase("not found")) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1043));
            return;
        }

        else if (areaFlag.equalsIgnoreCase("tagchange")) {
            ErrorHandler.showErrorDialog(this,
                    "The animal tag has been changed with new tag.");
            return;
        } else if (areaFlag.equalsIgnoreCase("false")) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1708));
            return;
        }

        // Rebuilt on every load, so a bull blocked for the previous dam is not carried over.
        bullDetails = new ArrayList<String>();
        // On success all animal fields are filled. The PD block below is skipped only when
        // lastAIDate falls in 1901, since Date.getYear counts from 1900; a 1900-01-01 placeholder
        // gives 0 and still enters the block.
        if (FetchDetails(tagNumber)) {
            // region PD Check
            if (lastAIDate.getYear() != 1) {
                // checkPDDteIsExist returns true when no PD record exists after the last AI. In
                // that case the last AI can still be edited, and in lite mode the edit button
                // appears unless the last AI is the 1900 placeholder.
                if (checkPDDteIsExist(damID, lastAIDateString)) {
                    isEditable = true;
                    isBtnCheckTagNoEnabled = true;
                    if (isLite)
                        if (lastAIDateString.equals("1900-01-01 00:00:00")) {
                            btnEditLite.setVisibility(View.GONE);
                        } else {
                            btnEditLite.setVisibility(View.VISIBLE);
                        }
                } else {
                    isEditable = false;
                    isBtnCheckTagNoEnabled = false;
                    btnEditLite.setVisibility(View.GONE);
                }

                // When the last AI date is the default date, checkLastTransation overrides the PD
                // result: editing is allowed unless the database answers "Do not Delete".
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
            // endregion

            setNominatedEnable(isElite);
            // Entries look like "tag;relation". The warning dialog lists all of them.
            // getBullListNotToBeUsed never returns null, so the loop below is always reached.
            ArrayList<String> bullList = getBullListNotToBeUsed(tagNumber);
            if (bullList != null && bullList.size() != 0) {
                showBullListNotToBeUsedDialog(bullList);
            }

            // Keeps only the tag part, lower-cased. For example "12345678;Sire" gives "12345678".
            for (int i = 0; i < bullList.size(); i++) {
                String bull = bullList.get(i);
                String bullDetail[] = bull.split(";");
                bullDetails.add(bullDetail[0].toLowerCase(Locale.US));
            }

            // enable controls accordingly.
            isBtnSaveEnabled = true;
            // A loaded animal unlocks Save and the nominated switch and locks the tag field.
            // fillDetails applies these flags.
            isTxtTagNumberEnabled = false;
            isChkBoxYesEnabled = true;

            String village, ownerName, species, lastAIDt, bullNumber, lastPDDate;
            String lactationNo, noOFActualAIs, TotalAICount;

            // No earlier AI means nothing to edit or delete. Every branch sets the same values
            // except lastAIDt and lastPDDate, and the lactation shown is the current one plus one,
            // so "2" becomes "3".
            if (DateUtility.isDefaultDate(lastAIDate)) {
                isEditable = false;
                isBtnCheckTagNoEnabled = false;
                isBtnSaveEnabled = true;
                isBtnDeleteEnabled = false;

                if (DateUtility.isDefaultDate(PDDate)) {
                    village = this.village;
                    ownerName = this.ownerName;
                    species = damSpecies;
                    lastAIDt = "";
                    bullNumber = this.bullNumber;
                    lastPDDate = "";
                    lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                    noOFActualAIs = totalAICount + "";
                    TotalAICount = totalAICountNew + "";

                } else if (!DateUtility.isDefaultDate(PDDate)) {
                    village = this.village;
                    ownerName = this.ownerName;
                    species = damSpecies;
                    lastAIDt = "";
                    bullNumber = this.bullNumber;
                    lastPDDate = DateUtility.getDate(PDDate);
                    lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                    noOFActualAIs = totalAICount + "";
                    TotalAICount = totalAICountNew + "";
                } else {
                    village = this.village;
                    ownerName = this.ownerName;
                    species = damSpecies;
                    lastAIDt = "";
                    bullNumber = this.bullNumber;
                    lastPDDate = "";
                    lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                    noOFActualAIs = totalAICount + "";
                    TotalAICount = totalAICountNew + "";
                }
            } else {
                isBtnSaveEnabled = true;
                // The last AI date is real. The PD date is shown only when it is not the default;
                // both inner branches test the same condition.
                if (DateUtility.isDefaultDate(PDDate) == false) {
                    if (DateUtility.isDefaultDate(PDDate) == false) {
                        village = this.village;
                        ownerName = this.ownerName;
                        species = damSpecies;
                        lastAIDt = DateUtility.getDate(lastAIDate);
                        bullNumber = this.bullNumber;
                        lastPDDate = DateUtility.getDate(PDDate);
                        lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                        noOFActualAIs = totalAICount + "";
                        TotalAICount = totalAICountNew + "";
                    } else {
                        village = this.village;
                        ownerName = this.ownerName;
                        species = damSpecies;
                        lastAIDt = DateUtility.getDate(lastAIDate);
                        bullNumber = this.bullNumber;
                        lastPDDate = "";
                        lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                        noOFActualAIs = totalAICount + "";
                        TotalAICount = totalAICountNew + "";
                    }
                } else {
                    village = this.village;
                    ownerName = this.ownerName;
                    species = damSpecies;
                    lastAIDt = DateUtility.getDate(lastAIDate);
                    bullNumber = this.bullNumber;
                    lastPDDate = "";
                    lactationNo = (CommonFunctions.getInt(currentLactationNumber) + 1) + "";
                    noOFActualAIs = totalAICount + "";
                    TotalAICount = totalAICountNew + "";
                }
            }

            // Assumed dates are placeholders, so the fragment shows them as blank.
            if (isAssumedAI)
                lastAIDt = "";

            if (isAssumedPD)
                lastPDDate = "";

            // The fragment reads these keys by name, including the spelling
            // "CurrentLactaionNumber". DamID is always sent as an empty string.
            fragmentAIDetails = new ArtificialInsemination_Status_AI_Fragment();
            Bundle b = new Bundle();
            b.putBoolean("isEditable", isEditable);
            b.putString("Village", village);
            b.putString("Owner", ownerName);
            b.putString("Species", species);
            b.putString("LastInseminationDate", lastAIDt);
            b.putString("BullNumber", bullNumber);
            b.putString("LastPDDate", lastPDDate);
            b.putString("CurrentLactaionNumber", lactationNo);
            b.putString("NoOfActualAIs", noOFActualAIs);
            b.putString("DamID", "");
            b.putString("TotalAICount", TotalAICount);
            b.putString(
                    "Breed",
                    dbUtilObj.getBreedNameCommaSaperated(etTagNumber
                            .getText().toString()));
            b.putString("ticketID", ticketID);
            b.putString("SexSortedSemen", sexSortedSemenDB);
            b.putString("UniqueSeqNumber", UniqueSeqNumber);

            fragmentAIDetails.setArguments(b);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.contentFrame,
                    fragmentAIDetails);
            // commit does not apply the transaction at once, so the new fragment may not be
            // attached when this method returns. onClickEditLite waits 75 ms before it queries the
            // fragment.
            fragmentTransaction.commit();

            // Shows the status panel and form, then fillDetails applies the enable flags set
            // above.
            llAIStatus.setVisibility(View.VISIBLE);
            svAIFill.setVisibility(View.VISIBLE);
            fillDetails();
        } else {
            // region Else part of FetchDetails
            if (errorMessage
                    .equalsIgnoreCase("Either the Animal has DIED or CULLed or SOLD")) {
                // The died/culled/sold message gets the movement date appended only when
                // errorMessage equals that exact text and a real movement date exists. Every
                // failure branch disables save, modify and delete.
                if (!DateUtility.isDefaultDate(movementDate)) {
                    errorMessage = errorMessage + " on -"
                            + DateUtility.getDate(movementDate);
                    ErrorHandler.showErrorDialog(this,
                            errorMessage);
                } else {
                    ErrorHandler.showErrorDialog(this,
                            errorMessage);
                }

                isBtnModifyEnabled = false;
                isBtnSaveEnabled = false;
                isBtnDeleteEnabled = false;
            } else if (errorMessage.equalsIgnoreCase("Animal is pregnant")) {
                ErrorHandler.showErrorDialog(this,
                        errorMessage);
                isBtnModifyEnabled = false;
                isBtnSaveEnabled = false;
                isBtnDeleteEnabled = false;
            } else {
                ErrorHandler.showErrorDialog(this, errorMessage);
                isBtnModifyEnabled = false;
                isBtnSaveEnabled = false;
                isBtnDeleteEnabled = false;
            }
            // endregion
        }
    }

    /**
     * Joins the first two columns of each row with ';'. Any exception is logged, and the rows
     * collected so far are returned. The result is never null, but may be empty.
     */
    private ArrayList<String> getBullListNotToBeUsed(String tagNumber) {
        ArrayList<String> bullList = new ArrayList<String>();
        try {
            Cursor bullListNotTobeUsed = dbUtilObj
                    .getBullListNotTobeUsed(tagNumber);

            if (DatabaseHelper.checkCursor(bullListNotTobeUsed)) {
                while (bullListNotTobeUsed.isAfterLast() == false) {
                    String bull = bullListNotTobeUsed.getString(0) + ";"
                            + bullListNotTobeUsed.getString(1);
                    bullList.add(bull);
                    bullListNotTobeUsed.moveToNext();
                }
            }
            dbUtilObj.closeCursor(bullListNotTobeUsed);
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
        return bullList;
    }

    /**
     * Returns false only when checkLatestTransaction answers "Do not Delete" (any case); every
     * other answer returns true.
     */
    private boolean checkLastTransation(String tagNumber, String lastAIDateString) {
        boolean flag = false;
        String latestTransaction = dbUtilObj.checkLatestTransaction(tagNumber,
                lastAIDateString);
        if (latestTransaction.equalsIgnoreCase("Do not Delete")) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns true when getChkPDRecord gives no row, that is, when no pregnancy diagnosis follows
     * the last AI.
     */
    private boolean checkPDDteIsExist(String damID, String lastAIDateString) {
        boolean flag = false;
        Cursor chkPDRecord = dbUtilObj.getChkPDRecord(damID, lastAIDateString);
        flag = DatabaseHelper.checkCursor(chkPDRecord);
        dbUtilObj.closeCursor(chkPDRecord);
        return !flag;
    }

    /**
     * Loads the animal for the tag and writes a reason to errorMessage whenever it returns false.
     * Any exception becomes a generic load-failure message.
     */
    private boolean FetchDetails(String tagNumber) {
        try {
            // Checksum test before any database call. A bad check digit gives message 1002.
            boolean isValidTagNumber = validateTagNumber(tagNumber);

            if (!isValidTagNumber) {
                errorMessage = ErrorHandler.getErrorMessage(1002);
                return false;
            } else {
                Cursor cursorAnimalInfo = dbUtilObj1.getAnimalDetails_New_1(
                        tagNumber, personnelID);// SP call

                // No usable animal row. The tag's status is looked up with "3" appended, for
                // example "12345678" becomes "123456783". Every path in this branch returns false.
                if (!DatabaseHelper.checkCursor(cursorAnimalInfo)) {
                    dbUtilObj.closeCursor(cursorAnimalInfo);
                    String rTagNum = tagNumber + "3";

                    Cursor cursor = dbUtilObj.checkForTagNumberStatus(rTagNum);

                    if (!DatabaseHelper.checkCursor(cursor)) {
                        errorMessage = ErrorHandler.getErrorMessage(1043);

                        dbUtilObj.closeCursor(cursor);
                        return false;
                    }
                    StringBuilder sbErrorMessage = new StringBuilder();
                    // When checkTagStatus is false, a male animal gives 1709 and any other animal
                    // 1708. When it is true, the message checkTagStatus built is used.
                    boolean status = Validations.checkTagStatus(cursor,
                            sbErrorMessage);

                    if (status == false) {
                        if (cursor.getString(4).equalsIgnoreCase("M")) {
                            errorMessage = ErrorHandler.getErrorMessage(1709);
                            dbUtilObj.closeCursor(cursor);
                            return false;
                        }

                        errorMessage = ErrorHandler.getErrorMessage(1708);
                        dbUtilObj.closeCursor(cursor);
                        return false;
                    } else {
                        errorMessage = sbErrorMessage.toString();
                        dbUtilObj.closeCursor(cursor);
                        return false;
                    }
                } else {
                    // region Populate Animal Details
                    boolean hasAnimalData = populateAnimalDetails(cursorAnimalInfo);
                    dbUtilObj.closeCursor(cursorAnimalInfo);
                    if (!hasAnimalData)
                        return false;
                    // endregion

                    /* Check for is FPT animal */
                    // region FPTDate
                    Cursor fptCursor = dbUtilObj.getFPTDate(damID);
                    if (DatabaseHelper.checkCursor(fptCursor)) {
                        fPTdateString = fptCursor.getString(fptCursor
                                .getColumnIndex("FPTDate"));
                        fPTdate = DateUtility.getDateFromString(fPTdateString);
                    }
                    dbUtilObj.closeCursor(fptCursor);
                    // endregion

                    // region Total AI Count
                    if (!isAssumed) {
                        // AI counts are loaded only for animals that are not assumed and that have
                        // a real heat-cycle date. Otherwise both counts are 0.
                        if (DateUtility.isDefaultDate(heatCycleDateString) == false) {
                            int[] totalAICounts = dbUtilObj.getAICount(damID,
                                    currentLactationNumber);
                            totalAICount = totalAICounts[0];
                            totalAICountNew = totalAICounts[1];
                        } else {
                            totalAICountNew = totalAICount = 0;
                        }

                    } else {
                        totalAICountNew = totalAICount = 0;
                    }
                    // endregion

                }
            }
        } catch (Exception e) {
            Log.e("Error", "Error", e);
            errorMessage = "Unable to load animal details.";
            return false;
        }
        return true;
    }

    /**
     * Copies the animal row into the shared fields, then applies the assumed flags. It returns
     * false with errorMessage set when the animal is dead, culled, sold, pregnant, or younger than
     * 10 months.
     */
    private boolean populateAnimalDetails(Cursor cursorAnimalInfo) {
        village = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LocationName"));
        ownerName = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("OwnerName"));
        damID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("DamID"));
        paymentID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("PaymentID"));

        LocationID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LocationID"));
        String isElite = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("IsElite"));
        if (!StringUtility.isNullString(isElite))
            this.isElite = Boolean.parseBoolean(isElite);

        bullNumber = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("BullID"));
        // A null or blank bull becomes "", so the later concatenations and comparisons see an
        // empty string.
        if (StringUtility.isNullString(bullNumber)) {
            bullNumber = "";
        }

        // "Y" (any case) marks the animal pregnant. Any other non-blank value clears it. A blank
        // value keeps the previous value, which is false after a reset.
        String pregnanctStatus = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("PregnancyStatus"));
        if (!StringUtility.isNullString(pregnanctStatus)) {
            if (pregnanctStatus.equalsIgnoreCase("Y")) {
                pregnancyStatus = true;
            } else {
                pregnancyStatus = false;
            }
        }
        animalStatus = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("Status"));

        damSpecies = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("Species"));

        aiCentreID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("AicenterId"));
        aiCentreName = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("AicenterName"));
        dateOfBirthString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("DateOfBirth"));
        dateOfBirth = DateUtility.getDateFromString(dateOfBirthString);
        lastCalvingDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LastCalvingDate"));
        lastCalvingDate = DateUtility
                .getDateFromString(lastCalvingDateString);
        lastAIDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LastInseminationDate"));
        lastAIDate = DateUtility.getDateFromString(lastAIDateString);

        currentLactationNumber = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("CurrentLactationNo"));
        PDDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LastPregnancyDate"));
        PDDate = DateUtility.getDateFromString(PDDateString);
        sireTagNumber = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("LastSireTagID"));
        heatCycleDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("HeatCycleDate"));
        heatCycleDate = DateUtility.getCalendar(heatCycleDateString);
        ownerUniqueID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("OwnerUniqID"));
        registrationDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("RegistrationDt"));
        registrationDate = DateUtility
                .getDateFromString(registrationDateString);
        movementDateString = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("StatusDt"));
        movementDate = DateUtility.getDateFromString(movementDateString);

        batchNo = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("BatchNo"));
        serviceType = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("ServiceTypeName"));
        pyamentAmount = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("ChargeAmt"));
        receiptNumber = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("ReceiptNo"));

        testDoseFlagFromDB = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("TestDoseFlg"));

        sexSortedSemenDB = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("SexSortedSemen"));

        ucolinsemination = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("UColInsemination"));

        ticketID = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("ticketID"));
        UniqueSeqNumber = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("UniqueSeqNumber"));
        wastedDoses = cursorAnimalInfo.getString(cursorAnimalInfo
                .getColumnIndex("WastedDoses"));
        // The local String isAssumed hides the field of the same name, so the boolean field is
        // written through this.isAssumed below.
        isAssumed = false;

        String isAssumed = cursorAnimalInfo.getString(cursorAnimalInfo.getColumnIndex("Is_Assumed"));

        isAssumedAI = false;
        isAssumedPD = false;
        String isAssumedAIS = cursorAnimalInfo
                .getString(cursorAnimalInfo
                        .getColumnIndex("Is_Assumed_AI"));

        String isAssumedPDS = cursorAnimalInfo
                .getString(cursorAnimalInfo
                        .getColumnIndex("Is_Assumed_PD"));

        // Accepts "1" or "True" in any case for the assumed-AI and assumed-PD flags. getData later
        // blanks the matching dates shown in the fragment.
        if (!StringUtility.isNullString(isAssumedAIS)
                && (isAssumedAIS.equalsIgnoreCase("1") || isAssumedAIS
                .equalsIgnoreCase("True")))
            isAssumedAI = true;

        if (!StringUtility.isNullString(isAssumedPDS)
                && (isAssumedPDS.equalsIgnoreCase("1") || isAssumedPDS
                .equalsIgnoreCase("True")))
            isAssumedPD = true;

        // An assumed animal has its PD and last AI dates replaced with the 1900-01-01 placeholder
        // and message 3004 stored. "True" also resets the lactation to "0"; "1" does not.
        if (!StringUtility.isNullString(isAssumed)) {
            if (isAssumed.equalsIgnoreCase("1")) {
                PDDateString = "1900-01-01 00:00:00";
                PDDate = DateUtility.getDateFromString("1900-01-01 00:00:00");

                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility
                        .getDateFromString("1900-01-01 00:00:00");
                this.isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            } else if (isAssumed.equalsIgnoreCase("True")) {
                PDDateString = "1900-01-01 00:00:00";
                PDDate = DateUtility.getDateFromString("1900-01-01 00:00:00");

                lastAIDateString = "1900-01-01 00:00:00";
                lastAIDate = DateUtility
                        .getDateFromString("1900-01-01 00:00:00");
                this.currentLactationNumber = "0";
                this.isAssumed = true;
                errorMessage = ErrorHandler.getErrorMessage(3004);
            }
        }

        // Status and pregnancy are checked first, then age. Each check overwrites errorMessage
        // when it fails.
        if (!Validate()) {
            return false;
        }

        if (!CheckForAge()) {
            return false;
        }

        return true;
    }

    /**
     * Age is days since birth divided by 30, with integer division. Example: 290 days gives 9 and
     * is rejected with 1015; 300 days gives 10 and is accepted.
     */
    private Boolean CheckForAge() {
        Calendar cal = Calendar.getInstance();
        Calendar calBirthDate = Calendar.getInstance();
        calBirthDate.setTime(dateOfBirth);
        long ageofAnimal = daysBetween(cal, calBirthDate) / 30;
        if (ageofAnimal < 10) {
            errorMessage = ErrorHandler.getErrorMessage(1015);
            return false;
        }
        return true;
    }

    /**
     * Returns whole days between two instants, without sign and with any remainder dropped.
     * Example: 36 hours gives 1.
     */
    public static long daysBetween(Calendar startDate, Calendar endDate) {
        long end = endDate.getTimeInMillis();
        long start = startDate.getTimeInMillis();
        return TimeUnit.MILLISECONDS.toDays(Math.abs(end - start));
    }

    /**
     * Status "Died", "Cull" or "Sold" (any case) gives 1013. A pregnant animal gives 1014. Status
     * is checked first.
     */
    private boolean Validate() {
        if (animalStatus.equalsIgnoreCase(("Died"))
                || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            errorMessage = ErrorHandler.getErrorMessage(1013);
            return false;
        } else if (pregnancyStatus == true) {
            errorMessage = ErrorHandler.getErrorMessage(1014);
            return false;
        }

        return true;
    }

    /**
     * The tag must parse as a long and be 8 or 12 characters long. Example: "1234567" fails the
     * length check, "12A45678" fails the parse.
     */
    private boolean checkTagNo(String tagnumber) {
        try {
            Long.parseLong(tagnumber);
        } catch (Exception e) {
            errorMessage = "Enter only numeric values";
            return false;
        }
        if (tagnumber.length() == 8 || tagnumber.length() == 12) {

        } else {
            errorMessage = "Tag Number should be of 8 or 12 digit";
            return false;
        }
        return true;
    }

    /**
     * Check-digit test. Digits from the second-to-last back to the first are weighted 1, 2, 3 and
     * so on; the sum modulo 9 must equal the last digit. Any length other than 8 or 12 returns
     * false.
     */
    private boolean validateTagNumber(String tagNUmber) {
        try {
            boolean validTag = false;
            int num = tagNUmber.length();
            if (num == 8 || num == 12) {
                char[] tagArray = tagNUmber.toCharArray();

                // weighted digit sum modulo 9 must equal the last (check) digit
                int tempSum = 0;
                int counter = 1;
                // Example "12345673": 7*1 + 6*2 + 5*3 + 4*4 + 3*5 + 2*6 + 1*7 = 84, and 84 % 9 =
                // 3. That matches the last digit, so the tag is valid; "12345678" fails.
                for (int i = tagArray.length - 2; i >= 0; i--) {
                    tempSum = tempSum
                            + (CommonFunctions.getInt(String.valueOf(tagArray[i])) * counter);
                    counter++;
                }

                int splitValue = tempSum % 9;

                if (CommonFunctions.getInt(String.valueOf(tagArray[tagArray.length - 1])) != splitValue) {
                    validTag = false;
                } else {
                    validTag = true;
                }
            }
            return validTag;
        } catch (Exception e) {
            Log.e("Kartik", "AbstractInfo  :  ValidateTagNumber");
            return false;
        }
    }

    // endregion

    public void modifyDetails() {
        // Loads the last AI into the form for editing and switches the menu from Save to Modify
        // and Delete. The payment, call, switch and wasted-dose fields are filled only when a
        // previous sire was recorded.
        userInteraction = false;
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = true;

        if (StringUtility.isNullString(sireTagNumber) == false) {
            etSemenBatchNo.setText(batchNo);
            tvTypeOfCall.setText(serviceType);
            etAmountReceived.setText(pyamentAmount);
            etReceiptNumber.setText(receiptNumber);

            // "0" wasted doses is shown as an empty field, not as 0.
            if (StringUtility.isNullString(wastedDoses) == false
                    && (!wastedDoses.equalsIgnoreCase("0"))) {
                etNoOfWeastedDoses.setText(wastedDoses);
            } else {
                etNoOfWeastedDoses.setText("");
            }

            // Nominated AI Check Box

            if (testDoseFlagFromDB.equalsIgnoreCase("N")) {
                // Only "N" loads as nominated. saveDetails writes "T" for a non-nominated
                // AI when getAIType returns rows.
                swhNominatedAI.setChecked(true);
            } else {
                // Any flag other than "N" leaves the nominated switch off.
                swhNominatedAI.setChecked(false);
            }

            // "Y", "1" or "true" restores sex-sorted semen. The flag is set to "not" first, so the
            // listener skips its confirmation for this check made from code.
            if (StringUtility.isNullString(sexSortedSemenDB) == false
                    && (sexSortedSemenDB.equalsIgnoreCase("Y")
                    || sexSortedSemenDB.equalsIgnoreCase("1") || sexSortedSemenDB
                    .equalsIgnoreCase("true"))) {
                swSexSemenDialog = "not";
                swhSexSortedSemen.setChecked(true);
            } else {
                swhSexSortedSemen.setChecked(false);
            }

        }

        // Bull and batch are filled even when no sire was recorded. Here the bull field is filled
        // without validateInputBullID; modifyAI runs validateBullType itself.
        etSemenBatchNo.setText(batchNo);
        etBullID.setText(bullNumber);
        etTicketNumber.setText(ticketID);

        // A stored unique code locks the batch and the drop-down. Without one, batch entry opens
        // and checkForBull decides whether a batch list applies.
        if (StringUtility.isNullString(UniqueSeqNumber) == false) {
            etUniqueNumber.setText(UniqueSeqNumber);
            etUniqueNumber.setEnabled(true);
            ll_UniqueSeqNumber.setVisibility(View.VISIBLE);
            etSemenBatchNo.setEnabled(false);
            lstBullDropDown.setClickable(false);
        } else {

            etSemenBatchNo.setEnabled(true);
            ll_UniqueSeqNumber.setVisibility(View.GONE);

            checkForBull();
        }

        if (!DateUtility.isDefaultDate(lastAIDate)) {
            tvDateOfInsemination.setText(DateUtility.getFormatedDate(lastAIDate,
                    "dd-MM-yyyy"));
            // The tag Calendar is replaced with the old AI date, so modifyAI edits from that date.
            // It is replaced only when the last AI date is not the default.
            tvDateOfInsemination.setTag(DateUtility
                    .getCalendar(lastAIDateString));
        }
        // Reloads the heat-cycle date before the last AI. computeHeatCycleDate in modifyAI
        // compares against that value.
        setHeatCycleDate(etTagNumber.getText().toString());
        if (fragmentAIDetails != null) {
            fragmentAIDetails.disableEditable();
        }

        // The saved AI centre name is shown only when the last AI carried a centre ID.
        if (!StringUtility.isNullString(aiCentreID))
            tvAICentre.setText(aiCentreName);

        userInteraction = true;
        invalidateOptionsMenu();
    }

    /**
     * For a user that _checkUserAvailabel accepts and a filled bull: when batches exist, the batch
     * field is locked with no filters and the drop-down is active; otherwise free entry is limited
     * to Constants.maxLength. A blank bull leaves the controls unchanged.
     */
    public void checkForBull() {

        boolean isValid = false;
        isValid = dbUtilObj._checkUserAvailabel(personnelID);
        if (isValid) {

            if (StringUtility.isNullString(etBullID.getText().toString()) == false) {

                tempVect = dbUtilObj.getBatchNoFromBull(etBullID.getText()
                        .toString());

                if (tempVect != null && tempVect.size() > 0) {

                    etSemenBatchNo.setFilters(new InputFilter[] {});

                    etSemenBatchNo.setEnabled(false);
                    lstBullDropDown.setClickable(true);

                } else {
                    etSemenBatchNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                            Constants.maxLength) });

                    etSemenBatchNo.setEnabled(true);
                    lstBullDropDown.setClickable(false);

                }
            }
        } else {
            lstBullDropDown.setClickable(false);
        }
    }

    /**
     * Replaces the heat-cycle date only when a row is found; otherwise the value loaded with the
     * animal stays.
     */
    private void setHeatCycleDate(String tagNumber) {
        Cursor cursor = dbUtilObj.getPrevHeatCycleDate(tagNumber, lastAIDateString);
        if (DatabaseHelper.checkCursor(cursor)) {
            heatCycleDateString = cursor.getString(cursor
                    .getColumnIndex("HeatCycleDt"));
            heatCycleDate = DateUtility.getCalendar(heatCycleDateString);
        }
    }

    /**
     * Disabling also unchecks the switch. Enabling leaves its current state as it is.
     */
    private void setNominatedEnable(boolean isElite) {
        if (!isElite)
            swhNominatedAI.setChecked(false);

        swhNominatedAI.setEnabled(isElite);
        llNominatedAI.setEnabled(isElite);
    }

    /**
     * Same rule as setNominatedEnable: disabling unchecks, enabling keeps the state.
     */
    private void setSexSortedSemen(boolean isSex) {
        if (!isSex)
            swhSexSortedSemen.setChecked(false);

        swhSexSortedSemen.setEnabled(isSex);
        llSexSortedSemen.setEnabled(isSex);

    }

    private ActionBar mActionBar;
    private ScrollView svAIFill;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility comes from the module privileges (the lite set or the full set); enabled state
     * comes from the screen's flags. An item can therefore be visible but disabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isLite) {
            menu.findItem(R.id.action_save).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite().isAdd());
            menu.findItem(R.id.action_edit).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite()
                            .isModify());
            menu.findItem(R.id.action_delete).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination_Lite()
                            .isDelete());

        } else {
            menu.findItem(R.id.action_save).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination().isAdd());
            menu.findItem(R.id.action_edit).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination().isModify());
            menu.findItem(R.id.action_delete).setVisible(
                    CommonUIUtility.ModulePrevileges.getArtificialInsemination().isDelete());
        }
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            // Home and Reset act at once. Save, Edit and Delete are handled below.
            case R.id.action_reset:
                onClickReset();
                return true;
        }

        // Moving focus to the tag field makes the bull and unique-number fields lose focus and run
        // their checks. The action is deferred 75 ms and dropped if one of those checks put an
        // error dialog on screen.
        etTagNumber.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ErrorHandler.isErrorDialogOnScreen())
                    return;
                switch (item.getItemId()) {
                    case R.id.action_save:
                        saveAI();
                        break;
                    case R.id.action_edit:
                        modifyAI();
                        break;
                    case R.id.action_delete:
                        deleteAI();
                        break;
                }
            }
        }, 75);
        // Returns false for the deferred items; the work happens in the posted runnable.
        return false;
    }

    /**
     * Goes further than resetAllValues: it also empties the tag, re-enables tag entry and search,
     * and hides both panels.
     */
    private void onClickReset() {
        resetAllValues();
        etTagNumber.setText("");
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        btnEditLite.setEnabled(false);
        llAIStatus.setVisibility(View.GONE);
        svAIFill.setVisibility(View.GONE);
    }

    /**
     * Builds NewAIDetails from the form and runs every check before any confirmation. Save is
     * enabled only after getData succeeds, and getData is what fills LocationID for the parse
     * below.
     */
    private void saveAI() {

        NewAIDetails = new NewAIDetails();


        Calendar calTime = Calendar.getInstance();

        // The chosen date gets the current time of day, written into the tag Calendar itself.
        Calendar calender = (Calendar) tvDateOfInsemination.getTag();
        calender.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
        calender.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
        calender.set(Calendar.SECOND, calTime.get(Calendar.SECOND));
        calender.set(Calendar.MILLISECOND, calTime.get(Calendar.MILLISECOND));

        NewAIDetails.setNewAIDate(calender);
        // The stored time keeps hours and minutes only. Example: 14:07:35 becomes "14:07:00.000".
        NewAIDetails.setNewAITimeOfAI(DateUtility.getFormatedDate(calender, "HH:mm") + ":00.000");
        NewAIDetails.setLocationID(Long.parseLong(LocationID));
        String tagNumber = etTagNumber.getText().toString().trim();
        String bullID = etBullID.getText().toString().trim();
        String strAICentreName = tvAICentre.getText().toString();
        // A name that does not resolve to an ID is cleared, which makes the mandatory check below
        // fail.
        String aiCentreID = dbUtilObj.getAICentreID(strAICentreName);
        if (StringUtility.isNullString(aiCentreID)) {
            tvAICentre.setText("");
            strAICentreName = "";
        }

        // Tag, bull and a resolvable AI centre are required. Anything missing shows the
        // mandatory-fields message.
        if (!StringUtility.isNullString(tagNumber)
                && !StringUtility.isNullString(bullID) && !StringUtility.isNullString(strAICentreName)) {

            // region validation for A.I. Date
            Cursor cursor = dbUtilObj.checkAIDate(
                    DateUtility.getFormatedDate(NewAIDetails.getNewAIDate(),
                            "yyyy-MM-dd"),
                    DateUtility.getFormatedDate(registrationDate, "yyyy-MM-dd"));
            // A negative "days" from checkAIDate means the new date is before the registration
            // date.
            String days = cursor.getString(cursor.getColumnIndex("days"));
            dbUtilObj.closeCursor(cursor);

            // Date checks, each stopping the save: before birth, before registration, fewer than
            // 300 days of age, in the future, and before the last AI.
            if (NewAIDetails.getNewAIDate().getTime().before(dateOfBirth)) {
                ErrorHandler.showErrorDialog(this,
                        "The date of insemination cannot be less than the date of birth.");
                return;
            } else if (Integer.parseInt(days) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of insemination cannot be less than the date of registration of animal "
                                        + DateUtility.getFormatedDate(
                                        registrationDate,
                                        "dd-MM-yyyy"));
                return;
            } else if (DateUtility.getDateDifferenceInDays(
                    NewAIDetails.getNewAIDate(), dateOfBirth) < 300) {
                ErrorHandler.showErrorDialog(this,
                        "Age of Animal should be more than 10 months before insemination!");
                return;
            } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), NewAIDetails.getNewAIDate()) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of insemination cannot be greater than the present date!!!");
                return;
            } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    lastAIDate, NewAIDetails.getNewAIDate()) > 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
                return;
            }

            // An A.I. on the same day as the last one is shifted by 30 minutes
            if (DateUtility.getDateDifferenceInDays(lastAIDate,
                    NewAIDetails.getNewAIDate()) == 0) {
                // When getDateDifferenceInDays reports 0 between the last AI and the new date, the
                // Calendar is moved 30 minutes later in place, for example 10:05 becomes 10:35.
                // The FPT, calving and PD checks below see the shifted time.
                Calendar c = NewAIDetails.getNewAIDate();
                c.add(Calendar.MINUTE, 30);
            }

            // The remaining date checks compare against the FPT date, the last calving date (only
            // when it is not the default) and the last PD date.
            if (DateUtility.getDateDifferenceInDays(fPTdate,
                    NewAIDetails.getNewAIDate()) > 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of insemination cannot be less than the last forced pregnancy termination date!!!");
                return;
            } else if (DateUtility.isDefaultDate(lastCalvingDate) == false
                    && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    NewAIDetails.getNewAIDate(), lastCalvingDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of insemination cannot be less than the last calving date "
                                        + DateUtility.getFormatedDate(
                                        lastCalvingDate, "dd-MM-yyyy"));
                return;
            } else if (DateUtility.getDateDifferenceInDays(
                    NewAIDetails.getNewAIDate(), PDDate) < 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date of insemination cannot be less than the last pregnancy diagnosis date "
                                        + DateUtility.getFormatedDate(PDDate,
                                        "dd-MM-yyyy"));
                return;
            }

            // validateUnique_Seq_Save_AI returns "" only when a filled code does not match the
            // bull. Blank bull or code pass as "valid".
            if (StringUtility
                    .isNullString(validateUnique_Seq_Save_AI()) == true) {
                ErrorHandler.showErrorDialog(this,
                        "Unique No " + etUniqueNumber.getText().toString()
                                + " not available for this bull " + etBullID.getText().toString());
                return;
            }

            /* Check whether bull is allowed to be used */
            boolean isCheckBullRelation = false;
            // The related-bull question is asked when the typed bull, lower-cased, is in the
            // not-to-be-used list.
            if (bullDetails != null && bullDetails.size() != 0
                    && bullID != null
                    && bullDetails.indexOf(bullID.toLowerCase(Locale.US)) >= 0) {
                isCheckBullRelation = true;
            }

            // region Payment Validation
            if (StringUtility.isNullString(etReceiptNumber.getText().toString()) == false
                    && StringUtility.isNullString(etAmountReceived.getText()
                    .toString())) {
                // A receipt with no amount saves the amount as "0".
                etAmountReceived.setText("0");
            }
            String sAmountReceived = etAmountReceived.getText().toString();
            if (!StringUtility.isNullString(sAmountReceived)) {
                String strerrorMessage = Validations.decimalLengthCheck(
                        sAmountReceived, 7, 2);
                if (!StringUtility.isNullString(strerrorMessage)) {
                    ErrorHandler.showErrorDialog(this, strerrorMessage);
                    return;
                }
                // Example: amount "150" with an empty receipt stops the save. An amount of "0"
                // needs no receipt.
                if (Double.parseDouble(sAmountReceived) != 0) {
                    if (StringUtility.isNullString(etReceiptNumber.getText()
                            .toString())) {
                        ErrorHandler.showErrorDialog(this,
                                "Please Enter Receipt Number.");
                        return;
                    }
                }
            }

            // endregion

            String DaysError = CheckNumberOfDaysAfterCalving(lastCalvingDate, NewAIDetails.getNewAIDate());

            // A calving-interval message is a warning to confirm, not a blocking error.
            boolean isChkNumberOfDaysAfterCalving = false;
            if (!StringUtility.isNullString(DaysError))
                isChkNumberOfDaysAfterCalving = true;

            // Visit time uses the 12-hour clock with AM/PM, taken at save time and not from the
            // chosen date.
            NewAIDetails.setNewVisitTime(DateUtility.getFormatedDate(
                    Calendar.getInstance(), "hh:mm a"));
            NewAIDetails.setNewAISireTagNumber(bullID);
            NewAIDetails.setNewAISemenBatchNumber(etSemenBatchNo.getText()
                    .toString().trim());
            String WastedDoses = etNoOfWeastedDoses.getText().toString()
                    .trim();
            NewAIDetails
                    .setNewAINumberOfSemenDosesWasted(StringUtility.isNullString(WastedDoses) ? 0
                            : CommonFunctions.getInt(WastedDoses));
            NewAIDetails.setNewAITypeOfCall(tvTypeOfCall.getText().toString());
            NewAIDetails.setNewAIAmountToBePaid(etAmountReceived.getText()
                    .toString());
            NewAIDetails
                    .setNewAIReceiptNumber(StringUtility
                            .isNullString(etReceiptNumber.getText().toString()
                                    .trim()) ? "" : etReceiptNumber.getText()
                            .toString().trim());
            NewAIDetails.setAICentreName(strAICentreName);
            NewAIDetails.setAICentreID(aiCentreID);
            NewAIDetails
                    .setSexSortedSemen(swhSexSortedSemen.isChecked() ? 1 : 0);
            NewAIDetails.setTicketID(etTicketNumber.getText().toString().trim());

            // "N" for nominated AI, "Z" otherwise. saveDetails may change "Z" into "T".
            testDoseFlag = swhNominatedAI.isChecked() ? "N" : "Z";

            /* In case of lite only save will be applicable so validateBullType() will be invoked here */
            String checkBullType = validateBullType(etTagNumber.getText().toString(), bullID, NewAIDetails.getNewAIDate());
            // Runs last because it also refreshes sireID, damID and damSpecies, which saveDetails
            // uses.
            if (!StringUtility.isNullString(checkBullType)) {
                ErrorHandler.showErrorDialog(this, checkBullType);

                if (checkBullType.equalsIgnoreCase("Dam & Bull/Semen are of different species.")) {
                    tvBullType.setText(sireSpecies);
                } else {
                    tvBullType.setText("");
                }
                return;
            } else {

                // Dialogs chain in this order: related bull, then calving interval, then the final
                // confirmation. Only the last Yes writes.
                if (isCheckBullRelation) {
                    showRelationDialogForSave(isChkNumberOfDaysAfterCalving,
                            DaysError);
                } else if (isChkNumberOfDaysAfterCalving) {
                    showCalvingDateDialogForSave(DaysError);

                } else {
                    showSaveConfirmDialogDialog();
                }
            }
        } else {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory");
        }
    }

    /**
     * Yes continues to the calving warning when one applies, otherwise to the final confirmation.
     * No drops the save, leaving the form as it is.
     */
    private void showRelationDialogForSave(
            final boolean isChkNumberOfDaysAfterCalving,
            final String errorMessageCheckNumberOfDaysAfterCalving) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("The selected bull is related.Do you want to continue?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (isChkNumberOfDaysAfterCalving) {
                            showCalvingDateDialogForSave(errorMessageCheckNumberOfDaysAfterCalving);
                        } else {
                            showSaveConfirmDialogDialog();
                        }
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Shows the calving-interval message. Yes goes to the final confirmation; No ends the save.
     */
    private void showCalvingDateDialogForSave(String Message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(Message);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        showSaveConfirmDialogDialog();

                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * The final question. Yes calls saveDetails, which uses NewAIDetails and testDoseFlag as
     * saveAI left them.
     */
    private void showSaveConfirmDialogDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("All the validations has been done. Do you want to save the transaction?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        saveDetails();
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Writes the insemination. Payment goes first when needed, then the heat-cycle date is
     * recomputed and the record inserted. Only when both the insert and the dam update succeed
     * does it mark sync flags, close the ticket, queue the message and show success. Exceptions
     * are logged only.
     */
    private void saveDetails() {
        try {
            String testDoseFlag = "Z";

            Cursor cursorAIType = dbUtilObj.getAIType(sireID,
                    DateUtility.getFormatedDate(NewAIDetails.getNewAIDate(),
                            "yyyy-MM-dd HH:mm:ss"), ownerUniqueID, personnelID);
            // A "Z" flag becomes "T" when getAIType returns rows for this sire, date, owner and
            // user. "N" stays "N", and every other case is stored as "Z".
            if (this.testDoseFlag.equalsIgnoreCase("Z")
                    && DatabaseHelper.checkCursor(cursorAIType)) {
                testDoseFlag = "T";
            } else if (!this.testDoseFlag.equalsIgnoreCase("Z")
                    && this.testDoseFlag.equalsIgnoreCase("N")) {
                testDoseFlag = "N";
            }
            dbUtilObj.closeCursor(cursorAIType);

            // new A.I.
            if (StringUtility.isNullString(NewAIDetails.getNewAIAmountToBePaid()) || StringUtility
                    .isNullString(NewAIDetails.getNewAIReceiptNumber())) {
                // A payment row is written only when both amount and receipt are present;
                // otherwise no payment ID is linked.
                paymentID = null;
            } else {
                // Builds the payment ID as tag, then "1", then a timestamp (see
                // generatePaymentID), and inserts it with the current user in every personnel
                // column.
                paymentID = generatePaymentID(etTagNumber.getText().toString().trim(),
                        1);
                dbUtilObj.insertIntoPaymentInfo(paymentID,
                        String.valueOf(NewAIDetails.getNewAIAmountToBePaid()),
                        NewAIDetails.getNewAIReceiptNumber(), LocationID,
                        personnelID, personnelID, personnelID, personnelID,
                        DateUtility.getFormatedDate(Calendar.getInstance(),
                                "yyyy-MM-dd HH:mm:ss.SSS"),
                        DateUtility.getFormatedDate(Calendar.getInstance(),
                                "yyyy-MM-dd HH:mm:ss.SSS"));
            }
            // Must run before the insert, which formats heatCycleDate into the record.
            computeHeatCycleDate(NewAIDetails.getNewAIDate());
            if (dbUtilObj1
                    .insertInseminationInfo_1(
                            damID,
                            NewAIDetails,
                            DateUtility
                                    .getFormatedDate(heatCycleDate,
                                            "yyyy-MM-dd 00:00:00.000"), sireID,
                            paymentID, personnelID, testDoseFlag, LocationID, etUniqueNumber.getText().toString().trim())) {
                // The dam row and the last-transaction date get the new AI timestamp only when the
                // insert succeeded.
                boolean resultDam = dbUtilObj.updateDamInformation_AI(damID, DateUtility.getFormatedDate(
                        NewAIDetails.getNewAIDate(),
                        "yyyy-MM-dd HH:mm:ss.SSS"));

                if (resultDam) {
                    dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(NewAIDetails.getNewAIDate(),
                            "yyyy-MM-dd HH:mm:ss.SSS"), damID);

                    // After updateUinqSeqNo runs for the used code, every other allocation row has
                    // its Is_Update and IS_SYNC cleared. With no code, all rows are cleared.
                    if (StringUtility.isNullString(etUniqueNumber.getText().toString().trim()) == false) {
                        dbUtilObj.updateUinqSeqNo(etUniqueNumber.getText().toString().trim());
                        dbUtilObj
                                .ExecuteSql("update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL where UniqueSeqNumber <> '"
                                        + sqlQuote(etUniqueNumber.getText().toString().trim()) + "'");
                    } else {
                        dbUtilObj
                                .ExecuteSql("update Semen_StrawSeries_Allocation set Is_Update = NULL, IS_SYNC = NULL");

                    }

                    // The entered ticket is closed with status '3', sync flags set and today's
                    // date. The flags of every other ticket are cleared. sqlQuote doubles single
                    // quotes in the ticket text.
                    if (etTicketNumber.getText().toString().trim().length() > 0) {

                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                                        + DateUtility.getFormatedDate(
                                        Calendar.getInstance(),
                                        "yyyy-MM-dd HH:mm:ss.SSS")
                                        + "' where ticketID = '"
                                        + sqlQuote(etTicketNumber.getText().toString()
                                        .trim()) + "' ");

                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                                        + sqlQuote(etTicketNumber.getText().toString()
                                        .trim()) + "' ");
                    } else {
                        dbUtilObj
                                .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

                    }

                    // Queues the insert message for this tag.
                    GenerateMessage generateMessage = new GenerateMessage(
                            "INST_ArtificialInsemination_6", etTagNumber
                            .getText().toString(), null, null, false, this);
                    generateMessage.execute();

                    clearTicket();

                    // The success dialog's OK resets the whole screen.
                    showSuccessDialog(ErrorHandler
                            .getErrorMessage(3002));
                }
            }
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
    }

    /**
     * Keeps the current heat-cycle date when it is real and the new AI lies within three days on
     * either side (difference strictly between -4 and 4). Otherwise the new AI date becomes the
     * heat-cycle date. Example: heat cycle on the 10th, AI on the 12th keeps the 10th; AI on the
     * 15th gives the 15th.
     */
    private void computeHeatCycleDate(Calendar newAIDate) {
        if ((DateUtility.getDateDifferenceInDays(newAIDate, this.heatCycleDate) < 4)
                && (DateUtility.getDateDifferenceInDays(newAIDate, this.heatCycleDate) > -4)
                && !DateUtility.isDefaultDate(this.heatCycleDate)) {
            this.heatCycleDateString = DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000");
        } else {
            // The same Calendar object is assigned, not a copy, so later changes to newAIDate also
            // change heatCycleDate.
            this.heatCycleDate = newAIDate;
            this.heatCycleDateString = DateUtility.getFormatedDate(this.heatCycleDate, "yyyy-MM-dd 00:00:00.000");
        }
    }

    /**
     * String form used by the update dialogs. It parses the date and applies the same three-day
     * rule.
     */
    private void computeHeatCycleDate(String aiDate) {

        Calendar cl_NewAIDate = DateUtility.getCalendar(aiDate);

        if ((DateUtility.getDateDifferenceInDays(cl_NewAIDate, this.heatCycleDate) < 4)
                && (DateUtility.getDateDifferenceInDays(cl_NewAIDate, this.heatCycleDate) > -4)
                && !DateUtility.isDefaultDate(this.heatCycleDate)) {
            this.heatCycleDateString = DateUtility.getFormatedDate(heatCycleDate, "yyyy-MM-dd 00:00:00.000");
        } else {
            this.heatCycleDate = cl_NewAIDate;
            this.heatCycleDateString = DateUtility.getFormatedDate(cl_NewAIDate, "yyyy-MM-dd 00:00:00.000");
        }
    }

    /**
     * Concatenates the tag, the lactation digit and a ddMMyyyyHHmmss timestamp. An 8-digit tag
     * gives 23 characters and a 12-digit tag 27. HH is the 24-hour field.
     */
    private String generatePaymentID(String tagNumber, int lacationNum) {
        return tagNumber + lacationNum
                + DateUtility.getFormatedDate(Calendar.getInstance(),
                "ddMMyyyyHHmmss");

    }

    /**
     * Returns "" when the bull fits, otherwise an error. Checks run in order: sire exists (1017),
     * AI not before the sire's birth (1317), dam exists (1017), same species (1020,
     * case-insensitive). The sire fields are refreshed even when a later check fails.
     */
    private String validateBullType(String tagNumber, String bullID, Calendar newAIDate) {
        String error = "";
        Cursor cursorSire = dbUtilObj1.getSireInformationSP_1(bullID);// SP
        if (!DatabaseHelper.checkCursor(cursorSire)) {
            error = ErrorHandler.getErrorMessage(1017);
        } else {
            populateSireDetails(cursorSire);
            if (DateUtility.getDateDifferenceInDays(newAIDate,
                    DateUtility.getDateFromString(sireDOB)) < 0) {
                error = ErrorHandler.getErrorMessage(1317);
            } else {
                Cursor cursorDam = dbUtilObj.getDAMInformation(tagNumber);
                if (!DatabaseHelper.checkCursor(cursorDam)) {
                    error = ErrorHandler.getErrorMessage(1017);
                } else {
                    // Overwrites damID, damSpecies and ownerUniqueID from the dam lookup,
                    // replacing the values populateAnimalDetails loaded.
                    populateDamDetails(cursorDam);
                    if (!sireSpecies.equalsIgnoreCase(damSpecies)) {
                        error = ErrorHandler.getErrorMessage(1020);
                    }
                }
                dbUtilObj.closeCursor(cursorDam);
            }
        }
        dbUtilObj.closeCursor(cursorSire);
        return error;
    }

    /**
     * Reads the bull row. sireID, sireSpecies, sireDOB, isNominateNew and isSexSortedSemen are
     * later used by the date, species, nominated and sex-sorted checks.
     */
    private void populateSireDetails(Cursor cursorSire) {
        sireID = cursorSire.getString(cursorSire
                .getColumnIndex("BullID"));
        sireSpecies = cursorSire.getString(cursorSire
                .getColumnIndex("SpeciesName"));
        sireDOB = cursorSire.getString(cursorSire
                .getColumnIndex("DateofBirth"));
        isNominateNew = cursorSire.getString(cursorSire
                .getColumnIndex("IsNominated"));
        isSexSortedSemen = cursorSire.getString(cursorSire
                .getColumnIndex("Sort_Sex"));

    }

    private void populateDamDetails(Cursor cursorDam) {
        damID = cursorDam.getString(cursorDam
                .getColumnIndex("DamID"));
        damSpecies = cursorDam.getString(cursorDam
                .getColumnIndex("SpeciesName"));
        ownerUniqueID = cursorDam.getString(cursorDam
                .getColumnIndex("OwnerUniqID"));
    }

    /**
     * Returns message 2000 when a real calving date is fewer than 45 days before the AI, and also
     * when the comparison throws. Example: calving on 1 March and AI on 10 April is 40 days, so
     * the warning is returned.
     */
    private String CheckNumberOfDaysAfterCalving(Date lastCalvingDate,
                                                 Calendar newAIDate) {
        String ErrorMessage = "";
        try {
            if (!DateUtility.isDefaultDate(lastCalvingDate)) {
                if (DateUtility.getDateDifferenceInDays(newAIDate,
                        lastCalvingDate) < 45) {
                    ErrorMessage = ErrorHandler.getErrorMessage(2000);
                }
            }
        } catch (Exception e) {
            ErrorMessage = ErrorHandler.getErrorMessage(2000);
        }
        return ErrorMessage;
    }

    /**
     * Validates an edit of the last AI and passes the values on through the update dialogs. Only
     * the tag and the bull are mandatory; a centre name that does not resolve is cleared, and the
     * value sent is a null ID.
     */
    private void modifyAI() {
        errorMessage = "";

        String tagNumber = etTagNumber.getText().toString().trim();
        if (StringUtility.isNullString(tagNumber)) {
            ErrorHandler.showErrorDialog(this, "Enter Tag Number First.");
            return;
        } else if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }
        String tagNo = etTagNumber.getText().toString().trim();
        String bullID = etBullID.getText().toString().trim();

        String strAICentreID, strAICentreName;

        // The saved centre ID is reused when the label still shows the loaded name; any other name
        // is resolved again.
        if (!StringUtility.isNullString(aiCentreName)
                && aiCentreName.equalsIgnoreCase(tvAICentre.getText()
                .toString())) {
            strAICentreID = aiCentreID;
        } else {
            strAICentreName = tvAICentre.getText().toString();
            strAICentreID = dbUtilObj.getAICentreID(strAICentreName);
        }

        if (StringUtility.isNullString(strAICentreID))
            tvAICentre.setText("");

        if (StringUtility.isNullString(tagNo)
                || StringUtility.isNullString(bullID)) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory");
            return;
        }

        Long.parseLong(tagNumber);
        DateUtility.getFormatedDate(Calendar.getInstance(), "hh:mm:ss.SSS aa");

        Calendar calTime = Calendar.getInstance();

        Calendar calender = (Calendar) tvDateOfInsemination.getTag();
        calender.set(Calendar.HOUR_OF_DAY, calTime.get(Calendar.HOUR_OF_DAY));
        calender.set(Calendar.MINUTE, calTime.get(Calendar.MINUTE));
        calender.set(Calendar.SECOND, calTime.get(Calendar.SECOND));
        calender.set(Calendar.MILLISECOND, calTime.get(Calendar.MILLISECOND));

        // Here the bull is checked before the dates. It also refreshes sireID for the getAIType
        // call below.
        String checkBullType = validateBullType(etTagNumber.getText().toString(), bullID, calender);
        if (!StringUtility.isNullString(checkBullType)) {
            ErrorHandler.showErrorDialog(this, checkBullType);

            if (checkBullType.equalsIgnoreCase("Dam & Bull/Semen are of different species.")) {
                tvBullType.setText(sireSpecies);
            } else {
                tvBullType.setText("");
            }
            return;
        }

        Cursor cursor = dbUtilObj.checkAIDate(DateUtility.getFormatedDate(
                calender, "yyyy-MM-dd"), DateUtility.getFormatedDate(
                registrationDate, "yyyy-MM-dd"));
        String days = cursor.getString(cursor.getColumnIndex("days"));
        dbUtilObj.closeCursor(cursor);
        if (calender.getTime().before(dateOfBirth)) {
            ErrorHandler.showErrorDialog(this,
                    "The date of insemination cannot be less than the date of birth.");
            return;
        } else if (Integer.parseInt(days) < 0) {
            ErrorHandler
                    .showErrorDialog(
                            this,
                            "The date of insemination cannot be less than the date of registration of animal "
                                    + DateUtility.getFormatedDate(registrationDate,
                                    "dd-MM-yyyy"));
            return;
        } else if (DateUtility
                .getDateDifferenceInDays(calender, dateOfBirth) < 300) {
            ErrorHandler
                    .showErrorDialog(this,
                            "Age of Animal should be more than 10 months before insemination!");
            return;
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                Calendar.getInstance(), calender) < 0) {
            ErrorHandler
                    .showErrorDialog(this,
                            "The date of insemination cannot be greater than the present date!!!");
            return;
        } else if (totalAICount != 1 && totalAICount != 0) {
            if (DateUtility.getDateDifferenceInDays(dbUtilObj.getLastInseminationDate(etTagNumber
                    .getText().toString().trim(), DateUtility.getFormatedDate(
                    lastAIDate, "yyyy-MM-dd HH:mm:ss")), calender) > 0) {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
                return;
            }
        } else if (DateUtility.getDateDifferenceInDays(registrationDate,
                calender) > 0) {
            ErrorHandler
                    .showErrorDialog(
                            this,
                            "The date and time of insemination cannot be less than last insemination date and time. Please refer previous AI Date/Time in the UI!!!");
            return;
        }

        // Same 30-minute shift as saveAI, but the day comparison here ignores the time of day.
        if (DateUtility
                .getDateDifferenceInDaysWithoutRespectOfTime(lastAIDate,
                        calender) == 0) {
            calender.add(Calendar.MINUTE, 30);
        }

        if (DateUtility.getDateDifferenceInDays(fPTdate, calender) > 0) {
            ErrorHandler
                    .showErrorDialog(
                            this,
                            "The date of insemination cannot be less than the last forced pregnancy termination date!!!");
            return;
        }

        // Calving is checked only when the date is real. PD is compared even when it is the
        // default.
        if ((DateUtility.getDateDifferenceInDays(calender, lastCalvingDate) < 0)
                && !DateUtility.isDefaultDate(lastCalvingDate)) {
            ErrorHandler
                    .showErrorDialog(this,
                            "The date of insemination cannot be less than the last calving date.");
            return;
        } else if (DateUtility.getDateDifferenceInDays(calender, PDDate) < 0) {
            ErrorHandler
                    .showErrorDialog(
                            this,
                            "The date of insemination cannot be less than the last pregnancy diagnosis date "
                                    + DateUtility.getFormatedDate(PDDate,
                                    "dd-MM-yyyy"));
            return;
        }

        if (StringUtility
                .isNullString(validateUnique_Seq_Save_AI()) == true) {
            ErrorHandler.showErrorDialog(this,
                    "Unique No " + etUniqueNumber.getText().toString()
                            + " not available for this bull " + etBullID.getText().toString());
            return;
        }

        /* Check whether bull is allowed to be used */
        boolean isCheckBullRelation = false;
        // Unlike saveAI, the related-bull check uses bullNumber (the bull of the last AI as
        // loaded), not the typed bull.
        if (bullDetails != null && bullDetails.size() != 0
                && bullNumber != null
                && bullDetails.indexOf(bullNumber.toLowerCase(Locale.US)) >= 0) {
            isCheckBullRelation = true;
        }

        // region Payment Validation
        if (StringUtility.isNullString(etReceiptNumber.getText().toString()) == false
                && StringUtility.isNullString(etAmountReceived.getText()
                .toString())) {
            etAmountReceived.setText("0");
        }
        String sAmountReceived = etAmountReceived.getText().toString();
        if (!StringUtility.isNullString(sAmountReceived)) {
            String strerrorMessage = Validations.decimalLengthCheck(
                    sAmountReceived, 7, 2);
            if (!StringUtility.isNullString(strerrorMessage)) {
                ErrorHandler.showErrorDialog(this, strerrorMessage);
                return;
            }
            if (Double.parseDouble(sAmountReceived) != 0) {
                if (StringUtility.isNullString(etReceiptNumber.getText()
                        .toString())) {
                    ErrorHandler.showErrorDialog(this,
                            "Please Enter Receipt Number.");
                    return;
                }
            }
        }

        // endregion

        String DaysError = CheckNumberOfDaysAfterCalving(lastCalvingDate,
                calender);

        boolean isChkNumberOfDaysAfterCalving = false;
        if (!StringUtility.isNullString(DaysError))
            isChkNumberOfDaysAfterCalving = true;

        // Despite its name, this holds the existing last AI date. It is passed on as the old
        // insemination date; the edited date goes first as the new one.
        String NewInseminationDate = null;
        if (!StringUtility.isNullString(lastAIDateString))
            NewInseminationDate = DateUtility.getFormatedDate(lastAIDate,
                    "yyyy-MM-dd HH:mm:ss");

        // A payment ID is generated only when none was loaded and an amount was entered. The
        // update call receives it; no payment row is inserted here.
        if (StringUtility.isNullString(paymentID)
                && StringUtility.isNullString(etAmountReceived.getText()
                .toString().trim()) == false) {
            paymentID = generatePaymentID(etTagNumber.getText().toString()
                    .trim(), 1);
        }

        // Nominated gives "N". Otherwise "T" when getAIType returns rows, else "Z".
        String testDoseFlag = "Z";
        if (swhNominatedAI.isChecked()) {
            testDoseFlag = "N";
        } else {
            Cursor cursorAIType = dbUtilObj.getAIType(sireID, DateUtility
                            .getFormatedDate(calender, "yyyy-MM-dd HH:mm:ss"), ownerUniqueID,
                    personnelID);
            if (DatabaseHelper.checkCursor(cursorAIType)) {
                testDoseFlag = "T";
            }
            dbUtilObj.closeCursor(cursorAIType);
        }

        String semenBatchNo = etSemenBatchNo.getText().toString();

        // Every branch computes the heat-cycle date first and passes it formatted, then follows
        // the same chain of related bull, calving interval and update as saving.
        if (isCheckBullRelation) {
            computeHeatCycleDate(calender);
            showRelationDialogForUpdate(
                    isChkNumberOfDaysAfterCalving,
                    DaysError,
                    DateUtility
                            .getFormatedDate(calender, "yyyy-MM-dd HH:mm:ss.SSS"),
                    NewInseminationDate, damID, bullID, semenBatchNo, etNoOfWeastedDoses.getText().toString().trim(),
                    tvTypeOfCall.getText().toString(),
                    paymentID,
                    personnelID, testDoseFlag, etAmountReceived.getText()
                            .toString().trim(), etReceiptNumber.getText()
                            .toString().trim(), 0, DateUtility
                            .getFormatedDate(heatCycleDate,
                                    "yyyy-MM-dd 00:00:00.000"), strAICentreID, LocationID);
        } else if (isChkNumberOfDaysAfterCalving) {
            computeHeatCycleDate(calender);
            showCalvingDateDialogForUpdate(
                    DaysError, DateUtility
                                    .getFormatedDate(calender, "yyyy-MM-dd HH:mm:ss.SSS"),
                    NewInseminationDate, damID, bullID, semenBatchNo, etNoOfWeastedDoses.getText().toString().trim(),
                    tvTypeOfCall.getText()
                            .toString(), paymentID,
                    personnelID, testDoseFlag, etAmountReceived.getText().toString()
                            .trim(), etReceiptNumber.getText().toString()
                            .trim(), 0, DateUtility.getFormatedDate(
                            heatCycleDate, "yyyy-MM-dd 00:00:00.000"),
                    strAICentreID, LocationID);
        } else {
            computeHeatCycleDate(calender);
            showUpdateConfirmDialogDialog(
                    DateUtility
                            .getFormatedDate(calender, "yyyy-MM-dd HH:mm:ss.SSS"),
                    NewInseminationDate,
                    damID,
                    bullID,
                    semenBatchNo,
                    etNoOfWeastedDoses.getText().toString().trim(),
                    tvTypeOfCall.getText().toString(),
                    paymentID,
                    personnelID,
                    testDoseFlag,
                    etAmountReceived.getText().toString().trim(),
                    etReceiptNumber.getText().toString().trim(),
                    0,
                    DateUtility.getFormatedDate(heatCycleDate,
                            "yyyy-MM-dd 00:00:00.000"), strAICentreID, LocationID);
        }
    }

    /**
     * Updates the last AI through updateLastInseminationDetailsNew1. vendorID carries the AI
     * centre ID, uniqueNo is the current code and UniqueSeqNo the code loaded earlier. After the
     * update it sets the last-transaction date, handles ticket flags, queues messages and resets.
     */
    private void updateAIDetails(String NewInseminationDate,
                                 String OldInseminationDate,
                                 String dAMId, String semenID, String semenBatchNo,
                                 String numberOfStrawWasted, String serviceTypeID,
                                 String PaymentID, String personnelID, String testDoseFlg,
                                 String amountReceived, String recieptNo, int Is_Assumed,
                                 String heatCycleDate, String vendorID, int sexSortedSemen,
                                 String ticketID, String uniqueNo, String UniqueSeqNo, String villageID) {
        String[][] status = dbUtilObj1.updateLastInseminationDetailsNew1(
                NewInseminationDate,
                OldInseminationDate,
                dAMId, semenID,
                semenBatchNo,
                numberOfStrawWasted,
                serviceTypeID,
                PaymentID, personnelID, testDoseFlg,
                amountReceived, recieptNo,
                Is_Assumed, heatCycleDate, vendorID, sexSortedSemen, ticketID,
                uniqueNo, UniqueSeqNo, villageID);

        dbUtilObj.updateLastTransactionDate(NewInseminationDate, dAMId);


        // When the first returned array is non-empty, the two arrays are sent with a delete
        // message before the update message.
        if (status[0].length > 0) {
            new GenerateMessage("DEL_ArtificialInsemination",
                    etTagNumber.getText().toString().trim(),
                    status[0], status[1], true, this).execute();
        }

        // Ticket handling is the same as in saveDetails: close the entered ticket and clear the
        // sync flags on all others.
        if (etTicketNumber.getText().toString().trim().length() > 0) {

            dbUtilObj
                    .ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='"
                            + DateUtility.getFormatedDate(
                            Calendar.getInstance(),
                            "yyyy-MM-dd HH:mm:ss.SSS")
                            + "' where ticketID = '"
                            + sqlQuote(etTicketNumber.getText().toString()
                            .trim()) + "' ");

            dbUtilObj
                    .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '"
                            + sqlQuote(etTicketNumber.getText().toString()
                            .trim()) + "' ");
        } else {
            dbUtilObj
                    .ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

        }

        GenerateMessage generateMessage = new GenerateMessage(
                "UPD_ArtificialInsemination_6", etTagNumber.getText().toString(), null, null,
                false, this);
        generateMessage.execute();
        // Clears the ticket so the next load does not reuse it. The success dialog's OK resets the
        // screen.
        clearTicket();

        showSuccessDialog("Record update sucessfully.");
    }

    /**
     * Yes goes on to the calving warning or straight to the update. No abandons the edit.
     */
    private void showRelationDialogForUpdate(
            final boolean isChkNumberOfDaysAfterCalving,
            final String errorMessageCheckNumberOfDaysAfterCalving,
            final String NewInseminationDate,
            final String OldInseminationDate,
            final String damID1, final String semenID, final String semenBatchNo,
            final String numberOfStrawWasted, final String serviceTypeID,
            final String PaymentID, final String personnelID, final String testDoseFLG,
            final String AmountReceived, final String recieptNo,
            final int Is_Assumed, final String HeatcycleDate, final String VendorID, final String villageID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("The selected bull is related.Do you want to continue?");



        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Recomputes the heat-cycle date from the formatted new date. The
                        // HeatcycleDate string passed on was fixed before the dialogs opened.
                        if (isChkNumberOfDaysAfterCalving) {
                            showCalvingDateDialogForUpdate(
                                    errorMessageCheckNumberOfDaysAfterCalving,
                                    NewInseminationDate,
                                    OldInseminationDate,
                                    damID1, semenID, semenBatchNo,
                                    numberOfStrawWasted, serviceTypeID, PaymentID,
                                    personnelID, testDoseFLG, AmountReceived,
                                    recieptNo, Is_Assumed, HeatcycleDate, VendorID, villageID);
                        } else {
                            computeHeatCycleDate(NewInseminationDate);
                            showUpdateConfirmDialogDialog(NewInseminationDate,
                                    OldInseminationDate,
                                    damID1, semenID, semenBatchNo,
                                    numberOfStrawWasted, serviceTypeID, PaymentID,
                                    personnelID, testDoseFLG, AmountReceived,
                                    recieptNo, Is_Assumed, HeatcycleDate, VendorID, villageID);
                        }
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Yes recomputes the heat-cycle date and goes on to the update; No abandons the edit.
     */
    private void showCalvingDateDialogForUpdate(
            String Message, final String NewInseminationDate,
            final String OldInseminationDate,
            final String damID1, final String semenID, final String semenBatchNo,
            final String numberOfStrawWasted, final String serviceTypeID,
            final String PaymentID, final String personnelID, final String testDoseFLG,
            final String AmountReceived, final String recieptNo,
            final int Is_Assumed, final String HeatcycleDate, final String VendorID, final String villageID) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(Message);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        computeHeatCycleDate(NewInseminationDate);
                        showUpdateConfirmDialogDialog(NewInseminationDate,
                                OldInseminationDate,
                                damID1, semenID, semenBatchNo,
                                numberOfStrawWasted, serviceTypeID, PaymentID,
                                personnelID, testDoseFLG, AmountReceived,
                                recieptNo, Is_Assumed, HeatcycleDate, VendorID, villageID);
                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Despite its name, this shows no dialog; it calls updateAIDetails directly. The sex-sorted
     * switch, ticket and unique code are read at this moment.
     */
    private void showUpdateConfirmDialogDialog(final String NewInseminationDate,
                                               final String OldInseminationDate,
                                               final String damID1, final String semenID, final String semenBatchNo,
                                               final String numberOfStrawWasted, final String serviceTypeID,
                                               final String PaymentID, final String personnelID, final String testDoseFLG,
                                               final String AmountReceived, final String recieptNo,
                                               final int Is_Assumed, final String HeatcycleDate, final String VendorID,
                                               final String villageID) {
        updateAIDetails(NewInseminationDate,
                OldInseminationDate,
                damID1, semenID, semenBatchNo, numberOfStrawWasted,
                serviceTypeID, PaymentID, personnelID,
                testDoseFLG, AmountReceived, recieptNo,
                Is_Assumed, HeatcycleDate, VendorID, swhSexSortedSemen.isChecked() ? 1 : 0,
                etTicketNumber.getText().toString().trim(),
                etUniqueNumber.getText().toString().trim(), UniqueSeqNumber, villageID);
    }

    /**
     * Needs a well-formed tag and a last AI date that is not the default. The catch only covers
     * these checks; the deletion itself runs later in the dialog.
     */
    private void deleteAI() {
        errorMessage = "";
        String tagNumber = etTagNumber.getText().toString().trim();
        if (StringUtility.isNullString(tagNumber)) {
            ErrorHandler.showErrorDialog(this, "Enter Tag Number First.");
            return;
        } else if (!checkTagNo(tagNumber)) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }
        try {
            // A default last AI date means there is no insemination to delete.
            if (DateUtility.isDefaultDate(lastAIDateString)) {
                ErrorHandler.showErrorDialog(this,
                        "Invalid Insemination date for delete this record.");
                return;
            }
            showDeleteConfirmDialogDialog();
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(this,
                    "Record not delete successfully.");
        }
    }

    private void showDeleteConfirmDialogDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Do you want to delete the record?");
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Deletes by tag and last AI date, then updates the last-transaction date
                        // through both overloads (by dam ID and date, and by tag).
                        String[][] status = dbUtilObj.deleteLastInsemination(etTagNumber.getText().toString().trim(),
                                lastAIDateString);

                        dbUtilObj.updateLastTransactionDate(lastAIDateString, damID);

                        dbUtilObj.updateLastTransactionDate(etTagNumber
                                .getText().toString().trim());

                        // Two messages are queued: the delete with the returned arrays, then the
                        // dam update.
                        GenerateMessage generateMessage = new GenerateMessage(
                                "DEL_ArtificialInsemination", etTagNumber
                                .getText().toString().trim(), status[0],
                                status[1], true, ArtificialInsemination_FillDetails_Activity.this);
                        generateMessage.execute();

                        generateMessage = new GenerateMessage(
                                "UPD_ArtificialInsemination_DAM", etTagNumber
                                .getText().toString(), null, null, false,
                                ArtificialInsemination_FillDetails_Activity.this);
                        generateMessage.execute();

                        showSuccessDialog("Record delete sucessfully.");

                    }
                });
        alert.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Non-cancelable notice whose OK calls onClickReset, so every successful write ends on an
     * empty form.
     */
    private void showSuccessDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onClickReset();
                    }
                });
        alert.setCancelable(false);
        alert.show();
    }

    /*
     * For Bull List
     */
    private class BullListNotToBeUsedAdpt extends BaseAdapter {
        /**
         * Display-only adapter for the not-to-be-used list. Each entry is "tag;relation".
         */
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<String> bullListNotToBeUsed;

        BullListNotToBeUsedAdpt(Context context, ArrayList<String> bull) {
            mContext = context;
            bullListNotToBeUsed = bull;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            if (this.bullListNotToBeUsed != null)
                return bullListNotToBeUsed.size();
            return 0;
        }

        /**
         * Returns the position, not the string; getView reads the list directly.
         */
        @Override
        public Object getItem(int paramInt) {
            return paramInt;
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            // Reuses convertView through the ViewHolder stored in its tag. Fonts are applied again
            // on every call.
            ViewHolder vh;
            if (paramView == null) {
                paramView = mInflater.inflate(R.layout.dialog_bulls_not_to_be_used_content, null);
                vh = new ViewHolder(paramView);
                paramView.setTag(vh);
            } else {
                vh = (ViewHolder) paramView.getTag();
            }
            vh.setData(paramInt);

            // From CommonUIUtility apply fonts on list item views.
            CommonUIUtility.setFont(mContext, (ViewGroup) paramView);
            return paramView;
        }

        class ViewHolder {
            TextView tvTagNumber;
            TextView tvRelation;
            View lvRow;

            ViewHolder(View paramView) {
                lvRow = paramView;
                tvTagNumber = ((TextView) lvRow.findViewById(R.id.tvTagNumber));
                tvRelation = ((TextView) lvRow.findViewById(R.id.tvRelation));

                // Rows take no clicks or focus, so the list only displays.
                lvRow.setClickable(false);
                lvRow.setFocusable(false);
                lvRow.setFocusableInTouchMode(false);
            }

            /**
             * Splits the entry into tag and relation. getBullListNotToBeUsed joins each entry with
             * ';', so both parts exist.
             */
            private void setData(int position) {
                String bull[] = bullListNotToBeUsed.get(position).split(";");
                tvTagNumber.setText(bull[0]);
                tvRelation.setText(bull[1]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // ignore back while the progress overlay is shown
        if (pdBg.getVisibility() == View.VISIBLE)
            return;
        // An open slide menu is closed first, and the screen itself is left only when no menu is
        // shown.
        if (isSlideMenuShown())
            hideSlideMenu();
        else
            super.onBackPressed();
    }

    /**
     * Lists related bulls in a dialog that cannot be cancelled, so only OK closes it. The load
     * carries on underneath.
     */
    private void showBullListNotToBeUsedDialog(ArrayList<String> bullListNotToBeUsed) {

        final Dialog dialogBullListNotToBeUsed = new Dialog(this);
        dialogBullListNotToBeUsed.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBullListNotToBeUsed.setContentView(R.layout.dialog_bulls_not_to_be_used);
        ListView lvBullList = (ListView) dialogBullListNotToBeUsed.findViewById(R.id.lvBullList);
        lvBullList.setAdapter(new BullListNotToBeUsedAdpt(this, bullListNotToBeUsed));

        Button btnOK = (Button) dialogBullListNotToBeUsed.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                if (dialogBullListNotToBeUsed == null || dialogBullListNotToBeUsed.isShowing() == false)
                    return;
                dialogBullListNotToBeUsed.dismiss();
            }
        });
        dialogBullListNotToBeUsed.setCancelable(false);
        dialogBullListNotToBeUsed.show();
    }

    /**
     * Starts a ZXing scan; the result arrives in onActivityResult. If starting fails, the tag
     * field is cleared.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // parseActivityResult returns null for results that are not scans, so other results
            // are ignored. A cancelled scan clears the tag. A scanned tag fills the field but does
            // not start a search.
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

    /**
     * Maps checkAnimalLocation_MR's answer to four values. "not found" and "tagchange" are passed
     * through, "false" or "0" and a blank answer give "false", and anything else gives "true".
     */
    private String validateArea(String tagNo) {
        String returnValue = "";
        String areaCode = dbUtilObj.checkAnimalLocation_MR(tagNo, personnelID);
        if (StringUtility.isNullString(areaCode) == false) {

            if (areaCode.equalsIgnoreCase("not found")) {
                returnValue = "not found";
            } else if (areaCode.equalsIgnoreCase("tagchange")) {
                returnValue = "tagchange";
            } else if (areaCode.equalsIgnoreCase("false")
                    || areaCode.equalsIgnoreCase("0")) {
                returnValue = "false";
            } else {
                returnValue = "true";
            }
        } else {
            returnValue = "false";
        }

        return returnValue;
    }

    /**
     * Binds the lite-mode controls. It calls onClickMoreDetails once, which flips
     * isForceLiteViewVisible from true to false, so the screen opens collapsed with a "More
     * Fields" label.
     */
    private void bindViewLite() {
        btnEditLite = (Button) findViewById(R.id.btnEditLite);

        ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
        ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
        tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);
        ll_SemenBatchNo = (LinearLayout) findViewById(R.id.ll_SemenBatchNo);
        ll_NoOfWeastedDoses = (LinearLayout) findViewById(R.id.ll_NoOfWeastedDoses);
        ll_AICentre = (LinearLayout) findViewById(R.id.ll_AICentre);
        ll_TypeOfCall = (LinearLayout) findViewById(R.id.ll_TypeOfCall);
        ll_AmountReceived = (LinearLayout) findViewById(R.id.ll_AmountReceived);
        ll_ReceiptNumber = (LinearLayout) findViewById(R.id.ll_ReceiptNumber);
        ll_TicketNumber = (LinearLayout) findViewById(R.id.ll_TicketNumber);

        onClickMoreDetails();
        registerLiteViewClickEvent();
    }

    private void registerLiteViewClickEvent() {
        ll_MoreFields.setOnClickListener(liteClick);
    }

    /**
     * Flips the flag and applies it. The icon and label show the opposite action: "Less Fields"
     * while expanded, "More Fields" while collapsed.
     */
    private void onClickMoreDetails() {
        toggleForceLiteViewVisible();
        setLiteViewVisibility();
        if (isForceLiteViewVisible) {
            ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
            tvToggleMoreDetails.setText("Less Fields");
        } else {
            ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
            tvToggleMoreDetails.setText("More Fields");
        }
    }

    private TextView tvToggleMoreDetails;
    private ImageView ivToggleMoreDetails;
    private TextView tvAICentre;

    // Helper Method for Lite UI

    public void onClickEditLite() {
        // Re-runs the tag search and, 75 ms later, loads the last AI into the form when the status
        // fragment reports it is editable. resetAllValues does not clear fragmentAIDetails.
        onClickSearchTagNumber();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentAIDetails != null && fragmentAIDetails.isEditable())
                    modifyDetails();
            }
        }, 75);
    }

    private void setForceLiteViewVisible(boolean visible) {
        isForceLiteViewVisible = visible;
    }

    private void toggleForceLiteViewVisible() {
        isForceLiteViewVisible = !isForceLiteViewVisible;
    }

    private void setLiteViewVisibility() {
        // true when the optional fields are collapsed in lite mode
        boolean isVisibileNow = isLite && !isForceLiteViewVisible;
        // Outside lite mode the edit button and the toggle row are hidden and all optional rows
        // are shown. Example: lite with the flag false collapses the rows.
        if (isLite) {
            ll_MoreFields.setVisibility(View.VISIBLE);
        } else {
            btnEditLite.setVisibility(View.GONE);
            ll_MoreFields.setVisibility(View.GONE);
        }
        if (isVisibileNow) {
            updateLiteViewVisibility(View.GONE);
        } else {
            updateLiteViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides seven optional rows together. The ticket row and unique-number row are not
     * affected.
     */
    private void updateLiteViewVisibility(int visibility) {
        ll_SemenBatchNo.setVisibility(visibility);
        ll_NoOfWeastedDoses.setVisibility(visibility);
        ll_AICentre.setVisibility(visibility);
        ll_TypeOfCall.setVisibility(visibility);
        ll_AmountReceived.setVisibility(visibility);
        ll_ReceiptNumber.setVisibility(visibility);
        llNominatedAI.setVisibility(visibility);
    }

    private boolean validateTicket(String ticketNumber) {
        String sql = "";
        if (ticketNumber.equalsIgnoreCase("")) {
            return true;
        }

        sql = "SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"
                + personnelID + "' AND ticketID = '"
                + sqlQuote(ticketNumber) + "' ORDER BY ServiceName";

        Cursor cursor = dbUtilObj.ExecuteRawSql(sql);
        if (DatabaseHelper.checkCursor(cursor)) {
            cursor.close();
            return true;
        }
        return false;
    }

    // validate for serviceProviderCode
    private boolean validateTicket(String ticketNumber, String serviceProviderCode) {
        String sql = "";

        if (ticketNumber.equalsIgnoreCase("")) {
            return true;
        }

        sql = "SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"
                + personnelID + "' AND ticketID = '"
                + sqlQuote(ticketNumber) + "' ";

        Cursor cursor = dbUtilObj.ExecuteRawSql(sql);
        if (DatabaseHelper.checkCursor(cursor)) {
            if (serviceProviderCode.equalsIgnoreCase(cursor.getString(0))) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Clears both the field and ticketID, so the next load starts without a ticket.
     */
    private void clearTicket() {

        etTicketNumber.setText("");
        ticketID = "";
    }

    /** Escapes single quotes so the value can be placed inside a SQL string literal. */
    private static String sqlQuote(String value) {
        // Example: "A'B" becomes "A''B". Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected void onDestroy() {

        // Releases the screen's data through CommonUIUtility before the activity is torn down.
        new CommonUIUtility(this).clearData(dbUtilObj);

        super.onDestroy();
    }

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
     * With sex-sorted on, unique-code entry opens. The batch drop-down is active only for an
     * accepted user with a bull that has batches; otherwise entry is limited to
     * Constants.maxLength. With sex-sorted off, the code and batch are cleared and code entry is
     * disabled.
     */
    private void checkuserIn_Users_for_SexSortedAI(String userID) {
        if (swhSexSortedSemen.isChecked()) {
            etUniqueNumber.setEnabled(true);

            boolean isValid = false;
            isValid = dbUtilObj._checkUserAvailabel(userID);
            if (isValid) {
                if (StringUtility.isNullString(etBullID.getText().toString()) == false) {

                    tempVect = dbUtilObj.getBatchNoFromBull(etBullID.getText()
                            .toString());

                    if (tempVect != null && tempVect.size() > 0) {
                        etSemenBatchNo.setFilters(new InputFilter[] {});

                        etSemenBatchNo.setEnabled(false);
                        lstBullDropDown.setClickable(true);

                    } else {
                        etSemenBatchNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                                Constants.maxLength) });

                        etSemenBatchNo.setEnabled(true);
                        lstBullDropDown.setClickable(false);
                    }

                } else {
                    // Blank bull: free batch entry, drop-down inert.
                    etSemenBatchNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                            Constants.maxLength) });
                    etSemenBatchNo.setEnabled(true);
                    lstBullDropDown.setClickable(false);
                }
            } else {
                etSemenBatchNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                        Constants.maxLength) });

                etSemenBatchNo.setEnabled(true);
                lstBullDropDown.setClickable(false);
            }

        } else {
            // Sex-sorted off: both fields are emptied and code entry is disabled.
            etSemenBatchNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    Constants.maxLength) });
            etSemenBatchNo.setEnabled(true);
            etUniqueNumber.setEnabled(false);
            etUniqueNumber.setText("");
            etSemenBatchNo.setText("");
            lstBullDropDown.setClickable(false);
        }
    }

    private void registerTextChangedEvent() {

    }

}
