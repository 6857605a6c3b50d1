/*
 * Records, modifies and deletes body-feature scores for a female animal looked up by tag number. A
 * search runs the FetchDetails chain of tag, area, sex and status checks. It then fills the dam,
 * calving and last-typing fields, shows the two detail fragments and computes the allowed typing
 * window. Save and modify read every feature view into the bodyFeatures map through
 * setValuesToMap, check dates, pass through warning and confirm dialogs, and then write through
 * DatabaseHelper and queue GenerateMessage jobs. The menu flags, dgvLastTyping and sSearchedTagId
 * carry state between these steps, so a search has to come before any save, modify or delete, and
 * onClickResetButton clears that state again.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.health.VO.TypingDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Typing_Activity extends Activity {
    private static final String TAG_LAST_CALVING_DETAILS = "fragmentLastCalvingDetails";
    private static final String TAG_TYPING_DETAILS = "fragmentTypingDetails";
    private ActionBar mActionBar;
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    private View outsideView;

    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private View vwDivider;

    private ListView lvSlideMenuList;
    private ListView lvSlideMenuListLAc;

    /**
     * Maps each feature key, a BodyFeatures constant, to the view that holds its value. The eight
     * score features use TextViews filled from the side menu; the twelve measurements use
     * EditTexts. initViews rebuilds the map, and setValuesToMap, isValid, the stature warning and
     * fillDropDowns all reach the views through it, so a key missing here is never read or saved.
     */
    private HashMap<String, TextView> bodyFeaturesInputText;

    /**
     * checkTagNumberStatus fills these from the tag-status cursor and checktagStatus reads them
     * right after. valF is copied into animalSex and compared with "M". onClickResetButton blanks
     * them all.
     */
    String valAnimaTagID, valStatusDesc, valStatusDt, valRegistration, valF;
    /**
     * onPrepareOptionsMenu reads these three flags to enable Save, Modify and Delete and to decide
     * whether the tag field stays editable. A change shows only after invalidateOptionsMenu, which
     * is why every place that sets a flag calls it afterwards.
     */
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;

    /**
     * Shared message slot. The FetchDetails chain, checkValidTagNumberForOperation and saveDetails
     * write it, and the caller shows it after the call returns. Several methods declare a local
     * StringBuilder with the same name, so there the field is reached as this.errorMessage.
     */
    private String errorMessage = "";

    private ImageView ivSeachTagNumber;
    private ImageView ivBarcodeScanner;

    private EditText et_tagNumber;
    private LinearLayout llDateOfTyping;
    private LinearLayout llTyping_Details;
    private LinearLayout llRearLegsSet;
    private LinearLayout llRearLegsRearView;
    private LinearLayout llFootAngle;
    private LinearLayout llForeUdderAttachment;
    private LinearLayout llLast_Calving_Details;
    private LinearLayout llBodyConditionScore;
    private LinearLayout llCentralLigament;
    private LinearLayout llRearTeatPlacement;
    private LinearLayout llFrontTeatPlacement;
    private LinearLayout llLactationType;

    private EditText etRumpWidth;
    private EditText etRearUdderHeight;
    private EditText etRearUdderWidth;
    private EditText etTeatLength;
    private EditText etHeartGirth;
    private EditText etBodyDepth;
    private EditText etBodyLength;
    private EditText etStature;
    private EditText etRumpAngle;
    private EditText etUdderDepth;
    private EditText etAngularity;
    private EditText etTeatThickness;

    private TextView tvLactationType;
    private TextView tvDateofTyping;
    private TextView tvRearLegsSet;
    private TextView tvFootAngle;
    private TextView tvForeUdderAttachment;
    private TextView tvBodyConditionScore;
    private TextView tvRearLegsRearView;
    private TextView tvCentralLigament;
    private TextView tvFrontTeatPlacement;
    private TextView tvRearTeatPlacement;

    private TextView tvDateofStart;
    private TextView tvDateofEnd;

    private LinearLayout llHeartGirth;
    private LinearLayout llBodyDepth;
    private LinearLayout llBodyLength;
    private LinearLayout llStature;
    private LinearLayout llRumpWidth;
    private LinearLayout llRumpAngle;
    private LinearLayout llUdderDepth;
    private LinearLayout llRearUdderHeight;
    private LinearLayout llRearUdderWidth;
    private LinearLayout llTeatLength;
    private LinearLayout llAngularity;
    private LinearLayout llTeatThickness;

    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private ProgressBar progressBar;

    private ScrollView scroolView;

    private String mUsername;
    private String personnelID;

    /**
     * ZXing integrator built in bindView with orientation unlocked. onClickBarcodeScanner starts
     * it and onActivityResult parses its result.
     */
    private IntentIntegrator qrScan;

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "myINAPH";

    /**
     * Rebuilt from scratch by fetchAnimalFeatureDetails on each call and read only by
     * fillDropDowns. Each entry holds a feature code, score and name, or the text "NULL" where the
     * column was empty.
     */
    private ArrayList<TypingDetailsVO> typingDetailsVO;

    /**
     * Slide Menu view
     */
    ArrayList<String> slideMenuScoreList = new ArrayList<String>() {
        {
            // The fixed 1 to 9 choices offered for all eight score features. The chosen text is
            // copied verbatim into the target TextView and is later range-checked against that
            // feature's Min and Max from the reference table, so a score outside the table's range
            // is rejected only at save time.
            add("1");
            add("2");
            add("3");
            add("4");
            add("5");
            add("6");
            add("7");
            add("8");
            add("9");
        }
    };

    /**
     * Result item click from side menu
     */
    private AdapterView.OnItemClickListener slideMenuItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The drawer is closed first. The text of the tapped row then goes to the TextView
            // chosen by slideMenuSelectionFor, which the onClick handler that opened the menu set
            // just before toggleMenu.
            hideMenu();
            String item = ((TextView) view).getText().toString();
            switch (slideMenuSelectionFor) {
                case RearLegsSet:
                    tvRearLegsSet.setText(item);
                    break;
                case FootAngle:
                    tvFootAngle.setText(item);
                    break;
                case ForeUdderAttachment:
                    tvForeUdderAttachment.setText(item);
                    break;
                case BodyConditionScore:
                    tvBodyConditionScore.setText(item);
                    break;
                case RearLegsRearView:
                    tvRearLegsRearView.setText(item);
                    break;
                case CentralLingament:
                    tvCentralLigament.setText(item);
                    break;
                case RearTeatPlacement:
                    tvRearTeatPlacement.setText(item);
                    break;
                case FrontTeatPlacement:
                    tvFrontTeatPlacement.setText(item);
                    break;
            }
        }
    };

    /**
     * Button click event listener
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before dispatch, so an open soft keyboard never covers the
            // date picker or the side menu. Each layout id maps to one handler; the barcode icon
            // is not registered through this listener.
            int id = v.getId();
            CommonFunctions.hideKeyboard(Typing_Activity.this);

            if (id == R.id.llDateOfTyping) {
                onClickDateOfTyping();

            } else if (id == R.id.ivSeachTagNumber) {
                onClickSearch();

            } else if (id == R.id.llRearLegsSet) {
                onClickRearLegsSet();

            } else if (id == R.id.llFootAngle) {
                onClickFootAngle();

            } else if (id == R.id.llForeUdderAttachment) {
                onClickForeUdderAttachment();

            } else if (id == R.id.llBodyConditionScore) {
                onClickBodyConditionScore();

            } else if (id == R.id.llRearLegsRearView) {
                onClickRearLegsRearView();

            } else if (id == R.id.llCentralLigament) {
                onClickCentralLingament();

            } else if (id == R.id.llFrontTeatPlacement) {
                onClickFrontTeatPlacement();

            } else if (id == R.id.llRearTeatPlacement) {
                onClickRearTeatPlacement();

            } else if (id == R.id.llLactationType) {
                onClickLactationType();
            }
        }
    };
    /**
     * True once search finds an earlier typing record whose LastAFTrans date is not the "0001"
     * default. While true, Save stays disabled, the tag input is locked in onPrepareOptionsMenu,
     * and the value is passed to the typing fragment as isEditable.
     */
    boolean dgvLastTyping = false;

    /**
     * Trimmed tag text recorded by a successful search. Save, modify and delete compare it with
     * the current field through checkValidTagNumberForOperation, so editing the tag after a search
     * blocks those actions until a new search is run.
     */
    private String sSearchedTagId = "";

    /**
     * Callback handed to CommonUIUtility.searchTagNumber. It writes the chosen tag into the field
     * and runs search, which is the only path in this class that reaches search.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String selectedItem) {
            et_tagNumber.setText(selectedItem);
            search();
        }
    };

    /**
     * Dam details filled by populateTypingDetails. Each field is written only when its column is
     * non-empty, and onClickResetButton blanks them before each search. lastCalvingDate is read
     * from the FirstCalvingDt column and is the base of the typing window and of milkDays.
     */
    private String damID = "";
    private String lastCalvingDate = "";
    private String village = "";
    private String dateOfTyping = "";
    private String animalStatus = "";
    private String ownerName = "";
    private String speciesName = "";
    private String taluka = "";
    private String villageID = "";
    private String hamletID = "";
    private String registrationDate = "";
    private Calendar calLastCalvingDate = null;
    private String currentLactationNo;


    /**
     * Read from the LastCalvingDt column and passed to the calving fragment as CURRENTCLAVINGDATE.
     */
    private String currentCalvingDate = "";

    private Calendar calCurrentCalvingDate = null;

    /**
     * Recreated empty by populateLastTypingDetails on every call, then filled with whichever
     * last-transaction dates the last-typing cursor holds.
     */
    MilkRecordingTransactionDates objTransactionDates = null;

    private String animalStatusCD;
    private String animalSex;

    //--If Status is Alive
    private String sStatureScore = "";
    /**
     * Read from LastAFTrans. An empty value, or one containing "0001", means no earlier typing,
     * and search then enables Save instead of showing the typing fragment.
     */
    private String lastTypingModifyDate = "";
    private String lastAnimalModifyDate = "";
    private Date valAnimalRegistrationDtDisplay;
    private Date valAnimalStatusDtDisplay;
    /**
     * Both are taken from the ComputationDt column. modify_delete_Details uses prevTypingDate to
     * restore the typing date, and modifyDetails1 compares it with dateOfTyping at midnight.
     */
    private String typingDate = "";
    private String prevTypingDate = "";
    /**
     * Dates in "yyyy-MM-dd HH:mm:ss.SSS" form, the format used by the DateUtility comparisons and
     * the database calls. Save and modify refill them from the view tags.
     */
    private String dtpDateofTyping = "";
    private String dtpDateofStart = "";
    private String dtpDateofEnd = "";


    /**
     * Day count from DateUtility between the typing date and lastCalvingDate. The milk-days
     * warning tests it against the 1–29 and 91–305 bands.
     */
    long milkDays = 0;
    /**
     * Accumulates "NAME=value;" pairs for the insert. FeatureDetails appends to it, and
     * saveDetails empties it before the pass whose content is stored.
     */
    private String features = "";

    /**
     * Reference rows from FetchBodyFeatureRef, keyed by upper-cased FeatureName. Each holds the
     * Min and Max bounds and the InputValue accepted in the latest setValuesToMap pass.
     */
    private HashMap<String, BodyFeatures> bodyFeatures = new HashMap<>();


    /**
     * Tells slideMenuItemClick which score TextView receives the chosen 1–9 value, since the same
     * list and listener serve all eight score features.
     */
    private enum SlideMenuClick {
        RearLegsSet, FootAngle, ForeUdderAttachment, BodyConditionScore, RearLegsRearView, CentralLingament, FrontTeatPlacement, RearTeatPlacement
    }

    private SlideMenuClick slideMenuSelectionFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /*
     * Initializing controls
     */
    private void init() {

        // The layout is set before bindView looks up views. bindView has to run before initValues,
        // which writes to tvDateofTyping. getBasicDetails supplies the personnelID that search and
        // every write need.
        initActionbar();
        setContentView(R.layout.activity_pt_typing);

        bindView(); // binding XML file to java

        initDatabaseHelper(); // initializing database instance

        initValues(); // initializing default values

        getBasicDetails();

        // With no body-feature reference rows every later value would fail the "not found" lookup,
        // so search and scanning are switched off here.
        if (!FetchBodyFeatureRef()) {
            ivSeachTagNumber.setEnabled(false);
            ivBarcodeScanner.setEnabled(false);

        }
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /*
     * Binding view elements
     */
    private void bindView() {
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        // The scroll view holds the detail sections; onClickResetButton hides it and search shows
        // it again.
        scroolView = (ScrollView) findViewById(R.id.ScroolView);

        // image view
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);

        // EditText
        et_tagNumber = (EditText) findViewById(R.id.etTagNumber);

        // Linear Layout
        llDateOfTyping = (LinearLayout) findViewById(R.id.llDateOfTyping);

        tvDateofTyping = (TextView) findViewById(R.id.tvDateofTyping);
        tvLactationType = (TextView) findViewById(R.id.tvLactationType);

        llLast_Calving_Details = (LinearLayout) findViewById(R.id.llLast_Calving_Details);

        llTyping_Details = (LinearLayout) findViewById(R.id.llTyping_Details);
        llRearLegsSet = (LinearLayout) findViewById(R.id.llRearLegsSet);
        llFootAngle = (LinearLayout) findViewById(R.id.llFootAngle);
        llLactationType = (LinearLayout) findViewById(R.id.llLactationType);

        llForeUdderAttachment = (LinearLayout) findViewById(R.id.llForeUdderAttachment);

        llBodyConditionScore = (LinearLayout) findViewById(R.id.llBodyConditionScore);
        llRearLegsRearView = (LinearLayout) findViewById(R.id.llRearLegsRearView);
        llCentralLigament = (LinearLayout) findViewById(R.id.llCentralLigament);
        llFrontTeatPlacement = (LinearLayout) findViewById(R.id.llFrontTeatPlacement);
        llRearTeatPlacement = (LinearLayout) findViewById(R.id.llRearTeatPlacement);

        llRumpWidth = (LinearLayout) findViewById(R.id.llRumpWidth);
        llRearUdderHeight = (LinearLayout) findViewById(R.id.llRearUdderHeight);
        llRearUdderWidth = (LinearLayout) findViewById(R.id.llRearUdderWidth);
        llTeatLength = (LinearLayout) findViewById(R.id.llTeatLength);
        llHeartGirth = (LinearLayout) findViewById(R.id.llHeartGirth);
        llBodyDepth = (LinearLayout) findViewById(R.id.llBodyDepth);
        llBodyLength = (LinearLayout) findViewById(R.id.llBodyLength);
        llStature = (LinearLayout) findViewById(R.id.llStature);
        llRumpAngle = (LinearLayout) findViewById(R.id.llRumpAngle);
        llUdderDepth = (LinearLayout) findViewById(R.id.llUdderDepth);
        llAngularity = (LinearLayout) findViewById(R.id.llAngularity);
        llTeatThickness = (LinearLayout) findViewById(R.id.llTeatThickness);

        tvRearLegsSet = (TextView) findViewById(R.id.tvRearLegsSet);
        tvFootAngle = (TextView) findViewById(R.id.tvFootAngle);

        tvDateofStart = (TextView) findViewById(R.id.tvDateofStart);
        tvDateofEnd = (TextView) findViewById(R.id.tvDateofEnd);

        tvForeUdderAttachment = (TextView) findViewById(R.id.tvForeUdderAttachment);

        tvBodyConditionScore = (TextView) findViewById(R.id.tvBodyConditionScore);
        tvRearLegsRearView = (TextView) findViewById(R.id.tvRearLegsRearView);
        tvCentralLigament = (TextView) findViewById(R.id.tvCentralLigament);
        tvFrontTeatPlacement = (TextView) findViewById(R.id.tvFrontTeatPlacement);
        tvRearTeatPlacement = (TextView) findViewById(R.id.tvRearTeatPlacement);

        etRumpWidth = (EditText) findViewById(R.id.etRumpWidth);
        etRearUdderHeight = (EditText) findViewById(R.id.etRearUdderHeight);
        etRearUdderWidth = (EditText) findViewById(R.id.etRearUdderWidth);
        etTeatLength = (EditText) findViewById(R.id.etTeatLength);
        etHeartGirth = (EditText) findViewById(R.id.etHeartGirth);
        etBodyDepth = (EditText) findViewById(R.id.etBodyDepth);
        etBodyLength = (EditText) findViewById(R.id.etBodyLength);
        etStature = (EditText) findViewById(R.id.etStature);
        etRumpAngle = (EditText) findViewById(R.id.etRumpAngle);
        etUdderDepth = (EditText) findViewById(R.id.etUdderDepth);
        etAngularity = (EditText) findViewById(R.id.etAngularity);
        etTeatThickness = (EditText) findViewById(R.id.etTeatThickness);

        // Found by the same id as lvSlideMenuList in bindSlideMenu, so both fields point at one
        // ListView. The lactation chooser and the score chooser therefore overwrite each other's
        // adapter and listener.
        lvSlideMenuListLAc = (ListView) findViewById(R.id.side_navigation_listview);

        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                MODE_PRIVATE);

        // initViews runs last because the map it builds needs every feature view already bound.
        bindProgressView();
        bindSlideMenu();
        setOnClickListner();
        registerForEditorAction();

        initViews();

    }

    private void bindProgressView() {
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void initViews() {
        // The keys must equal the upper-cased FeatureName of a reference row. Otherwise a
        // non-empty value for that key stops the save with the "not found. Please contact admin."
        // message. An empty field is skipped before the lookup, so a missing reference row only
        // shows up once a value is entered.
        bodyFeaturesInputText = new HashMap<String, TextView>() {
            {
                put(BodyFeatures.REAR_LEGS_SET, tvRearLegsSet);
                put(BodyFeatures.FOOT_ANGLE, tvFootAngle);
                put(BodyFeatures.FORE_UDDER_ATTACHMENT, tvForeUdderAttachment);
                put(BodyFeatures.BODY_CONDITION_SCORE, tvBodyConditionScore);
                put(BodyFeatures.REAR_LEGS_REAR_VIEW, tvRearLegsRearView);
                put(BodyFeatures.CENTRAL_LIGAMENT, tvCentralLigament);
                put(BodyFeatures.FRONT_TEAT_PLACEMENT, tvFrontTeatPlacement);
                put(BodyFeatures.REAR_TEAT_PLACEMENT, tvRearTeatPlacement);

                put(BodyFeatures.RUMP_WIDTH, etRumpWidth);
                put(BodyFeatures.REAR_UDDER_HEIGHT, etRearUdderHeight);
                put(BodyFeatures.REAR_UDDER_WIDTH, etRearUdderWidth);
                put(BodyFeatures.TEAT_LENGTH, etTeatLength);
                put(BodyFeatures.HEART_GIRTH, etHeartGirth);
                put(BodyFeatures.BODY_DEPTH, etBodyDepth);
                put(BodyFeatures.BODY_LENGTH, etBodyLength);
                put(BodyFeatures.STATURE, etStature);
                put(BodyFeatures.RUMP_ANGLE, etRumpAngle);
                put(BodyFeatures.UDDER_DEPTH, etUdderDepth);
                put(BodyFeatures.ANGULARITY, etAngularity);
                put(BodyFeatures.TEAT_THICKNESS, etTeatThickness);
            }
        };
    }

    private void bindSlideMenu() {

        // outside view
        outsideView = findViewById(R.id.side_navigation_outside_view);

        // slide menu
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

        etSlideMenuSearch = (EditText) findViewById(R.id.editText);

        vwDivider = findViewById(R.id.vwDivider);

        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        // The score list is fixed, so the drawer's search box and divider are hidden.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);

        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
    }

    private void initDatabaseHelper() {

        dbUtilObj = new DatabaseHelper(this);

        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    private void getBasicDetails() {

        // With no saved current user name, the helper's default basic-details query is used;
        // otherwise the row for that name is read. Both branches fill mUsername and personnelID
        // and close the cursor.
        if (StringUtility.isNullString(CommonFunctions
                .getSavedStringData(this, "currentUserName"))) {

            Cursor cursor = dbUtilObj.getBasicDetails();
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
            closeCursor(cursor);
        } else {

            Cursor cursor = dbUtilObj.getBasicDetails(CommonFunctions
                    .getSavedStringData(this, "currentUserName"));

            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
            closeCursor(cursor);
        }
    }

    /*
     * Initializing default values
     */
    private void initValues() {

        Calendar cal = Calendar.getInstance();

        // The tag keeps the selected day as a Calendar. Save and modify format this tag, not the
        // visible text, into dtpDateofTyping.
        tvDateofTyping.setTag(cal);

        tvDateofTyping.setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));


    }

    /*
     * Search on the keyboard search action of the tag number field
     */
    private void registerForEditorAction() {
        et_tagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action triggers a lookup. Other actions return false
                // so the system handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(Typing_Activity.this);
                    onClickSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /*
     * Register for click event listener
     */
    private void setOnClickListner() {
        llDateOfTyping.setOnClickListener(click);
        ivSeachTagNumber.setOnClickListener(click);
        llRearLegsSet.setOnClickListener(click);
        llFootAngle.setOnClickListener(click);
        llForeUdderAttachment.setOnClickListener(click);
        llBodyConditionScore.setOnClickListener(click);
        llRearLegsRearView.setOnClickListener(click);
        llCentralLigament.setOnClickListener(click);
        llFrontTeatPlacement.setOnClickListener(click);
        llRearTeatPlacement.setOnClickListener(click);
        llLactationType.setOnClickListener(click);
    }

    private ArrayList<String> getLactationType() {
        // Lactation numbers recorded for the current damID, which is empty until a search has
        // filled it.
        return dbUtilObj.getLactFromCalv(damID);
    }

    /**
     * Unlike hideMenu, this also detaches the list's adapter and click listener before the close
     * animations.
     */
    public void hideSlideMenu() {

        lvSlideMenuListLAc.setAdapter(null);
        lvSlideMenuListLAc.setOnItemClickListener(null);

        // slide menu

        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));

    }

    private void onClickLactationType() {

        // The list gets the dam's lactation numbers and a listener of its own. Because this
        // ListView is shared, a later score click has to restore the 1–9 adapter.
        lvSlideMenuListLAc.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getLactationType()));
        lvSlideMenuListLAc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String item = ((TextView) view).getText().toString();
                tvLactationType.setText(item);
                toggleMenu();

                // Lactation "1" recomputes the default window from lastCalvingDate, and that call
                // also resets the lactation text. Any other choice builds a 420-day window from
                // the date returned by fetchCalvindate.
                if (item.equalsIgnoreCase("1")) {
                    fetchStartEndDate();

                } else {

                    String CalvingDate = dbUtilObj.fetchCalvindate(damID);

                    fetchLastStartEndDate(CalvingDate, item);
                }

            }
        });

        toggleMenu();
    }

    private void onClickDateOfTyping() {
        DateUtility.showDatePickerDialog(this, tvDateofTyping,
                new DateUtility.OnDateSelection() {
                    @Override
                    public void selectedDate(int year, int month, int day) {

                        // The callback reads the tag again after selection, so dtpDateofTyping
                        // follows whatever Calendar the view holds in the database date format.
                        // Save and modify recompute it from the tag anyway.
                        dtpDateofTyping = DateUtility.getFormatedDate((Calendar) tvDateofTyping.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
                    }
                });
    }

    private void onClickRearLegsSet() {
        // The adapter and listener are set again on every open because the lactation chooser may
        // have replaced them on this same ListView. Setting slideMenuSelectionFor before
        // toggleMenu routes the chosen score to this feature.
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);

        slideMenuSelectionFor = SlideMenuClick.RearLegsSet;
        toggleMenu();
    }

    private void onClickFootAngle() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.FootAngle;
        toggleMenu();
    }

    private void onClickForeUdderAttachment() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.ForeUdderAttachment;
        toggleMenu();
    }

    private void onClickBodyConditionScore() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.BodyConditionScore;
        toggleMenu();
    }

    private void onClickRearLegsRearView() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.RearLegsRearView;
        toggleMenu();
    }

    private void onClickCentralLingament() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.CentralLingament;
        toggleMenu();
    }

    private void onClickFrontTeatPlacement() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.FrontTeatPlacement;
        toggleMenu();
    }

    private void onClickRearTeatPlacement() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, slideMenuScoreList));
        lvSlideMenuList.setOnItemClickListener(slideMenuItemClick);
        slideMenuSelectionFor = SlideMenuClick.RearTeatPlacement;
        toggleMenu();
    }

    /*
     * Options item selected event listener
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The keyboard is hidden first, so dialogs raised by the handlers are not covered by it.
        int id = menuItem.getItemId();

        CommonFunctions.hideKeyboard(this);

        if (id == R.id.action_save) {

            onClickSaveButton();
            return true;

        } else if (id == R.id.action_edit) {

            onClickModifyButton();
            return true;

        } else if (id == R.id.action_delete) {

            onClickDeleteButton();
            return true;

        } else if (id == R.id.action_reset) {

            // onClickResetButton leaves the tag text alone, because onClickSearch calls it before
            // a lookup and needs the typed tag. The menu reset clears the field here instead.
            onClickResetButton();
            et_tagNumber.setText("");
            return true;

        } else if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return false;
    }

    /*
     * Load the menu interface
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility comes from the user's typing privileges, while enabled state comes from the
        // flags set by search, modify_delete_Details and the save, modify and delete results.
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getTyping().isAdd());

        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getTyping().isModify());

        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getTyping().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);

        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);

        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        // Disable while performing search operation
        if (!isBtnSaveEnabled && !isBtnModifyEnabled && !isBtnDeleteEnabled
                && !dgvLastTyping) {

            // Tag entry, search and scanning are open only when no action flag is set and no
            // previous typing is shown, which is the state right after a reset.
            et_tagNumber.setEnabled(true);
            ivSeachTagNumber.setEnabled(true);
            ivBarcodeScanner.setEnabled(true);

        } else {

            // A loaded record keeps the tag fixed, so sSearchedTagId stays equal to the field
            // until the user resets.
            et_tagNumber.setEnabled(false);
            ivSeachTagNumber.setEnabled(false);
            ivBarcodeScanner.setEnabled(false);
        }

        return true;
    }

    /* Side slide menu control */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {
        // The drawer's current visibility decides the direction, so the same call both opens and
        // closes it.
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public void showMenu() {

        // slide menu

        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));

        sideNavigationMenu.setVisibility(View.VISIBLE);

        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right));

        // Close menu after click the outside view of side slide menu
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed area outside the drawer closes it through the same toggle.
                toggleMenu();
            }
        });
    }

    public void hideMenu() {
        // slide menu

        outsideView.setVisibility(View.GONE);

        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));

        sideNavigationMenu.setVisibility(View.GONE);

        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
                getBaseContext(), R.anim.side_navigation_out_to_right));
    }


    /*
     * Filling the last calving details with given details
     */
    private void fill_LastCalvingDetails(boolean isEditable,
                                         String lastCalvingTaluka, String lastCalvingVillage, String lastCalvingOwner,
                                         String lastCalvingSpecies, String lastCalvingDate, String currentCalvingno, String currentCalvingDate) {

        // Shows the calving summary in a fragment built from the given strings. The bundle keys
        // must match what Typing_LastCalvingDetails_Fragment reads, including the SPICES,
        // LASTCLAVINGDATE and CURRENTCLAVINGDATE spellings.
        Fragment newFragment = new Typing_LastCalvingDetails_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);

        args.putString("TALUKA", lastCalvingTaluka);
        args.putString("VILLAGE", lastCalvingVillage);
        args.putString("OWNER", lastCalvingOwner);
        args.putString("SPICES", lastCalvingSpecies);
        args.putString("LASTCLAVINGDATE", lastCalvingDate);
        args.putString("CURRENTLactNo", currentCalvingno);  // current lactation number
        args.putString("CURRENTCLAVINGDATE", currentCalvingDate); // current calving date
        newFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Replacing under TAG_LAST_CALVING_DETAILS lets onClickResetButton find and remove this
        // fragment by tag.
        transaction.replace(R.id.contentFrameLastCalvingDetails, newFragment,
                TAG_LAST_CALVING_DETAILS);
        transaction.commit();
    }

    /*
     * Filling the typing details with given details
     */
    private void fill_TypingDetails(boolean isEditable, String statureScore,
                                    String lastTypingModifiedDate) {

        // search passes dgvLastTyping as isEditable and the TypingDate column value as
        // LAST_TYPING_DATE. The TAG_TYPING_DETAILS tag lets reset remove the fragment.
        Fragment newFragment = new Typing_Details_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("STATURE", statureScore);
        args.putString("LAST_TYPING_DATE", lastTypingModifiedDate);
        newFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.contentFrameTyping_Details, newFragment,
                TAG_TYPING_DETAILS);
        transaction.commit();
    }

    /**
     * Switches the screen into edit mode for the stored typing. It enables Modify and Delete,
     * restores the lactation number and window texts that saveDetails saved, resets the typing
     * date to prevTypingDate, and loads the stored feature scores into their views.
     */
    public void modify_delete_Details() {

        isBtnDeleteEnabled = true;
        isBtnModifyEnabled = true;

        // The date picker tag is set from prevTypingDate as well, so a save or modify without a
        // new pick formats the stored typing date.
        dtpDateofTyping = prevTypingDate;
        String StrlactationNo = CommonFunctions.getSavedStringData(Typing_Activity.this, getString(R.string.lactationNo));
        String StrstartDate = CommonFunctions.getSavedStringData(Typing_Activity.this, getString(R.string.start_date));
        String StrendDate = CommonFunctions.getSavedStringData(Typing_Activity.this, getString(R.string.end_date));

        tvLactationType.setText(StrlactationNo);
        tvDateofStart.setText(StrstartDate);
        tvDateofEnd.setText(StrendDate);

        tvDateofTyping.setText(DateUtility.getFormatedDate(dtpDateofTyping, "dd-MM-yyyy"));
        tvDateofTyping.setTag(DateUtility.getCalendar(prevTypingDate));

        Cursor cFeatureDetails = dbUtilObj.fetchAnimalFeaturesOnTyping(et_tagNumber
                .getText().toString().trim());
        // The fetch returns true in every case, so fillDropDowns runs even when the cursor had no
        // rows, and it then finds an empty list.
        if (fetchAnimalFeatureDetails(cFeatureDetails)) {
            fillDropDowns();
        }
        closeCursor(cFeatureDetails);

        invalidateOptionsMenu();

    }

    /**
     * Builds typingDetailsVO from columns 1, 2 and 5 (code, score, name) of each row, putting the
     * text "NULL" in place of an empty value. The list is replaced even when the cursor is
     * unusable.
     */
    private boolean fetchAnimalFeatureDetails(Cursor cursor) {

        typingDetailsVO = new ArrayList<TypingDetailsVO>();

        if (DatabaseHelper.checkCursor(cursor)) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                TypingDetailsVO typingdetailsvo = new TypingDetailsVO();
                if (!StringUtility.isNullString(cursor.getString(1))) {
                    typingdetailsvo.setFeatureCd(cursor.getString(1));
                } else {
                    typingdetailsvo.setFeatureCd("NULL");
                }

                if (!StringUtility.isNullString(cursor.getString(2))) {
                    typingdetailsvo.setFeatureScore(cursor.getString(2));
                } else {
                    typingdetailsvo.setFeatureScore("NULL");
                }

                if (!StringUtility.isNullString(cursor.getString(5))) {
                    typingdetailsvo.setFeatureName(cursor.getString(5));
                } else {
                    typingdetailsvo.setFeatureName("NULL");
                }

                typingDetailsVO.add(typingdetailsvo);

                cursor.moveToNext();
            }
        }
        return true;
    }

    /**
     * Returns the screen to its state before any search. All flags and dam, typing and status
     * fields are cleared, the feature views are emptied, the detail sections are hidden and both
     * fragments are removed. The typing date is set back to today and the feature maps are
     * rebuilt.
     */
    private void onClickResetButton() {
        dgvLastTyping = false;
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        errorMessage = "";
        sSearchedTagId = "";

        tvRearLegsSet.setText("");
        tvFootAngle.setText("");
        tvForeUdderAttachment.setText("");
        tvBodyConditionScore.setText("");
        tvRearLegsRearView.setText("");
        tvCentralLigament.setText("");
        tvFrontTeatPlacement.setText("");
        tvRearTeatPlacement.setText("");

        etRumpWidth.setText("");
        etRearUdderHeight.setText("");
        etRearUdderWidth.setText("");
        etTeatLength.setText("");
        etHeartGirth.setText("");
        etBodyDepth.setText("");
        etBodyLength.setText("");
        etStature.setText("");
        etRumpAngle.setText("");
        etUdderDepth.setText("");
        etAngularity.setText("");
        etTeatThickness.setText("");

        valAnimaTagID = "";
        valStatusDesc = "";
        valStatusDt = "";
        valRegistration = "";
        valF = "";
        animalSex = "";
        valAnimalStatusDtDisplay = null;
        valAnimalRegistrationDtDisplay = null;

        damID = "";
        lastCalvingDate = "";
        village = "";
        dateOfTyping = "";
        animalStatus = "";
        ownerName = "";
        speciesName = "";
        taluka = "";
        villageID = "";
        hamletID = "";
        registrationDate = "";
        calLastCalvingDate = null;

        scroolView.setVisibility(View.GONE);

        llLast_Calving_Details.setVisibility(View.GONE);
        llTyping_Details.setVisibility(View.GONE);

        sStatureScore = "";
        lastTypingModifyDate = "";
        lastAnimalModifyDate = "";

        typingDate = "";
        prevTypingDate = "";

        // The fragments are looked up by the tags used in fill_LastCalvingDetails and
        // fill_TypingDetails. A missing one is skipped, so resetting before any search still
        // commits an empty transaction.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragLastCalvingDetails = (Fragment) fm
                .findFragmentByTag(TAG_LAST_CALVING_DETAILS);
        Fragment fragTypingDetails = (Fragment) fm.findFragmentByTag(TAG_TYPING_DETAILS);

        if (fragLastCalvingDetails != null) {
            ft.remove(fragLastCalvingDetails);
        }

        if (fragTypingDetails != null) {
            ft.remove(fragTypingDetails);
        }

        ft.commit();

        dtpDateofTyping = "";
        // Both maps are emptied and then rebuilt by FetchBodyFeatureRef and initViews. This drops
        // every earlier InputValue, and without the rebuild every later lookup would fail.
        bodyFeatures.clear();
        bodyFeaturesInputText.clear();


        initValues();
        FetchBodyFeatureRef();
        initViews();

        invalidateOptionsMenu();
    }

    /*
     * Search button click event listener
     */
    private void onClickSearch() {

        // The reset runs first so nothing from the previous animal survives. The actual lookup
        // happens later, in search, through the onSelect callback.
        onClickResetButton();
        CommonUIUtility.searchTagNumber(et_tagNumber, Typing_Activity.this,
                Query.AnimalType.Dam, onSelect); // onSelect used only for
        // search
    }

    /*
     * Perform the search operation using the input tag number
     */
    private void search() {

        StringBuilder errorMessage = new StringBuilder();

        String tagNumber = et_tagNumber.getText().toString().trim();

        // A malformed tag is rejected with the validator's message. A tag outside the user's area,
        // where the location helper answers "false" or "0", is rejected before any detail is
        // loaded.
        if (!CommonFunctions.validateTagNumber(tagNumber, errorMessage)) {

            ErrorHandler.showErrorDialog(this, errorMessage.toString());
            return;

        } else {

            String strMessage = dbUtilObj.checkAnimalLocation_MR(tagNumber, personnelID);
            if (strMessage.equalsIgnoreCase("false") || strMessage.equalsIgnoreCase("0")) {
                ErrorHandler.showErrorDialog(this, "Searched animal is not available in your area of operation.");
                return;
            }
        }

        // Recorded only after both checks pass; save, modify and delete later require the tag
        // field to match it exactly.
        sSearchedTagId = "" + et_tagNumber.getText().toString().trim();

        // On success the calving fragment is shown for every animal. Save is enabled only when no
        // earlier typing is found; otherwise the typing fragment is shown and the tag stays
        // locked.
        if (FetchDetails()) {

            fill_LastCalvingDetails(false, taluka, village, ownerName,
                    speciesName, lastCalvingDate, currentLactationNo, currentCalvingDate);

            scroolView.setVisibility(View.VISIBLE);
            llLast_Calving_Details.setVisibility(View.VISIBLE);

            if (!StringUtility.isNullString(lastTypingModifyDate)) {
                // A stored date containing "0001" is treated as the default "no typing" date, the
                // same as an empty value.
                if (!lastTypingModifyDate.contains("0001")) {
                    dgvLastTyping = true;
                    isBtnSaveEnabled = false;
                    llTyping_Details.setVisibility(View.VISIBLE);
                    fill_TypingDetails(dgvLastTyping, sStatureScore,
                            dateOfTyping);

                } else {
                    isBtnSaveEnabled = true;
                    dgvLastTyping = false;
                }
            } else {
                // If not get last date then enable save functionality
                dgvLastTyping = false;
                isBtnSaveEnabled = true;
            }
            // The window is computed for every successful search so that the start and end tags
            // exist before Save reads them.
            fetchStartEndDate();
            invalidateOptionsMenu();
            return;

        } else {
            // FetchDetails leaves its reason in this.errorMessage. The reset that follows removes
            // any partial state loaded before the failing step.
            ErrorHandler.showErrorDialog(this, this.errorMessage);
            onClickResetButton();

            return;
        }

    }


    /**
     * Builds the window for a lactation other than the first from CalvingDate. For example, a
     * calving on 01-01-2021 gives a start of 02-01-2021 and an end of 26-02-2022. Each tag keeps
     * the database format, each text shows dd-MM-yyyy, and the selected lactation number is
     * written back to the view. Any failure is only printed, so the views keep their earlier
     * values.
     */
    private void fetchLastStartEndDate(String CalvingDate, String selectedLacno) {
        String formatedCalvingDate = null;
        try {

            formatedCalvingDate = DateUtility.getFormatedDate(CalvingDate, "dd-MM-yyyy");


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();

            try {
                cal.setTime(simpleDateFormat.parse(formatedCalvingDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // start date is the day after calving
            int dd = 1;
            cal.add(Calendar.DATE, dd);

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");

            String startDatestr = format.format(cal.getTime());
            String startDate = format1.format(cal.getTime());
            tvDateofStart.setTag(startDate);
            tvDateofStart.setText(startDatestr);

            try {
                cal1.setTime(simpleDateFormat.parse(startDatestr));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The window spans 420 days counted from the start date, not from the calving date.
            int interval = 420;
            cal1.add(Calendar.DATE, interval);

            SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format3 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");

            String endDatestr = format2.format(cal1.getTime());
            String endDate = format3.format(cal1.getTime());

            tvDateofEnd.setTag(endDate);
            tvDateofEnd.setText(endDatestr);


            tvLactationType.setText(selectedLacno);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the default window for the lactation from lastCalvingDate. When the dam has more than
     * one lactation, the end is one day before the date returned by fetchCalvindate. Otherwise the
     * end is 420 days after the start, so 01-01-2021 gives 02-01-2021 to 26-02-2022. Both tags
     * keep the database format that save and modify compare against.
     */
    private void fetchStartEndDate() {


        String formatedCalvingDate = null;
        try {
            formatedCalvingDate = DateUtility.getFormatedDate(lastCalvingDate, "dd-MM-yyyy");

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();

            try {
                cal.setTime(simpleDateFormat.parse(formatedCalvingDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // start date is the day after calving
            int dd = 1;
            cal.add(Calendar.DATE, dd);

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format1 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");

            String startDatestr = format.format(cal.getTime());
            String startDate = format1.format(cal.getTime());
            tvDateofStart.setTag(startDate);
            tvDateofStart.setText(startDatestr);


            String CurrentCalvingDate = dbUtilObj.fetchCalvindate(damID);

            // The count comes from the same query that fills the lactation chooser.
            if (dbUtilObj.getLactFromCalv(damID).size() > 1) {


                try {

                    SimpleDateFormat SimpleDateFormatforprevDate = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss.SSS");
                    Date date = SimpleDateFormatforprevDate
                            .parse(CurrentCalvingDate);
                    String prevDate = new SimpleDateFormat("dd-MM-yyyy")
                            .format(date);

                    cal1.setTime(simpleDateFormat.parse(prevDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The window closes one day before that date, for example 15-03-2022 gives an end
                // of 14-03-2022.
                int interval = -1;
                cal1.add(Calendar.DATE, interval);

            } else {


                try {
                    cal1.setTime(simpleDateFormat.parse(startDatestr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                int interval = 420;
                cal1.add(Calendar.DATE, interval);
            }

            SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat format3 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS");

            String endDatestr = format2.format(cal1.getTime());
            String endDate = format3.format(cal1.getTime());

            tvDateofEnd.setTag(endDate);
            tvDateofEnd.setText(endDatestr);

            // The lactation text is replaced from the database, so choosing lactation "1" in the
            // chooser still shows the number fetchCalvingLac returns.
            String lactationNo = dbUtilObj.fetchCalvingLac(damID);

            tvLactationType.setText(lactationNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Search performed on tag number if its already used or not
     */
    private boolean FetchDetails() {

        // The checks run in a fixed order and the first failure returns false with
        // this.errorMessage set: tag status, area, tag existence, then tag change, sex and
        // disposal status. The order matters because checktagStatus reads the fields that
        // checkTagNumberStatus fills. Only then are the dam details and the last typing loaded.
        StringBuilder errorMessage = new StringBuilder();

        Cursor cTagNumberStatus = dbUtilObj.checkForTagNumberStatusTagID(et_tagNumber.getText().toString());

        if (DatabaseHelper.checkCursor(cTagNumberStatus)) {
            // A true result from Validations.checkTagStatus means the tag is unusable, and its
            // message is kept.
            if (Validations.checkTagStatus(cTagNumberStatus, errorMessage)) {
                this.errorMessage = errorMessage.toString();
                closeCursor(cTagNumberStatus);
                return false;
            }
        }
        closeCursor(cTagNumberStatus);

        // The area answer is mapped to "not found", "tagchange", "false" or "true"; each of the
        // first three stops the search with its own message.
        String strValidateArea = validateArea();
        if (strValidateArea.equalsIgnoreCase("not found")) {

            this.errorMessage = ErrorHandler.getErrorMessage(1043);
            return false;

        } else if (strValidateArea.equalsIgnoreCase("tagchange")) {

            this.errorMessage = "The animal tag has been changed with new tag.";
            return false;
        }

        if (strValidateArea.equalsIgnoreCase("false")) {

            this.errorMessage = ErrorHandler.getErrorMessage(1708);
            return false;
        }

        // Besides confirming that the tag exists, this call fills the val* fields that
        // checktagStatus needs on the next line.
        if (!checkTagNumberStatus(et_tagNumber.getText().toString())) {
            this.errorMessage = ErrorHandler.getErrorMessage(1043);

            return false;
        }

        // A true result means rejection; checktagStatus has already written the message.
        if (checktagStatus())
            return false;


        // An empty result means no matching dam record for this user, reported as error 1076.
        Cursor cursor = dbUtilObj1.getMRAnimalDetails_Typing_5(
                et_tagNumber.getText().toString(), personnelID);

        if (!DatabaseHelper.checkCursor(cursor)) {

            closeCursor(cursor);
            this.errorMessage = ErrorHandler.getErrorMessage(1076);
            return false;

        } else {

            if (!populateTypingDetails(cursor)) {

                closeCursor(cursor);
                return false;
            }
            closeCursor(cursor);
        }

        // get details of modify or delete
        cursor = dbUtilObj.fetchLastTypingData(et_tagNumber.getText()
                .toString());

        // A missing last-typing row is normal for a first typing, so the search still succeeds and
        // Save is enabled.
        if (DatabaseHelper.checkCursor(cursor)) {

            if (!populateLastTypingDetails(cursor)) {

                closeCursor(cursor);
                return false;
            }
        }
        closeCursor(cursor);

        return true;
    }

    /**
     * Maps the location helper's answer. "not found" and "tagchange" pass through, "false" or "0"
     * become "false", and any other text becomes "true". A null answer stays "false".
     */
    private String validateArea() {

        String msg = "false";
        String strMessage = dbUtilObj.checkAnimalLocation_MR(et_tagNumber.getText().toString().trim(), personnelID);

        if (strMessage != null) {
            if (strMessage.equalsIgnoreCase("not found")) {
                return "not found";
            } else if (strMessage.equalsIgnoreCase("tagchange")) {
                return "tagchange";

            } else if (strMessage.equalsIgnoreCase("false")
                    || strMessage.equalsIgnoreCase("0")) {
                msg = "false";
            } else {
                msg = "true";
            }
        }
        return msg;
    }

    /**
     * On success it copies the tag, status description, status date, registration date and sex
     * into the val* fields, and always closes the cursor. On failure it sets error 1043.
     */
    private boolean checkTagNumberStatus(String tagNumber) {

        Cursor cursor = dbUtilObj
                .checkForTagNumberStatusTagID(tagNumber);
        if (!DatabaseHelper.checkCursor(cursor)) {
            closeCursor(cursor);
            this.errorMessage = ErrorHandler.getErrorMessage(1043);
            return false;
        } else {
            valAnimaTagID = cursor.getString(cursor
                    .getColumnIndex("AnimalTagID")); // 0
            valStatusDesc = cursor.getString(cursor
                    .getColumnIndex("StatusDesc")); // 1
            valStatusDt = cursor.getString(cursor
                    .getColumnIndex("StatusDt")); // 2
            valRegistration = cursor.getString(cursor
                    .getColumnIndex("RegistrationDt")); // 3
            valF = cursor.getString(cursor.getColumnIndex("'F'"));// 4
            closeCursor(cursor);
            return true;
        }
    }

    /*
     * Check tag status
     */
    private boolean checktagStatus() {
        // Returns true, with errorMessage set, when the animal cannot be typed: its tag was
        // changed, its sex value is "M", or its status is Died, Sold, Cull or Moved. Along the way
        // it parses the status and registration dates for the message.
        if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }

        if (!StringUtility.isNullString(valStatusDt)) {
            valAnimalStatusDtDisplay = DateUtility
                    .getDateFromString(valStatusDt);
        }
        if (!StringUtility.isNullString(valRegistration)) {
            valAnimalRegistrationDtDisplay = DateUtility
                    .getDateFromString(valRegistration);
        }

        animalSex = valF;

        // The disposal message shows valAnimalStatusDtDisplay, which stays null when the status
        // date was empty.
        if (animalSex.trim().toString().equalsIgnoreCase("M")) {
            errorMessage = ErrorHandler.getErrorMessage(1709);
            return true;

        } else if (valStatusDesc.equalsIgnoreCase("Died")
                || valStatusDesc.trim().toString()
                .equalsIgnoreCase("Sold")
                || valStatusDesc.trim().toString()
                .equalsIgnoreCase("Cull")
                || valStatusDesc.trim().toString()
                .equalsIgnoreCase("Moved")) {

            errorMessage = "Either the Animal has DIED or CULLed or SOLD - "
                    + DateUtility.getFormatedDate(
                    valAnimalStatusDtDisplay, "dd-MM-yyyy");
            return true;
        }
        return false;
    }

    /*
     * Filling the dam details based on given tag number
     */
    private boolean populateTypingDetails(Cursor cursor) {
        // Reads the first row into the dam fields, keeping the earlier value wherever a column is
        // empty. A Died, Cull or Sold status returns false with error 1013 before the status code
        // and current lactation are read.
        if (cursor == null || cursor.getCount() <= 0)
            return false;
        else {
            cursor.moveToFirst();
            damID = cursor.getString(cursor.getColumnIndex("DamID"));

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("FirstCalvingDt")))) {
                lastCalvingDate = cursor.getString(cursor
                        .getColumnIndex("FirstCalvingDt"));
                calLastCalvingDate = DateUtility.getCalendar(lastCalvingDate);
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("LastCalvingDt")))) {
                currentCalvingDate = cursor.getString(cursor
                        .getColumnIndex("LastCalvingDt"));
                calCurrentCalvingDate = DateUtility.getCalendar(currentCalvingDate);
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("Village")))) {
                village = cursor.getString(cursor.getColumnIndex("Village"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("TypingDate")))) {
                dateOfTyping = cursor.getString(cursor
                        .getColumnIndex("TypingDate"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("StatusDesc")))) {
                animalStatus = cursor.getString(cursor
                        .getColumnIndex("StatusDesc"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("OwnerName")))) {
                ownerName = cursor.getString(cursor.getColumnIndex("OwnerName"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("SpeciesName")))) {
                speciesName = cursor.getString(cursor
                        .getColumnIndex("SpeciesName"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("Taluka")))) {
                taluka = cursor.getString(cursor.getColumnIndex("Taluka"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("VillageID")))) {
                villageID = cursor.getString(cursor.getColumnIndex("VillageID"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("HamletID")))) {
                hamletID = cursor.getString(cursor.getColumnIndex("HamletID"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("RegDt")))) {
                registrationDate = cursor.getString(cursor
                        .getColumnIndex("RegDt"));
            }

            if (animalStatus.equalsIgnoreCase("Died")
                    || animalStatus.equalsIgnoreCase("Cull")
                    || animalStatus.equalsIgnoreCase("Sold")) {
                this.errorMessage = ErrorHandler.getErrorMessage(1013);
                return false;
            } else {
                if (!StringUtility.isNullString(cursor.getString(cursor
                        .getColumnIndex("AnimalStatusCD")))) {
                    animalStatusCD = cursor.getString(cursor
                            .getColumnIndex("AnimalStatusCD"));

                }

                if (!StringUtility.isNullString(cursor.getString(cursor
                        .getColumnIndex("CurrentLactationNo")))) {
                    currentLactationNo = cursor.getString(cursor
                            .getColumnIndex("CurrentLactationNo"));

                }
                return true;

            }

        }
    }

    /**
     * Always returns true; an empty cursor just leaves the last-typing fields as they are.
     * objTransactionDates is recreated first, so dates from an earlier animal never carry over.
     */
    private boolean populateLastTypingDetails(Cursor cursor) {
        objTransactionDates = new MilkRecordingTransactionDates();
        if (cursor == null || cursor.getCount() <= 0)
            return true;
        else {

            cursor.moveToFirst();

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("FeatureScore")))) {
                sStatureScore = cursor.getString(cursor
                        .getColumnIndex("FeatureScore"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("LastAFTrans")))) {
                lastTypingModifyDate = cursor.getString(cursor
                        .getColumnIndex("LastAFTrans"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("LastAMTrans")))) {
                lastAnimalModifyDate = cursor.getString(cursor
                        .getColumnIndex("LastAMTrans"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("ComputationDt")))) {
                typingDate = cursor.getString(cursor
                        .getColumnIndex("ComputationDt"));
                prevTypingDate = cursor.getString(cursor
                        .getColumnIndex("ComputationDt"));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("MilkRecordingDate")))) {
                objTransactionDates.setDtLastMilkRecording(cursor.getString(cursor.getColumnIndex("MilkRecordingDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("LastDryOffDate")))) {
                objTransactionDates.setDtLastDryOff(cursor.getString(cursor.getColumnIndex("LastDryOffDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("GrowthDate")))) {
                objTransactionDates.setDtLastGrowthMonitoring(cursor.getString(cursor.getColumnIndex("GrowthDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("ParentageDate")))) {
                objTransactionDates.setDtLastParentage(cursor.getString(cursor.getColumnIndex("ParentageDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("TypingDate")))) {
                objTransactionDates.setDtLastTyping(cursor.getString(cursor.getColumnIndex("TypingDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("InseminationDate")))) {
                objTransactionDates.setDtLastInsemination(cursor.getString(cursor.getColumnIndex("InseminationDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("PDDate")))) {
                objTransactionDates.setDtLastPD(cursor.getString(cursor.getColumnIndex("PDDate")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("CalvingDt")))) {
                objTransactionDates.setDtLastCalving(cursor.getString(cursor.getColumnIndex("CalvingDt")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("StatusDt")))) {
                objTransactionDates.setDtLastMovement(cursor.getString(cursor.getColumnIndex("StatusDt")));
            }

            if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("TagDate")))) {
                objTransactionDates.setDtLastEarTagChange(cursor.getString(cursor.getColumnIndex("TagDate")));
            }

            return true;

        }
    }

    /*
     * Save button click event listener
     */
    private void onClickSaveButton() {

        // Runs the save checks in order: tag present, tag unchanged since the search, feature
        // values valid, and then the date rules. Any failure shows a message and returns. Passing
        // every check starts the chain of stature warning, milk-days warning and confirmation
        // before saveDeatils1 writes anything.
        if (StringUtility.isNullString(et_tagNumber.getText().toString())) {

            ErrorHandler.showErrorDialog(this, "Enter Tag Number First.");
            return;
        }

        dtpDateofTyping = DateUtility
                .getFormatedDate((Calendar) tvDateofTyping.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
        // These tags are set by the window calculation that search runs, so Save can only proceed
        // after a search.
        dtpDateofStart = tvDateofStart.getTag().toString();
        dtpDateofEnd = tvDateofEnd.getTag().toString();

        // Computed before the checks and carried through the warning dialogs to decide whether the
        // 30–90 day reminder appears.
        milkDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dtpDateofTyping, lastCalvingDate);

        // A tag edited after the search gives error 1714 here, before any feature value is read.
        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        // This pass validates every view and returns early with its own dialog. It also appends to
        // features, which saveDetails empties before rebuilding.
        if (!setValuesToMap()) return;

        // The registration date is cut to midnight, so a typing on the registration day itself is
        // compared with the start of that day.
        if (DateUtility.dateComparisonPT(dtpDateofTyping, formatRegistrationDate(registrationDate))) {
            ErrorHandler.showErrorDialog(this, "Typing date cannot be less than animal registration date.");
            return;
        }

        // The two checks share one message and together keep the typing date between the start and
        // end tags of the window. The argument order is reversed in the second check.
        if (DateUtility.dateComparisonPT(dtpDateofTyping, dtpDateofStart)) {
            ErrorHandler.showErrorDialog(this, "The date of typing must be given between " + tvDateofStart.getText().toString() + "to " + tvDateofEnd.getText().toString());
            return;
        }
        if (DateUtility.dateComparisonPT(dtpDateofEnd, dtpDateofTyping)) {
            ErrorHandler.showErrorDialog(this, "The date of typing must be given between " + tvDateofStart.getText().toString() + "to " + tvDateofEnd.getText().toString());
            return;
        }

        // A negative day difference from now to the typing date rejects a date in the future.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), DateUtility.getCalendar(dtpDateofTyping)) < 0) {
            ErrorHandler.showErrorDialog(this, "The date of typing cannot be greater than the present date.");
            return;
        }

        // Without a first calving date the window base is empty, so this lower bound is skipped.
        if (!StringUtility.isNullString(lastCalvingDate)) {
            if (DateUtility.dateComparisonPT(dtpDateofTyping, lastCalvingDate)) {
                ErrorHandler.showErrorDialog(this, "The date of typing cannot be less than the first calving date.");
                return;
            }
        }

        checkForWarning_Stature_BodyLength_Save(milkDays);
    }

    /**
     * Enforces body depth > body girth > body length whenever both values of a pair are entered.
     * For example 102, 101 and 81 pass, while depth 100 with girth 101 fails. The parses are safe
     * because setValuesToMap has already parsed every non-empty value before calling this.
     */
    private boolean isValid() {

        String bodyDepth = bodyFeaturesInputText.get(BodyFeatures.BODY_DEPTH).getText().toString();
        String bodyGirth = bodyFeaturesInputText.get(BodyFeatures.HEART_GIRTH).getText().toString();
        String bodyLength = bodyFeaturesInputText.get(BodyFeatures.BODY_LENGTH).getText().toString();

        if (!StringUtility.isNullString(bodyDepth) && !StringUtility.isNullString(bodyGirth)) {
            if (Float.parseFloat(bodyDepth) <= Float.parseFloat(bodyGirth)) {
                ErrorHandler.showErrorDialog(this, "Value of " + BodyFeatures.BODY_DEPTH + " must be greater than value of " + BodyFeatures.HEART_GIRTH + ".");
                return false;
            }
        }

        if (!StringUtility.isNullString(bodyGirth) && !StringUtility.isNullString(bodyLength)) {
            if (Float.parseFloat(bodyGirth) <= Float.parseFloat(bodyLength)) {
                ErrorHandler.showErrorDialog(this, "Value of " + BodyFeatures.HEART_GIRTH + " must be greater than value of " + BodyFeatures.BODY_LENGTH + ".");
                return false;
            }
        }

        return true;
    }

    /**
     * A stature larger than body length is only a warning. For example, 82 against 81 opens the
     * dialog, where OK goes on to the milk-days check and Modify closes it with nothing saved.
     */
    private void checkForWarning_Stature_BodyLength_Save(final long milkDays) {

        String stature = bodyFeaturesInputText.get(BodyFeatures.STATURE).getText().toString();
        String bodyLength = bodyFeaturesInputText.get(BodyFeatures.BODY_LENGTH).getText().toString();

        if (!StringUtility.isNullString(stature) && !StringUtility.isNullString(bodyLength)) {
            if (Float.parseFloat(stature) > Float.parseFloat(bodyLength)) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("Stature > Body Length" + " : Press OK to continue, else to Modify");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkForWarning_MilkDays_Save(milkDays);
                    }
                });
                // A null listener just closes the dialog, leaving the entered values for
                // correction.
                dialog.setNegativeButton("Modify", null);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        checkForWarning_MilkDays_Save(milkDays);
    }

    private void checkForWarning_MilkDays_Save(long milkDays) {
        // Warns for 1–29 and 91–305 days. For example, 45 days skips the dialog, 100 days shows
        // it, and 0, negative or over 305 days go straight to confirmation.
        if (1 <= milkDays && milkDays <= 29 || 91 <= milkDays && milkDays <= 305) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Recommended Typing duration 30-90 days after calving.\nDo you want to continue?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showSaveConfirmDialog();
                }
            });
            dialog.setNegativeButton("No", null);
            dialog.setCancelable(false);
            dialog.show();

            return;
        }
        showSaveConfirmDialog();
    }

    /**
     * Exact string match with the searched tag; any difference sets error 1714.
     */
    private boolean checkValidTagNumberForOperation(String sSearchedId, String tagNumber) {

        if (!sSearchedId.equals(tagNumber)) {
            errorMessage = ErrorHandler.getErrorMessage(1714);
            return false;
        }
        return true;
    }

    /**
     * Zeroes the time fields and formats in the database pattern, so a registration at 14:30
     * compares as 00:00:00.000 that day.
     */
    private String formatRegistrationDate(String DateToFormat) {
        Calendar calRegDate = DateUtility.getCalendar(DateToFormat);
        calRegDate.set(Calendar.MILLISECOND, 0);
        calRegDate.set(Calendar.SECOND, 0);
        calRegDate.set(Calendar.MINUTE, 0);
        calRegDate.set(Calendar.HOUR_OF_DAY, 0);

        SimpleDateFormat format1 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");
        return format1.format(calRegDate.getTime());
    }

    /**
     * The last step before writing; only Yes reaches saveDeatils1.
     */
    private void showSaveConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("All the validations has been done. Do you want to save the transaction?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                saveDeatils1();
            }
        });
        dialog.setNegativeButton("NO", null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On success it queues the INST_Typing_1 message for the tag, shows the success text that
     * saveDetails placed in errorMessage, and resets. On failure Save is disabled until the next
     * search.
     */
    private void saveDeatils1() {
        if (saveDetails()) {

            (new GenerateMessage("INST_Typing_1", et_tagNumber.getText()
                    .toString().trim(), null, null, false, Typing_Activity.this))
                    .execute();

            ErrorHandler.showErrorDialog(this, errorMessage);
            onClickResetButton();
            et_tagNumber.setText("");
            invalidateOptionsMenu();

        } else {
            ErrorHandler.showErrorDialog(this, errorMessage);
            isBtnSaveEnabled = false;
            invalidateOptionsMenu();
        }
    }

    private boolean saveDetails() {
        // The lactation number and window texts are saved first, so modify_delete_Details can show
        // them again when the stored typing is edited.
        CommonFunctions.saveData(Typing_Activity.this, getString(R.string.lactationNo), tvLactationType.getText().toString());
        CommonFunctions.saveData(Typing_Activity.this, getString(R.string.start_date), tvDateofStart.getText().toString());
        CommonFunctions.saveData(Typing_Activity.this, getString(R.string.end_date), tvDateofEnd.getText().toString());


        StringBuilder errorMessage = new StringBuilder();



        if (!CommonFunctions.validateTagNumber(
                et_tagNumber.getText().toString(), errorMessage)) {

            this.errorMessage = errorMessage.toString();

            ErrorHandler.showErrorDialog(this, errorMessage.toString());
            return false;
        }


        // Emptied before the second setValuesToMap pass so that only this pass's pairs are stored,
        // not those added during validation.
        features = "";

        if (setValuesToMap()) {

            // setValuesToMap returns true only when at least one InputValue was set, and each of
            // those added a pair, so features ends with ";" here. For example "RUMP
            // WIDTH=12;STATURE=130;" becomes "RUMP WIDTH=12;STATURE=130". The pair order follows
            // HashMap iteration.
            if (SaveTypingDetails(features.substring(0, features.length() - 1))) { // trim last ;

                // The last transaction date is moved to the entered typing date only in two cases.
                // Either the stored date is the default, or the day difference from the entered
                // typing date to it is zero or more. A failed update returns false with message 1704.
                String dateToCompare = dbUtilObj
                        .getLastTransactionDate(damID);

                if (!DateUtility.isDefaultDate(dateToCompare)) {
                    long days = DateUtility.getDateDifferenceInDays(
                            dtpDateofTyping,
                            dateToCompare);
                    if (days >= 0) {
                        try {

                            dbUtilObj.updateTransactionDate(
                                    dtpDateofTyping, damID,
                                    personnelID, personnelID);
                        } catch (Exception e) {

                            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1704));
                            return false;
                        }
                    }
                } else {
                    try {
                        dbUtilObj.updateTransactionDate(
                                dtpDateofTyping, damID,
                                personnelID, personnelID);
                    } catch (Exception e) {
                        ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1704));
                        return false;
                    }
                }
                // Success message 3002 is left in errorMessage, and saveDeatils1 shows it.
                this.errorMessage = ErrorHandler.getErrorMessage(3002);
                return true;
            }
        }
        return false;


    }

    /**
     * Appends a code and value pair unless the value is 99.
     */
    @Deprecated
    private boolean FeatureDetails(String FeatureCD, int value) {


        if (value != 99)
            features += FeatureCD + "=" + value + ";";
        return true;
    }

    /**
     * Appends the feature's name and accepted InputValue, and skips a feature with no value, so
     * the result is always true.
     */
    private boolean FeatureDetails(BodyFeatures bodyFeature) {
        if (!StringUtility.isNullString(bodyFeature.InputValue)) {
            features += bodyFeature.FeatureName + "=" + bodyFeature.InputValue + ";";
        }
        return true;
    }

    /**
     * Looks the feature up by upper-cased key and returns false after an error dialog when no
     * reference row exists.
     */
    private boolean FeatureDetails(String key) {

        BodyFeatures bodyFeature = bodyFeatures.get(key.toUpperCase());

        if (bodyFeature == null) {
            ErrorHandler.showErrorDialog(this, key + " not found. Please contact admin.");
            return false;
        }
        return FeatureDetails(bodyFeature);

    }

    /**
     * Appends unconditionally; setBodyFeatureInputValue calls it only after the value has passed
     * the range check.
     */
    private void FeatureDetails(String FeatureCD, String value) {

        features += FeatureCD + "=" + value + ";";
    }


    /**
     * Inserts the new typing row with the feature string, typing date, location IDs and
     * personnelID in each user slot. Any exception shows error 1077 and returns false, so the
     * transaction date is not updated.
     */
    private boolean SaveTypingDetails(String listFeatureName) {

        try {
            dbUtilObj.insertTyping(
                    damID, listFeatureName,
                    dtpDateofTyping, personnelID,
                    villageID, hamletID, personnelID, personnelID, personnelID,
                    personnelID);
            return true;
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1077));
            return false;
        }
    }


    /**
     * Puts each stored score into the view whose key equals the upper-cased feature name. A name
     * with no view, including the "NULL" placeholder, makes the lookup return null; the exception
     * that follows is caught and that row is skipped.
     */
    private void fillDropDowns() {
        if (typingDetailsVO.size() > 0) {
            for (int i = 0; i < typingDetailsVO.size(); i++) {
                try {
                    String key = typingDetailsVO.get(i).getFeatureName();
                    bodyFeaturesInputText.get(key.toUpperCase()).setText(typingDetailsVO.get(i).getFeatureScore());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Mirrors onClickSaveButton with the same tag, feature and date checks, then moves through the
     * modify warnings to showModifyConfirmDialog.
     */
    private void onClickModifyButton() {

        if (StringUtility.isNullString(et_tagNumber.getText()
                .toString())) {

            ErrorHandler.showErrorDialog(this, "Enter Tag Number First.");
            return;
        }

        dtpDateofTyping = DateUtility
                .getFormatedDate((Calendar) tvDateofTyping.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");


        dtpDateofStart = tvDateofStart.getTag().toString();
        dtpDateofEnd = tvDateofEnd.getTag().toString();

        milkDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(dtpDateofTyping, lastCalvingDate);

        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        if (!setValuesToMap()) return;

        if (DateUtility.dateComparisonPT(dtpDateofTyping, formatRegistrationDate(registrationDate))) {
            ErrorHandler.showErrorDialog(this, "Typing date cannot be less than animal registration date.");
            return;
        }

        if (DateUtility.dateComparisonPT(dtpDateofTyping, dtpDateofStart)) {
            ErrorHandler.showErrorDialog(this, "The date of typing must be given between " + tvDateofStart.getText().toString() + "to " + tvDateofEnd.getText().toString());
            return;
        }
        if (DateUtility.dateComparisonPT(dtpDateofEnd, dtpDateofTyping)) {
            ErrorHandler.showErrorDialog(this, "The date of typing must be given between " + tvDateofStart.getText().toString() + "to " + tvDateofEnd.getText().toString());
            return;
        }

        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), DateUtility.getCalendar(dtpDateofTyping)) < 0) {
            ErrorHandler.showErrorDialog(this, "The date of typing cannot be greater than the present date.");
            return;
        }


        if (DateUtility.dateComparisonPT(dtpDateofTyping, lastCalvingDate)) {
            ErrorHandler.showErrorDialog(this, "The date of typing cannot be less than the first calving date.");
            return;
        }

        checkForWarning_Stature_BodyLength_Modify(milkDays);
    }

    /**
     * Same stature check as on save, but OK continues into the modify branch.
     */
    private void checkForWarning_Stature_BodyLength_Modify(final long milkDays) {
        String stature = bodyFeaturesInputText.get(BodyFeatures.STATURE).getText().toString();
        String bodyLength = bodyFeaturesInputText.get(BodyFeatures.BODY_LENGTH).getText().toString();

        if (!StringUtility.isNullString(stature) && !StringUtility.isNullString(bodyLength)) {
            if (Float.parseFloat(stature) > Float.parseFloat(bodyLength)) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("Stature > Body Length" + " : Press OK to continue, else to Modify");
                dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkForWarning_MilkDays_Modify(milkDays);
                    }
                });
                dialog.setNegativeButton("Modify", null);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }
        checkForWarning_MilkDays_Modify(milkDays);
    }


    /**
     * Same 1–29 and 91–305 day bands as on save; confirming leads to showModifyConfirmDialog.
     */
    private void checkForWarning_MilkDays_Modify(long milkDays) {
        if (1 <= milkDays && milkDays <= 29 || 91 <= milkDays && milkDays <= 305) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Recommended Typing duration 30-90 days after calving.\nDo you want to continue?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showModifyConfirmDialog();
                }
            });
            dialog.setNegativeButton("No", null);
            dialog.setCancelable(false);
            dialog.show();

            return;
        }
        showModifyConfirmDialog();
    }

    private void showModifyConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("All the validations has been done. Do you want to save the transaction?");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                modifyDetails();
            }
        });
        dialog.setNegativeButton("NO", null);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On success it shows the success text and resets the screen. On failure it shows the last
     * message and disables Modify until the next search.
     */
    private void modifyDetails() {
        if (modifyDetails1()) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            onClickResetButton();
            et_tagNumber.setText("");
            invalidateOptionsMenu();

        } else {
            ErrorHandler.showErrorDialog(this, errorMessage);
            isBtnModifyEnabled = false;
            invalidateOptionsMenu();
        }
    }

    /**
     * Carries out a modify as delete-then-insert. It re-validates, deletes the stored typing,
     * saves the new values, resets the last transaction date, and queues the delete and update
     * messages. Any failed step returns false before any message is queued.
     */
    private boolean modifyDetails1() {

        if (!formatDateResetTime(dateOfTyping)
                .equalsIgnoreCase(formatDateResetTime(prevTypingDate))
                || formatDateResetTime(dateOfTyping)
                .equalsIgnoreCase(
                        formatDateResetTime(prevTypingDate))) {

            if (!validateAddDelete()) {
                return false;
            }

            // Deleting first captures the removed rows in deleteTypingDetails, whose two parts the
            // first DEL_Typing message carries.
            if (deleteDetails()) {
                if (saveDetails()) {

                    // Uses the two-argument overload with the dam's TypingDate and damID. The
                    // delete path uses the one-argument overload with the tag.
                    dbUtilObj.updateLastTransactionDate(dateOfTyping, damID);
                    // Message send code
                    (new GenerateMessage("DEL_Typing", et_tagNumber.getText()
                            .toString().trim(), deleteTypingDetails[0],
                            deleteTypingDetails[1], true, Typing_Activity.this))
                            .execute();

                    (new GenerateMessage("DEL_Typing", et_tagNumber.getText()
                            .toString().trim(), null, null, false, Typing_Activity.this))
                            .execute();

                    (new GenerateMessage("UPDT_Typing_1", et_tagNumber
                            .getText().toString().trim(), null, null, false, Typing_Activity.this))
                            .execute();

                } else {
                    return false;
                }
            } else {

                return false;
            }
        }


        return true;
    }

    /*
     * Update details
     */
    private boolean modifyTypingDetails(String listFeatureName,
                                        int rowsToUpdate) {
        try {

            dbUtilObj.updateTyping(
                    damID, listFeatureName,
                    dateOfTyping, personnelID,
                    villageID, hamletID, personnelID, personnelID, personnelID,
                    personnelID);

            return true;

        } catch (Exception e) {
            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1077));
            return false;

        }
    }

    /**
     * A bad tag shows error 1002. Otherwise the result of a fresh setValuesToMap pass decides.
     */
    private boolean validateAddDelete() {

        StringBuilder errorMessage = new StringBuilder();

        if (!CommonFunctions.validateTagNumber(
                et_tagNumber.getText().toString(), errorMessage)) {

            ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1002));
            return false;
        } else if (setValuesToMap()) {
            return true;
        }
        return false;
    }

    /**
     * Keeps only the date part, for example "2022-03-15 10:42:07.000" becomes "2022-03-15
     * 00:00:00.000", so two times on the same day compare equal.
     */
    private String formatDateResetTime(String DateToFormat) {
        return DateUtility.getFormatedDate(DateToFormat,
                "yyyy-MM-dd 00:00:00.000");
    }

    /**
     * The result of the last successful deleteDetails. Its rows 0 and 1 are passed to the
     * DEL_Typing message.
     */
    String[][] deleteTypingDetails;

    /*
     * Delete button click event listener
     */
    private void onClickDeleteButton() {

        // Requires a tag that matches the searched one before asking for confirmation; the delete
        // itself runs in deleteDetails1.
        if (StringUtility.isNullString(et_tagNumber.getText()
                .toString())) {

            ErrorHandler.showErrorDialog(this, "Enter Tag Number First.");
            return;
        }

        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure to delete the selected item? The date will be removed permanently");
        dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteDetails1();
            }
        });
        dialog.setNegativeButton("NO", null);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void deleteDetails1() {


        if (deleteDetails()) {

            // After a successful delete the last transaction date is reset from the tag. Two
            // DEL_Typing messages follow, one with the deleted rows and one without.
            dbUtilObj.updateLastTransactionDate(et_tagNumber.getText()
                    .toString().trim());

            // Message send code
            (new GenerateMessage("DEL_Typing", et_tagNumber.getText()
                    .toString().trim(), deleteTypingDetails[0],
                    deleteTypingDetails[1], true, Typing_Activity.this))
                    .execute();

            (new GenerateMessage("DEL_Typing", et_tagNumber.getText()
                    .toString().trim(), null, null, false, Typing_Activity.this))
                    .execute();

            ErrorHandler.showErrorDialog(this, "Record delete sucessfully");
            onClickResetButton();
            et_tagNumber.setText("");
            invalidateOptionsMenu();

        } else {

            ErrorHandler.showErrorDialog(this, "Record not deleted.");
            isBtnModifyEnabled = false;
            invalidateOptionsMenu();
        }

    }

    /*
     * Delete the typing details of the entered tag number
     */
    private boolean deleteDetails() {

        // Any exception turns into false, and deleteTypingDetails then keeps its earlier value.
        try {

            deleteTypingDetails = dbUtilObj.deleteTypingDetails(et_tagNumber
                    .getText().toString());

            return true;

        } catch (Exception cp) {

            return false;
        }
    }

    /*
     * Load the body feature reference data keyed by upper-case feature name
     */
    private boolean FetchBodyFeatureRef() {
        // Fills bodyFeatures with one entry per reference row, with code, name, unit and inclusive
        // Min and Max. Returns false, with the map left as it was, when the query gives nothing
        // usable.
        Cursor cursor = dbUtilObj.BodyFeatureRef();

        if (!DatabaseHelper.checkCursor(cursor)) {
            closeCursor(cursor);
            return false;
        }

        // The do/while reads the row the cursor is on before the first moveToNext.
        do {
            String featureName = cursor.getString(cursor.getColumnIndex("FeatureName"));
            BodyFeatures bodyFeature = new BodyFeatures();
            bodyFeature.FeatureCD = cursor.getString(cursor.getColumnIndex("FeatureCD"));
            bodyFeature.FeatureName = featureName;
            bodyFeature.UOM = cursor.getInt(cursor.getColumnIndex("UOM"));
            bodyFeature.Min = cursor.getInt(cursor.getColumnIndex("Min"));
            bodyFeature.Max = cursor.getInt(cursor.getColumnIndex("Max"));
            // The name is upper-cased for the key so it matches the upper-case BodyFeatures
            // constants. A later row with the same name replaces an earlier one.
            bodyFeatures.put(featureName.toUpperCase(), bodyFeature);
        } while (cursor.moveToNext());
        closeCursor(cursor);

        return true;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * An empty value passes and leaves InputValue null. A value must pass the decimal length check
     * with 7 and 2, exist in bodyFeatures and lie within Min and Max inclusive. For example, with
     * Min 1 and Max 9, "9" is accepted and "10" is rejected with "value should be in between 1 and
     * 9".
     */
    private boolean setBodyFeatureInputValue(String key, String value) {
        if (StringUtility.isNullString(value)) {
            return true;
        }

        String decimalError = Validations.decimalLengthCheck(value, 7, 2);
        if (!StringUtility.isNullString(decimalError)) {
            ErrorHandler.showErrorDialog(this, key + " : " + decimalError);
            return false;
        }

        // The decimal check has just run, so the parse sees only text it accepted.
        float inputValue = Float.parseFloat(value);

        BodyFeatures bodyFeature = bodyFeatures.get(key.toUpperCase());
        if (bodyFeature == null) {
            ErrorHandler.showErrorDialog(this, key + " not found. Please contact admin.");
            return false;
        }

        if (inputValue >= bodyFeature.Min && inputValue <= bodyFeature.Max) {
            // The value is stored and appended to features only after the range check, so a
            // rejected value never reaches the insert.
            bodyFeature.InputValue = value;
            FeatureDetails(key, value);
            return true;
        }

        ErrorHandler.showErrorDialog(this, key + " value should be in between " + bodyFeature.Min + " and " + bodyFeature.Max);
        return false;
    }

    private boolean setBodyFeatureInputValue(String key, View view) {
        // EditText extends TextView, so it is tested first; either way the view's text goes to the
        // String overload. Any other view type passes without a check.
        if (view instanceof EditText) {
            return setBodyFeatureInputValue(key, (EditText) view);
        }
        if (view instanceof TextView) {
            return setBodyFeatureInputValue(key, (TextView) view);
        }
        return true;
    }

    private boolean setBodyFeatureInputValue(String key, TextView textView) {
        return setBodyFeatureInputValue(key, textView.getText().toString());
    }

    private boolean setBodyFeatureInputValue(String key, EditText editText) {
        return setBodyFeatureInputValue(key, editText.getText().toString());
    }

    /**
     * Scans every reference entry for a value from the current pass. With none it shows "Enter
     * atleast one typing details." and returns false, which blocks an empty save.
     */
    private boolean checkAtleastOneInput() {
        boolean hasInput = false;

        for (Map.Entry<String, BodyFeatures> entry : bodyFeatures.entrySet()) {
            if (!StringUtility.isNullString(entry.getValue().InputValue)) {
                hasInput = true;
            }
        }

        if (!hasInput) {
            ErrorHandler.showErrorDialog(this, "Enter atleast one typing details.");
        }
        return hasInput;
    }

    /**
     * All InputValues are cleared first so a field emptied since the last pass does not keep an
     * old value. Then every mapped view is validated, stopping at the first rejection. The
     * cross-feature rules in isValid run next, and at least one value is required. Each accepted
     * value is also appended to features.
     */
    private boolean setValuesToMap() {
        for (BodyFeatures bodyFeature : bodyFeatures.values()) {
            bodyFeature.InputValue = null;
        }
        for (Map.Entry<String, TextView> entry : bodyFeaturesInputText.entrySet()) {
            boolean isSet = setBodyFeatureInputValue(entry.getKey(), entry.getValue());
            if (!isSet) {
                return isSet;
            }
        }

        if (!isValid()) {
            return false;
        }

        return checkAtleastOneInput();
    }

    private void setDummyData() {
        // Fills every feature view with fixed numbers. Body depth 102, girth 101 and length 81
        // satisfy isValid, while stature 82 against length 81 sets off the stature warning.
        tvRearLegsSet.setText("1");
        tvFootAngle.setText("2");
        tvForeUdderAttachment.setText("3");
        tvBodyConditionScore.setText("4");
        tvRearLegsRearView.setText("5");
        tvCentralLigament.setText("6");
        tvFrontTeatPlacement.setText("7");
        tvRearTeatPlacement.setText("8");

        etRumpWidth.setText("9");
        etRearUdderHeight.setText("10");
        etRearUdderWidth.setText("11");
        etTeatLength.setText("12");
        etHeartGirth.setText("101");
        etBodyDepth.setText("102");
        etBodyLength.setText("81");
        etStature.setText("82");
        etRumpAngle.setText("13");
        etUdderDepth.setText("14");
        etAngularity.setText("15");
        etTeatThickness.setText("16");
    }

    /**
     * One reference row plus the value entered for it in the current pass. The constants are the
     * keys shared by bodyFeaturesInputText and the upper-cased reference names, so each must match
     * a FeatureName in the reference table.
     */
    class BodyFeatures {
        public static final String REAR_LEGS_SET = "REAR LEGS SET";
        public static final String FOOT_ANGLE = "FOOT ANGLE";
        public static final String FORE_UDDER_ATTACHMENT = "FORE UDDER ATTACHMENT";
        public static final String BODY_CONDITION_SCORE = "BODY CONDITION SCORE";
        public static final String REAR_LEGS_REAR_VIEW = "REAR LEGS REAR VIEW";
        public static final String CENTRAL_LIGAMENT = "CENTRAL LIGAMENT";
        public static final String FRONT_TEAT_PLACEMENT = "FRONT TEAT PLACEMENT";
        public static final String REAR_TEAT_PLACEMENT = "REAR TEAT PLACEMENT";
        public static final String RUMP_WIDTH = "RUMP WIDTH";
        public static final String REAR_UDDER_HEIGHT = "REAR UDDER HEIGHT";
        public static final String REAR_UDDER_WIDTH = "REAR UDDER WIDTH";
        public static final String TEAT_LENGTH = "TEAT LENGTH";
        /**
         * The heart girth view is keyed and validated as "BODY GIRTH", and this text also appears
         * in the isValid messages.
         */
        public static final String HEART_GIRTH = "BODY GIRTH";
        public static final String BODY_DEPTH = "BODY DEPTH";
        public static final String BODY_LENGTH = "BODY LENGTH";
        public static final String STATURE = "STATURE";
        public static final String RUMP_ANGLE = "RUMP ANGLE";
        public static final String UDDER_DEPTH = "UDDER DEPTH";
        public static final String ANGULARITY = "ANGULARITY";
        public static final String TEAT_THICKNESS = "TEAT THICKNESS";
        String FeatureCD;
        String FeatureName;
        /**
         * Inclusive bounds used by setBodyFeatureInputValue and shown in its range message.
         */
        int Min;
        int Max;
        int UOM;
        /**
         * Only setBodyFeatureInputValue gives this a value, and only after the value passes the
         * range check. setValuesToMap clears it before each pass, so an empty field leaves it empty.
         */
        String InputValue;
    }

    /*Barcode Scanner*/

    public void onClickBarcodeScanner(View view) {
        // The keyboard is hidden before scanning starts. If the scan cannot start, the tag field
        // is cleared.
        CommonFunctions.hideKeyboard(this);
        try {
            // Start Scanning
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            et_tagNumber.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A returned code only fills the tag field; the user still runs the search. A
            // cancelled scan or a parse failure clears the field.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                if (result.getContents() == null) {
                    et_tagNumber.setText("");
                } else {
                    et_tagNumber.setText(result.getContents().toString());
                }
            }
        } catch (Exception e) {
            et_tagNumber.setText("");
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // CommonUIUtility.clearData gets the helper before super.onDestroy runs.
        CommonUIUtility commonUi = new CommonUIUtility(this);
        commonUi.clearData(dbUtilObj);
        super.onDestroy();
    }
}
